/*
 * Records start-my-day data on a route control only after checking that the route can still accept
 * it. The route control is looked up by plant, route number and driving date through IDeliveryMgr.
 * A missing record gives 400 and a settled or reviewed one gives 409. Only otherwise are the
 * username and timestamp written against the route control id. The lookup must come first because
 * the write needs that id.
 */
package obvatia.rest.controllers.gateway;

import obvatia.bl.delivery.IDeliveryMgr;
import obvatia.dal.AbsTransactional;
import obvatia.dto.unf.StartMyDayDTO;
import obvatia.exceptions.ServerArchipelException;
import obvatia.rest.controllers.GenericController;
import obvatia.rest.dtos.gateway.GatewayResponseDTO;
import obvatia.util.ABSDateUtils;

import java.sql.Timestamp;
import java.time.LocalDate;
import java.time.LocalDateTime;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.format.annotation.DateTimeFormat;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/gateway/startMyDay")
@AbsTransactional
public class StartMyDayController implements GenericController {
	@Autowired
	private IDeliveryMgr deliveryMgr;

	/**
	 * drivingDate is month first (MMddyyyy), unlike the day-first date in ScanController.
	 * timestamp adds a space and a clock time, so the space must be URL-encoded in the query. All
	 * five parameters are required, and Spring returns 400 if any is missing or fails to parse.
	 */
	@PostMapping(path = "/startMyDayInfo")
	@AbsTransactional(doCommit = true)
	public ResponseEntity<GatewayResponseDTO> startMyDayInfo(@RequestParam(required = true) String plantCode, 
															@RequestParam(required = true) int routeNumber,
															@RequestParam(required = true) @DateTimeFormat(pattern = "MMddyyyy") LocalDate drivingDate,
															@RequestParam(required = true) String username,
															@RequestParam(required = true) @DateTimeFormat(pattern = "MMddyyyy HH:mm:ss") LocalDateTime timestamp)
			throws ServerArchipelException {
		// Get route control
		StartMyDayDTO dto = deliveryMgr.getRouteControlForStartMyDay(plantCode, routeNumber, 
				ABSDateUtils.fromLocalDateToLong(drivingDate));
		// No route control matches the plant, route and date, so nothing is written.
		if (dto == null) {
			// 400 Bad Request
			return new ResponseEntity<>(
					new GatewayResponseDTO("Route Control does not exist!"), 
					HttpStatus.BAD_REQUEST);
		} else {
			// Settlement status 0 or 1 passes, while 2 and above count as settled. Settlement is
			// tested before review, so a route that is both gets the settled message.
			if (dto.getSettlementStatus() > 1) {
				// 409 Conflict
				return new ResponseEntity<>(
						new GatewayResponseDTO("Route is already settled!"), 
						HttpStatus.CONFLICT);
			} else {
				// Before the write, the username is upper-cased in the default locale and trimmed,
				// so ' abc ' and 'ABC' are stored alike. The timestamp goes through
				// Timestamp.valueOf in the default time zone before becoming a long.
				if (dto.isReview()) {
					// 409 Conflict
					return new ResponseEntity<>(
							new GatewayResponseDTO("Route is already reviewed!"), 
							HttpStatus.CONFLICT);
				} else {
					// Store the start my day data for the route control
					deliveryMgr.writeStartMyDayData(dto.getRouteControlId(), 
							username.toUpperCase().trim(), 
							ABSDateUtils.fromTimestampToLong(Timestamp.valueOf(timestamp)));
				}
			}
		}
		// Reached only after the write, since each rejected case has already returned.
		return new ResponseEntity<>(
				new GatewayResponseDTO("OK"), 
				HttpStatus.OK);
	}

}
