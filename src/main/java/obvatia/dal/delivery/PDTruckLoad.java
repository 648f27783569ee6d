/*
 * Queries and updates behind truck loading: they count and list delivery notes and their
 * containers per route control and driving date, link notes to route controls and stops, and open
 * or close trucks. Reads go through DbUtils.query with a row mapper, and single-row results go
 * through getOne, which turns an empty list into the NO_DATA_FOUND error. Whether a note is loaded
 * is decided by the NOTE_LOADED and NOTE_NOT_LOADED subqueries. Percentages and deadline flags are
 * worked out in Java from counts and the earliest open deadline. Every write stamps the session's
 * system user.
 */
package obvatia.dal.delivery;

import java.sql.Date;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.List;

import obvatia.bl.delivery.NumberOfNotesAndContainersDTO;
import obvatia.bl.session.ServerSessionMgr;
import obvatia.dal.DbUtils;
import obvatia.exceptions.ExceptionHandlerServer;
import obvatia.exceptions.ServerArchipelException;
import obvatia.rest.dtos.DeadlineDetailsFlags;
import obvatia.rest.dtos.DeliveryDayInfo;
import obvatia.rest.dtos.truckload.DeliveryNoteDetailsForMoveContainer;
import obvatia.rest.dtos.truckload.TruckLoadManagerPNContainer;
import obvatia.rest.dtos.truckload.TruckLoadManagerRouteInfo;
import obvatia.rest.dtos.truckload.TruckLoadRouteDetails;
import obvatia.rest.dtos.truckload.UnlinkedContainersAndNotesInfo;
import obvatia.rest.dtos.truckload.UnlinkedNote;

import org.springframework.stereotype.Repository;

/**
 * The loading of trucks: delivery notes (PACKINGNOTE) on route controls, their containers
 * (PACKINGNOTECONTAINER, LOADED 'Y' once on the truck) and the visits (STOP) they belong to.
 */
@Repository
public class PDTruckLoad {

	/**
	 * A deadline this many minutes away or less is flagged as passing soon.
	 */
	private static final long DEADLINE_SOON_MINUTES = 60;

	/**
	 * Joins each note to its delivery point and that point's customer; queries built on it use the
	 * aliases pn, dp and c.
	 */
	private static final String FROM_NOTE = " from PACKINGNOTE pn join DELIVERYPOINT dp on dp.DELIVERYPOINT_ID = pn.DELIVERYPOINT_ID join CUSTOMER c on c.CUSTOMER_ID = dp.CUSTOMER_ID";
	/**
	 * True when the note (alias pn) has at least one container with LOADED 'Y'. A note without
	 * containers fails both this test and NOTE_NOT_LOADED.
	 */
	private static final String NOTE_LOADED = "exists (select 1 from PACKINGNOTECONTAINER pc where pc.PACKINGNOTE_ID = pn.PACKINGNOTE_ID and pc.LOADED = 'Y')";
	private static final String NOTE_NOT_LOADED = "exists (select 1 from PACKINGNOTECONTAINER pc where pc.PACKINGNOTE_ID = pn.PACKINGNOTE_ID and pc.LOADED = 'N')";

	public DeliveryNoteDetailsForMoveContainer getDeliveryNoteDetailsForMoveContainer(long packingNoteID) throws ServerArchipelException {
		// One note with its customer, delivery point and route. The left join keeps a note that
		// has no route, whose route number then reads as 0.
		List<DeliveryNoteDetailsForMoveContainer> list = DbUtils.query("select pn.PACKINGNOTE_ID, pn.NOTENUMBER, c.CUSTOMER_ID, c.CUSTOMERNUMBER, c.NAME, dp.DELIVERYPOINT_ID, dp.CODE, pn.DELIVERYDATE, pn.ROUTECONTROL_ID, r.ROUTENUMBER, pn.STOPNUMBER"
				+ FROM_NOTE + " left join ROUTE r on r.ROUTE_ID = pn.ROUTE_ID where pn.PACKINGNOTE_ID = ?", rs -> {
			DeliveryNoteDetailsForMoveContainer note = new DeliveryNoteDetailsForMoveContainer();
			note.setPackingNoteID(rs.getLong(1));
			note.setNoteNumber(rs.getLong(2));
			note.setCustomerID(rs.getLong(3));
			note.setCustomerNumber(rs.getLong(4));
			note.setCustomerName(rs.getString(5));
			note.setDeliveryPointID(rs.getLong(6));
			note.setDeliveryPointCode(rs.getString(7));
			note.setDeliveryDate(getTime(rs.getDate(8)));
			note.setRouteControlID(rs.getLong(9));
			note.setRouteNumber(rs.getInt(10));
			note.setStopNumber(rs.getInt(11));
			return note;
		}, packingNoteID);
		// An unknown note ID raises NO_DATA_FOUND through getOne.
		return getOne(list);
	}

	/**
	 * The open route controls on the note's delivery date, other than its own, that visit the
	 * customer's delivery point: by a stop that exists, or when planned by an active route stop.
	 */
	public List<TruckLoadManagerRouteInfo> getPossibleVisitsForMoveContainer(long customerID, long deliveryPointID, long packingNoteID, boolean planned) throws ServerArchipelException {
		// Planned visits come from route stops active on the note's delivery date: the active date
		// is on or before it, and the inactive date is after it or absent. Otherwise they come
		// from stops already created on the route control. For example, a route stop that becomes
		// inactive on the delivery date itself is left out.
		String visit = planned
				? " join ROUTESTOP s on s.ROUTE_ID = rc.ROUTE_ID and s.ACTIVEDATE <= pn.DELIVERYDATE and (s.INACTIVEDATE is null or s.INACTIVEDATE > pn.DELIVERYDATE)"
				: " join STOP s on s.ROUTECONTROL_ID = rc.ROUTECONTROL_ID";
		// coalesce keeps an unlinked note's null route control from making the <> comparison
		// unknown, which would drop every row; with 0, every open route control on that date
		// qualifies.
		return DbUtils.query("select rc.ROUTECONTROL_ID, r.ROUTENUMBER, r.DESCRIPTION, rc.DRIVINGDATE, s.STOPNUMBER from PACKINGNOTE pn"
				+ " join ROUTECONTROL rc on rc.DRIVINGDATE = pn.DELIVERYDATE and rc.ROUTECONTROL_ID <> coalesce(pn.ROUTECONTROL_ID, 0) and rc.TRUCKCLOSED = 'N'"
				+ " join ROUTE r on r.ROUTE_ID = rc.ROUTE_ID" + visit
				+ " where pn.PACKINGNOTE_ID = ? and s.CUSTOMER_ID = ? and s.DELIVERYPOINT_ID = ? order by r.ROUTENUMBER, s.STOPNUMBER", rs -> {
			TruckLoadManagerRouteInfo info = new TruckLoadManagerRouteInfo();
			info.setRouteControlID(rs.getLong(1));
			info.setRouteNumber(rs.getInt(2));
			info.setRouteDescription(rs.getString(3));
			info.setDrivingDate(getTime(rs.getDate(4)));
			info.setStopNumber(rs.getInt(5));
			info.setPlanned(planned);
			return info;
		}, packingNoteID, customerID, deliveryPointID);
	}

	public UnlinkedContainersAndNotesInfo getNumberOfUnlinkedContainersAndNotes() throws ServerArchipelException {
		// Returns one row with two scalar subqueries. Containers are counted through their notes,
		// so an unlinked note with three containers adds 3 to the first count and 1 to the second.
		return getOne(DbUtils.query("select (select count(*) from PACKINGNOTECONTAINER pc join PACKINGNOTE pn on pn.PACKINGNOTE_ID = pc.PACKINGNOTE_ID where pn.ROUTECONTROL_ID is null),"
				+ " (select count(*) from PACKINGNOTE where ROUTECONTROL_ID is null)", rs -> {
			UnlinkedContainersAndNotesInfo info = new UnlinkedContainersAndNotesInfo();
			info.setNumberOfUnlinkedContainers(rs.getInt(1));
			info.setNumberOfUnlinkedNotes(rs.getInt(2));
			return info;
		}));
	}

	/**
	 * Notes of the route control with some containers loaded and some not.
	 */
	public int getNumberOfPartiallyLoadedNotes(long routeControlID) throws ServerArchipelException {
		// Both conditions must hold, so a note whose containers are all loaded, none loaded, or
		// that has no containers is not counted.
		return getOne(DbUtils.query("select count(*) from PACKINGNOTE pn where pn.ROUTECONTROL_ID = ? and " + NOTE_LOADED + " and " + NOTE_NOT_LOADED,
				rs -> rs.getInt(1), routeControlID));
	}

	/**
	 * The driving dates from today on, with the containers of their route controls (completed =
	 * loaded) and the flag of the earliest deadline of a note still to load on an open truck.
	 */
	public List<DeliveryDayInfo> getDeliveryDays() throws ServerArchipelException {
		// Day names use the current session's locale, and the pattern gives the full weekday name.
		SimpleDateFormat dayName = new SimpleDateFormat("EEEE", ServerSessionMgr.getCurrentSession().getLocale());
		// Left joins keep route controls without notes or containers, which then count 0 of 0.
		// count(case ...) counts only loaded containers, because the case yields null otherwise.
		// Rows are grouped by date, so all route controls driving on the same day are summed
		// together.
		return DbUtils.query("select rc.DRIVINGDATE, count(case when pc.LOADED = 'Y' then 1 end), count(pc.PACKINGNOTECONTAINER_ID),"
				+ " min(case when pc.LOADED = 'N' and rc.TRUCKCLOSED = 'N' then pn.DEADLINE end)"
				+ " from ROUTECONTROL rc left join PACKINGNOTE pn on pn.ROUTECONTROL_ID = rc.ROUTECONTROL_ID left join PACKINGNOTECONTAINER pc on pc.PACKINGNOTE_ID = pn.PACKINGNOTE_ID"
				+ " where rc.DRIVINGDATE >= CURRENT_DATE group by rc.DRIVINGDATE order by rc.DRIVINGDATE", rs -> {
			DeliveryDayInfo day = new DeliveryDayInfo();
			day.setDeliveryDate(getTime(rs.getDate(1)));
			day.setDayName(dayName.format(rs.getDate(1)));
			day.setCompletedItems(rs.getInt(2));
			day.setTotalItems(rs.getInt(3));
			// For example, 3 of 8 containers loaded gives 37.5.
			day.setPercentage(getPercentage(day.getCompletedItems(), day.getTotalItems()));
			// The fourth column is the earliest deadline of a note that still has an unloaded
			// container on a truck that is not closed. It is null when there is none, which gives
			// no flag.
			day.setDeadlineFlag(getDeadlineFlag(rs.getTimestamp(4)));
			return day;
		});
	}

	public List<TruckLoadManagerPNContainer> getPackingNoteContainersPerRoute(long routeControlID, boolean showOnlyPacked) throws ServerArchipelException {
		// showOnlyPacked adds a filter on PACKED. Either way, the rows run by stop number, note
		// number and container code.
		return DbUtils.query("select pc.PACKINGNOTECONTAINER_ID, pn.PACKINGNOTE_ID, pn.NOTENUMBER, ct.CONTAINER_ID, ct.IDCODE, c.CUSTOMERNUMBER, c.NAME, pn.STOPNUMBER, pc.PACKED, pc.LOADED"
				+ FROM_NOTE + " join PACKINGNOTECONTAINER pc on pc.PACKINGNOTE_ID = pn.PACKINGNOTE_ID join CONTAINER ct on ct.CONTAINER_ID = pc.CONTAINER_ID"
				+ " where pn.ROUTECONTROL_ID = ?" + (showOnlyPacked ? " and pc.PACKED = 'Y'" : "") + " order by pn.STOPNUMBER, pn.NOTENUMBER, ct.IDCODE", rs -> {
			TruckLoadManagerPNContainer container = new TruckLoadManagerPNContainer();
			container.setPackingNoteContainerID(rs.getLong(1));
			container.setPackingNoteID(rs.getLong(2));
			container.setNoteNumber(rs.getLong(3));
			container.setContainerID(rs.getLong(4));
			container.setContainerIDCode(rs.getString(5));
			container.setCustomerNumber(rs.getLong(6));
			container.setCustomerName(rs.getString(7));
			container.setStopNumber(rs.getInt(8));
			container.setPacked("Y".equals(rs.getString(9)));
			container.setLoaded("Y".equals(rs.getString(10)));
			return container;
		}, routeControlID);
	}

	public List<UnlinkedNote> getUnlinkedNotes() throws ServerArchipelException {
		// The container count is a correlated subquery, so a note without containers shows 0
		// instead of dropping out.
		return DbUtils.query("select pn.PACKINGNOTE_ID, pn.NOTENUMBER, c.CUSTOMERNUMBER, c.NAME, dp.CODE, pn.DELIVERYDATE,"
				+ " (select count(*) from PACKINGNOTECONTAINER pc where pc.PACKINGNOTE_ID = pn.PACKINGNOTE_ID)"
				+ FROM_NOTE + " where pn.ROUTECONTROL_ID is null order by pn.DELIVERYDATE, pn.NOTENUMBER", rs -> {
			UnlinkedNote note = new UnlinkedNote();
			note.setPackingNoteID(rs.getLong(1));
			note.setNoteNumber(rs.getLong(2));
			note.setCustomerNumber(rs.getLong(3));
			note.setCustomerName(rs.getString(4));
			note.setDeliveryPointCode(rs.getString(5));
			note.setDeliveryDate(getTime(rs.getDate(6)));
			note.setNumberOfContainers(rs.getInt(7));
			return note;
		});
	}

	/**
	 * Notes of the route control with no container loaded, and its containers not loaded.
	 */
	public NumberOfNotesAndContainersDTO getNumberOfNotLoadedNotesOrContainers(long routeControlID) throws ServerArchipelException {
		// not NOTE_LOADED also holds for notes with no containers, so those count as not loaded.
		// The route control is bound twice, once for each subquery.
		return getOne(DbUtils.query("select (select count(*) from PACKINGNOTE pn where pn.ROUTECONTROL_ID = ? and not " + NOTE_LOADED + "),"
				+ " (select count(*) from PACKINGNOTECONTAINER pc join PACKINGNOTE pn on pn.PACKINGNOTE_ID = pc.PACKINGNOTE_ID where pn.ROUTECONTROL_ID = ? and pc.LOADED = 'N')", rs -> {
			NumberOfNotesAndContainersDTO dto = new NumberOfNotesAndContainersDTO();
			dto.setNumberOfNotes(rs.getInt(1));
			dto.setNumberOfContainers(rs.getInt(2));
			return dto;
		}, routeControlID, routeControlID));
	}

	/**
	 * The route controls driving on deliveryDate (closed ones only when showLoaded), or, when
	 * deliveryDate is null, the one route control routeControlID.
	 */
	public List<TruckLoadRouteDetails> getRoutesDetails(Date deliveryDate, boolean showLoaded, long routeControlID) throws ServerArchipelException {
		// With a null deliveryDate, the query selects one route control by ID and showLoaded has
		// no effect. Otherwise it selects all route controls of that date, and includes closed
		// ones only when showLoaded is set. The bound parameter below follows the same choice.
		String where = deliveryDate == null ? "rc.ROUTECONTROL_ID = ?" : "rc.DRIVINGDATE = ?" + (showLoaded ? "" : " and rc.TRUCKCLOSED = 'N'");
		// The last subquery gives the earliest deadline among the route control's notes that still
		// have an unloaded container.
		return DbUtils.query("select rc.ROUTECONTROL_ID, r.ROUTENUMBER, r.DESCRIPTION, rc.DRIVINGDATE, rc.TRUCKCLOSED,"
				+ " (select count(*) from PACKINGNOTE pn where pn.ROUTECONTROL_ID = rc.ROUTECONTROL_ID),"
				+ " (select count(*) from PACKINGNOTECONTAINER pc join PACKINGNOTE pn on pn.PACKINGNOTE_ID = pc.PACKINGNOTE_ID where pn.ROUTECONTROL_ID = rc.ROUTECONTROL_ID),"
				+ " (select count(*) from PACKINGNOTECONTAINER pc join PACKINGNOTE pn on pn.PACKINGNOTE_ID = pc.PACKINGNOTE_ID where pn.ROUTECONTROL_ID = rc.ROUTECONTROL_ID and pc.LOADED = 'Y'),"
				+ " (select min(pn.DEADLINE) from PACKINGNOTE pn where pn.ROUTECONTROL_ID = rc.ROUTECONTROL_ID and " + NOTE_NOT_LOADED + ")"
				+ " from ROUTECONTROL rc join ROUTE r on r.ROUTE_ID = rc.ROUTE_ID where " + where + " order by r.ROUTENUMBER", rs -> {
			TruckLoadRouteDetails details = new TruckLoadRouteDetails();
			details.setRouteControlID(rs.getLong(1));
			details.setRouteNumber(rs.getInt(2));
			details.setRouteDescription(rs.getString(3));
			details.setDeliveryDate(getTime(rs.getDate(4)));
			details.setClosed("Y".equals(rs.getString(5)));
			details.setNumberOfNotes(rs.getInt(6));
			details.setTotalContainers(rs.getInt(7));
			details.setLoadedContainers(rs.getInt(8));
			details.setPercentage(getPercentage(details.getLoadedContainers(), details.getTotalContainers()));
			// A closed truck never gets a deadline flag, whatever its notes' deadlines are.
			details.setDeadlineFlag(details.isClosed() ? DeadlineDetailsFlags.NO_FLAG : getDeadlineFlag(rs.getTimestamp(9)));
			return details;
		}, deliveryDate == null ? routeControlID : deliveryDate);
	}

	/**
	 * Whether the truck of the route control is closed; an unknown route control raises 1403.
	 */
	public boolean isTruckClosed(long routeControlID) throws ServerArchipelException {
		// Any TRUCKCLOSED value other than "Y" reads as open.
		return getOne(DbUtils.query("select TRUCKCLOSED from ROUTECONTROL where ROUTECONTROL_ID = ?", rs -> "Y".equals(rs.getString(1)), routeControlID));
	}

	public void setTruckClosed(long routeControlID, boolean closed) throws ServerArchipelException {
		DbUtils.update("update ROUTECONTROL set TRUCKCLOSED = ?, SYSTEMUSER_ID = ?, TIMESTAMP = CURRENT_TIMESTAMP where ROUTECONTROL_ID = ?", closed ? "Y" : "N", ServerSessionMgr.getCurrentSysUserID(), routeControlID);
	}

	/**
	 * The stop of the route control at the delivery point; 0 when there is none.
	 */
	public long getStopID(long routeControlID, long customerID, long deliveryPointID) throws ServerArchipelException {
		List<Long> ids = DbUtils.query("select STOP_ID from STOP where ROUTECONTROL_ID = ? and CUSTOMER_ID = ? and DELIVERYPOINT_ID = ?", rs -> rs.getLong(1), routeControlID, customerID, deliveryPointID);
		// The query has no order, so when several stops match, which one comes first is not fixed;
		// an empty result gives 0.
		return ids.isEmpty() ? 0 : ids.get(0);
	}

	/**
	 * A new stop of the route control at the delivery point, numbered as the route's route stop
	 * there (0 when the route has none).
	 */
	public long createStop(long routeControlID, long customerID, long deliveryPointID) throws ServerArchipelException {
		// The ID is taken from the sequence first, so it can be returned after the insert.
		long stopID = getOne(DbUtils.query("select next value for SEQ_STOP", rs -> rs.getLong(1)));
		// The insert-select takes the route from the route control. The stop number is the highest
		// STOPNUMBER among the route's route stops for this customer and delivery point, whatever
		// their active dates, or 0 if there are none.
		DbUtils.update("insert into STOP (STOP_ID, ROUTECONTROL_ID, CUSTOMER_ID, DELIVERYPOINT_ID, STOPNUMBER, SYSTEMUSER_ID)"
				+ " select ?, rc.ROUTECONTROL_ID, ?, ?, coalesce((select max(rs.STOPNUMBER) from ROUTESTOP rs where rs.ROUTE_ID = rc.ROUTE_ID and rs.CUSTOMER_ID = ? and rs.DELIVERYPOINT_ID = ?), 0), ?"
				+ " from ROUTECONTROL rc where rc.ROUTECONTROL_ID = ?", stopID, customerID, deliveryPointID, customerID, deliveryPointID, ServerSessionMgr.getCurrentSysUserID(), routeControlID);
		return stopID;
	}

	/**
	 * Links the note to the route control and stop, or unlinks it when both are null; either way
	 * its containers are no longer loaded. An unknown note raises 1403.
	 */
	public void updatePackingNoteRoute(long packingNoteID, Long routeControlID, Long stopID) throws ServerArchipelException {
		// Read once so that both updates carry the same system user.
		long sysUserID = ServerSessionMgr.getCurrentSysUserID();
		// ROUTE_ID and STOPNUMBER are derived: a null routeControlID gives a null ROUTE_ID, and a
		// null or unknown stop gives stop number 0. Each nullable ID is bound twice, once for its
		// column and once for its subquery.
		if (DbUtils.update("update PACKINGNOTE set ROUTECONTROL_ID = ?, ROUTE_ID = (select ROUTE_ID from ROUTECONTROL where ROUTECONTROL_ID = ?), STOP_ID = ?,"
				+ " STOPNUMBER = coalesce((select STOPNUMBER from STOP where STOP_ID = ?), 0), SYSTEMUSER_ID = ?, TIMESTAMP = CURRENT_TIMESTAMP where PACKINGNOTE_ID = ?",
				routeControlID, routeControlID, stopID, stopID, sysUserID, packingNoteID) == 0)
			ExceptionHandlerServer.handle(new SQLException("", "", ExceptionHandlerServer.NO_DATA_FOUND));
		// Runs only once the note has been found, and touches only containers marked loaded. After
		// any link or unlink, every container of the note counts as not loaded.
		DbUtils.update("update PACKINGNOTECONTAINER set LOADED = 'N', SYSTEMUSER_ID = ?, TIMESTAMP = CURRENT_TIMESTAMP where PACKINGNOTE_ID = ? and LOADED = 'Y'", sysUserID, packingNoteID);
	}

	/**
	 * Unlinks the notes of the route control that have no container loaded; returns how many.
	 */
	public int unlinkNotLoadedNotes(long routeControlID) throws ServerArchipelException {
		// not NOTE_LOADED also matches notes with no containers, so those are unlinked too; the
		// result is the number of updated rows.
		return DbUtils.update("update PACKINGNOTE pn set ROUTECONTROL_ID = null, ROUTE_ID = null, STOP_ID = null, STOPNUMBER = 0, SYSTEMUSER_ID = ?, TIMESTAMP = CURRENT_TIMESTAMP"
				+ " where pn.ROUTECONTROL_ID = ? and not " + NOTE_LOADED, ServerSessionMgr.getCurrentSysUserID(), routeControlID);
	}

	/**
	 * Milliseconds since the epoch, with null mapped to 0.
	 */
	private static long getTime(Date date) {
		return date == null ? 0 : date.getTime();
	}

	private static double getPercentage(int part, int total) {
		// An empty route control or day gives 0 instead of dividing by zero; for example, 2 of 5
		// gives 40.0.
		return total == 0 ? 0 : part * 100.0 / total;
	}

	private static DeadlineDetailsFlags getDeadlineFlag(Timestamp deadline) {
		if (deadline == null)
			return DeadlineDetailsFlags.NO_FLAG;
		// The deadline is compared with the current clock. One already past is flagged as passed,
		// and one at most 60 minutes (3,600,000 ms) ahead as passing soon: 45 minutes away is
		// flagged, 90 minutes away is not.
		long now = System.currentTimeMillis();
		if (deadline.getTime() < now)
			return DeadlineDetailsFlags.DEADLINE_PASSED;
		if (deadline.getTime() - now <= DEADLINE_SOON_MINUTES * 60000)
			return DeadlineDetailsFlags.DEADLINE_TO_PASS_SOON;
		return DeadlineDetailsFlags.NO_FLAG;
	}

	/**
	 * The first row of list; an empty list raises 1403.
	 */
	private static <T> T getOne(List<T> list) throws ServerArchipelException {
		if (list.isEmpty())
			ExceptionHandlerServer.handle(new SQLException("", "", ExceptionHandlerServer.NO_DATA_FOUND));
		return list.get(0);
	}
}
