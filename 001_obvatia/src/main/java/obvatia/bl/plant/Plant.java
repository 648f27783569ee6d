package obvatia.bl.plant;

import obvatia.bl.PersistentObject;

/**
 * A PLANT row: a site of the business.
 */
public class Plant extends PersistentObject {

	public Plant() {
	}

	public Plant(long id) {
		super(id);
	}
}
