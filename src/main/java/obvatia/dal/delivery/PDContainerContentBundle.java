/*
 * Links unique bundles to a container in CONTAINERCONTENTBUNDLE, each link tied to one stay of
 * that container. Because every link records the stay it was made in, the listing can show only
 * links of the container's current stay. The same record lets the cleanup delete links left from
 * earlier stays for the containers at a workstation. New links are written through the base
 * class's CREATE statement and removed one at a time through REMOVE.
 */
package obvatia.dal.delivery;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import obvatia.bl.delivery.ContainerContentBundle;
import obvatia.bl.scan.UniqueBundle;
import obvatia.dal.DbUtils;
import obvatia.dal.PersistenceDelegate;
import obvatia.dal.Transaction;
import obvatia.exceptions.ExceptionHandlerServer;
import obvatia.exceptions.ServerArchipelException;

import org.springframework.stereotype.Repository;

@Repository
public class PDContainerContentBundle extends PersistenceDelegate<ContainerContentBundle> {

	public PDContainerContentBundle() {
		// The ID comes first in this column list, so create binds it as parameter 1.
		CREATE = "insert into CONTAINERCONTENTBUNDLE (CONTAINERCONTENTBUNDLE_ID, CONTAINER_ID, CONTAINERSTAY_ID, UNIQUEBUNDLE_ID, CREATIONTIMESTAMP, SYSTEMUSER_ID) values (" + getParams(6) + ")";
		REMOVE = "delete from CONTAINERCONTENTBUNDLE where CONTAINERCONTENTBUNDLE_ID = ?";
	}

	@Override
	public long create(PreparedStatement stmt, ContainerContentBundle obj, long sysUserID) throws Exception {
		// The key is obtained before any binding because it is the first parameter and is also the
		// return value.
		long id = getTableNextID(Transaction.getConnection(), "CONTAINERCONTENTBUNDLE");
		int index = 1;
		stmt.setLong(index++, id);
		stmt.setLong(index++, obj.getContainer().getID());
		// The stored stay is the one on the object. Once the container moves to another stay, this
		// link no longer appears in getContainerContentBundlesForContainer and is deleted by
		// removeContainerContentBundlesWithWrongStay.
		stmt.setLong(index++, obj.getStay().getID());
		stmt.setLong(index++, obj.getUniqueBundle().getID());
		stmt.setTimestamp(index++, obj.getCreationTimestamp());
		stmt.setLong(index, sysUserID);
		stmt.executeUpdate();
		return id;
	}

	/**
	 * The bundles in the container during its current stay, oldest first.
	 */
	public List<ContainerContentBundle> getContainerContentBundlesForContainer(long containerID) throws ServerArchipelException {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		List<ContainerContentBundle> list = new ArrayList<>();
		try {
			// Joining on both CONTAINER_ID and CONTAINERSTAY_ID keeps only links of the current
			// stay, and a container whose stay is NULL matches none. Ties in CREATIONTIMESTAMP are
			// ordered by link ID.
			stmt = Transaction.getConnection().prepareStatement("select CCB.CONTAINERCONTENTBUNDLE_ID, CCB.CREATIONTIMESTAMP, UB.UNIQUEBUNDLE_ID, UB.IDCODE, UB.PRODUCT_ID, UB.QUANTITY "
					+ "from CONTAINERCONTENTBUNDLE CCB join CONTAINER C on C.CONTAINER_ID = CCB.CONTAINER_ID and C.CONTAINERSTAY_ID = CCB.CONTAINERSTAY_ID "
					+ "join UNIQUEBUNDLE UB on UB.UNIQUEBUNDLE_ID = CCB.UNIQUEBUNDLE_ID "
					+ "where CCB.CONTAINER_ID = ? order by CCB.CREATIONTIMESTAMP, CCB.CONTAINERCONTENTBUNDLE_ID");
			stmt.setLong(1, containerID);
			rs = stmt.executeQuery();
			while (rs.next()) {
				int index = 1;
				// Each row gives a link with its creation time and a UniqueBundle holding ID code,
				// product ID and quantity; container and stay are not set on the link.
				ContainerContentBundle containerContentBundle = new ContainerContentBundle(rs.getLong(index++));
				containerContentBundle.setCreationTimestamp(rs.getTimestamp(index++));
				UniqueBundle uniqueBundle = new UniqueBundle(rs.getLong(index++));
				uniqueBundle.setIdCode(rs.getString(index++));
				uniqueBundle.setProductID(rs.getLong(index++));
				uniqueBundle.setQuantity(rs.getInt(index));
				containerContentBundle.setUniqueBundle(uniqueBundle);
				list.add(containerContentBundle);
			}
		} catch (Exception e) {
			ExceptionHandlerServer.handle(e);
		} finally {
			DbUtils.close(rs, stmt);
		}
		// If an exception was caught and handle returned, the rows read so far are returned.
		return list;
	}

	/**
	 * Deletes the bundle links of the containers at the workstation whose stay is not the
	 * container's current one.
	 */
	public void removeContainerContentBundlesWithWrongStay(long workstationID) throws ServerArchipelException {
		// The statement runs on the current transaction's connection; only the statement is closed
		// below.
		Connection con = Transaction.getConnection();
		PreparedStatement stmt = null;
		try {
			// The subquery compares each link with its own container's current stay. For example,
			// a container at the workstation now in stay 9 loses its links of stays 4 and 7 but
			// keeps those of 9. Where the current stay is NULL the comparison is unknown, so those
			// links are kept.
			stmt = con.prepareStatement("delete from CONTAINERCONTENTBUNDLE CCB where CCB.CONTAINER_ID in "
					+ "(select WC.CONTAINER_ID from WORKSTATIONCONTAINER WC where WC.WORKSTATION_ID = ?) "
					+ "and CCB.CONTAINERSTAY_ID <> (select C.CONTAINERSTAY_ID from CONTAINER C where C.CONTAINER_ID = CCB.CONTAINER_ID)");
			stmt.setLong(1, workstationID);
			stmt.executeUpdate();
		} catch (Exception e) {
			ExceptionHandlerServer.handle(e);
		} finally {
			DbUtils.close(stmt);
		}
	}
}
