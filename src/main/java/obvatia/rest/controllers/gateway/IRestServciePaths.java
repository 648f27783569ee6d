/*
 * Holds the base path shared with the route document generator controller.
 */
package obvatia.rest.controllers.gateway;

public interface IRestServciePaths {
	public final String AUTOMATED_ROUTE_DOCUMENT_GENERATOR_PATH = "/gateway/generators";
}
