/*
 * Serializable pair of sound data strings, one for an error scan and one for a good scan, each set
 * and read on its own.
 */
package obvatia.rest.dtos;

import java.io.Serializable;

public class ScanningSoundDTO implements Serializable {

	/**
	 * Held as plain strings; no format or content is checked here.
	 */
	private String internalSoundDataErrorScan;
	private String internalSoundDataGoodScan;

	public String getInternalSoundDataErrorScan() {
		return internalSoundDataErrorScan;
	}
	public void setInternalSoundDataErrorScan(String internalSoundDataErrorScan) {
		this.internalSoundDataErrorScan = internalSoundDataErrorScan;
	}

	public String getInternalSoundDataGoodScan() {
		return internalSoundDataGoodScan;
	}
	public void setInternalSoundDataGoodScan(String internalSoundDataGoodScan) {
		this.internalSoundDataGoodScan = internalSoundDataGoodScan;
	}

}
