package obvatia.bl.scan;

import obvatia.bl.GenericService;
import obvatia.bl.HelperService;
import obvatia.dal.delivery.PDPackingNote;
import obvatia.dal.scan.PDUniqueBundle;
import obvatia.exceptions.ServerArchipelException;
import obvatia.rest.dtos.SingleReadUniqueBundleDTO;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ScanService extends GenericService {

	@Autowired
	private PDUniqueBundle pdUniqueBundle;
	@Autowired
	private PDPackingNote pdPackingNote;

	/**
	 * Whether the bundle's product is on the customer's product list and whether the bundle comes
	 * from the buffer zone; the caller adds the bundle itself.
	 */
	public SingleReadUniqueBundleDTO buildSingleReadUniqueBundle(UniqueBundle uniqueBundle, long packingNoteCustomerID) throws ServerArchipelException {
		SingleReadUniqueBundleDTO singleReadUniqueBundle = new SingleReadUniqueBundleDTO();
		try {
			HelperService.getIDByCode("PRODUCTLISTPERCUSTOMER", "PRODUCTLISTPERCUSTOMER_ID", "CUSTOMER_ID", packingNoteCustomerID, "PRODUCT_ID", uniqueBundle.getProductID());
			singleReadUniqueBundle.setExistsPLPC(true);
		} catch (ServerArchipelException e) {
			// not on the customer's product list
		}
		singleReadUniqueBundle.setFromBufferZone(uniqueBundle.isBufferZone());
		return singleReadUniqueBundle;
	}

	/**
	 * Takes the bundle off the delivery-note line, when it is on that line.
	 */
	public void unlinkUniqueBundleFromPackingNoteLine(long uniqueBundleID, long packingNoteLineID) throws ServerArchipelException {
		UniqueBundle uniqueBundle = new UniqueBundle(uniqueBundleID);
		pdUniqueBundle.loadInfo(uniqueBundle);
		if (uniqueBundle.getPackingNoteLineID() != packingNoteLineID)
			return;
		pdUniqueBundle.updateColumn("UNIQUEBUNDLE", "PACKINGNOTELINE_ID", uniqueBundleID, null);
		pdPackingNote.addScannedQuantity(packingNoteLineID, -uniqueBundle.getQuantity());
	}
}
