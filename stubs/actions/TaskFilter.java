// Stand-in for an ad SDK's task filter (actions.TaskFilter): only its settings field.
package actions;

public class TaskFilter {
	public Object settings;
}
