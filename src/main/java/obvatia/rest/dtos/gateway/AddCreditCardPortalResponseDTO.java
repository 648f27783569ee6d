package obvatia.rest.dtos.gateway;

/**
 * This class will be used by JSON structure for response In Add Credit Card
 * Payment Portal Use Case
 * <p>
 * Notice the use of standard fields to treat the success or failure of the
 * response object.
 * 
 *
 */
public class AddCreditCardPortalResponseDTO extends GatewayResponseDTO {

}
