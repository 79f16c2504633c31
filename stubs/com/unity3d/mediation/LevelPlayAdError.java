// Stand-in for the LevelPlay ad service's ad error, handed to the failure callbacks; the app
// reads nothing from it.
package com.unity3d.mediation;

public final class LevelPlayAdError {
}
