/*
 * Maps workstation containers between business object and REST resource. Toward the resource it
 * copies the ID, creation timestamp and new-item flag, the container through ContainerMapper with
 * its bundles, and the workstation's ID and code. The list method maps each element in order. The
 * reverse direction keeps only IDs, the idCode and the flag: the container comes back without
 * bundles, the workstation holds only its ID, and the creation timestamp is dropped.
 */
package obvatia.rest.mappers;

import java.util.ArrayList;
import java.util.List;

import obvatia.bl.applicationaccess.Workstation;
import obvatia.bl.delivery.WorkstationContainer;
import obvatia.rest.entities.WorkstationContainerResource;
import obvatia.rest.entities.WorkstationResource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class WorkstationContainerMapper {

	@Autowired
	private ContainerMapper containerMapper;

	public WorkstationContainerResource getResourceFromPO(WorkstationContainer workstationContainer) {
		if (workstationContainer == null)
			return null;
		WorkstationContainerResource resource = new WorkstationContainerResource();
		resource.setId(workstationContainer.getID());
		// The timestamp is left unset when there is none; otherwise it is the long from getTime().
		if (workstationContainer.getCreationTimestamp() != null)
			resource.setCreationTimestamp(workstationContainer.getCreationTimestamp().getTime());
		resource.setContainer(containerMapper.getResourceFromPO(workstationContainer.getContainer()));
		Workstation workstation = workstationContainer.getWorkstation();
		if (workstation != null) {
			WorkstationResource workstationResource = new WorkstationResource();
			workstationResource.setId(workstation.getID());
			workstationResource.setCode(workstation.getCode());
			resource.setWorkstation(workstationResource);
		}
		resource.setNewItem(workstationContainer.isNewItem());
		return resource;
	}

	public List<WorkstationContainerResource> getResourcesFromPersistentObjects(List<WorkstationContainer> workstationContainers) {
		List<WorkstationContainerResource> resources = new ArrayList<>();
		for (WorkstationContainer workstationContainer : workstationContainers)
			resources.add(getResourceFromPO(workstationContainer));
		return resources;
	}

	/**
	 * The ID is what the services use; container and workstation go along by ID.
	 */
	public WorkstationContainer getPOFromResource(WorkstationContainerResource resource) {
		if (resource == null)
			return null;
		WorkstationContainer workstationContainer = new WorkstationContainer(resource.getId());
		workstationContainer.setContainer(containerMapper.getPOFromResource(resource.getContainer()));
		// Without a workstation in the resource, the object's workstation is not set at all.
		if (resource.getWorkstation() != null)
			workstationContainer.setWorkstation(new Workstation(resource.getWorkstation().getId()));
		workstationContainer.setNewItem(resource.isNewItem());
		return workstationContainer;
	}
}
