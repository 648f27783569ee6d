/*
 * Response for contact requests; adds nothing to GatewayResponseDTO.
 */
package obvatia.rest.dtos.gateway;

//CHECKSTYLE:OFF
public class ContactResponseDTO extends GatewayResponseDTO {

   /**
    * Constructor
    */
   public ContactResponseDTO() {
      super();
   }

}
//CHECKSTYLE:ON
