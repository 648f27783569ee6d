package obvatia.bl.customer;

import java.sql.Date;

import obvatia.bl.PersistentObject;

/**
 * A CUSTOMER row: the customer number callers name it by, its country and the dates between
 * which it is active. Its debtor is the customer that pays its invoices; none when it pays them
 * itself.
 */
public class Customer extends PersistentObject {

	private long number;
	private String name;
	private Country country;
	private Date dateActive;
	private Date dateInactive;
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

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Country getCountry() {
		return country;
	}

	public void setCountry(Country country) {
		this.country = country;
	}

	public Date getDateActive() {
		return dateActive;
	}

	public void setDateActive(Date dateActive) {
		this.dateActive = dateActive;
	}

	public Date getDateInactive() {
		return dateInactive;
	}

	public void setDateInactive(Date dateInactive) {
		this.dateInactive = dateInactive;
	}

	public Customer getDebtor() {
		return debtor;
	}

	public void setDebtor(Customer debtor) {
		this.debtor = debtor;
	}
}
