/*
 * Serves list, lookup, create and update operations for turnover groups by forwarding each call to
 * the injected TurnoverGroupRestService and wrapping its DTO in a ResponseEntity. Exceptions of
 * any kind are handed to the inherited getRestErrorResponse, whose result is returned in place of
 * the normal reply. Creation answers 201 CREATED, and the other three methods answer 200 OK.
 */
package obvatia.rest.facade.gateway;

import obvatia.rest.dtos.PaginableList;
import obvatia.rest.dtos.PaginationRequestParamDTO;
import obvatia.rest.dtos.gateway.ABSRestReponseEntity;
import obvatia.rest.dtos.gateway.GatewayResponseDTO;
import obvatia.rest.dtos.gateway.TurnoverGroupDTO;
import obvatia.rest.gateway.TurnoverGroupRestService;

import java.util.ArrayList;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Component;

@Component
public class TurnoverGroupFacade extends RestFacade {

    @Autowired
    private TurnoverGroupRestService turnoverGroupRestService;

    /**
     * The paging DTO is passed through untouched; the service builds the PaginableList of
     * TurnoverGroupDTO entries that becomes the body.
     */
    public ResponseEntity<ABSRestReponseEntity> getTurnoverGroups(PaginationRequestParamDTO paginationRequestParam) {
        PaginableList<TurnoverGroupDTO> response = new PaginableList<>(new ArrayList<>(), 0l, "OK");
        try {
            response = turnoverGroupRestService.getTurnoverGroups(paginationRequestParam);
        } catch (Exception e) {
            return getRestErrorResponse(e);
        }
        return new ResponseEntity<>(response, HttpStatus.OK);
    }

    /**
     * A null result from the service is not treated as missing: it goes back as 200 OK with no
     * body.
     */
    public ResponseEntity<ABSRestReponseEntity> getTurnoverGroupByCode(String turnoverGroupCode) {
        TurnoverGroupDTO response = null;
        try {
            response = turnoverGroupRestService.getTurnoverGroupByCode(turnoverGroupCode);
        } catch (Exception e) {
            return getRestErrorResponse(e);
        }
        return new ResponseEntity<>(response, HttpStatus.OK);
    }

    public ResponseEntity<ABSRestReponseEntity> addTurnoverGroup(TurnoverGroupDTO request) {
        GatewayResponseDTO response = new GatewayResponseDTO();
        try {
            response = turnoverGroupRestService.addTurnoverGroup(request);
        } catch (Exception e) {
            return getRestErrorResponse(e);
        }
        return new ResponseEntity<>(response, HttpStatus.CREATED);
    }

    /**
     * Update uses the same TurnoverGroupDTO shape as addTurnoverGroup but answers 200 OK instead
     * of 201 CREATED.
     */
    public ResponseEntity<ABSRestReponseEntity> updateTurnoverGroup(TurnoverGroupDTO request) {
        GatewayResponseDTO response = new GatewayResponseDTO();
        try {
            response = turnoverGroupRestService.updateTurnoverGroup(request);
        } catch (Exception e) {
            return getRestErrorResponse(e);
        }
        return new ResponseEntity<>(response, HttpStatus.OK);
    }
}
