// Stand-in for androidx.lifecycle's obfuscated view-model factory (androidx.lifecycle.U):
// the two create methods MultiAdapter overrides.
package androidx.lifecycle;

import viewmodel.CreationExtras;

public interface U {
	Q a(Class<?> modelClass);

	Q g(Class<?> modelClass, CreationExtras extras);
}
