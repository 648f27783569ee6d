/*
 * Reads the error-scan and good-scan sound data strings from the SOUNDCONFIGURATION table into a
 * ScanningSoundDTO, using the connection that Transaction supplies and closing the result set and
 * statement in the finally block.
 */
package obvatia.dal.garment;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

import obvatia.dal.DbUtils;
import obvatia.dal.Transaction;
import obvatia.exceptions.ExceptionHandlerServer;
import obvatia.exceptions.ServerArchipelException;
import obvatia.rest.dtos.ScanningSoundDTO;

import org.springframework.stereotype.Repository;

@Repository
public class PDSoundConfiguration {

	/**
	 * The error-scan and good-scan sound data of the SOUNDCONFIGURATION row; both null when there is
	 * none.
	 */
	public ScanningSoundDTO getScanningSounds() throws ServerArchipelException {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		ScanningSoundDTO sounds = new ScanningSoundDTO();
		try {
			stmt = Transaction.getConnection().prepareStatement("select INTERNALSOUNDDATAERRORSCAN, INTERNALSOUNDDATAGOODSCAN from SOUNDCONFIGURATION order by SOUNDCONFIGURATION_ID");
			rs = stmt.executeQuery();
			// Only the first row in SOUNDCONFIGURATION_ID order is read, so with several rows the
			// one with the lowest ID wins and the others are ignored.
			if (rs.next()) {
				sounds.setInternalSoundDataErrorScan(rs.getString(1));
				sounds.setInternalSoundDataGoodScan(rs.getString(2));
			}
		} catch (Exception e) {
			ExceptionHandlerServer.handle(e);
		} finally {
			DbUtils.close(rs, stmt);
		}
		return sounds;
	}
}
