/*
 * Turns a PackingNote into its resource: the ID and note number are copied, and each line from
 * getAllPackingNoteLines is mapped through PackingNoteLineMapper in the order returned.
 */
package obvatia.rest.mappers;

import java.util.ArrayList;
import java.util.List;

import obvatia.bl.delivery.PackingNote;
import obvatia.bl.delivery.PackingNoteLine;
import obvatia.rest.entities.PackingNoteLineResource;
import obvatia.rest.entities.PackingNoteResource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class PackingNoteMapper {

	@Autowired
	private PackingNoteLineMapper packingNoteLineMapper;

	public PackingNoteResource getResourceFromPO(PackingNote packingNote) {
		if (packingNote == null)
			return null;
		PackingNoteResource resource = new PackingNoteResource();
		resource.setId(packingNote.getID());
		resource.setNoteNumber(packingNote.getNoteNumber());
		// A note without lines gets an empty list rather than null.
		List<PackingNoteLineResource> lines = new ArrayList<>();
		for (PackingNoteLine packingNoteLine : packingNote.getAllPackingNoteLines())
			lines.add(packingNoteLineMapper.getResourceFromPO(packingNoteLine));
		resource.setPackingNoteLines(lines);
		return resource;
	}
}
