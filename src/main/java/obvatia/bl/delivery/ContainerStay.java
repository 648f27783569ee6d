package obvatia.bl.delivery;

import obvatia.bl.PersistentObject;

/**
 * A CONTAINERSTAY row: one stay of a container, from its filling to its return.
 */
public class ContainerStay extends PersistentObject {

	public ContainerStay(long id) {
		super(id);
	}
}
