package obvatia.rest.dtos.gateway;

/**
 * This class will be used by JSON structure for response to a caller.
 * <p>
 * Notice the use of standard fields to treat the success or failure of the
 * response object.
 * 
 *
 */
public class CPLStandardDeliveryResponseDTO extends GatewayResponseDTO {

}
