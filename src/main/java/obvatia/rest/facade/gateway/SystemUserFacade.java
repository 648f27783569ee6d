/*
 * Passes system-user requests from callers to the injected SystemUserRestService and wraps each
 * result in a ResponseEntity. Lookups and inactivation go by username, add and modify take
 * SystemUserRequestDTO, and listing returns a page of SystemUserDTO.
 */
package obvatia.rest.facade.gateway;

import obvatia.rest.dtos.PaginableList;
import obvatia.rest.dtos.PaginationRequestParamDTO;
import obvatia.rest.dtos.gateway.ABSRestReponseEntity;
import obvatia.rest.dtos.gateway.GatewayResponseDTO;
import obvatia.rest.dtos.gateway.SystemUserDTO;
import obvatia.rest.dtos.gateway.SystemUserRequestDTO;
import obvatia.rest.gateway.SystemUserRestService;

import java.util.ArrayList;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Component;

/**
 * Wraps SystemUserRestService. Every failure of any Exception type goes through
 * getRestErrorResponse, so callers always receive a ResponseEntity. Creation answers 201 and
 * everything else answers 200.
 */
@Component
public class SystemUserFacade extends RestFacade {

    /**
     * The only state. Each method reads this field and otherwise works on locals.
     */
    @Autowired
    private SystemUserRestService systemUserRestService;

    public ResponseEntity<ABSRestReponseEntity> getsystemUsers(PaginationRequestParamDTO paginationRequestParam) {
        // The empty page with total 0 and message OK is either overwritten by the service result
        // or abandoned when the catch returns, so it is never sent.
        PaginableList<SystemUserDTO> response = new PaginableList<>(new ArrayList<>(), 0l, "OK");
        try {
            response = systemUserRestService.getsystemUsers(paginationRequestParam);
        } catch (Exception e) {
            // getRestErrorResponse is inherited from RestFacade, and the status and body it builds
            // are set there, not here.
            return getRestErrorResponse(e);
        }
        return new ResponseEntity<>(response, HttpStatus.OK);
    }

    /**
     * The username is passed on as given. A null result from the service yields a 200 with no
     * body.
     */
    public ResponseEntity<ABSRestReponseEntity> getSystemUser(String username) {
        SystemUserDTO response = null;
        try {
            response = systemUserRestService.getSystemUser(username);
        } catch (Exception e) {
            return getRestErrorResponse(e);
        }
        return new ResponseEntity<>(response, HttpStatus.OK);
    }

    public ResponseEntity<ABSRestReponseEntity> addSystemUser(SystemUserRequestDTO request) {
        GatewayResponseDTO response = new GatewayResponseDTO();
        try {
            // Creation answers 201, and the body is the gateway response from the service, not the
            // created user.
            response = systemUserRestService.addSystemUser(request);
        } catch (Exception e) {
            return getRestErrorResponse(e);
        }
        return new ResponseEntity<>(response, HttpStatus.CREATED);
    }

    /**
     * Modification takes the same SystemUserRequestDTO as creation and answers 200.
     */
    public ResponseEntity<ABSRestReponseEntity> modifySystemUser(SystemUserRequestDTO request) {
        GatewayResponseDTO response = new GatewayResponseDTO();
        try {
            response = systemUserRestService.modifySystemUser(request);
        } catch (Exception e) {
            return getRestErrorResponse(e);
        }
        return new ResponseEntity<>(response, HttpStatus.OK);
    }

    /**
     * Inactivation is keyed by username alone and returns 200. No user record is sent.
     */
    public ResponseEntity<ABSRestReponseEntity> inactivateSystemUser(String username) {
        GatewayResponseDTO response = new GatewayResponseDTO();
        try {
            // The username goes through without a null or blank check, so what happens for an
            // unknown user is left to the service.
            response = systemUserRestService.inactivateSystemUser(username);
        } catch (Exception e) {
            return getRestErrorResponse(e);
        }
        return new ResponseEntity<>(response, HttpStatus.OK);
    }
}
