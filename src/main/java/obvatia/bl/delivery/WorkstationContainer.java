/*
 * Ties a container to the workstation filling it, the distribution point and production-queue
 * entry it is filled for, and the time the link was made. Its fields are set through setters only;
 * newItem lets the code handling a scan tell a row it just created from one that already existed.
 */
package obvatia.bl.delivery;

import java.sql.Timestamp;

import obvatia.bl.PersistentObject;
import obvatia.bl.applicationaccess.Workstation;

/**
 * A WORKSTATIONCONTAINER row: a container being filled at a workstation for a distribution point
 * and a production-queue entry. newItem is not stored: it tells that the scan created the row.
 */
public class WorkstationContainer extends PersistentObject {

	private Container container;
	private Workstation workstation;
	/**
	 * The distribution point and queue entry are held as bare IDs, while the container and
	 * workstation are held as objects.
	 */
	private long distributionPointID;
	private long productionQueueID;
	private Timestamp creationTimestamp;
	/**
	 * False by default, so it is true only when a caller sets it; an instance read back from
	 * storage reports not new.
	 */
	private boolean newItem;

	public WorkstationContainer() {
	}

	public WorkstationContainer(long id) {
		super(id);
	}

	public Container getContainer() {
		return container;
	}

	public void setContainer(Container container) {
		this.container = container;
	}

	public Workstation getWorkstation() {
		return workstation;
	}

	public void setWorkstation(Workstation workstation) {
		this.workstation = workstation;
	}

	public long getDistributionPointID() {
		return distributionPointID;
	}

	public void setDistributionPointID(long distributionPointID) {
		this.distributionPointID = distributionPointID;
	}

	public long getProductionQueueID() {
		return productionQueueID;
	}

	public void setProductionQueueID(long productionQueueID) {
		this.productionQueueID = productionQueueID;
	}

	public Timestamp getCreationTimestamp() {
		return creationTimestamp;
	}

	public void setCreationTimestamp(Timestamp creationTimestamp) {
		this.creationTimestamp = creationTimestamp;
	}

	public boolean isNewItem() {
		return newItem;
	}

	public void setNewItem(boolean newItem) {
		this.newItem = newItem;
	}
}
