/*
 * Reads contacts for the gateway one page at a time, keyed on CONTACT_ID, and spreads each row
 * over nested DTOs for the contact person and for the creation, follow-up, in-progress and closing
 * steps. Step dates pass through toLongDate, and the stored priority number is turned into a name
 * through PRIORITIES.
 */
package obvatia.dal.rest;

import java.sql.Timestamp;
import java.time.format.DateTimeFormatter;

import obvatia.exceptions.ServerArchipelException;
import obvatia.rest.dtos.PaginableList;
import obvatia.rest.dtos.PaginationRequestParamDTO;
import obvatia.rest.dtos.gateway.ContactClosingTypeDTO;
import obvatia.rest.dtos.gateway.ContactCreationTypeDTO;
import obvatia.rest.dtos.gateway.ContactFollowUpTypeDTO;
import obvatia.rest.dtos.gateway.ContactInProgressTypeDTO;
import obvatia.rest.dtos.gateway.ContactPersonTypeDTO;
import obvatia.rest.dtos.gateway.GetContactTypeDTO;
import obvatia.rest.dtos.gateway.RetrieveOrRemoveContactTypeDTO;
import obvatia.util.ABSDateUtils;

import org.springframework.stereotype.Repository;

@Repository
public class PDContactRest extends PDGatewayRest {

	/**
	 * Indexed by the stored PRIORITY: 0, which getInt also returns for NULL, gives no priority; 1
	 * gives Low, 2 Medium and 3 High.
	 */
	private static final String[] PRIORITIES = { null, "Low", "Medium", "High" };

	/**
	 * A page of the contacts of a call number or, without one, of the contacts in which the user
	 * has a step (creation, follow-up, in progress or closing). Dates are long dates yyyyMMdd;
	 * a step without a date has none.
	 */
	public PaginableList<GetContactTypeDTO> getAllContacts(RetrieveOrRemoveContactTypeDTO filter, PaginationRequestParamDTO page) throws ServerArchipelException {
		// In the filter, AND binds before OR. With call number 500, only contacts numbered 500
		// match, because the second branch needs a null call number. With a null call number,
		// CALLNUMBER = NULL is never true, so a contact matches when the user name equals any of
		// its four step users. That is why the call number is passed twice, followed by the user
		// name. The inner joins drop contacts that lack a customer or business unit; department,
		// contact person and category are left joins and may be null.
		return getPage("select C.CONTACT_ID, C.CALLNUMBER, CU.CUSTOMERNUMBER, BU.CODE, D.DEPARTMENTNUMBER, CP.CONTACTPERSONNUMBER, "
				+ "C.CONTACTPERSONNAME, CC.CODE, C.NEWDATE, C.CREATEDBYUSERNAME, C.FOLLOWUPBYUSERNAME, C.FOLLOWUPDATE, C.FOLLOWUPNOTES, C.INPROGRESSBYUSERNAME, "
				+ "C.INPROGRESSDATE, C.CLOSEDBYUSERNAME, C.CLOSEDATE, C.PRIORITY, C.CONTACTNOTES, C.ATTACHMENT, C.SHOWONROUTEASSISTANT, C.STATUS from CONTACT C "
				+ "join CUSTOMER CU on CU.CUSTOMER_ID = C.CUSTOMER_ID join BUSINESSUNIT BU on BU.BUSINESSUNIT_ID = C.BUSINESSUNIT_ID "
				+ "left join DEPARTMENT D on D.DEPARTMENT_ID = C.DEPARTMENT_ID left join CONTACTPERSON CP on CP.CONTACTPERSON_ID = C.CONTACTPERSON_ID "
				+ "left join CONTACTCATEGORY CC on CC.CONTACTCATEGORY_ID = C.CONTACTCATEGORY_ID "
				+ "where (C.CALLNUMBER = ? or ? is null and ? in (C.CREATEDBYUSERNAME, C.FOLLOWUPBYUSERNAME, C.INPROGRESSBYUSERNAME, C.CLOSEDBYUSERNAME)) "
				+ "and C.TIMESTAMP >= ? and C.CONTACT_ID > ? order by C.CONTACT_ID limit ?", page, rs -> {
			// Column 1, CONTACT_ID, is not copied, so mapping starts at column 2.
			int index = 2;
			GetContactTypeDTO contact = new GetContactTypeDTO();
			contact.setCallNumber(rs.getLong(index++));
			contact.setCustomerNumber(rs.getLong(index++));
			contact.setBusinessUnitCode(rs.getString(index++));
			// getObject with Long.class keeps NULL as null for the left-joined department and
			// contact person numbers, where getLong would give 0.
			contact.setDepartmentNumber(rs.getObject(index++, Long.class));
			ContactPersonTypeDTO contactPerson = new ContactPersonTypeDTO();
			contactPerson.setContactPersonNumber(rs.getObject(index++, Long.class));
			contactPerson.setContactPersonName(rs.getString(index++));
			contact.setContactPerson(contactPerson);
			contact.setContactCategoryCode(rs.getString(index++));
			ContactCreationTypeDTO creation = new ContactCreationTypeDTO();
			creation.setNewDate(toLongDate(rs.getTimestamp(index++)));
			creation.setUsername(rs.getString(index++));
			contact.setContactCreation(creation);
			ContactFollowUpTypeDTO followUp = new ContactFollowUpTypeDTO();
			followUp.setFollowUpUserName(rs.getString(index++));
			followUp.setFollowUpDate(toLongDate(rs.getTimestamp(index++)));
			followUp.setFollowUpNotes(rs.getString(index++));
			contact.setContactFollowUp(followUp);
			ContactInProgressTypeDTO inProgress = new ContactInProgressTypeDTO();
			inProgress.setInProgressUserName(rs.getString(index++));
			inProgress.setInProgressDate(toLongDate(rs.getTimestamp(index++)));
			contact.setContactInProgress(inProgress);
			ContactClosingTypeDTO closing = new ContactClosingTypeDTO();
			closing.setClosingUserName(rs.getString(index++));
			closing.setClosingDate(toLongDate(rs.getTimestamp(index++)));
			contact.setContactClosing(closing);
			contact.setPriority(PRIORITIES[rs.getInt(index++)]);
			contact.setContactNotes(rs.getString(index++));
			contact.setAttachment(rs.getString(index++));
			// Only "Y" shows the contact on the route list.
			contact.setShowOnRouteList("Y".equals(rs.getString(index++)));
			contact.setStatus(rs.getInt(index));
			return contact;
		}, filter.getCallNumber(), filter.getCallNumber(), filter.getUserName());
	}

	/**
	 * Turns a timestamp into its local calendar date as the eight-digit number yyyyMMdd, using
	 * BASIC_ISO_DATE on a LocalDateTime, which carries no offset, and drops the time of day. A
	 * timestamp equal to ABSDateUtils.getABSMaxTimestamp() is treated like null.
	 */
	private static Long toLongDate(Timestamp timestamp) {
		if (timestamp == null || timestamp.equals(ABSDateUtils.getABSMaxTimestamp()))
			return null;
		return Long.valueOf(timestamp.toLocalDateTime().format(DateTimeFormatter.BASIC_ISO_DATE));
	}
}
