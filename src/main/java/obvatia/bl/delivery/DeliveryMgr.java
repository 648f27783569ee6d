/*
 * Serves the start-my-day step of a route: it looks up the route control of a plant's route on a
 * driving date and turns it into a DTO, and it later stamps that route control with the user and
 * time that started the day. Both methods go through the injected PDRouteControl.
 */
package obvatia.bl.delivery;

import java.sql.Date;
import java.sql.Timestamp;

import obvatia.bl.billing.RouteControl;
import obvatia.dal.billing.PDRouteControl;
import obvatia.dto.unf.StartMyDayDTO;
import obvatia.exceptions.ServerArchipelException;
import obvatia.util.ABSDateUtils;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DeliveryMgr implements IDeliveryMgr {

	@Autowired
	private PDRouteControl pdRouteControl;

	@Override
	public StartMyDayDTO getRouteControlForStartMyDay(String plantCode, int routeNumber, long drivingDate) throws ServerArchipelException {
		// The long driving date becomes a LocalDate through ABSDateUtils, then a java.sql.Date for
		// the query.
		RouteControl routeControl = pdRouteControl.getRouteControlForRouteNumberAndDate(plantCode, routeNumber,
				Date.valueOf(ABSDateUtils.fromLongToLocalDate(drivingDate)));
		// No route control for that plant, route and date gives null, not an exception.
		if (routeControl == null) {
			return null;
		}
		StartMyDayDTO dto = new StartMyDayDTO();
		dto.setRouteControlId(routeControl.getID());
		dto.setSettlementStatus(routeControl.getSettlementstatus());
		dto.setReview(routeControl.isReview());
		return dto;
	}

	@Override
	public void writeStartMyDayData(long routeControlID, String username, long timestamp) throws ServerArchipelException {
		// The user and the time are written by two separate column updates on the same row.
		pdRouteControl.updateColumn("ROUTECONTROL", "STARTMYDAYUSER", routeControlID, username);
		pdRouteControl.updateColumn("ROUTECONTROL", "STARTMYDAYTIMESTAMP", routeControlID, new Timestamp(timestamp));
	}
}
