package billing;

import android.content.SharedPreferences;

import com.android.billingclient.api.ProductDetails;

import storage.AppContext;

public final class ProductState {
	public String sku;
	public ProductDetails details;

	/**
	 * Stores whether the purchase of this product is pending.
	 *
	 * @param ctx Application Context
	 */
	public final void setPending(AppContext ctx, boolean val) {
		// The key is the SKU followed by "_pending".
		ctx.putBoolean(this.sku + "_pending", val);
	}

	/**
	 * Stores the purchase time in SharedPreferences, or Long.MIN_VALUE when not purchased.
	 *
	 * @param ctx Application Context
	 */
	public final void setPurchaseTime(AppContext ctx, boolean purchaseKeyPresent) {
		String key = this.sku + "_b";
		// Long.MIN_VALUE marks "not purchased". isPurchased counts any value above 0 as purchased,
		// so a current epoch time qualifies.
		long time = purchaseKeyPresent ? System.currentTimeMillis() : Long.MIN_VALUE;
		SharedPreferences.Editor editor = ((SharedPreferences) ctx.preferences).edit();
		editor.putLong(key, time);
		// apply writes to disk asynchronously, but later reads in this process see the new value
		// at once.
		editor.apply();
	}

	/**
	 * Retrieve a value from SharedPreferences
	 *
	 * @param ctx Application Context, used to fetch SharedPreferences
	 */
	public final boolean isPurchased(AppContext ctx) {
		String key = this.sku + "_b";
		// A missing key defaults to Long.MIN_VALUE, which means not purchased.
		return ((SharedPreferences) ctx.preferences).getLong(key, Long.MIN_VALUE) > 0L;
	}
}
