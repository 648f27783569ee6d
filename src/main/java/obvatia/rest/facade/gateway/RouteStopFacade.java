package obvatia.rest.facade.gateway;

import obvatia.rest.dtos.gateway.ABSRestReponseEntity;
import obvatia.rest.dtos.gateway.RouteStopTimeRequestDTO;
import obvatia.rest.dtos.gateway.RouteStopTimeResponseDTO;
import obvatia.rest.gateway.RouteStopRestService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Component;

/**
 * Group2 - Interface Group - Module Gateway - Route Stop
 */
@Component
public class RouteStopFacade extends RestFacade {

	/**
	 * Group2 - Interface Group - Module Gateway - Route Stop 
	 */
	@Autowired
	private RouteStopRestService routeStopRestService;
	
	/**
	 * Group2 - Interface Group - Module Gateway - Routestop
	 * @param request
	 * @return RouteStopTimeResponseDTO
	 */
	public ResponseEntity<ABSRestReponseEntity> modifyRouteStopTime(RouteStopTimeRequestDTO request){
		// Initialize the response object.
		RouteStopTimeResponseDTO response = new RouteStopTimeResponseDTO();
		// The request is forwarded without any check. Whatever the service throws becomes the
		// inherited error response.
		try {
			// call the service on Rest Service Layers.
			response = this.routeStopRestService.modifyRouteStopTime(request);		
		} catch (Exception e) {			
			return this.getRestErrorResponse(e);
		}
	    // Modifying a route stop time answers 200 OK, with the service's RouteStopTimeResponseDTO
	    // as the body.
	    return  new ResponseEntity<ABSRestReponseEntity>(response, HttpStatus.OK);	 
	}
}
