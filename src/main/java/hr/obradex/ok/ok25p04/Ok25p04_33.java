/*
 * Builds a PDF for one or a range of numbered documents read from database tables, with each
 * document's item lines, value totals, a VAT recap by rate, the amount payable and the amount in
 * words, and then passes the file path to Fun.run. The constructor does the whole job: it loads
 * settings through IniXml, opens a JDBC connection, creates a temporary PDF file, and calls
 * Report0, which calls Report1 once per document number. Report1 reads the lines with two copies
 * of one query. PageHead consumes the second copy for the header fields and partner data, drawing
 * the header at the start and after every page break. Nearly all state lives in instance fields:
 * per-line k_ values, per-document k1_ totals, partner fields from citaj_partnera and flags from
 * read_chk. These are reset or overwritten in a fixed order. MyPageEvents draws the footer and the
 * page count only when a single document is printed.
 */
package hr.obradex.ok.ok25p04;

import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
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
import hr.obradex.util.Iznosi;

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

import javax.swing.JTextArea;

public class Ok25p04_33 {
	
/**
 * Created in the constructor and used by Report1 and PageHead for all content; writer also answers
 * the fitsPage checks before each table is added.
 */
Document document = null ;
PdfWriter writer;
/**
 * Settings filled in the constructor from IniXml.opcije, with "N/A" as the fallback for every key
 * that is missing.
 */
public String databaseDirectory  = "" ;
public String sNameOfPdf         = "" ;
public String acrobatpath        = "" ;
public String pdfDirectory       = "" ;	
public String dbDriver           = "" ;
public String dbUrl              = "" ;
public String dbUser             = "" ;
public String dbPassword         = "" ;
/**
 * The logo settings come from IniXml first and are then replaced by citaj_logo whenever a tlogo
 * row exists for the company and w_trgovina.
 */
public  String logoFile		    = "" ;
public  String logoX		    = "" ;
public  String logoY		    = "" ;
public  String logoposX		    = "" ;
public  String logoposY		    = "" ;
public  String logoOfset		= "" ;
public  String fontpath			= "" ;
public  String potpisfontpath	= "" ;

/**
 * Filled by read_chk from consecutive tchk rows in this order; a field keeps its initial value
 * when there are too few rows. Pdv_broj_na2 decides where PageHead prints the OIB/PB line.
 */
int  tip_racuna_1 = 0 ;
int  tip_racuna_2 = 0 ;
int  tip_racuna_3 = 0 ;
int  tip_racuna_4 = 0 ;
int  tip_racuna_5 = 0 ;
int  Pdv_broj_na2 = 0 ;
int  dali_ziro    = 1 ;

/**
 * Parsed from logoOfset in the constructor; used as the vertical offset of getTableNaslov tables
 * and of the spacer table in PageHead.
 */
float 	F_logoOfset ;

Connection con;

/**
 * Prefix for the temporary PDF file name created in pdfDirectory.
 */
String naziv_cjenika = "Izd_Rac_" ;

// Pozivne varijable programa
String w_poduzece	="0";
/**
 * Copied from args in the constructor. Report0 rewrites w_brojizd for each document of the range,
 * and Report1 binds it as the document number in the line query.
 */
String w_nivo		="0";
String w_skladiste	="0";
String w_trgovina	="0";
String w_godina		="0";
String w_status		="0";
String w_operater	="";
String w_sifskla	="";
String w_brojizd	="";
String w_brojizddo	="";
String w_tipizda    ="";

int  w_tipiz 		= 0;

// Interne varijable programa
String w_nazpart1		= "";
/**
 * Partner fields written by citaj_partnera; each call overwrites them, so their values come from
 * the most recent lookup.
 */
String w_nazpart2		= "";
String w_ulpart			= "";
String w_opcina			= "";
String w_zirorac		= "";
String w_pdv			= "";
int    w_tipira			= 0;
public  String w_oib			= "";
String w_nazmje			= "";
int    w_avans			= 0;			// Da li je dokument avansni ili ne

// Naj kljucne varijable programa

Double w_kolicina   = new Double(0);
Double w_vpcije     = new Double(0);
Double w_vpvrije    = new Double(0);
Double w_rabvrije   = new Double(0);
Double w_porez      = new Double(0);
Double w_porvrije   = new Double(0);
Double w_zanaplatu  = new Double(0);
Double w_pet        = new Double(0);

/**
 * Per-line values computed inside the Report1 loop; they are reset in Report0 before each document
 * and again after the loop.
 */
double k_kolicina   = 0;
double k_vpcije     = 0;
double k_vpvrije    = 0;
double k_rabvrije   = 0;
double k_porez      = 0;
double k_porvrije   = 0;
double k_zanaplatu  = 0;
double k_pet        = 0;

/**
 * Per-document totals, zeroed in Report0 before each Report1 call. The 0, 10 and 22 buckets hold
 * base and tax by rate; the 22 bucket collects whichever rate the document date selects.
 */
double k1_kolicina  = 0;
double k1_vpcije    = 0;
double k1_vpvrije   = 0;
double k1_rabvrije  = 0;
double k1_porez     = 0;
double k1_porvrije  = 0;
double k1_porvrije0 = 0;
double k1_porvrije10 = 0;
double k1_porvrije22 = 0;
double k1_zanaplatu = 0;
double k1_osnovica0 = 0;
double k1_osnovica10 = 0;
double k1_osnovica22 = 0;
double k1_pet       = 0;

public String w_glava      = "" ;   // Tekstualni opis
/**
 * 0 makes PageHead draw the logo image; otherwise it prints w_glava as text. Report1 sets it to 0
 * for every document.
 */
public int    w_daliglava  = 0  ;

String w_prije             = "";   // Tekstualni opis
String w_poslije           = "";   // Tekstualni opis
String w_zag               = "";   // Tekstualni opis

/**
 * Flags read from traccfg; the value 1 enables the text before the lines (w_prije) or the footer
 * lines (w_zag).
 */
int    w_daliprije         = 0;
int    w_daliposlije       = 0;
int    w_dalizag           = 0;

/**
 * Read from tcheck; it lifts the footer text and is also passed as the extra margin in every
 * fitsPage check.
 */
int pomak_strane           = 0;  // pomak broja strane 

String w_naziv_dokumenta   = "PREDRAu010CUN";  // NAZIV_DOKUMENTA
String w_pozivnabroj       = "partner-ra\u010dN";  // Poziv na broj 


/**
 * wbrojac is the tporez row count set by getPorezi and used as the bound of the tax loop in
 * Report1. The field i is shared by the reset loop in Report0 and by that loop, which run one
 * after the other.
 */
int wbrojac = 0;
int ppppp = 0;
int i = 0;
double pom_calc = 0;

/**
 * Relative column widths shared by getTable and getTableZaglavlje1, so that item rows, totals and
 * the column header line up.
 */
float	header_zaglavlja[] = {4,7,25,5,9.5f,9.5f,9.5f};

/**
 * Expects at least 11 arguments, read by index below; fewer throw before anything is opened. The
 * steps run in order: settings, connection, file name, logo (this needs the connection), PDF,
 * report, close, open the result.
 */
public Ok25p04_33(String [] args) {

	// Pokupi parametre iz poziva /aplikacija/ pod, nivo, sif kis, skladiste, brojizd1, brojizd1;

	w_poduzece	= args[0];
	w_nivo		= args[1];
	w_skladiste	= args[2];
	w_trgovina	= args[3];
	w_godina	= args[4];
	w_status	= args[5];
	w_operater	= args[6];
	w_sifskla	= args[7];
	w_brojizd	= args[8];
	w_tipizda	= args[9];	
	w_brojizddo	= args[10];	
	
	// A loading error is only printed, and the get calls below then run against whatever
	// IniXml.opcije holds.
	try {IniXml.IniXml() ;} catch(Exception ep) {ep.printStackTrace();} ;

	databaseDirectory 	= IniXml.opcije.get("databaseDirectory","N/A")	 ;
	pdfDirectory		= IniXml.opcije.get("pdfDirectory"		,"N/A")	 ;
	acrobatpath 		= IniXml.opcije.get("acrobatpath"		,"N/A")  ;
	
	dbDriver			= IniXml.opcije.get("dbDriver"			,"N/A")  ;
	dbUrl			    = IniXml.opcije.get("dbUrl"				,"N/A")  ;
	dbUser			    = IniXml.opcije.get("dbUser"			,"N/A")  ;
	dbPassword			= IniXml.opcije.get("dbPassword"		,"N/A")  ;
	
	fontpath			= IniXml.opcije.get("fontpath"			,"N/A")  ;
	potpisfontpath		= IniXml.opcije.get("potpisfontpath"	,"N/A")  ;

	//	1. Otvori konekciju na bazu
	  
    try {
            String databaseDriverName = dbDriver;
            Class.forName(databaseDriverName).newInstance();
            // If the driver or the connection fails, con stays null, and each later query fails
            // inside its method's own catch block.
            con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
            } catch(Exception sqle) {                
                  sqle.printStackTrace();
                  System.out.println(sqle.getMessage());
            }

	//	2. Ime pdf datoteke (privremena datoteka, uvijek jedinstvena)

    sNameOfPdf = pdfDirectory+naziv_cjenika+"-"+args[7].trim()+".pdf";
	
	// createTempFile makes a uniquely named .pdf file in pdfDirectory, and sNameOfPdf is replaced
	// by its canonical path. If that fails, the name built from args[7] above is kept.
	File pdffile3 = new File(pdfDirectory);
	
	File pdffile1 = new File(naziv_cjenika);
	try {
		pdffile1 = File.createTempFile(naziv_cjenika,".pdf",pdffile3);
		sNameOfPdf = pdffile1.getCanonicalPath();	
	} catch(Exception sqle) {                
		 sqle.printStackTrace();
	    System.out.println(sqle.getMessage());
	}

	//	3. Pokupi Logo iz stringova  logoFile, logoX, logoY, logoposX, logoposY
    
	logoFile	= IniXml.opcije.get("logoFile"	    	,"N/A")  ;
	logoX 		= IniXml.opcije.get("logoX"		    	,"N/A")  ;
	logoY 		= IniXml.opcije.get("logoY" 	    	,"N/A")  ;
	logoposX	= IniXml.opcije.get("logoposX"	    	,"N/A")  ;
	logoposY	= IniXml.opcije.get("logoposY"	    	,"N/A")  ;
    logoOfset	= IniXml.opcije.get("logoOfset"	    	,"N/A")  ;

	// Must come after the connection is opened, because it queries tlogo through con.
	citaj_logo();
	
	// This parse is not guarded. A value that is not a number, such as the "N/A" fallback, throws
	// out of the constructor to main before any PDF is created.
	F_logoOfset = Float.parseFloat(logoOfset);

	//	4. Otvori pdf stream
	try {
		// A4 page with 26-point left and right margins and 25-point top and bottom margins.
		document = new Document(PageSize.A4, 26, 26, 25, 25);
        writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
        
        int a = Integer.parseInt(w_brojizd);
        int b = Integer.parseInt(w_brojizddo); 
        // The footer events are registered only when the first and last numbers match, so a
        // multi-document range gets no footer and no page count.
        if (a==b) {
        	MyPageEvents events = new MyPageEvents();
        	writer.setPageEvent(events);
	      }

		document.addAuthor("Primjer d.o.o.");
		document.addCreator("Ok java ver. 1.04");
		document.addSubject(Fun.Convert("Predra\u010Cun")); 

		// 5. otvori dokument

		document.open();

        // Must run between open and close, because every table is added to the open document.
        Report0(args);

        document.close();
        
		//	6. zatvori konekciju na bazu

  	    try {
  	    	con.close();
  	  	    } catch(Exception sqle) {                
  	  	  		  sqle.printStackTrace();
  	  	    	  System.out.println(sqle.getMessage());
  	  	    }
        // 7. otvori gotovi pdf
        String[] ppp = { sNameOfPdf } ;

        // Receives the finished file path as its only argument, after the document and the
        // connection are closed.
        Fun.run( ppp ) ;
        
	} catch (Exception e) {e.printStackTrace();}

}
/**
 * Prints each document number from w_brojizd to w_brojizddo inclusive: it resets all totals, runs
 * Report1 and then starts a new page. Any exception ends the whole range.
 */
private void Report0(String [] args) {
try {  
	// ovo radis samo kod vise dokumenata - isto je kao nova procedura
		
	Object[][] porezi = getPorezi();
	int i1 = 0;
	int i2 = 0;
	int j  = 0;
	i1 = Integer.parseInt(w_brojizd);
    i2 = Integer.parseInt(w_brojizddo); 		    	
	// Inclusive range: the numbers 15 to 17 give three passes, for documents 15, 16 and 17.
	for(j=i1;j<i2+1;j++) {
		w_brojizd = new StringBuilder().append(j).toString();
		// Also written into args[8], because PageHead prints the document number in the title from
		// args[8], not from w_brojizd.
		args[8] = new StringBuilder().append(j).toString(); 
		// Vrati sve porezne iznose na nulu
		for (i=0;i<porezi.length;i++) {
			porezi[i][2] = new Double(0);
			porezi[i][3] = new Double(0);
			porezi[i][4] = new Double(0);
		}
		// Napravi sve knjizenja na nulu
		k_kolicina = 0;
		k_vpcije   = 0;
		k_vpvrije  = 0;
		k_rabvrije = 0;
		k_porez    = 0;
		k_porvrije = 0;
		k_zanaplatu = 0;

		k1_kolicina  = 0;
		k1_vpcije    = 0;
		k1_vpvrije   = 0;
		k1_rabvrije  = 0;
		k1_porez     = 0;
		k1_porvrije  = 0;
		k1_porvrije0 = 0;
		k1_porvrije10 = 0;
		k1_porvrije22 = 0;
		k1_zanaplatu = 0;
		k1_pet       = 0;

		k1_osnovica0 = 0;
		k1_osnovica10 = 0;
		k1_osnovica22 = 0;
		
		Report1(args);
		// Makes the next document of the range start on its own page.
		document.newPage();
	}
} catch (Exception e) {e.printStackTrace();}

}

/**
 * Renders one document, given by w_brojizd. It loads the settings, queries the lines, adds one
 * 7-column table per line with page-break checks and running sums, then adds the totals, the VAT
 * recap, the payable amount, the amount in words and the converted amount. Any exception ends the
 * document at the point reached.
 */
private void Report1(String [] args) {
  try{

  try {
	  // GetCheck returns an empty string when there is no row; parseInt of "" then throws and the
	  // margin becomes 0.
	  pomak_strane = Integer.parseInt(GetCheck(w_poduzece,"Vp03p01","POMAK").trim());
      } catch (Exception sqle) {
                pomak_strane = 0;
	  }

  // Runs again for every document and rereads the same tchk rows.
  read_chk();

  // Tekstovi prije i zaglavlja iz traccfg

  try {
  String sql = "select *"+
             "                from traccfg"+ 
             "           where poduzece = ?";

  PreparedStatement stmt_read = con.prepareStatement( sql );
  postavi_parametre(stmt_read, w_poduzece);
    ResultSet rs = stmt_read.executeQuery();
  	  
  	// Only the first traccfg row for the company is used; w_poslije is always cleared.
  	if( rs.next() ) {
  		w_prije    = rs.getString("prije".trim());
  		w_poslije  = "";
  		w_zag      = rs.getString("zag".trim());
      	w_daliprije    = Integer.parseInt(rs.getString("daliprije".trim()));
      	w_daliposlije  = Integer.parseInt(rs.getString("daliposlije".trim()));
      	w_dalizag      = Integer.parseInt(rs.getString("dalizag".trim()));
  	} 
  	rs.close();
  	stmt_read.close();
  	} catch( Exception sqle ) {
	  sqle.printStackTrace();
  	  System.out.println(sqle.getMessage());
  	}

  // Forces the logo branch in PageHead for every document.
  w_daliglava = 0;
	
 // Definiraj fontove
		 
 BaseFont wtimes     = BaseFont.createFont(fontpath,"Cp1250",true) ;  


 Font cour8     = new Font(wtimes,   8,Font.BOLD);
 Font cour10    = new Font(wtimes,  10,Font.NORMAL);
 Font cour12    = new Font(wtimes,  12,Font.NORMAL);
 Font cour14b   = new Font(wtimes,  14,Font.BOLD);
 Font cour10b   = new Font(wtimes,  12,Font.BOLD);

 // 1. pokupi porezne stope iz tabele tporez

 Object[][] porezi = getPorezi();

// 2. pokupi zaglavlje racuna

 String w_filter = " ";
 // Both branches add the same clause, which supplies the fifth placeholder, bound to w_brojizd
 // below.
 if (w_tipizda.compareTo("5")==0) {
     w_filter = " and   t1.brodok    = ?";
     
     } else {
     w_filter = " and   t1.brodok     = ?";
     }
 
 // Joins the document lines in tpredp with item data in tjelo on sifart = sifjel, for the same
 // company and year, skips lines with zero quantity and orders by line number redbr.
 String sql = "select "+         
 "        t1.poduzece   ,"+
 "        t1.godina     ,"+
 "        t1.brodok     ,"+
 "        t1.datdok     ,"+
 "        t1.veza       ,"+
 "        t1.sifpart    ,"+  
 "        t1.sifkis     ,"+
 "        t1.redbr      ,"+
 "        t1.sifart     ,"+  
 "        t1.kolicina   ,"+
 "        t1.cijena     ,"+
 "        t1.prenos     ,"+  
 "        t1.dokument   ,"+ 
 "        t1.tip        ,"+       	 
 "        t1.izjava     ,"+                 
 "        t1.dvo        ,"+   
 "        t1.virman     ,"+   
 "        t1.red1       ,"+
 "        t1.red2       ,"+  
 "        t1.red3       ,"+    
 "        t1.red4       ,"+     
 "        t1.datupl     ,"+     
 "        t1.got        ,"+    
 "        t1.zir        ,"+    
 "        t1.nar        ,"+    
 "        t1.komentar   ,"+    
 "        t2.nazjel as nazart     ,"+    
 "        t2.sifpor     ,"+    
 "        t2.jm as jmjere        "+    
 
 " from tpredp t1 , tjelo t2"+

 " where t1.poduzece    = ?"+
 " and   t2.poduzece    = ?"+
 " and   t1.kolicina <> 0  "+
  " and   t1.godina      = ?"+
  " and   t2.godina      = ?"+
  " and   t2.sifjel      = t1.sifart  "+
  w_filter+
 " order by  poduzece,godina,brodok,redbr ";

 // Two statements with identical parameters: rs drives the line loop, while rs1 is advanced
 // separately by PageHead, one row per header drawn.
 PreparedStatement stmt = con.prepareStatement( sql );
 PreparedStatement stmt1 = con.prepareStatement( sql );
 postavi_parametre(stmt, w_poduzece.trim(), w_poduzece.trim(), w_godina, w_godina, w_brojizd.trim());
 postavi_parametre(stmt1, w_poduzece.trim(), w_poduzece.trim(), w_godina, w_godina, w_brojizd.trim());
 ResultSet rs = stmt.executeQuery();
 ResultSet rs1 = stmt1.executeQuery();
//  HEAD STRANICE, LOGO sasvim sve
 PageHead(args,rs1);
 // Quantities get three decimals and amounts two, both with grouping, using the default locale's
 // symbols; with English symbols, 1234.5 prints as 1,234.500 and as 1,234.50.
 DecimalFormat f_kolicina = new DecimalFormat("##,##0.000");
 DecimalFormat f_iznos    = new DecimalFormat("##,###,##0.00");
// Input 7 colona, 100%
 Table datatable = getTable();
 Cell cell = new Cell(new Phrase(" ",cour10));

 int w_broj_stavke = 0 ;

// od 01.08.2009 stopa PDV-a 23%
 GregorianCalendar gc = new GregorianCalendar(2009,07,01);
 Date date_harac       = new Date();
 date_harac.setTime(gc.getTimeInMillis());
// od 01.03.2012 stopa PDV-a 25%
 gc = new GregorianCalendar(2012,02,01);
 Date date_red_harac       = new Date();
 date_red_harac.setTime(gc.getTimeInMillis());

 // If the query returned no lines, rs1 was never positioned and this throws, so nothing after the
 // header is printed.
 Date datizd = rs1.getDate("datdok");

  while (rs.next())  
  {  
	 // Printed sequence number, starting at 1 for each document, independent of redbr.
	 w_broj_stavke = w_broj_stavke + 1 ;
  
     // Each line gets its own one-row table so that it can be checked against the remaining page
     // space before it is added.
     datatable = getTable();

     try {
         cell = new Cell(new Phrase(new StringBuilder().append(w_broj_stavke).toString(),cour12));} 
     catch (Exception sqle) {
     	cell = new Cell(new Phrase(" ",cour12));
     	}
     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
     datatable.addCell(cell);

     try {     	 
         // A null sifart makes trim throw, which prints the placeholder text instead.
         cell = new Cell(new Phrase( rs.getString("sifart").trim()         ,cour12));} 
     catch (Exception sqle) {
     	cell = new Cell(new Phrase("Nema artiklaaaa!!"         ,cour12));
     	}
         cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
         datatable.addCell(cell);

     try {
     	 cell = new Cell(new Phrase( rs.getString("nazart").trim()         ,cour12));} 
     catch (Exception sqle) {
     	cell = new Cell(new Phrase( "Nema naziva artikla !!"        ,cour12));
     	}
     cell.setHorizontalAlignment(Element.ALIGN_LEFT);
     datatable.addCell(cell);

     try {
     	 cell = new Cell(new Phrase( rs.getString("jmjere").trim()         ,cour12));} 
     catch (Exception sqle) {
     	cell = new Cell(new Phrase("Nema jm !!"         ,cour12));
     	}
     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
     datatable.addCell(cell);

     try {
     	 // Any failure while reading the quantity prints a blank and leaves k_kolicina at its
     	 // previous value.
     	 w_kolicina  = new Double( rs.getDouble("kolicina"));
     	 k_kolicina  = rs.getDouble("kolicina");
    	 cell = new Cell(new Phrase( f_kolicina.format(w_kolicina)       ,cour12));} 
     catch (Exception sqle) {
     	 w_kolicina  = new Double( 0.000);
         cell = new Cell(new Phrase( " "       ,cour8));
     	}
     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
     datatable.addCell(cell);

     try {
     	w_vpcije = new Double( rs.getDouble("cijena") );
     	k_vpcije   = rs.getDouble("cijena");
    	 cell = new Cell(new Phrase( f_iznos.format(w_vpcije), cour12));} 
     catch (Exception sqle) {
     	 cell = new Cell(new Phrase( "??????", cour12));
     	}
     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
     datatable.addCell(cell);

     // Racunaj Vrijednost prije rabata

         double pom = 0 ;
         // Line value = quantity times price, rounded to 2 decimals by Fun.round; for example 2.5
         // × 4.10 = 10.25.
         pom = k_kolicina * k_vpcije;
         k_vpvrije  = Fun.round(pom,2) ;
         w_vpvrije  = new Double(Fun.round(pom,2));

         try{
     	 cell = new Cell(new Phrase( f_iznos.format(w_vpvrije), cour12));} 
     	 catch (Exception sqle) {
    	  w_kolicina  = new Double( 0.000);
         cell = new Cell(new Phrase( " ", cour12));
     	}         
     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
     datatable.addCell(cell);
   
     // Rabat se ne obracunava

     w_rabvrije = new Double(0 );
     k_rabvrije = 0 ;

     try {
    	 // Any failure while reading this column sets the rate to zero; the value is then replaced
    	 // by the date-based rate before the bucket test below.
    	 w_porez =  new Double( rs.getDouble("stopapos"));
    	     k_porez =  rs.getDouble("stopapos");  	 
     } catch (Exception sqle) {
    	 w_porez =  new Double( 0 );
     	 k_porez = 0 ;
     	}
 
    try {
        w_porvrije	=  new Double( rs.getDouble("vporez1"));
        k_porvrije	= rs.getDouble("vporez1");
        } catch (Exception sqle) {
   	     w_porvrije = new Double( 0 );
     	 k_porvrije = 0 ;
    	}
    
     // Chooses the rate from the document date: 25% on or after the later threshold, 23% between
     // the two, 22% before the first. For example, 10.25 at 25% adds round(2.5625, 2) = 2.56,
     // giving 12.81.
     if (datizd.compareTo(date_harac)>=0) {
    	 if (datizd.compareTo(date_red_harac)>=0) {
   	   			k_zanaplatu = k_vpvrije - k_rabvrije + Fun.round((k_vpvrije* .25),2) ;  	
    	 } else {
    	   		k_zanaplatu = k_vpvrije - k_rabvrije + Fun.round((k_vpvrije* .23),2) ;  	    		 
    	 }
     } else {
    	 k_zanaplatu = k_vpvrije - k_rabvrije + Fun.round((k_vpvrije* .22),2) ;
    	} 
     w_zanaplatu = new Double( k_zanaplatu );

     // provjeri je li stranica popunjena

     if (!writer.fitsPage(datatable,pomak_strane)) {
        document.newPage();
        // HEAD STRANICE, LOGO sasvim sve
        PageHead(args,rs1);
     }
     // The negative offset pulls each row table up against the previous one, so the separate
     // tables read as one list.
     datatable.setOffset(-10);
     document.add(datatable);

     // Sumiramo kolicina, vrijednost, rabat, porez,
     // porezna vrijednost, i za platiti ...

     k1_kolicina  = k1_kolicina  + k_kolicina;
     k1_vpcije    = k1_vpcije    + k_vpcije;
     k1_vpvrije   = k1_vpvrije   + k_vpvrije;
     k1_rabvrije  = k1_rabvrije  + k_rabvrije;
     k1_porez     = k1_porez     + k_porez;
     k1_porvrije  = k1_porvrije  + k_porvrije;
     k1_zanaplatu = k1_zanaplatu + k_zanaplatu ;
     k1_pet       = 0 ;

     // k_porez is replaced by the date-based rate (25, 23 or 22), so each line falls through to
     // the last bucket below.
     if (datizd.compareTo(date_harac)>=0) {
    	 if (datizd.compareTo(date_red_harac)>=0) {
    		 k_porez = 25 ;
    	 } else {
    		 k_porez = 23 ;
    	 }
     } else {
    	 	k_porez = 22 ;
    	 }
 
     if (k_porez  == 0) {
    	  k1_osnovica0  = k1_osnovica0 + (k_vpvrije - k_rabvrije) ;
    	  k1_porvrije0  = 0 ;
     } else if (k_porez == 10) {
    	  k1_osnovica10 = k1_osnovica10 + (k_vpvrije - k_rabvrije) ;
    	  k1_porvrije10 = k1_porvrije10 + k_porvrije ;
     } else   {
    	  // The tax added here is computed exactly as in the line total above, so the recap tax
    	  // matches the sum of the per-line taxes.
    	  k1_osnovica22 = k1_osnovica22 + (k_vpvrije - k_rabvrije) ;
          if (datizd.compareTo(date_harac)>=0) {
         	 if (datizd.compareTo(date_red_harac)>=0) {
         		k1_porvrije22 = k1_porvrije22 + Fun.round((k_vpvrije * .25),2) ;
         	 } else {
         		k1_porvrije22 = k1_porvrije22 + Fun.round((k_vpvrije * .23),2) ;         		 
         	   }
          } else {
          		 	k1_porvrije22 = k1_porvrije22 + Fun.round((k_vpvrije * .22),2) ;
          } 

     }
     
     // Sa porezima .....
     ppppp = 0 ;
     i = 0 ;

     for(i=0;i<wbrojac;i++) {

     	if (((Integer)porezi[i][0]).intValue()==ppppp) {
     		pom_calc = (Double)porezi[i][2] + k_vpvrije ;
     		porezi[i][2] = new Double(pom_calc);
     		
     		pom_calc = (Double)porezi[i][3] + k_porez ;
     		porezi[i][3] = new Double(pom_calc);

     		pom_calc = (Double)porezi[i][4] + (k_vpvrije + k_porez) ;
     		porezi[i][4] = new Double(pom_calc);
     		
     	}
     }
 }   // kraj while (rs.next())  
		 
 // Vrati sve ukupne na nulu

 k_kolicina   = 0;
 k_vpcije     = 0;
 k_vpvrije    = 0;
 k_rabvrije   = 0;
 k_porez      = 0;
 k_porvrije   = 0;
 k_zanaplatu  = 0;

 // Ispisi donji dio za pdv i za platit

 Table crta = getTableCrta();

 Cell cellz = new Cell(new Phrase("",cour8) );
 
 crta.addCell(cellz);
 crta.setOffset(-15);
 document.add(crta);

 // 1. Ukupna sumarna vrijednost
 
 datatable = getTable();
 
 // Label spanning 4 columns, plus 2 empty cells and the value, fills all 7 columns of getTable.
 cell = new Cell(new Phrase("UKUPNO:",cour12));
 cell.setHorizontalAlignment( Element.ALIGN_RIGHT );
 
 cell.setColspan(4); 
 datatable.addCell(cell);
  
 cell = new Cell(new Phrase("",cour12));
 cell.setHorizontalAlignment( Element.ALIGN_RIGHT );

 datatable.addCell(cell);
  
 cell = new Cell(new Phrase("",cour12));
 cell.setHorizontalAlignment( Element.ALIGN_RIGHT );

 datatable.addCell(cell);

 // ukupna vrijednost

 cell = new Cell(new Phrase(f_iznos.format(k1_vpvrije),cour12));
 cell.setHorizontalAlignment( Element.ALIGN_RIGHT );

 datatable.addCell(cell);

 // Same page-break rule as for the item rows, repeating the header on the new page.
 if (!writer.fitsPage(datatable,pomak_strane)) {
	    document.newPage();
	       PageHead(args,rs1);
	     }

 datatable.setOffset(-10);
 document.add(datatable);

 // Rekapitulacija po stopama PDV-a: osnovica, porez, ukupno

 datatable = getTablePorezi();
 
 cell = new Cell(new Phrase("PDV",cour12));
 cell.setHorizontalAlignment(Element.ALIGN_LEFT);
 cell.setBorder( Rectangle.BOTTOM);

 datatable.addCell(cell);
  
 cell = new Cell(new Phrase("Osnovica",cour12));
 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
 cell.setBorder( Rectangle.BOTTOM);
 datatable.addCell(cell);

 cell = new Cell(new Phrase("Porez",cour12));
 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
 cell.setBorder( Rectangle.BOTTOM);
 datatable.addCell(cell);
  
 cell = new Cell(new Phrase("Ukupno",cour12));
 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
 cell.setBorder( Rectangle.BOTTOM);
 datatable.addCell(cell);

 cell = new Cell(new Phrase("",cour12));
 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
 datatable.addCell(cell);
  
 // Po stopama

 if (k1_osnovica0 != 0) {
	 
	 cell = new Cell(new Phrase("0%",cour12));
	 cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	 cell.setBorder( Rectangle.BOTTOM);
	 datatable.addCell(cell);
	  
	 cell = new Cell(new Phrase(f_iznos.format(k1_osnovica0),cour12));
	 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	 cell.setBorder( Rectangle.BOTTOM);
	 datatable.addCell(cell);

	 cell = new Cell(new Phrase(f_iznos.format(k1_porvrije0),cour12));
	 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	 cell.setBorder( Rectangle.BOTTOM);
	 datatable.addCell(cell);
	  
	 cell = new Cell(new Phrase(f_iznos.format(k1_osnovica0),cour12));
	 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	 cell.setBorder( Rectangle.BOTTOM);

	 datatable.addCell(cell);

	 cell = new Cell(new Phrase("",cour8));
	 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	 datatable.addCell(cell);
	}

if (k1_osnovica10 != 0) {
	 
	 // The 10% row uses the smaller cour8 font, unlike the other recap rows.
	 cell = new Cell(new Phrase("10%",cour8));
	 cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	 cell.setBorder( Rectangle.BOTTOM);
	 
	 datatable.addCell(cell);
	  
	 cell = new Cell(new Phrase(f_iznos.format(k1_osnovica10),cour8));
	 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	 cell.setBorder( Rectangle.BOTTOM);
	 datatable.addCell(cell);

	 cell = new Cell(new Phrase(f_iznos.format(k1_porvrije10),cour8));
	 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	 cell.setBorder( Rectangle.BOTTOM);
 
	 datatable.addCell(cell);
	  
	 cell = new Cell(new Phrase(f_iznos.format(k1_osnovica10+k1_porvrije10),cour8));
	 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	 cell.setBorder( Rectangle.BOTTOM);
	 datatable.addCell(cell);
	  
	 cell = new Cell(new Phrase("",cour8));
	 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	 datatable.addCell(cell);
	}

 // The rate label follows the same date rule as the per-line tax, so the label matches the amounts
 // beside it.
 if (k1_osnovica22 != 0) {
	 if (datizd.compareTo(date_harac)>=0) {
    	 if (datizd.compareTo(date_red_harac)>=0) {
    		 cell = new Cell(new Phrase("25%",cour12));
    	 } else {
    		 cell = new Cell(new Phrase("23%",cour12));
    	 }
	 } else {
		 cell = new Cell(new Phrase("22%",cour12));
		}
	 cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	 cell.setBorder( Rectangle.BOTTOM);
	  
	 datatable.addCell(cell);
	  
	 cell = new Cell(new Phrase(f_iznos.format(k1_osnovica22),cour12));
	 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	 cell.setBorder( Rectangle.BOTTOM);
	 datatable.addCell(cell);

	 cell = new Cell(new Phrase(f_iznos.format(k1_porvrije22),cour12));
	 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	 cell.setBorder( Rectangle.BOTTOM);
	 datatable.addCell(cell);
	  
	 cell = new Cell(new Phrase(f_iznos.format(k1_osnovica22+k1_porvrije22),cour12));
	 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	 cell.setBorder( Rectangle.BOTTOM);
     datatable.addCell(cell);
	  
	 cell = new Cell(new Phrase("",cour12));
	 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	 datatable.addCell(cell);
	}


 
 if (!writer.fitsPage(datatable,pomak_strane)) {
	    document.newPage();
	       PageHead(args,rs1);
	     }

 document.add(datatable);
 
 // Naknada za ambalazu, samo ako postoji
 
 if (k1_pet != 0) {
 datatable = getTableZaglavlje1();

 cell = new Cell(new Phrase( "Naknada za ambala\u017Eu          "+f_iznos.format(k1_pet)   , cour10b));
 cell.setHorizontalAlignment( Element.ALIGN_RIGHT );
 cell.setColspan(11); 
 
 datatable.addCell(cell);
 if (!writer.fitsPage(datatable,pomak_strane)) {
     document.newPage();
       PageHead(args,rs1);
     }

 datatable.setOffset(-12);
 document.add(datatable);
 
 }

 // Built from the grand total and the document date; its naziv_valute_original field is used as
 // the currency label and its slovima field as the amount in words.
 Iznosi x_euro = new Iznosi(k1_zanaplatu + k1_pet ,datizd);

 // Ukupno za platiti

 datatable = getTableZaglavlje1();
 datatable.setOffset(-10);
 
 // w_avans selects between the payable label and the advance-paid label; the amount is the same.
 if (w_avans==0) {
	 cell = new Cell(new Phrase( "Ukupno za platiti ("+x_euro.naziv_valute_original+") :     "+f_iznos.format(k1_zanaplatu + k1_pet)   , cour14b));
 } else {
	 cell = new Cell(new Phrase( "Avansno pla\u0107eno ("+x_euro.naziv_valute_original+") :  "+f_iznos.format(k1_zanaplatu + k1_pet)   , cour14b));
 }
 
 // Spans all 7 columns so that the right-aligned text ends at the table's right edge.
 cell.setColspan(7);	 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
 datatable.addCell(cell);

 if (!writer.fitsPage(datatable,pomak_strane)) {
	    document.newPage();
	       PageHead(args,rs1);
	    }

 document.add(datatable);

 // Iznos slovima

 datatable = getTableZaglavlje1();
 datatable.setOffset(0);
 
 cell = new Cell(new Phrase( "Slovima : "+x_euro.slovima   , cour10));
 cell.setHorizontalAlignment( Element.ALIGN_RIGHT );
 
 cell.setColspan(7); 
 datatable.addCell(cell);

 if (!writer.fitsPage(datatable,pomak_strane)) {
	    document.newPage();
	       PageHead(args,rs1);
	    }

 document.add(datatable);
 
 // Dodaj u kunama

 datatable = getTableZaglavlje1();
 datatable.setOffset(0);
 
 // The total is converted with the fixed factor 7.53450 and rounded to 2 decimals: multiplied from
 // 2023 on, divided before. For example, 100.00 in 2023 gives 753.45. The label printed depends on w_godina.
 double u_kunama  = Fun.round(((k1_zanaplatu + k1_pet) * 7.53450),2);
 // A non-numeric w_godina throws here, so the converted amount is not printed.
 int i_godina = Integer.parseInt(w_godina);
 if (i_godina >= 2023) {
     cell = new Cell(new Phrase( "Ukupno u kunama :  "+f_iznos.format(u_kunama)+" kn " , cour10));
     
 } else {
     u_kunama = Fun.round(((k1_zanaplatu + k1_pet) / 7.53450),2);
     cell = new Cell(new Phrase( "Ukupno u eurima :  "+f_iznos.format(u_kunama)+" EUR " , cour10));
     
 }
 cell.setHorizontalAlignment( Element.ALIGN_RIGHT );
 
 cell.setColspan(7); 
 datatable.addCell(cell);

 if (!writer.fitsPage(datatable,pomak_strane)) {
	    document.newPage();
	       PageHead(args,rs1);
	    }

 document.add(datatable);

 // Do kraja

 rs.close();
 stmt.close();

} catch (Exception e) { e.printStackTrace(); }
}

/**
 * Recap table: four equal columns of 11 and a filler of 56, so the figures occupy the left 44% of
 * the width.
 */
private Table getTablePorezi() throws com.lowagie.text.BadElementException, com.lowagie.text.DocumentException {
      Table datatable = new Table(5);
// Input 5 colona, 100%

      datatable.setPadding(3);
      datatable.setSpacing(0);
      float headerwidths[] =   {11,11,11,11,56};
      
      datatable.setWidths(headerwidths);
      datatable.setWidth(100);

      datatable.setAutoFillEmptyCells(true);
      datatable.setBorderWidth(0);
      datatable.setDefaultCellBorder(0);
      datatable.setDefaultRowspan(1);
      
      return datatable;
  }
/**
 * Seven columns in the proportions of header_zaglavlja; for example, the name column gets 25 of
 * 69.5, about 36% of the width.
 */
private Table getTable() throws com.lowagie.text.BadElementException, com.lowagie.text.DocumentException {
      Table datatable = new Table(7);
// Input 7 colona, 100%

      datatable.setPadding(2);
      datatable.setSpacing(0);
      float headerwidths[] =   header_zaglavlja;
       
      datatable.setWidths(headerwidths);
      datatable.setWidth(100);

      datatable.setAutoFillEmptyCells(true);
      datatable.setBorderWidth(0);
      datatable.setDefaultCellBorder(0);
      datatable.setDefaultRowspan(1);
      
      return datatable;
}
/**
 * One full-width column, offset by F_logoOfset; most callers then set their own offset.
 */
private Table getTableNaslov() throws com.lowagie.text.BadElementException, com.lowagie.text.DocumentException {
    Table datatable = new Table(1);
// Input 1 colona, 100%

    datatable.setPadding(1);
    datatable.setSpacing(0);
    datatable.setOffset(F_logoOfset) ;

    float headerwidths[] =   {100};
    
    datatable.setWidths(headerwidths);
    datatable.setWidth(100);

    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0);
    datatable.setDefaultCellBorder(0);
    datatable.setDefaultRowspan(1);
    
    return datatable;

}
/**
 * Three columns of 5, 30 and 65: an empty indent cell, the text in the 30% column, and auto-filled
 * empty cells for the rest.
 */
private Table getTableNaslov7() throws com.lowagie.text.BadElementException, com.lowagie.text.DocumentException {
    Table datatable = new Table(3);
// Input 3 colone, 100%

    datatable.setPadding(2);
    datatable.setSpacing(0);
    float headerwidths[] =   {5,30,65};
    
    datatable.setWidths(headerwidths);
    datatable.setWidth(100);

    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0.1f);
    datatable.setBorderWidth(0);
    datatable.setDefaultCellBorder(0);
    datatable.setDefaultRowspan(1);
    
    return datatable;

}

/**
 * Four columns of 65, 10, 20 and 5; PageHead fills it with empty cells only, so it serves as
 * vertical spacing.
 */
private Table getTableNaslovzaR1() throws com.lowagie.text.BadElementException, com.lowagie.text.DocumentException {
    Table datatable = new Table(4);
// Input 4 colone, 100%

    datatable.setPadding(2);
    datatable.setSpacing(0);
    float headerwidths[] =   {65,10,20,5};
    
    datatable.setWidths(headerwidths);
    datatable.setWidth(100);

    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0.1f);
    datatable.setBorderWidth(0);
    datatable.setDefaultCellBorder(0);
    datatable.setDefaultRowspan(1);
    
	return datatable;

}
/**
 * The bottom border on the table and its cells draws a full-width horizontal rule.
 */
private Table getTableCrta() throws com.lowagie.text.BadElementException, com.lowagie.text.DocumentException {
	Table datatable = new Table(1);
	// Input 1 colona, 100%

	datatable.setPadding(1);
	datatable.setSpacing(0);
	float headerwidths[] =   {100};
	datatable.setWidths(headerwidths);
	datatable.setWidth(100);

	datatable.setAutoFillEmptyCells(true);
	datatable.setBorder(Rectangle.BOTTOM);
	datatable.setDefaultCellBorder(Rectangle.BOTTOM);
	datatable.setBorderWidth(0);
	datatable.setDefaultRowspan(1);

	return datatable;
}
/**
 * Same layout as getTable, so the column header built from it lines up with the item rows.
 */
private Table getTableZaglavlje1() throws com.lowagie.text.BadElementException, com.lowagie.text.DocumentException {
	Table datatable = new Table(7);
	// Input 7 colona, 100%

	datatable.setPadding(2);
	datatable.setSpacing(0);
	float headerwidths[] =   header_zaglavlja;
	
	datatable.setWidths(headerwidths);
	datatable.setWidth(100);

	datatable.setAutoFillEmptyCells(true);
	datatable.setBorderWidth(0);
	datatable.setDefaultCellBorder(0);
	datatable.setDefaultRowspan(1);
	
	return datatable;
	}
/**
 * Three columns of 60, 25 and 15 with wider padding: an empty left cell, a label and a value.
 */
private Table getTableDatumi() throws com.lowagie.text.BadElementException, com.lowagie.text.DocumentException {
	Table datatable = new Table(3);
	// Input 3 colone, 100%

	datatable.setPadding(5);
	datatable.setSpacing(0);
	float headerwidths[] =   {60,25,15};
	
	datatable.setWidths(headerwidths);
	datatable.setWidth(100);

	datatable.setAutoFillEmptyCells(true);
	datatable.setBorderWidth(0);
	datatable.setDefaultCellBorder(0);
	datatable.setDefaultRowspan(1);
	
	return datatable;
	}

  
/**
 * Draws the page header. Each call advances rs1 by one row: on the first call rs1 reaches the
 * first line, and on each page break it moves to the next line row. Once rs1 is exhausted, the
 * else branch prints a fallback title. The prije text, the rules and the column header are added
 * whatever happened before them.
 */
private void PageHead(String [] args, ResultSet rs1) {

try {

BaseFont wtimes     = BaseFont.createFont(fontpath,"Cp1250",true) ;  


Font cour8             = new Font(wtimes,8,Font.NORMAL);
Font cour10            = new Font(wtimes,10,Font.NORMAL);
Font cour12            = new Font(wtimes,12,Font.NORMAL);
Font cour12b           = new Font(wtimes,12,Font.BOLD);
Font cour14b           = new Font(wtimes,14,Font.BOLD);
Font cour_naslov_b     = new Font(wtimes,22,Font.BOLD);

// Direct content draws the logo at absolute coordinates, outside the flow of tables.
PdfContentByte cb = writer.getDirectContent();

float a = 100;
float b = 50;
float x = 400;
float y = 790;


try {
a = (Float.parseFloat(logoX));
b = (Float.parseFloat(logoY));
x = (Float.parseFloat(logoposX));
y = (Float.parseFloat(logoposY));
} catch (Exception e) {
  e.printStackTrace();
}
a = 300;
b = 150;
x = 30;
y = 740;

if (w_daliglava==0) {
	// A missing or unreadable logo file throws to the outer catch and skips the whole header.
	Image jpeg = Image.getInstance(logoFile);
	jpeg.scaleToFit(a,b);
	// The transformation matrix scales the image to its fitted size and places its lower-left
	// corner at x, y.
	cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x ,y );
} else {
	Table glava = getTableNaslov();
	Cell cellz = new Cell(new Phrase(w_glava,cour14b));
	glava.addCell(cellz);
	glava.setOffset(15);
	document.add(glava);
	}

 Table tablenaslov = getTableNaslov();
 Cell cellnaslov = new Cell(new Phrase(" ",cour_naslov_b));

 try {
   
   if( rs1.next() ) {

	// The first lookup uses the company code; the citaj_partnera call below overwrites these
	// fields with the document's partner.
	citaj_partnera(w_poduzece);

	Table tablenaslov2 = getTableNaslovzaR1();
	tablenaslov2.setOffset(25);
	cellnaslov = new Cell(new Phrase("",cour_naslov_b));
	cellnaslov.setColspan(2);
	tablenaslov2.addCell(cellnaslov);
   	cellnaslov = new Cell(new Phrase("",cour_naslov_b));
	cellnaslov.setHorizontalAlignment( Element.ALIGN_RIGHT);
	tablenaslov2.addCell(cellnaslov);


	// Replaces the offset of 25 set above, so the spacer is placed by the configured logo offset.
	tablenaslov2.setOffset(F_logoOfset) ;
		
    document.add(tablenaslov2);        

    // Poziv na broj: sifra partnera - broj dokumenta

    w_pozivnabroj = rs1.getString("sifpart").trim() + "-" + rs1.getString("brodok").trim();

    citaj_partnera(rs1.getString("sifpart").trim());

    // Expects a date string with the year at 0–4, the month at 5–7 and the day from index 8 to the
    // end.
    String ddd = rs1.getString("datdok");
	String dday = ddd.substring(8);
	String dmonth = ddd.substring(5,7);
	String dyear = ddd.substring(0,4);

	Date datizd = rs1.getDate("datdok");
	
	ddd = rs1.getString("datdok");
	dday = ddd.substring(8);
	dmonth = ddd.substring(5,7);
	dyear = ddd.substring(0,4);

	// The month is set minus one because Calendar months are zero-based. Adding dvo days rolls
	// over the month end; for example, day 20 plus 15 in a 30-day month gives day 5 of the next
	// month.
	Calendar calendar = Calendar.getInstance();
	calendar.set(Integer.parseInt(dyear), Integer.parseInt(dmonth)-1, Integer.parseInt(dday));
	calendar.add(Calendar.DAY_OF_MONTH,Integer.parseInt(rs1.getString("dvo")));

	Table tablenaslov7 = getTableNaslov7();
	tablenaslov7.setOffset(70);

	cellnaslov = new Cell(new Phrase("",cour10));
	tablenaslov7.addCell(cellnaslov);

	// Long names are split onto two lines before printing.
	w_nazpart1 = sredi_duge_nazpart(w_nazpart1) ;
	
	cellnaslov = new Cell(new Phrase( w_nazpart1.trim(),cour12));
	cellnaslov.setHorizontalAlignment( Element.ALIGN_LEFT);
	tablenaslov7.addCell(cellnaslov);
	
	document.add(tablenaslov7);

	// OIB ili PDV broj u drugom redu

	
	if (Pdv_broj_na2 == 1) {	
		tablenaslov7 = getTableNaslov7();
		tablenaslov7.setOffset(-10);

		cellnaslov = new Cell(new Phrase("",cour12));
		tablenaslov7.addCell(cellnaslov);
		 if (w_oib.trim().compareTo("")!=0) {
				cellnaslov = new Cell(new Phrase("OIB: "+w_oib.trim() ,cour12));
		  } else {
			    cellnaslov = new Cell(new Phrase("PB: "+w_pdv.trim()   ,cour12));
		  }
		  cellnaslov.setHorizontalAlignment( Element.ALIGN_LEFT);
	
		  tablenaslov7.addCell(cellnaslov);
		  document.add(tablenaslov7);
		}
	
		
 	 // NAZPART2
		
	if (w_nazpart2.compareTo("")!=0) {
		tablenaslov7 = getTableNaslov7();
		tablenaslov7.setOffset(-10);

		cellnaslov = new Cell(new Phrase("",cour12));
		tablenaslov7.addCell(cellnaslov);
		 cellnaslov = new Cell(new Phrase(w_nazpart2.trim(),cour12));
		 cellnaslov.setHorizontalAlignment( Element.ALIGN_LEFT);
		 tablenaslov7.addCell(cellnaslov);
		 document.add(tablenaslov7);
		 }
	
	if (w_ulpart.compareTo("")!=0) {
		tablenaslov7 = getTableNaslov7();
		tablenaslov7.setOffset(-10);

		cellnaslov = new Cell(new Phrase("",cour12));
		tablenaslov7.addCell(cellnaslov);
		 cellnaslov = new Cell(new Phrase( w_ulpart.trim(),cour12));
		 cellnaslov.setHorizontalAlignment( Element.ALIGN_LEFT);
		 tablenaslov7.addCell(cellnaslov);
		 document.add(tablenaslov7);
		 }
	
	if (w_opcina.compareTo("")!=0) {
		tablenaslov7 = getTableNaslov7();
		tablenaslov7.setOffset(-10);

		cellnaslov = new Cell(new Phrase("",cour12));
		tablenaslov7.addCell(cellnaslov);
		 // Prints the raw place code (sifmje) followed by the place name that citaj_partnera
		 // looked up.
		 cellnaslov = new Cell(new Phrase( w_opcina.trim() +" "+ w_nazmje   ,cour12));
		 cellnaslov.setHorizontalAlignment( Element.ALIGN_LEFT);
		 tablenaslov7.addCell(cellnaslov);
		 document.add(tablenaslov7);
		 }

	// PB broj
	
	if (Pdv_broj_na2 == 0) {		
		tablenaslov7 = getTableNaslov7();
		tablenaslov7.setOffset(22);

		cellnaslov = new Cell(new Phrase("",cour12));
		tablenaslov7.addCell(cellnaslov);
		if (w_oib.trim().compareTo("")!=0) {
		  	cellnaslov = new Cell(new Phrase("OIB: "+w_oib.trim() ,cour12));
			} else {
		  	cellnaslov = new Cell(new Phrase("PB: "+w_pdv.trim()   ,cour12));
			}
		cellnaslov.setHorizontalAlignment( Element.ALIGN_LEFT);
		tablenaslov7.addCell(cellnaslov);
		document.add(tablenaslov7);
		}
			
	// Naziv dokumenta i broj

	Table naslov = getTableNaslov();
	naslov.setOffset(2) ;
		  		  		  
	// args[8] holds the current document number set by Report0; the year in the title comes from
	// the document date.
	String wbrodok = args[8].trim();
	w_naziv_dokumenta = Koja_izdatnica(w_tipizda);
	// Type 5 gets the same title text as type 1, overriding the unknown-type text from
	// Koja_izdatnica.
	if (w_tipizda.compareTo("5")==0) {
		w_naziv_dokumenta = "Predra\u010dun br. " ;
	}
 	cellnaslov = new Cell(new Phrase(w_naziv_dokumenta+wbrodok +" / "+dyear, cour_naslov_b));
	cellnaslov.setHorizontalAlignment( Element.ALIGN_CENTER);
	naslov.addCell(cellnaslov);
    document.add(naslov);
        
	// Datum dokumenta
	
	 Table table_datumi = getTableDatumi();
	   
	 Cell cell          = null;
		
	 cell = new Cell(new Phrase("",cour10));
	 table_datumi.addCell(cell);
    
	 cell = new Cell(new Phrase("Datum",cour12));
	 cell.setHorizontalAlignment( Element.ALIGN_LEFT);
	 table_datumi.addCell(cell);

	 cell = new Cell(new Phrase(Fun.FormatDate(datizd, "dd.MM.yyyy"),cour12));
	 cell.setHorizontalAlignment( Element.ALIGN_LEFT);
	 table_datumi.addCell(cell);

	 document.add(table_datumi);     
	 
	  // Rok placanja
		
	 SimpleDateFormat f_datum = new SimpleDateFormat("dd.MM.yyyy") ;
	 // The due date computed above as the document date plus dvo days.
	 String datum_dvo = f_datum.format(calendar.getTime()); 
	   
	 table_datumi = getTableDatumi();
	 table_datumi.setOffset(-10);
	 
	 cell = new Cell(new Phrase("",cour10));
	 table_datumi.addCell(cell);
    
	 cell = new Cell(new Phrase("Rok pla\u0107anja",cour12));
	 cell.setHorizontalAlignment( Element.ALIGN_LEFT);
	 table_datumi.addCell(cell);

	 cell = new Cell(new Phrase(datum_dvo,cour12));
	 cell.setHorizontalAlignment( Element.ALIGN_LEFT);
	 table_datumi.addCell(cell);

	 document.add(table_datumi);     
	 
	  // Poziv na broj
		
	 table_datumi = getTableDatumi();
	 table_datumi.setOffset(-10);
	 
	 cell = new Cell(new Phrase("",cour10));
	 table_datumi.addCell(cell);
    
	 cell = new Cell(new Phrase("Poziv na broj",cour12));
	 cell.setHorizontalAlignment( Element.ALIGN_LEFT);
	 table_datumi.addCell(cell);

	 cell = new Cell(new Phrase( w_pozivnabroj, cour12));
	 cell.setHorizontalAlignment( Element.ALIGN_LEFT);
	 table_datumi.addCell(cell);

	 document.add(table_datumi);     
	 	 
	 String w_komentar = Fun.myGetString(rs1,"komentar" ).trim();
	 // The document comment is printed as a justified paragraph only when it is not empty after
	 // trimming.
	 if (w_komentar.compareTo("")!=0) {	 
		Table tablekomentar = getTableNaslov();
		tablekomentar.setOffset(0);
		cellnaslov = new Cell(new Phrase(w_komentar,cour12));
		cellnaslov.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
		tablekomentar.addCell(cellnaslov);    
		document.add(tablekomentar);
		}

   } else {
		   cellnaslov = new Cell(new Phrase(" ",cour_naslov_b));

	       // Reached when rs1 has no further row, for example after more page breaks than there
	       // are line rows.
	       cellnaslov = new Cell(new Phrase(Fun.Convert("Ra\u010Dun broj :")+args[7]+"misteriozno je nestao ???",cour_naslov_b));
	       cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
		   tablenaslov.addCell(cellnaslov);
	       document.add(tablenaslov);  
    }
 } catch( Exception sqle ) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
 }

  // Outside the inner try, so this part prints even when reading rs1 failed.
  if( w_daliprije == 1 ) {
     // tekst prije stavki - prikaze se samo ako je ukljucen
     Table prije = getTableNaslov();
     Cell cellz  = new Cell(new Phrase(w_prije,cour12b));

	     	prije.addCell(cellz);
 	    	prije.setOffset(-5);
 	        document.add(prije);

  }

  // Crta iznad zaglavlja stupaca

  Table crta = getTableCrta();

  Cell cellz = new Cell(new Phrase("",cour8) );
  
  crta.addCell(cellz);
  crta.setOffset(0);
  document.add(crta);

  // OVdje je ZAGLAVLJE STUPACA
  Table zagtable1 = getTableZaglavlje1();

  zagtable1.setOffset(-8);	

	// The seven header labels follow the column order and alignment of the rows built in Report1.
	cellz = new Cell(new Phrase(Fun.Convert("RB")   ,cour12));
	cellz.setHorizontalAlignment( Element.ALIGN_RIGHT);
	zagtable1.addCell(cellz);
	
	cellz = new Cell(new Phrase(Fun.Convert("[ifra") ,cour12));
	cellz.setHorizontalAlignment( Element.ALIGN_RIGHT);
	zagtable1.addCell(cellz);
	
	cellz = new Cell(new Phrase(Fun.Convert("Naziv artikla"),cour12));
	cellz.setHorizontalAlignment( Element.ALIGN_LEFT);
	zagtable1.addCell(cellz);
	
	cellz = new Cell(new Phrase(Fun.Convert("JM"),cour12));
	cellz.setHorizontalAlignment( Element.ALIGN_RIGHT);
	zagtable1.addCell(cellz);
	
	cellz = new Cell(new Phrase(Fun.Convert("Koli\u010Dina"),cour12));
	cellz.setHorizontalAlignment( Element.ALIGN_RIGHT);
	zagtable1.addCell(cellz);
	
	cellz = new Cell(new Phrase(Fun.Convert("Cijena"),cour12));
	cellz.setHorizontalAlignment( Element.ALIGN_RIGHT);
	zagtable1.addCell(cellz);
	
	cellz = new Cell(new Phrase(Fun.Convert("Vrijednost"),cour12));
	cellz.setHorizontalAlignment( Element.ALIGN_RIGHT);
	zagtable1.addCell(cellz);
	
	document.add(zagtable1);

	  crta = getTableCrta();

	  cellz = new Cell(new Phrase("",cour8) );

	  crta.addCell(cellz);
	  crta.setOffset(-15);	
	  document.add(crta);
	
  } catch (Exception e) { e.printStackTrace(); }
}
/**
 * Page events used only for single-document runs. They print up to three w_zag lines, a small
 * signature and "Strana N / " on each page, and the total page count is filled into a shared
 * template when the document closes.
 */
private class MyPageEvents extends PdfPageEventHelper {

    PdfContentByte cb;
    PdfTemplate template;
    BaseFont bf = null; 

     /**
      * Creates the Helvetica base font and a 50×50 template for the page total; the exceptions are
      * swallowed, which leaves bf or template null.
      */
     public void onOpenDocument(PdfWriter writer, Document document) {
         try {
        	 bf = BaseFont.createFont("Helvetica", "Cp1252", false) ;	   
         	 cb = writer.getDirectContent();
             template = cb.createTemplate(50, 50);
     	} catch (DocumentException de) {
     		} catch (IOException ioe) {
     		}
     }

     public void onEndPage(PdfWriter writer, Document document) {

    	 float sredina = (document.left() + document.right()) / 2;
    	 cb.beginText();
      
     	if (w_dalizag == 1) {
     	try{
     		// The JTextArea only splits w_zag into lines through its line offsets; a missing line
     		// stays empty, and lines after the third are not shown.
     		JTextArea w_komentar = new JTextArea(2,50);
     		w_komentar.setText(w_zag);
     		
     		String w_red01 = "" ;
            String w_red02 = "" ;
                
     		String w_red03 = "" ;

     		try {
			    	w_red01 = w_komentar.getText().substring(w_komentar.getLineStartOffset(0), w_komentar.getLineEndOffset(0)).toString();
			      } catch (Exception e) {} ;
			    	 try {
		    	      w_red02 = w_komentar.getText().substring(w_komentar.getLineStartOffset(1), w_komentar.getLineEndOffset(1)).toString();
		    	       } catch (Exception e) {} ;

		    	       try {
		    	      w_red03 = w_komentar.getText().substring(w_komentar.getLineStartOffset(2), w_komentar.getLineEndOffset(2)).toString();
		    	       } catch (Exception e) {} ;
		 			     	    
		    	       cb.setFontAndSize(bf, 8);
		    	       // The three footer lines are centred at heights 54, 44 and 34 above the
		    	       // page bottom.
		    	       cb.showTextAligned(PdfContentByte.ALIGN_CENTER, w_red01, sredina , 54, 0) ;
		    	       cb.showTextAligned(PdfContentByte.ALIGN_CENTER, w_red02, sredina , 44, 0) ;
		    	       cb.showTextAligned(PdfContentByte.ALIGN_CENTER, w_red03, sredina , 34, 0) ;
		    	       
     	} catch(Exception sqle) {
     		System.out.println(sqle.getMessage());
     		cb.setFontAndSize(bf, 8);
  	       cb.showTextAligned(PdfContentByte.ALIGN_CENTER, " greskaaaa", sredina , 34, 0) ;
     		
     	}
     } 
    	         
    	String potpis = "Primjer Informacijski Sustavi";
    	cb.setFontAndSize(bf, 4);	      
        cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, sredina , 14 + pomak_strane, 0) ;
 
        int pageN = writer.getPageNumber();
        String text = "Strana   " + pageN +"  /  ";
        cb.setFontAndSize(bf, 8);	    
        
        // Right-aligned so that the text ends at x 534; the template added at the same point
        // therefore shows the total just after the slash.
        cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 534 , 18 + pomak_strane, 0) ;
        cb.endText();
        // ukupan broj strana upisuje se u template pri zatvaranju dokumenta
        cb.addTemplate(template, 534 , 18 + pomak_strane);
    }

    /**
     * Subtracts one from the writer's page number at close; for example, a reported 4 writes "3"
     * into every page's template.
     */
    public void onCloseDocument(PdfWriter writer, Document document) {
         template.beginText();
         template.setFontAndSize(bf, 8);
         template.showText(String.valueOf(writer.getPageNumber()-1));
         template.endText();
    }

}

/**
 * Loads a partner's name, street, place code, VAT number, OIB, tipira and account from tpartner,
 * then the place name from tmjesto. Any exception leaves the fields set so far in place. It always
 * returns true.
 */
private boolean citaj_partnera(String sifpart) {

try {
	String sql = "select * from tpartner "+
    " where sifpart = ?"+
    "   and poduzece= ?";
	

	PreparedStatement stmt_read = con.prepareStatement( sql );
	postavi_parametre(stmt_read, sifpart, w_poduzece);

	ResultSet rs = stmt_read.executeQuery();
  if (rs.next()) {

  	try {
   	 // Keeps at most 35 characters: a shorter value makes substring throw, and the catch uses the
   	 // whole value trimmed.
   	 w_nazpart1 = rs.getString("nazpart1").substring(0,35).trim();
   	 } catch (Exception sqle) {
   		 w_nazpart1 = rs.getString("nazpart1").trim();
   	 	}
   	try {
     w_nazpart2 = rs.getString("nazpart2").substring(0,35).trim();
     } catch (Exception sqle) {
    	 w_nazpart2 = rs.getString("nazpart2").trim();
     	}
   	try {
     w_ulpart   = rs.getString("ulpart").substring(0,35).trim();
     } catch (Exception sqle) {
    	 w_ulpart = rs.getString("ulpart").trim();
     	}
    // Kept untrimmed and used below as the key for the tmjesto lookup.
    w_opcina   = rs.getString("sifmje");

    w_pdv      = rs.getString("pdvbroj") == null ? "" : rs.getString("pdvbroj").trim();
    w_oib      = rs.getString("OIB").trim();
    w_tipira   = Integer.parseInt(rs.getString("tipira"));
    w_zirorac  = rs.getString("zirorac").trim();

  } else {
    // For a missing partner, only these four fields are set; w_pdv, w_oib, w_tipira and w_zirorac
    // keep values from the previous lookup.
    w_nazpart1  = "Partner ne postoji !";
    w_nazpart2  = "Partner ne postoji !";
    w_ulpart    = "Partner ne postoji !";
    w_opcina    = "0";
  }
  
  rs.close();
  stmt_read.close();

  // Izvadi mjesto

  sql = "select *"+    
  "          from tmjesto"+    
  "     where sifmje  = ?"+
  " order by 1";

  stmt_read = con.prepareStatement( sql );
  postavi_parametre(stmt_read, w_opcina);

  rs = stmt_read.executeQuery();
  if (rs.next()) {
  	try {
   	 // Column 2 of tmjesto, truncated to 35 characters when longer.
   	 w_nazmje =  rs.getString(2).substring(0,35);
   	 } catch (Exception sqle) {
   		 w_nazmje =  rs.getString(2);
   	 	}
  } else {
    w_nazmje = "Mjesto ne postoji !";
  }
  rs.close();
  stmt_read.close();

 } catch( Exception sqle ) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
 }

return true;

}

/**
 * Returns one row per tporez entry of the company: column 0 is sifpor as an Integer, column 1 the
 * name cut to 30 characters, and columns 2 to 4 are Double zeros used as sums.
 */
private Object[][] getPorezi() {
	// Sized by the previous wbrojac; this array is returned only if an exception occurs before the
	// count query completes.
	Object[][] results = new Object[wbrojac][5]; 
    try {
 // 1. Izvadi porezne stope iz tabele tporez
 String sql = "select sifpor,"+
              " nazpor"+
              " from tporez"+
               "           where poduzece = ?"+
               " order by sifpor ";
 
   String sql_count = "select count(*) from tporez"+
               "           where poduzece = ?";

//  Cursori nad tporezom

  PreparedStatement stmt_read = con.prepareStatement( sql );
  postavi_parametre(stmt_read, w_poduzece.trim());

  ResultSet rs = stmt_read.executeQuery();

//  IZBROJI IH
  PreparedStatement stmt_count = con.prepareStatement( sql_count );
  postavi_parametre(stmt_count, w_poduzece.trim());

  ResultSet rs1 = stmt_count.executeQuery();
  rs1.next();

  // Sets the shared wbrojac, which Report1 uses as its loop bound.
  wbrojac = rs1.getInt(1);

  rs1.close();
  stmt_count.close();

  results  = new Object[wbrojac][5]; 
  
  int i = 0 ;
  double a = 0 ;
  for(i=0;i<wbrojac;i++) {
  
  // If fewer rows arrive than were counted, the remaining rows of the array stay null.
  if( rs.next() ) {    	     	
    // sifpor     
    results[i][0] = new Integer(Integer.parseInt(rs.getString(1)));

    // nazpor
    try {
    results[i][1] = rs.getString(2).substring(0,30);
    } catch (Exception sqle) {results[i][1] = rs.getString(2)   ;}
    
    // Cijena
    results[i][2] = new Double(a) ;

    // porina
    results[i][3] = new Double(a) ;

    // porvri
    results[i][4] = new Double(a);
    }
  }

  rs.close();
  stmt_read.close();

} catch( Exception sqle ) {
		 sqle.printStackTrace();
         System.out.println(sqle.getMessage());
}
return results;
}

/**
 * Maps type "1" and type "2" to their titles; any other code gets an unknown-type text that
 * includes the code.
 */
private String Koja_izdatnica(String w_tipizda) {

  if (w_tipizda.compareTo("1") == 0) return new String("Predra\u010dun br. ") ;
  else if (w_tipizda.compareTo("2") == 0) return new String("Izdatnica br. ") ;
  else return new String("Nepoznati tip izdatnice -"+w_tipizda.trim());
}

/**
 * Returns the sifra value of the tcheck row for company, program and id, or an empty string when
 * there is no row or the query fails.
 */
private String GetCheck(String pod, String prog, String id) {
	
	String val = "" ;
	try {
	
	String sql = " select * from tcheck "+
    " where poduzece = ?"+
    "   and program  = ?"+
    "   and id  = ?";

	PreparedStatement stmt_read1 = con.prepareStatement( sql );
	postavi_parametre(stmt_read1, pod.trim(), prog.trim(), id.trim());

	ResultSet rs1 = stmt_read1.executeQuery();

    if( rs1.next() ) {
     val = rs1.getString("sifra");
     }
    rs1.close();
    stmt_read1.close();

 } catch( Exception sqle ) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
 }
 
 return val ;
 
}

/**
 * Assigns column 5 of consecutive tchk rows for this program, ordered by redni, to the seven
 * settings in field order. Each while reads at most one row, so with six rows dali_ziro keeps its
 * default of 1.
 */
private boolean read_chk() {
	
	try {
	    String sql = "select * from tchk where  poduzece     = ? and program  = 'Ok25p04_33' "+
		" order by poduzece, program, redni";
	    	    
	    PreparedStatement stmt_read = con.prepareStatement( sql );
	    postavi_parametre(stmt_read, w_poduzece);
	    ResultSet rs = stmt_read.executeQuery();
		
	 	  while (rs.next()) {
	 		  tip_racuna_1 = Integer.parseInt(rs.getString(5));
	 		  break;
	 		  }
	 	  while (rs.next()) {
	 		  tip_racuna_2 = Integer.parseInt(rs.getString(5));
		 	  break;	 		  
	 		  }
	 	  while (rs.next()) {
	 		  tip_racuna_3 = Integer.parseInt(rs.getString(5));
		 	  break;	 		  
	 		  }
	 	  while (rs.next()) {
	 		  tip_racuna_4 = Integer.parseInt(rs.getString(5));
		 	  break;	 		  
	 		  }
	 	  while (rs.next()) {
	 		  tip_racuna_5 = Integer.parseInt(rs.getString(5));
		 	  break;	 		  	 		  
	 	  	 } 
	 	  while (rs.next()) {
		 		Pdv_broj_na2 = Integer.parseInt(rs.getString(5));
		 		break;
		 	  }
	 	  while (rs.next()) {
		 		dali_ziro = Integer.parseInt(rs.getString(5));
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
 * Reads the logo file, size, position and offset for the company and w_trgovina from tlogo; the
 * file name is prefixed with "resources/". Without a row, the IniXml values stay in place.
 */
private boolean citaj_logo() {
try {
	     	
	String sql = "select *"+
	             "    from tlogo"+ 
	             "  where poduzece = ?"+
	             " and   oj       = ?" ;
	
	PreparedStatement stmt_read = con.prepareStatement( sql );
	postavi_parametre(stmt_read, w_poduzece.trim(), w_trgovina.trim());
	ResultSet rs = stmt_read.executeQuery();
	  	  
	if( rs.next() ) {
		logoFile  = "resources/"+rs.getString("filelong").trim();
		logoX     = rs.getString("logoxl"    ).trim();
		logoY     = rs.getString("logoyl"     ).trim();
		logoposX  = rs.getString("logoposxl" ).trim();
		logoposY  = rs.getString("logoposyl" ).trim();
		logoOfset = rs.getString("logoofsetl").trim();
	}
	
	rs.close();
	stmt_read.close();

	} catch( Exception sqle ) {
    sqle.printStackTrace();
	System.out.println(sqle.getMessage());
	}

return true ;
}

/**
 * Names longer than 30 characters are split at the first space at or after index 25; for example,
 * a 40-character name with a space at index 27 becomes 27 characters, a newline and the remaining
 * 12.
 */
private String sredi_duge_nazpart(String nazpart) {
	try {
		nazpart = nazpart.trim();
		if (nazpart.length()  > 30) {
			// If there is no space from index 25 on, indexOf returns -1, substring throws, and the
			// trimmed name is returned unsplit.
			int blenk = nazpart.indexOf(" ",25) ;
			nazpart = nazpart.substring(0,blenk) + "\n" + nazpart.substring(blenk+1);
			
		}
	} catch (Exception sqle) {  
	    sqle.printStackTrace();
        System.out.println(sqle.getMessage()); 	
		}
	return nazpart ;
}

/**
 * Binds the values as strings to placeholders 1, 2, … in the order given.
 */
private void postavi_parametre(PreparedStatement stmt, String... vrijednosti) throws java.sql.SQLException {
	for (int k = 0; k < vrijednosti.length; k++) {
		stmt.setString(k + 1, vrijednosti[k]);
	}
}

/**
 * All the work happens inside the constructor; any exception that escapes it is printed here.
 */
public static void main(String [] args){
try {
Ok25p04_33 m = new Ok25p04_33(args);
try {
	m.wait(10*10);
	} catch (Exception ep) {}
} catch (Exception e) {
e.printStackTrace();
System.out.println("Error in main");

}
}
}
