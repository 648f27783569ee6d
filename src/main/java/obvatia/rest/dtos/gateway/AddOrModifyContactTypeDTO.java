/*
 * Holds the contact fields shared by add and modify requests, extending the gateway request type
 * with four nested records (follow-up, in progress, closing, person) plus department, business
 * unit, category, priority, notes, attachment and route-list values. Every field is an object
 * type, so each starts null and a caller can leave any of them out. The class has no checks, and
 * each setter stores the reference it is given.
 */
package obvatia.rest.dtos.gateway;

//CHECKSTYLE:OFF
public class AddOrModifyContactTypeDTO extends GatewayRequestDTO{

   
   private ContactFollowUpTypeDTO contactFollowUp   ;
   private ContactInProgressTypeDTO contactInProgress;
   private ContactClosingTypeDTO contactClosing;
   private ContactPersonTypeDTO contactPerson;
   /**
    * Long rather than long, so a missing department number stays null instead of turning into 0.
    */
   private Long departmentNumber;
   private String businessUnitCode;
   private String contactCategoryCode;
   /**
    * Priority is free text here; this class enforces no set of allowed values.
    */
   private String priority;
   private String contactNotes;
   private String attachment;
   /**
    * A Boolean, so it has three states: true, false, or null when the value was never set.
    */
   private Boolean showOnRouteList;
   
   /**
    * Constructor
    */
   public AddOrModifyContactTypeDTO() {
      // Runs the gateway request constructor explicitly; it adds nothing the implicit call would
      // not.
      super();
   }

   public ContactFollowUpTypeDTO getContactFollowUp() {
      return contactFollowUp;
   }

   public void setContactFollowUp(ContactFollowUpTypeDTO contactFollowUp) {
      this.contactFollowUp = contactFollowUp;
   }

   public ContactInProgressTypeDTO getContactInProgress() {
      return contactInProgress;
   }

   public void setContactInProgress(ContactInProgressTypeDTO contactInProgress) {
      this.contactInProgress = contactInProgress;
   }

   public ContactClosingTypeDTO getContactClosing() {
      return contactClosing;
   }

   public void setContactClosing(ContactClosingTypeDTO contactClosing) {
      this.contactClosing = contactClosing;
   }

   public ContactPersonTypeDTO getContactPerson() {
      return contactPerson;
   }

   public void setContactPerson(ContactPersonTypeDTO contactPerson) {
      this.contactPerson = contactPerson;
   }

   public Long getDepartmentNumber() {
      return departmentNumber;
   }

   public void setDepartmentNumber(Long departmentNumber) {
      this.departmentNumber = departmentNumber;
   }

   public String getBusinessUnitCode() {
      return businessUnitCode;
   }

   public void setBusinessUnitCode(String businessUnitCode) {
      this.businessUnitCode = businessUnitCode;
   }

   public String getContactCategoryCode() {
      return contactCategoryCode;
   }

   public void setContactCategoryCode(String contactCategoryCode) {
      this.contactCategoryCode = contactCategoryCode;
   }

   public String getPriority() {
      return priority;
   }

   public void setPriority(String priority) {
      this.priority = priority;
   }

   public String getContactNotes() {
      return contactNotes;
   }

   public void setContactNotes(String contactNotes) {
      this.contactNotes = contactNotes;
   }

   public String getAttachment() {
      return attachment;
   }

   public void setAttachment(String attachment) {
      this.attachment = attachment;
   }

   public Boolean getShowOnRouteList() {
      return showOnRouteList;
   }

   public void setShowOnRouteList(Boolean showOnRouteList) {
      this.showOnRouteList = showOnRouteList;
   }

   
	
}
//CHECKSTYLE:ON
