/*
 * Reads and writes repair type groups in the REPAIRTYPEGROUP table, together with their
 * per-language descriptions, which are kept by a helper bound to REPAIRTYPEGROUP_DESC. The
 * constructor puts the insert, update, delete and single-record SQL into the inherited CREATE,
 * STORE, REMOVE and LOAD fields. loadInfo, create and store receive statements that were already
 * prepared from that SQL. The read methods take their connection from Transaction and pass any
 * failure to ExceptionHandlerServer. create and store share createOrStore, which binds the same
 * columns in two parameter layouts.
 */
package obvatia.dal.scan;

import obvatia.bl.DescriptionObject;
import obvatia.bl.scan.RepairTypeGroup;
import obvatia.dal.DbUtils;
import obvatia.dal.DescriptionObjectPDHelper;
import obvatia.dal.PersistenceDelegate;
import obvatia.dal.Transaction;
import obvatia.dto.DTOCodeDesc;
import obvatia.exceptions.ExceptionHandlerServer;
import obvatia.exceptions.ServerArchipelException;
import obvatia.util.SelectionCriteria;

import jakarta.annotation.PostConstruct;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class PDRepairTypeGroup extends PersistenceDelegate<RepairTypeGroup> {
    /**
     * Reads and stores the localized descriptions. It must be told its table in initialize before
     * any description is loaded or stored.
     */
    private final DescriptionObjectPDHelper pdDescriptionObject;

    @Autowired
    public PDRepairTypeGroup(DescriptionObjectPDHelper pdDescriptionObject) {
        this.pdDescriptionObject = pdDescriptionObject;
        // The SQL is built once, per instance, from static builders that depend on no instance
        // state.
        CREATE = getSQLInsert();
        STORE = getSQLUpdate();
        REMOVE = getSQLDelete();
        LOAD = getSQLSelectOneRecord();
    }

    @PostConstruct
    public void initialize() {
        // This runs after construction, so the helper is only ready once the container has
        // finished setting up the bean.
        pdDescriptionObject.initialize("REPAIRTYPEGROUP_DESC");
    }

    @Override
    public List<RepairTypeGroup> getCollection(SelectionCriteria sc) throws ServerArchipelException {
        Connection con = Transaction.getConnection();
        PreparedStatement stmt = null;
        ResultSet rs = null;
        List<RepairTypeGroup> list = new ArrayList<>();
        try {
            // The base query already ends in "where 0 = 0", so a criteria clause can always be
            // appended with " AND " without checking whether a where exists.
            String sqlStatement = getSQLSelectAll();
            String sqlWhere = getSQLWhere(sc);
            if (sqlWhere != null)
                sqlStatement = sqlStatement.concat(" AND " + sqlWhere);
            stmt = con.prepareStatement(sqlStatement);
            // The only placeholders come from the criteria clause, so nothing is bound when there
            // is no clause.
            if (sqlWhere != null)
                doBindVariables(stmt, sc);
            rs = stmt.executeQuery();
            while (rs.next()) {
                // Columns are read in the select order: ID, code, factory description, active,
                // usage, user, timestamp. The timestamp is column 7 and is the last one read, so
                // its index is not incremented.
                int index = 1;
                RepairTypeGroup repairTypeGroup = new RepairTypeGroup(rs.getLong(index++));
                repairTypeGroup.setCode(rs.getString(index++));
                repairTypeGroup.setFactoryDescription(rs.getString(index++));
                // Active is stored as "Y" or "N", and any other value, including null, reads as
                // inactive.
                repairTypeGroup.setActive("Y".equals(rs.getString(index++)));
                repairTypeGroup.setUsage(rs.getInt(index++));
                repairTypeGroup.setSystemUserID(rs.getLong(index++));
                repairTypeGroup.setTimestamp(rs.getTimestamp(index));
                //Set descriptions
                repairTypeGroup.setAllDescriptions(pdDescriptionObject.loadDescriptions(repairTypeGroup.getID()));
                // Descriptions are fetched with one helper call per row, so N groups cost N extra
                // lookups.
                list.add(repairTypeGroup);
            }
        } catch (Exception e) {
            ExceptionHandlerServer.handle(e);
        } finally {
            // Only the result set and statement are closed, and the connection obtained from
            // Transaction is left open.
            DbUtils.close(rs, stmt);
        }
        return list;
    }

    public ArrayList getCollectionForCombo() throws ServerArchipelException {
        // Defaults to active groups only, with no usage filter.
        return getCollectionForCombo(true, null);
    }

    public ArrayList getCollectionForCombo(Integer repairTypeCategory) throws ServerArchipelException {
        return getCollectionForCombo(true, repairTypeCategory);
    }

    /**
     * Each element is a RepairTypeGroup holding only its ID, its code and one description in the
     * session's current language. The selected active column is not read.
     */
    public ArrayList getCollectionForCombo(Boolean onlyActive, Integer repairTypeCategory) throws ServerArchipelException {
        Connection con = Transaction.getConnection();
        PreparedStatement stmt = null;
        ResultSet rs = null;
        ArrayList al = new ArrayList();
        try {
            // The description sub-select carries the statement's single "?", which is bound to the
            // language ID below.
            String sqlStatement = "select RTG.REPAIRTYPEGROUP_ID, RTG.CODE, " + getCFsDescriptionSubSelect("RTG.REPAIRTYPEGROUP_ID", "REPAIRTYPEGROUP", "?") + " RTG.active from REPAIRTYPEGROUP RTG";
            // A where clause is added only when a filter applies. For example, onlyActive=true
            // with category 2 gives " where RTG.active = \"Y\" and RTG.usage = 1".
            // onlyActive=false with category 1 gives " where RTG.usage = 0". onlyActive=false with
            // category 0 or null adds nothing.
            if ((onlyActive != null && onlyActive) || (repairTypeCategory != null && repairTypeCategory >= 1)) {
                sqlStatement += " where";
                if (onlyActive != null && onlyActive) {
                    sqlStatement += " RTG.active = \"Y\"";
                    // "and" is added only when a usage condition will follow, and that happens
                    // only for a category of 1 or more.
                    if (repairTypeCategory != null && repairTypeCategory >= 1) sqlStatement += " and";
                }
                if (repairTypeCategory != null) {
                    // Category 1 maps to usage 0, and every higher category maps to usage 1.
                    // Values below 1 add no condition.
                    if (repairTypeCategory == 1) sqlStatement += " RTG.usage = 0";
                    if (repairTypeCategory > 1) sqlStatement += " RTG.usage = 1";
                }
            }
            stmt = con.prepareStatement(sqlStatement);
            int idx = 1;
            // The language comes from the session's current language, not the user profile as in
            // getRepairTypesForGroup.
            stmt.setLong(idx++, getSession().getCurrentLanguage().getID());
            rs = stmt.executeQuery();
            while (rs.next()) {
                idx = 1;
                RepairTypeGroup repairTypeGroup = new RepairTypeGroup(rs.getLong(idx++));
                repairTypeGroup.setCode(rs.getString(idx++));
                repairTypeGroup.addDescription(new DescriptionObject('U', getSession().getCurrentLanguage(), rs.getString(idx++)));
                al.add(repairTypeGroup);
            }
        } catch (Exception e) {
            ExceptionHandlerServer.handle(e);
        } finally {
            DbUtils.close(rs, stmt);
        }
        return al;
    }

    @Override
    public void loadInfo(PreparedStatement stmt, RepairTypeGroup obj) throws Exception {
        ResultSet rs = null;
        try {
            RepairTypeGroup repairTypeGroup = obj;
            // LOAD has a single parameter, the group ID.
            stmt.setLong(1, repairTypeGroup.getID());
            rs = stmt.executeQuery();
            //Record does not exist
            if (!rs.next()) {
                // A missing record surfaces as an SQLException carrying the NO_DATA_FOUND code, so
                // it can be told apart from other SQL errors.
                throw new SQLException("", "", ExceptionHandlerServer.NO_DATA_FOUND);
            }
            // Reading starts at column 2 because column 1 is the ID, which the object already
            // holds.
            int index = 2;
            repairTypeGroup.setCode(rs.getString(index++));
            repairTypeGroup.setFactoryDescription(rs.getString(index++));
            repairTypeGroup.setActive("Y".equals(rs.getString(index++)));
            repairTypeGroup.setUsage(rs.getInt(index++));
            repairTypeGroup.setSystemUserID(rs.getLong(index++));
            repairTypeGroup.setTimestamp(rs.getTimestamp(index));
            //Set descriptions
            repairTypeGroup.setAllDescriptions(pdDescriptionObject.loadDescriptions(repairTypeGroup.getID()));
        } finally {
            DbUtils.close(rs);
        }
    }

    /**
     * Returns code and description pairs for the repair types in one group, in the user profile's
     * language and ordered by code.
     */
    public List<DTOCodeDesc> getRepairTypesForGroup(long repairTypeGroupID, int usage) throws ServerArchipelException {
        Connection con = Transaction.getConnection();
        PreparedStatement stmt = null;
        ResultSet rs = null;
        int index = 1;
        List<DTOCodeDesc> al = new ArrayList<>();
        // A usage of 2 selects the container repair type tables, and any other value selects the
        // plain ones. The prefix also names the _DESC table and its ID column. For example, 2
        // joins CONTAINERREPAIRTYPE_DESC on CONTAINERREPAIRTYPE_ID.
        String tablePrefix = usage == 2 ? "CONTAINERREPAIRTYPE" : "REPAIRTYPE";
        try {
            String sqlStatement = "select RT.CODE,\r\n" +
                    "       RTD.DESCRIPTION\r\n" +
                    "  from " + tablePrefix + " RT\r\n" +
                    "\t join REPAIRTYPEGROUP RTG\r\n" +
                    "\t on RT.REPAIRTYPEGROUP_ID = RTG.REPAIRTYPEGROUP_ID\r\n" +
                    "  join " + tablePrefix + "_DESC RTD\r\n" +
                    "   on RTD." + tablePrefix + "_ID = RT." + tablePrefix + "_ID   and RTD.LANGUAGE_ID = ?\r\n" +
                    " where RTG.REPAIRTYPEGROUP_ID = ?\r\n" +
                    " order by RT.CODE";
            stmt = con.prepareStatement(sqlStatement);
            // The bind order follows the SQL: the language in the join comes first, then the group
            // ID in the where clause.
            stmt.setLong(index++, getSession().getSysUserProfile().getLanguage().getID());
            stmt.setLong(index++, repairTypeGroupID);
            rs = stmt.executeQuery();
            while (rs.next()) {
                index = 1;
                // Each DTO is keyed by the group ID rather than the repair type's own ID, which
                // the query does not select.
                DTOCodeDesc linkedRepairTypeGroup = new DTOCodeDesc(repairTypeGroupID);
                linkedRepairTypeGroup.setCode(rs.getString(index++));
                linkedRepairTypeGroup.setDescription(rs.getString(index++));
                al.add(linkedRepairTypeGroup);
            }
        } catch (Exception e) {
            ExceptionHandlerServer.handle(e);
        } finally {
            DbUtils.close(rs, stmt);
        }
        return al;
    }

    @Override
    public long create(PreparedStatement stmt, RepairTypeGroup obj, long sysUserID) throws Exception {
        // Returns the newly assigned ID.
        return createOrStore(stmt, obj, sysUserID, true);
    }

    @Override
    public void store(PreparedStatement stmt, RepairTypeGroup obj, long sysUserID) throws Exception {
        // The returned value is discarded, since it is always 0 for an update.
        createOrStore(stmt, obj, sysUserID, false);
    }

    @Override
    public String getDBColumnByProperty(String property) {
        // Property names map to identically named columns. Only these four are accepted, and any
        // other name throws.
        switch (property) {
            case "CODE":
                return "CODE";
            case "FACTORYDESCRIPTION":
                return "FACTORYDESCRIPTION";
            case "ACTIVE":
                return "ACTIVE";
            case "USAGE":
                return "USAGE";
            default:
                throw new IllegalArgumentException("Wrong property : " + property);
        }
    }

    /*
     * Helper method for create and store.
     */
    private long createOrStore(PreparedStatement stmt, RepairTypeGroup repairTypeGroup, long sysUserID, boolean createOperation) throws Exception {
        // For an insert, the ID is parameter 1 and the fields start at 2. For an update, the
        // fields start at 1 and the ID is parameter 7, matching the where clause.
        int index = 1;
        long id = 0;
        if (createOperation) {
            try {
                // The ID is drawn before the insert and written into the object, so the
                // descriptions stored afterwards are keyed by it.
                id = getTableNextID(Transaction.getConnection(), "REPAIRTYPEGROUP");
            } catch (Exception ex) {
                throw new SQLException(getResourceBundle().getString("msgFail_to_get_nextID"), ex);
            }
            repairTypeGroup.setID(id);
            stmt.setLong(1, repairTypeGroup.getID());
            index++;
        }
        stmt.setString(index++, repairTypeGroup.getCode());
        stmt.setString(index++, repairTypeGroup.getFactoryDescription());
        stmt.setString(index++, repairTypeGroup.isActive() ? "Y" : "N");
        stmt.setInt(index++, repairTypeGroup.getUsage());
        stmt.setLong(index++, sysUserID);
        // The stored timestamp is always the server's current local time, not the object's own
        // timestamp.
        stmt.setTimestamp(index++, Timestamp.valueOf(LocalDateTime.now()));
        if (!createOperation) {
            // After the six fields, index is 7 here, the position of the update's where
            // placeholder.
            stmt.setLong(index, repairTypeGroup.getID());
        }
        int rows = stmt.executeUpdate();
        // An update that matched no row reports NO_DATA_FOUND. Insert row counts are not checked.
        if (!createOperation && rows == 0) {
            throw new SQLException("", "", ExceptionHandlerServer.NO_DATA_FOUND);
        }
        // Descriptions are written only after the main row succeeds, for both insert and update.
        pdDescriptionObject.storeDescriptions(repairTypeGroup.getID(), sysUserID, repairTypeGroup.getAllDescriptions());
        return id;
    }

    /* SQL Statements */
    private static String getSQLSelectOneRecord() {
        // Used as LOAD. loadInfo depends on this column order when it reads from column 2 onward.
        return " select REPAIRTYPEGROUP_ID,\r\n" +
                "       CODE,\r\n" +
                "       FACTORYDESCRIPTION,\r\n" +
                "       ACTIVE,\r\n" +
                "       USAGE,\r\n" +
                "       SYSTEMUSER_ID,\r\n" +
                "       TIMESTAMP\r\n" +
                "  from REPAIRTYPEGROUP\r\n" +
                " where REPAIRTYPEGROUP_ID = ? ";
    }

    private static String getSQLSelectAll() {
        // getCollection reads these columns by position, so their order must stay as it is.
        return " select REPAIRTYPEGROUP_ID,\r\n" +
                "       CODE,\r\n" +
                "       FACTORYDESCRIPTION,\r\n" +
                "       ACTIVE,\r\n" +
                "       USAGE,\r\n" +
                "       SYSTEMUSER_ID,\r\n" +
                "       TIMESTAMP\r\n" +
                "  from REPAIRTYPEGROUP\r\n" +
                " where 0 = 0 ";
    }

    private static String getSQLSelectAllForCombobox() {
        return " select REPAIRTYPEGROUP_ID,\r\n" +
                "       CODE,\r\n" +
                "       FACTORYDESCRIPTION\r\n" +
                "  from REPAIRTYPEGROUP\r\n" +
                " where 0 = 0 ";
    }

    private static String getSQLInsert() {
        // The seven columns appear in the order createOrStore binds them for an insert, with the
        // ID first.
        return " insert into REPAIRTYPEGROUP\r\n" +
                "  (REPAIRTYPEGROUP_ID,\r\n" +
                "   CODE,\r\n" +
                "   FACTORYDESCRIPTION,\r\n" +
                "   ACTIVE,\r\n" +
                "   USAGE,\r\n" +
                "   SYSTEMUSER_ID,\r\n" +
                "   TIMESTAMP)\r\n" +
                "values( " + getParams(7) + " ) ";
    }

    private static String getSQLUpdate() {
        // The ID comes last here, unlike in the insert, and createOrStore's update path relies on
        // that.
        return " update REPAIRTYPEGROUP\r\n" +
                "   set CODE               = ?,\r\n" +
                "       FACTORYDESCRIPTION = ?,\r\n" +
                "       ACTIVE             = ?,\r\n" +
                "       USAGE              = ?,\r\n" +
                "       SYSTEMUSER_ID      = ?,\r\n" +
                "       TIMESTAMP          = ?\r\n" +
                " where REPAIRTYPEGROUP_ID = ? ";
    }

    private static String getSQLDelete() {
        // The single parameter is the group ID.
        return " delete from REPAIRTYPEGROUP where REPAIRTYPEGROUP_ID = ? ";
    }
}
