/*
 * Builds a landscape PDF summary of issue documents and writes it to a temporary file, then passes
 * that file's path to Fun.run. main reads settings through IniXml, opens a JDBC connection and the
 * iText document, and calls Report0. Report0 runs one grouped query and walks its rows in
 * warehouse, partner and document-number order, printing one line per document plus partner,
 * warehouse and grand totals. PageHead and PageHead1 print page headings, and citaj_skladiste
 * looks up warehouse names. Every method reads instance fields that main sets first (con,
 * fontpath, w_poduzece) and the shared static document and writer, so main must run before any of
 * them.
 */
package hr.obradex.mpvp.vp01p06;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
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

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.JFormattedTextField;

public class Vp01p06_61 { 		

	/**
	 * Static, so every instance of the class shares this one document and writer; main assigns
	 * both before any report method uses them.
	 */
	static Document document = null;
	static PdfWriter writer;
	/**
	 * Settings filled in main from IniXml options, each with "N/A" as the fallback when a key is
	 * absent.
	 */
	public String databaseDirectory = "";
	public String sNameOfPdf       = "";
	public String acrobatpath      = "";
	public String pdfDirectory     = "";
	public String dbDriver         = "";
	public String dbUrl            = "";
	public String dbUser           = "";
	public String dbPassword       = "";
	public String logoFile         = "";
	public String logoX	           = "";
	public String logoY            = "";
	public String logoposX         = "";
	public String logoposY         = "";
	public String logoposXr        = "";
	public String logoposYr        = "";
	public String logoOfset        = "";
	public String fontpath         = "";
	public String potpisfontpath   = "";
	/**
	 * Parsed from logoOfset in main; with the "N/A" fallback, Float.parseFloat throws and main
	 * stops there without catching it.
	 */
	public float  F_logoOfset      = 0;
	public Connection con;
	/**
	 * Prefix for the temporary PDF file name created in main.
	 */
	public String naziv_liste = "Dnevnik_izdatnica_";
	/**
	 * These selection fields hold args[0] to args[6] as strings; Report0 trims and parses
	 * w_poduzece and w_godina as ints for the query.
	 */
	public String w_poduzece="0";
	public String w_nivo = "0";
	public String w_skladiste="0";
	public String w_trgovina="0";
	public String w_godina="0";
	public String w_status = "0";
	public String w_operater = "0";
	public int w_artod = 0;  
	public int w_artdo = 0;  
	public int w_porezod = 0;
	public int w_porezdo = 0;
	public int w_rogrod = 0;
	public int w_rogrdo = 0;
	public String w_orderby = "";
	public int w_sifart   = 0;
	public String w_nazart   = "";
	public String w_jmjere = "";
	public int w_sifrogr   = 0;
    public String w_ambalaza= ""; 
	public int w_sifpor  = 0;
	public String w_nazskla = "";
	public String w_naztrg = "";
	public String w_nazprom = "";
	public int wbrojac = 0;
	public int ppppp = 0;
	public int i = 0;
	public double pom_calc = 0;
	/**
	 * Set from Fun.GetChk in main; when it equals 1, Report0 appends the first characters of the
	 * document comment to the partner column.
	 */
	public int dali_komentar = 0;

	/**
	 * This is an instance method, so a caller must create the object and call it. args needs at
	 * least 16 entries, because Report0 reads up to args[15] and PageHead prints args[7] to
	 * args[14].
	 */
	public void main(String args[])
	{		
		//User Data start
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste =args[2];
		w_trgovina =args[3];
		w_godina =args[4];
		w_status = args[5];
		w_operater = args[6];
		// end
		try{
			// If loading the options fails, the exception is only printed, and the option reads
			// below still run.
			IniXml.IniXml();
		}
		catch (Exception ep){ep.printStackTrace();}
		  databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		  pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
		  acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");
		  dbDriver          = IniXml.opcije.get("dbDriver", "N/A");
		  dbUrl             = IniXml.opcije.get("dbUrl", "N/A");
		  dbUser            = IniXml.opcije.get("dbUser", "N/A");
		  dbPassword        = IniXml.opcije.get("dbPassword", "N/A");
		  fontpath          = IniXml.opcije.get("fontpath", "N/A");
		  potpisfontpath    = IniXml.opcije.get("potpisfontpath", "N/A");

		try
		{
			String databaseDriverName = dbDriver;
			// Loads the JDBC driver class by name before the connection is opened. If this or the
			// connection fails, con stays null and the code carries on.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl,  dbUser, dbPassword ); 
		}
		catch (Exception sqle)	
		{	sqle.printStackTrace();	System.out.println(sqle.getMessage()); }
		
		// The flag is looked up under the key "Vp01p06_10" for the selected company, through the
		// connection opened above.
		dali_komentar = Fun.GetChk(con, w_poduzece, "Vp01p06_10", 1);
		// Fallback path, replaced at the next step when the temporary file can be created.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
		
		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_liste);
		try{
			// createTempFile makes a new, uniquely named file in pdfDirectory, with naziv_liste as
			// the prefix and .pdf as the suffix, so runs do not overwrite each other's output.
			pdffile1 = java.io.File.createTempFile(naziv_liste,".pdf",pdffile3); 
			sNameOfPdf = pdffile1.getCanonicalPath(); 
		}	
		catch (Exception sqle)	
		{	sqle.printStackTrace();	System.out.println(sqle.getMessage()); }

	    logoFile        = IniXml.opcije.get("logoFile", "N/A");
	    logoX	        = IniXml.opcije.get("logoX", "N/A");
	    logoY           = IniXml.opcije.get("logoY", "N/A");
	    logoposX        = IniXml.opcije.get("logoposX", "N/A");
	    logoposY        = IniXml.opcije.get("logoposY", "N/A");
	    logoposXr       = IniXml.opcije.get("logoposXr", "N/A");
	    logoposYr       = IniXml.opcije.get("logoposYr", "N/A");
	    logoOfset       = IniXml.opcije.get("logoOfset", "N/A");
	    F_logoOfset     = Float.parseFloat(logoOfset);

		try {
			// Landscape A4 with margins of 26 points left and right and 25 points top and bottom.
			document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			// The page-event handler must be registered before document.open, so that
			// onOpenDocument creates the font and template that onEndPage and onCloseDocument use.
			MyPageEvents events = new MyPageEvents();
		    writer.setPageEvent(events);

			document.addAuthor("Acme Soft d.o.o.");
			document.addCreator("Mp/Vp.java ver. 1.04");
			document.addSubject( "Rekapitulacija izdatnica po partneru" );			
			document.open();
			Report0(args);
			// Closing the document fires onCloseDocument, which writes the total page count into
			// the footer template shown on every page.
			document.close();
		
			try { con.close(); }
			catch (Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage()); }
			String[] ppp = new String[1];
			ppp[0]=sNameOfPdf;
			// Fun.run gets a one-element array holding the finished PDF's full path, and only
			// after the document and connection are closed.
			Fun.run(ppp);
		}
		catch (Exception e) {
			// Report0 wraps its failures in a RuntimeException, so they end up here; the
			// connection is closed, and Fun.run is not called.
			e.printStackTrace();
			try { if (con != null) con.close(); } catch (Exception sqle) { sqle.printStackTrace(); }
		}
		
	} // main end 

	
	/** rekapitulacija izdatnica po partnerima
	 *
	 */
	private void Report0(String[] args) {
		try {		
			//User Data start
			w_poduzece = args[0];
			w_nivo = args[1];
			w_skladiste =args[2];
			w_trgovina =args[3];
			w_godina =args[4];
			w_status = args[5];
			w_operater = args[6];
			String wdatumod   = args[7];
			String wdatumdo   = args[8];
			String wsifsklaod = args[9];
			String wsifsklado = args[10];
		    String wsifpromod = args[13];
		    String wsifpromdo = args[14];
			
			// PARSIRANJE PARAMETARA (args[])
		    String w_where = "";
		    // args[12] is a partner code; a value above 0 adds one extra placeholder, filtering on
		    // sifpart.
		    if (Integer.parseInt(args[12]) > 0) w_where = " and t2.sifpart = ? ";
		    int w_vlasnik  = Integer.parseInt(args[15].trim());
		    // When args[15] is 1 and a partner is given, the filter uses vlapart instead. Either
		    // way exactly one extra placeholder exists, which matches the single setInt at index 9
		    // below.
		    if (w_vlasnik == 1 && Integer.parseInt(args[12])>0) w_where = " and t2.vlapart = ? ";
			
			String ddd = wdatumod;
			// The date strings are read by fixed positions: characters 0–1 are the day, 3–4 the
			// month, and 6 onward the year. The month is reduced by 1 because GregorianCalendar
			// months start at 0, so month text "03" becomes 2.
			String dday = ddd.substring(0,2);
			String dmonth  =ddd.substring(3,5);
			String dyear =ddd.substring(6);
			GregorianCalendar gc = new GregorianCalendar(Integer.parseInt(dyear), Integer.parseInt(dmonth)-1, Integer.parseInt(dday));
			Date w_datumod = new Date();w_datumod.setTime(gc.getTimeInMillis());
			ddd = wdatumdo;
			dday = ddd.substring(0,2); dmonth  =ddd.substring(3,5); dyear =ddd.substring(6);
			gc = new GregorianCalendar(Integer.parseInt(dyear), Integer.parseInt(dmonth)-1, Integer.parseInt(dday));
			Date w_datumdo = new Date(); w_datumdo.setTime(gc.getTimeInMillis());
			// Loads the font from fontpath with Cp1250 encoding and embeds it in the PDF, so
			// Croatian letters in the labels display correctly.
			BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			// Gives one row per warehouse, document and partner, summing the item lines.
			// vrijednost rounds each line's kolizl*vpcije to 2 decimals before summing. Lines with
			// stopapos 0 add value minus discount to osnovica0, and all other lines add it to
			// osnovica22. The order by warehouse, then partner, then document number is what the
			// total breaks in the loop depend on.
			String strsql = 
			"select t1.sifskla  ,"+
		    "        t2.datizd as datizl,"+
		    "        t2.rokdvo   ,"+
		    "        t2.komentar   ,"+ 
		    "        t2.brojizd as brojizd  ,"+
		    "        t1.sifpart  ,"+
		    "        t3.nazpart1 ,"+
		    "        t3.nazpart2 ,"+		    
		    "        sum(t1.vrabat) as vrabat ,"+
		    "        sum(round(t1.kolizl * t1.vpcije,2) ) as vrijednost,"+
		    		 "        sum(case t1.stopapos when 0 then round(t1.kolizl * t1.vpcije,2) - t1.vrabat"+
            		 "                else 0 end) as osnovica0  ,"+
            		 "        sum(case t1.stopapos when 0 then 0"+
            		 "                 else round(t1.kolizl * t1.vpcije,2) - t1.vrabat end) as osnovica22 ,"+           		             		
		    "        sum(t1.vporez1) as porez ,"+
		    "        sum(round( t1.pet * t1.kolizl,2) )  as vpet"+
		    "   from tizdsta_vp t1, tizdgla_vp t2, tpartner t3"+ 
		    " where t1.poduzece  = ? and"+
		    "       t1.sifskla   between ? and ? and"+
		    "       t2.datizd    between ? and ?  and"+
		    "       t1.poduzece  = t2.poduzece and"+
		    "       t1.sifskla   = t2.sifskla  and"+
		    "       t1.godizd    = t2.godizd   and"+
		    "       t1.godizd    = ?   and"+
		    "       t1.brojizd   = t2.brojizd  and"+
		    "       t1.poduzece  = t3.poduzece and"+
		    "       t2.sifprom   between ? and ? and"+
		    "       t1.sifpart   = t3.sifpart      " + w_where+
		    " group by t1.sifskla  , "+
		    "          t2.datizd   , "+
		    "          t2.rokdvo   , "+
		    "          t2.brojizd  , "+
		    "          t1.sifpart  , "+
		    "          t3.nazpart1 ,"+
		    "          t3.nazpart2 ,"+
		    "          t2.komentar " +
		    " order by  t1.sifskla  ,"+
		    "t1.sifpart  ,"+
		    "t2.brojizd         ";

			// The bind order must follow the placeholders: company, warehouse range, date range,
			// year, sifprom range, then the optional partner filter.
			PreparedStatement stmt = con.prepareStatement(strsql);			
			stmt.setInt( 1 , Integer.parseInt( w_poduzece.trim() ));
			stmt.setInt( 2 , Integer.parseInt( wsifsklaod.trim() ));
			stmt.setInt( 3 , Integer.parseInt( wsifsklado.trim() ));
			stmt.setDate( 4 , new java.sql.Date( w_datumod.getTime() ));
			stmt.setDate( 5 , new java.sql.Date( w_datumdo.getTime() ));
			stmt.setInt( 6 , Integer.parseInt( w_godina.trim() ));
			stmt.setInt( 7 , Integer.parseInt( wsifpromod.trim() ));
			stmt.setInt( 8 , Integer.parseInt( wsifpromdo.trim() ));
			if (Integer.parseInt(args[12]) > 0) stmt.setInt( 9 , Integer.parseInt(args[12]));
			ResultSet rs = stmt.executeQuery();
		    // The w_ values hold the current row, p_ the partner total, t_ the warehouse total and
		    // s_ the total for all warehouses.
		    int    w_sifskla = 0;
		    int    w_sifskla_old = 0;
		    String w_datizl    = "";
		    int    w_brojizd   = 0;
		    int    w_datdvo   = 0;
		    int    w_sifpart   = 0;
		    double w_vrijednost = 0;
		    double w_rabat = 0;
		    double w_osnovica0 = 0;
		    double w_osnovica22 = 0;		    
		    double w_porez = 0;
		    double w_zanaplatu = 0;
		    double w_vpet = 0;
		    
		    double t_vrijednost = 0;
		    double t_rabat = 0;
		    double t_osnovica0 = 0;
		    double t_osnovica22 = 0;
		    double t_porez = 0;
		    double t_zanaplatu = 0;
		    double t_vpet = 0;

		    double s_vrijednost = 0;
		    double s_rabat = 0;
		    double s_osnovica0 = 0;
		    double s_osnovica22 = 0;		    
		    double s_porez = 0;
		    double s_zanaplatu = 0;
		    double s_vpet = 0;
		    
		    double p_vrijednost = 0;
		    double p_rabat = 0;
		    double p_osnovica0 = 0;
		    double p_osnovica22 = 0;		    
		    double p_porez = 0;
		    double p_zanaplatu = 0;
		    double p_vpet = 0;
		    
		    Cell cell = null;
			Table datatable = null;
		    DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");;
		    // The report title and selection lines print once here, and again at every forced page
		    // break below.
		    PageHead(args);
		    // On the first warehouse, only headings and the first partner title are printed; there
		    // is no earlier warehouse total to close.
		    boolean prvi_prolaz = true;
			while (rs.next()) 
			{
				w_sifskla = rs.getInt("sifskla");
				if (w_sifskla != w_sifskla_old){
					if (prvi_prolaz){
						prvi_prolaz=false;
						PageHead1(w_sifskla);
						//Partner
						String nazpart2 = rs.getString("nazpart2");
						String w_tekst = " "+rs.getString("sifpart").trim()+ " - "+rs.getString("nazpart1").trim()+ " "+(nazpart2 == null ? "" : nazpart2.trim());
						Table naslov = getTableNaslov();
						Cell cellnaslov = new Cell(new Phrase(w_tekst,cour10));
						cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
						naslov.addCell(cellnaslov);
	    				// Records the first partner so that the partner check below does not print
	    				// an empty partner total for the first row.
	    				w_sifpart   = Fun.myGetInt(rs,"sifpart");
						document.add(naslov);
					}
					else{
						// On a warehouse change, the finished warehouse total is printed and added
						// into s_, t_ is reset, and a new page is started with headings for the
						// new warehouse.
						datatable = getTable();
						datatable.setOffset(0);
						cell = new Cell(new Phrase("Ukupno skladište ",cour10));
						cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						cell.setColspan(4);
						datatable.addCell(cell);
						cell = new Cell(new Phrase(fiznos.format(t_vrijednost),cour10));
						cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						datatable.addCell(cell);
						cell = new Cell(new Phrase(fiznos.format(t_rabat),cour10));
						cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						datatable.addCell(cell);
						cell = new Cell(new Phrase(fiznos.format(t_osnovica0),cour10));
						cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						datatable.addCell(cell);
						cell = new Cell(new Phrase(fiznos.format(t_osnovica22),cour10));
						cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						datatable.addCell(cell);
					    
						cell = new Cell(new Phrase(fiznos.format(t_porez),cour10));
						cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						datatable.addCell(cell);
						cell = new Cell(new Phrase(fiznos.format(t_zanaplatu),cour10));
						cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						datatable.addCell(cell);
						
					    s_rabat		+= t_rabat;
					    s_vrijednost+= t_vrijednost;
					    s_osnovica0 += t_osnovica0;
					    s_osnovica22+= t_osnovica22;					    
					    s_porez     += t_porez;
					    s_zanaplatu += t_zanaplatu;
					    s_vpet		+= t_vpet;

					    t_rabat =0;
					    t_vrijednost =0;
					    t_osnovica0 =0;
					    t_osnovica22 =0;
					    t_porez=0;
					    t_zanaplatu=0;
					    t_vpet = 0;

						
					    // If the total row does not fit, it goes on a new page headed with the
					    // previous warehouse, which it belongs to.
					    if (!writer.fitsPage(datatable)){
							document.newPage();
							PageHead(args);PageHead1(w_sifskla_old); 
						}
						document.add(datatable);
						document.newPage();
						PageHead(args);
						PageHead1(w_sifskla); 
					}					
					w_sifskla_old = w_sifskla;
				} //  sifskl != oldsifskl
				
				// On a partner change, the previous partner's total is printed, then the new
				// partner's title, and then p_ is reset. This check runs after the warehouse
				// check, so when both change, the partner total appears on the new warehouse's
				// page. p_ is reset only here, so a partner that continues across a warehouse
				// change keeps adding to the same total.
				if (w_sifpart != Fun.myGetInt(rs,"sifpart")) {
					datatable = getTable();
					datatable.setOffset(0);
					cell = new Cell(new Phrase("Ukupno partner ",cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					cell.setColspan(4);
					datatable.addCell(cell);
					cell = new Cell(new Phrase(fiznos.format(p_vrijednost),cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);
					cell = new Cell(new Phrase(fiznos.format(p_rabat),cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);
					cell = new Cell(new Phrase(fiznos.format(p_osnovica0),cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);
					cell = new Cell(new Phrase(fiznos.format(p_osnovica22),cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);
				    
					cell = new Cell(new Phrase(fiznos.format(p_porez),cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);
					cell = new Cell(new Phrase(fiznos.format(p_zanaplatu),cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);
					
				    document.add(datatable);
			
					String nazpart2 = rs.getString("nazpart2");
					String w_tekst = " "+rs.getString("sifpart").trim()+ " - "+rs.getString("nazpart1").trim()+ " "+(nazpart2 == null ? "" : nazpart2.trim());
					Table naslov = getTableNaslov();
					Cell cellnaslov = new Cell(new Phrase(w_tekst,cour10));
					cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
					naslov.addCell(cellnaslov);
    				w_sifpart   = Fun.myGetInt(rs,"sifpart");
					document.add(naslov);
					
					p_rabat = 0;
				    p_vrijednost = 0;
				    p_osnovica0 = 0;
				    p_osnovica22 = 0;
				    p_porez= 0;
				    p_zanaplatu=0;
				    p_vpet = 0;
				} //if skupartnera
				
			    // Later steps cut this text at positions 0–1, 3–4 and 6 onward, so Fun.FormatDate
			    // must return a day.month.year layout with two-digit day and month.
			    w_datizl    = Fun.FormatDate(Fun.myGetDate(rs,"datizl"));
			    w_brojizd   = rs.getInt("brojizd");
			    w_sifpart  = rs.getInt("sifpart");
			    
			    w_rabat = rs.getDouble("vrabat");
			    w_datdvo = rs.getInt("rokdvo");
			    w_vrijednost = rs.getDouble("vrijednost");
			    w_osnovica0     = rs.getDouble("osnovica0");
			    w_osnovica22    = rs.getDouble("osnovica22");
			    
			    w_porez  = rs.getDouble("porez");
			    w_vpet       = rs.getDouble("vpet");
			    // The amount payable is value plus tax minus discount plus vpet, rounded to 3
			    // decimals and then to 2. For example, 100.00 + 24.00 − 5.00 + 0.50 gives 119.50.
			    double ppp = Fun.round(w_vrijednost+w_porez-w_rabat+w_vpet,3);
			    w_zanaplatu  = Fun.round(ppp,2);

			    // Each row is added to both the warehouse and the partner totals; s_ receives only
			    // the finished warehouse totals, so each row counts once at each level.
			    t_rabat        		+= w_rabat;
			    t_vrijednost 		+= w_vrijednost;
			    t_osnovica0 		+= w_osnovica0;
			    t_osnovica22 		+= w_osnovica22;
			    
			    t_porez      		+= w_porez;		    
			    t_zanaplatu  		+= w_zanaplatu;
			    t_vpet       		+= w_vpet;
			    
			    p_rabat			 	+= w_rabat;
			    p_vrijednost 		+= w_vrijednost;
			    p_osnovica0 		+= w_osnovica0;
			    p_osnovica22		+= w_osnovica22;

			    p_porez      		+= w_porez;		    
			    p_zanaplatu  		+= w_zanaplatu;
			    p_vpet       		+= w_vpet;			    
			    // Each document line is its own ten-column table, so the page-fit check below
			    // applies to a single line.
			    datatable = getTable();
			    datatable.setOffset(0);
			    
			    cell = new Cell(new Phrase(""+w_brojizd,cour10));
			    cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				datatable.addCell(cell);
				
				cell = new Cell(new Phrase(w_datizl,cour10));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				datatable.addCell(cell);
				
				// datum dospijeca = datum izdatnice + rok
				int dd = Integer.parseInt(w_datizl.substring(0, 2));
				int mm = Integer.parseInt(w_datizl.substring(3, 5));
				int gg = Integer.parseInt(w_datizl.substring(6));
				Calendar dvo = new GregorianCalendar(gg, mm - 1, dd);
				dvo.add(Calendar.DATE, w_datdvo);
				String wdvo = FormatDate(dvo.getTime(), "dd.MM.yyyy");							
				cell = new Cell(new Phrase(wdvo,cour10));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				datatable.addCell(cell);
				
				if (dali_komentar == 1)
				{
				    String komentar = " ";
				    // substring(0, 8) throws when the trimmed comment is shorter than 8
				    // characters; the catch then uses the whole trimmed comment.
				    try {komentar = Fun.myGetString(rs,"komentar").trim().substring(0, 8);}
				    catch (Exception sqle) {komentar = Fun.myGetString(rs,"komentar").trim().substring(0);}
				    cell = new Cell(new Phrase(w_sifpart+ " - "+komentar,cour10));					
				}
				else
				{
					cell = new Cell(new Phrase(""+w_sifpart,cour10));					
				}
			    cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				datatable.addCell(cell);
				
			    
			    // Six amount cells follow the four text cells, filling all ten columns set in
			    // getTable.
			    cell = new Cell(new Phrase(fiznos.format(w_vrijednost),cour10));
			    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				
			    cell = new Cell(new Phrase(fiznos.format(w_rabat),cour10));
			    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				
			    cell = new Cell(new Phrase(fiznos.format(w_osnovica0),cour10));
			    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				
			    cell = new Cell(new Phrase(fiznos.format(w_osnovica22),cour10));
			    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				
			    cell = new Cell(new Phrase(fiznos.format(w_porez),cour10));
			    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				
			    cell = new Cell(new Phrase(fiznos.format(w_zanaplatu),cour10));
			    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				
			    
				// A line that would not fit starts a new page, which repeats the report and
				// warehouse headings before the line.
				if (!writer.fitsPage(datatable))
				{ 
					document.newPage(); 
					PageHead(args);
					PageHead1(w_sifskla); 
				}
				document.add(datatable);
				
			}// while

		    // After the loop, the last partner and warehouse totals still need printing. With an
		    // empty result, these rows print zeros, and no warehouse heading has been printed.
		    datatable = getTable();
		    datatable.setOffset(0);
			cell = new Cell(new Phrase("Ukupno partner ",cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setColspan(4);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(p_vrijednost),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(p_rabat),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(p_osnovica0),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(p_osnovica22),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(p_porez),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(p_zanaplatu),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			document.add(datatable);

			// This table holds two rows: the last warehouse total, then the grand total once that
			// warehouse is added into s_.
			datatable = getTable();
		    datatable.setOffset(0);
			cell = new Cell(new Phrase("Ukupno skladište ",cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setColspan(4);
			datatable.addCell(cell);
			// Every total row has a four-column label followed by six amounts, matching the line
			// layout.
			cell = new Cell(new Phrase(fiznos.format(t_vrijednost),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(t_rabat),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(t_osnovica0),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(t_osnovica22),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(t_porez),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(t_zanaplatu),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
		    s_rabat			+= t_rabat;
		    s_vrijednost 	+= t_vrijednost;
		    s_osnovica0		+= t_osnovica0;
		    s_osnovica22	+= t_osnovica22;

		    s_porez      	+= t_porez;
		    s_zanaplatu  	+= t_zanaplatu;
		    s_vpet       	+= t_vpet;
		    
			cell = new Cell(new Phrase("Ukupno sva skladišta ",cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setColspan(4);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(s_vrijednost),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(s_rabat),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(s_osnovica0),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(s_osnovica22),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(s_porez),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(s_zanaplatu),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			if (!writer.fitsPage(datatable))
			{  
				document.newPage();
				PageHead(args);
				PageHead1(w_sifskla);
			}
			document.add(datatable);
			// Checked again after adding; if it reports no fit, another page with headings is
			// started after the totals.
			if (!writer.fitsPage(datatable))
			{ 
				document.newPage(); 
				PageHead(args);
				PageHead1(w_sifskla); 
			}
			// The result set and statement are closed here, only when all rows were processed
			// without an exception.
			rs.close();
			stmt.close();
		} // try	
		catch(Exception e){e.printStackTrace(); throw new RuntimeException(e);}
	} // rekapitulacija

	
	/**
	 * Return date in specified format 
	 * @param date Date 
	 * @param pattern String
	 * @return String
	 */
	private String FormatDate(Date date, String pattern){
		 // A new SimpleDateFormat is created for each call, so no formatter is shared between
		 // calls.
		 SimpleDateFormat fmt = new SimpleDateFormat(pattern);
		 return fmt.format(date);
	}
	
	/**
	 * Builds the ten-column layout used by column headings, document lines and total rows. The
	 * relative widths add up to 100, and the table spans the full page width with no borders.
	 * Because empty cells are filled automatically, shorter rows are padded.
	 */
	private Table getTable() throws BadElementException, DocumentException{
		Table datatable = new Table(10);
		datatable.setPadding(0);
		datatable.setSpacing(2);
		float [] headerwidths = {7, 8,8,15,11,11,11,11,11,11};
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);
		return datatable;
	}
	/**
	 * Builds a full-width, single-column, borderless table used for title and heading lines.
	 */
	private Table getTableNaslov() throws BadElementException, DocumentException{
		Table datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		float[] headerwidths = { 100 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); 
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

    /**
     * Prints the print date, the report title and the selection ranges from args[7] to args[14].
     * The negative offsets pull each line closer to the one above. Errors are only printed, so a
     * failed heading does not stop the report.
     */
    private void PageHead(String[] args){
    	try{
			BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour_naslov_b 	  = new Font(wtimes, 20, Font.BOLD);
			// The formatted text field turns today's date into dd.MM.yyyy text for the date line.
			JFormattedTextField w_datum = new JFormattedTextField(new SimpleDateFormat("dd.MM.yyyy"));
			w_datum.setValue(new java.util.Date());
			Table tablenaslov = getTableNaslov();
			Cell cellnaslov = new Cell(new Phrase(Fun.Convert("Datum "+w_datum.getText().trim()),cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_RIGHT);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(0);
			document.add(tablenaslov);
//----------------------------------------------------------------------------------------------------------------------------
			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase("Rekapitulacija izdatnica po partnerima",cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			document.add(tablenaslov);
//----------------------------------------------------------------------------------------------------------------------------			
			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase("Od "+args[7]+" do "+args[8],cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-8);
			document.add(tablenaslov);

			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase("Od skladišta "+args[9]+" do skladišta "+args[10],cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10);
			document.add(tablenaslov);
			
			
			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase("Od partnera "+args[11]+" do partnera "+args[12],cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10);
			document.add(tablenaslov);

			
			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase("Od vrste prometa "+args[13]+" do "+args[14],cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10);
			document.add(tablenaslov);
    	}	
		catch(Exception e){ e.printStackTrace(); }
    }

    /**
     * Prints the warehouse code and name, then the ten column headings in the same order as the
     * line cells. The eighth heading labels the osnovica22 amounts.
     */
    private void PageHead1(int wsifskla){
    	try{
			BaseFont wtimes                = BaseFont.createFont(fontpath,"Cp1250",true);
			Font cour10                    = new Font(wtimes, 10, Font.NORMAL);
			Font cour10b 			 	   = new Font(wtimes, 10, Font.BOLD);
			Table tablenaslov = getTableNaslov();
			Cell cellnaslov = null;
			// citaj skl
			String wnazskla = citaj_skladiste(wsifskla);
			cellnaslov = new Cell(new Phrase("Skladište: "+wsifskla+" - "+wnazskla,cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10);
			document.add(tablenaslov);			
//---------------------------------------------------------------------------------------------			
			Table zagtable1  = getTable();
			zagtable1.setOffset(-5);
			Cell cellz=null;
			cellz = new Cell(new Phrase("Br.izd.", cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("Datum", cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("DVO", cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			zagtable1.addCell(cellz);
			
			
			cellz = new Cell(new Phrase("Partner", cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("Vrijednost", cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("Rabat", cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("Osnovica 0%", cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("Osnovica 25%", cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("Porez", cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("Za naplatu", cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			document.add(zagtable1);
			
//-----------------------------------------------------------------------------------------------------------------------------------			
    	}
		catch(Exception e){ e.printStackTrace(); }
    }



    //header and footer
	private class MyPageEvents extends PdfPageEventHelper {
	    /**
	     * Set up in onOpenDocument; if creating the font or template fails there, the exceptions
	     * are swallowed and these fields stay null.
	     */
	    PdfContentByte cb;
	    PdfTemplate template;
		BaseFont bf = null;
	    public void onOpenDocument(PdfWriter writer, Document document) {
	        try {
	            bf = BaseFont.createFont("Helvetica", "Cp1252", false);
	            cb = writer.getDirectContent();
	            // This 50 by 50 point template holds the total page count, which is known only
	            // when the document closes. Every page places it after the "Strana N /" text.
	            template = cb.createTemplate(50, 50);
	        }
	        catch (DocumentException de) {}
	        catch (IOException ioe) {}
	   }

	    /**
	     * Prints a small 4-point label near the bottom-left corner, and the current page number
	     * right-aligned so it ends at x 794. The template is added at that same point, so the
	     * total appears right after the slash.
	     */
	    public void onEndPage(PdfWriter writer, Document document) {
	    	   
				cb.beginText();
				String potpis = "Acme Soft";
	    		cb.setFontAndSize(bf, 4);	    			    	
	    		cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24, 14, 0);
				
	            int pageN = writer.getPageNumber();
	            String text = "Strana   " + pageN + "  /  ";
	            
	            cb.setFontAndSize(bf, 8);	    			    	
	            cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 794, 18, 0);

	            cb.endText();
	            cb.addTemplate(template, 794, 18);
	    }
	    public void onCloseDocument(PdfWriter writer, Document document) {
	            template.beginText();
	            template.setFontAndSize(bf, 8);
	            // Whenever the document closes, the writer's page counter is one past the last
	            // written page, so subtracting 1 gives the total that fills every footer's
	            // template.
	            template.showText(String.valueOf(writer.getPageNumber() - 1));
	            template.endText();
	    }
	}
		
	// citaj skladiste
	private String citaj_skladiste(int wsifskla){
		String wnazskla ="";
		try{
			String sql = 
			"select t1.nazskla  "+ 
			"  from tskladis t1 "+
			" where t1.poduzece = ?"+
			"   and t1.sifskla  = ?";	     			
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, wsifskla);
			ResultSet rs = stmt_read.executeQuery();
			rs.next();
			wnazskla = Fun.myGetString(rs,1);
			rs.close();
			stmt_read.close();
		}
		catch (Exception sqle)	
		{	sqle.printStackTrace();	System.out.println(sqle.getMessage()); }
		return wnazskla;
	}	
}

;
