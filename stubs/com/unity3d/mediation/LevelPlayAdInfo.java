// Stand-in for the LevelPlay ad service's ad info, handed to the ad callbacks; the app reads
// nothing from it.
package com.unity3d.mediation;

public final class LevelPlayAdInfo {
}
