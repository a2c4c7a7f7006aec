/*
 * Exports an article catalogue: articles filtered by company, article, tax and goods-group ranges,
 * by an optional packaging value and by a search term are written as semicolon-separated lines to
 * a CSV file, while a temporary PDF receives only a heading. main stores the 23 positional
 * arguments in fields, loads options and the connection through IniXml, creates the temporary PDF,
 * opens the shared static Document and PdfWriter, calls Report0 and then closes the document.
 * Report0 runs the query, calls PageHead to draw the logo, titles and column labels into the open
 * document, and streams each row to the CSV writer. PageHead takes the store name from
 * citaj_trgovinu and the logo and font settings from fields that main filled, so main must run
 * first.
 */
package hr.obradex.mpvp.mp21p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

//
// trobgrup 
//

public class Mp21p01_10CSV
{
    //---------------------------------------------------------
    // Sve opcije
    //
    static Document document = null;
    /**
     * Static, like document, so it is shared by every instance; PageHead draws the logo through
     * this writer's direct content, so main must set it before Report0 runs.
     */
    static PdfWriter writer;

    public  String databaseDirectory = "";
    /**
     * Path of the PDF output. main first builds pdfDirectory + naziv_cjenika + "-" + args[7] +
     * ".pdf", then replaces it with a temp file's canonical path when that file can be created.
     */
    public  String sNameOfPdf        = "";
    public  String acrobatpath       = "";
    public  String pdfDirectory      = "";
    //
    public  String dbDriver          = "";
    public  String dbUrl             = "";
    public  String dbUser            = "";
    public  String dbPassword        = "";
    //
    public  String logoFile          = "";
    /**
     * Logo settings arrive as strings from the INI file or from citaj_logo; PageHead parses logoX
     * and logoY as the scaling box and logoposX and logoposY as the absolute page position.
     */
    public  String logoX             = "";
    public  String logoY             = "";
    public  String logoposX          = "";
    public  String logoposY          = "";
    /**
     * main parses this into F_logoOfset, which getTableNaslov uses as the space above each title
     * table.
     */
    public  String logoOfset         = "";
    public  String fontpath          = "";
    //
    public  float  F_logoOfset;
    //
    public Connection con;
    //

    //---------------------------------------------------------
    // ostale veliki stringovi ...
    //
    public String      naziv_cjenika = "Rek_Art_";
    //
    public String      w_poduzece      = "0";
    public String      w_nivo          = "0";
    public String      w_skladiste     = "0";
    public String      w_trgovina      = "0";
    public String      w_godina        = "0";
    public String      w_status        = "0";
    public String      w_operater      = "0";
    /**
     * Article, tax and goods-group bounds become inclusive BETWEEN limits in the Report0 query and
     * are concatenated into the SQL text as int values.
     */
    public int         w_artod         = 0;
    public int         w_artdo         = 0;
    public int         w_porezod       = 0;
    public int         w_porezdo       = 0;
    public int         w_rogrod        = 0;
    public int         w_rogrdo        = 0;
    /**
     * Passed to Mp21p01_10.orderByClause, whose result is appended as the last part of the query.
     */
    public String      w_orderby       = "";
    //
    public int         w_sifart        = 0;
    public String      w_nazart        = "";
    public String      w_jmjere        = "";
    public int         w_sifrogr       = 0;
    /**
     * Holds the packaging filter from args[14] until the statement parameters are bound; after
     * that the row loop overwrites it with each row's packaging value.
     */
    public String      w_ambalaza      = "";
    public int         w_sifpor        = 0;
    //
    public String      w_uvjet         = "";
    //
    public String      w_nazmje        = "";
    /**
     * Set by citaj_trgovinu to the store's partner name cut to 35 characters, or to a fixed text
     * when no store row matches; it can be null when that column is null, which PageHead guards
     * against.
     */
    public String      w_naztrg        = "";
    public String      w_nazprom       = "";
    //
    public int         wbrojac         = 0;
    public int         ppppp           = 0;
    public int         i               = 0;
    public double      pom_calc        = 0;
    //
    public int         w_rogrod1       = 0;
    /**
     * Bounds for sifrogr1 to sifrogr3 are set only in main; Report0 does not re-read them from
     * args.
     */
    public int         w_rogrdo1       = 0;
    public int         w_rogrod2       = 0;
    public int         w_rogrdo2       = 0;
    public int         w_rogrod3       = 0;
    public int         w_rogrdo3       = 0;
    //
    String             w_outFile       = "";
    String             rec             = "";
    BufferedWriter     out             = null;
    /**
     * True only when args[21] is not empty; it gates both the creation of the CSV file and every
     * write to it.
     */
    boolean            boutfile        = false;
    //
    String             CRLF            = System.getProperty("line.separator");


    /**
     * As an instance method this is not a JVM entry point; callers construct the object and pass
     * at least 23 arguments, and fewer throw ArrayIndexOutOfBoundsException before anything else
     * runs.
     */
    public void main(String args[] )
    {
        //---------------------------------------------------------
        // parametri
        //
        //     0 - poduzece
        //     1 - nivo
        //     2 - skladiste
        //     3 - trgovina
        //     4 - godina
        //     5 - status
        //     6 - operater
        //     7 - od artikla
        //     8 - do artikla
        //     9 - od poreza
        //    10 - do poreza
        //    11 - od robne grupe
        //    12 - do robne grupe
        //    13 - sortiranje (order by)
        //    14 - ambalaza
        //    15..20 - od/do robne grupe 1, 2, 3
        //    21 - izlazni csv file
        //    22 - uvjet pretrage
        //

        w_poduzece       = args[0];
        w_nivo           = args[1];
        w_skladiste      = args[2];
        w_trgovina       = args[3];
        w_godina         = args[4];
        w_status         = args[5];
        w_operater       = args[6];
        // A non-numeric value in any integer argument throws NumberFormatException, which nothing
        // here catches, so main ends before any output is created.
        w_artod          = Integer.parseInt(args[7]);
        w_artdo          = Integer.parseInt(args[8]);
        w_porezod        = Integer.parseInt(args[9]);
        w_porezdo        = Integer.parseInt(args[10]);
        w_rogrod         = Integer.parseInt(args[11]);
        w_rogrdo         = Integer.parseInt(args[12]);
        w_orderby        = args[13];
        w_ambalaza       = args[14].trim();
        //
        w_rogrod1        = Integer.parseInt(args[15]);
        w_rogrdo1        = Integer.parseInt(args[16]);

        w_rogrod2        = Integer.parseInt(args[17]);
        w_rogrdo2        = Integer.parseInt(args[18]);

        w_rogrod3        = Integer.parseInt(args[19]);
        w_rogrdo3        = Integer.parseInt(args[20]);
        //
        w_outFile        = args[21];
        // An empty path disables CSV output entirely; the value is not trimmed, so a path made
        // only of spaces counts as non-empty.
        if(w_outFile.compareTo("")!=0)
        {
            boutfile = true;
        }

        //
        w_uvjet          = args[22].trim();

        //---------------------------------------------------------
        // ucitaj *.ini file
        //
        try
        {
            // A failure to load the options is only printed, and execution still goes on to the
            // option reads below.
            IniXml.IniXml();
        }
        catch(Exception ep)
        {
            ep.printStackTrace();
        }

        //---------------------------------------------------------
        // procitaj opcije
        //
        // IniXml.xml sadrzi sve opcije koje treba procitati !!!!
        //
        databaseDirectory  =   IniXml.opcije.get("databaseDirectory" , "N/A");
        // Every missing key yields "N/A", which the later path and number handling receives
        // unchanged.
        pdfDirectory       =   IniXml.opcije.get("pdfDirectory"      , "N/A");
        acrobatpath        =   IniXml.opcije.get("acrobatpath"       , "N/A");

        //
        con                =   IniXml.getConnection(); 
        //--------------------------------------------------------- 
        // combine output file name
        //
        // na kraju je to privremena datoteka u pdfDirectory
        // 
        sNameOfPdf         =   pdfDirectory+naziv_cjenika+"-"+args[7].trim()+".pdf";
        //        
        File               pdffile3 = new File(pdfDirectory);
        File               pdffile1 = new File(naziv_cjenika);
        try
        {
            // createTempFile creates an empty file named prefix + generated number + ".pdf" inside
            // pdfDirectory. If that fails, for example because the directory does not exist, the
            // concatenated name stays: with pdfDirectory "/tmp/" and args[7] "100" it is
            // "/tmp/Rek_Art_-100.pdf", so pdfDirectory needs a trailing separator.
            pdffile1      =   File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
            sNameOfPdf    =   pdffile1.getCanonicalPath();
        }
        catch (Exception sqle)
        {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());    
        }
        //---------------------------------------------------------
        // logo i font
        //
        logoFile           =  IniXml.opcije.get("logoFile" , "N/A");
        logoX              =  IniXml.opcije.get("logoX" , "N/A");
        logoY              =  IniXml.opcije.get("logoY" , "N/A");
        logoposX           =  IniXml.opcije.get("logoposX" , "N/A");
        logoposY           =  IniXml.opcije.get("logoposY" , "N/A");
        // logoOfset is parsed to float right after these reads, outside any try, so the default
        // "N/A" or any other non-numeric value throws NumberFormatException out of main before the
        // PDF is opened.
        logoOfset          =  IniXml.opcije.get("logoOfset" , "N/A");
        // Report0 and PageHead both load this font with Cp1250 encoding and embedding, so it must
        // name a font file the PDF library can read.
        fontpath           =  IniXml.opcije.get("fontpath" , "N/A");
        //
        F_logoOfset        =  Float.parseFloat(logoOfset);
        //---------------------------------------------------------
        // novi Document u koji spremam tablice ...
        // na kraju ga zatvaram
        //  
        try
        {
           // A4 page with margins, in points, of 26 left, 26 right, 25 top and 25 bottom.
           document            =  new Document(PageSize.A4, 26, 26, 25, 25); 
           // The FileOutputStream overwrites the temp file created above.
           writer              =  PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));  
           //
           Fun.MyPageEventsA4 events = new  Fun.MyPageEventsA4();        
           // The page events are registered before document.open so that they apply from the first
           // page.
           writer.setPageEvent(events);
           document.addAuthor("Primjer Soft Ltd.");
           document.addCreator("Mp/Vp.java ver. 1.04");
           document.addSubject(Fun.Convert("Šifarnik artikala"));
           //
           document.open();
           //
           // ispisna table 
           //
           Report0(args);
           //
           // zatvori ispis
           //
           document.close();
        }
        catch (Exception e)
        {
            // Any failure in the block is only printed; in that case document.close is skipped.
            e.printStackTrace();
        } 
    }

    //--------------------------------------------------------- 
    // main ispis
    //
    private  void Report0(String args[] )
    {
        try
        {
            //
            w_poduzece       = args[0];
            // Re-reads args 0 to 14 and 22 into the same fields main already set; args 15 to 21
            // are not read here, so the group 1 to 3 bounds and the output path depend on main.
            w_nivo           = args[1];
            w_skladiste      = args[2];
            w_trgovina       = args[3];
            w_godina         = args[4];
            w_status         = args[5];
            w_operater       = args[6];
            w_artod          = Integer.parseInt(args[7]);
            w_artdo          = Integer.parseInt(args[8]);
            w_porezod        = Integer.parseInt(args[9]);
            w_porezdo        = Integer.parseInt(args[10]);
            w_rogrod         = Integer.parseInt(args[11]);
            w_rogrdo         = Integer.parseInt(args[12]);
            w_orderby        = args[13];
            w_ambalaza       = args[14].trim();
            //
            w_uvjet          = args[22].trim();
            
            //---------------------------------------------------------
            // Prvo postavi fontove za pdf
            //
            BaseFont wtimes      = BaseFont.createFont(fontpath, "Cp1250", true);
            Font cour10          = new Font(wtimes,10, Font.NORMAL);
            //
            String w_filter = "";
            // The packaging filter applies unless the argument is empty or "*", so "*" selects
            // every packaging value.
            boolean bAmbalaza = w_ambalaza.compareTo("") != 0 && w_ambalaza.compareTo("*") != 0;
            boolean bUvjet    = w_uvjet.compareTo("") != 0;
            
            if( bAmbalaza )
            {
                // The value is bound later as parameter 1, because this placeholder is always
                // appended first.
                w_filter = " and t1.ambalaza = ? ";
            }

            //
            if( bUvjet )
            {
                // Adds three ILIKE placeholders, matched case-insensitively against sifartc,
                // nazart and nazart1; the parentheses keep the ORs from breaking out of the AND
                // chain.
                w_filter = w_filter + " and (    sifartc " +
                                      "  ilike ? "    +
                                      "       or nazart   " +
                                      " ilike ? "    +
                                      "       or nazart1  " +
                                      " ilike ?) ";           
            }
            //
            // provjerio connection ???
            //
            con            = IniXml.getConnection(); 
            //
            String sql = "select t1.sifart    ,        t1.nazart      ,"+
                         "        t1.jmjere      ,"+
                         "        t1.sifrogr     ,"+
                         "        t1.ambalaza    ,"+

                         "        t1.sifpor      ,"+
                         "        t2.nazrogr      "+
                         "from tartikli t1 , trobgrup t2 " +
                         " where t1.poduzece = " + w_poduzece.trim()+
                         " and t1.poduzece = t2.poduzece  "+
                         " and t1.sifrogr = t2.sifrogr  "  +

                         " and t1.sifart  between "+ w_artod +" and " + w_artdo +
                         " and t1.sifpor  between "+ w_porezod +" and " + w_porezdo +
                         " and t1.sifrogr between "+ w_rogrod +" and " + w_rogrdo +

                         " and t1.sifrogr1 between "+ w_rogrod1 +" and " + w_rogrdo1 +
                         " and t1.sifrogr2 between "+ w_rogrod2 +" and " + w_rogrdo2 +
                         " and t1.sifrogr3 between "+ w_rogrod3 +" and " + w_rogrdo3 + w_filter +
                         Mp21p01_10.orderByClause(w_orderby);
            //
            PreparedStatement stmt = con.prepareStatement(sql);
            // The SQL joins each article to its goods group on company and sifrogr and keeps rows
            // whose sifart, sifpor, sifrogr and sifrogr1 to sifrogr3 lie within the inclusive
            // bounds; with w_artod 100 and w_artdo 200 the text reads "t1.sifart between 100 and
            // 200". The company and the bounds are concatenated into the text, and only the two
            // optional filters use placeholders.
            int param = 1;
            // Parameters are bound in the order their placeholders were appended. With both
            // filters set, packaging is 1 and the search term fills 2, 3 and 4; with only a search
            // term it fills 1 to 3.
            if( bAmbalaza )
            {
                stmt.setString(param++, w_ambalaza);
            }
            if( bUvjet )
            {
                // Wrapping the term in % lets ILIKE match it anywhere in the column: "abc" becomes
                // "%abc%".
                stmt.setString(param++, "%" + w_uvjet + "%");
                stmt.setString(param++, "%" + w_uvjet + "%");
                stmt.setString(param++, "%" + w_uvjet + "%");
            }
            ResultSet rs   = stmt.executeQuery();


            //----------------------------------------------------------------
            // headoer - headoer za cvs file
            // 
            if(boutfile==true)
            {
                // FileWriter replaces any existing file and uses the platform default charset.
                out  = new BufferedWriter(new FileWriter(w_outFile));
                // The header has seven columns, each followed by ';' including the last, matching
                // the layout of the rows.
                String rec  = "Artikal;Naziv artikla;JM.;Rob.gr.;Naziv robne grupe;Rob/Amb/Usl;Porez;"+CRLF;
                out.write(rec);
            }  
            //---------------------------------------------------------              
             // prvo generiraj zaglavlja 
            //
            PageHead(args);
            // PageHead has already written the heading into the open document; the rows below go
            // only to the CSV file, and the PDF gets no row data.
            while( rs.next() )
            {
                w_sifart            = rs.getInt("sifart");
                // A null nazart raises NullPointerException here, which jumps to the outer catch
                // and skips the closing steps below.
                w_nazart            = rs.getString("nazart").trim();
                w_jmjere            = rs.getString("jmjere");
                w_sifrogr           = rs.getInt("sifrogr");
                w_ambalaza          = rs.getString("ambalaza");

                w_sifpor            = rs.getInt("sifpor");                        
                
                // Numeric fields are written as they are and text fields go through EscapeStr. For
                // example, sifart 1001, nazart "Abc", jmjere "kg", group 12 named "Xyz", ambalaza
                // "R" and sifpor 2 give 1001;="Abc";="kg";12;="Xyz";="R";2; and a null jmjere or
                // ambalaza makes EscapeStr return null, which the concatenation writes as "null".
                String rec = w_sifart + ";" +EscapeStr(w_nazart) + ";" + EscapeStr(w_jmjere) + ";" + w_sifrogr + ";" +
                      EscapeStr(Fun.myGetString(rs,"nazrogr").trim()) + ";" +
                      EscapeStr(w_ambalaza) + ";" + w_sifpor + ";"+CRLF;
                //
                if(boutfile==true)
                {
                    // rec is built for every row but written only when a CSV path was given.
                    out.write(rec);
                }
            }
            //
           
            //----------------------------------------------------------------
            // zatvori file iz fileio
            //
            if(boutfile==true)
            {
                // Closing flushes the buffered lines to disk; before this point the file may be
                // incomplete.
                out.close();
            }
            //----------------------------------------------------------------
            // zatvori cursor iz main transakcije !!!
            // 
            rs.close();
            stmt.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    //-------------------------------------------------------------------------------
    // - vrati string pripremljen za csv: u navodnicima, bez prijeloma redaka;
    //   ako nema zareza ni tocka zareza, s prefiksom '='
    //
    private String EscapeStr(String ins)
    {
        // siz starts as the input, so it is returned unchanged when a step fails; a null input
        // throws at indexOf and comes back as null.
        String siz = ins;
        try
        {
            // The separator check runs on the original text, before any replacement.
            boolean hassep = ins.indexOf(";") >= 0 || ins.indexOf(",") >= 0;
            // Line breaks become spaces, CRLF as two spaces and a lone CR or LF as one, so each
            // value stays on one CSV line; embedded quotes are doubled as CSV quoting requires.
            siz = ins.replaceAll("\r\n", "  ").replaceAll("\r", " ").replaceAll("\n", " ").replaceAll("\"", "\"\"");
            // Without ';' or ',' the value gets the ="..." form, which spreadsheet programs read
            // as a text formula, e.g. ab"c becomes ="ab""c"; with a separator it is plainly
            // quoted, e.g. "a;b".
            siz = (hassep ? "" : "=") + "\"" + siz + "\"";
        }
        catch (Exception e)
        {
            e.printStackTrace();
            System.out.println(e.getMessage());    
        }
        return siz;
    }

    //---------------------------------------------------------
    // tablica 
    //
    private Table getTable() throws BadElementException, DocumentException
    {
        // Six columns whose relative widths add up to 100, so the article name gets half the row;
        // the widths match getTableZaglavlje1 so that the columns line up.
        Table datatable = new Table(6);
        datatable.setPadding(0);
        datatable.setSpacing(6);
        float[] headerwidths =   {12,  50, 8,  11,  8,  11 };
        datatable.setWidths(headerwidths);
        datatable.setWidth(100); // percentage
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder( Rectangle.NO_BORDER);
        datatable.setDefaultRowspan(1);
        //
        return datatable;
    }
    //---------------------------------------------------------
    // tablica 
    //
    private Table getTableNaslov() throws BadElementException, DocumentException
    {
        // A one-column table for the title lines; each new instance starts with F_logoOfset as its
        // offset, so main must have parsed that value, and PageHead overrides it with -10 for
        // every title after the first.
        Table datatable = new Table(1);
        datatable.setPadding(1);
        datatable.setSpacing(0);

        //---------------------------------------------------------
        // OFSET
        //
        datatable.setOffset(F_logoOfset);  // prva linija na vrhu pomaknuta u dolje
        //
        float[] headerwidths =   {100 };
        datatable.setWidths(headerwidths);
        datatable.setWidth(100); // percentage
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder( Rectangle.NO_BORDER);
        datatable.setDefaultRowspan(1);
        //
        return datatable;
    }
    //---------------------------------------------------------
    // tablica za npr. podsjetnik i sl. - zaglavlja tablice 
    //
    private Table getTableZaglavlje1() throws BadElementException, DocumentException
    {
        // Same widths as getTable, so these column labels sit above the matching data columns.
        Table datatable = new Table(6);
        datatable.setPadding(0);
        datatable.setSpacing(6);
        float[] headerwidths =  {12,  50, 8,  11,  8,  11 };
        datatable.setWidths(headerwidths);
        datatable.setWidth(100); // percentage
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0.1f);
        // 3 is Rectangle.TOP | Rectangle.BOTTOM, giving the label row 0.1-wide rules above and
        // below.
        datatable.setBorder(3);
        datatable.setDefaultCellBorder( Rectangle.TOP | Rectangle.BOTTOM);
        //
        return datatable;
    }

    //---------------------------------------------------------
    // zaglavlje
    //
    private void PageHead(String args[] )
    {
        // The whole heading is in one try: a failure such as an unreadable font or logo file skips
        // the remaining heading elements, while Report0 goes on with the rows.
        try
        {
            //---------------------------------------------------------
            // Prvo postavi fontove za pdf
            //
            BaseFont wtimes      = BaseFont.createFont(fontpath, "Cp1250", true);
            // The 4-point font is used only for the newline paragraphs, which add small vertical
            // gaps.
            Font cour4u          = new Font(wtimes, 4, Font.BOLD);        
            Font cour10          = new Font(wtimes,10, Font.NORMAL);        
            Font cour10b         = new Font(wtimes,10, Font.BOLD);   
            Font cour20b         = new Font(wtimes,20, Font.BOLD);
            Font cour_naslov_b   = cour20b;
            //
            Paragraph newLine    = new Paragraph("\n",cour4u);
            //
            newLine              = new Paragraph("\n",cour4u);
            //---------------------------------------------------------
            // logo na vrh stranice
            // 
            PdfContentByte cb1   = writer.getDirectContent();

            // Default logo box and position, kept when parsing fails.
            float               a =  100.0f;   
            float               b =   50.0f;
            float               x =  400.0f;
            float               y =  790.0f;
            //
            try
            {
                // Values are parsed one by one, so a failure keeps the defaults from that point
                // on: logoX "120" and logoY "N/A" give a=120, b=50, x=400, y=790.
                a =  Float.parseFloat(logoX);
                b =  Float.parseFloat(logoY);
                x =  Float.parseFloat(logoposX);
                y =  Float.parseFloat(logoposY);
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
            //
            Image jpeg        = Image.getInstance(logoFile);
            // scaleToFit keeps the aspect ratio while fitting the image inside a by b points.
            jpeg.scaleToFit(a,b);
            // The matrix width,0,0,height draws the image unrotated at absolute coordinates x,y
            // measured from the page's bottom-left, outside the document flow, so on A4 (842
            // points high) the default y of 790 places it near the top.
            cb1.addImage(jpeg, jpeg.scaledWidth(), 0, 0,jpeg.scaledHeight(),x,y);   
            //---------------------------------------------------------
            // multiline text celija
            //
            Table                tablenaslov = getTableNaslov();
            Cell                 cellnaslov  = new Cell(new Phrase(Fun.Convert("ŠIFARNIK ARTIKALA ")  ,cour_naslov_b));
            // Alignment 1 centres the text; 0 is left and 2 is right.
            cellnaslov.setHorizontalAlignment(1);
            tablenaslov.addCell(cellnaslov);
            document.add(tablenaslov);
            tablenaslov = getTableNaslov();
            // The ranges are printed from the raw arguments as given, not from the parsed int
            // fields.
            cellnaslov = new Cell(new Phrase(Fun.Convert("Od artikla "+ args[7].trim() + " do  "+ args[8].trim())  ,cour10));
            cellnaslov.setHorizontalAlignment(1);
            tablenaslov.addCell(cellnaslov);
            // A negative offset pulls this line up toward the previous title.
            tablenaslov.setOffset(-10);
            document.add(tablenaslov);
            tablenaslov = getTableNaslov();
            cellnaslov = new Cell(new Phrase(Fun.Convert("Od poreza "+ args[9].trim() + " do  "+ args[10].trim())  ,cour10));
            cellnaslov.setHorizontalAlignment(1);
            tablenaslov.addCell(cellnaslov);
            tablenaslov.setOffset(-10);
            document.add(tablenaslov);
            tablenaslov = getTableNaslov();
            cellnaslov = new Cell(new Phrase(Fun.Convert("Od robne grupe "+ args[11].trim() + " do  "+ args[12].trim())  ,cour10));
            cellnaslov.setHorizontalAlignment(1);
            tablenaslov.addCell(cellnaslov);
            tablenaslov.setOffset(-10);
            document.add(tablenaslov);
            //
            citaj_trgovinu();
            
            // citaj_trgovinu has just filled w_naztrg; the null check keeps trim from throwing
            // when the name column is null.
            tablenaslov = getTableNaslov();
            cellnaslov = new Cell(new Phrase(Fun.Convert("TRGOVINA: "+ args[3].trim()+"  "+ (w_naztrg == null ? "" : w_naztrg.trim ()) )  ,cour10));
            cellnaslov.setHorizontalAlignment(0);
            tablenaslov.addCell(cellnaslov);
            tablenaslov.setOffset(-10);
            document.add(tablenaslov);
            // Two 4-point newlines leave a small gap before the column labels.
            document.add(newLine);
            document.add(newLine);
            //---------------------------------------------------------
            //
            Table                zagtable1 = getTableZaglavlje1();
            Cell                 cellz     = new Cell(new Phrase(" ",cour10b)); 
            cellz     = new Cell(new Phrase(Fun.Convert("Artikal")  ,cour10b));
            // Numeric columns are right-aligned and text columns left-aligned, in the same order
            // as the CSV columns except for the group name, which has no column here.
            cellz.setHorizontalAlignment(2);
            zagtable1.addCell(cellz);
            cellz     = new Cell(new Phrase(Fun.Convert("  Naziv artikla")  ,cour10b));
            cellz.setHorizontalAlignment(0);
            zagtable1.addCell(cellz);
            
            cellz     = new Cell(new Phrase(Fun.Convert("JM")  ,cour10b));
            cellz.setHorizontalAlignment(0);
            zagtable1.addCell(cellz);
            cellz     = new Cell(new Phrase(Fun.Convert("Rob.gr.")  ,cour10b));
            cellz.setHorizontalAlignment(2);  
            zagtable1.addCell(cellz);
            cellz     = new Cell(new Phrase(Fun.Convert("R/A")  ,cour10b));
            cellz.setHorizontalAlignment(1);  
            zagtable1.addCell(cellz);
            cellz     = new Cell(new Phrase(Fun.Convert("Porez")  ,cour10b));
            cellz.setHorizontalAlignment(2);
            zagtable1.addCell(cellz);
            zagtable1.setOffset(-10);
            document.add(zagtable1);
            document.add(newLine);
            document.add(newLine);

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    //--------------------------------------------------------- 
    // citaj trgovinu
    //
    private boolean citaj_trgovinu()
    {
        // Any failure is only printed, which leaves w_naztrg at its previous value.
        try
        {
            //
            // provjerio connection ???
            //
            con            = IniXml.getConnection();    

            // Company and store are concatenated into the text; ORDER BY 1,2 makes the choice
            // deterministic when several rows match, since only the first row is read.
            String sql =  "select t1.poduzece,        t1.siftrg  ,"              +
            "        t1.sifpart ,"               +
            "        t2.nazpart1    "            +
            "from ttrgovin t1 ,tpartner t2 where t1.poduzece = "  +  w_poduzece.trim()  + 
            " and   t1.siftrg   = "  +  w_trgovina.trim()  + 
            " and   t1.sifpart = t2.sifpart "    + 
            " and   t1.poduzece = t2.poduzece "  +
            " order by 1,2";


            //
            Statement               stmt_read  = con.createStatement();
            ResultSet               rs   = stmt_read.executeQuery(sql);

            if(rs.next())
            {
                //
                // naziv skracen na 35 znakova, kraci ostaje cijeli
                // 
                try
                {
                    // substring(0,35) throws for names shorter than 35 characters, and the catch
                    // then keeps the whole value: a 20-character name stays whole, while a
                    // 50-character name is cut to 35.
                    w_naztrg            =    rs.getString (4).substring(0,35);
                }
                catch(Exception sqle) 
                {
                    w_naztrg            =    rs.getString (4);
                }
            }
            else
            {
                // When no store row matches, a fixed text is shown in the heading instead of a
                // name.
                w_naztrg  = "Trgovina misteriozno nestala!";
            }
            //
            rs.close();
            stmt_read.close();
            //
        }
        catch(Exception sqle)
        {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());    
        }   
        // Returns true on every path, including failures.
        return true;
    }

    //--------------------------------------------------------- 
    // citaj logo info
    //
    private boolean citaj_logo()
    {
        try
        {
            //
            // provjerio connection ???
            //
            con            = IniXml.getConnection();    

            // Looks up a logo row for the company and for oj equal to w_skladiste; both values are
            // concatenated into the text.
            String sql =  "select *    "   +
                          "from tlogo  "   +  
                          "where poduzece = "  +  w_poduzece.trim()  + 
                          " and   oj       = "  +  w_skladiste.trim()  ;

            //
            Statement               stmt_read  = con.createStatement();
            ResultSet               rs   = stmt_read.executeQuery(sql);

            // When there is no matching row, the logo settings read from the INI file stay as they
            // were.
            if(rs.next())
            {
                // Only the short file name comes from the table, and it is resolved under
                // "resources/".
                logoFile         = "resources/"+rs.getString("fileshort").trim();
                logoX            = rs.getString("logoxs").trim();
                logoY            = rs.getString("logoys").trim();
                logoposX         = rs.getString("logoposxs").trim();
                logoposY         = rs.getString("logoposys").trim();
                // Only the logoOfset string changes here; F_logoOfset is not recomputed.
                logoOfset        = rs.getString("logoofsets").trim();
            }          
            //
            rs.close();
            stmt_read.close();
            //
        }
        catch(Exception sqle)
        {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());    
        }   
        return true;
    }
}
