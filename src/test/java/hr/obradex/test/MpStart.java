/*
 * Starts a retail program's main on the event thread once the options are loaded and the viewer
 * path is set to a command that does nothing. It also answers the file and confirmation dialogs
 * the program opens. saveAs polls on its own daemon thread and must be started before the step
 * that opens the dialog. lozinka blocks the test thread until the confirmation dialog is gone.
 */
package hr.obradex.test;

import static hr.obradex.mpvp.maticni.MenuFD.edt;

import hr.obradex.mpvp.maticni.MenuFD;
import hr.obradex.util.IniXml;

import java.awt.FileDialog;
import java.awt.Window;
import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JTextArea;

/**
 * Test support for the retail programs that start from their own main: the main runs
 * on the event thread with the session arguments, as GlavniMenuFF starts a program, and a
 * report's viewer command does nothing (acrobatpath "true", as the menu tests set it).
 */
public final class MpStart {

	private MpStart() {
	}

	/** Runs the main, e.g. {@code MpStart.main(() -> Mp26p02.main(MpvpMenu.sesija(96)))}. */
	public static void main(MenuFD.Step main) throws Exception {
		// Options are loaded first so the override is set on the loaded options.
		IniXml.IniXml();
		IniXml.opcije.setProperty("acrobatpath", "true");
		edt(main);
	}

	/** Answers the next file dialog (java.awt.FileDialog) with this file, as the user picks it, within 20 s. */
	public static Thread saveAs(File f) {
		Thread t = new Thread(() -> {
			// 400 polls 50 ms apart make the 20 s; after that, or on interrupt, the thread ends
			// without answering.
			for (int i = 0; i < 400; i++) {
				for (Window w : Window.getWindows()) {
					if (w instanceof FileDialog && w.isShowing()) {
						FileDialog d = (FileDialog) w;
						d.setDirectory(f.getParent() + File.separator);
						d.setFile(f.getName());
						// Hiding the dialog ends it with the directory and file just set as the
						// user's choice.
						d.setVisible(false);
						return;
					}
				}
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					return;
				}
			}
		});
		t.setDaemon(true);
		t.start();
		return t;
	}

	/**
	 * Answers FunDialog's confirmation dialog with the code it shows followed by the suffix (the
	 * plain dialog wants the code alone, the secure one the code and 966), presses its OK and
	 * waits until it is gone (the plain dialog's OK only ends it through its owner, which goes
	 * when the OK gets the focus: the dialog is closed then).
	 */
	public static void lozinka(String suffix) throws Exception {
		// A one-slot array so the wait lambda can hand the found dialog back.
		JDialog[] d = new JDialog[1];
		MenuFD.await(() -> {
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing() && MenuFD.find((JDialog) w, JTextArea.class, t -> t.getText().contains("LOZINKA")) != null)
					d[0] = (JDialog) w;
			return d[0] != null;
		}, "confirmation dialog");
		MenuFD.edt(() -> {
			// The code is the digits after "LOZINKA =" in the dialog's text.
			Matcher m = Pattern.compile("LOZINKA =(\\d+)").matcher(MenuFD.find(d[0], JTextArea.class, t -> true).getText());
			m.find();
			JFormattedTextField f = MenuFD.find(d[0], JFormattedTextField.class, t -> true);
			f.setText(m.group(1) + suffix);
			// Committed so the field's value, not only its text, holds the answer.
			f.commitEdit();
		});
		MenuFD.click(MenuFD.button(d[0], "OK"));
		// Gives OK half a second to end the dialog; one still showing is disposed, then the wait
		// confirms it is gone.
		Thread.sleep(500);
		if (d[0].isShowing()) MenuFD.edt(d[0]::dispose);
		MenuFD.await(() -> !d[0].isShowing(), "confirmation dialog closed");
	}
}
