/*
 * Applies a batch of route-stop timing updates received through the gateway. Each entry is first
 * resolved to a plant, a driving day, an active route and a currently active stop. When the entry
 * also names a customer and a delivery point, the matching route stops get their delivery-point
 * opening hours and their travel and service minutes written. Validation failures raise
 * RestPreconditionFailedException or RestBadRequestException carrying a code, which ends the whole
 * batch.
 */
package obvatia.rest.gateway;

import obvatia.bl.GenericService;
import obvatia.bl.HelperService;
import obvatia.bl.customer.Day;
import obvatia.bl.customer.DeliveryPoint;
import obvatia.bl.customer.DeliveryPointOpeningHour;
import obvatia.bl.delivery.Route;
import obvatia.bl.delivery.RouteStop;
import obvatia.dal.customer.PDDeliveryPoint;
import obvatia.dal.customer.PDDeliveryPointOpeningHour;
import obvatia.dal.delivery.PDRoute;
import obvatia.dal.delivery.PDRouteStop;
import obvatia.exceptions.ServerArchipelException;
import obvatia.rest.dtos.gateway.RouteStopTimeRequestDTO;
import obvatia.rest.dtos.gateway.RouteStopTimeResponseDTO;
import obvatia.rest.dtos.gateway.RouteStopTimeTypeDTO;
import obvatia.rest.exception.gateway.RestBadRequestException;
import obvatia.rest.exception.gateway.RestPreconditionFailedException;
import obvatia.util.ABSDateUtils;

import java.sql.Date;
import java.sql.Time;
import java.time.LocalDate;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class RouteStopRestService extends GenericService {
	@Autowired
	private PDDeliveryPoint pdDeliveryPoint;
	@Autowired
	private PDRouteStop pdRouteStop;
	@Autowired
	private PDDeliveryPointOpeningHour pdDelPointOpeningHour;
	@Autowired
	private PDRoute pdRoute;
	@Autowired
	private RestServicesCommonMethods restServicesCommonMethods;

	/**
	 * Entries are processed in list order, and an exception from any entry stops the loop, so "OK"
	 * is only returned after every entry has passed.
	 */
	public RouteStopTimeResponseDTO modifyRouteStopTime(RouteStopTimeRequestDTO request) throws Exception {
		List<RouteStopTimeTypeDTO> routeStopTimeList = request.getRouteStopTime();
		for (RouteStopTimeTypeDTO routeStopTimeType : routeStopTimeList) {
			processRouteStopTime(routeStopTimeType);
		}

		RouteStopTimeResponseDTO response = new RouteStopTimeResponseDTO();
		response.setErrorCode("OK");
		return response;
	}

	private void processRouteStopTime(RouteStopTimeTypeDTO request) throws Exception {
		long plantID = restServicesCommonMethods.validatePlant(request.getPlantCode());
		long dayID = restServicesCommonMethods.validateDay(request.getDayNumber());
		Route route = validateRoute(request.getRouteNumber(), plantID, dayID);
		RouteStop routeStop = validateStop(request.getStopNumber(), route.getID());

		// Without both a positive customer number and a non-empty delivery point code, the entry
		// is only validated and nothing is written.
		if (request.getCustomerNumber() > 0l && request.getDeliveryPointCode() != null && !request.getDeliveryPointCode().isEmpty()){
			// get the customer ID
			long customerID = restServicesCommonMethods.validateCustomer(request.getCustomerNumber(), true, false, null, false);
			// get the delivery point
			DeliveryPoint deliveryPoint = restServicesCommonMethods.validateDeliveryPoint(request.getDeliveryPointCode(), customerID, true, true, routeStop.getID());

			List<RouteStop> routeStopsList = pdRouteStop.getRouteStopForCustRouteDelPoint(routeStop.getStopNumber(), route.getID(), customerID, deliveryPoint);
			if (routeStopsList != null && !routeStopsList.isEmpty()) {
				int noOfRSNotBelongingToCust = 0;
				for (RouteStop rs: routeStopsList) {
					// Stops owned by another customer are skipped. If every returned stop belongs
					// to another customer, the counter reaches the list size on the last one and
					// RSC005 is thrown.
					if (customerID > -1 && rs.getCustomer().getID() != customerID) {
						noOfRSNotBelongingToCust++;
						if (noOfRSNotBelongingToCust == routeStopsList.size())
							throw new RestPreconditionFailedException("RSC005");
						else
							continue;
					}
					if (request.getOpeningHours() != null || request.getClosingHours() != null) {
						Time openingHours = null;
						Time closingHours = null;
						if (request.getOpeningHours() != null) {
							// Drops the seconds of HHmmss before validation, e.g. 134530 becomes 134500.
							openingHours = restServicesCommonMethods.validateTime(request.getOpeningHours() / 100l * 100l);
							// Opening hours require closing hours that are not earlier, compared
							// on the raw HHmmss values before the seconds are dropped; for
							// example, opening 080000 with closing 073000 gives RSC009.
							if (request.getClosingHours() == null || request.getClosingHours() < request.getOpeningHours())
								throw new RestPreconditionFailedException("RSC009");
						}
						if (request.getClosingHours() != null) {
							closingHours = restServicesCommonMethods.validateTime(request.getClosingHours() / 100l * 100l);
							// The opening-hour record is written only in this branch, since
							// opening hours without closing hours have already thrown. When only
							// closing hours are given, the opening time is set to the same value.
							if (request.getOpeningHours() == null)
								openingHours =  closingHours;
							
							long deliveryPointIDToBeUpdated = getDeliveryPointIDToBeUpdated(deliveryPoint, rs);
							
							DeliveryPointOpeningHour deliveryPointOpeningHour = new DeliveryPointOpeningHour();
							deliveryPointOpeningHour.setDeliveryPoint(new DeliveryPoint(deliveryPointIDToBeUpdated));
							// The record is keyed on the route's driving day, not on the day
							// number from the request.
							deliveryPointOpeningHour.setDay(new Day(route.getDrivingDay()));
							pdDelPointOpeningHour.createOrUpdateInfoForWS(deliveryPointOpeningHour, openingHours, closingHours);

						}
					}
					// A missing value is passed as 0, so sending only one of the two still
					// overwrites the other with 0.
					if (request.getTravelMinutes() != null || request.getServiceMinutes() != null)
						pdRouteStop.updateTravelAndServiceMinutes(rs.getID(), request.getTravelMinutes() != null ? request.getTravelMinutes().intValue() : 0,
								                             request.getServiceMinutes() != null ? request.getServiceMinutes().intValue() : 0);
				}
			}
		}
	}


	/**
	 * Finds the route by route number, plant and driving day. A failed lookup maps to RSC001, an
	 * inactive route to RSC002, and a null route number to RSC007.
	 */
	private Route validateRoute(Long routeNumber, long plantID, long dayID) throws RestPreconditionFailedException, RestBadRequestException {
		if (routeNumber != null) {
			try {
				long routeID = HelperService.getIDByCode("ROUTE", "ROUTE_ID", 3, new String[]{"ROUTENUMBER", "PLANT_ID", "DRIVINGDAY_ID"}, new Object[] {routeNumber, plantID, dayID});
				Route route = new Route(routeID);
				pdRoute.loadInfo(route);

				if (!route.isActive())
					throw new RestPreconditionFailedException("RSC002");
				else
					return route;
			} catch (ServerArchipelException e) {
				throw new RestPreconditionFailedException("RSC001");
			}
		} else {
			throw new RestBadRequestException("RSC007");
		}
	}

	private RouteStop validateStop(Long stopNumber, long routeID) throws RestPreconditionFailedException, RestBadRequestException {
		RouteStop routeStop = null;
		if (stopNumber != null) {
			try {
				long routeStopID = HelperService.getIDByCode("ROUTESTOP", "ROUTESTOP_ID", 2, new String[]{"ROUTE_ID","STOPNUMBER"}, new Object[] {routeID, stopNumber});
			routeStop = new RouteStop(routeStopID);
			pdRouteStop.load(routeStop);

			// The stop is rejected with RSC004 when its active date is after today or its inactive
			// date is before today, so it is accepted only on days within that window, both ends
			// included.
			if (ABSDateUtils.compareSQLDates(routeStop.getActiveDate(), Date.valueOf(LocalDate.now())) > 0
					|| ABSDateUtils.compareSQLDates(routeStop.getInactiveDate(), Date.valueOf(LocalDate.now())) < 0)
				throw new RestPreconditionFailedException("RSC004");
			else
				return routeStop;
			} catch (ServerArchipelException e) {
				throw new RestPreconditionFailedException("RSC003");
			}
		} else {
			throw new RestBadRequestException("RSC008");
		}
	}

	/**
	 * Picks the delivery point whose opening hours are written: the requested one when it matches
	 * the stop's, otherwise the stop's own. With no delivery point on the stop, it falls back to
	 * the customer's delivery point as returned by getOnlyUniqueDeliveryPoint, and throws RSCW001
	 * when there is no customer or none is returned.
	 */
	private long getDeliveryPointIDToBeUpdated(DeliveryPoint deliveryPoint, RouteStop rs) throws ServerArchipelException, RestPreconditionFailedException {
		long deliveryPointIDToBeUpdated=-1l;
		if (deliveryPoint != null && rs.getDeliveryPoint() != null && deliveryPoint.getID() == rs.getDeliveryPoint().getID())
			deliveryPointIDToBeUpdated = deliveryPoint.getID();
		else
			if (rs.getDeliveryPoint() != null)
				deliveryPointIDToBeUpdated = rs.getDeliveryPoint().getID();
			else
				if (rs.getCustomer() == null)
					throw new RestPreconditionFailedException("RSCW001");
				else {
					deliveryPoint = pdDeliveryPoint.getOnlyUniqueDeliveryPoint(rs.getCustomer().getID());
					if (deliveryPoint == null)
						throw new RestPreconditionFailedException("RSCW001");
					deliveryPointIDToBeUpdated = deliveryPoint.getID();
				}
		return deliveryPointIDToBeUpdated; 
	}
}
