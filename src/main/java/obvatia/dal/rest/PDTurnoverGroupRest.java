/*
 * Both the page of all groups and the lookup by code run the same SELECT and map rows with read.
 * The lookup narrows it with a condition appended after where 0 = 0.
 */
package obvatia.dal.rest;

import java.sql.ResultSet;
import java.sql.SQLException;

import obvatia.exceptions.ServerArchipelException;
import obvatia.rest.dtos.PaginableList;
import obvatia.rest.dtos.PaginationRequestParamDTO;
import obvatia.rest.dtos.gateway.TurnoverGroupDTO;

import org.springframework.stereotype.Repository;

/**
 * Reads turnover groups for the gateway.
 */
@Repository
public class PDTurnoverGroupRest extends PDGatewayRest {

	private static final String SELECT = "select TURNOVERGROUP_ID, CODE, DESCRIPTION, ACTIVE from TURNOVERGROUP where 0 = 0";

	public PaginableList<TurnoverGroupDTO> getTurnoverGroups(PaginationRequestParamDTO paginationRequestParam) throws ServerArchipelException {
		return getPage(SELECT, "TURNOVERGROUP_ID", "TIMESTAMP", paginationRequestParam, PDTurnoverGroupRest::read);
	}

	/**
	 * null when no group has the code.
	 */
	public TurnoverGroupDTO getTurnoverGroup(String code) throws ServerArchipelException {
		return getOne(SELECT + " and CODE = ?", PDTurnoverGroupRest::read, code);
	}

	/**
	 * Column 1, the key the page orders by, is not copied. ACTIVE is true only for "Y", so null or
	 * any other value gives false.
	 */
	private static TurnoverGroupDTO read(ResultSet rs) throws SQLException {
		TurnoverGroupDTO group = new TurnoverGroupDTO();
		group.setCode(rs.getString(2));
		group.setDescription(rs.getString(3));
		group.setActive("Y".equals(rs.getString(4)));
		return group;
	}
}
