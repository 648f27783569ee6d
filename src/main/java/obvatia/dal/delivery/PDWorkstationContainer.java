/*
 * Stores and reads WORKSTATIONCONTAINER records, which tie a container to a workstation together
 * with the container's stay, distribution point and production queue. Every list read goes through
 * getWorkstationContainers, which appends a clause to SELECT and binds long parameters. read maps
 * that shared column layout onto a WorkstationContainer holding a bare Container and Workstation.
 * Content bundles are loaded only on request, through the injected PDContainerContentBundle.
 * Records whose stay differs from the container's current stay can be deleted per workstation.
 */
package obvatia.dal.delivery;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import obvatia.bl.applicationaccess.Workstation;
import obvatia.bl.delivery.Container;
import obvatia.bl.delivery.ContainerStay;
import obvatia.bl.delivery.WorkstationContainer;
import obvatia.dal.DbUtils;
import obvatia.dal.PersistenceDelegate;
import obvatia.dal.Transaction;
import obvatia.exceptions.ExceptionHandlerServer;
import obvatia.exceptions.ServerArchipelException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class PDWorkstationContainer extends PersistenceDelegate<WorkstationContainer> {

	/**
	 * The column order here fixes the positions read uses. The string ends with a space so that a
	 * where or join clause can follow directly.
	 */
	private static final String SELECT = "select WC.WORKSTATIONCONTAINER_ID, WC.DISTRIBUTIONPOINT_ID, WC.PRODUCTIONQUEUE_ID, WC.CREATIONTIMESTAMP, WC.SYSTEMUSER_ID, WC.TIMESTAMP, "
			+ "C.CONTAINER_ID, C.IDCODE, C.CONTAINERSTAY_ID, W.WORKSTATION_ID, W.CODE, W.PLANT_ID "
			+ "from WORKSTATIONCONTAINER WC join CONTAINER C on C.CONTAINER_ID = WC.CONTAINER_ID "
			+ "join WORKSTATION W on W.WORKSTATION_ID = WC.WORKSTATION_ID ";

	@Autowired
	private PDContainerContentBundle pdContainerContentBundle;

	public PDWorkstationContainer() {
		// Eight placeholders, which create binds in the order of the column list.
		CREATE = "insert into WORKSTATIONCONTAINER (WORKSTATIONCONTAINER_ID, WORKSTATION_ID, CONTAINER_ID, CONTAINERSTAY_ID, DISTRIBUTIONPOINT_ID, PRODUCTIONQUEUE_ID, CREATIONTIMESTAMP, SYSTEMUSER_ID) values (" + getParams(8) + ")";
		REMOVE = "delete from WORKSTATIONCONTAINER where WORKSTATIONCONTAINER_ID = ?";
		LOAD = SELECT + "where WC.WORKSTATIONCONTAINER_ID = ?";
	}

	@Override
	public long create(PreparedStatement stmt, WorkstationContainer obj, long sysUserID) throws Exception {
		// The ID comes from getTableNextID before any binding, so it can be written into the row
		// and then returned.
		long id = getTableNextID(Transaction.getConnection(), "WORKSTATIONCONTAINER");
		int index = 1;
		stmt.setLong(index++, id);
		stmt.setLong(index++, obj.getWorkstation().getID());
		stmt.setLong(index++, obj.getContainer().getID());
		// The container's current stay is stored with the row, and the stay-based matching and
		// deletion below depend on it. Workstation, container and stay must all be set.
		stmt.setLong(index++, obj.getContainer().getStay().getID());
		stmt.setLong(index++, obj.getDistributionPointID());
		stmt.setLong(index++, obj.getProductionQueueID());
		stmt.setTimestamp(index++, obj.getCreationTimestamp());
		stmt.setLong(index, sysUserID);
		stmt.executeUpdate();
		return id;
	}

	@Override
	public void loadInfo(PreparedStatement stmt, WorkstationContainer obj) throws Exception {
		ResultSet rs = null;
		try {
			rs = stmt.executeQuery();
			if (!rs.next())
				throw new SQLException("", "", ExceptionHandlerServer.NO_DATA_FOUND);
			read(rs, obj);
		} finally {
			DbUtils.close(rs);
		}
	}

	/**
	 * The containers not yet packed at the workstation, oldest first, with the bundles of their
	 * current stay when asked.
	 */
	public List<WorkstationContainer> getWorkstationContainersInProgress(long workstationID, boolean loadContainerContentBundles) throws ServerArchipelException {
		// Creation time puts the oldest first, and the ID breaks ties between rows created at the
		// same moment.
		List<WorkstationContainer> list = getWorkstationContainers("where WC.WORKSTATION_ID = ? and WC.PACKED = 'N' order by WC.CREATIONTIMESTAMP, WC.WORKSTATIONCONTAINER_ID", workstationID);
		// Costs one extra query per container, made only when bundles are asked for.
		if (loadContainerContentBundles)
			for (WorkstationContainer workstationContainer : list)
				workstationContainer.getContainer().setContainerContentBundles(
						pdContainerContentBundle.getContainerContentBundlesForContainer(workstationContainer.getContainer().getID()));
		return list;
	}

	/**
	 * The workstation container whose container holds the unique bundle in the same stay; null when
	 * there is none.
	 */
	public WorkstationContainer getWorkstationContainerByUniqueBundleID(long uniqueBundleID) throws ServerArchipelException {
		// The join requires the bundle to be in the workstation container's own stay, so a bundle
		// from an earlier stay of the same container does not match. With several matches, the
		// highest ID comes first and is returned.
		List<WorkstationContainer> list = getWorkstationContainers("join CONTAINERCONTENTBUNDLE CCB on CCB.CONTAINER_ID = WC.CONTAINER_ID and CCB.CONTAINERSTAY_ID = WC.CONTAINERSTAY_ID "
				+ "where CCB.UNIQUEBUNDLE_ID = ? order by WC.WORKSTATIONCONTAINER_ID desc", uniqueBundleID);
		return list.isEmpty() ? null : list.get(0);
	}

	/**
	 * The container's workstation container not yet packed at the workstation; null when there is
	 * none.
	 */
	public WorkstationContainer getWorkstationContainerInProgress(long containerID, long workstationID) throws ServerArchipelException {
		List<WorkstationContainer> list = getWorkstationContainers("where WC.CONTAINER_ID = ? and WC.WORKSTATION_ID = ? and WC.PACKED = 'N'", containerID, workstationID);
		// No order is given, so if several unpacked rows match, the one returned is not fixed.
		return list.isEmpty() ? null : list.get(0);
	}

	/**
	 * Deletes the workstation's containers whose stay is not the container's current one.
	 */
	public void removeWorkstationContainersWithWrongStay(long workstationID) throws ServerArchipelException {
		PreparedStatement stmt = null;
		try {
			// Each row's stay is compared with the container's current stay through a correlated
			// subquery. Where that stay is null, the comparison is unknown and the row is kept.
			stmt = Transaction.getConnection().prepareStatement("delete from WORKSTATIONCONTAINER WC where WC.WORKSTATION_ID = ? "
					+ "and WC.CONTAINERSTAY_ID <> (select C.CONTAINERSTAY_ID from CONTAINER C where C.CONTAINER_ID = WC.CONTAINER_ID)");
			stmt.setLong(1, workstationID);
			stmt.executeUpdate();
		} catch (Exception e) {
			ExceptionHandlerServer.handle(e);
		} finally {
			DbUtils.close(stmt);
		}
	}

	/**
	 * sqlWhere may hold joins and ordering as well as conditions. Its placeholders must all be
	 * longs and match values in number and order.
	 */
	private List<WorkstationContainer> getWorkstationContainers(String sqlWhere, long... values) throws ServerArchipelException {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		List<WorkstationContainer> list = new ArrayList<>();
		try {
			stmt = Transaction.getConnection().prepareStatement(SELECT + sqlWhere);
			for (int i = 0; i < values.length; i++)
				stmt.setLong(i + 1, values[i]);
			rs = stmt.executeQuery();
			while (rs.next()) {
				WorkstationContainer workstationContainer = new WorkstationContainer(rs.getLong(1));
				read(rs, workstationContainer);
				list.add(workstationContainer);
			}
		} catch (Exception e) {
			ExceptionHandlerServer.handle(e);
		} finally {
			DbUtils.close(rs, stmt);
		}
		return list;
	}

	private void read(ResultSet rs, WorkstationContainer workstationContainer) throws SQLException {
		// Starts at column 2 because the ID goes to the constructor. The next five columns belong
		// to the workstation container, then three to the container and three to the workstation.
		int index = 2;
		workstationContainer.setDistributionPointID(rs.getLong(index++));
		workstationContainer.setProductionQueueID(rs.getLong(index++));
		workstationContainer.setCreationTimestamp(rs.getTimestamp(index++));
		workstationContainer.setSystemUserID(rs.getLong(index++));
		workstationContainer.setTimestamp(rs.getTimestamp(index++));
		Container container = new Container(rs.getLong(index++));
		container.setIdCode(rs.getString(index++));
		container.setStay(new ContainerStay(rs.getLong(index++)));
		workstationContainer.setContainer(container);
		Workstation workstation = new Workstation(rs.getLong(index++));
		workstation.setCode(rs.getString(index++));
		workstation.setPlantID(rs.getLong(index));
		workstationContainer.setWorkstation(workstation);
	}
}
