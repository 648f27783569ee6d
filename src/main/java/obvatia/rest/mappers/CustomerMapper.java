/*
 * Copies a customer's ID, number and name into a CustomerResource; a null customer gives null, and
 * there is no reverse mapping.
 */
package obvatia.rest.mappers;

import obvatia.bl.customer.Customer;
import obvatia.rest.entities.CustomerResource;

import org.springframework.stereotype.Component;

@Component
public class CustomerMapper {

	public CustomerResource getResourceFromPO(Customer customer) {
		if (customer == null)
			return null;
		CustomerResource resource = new CustomerResource();
		resource.setId(customer.getID());
		resource.setNumber(customer.getNumber());
		resource.setName(customer.getName());
		return resource;
	}
}
