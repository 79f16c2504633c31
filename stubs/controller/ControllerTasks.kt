// Stand-ins for an ad SDK's controller view tasks (controller.RotateMediaTask, ToggleTextColorTask,
// SwapTextsTask, UpdateTextTask): suspend functions of a CoroutineScope (at run time the same as
// `suspend CoroutineScope.() -> Unit`, which Kotlin forbids as a supertype) that log what they change.
package controller

import android.util.Log
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class RotateMediaTask(
    controller: AnimationController,
    private val target: Any?,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        Log.d("AnimationController", "rotate media $target")
    }
}

class ToggleTextColorTask(
    controller: AnimationController,
    private val target: Any?,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        Log.d("AnimationController", "toggle text color $target")
    }
}

class SwapTextsTask(
    controller: AnimationController,
    private val target: Any?,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        Log.d("AnimationController", "swap texts $target")
    }
}

class UpdateTextTask(
    controller: AnimationController,
    private val target: Any?,
    completion: Continuation<*>?,
    private val text: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        Log.d("AnimationController", "update text $target to $text")
    }
}
