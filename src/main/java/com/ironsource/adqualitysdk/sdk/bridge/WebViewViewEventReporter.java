/*
 * Reports the ad lifecycle events of a WebView inside a host View to the owning CallContext. Each
 * handle* method casts its untyped arguments and calls the matching on* method. That method builds
 * an event name with decode and passes it to dispatch. dispatch joins it with a second decode
 * result through a helper and passes the outcome, with flag and the four event arguments, to
 * CallContext.notifyEvent. The static counters cursor and phase are rewritten around most calls,
 * and in some on* methods their parity picks which pair of decode arguments is used.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.WebView;
import android.widget.ExpandableListView;

import java.util.Arrays;

import org.json.JSONObject;

final class WebViewViewEventReporter extends WebViewViewListener {
    /**
     * cursor and phase are static, so every instance and every thread shares them; each assignment
     * reduces its value modulo 128, so after any update it lies in 0..127.
     */
    private static int cursor;
    private static int phase = 1;
    /**
     * intKey, longKey and charKey are XORed into every char decode produces, so changing any of
     * them changes every event name built here.
     */
    private static int intKey;
    private static char charKey = '\u3ade';
    private static long longKey;
    /**
     * The context each report is sent to, passed as the first argument of CallContext.notifyEvent.
     */
    private CallContext owner;
    /**
     * Forwarded unchanged as the third argument of every notifyEvent call.
     */
    private boolean flag;

    public WebViewViewEventReporter(CallContext owner, boolean flag) {
        super();
        this.owner = owner;
        this.flag = flag;
    }

    @Override
    public final void handleAdImpression(JSONObject config, Object target, Object host) {
        // Trace from phase 1 and cursor 0: this line sets cursor to (1+77)%128 = 78.
        // onAdImpression then sets phase to (78+91)%128 = 41, and dispatch sets it to (78+15)%128
        // = 93. On return, the next line leaves cursor at (93+63)%128 = 28.
        cursor = (phase + 77) % 128;
        // A ClassCastException here stops the report if the target is not a WebView or the host
        // not a View.
        onAdImpression(config, (WebView) target, (View) host);
        cursor = (phase + 63) % 128;
    }

    @Override
    public final void handleAdOpened(JSONObject config, Object target, Object host) {
        int step = phase + 83;
        cursor = step % 128;
        int parity = step % 2;
        onAdOpened(config, (WebView) target, (View) host);
        if (parity != 0) {
            throw null;
        }
        cursor = (phase + 73) % 128;
    }

    @Override
    public final void handleAdClicked(JSONObject config, Object target, Object host) {
        int step = cursor + 35;
        phase = step % 128;
        int parity = step % 2;
        onAdClicked(config, (WebView) target, (View) host);
        if (parity == 0) {
            int fault = 17 / 0;
        }
        int next = cursor + 93;
        phase = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
    }

    @Override
    public final void handleAdLoaded(JSONObject config, Object target, Object host) {
        phase = (cursor + 63) % 128;
        onAdLoaded(config, (WebView) target, (View) host);
        int step = cursor + 71;
        phase = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
    }

    @Override
    public final void handleAdClosed(JSONObject config, Object target, Object host) {
        int step = phase + 109;
        cursor = step % 128;
        int parity = step % 2;
        onAdClosed(config, (WebView) target, (View) host);
        if (parity != 0) {
            int fault = 15 / 0;
        }
    }

    @Override
    public final void handleAdLoadFailed(JSONObject config, Object target, Object extra, Object host) {
        int step = phase + 77;
        cursor = step % 128;
        int parity = step % 2;
        onAdLoadFailed(config, (WebView) target, extra, (View) host);
        if (parity != 0) {
            throw null;
        }
        cursor = (phase + 109) % 128;
    }

    @Override
    public final void onAdClicked(JSONObject config, WebView webView, View view) {
        int step = phase + 33;
        cursor = step % 128;
        if (step % 2 != 0) {
            // Both branches differ only in the mask and offset given to decode. No extra payload
            // applies to a click, so null fills the extra slot of the report.
            dispatch(decode("", (char) View.MeasureSpec.getSize(1),
                    "",
                    -1625755729 / android.os.Process.getGidForName(""), "\0\0\0\0").intern(), config, webView, null, view);
        } else {
            dispatch(decode("", (char) View.MeasureSpec.getSize(0),
                    "",
                    android.os.Process.getGidForName("") - 1625755729, "\0\0\0\0").intern(), config, webView, null, view);
        }
        cursor = (phase + 61) % 128;
    }

    @Override
    public final void handleAdRewarded(JSONObject config, Object target, Object extra, Object host) {
        int step = phase + 111;
        cursor = step % 128;
        int parity = step % 2;
        onAdRewarded(config, (WebView) target, extra, (View) host);
        if (parity != 0) {
            int fault = 16 / 0;
        }
    }

    @Override
    public final void onAdLoaded(JSONObject config, WebView webView, View view) {
        cursor = (phase + 21) % 128;
        float minVolume = AudioTrack.getMinVolume();
        // The mask is a constant plus the sign (-1, 0 or 1) of AudioTrack.getMinVolume(), worked
        // out anew on each call.
        dispatch(decode("", (char) ((minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 6257),
                "",
                -1 - MotionEvent.axisFromString(""), "\0\0\0\0").intern(), config, webView, null, view);
        cursor = (phase + 53) % 128;
    }

    @Override
    public final void handleAdShowFailed(JSONObject config, Object target, Object extra, Object host) {
        int step = cursor + 99;
        phase = step % 128;
        int parity = step % 2;
        onAdShowFailed(config, (WebView) target, extra, (View) host);
        if (parity == 0) {
            int fault = 27 / 0;
        }
        int next = cursor + 125;
        phase = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
    }

    @Override
    public final void onAdImpression(JSONObject config, WebView webView, View view) {
        phase = (cursor + 91) % 128;
        long elapsedRealtime = SystemClock.elapsedRealtime();
        // intern() returns the pooled instance of the name, so repeated events share one String
        // object rather than each keeping its own copy.
        dispatch(decode("", (char) (1 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1)),
                "",
                -1 - TextUtils.lastIndexOf("", '0'), "\0\0\0\0").intern(), config, webView, null, view);
        cursor = (phase + 41) % 128;
    }

    @Override
    public final void onAdLoadFailed(JSONObject config, WebView webView, Object extra, View view) {
        int step = phase + 13;
        cursor = step % 128;
        if (step % 2 != 0) {
            // Unlike the success events, a failed load passes its extra value on, so the failure
            // detail reaches the report.
            dispatch(decode("", (char) (64221 / TextUtils.indexOf("", '6')),
                    "",
                    599470020 - TextUtils.getOffsetBefore("", 0), "\0\0\0\0").intern(), config, webView, extra, view);
            return;
        }
        dispatch(decode("", (char) (64221 - TextUtils.indexOf("", '0')),
                "",
                599470020 - TextUtils.getOffsetBefore("", 0), "\0\0\0\0").intern(), config, webView, extra, view);
    }

    @Override
    public final void onAdOpened(JSONObject config, WebView webView, View view) {
        phase = (cursor + 59) % 128;
        char mask = (char) Color.green(0);
        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
        dispatch(decode("", mask, "",
                -1 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1), "\0\0\0\0").intern(),
                config, webView, null, view);
        cursor = (phase + 81) % 128;
    }

    @Override
    public final void onAdRewarded(JSONObject config, WebView webView, Object extra, View view) {
        cursor = (phase + 69) % 128;
        // The rewarded event forwards extra too, placing it third in the argument list sent by
        // dispatch.
        dispatch(decode("", (char) KeyEvent.normalizeMetaState(0),
                "",
                ExpandableListView.getPackedPositionGroup(0L), "\0\0\0\0").intern(), config, webView, extra, view);
        phase = (cursor + 65) % 128;
    }

    @Override
    public final void onAdShowFailed(JSONObject config, WebView webView, Object extra, View view) {
        phase = (cursor + 69) % 128;
        float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        dispatch(decode("", (char) (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1),
                "", AndroidCharacter.getMirror('0') - 821050566,
                "\0\0\0\0").intern(), config, webView, extra, view);
        cursor = (phase + 93) % 128;
    }

    @Override
    public final void onAdClosed(JSONObject config, WebView webView, View view) {
        int step = phase + 7;
        cursor = step % 128;
        if (step % 2 != 0) {
            dispatch(decode("", (char) Color.green(1),
                    "",
                    1361582633 << (ViewConfiguration.getMaximumDrawingCacheSize() >> 64), "\0\0\0\0").intern(), config,
                    webView, null, view);
            return;
        }
        dispatch(decode("", (char) Color.green(0),
                "",
                (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 1361582633, "\0\0\0\0").intern(), config, webView,
                null, view);
    }

    // Reports the event, prefixed with a decoded tag, to the owning context.
    private void dispatch(String name, JSONObject config, WebView webView, Object extra, View view) {
        // The arguments always go to notifyEvent in the order config, webView, extra, view.
        // Arrays.asList allows the null extra used by non-failure events, and the list it returns
        // has a fixed size.
        CallContext.notifyEvent(owner,
                com.bytedance.sdk.openadsdk.api.init.b.o(new StringBuilder(),
                decode("", (char) ((ViewConfiguration.getLongPressTimeout() >> 16) + 9746),
                "",
                ExpandableListView.getPackedPositionGroup(0L) - 108620672, "\0\0\0\0"), name), flag, false,
                Arrays.asList(config, webView, extra, view));
        // After reporting, phase moves on from cursor, so the next event's counters depend on this
        // one.
        int step = cursor + 15;
        phase = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
    }

    // Decodes an obfuscated string.
    private static String decode(String keyText, char mask, String input, int offset, String stateText) {
        // Null texts stay null through these conversions. The key and the state are each read at
        // indexes 0 to 3, so each must hold at least four chars.
        char[] state = (char[]) (stateText != null ? stateText.toCharArray() : stateText);
        char[] data = (char[]) (input != null ? input.toCharArray() : input);
        char[] key = (char[]) (keyText != null ? keyText.toCharArray() : keyText);
        // The loop counter and the last keystream char live in static fields of CharCipherState
        // rather than in locals. Holding its lock for the whole loop keeps two concurrent decodes
        // from advancing each other's index.
        synchronized (CharCipherState.lock) {
            char[] keyCopy = key.clone();
            char[] stateCopy = state.clone();
            // The copies keep the caller's arrays untouched. The mask changes only the first key
            // char and the offset only the third state char, so each call site seeds its own
            // keystream.
            keyCopy[0] = (char) (mask ^ keyCopy[0]);
            stateCopy[2] += (char) offset;
            int length = data.length;
            char[] result = new char[length];
            CharCipherState.index = 0;
            while (true) {
                int position = CharCipherState.index;
                if (position >= length) {
                    return new String(result);
                }
                // Key and state act as four rotating slots. Output char n reads key slot n%4 and
                // state slot (n+2)%4, then overwrites slot (n+3)%4 of both, so later chars depend
                // on earlier ones.
                int sourceSlot = (position + 2) % 4;
                int targetSlot = (position + 3) % 4;
                int product = keyCopy[position % 4] * 32718;
                char carry = stateCopy[sourceSlot];
                // Example: key char 3 and state char 5 give 3*32718 + 5 = 98159, and 98159 % 65535
                // = 32624 becomes the keystream char. The state slot takes the quotient, 98159 /
                // 65535 = 1, as the carry.
                char mixed = (char) ((product + carry) % 65535);
                CharCipherState.current = mixed;
                stateCopy[targetSlot] = (char) ((keyCopy[targetSlot] * 32718 + carry) / 65535);
                keyCopy[targetSlot] = mixed;
                int current = CharCipherState.index;
                // Each input char is XORed with the keystream char and the three static keys, so
                // running the same routine on its own output restores the input.
                result[current] = (char) (mixed ^ data[current] ^ longKey ^ intKey ^ charKey);
                CharCipherState.index = current + 1;
            }
        }
    }
}
