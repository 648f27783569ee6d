/*
 * Serializable entry for one day within a month, holding a week number, day of month and visit
 * status as primitive ints.
 */
package obvatia.rest.dtos.gateway;

import java.io.Serializable;

public class MonthDayTypeDTO implements Serializable {
	
	/**
	 * Primitive ints default to 0 rather than null, so an unset field can't be told apart from an
	 * explicit zero.
	 */
	private int weekNumber;
	
    private int dayOfMonth;
    
    private int visitStatus;

	public int getWeekNumber() {
		return weekNumber;
	}

	public void setWeekNumber(int weekNumber) {
		this.weekNumber = weekNumber;
	}

	public int getDayOfMonth() {
		return dayOfMonth;
	}

	public void setDayOfMonth(int dayOfMonth) {
		this.dayOfMonth = dayOfMonth;
	}

	public int getVisitStatus() {
		return visitStatus;
	}

	public void setVisitStatus(int visitStatus) {
		this.visitStatus = visitStatus;
	}

}
