package obvatia.bl;

import obvatia.bl.applicationaccess.Workstation;
import obvatia.bl.session.ServerSessionMgr;

/**
 * A unit of business work that runs for the current session.
 */
public interface MethodObject {

	/**
	 * The workstation of the current session; null when it has none.
	 */
	default Workstation getCurrentWorkstation() {
		return ServerSessionMgr.getCurrentSession().getWorkstation();
	}
}
