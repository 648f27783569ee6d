package obvatia.dal.delivery;

import java.util.List;

import obvatia.bl.session.ServerSessionMgr;
import obvatia.dal.DbUtils;
import obvatia.exceptions.ServerArchipelException;

import org.springframework.stereotype.Repository;

/**
 * The consignment notes of a closed truck: one per delivery point that its notes go to.
 */
@Repository
public class PDConsignmentNote {

	public List<Long> getConsignmentNotesForRouteControl(long routeControlID) throws ServerArchipelException {
		return DbUtils.query("select CONSIGNMENTNOTE_ID from CONSIGNMENTNOTE where ROUTECONTROL_ID = ? order by CONSIGNMENTNOTE_ID", rs -> rs.getLong(1), routeControlID);
	}

	/**
	 * One consignment note for each delivery point of the route control's notes, set on those notes.
	 */
	public void createConsignmentNotes(long routeControlID) throws ServerArchipelException {
		DbUtils.update("insert into CONSIGNMENTNOTE (CONSIGNMENTNOTE_ID, ROUTECONTROL_ID, DELIVERYPOINT_ID, SYSTEMUSER_ID)"
				+ " select next value for SEQ_CONSIGNMENTNOTE, ?, DELIVERYPOINT_ID, ? from (select distinct DELIVERYPOINT_ID from PACKINGNOTE where ROUTECONTROL_ID = ?)",
				routeControlID, ServerSessionMgr.getCurrentSysUserID(), routeControlID);
		DbUtils.update("update PACKINGNOTE pn set CONSIGNMENTNOTE_ID = (select c.CONSIGNMENTNOTE_ID from CONSIGNMENTNOTE c where c.ROUTECONTROL_ID = pn.ROUTECONTROL_ID and c.DELIVERYPOINT_ID = pn.DELIVERYPOINT_ID)"
				+ " where pn.ROUTECONTROL_ID = ?", routeControlID);
	}

	/**
	 * Takes the route control's consignment notes off its notes and deletes them.
	 */
	public void removeConsignmentNotes(long routeControlID) throws ServerArchipelException {
		DbUtils.update("update PACKINGNOTE set CONSIGNMENTNOTE_ID = null where CONSIGNMENTNOTE_ID in (select CONSIGNMENTNOTE_ID from CONSIGNMENTNOTE where ROUTECONTROL_ID = ?)", routeControlID);
		DbUtils.update("delete from CONSIGNMENTNOTE where ROUTECONTROL_ID = ?", routeControlID);
	}
}
