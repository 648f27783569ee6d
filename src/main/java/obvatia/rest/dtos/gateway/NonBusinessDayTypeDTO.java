/*
 * Extends GatewayRequestDTO with a department number and a close status string. Both are nullable
 * and pass through plain accessors with no checks.
 */
package obvatia.rest.dtos.gateway;

public class NonBusinessDayTypeDTO extends GatewayRequestDTO {

    private Long departmentNumber;
	
    private String closeStatus;

	public Long getDepartmentNumber() {
		return departmentNumber;
	}

	public void setDepartmentNumber(Long departmentNumber) {
		this.departmentNumber = departmentNumber;
	}

	public String getCloseStatus() {
		return closeStatus;
	}

	public void setCloseStatus(String closeStatus) {
		this.closeStatus = closeStatus;
	}

}
