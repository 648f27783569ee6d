/*
 * Serializable holder pairing a sequence number and an integer color value with a string color
 * code. Every field starts null and is only read and written through plain accessors.
 */
package obvatia.rest.dtos.gateway;

import java.io.Serializable;

public class MatColorTypeDTO implements Serializable {
	
	/**
	 * Integer wrapper, so null means never set rather than zero. No ordering or uniqueness is
	 * enforced here.
	 */
	private Integer sequenceNumber;
	
	private Integer matColor;
	
	private String  colorCode;

	public Integer getSequenceNumber() {
		return sequenceNumber;
	}

	public void setSequenceNumber(Integer sequenceNumber) {
		this.sequenceNumber = sequenceNumber;
	}

	public Integer getMatColor() {
		return matColor;
	}

	public void setMatColor(Integer matColor) {
		this.matColor = matColor;
	}

	public String getColorCode() {
		return colorCode;
	}

	public void setColorCode(String colorCode) {
		this.colorCode = colorCode;
	}
	
	
	
}
