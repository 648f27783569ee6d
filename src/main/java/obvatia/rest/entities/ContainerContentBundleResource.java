/*
 * Holds a creation time and a nested UniqueBundleResource for ContainerContentBundle, the type
 * bound to PersistentResource. Both fields stay 0 and null until their setters run.
 */
package obvatia.rest.entities;

import obvatia.bl.delivery.ContainerContentBundle;
import obvatia.rest.entities.scan.UniqueBundleResource;

public class ContainerContentBundleResource extends PersistentResource<ContainerContentBundle> {
	/**
	 * Stored exactly as given, with no check, so zero or negative values pass through unchanged.
	 */
	private long creationTimestamp;
	private UniqueBundleResource uniqueBundle;
	
	public long getCreationTimestamp() {
		return creationTimestamp;
	}
	public void setCreationTimestamp(long creationTimestamp) {
		this.creationTimestamp = creationTimestamp;
	}
	public UniqueBundleResource getUniqueBundle() {
		return uniqueBundle;
	}
	public void setUniqueBundle(UniqueBundleResource uniqueBundle) {
		this.uniqueBundle = uniqueBundle;
	}
}
