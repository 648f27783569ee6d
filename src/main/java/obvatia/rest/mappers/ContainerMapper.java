/*
 * Maps containers between business object and REST resource, with null mapping to null in both
 * directions. Toward the resource it copies the ID and idCode, and maps each bundle through
 * ContainerContentBundleMapper. The reverse direction builds a Container from the ID and idCode
 * alone, so bundles sent by a client are not carried back.
 */
package obvatia.rest.mappers;

import java.util.ArrayList;
import java.util.List;

import obvatia.bl.delivery.Container;
import obvatia.bl.delivery.ContainerContentBundle;
import obvatia.rest.entities.ContainerContentBundleResource;
import obvatia.rest.entities.ContainerResource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class ContainerMapper {

	@Autowired
	private ContainerContentBundleMapper containerContentBundleMapper;

	/**
	 * The bundles go along when the container holds them.
	 */
	public ContainerResource getResourceFromPO(Container container) {
		if (container == null)
			return null;
		ContainerResource resource = new ContainerResource();
		resource.setId(container.getID());
		resource.setIdCode(container.getIdCode());
		// A null bundle list leaves the resource's list unset, while an empty one gives an empty
		// list.
		if (container.getContainerContentBundles() != null) {
			List<ContainerContentBundleResource> bundles = new ArrayList<>();
			for (ContainerContentBundle containerContentBundle : container.getContainerContentBundles())
				bundles.add(containerContentBundleMapper.getResourceFromPO(containerContentBundle));
			resource.setContainerContentBundles(bundles);
		}
		return resource;
	}

	public Container getPOFromResource(ContainerResource resource) {
		if (resource == null)
			return null;
		Container container = new Container(resource.getId());
		container.setIdCode(resource.getIdCode());
		return container;
	}
}
