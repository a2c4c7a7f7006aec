/*
 * Builds a panel holding one non-editable DBSN_Combo filled from tdjelat_t, each row giving sifdje
 * and a label of sifdje, " - " and the trimmed nazdje. The constructor loads settings through
 * IniXml, copies four option values into static fields, takes a connection and only then builds
 * the list. If building the list throws, the message is printed and the panel stays empty.
 */
package hr.obradex.util;

import java.awt.BorderLayout;
import java.sql.Connection;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Tdjelat_Combo: padajuca lista (DBSN_Combo) vezana na zadano polje sifre.
 */
public class Tdjelat_Combo extends JPanel {

	public static String w_prghelp = "Tdjelat_Combo",
								helpDirectory = "",
								databaseDirectory = "",
								sNameOfPdf = "",
								acrobatpath = "",
								pdfDirectory = "";
	public static Connection con;
	public static int wbrojac = 0;
	protected JLabel poruka;
	DBSN_Combo nazivCombo;

	public Tdjelat_Combo(final JFormattedTextField w_sifra, int p_brojst) {

		// Pocitavaj ini xml file
		try {
			IniXml.IniXml();
		}
		catch (Exception ep) {
			ep.printStackTrace();
		}
		// p_brojst lands in a static field, so every instance shares it and the last constructed
		// panel's value wins.
		wbrojac = p_brojst;

		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

		con = IniXml.getConnection();

		setLayout(new BorderLayout());
		try {
			con = IniXml.getConnection();

			// With 'FM00000', sifdje 42 shows as "00042 - " followed by the name; a null nazdje
			// gives an empty name through coalesce, leaving "00042 - ".
			nazivCombo = new DBSN_Combo(con, w_sifra,
							"select sifdje, "
							+ "       to_char(sifdje,'FM00000') || ' - ' || coalesce(trim(' ' from nazdje),'')"
							+ "  from tdjelat_t",
							35);
			nazivCombo.setEditable(false);
			nazivCombo.setActionCommand("Izaberi djelatnost");
			add(nazivCombo, BorderLayout.CENTER);
		}
		catch (Exception e) {
			System.out.println(e.getMessage());
		}
	}

	protected void finalize() {
	}

}
