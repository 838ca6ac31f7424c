/*
 * Checked exception with no message or cause; only its type signals the failure.
 */
package org.quaravo.UUIDHamster.exception;

public class CustomConfigurationFileNotFoundException extends Exception {

	private static final long serialVersionUID = 7143550159081144119L;
	
}
