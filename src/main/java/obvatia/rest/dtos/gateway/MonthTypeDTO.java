/*
 * Groups a month number with its list of MonthDayTypeDTO entries, so a month and its days travel
 * as one serializable object. The list stays null until set.
 */
package obvatia.rest.dtos.gateway;

import java.io.Serializable;
import java.util.List;

public class MonthTypeDTO implements Serializable {
	
	private int monthNumber;
	
	private List<MonthDayTypeDTO> monthDays;

	public int getMonthNumber() {
		return monthNumber;
	}

	public void setMonthNumber(int monthNumber) {
		this.monthNumber = monthNumber;
	}

	public List<MonthDayTypeDTO> getMonthDays() {
		return monthDays;
	}

	public void setMonthDays(List<MonthDayTypeDTO> monthDays) {
		this.monthDays = monthDays;
	}

}
