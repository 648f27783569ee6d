/*
 * Serializable holder of three values of one route control: its key, its settlement status code
 * and a review flag.
 */
package obvatia.dto.unf;

import java.io.Serializable;

/**
 * What start my day needs to know of a route control.
 */
public class StartMyDayDTO implements Serializable {

	private long routeControlId;
	private int settlementStatus;
	/**
	 * A primitive boolean, so it reads false when never set.
	 */
	private boolean review;

	public long getRouteControlId() {
		return routeControlId;
	}

	public void setRouteControlId(long routeControlId) {
		this.routeControlId = routeControlId;
	}

	public int getSettlementStatus() {
		return settlementStatus;
	}

	public void setSettlementStatus(int settlementStatus) {
		this.settlementStatus = settlementStatus;
	}

	public boolean isReview() {
		return review;
	}

	public void setReview(boolean review) {
		this.review = review;
	}
}
