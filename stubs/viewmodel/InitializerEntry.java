// Stand-in for androidx.lifecycle's renamed ViewModelInitializer (viewmodel.InitializerEntry):
// only the modelClass field the app reads.
package viewmodel;

public class InitializerEntry {
	public Class<?> modelClass;
}
