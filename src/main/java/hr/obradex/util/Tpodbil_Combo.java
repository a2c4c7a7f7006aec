package hr.obradex.util;

import java.awt.BorderLayout;
import java.sql.Connection;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Panel holding a read-only combo of sub-balances (tpodbil) for one company, bound to the given code field.
 */
public class Tpodbil_Combo extends JPanel   {
	public static String w_prghelp = "Tpodbil_Combo";
	public static String helpDirectory = "";
	public static String databaseDirectory="";
	public static String sNameOfPdf="";		//ime PDF file-a
	public static String acrobatpath="" ;     //program koji min. otvarar pdf file (Acrobat Reader)
	public static String pdfDirectory= "";    //gdje su pdf file-ovi
	/**
	 * Fields are static, so every instance overwrites the shared connection and directories.
	 */
	public static Connection con;
	public static int wbrojac =0;
	protected JLabel poruka;

	/**
	 * p_poduzece picks the company whose sub-balances are listed. Unlike the coded lists, the
	 * shown column is the name alone, with no code in front. Each missing option below reads as
	 * "N/A".
	 */
	public Tpodbil_Combo(JFormattedTextField w_sifrogr, int p_brojst, int p_poduzece)
	{
		try {
			IniXml.IniXml();
		}catch (Exception ep){
			ep.printStackTrace();
		}
		wbrojac = p_brojst;
		helpDirectory = IniXml.opcije.get("helpDirectory",  "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory",  "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory",  "N/A");
		acrobatpath   = IniXml.opcije.get("acrobatpath",  "N/A");
		con = IniXml.getConnection();

		setLayout(new BorderLayout());

		try{
			con = IniXml.getConnection();

			// p_poduzece is an int concatenated into the SQL; names are trimmed of spaces and null
			// becomes "".
			DBSN_Combo  nazivCombo = new  DBSN_Combo(con, w_sifrogr,"select podbil,       coalesce(trim(' ' from nazpodbil),'') from tpodbil  where poduzece = "+ p_poduzece, 50);
			// Not editable, so only existing entries can be picked.
			nazivCombo.setEditable(false);       // DEF: False
			nazivCombo.setActionCommand("Izaberi podbilancu");

			// "Center" is the same constraint string as BorderLayout.CENTER.
			add(nazivCombo, "Center") ;
		}catch (Exception e){ System.out.println(e.getMessage()); }
	}

	protected void finalize() {
	}

}
