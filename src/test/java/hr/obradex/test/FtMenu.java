package hr.obradex.test;

import static hr.obradex.mpvp.maticni.MenuFD.ARGS;
import static hr.obradex.mpvp.maticni.MenuFD.await;
import static hr.obradex.mpvp.maticni.MenuFD.choose;
import static hr.obradex.mpvp.maticni.MenuFD.edt;
import static hr.obradex.mpvp.maticni.MenuFD.find;

import hr.obradex.util.IniXml;

import java.awt.Container;

import javax.swing.JTable;

/**
 * Test support for the fitness job tests: Mat_menuFT as GlavniMenuFT joins it, with the seeded
 * session, and the row of a list window picked by its key.
 */
public final class FtMenu {

	private FtMenu() {
	}

	/** Sets GlavniMenuFT's session, builds the fitness menu and fires the item with this label. */
	public static void start(String label) throws Exception {
		// The options are loaded first, so the acrobatpath value set next overrides the loaded
		// one.
		IniXml.IniXml();
		IniXml.opcije.setProperty("acrobatpath", "true");
		// GlavniMenuFT's session statics must be in place before Mat_menuFT is built below.
		GlavniMenuFT.w_poduzece = ARGS[0];
		GlavniMenuFT.w_nivo = ARGS[1];
		GlavniMenuFT.w_skladiste = ARGS[2];
		GlavniMenuFT.w_trgovina = ARGS[3];
		GlavniMenuFT.w_godina = ARGS[4];
		GlavniMenuFT.w_status = ARGS[5];
		GlavniMenuFT.w_operater = ARGS[6];
		edt(() -> choose(new Mat_menuFT(ARGS, null).createMenuBar(ARGS), label));
	}

	/** Selects the row of the window's table whose first column is key. */
	public static void select(Container w, Object key) throws Exception {
		// await only polls for the table; once it exists, the table is looked up again to be used.
		await(() -> find(w, JTable.class, t -> true) != null, "the list of " + w.getClass().getSimpleName());
		JTable jt = find(w, JTable.class, t -> true);
		edt(() -> {
			for (int i = 0; i < jt.getRowCount(); i++)
				if (String.valueOf(key).equals(String.valueOf(jt.getValueAt(i, 0)).trim())) {
					jt.setRowSelectionInterval(i, i);
					return;
				}
			// Reached only when no row's first column equals the key.
			throw new AssertionError("no row " + key);
		});
	}
}
