/*
 * Flat carrier for one product's attributes on top of ABSRestReponseEntity: codes and descriptions
 * as Strings, counts and other numbers as Integer or Long, measurements as Float or Double,
 * switches as Boolean, and one nested EmblemSpecificationDTO. Every field is a wrapper or
 * reference type, so each starts null, and null means never set rather than zero or false.
 * Accessors only copy values in and out; nothing checks ranges, formats or consistency between
 * fields, so any validation falls to callers.
 */
package obvatia.rest.dtos.gateway;

public class ProductDTO extends ABSRestReponseEntity {
	
	/**
	 * code and legacyCode are independent Strings; nothing here keeps them in step or requires
	 * either one.
	 */
	private String  code;
	
	/**
	 * The three description fields are kept separately, with no length limit applied here, so a
	 * short description can end up longer than the long one unless callers check.
	 */
	private String  description;
	
	private String  longDescription;
	
	private String  shortDescription;
	
	/**
	 * Boolean wrapper, like the other switch fields below: it holds null, true or false.
	 */
	private Boolean active;
	
	private String  legacyCode;
	
	/**
	 * As a Long, this value loses leading zeros (0042 is held as 42), and it can't exceed
	 * 9,223,372,036,854,775,807.
	 */
	private Long    EANNumber;
		
	private String  registrationUnitCode;
	
	private String  productGroupCode;
	
	private String  weighingCategoryCode;
	
	/**
	 * Integer wrapper with no range check: any int, including negatives, is accepted, and null
	 * stands for unset.
	 */
	private Integer typeOfMerchandize;
	
	private String  colorCode;
	
	private String  fabricCode;
	
	private String  washingProcessCode;
	
	/**
	 * A Long, while the code fields around it are Strings, so 007 and 7 are the same value here.
	 */
	private Long 	supplierNumber;	
	
	/**
	 * Float, like minimumTurnAround, squareMeters and Weight, keeps only about seven significant
	 * digits: 1234.5678 is stored as exactly 1234.5677490234375.
	 */
	private Float 	autoReplacement;
			
	private Float 	minimumTurnAround;
		
	private String  taxGroupCode;
	
	/**
	 * invoiceColumn and packingSequence have no uniqueness or range rule here, so duplicates
	 * across products are not detected by this class.
	 */
	private Integer invoiceColumn;
	
	private Long    packingSequence;	
		
	/**
	 * Double, unlike the Float measurements, so it keeps about 15 to 16 significant digits.
	 */
	private Double volumeUnits;
	
	private Integer exchangeMethod;
	
	private String  finishingCode;
	
	private Integer soilCountMethod;
	
	private Integer putUpType;
	
	/**
	 * Accepts zero, negatives or null; no limit is enforced here.
	 */
	private Integer maxWashes;
		
	private String treatmentCheckSchemeCode;
	
	private Boolean recordPassiveStock;
	
	private Boolean occupancyRelated;
	
	private Boolean uniquePoolAllowed;
	
	private String  sizeTypeCode;
	
	private Boolean specialSizeAllowed;
	
	private Float 	squareMeters;
	
	private Boolean alternativeSizeReservation;
		
	/**
	 * The three modification group codes are separate fields rather than a list, so adding another
	 * group needs a new field and accessors.
	 */
	private String  modificationGroup1Code;
	
	private String  modificationGroup2Code;
	
	private String  modificationGroup3Code;
	
	/**
	 * The upper-case field name differs from the setter parameter weight only by case.
	 */
	private Float 	Weight;
	
	private Long   packingAmount;
	
	private String  returnGradeCode;
	
	private Long   fulfillmentGroup;
	
	private String  productRankingCode;
	
	/**
	 * Integer rather than Boolean, so more than two values can be stored; the same holds for
	 * orPackContentAllowed.
	 */
	private Integer confirmProductOnPDA;
		
	private Integer packingProductType;
	
	/**
	 * Nested object held by reference: the getter returns that same instance, so changes made
	 * through it show up in this product.
	 */
	private EmblemSpecificationDTO emblemSpecification;
	
	private Integer packType;
	
	private Integer orPackContentAllowed;
	
	/**
	 * sterile and sterilizationProcessCode are stored independently, so a process code can be set
	 * while sterile is false or null.
	 */
	private Boolean sterile;
	
	private String  sterilizationProcessCode;
	
	private String  expirationCode;
		
	private Integer minActiveStockLevel;
	
	private String  orPackLabelLayoutCode;
		
	/**
	 * Only records the setting; this class has no lot number field of its own.
	 */
	private Boolean lotNumberRequired;
	
	private Boolean allowOrPackAsPackContent;

	
	
	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getLongDescription() {
		return longDescription;
	}

	public void setLongDescription(String longDescription) {
		this.longDescription = longDescription;
	}

	public String getShortDescription() {
		return shortDescription;
	}

	public void setShortDescription(String shortDescription) {
		this.shortDescription = shortDescription;
	}

	/**
	 * Returns the wrapper as stored; unboxing a null result into a boolean, as in an if condition,
	 * throws NullPointerException.
	 */
	public Boolean getActive() {
		return active;
	}

	public void setActive(Boolean active) {
		this.active = active;
	}

	public String getLegacyCode() {
		return legacyCode;
	}

	public void setLegacyCode(String legacyCode) {
		this.legacyCode = legacyCode;
	}

	public Long getEANNumber() {
		return EANNumber;
	}

	/**
	 * The parameter eANNumber differs from the field EANNumber only in case, so the plain
	 * assignment reaches the field without this.
	 */
	public void setEANNumber(Long eANNumber) {
		EANNumber = eANNumber;
	}

	public String getRegistrationUnitCode() {
		return registrationUnitCode;
	}

	public void setRegistrationUnitCode(String registrationUnitCode) {
		this.registrationUnitCode = registrationUnitCode;
	}

	public String getProductGroupCode() {
		return productGroupCode;
	}

	public void setProductGroupCode(String productGroupCode) {
		this.productGroupCode = productGroupCode;
	}

	public String getWeighingCategoryCode() {
		return weighingCategoryCode;
	}

	public void setWeighingCategoryCode(String weighingCategoryCode) {
		this.weighingCategoryCode = weighingCategoryCode;
	}

	public Integer getTypeOfMerchandize() {
		return typeOfMerchandize;
	}

	public void setTypeOfMerchandize(Integer typeOfMerchandize) {
		this.typeOfMerchandize = typeOfMerchandize;
	}

	public String getColorCode() {
		return colorCode;
	}

	public void setColorCode(String colorCode) {
		this.colorCode = colorCode;
	}

	public Boolean getAllowOrPackAsPackContent() {
		return allowOrPackAsPackContent;
	}

	public void setAllowOrPackAsPackContent(Boolean allowOrPackAsPackContent) {
		this.allowOrPackAsPackContent = allowOrPackAsPackContent;
	}

	public String getFabricCode() {
		return fabricCode;
	}

	public void setFabricCode(String fabricCode) {
		this.fabricCode = fabricCode;
	}

	public String getWashingProcessCode() {
		return washingProcessCode;
	}

	public void setWashingProcessCode(String washingProcessCode) {
		this.washingProcessCode = washingProcessCode;
	}

	public Long getSupplierNumber() {
		return supplierNumber;
	}

	public void setSupplierNumber(Long supplierNumber) {
		this.supplierNumber = supplierNumber;
	}

	public Float getAutoReplacement() {
		return autoReplacement;
	}

	public void setAutoReplacement(Float autoReplacement) {
		this.autoReplacement = autoReplacement;
	}

	public Float getMinimumTurnAround() {
		return minimumTurnAround;
	}

	public void setMinimumTurnAround(Float minimumTurnAround) {
		this.minimumTurnAround = minimumTurnAround;
	}

	public String getTaxGroupCode() {
		return taxGroupCode;
	}

	public void setTaxGroupCode(String taxGroupCode) {
		this.taxGroupCode = taxGroupCode;
	}

	public Integer getInvoiceColumn() {
		return invoiceColumn;
	}

	public void setInvoiceColumn(Integer invoiceColumn) {
		this.invoiceColumn = invoiceColumn;
	}

	public Long getPackingSequence() {
		return packingSequence;
	}

	public void setPackingSequence(Long packingSequence) {
		this.packingSequence = packingSequence;
	}

	public Double getVolumeUnits() {
		return volumeUnits;
	}

	public void setVolumeUnits(Double volumeUnits) {
		this.volumeUnits = volumeUnits;
	}

	public Integer getExchangeMethod() {
		return exchangeMethod;
	}

	public void setExchangeMethod(Integer exchangeMethod) {
		this.exchangeMethod = exchangeMethod;
	}

	public String getFinishingCode() {
		return finishingCode;
	}

	public void setFinishingCode(String finishingCode) {
		this.finishingCode = finishingCode;
	}

	public Integer getSoilCountMethod() {
		return soilCountMethod;
	}

	public void setSoilCountMethod(Integer soilCountMethod) {
		this.soilCountMethod = soilCountMethod;
	}

	public Integer getPutUpType() {
		return putUpType;
	}

	public void setPutUpType(Integer putUpType) {
		this.putUpType = putUpType;
	}

	public Integer getMaxWashes() {
		return maxWashes;
	}

	public void setMaxWashes(Integer maxWashes) {
		this.maxWashes = maxWashes;
	}

	public String getTreatmentCheckSchemeCode() {
		return treatmentCheckSchemeCode;
	}

	public void setTreatmentCheckSchemeCode(String treatmentCheckSchemeCode) {
		this.treatmentCheckSchemeCode = treatmentCheckSchemeCode;
	}

	public Boolean getRecordPassiveStock() {
		return recordPassiveStock;
	}

	public void setRecordPassiveStock(Boolean recordPassiveStock) {
		this.recordPassiveStock = recordPassiveStock;
	}

	public Boolean getOccupancyRelated() {
		return occupancyRelated;
	}

	public void setOccupancyRelated(Boolean occupancyRelated) {
		this.occupancyRelated = occupancyRelated;
	}

	public Boolean getUniquePoolAllowed() {
		return uniquePoolAllowed;
	}

	public void setUniquePoolAllowed(Boolean uniquePoolAllowed) {
		this.uniquePoolAllowed = uniquePoolAllowed;
	}

	public String getSizeTypeCode() {
		return sizeTypeCode;
	}

	public void setSizeTypeCode(String sizeTypeCode) {
		this.sizeTypeCode = sizeTypeCode;
	}

	public Boolean getSpecialSizeAllowed() {
		return specialSizeAllowed;
	}

	public void setSpecialSizeAllowed(Boolean specialSizeAllowed) {
		this.specialSizeAllowed = specialSizeAllowed;
	}

	public Float getSquareMeters() {
		return squareMeters;
	}

	public void setSquareMeters(Float squareMeters) {
		this.squareMeters = squareMeters;
	}

	public Boolean getAlternativeSizeReservation() {
		return alternativeSizeReservation;
	}

	public void setAlternativeSizeReservation(Boolean alternativeSizeReservation) {
		this.alternativeSizeReservation = alternativeSizeReservation;
	}

	public String getModificationGroup1Code() {
		return modificationGroup1Code;
	}

	public void setModificationGroup1Code(String modificationGroup1Code) {
		this.modificationGroup1Code = modificationGroup1Code;
	}

	public String getModificationGroup2Code() {
		return modificationGroup2Code;
	}

	public void setModificationGroup2Code(String modificationGroup2Code) {
		this.modificationGroup2Code = modificationGroup2Code;
	}

	public String getModificationGroup3Code() {
		return modificationGroup3Code;
	}

	public void setModificationGroup3Code(String modificationGroup3Code) {
		this.modificationGroup3Code = modificationGroup3Code;
	}

	public Float getWeight() {
		return Weight;
	}

	/**
	 * The parameter weight differs from the field Weight only in case, so the plain assignment
	 * reaches the field without this.
	 */
	public void setWeight(Float weight) {
		Weight = weight;
	}

	public Integer getPackType() {
		return packType;
	}

	/**
	 * The parameter is named pack but is stored into packType.
	 */
	public void setPackType(Integer pack) {
		this.packType = pack;
	}

	public Long getPackingAmount() {
		return packingAmount;
	}

	public void setPackingAmount(Long packingAmount) {
		this.packingAmount = packingAmount;
	}

	public String getReturnGradeCode() {
		return returnGradeCode;
	}

	public void setReturnGradeCode(String returnGradeCode) {
		this.returnGradeCode = returnGradeCode;
	}

	public Long getFulfillmentGroup() {
		return fulfillmentGroup;
	}

	public void setFulfillmentGroup(Long fulfillmentGroup) {
		this.fulfillmentGroup = fulfillmentGroup;
	}

	public String getProductRankingCode() {
		return productRankingCode;
	}

	public void setProductRankingCode(String productRankingCode) {
		this.productRankingCode = productRankingCode;
	}

	public Integer getConfirmProductOnPDA() {
		return confirmProductOnPDA;
	}

	public void setConfirmProductOnPDA(Integer confirmProductOnPDA) {
		this.confirmProductOnPDA = confirmProductOnPDA;
	}

	public Integer getPackingProductType() {
		return packingProductType;
	}

	public void setPackingProductType(Integer packingProductType) {
		this.packingProductType = packingProductType;
	}

	public EmblemSpecificationDTO getEmblemSpecification() {
		return emblemSpecification;
	}

	public void setEmblemSpecification(EmblemSpecificationDTO emblemSpecification) {
		this.emblemSpecification = emblemSpecification;
	}

	public Integer getOrPackContentAllowed() {
		return orPackContentAllowed;
	}

	public void setOrPackContentAllowed(Integer orPackContentAllowed) {
		this.orPackContentAllowed = orPackContentAllowed;
	}

	public Boolean getSterile() {
		return sterile;
	}

	public void setSterile(Boolean sterile) {
		this.sterile = sterile;
	}

	public String getSterilizationProcessCode() {
		return sterilizationProcessCode;
	}

	public void setSterilizationProcessCode(String sterilizationProcessCode) {
		this.sterilizationProcessCode = sterilizationProcessCode;
	}

	public String getExpirationCode() {
		return expirationCode;
	}

	public void setExpirationCode(String expirationCode) {
		this.expirationCode = expirationCode;
	}

	public Integer getMinActiveStockLevel() {
		return minActiveStockLevel;
	}

	public void setMinActiveStockLevel(Integer minActiveStockLevel) {
		this.minActiveStockLevel = minActiveStockLevel;
	}

	public String getOrPackLabelLayoutCode() {
		return orPackLabelLayoutCode;
	}

	public void setOrPackLabelLayoutCode(String orPackLabelLayoutCode) {
		this.orPackLabelLayoutCode = orPackLabelLayoutCode;
	}

	public Boolean getLotNumberRequired() {
		return lotNumberRequired;
	}

	public void setLotNumberRequired(Boolean lotNumberRequired) {
		this.lotNumberRequired = lotNumberRequired;
	}
	
	
	
}
