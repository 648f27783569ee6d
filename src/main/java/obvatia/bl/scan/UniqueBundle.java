package obvatia.bl.scan;

import obvatia.bl.PersistentObject;

/**
 * A UNIQUEBUNDLE row: a bundle of a product with a barcode of its own; packingNoteLineID is the
 * delivery-note line it was scanned onto, 0 when none.
 */
public class UniqueBundle extends PersistentObject {

	private String idCode;
	private long productID;
	private int quantity;
	private boolean bufferZone;
	private long packingNoteLineID;

	public UniqueBundle() {
	}

	public UniqueBundle(long id) {
		super(id);
	}

	public String getIdCode() {
		return idCode;
	}

	public void setIdCode(String idCode) {
		this.idCode = idCode;
	}

	public long getProductID() {
		return productID;
	}

	public void setProductID(long productID) {
		this.productID = productID;
	}

	public int getQuantity() {
		return quantity;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	public boolean isBufferZone() {
		return bufferZone;
	}

	public void setBufferZone(boolean bufferZone) {
		this.bufferZone = bufferZone;
	}

	public long getPackingNoteLineID() {
		return packingNoteLineID;
	}

	public void setPackingNoteLineID(long packingNoteLineID) {
		this.packingNoteLineID = packingNoteLineID;
	}
}
