/*
 * Serializable per-day delivery summary: the date as a long, a day name, completed and total item
 * counts, a percentage and a deadline flag, each set on its own through setters.
 */
package obvatia.rest.dtos;

import java.io.Serializable;

public class DeliveryDayInfo implements Serializable {
	private long deliveryDate;
	private String dayName;
	private int completedItems;
	private int totalItems;
	/**
	 * Stored as given; nothing here derives it from completedItems and totalItems, so it is not
	 * recomputed when the counts change.
	 */
	private double percentage;
	/**
	 * Null until set; NO_FLAG is not applied as a default.
	 */
	private DeadlineDetailsFlags deadlineFlag;

	public long getDeliveryDate() {
		return deliveryDate;
	}
	public void setDeliveryDate(long deliveryDate) {
		this.deliveryDate = deliveryDate;
	}
	public String getDayName() {
		return dayName;
	}
	public void setDayName(String dayName) {
		this.dayName = dayName;
	}
	public int getCompletedItems() {
		return completedItems;
	}
	public void setCompletedItems(int completedItems) {
		this.completedItems = completedItems;
	}
	public int getTotalItems() {
		return totalItems;
	}
	public void setTotalItems(int totalItems) {
		this.totalItems = totalItems;
	}
	public double getPercentage() {
		return percentage;
	}

	public void setPercentage(double percentage) {
		this.percentage = percentage;
	}
	public DeadlineDetailsFlags getDeadlineFlag() {
		return deadlineFlag;
	}
	public void setDeadlineFlag(DeadlineDetailsFlags deadlineFlag) {
		this.deadlineFlag = deadlineFlag;
	}

}
