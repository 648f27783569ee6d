/*
 * Extends ABSRestReponseEntity with a district's code and description strings, both null until
 * set; the setters take any value unchecked.
 */
package obvatia.rest.dtos.gateway;

/**
 * A district; the code is its key.
 */
public class DistrictDTO extends ABSRestReponseEntity {

	private String code;

	private String description;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
