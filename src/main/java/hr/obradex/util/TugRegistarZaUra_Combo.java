/*
 * Wraps a DBSN_Combo that lists the registered contracts of one partner, binds it to the caller's
 * code field, and rebuilds its items whenever the partner field changes. upit builds the query
 * from the company and the partner text, so construction and every reload apply the same filter.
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
 * TugRegistarZaUra_Combo: padajuca lista (DBSN_Combo) vezana na zadano polje sifre.
 */
public class TugRegistarZaUra_Combo extends JPanel {

	public static String w_prghelp = "TugRegistarZaUra_Combo",
								helpDirectory = "",
								databaseDirectory = "",
								sNameOfPdf = "",
								acrobatpath = "",
								pdfDirectory = "";
	public static Connection con;
	public static int wbrojac = 0;
	protected JLabel poruka;
	DBSN_Combo nazivCombo;

	public TugRegistarZaUra_Combo(final JFormattedTextField w_sifra, int p_brojst, final String poduzece, final JFormattedTextField w_sifpart) {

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

			// The first list uses whatever text the partner field shows at construction time.
			nazivCombo = new DBSN_Combo(con, w_sifra,
							upit(poduzece, w_sifpart.getText()),
							35);
			nazivCombo.setEditable(false);
			nazivCombo.setActionCommand("Izaberi ugovor");
			add(nazivCombo, BorderLayout.CENTER);
		}
		catch (Exception e) {
			System.out.println(e.getMessage());
		}

		w_sifpart.addPropertyChangeListener("value", new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent e) {
				try {
					// getText is read rather than the value, so the filter follows the field's
					// displayed text. If the combo box was never built, the call throws, and the
					// catch ignores it.
					nazivCombo.reload(upit(poduzece, w_sifpart.getText()));
				}
				catch (Exception e1) {}
			}
		});
	}

	/** Upit za listu; sifra partnera ulazi kao broj. */
	String upit(String poduzece, String sifpart) {
		// Each item is the key sifug_reg with a label made of sifra_ugovora, " - " and the first
		// 50 characters of the trimmed subject. Only rows with vrsta_ugovora 1 are listed, sorted
		// by key.
		return "select  sifug_reg,         sifra_ugovora || ' - ' || "
							+ "substr(trim(coalesce(trim(' ' from predmet),''))"
							+ ",1,50) "
							+ "  from  tug_registar       where  poduzece      =   "
							+ Fun.Str2Int(poduzece)
							+ "   and  sifpart       =   "
							+ Fun.Str2Int(sifpart)
							+ "   and  vrsta_ugovora = 1 "
							+ " order by 1";
	}

	protected void finalize() {
	}

}
