package obvatia.stubs;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import jakarta.servlet.FilterChain;
import jakarta.servlet.ServletException;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import obvatia.bl.applicationaccess.SysUserProfile;
import obvatia.bl.applicationaccess.Workstation;
import obvatia.bl.session.ServerSessionMgr;
import obvatia.bl.session.Session;
import obvatia.dal.AbsPropagation;
import obvatia.dal.Transaction;
import obvatia.dal.applicationaccess.PDSysUserProfile;
import obvatia.dal.applicationaccess.PDWorkstation;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.web.filter.OncePerRequestFilter;

/**
 * STAND-IN for the sign-in service, which is not part of this program. It takes the user name from
 * the request's HTTP Basic credentials (the password is not checked), loads that SYSTEMUSER and
 * runs the request in a Session for it; an optional "Workstation: <code>" header gives the session
 * its workstation and so its plant. No credentials, an unknown user or an unknown workstation
 * answer 401.
 */
@Component
public class SignInStandInFilter extends OncePerRequestFilter {

	@Autowired
	private PDSysUserProfile pdSysUserProfile;
	@Autowired
	private PDWorkstation pdWorkstation;

	@Override
	protected void doFilterInternal(HttpServletRequest request, HttpServletResponse response, FilterChain chain) throws ServletException, IOException {
		Session session = null;
		String authorization = request.getHeader("Authorization");
		if (authorization != null && authorization.regionMatches(true, 0, "Basic ", 0, 6)) {
			String credentials = new String(Base64.getDecoder().decode(authorization.substring(6).trim()), StandardCharsets.UTF_8);
			int colon = credentials.indexOf(':');
			session = openSession(colon < 0 ? credentials : credentials.substring(0, colon), request.getHeader("Workstation"));
		}
		if (session == null) {
			response.setHeader("WWW-Authenticate", "Basic realm=\"obvatia\"");
			response.sendError(HttpServletResponse.SC_UNAUTHORIZED);
			return;
		}
		ServerSessionMgr.startSession(session);
		try {
			chain.doFilter(request, response);
		} finally {
			ServerSessionMgr.endSession();
		}
	}

	private Session openSession(String userName, String workstationCode) throws ServletException {
		try {
			Transaction trans = Transaction.begin(AbsPropagation.REQUIRES_NEW, "sign-in");
			try {
				SysUserProfile profile = pdSysUserProfile.getSysUserProfile(userName);
				if (profile == null)
					return null;
				Session session = new Session(profile);
				if (workstationCode != null) {
					Workstation workstation = pdWorkstation.getWorkstation(workstationCode);
					if (workstation == null)
						return null;
					session.setWorkstation(workstation);
				}
				return session;
			} finally {
				trans.end(false);
			}
		} catch (Exception e) {
			throw new ServletException(e);
		}
	}
}
