/*
 * Serves read-only menu data for a user group, through two GET endpoints that pass their
 * parameters unchanged to the menu persistence component. The top-level menus are filtered by user
 * group and plant. The groups under one menu are filtered by user group.
 */
package obvatia.rest.controllers;

import obvatia.dal.AbsTransactional;
import obvatia.dal.applicationaccess.PDMenu;
import obvatia.exceptions.ServerArchipelException;
import obvatia.rest.dtos.MenuDTO;
import obvatia.rest.dtos.MenuGroupDTO;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value="/menus")
@AbsTransactional
public class MenuController implements GenericController {
	
	@Autowired
	private PDMenu pdMenu;
	
	/**
	 * Both query parameters are required, so a request missing userGroupID or plantID fails
	 * binding and never reaches the lookup.
	 */
	@GetMapping
	public List<MenuDTO> getMenus(@RequestParam long userGroupID, @RequestParam long plantID) throws ServerArchipelException {
		return pdMenu.getMenusV10(userGroupID, plantID);
	}
	/**
	 * For example, GET /menus/menuID:3?userGroupID=8 binds menuID to 3 and userGroupID to 8.
	 */
	@GetMapping(value = "/menuID:{menuID}")
	public List<MenuGroupDTO> getMenuGroups(@PathVariable long menuID, @RequestParam long userGroupID) throws ServerArchipelException {
		return pdMenu.getMenuGroupsV10(menuID, userGroupID);
	}
}
