/*
 * Serves the gateway's packing note endpoints: paged and single-note reads, creation, cancellation
 * and partial update, all through the injected DAL objects. Creation runs addPackingNote →
 * processAddPackingNote, which checks the customer, department, distribution point, business unit,
 * customer activity, transport article, plant department and invoice business unit, and trims
 * remarks. It then resolves the delivery point and hands everything to addPackingNoteRecord, which
 * fills the PackingNote, attaches route, route control and stop (via determineRouteControl) and
 * persists it. Failed checks surface as RestPreconditionFailedException or RestBadRequestException
 * carrying an error code. Per-request context comes from getSession(), and deliveryService and
 * billingService, which this class does not declare, are used during creation.
 */
package obvatia.rest.gateway.service;

import obvatia.bl.GenericService;
import obvatia.bl.HelperService;
import obvatia.bl.Main;
import obvatia.bl.billing.RouteControl;
import obvatia.bl.billing.Stop;
import obvatia.bl.customer.Customer;
import obvatia.bl.customer.CustomerActivities;
import obvatia.bl.customer.DeliveryPoint;
import obvatia.bl.customer.Department;
import obvatia.bl.customer.DistributionPoint;
import obvatia.bl.customer.StandardDelivery;
import obvatia.bl.customer.TransportArticle;
import obvatia.bl.delivery.DeliveryNoteCancelLinesProcessing;
import obvatia.bl.delivery.DeliveryNoteCanceller;
import obvatia.bl.delivery.PackingNote;
import obvatia.bl.delivery.PackingNoteContainer;
import obvatia.bl.delivery.PackingNoteGenerator;
import obvatia.bl.delivery.PackingNoteLine;
import obvatia.bl.delivery.Route;
import obvatia.bl.delivery.RouteStop;
import obvatia.bl.delivery.Status;
import obvatia.bl.plant.BusinessUnit;
import obvatia.bl.plant.PlantDepartment;
import obvatia.bl.session.AppServerCache;
import obvatia.bl.session.ServerSessionMgr;
import obvatia.bl.session.Session;
import obvatia.bl.webservice.errors.ErrorMessages;
import obvatia.dal.billing.PDRouteControl;
import obvatia.dal.billing.PDStop;
import obvatia.dal.customer.PDCustomerActivities;
import obvatia.dal.customer.PDDeliveryPoint;
import obvatia.dal.customer.PDStandardDelivery;
import obvatia.dal.delivery.PDPackingNote;
import obvatia.dal.delivery.PDRoute;
import obvatia.dal.rest.PDPackingNoteRest;
import obvatia.exceptions.ExceptionHandlerServer;
import obvatia.exceptions.ServerArchipelException;
import obvatia.rest.exception.RestUnexpectedException;
import obvatia.rest.exception.RestWebServicesException;
import obvatia.rest.gateway.dtos.AddPackingNoteResponseDTO;
import obvatia.rest.gateway.dtos.CancelPackingNoteRequestDTO;
import obvatia.rest.gateway.dtos.GatewayResponseDTO;
import obvatia.rest.gateway.dtos.PackingNoteDTO;
import obvatia.rest.gateway.dtos.PackingNoteInfoRequestDTO;
import obvatia.rest.gateway.dtos.PaginableList;
import obvatia.rest.gateway.dtos.PaginationRequestParamDTO;
import obvatia.rest.gateway.exception.RestBadRequestException;
import obvatia.rest.gateway.exception.RestPreconditionFailedException;
import obvatia.server.SystemSettingsAndModulesMgr;
import obvatia.util.ABSDateUtils;
import obvatia.util.ExceptionHandler;
import obvatia.util.SelectionCriteria;

import java.sql.Date;
import java.sql.Timestamp;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Spring-managed service; all collaborators are injected fields, and request-specific data such as
 * plant and locale is read from the current session rather than stored on the instance.
 */
@Service
public class PackingNoteService extends GenericService {

  @Autowired
  private PDPackingNoteRest pdPackingNoteRest;

  @Autowired
  private PDPackingNote pdPackingNote;

  @Autowired
  private SystemSettingsAndModulesMgr systemSettingsAndModulesMgr;

  @Autowired
  private PDRouteControl pdRouteControl;

  @Autowired
  private PDRoute pdRoute;

  @Autowired
  private PDStop pdStop;

  @Autowired
  private AppServerCache appServerCache;

  @Autowired
  private PDCustomerActivities pdCustomerActivities;

  @Autowired
  private PDStandardDelivery pdStandardDelivery;

  @Autowired
  private PDDeliveryPoint pdDeliveryPoint;

  /**
   * Used to turn the customer, department, distribution point, business unit and transport article
   * numbers or codes of a request into entities or IDs.
   */
  @Autowired
  private RestServicesCommonMethods servicesUtils;

  /**
   * Retrieve a list of packing notes by the given parameters.
   */
  public PaginableList<PackingNoteDTO> getPackingNotes(final PaginationRequestParamDTO paginationParams, final PackingNoteInfoRequestDTO request)
      throws ServerArchipelException {
    // Delegates directly to the DAL; no checks are made on the parameters here.
    return pdPackingNoteRest.getPackingNoteList(paginationParams, request);
  }

  /**
   * Retrieve a packing note by the given note number.
   */
  public PackingNoteDTO getPackingNoteByNoteNumber(final PackingNoteInfoRequestDTO request)
      throws ServerArchipelException, RestWebServicesException {
    // A zero or negative note number is rejected with PNT013 before any query is made.
    if (request.getNoteNumber() <= 0) {
      throw new RestBadRequestException("PNT013");
    }
    PaginableList<PackingNoteDTO> packingNote;
    try {
      // Asks for a page built from the arguments 0, an early fixed timestamp and 1; only the first
      // element of the result is read below.
      PaginationRequestParamDTO paginationRequest =
          new PaginationRequestParamDTO(0, Timestamp.valueOf(LocalDateTime.parse("1970-01-01T01:00:00.000")), 1);
      packingNote = pdPackingNoteRest.getPackingNoteList(paginationRequest, request);
      // An empty or missing result gives null rather than an exception, so the caller decides how
      // to report "not found".
      if (packingNote == null || packingNote.getResourceList() == null || packingNote.getResourceList().isEmpty()) {
        return null;
      }
    } catch (Exception e) {
      // Any failure from the query, whatever its type, is reported as PNT014 and the original
      // exception is not passed on.
      throw new RestUnexpectedException("PNT014");
    }
    return packingNote.getResourceList().get(0);
  }

  /**
   * Add an new packing note.
   */
  public GatewayResponseDTO addPackingNote(final PackingNoteDTO request)
      throws ServerArchipelException, RestWebServicesException {
    AddPackingNoteResponseDTO response = new AddPackingNoteResponseDTO();
    // The new note number is copied into the response together with the "OK" code.
    long noteNumber = processAddPackingNote(request);
    response.setNoteNumber(noteNumber);
    response.setErrorCode("OK");
    return response;
  }

  public long processAddPackingNote(final PackingNoteDTO request) throws RestWebServicesException, ServerArchipelException {
    // The EXTENDEDREMARK setting of the session's plant chooses the remark limit: 0 means 80
    // characters, any other value 1000. If the setting cannot be read, the call stops with PNT011
    // before the customer is looked up.
    int extendedRemark = 0;
    try {
      extendedRemark = systemSettingsAndModulesMgr.getIntSettingValue(getSession().getCurrentBusinessUnit().getPlant(), "EXTENDEDREMARK");
    } catch (Exception ex) {
      throw new RestPreconditionFailedException("PNT011");
    }

    Customer customer = servicesUtils.retrieveCustomerFromRequest(request.getCustomerNumber());

    // A note is built only when the customer's inactive date compares greater than the delivery
    // date and its active date compares no greater than it. Otherwise control skips this whole
    // block and ends with CUS009.
    if (ABSDateUtils.compareSQLDates(customer.getDateInactive(), request.getDeliveryDate()) > 0
        && ABSDateUtils.compareSQLDates(customer.getDateActive(), request.getDeliveryDate()) <= 0) {
      // With a cut-off date present, a cut-off that compares equal to or before the delivery date
      // rejects the request with PNT007. A null cut-off always passes.
      Date cutOffdate = pdPackingNoteRest.getMaxCustomerCutOffDate(customer.getID());
      if (cutOffdate != null && ABSDateUtils.compareSQLDates(cutOffdate, request.getDeliveryDate()) <= 0) {
        throw new RestPreconditionFailedException("PNT007");
      }

      // Department and distribution point numbers are mandatory. They are checked before each
      // lookup so that a missing value gives CUS112 or CUS113 and not a lookup error.
      if (request.getDepartmentNumber() == null) {
        throw new RestPreconditionFailedException("CUS112");
      }
      Department department = servicesUtils.retrieveDepartmentFromRequest(request.getDepartmentNumber(), customer.getID());

      if (request.getDistributionPointNumber() == null) {
        throw new RestPreconditionFailedException("CUS113");
      }
      DistributionPoint distributionPoint = servicesUtils.retrieveDistributionPointFromRequest(request.getDistributionPointNumber(), department.getID());
      BusinessUnit businessUnit = servicesUtils.retrieveBusinessUnitFromRequest(request.getBusinessUnitCode(), customer.getID(), true, true);

      // get the customer activity for customer and businessunit
      SelectionCriteria sc = new SelectionCriteria();
      // Only the existence of a customer activity for this processing business unit and customer
      // is checked; the rows themselves are not used afterwards.
      sc.addCondition("processbusinessunit", 1, businessUnit.getID(), 9);
      sc.addCondition("customer_id", 1, customer.getID(), 9);
      List<CustomerActivities> listCA = pdCustomerActivities.getCollection(sc);
      if (listCA == null || listCA.isEmpty()) {
        throw new RestPreconditionFailedException("CUS010");
      }

      // An explicit transport article code is validated. Without one, the article comes from the
      // distribution point's standard delivery, and any failure there is logged and reported as
      // PNT001.
      long transportCodeID = 0;
      if (request.getTransportArticleCode() != null && !"".equals(request.getTransportArticleCode())) {
        transportCodeID = servicesUtils.validateTransportArticle(request.getTransportArticleCode());
      } else {
        try {
          long stdID = pdStandardDelivery.getDeliveryStandardForDistributionPoint(distributionPoint.getID());

          StandardDelivery sd = new StandardDelivery(stdID);
          pdStandardDelivery.loadInfo(sd);
          transportCodeID = sd.getTransportArticle().getID();
        } catch (Exception ex) {
          ExceptionHandlerServer.handleWithLogOnly(ex, ex.getMessage());
          throw new RestPreconditionFailedException("PNT001");
        }
      }

      long plantdeptID = 0;
      long invBUID = 0;
      try {
        // The plant department is found by its code together with the plant of the resolved
        // business unit, so a code from another plant fails with BUN002.
        plantdeptID = HelperService.getIDByCode("PLANTDEPARTMENT", "PLANTDEPARTMENT_ID", 2, new String[]{
            "CODE", "PLANT_ID"}, new Object[]{request.getPlantDepartmentCode(), businessUnit.getPlant().getID()});
      } catch (Exception ex) {
        ExceptionHandlerServer.handleWithLogOnly(ex, ex.getMessage());
        throw new RestPreconditionFailedException("BUN002");
      }
      try {
        // The invoice business unit is read from CUSTOMERACTIVITIES by customer ID alone, not by
        // the processing business unit used in the check above; failure gives PNT010.
        invBUID = HelperService.getIDByCode("CUSTOMERACTIVITIES", "CUSTOMER_ID", "INVOICEBUSINESSUNIT_ID", customer.getID());
      } catch (Exception ex) {
        ExceptionHandlerServer.handleWithLogOnly(ex, ex.getMessage());
        throw new RestPreconditionFailedException("PNT010");
      }

      // Example: with EXTENDEDREMARK 0, a 120-character remark is cut to its first 80, and the
      // distribution point's packing note remark is cut to 80 in the same branch. If the request
      // remark is null, empty or within the limit, neither remark is touched.
      String remark = request.getRemark();
      String pnRemark = distributionPoint.getRemarkOnPackingNote();
      if (remark != null && !"".equals(remark)) {
        if (extendedRemark == 0 && remark.length() > 80) {
          remark = remark.substring(0, 80);
          pnRemark = pnRemark != null && pnRemark.length() > 80 ? pnRemark.substring(0, 80) : pnRemark;
        } else if (extendedRemark != 0 && remark.length() > 1000) {
          remark = remark.substring(0, 1000);
          pnRemark = pnRemark != null && pnRemark.length() > 1000 ? pnRemark.substring(0, 1000) : pnRemark;
        }
      }

      // Yields the distribution point's delivery point or the one named by code, and rejects it if
      // inactive.
      DeliveryPoint deliveryPoint = retrieveDeliveryPointFromRequest(request.getDeliveryPointCode(), customer.getID(), distributionPoint);

      // The delivery date is copied into a java.sql.Date, and the same value serves as production,
      // delivery and original date of the note.
      PackingNote packingNote =
          addPackingNoteRecord(new Date(request.getDeliveryDate().getTime()), remark, pnRemark, distributionPoint.getID(), deliveryPoint.getID(), plantdeptID, transportCodeID,
              businessUnit.getID(), customer.getID(), invBUID, request.getReferenceNumber(), businessUnit);

      return packingNote.getNoteNumber();
    }

    // Reached only when the delivery date fails the customer's active/inactive check.
    throw new RestPreconditionFailedException("CUS009");
  }

  public DeliveryPoint retrieveDeliveryPointFromRequest(String deliveryPointCode, long customerID, DistributionPoint distributionPoint) throws RestWebServicesException {
    // The distribution point's delivery point is the default. A non-empty code replaces it with
    // the delivery point found by that code and this customer's ID, so a code belonging to another
    // customer is not found and gives CUS005.
    DeliveryPoint deliveryPoint = distributionPoint.getDeliveryPoint();

    if (deliveryPointCode != null && !deliveryPointCode.isEmpty()) {
      try {
        long deliveryPointID = HelperService.getIDByCode("DELIVERYPOINT", "DELIVERYPOINT_ID", 2, new String[]{"CODE", "CUSTOMER_ID"}, new String[]{
            String.valueOf(deliveryPointCode), String.valueOf(customerID)});
        deliveryPoint = new DeliveryPoint(deliveryPointID);
        pdDeliveryPoint.loadInfo(deliveryPoint);
      } catch (Exception ex) {
        ExceptionHandlerServer.handleWithLogOnly(ex, ErrorMessages.getInstance().getMessage("CUS005"));
        throw new RestPreconditionFailedException("CUS005");
      }
    }

    // The active check applies to both the default and the looked-up delivery point; an inactive
    // one gives CUS008.
    if (!deliveryPoint.isActive()) {
      throw new RestPreconditionFailedException("CUS008");
    }

    return deliveryPoint;
  }

  @Override
  public Session getSession() {
    // Returns the session that ServerSessionMgr reports as current, which supplies plant, business
    // unit and locale to the methods here.
    return ServerSessionMgr.getCurrentSession();
  }

  private PackingNote addPackingNoteRecord(final Date deliveryDate, final String remark, final String pnRemark, final long distrpointID, final long delPointID, final long plantDeptID,
      final long transportArtID, final long buID, final long custID, final long invBUID, final String referenceNumber, final BusinessUnit bu)
      throws ServerArchipelException, RestWebServicesException {
    try {
      final PackingNote pn = new PackingNote();

      pn.setEmployee(null);
      pn.setProductionDate(deliveryDate);
      // New notes start in status type PN, code 10, resolved for the session locale. The code is
      // also set on the Status object so later reads of getCode see it without a reload.
      pn.setStatus(new Status(appServerCache.getStatusID("PN", "10", getSession().getLocale())));
      pn.getStatus().setCode("10");
      pn.setDistributionPoint(new DistributionPoint(distrpointID)); // get
                                                                    // assigned
                                                                    // distribution
                                                                    // point
      pn.setDeliveryPoint(new DeliveryPoint(delPointID)); // get assigned
                                                          // delivery point
      pn.setDeliveryDate(deliveryDate);
      pn.setPlantDepartment(new PlantDepartment(plantDeptID));
      if (transportArtID != -1) {
        pn.setTransportArticle(new TransportArticle(transportArtID));
      }
      pn.setRemark(remark);
      pn.setPnRemark(pnRemark);
      pn.setProcessBU(new BusinessUnit(buID));
      // A failure while reading pending-delivery routes is passed to ExceptionHandler and does not
      // stop creation.
      try {
        ArrayList route = pdRoute.getRoutesForPendingDeliveries(deliveryDate, custID, delPointID);

        pn.setRoute((Route) route.get(0));
      } catch (Exception ex) {
        ExceptionHandler.handle(ex);
      }
      pn.setCleanReturn(false);
      pn.setSequenceNumber((byte) 1);
      pn.setDeadline(null);
      pn.setOccupancy((short) 100);
      pn.setInvoiceBU(new BusinessUnit(invBUID));

      // The route stop is first looked up for this delivery point; if none is found, the lookup is
      // repeated with -1 in place of the delivery point ID.
      RouteStop rs = deliveryService.getRouteStopForCustomerForDate(custID, deliveryDate, delPointID, buID);
      if (rs == null) {
        rs = deliveryService.getRouteStopForCustomerForDate(custID, deliveryDate, -1, buID);
      }
      Route route = rs == null ? null : rs.getRoute();
      // A route control exists here only if a route was found; it may be newly created, depending
      // on the plant setting.
      RouteControl routeControl = determineRouteControl(deliveryDate, bu, route);
      Stop stop = null;

      // With a route control, the stop comes from the billing service for that control and route
      // stop. Otherwise the customer's stop for the date is used, its route control and route are
      // loaded and adopted, and rs is cleared so the stop number is taken from the stop.
      if (routeControl != null) {
        stop = billingService.getStopForRouteControlAndCustomer(new Customer(custID), routeControl, rs);
      } else {
        stop = pdStop.getStopForCustomerForDate(custID, deliveryDate);
        if (stop != null) {
          pdRouteControl.loadInfo(stop.getRouteControl());
          pdRoute.loadInfo(stop.getRouteControl().getRoute());
          routeControl = stop.getRouteControl();
          // Packing status 1 is moved to 2 when a note is attached to the route control, matching
          // the rule in determineRouteControl.
          if (routeControl != null && routeControl.getPackingstatus() == 1) {
            pdRouteControl.updateRouteControlPackingStatus(routeControl.getID(), 2);
          }
          route = routeControl != null ? routeControl.getRoute() : null;
          rs = null;
        }
      }
      pn.setRouteControl(routeControl);
      pn.setRoute(route);
      pn.setStop(stop);
      // Stop number precedence: the stop's number, else the route stop's number, else 0.
      if (stop != null) {
        pn.setStopNumber(stop.getStopNumber());
      } else {
        pn.setStopNumber(rs == null ? 0 : rs.getStopNumber());
      }
      pn.setOriginalDate(deliveryDate);
      pn.setOrigin(1);
      pn.setCorrectedNoteNumber(0);
      pn.setReferenceNumber(referenceNumber);
      pn.setReturnDateLoan(null);
      // Week, day and year are all derived from the delivery date using ABSDateUtils.
      pn.setWeek(ABSDateUtils.getWeekNumber(deliveryDate));
      pn.setDayNumber(ABSDateUtils.getABSDayOfWeek(deliveryDate));
      pn.setYear(ABSDateUtils.getYearNumber(deliveryDate));
      pn.setPricesCalculated(false);
      pn.setShowOnInvoiceAppendix(true);
      pn.setDeliveryRemark(false);
      pn.setExported(false);
      pn.setCorrectedNoteNumber(0L);
      pn.setReturnDateLoan(null);
      pn.setConsignmentNoteID(-1L);
      pn.setStraightEvenReturn(false);
      pn.setNoOfGarmentsInLocker(0);
      pn.setNoOfLockers(0);
      pn.setBulkPackingNoteID(-1L);
      pn.setFreeOfChargeReason(null);
      pn.setWeighingTicket(null);

      // When no note number is set yet, one is drawn through pdPackingNote for the business unit's
      // code before the record is created.
      if (pn.getNoteNumber() == 0) {
        long noteNumber = pdPackingNote.getNoteNumber(bu.getCode());
        pn.setNoteNumber(noteNumber);
      }
      pn.setConsignmentNoteID(-999L);
      pdPackingNote.create(pn);

      return pn;
    } catch (final Exception ex) {
      // Any failure during building or creation is handed to ExceptionHandlerServer.handle, and
      // null is returned instead of a note.
      ExceptionHandlerServer.handle(ex);

      return null;
    }
  }

  private RouteControl determineRouteControl(final Date deliveryDate, final BusinessUnit bu, final Route route) throws ServerArchipelException {
    RouteControl routeControl = null;
    // The plant setting EXPORTCHARSET decides whether a missing route control may be created:
    // value 1 prevents it, any other value allows it.
    int val = systemSettingsAndModulesMgr.getIntSettingValue(bu.getPlant(), "EXPORTCHARSET");
    boolean createRouteControl = val != 1;
    if (route != null) {
      // An existing route control for the route and date is reused, and its packing status is
      // moved from 1 to 2.
      routeControl = pdRouteControl.getRouteControlForRouteAndDate(route.getID(), deliveryDate);
      if (routeControl != null && routeControl.getPackingstatus() == 1) {
        pdRouteControl.updateRouteControlPackingStatus(routeControl.getID(), 2);
      }
    }
    // A new route control is created only when there is a route, none exists for the date, and the
    // setting allows it. The route is loaded first so that its plant is available to the
    // generator.
    if (route != null && routeControl == null && createRouteControl) {
      pdRoute.loadInfo(route);
      PackingNoteGenerator packingNoteGenerator = Main.getBean(PackingNoteGenerator.class);

      routeControl = packingNoteGenerator.createNewRouteControl(route, deliveryDate, route.getPlant(), 2, true);
    }
    return routeControl;
  }

  public GatewayResponseDTO cancelPackingNoteRequest(final CancelPackingNoteRequestDTO request)
      throws ServerArchipelException, RestWebServicesException {

    // An unknown note number gives PNT005.
    PackingNote pn = servicesUtils.validatePackingNote(request.getNoteNumber());
    if (pn == null) {
      throw new RestPreconditionFailedException("PNT005");
    }

    // Only notes whose status equals the PN status with code 10 or 20, as resolved for the session
    // locale, can be cancelled; any other status gives PNT006.
    Status status = new Status(appServerCache.getStatusID("PN", "10", getSession().getLocale()));
    if (!pn.getStatus().equals(status)) {
      status = new Status(appServerCache.getStatusID("PN", "20", getSession().getLocale()));
      if (!pn.getStatus().equals(status)) {
        throw new RestPreconditionFailedException("PNT006");
      }
    }

    GatewayResponseDTO response = new GatewayResponseDTO();
    try {
      // The target status is PN code 40, read from the STATUS table, and is passed to the
      // canceller with the request's restore-delivery-variations flag.
      long statusID = HelperService.getIDByCode("STATUS", "STATUS_ID", "STATUSTYPE", "PN", "CODE", "40");

      Main.getBean(DeliveryNoteCanceller.class).cancel(null, pn, statusID, request.isRestoreDeliveryVariations());

      // After cancelling, line quantities are updated when lines exist, and the packing status of
      // the note's route control is recalculated.
      if (pn.getAllPackingNoteLines() != null) {
        Main.getBean(DeliveryNoteCancelLinesProcessing.class).tryUpdateQuantityForPNLinesForORS(pn.getAllPackingNoteLines());
      }
      if (pn.getRouteControl() != null) {
        RouteControl rc = pn.getRouteControl();
        pdRouteControl.updateRouteControlPackingStatus(rc);
      }
      response.setErrorCode("OK");
    } catch (Exception ex) {
      response.setErrorCode("ERROR");
      throw new RestPreconditionFailedException("PNT011");
    }
    return response;
  }

  public GatewayResponseDTO updatePackingNote(final long noteNumber, final PackingNoteDTO request) throws ServerArchipelException, RestWebServicesException {
    GatewayResponseDTO response = new GatewayResponseDTO();
    processUpdatePackingNote(noteNumber, request);
    response.setErrorCode("OK");
    return response;
  }

  private void processUpdatePackingNote(final long noteNumber, final PackingNoteDTO request) throws ServerArchipelException, RestWebServicesException {
    // The note is resolved by its number before any of the update rules are checked.
    PackingNote packingNote = servicesUtils.validatePackingNote(noteNumber);

    // Notes whose origin value is above 3 cannot be updated (PNT015).
    if (packingNote.getOrigin() > 3) {
      throw new RestPreconditionFailedException("PNT015");
    }
    String statusCode = packingNote.getStatus().getCode();
    // Only a note of status type PN with code 10 or 20 may be updated.
    if ((!"10".equalsIgnoreCase(statusCode) && !"20".equalsIgnoreCase(statusCode))
        || !"PN".equalsIgnoreCase(packingNote.getStatus().getStatusType())) {
      throw new RestPreconditionFailedException("PNT016");
    }
    // The business unit and plant department of an existing note cannot be changed: sending either
    // value, even an unchanged one, fails with PNT017 or PNT018.
    if (request.getBusinessUnitCode() != null) {
      throw new RestPreconditionFailedException("PNT017");
    }
    if (request.getPlantDepartmentCode() != null) {
      throw new RestPreconditionFailedException("PNT018");
    }
    // The distribution point may change only while the note has neither lines nor containers. Both
    // the distribution point and department numbers must be present, and a single one is ignored.
    // The customer is still resolved in this case even when no change follows.
    boolean hasPackingNoteLinesOrContainerLines = existPackingNoteOrContainerLines(packingNote);

    if (!hasPackingNoteLinesOrContainerLines) {
      Customer customer = servicesUtils.retrieveCustomerFromRequest(request.getCustomerNumber());
      if (request.getDistributionPointNumber() != null && request.getDepartmentNumber() != null) {
        Department department = servicesUtils.retrieveDepartmentFromRequest(request.getDepartmentNumber(), customer.getID());
        packingNote.setDistributionPoint(servicesUtils.retrieveDistributionPointFromRequest(request.getDistributionPointNumber(), department.getID()));
      }
    }
    // Partial update: each field is overwritten only when present in the request. An empty remark
    // or reference still counts as present and replaces the stored value.
    if (request.getDeliveryDate() != null) {
      packingNote.setDeliveryDate(request.getDeliveryDate());
    }
    if (request.getTransportArticleCode() != null) {
      try {
        long transportID = servicesUtils.validateTransportArticle(request.getTransportArticleCode());
        packingNote.setTransportArticle(new TransportArticle(transportID));
      } catch (Exception ex) {
        ExceptionHandlerServer.handleWithLogOnly(ex, ex.getMessage());
        throw new RestPreconditionFailedException("PNT001");
      }
    }
    if (request.getRemark() != null) {
      packingNote.setRemark(request.getRemark());
    }
    if (request.getReferenceNumber() != null) {
      packingNote.setReferenceNumber(request.getReferenceNumber());
    }
    // All accepted changes are written in a single store call at the end.
    pdPackingNote.store(packingNote);
  }

  private static boolean existPackingNoteOrContainerLines(final PackingNote packingNote) {
    List<PackingNoteLine> pnLines = packingNote.getAllPackingNoteLines();
    List<PackingNoteContainer> packingNoteContainers = packingNote.getAllPNContainers();
    // Returns true when either list has an entry, with null treated as empty. For example, null
    // lines and one container give true, and null lines with an empty container list give false.
    return !((pnLines == null || pnLines.isEmpty()) && (packingNoteContainers == null || packingNoteContainers.isEmpty()));
  }
}
