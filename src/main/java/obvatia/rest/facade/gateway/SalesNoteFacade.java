/*
 * Adds a sales note by handing the request to the injected SalesNoteRestService; any exception it
 * throws is turned into the response from the inherited getRestErrorResponse.
 */
package obvatia.rest.facade.gateway;

import obvatia.rest.dtos.gateway.ABSRestReponseEntity;
import obvatia.rest.dtos.gateway.AddSalesNoteRequestDTO;
import obvatia.rest.dtos.gateway.AddSalesNoteResponseDTO;
import obvatia.rest.gateway.SalesNoteRestService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Component;

@Component
public class SalesNoteFacade extends RestFacade {

    @Autowired
    private SalesNoteRestService salesNoteRestService;

    public ResponseEntity<ABSRestReponseEntity> addSalesNote(AddSalesNoteRequestDTO request) {
        AddSalesNoteResponseDTO response = new AddSalesNoteResponseDTO();
        try {
            response = salesNoteRestService.addSalesNote(request);
        } catch (Exception e) {
            return getRestErrorResponse(e);
        }
        // Success answers 200 OK, not the 201 CREATED that the add methods of the other gateway
        // facades use.
        return new ResponseEntity<>(response , HttpStatus.OK);
    }

}
