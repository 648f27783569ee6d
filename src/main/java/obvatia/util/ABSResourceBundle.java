package obvatia.util;

import java.util.ResourceBundle;

/**
 * The server's text bundles, read from the properties files of the same name on the class path.
 */
public class ABSResourceBundle {

	private final ResourceBundle bundle;

	private ABSResourceBundle(ResourceBundle bundle) {
		this.bundle = bundle;
	}

	public static ABSResourceBundle getBundle(String name) {
		return new ABSResourceBundle(ResourceBundle.getBundle(name));
	}

	public String getString(String key) {
		return bundle.getString(key);
	}
}
