/*
 * Unchecked IllegalArgumentException subtype carrying a message, so callers are not forced to
 * catch it.
 */
package org.quaravo.UUIDHamster.exception;

public class UUIDHamsterApiException extends IllegalArgumentException {

	private static final long serialVersionUID = -5814219909103893263L;

	public UUIDHamsterApiException(String string) {
		super(string);
	}
}
