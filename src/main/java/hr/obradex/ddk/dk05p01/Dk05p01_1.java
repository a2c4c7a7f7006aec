/*
 * Builds a PDF list of blood donors for one municipality and opens it in a viewer. The constructor
 * reads settings from IniXml and nine positional arguments, creates a uniquely named PDF in the
 * configured directory, then calls Report0 between opening and closing the iText document. Report0
 * opens the JDBC connection, queries donors with their latest donation date, loads the partner
 * name through getNazivPart, and writes one single-row table per donor, redrawing the PageHead
 * header whenever a row would not fit. The connection is stored in a field and is closed by the
 * constructor, or by Report0 on an unexpected error.
 */
package hr.obradex.ddk.dk05p01;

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
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Date;

public class Dk05p01_1{

    /**
     * Shared by Report0 and PageHead, which both add content, so it must be opened before either
     * runs and closed only after Report0 returns.
     */
    Document document = null;
    /**
     * Kept so Report0 can ask fitsPage whether the next row still fits on the current page.
     */
    PdfWriter writer;

    String databaseDirectory = "";
    String sNameOfPdf = "";
    String acrobatpath = "";
    String pdfDirectory = "";

    String dbDriver = "";
    String dbUrl = "";
    String dbUser = "";
    String dbPassword = "";
    String dateFormat = "";

    String logoFile = "";
    String logoX = "";
    String logoY = "";
    String logoposX = "";
    String logoposY = "";
    String logoposXr = "";
    String logoposYr = "";
    String logoOfset = "";
    String fontpath = "";
    String fontpathb = "";
    float F_logoOfset = 0.0f;

    /**
     * Null until Report0 opens it; getNazivPart relies on it being open, so it must run after the
     * connect step in Report0.
     */
    java.sql.Connection con;

    /**
     * Prefix for the temporary PDF name, and also the base of the fallback name if the temp file
     * cannot be created.
     */
    String naziv_liste = "DDKzaKG_";

    /**
     * The w_ fields hold the command-line parameters; their defaults are replaced in the
     * constructor.
     */
    String w_poduzece = "0";
    String w_nivo = "0";
    String w_skladiste= "0";
    String w_trgovina= "0";
    String w_godina= "0";
    String w_status= "0";
    String w_operater = "0";
    String w_sifopc = "0";
    String w_nazopc = "";
    String w_kg = "";
    String w_rhf = "";
    /**
     * Printed dates use this fixed pattern rather than the dateFormat read from the settings.
     */
    String stdateFormat = "dd.MM.yyyy";
    String w_nazpart1 = "";
    String w_nazpart2 = "";
      
    /**
     * Expects at least nine arguments; fewer makes the args reads throw
     * ArrayIndexOutOfBoundsException, which escapes the constructor to main.
     */
    public Dk05p01_1(String[] args) {

        try {
            // A failed settings load is only printed, so the lookups below then fall back to their
            // "N/A" or date defaults.
            hr.obradex.util.IniXml.IniXml();
        }
        catch(Exception ep) {
            ep.printStackTrace();
        }

        databaseDirectory = hr.obradex.util.IniXml.opcije.get("databaseDirectory","N/A");
        pdfDirectory = hr.obradex.util.IniXml.opcije.get("pdfDirectory","N/A");
        acrobatpath  = hr.obradex.util.IniXml.opcije.get("acrobatpath","N/A");
        dbDriver = hr.obradex.util.IniXml.opcije.get("dbDriver","N/A");
        dbUrl = hr.obradex.util.IniXml.opcije.get("dbUrl","N/A");
        dbUser = hr.obradex.util.IniXml.opcije.get("dbUser","N/A");
        dbPassword = hr.obradex.util.IniXml.opcije.get("dbPassword","N/A");
        dateFormat = hr.obradex.util.IniXml.opcije.get("dateFormat","dd/MM/yyyy");

        w_poduzece = args[0];
        w_nivo = args[1];
        w_skladiste= args[2];
        w_trgovina= args[3];
        w_godina= args[4];
        w_status= args[5];
        w_operater = args[6];
        // The order is name then code: args[7] is the municipality name printed in the header and
        // args[8] is the code used in the query.
        w_nazopc = args[7];
        w_sifopc= args[8];

        // Fallback path, used only if the temp-file call below fails; for example, pdfDirectory
        // "out/" gives "out/DDKzaKG_.pdf".
        sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
        File pdfDir = new File(pdfDirectory);
        File tempFile = new File(naziv_liste);
        try {
            // createTempFile adds a generated number between prefix and suffix, so repeated runs
            // write separate files instead of overwriting a file still open in a viewer.
            tempFile = File.createTempFile(naziv_liste, ".pdf", pdfDir);
            sNameOfPdf = tempFile.getCanonicalPath();
        }
        catch(Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
    
        logoFile = hr.obradex.util.IniXml.opcije.get("logoFile","N/A");
        logoX = hr.obradex.util.IniXml.opcije.get("logoX","N/A");
        logoY = hr.obradex.util.IniXml.opcije.get("logoY","N/A");

        logoposX = hr.obradex.util.IniXml.opcije.get("logoposX","N/A");
        logoposY = hr.obradex.util.IniXml.opcije.get("logoposY","N/A");

        logoposXr = hr.obradex.util.IniXml.opcije.get("logoposXr","N/A");
        logoposYr = hr.obradex.util.IniXml.opcije.get("logoposYr","N/A");
        logoOfset = hr.obradex.util.IniXml.opcije.get("logoOfset","N/A");
        fontpath  = hr.obradex.util.IniXml.opcije.get("fontpath","N/A");
        fontpathb  = hr.obradex.util.IniXml.opcije.get("fontpathb","N/A");

        // logoOfset must be numeric; the "N/A" default makes parseFloat throw
        // NumberFormatException outside any try here, ending the constructor before the PDF is
        // created.
        F_logoOfset = Float.parseFloat(logoOfset);
           
        try {

            // A4 with margins in points: 26 left, 26 right, 25 top, 25 bottom.
            document = new Document(PageSize.A4, 26, 26, 25, 25);
            writer = PdfWriter.getInstance(document,new FileOutputStream (sNameOfPdf));
            Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
            writer.setPageEvent(events);

            document.addAuthor("Example Soft d.o.o.");
            document.addCreator("DDK java ver. 1.00");
            document.addSubject("Listanje davaoca po općinama");
            // Metadata must be set before open, because the document info is fixed once writing
            // starts.
            document.open();

            Report0();
            // Closing the document flushes and finishes the PDF file, which must happen before the
            // viewer is started below.
            document.close();

            try {
                // Report0 leaves the connection open on success, so it is closed here; a failure
                // to close is only logged and the PDF is still shown.
                con.close();
            }
            catch (Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
            }

            String[] pdfPaths = {sNameOfPdf};
            // Opens the finished PDF; it is reached only if Report0 and the document close did not
            // throw.
            Fun.run(pdfPaths);

        }
        catch (BMException ep) {
            // BMException carries a message meant for the user, such as the no-data notice, so it
            // is shown in a dialog instead of only printed.
            Fun.ErrDialog(null,ep.getMessage());
        }
        catch (Exception e) {
            e.printStackTrace();
        }
      
    }

    /**
     * Queries and writes every donor row; each failure is turned into a BMException so the
     * constructor can show its message.
     */
    private void Report0() throws BMException {

        try {
            String strsql = "";
            String fon_polje = "telefon"; 
            // The phone column name comes from a setting with "telefon" as the default; column
            // names cannot be bound as parameters, so it is concatenated into the SQL and aliased
            // to telefon so the row code reads one fixed name.
            fon_polje = Fun.GetCheck(con, w_poduzece, "Dk01p01", "FONPOLJE",  fon_polje).trim();

            // The inner join to tdavanja leaves out donors with no donation rows; coalesce maps a
            // null donation date to 1999-01-01 before max, and grouping by the nine plain columns
            // gives one row per donor with the latest date, newest first, then by surname and
            // first name.
            strsql = "select         t2.imeime,          " +
                "       t2.prezime ,        " +
                "       t2.ulica   ,        " +
                "       t2.sifmje  ,        " +
                "       t3.nazmje  ,        " + 
                "       t2."+fon_polje+" as telefon , "+
                "       t2.oib     , "+
                "       t2.status,"+
                "       t2.datum_rodj, "+
                "       max(coalesce(t4.datum_dav,'1999-01-01'::date)) as datum_dav "+
                " from tdavaoci t2 left join tmjesto t3 on "+
                "                 t3.sifmje = t2.sifmje "+
                "      join tdavanja t4 on "+
                "        t4.poduzece = t2.poduzece and  "+
                "        t4.sifra_dav= t2.sifra_dav     " +
                " where t2.poduzece = ? "+
                " and   t2.sifopc   = ? "+
                " group by 1,2,3,4,5,6,7,8,9 "+
                " order by "+
                "   max(coalesce(t4.datum_dav,'1999-01-01'::date)) desc, "+
                "   t2.prezime, t2.imeime";

            
            Fun.MyDebug("sql="+strsql);
                    
            try {
                String databaseDriverName = dbDriver;
                // Loads the configured JDBC driver class by name so DriverManager can find it for
                // dbUrl.
                Class.forName( databaseDriverName ).newInstance();
                con = DriverManager.getConnection( dbUrl, dbUser, dbPassword );  
            }
            catch (Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
                // A connection failure becomes a BMException, so the user sees the driver's
                // message in the dialog.
                throw new BMException(sqle.getMessage());
            }

            // The result set is scrollable so the emptiness check below can be undone with
            // beforeFirst; a forward-only set would lose the first row.
            PreparedStatement stmt = con.prepareStatement(strsql,ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
            stmt.setString(1, this.w_poduzece);
            stmt.setString(2, w_sifopc);
            ResultSet rs = stmt.executeQuery();
            // With no rows, this stops before any header is written, and the user gets a message
            // instead of an empty list.
            if(!rs.next())  throw new BMException(Fun.Convert("Nema podataka za listanje."));
            rs.beforeFirst();

            // Cp1250 covers Croatian letters such as č and đ; the true flag embeds the font in the
            // PDF.
            BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
            BaseFont wtimesb = BaseFont.createFont(fontpathb,"Cp1250", true);
            Font times8 = new Font(wtimes, 8, Font.NORMAL);
            Font times9b = new Font(wtimesb, 9, Font.BOLD);
            DecimalFormat df1z = new DecimalFormat("###0");
            Cell cell = null;
            Table datatable = null;
            // Must run before PageHead, which prints w_nazpart1 and w_nazpart2.
            getNazivPart(w_poduzece);
            PageHead();

            // Running row number printed in the first column; the third donor shows "3".
            int davaoca = 0;
            
            while (rs.next()) {

                davaoca++;

                // Each donor gets its own one-row table so fitsPage can test it alone and the page
                // can break between donors.
                datatable = getTable();

                cell = new Cell(new Phrase(davaoca+"", times8));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                datatable.addCell(cell);    


                cell = new Cell(new Phrase(Fun.myGetString(rs,"prezime").trim()+" "+
                                           Fun.myGetString(rs,"imeime").trim(), times8));
                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                datatable.addCell(cell);    


                cell = new Cell(new Phrase(Fun.FormatDate(Fun.myGetDate(rs,"datum_rodj"),stdateFormat), times8));
                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                datatable.addCell(cell);    

                cell = new Cell(new Phrase(Fun.FormatDate(Fun.myGetDate(rs,"datum_dav"),stdateFormat), times8));
                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                datatable.addCell(cell);    



                // Address, place code with place name, and phone share one cell; for example ulica
                // "Ilica 1", sifmje "10000", nazmje "Zagreb" and phone "01234" give " Ilica 1 ,
                // 10000 Zagreb,  01234".
                cell = new Cell(new Phrase(" "+Fun.myGetString(rs,"ulica").trim()+" , "+
                                           " "+Fun.myGetString(rs,"sifmje").trim()+
                                                   " "+Fun.myGetString(rs,"nazmje").trim()+", "+
                                           " "+Fun.myGetString(rs,"telefon").trim(), times8));

                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                datatable.addCell(cell);    

                // If the row plus a 5-point margin does not fit, a new page is started and the
                // header redrawn first, so every page has its own column titles.
                if (!writer.fitsPage(datatable,5)) {
                    document.newPage();
                    PageHead();
                }

                document.add(datatable);


            }

            rs.close();
            stmt.close();

        }           
        catch (BMException ep) {
            // Rethrown as-is so user messages such as the no-data notice are not logged as stack
            // traces.
            throw new BMException(ep.getMessage());
        }
        catch (Exception e) {
            e.printStackTrace();
            // Unexpected errors close the document and connection here, ignoring secondary
            // failures, so the file handle and connection are released before the error goes up.
            try { document.close(); } catch (Exception e1) { }
            try { con.close(); } catch (Exception e1) { }
            throw new BMException(e.getMessage());
        }
  
    }

    /**
     * Every table in the report uses this layout, so header columns line up with the data rows
     * below them.
     */
    private Table getTable() throws BadElementException, DocumentException {

        Table datatable = new Table(5);
        // A negative offset pulls each table up toward the previous one, so the per-row tables
        // stack without gaps.
        datatable.setOffset(  -4);
        datatable.setPadding(0f);
        datatable.setSpacing(1f);
        // Relative widths: they sum to 93, so the name column gets 24/93 of the full width, about
        // 26 percent.
        float[] headerwidths = {10f, 24f, 12f, 12f, 35f};

        datatable.setWidths(headerwidths);
        datatable.setWidth(100);
        // Rows with fewer than five cells are padded with empty ones, keeping the grid
        // rectangular.
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(Cell.NO_BORDER);
        datatable.setDefaultRowspan(1);
    
        return datatable;
    }

    /**
     * Writes the header block at the current position, both on the first page and after each page
     * break; any error is only printed, so the report goes on without a full header.
     */
    private void  PageHead() {
        try {
            BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250", true);
            BaseFont wtimesb = BaseFont.createFont(fontpathb,"Cp1250", true);

            Font times9 =  new Font(wtimes, 9, Font.NORMAL);
            Font times8b =   new Font(wtimesb, 8, Font.BOLD);
            Font times9b =   new Font(wtimesb, 9, Font.BOLD);
            Font times12b =  new Font(wtimesb, 12, Font.BOLD);
      

            // Leading for the column titles; their embedded line breaks need it to stay compact.
            float hdlead = 9f;

            Table tablenaslov = getTable();

            Cell cell = null;

            cell = new Cell(new Phrase(w_nazpart1, times9));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            // The partner name spans four columns so the date can sit alone in the last, widest
            // column.
            cell.setColspan(4);
            cell.setLeading(10); 
            tablenaslov.addCell(cell);    

            cell = new Cell(new Phrase("Datum, "+ Fun.FormatDate(new Date(), stdateFormat), times9));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setColspan(1);
            cell.setLeading(10); 
            tablenaslov.addCell(cell);    

            cell = new Cell(new Phrase(w_nazpart2, times9));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setColspan(5);
            cell.setLeading(10); 
            tablenaslov.addCell(cell);    

            document.add(tablenaslov);

            tablenaslov = getTable();

            // An empty full-width row used only as vertical space between the partner lines and
            // the title.
            cell = new Cell(new Phrase("", times8b));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setColspan(5);
            tablenaslov.addCell(cell);    

            document.add(tablenaslov);

            tablenaslov = getTable();
            Cell cellnaslov = new Cell(new Phrase("DOBROVOLJNI DAVAOCI KRVI", times12b));
            cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
            cellnaslov.setColspan(5);
            cellnaslov.setLeading(14); 
            tablenaslov.addCell(cellnaslov);

            // Prints the municipality name from the command line; it is not looked up from the
            // database.
            cellnaslov = new Cell(new Phrase(w_nazopc, times9b));
            cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
            cellnaslov.setColspan(5);
            cellnaslov.setLeading(9); 
            tablenaslov.addCell(cellnaslov);

            document.add(tablenaslov);


            Table zagtable1 = this.getTable();
            // A positive offset leaves a small gap above the column titles, unlike the default of
            // -4.
            zagtable1.setOffset(2);
    
            Cell cellz = null;

            cellz = new Cell(new Phrase("Red.\nbr.",times8b));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            // Only top and bottom rules are drawn, which frames the title row over the borderless
            // data rows.
            cellz.setBorder( Cell.TOP | Cell.BOTTOM);
            cellz.setLeading(hdlead); 
            zagtable1.addCell(cellz);

            cellz = new Cell(new Phrase(" Prezime i ime davaoca",times8b));
            cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
            cellz.setBorder( Cell.TOP | Cell.BOTTOM);
            cellz.setLeading(hdlead); 
            zagtable1.addCell(cellz);

            cellz = new Cell(new Phrase(" Datum. \nrođenja",times8b));
            cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
            cellz.setBorder( Cell.TOP | Cell.BOTTOM);
            cellz.setLeading(hdlead); 
            zagtable1.addCell(cellz);


            cellz = new Cell(new Phrase(" Datum zadnjeg\ndavanja",times8b));
            cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
            cellz.setBorder( Cell.TOP | Cell.BOTTOM);
            cellz.setLeading(hdlead); 
            zagtable1.addCell(cellz);


            cellz = new Cell(new Phrase(" Adresa",times8b));
            cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
            cellz.setBorder( Cell.TOP | Cell.BOTTOM);
            cellz.setLeading(hdlead); 
            zagtable1.addCell(cellz);


            document.add(zagtable1);
            
        }
        catch (Exception e) {
            e.printStackTrace();
        }

    }                      

    /**
     * Reads the partner's two name lines for the store given on the command line and stores them
     * in fields for PageHead; any SQL failure becomes a BMException.
     */
    public void  getNazivPart(String poduzece) throws BMException {
    
        try{
            String sql;
            // The store row must exist for the first branch to run; the left join still returns it
            // when it has no partner row.
            sql  =  "select t2.nazpart1, t2.nazpart2 " +
                "  from ttrgovin t1 left join tpartner t2 on " +
                "            t2.poduzece = t1.poduzece and " +
                "            t2.sifpart  = t1.sifpart  "+
                " where        t1.poduzece = ? " +
                "   and t1.siftrg = ? ";
            
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, poduzece);
            stmt_read.setString(2, w_trgovina);
            ResultSet rs = stmt_read.executeQuery();
            if (rs.next()) {
                w_nazpart1 = Fun.myGetString(rs,"nazpart1").trim();
                w_nazpart2 = Fun.myGetString(rs,"nazpart2").trim();
            }
            else {
                // With no matching store, the header shows a prompt to register a store or partner
                // instead of the name.
                w_nazpart1 = "Niste prijavili";
                w_nazpart2 = "trgovinu/partnera";
            }
            rs.close() ;
            stmt_read.close() ;
        }
        catch (Exception sqle) {
            sqle.printStackTrace() ;
            System.out.println(sqle.getMessage());
            throw new BMException(sqle.getMessage()) ;
        }
    }    


    /**
     * All work happens in the constructor; errors that escape it are shown in a dialog.
     */
    public static void main(String[] args) {
        try {
            Dk05p01_1 m = new Dk05p01_1(args);
            try{
                m.wait(1);
            }catch(java.lang.Exception e){}
        }catch(Exception e){
            e.printStackTrace();
            Fun.ErrDialog(null,e.getLocalizedMessage());
        }
    }

}
