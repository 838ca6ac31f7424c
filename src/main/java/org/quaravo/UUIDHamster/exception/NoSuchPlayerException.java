/*
 * A checked exception that carries the looked-up name or UUID as its message, which getPlayer
 * returns.
 */
package org.quaravo.UUIDHamster.exception;

public class NoSuchPlayerException extends Exception {

	private static final long serialVersionUID = 2264127713460478311L;

	/**
	 * The API knows no profile for this name or UUID.
	 */
	public NoSuchPlayerException(String player) {
		super(player);
	}

	public String getPlayer() {
		return getMessage();
	}
}
