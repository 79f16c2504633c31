/*
 * Decides whether an animation event should be suppressed and, if it is not, runs the tasks
 * registered for its event type. intercept builds a list with the event type placed before the
 * non-null params and checks the showing state of views in the interceptor's registry. When
 * neither the current view nor the event's own view is showing, it looks up the tasks for the
 * event type in holder.eventTasks and filters them against the allowed targets under the settings
 * lock. Each remaining task is dispatched by the ordinal PhaseMapper gives its type, either to an
 * ActionHandler method or to a coroutine on the AnimationController's scope.
 */
package app.animation.intercept

import actions.ActionHandler
import actions.TaskFilter
import android.content.Context
import android.text.TextUtils
import callbacks.ControllerCallback
import com.bumptech.glide.d
import controller.AnimationController
import controller.RotateMediaTask
import controller.SwapTextsTask
import controller.ToggleTextColorTask
import controller.UpdateTextTask
import core.Parameters
import events.EventTaskParams
import events.EventType
import events.ParsedColor
import interceptor.AdAnimationEventInterceptor
import interceptor.AnimationState
import io.bidmachine.h0
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import links.UrlOpener
import states.PhaseMapper
import settings.SettingsHolder
import java.util.concurrent.ConcurrentHashMap

/**
 * Перехват события анимации и выполнение задач, привязанных к типу события.
 *
 * @property holder Контейнер с перехватчиком, фильтром задач, обработчиком действий и задачами по типам событий.
 * @property params Параметры события.
 * @property eventType Тип события.
 */
internal class EventInterceptTask(
    private val holder: Parameters,
    private val params: Array<Any?>,
    private val eventType: EventType
) {
    /**
     * Проверяет, перехватывается ли событие, и если нет — выполняет подходящие задачи для его типа.
     */
    fun intercept() {
        // перехватчик, содержащий:
        // - хранилище состояний анимаций по ID,
        // - получение ID текущей анимации.
        val container = holder.interceptor as AdAnimationEventInterceptor
        // список параметров с eventType на первом месте под индексом 0, а под индексом 1 — viewId
        val eventParams: MutableList<Any> = params.filterNotNull().toMutableList()
            .also { it.add(0, eventType) }

        // для отфильтрованных элементов их порядки в списке следующие:
        // 0 - тип события,
        // 1 - viewId
        var isValidParams = eventParams.getOrNull(0) is EventType
                && eventParams.getOrNull(1) is Int
                && (eventParams.getOrNull(0) as EventType) in AdAnimationEventInterceptor.interceptedEventTypes
        // Stays false when the shape check fails, so such events are never suppressed. Nulls are
        // dropped before indexing, so a null first param moves the next value into index 1: params
        // [null, 5] yield viewId 5, while ["x", 5] fail because index 1 is "x".
        var shouldIntercept: Boolean = false
        if (isValidParams) {
            // A current view id of -1 becomes null, meaning no current animation, so in that case
            // only the event's own view can cause suppression.
            val mediaStorage = container.registry
            // хранилище состояний анимаций по ID
            val mediaStorageById: Map<Int, AnimationState> =
                mediaStorage.animations as ConcurrentHashMap<Int, AnimationState>
            // ID текущей анимации
            val currentAnimationId: Int? = (container.currentViewId() as Int?)
                .takeUnless { it == -1 }

            // признак, что текущая анимация отображается
            val isAnyAnimationShowing: Boolean = currentAnimationId != null &&
                mediaStorageById[currentAnimationId]?.isShowing?.get() == true
            // признак, что анимация, с которой произошло событие, отображается
            val isEventAnimShowing: Boolean = mediaStorageById[eventParams.getOrNull(1) as Int]
                ?.isShowing?.get() == true

            // перехватываем событие, если отображается текущая анимация
            // или анимация, с которой произошло событие
            shouldIntercept = isAnyAnimationShowing || isEventAnimShowing

            // Logged only on the valid-params path; invalid params skip both the lookup and the
            // log.
            h0.d("AdAnimationEventInterceptor", "Intercept result=$shouldIntercept; eventType=${eventParams.getOrNull(0)}; viewId=${eventParams.getOrNull(1)}", false)
        }

        // A suppressed event returns before any task list is read, so none of its tasks run.
        if (shouldIntercept) {
            // событие перехвачено, задачи для него не выполняются
            return
        }

        eventType.let { eventType ->
            val eventTasks: List<EventTaskParams>? =
                (holder.eventTasks as Map<*, *>)[eventType] as List<EventTaskParams>?
            if (eventTasks.isNullOrEmpty()) {
                // A missing or empty task list for this event type means nothing runs.
                return@let
            }
            // Keeps tasks in their listed order. A task passes if it has no keys or if at least
            // one key, compared as a string, is allowed by the task filter's settings.
            eventTasks.filter { task ->
                val taskFilter = holder.taskFilter as TaskFilter
                // если таргетов в задаче нет, то проверка пройдена
                if (task.keys.isEmpty()) {
                    // Tasks with no targets pass without reading the settings or taking the lock.
                    return@filter true
                }

                // у задачи есть таргеты
                val targets: List<String> = task.keys.map { it.toString() }
                // если хотя бы 1 таргет попадает в разрешенный список — то проверка пройдена и нужно
                // перейти далее
                val settings = taskFilter.settings as SettingsHolder
                // The check runs while holding settings.lock, so it does not interleave with other
                // code synchronized on that lock. One allowed target is enough: keys [1, 2] pass
                // if only "2" is allowed.
                val hasPassedCheck: Boolean = synchronized(settings.lock) {
                    targets.isEmpty() || targets.any { settings.isAllowed(it) }
                }
                hasPassedCheck
            }.forEach { task ->
                val taskType: Int = task.type
                // Actions get a copy of the raw params, with nulls kept and no event type, rather
                // than eventParams. Index 0 here is the first original param, not the event type.
                val actionParams: Array<Any?> = params.copyOf()

                with(holder.actionHandler as ActionHandler) {
                    // The try sits inside each forEach iteration, so a throwing task is caught and
                    // the following tasks still run.
                    try {
                        val taskParams = task
                        // Dispatch goes by the mapped ordinal, not by the raw type value. Ordinals
                        // without a branch fall to else and do nothing.
                        val taskTypeOrdinal: Int = PhaseMapper.ordinal(taskType)
                        val actionHost = host as ActionHandler
                        when (taskTypeOrdinal) {
                            0 -> show(eventType, taskType, taskParams.value)

                            1 -> {
                                // The URL is the task value as a string. If that is null or empty,
                                // the first raw param is used instead, e.g. value null with params
                                // ["u"] gives "u". With no params the value is kept as it is.
                                val actionUrl = actionParams.copyOf().let { tempEventParams ->
                                    taskParams.value?.toString().let { paramValue ->
                                        if (TextUtils.isEmpty(paramValue) && tempEventParams.isNotEmpty()) {
                                            tempEventParams[0]?.toString()
                                        } else {
                                            paramValue
                                        }
                                    }
                                }
                                // Blank strings such as " " count as missing too, so they are
                                // logged rather than opened.
                                if (TextUtils.isEmpty(actionUrl) || actionUrl.isNullOrBlank()) {
                                    // нет ссылки для открытия
                                    ActionHandler.logMissingValue(eventType, taskType, "open url")
                                } else {
                                    logAction(eventType, taskType, "%s", actionUrl)
                                    val controller = actionHost.controller as AnimationController
                                    // The controller's listener is notified before the URL is
                                    // opened.
                                    controller.listener?.onOpenUrl()
                                    UrlOpener.open(actionHost.host as Context, actionUrl, ControllerCallback(controller, 7))
                                }

                            }

                            2 -> sendEvent(eventType, taskType, taskParams.value, *actionParams)
                            3 -> complete(eventType, taskType)
                            4 -> click(eventType, taskType)

                            5 -> setPosition(eventType, taskType, taskParams.target, *actionParams)
                            6 -> setBackground(eventType, taskType, taskParams.target, *actionParams)

                            7 -> {
                                val target = taskParams.target
                                logAction(eventType, taskType, "target - %s", target)
                                val controller = actionHost.controller as AnimationController
                                // задача выполняется в корутине контроллера
                                AnimationController.scopeOf(controller, controller).launch(
                                    controller.environment.dispatchers.dispatcher(),
                                    block = RotateMediaTask(controller, target, null) as suspend CoroutineScope.() -> Unit
                                )
                            }

                            8 -> setScale(eventType, taskType, taskParams.target, *actionParams)

                            9 -> setSize(eventType, taskType, taskParams.target, *actionParams)

                            10 -> setTime(eventType, taskType, taskParams.target, *actionParams)

                            11 -> setFont(eventType, taskType, taskParams.target, taskParams.value)

                            12 -> {
                                // A null value skips this task silently, without the missing-value
                                // log that case 1 and case 16 write.
                                taskParams.value?.toString()?.let {
                                    logAction(eventType, taskType, "target - %s, value - %s", taskParams.target, it)
                                    val controller = actionHost.controller as AnimationController
                                    // Same fire-and-forget launch as the rotate task, passing the
                                    // string value as the new text.
                                    AnimationController.scopeOf(controller, controller).launch(
                                        controller.environment.dispatchers.dispatcher(),
                                        block = UpdateTextTask(controller, taskParams.target, null, it) as suspend CoroutineScope.() -> Unit
                                    )
                                }
                            }

                            13 -> setTargetValue(eventType, taskType, taskParams.target, taskParams.value, *actionParams)

                            14 -> {
                                logAction(eventType, taskType, "target - %s", taskParams.target)
                                val controller = actionHost.controller as AnimationController
                                // Launched on the controller scope like the other coroutine tasks;
                                // only the target is passed, no value.
                                AnimationController.scopeOf(controller, controller).launch(
                                    controller.environment.dispatchers.dispatcher(),
                                    block = ToggleTextColorTask(controller, taskParams.target, null) as suspend CoroutineScope.() -> Unit
                                )
                            }

                            15 -> {
                                logAction(eventType, taskType, "target - %s", taskParams.target)
                                val controller = actionHost.controller as AnimationController
                                // Launched the same way; failures inside the coroutine happen
                                // after the surrounding try has returned, so that catch does not
                                // handle them.
                                AnimationController.scopeOf(controller, controller).launch(
                                    controller.environment.dispatchers.dispatcher(),
                                    block = SwapTextsTask(controller, taskParams.target, null) as suspend CoroutineScope.() -> Unit
                                )
                            }

                            16 -> {
                                val colorHex = taskParams.value?.toString()
                                // A null, empty or blank value is logged as missing and the color
                                // is not changed.
                                if (colorHex.isNullOrBlank()) {
                                    ActionHandler.logMissingValue(eventType, taskType, "value")
                                    // return@with ends only this task's handling; forEach goes on
                                    // to the next task.
                                    return@with
                                }
                                val color: ParsedColor? = d.z(colorHex)
                                // A null result from parsing the string is treated as a missing
                                // value as well, with the same log and early return.
                                if (color == null) {
                                    ActionHandler.logMissingValue(eventType, taskType, "value")
                                    return@with
                                }
                                // The hex string is logged before the listener receives the parsed
                                // color.
                                logAction(eventType, taskType, "%s", colorHex)
                                (actionHost.controller as AnimationController).listener?.onColorChanged(color)
                            }

                            // Receives the task value; the event params are not passed.
                            17 -> endAll(eventType, taskType, taskParams.value)

                            else -> Unit
                        }
                    } catch (t: Throwable) {
                        // Any Throwable from one task, including failed casts of holder members,
                        // is passed here instead of propagating out of intercept.
                        h0.g(t)
                    }
                }
            }
        }
    }
}
