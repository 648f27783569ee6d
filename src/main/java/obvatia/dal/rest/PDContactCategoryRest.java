/*
 * Reads contact categories for the gateway one page at a time. Rows are ordered and filtered by
 * CONTACTCATEGORY_ID greater than a key, with TIMESTAMP as the since filter and limit as the page
 * size.
 */
package obvatia.dal.rest;

import obvatia.exceptions.ServerArchipelException;
import obvatia.rest.dtos.PaginableList;
import obvatia.rest.dtos.PaginationRequestParamDTO;
import obvatia.rest.dtos.gateway.ContactCategoryTypeDTO;

import org.springframework.stereotype.Repository;

@Repository
public class PDContactCategoryRest extends PDGatewayRest {

	/**
	 * A page of the contact categories with their default flag and descriptions, in one language or (null)
	 * in all.
	 */
	public PaginableList<ContactCategoryTypeDTO> getAllContactCategoriesForLanguageCode(String languageCode, PaginationRequestParamDTO page) throws ServerArchipelException {
		return getPage("select CONTACTCATEGORY_ID, CODE, DEFAULTCATEGORY from CONTACTCATEGORY where TIMESTAMP >= ? and CONTACTCATEGORY_ID > ? "
				+ "order by CONTACTCATEGORY_ID limit ?", page, rs -> {
			ContactCategoryTypeDTO category = new ContactCategoryTypeDTO();
			category.setCode(rs.getString(2));
			// Only "Y" in DEFAULTCATEGORY marks the default category; any other value or NULL
			// means it is not the default.
			category.setDefaultContactCategory("Y".equals(rs.getString(3)));
			// Column 1, the category ID, is used only to fetch that category's CONTACTCATEGORYDESC
			// rows, which costs one extra query per category on the page.
			category.setDescriptions(PDContactPersonFunctionRest.getDescriptions("CONTACTCATEGORY", rs.getLong(1), languageCode));
			return category;
		});
	}
}
