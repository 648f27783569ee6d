/*
 * Exposes one GET, /soundConfigurations/scanningSounds, that returns the scanning sound settings
 * read from PDSoundConfiguration, under the class-level AbsTransactional without a commit.
 */
package obvatia.rest.controllers;

import obvatia.dal.AbsTransactional;
import obvatia.dal.garment.PDSoundConfiguration;
import obvatia.exceptions.ServerArchipelException;
import obvatia.rest.dtos.ScanningSoundDTO;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value="/soundConfigurations")
@AbsTransactional
public class SoundConfigurationController implements GenericController {
	
	/**
	 * The only dependency; its result is the response body as is.
	 */
	@Autowired
	private PDSoundConfiguration pdSoundConfiguration;
	
	/**
	 * Takes no parameters; the data layer already returns the DTO, so no mapper is used.
	 */
	@GetMapping("/scanningSounds")
	public ScanningSoundDTO getScanningSounds() throws ServerArchipelException {
		return pdSoundConfiguration.getScanningSounds();
	}
}
