package obvatia.dal.scan;

import obvatia.bl.scan.ScreenComponent;
import obvatia.bl.scan.ScreenTemplate;
import obvatia.bl.scan.ScreenTemplateLine;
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
import java.util.Iterator;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * Persistence Delegate for Screen Template entity.
 */
@Repository
public class PDScreenTemplate extends PersistenceDelegate<ScreenTemplate>
{			
	/**
	 * Nine placeholders, bound in this column order by insertUpdateScreenTemplateLine with the new
	 * line ID first.
	 */
	private final static String INSERT_LINE 
			= "insert into SCREENTEMPLATELINE (" +
				"SCREENTEMPLATELINE_ID, " +
				"SCREENTEMPLATE_ID, " +
				"SCREENCOMPONENT_ID, " +
				" COMPONENTTYPE, " +
				"SHOWCOMPONENT, " +
				"DEFAULTAPPEARANCE, " +
				"SEQUENCENUMBER, " +
				" SYSTEMUSER_ID, " +
				"TIMESTAMP) " +
				"values (" +
				getParams(9) + ")";
	/**
	 * Nine placeholders; the line ID comes last because it is the WHERE key.
	 */
	private final static String UPDATE_LINE = 
			"update SCREENTEMPLATELINE " +
			"set SCREENTEMPLATE_ID = ?, " +
			"SCREENCOMPONENT_ID = ?, " +
			"COMPONENTTYPE = ?, " +
			"SHOWCOMPONENT = ?, " +
			"DEFAULTAPPEARANCE = ?, " +
			"SEQUENCENUMBER = ?, " +
			"SYSTEMUSER_ID = ?, " +
			"TIMESTAMP = ? " +
			"where SCREENTEMPLATELINE_ID = ?";
	private final static String DELETE_LINE 
	= "delete from SCREENTEMPLATELINE where SCREENTEMPLATELINE_ID = ?";
	
	@Autowired
	public PDScreenTemplate() 
	{
		// The base class runs these statements, so their placeholder order must match the bindings
		// in createOrStore and loadInfo.
		CREATE = getSQLInsert();
		STORE = getSQLUpdate();
		REMOVE = getSQLDelete();
		LOAD = getSQLSelectOneRecord();				
	}

	/**
	 * Returns a collection of Screen Templates objects 
	 * which match the specified SelectionCriteria parameter
	 * @param 	sc 	:	SelectionCriteria
	 * @return	ArrayList<ScreenTemplate>
	 * @throws 	ServerArchipelException
	 */	
	@Override
	public ArrayList<ScreenTemplate> getCollection(final SelectionCriteria sc) 
			throws ServerArchipelException 
	{  			
		final Connection con = Transaction.getConnection();
		PreparedStatement stmt = null;
		ResultSet rs = null;
		final ArrayList<ScreenTemplate> list = new ArrayList<>();
		try 
		{	
			String sqlStatement = getSQLSelectAll();
			final String sqlWhere = getSQLWhere(sc);
			
			if (sqlWhere != null)
			{
				sqlStatement = sqlStatement.concat(" AND " + sqlWhere);				
			}
			stmt = con.prepareStatement(sqlStatement);
			// Variables are bound only when criteria were appended, because the bare select has no
			// placeholders.
			if (sqlWhere != null)
			{
				doBindVariables(stmt, sc);
			}
			
			rs = stmt.executeQuery();
			while (rs.next())
			{
				int index = 1;
				// The read order must follow the column list in getSQLSelectAll. The eighth
				// column, TIMESTAMP, is the last one, so index is not incremented after it.
				final ScreenTemplate screenTemplate = new ScreenTemplate(rs.getLong(index++));
				screenTemplate.setCode(rs.getString(index++));
				screenTemplate.setDescription(rs.getString(index++));
				screenTemplate.setUsage(rs.getInt(index++));
				// Only exactly "Y" counts as true; "N", null, lowercase or any other value gives
				// false.
				screenTemplate.setActive("Y".equals(rs.getString(index++)));
				screenTemplate.setDefaultTemplate("Y".equals(rs.getString(index++)));
				screenTemplate.setSystemUserID(rs.getLong(index++));
				screenTemplate.setTimestamp(rs.getTimestamp(index));
				list.add(screenTemplate);
			}				
		}
		catch (final Exception e) 
		{ 
			ExceptionHandlerServer.handle(e);
		}
		finally
		{
			DbUtils.close(rs, stmt);
		}
		return list;
	}
		
	/**
	 * Creates Screen Template object 
	 * @param	stmt	:	PreparedStatement
	 * @param 	obj	:	ScreenTemplate
	 * @param	sysUserID	:	long
	 * @return	long
	 * @throws 	Exception
	 */
	@Override
	public long create(final PreparedStatement stmt, final ScreenTemplate obj, final long sysUserID) 
			throws Exception
	{	
		return createOrStore (stmt, obj, sysUserID, true);		
	}
		
	/**
	 * Loads the Screen Template data from data from persistence layer
	 * @param 	stmt	:	PreparedStatement
	 * @param	obj	:	ScreenTemplate
	 * @throws 	Exception
	 */
	@Override
	public void loadInfo(final PreparedStatement stmt, final ScreenTemplate obj) throws Exception
	{
		ResultSet rs = null;		
		try
		{
			final ScreenTemplate screenTemplate = obj;
			stmt.setLong(1, screenTemplate.getID());
			rs = stmt.executeQuery();
			if (rs.next())
			{
				// The column order must match getSQLSelectOneRecord.
				int index = 2;
				// we do not read the first column, because we already have the ID
				screenTemplate.setCode(rs.getString(index++));
				screenTemplate.setDescription(rs.getString(index++));
				screenTemplate.setUsage(rs.getInt(index++));
				screenTemplate.setActive("Y".equals(rs.getString(index++)));
				screenTemplate.setDefaultTemplate("Y".equals(rs.getString(index++)));
				screenTemplate.setSystemUserID(rs.getLong(index++));
				screenTemplate.setTimestamp(rs.getTimestamp(index));
			}
			else
			{
				// This is raised when no SCREENTEMPLATE row has the ID. The reason and SQL state
				// are empty, so only the vendor code 1403 sets this case apart.
				throw new SQLException("", "", ExceptionHandlerServer.NO_DATA_FOUND);
			}
		}
		finally
		{
			DbUtils.close(rs);
		}
	}

	/**
	 * Stores the Screen Template data in the persistence layer
	 * @param	stmt	:	PreparedStatement
	 * @param 	obj	:	ScreenTemplate
	 * @param	sysUserID	:	long
	 * @throws 	Exception
	 */
	@Override
	public void store(final PreparedStatement stmt, final ScreenTemplate obj, final long sysUserID) 
			throws Exception
	{  
		// check if the object is in the DB and store it
		createOrStore (stmt, obj, sysUserID, false);
	}

	/**
	 * Creates or stores Screen Template data in the persistence layer
	 * @param	stmt	:	PreparedStatement
	 * @param 	screenTemplate	:	ScreenTemplate
	 * @param	sysUserID	:	long
	 * @return	long
	 * @throws 	Exception
	 */
	private long createOrStore(final PreparedStatement stmt, final ScreenTemplate screenTemplate, 
			final long sysUserID, boolean createOperation) throws Exception	
	{
		// Both statements bind the same seven fields in the same order. The insert has its ID as
		// the first placeholder and the update has it as the last one, in the WHERE clause. So the
		// ID is bound first only on create, and last only on store. Each statement has 8
		// placeholders.
		int index = 1;	
		long id = 0;
		
		if (createOperation)
		{
			try // to get the next ID
			{
				id = getTableNextID(Transaction.getConnection(), "SCREENTEMPLATE");
			}
			catch (final Exception ex)
			{
				throw new SQLException(getResourceBundle().getString("msgFail_to_get_nextID"), ex);
			}
			// The new ID is set on the object before the insert runs, so that the lines written
			// below get it as their parent key. If the insert then fails, the object still carries
			// the new ID.
			screenTemplate.setID(id);

			stmt.setLong(index++, screenTemplate.getID());
		}
		stmt.setString(index++, screenTemplate.getCode());
		stmt.setString(index++, screenTemplate.getDescription());
		stmt.setInt(index++, screenTemplate.getUsage());
		stmt.setString(index++, screenTemplate.isActive() ? "Y" : "N");
		stmt.setString(index++, screenTemplate.isDefaultTemplate() ? "Y" : "N");
		stmt.setLong(index++, sysUserID);
		stmt.setTimestamp(index++, Timestamp.valueOf(LocalDateTime.now()));
				
		if(!createOperation) 
		{
			stmt.setLong(index, screenTemplate.getID());
		}
		final int rows = stmt.executeUpdate();
		// check if we got a real update of the record
		if (!createOperation && rows == 0) 
		{	
			throw new SQLException("", "", ExceptionHandlerServer.NO_DATA_FOUND);
		}		
		// store on ScreenTemplateLine level, stamped with the acting user as the header is
		screenTemplate.setSystemUserID(sysUserID);
		storeAllScreenTemplateLines(screenTemplate);	
		
		// Only create returns a real ID; store always gets 0.
		return id;
	}	

	/**
	 * Loads all of SCREENTEMPLATELINE table data for a specified SCREENTEMPLATE
	 * @param 	templateID	:	long
	 * @throws 	ServerArchipelException
	 */
	public List<ScreenTemplateLine> loadAllScreenTemplateLines(final long templateID) throws ServerArchipelException
	{
		// -1 skips the component type filter, so lines of every type are returned.
		return getScreenTemplateLinesByComponentType(templateID, -1);
	}

	/**
	 * Inserts into or updates the SCREENTEMPLATELINE table
	 * @param line : ScreenTemplateLine
	 * @param templateID : long
	 * @param sysUserID : long	 
	 * @throws ServerArchipelException
	 */
	public void insertUpdateScreenTemplateLine(final ScreenTemplateLine line, 
			final long templateID, final long sysUserID) 
			throws ServerArchipelException
	{
		Connection con = null;
		PreparedStatement stmt = null;
		// Only dbFlag 'I' inserts. Any other flag runs the update keyed by the line's own ID, so
		// that line must already have one.
		final boolean insertFlag = (line.getDbFlag() == 'I');
		try
		{
			con = Transaction.getConnection();
			stmt = con.prepareStatement(
					insertFlag ? INSERT_LINE : UPDATE_LINE);
			
			int index = 1;
			if (insertFlag)
			{
				// get the next ID
				final long newID = getTableNextID(con, "SCREENTEMPLATELINE");
				// The ID is set on the line before the insert runs, so the caller's object holds
				// the database key.
				line.setID(newID);
				stmt.setLong(index++, newID);
			}
			stmt.setLong(index++, templateID);
			stmt.setLong(index++, line.getScreenComponent().getID());	
			stmt.setInt(index++, line.getComponentType());
			// Line flags are stored as 1/0 integers, whereas the template header uses "Y"/"N". On
			// reading, any value above 0 counts as shown.
			stmt.setInt(index++, (line.isShowComponent() ? 1 : 0));
			stmt.setInt(index++, (line.isDefaultAppearance() ? 1 : 0));
			stmt.setInt(index++, line.getSequenceNumber());
			stmt.setLong(index++, sysUserID);
			stmt.setTimestamp(index++, new Timestamp(System.currentTimeMillis()));			
			if (!insertFlag)
			{
				// For an update the line ID is the ninth and last placeholder, matching the WHERE
				// in UPDATE_LINE.
				stmt.setLong(index++, line.getID());
			}
			stmt.executeUpdate();			
		}
		catch (final Exception ex)
		{
			ExceptionHandlerServer.handle(ex);
		}
		finally
		{
			DbUtils.close(stmt);
		}		
	}
	
	/**
	 * Loads SCREENTEMPLATELINE table data by a specified screenTemplateID and componentType 
	 * @param screenTemplateID : long
	 * @param componentType : int
	 * @throws ServerArchipelException
	 */
	public List<ScreenTemplateLine> getScreenTemplateLinesByComponentType(
			final long screenTemplateID, final int componentType) 
			throws ServerArchipelException
	{		
		final Connection con = Transaction.getConnection();
		PreparedStatement stmt = null;
		ResultSet rs = null;
		final List<ScreenTemplateLine> resultList = new ArrayList<>();
		try
		{
			String sql = 
					"select STL.SCREENTEMPLATELINE_ID, " +
				       "       STL.SCREENTEMPLATE_ID, " +
				       "       STL.SCREENCOMPONENT_ID, " +  
				       "       SC.DESCRIPTION, " +
				       "       STL.ShowComponent, " +
				       "       STL.SequenceNumber, " +
				       "       STL.SystemUser_ID, " +
				       "       STL.Timestamp " +
					"from SCREENTEMPLATELINE STL " +
						"join SCREENCOMPONENT SC ON STL.SCREENCOMPONENT_ID = SC.SCREENCOMPONENT_ID " +
					"where STL.SCREENTEMPLATE_ID = ? " +
					(componentType > -1 ? "and STL.ComponentType = ? " : "") +
					"order by STL.SequenceNumber ASC";			

			stmt = con.prepareStatement(sql);
			stmt.setLong(1, screenTemplateID);
			if (componentType >= 0)
			{
				stmt.setInt(2, componentType);
			}
			rs = stmt.executeQuery();
			while (rs.next())
			{
				int idx = 1;
				final ScreenTemplateLine line = new ScreenTemplateLine(rs.getLong(idx++));
				final ScreenTemplate st = new ScreenTemplate(rs.getLong(idx++));
				line.setScreenTemplate(st);
				final ScreenComponent sc = new ScreenComponent(rs.getLong(idx++));
				sc.setDescription(rs.getString(idx++));
				line.setScreenComponent(sc);
				line.setShowComponent(rs.getInt(idx++) > 0);
				line.setSequenceNumber(rs.getInt(idx++));
				line.setSystemUserID(rs.getLong(idx++));
				line.setTimestamp(rs.getTimestamp(idx++));				
				resultList.add(line);
			}
		}
		catch (final Exception e)
		{ 
			ExceptionHandlerServer.handle(e);
		}
		finally
		{
			DbUtils.close(rs, stmt);
		}
		return resultList;
	}
	
	/**
	 * Stores all ScreenTemplateLines, associated with a specified ScreenTemplate
	 * @param screenTemplate :	ScreenTemplate
	 * @throws ServerArchipelException
	 */
	private void storeAllScreenTemplateLines(final ScreenTemplate screenTemplate)
	throws ServerArchipelException
	{
		// The lines are stamped with the system user ID stored on the template object, which
		// createOrStore sets to the sysUserID passed to create or store.
		final long sysUserID = screenTemplate.getSystemUserID();
		final List<ScreenTemplateLine> lines = screenTemplate.getAllScreenTemplateLines();
		ScreenTemplateLine line;
		// Each line is written through its own prepared statement on the transaction's connection,
		// one at a time in list order.
		for (final Iterator lineIterator = lines.iterator(); lineIterator.hasNext(); )
		{
			line = (ScreenTemplateLine) lineIterator.next();
			insertUpdateScreenTemplateLine(line, screenTemplate.getID(), sysUserID);
		}
	}
	
	/**
	 * Returns all UserRoleTemplate objects associated with a specified Screen Template
	 * @param 	screenTemplateID	:	long
	 * @throws 	ServerArchipelException
	 */
	public List<UserRoleTemplate> getUserRoleTemplatesByScreenTemplate(final long screenTemplateID)
	throws ServerArchipelException
	{
		final Connection con = Transaction.getConnection();
		PreparedStatement stmt = null;
		ResultSet rs = null;
		final List<UserRoleTemplate> resultList = new ArrayList<>();
		
		try
		{
			String sql =
					"select URT.USERROLETEMPLATE_ID, " +
					"URT.USERROLE_ID, " +
					"UR.CODE, " +
					"UR.DESCRIPTION, " +
					"ST.SCREENTEMPLATE_ID, " +
					"ST.ACTIVE, " +
					"ST.DEFAULTTEMPLATE, " +
					"URT.USAGE, " +
					"URT.SYSTEMUSER_ID, " +
					"URT.TIMESTAMP " +
					"from USERROLETEMPLATE URT " +
					"join USERROLE UR ON URT.USERROLE_ID = UR.USERROLE_ID " +
					"join SCREENTEMPLATE ST ON ST.SCREENTEMPLATE_ID = URT.SCREENTEMPLATE_ID " +
					"where ST.SCREENTEMPLATE_ID = ? " +
					"order by UR.CODE";			
		
			// Both joins are inner, so a role template whose role or screen template row is
			// missing is not returned. Rows are sorted by role code.
			stmt = con.prepareStatement(sql);
			stmt.setLong(1, screenTemplateID);
			rs = stmt.executeQuery();
			while (rs.next())
			{
				int idx = 1;
				final UserRoleTemplate urt = new UserRoleTemplate(rs.getLong(idx++));
				final UserRole ur = new UserRole(rs.getLong(idx++));
				ur.setCode(rs.getString(idx++));
				ur.setDescription(rs.getString(idx++));
				urt.setUserRole(ur);
				final ScreenTemplate st = new ScreenTemplate(rs.getLong(idx++));
				// These are the same "Y"-only flags as on the header, and any other value reads as
				// false.
				st.setActive("Y".equals(rs.getString(idx++)));
				st.setDefaultTemplate("Y".equals(rs.getString(idx++)));
				urt.setScreenTemplate(st);
				urt.setUsage(rs.getInt(idx++));
				urt.setSystemUserID(rs.getLong(idx++));
				urt.setTimestamp(rs.getTimestamp(idx++));
				
				resultList.add(urt);
			}
		}
		catch(final Exception e)
		{
			ExceptionHandlerServer.handle(e);
		}
		finally
		{
			DbUtils.close(rs, stmt);
		}
		return resultList;
		
		
	}
	
	/**
	 * Loads details for the associated ScreenTemplate
	 * @param 	obj	:	ScreenTemplate
	 * @throws 	ServerArchipelException
	 */
	@Override
	public void loadDetails(final ScreenTemplate obj) throws ServerArchipelException 
	{
		// The header fields are loaded first. The line list is then replaced with a fresh read of
		// this template's lines, in sequence order.
		super.loadDetails(obj);
		obj.setAllScreenTemplateLines(loadAllScreenTemplateLines(obj.getID()));
	}
	
	/**
	 * Deletes a SCREENTEMPLATELINE from the appropriate DB table 
	 * @param screenTemplateLineID : long
	 * @throws ServerArchipelException
	 */
	public void deleteLine(final long screenTemplateLineID)
			throws ServerArchipelException
	{
		Connection conn = null;
		PreparedStatement stmt = null;
		
		try
		{
			conn = Transaction.getConnection();
			
			stmt = conn.prepareStatement(DELETE_LINE);
			stmt.setLong(1, screenTemplateLineID);
			
			final int rows = stmt.executeUpdate();
			
			// Deleting an unknown line ID reports the same 1403 case as a failed load or store.
			if(rows == 0)
			{
				throw new SQLException("", "", ExceptionHandlerServer.NO_DATA_FOUND);
			}
		}
		catch(final Exception ex)
		{
			ExceptionHandlerServer.handle(ex);
		}			
		finally
		{
			DbUtils.close(stmt);
		}		
	}	
	
	/**
	 * Returns all SCREENCOMPONENT records, which are allowed for specified ComponentType and Usage 
	 * and are not included in the given template 
	 * @param templateID : long
	 * @param componentType : int
	 * @param usage : int
	 * @throws ServerArchipelException
	 */
	public List<ScreenComponent> getAvailableScreenComponents(final long templateID, 
			final int componentType, final int usage) 
	throws ServerArchipelException 
	{
		final Connection con = Transaction.getConnection();
		PreparedStatement stmt = null;
		ResultSet rs = null;
		final List<ScreenComponent> resultList =  new ArrayList<>();
		try
		{
			String sql = 
					"select SC.SCREENCOMPONENT_ID, " +
					"       SC.COMPONENTTYPE, " +
					"       SC.DESCRIPTION, " +
					"       SC.INTERNALNAME, " +
					"       SC.MODULENAME   " +
					"\t\t\tfrom SCREENCOMPONENT SC  " +
					"\t\t\twhere SC.COMPONENTTYPE = ? ";	
			// any other usage adds no usage filter
			switch (usage)
			{
				// Each usage value from 1 to 5 limits the result to components flagged 'Y' for the
				// matching scan column.
				case 1:				
					sql = sql + "and SC.UseSoilScan          = 'Y' ";
					break;
				case 2:
					sql = sql + "and SC.UseCleanScan         = 'Y' ";
					break;
				case 3:
					sql = sql + "and SC.UseCheckPointScan    = 'Y' ";
					break;
				case 4:
					sql = sql + "and SC.UseRewashScan        = 'Y' ";
					break;
				case 5:
					sql = sql + "and SC.UseReturnToStockScan = 'Y' ";
					break;
				default:
						break;
			} 
				// Components already on this template are excluded whatever their type. The switch
				// adds no placeholders, so componentType is always parameter 1 and templateID
				// parameter 2.
				sql = sql +  
					"   \t\tand not exists ( select 1 " +
					"       from SCREENTEMPLATELINE STL " + 
					"        where STL.SCREENTEMPLATE_ID = ? " +
					"         and STL.SCREENCOMPONENT_ID = SC.SCREENCOMPONENT_ID)  " + 
					"\torder by SC.INTERNALNAME";

			stmt = con.prepareStatement(sql);
			stmt.setInt(1, componentType);	
			stmt.setLong(2, templateID);	
			rs = stmt.executeQuery();
			while (rs.next())
			{
				int idx = 1;
				final ScreenComponent sc = new ScreenComponent(rs.getLong(idx++));
				sc.setComponentType(rs.getInt(idx++));
				sc.setDescription(rs.getString(idx++));
				sc.setInternalName(rs.getString(idx++));
				sc.setModuleName(rs.getString(idx++));
				resultList.add(sc);
			}
		}
		catch (final Exception e)
		{ 
			ExceptionHandlerServer.handle(e);
		}
		finally
		{
			DbUtils.close(rs, stmt);
		}
		return resultList;
	}

	/**
	 * Returns DB table columnname of a Screen Template object's property 
	 * to use in Screen Template table's sorting parameters in the GUI
	 * @param property : String
	 * @return	String
	 */
	@Override
	public String getDBColumnByProperty(final String property) 
	{
		// Only these property names map to a column, and any other name throws
		// IllegalArgumentException. A null property throws NullPointerException, because switching
		// on a null String does.
		switch (property)
		{
			case "CODE" :
				return "CODE";
			case "DESCRIPTION" :
				return "DESCRIPTION";
			case "USAGE" :
				return "USAGE";
			case "ACTIVE" :
				return "ACTIVE";
			case "DEFAULT TEMPLATE" :
				return "DEFAULTTEMPLATE";
				
			default :
				throw new IllegalArgumentException("Wrong property : " + property);
			}
		}	
	
	/**
	 * Returns the database row of one Screen Template object 
	 * @return String
	 */
	private static String getSQLSelectOneRecord()
	{
		return 
				" select SCREENTEMPLATE_ID,\r\n" + 
				"       CODE,\r\n" + 
				"       DESCRIPTION,\r\n" + 
				"       USAGE,\r\n" + 
				"       ACTIVE,\r\n" + 
				"       DEFAULTTEMPLATE,\r\n" + 
				"       SYSTEMUSER_ID,\r\n" + 
				"       TIMESTAMP\r\n" + 
				"  from SCREENTEMPLATE\r\n" + 
				" where SCREENTEMPLATE_ID = ? ";
	}

	/**
	 * Updates one row to the database for one Screen Template object 
	 * @param 	none
	 * @return	String
	 */
	private static String getSQLUpdate()
	{
		// The seven SET values come in the same order as the insert's fields after the ID, so
		// createOrStore can share the binding code. The ID comes last.
		return  
				" update SCREENTEMPLATE\r\n" + 
				"   set CODE = ?,\r\n" + 
				"       DESCRIPTION = ?,\r\n" + 
				"       USAGE = ?,\r\n" + 
				"       ACTIVE = ?,\r\n" + 
				"       DEFAULTTEMPLATE = ?,\r\n" + 
				"       SYSTEMUSER_ID = ?,\r\n" + 
				"       TIMESTAMP = ?\r\n" + 
				" where SCREENTEMPLATE_ID = ? ";
	}

	/**
	 * Deletes one row from the database for one Screen Template object 
	 * @param 	none
	 * @return	String
	 */
	private static String getSQLDelete()
	{
		return   
				" delete from SCREENTEMPLATE where SCREENTEMPLATE_ID = ? ";
	}

	/**
	 * Inserts one row to the database for one Screen Template object 
	 * @param 	none
	 * @return String
	 */
	private static String getSQLInsert()
	{
		// Eight placeholders: the ID first, then the seven fields in the order createOrStore binds
		// them.
		return 
				" insert into SCREENTEMPLATE\r\n" + 
				"  (SCREENTEMPLATE_ID,\r\n" + 
				"   CODE,\r\n" + 
				"   DESCRIPTION,\r\n" + 
				"   USAGE,\r\n" + 
				"   ACTIVE,\r\n" + 
				"   DEFAULTTEMPLATE,\r\n" + 
				"   SYSTEMUSER_ID,\r\n" + 
				"   TIMESTAMP)\r\n" + 
				"values( " + getParams(8) + " ) ";
	}

	/**
	 * Returns the database row of more than one Screen Template objects
	 * @param 	none
	 * @return	String
	 */
	private static String getSQLSelectAll()
	{
		// The always-true "0 = 0" lets getCollection append any criteria with a plain " AND ..."
		// without checking whether a WHERE clause exists.
		return 
				" select SCREENTEMPLATE_ID,\r\n" + 
				"       CODE,\r\n" + 
				"       DESCRIPTION,\r\n" + 
				"       USAGE,\r\n" + 
				"       ACTIVE,\r\n" + 
				"       DEFAULTTEMPLATE,\r\n" + 
				"       SYSTEMUSER_ID,\r\n" + 
				"       TIMESTAMP\r\n" + 
				"  from SCREENTEMPLATE\r\n" + 
				" where 0 = 0 ";
	}
}
