package obvatia.bl.delivery;

import java.sql.Date;
import java.util.List;

import obvatia.bl.GenericService;
import obvatia.dal.delivery.PDConsignmentNote;
import obvatia.dal.delivery.PDTruckLoad;
import obvatia.exceptions.ServerArchipelException;
import obvatia.rest.dtos.truckload.DeliveryNoteDetailsForMoveContainer;
import obvatia.rest.dtos.truckload.TruckLoadRouteDetails;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Moves delivery notes between the trucks of route controls and reopens closed trucks. A note
 * goes on or off a truck only while that truck is open.
 */
@Service
public class TruckLoadService extends GenericService {

	@Autowired
	private PDTruckLoad pdTruckLoad;
	@Autowired
	private PDConsignmentNote pdConsignmentNote;

	public void unlinkPackingNoteFromRoute(long packingNoteID) throws ServerArchipelException {
		checkTruckOfNoteOpen(pdTruckLoad.getDeliveryNoteDetailsForMoveContainer(packingNoteID));
		pdTruckLoad.updatePackingNoteRoute(packingNoteID, null, null);
	}

	/**
	 * Puts the note on the stop of the route control at its delivery point, making that stop when
	 * the route control has none.
	 */
	public void linkPackingNoteToRoute(long packingNoteID, long routeControlID) throws ServerArchipelException {
		DeliveryNoteDetailsForMoveContainer note = pdTruckLoad.getDeliveryNoteDetailsForMoveContainer(packingNoteID);
		checkTruckOfNoteOpen(note);
		if (pdTruckLoad.isTruckClosed(routeControlID))
			throw new ServerArchipelException("The truck of route control " + routeControlID + " is closed");
		long stopID = pdTruckLoad.getStopID(routeControlID, note.getCustomerID(), note.getDeliveryPointID());
		if (stopID == 0)
			stopID = pdTruckLoad.createStop(routeControlID, note.getCustomerID(), note.getDeliveryPointID());
		pdTruckLoad.updatePackingNoteRoute(packingNoteID, routeControlID, stopID);
	}

	public List<TruckLoadRouteDetails> getRoutesDetailsPerDeliveryDay(long deliveryDate, boolean showLoaded) throws ServerArchipelException {
		return pdTruckLoad.getRoutesDetails(new Date(deliveryDate), showLoaded, 0);
	}

	/**
	 * Opens the closed truck again and takes back its consignment notes; the notes that closing
	 * left behind stay unlinked.
	 */
	public void reopenTruck(long routeControlID) throws ServerArchipelException {
		if (!pdTruckLoad.isTruckClosed(routeControlID))
			throw new ServerArchipelException("The truck of route control " + routeControlID + " is not closed");
		pdConsignmentNote.removeConsignmentNotes(routeControlID);
		pdTruckLoad.setTruckClosed(routeControlID, false);
	}

	public TruckLoadRouteDetails getRouteDetails(long routeControlID) throws ServerArchipelException {
		List<TruckLoadRouteDetails> list = pdTruckLoad.getRoutesDetails(null, true, routeControlID);
		if (list.isEmpty())
			throw new ServerArchipelException("Route control " + routeControlID + " not found");
		return list.get(0);
	}

	private void checkTruckOfNoteOpen(DeliveryNoteDetailsForMoveContainer note) throws ServerArchipelException {
		if (note.getRouteControlID() != 0 && pdTruckLoad.isTruckClosed(note.getRouteControlID()))
			throw new ServerArchipelException("Delivery note " + note.getNoteNumber() + " is on a closed truck");
	}
}
