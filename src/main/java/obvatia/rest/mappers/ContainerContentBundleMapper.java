/*
 * Turns a ContainerContentBundle into its REST resource and hands the unique bundle to
 * UniqueBundleMapper; a null bundle gives null.
 */
package obvatia.rest.mappers;

import obvatia.bl.delivery.ContainerContentBundle;
import obvatia.rest.entities.ContainerContentBundleResource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class ContainerContentBundleMapper {

	@Autowired
	private UniqueBundleMapper uniqueBundleMapper;

	public ContainerContentBundleResource getResourceFromPO(ContainerContentBundle containerContentBundle) {
		if (containerContentBundle == null)
			return null;
		ContainerContentBundleResource resource = new ContainerContentBundleResource();
		resource.setId(containerContentBundle.getID());
		// The timestamp is copied as the long from getTime() and left unset when the bundle has
		// none.
		if (containerContentBundle.getCreationTimestamp() != null)
			resource.setCreationTimestamp(containerContentBundle.getCreationTimestamp().getTime());
		// A null unique bundle maps to null through UniqueBundleMapper.
		resource.setUniqueBundle(uniqueBundleMapper.getResourceFromPO(containerContentBundle.getUniqueBundle()));
		return resource;
	}
}
