package obvatia.bl.session;

import java.io.Serializable;
import java.util.Locale;

import obvatia.bl.applicationaccess.SysUserProfile;
import obvatia.bl.applicationaccess.Workstation;
import obvatia.bl.plant.BusinessUnit;

/**
 * What the server knows of the caller of a request: its user and, when given, its workstation
 * and through it its plant.
 */
public class Session implements Serializable {

	private final SysUserProfile sysUserProfile;
	private Workstation workstation;
	private Locale locale = Locale.getDefault();
	private BusinessUnit businessUnit;

	public Session(SysUserProfile sysUserProfile) {
		this.sysUserProfile = sysUserProfile;
	}

	/**
	 * A copy for another thread, so that what it changes stays its own.
	 */
	public Session(Session session) {
		this.sysUserProfile = session.sysUserProfile;
		this.workstation = session.workstation;
		this.locale = session.locale;
		this.businessUnit = session.businessUnit;
	}

	public SysUserProfile getSysUserProfile() {
		return sysUserProfile;
	}

	public Workstation getWorkstation() {
		return workstation;
	}

	public void setWorkstation(Workstation workstation) {
		this.workstation = workstation;
	}

	/**
	 * 0 when the session has no workstation.
	 */
	public long getWorkstationID() {
		return workstation == null ? 0 : workstation.getID();
	}

	/**
	 * The plant of the session's workstation; 0 when it has none.
	 */
	public long getCurrentPlantID() {
		return workstation == null ? 0 : workstation.getPlantID();
	}

	public Locale getLocale() {
		return locale;
	}

	/**
	 * The business unit the session works for; null when none is set.
	 */
	public BusinessUnit getCurrentBusinessUnit() {
		return businessUnit;
	}

	public void setBusinessUnit(BusinessUnit businessUnit) {
		this.businessUnit = businessUnit;
	}
}
