package hr.obradex.util;

import javax.swing.SwingUtilities;

/**
 * Thread checks of the Spin progress beans: the bean's work runs off the event dispatch thread,
 * its events are handled on it.
 */
public class Assert {

	/**
	 * Only static checks, so no instances are made.
	 */
	private Assert() {
	}

	/** Fails unless the caller runs on the event dispatch thread. */
	public static void isEDT() {
		if (!SwingUtilities.isEventDispatchThread()) {
			// An Error rather than an Exception, so the catch (Exception) blocks in the beans do
			// not swallow a thread misuse.
			throw new Error("assertion failed: not on the event dispatch thread");
		}
	}

	/** Fails when the caller runs on the event dispatch thread. */
	public static void isNotEDT() {
		if (SwingUtilities.isEventDispatchThread()) {
			throw new Error("assertion failed: on the event dispatch thread");
		}
	}
}
