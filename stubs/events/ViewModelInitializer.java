// Stand-in for the renamed type com.bumptech.glide.d.z(String) returns (events.ViewModelInitializer),
// a parsed colour: it carries the colour's int.
package events;

public class ViewModelInitializer {
	public final int color;

	public ViewModelInitializer(int color) {
		this.color = color;
	}
}
