package obvatia.rest.dtos.gateway;

import java.io.Serializable;

/**
 * Base of the gateway requests that name a customer by its number.
 */
public class GatewayRequestDTO implements Serializable {

	private Long customerNumber;

	public Long getCustomerNumber() {
		return customerNumber;
	}

	public void setCustomerNumber(Long customerNumber) {
		this.customerNumber = customerNumber;
	}
}
