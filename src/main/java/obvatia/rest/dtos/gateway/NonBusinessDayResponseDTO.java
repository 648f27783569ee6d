/*
 * Declares no members, so it carries exactly what GatewayResponseDTO carries under its own type
 * name.
 */
package obvatia.rest.dtos.gateway;

public class NonBusinessDayResponseDTO extends GatewayResponseDTO {

	
}
