/*
 * Robolectric tests for DataLoader, which runs fetches and reports against a mocked UiHandler
 * store on the UiHandler worker looper and then posts the results to the main thread. Each check
 * idles the worker looper first and the main looper second, and deliver fails unless the result
 * arrives on the main thread.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import static org.junit.Assert.*;
import static org.mockito.ArgumentMatchers.startsWith;
import static org.mockito.Mockito.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DataLoaderTest {
	private final UiHandler store = mock(UiHandler.class);
	/**
	 * The base path "events/" is the prefix that every store call below is matched against.
	 */
	private final DataLoader loader = new DataLoader("payload", "events/", store);
	private final List<Object> delivered = new ArrayList<>();

	/** Runs what the loader handed to its worker thread; nothing reaches the caller before the main thread runs. */
	private void runWorkerThenMain() {
		shadowOf(UiHandler.handler().getLooper()).idle();
		assertTrue(delivered.isEmpty());
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void deliver(Object result) {
		assertSame(Looper.getMainLooper(), Looper.myLooper());
		delivered.add(result);
	}

	@Test
	public void theLoaderFetchesAndReportsThroughItsStoreAndDeliversOnTheMainThread() throws Exception {
		// the fetch path's name and the records' keys are hidden (emptied): an entry that is no record is skipped
		Map<String, String> rows = new LinkedHashMap<>();
		rows.put("1", "not json");
		when(store.fetch("events/", 20)).thenReturn(rows);
		loader.fetchList(20, this::deliver);
		runWorkerThenMain();
		// Exactly one delivery, and it is an empty list.
		assertEquals(List.of(List.of()), delivered);

		delivered.clear();
		// The status request's path starts with the base path; the store answers 7, and 7 is
		// delivered unchanged.
		when(store.request(startsWith("events/"))).thenReturn(7);
		loader.fetchStatus(this::deliver);
		runWorkerThenMain();
		assertEquals(List.of(7), delivered);

		loader.reportEvent(new EventRecord(new JSONObject().put("n", 1), "e1"));
		shadowOf(UiHandler.handler().getLooper()).idle();
		// A report sends the base path joined to the record's id: "events/" plus "e1".
		verify(store).send("events/e1");
	}

	@Test
	public void aFailedFetchStillDeliversAnEmptyList() {
		// The exception must not escape the worker; it is followed by one delivery of an empty
		// list.
		when(store.fetch("events/", 5)).thenThrow(new IllegalStateException("store closed"));
		loader.fetchList(5, this::deliver);
		runWorkerThenMain();
		assertEquals(List.of(List.of()), delivered);
	}
}
