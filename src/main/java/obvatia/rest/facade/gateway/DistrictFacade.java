/*
 * Spring component that maps district reads and writes onto the injected DistrictRestService: a
 * paged list, a single district by code, and add, modify and delete. Each method makes one service
 * call. A thrown Exception is answered by the inherited getRestErrorResponse; otherwise the result
 * is sent with the method's fixed status. The list and the single read use 200 OK, while add,
 * modify and delete all use 201 Created.
 */
package obvatia.rest.facade.gateway;

import obvatia.rest.dtos.PaginableList;
import obvatia.rest.dtos.PaginationRequestParamDTO;
import obvatia.rest.dtos.gateway.ABSRestReponseEntity;
import obvatia.rest.dtos.gateway.DistrictDTO;
import obvatia.rest.dtos.gateway.GatewayResponseDTO;
import obvatia.rest.gateway.DistrictRestService;

import java.util.ArrayList;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Component;

@Component
public class DistrictFacade extends RestFacade {

	@Autowired
	private DistrictRestService districtRestService;

	/**
	 * Forwards only the paging parameters; no filter is passed, so any narrowing of the list is
	 * left to the service.
	 */
	public ResponseEntity<ABSRestReponseEntity> getDistricts(PaginationRequestParamDTO paginationRequestParam) {

		PaginableList<DistrictDTO> response = new PaginableList<DistrictDTO>(new ArrayList<DistrictDTO>(), 0L, "OK");

		try {
			response = this.districtRestService.getDistricts(paginationRequestParam);
		} catch (Exception e) {
			return this.getRestErrorResponse(e);
		}

		return new ResponseEntity(response, HttpStatus.OK);
	}

	/**
	 * Passes the code through unchanged. If the service returns null, the 200 response has no
	 * body.
	 */
	public ResponseEntity<ABSRestReponseEntity> getDistrict(String districtCode) {
		DistrictDTO response = null;

		try {
			response = this.districtRestService.getDistrict(districtCode);
		} catch (Exception e) {
			return this.getRestErrorResponse(e);
		}

		return new ResponseEntity(response, HttpStatus.OK);

	}

	/**
	 * Returns the service's GatewayResponseDTO with 201 Created. The same status is used by
	 * modifyDistrict and deleteDistrict.
	 */
	public ResponseEntity<ABSRestReponseEntity> addDistrict(DistrictDTO districtDTO) {
		GatewayResponseDTO response = new GatewayResponseDTO();

		try {
			response = this.districtRestService.addDistrict(districtDTO);
		} catch (Exception e) {
			return this.getRestErrorResponse(e);
		}

		return new ResponseEntity(response, HttpStatus.CREATED);
	}

	public ResponseEntity<ABSRestReponseEntity> modifyDistrict(DistrictDTO districtDTO) {
		GatewayResponseDTO response = new GatewayResponseDTO();

		try {
			response = this.districtRestService.modifyDistrict(districtDTO);
		} catch (Exception e) {
			return this.getRestErrorResponse(e);
		}

		return new ResponseEntity(response, HttpStatus.CREATED);
	}

	/**
	 * Deletes by code alone, so no DistrictDTO is needed; any Exception, checked or runtime, goes
	 * to getRestErrorResponse.
	 */
	public ResponseEntity<ABSRestReponseEntity> deleteDistrict(String districtCode) {
		GatewayResponseDTO response = new GatewayResponseDTO();

		try {
			response = this.districtRestService.deleteDistrict(districtCode);
		} catch (Exception e) {
			return this.getRestErrorResponse(e);
		}

		return new ResponseEntity(response, HttpStatus.CREATED);
	}
}
