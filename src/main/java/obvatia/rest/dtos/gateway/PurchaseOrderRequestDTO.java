/*
 * Holds three optional criteria for a purchase-order list: an approval date as a long, a business
 * unit code and an order number.
 */
package obvatia.rest.dtos.gateway;

import java.io.Serializable;

/**
 * The filter of a purchase-order list; a null value does not filter.
 */
public class PurchaseOrderRequestDTO implements Serializable {

	/**
	 * Boxed, so leaving it unset keeps null rather than 0.
	 */
	private Long approvalDate;
	/**
	 * Stored as given; the setter neither trims nor changes case.
	 */
	private String businessUnitCode;
	private Long purchaseOrderNumber;

	public Long getApprovalDate() {
		return approvalDate;
	}

	public void setApprovalDate(Long approvalDate) {
		this.approvalDate = approvalDate;
	}

	public String getBusinessUnitCode() {
		return businessUnitCode;
	}

	public void setBusinessUnitCode(String businessUnitCode) {
		this.businessUnitCode = businessUnitCode;
	}

	public Long getPurchaseOrderNumber() {
		return purchaseOrderNumber;
	}

	public void setPurchaseOrderNumber(Long purchaseOrderNumber) {
		this.purchaseOrderNumber = purchaseOrderNumber;
	}
}
