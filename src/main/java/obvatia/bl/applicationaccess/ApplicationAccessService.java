package obvatia.bl.applicationaccess;

import obvatia.bl.GenericService;
import obvatia.bl.HelperService;
import obvatia.dal.applicationaccess.PDMenu;
import obvatia.exceptions.ServerArchipelException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ApplicationAccessService extends GenericService {

	@Autowired
	private PDMenu pdMenu;

	/**
	 * Logs that the user opened (opened = true) or closed the dialog of dialogCode at the plant and
	 * workstation; an unknown dialog code throws.
	 */
	public void logDialogUse(long sysUserID, boolean opened, String dialogCode, long plantID, long workstationID) throws ServerArchipelException {
		pdMenu.logDialogUse(sysUserID, opened, HelperService.getIDByCode("DIALOG", "CODE", "DIALOG_ID", dialogCode), plantID, workstationID);
	}
}
