package hr.obradex.util;

import java.util.logging.Logger;

import javax.swing.JFrame;

/**
 * Base class of the screens. Screens are opened from the menus in the same JVM, so closing one
 * only disposes it; a main menu that has to end the program sets EXIT_ON_CLOSE itself.
 */
public class MyJFrame extends JFrame {

	private static final long serialVersionUID = 1L;

	protected static Logger logger = Logger.getLogger("hr.obradex.util.MyJFrame");

	/** The screen itself, for dialogs and listeners that need the owning frame. */
	public JFrame frame;

	public MyJFrame() {
		super();
		// frame is this same screen, so inner classes of subclasses can reach it without
		// qualifying this.
		frame = this;
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
	}
}
