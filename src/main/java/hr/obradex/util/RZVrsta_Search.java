/*
 * Text field for an animal type. On F9 it lists the distinct types already stored in tregziv for
 * the company that contain the typed text, lets the user pick one in ListDialog and puts the
 * choice into the field. RZPasmina_Search reads this field's text to limit its breed list, so the
 * value set here also narrows that lookup.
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
 * RZVrsta_Search: polje za vrstu zivotinje; F9 nudi vrste vec upisane u tregziv koje sadrze upisani tekst.
 */
public class RZVrsta_Search extends JFormattedTextField {

	String w_prghelp = "RZVrsta_Search";
	String helpDirectory = "";
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";
	Connection con;

	/**
	 * poduzece stays as text and is converted with Fun.Str2Int when the query runs.
	 */
	public RZVrsta_Search(final String poduzece) {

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

		// This connection is passed to LazyClose below; each lookup fetches its own connection
		// from IniXml.
		con = IniXml.getConnection();

		// Format
		JFormattedTextField.AbstractFormatter editFormatter = new DefaultFormatter();
		// One DefaultFormatter for every state keeps the value as the text itself.
		setFormatterFactory(new DefaultFormatterFactory(editFormatter, editFormatter, editFormatter));
		setToolTipText(Fun.Convert("Ukucaj dio teksta i pritisni F9"));
		setColumns(32);
		setBackground(new Color(255, 255, 204));

		addKeyListener(new KeyListener() {
			// Only an editable field reacts, and holding Alt, Ctrl or Meta with F9 skips the
			// lookup.
			public void keyPressed(KeyEvent e) {
				// Provjeri je li u pitanju edit mode
				if (isEditable() && !isNavigationKey(e.getKeyCode()) && isTypeAheadKey(e)) {
					// Ako je pritisnuti F9
					if (e.getKeyCode() == KeyEvent.VK_F9) {
						// Reads the text as it is when F9 is pressed, so the list narrows to what
						// is in the field at that moment.
						String val = dlg_vrsta_zivotinje(poduzece, getText());
						// A null or blank result, from the dialog or from a failed query, keeps
						// the old value. A choice is trimmed before it is set.
						if (val != null && val.trim().length() > 0) {
							setValue(val.trim());
						}
						// Only F9 is consumed, so other keys type as usual.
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

	private String dlg_vrsta_zivotinje(String poduzece, String naziv) {
		String[] lista = {};
		Vector popak = new Vector();
		String selectedName = null;
		try {
			con = IniXml.getConnection();
			// Distinct trimmed types, sorted, so entries that differ only by surrounding spaces
			// show once.
			String sql = "select distinct trim(vrsta_zivotinje) as vrsta_zivotinje "
				+ "  from tregziv "
				+ " where poduzece = ?"
				+ "   and upper(vrsta_zivotinje) like ?"
				+ " order by 1";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Fun.Str2Int(poduzece));
			// Matches any type that contains the text, in any case: "kra" becomes "%KRA%". An
			// empty field gives "%%" and lists every type of the company.
			stmt_read.setString(2, "%" + naziv.toUpperCase().trim() + "%");
			ResultSet rs = stmt_read.executeQuery();
			while (rs.next()) {
				popak.add(Fun.myGetString(rs, "vrsta_zivotinje").trim());
			}
			stmt_read.close();
			rs.close();

			lista = (String[]) popak.toArray(lista);
			// Prikazi dijalog za odabir
			ListDialog.initialize(null, lista, "Odaberi vrstu životinje", "Popis vrsta za dani uvjet:", 540);
			// The first type is preselected, or "" when the list is empty.
			selectedName = ListDialog.showDialog(null, (lista.length > 0 ? lista[0] : ""));
		}
		catch (Exception sqle) {
			// Any failure is printed and null comes back, so the key handler leaves the field
			// unchanged.
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return selectedName;
	}

	protected void finalize() {
	}

}
