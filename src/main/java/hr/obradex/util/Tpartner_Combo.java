/*
 * Shows a partner's name next to a code field and lets the user pick a partner by typing part of
 * the name. A value listener on sifra looks the code up in tpartner through GetNaziv and writes
 * the name into w_nazpart. Pressing F9 in w_nazpart runs dlg_part, which lists matching partners
 * in a ListDialog and sets the chosen code on sifra. That in turn fires the listener again and
 * refreshes the name. Settings and the connection come from IniXml, and each query method asks
 * IniXml for the connection again before using it.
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
 * Tpartner_Combo: naziv partnera iz tablice tpartner; F9 nudi popis partnera i odabranu sifru upisuje u zadano polje.
 */
public class Tpartner_Combo extends JPanel {

	String w_prghelp = "Tpartner_Combo";
	String helpDirectory = "";
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";
	/**
	 * Set in the constructor and replaced with IniXml.getConnection() at the start of dlg_part and
	 * GetNaziv.
	 */
	Connection con;
	int wbrojac = 0;

	JLabel poruka;

	/**
	 * Holds the partner name filled in from the code field; its typed text is also the search term
	 * used when F9 is pressed.
	 */
	JFormattedTextField w_nazpart;

	public Tpartner_Combo(final JFormattedTextField sifra, int p_brojst, final String poduzece) {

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

		// The listener refers to w_nazpart, which is only assigned further down in this
		// constructor; it runs on later changes of sifra's value.
		sifra.addPropertyChangeListener("value", new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent e) {
				Object tf = e.getSource();
				// commitEdit moves any pending typed text into the value; a ParseException is
				// ignored and the current value stays.
				try {
					((JFormattedTextField) tf).commitEdit();
				}
				catch (ParseException e2) {}
				try {
					// A null value throws on toString and the exception is swallowed, leaving the
					// name as it was. A blank code clears the name. Any other code shows the
					// partner's name, or "" when GetNaziv finds no row.
					String tv = ((JFormattedTextField) tf).getValue().toString();
					if (tv.trim().compareTo("") != 0) {
						w_nazpart.setValue(GetNaziv(poduzece, tv));
					}
					else {
						w_nazpart.setValue(new String(""));
					}
				}
				catch (Exception e2) {}
			}
		});

		MaskFormatter f_naziv = null;
		try {
			// Twenty-five '*' placeholders: the name field accepts at most 25 characters of any
			// kind.
			f_naziv = new MaskFormatter("*************************");
		} catch (ParseException e1) {
			e1.printStackTrace();
		}
		w_nazpart = new JFormattedTextField(f_naziv);
		w_nazpart.setToolTipText(Fun.Convert("Ukucaj dio naziva i pritisni F9"));
		w_nazpart.setColumns(20);
		w_nazpart.addKeyListener(new KeyListener() {

			public void keyTyped(KeyEvent arg0) {
			}

			public void keyPressed(KeyEvent e) {
				// F9 is handled only while the field is editable and no Alt, Ctrl or Meta key is
				// held. Up and down arrows, keypad ones included, are excluded by isNavigationKey.
				if (w_nazpart.isEditable() && (!isNavigationKey(e.getKeyCode())) && isTypeAheadKey(e)) {
					if (e.getKeyCode() == KeyEvent.VK_F9) {
						// A null result means nothing usable was chosen, so sifra keeps its old
						// value. The key event is consumed either way.
						Integer sif = dlg_part(poduzece, w_nazpart);
						if (sif != null) {
							sifra.setValue(sif);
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

		w_nazpart.setBackground(new Color(255, 255, 204));
		new LazyClose(w_nazpart, con).start();

		try {
			add(w_nazpart, BorderLayout.CENTER);
		} catch (Exception e) { System.out.println(e.getMessage()); }
	}

	/**
	 * Partneri ciji naziv sadrzi upisani tekst; s tchk "Tpartner_Combo",1 razlicitim od 0 trazi se
	 * samo od pocetka naziva. S tchk "Mp08p01_1",5 = 1 blokirani partneri (tippart 99) se ne nude.
	 */
	private Integer dlg_part(String poduzece, JFormattedTextField trazi) {
		String[] lista = new String[0];
		Vector popak = new Vector();
		Integer selection = null;
		try {
			DecimalFormat f_sifra6 = new DecimalFormat("000000");
			con = IniXml.getConnection();

			int like_style = Fun.read_chk(Fun.Str2Int(poduzece), "Tpartner_Combo", 1, con);
			int w_blokirani = Fun.GetChk(con, poduzece, "Mp08p01_1", 5);

			// nazpart1 and nazpart2 are upper-cased and joined with no space between them. A
			// search text that spans both parts must therefore not contain a separating space.
			String sql = "select sifpart," +
					"        nazpart1," +
					"        nazpart2," +
					"        zirorac" +
					"   from tpartner" +
					"  where poduzece = ?" +
					"    and upper(coalesce(nazpart1,'')) || upper(coalesce(nazpart2,'')) like ?";
			if (w_blokirani == 1) {
				sql = sql + " and tippart not in ('99') ";
			}
			sql = sql + " order by sifpart";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Fun.Str2Int(poduzece));
			// Both sides are upper-cased, so the match ignores case. Typing " abc " gives the
			// pattern "%ABC%" when like_style is 0, and "ABC%" otherwise.
			stmt_read.setString(2, (like_style == 0 ? "%" : "") + trazi.getText().toUpperCase().trim() + "%");
			ResultSet rs = stmt_read.executeQuery();
			while (rs.next()) {
				long sifpart = Fun.myGetLong(rs, "sifpart");
				String nazpart1 = Fun.myGetString(rs, "nazpart1").trim();
				String nazpart2 = Fun.myGetString(rs, "nazpart2").trim();
				String zirorac = Fun.myGetString(rs, "zirorac").trim();

				// Each row is the code padded to six digits (42 becomes "000042"), a space, then
				// the names and zirorac padded or cut to exactly 66 characters. The first six
				// characters are what is parsed back after selection.
				String srow = f_sifra6.format(sifpart) + " " +
						(nazpart1 + " " + nazpart2 + " " + zirorac + RFormat.Repeat(" ", 66)).substring(0, 66);
				popak.add(srow);
			}
			stmt_read.close();
			rs.close();

			// toArray with the zero-length array returns a new String array sized to the number of
			// rows.
			lista = (String[]) popak.toArray(lista);
			ListDialog.initialize(trazi, lista, "Odaberi partnera", "Popis partnera za dani uvjet:", 540);
			// The first row is preselected; when no partner matched, the default passed is "".
			String selectedName = ListDialog.showDialog(trazi, (lista.length > 0) ? lista[0] : "");
			try {
				// A selection that is shorter than six characters or not numeric makes substring
				// or valueOf throw. That exception is ignored and the method returns null.
				selection = Integer.valueOf(selectedName.substring(0, 6).trim());
			}
			catch (Exception e2) {}
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return selection;
	}

	/**
	 * Returns the trimmed "nazpart1 nazpart2" for the code. The result is "" when no row matches
	 * or on any error, including a non-numeric sif rejected by Integer.parseInt.
	 */
	public String GetNaziv(String poduzece, String sif) {
		String result = "";
		try {
			con = IniXml.getConnection();
			String sql =
				"select trim(coalesce(nazpart1,'') || ' ' || coalesce(nazpart2,'')) as naziv " +
				" from tpartner" +
				" where poduzece = ?" +
				" and sifpart = ?";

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

	/**
	 * Returns the text of the name field, not the code held in sifra.
	 */
	public String getText() {
		return w_nazpart.getText();
	}

	protected void finalize() {
	}

	/**
	 * Focus is moved to the name field through invokeLater, so it happens on the event thread
	 * after pending UI work.
	 */
	public void requestFocus() {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				w_nazpart.requestFocus();
			}
		});
	}
}
