/*
 * Records a customer's full-payment-on-delivery value in its billing info after validating the
 * request. Both request fields must be present, or the call fails with FPD001 or FPD002. The
 * customer is resolved from the debtor number and may be refused with CUS014 before the value is
 * written. The response carries "OK" only once the update call has returned.
 */
package obvatia.rest.gateway;

import obvatia.bl.GenericService;
import obvatia.bl.customer.Customer;
import obvatia.dal.customer.PDCustomerBillingInfo;
import obvatia.exceptions.ServerArchipelException;
import obvatia.rest.dtos.gateway.AddFullPaymentOnDeliveryResponseDTO;
import obvatia.rest.dtos.gateway.FullPaymentOnDeliveryRequestDTO;
import obvatia.rest.exception.gateway.RestBadRequestException;
import obvatia.rest.exception.gateway.RestWebServicesException;

import java.io.IOException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class FullPaymentOnDeliveryRestService extends GenericService{

	@Autowired
	private PDCustomerBillingInfo pdCustomerBillingInfo;

	@Autowired
	private RestServicesCommonMethods servicesUtils;

	public AddFullPaymentOnDeliveryResponseDTO addFullPaymentOnDelivery(FullPaymentOnDeliveryRequestDTO fullPaymentOnDeliveryRequestDTO) throws ServerArchipelException, RestWebServicesException, IOException {
		
		if (fullPaymentOnDeliveryRequestDTO.getDebtorNumber()==null) {
			throw new RestBadRequestException("FPD001");
		}
		
		if (fullPaymentOnDeliveryRequestDTO.getFullPaymentOnDelivery()==null) {
			throw new RestBadRequestException("FPD002");
		}
			
		Customer customer = servicesUtils.retrieveCustomerFromRequest(fullPaymentOnDeliveryRequestDTO.getDebtorNumber());
		
		// Only a customer with no debtor, or one that is its own debtor, may carry this setting; a
		// customer billed through a different debtor is refused.
		if (customer.getDebtor() != null && customer.getDebtor().getID() != customer.getID())
			throw new RestBadRequestException("CUS014");
		
		// The update is keyed on the resolved customer's ID rather than on the raw debtor number
		// from the request.
		pdCustomerBillingInfo.updateFullPaymentOnDelivery(customer.getID(), fullPaymentOnDeliveryRequestDTO.getFullPaymentOnDelivery());

		AddFullPaymentOnDeliveryResponseDTO addFullPaymentOnDeliveryResponseDTO = new AddFullPaymentOnDeliveryResponseDTO();
		addFullPaymentOnDeliveryResponseDTO.setErrorCode("OK");

		return addFullPaymentOnDeliveryResponseDTO;		
	}

}
