package obvatia.dal;

import obvatia.util.MessageQueueThread;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.Executor;

/**
 * Connection pool class utility methods
 */
public class ConnectionPoolUtils {

	/**
	 * Keyed by transaction ID. HashMap is not thread-safe, so every access holds transactionsInPoolLock.
	 */
	private static HashMap<String, Object> transactionsInPool = new HashMap<>();
	final private static Object transactionsInPoolLock = new Object();

	/**
	 * Adds a transaction to the shared DAO transactions pool
	 * 
	 * @param uniqueID the transaction unique ID
	 * @param trans the transaction object
	 */
	public static void addInTransPool(String uniqueID, Object trans) {
		synchronized (transactionsInPoolLock) {
			// Adding an ID that is already present replaces the earlier transaction.
			transactionsInPool.put(uniqueID, trans);
		}
	}	

	/**
	 * Uses the Connection.abort method to shutdown a connection
	 * 
	 * @param conn
	 *            - the connection to be aborted (may be null)
	 * @throws SQLException thrown if there was a problem while aborting the connection
	 */
	protected static void abortConnection(Connection conn) throws SQLException {

		if (conn == null) {
			return;
		}

		// Any task the driver hands to executor runs on this thread inside abort, so that work is
		// done before the pause below.
		conn.abort(executor);

		// short pause after the abort before returning
		try {
			Thread.sleep(500);
		} catch (InterruptedException e) {
			// Restores the interrupt flag so callers still see the interrupt.
			Thread.currentThread().interrupt();
		}
	}

	// runs the submitted task directly on the calling thread
	protected final static Executor executor = command -> {

        if (command != null) {
            System.out.println("...calling executor " + command);
            command.run();
        }
    };

	/**
	 * Dumps the used transactions to a log file
	 * 
	 * @param logFile
	 *            the log file queue
	 */
	public static void showUsedTransactions(MessageQueueThread logFile) {

		synchronized (transactionsInPoolLock) {
			// Iterating under the lock stops a concurrent add or remove from breaking the
			// iteration.
			Iterator<Object> it = transactionsInPool.values().iterator();
			logFile.add("Transactions in use:");
			while (it.hasNext()) {
				Object trans = it.next();
				logFile.add(" - " + trans.toString());
			}
		}
	}	
	
	/**
	 * Removes a transaction from the transactions pool
	 * 
	 * @param uniqueID
	 *            - the unique transaction ID
	 */
	public static void removeFromTransPool(String uniqueID) {
		synchronized (transactionsInPoolLock) {			
			transactionsInPool.remove(uniqueID);
		}
	}



	/**
	 * Removes all transactions from the transactions pool
	 */
	public static void clearTransPool() {
		synchronized (transactionsInPoolLock) {
			transactionsInPool.clear();
		}
	}

	
	
	/**
	 * Returns the used transactions as text
	 * 
	 * @return the transactions info as String
	 */
	public static String showUsedTransactionsAsText() {

		// With an empty pool, only this header is returned.
		String transactionsInfo = "Transactions in use  :";
		synchronized (transactionsInPoolLock) {
			for (Object trans : transactionsInPool.values())
				transactionsInfo += "\n" + " - " + trans.toString();
		}
		return transactionsInfo;
	}	
	
	

}
