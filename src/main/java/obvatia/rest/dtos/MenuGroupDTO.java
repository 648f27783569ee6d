/*
 * Serializable menu group that carries its ID, sequence, description and owning menu ID, plus the
 * list of dialog entries that belong to it.
 */
package obvatia.rest.dtos;

import java.io.Serializable;
import java.util.List;

public class MenuGroupDTO implements Serializable {

	private long menuGroupID;

	/**
	 * A plain int; no ordering is applied here to the group or to its dialogs.
	 */
	private int menuGroupSequence;

	private String menuGroupDescription;
	
	private long menuID;
	
	/**
	 * Holds the list reference passed to the setter and is null until set, so the getter hands out
	 * that same list.
	 */
	private List<MenuItemDialogDTO> dialogs;

	public long getMenuGroupID() {
		return menuGroupID;
	}

	public void setMenuGroupID(long menuGroupID) {
		this.menuGroupID = menuGroupID;
	}

	public int getMenuGroupSequence() {
		return menuGroupSequence;
	}

	public void setMenuGroupSequence(int menuGroupSequence) {
		this.menuGroupSequence = menuGroupSequence;
	}

	public String getMenuGroupDescription() {
		return menuGroupDescription;
	}

	public void setMenuGroupDescription(String menuGroupDescription) {
		this.menuGroupDescription = menuGroupDescription;
	}

	public long getMenuID() {
		return menuID;
	}

	public void setMenuID(long menuID) {
		this.menuID = menuID;
	}
	
	public List<MenuItemDialogDTO> getDialogs() {
		return dialogs;
	}

	public void setDialogs(List<MenuItemDialogDTO> dialogs) {
		this.dialogs = dialogs;
	}
	
}
