/*
 * Adds one creation record to the shared add-or-modify contact fields; it starts null and its
 * setter replaces it whole.
 */
package obvatia.rest.dtos.gateway;

//CHECKSTYLE:OFF
public class AddContactTypeDTO extends AddOrModifyContactTypeDTO{


   private ContactCreationTypeDTO contactCreation;

   public AddContactTypeDTO() {
   }

   public ContactCreationTypeDTO getContactCreation() {
      return contactCreation;
   }

   public void setContactCreation(ContactCreationTypeDTO contactCreation) {
      this.contactCreation = contactCreation;
   }

}
//CHECKSTYLE:ON
