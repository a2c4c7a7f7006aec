/*
 * Builds a landscape A4 PDF register of issue-note items whose article group is 30, one table row
 * per item, then hands the finished file path to Fun.run. main reads the settings through IniXml,
 * opens the JDBC connection, picks a temporary PDF name, loads the logo settings, opens the
 * document and calls Report0. Report0 queries the rows, reads the partner for each row, splits the
 * item comment into the print fields s_4..s_10 and adds each row as its own nine-column table.
 * PageHead draws the logo, title and two heading rows on the first page and after every page
 * break, and MyPageEvents writes the "Strana n / total" footer. The label, partner and print
 * fields are shared instance state that each row overwrites, so read_komentar must run before the
 * loop, and citaj_partnera and the comment parsing must run before a row's cells are built.
 */
package hr.obradex.vt.Vt30p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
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
import java.util.GregorianCalendar;

import javax.swing.JTextArea;

/**
 * 30 - NEOBVEZNA PREVENTIVNA CIJEPLJENJA PSI: the issue notes (tnalgla_vp/tnalsta_vp) of the period and warehouse range whose item is
 * of article group 30, one a line, with the owner and the data of the animal that the item's
 * comment holds (labels of tkomentar program VET-30), as Vt34p01_10 prints the vaccinations.
 */
public class Vt30p01_10 {

	/**
	 * Both are static and shared by Report0, PageHead and the page events, so a second report
	 * started in the same process would replace the document and writer of the first.
	 */
	static Document document = null;
	static PdfWriter writer;

	/**
	 * The string settings below are filled in main from the XML settings, with "N/A" when a key is
	 * absent; sNameOfPdf is later replaced by the temporary file path.
	 */
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public String logoFile = "";
	public String logoX = "";
	public String logoY = "";
	public String logoposX = "";
	public String logoposY = "";
	public String logoposXr = "";
	public String logoposYr = "";
	public String logoOfset = "";
	public String fontpath = "";
	public String potpisfontpath = "";
	/**
	 * Parsed in main from logoOfset and used by PageHead as the offset of the title table.
	 */
	public float F_logoOfset = (float) 0.0;

	public Connection con;
	/**
	 * Used as the prefix of the temporary PDF file name, so files read like
	 * "30-cij_psi-<random>.pdf".
	 */
	public String naziv_liste = "30-cij_psi-";
	/**
	 * These are set from args[0] to args[6] in both main and Report0; w_poduzece keys every query,
	 * w_godina the issue year, and w_trgovina the tlogo lookup.
	 */
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "0";

	public String w_nazskla = "";

	public int wbrojac = 0;
	public int ppppp = 0;
	public int i = 0;
	public double pom_calc = 0;
	/**
	 * Partner code of the current row; the value 999 makes the owner columns come from the comment
	 * text instead of tpartner.
	 */
	public int w_sifpart = 0;
	/**
	 * The partner fields below are overwritten by citaj_partnera for every row and are never left
	 * holding the previous row's data, because they are reset first.
	 */
	public String w_nazpart1 = "";
	public String w_nazpart2 = "";
	public String w_ulpart = "";
	public String w_mjepart = "";
	public String w_nazmje = "";
	public String w_oib = "";

	
	
	/**
	 * Gap in points above each data row table; Report0 sets it to 4 before the loop.
	 */
	int  w_ofset = 4;

	/**
	 * w_komentar holds the comment text that Puni_polja consumes label by label, and w_polje1
	 * receives each extracted value; both are used only as text holders.
	 */
	JTextArea w_komentar;
	JTextArea w_polje1;

//labele iz vezanog programa
	String lab_1 ="";
	/**
	 * With lab_1 above, lab_1..lab_9 are filled by read_komentar; only lab_1 to lab_7 are used, to
	 * parse the older comment layout.
	 */
	String lab_2 ="";
	String lab_3 ="";
	String lab_4 ="";
	String lab_5 ="";
	String lab_6 ="";
	String lab_7 ="";
	String lab_8 ="";
	String lab_9 ="";

//stringovi za ispis
	String s_4 ="";
	/**
	 * With s_4 above, these hold the current row's column text: s_4 owner, s_5 address, s_6
	 * JIBG/OIB/IKG, s_7 animal data, s_8 vaccination date, s_10 disease and s_9 vaccine data.
	 */
	String s_5 ="";
	String s_6 ="";
	String s_7 ="";
	String s_8 ="";
	String s_9 ="";
	String s_10 ="";
	
	
	
	/**
	 * An instance method, so it must be called on an object. It expects at least ten arguments:
	 * Report0 reads args[6] and args[7] as the from and to dates in dd.mm.yyyy form and args[8]
	 * and args[9] as the warehouse range, and PageHead prints args[6] and args[7] in the title.
	 */
	public void main(String[] args) {

		w_poduzece = args[0]; 
		w_nivo = args[1]; 
		w_skladiste = args[2]; 
		w_trgovina = args[3]; 
		w_godina = args[4]; 
		w_status = args[5]; 
		w_operater = args[6]; 
		
		//pokupi parametre iz inicijalizacijskog xml-a
		try {
			// A failure to load the settings is only printed; the run continues with whatever
			// IniXml.opcije then returns for each key.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		fontpath = IniXml.opcije.get("fontpath", "N/A");
		potpisfontpath = IniXml.opcije.get("potpisfontpath", "N/A");
		

		// This fixed name is used only when the temporary file below cannot be created.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

		//otvori konekciju na bazu
		try {
			String databaseDriverName = dbDriver;
			// The driver class name is taken from the settings file. A failure here leaves con
			// null and every later query fails inside its own try block.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// If pdfDirectory is missing or not writable, createTempFile throws and the fixed name set
		// above is kept.
		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_liste);
		try {
			// A temporary file name in pdfDirectory makes repeated runs produce separate files
			// instead of overwriting one report.
			pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// The XML logo values are read first so that citaj_logo can override them from tlogo;
		// citaj_logo needs con, so it must run after the connection is opened.
		logoFile = IniXml.opcije.get("logoFile", "N/A");
		logoX = IniXml.opcije.get("logoX", "N/A");
		logoY = IniXml.opcije.get("logoY", "N/A");
		logoposX = IniXml.opcije.get("logoposX", "N/A");
		logoposY = IniXml.opcije.get("logoposY", "N/A");
		logoposXr = IniXml.opcije.get("logoposXr", "N/A");
		logoposYr = IniXml.opcije.get("logoposYr", "N/A");
		logoOfset = IniXml.opcije.get("logoOfset", "N/A");
		citaj_logo();
		// This parse throws when logoOfset is neither in the settings nor in tlogo (the default is
		// "N/A"), and main then stops before any PDF is created.
		F_logoOfset = Float.parseFloat(logoOfset);

		try {

			// step 1 creation of a document-object
			document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);

			// step 2 we create a writer that listens to the document
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

			//footer
			MyPageEvents events = new MyPageEvents();
			// The page events are registered before document.open, so onOpenDocument creates the
			// footer font and template before the first page ends.
			writer.setPageEvent(events);

			// step 3 we add some meta information to the document
			document.addAuthor("Acme Ltd.");
			document.addCreator("Vt.java ver. 1.04");
			document.addSubject("Veterinarska evidencija");

			// step 4 we open the document
			document.open();
			// Report0 gets the same argument array and reads the dates and warehouse range from
			// it.
			Report0(args);
			document.close();

			try {
				// The connection is closed only after the document is closed, because Report0 and
				// PageHead run all queries while the document is open.
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			// After the document is closed, the finished PDF path is handed to Fun.run.
			String[] ppp={sNameOfPdf};
			Fun.run(ppp);
		} catch (Exception e) {
			// Any failure while building the PDF is printed and Fun.run is then skipped, so no
			// file is handed on.
			e.printStackTrace();
		}
	}
    
// spremanje polja iz html stringa u posebne stringove	
	   public  String PokupiPolje(String w_koment, String lab1,String lab2)  {
			// Returns the trimmed text between lab1 and lab2, or an empty string when lab1 is
			// absent or any exception occurs, for example on a null comment or label.
			String res ="";	
			
			int  pozicija1 = 0;
			int  pozicija2 = 0;
			String w_right = "";
			
			try {
				
				// Only the first occurrence of each label counts, and pozicija2 is also searched
				// from the start of the comment, not from the value start.
				pozicija1 =w_koment.indexOf(lab1.trim());
								
				if (pozicija1 >= 0) {
					
					// Skips the label and the two characters that follow it, for example ": ". For
					// "OIB: 123, IKG: x" with labels OIB and IKG, start = 0 + 3 + 2 = 5 and end =
					// 10, giving "123," after trim.
					pozicija1 = pozicija1 + lab1.trim().length() + 2;
					// With a null lab2, pozicija2 stays 0, and the check below moves it to the end
					// of the comment.
					if (lab2!=null) {
						pozicija2 =w_koment.indexOf(lab2.trim());
					}
					
					// When the end label is missing, null, or lies before the value start, the
					// value runs to the end of the comment. A missing start label leaves the
					// result empty.
					if (pozicija2 <= pozicija1)
						pozicija2 = w_koment.length();
					
					// When the label ends the comment, pozicija1 exceeds the length while
					// pozicija2 equals it; substring then throws and the catch returns the empty
					// res.
					w_right = ( w_koment.substring(pozicija1,pozicija2)).trim();
					
					res = w_right;
				
				}
				
			} catch (Exception e) {	
			}
			return res;
		}

	   /**
	    * Fills the print fields s_4..s_10 from the newer comment layout, whose labels are fixed in
	    * this method. Fields that share a table column are joined with commas.
	    */
	   public  void PuniPoljaNovo(String kom)  {
		   
			// Each value ends where the next label in this list first occurs; if that label is
			// absent or lies earlier in the text, the value runs to the end of the comment.
			String l1 ="Ime i prezime/naziv posjednika";
			String l2 ="Adresa posjednika";
			String l3 ="JIBG";
			String l4 ="OIB";
			String l5 ="IKG";
			String l6 ="Ime životinje";
			String l7 ="Spol";
			String l8 ="Vrsta";
			String l9 ="Pasmina";
			String l10 ="Čip";
			String l11 ="Datum cijepljenja";
			String l12 ="Bolest protiv koje se cijepi";
			String l13 ="Naziv cjepiva";
			String l14 ="Serija cjepiva";
			String l15 ="Rok valjanosti";
			String l16 ="Datum štenjenja";

		   
		   //ime i prezime/naziv posjednika
		   //adresa posjednika
				s_4 = PokupiPolje(kom,l1,l2); 
				s_5 = PokupiPolje(kom,l2,l3);
				// The three parts are joined with bare commas, so empty parts leave adjacent
				// commas: with JIBG and IKG missing and OIB "123", s_6 is ",123,".
				s_6 = PokupiPolje(kom,l3,l4)+","+PokupiPolje(kom,l4,l5)+","+PokupiPolje(kom,l5,l6);
				// The puppy-birth field is read with a null end label, so it always extends to the
				// end of the comment.
				s_7 = PokupiPolje(kom,l6,l7)+","+PokupiPolje(kom,l7,l8)+","+PokupiPolje(kom,l8,l9)+", "+PokupiPolje(kom,l9,l10)+", Čip:"+PokupiPolje(kom,l10,l11)+", Šten.:"+PokupiPolje(kom,l16,null);
				s_8 = PokupiPolje(kom,l11,l12);
				s_10 = PokupiPolje(kom,l12,l13);
				// "Rok valjanosti" ends at "Datum štenjenja", so with no puppy-birth label the
				// expiry value runs to the end of the comment.
				s_9 = PokupiPolje(kom,l13,l14)+", "+PokupiPolje(kom,l14,l15)+", "+PokupiPolje(kom,l15,l16);
			
				return ;
		}
	   
    
	/**
	 * Prints the heading once before the loop and again after each page break, then adds one
	 * nine-cell table per result row; any exception stops the report at the current row and is
	 * only printed.
	 */
	private void Report0(String[] args) {
		try {

			w_poduzece = args[0]; 
			w_nivo = args[1]; 
			w_skladiste = args[2]; 
			w_trgovina = args[3]; 
			w_godina = args[4]; 
			w_status = args[5]; 
			w_operater = args[6]; 

			// args[6] and args[7] are the from and to dates, args[8] and args[9] the warehouse
			// code range bound as strings.
			String wdatumod = args[6]; 
			String wdatumdo = args[7]; 
			String wsifsklaod = args[8]; 
			String wsifsklado = args[9]; 

			Fun.MyDebug("----" + wdatumod);
			Fun.MyDebug("----" + wdatumdo);

			String ddd = wdatumod;
			// Dates are expected as dd.mm.yyyy. Characters 0-1 are the day, 3-4 the month and 6
			// onward the year. The month is reduced by one because GregorianCalendar counts months
			// from 0.
			String dday = ddd.substring(0, 2);
			String dmonth = ddd.substring(3, 5);
			String dyear = ddd.substring(6);
			GregorianCalendar gc = new GregorianCalendar(Integer.parseInt(dyear),
					Integer.parseInt(dmonth) - 1, Integer.parseInt(dday));
			java.util.Date w_datumod = new java.util.Date();
			w_datumod.setTime(gc.getTimeInMillis());
			ddd = wdatumdo;
			dday = ddd.substring(0, 2);
			dmonth = ddd.substring(3, 5);
			dyear = ddd.substring(6);
			gc = new GregorianCalendar(Integer.parseInt(dyear),
					Integer.parseInt(dmonth) - 1, Integer.parseInt(dday));
			java.util.Date w_datumdo = new java.util.Date();
			w_datumdo.setTime(gc.getTimeInMillis());

			// The font from fontpath is loaded with Cp1250 and embedded, so the Croatian letters
			// in the cell text print.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour10 = new Font(wtimes, (float) 8.0, Font.BOLD);

			// The nested CASE picks the first of the three group slots equal to 30, so sifrogr and
			// kom always come from the same slot; with sifrogr2 and sifrogr3 both 30, kom2 is
			// returned. Rows need a positive kolizl and a matching tpartner row, and are ordered
			// by date, document number and item.
			String strsql =
				"select "+
				"         t1.datizd ,"+ 
				"  t1.brojizd ,"+ 
				"  t2.brstaiz ,"+ 
				"  t1.sifskla ,"+ 
				"  t1.sifpart,"+ 
				"  t1.vlapart,"+
				"  case when (t2.sifrogr1=30) then t2.sifrogr1"+ 
				"  else"+ 
				"  case when (t2.sifrogr2=30) then t2.sifrogr2"+ 
				"  else"+ 
				"  case when (t2.sifrogr3=30) then t2.sifrogr3 end end end "+ 
				" as sifrogr,"+ 
				"  case when (t2.sifrogr1=30) then t2.kom1 else"+ 
				"  case when (t2.sifrogr2=30) then t2.kom2 else"+ 
				"  case when (t2.sifrogr3=30) then t2.kom3 end end end as kom "+ 
				" from tnalgla_vp t1, tnalsta_vp t2,tpartner t3 where t1.poduzece  = ? and "+ 
				"       t1.poduzece  = t2.poduzece and "+ 
				"       t1.sifskla   = t2.sifskla  and "+ 
				"       t1.godizd    = t2.godizd   and "+ 
				"       t1.godizd    = ?   and "+ 
				"       t1.brojizd   = t2.brojizd  and "+ 
				"       t1.poduzece  = t3.poduzece and "+ 
				"       t1.sifpart   = t3.sifpart  and    "+ 
				"       t1.datizd    between ? and ?  and "+ 
				"       t2.kolizl > 0 and "+ 
				" ( t2.sifrogr1 = 30  or t2.sifrogr2 = 30  or t2.sifrogr3 = 30 ) and"+ 
				"       t1.sifskla     between ? and ? "+
				" order by"+ 
				"  t1.datizd , t1.brojizd, t2.brstaiz";

			PreparedStatement    stmt = con.prepareStatement(strsql);

			stmt.setString(1, w_poduzece);
			stmt.setString(2, w_godina);
			// The bounds come from calendars set to local midnight, so both the from and to days
			// are included by the between test.
			stmt.setDate(3, new java.sql.Date(w_datumod.getTime()));
			stmt.setDate(4, new java.sql.Date(w_datumdo.getTime()));
			stmt.setString(5, wsifsklaod);
			stmt.setString(6, wsifsklado);

			Fun.MyDebug(stmt.toString());
			ResultSet rs = stmt.executeQuery();

			DecimalFormat f_redni = new DecimalFormat("####0");

			// The heading is drawn before the first row, so an empty period still gives a page
			// with the title and headings.
			PageHead(args);

			Cell cell = null;
			Table datatable = null;

			boolean prvi_prolaz = true;
			w_ofset = 4;
			int redni_broj = 0;

			w_komentar = new JTextArea(2,50);
			w_komentar.setText(" ");
			
			w_polje1 = new JTextArea(2,50);
			w_polje1.setText(" ");
			
			s_4 = "";
			s_5 = "";
			s_6 = "";
			s_7 = "";
			s_8 = "";
			s_9 = "";
			s_10 = "";
			
			// The labels are loaded once per report, before the loop, because the older-layout
			// parsing below needs them for every row.
			read_komentar();
			
			while (rs.next()) {
				// Reset per row so that the first field of this row does not start from the value
				// left by the previous row.
				w_polje1.setText(" ");
				if (prvi_prolaz) {
					prvi_prolaz = false;
				}

				redni_broj++;

				datatable = getTable();
				datatable.setOffset(w_ofset);

				cell = new Cell(new Phrase(f_redni.format(redni_broj),cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
				cell.setBorder(Rectangle.BOX);
				datatable.addCell(cell);

				//uzmi šifru partnera
				w_sifpart =  Fun.myGetInt(rs, "sifpart");
				//dohvati ga 
				citaj_partnera(w_sifpart);
				
				//uzmi komentar
				String kom = Fun.myGetString(rs, "kom").trim();
				w_komentar.setText(kom);

				//pokupi podatke iz komentara - bilo prve ili druge vrste
				if (kom.indexOf("Ime životinje") > 0) {
					PuniPoljaNovo(kom);
				} else {
//					Labele iz tkomentara
					Puni_polja(w_komentar, lab_1, lab_2,w_polje1);
					s_4 = w_polje1.getText().trim();
					Puni_polja(w_komentar, lab_2, lab_3,w_polje1);
					s_5 = w_polje1.getText().trim();
					Puni_polja(w_komentar, lab_3, lab_4,w_polje1);
					s_6 = w_polje1.getText().trim();
					Puni_polja(w_komentar, lab_4, lab_5,w_polje1);
					s_7 = w_polje1.getText().trim();
					Puni_polja(w_komentar, lab_5, lab_6,w_polje1);
					s_8 = w_polje1.getText().trim();
					Puni_polja(w_komentar, lab_6, lab_7,w_polje1);
					s_10 = w_polje1.getText().trim();
					Puni_polja(w_komentar, lab_7, "",w_polje1);
					s_9 = w_polje1.getText().trim();
				};				

				//za partnera 999 podaci o posjedniku uzimaju se iz komentara
				
				if (w_sifpart==999 ) {
					cell = new Cell(new Phrase(s_4,cour10));
					cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
					cell.setBorder(Rectangle.BOX);
					datatable.addCell(cell);
				} else {
					cell = new Cell(new Phrase(w_nazpart1 + "\n" + w_nazpart2,cour10));
					cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
					cell.setBorder(Rectangle.BOX);
					datatable.addCell(cell);
				}
				
				if (w_sifpart==999 ) {
					cell = new Cell(new Phrase(s_5,cour10));
					cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
					cell.setBorder(Rectangle.BOX);
					cell.setColspan(1);
					datatable.addCell(cell);
				} else {
					// Street on the first line, then the place code and the place name on the
					// second.
					cell = new Cell(new Phrase(w_ulpart + "\n" + w_mjepart + " " + w_nazmje,cour10));
					cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
					cell.setBorder(Rectangle.BOX);
					cell.setColspan(1);
					datatable.addCell(cell);
					
				}
				
				// For partner 999 the JIBG/OIB/IKG text from the comment is printed as it stands.
				if (w_sifpart==999 ) {
					cell = new Cell(new Phrase(s_6,cour10));
				} else {
					// The partner's OIB is appended only when the comment text does not already
					// contain it. Because w_oib is at least a single space, s_6 usually contains
					// it already.
					if (s_6.indexOf(w_oib)>=0) {
						cell = new Cell(new Phrase(s_6,cour10));
					} else {
						if (s_6.trim().length()>0){
							// Trim then removes the trailing space, so "JIBG: 1" with OIB "123"
							// prints as "JIBG: 1", a line break, then ",OIB:123"; an empty s_6
							// prints just "OIB:123".
							s_6 = s_6.trim()+"\n, ";
						};							
						cell = new Cell(new Phrase(s_6.trim()+"OIB:"+w_oib,cour10));
					}
				}					
				cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
				cell.setBorder(Rectangle.BOX);
				datatable.addCell(cell);
				
				cell = new Cell(new Phrase(s_7,cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
				cell.setBorder(Rectangle.BOX);
				datatable.addCell(cell);
                
				cell = new Cell(new Phrase(s_8,cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
				cell.setBorder(Rectangle.BOX);
				datatable.addCell(cell);
                
				// Column 7 is the disease, held in s_10, and column 8 the vaccine data, held in
				// s_9; the field numbers do not follow the column order.
				cell = new Cell(new Phrase(s_10,cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
				cell.setBorder(Rectangle.BOX);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(s_9,cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
				cell.setBorder(Rectangle.BOX);		
				datatable.addCell(cell);

				// The last column shows the warehouse and document number, in the form "( sifskla
				// / brojizd )", and replaces s_9 after it has been printed.
				s_9 = "( "+Fun.myGetString(rs, "sifskla").trim()+" / "+Fun.myGetString(rs, "brojizd").trim()+" )";
				cell = new Cell(new Phrase(s_9,cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
				cell.setBorder(Rectangle.BOX);
				datatable.addCell(cell);

				
				// Each record is its own one-row table. When the row no longer fits, a new page is
				// started and the heading is repeated before the row is added, so no row is split
				// across pages.
				if (!writer.fitsPage(datatable,(float) 4.0)) {
					document.newPage();
					PageHead(args);
				}
				// The row is added after the page-fit check, so a freshly drawn heading always
				// precedes the first row on each new page.
				document.add(datatable);
			}
			rs.close();
			stmt.close();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * A one-column, full-width, borderless table used only for the report title.
	 */
	private Table getTableNaslov() throws BadElementException,DocumentException {
		
		Table datatable = new Table(1);
		datatable.setPadding((float) 1.0);
		datatable.setSpacing(0);

		//fiksna širina kolona
		float[] headerwidths = { 100 };
		
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);

		return datatable;
	}

	private Table getTable() throws BadElementException,DocumentException {

		// Nine columns shared by both heading rows and every data row, so the columns line up;
		// each row must add exactly nine cells.
		Table datatable = new Table(9);
		// The negative padding and spacing of 10 are paired values. Changing either changes the
		// row height and therefore the page-fit check.
		datatable.setPadding((float) -5.0);
		datatable.setSpacing(10);

		//fiksna širina kolona
		float[] headerwidths = { 5,16,15,9,12,9,11,11,9 };
		// The widths are relative and sum to 97, so the first column takes 5/97, about 5.2 percent
		// of the page width.
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);

		return datatable;
	}

	/**
	 * Draws the logo at absolute coordinates through the direct content, then adds the title and
	 * two heading tables to the page flow.
	 */
	private void PageHead(String[] args) {

		try {
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);

			Font cour12b = new Font(wtimes, (float) 8.0, Font.BOLD);
			Font cour_naslov_b = new Font(wtimes, (float) 16.0, Font.BOLD);

			PdfContentByte cb = writer.getDirectContent();

			float a = (float) 100.0;
			float b = (float) 50.0;
			float x = (float) 400.0;
			float y = (float) 790.0;
			// Insert the logo, by default scaled to fit 100 x 50

			try {
				// Any logo value that cannot be parsed keeps its built-in default, 100 x 50 at
				// (400, 790). The values parsed before the failing one are kept.
				a = Float.parseFloat(logoX);
				b = Float.parseFloat(logoY);
				x = Float.parseFloat(logoposX);
				y = Float.parseFloat(logoposY);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// If the logo file cannot be read, getInstance throws and the catch below skips the
			// title and both heading rows as well.
			Image jpeg = Image.getInstance(logoFile);
			jpeg.scaleToFit(a, b);
			// The matrix scales the image to its scaled width and height with no rotation and
			// places its lower-left corner at (x, y).
			cb.addImage(jpeg, jpeg.scaledWidth(), (float) 0.0, (float) 0.0, jpeg
					.scaledHeight(), x, y);

			Table tablenaslov = getTableNaslov();
			// The dates are printed as they were passed in args, not in the form used for the
			// query.
			String w_tekst = "NEOBVEZNA PREVENTIVNA CIJEPLJENJA PSI   za period od " + args[6] + " do " + args[7];

			Cell cellnaslov = new Cell(new Phrase(w_tekst,cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			// The title offset comes from the logo setting, so the title starts below the logo.
			tablenaslov.setOffset(F_logoOfset);
			document.add(tablenaslov);

			
			
			Table zagtable1 = getTable();
			// Ten points of space separate the title from the first heading row.
			zagtable1.setOffset((float) 10.0);
			
			Cell cellz = null;
			
			cellz = new Cell(new Phrase("Red.\nbroj",cour12b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setVerticalAlignment(Cell.ALIGN_CENTER);
			cellz.setColspan(1);
			cellz.setBorder(Rectangle.BOX);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase("Vlasnik ili posjednik\nživotinje",cour12b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setVerticalAlignment(Cell.ALIGN_CENTER);
			cellz.setColspan(1);
			cellz.setBorder(Rectangle.BOX);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase("Mjesto i adresa \nvlasnika-posjednika nživotinje",cour12b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setVerticalAlignment(Cell.ALIGN_CENTER);
			cellz.setColspan(1);
			cellz.setBorder(Rectangle.BOX);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase("JIBG,OIB,IKG\nposjednika",cour12b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setVerticalAlignment(Cell.ALIGN_CENTER);
			cellz.setColspan(1);
			cellz.setBorder(Rectangle.BOX);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase("Podaci o životinji\nbroj,vrsta,kat.,pasmina,iden.",cour12b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setVerticalAlignment(Cell.ALIGN_CENTER);
			cellz.setColspan(1);
			cellz.setBorder(Rectangle.BOX);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase("Datum\ncijepljenja",cour12b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setVerticalAlignment(Cell.ALIGN_CENTER);
			cellz.setColspan(1);
			cellz.setBorder(Rectangle.BOX);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase("Cijepljeno protiv \nzarazne bolesti",cour12b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setVerticalAlignment(Cell.ALIGN_CENTER);
			cellz.setColspan(1);
			cellz.setBorder(Rectangle.BOX);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase("Naziv,proiz.kontr.broj\nrok valjanosti",cour12b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setVerticalAlignment(Cell.ALIGN_CENTER);
			cellz.setColspan(1);
			cellz.setBorder(Rectangle.BOX);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase("Napomena",cour12b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setVerticalAlignment(Cell.ALIGN_CENTER);
			cellz.setColspan(1);
			cellz.setBorder(Rectangle.BOX);
			zagtable1.addCell(cellz);
			
			document.add(zagtable1);

			// The second heading row numbers the nine columns 1 to 9 with the same widths as the
			// data rows.
			zagtable1 = getTable();
			zagtable1.setOffset((float) 4.0);
			
			cellz = null;
			
			cellz = new Cell(new Phrase("1",cour12b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setVerticalAlignment(Cell.ALIGN_CENTER);
			cellz.setColspan(1);
			cellz.setBorder(Rectangle.BOX);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase("2",cour12b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setVerticalAlignment(Cell.ALIGN_CENTER);
			cellz.setColspan(1);
			cellz.setBorder(Rectangle.BOX);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase("3",cour12b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setVerticalAlignment(Cell.ALIGN_CENTER);
			cellz.setColspan(1);
			cellz.setBorder(Rectangle.BOX);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase("4",cour12b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setVerticalAlignment(Cell.ALIGN_CENTER);
			cellz.setColspan(1);
			cellz.setBorder(Rectangle.BOX);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase("5",cour12b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setVerticalAlignment(Cell.ALIGN_CENTER);
			cellz.setColspan(1);
			cellz.setBorder(Rectangle.BOX);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase("6",cour12b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setVerticalAlignment(Cell.ALIGN_CENTER);
			cellz.setColspan(1);
			cellz.setBorder(Rectangle.BOX);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase("7",cour12b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setVerticalAlignment(Cell.ALIGN_CENTER);
			cellz.setColspan(1);
			cellz.setBorder(Rectangle.BOX);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase("8",cour12b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setVerticalAlignment(Cell.ALIGN_CENTER);
			cellz.setColspan(1);
			cellz.setBorder(Rectangle.BOX);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase("9",cour12b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setVerticalAlignment(Cell.ALIGN_CENTER);
			cellz.setColspan(1);
			cellz.setBorder(Rectangle.BOX);
			zagtable1.addCell(cellz);
			
			document.add(zagtable1);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Inner class to add a footer with the page numbers.
	 */
	private class MyPageEvents extends PdfPageEventHelper {
		/** The PdfContentByte object. */
		PdfContentByte cb;
		/** The template with the total number of pages. */
		PdfTemplate template;
		/** The font that will be used. */
		BaseFont bf = null;

		/**
		 * Runs once when document.open is called; the Helvetica font and the template made here
		 * are reused on every page.
		 */
		public void onOpenDocument(PdfWriter writer, Document document) {
			try {
				bf = BaseFont.createFont("Helvetica", "Cp1252", false);
				cb = writer.getDirectContent();
				// The template is 50 x 50 points, which is enough for the page-count digits placed
				// at the right edge of the footer.
				template = cb.createTemplate(50.0F, 50);
			} catch (DocumentException de) {
			} catch (IOException ioe) {
			}
		}

		/**
		 * Adds a footer to every page
		 */
		public void onEndPage(PdfWriter writer, Document document) {
			// The footer is written to the direct content, which is drawn over the page content.
			cb.beginText();

			String potpis = "Acme Software";
			cb.setFontAndSize(bf, 4.0F);
			// The signature text is drawn at 4-point size in the lower-left corner of every page.
			cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24.0F, (float) 14.0, 0);
			
			int pageN = writer.getPageNumber();
			String text = "Strana   " + pageN + "  /  ";

			cb.setFontAndSize(bf, 8);
			// The text is right-aligned so it ends at x = 794, where the total-pages template is
			// placed, so the total follows "Strana n /".
			cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 794.0F, 18, 0);
			cb.endText();
			// The template is left empty here and filled in onCloseDocument, so each page can show
			// the final page count as "Strana n / total".
			cb.addTemplate(template, 794.0f, 18);
		}

		public void onCloseDocument(PdfWriter writer, Document document) {
			template.beginText();
			template.setFontAndSize(bf, 8);
			// This runs once the last page is closed, when the writer's page number already points
			// one past the last page, hence the minus one. Every footer placeholder shows this
			// same total.
			template.showText(String.valueOf(writer.getPageNumber()-1));
			template.endText();
		}

	}

	/**
	 * Reads the logo row for w_poduzece and w_trgovina; any failure, including a connection that
	 * did not open, is only printed, and the XML values remain. Always returns true.
	 */
	private boolean citaj_logo() {
		try {
			String sql =
				"select *  "+
				"  from tlogo "+
			    " where poduzece = ? and "+
			    "  oj       = ?";

			Fun.MyDebug(sql);

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setString(2, w_trgovina.trim());
			ResultSet rs = stmt_read.executeQuery();

			// Only the first matching row is used; logoposXr and logoposYr are not taken from
			// tlogo.
			if (rs.next()) {
				// Values from tlogo override those read from the XML settings. The file name is
				// resolved under "resources/". A missing row keeps the XML values.
				logoFile = "resources/" + rs.getString("fileshort").trim();
				logoX = rs.getString("logoxs").trim();
				logoY = rs.getString("logoys").trim();
				logoposX = rs.getString("logoposxls").trim();
				logoposY = rs.getString("logoposyls").trim();
				logoOfset = rs.getString("logoofsets").trim();
			}
			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;
	}

	/**
	 * Reads one partner joined with its place; a partner whose sifmje has no row in tmjesto yields
	 * no row, so its fields print as blanks. Always returns true.
	 */
	private boolean citaj_partnera(int sifpart) {
		try {
			String sql =
				"select t1.poduzece, "+
				"       t1.nazpart1, "+
				"       t1.nazpart2, "+
				"       t1.ulpart  , "+
				"       t1.sifmje  , "+
				"       t1.oib     , "+
				"       t2.nazmje    "+
				" from tpartner t1, tmjesto t2 "+
			    " where t1.poduzece = ? and "+
			    "  t1.sifpart =  ? and "+
				"  t1.sifmje =  t2.sifmje "+
				" order by t1.sifpart"                               ;

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setInt(2, sifpart);
			ResultSet rs = stmt_read.executeQuery();

			// All partner fields are reset to a single space before reading. A missing partner or
			// a failed read therefore prints blanks instead of the previous row's data.
			w_nazpart1 = " ";
			w_nazpart2 = " ";
			w_ulpart = " ";
			w_mjepart = " ";
			w_nazmje = " ";
			w_oib = " ";

			if (rs.next()) {
				try {
					w_nazpart1 = (Fun.myGetString(rs, "nazpart1")).trim();
					w_nazpart2 = (Fun.myGetString(rs, "nazpart2")).trim();
					w_ulpart = (Fun.myGetString(rs, "ulpart")).trim();
					// w_mjepart holds the place code, sifmje, and the place name goes to w_nazmje.
					w_mjepart = (Fun.myGetString(rs, "sifmje")).trim();
					w_nazmje = (Fun.myGetString(rs, "nazmje")).trim();
					w_oib = (Fun.myGetString(rs, "oib")).trim();
				} catch (Exception e) {}
		} else {			
				w_nazpart1 = " ";
				w_nazpart2 = " ";
				w_ulpart = " ";
				w_mjepart = " ";
				w_nazmje = " ";
				w_oib = " ";
		}

		rs.close();
		stmt_read.close();

	} catch (Exception sqle) {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
	}
	return true;
	}


/**
 * Cuts the value after label lab1 up to label lab2 and writes it into w_polje1. The remainder of
 * the comment is stored back into w_koment, so calls must go in label order. Each call consumes
 * the text the next call searches.
 */
public void Puni_polja(JTextArea w_koment, String lab1, String lab2, JTextArea w_polje1)
	{
	String s_komentar= "";			
	int pozicija = 0;
	int pozicija1 = 0;
	int pozicija2 = 0;
	String w_right = "";
	String w_right1 = "";
	String w_right2 = "";
	
	try {
		
		s_komentar = w_koment.getText();	
		pozicija =s_komentar.indexOf(lab1.trim());
		
		// Adding 1 skips only the first character of the label; the colon search below finds where
		// the label ends. When lab1 is missing, pozicija is -1 and the search starts at the
		// beginning of the text.
		w_right = ( s_komentar.substring(pozicija+1,s_komentar.length()));		
		
		// The value starts after the first colon that follows the label.
		pozicija1 = w_right.indexOf(":");
		w_right1 = w_right.substring(pozicija1+1);
		w_koment.setText(w_right1);
		
		// When lab2 is not found, pozicija2 is -1 and the substring below throws; the catch then
		// leaves w_polje1 empty, while w_koment has already been cut past this label's colon.
		pozicija2 = w_right1.indexOf(lab2.trim());
		
		
		// When lab2 starts the remaining text (this includes an empty lab2, as in the last call),
		// the whole rest is taken as the value and the comment is cleared.
		if( pozicija2 == 0) {
			w_polje1.setText("");
			w_right2 = w_right1.trim();	
			if (w_right2.trim().compareTo("") !=0 ){
				w_polje1.setText(w_right2);
			}
			w_koment.setText("");

		} else {
			w_polje1.setText("");
			// The value skips the first character and the two characters before lab2, so it is
			// expected to be surrounded by a separator and line-break characters. Exceptions from
			// unexpected layouts are swallowed and leave w_polje1 as it was last set.
			w_right2 = w_right1.substring(1,(pozicija2-2));
			// For remaining text " Ana\r\nAdresa: X" with lab2 "Adresa", pozicija2 is 6 and the
			// value is substring(1, 4), which is "Ana"; the comment then becomes "Adresa: X", and
			// a last call with an empty lab2 yields "X".
			if (w_right2.trim().compareTo("") !=0 ){
				w_polje1.setText(w_right2);
			}
			w_right1 = w_right1.substring(pozicija2);
			// The comment is replaced only when something other than whitespace remains. Otherwise
			// it keeps the previous text.
			if (w_right1.trim().compareTo("") !=0 )
				w_koment.setText(w_right1);			
		}
	} catch (Exception e) {			
	}
		
}


/**
 * Loads the labels lab_1..lab_9 in "redni" order from tkomentar for program VET-30. Labels with no
 * row keep their previous value, which starts as an empty string.
 */
private boolean read_komentar() {
	// Each rs.next advances one row, so the n-th row in redni order becomes lab_n; rows after the
	// ninth are ignored and only the opis column is used. Any failure is printed, and the method
	// always returns true.
	try {
		String sql =
			"select"+
			"  poduzece   ,"+
			"  program    ,"+
			"  redni      ,"+
			"  opis       ,"+
			"  brredova   ,"+
			"  vrijednost     "+
			"from tkomentar "+
			"where      poduzece = ? and program  = 'VET-30'"+
		    " order by poduzece,program,redni" ;		    

		Fun.MyDebug("sql" + sql);

		PreparedStatement stmt_read = con.prepareStatement(sql);
		stmt_read.setString(1, w_poduzece);
		ResultSet rs = stmt_read.executeQuery();
		 
		
		if (rs.next()) {
			lab_1 = Fun.myGetString(rs, "opis").trim();
			Fun.MyDebug(lab_1);				
		}

		if (rs.next()) {
			lab_2 = Fun.myGetString(rs, "opis").trim();
			Fun.MyDebug(lab_2);				
		}		
		if (rs.next()) {
			lab_3 = Fun.myGetString(rs, "opis").trim();
			Fun.MyDebug(lab_3);				
		}		
		
		if (rs.next()) {
			lab_4 = Fun.myGetString(rs, "opis").trim();
			Fun.MyDebug(lab_4);				
		}		
		
		if (rs.next()) {
			lab_5 = Fun.myGetString(rs, "opis").trim();
			Fun.MyDebug(lab_5);				
		}		
		
		if (rs.next()) {
			lab_6 = Fun.myGetString(rs, "opis").trim();
			Fun.MyDebug(lab_6);				
		}		
		
		if (rs.next()) {
			lab_7 = Fun.myGetString(rs, "opis").trim();
			Fun.MyDebug(lab_7);				
		}		
		

		if (rs.next()) {
			lab_8 = Fun.myGetString(rs, "opis").trim();
			Fun.MyDebug(lab_8);				
		}		
		
		if (rs.next()) {
			lab_9 = Fun.myGetString(rs, "opis").trim();
			Fun.MyDebug(lab_9);				
		}		
		
							
	rs.close();
	stmt_read.close();

} catch (Exception sqle) {
	sqle.printStackTrace();
	System.out.println(sqle.getMessage());
}
return true;
}


    /**
     * Formats a whole number through RFormat with 0 decimals and width 18. All dots are then
     * removed, which drops the grouping separators.
     */
    String FormatDouble(double val) {
    	String siz = "";
    	siz = RFormat.RFormat(val, 0, 18).trim();
    	// replaceAll takes a regular expression, so the dot is escaped; an unescaped dot would
    	// match and remove every character.
    	siz = siz.replaceAll("\\." , "");
    	return siz;
    }
    
	
}
