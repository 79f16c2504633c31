/*
 * Small stateless helpers for the package. They turn integer codes into names for cache sources,
 * stages, change types and visibilities, and run a guarded task so that no exception escapes. They
 * also detach a view or change its visibility by a mapped mode, combine bits and hashes, and join
 * prefixes, values and suffixes into strings. The codes returned by mapVisibility and
 * getEffectState use the same numbering as visibilityName, so the two can be read back through it.
 */
package app.fragment

import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.sdk.component.adexpress.dynamic.rh.ktt
import core.ListenerWrapper
import core.Payload
import dispatch.Dispatcher
import states.PhaseMapper
import java.util.HashMap
import java.util.Locale
import tasks.LogHelper
import tasks.Task
import work.GuardedTask

fun ktt.equalsConfigName(name: String?): Boolean {
    return TextUtils.equals(ly().gfp(), name)
}

/**
 * Unknown codes, including 0 and negatives, give the literal text "null" and not a null reference.
 * The three lookups below do the same.
 */
val Int.cacheSourceName: String
    get() = when (this) {
        1 -> "LOCAL"
        2 -> "REMOTE"
        3 -> "DATA_DISK_CACHE"
        4 -> "RESOURCE_DISK_CACHE"
        5 -> "MEMORY_CACHE"
        else -> "null"
    }

val Int.stageName: String
    get() = when (this) {
        1 -> "INITIALIZE"
        2 -> "RESOURCE_CACHE"
        3 -> "DATA_CACHE"
        4 -> "SOURCE"
        5 -> "ENCODE"
        6 -> "FINISHED"
        else -> "null"
    }

val Int.changeTypeName: String
    get() = when (this) {
        1 -> "NONE"
        2 -> "ADDING"
        3 -> "REMOVING"
        else -> "null"
    }

val Int.visibilityName: String
    get() = when (this) {
        1 -> "REMOVED"
        2 -> "VISIBLE"
        3 -> "GONE"
        4 -> "INVISIBLE"
        else -> "null"
    }

/**
 * Any Throwable from run goes to onError, and anything onError throws is dropped, so the caller
 * never sees an exception. onError is not called when run succeeds.
 */
fun runSafely(task: GuardedTask) {
    try {
        task.run()
    } catch (t: Throwable) {
        try {
            task.onError(t)
        } catch (ignored: Throwable) {
            // ignore
        }
    }
}

fun Dispatcher.dispatchTask(task: Task, priority: Int) {
    schedule(task, priority, 0)
}

fun applyVisibility(mode: Int, view: View) {
    // The mode is first mapped through PhaseMapper.ordinal, and results outside 0..3 leave the
    // view untouched. Each branch logs only when the fragment manager's verbose logging is on.
    when (PhaseMapper.ordinal(mode)) {
        0 -> {
            // A view with no parent is left as it is, since there is nothing to remove it from.
            val parent = view.parent as ViewGroup? ?: return
            if (FragmentManager.isLoggingEnabled(Log.VERBOSE)) Log.v(
                "FragmentManager",
                "SpecialEffectsController: Removing view $view from container $parent"
            )
            parent.removeView(view)
        }

        1 -> {
            if (FragmentManager.isLoggingEnabled(Log.VERBOSE)) Log.v(
                "FragmentManager",
                "SpecialEffectsController: Setting view $view to VISIBLE"
            )
            view.visibility = View.VISIBLE
        }

        2 -> {
            if (FragmentManager.isLoggingEnabled(Log.VERBOSE)) Log.v(
                "FragmentManager",
                "SpecialEffectsController: Setting view $view to GONE"
            )
            view.visibility = View.GONE
        }

        3 -> {
            if (FragmentManager.isLoggingEnabled(Log.VERBOSE)) Log.v(
                "FragmentManager",
                "SpecialEffectsController: Setting view $view to INVISIBLE"
            )
            view.visibility = View.INVISIBLE
        }
    }
}

// Maps a View visibility constant to its state code.
fun Int.mapVisibility(): Int = when (this) {
    // These codes match visibilityName, so VISIBLE maps to 2 and reads back as "VISIBLE". Any
    // other value, such as a combined flag, throws.
    View.VISIBLE -> 2
    View.INVISIBLE -> 4
    View.GONE -> 3
    else -> throw IllegalArgumentException(
        com.bytedance.sdk.openadsdk.api.init.b.m(this, "Unknown visibility ")
    )
}

// A fully transparent but visible view counts as invisible.
fun View.getEffectState(): Int = if (alpha == 0f && visibility == View.VISIBLE) 4
else visibility.mapVisibility()

/**
 * Bit 0x80 is set whatever the inputs are. For example, a=1, b=2, c=0, e=0 gives 0x83.
 */
fun combineFlags(a: Int, b: Int, c: Int, e: Int): Int {
    return a or b or c or 0x80 or e
}

val Int.isEndState: Boolean
    get() = when (this) {
        // Codes 1 to 3 are not end states and 4 and 5 are. Any other code throws
        // NullPointerException instead of returning false.
        1, 2, 3 -> false
        4 -> true
        5 -> true
        else -> throw NullPointerException()
    }

/**
 * Only the low three bits count. 12 (binary 1100) gives 4 and is true, while 11 gives 3 and is
 * true only when allowThree is set.
 */
fun Int.isContainerOp(allowThree: Boolean): Boolean =
    and(7).let { it == 4 || allowThree && it == 3 }

/**
 * Int arithmetic wraps on overflow, so the result can be negative. A name hashing to 10 with
 * offset 2 and factor 3 gives (10 + 2) * 3 = 36.
 */
fun combineHash(offset: Int, factor: Int, name: String): Int {
    return (name.hashCode() + offset) * factor
}

/**
 * Produces prefix, first, separator and second in that order, so (3, 7, "k", ":") gives "k3:7". A
 * null separator is appended as the text "null".
 */
fun buildKey(first: Int, second: Int, prefix: String, separator: String?): String {
    return StringBuilder(prefix).append(first).append(separator).append(second).toString()
}

fun concatIntStr(code: Int, prefix: String, suffix: String?): String {
    return StringBuilder(prefix).append(code).append(suffix).toString()
}

/**
 * Mutates the caller's builder and returns its whole contents, not just the appended label.
 */
fun RecyclerView.appendExceptionLabel(sb: StringBuilder): String {
    sb.append(exceptionLabel())
    return sb.toString()
}

fun concatFragment(prefix: String, fragment: Fragment?, suffix: String?): String {
    return StringBuilder(prefix).append(fragment).append(suffix).toString()
}

fun concat4(a: String, b: String?, c: String?, d: String?): String {
    return StringBuilder(a).append(b).append(c).append(d).toString()
}

fun concat5(a: String, b: String?, c: String?, d: String?, e: String?): String {
    return StringBuilder(a).append(b).append(c).append(d).append(e).toString()
}

/**
 * Like the two helpers after it, this appends to the given builder in place and returns everything
 * the builder now holds.
 */
fun appendIntChar(sb: StringBuilder, value: Int, suffix: Char): String {
    sb.append(value)
    sb.append(suffix)
    return sb.toString()
}

fun appendStringChar(sb: StringBuilder, value: String?, suffix: Char): String {
    sb.append(value)
    sb.append(suffix)
    return sb.toString()
}

fun appendTwo(sb: StringBuilder, value: String?, suffix: String?): String {
    sb.append(value)
    sb.append(suffix)
    return sb.toString()
}

fun toLowerLocale(
    locale: Locale?,
    localeName: String?,
    value: String,
    targetLocale: Locale,
    resultName: String?
): String {
    // Only value and targetLocale decide the result, and lowercasing follows targetLocale's rules.
    // Under a Turkish locale, "TITLE" yields "tıtle" with a dotless i.
    return value.lowercase(targetLocale)
}

fun buildMixed(first: Int, prefix: String, middle: String?, second: Int, suffix: String?): StringBuilder {
    return StringBuilder(prefix).append(first).append(middle).append(second).append(suffix)
}

fun concatThree(a: String, b: String?, c: String?): StringBuilder {
    return StringBuilder(a).append(b).append(c)
}

/**
 * Returns a new mutable map with one entry. A null name is stored as a null key.
 */
fun singletonMap(name: String?, value: String?): HashMap<String?, String?> {
    return HashMap<String?, String?>().apply { put(name, value) }
}

fun logMessage(value: Int, prefix: String, tag: String?) {
    LogHelper.log(tag, StringBuilder(prefix).append(value).toString())
}

/**
 * Both values are boxed as Int. If key and key2 are equal, second replaces first.
 */
fun putTwoInts(first: Int, map: HashMap<String?, Any?>, key: String?, second: Int, key2: String?) {
    map.put(key, first)
    map.put(key2, second)
}

fun logConcat(prefix: String, value: String?, tag: String?) {
    LogHelper.log(tag, StringBuilder(prefix).append(value).toString())
}

/**
 * Registers a new ListenerWrapper around the payload, not the payload itself.
 */
fun dispatchWrapped(payload: Payload, dispatcher: Dispatcher) {
    dispatcher.register(ListenerWrapper(payload))
}
