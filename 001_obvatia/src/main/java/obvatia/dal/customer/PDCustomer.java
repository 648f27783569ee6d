package obvatia.dal.customer;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import obvatia.bl.customer.Country;
import obvatia.bl.customer.Customer;
import obvatia.dal.DbUtils;
import obvatia.dal.PersistenceDelegate;

import org.springframework.stereotype.Repository;

@Repository
public class PDCustomer extends PersistenceDelegate<Customer> {

	public PDCustomer() {
		LOAD = "select CUSTOMER_ID, CUSTOMERNUMBER, COUNTRY_ID, DATEACTIVE, DATEINACTIVE, SYSTEMUSER_ID, TIMESTAMP from CUSTOMER where CUSTOMER_ID = ?";
	}

	@Override
	public void loadInfo(PreparedStatement stmt, Customer obj) throws Exception {
		ResultSet rs = null;
		try {
			rs = stmt.executeQuery();
			if (!rs.next())
				throw new SQLException("", "", 1403);
			int index = 2;
			obj.setNumber(rs.getLong(index++));
			obj.setCountry(new Country(rs.getLong(index++)));
			obj.setDateActive(rs.getDate(index++));
			obj.setDateInactive(rs.getDate(index++));
			obj.setSystemUserID(rs.getLong(index++));
			obj.setTimestamp(rs.getTimestamp(index));
		} finally {
			DbUtils.close(rs);
		}
	}
}
