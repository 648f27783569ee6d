package obvatia.rest.gateway;

import obvatia.bl.GenericService;
import obvatia.bl.HelperService;
import obvatia.bl.applicationaccess.Contact;
import obvatia.bl.applicationaccess.ContactCategory;
import obvatia.bl.applicationaccess.ContactFollowUpNote;
import obvatia.bl.applicationaccess.SysUserProfile;
import obvatia.bl.customer.ContactPerson;
import obvatia.bl.customer.ContactPersonFunction;
import obvatia.bl.customer.Customer;
import obvatia.bl.customer.Department;
import obvatia.bl.plant.BusinessUnit;
import obvatia.bl.webservice.errors.ErrorMessages;
import obvatia.dal.applicationaccess.PDBusinessUnitPerUserGroup;
import obvatia.dal.applicationaccess.PDContact;
import obvatia.dal.applicationaccess.PDContactFollowUpNote;
import obvatia.dal.applicationaccess.PDSysUserProfile;
import obvatia.dal.customer.PDContactPerson;
import obvatia.dal.rest.PDContactCategoryRest;
import obvatia.dal.rest.PDContactFollowUpNoteRest;
import obvatia.dal.rest.PDContactPersonFunctionRest;
import obvatia.dal.rest.PDContactRest;
import obvatia.exceptions.ExceptionHandlerServer;
import obvatia.exceptions.ServerArchipelException;
import obvatia.rest.dtos.PaginableList;
import obvatia.rest.dtos.PaginationRequestParamDTO;
import obvatia.rest.dtos.gateway.AddContactFollowUpNoteRequestDTO;
import obvatia.rest.dtos.gateway.AddContactRequestDTO;
import obvatia.rest.dtos.gateway.AddContactTypeDTO;
import obvatia.rest.dtos.gateway.AddOrModifyContactTypeDTO;
import obvatia.rest.dtos.gateway.ContactCategoryTypeDTO;
import obvatia.rest.dtos.gateway.ContactClosingTypeDTO;
import obvatia.rest.dtos.gateway.ContactCreationTypeDTO;
import obvatia.rest.dtos.gateway.ContactFollowUpNoteDTO;
import obvatia.rest.dtos.gateway.ContactFollowUpResponseDTO;
import obvatia.rest.dtos.gateway.ContactFollowUpTypeDTO;
import obvatia.rest.dtos.gateway.ContactInProgressTypeDTO;
import obvatia.rest.dtos.gateway.ContactPersonContactPersonTypeDTO;
import obvatia.rest.dtos.gateway.ContactPersonFunctionTypeDTO;
import obvatia.rest.dtos.gateway.ContactPersonRequestDTO;
import obvatia.rest.dtos.gateway.ContactPersonResponseDTO;
import obvatia.rest.dtos.gateway.ContactPersonTypeDTO;
import obvatia.rest.dtos.gateway.ContactResponseDTO;
import obvatia.rest.dtos.gateway.DeleteContactPersonRequestDTO;
import obvatia.rest.dtos.gateway.DeleteContactPersonTypeDTO;
import obvatia.rest.dtos.gateway.GetContactTypeDTO;
import obvatia.rest.dtos.gateway.ModifyContactFollowUpNoteRequestDTO;
import obvatia.rest.dtos.gateway.ModifyContactRequestDTO;
import obvatia.rest.dtos.gateway.ModifyContactTypeDTO;
import obvatia.rest.dtos.gateway.RemoveContactRequestDTO;
import obvatia.rest.dtos.gateway.RetrieveOrRemoveContactTypeDTO;
import obvatia.rest.exception.gateway.RestBadRequestException;
import obvatia.rest.exception.gateway.RestPreconditionFailedException;
import obvatia.rest.exception.gateway.RestWebServicesException;
import obvatia.util.ABSDateUtils;
import obvatia.util.ABSStringUtils;

import java.sql.Date;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ContactRestService extends GenericService {

    @Autowired
    private PDContactPersonFunctionRest pdContactPersonFunctionRest;
    @Autowired
    private PDContactPerson pdContactPerson;
    @Autowired
    private RestServicesCommonMethods restServicesCommonMethods;
    @Autowired
    private PDContactCategoryRest pdContactCategoryRest;
    @Autowired
    private PDContactRest pdContactRest;
    @Autowired
    private PDSysUserProfile pdSysUserProfile;
    @Autowired
    private PDBusinessUnitPerUserGroup pdBusinessUnitPerUserGroup;
    @Autowired
    private PDContact pdContact;
    @Autowired
    private PDContactFollowUpNoteRest pdContactFollowUpNoteRest;
    @Autowired
    private PDContactFollowUpNote pdContactFollowUpNote;

    // For a given language, retrieve all the contact person functions available on the application
    public PaginableList<ContactPersonFunctionTypeDTO> getContactPersonFunction(String languageCode, PaginationRequestParamDTO paginationRequestParam) throws Exception {
        //Verify languageCode parameter
        if (languageCode != null) {
            restServicesCommonMethods.validateLanguage(languageCode);
        }
        //Get all the Contact Person Function information
        return pdContactPersonFunctionRest.getAllContactPersonFunctionsForLanguageCode(languageCode, paginationRequestParam);
    }

    public ContactPersonResponseDTO addContactPerson(ContactPersonRequestDTO request) throws Exception {
        return processContactPerson(request.getContactPerson(), true, false);
    }

    public ContactPersonResponseDTO modifyContactPerson(ContactPersonRequestDTO request) throws Exception {
        return processContactPerson(request.getContactPerson(), false, false);
    }

    public ContactPersonResponseDTO removeContactPerson(DeleteContactPersonRequestDTO request) throws Exception {
        List<ContactPersonContactPersonTypeDTO> contactPersonTypeList = new ArrayList<>();
        List<DeleteContactPersonTypeDTO> deleteContactPersonList = request.getContactPerson();
        //Set the information to a new ContactPersonContactPersonTypeDTO for a delete scenario
        for (DeleteContactPersonTypeDTO deleteContactPerson : deleteContactPersonList) {
            ContactPersonContactPersonTypeDTO contactPersonType = new ContactPersonContactPersonTypeDTO();
            contactPersonType.setCustomerNumber(deleteContactPerson.getCustomerNumber());
            if (deleteContactPerson.getContactPersonNumber() != null) {
                contactPersonType.setContactPersonNumber(deleteContactPerson.getContactPersonNumber());
            }
            contactPersonTypeList.add(contactPersonType);
        }
        return processContactPerson(contactPersonTypeList, false, true);
    }

    // Depending on whether we are in an add, modify or delete scenario, save a Contact Person's data in the database
    private ContactPersonResponseDTO processContactPerson(List<ContactPersonContactPersonTypeDTO> contactPersonTypeList, boolean isAddMode, boolean isDeleteMode) throws Exception {
        for (ContactPersonContactPersonTypeDTO contactPersonType : contactPersonTypeList) {
            //Get all the Contact Person data
            ContactPerson contactPerson = getContactPersonFromRequest(contactPersonType, isAddMode, isDeleteMode);
            //If in ADD mode, create a new record
            if (isAddMode) {
                pdContactPerson.create(contactPerson);
            } else if (isDeleteMode) {
                //If in Delete mode, remove the record
                pdContactPerson.remove(contactPerson);
            } else {
                //If in Modify mode, update the record
                pdContactPerson.store(contactPerson);
            }
        }
        //Return the OK response
        ContactPersonResponseDTO response = new ContactPersonResponseDTO();
        response.setErrorCode("OK");
        return response;
    }

    // According to the current mode, check all the data related to a Contact Person and place it in the ContactPerson entity or throw the corresponding errors
    private ContactPerson getContactPersonFromRequest(ContactPersonContactPersonTypeDTO request, boolean isAddMode, boolean isDeleteMode) throws RestWebServicesException, ServerArchipelException {
        //Verify the customer number and retrieve the customer from the database
        Customer customer = restServicesCommonMethods.retrieveCustomerFromRequest(request.getCustomerNumber());
        //Verify the key information for the Contact Person and retrieve the Contact Person data from the database
        ContactPerson contactPerson = validateContactPersonNumber(request.getContactPersonNumber(), customer.getNumber(), isAddMode);
        contactPerson.setCustomer(customer);
        contactPerson.setContactPersonNumber(request.getContactPersonNumber().intValue());
        //Only set the provided data for a non-delete scenario
        if (!isDeleteMode) {
            //Verify the information linked to the Contact Person, as well as the validity of the information
            validateContactPersonName(contactPerson, request.getName(), isAddMode, 40);
            validateContactPersonFunction(contactPerson, request.getContactPersonFunctionCode(), isAddMode);
            if (request.getActive() != null) {
                contactPerson.setActive(request.getActive());
            } else if (isAddMode) {
                //If the active flag was sent as a parameter, use it. Otherwise if it's a NEW record, set the active flag to true
                contactPerson.setActive(true);
            }
            if ((request.getEmail() != null) && (!request.getEmail().isEmpty())) {
                contactPerson.setEMail(restServicesCommonMethods.validateEmailAddress(restServicesCommonMethods.truncateIfTooLong(request.getEmail(), 300)));
            }
            if ((request.getPhone() != null) && (!request.getPhone().isEmpty())) {
                contactPerson.setPhone(restServicesCommonMethods.validatePhoneNumber(restServicesCommonMethods.truncateIfTooLong(request.getPhone(), 15), customer.getCountry().getID()));
            }
            if ((request.getMobilePhone() != null) && (!request.getMobilePhone().isEmpty())) {
                contactPerson.setMobilePhone(restServicesCommonMethods.validatePhoneNumber(restServicesCommonMethods.truncateIfTooLong(request.getMobilePhone(), 15), customer.getCountry().getID()));
            }
            if ((request.getFax() != null) && (!request.getFax().isEmpty())) {
                contactPerson.setFax(restServicesCommonMethods.validatePhoneNumber(restServicesCommonMethods.truncateIfTooLong(request.getFax(), 15), customer.getCountry().getID()));
            }
            if (request.getInvoiceContactPerson() != null) {
                contactPerson.setInvoiceContactPerson(request.getInvoiceContactPerson());
            } else if (isAddMode) {
                //If in Add mode and the invoiceContactPerson value was not sent, then set it to false by default
                contactPerson.setInvoiceContactPerson(false);
            }
        }
        return contactPerson;
    }

    // Validate the Contact Person Number
    public ContactPerson validateContactPersonNumber(Long contactPersonNumber, long customerNumber, boolean isAddMode) throws RestPreconditionFailedException, RestBadRequestException {
        //Initialize the return object
        ContactPerson contactPerson = new ContactPerson();
        if ((contactPersonNumber == null) || (contactPersonNumber.intValue() == 0)) {
            //If contact person number is null or 0, return the following error code for all the modes
            throw new RestBadRequestException("CTC016");
        }
        try {
            contactPerson = pdContactPerson.getContactPersonForContactPersonNumberAndCustomerNumber(contactPersonNumber.intValue(), customerNumber);
            if (contactPerson != null) {
                //If in Add mode and the contact person already exists, return the following error code
                if (isAddMode) {
                    throw new RestPreconditionFailedException("CTC001");
                } else {
                    return contactPerson;
                }
            } else {
                //If in Modify mode and the object is null, return the following error code. Otherwise, return a New ContactPerson object
                if (!isAddMode) {
                    throw new RestPreconditionFailedException("CTC002");
                } else {
                    return new ContactPerson();
                }
            }
        } catch (ServerArchipelException e) {
            //If in Modify mode and an exception occurs, return the following error code. Otherwise, continue
            if (!isAddMode) {
                throw new RestPreconditionFailedException("CTC002");
            }
        }
        return contactPerson;
    }

    // Validate the Contact Person Name
    private void validateContactPersonName(ContactPerson contactPerson, String name, boolean isAddMode, int length) throws RestBadRequestException {
        if (isAddMode && (name == null || name.isEmpty())) {
            //If in Add mode and the name is null, return the following error
            throw new RestBadRequestException("CTC012");
        }
        if ((name != null) && !name.isEmpty()) {
            //If the name is not empty, return the formatted name that meets the required field length
            contactPerson.setName(restServicesCommonMethods.truncateIfTooLong(name, length));
        } else {
            //Otherwise, the contact person keeps its own name, cut to the same length
            contactPerson.setName(restServicesCommonMethods.truncateIfTooLong(contactPerson.getName(), length));
        }
    }

    // Validate the Contact Person Function
    private void validateContactPersonFunction(ContactPerson contactPerson, String functionCode, boolean isAddMode) throws RestPreconditionFailedException, ServerArchipelException {
        if ((functionCode != null) && !functionCode.isEmpty()) {
            try {
                //Retrieve the Contact Person Function ID using its code
                long contactPersonFunctionID = HelperService.getIDByCode("CONTACTPERSONFUNCTION", "CODE", "CONTACTPERSONFUNCTION_ID", functionCode);
                if (contactPersonFunctionID <= 0) {
                    //If the contactPersonFunctionID is <= 0, return the following error code
                    throw new RestPreconditionFailedException("CTC003");
                }
                //Set the Contact Person Function as a ContactPersonFunction entity
                ContactPersonFunction contactPersonFunction = new ContactPersonFunction(contactPersonFunctionID);
                contactPerson.setContactPersonFunction(contactPersonFunction);
            } catch (ServerArchipelException e) {
                //If an exception is thrown, return the following error code
                throw new RestPreconditionFailedException("CTC003");
            }
        } else if (isAddMode) {
            //If the Contact Person Function was not passed as a parameter, return the following error code
            throw new RestPreconditionFailedException("CTC013");
        }

    }

    // For a given language, retrieve all the information regarding all the contact categories available on the application
    public PaginableList<ContactCategoryTypeDTO> getContactCategory(String languageCode, PaginationRequestParamDTO paginationRequestParam) throws Exception {
        //Verify languageCode parameter
        if (languageCode != null) {
            restServicesCommonMethods.validateLanguage(languageCode);
        }
        //Get all the Contact Category information for the provided language
        return pdContactCategoryRest.getAllContactCategoriesForLanguageCode(languageCode, paginationRequestParam);
    }

    // For the parameters provided, retrieve the information for each contact that meets the search criteria on the application
    public PaginableList<GetContactTypeDTO> getContact(RetrieveOrRemoveContactTypeDTO request, PaginationRequestParamDTO paginationRequestParam) throws Exception {
        //Verify the call number value upon import
        if (request.getCallNumber() != null) {
            //Verify that the call number value passed as a parameter exists on the Contacts table
            validateCallNumber(request.getCallNumber());
        }
        //Verify the username
        validateUserName(request.getUserName(), null, "");
        //Get all the contacts information for the import criteria, if any
        return pdContactRest.getAllContacts(request, paginationRequestParam);
    }

    // Add a contact in the database
    public ContactResponseDTO addContact(AddContactRequestDTO request) throws Exception {
        List<AddContactTypeDTO> contactList = request.getContacts();

        for (AddContactTypeDTO contactType : contactList) {
            Contact contact = new Contact();
            fillAbsentBlocks(contactType);
            //Verify the customer number and retrieve the Customer data
            Customer customer = restServicesCommonMethods.retrieveCustomerFromRequest(contactType.getCustomerNumber());
            //Verify the businessUnitCode and retrieve the BusinessUnit data
            contact.setBusinessUnit(restServicesCommonMethods.retrieveBusinessUnitFromRequest(contactType.getBusinessUnitCode(), customer.getID(), true, false));
            //Verify the contact newDate (contact creation date)
            contact.setNewDate(validateContactDate(contactType.getContactCreation().getNewDate(), null, "newDate", true));
            //Verify the username who performed the contact creation action
            contact.setCreatedByUserName(validateUserName(contactType.getContactCreation().getUsername(), contactType.getBusinessUnitCode(), "createdByUserName"));
            if (contactType.getContactFollowUp().getFollowUpUserName() != null) {
                //Verify the username linked to the contact follow up
                contact.setFollowUpByUserName(validateUserName(contactType.getContactFollowUp().getFollowUpUserName(), contactType.getBusinessUnitCode(), "followUpByUserName"));
            }
            //Verify the contact follow up date
            contact.setFollowUpDate(validateContactDate(contactType.getContactFollowUp().getFollowUpDate(), contact.getNewDate(), "followUpdate", true));
            //Verify the follow up notes for a contact, which is not a mandatory field for creating a contact
            if ((contactType.getContactFollowUp().getFollowUpNotes() != null) && (!contactType.getContactFollowUp().getFollowUpNotes().isEmpty())) {
                contact.setFollowUpNotes(restServicesCommonMethods.truncateIfTooLong(contactType.getContactFollowUp().getFollowUpNotes(), 4000));
                //Add them to the followup notes list
                ContactFollowUpNote contactFollowUpNote = getFollowUpNote(contact, contactType.getContactFollowUp().getFollowUpNotes());
                contactFollowUpNote.setDbFlag('I');
                contact.setFollowUpNotesList(new ArrayList<>());
                contact.getFollowUpNotesList().add(contactFollowUpNote);
            }
            if (contactType.getContactInProgress().getInProgressUserName() != null) {
                //Verify the username linked to the contact in progress
                contact.setInProgressByUserName(validateUserName(contactType.getContactInProgress().getInProgressUserName(), contactType.getBusinessUnitCode(), "inProgressByUserName"));
            }
            //Verify the contact in progress date
            contact.setInProgressDate(validateContactDate(contactType.getContactInProgress().getInProgressDate(), contact.getNewDate(), "inprogressDate", true));
            if (contactType.getContactClosing().getClosingUserName() != null) {
                //Verify the username linked to the contact closing
                contact.setClosedByUserName(restServicesCommonMethods.truncateIfTooLong(validateUserName(contactType.getContactClosing().getClosingUserName(), contactType.getBusinessUnitCode(), "closedByUserName"), 20));
            }
            //Verify the contact closing date
            contact.setCloseDate(validateContactDate(contactType.getContactClosing().getClosingDate(), contact.getNewDate(), "closeDate", true));
            //Verify the contact person's number for the Customer ID provided
            contact.setContactPerson(validateContactPersonNumber(contactType.getContactPerson().getContactPersonNumber(), customer.getNumber(), false));
            contact.setCustomerLink(new Customer(customer.getID()));
            //Set the contact person number
            contact.getContactPerson().setContactPersonNumber(contactType.getContactPerson().getContactPersonNumber().intValue());
            //Verify the contact person name to a maximum length of 30 characters
            validateContactPersonName(contact.getContactPerson(), contactType.getContactPerson().getContactPersonName(), true, 30);
            if (contactType.getDepartmentNumber() != null) {
                //Retrieve the department linked to the Customer ID
                contact.setDepartmentLink(retrieveDepartmentFromRequest(contactType.getDepartmentNumber(), customer.getID(), true));
            }
            //Validate the contact category code
            contact.setContactCategory(validateContactCategoryCode(contactType.getContactCategoryCode()));
            //Retrieve the contact sequence using the SEQ_CONTACTMGR_ + BU code
            contact.setCallNumber(pdSysUserProfile.getSequenceNextVal("SEQ_CONTACTMGR_" + contactType.getBusinessUnitCode()));
            //Set the contact priority
            contact.setPriority(computePriority(contactType.getPriority()));
            //Verify the contact notes, which is a mandatory field upon contact creation, as well as its length
            if ((contactType.getContactNotes() != null) && !contactType.getContactNotes().isEmpty()) {
                contact.setContactNotes(restServicesCommonMethods.truncateIfTooLong(contactType.getContactNotes(), 2000));
            } else {
                throw new RestBadRequestException("CTC051");
            }
            //Verify the contact attachment, which is an optional field upon contact creation, as well as a maximum length of 255 characters
            if ((contactType.getAttachment() != null) && !contactType.getAttachment().isEmpty()) {
                contact.setAttachment(restServicesCommonMethods.truncateIfTooLong(contactType.getAttachment(), 255));
            }
            if (contactType.getShowOnRouteList() != null) {
                contact.setShowOnRouteAssistant(contactType.getShowOnRouteList());
            } else {
                contact.setShowOnRouteAssistant(false);
            }
            //Set the status based on the steps the contact has data for (follow up, in progress or closing), or none at all
            contact.setStatus(computeStatus(contact));
            //Set a null stop because it shouldn't be linked to a stop by default
            contact.setStop(null);
            //Add the contact to the database
            pdContact.create(contact);
        }
        //Return the OK response
        ContactResponseDTO response = new ContactResponseDTO();
        response.setErrorCode("OK");
        return response;
    }

    private ContactFollowUpNote getFollowUpNote(Contact contact, String note) {
        ContactFollowUpNote contactFollowUpNote = new ContactFollowUpNote();
        contactFollowUpNote.setContact(contact);
        contactFollowUpNote.setCreationTimestamp(new Timestamp(System.currentTimeMillis()));
        contactFollowUpNote.setCreatedByUserFullName(getSession().getSysUserProfile().getFullName());
        contactFollowUpNote.setCreatedByUserName(getSession().getSysUserProfile().getName());
        contactFollowUpNote.setCreatedByUserID(getSession().getSysUserProfile().getID());
        contactFollowUpNote.setNote(restServicesCommonMethods.truncateIfTooLong(note, 4000));
        contactFollowUpNote.setSystemUserID(getSession().getSysUserProfile().getID());
        contactFollowUpNote.setSystemUserName(getSession().getSysUserProfile().getName());
        contactFollowUpNote.setTimestamp(new Timestamp(System.currentTimeMillis()));
        return contactFollowUpNote;
    }

    // Modify a contact on the database
    public ContactResponseDTO modifyContact(ModifyContactRequestDTO request) throws Exception {
        List<ModifyContactTypeDTO> contactList = request.getContacts();
        for (ModifyContactTypeDTO contactType : contactList) {
            fillAbsentBlocks(contactType);
            //Verify the customer number and retrieve the Customer data
            Customer customer = restServicesCommonMethods.retrieveCustomerFromRequest(contactType.getCustomerNumber());
            //Verify the businessUnitCode and retrieve the BusinessUnit data
            BusinessUnit businessUnit = restServicesCommonMethods.retrieveBusinessUnitFromRequest(contactType.getBusinessUnitCode(), customer.getID(), true, false);
            //Verify that the call number value passed as a parameter exists on the Contacts table and retrieve the Contact information
            Contact contact = pdContact.getContactForCallNumberAndBusinessUnit(validateCallNumber(contactType.getCallNumber()), businessUnit.getID());
            if (contactType.getContactFollowUp().getFollowUpUserName() != null) {
                //Verify the username linked to the contact follow up
                contact.setFollowUpByUserName(validateUserName(contactType.getContactFollowUp().getFollowUpUserName(), contactType.getBusinessUnitCode(), "followUpByUserName"));
            }
            if ((contactType.getContactFollowUp().getFollowUpDate() != null) && (contactType.getContactFollowUp().getFollowUpDate() > 0)) {
                //Verify the contact follow up date
                contact.setFollowUpDate(validateContactDate(contactType.getContactFollowUp().getFollowUpDate(), contact.getNewDate(), "followUpdate", true));
            }
            if (contactType.getContactInProgress().getInProgressUserName() != null) {
                //Verify the username linked to the contact in progress
                contact.setInProgressByUserName(validateUserName(contactType.getContactInProgress().getInProgressUserName(), contactType.getBusinessUnitCode(), "inProgressByUserName"));
            }
            if ((contactType.getContactInProgress().getInProgressDate() != null) && (contactType.getContactInProgress().getInProgressDate() > 0)) {
                //Verify the contact in progress date
                contact.setInProgressDate(validateContactDate(contactType.getContactInProgress().getInProgressDate(), contact.getNewDate(), "inprogressDate", true));
            }
            if (contactType.getContactClosing().getClosingUserName() != null) {
                //Verify the username linked to the contact closing
                contact.setClosedByUserName(restServicesCommonMethods.truncateIfTooLong(validateUserName(contactType.getContactClosing().getClosingUserName(), contactType.getBusinessUnitCode(), "closedByUserName"), 20));
            }
            if ((contactType.getContactClosing().getClosingDate() != null) && (contactType.getContactClosing().getClosingDate() > 0)) {
                //Verify the contact closing date
                contact.setCloseDate(validateContactDate(contactType.getContactClosing().getClosingDate(), contact.getNewDate(), "closeDate", true));
            }
            if (contactType.getContactPerson().getContactPersonNumber() != null) {
                //Verify the contact person's number for the Customer ID provided
                contact.setContactPerson(validateContactPersonNumber(contactType.getContactPerson().getContactPersonNumber(), customer.getNumber(), false));
            }
            if (contactType.getContactPerson().getContactPersonNumber() != null) {
                //Set the contact person number
                contact.getContactPerson().setContactPersonNumber(contactType.getContactPerson().getContactPersonNumber().intValue());
            }
            if (contact.getContactPerson() != null) {
                //Verify the contact person name to a maximum length of 30 characters
                validateContactPersonName(contact.getContactPerson(), contactType.getContactPerson().getContactPersonName(), false, 30);
            }
            if (contactType.getDepartmentNumber() != null) {
                //Retrieve the department linked to the Customer ID
                contact.setDepartmentLink(retrieveDepartmentFromRequest(contactType.getDepartmentNumber(), customer.getID(), true));
            }
            if (contactType.getContactCategoryCode() != null) {
                //Validate the contact category code
                contact.setContactCategory(validateContactCategoryCode(contactType.getContactCategoryCode()));
            }
            if (contactType.getPriority() != null) {
                //Set the contact priority
                contact.setPriority(computePriority(contactType.getPriority()));
            }
            //Set the contact notes
            if ((contactType.getContactNotes() != null) && !contactType.getContactNotes().isEmpty()) {
                contact.setContactNotes(restServicesCommonMethods.truncateIfTooLong(contactType.getContactNotes(), 2000));
            }
            if ((contactType.getAttachment() != null) && !contactType.getAttachment().isEmpty()) {
                contact.setAttachment(restServicesCommonMethods.truncateIfTooLong(contactType.getAttachment(), 255));
            }
            if (contactType.getShowOnRouteList() != null) {
                contact.setShowOnRouteAssistant(contactType.getShowOnRouteList());
            }
            //Set the status based on the steps the contact has data for (follow up, in progress or closing), or none at all
            contact.setStatus(computeStatus(contact));
            //Save the Contact modifications in the database
            pdContact.store(contact);
        }
        //Return the OK response
        ContactResponseDTO response = new ContactResponseDTO();
        response.setErrorCode("OK");
        return response;
    }

    // Remove one or multiple contacts in the application
    public ContactResponseDTO removeContact(RemoveContactRequestDTO request) throws Exception {
        List<RetrieveOrRemoveContactTypeDTO> deleteContactList = request.getContacts();
        for (RetrieveOrRemoveContactTypeDTO deleteContact : deleteContactList) {
            //Verify that the call number value passed as a mandatory parameter exists on the Contacts table
            validateCallNumber(deleteContact.getCallNumber());
            //Retrieve the contact information using the provided call number
            Contact contact = validateContact(deleteContact.getCallNumber());
            //Check for the username parameter
            validateUserName(deleteContact.getUserName(), null, "", true, contact);
            //Delete the contact record
            pdContact.remove(contact.getID());
        }
        //Return the OK response
        ContactResponseDTO response = new ContactResponseDTO();
        response.setErrorCode("OK");
        return response;
    }

    public Contact validateContact(Long callNumber) throws RestPreconditionFailedException {
        //Verify the callNumber and retrieve the Contact object for it from the database
        Contact contact = new Contact();
        if (callNumber != null) {
            try {
                //If the Call Number is not null, retrieve the Contact ID using the call number
                long contactID = HelperService.getIDByCode("CONTACT", "CALLNUMBER", "CONTACT_ID", callNumber);
                contact.setID(contactID);
                //Load the contact object if the call number value was set properly
                pdContact.load(contact);
            } catch (ServerArchipelException e) {
                //If an exception is thrown, throw the corresponding error to the user
                throw new RestPreconditionFailedException("CTC055");
            }
        }
        return contact;
    }

    // Validate an user
    private String validateUserName(String username, String businessUnitCode, String userType) throws RestBadRequestException, ServerArchipelException, RestPreconditionFailedException {
        return validateUserName(username, businessUnitCode, userType, false, null);
    }

    // Validate if an username exists, is active, whether or not access is defined for the contact manager, and whether the user has remove contact rights
    private String validateUserName(String username, String businessUnitCode, String userType, boolean isRemoveMode, Contact contact) throws RestBadRequestException, ServerArchipelException, RestPreconditionFailedException {
        if ((username != null) && (!username.isEmpty())) {
            //If the username is not null and not empty, check if the user exists on the application
            long systemUserID = -1;
            try {
                systemUserID = HelperService.getIDByCode("SYSTEMUSER", "USERNAME", "SYSTEMUSER_ID", username);
            } catch (ServerArchipelException e) {
                //If an exception is thrown when retrieving the ID of the user by its name, return the following error code to the user
                throwDoesntExistMessage(userType);
            }
            //Load the information of the SysUserProfile if the system user ID was found
            SysUserProfile systemUser = new SysUserProfile(systemUserID);
            {
                pdSysUserProfile.load(systemUser);
            }
            //If the user is not active, return the following error code
            if (!systemUser.isActive()) {
                throwUsernameNotActiveMessage(userType);
            }
            //If the Business Unit code is provided, check its existence for the user group the user belongs to
            if (businessUnitCode != null && !pdBusinessUnitPerUserGroup.existsBusinessUnitDefinedForUserGroup(systemUser.getUserGroup().getID(), businessUnitCode)) {
                //If no data exists for the user group for the provided Business Unit Code, return the following error code
                throwBUNotAvailableMessage(userType);
            }
            //If the access is not defined for the user linked to the contact manager, return the following error code
            if (!systemUser.getUserGroup().isContactManagerActive()) {
                throwDoesntHaveAccessMessage(userType);
            }
            //If the user doesn't have the rights to delete contact and is not the user who created the contact, return the following error code
            if (isRemoveMode && !systemUser.isContactManagerFullRights() && (contact.getCreatedByUser() != null) && (contact.getCreatedByUser().getID() != systemUser.getID())) {
                throw new RestPreconditionFailedException("CTC010");
            }
        } else {
            //If the username is not filled or empty, return the following error code
            throwMandatoryUsernameMessage(userType);
        }
        return username;
    }

    private void throwDoesntExistMessage(String userType) throws RestPreconditionFailedException {
        switch (userType) {
            case "createdByUserName":
                throw new RestPreconditionFailedException("CTC018");
            case "followUpByUserName":
                throw new RestPreconditionFailedException("CTC019");
            case "inProgressByUserName":
                throw new RestPreconditionFailedException("CTC020");
            case "closedByUserName":
                throw new RestPreconditionFailedException("CTC021");
            default:
                throw new RestPreconditionFailedException("CTC004");
        }
    }

    private void throwUsernameNotActiveMessage(String userType) throws RestPreconditionFailedException {
        switch (userType) {
            case "createdByUserName":
                throw new RestPreconditionFailedException("CTC022");
            case "followUpByUserName":
                throw new RestPreconditionFailedException("CTC023");
            case "inProgressByUserName":
                throw new RestPreconditionFailedException("CTC024");
            case "closedByUserName":
                throw new RestPreconditionFailedException("CTC025");
            default:
                throw new RestPreconditionFailedException("CTC005");
        }
    }

    private void throwBUNotAvailableMessage(String userType) throws RestPreconditionFailedException {
        switch (userType) {
            case "createdByUserName":
                throw new RestPreconditionFailedException("CTC026");
            case "followUpByUserName":
                throw new RestPreconditionFailedException("CTC027");
            case "inProgressByUserName":
                throw new RestPreconditionFailedException("CTC028");
            case "closedByUserName":
                throw new RestPreconditionFailedException("CTC029");
            default:
                throw new RestPreconditionFailedException("CTC006");
        }
    }

    private void throwDoesntHaveAccessMessage(String userType) throws RestPreconditionFailedException {
        switch (userType) {
            case "createdByUserName":
                throw new RestPreconditionFailedException("CTC030");
            case "followUpByUserName":
                throw new RestPreconditionFailedException("CTC031");
            case "inProgressByUserName":
                throw new RestPreconditionFailedException("CTC032");
            case "closedByUserName":
                throw new RestPreconditionFailedException("CTC033");
            default:
                throw new RestPreconditionFailedException("CTC009");
        }
    }

    private void throwMandatoryUsernameMessage(String userType) throws RestBadRequestException {
        switch (userType) {
            case "createdByUserName":
                throw new RestBadRequestException("CTC034");
            case "followUpByUserName":
                throw new RestBadRequestException("CTC035");
            case "inProgressByUserName":
                throw new RestBadRequestException("CTC036");
            case "closedByUserName":
                throw new RestBadRequestException("CTC037");
            default:
                throw new RestBadRequestException("CTC017");
        }
    }

    private void throwInvalidDateMessage(String type) throws RestPreconditionFailedException {
        if ("newDate".equals(type)) {
            throw new RestPreconditionFailedException("CTC038");
        } else if ("followUpdate".equals(type)) {
            throw new RestPreconditionFailedException("CTC039");
        } else if ("inprogressDate".equals(type)) {
            throw new RestPreconditionFailedException("CTC040");
        } else if ("closeDate".equals(type)) {
            throw new RestPreconditionFailedException("CTC041");
        } else {
            throw new RestPreconditionFailedException("ABS004");
        }
    }

    private void throwDateMessage(String type) throws RestPreconditionFailedException {
        switch (type) {
            case "followUpdate":
                throw new RestPreconditionFailedException("CTC042");
            case "inprogressDate":
                throw new RestPreconditionFailedException("CTC043");
            case "closeDate":
                throw new RestPreconditionFailedException("CTC044");
            default:
                throw new RestPreconditionFailedException("CTC007");
        }
    }

    private void throwMandatoryDateMessage(String type) throws RestBadRequestException {
        switch (type) {
            case "newDate":
                throw new RestBadRequestException("CTC045");
            case "followUpdate":
                throw new RestBadRequestException("CTC046");
            case "inprogressDate":
                throw new RestBadRequestException("CTC047");
            case "closeDate":
                throw new RestBadRequestException("CTC048");
            default:
                throw new RestBadRequestException("CTC049");
        }
    }

    // For a given Contact Date (new date, follow-up date, in-progress date, closing date), return a Timestamp value
    private Timestamp validateContactDate(Long date, Timestamp newDate, String type, boolean isAddMode) throws RestPreconditionFailedException, RestBadRequestException {
        Timestamp finalDate = null;
        if ((date != null) && (date > 0)) {
            try {
                Date longToDate = restServicesCommonMethods.validateDate(date);
                finalDate = new Timestamp(longToDate.getTime());
            } catch (Exception e) {
                throwInvalidDateMessage(type);
            }

            if (newDate != null) {
                if (ABSDateUtils.compareTimestamps(finalDate, newDate, true) < 0) {
                    //If the date value is before the new date
                    throwDateMessage(type);
                }
            }
        } else {
            if (isAddMode) {
                if ("followUpdate".equals(type) ||
                        "inprogressDate".equals(type) || "closeDate".equals(type)) {
                    //If no value was provided for an optional date, use the maximum timestamp
                    return ABSDateUtils.getABSMaxTimestamp();
                } else {
                    //If the date was not provided, return the following error code to the user
                    throwMandatoryDateMessage(type);
                }
            }
        }
        return finalDate;
    }

    // For a given Customer ID, retrieve the corresponding Department based on the provided department number
    public Department retrieveDepartmentFromRequest(long departmentNumber, long customerID, boolean updateMode) throws RestWebServicesException {
        //Initialize the department linked to the contact
        Department department = new Department(-1L);
        try {
            //Verify the department with the provided Department number using the Department table information
            long departmentID = HelperService.getIDByCode("DEPARTMENT", "DEPARTMENT_ID", 2, new String[]{"DEPARTMENTNUMBER", "CUSTOMER_ID"}, new Long[]{departmentNumber, customerID});
            department.setID(departmentID);
        } catch (Exception ex) {
            if (updateMode) {
                //If in update mode and an exception occurs, log a formatted error message based on the error code and return the error code to the user
                ExceptionHandlerServer.handleWithLogOnly(ex, ErrorMessages.getInstance().getMessage("CUS003"));
                throw new RestPreconditionFailedException("CUS003");
            }
        }
        return department;
    }

    // Validate the contact category code and return the ContactCategory object for the provided category code
    public ContactCategory validateContactCategoryCode(String contactCategoryCode) throws RestBadRequestException {
        ContactCategory contactCategory = null;
        if ((contactCategoryCode != null) && (!contactCategoryCode.isEmpty())) {
            //If the contact category code is not empty, retrieve the Contact Category ID
            try {
                long contactCategoryID = HelperService.getIDByCode("CONTACTCATEGORY", "CODE", "CONTACTCATEGORY_ID", contactCategoryCode);
                contactCategory = new ContactCategory(contactCategoryID);
            } catch (ServerArchipelException e) {
                //If an error occurs, return the following error code
                throw new RestBadRequestException("CTC008");
            }
        } else {
            //If the contact category code was not provided as a parameter, return the following error code
            throw new RestBadRequestException("CTC051");
        }
        return contactCategory;
    }

    // Compute the priority using a provided string value
    public int computePriority(String priority) {
        if ((priority != null) && (!priority.isEmpty())) {
            //If the priority is not null or empty, compute the priority value based on the priority string value
            if ("Low".equals(priority)) {
                return 1;
            } else if ("Medium".equals(priority)) {
                return 2;
            } else {
                return 3;
            }
        } else {
            //If no priority was provided, set it to Medium by default
            return 2;
        }

    }

    // Compute the status from the last step (follow up, in progress, closing) that has a user or a date
    public int computeStatus(Contact contact) {
        if (isStepTaken(contact.getClosedByUserName(), contact.getCloseDate())) {
            return 6;
        } else if (isStepTaken(contact.getInProgressByUserName(), contact.getInProgressDate())) {
            return 3;
        } else if (isStepTaken(contact.getFollowUpByUserName(), contact.getFollowUpDate())) {
            return 2;
        } else {
            return 1;
        }
    }

    private boolean isStepTaken(String userName, Timestamp date) {
        return userName != null || (date != null && !date.equals(ABSDateUtils.getABSMaxTimestamp()));
    }

    // An absent block of a contact is read as an empty one
    private void fillAbsentBlocks(AddOrModifyContactTypeDTO contactType) {
        if (contactType instanceof AddContactTypeDTO && ((AddContactTypeDTO) contactType).getContactCreation() == null) {
            ((AddContactTypeDTO) contactType).setContactCreation(new ContactCreationTypeDTO());
        }
        if (contactType.getContactFollowUp() == null) {
            contactType.setContactFollowUp(new ContactFollowUpTypeDTO());
        }
        if (contactType.getContactInProgress() == null) {
            contactType.setContactInProgress(new ContactInProgressTypeDTO());
        }
        if (contactType.getContactClosing() == null) {
            contactType.setContactClosing(new ContactClosingTypeDTO());
        }
        if (contactType.getContactPerson() == null) {
            contactType.setContactPerson(new ContactPersonTypeDTO());
        }
    }

    // Validate the mandatory call number field as well as its existence in the database
    public long validateCallNumber(Long callNumber) throws RestPreconditionFailedException, RestBadRequestException {
        if (callNumber != null) {
            //Verify that the call number value passed as a parameter exists on the Contacts table
            try {
                HelperService.getIDByCode("CONTACT", "CALLNUMBER", "CONTACT_ID", callNumber);
            } catch (ServerArchipelException e) {
                //If exception is thrown, return the following error code to the user
                throw new RestPreconditionFailedException("CTC054");
            }
        } else {
            //If call number is not filled, throw the following error
            throw new RestBadRequestException("CTC053");
        }
        return callNumber;
    }

    public PaginableList<ContactFollowUpNoteDTO> getFollowUpNotes(PaginationRequestParamDTO paginationRequestParam, Long contactNumber) throws ServerArchipelException {
        //Get all the Contact Follow Up Notes
        return pdContactFollowUpNoteRest.getFollowUpNotesByContactNumber(paginationRequestParam, contactNumber);
    }

    public ContactFollowUpResponseDTO addFollowUpNote(AddContactFollowUpNoteRequestDTO request) throws Exception {
        if (request.getContactNumber() == null) {
            throw new RestBadRequestException("CTC053");
        }

        if (ABSStringUtils.isEmpty(request.getNote())) {
            throw new RestBadRequestException("CTC052");
        }

        Contact contact;
        try {
            contact = new Contact(HelperService.getIDByCode("CONTACT", "CALLNUMBER", "CONTACT_ID", request.getContactNumber()));
        } catch (Exception e) {
            throw new RestBadRequestException("CTC054");
        }

        List<ContactFollowUpNote> contactFollowUpNotes = pdContactFollowUpNote.loadAll(contact.getID());
        ContactFollowUpNote contactFollowUpNote = getFollowUpNote(contact, request.getNote());
        pdContactFollowUpNote.create(contactFollowUpNote);
        contactFollowUpNotes.add(contactFollowUpNote);
        contact.setFollowUpNotesList(contactFollowUpNotes);
        String followUpNotes = contact.generateNewFollowUpNotesString();
        pdContact.updateColumn("CONTACT", "FOLLOWUPNOTES", contact.getID(), restServicesCommonMethods.truncateIfTooLong(followUpNotes, 4000));
        ContactFollowUpResponseDTO response = new ContactFollowUpResponseDTO();
        response.setErrorCode("OK");
        return response;
    }


    public ContactFollowUpResponseDTO modifyFollowUpNote(ModifyContactFollowUpNoteRequestDTO request) throws Exception {
        if (request.getContactFollowUpID() == null || request.getContactFollowUpID() <= 0) {
            throw new RestBadRequestException("CTC056");
        }

        if (ABSStringUtils.isEmpty(request.getNote())) {
            throw new RestBadRequestException("CTC052");
        }

        Contact contact;
        try {
            contact = new Contact(HelperService.getIDByCode("CONTACTFOLLOWUPNOTE", "CONTACTFOLLOWUPNOTE_ID","CONTACT_ID",  request.getContactFollowUpID()));
        } catch (Exception e) {
            throw new RestBadRequestException("CTC057");
        }
        pdContactFollowUpNote.updateColumn("CONTACTFOLLOWUPNOTE", "NOTE", request.getContactFollowUpID().longValue(), restServicesCommonMethods.truncateIfTooLong(request.getNote(), 4000));

        //Update the followupnotes String in the Contact object
        List<ContactFollowUpNote> contactFollowUpNotes = pdContactFollowUpNote.loadAll(contact.getID());
        contact.setFollowUpNotesList(contactFollowUpNotes);

        String followUpNotes = contact.generateNewFollowUpNotesString();
        pdContact.updateColumn("CONTACT", "FOLLOWUPNOTES", contact.getID(), restServicesCommonMethods.truncateIfTooLong(followUpNotes, 4000));
        ContactFollowUpResponseDTO response = new ContactFollowUpResponseDTO();
        response.setErrorCode("OK");
        return response;
    }
}
