/*
 * Fills a Customer from its CUSTOMER row, using the LOAD statement that the PersistenceDelegate
 * base runs and passes to loadInfo.
 */
package obvatia.dal.customer;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import obvatia.bl.customer.Country;
import obvatia.bl.customer.Customer;
import obvatia.dal.DbUtils;
import obvatia.dal.PersistenceDelegate;
import obvatia.exceptions.ExceptionHandlerServer;

import org.springframework.stereotype.Repository;

@Repository
public class PDCustomer extends PersistenceDelegate<Customer> {

	public PDCustomer() {
		LOAD = "select CUSTOMERNUMBER, DEBTOR_ID, COUNTRY_ID, DATEACTIVE, DATEINACTIVE, SYSTEMUSER_ID, TIMESTAMP from CUSTOMER where CUSTOMER_ID = ?";
	}

	@Override
	public void loadInfo(PreparedStatement stmt, Customer customer) throws Exception {
		ResultSet rs = null;
		try {
			rs = stmt.executeQuery();
			// No row raises an SQLException carrying NO_DATA_FOUND before any field of the
			// customer is touched.
			if (!rs.next())
				throw new SQLException("", "", ExceptionHandlerServer.NO_DATA_FOUND);
			int index = 1;
			customer.setNumber(rs.getLong(index++));
			// The debtor is another Customer given by ID; wasNull keeps a NULL DEBTOR_ID from
			// becoming a customer with ID 0.
			long debtorID = rs.getLong(index++);
			customer.setDebtor(rs.wasNull() ? null : new Customer(debtorID));
			customer.setCountry(new Country(rs.getLong(index++)));
			customer.setDateActive(rs.getDate(index++));
			customer.setDateInactive(rs.getDate(index++));
			customer.setSystemUserID(rs.getLong(index++));
			customer.setTimestamp(rs.getTimestamp(index));
		} finally {
			// Only the result set is closed; the statement belongs to the caller.
			DbUtils.close(rs);
		}
	}
}
