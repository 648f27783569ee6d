/*
 * Reads packing notes and their lines from PACKINGNOTE and PACKINGNOTELINE, and changes the
 * scanned quantity of one line. loadInfo fills a note's header from the row of the LOAD query.
 * loadDetails attaches the lines in ID order, each pointing back at the note. addScannedQuantity
 * updates one line in place and stamps it with the current system user.
 */
package obvatia.dal.delivery;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import obvatia.bl.delivery.PackingNote;
import obvatia.bl.delivery.PackingNoteLine;
import obvatia.dal.DbUtils;
import obvatia.dal.PersistenceDelegate;
import obvatia.dal.Transaction;
import obvatia.exceptions.ExceptionHandlerServer;
import obvatia.exceptions.ServerArchipelException;

import org.springframework.stereotype.Repository;

@Repository
public class PDPackingNote extends PersistenceDelegate<PackingNote> {

	public PDPackingNote() {
		// The single parameter is the note's ID. PACKINGNOTE_ID comes first in the select list, so
		// loadInfo starts reading the other columns at position 2.
		LOAD = "select PACKINGNOTE_ID, NOTENUMBER, SYSTEMUSER_ID, TIMESTAMP from PACKINGNOTE where PACKINGNOTE_ID = ?";
	}

	@Override
	public void loadInfo(PreparedStatement stmt, PackingNote obj) throws Exception {
		ResultSet rs = null;
		try {
			rs = stmt.executeQuery();
			// No row means the note does not exist; the SQLException carries the NO_DATA_FOUND
			// vendor code so ExceptionHandlerServer can recognise the case.
			if (!rs.next())
				throw new SQLException("", "", ExceptionHandlerServer.NO_DATA_FOUND);
			int index = 2;
			obj.setNoteNumber(rs.getLong(index++));
			obj.setSystemUserID(rs.getLong(index++));
			obj.setTimestamp(rs.getTimestamp(index));
		} finally {
			DbUtils.close(rs);
		}
	}

	/**
	 * The lines of the note, in their order.
	 */
	@Override
	public void loadDetails(PackingNote obj) throws ServerArchipelException {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		List<PackingNoteLine> lines = new ArrayList<>();
		try {
			stmt = Transaction.getConnection().prepareStatement("select PACKINGNOTELINE_ID, PRODUCT_ID, QUANTITY, SCANNEDQUANTITY, SYSTEMUSER_ID, TIMESTAMP "
					+ "from PACKINGNOTELINE where PACKINGNOTE_ID = ? order by PACKINGNOTELINE_ID");
			stmt.setLong(1, obj.getID());
			rs = stmt.executeQuery();
			while (rs.next()) {
				// Reading starts at column 1 because the line's ID goes to the constructor; a null
				// quantity column reads as 0 under JDBC getInt.
				int index = 1;
				PackingNoteLine line = new PackingNoteLine(rs.getLong(index++));
				line.setPackingNote(obj);
				line.setProductID(rs.getLong(index++));
				line.setQuantity(rs.getInt(index++));
				line.setScannedQuantity(rs.getInt(index++));
				line.setSystemUserID(rs.getLong(index++));
				line.setTimestamp(rs.getTimestamp(index));
				lines.add(line);
			}
		} catch (Exception e) {
			ExceptionHandlerServer.handle(e);
		} finally {
			DbUtils.close(rs, stmt);
		}
		// The list is set only after the result set and statement are closed; a note without lines
		// gets an empty list.
		obj.setAllPackingNoteLines(lines);
	}

	/**
	 * Adds quantity (less than 0 to take off) to the scanned quantity of a line.
	 */
	public void addScannedQuantity(long packingNoteLineID, int quantity) throws ServerArchipelException {
		PreparedStatement stmt = null;
		try {
			// The addition is done in SQL, so the current value is never read back here: a scanned
			// quantity of 5 with quantity -2 becomes 3.
			stmt = Transaction.getConnection().prepareStatement("update PACKINGNOTELINE set SCANNEDQUANTITY = SCANNEDQUANTITY + ?, SYSTEMUSER_ID = ?, TIMESTAMP = CURRENT_TIMESTAMP where PACKINGNOTELINE_ID = ?");
			stmt.setInt(1, quantity);
			stmt.setLong(2, getSysUserID());
			stmt.setLong(3, packingNoteLineID);
			// Zero updated rows means the line ID is unknown, which is reported with the
			// NO_DATA_FOUND code.
			if (stmt.executeUpdate() == 0)
				throw new SQLException("", "", ExceptionHandlerServer.NO_DATA_FOUND);
		} catch (Exception e) {
			ExceptionHandlerServer.handle(e);
		} finally {
			DbUtils.close(stmt);
		}
	}
}
