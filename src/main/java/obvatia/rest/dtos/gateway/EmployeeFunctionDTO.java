/*
 * Extends ABSRestReponseEntity with an employee function's code and description strings, both null
 * until set and stored unchecked.
 */
package obvatia.rest.dtos.gateway;

/**
 * An employee function.
 */
public class EmployeeFunctionDTO extends ABSRestReponseEntity {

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
