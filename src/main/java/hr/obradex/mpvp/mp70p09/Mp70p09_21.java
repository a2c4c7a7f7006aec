/*
 * Builds a PDF report of one supplier's articles sold in a date and store range, with quantity,
 * net purchase value, margin and retail value per article, plus each article's barcodes, purchase
 * price and margin from its price receipt. main loads settings through IniXml, picks a file name
 * in the PDF directory, opens an A4 document with a footer page event, calls Report0, then closes
 * the document and the connection and passes the file path to Fun.run. Report0 opens the JDBC
 * connection, runs one parameterised aggregate query, writes the heading through PageHead and then
 * one single-row table per article. When a row does not fit, it starts a new page and has Glava
 * repeat the column headers, and it ends with a totals row. Lookup helpers share the connection
 * and leave their results in instance fields (w_nazpart, w_nabcije, w_marza), which the caller
 * reads right after each call.
 */
package hr.obradex.mpvp.mp70p09;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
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

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

public class Mp70p09_21 {


    /**
     * Static, so all instances of the class share one document and one writer; Report0, PageHead
     * and Glava all add to whichever document main created last.
     */
    static Document document = null;

    static PdfWriter writer;


    /**
     * Configuration values that main copies from IniXml.opcije before the document is created;
     * fontpath is used each time a table font is built.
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
    public String logoOfset = "";
    public String fontpath = "";
    public String potpisfontpath = "";
    /**
     * Parsed from logoOfset in main and applied by getTableNaslov as the offset of every title
     * table.
     */
    public float F_logoOfset;


    /**
     * Opened in Report0 before any query and closed by main only after document.close(), because
     * the helper lookups run while rows are being written.
     */
    public Connection con;

    /**
     * Used as the prefix of the temporary PDF file name and in the fallback name built from
     * args[7].
     */
    public String naziv_cjenika = "Rek_prometa_z05_";

    /**
     * Raw report parameters taken from args; the string codes are bound to the SQL as given, and
     * only w_poduzece is trimmed in most queries.
     */
    public String w_poduzece = "0";
    public String w_nivo = "0";
    public String w_skladiste = "0";
    public String w_trgovina = "0";
    public String w_godina = "0";
    public String w_status = "0";
    public String w_operater = "0";
    public String w_pluod = "0";
    public String w_pludo = "0";
    public int w_porezod = 0;
    public int w_porezdo = 0;
    public int w_rogrod  = 0;
    public int w_rogrdo  = 0;
    public  String      w_orderby = "";
    public  String      w_plu     = "";

    public  int         w_sifrogr = 0;
    public  int         w_sifpor  = 0;
    public  String      w_ddd     = "";
    public  String      w_dday    = "";
    public  String      w_dmonth  = "";
    public  String      w_dyear   = "";


    public  int         w_trgod   = 0;
    public  int         w_trgdo   = 0;
	public  int         w_sifpart = 0;


    public  int         w_brojst    =0;
    public  int         w_brojstdo  =0;
    public  String      w_nazmje    = "";


    public  String      w_naztrg    =  "";
    public  String      w_nazart    =  "";
    public  String      w_naziv_kase = "";
    public  String      w_barcode    = "";




    public String          w_plu_old = "";
    public  double   w_pstp  =0;

    /**
     * i counts printed article rows, so the limit check in Report0's loop can compare it with
     * w_brojstdo.
     */
    public int wbrojac = 0;
    public int ppppp = 0;
    public int i = 0;
    
    public double pom_calc = 0;
    public int w_tekuci_partner = 0;
    public String w_nazpart = "";
    
    /**
     * Running totals of the printed rows only, filled in Report0's loop; the sum1 fields collect
     * the same three values in parallel.
     */
    public double sum_mp  = 0;
    public double sum_mar = 0;
    public double sum_por = 0;

    public double sum1_mp  = 0;
    public double sum1_mar = 0;
    public double sum1_por = 0;
    
    /**
     * Day, month and year pieces of the period start (args[13]) and end (args[14]), set in Report0
     * and used to build the SQL dates and the godpri and godZAL year filters.
     */
    String ddd = "";
    String dday = "";
    String dmonth = "";
    String dyear = ""; 

    String ddd_1 = "";
    String dday_1 = "";
    String dmonth_1 = "";
    String dyear_1 = ""; 

    
/**
 * The quantity range filters the aggregated kolicina, and the amount range is bound to the vri_mar
 * (margin value) condition of the main query.
 */
public  double        w_iznosod   = 0;
public  double        w_iznosdo   = 0;
public  double        w_kolod     = 0;
public  double        w_koldo     = 0;


/**
 * Outputs of citaj_cijenu for the article being printed; they are reset to 0 on every call.
 */
public  double        w_nabcije    = 0;
public  double        w_marza     = 0;


    
    
    /**
     * An instance method, not static, so a caller creates an instance and passes args; args must
     * hold at least 25 entries, because indexes 0 to 24 are read here and in Report0.
     */
    public void main(String args[]) {

    w_poduzece = 	args[0];
    w_nivo = 	args[1];
    w_skladiste = 	args[2];
    w_trgovina = 	args[3]; 
    w_godina = 	args[4]; 		
    w_status = 	args[5]; 		
    w_operater = 	args[6];	 	
    w_pluod = 	args[7]; 		
    w_pludo = 	args[8]; 		
    w_porezod = 	Integer.parseInt(args[9]);
    w_porezdo = 	Integer.parseInt(args[10]);
    w_rogrod = 	Integer.parseInt(args[11]);
    
    w_rogrdo = 	Integer.parseInt(args[12]);
    w_brojst = 	Integer.parseInt(args[17]);
    w_brojstdo = 	Integer.parseInt(args[18]);

    // Indexes 17, 18 and 21 to 24 are parsed only here; Report0 parses the others again, so both
    // places must agree on the argument layout.
    w_iznosod	= 	Double.parseDouble(		   args[21]);
    w_iznosdo	= 	Double.parseDouble(		   args[22]);
    w_kolod 	= 	Double.parseDouble( 	   args[23]);
    w_koldo 	= 	Double.parseDouble( 	   args[24]);
    
        try {
            // IniXml must be loaded before any opcije lookup below; a load failure is only
            // printed, and the lookups then proceed.
            hr.obradex.util.IniXml.IniXml();
        } catch (Exception ep) {
            ep.printStackTrace();
        }

        databaseDirectory = hr.obradex.util.IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory =  hr.obradex.util.IniXml.opcije.get("pdfDirectory", "N/A");

        acrobatpath =  hr.obradex.util.IniXml.opcije.get("acrobatpath", "N/A");
        dbDriver =  hr.obradex.util.IniXml.opcije.get("dbDriver", "N/A");
        dbUrl =  hr.obradex.util.IniXml.opcije.get("dbUrl", "N/A");
        dbUser =  hr.obradex.util.IniXml.opcije.get("dbUser", "N/A");
        dbPassword =  hr.obradex.util.IniXml.opcije.get("dbPassword", "N/A");
        fontpath =  hr.obradex.util.IniXml.opcije.get("fontpath", "N/A");
        potpisfontpath =  hr.obradex.util.IniXml.opcije.get("potpisfontpath", "N/A");


        // Fallback name, for example pdfDirectory + "Rek_prometa_z05_-1001.pdf" when args[7] is
        // "1001"; it is kept only if createTempFile below fails.
        sNameOfPdf = pdfDirectory  +  naziv_cjenika + "-"+ args[7].trim() + ".pdf";
        File pdffile3 = new File(pdfDirectory);
 
       
        
        File pdffile1 = new File(  naziv_cjenika);

        
        
        
        try {

            // Creates a new empty file in pdfDirectory, named with the prefix, a generated unique
            // part and ".pdf", so repeated runs do not overwrite each other's output.
            pdffile1 = File.createTempFile(naziv_cjenika,".pdf",pdffile3);
            sNameOfPdf=pdffile1.getCanonicalPath();

        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }


        logoFile =  hr.obradex.util.IniXml.opcije.get("logoFile", "N/A");
        logoX =  hr.obradex.util.IniXml.opcije.get("logoX", "N/A");
        logoY =  hr.obradex.util.IniXml.opcije.get("logoY", "N/A");
        logoposX =  hr.obradex.util.IniXml.opcije.get("logoposX", "N/A");
        logoposY =  hr.obradex.util.IniXml.opcije.get("logoposY", "N/A");
        logoOfset =  hr.obradex.util.IniXml.opcije.get("logoOfset", "N/A");
        // A non-numeric logoOfset value such as "N/A" makes Float.parseFloat throw
        // NumberFormatException, which main does not catch, so no PDF is written.
        F_logoOfset = Float.parseFloat(logoOfset);

        try
         {

            // A4 page with 26 point left and right margins and 25 point top and bottom margins.
            document = new Document(PageSize.A4,26,26,25,25   );

            writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

            // The page event is registered before open() so that onOpenDocument runs and creates
            // the footer font and the page-count template before the first page ends.
            MyPageEvents events = new MyPageEvents();
            writer.setPageEvent(events);
            // iText takes metadata only before open(), so these calls must stay above
            // document.open().
            document.addAuthor("Northwind Soft");
            document.addCreator("Mp/Vp.java ver. 1.04");
            document.addSubject(hr.obradex.util.Fun.Convert("Prodaja artikla po dobavlja\u010du+kalk"));
            document.open();
            // Report0 catches its own exceptions, so close() and the connection close below still
            // run after a failed query.
            Report0(args);
            document.close();

            try {
                // If the connection was never opened, con is null and the resulting exception is
                // caught and printed here.
                con.close();
            } catch (Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
            }
            String[] ppp={sNameOfPdf};      
            // Receives the canonical path of the finished file, or the fallback path if the
            // temporary file could not be created.
            hr.obradex.util.Fun.run(ppp);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Reads the filters from args, opens the connection, runs the report query and writes the
     * heading, the article rows and the totals row into the open document; any exception is
     * printed and ends the report early.
     */
    private void Report0( String[] args) {

        {
            try {

                

                boolean boProlaz = true;


                
    w_poduzece = 	args[0];
    w_nivo = 	args[1];
    w_skladiste = 	args[2];
    w_trgovina = 	args[3]; 
    w_godina = 	args[4]; 		
    w_status = 	args[5]; 		
    w_operater = 	args[6];	 	
    w_pluod = 	args[7]; 		
    w_pludo = 	args[8]; 		
    w_porezod = 	Integer.parseInt(args[9]);
    w_porezdo = 	Integer.parseInt(args[10]);
    w_rogrod = 	Integer.parseInt(args[11]);
    
    w_rogrdo = 	Integer.parseInt(args[12]);

    // dates come as dd.mm.yyyy
    ddd = args[13].trim();
    // For "05.03.2024" this gives day "05", month "03" and year "2024"; the input must be exactly
    // dd.mm.yyyy, or substring throws or the later Date.valueOf fails.
    dday = ddd.substring(0,2);
    dmonth = ddd.substring(3,5);
    dyear  = ddd.substring(6);

    ddd_1 = args[14].trim();
    dday_1 = ddd_1.substring(0,2);
    dmonth_1 = ddd_1.substring(3,5);
    dyear_1  = ddd_1.substring(6);

    // Store code range, used both for the sales rows and for the receipt and stock subqueries.
    w_trgod = 	Integer.parseInt(args[15]);
    w_trgdo = 	Integer.parseInt(args[16]);

    // Supplier code (sifpart); only articles received from this partner are reported, and PageHead
    // shows its name.
    w_sifpart = 	Integer.parseInt(args[19]);
        
        // 1 sorts by quantity, 2 by retail value and 3 by margin value, each descending; any other
        // value adds no ORDER BY, so the row order is left to the database.
        int w_sort = 	Integer.parseInt(args[20]);

        String w_order = "";
        if (w_sort == 1) { w_order = " order by t1.kolicina desc"; }
        if (w_sort == 2) { w_order = " order by t1.vrijednost desc"; }
        if (w_sort == 3) { w_order = " order by t1.vri_mar desc"; }


                try {

                    String databaseDriverName = dbDriver;
                    // Loads the JDBC driver class named in the configuration before DriverManager
                    // is asked for a connection.
                    Class.forName(databaseDriverName).newInstance();
                    con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

                } catch (Exception sqle) {
                    sqle.printStackTrace();
                    System.out.println(sqle.getMessage());
                }





                // The font is embedded with the Cp1250 encoding, so Croatian letters such as č and
                // š in article names can be drawn.
                BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
                Font courBi = new Font(wtimes,8, Font.NORMAL);
                Font courBlo = new Font(wtimes, 4.0f, Font.BOLD);
                Font cour10 = new Font(wtimes, 9.0f, Font.NORMAL);
                Font courBl = new Font(wtimes, 12.0f, Font.BOLD);


// articles received from the supplier in the period, plus those of them still in stock
String za_artikle = 
" select distinct(t9.sifart) " +
" from  tprista_mp t9 " +
" where t9.poduzece = ? " +
" and   t9.godpri   between ? and ? " +
" and   t9.siftrg  between ? and ? " +
" and   t9.sifpart  = ? " +
" and   t9.kolicina  <> 0 " +
" "+
" "+
"UNION"+
" "+
" "+
" select distinct(t9.sifart) "+
" from  tprista_mp t9, tzalihe_mp t10 "+
" where t9.poduzece = ? " +
" and   t9.godpri   between ? and ? " +
" and   t9.siftrg  between ? and ? " +
" and   t9.sifpart  = ? " +
" and   t9.kolicina  <> 0 "+
" and t10.poduzece = t9.poduzece "+
" and t10.godZAL =  ? " +
" and t10.siftrg =   t9.siftrg "+
" and t10.sifART =   t9.sifART "+
" and t10.kolinv > 0 "; 

          


// Sums sales lines from tpluret per article over the store, article and date ranges, limited to
// the supplier's articles, and joins article data to filter by tax code and goods group. porez and
// vri_mar multiply the per-unit pdv and marza by the quantity. The statement has 28 placeholders:
// 7 for tpluret, 6 for each half of the UNION, 1 for godZAL and 8 for the outer filters.
String sql = 
          "select "+
          "   t1.sifart,"+
          "   t1.kolicina,"+
          "   t1.vrijednost,"+
          "   t1.pet,"+
          "   t1.porez,"+
          "   t1.vri_mar,"+
          "   t2.nazart "+
          "   from "+
          "     ( "+
          " select "+
          "  poduzece ,"+
          "  sifart ,"+
          "    sum(kolicina ) as kolicina,"+
          " sum(vrijednost ) as vrijednost,"+
          " sum(pet) as pet ,"+
          " sum(pdv*kolicina) as porez ,"+
          " sum(marza*kolicina) as vri_mar "+
          " " + 
          "  from tpluret t4 where poduzece = ? " +
          " and  siftrg  between ? and ? " +
          " and  sifart  between  ? and ? " +
          " and  datz  between ? " +
          " and ? " +
          " and   sifart in ("+ za_artikle +" )     "+
          " group by  poduzece, sifart  "+
          " ) "+
          " t1 left join tartikli t2  "+
          "                on " +
          "	t2.poduzece=t1.poduzece "+ 
          " and "+
          "	t2.sifart=t1.sifart "+
          " where "+
          " t2.sifpor  between ? and ? " +
          " and  t2.sifrogr between ? and ? " +
          " and  t1.kolicina between ? and ? " +
          " and  t1.vri_mar  between ? and ? " 


          
          + w_order;

                Fun.MyDebug(sql);

                // Parameters are bound in the exact textual order of the placeholders; p is the
                // running index, so inserting a condition anywhere requires adding its setter at
                // the matching position.
                PreparedStatement stmt = con.prepareStatement(sql);
                int p = 1;
                stmt.setString(p++, w_poduzece.trim());
                stmt.setInt(p++, w_trgod);
                stmt.setInt(p++, w_trgdo);
                stmt.setString(p++, w_pluod);
                stmt.setString(p++, w_pludo);
                // Rebuilds ISO form for Date.valueOf, so "05.03.2024" becomes "2024-03-05".
                stmt.setDate(p++, Date.valueOf(""+dyear+"-"+dmonth+"-"+dday));
                stmt.setDate(p++, Date.valueOf(""+dyear_1+"-"+dmonth_1+"-"+dday_1));
                // Runs twice because both halves of the UNION in the article subquery take the
                // same six values: company, first and last receipt year, store range and supplier.
                for (int k = 0; k < 2; k++) {
                    stmt.setString(p++, w_poduzece);
                    stmt.setString(p++, dyear);
                    stmt.setString(p++, dyear_1);
                    stmt.setInt(p++, w_trgod);
                    stmt.setInt(p++, w_trgdo);
                    stmt.setInt(p++, w_sifpart);
                }
                // Binds the stock year (godZAL) of the second UNION half, taken from args[4]
                // rather than from the dates.
                stmt.setString(p++, w_godina);
                stmt.setInt(p++, w_porezod);
                stmt.setInt(p++, w_porezdo);
                stmt.setInt(p++, w_rogrod);
                stmt.setInt(p++, w_rogrdo);
                stmt.setDouble(p++, w_kolod);
                stmt.setDouble(p++, w_koldo);
                stmt.setDouble(p++, w_iznosod);
                stmt.setDouble(p++, w_iznosdo);

                ResultSet rs = stmt.executeQuery();


                DecimalFormat f_cijena1 = new DecimalFormat ( "###,##0.00" );






                // Every value column uses three decimals; for example 1234.5 is printed as
                // 1,234.500, with separators taken from the default locale.
                DecimalFormat f_cijena3 = new DecimalFormat ( "######,##0.000" );


                // Space above the first data row; after the first row it becomes -8 so the
                // following one-row tables sit close together.
                float w_ofset = 5f ;



                // Must run after the connection is open, because PageHead looks up the supplier
                // name through citaj_partnera.
                PageHead(args);

                i = 0;

                // rs.next() runs before the limit test, so one extra row is fetched but not
                // printed. With w_brojstdo = 0 there is no limit. A negative value never equals
                // i, so all rows are printed. With 20, rows 0 to 19 are printed.
                while (rs.next() && (w_brojstdo == 0 || w_brojstdo != i)) {

                    // Each article gets its own 10-column table with the same widths as the
                    // header, which lets the page-fit check and page break work one row at a time.
                    Table datatable = getTable();
                    datatable.setOffset(w_ofset);
                    Cell cell = null;
                    cell = new Cell(new Phrase( hr.obradex.util.Fun.myGetString(rs,"sifart"), cour10) );
                    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
                    datatable.addCell(cell);
                    // Runs a separate barcode query for each row; several barcodes appear as
                    // several lines in the cell.
                    String bar = GetBarcode(hr.obradex.util.Fun.myGetInt(rs,"sifart")).trim();
                    cell = new Cell(new Phrase( bar, cour10) );
                    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
                    datatable.addCell(cell);
                    cell = new Cell(new Phrase( hr.obradex.util.Fun.Convert(hr.obradex.util.Fun.myGetString(rs,"nazart")).trim(), cour10) );
                    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
                    datatable.addCell(cell);
                    cell = new Cell(new Phrase(  f_cijena3.format( hr.obradex.util.Fun.myGetDouble(rs,"kolicina")) , cour10) );
                    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                    datatable.addCell(cell);
                    // net purchase value = retail value - margin - tax
                    double ppp= hr.obradex.util.Fun.myGetDouble(rs,"vrijednost")-hr.obradex.util.Fun.myGetDouble(rs,"vri_mar")-hr.obradex.util.Fun.myGetDouble(rs,"porez");
                    // For vrijednost 125.00, vri_mar 20.00 and porez 25.00 this cell shows 80.000.
                    cell = new Cell(new Phrase(  f_cijena3.format(ppp), cour10) );
                    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                    datatable.addCell(cell);
                    cell = new Cell(new Phrase(  f_cijena3.format( hr.obradex.util.Fun.myGetDouble(rs,"vri_mar")) , cour10) );
                    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                    datatable.addCell(cell);
                    cell = new Cell(new Phrase(  f_cijena3.format(hr.obradex.util.Fun.myGetDouble(rs,"vrijednost")) , cour10) );
                    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                    datatable.addCell(cell);
                    double posto = 0;
                    // The eighth column, headed as a margin percentage, is left blank in data
                    // rows.
                    cell = new Cell(new Phrase(  new String(""), cour10) );
                    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                    datatable.addCell(cell);

                    // Has to run before the next two cells, which print the w_nabcije and w_marza
                    // values it sets for this article.
                    citaj_cijenu(hr.obradex.util.Fun.myGetInt(rs,"sifart"));

                    cell = new Cell(new Phrase(  f_cijena3.format(w_nabcije), cour10) );
                    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                    datatable.addCell(cell);
                    

                    cell = new Cell(new Phrase(  f_cijena3.format(w_marza), cour10) );
                    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                    datatable.addCell(cell);
                    

        // When the row would cross the bottom margin, a new page is started and the column headers
        // are repeated before the row is added.
        if (!writer.fitsPage(datatable)) {
          document.newPage();
          Glava(args);
          // Resets the spacing so the first row on the new page is not pulled up into the repeated
          // header.
          datatable.setOffset(5f);
        }

                    
                    document.add(datatable);

// Totals are updated only after the row has been added, so they always match the printed rows.
sum_mp +=	    hr.obradex.util.Fun.myGetDouble(rs,"vrijednost");
sum_mar+=	    hr.obradex.util.Fun.myGetDouble(rs,"vri_mar");
sum_por+=	    hr.obradex.util.Fun.myGetDouble(rs,"porez");


sum1_mp +=	    hr.obradex.util.Fun.myGetDouble(rs,"vrijednost");
sum1_mar+=	    hr.obradex.util.Fun.myGetDouble(rs,"vri_mar");
sum1_por+=	    hr.obradex.util.Fun.myGetDouble(rs,"porez");

                    
                    w_ofset = -8f;
                    i = i + 1;

                }
                
                // Totals row in the same column layout: one blank cell, the label spanning three
                // columns, then net purchase value, margin and retail value under their headers.
                Table datatable = getTable();
                
                datatable.setOffset(10f);
                datatable.setBorderWidth(0.1f);
                // Only a top border is set, which draws a line between the last article row and
                // the totals.
                datatable.setBorder(Table.TOP );
  

                Cell cell = null;
                    cell = new Cell(new Phrase( "", cour10) );
                    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
                    datatable.addCell(cell);
                    cell = new Cell(new Phrase( "U K U P N O ", cour10) );
                    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
                    cell.setColspan(3);
                    datatable.addCell(cell);
                    // Net purchase total is derived the same way as each row; for sums 1000, 150
                    // and 200 it shows 650.000.
                    cell = new Cell(new Phrase(  f_cijena3.format(sum_mp-sum_mar-sum_por) , cour10) );
                    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                    datatable.addCell(cell);
                    cell = new Cell(new Phrase(  f_cijena3.format(sum_mar) , cour10) );
                    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                    datatable.addCell(cell);
                    cell = new Cell(new Phrase(  f_cijena3.format(sum_mp) , cour10) );
                    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                    datatable.addCell(cell);
                    double posto = 0;
                    try {
	                    posto =  ((sum_mar)/(sum_mp)*100.0);
	                    posto = Fun.round(posto,2);
                    }
                    catch(Exception spq){
                    	posto = 0;
                    }

                    document.add(datatable);
                    

                // Closes the report query; the connection stays open until main closes it.
                rs.close();
                stmt.close();

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }


    /**
     * One full-width column with bottom borders on the table and its cells, for use as a
     * horizontal separator line.
     */
    private Table getTableCrta()  throws BadElementException, DocumentException {
        Table datatable = new Table(1);
        datatable.setPadding(1         );
        datatable.setSpacing(0         );
        float[] headerwidths1 = { 100 };
        datatable.setWidths(headerwidths1);
        datatable.setWidth(100);
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorder(Table.BOTTOM);
        datatable.setDefaultCellBorder(Table.BOTTOM);
        datatable.setBorderWidth(0);
        datatable.setDefaultRowspan(1);
        return datatable;
    }



    /**
     * Ten columns with relative widths totalling 170, so the name column gets 40/170, about 23.5%
     * of the page width; getTableZaglavlje1 uses the same widths so headers and data line up.
     */
    private Table getTable()  throws BadElementException, DocumentException {

        Table datatable = new Table(10);
        datatable.setPadding(0         );
        datatable.setSpacing(1         );
        float[]   headerwidths1 = {  12      ,    20  ,  40           ,14      ,     14    ,    14      ,     14    ,     14    ,    14    ,     14    };
        datatable.setWidths(headerwidths1);
        datatable.setWidth(100);
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(0);
        datatable.setDefaultRowspan(1);
        return datatable;
    }


    /**
     * Single full-width column with no borders, used for the centred title lines; the configured
     * logo offset becomes the space above it.
     */
    private Table getTableNaslov()  throws BadElementException, DocumentException {
        Table datatable = new Table(1);
        datatable.setPadding(1         );
        datatable.setSpacing(0       );

        datatable.setOffset(F_logoOfset);

        float[] headerwidths1 = { 100 };
        datatable.setWidths(headerwidths1);
        datatable.setWidth(100);
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(0);
        datatable.setDefaultRowspan(1);
        return datatable;
    }

    /**
     * Same ten column widths as getTable, with top and bottom borders and cell spacing 2, so the
     * header row is framed by lines.
     */
    private Table getTableZaglavlje1()  throws BadElementException, DocumentException {
        Table datatable = new Table(10);
        datatable.setPadding(0         );
        datatable.setSpacing(2         );
      
      
      float[]   headerwidths1 = {  12      ,    20  ,  40           ,14      ,     14    ,    14      ,     14    ,     14    ,    14    ,     14    };
      datatable.setWidths(headerwidths1);  
        datatable.setWidth(100);
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0.1f);
        datatable.setBorder(    Table.TOP | Table.BOTTOM );
        datatable.setDefaultCellBorder( Table.TOP | Table.BOTTOM );
        datatable.setDefaultRowspan(1);
        return datatable;
    }


    /**
     * Writes the first-page heading: the title, a line summarising all filters, the supplier code
     * and name, and the column header row; errors are printed and the heading is left partial.
     */
    private void  PageHead(String[] args){

        try{

            BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);

            Font sitno = new Font(wtimes, 4.0f, Font.BOLD);
            Font courBi = new Font(wtimes,10, Font.NORMAL);
            Font courBiB = new Font(wtimes,10, Font.BOLD);
            Font fnaslov = new Font(wtimes,20, Font.BOLD);

            // Sets w_nazpart, which is printed a few lines below, so this lookup must come before
            // the supplier row is built.
            citaj_partnera();


            Table tablenaslov = getTableNaslov();
            Cell cellnaslov = new Cell(new Phrase( hr.obradex.util.Fun.Convert("Top lista  najprodavanijih artikala po dobavljaču s  maržom + "+"kalk")   , courBiB));
            cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
            tablenaslov.addCell(cellnaslov);
            // Overrides the logo offset set in getTableNaslov, placing the title 10 points higher.
            tablenaslov.setOffset(-10);
            document.add(tablenaslov);



        // Reads the dates again into local variables that hide the fields of the same names; only
        // the text of the heading uses them.
        w_trgod = Integer.parseInt(args[15]);
        w_trgdo = Integer.parseInt(args[16]);
    
        String ddd = args[13].trim();
        String dday = ddd.substring(0,2);
        String dmonth = ddd.substring(3,5);
        String dyear  = ddd.substring(6);

        String ddd_1 = args[14].trim();
        String dday_1 = ddd_1.substring(0,2);
        String dmonth_1 = ddd_1.substring(3,5);
        String dyear_1  = ddd_1.substring(6);


            // For stores 1 to 5 the text begins "Od trgovine 1 do 5", and the dates are printed
            // back in dd.mm.yyyy. form with a trailing dot.
            String glafa = hr.obradex.util.Fun.Convert("Od trgovine "+ args[15].trim()+" do " +args[16].trim())+"  ,  " +hr.obradex.util.Fun.Convert("Od artikla "+args[7].trim() +" do  "+args[8].trim())+"  ," +
            				"\n  "+
            				hr.obradex.util.Fun.Convert("Od poreza "+args[9].trim() +" do  "+args[10].trim())+"  ,  "
            + hr.obradex.util.Fun.Convert("Od robne grupe "+args[11].trim() +" do  "+args[12].trim())+ 
            hr.obradex.util.Fun.Convert("Od datuma  "+dday + "." + dmonth +"."+dyear+"."+" do  "+dday_1 + "." + dmonth_1 +"."+dyear_1+".")
            ;




            tablenaslov = getTableNaslov();
            cellnaslov = new Cell(new Phrase(hr.obradex.util.Fun.Convert(glafa), courBi));
            cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
            tablenaslov.addCell(cellnaslov);
            tablenaslov.setOffset(-10);
            document.add(tablenaslov);


        // Supplier row on the ten-column grid: the code in the first column, the name across the
        // next three, the remaining columns filled empty by auto-fill.
        Table zagtable1 = getTable();

        Cell cellz = new Cell(new Phrase(" ", courBiB) );

        cellz = new Cell(new Phrase(""+w_sifpart, courBiB) );
        cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
        zagtable1.addCell(cellz);
        cellz = new Cell(new Phrase( w_nazpart.trim(), courBiB) );
        cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
        cellz.setColspan(3);
        zagtable1.addCell(cellz);

        zagtable1.setOffset(0f);
            document.add(zagtable1);

        zagtable1 = getTableZaglavlje1();

        zagtable1 = getTableZaglavlje1();
        
        cellz = new Cell(new Phrase(" ", courBiB) );

        // The ten header cells follow the order in which Report0 adds the data cells; changing one
        // requires changing the other and Glava as well.
        cellz = new Cell(new Phrase( hr.obradex.util.Fun.Convert("Šifra\n artikla"), courBiB) );
        cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
        zagtable1.addCell(cellz);

        cellz = new Cell(new Phrase( hr.obradex.util.Fun.Convert("Barcod"), courBiB ) );
        cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
        zagtable1.addCell(cellz);

        cellz = new Cell(new Phrase( hr.obradex.util.Fun.Convert("Naziv"), courBiB) );

        cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
        zagtable1.addCell(cellz);
        cellz = new Cell(new Phrase( hr.obradex.util.Fun.Convert("Količina"), courBiB) );
        cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        zagtable1.addCell(cellz);
          cellz = new Cell(new Phrase( hr.obradex.util.Fun.Convert("Neto\n nabavna"), courBiB) );
          cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
          zagtable1.addCell(cellz);

          cellz = new Cell(new Phrase( hr.obradex.util.Fun.Convert("Marža\n + rabat"), courBiB) );
          cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
          zagtable1.addCell(cellz);

          cellz = new Cell(new Phrase( hr.obradex.util.Fun.Convert("Mpvrije "), courBiB) );
          cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
          zagtable1.addCell(cellz);


          cellz = new Cell(new Phrase( hr.obradex.util.Fun.Convert("Marža\n(+rabat)%"), courBiB) );
          cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
          zagtable1.addCell(cellz);

          cellz = new Cell(new Phrase( hr.obradex.util.Fun.Convert("Nabavna\nCijena"), courBiB) );
          cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
          zagtable1.addCell(cellz);


          cellz = new Cell(new Phrase( hr.obradex.util.Fun.Convert("Marža\nKALK"), courBiB) );
          cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
          zagtable1.addCell(cellz);





        // Zero offset keeps the header directly under the supplier row.
        zagtable1.setOffset(0f);
         document.add(zagtable1);


    } catch (Exception e){
      e.printStackTrace();
    }
  
    }


  // repeats the column headers on a new page
  private void  Glava(String[] args){

        try{

            // Rebuilds the font on every page break; only the bold 10-point font is used for the
            // header cells.
            BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);

            Font sitno = new Font(wtimes, 4.0f, Font.BOLD);
            Font courBi = new Font(wtimes,10, Font.NORMAL);
            Font courBiB = new Font(wtimes,10, Font.BOLD);
            Font fnaslov = new Font(wtimes,20, Font.BOLD);


        Table zagtable1 = getTable();

        Cell cellz = new Cell(new Phrase(" ", courBiB) );

        // Builds only the column header row, without the title, filter summary or supplier line
        // that PageHead adds on the first page.
        zagtable1 = getTableZaglavlje1();

        zagtable1 = getTableZaglavlje1();
        
        cellz = new Cell(new Phrase(" ", courBiB) );

        cellz = new Cell(new Phrase( hr.obradex.util.Fun.Convert("Šifra\n artikla"), courBiB) );
        cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
        zagtable1.addCell(cellz);

        cellz = new Cell(new Phrase( hr.obradex.util.Fun.Convert("Barcod"), courBiB ) );
        cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
        zagtable1.addCell(cellz);

        cellz = new Cell(new Phrase( hr.obradex.util.Fun.Convert("Naziv"), courBiB) );

        cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
        zagtable1.addCell(cellz);
        cellz = new Cell(new Phrase( hr.obradex.util.Fun.Convert("Količina"), courBiB) );
        cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        zagtable1.addCell(cellz);
          cellz = new Cell(new Phrase( hr.obradex.util.Fun.Convert("Neto\n nabavna"), courBiB) );
          cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
          zagtable1.addCell(cellz);

          cellz = new Cell(new Phrase( hr.obradex.util.Fun.Convert("Marža\n + rabat"), courBiB) );
          cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
          zagtable1.addCell(cellz);

          cellz = new Cell(new Phrase( hr.obradex.util.Fun.Convert("Mpvrije "), courBiB) );
          cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
          zagtable1.addCell(cellz);


          cellz = new Cell(new Phrase( hr.obradex.util.Fun.Convert("Marža\n(+rabat)%"), courBiB) );
          cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
          zagtable1.addCell(cellz);

          cellz = new Cell(new Phrase( hr.obradex.util.Fun.Convert("Nabavna\nCijena"), courBiB) );
          cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
          zagtable1.addCell(cellz);

          cellz = new Cell(new Phrase( hr.obradex.util.Fun.Convert("Marža\nKALK"), courBiB) );
          cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
          zagtable1.addCell(cellz);





        // Placed with no extra spacing directly below the top margin of the new page.
        zagtable1.setOffset(0f);
         document.add(zagtable1);


    } catch (Exception e){
      e.printStackTrace();
    }
  
    }



    /**
     * Draws a small signature and "Strana N / total" at the bottom of every page; the total is
     * written into a shared template that is filled once the document closes.
     */
    private class MyPageEvents extends PdfPageEventHelper {
        PdfContentByte cb;
        // We will put the final number of pages in a template
        PdfTemplate template;

        // this is the BaseFont we are going to use for the footer
        BaseFont bf = null;


        /**
         * Runs once when the document opens; if the font or the template cannot be created the
         * exception is dropped and cb, template or bf stay null for onEndPage.
         */
        public void onOpenDocument(PdfWriter writer, Document document) {
            try {
                bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252, false);
                cb = writer.getDirectContent();
                // A 50 by 50 point template is enough room for the page count drawn in it later.
                template = cb.createTemplate(50, 50);
            } catch (DocumentException de) {
            } catch (IOException ioe) {
            }
        }

        /**
         * Writes the page text with the direct content of the current page, then places the
         * still-empty template after it, so every page shows the same final count.
         */
        public void onEndPage(PdfWriter writer, Document document) {
            cb.beginText();
            String potpis = "Northwind Soft";

            // 4-point signature centred at x 24, y 14, near the bottom left corner.
            cb.setFontAndSize(bf, 4);
            cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24, 14, 0);



            int pageN = writer.getPageNumber();
            String text = "Strana   " + pageN + "  /  ";
            cb.setFontAndSize(bf, 8);

            // Right-aligned so the text ends at x 534, exactly where the template is placed, which
            // puts the total right after the slash.
            cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 534, 18, 0);

            cb.endText();
            cb.addTemplate(template, 534, 18);
        }

        /**
         * By the time the document closes, the writer's page number is one past the last page, so
         * subtracting 1 gives the page total, for example 3 for a three-page report.
         */
        public void onCloseDocument(PdfWriter writer, Document document) {
            template.beginText();
            template.setFontAndSize(bf, 8);
            template.showText(String.valueOf(writer.getPageNumber() - 1));
            template.endText();
        }
    }

 /**
  * Sets w_nazpart to the name of supplier w_sifpart, to "Nije našao partnera" when no row matches,
  * or to "Nema partnera" when the column cannot be read; a failed query leaves the earlier value.
  * It always returns true.
  */
 private boolean  citaj_partnera() {


        try {
            String sql = "select poduzece,        nazpart1    from tpartner " +
            " where poduzece = ? " +
            " and   sifpart =  ? " +
            " order by sifpart";

            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, w_poduzece.trim());
            stmt_read.setInt(2, w_sifpart);
            ResultSet rs = stmt_read.executeQuery();
            // Only the first matching row is used.
            if (rs.next()) {
                try {
                    w_nazpart = rs.getString("nazpart1");
                } catch (Exception sqle) {
                    w_nazpart = "Nema partnera";
                }

            } else {
                w_nazpart ="Nije našao partnera";
            }

            rs.close();
            stmt_read.close();


        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        return (true);

    }

    /**
     * Sets w_naztrg to the name of the partner linked to store w_trgovina, using the first row in
     * company and store order; it always returns true.
     */
    private boolean  citaj_trgovinu() {


        try {
            String sql = "select t1.poduzece, " +
            "       t1.siftrg  , " +
            "       t1.sifpart , " +
            "       t2.nazpart1 "  +

            "   from ttrgovin t1 ,tpartner t2" +
            " where t1.poduzece = ? " +
            " and   t1.siftrg   = ? " +
            " and   t1.poduzece = t2.poduzece" +
            " and   t1.sifpart = t2.sifpart "+
            " order by 1,2";

            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, w_poduzece.trim());
            stmt_read.setString(2, w_trgovina.trim());
            ResultSet rs = stmt_read.executeQuery();
            if (rs.next()) {

                try {
                    // Names shorter than 35 characters make substring throw, so the catch keeps
                    // the whole name; for example a 13-character name is used as is, and a
                    // 50-character one is cut to 35.
                    w_naztrg = rs.getString(4).substring(0,35) ;
                } catch (Exception sqle) {
                    w_naztrg = rs.getString(4);
                }


            } else {
                // No matching store row gives this fixed text instead of a name.
                w_naztrg = "Trgovina misteriozno nestala!"   ;
            }

            rs.close();
            stmt_read.close();


        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        return (true);

    }

    /**
     * Returns the barcodes of one article for company w_poduzece, or an empty string when there
     * are none or the query fails.
     */
    private String GetBarcode(int w_sifart){

        String barcode = "";
        try {
            String sql = "select barcode from tbarcod " +
            "where      poduzece  = ? " +
            " and sifart    = ? " ;

            // Prepared on every call, so one barcode query runs per printed article row.
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, w_poduzece);
            stmt_read.setInt(2, w_sifart);
            ResultSet rs = stmt_read.executeQuery();
            boolean prvi_prolaz = true;

            // all barcodes of the article, one per line
            while (rs.next()) {
                if (prvi_prolaz) {

                    // For barcodes "A" and "B" the result is "A\nB", which the report cell shows
                    // as two lines.
                    barcode += hr.obradex.util.Fun.myGetString(rs,"barcode").trim();
                    prvi_prolaz = false;

                 }
                 else
                 {

                    barcode += "\n" + hr.obradex.util.Fun.myGetString(rs,"barcode").trim();
                    


                 }
            }

            rs.close();
            stmt_read.close();
            return barcode;

        } catch(Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        return barcode;
    }

    // purchase price and margin from the receipt the current price comes from
private boolean   citaj_cijenu(int sifart ) {


     // Resetting first means that an article with no matching receipt, or a failed query, shows 0
     // instead of the previous article's values.
     w_nabcije     = 0    ;
    w_marza      = 0   ;




        try {


            // Finds the current price row of the article in one store and joins it to the receipt
            // line with the same receipt number, receipt sequence and receipt date, taking the
            // purchase value and retail margin from that receipt.
            String  sql =
            "select        t1.sifart             ,"+
            "        t1.cijena2              ,"+
            "        t1.cijena1              ,"+
            "        t1.datpri               ,"+
            "        t2.nazart               ,"+
            "        t3.jnabvrije as nabcije ,"+

            "       t3.mpmarza                 "+

            " from tcijene t1, tartikli t2, tprista_mp t3 "+
            " where t1.poduzece = ? "+
            " and  t1.siftrg   = ? "+
            " and  t1.sifart   = ? "+
            " and t1.poduzece = t2.poduzece "+
            " and t1.sifart = t2.sifart "+
            " and t1.poduzece = t3.poduzece "+
            " and t1.siftrg   = t3.siftrg   "+
            " and t1.sifart   = t3.sifart   "+
            " and t1.bropri   = t3.bropri   "+
            " and t1.brstapri = t3.brstapri "+
            " and t1.datpri   = t3.datpri   "
             ;
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, w_poduzece.trim());
            // The price is looked up only in store w_trgovina (args[3]), not across the w_trgod to
            // w_trgdo range used for the sales totals.
            stmt_read.setString(2, w_trgovina.trim());
            stmt_read.setInt(3, sifart);
            ResultSet rs = stmt_read.executeQuery();
            // When several price rows match, only the first is used, and the order is not
            // specified.
            if(rs.next()) {
                // The purchase value is passed through Fun.round with 2 places, while the margin
                // is stored exactly as read.
                w_nabcije     = Fun.round(hr.obradex.util.Fun.myGetDouble(rs,"nabcije"),2)    ;
                w_marza      =     hr.obradex.util.Fun.myGetDouble(rs,"mpmarza")   ;
            }

            rs.close();
            stmt_read.close();

        }catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
  
        // Always returns true; callers read w_nabcije and w_marza rather than this result.
        return (true);

    }

}
