package obvatia.bl.delivery;

import java.io.Serializable;

/**
 * How many delivery notes of a route control have no container loaded, and how many containers are not loaded.
 */
public class NumberOfNotesAndContainersDTO implements Serializable {

	private int numberOfNotes;
	private int numberOfContainers;

	public int getNumberOfNotes() {
		return numberOfNotes;
	}
	public void setNumberOfNotes(int numberOfNotes) {
		this.numberOfNotes = numberOfNotes;
	}
	public int getNumberOfContainers() {
		return numberOfContainers;
	}
	public void setNumberOfContainers(int numberOfContainers) {
		this.numberOfContainers = numberOfContainers;
	}
}
