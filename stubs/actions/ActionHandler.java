// Stand-in for an ad SDK's animation action handler (actions.ActionHandler): the fields and the
// actions EventInterceptTask calls; the actions' views are the SDK's, not this app's.
package actions;

import android.util.Log;

import events.EventType;

public class ActionHandler {
	public Object host;
	public Object controller;

	public static void logMissingValue(EventType eventType, int taskType, String what) {
		Log.w("ActionHandler", "Task " + taskType + " of " + eventType + " has no " + what);
	}

	public void logAction(EventType eventType, int taskType, String format, Object... args) {
		Log.d("ActionHandler", "Task " + taskType + " of " + eventType + ": " + String.format(format, args));
	}

	public void show(EventType eventType, int taskType, Object value) {
	}

	public void sendEvent(EventType eventType, int taskType, Object value, Object... params) {
	}

	public void complete(EventType eventType, int taskType) {
	}

	public void click(EventType eventType, int taskType) {
	}

	public void setPosition(EventType eventType, int taskType, Object target, Object... params) {
	}

	public void setBackground(EventType eventType, int taskType, Object target, Object... params) {
	}

	public void setScale(EventType eventType, int taskType, Object target, Object... params) {
	}

	public void setSize(EventType eventType, int taskType, Object target, Object... params) {
	}

	public void setTime(EventType eventType, int taskType, Object target, Object... params) {
	}

	public void setFont(EventType eventType, int taskType, Object target, Object value) {
	}

	public void setTargetValue(EventType eventType, int taskType, Object target, Object value, Object... params) {
	}

	public void endAll(EventType eventType, int taskType, Object value) {
	}
}
