/*
 * Builds a PDF listing, per konto and partner (sifpart), of the tkupci rows whose veza group
 * balance exceeds wd_iznosod, with a running cumulative balance. The constructor reads
 * configuration and 23 positional arguments, opens one JDBC connection and validates dates,
 * amounts and font size. It then either creates its own A4 document in a temp file or appends to a
 * document and writer passed in, and calls Report0. Report0 selects every konto/sifpart pair whose
 * balance falls in the requested window and hands each to IosZaPartnera, which prints the lines
 * through PageHead, UkupnoVeza and UkupnoPartner. The totals kdug, kpot, kdugd and kpotd are
 * instance state that is reset per partner and read by UkupnoVeza, so lines must be emitted in
 * query order.
 */
package hr.obradex.sk.sk06p01;

import com.lowagie.text.BadElementException;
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
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.FunColor;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;

import java.awt.Color;
import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The whole report runs from the constructor. The instance holds the connection, the iText
 * document and writer, the parsed parameters and per-partner state, and main creates a fresh
 * instance for each run.
 */
@SuppressWarnings("unused")
public class Sk06p34_3 {

    /**
     * Either created in the constructor (standalone mode) or the caller's document (append mode);
     * every drawing method adds to it.
     */
    Document document=null;

    /**
     * Paired with document. IosZaPartnera uses it to test whether a table fits on the current
     * page, and PageHead draws the logo through its direct content.
     */
    PdfWriter writer;

    /**
     * Configuration values read from IniXml.opcije, defaulting to "N/A" when a key is missing.
     */
    String databaseDirectory="";
    /**
     * Full path of the output PDF. It becomes the temp file's canonical path when creating that
     * file succeeds; otherwise it stays pdfDirectory plus the list prefix plus .pdf.
     */
    String sNameOfPdf="";
    String acrobatpath="";

    /**
     * JDBC settings. A driver or URL left at "N/A" makes the connection attempt fail, and the
     * constructor then throws BMException.
     */
    String pdfDirectory="";
    String dbDriver="";
    String dbUrl="";
    String dbUser="";
    String dbPassword="";
    
    /**
     * Logo geometry kept as strings. citaj_logo overwrites them from tlogo when a row exists, and
     * PageHead parses them as floats, falling back to its own defaults when parsing fails.
     */
    String logoFile="";
    String logoX="";
    String logoY="";
    String logoposX="";
    String logoposY="";
    String logoposXr="";
    String logoposYr="";
    /**
     * Vertical offset for the first address or spacer table; parsed into F_logoOfset right after
     * citaj_logo.
     */
    String logoOfset="";
    /**
     * Font files for normal and bold text. Every drawing method builds embedded Cp1250 BaseFonts
     * from them on each call.
     */
    String fontpath="";
    String fontpathb="";
    float F_logoOfset=0;

    /**
     * The single connection used by every query. It is closed once the report is written, so the
     * public lookup methods only work while the constructor runs.
     */
    Connection con;

    /**
     * Prefix for the temp PDF name. File.createTempFile requires a prefix of at least three
     * characters, and this value has five.
     */
    String naziv_liste="IosU_";
    /**
     * Raw positional arguments copied from args in the constructor. Numeric ones stay strings
     * until toLong converts them at bind time.
     */
    String w_poduzece="0";
    String w_nivo="0";
    String w_skladiste="0";
    String w_trgovina="0";
    String w_godina="0";
    String w_status="0";
    String w_operater="0";
    String w_datumod="";
    String w_datumdo="";
    String w_odkonta="";
    String w_dokonta="";
    String w_konta="";
    String w_odpartnera="";
    String w_dopartnera="";
    String w_partneri="";
    String w_redpovezi="";
    String w_iznosod="";
    String w_iznosdo="";
    String w_tippart="";
    String w_fontsize="";
    String w_pomaky="";
    /**
     * args[22]: "1" sets b_sortdvo, which orders the detail rows by due date first.
     */
    String w_sortdvo="0";
    boolean b_sortdvo=false;

    /**
     * Parsed with dateFormat in the constructor. wd_datumod is the cut-off bound to every datumk
     * <= ? condition.
     */
    Date wd_datumod;
    Date wd_datumdo;
    /**
     * True only when args[15] is exactly "1"; the rows of one veza are then merged into a single
     * printed line.
     */
    boolean b_redpovezi=false;
    /**
     * Amount window. The defaults hold until the constructor parses args[16] and args[17]; a parse
     * failure aborts with BMException.
     */
    double wd_iznosod=0.00;
    double wd_iznosdo=99999999.99;
    /**
     * Base font size. Header and line fonts and the leading are derived from it; for example, 8
     * gives a 10pt leading.
     */
    int  wi_fontsize=8;
    /**
     * Extra vertical shift added, together with w_pomakIOS, to the spacer above the address block
     * in PageHead.
     */
    double wd_pomaky=0;

    /**
     * Name, street and place of the partner being printed. They are filled from its first detail
     * row and copied into the w_* fields by PageHead.
     */
    String nazpart1="";
    String nazpart2="";
    String ulpart="";
    long sifmje=0;
    String nazmje="";

    /**
     * Indented address block built per partner in IosZaPartnera.
     */
    String w_txtpart="";
    /**
     * Texts 1 to 3 from ttext for program Sk06p22. w_prizag is printed under the title with
     * [KONTO] substituted, and w_kraj closes each partner's totals.
     */
    String w_adresa="";
    String w_prizag="";
    String w_kraj="";

    /**
     * dateFormat comes from configuration. It parses the input dates and also formats every
     * printed date.
     */
    String  stdateFormat="dd.MM.yyyy";
    String  dateFormat="dd/MM/yyyy";

    /**
     * Colors taken from FunColor after Init_Color for the company code. color_a1 fills the header
     * cells, color_c1 the totals rows, and border_color outlines the cells.
     */
    Color color_a1 ,color_b1 ,color_c1 ,color_d1 , color_e1 , color_f1; 
    Color color_b2;
    Color border_color;

    /**
     * Read from tracgla. When w_daliglava is 0 the logo image is drawn; any other value prints
     * w_glava as a text head instead.
     */
    public String w_glava="";
    public int w_daliglava=0;

    /**
     * Offsets from Fun.GetCheck, 0 when the setting is missing or not an integer. pomak_jpg shifts
     * the first address table.
     */
    public int pomak_strane=0;
    public int  pomak_jpg=0;
    /**
     * With 0 the address block is left-aligned; with 1 it moves to the right.
     */
    public int w_desni_prozor=0;

    /**
     * Header copies of the partner fields, made at the start of each full header.
     */
    String w_sifpart="";
    String w_nazpart1="";
    String w_nazpart2="";
    String w_ulpart="";
    String w_sifmje="";
    String w_nazmje="";
    /**
     * args[21]. "0" selects the shorter PageHead_1 layout, which has no address block.
     */
    String w_dali_zag_na_iosi="0";
    /**
     * Extra vertical shift for the address spacer, read through Fun.GetCheck; it stays 0 when the
     * setting is unavailable.
     */
    double w_pomakIOS=0;

    /**
     * Running totals for the current partner: debit and credit amounts and their iznosd
     * counterparts. They are zeroed at the start of IosZaPartnera and summed per row, and
     * kdug-kpot is the cumulative value shown on each line.
     */
    public double kdug=0 ;
    public double kpot=0 ;
    public double kdugd=0 ;
    public double kpotd=0 ;

    /**
     * Runs the whole report. args must hold at least 23 entries, or an
     * ArrayIndexOutOfBoundsException escapes. With doc_za_append null it writes a standalone PDF
     * and opens it through Fun.run; otherwise it appends to the caller's document and writer and
     * leaves both open.
     */
    public Sk06p34_3(String[] args, Document doc_za_append, PdfWriter writer_za_append) throws BMException  {

        try {
            // Loads the configuration into IniXml.opcije. A failure is only printed, so the
            // lookups below run against whatever IniXml holds.
            IniXml.IniXml();
        } catch (Exception ep) {
            ep.printStackTrace();
        }

        databaseDirectory  = IniXml.opcije.get("databaseDirectory","N/A");
        pdfDirectory       = IniXml.opcije.get("pdfDirectory","N/A");
        acrobatpath        = IniXml.opcije.get("acrobatpath","N/A");
        dbDriver           = IniXml.opcije.get("dbDriver","N/A");
        dbUrl              = IniXml.opcije.get("dbUrl","N/A");
        dbUser             = IniXml.opcije.get("dbUser","N/A");
        dbPassword         = IniXml.opcije.get("dbPassword","N/A");
        dateFormat         = IniXml.opcije.get("dateFormat","dd/MM/yyyy");

        // Fixed positional contract: indices 0 to 22 map onto the fields below in this order, and
        // numbers are passed as strings.
        w_poduzece     = args[0];
        w_nivo         = args[1];
        w_skladiste    = args[2];
        w_trgovina     = args[3];
        w_godina       = args[4];
        w_status       = args[5];
        w_operater     = args[6];
        w_datumod      = args[7];
        w_datumdo      = args[8];
        w_odkonta      = args[9];
        w_dokonta      = args[10];
        w_konta        = args[11];
        w_odpartnera   = args[12];
        w_dopartnera   = args[13];
        w_partneri     = args[14];
        w_redpovezi    = args[15];
        w_iznosod      = args[16]; 
        w_iznosdo      = args[17]; 
        w_tippart      = args[18]; 
        w_fontsize     = args[19]; 
        w_pomaky       = args[20];      

        w_dali_zag_na_iosi = args[21]; 
        w_sortdvo          = args[22]; 


        // priprema boja...
        FunColor.Init_Color(Integer.parseInt(w_poduzece));
        // The colors depend on the company code, so args[0] must parse as an integer here;
        // otherwise a NumberFormatException leaves the constructor.
        color_a1 = FunColor.Color_a_1;
        color_b1 = FunColor.Color_b_1;
        color_c1 = FunColor.Color_d_1;
        color_d1 = FunColor.Color_d_1;
        color_e1 = FunColor.Color_e_1;
        color_f1 = FunColor.Color_f_1;
        color_b2 = FunColor.Color_b_2;
        border_color = FunColor.Color_Border;
        // ...priprema boja

        // open the db connection
        try {
            String databaseDriverName = dbDriver;
            // Loads and instantiates the driver class so that it is registered with DriverManager
            // before the connection is requested.
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
        } catch(Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            // Any driver or connection failure aborts the report with the original message.
            throw new BMException(sqle.getMessage());
        }

        try {
           // The empty catch keeps w_pomakIOS at 0 when the check is missing or not an integer.
           w_pomakIOS = Integer.parseInt(Fun.GetCheck(con, w_poduzece, "IOS","POMAK"));
        }catch (Exception e){
        }

        // test datuma
        SimpleDateFormat df = new SimpleDateFormat(dateFormat);

        try {
            // SimpleDateFormat is lenient by default, so an out-of-range day rolls over instead of
            // failing; only text that cannot be parsed raises the BMException.
            wd_datumod =  (Date) df.parse( w_datumod );
        } catch ( Exception ep ) {
            throw new BMException(Fun.Convert("Unesi datum"));
        }
        try {
            wd_datumdo =  (Date) df.parse( w_datumdo );
        } catch ( Exception ep ) {
            throw new BMException(Fun.Convert("Unesi krajnji datum"));
        }

        // Rejects a start date later than the end date; equal dates pass.
        if ( wd_datumod.after(wd_datumdo) ){
            throw new BMException(Fun.Convert("Datum mora biti manji od dana{njeg"));
        }

        if ( w_redpovezi.compareTo("1") == 0) {
            b_redpovezi=true;
        }

        // test vri~ine iznos
        try {
            // MyDouble parses the amount window used by the HAVING clauses of both report queries.
            wd_iznosod = MyDouble.parseDouble(w_iznosod);
        } catch (Exception ep){
            throw new BMException(Fun.Convert("Iznos nije ispravan"));
        }
        try {
            wd_iznosdo = MyDouble.parseDouble(w_iznosdo);
        } catch (Exception ep){
            throw new BMException(Fun.Convert("Iznos nije ispravan"));
        }
        // test veli~ine fonta
        try {
            // The font size must be an integer; for example, "8.5" fails with a BMException that
            // names the value.
            wi_fontsize = Integer.parseInt(w_fontsize);
        } catch (Exception ep){
            throw new BMException(Fun.Convert("Pogre{na veli~ina fonta "+w_fontsize+"?"));
        }
        // test vri~ine pomak
        try {
            wd_pomaky = MyDouble.parseDouble(w_pomaky);
        } catch (Exception ep){
            throw new BMException(Fun.Convert("Pomak nije ispravan"));
        }

        if ( w_sortdvo.compareTo("1") == 0) {
            b_sortdvo=true;
        }
        else {
            b_sortdvo=false;
        }


        // Fallback name used if the temp file cannot be created. createTempFile below normally
        // replaces it with the prefix, some random digits and .pdf in pdfDirectory.
        sNameOfPdf  =pdfDirectory+naziv_liste+".pdf";
        File           pdffile1       = null;
        File pdffile3 = new File(pdfDirectory);
        pdffile1 = new File(naziv_liste);
        try {
            // Each run gets its own empty file in pdfDirectory, so two runs never write to the
            // same path. If the directory is missing this fails, and the fallback path is used.
            pdffile1 = File.createTempFile( naziv_liste, ".pdf",pdffile3);
            sNameOfPdf = pdffile1.getCanonicalPath();
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }


        // Configuration logo values come first. citaj_logo then overrides them from tlogo for this
        // company and skladiste, so the table wins whenever it has a row.
        logoFile        = IniXml.opcije.get( "logoFile"  ,"N/A" );
        logoX           = IniXml.opcije.get( "logoX"     ,"N/A" );
        logoY           = IniXml.opcije.get( "logoY"     ,"N/A" );
        logoposX        = IniXml.opcije.get( "logoposX"  ,"N/A" );
        logoposY        = IniXml.opcije.get( "logoposY"  ,"N/A" );
        logoposXr       = IniXml.opcije.get( "logoposXr" ,"N/A" );
        logoposYr       = IniXml.opcije.get( "logoposYr" ,"N/A" );
        logoOfset       = IniXml.opcije.get( "logoOfset" ,"N/A" );
        fontpath        = IniXml.opcije.get( "fontpath" ,"N/A" );
        fontpathb       = IniXml.opcije.get( "fontpathb" ,"N/A" );
        citaj_logo();
        // Must run after citaj_logo. If logoOfset is still "N/A" at this point, Float.parseFloat
        // throws a NumberFormatException out of the constructor.
        F_logoOfset = Float.parseFloat( logoOfset );


        try {

            // tracgla chooses between the logo image and the text head per company and skladiste.
            // Without a row, w_daliglava stays 0 and the logo is drawn.
            String   sql = "select *    "  +
            "from tracgla  "  +
            "where poduzece = ? "  +
            "and   oj       = ? " ;

            PreparedStatement stmt_read  = con.prepareStatement(sql);
            stmt_read.setLong(1, toLong(w_poduzece));
            stmt_read.setLong(2, toLong(w_skladiste));
            ResultSet rs = stmt_read.executeQuery();

            if ( rs.next() ) {
                w_daliglava = Integer.parseInt( rs.getString("daliglava".trim()) );
                w_glava = rs.getString("glava");
            }
            rs.close();
            stmt_read.close();

        } catch(Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        try {
            // Page and image shifts are optional settings; missing or non-numeric values fall back
            // to 0.
            pomak_strane = Integer.parseInt( Fun.GetCheck(con, w_poduzece,"Vp03p01", "POMAK").trim() );
        } catch(Exception sqle) {
            pomak_strane=0;
        }
        try {
            pomak_jpg = Integer.parseInt( Fun.GetCheck(con,w_poduzece,"Vp03p01", "POMAK_JPG").trim() );
        } catch(Exception sqle) {
            pomak_jpg=0;
        }

        try {

            if ( doc_za_append == null){
                // create a document-object
                document = new Document(PageSize.A4, 26, 26, 25, 25);
                writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
                Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
                // Page events are registered before open so that they apply from the first page
                // onward.
                writer.setPageEvent(events);

                // the document header
                document.addAuthor("Acme Software d.o.o.");
                document.addCreator("Sk.java ver. 1.00");
                document.addSubject(Fun.Convert("Sk06p34_3 - Listanje IOSA sa kumulativom"));

                document.open();
            }
            else {
                // Append mode: the caller owns opening and closing the document; this report only
                // adds pages.
                document = doc_za_append;
                writer =  writer_za_append;
            }

            // Builds all content. A BMException from it propagates; other failures are printed
            // inside it.
            Report0();

            if ( doc_za_append == null) {
                // Closing flushes the PDF to disk before Fun.run is handed the path.
                document.close();
                String[] ppp  ={sNameOfPdf};
                Fun.run(ppp);
            }
            else {
                // In append mode the next report starts on a fresh page rather than below the last
                // totals.
                document.newPage();
            }

            try {
                con.close();
            } catch(Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
            }

        }catch (BMException ep){
            // Rewraps a BMException with the same message. Any other exception is only printed,
            // and the constructor returns normally.
            throw new BMException(ep.getMessage());
        }catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Selects every konto/sifpart pair whose debit minus credit, up to wd_datumod, has an absolute
     * value within [wd_iznosod, wd_iznosdo]. Each row goes to IosZaPartnera in konto and sifpart
     * order. When nothing matches, no partner pages are produced.
     */
    private void Report0() throws BMException {

        try {

            String strsql ="";

            // oznaka 1 counts as debit and every other value as credit. The left join keeps rows
            // without a partner record, but a tippart filter drops them because t2.tippart is then
            // null.
            strsql =    "select "  +
            "   t1.konto, "  +
            "   t1.sifpart, "  +
            "   sum(case when t1.oznaka=1 then t1.iznos else 0.00 end) as dug, "  +
            "   sum(case when t1.oznaka!=1 then t1.iznos else 0.00 end) as pot "  +
            "  from tkupci t1 left join tpartner t2 on "  +
            "                       t2.poduzece  = t1.poduzece and "  +
            "                 t2.sifpart   = t1.sifpart "  +
            "      where "  +
            "       t1.poduzece = ?  "  +
            "  and t1.godina   = ? "  +
            "  and t1.oj       = ? "  +
            "  and t1.datumk <= ? " ;

            // The empty arrays make the bind loops below do nothing when no list is given.
            String[] konta = new String[0];
            String[] partneri = new String[0];

            // An explicit konto list overrides the from/to range; each range bound is optional on
            // its own.
            if ( w_konta.compareTo("") !=0 ){
                // Example: "1200,1210" splits into two items, appends "in (?,?)" and later binds
                // 1200 and 1210. Spaces are tolerated because toLong trims, but an empty item such
                // as ",1200" fails in toLong; the generic catch then only prints the error.
                konta = w_konta.split(",");
                strsql  = strsql + " and t1.konto in ("+placeholders(konta)+")";
            }
            else {
                if ( w_odkonta.compareTo("") !=0 ){
                    strsql  = strsql + " and t1.konto >= ?";
                }
                if ( w_dokonta.compareTo("") !=0 ){
                    strsql  = strsql + " and t1.konto <= ?";
                }
            }

            // Partners follow the same rule: a list overrides the range, and each range bound is
            // optional.
            if ( w_partneri.compareTo("") !=0 ){
                partneri = w_partneri.split(",");
                strsql  = strsql + " and t1.sifpart in ("+placeholders(partneri)+")";
            }
            else {
                if ( w_odpartnera.compareTo("") !=0 ){
                    strsql  = strsql + " and t1.sifpart >= ?";
                }

                if ( w_dopartnera.compareTo("") !=0 ){
                    strsql  = strsql + " and t1.sifpart <= ?";
                }
            }
            // A blank or whitespace-only tippart disables the partner-type filter. A non-blank
            // value is bound exactly as given, without trimming.
            boolean b_tippart = w_tippart.trim().compareTo("") !=0;
            if ( b_tippart ){
                strsql  = strsql + "   and t2.tippart  = ? ";
            }

            // HAVING repeats the two sums because the select aliases are not usable there in
            // standard SQL. between is inclusive, so with the default window starting at 0, pairs
            // with a difference of exactly 0 are kept too.
            strsql = strsql + " group by t1.konto, t1.sifpart "  +
            "having abs(sum(case when t1.oznaka=1 then t1.iznos else 0.0 end) -  "  +
            "           sum(case when t1.oznaka!=1 then t1.iznos else 0.0 end)) between ? and ? "  +
            " order by t1.konto, t1.sifpart"
            ;

            // Scroll-insensitive so that the emptiness probe below can rewind with beforeFirst.
            PreparedStatement stmt = con.prepareStatement(strsql, ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY );
            // Binds must follow the exact order in which the optional clauses were appended above.
            // A new clause needs its binds inserted at the matching position, or every later
            // parameter shifts.
            int param = 1;
            stmt.setLong(param++, toLong(w_poduzece));
            stmt.setLong(param++, toLong(w_godina));
            stmt.setLong(param++, toLong(w_trgovina));
            // Only wd_datumod bounds the rows; it acts as the statement cut-off date.
            stmt.setDate(param++, new java.sql.Date(wd_datumod.getTime()));
            if ( w_konta.compareTo("") !=0 ){
                for (String k : konta) {
                    stmt.setLong(param++, toLong(k));
                }
            }
            else {
                if ( w_odkonta.compareTo("") !=0 ){
                    stmt.setLong(param++, toLong(w_odkonta));
                }
                if ( w_dokonta.compareTo("") !=0 ){
                    stmt.setLong(param++, toLong(w_dokonta));
                }
            }
            if ( w_partneri.compareTo("") !=0 ){
                for (String p : partneri) {
                    stmt.setLong(param++, toLong(p));
                }
            }
            else {
                if ( w_odpartnera.compareTo("") !=0 ){
                    stmt.setLong(param++, toLong(w_odpartnera));
                }
                if ( w_dopartnera.compareTo("") !=0 ){
                    stmt.setLong(param++, toLong(w_dopartnera));
                }
            }
            if ( b_tippart ){
                stmt.setString(param++, w_tippart);
            }
            // The last two parameters feed the HAVING range.
            stmt.setDouble(param++, wd_iznosod);
            stmt.setDouble(param++, wd_iznosdo);
            Fun.MyDebug(stmt.toString());
            ResultSet rs = stmt.executeQuery();
            // Probes for at least one row. With none, the method logs through Fun.MyDebug and ends
            // before any partner output.
            if (!rs.next()){
                Fun.MyDebug("Nema podataka za listanje\npo zadanim uvjetima.");
                return;
            }
            rs.beforeFirst();

            // Fetched once per run, before the partner loop, because they depend only on company,
            // year and trgovina.
            w_adresa = GetTText(w_poduzece,w_godina, w_trgovina,"Sk06p22",1); 
            w_prizag = GetTText(w_poduzece,w_godina, w_trgovina,"Sk06p22",2); 
            w_kraj   = GetTText(w_poduzece,w_godina, w_trgovina,"Sk06p22",3); 

            // Each pair gets its own statement. IosZaPartnera catches its own failures, so one
            // failing partner does not stop the rest.
            while (rs.next()) {
                IosZaPartnera(rs);
            }

            rs.close();
            stmt.close();

        }catch (BMException ep){
            throw new BMException(ep.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Prints one partner's statement for the konto and sifpart of the current rsp row: header,
     * lines, then totals. Lines are built one step late: a table is created when a row or veza
     * group is complete, then added at the next iteration or after the loop. Before adding, a fit
     * check can start a new page with a repeated header.
     */
    private void IosZaPartnera(ResultSet rsp) {

        long     konto=0 ;
        long     sifpart=0 ;

        long     veza=0 ;
        Date     datumk=null ;
        Date     datumd=null ;
        int      si=0 ;
        long     temelj=0 ;
        String   opis="" ;
        int      oznaka=0 ;
        int      os=0 ;
        double   iznos=0 ;
        double   iznosd=0 ;
        double   dug=0 ;
        double   pot=0 ;
        double   dugd=0 ;
        double   potd=0 ;

        // The previous veza. 0 also marks that no row has been read yet, which triggers the first
        // header.
        long     o_veza=0;

        // The partner totals are instance fields because UkupnoVeza reads kdug-kpot for the
        // cumulative column, so they must be zeroed before the first row.
        kdug=0 ;
        kpot=0 ;
        kdugd=0 ;
        kpotd=0 ;

        try {

            konto   =Fun.myGetLong(rsp,"konto");
            sifpart =Fun.myGetLong(rsp,"sifpart");


            String strsql ="";
            // Detail rows for this konto and partner, with the partner's name and place. datumd is
            // datfak plus rokdvo days from the matching tizdgla_vp row, otherwise the row's own
            // datumd. The t5 subquery keeps only veza groups whose abs(debit-credit) exceeds
            // wd_iznosod, and t5.veza is not null drops all other rows. For example, with
            // wd_iznosod 0 a veza with 100 debit and 100 credit is omitted, while 100 against 40
            // is listed.
            strsql  =
                "select "+
                "       t1.veza,    "+
                "       t1.datumk,  "+
                "       coalesce((t6.datfak + interval '1 day' * t6.rokdvo)::date , t1.datumd) as datumd, "+
                "       t1.si,      "+
                "       t1.temelj,  "+
                "       t1.dev,     "+
                "       t1.opis,    "+
                "       t1.oznaka,  "+
                "       t1.os,      "+
                "       t1.iznos,   "+
                "       t1.iznosd,  "+
                "       t2.nazpart1,"+
                "       t2.nazpart2,"+
                "       t2.ulpart  ,"+
                "       t2.sifmje  ,"+
                "       t4.nazmje   "+
                "   from tkupci t1 left join tpartner t2 on "+
                "                       t2.poduzece  = t1.poduzece and "+
                "                       t2.sifpart   = t1.sifpart "+
                "                     left join tmjesto t4 on "+
                "                       t4.sifmje  = t2.sifmje "+
                "                left join ( "+
                "                           select  "+
                "                            t15.veza,  "+
                "                            sum(case when t15.oznaka=1 then t15.iznos else 0.00 end) as dug,  "+
                "                            sum(case when t15.oznaka!=1 then t15.iznos else 0.00 end) as pot  "+
                "                            from tkupci t15  "+
                "                           where  "+
                "                                          t15.poduzece = ? "+
                "                           and  t15.godina   = ? "+
                "                           and  t15.oj       = ? "+
                "                           and  t15.datumk  <= ? "+
                "                           and  t15.konto    = ? "+
                "                           and  t15.sifpart  = ? "+
                "                          group by t15.veza"+
                "                          having abs(sum(case when t15.oznaka=1 then t15.iznos else 0.0 end) - "+
                "                                     sum(case when t15.oznaka!=1 then t15.iznos else 0.0 end)) > ? "+
                "               ) t5 "+
                "                 on t5.veza = t1.veza "+
                "               LEFT JOIN tizdgla_vp t6 ON "+
                "                         t6.poduzece = t1.poduzece "+
                "                     AND t6.godizd   = extract(year from t1.datfak) "+
                "                     AND t6.sifskla  = t1.prostor::integer "+
                "                     AND t6.brojfak  = t1.brrac "+
                "                     AND t6.datfak   = t1.datfak "+

                "where  "+
                "      t1.poduzece = ? "  +
                "   and t1.godina   = ? "  +
                "   and t1.oj       = ? "  +
                "   and t1.datumk <= ? "  +
                "   and t1.konto = ? "  +
                "   and t1.sifpart = ? "  +
                "   and t5.veza is not null "  +
                "   order by ";

                // With b_sortdvo the rows are ordered by the third select column, the computed
                // datumd, before veza. A veza whose rows carry different datumd values can then
                // appear in more than one run, and b_redpovezi prints one line per run.
                if ( b_sortdvo== true ){
                    strsql = strsql + "3, t1.veza, t1.oznaka, t1.datumk";
                }
                else {
                    strsql = strsql + "t1.veza, t1.datumk";
                }

                PreparedStatement stmt = con.prepareStatement(strsql);
                int param = 1;
                // The first seven parameters belong to the t5 subquery, which precedes the outer
                // WHERE in the SQL text; the last six repeat the same filters for the outer rows.
                stmt.setLong(param++, toLong(w_poduzece));
                stmt.setLong(param++, toLong(w_godina));
                stmt.setLong(param++, toLong(w_trgovina));
                stmt.setDate(param++, new java.sql.Date(wd_datumod.getTime()));
                stmt.setLong(param++, konto);
                stmt.setLong(param++, sifpart);
                stmt.setDouble(param++, wd_iznosod);
                stmt.setLong(param++, toLong(w_poduzece));
                stmt.setLong(param++, toLong(w_godina));
                stmt.setLong(param++, toLong(w_trgovina));
                stmt.setDate(param++, new java.sql.Date(wd_datumod.getTime()));
                stmt.setLong(param++, konto);
                stmt.setLong(param++, sifpart);

                ResultSet rs = stmt.executeQuery();
                Table datatable = null;
                // Page numbering restarts at 1 for each partner's statement.
                document.setPageCount(1);
                while (rs.next()) {

                    // First row only: caches the name, street and place, then prints the header.
                    if ( o_veza == 0 ){
                        nazpart1   = Fun.myGetString(rs,"nazpart1");
                        nazpart2   = Fun.myGetString(rs,"nazpart2");
                        ulpart     = Fun.myGetString(rs,"ulpart");
                        sifmje     = Fun.myGetLong(rs,"sifmje");
                        nazmje     = Fun.myGetString(rs,"nazmje");
                        // Except for the code 9999, the place name is prefixed with its code, so
                        // 10000 and a name become "10000 name".
                        if ( sifmje != 9999 ){
                            nazmje = sifmje+" "+nazmje;
                        }

                        // Each line is indented by five spaces and ends with a newline.
                        w_txtpart = "     "+nazpart1.trim()+"\n"+
                                    "     "+nazpart2.trim()+"\n"+
                                    "     "+ulpart.trim()  +"\n"+
                                    "     "+nazmje.trim()  +"\n" ;

                        PageHead( konto, sifpart);

                    }

                    veza      =Fun.myGetLong(rs,"veza");
                    // On a veza change with grouping on, the finished group becomes a line using
                    // its summed dug and pot and the fields of its last row, and the group sums
                    // restart. Example: rows 101 debit 100, 101 credit 40 and 102 debit 50 give a
                    // line for 101 (100, 40, cumulative 60) when 102 arrives, and the line for 102
                    // (50, cumulative 110) after the loop.
                    if ( o_veza  != veza ) {
                        if ( o_veza != 0 && b_redpovezi ){
                            datatable = getTable();
                            UkupnoVeza(datatable, o_veza, datumk, datumd,si, temelj, opis, dug, pot);
                            potd=0.0;
                            dugd=0.0;
                            pot=0.0;
                            dug=0.0;
                        }
                        o_veza = veza;
                    }

                    // The fields are read after the group line is built, so that line keeps the
                    // previous veza's values.
                    datumk    =Fun.myGetDate(rs,"datumk");
                    datumd    =Fun.myGetDate(rs,"datumd");
                    si        =Fun.myGetInt(rs,"si");
                    temelj    =Fun.myGetLong(rs,"temelj");
                    opis      =Fun.myGetString(rs,"opis").trim();

                    // Adds the table built on the previous step. If it does not fit with a 5pt
                    // margin, a new page with the full header comes first.
                    if ( datatable != null ){
                        if (!writer.fitsPage(datatable, 5.0f)) {
                            document.newPage();
                            PageHead( konto, sifpart);
                        }
                        document.add(datatable);
                        datatable=null;
                    }

                    oznaka    =Fun.myGetInt(rs,"oznaka");
                    os        =Fun.myGetInt(rs,"os");
                    iznos     =Fun.myGetDouble(rs,"iznos");
                    iznosd    =Fun.myGetDouble(rs,"iznosd");
                    // os 1 appends the "(Podmireno)" note to the description shown on the line.
                    if ( os == 1 ){
                        opis = opis+" (Podmireno)";
                    }

                    // oznaka 1 adds to debit and any other value to credit, in both the group and
                    // the partner totals; the iznosd sums follow the same split.
                    if ( oznaka == 1 ) {
                        dug = dug + iznos;
                        dugd = dugd + iznosd;
                        kdug = kdug + iznos;
                        kdugd =kdugd + iznosd;
                    }
                    else {
                        pot = pot + iznos;
                        potd = potd + iznosd;
                        kpot= kpot + iznos;
                        kpotd =kpotd + iznosd;
                    }

                    // Without grouping, each row becomes its own line carrying only its own
                    // amount, because the sums are cleared right afterwards.
                    if ( !b_redpovezi ){

                        datatable = getTable();
                        UkupnoVeza(datatable, veza, datumk, datumd,si, temelj, opis, dug, pot);
                        potd=0.0;
                        dugd=0.0;
                        pot=0.0;
                        dug=0.0;

                    }

                }
                // With grouping, the loop never prints the last veza, so it is emitted here with
                // the values of the final row.
                if (b_redpovezi) {
                    datatable = getTable();
                    UkupnoVeza(datatable, veza, datumk, datumd,si, temelj, opis, dug, pot);
                }

                // Uses a larger 25pt margin than inside the loop: if the last line does not fit
                // with that much to spare, it moves to a new page with a header.
                if ( datatable != null ){
                    if (!writer.fitsPage(datatable, 25.0f)) {
                        document.newPage();
                        PageHead( konto, sifpart);
                    }
                    document.add(datatable);
                    datatable=null;
                }

                // ISPISI UKUPNO partneru
                datatable = getTable();
                UkupnoPartner(datatable, kdug, kpot, kdugd, kpotd);
                if (!writer.fitsPage(datatable, 5.0f)) {
                    document.newPage();
                    PageHead( konto, sifpart);
                }

                rs.close();

                stmt.close();

        }
        catch (Exception e) {
            // Any failure ends this partner only; what was already written stays in the document.
            e.printStackTrace();
        }

    }

    /**
     * Adds the partner totals table with three rows. The first holds debit, credit and their
     * difference, the second the signed balance, and the third the w_kraj text. The sums arrive as
     * arguments.
     */
    private void  UkupnoPartner(Table tab, double dug, double pot , double dugd, double potd ){

        try {

            BaseFont wtimes =  BaseFont.createFont(fontpath, "Cp1250", true);
            BaseFont wtimesb =  BaseFont.createFont(fontpathb, "Cp1250", true);

            Font times = new Font(wtimes, wi_fontsize, Font.NORMAL);
            Font timesb3 = new Font(wtimes, wi_fontsize+1, Font.NORMAL);
            Font timesb = new Font(wtimesb, wi_fontsize, Font.BOLD);
            Font timesb4 = new Font(wtimesb, wi_fontsize+2, Font.BOLD);

            // Pattern with grouping and two decimals; the separator characters follow the default
            // locale.
            DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

            Table ltable =getTable();
            Cell cell =null;

            // The six-column label plus three amount cells fill the nine columns of getTable.
            cell = new Cell(new Phrase("Ukupno partner :", timesb));
            cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
            cell.setBorder(Rectangle.TOP+Rectangle.LEFT+Rectangle.BOTTOM+Rectangle.RIGHT);
            cell.setBackgroundColor(color_c1);
            cell.setBorderColor(border_color);
            cell.setColspan(6); 
            ltable.addCell(cell); 

            cell = new Cell(new Phrase(fiznos.format(dug), timesb));
            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            cell.setBorder(Rectangle.TOP+Rectangle.LEFT+Rectangle.BOTTOM+Rectangle.RIGHT);
            cell.setBackgroundColor(color_c1);
            cell.setBorderColor(border_color);
            ltable.addCell(cell); 

            cell = new Cell(new Phrase(fiznos.format(pot), timesb));
            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            cell.setBorder(Rectangle.TOP+Rectangle.LEFT+Rectangle.BOTTOM+Rectangle.RIGHT);
            cell.setBackgroundColor(color_c1);
            cell.setBorderColor(border_color);
            ltable.addCell(cell);

            double saldo = dug-pot;

            cell = new Cell(new Phrase(fiznos.format(saldo), timesb));
            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            cell.setBorder(Rectangle.TOP+Rectangle.LEFT+Rectangle.BOTTOM+Rectangle.RIGHT);
            cell.setBackgroundColor(color_c1);
            cell.setBorderColor(border_color);
            ltable.addCell(cell); 

            // Values within 0.01 of zero become 0, so a rounding remainder such as -0.004 does not
            // print as -0.00 in the balance row. The difference in the first row is printed
            // without this step.
            saldo  =  dug-pot;
            if ( Math.abs(saldo) < 0.01  ) {
                saldo = 0.00;
            }
            double saldod =  dugd-potd;
            if ( Math.abs(saldod) < 0.01  ) {
                saldod = 0.00;
            }

            // A negative balance switches the wording of the label; zero and positive balances
            // keep the default wording.
            String ciju="na{u";
            if ( saldo < 0 ) {
                ciju="va{u";
            }
            cell = new Cell(new Phrase(Fun.Convert("Saldo u "+ciju+" korist :"), timesb));
            cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
            cell.setBorder(Rectangle.TOP+Rectangle.LEFT+Rectangle.BOTTOM+Rectangle.RIGHT);
            cell.setBackgroundColor(color_c1);
            cell.setBorderColor(border_color);
            cell.setColspan(6); 
            ltable.addCell(cell); 

            // The balance appears under the debit column and again under the cumulative column,
            // with the credit column left blank.
            cell = new Cell(new Phrase(fiznos.format(saldo), timesb));
            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            cell.setBorder(Rectangle.TOP+Rectangle.LEFT+Rectangle.BOTTOM+Rectangle.RIGHT);
            cell.setBackgroundColor(color_c1);
            cell.setBorderColor(border_color);
            ltable.addCell(cell); 

            cell = new Cell(new Phrase("", times));
            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            cell.setBorder(Rectangle.TOP+Rectangle.LEFT+Rectangle.BOTTOM+Rectangle.RIGHT);
            cell.setBackgroundColor(color_c1);
            cell.setBorderColor(border_color);
            ltable.addCell(cell); 

            cell = new Cell(new Phrase(fiznos.format(saldo), timesb));
            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            cell.setBorder(Rectangle.TOP+Rectangle.LEFT+Rectangle.BOTTOM+Rectangle.RIGHT);
            cell.setBackgroundColor(color_c1);
            cell.setBorderColor(border_color);
            ltable.addCell(cell); 

            // w_kraj spans eight columns and two rows; autoFillEmptyCells fills the ninth column.
            Font cour12b = new Font(wtimes, 12, Font.BOLD);
            cell = new Cell(new Phrase( w_kraj, cour12b));
            cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
            cell.setColspan(8); 
            cell.setRowspan(2); 
            ltable.addCell(cell); 

            // DODAJ TABELU UKUPNO KLIJENTA
            document.add(ltable);

        }catch (Exception e) {
            e.printStackTrace();
        }

    } 

    /**
     * Appends one nine-cell row to tab: veza, both dates, si, temelj, description, debit, credit
     * and the running balance kdug-kpot. The caller must add the line's amounts to kdug and kpot
     * first, so that the balance includes the line.
     */
    private void  UkupnoVeza(Table tab, long veza, Date datumk, Date datumd,int si, long temelj, String opis, double dug, double pot ){
        try {

            BaseFont wtimes =  BaseFont.createFont(fontpath, "Cp1250", true);

            Font times8 = new Font(wtimes, wi_fontsize, Font.NORMAL);
            DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

            Table ltable = tab;
            // The leading is two points above the font size, for example 10 for size 8.
            float  tlead=wi_fontsize+2;
            Cell cell =null;

            cell = new Cell(new Phrase(veza+"", times8));
            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            cell.setBorder(Rectangle.TOP+Rectangle.LEFT+Rectangle.BOTTOM+Rectangle.RIGHT);
            cell.setBorderColor(border_color);
            cell.setLeading(tlead);
            ltable.addCell(cell); 

            cell = new Cell(new Phrase(Fun.FormatDate(datumk,dateFormat), times8));
            cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
            cell.setBorder(Rectangle.TOP+Rectangle.LEFT+Rectangle.BOTTOM+Rectangle.RIGHT);
            cell.setBorderColor(border_color);
            cell.setLeading(tlead);
            ltable.addCell(cell); 

            cell = new Cell(new Phrase(Fun.FormatDate(datumd,dateFormat), times8));
            cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
            cell.setBorder(Rectangle.TOP+Rectangle.LEFT+Rectangle.BOTTOM+Rectangle.RIGHT);
            cell.setBorderColor(border_color);
            cell.setLeading(tlead);
            ltable.addCell(cell); 

            cell = new Cell(new Phrase(si+"", times8));
            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            cell.setBorder(Rectangle.TOP+Rectangle.LEFT+Rectangle.BOTTOM+Rectangle.RIGHT);
            cell.setBorderColor(border_color);
            cell.setLeading(tlead);
            ltable.addCell(cell);

            cell = new Cell(new Phrase(temelj+"", times8));
            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            cell.setBorder(Rectangle.TOP+Rectangle.LEFT+Rectangle.BOTTOM+Rectangle.RIGHT);
            cell.setBorderColor(border_color);
            cell.setLeading(tlead);
            ltable.addCell(cell); 

            cell = new Cell(new Phrase(opis.trim(), times8));
            cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
            cell.setBorder(Rectangle.TOP+Rectangle.LEFT+Rectangle.BOTTOM+Rectangle.RIGHT);
            cell.setBorderColor(border_color);
            cell.setLeading(tlead);
            ltable.addCell(cell); 


            // Amounts within half a cent of zero print as blank, so a credit-only line shows an
            // empty debit cell.
            cell = new Cell(new Phrase(Math.abs(dug)>0.005 ?fiznos.format(dug):"", times8));
            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            cell.setBorder(Rectangle.TOP+Rectangle.LEFT+Rectangle.BOTTOM+Rectangle.RIGHT);
            cell.setBorderColor(border_color);
            cell.setLeading(tlead);
            ltable.addCell(cell); 

            cell = new Cell(new Phrase(Math.abs(pot)>0.005 ?fiznos.format(pot):"", times8));
            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            cell.setBorder(Rectangle.TOP+Rectangle.LEFT+Rectangle.BOTTOM+Rectangle.RIGHT);
            cell.setBorderColor(border_color);
            cell.setLeading(tlead);
            ltable.addCell(cell);


            // The cumulative column is printed on every line, even when it is zero.
            double saldo = kdug-kpot;
            cell = new Cell(new Phrase(fiznos.format(saldo), times8));
            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            cell.setBorder(Rectangle.TOP+Rectangle.LEFT+Rectangle.BOTTOM+Rectangle.RIGHT);
            cell.setBorderColor(border_color);
            ltable.addCell(cell); 

            // Replaces getTable's -6 offset, so each line table sits 3pt up against the previous
            // one.
            ltable.setOffset(-3.0f);

        }catch (Exception e) {
            e.printStackTrace();
        }


    } 

    /**
     * Nine-column table used by headers, lines and totals. They all share the same relative
     * widths, so the columns line up across separately added tables.
     */
    private Table getTable () throws BadElementException, DocumentException {

        Table datatable = new Table(9);

        // The negative offset pulls the table up against the one added before it.
        datatable.setOffset(-6.0f);
        datatable.setPadding(0.0f);
        datatable.setSpacing(1.5f);

        // Relative widths totalling 97; the description column takes 24 of them, about a quarter
        // of the page width.
        float[] headerwidths = {8f,11f,11f,4f,8f,24f,10f,10f,10f};

        datatable.setWidths(headerwidths);
        datatable.setWidth(100f);
        // Rows with fewer cells are padded, which the header and totals rows rely on.
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(Table.NO_BORDER);
        datatable.setDefaultRowspan(1);

        return datatable ;
    }


    /**
     * Two-column variant with a narrow first column (3:92), using the same spacing and border
     * settings as getTable.
     */
    private Table getTableV () throws BadElementException, DocumentException {

        Table datatable = new Table(2);

        datatable.setOffset(-6.0f);
        datatable.setPadding(0.0f);
        datatable.setSpacing(1.5f);

        float[] headerwidths = {3,92};

        datatable.setWidths(headerwidths);
        datatable.setWidth(100f);
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(Table.NO_BORDER);
        datatable.setDefaultRowspan(1);


        return datatable ;
    }

    /**
     * Full header for a new page: logo or text head, spacer, partner address block, title block,
     * the w_prizag line with today's date, and a two-row column header. When w_dali_zag_na_iosi is
     * "0", it delegates to PageHead_1 after opening the page.
     */
    private void  PageHead( long konto, long sifpart ){
        try{

            BaseFont wtimesb =  BaseFont.createFont(fontpathb, "Cp1250", true);
            BaseFont wtimes =  BaseFont.createFont(fontpath, "Cp1250", true);

            Font times8 = new Font(wtimes, 8, Font.NORMAL);
            Font cour10 = new Font(wtimes, 10, Font.NORMAL);
            Font cour12 = new Font(wtimes, 12, Font.NORMAL);
            Font cour12b = new Font(wtimes, 12, Font.BOLD);
            Font cour14b = new Font(wtimes, 14, Font.BOLD);

            Font times = new Font(wtimesb   , wi_fontsize, Font.BOLD);
            Font timesb2 = new Font(wtimesb, wi_fontsize+2, Font.BOLD);
            Font timesb3 = new Font(wtimesb, wi_fontsize+4, Font.BOLD);
            Font cour_naslov_b = new Font(wtimesb, 22, Font.BOLD);

            // Starts the page first, so every caller gets the header at the top of a fresh page.
            document.newPage();

            if ( w_dali_zag_na_iosi.trim().compareTo("0") == 0 ){
                PageHead_1( konto, sifpart);
                return;
            }


            float hdlead=wi_fontsize+2;
            String nazkon ="";
            nazkon = GetNazkon( konto);

            Table tablenaslov = null;
            Cell cellnaslov;
            Cell cell =null;


            // Copies for the address block. sifmje is converted to text, so the place line always
            // has content.
            w_sifpart = new Long( sifpart).toString();;
            w_nazpart1 = nazpart1;
            w_nazpart2 = nazpart2;
            w_ulpart = ulpart;
            w_sifmje = new Long( sifmje).toString();;
            w_nazmje = nazmje;

            PdfContentByte cb = writer.getDirectContent();
            // Fallback logo box of 100 by 50 points at 400,790. The fallbacks apply only from the
            // first value that fails to parse; values parsed before the failure are kept.
            float a=100;
            float b=50;
            float x=400;
            float y=790;
            try {
                a = Float.parseFloat( logoX );
                b = Float.parseFloat( logoY );
                x = Float.parseFloat( logoposX );
                y = Float.parseFloat( logoposY );
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The logo is drawn at absolute coordinates through the direct content, so it does not
            // move the text flow; the text head instead takes up a table row.
            if ( w_daliglava == 0 ){
                try {
                    Image jpeg = Image.getInstance(logoFile);
                    jpeg.scaleToFit(a, b);
                    // scaleToFit keeps the aspect ratio within a by b, and the matrix places the
                    // scaled image with its lower-left corner at x,y.
                    cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            else {
                Table glava = getTable();

                Cell cellz =new Cell(new Phrase( w_glava , cour14b ));
                glava.addCell(cellz);
                glava.setOffset(-5.0f);
                // DODAJ TABELU
                document.add(glava);

            }

            cellnaslov = new Cell(new Phrase(" ", cour12));
            Table tablenaslov2 = getTableNaslov7();
            // Spacer offset is 25 plus wd_pomaky plus w_pomakIOS; for example, 25 + 10 + 5 gives
            // 40 points before the address block.
            tablenaslov2.setOffset(25f+(float)(wd_pomaky+w_pomakIOS));
            cellnaslov = new Cell(new Phrase("  ", cour_naslov_b));
            cellnaslov.setColspan(2);
            tablenaslov2.addCell(cellnaslov);
            document.add(tablenaslov2);

            try {
                // The net result is ALIGN_RIGHT when w_desni_prozor is 1 and ALIGN_LEFT otherwise.
                int w_prozor = 2; // desni
                if ( w_desni_prozor == 1 ) {
                    w_prozor  = Element.ALIGN_LEFT; // lijevi
                }
                w_prozor = Element.ALIGN_LEFT;
                if ( w_desni_prozor == 1 ) {
                    w_prozor  = Element.ALIGN_RIGHT; // desni
                }


                Table tablenaslov7= getTableNaslov7();
                cellnaslov = new Cell(new Phrase(  "", cour10));
                tablenaslov7.addCell(cellnaslov);
                cellnaslov = new Cell(new Phrase( w_nazpart1.trim(), cour12));
                cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
                tablenaslov7.addCell(cellnaslov);
                tablenaslov7.setAlignment(w_prozor);
                // The first address line carries the configured offset plus pomak_jpg; the
                // following lines use -10 to stack closely under it.
                tablenaslov7.setOffset( F_logoOfset+pomak_jpg );

                document.add(tablenaslov7);

                // The second name line and the street line are added only when non-empty; the
                // place line is always added.
                if ( w_nazpart2.trim().compareTo("") != 0   ){
                    tablenaslov7= getTableNaslov7();
                    tablenaslov7.setOffset( -10f );
                    cellnaslov = new Cell(new Phrase( "", cour12));
                    tablenaslov7.addCell(cellnaslov);
                    cellnaslov = new Cell(new Phrase( w_nazpart2 .trim(), cour12));
                    cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
                    tablenaslov7.addCell(cellnaslov);
                    tablenaslov7.setAlignment(w_prozor);
                    document.add(tablenaslov7);
                }

                if ( w_ulpart .compareTo("") != 0   ){
                    tablenaslov7= getTableNaslov7();
                    tablenaslov7.setOffset( -10f );
                    cellnaslov = new Cell(new Phrase( "", cour12));
                    tablenaslov7.addCell(cellnaslov);
                    cellnaslov = new Cell(new Phrase( w_ulpart .trim(), cour12));
                    cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
                    tablenaslov7.addCell(cellnaslov);
                    tablenaslov7.setAlignment(w_prozor);
                    document.add(tablenaslov7);
                }

                if ( w_sifmje.compareTo("") != 0   ){
                    tablenaslov7= getTableNaslov7();
                    tablenaslov7.setOffset( -10f );
                    cellnaslov = new Cell(new Phrase( "", cour12));
                    tablenaslov7.addCell(cellnaslov);
                    cellnaslov = new Cell(new Phrase( w_sifmje +" "+w_nazmje , cour12));
                    cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
                    tablenaslov7.addCell(cellnaslov);
                    tablenaslov7.setAlignment(w_prozor);
                    document.add(tablenaslov7);
                }

            } catch(Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
            }

            tablenaslov = getTable();
            // The title spans eight columns and four rows: the heading, the cut-off date
            // wd_datumod, the partner code with its first name line, and konto with its name from
            // GetNazkon.
            cellnaslov = new Cell(new Phrase(Fun.Convert("I  Z  V  O  D")+"\n"+
                                             Fun.Convert("OTVORENIH STAVAKA KUPACA NA DAN: ")
                                             +
                                             Fun.FormatDate(wd_datumod,dateFormat)
                                             +"\n"
                                             +Fun.Convert("[IFRA PARTNERA: ")+sifpart +" - "+nazpart1.trim()+"\n"
                                             +Fun.Convert("KONTO: "+konto +" "+nazkon)  ,cour12b));

            cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
            cellnaslov.setColspan(8); 
            cellnaslov.setRowspan(4); 
            cellnaslov.setLeading(hdlead+2.0f);


            tablenaslov.addCell(cellnaslov);
            // DODAJ TABELU
            document.add(tablenaslov);


            tablenaslov = getTable();

            cell =new Cell(new Phrase( "", times ));
            cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
            cell.setColspan(9); 
            cell.setLeading(hdlead);
            tablenaslov.addCell(cell); 

            String skonto= (new Long(konto)).toString();
            // [KONTO] in the stored text is replaced by the konto number, so "konto [KONTO]" with
            // 1200 becomes "konto 1200"; digits need no escaping in the replacement string.
            cell = new Cell(new Phrase( w_prizag.replaceAll("\\[KONTO\\]", skonto) , times ));
            cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
            cell.setColspan(7); 
            cell.setRowspan(2); 
            cell.setLeading(hdlead);
            tablenaslov.addCell(cell); 

            // The print date is the current system date in the configured format, spanning two
            // columns.
            cell =new Cell(new Phrase(Fun.FormatDate(new Date(),dateFormat), times ));
            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            cell.setLeading(hdlead);
            cell.setColspan(2); 
            cell.setRowspan(2); 
            tablenaslov.addCell(cell); 

            // DODAJ TABELU
            document.add(tablenaslov);


            // ZAG. tabela
            Table zagtable1 = getTable();
            // Two stacked header tables: this one has top borders and the next has bottom borders,
            // so each header cell reads as one two-line box.
            zagtable1.setOffset(-2.0f);; 

            Cell cellz = null;

            cellz = new Cell(new Phrase("Broj", times ));
            cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            cellz.setBorder(Rectangle.LEFT+Rectangle.RIGHT+Rectangle.TOP);
            cellz.setBackgroundColor(color_a1);
            cellz.setLeading(hdlead);
            zagtable1.addCell(cellz);

            cellz = new Cell(new Phrase("Datum", times));
            cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
            cellz.setBorder(Rectangle.LEFT+Rectangle.RIGHT+Rectangle.TOP);
            cellz.setBackgroundColor(color_a1);
            cellz.setLeading(hdlead);
            zagtable1.addCell(cellz);


            cellz = new Cell(new Phrase("Datum", times));
            cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
            cellz.setBorder(Rectangle.LEFT+Rectangle.RIGHT+Rectangle.TOP);
            cellz.setBackgroundColor(color_a1);
            cellz.setLeading(hdlead);
            zagtable1.addCell(cellz);


            cellz = new Cell(new Phrase("", times));
            cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
            cellz.setBorder(Rectangle.LEFT+Rectangle.RIGHT+Rectangle.TOP);
            cellz.setBackgroundColor(color_a1);
            cellz.setLeading(hdlead);
            zagtable1.addCell(cellz);

            cellz = new Cell(new Phrase("Broj", times));
            cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
            cellz.setBorder(Rectangle.LEFT+Rectangle.RIGHT+Rectangle.TOP);
            cellz.setBackgroundColor(color_a1);
            cellz.setLeading(hdlead);
            zagtable1.addCell(cellz);


            cellz = new Cell(new Phrase("", times));
            cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
            cellz.setBorder(Rectangle.LEFT+Rectangle.RIGHT+Rectangle.TOP);
            cellz.setBackgroundColor(color_a1);
            cellz.setLeading(hdlead);
            zagtable1.addCell(cellz);

            cellz = new Cell(new Phrase("", times));
            cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
            cellz.setBorder(Rectangle.LEFT+Rectangle.RIGHT+Rectangle.TOP);
            cellz.setBackgroundColor(color_a1);
            cellz.setLeading(hdlead);
            zagtable1.addCell(cellz);


            // The label above the amount columns depends on the year argument. w_godina must be
            // numeric, or parseInt throws into the method's handler and the rest of the header is
            // skipped.
            if (Integer.parseInt(w_godina) <= 2022)
                cellz = new Cell(new Phrase("K U N S K I", times));
            else
                cellz = new Cell(new Phrase("  E U R I  ", times)); 
            cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
            cellz.setBorder(Rectangle.LEFT+Rectangle.RIGHT+Rectangle.TOP);
            cellz.setBackgroundColor(color_a1);
            cellz.setLeading(hdlead);
            zagtable1.addCell(cellz);

            cellz = new Cell(new Phrase("", times));
            cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
            cellz.setBorder(Rectangle.LEFT+Rectangle.RIGHT+Rectangle.TOP);
            cellz.setBackgroundColor(color_a1);
            cellz.setLeading(hdlead);
            zagtable1.addCell(cellz);

            document.add(zagtable1); 


            // ZAG. tabela
            zagtable1 = getTable();
            // The -8 offset pulls the second header row close under the first.
            zagtable1.setOffset(-8.0f);; 

            cellz = new Cell(new Phrase(Fun.Convert("Ra~una"), times));
            cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            cellz.setBorder(Rectangle.BOTTOM+Rectangle.LEFT+Rectangle.RIGHT);
            cellz.setBackgroundColor(color_a1);
            zagtable1.addCell(cellz); 

            cellz = new Cell(new Phrase(Fun.Convert("Knji`enja"), times));
            cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
            cellz.setBorder(Rectangle.BOTTOM+Rectangle.LEFT+Rectangle.RIGHT);
            cellz.setBackgroundColor(color_a1);
            zagtable1.addCell(cellz); 

            cellz = new Cell(new Phrase(Fun.Convert("Dospije}a"), times));
            cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
            cellz.setBorder(Rectangle.BOTTOM+Rectangle.LEFT+Rectangle.RIGHT);
            cellz.setBackgroundColor(color_a1);
            zagtable1.addCell(cellz); 

            cellz = new Cell(new Phrase("Si", times));
            cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            cellz.setBorder(Rectangle.BOTTOM+Rectangle.LEFT+Rectangle.RIGHT);
            cellz.setBackgroundColor(color_a1);
            zagtable1.addCell(cellz); 

            cellz = new Cell(new Phrase("Temelj.", times));
            cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            cellz.setBorder(Rectangle.BOTTOM+Rectangle.LEFT+Rectangle.RIGHT);
            cellz.setBackgroundColor(color_a1);
            zagtable1.addCell(cellz); 

            cellz = new Cell(new Phrase("Opis", times));
            cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
            cellz.setBorder(Rectangle.BOTTOM+Rectangle.LEFT+Rectangle.RIGHT);
            cellz.setBackgroundColor(color_a1);
            zagtable1.addCell(cellz); 

            cellz = new Cell(new Phrase("Duguje", times));
            cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            cellz.setBorder(Rectangle.BOTTOM+Rectangle.LEFT+Rectangle.RIGHT);
            cellz.setBackgroundColor(color_a1);
            zagtable1.addCell(cellz); 

            cellz = new Cell(new Phrase(Fun.Convert("Potra`uje"), times));
            cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            cellz.setBorder(Rectangle.BOTTOM+Rectangle.LEFT+Rectangle.RIGHT);
            cellz.setBackgroundColor(color_a1);
            zagtable1.addCell(cellz); 

            // Heads the ninth column, the running balance that UkupnoVeza fills.
            cellz = new Cell(new Phrase(Fun.Convert("Kumulativ"), times));
            cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            cellz.setBorder(Rectangle.BOTTOM+Rectangle.LEFT+Rectangle.RIGHT);
            cellz.setBackgroundColor(color_a1);
            zagtable1.addCell(cellz); 

            document.add(zagtable1); 

        } catch(Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Shorter header used when w_dali_zag_na_iosi is "0". It has the same logo or text head,
     * title, w_prizag line and column headers, but no partner address block and no heading for the
     * ninth column, which autoFillEmptyCells leaves blank.
     */
    private void  PageHead_1( long konto, long sifpart ){

        try{

            BaseFont wtimesb =  BaseFont.createFont(fontpathb, "Cp1250", true);
            BaseFont wtimes =  BaseFont.createFont(fontpath, "Cp1250", true);

            Font times = new Font(wtimesb   , wi_fontsize, Font.BOLD);
            Font timesb2 = new Font(wtimesb, wi_fontsize+2, Font.BOLD);
            Font timesb3 = new Font(wtimesb, wi_fontsize+2, Font.BOLD);

            Font times8 = new Font(wtimes, 8, Font.NORMAL);
            Font cour10 = new Font(wtimes, 10, Font.NORMAL);
            Font cour12 = new Font(wtimes, 12, Font.NORMAL);
            Font cour12b = new Font(wtimes, 12, Font.BOLD);
            Font cour14b = new Font(wtimes, 14, Font.BOLD);
            Font cour_naslov_b = new Font(wtimesb, 22, Font.BOLD);

            float  hdlead=wi_fontsize+2;
            String nazkon ="";
            nazkon = GetNazkon( konto);

            Cell cellnaslov;
            Cell cell =null;

            PdfContentByte cb = writer.getDirectContent();
            float a=100;
            float b=50;
            float x=400;
            float y=790;
            try {
                a = Float.parseFloat( logoX );
                b = Float.parseFloat( logoY );
                x = Float.parseFloat( logoposX );
                y = Float.parseFloat( logoposY );
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Logo failures are ignored silently here, while PageHead prints them.
            if ( w_daliglava == 0 ){

                try {

                    Image jpeg = Image.getInstance(logoFile);
                    jpeg.scaleToFit(a, b);
                    cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y);

                }catch (Exception e) {
                }
            }
            else {
                Table glava = getTable();

                Cell cellz =new Cell(new Phrase( w_glava , cour14b ));
                glava.addCell(cellz);
                glava.setOffset(-5.0f);
                // DODAJ TABELU
                document.add(glava);

            }


            cellnaslov = new Cell(new Phrase(" ", cour12));
            Table tablenaslov2 = getTableNaslov7();
            // The 25 offset is replaced by F_logoOfset+pomak_jpg before the table is added, so
            // wd_pomaky and w_pomakIOS have no effect in this layout.
            tablenaslov2.setOffset(25f);
            cellnaslov = new Cell(new Phrase("  ", cour_naslov_b));
            cellnaslov.setColspan(2);
            tablenaslov2.addCell(cellnaslov);
            tablenaslov2.setOffset( F_logoOfset+pomak_jpg );
            document.add(tablenaslov2);


            Table tablenaslov = null;

            tablenaslov = getTable();
            cellnaslov = new Cell(new Phrase(Fun.Convert("I  Z  V  O  D")+"\n"+
                                             Fun.Convert("OTVORENIH STAVAKA KUPACA NA DAN: ")
                                             +
                                             Fun.FormatDate(wd_datumod,dateFormat)
                                             +"\n"
                                             +Fun.Convert("[IFRA PARTNERA: ")+sifpart +" - "+nazpart1.trim()+"\n"
                                             +Fun.Convert("KONTO: "+konto +" "+nazkon)  ,cour12b));

            cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
            cellnaslov.setColspan(8); 
            cellnaslov.setRowspan(4); 
            cellnaslov.setLeading(hdlead+2.0f);


            tablenaslov.addCell(cellnaslov);
            // DODAJ TABELU
            document.add(tablenaslov);

            tablenaslov = getTable();

            // Eight-column empty row; the ninth cell is filled automatically.
            cell =new Cell(new Phrase( "", times ));
            cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
            cell.setColspan(8); 
            cell.setLeading(hdlead);
            tablenaslov.addCell(cell); 

            String skonto= (new Long(konto)).toString();
            cell = new Cell(new Phrase( w_prizag.replaceAll("\\[KONTO\\]", skonto) , times ));
            cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
            cell.setColspan(7); 
            cell.setRowspan(2); 
            cell.setLeading(hdlead);
            tablenaslov.addCell(cell); 

            // The date cell spans one column here, so the row has eight cells and the ninth is
            // filled automatically.
            cell =new Cell(new Phrase(Fun.FormatDate(new Date(),dateFormat), times ));
            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            cell.setLeading(hdlead);
            cell.setRowspan(2); 
            tablenaslov.addCell(cell); 


            // DODAJ TABELU
            document.add(tablenaslov);


            // ZAG. tabela
            Table zagtable1 = getTable();
            zagtable1.setOffset(-2.0f);; 

            Cell cellz = null;

            cellz = new Cell(new Phrase("Broj", times ));
            cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            cellz.setBorder(Rectangle.LEFT+Rectangle.RIGHT+Rectangle.TOP);
            cellz.setBackgroundColor(color_a1);
            cellz.setLeading(hdlead);
            zagtable1.addCell(cellz);

            cellz = new Cell(new Phrase("Datum", times));
            cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
            cellz.setBorder(Rectangle.LEFT+Rectangle.RIGHT+Rectangle.TOP);
            cellz.setBackgroundColor(color_a1);
            cellz.setLeading(hdlead);
            zagtable1.addCell(cellz);


            cellz = new Cell(new Phrase("Datum", times));
            cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
            cellz.setBorder(Rectangle.LEFT+Rectangle.RIGHT+Rectangle.TOP);
            cellz.setBackgroundColor(color_a1);
            cellz.setLeading(hdlead);
            zagtable1.addCell(cellz);


            cellz = new Cell(new Phrase("", times));
            cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
            cellz.setBorder(Rectangle.LEFT+Rectangle.RIGHT+Rectangle.TOP);
            cellz.setBackgroundColor(color_a1);
            cellz.setLeading(hdlead);
            zagtable1.addCell(cellz);

            cellz = new Cell(new Phrase("Broj", times));
            cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
            cellz.setBorder(Rectangle.LEFT+Rectangle.RIGHT+Rectangle.TOP);
            cellz.setBackgroundColor(color_a1);
            cellz.setLeading(hdlead);
            zagtable1.addCell(cellz);


            cellz = new Cell(new Phrase("", times));
            cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
            cellz.setBorder(Rectangle.LEFT+Rectangle.RIGHT+Rectangle.TOP);
            cellz.setBackgroundColor(color_a1);
            cellz.setLeading(hdlead);
            zagtable1.addCell(cellz);

            cellz = new Cell(new Phrase("", times));
            cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
            cellz.setBorder(Rectangle.LEFT+Rectangle.RIGHT+Rectangle.TOP);
            cellz.setBackgroundColor(color_a1);
            cellz.setLeading(hdlead);
            zagtable1.addCell(cellz);

            // Same year-dependent label as in PageHead; a non-numeric w_godina skips the rest of
            // the header here too.
            if (Integer.parseInt(w_godina) <= 2022)
                cellz = new Cell(new Phrase("K U N S K I", times));
            else
                cellz = new Cell(new Phrase("  E U R I  ", times)); 
            cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
            cellz.setBorder(Rectangle.LEFT+Rectangle.RIGHT+Rectangle.TOP);
            cellz.setBackgroundColor(color_a1);
            cellz.setLeading(hdlead);
            zagtable1.addCell(cellz);

            document.add(zagtable1); 


            // ZAG. tabela
            zagtable1 = getTable();
            zagtable1.setOffset(-8.0f);; 

            cellz = new Cell(new Phrase(Fun.Convert("Ra~una"), times));
            cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            cellz.setBorder(Rectangle.BOTTOM+Rectangle.LEFT+Rectangle.RIGHT);
            cellz.setBackgroundColor(color_a1);
            zagtable1.addCell(cellz); 

            cellz = new Cell(new Phrase(Fun.Convert("Knji`enja"), times));
            cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
            cellz.setBorder(Rectangle.BOTTOM+Rectangle.LEFT+Rectangle.RIGHT);
            cellz.setBackgroundColor(color_a1);
            zagtable1.addCell(cellz); 

            cellz = new Cell(new Phrase(Fun.Convert("Dospije}a"), times));
            cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
            cellz.setBorder(Rectangle.BOTTOM+Rectangle.LEFT+Rectangle.RIGHT);
            cellz.setBackgroundColor(color_a1);
            zagtable1.addCell(cellz); 

            cellz = new Cell(new Phrase("Si", times));
            cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            cellz.setBorder(Rectangle.BOTTOM+Rectangle.LEFT+Rectangle.RIGHT);
            cellz.setBackgroundColor(color_a1);
            zagtable1.addCell(cellz); 

            cellz = new Cell(new Phrase("Temelj.", times));
            cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            cellz.setBorder(Rectangle.BOTTOM+Rectangle.LEFT+Rectangle.RIGHT);
            cellz.setBackgroundColor(color_a1);
            zagtable1.addCell(cellz); 

            cellz = new Cell(new Phrase("Opis", times));
            cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
            cellz.setBorder(Rectangle.BOTTOM+Rectangle.LEFT+Rectangle.RIGHT);
            cellz.setBackgroundColor(color_a1);
            zagtable1.addCell(cellz); 

            cellz = new Cell(new Phrase("Duguje", times));
            cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            cellz.setBorder(Rectangle.BOTTOM+Rectangle.LEFT+Rectangle.RIGHT);
            cellz.setBackgroundColor(color_a1);
            zagtable1.addCell(cellz); 

            cellz = new Cell(new Phrase(Fun.Convert("Potra`uje"), times));
            cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            cellz.setBorder(Rectangle.BOTTOM+Rectangle.LEFT+Rectangle.RIGHT);
            cellz.setBackgroundColor(color_a1);
            zagtable1.addCell(cellz); 

            document.add(zagtable1); 

        } catch(Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Half-width two-column table (5:45) for the address and spacer rows; the empty first cell
     * indents the text.
     */
    private Table getTableNaslov7 () throws BadElementException, DocumentException {

        Table datatable = new Table(2);
        datatable.setPadding(2.0f);
        datatable.setSpacing(0.0f);
        float[] headerwidths = {5,45};
        datatable.setWidths(headerwidths);
        datatable.setWidth(50f);
        datatable.setAutoFillEmptyCells(true);
        // The second setBorderWidth call takes effect, leaving the table without a border.
        datatable.setBorderWidth(((float)0.1));
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(Table.NO_BORDER);
        datatable.setDefaultRowspan(1);

        return datatable ;
    }


    /**
     * Returns text number redni for program prog from ttext, matched on company, year and oj. The
     * program name is trimmed and upper-cased on both sides, so " sk06p22" matches a stored
     * "SK06P22 ". No row gives an empty string, and a database or number error becomes a
     * BMException.
     */
    public String GetTText( String poduzece ,  String godina, String oj, String prog, int redni ) throws BMException {

        String tekst="";

        try {

            String   sql = "select "+
            "        tekst "+
            " from ttext "+
            " where "+
            "       poduzece = ?"+
            "   and godina   = ?"+
            "   and oj       = ?"+
            "   and trim(' ' from upper(program)) = ?"+
            "   and redni    = ?";

            PreparedStatement stmt_read  = con.prepareStatement(sql);
            stmt_read.setLong(1, toLong(poduzece));
            stmt_read.setLong(2, toLong(godina));
            stmt_read.setLong(3, toLong(oj));
            stmt_read.setString(4, prog.toUpperCase().trim());
            stmt_read.setInt(5, redni);
            ResultSet rs = stmt_read.executeQuery();
            if(rs.next()){
                tekst = Fun.myGetString(rs,"tekst");
            }
            rs.close();
            stmt_read.close();


        } catch(Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            throw new BMException(sqle.getMessage());
        }

        return tekst;

    }

    /**
     * Returns the trimmed nazorgj from torgjed for the company and siforgj at nivoorg 10. It
     * returns an empty string when no row exists, and errors become a BMException.
     */
    public String GetNazivOJ( String poduzece ,  String oj ) throws BMException {

        String naziv="";

        try {

            String   sql = "select nazorgj   "+
            " from torgjed  "+
            " where        poduzece = ?"+
            "   and nivoorg  = 10"+
            "   and siforgj  = ?"+
            "";

            PreparedStatement stmt_read  = con.prepareStatement(sql);
            stmt_read.setLong(1, toLong(poduzece));
            stmt_read.setLong(2, toLong(oj));
            ResultSet rs = stmt_read.executeQuery();
            if(rs.next()){
                naziv = Fun.myGetString(rs,"nazorgj").trim();
            }
            else  {
                naziv = "";
            }
            rs.close();
            stmt_read.close();


        } catch(Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            throw new BMException(sqle.getMessage());
        }

        return naziv;


    }

    /**
     * Returns the konto name from tkonto, limited to rows with kupdob 'K', and an empty string
     * when none is found. The company comes from w_poduzece rather than a parameter, so it depends
     * on constructor state.
     */
    public String GetNazkon(long konto ) throws BMException {

        String      naziv="" ;

        try {

            String   sql = "select nazivk   "+
            " from tkonto "+
            " where "+
            " poduzece = ?"+
            "   and konto    = ?"+
            "   and kupdob   = 'K'"+
            "";

            PreparedStatement stmt_read  = con.prepareStatement(sql);
            stmt_read.setLong(1, toLong(w_poduzece));
            stmt_read.setLong(2, konto);
            ResultSet rs = stmt_read.executeQuery();
            if(rs.next()){
                naziv = Fun.myGetString(rs,"nazivk").trim();
            }
            else  {
                naziv = "";
            }
            rs.close();
            stmt_read.close();

        } catch(Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            throw new BMException(sqle.getMessage());
        }

        return naziv ;

    }

    /**
     * Overrides the logo settings from tlogo for the company and skladiste, taking the image path
     * relative to a resources directory. Every error, including the BMException thrown when all
     * four positions are "0", is caught here and only printed. The method therefore returns true
     * in every case, and the settings keep whatever values they had reached.
     */
    private boolean citaj_logo(){
        try {

            String   sql = "select *    "+
            "from tlogo "+
            "where poduzece = ? "+
            "and   oj       = ? " ;
            PreparedStatement stmt_read  = con.prepareStatement(sql);
            stmt_read.setLong(1, toLong(w_poduzece));
            stmt_read.setLong(2, toLong(w_skladiste));
            ResultSet rs = stmt_read.executeQuery();
            if (rs.next()) {

                // A null column makes trim throw and ends the override early; values already
                // assigned stay in place.
                logoFile = "resources/"+rs.getString("filelong").trim();

                logoX    = (rs.getString("logoxl")).trim();
                logoY    = (rs.getString("logoyl")).trim();
                logoposX = (rs.getString("logoposxl")).trim();
                logoposY = (rs.getString("logoposyl")).trim();
                logoOfset= (rs.getString("logoofsetl")).trim();

            }

            // All four values equal to "0" means no position was entered for the logo.
            if (    (logoX.compareTo("0") == 0 )
                    && (logoY.compareTo("0") == 0 )
                    && (logoposX.compareTo("0") == 0 )
                    && (logoposY.compareTo("0") == 0 ))
                throw new BMException("Treba unijeti poziciju za logo za oj");

            rs.close();
            stmt_read.close();

        } catch(Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        return true;
    }

    /**
     * Trims before parsing, so " 12 " gives 12. Null or non-numeric input throws, and each
     * caller's handler decides whether that becomes a BMException or a printed trace.
     */
    private static long toLong(String s) {
        return Long.parseLong(s.trim());
    }

    /**
     * Builds the comma-separated marker list for an IN clause; three items give "?,?,?" and no
     * items give an empty string.
     */
    private static String placeholders(String[] items) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < items.length; i++) {
            if (i > 0) {
                sb.append(",");
            }
            sb.append("?");
        }
        return sb.toString();
    }




    /**
     * Entry point with a non-standard signature that takes the target document and writer; the
     * constructor does all the work. A BMException is printed and rethrown with its localized
     * message, and any other exception is swallowed.
     */
    public static void main(String[] args, Document doc_za_append, PdfWriter writer_za_append )throws BMException{


        try{

            Sk06p34_3 m = new Sk06p34_3(args,doc_za_append,writer_za_append);
            try {
                m.wait(100);
            } catch (RuntimeException e) {
            }
        }
        catch(BMException ep){
            ep.printStackTrace();
            throw new BMException(ep.getLocalizedMessage()) ;
        }catch(Exception ep){
        }

    } // static main()
}
