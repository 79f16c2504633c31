/*
 * Shows a full-screen image ad on a background colour taken from the launching intent, and reports
 * back to the caller how the screen ended. onCreate reads package names, the colour and the image
 * address from the intent extras into an AdConfig, then loads imageUrl with Glide into the
 * interstitial image view, choosing a scaling transform from the view's scale type. closeAd and
 * the back button both finish with back result 1, while absent extras or missing required values
 * finish with 0. finishWithResult reads adConfig, which onCreate sets, to add the ad's package
 * name to the result.
 */
package com.selvaren.ads.interstitial;

import ads.AdConfig;
import ads.AdManager;
import ads.CloseClickListener;
import ads.StringResolver;

import bitmap.CropTransform;
import bitmap.DownscaleMode;
import bitmap.FitTransform;
import bitmap.InsideTransform;

import request.BaseOptions;

import target.ImageTarget;

import util.CharPool;
import util.Checks;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.j;
import com.bumptech.glide.k;
import com.bumptech.glide.m;
import com.selvaren.beersimulator.ibeer.R;

public class InterstitialActivity extends Activity {
    /**
     * Built in onCreate from the intent extras; it stays null when the intent carries no extras,
     * which sends onCreate to the result-0 finish at its end.
     */
    public AdConfig adConfig;
    /**
     * Holds the shared AdManager.instance, created on first use in onCreate.
     */
    public AdManager adManager;

    public String imageUrl;
    public ImageView imageView;

    /**
     * The activity result is RESULT_OK every time; the outcome travels in extra_backResult, and
     * extra_adPackageName is null whenever adConfig was never built.
     */
    public final void finishWithResult(int backResult) {
        Intent intent = new Intent();
        intent.putExtra("extra_backResult", backResult);

        intent.putExtra("extra_adPackageName", adConfig != null ? adConfig.packageName : null);

        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Takes a View so it can act as a click handler, and ends the ad the same way as the back
     * button.
     */
    public void closeAd(View view) {
        finishWithResult(1);
    }

    @Override
    public final void onBackPressed() {
        // Replaces the default back handling so the caller still receives a result intent.
        finishWithResult(1);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature has to run before setContentView, because Android throws once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.interstitial_view);

        StringResolver.resolve("");
        String resolvedValue = StringResolver.resolve("");
        // The AdManager is created only once, so only the first activity to get here supplies its
        // context and value; later instances reuse it.
        if (AdManager.instance == null) {
            AdManager.instance = new AdManager(this, resolvedValue);
        }
        adManager = AdManager.instance;

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String gpPackage = extras.getString("extra_gpPackage", null);
            this.imageUrl = extras.getString("", null);
            String amPackage = extras.getString("extra_amPackage", null);
            String ssPackage = extras.getString("extra_ssPackage", null);
            String adImageUrl = extras.getString("", null);
            // Falls back to Color.BLACK when the launcher sent no colour.
            int backgroundColor = extras.getInt("extra_bckColor", Color.BLACK);
            this.adConfig = new AdConfig(null, null, null, null, backgroundColor, gpPackage, amPackage, ssPackage, adImageUrl);
            // The gp package and the image address are both required for the ad to be shown.
            if (gpPackage == null || this.imageUrl == null) {
                finishWithResult(0);
            }
        }

        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        if (adConfig != null) {
            imageView = findViewById(R.id.interstitial_iv);
            imageView.setBackgroundColor(adConfig.backgroundColor);
            imageView.setOnClickListener(new CloseClickListener(this, 0));
            // Builds a Glide request for imageUrl typed to Drawable, then applies a FIT downscale
            // with FitTransform.
            m requestManager = com.bumptech.glide.b.a(this).e.b(this);
            BaseOptions loaded = new k(requestManager.a, requestManager, Drawable.class, requestManager.b).x(imageUrl);
            k builder = (k) loaded.scaleTransform(DownscaleMode.FIT, new FitTransform(), true);
            CharPool.check();
            Checks.notNull(imageView);
            // Picks the transformation matching the view's scale type unless one was set explicitly
            BaseOptions options;
            if (BaseOptions.isSet(builder.flags, 2048) || imageView.getScaleType() == null) {
                options = builder;
            } else {
                // Any position in the lookup result not listed here falls back to the builder
                // unchanged.
                switch (j.a[imageView.getScaleType().ordinal()]) {
                    case 1:
                        options = builder.u().transform(DownscaleMode.OUTSIDE, new CropTransform());
                        break;
                    case 2:
                        options = builder.u().scaleTransform(DownscaleMode.INSIDE, new InsideTransform(), false);
                        break;
                    case 3:
                    case 4:
                    case 5:
                        options = builder.u().scaleTransform(DownscaleMode.FIT, new FitTransform(), false);
                        break;
                    case 6:
                        options = builder.u().scaleTransform(DownscaleMode.INSIDE, new InsideTransform(), false);
                        break;
                    default:
                        options = builder;
                        break;
                }
            }
            Class cls = builder.r;
            ImageTarget viewTarget;
            // Bitmap requests get target mode 0 and any Drawable subtype mode 1; any other
            // resource class stops onCreate with an IllegalArgumentException.
            if (Bitmap.class.equals(cls)) {
                viewTarget = new ImageTarget(imageView, 0);
            } else {
                if (!Drawable.class.isAssignableFrom(cls)) {
                    throw new IllegalArgumentException("Unhandled class: " + cls + ", try .as*(Class).transcode(ResourceTranscoder)");
                }
                viewTarget = new ImageTarget(imageView, 1);
            }
            // Starts the load into the image view with the chosen options; the return skips the
            // result-0 finish below.
            builder.v(viewTarget, null, options, Checks.executor);
            return;
        }
        // Reached only when adConfig is null, meaning the intent had no extras.
        finishWithResult(0);
    }
}
