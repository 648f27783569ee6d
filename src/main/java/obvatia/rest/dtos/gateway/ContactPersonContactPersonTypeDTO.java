/*
 * Serializable holder of a contact person's data, which ContactPersonInfoDTO extends for the list
 * of changed contact persons. Every field is a wrapper or reference type, so each can stay null.
 * That is how a field left out is told apart from a value such as false.
 */
package obvatia.rest.dtos.gateway;

import java.io.Serializable;

/**
 * A contact person of a customer, as added or modified; null fields are not sent.
 */
public class ContactPersonContactPersonTypeDTO implements Serializable {

	/**
	 * The customer number says whose contact person this is; the contact person number picks the
	 * person.
	 */
	private Long customerNumber;
	private Long contactPersonNumber;
	private String name;
	private String contactPersonFunctionCode;
	/**
	 * The Boolean getters are named get, not is, and return null when the flag was not given.
	 */
	private Boolean active;
	private String email;
	/**
	 * Phone, mobile phone and fax are free strings with no format enforced here.
	 */
	private String phone;
	private String mobilePhone;
	private String fax;
	private Boolean invoiceContactPerson;

	public Long getCustomerNumber() {
		return customerNumber;
	}

	public void setCustomerNumber(Long customerNumber) {
		this.customerNumber = customerNumber;
	}

	public Long getContactPersonNumber() {
		return contactPersonNumber;
	}

	public void setContactPersonNumber(Long contactPersonNumber) {
		this.contactPersonNumber = contactPersonNumber;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getContactPersonFunctionCode() {
		return contactPersonFunctionCode;
	}

	public void setContactPersonFunctionCode(String contactPersonFunctionCode) {
		this.contactPersonFunctionCode = contactPersonFunctionCode;
	}

	public Boolean getActive() {
		return active;
	}

	public void setActive(Boolean active) {
		this.active = active;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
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
