/*
 * Extends ABSRestReponseEntity with a purchase order's number, business unit, status, two dates
 * and a remark; each value is a boxed number or a string and is null until set.
 */
package obvatia.rest.dtos.gateway;

/**
 * A purchase order as the gateway answers it; dates are longs yyyyMMdd.
 */
public class PurchaseOrderDTO extends ABSRestReponseEntity {

	/**
	 * The order's key, and also one of the fields PurchaseOrderRequestDTO filters on.
	 */
	private Long purchaseOrderNumber;
	private String businessUnitCode;
	/**
	 * A code string stored as given; no list of allowed values is kept here.
	 */
	private String statusCode;
	/**
	 * Eight digits, year then month then day, so a plain numeric comparison puts dates in order.
	 */
	private Long approvalDate;
	private Long confirmationDate;
	private String remark;

	public Long getPurchaseOrderNumber() {
		return purchaseOrderNumber;
	}

	public void setPurchaseOrderNumber(Long purchaseOrderNumber) {
		this.purchaseOrderNumber = purchaseOrderNumber;
	}

	public String getBusinessUnitCode() {
		return businessUnitCode;
	}

	public void setBusinessUnitCode(String businessUnitCode) {
		this.businessUnitCode = businessUnitCode;
	}

	public String getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(String statusCode) {
		this.statusCode = statusCode;
	}

	public Long getApprovalDate() {
		return approvalDate;
	}

	public void setApprovalDate(Long approvalDate) {
		this.approvalDate = approvalDate;
	}

	public Long getConfirmationDate() {
		return confirmationDate;
	}

	public void setConfirmationDate(Long confirmationDate) {
		this.confirmationDate = confirmationDate;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
}
