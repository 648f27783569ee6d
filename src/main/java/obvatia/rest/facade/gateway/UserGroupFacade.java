/*
 * Manages user groups and the business units assigned to them, each method forwarding its
 * arguments to the injected UserGroupRestService and wrapping the returned DTO in a
 * ResponseEntity. Groups are addressed by name, and business-unit operations take the group name
 * plus, for removal, a business unit code. Any exception raised during the service call is
 * converted by the inherited getRestErrorResponse and returned instead. The add methods answer 201
 * CREATED, while reads, modify and both deletes answer 200 OK.
 */
package obvatia.rest.facade.gateway;

import obvatia.rest.dtos.PaginableList;
import obvatia.rest.dtos.PaginationRequestParamDTO;
import obvatia.rest.dtos.gateway.ABSRestReponseEntity;
import obvatia.rest.dtos.gateway.AddUserGroupBusinessUnitRequestDTO;
import obvatia.rest.dtos.gateway.AddUserGroupRequestDTO;
import obvatia.rest.dtos.gateway.GatewayResponseDTO;
import obvatia.rest.dtos.gateway.UserGroupBusinessUnitDTO;
import obvatia.rest.dtos.gateway.UserGroupDTO;
import obvatia.rest.dtos.gateway.UserGroupMinInfoDTO;
import obvatia.rest.gateway.UserGroupRestService;

import java.util.ArrayList;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Component;

@Component
public class UserGroupFacade extends RestFacade {

    /**
     * Spring sets this field after construction, so these methods only work on the
     * container-managed bean.
     */
    @Autowired
    private UserGroupRestService userGroupRestService;

    public ResponseEntity<ABSRestReponseEntity> getUserGroups(PaginationRequestParamDTO paginationRequestParam) {
        PaginableList<UserGroupDTO> response = new PaginableList<>(new ArrayList<>(), 0l, "OK");
        try {
            response = userGroupRestService.getUserGroups(paginationRequestParam);
        } catch (Exception e) {
            return getRestErrorResponse(e);
        }
        return new ResponseEntity<>(response, HttpStatus.OK);
    }

    /**
     * Fetches one group by name; a null service result yields 200 OK with an empty body rather
     * than an error.
     */
    public ResponseEntity<ABSRestReponseEntity> getUserGroup(String groupName) {
        UserGroupDTO response = null;
        try {
            response = userGroupRestService.getUserGroup(groupName);
        } catch (Exception e) {
            return getRestErrorResponse(e);
        }
        return new ResponseEntity<>(response, HttpStatus.OK);
    }

    /**
     * Creation takes its own request DTO, while modifyUserGroup takes a full UserGroupDTO and
     * deleteUserGroup takes a UserGroupMinInfoDTO.
     */
    public ResponseEntity<ABSRestReponseEntity> addUserGroup(AddUserGroupRequestDTO request) {
        GatewayResponseDTO response = new GatewayResponseDTO();
        try {
            response = userGroupRestService.addUserGroup(request);
        } catch (Exception e) {
            return getRestErrorResponse(e);
        }
        return new ResponseEntity<>(response, HttpStatus.CREATED);
    }

    public ResponseEntity<ABSRestReponseEntity> modifyUserGroup(UserGroupDTO request) {
        GatewayResponseDTO response = new GatewayResponseDTO();
        try {
            response = userGroupRestService.modifyUserGroup(request);
        } catch (Exception e) {
            return getRestErrorResponse(e);
        }
        return new ResponseEntity<>(response, HttpStatus.OK);
    }

    public ResponseEntity<ABSRestReponseEntity> deleteUserGroup(UserGroupMinInfoDTO request) {
        GatewayResponseDTO response = new GatewayResponseDTO();
        try {
            response = userGroupRestService.deleteUserGroup(request);
        } catch (Exception e) {
            return getRestErrorResponse(e);
        }
        return new ResponseEntity<>(response, HttpStatus.OK);
    }

    /**
     * Pages the business units of one group; groupName is passed next to the paging parameters
     * without any checking here.
     */
    public ResponseEntity<ABSRestReponseEntity> getBusinessUnits(PaginationRequestParamDTO paginationRequestParam, String groupName) {
        PaginableList<UserGroupBusinessUnitDTO> response = new PaginableList<>(new ArrayList<>(), 0l, "OK");
        try {
            response = userGroupRestService.getBusinessUnits(paginationRequestParam, groupName);
        } catch (Exception e) {
            return getRestErrorResponse(e);
        }
        return new ResponseEntity<>(response, HttpStatus.OK);
    }

    /**
     * Takes a single request DTO, whereas deleteBusinessUnit receives the group name and business
     * unit code as separate strings; success answers 201 CREATED.
     */
    public ResponseEntity<ABSRestReponseEntity> addBusinessUnit(AddUserGroupBusinessUnitRequestDTO request) {
        GatewayResponseDTO response = new GatewayResponseDTO();
        try {
            response = userGroupRestService.addBusinessUnit(request);
        } catch (Exception e) {
            return getRestErrorResponse(e);
        }
        return new ResponseEntity<>(response, HttpStatus.CREATED);
    }

    public ResponseEntity<ABSRestReponseEntity> deleteBusinessUnit(String groupName, String businessUnitCode) {
        GatewayResponseDTO response = new GatewayResponseDTO();
        try {
            response = userGroupRestService.deleteBusinessUnit(groupName, businessUnitCode);
        } catch (Exception e) {
            return getRestErrorResponse(e);
        }
        return new ResponseEntity<>(response, HttpStatus.OK);
    }
}
