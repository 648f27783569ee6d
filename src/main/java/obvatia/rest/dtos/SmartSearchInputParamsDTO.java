/*
 * Carries the options of a smart search request as plain mutable fields, each read and written
 * through its own getter and setter with no checks, defaults or derived values. The fields come in
 * groups: a filter flag beside the business unit ID it names (default, process, invoice), an
 * active-flag filter, a customer-related filter, five recent customer ID slots with one include
 * flag, and one recent route ID with its include flag. All fields are primitives, so a new
 * instance has every flag false and every ID 0 until the setters run.
 */
package obvatia.rest.dtos;

/**
 * This class contains the input parameters for a smart seach request.
 * 
 */
public class SmartSearchInputParamsDTO {

	/**
	 * Stand-alone switch with no ID field next to it, unlike the business unit filters below.
	 */
	private boolean filterOnCustomerRelated;
	private boolean filterOnDefaultBusinessUnit;
	/**
	 * A primitive long, so an ID never set reads as 0 and cannot be told apart from an explicit 0;
	 * the flag on the line above is set separately through its own setter.
	 */
	private long defaultBusinessUnitID; 
	/**
	 * Like the customer-related flag, this filter has no value field of its own.
	 */
	private boolean filterOnActiveFlag;
	private boolean filterOnProcessBusinessUnit;
	private long processBusinessUnitID;
	private boolean filterOnInvoiceBusinessUnit;
	private long invoiceBusinessUnitID;
	/**
	 * Five fixed slots rather than a list, so at most five recent customers fit; an empty slot
	 * holds 0, and setting one slot leaves the other four as they were.
	 */
	private long recentCustomerID1;
	private long recentCustomerID2;
	private long recentCustomerID3;
	private long recentCustomerID4;
	private long recentCustomerID5;
	/**
	 * Kept apart from the five ID slots: filling the slots does not set this flag, and clearing it
	 * does not reset them.
	 */
	private boolean includeRecentCustomers;
	private boolean includeRecentRoute;
	/**
	 * Like the business unit IDs, reads 0 when never set, whatever includeRecentRoute holds.
	 */
	private long recentRouteID;

	public boolean isFilterOnCustomerRelated() {
		return filterOnCustomerRelated;
	}
	public void setFilterOnCustomerRelated(boolean filterOnCustomerRelated) {
		this.filterOnCustomerRelated = filterOnCustomerRelated;
	}
	public boolean isFilterOnDefaultBusinessUnit() {
		return filterOnDefaultBusinessUnit;
	}
	public void setFilterOnDefaultBusinessUnit(boolean filterOnDefaultBusinessUnit) {
		this.filterOnDefaultBusinessUnit = filterOnDefaultBusinessUnit;
	}
	public long getDefaultBusinessUnitID() {
		return defaultBusinessUnitID;
	}
	public void setDefaultBusinessUnitID(long defaultBusinessUnitID) {
		this.defaultBusinessUnitID = defaultBusinessUnitID;
	}
	public boolean isFilterOnActiveFlag() {
		return filterOnActiveFlag;
	}
	public void setFilterOnActiveFlag(boolean filterOnActiveFlag) {
		this.filterOnActiveFlag = filterOnActiveFlag;
	}
	public boolean isFilterOnProcessBusinessUnit() {
		return filterOnProcessBusinessUnit;
	}
	public void setFilterOnProcessBusinessUnit(boolean filterOnProcessBusinessUnit) {
		this.filterOnProcessBusinessUnit = filterOnProcessBusinessUnit;
	}
	public long getProcessBusinessUnitID() {
		return processBusinessUnitID;
	}
	public void setProcessBusinessUnitID(long processBusinessUnitID) {
		this.processBusinessUnitID = processBusinessUnitID;
	}
	public boolean isFilterOnInvoiceBusinessUnit() {
		return filterOnInvoiceBusinessUnit;
	}
	public void setFilterOnInvoiceBusinessUnit(boolean filterOnInvoiceBusinessUnit) {
		this.filterOnInvoiceBusinessUnit = filterOnInvoiceBusinessUnit;
	}
	public long getInvoiceBusinessUnitID() {
		return invoiceBusinessUnitID;
	}
	public void setInvoiceBusinessUnitID(long invoiceBusinessUnitID) {
		this.invoiceBusinessUnitID = invoiceBusinessUnitID;
	}
	public long getRecentCustomerID1() {
		return recentCustomerID1;
	}
	public void setRecentCustomerID1(long recentCustomerID1) {
		this.recentCustomerID1 = recentCustomerID1;
	}
	public long getRecentCustomerID2() {
		return recentCustomerID2;
	}
	public void setRecentCustomerID2(long recentCustomerID2) {
		this.recentCustomerID2 = recentCustomerID2;
	}
	public long getRecentCustomerID3() {
		return recentCustomerID3;
	}
	public void setRecentCustomerID3(long recentCustomerID3) {
		this.recentCustomerID3 = recentCustomerID3;
	}
	public long getRecentCustomerID4() {
		return recentCustomerID4;
	}
	public void setRecentCustomerID4(long recentCustomerID4) {
		this.recentCustomerID4 = recentCustomerID4;
	}
	public long getRecentCustomerID5() {
		return recentCustomerID5;
	}
	public void setRecentCustomerID5(long recentCustomerID5) {
		this.recentCustomerID5 = recentCustomerID5;
	}
	public boolean isIncludeRecentCustomers() {
		return includeRecentCustomers;
	}
	public void setIncludeRecentCustomers(boolean includeRecentCustomers) {
		this.includeRecentCustomers = includeRecentCustomers;
	}
	public boolean isIncludeRecentRoute() {
		return includeRecentRoute;
	}
	public void setIncludeRecentRoute(boolean includeRecentRoute) {
		this.includeRecentRoute = includeRecentRoute;
	}
	public long getRecentRouteID() {
		return recentRouteID;
	}
	public void setRecentRouteID(long recentRouteID) {
		this.recentRouteID = recentRouteID;
	}
}
