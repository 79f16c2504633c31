// Stand-in for an ad SDK's value converter (support.Converter): only the three plain conversions the app calls.
package support;

public class Converter {
	public Converter(int kind) {
	}

	/** Text, numbers, booleans and characters as text; null for anything else. */
	public String asString(Object value) {
		if (value instanceof CharSequence || value instanceof Number || value instanceof Boolean
				|| value instanceof Character) {
			return value.toString();
		}
		return null;
	}

	/** Floats and doubles as a float; null for anything else. */
	public Float asFloat(Object value) {
		if (value instanceof Float || value instanceof Double) {
			return ((Number) value).floatValue();
		}
		return null;
	}

	/** Whole numbers as an integer; null for anything else. */
	public Integer asInteger(Object value) {
		if (value instanceof Integer || value instanceof Short || value instanceof Byte || value instanceof Long) {
			return ((Number) value).intValue();
		}
		return null;
	}
}
