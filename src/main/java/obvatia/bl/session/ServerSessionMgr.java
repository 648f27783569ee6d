package obvatia.bl.session;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Keeps the Session of each thread. A request thread gets its session from startSession; a worker
 * thread gets a copy of its caller's from startNestedSession. Each ends with its end method.
 */
public class ServerSessionMgr {

	private static final ThreadLocal<Deque<Session>> sessions = ThreadLocal.withInitial(ArrayDeque::new);

	public static void startSession(Session session) {
		sessions.get().push(session);
	}

	public static void endSession() {
		sessions.get().clear();
		sessions.remove();
	}

	public static void startNestedSession(Session session) {
		sessions.get().push(new Session(session));
	}

	public static void endNestedSession() {
		Deque<Session> stack = sessions.get();
		stack.poll();
		if (stack.isEmpty())
			sessions.remove();
	}

	/**
	 * null when the thread has no session.
	 */
	public static Session getCurrentSession() {
		return sessions.get().peek();
	}

	/**
	 * The SYSTEMUSER_ID of the current session's user; 0 when the thread has no session.
	 */
	public static long getCurrentSysUserID() {
		Session session = getCurrentSession();
		return session == null ? 0 : session.getSysUserProfile().getID();
	}
}
