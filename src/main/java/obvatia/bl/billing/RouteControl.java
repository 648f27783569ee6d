/*
 * Holds one route of a plant on one driving date. Three integer statuses track its documents,
 * settlement and packing, and a review flag is kept with them. Equality comes from
 * PersistentObject, so two objects for the same route and date with different IDs are not equal.
 */
package obvatia.bl.billing;

import java.sql.Date;

import obvatia.bl.PersistentObject;
import obvatia.bl.delivery.Route;
import obvatia.bl.plant.Plant;

/**
 * A ROUTECONTROL row: one route of a plant on one driving date, with the statuses of its
 * documents, settlement and review.
 */
public class RouteControl extends PersistentObject {

	private Plant plant;
	private Route route;
	/**
	 * A java.sql.Date that holds only the day; the time of day plays no part.
	 */
	private Date drivingDate;
	/**
	 * These three status codes are plain ints. No range is checked here, and their values are
	 * given meaning elsewhere.
	 */
	private int invoicesGenStatus;
	private int settlementstatus;
	private int packingstatus;
	private boolean review;

	public RouteControl() {
	}

	public RouteControl(long id) {
		super(id);
	}

	public Plant getPlant() {
		return plant;
	}

	public void setPlant(Plant plant) {
		this.plant = plant;
	}

	public Route getRoute() {
		return route;
	}

	public void setRoute(Route route) {
		this.route = route;
	}

	public Date getDrivingDate() {
		return drivingDate;
	}

	public void setDrivingDate(Date drivingDate) {
		this.drivingDate = drivingDate;
	}

	public int getInvoicesGenStatus() {
		return invoicesGenStatus;
	}

	public void setInvoicesGenStatus(int invoicesGenStatus) {
		this.invoicesGenStatus = invoicesGenStatus;
	}

	public int getSettlementstatus() {
		return settlementstatus;
	}

	public void setSettlementstatus(int settlementstatus) {
		this.settlementstatus = settlementstatus;
	}

	public int getPackingstatus() {
		return packingstatus;
	}

	public void setPackingstatus(int packingstatus) {
		this.packingstatus = packingstatus;
	}

	public boolean isReview() {
		return review;
	}

	public void setReview(boolean review) {
		this.review = review;
	}
}
