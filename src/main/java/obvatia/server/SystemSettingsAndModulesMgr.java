package obvatia.server;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

import obvatia.dal.DbUtils;
import obvatia.dal.Transaction;
import obvatia.exceptions.ExceptionHandlerServer;
import obvatia.exceptions.ServerArchipelException;

import org.springframework.stereotype.Service;

/**
 * The system settings: SYSTEMSETTING rows by code; a global setting has no PLANT_ID.
 */
@Service
public class SystemSettingsAndModulesMgr {

	/**
	 * The value of a global setting as a number; a setting that is not there raises a
	 * ServerArchipelException.
	 */
	public int getIntSettingValue(String code) throws ServerArchipelException {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			stmt = Transaction.getConnection().prepareStatement("select SETTINGVALUE from SYSTEMSETTING where CODE = ? and PLANT_ID is null");
			stmt.setString(1, code);
			rs = stmt.executeQuery();
			if (rs.next()) {
				return Integer.parseInt(rs.getString(1).trim());
			}
		} catch (Exception e) {
			ExceptionHandlerServer.handle(e);
		} finally {
			DbUtils.close(rs, stmt);
		}
		throw new ServerArchipelException("System setting " + code + " is missing");
	}

	/**
	 * True when a global setting holds 1.
	 */
	public boolean getBooleanSettingValue(String code) throws ServerArchipelException {
		return getIntSettingValue(code) == 1;
	}
}
