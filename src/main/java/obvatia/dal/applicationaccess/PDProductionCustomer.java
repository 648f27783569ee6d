/*
 * Loads the production customer of a distribution point within a business unit, together with that
 * point's delivery point and department, in one joined query. Columns are read by a running index,
 * so the select list and the reads must keep the same order.
 */
package obvatia.dal.applicationaccess;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

import obvatia.bl.applicationaccess.ProductionCustomer;
import obvatia.bl.customer.DeliveryPoint;
import obvatia.bl.customer.Department;
import obvatia.bl.customer.DistributionPoint;
import obvatia.dal.DbUtils;
import obvatia.dal.Transaction;
import obvatia.exceptions.ExceptionHandlerServer;
import obvatia.exceptions.ServerArchipelException;

import org.springframework.stereotype.Repository;

@Repository
public class PDProductionCustomer {

	/**
	 * The PRODUCTIONCUSTOMER of the distribution point and business unit, with its distribution
	 * point, delivery point and department; null when there is none.
	 */
	public ProductionCustomer getProductionCustomer(long distributionPointID, long businessUnitID) throws ServerArchipelException {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			// The distribution point must exist because of the inner join; the delivery point and
			// department are left joins and come back as NULL when missing. If several rows match,
			// only the first one read is used.
			stmt = Transaction.getConnection().prepareStatement("select PC.PRODUCTIONCUSTOMER_ID, PC.INTERNALCUSTOMERNUMBER, PC.DIRECTLOAD, PC.PRINTUBSTICKER, "
					+ "DP.DISTRIBUTIONPOINT_ID, DP.DISTRIBUTIONPOINTNUMBER, DP.DESCRIPTION, DLP.DELIVERYPOINT_ID, DLP.CODE, DLP.DESCRIPTION, "
					+ "DEP.DEPARTMENT_ID, DEP.DEPARTMENTNUMBER, DEP.NAME "
					+ "from PRODUCTIONCUSTOMER PC join DISTRIBUTIONPOINT DP on DP.DISTRIBUTIONPOINT_ID = PC.DISTRIBUTIONPOINT_ID "
					+ "left join DELIVERYPOINT DLP on DLP.DELIVERYPOINT_ID = DP.DELIVERYPOINT_ID "
					+ "left join DEPARTMENT DEP on DEP.DEPARTMENT_ID = DP.DEPARTMENT_ID "
					+ "where PC.DISTRIBUTIONPOINT_ID = ? and PC.BUSINESSUNIT_ID = ?");
			stmt.setLong(1, distributionPointID);
			stmt.setLong(2, businessUnitID);
			rs = stmt.executeQuery();
			if (!rs.next())
				return null;
			int index = 1;
			ProductionCustomer productionCustomer = new ProductionCustomer(rs.getLong(index++));
			productionCustomer.setInternalCustomerNumber(rs.getLong(index++));
			productionCustomer.setDirectLoad("Y".equals(rs.getString(index++)));
			productionCustomer.setPrintUBSticker("Y".equals(rs.getString(index++)));
			DistributionPoint distributionPoint = new DistributionPoint(rs.getLong(index++));
			distributionPoint.setDistributionPointNumber(rs.getLong(index++));
			distributionPoint.setDescription(rs.getString(index++));
			// getLong gives 0 for NULL, so a missing delivery point leaves the distribution point
			// without one.
			long deliveryPointID = rs.getLong(index++);
			if (deliveryPointID != 0) {
				distributionPoint.setDeliveryPoint(new DeliveryPoint(deliveryPointID));
				distributionPoint.getDeliveryPoint().setCode(rs.getString(index));
				distributionPoint.getDeliveryPoint().setDescription(rs.getString(index + 1));
			}
			// The delivery point's code and description are read at index and index + 1 without
			// moving it, so index is moved past them here whether or not a delivery point was
			// found. From column 9 this puts index on 11, the department ID.
			index += 2;
			long departmentID = rs.getLong(index++);
			// The same rule as for the delivery point applies: ID 0 means no department, and its
			// number and name are skipped.
			if (departmentID != 0) {
				distributionPoint.setDepartment(new Department(departmentID));
				distributionPoint.getDepartment().setDepartmentNumber(rs.getLong(index++));
				distributionPoint.getDepartment().setName(rs.getString(index));
			}
			productionCustomer.setDistributionPoint(distributionPoint);
			return productionCustomer;
		} catch (Exception e) {
			ExceptionHandlerServer.handle(e);
		} finally {
			DbUtils.close(rs, stmt);
		}
		return null;
	}
}
