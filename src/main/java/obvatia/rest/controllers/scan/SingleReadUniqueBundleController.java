/*
 * REST endpoints under /singleReadUniqueBundles to look up, scan and unlink a unique bundle. The
 * lookup reads the bundle by ID code through PDUniqueBundle, lets ScanService build the response
 * DTO for the given packing-note customer, then attaches the mapped bundle resource. The scan
 * endpoint rebuilds the packing note and the bundle from their IDs and runs ScanProcesses on them.
 * It maps the packing note that DeliveryService builds from the processed line back to a resource.
 * Scan and unlink commit, while the lookup uses the class-level transactional default.
 */
package obvatia.rest.controllers.scan;

import obvatia.bl.Main;
import obvatia.bl.delivery.DeliveryService;
import obvatia.bl.delivery.PackingNote;
import obvatia.bl.delivery.PackingNoteLine;
import obvatia.bl.scan.ScanException;
import obvatia.bl.scan.ScanProcesses;
import obvatia.bl.scan.ScanService;
import obvatia.bl.scan.UniqueBundle;
import obvatia.dal.AbsTransactional;
import obvatia.dal.delivery.PDPackingNote;
import obvatia.dal.scan.PDUniqueBundle;
import obvatia.exceptions.ServerArchipelException;
import obvatia.rest.controllers.GenericController;
import obvatia.rest.dtos.SingleReadUniqueBundleDTO;
import obvatia.rest.entities.PackingNoteLineResource;
import obvatia.rest.entities.PackingNoteResource;
import obvatia.rest.mappers.PackingNoteLineMapper;
import obvatia.rest.mappers.PackingNoteMapper;
import obvatia.rest.mappers.UniqueBundleMapper;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController()
@RequestMapping("/singleReadUniqueBundles")
@AbsTransactional()
public class SingleReadUniqueBundleController implements GenericController {

	@Autowired
	private PDUniqueBundle pdUniqueBundle;
	@Autowired
	private PDPackingNote pdPackingNote;
	@Autowired
	private UniqueBundleMapper uniqueBundleMapper;
	@Autowired
	private PackingNoteMapper packingNoteMapper;
	@Autowired
	private PackingNoteLineMapper packingNoteLineMapper;
	@Autowired
	private ScanService scanService;
	@Autowired
	private DeliveryService deliveryService;

	@GetMapping("/idCode:{idCode}")
	public SingleReadUniqueBundleDTO getSingleReadUniqueBundleByIDCode(@PathVariable(name = "idCode") String idCode, @RequestParam long packingNoteCustomerID) throws ServerArchipelException {
		UniqueBundle uniqueBundle = pdUniqueBundle.getUniqueBundleByIDCode(idCode);
		// An unknown ID code is not an error: the caller gets an empty DTO whose bundle is null
		// and whose flags are false, so clients must check the bundle for null.
		if(uniqueBundle == null) {
			return new SingleReadUniqueBundleDTO();
		}
		SingleReadUniqueBundleDTO singleReadUniqueBundle = this.scanService.buildSingleReadUniqueBundle(uniqueBundle, packingNoteCustomerID);
		// The bundle resource is set after buildSingleReadUniqueBundle returns, so it overwrites
		// whatever bundle field the service left on the DTO.
		singleReadUniqueBundle.setUniqueBundle(uniqueBundleMapper.getResourceFromPO(uniqueBundle));
		return singleReadUniqueBundle;
	}
	
	@PostMapping(path = "/{uniqueBundleID}/scan")
	@AbsTransactional(doCommit = true)
	public PackingNoteResource processScan(@PathVariable(name = "uniqueBundleID") long uniqueBundleID, @RequestParam long packingNoteID, @RequestBody PackingNoteLineResource packingNoteLineResource) throws ServerArchipelException, ScanException {
		// The line comes from the request body, but its packing note is then replaced by one
		// loaded from the packingNoteID parameter, so the parameter decides which note the line
		// belongs to.
		PackingNoteLine packingNoteLine = this.packingNoteLineMapper.getPOFromResource(packingNoteLineResource);
		PackingNote packingNote = new PackingNote(packingNoteID);
		pdPackingNote.load(packingNote);
		packingNoteLine.setPackingNote(packingNote);
		UniqueBundle uniqueBundle = new UniqueBundle(uniqueBundleID);
		// loadInfo fills the bundle identified by the path ID before the scan uses it.
		pdUniqueBundle.loadInfo(uniqueBundle);
		// ScanProcesses is looked up through Main.getBean on each request instead of being an
		// injected field, then initialized with a null argument before the scan method is called.
		ScanProcesses scanProcesses = Main.getBean(ScanProcesses.class);		
		scanProcesses.initialize(null);
		// The returned line replaces the local one, so the response is built from the processed
		// line and not from the one mapped from the body.
		packingNoteLine = scanProcesses.processScanUniqueBundleOnDeliveryNote(uniqueBundle, packingNoteLine, packingNote);
		PackingNote packingNoteResponse = this.deliveryService.buildPackingNoteResponseForProcessScan(packingNoteLine);
		return this.packingNoteMapper.getResourceFromPO(packingNoteResponse);
	}
	
	@PostMapping(path = "/{uniqueBundleID}/unlink")
	@AbsTransactional(doCommit = true)
	public void processUnlink(@PathVariable(name = "uniqueBundleID") long uniqueBundleID, @RequestParam long packingNoteLineID) throws ServerArchipelException {
		// All unlinking work is delegated to ScanService, and the endpoint returns no body.
		this.scanService.unlinkUniqueBundleFromPackingNoteLine(uniqueBundleID, packingNoteLineID);
	}
	
}
