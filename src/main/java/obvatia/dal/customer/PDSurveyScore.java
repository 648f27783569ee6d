/*
 * Persists SurveyScore rows of SURVEYSCORE through the PersistenceDelegate base. create and store
 * share one bind method because the insert column list and the update set list plus key have the
 * same order. A web-service lookup finds an existing score by date, customer, question and contact
 * person.
 */
package obvatia.dal.customer;

import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import obvatia.bl.customer.ContactPerson;
import obvatia.bl.customer.SurveyScore;
import obvatia.dal.DbUtils;
import obvatia.dal.PersistenceDelegate;
import obvatia.dal.Transaction;
import obvatia.exceptions.ExceptionHandlerServer;
import obvatia.exceptions.ServerArchipelException;

import org.springframework.stereotype.Repository;

@Repository
public class PDSurveyScore extends PersistenceDelegate<SurveyScore> {

	public PDSurveyScore() {
		// SURVEYSCORE_ID is last so that its parameter sits in the same ninth position as the key
		// in STORE's where clause.
		CREATE = "insert into SURVEYSCORE (SURVEYDATE, CUSTOMER_ID, SURVEYTYPEQUESTION_ID, CONTACTPERSON_ID, RANDOMSURVEYCONTACTPERSON, SCORE, REMARK, SYSTEMUSER_ID, "
				+ "SURVEYSCORE_ID) values (" + getParams(9) + ")";
		STORE = "update SURVEYSCORE set SURVEYDATE = ?, CUSTOMER_ID = ?, SURVEYTYPEQUESTION_ID = ?, CONTACTPERSON_ID = ?, RANDOMSURVEYCONTACTPERSON = ?, SCORE = ?, REMARK = ?, "
				+ "SYSTEMUSER_ID = ?, TIMESTAMP = CURRENT_TIMESTAMP where SURVEYSCORE_ID = ?";
		REMOVE = "delete from SURVEYSCORE where SURVEYSCORE_ID = ?";
	}

	@Override
	public long create(PreparedStatement stmt, SurveyScore obj, long sysUserID) throws Exception {
		// The key is obtained before binding because bind needs it as the last parameter.
		long id = getTableNextID(Transaction.getConnection(), "SURVEYSCORE");
		bind(stmt, obj, sysUserID, id);
		stmt.executeUpdate();
		return id;
	}

	@Override
	public void store(PreparedStatement stmt, SurveyScore obj, long sysUserID) throws Exception {
		bind(stmt, obj, sysUserID, obj.getID());
		stmt.executeUpdate();
	}

	private void bind(PreparedStatement stmt, SurveyScore obj, long sysUserID, long id) throws Exception {
		int index = 1;
		stmt.setDate(index++, obj.getSurveyDate());
		stmt.setLong(index++, obj.getCustomer().getID());
		stmt.setLong(index++, obj.getSurveyTypeQuestion().getID());
		// A score without a contact person is stored with a NULL CONTACTPERSON_ID.
		stmt.setObject(index++, obj.getContactPerson() == null ? null : obj.getContactPerson().getID());
		stmt.setString(index++, obj.getRandomSurveyContactPerson());
		// setObject lets a null score become SQL NULL, which setInt could not express.
		stmt.setObject(index++, obj.getScore());
		stmt.setString(index++, obj.getRemark());
		stmt.setLong(index++, sysUserID);
		stmt.setLong(index, id);
	}

	/**
	 * The score of a customer for a question on a date, given by the contact person of the ID or,
	 * for -1, by no contact person of the customer; null when there is none. The contact person
	 * number adds nothing to the ID.
	 */
	public SurveyScore getSurveyScoreForWebServices(Date surveyDate, long customerID, long surveyTypeQuestionID, long contactPersonID, String contactPersonNumber)
			throws ServerArchipelException {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			// contactPersonID is bound twice: a real ID matches that person's score, while -1
			// matches only scores with no contact person. For example, 42 gives CONTACTPERSON_ID =
			// 42 or 42 = -1 and ..., which selects only 42.
			stmt = Transaction.getConnection().prepareStatement("select SURVEYSCORE_ID, CONTACTPERSON_ID, RANDOMSURVEYCONTACTPERSON, SCORE, REMARK, SYSTEMUSER_ID, TIMESTAMP "
					+ "from SURVEYSCORE where SURVEYDATE = ? and CUSTOMER_ID = ? and SURVEYTYPEQUESTION_ID = ? and (CONTACTPERSON_ID = ? or ? = -1 and CONTACTPERSON_ID is null)");
			stmt.setDate(1, surveyDate);
			stmt.setLong(2, customerID);
			stmt.setLong(3, surveyTypeQuestionID);
			stmt.setLong(4, contactPersonID);
			stmt.setLong(5, contactPersonID);
			rs = stmt.executeQuery();
			// Only the first matching row is read.
			if (!rs.next())
				return null;
			int index = 1;
			// The returned object holds only the columns selected here; its date, customer and
			// question are not set from the row.
			SurveyScore surveyScore = new SurveyScore(rs.getLong(index++));
			// getLong returns 0 for NULL, so wasNull decides between no contact person and a
			// contact person object.
			long id = rs.getLong(index++);
			surveyScore.setContactPerson(rs.wasNull() ? null : new ContactPerson(id));
			surveyScore.setRandomSurveyContactPerson(rs.getString(index++));
			// getObject with Integer.class keeps a NULL score as null rather than 0.
			surveyScore.setScore(rs.getObject(index++, Integer.class));
			surveyScore.setRemark(rs.getString(index++));
			surveyScore.setSystemUserID(rs.getLong(index++));
			surveyScore.setTimestamp(rs.getTimestamp(index));
			return surveyScore;
		} catch (Exception e) {
			ExceptionHandlerServer.handle(e);
		} finally {
			DbUtils.close(rs, stmt);
		}
		// Reached only when an exception was caught and handle returned.
		return null;
	}
}
