/*
 * Receives Play Billing's answer to an acknowledgement and calls BillingManager.markPending with
 * the product only when the response code is OK. Any other code leaves this listener with nothing
 * to do.
 */
package callbacks;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;

import billing.BillingManager;
import billing.ProductState;

/**
 * Play's answer to the acknowledgement of a purchase: once acknowledged, the product is stored
 * as purchased.
 */
public final class AcknowledgeListener implements AcknowledgePurchaseResponseListener {
	/**
	 * kind is stored but never read in this class.
	 */
	public final int kind;
	public final BillingManager manager;
	public final ProductState product;

	public AcknowledgeListener(int kind, BillingManager manager, ProductState product) {
		this.kind = kind;
		this.manager = manager;
		this.product = product;
	}

	@Override
	public final void onAcknowledgePurchaseResponse(BillingResult result) {
		if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
			manager.markPending(product);
		}
	}
}
