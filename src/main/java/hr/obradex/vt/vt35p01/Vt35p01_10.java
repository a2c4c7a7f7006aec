/*
 * Produces a landscape A4 PDF register with one numbered row per issued document line whose group
 * code, in any of three slots, is 35. Rows are limited to a date range and a range of warehouse
 * codes, and the finished path is passed to Fun.run. main loads settings from IniXml, opens the
 * JDBC connection, creates a temp PDF, loads the logo values and then lets Report0 run the query
 * loop. Each row's owner, animal and vaccine texts come from the line comment, parsed by
 * PuniPoljaNovo for the labelled form or by Puni_polja with labels read from tkomentar, while
 * citaj_partnera supplies partner data. Fields carry this state between the steps, and PageHead
 * and MyPageEvents draw the page heading and a "page n / total" footer.
 */
package hr.obradex.vt.vt35p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.RFormat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.JTextArea;

/**
 * Driven through main, which is an instance method here, so a caller must construct the class
 * before running the report.
 */
public class Vt35p01_10 {
	
	/**
	 * Static, so the document and writer are shared by every instance; main creates both, and
	 * Report0 and PageHead write into them.
	 */
	static Document document = null;
	static PdfWriter writer;
	public String  databaseDirectory ="";
	public String  sNameOfPdf		 ="";
	public String  acrobatpath       ="";
	public String  pdfDirectory      ="";
	public String  dbDriver          ="";
	public String  dbUrl             ="";
	public String  dbUser            ="";
	public String  dbPassword        ="";
	public String  logoFile          ="";
	public String  logoX             ="";
	public String  logoY             ="";
	public String  logoposX          ="";
	public String  logoposY          ="";
	public String  logoposXr         ="";
	public String  logoposYr         ="";
	public String  logoOfset         ="";
	public String  fontpath          ="";
	public String  potpisfontpath    ="";
	/**
	 * Parsed from logoOfset in main after citaj_logo has run, so a tlogo value wins over the
	 * settings value; PageHead uses it as the title offset below the logo.
	 */
	public float   F_logoOfset       = 0;
	public Connection       con;
	/**
	 * Prefix of the temporary PDF file name created in main.
	 */
	public String naziv_liste = "35-cij_bjesnoca-";
	/**
	 * Filter fields set from args; w_poduzece and w_trgovina also select the tlogo row, and
	 * w_poduzece selects partners and labels.
	 */
	public String w_poduzece ="0";
	public String w_nivo ="0";
	public String w_skladiste ="0";
	public String w_trgovina ="0";
	public String w_godina ="0";
	public String w_status ="0";
	public String w_operater ="0";
	public String w_nazskla         ="";	
	public int    wbrojac =0;
	public int    ppppp =0;
	public int    i =0;
	public double pom_calc = 0;
	/**
	 * Partner code of the current row; the value 999 makes the owner columns come from the comment
	 * text instead of the partner record.
	 */
	public int    w_sifpart =0;
	public 	String w_nazpart1 = "";
	public 	String w_nazpart2 = "";
	public 	String w_ulpart= "";
	public 	String w_mjepart = "";
	public 	String w_nazmje = "";
	public 	String w_oib           = "";

	/**
	 * Vertical offset given to each row table in Report0; it is reset to 4 before the loop.
	 */
	int w_ofset = 4;
	JTextArea              w_komentar;
	JTextArea              w_polje1;
	/**
	 * Filled by read_komentar in redni order; the older comment form is split with lab_1 to lab_7,
	 * and a label without a row stays empty.
	 */
	String lab_1 = "";
	String lab_2 = "";
	String lab_3 = "";
	String lab_4 = "";
	String lab_5 = "";
	String lab_6 = "";
	String lab_7 = "";
	String lab_8 = "";
	String lab_9 = "";

	/**
	 * Per-row column texts rebuilt for each result row; s_9 is reused for the remark column after
	 * the vaccine column has taken its value.
	 */
	String s_4  = "";
	String s_5  = "";
	String s_6  = "";
	String s_7  = "";
	String s_8  = "";
	String s_9  = "";
	String s_10  = "";

	/**
	 * Expects at least ten entries in args: indices 0 to 6 set the filter fields here, Report0
	 * also reads 6 to 9 (index 6 is both the operator field and the start date), and PageHead
	 * prints 6 and 7. The steps run in a fixed order: settings, connection, temp file, logo,
	 * document, report, close, viewer.
	 */
	public void main(String[] args) {
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];

		// Read Ini file parameters
	    try { IniXml.IniXml(); } catch(Exception ep) { ep.printStackTrace(); };
		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath       = IniXml.opcije.get("acrobatpath","N/A");
		dbDriver          = IniXml.opcije.get("dbDriver","N/A");
		dbUrl             = IniXml.opcije.get("dbUrl","N/A");
		dbUser            = IniXml.opcije.get("dbUser","N/A");
		dbPassword        = IniXml.opcije.get("dbPassword","N/A");
		fontpath          = IniXml.opcije.get("fontpath","N/A");
		potpisfontpath    = IniXml.opcije.get("potpisfontpath","N/A");

		// Provisional path; it is replaced below by the canonical path of the temp file and is
		// kept only if that creation fails.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
			
		// Open database connection
		try {
			String databaseDriverName = dbDriver;
			// Loads the driver class named in the settings before DriverManager is asked for a
			// connection; if this fails con stays null and the later queries throw inside their
			// own catch blocks.
			Class.forName(databaseDriverName).newInstance();
			con               = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch(Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Temp files open
		File pdffile3    = new File(pdfDirectory);
		File pdffile1 = new File(naziv_liste);
		try {
			// createTempFile puts a unique part between the prefix and .pdf, so repeated runs each
			// get their own file in pdfDirectory.
			pdffile1         = File.createTempFile(naziv_liste,".pdf",pdffile3);
			sNameOfPdf       = pdffile1.getCanonicalPath();
		} catch(Exception sqle){ sqle.printStackTrace(); System.out.println(sqle.getMessage()); }
		// Temp files open - kraj
		
		// Procitaj parametre za logo
		logoFile = IniXml.opcije.get("logoFile","N/A");
		logoX  = IniXml.opcije.get("logoX","N/A");
		logoY  = IniXml.opcije.get("logoY","N/A");
		logoposX  = IniXml.opcije.get("logoposX","N/A");
		logoposY  = IniXml.opcije.get("logoposY","N/A");
		logoposXr = IniXml.opcije.get("logoposXr","N/A");
		logoposYr = IniXml.opcije.get("logoposYr","N/A");
		logoOfset = IniXml.opcije.get("logoOfset","N/A");
		
		// Must run after the connection is open and w_poduzece and w_trgovina are set, because it
		// queries tlogo with them and overrides the logo values just read from the settings.
		citaj_logo();
		// Needs a numeric offset from the settings or tlogo; a non-numeric value makes parseFloat
		// throw out of main here, before the document is created.
		F_logoOfset = Float.parseFloat(logoOfset);
		
		 try {
			  // Landscape A4 with left, right, top and bottom margins of 26, 26, 25 and 25 points.
			  document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);
			  writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			  // The page event is registered before document.open() so that onOpenDocument can set
			  // up the footer font and template.
			  MyPageEvents events = new MyPageEvents();
			  writer.setPageEvent(events);
	   
			  document.addAuthor("Example Soft d.o.o.");
			  document.addCreator("Vt.java ver. 1.04");
			  document.addSubject("Veterinarska evidencija");
			  document.open();
			  // Report0 writes all pages; document.close() must follow it so that onCloseDocument
			  // fills in the final page count.
			  Report0(args);
			  document.close();
			  
			  // Close DB connection
			  try {
				  con.close();
			  } catch(Exception sqle){
				  sqle.printStackTrace();
				  System.out.println(sqle.getMessage());
			  }
			  // Open pdf file
			  String[] ppp = {sNameOfPdf};
			  // The finished PDF path is handed to Fun.run only after the document and the
			  // connection are closed.
			  Fun.run(ppp);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the trimmed text between label lab1 and label lab2 in w_koment, or an empty string
	 * when lab1 is absent or anything throws. The start skips the label plus two characters, such
	 * as a colon and a space. The end is the first lab2, or the end of the text when lab2 is null,
	 * missing or at or before the start. Example: "OIB: 123 IKG: 45" with OIB and IKG gives start
	 * 0+3+2=5 and end 9, returning "123".
	 */
	public String PokupiPolje(String w_koment,String lab1,String lab2) {
	  String res = "";
	  int    pozicija1= 0;
	  int    pozicija2= 0;
	  String w_right = "";
	  try {
		 pozicija1= w_koment.indexOf(lab1.trim());
		 if(pozicija1 <0)   return res;
		 pozicija1 = pozicija1 + lab1.trim().length() + 2;
		 
		 pozicija2=0;
		 if(lab2!=null) pozicija2= w_koment.indexOf(lab2.trim());
		 if(pozicija2<=pozicija1)
		 	pozicija2 = w_koment.length();
		 
		 w_right   = w_koment.substring(pozicija1,pozicija2).trim();
		 
		 res = w_right;
	  } catch(Exception e) {};
	  
	  return res;
	}
	
	/**
	 * Fills s_4 to s_10 from the labelled comment form. Each value runs from its label up to the
	 * next label in the order below, and several values are joined into one column text.
	 */
	public void PuniPoljaNovo(String kom) {
		
		String l1	=	"Ime i prezime/naziv posjednika";
		String l2	=	"Adresa posjednika";
		String l3	=	"JIBG";
		String l4	=	"OIB";
		String l5	=	"IKG";
		String l6	=	"Ime \u017eivotinje";
		String l7	=	"Spol";
		String l8	=	"Vrsta";
		String l9	=	"Pasmina";
		String l10	=	"\u010cip";
		String l11	=	"Datum cijepljenja";
		String l12	=	"Bolest protiv koje se cijepi";
		String l13	=	"Naziv cjepiva";
		String l14	=	"Serija cjepiva";
		String l15	=	"Rok valjanosti";
		String l16	=	"Datum \u0161tenjenja";

		
		s_4 = PokupiPolje(kom,l1,l2);
		s_5 = PokupiPolje(kom,l2,l3);
		// Parts are joined with commas even when empty, so a missing value leaves an empty slot
		// such as "A,,C".
		s_6 = PokupiPolje(kom,l3,l4)+","+PokupiPolje(kom,l4,l5)+","+PokupiPolje(kom,l5,l6);
		// The l16 value is read to the end of the text because null is passed as its end label.
		s_7 = PokupiPolje(kom,l6,l7)+","+PokupiPolje(kom,l7,l8)+","+PokupiPolje(kom,l8,l9)+", "+PokupiPolje(kom,l9,l10)+", \u010cip:"+PokupiPolje(kom,l10,l11)+", \u0160ten.:"+PokupiPolje(kom,l16,null);
		s_8 = PokupiPolje(kom,l11,l12);
		s_10 = PokupiPolje(kom,l12,l13);
		// The l15 value stops where the l16 label starts, so this column leaves out the l16 value.
		s_9 = PokupiPolje(kom,l13,l14)+", "+PokupiPolje(kom,l14,l15)+", "+PokupiPolje(kom,l15,l16);
		
	}
	
   /**
    * Runs the report query and writes one single-row table per result, giving each new page a
    * heading from PageHead. All texts for a row are rebuilt before any of its cells are added, and
    * rows are numbered only in this loop.
    */
   private void Report0(String[] args)    {
      try { 
    	  
   		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		
		// Dates are cut from fixed positions: characters 0-1 are the day, 3-4 the month and 6
		// onward the year, so any two separators work. A shorter text makes substring throw, and
		// the outer catch then skips the whole report.
		String wdatumod       = args[6];
		String wdatumdo       = args[7];
		String wsifsklaod     = args[8];
		String wsifsklado     = args[9];

		Fun.MyDebug("----" + wdatumod);
		Fun.MyDebug("----" + wdatumdo);

//		Konverzija datuma
	    String ddd       = wdatumod;
        String dday      = ddd.substring(0, 2);
        String dmonth    = ddd.substring(3, 5);
        String dyear     = ddd.substring(6);

        // GregorianCalendar months start at zero, so a month text of 12 becomes 11.
        GregorianCalendar gc = new GregorianCalendar(Integer.parseInt(dyear), Integer.parseInt(dmonth) - 1, Integer.parseInt(dday));
  		Date w_datumod = new Date();
  		w_datumod.setTime(gc.getTimeInMillis());
  		
	    ddd       = wdatumdo;
        dday      = ddd.substring(0, 2);
        dmonth    = ddd.substring(3, 5);
        dyear     = ddd.substring(6);

        gc = new GregorianCalendar(Integer.parseInt(dyear), Integer.parseInt(dmonth) - 1, Integer.parseInt(dday));
  		Date w_datumdo = new Date();
  		w_datumdo.setTime(gc.getTimeInMillis());
  		
		// Embedded Cp1250 font from fontpath, used at 8 point bold for every data cell.
		BaseFont    wtimes      = BaseFont.createFont(fontpath, "Cp1250", true);
		Font        cour10      = new Font(wtimes, 8, Font.BOLD);

	    // Joins header, line and partner tables and keeps lines with a positive kolizl where any
	    // of the three group slots equals 35. The nested CASE returns the group and comment of the
	    // first slot holding 35, checked in the order 1, 2, 3. The six markers are bound below as
	    // company, year, date from, date to, warehouse from and warehouse to.
	    String strsql = "select          t1.datizd , "
			+" t1.brojizd , "
			+" t2.brstaiz , "
			+" t1.sifskla , "
			+" t1.sifpart, "
			+" t1.vlapart, "
			
			+" case"
			+" when (t2.sifrogr1=35) then t2.sifrogr1 "
			+" else  case when (t2.sifrogr2=35) then t2.sifrogr2 "
			+" else  case when (t2.sifrogr3=35) then t2.sifrogr3"
			+" end end end  as sifrogr, "
			+" case when (t2.sifrogr1=35) then t2.kom1"
			+" else  case when (t2.sifrogr2=35) then t2.kom2"
			+" else  case when (t2.sifrogr3=35) then t2.kom3"
			+" end end end as kom "
			
			+" from tnalgla_vp t1, tnalsta_vp t2,tpartner t3"
			+" where t1.poduzece  = ? and "
			+"       t1.poduzece  = t2.poduzece and "
			+"       t1.sifskla   = t2.sifskla  and "
			+"       t1.godizd    = t2.godizd   and "
			+"       t1.godizd    = ?   and "
			+"       t1.brojizd   = t2.brojizd  and "
			+"       t1.poduzece  = t3.poduzece and "
			+"       t1.sifpart   = t3.sifpart  and    "
			+"       t1.datizd    between ? and ?  and "
			+"       t2.kolizl > 0 and "
			+" ( t2.sifrogr1 = 35  or t2.sifrogr2 = 35  or t2.sifrogr3 = 35 ) and"
			
			+"       t1.sifskla     between ?"
			+" and ?";
			// Ordering by date, document number and line number fixes the order in which rows are
			// numbered.
			strsql = strsql
			+" order by  "
			+"t1.datizd , "
			+"t1.brojizd, "
			+"t2.brstaiz" ;
			
			PreparedStatement    stmt   = con.prepareStatement(strsql);

			// Set date parameter

          stmt.setString(1, w_poduzece);
          stmt.setString(2, w_godina);
          // Bound as java.sql.Date built from the calendar values, so each date carries midnight
          // in the JVM's default time zone.
          stmt.setDate(3, new java.sql.Date(w_datumod.getTime()));
          stmt.setDate(4, new java.sql.Date(w_datumdo.getTime()));
          stmt.setString(5, wsifsklaod);
          stmt.setString(6, wsifsklado);
          
          Fun.MyDebug(stmt.toString());


			ResultSet            rs               = stmt.executeQuery();
			DecimalFormat f_redni = new DecimalFormat("####0");  
			// The first page heading is written before any rows; the loop writes it again after
			// each page break.
			PageHead(args);
			
			Cell        cell             = null;
			Table       datatable        = null;
			boolean     prvi_prolaz      = true;			
			w_ofset = 4;
			int redni_broj = 0;
			// The text areas serve as string holders for Puni_polja, which reads and rewrites
			// their text.
			w_komentar = new JTextArea(2,50);
			w_komentar.setText(" ");

			w_polje1 = new JTextArea(2,50);
			w_polje1.setText(" ");

			// Cleared once before the loop; both comment branches set every one of them again for
			// each row before use.
			s_4 = "";
			s_5 = "";
			s_6 = "";
			s_7 = "";
			s_8 = "";
			s_9 = "";
			s_10 = "";

			// Labels must be loaded before the loop, because the older comment form is split with
			// them.
			read_komentar();
			while(rs.next())
			{
				w_polje1.setText(" ");
				if(prvi_prolaz) {
	         	    prvi_prolaz = false;
				}
				
				redni_broj = redni_broj + 1;
				// A fresh nine-column table per row lets fitsPage test that row alone before it is
				// added.
				datatable        = getTable();
				datatable.setOffset(w_ofset);

				// Redni broj
				cell = new Cell(new Phrase(f_redni.format(redni_broj) , cour10));
				{   cell.setHorizontalAlignment(Element.ALIGN_CENTER); }
				// 3 + 0 + 12 sums the top (1), bottom (2), left (4) and right (8) border flags,
				// giving a full box; the same value is used for every cell.
				cell.setBorder(3 + 0 + 12);
				datatable.addCell(cell);

				// Vlasnik posjednik
				w_sifpart = Fun.myGetInt(rs, "sifpart");
				// Refreshes the partner name, street, place and OIB fields for this row's partner
				// code.
				citaj_partnera(w_sifpart);
				String kom = Fun.myGetString(rs, "kom").trim();
				w_komentar.setText(kom);
				
				// Novi oblik komentara s oznacenim poljima, inace stari oblik prema labelama iz tkomentar
				if(kom.indexOf("Ime \u017eivotinje")>0)
				{
					PuniPoljaNovo(kom);
				}
				else
				{
					// Each call consumes the comment: Puni_polja writes the remaining text back
					// into w_komentar, so these calls must keep this order. The value lands in
					// w_polje1 and is copied out at once, because the next call overwrites it.
					Puni_polja( w_komentar,lab_1,lab_2, w_polje1);
					s_4 = w_polje1.getText().trim();
					
					Puni_polja( w_komentar,lab_2,lab_3, w_polje1);
					s_5 = w_polje1.getText().trim();
					
					Puni_polja( w_komentar,lab_3,lab_4, w_polje1);
					s_6 = w_polje1.getText().trim();
					
					Puni_polja( w_komentar,lab_4,lab_5, w_polje1);
					s_7 = w_polje1.getText().trim();
			
					Puni_polja( w_komentar,lab_5,lab_6, w_polje1);
					s_8 = w_polje1.getText().trim();
					
					Puni_polja( w_komentar,lab_6,lab_7, w_polje1);
					s_10 = w_polje1.getText().trim();
					
					// An empty end label is found at position 0, so the last field takes all
					// remaining text.
					Puni_polja( w_komentar,lab_7,"", w_polje1);
					s_9= w_polje1.getText().trim();
				}

				// Partner code 999 takes the owner name, address and identifiers from the comment;
				// any other code uses the record loaded by citaj_partnera.
				if(w_sifpart==999) {
					cell = new Cell(new Phrase(s_4, cour10));
					{   cell.setHorizontalAlignment(Element.ALIGN_CENTER); }
					cell.setBorder(3 + 0 + 12);
					datatable.addCell(cell);
				} else {
					cell = new Cell(new Phrase(w_nazpart1+"\n"+w_nazpart2, cour10));
					{   cell.setHorizontalAlignment(Element.ALIGN_CENTER); }
					cell.setBorder(3 + 0 + 12);
					datatable.addCell(cell);
				}

				if(w_sifpart==999) {
					cell = new Cell(new Phrase(s_5, cour10));
					{   cell.setHorizontalAlignment(Element.ALIGN_CENTER); }
					cell.setBorder(3 + 0 + 12);
					cell.setColspan (1);
					datatable.addCell(cell);
				} else {
					// Mjesto i adresa vlasnika posjednika zivotinje
					cell = new Cell(new Phrase(w_ulpart+"\n"+w_mjepart+" "+w_nazmje, cour10));
					{   cell.setHorizontalAlignment(Element.ALIGN_CENTER); }
					cell.setBorder(3 + 0 + 12);
					cell.setColspan (1);
					datatable.addCell(cell);
				}
					
				// OIB, JIBG, IKG posjednika
				if(w_sifpart==999) {
					cell = new Cell(new Phrase(s_6, cour10));
				}
				else {
					// If the comment text already contains the partner's OIB, it is shown as is;
					// otherwise the OIB is appended. Example: s_6 "A,B,C" with OIB 123 becomes
					// "A,B,C\n, ", and after trim the cell reads "A,B,C", a line break, then
					// ",OIB:123".
					if(s_6.indexOf(w_oib)>=0)
					{
						cell = new Cell(new Phrase(s_6, cour10));
					}
					else
					{
						if(s_6.trim().length()>0)
							s_6 = s_6.trim()+"\n, ";
						cell = new Cell(new Phrase(s_6.trim()+"OIB:"+w_oib, cour10));
					}
				}
				{   cell.setHorizontalAlignment(Element.ALIGN_CENTER); }
				cell.setBorder(3 + 0 + 12);
				datatable.addCell(cell);

				// Podaci o zivotinji
				cell = new Cell(new Phrase(s_7, cour10));
				{   cell.setHorizontalAlignment(Element.ALIGN_CENTER); }
				cell.setBorder(3 + 0 + 12);
				datatable.addCell(cell);

				// Datum cijepljenja
				cell = new Cell(new Phrase(s_8, cour10));
				{   cell.setHorizontalAlignment(Element.ALIGN_CENTER); }
				cell.setBorder(3 + 0 + 12);
				datatable.addCell(cell);

				// Cijepljeno protiv zarazne bolesti
				cell = new Cell(new Phrase(s_10, cour10));
				{   cell.setHorizontalAlignment(Element.ALIGN_CENTER); }
				cell.setBorder(3 + 0 + 12);
				datatable.addCell(cell);

				// Naziv cjepiva, serija, rok valjanosti
				cell = new Cell(new Phrase(s_9, cour10));
				{   cell.setHorizontalAlignment(Element.ALIGN_CENTER); }
				cell.setBorder(3 + 0 + 12);
				datatable.addCell(cell);

				// Napomena: skladiste / broj izdatnice
				s_9 = "( "+Fun.myGetString(rs, "sifskla").trim()+" / "+Fun.myGetString(rs, "brojizd").trim()+" )";
				cell = new Cell(new Phrase(s_9, cour10));
				{   cell.setHorizontalAlignment(Element.ALIGN_CENTER); }
				cell.setBorder(3 + 0 + 12);
				datatable.addCell(cell);

				// Provjeri hoce li i zadnja linija stati na stranicu
				if (!writer.fitsPage(datatable,4.0f))
				{
		         	document.newPage();
					PageHead(args);
				}				
				document.add(datatable);

			}
		rs.close();
		stmt.close();
      } catch (Exception e) {
          e.printStackTrace();
      }
   }

  /**
   * One full-width, borderless column used for the title lines in PageHead.
   */
  private Table getTableNaslov() throws BadElementException,DocumentException
  { Table datatable = new Table(1);
    datatable.setPadding(1);
    datatable.setSpacing(0);
    float[] headerwidths = {100}; // percentage
    datatable.setWidths(headerwidths);
    datatable.setWidth(100); // percentage
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0);
    datatable.setDefaultCellBorder(0);
    datatable.setDefaultRowspan(1);
    return datatable;
  }

  /**
   * Nine columns whose relative widths match the nine cells added per row in Report0 and per
   * heading row in PageHead, so a change to the column count must change all of them.
   */
  private Table getTable() throws BadElementException,DocumentException
  { Table datatable = new Table(9);
    datatable.setPadding(-5);
    datatable.setSpacing(10); 
    float[] headerwidths = {5,16,15,9,12,9,11,11,9};
    datatable.setWidths(headerwidths);
    datatable.setWidth(100); 
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0);
    datatable.setDefaultCellBorder(0);
    datatable.setDefaultRowspan(1);
    return datatable;
  }
   
   /**
    * Draws the logo directly on the page, then adds the title, the form-number line, the column
    * heading row and the column number row. The font is created again on each call. An exception,
    * such as a logo file that cannot be loaded, is printed, and the remaining heading parts for
    * that page are skipped.
    */
   private void PageHead(String[] args){
	   Cell   cellnaslov           = null;
	   try {
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour12b = new Font(wtimes, 8, Font.BOLD); 
			Font cour_naslov_b = new Font(wtimes, 16, Font.BOLD); 

			PdfContentByte cb         = writer.getDirectContent();
			// define default positions
			float logoWidth        = 100;
			float logoHeight       = 50;
			float logoPosXValue    = 400;
			float logoPosYValue    = 790; 
			// read values from logo settings
			try {
					logoWidth        = Float.parseFloat(logoX);
					logoHeight       = Float.parseFloat(logoY);
					logoPosXValue    = Float.parseFloat(logoposX);
					logoPosYValue    = Float.parseFloat(logoposY);
				} 
			catch(Exception e) { 
					e.printStackTrace(); 
					};

			Image jpeg             = Image.getInstance(logoFile); 
			// scaleToFit keeps the aspect ratio inside the width and height box; addImage places
			// the picture at absolute coordinates, apart from the flow of tables.
			jpeg.scaleToFit(logoWidth, logoHeight); 
			cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0,  jpeg.scaledHeight(), logoPosXValue, logoPosYValue);

			// Naslov				
			Table tablenaslov  = getTableNaslov();
			String w_tekst = "CIJEPLJENJE PASA PROTIV BJESNO\u0106E   za period od "+args[6]+" do "+args[7];
			cellnaslov = new Cell(new Phrase(w_tekst,cour_naslov_b)); 
			{   cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);   }
			tablenaslov.addCell(cellnaslov);
			// The offset moves the title down from the previous content to leave room for the
			// logo.
			tablenaslov.setOffset(F_logoOfset);
			document.add(tablenaslov);

			// Naslov
			tablenaslov  = getTableNaslov();
			w_tekst = "Obrazac br. 2";
			cellnaslov = new Cell(new Phrase(w_tekst,cour_naslov_b)); 
			{   cellnaslov.setHorizontalAlignment(Element.ALIGN_RIGHT);   }
			tablenaslov.addCell(cellnaslov);
			// A negative offset pulls the form-number line up towards the title.
			tablenaslov.setOffset(-10f);
			document.add(tablenaslov);

			

			// Zaglavlje tablice - prvi red
			Table   zagtable1         = getTable();
			zagtable1.setOffset(10f);
			Cell cellz = null;

			cellz = new Cell(new Phrase("Red.\nbroj" , cour12b));
			{   cellz.setHorizontalAlignment(Element.ALIGN_CENTER); }
			{   cellz.setVerticalAlignment  (Element.ALIGN_CENTER); }
			cellz.setColspan (1);
			cellz.setBorder(3+0+12);
		    zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Vlasnik ili posjednik\n\u017eivotinje" , cour12b));
			{   cellz.setHorizontalAlignment(Element.ALIGN_CENTER); }
			{   cellz.setVerticalAlignment  (Element.ALIGN_CENTER); }
			cellz.setColspan (1);
			cellz.setBorder(3+0+12);
		    zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Mjesto i adresa \nvlasnika-posjednika n\u017eivotinje" , cour12b));
			{   cellz.setHorizontalAlignment(Element.ALIGN_CENTER); }
			{   cellz.setVerticalAlignment  (Element.ALIGN_CENTER); }
			cellz.setColspan (1);
			cellz.setBorder(3+0+12);
		    zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("JIBG,OIB,IKG\nposjednika" , cour12b));
			{   cellz.setHorizontalAlignment(Element.ALIGN_CENTER); }
			{   cellz.setVerticalAlignment  (Element.ALIGN_CENTER); }
			cellz.setColspan (1);
			cellz.setBorder(3+0+12);
		    zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Podaci o \u017eivotinji\nbroj,vrsta,kat.,pasmina,iden." , cour12b));
			{   cellz.setHorizontalAlignment(Element.ALIGN_CENTER); }
			{   cellz.setVerticalAlignment  (Element.ALIGN_CENTER); }
			cellz.setColspan (1);
			cellz.setBorder(3+0+12);
		    zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Datum\ncijepljenja" , cour12b));
			{   cellz.setHorizontalAlignment(Element.ALIGN_CENTER); }
			{   cellz.setVerticalAlignment  (Element.ALIGN_CENTER); }
			cellz.setColspan (1);
			cellz.setBorder(3+0+12);
		    zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Cijepljeno protiv \nzarazne bolesti" , cour12b));
			{   cellz.setHorizontalAlignment(Element.ALIGN_CENTER); }
			{   cellz.setVerticalAlignment  (Element.ALIGN_CENTER); }
			cellz.setColspan (1);
			cellz.setBorder(3+0+12);
		    zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Naziv,proiz.kontr.broj\nrok valjanosti" , cour12b));
			{   cellz.setHorizontalAlignment(Element.ALIGN_CENTER); }
			{   cellz.setVerticalAlignment  (Element.ALIGN_CENTER); }
			cellz.setColspan (1);
			cellz.setBorder(3+0+12);
		    zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Napomena" , cour12b));
			{   cellz.setHorizontalAlignment(Element.ALIGN_CENTER); }
			{   cellz.setVerticalAlignment  (Element.ALIGN_CENTER); }
			cellz.setColspan (1);
			cellz.setBorder(3+0+12);
		    zagtable1.addCell(cellz);

		    document.add(zagtable1);

		    // Broj kolona
			zagtable1         = getTable();
			zagtable1.setOffset(4);
			cellz = null;

			cellz = new Cell(new Phrase("1" , cour12b));
			{   cellz.setHorizontalAlignment(Element.ALIGN_CENTER); }
			{   cellz.setVerticalAlignment  (Element.ALIGN_CENTER); }
			cellz.setColspan (1);
			cellz.setBorder(3+0+12);
		    zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("2" , cour12b));
			{   cellz.setHorizontalAlignment(Element.ALIGN_CENTER); }
			{   cellz.setVerticalAlignment  (Element.ALIGN_CENTER); }
			cellz.setColspan (1);
			cellz.setBorder(3+0+12);
		    zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("3" , cour12b));
			{   cellz.setHorizontalAlignment(Element.ALIGN_CENTER); }
			{   cellz.setVerticalAlignment  (Element.ALIGN_CENTER); }
			cellz.setColspan (1);
			cellz.setBorder(3+0+12);
		    zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("4" , cour12b));
			{   cellz.setHorizontalAlignment(Element.ALIGN_CENTER); }
			{   cellz.setVerticalAlignment  (Element.ALIGN_CENTER); }
			cellz.setColspan (1);
			cellz.setBorder(3+0+12);
		    zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("5" , cour12b));
			{   cellz.setHorizontalAlignment(Element.ALIGN_CENTER); }
			{   cellz.setVerticalAlignment  (Element.ALIGN_CENTER); }
			cellz.setColspan (1);
			cellz.setBorder(3+0+12);
		    zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("6" , cour12b));
			{   cellz.setHorizontalAlignment(Element.ALIGN_CENTER); }
			{   cellz.setVerticalAlignment  (Element.ALIGN_CENTER); }
			cellz.setColspan (1);
			cellz.setBorder(3+0+12);
		    zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("7" , cour12b));
			{   cellz.setHorizontalAlignment(Element.ALIGN_CENTER); }
			{   cellz.setVerticalAlignment  (Element.ALIGN_CENTER); }
			cellz.setColspan (1);
			cellz.setBorder(3+0+12);
		    zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("8" , cour12b));
			{   cellz.setHorizontalAlignment(Element.ALIGN_CENTER); }
			{   cellz.setVerticalAlignment  (Element.ALIGN_CENTER); }
			cellz.setColspan (1);
			cellz.setBorder(3+0+12);
		    zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("9" , cour12b));
			{   cellz.setHorizontalAlignment(Element.ALIGN_CENTER); }
			{   cellz.setVerticalAlignment  (Element.ALIGN_CENTER); }
			cellz.setColspan (1);
			cellz.setBorder(3+0+12);
		    zagtable1.addCell(cellz);


		    document.add(zagtable1);

	    	} catch (Exception e) {
	    		e.printStackTrace();
	    	}
	    }

		/**
		 * Writes a footer on each page and fills in the total page count when the document closes,
		 * through one template that every page places after its page text.
		 */
		private class MyPageEvents extends PdfPageEventHelper {

			PdfContentByte cb;
			PdfTemplate template;
			BaseFont bf = null;

			@Override
			public void onOpenDocument(PdfWriter writer, Document document) {
				try {
					// Uses the built-in Helvetica, so no font file is needed; if creation fails,
					// the exceptions are ignored and bf, cb and template stay null.
					bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252, false);
					cb = writer.getDirectContent();
					template = cb.createTemplate(50, 50);
				} catch (DocumentException e) {
				} catch (IOException e) {
				}
			}

			@Override
			public void onEndPage(PdfWriter writer, Document document) {
				// Writes a 4 point signature near the bottom left, then right-aligned page text
				// ending at x 794, and places the template at that same point so the total follows
				// the text.
				cb.beginText();
				String potpis = "Example Soft Information Systems";
				cb.setFontAndSize(bf, 4);
				cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24, 14, 0);

				int pageN = writer.getPageNumber();
				String text = "Strana   " + pageN + "  /  ";
				cb.setFontAndSize(bf, 8);
				cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 794, 18, 0);
				cb.endText();
				cb.addTemplate(template, 794, 18);
			}

			@Override
			public void onCloseDocument(PdfWriter writer, Document document) {
				template.beginText();
				template.setFontAndSize(bf, 8);
				// Runs once at close, when the writer's page number is already one past the last
				// page, hence the minus one; every page shows this one value because all of them
				// reference the template.
				template.showText(String.valueOf(writer.getPageNumber() - 1));
				template.endText();
			}
		}

	/**
	 * Reads the logo values for company w_poduzece and unit w_trgovina from tlogo, taking only the
	 * first row; with no row, the values from the settings stay. Returns true in every case, and
	 * failures are only printed.
	 */
	private boolean citaj_logo(){
		try{ 
			String sql = "select *    "
			            +"from tlogo  "
			            +"where poduzece = ?"
			            +" and   oj       = ?"
			            +"";
			  Fun.MyDebug(sql);
			  PreparedStatement   stmt_read   = con.prepareStatement(sql);
			  stmt_read.setString(1, w_poduzece.trim());
			  stmt_read.setString(2, w_trgovina.trim());
			  ResultSet   rs          = stmt_read.executeQuery();
			  while (rs.next()) { 
				   // The stored short file name is resolved under a resources folder.
				   logoFile       = "resources/"+rs.getString("fileshort").trim();
				   logoX          = rs.getString("logoxs").trim();
				   logoY          = rs.getString("logoys").trim();
				   logoposX       = rs.getString("logoposxls").trim();
				   logoposY       = rs.getString("logoposyls").trim();
				   logoOfset      = rs.getString("logoofsets").trim();
				   break; 
			  }
			  rs.close();
			  stmt_read.close();
		 } catch(Exception sqle) {
			 sqle.printStackTrace(); 
			 System.out.println(sqle.getMessage());
		}	
		return true;
	}	

	/**
	 * Loads name, street, place code, place name and OIB of one partner into fields. The inner
	 * join on tmjesto means a partner without a matching place yields no row.
	 */
	private boolean citaj_partnera(int sifpart){
		try{ 
			String sql = "select t1.poduzece,        "
						+"t1.nazpart1,        "
						+"t1.nazpart2,        "

						+"t1.ulpart  ,        "
						+"t1.sifmje  ,        "
						+"t1.oib     ,        "
						+"t2.nazmje     "
			            +"from tpartner t1, tmjesto t2 "
			            +" where t1.poduzece = ?"
			            +" and   t1.sifpart =  ?"
			            +" and   t1.sifmje =  t2.sifmje "
			            +" order by t1.sifpart"
			            +"";
			  PreparedStatement   stmt_read   = con.prepareStatement(sql);
			  stmt_read.setString(1, w_poduzece.trim());
			  stmt_read.setInt(2, sifpart);
			  ResultSet   rs          = stmt_read.executeQuery();

			  // Fields are set to a single space first, so a missing partner or a failed read does
			  // not leave the previous row's data in the columns.
			  w_nazpart1 = " ";
			  w_nazpart2 = " ";
			  w_ulpart = " ";
			  w_mjepart = " ";
			  w_nazmje = " ";
			  w_oib = " ";

			  if (rs.next()) { 
					try {
							  w_nazpart1         = Fun.myGetString(rs, "nazpart1").trim();
							  w_nazpart2         = Fun.myGetString(rs, "nazpart2").trim();
							  
							  w_ulpart           = Fun.myGetString(rs, "ulpart").trim();
							  // Holds the place code; the row cell prints it before the place
							  // name.
							  w_mjepart          = Fun.myGetString(rs, "sifmje").trim();
							  w_nazmje           = Fun.myGetString(rs, "nazmje").trim();

							  w_oib           = Fun.myGetString(rs, "oib").trim();
					} catch(Exception e) {}
			  }
			  else
			  {
				  w_nazpart1 = " ";
				  w_nazpart2 = " ";
				  w_ulpart = " ";
				  w_mjepart = " ";
				  w_nazmje = " ";
				  w_oib = " ";
			  }
			  rs.close();
			  stmt_read.close();
		 } catch(Exception sqle) {
			 sqle.printStackTrace(); 
			 System.out.println(sqle.getMessage());
		}	
		return true;
	}	

	/**
	 * Splits the older comment form held in w_koment. The value after the first colon following
	 * lab1 and before lab2 goes into w_polje1, and the text from lab2 on is written back into
	 * w_koment for the next call. Example: "A: Rex, B: M" with A and B yields "Rex" and leaves "B:
	 * M".
	 */
	public void Puni_polja(JTextArea w_koment,String lab1,String lab2,JTextArea w_polje1){
		  String s_komentar = "";
		  int    pozicija= 0;
		  int    pozicija1= 0;
		  int    pozicija2= 0;
		  String w_right = "";
		  String w_right1 = "";
		  String w_right2 = "";
		  try {
			  
			 s_komentar = w_koment.getText();
			 pozicija= s_komentar.indexOf(lab1.trim());
			 // Starts one character past the label's first letter, so the colon search below finds
			 // the first colon after the label start; if lab1 is absent, indexOf gives -1 and the
			 // whole text is used.
			 w_right = s_komentar.substring(pozicija+1,s_komentar.length());

			 pozicija1= w_right.indexOf(":");
			 w_right1 = w_right.substring(pozicija1+1);
			 
			 w_koment.setText(w_right1);
			 pozicija2= w_right1.indexOf(lab2.trim());

			 // Position 0 occurs for an empty lab2 or a remainder that begins with lab2; the whole
			 // remainder is then the value, and nothing is left for later calls.
			 if(pozicija2==0)
			 {
				 w_polje1.setText("");
				 w_right2 = w_right1.trim();
				 if(w_right2.trim().compareTo("")!=0)
				 	 w_polje1.setText(w_right2);
				 w_koment.setText("");
			 }
			 else
			 {
				 w_polje1.setText("");
				 // Drops the one character after the colon and the two characters before lab2,
				 // matching a ": value, " layout. If lab2 is missing or starts within the first
				 // two characters, substring throws, so w_polje1 stays empty and w_koment holds
				 // the text after the colon.
				 w_right2 = w_right1.substring(1,pozicija2-2);
				 if(w_right2.trim().compareTo("")!=0)
				 	 w_polje1.setText(w_right2);
				 
				 w_right1 = w_right1.substring(pozicija2);
				 if(w_right1.trim().compareTo("")!=0)
				 	w_koment.setText(w_right1);
			 }
		  } catch(Exception e) {	};
		}	

	/**
	 * Loads up to nine labels for program VET-35 into lab_1 to lab_9 in redni order, one rs.next()
	 * per label. With fewer rows the later labels keep their earlier values, and extra rows are
	 * ignored; the method returns true in every case.
	 */
	private boolean read_komentar(){
		try{ 
			String sql = "select  poduzece   ,"
			            +"  program    ,"
			            +"  redni      ,"
			            +"  opis       ,"
			            +"  brredova   ,"
			            +"  vrijednost "
			            +"    from tkomentar "
			            +"where      poduzece = ?"
			            +" and program  = 'VET-35'"
			            +" order by poduzece,program,redni"
			            +"";
			  Fun.MyDebug("sql"+sql);
			  PreparedStatement   stmt_read   = con.prepareStatement(sql);
			  stmt_read.setString(1, w_poduzece);
			  ResultSet   rs          = stmt_read.executeQuery();
			  
				if (rs.next()) {
					lab_1 = Fun.myGetString(rs, "opis").trim();
					Fun.MyDebug(lab_1);
				}// 1
				if (rs.next()) {
					lab_2 = Fun.myGetString(rs, "opis").trim();
					Fun.MyDebug(lab_2);
				}// 2
				if (rs.next()) {
					lab_3 = Fun.myGetString(rs, "opis").trim();
					Fun.MyDebug(lab_3);
				}// 3
				if (rs.next()) {
					lab_4 = Fun.myGetString(rs, "opis").trim();
					Fun.MyDebug(lab_4);
				}// 4
				if (rs.next()) {
					lab_5 = Fun.myGetString(rs, "opis").trim();
					Fun.MyDebug(lab_5);
				}// 5
				if (rs.next()) {
					lab_6 = Fun.myGetString(rs, "opis").trim();
					Fun.MyDebug(lab_6);
				}// 6
				if (rs.next()) {
					lab_7 = Fun.myGetString(rs, "opis").trim();
					Fun.MyDebug(lab_7);
				}// 7
				if (rs.next()) {
					lab_8 = Fun.myGetString(rs, "opis").trim();
					Fun.MyDebug(lab_8);
				}// 8
				if (rs.next()) {
					lab_9 = Fun.myGetString(rs, "opis").trim();
					Fun.MyDebug(lab_9);
				}// 9
			  rs.close();
			  stmt_read.close();
		 } catch(Exception sqle) {
			 sqle.printStackTrace(); 
			 System.out.println(sqle.getMessage());
		}	
		return true;
	}	
	
   /**
    * Formats the value with RFormat.RFormat(val, 0, 18), trims it and removes every '.' character;
    * the dot is escaped because replaceAll takes a regular expression, where a bare dot matches
    * any character.
    */
   String FormatDouble(double val){
	   String siz = "";
	 
	   siz = RFormat.RFormat(val,0,18).trim();
	   siz = siz.replaceAll("\\.", "");
	   
	   return siz;
	}   
}
