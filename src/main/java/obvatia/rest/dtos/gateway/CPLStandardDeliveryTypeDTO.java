/*
 * Describes one CPL standard delivery as a Serializable bean: a nested consumption point delivery,
 * a packing date, transport article and plant department codes, a truck load position, and a set
 * of Boolean switches with one code field. Every field is a wrapper or object type, so all start
 * null and an unset value stays distinguishable from false or 0. The class only stores values; it
 * does not check that codes exist or that a switch and its code agree.
 */
package obvatia.rest.dtos.gateway;

import java.io.Serializable;

/**
 * This class is used for a request for a CPL Standard Delivery objects.
 * 
 */
// CHECKSTYLE:OFF
public class CPLStandardDeliveryTypeDTO implements Serializable {

   /**
    * Nested record giving department and distribution point numbers; null until set.
    */
   private ConsumptionPointDeliveryTypeDTO consumptionPointDelivery;
   /**
    * A date kept as a Long number, not a date type; its unit is fixed by whoever fills it.
    */
   private Long lastPackingDate;
   private String transportArticleCode;
   private String plantDepartmentCode;
   private Boolean deliverSterile;
   /**
    * A Short, so values above 32767 cannot be stored; null means no count was given.
    */
   private Short numberOfTransportArticles;
   private String truckLoadPosition;
   private Boolean cleanReturn;
   /**
    * Like the other Boolean switches, null is a third state besides true and false.
    */
   private Boolean generateZeroLines;
   private Boolean correctShortages;
   private Boolean correctOverDeliveries;
   /**
    * Paired with the code below, but nothing here requires the code to be set when this is true.
    */
   private Boolean specificWeighingCategory;
   private String specificWeighingCategoryCode;

   /**
    * Constructor.
    */
   public CPLStandardDeliveryTypeDTO() {
   }

   public ConsumptionPointDeliveryTypeDTO getConsumptionPointDelivery() {
      return consumptionPointDelivery;
   }

   /**
    * Stores the passed reference, so later changes to that object show through the getter too.
    */
   public void setConsumptionPointDelivery(ConsumptionPointDeliveryTypeDTO consumptionPointDelivery) {
      this.consumptionPointDelivery = consumptionPointDelivery;
   }

   public Long getLastPackingDate() {
      return lastPackingDate;
   }

   public void setLastPackingDate(Long lastPackingDate) {
      this.lastPackingDate = lastPackingDate;
   }

   public String getTransportArticleCode() {
      return transportArticleCode;
   }

   public void setTransportArticleCode(String transportArticleCode) {
      this.transportArticleCode = transportArticleCode;
   }

   public String getPlantDepartmentCode() {
      return plantDepartmentCode;
   }

   public void setPlantDepartmentCode(String plantDepartmentCode) {
      this.plantDepartmentCode = plantDepartmentCode;
   }

   public Boolean getDeliverSterile() {
      return deliverSterile;
   }

   public void setDeliverSterile(Boolean deliverSterile) {
      this.deliverSterile = deliverSterile;
   }

   public Short getNumberOfTransportArticles() {
      return numberOfTransportArticles;
   }

   public void setNumberOfTransportArticles(Short numberOfTransportArticles) {
      this.numberOfTransportArticles = numberOfTransportArticles;
   }

   public String getTruckLoadPosition() {
      return truckLoadPosition;
   }

   public void setTruckLoadPosition(String truckLoadPosition) {
      this.truckLoadPosition = truckLoadPosition;
   }

   public Boolean getCleanReturn() {
      return cleanReturn;
   }

   public void setCleanReturn(Boolean cleanReturn) {
      this.cleanReturn = cleanReturn;
   }

   public Boolean getGenerateZeroLines() {
      return generateZeroLines;
   }

   public void setGenerateZeroLines(Boolean generateZeroLines) {
      this.generateZeroLines = generateZeroLines;
   }

   public Boolean getCorrectShortages() {
      return correctShortages;
   }

   public void setCorrectShortages(Boolean correctShortages) {
      this.correctShortages = correctShortages;
   }

   public Boolean getCorrectOverDeliveries() {
      return correctOverDeliveries;
   }

   public void setCorrectOverDeliveries(Boolean correctOverDeliveries) {
      this.correctOverDeliveries = correctOverDeliveries;
   }

   public Boolean getSpecificWeighingCategory() {
      return specificWeighingCategory;
   }

   public void setSpecificWeighingCategory(Boolean specificWeighingCategory) {
      this.specificWeighingCategory = specificWeighingCategory;
   }

   public String getSpecificWeighingCategoryCode() {
      return specificWeighingCategoryCode;
   }

   public void setSpecificWeighingCategoryCode(String specificWeighingCategoryCode) {
      this.specificWeighingCategoryCode = specificWeighingCategoryCode;
   }
}
// CHECKSTYLE:ON
