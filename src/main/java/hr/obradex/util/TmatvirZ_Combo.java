/*
 * Shows a non-editable DBSN_Combo of the tmatvir rows of one poduzece, bound to w_sifra, and keeps
 * a second field w_rn in step with it. Whenever w_sifra's value changes, GetRacun reads the zirovl
 * of that sifzir and writes it into w_rn. Each lookup takes a fresh connection from IniXml and
 * stores it in the static con.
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
 * TmatvirZ_Combo: padajuca lista (DBSN_Combo) vezana na zadano polje sifre.
 */
public class TmatvirZ_Combo extends JPanel {

	public static String w_prghelp = "TmatvirZ_Combo",
								helpDirectory = "",
								databaseDirectory = "",
								sNameOfPdf = "",
								acrobatpath = "",
								pdfDirectory = "";
	public static Connection con;
	public static int wbrojac = 0;
	protected JLabel poruka;
	DBSN_Combo nazivCombo;

	public TmatvirZ_Combo(final JFormattedTextField w_sifra, final JFormattedTextField w_rn, int p_brojst, final String poduzece) {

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

			// Labels read as the sifzir padded to five digits, then ' - ' and the trimmed naziv1,
			// so sifzir 7 shows as '00007 - ' plus the name.
			nazivCombo = new DBSN_Combo(con, w_sifra,
							"select sifzir, "
							+ "       to_char(sifzir,'FM00000') || ' - ' || coalesce(trim(' ' from naziv1),'')"
							+ "  from tmatvir"
							+ " where poduzece = "
							+ Fun.Str2Int(poduzece),
							35);
			nazivCombo.setEditable(false);
			nazivCombo.setActionCommand("Izaberi banku");
			add(nazivCombo, BorderLayout.CENTER);
		}
		catch (Exception e) {
			System.out.println(e.getMessage());
		}

		// Uz odabranu banku u polje racuna upisuje se njezin ziro racun.
		w_sifra.addPropertyChangeListener("value", new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent e) {
				try {
					((JFormattedTextField) e.getSource()).commitEdit();
				}
				catch (ParseException e1) {}
				try {
					// Reads w_sifra's text, not the event source's value, and a failing lookup
					// still sets w_rn to the empty string that GetRacun returns.
					w_rn.setValue(GetRacun(poduzece, w_sifra.getText()));
				}
				catch (Exception e1) {}
			}
		});
	}

	/**
	 * Returns the trimmed zirovl for the given sifzir in this poduzece, or an empty string when no
	 * row matches, the text is not an integer, or the query fails.
	 */
	private String GetRacun(String poduzece, String sifzir) {
		String result = "";
		try {
			con = IniXml.getConnection();
			PreparedStatement stmt_read = con.prepareStatement(
					"select zirovl from tmatvir where poduzece = ? and sifzir = ?");
			stmt_read.setInt(1, Fun.Str2Int(poduzece));
			stmt_read.setInt(2, Integer.parseInt(sifzir.trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				result = Fun.myGetString(rs, "zirovl").trim();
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

}
