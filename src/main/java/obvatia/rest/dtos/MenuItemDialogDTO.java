/*
 * Serializable entry for one dialog in a menu: its own id, dialog code and description, the menu
 * item and menu it belongs to, its sequence and a read-only flag.
 */
package obvatia.rest.dtos;

import java.io.Serializable;

public class MenuItemDialogDTO implements Serializable {

	/**
	 * Separate from menuItemID; both are plain longs that read as 0 when unset.
	 */
	private long id;

	private String dialogCode;

	private String dialogDescription;

	private long menuItemID;
	
	/**
	 * Defaults to false, so a dialog counts as editable unless the setter marks it otherwise.
	 */
	private boolean readOnly;
	
	private int menuItemSequence;
	
	/**
	 * Repeats the menu ID that MenuGroupDTO also carries, and nothing here checks that the two
	 * agree.
	 */
	private long menuID;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getDialogCode() {
		return dialogCode;
	}

	public void setDialogCode(String dialogCode) {
		this.dialogCode = dialogCode;
	}

	public String getDialogDescription() {
		return dialogDescription;
	}

	public void setDialogDescription(String dialogDescription) {
		this.dialogDescription = dialogDescription;
	}

	public boolean isReadOnly() {
		return readOnly;
	}

	public void setReadOnly(boolean readOnly) {
		this.readOnly = readOnly;
	}

	public int getMenuItemSequence() {
		return menuItemSequence;
	}

	public void setMenuItemSequence(int menuItemSequence) {
		this.menuItemSequence = menuItemSequence;
	}

	public long getMenuItemID() {
		return menuItemID;
	}

	public void setMenuItemID(long menuItemID) {
		this.menuItemID = menuItemID;
	}

	public long getMenuID() {
		return menuID;
	}

	public void setMenuID(long menuID) {
		this.menuID = menuID;
	}
	
}
