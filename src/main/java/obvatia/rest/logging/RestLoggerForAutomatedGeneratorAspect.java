package obvatia.rest.logging;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

import obvatia.bl.session.ServerSessionMgr;
import obvatia.dal.AbsPropagation;
import obvatia.dal.DbUtils;
import obvatia.dal.Transaction;
import obvatia.rest.dtos.gateway.RouteDocumentGeneratorRequestDTO;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.springframework.stereotype.Component;

/**
 * Carries out @RestLoggerForAutomatedGenerator: before the call, writes a WEBSERVICELOG row (the
 * endpoint's method and the route control asked for) in a transaction of its own, so that it stays
 * whatever becomes of the call, and sets its ID as the request's webServiceLogID.
 */
@Aspect
@Component
public class RestLoggerForAutomatedGeneratorAspect {

	@Around("@annotation(obvatia.rest.logging.RestLoggerForAutomatedGenerator)")
	public Object aroundGeneratorCall(ProceedingJoinPoint pjp) throws Throwable {
		for (Object arg : pjp.getArgs()) {
			if (arg instanceof RouteDocumentGeneratorRequestDTO) {
				RouteDocumentGeneratorRequestDTO request = (RouteDocumentGeneratorRequestDTO) arg;
				request.setWebServiceLogID(writeLog(pjp.getSignature().getName(), request));
			}
		}
		return pjp.proceed();
	}

	private long writeLog(String serviceName, RouteDocumentGeneratorRequestDTO request) throws Exception {
		Transaction trans = Transaction.begin(AbsPropagation.REQUIRES_NEW, "RestLoggerForAutomatedGenerator");
		boolean written = false;
		PreparedStatement stmt = null;
		ResultSet keys = null;
		try {
			stmt = Transaction.getConnection().prepareStatement("insert into WEBSERVICELOG (WEBSERVICELOG_ID, SERVICENAME, PLANTCODE, ROUTENUMBER, DRIVINGDATE, SYSTEMUSER_ID) "
					+ "values (next value for SEQ_WEBSERVICELOG, ?, ?, ?, ?, ?)", new String[] { "WEBSERVICELOG_ID" });
			stmt.setString(1, serviceName);
			stmt.setString(2, request.getPlantCode());
			stmt.setInt(3, request.getRouteNumber());
			stmt.setLong(4, request.getDrivingDate());
			stmt.setLong(5, ServerSessionMgr.getCurrentSysUserID());
			stmt.executeUpdate();
			keys = stmt.getGeneratedKeys();
			keys.next();
			written = true;
			return keys.getLong(1);
		} finally {
			DbUtils.close(keys, stmt);
			trans.end(written);
		}
	}
}
