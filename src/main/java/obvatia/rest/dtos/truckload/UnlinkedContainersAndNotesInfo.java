package obvatia.rest.dtos.truckload;

import java.io.Serializable;

/**
 * How many delivery notes, and containers of them, are linked to no route control.
 */
public class UnlinkedContainersAndNotesInfo implements Serializable {

	private int numberOfUnlinkedContainers;
	private int numberOfUnlinkedNotes;

	public int getNumberOfUnlinkedContainers() {
		return numberOfUnlinkedContainers;
	}
	public void setNumberOfUnlinkedContainers(int numberOfUnlinkedContainers) {
		this.numberOfUnlinkedContainers = numberOfUnlinkedContainers;
	}
	public int getNumberOfUnlinkedNotes() {
		return numberOfUnlinkedNotes;
	}
	public void setNumberOfUnlinkedNotes(int numberOfUnlinkedNotes) {
		this.numberOfUnlinkedNotes = numberOfUnlinkedNotes;
	}
}
