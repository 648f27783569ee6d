package obvatia.dto.unf;

import java.io.Serializable;

/**
 * The outcome of a price approval: whether the record was there, unchanged, and approved.
 */
public class PriceApprovalDTO implements Serializable {

	private boolean recordFound;
	private boolean timestampMatch;
	private boolean allOk;

	public boolean isRecordFound() {
		return recordFound;
	}

	public void setRecordFound(boolean recordFound) {
		this.recordFound = recordFound;
	}

	public boolean isTimestampMatch() {
		return timestampMatch;
	}

	public void setTimestampMatch(boolean timestampMatch) {
		this.timestampMatch = timestampMatch;
	}

	public boolean isAllOk() {
		return allOk;
	}

	public void setAllOk(boolean allOk) {
		this.allOk = allOk;
	}
}
