/*
 * Serializable pair of an Integer day number and a delivery type String. The type is free text
 * here, with no allowed values checked, and either field may be null.
 */
package obvatia.rest.dtos.gateway;

import java.io.Serializable;

public class ProductDeliveryDayTypeDTO implements Serializable {
	
	private Integer dayNumber;
	
	private String  deliveryType;

	public Integer getDayNumber() {
		return dayNumber;
	}

	public void setDayNumber(Integer dayNumber) {
		this.dayNumber = dayNumber;
	}

	public String getDeliveryType() {
		return deliveryType;
	}

	public void setDeliveryType(String deliveryType) {
		this.deliveryType = deliveryType;
	}

}
