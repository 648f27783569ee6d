package obvatia.rest.dtos.gateway;

import java.io.Serializable;
import java.util.List;

/**
 * Opening hours and travel and service minutes of route stops.
 */
public class RouteStopTimeRequestDTO implements Serializable {

	private List<RouteStopTimeTypeDTO> routeStopTime;

	public List<RouteStopTimeTypeDTO> getRouteStopTime() {
		return routeStopTime;
	}

	public void setRouteStopTime(List<RouteStopTimeTypeDTO> routeStopTime) {
		this.routeStopTime = routeStopTime;
	}
}
