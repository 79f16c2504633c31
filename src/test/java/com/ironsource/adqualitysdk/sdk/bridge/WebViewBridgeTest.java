/*
 * Robolectric tests for WebViewBridge, whose create methods wrap a JsCommand in an Android
 * listener and whose set methods attach that listener to a view, a media player or a receiver.
 * When its event fires, a listener calls the command with the request, the call context and an
 * argument list. That list holds the listener, an event object for most kinds, the event's values
 * and then the script's extra arguments, and assertRan checks this layout. A trailing true in a
 * setter's arguments attaches the listener as it is, so the command runs at once; without it, the
 * run waits for the main looper.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import static org.junit.Assert.*;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyList;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.ArgumentCaptor;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WebViewBridgeTest {
	private final WebViewBridge bridge = new WebViewBridge();
	private final AdRequest request = new AdRequest();
	/**
	 * The script's own trailing arguments, which every listener must pass last.
	 */
	private final List<Object> extra = args("extra");
	private CallContext context;
	private JsCommand command;
	private JsResult handled;

	@Before
	public void setUp() {
		context = new CallContext();
		context.tag = "test";
		// A new context with a mocked bridge is made for each test, so the proxy test can check
		// that the bridge is never reached.
		context.bridge = mock(CallContext.Bridge.class);
		handled = mock(JsResult.class);
		// The shared command reports that it handled the event, and the click and touch checks
		// below rely on that result.
		when(handled.isHandled()).thenReturn(true);
		command = mock(JsCommand.class);
		when(command.execute(any(), any(), anyList())).thenReturn(handled);
	}

	static List<Object> args(Object... values) {
		// Arrays.asList alone gives a fixed-size list; the copy is a resizable ArrayList.
		return new ArrayList<>(Arrays.asList(values));
	}

	/** The arguments of the command's last run, made sure it ran for this request and context. */
	private List<?> ranWith(JsCommand command) {
		ArgumentCaptor<List> captor = ArgumentCaptor.forClass(List.class);
		// getValue returns the argument list from the last matching run.
		verify(command, atLeastOnce()).execute(eq(request), eq(context), captor.capture());
		return captor.getValue();
	}

	/** The listener, its event, then the event's values, then the script's own arguments. */
	private void assertRan(JsCommand command, Object listener, Class<?> eventType, Object... values) {
		List<?> got = ranWith(command);
		assertSame(listener, got.get(0));
		// A null eventType means the listener passes no event object, so the values start at index
		// 1 instead of 2.
		assertTrue(eventType == null || eventType.isInstance(got.get(1)));
		int first = eventType == null ? 1 : 2;
		assertEquals(Arrays.asList(values), got.subList(first, first + values.length));
		// Everything after the values must equal extra exactly.
		assertEquals(extra, got.subList(first + values.length, got.size()));
	}

	@Test
	public void viewListenersRunTheirCommandOnClickTouchAttachAndLayout() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		View view = new View(activity);

		Object click = bridge.createOnClickListener(context, args(command, extra), request);
		// true attaches the listener as it is, so the click runs the command before performClick
		// returns.
		bridge.setClickListener(args(view, click, true));
		assertTrue(view.performClick());
		assertRan(command, click, ViewClickEvent.class, view);

		JsCommand touchCommand = mock(JsCommand.class);
		when(touchCommand.execute(any(), any(), anyList())).thenReturn(handled);
		Object touch = bridge.createOnTouchListener(context, args(touchCommand, extra), request);
		bridge.setTouchListener(args(view, touch, true));
		// ACTION_DOWN at (1, 1); dispatchTouchEvent returns true, which is the handled answer from
		// touchCommand.
		MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0);
		assertTrue(view.dispatchTouchEvent(down));
		assertRan(touchCommand, touch, TouchEvent.class, view, down);

		JsCommand attach = mock(JsCommand.class);
		JsCommand detach = mock(JsCommand.class);
		View.OnAttachStateChangeListener attachListener = (View.OnAttachStateChangeListener)
				bridge.createAttachListener(context, args(attach, detach, extra, true), request);
		view.addOnAttachStateChangeListener(attachListener);
		// Setting the view as content attaches it to the window, which fires only the attach
		// command.
		activity.setContentView(view);
		assertRan(attach, attachListener, null, view);
		verifyNoInteractions(detach);
		((ViewGroup) view.getParent()).removeView(view);
		assertRan(detach, attachListener, null, view);

		JsCommand layout = mock(JsCommand.class);
		View.OnLayoutChangeListener layoutListener = (View.OnLayoutChangeListener)
				bridge.createLayoutChangeListener(context, args(layout, extra, true), request);
		View laidOut = new View(activity);
		laidOut.addOnLayoutChangeListener(layoutListener);
		// Layout to left 1, top 2, right 30, bottom 40 on a view that was never laid out, so the
		// old bounds are all 0, matching the last four expected values.
		laidOut.layout(1, 2, 30, 40);
		assertRan(layout, layoutListener, null, laidOut, 1, 2, 30, 40, 0, 0, 0, 0);
	}

	@Test
	public void mediaListenersRunTheirCommandOnCompletionInfoErrorAndPrepared() {
		MediaPlayer player = new MediaPlayer();
		// The shadow fires each listener by hand, without any real playback.
		ShadowMediaPlayer shadow = shadowOf(player);

		Object completion = bridge.createOnCompletionListener(context, args(command, extra), request);
		bridge.setCompletionListener(args(player, completion, true));
		shadow.invokeCompletionListener();
		assertRan(command, completion, MediaCompletionEvent.class, player);

		JsCommand infoCommand = mock(JsCommand.class);
		Object info = bridge.createOnInfoListener(context, args(infoCommand, extra), request);
		bridge.setInfoListener(args(player, info, true));
		// what 701 and extra 0 are fired, but only the player is checked among the values.
		shadow.invokeInfoListener(701, 0);
		assertRan(infoCommand, info, MediaInfoEvent.class, player);

		JsCommand errorCommand = mock(JsCommand.class);
		when(errorCommand.execute(any(), any(), anyList())).thenReturn(handled);
		Object error = bridge.createOnErrorListener(context, args(errorCommand, extra), request);
		bridge.setErrorListener(args(player, error, true));
		// The error's what 100 and extra -1004 follow the player in the argument list.
		shadow.invokeErrorListener(100, -1004);
		assertRan(errorCommand, error, MediaErrorEvent.class, player, 100, -1004);

		JsCommand preparedCommand = mock(JsCommand.class);
		Object prepared = bridge.createOnPreparedListener(context, args(preparedCommand, extra), request);
		bridge.setPreparedListener(args(player, prepared, true));
		shadow.invokePreparedListener();
		assertRan(preparedCommand, prepared, MediaPreparedEvent.class, player);
	}

	@Test
	public void withoutTheDirectFlagListenersRunTheirCommandLaterOnTheMainThread() {
		Context app = RuntimeEnvironment.getApplication();
		// The receiver's list holds the receiver, a value at index 1 that this test does not
		// check, and the intent at index 2.
		Object receiver = bridge.createBroadcastReceiver(context, args(command, extra), request);
		app.registerReceiver((android.content.BroadcastReceiver) receiver, new IntentFilter("bridge.test"),
				Context.RECEIVER_NOT_EXPORTED);
		Intent intent = new Intent("bridge.test").setPackage(app.getPackageName());
		app.sendBroadcast(intent);
		// The broadcast and the deferred run both happen on the main looper, so one idle covers
		// both.
		shadowOf(Looper.getMainLooper()).idle();
		List<?> got = ranWith(command);
		assertSame(receiver, got.get(0));
		assertEquals("bridge.test", ((Intent) got.get(2)).getAction());
		assertEquals(extra, got.subList(3, got.size()));

		// the setters wrap a listener unless told to attach it as it is
		JsCommand later = mock(JsCommand.class);
		View view = new View(app);
		Object click = bridge.createOnClickListener(context, args(later, extra), request);
		bridge.setClickListener(args(view, click));
		view.performClick();
		verifyNoInteractions(later);
		shadowOf(Looper.getMainLooper()).idle();
		assertRan(later, click, ViewClickEvent.class, view);
	}

	@Test
	public void mergeArgsPutsTheValuesBeforeTheList() {
		// The values ["a", "b"] come first, then the list ["c", "d"]; a null list gives just the
		// values.
		assertEquals(args("a", "b", "c", "d"), WebViewBridge.mergeArgs(args("c", "d"), new Object[]{"a", "b"}));
		assertEquals(args("a"), WebViewBridge.mergeArgs(null, new Object[]{"a"}));
	}

	@Test
	public void proxiesAndScriptObjectsGoThroughTheBridge() {
		JsObject target = () -> "result";
		// A proxy for Runnable, backed by the script object target.
		Object proxy = bridge.createProxy(context, args(Runnable.class, target));
		assertTrue(WebViewBridge.isProxy(args(proxy)));
		assertFalse(WebViewBridge.isProxy(args(target)));
		assertEquals("result", WebViewBridge.invokeJsObject(args(target)));
		// A null script object gives null rather than an exception.
		assertNull(WebViewBridge.invokeJsObject(args((Object) null)));

		// a proxied call's name joins the tag and the method with a hidden string (its decoder's
		// charset name is emptied too): the call cannot reach the bridge
		assertThrows(IllegalStateException.class, ((Runnable) proxy)::run);
		verifyNoInteractions(context.bridge);
	}
}
