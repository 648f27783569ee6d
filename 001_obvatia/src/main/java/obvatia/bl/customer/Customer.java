package obvatia.bl.customer;

import obvatia.bl.PersistentObject;

/**
 * A CUSTOMER row. Its debtor is the customer that pays its invoices; none when it pays them itself.
 */
public class Customer extends PersistentObject {

	private long number;
	private Customer debtor;

	public Customer() {
	}

	public Customer(long id) {
		super(id);
	}

	public long getNumber() {
		return number;
	}

	public void setNumber(long number) {
		this.number = number;
	}

	public Customer getDebtor() {
		return debtor;
	}

	public void setDebtor(Customer debtor) {
		this.debtor = debtor;
	}
}
