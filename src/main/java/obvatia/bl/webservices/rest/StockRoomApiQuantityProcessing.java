package obvatia.bl.webservices.rest;

import obvatia.bl.HelperService;
import obvatia.bl.session.ServerSessionMgr;
import obvatia.dal.DbUtils;
import obvatia.exceptions.ServerArchipelException;

import org.springframework.stereotype.Service;

/**
 * Stock figures that the stockroom system reports: the quantity on hand at a location of a
 * stockroom (STOCKROOMSTOCK) and the minimum stock of a stockroom (STOCKROOMMINIMUMSTOCK), each per
 * product and size. A stockroom, product, size or quality grade code that is not there answers
 * NOT_FOUND and writes nothing.
 */
@Service
public class StockRoomApiQuantityProcessing {

	/**
	 * Sets the quantity on hand of a product, size and quality grade at an area, row and location of
	 * a stockroom.
	 */
	public RestApiStatusCode processStockQuantity(String stockroomCode, String area, String row, String location,
			String productCode, String sizeCode, String qualityGradeCode, Long quantity) throws ServerArchipelException {
		long[] ids = getIDs(stockroomCode, productCode, sizeCode, qualityGradeCode);
		if (ids == null) {
			return RestApiStatusCode.NOT_FOUND;
		}
		upsert("update STOCKROOMSTOCK set QUANTITY = ?, SYSTEMUSER_ID = ?, TIMESTAMP = CURRENT_TIMESTAMP where STOCKROOM_ID = ? and PRODUCT_ID = ? and SIZE_ID = ? and QUALITYGRADE_ID = ? and STOCKROOMAREA = ? and STOCKROOMROW = ? and STOCKROOMLOCATION = ?",
				"insert into STOCKROOMSTOCK (QUANTITY, SYSTEMUSER_ID, STOCKROOM_ID, PRODUCT_ID, SIZE_ID, QUALITYGRADE_ID, STOCKROOMAREA, STOCKROOMROW, STOCKROOMLOCATION, STOCKROOMSTOCK_ID) values (?, ?, ?, ?, ?, ?, ?, ?, ?, next value for SEQ_STOCKROOMSTOCK)",
				quantity, ServerSessionMgr.getCurrentSysUserID(), ids[0], ids[1], ids[2], ids[3], area, row, location);
		return RestApiStatusCode.OK;
	}

	/**
	 * Sets the minimum stock of a product and size in a stockroom.
	 */
	public RestApiStatusCode updateMinimumStockQuantity(String stockroomCode, String productCode, String sizeCode, Long minimumQuantity) throws ServerArchipelException {
		long[] ids = getIDs(stockroomCode, productCode, sizeCode, null);
		if (ids == null) {
			return RestApiStatusCode.NOT_FOUND;
		}
		upsert("update STOCKROOMMINIMUMSTOCK set MINIMUMQUANTITY = ?, SYSTEMUSER_ID = ?, TIMESTAMP = CURRENT_TIMESTAMP where STOCKROOM_ID = ? and PRODUCT_ID = ? and SIZE_ID = ?",
				"insert into STOCKROOMMINIMUMSTOCK (MINIMUMQUANTITY, SYSTEMUSER_ID, STOCKROOM_ID, PRODUCT_ID, SIZE_ID, STOCKROOMMINIMUMSTOCK_ID) values (?, ?, ?, ?, ?, next value for SEQ_STOCKROOMMINIMUMSTOCK)",
				minimumQuantity, ServerSessionMgr.getCurrentSysUserID(), ids[0], ids[1], ids[2]);
		return RestApiStatusCode.OK;
	}

	/**
	 * The IDs of the stockroom, product, size and (when a code is given) quality grade; null when
	 * one of them is not there.
	 */
	private long[] getIDs(String stockroomCode, String productCode, String sizeCode, String qualityGradeCode) {
		try {
			return new long[] { HelperService.getIDByCode("STOCKROOM", "CODE", "STOCKROOM_ID", stockroomCode),
					HelperService.getIDByCode("PRODUCT", "CODE", "PRODUCT_ID", productCode),
					HelperService.getIDByCode("SIZE", "CODE", "SIZE_ID", sizeCode),
					qualityGradeCode == null ? 0 : HelperService.getIDByCode("QUALITYGRADE", "CODE", "QUALITYGRADE_ID", qualityGradeCode) };
		} catch (ServerArchipelException e) {
			return null;
		}
	}

	/**
	 * Runs the update and, when it finds no row, the insert, both with the same values.
	 */
	private void upsert(String update, String insert, Object... values) throws ServerArchipelException {
		if (DbUtils.update(update, values) == 0) {
			DbUtils.update(insert, values);
		}
	}
}
