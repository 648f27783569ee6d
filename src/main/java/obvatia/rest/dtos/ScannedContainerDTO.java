/*
 * Serializable record of one scanned container: its ID, the distribution point and production
 * queue it relates to, and whether it is a new item.
 */
package obvatia.rest.dtos;

import java.io.Serializable;

public class ScannedContainerDTO implements Serializable {

	private long containerID;
	private long distributionPointID;
	/**
	 * Reads as 0 when no production queue has been set.
	 */
	private long productionQueueID;
	/**
	 * False unless set, so a freshly built DTO reads as not new.
	 */
	private boolean newItem;

	public long getContainerID() {
		return containerID;
	}
	public void setContainerID(long containerID) {
		this.containerID = containerID;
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

	public boolean isNewItem() {
		return newItem;
	}
	public void setNewItem(boolean newItem) {
		this.newItem = newItem;
	}

}
