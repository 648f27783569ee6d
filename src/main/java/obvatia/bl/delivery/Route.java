package obvatia.bl.delivery;

import obvatia.bl.PersistentObject;

/**
 * A ROUTE row: a numbered route of a plant, driven on one day of the week (see Day).
 */
public class Route extends PersistentObject {

	private int routeNumber;
	private boolean active;
	private long drivingDay;

	public Route() {
	}

	public Route(long id) {
		super(id);
	}

	public int getRouteNumber() {
		return routeNumber;
	}

	public void setRouteNumber(int routeNumber) {
		this.routeNumber = routeNumber;
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public long getDrivingDay() {
		return drivingDay;
	}

	public void setDrivingDay(long drivingDay) {
		this.drivingDay = drivingDay;
	}
}
