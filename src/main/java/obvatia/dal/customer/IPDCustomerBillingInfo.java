/*
 * Declares the persistence operations for CustomerBillingInfo, binding IPersistenceDelegate to
 * that type and adding customer-keyed reads, existence checks and targeted updates. Interfaces are
 * implicitly abstract and their members implicitly public, so the abstract and public modifiers
 * used here change nothing.
 */
package obvatia.dal.customer;

import obvatia.bl.PersistentObject;
import obvatia.bl.billing.CustomerCreditHistory;
import obvatia.bl.customer.Address;
import obvatia.bl.customer.ContactPerson;
import obvatia.bl.customer.CustomerBillingInfo;
import obvatia.dal.IPersistenceDelegate;
import obvatia.exceptions.ServerArchipelException;

import java.sql.Connection;
import java.sql.Date;
import java.util.ArrayList;
import java.util.List;

public abstract interface IPDCustomerBillingInfo extends IPersistenceDelegate<CustomerBillingInfo> {

	public CustomerCreditHistory getCustomerCreditHistory(long customerNumber) throws ServerArchipelException;

	public int retrievePayByCustomerType(long customerNumber) throws ServerArchipelException;

	/**
	 * This is the only method here that takes a java.sql.Connection, so the caller must have a
	 * Connection to pass in; every other method receives just keys and values.
	 */
	Address getInvoiceAddress(Connection conn, long ianrCustomerNumber) throws ServerArchipelException;

	ArrayList getAllPayByCustomersForCombo(long customerNumber, boolean onlyIC) throws ServerArchipelException;

	public ArrayList getAllPayByCustomersForComboPerBU(long customerNumber, boolean onlyIC, String businessUnit,
			String BU_ECL) throws ServerArchipelException;

	void updatePaymentTermForTheCustomerPaidBy(long customerNumber, long paymentTermID)
			throws ServerArchipelException;

	public boolean existsCBIForCustomer(long customerNumber) throws ServerArchipelException;

	/**
	 * Date here is java.sql.Date from the imports, not java.util.Date.
	 */
	void updateStatementCutOffDate(long customerNumber, Date statementCutOffDate) throws ServerArchipelException;

	/**
	 * Accepts the base PersistentObject type, so any persistent object compiles as an argument
	 * even though the interface is typed to CustomerBillingInfo.
	 */
	public void loadMinimalInfo(PersistentObject po) throws ServerArchipelException;

	public int getSendInvoiceByFromCustomerID(long customerNumber) throws ServerArchipelException;

	boolean existsCustomerWithStatementLayout(long statmentLayoutID) throws ServerArchipelException;

	void updateFullPaymentOnDelivery(long customerNumber, boolean fullPaymentOnDelivery)
			throws ServerArchipelException;

	public boolean isChargeStatementHandlingOnLayout(long statmentLayoutID) throws ServerArchipelException;

	boolean isSpecStatementHandlingPrice(long customerNumber) throws ServerArchipelException;

	void updateGeneratePaymentToManual(long customerNumber) throws ServerArchipelException;

	/**
	 * Both lists have the same element type, so the invoice list must come before the statement
	 * list; a swapped call still compiles.
	 */
	void updateCustomerContactPersons(long customerNumber,
			List<ContactPerson> invoiceListContactPersonsBeforeChanges,
			List<ContactPerson> statementListContactPersonsBeforeChanges) throws ServerArchipelException;

}
