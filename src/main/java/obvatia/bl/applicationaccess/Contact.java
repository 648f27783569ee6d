/*
 * A mutable record of one customer contact. Its setters fill the fields: links to other records,
 * the user name and timestamp of each step, and the follow-up notes, which are kept both as one
 * text and as a list. generateNewFollowUpNotesString reads only the list and turns it into a text.
 * It returns that text and stores it nowhere, so followUpNotes changes only when a caller passes
 * the result to setFollowUpNotes. Equality and the hash code come from PersistentObject and use
 * the class and ID alone.
 */
package obvatia.bl.applicationaccess;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.List;

import obvatia.bl.PersistentObject;
import obvatia.bl.billing.Stop;
import obvatia.bl.customer.ContactPerson;
import obvatia.bl.customer.Customer;
import obvatia.bl.customer.Department;
import obvatia.bl.plant.BusinessUnit;

/**
 * A CONTACT row: a customer call handled in the contact manager, with its call number within its
 * business unit, the users and dates of its steps, and its follow-up notes.
 */
public class Contact extends PersistentObject {

	private BusinessUnit businessUnit;
	private Customer customerLink;
	private Department departmentLink;
	private long callNumber;
	private ContactPerson contactPerson;
	private ContactCategory contactCategory;
	private Timestamp newDate;
	private String createdByUserName;
	/**
	 * Holds the same creator as createdByUserName but as a profile. No setter here keeps the two
	 * in step, so each must be set on its own.
	 */
	private SysUserProfile createdByUser;
	private String followUpByUserName;
	private Timestamp followUpDate;
	private String followUpNotes;
	/**
	 * This list is the only input of generateNewFollowUpNotesString; the followUpNotes string
	 * plays no part in it.
	 */
	private List<ContactFollowUpNote> followUpNotesList;
	private String inProgressByUserName;
	private Timestamp inProgressDate;
	private String closedByUserName;
	private Timestamp closeDate;
	private int priority;
	private String contactNotes;
	private String attachment;
	private boolean showOnRouteAssistant;
	private int status;
	private Stop stop;

	/**
	 * The ID stays 0 until setID is called. Because equality compares only class and ID, any two
	 * contacts built this way are equal until then.
	 */
	public Contact() {
	}

	public Contact(long id) {
		super(id);
	}

	public BusinessUnit getBusinessUnit() {
		return businessUnit;
	}

	public void setBusinessUnit(BusinessUnit businessUnit) {
		this.businessUnit = businessUnit;
	}

	public Customer getCustomerLink() {
		return customerLink;
	}

	public void setCustomerLink(Customer customerLink) {
		this.customerLink = customerLink;
	}

	public Department getDepartmentLink() {
		return departmentLink;
	}

	public void setDepartmentLink(Department departmentLink) {
		this.departmentLink = departmentLink;
	}

	public long getCallNumber() {
		return callNumber;
	}

	public void setCallNumber(long callNumber) {
		this.callNumber = callNumber;
	}

	public ContactPerson getContactPerson() {
		return contactPerson;
	}

	public void setContactPerson(ContactPerson contactPerson) {
		this.contactPerson = contactPerson;
	}

	public ContactCategory getContactCategory() {
		return contactCategory;
	}

	public void setContactCategory(ContactCategory contactCategory) {
		this.contactCategory = contactCategory;
	}

	public Timestamp getNewDate() {
		return newDate;
	}

	public void setNewDate(Timestamp newDate) {
		this.newDate = newDate;
	}

	public String getCreatedByUserName() {
		return createdByUserName;
	}

	public void setCreatedByUserName(String createdByUserName) {
		this.createdByUserName = createdByUserName;
	}

	public SysUserProfile getCreatedByUser() {
		return createdByUser;
	}

	public void setCreatedByUser(SysUserProfile createdByUser) {
		this.createdByUser = createdByUser;
	}

	public String getFollowUpByUserName() {
		return followUpByUserName;
	}

	public void setFollowUpByUserName(String followUpByUserName) {
		this.followUpByUserName = followUpByUserName;
	}

	public Timestamp getFollowUpDate() {
		return followUpDate;
	}

	public void setFollowUpDate(Timestamp followUpDate) {
		this.followUpDate = followUpDate;
	}

	public String getFollowUpNotes() {
		return followUpNotes;
	}

	public void setFollowUpNotes(String followUpNotes) {
		this.followUpNotes = followUpNotes;
	}

	/**
	 * Returns the stored list itself, not a copy, so changes made through it show up in the next
	 * generated notes text.
	 */
	public List<ContactFollowUpNote> getFollowUpNotesList() {
		return followUpNotesList;
	}

	public void setFollowUpNotesList(List<ContactFollowUpNote> followUpNotesList) {
		this.followUpNotesList = followUpNotesList;
	}

	public String getInProgressByUserName() {
		return inProgressByUserName;
	}

	public void setInProgressByUserName(String inProgressByUserName) {
		this.inProgressByUserName = inProgressByUserName;
	}

	public Timestamp getInProgressDate() {
		return inProgressDate;
	}

	public void setInProgressDate(Timestamp inProgressDate) {
		this.inProgressDate = inProgressDate;
	}

	public String getClosedByUserName() {
		return closedByUserName;
	}

	public void setClosedByUserName(String closedByUserName) {
		this.closedByUserName = closedByUserName;
	}

	public Timestamp getCloseDate() {
		return closeDate;
	}

	public void setCloseDate(Timestamp closeDate) {
		this.closeDate = closeDate;
	}

	public int getPriority() {
		return priority;
	}

	public void setPriority(int priority) {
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

	public boolean isShowOnRouteAssistant() {
		return showOnRouteAssistant;
	}

	public void setShowOnRouteAssistant(boolean showOnRouteAssistant) {
		this.showOnRouteAssistant = showOnRouteAssistant;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public Stop getStop() {
		return stop;
	}

	public void setStop(Stop stop) {
		this.stop = stop;
	}

	/**
	 * The text of the follow-up notes list for CONTACT.FOLLOWUPNOTES: each note on its own lines,
	 * headed by its time and author, in the order of the list.
	 */
	public String generateNewFollowUpNotesString() {
		// A new formatter is made on each call because SimpleDateFormat is not thread-safe. It
		// uses the JVM's default time zone and prints only to the minute, so two notes made in the
		// same minute show the same time.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		StringBuilder text = new StringBuilder();
		// followUpNotesList must not be null, or the loop throws a NullPointerException. An empty
		// list returns "".
		for (ContactFollowUpNote note : followUpNotesList) {
			// A line break goes only between notes, so the text has no leading or trailing
			// newline.
			if (text.length() > 0)
				text.append("\n");
			// A note by full name "A B" with text "Called back" becomes "<yyyy-MM-dd HH:mm> A
			// B:\nCalled back". A null full name or note is written as "null" by StringBuilder. A
			// null creation timestamp makes the format call throw.
			text.append(format.format(note.getCreationTimestamp())).append(' ').append(note.getCreatedByUserFullName()).append(":\n").append(note.getNote());
		}
		return text.toString();
	}
}
