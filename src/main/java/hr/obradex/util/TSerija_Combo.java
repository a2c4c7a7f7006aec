/*
 * Shows the expiry date of a batch named in a code field, for one company, shop and article, and
 * lets F9 pick a batch from a list. Batches come from tev_ljek rows with oznaka 1 joined to
 * tprista_mp lines on company, year, shop, receipt number and receipt line, kept when that line is
 * for the given article. The code field holds the batch text itself, not a number: F9 writes the
 * chosen batch into it, and its value listener then asks GetNaziv for the date shown in the text
 * field. Each query takes a connection from IniXml.getConnection into con.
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
 * TSerija_Combo: serije artikla iz tev_ljek; uz seriju prikazuje rok trajanja, F9 nudi popis serija.
 */
public class TSerija_Combo extends JPanel {

	String w_prghelp = "TSerija_Combo";
	String helpDirectory = "";
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";
	Connection con;
	int wbrojac = 0;
	/**
	 * Shop and article, with the company, fix every lookup; both are set once in the constructor.
	 */
	String trgovina;
	String sifart;

	JLabel poruka;

	JFormattedTextField w_naziv;

	public TSerija_Combo(final JFormattedTextField sifra, int p_brojst, final String poduzece, final String trgovina, final String sifart) {

		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		wbrojac = p_brojst;
		this.trgovina = trgovina;
		this.sifart = sifart;

		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

		con = IniXml.getConnection();

		setLayout(new BorderLayout());

		// Whenever the batch value changes, the text field shows its date, or blank for an empty
		// value; a null value throws inside the try and leaves the field unchanged.
		sifra.addPropertyChangeListener("value", new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent e) {
				Object tf = e.getSource();
				try {
					((JFormattedTextField) tf).commitEdit();
				}
				catch (ParseException e2) {}
				try {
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
			// Each '*' accepts any character, limiting the field to 35 characters padded by the
			// formatter's placeholder, hence the trim in dlg_part.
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
				// F9 works only on an editable field with no Alt, Ctrl or Meta held.
				if (w_naziv.isEditable() && (!isNavigationKey(e.getKeyCode())) && isTypeAheadKey(e)) {
					if (e.getKeyCode() == KeyEvent.VK_F9) {
						String sif = dlg_part(poduzece, w_naziv, trgovina, sifart);
						if (sif != null) {
							// dlg_part returns 61 characters: the batch padded to 50, a space and
							// the ten date characters. The first 50 trimmed leave just the batch,
							// e.g. "AB12" plus 46 spaces gives "AB12", and that String becomes the
							// field's value.
							sifra.setValue(sif.substring(0, 50).trim());
						}
						// Consumed whether or not a batch was chosen.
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
	 * Serije artikla zaprimljene u trgovini (tev_ljek, oznaka 1, uz stavku primke tprista_mp).
	 * Vraca odabrani redak: serija u 50 znakova, razmak, rok trajanja dd.MM.yyyy.
	 */
	public String dlg_part(String poduzece, JFormattedTextField trazi, String trgovina, String sifart) {
		String[] lista = {};
		Vector popak = new Vector();
		String selection = null;
		try {
			con = IniXml.getConnection();
			// distinct folds receipt lines that share both batch and date into one row; order by
			// 2, 1 sorts on the formatted date text, then on the batch.
			String sql =
				"select distinct t1.serija as sifra, coalesce(to_char(t1.rok_trajanja, 'DD.MM.YYYY'),'') as naziv " +
				" from tev_ljek t1 join tprista_mp t2 on t2.poduzece = t1.poduzece and t2.godpri = t1.godina and t2.siftrg = t1.siftrg and t2.bropri = t1.bropri and t2.brstapri = t1.brstapri" +
				" where t1.poduzece = ?" +
				" and t1.siftrg = ?" +
				" and t1.oznaka = 1" +
				" and t2.sifart = ?" +
				"   and upper(coalesce(t1.serija,'')) like ?" +
				" order by 2, 1";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Fun.Str2Int(poduzece));
			stmt_read.setInt(2, Fun.Str2Int(trgovina));
			stmt_read.setInt(3, Fun.Str2Int(sifart));
			// The typed text is matched, in any case and anywhere, against the batch only; an
			// empty field gives "%%" and lists every batch.
			stmt_read.setString(4, "%" + trazi.getText().toUpperCase().trim() + "%");
			ResultSet rs = stmt_read.executeQuery();
			while (rs.next()) {
				String sif = Fun.myGetString(rs, "sifra").trim();
				String naziv1 = Fun.myGetString(rs, "naziv").trim();
				// Both columns are cut or padded to 50 characters, so the date always starts at
				// the 52nd character and a batch longer than 50 is cut.
				String srow = (sif + RFormat.Repeat(" ", 50)).substring(0, 50) + " " + (naziv1 + " " + RFormat.Repeat(" ", 50)).substring(0, 50);
				popak.add(srow);
			}
			stmt_read.close();
			rs.close();
			lista = (String[]) popak.toArray(lista);

			ListDialog.initialize(trazi, lista, "Odaberi seriju", "Popis serija za dani uvjet:", 540);
			// The first row is preselected when the list is not empty.
			String selectedName = ListDialog.showDialog(trazi, (lista.length > 0 ? lista[0] : ""));
			try {
				// 50 batch characters, a space and 10 date characters make 61; a null or shorter
				// result throws and selection stays null.
				selection = selectedName.substring(0, 61);
			}
			catch (Exception e) {}
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return selection;
	}

	/**
	 * Returns the trimmed date for the exact trimmed batch, or an empty string when no row matches
	 * or the query fails.
	 */
	private String GetNaziv(String poduzece, String sif) {
		String result = "";
		try {
			con = IniXml.getConnection();
			String sql =
				"select coalesce(to_char(t1.rok_trajanja, 'DD.MM.YYYY'),'') as naziv " +
				" from tev_ljek t1 join tprista_mp t2 on t2.poduzece = t1.poduzece and t2.godpri = t1.godina and t2.siftrg = t1.siftrg and t2.bropri = t1.bropri and t2.brstapri = t1.brstapri" +
				" where t1.poduzece = ?" +
				" and t1.siftrg = ?" +
				" and t1.oznaka = 1" +
				" and t2.sifart = ?" +
				" and t1.serija = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Fun.Str2Int(poduzece));
			stmt_read.setInt(2, Fun.Str2Int(trgovina));
			stmt_read.setInt(3, Fun.Str2Int(sifart));
			// Exact match on the batch, unlike the pattern used in dlg_part; the query has no
			// order by, so when several rows match the database decides which comes first.
			stmt_read.setString(4, sif.trim());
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
	 * Moves focus to the text field, queued with invokeLater so it runs after pending events.
	 */
	public void requestFocus() {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				w_naziv.requestFocus();
			}
		});
	}
}
