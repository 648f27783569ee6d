/*
 * Lists one delivery note that has no route control: its ID and number, the customer, the delivery
 * point code, the delivery date and how many containers it has. It carries nothing about a route
 * or stop, since none is linked.
 */
package obvatia.rest.dtos.truckload;

import java.io.Serializable;

/**
 * A delivery note that is linked to no route control.
 */
public class UnlinkedNote implements Serializable {

	private long packingNoteID;
	private long noteNumber;
	private long customerNumber;
	private String customerName;
	private String deliveryPointCode;
	/**
	 * A plain long whose unit and time zone the class leaves open.
	 */
	private long deliveryDate;
	/**
	 * A count supplied by whoever fills the object; the note's containers themselves are not
	 * carried here.
	 */
	private int numberOfContainers;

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
	public int getNumberOfContainers() {
		return numberOfContainers;
	}
	public void setNumberOfContainers(int numberOfContainers) {
		this.numberOfContainers = numberOfContainers;
	}
}
