package obvatia.dal.rest;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import obvatia.bl.session.ServerSessionMgr;
import obvatia.dal.DbUtils;
import obvatia.dal.Transaction;
import obvatia.exceptions.ExceptionHandlerServer;
import obvatia.exceptions.ServerArchipelException;
import obvatia.rest.dtos.PaginableList;
import obvatia.rest.dtos.PaginationRequestParamDTO;

/**
 * Base of the gateway delegates that read rows straight into DTOs and write them from DTOs, on the
 * current Transaction's connection.
 */
public abstract class PDGatewayRest {

	/**
	 * Reads the current row of a result set into a DTO.
	 */
	protected interface RowReader<T> {
		T read(ResultSet rs) throws SQLException;
	}

	/**
	 * One page by the paging rule of PaginationRequestParamDTO. The select's first column is the
	 * key; it ends with "TIMESTAMP >= ? and KEY > ? order by KEY fetch first ? rows only", and
	 * params bind the placeholders before those three.
	 */
	protected <T> PaginableList<T> getPage(String sql, PaginationRequestParamDTO page, RowReader<T> reader, Object... params) throws ServerArchipelException {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		List<T> list = new ArrayList<>();
		long cursor = page.getCursor();
		try {
			stmt = Transaction.getConnection().prepareStatement(sql);
			int index = bind(stmt, params);
			stmt.setTimestamp(index++, page.getSinceTimestamp());
			stmt.setLong(index++, page.getCursor());
			stmt.setInt(index, page.getLimit());
			rs = stmt.executeQuery();
			while (rs.next()) {
				cursor = rs.getLong(1);
				list.add(reader.read(rs));
			}
		} catch (Exception e) {
			ExceptionHandlerServer.handle(e);
		} finally {
			DbUtils.close(rs, stmt);
		}
		return new PaginableList<>(list, cursor, "OK");
	}

	/**
	 * The same page for a select that ends in a where clause, whose ? params bind: it adds
	 * "and timestampColumn >= ? and keyColumn > ? order by keyColumn fetch first ? rows only".
	 */
	protected <T> PaginableList<T> getPage(String select, String keyColumn, String timestampColumn, PaginationRequestParamDTO page, RowReader<T> reader, Object... params) throws ServerArchipelException {
		return getPage(select + " and " + timestampColumn + " >= ? and " + keyColumn + " > ? order by " + keyColumn + " fetch first ? rows only", page, reader, params);
	}

	/**
	 * The first row of the select, or null when there is none.
	 */
	protected <T> T getOne(String sql, RowReader<T> reader, Object... params) throws ServerArchipelException {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			stmt = Transaction.getConnection().prepareStatement(sql);
			bind(stmt, params);
			rs = stmt.executeQuery();
			if (rs.next())
				return reader.read(rs);
		} catch (Exception e) {
			ExceptionHandlerServer.handle(e);
		} finally {
			DbUtils.close(rs, stmt);
		}
		return null;
	}

	/**
	 * Runs an insert, update or delete and answers the number of rows it touched.
	 */
	protected int execute(String sql, Object... params) throws ServerArchipelException {
		PreparedStatement stmt = null;
		try {
			stmt = Transaction.getConnection().prepareStatement(sql);
			bind(stmt, params);
			return stmt.executeUpdate();
		} catch (Exception e) {
			ExceptionHandlerServer.handle(e);
		} finally {
			DbUtils.close(stmt);
		}
		return 0;
	}

	private int bind(PreparedStatement stmt, Object... params) throws SQLException {
		int index = 1;
		for (Object param : params)
			stmt.setObject(index++, param);
		return index;
	}

	public long getSysUserID() {
		return ServerSessionMgr.getCurrentSysUserID();
	}

	/**
	 * 'Y' or 'N' for a flag; null stays null.
	 */
	protected static String toFlag(Boolean value) {
		return value == null ? null : value ? "Y" : "N";
	}

	protected static Boolean fromFlag(String value) {
		return value == null ? null : "Y".equals(value);
	}
}
