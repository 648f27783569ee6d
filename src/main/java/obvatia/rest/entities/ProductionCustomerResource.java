/*
 * Describes a ProductionCustomer, the type bound to PersistentResource, with an internal customer
 * number and two flags. It also holds a nested DistributionPointResource, which in turn carries a
 * delivery point and a department.
 */
package obvatia.rest.entities;

import obvatia.bl.applicationaccess.ProductionCustomer;

public class ProductionCustomerResource extends PersistentResource<ProductionCustomer> {
	
	private DistributionPointResource distributionPoint;
	
	private long internalCustomerNumber;
	
	/**
	 * Both boolean flags default to false, so an object whose setters were never called reads
	 * false for each.
	 */
	private boolean directLoad;
	
	private boolean printUBSticker;

	public DistributionPointResource getDistributionPoint() {
		return distributionPoint;
	}

	public void setDistributionPoint(DistributionPointResource distributionPoint) {
		this.distributionPoint = distributionPoint;
	}

	public long getInternalCustomerNumber() {
		return internalCustomerNumber;
	}

	public void setInternalCustomerNumber(long internalCustomerNumber) {
		this.internalCustomerNumber = internalCustomerNumber;
	}

	public boolean isDirectLoad() {
		return directLoad;
	}

	public void setDirectLoad(boolean directLoad) {
		this.directLoad = directLoad;
	}

	public boolean isPrintUBSticker() {
		return printUBSticker;
	}

	public void setPrintUBSticker(boolean printUBSticker) {
		this.printUBSticker = printUBSticker;
	}

}
