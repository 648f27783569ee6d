/*
 * Exposes one PATCH endpoint that hands a route stop time change, bound from the JSON body, to
 * RouteStopFacade and returns the facade's response entity as is.
 */
package obvatia.rest.controllers.gateway;

import obvatia.dal.AbsTransactional;
import obvatia.rest.controllers.GenericController;
import obvatia.rest.dtos.gateway.ABSRestReponseEntity;
import obvatia.rest.dtos.gateway.RouteStopTimeRequestDTO;
import obvatia.rest.facade.gateway.RouteStopFacade;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PatchMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController("RouteStopControllerForAPIGateway")
@RequestMapping("/gateway/routeStops")
@AbsTransactional
public class RouteStopController implements GenericController {
	@Autowired
	private RouteStopFacade routeStopFacade;

	@PatchMapping(path = "/routeStopTime")
	@AbsTransactional(doCommit = true)
	public ResponseEntity<ABSRestReponseEntity> modifyRouteStopTime(@RequestBody RouteStopTimeRequestDTO request) {
		return routeStopFacade.modifyRouteStopTime(request);
	}

}
