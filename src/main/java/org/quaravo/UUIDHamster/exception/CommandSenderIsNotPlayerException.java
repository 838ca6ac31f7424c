/*
 * Checked exception that only passes a caller-supplied message to its Exception superclass.
 */
package org.quaravo.UUIDHamster.exception;

public class CommandSenderIsNotPlayerException extends Exception {

	private static final long serialVersionUID = 6376447701991073716L;

	public CommandSenderIsNotPlayerException(String string) {
		super(string);
	}
}
