/*
 * Handles taps on the main menu's buttons, with an action code choosing the response. The
 * responses are starting the game, opening theme selection or settings for a result, showing the
 * info dialog, opening the publisher's store listing, or starting an in-app purchase. Each screen
 * launch is followed by a transition animation override.
 */
package app.listeners;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.selvaren.beersimulator.ibeer.MainActivity;
import com.selvaren.beersimulator.ibeer.MenuActivity;
import com.selvaren.beersimulator.ibeer.R;
import com.selvaren.beersimulator.ibeer.SettingsActivity;
import com.selvaren.beersimulator.ibeer.ThemeSelectActivity;

import billing.BillingManager;
import billing.ProductState;
import storage.AppContext;

import java.util.ArrayList;
import java.util.List;

public final class MenuClickListener implements View.OnClickListener {

    /**
     * Action 0 is the game, 1 themes, 2 the store, 3 info and 4 settings. Any other value starts
     * the purchase.
     */
    public final int action;
    public final MenuActivity activity;

    public MenuClickListener(MenuActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        MenuActivity menu = activity;
        switch (action) {
            case 0:
                // Marks the session as one where an ad should be shown before the game screen is
                // launched.
                menu.preferences.putBoolean("BeerSimulator.shouldDisplayAdInSession", true);
                // Distinct request codes 2048, 2049 and 4096 identify which screen a result comes
                // from.
                menu.startActivityForResult(new Intent(menu, MainActivity.class), 2048);
                menu.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            case 1:
                menu.startActivityForResult(new Intent(menu, ThemeSelectActivity.class), 2049);
                menu.overridePendingTransition(R.anim.animation_slide_in_bottom, R.anim.no_anim);
                break;
            case 2:
                Uri marketUri = Uri.parse("market://search?q=pub:Sample Studio");
                Intent intent = new Intent("android.intent.action.VIEW", marketUri);
                PackageManager packageManager = menu.getPackageManager();
                // With flags 0 this lists the activities able to view the URI. An empty list leads
                // straight to the web fallback.
                List<ResolveInfo> matchingActivities = packageManager.queryIntentActivities(intent, 0);
                boolean openedInStore = false;
                // On the first activity from the Play Store package, the intent is pinned to that
                // activity with new-task, clear-top and reset flags, and the loop stops.
                for (final ResolveInfo info : matchingActivities) {
                    if (info.activityInfo.applicationInfo.packageName.equals("com.android.vending")) {
                        ComponentName cn = new ComponentName(info.activityInfo.applicationInfo.packageName, info.activityInfo.name);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TOP
                                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        intent.setComponent(cn);
                        menu.startActivity(intent);
                        openedInStore = true;
                        break;
                    }
                }

                // No Play Store app found: fall back to the web store page
                if (!openedInStore) {
                    Uri storeUri = Uri.parse("https://play.google.com/store/apps/developer?id=Sample Studio");
                    Intent storeIntent = new Intent("android.intent.action.VIEW", storeUri);
                    storeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    // A missing handler for the web URL is caught and ignored, so the tap then
                    // does nothing beyond the transition.
                    try {
                        menu.startActivity(storeIntent);
                    } catch (ActivityNotFoundException e) {
                    }
                }
                // Runs after either path, even if no activity was started.
                menu.overridePendingTransition(R.anim.animation_slide_in_bottom, R.anim.no_anim);
                break;
            case 3:
                menu.showInfoDialog();
                break;
            case 4:
                menu.startActivityForResult(new Intent(menu, SettingsActivity.class), 4096);
                menu.overridePendingTransition(R.anim.animation_slide_in_right, R.anim.no_anim);
                break;
            default:
                BillingManager billingManager = menu.billingManager;
                // Only the first configured product id is bought here.
                String productId = ColorMatrixHelper.productIds[0];
                BillingClient billingClient = billingManager.client;
                // Any failure falls through to the error toast below: client not ready, product
                // unknown, no details, or a non-OK launch result.
                if (billingClient.isReady()) {
                    ProductState productState = billingManager.findProduct(productId);
                    ProductDetails details = productState != null ? productState.details : null;
                    if (details != null) {
                        List<BillingFlowParams.ProductDetailsParams> paramsList = new ArrayList<>();
                        paramsList.add(BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details).build());
                        BillingFlowParams billingParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(paramsList).build();
                        // The product id is saved under BeerSimulator.pid with apply(), an
                        // asynchronous write, before the billing flow launches.
                        SharedPreferences sharedPreferences = (SharedPreferences) AppContext.getInstance(menu).sharedPreferences;
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putString("BeerSimulator.pid", productId);
                        editor.apply();
                        BillingResult billingResult = billingClient.launchBillingFlow(menu, billingParams);
                        // An OK response returns early, skipping the toast.
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) return;
                    }
                }
                Toast.makeText(menu, R.string.remove_ads_general_error, Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
