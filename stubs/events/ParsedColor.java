// Stand-in for the renamed type com.bumptech.glide.d.z(String) returns (events.ParsedColor),
// a parsed colour: it carries the colour's int.
package events;

public class ParsedColor {
	public final int color;

	public ParsedColor(int color) {
		this.color = color;
	}
}
