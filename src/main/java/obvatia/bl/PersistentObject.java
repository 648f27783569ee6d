package obvatia.bl;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * Base of every business object that a persistence delegate reads or writes. Two objects are equal
 * when they are of the same class and carry the same ID.
 */
public abstract class PersistentObject implements Serializable {

	private long id;
	private long systemUserID;
	private Timestamp timestamp;
	/**
	 * 'I' for a new object to insert, 'U' for one to update, 'D' for one to delete.
	 */
	private char dbFlag;

	public PersistentObject() {
	}

	public PersistentObject(long id) {
		this.id = id;
	}

	public long getID() {
		return id;
	}

	public void setID(long id) {
		this.id = id;
	}

	public long getSystemUserID() {
		return systemUserID;
	}

	public void setSystemUserID(long systemUserID) {
		this.systemUserID = systemUserID;
	}

	public Timestamp getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(Timestamp timestamp) {
		this.timestamp = timestamp;
	}

	public char getDbFlag() {
		return dbFlag;
	}

	public void setDbFlag(char dbFlag) {
		this.dbFlag = dbFlag;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null || obj.getClass() != getClass())
			return false;
		return id == ((PersistentObject) obj).id;
	}

	@Override
	public int hashCode() {
		return Long.hashCode(id);
	}
}
