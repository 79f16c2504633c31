// Stand-in for androidx.lifecycle's obfuscated plain view model (androidx.lifecycle.N): a no-arg Q.
package androidx.lifecycle;

public class N extends Q {
}
