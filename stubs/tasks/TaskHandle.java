// Stand-in for Play services' Task; app.appset.TaskProvider only names the type.
package tasks;

public abstract class TaskHandle {
}
