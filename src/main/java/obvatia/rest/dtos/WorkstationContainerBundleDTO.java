/*
 * Pairs the key of a workstation container with the container and unique bundle resources, all set
 * and read through plain accessors.
 */
package obvatia.rest.dtos;

import java.io.Serializable;

import obvatia.rest.entities.ContainerResource;
import obvatia.rest.entities.scan.UniqueBundleResource;

/**
 * A unique bundle scanned into a container at a workstation.
 */
public class WorkstationContainerBundleDTO implements Serializable {

	/**
	 * A primitive key, so it is 0 when never set; the two resources stay null until set.
	 */
	private long workstationContainerID;
	private ContainerResource container;
	private UniqueBundleResource uniqueBundle;

	public long getWorkstationContainerID() {
		return workstationContainerID;
	}
	public void setWorkstationContainerID(long workstationContainerID) {
		this.workstationContainerID = workstationContainerID;
	}

	public ContainerResource getContainer() {
		return container;
	}
	public void setContainer(ContainerResource container) {
		this.container = container;
	}

	public UniqueBundleResource getUniqueBundle() {
		return uniqueBundle;
	}
	public void setUniqueBundle(UniqueBundleResource uniqueBundle) {
		this.uniqueBundle = uniqueBundle;
	}
}
