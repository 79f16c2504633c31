/*
 * Handles a button press in one of the menu's dialogs, with a kind code fixed at construction
 * choosing the response. The pressed button index is not read.
 */
package app.listeners;

import android.content.DialogInterface;

import com.selvaren.beersimulator.ibeer.MenuActivity;

public final class MenuDialogClickListener implements DialogInterface.OnClickListener {

    public final int kind;
    public final MenuActivity activity;

    public MenuDialogClickListener(MenuActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        MenuActivity menu = activity;
        switch (kind) {
            case 0:
                // Turns off the in-session ad and records the app as rated, then opens the app's
                // own store page.
                menu.preferences.putBoolean("BeerSimulator.shouldDisplayAdInSession", false);
                menu.preferences.putBoolean("BeerSimulator.wasRated", true);
                MenuActivity.openStorePage(menu, menu.getPackageName());
                break;
            case 1:
                menu.showLoadingScreen();
                break;
            default:
                // Opens the store page, then closes the menu.
                MenuActivity.openStorePage(menu, menu.getPackageName());
                menu.finish();
                break;
        }
    }
}
