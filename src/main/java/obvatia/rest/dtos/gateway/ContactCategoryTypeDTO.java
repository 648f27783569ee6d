/*
 * Describes one contact category by its code, a flag for the default category, and a list of
 * descriptions; all three start null, and the setters keep the references they are given.
 */
package obvatia.rest.dtos.gateway;

import java.io.Serializable;
import java.util.List;

//CHECKSTYLE:OFF
public class ContactCategoryTypeDTO implements Serializable{

   private String code;
   /**
    * A Boolean, so null is possible alongside true and false when the flag was not supplied.
    */
   private Boolean defaultContactCategory;
   
   private List<DescriptionTypeDTO> descriptions;
   
   public ContactCategoryTypeDTO() {
   }

   public String getCode() {
      return code;
   }

   public void setCode(String code) {
      this.code = code;
   }

   public Boolean getDefaultContactCategory() {
      return defaultContactCategory;
   }

   public void setDefaultContactCategory(Boolean defaultContactCategory) {
      this.defaultContactCategory = defaultContactCategory;
   }

   public List<DescriptionTypeDTO> getDescriptions() {
      return descriptions;
   }

   public void setDescriptions(List<DescriptionTypeDTO> descriptions) {
      this.descriptions = descriptions;
   }
   
   
   
}
//CHECKSTYLE:ON
