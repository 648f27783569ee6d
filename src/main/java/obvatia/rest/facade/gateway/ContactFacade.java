/*
 * Spring component that forwards each contact request to an injected ContactRestService and wraps
 * the service's result in a ResponseEntity. The lookups cover contact person functions, contact
 * categories, contacts and follow-up notes, and each takes a PaginationRequestParamDTO. The writes
 * add and modify contact persons, contacts and follow-up notes, and remove contact persons and
 * contacts. Every method has the same shape: one service call inside try, any Exception passed to
 * the inherited getRestErrorResponse, and otherwise the result returned. The HTTP status is fixed
 * for each method and does not depend on the result.
 */
package obvatia.rest.facade.gateway;

import obvatia.rest.dtos.PaginableList;
import obvatia.rest.dtos.PaginationRequestParamDTO;
import obvatia.rest.dtos.gateway.ABSRestReponseEntity;
import obvatia.rest.dtos.gateway.AddContactFollowUpNoteRequestDTO;
import obvatia.rest.dtos.gateway.AddContactRequestDTO;
import obvatia.rest.dtos.gateway.ContactCategoryTypeDTO;
import obvatia.rest.dtos.gateway.ContactFollowUpNoteDTO;
import obvatia.rest.dtos.gateway.ContactFollowUpResponseDTO;
import obvatia.rest.dtos.gateway.ContactPersonFunctionTypeDTO;
import obvatia.rest.dtos.gateway.ContactPersonRequestDTO;
import obvatia.rest.dtos.gateway.ContactPersonResponseDTO;
import obvatia.rest.dtos.gateway.ContactResponseDTO;
import obvatia.rest.dtos.gateway.DeleteContactPersonRequestDTO;
import obvatia.rest.dtos.gateway.GetContactTypeDTO;
import obvatia.rest.dtos.gateway.ModifyContactFollowUpNoteRequestDTO;
import obvatia.rest.dtos.gateway.ModifyContactRequestDTO;
import obvatia.rest.dtos.gateway.RemoveContactRequestDTO;
import obvatia.rest.dtos.gateway.RetrieveOrRemoveContactTypeDTO;
import obvatia.rest.gateway.ContactRestService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Component;

@Component
public class ContactFacade extends RestFacade {

	/**
	 * Spring fills this field after construction. An instance made with new leaves it null, so
	 * each call throws a NullPointerException, which the catch passes to getRestErrorResponse.
	 */
	@Autowired
	private ContactRestService contactService;

	/**
	 * Passes the language code and paging to the service unchanged and answers with 201 Created.
	 * If the service returns null, the response has no body.
	 */
	public ResponseEntity<ABSRestReponseEntity> getContactPersonFunction(String languageCode,
			PaginationRequestParamDTO paginationRequestParam) {
		PaginableList<ContactPersonFunctionTypeDTO> response = null;

		try {
			response = this.contactService.getContactPersonFunction(languageCode, paginationRequestParam);
		} catch (Exception e) {
			return this.getRestErrorResponse(e);
		}

		return new ResponseEntity(response, HttpStatus.CREATED);
	}

	/**
	 * Answers with 201 Created, while modifyContactPerson answers with 200 OK for the same
	 * ContactPersonRequestDTO type.
	 */
	public ResponseEntity<ABSRestReponseEntity> addContactPerson(ContactPersonRequestDTO request) {

		ContactPersonResponseDTO response = new ContactPersonResponseDTO();

		try {
			response = this.contactService.addContactPerson(request);
		} catch (Exception e) {
			return this.getRestErrorResponse(e);
		}

		return new ResponseEntity(response, HttpStatus.CREATED);
	}

	public ResponseEntity<ABSRestReponseEntity> modifyContactPerson(ContactPersonRequestDTO request) {

		ContactPersonResponseDTO response = new ContactPersonResponseDTO();

		try {
			response = this.contactService.modifyContactPerson(request);
		} catch (Exception e) {
			return this.getRestErrorResponse(e);
		}

		return new ResponseEntity(response, HttpStatus.OK);
	}

	/**
	 * Takes a DeleteContactPersonRequestDTO, not the ContactPersonRequestDTO used by add and
	 * modify, and answers with 200 OK.
	 */
	public ResponseEntity<ABSRestReponseEntity> removeContactPerson(DeleteContactPersonRequestDTO request) {

		ContactPersonResponseDTO response = new ContactPersonResponseDTO();
		try {
			response = this.contactService.removeContactPerson(request);
		} catch (Exception e) {
			return this.getRestErrorResponse(e);
		}

		return new ResponseEntity(response, HttpStatus.OK);
	}

	public ResponseEntity<ABSRestReponseEntity> getContactCategory(String languageCode,
			PaginationRequestParamDTO paginationRequestParam) {
		PaginableList<ContactCategoryTypeDTO> response = null;

		try {
			response = this.contactService.getContactCategory(languageCode, paginationRequestParam);
		} catch (Exception e) {
			return this.getRestErrorResponse(e);
		}

		return new ResponseEntity(response, HttpStatus.CREATED);
	}

	/**
	 * Sends both the filter DTO and the paging to the service unchanged, and returns the result
	 * with 201 Created.
	 */
	public ResponseEntity<ABSRestReponseEntity> getContact(RetrieveOrRemoveContactTypeDTO request,
			PaginationRequestParamDTO paginationRequestParam) {
		PaginableList<GetContactTypeDTO> response = null;

		try {
			response = this.contactService.getContact(request, paginationRequestParam);
		} catch (Exception e) {
			return this.getRestErrorResponse(e);
		}

		return new ResponseEntity(response, HttpStatus.CREATED);
	}

	public ResponseEntity<ABSRestReponseEntity> addContact(AddContactRequestDTO request) {

		ContactResponseDTO response = new ContactResponseDTO();

		try {
			response = this.contactService.addContact(request);
		} catch (Exception e) {
			return this.getRestErrorResponse(e);
		}

		return new ResponseEntity(response, HttpStatus.CREATED);
	}

	public ResponseEntity<ABSRestReponseEntity> modifyContact(ModifyContactRequestDTO request) {

		ContactResponseDTO response = new ContactResponseDTO();
		
		try {
			response = this.contactService.modifyContact(request);
		} catch (Exception e) {
			return this.getRestErrorResponse(e);
		}

		return new ResponseEntity(response, HttpStatus.OK);	
	}

	/**
	 * Returns a ContactResponseDTO with 200 OK, the same type and status as modifyContact.
	 */
	public ResponseEntity<ABSRestReponseEntity> removeContact(RemoveContactRequestDTO request) {

		ContactResponseDTO response = new ContactResponseDTO();
		try {
			response = this.contactService.removeContact(request);
		} catch (Exception e) {
			return this.getRestErrorResponse(e);
		}

		return new ResponseEntity(response, HttpStatus.OK);
	}

	/**
	 * Takes paging before contactNumber, the reverse of the language-code lookups. contactNumber
	 * is a boxed Long, so it can be null, and it is passed on unchecked.
	 */
	public ResponseEntity<ABSRestReponseEntity> getFollowUpNotes(PaginationRequestParamDTO paginationRequestParam,
			Long contactNumber) {
		PaginableList<ContactFollowUpNoteDTO> response = null;

		try {
			response = this.contactService.getFollowUpNotes(paginationRequestParam, contactNumber);
		} catch (Exception e) {
			return this.getRestErrorResponse(e);
		}

		return new ResponseEntity(response, HttpStatus.OK);
	}

	/**
	 * Adding a note answers with 201 Created and modifying one answers with 200 OK; both return a
	 * ContactFollowUpResponseDTO.
	 */
	public ResponseEntity<ABSRestReponseEntity> addFollowUpNote(AddContactFollowUpNoteRequestDTO request) {

		ContactFollowUpResponseDTO response = new ContactFollowUpResponseDTO();
		
		try {
			response = this.contactService.addFollowUpNote(request);
		} catch (Exception e) {
			return this.getRestErrorResponse(e);
		}

		return new ResponseEntity(response, HttpStatus.CREATED);
	}

	public ResponseEntity<ABSRestReponseEntity> modifyFollowUpNote(ModifyContactFollowUpNoteRequestDTO request) {
		
		ContactFollowUpResponseDTO response = new ContactFollowUpResponseDTO();
	
		try {
			response = this.contactService.modifyFollowUpNote(request);
		} catch (Exception e) {
			return this.getRestErrorResponse(e);
		}

		return new ResponseEntity(response, HttpStatus.OK);
	}

}
