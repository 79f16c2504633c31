// Stand-in for the renamed type com.bumptech.glide.d.z(String) returns (events.ViewModelInitializer),
// a parsed colour: a type only.
package events;

public class ViewModelInitializer {
}
