/*
 * Queries, adds, modifies and removes a customer's non-business days over a date range, optionally
 * narrowed to one department. Every entry point sends each request item through
 * processNonBusinessDay. That method validates the customer, department, dates and close status.
 * It then creates, updates or deletes rows, depending on which mode flag is set. The query path
 * runs the same validation with all flags false, so it writes nothing before reading from
 * PDNonBusinessDayRest. Close statuses arrive as text labels and are stored as the integers 1 to
 * 4.
 */
package obvatia.rest.gateway;

import obvatia.bl.GenericService;
import obvatia.bl.customer.Customer;
import obvatia.bl.customer.Department;
import obvatia.bl.customer.NonBusinessDay;
import obvatia.dal.customer.PDCustomer;
import obvatia.dal.customer.PDNonBusinessDay;
import obvatia.dal.rest.PDNonBusinessDayRest;
import obvatia.exceptions.ServerArchipelException;
import obvatia.rest.dtos.PaginableList;
import obvatia.rest.dtos.PaginationRequestParamDTO;
import obvatia.rest.dtos.gateway.AddModifyRemoveNonBusinessDayTypeDTO;
import obvatia.rest.dtos.gateway.GetNonBusinessDayResponseDTO;
import obvatia.rest.dtos.gateway.NonBusinessDayRequestDTO;
import obvatia.rest.dtos.gateway.NonBusinessDayResponseDTO;
import obvatia.rest.exception.gateway.RestBadRequestException;
import obvatia.rest.exception.gateway.RestPreconditionFailedException;
import obvatia.rest.exception.gateway.RestWebServicesException;
import obvatia.util.ABSDateUtils;

import java.sql.Date;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class NonBusinessDayRestService extends GenericService {

	@Autowired
	private PDNonBusinessDayRest pdNonBusinessDayRest;

	@Autowired
	private RestServicesCommonMethods restServicesCommonMethods;

	@Autowired
	private PDCustomer pdCustomer;

	@Autowired
	private PDNonBusinessDay pdNonBusinessDay;


	/**
	 * Because validation is shared, a query also needs a start date no earlier than today, so past
	 * ranges are refused with NBD001.
	 */
	public PaginableList<GetNonBusinessDayResponseDTO> getNonBusinessDay(AddModifyRemoveNonBusinessDayTypeDTO nonBusinessDayType, PaginationRequestParamDTO paginationRequestParamDTO) throws Exception {

		//first validation
		processNonBusinessDay(nonBusinessDayType, false, false , false );

		return pdNonBusinessDayRest.getNonBusinessDay(nonBusinessDayType, paginationRequestParamDTO);
	}

	public NonBusinessDayResponseDTO addNonBusinessDay(NonBusinessDayRequestDTO nonBusinessDayRequestDTO) throws Exception{

		//first validation
		return processNonBusinessDays(nonBusinessDayRequestDTO.getNonBusinessDays(), true, false, false);		
	}	


	public NonBusinessDayResponseDTO modifyNonBusinessDay(NonBusinessDayRequestDTO nonBusinessDayRequestDTO) throws Exception{

		//first validation
		return processNonBusinessDays(nonBusinessDayRequestDTO.getNonBusinessDays(), false, true, false);		
	}	

	public NonBusinessDayResponseDTO removeNonBusinessDay(NonBusinessDayRequestDTO nonBusinessDayRequestDTO) throws Exception{

		return processNonBusinessDays(nonBusinessDayRequestDTO.getNonBusinessDays(), false , false, true );
	}

	/**
	 * Flags are tested in add, modify, delete order, and callers set exactly one. Items run one at
	 * a time, so an exception on a later item stops the loop after earlier items were already sent
	 * to the data layer. An empty list returns "OK" without any change.
	 */
	private NonBusinessDayResponseDTO processNonBusinessDays(List<AddModifyRemoveNonBusinessDayTypeDTO> nonBusinessDays, boolean isAddMode, boolean isModifyMode, boolean isDeleteMode) throws Exception {

		//first validation
		for( AddModifyRemoveNonBusinessDayTypeDTO nonBusinessDayType : nonBusinessDays){
			processNonBusinessDay(nonBusinessDayType, isAddMode, isModifyMode, isDeleteMode);
		}

		NonBusinessDayResponseDTO nonBusinessDayResponseDTO = new NonBusinessDayResponseDTO();
		nonBusinessDayResponseDTO.setErrorCode("OK");	

		return nonBusinessDayResponseDTO;
	}

	private void processNonBusinessDay(AddModifyRemoveNonBusinessDayTypeDTO nonBusinessDayType, 
			boolean isAddMode,
			boolean isModifyMode, 
			boolean isDeleteMode
			) throws RestWebServicesException, ServerArchipelException{

		long customerID = restServicesCommonMethods.validateCustomer(nonBusinessDayType.getCustomerNumber(), true);
		// The full customer record is loaded because createNBD attaches this object to every new
		// row.
		Customer customer = new Customer(customerID);
		pdCustomer.load(customer);

		Department department=null;		
		// A null, zero or negative department number leaves department null, which makes the
		// operation customer-wide.
		if (nonBusinessDayType.getDepartmentNumber()!=null && nonBusinessDayType.getDepartmentNumber() > 0) { 
			department = restServicesCommonMethods.retrieveDepartmentFromRequest(nonBusinessDayType.getDepartmentNumber(), customerID, true);	
		}

		//second validation
		Date NonBusinessDayStarDate = validateStartDate(nonBusinessDayType.getStartDate());

		//third validation
		Date NonBusinessDayEndDate = validateEndDate(NonBusinessDayStarDate, nonBusinessDayType.getEndDate());

		//fourth validation
		String closeStatus = nonBusinessDayType.getCloseStatus();
		if(closeStatus != null || isAddMode || isModifyMode) {
			// A null status skips this check on get and remove, and is "Closed" on add and modify.
			// Any other value must be one of the four labels, compared case-insensitively, or the
			// request fails with NBD004.
			closeStatus = validateCloseStatus(closeStatus, !isAddMode && !isModifyMode, nonBusinessDayType.getDepartmentNumber());
		}

		if (isAddMode) {
			createNonBusinessDays(customer, department, closeStatus, NonBusinessDayStarDate, NonBusinessDayEndDate);
		}else if (isModifyMode) {
			updateNonBusinessDays(customer, department, closeStatus, NonBusinessDayStarDate, NonBusinessDayEndDate);
		}else if (isDeleteMode) {
			deleteNonBusinessDays(customer, department, closeStatus, NonBusinessDayStarDate, NonBusinessDayEndDate);
		}		
	}

	private Date validateStartDate(Long startDate) throws RestBadRequestException, RestPreconditionFailedException{

		// A start date of today is accepted; a date that fails conversion (null result) or lies
		// before today raises NBD001.
		Date finalStartDate = restServicesCommonMethods.validateDate(startDate);
		
		//check that the start date is not in past
		if (finalStartDate==null || ABSDateUtils.compareSQLDates(finalStartDate, Date.valueOf(LocalDate.now())) < 0) {
			throw new RestPreconditionFailedException("NBD001");
		}
		
		return finalStartDate;		
	}

	private Date validateEndDate(Date startDate, Long endDate) throws RestBadRequestException, RestPreconditionFailedException{

		Date finalEndDate = restServicesCommonMethods.validateDate(endDate); 

		//check that the end date is >= to start      
		if (finalEndDate==null || ABSDateUtils.compareSQLDates(finalEndDate, startDate) < 0) {
			throw new RestPreconditionFailedException("NBD002");
		}
		
		return finalEndDate;		
	}

	/**
	 * 
	 * @param isDeleteOrRetrieveMode
	 * true if the check is called within a delete/get case. in that case a null value is rejected,
	 * otherwise a null value defaults to "Closed"
	 * @param department 
	 * @return the status, "Closed" for an absent one
	 * @throws RestPreconditionFailedException
	 */
	private String validateCloseStatus(String closeStatus, boolean isDeleteOrRetrieveMode, Long department) throws RestPreconditionFailedException{

		// Matching ignores case, and the caller's spelling is returned unchanged; for example
		// "open" comes back as "open". Later checks also compare without case. A null status fails
		// every match, so it reaches the default branch below.
		boolean statusMatch = "Closed".equalsIgnoreCase(closeStatus) ||
				"Closed for Delivery".equalsIgnoreCase(closeStatus) ||
				"Open".equalsIgnoreCase(closeStatus) ||
				"Closed with Rent Stop".equalsIgnoreCase(closeStatus);  
		String finalstatus = closeStatus;

		// Treat absent status 

		if (!statusMatch ) {
			if (closeStatus == null && !isDeleteOrRetrieveMode)
				finalstatus = "Closed";
			else
				throw new RestPreconditionFailedException("NBD004");
		}

		// "Open" is only valid for a specific department; for example "OPEN" with department 0 or
		// null raises NBD003. Because of this check, the Open cases in create and update always
		// have a department.
		if ("Open".equalsIgnoreCase(finalstatus) && (department == null || department <= 0)) {
			throw new RestPreconditionFailedException("NBD003");
		}
		
		return finalstatus;

	}

	private void createNonBusinessDays(Customer customer, Department department, String closeStatus, Date startDate, Date endDate) throws ServerArchipelException, RestPreconditionFailedException {
		// For "Open", a row is created only on days in the range where the customer already has a
		// closed day; all other days are skipped. For any other status, one row is created for
		// every day from start to end inclusive. For example, days 1 to 3 create three rows.
		if ("Open".equalsIgnoreCase(closeStatus))
		{
			ArrayList<Date> allNotOpenDatesPerCustomer = pdNonBusinessDay.getAllClosedDaysForCustomer( customer.getID(), startDate, endDate);
			// A null result is treated as no closed days, so an Open request then creates nothing.
			if (allNotOpenDatesPerCustomer == null)
				allNotOpenDatesPerCustomer  = new ArrayList<Date> ();
			for(Date date = startDate; ABSDateUtils.compareSQLDates(date, endDate) <= 0; date = ABSDateUtils.getDatePlusDays(date, 1))
				if (containsDate(allNotOpenDatesPerCustomer, date))
				createNBD(date, customer, department, closeStatus);
		}
		else
		{
			for(Date date = startDate; ABSDateUtils.compareSQLDates(date, endDate) <= 0; date = ABSDateUtils.getDatePlusDays(date, 1))
				createNBD(date, customer, department, closeStatus);
		}

		
		
	}

	/**
	 * The scan stops at the first entry on or after the target and reports whether it is equal.
	 * For example, in [5, 8] the date 6 stops at 8 and returns false. The answer is only correct
	 * when the list is in ascending order.
	 */
	private boolean containsDate(ArrayList<Date> all, Date date) {
		for (Date d : all) {
			if (ABSDateUtils.compareSQLDates(d, date) >= 0) {
				return (ABSDateUtils.compareSQLDates(d, date) == 0);
			}
		}
		return false;
	}

	/**
	 * Each day is checked with getUnique before insert; only -1 leads to create. Any other value
	 * raises NBD005, which aborts the rest of the range after the earlier days were already
	 * created.
	 */
	private void createNBD(Date date, Customer customer, Department department, String closeStatus) throws ServerArchipelException, RestPreconditionFailedException {
		NonBusinessDay nbd = new NonBusinessDay();
		nbd.setPlant(null);
		nbd.setCustomer(customer);
		nbd.setDepartment(department);
		nbd.setNonBusinessDay(date);
		nbd.setCloseStatus(convertCloseStatusToInt(closeStatus));
		nbd.setDbFlag('I');

		if (pdNonBusinessDay.getUnique(nbd)==-1) {
			pdNonBusinessDay.create(nbd );
		} 
		else {
			throw new RestPreconditionFailedException("NBD005");
		}
	}

	private void updateNonBusinessDays(Customer customer, Department department, String closeStatus, Date startDate, Date endDate) throws ServerArchipelException  {

		// A non-Open status updates the customer-level rows, passed as department -1, and also the
		// department's rows when a department was given. For example, "Closed" with department 7
		// runs two updates. "Open" touches only the department rows.
		if(!"Open".equalsIgnoreCase(closeStatus))
			pdNonBusinessDay.updateNonBusinessDaysForCustomer(customer.getID(), -1L, convertCloseStatusToInt(closeStatus), startDate, endDate);
		if(department != null)
		pdNonBusinessDay.updateNonBusinessDaysForCustomer(customer.getID(), department.getID(), convertCloseStatusToInt(closeStatus), startDate, endDate);
	}

	private int convertCloseStatusToInt(String closeStatus)
	{
		// Mapping: "Closed" is 1, "Closed for Delivery" is 2, "Open" is 3, and any other string,
		// including "Closed with Rent Stop", is 4.
		if("Closed".equalsIgnoreCase(closeStatus))
			return 1;

		else if("Closed for Delivery".equalsIgnoreCase(closeStatus))
			return 2;

		else if ("Open".equalsIgnoreCase(closeStatus))
			return 3;

		else 
			return 4;
	}

	private void deleteNonBusinessDays(Customer customer, Department department, String closeStatus, Date startDate, Date endDate) throws ServerArchipelException  {

		// -1 is passed when the request gave no status or no department, the same sentinel the
		// update path uses for the customer-level department.
		int cs = closeStatus == null ? -1 : convertCloseStatusToInt(closeStatus);
		long deptId = department == null ? -1L : department.getID();

		pdNonBusinessDay.deleteNonBusinessDaysForCustomer(customer.getID(), deptId, cs, startDate, endDate);
	}	
}
