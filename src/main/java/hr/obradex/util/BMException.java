package hr.obradex.util;

/**
 * Exception that carries a message meant for the user; callers catch it and show its message
 * (usually through Fun.ErrDialog).
 */
public class BMException extends Exception {

	private static final long serialVersionUID = 1L;

	public BMException(String message) {
		super(message);
	}

	/** Wraps cause and shows its message (or, when it has none, its description). */
	public BMException(Throwable cause) {
		// The message is never null. A null cause gives "null", and a cause without a message
		// gives its toString().
		super(cause == null || cause.getMessage() == null ? String.valueOf(cause) : cause.getMessage(), cause);
	}
}
