/*
 * Wraps a list of ContactPersonContactPersonTypeDTO entries as one Serializable request; the list
 * is null until set and is stored by reference, not copied.
 */
package obvatia.rest.dtos.gateway;

import java.io.Serializable;
import java.util.List;

//CHECKSTYLE:OFF
public class ContactPersonRequestDTO implements Serializable{

   private List<ContactPersonContactPersonTypeDTO> contactPerson;
   
   /**
    * Constructor
    */
   public ContactPersonRequestDTO() {
   }

   public List<ContactPersonContactPersonTypeDTO> getContactPerson() {
      return contactPerson;
   }

   public void setContactPerson(List<ContactPersonContactPersonTypeDTO> contactPerson) {
      this.contactPerson = contactPerson;
   }

   

}
//CHECKSTYLE:ON
