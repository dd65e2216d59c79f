/*
 * Single-method contract for anything that hands out a TaskHandle on request.
 */
package app.appset;

import tasks.TaskHandle;

public interface TaskProvider {
    TaskHandle getTask();
}
