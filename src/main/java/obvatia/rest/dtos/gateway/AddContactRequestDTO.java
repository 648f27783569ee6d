/*
 * Wraps a list of contacts to add in one Serializable request; the list starts null and the setter
 * stores the given reference without copying it.
 */
package obvatia.rest.dtos.gateway;

import java.io.Serializable;
import java.util.List;

//CHECKSTYLE:OFF
public class AddContactRequestDTO implements Serializable{

   private List<AddContactTypeDTO> contacts;
   
   public AddContactRequestDTO() {
   }

   public List<AddContactTypeDTO> getContacts() {
      return contacts;
   }

   public void setContacts(List<AddContactTypeDTO> contacts) {
      this.contacts = contacts;
   }
   
   

   		
}
//CHECKSTYLE:ON
