/*
 * Holds a survey type's code, description and active flag for the gateway, checking nothing.
 */
package obvatia.rest.dtos.gateway;

import java.io.Serializable;

public class SurveyTypeTypeDTO implements Serializable {

	private String code;
	private String description;
	/**
	 * A Boolean wrapper, so null can mean the flag was not sent.
	 */
	private Boolean active;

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

	public Boolean getActive() {
		return active;
	}

	public void setActive(Boolean active) {
		this.active = active;
	}
}
