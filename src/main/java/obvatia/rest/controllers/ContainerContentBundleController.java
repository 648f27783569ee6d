/*
 * Serves one HTTP DELETE endpoint that removes a container content bundle by numeric ID. It hands
 * the ID straight to the injected persistence component.
 */
package obvatia.rest.controllers;

import obvatia.dal.AbsTransactional;
import obvatia.dal.delivery.PDContainerContentBundle;
import obvatia.exceptions.ServerArchipelException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value="/containerContentBundles")
@AbsTransactional
public class ContainerContentBundleController implements GenericController {
	
	@Autowired
	private PDContainerContentBundle pdContainerContentBundle;
	
	/**
	 * For example, DELETE /containerContentBundles/17 binds 17 to the ID. Unlike the class-level
	 * annotation, this method sets doCommit = true, as the other write endpoints here do.
	 */
	@DeleteMapping(value = "/{containerContentBundleID}")
	@AbsTransactional(doCommit = true)
	public void deleteContainerContentBundle(@PathVariable long containerContentBundleID) throws ServerArchipelException {
		pdContainerContentBundle.remove(containerContentBundleID);
	}
}
