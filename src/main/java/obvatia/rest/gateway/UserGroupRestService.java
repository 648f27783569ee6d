/*
 * Manages user groups and their business-unit links: reads go to PDUserGroupRest, group rows to
 * PDUserGroup and links to PDBusinessUnitPerUserGroup. Names and codes are resolved through
 * getUserGroupID and getBusinessUnitID, which give a 400 for a blank value and a 412 for one
 * without a row. addUserGroup and addBusinessUnit share linkBusinessUnit, so both refuse a unit
 * that is already linked and record the current session user on each new link.
 */
package obvatia.rest.gateway;

import obvatia.bl.GenericService;
import obvatia.bl.HelperService;
import obvatia.bl.applicationaccess.UserGroup;
import obvatia.dal.applicationaccess.PDBusinessUnitPerUserGroup;
import obvatia.dal.applicationaccess.PDUserGroup;
import obvatia.dal.rest.PDUserGroupRest;
import obvatia.exceptions.ServerArchipelException;
import obvatia.rest.dtos.PaginableList;
import obvatia.rest.dtos.PaginationRequestParamDTO;
import obvatia.rest.dtos.gateway.AddUserGroupBusinessUnitRequestDTO;
import obvatia.rest.dtos.gateway.AddUserGroupRequestDTO;
import obvatia.rest.dtos.gateway.GatewayResponseDTO;
import obvatia.rest.dtos.gateway.UserGroupBusinessUnitDTO;
import obvatia.rest.dtos.gateway.UserGroupDTO;
import obvatia.rest.dtos.gateway.UserGroupMinInfoDTO;
import obvatia.rest.exception.gateway.RestBadRequestException;
import obvatia.rest.exception.gateway.RestPreconditionFailedException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class UserGroupRestService extends GenericService {

	@Autowired
	private PDUserGroupRest pdUserGroupRest;

	@Autowired
	private PDUserGroup pdUserGroup;

	@Autowired
	private PDBusinessUnitPerUserGroup pdBusinessUnitPerUserGroup;

	public PaginableList<UserGroupDTO> getUserGroups(PaginationRequestParamDTO paginationRequestParam) throws Exception {
		return pdUserGroupRest.getUserGroups(paginationRequestParam);
	}

	/**
	 * null when the group name is unknown.
	 */
	public UserGroupDTO getUserGroup(String groupName) throws Exception {
		return pdUserGroupRest.getUserGroup(groupName);
	}

	/**
	 * The group name must be new (UGR002); the business units sent are linked to the new group.
	 */
	public GatewayResponseDTO addUserGroup(AddUserGroupRequestDTO request) throws Exception {
		if (request.getGroupName() == null || request.getGroupName().isBlank())
			throw new RestBadRequestException("UGR001");
		try {
			HelperService.getIDByCode("USERGROUP", "GROUPNAME", "USERGROUP_ID", request.getGroupName());
			throw new RestPreconditionFailedException("UGR002");
		} catch (ServerArchipelException e) {
			// the name is free
		}
		UserGroup group = new UserGroup();
		group.setGroupName(request.getGroupName());
		setFields(group, request);
		// Linking comes after create because the links use group.getID(), the ID of the stored
		// group.
		pdUserGroup.create(group);
		if (request.getBusinessUnits() != null) {
			// A unit listed twice fails with UGR006 on its second turn, after the group and the
			// earlier links in this call were written.
			for (UserGroupBusinessUnitDTO businessUnit : request.getBusinessUnits())
				linkBusinessUnit(group.getID(), businessUnit.getBusinessUnitCode());
		}
		return new GatewayResponseDTO("OK");
	}

	/**
	 * Only the fields sent are changed; the business units stay.
	 */
	public GatewayResponseDTO modifyUserGroup(UserGroupDTO request) throws Exception {
		// A blank or unknown name fails here with UGR001 or UGR003, before anything is loaded.
		UserGroup group = new UserGroup(getUserGroupID(request.getGroupName()));
		pdUserGroup.load(group);
		setFields(group, request);
		pdUserGroup.store(group);
		return new GatewayResponseDTO("OK");
	}

	/**
	 * Removes the group with its business-unit links.
	 */
	public GatewayResponseDTO deleteUserGroup(UserGroupMinInfoDTO request) throws Exception {
		long userGroupID = getUserGroupID(request.getGroupName());
		// Links are removed before the group so that none is left referring to a group that is
		// gone.
		pdBusinessUnitPerUserGroup.removeAllBusinessUnits(userGroupID);
		pdUserGroup.remove(userGroupID);
		return new GatewayResponseDTO("OK");
	}

	public PaginableList<UserGroupBusinessUnitDTO> getBusinessUnits(PaginationRequestParamDTO paginationRequestParam, String groupName) throws Exception {
		return pdUserGroupRest.getBusinessUnits(paginationRequestParam, getUserGroupID(groupName));
	}

	public GatewayResponseDTO addBusinessUnit(AddUserGroupBusinessUnitRequestDTO request) throws Exception {
		linkBusinessUnit(getUserGroupID(request.getGroupName()), request.getBusinessUnitCode());
		return new GatewayResponseDTO("OK");
	}

	/**
	 * A business unit that is not linked to the group is UGR007.
	 */
	public GatewayResponseDTO deleteBusinessUnit(String groupName, String businessUnitCode) throws Exception {
		long userGroupID = getUserGroupID(groupName);
		// Resolving the unit first means an unknown code gives UGR005 before the link check. The
		// check itself goes by code, while the removal goes by ID.
		long businessUnitID = getBusinessUnitID(businessUnitCode);
		if (!pdBusinessUnitPerUserGroup.existsBusinessUnitDefinedForUserGroup(userGroupID, businessUnitCode))
			throw new RestPreconditionFailedException("UGR007");
		pdBusinessUnitPerUserGroup.removeBusinessUnit(userGroupID, businessUnitID);
		return new GatewayResponseDTO("OK");
	}

	private void setFields(UserGroup group, UserGroupDTO request) {
		if (request.getDescription() != null)
			group.setDescription(request.getDescription());
		if (request.getContactManagerActive() != null)
			group.setContactManagerActive(request.getContactManagerActive());
	}

	/**
	 * A business unit that is linked to the group already is UGR006.
	 */
	private void linkBusinessUnit(long userGroupID, String businessUnitCode) throws Exception {
		long businessUnitID = getBusinessUnitID(businessUnitCode);
		// Blank or unknown codes have already failed in getBusinessUnitID, with UGR004 or UGR005,
		// before this check.
		if (pdBusinessUnitPerUserGroup.existsBusinessUnitDefinedForUserGroup(userGroupID, businessUnitCode))
			throw new RestPreconditionFailedException("UGR006");
		// The ID of the session's user is stored with the link.
		pdBusinessUnitPerUserGroup.addBusinessUnit(userGroupID, businessUnitID, getSession().getSysUserProfile().getID());
	}

	/**
	 * The group of a name: missing is UGR001, unknown UGR003.
	 */
	private long getUserGroupID(String groupName) throws Exception {
		if (groupName == null || groupName.isBlank())
			throw new RestBadRequestException("UGR001");
		try {
			return HelperService.getIDByCode("USERGROUP", "GROUPNAME", "USERGROUP_ID", groupName);
		} catch (ServerArchipelException e) {
			throw new RestPreconditionFailedException("UGR003");
		}
	}

	/**
	 * The business unit of a code: missing is UGR004, unknown UGR005.
	 */
	private long getBusinessUnitID(String businessUnitCode) throws Exception {
		if (businessUnitCode == null || businessUnitCode.isBlank())
			throw new RestBadRequestException("UGR004");
		try {
			return HelperService.getIDByCode("BUSINESSUNIT", "CODE", "BUSINESSUNIT_ID", businessUnitCode);
		} catch (ServerArchipelException e) {
			throw new RestPreconditionFailedException("UGR005");
		}
	}
}
