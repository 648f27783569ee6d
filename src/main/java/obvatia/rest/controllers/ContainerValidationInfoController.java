/*
 * Answers a lookup by identification code with a validation bundle: the container itself, with its
 * content bundles attached, plus the customer tied to it in the expedition zone. The container is
 * loaded first, because both its ID and its stay's ID drive the two follow-up queries. The mappers
 * turn the loaded objects into the resources placed in the returned DTO.
 */
package obvatia.rest.controllers;

import obvatia.bl.delivery.Container;
import obvatia.dal.AbsTransactional;
import obvatia.dal.delivery.PDContainer;
import obvatia.dal.delivery.PDContainerContentBundle;
import obvatia.exceptions.ServerArchipelException;
import obvatia.rest.dtos.ContainerValidationInfoDTO;
import obvatia.rest.mappers.ContainerMapper;
import obvatia.rest.mappers.CustomerMapper;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value="/containersValidationInfo")
@AbsTransactional
public class ContainerValidationInfoController implements GenericController {
	
	@Autowired
	private PDContainer pdContainer;
	@Autowired
	private PDContainerContentBundle pdContainerContentBundle;
	@Autowired
	private ContainerMapper containerMapper;
	@Autowired
	private CustomerMapper customerMapper;
	
	/**
	 * The literal "idCode:" prefix is part of the path, so GET
	 * /containersValidationInfo/idCode:ABC12 binds idCode to "ABC12".
	 */
	@GetMapping(value = "/idCode:{idCode}")
	public ContainerValidationInfoDTO getContainerByIDCode(@PathVariable String idCode) throws ServerArchipelException {
		Container container = pdContainer.getContainerByIDCode(idCode, true);
		// An unknown code returns null, which gives an empty response body instead of an error.
		if (container==null) return null;
		
		ContainerValidationInfoDTO containerValidationInfo = new ContainerValidationInfoDTO();
		
		// The bundles are set on the container before mapping, so they are already on the object
		// when the mapper reads it.
		container.setContainerContentBundles(pdContainerContentBundle.getContainerContentBundlesForContainer(container.getID()));
		containerValidationInfo.setContainer(containerMapper.getResourceFromPO(container));
		// The container must have a non-null stay here, because its ID is needed together with the
		// container ID to find the customer.
		containerValidationInfo.setCustomerInExpeditionZone(customerMapper.getResourceFromPO(
				pdContainer.getCustomerForContainerInExpeditionZone(container.getID(), container.getStay().getID())));
		return containerValidationInfo;
	}
}
