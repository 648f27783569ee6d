package obvatia.dal.rest;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import obvatia.dal.DbUtils;
import obvatia.dal.Transaction;
import obvatia.exceptions.ExceptionHandlerServer;
import obvatia.exceptions.ServerArchipelException;
import obvatia.rest.dtos.PaginableList;
import obvatia.rest.dtos.PaginationRequestParamDTO;
import obvatia.rest.dtos.gateway.ContactFollowUpNoteDTO;

import org.springframework.stereotype.Repository;

@Repository
public class PDContactFollowUpNoteRest {

	/**
	 * A page of the follow-up notes of the contacts of a call number; creationTimestamp in
	 * milliseconds since 1970.
	 */
	public PaginableList<ContactFollowUpNoteDTO> getFollowUpNotesByContactNumber(PaginationRequestParamDTO page, Long contactNumber) throws ServerArchipelException {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		List<ContactFollowUpNoteDTO> list = new ArrayList<>();
		long cursor = page.getCursor();
		try {
			stmt = Transaction.getConnection().prepareStatement("select N.CONTACTFOLLOWUPNOTE_ID, N.CREATIONTIMESTAMP, N.CREATEDBYUSERNAME, N.CREATEDBYUSERFULLNAME, N.NOTE "
					+ "from CONTACTFOLLOWUPNOTE N join CONTACT C on C.CONTACT_ID = N.CONTACT_ID "
					+ "where C.CALLNUMBER = ? and N.TIMESTAMP >= ? and N.CONTACTFOLLOWUPNOTE_ID > ? order by N.CONTACTFOLLOWUPNOTE_ID limit ?");
			stmt.setObject(1, contactNumber);
			stmt.setTimestamp(2, page.getSinceTimestamp());
			stmt.setLong(3, page.getCursor());
			stmt.setInt(4, page.getLimit());
			rs = stmt.executeQuery();
			while (rs.next()) {
				int index = 1;
				ContactFollowUpNoteDTO note = new ContactFollowUpNoteDTO();
				cursor = rs.getLong(index++);
				note.setContactFollowUpNoteID(cursor);
				note.setCreationTimestamp(rs.getTimestamp(index++).getTime());
				note.setCreatedByUserName(rs.getString(index++));
				note.setCreatedByUserFullName(rs.getString(index++));
				note.setNote(rs.getString(index));
				list.add(note);
			}
		} catch (Exception e) {
			ExceptionHandlerServer.handle(e);
		} finally {
			DbUtils.close(rs, stmt);
		}
		return new PaginableList<>(list, cursor, "OK");
	}
}
