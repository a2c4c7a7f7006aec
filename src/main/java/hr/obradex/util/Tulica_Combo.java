/*
 * Offers a free-text street field that mirrors the caller's field and suggests streets that are
 * already stored. Each new value of the caller's field is pushed, trimmed, into the inner field
 * w_naziv. Pressing F9 in w_naziv runs dlg_part, which lists the distinct streets in tobjekt for
 * the company and for the store unit given at construction that contain the typed text. The chosen
 * street is written into the caller's field and then flows back into w_naziv, while text typed
 * without F9 stays only in w_naziv.
 */
package hr.obradex.util;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.ParseException;
import java.util.Vector;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

/**
 * Tulica_Combo: Ulica objekta kao slobodan tekst. Vrijednost zadanog polja prikazuje se u polju panela;
 * F9 nudi ulice vec upisane u tobjekt koji sadrze upisani tekst i odabrani upisuje u zadano polje.
 * Pozivatelj cita upisani tekst s getText().
 */
public class Tulica_Combo extends JPanel {

	String w_prghelp = "Tulica_Combo";
	String helpDirectory = "";
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";
	Connection con;
	int wbrojac = 0;
	/**
	 * Store unit code kept for dlg_part, where it filters on column oj.
	 */
	String trgovina;

	JLabel poruka;

	JFormattedTextField w_naziv;

	public Tulica_Combo(final JFormattedTextField polje, final String poduzece, final String trgovina) {

		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		this.trgovina = trgovina;

		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

		con = IniXml.getConnection();

		setLayout(new BorderLayout());

		w_naziv = new JFormattedTextField();
		// The initial String value makes getText and empty see "" before anything is entered.
		w_naziv.setValue(new String(""));

		polje.addPropertyChangeListener("value", new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent e) {
				Object tf = e.getSource();
				try {
					((JFormattedTextField) tf).commitEdit();
				}
				catch (ParseException e2) {}
				try {
					Object tv = ((JFormattedTextField) tf).getValue();
					// A null value is shown as an empty field instead of failing.
					w_naziv.setValue(tv == null ? "" : tv.toString().trim());
				}
				catch (Exception e2) {}
			}
		});

		w_naziv.setToolTipText(Fun.Convert("Ukucaj dio naziva i pritisni F9"));
		w_naziv.setColumns(30);
		w_naziv.addKeyListener(new KeyListener() {

			public void keyTyped(KeyEvent arg0) {
			}

			public void keyPressed(KeyEvent e) {
				if (w_naziv.isEditable() && (!isNavigationKey(e.getKeyCode())) && isTypeAheadKey(e)) {
					if (e.getKeyCode() == KeyEvent.VK_F9) {
						String naziv = dlg_part(poduzece, w_naziv);
						if (naziv != null) {
							// The street goes into the caller's field as text, and that field's
							// value listener then copies it back into w_naziv.
							polje.setValue(naziv);
						}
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

		w_naziv.setBackground(new Color(255, 255, 204));
		new LazyClose(w_naziv, con).start();

		try {
			add(w_naziv, BorderLayout.CENTER);
		} catch (Exception e) { System.out.println(e.getMessage()); }
	}

	/**
	 * Returns the chosen street, or null when the choice is blank or the query fails. The search
	 * is case-insensitive on the trimmed typed text, so an empty text matches every street, while
	 * rows whose street is null never satisfy like.
	 */
	private String dlg_part(String poduzece, JFormattedTextField trazi) {
		String[] lista = {};
		Vector popak = new Vector();
		String selection = null;
		try {
			con = IniXml.getConnection();
			String sql =
				"select distinct trim(ulica) as naziv " +
				" from tobjekt" +
				" where poduzece = ?" +
				" and oj = ?" +
				"   and upper(ulica) like ?" +
				" order by 1";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Fun.Str2Int(poduzece));
			stmt_read.setInt(2, Fun.Str2Int(trgovina));
			stmt_read.setString(3, "%" + trazi.getText().toUpperCase().trim() + "%");
			ResultSet rs = stmt_read.executeQuery();
			while (rs.next()) {
				popak.add(Fun.myGetString(rs, "naziv").trim());
			}
			stmt_read.close();
			rs.close();
			lista = (String[]) popak.toArray(lista);

			ListDialog.initialize(trazi, lista, "Odaberi ulicu", "Popis ulice za dani uvjet:", 540);
			selection = ListDialog.showDialog(trazi, (lista.length > 0 ? lista[0] : ""));
			// A blank choice becomes null so the caller does not overwrite its field with an empty
			// street.
			if (selection != null && selection.trim().length() == 0) {
				selection = null;
			}
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return selection;
	}

	public String getText() {
		return w_naziv.getText();
	}

	/**
	 * True when the shown text is empty or holds only spaces.
	 */
	public boolean empty() {
		return w_naziv.getText().trim().length() == 0;
	}

	protected void finalize() {
	}

	public void requestFocus() {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				w_naziv.requestFocus();
			}
		});
	}
}
