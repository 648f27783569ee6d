/*
 * Writes the opening and closing times of a delivery point for one day into
 * DELIVERYPOINTOPENINGHOUR with a single merge. The merge is keyed on delivery point and day, and
 * the current session user is recorded as the one who made the change.
 */
package obvatia.dal.customer;

import java.sql.PreparedStatement;
import java.sql.Time;

import obvatia.bl.customer.DeliveryPointOpeningHour;
import obvatia.bl.session.ServerSessionMgr;
import obvatia.dal.DbUtils;
import obvatia.dal.Transaction;
import obvatia.exceptions.ExceptionHandlerServer;
import obvatia.exceptions.ServerArchipelException;

import org.springframework.stereotype.Repository;

@Repository
public class PDDeliveryPointOpeningHour {

	/**
	 * Sets the hours of the delivery point on the day, adding its row when it has none.
	 */
	public void createOrUpdateInfoForWS(DeliveryPointOpeningHour openingHour, Time openingHours, Time closingHours) throws ServerArchipelException {
		PreparedStatement stmt = null;
		try {
			// The merge matches on the pair of DELIVERYPOINT_ID and DAY_ID, so a second call for
			// the same point and day overwrites both times and TIMESTAMP instead of adding a row.
			// New rows take their ID from SEQ_DELIVERYPOINTOPENINGHOUR.
			stmt = Transaction.getConnection().prepareStatement("merge into DELIVERYPOINTOPENINGHOUR T using (select cast(? as BIGINT) DELIVERYPOINT_ID, cast(? as BIGINT) DAY_ID, cast(? as TIME) OPENINGHOUR, cast(? as TIME) CLOSINGHOUR, cast(? as BIGINT) SYSTEMUSER_ID) S"
					+ " on T.DELIVERYPOINT_ID = S.DELIVERYPOINT_ID and T.DAY_ID = S.DAY_ID"
					+ " when matched then update set OPENINGHOUR = S.OPENINGHOUR, CLOSINGHOUR = S.CLOSINGHOUR, SYSTEMUSER_ID = S.SYSTEMUSER_ID, TIMESTAMP = CURRENT_TIMESTAMP"
					+ " when not matched then insert (DELIVERYPOINTOPENINGHOUR_ID, DELIVERYPOINT_ID, DAY_ID, OPENINGHOUR, CLOSINGHOUR, SYSTEMUSER_ID)"
					+ " values (next value for SEQ_DELIVERYPOINTOPENINGHOUR, S.DELIVERYPOINT_ID, S.DAY_ID, S.OPENINGHOUR, S.CLOSINGHOUR, S.SYSTEMUSER_ID)");
			int index = 1;
			// Only the IDs of openingHour's delivery point and day are used; the times come from
			// the separate parameters, not from the object.
			stmt.setLong(index++, openingHour.getDeliveryPoint().getID());
			stmt.setLong(index++, openingHour.getDay().getID());
			stmt.setTime(index++, openingHours);
			stmt.setTime(index++, closingHours);
			stmt.setLong(index, ServerSessionMgr.getCurrentSysUserID());
			stmt.executeUpdate();
		} catch (Exception e) {
			ExceptionHandlerServer.handle(e);
		} finally {
			DbUtils.close(stmt);
		}
	}
}
