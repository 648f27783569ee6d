package obvatia.rest.dtos.gateway;

/**
 * This class will be used by JSON structure for a contact follow up response.
 * 
 *
 */
public class ContactFollowUpResponseDTO extends GatewayResponseDTO {

}
