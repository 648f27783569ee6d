package obvatia.dal;

import java.util.List;

import obvatia.bl.PersistentObject;
import obvatia.exceptions.ServerArchipelException;
import obvatia.util.SelectionCriteria;

/**
 * The public forms of a persistence delegate.
 */
public interface IPersistenceDelegate<T extends PersistentObject> {

	long create(T obj) throws ServerArchipelException;

	void store(T obj) throws ServerArchipelException;

	void remove(T obj) throws ServerArchipelException;

	void remove(long id) throws ServerArchipelException;

	void load(T obj) throws ServerArchipelException;

	void loadInfo(T obj) throws ServerArchipelException;

	List<T> getCollection(SelectionCriteria sc) throws ServerArchipelException;

	void updateColumn(String table, String column, long id, Object value) throws ServerArchipelException;

	String getDBColumnByProperty(String property);
}
