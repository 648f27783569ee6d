package obvatia.rest.dtos.gateway;

/**
 * The non-business days of a customer or one of its departments from startDate to endDate
 * (long dates yyyyMMdd).
 */
public class AddModifyRemoveNonBusinessDayTypeDTO extends NonBusinessDayTypeDTO {

	private Long startDate;
	private Long endDate;

	public Long getStartDate() {
		return startDate;
	}

	public void setStartDate(Long startDate) {
		this.startDate = startDate;
	}

	public Long getEndDate() {
		return endDate;
	}

	public void setEndDate(Long endDate) {
		this.endDate = endDate;
	}
}
