/*
 * Returns the full list of statuses at /status by reading it from PDStatus and converting it with
 * StatusMapper's list conversion.
 */
package obvatia.rest.controllers;

import obvatia.dal.AbsTransactional;
import obvatia.dal.delivery.PDStatus;
import obvatia.exceptions.ServerArchipelException;
import obvatia.rest.entities.StatusResource;
import obvatia.rest.mappers.StatusMapper;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value="/status")
@AbsTransactional
public class StatusController implements GenericController {
	
	/**
	 * Converts the persistent status objects into StatusResource items for the response.
	 */
	@Autowired
	private StatusMapper statusMapper;
	/**
	 * Supplies the unfiltered status list.
	 */
	@Autowired
	private PDStatus pdStatus;
	
	/**
	 * Takes no filter; every status is mapped. It only reads, so it has no doCommit override.
	 */
	@GetMapping
	public List<StatusResource> getStatusList() throws ServerArchipelException {
		
		return statusMapper.getResourcesFromPersistentObjects(pdStatus.getStatusList());
	}
}
