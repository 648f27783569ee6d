package obvatia.rest.dtos;

import java.util.List;

import obvatia.rest.dtos.gateway.ABSRestReponseEntity;

/**
 * One page of a list (see PaginationRequestParamDTO): its rows, the cursor for the next page (the
 * key of the last row, or the cursor asked for when the page is empty) and the status "OK".
 */
public class PaginableList<T> extends ABSRestReponseEntity {

	private final List<T> resourceList;
	private final long cursor;
	private final String errorCode;

	public PaginableList(List<T> resourceList, long cursor, String errorCode) {
		this.resourceList = resourceList;
		this.cursor = cursor;
		this.errorCode = errorCode;
	}

	public List<T> getResourceList() {
		return resourceList;
	}

	public long getCursor() {
		return cursor;
	}

	public String getErrorCode() {
		return errorCode;
	}
}
