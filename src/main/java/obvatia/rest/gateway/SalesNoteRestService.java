/*
 * Creates a sales note through the gateway. The customer number and business unit code are checked
 * and resolved first. Then a work order is created and its ID is passed to the new sales note, and
 * both the note number and the work order ID are sent back.
 */
package obvatia.rest.gateway;

import obvatia.bl.GenericService;
import obvatia.bl.customer.Customer;
import obvatia.bl.plant.BusinessUnit;
import obvatia.dal.rest.PDSalesNoteRest;
import obvatia.exceptions.ServerArchipelException;
import obvatia.rest.dtos.gateway.AddSalesNoteRequestDTO;
import obvatia.rest.dtos.gateway.AddSalesNoteResponseDTO;
import obvatia.rest.exception.gateway.RestWebServicesException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SalesNoteRestService extends GenericService {

	@Autowired
	private PDSalesNoteRest pdSalesNoteRest;

	@Autowired
	private RestServicesCommonMethods servicesUtils;

	/**
	 * Adds the sales note of a customer and business unit, with the work order that makes it.
	 */
	public AddSalesNoteResponseDTO addSalesNote(AddSalesNoteRequestDTO request) throws RestWebServicesException, ServerArchipelException {

		// Fails with CUS001 or CUS002 before anything is created.
		Customer customer = servicesUtils.retrieveCustomerFromRequest(request.getCustomerNumber());

		BusinessUnit businessUnit = servicesUtils.retrieveBusinessUnitFromRequest(request.getBusinessUnitCode(), true);

		// The work order is created before the sales note because the note is created with its ID.
		long workOrderID = pdSalesNoteRest.createWorkOrder();

		// The remark is cut to its first 300 characters, and a null remark stays null.
		long salesNoteNumber = pdSalesNoteRest.createSalesNote(customer.getID(), businessUnit.getID(), workOrderID, servicesUtils.truncateIfTooLong(request.getRemark(), 300));

		AddSalesNoteResponseDTO addSalesNoteResponseDTO = new AddSalesNoteResponseDTO();
		addSalesNoteResponseDTO.setSalesNoteNumber(salesNoteNumber);
		addSalesNoteResponseDTO.setWorkOrderID(workOrderID);
		addSalesNoteResponseDTO.setErrorCode("OK");
		return addSalesNoteResponseDTO;
	}
}
