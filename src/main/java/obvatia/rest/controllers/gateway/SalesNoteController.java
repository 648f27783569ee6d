/*
 * Exposes one POST endpoint that adds a sales note by forwarding the JSON body to SalesNoteFacade,
 * which produces the whole response entity, status included.
 */
package obvatia.rest.controllers.gateway;

import obvatia.dal.AbsTransactional;
import obvatia.rest.controllers.GenericController;
import obvatia.rest.dtos.gateway.ABSRestReponseEntity;
import obvatia.rest.dtos.gateway.AddSalesNoteRequestDTO;
import obvatia.rest.facade.gateway.SalesNoteFacade;

import io.swagger.v3.oas.annotations.Operation;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController("SalesNoteControllerForAPIGateway")
@RequestMapping("/gateway/salesNotes")
@AbsTransactional
public class SalesNoteController implements GenericController {
	@Autowired
	private SalesNoteFacade salesNoteFacade;

	@Operation(summary = "Used to add new sales note")
	@PostMapping(path = "/salesNote")
	@AbsTransactional(doCommit = true)
	public ResponseEntity<ABSRestReponseEntity> addSalesNote(@RequestBody AddSalesNoteRequestDTO request) {
		return salesNoteFacade.addSalesNote(request);
	}

}
