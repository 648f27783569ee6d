package obvatia.rest.gateway;

import obvatia.bl.HelperService;
import obvatia.bl.customer.Customer;
import obvatia.dal.customer.PDCustomer;
import obvatia.exceptions.ServerArchipelException;
import obvatia.rest.exception.gateway.RestBadRequestException;
import obvatia.rest.exception.gateway.RestPreconditionFailedException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * The checks of request values that the gateway services share. Each throws the error code of what
 * it finds wrong.
 */
@Component
public class RestServicesCommonMethods {

	@Autowired
	private PDCustomer pdCustomer;

	/**
	 * The customer of a customer number: CUS001 when none is given, CUS002 when there is no such
	 * customer.
	 */
	public Customer retrieveCustomerFromRequest(Long customerNumber) throws RestBadRequestException, RestPreconditionFailedException, ServerArchipelException {
		if (customerNumber == null)
			throw new RestBadRequestException("CUS001");
		Customer customer;
		try {
			customer = new Customer(HelperService.getIDByCode("CUSTOMER", "CUSTOMERNUMBER", "CUSTOMER_ID", customerNumber));
		} catch (ServerArchipelException e) {
			throw new RestPreconditionFailedException("CUS002");
		}
		pdCustomer.load(customer);
		return customer;
	}
}
