package obvatia.bl;

import obvatia.bl.session.ServerSessionMgr;
import obvatia.bl.session.Session;

/**
 * Base of the services: the caller's session and the beans they look up at run time.
 */
public abstract class GenericService {

	public Session getSession() {
		return ServerSessionMgr.getCurrentSession();
	}

	protected <T> T getBean(Class<T> type) {
		return Main.getBean(type);
	}
}
