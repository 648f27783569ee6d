/*
 * Reads districts, and plant-district links with their plant code, district and employee number,
 * for the gateway. Pages come from a getPage form that is given the key and timestamp column
 * names, and single districts come from getOne.
 */
package obvatia.dal.rest;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import obvatia.exceptions.ServerArchipelException;
import obvatia.rest.dtos.PaginableList;
import obvatia.rest.dtos.PaginationRequestParamDTO;
import obvatia.rest.dtos.gateway.DistrictDTO;
import obvatia.rest.dtos.gateway.PlantDistrictReponseDTO;

import org.springframework.stereotype.Repository;

/**
 * Reads districts and the districts of the plants for the gateway.
 */
@Repository
public class PDDistrictRest extends PDGatewayRest {

	/**
	 * "where 0 = 0" is always true, so conditions can be appended as " and ..." without checking
	 * for a first one.
	 */
	private static final String SELECT = "select DISTRICT_ID, CODE, DESCRIPTION from DISTRICT where 0 = 0";

	public PaginableList<DistrictDTO> getDistricts(PaginationRequestParamDTO paginationRequestParam) throws ServerArchipelException {
		return getPage(SELECT, "DISTRICT_ID", "TIMESTAMP", paginationRequestParam, PDDistrictRest::read);
	}

	/**
	 * null when no district has the code.
	 */
	public DistrictDTO getDistrict(String code) throws ServerArchipelException {
		return getOne(SELECT + " and CODE = ?", PDDistrictRest::read, code);
	}

	/**
	 * A null districtID or plantID selects any.
	 */
	public PaginableList<PlantDistrictReponseDTO> getPlantDistricts(PaginationRequestParamDTO paginationRequestParam, Long districtID, Long plantID) throws ServerArchipelException {
		List<Object> args = new ArrayList<>();
		String select = "select PD.PLANTDISTRICT_ID, P.CODE, D.CODE, D.DESCRIPTION, E.EMPLOYEENUMBER from PLANTDISTRICT PD"
				+ " join PLANT P on P.PLANT_ID = PD.PLANT_ID"
				+ " join DISTRICT D on D.DISTRICT_ID = PD.DISTRICT_ID"
				+ " left outer join EMPLOYEE E on E.EMPLOYEE_ID = PD.EMPLOYEE_ID"
				+ " where 0 = 0";
		// Each added condition appends its argument in the same order as its placeholder:
		// districtID 7 with a null plantID gives " and PD.DISTRICT_ID = ?" and args [7].
		if (districtID != null) {
			select += " and PD.DISTRICT_ID = ?";
			args.add(districtID);
		}
		if (plantID != null) {
			select += " and PD.PLANT_ID = ?";
			args.add(plantID);
		}
		return getPage(select, "PD.PLANTDISTRICT_ID", "PD.TIMESTAMP", paginationRequestParam, rs -> {
			PlantDistrictReponseDTO plantDistrict = new PlantDistrictReponseDTO();
			plantDistrict.setPlantCode(rs.getString(2));
			plantDistrict.setDistrictCode(rs.getString(3));
			plantDistrict.setDistrictDescription(rs.getString(4));
			// The employee comes from a left outer join, so a link without one has NULL here and
			// keeps a null number instead of getLong's 0.
			plantDistrict.setEmployeeNumber(rs.getObject(5) == null ? null : rs.getLong(5));
			return plantDistrict;
		}, args.toArray());
	}

	/**
	 * Column 1, DISTRICT_ID, is not copied; both getDistricts and getDistrict map only the code
	 * and the description.
	 */
	private static DistrictDTO read(ResultSet rs) throws SQLException {
		DistrictDTO district = new DistrictDTO();
		district.setCode(rs.getString(2));
		district.setDescription(rs.getString(3));
		return district;
	}
}
