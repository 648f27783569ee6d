package obvatia.bl;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

import obvatia.dal.DbUtils;
import obvatia.dal.Transaction;
import obvatia.exceptions.ServerArchipelException;

/**
 * One-row ID look-ups by the values of other columns. No matching row throws a
 * ServerArchipelException, which callers catch to raise their own codes.
 */
public class HelperService {

	public static long getIDByCode(String table, String codeColumn, String idColumn, Object value) throws ServerArchipelException {
		return getIDByCode(table, idColumn, 1, new String[] { codeColumn }, new Object[] { value });
	}

	public static long getIDByCode(String table, String idColumn, String column1, Object value1, String column2, Object value2) throws ServerArchipelException {
		return getIDByCode(table, idColumn, 2, new String[] { column1, column2 }, new Object[] { value1, value2 });
	}

	/**
	 * select idColumn from table where columns[0] = values[0] and ... for the first n columns.
	 */
	public static long getIDByCode(String table, String idColumn, int n, String[] columns, Object[] values) throws ServerArchipelException {
		StringBuilder sql = new StringBuilder("select ").append(idColumn).append(" from ").append(table).append(" where 0 = 0");
		for (int i = 0; i < n; i++)
			sql.append(" and ").append(columns[i]).append(" = ?");
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			stmt = Transaction.getConnection().prepareStatement(sql.toString());
			for (int i = 0; i < n; i++)
				stmt.setObject(i + 1, values[i]);
			rs = stmt.executeQuery();
			if (rs.next())
				return rs.getLong(1);
		} catch (Exception e) {
			throw new ServerArchipelException("Look-up in " + table + " failed", e);
		} finally {
			DbUtils.close(rs, stmt);
		}
		throw new ServerArchipelException("No row of " + table + " matches");
	}
}
