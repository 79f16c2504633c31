package runnables;

import com.selvaren.beersimulator.ibeer.MenuActivity;

/**
 * Kind 1 hands a purchase result to MenuActivity on the UI thread.
 */
public final class PurchaseRunnable implements Runnable {
	public final MenuActivity activity;
	public final String exData;
	public final int code;
	public final int kind;

	public PurchaseRunnable(MenuActivity activity, String exData, int code, int kind) {
		this.activity = activity;
		this.exData = exData;
		this.code = code;
		this.kind = kind;
	}

	@Override
	public final void run() {
		activity.handlePurchaseResult(code, exData);
	}
}
