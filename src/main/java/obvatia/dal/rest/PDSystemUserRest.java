/*
 * Both calls, the page of users and the lookup by name, run the same SELECT and map rows with
 * read.
 */
package obvatia.dal.rest;

import java.sql.ResultSet;
import java.sql.SQLException;

import obvatia.exceptions.ServerArchipelException;
import obvatia.rest.dtos.PaginableList;
import obvatia.rest.dtos.PaginationRequestParamDTO;
import obvatia.rest.dtos.gateway.SystemUserDTO;

import org.springframework.stereotype.Repository;

/**
 * Reads system users for the gateway.
 */
@Repository
public class PDSystemUserRest extends PDGatewayRest {

	/**
	 * The outer joins keep users with no group or employee, whose group name and employee number
	 * then read as null. The condition 0 = 0 lets each call append its conditions with and.
	 */
	private static final String SELECT = "select SU.SYSTEMUSER_ID, SU.USERNAME, SU.FULLNAME, SU.ACTIVE, UG.GROUPNAME, E.EMPLOYEENUMBER, SU.CONTACTMANAGERFULLRIGHTS"
			+ " from SYSTEMUSER SU"
			+ " left outer join USERGROUP UG on UG.USERGROUP_ID = SU.USERGROUP_ID"
			+ " left outer join EMPLOYEE E on E.EMPLOYEE_ID = SU.EMPLOYEE_ID"
			+ " where 0 = 0";

	public PaginableList<SystemUserDTO> getSystemUsers(PaginationRequestParamDTO paginationRequestParam) throws ServerArchipelException {
		// The key and timestamp columns carry SU so they name the user's own columns among the
		// joined tables.
		return getPage(SELECT, "SU.SYSTEMUSER_ID", "SU.TIMESTAMP", paginationRequestParam, PDSystemUserRest::read);
	}

	/**
	 * null when no user has the name.
	 */
	public SystemUserDTO getSystemUser(String username) throws ServerArchipelException {
		return getOne(SELECT + " and SU.USERNAME = ?", PDSystemUserRest::read, username);
	}

	private static SystemUserDTO read(ResultSet rs) throws SQLException {
		SystemUserDTO user = new SystemUserDTO();
		user.setUsername(rs.getString(2));
		user.setFullName(rs.getString(3));
		user.setActive("Y".equals(rs.getString(4)));
		user.setUserGroupName(rs.getString(5));
		// getLong reads a null column as 0, so the null check keeps a missing employee number
		// null.
		user.setEmployeeNumber(rs.getObject(6) == null ? null : rs.getLong(6));
		user.setContactManagerFullRights("Y".equals(rs.getString(7)));
		return user;
	}
}
