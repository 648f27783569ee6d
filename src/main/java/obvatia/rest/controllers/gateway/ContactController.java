/*
 * Serves contact data for the gateway under /gateway/contacts: contact person functions, contact
 * persons, contact categories, contacts and their follow-up notes. Each handler binds query, path
 * or body input and passes it on unchanged, almost always to ContactFacade, whose ResponseEntity
 * it returns as is. List reads pack cursor, since-timestamp and limit into one
 * PaginationRequestParamDTO before the call. The class carries a bare @AbsTransactional, and every
 * POST, PATCH and DELETE handler adds doCommit = true, which no GET handler does.
 */
package obvatia.rest.controllers.gateway;

import obvatia.dal.AbsTransactional;
import obvatia.dal.rest.PDContactPersonRest;
import obvatia.exceptions.ServerArchipelException;
import obvatia.rest.controllers.GenericController;
import obvatia.rest.dtos.PaginableList;
import obvatia.rest.dtos.PaginationRequestParamDTO;
import obvatia.rest.dtos.customer.ContactPersonInfoDTO;
import obvatia.rest.dtos.gateway.ABSRestReponseEntity;
import obvatia.rest.dtos.gateway.AddContactFollowUpNoteRequestDTO;
import obvatia.rest.dtos.gateway.AddContactRequestDTO;
import obvatia.rest.dtos.gateway.ContactPersonRequestDTO;
import obvatia.rest.dtos.gateway.DeleteContactPersonRequestDTO;
import obvatia.rest.dtos.gateway.ModifyContactFollowUpNoteRequestDTO;
import obvatia.rest.dtos.gateway.ModifyContactRequestDTO;
import obvatia.rest.dtos.gateway.RemoveContactRequestDTO;
import obvatia.rest.dtos.gateway.RetrieveOrRemoveContactTypeDTO;
import obvatia.rest.facade.gateway.ContactFacade;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;

import java.sql.Timestamp;
import java.time.LocalDateTime;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.format.annotation.DateTimeFormat;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PatchMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * The explicit bean name replaces Spring's default, which is the decapitalised class name. It has
 * to stay unique among all beans in the context.
 */
@RestController("ContactControllerForAPIGateway")
@RequestMapping("/gateway/contacts")
@AbsTransactional
public class ContactController implements GenericController {

	/**
	 * Used only by getCustomerContactPersons, which reads through this data-access object instead
	 * of the facade.
	 */
	@Autowired
	private PDContactPersonRest pdContactPerson;

	/**
	 * Receives every call in this controller except the contact person listing.
	 */
	@Autowired
	private ContactFacade contactFacade;

	/**
	 * Every list endpoint here shares the same paging defaults: cursor 0 and 500 records per page.
	 * sinceTimestamp is a zone-less LocalDateTime, and Timestamp.valueOf reads it in the JVM's
	 * default time zone. The default 1970-01-01T01:00 is therefore a different instant on servers
	 * in different zones. languageCode is optional and reaches the facade as null when omitted.
	 */
	@GetMapping(path = "/contactPersonFunction")
	public ResponseEntity<ABSRestReponseEntity> getContactPersonFunction(
			@RequestParam(defaultValue = "1970-01-01T01:00:00.000") @DateTimeFormat(iso = DateTimeFormat.ISO.DATE_TIME) LocalDateTime sinceTimestamp, 
			@RequestParam(defaultValue = "0") long cursor, 
			@RequestParam(defaultValue = "500") int limit,
			@RequestParam(required = false) String languageCode
	) {
		// The facade takes languageCode first and the pagination second. For example,
		// ?cursor=2534&limit=100 with no other parameters becomes cursor 2534, the default
		// timestamp, limit 100 and a null language.
		return contactFacade.getContactPersonFunction(languageCode, new PaginationRequestParamDTO(cursor, Timestamp.valueOf(sinceTimestamp), limit));
	}
	
	/**
	 * Unlike the other reads, this returns the PaginableList itself rather than an
	 * ABSRestReponseEntity. ServerArchipelException propagates out of the controller.
	 */
	@Operation(summary = "Get customer contact persons of modified customers/contact persons since {sinceTimestamp}")
	@GetMapping(path = "/contactPersons")
	public PaginableList<ContactPersonInfoDTO> getCustomerContactPersons(
			@RequestParam(defaultValue = "1970-01-01T01:00:00.000") @DateTimeFormat(iso = DateTimeFormat.ISO.DATE_TIME) LocalDateTime sinceTimestamp,
			@RequestParam(defaultValue = "0") long cursor,
			@RequestParam(defaultValue = "500") int limit)
			throws ServerArchipelException {
		// With no parameters this builds cursor 0, the 1970 default timestamp and limit 500, and
		// the returned list becomes the response body directly.
		return pdContactPerson.getCustomerContactPersons(new PaginationRequestParamDTO(cursor, Timestamp.valueOf(sinceTimestamp), limit));
	}

	/**
	 * Add and modify take the same ContactPersonRequestDTO and differ only in HTTP method, POST
	 * versus PATCH.
	 */
	@PostMapping(path = "/contactPerson")
	@AbsTransactional(doCommit = true)
	public ResponseEntity<ABSRestReponseEntity> addContactPerson(@RequestBody ContactPersonRequestDTO request) {
		return contactFacade.addContactPerson(request);
	}
	
	/**
	 * Same path and body type as addContactPerson; only PATCH routes here instead.
	 */
	@PatchMapping(path = "/contactPerson")
	@AbsTransactional(doCommit = true)
	public ResponseEntity<ABSRestReponseEntity> modifyContactPerson(@RequestBody ContactPersonRequestDTO request) {
		return contactFacade.modifyContactPerson(request);
	}

	/**
	 * The path has no variable, so the identity of the person to remove must come in the JSON body
	 * of the DELETE request.
	 */
	@DeleteMapping(path = "/contactPerson")
	@AbsTransactional(doCommit = true)
	public ResponseEntity<ABSRestReponseEntity> removeContactPerson(@RequestBody DeleteContactPersonRequestDTO request) {
		return contactFacade.removeContactPerson(request);
	}

	/**
	 * Same parameter handling as getContactPersonFunction: optional languageCode first, pagination
	 * second.
	 */
	@GetMapping(path = "/contactCategory")
	public ResponseEntity<ABSRestReponseEntity> getContactCategory(
			@RequestParam(defaultValue = "1970-01-01T01:00:00.000") @DateTimeFormat(iso = DateTimeFormat.ISO.DATE_TIME) LocalDateTime sinceTimestamp, 
			@RequestParam(defaultValue = "0") long cursor, 
			@RequestParam(defaultValue = "500") int limit,
			@RequestParam(required = false) String languageCode
			) {
		return contactFacade.getContactCategory(languageCode, new PaginationRequestParamDTO(cursor, Timestamp.valueOf(sinceTimestamp), limit));
	}

	@GetMapping(path = "/contact")
	public ResponseEntity<ABSRestReponseEntity> getContact(
			@RequestParam(defaultValue = "1970-01-01T01:00:00.000") @DateTimeFormat(iso = DateTimeFormat.ISO.DATE_TIME) LocalDateTime sinceTimestamp, 
			@RequestParam(defaultValue = "0") long cursor, 
			@RequestParam(defaultValue = "500") int limit,
			@RequestParam(required = false) Long callNumber, 
			@RequestParam() String username
	) {
		// The filter values travel to the facade in a request DTO rather than as separate
		// arguments.
		RetrieveOrRemoveContactTypeDTO request = new RetrieveOrRemoveContactTypeDTO();
		// May store null when no callNumber was sent.
		request.setCallNumber(callNumber);
		request.setUserName(username);
		// The filter DTO goes first and the pagination second, the reverse of getFollowUpNotes.
		return contactFacade.getContact(request, new PaginationRequestParamDTO(cursor, Timestamp.valueOf(sinceTimestamp), limit));
	}

	/**
	 * Add and modify contact use separate DTO types, unlike the contact person endpoints.
	 */
	@PostMapping(path = "/contact")
	@AbsTransactional(doCommit = true)
	public ResponseEntity<ABSRestReponseEntity> addContact(@RequestBody AddContactRequestDTO request) {
		return contactFacade.addContact(request);
	}
	
	@PatchMapping(path = "/contact")
	@AbsTransactional(doCommit = true)
	public ResponseEntity<ABSRestReponseEntity> modifyContact(@RequestBody ModifyContactRequestDTO request) {
		return contactFacade.modifyContact(request);
	}
	
	/**
	 * Takes RemoveContactRequestDTO, a different type from DeleteContactPersonRequestDTO used for
	 * contact persons.
	 */
	@DeleteMapping(path = "/contact")
	@AbsTransactional(doCommit = true)
	public ResponseEntity<ABSRestReponseEntity> removeContact(@RequestBody RemoveContactRequestDTO request) {
		return contactFacade.removeContact(request);
	}
	
	/**
	 * contactNumber must parse as a long or path binding fails. The facade takes the pagination
	 * first and the contact number second, the reverse of getContact.
	 */
	@GetMapping(path = "/followUpNote/{contactNumber}")
	public ResponseEntity<ABSRestReponseEntity> getFollowUpNotes( @PathVariable long contactNumber,
			@RequestParam(defaultValue = "1970-01-01T01:00:00.000") @DateTimeFormat(iso = DateTimeFormat.ISO.DATE_TIME) LocalDateTime sinceTimestamp, 
			@Parameter(name="cursor", description="Last cursor value returned Ex: cursor=2534") @RequestParam(defaultValue = "0") long cursor, 
			@Parameter(name="limit", description="Number of returned records per page, Ex: limit=100. When missing, the defalut value is 500") @RequestParam(defaultValue = "500") int limit
		) {
		// GET /gateway/contacts/followUpNote/42?cursor=10 yields pagination with cursor 10, the
		// default timestamp and limit 500, followed by contact number 42.
		return contactFacade.getFollowUpNotes(
				new PaginationRequestParamDTO(cursor, Timestamp.valueOf(sinceTimestamp), limit),
				contactNumber
		);
	}

	/**
	 * Notes can be added and modified but not deleted; this controller has no DELETE mapping for
	 * follow-up notes.
	 */
	@PostMapping(path = "/followUpNote")
	@AbsTransactional(doCommit = true)
	public ResponseEntity<ABSRestReponseEntity> addFollowUpNote(@RequestBody AddContactFollowUpNoteRequestDTO request) {
		return contactFacade.addFollowUpNote(request);
	}
	
	/**
	 * Modify uses its own ModifyContactFollowUpNoteRequestDTO rather than the add DTO.
	 */
	@PatchMapping(path = "/followUpNote")
	@AbsTransactional(doCommit = true)
	public ResponseEntity<ABSRestReponseEntity> modifyFollowUpNote(@RequestBody ModifyContactFollowUpNoteRequestDTO request) {
		return contactFacade.modifyFollowUpNote(request);
	}
}
