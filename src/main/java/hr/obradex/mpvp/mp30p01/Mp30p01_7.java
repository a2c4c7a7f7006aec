/*
 * Builds a PDF inventory list of counted items with their margin for one store and one inventory
 * date, using iText (com.lowagie) tables. main reads the positional arguments and the IniXml
 * settings, creates a uniquely named PDF in pdfDirectory, opens the static document and writer
 * with a footer page-event helper, and then calls Report0. Report0 connects to the database, loads
 * the tax list through getPorezi, and prints one row per item ordered by page and row number, with
 * page subtotals, grand totals, a per-tax recap and the commission signature block from
 * pisi_komisiju. PageHead repeats the title and column header at the start and after every forced
 * page break. Running sums, tax rates, the connection and loop counters are shared instance
 * fields, so the methods must run in this order within one main call.
 */
package hr.obradex.mpvp.mp30p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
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
import hr.obradex.util.Iznosi_old;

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

/**
 * Inventurna lista artikala s marzom (PDF), s rekapitulacijom po porezima
 * i potpisima inventurne komisije.
 */

public class Mp30p01_7 {

  /**
   * Static and assigned only in main, so every table helper and Report0 depend on main having
   * opened the document first; a second concurrent run in the same JVM would share them.
   */
  static Document document = null;
  static PdfWriter writer;

  public String   databaseDirectory = "";
  public String   sNameOfPdf        = "";
  public String   acrobatpath       = "";
  public String   pdfDirectory      = "";

  public String   dbDriver          = "";
  public String   dbUrl             = "";
  public String   dbUser            = "";
  public String   dbPassword        = "";
  public String   logoFile          = "";
  public String   logoX             = "";
  public String   logoY             = "";
  public String   logoposX          = "";
  public String   logoposY          = "";
  public String   logoOfset         = "";

  public String   fontpath          = "";
  public String   potpisfontpath    = "";
  /**
   * Parsed from the logoOfset setting before the try in main, so a missing setting (default "N/A")
   * throws NumberFormatException and no PDF is produced; it becomes the default vertical offset of
   * every getTableNaslov table.
   */
  public float F_logoOfset;
  
  public Connection con;

  /**
   * Used as the prefix for File.createTempFile, which appends a generated part so repeated runs do
   * not overwrite each other's PDFs.
   */
  public String naziv_cjenika = "Invt_list_03_"; //prefiks imena pdf-a
  public String w_poduzece = "0";
  public String w_nivo     = "0";
  public String w_skladiste= "0";
  public String w_trgovina = "0";
  public String w_godina   = "0";
  public String w_status   = "0";
  public String w_operater = "0";
  public int    w_artod    = 0; //od sifre artikla
  public int    w_artdo    = 0; //do sifre artikla
  public int    w_strod    = 0; //od broja stranice
  public int    w_strdo    = 0; //do broja stranice
  /**
   * Only the value 1 forces a fresh PDF page whenever the item's page number changes; any other
   * value keeps printing on the same PDF page after the subtotal line.
   */
  public int     w_novastr = 0; //1 -> nova stranica pri promjeni strane
  /**
   * Holds the page number of the previous row; comparing it with w_strana is what triggers the
   * page subtotal block in Report0.
   */
  public int    w_stranas  = 0; //prethodna strana
  public int    w_strana   = 0; //strana stavke


  public int   w_redbr    =0; //rb stavke
  public int   w_sifart   =0; //sifra artikla
  public int   w_sifpor   =0; //sifra poreza
  public double w_kolinv  =0.0D; //inventurna kolicina
  public double w_cijena  =0.0D; //maloprodajna cijena
  public double w_vriinv  =0.0D; //inventurna vrijednost
  public String w_nazart  =""; //naziv artikla
  public String w_jmjere  =""; //jedinica mjere
  public double w_marza   =0.0D; //marza za inventurnu kolicinu
  public String w_nazmje  ="";
  public String w_naztrg  ="";
  public String w_naziv_kase ="";

  public Double w_porez = new Double(0.0D); //porez

  public double k_porez = 0.0D;
  public String w_barcode ="";

  public int w_sifart_old = 0;

  //sume vrijednosti i marze po stranici i ukupno
  public double w_sumas = 0.0D;
  /**
   * wt_ sums run over the whole report, while w_sumas and w_sumam are reset to zero after each
   * page subtotal is printed.
   */
  public double wt_sumas = 0.0D;

  public double w_sumam = 0.0D;
  public double wt_sumam = 0.0D;

  //obracun poreza po stavci i ukupno
  public double k1_mpvrijebez = 0.0D;
  public double k1_porvrije   = 0.0D;
  public double k1_mpvrije    = 0.0D;
  /**
   * k1_ fields hold the values of the current row only; the matching k2_ fields below accumulate
   * them over all rows for the final totals.
   */
  public double k1_pet        = 0.0D;
	
  public double k2_mpvrijebez = 0.0D;
  public double k2_porvrije   = 0.0D;
  public double k2_mpvrije    = 0.0D;
  public double k2_pet        = 0.0D;


  //preracunata stopa poreza
  public double w_pstp = 0.0D;

  //ispis poreza
  public int wbrojac = 0;
  /**
   * i is a field, not a local, and both porezi loops in Report0 reuse it; getPorezi declares its
   * own local i, so the two do not interfere.
   */
  public int ppppp  = 0;
  public int i    = 0;
	public double pom_calc = 0.0D;

  //stope i oznake poreza iz tporstop
  public double tporstop_stopa1;
  /**
   * Only tporstop_stopa1 enters the tax calculation; the other rates and labels are read from the
   * same row but not used further here.
   */
  public String tporstop_oznaka1;
  public double tporstop_stopa2;
  public String tporstop_oznaka2;
  public double tporstop_stopa3;
  public String tporstop_oznaka3;
  public double tporstop_stopa4;
  public String tporstop_oznaka4;

  public Mp30p01_7() {
  }

  /**
   * Expects at least 13 arguments: 0–6 as text codes, 7–11 as integers, and 12 as the inventory
   * date in the form dd.mm.yyyy, which Report0 and PageHead read directly from args.
   */
  public void main(String[] args) {

    w_poduzece   = args[0];  //Poduzece
    w_nivo       = args[1];  //Nivo cijena
    w_skladiste  = args[2];  //Skladiste
    w_trgovina   = args[3];  //Trgovina
    w_godina     = args[4];  //Godina
    w_status     = args[5];  //Status
    w_operater   = args[6];  //Operater
    w_artod      = Integer.parseInt(args[7]);  //Sa artiklom sifra
    w_artdo      = Integer.parseInt(args[8]);  //Do  artikla sifra
    w_strod      = Integer.parseInt(args[9]);  //Sa strane broj
    w_strdo      = Integer.parseInt(args[10]); //Do  strane broj
    w_novastr    = Integer.parseInt(args[11]); //Nova stranica

    //Ucitavanje postavki
    try {
      // A failure to load settings is only printed; every lookup below then falls back to the
      // literal default "N/A".
      IniXml.IniXml();
    }
    catch(Exception ep) {
      ep.printStackTrace();
    }

    //Definicija direktorija u kojem se trazi baza
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");

    //Definicija direktorija u kojem se spremaju pdf-ovi
    pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
    //Definicija puta do acrobata
    acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

    //Parametri za spajanje na bazu podataka
    dbDriver   = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl      = IniXml.opcije.get("dbUrl", "N/A");
    dbUser     = IniXml.opcije.get("dbUser", "N/A");
    dbPassword = IniXml.opcije.get("dbPassword", "N/A");

    //Ime pdfa
    sNameOfPdf = pdfDirectory+naziv_cjenika+"-"+args[7].trim()+".pdf";

    // The PDF name built just above is replaced by the temp file's canonical path when
    // createTempFile succeeds; if it fails, the prefix-plus-article-code name is kept.
    File pdffile3= new File(pdfDirectory);

    File pdffile1 = new File(naziv_cjenika);
    try {

        pdffile1 = File.createTempFile(naziv_cjenika,".pdf",pdffile3);
        sNameOfPdf = pdffile1.getCanonicalPath();

    }
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    //Puni parametre za ispis loga na stranici
    logoFile = IniXml.opcije.get("logoFile", "N/A");
    logoX    = IniXml.opcije.get("logoX", "N/A");
    logoY    = IniXml.opcije.get("logoY", "N/A");
    logoposX = IniXml.opcije.get("logoposX", "N/A");
    logoposY = IniXml.opcije.get("logoposY", "N/A");
    logoOfset= IniXml.opcije.get("logoOfset", "N/A");

    fontpath = IniXml.opcije.get("fontpath", "N/A");
	potpisfontpath = IniXml.opcije.get("potpisfontpath", "N/A");
    
    F_logoOfset = Float.parseFloat(logoOfset);
    try {

      // A4 page with 26-point left and right margins and 25-point top and bottom margins.
      document = new Document(PageSize.A4, 26,26,25,25);

      writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

      // The page events must be registered before document.open(), because onOpenDocument creates
      // the font and template that onEndPage and onCloseDocument use.
      MyPageEvents events = new MyPageEvents();
      writer.setPageEvent(events);

      document.addAuthor("Primjer Soft d.o.o.");
      document.addCreator("Mp/Vp.java ver. 1.04");
      document.addSubject(Fun.Convert("Inv. lista artik."));
      document.open();

      // Report0 wraps any failure in a RuntimeException; it lands in the catch below, which closes
      // the connection and skips Fun.run.
      Report0(args);
      document.close();

      try {
        con.close();
      }
      catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }

      // The finished file path is passed on to Fun.run as a one-element array.
      String ppp[] = { sNameOfPdf};

      Fun.run(ppp);
    }
    catch(Exception e) {
      if (con != null) try { con.close(); } catch (Exception e1) { e1.printStackTrace(); }
      e.printStackTrace();
    }
  }


  private void Report0(String[] args) {

    try {

      // Lets the first row seed w_stranas with its own page number, so no empty page subtotal is
      // printed before the first item.
      boolean boProlaz = true;

      //citaj parametre
      w_poduzece   = args[0];  //Poduzece
      w_nivo       = args[1];  //Nivo cijena
      w_skladiste  = args[2];  //Skladiste
      w_trgovina   = args[3];  //Trgovina
      w_godina     = args[4];  //Godina
      w_status     = args[5];  //Status
      w_operater   = args[6];  //Operater
      w_artod      = Integer.parseInt(args[7]);  //Sa artiklom sifra
      w_artdo      = Integer.parseInt(args[8]);  //Do  artikla sifra
      w_strod      = Integer.parseInt(args[9]);  //Sa strane broj
      w_strdo      = Integer.parseInt(args[10]); //Do  strane broj
      w_novastr    = Integer.parseInt(args[11]); //Nova stranica
     


      // Only fixed positions are used: characters 0–1 are the day, 3–4 the month and 6 onward the
      // year, so the separators may be any character but the day and month must have two digits.
      String ddd    = args[12].trim();
      String dday   = ddd.substring(0,2);
      String dmonth = ddd.substring(3,5);
      String dyear  = ddd.substring(6);

      // A connection failure is only printed; con stays null, the prepareStatement call below
      // throws, and the outer catch rethrows it.
      try {
        String databaseDriverName = this.dbDriver;
        Class.forName(databaseDriverName).newInstance();
        con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
      }
      catch(Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }

      //Definicija fonta
      BaseFont wtimes       = BaseFont.createFont(fontpath,"Cp1250", true);
      Font cour8         = new Font(wtimes,  8, Font.NORMAL);
      Font cour4u        = new Font(wtimes,  4, Font.BOLD);
      Font cour10        = new Font(wtimes, 10, Font.NORMAL);
      Font cour10b       = new Font(wtimes, 12, Font.BOLD);

      Paragraph newLine = new Paragraph("\n",cour4u);
      newLine = new Paragraph("\n",cour4u);


       //citaj poreze

      Object [][] porezi;
      // Must run before the item loop: it sets wbrojac, which bounds both loops over porezi.
      porezi = getPorezi();

      // Price and receipt-line tables are left-joined so items without a receipt still print, with
      // a margin of zero; tartikli is an inner join through the WHERE clause. The ordering by page
      // and row number is required by the page-break logic in the loop.
      String sql = "select " +
      				" t1.strana    ," +
                    " t1.redbr            ," +
                    " t1.sifart           ," +
                    " t1.sifpor           ," +
                    " t1.kolinv           ," +
                    " t1.cijena           ," +
                    " t1.vriinv           ," +
                    " t2.nazart           ," +
                    " t2.jmjere           ," +
                    " t2.pet              ," +
                    " t3.bropri     ," +
                    " t3.brstapri   ," +
                    " t3.datpri     ," +
                    " t4.jmpmarza        " +
              " from  tinv_mp t1" +
              "    left join tcijene t3 " +
              " on             t3.poduzece  = t1.poduzece" +
              "       and  t3.siftrg    = t1.siftrg " +
              "       and  t3.sifart    = t1.sifart   " +
              "    left join tprista_mp t4 " +
              " on             t4.poduzece  = t3.poduzece" +
              "       and  t4.siftrg    = t3.siftrg" +
              "       and  t4.bropri    = t3.bropri   " +
              "       and  t4.brstapri  = t3.brstapri " +
              "       and  t4.datpri    = t3.datpri    " +
              ", tartikli t2 " +
              " where t1.poduzece = ?"+
		      " and  t2.poduzece  = ?"+
              " and  t1.siftrg   = ?" +
              " and  t1.godina = ?" +
              " and  t1.sifart  between ? and ?" +
              " and  t1.strana  between ? and ?" +
              " and  t1.datinv  = ?"+
              " and  t1.sifart = t2.sifart"+
              " order by  t1.strana, t1.redbr";


      Fun.MyDebug(sql);

      // Parameters bind in placeholder order: company twice, store, year, article range, page
      // range, then the inventory date.
      PreparedStatement stmt = this.con.prepareStatement(sql);
      stmt.setString(1, w_poduzece.trim());
      stmt.setString(2, w_poduzece.trim());
      stmt.setString(3, w_trgovina.trim());
      stmt.setString(4, w_godina.trim());
      stmt.setInt(5, w_artod);
      stmt.setInt(6, w_artdo);
      stmt.setInt(7, w_strod);
      stmt.setInt(8, w_strdo);
      // Date.valueOf needs yyyy-mm-dd, so the parts split from args[12] are reassembled in that
      // order.
      stmt.setDate(9, Date.valueOf(dyear+"-"+dmonth+"-"+dday));
      ResultSet rs = stmt.executeQuery();

      PageHead(args); //Vodjenje glave dokumenta

      // Two decimals with thousands grouping, using the default locale's symbols; 1234.5 prints
      // with the value 1234.50 grouped.
      DecimalFormat f_cijena = new DecimalFormat("###,##0.00");

      while (rs.next()) {
        
        if (boProlaz) {
          boProlaz  = false;
          w_stranas = rs.getInt("strana");
        }
        

        // The helpers turn SQL NULL or a read error into 0 or an empty string, so a row with
        // missing values still prints.
        w_strana  = myGetInt(rs, "strana");
        w_redbr   = myGetInt(rs, "redbr");
        w_sifart  = myGetInt(rs, "sifart");
        w_sifpor  = myGetInt(rs, "sifpor");
        w_kolinv  = myGetDouble(rs, "kolinv");
        w_cijena  = myGetDouble(rs, "cijena");
        w_vriinv  = myGetDouble(rs, "vriinv");
        w_nazart  = myGetString(rs, "nazart");
        w_jmjere  = myGetString(rs, "jmjere");

			//datum primke iz oblika GGGG-MM-DD u DD-MM-GGGG
			String d_dat  = "";
			try
			{			
			// Receipt date yyyy-MM-dd is cut into dd-MM-yyyy by position; any failure here, such
			// as a missing receipt from the left join, is swallowed and leaves d_dat empty.
			String ddd1    = Fun.myGetString(rs,"datpri");
			String dday1   = ddd1.substring(8);
			String dmonth1 = ddd1.substring(5,7);
			String dyear1  = ddd1.substring(0,4); 
       
			String novi_datum = dday1+"-"+dmonth1+"-"+dyear1;
			d_dat  = novi_datum ;
			}
			catch(Exception ee)
			{
				
			}
       
        // The unit margin, receipt date and year go through Iznosi_old before being multiplied by
        // the counted quantity; with a unit margin of 1.25 and quantity 4 the item margin is 5.00.
        double x_euro = Iznosi_old.Iznosi_old(myGetDouble(rs, "jmpmarza"),Fun.myTo_Date(d_dat) ,Integer.parseInt(w_godina)); //Marza po jedinici
        w_marza = x_euro*w_kolinv; //Marza za inventurnu kolicinu
        
        if (w_sifart==82504)
        	Fun.MyDebug("debugiram"); 
		// Rounding to two decimals before summing keeps the page and grand totals equal to the sum
		// of the printed margin values.
		w_marza  = Fun.round(w_marza,2);

        // A change of page number prints the previous page's subtotal before the current row; with
        // pages 1, 1, 2 the third row first prints the totals of the two page-1 rows, resets the
        // sums and sets w_stranas to 2.
        if (w_stranas != w_strana) {

          Table  zagtable2   = getTableZaglavlje2();
          Cell   cellz2      = null;

          cellz2 = new Cell(new Phrase(" ", cour10b));
          cellz2 = new Cell(new Phrase(Fun.Convert("UKUPNO STRANICA "), cour10b));               //COL. 1
          cellz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
          zagtable2.addCell(cellz2);
          cellz2 = new Cell(new Phrase(f_cijena.format(w_sumas) , cour10b));          //COL. 2
          cellz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
          zagtable2.addCell(cellz2);
          cellz2 = new Cell(new Phrase(f_cijena.format(w_sumam) , cour10b));          //COL. 3
          cellz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
          zagtable2.addCell(cellz2);

          zagtable2.setOffset(-10.0f);
          // If the subtotal no longer fits, a new page is started and PageHead repeats the title
          // and column header before it.
          if (!writer.fitsPage(zagtable2)) {// check if the table still fits the page.
             document.newPage();    // if not, create a page.
             PageHead(args);
          }
          document.add(zagtable2);
          document.add(newLine);
          document.add(newLine);
          Table  crta   = getTableCrta();
          Cell   cellz = new Cell(new Phrase("",cour8));
          crta.addCell(cellz);
          // The negative offset pulls the empty bordered cell up so its bottom border acts as a
          // separator line under the subtotal.
          crta.setOffset(-30.0f);
          document.add(crta);

          w_sumas = 0.0D;
          w_sumam = 0.0D;

          w_stranas=w_strana;

          // Only after the subtotal is printed and the sums reset does the optional page break
          // happen, so each printed page starts on a fresh PDF page.
          if( w_novastr==1 ){ //Nova stranica
            document.newPage();
			PageHead(args);
          }

        }

        // Ten cells in the same order as the header columns built in PageHead: page, row number,
        // code, name, tax code, unit, quantity, price, value and margin.
        Table  datatable   = getTable();
        datatable.setOffset(-15.0f);
        Cell   cell = null;


        cell = new Cell(new Phrase(String.valueOf(w_strana), cour10));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);
        cell = new Cell(new Phrase(String.valueOf(w_redbr), cour10));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);
        cell = new Cell(new Phrase(String.valueOf(w_sifart), cour10));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);
        cell = new Cell(new Phrase(Fun.Convert(w_nazart.trim()), cour10));
        cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
        datatable.addCell(cell);
        cell = new Cell(new Phrase(String.valueOf(w_sifpor), cour10));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);
        cell = new Cell(new Phrase(Fun.Convert(w_jmjere.trim()), cour10));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);
        cell = new Cell(new Phrase( f_cijena.format(w_kolinv) , cour10));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);

        //cijene s vise od dvije decimale ispisuju se na cetiri decimale
        String pomS = new StringBuilder(String.valueOf(w_cijena)).toString();

        int    pozicija = pomS.indexOf(".");
        String ostatak  = pomS.substring(pozicija+1);

        if( ostatak.length()>2 ){
          DecimalFormat f_cijena4 = new DecimalFormat("###,##0.0000");
          cell = new Cell(new Phrase( f_cijena4.format(w_cijena) , cour10));
        }
        else{
          cell = new Cell(new Phrase( f_cijena.format(w_cijena) , cour10));
        }

        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);
        cell = new Cell(new Phrase( f_cijena.format(w_vriinv) , cour10));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);
        cell = new Cell(new Phrase( f_cijena.format(Fun.round(w_marza,2)) , cour10));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);

        // The whole row moves to a new page with a repeated header if it does not fit on the
        // current one.
        if (!writer.fitsPage(datatable)) {// check if the table still fits the page.
           document.newPage();            // if not, create a page.
           PageHead(args); //Vodjenje glave dokumenta
        }
        
		document.add(datatable);

        // Sums are updated only after the row is added, so a row printed after a page break still
        // counts toward the page it belongs to by number.
        w_sumas += w_vriinv;
        wt_sumas += w_vriinv;

        w_sumam += w_marza;
        wt_sumam += w_marza;

        //citaj stope poreza iz baze

        try {

          // The rate is looked up again for every item row; columns are read by position 6 to 13,
          // so the query depends on the column order of tporstop.
          String sql1 = "select * " +
                        " from tporstop " +
                        " where poduzece = ?" +
                        " and sifpor = ?" +
                        " and status =  0 "
                        ;

          PreparedStatement stmt_read = this.con.prepareStatement(sql1);
          stmt_read.setString(1, w_poduzece.trim());
          stmt_read.setInt(2, w_sifpor);
          ResultSet rs1 = stmt_read.executeQuery();

          // With no active row (status 0), the rate used below is zero; the other stopa/oznaka
          // fields keep values from an earlier row.
          tporstop_stopa1 = 0.;
          if (rs1.next()) {
            // myGetStringD turns NULL into "0" so parseDouble gets a number; non-numeric text
            // throws and is caught below.
            tporstop_stopa1   = Double.parseDouble( myGetStringD(rs1, 6).trim());//double
            tporstop_oznaka1  = myGetString(rs1, 7).trim();//String
            tporstop_stopa2   = Double.parseDouble( myGetStringD(rs1, 8).trim());//double
            tporstop_oznaka2  = myGetString(rs1, 9).trim();//String
            tporstop_stopa3   = Double.parseDouble( myGetStringD(rs1,10).trim());//double
            tporstop_oznaka3  = myGetString(rs1, 11).trim();//String
            tporstop_stopa4   = Double.parseDouble( myGetStringD(rs1,12).trim());//double
            tporstop_oznaka4  = myGetString(rs1, 13).trim();//String
          }

          stmt_read.close();
        }
        catch (Exception sqle) {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
        }

        // Counted quantity times the article's pet value; with quantity 4 and 0.07 this is 0.28,
        // and the total is printed as "Povratna naknada".
        k1_pet      = w_kolinv * Fun.myGetDouble(rs,"pet");

        // Rate converted from "on top of the net amount" to "share of the gross amount": stopa 25
        // gives 100*25/125 = 20, so 20% of a gross value is the tax. It uses the rate read for
        // this row's sifpor, zero if the tporstop lookup found nothing, or the last rate read if it
        // failed.
        w_pstp = 100.0D * tporstop_stopa1 / (100.0D+tporstop_stopa1);

        // The fee is taken out before splitting tax: with w_vriinv 125.28, k1_pet 0.28 and a rate
        // of 25 (w_pstp 20), tax is 125.00 × 20 / 100 = 25.00 and the base is 100.00.
        k1_porvrije = (w_vriinv - k1_pet) * w_pstp/100.0D;
        k1_mpvrijebez = w_vriinv - k1_pet - k1_porvrije;

        // These totals include every row, also rows whose tax code has no entry in porezi, so the
        // final line can differ from the sum of the per-tax rows.
        k2_porvrije     += k1_porvrije;
        k2_mpvrijebez += k1_mpvrijebez;
        k2_mpvrije      += w_vriinv;
        k2_pet          += k1_pet;

        // i razrada po porezima
        ppppp = w_sifpor;

        // Adds the row's base, tax, and value without the fee to every porezi entry whose code
        // equals the row's tax code; with no match nothing is added to the recap.
        for(i=0;i<wbrojac;i++){
          if(((Integer)porezi[i][0]).intValue() == ppppp){

            pom_calc = ((Double)porezi[i][2]).doubleValue();
            pom_calc += k1_mpvrijebez;
            porezi[i][2] = new Double(pom_calc);

            pom_calc = ((Double)porezi[i][3]).doubleValue();
            pom_calc += k1_porvrije;
            porezi[i][3] = new Double(pom_calc);

            // Column 4 holds base plus tax, that is the value without the fee: 100.00 + 25.00 =
            // 125.00 in the example above.
            pom_calc = ((Double)porezi[i][4]).doubleValue() + w_vriinv - k1_pet;
            porezi[i][4] = new Double(pom_calc);

          }
        }


      }


        // The loop prints a subtotal only when the page changes, so the last page's subtotal is
        // written here; with no rows at all it prints zeros.
        Table  zagtable2   = getTableZaglavlje2();
        Cell   cellz2      = null;

        cellz2 = new Cell(new Phrase(" ", cour10b));
        cellz2 = new Cell(new Phrase(Fun.Convert("UKUPNO STRANICA "), cour10b));               
        cellz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        zagtable2.addCell(cellz2);
        cellz2 = new Cell(new Phrase(f_cijena.format(w_sumas) , cour10b));          
        cellz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        zagtable2.addCell(cellz2);
        cellz2 = new Cell(new Phrase(f_cijena.format(w_sumam) , cour10b));          
        cellz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        zagtable2.addCell(cellz2);
        zagtable2.setOffset(-10.0f);
        if (!writer.fitsPage(zagtable2)) {// check if the table still fits the page.
             document.newPage();    // if not, create a page.
             PageHead(args);
          }
        document.add(zagtable2);
        document.add(newLine);



        // Grand totals of value and margin over all printed rows.
        zagtable2   = getTableZaglavlje2();
        zagtable2.setOffset(-10.0f);
        cellz2 = new Cell(new Phrase(Fun.Convert("UKUPNO INVENTURA "), cour10b));               
        cellz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        zagtable2.addCell(cellz2);
        cellz2 = new Cell(new Phrase(f_cijena.format(wt_sumas) , cour10b));          
        cellz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        zagtable2.addCell(cellz2);
        cellz2 = new Cell(new Phrase(f_cijena.format(wt_sumam) , cour10b));          
        cellz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        zagtable2.addCell(cellz2);
        zagtable2.setOffset(-10.0f);
        if (!writer.fitsPage(zagtable2)) {// check if the table still fits the page.
             document.newPage();    // if not, create a page.
             PageHead(args);
          }
        document.add(zagtable2);
        document.add(newLine);


		// Separator line under the totals before the tax recap.
		Table  crta   = getTableCrta();
		Cell   cellz = new Cell(new Phrase("",cour8));
		crta.addCell(cellz);
		crta.setOffset(-15.0f);
		document.add(crta);


        //rekapitulacija po porezima

		Table  porZag   = getTablePorZag();
		Cell   cellp = null;

		cellp = new Cell(new Phrase("", cour10b));
		// Header for the recap, using the same five widths as getTablePorRed so the rows line up
		// under it.
		cellp = new Cell(new Phrase("Porez", cour10b));
		cellp.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		porZag.addCell(cellp);
		cellp = new Cell(new Phrase("Naziv poreza", cour10b));
		cellp.setHorizontalAlignment(Cell.ALIGN_LEFT);
		porZag.addCell(cellp);
		cellp = new Cell(new Phrase("Osnovica", cour10b));
		cellp.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		porZag.addCell(cellp);
		cellp = new Cell(new Phrase("Porez", cour10b));
		cellp.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		porZag.addCell(cellp);
		cellp = new Cell(new Phrase("Ukupno", cour10b));
		cellp.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		porZag.addCell(cellp);

		if (!writer.fitsPage(porZag)) {// check if the table still fits the page.
			 document.newPage();    // if not, create a page.
			 PageHead(args);
		}
		// The recap tables are 80% wide and right-aligned, so they sit under the right part of the
		// item list.
		porZag.setAlignment(Table.ALIGN_RIGHT);
		document.add(porZag);
		crta   = getTableCrta();
		cellz = new Cell(new Phrase("",cour8));
		crta.addCell(cellz);
		crta.setOffset(-20.0f);
		crta.setAlignment(Table.ALIGN_RIGHT);
		document.add(crta);

		// The first recap row sits at offset -15 under the header line; every later row uses -18.
		int pomak = -15;

		// Taxes whose base, tax and total are all zero are skipped, so only taxes used by the
		// listed items appear.
		for(i=0;i<wbrojac;i++){
          if( ((Double)porezi[i][2]).doubleValue()!=0.0 || ((Double)porezi[i][3]).doubleValue()!=0.0 || ((Double)porezi[i][4]).doubleValue()!=0.0 ){

		Table  datatable   = getTablePorRed();
        Cell   cell = null;

        cell = new Cell(new Phrase("", cour10b));
        cell = new Cell(new Phrase(porezi[i][0].toString(), cour10b));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);
        cell = new Cell(new Phrase(porezi[i][1].toString(), cour10b));
        cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
        datatable.addCell(cell);

        pom_calc = ((Double)porezi[i][2]).doubleValue();
        cell = new Cell(new Phrase(f_cijena.format(pom_calc), cour10));  //Osnovica
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);
        pom_calc = ((Double)porezi[i][3]).doubleValue();
        cell = new Cell(new Phrase(f_cijena.format(pom_calc), cour10));   //Porez
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);
        pom_calc = ((Double)porezi[i][4]).doubleValue();
        cell = new Cell(new Phrase(f_cijena.format(pom_calc), cour10));  //Ukupno
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);


		if (!writer.fitsPage(datatable)) {// check if the table still fits the page.
			 document.newPage();    // if not, create a page.
			 PageHead(args);
		}
		datatable.setOffset(pomak);
		datatable.setAlignment(Table.ALIGN_RIGHT);
		document.add(datatable);
		pomak = -18;

          }
      }

		// Separator before the fee and total lines; pomak keeps the last value set in the loop, or
		// -15 if no tax row was printed.
		crta   = getTableCrta();
		cellz = new Cell(new Phrase("",cour8));
		crta.addCell(cellz);
		crta.setOffset(-20.0f);
		crta.setAlignment(Table.ALIGN_RIGHT);
		document.add(crta);

		// Fee total row: only the last column is filled, with the summed k1_pet values.
		Table  datatable   = getTablePorRed();
        Cell   cell = null;

        cell = new Cell(new Phrase("", cour10b));
        cell = new Cell(new Phrase("", cour10b));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);
        cell = new Cell(new Phrase("Povratna naknada:", cour10b));
        cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
        datatable.addCell(cell);
        cell = new Cell(new Phrase("", cour10));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);
        cell = new Cell(new Phrase("", cour10b));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);

        cell = new Cell(new Phrase(f_cijena.format(k2_pet), cour10b));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);


		if (!writer.fitsPage(datatable)) {// check if the table still fits the page.
			 document.newPage();    // if not, create a page.
			 PageHead(args);
		}
		datatable.setOffset(pomak);
		datatable.setAlignment(Table.ALIGN_RIGHT);
		document.add(datatable);


		//ukupno za sve poreze

		 datatable   = getTablePorRed();
		 // Final line across all taxes: the base column stays empty, then total tax and total
		 // value including the fee.
		 cell = null;

        cell = new Cell(new Phrase("", cour10b));
        cell = new Cell(new Phrase("", cour10b));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);
        cell = new Cell(new Phrase("U K U P N O :", cour10b));
        cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
        datatable.addCell(cell);
        cell = new Cell(new Phrase("", cour10));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);

        cell = new Cell(new Phrase(f_cijena.format(k2_porvrije), cour10b));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);

        cell = new Cell(new Phrase(f_cijena.format(k2_mpvrije), cour10b));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);



		if (!writer.fitsPage(datatable)) {// check if the table still fits the page.
			 document.newPage();    // if not, create a page.
			 PageHead(args);
		}
		datatable.setOffset(pomak);
		datatable.setAlignment(Table.ALIGN_RIGHT);
		document.add(datatable);


        //"Potpisi komisije"

        pisi_komisiju();


      // Result set and statement are closed only on the success path.
      rs.close();
      stmt.close();
    }
    catch(Exception e) {
      e.printStackTrace();
      // Rethrowing lets main close the connection and skip opening the PDF.
      throw new RuntimeException(e);
    }
  }


  /**
	 * Ispis potpisa inventurne komisije.
	 */

	private boolean pisi_komisiju() {


	// Always returns true; any font or document error is only printed, leaving the signature block
	// partly written.
	try {

			//Definicija fonta
	  BaseFont wtimes       = BaseFont.createFont(fontpath,"Cp1250", true);
      Font cour10b       = new Font(wtimes, 12, Font.BOLD);


	  // Title tables take the offset F_logoOfset unless a later setOffset overrides it.
	  Table  tablenaslov = getTableNaslov();
	  Cell   cellnaslov = new Cell(new Phrase("Inventurna komisija  zavr\u0161ila je s radom dana _______________ u ________ sati." , cour10b));
	  cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
	  tablenaslov.addCell(cellnaslov);
	  document.add(tablenaslov);


      tablenaslov = getTableNaslov();
      cellnaslov = new Cell(new Phrase("Odgovorna osoba", cour10b));
      cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
      tablenaslov.addCell(cellnaslov);
      tablenaslov.setOffset(-10.0f);
      document.add(tablenaslov);

	  tablenaslov = getTableNaslov();
      cellnaslov = new Cell(new Phrase("_______________", cour10b));
      cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
      tablenaslov.addCell(cellnaslov);
      tablenaslov.setOffset(-10.0f);
      document.add(tablenaslov);


      tablenaslov = getTableNaslov();
	  // Leading spaces push the member lines to the right inside the single full-width column,
	  // since the cell itself is left-aligned.
	  cellnaslov = new Cell(new Phrase("                                                           \u010clanovi komisije\n                                                         1.______________________\n                                                         2.______________________\n                                                         3.______________________\n", cour10b));
	  cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
	  tablenaslov.addCell(cellnaslov);
	  document.add(tablenaslov);

     }

     catch(Exception e) {
     e.printStackTrace();
     }
     return true;

	}


  /**
   * Ten columns whose relative widths sum to 125 and spread over 100% of the page width, so the
   * item name column gets 31/125, about 24.8%; no borders, so the rows print as plain text lines.
   */
  private Table getTable() throws BadElementException, DocumentException {

    Table datatable = new Table(10);
    datatable.setPadding(0.0f);
    datatable.setSpacing(3.0f);
    float[] headerwidths = {6, 5, 9, 31, 6, 8, 12, 14, 17, 17};
    datatable.setWidths(headerwidths);
    datatable.setWidth(100);
    datatable.setAutoFillEmptyCells(true);

	datatable.setBorderWidth(0.0f);
    datatable.setDefaultCellBorder(Cell.NO_BORDER);
    datatable.setDefaultRowspan(1);
	return datatable;
  }

  /**
   * Single-column full-width table for title and signature lines, offset by F_logoOfset from the
   * previous element.
   */
  private Table getTableNaslov() throws BadElementException, DocumentException {

    Table datatable = new Table(1);
    datatable.setPadding(1.0f);
    datatable.setSpacing(0.0f);
	datatable.setOffset(F_logoOfset);

    float[] headerwidths = {100};
    datatable.setWidths(headerwidths);
    datatable.setWidth(100);
    datatable.setAutoFillEmptyCells(true);

    datatable.setBorderWidth(0.0f);
    datatable.setDefaultCellBorder(Cell.NO_BORDER);
    datatable.setDefaultRowspan(1);
	return datatable;
  }

  /**
   * Same ten widths as getTable so the header labels stand over the item columns; top and bottom
   * borders frame the header row.
   */
  private Table getTableZaglavlje1() throws BadElementException, DocumentException {

    Table datatable = new Table(10);
    datatable.setPadding(0.0f);
    datatable.setSpacing(3.0f);
    float[] headerwidths = {6, 5, 9, 31, 6, 8, 12, 14, 17, 17};
    datatable.setWidths(headerwidths);
    datatable.setWidth(100);
    datatable.setAutoFillEmptyCells(true);

	datatable.setBorderWidth(0.1f);
    datatable.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
    datatable.setDefaultCellBorder(Rectangle.TOP | Rectangle.BOTTOM);

    return datatable;
  }

  /**
   * Three columns summing to 128: the label takes 95/128, about 74%, and the two amounts take
   * 12.5% and 13.3%, close to the 13.6% each of the value and margin columns in getTable.
   */
  private Table getTableZaglavlje2() throws BadElementException, DocumentException {

    Table datatable = new Table(3);
    datatable.setPadding(0.0f);
    datatable.setSpacing(6.0f);
    float[] headerwidths = {95, 16, 17};
    datatable.setWidths(headerwidths);
    datatable.setWidth(100);
    datatable.setAutoFillEmptyCells(true);

	datatable.setBorderWidth(0.1f);
	datatable.setBorder(Rectangle.TOP);
	datatable.setDefaultCellBorder(Rectangle.TOP);
	return datatable;
  }

  /**
   * One empty cell with only a bottom border draws a full-width horizontal line; callers tune its
   * position with negative offsets.
   */
  private Table getTableCrta() throws BadElementException, DocumentException {

    Table datatable = new Table(1);
    datatable.setPadding(1.0f);
    datatable.setSpacing(0.0f);
    float[] headerwidths = {100};
    datatable.setWidths(headerwidths);
    datatable.setWidth(100);
    datatable.setAutoFillEmptyCells(true);

    datatable.setBorder(Rectangle.BOTTOM);
    datatable.setDefaultCellBorder(Rectangle.BOTTOM);
	datatable.setBorderWidth(0.0f);
    datatable.setDefaultRowspan(1);
	return datatable;
  }

  /**
   * Five-column header for the tax recap at 80% width with widths summing to 80.
   */
  private Table getTablePorZag() throws BadElementException, DocumentException {

    Table datatable = new Table(5);
    datatable.setPadding(5.0f);
    datatable.setSpacing(0.0f);
    float[] headerwidths = {10, 28, 13, 13, 16};
    datatable.setWidths(headerwidths);
    datatable.setWidth(80);
    datatable.setAutoFillEmptyCells(true);

	datatable.setBorderWidth(0.0f);
    datatable.setDefaultCellBorder(Cell.NO_BORDER);
    datatable.setDefaultRowspan(1);
	return datatable;
  }

  /**
   * Same widths and padding as getTablePorZag so each tax row aligns with the recap header.
   */
  private Table getTablePorRed() throws BadElementException, DocumentException {

    Table datatable = new Table(5);
    datatable.setPadding(5.0f);
    datatable.setSpacing(0.0f);
    float[] headerwidths = {10, 28, 13, 13, 16};
    datatable.setWidths(headerwidths);
    datatable.setWidth(80);
    datatable.setAutoFillEmptyCells(true);

	datatable.setBorderWidth(0.0f);
    datatable.setDefaultCellBorder(Cell.NO_BORDER);
    datatable.setDefaultRowspan(1);
	return datatable;
  }

  /**
   * Writes the title with the inventory date, the article and page ranges, the store name and the
   * item column header; it is called at the start and after every forced page break, and errors
   * are only printed.
   */
  private void PageHead(String[] args) {

    try {

      BaseFont wtimes       = BaseFont.createFont(fontpath,"Cp1250", true);
      Font cour4u        = new Font(wtimes, 4, Font.BOLD);
      Font cour10        = new Font(wtimes,10, Font.NORMAL);
      Font cour10b       = new Font(wtimes,10, Font.BOLD);
      Font cour_naslov_b =  new Font(wtimes,20, Font.BOLD);

      Paragraph newLine = new Paragraph("\n",cour4u);
      newLine = new Paragraph("\n",cour4u);

      // Loads w_naztrg from the database; each call runs the store query again.
      citaj_trgovinu();

      String ddd    = args[12].trim();
      String dday   = ddd.substring(0,2);
      String dmonth = ddd.substring(3,5);
      String dyear  = ddd.substring(6);


      Table  tablenaslov = getTableNaslov();
      // Shows the date from args[12] as dd.mm.yyyy, using the same fixed positions as Report0.
      Cell   cellnaslov = new Cell(new Phrase(Fun.Convert("Inventurna lista s mar\u017eom na dan "+dday+"."+dmonth+"."+dyear+"."), cour_naslov_b));
      cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
      tablenaslov.addCell(cellnaslov);
      document.add(tablenaslov);



      tablenaslov = getTableNaslov();
	  cellnaslov = new Cell(new Phrase(Fun.Convert("Od artikla "+args[7].trim()+" do  "+ args[8].trim() ), cour10));
	  cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
	  tablenaslov.addCell(cellnaslov);
	  tablenaslov.setOffset(-10.0f);
	  document.add(tablenaslov);

	  tablenaslov = getTableNaslov();
	  cellnaslov = new Cell(new Phrase(Fun.Convert("Od strane "+args[9].trim()+" do  "+ args[10].trim() ), cour10));
	  cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
	  tablenaslov.addCell(cellnaslov);
	  tablenaslov.setOffset(-10.0f);
	  document.add(tablenaslov);

      citaj_trgovinu();
      tablenaslov = getTableNaslov();
	  cellnaslov = new Cell(new Phrase(Fun.Convert("TRGOVINA: "+args[3].trim()+"  "+w_naztrg  ), cour10));
	  cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
	  tablenaslov.addCell(cellnaslov);
	  tablenaslov.setOffset(-10.0f);
	  document.add(tablenaslov);


      document.add(newLine);
      document.add(newLine);

	  // Column labels in the order of the cells added per item in Report0; adding or moving a
	  // column requires changing both places and all width arrays.
	  Table  zagtable1   = getTableZaglavlje1();
      Cell   cellz = null;

      cellz = new Cell(new Phrase(" ", cour10b));
      cellz = new Cell(new Phrase(Fun.Convert("Str"), cour10b));               //COL. 1
      cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
      zagtable1.addCell(cellz);
      cellz = new Cell(new Phrase(Fun.Convert("Rb."), cour10b));          //COL. 2
      cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
      zagtable1.addCell(cellz);
      cellz = new Cell(new Phrase(Fun.Convert("\u0160ifra"), cour10b));
      cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      zagtable1.addCell(cellz);
      cellz = new Cell(new Phrase(Fun.Convert("Naziv \nartikala"), cour10b));
      cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
      zagtable1.addCell(cellz);
      cellz = new Cell(new Phrase(Fun.Convert("Por."), cour10b));
      cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      zagtable1.addCell(cellz);
      cellz = new Cell(new Phrase(Fun.Convert("JM"), cour10b));
      cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      zagtable1.addCell(cellz);
      cellz = new Cell(new Phrase(Fun.Convert("Inventurna\nkoli\u010dina"), cour10b));
      cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      zagtable1.addCell(cellz);
      cellz = new Cell(new Phrase(Fun.Convert("Maloprod.\ncijena" ), cour10b));
      cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      zagtable1.addCell(cellz);
      cellz = new Cell(new Phrase(Fun.Convert("Inventurna\nvrijednost"), cour10b));
	  cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      zagtable1.addCell(cellz);
	  cellz = new Cell(new Phrase(Fun.Convert("Mar\u017ea"), cour10b));
	  cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	  zagtable1.addCell(cellz);
	  zagtable1.setOffset(-10.0f);

      document.add(zagtable1);

      document.add(newLine);
      document.add(newLine);

    }
    catch(Exception e) {
      e.printStackTrace();
    }

  }

  /**
   * Footer writer: every page gets a small label and "Strana N / ", followed by a shared template
   * whose total page count is filled in only when the document closes.
   */
  private class MyPageEvents  extends PdfPageEventHelper
  {
    PdfContentByte cb;
    PdfTemplate  template;
    BaseFont bf = null;

    public void onOpenDocument(PdfWriter writer, Document document) {
      try {
        // Errors here are swallowed, leaving bf, cb or template null for the later footer calls.
        bf = BaseFont.createFont(BaseFont.HELVETICA, "Cp1252", false);
        cb = writer.getDirectContent();
        // One 50×50 template is placed on every page, so text written into it at close appears on
        // all pages at once.
        template = cb.createTemplate(50, 50);
      }
      catch(DocumentException de) {
      }
      catch(IOException ioe) {
      }
    }


    /**
     * Draws the label centred at x 24, y 14 at size 4, then the page text right-aligned to end at
     * x 534, where the template with the total is placed.
     */
    public void onEndPage(PdfWriter writer, Document document)
    {
      cb.beginText();
      String potpis = "Primjer Soft";


	  cb.setFontAndSize(bf, 4);
      cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24,14, 0);

      int pageN = writer.getPageNumber();

      String text = "Strana   " + pageN + "  /  ";
	  cb.setFontAndSize(bf, 8);
      cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text,534, 18, 0);


      cb.endText();
      //ukupan broj stranica upisuje se u predlozak pri zatvaranju dokumenta
      cb.addTemplate(template,534, 18);

    }

    public void onCloseDocument(PdfWriter writer, Document document) {
      template.beginText();
      template.setFontAndSize(bf, 8);
      // At close the writer's page number is one past the last page, so 4 after three pages gives
      // the total "3".
      template.showText(String.valueOf(writer.getPageNumber() - 1));
      template.endText();
    }

  }

  //Citaj naziv trgovine
  
  private boolean citaj_trgovinu() {

    // Errors are only printed and w_naztrg keeps its previous value; the method always returns
    // true.
    try {

      // The store name comes from the partner linked to the store in the same company.
      String sql = "select t1.poduzece,"+
                   "       t1.siftrg  ,"+
                   "       t1.sifpart ,"+
                   "       t2.nazpart1  "+
                   "  from ttrgovin t1 ,tpartner t2 "+
                   " where t1.poduzece = ?"+
                   " and   t2.poduzece = ?"+
                   " and   t1.siftrg   = ?"+
                   " and   t1.poduzece = t2.poduzece "+
                   " and   t1.sifpart = t2.sifpart "+
                   " order by 1,2";


      PreparedStatement stmt_read = this.con.prepareStatement(sql);
      stmt_read.setString(1, w_poduzece.trim());
      stmt_read.setString(2, w_poduzece.trim());
      stmt_read.setString(3, w_trgovina.trim());
      ResultSet rs = stmt_read.executeQuery();

      // Names shorter than 35 characters make substring throw, so the catch keeps the full name;
      // longer ones are cut to 35.
      if (rs.next()) {
        try{// naziv se skracuje na 35 znakova
        	w_naztrg = rs.getString(4).substring(0,35);
        }
        catch(Exception sqle) {
          w_naztrg = rs.getString(4);
        }

      }
      else{
    	  // With no matching store, this placeholder text is printed in the header instead of a
    	  // name.
    	  w_naztrg ="Trgovina misteriozno nestala!";
      }
      rs.close();
      stmt_read.close();
    }
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    return true;
  }

  /**
   * Returns 0 both for SQL NULL and for any read error, such as an unknown column name.
   */
  protected int myGetInt(ResultSet oRs, String val)  {
    int rs = 0;

    try {
      rs = oRs.getInt(val);
      if (oRs.wasNull()) {
        rs = 0;

      }
    }
    catch (Exception e) {
    }
    return rs;
  }

  /**
   * Same rule as myGetInt: NULL or any error gives 0.0.
   */
  protected double myGetDouble(ResultSet oRs, String val) {

    double rs = 0;

    try {
      rs = oRs.getDouble(val);
      if (oRs.wasNull()) {
        rs = 0;
      }
    }

    catch (Exception e) {
    }
    return rs;
  }

  /**
   * NULL gives an empty string, but a read error returns null, which callers that call trim()
   * would fail on.
   */
  protected String myGetString(ResultSet oRs, String val) {
    String rs = null;
    try {
      rs = oRs.getString(val);
      if (oRs.wasNull()) {
        rs = "";
      }
    }

    catch (Exception e) {
    }
    return rs;
  }

  /**
   * Same rules as the name-based version, reading by column position.
   */
  protected String myGetString(ResultSet oRs, int val) {
    String rs = null;
    try {
      rs = oRs.getString(val);
      if (oRs.wasNull()) {
        rs = "";
      }
    }

    catch (Exception e) {
    }
    return rs;
  }

  /**
   * NULL becomes "0" so Double.parseDouble in Report0 gets a number; a read error still returns
   * null.
   */
  protected String myGetStringD(ResultSet oRs, int val) {
    String rs = null;
    try {
      rs = oRs.getString(val);
      if (oRs.wasNull()) {
        rs = "0";
      }
    }

    catch (Exception e) {
    }
    return rs;
  }

  /**
   * Returns one row per tax of the company, sorted by code: the code as Integer, a name of up to
   * 30 characters, and three Double accumulators at zero for base, tax and total. A separate count
   * query sizes the array.
   */
  public Object[][] getPorezi() {

    // Sized with the current wbrojac, which is 0 on the first call, so an early failure returns an
    // empty array.
    Object[][] results = new Object[this.wbrojac][5];

    try {

      String sql = "select sifpor, nazpor "+
                   " from tporez "+
                   " where  poduzece = ?"+
                   " order by sifpor ";

      String sql_count = "select count(*) "+
                  " from tporez "+
                  " where  poduzece = ?";


      PreparedStatement stmt_read = this.con.prepareStatement(sql);
      stmt_read.setString(1, this.w_poduzece.trim());
      ResultSet rs = stmt_read.executeQuery();

      PreparedStatement stmt_count = this.con.prepareStatement(sql_count);
      stmt_count.setString(1, this.w_poduzece.trim());
      ResultSet rs1 = stmt_count.executeQuery();
      rs1.next();
      // wbrojac is also the loop bound for the porezi loops in Report0, so it must match the array
      // length.
      this.wbrojac = rs1.getInt(1);
      rs1.close();
      stmt_count.close();

      results = new Object[this.wbrojac][5];

      int i = 0;
      double a=0.0D;

      for (i = 0; i < this.wbrojac; i++) {
        // If fewer rows come back than were counted, i is pushed past the bound to end the loop
        // and the remaining entries stay null.
        if ( !rs.next()) {
          i = this.wbrojac + 1;
        }
        else {

          // The code is read as text and parsed, so a non-numeric code throws and the method
          // returns the array filled so far.
          results[i][0] = new Integer(Integer.parseInt(rs.getString(1)));
          try{
            // Names shorter than 30 characters make substring throw and are kept whole by the
            // catch.
            results[i][1] = rs.getString(2).substring(0,30);
          }
          catch(Exception sqle) {
            results[i][1] = rs.getString(2);
          }

          results[i][2] = new Double(a);
          results[i][3] = new Double(a);
          results[i][4] = new Double(a);

        }
      }
      rs.close();
      stmt_read.close();
      return results;
    } // kraj try
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    return results;
  }

}
