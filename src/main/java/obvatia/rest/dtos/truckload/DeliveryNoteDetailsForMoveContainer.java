/*
 * Gathers what identifies a delivery note and where it sits now: the note itself, its customer,
 * its delivery point, and the route control, route and stop it is on. Each value is a primitive or
 * a string set field by field, so an unset number reads as 0 rather than null.
 */
package obvatia.rest.dtos.truckload;

import java.io.Serializable;

/**
 * A delivery note with its customer, delivery point and current visit, for moving it to another visit.
 */
public class DeliveryNoteDetailsForMoveContainer implements Serializable {

	/**
	 * The note and the customer are each carried both as an ID and as a number, so a caller fills
	 * both from the same record.
	 */
	private long packingNoteID;
	private long noteNumber;
	private long customerID;
	private long customerNumber;
	private String customerName;
	private long deliveryPointID;
	private String deliveryPointCode;
	/**
	 * A plain long; the class fixes no unit or time zone for it.
	 */
	private long deliveryDate;
	/**
	 * Route control, route number and stop number together place the note on its current visit.
	 */
	private long routeControlID;
	private int routeNumber;
	private int stopNumber;

	public long getPackingNoteID() {
		return packingNoteID;
	}
	public void setPackingNoteID(long packingNoteID) {
		this.packingNoteID = packingNoteID;
	}
	public long getNoteNumber() {
		return noteNumber;
	}
	public void setNoteNumber(long noteNumber) {
		this.noteNumber = noteNumber;
	}
	public long getCustomerID() {
		return customerID;
	}
	public void setCustomerID(long customerID) {
		this.customerID = customerID;
	}
	public long getCustomerNumber() {
		return customerNumber;
	}
	public void setCustomerNumber(long customerNumber) {
		this.customerNumber = customerNumber;
	}
	public String getCustomerName() {
		return customerName;
	}
	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}
	public long getDeliveryPointID() {
		return deliveryPointID;
	}
	public void setDeliveryPointID(long deliveryPointID) {
		this.deliveryPointID = deliveryPointID;
	}
	public String getDeliveryPointCode() {
		return deliveryPointCode;
	}
	public void setDeliveryPointCode(String deliveryPointCode) {
		this.deliveryPointCode = deliveryPointCode;
	}
	public long getDeliveryDate() {
		return deliveryDate;
	}
	public void setDeliveryDate(long deliveryDate) {
		this.deliveryDate = deliveryDate;
	}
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
	public int getStopNumber() {
		return stopNumber;
	}
	public void setStopNumber(int stopNumber) {
		this.stopNumber = stopNumber;
	}
}
