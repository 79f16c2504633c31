// Stand-in for the ad SDK's bundled OM SDK obstruction purposes (omid...adsession): only OTHER.
package com.iab.omid.library.bytedance2.adsession;

public enum FriendlyObstructionPurpose {
	OTHER
}
