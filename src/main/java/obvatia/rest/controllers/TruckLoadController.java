/*
 * Serves truck-load management under /truckLoad: linking and unlinking packing notes to routes,
 * counting unlinked, partially loaded or not loaded notes and containers, listing routes per
 * delivery day, and closing or reopening a truck. Each endpoint forwards its request parameters
 * unchanged to one collaborator and returns that result directly, with no mapper. GETs run under
 * the class-level AbsTransactional, while the four POSTs add doCommit = true. routeControlID is
 * the shared key that ties route reads such as routeDetails and numberOfNotLoadedNotesOrContainers
 * to closeTruck and reopenTruck.
 */
package obvatia.rest.controllers;

import obvatia.bl.delivery.NumberOfNotesAndContainersDTO;
import obvatia.bl.delivery.TruckLoadCloseProcesses;
import obvatia.bl.delivery.TruckLoadService;
import obvatia.dal.AbsTransactional;
import obvatia.dal.delivery.PDConsignmentNote;
import obvatia.dal.delivery.PDTruckLoad;
import obvatia.exceptions.ServerArchipelException;
import obvatia.rest.dtos.DeliveryDayInfo;
import obvatia.rest.dtos.truckload.DeliveryNoteDetailsForMoveContainer;
import obvatia.rest.dtos.truckload.TruckLoadCloseResponseDTO;
import obvatia.rest.dtos.truckload.TruckLoadManagerPNContainer;
import obvatia.rest.dtos.truckload.TruckLoadManagerRouteInfo;
import obvatia.rest.dtos.truckload.TruckLoadRouteDetails;
import obvatia.rest.dtos.truckload.UnlinkedContainersAndNotesInfo;
import obvatia.rest.dtos.truckload.UnlinkedNote;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Reads go to PDTruckLoad or PDConsignmentNote. Writes go through TruckLoadService or
 * TruckLoadCloseProcesses.
 */
@RestController
@RequestMapping(value="/truckLoad")
@AbsTransactional
public class TruckLoadController implements GenericController {
	
	/**
	 * Handles the link, unlink and reopen writes, and also the two route-detail reads,
	 * routesPerDeliveryDay and routeDetails.
	 */
	@Autowired
	private TruckLoadService truckLoadService;
	/**
	 * Backs most of the read endpoints.
	 */
	@Autowired
	private PDTruckLoad pdTruckLoad;
	/**
	 * Used only by the consignmentNotes endpoint.
	 */
	@Autowired
	private PDConsignmentNote pdConsignmentNote;
	/**
	 * Used only by closeTruck, the only write here that returns a body.
	 */
	@Autowired
	private TruckLoadCloseProcesses truckLoadCloseProcesses;
	
	/**
	 * A read keyed by packingNoteID alone, with no route or customer filter.
	 */
	@GetMapping(value = "/deliveryNoteDetailsForMoveContainer")
	public DeliveryNoteDetailsForMoveContainer getDeliveryNoteDetailsForMoveContainer(@RequestParam long packingNoteID) throws ServerArchipelException {
		return pdTruckLoad.getDeliveryNoteDetailsForMoveContainer(packingNoteID);
	}

	/**
	 * All four parameters are required; planned is passed on unchanged.
	 */
	@GetMapping(value = "/possibleVisitsForMove")
	public List<TruckLoadManagerRouteInfo> getPossibleVisitsForMoveContainer(@RequestParam long customerID,
																@RequestParam long deliveryPointID, @RequestParam long packingNoteID,
																@RequestParam boolean planned) throws ServerArchipelException {
		return pdTruckLoad.getPossibleVisitsForMoveContainer(customerID, deliveryPointID, packingNoteID, planned);
	}
	/**
	 * Writes, so it overrides the class setting with doCommit = true.
	 */
	@PostMapping("/unlinkPackingNoteFromRoute")
	@AbsTransactional(doCommit = true)
	public void unlinkPackingNoteFromRoute(@RequestParam long packingNoteID) throws ServerArchipelException {
		truckLoadService.unlinkPackingNoteFromRoute(packingNoteID);
	}
	/**
	 * Links the note to the given route and commits; both IDs are required.
	 */
	@PostMapping("/linkNoteToRoute")
	@AbsTransactional(doCommit = true)
	public void linkPackingNoteToRoute(@RequestParam long packingNoteID,
											 @RequestParam long routeControlID) throws ServerArchipelException {
		// The note ID comes first and the route second, in the same order as the service call.
		truckLoadService.linkPackingNoteToRoute(packingNoteID, routeControlID);
	}
	/**
	 * Takes no parameters, so the result is not limited to one route.
	 */
	@GetMapping("/numberOfUnlinkedContainersAndNotes")
	public UnlinkedContainersAndNotesInfo getNumberOfUnlinkedContainersAndNotes() throws ServerArchipelException {
		return pdTruckLoad.getNumberOfUnlinkedContainersAndNotes();
	}
	/**
	 * Returns a bare int, so the response body is just the count.
	 */
	@GetMapping(value = "/numberOfPartiallyLoadedNotes")
	public int getNumberOfPartiallyLoadedNotes(@RequestParam long routeControlID) throws ServerArchipelException {
		return pdTruckLoad.getNumberOfPartiallyLoadedNotes(routeControlID);
	}
	/**
	 * Takes no parameters, so the day list is not narrowed by route.
	 */
	@GetMapping("/deliveryDays")
	public List<DeliveryDayInfo> getDeliveryDays() throws ServerArchipelException {
		return pdTruckLoad.getDeliveryDays();
	}
	/**
	 * showOnlyPacked is required; there is no default.
	 */
	@GetMapping(value = "/packingNoteContainers")
	public List<TruckLoadManagerPNContainer> getPackingNoteContainersPerRoute(@RequestParam long routeControlID, @RequestParam boolean showOnlyPacked) throws ServerArchipelException {
		return pdTruckLoad.getPackingNoteContainersPerRoute(routeControlID,showOnlyPacked);		
	}	
	/**
	 * Returns bare consignment note IDs, not mapped objects.
	 */
	@GetMapping(value = "/consignmentNotes")
	public List<Long> getConsignmentNotes(@RequestParam long routeControlID) throws ServerArchipelException {
		return pdConsignmentNote.getConsignmentNotesForRouteControl(routeControlID);
	}
	/**
	 * Lists unlinked notes without a route or day filter.
	 */
	@GetMapping("/unlinkedNotes")
	public List<UnlinkedNote> getUnlinkedNotes() throws ServerArchipelException {
		return pdTruckLoad.getUnlinkedNotes();
	}
	/**
	 * deliveryDate arrives as a long query parameter and is passed to the service unchanged.
	 */
	@GetMapping("/routesPerDeliveryDay")
	public List<TruckLoadRouteDetails> getRoutesDetailsPerDeliveryDay(@RequestParam long deliveryDate, @RequestParam boolean showLoaded) throws ServerArchipelException {
		return truckLoadService.getRoutesDetailsPerDeliveryDay(deliveryDate, showLoaded);
	}
	/**
	 * The DTO comes from the bl package and is returned as the response body without conversion.
	 */
	@GetMapping(value = "/numberOfNotLoadedNotesOrContainers")
	public NumberOfNotesAndContainersDTO getNumberOfNotLoadedNotesOrContainers(@RequestParam long routeControlID) throws ServerArchipelException {
		return pdTruckLoad.getNumberOfNotLoadedNotesOrContainers(routeControlID);
	}
	
	/**
	 * Commits like the other writes, but returns the TruckLoadCloseResponseDTO built by
	 * TruckLoadCloseProcesses to the client.
	 */
	@PostMapping("/closeTruck")
	@AbsTransactional(doCommit = true)
	public TruckLoadCloseResponseDTO closeTruckLoad(@RequestParam long routeControlID) throws ServerArchipelException {
		return truckLoadCloseProcesses.closeTruckLoad(routeControlID);
	}
	/**
	 * Reverses closeTruck for the same routeControlID; commits.
	 */
	@PostMapping("/reopenTruck")
	@AbsTransactional(doCommit = true)
	public void reopenTruck(@RequestParam long routeControlID) throws ServerArchipelException {
		truckLoadService.reopenTruck(routeControlID);
	}
	
	/**
	 * A read that goes through TruckLoadService rather than PDTruckLoad, like
	 * routesPerDeliveryDay, and has no doCommit override.
	 */
	@GetMapping(value = "/routeDetails")
	public TruckLoadRouteDetails getRouteDetails(@RequestParam long routeControlID) throws ServerArchipelException {
		return truckLoadService.getRouteDetails(routeControlID);
	}
}
