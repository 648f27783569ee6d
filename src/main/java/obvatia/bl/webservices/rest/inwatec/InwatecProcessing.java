package obvatia.bl.webservices.rest.inwatec;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import obvatia.bl.session.ServerSessionMgr;
import obvatia.dal.DbUtils;
import obvatia.dal.Transaction;
import obvatia.dto.inwatec.DTOPackingNoteInwatecRequest;
import obvatia.dto.inwatec.DTOPackingPriority;
import obvatia.dto.inwatec.DTOPriorityListRequest;
import obvatia.exceptions.ExceptionHandlerServer;
import obvatia.exceptions.ServerArchipelException;

import org.springframework.stereotype.Service;

/**
 * The work of the Inwatec packing line: which packing notes of a packing department (PLANTDEPARTMENT)
 * to pack first, and their packing status (PACKINGNOTE.PACKINGSTATUS 0 not packed, 1 packing,
 * 2 packed).
 */
@Service
public class InwatecProcessing {

	/**
	 * The packing notes of the department that are not packed yet, earliest deadline first, then by
	 * delivery date and note number; empty for an unknown plant or department.
	 */
	public List<DTOPackingPriority> getPackingPriorityList(DTOPriorityListRequest request) throws ServerArchipelException {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		List<DTOPackingPriority> list = new ArrayList<>();
		try {
			stmt = Transaction.getConnection().prepareStatement("select PN.NOTENUMBER, PN.DELIVERYDATE, PN.DEADLINE, PN.PACKINGSTATUS from PACKINGNOTE PN "
					+ "join PLANTDEPARTMENT PD on PD.PLANTDEPARTMENT_ID = PN.PLANTDEPARTMENT_ID join PLANT P on P.PLANT_ID = PD.PLANT_ID "
					+ "where P.CODE = ? and PD.CODE = ? and PN.PACKINGSTATUS < 2 "
					+ "order by PN.DEADLINE nulls last, PN.DELIVERYDATE nulls last, PN.NOTENUMBER");
			stmt.setString(1, request.getPlantCode());
			stmt.setString(2, request.getPackingDepartmentCode());
			rs = stmt.executeQuery();
			while (rs.next()) {
				DTOPackingPriority item = new DTOPackingPriority();
				item.setPriority(list.size() + 1);
				item.setNoteNumber(rs.getLong(1));
				item.setDeliveryDate(rs.getDate(2) == null ? null : rs.getDate(2).toLocalDate());
				item.setDeadline(rs.getTimestamp(3) == null ? null : rs.getTimestamp(3).toLocalDateTime());
				item.setPackingStatus(rs.getInt(4));
				list.add(item);
			}
		} catch (Exception e) {
			ExceptionHandlerServer.handle(e);
		} finally {
			DbUtils.close(rs, stmt);
		}
		return list;
	}

	/**
	 * Records the reported status on the packing notes of the note number.
	 */
	public DTOPackingNoteProcessResult setPackingStatus(DTOPackingNoteInwatecRequest request) throws ServerArchipelException {
		PreparedStatement stmt = null;
		try {
			stmt = Transaction.getConnection().prepareStatement("update PACKINGNOTE set PACKINGSTATUS = ?, SYSTEMUSER_ID = ?, TIMESTAMP = CURRENT_TIMESTAMP where NOTENUMBER = ?");
			stmt.setInt(1, request.getPackingStatus());
			stmt.setLong(2, ServerSessionMgr.getCurrentSysUserID());
			stmt.setLong(3, request.getNoteNumber());
			if (stmt.executeUpdate() == 0) {
				return new DTOPackingNoteProcessResult("Packing note " + request.getNoteNumber() + " does not exist!");
			}
		} catch (Exception e) {
			ExceptionHandlerServer.handle(e);
		} finally {
			DbUtils.close(stmt);
		}
		return new DTOPackingNoteProcessResult("OK");
	}
}
