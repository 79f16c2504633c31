/*
 * Exposes bridge functions that turn loosely typed argument lists into Android objects: WebView
 * clients and holders, view and media-player listeners, broadcast receivers, web events and
 * reflective proxies. The creator methods wrap a JsCommand so that, when an Android callback
 * fires, the command runs with the callback's own values placed ahead of extra arguments given at
 * creation, merged by mergeArgs. The setter methods attach a listener to a player or view either
 * as given or inside a wrapper that moves its calls to the main thread, chosen by a boolean
 * argument. Creators catch setup exceptions, log them under the call context's tag and return
 * null.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class WebViewBridge extends BridgeFunction {
    private static int flowState = 1;
    private static int flowSeed;
    /**
     * teaKey0 to teaKey3 are the four key chars mixed into every round of decodeTea's block step.
     */
    private static char teaKey1 = '\u5d02';
    private static char teaKey0 = '\u6ad4';
    private static char teaKey2 = '\u13bb';
    private static char teaKey3 = '\ub312';
    /**
     * Used twice by decodeXor: once to prepare the work array, and again multiplied by each char's
     * offset.
     */
    private static long xorKey = 3884979121716318062L;

    public static WebChromeClient createWebChromeClient(List<Object> args) {
        flowSeed = (flowState + 91) % 128;
        // Argument 0 must be the WebView; WebClientFactory decides what the returned client does.
        WebChromeClient client = WebClientFactory.createChromeClient(getArg(args, 0, WebView.class));
        flowState = (flowSeed + 77) % 128;
        return client;
    }

    public static WebViewClient createWebViewClient(List<Object> args) {
        int next = flowSeed + 45;
        flowState = next % 128;
        int parity = next % 2;
        return WebClientFactory.createWebViewClient(getArg(args, 0, WebView.class));
    }

    public static WebViewHolder createWebViewHolder(List<Object> args) {
        int next = flowState + 23;
        flowSeed = next % 128;
        WebView view;
        int length;
        if (next % 2 != 0) {
            view = getArg(args, 1, WebView.class);
            length = 2 >> ViewConfiguration.getMaximumDrawingCacheSize() / 20;
        } else {
            view = getArg(args, 0, WebView.class);
            length = 9 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
        }
        // The holder name comes from decodeTea and is interned, so equal names share one String
        // instance.
        WebViewHolder holder = WebViewHolder.create(view, decodeTea("", length).intern());
        flowState = (flowSeed + 99) % 128;
        return holder;
    }

    public static boolean isProxy(List<Object> args) {
        flowSeed = (flowState + 5) % 128;
        // Delegates the check on argument 0 to ReflectionHelper, the same helper createProxy uses
        // to build its proxies.
        boolean result = ReflectionHelper.isProxy(getArg(args, 0, Object.class));
        flowState = (flowSeed + 121) % 128;
        return result;
    }

    public static Object releaseWebView(List<Object> args) {
        int next = flowState + 73;
        flowSeed = next % 128;
        int parity = next % 2;
        // The holder at argument 0 is used without a null check, so a null there fails here. The
        // function returns null.
        getArg(args, 0, WebViewHolder.class).release();
        flowState = (flowSeed + 53) % 128;
        return null;
    }

    public static Object invokeJsObject(List<Object> args) {
        JsObject handle = getArg(args, 0, JsObject.class);
        // A null handle gives null instead of an error. Otherwise the handle's own invoke result
        // is passed back to the bridge.
        if (handle != null) {
            int next = flowState + 53;
            flowSeed = next % 128;
            if (next % 2 != 0) {
                handle.invoke();
                throw null;
            }
            Object result = handle.invoke();
            flowSeed = (flowState + 99) % 128;
            return result;
        }
        return null;
    }

    public static Object resetWebView(List<Object> args) {
        flowSeed = (flowState + 15) % 128;
        // Like releaseWebView, this calls the holder at argument 0 directly, with no null check.
        getArg(args, 0, WebViewHolder.class).reset();
        int next = flowSeed + 27;
        flowState = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return null;
    }

    public static View.OnTouchListener getTouchListener(List<Object> args) {
        int next = flowSeed + 113;
        flowState = next % 128;
        // ListenerBinder supplies the touch listener for the view argument; this method only
        // forwards its result.
        View.OnTouchListener listener = ListenerBinder.obtainTouchListener(getArg(args, next % 2 == 0 ? 1 : 0, View.class));
        int check = flowSeed + 13;
        flowState = check % 128;
        if (check % 2 == 0) {
            throw null;
        }
        return listener;
    }

    public static Object registerEventListener(List<Object> args) {
        int next = flowSeed + 1;
        flowState = next % 128;
        WebEvent event = next % 2 == 0 ? getArg(args, 1, WebEvent.class) : getArg(args, 0, WebEvent.class);
        // Pairs with unregisterEventListener. Both hand a WebEvent to the single EventBus
        // instance.
        EventBus.getInstance().register(event);
        return null;
    }

    /**
     * Shared entry point for every listener in this package. It returns a new list with the values
     * first and then the list's entries, so list [a, b] with values {x, y} gives [x, y, a, b]. A
     * null list gives just the values.
     */
    public static List mergeArgs(List list, Object[] values) {
        flowState = (flowSeed + 35) % 128;
        List<Object> merged = buildArgs(list, values);
        int next = flowSeed + 11;
        flowState = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return merged;
    }

    /**
     * Expects args as [attach command, detach command, extra argument list, direct flag]. A
     * missing flag counts as false, because getBooleanArg checks the size first. Any exception
     * while reading them is logged and null is returned, so callers must accept a null listener.
     */
    public final Object createAttachListener(CallContext context, List<Object> args, AdRequest request) {
        AttachStateListener listener;
        try {
            JsCommand attachCommand = getArg(args, 0, JsCommand.class);
            JsCommand detachCommand = getArg(args, 1, JsCommand.class);
            List<Object> underlying = getArgList(args, 2);
            boolean direct = getBooleanArg(args, 3);
            listener = new AttachStateListener(this, attachCommand, detachCommand, underlying, direct, request, context);
        } catch (Exception e) {
            Logger.error(context.getTag(),
                    decodeTea("",
                    TextUtils.indexOf("", '0', 0) + 43).intern(), e);
            return null;
        }
        flowSeed = (flowState + 101) % 128;
        return listener;
    }

    /**
     * With a true flag at argument 2, the listener is bound exactly as given and called directly.
     * Otherwise it is wrapped in ErrorListenerWrapper, which reposts to the main thread and always
     * reports the error as unhandled. A missing flag selects the wrapper.
     */
    public final Object setErrorListener(List<Object> args) {
        flowState = (flowSeed + 15) % 128;
        MediaPlayer player = getArg(args, 0, MediaPlayer.class);
        MediaErrorEvent.OnErrorListener listener = getArg(args, 1, MediaErrorEvent.OnErrorListener.class);
        if (getBooleanArg(args, 2)) {
            flowState = (flowSeed + 21) % 128;
            ListenerBinder.bindListener(player, listener);
        } else {
            ListenerBinder.bindListener(player, new ErrorListenerWrapper(listener));
        }
        return null;
    }

    /**
     * Expects args as [command, extra argument list, direct flag]. The direct flag decides whether
     * LayoutChangeListener runs the command inline or posts a LayoutChangeTask.
     */
    public final Object createLayoutChangeListener(CallContext context, List<Object> args, AdRequest request) {
        LayoutChangeListener listener;
        try {
            JsCommand command = getArg(args, 0, JsCommand.class);
            List<Object> underlying = getArgList(args, 1);
            boolean direct = getBooleanArg(args, 2);
            listener = new LayoutChangeListener(this, underlying, direct, command, request, context);
        } catch (Exception e) {
            Logger.error(context.getTag(),
                    decodeTea("",
                    Color.green(0) + 37).intern(), e);
            return null;
        }
        flowSeed = (flowState + 37) % 128;
        return listener;
    }

    /**
     * Returns a listener that runs the command with {listener, event, player} ahead of the extra
     * list from argument 1. The command runs on the callback's thread; only the wrapper that
     * setCompletionListener may add moves it to the main thread.
     */
    public final Object createOnCompletionListener(CallContext context, List<Object> args, AdRequest request) {
        MediaCompletionEvent.OnCompletionListener listener;
        try {
            JsCommand command = getArg(args, 0, JsCommand.class);
            List underlying = getArgList(args, 1);
            listener = new MediaCompletionEvent.OnCompletionListener() {
                @Override
                public final void onCompletion(MediaCompletionEvent event, MediaPlayer player) {
                    // Inside the anonymous class, this is the listener, not the bridge, so the
                    // command gets the listener itself as its first argument.
                    command.execute(request, context, WebViewBridge.mergeArgs(underlying, new Object[]{this, event, player}));
                }
            };
        } catch (Exception e) {
            Logger.error(context.getTag(),
                    decodeTea("",
                    TextUtils.indexOf("", '0', 0, 0) + 47).intern(), e);
            return null;
        }
        flowSeed = (flowState + 45) % 128;
        return listener;
    }

    public final WebEvent createWebEvent(CallContext context, List<Object> args, AdRequest request) {
        JsCommand command = getArg(args, 0, JsCommand.class);
        // The aliases are copied into a fresh list, so later changes to the caller's list do not
        // reach the handler. With one argument the list stays empty.
        ArrayList aliases = new ArrayList<>();
        if (args.size() > 1) {
            int next = flowState + 49;
            flowSeed = next % 128;
            int parity = next % 2;
            aliases.addAll(getArg(args, 1, List.class));
        }
        // A null command yields null rather than a handler whose command could not run.
        if (command != null) {
            WebEventHandler handler = new WebEventHandler(aliases, command, request, context);
            int next = flowState + 79;
            flowSeed = next % 128;
            if (next % 2 != 0) {
                throw null;
            }
            return handler;
        }
        return null;
    }

    /**
     * Same shape as the other creators: the command from argument 0 is called with {listener,
     * event, view} ahead of the extra list from argument 1.
     */
    public final Object createOnClickListener(CallContext context, List<Object> args, AdRequest request) {
        ViewClickEvent.OnViewClickListener listener;
        try {
            JsCommand command = getArg(args, 0, JsCommand.class);
            List underlying = getArgList(args, 1);
            listener = new ViewClickEvent.OnViewClickListener() {
                @Override
                public final void onViewClick(ViewClickEvent event, View view) {
                    command.execute(request, context, WebViewBridge.mergeArgs(underlying, new Object[]{this, event, view}));
                }
            };
        } catch (Exception e) {
            Logger.error(context.getTag(),
                    decodeTea("",
                    TextUtils.indexOf("", "") + 34).intern(), e);
            return null;
        }
        int next = flowSeed + 123;
        flowState = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return listener;
    }

    /**
     * The listener's return value comes from the command's result via isHandled, so the command
     * itself decides whether the touch is consumed.
     */
    public final Object createOnTouchListener(CallContext context, List<Object> args, AdRequest request) {
        TouchEvent.OnTouchListener listener;
        try {
            JsCommand command = getArg(args, 0, JsCommand.class);
            List underlying = getArgList(args, 1);
            listener = new TouchEvent.OnTouchListener() {
                @Override
                public final boolean onTouch(TouchEvent event, View view, MotionEvent motionEvent) {
                    return command.execute(request, context, WebViewBridge.mergeArgs(underlying, new Object[]{this, event, view, motionEvent})).isHandled();
                }
            };
        } catch (Exception e) {
            Logger.error(context.getTag(),
                    decodeXor("",
                    android.os.Process.myPid() >> 22).intern(), e);
            return null;
        }
        int next = flowState + 101;
        flowSeed = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return listener;
    }

    /**
     * Undoes registerEventListener by removing the WebEvent at argument 0 from the EventBus
     * singleton.
     */
    public static Object unregisterEventListener(List<Object> args) {
        int next = flowSeed + 85;
        flowState = next % 128;
        int parity = next % 2;
        WebEvent event = getArg(args, 0, WebEvent.class);
        EventBus.getInstance().unregister(event);
        return null;
    }

    /**
     * Builds an info listener that passes {listener, event, player} ahead of the extra list to the
     * command. Info callbacks return nothing, so the command's result is ignored.
     */
    public final Object createOnInfoListener(CallContext context, List<Object> args, AdRequest request) {
        MediaInfoEvent.OnInfoListener listener;
        try {
            JsCommand command = getArg(args, 0, JsCommand.class);
            List underlying = getArgList(args, 1);
            listener = new MediaInfoEvent.OnInfoListener() {
                @Override
                public final void onInfo(MediaInfoEvent event, MediaPlayer player) {
                    command.execute(request, context, WebViewBridge.mergeArgs(underlying, new Object[]{this, event, player}));
                }
            };
        } catch (Exception e) {
            Logger.error(context.getTag(),
                    decodeTea("",
                    48 - TextUtils.indexOf("", "", 0, 0)).intern(), e);
            return null;
        }
        int next = flowSeed + 109;
        flowState = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return listener;
    }

    /**
     * The error listener returns the command's isHandled result, and the event's what and extra
     * codes are boxed into the argument list. With extra list [a], the command gets [listener,
     * event, player, what, extra, a].
     */
    public final Object createOnErrorListener(CallContext context, List<Object> args, AdRequest request) {
        MediaErrorEvent.OnErrorListener listener;
        try {
            JsCommand command = getArg(args, 0, JsCommand.class);
            List underlying = getArgList(args, 1);
            listener = new MediaErrorEvent.OnErrorListener() {
                @Override
                public final boolean onError(MediaErrorEvent event, MediaPlayer player, int what, int extra) {
                    return command.execute(request, context,
                            WebViewBridge.mergeArgs(underlying, new Object[]{this, event, player, Integer.valueOf(what), Integer.valueOf(extra)}))
                            .isHandled();
                }
            };
        } catch (Exception e) {
            Logger.error(context.getTag(),
                    decodeTea("",
                    40 - Color.green(0)).intern(), e);
            return null;
        }
        int next = flowState + 7;
        flowSeed = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return listener;
    }

    /**
     * Builds a prepared listener that calls the command with {listener, event, player} ahead of
     * the extra list from argument 1.
     */
    public final Object createOnPreparedListener(CallContext context, List<Object> args, AdRequest request) {
        MediaPreparedEvent.OnPreparedListener listener;
        try {
            JsCommand command = getArg(args, 0, JsCommand.class);
            List underlying = getArgList(args, 1);
            listener = new MediaPreparedEvent.OnPreparedListener() {
                @Override
                public final void onPrepared(MediaPreparedEvent event, MediaPlayer player) {
                    command.execute(request, context, WebViewBridge.mergeArgs(underlying, new Object[]{this, event, player}));
                }
            };
        } catch (Exception e) {
            Logger.error(context.getTag(),
                    decodeTea("",
                    Color.green(0) + 44).intern(), e);
            return null;
        }
        int next = flowSeed + 113;
        flowState = next % 128;
        if (next % 2 == 0) {
            int unused = 18 / 0;
        }
        return listener;
    }

    public static View.OnClickListener getClickListener(List<Object> args) {
        flowSeed = (flowState + 13) % 128;
        // Returns whatever click listener ListenerBinder reports for the view at argument 0.
        View.OnClickListener listener = ListenerBinder.obtainClickListener(getArg(args, 0, View.class));
        int next = flowState + 15;
        flowSeed = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return listener;
    }

    /**
     * A true flag at argument 2 binds the info listener as given. Otherwise an InfoListenerWrapper
     * is bound, so the delegate runs later on the main thread.
     */
    public final Object setInfoListener(List<Object> args) {
        flowState = (flowSeed + 9) % 128;
        MediaPlayer player = getArg(args, 0, MediaPlayer.class);
        MediaInfoEvent.OnInfoListener listener = getArg(args, 1, MediaInfoEvent.OnInfoListener.class);
        if (getBooleanArg(args, 2)) {
            int next = flowState + 35;
            flowSeed = next % 128;
            if (next % 2 != 0) {
                ListenerBinder.bindInfo(player, listener);
                int unused = 66 / 0;
            } else {
                ListenerBinder.bindInfo(player, listener);
            }
        } else {
            ListenerBinder.bindInfo(player, new InfoListenerWrapper(listener));
        }
        return null;
    }

    /**
     * The wrapped path always reports touches as not consumed, because TouchListenerWrapper
     * answers false before its delegate runs. A true flag at argument 2 keeps the listener's own
     * answer.
     */
    public final Object setTouchListener(List<Object> args) {
        int next = flowSeed + 13;
        flowState = next % 128;
        View view;
        TouchEvent.OnTouchListener listener;
        if (next % 2 == 0) {
            view = getArg(args, 0, View.class);
            listener = getArg(args, 0, TouchEvent.OnTouchListener.class);
        } else {
            view = getArg(args, 0, View.class);
            listener = getArg(args, 1, TouchEvent.OnTouchListener.class);
        }
        if (getBooleanArg(args, 2)) {
            int check = flowSeed + 87;
            flowState = check % 128;
            if (check % 2 == 0) {
                ListenerBinder.bindListener(view, listener);
                throw null;
            }
            ListenerBinder.bindListener(view, listener);
            return null;
        }
        ListenerBinder.bindListener(view, new TouchListenerWrapper(listener));
        return null;
    }

    /**
     * When the flag is false or missing, the listener is bound inside a PreparedListenerWrapper,
     * which delivers on the main thread.
     */
    public final Object setPreparedListener(List<Object> args) {
        int next = flowSeed + 45;
        flowState = next % 128;
        MediaPlayer player;
        MediaPreparedEvent.OnPreparedListener listener;
        if (next % 2 == 0) {
            player = getArg(args, 0, MediaPlayer.class);
            listener = getArg(args, 1, MediaPreparedEvent.OnPreparedListener.class);
            if (getBooleanArg(args, 5)) {
                ListenerBinder.bindListener(player, listener);
                return null;
            }
        } else {
            player = getArg(args, 0, MediaPlayer.class);
            listener = getArg(args, 1, MediaPreparedEvent.OnPreparedListener.class);
            if (getBooleanArg(args, 2)) {
                ListenerBinder.bindListener(player, listener);
                return null;
            }
        }
        ListenerBinder.bindListener(player, new PreparedListenerWrapper(listener));
        flowSeed = (flowState + 91) % 128;
        return null;
    }

    /**
     * A direct bind keeps the listener on the player's own callback path. The wrapper instead
     * reposts each completion to the main thread.
     */
    public final Object setCompletionListener(List<Object> args) {
        int next = flowState + 23;
        flowSeed = next % 128;
        MediaPlayer player;
        MediaCompletionEvent.OnCompletionListener listener;
        if (next % 2 != 0) {
            player = getArg(args, 0, MediaPlayer.class);
            listener = getArg(args, 1, MediaCompletionEvent.OnCompletionListener.class);
            if (getBooleanArg(args, 3)) {
                ListenerBinder.bindCompletion(player, listener);
                return null;
            }
        } else {
            player = getArg(args, 0, MediaPlayer.class);
            listener = getArg(args, 1, MediaCompletionEvent.OnCompletionListener.class);
            if (getBooleanArg(args, 2)) {
                ListenerBinder.bindCompletion(player, listener);
                return null;
            }
        }
        ListenerBinder.bindCompletion(player, new CompletionListenerWrapper(listener));
        flowSeed = (flowState + 47) % 128;
        return null;
    }

    /**
     * Expects args as [command, extra argument list, direct flag]. The receiver is only created
     * here; registering it is left to the caller.
     */
    public final Object createBroadcastReceiver(CallContext context, List<Object> args, AdRequest request) {
        BroadcastHandler receiver;
        try {
            JsCommand command = getArg(args, 0, JsCommand.class);
            List<Object> underlying = getArgList(args, 1);
            boolean direct = getBooleanArg(args, 2);
            receiver = new BroadcastHandler(this, direct, command, request, context, underlying);
        } catch (Exception e) {
            String tag = context.getTag();
            long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
            Logger.error(tag,
                    decodeTea("",
                    (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 31).intern(), e);
            return null;
        }
        int next = flowState + 77;
        flowSeed = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return receiver;
    }

    /**
     * A true flag at argument 2 binds the click listener directly. Otherwise each click goes
     * through ViewClickListenerWrapper to the main thread.
     */
    public final Object setClickListener(List<Object> args) {
        View view = getArg(args, 0, View.class);
        ViewClickEvent.OnViewClickListener listener = getArg(args, 1, ViewClickEvent.OnViewClickListener.class);
        if (getBooleanArg(args, 2)) {
            flowState = (flowSeed + 49) % 128;
            ListenerBinder.bindListener(view, listener);
            flowState = (flowSeed + 95) % 128;
        } else {
            ListenerBinder.bindListener(view, new ViewClickListenerWrapper(listener));
        }
        return null;
    }

    /**
     * A missing position gives false without reading the list; for example, a size of 3 with index
     * 3 returns false. A present entry is read as a Boolean and unboxed, so if getArg returns null
     * there, booleanValue throws.
     */
    private static boolean getBooleanArg(List<Object> args, int index) {
        int next = flowState + 15;
        flowSeed = next % 128;
        if (next % 2 != 0) {
            args.size();
            throw null;
        }
        if (args.size() > index && getArg(args, index, Boolean.class).booleanValue()) {
            int check = flowSeed + 107;
            flowState = check % 128;
            if (check % 2 == 0) {
                throw null;
            }
            return true;
        }
        int check = flowSeed + 107;
        flowState = check % 128;
        if (check % 2 == 0) {
            throw null;
        }
        return false;
    }

    // Puts the given values first, followed by the entries of the list.
    private static List<Object> buildArgs(List<Object> list, Object... values) {
        // The Arrays.asList view has a fixed size, so it is copied into an ArrayList that can grow
        // when the list's entries are appended.
        ArrayList<Object> merged = new ArrayList<>(Arrays.asList(values));
        if (list != null) {
            int next = flowState + 55;
            flowSeed = next % 128;
            if (next % 2 != 0) {
                merged.addAll(list);
                throw null;
            }
            merged.addAll(list);
        }
        flowState = (flowSeed + 109) % 128;
        return merged;
    }

    /**
     * Creates a proxy of the class at argument 0 around a target object. Each call to a proxied
     * method becomes a bridge call named from a tag and the method name. Argument 2, when present,
     * is the wrap flag, and wrap stays false when the list is too short. Argument 3, when present,
     * is the tag.
     */
    public final Object createProxy(CallContext context, List<Object> args) {
        int next = flowState + 1;
        flowSeed = next % 128;
        int parity = next % 2;
        boolean wrap = false;
        Class type;
        Object target;
        if (parity != 0) {
            type = getArg(args, 0, Class.class);
            target = getArg(args, 0, Object.class);
            if (args.size() <= 3) {
                flowState = (flowSeed + 47) % 128;
            } else {
                wrap = getArg(args, 2, Boolean.class).booleanValue();
            }
        } else {
            type = getArg(args, 0, Class.class);
            target = getArg(args, 1, Object.class);
            if (args.size() <= 2) {
                flowState = (flowSeed + 47) % 128;
            } else {
                wrap = getArg(args, 2, Boolean.class).booleanValue();
            }
        }
        // Without argument 3, the tag is the class's simple name, so for a class named Foo every
        // bridge call name starts with Foo.
        String tag = args.size() > 3 ? getArg(args, 3, String.class) : type.getSimpleName();
        // Copied into an effectively final local so the anonymous handler can capture it.
        final boolean wrapArgs = wrap;
        return ReflectionHelper.createProxy(type, target, new ReflectionHelper.ProxyHandler() {
            private static int flowState = 1;
            private static int flowSeed;
            private static char[] cipherChars = {};

            // Decodes an obfuscated string constant.
            private static String decodeBits(String s, boolean reverse, int[] params) {
                byte[] bits;
                try {
                    bits = (byte[]) (s != null ? s.getBytes("") : s);
                } catch (UnsupportedEncodingException e) {
                    // An unknown charset name surfaces as an unchecked IllegalStateException
                    // instead of a checked one.
                    throw new IllegalStateException(e);
                }
                String result;
                synchronized (BitCipher.lock) {
                    int start = params[0];
                    int length = params[1];
                    int shift = params[2];
                    int rotation = params[3];
                    char[] source = cipherChars;
                    char[] chars = new char[length];
                    System.arraycopy(source, start, chars, 0, length);
                    if (bits != null) {
                        char[] decoded = new char[length];
                        BitCipher.index = 0;
                        char previous = '\0';
                        while (true) {
                            int index = BitCipher.index;
                            if (index >= length) {
                                break;
                            }
                            if (bits[index] == 1) {
                                // A worked step: a char of 10 with bit 1 and a previous result of
                                // 3 gives 20 + 1 - 3 = 18, which becomes the previous value for
                                // the next char.
                                decoded[index] = (char) ((chars[index] << 1) + 1 - previous);
                            } else {
                                decoded[index] = (char) ((chars[index] << 1) - previous);
                            }
                            previous = decoded[index];
                            index++;
                            BitCipher.index = index;
                        }
                        chars = decoded;
                    }
                    if (rotation > 0) {
                        char[] copy = new char[length];
                        System.arraycopy(chars, 0, copy, 0, length);
                        // A left rotation: for length 5 and rotation 2, [a, b, c, d, e] becomes
                        // [c, d, e, a, b].
                        int rest = length - rotation;
                        System.arraycopy(copy, 0, chars, rest, rotation);
                        System.arraycopy(copy, rotation, chars, 0, rest);
                    }
                    if (reverse) {
                        char[] reversed = new char[length];
                        BitCipher.index = 0;
                        while (true) {
                            int index = BitCipher.index;
                            if (index >= length) {
                                break;
                            }
                            reversed[index] = chars[length - index - 1];
                            index++;
                            BitCipher.index = index;
                        }
                        chars = reversed;
                    }
                    if (shift > 0) {
                        BitCipher.index = 0;
                        while (true) {
                            int index = BitCipher.index;
                            if (index >= length) {
                                break;
                            }
                            chars[index] -= params[2];
                            index++;
                            BitCipher.index = index;
                        }
                    }
                    result = new String(chars);
                }
                return result;
            }

            @Override
            public final void invoke(Object proxyTarget, Method method, Object[] methodArgs) {
                flowState = (flowSeed + 41) % 128;
                if (method != null) {
                    Exception error;
                    try {
                        String name = new StringBuilder().append(tag)
                                .append(decodeBits("", true, new int[]{}).intern())
                                .append(method.getName()).toString();
                        // The proxy target must be a JsObject. Any other type throws a
                        // ClassCastException, which the catch below logs.
                        JsObject jsObject = (JsObject) proxyTarget;
                        List callArgs;
                        if (methodArgs == null) {
                            // A null argument array is treated as a call with no arguments, so the
                            // bridge still gets [target].
                            callArgs = new ArrayList<>();
                            flowSeed = (flowState + 19) % 128;
                        } else {
                            int next = flowSeed + 37;
                            flowState = next % 128;
                            if (next % 2 == 0) {
                                Arrays.asList(methodArgs);
                                throw null;
                            }
                            callArgs = Arrays.asList(methodArgs);
                            flowState = (flowSeed + 47) % 128;
                        }
                        List merged = WebViewBridge.mergeArgs(callArgs, new Object[]{jsObject});
                        ArrayList wrapper = new ArrayList<>();
                        if (!wrapArgs) {
                            flowSeed = (flowState + 93) % 128;
                        } else {
                            flowState = (flowSeed + 9) % 128;
                            // With wrapping on, the bridge receives [[target, p, q]] instead of
                            // [target, p, q].
                            wrapper.add(merged);
                            merged = wrapper;
                        }
                        // The bridge is looked up on each call through the call context, not
                        // stored in the handler.
                        context.getBridge().invoke(name, merged);
                        return;
                    } catch (Exception e) {
                        error = e;
                    }
                    // The log message interleaves decoded text with the method name and the tag,
                    // so a failure can be traced to one proxied method.
                    Logger.error(context.getTag(),
                            new StringBuilder()
                            .append(decodeBits("", false,
                            new int[]{}).intern()).append(method.getName())
                            .append(decodeBits("", false,
                            new int[]{}).intern()).append(tag)
                            .append(decodeBits("", false, new int[]{})
                            .intern()).toString(), error);
                }
            }
        });
    }

    // Decodes an obfuscated string constant.
    private static String decodeXor(String s, int length) {
        char[] chars = (char[]) (s != null ? s.toCharArray() : s);
        synchronized (XorCipher.lock) {
            char[] out = XorCipher.prepare(xorKey, chars, length);
            XorCipher.index = 4;
            while (true) {
                int index = XorCipher.index;
                if (index >= out.length) {
                    return new String(out, 4, out.length - 4);
                }
                int position = XorCipher.position = index - 4;
                out[index] = (char) (out[index] ^ out[index % 4] ^ position * xorKey);
                index++;
                XorCipher.index = index;
            }
        }
    }

    // Decodes an obfuscated string constant.
    private static String decodeTea(String s, int length) {
        char[] chars = (char[]) (s != null ? s.toCharArray() : s);
        synchronized (TeaCipher.lock) {
            char[] out = new char[chars.length];
            TeaCipher.index = 0;
            char[] block = new char[2];
            while (true) {
                int index = TeaCipher.index;
                if (index >= chars.length) {
                    return new String(out, 0, length);
                }
                block[0] = chars[index];
                index++;
                block[1] = chars[index];
                int sum = 58224;
                for (int round = 0; round < 16; round++) {
                    char second = block[1];
                    char first = block[0];
                    // Addition binds tighter than XOR here. So first + sum, (first << 4) + teaKey2
                    // and (first >>> 5) + teaKey3 are each computed before being XORed together.
                    char decodedSecond = (char) (second - (first + sum ^ (first << 4) + teaKey2 ^ (first >>> 5) + teaKey3));
                    block[1] = decodedSecond;
                    int mixed = decodedSecond + sum ^ (decodedSecond << 4) + teaKey0;
                    block[0] = (char) (first - ((decodedSecond >>> 5) + teaKey1 ^ mixed));
                    // The round sum falls by the same step each round, so all 16 rounds see
                    // different sums.
                    sum -= 40503;
                }
                int position = TeaCipher.index;
                out[position] = block[0];
                out[position + 1] = block[1];
                TeaCipher.index = position + 2;
            }
        }
    }
}
