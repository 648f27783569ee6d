package obvatia.rest.dtos.gateway;

/**
 * A contact as read: the fields of an added one, with its call number and its status (1 new,
 * 2 follow-up, 3 in progress, 6 closed).
 */
public class GetContactTypeDTO extends AddContactTypeDTO {

	private Long callNumber;
	private Integer status;

	public Long getCallNumber() {
		return callNumber;
	}

	public void setCallNumber(Long callNumber) {
		this.callNumber = callNumber;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}
}
