/*
 * Shows a DBSN_Combo tied to the code field w_sifra, filled from the i_tstaugo rows of the
 * company, the investment code in w_sifinv and the partner p_sifpart, each labelled by its sifugo
 * and up to 50 characters of the partner's tpartner name.
 */
package hr.obradex.util;

import java.awt.BorderLayout;
import java.sql.Connection;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * I_Tstaugo_Combo: padajuca lista (DBSN_Combo) vezana na zadano polje sifre.
 */
public class I_Tstaugo_Combo extends JPanel {

	/**
	 * These fields are static, so each new instance overwrites the same values and all share one
	 * con.
	 */
	public static String w_prghelp = "I_Tstaugo_Combo",
								helpDirectory = "",
								databaseDirectory = "",
								sNameOfPdf = "",
								acrobatpath = "",
								pdfDirectory = "";
	public static Connection con;
	public static int wbrojac = 0;
	protected JLabel poruka;
	DBSN_Combo nazivCombo;

	public I_Tstaugo_Combo(final JFormattedTextField w_sifinv, final JFormattedTextField w_sifra, int p_brojst, final String poduzece, final int p_sifpart) {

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

			// The company, investment and partner values are placed into the SQL text here, and
			// w_sifinv is read only now, so later changes to it do not change the list.
			nazivCombo = new DBSN_Combo(con, w_sifra,
							" select sifugo, "
							+ "        sifugo || ' - ' || substr(trim(coalesce(trim(' ' from nazpart1),'')),1,50)   "
							+ "   from i_tstaugo t1, tpartner t2               "
							+ "   where t1.poduzece      =  "
							+ Fun.Str2Int(poduzece)
							+ "   and t1.sifrai        =  "
							+ Fun.Str2Int(w_sifinv.getText())
							+ "   and t1.sifpart       =  "
							+ p_sifpart
							+ "   and t1.poduzece      =  t2.poduzece        "
							+ "   and t1.sifpart       =  t2.sifpart         ",
							35);
			nazivCombo.setEditable(false);
			nazivCombo.setActionCommand("Izaberi ugovor");
			add(nazivCombo, BorderLayout.CENTER);
		}
		catch (Exception e) {
			System.out.println(e.getMessage());
		}
	}

	protected void finalize() {
	}

}
