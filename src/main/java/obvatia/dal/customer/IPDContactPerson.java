/*
 * Declares the persistence operations for ContactPerson records and binds IPDPOChild to that type,
 * so every inherited generic operation works on ContactPerson. Its methods return a single
 * ContactPerson, a list (raw ArrayList or typed List), a boolean or a String, or perform void
 * updates. Each method declares ServerArchipelException as its failure path. Customer keys appear
 * both as customerNumber and as customerID, both long, so only the parameter name tells them
 * apart.
 */
package obvatia.dal.customer;

import obvatia.bl.customer.ContactPerson;
import obvatia.dal.IPDPOChild;
import obvatia.dto.ra.ContactPersonDTO;
import obvatia.exceptions.ServerArchipelException;

import java.util.ArrayList;
import java.util.List;

public interface IPDContactPerson extends IPDPOChild<ContactPerson> {

	/**
	 * Returns a raw ArrayList, so element types are not checked at compile time and callers must
	 * cast; the overload that follows adds a trailing boolean flag.
	 */
	public ArrayList getInfoCollectionCache(long customerNumber, long orderContactPersonNumber)
			throws ServerArchipelException;

	public ArrayList getInfoCollectionCache(long customerNumber, long orderContactPersonNumber,
			boolean bGiveAllIfNotFound) throws ServerArchipelException;

	/**
	 * getInfoCollection has two-, three- and four-argument overloads, and Java picks one by
	 * argument count; the longer ones append the giveAllIfNotFound and onlyIC booleans after the
	 * same two longs.
	 */
	public ArrayList getInfoCollection(long customerNumber, long orderContactPersonNumber)
			throws ServerArchipelException;

	public ArrayList getInfoCollection(long customerNumber, long orderContactPersonNumber,
			boolean giveAllIfNotFound) throws ServerArchipelException;

	public ArrayList getInfoCollection(long customerNumber, long orderContactPersonNumber, boolean giveAllIfNotFound,
			boolean onlyIC) throws ServerArchipelException;

	public ContactPerson getFirstInvoiceContactPerson(long customerID) throws ServerArchipelException;

	public ContactPerson getFirstContactPersonForFunctionCode(long customerID, String functionCode)
			throws ServerArchipelException;

	public ArrayList loadAllForSupplier(long supplierID) throws ServerArchipelException;

	public ContactPerson getFirstContactPersonForCustomer(long customerID) throws ServerArchipelException;

	public ContactPerson getLastContactPersonForCustomer(long customerNumber) throws ServerArchipelException;

	public ArrayList getContactPersonOverview(long customerNumber, int queryType) throws ServerArchipelException;

	public boolean existsContactPersonOverview(long customerNumber, int queryType) throws ServerArchipelException;

	ContactPerson getContactPersonForPHSFibuExport(long customerNumber) throws ServerArchipelException;

	public boolean canInactivateContactPerson(long contactPersonID) throws ServerArchipelException;

	/**
	 * Takes the contact-person number first and the customer number second, both long, so a
	 * swapped call still compiles; loadContactPersonByNumber uses the same order but an int
	 * number.
	 */
	public ContactPerson getContactPersonForContactPersonNumberAndCustomerNumber(long contactPersonNumber,
			long customerNumber) throws ServerArchipelException;

	public void uncheckAllOtherInvoiceContactPersons(long customerNumber, long contactPersonNumber)
			throws ServerArchipelException;

	public void uncheckAllOtherStatementContactPersons(long customerNumber, long contactPersonNumber)
			throws ServerArchipelException;

	/**
	 * Addresses the contact person by ID rather than by customer and number, and passes three
	 * Strings whose order the compiler cannot check against each other.
	 */
	public void updateContactPerson(long contactPersonID, String firstNameSearchField, String phone, String email)
			throws ServerArchipelException;
	
	/**
	 * Here customerNumber comes first and a second long, customerID, comes last, with the String
	 * and boolean between them; both longs accept any value, so mixing them up is not caught at
	 * compile time.
	 */
	ContactPerson getContactPersonForCPNumberOrCPNameAndCustomerNumber(long customerNumber,
			String contactPersontNumberOrName, boolean flag, long customerID) throws ServerArchipelException;

	/**
	 * Takes an int, so a long number must be narrowed with a cast before the call, and values
	 * outside the int range cannot be passed.
	 */
	ContactPerson loadContactPersonByNumber(int contactPersonNumber, long customerNumber) throws ServerArchipelException;

	List<ContactPersonDTO> getContactPersonsForRA(List<Long> cpIDs) throws ServerArchipelException;

	List<ContactPerson> getInvoiceContactPersons(long customerID) throws ServerArchipelException;

	/**
	 * The one-argument overload below omits includeDeliveryDispute; both overloads return a typed
	 * List<ContactPerson>.
	 */
	List<ContactPerson> getStatementContactPersons(long customerID, boolean includeDeliveryDispute)
			throws ServerArchipelException;

	List<ContactPerson> getStatementContactPersons(long customerID) throws ServerArchipelException;

	ContactPerson getInvoiceCPWhenStatementCPNotFound(long customerID) throws ServerArchipelException;

	String getEmailForInvoiceContactPerson(long customerID) throws ServerArchipelException;

	ContactPerson getContactPersonForOneOffOrdering(long customerNumber) throws ServerArchipelException;

	ContactPerson getContactPersonForWebContact(long customerNumber, long cpNumber) throws ServerArchipelException;

	List<String> getWebUserLoginNameList(long customerNumber) throws ServerArchipelException;

	List<String> getEmailsForInvoiceContactPersons(long customerID) throws ServerArchipelException;

	List<String> getEmailsForStatementContactPersons(long customerID) throws ServerArchipelException;

	ContactPerson getContactPersonToUseAsStatementContact(long customerID) throws ServerArchipelException;

	List<ContactPerson> getCustomerInvoiceContactPersons(long customerID, boolean checkInvoiceFlag)
			throws ServerArchipelException;

}
