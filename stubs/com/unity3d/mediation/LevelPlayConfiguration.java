// Stand-in for the LevelPlay ad service's configuration, handed to onInitSuccess; the app
// reads nothing from it.
package com.unity3d.mediation;

public final class LevelPlayConfiguration {
}
