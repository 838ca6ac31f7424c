/*
 * Unchecked IllegalArgumentException subtype with no message, so callers need not declare it.
 */
package org.quaravo.UUIDHamster.exception;

public class RateLimitException extends IllegalArgumentException {

	private static final long serialVersionUID = -7912842217265556752L;

}
