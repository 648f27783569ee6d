/*
 * Closes a route control's truck in a fixed order: refuse if already closed, unlink the notes with
 * no container loaded, create consignment notes for the rest, then mark the truck closed and
 * report the consignment note IDs. TruckLoadService.reopenTruck removes the consignment notes and
 * the closed flag but does not relink the unlinked notes.
 */
package obvatia.bl.delivery;

import obvatia.bl.GenericService;
import obvatia.dal.delivery.PDConsignmentNote;
import obvatia.dal.delivery.PDTruckLoad;
import obvatia.exceptions.ServerArchipelException;
import obvatia.rest.dtos.truckload.TruckLoadCloseResponseDTO;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Closes the truck of a route control: the notes with no container loaded stay behind unlinked,
 * the others get a consignment note per delivery point.
 */
@Service
public class TruckLoadCloseProcesses extends GenericService {

	@Autowired
	private PDTruckLoad pdTruckLoad;
	@Autowired
	private PDConsignmentNote pdConsignmentNote;

	public TruckLoadCloseResponseDTO closeTruckLoad(long routeControlID) throws ServerArchipelException {
		if (pdTruckLoad.isTruckClosed(routeControlID))
			throw new ServerArchipelException("The truck of route control " + routeControlID + " is already closed");
		TruckLoadCloseResponseDTO response = new TruckLoadCloseResponseDTO();
		response.setRouteControlID(routeControlID);
		// Unlinking runs before consignment notes are made, so the notes left behind get none.
		response.setNumberOfUnlinkedNotes(pdTruckLoad.unlinkNotLoadedNotes(routeControlID));
		pdConsignmentNote.createConsignmentNotes(routeControlID);
		// Marked closed only after the notes exist; from then on TruckLoadService refuses to move
		// notes on or off this truck.
		pdTruckLoad.setTruckClosed(routeControlID, true);
		response.setClosed(true);
		response.setConsignmentNoteIDs(pdConsignmentNote.getConsignmentNotesForRouteControl(routeControlID));
		return response;
	}
}
