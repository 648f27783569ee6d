package obvatia.rest.dtos.gateway;

/**
 * A sales note: what a customer (customerNumber) buys from a business unit.
 */
public class SalesNoteDTO extends GatewayRequestDTO {

	private String businessUnitCode;
	/**
	 * At most 300 characters are kept.
	 */
	private String remark;

	public String getBusinessUnitCode() {
		return businessUnitCode;
	}

	public void setBusinessUnitCode(String businessUnitCode) {
		this.businessUnitCode = businessUnitCode;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
}
