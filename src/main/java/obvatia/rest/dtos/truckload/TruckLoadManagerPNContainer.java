/*
 * Describes one container of a delivery note as the truck load manager lists it: its IDs, the note
 * and customer it belongs to, the stop it goes to and whether it is packed and loaded. All fields
 * are primitives or strings, so unset values read as 0, false or null.
 */
package obvatia.rest.dtos.truckload;

import java.io.Serializable;

/**
 * A container of a delivery note on a route control, with its packed and loaded flags.
 */
public class TruckLoadManagerPNContainer implements Serializable {

	/**
	 * Three IDs are carried side by side, this one, the packing note's and the container's, and
	 * the class checks no link between them.
	 */
	private long packingNoteContainerID;
	private long packingNoteID;
	private long noteNumber;
	private long containerID;
	private String containerIDCode;
	private long customerNumber;
	private String customerName;
	private int stopNumber;
	/**
	 * The two flags are independent booleans; nothing here stops loaded being true while packed is
	 * false.
	 */
	private boolean packed;
	private boolean loaded;

	public long getPackingNoteContainerID() {
		return packingNoteContainerID;
	}
	public void setPackingNoteContainerID(long packingNoteContainerID) {
		this.packingNoteContainerID = packingNoteContainerID;
	}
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
	public long getContainerID() {
		return containerID;
	}
	public void setContainerID(long containerID) {
		this.containerID = containerID;
	}
	public String getContainerIDCode() {
		return containerIDCode;
	}
	public void setContainerIDCode(String containerIDCode) {
		this.containerIDCode = containerIDCode;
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
	public int getStopNumber() {
		return stopNumber;
	}
	public void setStopNumber(int stopNumber) {
		this.stopNumber = stopNumber;
	}
	public boolean isPacked() {
		return packed;
	}
	public void setPacked(boolean packed) {
		this.packed = packed;
	}
	public boolean isLoaded() {
		return loaded;
	}
	public void setLoaded(boolean loaded) {
		this.loaded = loaded;
	}
}
