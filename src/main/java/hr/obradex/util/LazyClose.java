package hr.obradex.util;

import java.awt.Component;
import java.awt.Window;
import java.sql.Connection;

import javax.swing.SwingUtilities;

/**
 * Closes the connection of a lookup field once the window that holds the field has been
 * disposed, unless it is the one IniXml.getConnection shares with every screen. The thread waits
 * until the field is on screen, remembers its window and closes the connection after that window
 * is gone. It is a daemon thread, so a field that is never shown keeps no program alive.
 */
public class LazyClose extends Thread {

	private static final long WAIT = 1000;

	private final Component field;
	private final Connection con;

	public LazyClose(Component field, Connection con) {
		super("LazyClose");
		this.field = field;
		this.con = con;
		setDaemon(true);
	}

	@Override
	public void run() {
		// An interrupt ends the thread quietly and leaves the connection open.
		try {
			Window window = null;
			// Polls every WAIT ms until the field is in a displayable window.
			while (window == null) {
				if (field.isDisplayable()) {
					window = SwingUtilities.getWindowAncestor(field);
				}
				if (window == null) {
					sleep(WAIT);
				}
			}
			// Only dispose makes the window undisplayable; a hidden window that is not disposed
			// keeps the connection open.
			while (window.isDisplayable()) {
				sleep(WAIT);
			}
			// the connection IniXml.getConnection shares stays open: the other screens hold it
			if (con != null && !con.isClosed() && con != IniXml.getConnection()) {
				con.close();
			}
		}
		catch (InterruptedException e) {
		}
		catch (Exception e) {
			System.out.println(e.getMessage());
		}
	}
}
