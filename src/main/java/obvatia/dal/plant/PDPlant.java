/*
 * Loads a PLANT row into a Plant through the PersistenceDelegate base, which is given only the
 * LOAD query; a missing row raises an SQLException with vendor code NO_DATA_FOUND.
 */
package obvatia.dal.plant;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import obvatia.bl.plant.Plant;
import obvatia.dal.DbUtils;
import obvatia.dal.PersistenceDelegate;
import obvatia.exceptions.ExceptionHandlerServer;

import org.springframework.stereotype.Repository;

/**
 * Persistence delegate for PLANT rows.
 */
@Repository
public class PDPlant extends PersistenceDelegate<Plant> {

	public PDPlant() {
		LOAD = "select PLANT_ID, CODE, DESCRIPTION, SYSTEMUSER_ID, TIMESTAMP from PLANT where PLANT_ID = ?";
	}

	@Override
	public void loadInfo(PreparedStatement stmt, Plant obj) throws Exception {
		ResultSet rs = null;
		try {
			rs = stmt.executeQuery();
			if (!rs.next()) {
				throw new SQLException("", "", ExceptionHandlerServer.NO_DATA_FOUND);
			}
			// Column 1 is PLANT_ID, which is not copied, so reading starts at column 2.
			int index = 2;
			obj.setCode(rs.getString(index++));
			obj.setDescription(rs.getString(index++));
			obj.setSystemUserID(rs.getLong(index++));
			obj.setTimestamp(rs.getTimestamp(index));
		} finally {
			DbUtils.close(rs);
		}
	}
}
