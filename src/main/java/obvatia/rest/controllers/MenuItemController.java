/*
 * Serves menu items under /menuItems: a read that forwards menu IDs and a user group to PDMenu,
 * and two committing posts that log the opening and closing of a dialog through
 * ApplicationAccessService. The two posts pass identical arguments apart from the boolean flag.
 * They read the user, plant and workstation from ServerSessionMgr, so a current session has to
 * exist when they are called.
 */
package obvatia.rest.controllers;

import obvatia.bl.applicationaccess.ApplicationAccessService;
import obvatia.bl.session.ServerSessionMgr;
import obvatia.dal.AbsTransactional;
import obvatia.dal.applicationaccess.PDMenu;
import obvatia.exceptions.ServerArchipelException;
import obvatia.rest.dtos.MenuItemDialogDTO;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value="/menuItems")
@AbsTransactional
public class MenuItemController implements GenericController {
	
	/**
	 * Menu data access, used only by the read endpoint.
	 */
	@Autowired
	private PDMenu pdMenu;
	/**
	 * Used only by the two dialog-logging posts.
	 */
	@Autowired
	private ApplicationAccessService applicationAccessService;
	
	/**
	 * menuIDs is passed through as one string, unparsed.
	 */
	@GetMapping()
	public List<MenuItemDialogDTO> getReadOnlyDialogsV10(@RequestParam String menuIDs, @RequestParam long userGroupID) throws ServerArchipelException {
		// Spring rejects the request before this runs if userGroupID is missing or not a number;
		// menuIDs is only required to be present.
		return pdMenu.getReadOnlyDialogsV10(menuIDs, userGroupID);
	}
	/**
	 * Opens a dialog use entry with the flag true; user, plant and workstation come from the
	 * server session, not the request.
	 */
	@PostMapping(value="/createDialogUseLog")
	@AbsTransactional(doCommit = true)
	public void createDialogUseLog(@RequestParam String dialogCode) throws ServerArchipelException {
		// Arguments are evaluated left to right: the user ID first, then plant and workstation,
		// each read from a fresh getCurrentSession() call.
		applicationAccessService.logDialogUse(ServerSessionMgr.getCurrentSysUserID(), true, dialogCode,
				ServerSessionMgr.getCurrentSession().getCurrentPlantID(), ServerSessionMgr.getCurrentSession().getWorkstationID());
	}
	/**
	 * Counterpart of createDialogUseLog with the flag false, for the same dialogCode.
	 */
	@PostMapping(value="/closeDialogUseLog")
	@AbsTransactional(doCommit = true)
	public void closeDialogUseLog(@RequestParam String dialogCode) throws ServerArchipelException {
		// Same argument order as createDialogUseLog, so the two calls differ only in the flag
		// passed to logDialogUse.
		applicationAccessService.logDialogUse(ServerSessionMgr.getCurrentSysUserID(), false, dialogCode,
				ServerSessionMgr.getCurrentSession().getCurrentPlantID(), ServerSessionMgr.getCurrentSession().getWorkstationID());
	}
}
