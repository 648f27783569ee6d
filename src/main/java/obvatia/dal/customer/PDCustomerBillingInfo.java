/*
 * Sets single Y/N flags in a customer's CUSTOMERBILLINGINFO row with one merge statement. The
 * first change for a customer inserts the row, and later changes update it in place.
 */
package obvatia.dal.customer;

import java.sql.PreparedStatement;

import obvatia.bl.session.ServerSessionMgr;
import obvatia.dal.DbUtils;
import obvatia.dal.Transaction;
import obvatia.exceptions.ExceptionHandlerServer;
import obvatia.exceptions.ServerArchipelException;

import org.springframework.stereotype.Repository;

/**
 * The billing settings of a customer (CUSTOMERBILLINGINFO, one row per customer, written when first
 * set).
 */
@Repository
public class PDCustomerBillingInfo {

	public void updateFullPaymentOnDelivery(long customerID, boolean fullPaymentOnDelivery) throws ServerArchipelException {
		updateFlag("FULLPAYMENTONDELIVERY", customerID, fullPaymentOnDelivery);
	}

	public void updateCreditCardPortal(long customerID, boolean creditCardPortal) throws ServerArchipelException {
		updateFlag("CREDITCARDPORTAL", customerID, creditCardPortal);
	}

	/**
	 * column is spliced into the SQL text instead of bound, so it must be a real column name; only
	 * the two fixed names from the public methods reach it. A newly inserted row gets values only
	 * for this flag, the customer, the ID and the user.
	 */
	private void updateFlag(String column, long customerID, boolean value) throws ServerArchipelException {
		PreparedStatement stmt = null;
		try {
			// The casts give the three parameters their types inside the one-row source S, which
			// the merge then matches against the target on CUSTOMER_ID.
			stmt = Transaction.getConnection().prepareStatement("merge into CUSTOMERBILLINGINFO T using (select cast(? as BIGINT) CUSTOMER_ID, cast(? as CHAR(1)) FLAG, cast(? as BIGINT) SYSTEMUSER_ID) S"
					+ " on T.CUSTOMER_ID = S.CUSTOMER_ID"
					+ " when matched then update set " + column + " = S.FLAG, SYSTEMUSER_ID = S.SYSTEMUSER_ID, TIMESTAMP = CURRENT_TIMESTAMP"
					+ " when not matched then insert (CUSTOMERBILLINGINFO_ID, CUSTOMER_ID, " + column + ", SYSTEMUSER_ID)"
					+ " values (next value for SEQ_CUSTOMERBILLINGINFO, S.CUSTOMER_ID, S.FLAG, S.SYSTEMUSER_ID)");
			stmt.setLong(1, customerID);
			stmt.setString(2, value ? "Y" : "N");
			// The recorded user is taken from the current session, not from a parameter.
			stmt.setLong(3, ServerSessionMgr.getCurrentSysUserID());
			stmt.executeUpdate();
		} catch (Exception e) {
			ExceptionHandlerServer.handle(e);
		} finally {
			DbUtils.close(stmt);
		}
	}
}
