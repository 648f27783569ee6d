package obvatia.bl.applicationaccess;

import obvatia.bl.PersistentObject;

/**
 * A CONTACTCATEGORY row, by its ID.
 */
public class ContactCategory extends PersistentObject {

	public ContactCategory() {
	}

	public ContactCategory(long id) {
		super(id);
	}
}
