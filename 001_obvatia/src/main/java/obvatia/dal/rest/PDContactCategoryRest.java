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
import obvatia.rest.dtos.gateway.ContactCategoryTypeDTO;

import org.springframework.stereotype.Repository;

@Repository
public class PDContactCategoryRest {

	/**
	 * A page of the contact categories with their default flag and descriptions, in one language or (null)
	 * in all.
	 */
	public PaginableList<ContactCategoryTypeDTO> getAllContactCategoriesForLanguageCode(String languageCode, PaginationRequestParamDTO page) throws ServerArchipelException {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		List<ContactCategoryTypeDTO> list = new ArrayList<>();
		long cursor = page.getCursor();
		try {
			stmt = Transaction.getConnection().prepareStatement("select CONTACTCATEGORY_ID, CODE, DEFAULTCATEGORY from CONTACTCATEGORY where TIMESTAMP >= ? and CONTACTCATEGORY_ID > ? "
					+ "order by CONTACTCATEGORY_ID limit ?");
			stmt.setTimestamp(1, page.getSinceTimestamp());
			stmt.setLong(2, page.getCursor());
			stmt.setInt(3, page.getLimit());
			rs = stmt.executeQuery();
			while (rs.next()) {
				cursor = rs.getLong(1);
				ContactCategoryTypeDTO category = new ContactCategoryTypeDTO();
				category.setCode(rs.getString(2));
				category.setDefaultContactCategory("Y".equals(rs.getString(3)));
				category.setDescriptions(PDContactPersonFunctionRest.getDescriptions("CONTACTCATEGORY", cursor, languageCode));
				list.add(category);
			}
		} catch (Exception e) {
			ExceptionHandlerServer.handle(e);
		} finally {
			DbUtils.close(rs, stmt);
		}
		return new PaginableList<>(list, cursor, "OK");
	}
}
