/*
 * Reads, adds and changes finishing methods for the gateway. Pages and lookups by code share
 * readFinishingMethod. Writes go through execute, with the active flag converted by toFlag and the
 * current system user taken from getSysUserID.
 */
package obvatia.dal.rest;

import java.sql.ResultSet;
import java.sql.SQLException;

import obvatia.exceptions.ServerArchipelException;
import obvatia.rest.dtos.PaginableList;
import obvatia.rest.dtos.PaginationRequestParamDTO;
import obvatia.rest.dtos.gateway.FinishingMethodTypeDTO;

import org.springframework.stereotype.Repository;

/**
 * Finishing methods (FINISHINGMETHOD).
 */
@Repository
public class PDFinishingMethodRest extends PDGatewayRest {

	public PaginableList<FinishingMethodTypeDTO> getFinishingMethods(PaginationRequestParamDTO page) throws ServerArchipelException {
		// Pages are keyed on FINISHINGMETHOD_ID and sized with "fetch first ? rows only" instead
		// of limit.
		return getPage("select FINISHINGMETHOD_ID, CODE, DESCRIPTION, ACTIVE from FINISHINGMETHOD where TIMESTAMP >= ? and FINISHINGMETHOD_ID > ? order by FINISHINGMETHOD_ID fetch first ? rows only", page, this::readFinishingMethod);
	}

	public FinishingMethodTypeDTO getFinishingMethodByCode(String code) throws ServerArchipelException {
		return getOne("select FINISHINGMETHOD_ID, CODE, DESCRIPTION, ACTIVE from FINISHINGMETHOD where CODE = ?", this::readFinishingMethod, code);
	}

	public void addFinishingMethod(FinishingMethodTypeDTO finishingMethod) throws ServerArchipelException {
		// The insert takes its ID from SEQ_FINISHINGMETHOD itself. coalesce stores 'Y' when the
		// bound flag is null, so a method given no active value starts out active.
		execute("insert into FINISHINGMETHOD (FINISHINGMETHOD_ID, CODE, DESCRIPTION, ACTIVE, SYSTEMUSER_ID, TIMESTAMP) values (next value for SEQ_FINISHINGMETHOD, ?, ?, coalesce(?, 'Y'), ?, CURRENT_TIMESTAMP)",
				finishingMethod.getCode(), finishingMethod.getDescription(), toFlag(finishingMethod.getActive()), getSysUserID());
	}

	/**
	 * Overwrites the fields that are given; answers the number of rows changed (0: unknown code).
	 */
	public int modifyFinishingMethod(FinishingMethodTypeDTO finishingMethod) throws ServerArchipelException {
		// coalesce keeps the stored description or flag for each null argument. The row is found
		// by CODE, so the code itself cannot be changed here.
		return execute("update FINISHINGMETHOD set DESCRIPTION = coalesce(?, DESCRIPTION), ACTIVE = coalesce(?, ACTIVE), SYSTEMUSER_ID = ?, TIMESTAMP = CURRENT_TIMESTAMP where CODE = ?",
				finishingMethod.getDescription(), toFlag(finishingMethod.getActive()), getSysUserID(), finishingMethod.getCode());
	}

	private FinishingMethodTypeDTO readFinishingMethod(ResultSet rs) throws SQLException {
		FinishingMethodTypeDTO finishingMethod = new FinishingMethodTypeDTO();
		finishingMethod.setCode(rs.getString(2));
		finishingMethod.setDescription(rs.getString(3));
		finishingMethod.setActive(fromFlag(rs.getString(4)));
		return finishingMethod;
	}
}
