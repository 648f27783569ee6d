/*
 * Serializable pair of an Integer day number and an Integer amount. Either may be null when never
 * set, and no range is checked.
 */
package obvatia.rest.dtos.gateway;

import java.io.Serializable;

public class NormStockAmountDTO implements Serializable {

	private Integer dayNumber;
	
	private Integer amount;

	public Integer getDayNumber() {
		return dayNumber;
	}

	public void setDayNumber(Integer dayNumber) {
		this.dayNumber = dayNumber;
	}

	public Integer getAmount() {
		return amount;
	}

	public void setAmount(Integer amount) {
		this.amount = amount;
	}


}
