/*
 * Exposes size definitions, size types and the sizes linked to a type as ResponseEntity results,
 * each method delegating to the injected SizeRestService. Every method follows one pattern: it
 * calls the service once inside a try, returns the inherited getRestErrorResponse result if
 * anything is thrown, and otherwise wraps the service's DTO with a status chosen by the operation.
 * Reads, modifications and the delete answer 200 OK, while the three add methods answer 201
 * CREATED. No state is kept between calls beyond the injected service.
 */
package obvatia.rest.facade.gateway;

import obvatia.rest.dtos.PaginableList;
import obvatia.rest.dtos.PaginationRequestParamDTO;
import obvatia.rest.dtos.gateway.ABSRestReponseEntity;
import obvatia.rest.dtos.gateway.GatewayResponseDTO;
import obvatia.rest.dtos.gateway.SizeDefinitionDTO;
import obvatia.rest.dtos.gateway.SizePerTypeDTO;
import obvatia.rest.dtos.gateway.SizePerTypeMinimalDTO;
import obvatia.rest.dtos.gateway.SizeTypeDTO;
import obvatia.rest.gateway.SizeRestService;

import java.util.ArrayList;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Component;

@Component
public class SizeFacade extends RestFacade {

    /**
     * Spring fills this field by injection, so an instance built with new keeps it null; every
     * call would then throw NullPointerException, which the catch blocks route to
     * getRestErrorResponse.
     */
    @Autowired
    private SizeRestService sizeRestService;

    /**
     * Returns one page of size definitions; the paging parameters go to the service unchanged, and
     * this method does no checking of its own.
     */
    public ResponseEntity<ABSRestReponseEntity> getSizes(PaginationRequestParamDTO paginationRequestParam) {
        PaginableList<SizeDefinitionDTO> response = new PaginableList<>(new ArrayList<>(), 0l, "OK");
        try {
            response = sizeRestService.getSizes(paginationRequestParam);
        } catch (Exception e) {
            return getRestErrorResponse(e);
        }
        return new ResponseEntity<>(response , HttpStatus.OK);
    }

    /**
     * Looks up one size by its code; if the service returns null instead of throwing, the caller
     * gets 200 OK with an empty body.
     */
    public ResponseEntity<ABSRestReponseEntity> getSizebyCode(String sizeCode) {
        SizeDefinitionDTO response = null;
        try {
            response = sizeRestService.getSizebyCode(sizeCode);
        } catch (Exception e) {
            return getRestErrorResponse(e);
        }
        return new ResponseEntity<>(response , HttpStatus.OK);
    }

    public ResponseEntity<ABSRestReponseEntity> addSize(SizeDefinitionDTO request) {
        GatewayResponseDTO response = new GatewayResponseDTO();
        try {
            response = sizeRestService.addSize(request);
        } catch (Exception e) {
            return getRestErrorResponse(e);
        }
        // Creation answers 201 CREATED with the service's GatewayResponseDTO as the body.
        return new ResponseEntity<>(response , HttpStatus.CREATED);
    }

    public ResponseEntity<ABSRestReponseEntity> modifySize(SizeDefinitionDTO request) {
        GatewayResponseDTO response = new GatewayResponseDTO();
        try {
            response = sizeRestService.modifySize(request);
        } catch (Exception e) {
            return getRestErrorResponse(e);
        }
        return new ResponseEntity<>(response , HttpStatus.OK);
    }

    /**
     * Same paging pattern as getSizes, applied to size types.
     */
    public ResponseEntity<ABSRestReponseEntity> getSizeTypes(PaginationRequestParamDTO paginationRequestParam) {
        PaginableList<SizeTypeDTO> response = new PaginableList<>(new ArrayList<>(),  0l, "OK");
        try {
            response = sizeRestService.getSizeTypes(paginationRequestParam);
        } catch (Exception e) {
            return getRestErrorResponse(e);
        }
        return new ResponseEntity<>(response , HttpStatus.OK);
    }

    public ResponseEntity<ABSRestReponseEntity> getSizeTypebyCode(String sizeTypeCode) {
        SizeTypeDTO response = null;
        try {
            response = sizeRestService.getSizeTypebyCode(sizeTypeCode);
        } catch (Exception e) {
            return getRestErrorResponse(e);
        }
        return new ResponseEntity<>(response , HttpStatus.OK);
    }

    public ResponseEntity<ABSRestReponseEntity> addSizeType(SizeTypeDTO request) {
        GatewayResponseDTO response = new GatewayResponseDTO();
        try {
            response = sizeRestService.addSizeType(request);
        } catch (Exception e) {
            return getRestErrorResponse(e);
        }
        return new ResponseEntity<>(response , HttpStatus.CREATED);
    }

    public ResponseEntity<ABSRestReponseEntity> modifySizeType(SizeTypeDTO request) {
        GatewayResponseDTO response = new GatewayResponseDTO();
        try {
            response = sizeRestService.modifySizeType(request);
        } catch (Exception e) {
            return getRestErrorResponse(e);
        }
        return new ResponseEntity<>(response , HttpStatus.OK);
    }

    /**
     * Pages the sizes attached to one size type; the type code travels alongside the paging
     * parameters, and the list holds the reduced SizePerTypeMinimalDTO form.
     */
    public ResponseEntity<ABSRestReponseEntity> getSizesPerType(PaginationRequestParamDTO paginationRequestParam, String sizeTypeCode) {
        PaginableList<SizePerTypeMinimalDTO> response = new PaginableList<>(new ArrayList<>(), 0l, "OK");
        try {
            response = sizeRestService.getSizesPerType(paginationRequestParam, sizeTypeCode);
        } catch (Exception e) {
            return getRestErrorResponse(e);
        }
        return new ResponseEntity<>(response , HttpStatus.OK);
    }

    public ResponseEntity<ABSRestReponseEntity> addSizePerType(SizePerTypeDTO request) {
        GatewayResponseDTO response = new GatewayResponseDTO();
        try {
            response = sizeRestService.addSizePerType(request);
        } catch (Exception e) {
            return getRestErrorResponse(e);
        }
        return new ResponseEntity<>(response , HttpStatus.CREATED);
    }

    /**
     * Takes the same SizePerTypeDTO shape as addSizePerType but answers 200 OK, carrying the
     * service's GatewayResponseDTO.
     */
    public ResponseEntity<ABSRestReponseEntity> deleteSizePerType(SizePerTypeDTO request) {
        GatewayResponseDTO response = new GatewayResponseDTO();
        try {
            response = sizeRestService.deleteSizePerType(request);
        } catch (Exception e) {
            return getRestErrorResponse(e);
        }
        return new ResponseEntity<>(response , HttpStatus.OK);
    }
}
