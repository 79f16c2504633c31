/*
 * Runs a deferred menu task. Kind 0 shows a waiting-for-confirmation toast, and other kinds call
 * MenuActivity.initAdsIfReady.
 */
package app.listeners;

import android.widget.Toast;

import com.selvaren.beersimulator.ibeer.MenuActivity;
import com.selvaren.beersimulator.ibeer.R;

public final class MenuRunnable implements Runnable {

    public final int kind;
    public final MenuActivity activity;

    public MenuRunnable(MenuActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    /**
     * The text argument is ignored; this constructor always makes a kind 0 toast task.
     */
    public MenuRunnable(MenuActivity activity, String text) {
        kind = 0;
        this.activity = activity;
    }

    @Override
    public final void run() {
        MenuActivity menu = activity;
        switch (kind) {
            case 0:
                // The toast is skipped once the activity is finishing.
                if (!menu.isFinishing()) {
                    Toast.makeText(menu, R.string.remove_ads_waiting_for_confirmation, Toast.LENGTH_SHORT).show();
                    break;
                } else return;
            default:
                MenuActivity.initAdsIfReady(menu);
                break;
        }
    }
}
