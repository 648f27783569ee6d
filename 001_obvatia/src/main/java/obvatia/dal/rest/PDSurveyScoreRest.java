package obvatia.dal.rest;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import obvatia.dal.DbUtils;
import obvatia.dal.Transaction;
import obvatia.exceptions.ExceptionHandlerServer;
import obvatia.exceptions.ServerArchipelException;
import obvatia.rest.dtos.PaginableList;
import obvatia.rest.dtos.PaginationRequestParamDTO;
import obvatia.rest.dtos.gateway.AddOrModifyOrRetireveSurveyScoreTypeDTO;
import obvatia.rest.dtos.gateway.SurveyScoreTypeDTO;
import obvatia.util.ABSDateUtils;

import org.springframework.stereotype.Repository;

@Repository
public class PDSurveyScoreRest {

	/**
	 * A page of the scores of a key: survey type, customer, date (yyyyMMdd), question, and the
	 * contact person of the number or, without one, no contact person of the customer.
	 */
	public PaginableList<AddOrModifyOrRetireveSurveyScoreTypeDTO> getAllSurveyScores(SurveyScoreTypeDTO filter, PaginationRequestParamDTO page) throws ServerArchipelException {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		List<AddOrModifyOrRetireveSurveyScoreTypeDTO> list = new ArrayList<>();
		long cursor = page.getCursor();
		try {
			stmt = Transaction.getConnection().prepareStatement("select S.SURVEYSCORE_ID, T.CODE, C.CUSTOMERNUMBER, S.SURVEYDATE, Q.QUESTIONNUMBER, CP.CONTACTPERSONNUMBER, "
					+ "S.RANDOMSURVEYCONTACTPERSON, S.SCORE, S.REMARK from SURVEYSCORE S join CUSTOMER C on C.CUSTOMER_ID = S.CUSTOMER_ID "
					+ "join SURVEYTYPEQUESTION Q on Q.SURVEYTYPEQUESTION_ID = S.SURVEYTYPEQUESTION_ID join SURVEYTYPE T on T.SURVEYTYPE_ID = Q.SURVEYTYPE_ID "
					+ "left join CONTACTPERSON CP on CP.CONTACTPERSON_ID = S.CONTACTPERSON_ID where T.CODE = ? and C.CUSTOMERNUMBER = ? and S.SURVEYDATE = ? "
					+ "and Q.QUESTIONNUMBER = ? and (CP.CONTACTPERSONNUMBER = ? or cast(? as bigint) is null and S.CONTACTPERSON_ID is null) "
					+ "and S.TIMESTAMP >= ? and S.SURVEYSCORE_ID > ? order by S.SURVEYSCORE_ID limit ?");
			int param = 1;
			stmt.setString(param++, filter.getSurveyTypeCode());
			stmt.setObject(param++, filter.getCustomerNumber());
			stmt.setDate(param++, ABSDateUtils.fromLongToDate(filter.getSurveyDate()));
			stmt.setObject(param++, filter.getQuestionNumber());
			stmt.setObject(param++, filter.getContactPersonNumber());
			stmt.setObject(param++, filter.getContactPersonNumber());
			stmt.setTimestamp(param++, page.getSinceTimestamp());
			stmt.setLong(param++, page.getCursor());
			stmt.setInt(param, page.getLimit());
			rs = stmt.executeQuery();
			while (rs.next()) {
				int index = 1;
				cursor = rs.getLong(index++);
				SurveyScoreTypeDTO key = new SurveyScoreTypeDTO();
				key.setSurveyTypeCode(rs.getString(index++));
				key.setCustomerNumber(rs.getLong(index++));
				key.setSurveyDate(Long.valueOf(rs.getDate(index++).toLocalDate().format(DateTimeFormatter.BASIC_ISO_DATE)));
				key.setQuestionNumber(rs.getInt(index++));
				key.setContactPersonNumber((Long) rs.getObject(index++, Long.class));
				key.setRandomSurveyContactPerson(rs.getString(index++));
				AddOrModifyOrRetireveSurveyScoreTypeDTO surveyScore = new AddOrModifyOrRetireveSurveyScoreTypeDTO();
				surveyScore.setSurveyScore(key);
				surveyScore.setScore((Integer) rs.getObject(index++, Integer.class));
				surveyScore.setRemark(rs.getString(index));
				list.add(surveyScore);
			}
		} catch (Exception e) {
			ExceptionHandlerServer.handle(e);
		} finally {
			DbUtils.close(rs, stmt);
		}
		return new PaginableList<>(list, cursor, "OK");
	}
}
