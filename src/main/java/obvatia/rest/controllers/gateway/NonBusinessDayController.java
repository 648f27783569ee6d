/*
 * Exposes REST endpoints under /gateway/nonBusinessDays that read, add, modify and remove
 * non-business days, handing each request to NonBusinessDayFacade and returning its response
 * unchanged. The read endpoint packs its query parameters into a filter DTO plus a pagination
 * object of cursor, since-timestamp and limit, while the three write endpoints take a JSON body.
 * Write handlers set doCommit = true on AbsTransactional; the read handler relies only on the
 * class-level annotation.
 */
package obvatia.rest.controllers.gateway;

import obvatia.dal.AbsTransactional;
import obvatia.rest.controllers.GenericController;
import obvatia.rest.dtos.PaginationRequestParamDTO;
import obvatia.rest.dtos.gateway.ABSRestReponseEntity;
import obvatia.rest.dtos.gateway.AddModifyRemoveNonBusinessDayTypeDTO;
import obvatia.rest.dtos.gateway.NonBusinessDayRequestDTO;
import obvatia.rest.facade.gateway.NonBusinessDayFacade;

import java.sql.Timestamp;
import java.time.LocalDateTime;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.format.annotation.DateTimeFormat;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PatchMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController("NonBusinessDayControllerForAPIGateway")
@RequestMapping(value = "/gateway/nonBusinessDays")
@AbsTransactional
public class NonBusinessDayController implements GenericController {

  @Autowired
  private NonBusinessDayFacade nonBusinessDayFacade;

  /**
   * When omitted, sinceTimestamp falls back to 1970-01-01T01:00, cursor to 0 and limit to 500.
   * customerNumber, startDate and endDate are required, so Spring rejects a request missing any of
   * them before this method runs. departmentNumber and closeStatus arrive as null when absent.
   */
  @GetMapping(path = "/nonBusinessDay")
  public ResponseEntity<ABSRestReponseEntity> getNonBusinessDay(
      @RequestParam(defaultValue = "1970-01-01T01:00:00.000")
      @DateTimeFormat(iso = DateTimeFormat.ISO.DATE_TIME)
          LocalDateTime sinceTimestamp,
      @RequestParam(defaultValue = "0")
      long cursor,
      @RequestParam(defaultValue = "500")
      int limit,
      @RequestParam
      Long customerNumber,
      @RequestParam(required = false)
      Long departmentNumber,
      @RequestParam
      Long startDate,
      @RequestParam
      Long endDate,
      @RequestParam(required = false)
      String closeStatus
  ) {

    // The DTO type used for writes also carries the read filter here; optional fields left unset
    // stay null and are passed to the facade as such.
    AddModifyRemoveNonBusinessDayTypeDTO request = new AddModifyRemoveNonBusinessDayTypeDTO();
    request.setCustomerNumber(customerNumber);
    request.setDepartmentNumber(departmentNumber);
    request.setStartDate(startDate);
    request.setEndDate(endDate);
    request.setCloseStatus(closeStatus);
    // Timestamp.valueOf keeps the same local date and time fields, read in the JVM default time
    // zone, so the default 1970-01-01T01:00 becomes a Timestamp at that local wall-clock time.
    return nonBusinessDayFacade.getNonBusinessDay(request,
        new PaginationRequestParamDTO(cursor, Timestamp.valueOf(sinceTimestamp), limit));
  }

  @PostMapping(path = "/nonBusinessDay")
  @AbsTransactional(doCommit = true)
  public ResponseEntity<ABSRestReponseEntity> addNonBusinessDay(@RequestBody NonBusinessDayRequestDTO request) {
    return nonBusinessDayFacade.addNonBusinessDay(request);
  }

  @PatchMapping(path = "/nonBusinessDay")
  @AbsTransactional(doCommit = true)
  public ResponseEntity<ABSRestReponseEntity> modifyNonBusinessDay(@RequestBody NonBusinessDayRequestDTO request) {
    return nonBusinessDayFacade.modifyNonBusinessDay(request);
  }

  /**
   * Unlike the read endpoint, deletion takes its identifying data from a JSON request body rather
   * than from query parameters.
   */
  @DeleteMapping(path = "/nonBusinessDay")
  @AbsTransactional(doCommit = true)
  public ResponseEntity<ABSRestReponseEntity> removeNonBusinessDay(@RequestBody NonBusinessDayRequestDTO request) {
    return nonBusinessDayFacade.removeNonBusinessDay(request);
  }
}
