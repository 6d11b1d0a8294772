/*
 * Compares two numbers by their double values.
 */
package ibg.math;

public enum RelationalOperator {
	
	EQUALS, DOES_NOT_EQUAL, IS_LESS_THAN, IS_GREATER_THAN, IS_LESS_THAN_OR_EQUAL_TO, IS_GREATER_THAN_OR_EQUAL_TO;

	/**
	 * Values above 2^53 can lose precision in conversion. With a NaN operand, DOES_NOT_EQUAL is
	 * true and every other operator is false. The two inclusive operators are built from EQUALS
	 * and the strict comparisons.
	 */
	public boolean evaluate(Number a, Number b) {
		switch (this) {
			case EQUALS:
				if (a.doubleValue() == b.doubleValue())
					return true;
				else
					return false;
			case DOES_NOT_EQUAL:
				if (a.doubleValue() != b.doubleValue())
					return true;
				else
					return false;
			case IS_LESS_THAN:
				if (a.doubleValue() < b.doubleValue())
					return true;
				else
					return false;
			case IS_GREATER_THAN:
				if (a.doubleValue() > b.doubleValue())
					return true;
				else
					return false;
			case IS_LESS_THAN_OR_EQUAL_TO:
				if (EQUALS.evaluate(a, b) || IS_LESS_THAN.evaluate(a, b))
					return true;
				else
					return false;
			case IS_GREATER_THAN_OR_EQUAL_TO:
				if (EQUALS.evaluate(a, b) || IS_GREATER_THAN.evaluate(a, b))
					return true;
				else
					return false;
		}
		return true;
	}
	
	
}
