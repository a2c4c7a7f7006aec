/*
 * Puts a DBSN_Combo tied to the caller's code field into the panel, filled from the distinct
 * schemes in table tshema_gk for one company and year. IniXml settings and a connection are loaded
 * first. If building the list throws, the message is printed and nothing is added to the panel.
 */
package hr.obradex.util;

import java.awt.BorderLayout;
import java.sql.Connection;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * TshemaGk9_Combo: padajuca lista (DBSN_Combo) vezana na zadano polje sifre.
 */
public class TshemaGk9_Combo extends JPanel {

	/**
	 * Static, so all instances share them; each constructor overwrites wbrojac and con.
	 */
	public static String w_prghelp = "TshemaGk9_Combo",
								helpDirectory = "",
								databaseDirectory = "",
								sNameOfPdf = "",
								acrobatpath = "",
								pdfDirectory = "";
	public static Connection con;
	public static int wbrojac = 0;
	protected JLabel poruka;
	DBSN_Combo nazivCombo;

	public TshemaGk9_Combo(final JFormattedTextField w_sifra, int p_brojst, final String poduzece, final String godina) {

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

			// Company and year pass through Fun.Str2Int and are concatenated into the SQL. Each
			// entry shows the code as five digits, e.g. 7 gives '00007 - ' followed by the trimmed
			// name. 'order by 2' sorts by that text.
			nazivCombo = new DBSN_Combo(con, w_sifra,
							"select distinct sifras, "
							+ "       to_char(sifras,'FM00000') || ' - ' || coalesce(trim(' ' from nazivs),'')"
							+ "  from tshema_gk"
							+ " where poduzece = "
							+ Fun.Str2Int(poduzece)
							+ "   and godina = "
							+ Fun.Str2Int(godina)
							+ " order by 2",
							35);
			nazivCombo.setEditable(false);
			nazivCombo.setActionCommand("Izaberi shemu");
			add(nazivCombo, BorderLayout.CENTER);
		}
		catch (Exception e) {
			System.out.println(e.getMessage());
		}
	}

	protected void finalize() {
	}

}
