/*
 * Maps packing note lines both ways by copying the same four values: ID, product ID, quantity and
 * scanned quantity. null maps to null in each direction.
 */
package obvatia.rest.mappers;

import obvatia.bl.delivery.PackingNoteLine;
import obvatia.rest.entities.PackingNoteLineResource;

import org.springframework.stereotype.Component;

@Component
public class PackingNoteLineMapper {

	public PackingNoteLineResource getResourceFromPO(PackingNoteLine packingNoteLine) {
		if (packingNoteLine == null)
			return null;
		PackingNoteLineResource resource = new PackingNoteLineResource();
		resource.setId(packingNoteLine.getID());
		resource.setProductID(packingNoteLine.getProductID());
		resource.setQuantity(packingNoteLine.getQuantity());
		resource.setScannedQuantity(packingNoteLine.getScannedQuantity());
		return resource;
	}

	public PackingNoteLine getPOFromResource(PackingNoteLineResource resource) {
		if (resource == null)
			return null;
		// The line is built on the resource's ID; the other three values come in through setters.
		PackingNoteLine packingNoteLine = new PackingNoteLine(resource.getId());
		packingNoteLine.setProductID(resource.getProductID());
		packingNoteLine.setQuantity(resource.getQuantity());
		packingNoteLine.setScannedQuantity(resource.getScannedQuantity());
		return packingNoteLine;
	}
}
