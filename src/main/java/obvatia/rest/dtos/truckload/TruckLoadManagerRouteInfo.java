/*
 * Carries the route control, route number and description, driving date and stop number of a
 * candidate visit, set field by field with no checks.
 */
package obvatia.rest.dtos.truckload;

import java.io.Serializable;

/**
 * A visit of a route control that a delivery note can move to: a stop that exists, or a planned route stop.
 */
public class TruckLoadManagerRouteInfo implements Serializable {

	private long routeControlID;
	private int routeNumber;
	private String routeDescription;
	/**
	 * A plain long whose unit the class does not fix.
	 */
	private long drivingDate;
	/**
	 * Zero until set, since it is a primitive int.
	 */
	private int stopNumber;
	/**
	 * Marks which of the two kinds of visit this is; as a primitive it is false until set.
	 */
	private boolean planned;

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
	public long getDrivingDate() {
		return drivingDate;
	}
	public void setDrivingDate(long drivingDate) {
		this.drivingDate = drivingDate;
	}
	public int getStopNumber() {
		return stopNumber;
	}
	public void setStopNumber(int stopNumber) {
		this.stopNumber = stopNumber;
	}
	public boolean isPlanned() {
		return planned;
	}
	public void setPlanned(boolean planned) {
		this.planned = planned;
	}
}
