/*
 * Field for the ordinal number of an invoice in tufa for one company, year and OJ. On F9 it lists
 * that year's invoices with partner name, date and amount, filtered by the typed partner-name
 * text. It then writes the first six characters of the chosen row, which hold the invoice number,
 * back as the value. The OJ is read from another field at each F9, while company and year are
 * fixed when the field is built.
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
 * Redbru_Search: polje rednog broja ulazne fakture (tufa) za zadanu godinu i OJ; F9 nudi fakture partnera ciji naziv sadrzi upisani tekst.
 */
public class Redbru_Search extends JFormattedTextField {

	String w_prghelp = "Redbru_Search";
	String helpDirectory = "";
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";
	Connection con;

	/**
	 * godina and poduzece are text, turned into numbers with Fun.Str2Int at each lookup; w_oj
	 * supplies the OJ.
	 */
	public Redbru_Search(final String poduzece, final String godina, final JFormattedTextField w_oj) {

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
		setFormatterFactory(new DefaultFormatterFactory(editFormatter, editFormatter, editFormatter));
		setToolTipText(Fun.Convert("Ukucaj redni broj ili dio naziva partnera i pritisni F9"));
		// Six columns, the width of the number that is written back.
		setColumns(6);
		setBackground(new Color(255, 255, 204));

		addKeyListener(new KeyListener() {
			// F9 reacts only in an editable field with no Alt, Ctrl or Meta key held.
			public void keyPressed(KeyEvent e) {
				// Provjeri je li u pitanju edit mode
				if (isEditable() && !isNavigationKey(e.getKeyCode()) && isTypeAheadKey(e)) {
					// Ako je pritisnuti F9
					if (e.getKeyCode() == KeyEvent.VK_F9) {
						// The OJ comes from w_oj's current text, so changing it between lookups
						// changes the list.
						String sel = dlg_ufa(poduzece, godina, w_oj.getText(), getText());
						// Each row starts with its 6-character number, so a row beginning "000042"
						// yields the value "000042". A null result, or one of six characters or
						// fewer, leaves the field as it was.
						if (sel != null && sel.length() > 6) {
							setValue(sel.substring(0, 6).trim());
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

	private String dlg_ufa(String poduzece, String godina, String oj, String naziv) {
		String[] lista = {};
		Vector popak = new Vector();
		String selectedName = null;
		try {
			con = IniXml.getConnection();
			// The left join keeps invoices without a matching partner. Their name reads as '', so
			// they match only the pattern "%%".
			String sql = "select t1.redbru, "
				+ "       t1.datfak, "
				+ "       t1.iznos, "
				+ "       coalesce(trim(t2.nazpart1),'') as nazpart1 "
				+ "  from tufa t1 left join tpartner t2 on t2.poduzece = t1.poduzece and t2.sifpart = t1.sifpart "
				+ " where t1.poduzece = ?"
				+ "   and t1.godina = ?"
				+ "   and t1.oj = ?"
				+ "   and upper(coalesce(t2.nazpart1,'')) like ?"
				+ " order by t1.redbru";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Fun.Str2Int(poduzece));
			stmt_read.setInt(2, Fun.Str2Int(godina));
			stmt_read.setInt(3, Fun.Str2Int(oj));
			// When Fun.Str2Int gives a non-zero number for the typed text, the text is taken as an
			// invoice number and the name filter becomes "%%", so every invoice of the year and OJ
			// is listed. Otherwise "hor" becomes "%HOR%" and is matched against the upper-case
			// partner name.
			stmt_read.setString(4, "%" + (Fun.Str2Int(naziv) != 0 ? "" : naziv.toUpperCase().trim()) + "%");
			ResultSet rs = stmt_read.executeQuery();
			while (rs.next()) {
				// Row layout: the number in 6 characters through RFormat (a whole number of 42
				// gives "000042"), a space, the name padded or cut to exactly 40 characters, the
				// date as read, and the amount right-aligned in 14 characters with comma decimals
				// (1234.5 gives six spaces and then "1.234,50").
				popak.add(RFormat.RFormat(Fun.myGetInt(rs, "redbru"), 0, 6) + " " + (Fun.myGetString(rs, "nazpart1").trim() + RFormat.Repeat(" ", 40)).substring(0, 40) + " " + Fun.myGetString(rs, "datfak") + " " + RFormat.RFormat(Fun.myGetDouble(rs, "iznos"), 0, 14));
			}
			stmt_read.close();
			rs.close();

			lista = (String[]) popak.toArray(lista);
			// Prikazi dijalog za odabir
			ListDialog.initialize(null, lista, "Odaberi UF", "Popis ulaznih faktura za dani uvjet:", 640);
			// The first row is preselected, or "" when no invoice matches.
			selectedName = ListDialog.showDialog(null, (lista.length > 0 ? lista[0] : ""));
		}
		catch (Exception sqle) {
			// On any error the trace is printed and null is returned, so the field keeps its
			// value.
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return selectedName;
	}

	protected void finalize() {
	}

}
