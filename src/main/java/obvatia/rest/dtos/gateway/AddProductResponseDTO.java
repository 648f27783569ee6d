/*
 * Response for adding a product; adds no fields to GatewayResponseDTO.
 */
package obvatia.rest.dtos.gateway;

//CHECKSTYLE:OFF
public class AddProductResponseDTO extends GatewayResponseDTO {

   public AddProductResponseDTO() {
      super();
   }

}
//CHECKSTYLE:ON
