/*
 * Serializable holder that pairs a container resource with the customer resource found in the
 * expedition zone, read and written through plain getters and setters.
 */
package obvatia.rest.dtos;

import obvatia.rest.entities.ContainerResource;
import obvatia.rest.entities.CustomerResource;

import java.io.Serializable;

public class ContainerValidationInfoDTO implements Serializable {

	private ContainerResource container;
	/**
	 * Stays null until set; nothing here gives it a default.
	 */
	private CustomerResource customerInExpeditionZone;

	public ContainerResource getContainer() {
		return container;
	}
	public void setContainer(ContainerResource container) {
		this.container = container;
	}

	public CustomerResource getCustomerInExpeditionZone() {
		return customerInExpeditionZone;
	}
	public void setCustomerInExpeditionZone(CustomerResource customerInExpeditionZone) {
		this.customerInExpeditionZone = customerInExpeditionZone;
	}
}
