package obvatia.bl.scan;

import obvatia.bl.delivery.PackingNote;
import obvatia.bl.delivery.PackingNoteLine;
import obvatia.bl.session.ServerSessionMgr;
import obvatia.bl.session.Session;
import obvatia.dal.delivery.PDPackingNote;
import obvatia.dal.scan.PDUniqueBundle;
import obvatia.exceptions.ServerArchipelException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * The scans of unique bundles onto delivery notes. A new instance for each caller (Main.getBean),
 * initialised before it scans.
 */
@Component
@Scope("prototype")
public class ScanProcesses {

	@Autowired
	private PDUniqueBundle pdUniqueBundle;
	@Autowired
	private PDPackingNote pdPackingNote;

	private Session session;

	/**
	 * The session the scans run in; null for the caller's own.
	 */
	public void initialize(Session session) {
		this.session = session != null ? session : ServerSessionMgr.getCurrentSession();
	}

	/**
	 * Books the bundle onto the note's line with the ID of the given line and answers that line of
	 * the note with its new scanned quantity. The line must be on the note, the bundle on no line
	 * yet and of the line's product.
	 */
	public PackingNoteLine processScanUniqueBundleOnDeliveryNote(UniqueBundle uniqueBundle, PackingNoteLine packingNoteLine, PackingNote packingNote) throws ScanException, ServerArchipelException {
		PackingNoteLine noteLine = null;
		for (PackingNoteLine line : packingNote.getAllPackingNoteLines())
			if (line.getID() == packingNoteLine.getID())
				noteLine = line;
		if (noteLine == null)
			throw new ScanException("SCN001");
		if (uniqueBundle.getPackingNoteLineID() != 0)
			throw new ScanException("SCN002");
		if (uniqueBundle.getProductID() != noteLine.getProductID())
			throw new ScanException("SCN003");
		pdUniqueBundle.updateColumn("UNIQUEBUNDLE", "PACKINGNOTELINE_ID", uniqueBundle.getID(), noteLine.getID());
		pdPackingNote.addScannedQuantity(noteLine.getID(), uniqueBundle.getQuantity());
		noteLine.setScannedQuantity(noteLine.getScannedQuantity() + uniqueBundle.getQuantity());
		return noteLine;
	}
}
