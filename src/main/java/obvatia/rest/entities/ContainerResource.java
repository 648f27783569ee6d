package obvatia.rest.entities;

import java.util.List;

import obvatia.bl.delivery.Container;

/**
 * Resource form of Container, with the bundles of its current stay when they were loaded.
 */
public class ContainerResource extends PersistentResource<Container> {

	private String idCode;
	private List<ContainerContentBundleResource> containerContentBundles;

	public String getIdCode() {
		return idCode;
	}

	public void setIdCode(String idCode) {
		this.idCode = idCode;
	}

	public List<ContainerContentBundleResource> getContainerContentBundles() {
		return containerContentBundles;
	}

	public void setContainerContentBundles(List<ContainerContentBundleResource> containerContentBundles) {
		this.containerContentBundles = containerContentBundles;
	}
}
