package obvatia.rest.gateway;

import obvatia.bl.GenericService;
import obvatia.bl.billing.RouteControl;
import obvatia.bl.delivery.RouteControlStatusDTO;
import obvatia.bl.plant.Plant;
import obvatia.bl.session.ServerSessionMgr;
import obvatia.bl.session.Session;
import obvatia.dal.billing.PDRouteControl;
import obvatia.dal.plant.PDBusinessUnit;
import obvatia.dal.plant.PDPlant;
import obvatia.exceptions.ExceptionHandlerServer;
import obvatia.exceptions.ServerArchipelException;
import obvatia.rest.dtos.gateway.RouteDocumentGeneratorGetStatusResponseDTO;
import obvatia.rest.dtos.gateway.RouteDocumentGeneratorRequestDTO;
import obvatia.rest.dtos.gateway.RouteDocumentGeneratorResponseDTO;
import obvatia.rest.exception.gateway.RestBadRequestException;
import obvatia.rest.exception.gateway.RestConflictException;
import obvatia.rest.exception.gateway.RestPreconditionFailedException;
import obvatia.server.SystemSettingsAndModulesMgr;
import obvatia.util.ABSDateUtils;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ABSStringUtils;

import java.sql.Date;
import java.text.MessageFormat;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Service za pokretanje generiranja dokumenata, za razliku od ostalih service ova neće čekati na završetak nego
 * će čim uspješno zove proceser, wrati response tako da traje onoliko koliko je potrebno da se napuni parametre i poveže na bazu.
 * Status generiranja se dohvaća zasebnim servisom.
 */

@Service
public class AutomatedRouteDocumentGeneratorService extends GenericService {

    /**
     * Broj istovremeno obrađivanog poslovnog subjekta
     */
    public static final int MAX_NUMBER_OF_PROCESSING_BUS_FOR_CUSTOMER = 1;

    // data layer
    @Autowired
    private PDRouteControl pdRouteControl;
    @Autowired
    private PDPlant pdPlant;
    @Autowired
    private PDBusinessUnit pdBusinessUnit;

    // server managers
    @Autowired
    private SystemSettingsAndModulesMgr systemSettingsAndModulesMgr;

    /**
     * Validation and loading run on the calling thread. Generation is then handed to a background
     * thread, and the response returns without waiting. Progress is read later through
     * getRouteControlStatusService.
     */
    public RouteDocumentGeneratorResponseDTO startPutUpDocsProcessService(RouteDocumentGeneratorRequestDTO request)
            throws Exception {

        final ABSResourceBundle res = ABSResourceBundle.getBundle("RouteDocumentGenerator_Res");

        // dohvati route control prema parametrima
        RouteControl routeControl = getRouteControl(request);

        // validiraj route control za put up
        checkIfRouteControlHasInvoicesAlreadyGenerated(routeControl);

        // dohvati djelatnost
        Plant plant = new Plant(routeControl.getPlant().getID());
        pdPlant.load(plant);

        // dohvati poslovni subjekt prema route controlu
        List<Long> businessUnitIDs = pdBusinessUnit.getBusinessUnitIdsForRouteControlAndPlant(
                routeControl.getID(),
                plant.getID(),
                false);

        // validiraj poslovni subjekt
        validateBusinessUnit(businessUnitIDs);

        // kreiramo odgovor
        RouteDocumentGeneratorResponseDTO response = new RouteDocumentGeneratorResponseDTO();
        // This is set before the work is submitted. OK here only means the request passed
        // validation and the task was queued, not that documents exist.
        response.setErrorCode("OK");

        // The session is captured on the request thread and passed to the worker, which starts a
        // nested session from it.
        Session session = ServerSessionMgr.getCurrentSession();

        // thread
        ExecutorService executor = Executors.newSingleThreadExecutor();
        // A new single-thread executor is created per request, so each run gets its own thread.
        try {
            // submit returns without waiting. The catch below only sees a failure to submit.
            // Errors during generation are handled inside doRunForPutupDocsGeneration.
            executor.submit(() -> doRunForPutupDocsGeneration(
                    request,
                    routeControl,
                    plant,
                    businessUnitIDs,
                    response,
                    session));
        } catch (Exception e) {

            ExceptionHandlerServer.writeExceptionToLog(
                    e,
                    MessageFormat.format(res.getString("msgErrorWhenExecutingPutupDocsGeneration"),
                            routeControl.getRoute().getRouteNumber()));

            response.setErrorCode("ERROR");

            return response;
        } finally {
            // shutdown refuses further tasks but lets the already submitted task run to the end.
            // The thread exits once it finishes.
            executor.shutdown();
        }

        return response;
    }

    /**
     * Metoda za pokretanje generiranja putup dokumenta
     *
     * @param request
     * @param routeControl
     * @param plant
     * @param businessUnitIDs
     * @param response
     * @param session
     */
    private void doRunForPutupDocsGeneration(
            RouteDocumentGeneratorRequestDTO request,
            RouteControl routeControl,
            Plant plant,
            List<Long> businessUnitIDs,
            RouteDocumentGeneratorResponseDTO response,
            Session session) {

        final ABSResourceBundle res = ABSResourceBundle.getBundle("RouteDocumentGenerator_Res");

        // The generator is taken from the container rather than constructed, so its injected
        // data-layer and manager fields are populated.
        AutomatedRouteDocumentGenerator generator = getBean(AutomatedRouteDocumentGenerator.class);

        // postavi novu session prema postojećoj session
        ServerSessionMgr.startNestedSession(session);

            try {
                generator.doRunForPutupDocsGeneration(businessUnitIDs, plant, routeControl, request.getWebServiceLogID());
            }
            catch (Exception ex) {
                ExceptionHandlerServer.writeExceptionToLog(
                        ex,
                        MessageFormat.format(res.getString("msgErrorWhenGeneratingPutupDocs"),
                                routeControl.getRoute().getRouteNumber()));

                response.setErrorCode("ERROR");

                // The finally block still ends the nested session on this early return.
                return;
            }
            finally {
                // vrati staru session
                ServerSessionMgr.endNestedSession();
            }
    }

    /**
     * Metoda za pokretanje generiranja računa
     *
     * @param request
     * @return
     * @throws Exception
     */
    public RouteDocumentGeneratorResponseDTO startInvoiceProcessService(RouteDocumentGeneratorRequestDTO request)
            throws Exception {

        final ABSResourceBundle res = ABSResourceBundle.getBundle("RouteDocumentGenerator_Res");

        // provjeri sustavske postavke
        validateSystemSettings();

        // dohvati route control prema parametrima
        RouteControl routeControl = getRouteControl(request);

        // validiraj route control za invoice
        validateRouteControlForInvoiceProcess(routeControl);

        // dohvati djelatnost
        Plant plant = new Plant(routeControl.getPlant().getID());
        pdPlant.load(plant);

        // dohvati poslovni subjekt prema route controlu
        List<Long> businessUnitIDs = pdBusinessUnit.getBusinessUnitIdsForRouteControlAndPlant(
                routeControl.getID(),
                plant.getID(),
                true);

        // validiraj poslovni subjekt
        validateBusinessUnit(businessUnitIDs);

        // kreiramo odgovor
        RouteDocumentGeneratorResponseDTO response = new RouteDocumentGeneratorResponseDTO();
        response.setErrorCode("OK");

        Session session = ServerSessionMgr.getCurrentSession();

        // thread
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {
            // This is the same hand-off as the put-up flow. The checks above run synchronously,
            // and only generation runs on the worker.
            executor.submit(() -> doRunForInvoiceGeneration(
                    request,
                    routeControl,
                    plant,
                    businessUnitIDs,
                    response,
                    session));
        } catch (Exception e) {

            ExceptionHandlerServer.writeExceptionToLog(
                    e,
                    MessageFormat.format(res.getString("msgErrorWhenExecutingInvoiceGeneration"),
                            routeControl.getRoute().getRouteNumber()));

            response.setErrorCode("ERROR");

            return response;
        } finally {
            executor.shutdown();
        }

        return response;
    }

    private void doRunForInvoiceGeneration(
            RouteDocumentGeneratorRequestDTO request,
            RouteControl routeControl,
            Plant plant,
            List<Long> businessUnitIDs,
            RouteDocumentGeneratorResponseDTO response,
            Session session) {

        final ABSResourceBundle res = ABSResourceBundle.getBundle("RouteDocumentGenerator_Res");

        AutomatedRouteDocumentGenerator generator = getBean(AutomatedRouteDocumentGenerator.class);

        // postavi novu session prema postojećoj session
        ServerSessionMgr.startNestedSession(session);

        // This runs on the executor thread. The nested session is ended in finally whether
        // generation succeeds or throws.
        try {
            generator.doRunForInvoiceGeneration(businessUnitIDs, plant, routeControl, request.getWebServiceLogID());
        } catch (Exception ex) {
            ExceptionHandlerServer.writeExceptionToLog(
                    ex,
                    MessageFormat.format(res.getString("msgErrorWhenGeneratingInvoices"),
                            routeControl.getRoute().getRouteNumber()));

            response.setErrorCode("ERROR");

            return;
        } finally {
            // vrati staru session
            ServerSessionMgr.endNestedSession();
        }
    }

    /**
     * Validiraj sustavske postavke i uključene module
     *
     * @throws RestPreconditionFailedException
     * @throws ServerArchipelException
     */
    private void validateSystemSettings() throws RestPreconditionFailedException, ServerArchipelException {

        boolean settingSettlementActive = systemSettingsAndModulesMgr.getBooleanSettingValue("SETTLEMENTACTIVE");
        boolean settingFullUseDeliveryNote = systemSettingsAndModulesMgr.getBooleanSettingValue("FULLUSEDELIVERYNOTE");
        boolean settingPackingnoteObligated = systemSettingsAndModulesMgr.getBooleanSettingValue("PACKINGNOTEOBLIGATED");

        // ako je uključen settlement i otpremnice
        if (settingSettlementActive && settingFullUseDeliveryNote && settingPackingnoteObligated){
            // This is rejected only when all three settings are on together. Any one of them
            // switched off lets invoice generation proceed.
            throw new RestPreconditionFailedException("UNF004");
        }
    }

    /**
     * Validiraj poslovni subjekt
     *
     * @param businessUnitIDs
     * @throws RestConflictException
     */
    private static void validateBusinessUnit(List<Long> businessUnitIDs) throws RestConflictException {

        // Emptiness is checked first, so a route control with no business unit yields UNF006, not
        // UNF005.
        if (businessUnitIDs.isEmpty()) {
            throw new RestConflictException("UNF006");
        }

        // With the limit at 1, exactly one business unit passes. The generator relies on this, as
        // it reads only the first entry of the list.
        if (businessUnitIDs.size() > MAX_NUMBER_OF_PROCESSING_BUS_FOR_CUSTOMER) {
            throw new RestConflictException("UNF005");
        }
    }

    /**
     * Provjeri da nisu već generirani računi
     *
     * @param routeControl
     * @throws RestConflictException
     */
    private static void checkIfRouteControlHasInvoicesAlreadyGenerated(RouteControl routeControl)
            throws RestConflictException {

        // Statuses 0 and 1 pass, and 2 or higher yields UNF007. Put-up generation shares this
        // check, so it is refused as well once this status is above 1.
        if (routeControl.getInvoicesGenStatus() > 1) {
            throw new RestConflictException("UNF007");
        }
    }

    /**
     * Validiraj route control za invoice processing
     *
     * @param routeControl
     * @throws RestConflictException
     */
    private static void validateRouteControlForInvoiceProcess(RouteControl routeControl) throws RestConflictException {

        // provjeri nije li na route control već generirano računa
        checkIfRouteControlHasInvoicesAlreadyGenerated(routeControl);

        // provjeri je li još u tijeku postupak poravnanja
        if (routeControl.getSettlementstatus() == 3) {
            // Settlement status 3 blocks invoicing with UNF009. Other settlement values pass.
            throw new RestConflictException("UNF009");
        }

        // provjeri je li generirana komisionirna
        if (routeControl.getPackingstatus() <= 1) {
            // Packing status must be above 1. A value of 1 or lower yields UNF010, so invoicing
            // waits for the packing documents.
            throw new RestConflictException("UNF010");
        }
    }

    /**
     * Provjeri postoji li route control
     *
     * @param routeControl
     * @throws RestBadRequestException
     */
    public void checkIfRouteControlExists(RouteControl routeControl) throws RestBadRequestException {

        if (routeControl == null) {
            throw new RestBadRequestException("UNF008");
        }
    }

    /**
     * Metoda za validaciju requesta
     *
     * @param request
     * @throws RestPreconditionFailedException
     */
    public void validateRequestParams(RouteDocumentGeneratorRequestDTO request) throws RestPreconditionFailedException {

        if (ABSStringUtils.isEmpty(request.getPlantCode())) {
            throw new RestPreconditionFailedException("UNF001");
        }

        // Zero counts as missing for both route number and driving date. Checks run in this order,
        // so only the first failing field's code is reported.
        if (request.getRouteNumber() <= 0) {
            throw new RestPreconditionFailedException("UNF002");
        }

        if (request.getDrivingDate() <= 0) {
            throw new RestPreconditionFailedException("UNF003");
        }
    }

    /**
     * Dohvati route control prema plantu, route number i driving datumu
     *
     * @param requestDTO
     * @return
     * @throws ServerArchipelException
     */
    public RouteControl getRouteControl(RouteDocumentGeneratorRequestDTO requestDTO)
            throws ServerArchipelException, RestPreconditionFailedException, RestBadRequestException {

        validateRequestParams(requestDTO);

        // The request carries the date as a long. It is turned into a LocalDate and then into
        // java.sql.Date for the lookup, so no time of day reaches the query.
        Date drivingDate = Date.valueOf(ABSDateUtils.fromLongToLocalDate(requestDTO.getDrivingDate()));

        RouteControl routeControl = pdRouteControl.getRouteControlForRouteNumberAndDate(
                requestDTO.getPlantCode(),
                requestDTO.getRouteNumber(),
                drivingDate);

        checkIfRouteControlExists(routeControl);

        return routeControl;
    }

    /**
     * Dohvati status route control za prihvaćeni plant, route number i driving datum
     *
     * @param request
     * @return
     * @throws Exception
     */
    public RouteDocumentGeneratorGetStatusResponseDTO getRouteControlStatusService(RouteDocumentGeneratorRequestDTO request)
            throws Exception {

        // dohvat route control
        RouteControl routeControl = getRouteControl(request);

        // dohvat route control status zapisa
        RouteControlStatusDTO routeControlStatusDTO = pdRouteControl.getPackingAndInvoiceGeneratedStatus(routeControl.getID());

        // kreiraj response
        RouteDocumentGeneratorGetStatusResponseDTO response = new RouteDocumentGeneratorGetStatusResponseDTO();
        response.setErrorCode("OK");

        // postavi status za put up dokument
        response.setPutUpDocStatus(routeControlStatusDTO.getPackingStatus());

        // postavi status za račune
        response.setInvoiceGenerationStatus(
                computeInvoiceGenerationStatus(
                        routeControlStatusDTO.getInvoicesGenerated(),
                        routeControlStatusDTO.getTaxStatus()));

        // postavi status za pda
        response.setPdaStatus(routeControlStatusDTO.getPocketPcStatus());

        return response;
    }

    /**
     * Izračunaj status generiranja racuna za prihvaćene statuse
     *
     * @param invoicesGenerated
     * @param taxStatus
     * @return
     */
    private static int computeInvoiceGenerationStatus(int invoicesGenerated, int taxStatus) {

        // 0 is returned for any combination not listed below. For example, invoicesGenerated 5
        // gives 0, and 3 with taxStatus 7 gives 0.
        int invoiceGenerationStatus = 0;

        // Maps the stored statuses to one response code. invoicesGenerated 1 gives 1, and 2 or 4
        // gives 2. A value of 3 with taxStatus 0, 1, 2 or 3 gives 3, 4, 5 or 10.
        switch (invoicesGenerated) {

            // nisu generirani racuni
            case 1:
                invoiceGenerationStatus = 1;
                break;

            //zapoceto generiranje proformnih racuna
            case 2:
                //zavrseno generiranje proformnih racuna
            case 4:
                // Case 2 has no break, so it shares this result with case 4.
                invoiceGenerationStatus = 2;
                break;

            //gotovo generiranje valutiranih racuna
            case 3:
                // The tax status only matters when invoicesGenerated is 3. For all other values it
                // is ignored.
                switch (taxStatus) {

                    // nije još ništa poslano u poreznu
                    case 0:
                        invoiceGenerationStatus = 3;
                        break;

                    // djelomično je poslano u poreznu
                    case 1:
                        invoiceGenerationStatus = 4;
                        break;

                    // sve je poslano u poreznu
                    case 2:
                        invoiceGenerationStatus = 5;
                        break;

                    // zapoceto generiranje po valuti
                    case 3:
                        invoiceGenerationStatus = 10;
                        break;
                }
                break;
        }

        return invoiceGenerationStatus;
    }

}
