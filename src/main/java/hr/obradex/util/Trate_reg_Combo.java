/*
 * Puts a non-editable DBSN_Combo, tied to the w_sifra field, into the panel and fills it from
 * trate_reg rows joined to tug_registar for the partner whose code is in w_sifpart. upit builds
 * the list query from the company and the partner text; a "value" listener on w_sifpart rebuilds
 * that query and reloads the combo, so the list follows the partner.
 */
package hr.obradex.util;

import java.awt.BorderLayout;
import java.sql.Connection;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.ParseException;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Trate_reg_Combo: padajuca lista (DBSN_Combo) vezana na zadano polje sifre.
 */
public class Trate_reg_Combo extends JPanel {

	/**
	 * Static, so every instance shares these values, and wbrojac holds the p_brojst of the most
	 * recently built panel.
	 */
	public static String w_prghelp = "Trate_reg_Combo",
								helpDirectory = "",
								databaseDirectory = "",
								sNameOfPdf = "",
								acrobatpath = "",
								pdfDirectory = "";
	public static Connection con;
	public static int wbrojac = 0;
	protected JLabel poruka;
	DBSN_Combo nazivCombo;

	public Trate_reg_Combo(final JFormattedTextField w_sifra, int p_brojst, final String poduzece, final JFormattedTextField w_sifpart) {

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

			// If this throws, nazivCombo stays null, nothing is added to the panel, and later
			// reloads fail silently in the listener's empty catch.
			nazivCombo = new DBSN_Combo(con, w_sifra,
							upit(poduzece, w_sifpart.getText()),
							35);
			nazivCombo.setEditable(false);
			nazivCombo.setActionCommand("Izaberi ratu");
			add(nazivCombo, BorderLayout.CENTER);
		}
		catch (Exception e) {
			System.out.println(e.getMessage());
		}

		w_sifpart.addPropertyChangeListener("value", new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent e) {
				try {
					// Uses the partner field's text at event time, not its value object, to
					// rebuild the list.
					nazivCombo.reload(upit(poduzece, w_sifpart.getText()));
				}
				catch (Exception e1) {}
			}
		});
	}

	/** Upit za listu; sifra partnera ulazi kao broj. */
	String upit(String poduzece, String sifpart) {
		// The first column joins contract and installment, e.g. sifug_reg 12 and sifrate 3 give
		// "12 - 3"; the second adds " -- " and predmet with the date as DD/MM/YYYY, cut to 50
		// characters. Only vrsta_ugovora = 0 and poslano = 0 rows appear, newest contract first,
		// and the two numbers are spliced in as Fun.Str2Int results.
		return "select  t1.sifug_reg || ' - ' || t2.sifrate , "
							+ "        t1.sifug_reg || ' - ' || t2.sifrate || ' -- ' || substr(trim(coalesce(trim(' ' from t1.predmet),'')) || ' - ' || to_char(t2.datum,'DD/MM/YYYY') ,1,50) "
							+ "  from  tug_registar  t1, "
							+ "        trate_reg     t2 "
							+ "  where  t1.poduzece   =  "
							+ Fun.Str2Int(poduzece)
							+ "   and  t1.sifpart    =  "
							+ Fun.Str2Int(sifpart)
							+ "   and  t1.poduzece   = t2.poduzece   "
							+ "   and  t1.sifug_reg  = t2.sifug_reg  "
							+ "   and  vrsta_ugovora = 0 "
							+ "   and  poslano       = 0 "
							+ " order by t1.sifug_reg desc, t2.sifrate";
	}

	protected void finalize() {
	}

}
