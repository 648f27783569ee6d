/*
 * Loads the five answer options of a survey question through the base class's LOAD statement. It
 * also resolves a question number within a survey type code to the question's ID by joining
 * SURVEYTYPE.
 */
package obvatia.dal.customer;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import obvatia.bl.customer.SurveyTypeQuestion;
import obvatia.dal.DbUtils;
import obvatia.dal.PersistenceDelegate;
import obvatia.dal.Transaction;
import obvatia.exceptions.ExceptionHandlerServer;
import obvatia.exceptions.ServerArchipelException;

import org.springframework.stereotype.Repository;

@Repository
public class PDSurveyTypeQuestion extends PersistenceDelegate<SurveyTypeQuestion> {

	public PDSurveyTypeQuestion() {
		LOAD = "select OPTION1, OPTION2, OPTION3, OPTION4, OPTION5, SYSTEMUSER_ID, TIMESTAMP from SURVEYTYPEQUESTION where SURVEYTYPEQUESTION_ID = ?";
	}

	@Override
	public void loadInfo(PreparedStatement stmt, SurveyTypeQuestion obj) throws Exception {
		ResultSet rs = null;
		try {
			rs = stmt.executeQuery();
			if (!rs.next())
				throw new SQLException("", "", ExceptionHandlerServer.NO_DATA_FOUND);
			int index = 1;
			obj.setOption1(rs.getString(index++));
			obj.setOption2(rs.getString(index++));
			obj.setOption3(rs.getString(index++));
			obj.setOption4(rs.getString(index++));
			obj.setOption5(rs.getString(index++));
			obj.setSystemUserID(rs.getLong(index++));
			obj.setTimestamp(rs.getTimestamp(index));
		} finally {
			// The statement belongs to the caller and is not closed here.
			DbUtils.close(rs);
		}
	}

	/**
	 * The ID of the question of a number in the survey type of a code; -1 when there is none.
	 */
	public long getSurveyTypeQuestionNumberForSurveyCode(Integer questionNumber, String surveyTypeCode) throws ServerArchipelException {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			// The join lets the survey type be given by its CODE rather than its ID; only the
			// first matching row is used.
			stmt = Transaction.getConnection().prepareStatement("select Q.SURVEYTYPEQUESTION_ID from SURVEYTYPEQUESTION Q join SURVEYTYPE T on T.SURVEYTYPE_ID = Q.SURVEYTYPE_ID "
					+ "where Q.QUESTIONNUMBER = ? and T.CODE = ?");
			stmt.setInt(1, questionNumber);
			stmt.setString(2, surveyTypeCode);
			rs = stmt.executeQuery();
			if (rs.next())
				return rs.getLong(1);
		} catch (Exception e) {
			ExceptionHandlerServer.handle(e);
		} finally {
			DbUtils.close(rs, stmt);
		}
		// Reached when no row matched, or when an exception was caught and handle returned.
		return -1;
	}
}
