// Stand-in for the ad SDK's progress helper (progressmath.ProgressCalculator): position as a whole
// percentage of the duration, 0 while the duration is unknown.
package progressmath;

public final class ProgressCalculator {
	public static int percent(long position, long duration) {
		return duration > 0 ? (int) (position * 100 / duration) : 0;
	}
}
