/*
 * Lists, reads, creates, changes and inactivates system users. Reads go to PDSystemUserRest, while
 * writes build or load a SysUserProfile and save it through PDSysUserProfile. User names, group
 * names and employee numbers are resolved with HelperService.getIDByCode, where a
 * ServerArchipelException means the name has no row; the USR code tells which lookup failed. Add
 * and modify share setFields, so both apply only the request fields that are non-null.
 */
package obvatia.rest.gateway;

import obvatia.bl.GenericService;
import obvatia.bl.HelperService;
import obvatia.bl.applicationaccess.SysUserProfile;
import obvatia.bl.applicationaccess.UserGroup;
import obvatia.bl.plant.Employee;
import obvatia.dal.applicationaccess.PDSysUserProfile;
import obvatia.dal.rest.PDSystemUserRest;
import obvatia.exceptions.ServerArchipelException;
import obvatia.rest.dtos.PaginableList;
import obvatia.rest.dtos.PaginationRequestParamDTO;
import obvatia.rest.dtos.gateway.GatewayResponseDTO;
import obvatia.rest.dtos.gateway.SystemUserDTO;
import obvatia.rest.dtos.gateway.SystemUserRequestDTO;
import obvatia.rest.exception.gateway.RestBadRequestException;
import obvatia.rest.exception.gateway.RestPreconditionFailedException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SystemUserRestService extends GenericService {

	@Autowired
	private PDSystemUserRest pdSystemUserRest;

	@Autowired
	private PDSysUserProfile pdSysUserProfile;

	public PaginableList<SystemUserDTO> getsystemUsers(PaginationRequestParamDTO paginationRequestParam) throws Exception {
		return pdSystemUserRest.getSystemUsers(paginationRequestParam);
	}

	/**
	 * null when the user name is unknown.
	 */
	public SystemUserDTO getSystemUser(String username) throws Exception {
		return pdSystemUserRest.getSystemUser(username);
	}

	/**
	 * The user name must be new (USR002); a missing active flag means active.
	 */
	public GatewayResponseDTO addSystemUser(SystemUserRequestDTO request) throws Exception {
		if (request.getUsername() == null || request.getUsername().isBlank())
			throw new RestBadRequestException("USR001");
		try {
			// A normal return means the name already has a row; a free name takes the empty catch
			// below and creation goes on.
			HelperService.getIDByCode("SYSTEMUSER", "USERNAME", "SYSTEMUSER_ID", request.getUsername());
			throw new RestPreconditionFailedException("USR002");
		} catch (ServerArchipelException e) {
			// the name is free
		}
		SysUserProfile user = new SysUserProfile();
		user.setName(request.getUsername());
		// This is set before setFields, so a null active flag leaves the user active while an
		// explicit false still overrides it.
		user.setActive(true);
		setFields(user, request);
		pdSysUserProfile.create(user);
		return new GatewayResponseDTO("OK");
	}

	/**
	 * Only the fields sent are changed.
	 */
	public GatewayResponseDTO modifySystemUser(SystemUserRequestDTO request) throws Exception {
		SysUserProfile user = loadUser(request.getUsername());
		// loadUser fills the profile from storage first, so fields left null in the request keep
		// their stored values when the user is stored again.
		setFields(user, request);
		pdSysUserProfile.store(user);
		return new GatewayResponseDTO("OK");
	}

	public GatewayResponseDTO inactivateSystemUser(String username) throws Exception {
		SysUserProfile user = loadUser(username);
		// Inactivation only clears the active flag on the loaded user and stores it; the user's
		// row is kept.
		user.setActive(false);
		pdSysUserProfile.store(user);
		return new GatewayResponseDTO("OK");
	}

	private void setFields(SysUserProfile user, SystemUserDTO request) throws Exception {
		if (request.getFullName() != null)
			user.setFullName(request.getFullName());
		if (request.getActive() != null)
			user.setActive(request.getActive());
		if (request.getUserGroupName() != null) {
			try {
				// The group is linked by ID only. An unknown group name raises USR004 before the
				// caller reaches create or store, so nothing is saved.
				user.setUserGroup(new UserGroup(HelperService.getIDByCode("USERGROUP", "GROUPNAME", "USERGROUP_ID", request.getUserGroupName())));
			} catch (ServerArchipelException e) {
				throw new RestPreconditionFailedException("USR004");
			}
		}
		if (request.getEmployeeNumber() != null) {
			try {
				// Same for the employee number, with USR005 when it has no row.
				user.setEmployee(new Employee(HelperService.getIDByCode("EMPLOYEE", "EMPLOYEENUMBER", "EMPLOYEE_ID", request.getEmployeeNumber())));
			} catch (ServerArchipelException e) {
				throw new RestPreconditionFailedException("USR005");
			}
		}
		if (request.getContactManagerFullRights() != null)
			user.setContactManagerFullRights(request.getContactManagerFullRights());
	}

	/**
	 * The user of a name: missing is USR001, unknown USR003.
	 */
	private SysUserProfile loadUser(String username) throws Exception {
		if (username == null || username.isBlank())
			throw new RestBadRequestException("USR001");
		SysUserProfile user;
		try {
			// A name without a row gives USR003; otherwise the profile is built on that ID and
			// then filled by load.
			user = new SysUserProfile(HelperService.getIDByCode("SYSTEMUSER", "USERNAME", "SYSTEMUSER_ID", username));
		} catch (ServerArchipelException e) {
			throw new RestPreconditionFailedException("USR003");
		}
		pdSysUserProfile.load(user);
		return user;
	}
}
