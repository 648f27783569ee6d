package obvatia.rest.dtos.gateway;

import java.io.Serializable;

/**
 * One route stop of a RouteStopTimeRequestDTO, named by plant, day, route and stop number.
 */
public class RouteStopTimeTypeDTO implements Serializable {

	/**
	 * The plant of the route.
	 */
	private String plantCode;
	/**
	 * The driving day of the route, 1 = Monday ... 7 = Sunday.
	 */
	private Integer dayNumber;
	private Long routeNumber;
	private Long stopNumber;
	/**
	 * 0 when not given: then nothing is changed.
	 */
	private long customerNumber;
	private String deliveryPointCode;
	/**
	 * Hours as HHmmss, 83000 for half past eight; the seconds are dropped.
	 */
	private Long openingHours;
	private Long closingHours;
	private Integer travelMinutes;
	private Integer serviceMinutes;

	public String getPlantCode() {
		return plantCode;
	}

	public void setPlantCode(String plantCode) {
		this.plantCode = plantCode;
	}

	public Integer getDayNumber() {
		return dayNumber;
	}

	public void setDayNumber(Integer dayNumber) {
		this.dayNumber = dayNumber;
	}

	public Long getRouteNumber() {
		return routeNumber;
	}

	public void setRouteNumber(Long routeNumber) {
		this.routeNumber = routeNumber;
	}

	public Long getStopNumber() {
		return stopNumber;
	}

	public void setStopNumber(Long stopNumber) {
		this.stopNumber = stopNumber;
	}

	public long getCustomerNumber() {
		return customerNumber;
	}

	public void setCustomerNumber(long customerNumber) {
		this.customerNumber = customerNumber;
	}

	public String getDeliveryPointCode() {
		return deliveryPointCode;
	}

	public void setDeliveryPointCode(String deliveryPointCode) {
		this.deliveryPointCode = deliveryPointCode;
	}

	public Long getOpeningHours() {
		return openingHours;
	}

	public void setOpeningHours(Long openingHours) {
		this.openingHours = openingHours;
	}

	public Long getClosingHours() {
		return closingHours;
	}

	public void setClosingHours(Long closingHours) {
		this.closingHours = closingHours;
	}

	public Integer getTravelMinutes() {
		return travelMinutes;
	}

	public void setTravelMinutes(Integer travelMinutes) {
		this.travelMinutes = travelMinutes;
	}

	public Integer getServiceMinutes() {
		return serviceMinutes;
	}

	public void setServiceMinutes(Integer serviceMinutes) {
		this.serviceMinutes = serviceMinutes;
	}
}
