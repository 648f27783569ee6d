/*
 * Adds a call number to the fields inherited from AddOrModifyContactTypeDTO, forming one entry of
 * a modify-contact request.
 */
package obvatia.rest.dtos.gateway;

public class ModifyContactTypeDTO extends AddOrModifyContactTypeDTO {

	private Long callNumber;

	public Long getCallNumber() {
		return callNumber;
	}

	public void setCallNumber(Long callNumber) {
		this.callNumber = callNumber;
	}
	
}
