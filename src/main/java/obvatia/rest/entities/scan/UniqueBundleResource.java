/*
 * Exposes a unique bundle as its inherited ID plus its ID code, product ID and quantity, each set
 * as given without checks.
 */
package obvatia.rest.entities.scan;

import obvatia.bl.scan.UniqueBundle;
import obvatia.rest.entities.PersistentResource;

/**
 * Resource form of UniqueBundle.
 */
public class UniqueBundleResource extends PersistentResource<UniqueBundle> {

	/**
	 * A string code kept beside the numeric ID from the base class.
	 */
	private String idCode;
	private long productID;
	private int quantity;

	public String getIdCode() {
		return idCode;
	}

	public void setIdCode(String idCode) {
		this.idCode = idCode;
	}

	public long getProductID() {
		return productID;
	}

	public void setProductID(long productID) {
		this.productID = productID;
	}

	public int getQuantity() {
		return quantity;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}
}
