/*
 * Maps unique bundles both ways by copying the ID, idCode, product ID and quantity; null maps to
 * null in each direction.
 */
package obvatia.rest.mappers;

import obvatia.bl.scan.UniqueBundle;
import obvatia.rest.entities.scan.UniqueBundleResource;

import org.springframework.stereotype.Component;

@Component
public class UniqueBundleMapper {

	public UniqueBundleResource getResourceFromPO(UniqueBundle uniqueBundle) {
		if (uniqueBundle == null)
			return null;
		UniqueBundleResource resource = new UniqueBundleResource();
		resource.setId(uniqueBundle.getID());
		resource.setIdCode(uniqueBundle.getIdCode());
		resource.setProductID(uniqueBundle.getProductID());
		resource.setQuantity(uniqueBundle.getQuantity());
		return resource;
	}

	public UniqueBundle getPOFromResource(UniqueBundleResource resource) {
		if (resource == null)
			return null;
		// The business object is built on the resource's ID; the other values come in through
		// setters.
		UniqueBundle uniqueBundle = new UniqueBundle(resource.getId());
		uniqueBundle.setIdCode(resource.getIdCode());
		uniqueBundle.setProductID(resource.getProductID());
		uniqueBundle.setQuantity(resource.getQuantity());
		return uniqueBundle;
	}
}
