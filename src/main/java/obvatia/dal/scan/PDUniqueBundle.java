/*
 * Loads unique bundles either by key, through the LOAD statement of the base class and loadInfo,
 * or by barcode. Both paths map a row of the same SELECT into a UniqueBundle with read, which
 * skips column 1, the key.
 */
package obvatia.dal.scan;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import obvatia.bl.scan.UniqueBundle;
import obvatia.dal.DbUtils;
import obvatia.dal.PersistenceDelegate;
import obvatia.dal.Transaction;
import obvatia.exceptions.ExceptionHandlerServer;
import obvatia.exceptions.ServerArchipelException;

import org.springframework.stereotype.Repository;

@Repository
public class PDUniqueBundle extends PersistenceDelegate<UniqueBundle> {

	private static final String SELECT = "select UNIQUEBUNDLE_ID, IDCODE, PRODUCT_ID, QUANTITY, BUFFERZONE, PACKINGNOTELINE_ID, SYSTEMUSER_ID, TIMESTAMP from UNIQUEBUNDLE";

	public PDUniqueBundle() {
		LOAD = SELECT + " where UNIQUEBUNDLE_ID = ?";
	}

	@Override
	public void loadInfo(PreparedStatement stmt, UniqueBundle obj) throws Exception {
		ResultSet rs = null;
		try {
			rs = stmt.executeQuery();
			// No row raises the NO_DATA_FOUND vendor code, which ExceptionHandlerServer.handle
			// turns into its not-found-or-changed message. Only the result set is closed here; the
			// statement is not opened here.
			if (!rs.next())
				throw new SQLException("", "", ExceptionHandlerServer.NO_DATA_FOUND);
			read(rs, obj);
		} finally {
			DbUtils.close(rs);
		}
	}

	/**
	 * The unique bundle of a barcode; null when there is none.
	 */
	public UniqueBundle getUniqueBundleByIDCode(String idCode) throws ServerArchipelException {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			stmt = Transaction.getConnection().prepareStatement(SELECT + " where IDCODE = ?");
			stmt.setString(1, idCode);
			rs = stmt.executeQuery();
			if (rs.next()) {
				UniqueBundle uniqueBundle = new UniqueBundle(rs.getLong(1));
				read(rs, uniqueBundle);
				return uniqueBundle;
			}
		} catch (Exception e) {
			// handle always throws, so the null return below is reached only when no row has the
			// barcode. If several rows have it, the first is taken.
			ExceptionHandlerServer.handle(e);
		} finally {
			DbUtils.close(rs, stmt);
		}
		return null;
	}

	private void read(ResultSet rs, UniqueBundle uniqueBundle) throws SQLException {
		int index = 2;
		uniqueBundle.setIdCode(rs.getString(index++));
		// getLong reads a null column as 0.
		uniqueBundle.setProductID(rs.getLong(index++));
		uniqueBundle.setQuantity(rs.getInt(index++));
		uniqueBundle.setBufferZone("Y".equals(rs.getString(index++)));
		uniqueBundle.setPackingNoteLineID(rs.getLong(index++));
		uniqueBundle.setSystemUserID(rs.getLong(index++));
		uniqueBundle.setTimestamp(rs.getTimestamp(index));
	}
}
