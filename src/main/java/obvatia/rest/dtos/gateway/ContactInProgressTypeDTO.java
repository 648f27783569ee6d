/*
 * Records the in-progress stage of a contact as a user name and a Long date, the same two-field
 * shape as the closing and creation records; both fields start null.
 */
package obvatia.rest.dtos.gateway;

import java.io.Serializable;

//CHECKSTYLE:OFF
public class ContactInProgressTypeDTO implements Serializable{


   private String inProgressUserName;
   private Long inProgressDate;
   
   public ContactInProgressTypeDTO() {
   }

   public String getInProgressUserName() {
      return inProgressUserName;
   }

   public void setInProgressUserName(String inProgressUserName) {
      this.inProgressUserName = inProgressUserName;
   }

   public Long getInProgressDate() {
      return inProgressDate;
   }

   public void setInProgressDate(Long inProgressDate) {
      this.inProgressDate = inProgressDate;
   }
   
   
}
//CHECKSTYLE:ON
