/*
 * Persists user roles in the USERROLE table and manages the screen templates assigned to them in
 * USERROLETEMPLATE. The base framework's create, store and loadInfo paths use the SQL strings set
 * in the constructor, while the template, screen-template and user queries open their own
 * statements on the Transaction connection. Every role write ends by inserting those in-memory
 * templates of the role that no stored template matches by role and usage. Within this class
 * templates are deleted only by deleteUserRoleTemplate. Flags are stored as 'Y' or 'N', and any
 * other value reads back as false.
 */
package obvatia.dal.scan;

import obvatia.bl.PersistentObject;
import obvatia.bl.applicationaccess.SysUserProfile;
import obvatia.bl.applicationaccess.UserGroup;
import obvatia.bl.plant.Employee;
import obvatia.bl.plant.Plant;
import obvatia.bl.scan.ScreenTemplate;
import obvatia.bl.scan.UserRole;
import obvatia.bl.scan.UserRoleTemplate;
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
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class PDUserRole extends PersistenceDelegate<UserRole> {

    @Autowired
    public PDUserRole() {
	CREATE = getSQLInsert();
	STORE = getSQLUpdate();
	REMOVE = getSQLDelete();
	LOAD = getSQLSelectOneRecord();
    }

    @Override
    public ArrayList<UserRole> getCollection(SelectionCriteria sc) throws ServerArchipelException {
	Connection con = Transaction.getConnection();
	PreparedStatement stmt = null;
	ResultSet rs = null;
	// The list exists before the query runs, so the method never returns null.
	ArrayList<UserRole> list = new ArrayList<>();
	try {
	    // The select ends in "where 0 = 0" so a filter from the criteria can be appended with AND,
	    // and variables are bound only when a filter exists.
	    String sqlStatement = getSQLSelectAll();
	    String sqlWhere = getSQLWhere(sc);
	    if (sqlWhere != null) {
		sqlStatement = sqlStatement.concat(" AND " + sqlWhere);
	    }
	    stmt = con.prepareStatement(sqlStatement);
	    if (sqlWhere != null) {
		doBindVariables(stmt, sc);
	    }
	    rs = stmt.executeQuery();

	    while (rs.next()) {
		int index = 1;
		UserRole userRoles = new UserRole(rs.getLong(index++));
		userRoles.setCode(rs.getString(index++));
		userRoles.setDescription(rs.getString(index++));
		// Any ACTIVE value other than 'Y', NULL included, gives an inactive role.
		userRoles.setActive("Y".equals(rs.getString(index++)));
		userRoles.setSystemUserID(rs.getLong(index++));
		userRoles.setTimestamp(rs.getTimestamp(index));
		list.add(userRoles);
	    }
	} catch (Exception e) {
	    ExceptionHandlerServer.handle(e);
	} finally {
	    DbUtils.close(rs, stmt);
	}
	return list;
    }

    @Override
    public long create(PreparedStatement stmt, UserRole obj, long sysUserID) throws Exception {
	return createOrStore(stmt, obj, sysUserID, true);
    }

    @Override
    public void loadInfo(PreparedStatement stmt, UserRole obj) throws Exception {
	ResultSet rs = null;
	try {
	    UserRole userRoles = obj;
	    stmt.setLong(1, userRoles.getID());
	    rs = stmt.executeQuery();
	    if (!rs.next()) {
		throw new SQLException("", "", ExceptionHandlerServer.NO_DATA_FOUND);
	    }
	    // Column 1 is the ID already set on the object, so reading starts at column 2 and ends
	    // with TIMESTAMP at column 6.
	    int index = 2;
	    userRoles.setCode(rs.getString(index++));
	    userRoles.setDescription(rs.getString(index++));
	    userRoles.setActive("Y".equals(rs.getString(index++)));
	    userRoles.setSystemUserID(rs.getLong(index++));
	    userRoles.setTimestamp(rs.getTimestamp(index));
	} finally {
	    DbUtils.close(rs);
	}
    }

    @Override
    public void loadDetails(UserRole obj) throws ServerArchipelException {
	// The base load runs first, then the templates are read by a separate query and set on the
	// role.
	super.loadDetails(obj);
	obj.setAllUserRoleTemplates(loadAllUserRoleTemplates(obj.getID()));
    }

    public List<UserRoleTemplate> loadAllUserRoleTemplates(long userRoleID) throws ServerArchipelException {
	Connection con = Transaction.getConnection();
	PreparedStatement stmt = null;
	ResultSet rs = null;

	List<UserRoleTemplate> resultList = new ArrayList<>();
	try {
	    // The inner join leaves out any template row whose screen template has no SCREENTEMPLATE
	    // row.
	    String sql = "select URT.USERROLETEMPLATE_ID, "
		    + "       URT.USAGE, "
		    + "       ST.SCREENTEMPLATE_ID, "
		    + "       ST.CODE, "
		    + "       ST.DESCRIPTION "
		    + "  from USERROLETEMPLATE URT "
		    + "  join SCREENTEMPLATE ST on ST.SCREENTEMPLATE_ID = URT.SCREENTEMPLATE_ID "
		    + "  where URT.USERROLE_ID = ?";
	    stmt = con.prepareStatement(sql);
	    stmt.setLong(1, userRoleID);

	    rs = stmt.executeQuery();
	    while (rs.next()) {
		int index = 1;

		UserRoleTemplate urt = new UserRoleTemplate(rs.getLong(index++));
		// Each template gets a new UserRole holding only the requested ID, not the caller's role
		// object; existRecord compares this ID.
		urt.setUserRole(new UserRole(userRoleID));
		urt.setUsage(rs.getInt(index++));

		ScreenTemplate st = new ScreenTemplate(rs.getLong(index++));
		st.setCode(rs.getString(index++));
		st.setDescription(rs.getString(index++));
		urt.setScreenTemplate(st);

		resultList.add(urt);
	    }
	} catch (Exception e) {
	    ExceptionHandlerServer.handle(e);
	} finally {
	    DbUtils.close(rs, stmt);
	}

	return resultList;
    }

    public List<ScreenTemplate> getAvailableScreenTemplatesForUserRole(long userRoleID, int usage) throws ServerArchipelException {
	Connection con = Transaction.getConnection();
	PreparedStatement stmt = null;
	ResultSet rs = null;

	List<ScreenTemplate> resultList = new ArrayList<>();
	try {
	    // Usage -1 means any usage, leaving out the USAGE condition and its placeholder. NOT
	    // EXISTS drops templates already linked to the role, and only active ones are returned,
	    // ordered by code.
	    String sql
		    = "select ST.SCREENTEMPLATE_ID, ST.CODE, ST.DESCRIPTION,ST.USAGE, ST.ACTIVE, ST.DEFAULTTEMPLATE "
		    + "from SCREENTEMPLATE ST "
		    + "where ST.ACTIVE = 'Y' "
		    + (usage != -1 ? "and ST.USAGE = ? " : "")
		    + "and not exists ( "
		    + "    select 1 FROM USERROLETEMPLATE URT "
		    + "    where URT.USERROLE_ID = ? and URT.SCREENTEMPLATE_ID = ST.SCREENTEMPLATE_ID "
		    + ") order by ST.CODE";
	    stmt = con.prepareStatement(sql);
	    // Placeholders number in text order: with usage 3 the usage binds to 1 and the role to 2;
	    // with usage -1 the role binds to 1.
	    int index = 1;
	    if (usage != -1) {
		stmt.setInt(index++, usage);
	    }
	    stmt.setLong(index, userRoleID);

	    rs = stmt.executeQuery();
	    while (rs.next()) {
		int idx = 1;

		ScreenTemplate st = new ScreenTemplate(rs.getLong(idx++));
		st.setCode(rs.getString(idx++));
		st.setDescription(rs.getString(idx++));
		st.setUsage(rs.getInt(idx++));
		st.setActive("Y".equals(rs.getString(idx++)));
		st.setDefaultTemplate("Y".equals(rs.getString(idx)));

		resultList.add(st);
	    }
	} catch (Exception e) {
	    ExceptionHandlerServer.handle(e);
	} finally {
	    DbUtils.close(rs, stmt);
	}
	return resultList;
    }

    @Override
    public void store(PreparedStatement stmt, UserRole obj, long sysUserID) throws Exception {
	createOrStore(stmt, obj, sysUserID, false);
    }

    /**
     * Follows the INSERT and UPDATE layouts: on create the new ID is parameter 1 and CODE to
     * TIMESTAMP are 2 to 6; on store those are 1 to 5 and the WHERE ID is 6. Returns the new ID on
     * create and 0 on store.
     */
    private long createOrStore(PreparedStatement stmt, UserRole userRoles, long sysUserID, boolean createOperation) throws Exception {
	int index = 1;
	long id = 0;
	if (createOperation) {
	    // get an Id
	    try {
		id = getTableNextID(Transaction.getConnection(), "USERROLE");
	    } catch (Exception ex) {
		throw new SQLException(getResourceBundle().getString("msgFail_to_get_nextID"), ex);
	    }
	    // The ID must be on the role before storeAllUserRoleTemplates runs, since new templates
	    // are inserted under ur.getID().
	    userRoles.setID(id);
	    stmt.setLong(1, userRoles.getID());
	    index++;
	}

	stmt.setString(index++, userRoles.getCode());
	stmt.setString(index++, userRoles.getDescription());
	stmt.setString(index++, userRoles.isActive() ? "Y" : "N");
	stmt.setLong(index++, sysUserID);
	stmt.setTimestamp(index++, java.sql.Timestamp.valueOf(java.time.LocalDateTime.now()));
	if (!createOperation) {
	    stmt.setLong(index, userRoles.getID());
	}
	int rows = stmt.executeUpdate();
	// Zero updated rows means the role is gone; NO_DATA_FOUND is raised before any template is
	// written.
	if (!createOperation && rows == 0) {
	    throw new SQLException("", "", ExceptionHandlerServer.NO_DATA_FOUND);
	}
	// Runs after both create and store, and only ever adds templates; stored ones are neither
	// changed nor removed.
	storeAllUserRoleTemplates(userRoles);
	return id;
    }

    /**
     * Parameter order is ID, role ID, usage, screen template ID, user ID, timestamp, which
     * insertUserRoleTemplate follows.
     */
    private static final String INSERT_USERROLETEMPLATE = "insert into USERROLETEMPLATE("
	    + "USERROLETEMPLATE_ID, USERROLE_ID, USAGE, SCREENTEMPLATE_ID, SYSTEMUSER_ID, TIMESTAMP )"
	    + " values (" + getParams(6) + ") ";

    /**
     * Write access to database for the specific user role template
     *
     * @param po The user role template
     * @param parentID The parent id
     * @throws ServerArchipelException If conection or executing sql generate an
     * exception
     */
    public void insertUserRoleTemplate(PersistentObject po, long parentID) throws ServerArchipelException {
	// Needs a UserRoleTemplate with a screen template set; USERROLE_ID comes from parentID, not
	// from the template's own role.
	UserRoleTemplate urt = (UserRoleTemplate) po;
	Connection conn = null;
	PreparedStatement stmt = null;
	try {

	    conn = Transaction.getConnection();
	    stmt = conn.prepareStatement(INSERT_USERROLETEMPLATE);
	    long id = 0;
	    try {
		id = getTableNextID(Transaction.getConnection(), "USERROLETEMPLATE");
	    } catch (Exception ex) {
		throw new SQLException(getResourceBundle().getString("msgFail_to_get_nextID"), ex);
	    }
	    stmt.setLong(1, id);
	    // The new ID is also written to the template, so the caller's object carries its database
	    // ID afterwards.
	    urt.setID(id);
	    int index = 2;
	    stmt.setLong(index++, parentID);
	    stmt.setInt(index++, urt.getUsage());
	    stmt.setLong(index++, urt.getScreenTemplate().getID());
	    // The audit user comes from getSysUserID, not from a user ID passed by the caller.
	    stmt.setLong(index++, getSysUserID());
	    stmt.setTimestamp(index, new java.sql.Timestamp(System.currentTimeMillis()));
	    stmt.execute();
	} catch (Exception ex) {
	    ExceptionHandlerServer.handle(ex);
	} finally {
	    DbUtils.close(stmt);
	}

    }

    /**
     * Only role ID and usage are compared, not the screen template: with a stored template (role
     * 5, usage 1, screen 10), a new one (role 5, usage 1, screen 11) counts as present and is not
     * inserted. Templates on both sides need a non-null user role.
     */
    private static boolean existRecord(UserRoleTemplate template, List<UserRoleTemplate> existingList) {
	for (UserRoleTemplate urt : existingList) {
	    boolean sameUserRole = urt.getUserRole().getID() == template.getUserRole().getID();
	    boolean sameUsage = urt.getUsage() == template.getUsage();
	    if (sameUserRole && sameUsage) {
		return true;
	    }
	}
	return false;
    }

    /**
     * Inserts the user role templates of the given user role that are not
     * stored yet
     *
     * @param po Parent object
     * @throws ServerArchipelException If conection or executing sql generate an
     * exception
     */
    private void storeAllUserRoleTemplates(PersistentObject po) throws ServerArchipelException {
	UserRole ur = (UserRole) po;
	for (UserRoleTemplate urt : ur.getAllUserRoleTemplates()) {
	    // The stored list is reloaded on every pass, so an insert made earlier in the loop is seen
	    // later: two new templates of role 5 with usage 2 give one insert.
	    if (!existRecord(urt, loadAllUserRoleTemplates(ur.getID()))) {
		insertUserRoleTemplate(urt, ur.getID());
	    }
	}
    }

    public void deleteUserRoleTemplate(long userRoleID, int usage) throws ServerArchipelException {
	Connection conn = null;

	PreparedStatement stmt = null;
	try {
	    conn = Transaction.getConnection();

	    // Usage -1 deletes every template of the role; otherwise only those with that usage. The
	    // int usage is widened by setLong.
	    String sql = "delete from USERROLETEMPLATE where USERROLE_ID = ?"
		    + (usage != -1 ? " and USAGE = ? " : "");
	    stmt = conn.prepareStatement(sql);
	    stmt.setLong(1, userRoleID);
	    if (usage != -1) {
		stmt.setLong(2, usage);
	    }

	    int rows = stmt.executeUpdate();
	    // Deleting nothing raises NO_DATA_FOUND, which is passed to the exception handler like any
	    // other failure.
	    if (rows == 0) {
		throw new SQLException("", "", ExceptionHandlerServer.NO_DATA_FOUND);
	    }
	} catch (Exception ex) {
	    ExceptionHandlerServer.handle(ex);
	} finally {
	    DbUtils.close(stmt);
	}

    }

    public List<SysUserProfile> getSystemUsersForUserRole(long userRoleID) throws ServerArchipelException {
	Connection con = Transaction.getConnection();
	PreparedStatement stmt = null;
	ResultSet rs = null;
	int index = 1;
	List<SysUserProfile> users = new ArrayList<>();
	try {
	    // Employee and plant are outer-joined, so users without them stay, but the USERGROUP inner
	    // join drops users without a group; rows are ordered by plant code, group name, then user
	    // name.
	    String statement = "select SU.SYSTEMUSER_ID, "
		    + " SU.USERNAME, "
		    + " SU.FULLNAME, "
		    + " SU.ACTIVE, "
		    + " PL.PLANT_ID, "
		    + " PL.CODE, "
		    + " UG.USERGROUP_ID, "
		    + " UG.GROUPNAME, "
		    + " UG.DESCRIPTION, "
		    + " E.EMPLOYEE_ID "
		    + " from SYSTEMUSER SU "
		    + " left outer join EMPLOYEE E ON SU.EMPLOYEE_ID = E.EMPLOYEE_ID "
		    + " left outer join PLANT PL ON PL.PLANT_ID = E.PLANT_ID "
		    + " join USERGROUP UG ON SU.USERGROUP_ID = UG.USERGROUP_ID "
		    + " where SU.USERROLE_ID = ? "
		    + " order by PL.CODE, UG.GROUPNAME, SU.USERNAME ";

	    stmt = con.prepareStatement(statement);
	    stmt.setLong(index++, userRoleID);
	    rs = stmt.executeQuery();
	    while (rs.next()) {
		int idx = 1;

		SysUserProfile user = new SysUserProfile(rs.getLong(idx++));

		user.setName(rs.getString(idx++));
		user.setFullName(rs.getString(idx++));
		user.setActive("Y".equals(rs.getString(idx++)));

		// An Employee and a Plant are built for every row; for a user without an employee, getLong
		// gives 0 and getString null, so they hold ID 0 and a null code.
		Plant plant = new Plant(rs.getLong(idx++));
		plant.setCode(rs.getString(idx++));

		UserGroup group = new UserGroup(rs.getLong(idx++));
		group.setGroupName(rs.getString(idx++));
		group.setDescription(rs.getString(idx++));

		Employee emp = new Employee(rs.getLong(idx++));
		emp.setPlant(plant);

		user.setEmployee(emp);
		user.setUserGroup(group);

		users.add(user);
	    }
	} catch (Exception e) {
	    ExceptionHandlerServer.handle(e);
	} finally {
	    DbUtils.close(rs, stmt);
	}

	return users;
    }

    @Override
    public String getDBColumnByProperty(String property) {
	// Only CODE, DESCRIPTION and ACTIVE are accepted, each mapping to the column of the same name;
	// any other property throws IllegalArgumentException.
	switch (property) {
	    case "CODE":
		return "CODE";
	    case "DESCRIPTION":
		return "DESCRIPTION";
	    case "ACTIVE":
		return "ACTIVE";
	    default:
		throw new IllegalArgumentException("Wrong property : " + property);
	}
    }

    private static String getSQLSelectOneRecord() {
	return " select USERROLE_ID,\r\n" + "       CODE,\r\n"
		+ "       DESCRIPTION,\r\n"
		+ "       ACTIVE,\r\n"
		+ "       SYSTEMUSER_ID,\r\n"
		+ "       TIMESTAMP\r\n"
		+ "  from USERROLE\r\n"
		+ " where USERROLE_ID = ? ";
    }

    private static String getSQLSelectAll() {
	return " select USERROLE_ID,\r\n" + "       CODE,\r\n"
		+ "       DESCRIPTION,\r\n"
		+ "       ACTIVE,\r\n"
		+ "       SYSTEMUSER_ID,\r\n"
		+ "       TIMESTAMP\r\n"
		+ "  from USERROLE\r\n"
		+ " where 0 = 0 ";
    }

    private static String getSQLInsert() {
	return " insert into USERROLE\r\n" + "  (USERROLE_ID,\r\n"
		+ "   CODE,\r\n"
		+ "   DESCRIPTION,\r\n"
		+ "   ACTIVE,\r\n"
		+ "   SYSTEMUSER_ID,\r\n"
		+ "   TIMESTAMP)\r\n"
		+ "values( " + getParams(6) + " ) ";
    }

    private static String getSQLUpdate() {
	return " update USERROLE\r\n" + "   set CODE = ?,\r\n"
		+ "       DESCRIPTION = ?,\r\n"
		+ "       ACTIVE = ?,\r\n"
		+ "       SYSTEMUSER_ID = ?,\r\n"
		+ "       TIMESTAMP = ?\r\n"
		+ " where USERROLE_ID = ? ";
    }

    private static String getSQLDelete() {
	return " delete from USERROLE where USERROLE_ID = ? ";
    }
}
