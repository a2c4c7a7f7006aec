/*
 * A formatted text field for picking a plant-protection product from the catalogue tables tfitogla
 * and tfitosta of one company. Typing part of a product name and pressing F9 runs dlg_fito, which
 * lists matching products joined with their tfitosta rows in ListDialog. The chosen row fills the
 * caller's w_pppid and w_pid fields with the two ids and this field with the product name and
 * approved quantity. Changes to the two id fields are not watched, so nothing here fills the name
 * from an id.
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
 * Tfito_Search: polje za naziv sredstva za zastitu bilja iz kataloga (tfitogla/tfitosta); F9 nudi sredstva ciji naziv sadrzi upisani tekst i upisuje sifre SZB i neto kolicine u zadana polja.
 */
public class Tfito_Search extends JFormattedTextField {

	String w_prghelp = "Tfito_Search";
	String helpDirectory = "";
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";
	Connection con;

	public Tfito_Search(final JFormattedTextField w_pppid, final JFormattedTextField w_pid, final String poduzece) {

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
		// The same DefaultFormatter serves all three states, so the field holds free text without
		// a mask.
		setFormatterFactory(new DefaultFormatterFactory(editFormatter, editFormatter, editFormatter));
		setToolTipText(Fun.Convert("Ukucaj dio naziva i pritisni F9"));
		setColumns(30);
		setBackground(new Color(255, 255, 204));

		addKeyListener(new KeyListener() {
			public void keyPressed(KeyEvent e) {
				// Provjeri je li u pitanju edit mode
				if (isEditable() && !isNavigationKey(e.getKeyCode()) && isTypeAheadKey(e)) {
					// Ako je pritisnuti F9
					if (e.getKeyCode() == KeyEvent.VK_F9) {
						// The typed text is the search term; a null result or one of 14 characters
						// or fewer changes no field.
						String sel = dlg_fito(poduzece, getText());
						if (sel != null && sel.length() > 14) {
							try {
								// Assumes rows from dlg_fito put pppid in the first seven
								// characters and pid in the next seven; if pid fails to parse,
								// w_pppid has already been set while the other two fields keep
								// their values.
								w_pppid.setValue(new Integer(sel.substring(0, 7).trim()));
								w_pid.setValue(new Integer(sel.substring(7, 14).trim()));
								// Everything from index 14 on is the product name, a space and the
								// approved quantity, so this field shows both.
								setValue(sel.substring(14).trim());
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
	 * Returns the picked row, or null if a query step throws.
	 */
	private String dlg_fito(String poduzece, String naziv) {
		String[] lista = {};
		Vector popak = new Vector();
		String selectedName = null;
		try {
			con = IniXml.getConnection();
			// The left join keeps products with no tfitosta row, so each product appears at least
			// once and once per matching tfitosta row; the list is sorted by product name, then by
			// quantity text.
			String sql = "select t1.pppid, "
				+ "       t2.pid, "
				+ "       coalesce(trim(t1.productname),'') as productname, "
				+ "       coalesce(trim(t2.approvedquantity),'') as approvedquantity "
				+ "  from tfitogla t1 left join tfitosta t2 on t2.poduzece = t1.poduzece and t2.pppid = t1.pppid "
				+ " where t1.poduzece = ?"
				+ "   and upper(t1.productname) like ?"
				+ " order by 3, 4";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Fun.Str2Int(poduzece));
			// Case-insensitive substring match on productname; blank text gives "%%" and lists the
			// whole catalogue of the company.
			stmt_read.setString(2, "%" + naziv.toUpperCase().trim() + "%");
			ResultSet rs = stmt_read.executeQuery();
			while (rs.next()) {
				popak.add(RFormat.RFormat(Fun.myGetInt(rs, "pppid"), 0, 6) + " " + RFormat.RFormat(Fun.myGetInt(rs, "pid"), 0, 6) + " " + Fun.myGetString(rs, "productname").trim() + " " + Fun.myGetString(rs, "approvedquantity").trim());
			}
			stmt_read.close();
			rs.close();

			lista = (String[]) popak.toArray(lista);
			// Prikazi dijalog za odabir
			ListDialog.initialize(null, lista, "Odaberi SZB", "Popis SZB iz kataloga za dani uvjet:", 640);
			selectedName = ListDialog.showDialog(null, (lista.length > 0 ? lista[0] : ""));
		}
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return selectedName;
	}

	protected void finalize() {
	}

}
