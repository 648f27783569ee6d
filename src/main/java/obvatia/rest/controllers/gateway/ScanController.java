/*
 * Serves lost-and-found scan information since a caller-supplied day and refuses any day that is
 * not strictly in the past. The parsed LocalDate is converted to java.sql.Date for
 * ScanApiProcessing. The returned list is wrapped in a LostAndFoundInfoResponseDTO and answered
 * with 204 when empty or 200 otherwise.
 */
package obvatia.rest.controllers.gateway;

import obvatia.bl.webservices.rest.ScanApiProcessing;
import obvatia.dal.AbsTransactional;
import obvatia.dto.rest.LostAndFoundDTO;
import obvatia.exceptions.ServerArchipelException;
import obvatia.rest.controllers.GenericController;
import obvatia.rest.dtos.gateway.ABSRestReponseEntity;
import obvatia.rest.dtos.gateway.GatewayResponseDTO;
import obvatia.rest.dtos.gateway.LostAndFoundInfoResponseDTO;

import io.swagger.v3.oas.annotations.Operation;

import java.sql.Date;
import java.time.LocalDate;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.format.annotation.DateTimeFormat;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/gateway/scans")
@AbsTransactional
public class ScanController implements GenericController {
	@Autowired
	private ScanApiProcessing scanApiProcessing;

	/**
	 * The date is read day first as ddMMyyyy. A missing value or one that fails to parse is
	 * rejected by Spring with 400 before this body runs.
	 */
	@Operation(summary = "Get information about items lost and found since a given date")
	@GetMapping(path = "/lostAndFoundInfo")
	public ResponseEntity<ABSRestReponseEntity> getLostAndFoundInfo(@RequestParam(required = true) @DateTimeFormat(pattern = "ddMMyyyy") LocalDate date)
    		throws ServerArchipelException {
		// Date must be in the past
		LocalDate today = LocalDate.now();
		// LocalDate.now() uses the server's default time zone, so today and every later day fail
		// this test and get 400 with that fixed string in the body.
		if (!date.isBefore(today)) {
			return new ResponseEntity<>(
					new GatewayResponseDTO("msgDateInTheFutureORToday"), 
					HttpStatus.BAD_REQUEST);
		}
		
		// Call
		Date sqlDate = Date.valueOf(date);
		List<LostAndFoundDTO> response = scanApiProcessing.getLostAndFoundInfo(sqlDate);
		// The DTO is built even for an empty list. Only the status separates no results (204) from
		// results (200), and the message is OK either way.
		return new ResponseEntity<>(
				new LostAndFoundInfoResponseDTO(response, "OK"),
				response.isEmpty() ? HttpStatus.NO_CONTENT : HttpStatus.OK);
	}
}
