package obvatia.dal;

/**
 * How an @AbsTransactional method meets a transaction that is already open on its thread.
 */
public enum AbsPropagation {
	/** Joins the open transaction, or opens one when there is none. */
	REQUIRED,
	/** Sets the open transaction aside and runs in a transaction of its own. */
	REQUIRES_NEW
}
