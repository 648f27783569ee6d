/*
 * Holds one answer in a customer survey: the date, the question, who answered, a score and a
 * remark. The score is a nullable Integer, and the 1 to 5 range is not checked here.
 */
package obvatia.bl.customer;

import java.sql.Date;

import obvatia.bl.PersistentObject;

/**
 * A SURVEYSCORE row: the score (1 to 5) a contact person of a customer gave to a question of a
 * survey on a date.
 */
public class SurveyScore extends PersistentObject {

	private Date surveyDate;
	private Customer customer;
	private SurveyTypeQuestion surveyTypeQuestion;
	/**
	 * Set next to randomSurveyContactPerson, a plain-text name. Nothing here requires either one,
	 * or stops both from being set.
	 */
	private ContactPerson contactPerson;
	private String randomSurveyContactPerson;
	/**
	 * A null means no score was given. Unboxing it into an int throws a NullPointerException.
	 */
	private Integer score;
	private String remark;

	public SurveyScore() {
	}

	public SurveyScore(long id) {
		super(id);
	}

	public Date getSurveyDate() {
		return surveyDate;
	}

	public void setSurveyDate(Date surveyDate) {
		this.surveyDate = surveyDate;
	}

	public Customer getCustomer() {
		return customer;
	}

	public void setCustomer(Customer customer) {
		this.customer = customer;
	}

	public SurveyTypeQuestion getSurveyTypeQuestion() {
		return surveyTypeQuestion;
	}

	public void setSurveyTypeQuestion(SurveyTypeQuestion surveyTypeQuestion) {
		this.surveyTypeQuestion = surveyTypeQuestion;
	}

	public ContactPerson getContactPerson() {
		return contactPerson;
	}

	public void setContactPerson(ContactPerson contactPerson) {
		this.contactPerson = contactPerson;
	}

	public String getRandomSurveyContactPerson() {
		return randomSurveyContactPerson;
	}

	public void setRandomSurveyContactPerson(String randomSurveyContactPerson) {
		this.randomSurveyContactPerson = randomSurveyContactPerson;
	}

	public Integer getScore() {
		return score;
	}

	public void setScore(Integer score) {
		this.score = score;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
}
