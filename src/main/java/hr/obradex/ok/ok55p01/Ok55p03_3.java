/*
 * Builds a landscape A4 PDF recap of the rows staged in tprepok for one company and year, writes
 * posting lines for each row into tdnev_ok, and then deletes the staged rows. The constructor
 * reads the command-line arguments and ini settings, opens the PDF and hands control to Report0.
 * Report0 connects to the database, prints the page header, loops over the joined tprepok/tpartner
 * rows, calls red_liste for each row and calls red_ukupno once at the end. Per-row values pass
 * between these methods through instance fields such as w_brdok, w_iznos, w_pdv, w_veza and the
 * running t_ totals, so red_liste must run only after the current row's fields are set. Each new
 * document number draws a fresh link number from the tbroj counter row with sifdok 805, and
 * PageHead runs at the start and again whenever a row no longer fits on the page.
 */
package hr.obradex.ok.ok55p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Table;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Date;

public class Ok55p03_3 
{
    // Definicija .pdf file-a
    com.lowagie.text.Document document = null;   
    /**
     * Bound to the document in the constructor; red_liste and red_ukupno use it for fitsPage
     * checks before adding each table.
     */
    com.lowagie.text.pdf.PdfWriter writer;

    String databaseDirectory    = "";
    String sNameOfPdf           = "";          // puno ime pdf file-a
    String acrobatpath          = "";
    String pdfDirectory         = "";
    String dbDriver             = "";
    String dbUrl                = "";
    String dbUser               = "";
    String dbPassword           = "";
    String fontpath             = "";
    String potpisfontpath       = "";          // putanja za font tiskanja u dijalogu (ukupno tiskanih stranica)
    String logoFile             = "";          // puno ime bitmap file-a
    String logoX                = "";          // Logo dimenzije X (u milimetrima)
    String logoY                = "";          // Logo dimenzije Y (u milimetrima)
    String logoposX             = "";          // Pozicija logo X od lijevog ruba ekrana (u milimetrima)
    String logoposY             = "";          // Pozicija logo Y sa VRHA ekrana (u milimetrima)
    String logoOfset            = "";
    float  F_logoOfset;
    /**
     * Relative widths of the ten report columns, shared by the row, total and header tables so
     * their columns line up; they sum to 112, so a 7 column takes 6.25% of the page width and a 28
     * column takes 25%.
     */
    float[] h1                  = {7f,7f,7f,7f,28f,28f,7f,7f,7f,7f};

    Connection  con; //db connection

    // konstante

    String naziv_cjenika         = "Rekapitulacija_prijenosa_"; 

    String w_poduzece            = "0";     // poduzece (parametar)
    String w_nivo                = "0";     // nivo (parametar)
    String w_skladiste           = "0";     // skladiste (parametar)
    String w_trgovina            = "0";     // trgovina (parametar)
    String w_godina              = "0";     // godina  (parametar)
    String w_status              = "0";     // filter status-a 000000; 11111100 
    String w_operater            = "0";     // operater
    String w_filter              = "";       // odabrani filter
    String w_ddd                 = "";
    String w_dday                = "";
    String w_dmonth              = "";
    String w_dyear               = "";

    // varijable iz upita

    String p_sifpart             = "";     
    /**
     * Line number inside one link (w_veza) in tdnev_ok; it is reset to 0 for each new document
     * number and raised twice per source row, once for each insert.
     */
    int w_redbr                  = 0;    
    int w_sifpart                = 0;
    /**
     * Still holding its initial value in this code; the document-change check in Report0 uses the
     * local old_dok instead.
     */
    int wold_sifpart             = 0;
    String w_nazpart             = "";    
    String w_nazpart2            = "";        
    String w_ulpart              = "";    
    int w_sifmje                 = 0;
    String w_mjepart             = "";
    Date w_datdok;                    // Datum dokumenta
    Date w_datdvo;                    // Datum zadnje dostave
    /**
     * Declared for document-number data but not assigned in this code.
     */
    int w_brofak                 = 0;
    /**
     * Account code read from tprepok.konto_ok; depending on w_tip, w_tip_spe and w_dali_ok it is
     * used both as the TPIR lookup key and as the sifpir column value.
     */
    int w_konto_ok               = 0;
    double w_osnovica            = 0.0;
    double w_porez               = 0.0;
    double w_iznos               = 0.0;
    double w_placeno             = 0.0;
    double w_razlika             = 0.0;
    /**
     * Running totals printed by red_ukupno; red_liste adds to them once per row, and they start
     * from their field initialisers because each instance produces one report.
     */
    double t_osnovica            = 0.0;
    double t_pdv                 = 0.0;
    double t_iznos               = 0.0;
    
    double ws_osnovica           = 0.0;
    double ws_porez              = 0.0;
    double ws_iznos              = 0.0;
    double ws_placeno            = 0.0;
    double ws_razlika            = 0.0;

    int wbrojac                  = 0;

    double wpripro               = 0.0;
    double wpriusl               = 0.0;
    double wpriost               = 0.0;
    double wrasrez               = 0.0;
    double wrasamo               = 0.0;
    double wraspla               = 0.0;
    double wrasdop               = 0.0;
    double wrasost               = 0.0;
    double wraspnp               = 0.0;
    double wraspnu               = 0.0;
    double wrasno                = 0.0;
    double whranag               = 0.0;
    double whranab               = 0.0;
    double wpiceg                = 0.0;
    double wpiceb                = 0.0;
    double wostalg               = 0.0;
    double wostalb               = 0.0;
    double whranags              = 0.0;
    double whranabs              = 0.0;
    double wpicegs               = 0.0;
    double wpicebs               = 0.0;
    double wostalgs              = 0.0;
    double wostalbs              = 0.0;
    double wpripros              = 0.0;
    double wpriusls              = 0.0;
    double wpriosts              = 0.0;
    double wrasrezs              = 0.0;
    double wrasamos              = 0.0;
    double wrasplas              = 0.0;
    double wrasdops              = 0.0;
    double wrasosts              = 0.0;
    double wraspnps              = 0.0;
    double wraspnus              = 0.0;
    double wrasnos               = 0.0;
    
    /**
     * Link number shared by all consecutive rows that have the same brdok; it is taken from the
     * 805 counter and raised to at least 200000.
     */
    int w_veza                  = 0;
    String w_brdok              = "";
    String w_nazkis             = "";
    String w_nazpir             = "";
    String w_tarbro             = "";
    String wopis                = "";
    /**
     * Description cut to 20 characters; it goes into the nazvp column, while w_opiss keeps up to
     * 30 characters for printing.
     */
    String w_opis               = "";
    String w_opiss              = "";     // skraceni opis za ispis
    int w_tip                   = 0;
    /**
     * Taken from args[4]; when it is 10 or more and w_tip is not 1, the insert uses konto_ok and
     * inpr 2 instead of the 8502 lookup.
     */
    int w_tip_spe               = 0;
    /**
     * Mapped code for the sifun3 column; it keeps the previous row's value when tprepok.tipplac
     * matches no case in the switch.
     */
    int w_tipplac               = 0;
    int w_rj                    = 0;
    /**
     * Copy of w_pdv that red_liste uses for the w_tip 1 branch.
     */
    double w_pompdv             = 0.0;
    double w_suma               = 0.0;
    double w_sumap              = 0.0;
    double w_pdv                = 0.0;
    
    /**
     * Row counter printed in the first report column; red_liste increments it before printing, so
     * numbering starts at 1.
     */
    int w_redbr_na_listi        = 0;
    /**
     * Result of Fun.GetChk for this company; a value of 1 makes the default URA branch write
     * konto_ok instead of 4999 as sifpir.
     */
    int w_dali_ok               = 0;

    // Iniciator
    public Ok55p03_3(String[] args)  throws BMException
    {
        // Main params

        w_poduzece = args[0];
        // args[0] is the company and args[1] the year, both kept as strings; args[2] selects IRA
        // (1) or URA (anything else) throughout the report and the inserts.
        w_godina   = args[1];
        w_tip      = Integer.parseInt(args[2]);
        try
        {
           	 // A non-numeric fifth argument falls back to 0, which selects the non-special URA
           	 // branch in Report0.
           	 w_tip_spe = Integer.parseInt(args[4]);
		}
		catch(NumberFormatException e1)
		{
			w_tip_spe = 0; 
        }
        // Read parameters from ini file
        try      {   IniXml.IniXml();  }
        catch(Exception ep){ ep.printStackTrace();}

        // Each setting falls back to the string "N/A" when its key is missing from the ini
        // options.
        databaseDirectory = (String) IniXml.opcije.get("databaseDirectory","N/A");
        pdfDirectory      = (String) IniXml.opcije.get("pdfDirectory","N/A");
        acrobatpath       = (String) IniXml.opcije.get("acrobatpath","N/A");
        dbDriver          = (String) IniXml.opcije.get("dbDriver","N/A");
        dbUrl             = (String) IniXml.opcije.get("dbUrl","N/A");
        dbUser            = (String) IniXml.opcije.get("dbUser","N/A");
        dbPassword        = (String) IniXml.opcije.get("dbPassword","N/A");
        fontpath          = (String) IniXml.opcije.get("fontpath","N/A");
        potpisfontpath    = (String) IniXml.opcije.get("potpisfontpath","N/A");
        // Initial name built by plain concatenation, so pdfDirectory must end with a separator;
        // with pdfDirectory "C:/pdf/" this gives C:/pdf/Rekapitulacija_prijenosa_-.pdf. The
        // temp-file step below replaces it when it succeeds.
        sNameOfPdf        = pdfDirectory + naziv_cjenika + "-"  + ".pdf"; 

        File pdffile3, pdffile1;
        pdffile3 = new File ( pdfDirectory);
        pdffile1 = new File(naziv_cjenika);

        try
        {
            // createTempFile inserts a generated part between the prefix and ".pdf" inside
            // pdfDirectory, so repeated runs do not overwrite earlier reports; if it fails, the
            // name built above is kept.
            pdffile1 = File.createTempFile( naziv_cjenika, ".pdf", pdffile3);
            sNameOfPdf = pdffile1.getCanonicalPath();
        }
        catch ( Exception sqle)
        {
            sqle.printStackTrace();
            System.out.println( sqle.getMessage());
        }
        logoFile       = (String) IniXml.opcije.get("logoFile","N/A");
        logoX          = (String) IniXml.opcije.get("logoX","N/A");
        logoY          = (String) IniXml.opcije.get("logoY","N/A");
        logoposX       = (String) IniXml.opcije.get("logoposX","N/A");
        logoposY       = (String) IniXml.opcije.get("logoposY","N/A");
        logoOfset      = (String) IniXml.opcije.get("logoOfset","N/A");
        // logoOfset must hold a parseable float; the value becomes the title table offset in
        // getTableNaslov.
        F_logoOfset    = Float.parseFloat(logoOfset);

        // Specificiraj format papira A4 landscape

        try
        {
           // Create a document
            document = new com.lowagie.text.Document(com.lowagie.text.PageSize.A4.rotate(), 26f, 26f, 25f, 25f);
            // The writer must be attached before document.open(), otherwise nothing is written to
            // sNameOfPdf.
            writer   = com.lowagie.text.pdf.PdfWriter.getInstance( document, new FileOutputStream(sNameOfPdf));

            // The page-event handler is registered before open so that it applies from the first
            // page.
            Fun.MyPageEventsA4rotate events = new Fun.MyPageEventsA4rotate();
            // vodi se posebna evidencija o prijenosu

            writer.setPageEvent( events);

            // Add meta information to the document
            document.addAuthor("Example Software d.o.o.");
            // Metadata is added before document.open(), because iText ignores metadata added after
            // the document is opened.
            document.addCreator("OK.java ver. 1.00");  
            document.addSubject(Fun.Convert("Rekapitulacija prijenosa"));
           
            // Open the document

            document.open();

            // create the document
            Report0(args);

            // Close the document 

            document.close();

            // The path is handed to Fun.run only after close, so the PDF file is complete at that
            // point.
            String[] ppp ={sNameOfPdf};

            Fun.run( ppp);
        }
        catch(BMException e) 
        {
          // BMException messages from Report0 pass through unchanged; any other exception is
          // printed and then wrapped in a BMException with its own message.
          throw new BMException( e.getMessage());
        }
        catch(Exception e)
        {
          e.printStackTrace();
          throw new BMException( e.getMessage());
        }
    }


    /**
     * Does the database part of the report: it opens the connection, prepares the counter, insert
     * and delete statements, walks the staged rows and fills the PDF through PageHead, red_liste
     * and red_ukupno. The document must already be open.
     */
    private void Report0(String[] args)  throws BMException
    {
        try
        {
            w_poduzece = args[0];
            w_godina   = args[1];
            w_tip      = Integer.parseInt(args[2]);
            // args[3] is read only here, so a call with fewer than four arguments fails in Report0
            // and not in the constructor.
            w_rj       = Integer.parseInt(args[3]);

            // Connect to database
            try
            {
                String databaseDriverName   = dbDriver;
                // The driver class named in the ini file is loaded before the connection is taken
                // from IniXml.
                Class.forName(databaseDriverName).newInstance();
                con = IniXml.getConnection();
            }
            catch ( Exception sqle)
            {
                sqle.printStackTrace();
                System.out.println( sqle.getMessage());
                // Any connection failure is reduced to one user-facing BMException after the
                // details are printed.
                throw new BMException( Fun.Convert("Ne mogu se spojiti na bazu!"));
            }
            w_dali_ok = Fun.GetChk(con, w_poduzece, "Li02p01.ok", 1);

            // Reads the current value of the link counter (sifdok 805) for this company and year;
            // sqlvezaupd then raises it by one.
            String sqlveza  =  "select broj "
                            +  "   from tbroj "
                            +  " where poduzece = ?"
                            +  "   and godina   = ?"
                            +  "   and sifdok   = " + "805";

            String sqlvezaupd  =  "update tbroj "
                                +  "             set broj = broj + 1 "
                                +  " where poduzece = ?"
                                +  "   and godina   = ?"
                                +  "   and sifdok   = " + "805";

            // Parameters are bound once; each execute inside the loop reuses the same company and
            // year values.
            PreparedStatement stmtveza  = con.prepareStatement( sqlveza );
            stmtveza.setString(1, w_poduzece);
            stmtveza.setString(2, w_godina);
            ResultSet        rsveza    = null;

            PreparedStatement stmtvezaupd= con.prepareStatement( sqlvezaupd );
            stmtvezaupd.setString(1, w_poduzece);
            stmtvezaupd.setString(2, w_godina);

            // Clears the staged rows for this company and year; it runs only after every row has
            // been printed and inserted.
            String sqldel = "delete from tprepok "
                          + " where poduzece = ?"
                          + "   and godina   = ?"
                          ;

            PreparedStatement stmtdel = con.prepareStatement(sqldel);
            stmtdel.setString(1, w_poduzece);
            stmtdel.setString(2, w_godina);

            // Insert into tdnev_ok with 23 placeholders; parameter indexes below follow the column
            // order listed here (11 konsum, 12 sifpir, 16 sifun3, 20 iznos, and so on).
            String strsql  = "insert into tdnev_ok ("  
                            + "  poduzece"
                            + ",  godina  "  
                            + ",  veza    "
                            + ",  redbr   "
                            + ",  brdok   "
                            + ",  datknj  "
                            + ",  datdok  "
                            + ",  sifpart "
                            + ",  opis    "
                            + ",  nazvp   "
                            + ",  konsum  "
                            + ",  sifpir  "
                            + ",  inpr    "
                            + ",  sifun1  "
                            + ",  sifun2  "
                            + ",  sifun3  "
                            + ",  sifun4  "
                            + ",  inobr   "
                            + ",  sifkis  "
                            + ",  iznos   "
                            + ",  tip     "
                            + ",  autom_ira"
                            + ", autom_ura "
                            +" )"

                            +"  values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

                PreparedStatement   stmt    = con.prepareStatement(strsql);

                // Joins staged rows with partner names on company and sifpart; ordering by datum
                // then brdok keeps the rows of one document adjacent when they share a date, which
                // the link logic in the loop depends on.
                String sql   = " select t1.brdok  "
                             + ",          t1.datum  "
                             + ",          t1.sifpart"
                             + ",          t2.nazpart1"
                             + ",         t1.opis   "
                             + ",          t1.iznos  "
                             + ",          t1.tipplac"
                             + ",          t1.pdv    "
                             + ",          t1.autom_ira"
                             + ",        t1.autom_ura"
                             + ",        t1.konto_ok "
                             + "  from tprepok  t1"
                             + ",      tpartner t2"

                             + "  where t1.poduzece = ?"
                             + "   and t1.godina   = ?"
                             + "   and t1.poduzece = t2.poduzece "
                             + "   and t1.sifpart  = t2.sifpart  "
                             + "order by t1.datum,t1.brdok";

                // The select and the delete at the end both filter by poduzece and godina.
                PreparedStatement	stmtc = con.prepareStatement( sql, ResultSet.TYPE_SCROLL_INSENSITIVE  , ResultSet.CONCUR_READ_ONLY);
                stmtc.setString(1, w_poduzece.trim());
                stmtc.setString(2, w_godina);
                ResultSet rs = stmtc.executeQuery();
                // Check if the result set is empty

                if(!rs.next())   throw new BMException(Fun.Convert("Nema podataka zadanom intervalu."));
                // Rewinds after the emptiness check; this works because stmtc was created with a
                // scrollable, read-only result set.
                rs.beforeFirst();

                // Write the header to the report

                PageHead();
            
                // Resets the printed row number and the grand total before the loop.
                w_redbr_na_listi        = 0;
                t_iznos               = 0.0;

                // poveznica za knjigu IR
                String old_dok = "";
                // For each staged row the order is: assign a link if brdok changed, load the row
                // into fields, print it with red_liste, then insert one or two tdnev_ok rows.
                while(rs.next())
                {
                    w_brdok = Fun.myGetString(rs,"brdok");
                    
                    // ===== veza ====================================================
                    if ( old_dok.compareTo(w_brdok) != 0)
                    {
		                    // Runs only when brdok differs from the previous row's, so consecutive
		                    // rows of one document share a link number and continue its w_redbr
		                    // sequence.
		                    rsveza = stmtveza.executeQuery();
		                    // A missing counter row stops the whole report with a BMException.
		                    if(!rsveza.next())   throw new BMException(Fun.Convert("Nema brojača 805!"));
		                    w_veza = Fun.myGetInt(rsveza, "broj");
		                    w_redbr    = 0;
                    
	                        // Counter values below 200000 are lifted into that range; for example,
	                        // broj 37 gives w_veza 200037, while broj 200500 stays 200500.
	                        if (w_veza<200000) 
	                        {
	                           w_veza = 200000 + Fun.myGetInt(rsveza, "broj");
	                        }
	                        
		                    // The counter is raised only after its value has been read, so the
		                    // next document number gets the next value.
		                    stmtvezaupd.executeUpdate();
		                    old_dok = w_brdok;
                    }
                    // ===== veza ===================================================/
                    
                    w_brdok   = Fun.myGetString(rs,"brdok");  
                    w_datdok  = Fun.myGetDate(rs,"datum");
                    w_sifpart = Fun.myGetInt(rs,"sifpart");
                    w_nazpart = Fun.myGetString(rs,"nazpart1");
                    // Partner name is cut to 30 characters for printing.
                    if(w_nazpart.length()>30) w_nazpart = w_nazpart.substring(0,30);
                    w_opis    = Fun.myGetString(rs,"opis" );
                    w_opiss   = w_opis;
                    // The printed description keeps 30 characters and the stored one keeps 20, so
                    // they can differ for long descriptions.
                    if(w_opiss.length()>30) w_opiss   = w_opiss.substring(0,30);
                    if(w_opis.length() >20) w_opis    = w_opis.substring(0,20);
                    w_konto_ok = Fun.myGetInt(rs,"konto_ok" );
System.out.println(w_konto_ok);
                    w_iznos   = Fun.myGetDouble(rs,"iznos" );
      
                    w_pdv     = Fun.myGetDouble(rs,"pdv" );
                    w_pompdv  = w_pdv;
                    // KORISTIMO OVO ZA RAZLIKU
                    if ( w_iznos == 0.0 && w_pdv != 0.0) w_iznos = w_pdv;
                    // When iznos is zero and pdv is not, iznos takes the pdv value; for example,
                    // iznos 0.00 and pdv 25.00 print a base of 0.00, pdv 25.00 and total 25.00.
                    // red_liste must run only after this substitution and after all fields above
                    // are set.
                    red_liste();
                    // ==== sekundarna zapis =============================================
                    // handle 1.    
                    stmt.setInt(1,(Integer.parseInt(w_poduzece)));
		            stmt.setInt(2,(Integer.parseInt(w_godina)));
		            stmt.setInt(3,(w_veza));
		            // Pre-increment: the first insert of a new document gets redbr 1, its tax line
		            // gets 2, the next row of the same document gets 3, and so on.
		            stmt.setInt(4,(++w_redbr));
		            stmt.setString(5,(w_brdok));
		            // datknj and datdok both receive the row's datum, read directly as a SQL date.
		            stmt.setDate(6,rs.getDate("datum"));
		            stmt.setDate(7,rs.getDate("datum"));
		            stmt.setInt(8,(w_sifpart));
		            // The fixed opis text depends only on w_tip: 1 gives the IR text and anything
		            // else gives the UR text.
		            if  ( w_tip == 1) 
		            {
	                stmt.setString(9,("PRENOS IR-a "));
		            }
		            else 
		            {
	                stmt.setString(9,("PRENOS UR-a "));
		            }
		            stmt.setString(10,(w_opis));
		            // The konsum column gets the full gross amount, which is the pdv value when
		            // the substitution above applied.
		            stmt.setDouble(11,(w_iznos));
		            // Maps the staged tipplac code to the sifun3 value; codes with no case, such
		            // as 8, leave w_tipplac as it was for the previous row, or 0 on the first row.
		            switch (Fun.myGetInt(rs,"tipplac"))
		            {
		               case 1:
		               w_tipplac = 505; //1-trošak-gotovinska
		               break;
		               case 2: 
		               w_tipplac = 506; //2-trošak-r-ura
		               break;
		               case 3: 
		               w_tipplac = 507; //3-trošak-obustava(-)
		               break;
		               case 4:
		               w_tipplac = 510; //4-prihod-gotovinska
		               break;
		               case 5: 
		               w_tipplac = 511; //5 prihod-ra-ira
		               break;
		               case 6: 
		               w_tipplac = 512; //6 prihod(+)
		               break;
		               case 7:
		               w_tipplac = 514; //7 prihod-obveza prema kupcu -R-URA
		               break;
		               case 9:
		               w_tipplac = 508; //9 trošak(+)
		               
		               break;
		               default:
		                                    
		            }
		            // Placeholder only; every branch below replaces it with the five-element array
		            // from m503_p1, whose slots 1, 2 and 4 fill parameters 14, 15 and 17.
		            int[] sifun = new int[0];
		            if (w_tip == 1)
		            {
		               // IRA: looks up TPIR key 8501 and writes sifpir 7999, inpr w_tip, inobr 8
		               // and sifkis 799.
		               sifun = m503_p1(8501);
		               stmt.setInt(12,(7999)); //KONTO TREBA
		               stmt.setInt(13,(w_tip));
		               stmt.setInt(14,(sifun[1]));
		               stmt.setInt(15,(sifun[2]));
		               stmt.setInt(16,(w_tipplac));
		               stmt.setInt(17,(sifun[4]));
		               stmt.setInt(18,(8));
		               stmt.setInt(19,(799));
		            }
		            else   
		            if ( w_tip_spe >= 10)
		            {
		               // Special URA: the TPIR lookup and sifpir both use the row's konto_ok, and
		               // inpr is fixed at 2 instead of w_tip.
		               sifun = m503_p1(w_konto_ok);
		               stmt.setInt(12,(w_konto_ok));
		               stmt.setInt(13,(2));
		               stmt.setInt(14,(sifun[1]));
		               stmt.setInt(15,(sifun[2]));
		               stmt.setInt(16,(w_tipplac));
		               stmt.setInt(17,(sifun[4]));
		               stmt.setInt(18,(8));
		               stmt.setInt(19,(499));
		            
		            }
		            else 
		            {
		               // Default URA: looks up TPIR key 8502; sifpir becomes konto_ok when
		               // w_dali_ok is 1 and 4999 otherwise.
		               sifun = m503_p1(8502);
		               if ( w_dali_ok == 1)
			              stmt.setInt(12,(w_konto_ok)); //KONTO TREBA
			           else 
		                  stmt.setInt(12,(4999)); //KONTO TREBA
		               stmt.setInt(13,(w_tip));
		               stmt.setInt(14,(sifun[1]));
		               stmt.setInt(15,(sifun[2]));
		               stmt.setInt(16,(w_tipplac));
		               stmt.setInt(17,(sifun[4]));
		               stmt.setInt(18,(8));
		               stmt.setInt(19,(499));
		            }                                   
		            // The first line carries the net amount; for example, iznos 125.00 and pdv
		            // 25.00 store 100.00.
		            stmt.setDouble(20,(w_iznos-w_pdv));
		            // The tip column keeps the raw tprepok code, while sifun3 holds the mapped
		            // value.
		            stmt.setInt(21,(Fun.myGetInt(rs,"tipplac")));
		            stmt.setLong(22,(Fun.myGetLong(rs,"autom_ira")));
		            stmt.setLong(23,(Fun.myGetLong(rs,"autom_ura")));

		            // First insert: the base line of the row.
		            stmt.executeUpdate();

		            // The second insert changes only sifun3, redbr and iznos; JDBC keeps the other
		            // bound parameters from the first insert until they are overwritten.
		            if (w_tip == 1)  //IRA
		            {
			          stmt.setInt(16,(508));

		            }  
		            else               //URA
		            {
			           stmt.setInt(16,(513));
		            }
		            stmt.setInt(4,(++w_redbr));
		            // The second line carries the tax amount; with the example above it stores
		            // 25.00 under redbr 2.
		            stmt.setDouble(20,(w_pdv));
		            stmt.setLong(22,(Fun.myGetLong(rs,"autom_ira")));
                    stmt.setLong(23,(Fun.myGetLong(rs,"autom_ura")));
                    // The tax line is skipped only when iznos is zero; because of the substitution
                    // above, that means both iznos and pdv were zero.
                    if (w_iznos != 0.0)
                    {
                       stmt.executeUpdate();
                    }
                }

                // Show report totals
                red_ukupno();
                //  Close the result set for the primary query

                rs.close();      
				stmt.close();
				// Staged rows are removed only after the loop and totals finish; an exception
				// earlier in Report0 skips this delete.
				stmtdel.executeUpdate();
				stmtdel.close();
         }
         catch(BMException e) 
          {
          	// Rewraps BMException with the same message; other exceptions are printed and
          	// converted so that the constructor sees only BMException.
          	throw new BMException(e.getMessage());
          }
         catch(Exception e)
          {
             e.printStackTrace();
             throw new BMException(e.getMessage());
          }
    }


    /**
     * Creates an empty borderless ten-column table using the h1 widths at full page width, used
     * for one printed row or the totals row.
     */
    private Table getTable() throws BadElementException, DocumentException
    {
        Table datatable = new Table(10); // Specify column ;)
        datatable.setPadding(0f);
        datatable.setSpacing(0f);
        float[] headerwidths = h1;
        datatable.setWidths(headerwidths);
        datatable.setWidth(100); // percentage
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(0);
        datatable.setDefaultRowspan(1);
        return datatable;
    }
    /**
     * Four-column title table whose widths sum to 100; its offset comes from logoOfset, though
     * PageHead later replaces that offset.
     */
    private Table getTableNaslov() throws BadElementException, DocumentException
    {
        Table datatable = new Table(4); // Specify column ;)
        datatable.setPadding(1f);
        datatable.setSpacing(2f);
        datatable.setOffset(F_logoOfset);
        float[] headerwidths = {15f, 7f,30f,48f };
        datatable.setWidths(headerwidths);
        datatable.setWidth(100); // percentage
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(0);
        datatable.setDefaultRowspan(1);
        return datatable;
    }
    
    /**
     * Ten-column header table with the same widths as the row tables; border value 0x03 is iText's
     * TOP|BOTTOM, so only horizontal lines are drawn around the header.
     */
    private Table getTableZaglavlje1() throws BadElementException, DocumentException
    {
        Table datatable = new Table(10); // Specify column ;)
        datatable.setPadding(0f);
        datatable.setSpacing(2f);
        float[] headerwidths = h1;
        datatable.setWidths(headerwidths);
        datatable.setWidth(100); // percentage
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0.1f);
        datatable.setBorder(0x03);
        datatable.setDefaultCellBorder(0x03);

        datatable.setDefaultRowspan(1);
        return datatable;
    }


    /**
     * Prints the current row from the instance fields as one ten-column table, adds its amounts to
     * the running totals and starts a new page with a header when the row no longer fits. Errors
     * are printed and the row is skipped.
     */
    private void red_liste()
    {
                    // DECLARATION AND DEFINITION OF ALL VARIABLES THAT WILL BE USED
        try
        {
            // The font is loaded again on every call from fontpath with Cp1250 encoding and
            // embedded in the PDF.
            com.lowagie.text.pdf.BaseFont wtimes = com.lowagie.text.pdf.BaseFont.createFont(fontpath, "Cp1250", true);
            com.lowagie.text.Font cour9 = new com.lowagie.text.Font(wtimes, 9, com.lowagie.text.Font.NORMAL);
            DecimalFormat f_iznos  = new DecimalFormat ("##,###,##0.00");

            // Each row is a separate table so that the page fit can be checked row by row.
            com.lowagie.text.Table datatable = (com.lowagie.text.Table) getTable(); 
            datatable.setOffset(-2f);
            com.lowagie.text.Cell cell = null;
            // red.
            cell = new com.lowagie.text.Cell(new com.lowagie.text.Phrase(new StringBuilder().append(++w_redbr_na_listi).toString(),cour9));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            datatable.addCell(cell);
            // broj dokumenta
            cell = new com.lowagie.text.Cell(new com.lowagie.text.Phrase(new StringBuilder().append(w_brdok).toString(),cour9));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            datatable.addCell(cell);
            // datum
            cell = new com.lowagie.text.Cell(new com.lowagie.text.Phrase(Fun.FormatDate(w_datdok),cour9));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            datatable.addCell(cell);
            // sifra
            cell = new com.lowagie.text.Cell(new com.lowagie.text.Phrase(new StringBuilder().append(w_sifpart).toString(),cour9));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            datatable.addCell(cell);
            // naziv partnera
            cell = new com.lowagie.text.Cell(new com.lowagie.text.Phrase(w_nazpart.trim(),cour9));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            datatable.addCell(cell);
            // opis
            cell = new com.lowagie.text.Cell(new com.lowagie.text.Phrase(w_opiss.trim(),cour9));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            datatable.addCell(cell);
            double p_iznos = 0.0;
            // For IRA the base is iznos minus w_pompdv without rounding; the URA branch below
            // rounds the difference to two places through Fun.round before printing and summing.
            if ( w_tip == 1)
            {
                p_iznos = w_iznos - w_pompdv;
                // osnovica
                cell = new com.lowagie.text.Cell(new com.lowagie.text.Phrase(myspace(f_iznos.format(p_iznos)),cour9));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                datatable.addCell(cell);
                // pdv
                cell = new com.lowagie.text.Cell(new com.lowagie.text.Phrase(myspace(f_iznos.format(w_pompdv)),cour9));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                datatable.addCell(cell);
                t_osnovica += p_iznos;
                t_pdv      += w_pompdv;
            }
            else 
            {
                p_iznos = Fun.round((w_iznos - w_pdv),2);
                // osnovica   (w_iznos - w_pdv );
                cell = new com.lowagie.text.Cell(new com.lowagie.text.Phrase(myspace(f_iznos.format(p_iznos)),cour9));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                datatable.addCell(cell);
                // pdv
                cell = new com.lowagie.text.Cell(new com.lowagie.text.Phrase(myspace(f_iznos.format(w_pdv)),cour9));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                datatable.addCell(cell);
                t_osnovica += p_iznos;
                t_pdv      += w_pdv;
                
            }
            
            // ukupno
            cell = new com.lowagie.text.Cell(new com.lowagie.text.Phrase( myspace(f_iznos.format(w_iznos)),cour9));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            datatable.addCell(cell);
            // veza
            cell = new com.lowagie.text.Cell(new com.lowagie.text.Phrase(new StringBuilder().append(w_veza).toString(),cour9));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            datatable.addCell(cell);
            // The fit check happens before adding; an overflowing row goes to a fresh page after
            // the header is printed again.
            if (!writer.fitsPage(datatable,25f)) 
            {
              document.newPage();
              PageHead();                // Ispisi zaglavlje lista
            }
            
            // The gross total is updated before the add, so a row whose add fails is still counted
            // in t_iznos, although its base and pdv were already summed above.
            t_iznos      += w_iznos;
            
            document.add(datatable);
        }   

       
        
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Prints the bold totals row from t_osnovica, t_pdv and t_iznos; call it once, after the last
     * red_liste.
     */
    private void red_ukupno()
    {
                    // DECLARATION AND DEFINITION OF ALL VARIABLES THAT WILL BE USED
        try
        {
            com.lowagie.text.pdf.BaseFont wtimes = com.lowagie.text.pdf.BaseFont.createFont(fontpath, "Cp1250", true);
            com.lowagie.text.Font cour9 = new com.lowagie.text.Font(wtimes, 9, com.lowagie.text.Font.BOLD);
            DecimalFormat f_iznos  = new DecimalFormat ("##,###,##0.00");

            com.lowagie.text.Table datatable = (com.lowagie.text.Table) getTable(); 
            // 0x01 is iText's TOP border, which draws a line above the totals.
            datatable.setDefaultCellBorder(0x01);
            datatable.setOffset(-2f);
            com.lowagie.text.Cell cell = null;
            cell = new com.lowagie.text.Cell(new com.lowagie.text.Phrase("UKUPNO:",cour9));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            // The label spans the first six columns, so the three totals fall under the base, pdv
            // and total columns; auto-fill supplies the tenth (link) cell.
            cell.setColspan(6);
            datatable.addCell(cell);
            // osnovica
            cell = new com.lowagie.text.Cell(new com.lowagie.text.Phrase(myspace(f_iznos.format(t_osnovica)) ,cour9));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            datatable.addCell(cell);
            // pdv
            cell = new com.lowagie.text.Cell(new com.lowagie.text.Phrase(myspace(f_iznos.format(t_pdv)),cour9));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            datatable.addCell(cell);
            // iznos
            cell = new com.lowagie.text.Cell(new com.lowagie.text.Phrase(myspace(f_iznos.format(t_iznos) ),cour9));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            datatable.addCell(cell);
            if (!writer.fitsPage(datatable,25f)) 
            {
                document.newPage();
                PageHead();                // Ispisi zaglavlje lista
            }
            document.add(datatable);
        }
        
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    //////////////////////////////////////////////////////////////////////////////        
    //
    // Convert double 0,00 to space
    //
    //////////////////////////////////////////////////////////////////////////////        
    private String myspace(String str)
    {
        // Blanks out zero amounts so that empty columns print nothing.
        String ret_str = "";
        try
        {
            // Only the exact text "0,00" is replaced, which matches DecimalFormat output when the
            // default locale uses a comma decimal separator; for example, "0,00" becomes "" while
            // "1.234,50" is returned unchanged.
            if(str.compareTo("0,00")==0) return ret_str;
            return str;
        }          
        catch (Exception e)
        {
            e.printStackTrace();
            return str;
        }
    }
    
    /**
     * Adds the title line, chosen by w_tip, and the ten column captions in the same order as the
     * cells in red_liste. It is called before the first row and after each forced page break;
     * errors are only printed.
     */
    private void PageHead()
    {
        try 
        {            
            //Initialize Fonts

            // Create Base Fonts
            com.lowagie.text.pdf.BaseFont wtimes = com.lowagie.text.pdf.BaseFont.createFont(fontpath, "Cp1250", true);

            // Create Fonts from Base fonts
            com.lowagie.text.Font cour9b = new com.lowagie.text.Font(wtimes, 9, com.lowagie.text.Font.BOLD);
            com.lowagie.text.Font cour10b = new com.lowagie.text.Font(wtimes, 10, com.lowagie.text.Font.BOLD);
            com.lowagie.text.Font cour_naslov_b  = new com.lowagie.text.Font(wtimes, 14, com.lowagie.text.Font.BOLD);

            com.lowagie.text.Table tablenaslov = null;
            com.lowagie.text.Cell cellnaslov  = null;
            tablenaslov = (com.lowagie.text.Table) getTableNaslov();
            if(w_tip == 1)
            {    
                cellnaslov = new com.lowagie.text.Cell(new com.lowagie.text.Phrase(Fun.Convert("Rekapitulacija podataka prijenosa iz Knjige IR-a"),cour_naslov_b));
            }
            else
            {   
                cellnaslov = new com.lowagie.text.Cell(new com.lowagie.text.Phrase(Fun.Convert("Rekapitulacija podataka prijenosa za prenos iz Knjige UR-a"),cour_naslov_b));
            }
            cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
            cellnaslov.setColspan(4);
            tablenaslov.addCell(cellnaslov);
            // Replaces the F_logoOfset set in getTableNaslov, so the title is placed with offset
            // -50 regardless of the ini value.
            tablenaslov.setOffset(-50f);
            document.add(tablenaslov);
            

            // Zaglavlje 1

                        // DECLARATION AND DEFINITION OF ALL VARIABLES THAT WILL BE USED
            com.lowagie.text.Table zagtable1;
            com.lowagie.text.Cell cellz;
            zagtable1 = (com.lowagie.text.Table) getTableZaglavlje1();
            cellz = new com.lowagie.text.Cell(new com.lowagie.text.Phrase(" ", cour10b));
            // c0
            cellz = new com.lowagie.text.Cell(new com.lowagie.text.Phrase(Fun.Convert("Red.br.") ,cour9b));
            cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
            zagtable1.addCell(cellz);
            // c1
            cellz = new com.lowagie.text.Cell(new com.lowagie.text.Phrase(Fun.Convert("Broj dok."),cour9b));
            cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
            zagtable1.addCell(cellz);
            // c2
            cellz = new com.lowagie.text.Cell(new com.lowagie.text.Phrase(Fun.Convert("Datum"),cour9b));
            cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
            zagtable1.addCell(cellz);
            // c3
            cellz = new com.lowagie.text.Cell(new com.lowagie.text.Phrase(Fun.Convert("Šifra"),cour9b));
            cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
            zagtable1.addCell(cellz);
            // c4
            cellz = new com.lowagie.text.Cell(new com.lowagie.text.Phrase(Fun.Convert("Naziv partnera"),cour9b));
            cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
            zagtable1.addCell(cellz);
            // c5
            cellz = new com.lowagie.text.Cell(new com.lowagie.text.Phrase(Fun.Convert("Opis"),cour9b));
            cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
            zagtable1.addCell(cellz);
            // c6
            cellz = new com.lowagie.text.Cell(new com.lowagie.text.Phrase(Fun.Convert("Osnovica"),cour9b));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            zagtable1.addCell(cellz);
            // c7
            cellz = new com.lowagie.text.Cell(new com.lowagie.text.Phrase(Fun.Convert("PDV"),cour9b));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            zagtable1.addCell(cellz);
            // c8
            cellz = new com.lowagie.text.Cell(new com.lowagie.text.Phrase(Fun.Convert("Ukupno"),cour9b));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            zagtable1.addCell(cellz);
            // c9
            cellz = new com.lowagie.text.Cell(new com.lowagie.text.Phrase(Fun.Convert("Veza"),cour9b));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            zagtable1.addCell(cellz);

            // place the tables in a row
            zagtable1.setOffset(0.0f);
            document.add(zagtable1);

     }   
        
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Reads sifun1 to sifun4 from TPIR for this company, year and sifpir into slots 1 to 4 of a
     * five-element array; slot 0 stays 0. On an SQLException the details are printed and the array
     * is returned with zeros in any slots not yet filled.
     */
    private int[] m503_p1( int sifpir)  
    {
        int[] result = new int[5];
        String sqlstr = " SELECT sifun1, sifun2, sifun3, sifun4 "
                    + "    FROM TPIR"
                    + "    WHERE PODUZECE  = ?"
                    + "    AND GODINA    = ?"
                    + "    AND SIFpir    = ?"
                     ;

        try
        {
            PreparedStatement st = con.prepareStatement(sqlstr);
            st.setString(1, w_poduzece);
            st.setString(2, w_godina);
            st.setInt(3, sifpir);
            ResultSet rs = st.executeQuery();
            // Only the first matching row is used.
            rs.next();
            result[1] = Fun.myGetInt(rs,1);
            result[2] = Fun.myGetInt(rs,2);
            result[3] = Fun.myGetInt(rs,3);
            result[4] = Fun.myGetInt(rs,4);
            rs.close();
            st.close();

        }
        catch (SQLException e)
        {
            e.printStackTrace();
            System.out.println(sqlstr);
            System.out.println(e.getErrorCode());
            System.out.println(e.getSQLState()); 
            System.out.println(sqlstr);
        }
        return result;
    }


    //////////////////////////////////////////////////////////////////////
    //
    //  Main fuction
    // 
    //////////////////////////////////////////////////////////////////////
    public static void main(String[] args)
    {
        try 
        {
            // The constructor does all of the work, from reading settings to writing the PDF; its
            // exceptions reach the outer catch below, which prints them and adds a generic
            // message.
            Ok55p03_3 tf = new Ok55p03_3(args);
        
            try
            {
                tf.wait(100);
            }
            catch(Exception e) 
            {   
               
            }
        } 
        catch(Exception e) 
        {
            e.printStackTrace();
            System.out.println("Error in main");

        }
    }
}
