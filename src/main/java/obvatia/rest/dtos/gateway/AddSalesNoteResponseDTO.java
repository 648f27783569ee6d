package obvatia.rest.dtos.gateway;

/**
 * This class will be used as a response object which contains the sales note
 * number and the work order identifier.
 * 
 *
 */
public class AddSalesNoteResponseDTO extends GatewayResponseDTO {

   /**
    * Both are Long, so either may be null when not set, and unboxing one then throws
    * NullPointerException.
    */
   private Long salesNoteNumber;
   private Long workOrderID;

   public Long getSalesNoteNumber() {
      return salesNoteNumber;
   }

   public void setSalesNoteNumber(Long salesNoteNumber) {
      this.salesNoteNumber = salesNoteNumber;
   }

   public Long getWorkOrderID() {
      return workOrderID;
   }

   public void setWorkOrderID(Long workOrderID) {
      this.workOrderID = workOrderID;
   }

}
