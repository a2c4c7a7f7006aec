/*
 * Shows a non-editable DBSN_Combo tied to w_sifra and filled with the distinct idob, godobr and
 * mjeobr combinations in tregos_ug for one company. selectLast lets a caller preselect the final
 * entry.
 */
package hr.obradex.util;

import java.awt.BorderLayout;
import java.sql.Connection;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Tregos_ComboUg: padajuca lista (DBSN_Combo) vezana na zadano polje sifre.
 */
public class Tregos_ComboUg extends JPanel {

	/**
	 * Static fields are shared by all instances; each construction overwrites wbrojac and the
	 * settings.
	 */
	public static String w_prghelp = "Tregos_ComboUg",
								helpDirectory = "",
								databaseDirectory = "",
								sNameOfPdf = "",
								acrobatpath = "",
								pdfDirectory = "";
	public static Connection con;
	public static int wbrojac = 0;
	protected JLabel poruka;
	DBSN_Combo nazivCombo;

	public Tregos_ComboUg(final JFormattedTextField w_sifra, int p_brojst, final String poduzece) {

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

			// group by leaves one row per idob, godobr and mjeobr combination, and FM000000 pads
			// idob to six digits, so 42 is labelled "000042 - " followed by godobr/mjeobr; order
			// by 1 sorts by idob.
			nazivCombo = new DBSN_Combo(con, w_sifra,
							"select idob, "
							+ "       to_char(idob,'FM000000') || ' - ' || godobr || '/' || mjeobr"
							+ "  from tregos_ug"
							+ " where poduzece = "
							+ Fun.Str2Int(poduzece)
							+ " group by idob, godobr, mjeobr"
							+ " order by 1",
							35);
			nazivCombo.setEditable(false);
			nazivCombo.setActionCommand("Izaberi identifikator");
			add(nazivCombo, BorderLayout.CENTER);
		}
		catch (Exception e) {
			System.out.println(e.getMessage());
		}
	}

	/**
	 * Selects the last entry, which is the highest idob if the combo keeps the query's order; an
	 * empty list is left unselected.
	 */
	public void selectLast() {
		if (nazivCombo.getItemCount() > 0) {
			nazivCombo.setSelectedIndex(nazivCombo.getItemCount() - 1);
		}
	}

	protected void finalize() {
	}

}
