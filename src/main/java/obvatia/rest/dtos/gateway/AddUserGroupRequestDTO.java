package obvatia.rest.dtos.gateway;

import java.util.List;

/**
 * This class will be used by JSON structure for the Request for the UserGroup
 * 
 *
 */
public class AddUserGroupRequestDTO extends UserGroupDTO {

   /**
    * This is null until set, not an empty list, so callers iterating getBusinessUnits() need a
    * null check.
    */
   private List<UserGroupBusinessUnitDTO> businessUnits;

   /**
    * Constructor.
    *
    */
   public AddUserGroupRequestDTO() {

   }

   public List<UserGroupBusinessUnitDTO> getBusinessUnits() {
      return businessUnits;
   }

   public void setBusinessUnits(List<UserGroupBusinessUnitDTO> businessUnits) {
      this.businessUnits = businessUnits;
   }

}
