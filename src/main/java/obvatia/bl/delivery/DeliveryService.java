/*
 * Reloads the delivery note that a scanned line belongs to, so a scan response carries the note as
 * stored.
 */
package obvatia.bl.delivery;

import obvatia.bl.GenericService;
import obvatia.dal.delivery.PDPackingNote;
import obvatia.exceptions.ServerArchipelException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DeliveryService extends GenericService {

	@Autowired
	private PDPackingNote pdPackingNote;

	/**
	 * The line's delivery note as stored now, with its lines.
	 */
	public PackingNote buildPackingNoteResponseForProcessScan(PackingNoteLine packingNoteLine) throws ServerArchipelException {
		// Only the ID is taken from the line's note; a fresh PackingNote is filled by the load.
		PackingNote packingNote = new PackingNote(packingNoteLine.getPackingNote().getID());
		pdPackingNote.load(packingNote);
		return packingNote;
	}
}
