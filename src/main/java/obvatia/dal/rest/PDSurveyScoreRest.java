/*
 * Reads one page of survey scores for the gateway, filtered by a full score key. The row mapper
 * turns each row into a score DTO whose nested key repeats the matched key values. The trailing
 * values follow the order of the filter placeholders, which come before the since-timestamp,
 * cursor and limit placeholders that close the query.
 */
package obvatia.dal.rest;

import java.time.format.DateTimeFormatter;

import obvatia.exceptions.ServerArchipelException;
import obvatia.rest.dtos.PaginableList;
import obvatia.rest.dtos.PaginationRequestParamDTO;
import obvatia.rest.dtos.gateway.AddOrModifyOrRetireveSurveyScoreTypeDTO;
import obvatia.rest.dtos.gateway.SurveyScoreTypeDTO;
import obvatia.util.ABSDateUtils;

import org.springframework.stereotype.Repository;

@Repository
public class PDSurveyScoreRest extends PDGatewayRest {

	/**
	 * A page of the scores of a key: survey type, customer, date (yyyyMMdd), question, and the
	 * contact person of the number or, without one, no contact person of the customer.
	 */
	public PaginableList<AddOrModifyOrRetireveSurveyScoreTypeDTO> getAllSurveyScores(SurveyScoreTypeDTO filter, PaginationRequestParamDTO page) throws ServerArchipelException {
		// The contact person number binds twice. A number matches only that person's scores. A
		// null leaves the comparison unknown, so the second branch (AND binds before OR) matches
		// only scores without a contact person. The cast gives the bound null a type, and the left
		// join keeps those rows.
		return getPage("select S.SURVEYSCORE_ID, T.CODE, C.CUSTOMERNUMBER, S.SURVEYDATE, Q.QUESTIONNUMBER, CP.CONTACTPERSONNUMBER, "
				+ "S.RANDOMSURVEYCONTACTPERSON, S.SCORE, S.REMARK from SURVEYSCORE S join CUSTOMER C on C.CUSTOMER_ID = S.CUSTOMER_ID "
				+ "join SURVEYTYPEQUESTION Q on Q.SURVEYTYPEQUESTION_ID = S.SURVEYTYPEQUESTION_ID join SURVEYTYPE T on T.SURVEYTYPE_ID = Q.SURVEYTYPE_ID "
				+ "left join CONTACTPERSON CP on CP.CONTACTPERSON_ID = S.CONTACTPERSON_ID where T.CODE = ? and C.CUSTOMERNUMBER = ? and S.SURVEYDATE = ? "
				+ "and Q.QUESTIONNUMBER = ? and (CP.CONTACTPERSONNUMBER = ? or cast(? as bigint) is null and S.CONTACTPERSON_ID is null) "
				+ "and S.TIMESTAMP >= ? and S.SURVEYSCORE_ID > ? order by S.SURVEYSCORE_ID limit ?", page, rs -> {
			int index = 2;
			SurveyScoreTypeDTO key = new SurveyScoreTypeDTO();
			key.setSurveyTypeCode(rs.getString(index++));
			key.setCustomerNumber(rs.getLong(index++));
			// The where clause fixes SURVEYDATE to the filter's date, so it is never null here.
			key.setSurveyDate(Long.valueOf(rs.getDate(index++).toLocalDate().format(DateTimeFormatter.BASIC_ISO_DATE)));
			key.setQuestionNumber(rs.getInt(index++));
			key.setContactPersonNumber(rs.getObject(index++, Long.class));
			key.setRandomSurveyContactPerson(rs.getString(index++));
			AddOrModifyOrRetireveSurveyScoreTypeDTO surveyScore = new AddOrModifyOrRetireveSurveyScoreTypeDTO();
			surveyScore.setSurveyScore(key);
			surveyScore.setScore(rs.getObject(index++, Integer.class));
			surveyScore.setRemark(rs.getString(index));
			return surveyScore;
		}, filter.getSurveyTypeCode(), filter.getCustomerNumber(), ABSDateUtils.fromLongToDate(filter.getSurveyDate()), filter.getQuestionNumber(),
				filter.getContactPersonNumber(), filter.getContactPersonNumber());
	}
}
