package obvatia.dal;

import java.sql.ResultSet;
import java.sql.Statement;

import obvatia.exceptions.ExceptionHandlerServer;

/**
 * Null-safe closing of JDBC result sets and statements; the connection belongs to the Transaction.
 */
public class DbUtils {

	public static void close(ResultSet rs, Statement stmt) {
		close(rs);
		close(stmt);
	}

	public static void close(ResultSet rs) {
		try {
			if (rs != null)
				rs.close();
		} catch (Exception e) {
			ExceptionHandlerServer.handleWithLogOnly(e, "Closing a result set");
		}
	}

	public static void close(Statement stmt) {
		try {
			if (stmt != null)
				stmt.close();
		} catch (Exception e) {
			ExceptionHandlerServer.handleWithLogOnly(e, "Closing a statement");
		}
	}
}
