/*
 * A named answer type for route stop time updates, with no fields beyond GatewayResponseDTO.
 */
package obvatia.rest.dtos.gateway;

public class RouteStopTimeResponseDTO extends GatewayResponseDTO {
}
