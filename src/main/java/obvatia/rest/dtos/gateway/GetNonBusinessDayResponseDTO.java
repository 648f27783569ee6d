package obvatia.rest.dtos.gateway;

/**
 * A non-business day (long date yyyyMMdd) of a customer or, with a department number, of one of
 * its departments, with its close status.
 */
public class GetNonBusinessDayResponseDTO extends NonBusinessDayTypeDTO {

	private Long nonBusinessDay;

	public Long getNonBusinessDay() {
		return nonBusinessDay;
	}

	public void setNonBusinessDay(Long nonBusinessDay) {
		this.nonBusinessDay = nonBusinessDay;
	}
}
