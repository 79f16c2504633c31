/*
 * A TextView that, when created from XML attributes, loads a font from assets, paints its text
 * with a vertical two-color gradient, adds an emboss filter except on API 26 and 27, and applies a
 * line spacing multiplier.
 */
package com.selvaren.beersimulator.ibeer;

import app.listeners.AttributeIds;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.EmbossMaskFilter;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * TextViewCustom
 * Applies a font from assets and a gradient to this TextView
 */

public class TextViewCustom extends TextView 
{

	public TextViewCustom(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		if(attrs != null){
			// Software rendering, so that the paint's mask filter is drawn.
			TextViewCustom.this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

			TypedArray typedArray = getContext().obtainStyledAttributes(attrs, AttributeIds.attributeIds);
			/* file name */
			String data = typedArray.getString(2);
			if(data!=null){
				setTypeface(Typeface.createFromAsset(getContext().getAssets(), data));
			}
			// Attribute 1 is the top color (black by default) and attribute 0 the bottom color
			// (white); attribute 3 is the spacing multiplier, default 1.
			int startColor = typedArray.getColor(1, Color.BLACK);
			int endColor = typedArray.getColor(0, Color.WHITE);

			float extraSpacing = typedArray.getFloat(3,1.0f);
			typedArray.recycle();

			/* applying gradient */
			LinearGradient gradient = new LinearGradient(0, 0, 0, this.getTextSize(), new int[] {startColor, endColor}, new float[]{0, 1}, Shader.TileMode.CLAMP);
			TextViewCustom.this.getPaint().setShader(gradient);

			TextViewCustom.this.setTextColor(startColor);

			if(android.os.Build.VERSION.SDK_INT<Build.VERSION_CODES.O||android.os.Build.VERSION.SDK_INT>Build.VERSION_CODES.O_MR1){
				float[] direction = new float[] {0f,-1f,.5f};
				EmbossMaskFilter filter = new EmbossMaskFilter(direction,.8f,15f,1);
				TextViewCustom.this.getPaint().setMaskFilter(filter);
			}
			setLineSpacing(0f, extraSpacing);
		}
	}
}
