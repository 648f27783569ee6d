/*
 * Emails statements, invoices and client invoices as scheduled plant jobs, each public send method
 * following one pipeline. It opens a ScheduledProcessLogFile, exports pending documents as PDFs
 * into a per-debtor folder under PDFEXPORTPATH, loads the headers ready to send and resolves one
 * EmailSetting per business unit. For each header it picks the recipient address, collects and
 * optionally merges the files, and records a Message with attachments. When the
 * EXTINVOICESTRALFORS module is on, pay-by-list PDFs for customers without invoices follow in a
 * second pass that extends the same per-unit settings map. Success counts drive a closing summary
 * line and set the plant process status to 6 when anything was not sent.
 */
package obvatia.bl.message;

import obvatia.bl.ABSModules;
import obvatia.bl.GenericService;
import obvatia.bl.HelperService;
import obvatia.bl.Main;
import obvatia.bl.applicationaccess.AbsLogProcessJob;
import obvatia.bl.applicationaccess.EmailSetting;
import obvatia.bl.applicationaccess.PlantProcess;
import obvatia.bl.applicationaccess.ScheduledProcessLogFile;
import obvatia.bl.billing.InvoiceHeader;
import obvatia.bl.billing.StatementGeneratorProcess;
import obvatia.bl.customer.ContactPerson;
import obvatia.bl.customer.Customer;
import obvatia.bl.customer.Debtor;
import obvatia.bl.customer.Language;
import obvatia.bl.plant.BusinessUnit;
import obvatia.bl.plant.Plant;
import obvatia.bl.session.AppServerCache;
import obvatia.dal.billing.PDInvoiceHeader;
import obvatia.dal.billing.PDStatementLine;
import obvatia.dal.customer.PDContactPerson;
import obvatia.dal.customer.PDCustomer;
import obvatia.dal.customer.PDLanguage;
import obvatia.dal.message.PDMessage;
import obvatia.dal.plant.PDBusinessUnit;
import obvatia.dto.billing.DTOInvoiceHeaderForExport;
import obvatia.exceptions.ExceptionHandlerServer;
import obvatia.exceptions.ServerArchipelException;
import obvatia.server.SystemSettingsAndModulesMgr;
import obvatia.util.ABSCalendar;
import obvatia.util.ABSCollectionsUtils;
import obvatia.util.ABSEmailUtil;
import obvatia.util.ABSFileUtils;
import obvatia.util.ABSNumberUtils;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ABSStringUtils;
import obvatia.util.ExceptionHandler;
import obvatia.util.PdfUtils;
import obvatia.util.SendReportsFromServer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.attribute.BasicFileAttributes;
import java.sql.Timestamp;
import java.sql.Types;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Relies on logger, getSession and applicationAccessService, which are not declared here and so
 * come from GenericService or its ancestors.
 */
@Service
public class MessageInvoiceSchedulerService extends GenericService
{
	/**
	 * Padding modes understood by fill; any other value makes fill return the trimmed text without
	 * padding.
	 */
	public static final int LEFT = 1;
	public static final int RIGHT = 2;
	public static final int CENTER = 3;

	/**
	 * Joins the customer and debtor addresses when getEmailToSendInvoiceOrStatement must return
	 * both.
	 */
	public static final String EMAIL_SEPARATOR = "; ";

	// Columns:                 code, name, email, filename
	private static final int[] COL_SIZES = {10   , 40  , 60   ,       255};


	/**
	 * Instance field shared by every call on this service bean; only renamePayByList uses it, to
	 * stamp renamed pay-by lists to the minute.
	 */
	private final SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmm");
	
	/**
	 * Collaborators injected by Spring; the PD-prefixed ones load and update rows, the Message
	 * services build and persist outgoing emails.
	 */
	@Autowired
	private PDInvoiceHeader pdInvoiceHeader;
	@Autowired
	private SystemSettingsAndModulesMgr systemSettingsAndModulesMgr;
	@Autowired
	private MessageService messageService;
	@Autowired
	private MessageInvoiceService messageInvoiceService;
	@Autowired
	private MessageStatementService messageStatementService;
	@Autowired
	private PDMessage pdMessage;
	@Autowired
	private PDStatementLine pdStatementLine;
	@Autowired
	private PDCustomer pdCustomer;
	@Autowired
	private PDBusinessUnit pdBusinessUnit;
	@Autowired
	private PDContactPerson pdContactPerson;
	@Autowired
	private PDLanguage pdLanguage;
	@Autowired
	private AppServerCache appServerCache;

	/**
	 * Runs the statement mail job: it exports statements to PDF, then sends each statement header,
	 * then the pay-by lists. Setting, path and module lookups happen before the try, so a failure
	 * there escapes with no log created.
	 */
	public void sendStatementsByMailAgent(PlantProcess plantProcess) throws Exception 
	{	
		final ABSResourceBundle res = ABSResourceBundle.getBundle("SendInvoice_Res");

		Plant plant = plantProcess.getPlant();

		ScheduledProcessLogFile log = null; 

		List<InvoiceHeader> invoices = new ArrayList<>();
		List<Customer> payByCustomers = new ArrayList<>();

		boolean hasExtInvoicesTralFors = systemSettingsAndModulesMgr.hasModule(ABSModules.EXTINVOICESTRALFORS);
		
		// The setting is read as whole megabytes; for example, "5" gives 5 * 1048576 = 5242880
		// bytes. A non-numeric value throws before the log exists.
		Long bytesEmailPdfMaximumSize = 1048576 * Long.parseLong(systemSettingsAndModulesMgr.getStringSettingValue(plant, "EMAILPDFMAXIMUMSIZE"));
		
		String pdfExportPath = getExportPdfPathFromSS(plant);

		boolean isSettlementActive = systemSettingsAndModulesMgr.getBooleanSettingValue(plant, "SETTLEMENTACTIVE");

		String docType = res.getString("Statements");

		try 
		{
			// The log must exist before any other step, because every helper below writes into it
			// and the finally block closes it.
			log = prepareLog(plantProcess, docType);

			// Runs before the queries so that freshly exported statement files are already in the
			// debtor folders when files are collected.
			exportStatementsToPDF(plantProcess, plant);
			
			// Both loaders log and rethrow on failure, which ends the run through the finally
			// block.
			invoices = getInvoices(res, plantProcess, log);
			payByCustomers = getPayByCustomers(res, plantProcess, log, hasExtInvoicesTralFors);

			if (invoices.isEmpty() && payByCustomers.isEmpty()) 
			{
				writeErrorLogWhenNoDataToProcess(res, log, hasExtInvoicesTralFors, docType);
				
				return;
			}

			EmailSetting emailSetting = null;

			boolean hasHeader = false;
			int sendSuccess = 0;

			// Distinct relies on BusinessUnit equality, so each unit's email setting is loaded
			// once per run.
			List<BusinessUnit> buToProcess = invoices.stream().map(ih1 -> ih1.getInvoiceBusinessUnit()).distinct().toList();
			// Units without an email setting are left out of the map, so their statements are
			// dropped by the next filter and later counted as errors, because sendErrors is based
			// on invoices.size().
			Map<Long, EmailSetting> emailSettingsPerBU = getEmailSettingPerBU(res, log, 22, buToProcess);

			List<InvoiceHeader> invoicesWithEmailSettings = invoices.stream().filter(ih1 -> emailSettingsPerBU.containsKey(ih1.getInvoiceBusinessUnit().getID())).toList();

			for (InvoiceHeader ih : invoicesWithEmailSettings)
			{ 
				// Swaps in the business unit loaded by getEmailSettingPerBU, so template and ID
				// lookups later in the loop read the fully loaded unit.
				emailSetting = emailSettingsPerBU.get(ih.getInvoiceBusinessUnit().getID());
				ih.setInvoiceBusinessUnit(emailSetting.getBusinessUnit());

				// Starts as a single-element list; getFileNameToSendAndUpdateInvoice may append
				// invoice copies to it, but the statement itself stays at index 0.
				ArrayList<InvoiceHeader> invoicesFound = new ArrayList<>();
				invoicesFound.add(ih);	

				String billToCustomerNumber = getBillToCustomerAndClientNumberMsgByInvoiceHeader(res, ih);

				String toEmail = getEmailToSendInvoiceOrStatement(ih, isSettlementActive);

				// A missing address is only logged here; the condition below then skips the
				// statement, and it is counted as an error.
				if (toEmail == null || toEmail.isBlank())
					writeError(log, res.getString("Error_while_sending") + " " + docType + " " + ih.getInvoiceNumber() + billToCustomerNumber + ". " + res.getString("To_Email_not_found_"));

				String folderExport = pdfExportPath + ih.getDebtor().getNumber() + File.separator;
				
				if (toEmail != null && !toEmail.isBlank() && checkFolderExport(folderExport, res, log, docType, ih, billToCustomerNumber))
				{	
					// The column header is written lazily, once, just before the first statement
					// that passes the address and folder checks.
					if (!hasHeader)
					{
						writeHeader(log, res);
						hasHeader = true;
					}	
	
					// This call also updates the email status of every invoice that had files,
					// before the size check and the message creation.
					List<String> listFilesToSend = getFileNameToSendAndUpdateInvoice(22, plant, log, invoicesFound, ih, billToCustomerNumber, toEmail);
	
					listFilesToSend = processMergePdfStatement(plant, invoicesFound, ih, folderExport, listFilesToSend);
					
					// Nothing to attach: the header gets email status 1 and the loop moves on
					// without counting a success.
					if (listFilesToSend.isEmpty())
					{
						writeError(log, res.getString("msgNoFileFound"));
						pdInvoiceHeader.updateEmailStatus(ih.getID(), 1);
											
						continue;
					}
					
					// Document type 2 is passed literally, so the size limit always applies to
					// statements; for example, with a 5242880-byte limit, a 2000-byte body plus
					// 3000000 and 2500000 bytes of files is over it, and the header gets email
					// status 4.
					if (isEmailGreaterThanPdfMaximumSize(2, bytesEmailPdfMaximumSize, emailSetting, listFilesToSend, log, res))
					{
						pdInvoiceHeader.updateEmailStatus(ih.getID(), 4);
						
						continue;
					}
					
					// Failures inside are logged and handled there rather than thrown, so control
					// still reaches the rename and the success counter.
					processStatementEmailInfo(log, listFilesToSend, emailSetting, ih, billToCustomerNumber, toEmail);
					
					// The renamed file no longer ends in paybylist.pdf, so the file filters stop
					// attaching it on later runs.
					renamePayByList(folderExport, res);
	
					sendSuccess++;
				}
			}

			// Receives the settings map by reference; units already resolved for statements are
			// not looked up again.
			int sendSuccessCust = processPayByCustomers(log, payByCustomers, bytesEmailPdfMaximumSize, pdfExportPath, 22, hasHeader, emailSettingsPerBU);

			// Statements skipped for a missing setting, address, folder, file or size limit all
			// land in this difference.
			int sendErrors = invoices.size() - sendSuccess;
			int sendErrorsCust = payByCustomers.size() - sendSuccessCust;

			writeFinalInfoToLog(log, hasExtInvoicesTralFors, docType, sendErrors, sendSuccess, sendErrorsCust, sendSuccessCust);

			// Status 6 is set when at least one statement or pay-by list was not sent; otherwise
			// the process status is left as it was.
			if (sendErrorsCust > 0 || sendErrors > 0)
				plantProcess.setStatus(6);

		} 
		finally 
		{
			// A failure while closing the log propagates to the caller here, unlike in
			// sendClientInvoicesByMailAgent.
			if (log != null)
				log.end();
		}

	}

	/**
	 * Writes a "nothing found" line for the document type, plus a second line for pay-by lists
	 * only when that module is active.
	 */
	private static void writeErrorLogWhenNoDataToProcess(final ABSResourceBundle res, ScheduledProcessLogFile log, boolean hasExtInvoicesTralFors, String docType) throws Exception 
	{
		writeError(log, res.getString("No") + " " + docType + " " + res.getString("to") + " " + res.getString("email") + " " + res.getString("have_been_found_"));
		
		if (hasExtInvoicesTralFors)
		{
			writeError(log, res.getString("No") + " " + res.getString("payByListsForCustomersWithNoInvoices") + " " + res.getString("to") + " " 
					+ res.getString("email") + " " + res.getString("have_been_found_"));
		}
		
	}

	/**
	 * Ensures a trailing separator so that callers can append the debtor number and a separator
	 * directly; for example, /exports becomes /exports/ and then /exports/1234/.
	 */
	private String getExportPdfPathFromSS(Plant plant) throws ServerArchipelException 
	{
		String pdfExportPath = systemSettingsAndModulesMgr.getStringSettingValue(plant, "PDFEXPORTPATH");
		
		if (!pdfExportPath.endsWith(File.separator))
			pdfExportPath += File.separator;
		
		return pdfExportPath;
	}

	/**
	 * Sends the pay-by-list PDF of each qualifying customer and returns how many reached the end
	 * of the loop body. Failures are logged per customer and do not stop the loop.
	 */
	private int processPayByCustomers(ScheduledProcessLogFile log, List<Customer> payByCustomers, Long bytesEmailPdfMaximumSize, 
	String pdfExportPath, int processType, boolean hasHeader, Map<Long, EmailSetting> emailSettingsPerBU)  throws Exception
	{
		final ABSResourceBundle res = ABSResourceBundle.getBundle("SendInvoice_Res");
		int sendSuccessCust = 0;
							
		// Keeps customers whose export folder exists and whose invoice contact person has a
		// non-blank address; that address is copied into the customer's email.
		List<Customer> customerToProcess = getPayByCustomersToProcess(res, log, payByCustomers, pdfExportPath);
		
		if (customerToProcess == null || customerToProcess.isEmpty())
			return sendSuccessCust;
			
		// Only default units missing from the shared map are loaded, and putAll stores them in the
		// caller's map, so a later lookup for the same unit is skipped.
		List<BusinessUnit> buToProcess = customerToProcess.stream().map(c -> c.getDefaultBU()).filter(bu -> !emailSettingsPerBU.containsKey(bu.getID())).distinct().toList();

		if (buToProcess != null && !buToProcess.isEmpty())
			emailSettingsPerBU.putAll(getEmailSettingPerBU(res, log, processType, buToProcess));

		List<Customer> customerWithEmailSettings = customerToProcess.stream().filter(c -> emailSettingsPerBU.containsKey(c.getDefaultBU().getID())).toList();

		for (Customer customer : customerWithEmailSettings) 
		{
			// Holds the contact-person address that getPayByCustomersToProcess stored on the
			// customer, not the customer's own original email.
			String toEmail = customer.getEMail();
			EmailSetting emailSetting = emailSettingsPerBU.get(customer.getDefaultBU().getID());
			
			try 
			{
				String folderExport = pdfExportPath + customer.getNumber() + File.separator;

				File folderWithExports = new File(folderExport);

				// listFiles returns null when the folder cannot be read; prepareListFilesToSend
				// treats null as no files.
				File[] filesToSend = folderWithExports.listFiles(pathname -> {
					String fileName = pathname.getAbsolutePath().toLowerCase();
					return fileName.endsWith("paybylist.pdf");}
				);

				// The size limit is only checked when getDocumentType returns 2; for process types
				// 21 and 25 it returns 1, so the null limit passed by sendInvoicesByMailAgent is
				// not read for them.
				List<String> listFilesToSend = prepareListFilesToSend(res, log, customer, filesToSend, getDocumentType(processType), bytesEmailPdfMaximumSize, emailSetting);

				// An empty list means missing files or an oversized email; both were already
				// logged, and the customer counts as an error.
				if (listFilesToSend.isEmpty())
					continue;
				
				if (!hasHeader)
				{
					writeHeader(log, res);
					hasHeader = true;
				}

				// Unlike the invoice paths, no document link is created because there is no
				// invoice header to link to.
				fillMessageDetailsForPayByCust(customer, toEmail, emailSetting, listFilesToSend, res, log, processType);

				writeEmailSent(log, customer.getNumber(), customer.getName(), 
				toEmail, listFilesToSend);
				
				renamePayByList(folderExport, res);
				
				sendSuccessCust++;
			}
			catch (InterruptedException ie)
			{
				Thread.currentThread().interrupt();
			}
			catch (Exception ex) 
			{
				String msg = res.getString("Error_while_sending2") + " " + res.getString("email") + " "
						+ res.getString("paybylistForCustomer") + " " + customer.getNumber() + " ";

				if (ex.getMessage() == null) 
					msg += res.getString("Check_your") + " " + res.getString("email") + " " + res.getString("settings") + "!";
				else
					msg += res.getString("Reason_") + ex.getMessage();


				writeError(log, msg);

				ExceptionHandlerServer.handle(ex, msg);
			}
		}
		
		return sendSuccessCust;
	}

	/**
	 * Filters the pay-by candidates. A customer without an invoice contact person is skipped
	 * silently, while one with a blank address is logged. Errors for one customer are logged and
	 * the loop continues.
	 */
	private List<Customer> getPayByCustomersToProcess(ABSResourceBundle res, ScheduledProcessLogFile log, List<Customer> payByCustomers, String pdfExportPath) throws Exception 
	{
		List<Customer> customerToProcess = new ArrayList<>();
		
		for (Customer customer : payByCustomers) 
		{
			try 
			{
				String folderExport = pdfExportPath + customer.getNumber() + File.separator;

				// Passing null log and resources is allowed because checkFolderExport only touches
				// them when log is non-null.
				if (!checkFolderExport(folderExport, null, null, null, null, null))
					continue;
				
				ContactPerson contactPerson = pdContactPerson.getInvoiceContactPerson(customer.getID());
				String toEmail = (contactPerson != null) ? contactPerson.getEMail() : null;
	
				if (contactPerson != null && (toEmail == null || toEmail.isBlank()))
					writeError(log, res.getString("Error_while_sending") + " " + res.getString("paybylistForCustomer") 
					+ " " + customer.getNumber() + ". " + res.getString("To_Email_not_found_"));

				if (toEmail != null && !toEmail.isBlank())
				{
					// Mutates the customer object so that processPayByCustomers can read the
					// address from getEMail.
					customer.setEMail(toEmail);
					customerToProcess.add(customer);
				}	
			}
			catch (Exception ex) 
			{
				String msg = res.getString("Error_while_sending2") + " " + res.getString("email") + " "
						+ res.getString("paybylistForCustomer") + " " + customer.getNumber() + " ";

				if (ex.getMessage() == null) 
					msg += res.getString("Check_your") + " " + res.getString("email") + " " + res.getString("settings") + "!";
				else
					msg += res.getString("Reason_") + ex.getMessage();


				writeError(log, msg);

				ExceptionHandlerServer.handleWithLogOnly(ex, msg);
			}
		}
		
		return customerToProcess;
	}

	/**
	 * Builds the summary line, for example "Total_of 3 <docType> sent_by email." followed directly
	 * by "1 <docType> could_not_be_sent!" when sendErrors is 1; the pay-by line is written only
	 * when the module is active.
	 */
	private static void writeFinalInfoToLog(ScheduledProcessLogFile log, boolean hasExtInvoicesTralFors, String docType, int sendErrors, 
	int sendSuccess, int sendErrorsCust, int sendSuccessCust) throws Exception 
	{
		final ABSResourceBundle res = ABSResourceBundle.getBundle("SendInvoice_Res");

		String msg = res.getString("Total_of") + " " + sendSuccess + " " + docType + " " + res.getString("sent_by") + res.getString("email") + ".";

		if (sendErrors > 0)
			msg += sendErrors + " " + docType + " " + res.getString("could_not_be_sent") + "!";

		write(log, msg);

		if (hasExtInvoicesTralFors)
		{
			msg = res.getString("Total_of") + " " + sendSuccessCust + " " + res.getString("payByListsForCustomersWithNoInvoices")
			+ " " + res.getString("sent_by") + res.getString("email") + ".";

			if (sendErrorsCust > 0)
				msg += sendErrorsCust + " " + res.getString("payByListsForCustomersWithNoInvoices")  + " " + res.getString("could_not_be_sent") + "!";

			write(log, msg);
		}
	}

	/**
	 * Loads each unit in place, asks for its email setting for the process type and keys the
	 * result by unit ID. The unit is attached to the setting so callers can swap it into their
	 * headers.
	 */
	private Map<Long, EmailSetting> getEmailSettingPerBU(final ABSResourceBundle res, ScheduledProcessLogFile log, int processType,
			List<BusinessUnit> buList) throws Exception
	{
		Map<Long, EmailSetting> emailSettingsPerBU = new HashMap<>();

		for (BusinessUnit bu : buList)
		{
			pdBusinessUnit.load(bu);

			EmailSetting emailSetting = getInvoiceOrStatementEmailSettingPerBU(res, log, processType, bu);

			if (emailSetting != null)
			{
				emailSetting.setBusinessUnit(bu);
				emailSettingsPerBU.put(bu.getID(), emailSetting);
			}
		}

		return emailSettingsPerBU;
	}

	/**
	 * Returns true when the folder exists. A FileNotFoundException returns false and is logged
	 * only when a log is given; any other exception propagates.
	 */
	private static boolean checkFolderExport(String folderExport, ABSResourceBundle res, ScheduledProcessLogFile log, 
	String docType, InvoiceHeader ih, String billToCustomerNumber) throws Exception
	{
		try
		{
			ABSFileUtils.checkFolderExists(folderExport);

			return true;
		}
		catch (FileNotFoundException fnfe)
		{
			if (log != null)
				writeError(log, res.getString("Error_while_sending2") + " " + res.getString("email") + " " + docType + " " + ih.getInvoiceNumber() + billToCustomerNumber + ". "
						+ res.getString("Folder") + " " + folderExport + " " + res.getString("not_found_"));
				
			return false;
		}
	}

	/**
	 * Looks up the setting for the unit and the document type mapped from processType; a null
	 * result is logged with the plant code and the document type text.
	 */
	private static EmailSetting getInvoiceOrStatementEmailSettingPerBU(final ABSResourceBundle res, ScheduledProcessLogFile log, 
	int processType, BusinessUnit bu) throws Exception 
	{
		EmailSetting emailSetting = Main.getBean(ABSEmailUtil.class).getEmailSettingForBUAndDocType(bu,
		getEmailSettingDocType(processType));

		if (emailSetting == null) 
		{
			// Email settings not defined
			String msgEmailSetting = res.getString("Email_Settings_for") + " " + bu.getPlant().getCode() + " "
			+ res.getString("for_document_type") + " " + getDocumentTypeText(res, processType) + " "
			+ res.getString("not_defined_process");
			writeError(log, msgEmailSetting);
		}

		return emailSetting;
	}


	/**
	 * Maps process type to the setting's document type: 22 gives 2, 138 gives 24, and any other
	 * value gives 1.
	 */
	private static int getEmailSettingDocType(int processType) 
	{		
		if(processType == 22)
			return 2;
		else if(processType == 138)
			return 24;
		
		return 1;
	}

	/**
	 * Returns an empty list when the module is off. Otherwise it queries pay-by customers for the
	 * plant, passing whether the process ID is 25. A query failure is logged and rethrown.
	 */
	private List<Customer> getPayByCustomers(final ABSResourceBundle res, PlantProcess plantProcess, ScheduledProcessLogFile log,
	boolean hasExtInvoicesTralFors) throws Exception 
	{      
		if(!hasExtInvoicesTralFors) 
			return new ArrayList<>();	

		List<Customer> payByCustomers = new ArrayList<>();

		try 
		{
			payByCustomers = pdCustomer.getAllPayByCustomersForEmailInvoices(plantProcess.getPlant().getID(), 
			getDocumentType((int) plantProcess.getProcess().getID()), plantProcess.getProcess().getID() == 25L);
		} 
        catch(Exception ex) 
        {
			writeError(log, res.getString("Error_while") + " " + getDocumentTypeText(res, (int) plantProcess.getProcess().getID()) + " " 
			+ res.getString("to_be_emailed_") + res.getString("Reason_") + ex.getMessage());

			throw ex;
       }

		return payByCustomers;
	}

	/**
	 * Loads the headers ready to send for the plant, the mapped document type and the process-25
	 * flag; on failure it logs the reason and rethrows, ending the run.
	 */
	private List<InvoiceHeader> getInvoices(ABSResourceBundle res, PlantProcess plantProcess, ScheduledProcessLogFile log) throws Exception 
	{
		List<InvoiceHeader> invoices = new ArrayList<>();

		try 
		{	
			invoices = pdInvoiceHeader.getInvoicesReadyToSend(plantProcess.getPlant().getID(),
			getDocumentType((int)plantProcess.getProcess().getID()), (int)plantProcess.getProcess().getID() == 25);
		}
		catch(Exception ex) 
        {
    		writeError(log, res.getString("Error_while") + " " + getDocumentTypeText(res, (int) plantProcess.getProcess().getID()) + " " 
			+ res.getString("to_be_emailed_") + res.getString("Reason_") + ex.getMessage());

		    throw ex;
        }
        
		return invoices;
	}

	/**
	 * Collects readable files in order but stops at the first missing or unreadable one, keeping
	 * those gathered before it. It returns an empty list when nothing was found or the size limit
	 * is exceeded.
	 */
	private static List<String> prepareListFilesToSend(final ABSResourceBundle res, ScheduledProcessLogFile log, Customer customer,
	File[] filesToSend, int documentType, Long bytesEmailPdfMaximumSize, EmailSetting emailSetting) throws  Exception
	{
		List<String> listFilesToSend = new ArrayList<>();

		for (int j = 0; (filesToSend != null) && (j < filesToSend.length); j++) 
		{
			String fileNameToSend = filesToSend[j].getAbsolutePath();

			File file = new File(fileNameToSend);

			if (!file.exists() || !file.canRead()) 
			{
				writeError(log, res.getString("Error_while1") + res.getString("emailing") + " " + customer.getNumber() + ". " 
				+ res.getString("File") + " " + fileNameToSend + " " + res.getString("not_found_"));

				break;
			}

			listFilesToSend.add(fileNameToSend);
		}

		if (listFilesToSend.isEmpty()) 
		{	
			writeError(log, res.getString("Error_while_sending3") + " " + res.getString("email") + " " 
			+ customer.getNumber() + ". " + res.getString("File_s_not_found_"));
		
			return listFilesToSend;
		}

		if (isEmailGreaterThanPdfMaximumSize(documentType, bytesEmailPdfMaximumSize, emailSetting, listFilesToSend, log, res))
			return new ArrayList<>();
		
		return listFilesToSend;
	}
	
	/**
	 * Chooses the recipient address. Only when settlement is active and the header's document type
	 * is not 2 does it read EMAILDIRECTINVOICETO for the debtor, defaulting to 0 when the value is
	 * missing. Otherwise it always uses the header's contact person.
	 */
	public String getEmailToSendInvoiceOrStatement(InvoiceHeader ih , boolean isSettlementActive) throws ServerArchipelException
	{
		if(isSettlementActive && ih.getDocumentType() != 2)
		{
			Customer d = ih.getDebtor();
			int emailDirectInvoiceTo = ABSNumberUtils.toInt(HelperService.getObjectByCode("CUSTOMERBILLINGINFO", "EMAILDIRECTINVOICETO", 1, new String[] { "CUSTOMER_ID" }, new Object[] { d.getID() }), 0);
			
			// With value 0, the header's contact person is used just as in the non-settlement
			// path.
			if(emailDirectInvoiceTo == 0)
				return ih.getContactPerson().getEMail();
			else
			{
				String email = "";
				String email2 = "";
				Customer c = ih.getCustomer();
				switch (emailDirectInvoiceTo)
				{
					// 1: the customer's invoice contact, falling back to the debtor's contact when
					// the customer's is null and the two IDs differ.
					case 1:
						email = messageInvoiceService.getInvoiceContactPersonEmail(c);
						if(email == null && c.getID() != d.getID())
							email = messageInvoiceService.getInvoiceContactPersonEmail(d);
					break;
					// 2: only the debtor's invoice contact.
					case 2:
						email = messageInvoiceService.getInvoiceContactPersonEmail(d);
					break;
					// 3: both contacts, with the debtor's queried only when it is a different
					// customer; any other value leaves both strings empty, and "" is returned.
					case 3:
						email = messageInvoiceService.getInvoiceContactPersonEmail(c);
						
						if(c.getID() != d.getID())
							email2 = messageInvoiceService.getInvoiceContactPersonEmail(d);
					break;
				}
				
				// A blank second address returns the first, and a blank first returns the second;
				// for example, A and B give "A; B", while A and A give just A.
				if(email2 == null || email2.isBlank())
					return email;
				else if(email == null || email.isBlank())
					return email2;
				else
					return email.equals(email2) ? email : email + EMAIL_SEPARATOR + email2;
			}
		}
		else
			return ih.getContactPerson().getEMail();
	}
	
	/**
	 * Same check as the overload below, but also adds a level-2 line to the log when the limit is
	 * exceeded.
	 */
	private static boolean isEmailGreaterThanPdfMaximumSize(int documentType, Long bytesEmailPdfMaximumSize, EmailSetting emailSetting, List<String> listFilesToSend, ScheduledProcessLogFile log, ABSResourceBundle res) throws ServerArchipelException

	{
		boolean isGreater = isEmailGreaterThanPdfMaximumSize(documentType, bytesEmailPdfMaximumSize, emailSetting, listFilesToSend);
		
		if(isGreater)
			log.addMessageLine(res.getString("msgEmailGreaterThanPdfMaximumSize"), 2);
		
		return isGreater;
	}

	/**
	 * Only document type 2 with a non-empty file list is checked. The total is the body's byte
	 * length in the default charset plus the sizes of the files that exist as regular files.
	 * Missing files add 0.
	 */
	private static boolean isEmailGreaterThanPdfMaximumSize(int documentType, Long bytesEmailPdfMaximumSize, 
	EmailSetting emailSetting, List<String> listFilesToSend) 
	{
		if (documentType == 2 && listFilesToSend != null && !listFilesToSend.isEmpty()) 
		{
			Long bytesAttachments = emailSetting.getBody().getBytes().length + listFilesToSend.stream()
			.filter(file -> new File(file).exists() && new File(file).isFile())
			.mapToLong(file -> (new File(file).length())).sum();

			return bytesAttachments > bytesEmailPdfMaximumSize;
		} 
		
		return false;
	}

	/**
	 * Collects the files for the header and any appended invoice copies, then marks the invoices
	 * that had files as emailed. Errors are logged and handled, so the list gathered so far is
	 * returned instead of an exception.
	 */
	private List<String> getFileNameToSendAndUpdateInvoice(int processType, Plant plant, ScheduledProcessLogFile log,
	ArrayList<InvoiceHeader> invoicesFound, InvoiceHeader ih, String billToCustomerNumber, String toEmail) throws Exception 
	{
		final ABSResourceBundle res = ABSResourceBundle.getBundle("SendInvoice_Res");

		List<String> listFilesToSend = new ArrayList<>();
		
		int documentType = getDocumentType(processType);
		String docType = getDocumentTypeText(res, processType);

		try
		{
			// This is the caller's invoicesFound object, not a copy, so copies appended here are
			// also seen by the later merge step.
			List<InvoiceHeader> listInvoicesToSend = invoicesFound; //used in case of  consolidated invoices
			
			addToInvoiceToSendForStatement(log, ih, documentType, listInvoicesToSend);

			List<InvoiceHeader> invoicesSent = new ArrayList<>();

			for (InvoiceHeader invoiceToSend : listInvoicesToSend)
			{
				List<File> filesToSend = filterFilesToSend(invoiceToSend, processType, plant);

				List<String> invoiceFileNames = prepareFileListPerInvoice(log, res, docType, invoiceToSend, filesToSend);

				// An invoice counts as sent only when its own files survived
				// prepareFileListPerInvoice.
				if (!invoiceFileNames.isEmpty()) 
				{      
					invoicesSent.add(invoiceToSend);
					listFilesToSend.addAll(invoiceFileNames);
				}

				// Removes duplicates because a pay-by list matches the filter of every invoice in
				// the same folder and would otherwise be attached once per invoice.
				listFilesToSend = listFilesToSend.stream().distinct().collect(Collectors.toCollection(ArrayList::new));

				// Checks the running total, so the error is logged for each invoice processed
				// while no file at all has been found yet.
				if (listFilesToSend.isEmpty()) 
				{
					writeError(log, res.getString("Error_while_sending3") + " " + res.getString("email") + " " + docType + " " 
									+ invoiceToSend.getInvoiceNumber() + billToCustomerNumber + ". " + res.getString("File_s_not_found_"));
				}
			}

			// Email status and address are written before the message is created and before any
			// size check by the caller.
			if (!invoicesSent.isEmpty())
				updateInvoiceHeaderEmailStatusAndAdress(ih, toEmail, invoicesSent, documentType);			
		}
		catch (InterruptedException ie)
		{
			Thread.currentThread().interrupt();
		}
		catch (Exception ex) 
		{
			String msg = res.getString("Error_while_sending2") + " " + res.getString("email") + " " + docType + " " + ih.getInvoiceNumber() + billToCustomerNumber + " ";

			if (ex.getMessage() == null) 
				msg += res.getString("Check_your") + " " + res.getString("email") + " " + res.getString("settings") + "!";
			else
				msg += res.getString("Reason_") + ex.getMessage();

			writeError(log, msg);

			ExceptionHandlerServer.handle(ex, msg);
		}
		
		return listFilesToSend;
	}

	/**
	 * Creates the statement message and writes the sent line; errors are logged under the
	 * statement label and handled, not rethrown.
	 */
	private void processStatementEmailInfo(ScheduledProcessLogFile log, List<String> listFilesToSend, EmailSetting emailSetting,
	InvoiceHeader ih, String billToCustomerNumber, String toEmail) throws Exception 
	{
		final ABSResourceBundle res = ABSResourceBundle.getBundle("SendInvoice_Res");
		
		try
		{
			fillMessageDetailsForStatement(ih, toEmail, emailSetting, listFilesToSend, res, log, billToCustomerNumber);
				
			writeEmailSent(log, ih.getDebtor().getNumber(), ih.getDebtor().getName(), 
			toEmail, listFilesToSend);
		}
		catch (InterruptedException ie)
		{
			Thread.currentThread().interrupt();
		}
		catch (Exception ex) 
		{
			String msg = writeErrorWhenProcessEmailInfo(
					log, ih, billToCustomerNumber, res, ex, res.getString("Statement"));

			ExceptionHandlerServer.handle(ex, msg);
		}
	}

	/**
	 * Builds the per-document failure text, adding the reason or a settings hint when the message
	 * is null, logs it and returns it for the exception handler.
	 */
	private static String writeErrorWhenProcessEmailInfo(ScheduledProcessLogFile log, InvoiceHeader ih, String billToCustomerNumber, final ABSResourceBundle res, Exception ex, String docType) throws Exception
	{
		String msg = res.getString("Error_while_sending2") + " " + res.getString("email") + " " + docType + " " + ih.getInvoiceNumber() + billToCustomerNumber + " ";

		if (ex.getMessage() == null) 
			msg += res.getString("Check_your") + " " + res.getString("email") + " " + res.getString("settings") + "!";
		else
			msg += res.getString("Reason_") + ex.getMessage();

		writeError(log, msg);
		
		return msg;
	}
	
	/**
	 * Creates the client-invoice message and writes the sent line; errors are logged and handled,
	 * not rethrown.
	 */
	private void processClientInvoiceEmailInfo(ScheduledProcessLogFile log, List<String> listFilesToSend, EmailSetting emailSetting,
	InvoiceHeader ih, String billToCustomerNumber, String toEmail) throws Exception 
	{
		final ABSResourceBundle res = ABSResourceBundle.getBundle("SendInvoice_Res");
		
		try
		{
			fillMessageDetailsForClientInvoice(ih, toEmail, emailSetting, listFilesToSend, res, log, billToCustomerNumber);
				
			writeEmailSent(log, ih.getDebtor().getNumber(), ih.getDebtor().getName(), 
			toEmail, listFilesToSend);
		}
		catch (InterruptedException ie)
		{
			Thread.currentThread().interrupt();
		}
		catch (Exception ex) 
		{
			String msg = writeErrorWhenProcessEmailInfo(
					log, ih, billToCustomerNumber, res, ex, res.getString("clientInvoices"));

			ExceptionHandlerServer.handle(ex, msg);
		}
	}
	
	/**
	 * Builds the invoice message with a subject whose placeholders are resolved for this invoice.
	 */
	private void processInvoiceEmailInfo(int processType, ScheduledProcessLogFile log, List<String> listFilesToSend, EmailSetting emailSetting,
	InvoiceHeader ih, String billToCustomerNumber, String toEmail) throws Exception 
	{
		final ABSResourceBundle res = ABSResourceBundle.getBundle("SendInvoice_Res");
		
		try
		{
			// The EmailSetting is shared by every invoice of the unit through the settings map, so
			// the original subject is kept and put back after the message is built; otherwise the
			// next invoice would see already replaced placeholders.
			String defaultSubject = emailSetting.getSubject();
			
			emailSetting.setSubject(calculateEmailSubject(ih, defaultSubject));
			
			fillMessageDetailsForInvoice(ih, toEmail, emailSetting, listFilesToSend, log, billToCustomerNumber, processType);
			
			emailSetting.setSubject(defaultSubject);
				
			writeEmailSent(log, ih.getDebtor().getNumber(), ih.getDebtor().getName(), 
			toEmail, listFilesToSend);
		}
		catch (InterruptedException ie)
		{
			Thread.currentThread().interrupt();
		}
		catch (Exception ex) 
		{
			String msg = writeErrorWhenProcessEmailInfo(
					log, ih, billToCustomerNumber, res, ex, res.getString("Statement"));

			ExceptionHandlerServer.handle(ex, msg);
		}
	}
	
	/**
	 * Appends invoice copies to a statement's send list. The copies are added only for document
	 * type 2, when the debtor's billing info asks for copies and the line count fits
	 * MAXSTATEMENTSIZEFOREMAIL.
	 */
	private void addToInvoiceToSendForStatement(ScheduledProcessLogFile log, InvoiceHeader ih, int documentType, List<InvoiceHeader> listInvoicesToSend) throws ServerArchipelException
	{
		int ssMAXSTATEMENTSIZEFOREMAIL = Main.getBean(SystemSettingsAndModulesMgr.class).getIntSettingValue("MAXSTATEMENTSIZEFOREMAIL");
		
		boolean checkSizeForInvoicesToAttach = true;
		
		// For example, with a limit of 50 and 60 invoice lines, a level-2 message is logged and no
		// copies are attached, but the statement itself still goes out.
		if (pdStatementLine.getCountInvoiceLinesToPrintForStatement(ih.getInvoiceNumber()) > ssMAXSTATEMENTSIZEFOREMAIL)
		{
			String message = MessageFormat.format(ABSResourceBundle.getBundle("SendInvoice_Res").getString("msgInvoicesNotAttached"), 
			ih.getInvoiceNumber(), ssMAXSTATEMENTSIZEFOREMAIL);
						
			log.addMessageLine(message, 2);
			
			checkSizeForInvoicesToAttach = false;
		}
		
		if(documentType == 2 && ih.getDebtor().getCustomerBillingInfo().isAttachInvoiceCopies() && checkSizeForInvoicesToAttach)
		{
			final List<DTOInvoiceHeaderForExport> dtoInvoicesToSend = pdInvoiceHeader.getInvoicesInfoForExport(ih.getInvoiceNumber(), false);
					
			for (DTOInvoiceHeaderForExport dtoInvoce : dtoInvoicesToSend)
			{
				// Each export row becomes a partial header sharing the statement's debtor, so file
				// filtering and overlays run against that debtor's folder.
				listInvoicesToSend.add(getInvoiceFromDTO(ih.getDebtor(), dtoInvoce));
			}			
		}	
	}
	
	/**
	 * Looks for the exact name PayByList.pdf and renames it with a minute-resolution timestamp; a
	 * failed rename is only logged and the file stays in place.
	 */
	private void renamePayByList(String folderExport, final ABSResourceBundle res)
	{
		File payByListFile = new File(folderExport, "PayByList.pdf");
		
		if (payByListFile.exists())
		{
			boolean fileRenamed = payByListFile.renameTo(new File(folderExport, "PayByList_" + sdf.format(ABSCalendar.getInstance().getTime()) + ".pdf"));
			
			if (!fileRenamed)
				ExceptionHandlerServer.addToLogOnly(res.getString("Cannot_send_invoices"));
		}
	}

	/**
	 * Overlays and collects each file of one invoice. A single missing or unreadable file clears
	 * the whole list so the invoice counts as not sent, though earlier files may already have been
	 * overlaid in place.
	 */
	private static List<String> prepareFileListPerInvoice(ScheduledProcessLogFile log,
	ABSResourceBundle res, String docType, InvoiceHeader invoiceToSend, List<File> filesToSend) throws Exception 
	{
		List<String> invoiceFileNames = new ArrayList<>();

		for (File fileSend : filesToSend)
		{
			String fileNameToSend = fileSend.getAbsolutePath();

			File file = new File(fileNameToSend);

			if (!file.exists() || !file.canRead())
			{
				writeError(log, res.getString("Error_while1") + res.getString("emailing") + " " + docType + " "
						+ invoiceToSend.getInvoiceNumber() + ". " + res.getString("File") + " " + fileNameToSend + " "
						+ res.getString("not_found_"));

				invoiceFileNames.clear();
				break;
			}

			prepareOverlayPdf(log, invoiceToSend, fileNameToSend);

			invoiceFileNames.add(fileNameToSend);
		}

		return invoiceFileNames;
	}

	/**
	 * With EMAILMERGEPDF above 0, every file is merged into one <first invoice
	 * number>_invoicedocuments.pdf in creation-time order. Otherwise the list is returned
	 * unchanged.
	 */
	private List<String> processMergePdf(Plant plant, ArrayList<InvoiceHeader> invoicesFound, String folderExport, List<String> listFilesToSend) 
			throws IOException, ServerArchipelException
	{
		if (listFilesToSend.isEmpty())
			return listFilesToSend;

		int emailMergePDF = systemSettingsAndModulesMgr.getIntSettingValue(plant, "EMAILMERGEPDF");

		boolean hasINVOICESCRIPT = systemSettingsAndModulesMgr.hasModule(ABSModules.INVOICESCRIPT);
		List<String> mergedFilesToSend = new ArrayList<>();
		
		if (emailMergePDF > 0)
		{
			List<String> listFilesToMerge = getFilesInCreationTimestampOrder(listFilesToSend);
			List<String> otherFiles = new ArrayList<>();
			
			// With the INVOICESCRIPT module, files without .PDF in their name (any case) are kept
			// out of the merge and sent after the merged document; for example, a.pdf and b.xml
			// give the merged file plus b.xml.
			if (hasINVOICESCRIPT)
			{							
				// only merge pdf's we have INVOICESCRIPT module
				List<String> listFilesToMergeOnlyPDF = new ArrayList<>();
				for(String checkFile : listFilesToMerge)
				{
					if (checkFile.toUpperCase().contains(".PDF"))
						listFilesToMergeOnlyPDF.add(checkFile);
					else
						otherFiles.add(checkFile);
				}
				listFilesToMerge =  listFilesToMergeOnlyPDF;
			}
			
			// The name comes from the first element of invoicesFound, which is the header itself
			// in the statement and client-invoice paths.
			String pdfName = folderExport + invoicesFound.get(0).getInvoiceNumber() + "_invoicedocuments.pdf";
			
			PdfUtils.mergePdfFiles(pdfName, listFilesToMerge);
			
			mergedFilesToSend.add(pdfName);
			listFilesToSend = mergedFilesToSend;
			listFilesToSend.addAll(otherFiles);
		}
		
		return listFilesToSend;
	}
	
	/**
	 * Statement variant: EMAILMERGEPDF above 0 delegates to processMergePdf. Otherwise, when the
	 * debtor both attaches copies and merges PDFs, everything becomes one
	 * Statement_<number>_InvoiceCopies.pdf, which is returned as a single-element list.
	 */
	private List<String> processMergePdfStatement(Plant plant, ArrayList<InvoiceHeader> invoicesFound, InvoiceHeader ih, String folderExport, List<String> listFilesToSend) 
			throws IOException, ServerArchipelException
	{
		if (listFilesToSend.isEmpty())
			return listFilesToSend;

		int emailMergePDF = systemSettingsAndModulesMgr.getIntSettingValue(plant, "EMAILMERGEPDF");

		if (emailMergePDF > 0)
			return processMergePdf(plant, invoicesFound, folderExport, listFilesToSend);
		
		if(ih.getDebtor().getCustomerBillingInfo().isAttachInvoiceCopies() && ih.getDebtor().getCustomerBillingInfo().isMergePDF())
		{
			List<String> mergedFilesToSend = new ArrayList<>();

			// The return value is not used, so only an in-place reordering of the list affects the
			// merge.
			messageStatementService.orderInvoicesForMerge(listFilesToSend);
			
			Runtime rt = Runtime.getRuntime();
			long freeMemory = rt.freeMemory();
			long totalMemory = rt.totalMemory();
			logger.debug("EXTRA LOGGING Info before merging to PDF : Plant code %s, customer number %s, invoice number %s, " + 
			"listFilesToSend size %i, memory available: %d mb", plant.getCode(), ih.getDebtor().getNumber(), invoicesFound.get(0).getInvoiceNumber(), 
			listFilesToSend.size(), (totalMemory - freeMemory) / (1024 * 1024));
			
			String documentName = "Statement_" + invoicesFound.get(0).getInvoiceNumber() + "_InvoiceCopies.pdf"; 
			
			// Drops a merged file left by an earlier run from the inputs, so the new merge does
			// not include its own output.
			listFilesToSend.removeIf(p -> p.contains(documentName));
			
			PdfUtils.mergePdfFiles(folderExport + documentName, listFilesToSend);
			
			mergedFilesToSend.add(folderExport + documentName);
			
			return mergedFilesToSend;
		}
	

		return listFilesToSend;
	}

	/**
	 * Stamps the business unit's PDF template onto the file, overwriting it in place. Nothing
	 * happens without a template or when the name contains acceptgiro; IOExceptions are logged and
	 * swallowed.
	 */
	private static void prepareOverlayPdf(ScheduledProcessLogFile log, InvoiceHeader invoiceToSend, String fileNameToSend) throws Exception 
	{
		String pdfTemplatePath = invoiceToSend.getInvoiceBusinessUnit().getInvoicePdfTemplate();

		if (pdfTemplatePath != null && !pdfTemplatePath.isEmpty() && !fileNameToSend.toLowerCase().contains("acceptgiro"))
		{
			//Overlay of payment data is not needed on acceptgiro
			try
			{
				PdfUtils.overlayPdfWholeDocument(fileNameToSend, pdfTemplatePath, fileNameToSend);
			}
			catch(IOException e)
			{
				writeError(log, "Problem with adding the overlay to the document. Message: " + e.getMessage());
			}
		}
	}

	/**
	 * Selects the files in the debtor's folder that belong to one invoice. Callers check that the
	 * folder exists first, because listFiles returns null otherwise and the loop would fail.
	 */
	private List<File> filterFilesToSend(InvoiceHeader ih, int processType, Plant plant) throws ServerArchipelException
	{
		String pdfExportPath = systemSettingsAndModulesMgr.getStringSettingValue(plant, "PDFEXPORTPATH");
		
		if (!pdfExportPath.endsWith(File.separator))
			pdfExportPath += File.separator;
		
		File folderWithExports = new File(pdfExportPath + ih.getDebtor().getNumber() + File.separator);

		long invoiceNumberToSend = ih.getInvoiceNumber();

		// Matches by lowercase path; for invoice 1234, invoice_1234.pdf and x_1234_y.pdf match
		// while invoice_12345.pdf does not, and any paybylist.pdf always matches.
		File[] selectedFiles = folderWithExports.listFiles(pathname -> {
			String fileName = pathname.getAbsolutePath().toLowerCase();
			return fileName.endsWith("paybylist.pdf") || fileName.contains("_" + invoiceNumberToSend + ".") || fileName.contains("_" + invoiceNumberToSend + "_");
		});
		
		// check if merge with the invoices with parent is needed
		boolean excludeChildInvoiceFile = systemSettingsAndModulesMgr.getIntSettingValue(plant, "EMAILMERGEPDF") == 2
				&& ih.getParentInvoiceHeaderID() != -999L
				&& ih.getParentInvoiceHeaderID() != ih.getID();
		
		// check if merge pdf and include invoice copies is needed
		boolean mergePDFandAttachInvoiceCopies = ih.getDebtor().getCustomerBillingInfo().isAttachInvoiceCopies() && ih.getDebtor().getCustomerBillingInfo().isMergePDF(); 
		
		// Only statement runs (process type 22) can enable the invoice-date check below.
		boolean sendStatement = processType == 22;
		
		// With the check on, a debtor-type-1 header keeps date-suffixed invoice_<n>_<date>.pdf
		// files and drops the plain invoice_<n>.pdf; with it off, the reverse holds.
		boolean checkInvoiceDate = sendStatement && ih.getDocumentType() == 1 && mergePDFandAttachInvoiceCopies;
		
		List<File> filesPerInvoiceNumber = new ArrayList<>();

		// Non-PDF files pass only with the INVOICESCRIPT module, and process 25 skips purchase
		// order files; the final contains test drops repeats.
		for (File f : selectedFiles)
		{
			String fileName = f.getAbsolutePath().toLowerCase();
			
			if( (systemSettingsAndModulesMgr.hasModule(ABSModules.INVOICESCRIPT) || fileName.endsWith(".pdf"))
				
					&& !(processType == 25 && fileName.indexOf("purchaseorder") >= 0)

					// in case sendStatementInfo and split up invoice do not add invoice copies for all invoices with the number of the provided invoice
					&& (ih.getDocumentType() != 2 || !fileName.endsWith("invoice_" + invoiceNumberToSend + ".pdf")) 
					
					// check if the relevant invoice should be excluded- 
					// for now only applies for credit notes linked with other invoices if consolidated parent email setting is selected
					&& (!excludeChildInvoiceFile || !fileName.endsWith("invoice_" + invoiceNumberToSend + ".pdf"))

					// handle cases where there are multiple invoices with the same bill to, but with statement they are not consolidated. 
					&& (checkInvoiceDate ? true : !fileName.endsWith("invoice_" + invoiceNumberToSend + "_" + ih.getInvoiceDate() + ".pdf"))
					
					&& (checkInvoiceDate && ih.getDocumentType() == 1	? !fileName.endsWith("invoice_" + invoiceNumberToSend + ".pdf") : true)					
					
					&& !filesPerInvoiceNumber.contains(f))
				
				filesPerInvoiceNumber.add(f);
		}

		return filesPerInvoiceNumber;
	}

	/**
	 * Builds a message suffix from the debtor and client numbers, leaving out either when it is 0;
	 * for example, debtor 1234 with no client gives " <forCustomerNo> 1234".
	 */
	private static String getBillToCustomerAndClientNumberMsgByInvoiceHeader(ABSResourceBundle res, InvoiceHeader ih) 
	{
		StringBuilder msg = new StringBuilder();

		long debtorNumber = (ih.getDebtor() != null) ? ih.getDebtor().getNumber() : 0;
		long clientNumber = (ih.getInvoiceHeaderClient() != null && ih.getInvoiceHeaderClient().getClient() != null) ? ih.getInvoiceHeaderClient().getClient().getClientNumber() : 0;

		if (debtorNumber != 0) 
			msg.append(" " + res.getString("forCustomerNo") + " " + debtorNumber);

		if (clientNumber != 0L) 
			msg.append(" " + res.getString("forClientNo") + " " + clientNumber);

		return msg.toString();
	}
	
	/**
	 * Builds a lightweight header with only the fields that filtering, overlay and merging read;
	 * its fresh BusinessUnit carries just the PDF template.
	 */
	private static InvoiceHeader getInvoiceFromDTO(Debtor debtor, DTOInvoiceHeaderForExport dtoInvoce)
	{
		InvoiceHeader tempIh = new InvoiceHeader(dtoInvoce.getID());
		tempIh.setInvoiceNumber(dtoInvoce.getInvoiceNumber());
		tempIh.setParentInvoiceHeaderID(dtoInvoce.getParentInvoiceHeaderID());
		tempIh.setInvoiceBusinessUnit(new BusinessUnit());
		tempIh.getInvoiceBusinessUnit().setInvoicePdfTemplate(dtoInvoce.getInvoicePdfTemplate());
		tempIh.setInvoiceDate(dtoInvoce.getInvoiceDate());
		tempIh.setDocumentType(dtoInvoce.getDocumentType());				
		tempIh.setDebtor(debtor);
		
		return tempIh;
	}
	
	/**
	 * Returns a new mutable list sorted by file creation time; when the attributes of either file
	 * cannot be read, the error is logged and the pair is treated as equal.
	 */
	public List<String> getFilesInCreationTimestampOrder(List<String> files)
	{
		Comparator<String> comparator = (f1, f2) -> 
		{
		    BasicFileAttributes attr1;
			try 
			{
				attr1 = Files.readAttributes(Paths.get(f1), BasicFileAttributes.class);
						
				BasicFileAttributes attr2 = Files.readAttributes(Paths.get(f2), BasicFileAttributes.class);
				
				return attr1.creationTime().compareTo(attr2.creationTime());
			} 
			catch (IOException e) 
			{
				logger.error("", e);
			}
			
			return 0;
		};
		
		List<String> filesInOrder = new ArrayList<>();
		filesInOrder.addAll(files.stream().sorted(comparator).toList());
		
		return filesInOrder;
	}
	
	/**
	 * Resolves the #B, #D and #N placeholders in a subject. When the header is its own parent,
	 * only the first customer placeholder receives the debtor number. Otherwise #D takes the
	 * customer number and #B the debtor number.
	 */
	private String calculateEmailSubject(InvoiceHeader ih, String subject) 
	{
		List<Long> listInvoiceNumbersForTemplate = new ArrayList<>();
		
		boolean hasBillToTemplate = subject.contains("#B");
		boolean hasDelToTemplate = subject.contains("#D");
		boolean hasInvoiceNumberTemplate = subject.contains("#N");
		
		// The list filled here is not read again in this method.
		if(hasInvoiceNumberTemplate)
			messageInvoiceService.addInvoiceNumbersForTemplate(ih.getID(), ih.getInvoiceNumber(), ih.getParentInvoiceHeaderID(), listInvoiceNumbersForTemplate);			
			
		String newSubject = subject;
		
		if(hasDelToTemplate || hasBillToTemplate)
		{
			if (ih.getParentInvoiceHeaderID() == ih.getID())
	        	newSubject = replaceCustomerInEmailSubjectTemplate(subject, ih.getDebtor().getNumber(), true, true);
	         else
	         {
	        	if (hasDelToTemplate)
	        		newSubject = replaceCustomerInEmailSubjectTemplate(subject, ih.getCustomer().getNumber(), true, false);
	        	
	        	if (hasBillToTemplate)
	        		newSubject = replaceCustomerInEmailSubjectTemplate(newSubject, ih.getDebtor().getNumber(), false, true);
	         }
		}
		
		// The number is inserted only for a standalone header (parent -999) or its own parent;
		// otherwise #N is removed. For example, "Invoice #N for #B" with invoice 5001, no parent
		// and debtor 1234 becomes "Invoice 5001 for 1234".
		if(hasInvoiceNumberTemplate)
			newSubject = replaceInvoiceNumberInEmailSubjectTemplate(newSubject, (ih.getParentInvoiceHeaderID() == -999L ||
			ih.getParentInvoiceHeaderID() == ih.getID()) ? ih.getInvoiceNumber() : null); 
			
		return newSubject;
	}
	
	/**
	 * Replaces one placeholder with the customer number; a null number removes the placeholder,
	 * and a null subject yields "". With only one flag set and its placeholder present, that one
	 * is replaced. In every other case, the first placeholder present is replaced; for example,
	 * "#D/#B" becomes "1234/#B".
	 */
	public static String replaceCustomerInEmailSubjectTemplate(String subject, Long customerNumber, boolean replaceDelTo, boolean replaceBillTo)
	{
		String newSubject = (subject == null) ? "" : subject;
		
		int posDelTo = newSubject.indexOf("#D");
		int posBillTo = newSubject.indexOf("#B");
		
		if (posDelTo < 0 && posBillTo < 0)
			return newSubject;
		
		String customerText = (customerNumber != null) ? customerNumber.toString() : "";
		
		if (replaceDelTo && !replaceBillTo && posDelTo >= 0)
			return newSubject.substring(0, posDelTo) + customerText 
					+ ((posDelTo + 2 < newSubject.length()) ? newSubject.substring(posDelTo + 2) : "");
		
		if (!replaceDelTo && replaceBillTo && posBillTo >= 0)
			return newSubject.substring(0, posBillTo) + customerText 
					+ ((posBillTo + 2 < newSubject.length()) ? newSubject.substring(posBillTo + 2) : "");
		
		int pos = calculatePosSubject(posDelTo, posBillTo);
		
		return ((pos > 0) ? newSubject.substring(0, pos) : "") + customerText 
				+ ((pos + 2 < newSubject.length()) ? newSubject.substring(pos + 2) : "");
	}
	
	// position of the first placeholder found, 0 when there is none
	private static int calculatePosSubject(int posDelTo, int posBillTo)
	{
		// When only one placeholder exists, the other index is -1, so max picks the existing one;
		// for example, (-1, 5) gives 5.
		if (posDelTo >= 0 && posBillTo >= 0)
			return Math.min(posDelTo, posBillTo);
		
		if (posDelTo < 0 && posBillTo < 0)
			return 0;
		
		return Math.max(posDelTo, posBillTo);
	}
	
	/**
	 * For a type-2 run on a type-2 header, only that header's status is set to 2. Otherwise each
	 * sent invoice gets status 2 and, when it has no stored address, the recipient address.
	 */
	private void updateInvoiceHeaderEmailStatusAndAdress(InvoiceHeader ih, String toEmail, List<InvoiceHeader> invoicesSent, 
	int documentType) throws ServerArchipelException
	{
		if (documentType == 2 && ih.getDocumentType() == 2)
			pdInvoiceHeader.updateColumn("INVOICEHEADER", "EMAILSTATUS", ih.getID(),
			                                                                            2, Types.INTEGER);
		else if (invoicesSent != null && !invoicesSent.isEmpty())
		{
			for (InvoiceHeader ihSent : invoicesSent)
			{
				pdInvoiceHeader.updateColumn("INVOICEHEADER", "EMAILSTATUS", ihSent.getID(), 
				2, Types.INTEGER); 
				
				if (ihSent.getEmailAddress() == null && toEmail != null)				
					pdInvoiceHeader.updateColumn("INVOICEHEADER", "EMAILADDRESS", ihSent.getID(), toEmail, Types.VARCHAR); 
			}
		}
		else
		{
			pdInvoiceHeader.updateColumn("INVOICEHEADER", "EMAILSTATUS", ih.getID(),
					2, Types.INTEGER);
			
			if (ih.getEmailAddress() == null && toEmail != null)				
				pdInvoiceHeader.updateColumn("INVOICEHEADER", "EMAILADDRESS", ih.getID(), toEmail, Types.VARCHAR); 
		}
	}
	
	/**
	 * Replaces the first #N with the number or removes it when the number is null. The subject
	 * must contain #N, as calculateEmailSubject checks before calling, because substring fails on
	 * an index of -1.
	 */
	public static String replaceInvoiceNumberInEmailSubjectTemplate(String subject, Long invoiceNumber)
	{
		if (subject == null)
			return "";
		
		int posInvoiceNrs = subject.indexOf("#N");
		
		if (invoiceNumber != null)
			return subject.substring(0, posInvoiceNrs) + invoiceNumber + subject.substring(posInvoiceNrs + 2);
		
		return subject.substring(0, posInvoiceNrs) + subject.substring(posInvoiceNrs + 2);
	}

	/**
	 * Creates and persists the message, adds the email with settings and the attachments, then
	 * links it to the header. The link uses message.getID() after create; any failure is logged
	 * and handled, not rethrown.
	 */
	private void fillMessageDetailsForStatement(InvoiceHeader statementHeader, String toEmail, 
	EmailSetting emailSetting, List<String> fileNamesToSend, final ABSResourceBundle res, 
	ScheduledProcessLogFile log, String billToCustomerNumber) throws Exception
	{
		try 
		{
			Message message = messageService.buildMessage("ProcessEmailStatements", 1);
			 
			message.setBusinessUnitID(statementHeader.getInvoiceBusinessUnit().getID());

			pdMessage.create(message);			
			
			messageService.createMessageEmailWithSettings(message, toEmail, emailSetting);
			
			messageInvoiceService.createMessageAttachment(fileNamesToSend, null, message);
			
			pdMessage.createDocumentMessageLink(statementHeader.getID(), message.getID(), "INVOICEHEADERMESSAGE");
		} 
        catch (Exception e) 
        {
      		String msgErr = res.getString("Error_while_sending") + " " + getDocumentTypeText(res, 22) + " " 
      		+ statementHeader.getInvoiceNumber() + " to customer number" + billToCustomerNumber + ". " + e.getMessage();
              
      		writeError(log, msgErr);

      		ExceptionHandlerServer.handle(e);
        }
	}
	
	/**
	 * Same steps as the statement variant with the client-invoice source; errors are swallowed
	 * after logging, so the caller still counts the invoice as sent.
	 */
	private void fillMessageDetailsForClientInvoice(InvoiceHeader invoiceHeader, String toEmail, 
	EmailSetting emailSetting, List<String> fileNamesToSend, final ABSResourceBundle res, 
	ScheduledProcessLogFile log, String billToCustomerNumber) throws Exception
	{
		try 
		{
			Message message = messageService.buildMessage("ProcessEmailClientInvoices", 1);
			 
			message.setBusinessUnitID(invoiceHeader.getInvoiceBusinessUnit().getID());

			pdMessage.create(message);			
			
			messageService.createMessageEmailWithSettings(message, toEmail, emailSetting);
			
			messageInvoiceService.createMessageAttachment(fileNamesToSend, null, message);
			
			pdMessage.createDocumentMessageLink(invoiceHeader.getID(), message.getID(), "INVOICEHEADERMESSAGE");
		} 
        catch (Exception e) 
        {
      		String msgErr = res.getString("Error_while_sending") + " " + getDocumentTypeText(res, 138) + " " 
      		+ invoiceHeader.getInvoiceNumber() + " to customer number" + billToCustomerNumber + ". " + e.getMessage();
              
      		writeError(log, msgErr);

      		ExceptionHandlerServer.handle(e);
        }
	}
	
	/**
	 * Same steps with the message source chosen from the process type; errors are logged under the
	 * invoices label and not rethrown.
	 */
	private void fillMessageDetailsForInvoice(InvoiceHeader invoiceHeader, String toEmail, 
	EmailSetting emailSetting, List<String> fileNamesToSend, ScheduledProcessLogFile log, 
	String billToCustomerNumber, int processType) throws Exception
	{
		final ABSResourceBundle res = ABSResourceBundle.getBundle("SendInvoice_Res");
		
		try 
		{
			Message message = messageService.buildMessage(getMessageSource(processType), 1);
			 
			message.setBusinessUnitID(invoiceHeader.getInvoiceBusinessUnit().getID());

			pdMessage.create(message);			
			
			messageService.createMessageEmailWithSettings(message, toEmail, emailSetting);
			
			messageInvoiceService.createMessageAttachment(fileNamesToSend, null, message);
			
			pdMessage.createDocumentMessageLink(invoiceHeader.getID(), message.getID(), "INVOICEHEADERMESSAGE");
		} 
        catch (Exception e) 
        {
      		String msgErr = res.getString("Error_while_sending") + " " + res.getString("Invoices") + " " 
      		+ invoiceHeader.getInvoiceNumber() + " to customer number" + billToCustomerNumber + ". " + e.getMessage();
              
      		writeError(log, msgErr);

      		ExceptionHandlerServer.handle(e);
        }
	}

	/**
	 * Pay-by message built on the customer's default invoice unit, while its email setting was
	 * chosen by default unit; no document link is created.
	 */
	private void fillMessageDetailsForPayByCust(Customer cust, String toEmail, EmailSetting emailSetting,
	List<String> fileNamesToSend, final ABSResourceBundle res, ScheduledProcessLogFile log, int processType) throws Exception 
	{
		try 
		{
			Message message = messageService.buildMessage(getMessageSource(processType), 1);
			 
			message.setBusinessUnitID(cust.getDefaultInvoiceBU().getID());

			pdMessage.create(message);			
			
			messageService.createMessageEmailWithSettings(message, toEmail, emailSetting);
			
			messageInvoiceService.createMessageAttachment(fileNamesToSend, null, message);
		} 
        catch (Exception e) 
        {
      		String msgErr = res.getString("Error_while_sending") + " " + getDocumentTypeText(res, processType) 
      		+ " for customer number" + cust.getNumber() + ". " + e.getMessage();
              
      		writeError(log, msgErr);

      		ExceptionHandlerServer.handle(e);
        }
	}

	/**
	 * Process type 22 maps to the statement source, 25 to the direct-invoice source, and anything
	 * else to the plain invoice source.
	 */
	private static String getMessageSource(int processType) 
	{	
		if(processType == 22)
			return "ProcessEmailStatements";
		
		return (processType == 25) ? "ProcessEmailDirectInvoices" : "ProcessEmailInvoices";
	}

	/**
	 * The log name is "BatchEmail" plus the document type text plus "_" and the plant code when a
	 * job exists; for example, "BatchEmailStatements_P1". Without a job it uses ID -1 and
	 * destination 1.
	 */
	private static ScheduledProcessLogFile prepareLog( PlantProcess plantProcess, String docType) throws ServerArchipelException
	{
		AbsLogProcessJob absLogProcessJob = plantProcess.getAbsLogProcessJob();
		if (absLogProcessJob != null)
			absLogProcessJob.setPlant(plantProcess.getPlant());

		int systemSettingLogDestination = 1;
		String plantIdStrForFileName = "";
		long absLogProcessJobID = -1;

		if (absLogProcessJob != null)
		{
			absLogProcessJobID = absLogProcessJob.getID();
			systemSettingLogDestination = (absLogProcessJob.isWriteAlsoInFile() ? 2 : 0);
			plantIdStrForFileName = "_" + absLogProcessJob.getPlant().getCode();
		}

		return new ScheduledProcessLogFile("BatchEmail" + docType + plantIdStrForFileName, ABSStringUtils.getTimestampToString(Timestamp.valueOf(LocalDateTime.now())), absLogProcessJobID, systemSettingLogDestination);
	}

	/**
	 * Log failures are handled and swallowed, so logging can never abort a mail run; -1 is the
	 * level used for ordinary lines.
	 */
	private static void write(ScheduledProcessLogFile log, String msg) throws Exception
	{
		try {
			log.addMessageLine(msg, -1, true);
		} 
		catch (Exception ex) 
		{
			ExceptionHandlerServer.handle(ex);
		}
	}

	/**
	 * Same as write but at level 3, used for every error line in this class.
	 */
	private static void writeError(ScheduledProcessLogFile log, String msg) throws Exception
	{
		try {
			log.addMessageLine(msg, 3, true);
		}
		catch (Exception ex) 
		{
			ExceptionHandlerServer.handle(ex);
		}
	}

	/**
	 * Column captions, each fitted and truncated to its COL_SIZES width and followed by a space.
	 */
	private static String getHeader(final ABSResourceBundle res) 
	{
		final String[] colNames = { res.getString("Customer") + "#" , res.getString("Name"), res.getString("Send_to"), res.getString("Filename") };
		
		StringBuilder builder = new StringBuilder();
		
		for (int i = 0; i < colNames.length; i++)
			ABSStringUtils.concatenateStringsToStringBuilder(builder, fill(colNames[i], COL_SIZES[i], RIGHT, true) + " ");

		return builder.toString();
	}

	private static void writeHeader(ScheduledProcessLogFile log, ABSResourceBundle res) throws Exception
	{
        write(log, getHeader(res));
	}

	/**
	 * Only the name is truncated (to 40); address and file names are trimmed after fill, so their
	 * padding is removed and long values are kept whole.
	 */
	private static String getMsgEmailSent( long customerNumber, 
	String customerName, String sendTo, List<String> listFilesToSend) 
	{
		String s = "";
		
		s += fill("" + customerNumber, COL_SIZES[0], LEFT, false) + " ";
		s += fill(customerName, COL_SIZES[1], RIGHT, true) + " ";
		s += fill(sendTo, COL_SIZES[2], RIGHT, false).trim() + "  ";
		
		StringBuilder builder = new StringBuilder();
		
		for (String filename : listFilesToSend)
        	ABSStringUtils.concatenateStringsToStringBuilder(builder, " " + fill(filename, COL_SIZES[3], RIGHT, false).trim() + " ");
		
		s += builder.toString();
		
		return s;      
	}
	
	private static void writeEmailSent(ScheduledProcessLogFile log, 
	long customerNumber, String customerName, String sendTo, List<String> listFilesToSend) throws Exception
	{      
        write(log, getMsgEmailSent(customerNumber, customerName, sendTo, listFilesToSend));
	}

	/**
	 * Exports statements pending PDF export for the plant, sorted according to STATEMENTSORTING.
	 */
	private void exportStatementsToPDF(PlantProcess plantProcess, Plant plant) throws Exception
	{
		List<Long> statementsToExport = pdInvoiceHeader.getStatementsForExportToPdf(plant.getID(), false);

		int sortOn = systemSettingsAndModulesMgr.getIntSettingValue(plant, "STATEMENTSORTING");
		Main.getBean(StatementGeneratorProcess.class).printAndExportStatements(null, statementsToExport, sortOn, null, plantProcess);
	}
	
	
	/**
	 * Returns no spaces; zero or a negative count gives "".
	 */
	public static String fill(int no) {

        StringBuilder builder = new StringBuilder();

        for (int i = 0; i < no; i++)
            ABSStringUtils.concatenateStringsToStringBuilder(builder," ");

        return builder.toString();

    }
	
	/**
	 * Trims the text and cuts it to columns only when truncate is set; null yields a blank string
	 * of the given width.
	 */
	public static String fill(String start, int columns, int padding, boolean truncate) 
	{
        String s = "";

        if (start == null) return fill(columns);

        s = start.trim();

        if (truncate && (s.length() > columns)) 
            s = s.substring(0, columns);

        int spaces = columns - s.length();

        if (spaces < 0) 
            spaces = 0;

        switch (padding) 
        {
            case LEFT:
                return ABSStringUtils.LeftPad(s, columns, ' ');
            case RIGHT:
                return ABSStringUtils.rightPad(s, columns, ' ');
            case CENTER:
                // The odd space goes left; for example, "ab" in 7 columns has 5 spaces, giving 3
                // before and 2 after.
                return fill(spaces - spaces / 2) + s + fill(spaces / 2 );
            default:
                return s;
        }
    }

	/**
	 * 22 gives the statements label, 138 the client-invoices label, and anything else the invoices
	 * label.
	 */
	private static String getDocumentTypeText(ABSResourceBundle res, int processType) 
	{
		if (processType == 22)
			return res.getString("Statements");
		
		if(processType==138)
			return res.getString("clientInvoices");
		
		return res.getString("Invoices");
	}
	
	/**
	 * 138 gives 3, 21 and 25 give 1, and every other value gives 2; for example, statements (22)
	 * give 2, which enables the size checks.
	 */
	private static int getDocumentType(int processType) 
	{
		if(processType==138)
			return 3;
		
		return (processType != 21 && processType != 25) ? 2 : 1;
	}
	
	
	/**
	 * Exports client invoices waiting for PDF export and sets email status 1 on each one whose
	 * file name came back non-null. Settings fall back to false when their lookup fails.
	 */
	private void exportClientInvoicesToPDF(long plantID, String pdfExportPath) throws Exception
	{
		// Settings
		boolean ssSETTLEMENTACTIVE = false;
		boolean ssDIRECTUSEMAILFULLCREDITIN = false;

		try 
		{
			ssSETTLEMENTACTIVE = systemSettingsAndModulesMgr.getBooleanSettingValue(new Plant(plantID), "SETTLEMENTACTIVE");
			ssDIRECTUSEMAILFULLCREDITIN = systemSettingsAndModulesMgr.getBooleanSettingValue("DIRECTUSEMAILFULLCREDITIN");

		} catch (Exception e)
		{
			ExceptionHandlerServer.handleWithLogOnly(e, "SETTLEMENTACTIVE = " + ssSETTLEMENTACTIVE + "DIRECTUSEMAILFULLCREDITIN = " + ssDIRECTUSEMAILFULLCREDITIN);
		}
		
		List<InvoiceHeader> invoicesForExportToPdf = pdInvoiceHeader.getClientInvoicesToExportToPDF();

		if (ABSCollectionsUtils.isEmpty(invoicesForExportToPdf))
			return;

		String pdfInvoiceFileName = null;
		var sendReportsFromServer = Main.getBean(SendReportsFromServer.class);
		sendReportsFromServer.initialize(pdfExportPath, 0);
		
		for (InvoiceHeader invoiceToExportPdf : invoicesForExportToPdf)
		{
			pdInvoiceHeader.loadInfo(invoiceToExportPdf);

			// A zero-amount invoice is skipped unless both SETTLEMENTACTIVE and
			// DIRECTUSEMAILFULLCREDITIN are true.
			if( (invoiceToExportPdf.getPayThisAmount() == 0 && (!ssSETTLEMENTACTIVE || (ssSETTLEMENTACTIVE && !ssDIRECTUSEMAILFULLCREDITIN))))
				continue;

			if(systemSettingsAndModulesMgr.hasModule(ABSModules.AMMCUSTOM)
					&& !debtorHasExportToPDF(invoiceToExportPdf))
				continue;
			
			Language language = pdLanguage.getLanguageForCustomer(invoiceToExportPdf.getCustomer().getID());

			try
			{
				long reportRunID = sendReportsFromServer.createReportParamForPeriodicalInvoice(invoiceToExportPdf.getID(), 0);

				pdfInvoiceFileName = sendReportsFromServer.exportPeriodicalInvoice(invoiceToExportPdf, reportRunID, language.getCode(), false, null);

				if (pdfInvoiceFileName != null)
					pdCustomer.updateColumn("INVOICEHEADER", "EMAILSTATUS", invoiceToExportPdf.getID(), 
							1, Types.INTEGER); 
			}
			catch (Exception e)
			{
				// A failure is rethrown only when the report server connection test also fails;
				// otherwise it is logged and the next invoice is tried.
				if(!sendReportsFromServer.testConnection())
					throw e;

				ExceptionHandlerServer.handleWithLogOnly(e, "error in creating pdf invoicenum = " + invoiceToExportPdf.getID());
			}
		}
	}

	/**
	 * Loads the debtor's billing info on demand and reports whether either email flag is set; a
	 * missing customer or any error gives false.
	 */
	private boolean debtorHasExportToPDF(InvoiceHeader invoiceHeader) throws ServerArchipelException 
	{
		try
		{
			if(invoiceHeader.getDebtor().getCustomerBillingInfo() == null)
			{
				Customer cust = (Customer)pdInvoiceHeader.getCustomerInfoForPrint(invoiceHeader.getID());
				
				if(cust == null)
					return false;
				
				invoiceHeader.getDebtor().setCustomerBillingInfo(cust.getCustomerBillingInfo());
			}
			
			boolean sendPDFByEmail = invoiceHeader.getDebtor().getCustomerBillingInfo().isSendInvoiceByEmail();
			boolean sendDirectPDFByEmail = invoiceHeader.getDebtor().getCustomerBillingInfo().isSendDirectInvoiceByEmail();
			
			return sendPDFByEmail || sendDirectPDFByEmail;
		}
		catch(Exception e)
		{
			ExceptionHandler.handle(e);
			
			return false;
		}
	}

	/**
	 * Client-invoice job, same pipeline as statements but without pay-by lists or size checks.
	 * Export failures are only logged, and errors while closing the log are handled.
	 */
	public void sendClientInvoicesByMailAgent(PlantProcess plantProcess) throws Exception {
		final ABSResourceBundle res = ABSResourceBundle.getBundle("SendInvoice_Res");

		Plant plant = plantProcess.getPlant();

		ScheduledProcessLogFile log = null;

		List<InvoiceHeader> invoices = new ArrayList<>();

		String pdfExportPath = getExportPdfPathFromSS(plant);

		String docType = res.getString("clientInvoices");

		try {
			log = prepareLog(plantProcess, docType);
			
			try
			{
				exportClientInvoicesToPDF(plant.getID(), pdfExportPath);
				
			}
			catch(Exception ex)
			{
				writeError(log, res.getString("Error_while1") + " " + res.getString("msgExporting_pdf") + " " + res.getString("Reason_") + " " + ex.getMessage());
			}

			invoices = getInvoices(res, plantProcess, log);
			
			if (invoices.isEmpty()) 
			{
				writeErrorLogWhenNoDataToProcess(res, log, false, docType);
				return;
			}

			EmailSetting emailSetting = null;

			boolean hasHeader = false;
			
			int sendSuccess = 0;

			// Units without a client-invoice email setting drop their invoices here, and those
			// invoices count toward sendErrors.
			List<BusinessUnit> buToProcess = invoices.stream().map(ih1 -> ih1.getInvoiceBusinessUnit()).distinct().toList();
			Map<Long, EmailSetting> emailSettingsPerBU = getEmailSettingPerBU(res, log, 138, buToProcess);

			List<InvoiceHeader> invoicesWithEmailSettings = invoices.stream()
					.filter(ih1 -> emailSettingsPerBU.containsKey(ih1.getInvoiceBusinessUnit().getID())).toList();

			for (InvoiceHeader ih : invoicesWithEmailSettings) 
			{
				emailSetting = emailSettingsPerBU.get(ih.getInvoiceBusinessUnit().getID());
				
				ih.setInvoiceBusinessUnit(emailSetting.getBusinessUnit());

				ArrayList<InvoiceHeader> invoicesFound = new ArrayList<>();
				invoicesFound.add(ih);

				String billToCustomerNumber = getBillToCustomerAndClientNumberMsgByInvoiceHeader(res, ih);
				// SETTLEMENTACTIVE is read again for each invoice instead of once per run.
				String toEmail = getEmailToSendInvoiceOrStatement(ih, systemSettingsAndModulesMgr.getBooleanSettingValue(plant, "SETTLEMENTACTIVE"));

				if (toEmail == null || toEmail.isBlank())
					writeError(log, res.getString("Error_while_sending") + " " + docType + " " + ih.getInvoiceNumber() + billToCustomerNumber + ". " + res.getString("To_Email_not_found_"));
				
				String folderExport = pdfExportPath + ih.getDebtor().getNumber() + File.separator;

				if (toEmail != null && !toEmail.isBlank() && checkFolderExport(folderExport, res, log, docType, ih, billToCustomerNumber)) 
				{
					if (!hasHeader) 
					{
						writeHeader(log, res);
						hasHeader = true;
					}
					
					List<String> listFilesToSend = getFileNameToSendAndUpdateInvoice(138, plant, log, invoicesFound, ih, billToCustomerNumber, toEmail);
					
					listFilesToSend = processMergePdf(plant, invoicesFound, folderExport, listFilesToSend);

					if (listFilesToSend.isEmpty())
					{
						writeError(log, res.getString("msgNoFileFound"));
						pdInvoiceHeader.updateEmailStatus(ih.getID(), 1);
											
						continue;
					}
					
					processClientInvoiceEmailInfo(log, listFilesToSend, emailSetting, ih, billToCustomerNumber, toEmail);
					sendSuccess++;
				}
			}

			int sendErrors = invoices.size() - sendSuccess;

			writeFinalInfoToLog(log, false, docType, sendErrors, sendSuccess, 0, 0);

			if (sendErrors > 0)
				plantProcess.setStatus(6);

		} finally
		{
			try 
			{
				if (log != null)
					log.end();
				
			} catch (Exception ex)
			{
				ExceptionHandlerServer.handle(ex, ex.getMessage());
			}
		}
	}
	
	/**
	 * Invoice job: exports, loads invoices and pay-by customers, then sends. The process ID from
	 * the plant process selects the setting type, message source and filters throughout.
	 */
	public void sendInvoicesByMailAgent(PlantProcess plantProcess) throws Exception {
		final ABSResourceBundle res = ABSResourceBundle.getBundle("SendInvoice_Res");

		Plant plant = plantProcess.getPlant();

		ScheduledProcessLogFile log = null;

		List<InvoiceHeader> invoices = new ArrayList<>();
		List<Customer> payByCustomers = new ArrayList<>();

		boolean hasExtInvoicesTralFors = systemSettingsAndModulesMgr.hasModule(ABSModules.EXTINVOICESTRALFORS);

		String pdfExportPath = getExportPdfPathFromSS(plant);

		String docType = res.getString("Invoices");

		try {
			log = prepareLog(plantProcess, docType);

			exportInvoicesToPDF(plantProcess, pdfExportPath);
			
			invoices = getInvoices(res, plantProcess, log);
			
			payByCustomers = getPayByCustomers(res, plantProcess, log, hasExtInvoicesTralFors);

			if (invoices.isEmpty() && payByCustomers.isEmpty()) 
			{
				writeErrorLogWhenNoDataToProcess(res, log, hasExtInvoicesTralFors, docType);
				
				return;
			}

			EmailSetting emailSetting = null;

			boolean hasHeader = false;
			
			int sendSuccess = 0;
			
			int processType = (int)plantProcess.getProcess().getID();

			List<BusinessUnit> buToProcess = invoices.stream().map(ih1 -> ih1.getInvoiceBusinessUnit()).distinct().toList();
			Map<Long, EmailSetting> emailSettingsPerBU = getEmailSettingPerBU(res, log, processType, buToProcess);

			List<InvoiceHeader> invoicesWithEmailSettings = invoices.stream()
					.filter(ih1 -> emailSettingsPerBU.containsKey(ih1.getInvoiceBusinessUnit().getID())).toList();

			// Except for process 25, child invoices of a consolidation are dropped; only
			// standalone headers (parent -999) and their own parents remain.
			if (processType != 25)
				invoicesWithEmailSettings = invoicesWithEmailSettings.stream()
				.filter(ih1 -> ih1.getParentInvoiceHeaderID() == -999L || ih1.getID() == ih1.getParentInvoiceHeaderID())
				.toList();
			
			// Invoice numbers already covered by a split-up group, so later members of the same
			// group are not sent again.
			List<Long> checkedInvoices = new ArrayList<>();
			
			for (InvoiceHeader ih : invoicesWithEmailSettings) 
			{
				emailSetting = emailSettingsPerBU.get(ih.getInvoiceBusinessUnit().getID());
				ih.setInvoiceBusinessUnit(emailSetting.getBusinessUnit());

				// send default only for split up parent invoice/independent invoices
				ArrayList<InvoiceHeader> invoicesFound = getConsolidatedInvoicesFound(processType, ih);
				
				// not consolidated: handle split up invoices
				if (invoicesFound.isEmpty())
					ih = getInvoiceCalculatedForSplitUp(res, log, checkedInvoices, ih, invoicesFound);

				// ih may now be the lowest-numbered invoice of a split-up group, so the messages,
				// address and folder follow that invoice.
				String billToCustomerNumber = getBillToCustomerAndClientNumberMsgByInvoiceHeader(res, ih);
				
				String toEmail = getEmailToSendInvoiceOrStatement(ih, systemSettingsAndModulesMgr.getBooleanSettingValue(plant, "SETTLEMENTACTIVE"));
				
				if (toEmail == null || toEmail.isBlank())
					writeError(log, res.getString("Error_while_sending") + " " + docType + " " + ih.getInvoiceNumber() + billToCustomerNumber + ". " + res.getString("To_Email_not_found_"));

				String folderExport = pdfExportPath + ih.getDebtor().getNumber() + File.separator;

				if (toEmail != null && !toEmail.isBlank() && checkFolderExport(folderExport, res, log, docType, ih, billToCustomerNumber)) 
				{
					if (!hasHeader) 
					{
						writeHeader(log, res);
						hasHeader = true;
					}

					List<String> listFilesToSend = getFileNameToSendAndUpdateInvoice(processType, plant, log, 
									invoicesFound, ih, billToCustomerNumber, toEmail);
					
					listFilesToSend = processMergePdf(plant, invoicesFound, folderExport, listFilesToSend);

					if (listFilesToSend.isEmpty())
					{
						writeError(log, res.getString("msgNoFileFound"));
						pdInvoiceHeader.updateEmailStatus(ih.getID(), 1);
											
						continue;
					}
					
					processInvoiceEmailInfo(processType, log, listFilesToSend, emailSetting, ih, billToCustomerNumber, toEmail);
					
					renamePayByList(folderExport, res);

					sendSuccess++;
				}
			}

			// The size limit is null here; see prepareListFilesToSend for why it is not read for
			// process types 21 and 25.
			int sendSuccessCust = processPayByCustomers(log, payByCustomers, null, pdfExportPath, processType, hasHeader, emailSettingsPerBU);

			int sendErrors = invoices.size() - sendSuccess;
			int sendErrorsCust = payByCustomers.size() - sendSuccessCust;

			writeFinalInfoToLog(log, hasExtInvoicesTralFors, docType, sendErrors, sendSuccess, sendErrorsCust, sendSuccessCust);

			if (sendErrorsCust > 0 || sendErrors > 0)
				plantProcess.setStatus(6);

		} finally 
		{
			if (log != null)
				log.end();
		}
	}
	
	/**
	 * Exports invoices pending PDF export and adds their appendixes, choosing the report from the
	 * invoice type. Email status 1 is set when a file name comes back.
	 */
	private void exportInvoicesToPDF(PlantProcess plantProcess, String pdfExportPath) throws Exception
	{
		// Settings
		boolean ssSETTLEMENTACTIVE = false;
		String ssWEIGHTUNIT = "";
		boolean ssDIRECTUSEMAILFULLCREDITIN = false;
		
		try 
		{
			ssSETTLEMENTACTIVE = systemSettingsAndModulesMgr.getBooleanSettingValue(new Plant(plantProcess.getPlant().getID()), "SETTLEMENTACTIVE");
			ssDIRECTUSEMAILFULLCREDITIN = systemSettingsAndModulesMgr.getBooleanSettingValue("DIRECTUSEMAILFULLCREDITIN");
			ssWEIGHTUNIT = systemSettingsAndModulesMgr.getStringSettingValue("WEIGHTUNIT");
		}
		catch (Exception e)
		{
			ExceptionHandlerServer.handleWithLogOnly(e, "SETTLEMENTACTIVE = " + ssSETTLEMENTACTIVE + "WEIGHTUNIT = " + ssWEIGHTUNIT + "DIRECTUSEMAILFULLCREDITIN = " + ssDIRECTUSEMAILFULLCREDITIN );
		}

		List<InvoiceHeader> invoicesForExportToPdf = pdInvoiceHeader.getInvoicesToExportToPDF(-1, plantProcess.getProcess().getID() == 25L, 
				plantProcess.getPlant().getID(), false);

		if (ABSCollectionsUtils.isEmpty(invoicesForExportToPdf))
			return;

		String pdfInvoiceFileName = null;
		var sendReportsFromServer = Main.getBean(SendReportsFromServer.class);
		sendReportsFromServer.initialize(pdfExportPath, 0);

		for (InvoiceHeader invoiceToExportPdf : invoicesForExportToPdf)
		{
			// Computed before loadInfo from the ID, parent, frequency number and settlement flag;
			// 1 selects the consolidated report, 2 and 3 the direct reports, and anything else the
			// periodical one.
			int invoiceType = SendReportsFromServer.getInvoiceType(invoiceToExportPdf.getID(), 
					invoiceToExportPdf.getParentInvoiceHeaderID(), 
					invoiceToExportPdf.getInvoiceFrequency().getInvoiceFrequencyNumber(), 
					ssSETTLEMENTACTIVE);
			
			pdInvoiceHeader.loadInfo(invoiceToExportPdf);

			if( (invoiceToExportPdf.getPayThisAmount() == 0 && (!ssSETTLEMENTACTIVE || (ssSETTLEMENTACTIVE && !ssDIRECTUSEMAILFULLCREDITIN))))
				continue;
			
			if(systemSettingsAndModulesMgr.hasModule(ABSModules.AMMCUSTOM)
					&& !debtorHasExportToPDF(invoiceToExportPdf))
				continue;
				
			Language language = pdLanguage.getLanguageForCustomer(invoiceToExportPdf.getCustomer().getID());

			try
			{
				long reportRunID = sendReportsFromServer.createReportParamForPeriodicalInvoice(invoiceToExportPdf.getID(), 0);

				switch (invoiceType)
				{
				case 1:
					pdfInvoiceFileName = sendReportsFromServer.exportConsolidatedInvoice(invoiceToExportPdf, reportRunID, language.getCode());
					break;
					
				case 2:
					pdfInvoiceFileName = sendReportsFromServer.exportDirectInvoiceEU(invoiceToExportPdf, reportRunID, language.getCode(), false);
					break;
					
				case 3:
					// This branch rebuilds the report parameters keyed by invoice number instead
					// of header ID.
					reportRunID = sendReportsFromServer.createReportParamForPeriodicalInvoice(invoiceToExportPdf.getInvoiceNumber(), 0);
					pdfInvoiceFileName = sendReportsFromServer.exportDirectInvoiceUS(invoiceToExportPdf, reportRunID, language.getCode(), false);
					break;

				default:
					pdfInvoiceFileName = sendReportsFromServer.exportPeriodicalInvoice(invoiceToExportPdf, reportRunID, language.getCode(), false, null);
					break;
				}

				applicationAccessService.exportInvoiceAppendixes(sendReportsFromServer, invoiceToExportPdf, language, false, 0, ssWEIGHTUNIT);

				if (pdfInvoiceFileName != null)
					pdCustomer.updateColumn("INVOICEHEADER", "EMAILSTATUS", invoiceToExportPdf.getID(), 
							1, Types.INTEGER); 
			}
			catch (Exception e)
			{
				if(!sendReportsFromServer.testConnection())
					throw e;

				ExceptionHandlerServer.handleWithLogOnly(e, "error in creating pdf invoicenum = " + invoiceToExportPdf.getID());
			}
		}
	}
	
	/**
	 * Groups a split-up invoice with its siblings and returns the lowest-numbered one to send for
	 * all. For example, 5003 with siblings 5001 and 5002 returns 5001 and records all three
	 * numbers, so when 5001 or 5002 come up they find 5001 already checked and are skipped with
	 * status 2.
	 */
	private InvoiceHeader getInvoiceCalculatedForSplitUp(final ABSResourceBundle res, ScheduledProcessLogFile log,
	List<Long> checkedInvoices, InvoiceHeader ih, List<InvoiceHeader> invoicesFound) throws Exception
	{
		// Without a split-up code, the invoice stands alone and is both the list and the result.
		if (ih.getSplitUpCode() == null)
		{
			invoicesFound.add(ih);
			
			return ih;
		}
		
		invoicesFound.addAll(pdInvoiceHeader.getAddSplitUpInvoices(ih.getID(), ih.getCustomer().getID(), ih.getInvoiceDate(), ih.getInvoiceFrequency().getID(), ih.getInvoiceBusinessUnit().getID()));

		InvoiceHeader minInvoice = invoicesFound.stream().min(Comparator.comparing(InvoiceHeader::getInvoiceNumber)).orElse(ih);

		boolean sendNow = !checkedInvoices.contains(minInvoice.getInvoiceNumber());
		
		if (!sendNow)
		{
			write(log, res.getString("Splitup_Invoice_per") + ih.getInvoiceNumber() + res.getString("already_tried_to_send"));
			
			pdInvoiceHeader.updateEmailStatus(ih.getID(), 2);
			
			checkedInvoices.add(ih.getInvoiceNumber());
			
			return ih;
		}
		else
		{
			// A sibling returned by the group query is reloaded with export info before it stands
			// in for the group.
			if (!minInvoice.equals(ih))
				minInvoice = (InvoiceHeader)pdInvoiceHeader.getInvoiceInfoForExport(minInvoice);								
		}
		
		invoicesFound.add(ih);
		invoicesFound.stream().map(ihx -> ihx.getInvoiceNumber()).forEach(checkedInvoices::add);
		
		return minInvoice;
	}
	
	/**
	 * Returns the consolidated children of a parent when the debtor's EmailConsolidatedInvoice is
	 * 0 and the process is not 25; otherwise it returns an empty list, which sends the caller to
	 * the split-up handling.
	 */
	private ArrayList<InvoiceHeader> getConsolidatedInvoicesFound(int processType, InvoiceHeader ih)
			throws Exception {
		ArrayList<InvoiceHeader> invoicesFound = new ArrayList<>();
		
		// The settled status ID is looked up on every call, even when the query below is not run.
		long statusSettled = appServerCache.getStatusID("IN", "2", getSession().getLocale());

		if (processType != 25
				&& ih.getParentInvoiceHeaderID() != -999L
				&& ih.getDebtor().getCustomerBillingInfo()
				.getEmailConsolidatedInvoice() == 0) {

			invoicesFound = pdInvoiceHeader.getConsolidatedInvoicesToPrint(null, -1, -1, -1, -1,
					ih.getInvoiceNumber(), ih.getInvoiceNumber(), ih.getInvoiceDate(), ih.getInvoiceDate(),
					statusSettled, false, true, true, false, true, -1);

			// Assign the same debtor for all invoices
			Debtor deb = ih.getDebtor();
			// Every returned child shares the parent's debtor object, so folder and billing
			// lookups follow the parent's debtor.
			invoicesFound.forEach(ihx -> ihx.setDebtor(deb));
		}

		return invoicesFound;
	}
}
