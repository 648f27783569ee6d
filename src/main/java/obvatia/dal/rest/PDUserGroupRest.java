/*
 * User groups are read as a page or by name with one SELECT and read. The business-unit links of a
 * group come as a separate page.
 */
package obvatia.dal.rest;

import java.sql.ResultSet;
import java.sql.SQLException;

import obvatia.exceptions.ServerArchipelException;
import obvatia.rest.dtos.PaginableList;
import obvatia.rest.dtos.PaginationRequestParamDTO;
import obvatia.rest.dtos.gateway.UserGroupBusinessUnitDTO;
import obvatia.rest.dtos.gateway.UserGroupDTO;

import org.springframework.stereotype.Repository;

/**
 * Reads user groups and their business units for the gateway.
 */
@Repository
public class PDUserGroupRest extends PDGatewayRest {

	private static final String SELECT = "select USERGROUP_ID, GROUPNAME, DESCRIPTION, CONTACTMANAGERACTIVE from USERGROUP where 0 = 0";

	public PaginableList<UserGroupDTO> getUserGroups(PaginationRequestParamDTO paginationRequestParam) throws ServerArchipelException {
		return getPage(SELECT, "USERGROUP_ID", "TIMESTAMP", paginationRequestParam, PDUserGroupRest::read);
	}

	/**
	 * null when no group has the name.
	 */
	public UserGroupDTO getUserGroup(String groupName) throws ServerArchipelException {
		return getOne(SELECT + " and GROUPNAME = ?", PDUserGroupRest::read, groupName);
	}

	/**
	 * The links of one group, paged by the key of the link.
	 */
	public PaginableList<UserGroupBusinessUnitDTO> getBusinessUnits(PaginationRequestParamDTO paginationRequestParam, long userGroupID) throws ServerArchipelException {
		// The group is chosen by its USERGROUP_ID key, not its name, and UserGroupDTO as read here
		// carries no key, so the ID has to come from elsewhere. Only the unit code is copied;
		// column 1, the link key, is what the page orders by.
		String select = "select BUG.BUSINESSUNITPERUSERGROUP_ID, BU.CODE from BUSINESSUNITPERUSERGROUP BUG"
				+ " join BUSINESSUNIT BU on BU.BUSINESSUNIT_ID = BUG.BUSINESSUNIT_ID"
				+ " where BUG.USERGROUP_ID = ?";
		// BUG qualifies the key and timestamp columns because BUSINESSUNIT is joined. userGroupID
		// binds the one placeholder of the select.
		return getPage(select, "BUG.BUSINESSUNITPERUSERGROUP_ID", "BUG.TIMESTAMP", paginationRequestParam, rs -> {
			UserGroupBusinessUnitDTO businessUnit = new UserGroupBusinessUnitDTO();
			businessUnit.setBusinessUnitCode(rs.getString(2));
			return businessUnit;
		}, userGroupID);
	}

	private static UserGroupDTO read(ResultSet rs) throws SQLException {
		UserGroupDTO group = new UserGroupDTO();
		group.setGroupName(rs.getString(2));
		group.setDescription(rs.getString(3));
		// CONTACTMANAGERACTIVE reads true only for "Y".
		group.setContactManagerActive("Y".equals(rs.getString(4)));
		return group;
	}
}
