package obvatia.rest.dtos.gateway.inwatec;

import java.io.Serializable;

/**
 * A packing status that the Inwatec packing line reports for a packing note: 1 while it is being
 * packed, 2 once it is packed.
 */
public class PackingNoteStatusRequest implements Serializable {

	private Long noteNumber;
	private Integer packingStatus;

	public Long getNoteNumber() {
		return noteNumber;
	}

	public void setNoteNumber(Long noteNumber) {
		this.noteNumber = noteNumber;
	}

	public Integer getPackingStatus() {
		return packingStatus;
	}

	public void setPackingStatus(Integer packingStatus) {
		this.packingStatus = packingStatus;
	}
}
