package obvatia.bl.scan;

import obvatia.bl.webservice.errors.ErrorMessages;

import org.springframework.http.HttpStatus;
import org.springframework.web.bind.annotation.ResponseStatus;

/**
 * A scan that is refused: the code tells why (its text is in ErrorMessages). The caller gets 400.
 */
@ResponseStatus(HttpStatus.BAD_REQUEST)
public class ScanException extends Exception {

	public ScanException(String code) {
		super(code + ": " + ErrorMessages.getInstance().getMessage(code));
	}
}
