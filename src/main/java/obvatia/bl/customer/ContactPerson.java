/*
 * Holds one contact person of a customer, named by a number within that customer, with a function,
 * an active flag and contact details. The number and the ID are separate, and equality from
 * PersistentObject uses the ID alone.
 */
package obvatia.bl.customer;

import obvatia.bl.PersistentObject;

/**
 * A CONTACTPERSON row: a contact person of a customer, named by its number within the customer.
 */
public class ContactPerson extends PersistentObject {

	private Customer customer;
	/**
	 * Unique only within the customer, not across customers; look-ups by number also need the
	 * customer.
	 */
	private int contactPersonNumber;
	private String name;
	private ContactPersonFunction contactPersonFunction;
	/**
	 * A Boolean that may be null. Unboxing a null into a boolean throws a NullPointerException, so
	 * callers test for null first.
	 */
	private Boolean active;
	private String eMail;
	private String phone;
	private String mobilePhone;
	private String fax;
	/**
	 * Like active, this is a nullable Boolean with three states: true, false or unset.
	 */
	private Boolean invoiceContactPerson;

	public ContactPerson() {
	}

	public ContactPerson(long id) {
		super(id);
	}

	public Customer getCustomer() {
		return customer;
	}

	public void setCustomer(Customer customer) {
		this.customer = customer;
	}

	public int getContactPersonNumber() {
		return contactPersonNumber;
	}

	public void setContactPersonNumber(int contactPersonNumber) {
		this.contactPersonNumber = contactPersonNumber;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public ContactPersonFunction getContactPersonFunction() {
		return contactPersonFunction;
	}

	public void setContactPersonFunction(ContactPersonFunction contactPersonFunction) {
		this.contactPersonFunction = contactPersonFunction;
	}

	public Boolean getActive() {
		return active;
	}

	public void setActive(Boolean active) {
		this.active = active;
	}

	public String getEMail() {
		return eMail;
	}

	public void setEMail(String eMail) {
		this.eMail = eMail;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getMobilePhone() {
		return mobilePhone;
	}

	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}

	public String getFax() {
		return fax;
	}

	public void setFax(String fax) {
		this.fax = fax;
	}

	public Boolean getInvoiceContactPerson() {
		return invoiceContactPerson;
	}

	public void setInvoiceContactPerson(Boolean invoiceContactPerson) {
		this.invoiceContactPerson = invoiceContactPerson;
	}
}
