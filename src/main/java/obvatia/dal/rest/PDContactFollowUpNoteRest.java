/*
 * Reads, one page at a time, the follow-up notes of every contact with a given call number. It
 * joins CONTACTFOLLOWUPNOTE to CONTACT and keys the pages on CONTACTFOLLOWUPNOTE_ID.
 */
package obvatia.dal.rest;

import obvatia.exceptions.ServerArchipelException;
import obvatia.rest.dtos.PaginableList;
import obvatia.rest.dtos.PaginationRequestParamDTO;
import obvatia.rest.dtos.gateway.ContactFollowUpNoteDTO;

import org.springframework.stereotype.Repository;

@Repository
public class PDContactFollowUpNoteRest extends PDGatewayRest {

	/**
	 * A page of the follow-up notes of the contacts of a call number; creationTimestamp in
	 * milliseconds since 1970.
	 */
	public PaginableList<ContactFollowUpNoteDTO> getFollowUpNotesByContactNumber(PaginationRequestParamDTO page, Long contactNumber) throws ServerArchipelException {
		return getPage("select N.CONTACTFOLLOWUPNOTE_ID, N.CREATIONTIMESTAMP, N.CREATEDBYUSERNAME, N.CREATEDBYUSERFULLNAME, N.NOTE "
				+ "from CONTACTFOLLOWUPNOTE N join CONTACT C on C.CONTACT_ID = N.CONTACT_ID "
				+ "where C.CALLNUMBER = ? and N.TIMESTAMP >= ? and N.CONTACTFOLLOWUPNOTE_ID > ? order by N.CONTACTFOLLOWUPNOTE_ID limit ?", page, rs -> {
			int index = 1;
			ContactFollowUpNoteDTO note = new ContactFollowUpNoteDTO();
			note.setContactFollowUpNoteID(rs.getLong(index++));
			note.setCreationTimestamp(rs.getTimestamp(index++).getTime());
			note.setCreatedByUserName(rs.getString(index++));
			note.setCreatedByUserFullName(rs.getString(index++));
			note.setNote(rs.getString(index));
			return note;
		}, contactNumber);
	}
}
