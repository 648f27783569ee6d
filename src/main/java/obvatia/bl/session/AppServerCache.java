package obvatia.bl.session;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import obvatia.bl.HelperService;
import obvatia.exceptions.ServerArchipelException;

import org.springframework.stereotype.Component;

/**
 * Reference values that the server reads once and keeps.
 */
@Component
public class AppServerCache {

	private final Map<String, Long> statusIDs = new ConcurrentHashMap<>();

	/**
	 * The STATUS_ID of a status code within its type; no such status throws.
	 */
	public long getStatusID(String statusType, String code, Locale locale) throws ServerArchipelException {
		String key = statusType + "/" + code;
		Long statusID = statusIDs.get(key);
		if (statusID == null) {
			statusID = HelperService.getIDByCode("STATUS", "STATUS_ID", "STATUSTYPE", statusType, "CODE", code);
			statusIDs.put(key, statusID);
		}
		return statusID;
	}
}
