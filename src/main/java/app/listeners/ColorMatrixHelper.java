package app.listeners;

import android.graphics.ColorMatrix;

/**
 * Colour matrices for the tinted beer of theme 6, and the in-app product ids (index 0 removes
 * the ads).
 */
public final class ColorMatrixHelper {
	public static final String[] productIds = {"remove_ads"};

	/** Rotates the hue by the given degrees, keeping luminance. */
	public static void adjustHue(ColorMatrix matrix, int degrees) {
		double radians = Math.toRadians(degrees);
		float cos = (float) Math.cos(radians);
		float sin = (float) Math.sin(radians);
		float r = 0.213f, g = 0.715f, b = 0.072f;
		matrix.postConcat(new ColorMatrix(new float[] {
				r + cos * (1 - r) - sin * r, g - cos * g - sin * g, b - cos * b + sin * (1 - b), 0, 0,
				r - cos * r + sin * 0.143f, g + cos * (1 - g) + sin * 0.140f, b - cos * b - sin * 0.283f, 0, 0,
				r - cos * r - sin * (1 - r), g - cos * g + sin * g, b + cos * (1 - b) + sin * b, 0, 0,
				0, 0, 0, 1, 0}));
	}

	public static void adjustSaturation(ColorMatrix matrix) {
		ColorMatrix saturation = new ColorMatrix();
		saturation.setSaturation(1.3f);
		matrix.postConcat(saturation);
	}

	public static void adjustContrast(ColorMatrix matrix) {
		float scale = 1.1f;
		float shift = 128f * (1 - scale);
		matrix.postConcat(new ColorMatrix(new float[] {
				scale, 0, 0, 0, shift,
				0, scale, 0, 0, shift,
				0, 0, scale, 0, shift,
				0, 0, 0, 1, 0}));
	}
}
