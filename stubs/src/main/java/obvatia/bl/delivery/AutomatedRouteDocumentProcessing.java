package obvatia.bl.delivery;

import obvatia.bl.billing.RouteControl;
import obvatia.bl.plant.Plant;
import obvatia.dal.billing.PDRouteControl;
import obvatia.exceptions.ServerArchipelException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * STAND-IN for the route-document and invoice generator, which is not part of this program. It
 * generates no put-up document, delivery note or invoice: it only records the generation on the
 * route control's status columns that /gateway/generators/status reads. Put-up documents
 * (mode 1) set PACKINGSTATUS to 2 (generated), their finalisation sets it to 3; invoices (mode 2)
 * set INVOICESGENSTATUS to 3 (invoices done).
 */
@Service
public class AutomatedRouteDocumentProcessing {

	@Autowired
	private PDRouteControl pdRouteControl;

	public void generateRouteDocuments(Plant plant, RouteControl routeControl, int mode, long webServiceLogID) throws ServerArchipelException {
		if (mode == 1) {
			pdRouteControl.updateColumn("ROUTECONTROL", "PACKINGSTATUS", routeControl.getID(), 2);
		} else {
			pdRouteControl.updateColumn("ROUTECONTROL", "INVOICESGENSTATUS", routeControl.getID(), 3);
		}
	}

	public void finalizeDeliveryNotes(RouteControl routeControl, long webServiceLogID) throws ServerArchipelException {
		pdRouteControl.updateColumn("ROUTECONTROL", "PACKINGSTATUS", routeControl.getID(), 3);
	}
}
