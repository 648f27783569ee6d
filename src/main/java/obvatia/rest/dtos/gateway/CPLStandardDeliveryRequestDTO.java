package obvatia.rest.dtos.gateway;

import java.io.Serializable;
import java.util.List;

/**
 * This class is used for a request for new CPL Standard Delivery objects.
 * 
 */
// CHECKSTYLE:OFF
public class CPLStandardDeliveryRequestDTO implements Serializable {

   /**
    * This is null until set. The setter keeps the caller's list instance, so the request and the
    * caller share one list of delivery entries.
    */
   private List<CPLStandardDeliveryTypeDTO> standardDelivery;

   /**
    * Constructor.
    */
   public CPLStandardDeliveryRequestDTO() {
   }

   public List<CPLStandardDeliveryTypeDTO> getStandardDelivery() {
      return standardDelivery;
   }

   public void setStandardDelivery(List<CPLStandardDeliveryTypeDTO> standardDelivery) {
      this.standardDelivery = standardDelivery;
   }
}
// CHECKSTYLE:ON
