/*
 * Serializable request wrapping a list of OnSiteInventoryAdjustmentDTO entries in a single field.
 * The list is held by reference and stays null until set.
 */
package obvatia.rest.dtos.gateway;

import java.io.Serializable;
import java.util.List;

public class OnSiteInventoryAdjustmentRequestDTO implements Serializable {
	
	private List<OnSiteInventoryAdjustmentDTO> onSiteInventoryAdjustment;

	public List<OnSiteInventoryAdjustmentDTO> getOnSiteInventoryAdjustment() {
		return onSiteInventoryAdjustment;
	}

	public void setOnSiteInventoryAdjustment(List<OnSiteInventoryAdjustmentDTO> onSiteInventoryAdjustment) {
		this.onSiteInventoryAdjustment = onSiteInventoryAdjustment;
	}

}
