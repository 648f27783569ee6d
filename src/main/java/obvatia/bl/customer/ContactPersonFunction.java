package obvatia.bl.customer;

import obvatia.bl.PersistentObject;

/**
 * A CONTACTPERSONFUNCTION row, by its ID.
 */
public class ContactPersonFunction extends PersistentObject {

	public ContactPersonFunction() {
	}

	public ContactPersonFunction(long id) {
		super(id);
	}
}
