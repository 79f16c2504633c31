/*
 * Reacts to global layout passes with one of six behaviours, chosen by a kind code. These are
 * building slide animations for the theme picker, re-checking or dismissing popups against their
 * anchor views, and updating a spinner popup's text direction. The target is cast to the type each
 * case expects, so kind and target must match. Cases 0 and 3 unregister themselves, while the
 * others stay registered and run on every layout.
 */
package app.listeners;

import J.v;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.ironsource.adqualitysdk.sdk.R;
import com.selvaren.beersimulator.ibeer.ThemeSelectActivity;

import j.D;

import k.J;
import k.M;
import k.l0;

public final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Selects the case in onGlobalLayout(). Values above 4 all go to the default branch.
     */
    public final int kind;
    public final Object target;

    public LayoutListener(Object view, int kind) {
        this.kind = kind;
        this.target = view;
    }

    @Override
    public final void onGlobalLayout() {
        switch (kind) {
            case 0:
                ThemeSelectActivity activity = (ThemeSelectActivity) target;

                View root = activity.findViewById(R.id.root_view);
                ViewTreeObserver observer = root.getViewTreeObserver();
                // Removed first, so the measurement and animator setup run only once, when sizes
                // are known.
                observer.removeOnGlobalLayoutListener(this);

                w.e params = (w.e) activity.colorSeekBar.getLayoutParams();
                // Slide distance is the measured width plus both side margins minus the
                // side-margin dimension. For example, width 600, margins 20 and 20 and dimen 40
                // give 600 pixels.
                int seekBarWidth = activity.colorSeekBar.getMeasuredWidth() + params.leftMargin + params.rightMargin - activity.getResources().getDimensionPixelSize(com.selvaren.beersimulator.ibeer.R.dimen.themeselect_marginSide);
                activity.lastProgress = seekBarWidth;

                AccelerateInterpolator accelerateInterpolator = new AccelerateInterpolator();
                DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator();

                // The in-set slides the seek bar, preview and frame left by that distance over 200
                // ms while fading the seek bar to full opacity.
                ObjectAnimator controlIn = ObjectAnimator.ofFloat(activity.colorSeekBar, "translationX", -activity.lastProgress);
                controlIn.setInterpolator(decelerateInterpolator);
                controlIn.setDuration(200);
                ObjectAnimator controlInAlpha = ObjectAnimator.ofFloat(activity.colorSeekBar, "alpha", 1f);
                controlInAlpha.setInterpolator(decelerateInterpolator);
                controlInAlpha.setDuration(200);
                ObjectAnimator previewInlAlphaTX = ObjectAnimator.ofFloat(activity.preview, "translationX", -activity.lastProgress);
                previewInlAlphaTX.setInterpolator(decelerateInterpolator);
                previewInlAlphaTX.setDuration(200);
                ObjectAnimator frameViewInAlphaTX = ObjectAnimator.ofFloat(activity.frameView, "translationX", -activity.lastProgress);
                frameViewInAlphaTX.setInterpolator(decelerateInterpolator);
                frameViewInAlphaTX.setDuration(200);
                activity.beerAnimator = new AnimatorSet();
                activity.beerAnimator.playTogether(controlIn, frameViewInAlphaTX, previewInlAlphaTX, controlInAlpha);

                // A refresh requested before layout is replayed here. The flag is set again if the
                // distance is still Integer.MIN_VALUE or no animator exists.
                if (activity.pendingBeerRefresh) {
                    activity.pendingBeerRefresh = false;
                    if (activity.lastProgress != Integer.MIN_VALUE) {
                        if (activity.beerAnimator != null) activity.beerAnimator.start();
                        else activity.pendingBeerRefresh = true;
                    } else {
                        activity.pendingBeerRefresh = true;
                    }
                }

                // The out-set returns all three views to translationX 0 and fades the seek bar
                // out, undoing the in-set.
                ObjectAnimator controlOutAlphaY = ObjectAnimator.ofFloat(activity.colorSeekBar, "translationX", 0);
                controlOutAlphaY.setInterpolator(accelerateInterpolator);
                controlOutAlphaY.setDuration(200);
                ObjectAnimator outAlpha = ObjectAnimator.ofFloat(activity.colorSeekBar, "alpha", 0f);
                outAlpha.setInterpolator(decelerateInterpolator);
                outAlpha.setDuration(200);
                ObjectAnimator previewOutXRX = ObjectAnimator.ofFloat(activity.preview, "translationX", 0);
                previewOutXRX.setInterpolator(accelerateInterpolator);
                previewOutXRX.setDuration(200);
                ObjectAnimator frameViewAX = ObjectAnimator.ofFloat(activity.frameView, "translationX", 0);
                frameViewAX.setInterpolator(accelerateInterpolator);
                frameViewAX.setDuration(200);
                activity.seekBarAnimator = new AnimatorSet();
                activity.seekBarAnimator.playTogether(controlOutAlphaY, frameViewAX, previewOutXRX, outAlpha);

                // Replays a seek bar animation requested before this set existed.
                if (activity.pendingSeekBarUpdate) {
                    activity.pendingSeekBarUpdate = false;
                    activity.animateSeekBar();
                }
                break;
            case 1:
                j.g popup = (j.g) target;
                // Does nothing unless a() is true, h has an entry, and the first entry's x flag is
                // false.
                if (!popup.a() || popup.h.size() <= 0 ||
                        ((j.f) popup.h.get(0)).a.x) return;
                View anchor = popup.o;
                // A missing or hidden anchor dismisses the popup; otherwise b() is called on every
                // entry's a.
                if (anchor == null || !anchor.isShown()) {
                    popup.dismiss();
                } else {
                    int size = popup.h.size();
                    for (int index = 0; index < size; index++) ((j.f) popup.h.get(index)).a.b();
                }
                break;
            case 2:
                D menuPopup = (D) target;
                // The same rule applies to a single window: skip when a() is false or x is set,
                // dismiss on a missing or hidden anchor, otherwise call b().
                if (!menuPopup.a()) return;
                l0 popupWindow = menuPopup.h;
                if (popupWindow.x) return;
                View anchorViewD = menuPopup.m;
                if (anchorViewD == null || !anchorViewD.isShown()) {
                    menuPopup.dismiss();
                } else {
                    popupWindow.b();
                }
                break;
            case 3:
                M spinner = (M) target;
                // Only when the internal popup's a() is false does f receive the spinner's current
                // text direction and alignment.
                if (!spinner.getInternalPopup().a()) {
                    spinner.f.l(spinner.getTextDirection(), spinner.getTextAlignment());
                }
                ViewTreeObserver viewTreeObserver = spinner.getViewTreeObserver();
                // The observer may be null; removal makes this a one-time pass.
                if (viewTreeObserver != null) viewTreeObserver.removeOnGlobalLayoutListener(this);
                break;
            case 4:
                J dropdownPopup = (J) target;
                View view = dropdownPopup.G;
                // Dismisses when v.b rejects anchor G or it has no visible area, which is written
                // into E. Otherwise it calls q() and then b().
                if (!v.b(view) || !view.getGlobalVisibleRect(dropdownPopup.E)) {
                    dropdownPopup.dismiss();
                } else {
                    dropdownPopup.q();
                    dropdownPopup.b();
                }
                break;
            default:
                ((m3.q) target).a();
                break;
        }
    }
}
