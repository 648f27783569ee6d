/*
 * Records the date and user name of a contact's creation; both start null, and the date is kept as
 * a Long number rather than a date type.
 */
package obvatia.rest.dtos.gateway;

import java.io.Serializable;

//CHECKSTYLE:OFF
public class ContactCreationTypeDTO implements Serializable{


   private Long newDate;
   private String username;
   
   public ContactCreationTypeDTO() {
   }

   public Long getNewDate() {
      return newDate;
   }

   public void setNewDate(Long newDate) {
      this.newDate = newDate;
   }

   public String getUsername() {
      return username;
   }

   public void setUsername(String username) {
      this.username = username;
   }

}
//CHECKSTYLE:ON
