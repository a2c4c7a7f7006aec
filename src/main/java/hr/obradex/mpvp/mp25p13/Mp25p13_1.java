/*
 * Imports a semicolon-separated supplier file into one new receipt document for a store, together
 * with its items and store price rows, and reports progress and messages to one
 * PropertyChangeListener. The constructor loads settings through IniXml and opens a JDBC
 * connection. start reopens that connection, reads company-level control settings and calls
 * PrihvatiPodatke. PrihvatiPodatke counts the file's lines, splits the layout string into the
 * formula slots, and then reads the file a second time, line by line. The fields of each line are
 * placed by column position into the w_* fields, and ctrl_all resolves and checks the article;
 * outside test mode the first accepted line creates the header and takes a document number, and
 * every later accepted line gets an item, priced by Mp25p13_Kalk whose results are read from
 * static fields, plus a c_tcijene row. All writes share one transaction, which is committed when
 * auto-commit is switched back on and rolled back on any error or on cancel.
 */
package hr.obradex.mpvp.mp25p13;

import hr.obradex.util.Assert;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.ProgressBean;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.BufferedReader;
import java.io.FileReader;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.StringTokenizer;
import java.util.logging.Logger;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;

/**
 * Holds the state of one import run in instance fields and many calculation values in static
 * fields, so every instance in the JVM sees the same s_* values, insert_bropri and control
 * settings.
 */
public class Mp25p13_1 implements ProgressBean
{
    /**
     * Each call to addPropertyChangeListener replaces the previous listener. Most events are sent
     * only when it is non-null.
     */
    private PropertyChangeListener listener;
    /**
     * Set by cancel() and tested before each file line is read. start resets it, so a bean can run
     * again after a cancel.
     */
    private boolean cancelled;
    /**
     * start resets this to 0 and getStatus returns it. No other method in this class assigns it.
     */
    private double status;
    
    /**
     * Passed to Fun.progLog as the program name when the finished run is logged.
     */
    String w_prghelp = "Mp25p13";
    
    /*                         Parametri                                             */
    String helpDirectory = "";
    String databaseDirectory = "";
    String sNameOfPdf = "";
    String acrobatpath = "";
    String pdfDirectory = "";
			/**
			 * The four database settings come from the constructor and are reused by start to open
			 * a fresh connection for each run.
			 */
			String dbDriver = "";
			String dbUrl = "";
			String dbUser = "";
			String dbPassword = "";
    /**
     * Defaults to dd/MM/yyyy. The date code later cuts text by fixed positions (0–2 day, 3–5
     * month, 6 on year), so any configured format must keep that layout.
     */
    String dateFormat = ""; 
    String tprepPath = "";
    /**
     * Opened in the constructor, replaced in start and closed at the end of start. While the
     * import runs it has auto-commit off, so every insert and update belongs to one transaction.
     */
    Connection con;
    
    /**
     * Taken from args 0–6. These are kept as text and parsed with Integer.parseInt where SQL needs
     * numbers, so any one that is not an integer makes the query that uses it fail.
     */
    String p_poduzece = "0";
    String p_nivo = "0";
    String p_skladiste = "0";
    String p_trgovina = "0";
    String p_godina = "0";
    String p_status = "0";
    String p_operater = "";
   
    JLabel poruka;
    String w_nazpart = ""; 
    
    /**
     * Taken from args 7–14 in PrihvatiPodatke: receipt date, supplier code, movement code, layout
     * key, file path and the three integer switches.
     */
    String i_datpri  = " ";
    String i_sifpart = " ";
    String i_sifprom = " ";
    String i_formula = " ";
    String i_file    = " ";
    /**
     * When 1, lines are checked and reported but no header, item, price or supplier-code row is
     * written.
     */
    int    i_test    = 0 ;
    /**
     * When 1, the last character of the RABAT field is dropped before use, so "15%" becomes "15".
     */
    int    i_posto   = 0 ;
    /**
     * When 1, the parsed fields and error text of every line are sent to the listener.
     */
    int    i_debug   = 0 ;
    /**
     * Error text of the current line. It is reset before each line and cleared by ctrl_all on
     * success; the loop treats a trimmed length above 1 as a rejected line.
     */
    String i_error   = "";
    /**
     * Only holds the parsed receipt date, and parsing it checks i_datpri against dateFormat before
     * any database work starts.
     */
    Date  wd_datum;
    
    /**
     * Layout string fetched with Fun.GetCheck under the key i_formula. It stays " " when the
     * lookup throws.
     */
    String w_formula = " ";
    /**
     * The w_* fields hold the current line's values. They are reset to " " before each line, so a
     * column that the layout does not name keeps " ".
     */
    String w_fakcije = " ";
    String w_barcod  = " ";
    String w_dobart  = " ";
    String w_rabat   = " ";
    String w_nabcije = " ";
    String w_nazart  = " ";
    HashMap sume;
    
    /**
     * Index 0 is never used. Slots 1–10 name the field that each file column holds: column i of a
     * line goes to the field named by formula[i].
     */
    String[] formula = {"","","","","","","","","","",""};
    
    /**
     * Article code resolved by ctrl_all for the current line and used by the item, price and
     * supplier-code writes. 0 means it is not yet resolved.
     */
    int w_sifart = 0;
    String sep = "----------------------------------------------------------------------\n";
   
    /**
     * Document number read from tbroj by citaj_broj, used for the header, every item and every
     * price row, and stored back in tbroj plus one.
     */
    public static int insert_bropri = 0;
    /**
     * Used only to format today's date with dateFormat. dodaj_glavu_primke reads its text for the
     * sysdat column.
     */
    public   JFormattedTextField  w_sysdat ;
    
    /*****************************************************************************************************************/
    /*****************************************************************************************************************/
 
    public static Double   s_kalkulacija_0    =  new Double(0); /* fakcije         */
    /**
     * The s_kalkulacija_* fields are read right after Mp25p13_Kalk.main returns. Index 1 is tested
     * against 100, and index 7 against 0 and 500. Indexes 0, 1, 4–8, 14–22 feed item columns, and
     * 8, 15 and 22 feed the price rows.
     */
    public static Double   s_kalkulacija_1    =  new Double(0); /* samo rabat      */
    public static Double   s_kalkulacija_2    =  new Double(0);
    public static Double   s_kalkulacija_3    =  new Double(0);
    public static Double   s_kalkulacija_4    =  new Double(0);
    public static Double   s_kalkulacija_5    =  new Double(0);
    public static Double   s_kalkulacija_6    =  new Double(0);
    public static Double   s_kalkulacija_7    =  new Double(0); /* mpmarza  */
    public static Double   s_kalkulacija_8    =  new Double(0); /* mp cijena  */
    public static Double   s_kalkulacija_9    =  new Double(0);
    public static Double   s_kalkulacija_10   =  new Double(0); 
    public static Double   s_kalkulacija_11   =  new Double(0);
    public static Double   s_kalkulacija_12   =  new Double(0);  
    public static Double   s_kalkulacija_13   =  new Double(0);  
    public static Double   s_kalkulacija_14   =  new Double(0);
    public static Double   s_kalkulacija_15   =  new Double(0);
    public static String   s_kalkulacija_16   =  new String(""); /* oznaka rabata */
    public static String   s_kalkulacija_17   =  new String("");
    
    public static String   s_kalkulacija_18   =  new String("");
    public static String   s_kalkulacija_19   =  new String("");
    public static String   s_kalkulacija_20   =  new String("");
    public static int      s_kalkulacija_21   =  0;
    public static Double   s_kalkulacija_22   =  new Double(0);
    public static Double   s_kalkulacija_23   =  new Double(0);
    
    /*****************************************************************************************************************/
    
    public static double   s_kolicina = 0;
    /**
     * The per-unit s_j* values and s_stopapor go unchanged into item columns 27–35.
     */
    public static Double   s_jfakvrije = new Double(0);
    public static Double   s_jnabvrije = new Double(0);
    public static Double   s_jrabat = new Double(0);
    public static Double   s_jtros1 = new Double(0);
    public static Double   s_jtros2 = new Double(0);
    public static Double   s_jtros3 = new Double(0);
    public static Double   s_jmpmarza = new Double(0);
    public static Double   s_stopapor = new Double(0);
    public static Double   s_jmpvrije = new Double(0);
    
     
    /*****************************************************************************************************************/
    public String tartikli_ambalaza;
    /**
     * Set by ctrl_art_1 from the tartikli row of the last checked article. Only tartikli_sifpor is
     * written, as item column 22.
     */
    public int tartikli_sifrogr;
    public int tartikli_sifpor;
    public double tartikli_kolicina;
    
    /*****************************************************************************************************************/
    
    public static double tcijene_cijena1 = 0;
    /**
     * Read from the existing c_tcijene row and forced to 0 when that row's prenos year is before
     * p_godina.
     */
    public static int tcijene_flag = 0;
    
    /*****************************************************************************************************************/
    
    public static int w_dali_kontrola_robgrup = 0;
    /**
     * Articles whose sifrogr1 equals this value are rejected. It falls back to 0 when the setting
     * is missing or not numeric, and then articles with sifrogr1 = 0 are rejected.
     */
    public static int w_ne_prihvatiti = 0;          
    /**
     * Comma-separated group codes from the ROBGRUP_NE setting. The text is placed directly into
     * the SQL as the contents of a not in list.
     */
    public static String w_ignorirati_robgrup = ""; 
    /**
     * Appended to the tartikli query in ctrl_art_1, so articles of the excluded groups are
     * reported as not found.
     */
    public static String w_filter_robgrup = ""; 
    public static String w_ignorirati_dobavljaca = "";  /* 0 - provjerava se da je zadnja primka od istog dobavljaca */
    
    /*****************************************************************************************************************/
    static final Logger logger = Logger.getLogger("hr.obradex.gk.gk13p01_1");
    
    /*****************************************************************************************************************/ 
    
    public boolean w_error_500 = false;
    /**
     * Counters shown in the final summary. greska counts lines rejected outside test mode,
     * negativni counts prices <= 0 and neaktivni counts inactive articles.
     */
    int greska   = 0;
    int neaktivni   = 0;
    int negativni   = 0;
    
    
    /*****************************************************************************************************************/

    public Mp25p13_1(String[] args) throws BMException
    {
        // args must hold at least 16 entries because index 15 is read, or an
        // ArrayIndexOutOfBoundsException leaves the constructor.
        p_poduzece    = args[0];
        p_nivo        = args[1];
        p_skladiste   = args[2];
        p_trgovina    = args[3];
        p_godina      = args[4];
        p_status      = args[5];
        p_operater    = args[6];
        w_ignorirati_dobavljaca = args[15];
        
         
        formula[1] = "";
        formula[2] = "";
        formula[3] = "";
        formula[4] = "";
        formula[5] = "";
        formula[6] = "";
        formula[7] = "";
        formula[8] = "";
        formula[9] = "";
        formula[10] = "";
        
        try
        {
            // A failure to load the configuration is only logged and printed, and construction
            // goes on to read the options.
            IniXml.IniXml();
        }
        catch (Exception ep)
        {
            logger.throwing("Gk13p01", "IniXml()", ep);
            ep.printStackTrace();
        }
        
        
        
        // Missing options default to "N/A". tprepPath defaults to null and dateFormat defaults to
        // dd/MM/yyyy.
        helpDirectory     =  IniXml.opcije.get("helpDirectory", "N/A");
        databaseDirectory =  IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory =       IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath =        IniXml.opcije.get("acrobatpath", "N/A");
        dbDriver =           IniXml.opcije.get("dbDriver", "N/A");
        dbUrl =              IniXml.opcije.get("dbUrl", "N/A");
        dbUser =             IniXml.opcije.get("dbUser", "N/A");
        dbPassword =         IniXml.opcije.get("dbPassword", "N/A");
        dateFormat =         IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
        tprepPath =          IniXml.opcije.get("tprepPath", null);
        
        try
        {
            String databaseDriverName = dbDriver;
            // Loading the driver class by name registers it with DriverManager for drivers that do
            // not register themselves.
            Class.forName (databaseDriverName).newInstance ();
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        } 
        catch (Exception sqle)
        { 
            logger.throwing("Mp25p01", "getConnection()", sqle);
            sqle.printStackTrace();
            System.out.println (sqle.getMessage());
            // Any failure to load the driver or to connect is turned into a BMException, so no
            // instance exists without a first connection.
            throw new BMException(sqle.getMessage());
        }
        
    }
    
    @Override
    public void addPropertyChangeListener(PropertyChangeListener listener)
    {
        // Each of the four ProgressBean methods calls Assert.isNotEDT() before doing anything
        // else.
        Assert.isNotEDT();
        this.listener = listener;
    }
    
    @Override
    public void start(String[] params)
    {
        Assert.isNotEDT();
        
        // start reads the same parameter positions as the constructor, so values passed here
        // override those given at construction.
        p_poduzece    = params[0];
        p_nivo        = params[1];
        p_skladiste   = params[2];
        p_trgovina    = params[3];
        p_godina      = params[4];
        p_status      = params[5];
        p_operater    = params[6];
        w_ignorirati_dobavljaca = params[15];
     
        // Resetting the flag and the status lets the same bean run again after a cancelled run.
        cancelled = false;
        status = 0;
        
        
        
        try
        {
            try
            {
                String databaseDriverName = dbDriver;
                Class.forName (databaseDriverName).newInstance ();
                // Closes the previous connection, including the constructor's one, before opening
                // a new one for this run. A failure to close is ignored.
                if (con != null) { try { con.close(); } catch (SQLException e) { } }
                con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
            } 
            catch (Exception sqle)
            { 
                logger.throwing("Mp25p01", "getConnection()", sqle);
                sqle.printStackTrace();
                System.out.println (sqle.getMessage());
                throw new BMException(sqle.getMessage());
            }
            
            /*******************      KONTROLNA GRANA     ************************************/
            
            w_dali_kontrola_robgrup = Fun.GetChk(con,p_poduzece,"Mp25p01",17);
            
            try
            {
                w_ne_prihvatiti = Integer.parseInt(Fun.GetCheck(con,p_poduzece,"Mp25p13","NE_PRIHVATITI").trim());
            }
            catch (Exception e)
            {
                w_ne_prihvatiti = 0;
            }
            
            try
            {
                w_ignorirati_robgrup = Fun.GetCheck(con,p_poduzece,"Mp25p13","ROBGRUP_NE").trim();
            }
            catch (Exception e)
            {
                w_ignorirati_robgrup = "";
            }
            
            // For example, a setting of "3,7" gives " and sifrogr not in ( 3,7 ) ". An empty
            // setting leaves w_filter_robgrup unchanged.
            if (w_ignorirati_robgrup.trim().compareTo("") != 0)
              w_filter_robgrup = " and sifrogr not in ( " + w_ignorirati_robgrup + " ) ";
            
            /*******************      KONTROLNA GRANA     ************************************/
            PrihvatiPodatke(params);
            
            // Closing after the import ends this run's connection. By then the transaction has
            // been committed or rolled back inside PrihvatiPodatke.
            try
            {
                con.close();
            }
            catch (SQLException e)
            {
            }
        }
        catch(BMException e)
        {
            // Only a BMException is turned into a "greska" event, whose new value is the message.
            // Other exceptions leave start unreported.
            if(listener != null)
                listener.propertyChange(new PropertyChangeEvent(this, "greska", "", e.getMessage()));      
        }
    }
    
    @Override
    public void cancel()
    {
        Assert.isNotEDT();
        // The read loop checks the flag before each line, so the current line finishes. The cancel
        // branch then throws, and the whole transaction is rolled back.
        cancelled = true;
    }
    
    @Override
    public double getStatus()
    {
        Assert.isNotEDT();
        // Returns whatever start last stored. It is 0 after any run, because nothing else changes
        // it.
        return status;
    }
 

    /*****************************************************************************************************************/

    private void PrihvatiPodatke(String[] args) throws BMException
    {
        long recnum = 0;
        String w_polje = "";
        String area = "";
        String username = "";
        
        // Only greska and neaktivni are reset for a new run.
        greska   = 0;
        neaktivni   = 0;
       
        i_datpri  = args[7]; 
        i_sifpart = args[8]; 
        i_sifprom = args[9]; 
        i_formula = args[10];
        i_file    = args[11];
        // args 12–14 must be integer text. They are parsed before the transaction begins, so bad
        // values stop the run before any database change.
        i_test    = Integer.parseInt(args[12].trim());
        i_posto   = Integer.parseInt(args[13].trim());
        i_debug   = Integer.parseInt(args[14].trim());
        
        SimpleDateFormat df = new SimpleDateFormat(dateFormat);
        try 
        {
            // Parsing only validates the receipt date. Later code takes the day, month and year
            // from i_datpri by fixed positions, not from wd_datum.
            wd_datum=df.parse(i_datpri);  
        }
        catch (Exception ep) 
        {
            throw new BMException(Fun.Convert("Unesi po~etni datum"));
        }
        
        // Formatting today's date with the same pattern gives sysdat the same positional layout as
        // i_datpri.
        w_sysdat = new JFormattedTextField(new SimpleDateFormat(dateFormat)) ;
        w_sysdat.setValue (new Date ());
        
        try
        {
            // If the layout lookup throws, w_formula keeps its previous value, which is " " on a
            // new instance.
            w_formula = Fun.GetCheck(con,p_poduzece,"Mp25p13",i_formula);    
        }
        catch (Exception e)
        {
        }
       
        

        try
        { 
            
            // With auto-commit off, the supplier-code rows, the header, the tbroj update, the
            // items and the price rows are committed together or rolled back together.
            con.setAutoCommit(false);

            /*********************************************************************************/
          
            recnum = duzina_taska(args); 
            
            // The "records" event carries 0 as old value and the line count as new value, so the
            // listener can size its progress.
            if(listener != null)
                listener.propertyChange(new PropertyChangeEvent(this, "records", new Long(0), new Long(recnum)));

            // An empty or unreadable file gives 0, because duzina_taska swallows read errors. The
            // BMException then goes through the rollback catch below.
            if (recnum == 0)
               throw new BMException(Fun.Convert("Nema podataka u csv-u, možda je ime predugo, naša slova ili razmaci !!!")); 
            
            /*********************************************************************************/
            
            area = "=================================================================== \n";
            // args[3] is the store code, the same value as p_trgovina.
            area = area + "Trgovina u obradi : " + args[3] + "\n";
            
            if(listener != null)
                listener.propertyChange(new PropertyChangeEvent(this, "list", "", area));
            
            
            area = "UKUPNO SLOGOVA ZA OBRADITI : " + recnum;
            area = area + "\n";
            
            if(listener != null)
               listener.propertyChange(new PropertyChangeEvent(this, "list", "", area));
            
                        
            /*********************************************************************************/
            
            napuni_formulu(args);
           
            
            /*********************************************************************************/
            
            long inserted = 0;
            // redni grows only for accepted lines, so items get item numbers 1..n with no gaps for
            // rejected lines. inserted counts every line handled outside test mode.
            int redni   = 0;
            String slog = "";
            // The file is opened a second time here, after duzina_taska has already read it once
            // to count lines.
            BufferedReader in = new BufferedReader(new FileReader(i_file));
            // The header is created on the first accepted line. A file whose lines are all
            // rejected creates no header and does not advance tbroj.
            boolean prvi_prolaz = true;
            
            long pocetak = 0;
            long kraj = 0;
            
            GregorianCalendar gc = new GregorianCalendar();
            // Start time for the duration shown in the summary.
            pocetak = gc.getTimeInMillis();
            
            // cancelled is tested before readLine, so after cancel() no further line is read.
            while(!cancelled && (slog = (String)in.readLine()) != null) 
            {
             // Every raw line is printed to standard output before it is padded.
             System.out.println(slog);
             // The padded line is also the text echoed back as the error line.
             String pom = slog.replaceAll(";"," ;");
             slog = pom;
             // The tokenizer reads the padded line, so empty fields keep their position.
             StringTokenizer tk = new StringTokenizer(slog,";");
             
             // For example, "A;;B" is padded to "A ; ;B", which gives three tokens "A ", " " and
             // "B". w_do is then 4, and columns 1–3 reach napuni_var in order.
             int w_do = tk.countTokens()+1; 
             int i = 1;
             String w_temp = "";
             
                  // Clearing the fields stops values from the previous line leaking into a line
                  // that lacks a column.
                  w_dobart  = " ";
                  w_barcod  = " ";
                  w_fakcije = " ";
                  w_rabat   = " ";
                  w_nabcije = " ";
                  w_nazart  = " ";
                  i_error   = "";
                  // s_kolicina goes into the item's kolicina column. Within this class it is only
                  // ever reset here to 0.
                  s_kolicina = 0;
                  
             for (i=1;i<w_do;i++)
             {
                w_temp = "";
                
                try
                {
                    // If the tokenizer runs out of tokens, the column is treated as an empty
                    // string.
                    w_temp = tk.nextToken().trim();
                } 
                catch (Exception e)
                {
                    w_temp = "";
                }
                
                // The column position i selects formula[i]. Columns past slot 10 throw inside
                // napuni_var, where the exception is caught and printed, so those columns are
                // ignored.
                napuni_var(w_temp,i);
             } 
             
             // The boolean result is not used. Whether the line is accepted is decided only by the
             // text ctrl_all leaves in i_error.
             ctrl_all();
             
             
             // In debug mode every line's mapped fields and error text are listed, whether the
             // line was accepted or not.
             if (i_debug == 1) 
             {
                area = "w_dobart="  + w_dobart   + "\n" + 
                       "w_barcod="  + w_barcod   + "\n" + 
                       "w_fakcije=" + w_fakcije  + "\n" + 
                       "w_rabat="   + w_rabat    + "\n" + 
                       "w_nabcije=" + w_nabcije  + "\n" +
                       "w_nazart="  + w_nazart   + "\n" + i_error + "\n" + sep + "\n";
            
                if(listener != null)
                    listener.propertyChange(new PropertyChangeEvent(this, "list", "", area));
            }
            
            
            // In test mode without debug, only rejected lines are echoed, in their padded form.
            if (i_debug == 0 && i_test == 1 && i_error.trim().length() > 1)
            { 
              area = slog + "\n";
              if(listener != null)
                  listener.propertyChange(new PropertyChangeEvent(this, "list", "", area));
            }  
            
            // In test mode the line is neither written nor counted in inserted or greska.
            if (i_test == 1)
            {
                /* samo test: ispisuju se poruke, ništa se ne upisuje */    
            }
            else
            {
              // A rejected line is counted and skipped, and the import goes on with the next line.
              if ( i_error.trim().length() > 1 ) 
              { 
                /******************************* ispis greske ******************/ 
                if (i_debug == 0 && i_test == 0)
                {
                  area = slog + "\n";
                  if(listener != null)
                     listener.propertyChange(new PropertyChangeEvent(this, "list", "", area));
                }
                /**************************************************************/
                
                /*************** nastavi dalje sa iducim  ***/
                
                greska++;
              
                // The event is sent before inserted is incremented. So the first line, when
                // rejected, reports -1, and inserted then becomes 1.
                if(listener != null)
                  listener.propertyChange(new PropertyChangeEvent(this, "inserted", new Long(0), new Long(inserted - 1)));
                 inserted++; 
                
                // A rejected line gets no item number, so redni is not advanced.
                continue;
              }
              
              /************************ kreiranje glave primke ako prije nije napravljeno *****************/  
              
              if (prvi_prolaz)
              {
                // Reads the current document number, inserts the header with it and stores it plus
                // one. For example, tbroj broj 41 gives header bropri 41 and leaves tbroj at 42.
                // Any failing step aborts and rolls back the whole run.
                if (citaj_broj() == false)
                    throw new Exception (" Greska citaj_broj !!");
                    
                if (dodaj_glavu_primke() == false)
                    throw new Exception (" Greska dodaj_glavu_primke !!");
                    
                if (update_broj() == false)
                    throw new Exception (" Greska update_broj !!");
                    
                 prvi_prolaz = false;
              }
              
              
              
              /************************ kreiranje glave primke   ***********************/  
              /************************ kreiranje stavke primke   **********************/      
                
              inserted++;    
              // redni is raised before the insert, so the first accepted line becomes item 1.
              redni++;
              
              // A false result aborts the whole import with rollback, not just this line. That
              // result covers an existing item number, the rabat and margin limits in
              // dodaj_stavku_primke, and failed inserts.
              if (dodaj_stavku(redni) == false)
                throw new Exception (" Greska kod dodavanja stavke primke !!");
              /************************ kreiranje stavke primke   ***********************/ 
              
              
              /************************    CIJENA !!!!!         *************************/
             
               if (dodaj_cijenu(redni) == false)
                    throw new Exception (" Greska  kod ažuriranja cijena !!");
         
              /************************    CIJENA !!!!!         *************************/
              
              if(listener != null)
                  listener.propertyChange(new PropertyChangeEvent(this, "inserted", new Long(0), new Long(inserted - 1)));
            }
              
            
           }
           // The reader is closed here only on the normal path out of the loop.
           in.close();
             
            /**********************************************************************/    
           
            if (i_test == 0)
            {
              // The summary is shown only outside test mode. The elapsed milliseconds are divided
              // by 1000 with integer division, so 2500 ms prints as 2.
              gc = new GregorianCalendar();
              kraj = gc.getTimeInMillis();
    	      area = sep +
    	      "Cjenik dobavljača  = " + insert_bropri + "\n" +
    	      "Pogrešnih          = " + greska  + "\n" +
    	      "     cijena <= 0   = " + negativni  + "\n" +
    	      "     Neaktivni     = " + neaktivni  + "\n" +
    	      "Dodano stavaka     = " + redni + "\n" +
    	      "Trajanje (ms)       = " + (kraj - pocetak)/1000 + "\n"+
              "\n\n"; 
                  
              // The summary text stays in area and is written into the program log below.
              if(listener != null)
                  listener.propertyChange(new PropertyChangeEvent(this, "list", "", area));
            }
           
            // The "cancelled" event is followed by a BMException. That exception lands in the
            // catch below, which rolls back everything inserted so far.
            if(cancelled)
            {
                /** rollback **/
                listener.propertyChange(new PropertyChangeEvent(this, "cancelled", new Long(0), new Long(inserted - 1)));
                throw new BMException("Operacija poništena");
            }
            else
            {
                // The "kraj" event carries inserted minus one as its new value.
                listener.propertyChange(new PropertyChangeEvent(this, "kraj", new Long(0), new Long(inserted - 1))); 
            }
  
            /*********************************************************************************/
            con.setAutoCommit(true);
            /*********************************************************************************/
            try
            {
              // The data has already been committed by switching auto-commit back on, so a failure
              // of the program log is only printed and does not undo the import.
              Fun.progLog(con,p_poduzece,p_nivo,p_skladiste,p_trgovina,p_godina,p_status,p_operater,w_prghelp,System.getProperty("user.name") + "\n" + area);
            } 
            catch (Exception sqle)
            {
                System.out.println (sqle.getMessage());
            } 
  
        } 
        catch (Exception e)
        {
            try
            {
                // Rollback undoes all writes of this run, including the tbroj number update.
                // Errors during rollback are ignored so that the original error is still reported.
                con.rollback();
                con.setAutoCommit(true);
            }
            catch (Exception e1)
            {
            }
            logger.throwing("Gk13p01", "Prihvati "+w_polje+"\nrecno: ["+recnum+"]\n", e);
            // Every failure is wrapped as a BMException carrying the original message, and start
            // forwards it as a "greska" event.
            throw new BMException(w_polje+" "+ e.getMessage());
        }
    } 

    /********************************************************************************************************/
    
    public int duzina_taska(String[] args)
    {
      // Counts every line of i_file, blank lines included. On a read error it prints the trace and
      // returns the count reached so far, so a missing file gives 0.
      int recnum = 0;
      
      try
      {
        String slog = "";
        
        BufferedReader in = new BufferedReader(new FileReader(i_file));
        while((slog = (String)in.readLine()) != null) 
        {
           System.out.println(slog);
           StringTokenizer tk = new StringTokenizer(slog,";");
           recnum++;
        }
        in.close();     
      } 
      catch (Exception e)
      {
        e.printStackTrace();
      }
      
      return recnum;
    }
    
    /********************************************************************************************************/
    
    public boolean napuni_formulu(String[] args)
    {
     
     // Clearing all slots stops a shorter layout from keeping field names left by a previous run.
     formula[1] = ""; 
     formula[2] = ""; 
     formula[3] = ""; 
     formula[4] = ""; 
     formula[5] = ""; 
     formula[6] = ""; 
     formula[7] = ""; 
     formula[8] = ""; 
     formula[9] = ""; 
     formula[10] = "";
    
     try
     {
       // For example, "DOBART;BARCOD;;FAKCIJE" is padded to "DOBART ;BARCOD ; ;FAKCIJE". That
       // gives slot 1 DOBART, slot 2 BARCOD, slot 3 empty (the padding is trimmed) and slot 4
       // FAKCIJE, so file column 3 is ignored.
       String slog = w_formula;
       
       String pom = slog.replaceAll(";"," ;");
       slog = pom;
       
       Fun.MyDebug("------>" + slog);
       
       StringTokenizer tk = new StringTokenizer(slog,";");
       
       try
       {
        // Each slot has its own try, so when the layout runs out of tokens the remaining slots
        // stay empty.
        formula[1] = tk.nextToken().trim();
       }
       catch (Exception e)
       {    
       }
       
       try
       {
        formula[2] = tk.nextToken().trim();
       }
       catch (Exception e)
       {
       }
       
       try
       {
        formula[3] = tk.nextToken().trim();
       }
       catch (Exception e)
       {
       }
       
       try
       {
         formula[4] = tk.nextToken().trim();
       }
       catch (Exception e)
       {
       }
       
       try
       {
        formula[5] = tk.nextToken().trim();
       }
       catch (Exception e)
       {
       }
       
       try
       {
        formula[6] = tk.nextToken().trim();
       }
       catch (Exception e)
       {
       }
       
       try
       {
        formula[7] = tk.nextToken().trim();
       }
       catch (Exception e)
       {
       }
       
       try
       {
        formula[8] = tk.nextToken().trim();
       }
       catch (Exception e)
       {
       }
       
       try
       {
        formula[9] = tk.nextToken().trim();
       }
       catch (Exception e)
       {
       }
       
       try
       {
        formula[10] = tk.nextToken().trim();
       }
       catch (Exception e)
       {
       }
       
       Fun.MyDebug(formula[1]);
       Fun.MyDebug(formula[2]);
       Fun.MyDebug(formula[3]);
       Fun.MyDebug(formula[4]);
       Fun.MyDebug(formula[5]);
       Fun.MyDebug(formula[6]);
       Fun.MyDebug(formula[7]);
       Fun.MyDebug(formula[8]);
       Fun.MyDebug(formula[9]);
       Fun.MyDebug(formula[10]);
       
       System.out.println(slog);
       
     } 
     catch (Exception e)
     {
        e.printStackTrace();
     }
        
      // Returns true in every case, and the caller ignores the result.
      return true;
     
    }
    
    /********************************************************************************************************/
    
    public boolean napuni_var(String w_temp,int i)
    {
     
     try
     {    
       // Field names are matched exactly and are case-sensitive. An unknown or empty slot name
       // assigns nothing, and when two slots share a name the later column wins.
       if (formula[i].trim().compareTo("DOBART") == 0)
       {  
          w_dobart = w_temp;
       }
       
       if (formula[i].trim().compareTo("BARCOD") == 0)
       {  
          w_barcod = w_temp; 
       }
      
       if (formula[i].trim().compareTo("FAKCIJE") == 0)
       {  
          w_fakcije = w_temp;
       }
      
       if (formula[i].trim().compareTo("RABAT") == 0)
       {  
          // The RABAT value is trimmed before the optional percent strip. For an empty RABAT with
          // i_posto 1, substring(0,-1) throws, and w_rabat stays "".
          w_rabat = w_temp.trim();
          if (i_posto == 1)
          {
            w_rabat = w_rabat.substring(0,w_rabat.length()-1);
          } 
       }
      
       if (formula[i].trim().compareTo("NABCIJE") == 0)
       {  
          w_nabcije = w_temp;
       }

       if (formula[i].trim().compareTo("NAZART") == 0)
       { 
          w_nazart = w_temp;  
       }
       
     } 
     catch (Exception e)
     {
        // Any exception, including a column index past slot 10, is only printed, and the line
        // keeps whatever was mapped before.
        e.printStackTrace();
     }
      
     
      return true;
     
    }
    
     /********************************************************************************************************/
    
    private boolean ctrl_all() 
    {
      
      /* tražim da li postoji    artikl dobavljaća 
       *                           barcod dobavljaca 
       *                           barcod          
       */
    
     w_sifart = 0;
     // Set when the supplier code was not found in tdobart_mp. It marks that a new supplier-code
     // mapping may be stored once the line passes every check.
     int dali_dodati_dobart = 0;
    
     // The article is looked up first by the supplier's own code in tdobart_mp, then by barcode in
     // tbarcod, and last by treating the barcode text as an article code.
     if (ctrl_art_3(w_dobart) == false)
      {
          dali_dodati_dobart = 1;
          
          // When both lookups fail, both messages are added but checking goes on, because w_sifart
          // is still 0 and the barcode-as-code path below is tried.
          if (ctrl_art_2(w_barcod) == false) 
          {
            i_error = i_error + " Artikal dobavljača "+w_dobart+" ne postoji u artiklima dobavljača ! \n" ;  
            i_error = i_error + " Barcod dobavljača "+w_barcod+" ne postoji u  barcodovima ! \n" ; 
          }
       }
        
      // For example, a barcode "1234" with no tbarcod row is accepted as article 1234 if tartikli
      // holds it. The earlier messages are then cleared at the end.
      if (w_sifart == 0)
      {
         if (ctrl_art_1(w_barcod) == false) 
         { 
            i_error = i_error + " Artikal  "+w_barcod+" ne postoji u  šiframa artikla ! \n" ; 
            return false;
         }
         w_sifart = Integer.parseInt(w_barcod.trim());
      } 
      else
      {
        // An article found by mapping or barcode is still checked in tartikli for existence, the
        // group filter, the sifrogr1 rule and the active flag.
        if (ctrl_art_1(""+w_sifart) == false) 
        { 
            i_error = i_error + " Artikal  "+w_sifart+" ne postoji u  šiframa artikla ! \n" ; 
            return false;
        }
      }  
     
     
      // Prices of zero or below reject the line and are counted in negativni.
      if (MyDouble.parseDouble(w_fakcije)  < 0 || MyDouble.parseDouble(w_fakcije) == 0)
      {
         negativni++;
         i_error = i_error + " Artikal  "+w_sifart+" ima cijenu <= 0 ! \n" ; 
         return false;      
      } 
          
     
       // A false result means the article is on an active promotion, and the line is rejected.
       if (ctrl_akcija(w_sifart) == false)
       {   
           i_error = i_error + " Artikal "+w_sifart+" je na akciji ! \n" ; 
           
           Fun.MyDebug("----------->>>>>>>>>>>>>>>>>>>>>--"+w_sifart+" je na akciji ! ");
           
           return false; 
       }
     
          
       // The article must already appear on an earlier non-advance receipt for this store. Unless
       // the supplier check is off, the newest such receipt must be from the same supplier, so
       // i_sifpart has to be integer text.
       if (donesi_rs_cije(w_sifart,Integer.parseInt(i_sifpart.trim())) == false)
       {
            i_error = i_error + " Artikal "+w_sifart+" nema cijene dobavljača ! \n" ; 
            return false;
            
       } 
        
   
       // Outside test mode, a new supplier-code mapping is stored only when the article was found
       // via barcode and both codes are present. It is part of the same transaction, and a failed
       // insert is only printed.
       if (i_test != 1 && dali_dodati_dobart == 1 &&  w_dobart.trim().compareTo("") != 0 &&  w_barcod.trim().compareTo("") != 0)
       {
            try
            {
                PreparedStatement stmt = con.prepareStatement("insert into tdobart_mp (poduzece, sifpart, sifart, dobart, barcod ) values (?,?,?,?,?)");
                stmt.setInt(1,Integer.parseInt(p_poduzece)); 
                stmt.setInt(2,Integer.parseInt(i_sifpart));  
                // w_sifart here is the code found through tbarcod or the barcode text itself,
                // paired with the file's supplier code and barcode.
                stmt.setInt(3,w_sifart);
                stmt.setString(4,w_dobart); 
                stmt.setString(5,w_barcod); 
                
                Fun.MyDebug(stmt.toString());
                 
                stmt.executeUpdate();
            } 
            catch (Exception sqle)
            {
                sqle.printStackTrace();
                System.out.println (sqle.getMessage());
            }
       }
       
       // Clearing i_error drops the messages left by failed earlier lookups, so the caller sees
       // the line as accepted.
       i_error = "";
       
       return true;
    }
    
   /********************************************************************************************************/
    private boolean ctrl_art_1(String s) 
    {
        long n_uneseno = 0;
     
        try
        {
            // The code must parse as a long. Text such as "ABC" returns false without a message of
            // its own, and the caller adds one.
            n_uneseno = Long.parseLong(s);
        } 
        catch(Exception e) 
        {
            return false;
        } 
        
        /* šifra artikla mora postojati ....     */
        
        try 
        {
            // w_filter_robgrup is appended as plain SQL text, so articles in excluded groups look
            // the same as missing articles.
            String sql = "select       sifart ,    nazart ,    ambalaza,    jmjere  ,    pet     ," +
                         "    sifpor  ,    sifrogr1,      neaktivan,     sifrogr   from tartikli" +
                         "  where sifart   = ?   and poduzece = ?" + w_filter_robgrup;
            
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setLong(1, n_uneseno);
            stmt_read.setInt(2, Integer.parseInt(p_poduzece.trim()));
            ResultSet rs = stmt_read.executeQuery();

            if(!rs.next()) 
            {
                i_error = i_error + " Artikal "  + s.trim() + " ne postoji u artiklima ! \n";
                return false;
            }
            
            // When NE_PRIHVATITI is not set, this compares sifrogr1 with 0.
            if (Fun.myGetInt(rs,"sifrogr1") == w_ne_prihvatiti)
            {
                i_error = i_error + " Artikal "  + s.trim() + " TRAJNO NISKE CIJENE ! \n";
                return false;
            }
            
            // Inactive articles are counted in neaktivni for the summary.
            if (Fun.myGetInt(rs,"neaktivan") == 1)
            {
                i_error = i_error + " Artikal  "+w_sifart+" je neaktivan !! ! \n" ; 
                neaktivni++;
                return false;
            }
               
            // These values are kept for the item insert. sifpor and sifrogr must be integer text,
            // or the exception makes this method return false.
            tartikli_ambalaza  =  rs.getString("ambalaza").trim();    
            tartikli_sifrogr   =  Integer.parseInt(rs.getString("sifrogr"));    
            tartikli_sifpor    =  Integer.parseInt(rs.getString("sifpor"));    
            
            stmt_read.close();
            
            return true;
        } 
        catch(Exception sqle) 
        {
            sqle.printStackTrace();
            System.out.println (sqle.getMessage());
            return false;
        } 
    }
    
   /********************************************************************************************************/
    
   private boolean ctrl_art_2(String s) 
   {
      try 
      {
        // Matches the trimmed barcode exactly within the company. If several rows match, the first
        // returned row sets w_sifart.
        String sql = " select sifart from tbarcod "+
                     "  where barcode = ?" +
                     " and poduzece = ?";
            
        PreparedStatement stmt_read = con.prepareStatement(sql);
        stmt_read.setString(1, s.trim());
        stmt_read.setInt(2, Integer.parseInt(p_poduzece.trim()));
        ResultSet rs = stmt_read.executeQuery();
        if(!rs.next()) 
        {
           stmt_read.close();
           return false;
        }
        else 
        { 
           w_sifart = Fun.myGetInt(rs, "sifart");
           stmt_read.close();
           return true;
        }
      }
      catch(Exception sqle) 
      {
        sqle.printStackTrace();
        System.out.println (sqle.getMessage());
        return false;
      } 
    }   
   
  /********************************************************************************************************/
    
   private boolean ctrl_art_3(String s) 
   {
      try 
      {
        // A blank supplier code returns false without querying, which sends ctrl_all on to the
        // barcode lookup.
        if (s.trim().compareTo("") == 0)
          return false;
        
        // The trim on the database side lets stored codes with padding still match. The lookup is
        // limited to the file's supplier and the company.
        String sql = " select sifart from tdobart_mp where "+
                     "              trim(dobart) = ?" +
                     "           and sifpart = ?" +
                     "           and poduzece = ?";
    
        PreparedStatement stmt_read = con.prepareStatement(sql);
        stmt_read.setString(1, s.trim());
        stmt_read.setInt(2, Integer.parseInt(i_sifpart.trim()));
        stmt_read.setInt(3, Integer.parseInt(p_poduzece.trim()));
        ResultSet rs = stmt_read.executeQuery();
        
        if(!rs.next()) 
        {
           stmt_read.close();
           return false;
        }
        else 
        { 
           w_sifart = Fun.myGetInt(rs, "sifart");
           stmt_read.close();
           return true;
        }
      }
      catch(Exception sqle) 
      {
        sqle.printStackTrace();
        System.out.println (sqle.getMessage());
        return false;
      } 
    }   
   

   /********************************************************************************************************/
   
   private boolean citaj_broj() 
   {
      try 
      {
        // The counter row for document type 502 is keyed by company, year and store, with
        // p_trgovina bound as oj. No row returns false and aborts the import.
        String sql = 
                    "select broj "+
                    "          from tbroj "+
                    "        where poduzece  = ?"+
                    "   and godina    = ?"+
                    "   and oj        = ?"+
                    "   and sifdok    =  502 ";
        
        PreparedStatement stmt_read = con.prepareStatement(sql);
        stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
        stmt_read.setInt(2, Integer.parseInt(p_godina.trim()));
        stmt_read.setInt(3, Integer.parseInt(p_trgovina.trim()));
        ResultSet rs = stmt_read.executeQuery();
        
        Fun.MyDebug(sql);
        
        if(rs.next()) 
        {
            // The number is read as text and parsed, so a non-integer value goes to the catch and
            // returns false.
            insert_bropri=Integer.parseInt(rs.getString(1));
            rs.close();
            stmt_read.close();
            return true;
        }
        rs.close();
        stmt_read.close();
        return false;
      }
      catch(Exception sqle) 
      {
        sqle.printStackTrace();
        System.out.println (sqle.getMessage());
      }  
      return false;
  }

   /********************************************************************************************************/

 private boolean update_broj() 
 {
     try 
     {
         PreparedStatement stmt = con.prepareStatement(
            "update tbroj set broj = ? "+
            "     where poduzece  = ?"+
            "   and godina    = ?"+
            "   and oj        = ?"+
            "   and sifdok    =  502 ");
            
            // Stores the used number plus one in the same counter row. This is part of the import
            // transaction, so a rollback restores the old value.
            stmt.setInt(1,insert_bropri+1);
            stmt.setInt(2,Integer.parseInt(p_poduzece.trim()));
            stmt.setInt(3,Integer.parseInt(p_godina.trim()));
            stmt.setInt(4,Integer.parseInt(p_trgovina.trim()));
            stmt.executeUpdate();
            
         return true;
     }
     catch(Exception sqle) 
     {
        sqle.printStackTrace();
        System.out.println (sqle.getMessage());
     }  
     
     return false;
 }

  /********************************************************************************************************/
 

 private boolean dodaj_glavu_primke() 
 {
    try 
    {  
        // The column list and the 24 placeholders must stay in step with the parameter indexes set
        // below.
        PreparedStatement stmt = con.prepareStatement("insert into c_tprigla_mp (  poduzece   " +
            ",  siftrg     " +
            ",  godpri     " +
            ",  bropri     " +
            ",  brstapri   " +
            ",  brtrgok    " +
            ",  datpri     " +
            ",  sifpart    " +
            ",  komentar   " +
            ",  sifprom    " +
            ",  brdost     " +
            ",  datdost    " +
            ",  brrac      " +
            ",  datrac     " +
            ",  transdoc   " +
            ",  dattrans   " +
            ",  doprsa     " +
            ",  sysdat     " +
            ",  status     " +
            ",  kor_ime    " +
            ",  ctrl_nabavna " +
            ",  ctrl_rabat   " +
            ",  ctrl_status  " +
            ",  ctrl_pet       " +
          ") values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
        
        stmt.setInt(1,Integer.parseInt(p_poduzece)); /*  poduzece   */
        stmt.setInt(2,Integer.parseInt(p_trgovina)); /*  siftrg     */
        
        stmt.setInt(3,Integer.parseInt(p_godina ));/*  godpri     */
        stmt.setInt(4,insert_bropri);              /* bropri     */
        // The item count and brtrgok start at 0, and the status columns below are all 0.
        stmt.setInt(5,0);             /* brstapri   */
        stmt.setInt(6,0);             /* brtrgok    */

        /*  datpri  */
        
        try 
        {
    	      // Turns the day-first receipt date into the yyyy-MM-dd form that
    	      // java.sql.Date.valueOf accepts: DD/MM/YYYY becomes YYYY-MM-DD. A failure is only
    	      // printed and leaves that parameter unbound.
    	      String ddd = i_datpri;
    	      String dday = ddd.substring(0,2);
    	      String dmonth = ddd.substring(3,5);
    	      String dyear = ddd.substring(6);
    	      String novi_datum = dyear + "-" + dmonth + "-" + dday;  
    	      stmt.setDate(7,java.sql.Date.valueOf(novi_datum));   
    	}
    	catch (Exception sqlf) 
    	{
    	      System.out.println (sqlf);	
    	} 
        
        stmt.setInt(8,Integer.parseInt(i_sifpart.trim())); /* sifpart */ 
        // The comment column gets the fixed text followed by the full file path, with no
        // separator.
        stmt.setString(9,"Automatski prihvat"+i_file); /* komentar */
        stmt.setInt(10,Integer.parseInt(i_sifprom.trim())); /* sifprom */
        // The layout key i_formula is stored in the brdost column.
        stmt.setString(11,i_formula.trim()); /* brdost */
        
        /* datdost */
                
    	try 
    	{
    	      // datdost, datrac and dattrans all get the same receipt date as datpri.
    	      String ddd = i_datpri;
    	      String dday = ddd.substring(0,2);
    	      String dmonth = ddd.substring(3,5);
    	      String dyear = ddd.substring(6);
    	      String novi_datum = dyear + "-" + dmonth + "-" + dday;  
    	      stmt.setDate(12,java.sql.Date.valueOf(novi_datum)); 
    	}
    	catch (Exception sqlf) 
    	{
    	      System.out.println (sqlf);	
    	}   
      
    	// brrac is stored as the text "0".
    	stmt.setString(13,"0"); /* brrac */
    	
    	/* datrac */
    	
       try 
       {
     	      String ddd = i_datpri;
     	      String dday = ddd.substring(0,2);
     	      String dmonth = ddd.substring(3,5);
     	      String dyear = ddd.substring(6);
     	      String novi_datum = dyear + "-" + dmonth + "-" + dday;  
     	      stmt.setDate(14,java.sql.Date.valueOf(novi_datum));
     	}
     	catch (Exception sqlf) 
     	{
     	      System.out.println (sqlf);	
     	}  
    	
    	stmt.setString(15," "); /* transdoc */
      
    	/* dattrans */
    	
    	try 
    	{
    	      String ddd = i_datpri;
    	      String dday = ddd.substring(0,2);
    	      String dmonth = ddd.substring(3,5);
    	      String dyear = ddd.substring(6);
    	      String novi_datum = dyear + "-" + dmonth + "-" + dday;  
    	      stmt.setDate(16,java.sql.Date.valueOf(novi_datum));
    	}
    	catch (Exception sqlf) 
    	{
    	      System.out.println (sqlf);	
    	}  
    	
    	stmt.setString(17," "); /* doprsa */
      
    	/* sysdat */
    	
    	try 
    	{
    	      // sysdat uses today's date formatted by w_sysdat. It is cut by the same fixed
    	      // positions, so it too relies on a day-first dateFormat.
    	      String ddd = w_sysdat.getText();
    	      String dday = ddd.substring(0,2);
    	      String dmonth = ddd.substring(3,5);
    	      String dyear =ddd.substring(6);
    	      String novi_datum = dyear + "-" + dmonth + "-" + dday;  
    	      stmt.setDate(18,java.sql.Date.valueOf(novi_datum)); 
    	}
    	catch (Exception sqlf) 
    	{
    	      System.out.println (sqlf);	
    	} 
    	
    	stmt.setInt(19,0); /* status */
    	// kor_ime gets p_operater, the operator passed in at index 6.
    	stmt.setString(20,p_operater); /* kor_ime */
        stmt.setDouble(21,0); /* ctrl_nabavna */
        stmt.setDouble(22,0); /* ctrl_rabat */
        stmt.setInt(23,0); /*  ctrl_status  */
        stmt.setDouble(24,0); /* ctrl_pet    */
         
        stmt.executeUpdate();
 
        stmt.close();
        
        return true;
      
    }
    catch(Exception sqle) 
    {
        sqle.printStackTrace();
        System.out.println (sqle.getMessage());
    }  
    return false;
  }
 
  /********************************************************************************************************/
 
  private boolean dodaj_stavku(long brstapri) 
  {
     
    try
    {
        String ddd = i_datpri;
        String dday = ddd.substring(0,2);
        String dmonth = ddd.substring(3,5);
        String dyear = ddd.substring(6);
    }
    catch (Exception sqlf) 
    {
      System.out.println (sqlf);	
    }  
    
     try 
     {
         // Looks for an item with this item number under the current document number. Finding one
         // returns false, and the caller then aborts the import.
         String sql = 
                    "select kolicina,mpcije "+
                    "    from v_tprista_mp  "+
                    " where poduzece  = ?"+
                    "   and siftrg    = ?" +
                    "   and godpri    = ?"+
                    "   and bropri    = ?"+
                    "   and brstapri  = ?";
                      
         PreparedStatement stmt_read = con.prepareStatement(sql);
         stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
         stmt_read.setInt(2, Integer.parseInt(p_trgovina.trim()));
         stmt_read.setInt(3, Integer.parseInt(p_godina.trim()));
         stmt_read.setInt(4, insert_bropri);
         stmt_read.setLong(5, brstapri);
         ResultSet rs = stmt_read.executeQuery();
        
         if(rs.next()) 
         {
            return false;
         }
            
         rs.close();
            
         stmt_read.close();
            
         /* stavka još ne postoji, dodaje se */
            
         return dodaj_stavku_primke(brstapri); 
      }
      catch(Exception sqle) 
      {
        sqle.printStackTrace();
        System.out.println (sqle.getMessage());
        return false;
      }       
  }
  
  /********************************************************************************************************/
  
  private boolean dodaj_stavku_primke(long brstapri) 
  {
     w_error_500 = false;
     
     // Builds the 22-entry argument array for the calculation. Entries 14 and 16–21 stay empty.
     String[] par = {"","","","","","","","","","","","","","","","","","","","","","" };
     
     try
     {
        par[0] = p_poduzece ;
        par[1] = p_nivo     ;
        par[2] = p_skladiste;
        par[3] = p_trgovina;
        par[4] = p_godina  ;
        par[5] = p_status  ;
        // Index 6 passes the fixed text "Mp25p01_2" to the calculation.
        par[6] = "Mp25p01_2";
        par[7] = ""+w_sifart;
        par[8] = ""+insert_bropri ;
        par[9] = ""+brstapri;
       
        par[10] = i_datpri;
        par[11] = i_sifpart;
        // The price and rabat are passed as the raw text taken from the file.
        par[12] = w_fakcije;
        par[13] = w_rabat;
        par[15] = w_ignorirati_dobavljaca;
       
        // After this call the static s_kalkulacija_* and s_j* fields are read as the calculation's
        // results for this item.
        Mp25p13_Kalk.main(par);  
        
        // For example, a rabat of 120 sends a "greska-500" event and returns false. The caller
        // then aborts and rolls back the whole import.
        if (s_kalkulacija_1 > 100)
        {
            String area = sep + "ARTIKAL=" +w_sifart+ " rabat > 100% " + "\n";
            if(listener != null)
              listener.propertyChange(new PropertyChangeEvent(this, "greska-500", "", area));
            
            w_error_500 = true;
            return false;
        }
      
        // A negative margin is reported and rejected in the same way.
        if (s_kalkulacija_7 < 0)
        {
            String area = sep + "ARTIKAL=" +w_sifart+ " marža < 0% " + "\n";
            if(listener != null)
              listener.propertyChange(new PropertyChangeEvent(this, "greska-500", "", area));
            
            w_error_500 = true;
            return false;
        }
    
        if (s_kalkulacija_7 < 0)
        {
            String area = sep + "ARTIKAL=" +w_sifart+ " marža = 0% " + "\n";
            if(listener != null)
              listener.propertyChange(new PropertyChangeEvent(this, "greska-500", "", area));
            
            w_error_500 = true;
            return false;
        }    
      
        // A margin above 500, such as 600, is rejected in the same way.
        if (s_kalkulacija_7 > 500)
        {
            String area = sep + "ARTIKAL=" +w_sifart+ " marža > 500% " + "\n";
            if(listener != null)
              listener.propertyChange(new PropertyChangeEvent(this, "greska-500", "", area));
            
            w_error_500 = true;
            return false;
        }
      
     } 
     catch (Exception ex)
     {
        // Any exception from the calculation or from these checks returns false, which aborts the
        // import.
        ex.printStackTrace();
        return false;
     }
    
     /*********************************************************************************/
   
    try
    {
        // There is no column list, so the 37 values must follow the column order of v_tprista_mp
        // exactly.
        PreparedStatement stmt = con.prepareStatement("insert into v_tprista_mp values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? )");
       
        /* poduzece */
        
        stmt.setInt(1,Integer.parseInt(p_poduzece));
        
        /*  siftrg */
        
        stmt.setInt(2,Integer.parseInt(p_trgovina));

        /*  godpri */
        
        stmt.setInt(3,Integer.parseInt(p_godina ));
        
        /* datpri */
        
        try 
        {
          String ddd = i_datpri;
          String dday = ddd.substring(0,2);
          String dmonth = ddd.substring(3,5);
          String dyear = ddd.substring(6);
          String novi_datum = dyear + "-" + dmonth + "-" + dday;  
          stmt.setDate(4,java.sql.Date.valueOf(novi_datum)); 
        } 
        catch (Exception sqlf) 
        {
          System.out.println (sqlf);	
        } 
        
        /*  bropri */
        
        stmt.setInt(5,insert_bropri);
        
        /* brstapri */
        
        stmt.setInt(6,(int)brstapri); 
        
        /* sifart */
        
        stmt.setInt(7,w_sifart);  
        
        /*  sifpart  */
               
        stmt.setInt(8,Integer.parseInt(i_sifpart));
        
        /*  kolicina  */
               
        stmt.setDouble(9,s_kolicina);
        
        /* formula */
               
        stmt.setInt(10,s_kalkulacija_21);
        
        /*  fakcije  */
               
        stmt.setDouble(11,s_kalkulacija_0);
 
        /*  fakrab  */
               
        stmt.setDouble(12,s_kalkulacija_1);
        
        /*  ozrab  */
               
        stmt.setString(13,s_kalkulacija_16);
        
        /*  zavtro1  */
               
        stmt.setDouble(14,s_kalkulacija_4);
        
        /*  oztros1  */
               
        stmt.setString(15,s_kalkulacija_17);
        
        /*  zavtro2  */
               
        stmt.setDouble(16,s_kalkulacija_5);
        
        /*  oztros2  */
               
        stmt.setString(17,s_kalkulacija_18);
        
        /*  zavtro3  */
               
        stmt.setDouble(18,s_kalkulacija_6);
        
        /*  oztros3  */
               
        stmt.setString(19,s_kalkulacija_19);
        
        /*  mpmarza   */
               
        try
        {      
          // An infinite margin is stored as 0. If s_kalkulacija_7 is null, doubleValue throws and
          // the catch also stores 0.
          if (Double.isInfinite(s_kalkulacija_7.doubleValue()))
              s_kalkulacija_7 = new Double(0);
         
        }
        catch (Exception sqlf)
        {
          s_kalkulacija_7 = new Double(0);
        }       
         
        
        stmt.setDouble(20,s_kalkulacija_7);
        
        /*  ozmpmar    */
               
        stmt.setString(21,s_kalkulacija_20);
        
        /*  sifpor  */
               
        stmt.setInt(22,tartikli_sifpor);
        
        /*  jporez  */
               
        stmt.setDouble(23,s_kalkulacija_14);
        
        /*  vporez  */
               
        stmt.setDouble(24,s_kalkulacija_15);
        
        /*  mpcije  */
               
        stmt.setDouble(25,s_kalkulacija_8);
        
        /*  sifoper  */
               
        stmt.setString(26,p_operater);
        
        /*  jfakvrije  */
               
        stmt.setDouble(27,s_jfakvrije);
        
        /*  jnabvrije  */
               
        stmt.setDouble(28,s_jnabvrije);
        
        /*  jrabat  */
               
        stmt.setDouble(29,s_jrabat);
        
        /*  jtros1  */
               
        stmt.setDouble(30,s_jtros1);

        /*  jtros2   */
               
        stmt.setDouble(31,s_jtros2);
        
        /*  jtros3   */
               
        stmt.setDouble(32,s_jtros3);
        
        /*  jmpmarza   */
               
        stmt.setDouble(33,s_jmpmarza);
        
        /*  stopapor  */
               
        stmt.setDouble(34,s_stopapor);
        
        /*  jmpvrije */
               
        stmt.setDouble(35,s_jmpvrije);
        
        /*  pet */
               
        stmt.setDouble(36,s_kalkulacija_22);
        
        /*  vpet    */
               
        stmt.setDouble(37,s_kalkulacija_22);
        
        // The statement text is sent to Fun.MyDebug before it runs.
        Fun.MyDebug("insert stavke="+stmt.toString());
        
        stmt.executeUpdate();
        stmt.close();
        
        return true;
    }
    
    catch(Exception sqle) 
    {
       sqle.printStackTrace();
       System.out.println (sqle.getMessage());
       // Any failure while binding or inserting returns false, which the caller turns into an
       // aborted, rolled-back import.
       return false;
    } 
}

private boolean dodaj_cijenu(long brstapri)
{
        String ddd = "";
        String dday = "";
        String dmonth = "";
        String dyear = "";
        String novi_datum = "";
        
        try
        {
            // At most one price row is expected per company, store and article. Only the first row
            // returned is used.
            String sql = 
                "select datpri,cijena1 ,flag, bropri, brstapri,prenos "+
                "   from c_tcijene "+
                "  where poduzece  = ?"+
                "   and siftrg    = ?" +
                "   and sifart    = ?";
            
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
            stmt_read.setInt(2, Integer.parseInt(p_trgovina.trim()));
            stmt_read.setInt(3, w_sifart);
            ResultSet rs = stmt_read.executeQuery();
            
            try 
            {
                ddd = i_datpri;
                dday = ddd.substring(0,2);
                dmonth = ddd.substring(3,5);
                dyear = ddd.substring(6);
            }
            catch (Exception sqlf) 
            {
                System.out.println (sqlf);	
            } 
            
            int i1 = 0;
            int i2 = 0;
        
            // The receipt date becomes a number of the form YYYYMMDD, so a later date always gives
            // a larger value.
            i1 = Integer.parseInt(dyear)*10000+Integer.parseInt(dmonth)*100+Integer.parseInt(dday); 
            
            if(rs.next()) 
            {
                try
                {
                  // The stored datpri is read as text in year-month-day order. If it cannot be
                  // parsed, i2 stays 0, which counts as older and leads to an update.
                  novi_datum = rs.getString("datpri") ;
                  dyear = novi_datum.substring(0,4);
                  dmonth = novi_datum.substring(5,7);
                  dday = novi_datum.substring(8);
                
                  i2 = Integer.parseInt(dyear)*10000+Integer.parseInt(dmonth)*100+Integer.parseInt(dday); 
                }
                catch (Exception sqlf) 
                {
                }
                
                tcijene_cijena1 = rs.getDouble("cijena1");
                tcijene_flag    = rs.getInt("flag");
                
                String c_novi_datum = " ";
                String c_dyear  = "0";
                String c_dmonth = "0";
                String c_dday   = "0";
                
                try 
                {
                  // If prenos is null or cannot be cut, c_dyear stays "0", which is always before
                  // p_godina, and the flag becomes 0.
                  c_novi_datum = rs.getString("prenos") ;
                  c_dyear = c_novi_datum.substring(0,4);
                  c_dmonth = c_novi_datum.substring(5,7);
                  c_dday = c_novi_datum.substring(8);
                }
                catch (Exception sqlf) 
                {
                }
                
                if (Integer.parseInt(c_dyear) < Integer.parseInt(p_godina))
                    tcijene_flag     = 0; 
                 
                // An existing price is overwritten only when its date is not later than the
                // receipt date. A newer stored price is left as it is, and the method still
                // returns true.
                if (i2 <= i1)
                {
                    if (upd_cije(brstapri) == false)
                      return false;
                }
            } 
            else
            {
                // Without a price row for the article in this store, a new one is inserted.
                if (ins_cije(brstapri) == false)
                  return false;
            }  
           
            rs.close();
            stmt_read.close();
            
            return true;
        }
        catch (Exception sqle)
        {
            sqle.printStackTrace();
            System.out.println (sqle.getMessage());
            return false;
        } 
}
    
    
private boolean ins_cije(long brstapri) 
{
   String ddd = "";
   String dday = "";
   String dmonth = "";
   String dyear = "";
   String novi_datum = "";
   
   try 
   {
        // There is no column list, so the 12 values must follow the column order of c_tcijene.
        PreparedStatement stmt = con.prepareStatement( "insert into c_tcijene values ( ?,?,?,?,?,?,?,?,?,?,?,?)");
           
            /* poduzece */
            
            stmt.setInt(1,Integer.parseInt(p_poduzece));

            /* siftrg */
            
            stmt.setInt(2,Integer.parseInt(p_trgovina));

            /* sifart */
            
            stmt.setInt(3,w_sifart);
            
            /* bropri */
            
            stmt.setInt(4,insert_bropri);
            
            /* brstapri */
            
            stmt.setInt(5,(int)brstapri); 
            
            /* datpri */
            try 
            {
                ddd = i_datpri;
                dday = ddd.substring(0,2);
                dmonth = ddd.substring(3,5);
                dyear = ddd.substring(6);
                novi_datum = dyear + "-" + dmonth + "-" + dday;  
        
                stmt.setDate(6,java.sql.Date.valueOf(novi_datum));  
            } 
            catch (Exception sqlf) 
            {
                System.out.println (sqlf);	
            } 
        
            // cijena2 is the retail price minus the values written as vporez and pet, rounded to 2
            // decimals. For example, 12.50 - 2.50 - 0.10 gives 9.90.
            double pom = s_kalkulacija_8-s_kalkulacija_15-s_kalkulacija_22; 
            
            
            /* cijena1 */   
                    
            stmt.setDouble(7,s_kalkulacija_8);
            
            /* cijena2 */   
                    
            stmt.setDouble(8,Fun.round(pom,2));
            
            /* cijena3 */
            
            stmt.setDouble(9,0);
            
            /* flag */
            
            stmt.setInt(10,0);
            
            /* prenos */
            
            try 
            {
               ddd = i_datpri;
               dday = ddd.substring(0,2);
               dmonth = ddd.substring(3,5);
               dyear = ddd.substring(6);
              novi_datum = dyear + "-" + dmonth + "-" + dday;  
              stmt.setDate(11,java.sql.Date.valueOf(novi_datum));  
            } 
            catch (Exception sqlf) 
            {
              System.out.println (sqlf);	
            } 
            
            // The twelfth column is set to 0.
            stmt.setInt(12,0);
            
            stmt.executeUpdate();
            stmt.close();
            
            return true;
     } 
     catch (Exception sqle)
     {
        sqle.printStackTrace();
        System.out.println (sqle.getMessage());
     }   
   return false;
}

private boolean upd_cije(long brstapri) 
{
    String ddd = "";
    String dday = "";
    String dmonth = "";
    String dyear = "";
    String novi_datum = "";
   
    try 
    {
        PreparedStatement stmt = con.prepareStatement(
           "update c_tcijene " +
           "        set bropri   = ? "      +
           "            ,      brstapri = ? "  +
           "            ,      datpri   = ? "  +
           "            ,      cijena1  = ? "  +
           "            ,      cijena2  = ? "  +
           "            ,      cijena3  = ? "  +
           "            ,      flag     = ? "  +
           "   where poduzece  = ?" +
           "   and siftrg    = ?" +
           "   and sifart    = ?");
           
        // The parameters are bound by index, out of order: 1–7 are the SET values and 8–10 are the
        // WHERE key. The prenos column is not changed.
        stmt.setInt(1,insert_bropri);      
        stmt.setInt(2,(int)brstapri);      
        stmt.setInt(8,Integer.parseInt(p_poduzece.trim()));
        stmt.setInt(9,Integer.parseInt(p_trgovina.trim()));
        stmt.setInt(10,w_sifart);
        
        try 
        {
          ddd = i_datpri;
          dday = ddd.substring(0,2);
          dmonth = ddd.substring(3,5);
          dyear = ddd.substring(6);
          novi_datum = dyear + "-" + dmonth + "-" + dday;  
          stmt.setDate(3,java.sql.Date.valueOf(novi_datum)); 
        } 
        catch (Exception sqlf) 
        {
          System.out.println (sqlf);	
        } 

        
        // Same cijena2 formula as in ins_cije, so an insert and an update give equal values.
        double pom = s_kalkulacija_8-s_kalkulacija_15-s_kalkulacija_22; 
         
        stmt.setDouble(4,s_kalkulacija_8);      
        stmt.setDouble(5,Fun.round(pom,2));      
        stmt.setDouble(6,0);      
        // Each update resets the flag to 0 and cijena3 to 0.
        stmt.setInt(7,0);   
         
        // Updates every c_tcijene row with this company, store and article. The number of rows
        // changed is not checked.
        stmt.executeUpdate();
        
        return true;
    } 
    catch(Exception sqle)
    {
       sqle.printStackTrace();
       System.out.println (sqle.getMessage());
       return false;
    }  
}



 private boolean donesi_rs_cije(int sifart,int sifpart) 
 {
    
    int  result = 0;
    // The table names are put into the SQL as plain text.
    String w_primka_glava  = " c_tprigla_mp ";
    String w_primka_stavke = " v_tprista_mp ";
    
    try 
    {     
    	// The lookup runs on the import connection con.
    	    	
      /*************************************************************/
        String sql = 
     " select             t1.poduzece ,  t1.siftrg   ,  t1.godpri   ,  t1.datpri   ,  t1.bropri   ,  t1.brstapri " +
     ",  t1.sifart   ,  t1.sifpart  ,  t1.kolicina ,  t1.formula  " +
     ",  t1.fakcije  ,  t1.fakrab   ,  t1.ozrab    " +
     ",  t1.zavtro1  ,  t1.oztros1  ,  t1.zavtro2  ,  t1.oztros2  ,  t1.zavtro3  ,  t1.oztros3  ,  t1.mpmarza  ,  t1.ozmpmar  " +
     ",  t1.sifpor  ,  t1.jporez   ,  t1.vporez   ,  t1.mpcije   ,  t1.sifoper  ,  t1.jfakvrije " +
     ",  t1.jnabvrije ,  t1.jrabat    ,  t1.jtros1    ,  t1.jtros2    " +
     ",  t1.jtros3    ,  t1.jmpmarza  ,  t1.stopapor  ,  t1.jmpvrije  " +
     ",  t1.pet       ,  t1.vpet      ,  t1.zapisnik  ,  t4.sifprom  " +
     "      from "+w_primka_stavke+" t1," +
     "       "+w_primka_glava+" t4 ," +
     "        tvrprom t2 "+
     " where t1.poduzece   = ?"+ 
     "   and   t1.siftrg   = ?"+ 
     "   and   t1.poduzece = t4.poduzece " + 
     "   and   t1.siftrg   = t4.siftrg     "+ 
     "   and   t1.godpri   = t4.godpri     "+  
     "   and   t1.bropri   = t4.bropri     "+
     "   and   t1.sifart   = ?"+     
     "   and   t4.poduzece  = t2.poduzece  "+
     "   and   t4.sifprom   = t2.sifprom   "+
     "   and   t2.avans     = 0            "+ /* ne uzimati u obzir avansne primke */
     " order by t1.godpri desc, t1.datpri desc, t1.bropri desc, t1.brstapri desc ";
     /*************************************************************/
        
        Fun.MyDebug("--cijena=="+sql);
        
        // Because the query runs inside the open transaction, items inserted earlier in this same
        // run are visible. An article listed twice in the file is then judged by its own new item.
        PreparedStatement stmt_read = con.prepareStatement(sql);
        stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
        stmt_read.setInt(2, Integer.parseInt(p_trgovina.trim()));
        stmt_read.setInt(3, sifart);
        ResultSet rs = stmt_read.executeQuery();
        
        // Thanks to the ordering, the first row is the newest receipt item by year, date, number
        // and item number.
        if (rs.next()) 
        {
          /* nadjena neka primka  */
          
          /* VODI RACUNA O DOBAVLJACU ........ */
          
          if (Integer.parseInt(w_ignorirati_dobavljaca.trim()) == 0)
          {
            if ( Fun.myGetInt (rs , "sifpart") != sifpart )
            {
              rs.close();
              stmt_read.close();
              return false;
            }
          }
             
          rs.close();
          stmt_read.close();
          return true;
         }
        else
        {       
            rs.close();
            stmt_read.close();
          
            // No earlier non-advance receipt for this article in this store returns false, and the
            // line is rejected as having no supplier price.
            return false;
        }
      } 
      catch(Exception sqle) 
      {
         sqle.printStackTrace();
         System.out.println (sqle.getMessage()); 
      }  
     return false;
  }
  
  private boolean ctrl_akcija(int w_sifart) 
  {
    int  result = 0;
    String w_primka_glava  = " c_tprigla_mp ";
    String w_primka_stavke = " v_tprista_mp ";
    
    try 
    {     
      /* artikl je na akciji ako postoji aktivna akcija s njegovom stavkom */
        String sql = 
          " select  t3.sifart "+
          "  from t_akcije2_sta  t1 , "+
          " t_takcije2_gla  t2 , "+
          " v_tprista_mp  t3 "+
          "  where         t1.poduzece    = ?" +
          " and   t2.poduzece    = t1.poduzece "+
          " and   t2.siftrg = t1.siftrg " +
          " and   t2.godina = t1.godina "+
          " and   t2.broj_akcije= t1.broj_akcije "+
          " and   t1.status_poc  = 1 and t1.status_kraj = 0 "+
          " and   t3.poduzece = t2.poduzece "+
          " and   t3.godpri   = t2.godina "+
          " and   t3.siftrg   = t2.siftrg "+
          " and   t3.bropri   = t2.br_cije "+
          " and   t3.sifart   = ?";
        
        Fun.MyDebug("--ctrl_akcija=="+sql);
        PreparedStatement stmt_read = con.prepareStatement(sql);
        stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
        stmt_read.setInt(2, w_sifart);
        ResultSet rs = stmt_read.executeQuery();
        
        // A match returns false, which ctrl_all reports as the article being on promotion.
        if (rs.next()) 
        {
          rs.close();
          stmt_read.close();
          return false;
        }
        else
        { 
          rs.close();
          stmt_read.close();
          return true;
        }
      } 
      catch(Exception sqle) 
      {
      sqle.printStackTrace();
      System.out.println (sqle.getMessage());   
      } 
      // A query failure returns true, so the line is not rejected for a promotion.
      return true;
  }
}
