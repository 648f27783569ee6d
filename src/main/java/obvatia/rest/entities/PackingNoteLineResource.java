/*
 * Exposes one packing note line as its inherited ID, the product ID, the quantity and the scanned
 * quantity, all stored as given.
 */
package obvatia.rest.entities;

import obvatia.bl.delivery.PackingNoteLine;

/**
 * Resource form of PackingNoteLine.
 */
public class PackingNoteLineResource extends PersistentResource<PackingNoteLine> {

	private long productID;
	private int quantity;
	/**
	 * Kept beside quantity rather than derived from it; nothing here bounds it by quantity.
	 */
	private int scannedQuantity;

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
