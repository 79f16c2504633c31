// Stand-in for androidx.lifecycle's renamed ViewModelInitializer (viewmodel.InitializerEntry):
// only the modelClass and initializer fields the app reads.
package viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.viewmodel.CreationExtras;
import kotlin.jvm.functions.Function1;

public class InitializerEntry {
	public Class<?> modelClass;
	public Function1<CreationExtras, ViewModel> initializer;
}
