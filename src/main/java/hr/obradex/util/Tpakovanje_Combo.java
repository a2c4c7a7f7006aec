/*
 * Fills a combo with the distinct, non-blank, trimmed pakovanje values from tartikli_dodaci in
 * sorted order, using each value as both label and code, and keeps it in step with the caller's
 * field in both directions. Citaj_naziv counts the values and sets the static wbrojac, which sizes
 * both arrays; Puni_naziv then fills them. Here the codes are Strings, so the field receives text
 * rather than numbers.
 */
package hr.obradex.util;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.ParseException;
import java.util.Arrays;

import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Tpakovanje_Combo: padajuca lista fiksnih sifri; odabir upisuje sifru u zadano polje, a promjena polja bira stavku.
 */
public class Tpakovanje_Combo extends JPanel {

	public static String w_prghelp = "Tpakovanje_Combo";
	public static String helpDirectory = "";
	public static String databaseDirectory = "";
	public static String sNameOfPdf = "";
	public static String acrobatpath = "";
	public static String pdfDirectory = "";
	public static Connection con;
	/**
	 * Holds the last count from Citaj_naziv and sizes the code array in the constructor.
	 */
	public static int wbrojac = 0;

	// definiranje labele za prikaz pomocne poruke
	protected JLabel poruka;

	Tpakovanje_Combo self;

	JFormattedTextField fld;

	public Tpakovanje_Combo(final JFormattedTextField w_sifdok, int p_brojst) {

		// Citaj_naziv must run first because it sets the static wbrojac that sizes sifra.
		String naziv[] = new String[Citaj_naziv()];
		// After Citaj_naziv, wbrojac equals naziv.length, so both arrays pair index for index.
		final String sifra[] = new String[wbrojac];

		try { IniXml.IniXml(); } catch (Exception ep) { ep.printStackTrace(); }
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		con = IniXml.getConnection();

		Puni_naziv(naziv, sifra);

		setLayout(new BorderLayout());
		final JComboBox nazivCombo = new JComboBox(naziv);
		nazivCombo.setEditable(false);
		nazivCombo.setMaximumRowCount(p_brojst);

		nazivCombo.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				int pp1 = ((JComboBox) e.getSource()).getSelectedIndex();
				if (pp1 >= 0) {
					// The code written is a String, for example "KOM" for the item labelled "KOM".
					w_sifdok.setValue(sifra[pp1]);
				}
			}
		});

		nazivCombo.setActionCommand("Izaberi pakovanje");
		add(nazivCombo, BorderLayout.CENTER);
		fld = w_sifdok;

		self = this;
		// A value in the field selects the item with the same code; an unknown code clears the
		// selection.
		fld.addPropertyChangeListener("value", new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent e) {
				Object tf = e.getSource();
				try { ((JFormattedTextField) tf).commitEdit(); } catch (ParseException e1) { }
				try {
					String tv = ((JFormattedTextField) tf).getValue().toString().trim();
					// The action listener then writes back an equal String, which raises no
					// further change, so the loop ends. A blank value selects the first "" slot
					// when Puni_naziv padded the arrays.
					nazivCombo.setSelectedIndex(Arrays.asList(sifra).indexOf(tv));
				}
				catch (Exception e1) { }
			}
		});
	}

	/**
	 * Broj stavki liste; postavlja i statički wbrojac.
	 */
	public static int Citaj_naziv() {
		int ppp1 = 0;
		try {
			con = IniXml.getConnection();
			// Its filter matches the one in Puni_naziv, so the count equals the number of rows
			// that query returns at the same moment.
			PreparedStatement stmt_read = con.prepareStatement("select count(distinct trim(pakovanje)) from tartikli_dodaci where coalesce(trim(pakovanje),'') <> ''");
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				ppp1 = rs.getInt(1);
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// On failure the count is 0, and the combo ends up empty.
		wbrojac = ppp1;
		return ppp1;
	}

	/**
	 * Puni najvise naziv.length stavki, redom kojim ih vraca upit.
	 */
	public static void Puni_naziv(String naziv[], String sifra[]) {
		int k = 0;
		try {
			con = IniXml.getConnection();
			PreparedStatement stmt_read = con.prepareStatement("select distinct trim(pakovanje) as pakovanje from tartikli_dodaci where coalesce(trim(pakovanje),'') <> '' order by 1");
			ResultSet rs = stmt_read.executeQuery();
			// k < naziv.length stops filling when the query returns more rows than were counted,
			// such as values added between the two queries.
			while (rs.next() && k < naziv.length) {
				sifra[k] = Fun.myGetString(rs, "pakovanje").trim();
				naziv[k] = sifra[k];
				k++;
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// When fewer rows come back than counted, the rest get ""; with a count of 5 and 3 rows,
		// slots 3 and 4 are empty, so no slot stays null.
		for (; k < naziv.length; k++) {
			sifra[k] = "";
			naziv[k] = "";
		}
		return;
	}
}
