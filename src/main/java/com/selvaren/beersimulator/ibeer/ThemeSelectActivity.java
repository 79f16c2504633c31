package com.selvaren.beersimulator.ibeer;

import app.listeners.ColorMatrixHelper;
import app.listeners.LayoutListener;

import android.animation.AnimatorSet;
import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import storage.AppContext;

/**
 * themeselect_layout.xml
 * The flavour screen: picks the beer's background (beer_bg0..6). Theme 6 is tinted with the
 * colour of a seek bar that slides in beside the preview.
 */
public class ThemeSelectActivity extends Activity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
	public static final int THEME_COUNT = 7;
	public static final int THEME_CUSTOM_COLOR = 6;

	public AppContext preferences;
	public SeekBar colorSeekBar;
	public ImageView preview;
	public View frameView;
	/** slide distance of the in and out animators, Integer.MIN_VALUE until measured */
	public int lastProgress = Integer.MIN_VALUE;
	/** slides the colour bar in, the preview and frame aside */
	public AnimatorSet beerAnimator;
	/** slides them back */
	public AnimatorSet seekBarAnimator;
	public boolean pendingBeerRefresh;
	public boolean pendingSeekBarUpdate;

	public static int backgroundId(Activity activity, int theme) {
		return activity.getResources().getIdentifier(com.bytedance.sdk.openadsdk.api.init.b.m(theme, "beer_bg"), "drawable", activity.getPackageName());
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.themeselect_layout);
		preferences = AppContext.getInstance(this);
		SharedPreferences prefs = (SharedPreferences) preferences.prefs;

		preview = findViewById(R.id.themeselect_preview);
		frameView = findViewById(R.id.themeselect_frame);
		colorSeekBar = findViewById(R.id.themeselect_color_seekBar);
		colorSeekBar.setProgress(prefs.getInt("BeerSimulator.color", 0));
		colorSeekBar.setOnSeekBarChangeListener(this);

		ViewGroup list = findViewById(R.id.themeselect_list);
		for (int theme = 0; theme < THEME_COUNT; theme++) {
			ImageView item = new ImageView(this);
			item.setImageResource(backgroundId(this, theme));
			item.setScaleType(ImageView.ScaleType.FIT_XY);
			item.setTag(theme);
			item.setOnClickListener(this);
			list.addView(item, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
		}
		findViewById(R.id.themeselect_button_back).setOnClickListener(this);

		findViewById(R.id.root_view).getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(this, 0));
		int theme = prefs.getInt("BeerSimulator.themeSelected", 0);
		showTheme(theme);
		if (theme == THEME_CUSTOM_COLOR) refreshBeer();
	}

	@Override
	public final void onClick(View view) {
		if (view.getTag() == null) {
			onBackPressed();
			return;
		}
		int theme = (Integer) view.getTag();
		int previous = ((SharedPreferences) preferences.prefs).getInt("BeerSimulator.themeSelected", 0);
		preferences.putInt(theme, "BeerSimulator.themeSelected");
		showTheme(theme);
		if (theme == THEME_CUSTOM_COLOR && previous != THEME_CUSTOM_COLOR) refreshBeer();
		else if (theme != THEME_CUSTOM_COLOR && previous == THEME_CUSTOM_COLOR) animateSeekBar();
	}

	/**
	 * Shows the theme's background in the preview, tinted like the beer view does for theme 6;
	 * the colour bar takes touches only then.
	 */
	public final void showTheme(int theme) {
		preview.setImageResource(backgroundId(this, theme));
		colorSeekBar.setEnabled(theme == THEME_CUSTOM_COLOR);
		if (theme != THEME_CUSTOM_COLOR) {
			preview.clearColorFilter();
			return;
		}
		ColorMatrix matrix = new ColorMatrix();
		ColorMatrixHelper.adjustHue(matrix, colorSeekBar.getProgress() * 360 / 100);
		ColorMatrixHelper.adjustSaturation(matrix);
		ColorMatrixHelper.adjustContrast(matrix);
		preview.setColorFilter(new ColorMatrixColorFilter(matrix));
	}

	/** Slides the colour bar in, or waits for the first layout to build the animator. */
	public final void refreshBeer() {
		if (lastProgress == Integer.MIN_VALUE || beerAnimator == null) {
			pendingBeerRefresh = true;
		} else {
			beerAnimator.start();
		}
	}

	/** Slides the colour bar out, or waits for the first layout to build the animator. */
	public final void animateSeekBar() {
		if (seekBarAnimator == null) {
			pendingSeekBarUpdate = true;
		} else {
			seekBarAnimator.start();
		}
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		showTheme(THEME_CUSTOM_COLOR);
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {
	}

	/** The colour is stored once a drag ends. */
	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {
		preferences.putInt(seekBar.getProgress(), "BeerSimulator.color");
	}

	@Override
	public final void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.no_anim, R.anim.animation_slide_out_right);
	}
}
