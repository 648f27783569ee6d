/*
 * Serializable holder of one entry of the packing priority list; it carries values only and has no
 * logic.
 */
package obvatia.dto.inwatec;

import java.io.Serializable;
import java.time.LocalDate;
import java.time.LocalDateTime;

/**
 * One packing note of the priority list, with its place (1 = pack first).
 */
public class DTOPackingPriority implements Serializable {

	private int priority;
	/**
	 * noteNumber names the packing note that this entry ranks.
	 */
	private long noteNumber;
	/**
	 * The delivery day has no time of day; the deadline has both day and time.
	 */
	private LocalDate deliveryDate;
	private LocalDateTime deadline;
	private int packingStatus;

	public int getPriority() {
		return priority;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public long getNoteNumber() {
		return noteNumber;
	}

	public void setNoteNumber(long noteNumber) {
		this.noteNumber = noteNumber;
	}

	public LocalDate getDeliveryDate() {
		return deliveryDate;
	}

	public void setDeliveryDate(LocalDate deliveryDate) {
		this.deliveryDate = deliveryDate;
	}

	public LocalDateTime getDeadline() {
		return deadline;
	}

	public void setDeadline(LocalDateTime deadline) {
		this.deadline = deadline;
	}

	public int getPackingStatus() {
		return packingStatus;
	}

	public void setPackingStatus(int packingStatus) {
		this.packingStatus = packingStatus;
	}
}
