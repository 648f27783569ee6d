/*
 * Extends ABSRestReponseEntity with a finishing method's code, description and boxed active flag,
 * each null until set and stored without checks.
 */
package obvatia.rest.dtos.gateway;

/**
 * A finishing method: its code, description and whether it is active.
 */
public class FinishingMethodTypeDTO extends ABSRestReponseEntity {

	private String code;

	private String description;

	/**
	 * Null, true or false; unboxing null throws NullPointerException.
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
