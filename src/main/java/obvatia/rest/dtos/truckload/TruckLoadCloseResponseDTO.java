/*
 * Reports the outcome of closing one route control: whether it closed, how many notes were left
 * unlinked, and the IDs of the consignment notes produced.
 */
package obvatia.rest.dtos.truckload;

import java.io.Serializable;
import java.util.List;

/**
 * The result of closing a truck: the notes left behind unloaded and the consignment notes made.
 */
public class TruckLoadCloseResponseDTO implements Serializable {

	private long routeControlID;
	/**
	 * A primitive, so it reads false until set.
	 */
	private boolean closed;
	private int numberOfUnlinkedNotes;
	/**
	 * Set by reference as given; the class neither copies it nor replaces null with an empty list.
	 */
	private List<Long> consignmentNoteIDs;

	public long getRouteControlID() {
		return routeControlID;
	}
	public void setRouteControlID(long routeControlID) {
		this.routeControlID = routeControlID;
	}
	public boolean isClosed() {
		return closed;
	}
	public void setClosed(boolean closed) {
		this.closed = closed;
	}
	public int getNumberOfUnlinkedNotes() {
		return numberOfUnlinkedNotes;
	}
	public void setNumberOfUnlinkedNotes(int numberOfUnlinkedNotes) {
		this.numberOfUnlinkedNotes = numberOfUnlinkedNotes;
	}
	public List<Long> getConsignmentNoteIDs() {
		return consignmentNoteIDs;
	}
	public void setConsignmentNoteIDs(List<Long> consignmentNoteIDs) {
		this.consignmentNoteIDs = consignmentNoteIDs;
	}
}
