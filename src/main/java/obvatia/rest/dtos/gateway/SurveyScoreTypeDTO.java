package obvatia.rest.dtos.gateway;

import java.io.Serializable;

/**
 * The key of a survey score: survey type, customer, date (yyyyMMdd), question and the contact
 * person asked, either a contact person of the customer by number or a free-text one.
 */
public class SurveyScoreTypeDTO implements Serializable {

	private String surveyTypeCode;
	private Long customerNumber;
	private Long surveyDate;
	private Integer questionNumber;
	private Long contactPersonNumber;
	private String randomSurveyContactPerson;

	public String getSurveyTypeCode() {
		return surveyTypeCode;
	}

	public void setSurveyTypeCode(String surveyTypeCode) {
		this.surveyTypeCode = surveyTypeCode;
	}

	public Long getCustomerNumber() {
		return customerNumber;
	}

	public void setCustomerNumber(Long customerNumber) {
		this.customerNumber = customerNumber;
	}

	public Long getSurveyDate() {
		return surveyDate;
	}

	public void setSurveyDate(Long surveyDate) {
		this.surveyDate = surveyDate;
	}

	public Integer getQuestionNumber() {
		return questionNumber;
	}

	public void setQuestionNumber(Integer questionNumber) {
		this.questionNumber = questionNumber;
	}

	public Long getContactPersonNumber() {
		return contactPersonNumber;
	}

	public void setContactPersonNumber(Long contactPersonNumber) {
		this.contactPersonNumber = contactPersonNumber;
	}

	public String getRandomSurveyContactPerson() {
		return randomSurveyContactPerson;
	}

	public void setRandomSurveyContactPerson(String randomSurveyContactPerson) {
		this.randomSurveyContactPerson = randomSurveyContactPerson;
	}
}
