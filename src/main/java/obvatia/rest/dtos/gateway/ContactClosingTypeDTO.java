/*
 * Records who closed a contact and when, as a user name and a Long date; both start null and are
 * set independently.
 */
package obvatia.rest.dtos.gateway;

import java.io.Serializable;

//CHECKSTYLE:OFF
public class ContactClosingTypeDTO implements Serializable{


   private String closingUserName;
   /**
    * Date kept as a Long number, not a date type.
    */
   private Long closingDate;
   
   
   public ContactClosingTypeDTO() {
   }


   public String getClosingUserName() {
      return closingUserName;
   }


   public void setClosingUserName(String closingUserName) {
      this.closingUserName = closingUserName;
   }


   public Long getClosingDate() {
      return closingDate;
   }


   public void setClosingDate(Long closingDate) {
      this.closingDate = closingDate;
   }

}
//CHECKSTYLE:ON
