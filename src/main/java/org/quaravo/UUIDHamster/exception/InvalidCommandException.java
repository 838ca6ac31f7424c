/*
 * Checked exception with only the default constructor, so it carries no message.
 */
package org.quaravo.UUIDHamster.exception;

public class InvalidCommandException extends Exception {

	private static final long serialVersionUID = 5424688034715143589L;
}
