package obvatia.bl.delivery;

import obvatia.bl.PersistentObject;

/**
 * A ROUTE row: a numbered delivery route of a plant.
 */
public class Route extends PersistentObject {

	private int routeNumber;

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
}
