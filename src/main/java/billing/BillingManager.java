/*
 * Tracks Google Play one-time purchases for the products in products, storing each SKU's pending
 * flag and purchase time in preferences and reporting results to MenuActivity. The constructor
 * builds the BillingClient with this object as its purchase listener. queryPurchases leads to
 * onQueryPurchasesResponse, and purchase-flow updates arrive in onPurchasesUpdated; both feed
 * processPurchases. That method verifies each signature, then acknowledges the purchase or records
 * it through markPending. onProductDetailsResponse attaches details to matching products. UI
 * callbacks only happen while activity is non-null.
 */
package billing;

import callbacks.AcknowledgeListener;

import app.listeners.DeferredRunnable;
import app.listeners.MenuRunnable;

import android.content.SharedPreferences;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.Toast;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsResult;
import com.android.billingclient.api.QueryPurchasesParams;
import com.selvaren.beersimulator.ibeer.MenuActivity;
import com.selvaren.beersimulator.ibeer.R;

import io.bidmachine.h0;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import app.listeners.ColorMatrixHelper;
import storage.AppContext;

/**
 * Handles in-app purchases with Google Play and informs the MenuActivity
 * about the results of purchases.
 */
public final class BillingManager implements PurchasesUpdatedListener, ProductDetailsResponseListener, PurchasesResponseListener {

	public static BillingManager instance = null;
	public final BillingClient client;

	public final List skus;
	public final AppContext prefs;
	public MenuActivity activity;

	public final ProductState[] products = {
		new ProductState()
	};

	public BillingManager(MenuActivity activity, String[] skuList) {
		// Each ProductState built below replaces the placeholder in products, so the array length
		// fixes how many SKUs are tracked.
		this.prefs = AppContext.getInstance(activity);

		// Set up the products with their SKU strings.
		int prodCount = products.length;
		// SKUs come from ColorMatrixHelper.productIds by index, not from skuList. That array needs at
		// least as many entries as products.
		for (int i = 0; i < prodCount; i++) {
			ProductState product = new ProductState();
			products[i] = product;
			product.sku = ColorMatrixHelper.productIds[i];
		}

		// Keep the list of SKU strings for checking the queried purchases.
		this.skus = Arrays.asList(skuList);

		// With pending one-time purchases enabled, purchases can arrive in the PENDING state,
		// which processPurchases handles separately.
		final PendingPurchasesParams params = PendingPurchasesParams.newBuilder().enableOneTimeProducts().build();

		this.client = BillingClient.newBuilder(activity).setListener(this).enablePendingPurchases(params).build();
	}

	/**
	 * A linear scan by exact string match; returns null for a SKU that is not tracked, and callers
	 * skip such SKUs.
	 */
	public final ProductState findProduct(String sku) {
		for (ProductState product : products)
			if (sku.compareTo(product.sku) == 0)
				return product;

		return null;
	}

	/**
	 * unacknowledged is the full SKU list when called from a purchase query and null from purchase
	 * updates; only the query case resets products that are missing from the results.
	 */
	public final void processPurchases(List list, List<String> unacknowledged) {
		final HashSet<String> hashSet = new HashSet<>();

		// Every SKU seen, in any purchase state, goes into hashSet, so only SKUs absent from all
		// purchases are reset at the end.
		for (Object o : list) {
			final Purchase purchase = (Purchase) o;
			final List skuGroup = purchase.getProducts();

			if (!skuGroup.isEmpty()) {
				final int purchaseState = purchase.getPurchaseState();

				for (Object o2 : skuGroup) {
					final String sku = (String) o2;

					hashSet.add(sku);
					final ProductState product = findProduct(sku);

					if (product != null) {
						// For example, a PENDING purchase of SKU "x" stores time Long.MIN_VALUE
						// and pending=true, then shows the waiting toast. Any other non-purchased
						// state clears both and reports code 1.
						if (purchaseState != Purchase.PurchaseState.PURCHASED) {
							if (purchaseState == Purchase.PurchaseState.PENDING) {
								product.setPurchaseTime(prefs, false);
								product.setPending(prefs, true);
								final MenuActivity activity = this.activity;
								if (activity != null) {
									// A toast must be shown on the main thread; off it, the work
									// is posted through runOnUiThread with MenuRunnable.
									if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
										if (!activity.isFinishing()) {
											Toast.makeText(activity, R.string.remove_ads_waiting_for_confirmation, Toast.LENGTH_SHORT).show();
										}
									} else {
										activity.runOnUiThread(new MenuRunnable(activity, sku));
									}
								}
							} else {
								product.setPending(prefs, false);
								product.setPurchaseTime(prefs, false);
								final MenuActivity activity = this.activity;
								if (activity != null) {
									activity.runPurchaseResult(1, sku);
								}
							}
							continue;
						}

						final String originalJson = purchase.getOriginalJson();
						final String signature = purchase.getSignature();

						// Verification is only attempted when the purchase JSON and signature are
						// non-empty; otherwise the purchase is skipped at the check below.
						boolean purchaseSigned = !TextUtils.isEmpty(originalJson)
							&& !TextUtils.isEmpty("YOUR_BASE64_PUBLIC_KEY")
							&& !TextUtils.isEmpty(signature);

						if (purchaseSigned) {
							try {
								PublicKey key = h0.o();

								// Verify the purchase data against its signature.
								String algorithm = "SHA1with" + "RSA";

								Boolean result = false;
								// The labeled block lets a Base64 decoding failure exit early with
								// result false, without attempting verification.
								verify: {
									byte[] decodedSignature;

									try {
										decodedSignature = Base64.decode(signature, Base64.DEFAULT);
									} catch (IllegalArgumentException e) {
										// Unable to base 64 decode, treat the signature as not verified.
										result = false;
										break verify;
									}

									try {
										Signature sig = Signature.getInstance(algorithm);
										sig.initVerify(key);
										sig.update(originalJson.getBytes());
										result = sig.verify(decodedSignature);
									} catch (NoSuchAlgorithmException e) {
										// A missing algorithm is rethrown unchecked, so it escapes
										// processPurchases rather than marking one purchase
										// unverified.
										throw new RuntimeException(e);
									} catch (InvalidKeyException e) {
										// Invalid key, treat the signature as not verified
										result = false;
									} catch (SignatureException e) {
										// Signature exception, treat the signature as not verified
										result = false;
									}
								}

								purchaseSigned = result;
							} catch (IOException e) {
								purchaseSigned = false;
							}
						}

						// Unverified purchases are neither acknowledged nor recorded, and their
						// stored state is left unchanged.
						if (!purchaseSigned)
							continue;

						if (!purchase.isAcknowledged()) {
							AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
								.setPurchaseToken(purchase.getPurchaseToken())
								.build();

							// The acknowledgement result is handled asynchronously by
							// AcknowledgeListener, which receives this manager and the product.
							AcknowledgeListener listener = new AcknowledgeListener(5, this, product);

							client.acknowledgePurchase(acknowledgePurchaseParams, listener);
						} else if (!product.isPurchased(prefs)) {
							markPending(product);
						}
					}
				}
			}
		}

		// For example, if skus holds "y" and no queried purchase contains "y", product "y" is
		// cleared and reported with code 1.
		if (unacknowledged != null) {
			for (String productId : unacknowledged) {
				if (!hashSet.contains(productId)) {
					ProductState product = findProduct(productId);
					if (product != null) {
						product.setPending(prefs, false);
						product.setPurchaseTime(prefs, false);
						final MenuActivity activity = this.activity;
						if (activity != null) {
							activity.runPurchaseResult(1, productId);
						}
					}
				}
			}
		}
	}

	/**
	 * Updates the SKU state and also signals to the activity that purchase
	 * has completed.
	 */
	public final void markPending(ProductState product) {
		// The pending flag is read before it is cleared, so the activity can tell whether the
		// purchase had been waiting for confirmation.
		boolean pending = ((SharedPreferences) prefs.preferences).getBoolean(product.sku + "_pending", false);
		// Storing the current time makes isPurchased return true for this SKU from now on.
		product.setPurchaseTime(prefs, true);
		product.setPending(prefs, false);
		final MenuActivity activity = this.activity;
		if (activity != null) {
			final String msg = product.sku;
			if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
				activity.onPurchaseCompleted(msg, pending);
			} else {
				activity.runOnUiThread(new DeferredRunnable(0, activity, msg, pending));
			}
		}
	}

	public final void queryPurchases() {
		// The call does nothing until the client is connected, so no response arrives and no state
		// changes.
		if (!client.isReady())
			return;

		final String INAPP = BillingClient.ProductType.INAPP;

		QueryPurchasesParams queryPurchasesParams = QueryPurchasesParams.newBuilder().setProductType(INAPP).build();

		this.client.queryPurchasesAsync(queryPurchasesParams, this);
	}

	// ProductDetailsResponseListener
	@Override
	public final void onProductDetailsResponse(BillingResult billingResult, QueryProductDetailsResult queryProductDetailsResult) {

		final int response = billingResult.getResponseCode();
		billingResult.getDebugMessage();

		if (response != BillingClient.BillingResponseCode.OK)
			return;

		final List<ProductDetails> prodDetailsList = queryProductDetailsResult.getProductDetailsList();

		if (prodDetailsList == null)
			return;

		// Holding the products lock means details assignments from this callback do not interleave
		// with other code that synchronizes on products.
		synchronized (products) {
			for (ProductDetails productDetails : prodDetailsList) {
				final ProductState product = findProduct(productDetails.getProductId());
				if (product != null)
					product.details = productDetails;
			}
		}
	}

	// PurchasesUpdatedListener
	@Override
	public final void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {

		final int i = billingResult.getResponseCode();

		if (i == BillingClient.BillingResponseCode.OK && purchases != null) {
			processPurchases(purchases, null);
		} else {
			// On failure, the SKU saved under "BeerSimulator.pid" (empty by default) is reported
			// to the activity along with the response code.
			String pid = ((SharedPreferences) this.prefs.preferences).getString("BeerSimulator.pid", "");
			if (this.activity != null && pid != null) {
				this.activity.runPurchaseResult(i, pid);
			}
			// A cancelled flow clears that SKU's pending flag, so it is not left waiting.
			if(i == BillingClient.BillingResponseCode.USER_CANCELED) {
				if (pid != null && !pid.isEmpty()) {
					ProductState state = findProduct(pid);
					if (state != null) {
						state.setPending(prefs, false);
					}
				}
			}
			// When the item is already owned, the purchases are re-queried, so the existing
			// purchase is processed and recorded.
			if(i == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
				queryPurchases();
			}
		}
	}

	// PurchasesResponseListener
	@Override
	public final void onQueryPurchasesResponse(BillingResult billingResult, List list) {

		final int i = billingResult.getResponseCode();

		if (i != BillingClient.BillingResponseCode.OK)
			return;

		processPurchases(list, this.skus);
	}

}
