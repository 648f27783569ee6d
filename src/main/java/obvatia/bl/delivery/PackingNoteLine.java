package obvatia.bl.delivery;

import obvatia.bl.PersistentObject;

/**
 * A PACKINGNOTELINE row: a product of a delivery note, its quantity and the quantity of the unique
 * bundles scanned onto it.
 */
public class PackingNoteLine extends PersistentObject {

	private PackingNote packingNote;
	private long productID;
	private int quantity;
	private int scannedQuantity;

	public PackingNoteLine() {
	}

	public PackingNoteLine(long id) {
		super(id);
	}

	public PackingNote getPackingNote() {
		return packingNote;
	}

	public void setPackingNote(PackingNote packingNote) {
		this.packingNote = packingNote;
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

	public int getScannedQuantity() {
		return scannedQuantity;
	}

	public void setScannedQuantity(int scannedQuantity) {
		this.scannedQuantity = scannedQuantity;
	}
}
