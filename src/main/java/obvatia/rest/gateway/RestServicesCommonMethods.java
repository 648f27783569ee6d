package obvatia.rest.gateway;

import java.sql.Date;
import java.sql.Time;
import java.time.LocalTime;
import java.util.regex.Pattern;

import obvatia.bl.HelperService;
import obvatia.bl.customer.Customer;
import obvatia.bl.customer.DeliveryPoint;
import obvatia.bl.customer.Department;
import obvatia.bl.plant.BusinessUnit;
import obvatia.dal.customer.PDCustomer;
import obvatia.exceptions.ServerArchipelException;
import obvatia.rest.exception.gateway.RestBadRequestException;
import obvatia.rest.exception.gateway.RestPreconditionFailedException;
import obvatia.rest.exception.gateway.RestWebServicesException;
import obvatia.util.ABSDateUtils;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * The checks of request values that the gateway services share. Each throws the code of what is
 * wrong (see ErrorMessages).
 */
@Component
public class RestServicesCommonMethods {

	private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
	private static final Pattern PHONE = Pattern.compile("\\+?[0-9 ()/.-]+");

	@Autowired
	private PDCustomer pdCustomer;

	public void validateLanguage(String languageCode) throws RestPreconditionFailedException {
		try {
			HelperService.getIDByCode("LANGUAGE", "CODE", "LANGUAGE_ID", languageCode);
		} catch (ServerArchipelException e) {
			throw new RestPreconditionFailedException("LAN001");
		}
	}

	/**
	 * The customer of a customer number, loaded: CUS001 when none is given, CUS002 when there is
	 * no such customer.
	 */
	public Customer retrieveCustomerFromRequest(Long customerNumber) throws RestWebServicesException, ServerArchipelException {
		Customer customer = new Customer(validateCustomer(customerNumber, true));
		pdCustomer.load(customer);
		return customer;
	}

	/**
	 * The CUSTOMER_ID of a customer number: CUS001 when the number is missing, CUS002 when no
	 * customer has it. The flag of the callers asks for nothing more here.
	 */
	public long validateCustomer(Long customerNumber, boolean flag) throws RestWebServicesException {
		if (customerNumber == null)
			throw new RestBadRequestException("CUS001");
		try {
			return HelperService.getIDByCode("CUSTOMER", "CUSTOMERNUMBER", "CUSTOMER_ID", customerNumber);
		} catch (ServerArchipelException e) {
			throw new RestPreconditionFailedException("CUS002");
		}
	}

	/**
	 * The CUSTOMER_ID of a customer number, as the form above.
	 */
	public long validateCustomer(Long customerNumber, boolean flag1, boolean flag2, String surveyTypeCode, boolean flag3) throws RestWebServicesException {
		return validateCustomer(customerNumber, flag1);
	}

	/**
	 * The PLANT_ID of a plant code: PLA001 when no plant has it.
	 */
	public long validatePlant(String plantCode) throws RestPreconditionFailedException {
		try {
			return HelperService.getIDByCode("PLANT", "CODE", "PLANT_ID", plantCode);
		} catch (ServerArchipelException e) {
			throw new RestPreconditionFailedException("PLA001");
		}
	}

	/**
	 * The ID of a day of the week, which is its number 1 (Monday) to 7: DAY001 for any other value.
	 */
	public long validateDay(Integer dayNumber) throws RestBadRequestException {
		if (dayNumber == null || dayNumber < 1 || dayNumber > 7)
			throw new RestBadRequestException("DAY001");
		return dayNumber;
	}

	/**
	 * The delivery point of a customer by its code: RSC006 when the customer has none of that code.
	 * The flags and the route stop of the caller ask for nothing more here.
	 */
	public DeliveryPoint validateDeliveryPoint(String deliveryPointCode, long customerID, boolean flag1, boolean flag2, long routeStopID) throws RestPreconditionFailedException {
		try {
			DeliveryPoint deliveryPoint = new DeliveryPoint(HelperService.getIDByCode("DELIVERYPOINT", "DELIVERYPOINT_ID", "CODE", deliveryPointCode, "CUSTOMER_ID", customerID));
			deliveryPoint.setCode(deliveryPointCode);
			return deliveryPoint;
		} catch (ServerArchipelException e) {
			throw new RestPreconditionFailedException("RSC006");
		}
	}

	/**
	 * The time of a value HHmmss: TIM001 when it is no time of day.
	 */
	public Time validateTime(long time) throws RestBadRequestException {
		try {
			return Time.valueOf(LocalTime.of((int) (time / 10000), (int) (time / 100 % 100), (int) (time % 100)));
		} catch (RuntimeException e) {
			throw new RestBadRequestException("TIM001");
		}
	}

	/**
	 * The department of a customer by its number: CUS003 when the customer has none of that number.
	 */
	public Department retrieveDepartmentFromRequest(Long departmentNumber, long customerID, boolean updateMode) throws RestPreconditionFailedException {
		try {
			return new Department(HelperService.getIDByCode("DEPARTMENT", "DEPARTMENT_ID", "DEPARTMENTNUMBER", departmentNumber, "CUSTOMER_ID", customerID));
		} catch (ServerArchipelException e) {
			throw new RestPreconditionFailedException("CUS003");
		}
	}

	/**
	 * The business unit of a code: BUN001 when no business unit has it. The flags of the callers
	 * ask for nothing more here.
	 */
	public BusinessUnit retrieveBusinessUnitFromRequest(String businessUnitCode, long customerID, boolean flag1, boolean flag2) throws RestPreconditionFailedException {
		try {
			BusinessUnit businessUnit = new BusinessUnit(HelperService.getIDByCode("BUSINESSUNIT", "CODE", "BUSINESSUNIT_ID", businessUnitCode));
			businessUnit.setCode(businessUnitCode);
			return businessUnit;
		} catch (ServerArchipelException e) {
			throw new RestPreconditionFailedException("BUN001");
		}
	}

	/**
	 * The business unit of a code, as the form above.
	 */
	public BusinessUnit retrieveBusinessUnitFromRequest(String businessUnitCode, boolean flag) throws RestPreconditionFailedException {
		return retrieveBusinessUnitFromRequest(businessUnitCode, -1, flag, false);
	}

	/**
	 * The date of a long date yyyyMMdd; null for null; ABS004 when it is no date.
	 */
	public Date validateDate(Long date) throws RestPreconditionFailedException {
		if (date == null)
			return null;
		Date sqlDate = ABSDateUtils.fromLongToDate(date);
		if (sqlDate == null)
			throw new RestPreconditionFailedException("ABS004");
		return sqlDate;
	}

	/**
	 * CTC014 when the value is no e-mail address.
	 */
	public String validateEmailAddress(String email) throws RestBadRequestException {
		if (!EMAIL.matcher(email).matches())
			throw new RestBadRequestException("CTC014");
		return email;
	}

	/**
	 * CTC015 when the value holds other than digits, a leading +, blanks and ( ) / . -; the same
	 * rule for every country.
	 */
	public String validatePhoneNumber(String phone, long countryID) throws RestBadRequestException {
		if (!PHONE.matcher(phone).matches())
			throw new RestBadRequestException("CTC015");
		return phone;
	}

	/**
	 * The value cut to maxLength characters; null stays null.
	 */
	public String truncateIfTooLong(String value, int maxLength) {
		return value != null && value.length() > maxLength ? value.substring(0, maxLength) : value;
	}
}
