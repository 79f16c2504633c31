// Stand-in for androidx.lifecycle's obfuscated view-model base class (androidx.lifecycle.Q): a type only.
package androidx.lifecycle;

public class Q {
}
