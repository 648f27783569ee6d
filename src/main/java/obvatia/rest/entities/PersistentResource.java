package obvatia.rest.entities;

import java.io.Serializable;

import obvatia.bl.PersistentObject;

/**
 * Base of the resources that the controllers answer for a business object: they carry its ID.
 */
public abstract class PersistentResource<T extends PersistentObject> implements Serializable {

	private long id;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}
}
