/*
 * Builds a landscape A4 PDF journal of invoiced retail lines per article, with purchase value,
 * margin, wholesale and retail amounts, from rows chosen by a positional argument array. main
 * reads settings from IniXml, picks a temporary output file, opens the iText document with a
 * page-event helper and calls Report0. Report0 opens the JDBC connection, runs one parameterised
 * query, computes each line's figures from the row and a margin lookup, and writes one 13-column
 * table per row plus a totals row. PageHead and PageHead1 write the title block and column
 * headings, and are repeated whenever a row does not fit the page. All methods share state through
 * instance fields and the static document and writer, so Report0 must run between document.open()
 * and document.close().
 */
package hr.obradex.mpvp.mp54p03;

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
import hr.obradex.util.MyDouble;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.GregorianCalendar;

public class Mp54p03_8 {

	/**
	 * Static, so every instance writes through the same document and writer; main assigns both
	 * before Report0 and the heading methods use them.
	 */
	static Document document = null;
	static PdfWriter writer;

	//   Ini elementi - izbaciti u posebnu klasu
	
	public String databaseDirectory = "";
	/**
	 * First built as pdfDirectory + naziv_liste + ".pdf"; replaced by the temp file's canonical
	 * path when that file can be created.
	 */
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
	 * Parsed from logoOfset in main with no try, so a missing setting ("N/A") throws
	 * NumberFormatException and main stops before any PDF is created.
	 */
	public float  F_logoOfset = 0f;

	/**
	 * Opened in Report0 and closed in main after the document is closed; citaj_skladiste reuses it
	 * for every heading.
	 */
	public Connection con;

	  /**
	   * Used as the prefix of the temporary PDF file name.
	   */
	  public String naziv_liste = "Dnevnik_faktura_sa_marzom_";
	  
	  public String w_poduzece = "0";
	  public String w_nivo = "0";
	  public String w_skladiste = "0";
	  public String w_trgovina = "0";

	  public String w_godina = "0";
	  public String w_status = "0";
	  public String w_operater = "0";
	   
	  public int  w_artod = 0;
	  public int  w_artdo = 0;

	  public int  w_porezod = 0;
	  public int  w_porezdo = 0;

	  public int  w_rogrod = 0;
	  public int  w_rogrdo = 0;                                                    

	  public String w_orderby = "";
	  public int w_sifart = 0;
	  public String w_nazart = "";
	  public String w_jmjere = "";
	  public int w_sifrogr = 0; 
	  public String w_ambalaza = "";
	  
	  public int w_sifpor = 0;
	  public int w_artikal = 0;
	  	  
	  public String w_nazskla = "";
	  public String w_naztrg = "";
	  public String w_nazprom = "";
	  
	  public int  wbrojac = 0;
	  public int  ppppp   = 0;
	   public int i = 0;
	   public double pom_calc = 0;
	   public double w_suma = 0;

	/**
	 * 1 makes each row show the sifartc column as the article code; any other value shows sifart.
	 */
	public int w_kljuc001_char_sifra = 0;

	/**
	 * 0 selects the retail (MP) margin lookup and "trgovina" wording; any other value selects the
	 * VP lookup and "skladište" wording. It also decides whether the VP price is recomputed from
	 * the MP price.
	 */
	int w_vpmp = 0;
	
	// MAIN method
	
	public void main(String[] args) {

		// Report0 and PageHead read further positions up to args[20], so the array needs at least
		// 21 elements.
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];

		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		
		try {
			// A failure is only printed; every later get then falls back to its "N/A" default.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		databaseDirectory = IniXml.opcije.get( "databaseDirectory", "N/A" );
		pdfDirectory = IniXml.opcije.get( "pdfDirectory", "N/A" );
		acrobatpath = IniXml.opcije.get( "acrobatpath", "N/A" );
		dbDriver = IniXml.opcije.get( "dbDriver", "N/A" );
		dbUrl = IniXml.opcije.get( "dbUrl", "N/A" );
		dbUser = IniXml.opcije.get( "dbUser", "N/A" );
		dbPassword = IniXml.opcije.get( "dbPassword", "N/A" );
		fontpath = IniXml.opcije.get( "fontpath", "N/A" );
		potpisfontpath = IniXml.opcije.get( "potpisfontpath", "N/A" );

		// Kept only if createTempFile below fails.
		sNameOfPdf = pdfDirectory+naziv_liste+".pdf";

		File pdffile3 =  new File(pdfDirectory);
		File pdffile1 =  new File(naziv_liste);
		try {
			// createTempFile inserts a unique part between the prefix and ".pdf", so each run
			// writes a new file in pdfDirectory instead of overwriting the previous report.
			pdffile1 = File.createTempFile(naziv_liste, ".pdf",pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
		}
		catch ( Exception sqle ){
		   sqle.printStackTrace();
		   System.out.println(sqle.getMessage());
		} 

//        Varijable za logo
		logoFile = IniXml.opcije.get( "logoFile", "N/A" );
		logoX = IniXml.opcije.get( "logoX", "N/A" );
		logoY = IniXml.opcije.get( "logoY", "N/A" );
		logoposX = IniXml.opcije.get( "logoposX", "N/A" );
		logoposY = IniXml.opcije.get( "logoposY", "N/A" );
		logoposXr = IniXml.opcije.get( "logoposXr", "N/A" );
		logoposYr = IniXml.opcije.get( "logoposYr", "N/A" );
	    logoOfset = IniXml.opcije.get( "logoOfset", "N/A" );
	    // Not guarded, so a non-numeric logoOfset ends main here with an exception.
	    F_logoOfset = Float.parseFloat(logoOfset);
	    	

	    //  VPMP
		w_vpmp = 0;
		  try {
			// The check key joins "VPMP." with the storage code, e.g. storage 12 gives "VPMP.12".
			// Any exception, including a non-numeric value, leaves w_vpmp at 0.
			w_vpmp = Integer.parseInt((Fun.GetCheck(con,w_poduzece,"Mp41p01_1","VPMP."+w_skladiste)).trim());
		  } catch (Exception ep){
			 w_vpmp = 0; 
		  }



		try {
			//Step 1: Creation of a document-object
			document = new Document(PageSize.A4.rotate(),26,26,25,25);
			//Step 2: we create a writer that listens to the document
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
            // Registered before open() so onOpenDocument runs and prepares the font, content byte
            // and template that onEndPage needs.
            MyPageEvents events = new MyPageEvents();
            writer.setPageEvent(events);  
			// Step 3: Open the Document
			document.addAuthor("Acme Software d.o.o.");
			document.addCreator("Mp54p03_8");
			document.addSubject("Dnevnik faktura sa marzom mp");
			document.open();

			// Report0 catches its own exceptions, so the document is closed and the file handed on
			// even when the report stops part way.
			Report0(args);

			// Step 4: Close the Document
			document.close();
			
			try {
			  // If Report0 never connected, con is null; the resulting exception is caught and
			  // printed here.
			  con.close();
			}

			 catch (Exception sqle){
			    sqle.printStackTrace();
			    System.out.println(sqle.getMessage());
			 } 
			String[] ppp={sNameOfPdf};	
			// Fun.run receives the output path as a one-element array.
			Fun.run(ppp);
		} 
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void Report0(String[] args) {
		  try {
			  
			// Reassigns the same positions 0-6 that main has already stored.
			w_poduzece = args[0];
			w_nivo = args[1];
			w_skladiste = args[2];
			w_trgovina = args[3];

			w_godina = args[4];
			w_status = args[5];
			w_operater = args[6];

			  // Argument layout used below: 7/8 date range as dd.mm.yyyy, 9/10 storage range,
			  // 11/12 partner range, 13/14 traffic-type range, 15/16 quantity range, 17 operator
			  // text, 18 article, 19/20 invoice-number range.
			  String wdatumod = args[7];
			  String wdatumdo = args[8];
			  String wsifsklaod = args[9];
			  String wsifsklado = args[10];
			  String wsifpromod = args[13];
			  String wsifpromdo = args[14];
			  
			  //  cijene po partneru
			  String w_where = "";
			  // A positive args[12] restricts header partner to exactly that value; a non-numeric
			  // args[12] throws and ends the report through the outer catch.
			  if (Integer.parseInt(args[12]) > 0){	
					 w_where = " and t2.sifpart = "+args[12]+" ";
			   }
			  int w_vlasnik = 0;
			  if (w_vlasnik == 1 && (Integer.parseInt(args[12]) > 0)){
					 w_where = " and t2.vlapart = "+args[12]+" ";
			   }
			 
			  // operater (vrijednost se veze kao parametar upita)
			  if (args[17].trim().compareTo("") != 0  ){
				 w_where = w_where+" and t2.oper  like  ?  ";				  
			  }
			  
			  // artikal
				try {
				// 0, blank or non-numeric args[18] adds no article filter.
				if (Integer.parseInt(args[18].trim()) != 0){	
				    w_where = w_where+" and t1.sifart  = "+ args[18].trim();
				}
				} catch (Exception e){}
				
			  String w_racunod = args[19];
			  String w_racundo = args[20];

			  
			  double wiznosod = 0;
			  double wiznosdo = 0;

				try {
				  // A bound that fails to parse stays 0; with both at 0, "between 0 and 0"
				  // together with kolizl <> 0 matches no rows.
				  wiznosod = MyDouble.parseDouble(args[15]);
				} catch (Exception e){}
				
				try {
				  wiznosdo = MyDouble.parseDouble(args[16]);
				} catch (Exception e){}
					 
			// Expects two-digit day, two-digit month and year at fixed offsets 0-2, 3-5 and 6
			// onward, e.g. "05.03.yyyy" gives day 5 and month index 2, since GregorianCalendar
			// months start at 0.
			String ddd = wdatumod;
			String dday = ddd.substring(0,2); 
			String dmonth = ddd.substring(3,5);   
			String dyear = ddd.substring(6);   
			GregorianCalendar gc = new GregorianCalendar(Integer.parseInt(dyear), Integer.parseInt(dmonth)-1,Integer.parseInt(dday));
	        Date w_datumod = new Date();
	        w_datumod.setTime(gc.getTimeInMillis());

			    ddd = wdatumdo;
				dday = ddd.substring(0,2); 
				dmonth = ddd.substring(3,5);   
				dyear = ddd.substring(6);   
				gc = new GregorianCalendar(Integer.parseInt(dyear), Integer.parseInt(dmonth)-1,Integer.parseInt(dday));
		        Date w_datumdo = new Date();
		        w_datumdo.setTime(gc.getTimeInMillis());

  			  try {
					String databaseDriverName = dbDriver;
					// The driver class named in the settings is loaded by reflection; on failure
					// con stays null and prepareStatement below throws into the outer catch before
					// any heading is written.
					Class.forName(databaseDriverName).newInstance();
					con = DriverManager
							.getConnection(dbUrl, dbUser,dbPassword);
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			
 			// Kljuc_001
			  try {
				  // Read once per report; any failure or non-numeric value gives 0.
				  w_kljuc001_char_sifra = Integer.parseInt((Fun.GetCheck(con,w_poduzece,"Kljuc_001","CHAR_SIFRA")).trim());
			  } catch (Exception ep){
				  w_kljuc001_char_sifra = 0;
			  }
			
				// Cp1250 encoding with embedding enabled so the Croatian letters used in the texts
				// render from the configured font file.
				BaseFont wtimes = BaseFont.createFont(fontpath,
				   "Cp1250", true);	
				Font cour10 = new Font(wtimes, 10,
			       Font.NORMAL);
	
			// Joins line items t1 with their headers t2 on company, storage, year and number, then
			// partner t3 and article t4. Only invoiced headers (brojfak > 0) and nonzero
			// quantities are kept, which also keeps the later division by quantity away from zero.
			// There is no ORDER BY, so row order is whatever the database returns.
			String strsql =  "select t1.sifskla  , "+
							"       t2.datfak as datizl   , "+
					        "       t2.brojfak as brojizd  , "+
			                "       t1.sifpart  , "+
			                "       t3.nazpart1 , "+
			                "		t1.sifart   , "+
			                "       t4.sifartc  , "+
			                "		t1.kolizl   , "+
			                "       t1.vpcije   , "+
			                "       t1.vpmarz   , "+
			                "       t1.vporez1  , "+
			                "       t1.vporez2  , "+
			                "       t1.vporez3  , "+
			                "       t1.stopapos , "+
			                "       t1.vrabat   , "+
			                "		t4.nazart       "+
			                "from tizdsta_mp t1, "+
			                "tizdgla_mp t2, "+
			                "tpartner t3, "+
			                "tartikli t4 "+
			                "where t1.poduzece  = ? and "+
			                "       t1.sifskla   between ? and ? and "+
			                "       t2.datfak    between ? and ?  and "+
			                "       t1.poduzece  = t2.poduzece and "+
			                "       t1.sifskla   = t2.sifskla  and "+
			                "       t1.godizd    = t2.godizd   and "+
			                "       t1.godizd    = ?   and "+
			                "       t1.brojizd   = t2.brojizd  and "+
			                "       t1.poduzece  = t3.poduzece and "+
			                "       t1.poduzece  = t4.poduzece and "+
			                "       t1.sifart    = t4.sifart   and "+
			                "       t2.brojfak > 0  and "+
			                "       t1.kolizl <> 0  and "+
			                "       t2.sifprom   between ? and ? and "+
			                "       t1.kolizl    between "+wiznosod+" and "+wiznosdo+" and "+
			                "       t2.brojfak   between ? and ? and "+
			                "       t1.sifpart   = t3.sifpart      "+
			                  w_where;

			PreparedStatement stmt = con.prepareStatement(strsql);

			// pidx advances after each bind, so this order must match the placeholder order in
			// strsql; reordering the SQL means reordering these calls.
			int pidx = 1;
			// new BigDecimal throws NumberFormatException on a blank or non-numeric value, ending
			// the report through the outer catch.
			stmt.setBigDecimal(pidx++, new BigDecimal(w_poduzece.trim()));
			stmt.setBigDecimal(pidx++, new BigDecimal(wsifsklaod.trim()));
			stmt.setBigDecimal(pidx++, new BigDecimal(wsifsklado.trim()));
			stmt.setDate(pidx++, new java.sql.Date(w_datumod.getTime()));
			stmt.setDate(pidx++, new java.sql.Date(w_datumdo.getTime()));
			stmt.setBigDecimal(pidx++, new BigDecimal(w_godina.trim()));
			stmt.setBigDecimal(pidx++, new BigDecimal(wsifpromod.trim()));
			stmt.setBigDecimal(pidx++, new BigDecimal(wsifpromdo.trim()));
			stmt.setBigDecimal(pidx++, new BigDecimal(w_racunod.trim()));
			stmt.setBigDecimal(pidx++, new BigDecimal(w_racundo.trim()));
			if (args[17].trim().compareTo("") != 0  ){
				// Wrapped in % for a substring match, e.g. "ana" becomes "%ana%".
				stmt.setString(pidx++, "%"+args[17].trim()+"%");
			}
			Fun.MyDebug(stmt.toString());

			ResultSet rs = stmt.executeQuery();
			int w_sifskla = 0;
			double w_kolicina = 0;
			double t_kolicina = 0;
			double w_vpcije = 0;
			String w_sifart = "";
			String w_nazart = "";
			
			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
			
			// The title block is written before reading rows, but column headings come only with
			// the first row, so an empty result gives the title and a totals row without headings.
			PageHead(args);
			
			Cell cell = null;
			Table datatable = null;
			boolean prvi_prolaz = true;
			int w_ofset = 0;

			w_suma = 0;
			double w_nabcije = 0;
			double w_nabvri = 0;
			double w_marza = 0;
			double w_vpiznos = 0;
			double pom_porez = 0;
			double w_porez = 0;
			double w_porstop = 0;
			double w_mpcije = 0;
			double w_mpiznos = 0;
			double w_postmarz = 0;
			double w_vrabat = 0;
			String w_datizl = "";
			// ukupni zbrojevi
			double t_nabvri = 0;
			double t_marza = 0;
			double t_vpiznos = 0;
			double tom_porez = 0;
			double t_porez = 0;
			double t_porstop = 0;
			double t_mpcije = 0;
			double t_mpiznos = 0;
			double t_mpmarz = 0;
			double t_vrabat = 0;
			
			int w_sifart_num = 0;
			
			while (rs.next()) {
			    w_sifskla =  rs.getInt("sifskla");

			    // Headings use the first row's storage; later rows get a storage heading only at a
			    // page break, using the storage of the row being added.
			    if (prvi_prolaz) {
			    	       prvi_prolaz = false;   
			               PageHead1(w_sifskla);
			    }  
			    w_sifart_num = Fun.myGetInt(rs,"sifart");
                w_datizl = rs.getString("datizl");
                /*    
		    	   -k_mpcije 
					-k_nabcije    
					-k_tros1     
					-k_tros2      
					-k_tros3   	  
		       */
			    Kalk_54 kalk = new Kalk_54();

			    // Both lookups take company, article, issue date, shop and year; w_vpmp picks
			    // which one fills the Kalk_54 values.
			    if (w_vpmp == 0 ){
			      FunMp54.citaj_marzu_mp(w_poduzece,""+w_sifart_num, w_datizl, w_trgovina, w_godina,kalk);
			    } else {
			      FunMp54.citaj_marzu_vp(w_poduzece,""+w_sifart_num, w_datizl, w_trgovina, w_godina,kalk);
			    }
 				w_kolicina = Fun.myGetDouble(rs,"kolizl");
				// Only printed in VP mode; when w_vpmp is 0 it is replaced at the recompute below.
				w_vpcije = Kalk_54.k_mpcije;
				// Purchase price is the sum of the cost parts each rounded to 2 places, e.g. 6.004
				// + 0.996 + 0 + 0 gives 6.00 + 1.00 = 7.00.
				w_nabcije = Fun.round(Kalk_54.k_nabcije,2)+Fun.round(Kalk_54.k_tros1,2)+Fun.round(Kalk_54.k_tros2,2)+Fun.round(Kalk_54.k_tros3,2);
				w_nabvri = Fun.round(w_nabcije*w_kolicina,2);
				
				w_porez = Fun.myGetDouble(rs,"vporez1");

				w_porstop = Fun.myGetDouble(rs,"stopapos");
				// Converts a tax rate on the net price into a share of the gross price: 25 gives
				// 100*25/125 = 20.
				double w_pstp = 100*w_porstop / (100+w_porstop) ;

				w_mpcije = Fun.myGetDouble(rs,"vpcije");
				w_vrabat = Fun.myGetDouble(rs,"vrabat");
				// Unit price after spreading the line discount over the quantity, e.g. 12.50 -
				// 5.00/2 = 10.00.
				double w_mpcbezrab = w_mpcije-w_vrabat/w_kolicina;

				if (w_vpmp == 0 && w_vpmp == 0 ){
					// Strips the tax share from the retail price: 12.50 with share 20 gives 12.50
					// - 2.50 = 10.00.
					w_vpcije = w_mpcije - Fun.round((w_mpcije*w_pstp/100),2);
					w_vpcije = Fun.round(w_vpcije,2);
				}
				// Retail amount after discount: 12.50*2 - 5.00 = 20.00.
				w_mpiznos = Fun.round(w_mpcije*w_kolicina-w_vrabat,2);

				// Discounted gross minus the row's tax: with tax 4.00, 10.00*2 - 4.00 = 16.00.
				w_vpiznos = Fun.round(w_mpcbezrab*w_kolicina-w_porez,2);
				try {
				 // Discounted gross minus purchase value and tax: with purchase price 7.00, 20.00
				 // - 14.00 - 4.00 = 2.00.
				 w_marza = Fun.round((w_mpcbezrab*w_kolicina-w_nabvri-w_porez),2);
				} catch (Exception ep) {
					w_marza = 0;}
				
				// Wholesale amount over purchase value as a percentage: 16.00/14.00 gives 14.29. A
				// zero purchase value gives Infinity or NaN, not an exception.
				w_postmarz = Fun.round(((w_vpiznos/w_nabvri)-1)*100,2);

				// Totals add the already rounded line values, so they match the sum of the printed
				// lines.
				t_nabvri += w_nabvri;
				t_marza += w_marza;
				t_vpiznos += w_vpiznos;
				t_porez += w_porez;
				t_porstop += w_porstop;
				t_mpcije  += w_mpcije;
				t_mpiznos += w_mpiznos;
				t_mpmarz += w_postmarz;
				t_kolicina += w_kolicina;
				t_vrabat += w_vrabat;
				
				if (w_kljuc001_char_sifra == 1){
					 w_sifart = Fun.myGetString(rs,"sifartc");
					  } else {
						 w_sifart = Fun.myGetString(rs,"sifart");
				          } 
				w_nazart  = Fun.myGetString(rs,"nazart").trim();

				// Names are cut to 30 characters to fit the second, widest column.
				int duzina = 30;
				if (w_nazart.length() > duzina){
					w_nazart = w_nazart.substring(0,duzina);
				}
				   
				//   detail 
				  datatable = getTable();
				  datatable.setOffset(w_ofset);

				  cell = new Cell(new Phrase(w_sifart,cour10));
				  cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				  datatable.addCell(cell);
				  cell = new Cell(new Phrase(w_nazart,cour10));
				  cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				  datatable.addCell(cell);
  			      cell = new Cell(new Phrase(fiznos.format(w_kolicina),cour10));
				  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				  datatable.addCell(cell);
  			      cell = new Cell(new Phrase(fiznos.format(w_nabcije),cour10));
				  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				  datatable.addCell(cell);
  			      cell = new Cell(new Phrase(fiznos.format(w_nabvri),cour10));
				  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				  datatable.addCell(cell);
  			      cell = new Cell(new Phrase(fiznos.format(w_marza),cour10));
				  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				  datatable.addCell(cell);
			      cell = new Cell(new Phrase(fiznos.format(w_vpcije),cour10));
				  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				  datatable.addCell(cell);
			      cell = new Cell(new Phrase(fiznos.format(w_vpiznos),cour10));
				  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				  datatable.addCell(cell);
				  cell = new Cell(new Phrase(fiznos.format(w_porez),cour10));
				  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				  datatable.addCell(cell);

	  		      cell = new Cell(new Phrase(fiznos.format(w_mpcije),cour10));
				  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				  datatable.addCell(cell);

	  		      cell = new Cell(new Phrase(fiznos.format(w_vrabat),cour10));
				  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				  datatable.addCell(cell);

	  		      cell = new Cell(new Phrase(fiznos.format(w_mpiznos),cour10));
				  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				  datatable.addCell(cell);

			      cell = new Cell(new Phrase(fiznos.format(w_postmarz),cour10));
				  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				  datatable.addCell(cell);
	
				  // When the row does not fit, a new page gets the title and headings again before
				  // the row is added.
				  if (!writer.fitsPage(datatable)){
	                document.newPage();
	                PageHead(args);
	                PageHead1(w_sifskla);
	              }
	              document.add(datatable);
	
			}
            rs.close();

            stmt.close();            
		       //   ukupno
			  datatable = getTable();
			  datatable.setOffset(w_ofset);

			  cell = new Cell(new Phrase("UKUPNO:",cour10));
			  cell.setColspan(2);
			  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			  datatable.addCell(cell);

			  // tot_kolicina
			  cell = new Cell(new Phrase(fiznos.format(t_kolicina),cour10));
			  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			  datatable.addCell(cell);
			  
			  // nab cijena
			  cell = new Cell(new Phrase("",cour10));
			  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			  datatable.addCell(cell);

			  // nab iznos
			  cell = new Cell(new Phrase(fiznos.format(t_nabvri),cour10));
			  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			  datatable.addCell(cell);

			  // marza
			  cell = new Cell(new Phrase(fiznos.format(t_marza),cour10));
			  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			  datatable.addCell(cell);

			  // VP Cijena
			  cell = new Cell(new Phrase("",cour10));
			  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			  datatable.addCell(cell);

			  // VP iznos
			  cell = new Cell(new Phrase(fiznos.format(t_vpiznos),cour10));
			  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			  datatable.addCell(cell);

			  // porez
			  cell = new Cell(new Phrase(fiznos.format(t_porez),cour10));
			  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			  datatable.addCell(cell);

			  // MP cij
			  cell = new Cell(new Phrase("",cour10));
			  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			  datatable.addCell(cell);

			  // rabat
			  cell = new Cell(new Phrase(fiznos.format(t_vrabat),cour10));
			  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			  datatable.addCell(cell);

			  // MP iznos
			  cell = new Cell(new Phrase(fiznos.format(t_mpiznos),cour10));
			  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			  datatable.addCell(cell);

			  // marza
			  cell = new Cell(new Phrase("",cour10));
			  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			  datatable.addCell(cell);

			  // Same page-break rule as for data rows; with no rows w_sifskla is still 0 here.
			  if (!writer.fitsPage(datatable)){
	                document.newPage();
	                PageHead(args);
	                PageHead1(w_sifskla);
	              }

			  document.add(datatable);

			  
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Builds the 13-column borderless grid shared by data rows, totals and column headings, with
	 * relative widths 12, 24 and eleven 8s, at 105 percent width and cell spacing 6.
	 */
	private Table getTable() throws BadElementException, DocumentException {
		Table datatable = new Table(13);
		datatable.setPadding(0);
		datatable.setSpacing(6);

		float[] headerwidths = { 12, 24, 8, 8, 8, 8, 8, 8, 8,8, 8, 8, 8}; 
        
		datatable.setWidths(headerwidths);

		datatable.setWidth(105); 
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);
		return datatable;
	}
	
	  /**
	   * Builds a single full-width borderless column used for each title and heading line.
	   */
	  private Table getTableNaslov() throws BadElementException,
	  DocumentException {
		  Table datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);

		float[] headerwidths = { 100};
       
        datatable.setWidths(headerwidths);

        datatable.setWidth(100);
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(0);
        datatable.setDefaultRowspan(1);
		return datatable;
      }

	/**
	 * Writes the title block as five centred one-cell tables: title by mode, date and invoice
	 * ranges, storage or shop range with optional operator, partner range and traffic-type range.
	 * Negative offsets pull these lines closer together, and the fonts are created again on each
	 * call.
	 */
	private void PageHead(String[] args) {
		try {
			BaseFont wtimes = BaseFont.createFont(fontpath,
			   "Cp1250", true);	
			Font cour10 = new Font(wtimes, 10,
			               Font.NORMAL);
	
			Font cour_naslov_b = new Font(wtimes, 20,
		               Font.BOLD);
			 
			Cell cellnaslov = null;  	     
			
			  Table tablenaslov = getTableNaslov();
			  if (w_vpmp == 0 ) {
	  			cellnaslov = new Cell(new Phrase("Dnevnik ra\u010Duna MP po artiklima",cour_naslov_b));	  
			  } else {
		  		cellnaslov = new Cell(new Phrase("Dnevnik ra\u010Duna MP (iz VP) po artiklima",cour_naslov_b));	  
			  }
			  cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
		      tablenaslov.addCell(cellnaslov);
		      document.add(tablenaslov);	

			  tablenaslov = getTableNaslov();
			  // Arguments 7, 8, 19 and 20 are printed exactly as given, not reformatted.
			  cellnaslov = new Cell(new Phrase("Od "+args[7]+" do "+args[8]+", od ra\u010Duna "+args[19]+" do "+args[20],cour10));
			  cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
		      tablenaslov.addCell(cellnaslov); 
			  tablenaslov.setOffset(-8);
			  document.add(tablenaslov);	

			  String s_oper = "";
			  // The operator text is appended to the range line only when args[17] is not blank.
			  if (args[17].trim().compareTo("") != 0  ){
				  s_oper = "     Za operatera : "+args[17].trim();				  
			  }
	  		      				  
			  tablenaslov = getTableNaslov();
			  String od_do = "";
			  if (w_vpmp == 0 ) {
		        od_do = "Od trgovine "+args[9]+" do trgovine "+args[10]+s_oper; 
			  } else {
			    od_do = "Od skladi\u0161ta "+args[9]+" do skladi\u0161ta "+args[10]+s_oper; 
			  }
	  		  cellnaslov = new Cell(new Phrase(od_do,cour10));	  
			  cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
		      tablenaslov.addCell(cellnaslov);
			  tablenaslov.setOffset(-10);

		      document.add(tablenaslov);	

			  tablenaslov = getTableNaslov();
	  		  cellnaslov = new Cell(new Phrase("Od partnera "+args[11]+" do partnera "+args[12],cour10));	  
			  cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
		      tablenaslov.addCell(cellnaslov);
			  tablenaslov.setOffset(-10);
		      document.add(tablenaslov);	
			  tablenaslov = getTableNaslov();
	  		  cellnaslov = new Cell(new Phrase("Od vrste prometa "+args[13]+" do "+args[14],cour10));	  
			  cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
		      tablenaslov.addCell(cellnaslov);
			  tablenaslov.setOffset(-10);

			  document.add(tablenaslov);	

			  
		} catch (Exception e) {
			e.printStackTrace();
		}	  


	}

	/**
	 * Writes the storage or shop line with its name, then one heading row whose 13 labels follow
	 * the cell order Report0 uses for each data row.
	 */
	private void PageHead1(int wsifskla) {
		try {
			BaseFont wtimes = BaseFont.createFont(fontpath,
			   "Cp1250", true);	
			Font cour10 = new Font(wtimes, 10,
			               Font.NORMAL);
			Font cour10b = new Font(wtimes, 10,
		               Font.BOLD);
		  
			Table tablenaslov = getTableNaslov();
	        Cell cellnaslov = null;

            // Runs a database read on every call, so there is one query per page that repeats the
            // headings.
            String wnazskla = citaj_skladiste(wsifskla);

			if (w_vpmp == 0 ) {
	  		  cellnaslov = new Cell(new Phrase("Trgovina: "+wsifskla+" - "+wnazskla,cour10));	  
			} else {
			 cellnaslov = new Cell(new Phrase("Skladi\u0161te: "+wsifskla+" - "+wnazskla,cour10));	  
			}

			  cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
		      tablenaslov.addCell(cellnaslov);
			  tablenaslov.setOffset(-10);
		      document.add(tablenaslov);
			  // Uses getTable so the heading columns line up with the data rows.
			  Table zagtable1 = getTable();
			  zagtable1.setOffset(-5);
	    	  Cell cellz = null;

	  	      cellz = new Cell(new Phrase("\u0160ifra.",cour10b));
	  	      cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			  zagtable1.addCell(cellz);
			  cellz = new Cell(new Phrase("Naziv artikla",cour10b));
			  cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
			  zagtable1.addCell(cellz);
			  cellz = new Cell(new Phrase("Koli\u010Dina",cour10b));
			  cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			  zagtable1.addCell(cellz);

			  //  nab cij.
			  cellz = new Cell(new Phrase("Nab.cij.",cour10b));
			  cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			  zagtable1.addCell(cellz);
			  
			  //  nab iznos
			  cellz = new Cell(new Phrase("Nab.iznos",cour10b));
			  cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			  zagtable1.addCell(cellz);

			  //  marza
			  cellz = new Cell(new Phrase("Mar\u017Ea",cour10b));
			  cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			  zagtable1.addCell(cellz);

	    	  /////  VP
			  cellz = new Cell(new Phrase("VP cij.",cour10b));
			  cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			  zagtable1.addCell(cellz);
			  
			  //  VP iznos
			  cellz = new Cell(new Phrase("VP iznos",cour10b));
			  cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			  zagtable1.addCell(cellz);

			  //  porez
			  cellz = new Cell(new Phrase("Porez",cour10b));
			  cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			  zagtable1.addCell(cellz);

			  //  MP cij
			  cellz = new Cell(new Phrase("MP cij.",cour10b));
			  cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			  zagtable1.addCell(cellz);

			  //  rabat
			  cellz = new Cell(new Phrase("Rabat",cour10b));
			  cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			  zagtable1.addCell(cellz);

			  //  MP iznos
			  cellz = new Cell(new Phrase("MP iznos",cour10b));
			  cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			  zagtable1.addCell(cellz);

			  // %MP marza 
			  cellz = new Cell(new Phrase("% Mar\u017Ee",cour10b));
			  cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			  zagtable1.addCell(cellz);

			  document.add(zagtable1);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	

    /**
     * Page-event helper that stamps each page with a small footer label and "Strana N / total",
     * where the total is drawn later into a shared template once the page count is known.
     */
    private class MyPageEvents extends PdfPageEventHelper {
    PdfContentByte cb;
    PdfTemplate template;
    BaseFont bf = null;

    public void onOpenDocument(PdfWriter writer, Document document) {
        try {
      	 // Uses the built-in Helvetica without embedding; exceptions here are ignored.
      	 bf = BaseFont.createFont("Helvetica","Cp1252", false);
          cb = writer.getDirectContent();
          // A 50 by 50 template reserved for the total page count, drawn into it at close.
          template = cb.createTemplate(50, 50);
          } catch (DocumentException de) {
          } catch (IOException ioe) {
          }
      }
      public void onEndPage(PdfWriter writer, Document document) {
        cb.beginText();

        // Predefined potpis
        String potpis = "Acme Software Information Systems";
        cb.setFontAndSize(bf, 4);
        // 4-point label centred at x 24, y 14 near the bottom-left corner.
        cb.showTextAligned(Element.ALIGN_CENTER, potpis  , 24, 14, 0);

        int pageN = writer.getPageNumber();
        String text = "Strana   " + pageN +"  /  ";
        cb.setFontAndSize(bf, 8);
        // Right-aligned so the text ends at x 794; the template added at the same point then shows
        // the total right after the slash.
        cb.showTextAligned(Element.ALIGN_RIGHT, text, 794, 18, 0);

        cb.endText();
        // ukupan broj stranica upisuje se u template pri zatvaranju dokumenta
        cb.addTemplate(template, 794, 18);
    }

      public void onCloseDocument(PdfWriter writer, Document document) {
        template.beginText();
        template.setFontAndSize(bf, 8);
        // At close the writer's page number is one past the last page, so 3 pages give 4 - 1 = 3.
        template.showText(String.valueOf(writer.getPageNumber() - 1));
        template.endText();
      }
    }

	// 	     Citaj naziv skladišta 	

	private String citaj_skladiste(int wsifskla) {
		// Looks up the name in tpartner using the storage code as partner code; any exception,
		// including no matching row, leaves the empty name.
		String wnazskla = "";

       		   try {
    	        String sql = "select t1.nazpart1 "+
    	         "  from tpartner t1 where t1.poduzece = ?"+
    	         "   and t1.sifpart  = "+wsifskla;
				PreparedStatement stmt_read = con.prepareStatement(sql);
				stmt_read.setBigDecimal(1, new BigDecimal(w_poduzece.trim()));
				ResultSet rs = stmt_read.executeQuery();
				// The result of next() is not checked; reading with no current row raises an
				// exception caught below.
				rs.next();
			    wnazskla =  Fun.myGetString(rs,"nazpart1");
				rs.close();
				stmt_read.close();
				} catch (Exception sqle){				
					sqle.printStackTrace();
				    System.out.println(sqle.getMessage());
				 }
	return wnazskla;				
  }
}
