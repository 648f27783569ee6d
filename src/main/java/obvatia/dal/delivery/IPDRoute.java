/*
 * Declares the persistence operations for Route objects, binding IPersistenceDelegate to Route and
 * adding queries for routes, route stops, business units and moved stops by plant, depot, day,
 * customer and driving date. Many methods are overloaded by arity, with longer versions appending
 * parameters such as a driving date, a current-version flag or a truck flag. Day is passed as a
 * String in some signatures and as a long in others, and dates appear both as java.sql.Date and as
 * long, so callers must match each signature's form. Results come back as a raw ArrayList, a typed
 * List, a single object or a primitive ID.
 */
package obvatia.dal.delivery;

import obvatia.bl.PersistentObject;
import obvatia.bl.billing.RouteControl;
import obvatia.bl.billing.Stop;
import obvatia.bl.customer.DeliveryScheme;
import obvatia.bl.delivery.Route;
import obvatia.bl.delivery.RouteStop;
import obvatia.bl.delivery.StockCountOrder;
import obvatia.bl.plant.BusinessUnit;
import obvatia.dal.IPersistenceDelegate;
import obvatia.dto.DTOCode;
import obvatia.dto.DTONumber;
import obvatia.dto.customer.DTORouteInfo;
import obvatia.dto.delivery.DTOTSRouteInfo;
import obvatia.exceptions.ServerArchipelException;
import obvatia.util.SelectionCriteria;

import java.sql.Date;
import java.util.ArrayList;
import java.util.List;

public interface IPDRoute extends IPersistenceDelegate<Route> {

	/**
	 * This first overload returns a raw ArrayList and takes day as a String; the three overloads
	 * below return List<Route> and add a depot, then either a driving date or a truck flag plus a
	 * second plant value.
	 */
	ArrayList getAllRoutesForDay(long plant, String day) throws ServerArchipelException;

	List<Route> getAllRoutesForDay(long plant, long depot, String day) throws ServerArchipelException;

	List<Route> getAllRoutesForDay(long plant, long depot, String day, Date drivingDate) throws ServerArchipelException;

	List<Route> getAllRoutesForDay(long plant, long depot, String day, boolean truck, long plantVar2)
			throws ServerArchipelException;

	ArrayList getAllRoutesForDayAndSystemUser(long plant, long systemUserID, String day)
			throws ServerArchipelException;

	/**
	 * Takes four longs followed by a boolean and a date, so the order customerKey, plant, depotID,
	 * routeKey must be kept; all four accept any long.
	 */
	ArrayList getAllRoutesForCustomerForDay(long customerKey, long plant, long depotID, long routeKey,
			boolean currentVersion, Date selectedDrivingDate) throws ServerArchipelException;

	ArrayList getAllActiveRoutesForTS(long plant, long day, long routeKey, Date drivingDate)
			throws ServerArchipelException;

	ArrayList getAllActiveCustomersForRoute(long plant, long routeKey, Date drivingDate)
			throws ServerArchipelException;

	ArrayList getAllRoutesForCombo(long plant, String day) throws ServerArchipelException;

	ArrayList getAllUniqueRoutesForCombo(long plant, String day) throws ServerArchipelException;

	/**
	 * Returns the base PersistentObject type, so callers expecting a Route must cast. typeFlag is
	 * a byte, so even an int literal such as 1 needs a (byte) cast, because method calls do not
	 * narrow constants.
	 */
	PersistentObject getFirstRouteForCustomer(long customerNumber, long plantID, long day, byte typeFlag)
			throws ServerArchipelException;

	/**
	 * Two overloads share this name: this one takes the route and stop number as Strings and the
	 * plant and delivery type as ints, while the other takes everything after the first day as
	 * longs, including three extra day values.
	 */
	List<RouteStop> getCustomerRouteStopsToDeliver(Date customerSchedule, long day, long customerNumber, String route,
			String stopNumber, int plant, int typeOfDelivery) throws ServerArchipelException;

	List<RouteStop> getCustomerRouteStopsToDeliver(Date customerSchedule, long day, long customerNumber, long day1,
			long day2, long day3, long stopNumber, long plant, long typeOfDelivery) throws ServerArchipelException;

	ArrayList getAllSoilCountRoutesFromRouteControls(Date selectedDrivingDate, long plant, String day)
			throws ServerArchipelException;

	ArrayList getAllRoutesFromRouteControls(SelectionCriteria sc) throws ServerArchipelException;

	ArrayList getAllRoutesForSchemes(SelectionCriteria sc, ArrayList<DeliveryScheme> allowedSchemes)
			throws ServerArchipelException;

	/**
	 * The three longs fourth, fifth and sixth have no distinguishing type, so their order is fixed
	 * only by position; the next overload adds a driving date at the end.
	 */
	RouteStop getRouteStopForCustomerAndDeliveryScheme(long plant, long customerNumber, long day, long fourth,
			long fifth, long sixth) throws ServerArchipelException;

	RouteStop getRouteStopForCustomerAndDeliveryScheme(long plant, long customerNumber, long day, long fourth,
			long fifth, long sixth, Date selectedDrivingDate) throws ServerArchipelException;

	Route getLastInRouteOfCustomer(long customerNumber, Date drivingDate, int mode) throws ServerArchipelException;

	/**
	 * Three further overloads build on this one by appending currentVersion and day, then isDTR,
	 * then fromRouteType; each returns a raw ArrayList whose elements must be cast.
	 */
	ArrayList getLastInRouteAndRouteStopAndDateOfCustomer(long customerNumber, Date drivingDate, int mode, long plant)
			throws ServerArchipelException;

	ArrayList getLastInRouteAndRouteStopAndDateOfCustomer(long customerNumber, Date drivingDate, int mode, long plant,
			boolean currentVersion, long day) throws ServerArchipelException;

	ArrayList getAllDistinctRouteNumbersForCombo(long plant) throws ServerArchipelException;

	BusinessUnit getBusinessUnitForRoute(long routePK) throws ServerArchipelException;

	BusinessUnit getInvoiceBusinessUnitForRoute(long routePK) throws ServerArchipelException;

	Route getRouteByNumberDayAndPlant(int routeNumber, long day, long plantNumber) throws ServerArchipelException;

	/**
	 * Unlike the rest of the interface, which receives the plant on each call, this takes only a
	 * plant ID and returns nothing, so any effect it has must be kept in the implementing object
	 * or in storage.
	 */
	void setPlantID(long plantID) throws ServerArchipelException;

	ArrayList<Route> getAllRoutesValidForDay(long plant, long day, String systemUserLogin, Date drivingDate)
			throws ServerArchipelException;

	ArrayList getRoutesForPendingDeliveries(Date date, long day, long plant) throws ServerArchipelException;

	ArrayList getAllRoutesForCustomerAndDrivingDate(long customerNumber, Date drivingDate, boolean currentVersion)
			throws ServerArchipelException;

	/** Get all Inscans By route and driving date */
	ArrayList getAllScansByRoute(SelectionCriteria sc) throws ServerArchipelException;

	ArrayList getAllDrivenDaysForRouteNoAndPlant(int routeNumber, long day) throws ServerArchipelException;

	public void loadInfoForCreateRouteControl(Route route) throws ServerArchipelException;

	/**
	 * Passes both codes as Strings and their IDs as longs; an overload at the end of the interface
	 * adds a truck flag and a second plant value, following the same pattern as
	 * getAllRoutesForDay.
	 */
	List<Route> getAllRoutesForDayDistrictRouteManager(long plant, long day, String systemUserLogin, Date drivingDate,
			String customerDistrictCode, String customerManagerCode, long customerDistrictCode_ID,
			long customerManagerCode_ID) throws ServerArchipelException;

	public Route getRouteByCustomerAndDeliveryDate(long customerNo, Date drivingDate) throws ServerArchipelException;

	String getAllDrivingsDaysForCustAndPlant(long customerNo, long day) throws ServerArchipelException;

	/**
	 * Returns a Route, whereas getRouteIDByDateAndPlant takes a route number, date and plant in a
	 * different order (date before plant) and returns a primitive long ID.
	 */
	Route getRouteIDForOutscanSortBatch(int routeNumberInt, long plant, Date drivingDate)
			throws ServerArchipelException;

	ArrayList getLastInRouteAndRouteStopAndDateOfCustomer(long customerNumber, Date drivingDate, int mode, long plant,
			boolean currentVersion, long day, boolean isDTR) throws ServerArchipelException;

	ArrayList getLastInRouteAndRouteStopAndDateOfCustomer(long customerNumber, Date drivingDate, int mode, long plant,
			boolean currentVersion, long day, boolean isDTR, long fromRouteType) throws ServerArchipelException;

	public ArrayList<RouteControl> getRoutesInfoForBagTag(long plantID, Date dateFrom, Route route, long businessUnitID)
			throws ServerArchipelException;

	/**
	 * The four moved-stop methods take dateFrom and today as java.sql.Date but the
	 * originally-moved-to date as a long; in the two stopType variants, stopType comes after
	 * routeID in one and before it in the other.
	 */
	Stop getNextDateFromMovedOutStops(Date dateFrom, Date today, long dateOriginailyMovedTo, long routeID)
			throws ServerArchipelException;

	Stop getNextDateFromMovedInStops(Date dateFrom, Date today, long dateOriginallyMovedTo, long routeID)
			throws ServerArchipelException;

	Stop getNextDateFromMovedInOrManualStops(Date dateFrom, Date today, long dateOriginallyMovedTo, long routeID,
			int stopType) throws ServerArchipelException;

	Stop getNextDateFromMovedStops(Date dateFrom, Date today, long dateOriginallyMovedTo, int stopType, long routeID)
			throws ServerArchipelException;

	/**
	 * dateFrom is a long here, unlike the java.sql.Date dateFrom in the moved-stop methods above.
	 */
	String getRouteNumberAndDescriptioForScanDisplay(long routeID, long dateFrom) throws ServerArchipelException;

	boolean isRouteStopVisited(Date dateFrom, long customerID, long scanID) throws ServerArchipelException;

	public Route getRouteByRouteStop(long stopKey) throws ServerArchipelException;

	/**
	 * Returns a primitive long, so this return type cannot report a missing route as null.
	 */
	long getRouteIDByDateAndPlant(int routeNumber, Date deliveryDate, long plant) throws ServerArchipelException;

	void updatePlantIDAndDepotID(long routePK, long newPlantNumber, long depotID) throws ServerArchipelException;

	public Date getPreviousDrivingDateOfCurrentRouteID(long currentRouteID) throws ServerArchipelException;

	List<DTOCode> getRouteCodeMasterList() throws ServerArchipelException;

	DTONumber getRouteNumberAndDay(long routeID) throws ServerArchipelException;

	List<DTOTSRouteInfo> getRoutesForSelection(Date drivingDate, boolean isDTR) throws ServerArchipelException;

	List<DTONumber> getRouteInfoForRouteNumberAndSortSequence(int routeNo, String depotNumber)
			throws ServerArchipelException;

	ArrayList<Route> getRoutesForReportMatBulkPutUpList(long plant, Date deliveryDate) throws ServerArchipelException;

	DTORouteInfo getScheduledRouteInfoForStockCount(StockCountOrder currentOrder, int routeNumberInt, Date date)
			throws ServerArchipelException;

	String getRouteCode(long routeID) throws ServerArchipelException;

	long getOriginalRouteIDOfMovedInStop(long moveInstopKey) throws ServerArchipelException;

	ArrayList<Route> getAllActiveRoutesForPlant(long plant) throws ServerArchipelException;

	long getRouteIDForSimulateInscan(long systemUserOwningPlantID, long depot, long scanNo)
			throws ServerArchipelException;

	/**
	 * Takes no arguments, so its answer depends only on the implementing object's state or
	 * storage, not on anything the caller passes.
	 */
	boolean hasHouseRouteOnCurrentPlant() throws ServerArchipelException;

	/**
	 * plantNumber and currentSelectedPlant are both long, with depotID between them; a swapped
	 * pair still compiles.
	 */
	List<Route> getRoutesForLinkToPlant(long plantNumber, long depotID, long currentSelectedPlant)
			throws ServerArchipelException;

	RouteStop getRouteStopInfo(long currentRouteID, long currentCustomerNumber, Date drivingDate)
			throws ServerArchipelException;

	/**
	 * Extends the eight-argument overload above with a truck flag and a second plant value.
	 */
	List<Route> getAllRoutesForDayDistrictRouteManager(long plant, long day, String systemUserLogin, Date drivingDate,
			String customerDistrictCode, String customerManagerCode, long customerDistrictCode_ID,
			long customerManagerCode_ID, boolean truck, long plantVar2) throws ServerArchipelException;

}
