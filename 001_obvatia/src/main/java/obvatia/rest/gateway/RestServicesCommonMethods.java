package obvatia.rest.gateway;

import obvatia.bl.HelperService;
import obvatia.bl.customer.Customer;
import obvatia.bl.plant.BusinessUnit;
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

	/**
	 * The business unit of a code: BUN001 when a mandatory code is not given, BUN004 when no
	 * business unit has the code.
	 */
	public BusinessUnit retrieveBusinessUnitFromRequest(String businessUnitCode, boolean mandatory) throws RestBadRequestException, RestPreconditionFailedException {
		if (mandatory && (businessUnitCode == null || businessUnitCode.isEmpty()))
			throw new RestBadRequestException("BUN001");
		try {
			BusinessUnit businessUnit = new BusinessUnit(HelperService.getIDByCode("BUSINESSUNIT", "CODE", "BUSINESSUNIT_ID", businessUnitCode));
			businessUnit.setCode(businessUnitCode);
			return businessUnit;
		} catch (ServerArchipelException e) {
			throw new RestPreconditionFailedException("BUN004");
		}
	}
}
