/*
 * Packs a deferred call into a Runnable. A kind code picks one of six static or instance methods,
 * and run() casts the stored target and argument to that method's types and passes the boolean
 * flag along.
 */
package app.listeners;

import com.inmobi.media.Ec;
import com.inmobi.media.F5;
import com.inmobi.media.Fc;
import com.inmobi.media.J7;
import com.inmobi.media.L7;
import com.inmobi.media.Wc;
import com.inmobi.media.z2;
import com.ironsource.Da;
import com.ironsource.sdk.controller.v;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.selvaren.beersimulator.ibeer.MenuActivity;

public final class DeferredRunnable implements Runnable {

    public final int kind;
    public final Object target;
    public final Object argument;
    public final boolean flag;

    /**
     * The caller must pair kind with target and argument types that match the case in run(), or
     * the casts there throw ClassCastException.
     */
    public DeferredRunnable(int kind, Object target, Object argument, boolean flag) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
        this.flag = flag;
    }

    /**
     * Any kind outside 0 to 4 reaches the default branch, so kind 5 routes to v.r.b.
     */
    public DeferredRunnable(v.r target, boolean flag, String argument) {
        this.kind = 5;
        this.target = target;
        this.flag = flag;
        this.argument = argument;
    }

    /**
     * Kind 3 routes to z2.c, which takes the string first and the F5 last.
     */
    public DeferredRunnable(String argument, boolean flag, F5 target) {
        this.kind = 3;
        this.argument = argument;
        this.flag = flag;
        this.target = target;
    }

    public DeferredRunnable(boolean flag, LevelPlayAdInfo target, Da argument) {
        this.kind = 4;
        this.flag = flag;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        Object arg = this.argument;
        boolean value = this.flag;
        Object owner = this.target;
        // Each case returns right after its call, so exactly one method runs per run().
        switch (kind) {
            case 0:
                ((MenuActivity) owner).onPurchaseCompleted((String) arg, value);
                return;
            case 1:
                Ec.a((Fc) owner, (Wc) arg, value);
                return;
            case 2:
                J7.a((J7) owner, (L7) arg, value);
                return;
            case 3:
                z2.c((String) arg, value, (F5) owner);
                return;
            case 4:
                Da.l(value, (LevelPlayAdInfo) owner, (Da) arg);
                return;
            default:
                v.r.b((v.r) owner, value, (String) arg);
                return;
        }
    }
}
