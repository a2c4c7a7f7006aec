/*
 * Builds a stock-status PDF for one company, warehouse and year. It reads its settings from IniXml
 * and its filters from the argument array, queries one stock row per article within article, tax,
 * product-group, value and quantity ranges, and adds each row as its own table under the page
 * headings. The printed price of each article comes from the current price table when the report
 * date is today. Otherwise citaj_cijenu takes it from the latest matching receipt up to that date.
 * PageHead reprints titles and column headings on every new page, and MyPageEvents stamps a 'page
 * N / total' footer. Running totals live in instance fields and are never reset, so an instance
 * serves a single run.
 */
package hr.obradex.mpvp.vp05p01;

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
import hr.obradex.util.Iznosi_old;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JFormattedTextField;

/**
 * Stampa stanja zaliha VP: po artiklu inventurna, ulazna, izlazna i stanje kolicina,
 * vrijednost stanja i cijena. Parametri kao kod Vp05p01_21 (skracena stampa).
 */
public class Vp05p01_20{

/**
 * Static, so every instance shares one document and writer; Report0, PageHead and the page events
 * all write through them, so only one report can be built at a time.
 */
static Document document = null;
static PdfWriter writer = null;
public String databaseDirectory = "";
public String sNameOfPdf = "";
public String acrobatpath = "";
public String pdfDirectory = "";
public String dbDriver = "";
public String dbUrl = "";
public String dbUser = "";
public String dbPassword = "";
public String logoFile = "";
public String logoX ="";
public String logoY ="";
public String logoposX ="";
public String logoposY ="";
public String logoOfset="";
public String fontpath = "";
public String potpisfontpath = "";
/**
 * Overwritten from the ini file in main and used to format today's date; Report0 cuts both that
 * text and args[21] at fixed positions, so the layout must put two-digit day and month before a
 * four-digit year.
 */
public static String dateFormat = "dd/MM/yyyy";
public float F_logoOfset;
public Connection con;
/**
 * Prefix for the generated PDF file name.
 */
public String naziv_liste = "Stanje_zal_";

public String w_poduzece = "0";
public String w_nivo = "0";
public String w_skladiste = "0";
public String w_trgovina = "0";
public String w_godina = "0";
public String w_status = "0";
public String w_operater = "0";
public int w_artod =0;
public int w_artdo =0;
public int w_porezod =0;
public int w_porezdo =0;
public int w_rogrod =0;
public int w_rogrdo =0;
/**
 * Taken from args[13]; when it is 1, articles whose stock quantity is zero are left out of both
 * the table and the totals.
 */
public int samo_kol = 0;
/**
 * Appended verbatim to the end of the stock query, so it must be empty or a complete trailing
 * clause such as an order by.
 */
public String w_orderby = "";
public int w_sifart = 0;
public String w_nazart = "";
public Date w_ddd = null;
public int w_sifrogr = 0;
public String w_ambalaza ="";
public int w_sifpor = 0;
public String w_nazmje ="";
public String w_naztrg = "";
public String w_nazprom ="";
public double w_kolinv = 0d;
public double w_vriinv = 0d;
public double w_kolula = 0d;
public double w_vriula = 0d;
public double w_kolizl = 0d;
public double w_vriizl = 0d;
public double w_kolzal = 0d;
public double w_vrizal = 0d;
/**
 * Reset to 0 for every row, so the Zapisnik export column and w_razl stay zero.
 */
public double w_razlcije = 0d;
public double w_cijena1 = 0d;
public double w_prelula = 0d;
public double w_vripula = 0d;
public double w_prelizl = 0d;
public double w_vripizl = 0d;
/**
 * Read from the razlcije1 column computed in the stock query; it is summed into w_razl1 but never
 * printed.
 */
public double w_razlcije1 = 0d;
public double w_razl1 = 0d;
public double w_sprelula = 0d;
public double w_sprelizl = 0d;

/**
 * Running totals that start at zero and grow with every printed row; they are never cleared, so a
 * second run on the same instance would add to the first.
 */
public double w_skolinv = 0d;
public double w_skolula = 0d;
public double w_skolizl = 0d;
public double w_skolzal = 0d;
public double w_skprelula = 0d;
public double w_skprelizl = 0d;
public double w_sinv = 0d;
public double w_sula = 0d;
public double w_sizl = 0d;
/**
 * Sums kolzal times the chosen price, and the totals row prints it under 'Stanje vr.'; it is
 * therefore not the sum of the per-row vrizal values shown in that column.
 */
public double w_szal = 0d;
public double w_razl = 0d;

public int wbrojac = 0;
public int ppppp = 0;
public int i = 0;
public double pom_calc = 0d;
public double w_iznosod = 0d;
public double w_iznosdo = 0d;
public double w_kolod = 0d;
public double w_koldo = 0d;
/**
 * Optional semicolon-separated export; it is written only when boutfile is true, and w_outFile
 * must then name a writable file.
 */
String w_outFile = "";
String rec = "";
BufferedWriter out=null;
boolean boutfile = false;
String CRLF=System.getProperty("line.separator");

/**
 * Offset given to each data row just before its fit-on-page check.
 */
public int w_ofset = 0;
/**
 * Same-named locals in Report0 and citaj_cijenu shadow these fields, so the shown code leaves the
 * fields at zero.
 */
double d_tros = 0d;             //jtros1+jtros2+jtros3
double d_fakvrije = 0d;         //jnabvrije
double x_euro = 0d;		 //jmpmarza
double d_mpcije = 0d;		 //mpcije
/**
 * Set once per run in Report0 and read for every row to choose where the price comes from.
 */
int w_citaj_cijenu = 0;

 /**
  * Instance method, so the caller must construct the class first. Indices 7 to 13 must parse as
  * ints, 16 to 19 as doubles, and index 21 holds the report date; Report0 reads indices up to 21.
  * The steps run in order: load ini settings, choose the PDF name, open the document with page
  * events, build the report, close the document, close the connection and hand the file path to
  * Fun.run.
  */
 public void main(String args[]){
 			
 w_poduzece = args[0];
 w_nivo = args[1];
 w_skladiste = args[2];
 w_trgovina = args[3];
 w_godina =  args[4];
 w_status =  args[5];
 w_operater = args[6];
 w_artod =Integer.parseInt(args[7]);
 w_artdo =Integer.parseInt(args[8]);
 w_porezod=Integer.parseInt(args[9]);
 w_porezdo =Integer.parseInt(args[10]);
 w_rogrod =Integer.parseInt(args[11]);
 w_rogrdo =Integer.parseInt(args[12]);
 samo_kol =Integer.parseInt(args[13]);
 w_orderby =args[14];

         
 try {
        // The ini file must be loaded before any opcije lookup below; if loading fails, the error
        // is only printed.
        IniXml.IniXml();
      }
      catch (Exception ep) {ep.printStackTrace(); }

databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
pdfDirectory        = IniXml.opcije.get("pdfDirectory","N/A");
acrobatpath       = IniXml.opcije.get("acrobatpath","N/A");
dbDriver       = IniXml.opcije.get("dbDriver","N/A");
dbUrl          = IniXml.opcije.get("dbUrl","N/A");
dbUser         = IniXml.opcije.get("dbUser","N/A");
dbPassword     = IniXml.opcije.get("dbPassword","N/A");
fontpath       = IniXml.opcije.get("fontpath","N/A");
potpisfontpath = IniXml.opcije.get("potpisfontpath","N/A");
dateFormat     = IniXml.opcije.get("dateFormat","dd/MM/yyyy");


         // Fallback name that stays in use only if the temporary-file creation below fails.
         sNameOfPdf  = (this.pdfDirectory+this.naziv_liste+ "-" + args[7].trim() + ".pdf");
         File pdffile3 = new File(pdfDirectory);
         File pdffile =  new File(naziv_liste);
         // createTempFile adds a generated unique part between prefix and suffix, so runs never
         // overwrite an earlier PDF in the same directory.
         try {
            //Creates an empty file in the pdf directory using the list name as
            //prefix and .pdf as suffix.
            pdffile = File.createTempFile( naziv_liste, ".pdf", pdffile3);
            //returns the canonical pathname of this.
            sNameOfPdf = pdffile.getCanonicalPath();
         } catch( Exception sqle) { 
             sqle.printStackTrace();
             System.out.println(sqle.getMessage() ); }


logoFile = IniXml.opcije.get("logoFile","N/A");
logoX = IniXml.opcije.get("logoX","N/A");
logoY = IniXml.opcije.get("logoY","N/A");
logoposX = IniXml.opcije.get("logoposX","N/A");
logoposY = IniXml.opcije.get("logoposY","N/A");
logoOfset = IniXml.opcije.get("logoOfset","N/A");
// Parsed outside any try, so a logoOfset that is not a number ends main before any PDF content is
// written.
F_logoOfset = Float.parseFloat(logoOfset);

    try
    {
	// A4 page with 26-point left and right margins and 25-point top and bottom margins.
	document = new Document(PageSize.A4, 26,26,25,25);
	writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
        MyPageEvents events = new MyPageEvents();
        // Registered before open() so that onOpenDocument runs and creates the footer font and
        // template before the first page ends.
        writer.setPageEvent(events);
	document.addAuthor("Acme Soft d.o.o.");
	document.addCreator("Mp/Vp.java ver. 1.04  Vp05p01_20");
	document.addSubject(Fun.Convert("Stanje zaliha"));
	// Report0 needs an open document; close() then fires onCloseDocument, which writes the final
	// page count into the footer template.
	document.open();
                     Report0(args);
        document.close();
try { 
// con is opened inside Report0; if the connection failed it is null and the resulting exception is
// only printed.
con.close(); } catch( Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage() ); }      
    
String[] ppp = {sNameOfPdf};
// Runs only after the document is closed and complete.
Fun.run(ppp);
}

catch(Exception e)
{
e.printStackTrace();
}
	    
}

   /**
    * Rebuilds the filters from args, opens the database connection and decides the price source.
    * It then streams the stock query, writes one PDF row per article with page breaks and
    * headings, and finishes with a totals row. Any exception aborts the rest of the report and is
    * only printed, so the PDF may end early.
    */
   private void Report0(String args[]) {

        try  {

 w_poduzece = args[0];
 w_nivo = args[1];
 w_skladiste = args[2];
 w_trgovina = args[3];
 w_godina =  args[4];
 w_status =  args[5];
 w_operater = args[6];
 w_artod =Integer.parseInt(args[7]);
 w_artdo =Integer.parseInt(args[8]);
 w_porezod=Integer.parseInt(args[9]);
 w_porezdo =Integer.parseInt(args[10]);
 w_rogrod =Integer.parseInt(args[11]);
 w_rogrdo =Integer.parseInt(args[12]);
 samo_kol =Integer.parseInt(args[13]);
 w_orderby =args[14];
 // Bounds for vrizal, the stock value, and for kolzal, the stock quantity, in the stock query.
 w_iznosod = Double.parseDouble(args[16].trim());
 w_iznosdo = Double.parseDouble(args[17].trim());
 w_kolod = Double.parseDouble(args[18].trim());
 w_koldo = Double.parseDouble(args[19].trim());
 
       try

      { 
         String databaseDriverName = dbDriver;
         // Loads the JDBC driver class named in the ini file before DriverManager is asked for a
         // connection.
         Class.forName(databaseDriverName).newInstance();
   	 con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
      } catch( Exception sqle) 
      {
      	      sqle.printStackTrace();
      	      System.out.println(sqle.getMessage()   );
      }

 // Day, month and year are taken from character positions 0–2, 3–5 and 6 onward, so 'dd/MM/yyyy'
 // style input is required.
 String w_ddd = args[21];
 String w_dday =    w_ddd.substring(0,2);
 String w_dmonth =  w_ddd.substring(3,5);
 String w_dyear =  w_ddd.substring(6);
 	
SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
JFormattedTextField w_datumdo = null;
// The formatted field only renders today's date in dateFormat so that it can be cut the same way
// as args[21].
w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
w_datumdo.setValue(new Date());	
String w1_ddd =   w_datumdo.getText();
String w1_dday =    w1_ddd.substring(0,2);
String w1_dmonth =  w1_ddd.substring(3,5);
String w1_dyear =  w1_ddd.substring(6);

// prices are read from the price history only when the report date is not today
if (((w_dyear.trim()).compareTo(w1_dyear.trim()) == 0) && 
    ((w_dday.trim()).compareTo(w1_dday.trim()) == 0) && 
    ((w_dmonth.trim()).compareTo(w1_dmonth.trim()) == 0)) {
    w_citaj_cijenu = 0;
} else {
    w_citaj_cijenu = 1;
}

                	    // The font is embedded with the Cp1250 encoding so the PDF can show
                	    // Central European characters.
                	    BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250", true);
          		    Font times4 = new Font(wtimes, 4, Font.BOLD);
    Font cour8 = new Font(wtimes, 8, Font.NORMAL);
    Font cour10 = new Font(wtimes, 10, Font.NORMAL);
    Font cour10b = new Font(wtimes, 10, Font.BOLD);
	            
// The left join keeps articles that have no row in tcijene; for those, cijena1 is SQL NULL, which
// getDouble reads as 0. razlcije1 is kolzal times cijena1 minus the value built from inventory,
// receipts, issues and the price difference.
String sql = "select t1.sifart             ,        t1.kolinv               ,        t1.vriinv               ,        t1.kolula               ,        t1.vriula               ,        t1.kolizl               ,        t1.vriizl               ,        t1.kolzal               ,        t1.vrizal               ,        t1.razlcije   ,       t1.prelula    ,       t1.vripula    ,       t1.prelizl    ,       t1.vripizl    ,       t2.nazart               ,        t3.datpri              ,        t3.cijena1              ,  (t1.kolzal* t3.cijena1)- (t1.vriinv + t1.vriula + vripula -   t1.vriizl- vripizl  + t1.razlcije) as razlcije1  from  tartikli t2 , tzalihe_mp t1        left join tcijene t3   on                    t3.poduzece = t1.poduzece and                  t3.siftrg   = t1.siftrg and                    t3.sifart   = t1.sifart        where t1.poduzece = ?" +
             " and   t1.siftrg   = ?" +
             " and   t1.godzal = ?" +
             " and   t1.sifart between ? and ?" +
             " and   t1.poduzece = t2.poduzece " +
             " and   t1.sifart = t2.sifart " +
             " and   t1.vrizal between ? and ?" +
             " and   t1.kolzal between ? and ?" +
             " and "+
             " t2.sifpor  between ? and ?" +
             " and   t2.sifrogr between ? and ? "+
             w_orderby; 
Fun.MyDebug("skracene-zalihe="+sql);
// Thirteen placeholders, bound in order: company, the siftrg value (taken from w_skladiste), year,
// article range, value range, quantity range, tax range and product-group range.
java.sql.PreparedStatement stmt = con.prepareStatement(sql);
stmt.setString(1, w_poduzece.trim());
stmt.setString(2, w_skladiste.trim());
stmt.setString(3, w_godina.trim());
stmt.setInt(4, w_artod);
stmt.setInt(5, w_artdo);
stmt.setDouble(6, w_iznosod);
stmt.setDouble(7, w_iznosdo);
stmt.setDouble(8, w_kolod);
stmt.setDouble(9, w_koldo);
stmt.setInt(10, w_porezod);
stmt.setInt(11, w_porezdo);
stmt.setInt(12, w_rogrod);
stmt.setInt(13, w_rogrdo);
java.sql.ResultSet rs = stmt.executeQuery();
		 						
// The headings for the first page are written before any data row.
PageHead(args);
DecimalFormat f_cijena = new DecimalFormat("###,##0.00");
 if(boutfile == true) {
   // The export header has 12 columns, while the PDF rows have 8.
   out = new BufferedWriter(new FileWriter(w_outFile));
   String rec = "Artikal;Naziv artikla;Inv. kol.;Ulaz kol.;Izlaz kol.;Stanje kol.;Zapisnik;Inv. vr.;Ulaz. vr.;Izlaz vr.;Stanje vr.;Cijena"+CRLF;
   out.write(rec);
 }

w_ofset = 10;
while (rs.next()) {
w_sifart =  rs.getInt("sifart")  ;     // t1.sifart
w_kolinv =  rs.getDouble("kolinv")  ;  // t1.kolinv
w_vriinv =  rs.getDouble("vriinv")  ;  // t1.vriinv
w_kolula =  rs.getDouble("kolula")  ;  // t1.kolula
w_vriula =  rs.getDouble("vriula")  ;  // t1.vriula
w_kolizl =  rs.getDouble("kolizl")  ;  // t1.kolizl
w_vriizl =  rs.getDouble("vriizl")  ;  // t1.vriizl
w_kolzal =  rs.getDouble("kolzal")  ;  // t1.kolzal
w_vrizal =  rs.getDouble("vrizal")  ;  // t1.vrizal
w_razlcije = 0;
w_cijena1 =  rs.getDouble("cijena1")  ;  // t3.cijena1
w_prelula =  rs.getDouble("prelula")  ;   // t1.prelula
w_vripula =  rs.getDouble("vripula") ;   // t1.vripula
w_prelizl =  rs.getDouble("prelizl")   ; // t1.prelizl
w_vripizl =  rs.getDouble("vripizl") ;   // t1.vripizl

w_razlcije1 = rs.getDouble("razlcije1") ;

//za cijenu vremenski
String d_dat = ""; 
double x_euro = 0d;
try {
// datpri is expected as yyyy-MM-dd; it is rebuilt as dd-MM-yyyy for Fun.myTo_Date, and on any
// parse failure, null included, d_dat stays empty.
String ddd =  Fun.myGetString(rs, "datpri");   // t3.datpri
String dday =    ddd.substring(8);
String dmonth =  ddd.substring(5,7);
String dyear =  ddd.substring(0,4);

String novi_datum = "" + dday + "-" +  dmonth + "-" + dyear;

d_dat = novi_datum;

} catch (Exception e ) {
}
try {
   
	    // Report date is today: the tcijene price is passed through Iznosi_old using its datpri
	    // and the report year.
	    if(w_citaj_cijenu == 0) {
   		x_euro = Iznosi_old.Iznosi_old( w_cijena1 , Fun.myTo_Date(d_dat), Integer.parseInt(w_godina));
   		w_cijena1 = x_euro;
   	    } else {
    if(w_sifart == 100020) {           
        Fun.MyDebug("aaaaaaa");
    }
 // The report date is reordered to yyyy-MM-dd, the form java.sql.Date.valueOf in citaj_cijenu
 // accepts; for example, day at 0–2, month at 3–5 and year from 6 become year-month-day.
 String d_ddd = args[21];
 String d_dday =    d_ddd.substring(0,2);
 String d_dmonth =  d_ddd.substring(3,5);
 String d_dyear =  d_ddd.substring(6);
    
                // If no matching receipt exists, the price becomes 0.
                w_cijena1 = citaj_cijenu(w_sifart, ""+d_dyear+"-"+d_dmonth+"-"+d_dday+"");
    }
  
} catch (Exception e ) {
}


w_nazart =  rs.getString("nazart")  ; // t2.nazart

   
       // The check comes after the price lookup, so skipped articles still cost a query but add
       // nothing to the totals.
       if (w_kolzal == 0 && samo_kol == 1) { 
           continue;
       }
 // Each article gets its own one-row table, so the page-fit check can run before every row.
 Table datatable = getTable();
 datatable.setOffset(-10);  
      
	   Cell cell = new Cell(new Phrase(""+w_sifart+"", cour10)); cell.setHorizontalAlignment(Element.ALIGN_RIGHT); datatable.addCell(cell);
	   cell = new Cell(new Phrase(w_nazart.trim(), cour10)); cell.setHorizontalAlignment(Element.ALIGN_LEFT); datatable.addCell(cell);
	   cell = new Cell(new Phrase(f_cijena.format(w_kolinv), cour10)); cell.setHorizontalAlignment(Element.ALIGN_RIGHT); datatable.addCell(cell);
	   cell = new Cell(new Phrase(f_cijena.format(w_kolula), cour10)); cell.setHorizontalAlignment(Element.ALIGN_RIGHT); datatable.addCell(cell);
	   cell = new Cell(new Phrase(f_cijena.format(w_kolizl), cour10)); cell.setHorizontalAlignment(Element.ALIGN_RIGHT); datatable.addCell(cell);
	   cell = new Cell(new Phrase(f_cijena.format(w_kolzal), cour10)); cell.setHorizontalAlignment(Element.ALIGN_RIGHT); datatable.addCell(cell);
	   cell = new Cell(new Phrase(f_cijena.format(w_vrizal), cour10)); cell.setHorizontalAlignment(Element.ALIGN_RIGHT); datatable.addCell(cell);
	   cell = new Cell(new Phrase(f_cijena.format(w_cijena1), cour10)); cell.setHorizontalAlignment(Element.ALIGN_RIGHT); datatable.addCell(cell);
	    

   // This replaces the -10 offset set when the table was created.
   datatable.setOffset(w_ofset);
  // With a 10-point margin, a row that does not fit starts a new page, and the headings are
  // reprinted first.
  if (!writer.fitsPage(datatable, 10)) {
                    document.newPage();
                    PageHead(args);
		}
   	    
   document.add(datatable);
 if(boutfile == true) {
   // The export row also carries inventory, receipt and issue values and the Zapisnik column, in a
   // different order from the PDF.
   out.write(w_sifart+";"+w_nazart.trim()+";"+f_cijena.format(w_kolinv)+";"+f_cijena.format(w_kolula)+";"+f_cijena.format(w_kolizl)+";"+f_cijena.format(w_kolzal)+";"+f_cijena.format(w_razlcije)+";"+f_cijena.format(w_vriinv)+";"+f_cijena.format(w_vriula)+";"+f_cijena.format(w_vriizl)+";"+f_cijena.format(w_vrizal)+";"+f_cijena.format(w_cijena1)+";");
   out.write(CRLF);
 }

w_sinv=w_sinv+w_vriinv ;
w_sula=w_sula+w_vriula ;
w_sizl=w_sizl+w_vriizl ;
// For example, a stock quantity of 3 at price 2.50 adds 7.50.
w_szal=w_szal+w_kolzal * w_cijena1 ;
w_razl=w_razl+w_razlcije ;
w_razl1=w_razl1+w_razlcije1 ;

w_sprelula=w_sprelula+w_vripula ;
w_sprelizl=w_sprelizl+w_vripizl ;

w_skolinv=w_skolinv+w_kolinv ;
w_skolula=w_skolula+w_kolula ;
w_skolizl=w_skolizl+w_kolizl ;
w_skolzal=w_skolzal+w_kolzal ;

w_skprelula=w_skprelula+w_prelula ;
w_skprelizl=w_skprelizl+w_prelizl ;
}

                 Table zagtable1 = getTableZaglavlje1();
	        Cell cellz2 = new Cell(new Phrase(" ", cour10b));
                zagtable1.setOffset(0); 
                
	    // Spanning two columns covers the article number and name, so the six cells that follow
	    // fill the eight-column table.
	    cellz2 = new Cell(new Phrase(Fun.Convert ( "UKUPNO  "), cour10b)); cellz2.setColspan (2); cellz2.setHorizontalAlignment (Element.ALIGN_CENTER); zagtable1.addCell(cellz2); 
	    cellz2 = new Cell(new Phrase(f_cijena.format(w_skolinv), cour8)); cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT); zagtable1.addCell(cellz2);
	    cellz2 = new Cell(new Phrase(f_cijena.format(w_skolula), cour8)); cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT); zagtable1.addCell(cellz2);
	    cellz2 = new Cell(new Phrase(f_cijena.format(w_skolizl), cour8)); cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT); zagtable1.addCell(cellz2);
	    cellz2 = new Cell(new Phrase(f_cijena.format(w_skolzal), cour8)); cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT); zagtable1.addCell(cellz2);
	    cellz2 = new Cell(new Phrase(f_cijena.format(w_szal), cour8)); cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT); zagtable1.addCell(cellz2);
	    cellz2 = new Cell(new Phrase("", cour8)); cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT); zagtable1.addCell(cellz2);
	    
            // Uses the default fit check, so the totals row may start a new page with fresh
            // headings.
            if (!writer.fitsPage(zagtable1 )) {
                document.newPage();
                PageHead(args);

            }
	    document.add(zagtable1);
		    
rs.close();
stmt.close();
 if(boutfile == true) {
  out.close();
 }
} catch( Exception sqle) {  
        sqle.printStackTrace();
} 

}
    	

    /**
     * Builds the eight-column, borderless data-row table; the widths are percentages, with the
     * article name taking 31.
     */
    private Table getTable() throws BadElementException, DocumentException {
       Table datatable = new Table(8);

       datatable.setPadding(0);
       datatable.setSpacing(6);   


        float[] headerwidths = { 9, 31, 10, 10, 10, 10, 10, 10}; 
        datatable.setWidths(headerwidths);
        datatable.setWidth(100);
        datatable.setAutoFillEmptyCells(true);      
	datatable.setBorderWidth(0);
	datatable.setDefaultCellBorder(0);
       	datatable.setDefaultRowspan(1);
        return datatable;
    }
    /**
     * Builds the one-column title table; its offset comes from the logoOfset setting, and PageHead
     * overrides it to -10 for the lines below the title.
     */
    private Table getTableNaslov() throws BadElementException, DocumentException {
       Table datatable = new Table(1);

       datatable.setPadding(1);
       datatable.setSpacing(0);        
       datatable.setOffset(F_logoOfset); 
       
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
      * Builds the eight-column table for the heading and totals rows; border value 3 combines
      * iText's TOP and BOTTOM flags, so these rows get lines above and below.
      */
     private Table getTableZaglavlje1() throws BadElementException, DocumentException {
       Table datatable = new Table(8);

       datatable.setPadding(0);
       datatable.setSpacing(6);   


        float[] headerwidths = { 9, 31, 10, 10, 10, 10, 10, 10}; //triba zbrojit na 100 ;)
        datatable.setWidths(headerwidths);
        datatable.setWidth(100);
        datatable.setAutoFillEmptyCells(true);      
	datatable.setBorderWidth(0.1f);
	datatable.setBorder(3);
	datatable.setDefaultCellBorder(3);

        return datatable;
    }

  /**
   * Writes the title, the article, tax and group ranges, the warehouse line and the column
   * headings; it is called for the first page and after every forced page break. Errors are
   * printed and the page simply lacks its headings.
   */
  private void PageHead (String args[]) {

     try {
                	    BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250", true);
          		    Font times4 = new Font(wtimes, 4, Font.BOLD);
            		    Font cour10 = new Font(wtimes, 10, Font.NORMAL);
      			    Font cour10b = new Font(wtimes, 10, Font.BOLD);
	                    Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);

                 PdfContentByte datacb = writer.getDirectContent();
		 Table tablenaslov = getTableNaslov();
		 Cell cellnaslov = new Cell(new Phrase(Fun.Convert ( "STANJE ZALIHA "), cour_naslov_b)); 
		 cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
		 tablenaslov.addCell(cellnaslov);
		 document.add(tablenaslov);

                 tablenaslov = getTableNaslov();
		 cellnaslov = new Cell(new Phrase(Fun.Convert (  "Od artikla " + args[7].trim() + " do  "  + args[8].trim() ),cour10)); 
		 cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
		 tablenaslov.addCell(cellnaslov);
		 tablenaslov.setOffset(-10);
		 document.add(tablenaslov);
		
                 tablenaslov = getTableNaslov();
		 cellnaslov = new Cell(new Phrase(Fun.Convert (  "Od poreza " + args[9].trim() + " do  "  + args[10].trim() ),cour10)); 
		 cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
		 tablenaslov.addCell(cellnaslov);
		 tablenaslov.setOffset(-10);
		 document.add(tablenaslov);


                 tablenaslov = getTableNaslov();
		 cellnaslov = new Cell(new Phrase(Fun.Convert (  "Od robne grupe " + args[11].trim() + " do  "  + args[12].trim() ),cour10)); 
		 cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
		 tablenaslov.addCell(cellnaslov);
		 tablenaslov.setOffset(-10);
		 document.add(tablenaslov);

                // Queries the warehouse name again on every page.
                citaj_trgovinu();

                 tablenaslov = getTableNaslov();
		 // The code shown is args[3], while the name comes from the lookup by w_skladiste.
		 cellnaslov = new Cell(new Phrase(Fun.Convert (  "SKLADI[TE: " + args[3].trim() + "  " + w_naztrg ),cour10)); 
		 cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
		 tablenaslov.addCell(cellnaslov);
		 tablenaslov.setOffset(-10);
		 document.add(tablenaslov);

                 Table zagtable1 = getTableZaglavlje1();
	         Cell cellz = new Cell(new Phrase(" ", cour10b));
	    cellz = new Cell(new Phrase(Fun.Convert ( "Artikal"), cour10b)); cellz.setHorizontalAlignment(Element.ALIGN_RIGHT); zagtable1.addCell(cellz);
	    cellz = new Cell(new Phrase(Fun.Convert ( " Naziv artikla"), cour10b)); cellz.setHorizontalAlignment(Element.ALIGN_LEFT); zagtable1.addCell(cellz);
	    cellz = new Cell(new Phrase(Fun.Convert ( "Inv. kol."), cour10b));  cellz.setHorizontalAlignment(Element.ALIGN_RIGHT); zagtable1.addCell(cellz);
	    cellz = new Cell(new Phrase(Fun.Convert ( "Ulaz kol."), cour10b));  cellz.setHorizontalAlignment(Element.ALIGN_RIGHT); zagtable1.addCell(cellz);
	    cellz = new Cell(new Phrase(Fun.Convert ( "Izlaz kol."), cour10b));  cellz.setHorizontalAlignment(Element.ALIGN_RIGHT); zagtable1.addCell(cellz);
	    cellz = new Cell(new Phrase(Fun.Convert ( "Stanje kol."), cour10b));  cellz.setHorizontalAlignment(Element.ALIGN_RIGHT); zagtable1.addCell(cellz);
	    cellz = new Cell(new Phrase(Fun.Convert ( "Stanje vr."), cour10b)); cellz.setHorizontalAlignment(Element.ALIGN_RIGHT); zagtable1.addCell(cellz);
	    cellz = new Cell(new Phrase(Fun.Convert ( "Cijena"), cour10b)); cellz.setHorizontalAlignment(Element.ALIGN_RIGHT); zagtable1.addCell(cellz);

            zagtable1.setOffset(0);
   	    document.add(zagtable1);
		 
  	  } catch (Exception e) {	e.printStackTrace(); } 
    }

/**
 * Footer handler that writes a small signature line and 'Strana N / ' on each page, with a shared
 * template that receives the total page count at close.
 */
private class MyPageEvents extends PdfPageEventHelper {
        PdfContentByte cb;
        PdfTemplate template;
        BaseFont bf = null;

  /**
   * If the font or template cannot be created, the errors are ignored and the fields stay null.
   */
  public void onOpenDocument(PdfWriter writer,Document document) {
            try {
                bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.WINANSI, false);
                cb = writer.getDirectContent();
                template = cb.createTemplate(50, 50);
            } catch (DocumentException de) {
            } catch (IOException ioe) {
				    }
        }

/**
 * The template is placed at the same point where the right-aligned page text ends, so the total
 * appears just after the slash.
 */
public void onEndPage(PdfWriter writer, Document document) {
	    cb.beginText();
	    String potpis = "Acme Soft Information Systems";
    cb.setFontAndSize(bf, 4);
    cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24, 14, 0);
            int pageN = writer.getPageNumber(); 
            String text = "Strana   " + pageN + "  /  ";
      	      cb.setFontAndSize(bf, 8);
	      cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 534, 18, 0);
      	      cb.endText(); 
	      // total page count is filled into the template when the document closes
	      cb.addTemplate(template, 534, 18);
    }


    /**
     * At close, the writer's page number is one past the last page, hence the -1; for example, a
     * 3-page report reports 4 and the template shows 3.
     */
    public void onCloseDocument(PdfWriter writer, Document document) {
            template.beginText();
            template.setFontAndSize(bf, 8); // set this to the size and style you want to use for your page count
            template.showText(String.valueOf(writer.getPageNumber() -1));
            template.endText();
            
    }
} 

  /**
   * Sets w_naztrg from tskladis for the current company and warehouse; it always returns true, and
   * errors are only printed.
   */
  private boolean citaj_trgovinu () {
            
         try {
     String sql=
             "select t1.nazskla " +
             " from tskladis t1 " +
             " where t1.poduzece = ?" +
             " and   t1.sifskla   = ?" ;
    PreparedStatement stmt_read = con.prepareStatement(sql);
    stmt_read.setString(1, w_poduzece.trim());
    stmt_read.setString(2, w_skladiste.trim());
    ResultSet rs = stmt_read.executeQuery();
      if(rs.next()) {
        try{
        // The name is cut to 35 characters; substring throws for shorter names, and the catch then
        // uses the full name.
        w_naztrg = (rs.getString("nazskla")).substring(0,35);
    } catch (Exception sqle) {
        w_naztrg = rs.getString("nazskla");
    } 
} else {
    // When no warehouse row matches, a fixed message is shown in the heading instead of a name.
    w_naztrg = "Skladi\u0161te misteriozno nestalo!" ;
}
        rs.close();
        stmt_read.close();
         } catch( Exception sqle) {  
        sqle.printStackTrace();
        System.out.println(sqle.getMessage() );
} 
   return true;
 }


/**
 * Finds the retail price (mpcije) of the most recent qualifying warehouse receipt line for the
 * article on or before p_datpri, converted through Iznosi_old by receipt date and report year.
 * Lines with formula 8, a non-positive mpcije or jnabvrije, or a movement type whose dalicije is
 * not 0 are excluded. p_datpri must be yyyy-MM-dd, or valueOf throws and 0 is returned.
 */
private double citaj_cijenu(long p_sifart, String p_datpri) {
	 double w_result = 0;
	 double d_tros = 0;
	 double d_fakvrije = 0;
	 double x_euro = 0;
	 double d_mpcije = 0;
	 	       
    try {
	  String  sql =  
	    "select            t1.sifart,"+				
	    "              t1.datpri,"+				
	    "              t1.bropri,"+				
	    "              t1.brstapri,"+				
	    "              t1.mpcije,"+				
	    "              t1.jrabat,"+				
	    "              t1.jmpmarza,"+				
	    "              t1.vporez ,"+				
	    "        t1.fakcije    ,"+						
	    "         t1.jporez     ,"+						
	    "         t1.jfakvrije  ,"+						
            "         t1.jnabvrije  ,"+
            "         t1.jmpvrije   ,"+
            "         t1.pet        ,"+
            "         t1.vpet       ,"+
	    "         t1.jtros1       ,"+
	    "         t1.jtros2       ,"+
	    "         t1.jtros3       "	+

	    "    from tprista_vp t1, tprigla_vp t2, tvrprom t3  "+

	    "where t1.poduzece = ?" +
	    " and  t1.sifskla = ?" +
	    " and  t1.formula <> 8" +
	    " and  t1.mpcije > 0 "  +
	    " and  t1.jnabvrije > 0 "  +
	    " and  t1.poduzece = t2.poduzece "  +
	    " and  t1.sifart =  ?" +
	    " and  t1.datpri <=  '"+ java.sql.Date.valueOf(p_datpri) + "'" +
	    " and  t1.sifskla = t2.sifskla "  +
	    " and  t1.godpri = t2.godpri "  +
	    " and  t1.bropri = t2.bropri "  +
	    " and  t3.poduzece = t2.poduzece "  +
	    " and  t2.sifprom = t3.sifprom  and t3.dalicije = 0 " +
	    " order by sifart asc , datpri desc, bropri desc";
	PreparedStatement stmt = con.prepareStatement(sql);
	stmt.setString(1, w_poduzece.trim());
	stmt.setString(2, w_skladiste.trim());
	stmt.setLong(3, p_sifart);
	java.sql.ResultSet rs = stmt.executeQuery();
	
	// Sorting by date and then receipt number, both descending, puts the newest line first; only
	// that row is used.
	if (rs.next()) {
	    if ( Fun.myGetInt(rs, "sifart") == 3590007) {
        Fun.MyDebug("aaaaaaaaaa");
         }  
	    String d_dat = "";
	try {
        // datpri is rebuilt from yyyy-MM-dd as dd-MM-yyyy; if that fails, Iznosi_old receives the
        // date parsed from an empty string.
        String ddd2 =  Fun.myGetString(rs, "datpri");   // t1.datpri

        String dday2 =    ddd2.substring(8);
        String dmonth2 =  ddd2.substring(5,7);
        String dyear2 =  ddd2.substring(0,4);
	
        String novi_datum = "" + dday2 + "-" +  dmonth2 + "-" + dyear2;
	 	
	d_dat = novi_datum;
		    
	    
	} catch (Exception ed) { }


	    // These values go only into locals and do not affect the result.
	    d_tros =  Fun.myGetDouble(rs, "jtros1") + Fun.myGetDouble(rs, "jtros2") + Fun.myGetDouble(rs, "jtros3"); 
	    d_fakvrije = Fun.myGetDouble(rs, "jnabvrije") ;	
	    x_euro = Iznosi_old.Iznosi_old( Fun.myGetDouble(rs, "jmpmarza"),  Fun.myTo_Date(d_dat), Integer.parseInt(w_godina));
	    d_mpcije = Iznosi_old.Iznosi_old( Fun.myGetDouble(rs, "mpcije") ,Fun.myTo_Date(d_dat), Integer.parseInt(w_godina));

	    w_result = Iznosi_old.Iznosi_old( Fun.myGetDouble(rs, "mpcije") ,Fun.myTo_Date(d_dat), Integer.parseInt(w_godina));

	}
	rs.close();
	stmt.close();
	
     } catch (Exception sqle) {  sqle.printStackTrace();  System.out.println(sqle.getMessage() ); } 

    // 0 when no receipt matches or any error occurs.
    return w_result;
} 

}
