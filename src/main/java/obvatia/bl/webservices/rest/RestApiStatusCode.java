package obvatia.bl.webservices.rest;

/**
 * The outcome of a call of the stockroom and Inwatec APIs; each stands for the HTTP status of the
 * same name (see ABSRestUtils).
 */
public enum RestApiStatusCode {
	OK, BAD_REQUEST, NOT_FOUND
}
