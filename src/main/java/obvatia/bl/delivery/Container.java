/*
 * Carries a container's code and its current stay, plus the content bundles once a loader sets
 * them.
 */
package obvatia.bl.delivery;

import java.util.List;

import obvatia.bl.PersistentObject;

/**
 * A CONTAINER row with its current stay and, when loaded, the bundles of that stay.
 */
public class Container extends PersistentObject {

	private String idCode;
	private ContainerStay stay;
	/**
	 * Starts null rather than empty, unlike the lines of PackingNote, so code reading it before a
	 * load must allow for null.
	 */
	private List<ContainerContentBundle> containerContentBundles;

	public Container() {
	}

	public Container(long id) {
		super(id);
	}

	public String getIdCode() {
		return idCode;
	}

	public void setIdCode(String idCode) {
		this.idCode = idCode;
	}

	public ContainerStay getStay() {
		return stay;
	}

	public void setStay(ContainerStay stay) {
		this.stay = stay;
	}

	public List<ContainerContentBundle> getContainerContentBundles() {
		return containerContentBundles;
	}

	public void setContainerContentBundles(List<ContainerContentBundle> containerContentBundles) {
		this.containerContentBundles = containerContentBundles;
	}
}
