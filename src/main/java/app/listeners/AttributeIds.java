/*
 * Holds four custom attribute resource ids in one public array, in a fixed order.
 */
package app.listeners;

import com.selvaren.beersimulator.ibeer.R;

public abstract class AttributeIds {

    public static final int[] attributeIds = {
            R.attr.endColor, R.attr.startColor,
            R.attr.fontAsset, R.attr.lineSpacing,
    };
}
