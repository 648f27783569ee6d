package obvatia.bl.customer;

import obvatia.bl.PersistentObject;

/**
 * A DELIVERYPOINT row: a place of a customer where goods are delivered.
 */
public class DeliveryPoint extends PersistentObject {

	private String code;
	private String description;

	public DeliveryPoint() {
	}

	public DeliveryPoint(long id) {
		super(id);
	}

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
