/*
 * Turns delivery statuses into StatusResource objects, one at a time or as a list; each copies the
 * ID, status type, code and description.
 */
package obvatia.rest.mappers;

import java.util.ArrayList;
import java.util.List;

import obvatia.bl.delivery.Status;
import obvatia.rest.entities.StatusResource;

import org.springframework.stereotype.Component;

@Component
public class StatusMapper {

	public StatusResource getResourceFromPO(Status status) {
		if (status == null)
			return null;
		StatusResource resource = new StatusResource();
		resource.setId(status.getID());
		resource.setStatusType(status.getStatusType());
		resource.setCode(status.getCode());
		resource.setDescription(status.getDescription());
		return resource;
	}

	/**
	 * Keeps the input order: a null element becomes null in the result, and an empty list gives an
	 * empty list.
	 */
	public List<StatusResource> getResourcesFromPersistentObjects(List<Status> statuses) {
		List<StatusResource> resources = new ArrayList<>();
		for (Status status : statuses)
			resources.add(getResourceFromPO(status));
		return resources;
	}
}
