/*
 * Describes one contact person function by its code and a list of descriptions; both start null
 * and the setter keeps the list reference it is given, so changes to that list show here.
 */
package obvatia.rest.dtos.gateway;

import java.io.Serializable;
import java.util.List;

//CHECKSTYLE:OFF
public class ContactPersonFunctionTypeDTO implements Serializable{

   private String code;
   private List<DescriptionTypeDTO> contactPersonFunctionDescription;
   
   public ContactPersonFunctionTypeDTO() {
   }

   public String getCode() {
      return code;
   }

   public void setCode(String code) {
      this.code = code;
   }

   public List<DescriptionTypeDTO> getContactPersonFunctionDescription() {
      return contactPersonFunctionDescription;
   }

   public void setContactPersonFunctionDescription(List<DescriptionTypeDTO> contactPersonFunctionDescription) {
      this.contactPersonFunctionDescription = contactPersonFunctionDescription;
   }

}
//CHECKSTYLE:ON
