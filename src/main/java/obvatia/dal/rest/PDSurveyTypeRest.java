/*
 * Reads survey types and their questions for the gateway, one page at a time through getPage of
 * the base class. Each query puts its own filter placeholder before the since-timestamp, cursor
 * and limit placeholders. Each also orders by the key in column 1, which the row mappers skip.
 */
package obvatia.dal.rest;

import obvatia.exceptions.ServerArchipelException;
import obvatia.rest.dtos.PaginableList;
import obvatia.rest.dtos.PaginationRequestParamDTO;
import obvatia.rest.dtos.gateway.SurveyTypeQuestionCategoryTypeDTO;
import obvatia.rest.dtos.gateway.SurveyTypeTypeDTO;

import org.springframework.stereotype.Repository;

@Repository
public class PDSurveyTypeRest extends PDGatewayRest {

	/**
	 * A page of the survey types that are active, or of those that are not.
	 */
	public PaginableList<SurveyTypeTypeDTO> getAllSurveyTypes(boolean active, PaginationRequestParamDTO page) throws ServerArchipelException {
		return getPage("select SURVEYTYPE_ID, CODE, DESCRIPTION from SURVEYTYPE where ACTIVE = ? and TIMESTAMP >= ? and SURVEYTYPE_ID > ? "
				+ "order by SURVEYTYPE_ID limit ?", page, rs -> {
			SurveyTypeTypeDTO surveyType = new SurveyTypeTypeDTO();
			surveyType.setCode(rs.getString(2));
			surveyType.setDescription(rs.getString(3));
			// This value is taken from the argument, not the row: the where clause keeps only rows
			// whose ACTIVE equals toFlag(active), so every row shares it.
			surveyType.setActive(active);
			return surveyType;
		}, toFlag(active));
	}

	/**
	 * A page of the questions of the survey type of a code.
	 */
	public PaginableList<SurveyTypeQuestionCategoryTypeDTO> getSurveyTypeQuestion(String code, PaginationRequestParamDTO page) throws ServerArchipelException {
		// The join only filters by type code, and the questions come back without it. Options with
		// no text stay null.
		return getPage("select Q.SURVEYTYPEQUESTION_ID, Q.QUESTIONNUMBER, Q.QUESTION, Q.CATEGORY, Q.OPTION1, Q.OPTION2, Q.OPTION3, Q.OPTION4, "
				+ "Q.OPTION5 from SURVEYTYPEQUESTION Q join SURVEYTYPE T on T.SURVEYTYPE_ID = Q.SURVEYTYPE_ID "
				+ "where T.CODE = ? and Q.TIMESTAMP >= ? and Q.SURVEYTYPEQUESTION_ID > ? order by Q.SURVEYTYPEQUESTION_ID limit ?", page, rs -> {
			int index = 2;
			SurveyTypeQuestionCategoryTypeDTO question = new SurveyTypeQuestionCategoryTypeDTO();
			question.setQuestionNumber(rs.getInt(index++));
			question.setQuestion(rs.getString(index++));
			question.setCategory(rs.getString(index++));
			question.setOption1(rs.getString(index++));
			question.setOption2(rs.getString(index++));
			question.setOption3(rs.getString(index++));
			question.setOption4(rs.getString(index++));
			question.setOption5(rs.getString(index));
			return question;
		}, code);
	}
}
