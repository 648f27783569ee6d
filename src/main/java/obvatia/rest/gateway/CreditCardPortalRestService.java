/*
 * Sets the credit card portal flag of a customer through the gateway: it checks the request,
 * resolves the customer from its debtor number, refuses a customer whose debtor is another
 * customer, writes the flag and answers OK.
 */
package obvatia.rest.gateway;

import obvatia.bl.GenericService;
import obvatia.bl.customer.Customer;
import obvatia.dal.customer.PDCustomerBillingInfo;
import obvatia.exceptions.ServerArchipelException;
import obvatia.rest.dtos.gateway.AddCreditCardPortalResponseDTO;
import obvatia.rest.dtos.gateway.CreditCardPortalRequestDTO;
import obvatia.rest.exception.gateway.RestBadRequestException;
import obvatia.rest.exception.gateway.RestWebServicesException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CreditCardPortalRestService extends GenericService {

	@Autowired
	private PDCustomerBillingInfo pdCustomerBillingInfo;

	@Autowired
	private RestServicesCommonMethods servicesUtils;

	/**
	 * Refusals are thrown as RestBadRequestException rather than returned in the response.
	 */
	public AddCreditCardPortalResponseDTO addCreditCardPortal(CreditCardPortalRequestDTO creditCardPortalRequestDTO) throws ServerArchipelException, RestWebServicesException {

		// The debtor number is checked first, so a request missing both values is refused with
		// CCP001.
		if (creditCardPortalRequestDTO.getDebtorNumber() == null) {
			throw new RestBadRequestException("CCP001");
		}

		if (creditCardPortalRequestDTO.getCreditCardPortal() == null) {
			throw new RestBadRequestException("CCP002");
		}

		Customer customer = servicesUtils.retrieveCustomerFromRequest(creditCardPortalRequestDTO.getDebtorNumber());

		// As for full payment on delivery, only a customer that is its own debtor takes the flag.
		if (customer.getDebtor() != null && customer.getDebtor().getID() != customer.getID())
			throw new RestBadRequestException("CUS014");

		// Reached only after every check has passed, so a refused request writes nothing here.
		pdCustomerBillingInfo.updateCreditCardPortal(customer.getID(), creditCardPortalRequestDTO.getCreditCardPortal());

		AddCreditCardPortalResponseDTO addCreditCardPortalResponseDTO = new AddCreditCardPortalResponseDTO();
		// The errorCode field doubles as the success marker here.
		addCreditCardPortalResponseDTO.setErrorCode("OK");

		return addCreditCardPortalResponseDTO;
	}

}
