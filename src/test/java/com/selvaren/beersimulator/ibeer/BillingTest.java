/*
 * Builds MenuActivity with its BillingManager and checks the remove-ads path: the button's errors,
 * the connection that queries product and purchases, each purchase result, and a stored purchase
 * hiding the button. Where a ready client is needed, readyClient puts a Mockito mock into the
 * manager's client field, so its calls can be verified and its listeners captured and answered by
 * hand. Results go straight into the manager's listener methods, and outcomes are read back from
 * shared preferences, toasts, dialogs and the button's visibility.
 */
package com.selvaren.beersimulator.ibeer;

import static org.junit.Assert.*;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryProductDetailsResult;
import com.android.billingclient.api.QueryPurchasesParams;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.ArgumentCaptor;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;

import app.listeners.ColorMatrixHelper;
import billing.BillingManager;
import billing.ProductState;
import callbacks.AcknowledgeListener;

/**
 * The remove-ads purchase through MenuActivity. Play's service is not here: the real client never
 * gets ready; where a ready one is needed, a mock client answers in its place, and purchases come
 * only from the test's own calls.
 */
@RunWith(RobolectricTestRunner.class)
public class BillingTest {
	/**
	 * Every purchase, details object and preference key in this class is built on this first
	 * product id.
	 */
	private static final String SKU = ColorMatrixHelper.productIds[0];
	private ActivityController<MenuActivity> controller;
	private MenuActivity menu;
	private BillingManager manager;
	private SharedPreferences prefs;

	@Before
	public void setUp() {
		prefs = RuntimeEnvironment.getApplication().getSharedPreferences("BeerSimulator", Context.MODE_PRIVATE);
		// Marks the app as opened before so the first-launch info dialog is not shown.
		prefs.edit().putBoolean("BeerSimulator.firstTimeInApp", false).commit();
		controller = Robolectric.buildActivity(MenuActivity.class).setup();
		menu = controller.get();
		manager = menu.billingManager;
	}

	@After
	public void tearDown() {
		// instance is static; clearing it keeps this test's manager out of the next test.
		BillingManager.instance = null;
	}

	private BillingClient readyClient() throws Exception {
		BillingClient client = mock(BillingClient.class);
		when(client.isReady()).thenReturn(true);
		when(client.launchBillingFlow(any(), any())).thenReturn(result(BillingClient.BillingResponseCode.OK));
		// getField finds public fields only; the mock replaces the client the activity made.
		Field field = BillingManager.class.getField("client");
		field.setAccessible(true);
		field.set(manager, client);
		return client;
	}

	private static BillingResult result(int code) {
		return BillingResult.newBuilder().setResponseCode(code).build();
	}

	private static Purchase purchase(int state, String signature) throws Exception {
		// Tests pass state 4, which Purchase reads as PENDING, and 0, read as PURCHASED.
		return new Purchase("{\"orderId\":\"GPA.1\",\"packageName\":\"com.selvaren.beersimulator.ibeer\",\"productId\":\"" + SKU
				+ "\",\"purchaseTime\":1,\"purchaseState\":" + state + ",\"purchaseToken\":\"token\",\"acknowledged\":false}", signature);
	}

	private static ProductDetails details() throws Exception {
		// The JSON constructor is reached by reflection and opened with setAccessible.
		Constructor<ProductDetails> constructor = ProductDetails.class.getDeclaredConstructor(String.class);
		constructor.setAccessible(true);
		return constructor.newInstance("{\"productId\":\"" + SKU + "\",\"type\":\"inapp\",\"title\":\"No ads\",\"name\":\"No ads\","
				+ "\"description\":\"\",\"oneTimePurchaseOfferDetails\":{\"priceAmountMicros\":990000,\"priceCurrencyCode\":\"EUR\","
				+ "\"formattedPrice\":\"0,99 €\",\"offerIdToken\":\"offer\"}}");
	}

	private void tapNoAds() {
		menu.findViewById(R.id.button_noads).performClick();
	}

	@Test
	public void noAdsWithoutAReadyClientOrDetailsShowsTheGeneralError() throws Exception {
		// The real client never connects here, so a tap fails with the general error.
		assertFalse(manager.client.isReady());
		tapNoAds();
		assertEquals(menu.getString(R.string.remove_ads_general_error), ShadowToast.getTextOfLatestToast());

		// Ready but with no product details, the tap still fails and launches no flow.
		BillingClient client = readyClient();
		ShadowToast.reset();
		tapNoAds();
		assertEquals(menu.getString(R.string.remove_ads_general_error), ShadowToast.getTextOfLatestToast());
		verify(client, never()).launchBillingFlow(any(), any());
	}

	@Test
	public void aConnectionQueriesTheProductThatTheButtonThenBuys() throws Exception {
		BillingClient client = readyClient();
		// Not ready across the restart, so resuming makes the manager start a connection, whose
		// listener is captured.
		when(client.isReady()).thenReturn(false);
		controller.pause().stop().restart().resume();
		ArgumentCaptor<BillingClientStateListener> connection = ArgumentCaptor.forClass(BillingClientStateListener.class);
		verify(client).startConnection(connection.capture());
		when(client.isReady()).thenReturn(true);

		// A successful setup must query both product details and purchases, each with the manager
		// as listener.
		connection.getValue().onBillingSetupFinished(result(BillingClient.BillingResponseCode.OK));
		ArgumentCaptor<QueryProductDetailsParams> query = ArgumentCaptor.forClass(QueryProductDetailsParams.class);
		verify(client).queryProductDetailsAsync(query.capture(), eq(manager));
		// The captured params hold a list of products whose first must carry SKU.
		QueryProductDetailsParams.Product product = (QueryProductDetailsParams.Product) ((List<?>) query.getValue().zza()).get(0);
		assertEquals(SKU, product.zza());
		verify(client).queryPurchasesAsync(any(QueryPurchasesParams.class), eq(manager));

		ProductDetails details = details();
		// Handed in as Play would; findProduct then holds this same object, and the tap launches
		// the flow on the menu, stores SKU as pid and shows no toast.
		manager.onProductDetailsResponse(result(BillingClient.BillingResponseCode.OK),
				QueryProductDetailsResult.create(Collections.singletonList(details), Collections.emptyList()));
		assertSame(details, manager.findProduct(SKU).details);
		tapNoAds();
		verify(client).launchBillingFlow(eq(menu), any(BillingFlowParams.class));
		assertEquals(SKU, prefs.getString("BeerSimulator.pid", null));
		assertNull(ShadowToast.getLatestToast());
	}

	@Test
	public void purchaseResultsPendingCancelOwnedErrorAndGone() throws Exception {
		BillingClient client = readyClient();
		// A pending purchase sets the SKU's _pending flag and shows the waiting message.
		manager.onPurchasesUpdated(result(BillingClient.BillingResponseCode.OK), Collections.singletonList(purchase(4, "sig")));
		assertTrue(prefs.getBoolean(SKU + "_pending", false));
		assertEquals(menu.getString(R.string.remove_ads_waiting_for_confirmation), ShadowToast.getTextOfLatestToast());

		// pid is set as a tap on the button would set it before these results arrive.
		prefs.edit().putString("BeerSimulator.pid", SKU).commit();
		ShadowToast.reset();
		// A cancel clears the pending flag silently.
		manager.onPurchasesUpdated(result(BillingClient.BillingResponseCode.USER_CANCELED), null);
		assertFalse(prefs.getBoolean(SKU + "_pending", true));
		assertNull(ShadowToast.getLatestToast());

		// Already owned shows the pending message and queries purchases again; this is the test's
		// first query, so a single call is verified.
		manager.onPurchasesUpdated(result(BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED), null);
		assertEquals(menu.getString(R.string.remove_ads_purchase_pending), ShadowToast.getTextOfLatestToast());
		verify(client).queryPurchasesAsync(any(QueryPurchasesParams.class), eq(manager));

		manager.onPurchasesUpdated(result(BillingClient.BillingResponseCode.ERROR), null);
		assertEquals(menu.getString(R.string.remove_ads_general_error), ShadowToast.getTextOfLatestToast());

		// a query that lists no purchase clears the product and reports code 1: ads back on
		manager.onPurchasesUpdated(result(BillingClient.BillingResponseCode.OK), Collections.singletonList(purchase(4, "sig")));
		ShadowToast.reset();
		// The pending flag was set again just before, so the empty query has one to clear; _b then
		// holds Long.MIN_VALUE and size drops below 2048.
		manager.onQueryPurchasesResponse(result(BillingClient.BillingResponseCode.OK), Collections.emptyList());
		assertFalse(prefs.getBoolean(SKU + "_pending", true));
		assertEquals(Long.MIN_VALUE, prefs.getLong(SKU + "_b", 0));
		assertTrue(prefs.getInt("BeerSimulator.size", 2048) < 2048);
		assertEquals(View.VISIBLE, menu.findViewById(R.id.button_noads).getVisibility());
		assertNull(ShadowToast.getLatestToast());
	}

	@Test
	public void aPurchasedStateIsNotTakenWithoutAVerifiedSignature() throws Exception {
		BillingClient client = readyClient();
		String[] signatures = {"c2lnbmF0dXJl", "not base64 !"};
		for (String signature : signatures) {
			// Both signatures go through the same purchased result, and neither may be
			// acknowledged or stored.
			manager.onPurchasesUpdated(result(BillingClient.BillingResponseCode.OK), Collections.singletonList(purchase(0, signature)));
		}
		verify(client, never()).acknowledgePurchase(any(), any());
		assertFalse(manager.findProduct(SKU).isPurchased(menu.preferences));
		controller.pause().resume();
		// After resuming, the button stays shown and size is not the 2048 a stored purchase gives.
		assertEquals(View.VISIBLE, menu.findViewById(R.id.button_noads).getVisibility());
		assertNotEquals(2048, prefs.getInt("BeerSimulator.size", 0));
	}

	@Test
	public void aStoredPurchaseHidesTheButtonAndBlocksAdsAndDestroyEndsTheConnection() throws Exception {
		BillingClient client = readyClient();
		ProductState product = manager.findProduct(SKU);
		// Play's acknowledgement of a purchase, handed in by the test
		new AcknowledgeListener(5, manager, product).onAcknowledgePurchaseResponse(result(BillingClient.BillingResponseCode.OK));
		// The acknowledgement stores the purchase and shows the thanks dialog.
		assertTrue(product.isPurchased(menu.preferences));
		AlertDialog thanks = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(menu.getString(R.string.billing_dialog_successful_msg), shadowOf(thanks).getMessage().toString());
		// Another size, a pending flag and a shown button are planted so the resume must set them
		// back.
		prefs.edit().putInt("BeerSimulator.size", 5).putBoolean(SKU + "_pending", true).commit();
		menu.findViewById(R.id.button_noads).setVisibility(View.VISIBLE);

		controller.pause().resume();
		assertEquals(View.INVISIBLE, menu.findViewById(R.id.button_noads).getVisibility());
		assertEquals(2048, prefs.getInt("BeerSimulator.size", 0));
		verify(client).queryPurchasesAsync(any(QueryPurchasesParams.class), eq(manager));

		// Destroy ends the client's connection and clears the static instance.
		controller.pause().stop().destroy();
		verify(client).endConnection();
		assertNull(BillingManager.instance);
	}
}
