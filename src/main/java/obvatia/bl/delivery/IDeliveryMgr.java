package obvatia.bl.delivery;

import obvatia.dto.unf.StartMyDayDTO;
import obvatia.exceptions.ServerArchipelException;

/**
 * Delivery work on route controls.
 */
public interface IDeliveryMgr {

	/**
	 * The route control of a plant's route on a driving date (a long date, see ABSDateUtils);
	 * null when there is none.
	 */
	StartMyDayDTO getRouteControlForStartMyDay(String plantCode, int routeNumber, long drivingDate) throws ServerArchipelException;

	/**
	 * Records the driver and the time (a long timestamp) at which the route's day started.
	 */
	void writeStartMyDayData(long routeControlID, String username, long timestamp) throws ServerArchipelException;
}
