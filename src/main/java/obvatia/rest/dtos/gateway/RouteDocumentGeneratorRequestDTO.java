package obvatia.rest.dtos.gateway;

import java.io.Serializable;

/**
 * The route control a generator call is for: plant code, route number and driving date (a long
 * date, see ABSDateUtils). webServiceLogID is set by the generator log (RestLoggerForAutomatedGenerator).
 */
public class RouteDocumentGeneratorRequestDTO implements Serializable {

	private String plantCode;
	private int routeNumber;
	private long drivingDate;
	private long webServiceLogID;

	public String getPlantCode() {
		return plantCode;
	}

	public void setPlantCode(String plantCode) {
		this.plantCode = plantCode;
	}

	public int getRouteNumber() {
		return routeNumber;
	}

	public void setRouteNumber(int routeNumber) {
		this.routeNumber = routeNumber;
	}

	public long getDrivingDate() {
		return drivingDate;
	}

	public void setDrivingDate(long drivingDate) {
		this.drivingDate = drivingDate;
	}

	public long getWebServiceLogID() {
		return webServiceLogID;
	}

	public void setWebServiceLogID(long webServiceLogID) {
		this.webServiceLogID = webServiceLogID;
	}
}
