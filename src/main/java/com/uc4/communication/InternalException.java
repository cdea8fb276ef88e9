package com.uc4.communication;

/**
 * An error inside the client library that the caller cannot mend, e.g. a received document that
 * cannot be parsed. Unchecked, so callers are not forced to catch it.
 */
public class InternalException extends RuntimeException {
	/**
	 * Fixed at 1 so serialized forms stay compatible while the fields do not change.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The cause is left unset, so it can still be given with {@link #initCause(Throwable)}.
	 * @param message the error message
	 */
	public InternalException(String message) {
		super(message);
	}

	/**
	 * @param cause the error that happened
	 */
	public InternalException(Throwable cause) {
		super(cause);
	}
}
