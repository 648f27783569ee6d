/*
 * Response for contact person requests; adds nothing to GatewayResponseDTO.
 */
package obvatia.rest.dtos.gateway;

//CHECKSTYLE:OFF
public class ContactPersonResponseDTO extends GatewayResponseDTO {


   /**
    * Constructor
    */
   public ContactPersonResponseDTO() {
      super();
   }


}
//CHECKSTYLE:ON
