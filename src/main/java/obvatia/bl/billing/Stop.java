package obvatia.bl.billing;

import obvatia.bl.PersistentObject;

/**
 * A stop of a route control, by its ID.
 */
public class Stop extends PersistentObject {

	public Stop() {
	}

	public Stop(long id) {
		super(id);
	}
}
