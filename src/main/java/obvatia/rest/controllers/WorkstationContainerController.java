/*
 * Drives packing at a workstation over HTTP. It lists and looks up workstation containers,
 * processes scanned containers and bundles, packs, and removes containers. Each write endpoint
 * turns the request resources into persistent objects with the mappers, delegates the work to the
 * workstation container service or the persistence components, and maps any result back into a
 * resource. Only the write endpoints set doCommit = true on the transactional annotation. The read
 * endpoints rely on the class-level default.
 */
package obvatia.rest.controllers;

import obvatia.bl.delivery.Container;
import obvatia.bl.delivery.ContainerContentBundle;
import obvatia.bl.delivery.WorkstationContainer;
import obvatia.bl.scan.UniqueBundle;
import obvatia.bl.workstationcontainer.WorkstationContainerService;
import obvatia.dal.AbsTransactional;
import obvatia.dal.delivery.PDContainerContentBundle;
import obvatia.dal.delivery.PDWorkstationContainer;
import obvatia.exceptions.ServerArchipelException;
import obvatia.rest.dtos.ScannedContainerDTO;
import obvatia.rest.dtos.WorkstationContainerBundleDTO;
import obvatia.rest.entities.ContainerContentBundleResource;
import obvatia.rest.entities.WorkstationContainerResource;
import obvatia.rest.mappers.ContainerContentBundleMapper;
import obvatia.rest.mappers.ContainerMapper;
import obvatia.rest.mappers.UniqueBundleMapper;
import obvatia.rest.mappers.WorkstationContainerMapper;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value="/workstationContainers")
@AbsTransactional
public class WorkstationContainerController implements GenericController {
	
	@Autowired
	private WorkstationContainerMapper workstationContainerMapper;
	@Autowired
	private PDWorkstationContainer pdWorkstationContainer;
	@Autowired
	private PDContainerContentBundle pdContainerContentBundle;
	@Autowired
	private WorkstationContainerService workstationContainerService;
	@Autowired
	private ContainerMapper containerMapper;
	@Autowired
	private UniqueBundleMapper uniqueBundleMapper;
	@Autowired
	private ContainerContentBundleMapper containerContentBundleMapper;
	
	/**
	 * If the query parameter is absent, loadContainerContentBundles is false. The flag is passed
	 * on to the in-progress lookup, and the whole list is mapped in one call.
	 */
	@GetMapping(value = "/workstationId:{workstationId}")
	public List<WorkstationContainerResource> getWorkstationContainersByWsId(@PathVariable(name="workstationId") long workstationId,
			@RequestParam(defaultValue = "false") boolean loadContainerContentBundles) throws ServerArchipelException {
		return workstationContainerMapper.getResourcesFromPersistentObjects(pdWorkstationContainer.getWorkstationContainersInProgress(workstationId, loadContainerContentBundles));
	}
	
	/**
	 * The name attribute is required because the Java parameter name (uniqueBundleID) differs from
	 * the path variable name (uniqueBundleId).
	 */
	@GetMapping(value = "/uniqueBundleId:{uniqueBundleId}")
	public WorkstationContainerResource getWorkstationContainerByUniqueBundleId(@PathVariable(name="uniqueBundleId") long uniqueBundleID) throws ServerArchipelException {
		return workstationContainerMapper.getResourceFromPO(
				pdWorkstationContainer.getWorkstationContainerByUniqueBundleID(uniqueBundleID));
	}
	
	@PostMapping(value = "/{workstationContainerID}/pack")
	@AbsTransactional(doCommit = true)
	public void packContainer(@PathVariable(name="workstationContainerID") long workstationContainerID,
			@RequestBody WorkstationContainerResource workstationContainerResource) throws ServerArchipelException {
		// The state to pack comes entirely from the request body. The workstationContainerID path
		// variable is bound but not passed to the service.
		WorkstationContainer workstationContainer = workstationContainerMapper.getPOFromResource(workstationContainerResource);
		workstationContainerService.packContainer(workstationContainer);
	}
	
	@DeleteMapping(value = "/{workstationContainerID}")
	@AbsTransactional(doCommit = true)
	public void removeWorkstationContainer(@PathVariable long workstationContainerID) throws ServerArchipelException {
		workstationContainerService.removeWorkstationContainerFromQueue(workstationContainerID);
	}
	
	/**
	 * The container and the unique bundle come from separate parts of the same DTO. The DTO's
	 * workstation container ID selects which workstation container the service updates, and the
	 * resulting workstation container is mapped back.
	 */
	@PostMapping("/processScannedBundle")
	@AbsTransactional(doCommit = true)
	public WorkstationContainerResource processScannedBundle(@RequestBody WorkstationContainerBundleDTO workstationContainerBundle) throws ServerArchipelException {
		Container container = containerMapper.getPOFromResource(workstationContainerBundle.getContainer());
		UniqueBundle uniqueBundle = uniqueBundleMapper.getPOFromResource(workstationContainerBundle.getUniqueBundle());
		WorkstationContainer workstationContainer = workstationContainerService.processScannedBundle(
				workstationContainerBundle.getWorkstationContainerID(), container, uniqueBundle);
		return workstationContainerMapper.getResourceFromPO(workstationContainer);
	}
	
	@PostMapping("/removeWorkstationContainersWithWrongStay")
	@AbsTransactional(doCommit = true)
	public void removeWorkstationContainersWithWrongStay(@RequestBody long workstationId) throws ServerArchipelException {
		// Both removals run in this order in one request: content bundles first, then workstation
		// containers.
		pdContainerContentBundle.removeContainerContentBundlesWithWrongStay(workstationId);
		pdWorkstationContainer.removeWorkstationContainersWithWrongStay(workstationId);
	}
	
	@PostMapping("/processScannedContainer")
	@AbsTransactional(doCommit = true)
	public WorkstationContainerResource processScannedContainer(@RequestBody ScannedContainerDTO scannedContainerDTO) throws ServerArchipelException {
		// The scanned container is processed before the production queue named in the same DTO is
		// marked in progress. Both steps happen in the same committing call.
		WorkstationContainer workstationContainer = workstationContainerService.processScannedContainer(scannedContainerDTO);
		workstationContainerService.updateProductionQueueStatusInProgress(scannedContainerDTO.getProductionQueueID());
		return workstationContainerMapper.getResourceFromPO(workstationContainer);
	}
	
	@PostMapping(value = "/processContainerContentBundle")
	@AbsTransactional(doCommit = true)
	public ContainerContentBundleResource processContainerContentBundle(
			@RequestBody WorkstationContainerBundleDTO workstationContainerBundle) throws ServerArchipelException {
		Container container = containerMapper.getPOFromResource(workstationContainerBundle.getContainer());
		UniqueBundle uniqueBundle = uniqueBundleMapper.getPOFromResource(workstationContainerBundle.getUniqueBundle());
		
		// Unlike processScannedBundle, this path ignores the DTO's workstation container ID. It
		// links the bundle directly to the container and returns the resulting content bundle.
		ContainerContentBundle containerContentBundle = workstationContainerService.connectUniqueBundleToContainer(
				container, uniqueBundle);
		return containerContentBundleMapper.getResourceFromPO(containerContentBundle);
	}
	
	@PostMapping("/removeWorkstationContainers")
	@AbsTransactional(doCommit = true)
	public void removeWorkstationContainers(
			@RequestBody List<Long> workstationContainerIDList) throws ServerArchipelException {
		workstationContainerService.removeWorkstationContainers(workstationContainerIDList);
	}
}
