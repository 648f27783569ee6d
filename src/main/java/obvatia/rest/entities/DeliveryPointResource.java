/*
 * Exposes a delivery point as its inherited ID plus its code and description; the setters store
 * values as given and check nothing.
 */
package obvatia.rest.entities;

import obvatia.bl.customer.DeliveryPoint;

/**
 * Resource form of DeliveryPoint.
 */
public class DeliveryPointResource extends PersistentResource<DeliveryPoint> {

	private String code;
	private String description;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
