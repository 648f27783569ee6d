/*
 * Approves a price record through BillingService and turns the resulting flags into an HTTP status
 * with a short message. The caller names the table, the record ID and the timestamp it last saw.
 * The service call and the response are both inside a transaction marked doCommit = true.
 */
package obvatia.rest.controllers.gateway;

import obvatia.bl.billing.BillingService;
import obvatia.dal.AbsTransactional;
import obvatia.dto.unf.PriceApprovalDTO;
import obvatia.exceptions.ServerArchipelException;
import obvatia.rest.controllers.GenericController;
import obvatia.rest.dtos.gateway.GatewayResponseDTO;
import obvatia.util.ABSDateUtils;

import io.swagger.v3.oas.annotations.Operation;

import java.sql.Timestamp;
import java.time.LocalDateTime;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.format.annotation.DateTimeFormat;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PatchMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/gateway/priceApproval")
@AbsTransactional
public class PriceApprovalController implements GenericController {
  @Autowired
  private BillingService billingService;

  /**
   * The timestamp must match the pattern MMddyyyy HH:mm:ss, with no separators in the date part
   * and a single space before the time.
   */
  @Operation(summary = "Approve price in ABSSolute")
  @PatchMapping(path = "/approvePrice")
  @AbsTransactional(doCommit = true)
  public ResponseEntity<GatewayResponseDTO> approvePrice(
      @RequestParam(required = true) String tableName
          , @RequestParam(required = true) long recordID
          , @RequestParam(required = true)
          @DateTimeFormat(pattern = "MMddyyyy HH:mm:ss") LocalDateTime timestamp)
      throws ServerArchipelException {
    // Trimming tableName means a value with leading or trailing spaces names the same table. The
    // LocalDateTime is converted to a Timestamp and then to a long by ABSDateUtils before it is
    // passed to the service. A ServerArchipelException from the service is propagated to the
    // caller rather than mapped here.
    PriceApprovalDTO result = billingService.approvePrice(tableName.trim(), recordID, ABSDateUtils.fromTimestampToLong(Timestamp.valueOf(timestamp)));
    if (!result.isAllOk()) {
      // The order of checks sets which failure is reported: a missing record wins with 400 even if
      // other flags are false, a timestamp mismatch comes next with 409, and any remaining failure
      // is reported as a date conflict, also with 409.
      if (!result.isRecordFound()) {
        return new ResponseEntity(new GatewayResponseDTO("Record was deleted since approval!"), HttpStatus.BAD_REQUEST);
      } else if(!result.isTimestampMatch()){
        return new ResponseEntity(new GatewayResponseDTO("Record changed since approval!"), HttpStatus.CONFLICT);
      } else {
        return new ResponseEntity(new GatewayResponseDTO("Could not set price start date due to conflicting dates!"), HttpStatus.CONFLICT);
      }
    } else {
      return new ResponseEntity(new GatewayResponseDTO("OK"), HttpStatus.OK);
    }

  }

}
