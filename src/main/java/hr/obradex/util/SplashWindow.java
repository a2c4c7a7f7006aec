package hr.obradex.util;

import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JWindow;

/**
 * Start-up picture shown while the program starts, and the call of a start-up step by class
 * name.
 */
public class SplashWindow {

	private static JWindow window = null;

	/** Shows the picture at imageURL in the middle of the screen; a null URL shows nothing. */
	public static void splash(URL imageURL) {
		// Only one window is shown at a time, so a call while one is open does nothing. In a
		// headless runtime no window is made.
		if (imageURL == null || window != null || GraphicsEnvironment.isHeadless()) {
			return;
		}
		window = new JWindow();
		window.getContentPane().add(new JLabel(new ImageIcon(imageURL)));
		window.pack();
		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		// Centred on the screen; e.g. a 1920-wide screen and a 600-wide picture give x = 660.
		window.setLocation((screen.width - window.getWidth()) / 2, (screen.height - window.getHeight()) / 2);
		window.setVisible(true);
	}

	/**
	 * Runs main(args) of the class className in this thread and returns when it ends. A failure
	 * of main is thrown on to the caller.
	 */
	public static void invokeMain(String className, String[] args) throws Exception {
		try {
			// The (Object) cast passes args as main's single parameter instead of spreading it as
			// varargs.
			Class.forName(className).getMethod("main", String[].class).invoke(null, (Object) args);
		} catch (InvocationTargetException e) {
			Throwable t = e.getCause();
			if (t instanceof Exception) {
				throw (Exception) t;
			}
			if (t instanceof Error) {
				throw (Error) t;
			}
			// A cause that is neither an Exception nor an Error leaves the wrapper to be thrown.
			throw e;
		}
	}

	/** Closes the picture shown by splash. */
	public static void disposeSplash() {
		if (window != null) {
			window.dispose();
			window = null;
		}
	}
}
