/*
 * Maps rows of the UNIQUEITEMIMAGE table to UniqueItemImage objects within the inherited
 * persistence framework. The constructor gives the base class its insert, update, delete,
 * single-row select and locking select strings. create, store and loadInfo receive prepared
 * statements and bind parameters and read columns in exactly the order those strings list them.
 * getCollection and getNumberOfImages open their own statements on the connection held by
 * Transaction. Linked UniqueItemLink, Image and Scan objects are built holding only their IDs, and
 * loadDetails fills in the image.
 */
package obvatia.dal.scan;

import obvatia.bl.PersistentObject;
import obvatia.bl.garment.Image;
import obvatia.bl.scan.Scan;
import obvatia.bl.scan.UniqueItemImage;
import obvatia.bl.scan.UniqueItemLink;
import obvatia.dal.DbUtils;
import obvatia.dal.PersistenceDelegate;
import obvatia.dal.Transaction;
import obvatia.exceptions.ExceptionHandlerServer;
import obvatia.exceptions.ServerArchipelException;
import obvatia.util.SelectionCriteria;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class PDUniqueItemImage extends PersistenceDelegate<UniqueItemImage> {

    /**
     * Each string set here fixes the parameter and column order that create, store and loadInfo
     * rely on, so a changed column list needs a matching change in the bind or read sequence.
     */
    public PDUniqueItemImage() {
	CREATE = getSQLInsert();
	STORE = getSQLUpdate();
	REMOVE = getSQLDelete();
	LOAD = getSQLSelectOneRecord();
	LOCK_AND_GET_UPD_INFO = getLockAndGetUpdateInfo();
    }

    @Override
    public List<UniqueItemImage> getCollection(SelectionCriteria sc) throws ServerArchipelException {
	Connection con = Transaction.getConnection();
	PreparedStatement stmt = null;
	ResultSet rs = null;
	List<UniqueItemImage> list = null;
	try {
	    // The always-true 0=0 lets a filter built from the selection criteria be appended with a
	    // plain AND.
	    String sqlStatement = " select UNIQUEITEMIMAGE_ID, UNIQUEITEM_LINK_ID, IMAGE_ID, SCAN_ID, SYSTEMUSER_ID, TIMESTAMP " + " from UNIQUEITEMIMAGE " + " where 0=0";
	    String sqlWhere = getSQLWhere(sc);
	    if (sqlWhere != null) {
		sqlStatement = sqlStatement.concat(" AND " + sqlWhere);
	    }
	    stmt = con.prepareStatement(sqlStatement);
	    // Variables are bound only when a filter was produced, because the bare query has no
	    // placeholders.
	    if (sqlWhere != null) {
		doBindVariables(stmt, sc);
	    }
	    rs = stmt.executeQuery();
	    // The fetch size only sets the list's starting capacity and does not limit how many rows
	    // are read.
	    list = new ArrayList<>(rs.getFetchSize());
	    UniqueItemImage uniqueItemImage = null;
	    while (rs.next()) {
		int index = 1;
		uniqueItemImage = new UniqueItemImage(rs.getLong(index++));
		uniqueItemImage.setUniqueItemLink(new UniqueItemLink(rs.getLong(index++)));
		uniqueItemImage.setImage(new Image(rs.getLong(index++)));
		// getLong returns 0 for SQL NULL, so wasNull tells a missing scan apart from an ID of 0; a
		// row without a scan gets a null Scan rather than Scan(0).
		long scanID = rs.getLong(index++);
		if (rs.wasNull()) {
		    uniqueItemImage.setScan(null);
		} else {
		    uniqueItemImage.setScan(new Scan(scanID));
		}
		uniqueItemImage.setSystemUserID(rs.getLong(index++));
		uniqueItemImage.setTimestamp(rs.getTimestamp(index++));
		list.add(uniqueItemImage);
	    }
	} catch (Exception e) {
	    ExceptionHandlerServer.handle(e);
	} finally {
	    try {
		DbUtils.close(rs, stmt);
	    } catch (Exception e) {
		ExceptionHandlerServer.handle(e);
	    }
	}
	return list;
    }

    @Override
    public void loadInfo(PreparedStatement stmt, UniqueItemImage po) throws Exception {
	// index binds the ID as parameter 1 and is then 2, so reading starts at column 2
	// (UNIQUEITEM_LINK_ID) and skips the ID the object already holds.
	int index = 1;
	UniqueItemImage uniqueItemImage = po;
	ResultSet rs = null;
	try {
	    stmt.setLong(index++, uniqueItemImage.getID());
	    rs = stmt.executeQuery();
	    // A missing row raises an SQLException carrying the NO_DATA_FOUND code, and no field of
	    // the object is changed.
	    if (!rs.next()) {
		throw new SQLException("", "", ExceptionHandlerServer.NO_DATA_FOUND);
	    }
	    uniqueItemImage.setUniqueItemLink(new UniqueItemLink(rs.getLong(index++)));
	    uniqueItemImage.setImage(new Image(rs.getLong(index++)));
	    long scanID = rs.getLong(index++);
	    if (rs.wasNull()) {
		uniqueItemImage.setScan(null);
	    } else {
		uniqueItemImage.setScan(new Scan(scanID));
	    }
	    uniqueItemImage.setSystemUserID(rs.getLong(index++));
	    uniqueItemImage.setTimestamp(rs.getTimestamp(index++));
	} finally {
	    DbUtils.close(rs);
	}
    }

    @Override
    public void loadDetails(UniqueItemImage po) throws ServerArchipelException {
	UniqueItemImage uniqueItemImage = po;
	// Only the image is loaded in full; the link and scan stay as objects holding only an ID.
	genericLoad(uniqueItemImage.getImage());
    }

    /**
     * Serves both create and store because INSERT and UPDATE list the same five data columns in
     * the same order: the insert puts the new ID first (parameters 1 to 6), the update puts it
     * last in its WHERE clause (parameter 6). Returns the new ID on create and 0 on store.
     */
    private long createOrStore(PreparedStatement stmt, PersistentObject po, long sysUserID, boolean createOperation) throws Exception {
	long id = 0;
	int index = 1;
	UniqueItemImage uniqueItemImage = (UniqueItemImage) po;
	if (createOperation) {
	    try {
		// A new ID is requested for the table and written both to the object and to parameter 1,
		// then index moves to 2 so the data columns follow it.
		id = getTableNextID(Transaction.getConnection(), "UNIQUEITEMIMAGE");
	    } catch (Exception ex) {
		throw new SQLException(getResourceBundle().getString("msgFail_to_get_nextID"), ex);
	    }
	    uniqueItemImage.setID(id);
	    stmt.setLong(1, uniqueItemImage.getID());
	    index++;
	}
	stmt.setLong(index++, uniqueItemImage.getUniqueItemLink().getID());
	stmt.setLong(index++, uniqueItemImage.getImage().getID());
	// SCAN_ID accepts no scan; a null scan is bound as SQL NULL of NUMERIC type.
	if (uniqueItemImage.getScan() == null) {
	    stmt.setNull(index++, Types.NUMERIC);
	} else {
	    stmt.setLong(index++, uniqueItemImage.getScan().getID());
	}
	// The audit columns come from the caller's user ID and the current local time, not from the
	// object, so every write refreshes them.
	stmt.setLong(index++, sysUserID);
	stmt.setTimestamp(index++, java.sql.Timestamp.valueOf(java.time.LocalDateTime.now()));
	if (!createOperation) {
	    stmt.setLong(index++, po.getID());
	}
	int rows = stmt.executeUpdate();
	// An update that touches no rows means the record is gone and is reported as NO_DATA_FOUND;
	// inserts are not checked this way.
	if (!createOperation && rows == 0) {
	    throw new SQLException("", "", ExceptionHandlerServer.NO_DATA_FOUND);
	}
	return id;
    }

    @Override
    public long create(PreparedStatement stmt, UniqueItemImage po, long sysUserID) throws Exception {
	return createOrStore(stmt, po, sysUserID, true);
    }

    @Override
    public void store(PreparedStatement stmt, UniqueItemImage po, long sysUserID) throws Exception {
	createOrStore(stmt, po, sysUserID, false);
    }

    private static String getSQLSelectOneRecord() {
	return " select UNIQUEITEMIMAGE_ID, UNIQUEITEM_LINK_ID, IMAGE_ID, SCAN_ID, SYSTEMUSER_ID, TIMESTAMP " + " from UNIQUEITEMIMAGE " + " where UNIQUEITEMIMAGE_ID = ? ";
    }

    private static String getSQLInsert() {
	return " insert into UNIQUEITEMIMAGE " + " (UNIQUEITEMIMAGE_ID, UNIQUEITEM_LINK_ID, IMAGE_ID, SCAN_ID, SYSTEMUSER_ID, TIMESTAMP ) " + " values ( " + getParams(6) + " )";
    }

    private static String getSQLUpdate() {
	return " update UNIQUEITEMIMAGE " + " set " + " UNIQUEITEM_LINK_ID = ?, IMAGE_ID = ?, SCAN_ID = ?, SYSTEMUSER_ID = ?, TIMESTAMP = ? " + " where UNIQUEITEMIMAGE_ID = ? ";
    }

    private static String getSQLDelete() {
	return " delete from UNIQUEITEMIMAGE where UNIQUEITEMIMAGE_ID = ? ";
    }

    /**
     * FOR UPDATE locks the selected row until the surrounding transaction ends, so its user and
     * timestamp cannot change meanwhile.
     */
    private static String getLockAndGetUpdateInfo() {
	return " select SYSTEMUSER_ID, TIMESTAMP from UNIQUEITEMIMAGE where UNIQUEITEMIMAGE_ID = ? for update ";
    }

    /**
     * Gets the number of images for a specified item
     *
     * @param itemId unique item id
     * @return number of images
     * @throws ServerArchipelException if there was an error with the connection
     */
    public int getNumberOfImages(long itemId) throws ServerArchipelException {
	Connection con = Transaction.getConnection();
	PreparedStatement stmt = null;
	ResultSet rs = null;
	int noOfItems = 0;
	try {
	    // Counts rows whose UNIQUEITEM_LINK_ID equals the argument, so itemId must be a unique
	    // item link ID.
	    String sqlStatement = " SELECT COUNT(1)" 
		    + " FROM UNIQUEITEMIMAGE u" 
		    + " WHERE u.UNIQUEITEM_LINK_ID = ? ";
	    stmt = con.prepareStatement(sqlStatement);
	    stmt.setLong(1, itemId);
	    rs = stmt.executeQuery();
	    // With no row, or a NULL count, the result stays 0.
	    if (rs.next()){
		noOfItems = rs.getInt(1);
		if(rs.wasNull()){
		    noOfItems = 0;
		}
	    }
	} catch (Exception e) {
	    ExceptionHandlerServer.handle(e);
	} finally {
	    try {
		DbUtils.close(rs, stmt);
	    } catch (Exception e) {
		ExceptionHandlerServer.handle(e);
	    }
	}
	return noOfItems;
    }
}
