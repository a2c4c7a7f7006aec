/*
 * Wraps a DBSN_Combo filled from tpridop, bound to the given code field and shown non-editable in
 * the panel centre. Its fields are static, so every new instance overwrites the same connection
 * and wbrojac.
 */
package hr.obradex.util;

import java.awt.BorderLayout;
import java.sql.Connection;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Tpridop_Combo: padajuca lista (DBSN_Combo) vezana na zadano polje sifre.
 */
public class Tpridop_Combo extends JPanel {

	public static String w_prghelp = "Tpridop_Combo",
								helpDirectory = "",
								databaseDirectory = "",
								sNameOfPdf = "",
								acrobatpath = "",
								pdfDirectory = "";
	public static Connection con;
	public static int wbrojac = 0;
	protected JLabel poruka;
	DBSN_Combo nazivCombo;

	public Tpridop_Combo(final JFormattedTextField w_sifra, int p_brojst) {

		// Pocitavaj ini xml file
		try {
			IniXml.IniXml();
		}
		catch (Exception ep) {
			ep.printStackTrace();
		}
		// p_brojst is only stored in the shared static wbrojac.
		wbrojac = p_brojst;

		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

		con = IniXml.getConnection();

		setLayout(new BorderLayout());
		try {
			con = IniXml.getConnection();

			// Each row pairs sifpri with a label such as 00042 - AB Naziv. The label is the code
			// zero-padded to five digits (FM drops the leading blank), then the mark and the name,
			// joined and trimmed of spaces.
			nazivCombo = new DBSN_Combo(con, w_sifra,
							"select sifpri, "
							+ "       to_char(sifpri,'FM00000') || ' - ' || coalesce(trim(' ' from oznakapri || ' ' || coalesce(nazivpri,'')),'')"
							+ "  from tpridop",
							35);
			nazivCombo.setEditable(false);
			nazivCombo.setActionCommand("Izaberi");
			add(nazivCombo, BorderLayout.CENTER);
		}
		catch (Exception e) {
			System.out.println(e.getMessage());
		}
	}

	protected void finalize() {
	}

}
