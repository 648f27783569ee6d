package obvatia.dal.rest;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import obvatia.dal.DbUtils;
import obvatia.dal.Transaction;
import obvatia.exceptions.ExceptionHandlerServer;
import obvatia.exceptions.ServerArchipelException;
import obvatia.rest.dtos.PaginableList;
import obvatia.rest.dtos.PaginationRequestParamDTO;

/**
 * Runs the queries of the gateway readers: the pages of a list by the rule of
 * PaginationRequestParamDTO, and single rows.
 */
public class PDRestPaging {

	/**
	 * Reads one row of a result into its DTO.
	 */
	public interface Row<T> {
		T read(ResultSet rs) throws SQLException;
	}

	/**
	 * select must select the key first and end in a where clause, whose ? are bound to args; the
	 * page adds "and timestampColumn >= since and keyColumn > cursor", in key order, at most limit
	 * rows.
	 */
	public static <T> PaginableList<T> getPage(String select, String keyColumn, String timestampColumn, PaginationRequestParamDTO paginationRequestParam, Row<T> row, Object... args) throws ServerArchipelException {
		List<T> list = new ArrayList<>();
		long cursor = paginationRequestParam.getCursor();
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			stmt = Transaction.getConnection().prepareStatement(select + " and " + timestampColumn + " >= ? and " + keyColumn + " > ? order by " + keyColumn + " fetch first ? rows only");
			int index = bind(stmt, args);
			stmt.setTimestamp(index++, paginationRequestParam.getSinceTimestamp());
			stmt.setLong(index++, paginationRequestParam.getCursor());
			stmt.setInt(index, paginationRequestParam.getLimit());
			rs = stmt.executeQuery();
			while (rs.next()) {
				list.add(row.read(rs));
				cursor = rs.getLong(1);
			}
		} catch (Exception e) {
			ExceptionHandlerServer.handle(e);
		} finally {
			DbUtils.close(rs, stmt);
		}
		return new PaginableList<>(list, cursor, "OK");
	}

	/**
	 * The first row of select with its ? bound to args; null when there is none.
	 */
	public static <T> T getOne(String select, Row<T> row, Object... args) throws ServerArchipelException {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			stmt = Transaction.getConnection().prepareStatement(select);
			bind(stmt, args);
			rs = stmt.executeQuery();
			if (rs.next())
				return row.read(rs);
		} catch (Exception e) {
			ExceptionHandlerServer.handle(e);
		} finally {
			DbUtils.close(rs, stmt);
		}
		return null;
	}

	private static int bind(PreparedStatement stmt, Object[] args) throws SQLException {
		int index = 1;
		for (Object arg : args)
			stmt.setObject(index++, arg);
		return index;
	}
}
