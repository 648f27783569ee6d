/*
 * One survey score: its key fields in a SurveyScoreTypeDTO, plus the score and remark, as
 * PDSurveyScoreRest builds it from a row.
 */
package obvatia.rest.dtos.gateway;

import java.io.Serializable;

public class AddOrModifyOrRetireveSurveyScoreTypeDTO implements Serializable {

	private SurveyScoreTypeDTO surveyScore;
	/**
	 * Integer, so a score column with no value stays null.
	 */
	private Integer score;
	private String remark;

	public SurveyScoreTypeDTO getSurveyScore() {
		return surveyScore;
	}

	public void setSurveyScore(SurveyScoreTypeDTO surveyScore) {
		this.surveyScore = surveyScore;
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
