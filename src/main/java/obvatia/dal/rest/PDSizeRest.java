/*
 * Lists, looks up and writes sizes and size types, and links sizes to a type. Each list call pages
 * by its table's ID through getPage, and each by-code lookup answers the first match or null. The
 * readers skip column 1 because it is only the paging key. Adds store a null active flag as 'Y'
 * and modifies keep every null field as stored. Every insert and update stamps SYSTEMUSER_ID with
 * the session user and TIMESTAMP with CURRENT_TIMESTAMP.
 */
package obvatia.dal.rest;

import java.sql.ResultSet;
import java.sql.SQLException;

import obvatia.exceptions.ServerArchipelException;
import obvatia.rest.dtos.PaginableList;
import obvatia.rest.dtos.PaginationRequestParamDTO;
import obvatia.rest.dtos.gateway.SizeDefinitionDTO;
import obvatia.rest.dtos.gateway.SizePerTypeMinimalDTO;
import obvatia.rest.dtos.gateway.SizeTypeDTO;

import org.springframework.stereotype.Repository;

/**
 * Sizes (SIZE), size types (SIZETYPE) and the sizes of each type (SIZEPERTYPE).
 */
@Repository
public class PDSizeRest extends PDGatewayRest {

	/**
	 * No filter params, so only since-timestamp, cursor and limit bind.
	 */
	public PaginableList<SizeDefinitionDTO> getSizes(PaginationRequestParamDTO page) throws ServerArchipelException {
		return getPage("select SIZE_ID, CODE, DESCRIPTION, ACTIVE from SIZE where TIMESTAMP >= ? and SIZE_ID > ? order by SIZE_ID fetch first ? rows only", page, this::readSize);
	}

	/**
	 * Null when no size has the code.
	 */
	public SizeDefinitionDTO getSizebyCode(String code) throws ServerArchipelException {
		return getOne("select SIZE_ID, CODE, DESCRIPTION, ACTIVE from SIZE where CODE = ?", this::readSize, code);
	}

	/**
	 * The new ID comes from SEQ_SIZE and is not answered; a null active flag is stored as 'Y'.
	 */
	public void addSize(SizeDefinitionDTO size) throws ServerArchipelException {
		execute("insert into SIZE (SIZE_ID, CODE, DESCRIPTION, ACTIVE, SYSTEMUSER_ID, TIMESTAMP) values (next value for SEQ_SIZE, ?, ?, coalesce(?, 'Y'), ?, CURRENT_TIMESTAMP)",
				size.getCode(), size.getDescription(), toFlag(size.getActive()), getSysUserID());
	}

	/**
	 * Overwrites the fields that are given; answers the number of rows changed (0: unknown code).
	 */
	public int modifySize(SizeDefinitionDTO size) throws ServerArchipelException {
		// toFlag keeps a null active as null, so coalesce keeps the stored flag.
		return execute("update SIZE set DESCRIPTION = coalesce(?, DESCRIPTION), ACTIVE = coalesce(?, ACTIVE), SYSTEMUSER_ID = ?, TIMESTAMP = CURRENT_TIMESTAMP where CODE = ?",
				size.getDescription(), toFlag(size.getActive()), getSysUserID(), size.getCode());
	}

	public PaginableList<SizeTypeDTO> getSizeTypes(PaginationRequestParamDTO page) throws ServerArchipelException {
		return getPage("select SIZETYPE_ID, CODE, DESCRIPTION, ACTIVE from SIZETYPE where TIMESTAMP >= ? and SIZETYPE_ID > ? order by SIZETYPE_ID fetch first ? rows only", page, this::readSizeType);
	}

	/**
	 * Null when no size type has the code.
	 */
	public SizeTypeDTO getSizeTypebyCode(String code) throws ServerArchipelException {
		return getOne("select SIZETYPE_ID, CODE, DESCRIPTION, ACTIVE from SIZETYPE where CODE = ?", this::readSizeType, code);
	}

	public void addSizeType(SizeTypeDTO sizeType) throws ServerArchipelException {
		// A null active flag is stored as 'Y', and the ID comes from SEQ_SIZETYPE.
		execute("insert into SIZETYPE (SIZETYPE_ID, CODE, DESCRIPTION, ACTIVE, SYSTEMUSER_ID, TIMESTAMP) values (next value for SEQ_SIZETYPE, ?, ?, coalesce(?, 'Y'), ?, CURRENT_TIMESTAMP)",
				sizeType.getCode(), sizeType.getDescription(), toFlag(sizeType.getActive()), getSysUserID());
	}

	/**
	 * Overwrites the fields that are given and answers the number of rows changed, 0 for an
	 * unknown code.
	 */
	public int modifySizeType(SizeTypeDTO sizeType) throws ServerArchipelException {
		return execute("update SIZETYPE set DESCRIPTION = coalesce(?, DESCRIPTION), ACTIVE = coalesce(?, ACTIVE), SYSTEMUSER_ID = ?, TIMESTAMP = CURRENT_TIMESTAMP where CODE = ?",
				sizeType.getDescription(), toFlag(sizeType.getActive()), getSysUserID(), sizeType.getCode());
	}

	public PaginableList<SizePerTypeMinimalDTO> getSizesPerType(PaginationRequestParamDTO page, long sizeTypeID) throws ServerArchipelException {
		// Binding order is sizeTypeID, then since-timestamp, cursor and limit; the join answers
		// each linked size's code rather than its ID.
		return getPage("select sp.SIZEPERTYPE_ID, s.CODE from SIZEPERTYPE sp join SIZE s on s.SIZE_ID = sp.SIZE_ID where sp.SIZETYPE_ID = ? and sp.TIMESTAMP >= ? and sp.SIZEPERTYPE_ID > ? order by sp.SIZEPERTYPE_ID fetch first ? rows only",
				page, rs -> {
					SizePerTypeMinimalDTO sizePerType = new SizePerTypeMinimalDTO();
					sizePerType.setSizeCode(rs.getString(2));
					return sizePerType;
				}, sizeTypeID);
	}

	/**
	 * Links by internal IDs; the link's own ID comes from SEQ_SIZEPERTYPE.
	 */
	public void addSizePerType(long sizeTypeID, long sizeID) throws ServerArchipelException {
		execute("insert into SIZEPERTYPE (SIZEPERTYPE_ID, SIZETYPE_ID, SIZE_ID, SYSTEMUSER_ID, TIMESTAMP) values (next value for SEQ_SIZEPERTYPE, ?, ?, ?, CURRENT_TIMESTAMP)",
				sizeTypeID, sizeID, getSysUserID());
	}

	/**
	 * Answers the number of rows removed (0: the size is not in the type).
	 */
	public int deleteSizePerType(long sizeTypeID, long sizeID) throws ServerArchipelException {
		return execute("delete from SIZEPERTYPE where SIZETYPE_ID = ? and SIZE_ID = ?", sizeTypeID, sizeID);
	}

	/**
	 * Column 1, SIZE_ID, is not copied; fromFlag turns any value but 'Y' into false and keeps null
	 * as null.
	 */
	private SizeDefinitionDTO readSize(ResultSet rs) throws SQLException {
		SizeDefinitionDTO size = new SizeDefinitionDTO();
		size.setCode(rs.getString(2));
		size.setDescription(rs.getString(3));
		size.setActive(fromFlag(rs.getString(4)));
		return size;
	}

	/**
	 * Same layout as readSize: column 1 is the paging key and is skipped.
	 */
	private SizeTypeDTO readSizeType(ResultSet rs) throws SQLException {
		SizeTypeDTO sizeType = new SizeTypeDTO();
		sizeType.setCode(rs.getString(2));
		sizeType.setDescription(rs.getString(3));
		sizeType.setActive(fromFlag(rs.getString(4)));
		return sizeType;
	}
}
