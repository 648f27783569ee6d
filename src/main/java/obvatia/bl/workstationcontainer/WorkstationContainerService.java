/*
 * Handles the containers scanned at the session's workstation. A scan finds the container's
 * workstation container in progress or creates one. Each scanned unique bundle is linked to the
 * container for the container's current stay. The workstation container can then be marked packed
 * or deleted. The session supplies the workstation, the delegates do the reads and writes, and the
 * stay read from the container's row ties each bundle link to one stay.
 */
package obvatia.bl.workstationcontainer;

import java.sql.Timestamp;
import java.util.List;

import obvatia.bl.GenericService;
import obvatia.bl.delivery.Container;
import obvatia.bl.delivery.ContainerContentBundle;
import obvatia.bl.delivery.WorkstationContainer;
import obvatia.bl.scan.UniqueBundle;
import obvatia.dal.delivery.PDContainer;
import obvatia.dal.delivery.PDContainerContentBundle;
import obvatia.dal.delivery.PDWorkstationContainer;
import obvatia.dal.scan.PDUniqueBundle;
import obvatia.exceptions.ServerArchipelException;
import obvatia.rest.dtos.ScannedContainerDTO;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * The work with containers at the session's workstation: scanning containers and unique bundles
 * into them, packing them and taking them off the queue.
 */
@Service
public class WorkstationContainerService extends GenericService {

	/**
	 * Spring-injected delegates, one for each kind of row this service reads or writes.
	 */
	@Autowired
	private PDWorkstationContainer pdWorkstationContainer;
	@Autowired
	private PDContainerContentBundle pdContainerContentBundle;
	@Autowired
	private PDContainer pdContainer;
	@Autowired
	private PDUniqueBundle pdUniqueBundle;

	/**
	 * The container's workstation container in progress at the session's workstation; a new one
	 * (newItem) for the container's current stay when there is none.
	 */
	public WorkstationContainer processScannedContainer(ScannedContainerDTO scannedContainer) throws ServerArchipelException {
		// A session with no workstation passes ID 0 here, so the lookup is made for workstation 0.
		WorkstationContainer workstationContainer = pdWorkstationContainer.getWorkstationContainerInProgress(
				scannedContainer.getContainerID(), getSession().getWorkstationID());
		if (workstationContainer != null)
			return workstationContainer;
		Container container = new Container(scannedContainer.getContainerID());
		// Fills the container from its row before it is attached to the new workstation container.
		pdContainer.loadInfo(container);
		workstationContainer = new WorkstationContainer();
		workstationContainer.setContainer(container);
		workstationContainer.setWorkstation(getSession().getWorkstation());
		workstationContainer.setDistributionPointID(scannedContainer.getDistributionPointID());
		workstationContainer.setProductionQueueID(scannedContainer.getProductionQueueID());
		// The creation time comes from the server clock at the scan, not from the database.
		workstationContainer.setCreationTimestamp(new Timestamp(System.currentTimeMillis()));
		pdWorkstationContainer.create(workstationContainer);
		// Set after the insert so the caller can tell a container just taken in from one already
		// in progress.
		workstationContainer.setNewItem(true);
		return workstationContainer;
	}

	/**
	 * Writes 'Y' to PRODUCTIONQUEUE.INPROGRESS on the row of the ID, through the generic column
	 * update of the workstation container delegate.
	 */
	public void updateProductionQueueStatusInProgress(long productionQueueID) throws ServerArchipelException {
		pdWorkstationContainer.updateColumn("PRODUCTIONQUEUE", "INPROGRESS", productionQueueID, "Y");
	}

	/**
	 * Puts the bundle into the container and answers the workstation container with the bundles of
	 * the container's current stay.
	 */
	public WorkstationContainer processScannedBundle(long workstationContainerID, Container container, UniqueBundle uniqueBundle) throws ServerArchipelException {
		// The link is written before the reload, so the bundle list read below already holds the
		// new bundle.
		connectUniqueBundleToContainer(container, uniqueBundle);
		WorkstationContainer workstationContainer = new WorkstationContainer(workstationContainerID);
		pdWorkstationContainer.loadInfo(workstationContainer);
		workstationContainer.getContainer().setContainerContentBundles(
				pdContainerContentBundle.getContainerContentBundlesForContainer(workstationContainer.getContainer().getID()));
		return workstationContainer;
	}

	/**
	 * Links the bundle to the container for the container's current stay.
	 */
	public ContainerContentBundle connectUniqueBundleToContainer(Container container, UniqueBundle uniqueBundle) throws ServerArchipelException {
		// Both are reloaded from their rows. The container's stay read here is the one the new
		// link records.
		pdContainer.loadInfo(container);
		pdUniqueBundle.loadInfo(uniqueBundle);
		ContainerContentBundle containerContentBundle = new ContainerContentBundle();
		containerContentBundle.setContainer(container);
		containerContentBundle.setStay(container.getStay());
		containerContentBundle.setUniqueBundle(uniqueBundle);
		containerContentBundle.setCreationTimestamp(new Timestamp(System.currentTimeMillis()));
		pdContainerContentBundle.create(containerContentBundle);
		return containerContentBundle;
	}

	public void packContainer(WorkstationContainer workstationContainer) throws ServerArchipelException {
		// Sets WORKSTATIONCONTAINER.PACKED to 'Y' for the object's ID; nothing else on the object
		// changes.
		pdWorkstationContainer.updateColumn("WORKSTATIONCONTAINER", "PACKED", workstationContainer.getID(), "Y");
	}

	public void removeWorkstationContainerFromQueue(long workstationContainerID) throws ServerArchipelException {
		pdWorkstationContainer.remove(workstationContainerID);
	}

	/**
	 * Runs one delete per ID, in list order; an empty list deletes nothing.
	 */
	public void removeWorkstationContainers(List<Long> workstationContainerIDs) throws ServerArchipelException {
		for (long workstationContainerID : workstationContainerIDs)
			removeWorkstationContainerFromQueue(workstationContainerID);
	}
}
