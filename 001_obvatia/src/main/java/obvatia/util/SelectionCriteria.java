package obvatia.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Filter for PersistenceDelegate.getCollection: a list of conditions on properties that the
 * delegate turns into columns (getDBColumnByProperty), joined with AND.
 */
public class SelectionCriteria {

	public static final int EQUAL = 1;
	public static final int NOT_EQUAL = 2;
	public static final int LESS = 3;
	public static final int LESS_OR_EQUAL = 4;
	public static final int GREATER = 5;
	public static final int GREATER_OR_EQUAL = 6;
	public static final int LIKE = 7;

	private static final String[] OPERATORS = { null, " = ", " <> ", " < ", " <= ", " > ", " >= ", " like " };

	/**
	 * One condition; the value type is the java.sql.Types-like code the caller gives (9 = long).
	 */
	public static class Condition {
		private final String property;
		private final int operator;
		private final Object value;
		private final int valueType;

		Condition(String property, int operator, Object value, int valueType) {
			this.property = property;
			this.operator = operator;
			this.value = value;
			this.valueType = valueType;
		}

		public String getProperty() {
			return property;
		}

		public String getOperatorSQL() {
			return OPERATORS[operator];
		}

		public Object getValue() {
			return value;
		}

		public int getValueType() {
			return valueType;
		}
	}

	private final List<Condition> conditions = new ArrayList<>();

	public void addCondition(String property, int operator, Object value, int valueType) {
		conditions.add(new Condition(property, operator, value, valueType));
	}

	public List<Condition> getConditions() {
		return conditions;
	}
}
