/*
 * Holds one purchase-order line: its number, description, quantity and confirmation date, as
 * unchecked getter/setter pairs whose boxed values start null.
 */
package obvatia.rest.dtos.gateway;

import java.io.Serializable;

/**
 * A line of a purchase order; the confirmation date is a long yyyyMMdd.
 */
public class PurchaseOrderLineDTO implements Serializable {

	private Integer lineNumber;
	private String description;
	/**
	 * A Long, so fractional quantities cannot be held; the sign is not checked here.
	 */
	private Long quantity;
	/**
	 * Compared as a number, yyyyMMdd keeps dates in order: a later day always gives a larger
	 * value.
	 */
	private Long confirmationDate;

	public Integer getLineNumber() {
		return lineNumber;
	}

	public void setLineNumber(Integer lineNumber) {
		this.lineNumber = lineNumber;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Long getQuantity() {
		return quantity;
	}

	public void setQuantity(Long quantity) {
		this.quantity = quantity;
	}

	public Long getConfirmationDate() {
		return confirmationDate;
	}

	public void setConfirmationDate(Long confirmationDate) {
		this.confirmationDate = confirmationDate;
	}
}
