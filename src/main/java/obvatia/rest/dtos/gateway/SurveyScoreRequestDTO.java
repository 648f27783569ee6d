/*
 * Wraps a list of AddOrModifyOrRetireveSurveyScoreTypeDTO entries as one serializable request
 * body; the list starts null and may be empty.
 */
package obvatia.rest.dtos.gateway;

import java.io.Serializable;
import java.util.List;

public class SurveyScoreRequestDTO implements Serializable {

	private List<AddOrModifyOrRetireveSurveyScoreTypeDTO> surveyScores;

	public List<AddOrModifyOrRetireveSurveyScoreTypeDTO> getSurveyScores() {
		return surveyScores;
	}

	public void setSurveyScores(List<AddOrModifyOrRetireveSurveyScoreTypeDTO> surveyScores) {
		this.surveyScores = surveyScores;
	}
}
