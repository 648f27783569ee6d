package obvatia.dal.rest;

import java.util.Arrays;
import java.util.List;

import obvatia.bl.session.ServerSessionMgr;
import obvatia.dal.DbUtils;
import obvatia.dal.DbUtils.RowReader;
import obvatia.exceptions.ServerArchipelException;
import obvatia.rest.dtos.PaginableList;
import obvatia.rest.dtos.PaginationRequestParamDTO;

/**
 * Base of the gateway delegates that read rows straight into DTOs and write them from DTOs, on the
 * current Transaction's connection.
 */
public abstract class PDGatewayRest {

	/**
	 * One page by the paging rule of PaginationRequestParamDTO. The select's first column is the
	 * key; it ends with "TIMESTAMP >= ? and KEY > ? order by KEY fetch first ? rows only" (or
	 * "limit ?"), and params bind the placeholders before those three.
	 */
	protected <T> PaginableList<T> getPage(String sql, PaginationRequestParamDTO page, RowReader<T> reader, Object... params) throws ServerArchipelException {
		Object[] values = Arrays.copyOf(params, params.length + 3);
		values[params.length] = page.getSinceTimestamp();
		values[params.length + 1] = page.getCursor();
		values[params.length + 2] = page.getLimit();
		long[] cursor = { page.getCursor() };
		List<T> list = DbUtils.query(sql, rs -> {
			cursor[0] = rs.getLong(1);
			return reader.read(rs);
		}, values);
		return new PaginableList<>(list, cursor[0], "OK");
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
		List<T> list = DbUtils.query(sql, reader, params);
		return list.isEmpty() ? null : list.get(0);
	}

	/**
	 * Runs an insert, update or delete and answers the number of rows it touched.
	 */
	protected int execute(String sql, Object... params) throws ServerArchipelException {
		return DbUtils.update(sql, params);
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
