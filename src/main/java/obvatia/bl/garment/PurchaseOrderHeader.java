package obvatia.bl.garment;

import obvatia.bl.PersistentObject;
import obvatia.bl.delivery.Status;

/**
 * A PURCHASEORDERHEADER row: a purchase order of a business unit, in a status of type PO.
 */
public class PurchaseOrderHeader extends PersistentObject {

	private Status status;

	public PurchaseOrderHeader(long id) {
		super(id);
	}

	public Status getStatus() {
		return status;
	}

	public void setStatus(Status status) {
		this.status = status;
	}
}
