/*
 * Wraps a list of SurveyScoreTypeDTO keys, each naming one score, as one serializable request
 * body; the list starts null.
 */
package obvatia.rest.dtos.gateway;

import java.io.Serializable;
import java.util.List;

public class RemoveSurveyScoreRequestDTO implements Serializable {

	private List<SurveyScoreTypeDTO> surveyScores;

	public List<SurveyScoreTypeDTO> getSurveyScores() {
		return surveyScores;
	}

	public void setSurveyScores(List<SurveyScoreTypeDTO> surveyScores) {
		this.surveyScores = surveyScores;
	}
}
