/*
 * Carries one menu's ID, description, default flag and sequence number as a serializable bean,
 * with a plain getter and setter for each field.
 */
package obvatia.rest.dtos;

import java.io.Serializable;

/**
 * Flat menu record; unset fields read as 0, false or a null description.
 */
public class MenuDTO implements Serializable {

	private long id;

	private String description;

	private boolean defaultMenu;

	/**
	 * Stored exactly as set, with no range, ordering or duplicate checks, so negative or repeated
	 * values pass through unchanged.
	 */
	private int menuSequence;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public boolean isDefaultMenu() {
		return defaultMenu;
	}

	public void setDefaultMenu(boolean defaultMenu) {
		this.defaultMenu = defaultMenu;
	}

	public int getMenuSequence() {
		return menuSequence;
	}

	public void setMenuSequence(int menuSequence) {
		this.menuSequence = menuSequence;
	}

}
