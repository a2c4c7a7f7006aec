/*
 * A formatted text field that itself holds an article name from tfartikli for one company and oj,
 * optionally linked to a caller's article-code field. Typing part of a name and pressing F9 runs
 * dlg_art, which lists matching "code name" rows in ListDialog; the chosen name goes into this
 * field and its code into the linked field. In the other direction, a new nonzero value in the
 * linked field makes GetNaziv load and show the stored name. Every query first fetches the
 * connection again from IniXml.
 */
package hr.obradex.util;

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
import javax.swing.KeyStroke;
import javax.swing.text.DefaultFormatter;
import javax.swing.text.DefaultFormatterFactory;

/**
 * Tfartikli_Search: polje za naziv artikla iz tfartikli (za zadanu OJ); F9 nudi artikle ciji naziv sadrzi upisani tekst, a sifru odabranog upisuje u zadano polje.
 */
public class Tfartikli_Search extends JFormattedTextField {

	String w_prghelp = "Tfartikli_Search";
	String helpDirectory = "";
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";
	Connection con;
	/**
	 * May be null; then only the F9 search works and no code is written back or watched.
	 */
	JFormattedTextField w_sifart;

	public Tfartikli_Search(final JFormattedTextField sifart, final String poduzece, final String oj) {

		// Pocitavaj ini xml file
		try {
			IniXml.IniXml();
		}
		catch (Exception ep) {
			ep.printStackTrace();
		}

		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

		con = IniXml.getConnection();

		// Format
		JFormattedTextField.AbstractFormatter editFormatter = new DefaultFormatter();
		// One DefaultFormatter serves the default, display and edit states, so the field takes
		// free text with no mask or length limit.
		setFormatterFactory(new DefaultFormatterFactory(editFormatter, editFormatter, editFormatter));
		setToolTipText(Fun.Convert("Ukucaj dio naziva i pritisni F9"));
		setColumns(30);
		setBackground(new Color(255, 255, 204));

		w_sifart = sifart;
		// Promjena sifre artikla prikazuje njegov naziv; sifra 0 (novi artikl) ostavlja upisani tekst.
		if (w_sifart != null)
			w_sifart.addPropertyChangeListener("value", new PropertyChangeListener() {
				public void propertyChange(PropertyChangeEvent e) {
					try {
						((JFormattedTextField) e.getSource()).commitEdit();
					}
					catch (ParseException e1) {}
					try {
						// The code is read as a string; a null value throws in toString and the
						// catch leaves the text untouched.
						String sif = ((JFormattedTextField) e.getSource()).getValue().toString();
						if (Fun.Str2Int(sif) != 0) {
							// GetNaziv returns "" for a code with no row, so a nonzero unknown
							// code blanks the field.
							setValue(GetNaziv(poduzece, oj, sif));
						}
					}
					catch (Exception e1) {}
				}
			});

		addKeyListener(new KeyListener() {
			public void keyPressed(KeyEvent e) {
				// Provjeri je li u pitanju edit mode
				if (isEditable() && !isNavigationKey(e.getKeyCode()) && isTypeAheadKey(e)) {
					// Ako je pritisnuti F9
					if (e.getKeyCode() == KeyEvent.VK_F9) {
						// The current text is the search term, and a null result or one too short
						// to hold a name leaves both fields unchanged.
						String sel = dlg_art(poduzece, oj, getText());
						if (sel != null && sel.length() > 7) {
							try {
								// Rows from dlg_art put the code in the first six characters and a
								// separator at index 6, so substring(0, 6) is the code and
								// substring(7) the name; a non-numeric code throws and nothing is
								// written.
								Integer sif = new Integer(sel.substring(0, 6).trim());
								// The name is set before the code because writing the code fires
								// the listener above, which replaces this text with the name read
								// from the database.
								setValue(sel.substring(7).trim());
								if (w_sifart != null)
									w_sifart.setValue(sif);
							}
							catch (Exception e1) {}
						}
						e.consume();
					}
				}
			}

			public void keyTyped(KeyEvent e) {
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

		// Otvori lazy listener
		(new LazyClose(this, con)).start();
	}

	/**
	 * Returns the row picked in ListDialog, or null when a query step throws; rows are ordered by
	 * article name.
	 */
	private String dlg_art(String poduzece, String oj, String naziv) {
		String[] lista = {};
		Vector popak = new Vector();
		String selectedName = null;
		try {
			con = IniXml.getConnection();
			String sql = "select sifart, "
				+ "       coalesce(trim(nazart),'') as nazart "
				+ "  from tfartikli "
				+ " where poduzece = ?"
				+ "   and oj = ?"
				+ "   and upper(nazart) like ?"
				+ " order by 2";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Fun.Str2Int(poduzece));
			stmt_read.setInt(2, Fun.Str2Int(oj));
			// Case-insensitive substring match on the name; empty text gives "%%", and rows whose
			// nazart is null never match because upper(null) LIKE yields no row.
			stmt_read.setString(3, "%" + naziv.toUpperCase().trim() + "%");
			ResultSet rs = stmt_read.executeQuery();
			while (rs.next()) {
				popak.add(RFormat.RFormat(Fun.myGetInt(rs, "sifart"), 0, 6) + " " + Fun.myGetString(rs, "nazart").trim());
			}
			stmt_read.close();
			rs.close();

			lista = (String[]) popak.toArray(lista);
			// Prikazi dijalog za odabir
			ListDialog.initialize(null, lista, "Odaberi artikal", "Popis artikala za dani uvjet:", 540);
			selectedName = ListDialog.showDialog(null, (lista.length > 0 ? lista[0] : ""));
		}
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return selectedName;
	}

	/**
	 * Returns the first matching name, or "" when nothing matches or the code is not numeric.
	 */
	private String GetNaziv(String poduzece, String oj, String sifart) {
		String nazart = "";
		try {
			con = IniXml.getConnection();
			String sql = "select nazart from tfartikli where poduzece = ? and oj = ? and sifart = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Fun.Str2Int(poduzece));
			stmt_read.setInt(2, Fun.Str2Int(oj));
			stmt_read.setInt(3, Integer.parseInt(sifart.trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				nazart = Fun.myGetString(rs, "nazart").trim();
			}
			stmt_read.close();
			rs.close();
		}
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return nazart;
	}

	protected void finalize() {
	}

}
