package obvatia.dal;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import obvatia.exceptions.ExceptionHandlerServer;
import obvatia.exceptions.ServerArchipelException;

/**
 * Runs selects and updates on the current Transaction's connection, binding the ? params in order,
 * and closes JDBC result sets and statements null-safe; the connection belongs to the Transaction.
 */
public class DbUtils {

	/**
	 * Reads the current row of a result set.
	 */
	public interface RowReader<T> {
		T read(ResultSet rs) throws Exception;
	}

	/**
	 * The rows of the select, each read by reader.
	 */
	public static <T> List<T> query(String sql, RowReader<T> reader, Object... params) throws ServerArchipelException {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		List<T> list = new ArrayList<>();
		try {
			stmt = Transaction.getConnection().prepareStatement(sql);
			bind(stmt, params);
			rs = stmt.executeQuery();
			while (rs.next())
				list.add(reader.read(rs));
		} catch (Exception e) {
			ExceptionHandlerServer.handle(e);
		} finally {
			close(rs, stmt);
		}
		return list;
	}

	/**
	 * Runs an insert, update or delete and answers the number of rows it touched.
	 */
	public static int update(String sql, Object... params) throws ServerArchipelException {
		PreparedStatement stmt = null;
		try {
			stmt = Transaction.getConnection().prepareStatement(sql);
			bind(stmt, params);
			return stmt.executeUpdate();
		} catch (Exception e) {
			ExceptionHandlerServer.handle(e);
			return 0;
		} finally {
			close(stmt);
		}
	}

	private static void bind(PreparedStatement stmt, Object... params) throws SQLException {
		for (int i = 0; i < params.length; i++)
			stmt.setObject(i + 1, params[i]);
	}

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
