/*
 * Displays the tvrprom name matching the code in a caller's formatted field and offers an F9 name
 * search that writes the chosen code back. A value change on the code field triggers GetNaziv,
 * which fills w_naziv. F9 in w_naziv calls dlg_part, which lists rows whose names contain the
 * typed text; a pick sets the code field, and its listener then reloads the name. Every query is
 * limited to the company number parsed from poduzece.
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
import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.Vector;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

/**
 * Tvrprom_Combo: naziv iz tablice tvrprom; F9 nudi popis i odabranu sifru upisuje u zadano polje.
 */
public class Tvrprom_Combo extends JPanel {

	String w_prghelp = "Tvrprom_Combo";
	String helpDirectory = "";
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";
	/**
	 * Replaced by a fresh IniXml.getConnection before each query; LazyClose receives the one
	 * obtained during construction.
	 */
	Connection con;
	int wbrojac = 0;

	JLabel poruka;

	/**
	 * Holds the displayed name and doubles as the search text. It is assigned after the code
	 * listener is registered; a value event fired before that meets a null field and ends in the
	 * listener's catch.
	 */
	JFormattedTextField w_naziv;

	public Tvrprom_Combo(final JFormattedTextField sifra, int p_brojst, final String poduzece) {

		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		wbrojac = p_brojst;

		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

		con = IniXml.getConnection();

		setLayout(new BorderLayout());

		sifra.addPropertyChangeListener("value", new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent e) {
				Object tf = e.getSource();
				// commitEdit turns any pending typed text into the value first; on a
				// ParseException the last valid value is kept.
				try {
					((JFormattedTextField) tf).commitEdit();
				}
				catch (ParseException e2) {}
				try {
					// A null value throws and is caught, so the name is left unchanged; blank text
					// clears the name instead of running a query.
					String tv = ((JFormattedTextField) tf).getValue().toString();
					if (tv.trim().compareTo("") != 0) {
						w_naziv.setValue(GetNaziv(poduzece, tv));
					}
					else {
						w_naziv.setValue(new String(""));
					}
				}
				catch (Exception e2) {}
			}
		});

		MaskFormatter f_naziv = null;
		try {
			f_naziv = new MaskFormatter("***********************************");
		} catch (ParseException e1) {
			e1.printStackTrace();
		}
		w_naziv = new JFormattedTextField(f_naziv);
		w_naziv.setToolTipText(Fun.Convert("Ukucaj dio naziva i pritisni F9"));
		w_naziv.setColumns(20);
		w_naziv.addKeyListener(new KeyListener() {

			public void keyTyped(KeyEvent arg0) {
			}

			public void keyPressed(KeyEvent e) {
				// Only an editable field with no Alt, Ctrl or Meta held reacts to F9; other keys
				// edit normally.
				if (w_naziv.isEditable() && (!isNavigationKey(e.getKeyCode())) && isTypeAheadKey(e)) {
					if (e.getKeyCode() == KeyEvent.VK_F9) {
						Integer sif = dlg_part(poduzece, w_naziv);
						if (sif != null) {
							// This fires the value listener above, so the search text is replaced
							// by the full stored name. With a null result the code field is not
							// changed.
							sifra.setValue(sif);
						}
						// Consumed on every F9, picked or not.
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

	private Integer dlg_part(String poduzece, JFormattedTextField trazi) {
		String[] lista = {};
		Vector popak = new Vector();
		Integer selection = null;
		try {
			// Nine-digit zero padding gives every line a fixed-width code prefix, for example 7
			// becomes "000000007", which the parse below reads back.
			DecimalFormat f_sifra = new DecimalFormat("000000000");
			con = IniXml.getConnection();
			String sql =
				"select sifprom as sifra, coalesce(nazprom,'') as naziv " +
				" from tvrprom" +
				" where poduzece = ?" +
				"   and upper(coalesce(nazprom,'')) like ?" +
				" order by sifprom";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Fun.Str2Int(poduzece));
			// Upper-casing both sides makes the match case-insensitive: "ab" becomes "%AB%". An
			// empty search text gives "%%" and matches every row of the company.
			stmt_read.setString(2, "%" + trazi.getText().toUpperCase().trim() + "%");
			ResultSet rs = stmt_read.executeQuery();
			while (rs.next()) {
				long sif = Fun.myGetLong(rs, "sifra");
				String naziv1 = Fun.myGetString(rs, "naziv").trim();
				// Each line is code, space, then the name padded and cut to 50 characters, so
				// names line up in the dialog.
				String srow = f_sifra.format(sif) + " " + (naziv1 + " " + RFormat.Repeat(" ", 50)).substring(0, 50);
				popak.add(srow);
			}
			stmt_read.close();
			rs.close();
			lista = (String[]) popak.toArray(lista);

			ListDialog.initialize(trazi, lista, "Odaberi vrstu prometa", "Popis vrsta prometa za dani uvjet:", 540);
			String selectedName = ListDialog.showDialog(trazi, (lista.length > 0 ? lista[0] : ""));
			try {
				// "000000007" parses to 7. If the dialog gives back null or a string shorter than
				// nine characters, the exception is ignored and null is returned.
				selection = Integer.valueOf(selectedName.substring(0, 9).trim());
			}
			catch (Exception e) {}
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return selection;
	}

	/**
	 * Looks up one code for this company and returns its trimmed name. It returns "" for no row,
	 * non-numeric sif, or a query failure.
	 */
	private String GetNaziv(String poduzece, String sif) {
		String result = "";
		try {
			con = IniXml.getConnection();
			String sql =
				"select coalesce(nazprom,'') as naziv " +
				" from tvrprom" +
				" where poduzece = ?" +
				" and sifprom = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Fun.Str2Int(poduzece));
			stmt_read.setInt(2, Integer.parseInt(sif.trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				result = Fun.myGetString(rs, "naziv").trim();
			}
			stmt_read.close();
			rs.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return result;
	}

	protected void finalize() {
	}

	/**
	 * Moves focus to the inner name field later on the event thread, via invokeLater, rather than
	 * to the panel.
	 */
	public void requestFocus() {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				w_naziv.requestFocus();
			}
		});
	}
}
