package obvatia.rest.dtos;

import java.sql.Timestamp;

/**
 * The page a list call asks for. Every list pages by the same rule: the rows whose TIMESTAMP is at
 * or after sinceTimestamp and whose key is above cursor, in key order, at most limit of them. The
 * PaginableList answered carries the key of its last row as the cursor of the next call.
 */
public class PaginationRequestParamDTO {

	private final long cursor;
	private final Timestamp sinceTimestamp;
	private final int limit;

	public PaginationRequestParamDTO(long cursor, Timestamp sinceTimestamp, int limit) {
		this.cursor = cursor;
		this.sinceTimestamp = sinceTimestamp;
		this.limit = limit;
	}

	public long getCursor() {
		return cursor;
	}

	public Timestamp getSinceTimestamp() {
		return sinceTimestamp;
	}

	public int getLimit() {
		return limit;
	}
}
