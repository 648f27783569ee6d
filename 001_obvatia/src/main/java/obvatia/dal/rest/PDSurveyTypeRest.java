package obvatia.dal.rest;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import obvatia.dal.DbUtils;
import obvatia.dal.Transaction;
import obvatia.exceptions.ExceptionHandlerServer;
import obvatia.exceptions.ServerArchipelException;
import obvatia.rest.dtos.PaginableList;
import obvatia.rest.dtos.PaginationRequestParamDTO;
import obvatia.rest.dtos.gateway.SurveyTypeQuestionCategoryTypeDTO;
import obvatia.rest.dtos.gateway.SurveyTypeTypeDTO;

import org.springframework.stereotype.Repository;

@Repository
public class PDSurveyTypeRest {

	/**
	 * A page of the survey types that are active, or of those that are not.
	 */
	public PaginableList<SurveyTypeTypeDTO> getAllSurveyTypes(boolean active, PaginationRequestParamDTO page) throws ServerArchipelException {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		List<SurveyTypeTypeDTO> list = new ArrayList<>();
		long cursor = page.getCursor();
		try {
			stmt = Transaction.getConnection().prepareStatement("select SURVEYTYPE_ID, CODE, DESCRIPTION from SURVEYTYPE where ACTIVE = ? and TIMESTAMP >= ? and SURVEYTYPE_ID > ? "
					+ "order by SURVEYTYPE_ID limit ?");
			stmt.setString(1, active ? "Y" : "N");
			stmt.setTimestamp(2, page.getSinceTimestamp());
			stmt.setLong(3, page.getCursor());
			stmt.setInt(4, page.getLimit());
			rs = stmt.executeQuery();
			while (rs.next()) {
				cursor = rs.getLong(1);
				SurveyTypeTypeDTO surveyType = new SurveyTypeTypeDTO();
				surveyType.setCode(rs.getString(2));
				surveyType.setDescription(rs.getString(3));
				surveyType.setActive(active);
				list.add(surveyType);
			}
		} catch (Exception e) {
			ExceptionHandlerServer.handle(e);
		} finally {
			DbUtils.close(rs, stmt);
		}
		return new PaginableList<>(list, cursor, "OK");
	}

	/**
	 * A page of the questions of the survey type of a code.
	 */
	public PaginableList<SurveyTypeQuestionCategoryTypeDTO> getSurveyTypeQuestion(String code, PaginationRequestParamDTO page) throws ServerArchipelException {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		List<SurveyTypeQuestionCategoryTypeDTO> list = new ArrayList<>();
		long cursor = page.getCursor();
		try {
			stmt = Transaction.getConnection().prepareStatement("select Q.SURVEYTYPEQUESTION_ID, Q.QUESTIONNUMBER, Q.QUESTION, Q.CATEGORY, Q.OPTION1, Q.OPTION2, Q.OPTION3, Q.OPTION4, "
					+ "Q.OPTION5 from SURVEYTYPEQUESTION Q join SURVEYTYPE T on T.SURVEYTYPE_ID = Q.SURVEYTYPE_ID "
					+ "where T.CODE = ? and Q.TIMESTAMP >= ? and Q.SURVEYTYPEQUESTION_ID > ? order by Q.SURVEYTYPEQUESTION_ID limit ?");
			stmt.setString(1, code);
			stmt.setTimestamp(2, page.getSinceTimestamp());
			stmt.setLong(3, page.getCursor());
			stmt.setInt(4, page.getLimit());
			rs = stmt.executeQuery();
			while (rs.next()) {
				int index = 1;
				cursor = rs.getLong(index++);
				SurveyTypeQuestionCategoryTypeDTO question = new SurveyTypeQuestionCategoryTypeDTO();
				question.setQuestionNumber(rs.getInt(index++));
				question.setQuestion(rs.getString(index++));
				question.setCategory(rs.getString(index++));
				question.setOption1(rs.getString(index++));
				question.setOption2(rs.getString(index++));
				question.setOption3(rs.getString(index++));
				question.setOption4(rs.getString(index++));
				question.setOption5(rs.getString(index));
				list.add(question);
			}
		} catch (Exception e) {
			ExceptionHandlerServer.handle(e);
		} finally {
			DbUtils.close(rs, stmt);
		}
		return new PaginableList<>(list, cursor, "OK");
	}
}
