package obvatia.bl.customer;

import obvatia.bl.PersistentObject;

/**
 * The country of a customer, by its COUNTRY_ID.
 */
public class Country extends PersistentObject {

	public Country(long id) {
		super(id);
	}
}
