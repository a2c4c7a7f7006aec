/*
 * Starts the document entry window from the command line for an e-invoice. It loads settings,
 * selects the JDK's internal Xerces XML parsers, and parses the invoice file named by args[7]. It
 * then takes the business year from the invoice date and drives a Do01p01_1 window through adding
 * and confirming a document. args needs at least eight elements, and args[4] is overwritten with
 * the invoice year.
 */
package hr.obradex.dok.do01p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.eracun.ERacun;

import java.text.ParseException;
import java.text.SimpleDateFormat;

import javax.swing.JFormattedTextField;

public class Do01p01_1a {
	public static void main(String args[]) throws ParseException {
		int godina=0;
		try {
	// Svaki program mora dohvatiti svoje parametre: direktorije za help, za podatke i podatke za spajanje na bazu
		try {
			IniXml.IniXml();
		} catch (Exception ep){
			ep.printStackTrace();
		}
		try {
			// Postavljanje XML parsera
		    System.setProperty("org.xml.sax.parser", "com.sun.org.apache.xerces.internal.parsers.SAXParser");
			System.setProperty("javax.xml.parsers.DocumentBuilderFactory", "com.sun.org.apache.xerces.internal.jaxp.DocumentBuilderFactoryImpl");
			System.setProperty("javax.xml.parsers.SAXParserFactory", "com.sun.org.apache.xerces.internal.jaxp.SAXParserFactoryImpl");			
		} catch(Exception e) {
			e.printStackTrace();
		}
		ERacun w_eracun = new ERacun();
		w_eracun.parse(args[7]);
		Fun.MyDebug(w_eracun.getBrojRacuna());
		w_eracun.getBrojRacuna();
		
        JFormattedTextField w_dat = new JFormattedTextField(new SimpleDateFormat("dd/MM/yyyy"));
        w_dat.setValue(w_eracun.getDatumRacuna());
        // The dd/MM/yyyy pattern puts the year from index 6 on, so substring(6) gives the
        // four-digit year as text.
        godina=Integer.parseInt(w_dat.getText().substring(6));
        args[4]=""+godina;
		// Slijedi poziv maske za unos stavaka
		
        Fun.MyDebug("POZVO ME XML");
		Fun.MyDebug("args[0]="+args[0]);
		Fun.MyDebug("args[1]="+args[1]);
		Fun.MyDebug("args[2]="+args[2]);
		Fun.MyDebug("args[3]="+args[3]);
		Fun.MyDebug("args[4]="+args[4]);
		Fun.MyDebug("args[5]="+args[5]);
		Fun.MyDebug("args[6]="+args[6]);
		Fun.MyDebug("args[7]="+args[7]);
        	
        // The window receives args with the updated year and has no parent.
        Do01p01_1	 mmm	= new Do01p01_1(
        		args,null); //parent ne postoji
        
        mmm.w1_dokument.setText(args[7]);
        mmm.w_sifdok.setValue(new Integer(900));
        // The document path and type code are filled in first, so the add and Ok clicks run on
        // them as if a user pressed the buttons.
        mmm.wdodaj.doClick();
        mmm.setVisible(true);
    	mmm.wok.doClick();
      
		} catch (Exception ep){
			ep.printStackTrace();
		}
	}
}
