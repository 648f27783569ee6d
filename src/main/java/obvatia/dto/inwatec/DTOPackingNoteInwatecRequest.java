package obvatia.dto.inwatec;

import java.io.Serializable;

/**
 * The packing status (1 packing, 2 packed) to record on the packing notes of a note number.
 */
public class DTOPackingNoteInwatecRequest implements Serializable {

	private long noteNumber;
	private int packingStatus;

	public long getNoteNumber() {
		return noteNumber;
	}

	public void setNoteNumber(long noteNumber) {
		this.noteNumber = noteNumber;
	}

	public int getPackingStatus() {
		return packingStatus;
	}

	public void setPackingStatus(int packingStatus) {
		this.packingStatus = packingStatus;
	}
}
