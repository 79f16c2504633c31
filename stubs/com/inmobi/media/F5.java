// Stand-in for InMobi's obfuscated type com.inmobi.media.F5: only named as a parameter type
// by the app (DeferredRunnable / SettingsToggleListener); no members are used.
package com.inmobi.media;

public class F5 {
}
