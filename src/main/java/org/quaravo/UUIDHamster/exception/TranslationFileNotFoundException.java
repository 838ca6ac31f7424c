/*
 * IOException subtype carrying a message, so handlers that catch IOException also catch it.
 */
package org.quaravo.UUIDHamster.exception;

import java.io.IOException;

public class TranslationFileNotFoundException extends IOException {

	private static final long serialVersionUID = 3756571635311032998L;

	public TranslationFileNotFoundException(String string) {
		super(string);
	}

}
