/*
 * Links a container, the stay it is in and one unique bundle, with the moment the link was made;
 * it is a plain holder whose values come only through its setters.
 */
package obvatia.bl.delivery;

import java.sql.Timestamp;

import obvatia.bl.PersistentObject;
import obvatia.bl.scan.UniqueBundle;

/**
 * A CONTAINERCONTENTBUNDLE row: a unique bundle in a container during one stay.
 */
public class ContainerContentBundle extends PersistentObject {

	private Container container;
	/**
	 * Kept apart from the container's own stay field, which Container holds as its current one, so
	 * the two references can differ.
	 */
	private ContainerStay stay;
	private UniqueBundle uniqueBundle;
	/**
	 * A java.sql.Timestamp, so it maps straight onto a SQL timestamp column.
	 */
	private Timestamp creationTimestamp;

	public ContainerContentBundle() {
	}

	public ContainerContentBundle(long id) {
		super(id);
	}

	public Container getContainer() {
		return container;
	}

	public void setContainer(Container container) {
		this.container = container;
	}

	public ContainerStay getStay() {
		return stay;
	}

	public void setStay(ContainerStay stay) {
		this.stay = stay;
	}

	public UniqueBundle getUniqueBundle() {
		return uniqueBundle;
	}

	public void setUniqueBundle(UniqueBundle uniqueBundle) {
		this.uniqueBundle = uniqueBundle;
	}

	public Timestamp getCreationTimestamp() {
		return creationTimestamp;
	}

	public void setCreationTimestamp(Timestamp creationTimestamp) {
		this.creationTimestamp = creationTimestamp;
	}
}
