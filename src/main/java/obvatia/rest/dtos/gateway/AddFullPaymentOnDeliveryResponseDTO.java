package obvatia.rest.dtos.gateway;

/**
 * This class will be used by JSON structure for response In Add Full Payment On
 * Delivery Use Case
 * <p>
 * Notice the use of standard fields to treat the success or failure of the
 * response object.
 * 
 *
 */
public class AddFullPaymentOnDeliveryResponseDTO extends GatewayResponseDTO {

}
