package obvatia.bl.customer;

import obvatia.bl.PersistentObject;

/**
 * A day of the week; its ID is its number, 1 = Monday ... 7 = Sunday.
 */
public class Day extends PersistentObject {

	public Day(long id) {
		super(id);
	}
}
