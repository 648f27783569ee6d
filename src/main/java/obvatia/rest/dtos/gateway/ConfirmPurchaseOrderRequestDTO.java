/*
 * Carries the data to confirm one purchase order: a business unit code, the order number, a
 * confirmation date and a remark. All four fields are object types and start null, and the class
 * does no checks.
 */
package obvatia.rest.dtos.gateway;

import java.io.Serializable;

/**
 * This class will be used to confirm a purchase order
 * 
 *
 */
public class ConfirmPurchaseOrderRequestDTO implements Serializable {

   private String businessUnitCode;
   private Long purchaseOrderNumber;
   /**
    * Held as a Long number rather than a date type.
    */
   private Long confirmationDate;
   private String remark;

   public String getBusinessUnitCode() {
      return businessUnitCode;
   }

   public void setBusinessUnitCode(String businessUnitCode) {
      this.businessUnitCode = businessUnitCode;
   }

   public Long getConfirmationDate() {
      return confirmationDate;
   }

   public void setConfirmationDate(Long confirmationDate) {
      this.confirmationDate = confirmationDate;
   }

   public Long getPurchaseOrderNumber() {
      return purchaseOrderNumber;
   }

   public void setPurchaseOrderNumber(Long purchaseOrderNumber) {
      this.purchaseOrderNumber = purchaseOrderNumber;
   }

   public String getRemark() {
      return remark;
   }

   public void setRemark(String remark) {
      this.remark = remark;
   }
   
   
}
