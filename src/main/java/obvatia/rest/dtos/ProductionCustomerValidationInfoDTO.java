/*
 * Serializable flat record of what a production customer check reads: identifiers and numbers for
 * the customer, business unit, distribution point, department and plant department machine. It
 * also holds their descriptions and active flags, and handling options such as direct load and
 * sticker printing. Every field is a primitive or a String with a matching getter and setter, so
 * unset numbers read as 0 and unset flags as false. Nothing ties the fields together; each is
 * filled on its own.
 */
package obvatia.rest.dtos;

import java.io.Serializable;

public class ProductionCustomerValidationInfoDTO implements Serializable{

	/**
	 * internalCustomerNumber, customerNumber and customerID are three distinct longs, and the
	 * class neither links them nor derives one from another.
	 */
	private long internalCustomerNumber;
	private long businessUnitID;
	/**
	 * Kept apart from customerID and set through its own setter.
	 */
	private long productionCustomerID;
	private String businessUnitCode;
	/**
	 * The distribution point's ID and its number are separate fields with separate setters.
	 */
	private long distributionPointID;
	private long distributionPointNumber;
	private String distributionPointDescription;
	/**
	 * Each active flag defaults to false, so an unfilled DTO reads as inactive at every level.
	 */
	private boolean distributionPointActive;
	private long departmentNumber;
	private String departmentDescription;
	private boolean departmentActive;
	private long customerID;
	private long customerNumber;
	private String customerName;
	private boolean customerActive;
	/**
	 * An int rather than a boolean, and this class places no range on it.
	 */
	private int customerRelated;
	/**
	 * Reads as 0 when no machine has been set.
	 */
	private long plantDepartmentMachineID;
	/**
	 * Unlike distributionPointActive, this flag has no matching ID or number field in the class.
	 */
	private boolean deliveryPointActive;
	private boolean directLoad;
	/**
	 * False unless set, like directLoad above.
	 */
	private boolean printUBSticker;

	public long getInternalCustomerNumber() {
		return internalCustomerNumber;
	}
	public void setInternalCustomerNumber(long internalCustomerNumber) {
		this.internalCustomerNumber = internalCustomerNumber;
	}

	public long getBusinessUnitID() {
		return businessUnitID;
	}
	public void setBusinessUnitID(long businessUnitID) {
		this.businessUnitID = businessUnitID;
	}

	public boolean isDistributionPointActive() {
		return distributionPointActive;
	}
	public void setDistributionPointActive(boolean distributionPointActive) {
		this.distributionPointActive = distributionPointActive;
	}

	public boolean isDepartmentActive() {
		return departmentActive;
	}
	public void setDepartmentActive(boolean departmentActive) {
		this.departmentActive = departmentActive;
	}

	public boolean isCustomerActive() {
		return customerActive;
	}
	public void setCustomerActive(boolean customerActive) {
		this.customerActive = customerActive;
	}

	public int getCustomerRelated() {
		return customerRelated;
	}
	public void setCustomerRelated(int customerRelated) {
		this.customerRelated = customerRelated;
	}

	public String getBusinessUnitCode() {
		return businessUnitCode;
	}
	public void setBusinessUnitCode(String businessUnitCode) {
		this.businessUnitCode = businessUnitCode;
	}

	public long getDistributionPointNumber() {
		return distributionPointNumber;
	}
	public void setDistributionPointNumber(long distributionPointNumber) {
		this.distributionPointNumber = distributionPointNumber;
	}

	public long getDepartmentNumber() {
		return departmentNumber;
	}
	public void setDepartmentNumber(long departmentNumber) {
		this.departmentNumber = departmentNumber;
	}

	public long getCustomerNumber() {
		return customerNumber;
	}
	public void setCustomerNumber(long customerNumber) {
		this.customerNumber = customerNumber;
	}
	public String getDistributionPointDescription() {
		return distributionPointDescription;
	}
	public void setDistributionPointDescription(String distributionPointDescription) {
		this.distributionPointDescription = distributionPointDescription;
	}
	public String getDepartmentDescription() {
		return departmentDescription;
	}
	public void setDepartmentDescription(String departmentDescription) {
		this.departmentDescription = departmentDescription;
	}
	public String getCustomerName() {
		return customerName;
	}
	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}
	public long getProductionCustomerID() {
		return productionCustomerID;
	}
	public void setProductionCustomerID(long productionCustomerID) {
		this.productionCustomerID = productionCustomerID;
	}
	public long getPlantDepartmentMachineID() {
		return plantDepartmentMachineID;
	}
	public void setPlantDepartmentMachineID(long plantDepartmentMachineID) {
		this.plantDepartmentMachineID = plantDepartmentMachineID;
	}
	public long getDistributionPointID() {
		return distributionPointID;
	}
	public void setDistributionPointID(long distributionPointID) {
		this.distributionPointID = distributionPointID;
	}
	public boolean isDeliveryPointActive() {
		return deliveryPointActive;
	}
	public void setDeliveryPointActive(boolean deliveryPointActive) {
		this.deliveryPointActive = deliveryPointActive;
	}
	public boolean isDirectLoad() {
		return directLoad;
	}
	public void setDirectLoad(boolean directLoad) {
		this.directLoad = directLoad;
	}
	public boolean isPrintUBSticker() {
		return printUBSticker;
	}
	public void setPrintUBSticker(boolean printUBSticker) {
		this.printUBSticker = printUBSticker;
	}
	public long getCustomerID() {
		return customerID;
	}
	public void setCustomerID(long customerID) {
		this.customerID = customerID;
	}


}
