package obvatia.rest.dtos.gateway;

/**
 * This class will be used by JSON structure for response to a caller.
 * <p>
 * Notice the use of standard fields to treat the success or failure of the
 * response object.
 * 
 *
 */
public class ConfirmPurchaseOrderResponseDTO extends GatewayResponseDTO {
   /**
    * Constructor
    */
   public ConfirmPurchaseOrderResponseDTO() {
      // This matches the implicit call. The class has no fields of its own, so all state comes
      // from GatewayResponseDTO.
      super();
   }
}
