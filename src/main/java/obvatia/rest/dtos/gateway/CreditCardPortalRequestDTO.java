/*
 * Holds a debtor number and a boxed Boolean flag as a serializable request; both start null, so an
 * unset flag reads null rather than false.
 */
package obvatia.rest.dtos.gateway;

import java.io.Serializable;

/**
 * Sets whether a debtor pays through the credit-card payment portal.
 */
public class CreditCardPortalRequestDTO implements Serializable {

	private Long debtorNumber;
	/**
	 * A caller that unboxes this must check it for null first.
	 */
	private Boolean creditCardPortal;

	public Long getDebtorNumber() {
		return debtorNumber;
	}

	public void setDebtorNumber(Long debtorNumber) {
		this.debtorNumber = debtorNumber;
	}

	public Boolean getCreditCardPortal() {
		return creditCardPortal;
	}

	public void setCreditCardPortal(Boolean creditCardPortal) {
		this.creditCardPortal = creditCardPortal;
	}
}
