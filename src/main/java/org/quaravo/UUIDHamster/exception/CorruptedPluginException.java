/*
 * Checked exception that wraps a ReflectiveOperationException as its cause, so reflection failures
 * surface as one type.
 */
package org.quaravo.UUIDHamster.exception;

public class CorruptedPluginException extends Exception {

	private static final long serialVersionUID = 5017410043519573015L;

	public CorruptedPluginException(ReflectiveOperationException e) {
		super(e);
	}

}
