package states;

/**
 * Maps a 1-based state code to the 0-based case of the switches that read it: 1..4 give 0..3.
 */
public final class PhaseMapper {
	public static int ordinal(int state) {
		return state - 1;
	}
}
