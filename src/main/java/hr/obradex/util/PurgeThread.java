package hr.obradex.util;

/**
 * Background thread started by the main menus: while the program runs it frees unused memory
 * every minute. vege() stops it when the menu closes.
 */
public class PurgeThread extends Thread {

	private volatile boolean radi = true;

	public PurgeThread(String name) {
		super(name);
		// Daemon, so this thread never keeps the program running.
		setDaemon(true);
	}

	public void run() {
		while (radi) {
			try {
				Thread.sleep(60000);
			} catch (InterruptedException e) {
				// vege interrupts the sleep, and continue rechecks radi so the loop ends.
				continue;
			}
			// Rechecked so that a stop during the sleep skips the last gc.
			if (radi) {
				System.gc();
			}
		}
	}

	/** Stops the thread. */
	public void vege() {
		radi = false;
		interrupt();
	}
}
