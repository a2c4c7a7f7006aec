/*
 * Makes a code field for funding sources from table i_tizfin that can fill a paired name field.
 * Pressing F9 hands the typed text to dlg_izvor, which searches by code when the text is a
 * positive integer and by part of the name otherwise, then shows the matches in ListDialog. The
 * chosen row's code becomes this field's value and its name goes to the name field. When a name
 * field is given, each value change reloads the name through GetNaziv. Every query fetches the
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
 * TizvorFin_Combo: polje sifre izvora financiranja (i_tizfin); F9 nudi izvore po sifri ili dijelu naziva, a naziv odabranog upisuje u zadano polje naziva.
 */
public class TizvorFin_Combo extends JFormattedTextField {

	String w_prghelp = "TizvorFin_Combo";
	String helpDirectory = "";
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";
	Connection con;
	/**
	 * This field is optional. When it is null, no value listener is added and F9 sets only the
	 * code.
	 */
	JFormattedTextField w_nazfin;

	public TizvorFin_Combo(JFormattedTextField nazfin, final Object poduzece, final String nivo) {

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
		// The same DefaultFormatter serves the default, display and edit states, so the input has
		// no fixed mask.
		setFormatterFactory(new DefaultFormatterFactory(editFormatter, editFormatter, editFormatter));
		setToolTipText(Fun.Convert("Ukucaj {ifru ili dio naziva i pritisni F9"));
		setColumns(4);
		setBackground(new Color(255, 255, 204));

		w_nazfin = nazfin;

		// Set listener kojem se javlja promjena
		if (w_nazfin != null)
			addPropertyChangeListener("value", new PropertyChangeListener() {
				public void propertyChange(PropertyChangeEvent e) {
					// Commits typed text first so that getValue reflects it. A parse error is
					// ignored and the previous value stays.
					try {
						((JFormattedTextField) e.getSource()).commitEdit();
					}
					catch (ParseException e1) {}
					try {
						// A null value throws in toString and leaves the name untouched. A code
						// that is not an integer makes GetNaziv return empty text, which clears
						// the name.
						w_nazfin.setValue(GetNaziv(poduzece, getValue().toString()));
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
						String naziv = getText();
						// Text 0 becomes empty, so dlg_izvor takes the name path with the pattern
						// %% instead of asking for code 0.
						if (naziv.trim().compareTo("0") == 0) { naziv = ""; }
						String sel = dlg_izvor(poduzece, naziv);
						// Rows hold a four-character code, a space and the name, so a usable pick
						// is longer than five characters. For example, a row whose first four
						// characters trim to 12 gives code 12, and the text from position 5 on,
						// trimmed, becomes the name.
						if (sel != null && sel.length() > 5) {
							try {
								Integer sif = new Integer(sel.substring(0, 4).trim());
								if (w_nazfin != null)
									w_nazfin.setValue(sel.substring(5).trim());
								// Setting the value fires the value listener, which reads the name
								// again from the database whenever the new code differs from the
								// old one.
								setValue(sif);
							}
							catch (Exception e1) {}
						}
						// F9 is consumed whether or not a row was chosen, so the text component's
						// own key bindings skip it.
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
				// The keypad up and down codes are looked up through KeyStroke and compared
				// alongside the main arrow keys.
				return (keyCode == KeyEvent.VK_UP) || (keyCode == KeyEvent.VK_DOWN)
						|| (keyCode == KeyStroke.getKeyStroke("KP_UP").getKeyCode())
						|| (keyCode == KeyStroke.getKeyStroke("KP_DOWN").getKeyCode());
			}
		});

		// Otvori lazy listener
		(new LazyClose(this, con)).start();
	}

	// Lista izvora financiranja: broj trazi po sifri, tekst po dijelu naziva
	private String dlg_izvor(Object iu_poduzece, String naziv) {
		// Text that is not an integer leaves ppp at 0. For example, 12 searches for code 12, while
		// grad, empty text or -3 search the name for that text.
		int ppp = 0;
		try {
			ppp = Integer.parseInt(naziv.trim());
		}
		catch (Exception e) {}
		// The company is read from a text field at call time, or taken from any other object
		// through toString.
		String poduzece = (iu_poduzece instanceof JFormattedTextField) ? ((JFormattedTextField) iu_poduzece).getText() : iu_poduzece.toString();
		return ppp > 0 ? dlg_sifra(poduzece, ppp) : dlg_naziv(poduzece, naziv);
	}

	private String dlg_sifra(String poduzece, int sifizf) {
		String[] lista = {};
		Vector popak = new Vector();
		String selectedName = null;
		try {
			con = IniXml.getConnection();
			// Filters on an exact code but keeps the same columns and order as dlg_naziv, so both
			// lists share one row layout.
			String sql = "select sifizf, "
				+ "       coalesce(trim(nazfin),'') as nazfin "
				+ "  from i_tizfin "
				+ " where poduzece = ?"
				+ "   and sifizf = ?"
				+ " order by 2";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Fun.Str2Int(poduzece));
			stmt_read.setInt(2, sifizf);
			ResultSet rs = stmt_read.executeQuery();
			while (rs.next()) {
				// The name is padded with 40 spaces and cut to 40 characters, so rows have equal
				// width. A 45-character name loses its last five characters.
				popak.add(RFormat.RFormat(Fun.myGetInt(rs, "sifizf"), 0, 4) + " " + (Fun.myGetString(rs, "nazfin").trim() + RFormat.Repeat(" ", 40)).substring(0, 40));
			}
			stmt_read.close();
			rs.close();

			lista = (String[]) popak.toArray(lista);
			// Prikazi dijalog za odabir
			ListDialog.initialize(null, lista, "Odaberi izvor financiranja", "Popis izvora za dani uvjet:", 540);
			// The first row is preselected, or empty text when nothing matched. If the query
			// fails, the method returns null.
			selectedName = ListDialog.showDialog(null, (lista.length > 0 ? lista[0] : ""));
		}
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return selectedName;
	}

	private String dlg_naziv(String poduzece, String naziv) {
		String[] lista = {};
		Vector popak = new Vector();
		String selectedName = null;
		try {
			con = IniXml.getConnection();
			String sql = "select sifizf, "
				+ "       coalesce(trim(nazfin),'') as nazfin "
				+ "  from i_tizfin "
				+ " where poduzece = ?"
				+ "   and upper(nazfin) like ?"
				+ " order by 2";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Fun.Str2Int(poduzece));
			// The pattern is the text upper-cased, trimmed and wrapped in %. For example, grad
			// matches any name containing GRAD once upper-cased, and empty text gives %%, which
			// lists every source whose name is not null.
			stmt_read.setString(2, "%" + naziv.toUpperCase().trim() + "%");
			ResultSet rs = stmt_read.executeQuery();
			while (rs.next()) {
				popak.add(RFormat.RFormat(Fun.myGetInt(rs, "sifizf"), 0, 4) + " " + (Fun.myGetString(rs, "nazfin").trim() + RFormat.Repeat(" ", 40)).substring(0, 40));
			}
			stmt_read.close();
			rs.close();

			lista = (String[]) popak.toArray(lista);
			// Prikazi dijalog za odabir
			ListDialog.initialize(null, lista, "Odaberi izvor financiranja", "Popis izvora za dani uvjet:", 540);
			selectedName = ListDialog.showDialog(null, (lista.length > 0 ? lista[0] : ""));
		}
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return selectedName;
	}

	/**
	 * Returns the trimmed name for the company and code. It returns empty text when the code is
	 * not an integer, no row matches, or the query fails.
	 */
	private String GetNaziv(Object iu_poduzece, String sifra) {
		String nazfin = "";
		try {
			String poduzece = (iu_poduzece instanceof JFormattedTextField) ? ((JFormattedTextField) iu_poduzece).getText() : iu_poduzece.toString();
			con = IniXml.getConnection();
			String sql = "select nazfin from i_tizfin where poduzece = ? and sifizf = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Fun.Str2Int(poduzece));
			stmt_read.setInt(2, Integer.parseInt(sifra.trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				nazfin = Fun.myGetString(rs, "nazfin").trim();
			}
			stmt_read.close();
			rs.close();
		}
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return nazfin;
	}

	protected void finalize() {
	}

}
