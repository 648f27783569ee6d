/*
 * Names one contact person by customer number and contact person number, the pair that
 * DeleteContactPersonRequestDTO lists; both boxed Longs start null.
 */
package obvatia.rest.dtos.gateway;

import java.io.Serializable;

public class DeleteContactPersonTypeDTO implements Serializable {

	private Long customerNumber;
	private Long contactPersonNumber;

	public Long getCustomerNumber() {
		return customerNumber;
	}

	public void setCustomerNumber(Long customerNumber) {
		this.customerNumber = customerNumber;
	}

	public Long getContactPersonNumber() {
		return contactPersonNumber;
	}

	public void setContactPersonNumber(Long contactPersonNumber) {
		this.contactPersonNumber = contactPersonNumber;
	}
}
