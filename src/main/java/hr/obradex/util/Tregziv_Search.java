/*
 * Searches the tregziv animal register of one company and hands the chosen record to the caller.
 * F9 in the search field runs dlg_part, which matches the typed text against owner, animal name,
 * markica and OIB, shows the matches in ListDialog, and returns the chosen row as a map of its
 * columns. The key listener then writes that row's sha1sum into the caller's hash field and fires
 * a "fetch" property change that carries the map.
 */
package hr.obradex.util;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

/**
 * Tregziv_Search: pretrazivanje registra zivotinja (tregziv). Upisani tekst trazi se u vlasniku,
 * imenu zivotinje, markici (cipu) i OIB-u; F9 nudi nadjene zapise. Odabrani zapis upisuje svoj
 * sha1sum u zadano polje i javlja se slusacima kao promjena "fetch" s HashMap-om stupaca zapisa
 * (uz "cip" = markica).
 */
public class Tregziv_Search extends JPanel {

	String w_prghelp = "Tregziv_Search";
	/**
	 * Read from IniXml.opcije in the constructor, with "N/A" given as the default for each key.
	 */
	String helpDirectory = "";
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";
	/**
	 * Fetched again inside dlg_part, so each search uses the connection current at that moment.
	 */
	Connection con;
	int wbrojac = 0;

	JLabel poruka;

	/**
	 * Plain text field with no mask; its trimmed, upper-cased text becomes the LIKE pattern.
	 */
	JFormattedTextField w_trazi;

	public Tregziv_Search(final JFormattedTextField hash, final String poduzece) {

		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

		con = IniXml.getConnection();

		setLayout(new BorderLayout());

		w_trazi = new JFormattedTextField();
		w_trazi.setValue(new String(""));
		w_trazi.setToolTipText(Fun.Convert("Ukucaj dio imena vlasnika ili zivotinje i pritisni F9"));
		w_trazi.setColumns(40);
		w_trazi.addKeyListener(new KeyListener() {

			public void keyTyped(KeyEvent arg0) {
			}

			public void keyPressed(KeyEvent e) {
				// Only an unmodified F9 in an editable field starts a search.
				if (w_trazi.isEditable() && (!isNavigationKey(e.getKeyCode())) && isTypeAheadKey(e)) {
					if (e.getKeyCode() == KeyEvent.VK_F9) {
						HashMap rec = dlg_part(poduzece, w_trazi);
						if (rec != null) {
							// hash is set before the event fires, so "fetch" listeners already see
							// the new sha1sum; because the old value is null, the event fires on
							// each selection, and the map is read with getNewValue.
							hash.setValue(rec.get("sha1sum"));
							firePropertyChange("fetch", null, rec);
						}
						// Consumed whether or not anything was chosen.
						e.consume();
					}
				}
			}

			public void keyReleased(KeyEvent e) {
			}

			boolean isTypeAheadKey(KeyEvent e) {
				return !(e.isAltDown() || e.isControlDown() || e.isMetaDown());
			}

			protected boolean isNavigationKey(int keyCode) {
				return (keyCode == KeyEvent.VK_UP) || (keyCode == KeyEvent.VK_DOWN)
						|| (keyCode == KeyStroke.getKeyStroke("KP_UP").getKeyCode())
						|| (keyCode == KeyStroke.getKeyStroke("KP_DOWN").getKeyCode());
			}
		});

		w_trazi.setBackground(new Color(255, 255, 204));
		new LazyClose(w_trazi, con).start();

		try {
			add(w_trazi, BorderLayout.CENTER);
		} catch (Exception e) { System.out.println(e.getMessage()); }
	}

	/**
	 * Zapisi registra koji sadrze upisani tekst; vraca stupce odabranog zapisa ili null.
	 */
	private HashMap dlg_part(String poduzece, JFormattedTextField trazi) {
		String[] lista = {};
		Vector popak = new Vector();
		// One map per listed row, kept in the same order as popak, so a list row number indexes
		// straight into it.
		Vector zapisi = new Vector();
		HashMap selection = null;
		try {
			con = IniXml.getConnection();
			String sql =
				"select * " +
				" from tregziv" +
				" where poduzece = ?" +
				"   and (upper(coalesce(vlasnik,'')) like ?" +
				"    or upper(coalesce(ime_zivotinje,'')) like ?" +
				"    or upper(coalesce(markica,'')) like ?" +
				"    or coalesce(oib,'') like ?)" +
				" order by vlasnik, ime_zivotinje";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			// A single pattern serves all four conditions; oib is compared without upper, so only
			// the other three ignore case, and blank input gives "%%", which lists the whole
			// register of the company.
			String uzorak = "%" + trazi.getText().toUpperCase().trim() + "%";
			stmt_read.setInt(1, Fun.Str2Int(poduzece));
			stmt_read.setString(2, uzorak);
			stmt_read.setString(3, uzorak);
			stmt_read.setString(4, uzorak);
			stmt_read.setString(5, uzorak);
			ResultSet rs = stmt_read.executeQuery();
			ResultSetMetaData md = rs.getMetaData();
			while (rs.next()) {
				HashMap rec = new HashMap();
				for (int i = 1; i <= md.getColumnCount(); i++) {
					Object o = rs.getObject(i);
					// Keys are column names in lower case and string values are trimmed, so
					// callers read e.g. rec.get("vlasnik") whatever case the driver reports.
					rec.put(md.getColumnName(i).toLowerCase(), (o instanceof String) ? ((String) o).trim() : o);
				}
				// Adds the trimmed markica a second time under the key "cip".
				rec.put("cip", Fun.myGetString(rs, "markica").trim());
				zapisi.add(rec);
				// Each row gives its 1-based number in the first five characters, markica padded
				// or cut to 16, then name, species and breed cut to 40, then the full owner name.
				String srow = RFormat.RFormat(zapisi.size(), 0, 5) + " "
						+ (Fun.myGetString(rs, "markica").trim() + RFormat.Repeat(" ", 16)).substring(0, 16) + " "
						+ (Fun.myGetString(rs, "ime_zivotinje").trim() + " " + Fun.myGetString(rs, "vrsta_zivotinje").trim() + " "
								+ Fun.myGetString(rs, "pasmina").trim() + RFormat.Repeat(" ", 40)).substring(0, 40) + " "
						+ Fun.myGetString(rs, "vlasnik").trim();
				popak.add(srow);
			}
			stmt_read.close();
			rs.close();
			lista = (String[]) popak.toArray(lista);

			ListDialog.initialize(trazi, lista, "Odaberi životinju", "Popis životinja za dani uvjet:", 640);
			// Preselects the first row when the list has any rows.
			String selectedName = ListDialog.showDialog(trazi, (lista.length > 0 ? lista[0] : ""));
			try {
				// Reads the row number back from the first five characters and subtracts one, so
				// the third row gives 3 and zapisi.get(2); a null or unparsable return is
				// swallowed and null is returned.
				selection = (HashMap) zapisi.get(Integer.parseInt(selectedName.substring(0, 5).trim()) - 1);
			}
			catch (Exception e) {}
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return selection;
	}

	public String getText() {
		return w_trazi.getText();
	}

	/**
	 * Only replaces the search text; the list opens on F9, not here.
	 */
	public void setText(String t) {
		w_trazi.setText(t);
	}

	protected void finalize() {
	}

	/**
	 * Focus goes to the search field after pending events on the event thread, not to the panel.
	 */
	public void requestFocus() {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				w_trazi.requestFocus();
			}
		});
	}
}
