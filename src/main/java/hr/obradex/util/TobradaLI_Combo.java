/*
 * Wraps a non-editable DBSN_Combo that lists rows of tobrada_li for the given poduzece, godina and
 * oj. Each row is listed by broobr together with its datumod to datumdo range in dd-MM-yyyy form,
 * highest broobr first. getselValue and setselValue read and select the entry by its broobr key
 * rather than by list position.
 */
package hr.obradex.util;

import java.awt.BorderLayout;
import java.sql.Connection;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class TobradaLI_Combo extends JPanel {

	public String w_prghelp="TobradaLI_Combo",
				helpDirectory="",
				databaseDirectory="",
				sNameOfPdf="",
				acrobatpath="",
				pdfDirectory="";
	public Connection con;
	public int wbrojac=0;
	public Integer selvalue=null;
	protected JLabel poruka;
	
	private DBSN_Combo tobradaLICombo;
	
	public TobradaLI_Combo(JFormattedTextField broobr, 
						   int p_brojst,
						   final String poduzece,
						   final String godina,
						   final String oj
						   ) {
		
		// Pocitavaj ini xml file 
		try {             
			IniXml.IniXml();			
		} 
		catch(Exception ep) {
			ep.printStackTrace();            
		}
		
		// Stored only in wbrojac.
		wbrojac=p_brojst;
		helpDirectory=IniXml.opcije.get("helpDirectory", "N/A");
                databaseDirectory=IniXml.opcije.get("databaseDirectory", "N/A");
	        pdfDirectory=IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath=IniXml.opcije.get("acrobatpath", "N/A");
		con=IniXml.getConnection();		
		
		setLayout(new BorderLayout());
		try {
			con=IniXml.getConnection();		
			// The caller's broobr field is handed to the combo along with the query; the last
			// argument is 35.
			tobradaLICombo = new DBSN_Combo(con,broobr,
							" select     t1.broobr,    " +
									"to_char(t1.datumod,'dd-MM-yyyy') || ' - ' ||    " +
									"to_char(t1.datumdo,'dd-MM-yyyy') " +
							"from    tobrada_li t1 "+
							" where     t1.poduzece="+poduzece+
							" and t1.godina="+godina+
							" and t1.oj="+oj+
							" order by" +
							"    t1.broobr" +
							" desc"
							,35);
			tobradaLICombo.setEditable(false);
			add(tobradaLICombo, BorderLayout.CENTER);
		}
		catch(Exception e) {
			System.out.println(e.getMessage());             	    	
		}
		
}
	
	// Vrati vrijednost 
	public int getselValue() {  	
		// Yields 0 when nothing is selected or when the selected key is not an integer.
		int selval=0;		
		int selind=tobradaLICombo.getSelectedIndex();
		if (selind!=-1) {
			try {
				selval=Integer.parseInt(tobradaLICombo.getKeyAt(selind).toString().trim());
			}
			catch(Exception e){
				selval=0;
			}
		}

		return selval;							
	}	
	
	// Set vrijednost 
	public void setselValue(int va) {    		
		// The int is turned into its key string, so 7 selects the entry whose key reads "7".
		selvalue=new Integer(va);	    	
		tobradaLICombo.selectWithKeyValue(selvalue.toString().trim());		
	}		

	protected void finalize() {
	}

}
