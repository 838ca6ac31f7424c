/*
 * Base type for tasks, each supplying a run method that takes no arguments and returns nothing.
 */
package org.quaravo.UUIDHamster.tasks;

public abstract class AbstractTask {
	public abstract void run();
}
