package obvatia.dto.rest;

import java.io.Serializable;
import java.sql.Date;

/**
 * An item found without its owner known: its barcode, what it is, the owner's customer number when
 * known (else null) and the day it was found.
 */
public class LostAndFoundDTO implements Serializable {

	private String idCode;
	private String description;
	private Long customerNumber;
	private Date foundDate;

	public String getIdCode() {
		return idCode;
	}

	public void setIdCode(String idCode) {
		this.idCode = idCode;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Long getCustomerNumber() {
		return customerNumber;
	}

	public void setCustomerNumber(Long customerNumber) {
		this.customerNumber = customerNumber;
	}

	public Date getFoundDate() {
		return foundDate;
	}

	public void setFoundDate(Date foundDate) {
		this.foundDate = foundDate;
	}
}
