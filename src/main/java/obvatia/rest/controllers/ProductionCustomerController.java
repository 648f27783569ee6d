/*
 * Serves one read-only endpoint under /productionCustomers that looks up the production customer
 * for a distribution point and business unit through PDProductionCustomer and turns it into a
 * resource with ProductionCustomerMapper. It runs under the class-level AbsTransactional with no
 * commit override.
 */
package obvatia.rest.controllers;

import obvatia.dal.AbsTransactional;
import obvatia.dal.applicationaccess.PDProductionCustomer;
import obvatia.exceptions.ServerArchipelException;
import obvatia.rest.entities.ProductionCustomerResource;
import obvatia.rest.mappers.ProductionCustomerMapper;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value="/productionCustomers")
@AbsTransactional
public class ProductionCustomerController implements GenericController {
	
	@Autowired
	private ProductionCustomerMapper productionCustomerMapper;
	@Autowired
	private PDProductionCustomer pdProductionCustomer;
	
	/**
	 * Both IDs are required query parameters; the lookup result goes straight to the mapper.
	 */
	@GetMapping
	public ProductionCustomerResource getProductionCustomer(@RequestParam long distributionPointID,
			@RequestParam long businessUnitID) throws ServerArchipelException {
		// The lookup runs first and its return value goes to the mapper unchecked, so how an
		// unknown pair of IDs is answered depends on the lookup and the mapper.
		return productionCustomerMapper.getResourceFromPO(pdProductionCustomer.getProductionCustomer(
				distributionPointID, businessUnitID));
	}
}
