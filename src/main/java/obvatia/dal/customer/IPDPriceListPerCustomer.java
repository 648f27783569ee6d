/*
 * Declares the persistence operations for PriceListPerCustomer records: selection by
 * SelectionCriteria, existence and priority checks per customer and price type, single-record
 * updates, and updates driven by extended or terminated contracts. The add, update and delete MA
 * methods share a leading resource bundle, scheduled-process log and progress listener, so callers
 * supply logging and progress reporting along with the record. Dates arrive either as
 * java.sql.Date or as plain long values depending on the method. Price type is typed int, long or
 * short in different signatures.
 */
package obvatia.dal.customer;

import obvatia.bl.applicationaccess.ScheduledProcessLogFile;
import obvatia.bl.contract.Contract;
import obvatia.bl.contract.ContractCustomer;
import obvatia.bl.contract.ContractPriceList;
import obvatia.bl.customer.Customer;
import obvatia.bl.customer.GeneralPriceList;
import obvatia.bl.customer.PriceListPerCustomer;
import obvatia.dal.IPersistenceDelegate;
import obvatia.dto.customer.DTOPriceRatification;
import obvatia.exceptions.ServerArchipelException;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ProxyCallbackProgressListener;
import obvatia.util.SelectionCriteria;

import java.sql.Date;
import java.util.ArrayList;
import java.util.List;

public interface IPDPriceListPerCustomer extends IPersistenceDelegate<PriceListPerCustomer> {

	/**
	 * Returns a raw ArrayList; the onlyIC flag is a separate argument rather than part of the
	 * SelectionCriteria object.
	 */
	public ArrayList getCollection(SelectionCriteria crit, boolean onlyIC) throws ServerArchipelException;

	public boolean existsCustomerSpecificPrice(long customerNumber, int type) throws ServerArchipelException;

	void addPriceListOfMA(ABSResourceBundle resourceBundle, ScheduledProcessLogFile logs,
			ProxyCallbackProgressListener progressListener, PriceListPerCustomer priceListPerCustomer)
					throws ServerArchipelException;

	public void deletePriceListOfMA(ABSResourceBundle resourceBundle, ScheduledProcessLogFile logs,
			ProxyCallbackProgressListener progressListener, PriceListPerCustomer priceListOfMA)
					throws ServerArchipelException;

	/**
	 * currentPriceListPerCustomer and priceListPerCustomer share one type, so their order is
	 * enforced only by position: the current record goes fourth and the other goes fifth.
	 */
	void updatePriceListOfMA(ABSResourceBundle resourceBundle, ScheduledProcessLogFile logs,
			ProxyCallbackProgressListener progressListener, PriceListPerCustomer currentPriceListPerCustomer,
			PriceListPerCustomer priceListPerCustomer) throws ServerArchipelException;

	/**
	 * Takes four longs in a row (customer number, product, base unit and plant), so an argument
	 * placed in the wrong slot still compiles.
	 */
	public boolean isProductDefinedInPriceListPerCustomer(long currentCustomerNumber, long previousProduct,
			long previousBaseUnit, long previousPlant) throws ServerArchipelException;

	void updatePriceListPerCustomerForContractPriceListStartDate(long contractPriceListID, Date hasValidFrom)
			throws ServerArchipelException;

	public ArrayList getPriceListsPerContractCustomer(SelectionCriteria criteria) throws ServerArchipelException;

	public boolean existsCustAndPriceTypeAndPriorityCombination(long customerNumber, int priceType, int priority)
			throws ServerArchipelException;

	boolean existsCustAndPriceTypeAndPriceListCodeCombination(long customerNumber, int priceType, long priceListCode)
			throws ServerArchipelException;

	/**
	 * Returns an int priority, while getMinPriorityForCustomerAndPriceType and
	 * getAvailablePriorityForCustomerAndPriceType return short, so storing this result in a short
	 * needs a cast.
	 */
	int getFirstPriorityNotUsed(long customerNumber, int priceType, boolean contractPriceList)
			throws ServerArchipelException;

	/**
	 * Identifies one record by four values: customer number, int price type, long price-list code
	 * and a java.sql.Date.
	 */
	PriceListPerCustomer getPriceListPerCustomer(long customerNumber, int priceType, long priceListCode, Date priceValidFrom)
			throws ServerArchipelException;

	void updatePriceListPerCustomer(long priceListPerCustomerID, String description, Date hasValidTo)
			throws ServerArchipelException;

	void disconnectPriceListFromContract(long priceListPerCustomerID, int priceType)
			throws ServerArchipelException;
	
	public boolean isPriceListInUseByCustomers(long priceListCode, int priceType) throws ServerArchipelException;

	/**
	 * Here the price-list type is long and the customer is passed as a Customer object rather than
	 * as a number, unlike most methods in this interface.
	 */
	void addPriceListPerCustomer(Customer customer, long priceListCode, long priceListType, long price)
			throws ServerArchipelException;

	public boolean customerHasPriceList(Customer customer, long priceListCode) throws ServerArchipelException;

	/**
	 * update given existing records for customer and priceType
	 * that need to have ended values in ValidTo field
	 * @param customer for whom plpc has to be processed
	 */
	public void updatePriceListPerCustomerWithDates(Customer customer, long priceType) throws ServerArchipelException;

	/**
	 * Returns typed DTOPriceRatification items; confirmRatification and deleteForRatification each
	 * take a list of the same type, so sublists of this result can be passed to them without
	 * conversion.
	 */
	List<DTOPriceRatification> getCustomerPricesForRatificationDialog(long customerNumber, int custType, long custID) throws ServerArchipelException;

	void confirmRatification(List<DTOPriceRatification> deselectedItems) throws ServerArchipelException;

	void deleteForRatification(List<DTOPriceRatification> selectedItems) throws ServerArchipelException;

	/**
	 * get all price lists per customer for terminated contract that need be updated
	 * @param selectedContract contract
	 * @param contractPriceList contract price list
	 * @param contractCustomer contract customer
	 * @return List<PriceListPerCustomer>
	 * @throws ServerArchipelException
	 */
	List<PriceListPerCustomer> getAllPriceListsPerCustomersForTerminatedContract(Contract selectedContract,
			ContractPriceList contractPriceList, ContractCustomer contractCustomer) throws ServerArchipelException;

	/**
	 * Update price list per customers for extended contract
	 * @param plpcToBeUpdated price list per customer that need to be updated
	 * @param contractID extended contract
	 * @throws ServerArchipelException
	 */
	void updatePriceListsPerCustomersForExtendedContract(PriceListPerCustomer plpcToBeUpdated, long contractID)
			throws ServerArchipelException;

	/**
	 * Update price list per customer for terminated contract/each customer
	 * @param plpcToBeUpdated price list per customer that need to be updated
	 * @param terminationDate date when the contract is terminated for specific customer
	 * @throws ServerArchipelException
	 */
	void updatePriceListsPerCustomersForTerminatedContract(PriceListPerCustomer plpcToBeUpdated,
			long terminationDate) throws ServerArchipelException;

	/**
	 * Every numeric parameter except customerNumber, and the result, are short, so int variables
	 * must be cast; for example, an int value of 40000 cast to short becomes -25536, silently
	 * changing the key.
	 */
	short getMinPriorityForCustomerAndPriceType(long customerNumber, short priceType, short priorityToCompareTo)
			throws ServerArchipelException;

	public void removePriceListPerCustomerForCPLAndCustomer(ContractPriceList oldContractPriceList, long customerID,
			long loadedContractID) throws ServerArchipelException;

	void updatePriceListPerCustomerForCPLAndCustomer(ContractPriceList oldContractPriceList, long customerID,
			long contractID) throws ServerArchipelException;

	public ArrayList<Integer> getAllPriceTypeAvailable() throws ServerArchipelException;

	public ArrayList<PriceListPerCustomer> populatePriceListsPerContractTable(long loadedContractID,
			long excludeCustomerID) throws ServerArchipelException;

	/**
	 * dateTo is a long here, while other methods in this interface take java.sql.Date, so the
	 * caller must convert the date to a long before calling.
	 */
	void updatePriceListsPerCustomersEndDate(long contractID, long dateTo) throws ServerArchipelException;

	/**
	 * Price type is long here but int in existsCustAndPriceType just below.
	 */
	public ArrayList<PriceListPerCustomer> getPriceListPerCustomerForProcessing(long customerNumber, long priceType)
			throws ServerArchipelException;

	public boolean existsCustAndPriceType(long customerNumber, int priceType) throws ServerArchipelException;

	/**
	 * Mixes types: priceType and minPriorityFound are short, maxPriority is int and the result is
	 * short, so no priority above 32767 can be returned.
	 */
	public short getAvailablePriorityForCustomerAndPriceType(long customerNumber, short priceType,
			short minPriorityFound, int maxPriority) throws ServerArchipelException;

	public boolean hasAccessForUserGroup(long customerNumber, long userGroupID) throws ServerArchipelException;

	boolean existsCustomerSpecificInsurancePriceList(long customerNumber) throws ServerArchipelException;

	public void removePriceListPerCustomerForContractCustomer(GeneralPriceList oldPriceList, long custID)
			throws ServerArchipelException;

	public boolean existsCustomerSpecificPriceListPerCustomerForType(long customerNumber, int type)
			throws ServerArchipelException;

	/**
	 * Takes a java.sql.Date alongside the customer number and int price type, and returns a
	 * primitive int, so this return type cannot signal absence with null.
	 */
	int getPriorityForActiveCustomerSpecificList(long customerNumber, int priceType, Date backDiveryDate)
			throws ServerArchipelException;

	String getPriceIndexCodeForCustomerAndPriceType(long customerNumber, int priceType) throws ServerArchipelException;

	int updateInactiveDateOldPriceListPerCustomer(long newPlpcID) throws ServerArchipelException;

	/**
	 * Keyed by contract number and a java.sql.Date, rather than by the Contract, ContractPriceList
	 * and ContractCustomer objects used by getAllPriceListsPerCustomersForTerminatedContract.
	 */
	List<PriceListPerCustomer> getAllPriceListsPerCustomersForBothExtendedAndTerminatedContract(
			long contractNumber, Date lastActiveDate) throws ServerArchipelException;
}
