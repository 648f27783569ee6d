package obvatia.dal.rest;

import java.util.List;

import obvatia.dal.DbUtils;
import obvatia.exceptions.ServerArchipelException;
import obvatia.rest.dtos.PaginableList;
import obvatia.rest.dtos.PaginationRequestParamDTO;
import obvatia.rest.dtos.gateway.ContactPersonFunctionTypeDTO;
import obvatia.rest.dtos.gateway.DescriptionTypeDTO;

import org.springframework.stereotype.Repository;

@Repository
public class PDContactPersonFunctionRest extends PDGatewayRest {

	/**
	 * A page of the contact-person functions with their descriptions, in one language or (null)
	 * in all.
	 */
	public PaginableList<ContactPersonFunctionTypeDTO> getAllContactPersonFunctionsForLanguageCode(String languageCode, PaginationRequestParamDTO page) throws ServerArchipelException {
		return getPage("select CONTACTPERSONFUNCTION_ID, CODE from CONTACTPERSONFUNCTION where TIMESTAMP >= ? and CONTACTPERSONFUNCTION_ID > ? "
				+ "order by CONTACTPERSONFUNCTION_ID limit ?", page, rs -> {
			ContactPersonFunctionTypeDTO function = new ContactPersonFunctionTypeDTO();
			function.setCode(rs.getString(2));
			function.setContactPersonFunctionDescription(getDescriptions("CONTACTPERSONFUNCTION", rs.getLong(1), languageCode));
			return function;
		});
	}

	/**
	 * The descriptions of a row of a code table from its TABLEDESC table, in every language or in
	 * one.
	 */
	static List<DescriptionTypeDTO> getDescriptions(String table, long id, String languageCode) throws ServerArchipelException {
		return DbUtils.query("select L.CODE, D.DESCRIPTION from " + table + "DESC D join LANGUAGE L on L.LANGUAGE_ID = D.LANGUAGE_ID "
				+ "where D." + table + "_ID = ? and (? is null or L.CODE = ?) order by L.CODE", rs -> {
			DescriptionTypeDTO description = new DescriptionTypeDTO();
			description.setLanguageCode(rs.getString(1));
			description.setDescription(rs.getString(2));
			return description;
		}, id, languageCode, languageCode);
	}
}
