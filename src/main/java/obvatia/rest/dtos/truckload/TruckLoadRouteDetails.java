/*
 * Summarises the load of a single route control: identity, delivery date, counts of notes and
 * containers, how many containers are loaded, a percentage, a closed flag and a deadline flag.
 * Every value is stored as given; the class derives none of them from the others.
 */
package obvatia.rest.dtos.truckload;

import java.io.Serializable;
import obvatia.rest.dtos.DeadlineDetailsFlags;

/**
 * The load of one route control: its notes and containers, the loaded share and the deadline flag.
 */
public class TruckLoadRouteDetails implements Serializable {

	private long routeControlID;
	private int routeNumber;
	private String routeDescription;
	private long deliveryDate;
	private int numberOfNotes;
	private int totalContainers;
	private int loadedContainers;
	/**
	 * Stored as set, not computed here from loadedContainers and totalContainers; the class does
	 * not fix whether it is a fraction or a percent.
	 */
	private double percentage;
	/**
	 * A primitive, so an object never given this value reports the route as not closed.
	 */
	private boolean closed;
	/**
	 * Besides the description, the only non-primitive field, so it stays null until set.
	 */
	private DeadlineDetailsFlags deadlineFlag;

	public long getRouteControlID() {
		return routeControlID;
	}
	public void setRouteControlID(long routeControlID) {
		this.routeControlID = routeControlID;
	}
	public int getRouteNumber() {
		return routeNumber;
	}
	public void setRouteNumber(int routeNumber) {
		this.routeNumber = routeNumber;
	}
	public String getRouteDescription() {
		return routeDescription;
	}
	public void setRouteDescription(String routeDescription) {
		this.routeDescription = routeDescription;
	}
	public long getDeliveryDate() {
		return deliveryDate;
	}
	public void setDeliveryDate(long deliveryDate) {
		this.deliveryDate = deliveryDate;
	}
	public int getNumberOfNotes() {
		return numberOfNotes;
	}
	public void setNumberOfNotes(int numberOfNotes) {
		this.numberOfNotes = numberOfNotes;
	}
	public int getTotalContainers() {
		return totalContainers;
	}
	public void setTotalContainers(int totalContainers) {
		this.totalContainers = totalContainers;
	}
	public int getLoadedContainers() {
		return loadedContainers;
	}
	public void setLoadedContainers(int loadedContainers) {
		this.loadedContainers = loadedContainers;
	}
	public double getPercentage() {
		return percentage;
	}
	public void setPercentage(double percentage) {
		this.percentage = percentage;
	}
	public boolean isClosed() {
		return closed;
	}
	public void setClosed(boolean closed) {
		this.closed = closed;
	}
	public DeadlineDetailsFlags getDeadlineFlag() {
		return deadlineFlag;
	}
	public void setDeadlineFlag(DeadlineDetailsFlags deadlineFlag) {
		this.deadlineFlag = deadlineFlag;
	}
}
