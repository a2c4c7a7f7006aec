/*
 * Builds a panel holding one combo box that cannot be edited, filled from a query on torgjeds rows
 * that match the given poduzece and nivoorg. Each row shows siforgj formatted by to_char with
 * '0000', a dash, and the trimmed nazorgj. Before the combo is built, IniXml settings are loaded
 * and four option values are copied into static fields. p_brojst and the connection are also
 * stored statically, so each new panel overwrites what the previous one set.
 */
package hr.obradex.util;

import java.awt.BorderLayout;
import java.sql.Connection;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Torgjed_ComboS extends JPanel {

	public static String   w_prghelp="Torgjed_Combo",
								helpDirectory="",
								databaseDirectory="",
								sNameOfPdf="",
								acrobatpath="",
								pdfDirectory="";
	public static Connection con;
	public static int wbrojac=0;
	protected JLabel poruka;
	
	public Torgjed_ComboS(JFormattedTextField  w_oj,
						 int p_brojst,
						 String poduzece,
						 int p_nivoorg
						) {
		
		// Pocitavaj ini xml file 
		try {             
			IniXml.IniXml();			
		} 
		catch(Exception ep) {
			ep.printStackTrace();            
		}
		
		wbrojac=p_brojst;
		helpDirectory=IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory=IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory=IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath=IniXml.opcije.get("acrobatpath", "N/A");
		
		con=IniXml.getConnection();		
		
		setLayout(new BorderLayout());
		// A failure while building the combo only prints its message, so construction still
		// finishes and the panel stays empty.
		try {
			con=IniXml.getConnection();	

			DBSN_Combo ojCombo = new DBSN_Combo(con,w_oj,
							"select        siforgj, " +
							"      to_char(siforgj,'0000') || ' - ' || " +
							"coalesce(trim(' ' from nazorgj),'')" +
							"  from torgjeds  where poduzece = "+poduzece +
							"   and nivoorg  = "+p_nivoorg
							,32);
			ojCombo.setEditable(false);
		    ojCombo.setActionCommand("Izaberi oj");
			add(ojCombo, BorderLayout.CENTER);
		}
		catch(Exception e) {
			System.out.println(e.getMessage());             	    	
		}
		
	}

	protected void finalize() {
	}

}
