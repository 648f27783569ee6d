/*
 * Serializable holder for one on-site inventory adjustment: its ID, an origin, an inventory date,
 * a quantity, a reference string and an on-site inventory value. Each is exposed through plain
 * getters and setters with no checks.
 */
package obvatia.rest.dtos.gateway;

import java.io.Serializable;

public class OnSiteInventoryAdjustmentResponseDTO implements Serializable {
	
	private Long onSiteInventoryAdjustmentId;
	
	private Long origin;
	
	/**
	 * Held as a Long rather than a date type, so whoever fills it sets the unit and epoch; this
	 * class does no conversion.
	 */
	private Long inventoryDate;
	
	/**
	 * Integer wrapper, so null means unset; no sign or range check is applied, and negative values
	 * are stored as given.
	 */
	private Integer quantity;
	
	private String reference;
	
	private Long onSiteInventory;

	public Long getOnSiteInventoryAdjustmentId() {
		return onSiteInventoryAdjustmentId;
	}

	public void setOnSiteInventoryAdjustmentId(Long onSiteInventoryAdjustmentId) {
		this.onSiteInventoryAdjustmentId = onSiteInventoryAdjustmentId;
	}

	public Long getOrigin() {
		return origin;
	}

	public void setOrigin(Long origin) {
		this.origin = origin;
	}

	public Long getInventoryDate() {
		return inventoryDate;
	}

	public void setInventoryDate(Long inventoryDate) {
		this.inventoryDate = inventoryDate;
	}

	public Integer getQuantity() {
		return quantity;
	}

	public void setQuantity(Integer quantity) {
		this.quantity = quantity;
	}

	public String getReference() {
		return reference;
	}

	public void setReference(String reference) {
		this.reference = reference;
	}

	public Long getOnSiteInventory() {
		return onSiteInventory;
	}

	public void setOnSiteInventory(Long onSiteInventory) {
		this.onSiteInventory = onSiteInventory;
	}

}
