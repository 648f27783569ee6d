package obvatia.rest.dtos.gateway;

/**
 * A size together with the size type it is added to or removed from.
 */
public class SizePerTypeDTO extends SizePerTypeMinimalDTO {

	private String sizeTypeCode;

	public String getSizeTypeCode() {
		return sizeTypeCode;
	}

	public void setSizeTypeCode(String sizeTypeCode) {
		this.sizeTypeCode = sizeTypeCode;
	}
}
