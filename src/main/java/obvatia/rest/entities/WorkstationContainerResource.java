/*
 * Links a ContainerResource to a WorkstationResource and adds a creation time and a newItem flag.
 * It is the resource form of WorkstationContainer, the type bound to PersistentResource.
 */
package obvatia.rest.entities;

import obvatia.bl.delivery.WorkstationContainer;

public class WorkstationContainerResource extends PersistentResource<WorkstationContainer> {
	
	private long creationTimestamp;
	private ContainerResource container;
	private WorkstationResource workstation;
	/**
	 * Defaults to false. Only setNewItem changes it, since nothing else in the class writes this
	 * field.
	 */
	private boolean newItem;
	
	public long getCreationTimestamp() {
		return creationTimestamp;
	}

	public void setCreationTimestamp(long creationTimestamp) {
		this.creationTimestamp = creationTimestamp;
	}

	public ContainerResource getContainer() {
		return container;
	}

	public void setContainer(ContainerResource container) {
		this.container = container;
	}
	public WorkstationResource getWorkstation() {
		return workstation;
	}

	public void setWorkstation(WorkstationResource workstation) {
		this.workstation = workstation;
	}
	public boolean isNewItem() {
		return newItem;
	}

	public void setNewItem(boolean newItem) {
		this.newItem = newItem;
	}

}
