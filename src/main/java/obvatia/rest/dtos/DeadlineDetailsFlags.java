/*
 * Three deadline states, each with a fixed integer code that getDeadlineFlagCode maps back to the
 * constant.
 */
package obvatia.rest.dtos;

public enum DeadlineDetailsFlags {
NO_FLAG(0), DEADLINE_TO_PASS_SOON(1), DEADLINE_PASSED(2);
	
	private int code;

	private DeadlineDetailsFlags(int code) {
		this.code = code;
	}

	public int getCode() {
		return code;
	}
	
	/**
	 * Linear search over values(); a code outside 0 to 2, such as 5, returns null rather than
	 * throwing.
	 */
	public static DeadlineDetailsFlags getDeadlineFlagCode(int value) {

		for (DeadlineDetailsFlags deadlineFlag : DeadlineDetailsFlags.values()) {
			if (deadlineFlag.getCode() == value)
				return deadlineFlag;
		}
		return null;
	}
}
