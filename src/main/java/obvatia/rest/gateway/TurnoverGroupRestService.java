/*
 * Lists, reads, adds and updates turnover groups. Reads come from PDTurnoverGroupRest, while
 * writes build or load a TurnoverGroup and save it through PDTurnoverGroup. Codes are resolved
 * with HelperService.getIDByCode, where a ServerArchipelException means the code has no row. The
 * shared setFields copies only non-null description and active values, so both add and update
 * leave fields that were not sent as they were.
 */
package obvatia.rest.gateway;

import obvatia.bl.GenericService;
import obvatia.bl.HelperService;
import obvatia.bl.billing.TurnoverGroup;
import obvatia.dal.billing.PDTurnoverGroup;
import obvatia.dal.rest.PDTurnoverGroupRest;
import obvatia.exceptions.ServerArchipelException;
import obvatia.rest.dtos.PaginableList;
import obvatia.rest.dtos.PaginationRequestParamDTO;
import obvatia.rest.dtos.gateway.GatewayResponseDTO;
import obvatia.rest.dtos.gateway.TurnoverGroupDTO;
import obvatia.rest.exception.gateway.RestBadRequestException;
import obvatia.rest.exception.gateway.RestPreconditionFailedException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class TurnoverGroupRestService extends GenericService {

	@Autowired
	private PDTurnoverGroupRest pdTurnoverGroupRest;

	@Autowired
	private PDTurnoverGroup pdTurnoverGroup;

	public PaginableList<TurnoverGroupDTO> getTurnoverGroups(PaginationRequestParamDTO paginationRequestParam) throws Exception {
		return pdTurnoverGroupRest.getTurnoverGroups(paginationRequestParam);
	}

	/**
	 * null when the code is unknown.
	 */
	public TurnoverGroupDTO getTurnoverGroupByCode(String turnoverGroupCode) throws Exception {
		return pdTurnoverGroupRest.getTurnoverGroup(turnoverGroupCode);
	}

	/**
	 * The code must be new (TOG002); a missing active flag means active.
	 */
	public GatewayResponseDTO addTurnoverGroup(TurnoverGroupDTO request) throws Exception {
		if (request.getCode() == null || request.getCode().isBlank())
			throw new RestBadRequestException("TOG001");
		try {
			// A normal return means the code is taken; a free code ends in the empty catch and
			// creation goes on.
			HelperService.getIDByCode("TURNOVERGROUP", "CODE", "TURNOVERGROUP_ID", request.getCode());
			throw new RestPreconditionFailedException("TOG002");
		} catch (ServerArchipelException e) {
			// the code is free
		}
		TurnoverGroup group = new TurnoverGroup();
		group.setCode(request.getCode());
		// This is set before setFields, so active stays true unless the request sends false.
		group.setActive(true);
		setFields(group, request);
		pdTurnoverGroup.create(group);
		return new GatewayResponseDTO("OK");
	}

	/**
	 * Only the fields sent are changed; an unknown code is TOG003.
	 */
	public GatewayResponseDTO updateTurnoverGroup(TurnoverGroupDTO request) throws Exception {
		if (request.getCode() == null || request.getCode().isBlank())
			throw new RestBadRequestException("TOG001");
		TurnoverGroup group;
		try {
			group = new TurnoverGroup(HelperService.getIDByCode("TURNOVERGROUP", "CODE", "TURNOVERGROUP_ID", request.getCode()));
		} catch (ServerArchipelException e) {
			throw new RestPreconditionFailedException("TOG003");
		}
		// Loading before setFields keeps the stored values of every field the request leaves null.
		pdTurnoverGroup.load(group);
		setFields(group, request);
		pdTurnoverGroup.store(group);
		return new GatewayResponseDTO("OK");
	}

	private void setFields(TurnoverGroup group, TurnoverGroupDTO request) {
		if (request.getDescription() != null)
			group.setDescription(request.getDescription());
		if (request.getActive() != null)
			group.setActive(request.getActive());
	}
}
