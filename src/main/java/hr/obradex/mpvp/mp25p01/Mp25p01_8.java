/*
 * Builds a PDF of the lines of one receipt document, chosen by company, store, year and number
 * from the argument array, and lays them out in three flowing columns on A4 pages. main reads the
 * arguments and IniXml options, creates a temporary PDF file in the configured directory, opens an
 * iText Document with a page-event handler, runs Report0, closes the document and hands the file
 * path to Fun.run. Report0 loads option flags with read_chk, queries the lines, and calls
 * PageHead, which reads the receipt header and partner, store and transaction-type lookups into
 * instance fields and builds the page title. It then queues one small two-column table per line
 * into a MultiColumnText. The inner page-event class draws the title, page counter and column
 * dividers, so the methods share state through instance fields and the static document and writer.
 */
package hr.obradex.mpvp.mp25p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Chunk;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.MultiColumnText;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.awt.Color;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

/**
 * All working state is held in instance fields, except the static document and writer. main is an
 * instance method, so a caller constructs an object and calls main on it, which fills the fields
 * in a fixed order before anything is drawn.
 */
public class Mp25p01_8 
{
  /**
   * Static, so every instance of the class shares it; main assigns it before Report0 adds content
   * and closes it afterwards.
   */
  static Document document = null;
  static PdfWriter writer;
  /**
   * Filled from IniXml options in main. sNameOfPdf ends up as the canonical path of the temporary
   * file, or keeps the directory-plus-name fallback when that file cannot be created.
   */
  public String 
          databaseDirectory = "",sNameOfPdf = "",acrobatpath="",pdfDirectory= "",dbDriver = "",dbUrl = "",dbUser = "",dbPassword = ""
          ,logoFile="",logoX="",logoY="",logoposX="",logoposY="",logoOfset="",resourcePath="", fontpath="",potpisfontpath=""
          ;
  /**
   * main sets this to 1.0 regardless of the logoOfset option it reads just before.
   */
  public float F_logoOfset ;
  public Connection con; 
  /**
   * Used both as the temporary-file prefix and inside the fallback file name.
   */
  public String naziv_liste = "Primka_verzija_vetura_tri_stupca_";

  /**
   * The w_ parameters keep these defaults until main copies args[0] to args[7] into them; the
   * queries read them trimmed.
   */
  public String w_poduzece  = "0";
  public String w_nivo      = "0";
  public String w_skladiste = "0";
  public String w_trgovina  = "0";
  public String w_godina    = "0";
  public String w_status    = "0";
  public String w_operater  = "";
  public String w_bropri_param       = "";
  /**
   * Filled by citaj_partnera, citaj_trgovinu and citaj_vrprom, which cut the lookup names to at
   * most 35 characters, or by placeholder text when a lookup finds no row.
   */
  public String w_nazpart1  = "";
  public String w_nazpart2  = "";
  public String w_ulpart    = "";
  public String w_opcina = "";
  public String w_nazmje    = "";
  public String w_naztrg    = "";
  public String w_nazprom   = "";
  /**
   * PageHead fills w_primku_unesao and w_primka_ctrl from the header columns kor_ime and
   * ctrl_oper.
   */
  public String w_primku_unesao =  "";
  public String w_primku_kontrolirao =  "";
  public String w_primka_ctrl = "";

  public Double w_kolicina = new Double(0);
  public Double w_fakcije  = new Double(0);
  public Double w_rabat    = new Double(0);
  public Double w_jrabat  = new Double(0);
  public Double w_zav_tro = new Double(0);
  public Double w_marza    = new Double(0);
  public Double w_mpcijebez   = new Double(0);
  public Double w_porez   = new Double(0);
  public Double w_mpcije   = new Double(0);

  public Double w_rabvrije = new Double(0);
  public Double w_fakvrije = new Double(0);
  public Double w_marvrije = new Double(0);
  public Double w_mpvrijebez  = new Double(0);
  public Double w_porvrije   = new Double(0);
  public Double w_porstop   = new Double(0);
  public Double w_mpvrije  = new Double(0);
  public Double w_zavtro1  = new Double(0);
  public Double w_zavtro2  = new Double(0);
  public Double w_zavtro3  = new Double(0);

  public double k_kolicina = 0 ;
  public double k_fakcije  = 0 ;
  public double k_rabat  = 0 ;
  public double k_jrabat  = 0 ;
  public double k_zav_tro  = 0 ;
  public double k_marza  = 0 ;
  public double k_mpcijebez  = 0 ;
  public double k_porez  = 0 ;
  public double k_mpcije  = 0 ;

  public double k_rabvrije  = 0 ;
  public double k_fakvrije  = 0 ;
  public double k_marvrije  = 0 ;
  public double k_mpvrijebez  = 0 ;
  public double k_porvrije  = 0 ;
  public double k_porstop  = 0 ;
  public double k_mpvrije  = 0 ;
  public double k_vpet  = 0 ;
  public double k_pet  = 0 ;
  public double k_kolpet  = 0 ;
  public double k_zavtro  = 0 ;
  public double k_zavtro1 = 0 ;
  public double k_zavtro2 = 0 ;
  public double k_zavtro3 = 0 ;

  public double k1_kolicina =  0 ;
  public double k1_rabvrije =  0 ;
  public double k1_fakvrije =  0 ;
  public double k1_marvrije =  0 ;
  public double k1_mpvrijebez =  0 ;
  public double k1_porvrije =  0 ;
  public double k1_mpvrije =  0 ;
  public double k1_zavtro =  0 ;
  public double k1_vpet =  0 ;
  public double k1_kolpet =  0 ;

  public double k2_kolicina =  0 ;
  public double k2_rabvrije =  0 ;
  public double k2_fakvrije =  0 ;
  public double k2_marvrije =  0 ;
  public double k2_mpvrijebez =  0 ;
  public double k2_porvrije =  0 ;
  public double k2_mpvrije =  0 ;
  public double k2_zavtro =  0 ;
  public double k2_vpet =  0 ;
  public double k2_kolpet =  0 ;

  public String k_ozrab  = "" ;
  public String k_oztros1  = "" ;
  public String k_oztros2  = "" ;
  public String k_oztros3  = "" ;
  public int wbrojac = 0;
  public int ppppp = 0 ;
  public int i = 0 ;
  public double pom_calc = 0 ;
  /**
   * The flags below are loaded positionally by read_chk; w_dali_0 decides whether zero-quantity
   * lines appear, and any flag with no matching row keeps the default shown here.
   */
  public int w_dali_barcode  = 0 ;
  public int w_dali_char     = 0 ;
  public int w_dali_0        = 0 ;
  public String w_sifart_char    = "" ;

  public int w_dali_0_siva = 0 ;
  public int w_dali_zag_nasve    = 1 ;
  public int w_dali_sum_kol  = 0 ;
  public int w_dali_euro  = 0 ;
  /**
   * Receives the raw date string from column 7 of the header row in PageHead.
   */
  public String ddd_datpri = "" ;
  public Color crvena_boja;
  /**
   * Built by PageHead and read by onEndPage for every page, so it must be set before the first
   * page ends, which PageHead does before any line is added.
   */
  public String w_naslov = "";
  /**
   * 0 keeps the default order, 1 sorts by brstapri and 2 by sifartc; see the order clause in
   * Report0.
   */
  public int w_sort_redbr = 0 ;
  
  /**
   * args must hold at least eight elements, because indices 0 to 7 are read outside any try and a
   * shorter array throws out of main. Index 8 is not read; indices 9 and 10 are optional.
   */
  public void main( String[] args  ) 
  {
        w_poduzece  = args[0] ;
        w_nivo      = args[1] ;
        w_skladiste = args[2];
        w_trgovina  = args[3] ;
        w_godina    = args[4] ;
        w_status    = args[5] ;
        w_operater  = args[6] ;
        w_bropri_param       = args[7] ; 
        // The catch also covers a missing element, so an array of length 9 or 10 leaves the flag
        // at 0; for example args[9] = " 2 " trims to 2 and selects ordering by sifartc.
        try { w_sort_redbr = Integer.parseInt(args[9].trim()); } catch (Exception ep) { w_sort_redbr  =  0 ; }
        try { w_dali_euro  = Integer.parseInt(args[10].trim());  } catch (Exception ep) { w_dali_euro  =  0 ; }


       // A failed IniXml initialisation is only printed, and main carries on to getConnection and
       // the option reads.
       try {  IniXml.IniXml(); } catch (Exception ep) { ep.printStackTrace(); }
       con = IniXml.getConnection();  

         databaseDirectory  = IniXml.opcije.get("databaseDirectory","nema");
         pdfDirectory  = IniXml.opcije.get("pdfDirectory","nema");

         acrobatpath  = IniXml.opcije.get("acrobatpath","nema");
         resourcePath =  IniXml.opcije.get("resourcePath","resources/");
         fontpath     =  IniXml.opcije.get("fontpath","nema");
         potpisfontpath=  IniXml.opcije.get("potpisfontpath","nema");
         // Fallback name, built by plain concatenation, so pdfDirectory needs its own trailing
         // separator: pdfDirectory "/out/" with args[7] " 15 " gives
         // "/out/Primka_verzija_vetura_tri_stupca_-15.pdf".
         sNameOfPdf = pdfDirectory + naziv_liste + "-" + args[7].trim();
         sNameOfPdf += ".pdf";

   File pdffile3 = new File(pdfDirectory );
   File pdffile1 = new File(naziv_liste);

     try {
         // createTempFile appends generated characters and ".pdf" to the prefix inside pdffile3;
         // if that directory does not exist an IOException is printed and the fallback name stays
         // in use.
         pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
         sNameOfPdf = pdffile1.getCanonicalPath();
        } catch (Exception sqle) 
    { 
     sqle.printStackTrace();
     System.out.println(sqle.getMessage());
    }


         logoFile     =  IniXml.opcije.get("logoFile","novo");
         logoX     =  IniXml.opcije.get("logoX","novo");
         logoY     =  IniXml.opcije.get("logoY","novo");
         logoposX     =  IniXml.opcije.get("logoposX","novo");
         logoposY     =  IniXml.opcije.get("logoposY","novo");
         logoOfset     =  IniXml.opcije.get("logoOfset","novo");
         // F_logoOfset gets a fixed 1.0 here.
         F_logoOfset   = Float.parseFloat("1")   ;

        try 
       {
    
        // A4 page with 26-point left and right margins and 25-point top and bottom margins.
        document = new Document(PageSize.A4,26,26,25,25);
 
        writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

        // The handler is registered before document.open so that onOpenDocument runs and creates
        // the font, content byte and template that onEndPage and onCloseDocument use.
        MyPageEvents events = new MyPageEvents();
        writer.setPageEvent(events);

        document.addAuthor("Sample Soft d.o.o.");
        document.addCreator("Mp25p01_8");
        document.addSubject(Fun.Convert("Prijemni list - specijalna verzija - sa tri stupca"));
        // Content can only be added between open and close; close ends the last page and fires
        // onCloseDocument, which writes the total page count.
        document.open(); 
        Report0(args);
        document.close();

 String[] ppp = new String[1];
 ppp[0] = sNameOfPdf;
 
 // The path is passed only after close, when the file is complete.
 Fun.run(ppp);
        
       } 
      catch (Exception e) 
      { e.printStackTrace(); };

    }
  
  
  
 /**
  * Queries the receipt lines, prints the header via PageHead, and adds one table per line to a
  * three-column layout that is written in a single document.add. Every exception is printed and
  * swallowed, after which main still closes the document.
  */
 private void Report0(String[] args) 
  {
    try 
   {
      con = IniXml.getConnection();
      crvena_boja = Color.GRAY.brighter();
      // read_chk must run before the query is built, because w_dali_0 decides the filter on the
      // next lines.
      read_chk();
      // The font file at fontpath is loaded with Identity-H encoding and is not embedded.
      BaseFont wtimes  = BaseFont.createFont(fontpath,BaseFont.IDENTITY_H,false);
      Font cour8  = new Font(wtimes, 12, Font.NORMAL);
      Font cour8b  = new Font(wtimes, 14, Font.BOLD);
      String sql = "" ;
      String w_filter = "" ;
      // With w_dali_0 at 0 (its default, or a third tchk status of 0) lines with zero quantity are
      // left out; any other value keeps them.
      if ( w_dali_0 == 0 ) w_filter = " and t1.kolicina <> 0 ";

      // The order is applied to the outer query. The default orders by the computed second code
      // and then by sifartc.
      String oreder_by = " order by dva_sifra, sifartc ";
      if ( w_sort_redbr == 1) oreder_by = " order by brstapri ";
      if ( w_sort_redbr == 2) oreder_by = " order by sifartc ";
      

      con = IniXml.getConnection();
      // The inner query joins receipt lines to articles and left-joins the article-extras table.
      // The outer CASE picks the alternate article code for the line's supplier: sifpart equal to
      // sifparta gives unesen_art, to sifpartb gives novikatb, to sifpartc gives novikatc,
      // otherwise null. For sifpart 42 with sifparta 7 and sifpartb 42, dva_sifra is novikatb.
      sql = "select case when ( sifpart = sifparta ) then unesen_art else " +
            "       case when ( sifpart = sifpartb ) then novikatb   else "  +
            "       case when (sifpart  = sifpartc ) then novikatc   else  null " +
            "       end end end as dva_sifra, * from  ( select "+
            " t1.poduzece   ,"  +
            " t1.siftrg     ," +
            " t1.godpri     ," +
            " t1.datpri     ,"  +
            " t1.bropri     ," +
            " t1.brstapri   ," + 
            " t1.sifart     ," +
            " t1.sifpart    ," + 
            " t1.kolicina   ," +
            " t1.formula    ," +
            " t1.fakcije    ," +
            " t1.fakrab     ," +
            " t1.ozrab      ," +
            " t1.zavtro1    ," +
            " t1.oztros1    ," +
            " t1.zavtro2    ," +
            " t1.oztros2    ," +
            " t1.zavtro3    ," +
            " t1.oztros3    ," +
            " t1.mpmarza    ," +
            " t1.ozmpmar    ," +
            " t1.sifpor     ," +
            " t1.jporez     ," +
            " t1.vporez     ," +
            " t1.mpcije     ," +
            " t1.sifoper    ," +
            " t2.nazart     ," +
            " t2.jmjere     ," +
            " t2.sifartc    ," +
            " t1.unesen_art ," +
            " t1.jfakvrije  ," +
            " t1.jnabvrije  ," +
            " t1.jrabat     ," +
            " t1.jtros1     ," +
            " t1.jtros2     ," +
            " t1.jtros3     ," +
            " t1.jmpmarza   ," +
            " t1.stopapor   ," +
            " t1.jmpvrije   ," +
            " t1.pet        ," +
            " t1.vpet       ," +
            " t3.sifpart  as sifparta," +
            " t3.sifpart1 as sifpartb,"+
            " t3.sifpart2 as sifpartc," +
            " t3.novikat  as novikatb,"+
            "        t3.novikat1  as novikatc"+
            "        from tprista_mp t1 , tartikli t2 left join tartikli_dodacii t3 on t2.sifart = t3.sifart and t2.poduzece = t3.poduzece     where t1.poduzece    = ?"+
            "       and t2.poduzece    = ?"+
            "       and t1.siftrg      = ?"+
            "       and t1.godpri      = ?"+
            "       and t1.bropri      = ?" +w_filter+
            "       and   t1.sifart      = t2.sifart "+
            "  order by  poduzece,siftrg,godpri,datpri,bropri,brstapri "+
            " ) as TT1 " +oreder_by;

      Fun.MyDebug("--stampa vet->"+sql);
      // Parameters 1 and 2 are both the company (for t1 and t2), 3 the store, 4 the year and 5 the
      // receipt number. The concatenated filter and order text come only from fixed literals
      // above.
      PreparedStatement stmt = con.prepareStatement(sql);
      stmt.setString(1, w_poduzece.trim());
      stmt.setString(2, w_poduzece.trim());
      stmt.setString(3, w_trgovina.trim());
      stmt.setString(4, w_godina.trim());
      stmt.setString(5, w_bropri_param.trim());
      ResultSet rs = stmt.executeQuery();
      // PageHead runs after the query but before any line is queued, so the title and header
      // fields exist before the first page is finished.
      PageHead(args);
      
       // Three columns span x 45–225, 225–400 and 405–600 points; MultiColumnText fills them left
       // to right and then continues on a new page.
       MultiColumnText mct = new MultiColumnText();
       mct.addSimpleColumn(  45f, 225f);
       mct.addSimpleColumn(  225f, 400f);
       mct.addSimpleColumn(  405f, 600f);
       PdfPCell cell = null;      
       mct.resetCurrentColumn();
       boolean prva_stranica = true;
       int preskok = 0;
       // The counter starts at -1 and is raised before use, so the first line has index 0 and the
       // thirteenth line is the first with index 12.
       int w_brojac = -1;
       int w_stupac = 0;
        writer.getDirectContent();
      while ( rs.next() ) 
       {
          // A new table for every line, so each record is one element that the column layout
          // places as a unit.
          PdfPTable red = getTable();

         w_brojac++;
         preskok = 12;
         
         Fun.myGetString(rs,"sifartc").trim(); 
         
         // preskok is set to 12 on every pass; from index 12 on, each record gets an extra
         // borderless one-column blank cell, and w_stupac counts those records.
         if ( w_brojac >= preskok)
         {
            cell  = new PdfPCell(new Phrase(" "+w_brojac+" -> " + mct.getCurrentColumn(), cour8));
            cell = new PdfPCell(new Phrase(" ", cour8));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setBorderWidth(0.2f);
            cell.setColspan(1);
            cell.setBorder(Rectangle.NO_BORDER);

            red.addCell(cell);
            w_stupac++;

            if ( w_stupac == 3 && prva_stranica == true)
            {
            prva_stranica = false;
            }
         }
            // A blank cell spanning both columns, with zero border width, opens every record as
            // spacing.
            cell  = new PdfPCell(new Phrase(" "+w_brojac+" -> " + mct.getCurrentColumn(), cour8));
            cell = new PdfPCell(new Phrase(" ", cour8));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setBorderWidth(0.0f);
            cell.setColspan(2);
            red.addCell( cell);

         Fun.myGetInt(rs,"brstapri");
         
         // The article code is printed in bold 14 point on the left, the unit of measure in 12
         // point on the right.
         String w_sifart      =  Fun.myGetString(rs,"sifartc").trim();;
         String w_jmj      =  Fun.myGetString(rs,"jmjere").trim();;
         double w_kolicina =  Fun.myGetDouble(rs,"kolicina");
         new Chunk("", cour8);
         Chunk ch_sifart = new Chunk(w_sifart, cour8b);
         Phrase ph = new Phrase();
         ph.add(ch_sifart);
         cell = new PdfPCell(ph);
         cell.setHorizontalAlignment(Element.ALIGN_LEFT);
         cell.setBorderWidth(0.0f);

         red.addCell(cell);
         cell = new PdfPCell(new Phrase(w_jmj+"", cour8));
         cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
         cell.setBorderWidth(0.0f);
         red.addCell(cell);

         // The starting literal is replaced at once by the fetched name, which keeps at most its
         // first 19 characters; a 25-character name prints as its first 19.
         String wnazart = "123456789012345678901234567890" ;
         int wrezati_nazart = 19 ;
         
         wnazart = Fun.myGetString(rs,"nazart").trim(); 
         if ( wnazart.length() > wrezati_nazart ) 
            wnazart = wnazart.substring(0,wrezati_nazart);
         
         cell = new PdfPCell(new Phrase(wnazart,cour8));   // NazArt
         cell.setHorizontalAlignment(Element.ALIGN_LEFT);
         cell.setBorderWidth(0.0f);
         red.addCell(cell);
         
         // Whole quantities print without a decimal part and others as Java's double text: 5.0
         // prints "5", 2.5 prints "2.5".
         cell = new PdfPCell(new Phrase((w_kolicina == Math.floor(w_kolicina) ? String.valueOf((long) w_kolicina) : String.valueOf(w_kolicina)), cour8)); // Kolicina
         cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
         cell.setBorderWidth(0.0f);
         red.addCell(cell);
         
        // The alternate code is chosen again in Java with the same three supplier columns as the
        // SQL CASE.
        int dobavljac  = Fun.myGetInt(rs,"sifpart");

        int sifparta = Fun.myGetInt(rs,"sifparta");
        int sifpartb = Fun.myGetInt(rs,"sifpartb");
        int sifpartc = Fun.myGetInt(rs,"sifpartc");
        String drugasifra_a = Fun.myGetString(rs,"unesen_art").trim();
        String drugasifra_b = Fun.myGetString(rs,"novikatb").trim();
        String drugasifra_c = Fun.myGetString(rs,"novikatc").trim();
        
        
         int wrezati_na  = 14 ;
         String wdrugasif = "";
           // The checks run a, b, c with no else, so the last match wins: a supplier equal to both
           // sifpartb and sifpartc gets novikatc. The chosen code keeps at most 14 characters.
           if ( dobavljac == sifparta ) wdrugasif = drugasifra_a;
           if ( dobavljac == sifpartb ) wdrugasif = drugasifra_b;
           if ( dobavljac == sifpartc ) wdrugasif  = drugasifra_c;
         if ( wdrugasif.length() > wrezati_na ) 
           wdrugasif = wdrugasif.substring(0,wrezati_na);

        // An empty alternate code yields a blank cell; otherwise the code is labelled. The cell
        // spans both columns with only a 0.2-point bottom border, which separates one record from
        // the next.
        if ( wdrugasif.trim().compareTo("") == 0 )
         cell  = new PdfPCell(new Phrase(" ",cour8));
        else
           cell  = new PdfPCell(new Phrase("Dr.šif.art. "+wdrugasif,cour8));
         cell.setHorizontalAlignment(Element.ALIGN_LEFT);
         cell.setBorderWidth(0.2f);
         cell.setColspan(2);
         cell.setBorder(Rectangle.BOTTOM);
         
         red.addCell(cell);
         // addElement only queues the table; nothing is laid out until document.add after the
         // loop.
         mct.addElement(red);
       } // while 
        
          // The queued tables are laid out here across the three columns, adding pages as needed.
          document.add(mct);
 
          // The result set and statement are closed only when no exception occurred earlier.
          rs.close();
          stmt.close(); 
      }
  
       catch (Exception e) { e.printStackTrace(); };
  }  
  
 
 /**
  * Returns an empty two-column table with relative widths 80 to 20 and a total width of 250
  * points, aligned left.
  */
 private PdfPTable getTable() throws BadElementException, DocumentException {
		PdfPTable red = new PdfPTable(2);
		float[] widths = {80f, 20f};
		red.setTotalWidth(250f);
		red.setWidths(widths);
		red.setHorizontalAlignment(Element.ALIGN_LEFT);
		PdfPCell cell = new PdfPCell(new Phrase(""));
		cell.setColspan(1);
		cell.setHorizontalAlignment(Element.ALIGN_LEFT);

		return red;
    }
      
 /**
  * Returns an empty single-column, full-width table with padding 1 and no borders.
  */
 private Table getTableNaslov() throws BadElementException, DocumentException {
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
  * Returns an empty seven-column table at 100 percent width. The widths are relative (they sum to
  * 85) and hold label, code, name, a narrow gap, then label, code and name, the order in which
  * PageHead fills it; the later border width of 0 replaces the 0.1.
  */
 private Table getTableNaslov7() throws BadElementException, DocumentException {
        Table datatable = new Table(7);
        datatable.setPadding(2);
        datatable.setSpacing(0); 
        float[] headerwidths = {10,5,30,1,10,5,24};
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
   * Reads the receipt header row for company, store, year and number. On a hit it runs the
   * partner, store and transaction-type lookups, fills header cells and stores the operators, date
   * and w_naslov. With no row, the fields keep their defaults and the title stays empty.
   */
  private void PageHead(String[] args) 
  {
    String sql     = "" ;
    try 
       {
        BaseFont wtimes  = BaseFont.createFont(fontpath,"Cp1250",true);
        wtimes  = BaseFont.createFont(fontpath,BaseFont.IDENTITY_H,true);

          Font cour8  = new Font(wtimes, 8, Font.NORMAL);
          Font cour10  = new Font(wtimes, 10, Font.NORMAL);
          
           Table datatableNaslov7 = null;
           Cell cellnaslov = null;
          
          try 
             {
                con = IniXml.getConnection(); 
                sql = "select *        from tprigla_mp     where poduzece    = ? and   siftrg      = ? and   godpri      = ? and   bropri      = ?";
                PreparedStatement stmt_read = con.prepareStatement(sql);
                stmt_read.setString(1, w_poduzece.trim());
                stmt_read.setString(2, w_trgovina.trim());
                stmt_read.setString(3, w_godina.trim());
                stmt_read.setString(4, w_bropri_param.trim());
                ResultSet rs = stmt_read.executeQuery();
                // ispis zaglavlja

                if (  rs.next() ) 
                {
                  // Column 8 of the header holds the partner code and column 10 the transaction
                  // type. A null in either throws here; the inner catch prints it and w_naslov is
                  // left unset.
                  citaj_partnera(rs.getString(8).trim());
                  citaj_trgovinu();
                  citaj_vrprom(rs.getString(10).trim());
                  
                  datatableNaslov7 = getTableNaslov7();
                  cellnaslov = new Cell(new Phrase("", cour10));
               
                  datatableNaslov7 = getTableNaslov7();
                  // First header row: supplier label, partner code in 8 point, partner name; then
                  // a gap cell and the store label, code and name.
                  cellnaslov = new Cell(new Phrase(Fun.Convert("DOBAVLJA^"), cour10));
                  cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
                  datatableNaslov7.addCell(cellnaslov);
                  cellnaslov = new Cell(new Phrase(rs.getString(8).trim(), cour8));
                  cellnaslov.setHorizontalAlignment(Element.ALIGN_RIGHT);
                  datatableNaslov7.addCell(cellnaslov);
                  cellnaslov = new Cell(new Phrase(w_nazpart1.trim(), cour10));
                  cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
                  datatableNaslov7.addCell(cellnaslov);
                 
                 
                  cellnaslov = new Cell(new Phrase("", cour10));
                  datatableNaslov7.addCell(cellnaslov);
                  cellnaslov = new Cell(new Phrase(Fun.Convert("TRGOVINA:"), cour10));
                  cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
                  datatableNaslov7.addCell(cellnaslov);
                  cellnaslov = new Cell(new Phrase(w_trgovina.trim(), cour10));
                  cellnaslov.setHorizontalAlignment(Element.ALIGN_RIGHT);
                  datatableNaslov7.addCell(cellnaslov);
                  cellnaslov = new Cell(new Phrase(w_naztrg.trim(), cour10));
                  cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
                  datatableNaslov7.addCell(cellnaslov);
                 
                  datatableNaslov7 = getTableNaslov7();

                  cellnaslov = new Cell(new Phrase("-----------------", cour10));

                  datatableNaslov7 = getTableNaslov7();

                  // A row of blank cells.
                  cellnaslov = new Cell(new Phrase("  ", cour10));
                  cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
                  datatableNaslov7.addCell(cellnaslov);
                  cellnaslov = new Cell(new Phrase(" ", cour8));
                  cellnaslov.setHorizontalAlignment(Element.ALIGN_RIGHT);
                  datatableNaslov7.addCell(cellnaslov);
                  cellnaslov = new Cell(new Phrase(" ", cour10));
                  cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
                  datatableNaslov7.addCell(cellnaslov);


                  cellnaslov = new Cell(new Phrase(" ", cour10));
                  datatableNaslov7.addCell(cellnaslov);
                  cellnaslov = new Cell(new Phrase(" ", cour10));
                  cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
                  datatableNaslov7.addCell(cellnaslov);
                  cellnaslov = new Cell(new Phrase(" ", cour10));
                  cellnaslov.setHorizontalAlignment(Element.ALIGN_RIGHT);
                  datatableNaslov7.addCell(cellnaslov);
                  cellnaslov = new Cell(new Phrase("  ", cour10));
                  cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
                  datatableNaslov7.addCell(cellnaslov);


      w_primku_unesao   = Fun.myGetString(rs,"kor_ime").trim();
      w_primka_ctrl = Fun.myGetString(rs,"ctrl_oper").trim();

                  // The date string is split by position as yyyy-mm-dd into dd.mm.yyyy. A longer
                  // value such as yyyy-mm-dd hh:mm:ss leaves everything from position 8 in the day
                  // part, giving "dd hh:mm:ss".
                  ddd_datpri = rs.getString(7);
                  String ddd = rs.getString(7); 
                  String dday = ddd.substring(8);
                  String dmonth = ddd.substring(5,7);
                  String dyear = ddd.substring(0,4);

                  // The receipt number is args[7] untrimmed, followed by column 6 of the header,
                  // the formatted date and the partner name; sort mode 1 appends a note.
                  w_naslov = "Prijemni list : " + args[7] +" / " + rs.getString(6).trim()  + "    od  " + dday + "." + dmonth + "." + dyear +". "+w_nazpart1.trim();
                  if ( w_sort_redbr == 1 )
                    w_naslov += " ( sort po rednom broju )";
                } 
              }
              catch (Exception e) { e.printStackTrace(); };
        }
      catch (Exception e) { e.printStackTrace(); };
  }

  /**
   * A non-static inner class, so onEndPage reads w_naslov from the enclosing instance each time a
   * page ends.
   */
  private class MyPageEvents extends  PdfPageEventHelper{
	  
    PdfContentByte cb;
    PdfTemplate template;
    BaseFont bf = null;

    /**
     * Creates a built-in Helvetica font with CP1252 encoding, not embedded, and a 50 by 50
     * template that later receives the total page count. Exceptions are swallowed, which leaves
     * these fields null.
     */
    public void onOpenDocument(PdfWriter writer, Document document) 
    {
      try {
             bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252, false);
             cb = writer.getDirectContent();
             template  = cb.createTemplate(50, 50);

          }
        catch (DocumentException de) {}
        catch (IOException ioe) {}
    }

    /**
     * Draws at fixed coordinates on each page: the title centred at x 180, y 815; a 4-point footer
     * line at the bottom left; "Strana N / " right-aligned ending at x 485; the total-count
     * template at x 534; and two vertical rules at x 208 and x 390 from y 25 to 800.
     */
    public void onEndPage(PdfWriter writer, Document document) 
         {
  
          cb.beginText();
          String naslov = w_naslov;
          
          cb.setFontAndSize(bf, 12);
          cb.showTextAligned(PdfContentByte.ALIGN_CENTER,naslov, 180, 815, 0);

          //-- potpis fimre -------
          String potpis = "Sample Soft Systems" ;
          cb.setFontAndSize(bf, 4);
          cb.showTextAligned(PdfContentByte.ALIGN_LEFT,potpis, 24,14, 0);

          int pageN = writer.getPageNumber();
          String text = "Strana   " + pageN + "  /  " ;
          
          cb.setFontAndSize(bf, 8);
          cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,text, 485,14, 0);
          
          // The text object is closed before the template is placed and the lines are stroked,
          // because path drawing is not allowed inside a beginText/endText block.
          cb.endText();

          cb.addTemplate(template, 534, 14);
          cb.moveTo(208f,25f);
          cb.lineTo(208f,800f);
          cb.setLineWidth(0.20f);
          cb.stroke();
          
          cb.moveTo(390f,25f);
          cb.lineTo(390f,800f);
          cb.setLineWidth(0.20f);
          cb.stroke();

             }

    /**
     * Runs after the last page has ended, when the writer's page number is already one past it: a
     * 3-page document reports 4, so "3" is written into the template shown on every page.
     */
    public void onCloseDocument(PdfWriter writer, Document document) 
         {
          template.beginText();
          template.setFontAndSize(bf, 8);
          template.showText(String.valueOf(writer.getPageNumber() - 1));
          template.endText();
         }
  
   }
 
  /**
   * Loads the partner's two name lines, street and place code, then the place name from tmjesto.
   * Names keep at most 35 characters: substring(0,35) throws on shorter or null values, and the
   * catch stores the full value instead, so a 20-character name stays whole and a 50-character one
   * is cut. Always returns true; errors are only printed.
   */
  private boolean citaj_partnera(String sifpart) 
  {
        String sql     = "" ;
        try 
           {

              con = IniXml.getConnection(); 
              sql = "select * from tpartner  where sifpart = ?   and poduzece= ?";
              PreparedStatement stmt_read = con.prepareStatement(sql);
              stmt_read.setString(1, sifpart.trim());
              stmt_read.setString(2, w_poduzece.trim());
              ResultSet rs = stmt_read.executeQuery();
            if (  rs.next() ) 
              {
               try { w_nazpart1 = (rs.getString("nazpart1")).substring(0,35); }
              catch (Exception sqle) { w_nazpart1 = rs.getString("nazpart1"); }
              try { w_nazpart2 = (rs.getString("nazpart2")).substring(0,35); }
              catch (Exception sqle) { w_nazpart2 = rs.getString("nazpart2"); }
              try { w_ulpart = (rs.getString("ulpart")).substring(0,35); }
              catch (Exception sqle) { w_ulpart = rs.getString("ulpart"); }
              w_opcina   = rs.getString("sifmje"); 
              }
            else
              {
               // With no partner row, placeholder text is stored and the place code becomes "0",
               // which the second query then looks up.
               w_nazpart1 = "Partner ne postoji !";
               w_nazpart2 = "Partner ne postoji !";
               w_ulpart = "Partner ne postoji !";
               w_opcina   = "0";
              }
            rs.close();
            stmt_read.close();

           con = IniXml.getConnection(); 
           sql = "select *          from tmjesto     where sifmje  = ? order by 1";
           stmt_read = con.prepareStatement(sql);
           // The place code column may be null, so it is trimmed only when present.
           stmt_read.setString(1, w_opcina == null ? null : w_opcina.trim());
           rs = stmt_read.executeQuery();
           if (  rs.next() )
           {
            // Column 2 of tmjesto is taken as the place name, with the same 35-character cut.
            try { w_nazmje = rs.getString(2).substring(0,35); }
            catch (Exception sqle) { w_nazmje = rs.getString(2); }
           }
           else
            { w_nazmje = "Mjesto ne postoji !";};
           rs.close();
           stmt_read.close();
         }
        catch (Exception sqle) 
        { 
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
         }
        return(true);
  };
 
  
  /**
   * Gets the store name as the nazpart1 of the partner linked to the store, cut to 35 characters,
   * or placeholder text when no row matches. Always returns true.
   */
  private boolean citaj_trgovinu() 
  {
        String sql     = "" ;
        try 
           {
              con = IniXml.getConnection(); 
              sql = "select t1.poduzece, " +
                    "            t1.siftrg  ," +
                    "            t1.sifpart ," +
                    "            t2.nazpart1 " +
                    "   from ttrgovin t1 ,tpartner t2 where t1.poduzece = ?"+
              		"  and   t2.poduzece = ?"+
              		"  and   t1.siftrg   = ?"+
                    " and   t1.sifpart = t2.sifpart " +
                    " order by 1,2";
              PreparedStatement stmt_read = con.prepareStatement(sql);
              stmt_read.setString(1, w_poduzece.trim());
              stmt_read.setString(2, w_poduzece.trim());
              stmt_read.setString(3, w_trgovina.trim());
              ResultSet rs = stmt_read.executeQuery();

              if (  rs.next() ) 
              {
               try { w_naztrg = (rs.getString(4)).substring(0,35); }
              catch (Exception sqle) { w_naztrg = rs.getString(4); };
              }
            else
              {
               w_naztrg = "Trgovina misteriozno nestala!";
              };

            rs.close();
            stmt_read.close();
         }
        catch (Exception sqle) 
        { 
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
         }
        return(true);
  };

  /**
   * Looks up the transaction type by company and code and keeps column 3 as its name, cut to 35
   * characters, or placeholder text when none is found. Always returns true.
   */
  private boolean citaj_vrprom(String sifprom) 
  {
        String sql     = "" ;
        try 
           {
              con = IniXml.getConnection(); 
              sql = "select * from tvrprom where      poduzece = ? and  sifprom  = ?";
              PreparedStatement stmt_read = con.prepareStatement(sql);
              stmt_read.setString(1, w_poduzece.trim());
              stmt_read.setString(2, sifprom.trim());
              ResultSet rs = stmt_read.executeQuery();
            if (  rs.next() )
              {
              try { w_nazprom = (rs.getString(3)).substring(0,35); }
              catch (Exception sqle) { w_nazprom = rs.getString(3); };
              }
            else
              {
              w_nazprom = "Vrsta prometa ne postoji!" ;
            };
          rs.close();
           stmt_read.close();
        }
       catch (Exception sqle) 
        { 
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
        };
       return(true);
  };  
  
  /**
   * Reads status rows for program 'Mp25p01_4' in redni order and assigns them by position: rows
   * 1–3 to barcode, char and zero-lines flags, rows 4 and 5 skipped, rows 6–8 to the heading, gray
   * and sum flags. With only three rows, the later flags keep their defaults, so w_dali_zag_nasve
   * stays 1.
   */
  private boolean read_chk() 
  {
        String sql     = "" ;

        try 
           {
             con = IniXml.getConnection(); 
             sql = "select status from tchk where  poduzece     = ? and program  = 'Mp25p01_4'  order by redni" ;
             PreparedStatement stmt_read = con.prepareStatement(sql);
             stmt_read.setString(1, w_poduzece.trim());
             ResultSet rs = stmt_read.executeQuery();
             if (rs.next()) w_dali_barcode = Fun.myGetInt(rs,"status");
             if (rs.next()) w_dali_char = Fun.myGetInt(rs,"status");
             if (rs.next()) w_dali_0    = Fun.myGetInt(rs,"status");;
              rs.next();
              rs.next();
             if (rs.next()) w_dali_zag_nasve = Fun.myGetInt(rs,"status");;
             if (rs.next()) w_dali_0_siva    = Fun.myGetInt(rs,"status");;
             if (rs.next()) w_dali_sum_kol    = Fun.myGetInt(rs,"status");;
             
            rs.close();
            stmt_read.close();
         }
        catch (Exception sqle) 
        { 
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
         }
        return(true);
  };

  /**
   * Returns the ime of the given user name, " ??????  " when no row matches, or " " when an
   * exception occurs first. The user name is bound without trimming.
   */
  private String get_oper(String w_kor_ime) 
  {
        String result = " ";
        String sql     = "" ;

        try 
           {
             con = IniXml.getConnection(); 
             sql = "select ime from tauthor where poduzece = ? and kor_ime = ?";
             PreparedStatement stmt_read = con.prepareStatement(sql);
             stmt_read.setString(1, w_poduzece.trim());
             stmt_read.setString(2, w_kor_ime);
             ResultSet rs = stmt_read.executeQuery();
             if (!rs.next()) 
               result    = " ??????  ";
          else 
              result = Fun.myGetString(rs,"ime");
            rs.close();
            stmt_read.close();
         }
        catch (Exception sqle) 
        { 
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
         }
        return(result);
  };
 
};
