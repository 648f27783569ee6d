/*
 * Holds the follow-up stage of a contact: the user name, a Long date and free-text notes; all
 * start null and each setter replaces one field without touching the others.
 */
package obvatia.rest.dtos.gateway;

import java.io.Serializable;

//CHECKSTYLE:OFF
public class ContactFollowUpTypeDTO implements Serializable{

   
   private String followUpUserName;
   /**
    * A date kept as a Long number; null until set.
    */
   private Long followUpDate;
   private String followUpNotes;
   

   /**
    * Constructor
    */
   public ContactFollowUpTypeDTO() {
   }


   public String getFollowUpUserName() {
      return followUpUserName;
   }


   public void setFollowUpUserName(String followUpUserName) {
      this.followUpUserName = followUpUserName;
   }


   public Long getFollowUpDate() {
      return followUpDate;
   }


   public void setFollowUpDate(Long followUpDate) {
      this.followUpDate = followUpDate;
   }


   public String getFollowUpNotes() {
      return followUpNotes;
   }


   public void setFollowUpNotes(String followUpNotes) {
      this.followUpNotes = followUpNotes;
   }

}
//CHECKSTYLE:ON
