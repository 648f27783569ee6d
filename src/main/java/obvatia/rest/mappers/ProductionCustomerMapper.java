/*
 * Builds a ProductionCustomerResource from a ProductionCustomer, with its distribution point
 * nested inside. The public method copies the customer's own values and calls the private overload
 * for the distribution point. That overload fills the delivery point and department inline, each
 * only when present. A null object at any level leaves null in the resource rather than an empty
 * object; there is no reverse mapping.
 */
package obvatia.rest.mappers;

import obvatia.bl.applicationaccess.ProductionCustomer;
import obvatia.bl.customer.DeliveryPoint;
import obvatia.bl.customer.Department;
import obvatia.bl.customer.DistributionPoint;
import obvatia.rest.entities.DeliveryPointResource;
import obvatia.rest.entities.DepartmentResource;
import obvatia.rest.entities.DistributionPointResource;
import obvatia.rest.entities.ProductionCustomerResource;

import org.springframework.stereotype.Component;

@Component
public class ProductionCustomerMapper {

	/**
	 * null for null; the distribution point comes with its delivery point and department.
	 */
	public ProductionCustomerResource getResourceFromPO(ProductionCustomer productionCustomer) {
		if (productionCustomer == null)
			return null;
		ProductionCustomerResource resource = new ProductionCustomerResource();
		resource.setId(productionCustomer.getID());
		// Overload resolution picks the private DistributionPoint method here, so a customer
		// without a distribution point gets null.
		resource.setDistributionPoint(getResourceFromPO(productionCustomer.getDistributionPoint()));
		resource.setInternalCustomerNumber(productionCustomer.getInternalCustomerNumber());
		resource.setDirectLoad(productionCustomer.isDirectLoad());
		resource.setPrintUBSticker(productionCustomer.isPrintUBSticker());
		return resource;
	}

	private DistributionPointResource getResourceFromPO(DistributionPoint distributionPoint) {
		if (distributionPoint == null)
			return null;
		DistributionPointResource resource = new DistributionPointResource();
		resource.setId(distributionPoint.getID());
		resource.setDistributionPointNumber(distributionPoint.getDistributionPointNumber());
		// The point's description is stored as distributionPointDesc on the resource.
		resource.setDistributionPointDesc(distributionPoint.getDescription());
		DeliveryPoint deliveryPoint = distributionPoint.getDeliveryPoint();
		if (deliveryPoint != null) {
			// The nested resource is set on the parent first and then filled through
			// getDeliveryPoint(); the department below follows the same steps.
			resource.setDeliveryPoint(new DeliveryPointResource());
			resource.getDeliveryPoint().setId(deliveryPoint.getID());
			resource.getDeliveryPoint().setCode(deliveryPoint.getCode());
			resource.getDeliveryPoint().setDescription(deliveryPoint.getDescription());
		}
		Department department = distributionPoint.getDepartment();
		if (department != null) {
			resource.setDepartment(new DepartmentResource());
			resource.getDepartment().setId(department.getID());
			resource.getDepartment().setDepartmentNumber(department.getDepartmentNumber());
			resource.getDepartment().setName(department.getName());
		}
		return resource;
	}
}
