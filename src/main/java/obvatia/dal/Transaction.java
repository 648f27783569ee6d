package obvatia.dal;

import java.sql.Connection;
import java.util.UUID;

import javax.sql.DataSource;

import obvatia.bl.Main;
import obvatia.exceptions.ServerArchipelException;

/**
 * The current thread's JDBC transaction: one connection from the DataSource with auto-commit off.
 * A transaction opened with REQUIRES_NEW sets the open one aside until it ends. Open transactions
 * are listed in ConnectionPoolUtils.
 */
public class Transaction {

	private static final ThreadLocal<Transaction> current = new ThreadLocal<>();

	private final String uniqueID = UUID.randomUUID().toString();
	private final Connection connection;
	private final Transaction suspended;
	private final String owner;
	private boolean rollbackOnly;

	private Transaction(Connection connection, Transaction suspended, String owner) {
		this.connection = connection;
		this.suspended = suspended;
		this.owner = owner;
	}

	/**
	 * Opens a transaction for the caller, or returns null when the caller joins the one that is
	 * open (REQUIRED).
	 */
	public static Transaction begin(AbsPropagation propagation, String owner) throws ServerArchipelException {
		Transaction open = current.get();
		if (open != null && propagation != AbsPropagation.REQUIRES_NEW)
			return null;
		try {
			Connection con = Main.getBean(DataSource.class).getConnection();
			con.setAutoCommit(false);
			Transaction trans = new Transaction(con, open, owner);
			current.set(trans);
			ConnectionPoolUtils.addInTransPool(trans.uniqueID, trans);
			return trans;
		} catch (Exception e) {
			throw new ServerArchipelException("Cannot open a transaction", e);
		}
	}

	/**
	 * Commits when asked and not marked rollback-only, else rolls back; then closes the connection
	 * and puts back the transaction that was set aside.
	 */
	public void end(boolean commit) throws ServerArchipelException {
		try {
			if (commit && !rollbackOnly)
				connection.commit();
			else
				connection.rollback();
		} catch (Exception e) {
			throw new ServerArchipelException("Cannot end the transaction", e);
		} finally {
			try {
				connection.close();
			} catch (Exception e) {
				// the connection goes back to the pool either way
			}
			ConnectionPoolUtils.removeFromTransPool(uniqueID);
			if (suspended != null)
				current.set(suspended);
			else
				current.remove();
		}
	}

	public static Connection getConnection() throws ServerArchipelException {
		Transaction trans = current.get();
		if (trans == null)
			throw new ServerArchipelException("No transaction is open on this thread");
		return trans.connection;
	}

	/**
	 * Makes the open transaction roll back at its end whatever its doCommit says; used when a
	 * request answers with an error after part of its work was written.
	 */
	public static void setRollbackOnly() {
		Transaction trans = current.get();
		if (trans != null)
			trans.rollbackOnly = true;
	}

	@Override
	public String toString() {
		return uniqueID + " (" + owner + ")";
	}
}
