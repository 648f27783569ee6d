/*
 * Pairs a language code with its text as a serializable value; both strings start null, and
 * neither setter checks format or length.
 */
package obvatia.rest.dtos.gateway;

import java.io.Serializable;

/**
 * A description in one language.
 */
public class DescriptionTypeDTO implements Serializable {

	private String languageCode;
	private String description;

	public String getLanguageCode() {
		return languageCode;
	}

	public void setLanguageCode(String languageCode) {
		this.languageCode = languageCode;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
