/*
 * Holds a debtor number and a boxed Boolean flag as a serializable request, like
 * CreditCardPortalRequestDTO; both start null.
 */
package obvatia.rest.dtos.gateway;

import java.io.Serializable;

/**
 * Sets whether a debtor pays its deliveries in full on delivery.
 */
public class FullPaymentOnDeliveryRequestDTO implements Serializable {

	private Long debtorNumber;
	/**
	 * Three states, null, true and false; check for null before unboxing to boolean.
	 */
	private Boolean fullPaymentOnDelivery;

	public Long getDebtorNumber() {
		return debtorNumber;
	}

	public void setDebtorNumber(Long debtorNumber) {
		this.debtorNumber = debtorNumber;
	}

	public Boolean getFullPaymentOnDelivery() {
		return fullPaymentOnDelivery;
	}

	public void setFullPaymentOnDelivery(Boolean fullPaymentOnDelivery) {
		this.fullPaymentOnDelivery = fullPaymentOnDelivery;
	}
}
