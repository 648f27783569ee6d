/*
 * Reads the menus, menu groups and dialogs a user group may use, and writes DIALOGUSELOG rows when
 * a dialog opens or closes. Both dialog queries append DIALOG_COLUMNS and DIALOG_JOINS, and
 * getDialog maps those seven columns from a given start index. So the select list, the joins and
 * getDialog must change together. Every method runs on the transaction's connection and closes
 * what it opened in finally.
 */
package obvatia.dal.applicationaccess;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import obvatia.dal.DbUtils;
import obvatia.dal.PersistenceDelegate;
import obvatia.dal.Transaction;
import obvatia.exceptions.ExceptionHandlerServer;
import obvatia.exceptions.ServerArchipelException;
import obvatia.rest.dtos.MenuDTO;
import obvatia.rest.dtos.MenuGroupDTO;
import obvatia.rest.dtos.MenuItemDialogDTO;

import org.springframework.stereotype.Repository;

/**
 * Menus, menu groups and dialogs as a user group may use them (USERGROUPMENU, USERGROUPMENUITEM),
 * and the log of the dialogs used (DIALOGUSELOG).
 */
@Repository
public class PDMenu {

	/**
	 * Seven columns, in the order getDialog reads them.
	 */
	private static final String DIALOG_COLUMNS = "MI.MENUITEM_ID, MI.MENUITEMSEQUENCE, MG.MENU_ID, D.DIALOG_ID, D.CODE, D.DESCRIPTION, UGMI.READONLY ";
	/**
	 * The inner joins keep only menu items that have a dialog and a USERGROUPMENUITEM row for the
	 * user group. Because of this, a group with no such item yields no rows at all. Its
	 * placeholder is the first one in every query that appends these joins.
	 */
	private static final String DIALOG_JOINS = "from MENUGROUP MG "
			+ "join MENUITEM MI on MI.MENUGROUP_ID = MG.MENUGROUP_ID "
			+ "join DIALOG D on D.DIALOG_ID = MI.DIALOG_ID "
			+ "join USERGROUPMENUITEM UGMI on UGMI.MENUITEM_ID = MI.MENUITEM_ID and UGMI.USERGROUP_ID = ? ";

	/**
	 * The menus of the user group in the plant, by menu sequence.
	 */
	public List<MenuDTO> getMenusV10(long userGroupID, long plantID) throws ServerArchipelException {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		List<MenuDTO> list = new ArrayList<>();
		try {
			// Ties in MENUSEQUENCE fall back to MENU_ID, so the order is stable.
			stmt = Transaction.getConnection().prepareStatement("select M.MENU_ID, M.DESCRIPTION, UGM.DEFAULTMENU, UGM.MENUSEQUENCE "
					+ "from USERGROUPMENU UGM join MENU M on M.MENU_ID = UGM.MENU_ID "
					+ "where UGM.USERGROUP_ID = ? and UGM.PLANT_ID = ? order by UGM.MENUSEQUENCE, M.MENU_ID");
			stmt.setLong(1, userGroupID);
			stmt.setLong(2, plantID);
			rs = stmt.executeQuery();
			while (rs.next()) {
				MenuDTO menu = new MenuDTO();
				menu.setId(rs.getLong(1));
				menu.setDescription(rs.getString(2));
				// Only the exact string Y marks the default menu; N, any other value or NULL gives
				// false.
				menu.setDefaultMenu("Y".equals(rs.getString(3)));
				menu.setMenuSequence(rs.getInt(4));
				list.add(menu);
			}
		} catch (Exception e) {
			ExceptionHandlerServer.handle(e);
		} finally {
			DbUtils.close(rs, stmt);
		}
		return list;
	}

	/**
	 * The groups of a menu, each with the dialogs the user group may use; a group with none of them
	 * is left out.
	 */
	public List<MenuGroupDTO> getMenuGroupsV10(long menuID, long userGroupID) throws ServerArchipelException {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		List<MenuGroupDTO> list = new ArrayList<>();
		try {
			stmt = Transaction.getConnection().prepareStatement("select MG.MENUGROUP_ID, MG.MENUGROUPSEQUENCE, MG.DESCRIPTION, " + DIALOG_COLUMNS
					+ DIALOG_JOINS + "where MG.MENU_ID = ? order by MG.MENUGROUPSEQUENCE, MG.MENUGROUP_ID, MI.MENUITEMSEQUENCE");
			// The user group's placeholder sits inside DIALOG_JOINS, ahead of the where clause, so
			// it is bound first and the menu second.
			stmt.setLong(1, userGroupID);
			stmt.setLong(2, menuID);
			rs = stmt.executeQuery();
			MenuGroupDTO group = null;
			// Rows arrive sorted by group, so all rows of one group are adjacent, and a new
			// MenuGroupDTO starts whenever the group ID differs from the previous row's. Example:
			// rows with group IDs 5, 5, 9 give two groups, holding two dialogs and one.
			while (rs.next()) {
				if (group == null || group.getMenuGroupID() != rs.getLong(1)) {
					group = new MenuGroupDTO();
					group.setMenuGroupID(rs.getLong(1));
					group.setMenuGroupSequence(rs.getInt(2));
					group.setMenuGroupDescription(rs.getString(3));
					group.setMenuID(menuID);
					group.setDialogs(new ArrayList<>());
					list.add(group);
				}
				// The dialog columns follow the three group columns, so getDialog starts at column
				// 4.
				group.getDialogs().add(getDialog(rs, 4));
			}
		} catch (Exception e) {
			ExceptionHandlerServer.handle(e);
		} finally {
			DbUtils.close(rs, stmt);
		}
		return list;
	}

	/**
	 * The dialogs that are read-only for the user group in the menus of menuIDs, a comma-separated
	 * list of menu IDs.
	 */
	public List<MenuItemDialogDTO> getReadOnlyDialogsV10(String menuIDs, long userGroupID) throws ServerArchipelException {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		List<MenuItemDialogDTO> list = new ArrayList<>();
		try {
			// The IDs are split on commas and trimmed, so "3, 7" gives two placeholders, bound at
			// 2 and 3 after the user group at 1. An empty or non-numeric entry makes parseLong
			// throw, which goes to the handler before the query is executed.
			String[] ids = menuIDs.split(",");
			stmt = Transaction.getConnection().prepareStatement("select " + DIALOG_COLUMNS + DIALOG_JOINS
					+ "where UGMI.READONLY = 'Y' and MG.MENU_ID in (" + PersistenceDelegate.getParams(ids.length) + ") order by MG.MENU_ID, MI.MENUITEMSEQUENCE");
			stmt.setLong(1, userGroupID);
			for (int i = 0; i < ids.length; i++)
				stmt.setLong(i + 2, Long.parseLong(ids[i].trim()));
			rs = stmt.executeQuery();
			while (rs.next())
				list.add(getDialog(rs, 1));
		} catch (Exception e) {
			ExceptionHandlerServer.handle(e);
		} finally {
			DbUtils.close(rs, stmt);
		}
		return list;
	}

	/**
	 * Reads DIALOG_COLUMNS from the column index on.
	 */
	private MenuItemDialogDTO getDialog(ResultSet rs, int index) throws Exception {
		MenuItemDialogDTO dialog = new MenuItemDialogDTO();
		// Columns are read in DIALOG_COLUMNS order from the given index; READONLY set to Y, and
		// only Y, marks a read-only dialog.
		dialog.setMenuItemID(rs.getLong(index++));
		dialog.setMenuItemSequence(rs.getInt(index++));
		dialog.setMenuID(rs.getLong(index++));
		dialog.setId(rs.getLong(index++));
		dialog.setDialogCode(rs.getString(index++));
		dialog.setDialogDescription(rs.getString(index++));
		dialog.setReadOnly("Y".equals(rs.getString(index)));
		return dialog;
	}

	/**
	 * opened: a new DIALOGUSELOG row from now on; otherwise now ends the open rows of the user,
	 * dialog and workstation.
	 */
	public void logDialogUse(long sysUserID, boolean opened, long dialogID, long plantID, long workstationID) throws ServerArchipelException {
		PreparedStatement stmt = null;
		try {
			if (opened) {
				// The key comes from SEQ_DIALOGUSELOG, and STARTTIME and TIMESTAMP both come from
				// the database clock.
				stmt = Transaction.getConnection().prepareStatement("insert into DIALOGUSELOG (DIALOGUSELOG_ID, DIALOG_ID, PLANT_ID, WORKSTATION_ID, STARTTIME, SYSTEMUSER_ID, TIMESTAMP) "
						+ "values (next value for SEQ_DIALOGUSELOG, ?, ?, ?, CURRENT_TIMESTAMP, ?, CURRENT_TIMESTAMP)");
				stmt.setLong(1, dialogID);
				stmt.setLong(2, plantID);
				stmt.setLong(3, workstationID);
				stmt.setLong(4, sysUserID);
			} else {
				// Closing ends every open row of this dialog, workstation and user, whatever its
				// plant, since plantID is not in the where clause. When no row is open, zero rows
				// are updated and no error is raised.
				stmt = Transaction.getConnection().prepareStatement("update DIALOGUSELOG set ENDTIME = CURRENT_TIMESTAMP, TIMESTAMP = CURRENT_TIMESTAMP "
						+ "where DIALOG_ID = ? and WORKSTATION_ID = ? and SYSTEMUSER_ID = ? and ENDTIME is null");
				stmt.setLong(1, dialogID);
				stmt.setLong(2, workstationID);
				stmt.setLong(3, sysUserID);
			}
			stmt.executeUpdate();
		} catch (Exception e) {
			ExceptionHandlerServer.handle(e);
		} finally {
			DbUtils.close(stmt);
		}
	}
}
