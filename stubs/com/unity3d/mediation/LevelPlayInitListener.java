// Stand-in for the LevelPlay ad service's init listener: only onInitSuccess, which the app
// implements (storage.AppContext).
package com.unity3d.mediation;

public interface LevelPlayInitListener {
	void onInitSuccess(LevelPlayConfiguration configuration);
}
