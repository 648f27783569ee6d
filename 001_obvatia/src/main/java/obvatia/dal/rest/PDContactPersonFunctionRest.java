package obvatia.dal.rest;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import obvatia.dal.DbUtils;
import obvatia.dal.Transaction;
import obvatia.exceptions.ExceptionHandlerServer;
import obvatia.exceptions.ServerArchipelException;
import obvatia.rest.dtos.PaginableList;
import obvatia.rest.dtos.PaginationRequestParamDTO;
import obvatia.rest.dtos.gateway.ContactPersonFunctionTypeDTO;
import obvatia.rest.dtos.gateway.DescriptionTypeDTO;

import org.springframework.stereotype.Repository;

@Repository
public class PDContactPersonFunctionRest {

	/**
	 * A page of the contact-person functions with their descriptions, in one language or (null)
	 * in all.
	 */
	public PaginableList<ContactPersonFunctionTypeDTO> getAllContactPersonFunctionsForLanguageCode(String languageCode, PaginationRequestParamDTO page) throws ServerArchipelException {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		List<ContactPersonFunctionTypeDTO> list = new ArrayList<>();
		long cursor = page.getCursor();
		try {
			stmt = Transaction.getConnection().prepareStatement("select CONTACTPERSONFUNCTION_ID, CODE from CONTACTPERSONFUNCTION where TIMESTAMP >= ? and CONTACTPERSONFUNCTION_ID > ? "
					+ "order by CONTACTPERSONFUNCTION_ID limit ?");
			stmt.setTimestamp(1, page.getSinceTimestamp());
			stmt.setLong(2, page.getCursor());
			stmt.setInt(3, page.getLimit());
			rs = stmt.executeQuery();
			while (rs.next()) {
				cursor = rs.getLong(1);
				ContactPersonFunctionTypeDTO function = new ContactPersonFunctionTypeDTO();
				function.setCode(rs.getString(2));
				function.setContactPersonFunctionDescription(getDescriptions("CONTACTPERSONFUNCTION", cursor, languageCode));
				list.add(function);
			}
		} catch (Exception e) {
			ExceptionHandlerServer.handle(e);
		} finally {
			DbUtils.close(rs, stmt);
		}
		return new PaginableList<>(list, cursor, "OK");
	}

	/**
	 * The descriptions of a row of a code table from its TABLEDESC table, in every language or in
	 * one.
	 */
	static List<DescriptionTypeDTO> getDescriptions(String table, long id, String languageCode) throws Exception {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		List<DescriptionTypeDTO> list = new ArrayList<>();
		try {
			stmt = Transaction.getConnection().prepareStatement("select L.CODE, D.DESCRIPTION from " + table + "DESC D join LANGUAGE L on L.LANGUAGE_ID = D.LANGUAGE_ID "
					+ "where D." + table + "_ID = ? and (? is null or L.CODE = ?) order by L.CODE");
			stmt.setLong(1, id);
			stmt.setString(2, languageCode);
			stmt.setString(3, languageCode);
			rs = stmt.executeQuery();
			while (rs.next()) {
				DescriptionTypeDTO description = new DescriptionTypeDTO();
				description.setLanguageCode(rs.getString(1));
				description.setDescription(rs.getString(2));
				list.add(description);
			}
		} finally {
			DbUtils.close(rs, stmt);
		}
		return list;
	}
}
