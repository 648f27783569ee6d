package obvatia.bl.delivery;

import java.io.Serializable;

/**
 * The generation statuses of a route control: put-up documents (packing), invoices, their tax
 * reporting and the handheld (pocket PC) data.
 */
public class RouteControlStatusDTO implements Serializable {

	private int packingStatus;
	private int invoicesGenerated;
	private int taxStatus;
	private int pocketPcStatus;

	public int getPackingStatus() {
		return packingStatus;
	}

	public void setPackingStatus(int packingStatus) {
		this.packingStatus = packingStatus;
	}

	public int getInvoicesGenerated() {
		return invoicesGenerated;
	}

	public void setInvoicesGenerated(int invoicesGenerated) {
		this.invoicesGenerated = invoicesGenerated;
	}

	public int getTaxStatus() {
		return taxStatus;
	}

	public void setTaxStatus(int taxStatus) {
		this.taxStatus = taxStatus;
	}

	public int getPocketPcStatus() {
		return pocketPcStatus;
	}

	public void setPocketPcStatus(int pocketPcStatus) {
		this.pocketPcStatus = pocketPcStatus;
	}
}
