package obvatia.rest.facade.gateway;

import obvatia.rest.dtos.PaginableList;
import obvatia.rest.dtos.PaginationRequestParamDTO;
import obvatia.rest.dtos.gateway.ABSRestReponseEntity;
import obvatia.rest.dtos.gateway.GatewayResponseDTO;
import obvatia.rest.dtos.gateway.PlantDistrictDTO;
import obvatia.rest.dtos.gateway.PlantDistrictReponseDTO;
import obvatia.rest.gateway.DistrictRestService;

import java.util.ArrayList;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Component;

/**
 * Group2 - Interface Group - Module Gateway - Plant
 */
@Component
public class PlantFacade extends RestFacade {

	/**
	 * Group2 - Interface Group - Module Gateway - Plant - District Services
	 */
	@Autowired
	private DistrictRestService districtRestService;
	
	/**
	 * Group2 - Interface Group - Module Gateway - Plant  - District Services
	 * @param paginationRequestParam
	 * @param districtCode
	 * @param plantCode
	 * @return  PaginableList<PlantDistrictReponseDTO>
	 */
	public ResponseEntity<ABSRestReponseEntity> getPlantDistricts(PaginationRequestParamDTO paginationRequestParam,
			String districtCode, String plantCode) {
		// Initialize the response object.
		PaginableList<PlantDistrictReponseDTO> response = new PaginableList<>(
				new ArrayList<PlantDistrictReponseDTO>(), 0L, "OK");
		// Mind the argument order: district code comes before plant code, the reverse of
		// deletePlantDistrict. Both are Strings, so a swap still compiles and only fails at run
		// time.
		try {
			// call the service on Rest Service Layers.
			response = this.districtRestService.getPlantDistricts(paginationRequestParam, districtCode,
					plantCode);
		} catch (Exception e) {
			// Every exception from the district service ends here, and the inherited method
			// chooses the status and body.
			return this.getRestErrorResponse(e);
		}
		return new ResponseEntity<ABSRestReponseEntity>(response, HttpStatus.OK);
	}

	/**
	 * Group2 - Interface Group - Module Gateway - Plant  - District Services
	 * @param request
	 * @return  GatewayResponseDTO
	 */
	public ResponseEntity<ABSRestReponseEntity> addPlantDistrict(PlantDistrictDTO request) {
		// Initialize the response object.
		GatewayResponseDTO response = new GatewayResponseDTO();
		try {
			// call the service on Rest Service Layers.
			response = this.districtRestService.addPlantDistrict(request);
		} catch (Exception e) {
			return this.getRestErrorResponse(e);
		}
		// Adding a plant district answers 201 CREATED.
		return new ResponseEntity<ABSRestReponseEntity>(response, HttpStatus.CREATED);
	}

	/**
	 * Group2 - Interface Group - Module Gateway - Plant  - District Services
	 * @param request
	 * @return  GatewayResponseDTO
	 */
	public ResponseEntity<ABSRestReponseEntity> modifyPlantDistrict(PlantDistrictDTO request) {
		// Initialize the response object.
		GatewayResponseDTO response = new GatewayResponseDTO();
		try {
			// call the service on Rest Service Layers.
			response = this.districtRestService.modifyPlantDistrict(request);
		} catch (Exception e) {
			return this.getRestErrorResponse(e);
		}
		// Modify answers 200 OK with the service's GatewayResponseDTO.
		return new ResponseEntity<ABSRestReponseEntity>(response, HttpStatus.OK);
	}

	/**
	 * Group2 - Interface Group - Module Gateway - Plant  - District Services 
	 * @param plantCode
	 * @param districtCode
	 * @return GatewayResponseDTO
	 */
	public ResponseEntity<ABSRestReponseEntity> deletePlantDistrict(String plantCode, String districtCode) {
		// Initialize the response object.
		GatewayResponseDTO response = new GatewayResponseDTO();
		// Here plantCode goes first, matching this method's parameters but not the order used by
		// getPlantDistricts.
		try {
			// call the service on Rest Service Layers.
			response = this.districtRestService.deletePlantDistrict( plantCode,  districtCode);
		} catch (Exception e) {
			return this.getRestErrorResponse(e);
		}
		// Delete answers 200 OK with a response body, not 204.
		return new ResponseEntity<ABSRestReponseEntity>(response, HttpStatus.OK);
	}

}
