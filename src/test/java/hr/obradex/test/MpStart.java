package hr.obradex.test;

import static hr.obradex.mpvp.maticni.MenuFD.edt;

import hr.obradex.mpvp.maticni.MenuFD;
import hr.obradex.util.IniXml;

import java.awt.FileDialog;
import java.awt.Window;
import java.io.File;

/**
 * Test support for the retail programs that start from their own main (issue 23): the main runs
 * on the event thread with the session arguments, as GlavniMenuFF starts a program, and a
 * report's viewer command does nothing (acrobatpath "true", as the menu tests set it).
 */
public final class MpStart {

	private MpStart() {
	}

	/** Runs the main, e.g. {@code MpStart.main(() -> Mp26p02.main(MpvpMenu.sesija(96)))}. */
	public static void main(MenuFD.Step main) throws Exception {
		IniXml.IniXml();
		IniXml.opcije.setProperty("acrobatpath", "true");
		edt(main);
	}

	/** Answers the next file dialog (java.awt.FileDialog) with this file, as the user picks it, within 20 s. */
	public static Thread saveAs(File f) {
		Thread t = new Thread(() -> {
			for (int i = 0; i < 400; i++) {
				for (Window w : Window.getWindows()) {
					if (w instanceof FileDialog && w.isShowing()) {
						FileDialog d = (FileDialog) w;
						d.setDirectory(f.getParent() + File.separator);
						d.setFile(f.getName());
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
}
