/*
 * Reads, adds, changes and deletes districts and the links between plants and districts for the
 * gateway. Reads go to pdDistrictRest; writes build or load a business object and store it through
 * pdDistrict or pdPlantDistrict. Private helpers turn request codes into IDs and throw the
 * service's error codes, so a bad code stops a call before anything is written.
 */
package obvatia.rest.gateway;

import obvatia.bl.GenericService;
import obvatia.bl.HelperService;
import obvatia.bl.plant.District;
import obvatia.bl.plant.PlantDistrict;
import obvatia.dal.plant.PDDistrict;
import obvatia.dal.plant.PDPlantDistrict;
import obvatia.dal.rest.PDDistrictRest;
import obvatia.exceptions.ServerArchipelException;
import obvatia.rest.dtos.PaginableList;
import obvatia.rest.dtos.PaginationRequestParamDTO;
import obvatia.rest.dtos.gateway.DistrictDTO;
import obvatia.rest.dtos.gateway.GatewayResponseDTO;
import obvatia.rest.dtos.gateway.PlantDistrictDTO;
import obvatia.rest.dtos.gateway.PlantDistrictReponseDTO;
import obvatia.rest.exception.gateway.RestBadRequestException;
import obvatia.rest.exception.gateway.RestPreconditionFailedException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Districts and the districts of the plants.
 */
@Service
public class DistrictRestService extends GenericService {

	@Autowired
	private PDDistrictRest pdDistrictRest;

	@Autowired
	private PDDistrict pdDistrict;

	@Autowired
	private PDPlantDistrict pdPlantDistrict;

	@Autowired
	private RestServicesCommonMethods restServicesCommonMethods;

	public PaginableList<DistrictDTO> getDistricts(PaginationRequestParamDTO paginationRequestParam) throws Exception {
		return pdDistrictRest.getDistricts(paginationRequestParam);
	}

	/**
	 * null when the code is unknown.
	 */
	public DistrictDTO getDistrict(String districtCode) throws Exception {
		return pdDistrictRest.getDistrict(districtCode);
	}

	/**
	 * The code must be new (DST002).
	 */
	public GatewayResponseDTO addDistrict(DistrictDTO request) throws Exception {
		if (request.getCode() == null || request.getCode().isBlank())
			throw new RestBadRequestException("DST001");
		// The lookup is expected to fail, since finding the code means it is taken. The DST002
		// thrown inside the try is no ServerArchipelException, so the catch below does not swallow
		// it.
		try {
			HelperService.getIDByCode("DISTRICT", "CODE", "DISTRICT_ID", request.getCode());
			throw new RestPreconditionFailedException("DST002");
		} catch (ServerArchipelException e) {
			// the code is free
		}
		District district = new District();
		district.setCode(request.getCode());
		district.setDescription(request.getDescription());
		pdDistrict.create(district);
		return new GatewayResponseDTO("OK");
	}

	/**
	 * Only a description sent is changed.
	 */
	public GatewayResponseDTO modifyDistrict(DistrictDTO request) throws Exception {
		// The code must resolve (DST001 or DST003) before anything is loaded; the code itself is
		// never changed, as it picks the record.
		District district = new District(getDistrictID(request.getCode()));
		pdDistrict.load(district);
		if (request.getDescription() != null)
			district.setDescription(request.getDescription());
		// Stored even when no description was sent, leaving the record as loaded.
		pdDistrict.store(district);
		return new GatewayResponseDTO("OK");
	}

	public GatewayResponseDTO deleteDistrict(String districtCode) throws Exception {
		// Resolving first means a missing or unknown code is refused with DST001 or DST003 before
		// remove is called.
		long districtID = getDistrictID(districtCode);
		pdDistrict.remove(districtID);
		return new GatewayResponseDTO("OK");
	}

	/**
	 * Given codes must exist (DST003, PLA001).
	 */
	public PaginableList<PlantDistrictReponseDTO> getPlantDistricts(PaginationRequestParamDTO paginationRequestParam, String districtCode, String plantCode) throws Exception {
		// A null code means no filter on that side; a blank but non-null district code is still
		// refused with DST001.
		Long districtID = districtCode == null ? null : getDistrictID(districtCode);
		// Goes to validatePlant directly, without the PLD001 blank check that getPlantID adds.
		Long plantID = plantCode == null ? null : restServicesCommonMethods.validatePlant(plantCode);
		return pdDistrictRest.getPlantDistricts(paginationRequestParam, districtID, plantID);
	}

	/**
	 * The plant must not serve the district yet (PLD002).
	 */
	public GatewayResponseDTO addPlantDistrict(PlantDistrictDTO request) throws Exception {
		PlantDistrict plantDistrict = new PlantDistrict();
		// The plant is resolved before the district, so with both codes bad the plant's error is
		// the one thrown.
		plantDistrict.setPlantID(getPlantID(request.getPlantCode()));
		plantDistrict.setDistrictID(getDistrictID(request.getDistrictCode()));
		// A nonzero ID means the pair is linked already.
		if (findPlantDistrictID(plantDistrict.getPlantID(), plantDistrict.getDistrictID()) != 0)
			throw new RestPreconditionFailedException("PLD002");
		// Without an employee number the link is created with no responsible employee; an unknown
		// number fails with PLD003 before create.
		if (request.getEmployeeNumber() != null)
			plantDistrict.setEmployeeID(getEmployeeID(request.getEmployeeNumber()));
		pdPlantDistrict.create(plantDistrict);
		return new GatewayResponseDTO("OK");
	}

	/**
	 * The pair of plant and district is the key, so only a responsible employee sent is changed.
	 */
	public GatewayResponseDTO modifyPlantDistrict(PlantDistrictDTO request) throws Exception {
		// Resolves the link from both codes, failing with PLD004 when they are not linked.
		PlantDistrict plantDistrict = new PlantDistrict(getPlantDistrictID(request.getPlantCode(), request.getDistrictCode()));
		pdPlantDistrict.load(plantDistrict);
		// A null number keeps the employee loaded from the record, so the employee cannot be
		// cleared this way.
		if (request.getEmployeeNumber() != null)
			plantDistrict.setEmployeeID(getEmployeeID(request.getEmployeeNumber()));
		pdPlantDistrict.store(plantDistrict);
		return new GatewayResponseDTO("OK");
	}

	public GatewayResponseDTO deletePlantDistrict(String plantCode, String districtCode) throws Exception {
		pdPlantDistrict.remove(getPlantDistrictID(plantCode, districtCode));
		return new GatewayResponseDTO("OK");
	}

	/**
	 * The district of a code: missing is DST001, unknown DST003.
	 */
	private long getDistrictID(String districtCode) throws Exception {
		if (districtCode == null || districtCode.isBlank())
			throw new RestBadRequestException("DST001");
		try {
			return HelperService.getIDByCode("DISTRICT", "CODE", "DISTRICT_ID", districtCode);
		} catch (ServerArchipelException e) {
			throw new RestPreconditionFailedException("DST003");
		}
	}

	/**
	 * The plant of a code: missing is PLD001, unknown PLA001.
	 */
	private long getPlantID(String plantCode) throws Exception {
		if (plantCode == null || plantCode.isBlank())
			throw new RestBadRequestException("PLD001");
		return restServicesCommonMethods.validatePlant(plantCode);
	}

	private long getEmployeeID(Long employeeNumber) throws Exception {
		try {
			// An unknown employee number becomes PLD003; a null number is never passed, as both
			// callers test for it first.
			return HelperService.getIDByCode("EMPLOYEE", "EMPLOYEENUMBER", "EMPLOYEE_ID", employeeNumber);
		} catch (ServerArchipelException e) {
			throw new RestPreconditionFailedException("PLD003");
		}
	}

	/**
	 * 0 when the plant does not serve the district.
	 */
	private long findPlantDistrictID(long plantID, long districtID) throws Exception {
		try {
			return HelperService.getIDByCode("PLANTDISTRICT", "PLANTDISTRICT_ID", "PLANT_ID", plantID, "DISTRICT_ID", districtID);
		} catch (ServerArchipelException e) {
			// Returning 0 instead of throwing lets addPlantDistrict test for a duplicate and
			// getPlantDistrictID map absence to its own code.
			return 0;
		}
	}

	/**
	 * The plant district of the codes; PLD004 when the plant does not serve the district.
	 */
	private long getPlantDistrictID(String plantCode, String districtCode) throws Exception {
		// Java evaluates arguments left to right, so the plant is checked before the district: for
		// example an empty plant code with an unknown district code gives PLD001, not DST003.
		long plantDistrictID = findPlantDistrictID(getPlantID(plantCode), getDistrictID(districtCode));
		if (plantDistrictID == 0)
			throw new RestPreconditionFailedException("PLD004");
		return plantDistrictID;
	}
}
