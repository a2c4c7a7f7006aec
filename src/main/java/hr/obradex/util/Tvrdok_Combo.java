/*
 * Puts a DBSN_Combo, bound to the given code field, in a panel and fills it from tvrdokum for the
 * int p_poduzece; getText reads the combo's text.
 */
package hr.obradex.util;

import java.awt.BorderLayout;
import java.sql.Connection;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Tvrdok_Combo: padajuca lista (DBSN_Combo) vezana na zadano polje sifre.
 */
public class Tvrdok_Combo extends JPanel {

	public static String w_prghelp = "Tvrdok_Combo",
								helpDirectory = "",
								databaseDirectory = "",
								sNameOfPdf = "",
								acrobatpath = "",
								pdfDirectory = "";
	/**
	 * This field is static and shared, so the most recent constructor run decides which connection
	 * every instance sees here.
	 */
	public static Connection con;
	public static int wbrojac = 0;
	protected JLabel poruka;
	DBSN_Combo nazivCombo;

	public Tvrdok_Combo(final JFormattedTextField w_sifra, int p_brojst, final int p_poduzece) {

		// Pocitavaj ini xml file
		try {
			IniXml.IniXml();
		}
		catch (Exception ep) {
			ep.printStackTrace();
		}
		wbrojac = p_brojst;

		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

		con = IniXml.getConnection();

		setLayout(new BorderLayout());
		try {
			con = IniXml.getConnection();

			// p_poduzece is joined into the SQL as a number; code 12 is labelled "00012 - " plus
			// the trimmed nazdok.
			nazivCombo = new DBSN_Combo(con, w_sifra,
							"select sifdok, "
							+ "       to_char(sifdok,'FM00000') || ' - ' || coalesce(trim(' ' from nazdok),'')"
							+ "  from tvrdokum"
							+ " where poduzece = "
							+ p_poduzece,
							35);
			nazivCombo.setEditable(false);
			nazivCombo.setActionCommand("Izaberi dokument");
			add(nazivCombo, BorderLayout.CENTER);
		}
		catch (Exception e) {
			System.out.println(e.getMessage());
		}
	}

	/**
	 * Throws NullPointerException when the combo failed to build, because nazivCombo is then null.
	 */
	public String getText() {
		return nazivCombo.getText();
	}

	protected void finalize() {
	}

}
