/*
 * Robolectric tests of the FragmentUtilsKt static helpers. Each test calls the helpers directly
 * and checks return values, thrown exceptions, view state, calls on mocks or ShadowLog entries.
 */
package app.fragment;

import static org.junit.Assert.*;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.*;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.component.adexpress.dynamic.rh.ktt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;

import core.ListenerWrapper;
import core.Payload;
import dispatch.Dispatcher;
import tasks.Task;
import work.GuardedTask;

@RunWith(RobolectricTestRunner.class)
public class FragmentUtilsTest {
	@Test
	public void lookupsNameCodesAndMapStates() {
		assertEquals("DATA_DISK_CACHE", FragmentUtilsKt.getCacheSourceName(3));
		// An unknown code yields the string "null", not a null reference.
		assertEquals("null", FragmentUtilsKt.getCacheSourceName(6));
		assertEquals("FINISHED", FragmentUtilsKt.getStageName(6));
		assertEquals("INVISIBLE", FragmentUtilsKt.getVisibilityName(4));
		// View.GONE maps to state 3, which applyVisibility below turns back into GONE. An unknown
		// visibility throws, with its value in the message.
		assertEquals(3, FragmentUtilsKt.mapVisibility(View.GONE));
		assertEquals("Unknown visibility 5",
				assertThrows(IllegalArgumentException.class, () -> FragmentUtilsKt.mapVisibility(5)).getMessage());
		View view = new View(RuntimeEnvironment.getApplication());
		// A plain view gives effect state 2, and setting alpha to 0 gives 4.
		assertEquals(2, FragmentUtilsKt.getEffectState(view));
		view.setAlpha(0f);
		assertEquals(4, FragmentUtilsKt.getEffectState(view));
		assertFalse(FragmentUtilsKt.isEndState(3));
		assertTrue(FragmentUtilsKt.isEndState(5));
		// An input of 0 throws NullPointerException rather than returning false.
		assertThrows(NullPointerException.class, () -> FragmentUtilsKt.isEndState(0));
		assertTrue(FragmentUtilsKt.isContainerOp(12, false));
		assertFalse(FragmentUtilsKt.isContainerOp(11, false));
		assertTrue(FragmentUtilsKt.isContainerOp(11, true));
		assertEquals(143, FragmentUtilsKt.combineFlags(1, 2, 4, 8));
		assertEquals(3038, FragmentUtilsKt.combineHash(1, 31, "a"));
		assertTrue(FragmentUtilsKt.equalsConfigName(new ktt(), null));
	}

	@Test
	public void applyVisibilityRemovesOrSetsTheView() {
		FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
		View view = new View(RuntimeEnvironment.getApplication());
		parent.addView(view);
		FragmentUtilsKt.applyVisibility(3, view);
		assertEquals(View.GONE, view.getVisibility());
		FragmentUtilsKt.applyVisibility(4, view);
		assertEquals(View.INVISIBLE, view.getVisibility());
		// Code 5 is expected not to throw. Code 1 detaches the view from its parent, and repeating
		// it on the detached view must not throw either.
		FragmentUtilsKt.applyVisibility(5, view);
		FragmentUtilsKt.applyVisibility(2, view);
		assertEquals(View.VISIBLE, view.getVisibility());
		FragmentUtilsKt.applyVisibility(1, view);
		assertNull(view.getParent());
		FragmentUtilsKt.applyVisibility(1, view);
	}

	@Test
	public void runSafelyReportsAndSwallowsFailures() {
		// Both the task and its error handler fail. runSafely must still return normally, having
		// handed the original failure to onError.
		GuardedTask task = mock(GuardedTask.class);
		IllegalStateException failure = new IllegalStateException();
		doThrow(failure).when(task).run();
		doThrow(new RuntimeException()).when(task).onError(failure);
		FragmentUtilsKt.runSafely(task);
		verify(task).onError(failure);

		Dispatcher dispatcher = mock(Dispatcher.class);
		Task job = mock(Task.class);
		// dispatchTask schedules the job with the given number and 0, and dispatchWrapped
		// registers a ListenerWrapper with the dispatcher.
		FragmentUtilsKt.dispatchTask(dispatcher, job, 3);
		FragmentUtilsKt.dispatchWrapped(new Payload(), dispatcher);
		verify(dispatcher).schedule(job, 3, 0);
		verify(dispatcher).register(any(ListenerWrapper.class));
	}

	@Test
	public void stringMapAndLogHelpers() {
		// The string comes first, then the first int, the second value as "null", then the second
		// int: 1, 2, "k", null gives "k1null2".
		assertEquals("k1null2", FragmentUtilsKt.buildKey(1, 2, "k", null));
		RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
		assertEquals("list:" + list.exceptionLabel(), FragmentUtilsKt.appendExceptionLabel(list, new StringBuilder("list:")));
		// singletonMap accepts a null key.
		assertEquals(null, FragmentUtilsKt.singletonMap(null, "v").keySet().iterator().next());
		HashMap<String, Object> map = new HashMap<>();
		// Both ints are put under the same key "k", so the second value, 2, is the one left.
		FragmentUtilsKt.putTwoInts(1, map, "k", 2, "k");
		assertEquals(2, map.get("k"));
		// The message is the prefix followed by the value, so "count " and 5 log "count 5" under
		// tag Utils.
		FragmentUtilsKt.logMessage(5, "count ", "Utils");
		FragmentUtilsKt.logConcat("name ", "beer", "Utils");
		assertEquals("count 5", ShadowLog.getLogsForTag("Utils").get(0).msg);
		assertEquals("name beer", ShadowLog.getLogsForTag("Utils").get(1).msg);
	}
}
