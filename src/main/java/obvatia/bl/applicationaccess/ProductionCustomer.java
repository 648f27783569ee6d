/*
 * Holds how a business unit produces for one distribution point: an internal customer number and
 * two flags. The single constructor needs an ID.
 */
package obvatia.bl.applicationaccess;

import obvatia.bl.PersistentObject;
import obvatia.bl.customer.DistributionPoint;

/**
 * A PRODUCTIONCUSTOMER row: how a business unit produces for a distribution point.
 */
public class ProductionCustomer extends PersistentObject {

	private DistributionPoint distributionPoint;
	private long internalCustomerNumber;
	private boolean directLoad;
	private boolean printUBSticker;

	/**
	 * There is no no-argument constructor, so code that builds these objects must supply an ID.
	 */
	public ProductionCustomer(long id) {
		super(id);
	}

	public DistributionPoint getDistributionPoint() {
		return distributionPoint;
	}

	public void setDistributionPoint(DistributionPoint distributionPoint) {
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
