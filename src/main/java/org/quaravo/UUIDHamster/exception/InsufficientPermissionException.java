/*
 * Checked exception that only passes a caller-supplied message to its Exception superclass.
 */
package org.quaravo.UUIDHamster.exception;

public class InsufficientPermissionException extends Exception {

	private static final long serialVersionUID = 8925117041883725264L;

	public InsufficientPermissionException(String string) {
		super(string);
	}
}
