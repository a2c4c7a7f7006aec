package hr.obradex.test;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import hr.obradex.util.MyJFrame;
import hr.obradex.util.SplashWindow;

/**
 * Small window shown while the program starts; the start-up steps (DBUpgrade ...) report their
 * progress through the static setText.
 */
public class StartInfo extends MyJFrame {

	private static final long serialVersionUID = 1L;

	/**
	 * This is static so that setText works from any start-up step. The last StartInfo built owns
	 * the label; before any is built, the text only goes to the log.
	 */
	private static JLabel status = null;

	String[] args;

	public StartInfo(String[] args) {
		this.args = args;
		setTitle("Blue");
		setUndecorated(true);
		JPanel p = new JPanel(new BorderLayout());
		p.setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 20));
		p.add(new JLabel("Inicijalizacija ...", SwingConstants.CENTER), BorderLayout.NORTH);
		JLabel l = new JLabel(" ", SwingConstants.CENTER);
		l.setPreferredSize(new Dimension(400, 40));
		p.add(l, BorderLayout.CENTER);
		setContentPane(p);
		pack();
		setLocationRelativeTo(null);
		status = l;
	}

	/** Shows the text in the start-up window (and in the log). */
	public static void setText(String text) {
		System.out.println(text);
		if (status != null) {
			status.setText(text);
		}
	}

	/** Runs main(args) of the class className and returns when it ends; a failure is thrown on. */
	public static void invokeMain(String className, String[] args) throws Exception {
		SplashWindow.invokeMain(className, args);
	}
}
