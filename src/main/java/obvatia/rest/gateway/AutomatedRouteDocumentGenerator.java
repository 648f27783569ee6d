/*
 * Runs one kind of route document generation for a route control in its own committed transaction,
 * after preparing the current server session. Each public entry point first puts a business unit
 * and a workstation on the session, then calls
 * AutomatedRouteDocumentProcessing.generateRouteDocuments with a fixed mode: 1 for put-up
 * documents, 2 for invoices. The put-up path then finalizes delivery notes when the
 * AUTOMATICPUTUPDOCFINALISE setting equals 1.
 */
package obvatia.rest.gateway;

import obvatia.bl.Main;
import obvatia.bl.MethodObject;
import obvatia.bl.applicationaccess.Workstation;
import obvatia.bl.billing.RouteControl;
import obvatia.bl.delivery.AutomatedRouteDocumentProcessing;
import obvatia.bl.plant.BusinessUnit;
import obvatia.bl.plant.Plant;
import obvatia.bl.session.ServerSessionMgr;
import obvatia.dal.AbsPropagation;
import obvatia.dal.AbsTransactional;
import obvatia.dal.applicationaccess.PDWorkstation;
import obvatia.dal.plant.PDBusinessUnit;
import obvatia.exceptions.ServerArchipelException;
import obvatia.server.SystemSettingsAndModulesMgr;
import obvatia.spring.IABSInjectable;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AutomatedRouteDocumentGenerator implements MethodObject, IABSInjectable {

    public static final int GET_ALL_UNASSIGNED_PACKING_OR_DELIVERY_NOTES = -1;

    // data layer
    @Autowired
    private PDBusinessUnit pdBusinessUnit;
    @Autowired
    private PDWorkstation pdWorkstation;

    // server managers
    @Autowired
    private SystemSettingsAndModulesMgr systemSettingsAndModulesMgr;

    /**
     * Marked to run in a new transaction that commits, so this work is committed separately from
     * whatever transaction the caller holds.
     */
    @AbsTransactional(doCommit = true, propagation = AbsPropagation.REQUIRES_NEW)
    public void doRunForPutupDocsGeneration(
            List<Long> businessUnitIDs,
            Plant plant,
            RouteControl routeControl,
            long webServiceLogID)
            throws ServerArchipelException {

        setBusinessUnitOnSession(businessUnitIDs, plant);

        setWorkstationOnSession(plant);

        AutomatedRouteDocumentProcessing routeDocGenerationProcessing =
                Main.getBean(AutomatedRouteDocumentProcessing.class);

        // generiramo put up zapis
        routeDocGenerationProcessing.generateRouteDocuments(
                plant,
                routeControl,
                1,
                webServiceLogID);

		/*
		 * Ukoliko je korisnik zadao da želi automatski finalizirati otpremnice vršimo to finaliziranje..
		 */
        if (systemSettingsAndModulesMgr.getIntSettingValue("AUTOMATICPUTUPDOCFINALISE") == 1) {
            // Runs only after generation returns without throwing, and only when the setting is
            // exactly 1; any other value skips finalization.
            routeDocGenerationProcessing.finalizeDeliveryNotes(routeControl, webServiceLogID);
        }
    }

    @AbsTransactional(doCommit = true, propagation = AbsPropagation.REQUIRES_NEW)
    public void doRunForInvoiceGeneration(
            List<Long> businessUnitIDs,
            Plant plant,
            RouteControl routeControl,
            long webServiceLogID)
            throws ServerArchipelException {

        setBusinessUnitOnSession(businessUnitIDs, plant);

        setWorkstationOnSession(plant);

        AutomatedRouteDocumentProcessing routeDocGenerationProcessing =
                Main.getBean(AutomatedRouteDocumentProcessing.class);

        // No finalization step follows here, unlike the put-up path.
        routeDocGenerationProcessing.generateRouteDocuments(
                plant,
                routeControl,
                2,
                webServiceLogID);
    }

    private void setWorkstationOnSession(Plant plant) throws ServerArchipelException {
        Workstation workstation = getCurrentWorkstation();
        // Falls back when the session has no workstation or one whose ID is 0, as for a run with
        // no client workstation.
        if (workstation == null || workstation.getID() == 0) {
            // Picks the plant's first workstation by code, then loads the full workstation for
            // that code.
            String workstationCode = pdWorkstation.getFirstWorkstationCode(plant.getID());
            workstation = pdWorkstation.getWorkstation(workstationCode);
        }

        // The session always ends up holding a workstation, either the existing one or the plant's
        // fallback.
        ServerSessionMgr.getCurrentSession().setWorkstation(workstation);
    }

    private void setBusinessUnitOnSession(List<Long> businessUnitIDs,
                                          Plant plant) throws ServerArchipelException {

        // Only the first ID is used; an empty list makes get(0) throw IndexOutOfBoundsException.
        BusinessUnit businessUnit = new BusinessUnit(businessUnitIDs.get(0));
        pdBusinessUnit.loadInfo(businessUnit);
        ServerSessionMgr.getCurrentSession().setBusinessUnit(businessUnit);
        // The plant is attached through the session's current business unit, read back after the
        // new unit was set.
        ServerSessionMgr.getCurrentSession().getCurrentBusinessUnit().setPlant(plant);
    }

}
