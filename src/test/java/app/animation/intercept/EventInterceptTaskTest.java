/*
 * Robolectric tests of EventInterceptTask. setUp wires a Parameters holder with the interceptor,
 * an event-to-task map, a TaskFilter over the settings and a mocked ActionHandler whose host holds
 * the real application and an AnimationController with a mocked listener. Each test fills the map
 * for an event type, fires it, and checks handler and listener calls, started activities and logs.
 * tearDown empties the static set of intercepted types so no test's entry reaches the next.
 */
package app.animation.intercept;

import static org.junit.Assert.*;
import static org.mockito.Mockito.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import actions.ActionHandler;
import actions.TaskFilter;
import controller.AnimationController;
import controller.ControllerListener;
import core.Parameters;
import events.EventTaskParams;
import events.EventType;
import interceptor.AdAnimationEventInterceptor;
import interceptor.AnimationState;
import settings.SettingsHolder;

@RunWith(RobolectricTestRunner.class)
public class EventInterceptTaskTest {
	private final EventType type = new EventType();
	private final ActionHandler handler = mock(ActionHandler.class);
	private final ControllerListener listener = mock(ControllerListener.class);
	private final AdAnimationEventInterceptor interceptor = new AdAnimationEventInterceptor();
	private final SettingsHolder settings = new SettingsHolder();
	private final Map<EventType, List<EventTaskParams>> tasks = new HashMap<>();
	private final Parameters holder = new Parameters();

	@Before
	public void setUp() {
		AnimationController controller = new AnimationController();
		controller.listener = listener;
		ActionHandler host = new ActionHandler();
		host.host = RuntimeEnvironment.getApplication();
		host.controller = controller;
		handler.host = host;
		TaskFilter filter = new TaskFilter();
		filter.settings = settings;
		holder.interceptor = interceptor;
		holder.eventTasks = tasks;
		holder.taskFilter = filter;
		holder.actionHandler = handler;
	}

	@After
	public void tearDown() {
		AdAnimationEventInterceptor.interceptedEventTypes.clear();
	}

	/**
	 * Keys become a mutable list, so a task built with no keys has an empty list rather than null.
	 */
	private static EventTaskParams task(int type, Object value, Object target, Object... keys) {
		EventTaskParams task = new EventTaskParams();
		task.type = type;
		task.value = value;
		task.target = target;
		task.keys = new ArrayList<>(Arrays.asList(keys));
		return task;
	}

	/**
	 * params are the event's arguments; the verify calls below show tasks receiving them after
	 * their own type, target and value.
	 */
	private void fire(EventType eventType, Object... params) {
		new EventInterceptTask(holder, params, eventType).intercept();
	}

	@Test
	public void swallowsTheEventWhileTheCurrentOrItsOwnAnimationShows() {
		// Only type is intercepted. Animation 3 is the current one, and 7 is the one named by the
		// event's first argument. While either shows, an event of type is dropped, but the other
		// type still reaches click.
		AdAnimationEventInterceptor.interceptedEventTypes.add(type);
		AnimationState current = new AnimationState();
		AnimationState own = new AnimationState();
		interceptor.registry.animations.put(3, current);
		interceptor.registry.animations.put(7, own);
		interceptor.currentId = 3;
		EventType other = new EventType();
		tasks.put(type, List.of(task(5, null, null)));
		tasks.put(other, List.of(task(5, null, null)));

		current.isShowing.set(true);
		fire(type, 7);
		fire(other, 7);
		current.isShowing.set(false);
		own.isShowing.set(true);
		fire(type, 7);
		// Neither showing case let the intercepted event through, while the non-intercepted one
		// was clicked once.
		verify(handler, never()).click(type, 5);
		verify(handler).click(other, 5);

		own.isShowing.set(false);
		// With both animations hidden, the intercepted event finally runs its task.
		fire(type, 7);
		verify(handler).click(type, 5);
	}

	@Test
	public void runsTheAllowedTasksThroughTheirActionsPastAFailingOne() {
		// A task runs when it has no keys or when one of its keys is allowed, so the "off"-only
		// task is filtered out and the "off","on" task passes.
		settings.allowedKeys.add("on");
		// Task 4 throws, and the later verifies show that every task after it still runs.
		doThrow(new IllegalStateException("broken")).when(handler).complete(type, 4);
		tasks.put(type, List.of(task(4, null, null), task(1, "hidden", null, "off"),
				task(1, "shown", null, "off", "on"), task(3, "e", null), task(5, null, null),
				task(6, null, "t6"), task(7, null, "t7"), task(9, null, "t9"), task(10, null, "t10"),
				task(11, null, "t11"), task(12, "f", "t12"), task(14, "v", "t14"), task(18, "end", null),
				task(19, null, null)));

		// The null second argument checks that a null event argument is passed through unchanged.
		fire(type, "p", null);

		verify(handler).complete(type, 4);
		verify(handler, never()).show(type, 1, "hidden");
		verify(handler).show(type, 1, "shown");
		verify(handler).sendEvent(type, 3, "e", "p", null);
		verify(handler).click(type, 5);
		verify(handler).setPosition(type, 6, "t6", "p", null);
		verify(handler).setBackground(type, 7, "t7", "p", null);
		verify(handler).setScale(type, 9, "t9", "p", null);
		verify(handler).setSize(type, 10, "t10", "p", null);
		verify(handler).setTime(type, 11, "t11", "p", null);
		verify(handler).setFont(type, 12, "t12", "f");
		verify(handler).setTargetValue(type, 14, "t14", "v", "p", null);
		verify(handler).endAll(type, 18, "end");
	}

	@Test
	public void opensUrlsChangesColoursAndLaunchesTheControllerTasks() {
		// Each pair tests both paths. Of the two type 2 tasks, one opens the fired URL and the
		// other logs "has no open url". Of the two type 17 tasks, one turns "#ff0000" into
		// Color.RED and the other logs "has no value".
		tasks.put(type, List.of(task(2, null, null), task(2, " ", null), task(17, "#ff0000", null),
				task(17, "red-ish", null), task(8, null, "media"), task(13, "hi", "label"),
				task(13, null, "skipped"), task(15, null, "title"), task(16, null, "pair")));

		fire(type, "https://example.test/offer");
		// Idling the main looper runs any work the tasks posted before the checks read the
		// listener, activities and logs.
		shadowOf(Looper.getMainLooper()).idle();

		verify(listener).onOpenUrl();
		Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Uri.parse("https://example.test/offer"), opened.getData());
		verify(listener).onColorChanged(argThat(color -> color.color == Color.RED));
		List<String> logs = ShadowLog.getLogs().stream().map(item -> item.msg).collect(Collectors.toList());
		assertTrue(logs.toString(), logs.containsAll(List.of("Task 2 of " + type + " has no open url",
				"Task 17 of " + type + " has no value", "rotate media media", "update text label to hi",
				"toggle text color title", "swap texts pair")));
		// The type 13 task with a null value is expected to log nothing, so its target "skipped"
		// must appear in no log.
		assertFalse(logs.toString().contains("skipped"));
	}
}
