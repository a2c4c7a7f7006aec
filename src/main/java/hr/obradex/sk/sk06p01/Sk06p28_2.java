/*
 * Moves the ledger rows picked in the parent form from one account to another, in a single
 * database transaction. For each picked tkupci row, plus any oznaka 2 rows tied to it by veza, it
 * writes a negated copy under a storno document and a positive copy under a new document on the
 * indicator's account. It then adds the running totals to a counterpart line of each document in
 * tprelk. The constructor reads configuration, and start parses the document inputs and runs
 * Preknjizi. The lookup helpers fill shared fields that Preknjizi reads in a fixed order.
 * Progress, the final count and errors go to the one listener as PropertyChangeEvents.
 */
package hr.obradex.sk.sk06p01;

import com.lowagie.text.Document;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Assert;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.ProgressBean;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Logger;

public  class Sk06p28_2 implements ProgressBean {
    
    /**
     * Only one listener is held, so a second addPropertyChangeListener call replaces the first. It
     * receives the "records", "value", "inserted" and "greska" events.
     */
    private PropertyChangeListener listener;
    /**
     * Preknjizi checks this flag before each row. Once it is set, the run throws after the loop
     * and the whole transaction is rolled back.
     */
    private boolean cancelled;
    private double status;
    
    Document document = null;      
    PdfWriter writer;
    
    String databaseDirectory  =  "";
    String sNameOfPdf         =  ""; 
    String acrobatpath        =  "";
    String pdfDirectory       =  "";
    String dbDriver           =  "";
    String dbUrl              =  "";
    String dbUser             =  "";
    String dbPassword         =  "";
    String dateFormat         =  "";
    String fontpath           =  "";
    String potpisfontpath     =  "";
    String logoFile           =  "";
    String logoX              =  "";
    String logoY              =  "";
    String logoposX           =  "";
    String logoposY           =  "";
    String logoOfset          =  "";
    /**
     * Set by the constructor from the logoOfset configuration value.
     */
    float  F_logoOfset;
    
    /**
     * Opened by Preknjizi and used by every lookup helper, so those helpers only work after
     * Preknjizi has connected. start closes it.
     */
    Connection con;
    String naziv_listest      = "Preknjizenje_storno_SK_";
    /**
     * Used as the prefix of the temporary PDF file that the constructor creates in pdfDirectory.
     */
    String naziv_liste        = "Preknjizenje_SK_";
    
    /**
     * Company, level, warehouse, shop, year, status and operator, taken as strings from the
     * constructor arguments. Each is parsed to a number at every bind, so a non-numeric value
     * fails at its first use in SQL.
     */
    String w_poduzece         = "0";
    String w_nivo             = "0";
    String w_skladiste        = "0";
    String w_trgovina         = "0";
    String w_godina           = "0";
    String w_status           = "0";
    String w_operater         = "0";
    
    String w_ddd              = "";
    String w_dday             = "";
    String w_dmonth           = "";
    String w_dyear            = "";
    
    long   w_veza             = 0;
    long   w_sifpart          = 0;
    long   w_vlapart          = 0;
    long   w_broizv           = 0;   
    Date   w_datupl;
    String w_ziro             = "";
    String w_nazpart          = "";
    String w_simbol           = "0";
    String w_indik            = "0";
    String w_datumk           = "";   
    String w_temelj           = "0";
    int    wi_temelj          = 0;
    String w_opisk            = "";
    String w_opis             = "";
    int    w_dev              = 0;
    /**
     * Inputs for the storno document: source account, symbol and document number. They mirror
     * w_simbol and w_temelj, which describe the new document.
     */
    String st_konto           = "0";  
    String st_simbol          = "0";
    String st_temelj          = "0";
    int    ist_temelj         = 0;
    String wsi_nazivsi        = "";
    int    wsi_dalibroj       = 0;
    String wsi_kupdob         = "";
    /**
     * Set by GetIndik. This is the target account for the copied rows of the new document.
     */
    long   wind_konto         = 0;
    int    wind_dugpot        = 0;
    /**
     * Set by GetOznakeK from tkonto, and overwritten by each call. After Preknjizi's second lookup
     * they describe the target account.
     */
    int    wk_ozk             = 0;
    int    wk_ozv             = 0;
    int    wk_ozp             = 0;
    String wk_vrsta           = "";
    String wk_kupdob          = "";
    long   wk_kontop          = 0;
    /**
     * Copy of the wk_* values taken right after the source account lookup, so the storno
     * counterpart line still has them once the target lookup has overwritten wk_*.
     */
    int    wkst_ozk           = 0;
    int    wkst_ozv           = 0;
    int    wkst_ozp           = 0;
    String wkst_vrsta         = "";
    String wkst_kupdob        = "";
    long   wkst_kontop        = 0;
    /**
     * Next item numbers (bst) for the new and the storno document. Each is set by GetBstP1 and
     * raised by one for every copied row.
     */
    int    w_bst              = 0;
    int    w_bst_stor         = 0;

    public Sk06p28 parent;
    /**
     * Posting date, parsed from w_datumk with dateFormat. It is used as datumk for every inserted
     * row and tprelk key.
     */
    Date   wd_datumk;
    double w_iznos            = 0.0;  
    /**
     * Signed totals of iznos and iznosd over all copied rows: oznaka 1 rows add, all others
     * subtract.
     */
    double w_ukupno           = 0.0;  
    double w_ukupnod          = 0.0;  
    int    wu_dev             = 0;
    int    wbrojac            = 0;
    String w_obradjeno        = " ";
    static final Logger logger = Logger.getLogger("hr.obradex.sk.sk06p28");

    /** Creates a new instance of Sk06p28_2 */
    public Sk06p28_2(String[]  args,Sk06p28 prnt) throws BMException{
        // Indexes 0 to 6 fill the key fields and index 7 names the PDF, so args needs at least
        // eight elements.
        w_poduzece = args[0];
        w_nivo     = args[1];
        w_skladiste= args[2];
        w_trgovina = args[3];
        w_godina   = args[4];
        w_status   = args[5];
        w_operater = args[6];
        parent     = prnt;
        
        try {
            // The configuration must be loaded before IniXml.opcije is read below. A load failure
            // is rethrown as BMException.
            IniXml.IniXml();
        } catch ( Exception ep) {
            ep.printStackTrace();
            throw new BMException(ep.getMessage());                   
        }
        
        databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
        pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A");
        acrobatpath       = IniXml.opcije.get("acrobatpath","N/A");
        dbDriver          = IniXml.opcije.get("dbDriver","N/A");
        dbUrl             = IniXml.opcije.get("dbUrl","N/A");
        dbUser            = IniXml.opcije.get("dbUser","N/A");
        dbPassword        = IniXml.opcije.get("dbPassword","N/A");
        dateFormat        = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
        fontpath          = IniXml.opcije.get("fontpath","N/A");
        potpisfontpath    = IniXml.opcije.get("potpisfontpath","N/A");
        
        // This name is replaced at 156 by the canonical path of a new empty temp file in
        // pdfDirectory. The temp name starts with naziv_liste and ends in .pdf.
        sNameOfPdf        = pdfDirectory + naziv_liste + "-" +
                            args[7].trim() + ".pdf";
        File pdffile3     = new File(pdfDirectory);
        File pdffile1     = new File(naziv_liste);
        try  {      
           pdffile1       = File.createTempFile(naziv_liste,".pdf",pdffile3);
           sNameOfPdf     = pdffile1.getCanonicalPath();
        } catch (Exception sqle)   {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
           throw new BMException(sqle.getMessage());                   
        }  
        
        logoFile          = IniXml.opcije.get("logoFile","N/A");
        logoX             = IniXml.opcije.get("logoX","N/A");
        logoY             = IniXml.opcije.get("logoY","N/A");
        logoposX          = IniXml.opcije.get("logoposX","N/A");
        logoposY          = IniXml.opcije.get("logoposY","N/A");
        logoOfset         = IniXml.opcije.get("logoOfset","N/A");
        // Float.parseFloat throws NumberFormatException when the value is not a number, including
        // the "N/A" default used for a missing key.
        F_logoOfset       = Float.parseFloat(logoOfset);   
        
    }
    
    public void addPropertyChangeListener(PropertyChangeListener listener){
        Assert.isNotEDT();
        this.listener = listener;
    }
    
    public void start(String[] args){ 
        // The parameter array has twelve slots, but only indexes 0 to 10 are filled before each
        // Sk06p03_1 is built.
        String[]               par   = {"0","0","0","0","0","0","0","0","0","0","0","0"};
        
        Assert.isNotEDT();
        cancelled = false;  
        status = 0;
        
        // Prefixing "0" makes a blank field parse as zero. For example "" becomes "0", and "15"
        // becomes "015", which parses to 15. A zero document number later selects automatic
        // numbering.
        w_simbol           = "0" + args[ 7].trim();
        w_indik            = "0" + args[ 8].trim();
        // Kept untrimmed. Preknjizi parses it with dateFormat, and it is passed unchanged to both
        // Sk06p03_1 calls.
        w_datumk           =       args[ 9];
        w_temelj           = "0" + args[10].trim();
        w_opisk            =       args[11];
        w_opis             =       args[11];
        st_konto           = "0" + args[12].trim();
        st_simbol          = "0" + args[13].trim();
        st_temelj          = "0" + args[14].trim();      
        
        try {
            try {
                // A document number that is not an integer stops the run before any connection is
                // opened. The BMException is reported through the "greska" event.
                wi_temelj = Integer.parseInt(w_temelj);
            } catch(Exception ep) {
                throw new BMException(ep.getMessage());                  
            }
            try {
                ist_temelj = Integer.parseInt(st_temelj);
            } catch(Exception ep) {
                throw new BMException(ep.getMessage());                  
            }        
        
       // Preknjizi either commits everything or rolls back. It may also replace a zero ist_temelj
       // or wi_temelj with a counter value, and that value is what goes into par below.
       Preknjizi();
       
       try   {
          con.close();
       } catch (Exception sqle)   {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
       }  
       
       // The first Sk06p03_1 gets the storno document: its symbol, number and source account.
       par[0] = w_poduzece;
       par[1] = w_nivo;
       par[2] = w_skladiste;
       par[3] = w_trgovina;
       par[4] = w_godina;
       par[5] = w_status;
       par[6] = w_operater;
       par[7] = st_simbol;
       par[8] = "" + ist_temelj;
       par[9] = st_konto;
       par[10]= w_datumk;
       Sk06p03_1        ms = new Sk06p03_1(par);
       try {ms.wait(100);} catch(Exception e) {}
       // Slots 7 to 10 are overwritten for the second Sk06p03_1, which gets the new document and
       // the target account wind_konto set by GetIndik.
       par[7] = w_simbol;
       par[8] = "" + wi_temelj;
       par[9] = ""+wind_konto;
       par[10]= w_datumk;
       Sk06p03_1        m = new Sk06p03_1(par);
       try {m.wait(100);} catch(Exception e) {}
            
       } catch(Exception e) {
          // Any failure, whether a parse error, a validation message or a database error, reaches
          // the caller only as a "greska" event whose new value is the exception message.
          if(listener != null) {
              listener.propertyChange(new PropertyChangeEvent(this,"greska","",e.getMessage()));               
           }
       }
        try {
            // Connection.close on an already closed JDBC connection has no effect, so this second
            // close is harmless after the one at 210.
            con.close() ;
        } catch(SQLException e){}

    }
    
    public void cancel(){
        Assert.isNotEDT();
        cancelled = true;
    }
    
    public double getStatus(){
        Assert.isNotEDT();
        return status;
    }
    
    /**
     * Does the whole transfer on one connection. It validates both symbols, the indicator and both
     * accounts, and assigns document and item numbers. It then copies the selected rows and
     * updates the two counterpart lines. Each BMException is raised after a rollback.
     */
    private void Preknjizi() throws BMException  {

        long      recnum            = 0;
        long      prebaceno         = 0;
        String    sql               = "";
        String    w_oids            ="";
        long      l_konto           = 0;
        long      l_sifpart         = 0;
        Date      l_datumd          = null;
        int       l_oznaka          = 0;
        double    l_iznos           = 0;
        double    l_iznosd          = 0;
        long      l_veza            = 0;
        String    l_opis            = "";
        int       l_ozp             = 0;
        int       l_ozk             = 0;
        int       l_ozv             = 0;
        String    l_vrsta           = "";
        int       l_dev             = 0;
        int       l_kam             = 0;
        int       l_os              = 0;
        int       l_indikator       = 0;
        Date      l_kamate          = null;
        int       l_broobr          = 0;
        String    l_tippart         = "";
        String    l_tippart_old     = "";
        int       l_sifopc          = 0;
        try {
        try       {
           String databaseDriverName  = dbDriver;
           // Loads the JDBC driver class named in configuration before DriverManager is asked for
           // a connection.
           Class.forName(databaseDriverName).newInstance();
           con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
           // With auto-commit off, the counter changes from GetUpdBrojTemelj, the tkupci inserts
           // and the tprelk changes are committed together at 661 or rolled back together.
           con.setAutoCommit(false);
        } catch (Exception sqle)   {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
           throw new BMException(Fun.Convert("Ne mogu se spojiti na bazu!"));
        }          
        
        try {
            SimpleDateFormat fp = new SimpleDateFormat(dateFormat);
            ParsePosition pos = new ParsePosition(0);
            // Parsing starts at position 0 of w_datumk, using the configured pattern (dd/MM/yyyy
            // by default).
            wd_datumk = fp.parse(w_datumk, pos);
        } catch (Exception e) {
            throw new BMException(
              Fun.Convert(
                "Datum knji`enja '" + w_datumk + "'\n" +
                "nije u formatu " + dateFormat));          
        }
        // GetSimbol sets wsi_dalibroj, which the check below reads. The call at 337 overwrites it,
        // so this order pairs each symbol with its own automatic-numbering flag.
        if(GetSimbol(w_poduzece,st_simbol)) {
        } else {
             throw new BMException(
               Fun.Convert("Simbol '"+st_simbol+"' ne postoji!")); 
        }

        // A zero number means the user left it blank. The next value from the counter is used only
        // when the symbol allows automatic numbering (dalibroj 1); otherwise the user must enter
        // one.
        if(ist_temelj==0) {
           if (wsi_dalibroj==1) {
              ist_temelj = GetUpdBrojTemelj (w_poduzece,w_godina,st_simbol); 
           } else {
             throw new BMException(
               Fun.Convert("Za simbol storna "+st_simbol+" nije predvi|en\n"+
                           " automatski broja~!\n"+
                           " - Unesite broj temeljnice.")); 
           }
        }
        l_konto = Fun.Str2Long(st_konto);
        // Validates the source account and loads its tkonto attributes into wk_*.
        if(GetOznakeK(w_poduzece,l_konto)) {
        } else {
             throw new BMException(
               Fun.Convert("Konto "+l_konto+" ne postoji!")); 
        }  
        // Saved now because the GetOznakeK call at 358 overwrites wk_* with the target account.
        wkst_ozk     = wk_ozk;
        wkst_ozv     = wk_ozv;
        wkst_ozp     = wk_ozp;
        wkst_vrsta   = wk_vrsta;
        wkst_kupdob  = wk_kupdob;
        wkst_kontop  = wk_kontop;
        // Computed only after ist_temelj is final, because the item number continues from the
        // highest bst already stored for that symbol, number, account and date.
        w_bst_stor   = GetBstP1(w_poduzece,w_godina,w_trgovina,
                           st_simbol,ist_temelj,l_konto,wd_datumk);  

        if(GetSimbol(w_poduzece,w_simbol)) {
        } else {
             throw new BMException(
               Fun.Convert("Simbol '"+w_simbol+"' ne postoji!")); 
        }
        // Besides validating the indicator, this sets wind_konto, the target account that is
        // checked and used below.
        if(GetIndik(w_poduzece,w_godina,w_trgovina,w_indik)){
        } else {
             throw new BMException(
               Fun.Convert("Indikator '"+w_indik+"' ne postoji!")); 
        }

        if(wi_temelj==0) {
           if (wsi_dalibroj==1) {
              wi_temelj = GetUpdBrojTemelj (w_poduzece,w_godina,w_simbol); 
           } else {
             throw new BMException(
               Fun.Convert("Za simbol nove temelnjice "+w_simbol+" nije predvi|en\n"+
                           " automatski broja~!\n"+
                           " - Unesite broj temeljnice.")); 
           }
        }      
        if(GetOznakeK(w_poduzece,wind_konto)){

        } else {
             throw new BMException(
               Fun.Convert("Konto "+wind_konto+" ne postoji!")); 
        }  
        // Next item number for the new document on the target account, computed the same way as
        // w_bst_stor.
        w_bst    = GetBstP1(w_poduzece,w_godina,w_trgovina,
                           w_simbol,wi_temelj,wind_konto,wd_datumk);
          
        // The id list is placed into the SQL text itself, not bound as a parameter.
        w_oids  = CollectOids(parent);
        // The first branch takes the picked rows: source account, partner range, datumd up to the
        // parent's end date, and os = 0.
        sql     = " select *  "+
                  " from tkupci "+
                  "  where       poduzece = ? " +
                  "  and godina   = ? " +
                  "  and oj       = ? " +
                  "  and konto    = ? " +
                  "  and sifpart >= ? " +
                  "  and sifpart <= ? " +
                  "  and datumd  <= ? "+
                  "  and os       = 0 "+
                  "  and oid in " + w_oids ;
                  
         // entries with oznaka 2 linked by veza to the selected items
         sql    = sql + " UNION "+
                  " select t1.*  "+
                  " from tkupci t1 "+
                  " left join tkupci t2 on "+
                  "      t2.poduzece = t1.poduzece and "+
                  "      t2.godina   = t1.godina   and "+
                  "      t2.oj       = t1.oj       and "+
                  "      t2.konto    = t1.konto    and "+
                  "      t2.veza     = t1.veza     and "+
                  "      t2.dev      = t1.dev      and "+
                  "      t2.sifpart  = t1.sifpart   "+
                  " where       t1.poduzece = ? " +
                  "  and t1.godina   = ? " +
                  "  and t1.oj       = ? " +
                  "  and t1.konto    = ? " +
                  "  and t1.sifpart >= ? " +
                  "  and t1.sifpart <= ? " +
                  "  and t1.os      = 0 and "+
                  "      t1.datumd <= ? and "+
                  "      t1.oznaka  = 2 and "+
                  "      t2.oid in " + w_oids +
                  " order by sifpart, veza, oznaka";

        // The partner range comes from the parent form's text fields. A non-numeric entry throws
        // NumberFormatException, which the general catch turns into a BMException after a
        // rollback.
        long sifpartOd = Long.parseLong(parent.w_sifpart.getText().trim());
        long sifpartDo = Long.parseLong(parent.w_sifpartdo.getText().trim());
        // A scrollable result is needed so the rows can be counted with last() and then rewound
        // with beforeFirst().
        PreparedStatement  stmt   = con.prepareStatement (sql,ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
        // Parameters 1 to 7 and 8 to 14 carry the same values, because both halves of the UNION
        // use the same company, year, unit, account, partner range and date filter.
        stmt.setInt (1,  Integer.parseInt(w_poduzece));
        stmt.setInt (2,  Integer.parseInt(w_godina));
        stmt.setInt (3,  Integer.parseInt(w_trgovina));
        stmt.setLong(4,  Fun.Str2Long(st_konto));
        stmt.setLong(5,  sifpartOd);
        stmt.setLong(6,  sifpartDo);
        stmt.setDate(7,  new java.sql.Date(parent.d_datumdo.getTime()));
        stmt.setInt (8,  Integer.parseInt(w_poduzece));
        stmt.setInt (9,  Integer.parseInt(w_godina));
        stmt.setInt (10, Integer.parseInt(w_trgovina));
        stmt.setLong(11, Fun.Str2Long(st_konto));
        stmt.setLong(12, sifpartOd);
        stmt.setLong(13, sifpartDo);
        stmt.setDate(14, new java.sql.Date(parent.d_datumdo.getTime()));
        ResultSet rs     = stmt.executeQuery();     
        
        // No rows means nothing was ticked or nothing matched the filters, which stops the run.
        // Otherwise the last row number gives the total for the "records" event.
        if(rs.next())  {
           rs.last();
           recnum        = rs.getRow();
        } else  {
            throw new BMException(Fun.Convert("Nije ozna~ena nijedna stavka!"));            
        }
        rs.beforeFirst();

        // One statement serves both inserts for each row. The storno insert binds all 28
        // parameters, and the new-document insert rebinds only the fields that differ.
        PreparedStatement stmtins    = con.prepareStatement("insert into tkupci (  poduzece,  "+
                                        "godina  ,  oj      ,  konto   ,  sifpart ,  veza    ,  "+
                                        "si      ,  temelj  ,  bst     ,  dev     ,  datumk  ,  "+
                                        "datumd  ,  oznaka  ,  iznos   ,  iznosd  ,  os      , "+
                                        "opis    ,  kam     ,  ozk     ,  ozp     ,  ozv     ,  "+
                                        "vrsta   ,  indikator, kamate  ,  broobr  ,  tippart , "+
                                        "tippart_old ,  sifopc  "+
                                        " )  "+
                                        " values ( ?,?,?,?,?,?,?,?,?,?, "+
                                        "         ?,?,?,?,?,?,?,?,?,?, "+
                                        "         ?,?,?,?,?,?,?,? )");
        // Creates a document's counterpart line in tprelk when stmtpu finds none.
        PreparedStatement stmtprel   = con.prepareStatement("insert into tprelk (  poduzece,  "+
                                        "godina  ,  oj      ,  konto   ,  si      ,  temelj  ,  "+
                                        "bst     ,  datumk  ,  oznaka  ,  iznos   ,  iznosd  ,  "+
                                        "dev     ,  opis    ,  ozk     ,  ozp     ,  ozv     ,  "+
                                        "vrsta      )  "+
                                        " values ( ?,?,?,?,?,?,?,?,?,?, "+
                                        "         ?,?,?,?,?,?,? )");

        // Adds the totals to an existing counterpart line. The match includes its current iznos,
        // so the update hits the row stmtpu read, or any other row with the same key and amount.
        PreparedStatement stmtprelu   = con.prepareStatement("update tprelk set "+ 
                                        "       iznos   = iznos + ?,       "+
                                        "       iznosd  = iznosd + ? "+ 
                                        " where poduzece = ?    and godina   = ? "+
                                        "   and oj       = ?    and konto    = ? "+
                                        "   and si       = ?    and temelj   = ? "+
                                        "   and datumk   = ?    and oznaka   = ? "+
                                        "   and iznos    = ? ");

        // Finds the existing counterpart line of a document by company, year, unit, account,
        // symbol, number and date.
        PreparedStatement  stmtpu   = con.prepareStatement("select oznaka,iznos  "+
                                        "from tprelk "+ 
                                        " where poduzece = ? "+
                                        "   and godina   = ? "+
                                        "   and oj       = ? "+
                                        "   and konto    = ? "+ 
                                        "   and si       = ? "+ 
                                        "   and temelj   = ? "+ 
                                        "   and datumk   = ? ");
        // Company, year and unit never change, so they are bound once. Parameters 4 to 7 are
        // rebound before each of the two lookups.
        stmtpu.setInt(1,Integer.parseInt(w_poduzece));
        stmtpu.setInt(2,Integer.parseInt(w_godina));
        stmtpu.setInt(3,Integer.parseInt(w_trgovina));
        ResultSet rspu   = null;
        if(listener != null) {
            listener.propertyChange(new PropertyChangeEvent(this, "records", new Long(0), new Long(recnum)));
            
        }  
        w_ukupno           = 0.0;  
        w_ukupnod          = 0.0;  
        while(!cancelled && rs.next()) { 
             l_konto         = Fun.myGetLong(rs,"konto");        
             l_sifpart       = Fun.myGetLong(rs,"sifpart");      
             l_veza          = Fun.myGetLong(rs,"veza");         
             l_dev           = Fun.myGetInt(rs,"dev");           
             l_datumd        = Fun.myGetDate(rs,"datumd");       
             l_oznaka        = Fun.myGetInt(rs,"oznaka");        
             l_iznos         = Fun.myGetDouble(rs,"iznos");      
             l_iznosd        = Fun.myGetDouble(rs,"iznosd");     
             l_os            = Fun.myGetInt(rs,"os");            
             l_opis          = Fun.myGetString(rs,"opis");       
             l_kam           = Fun.myGetInt(rs,"kam");           
             l_ozk           = Fun.myGetInt(rs,"ozk");           
             l_ozp           = Fun.myGetInt(rs,"ozp");           
             l_ozv           = Fun.myGetInt(rs,"ozv");           
             l_vrsta         = Fun.myGetString(rs,"vrsta");      
             l_indikator     = Fun.myGetInt(rs,"indikator");     
             l_kamate        = Fun.myGetDate(rs,"kamate");       
             l_broobr        = Fun.myGetInt(rs,"broobr");        
             l_tippart       = Fun.myGetString(rs,"tippart");    
             l_tippart_old   = Fun.myGetString(rs,"tippart_old");
             l_sifopc        = Fun.myGetInt(rs,"sifopc");        
             // For example, an oznaka 1 row of 100 followed by an oznaka 2 row of 30 leaves
             // w_ukupno at 70.
             if (l_oznaka==1)  {
                 w_ukupno           = w_ukupno  + l_iznos;  
                 w_ukupnod          = w_ukupnod + l_iznosd;  
             } else {
                 w_ukupno           = w_ukupno  - l_iznos;  
                 w_ukupnod          = w_ukupnod - l_iznosd;  
             }
             
             // The storno row keeps the source row's partner, veza, oznaka, dates and attributes.
             // It goes on the source account under the storno symbol, number and item number.
             stmtins.setInt    ( 1,Integer.parseInt(w_poduzece));
             stmtins.setInt    ( 2,Integer.parseInt(w_godina));
             stmtins.setInt    ( 3,Integer.parseInt(w_trgovina));
             stmtins.setLong   ( 4,Fun.Str2Long(st_konto));
             stmtins.setLong   ( 5,l_sifpart);
             stmtins.setLong   ( 6,l_veza);
             stmtins.setInt    ( 7,Fun.Str2Int(st_simbol));
             stmtins.setInt    ( 8,ist_temelj);
             stmtins.setInt    ( 9,w_bst_stor);
             stmtins.setInt    (10,l_dev);
             stmtins.setDate   (11,new java.sql.Date(wd_datumk.getTime()));             
             if (l_datumd!=null) {
                stmtins.setDate   (12,new java.sql.Date(l_datumd.getTime()));             
             } else {
                stmtins.setNull   (12,java.sql.Types.DATE);
             }
             stmtins.setInt    (13,l_oznaka);
             // Negated amounts make the storno row cancel the source row on the source account.
             stmtins.setDouble (14,-l_iznos);
             stmtins.setDouble (15,-l_iznosd);
             stmtins.setInt    (16,l_os);
             // Text columns are passed through Fun.safeSetString with limits of 250, 1 and 3
             // characters.
             Fun.safeSetString(stmtins,17,l_opis,250);
             stmtins.setInt    (18,l_kam);
             stmtins.setInt    (19,l_ozk);
             stmtins.setInt    (20,l_ozp);
             stmtins.setInt    (21,l_ozv);
             Fun.safeSetString(stmtins,22,l_vrsta,1);
             stmtins.setInt    (23,l_indikator);
             if (l_kamate!=null) {
                stmtins.setDate   (24,new java.sql.Date(l_kamate.getTime()));             
             } else {
                stmtins.setNull   (24,java.sql.Types.DATE);
             }
             stmtins.setInt    (25,l_broobr);
             Fun.safeSetString(stmtins,26,l_tippart,3);
             Fun.safeSetString(stmtins,27,l_tippart_old,3);
             stmtins.setInt    (28,l_sifopc);
             stmtins.executeUpdate();
             w_bst_stor++;
             // JDBC keeps bound parameters until they are rebound or cleared. Only account,
             // symbol, number, item number, amounts, description and the tkonto attributes change
             // here, so every other column is copied from the storno binding.
             stmtins.setLong   ( 4,wind_konto);
             stmtins.setInt    ( 7,Fun.Str2Int(w_simbol));
             stmtins.setInt    ( 8,wi_temelj);
             stmtins.setInt    ( 9,w_bst);
             stmtins.setDouble (14,l_iznos);
             stmtins.setDouble (15,l_iznosd);
             // For example, w_opis "Prijenos" and a row description "R-12" give "Prijenos R-12". A
             // blank row description leaves just "Prijenos" after the outer trim.
             Fun.safeSetString(stmtins,17,(w_opis.trim() + " " +
                                           l_opis.trim()).trim(),250);
             // The new row takes ozk, ozp, ozv and vrsta from the target account's tkonto row. The
             // storno row kept the source row's own values.
             stmtins.setInt    (19,wk_ozk);
             stmtins.setInt    (20,wk_ozp);
             stmtins.setInt    (21,wk_ozv);
             Fun.safeSetString(stmtins,22,wk_vrsta,1);
             stmtins.executeUpdate();
             
             w_bst++;
             prebaceno++;
             if(listener != null) {
               listener.propertyChange(new PropertyChangeEvent(this,"value",new Long(prebaceno-1) ,new Long(prebaceno)));               
             }          
          }
          // Counterpart lines are written only when at least one row was copied. A cancelled run
          // can still reach this point before it throws and rolls back.
          if(prebaceno>0) {
             // The storno counterpart is kept on the source account's kontop account.
             l_konto           = wkst_kontop;
             stmtpu.setLong(4,l_konto);
             stmtpu.setInt(5,Fun.Str2Int(st_simbol));
             stmtpu.setInt(6,ist_temelj);
             stmtpu.setDate(7,new java.sql.Date(wd_datumk.getTime())); 
             rspu         = stmtpu.executeQuery();     
             
             if (rspu.next())  {
                l_oznaka  = Fun.myGetInt(rspu,"oznaka");
                l_iznos   = Fun.myGetDouble(rspu,"iznos");
                // The sign depends on the stored line's oznaka. With w_ukupno 70, an oznaka 2 line
                // gets -70 added and an oznaka 1 line gets +70, matching the -70 oznaka 2 line
                // inserted in the other branch.
                stmtprelu.setDouble(1,(l_oznaka==2?(-w_ukupno):w_ukupno));
                stmtprelu.setDouble(2,(l_oznaka==2?(-w_ukupnod):w_ukupnod));
                stmtprelu.setInt    (3,Integer.parseInt(w_poduzece));
                stmtprelu.setInt    (4,Integer.parseInt(w_godina));
                stmtprelu.setInt    (5,Integer.parseInt(w_trgovina));
                stmtprelu.setLong   (6,l_konto);
                stmtprelu.setInt    (7,Fun.Str2Int(st_simbol));
                stmtprelu.setInt    (8,ist_temelj);
                stmtprelu.setDate (  9,new java.sql.Date(wd_datumk.getTime()));
                stmtprelu.setInt  ( 10,l_oznaka);
                stmtprelu.setDouble(11,l_iznos);
                stmtprelu.executeUpdate();
             } else {
                stmtprel.setInt    ( 1,Integer.parseInt(w_poduzece));
                stmtprel.setInt    ( 2,Integer.parseInt(w_godina));
                stmtprel.setInt    ( 3,Integer.parseInt(w_trgovina));
                stmtprel.setLong   ( 4,l_konto);
                stmtprel.setInt    ( 5,Fun.Str2Int(st_simbol));
                stmtprel.setInt    ( 6,ist_temelj);
                // A new counterpart line is given item number 99999 and oznaka 2.
                stmtprel.setInt    ( 7,99999);
                stmtprel.setDate   ( 8,new java.sql.Date(wd_datumk.getTime()));
                stmtprel.setInt    ( 9,2);
                stmtprel.setDouble (10,-w_ukupno);
                stmtprel.setDouble (11,-w_ukupnod);
                // l_dev holds the dev of the last row read in the loop.
                stmtprel.setInt    (12,l_dev);
                Fun.safeSetString(stmtprel,13,"storno temeljnica",250);
                stmtprel.setInt    (14,wkst_ozk);
                stmtprel.setInt    (15,wkst_ozp);
                stmtprel.setInt    (16,wkst_ozv);
                Fun.safeSetString(stmtprel,17,wkst_vrsta,1);
                stmtprel.executeUpdate();
             }

             // The new document's counterpart goes on the target account's kontop account. Its
             // signs are the reverse of the storno side, so the two documents offset each other.
             l_konto           = wk_kontop;
             stmtpu.setLong(4,l_konto);
             stmtpu.setInt(5,Fun.Str2Int(w_simbol));
             stmtpu.setInt(6,wi_temelj);
             stmtpu.setDate(7,new java.sql.Date(wd_datumk.getTime())); 
             rspu         = stmtpu.executeQuery();      
             
             if (rspu.next())  {
                l_oznaka  = Fun.myGetInt(rspu,"oznaka");
                l_iznos   = Fun.myGetDouble(rspu,"iznos");
                stmtprelu.setDouble(1,l_oznaka==2?w_ukupno:(-w_ukupno));
                stmtprelu.setDouble(2,l_oznaka==2?w_ukupnod:(-w_ukupnod));
                stmtprelu.setInt    (3,Integer.parseInt(w_poduzece));
                stmtprelu.setInt    (4,Integer.parseInt(w_godina));
                stmtprelu.setInt    (5,Integer.parseInt(w_trgovina));
                stmtprelu.setLong   (6,l_konto);
                stmtprelu.setInt    (7,Fun.Str2Int(w_simbol));
                stmtprelu.setInt    (8,wi_temelj);
                stmtprelu.setDate (  9,new java.sql.Date(wd_datumk.getTime()));
                stmtprelu.setInt  ( 10,l_oznaka);
                stmtprelu.setDouble(11,l_iznos);
                stmtprelu.executeUpdate();
             } else {
                stmtprel.setInt    ( 1,Integer.parseInt(w_poduzece));
                stmtprel.setInt    ( 2,Integer.parseInt(w_godina));
                stmtprel.setInt    ( 3,Integer.parseInt(w_trgovina));
                stmtprel.setLong   ( 4,l_konto);
                stmtprel.setInt    ( 5,Fun.Str2Int(w_simbol));
                stmtprel.setInt    ( 6,wi_temelj);
                stmtprel.setInt    ( 7,99999);
                stmtprel.setDate   ( 8,new java.sql.Date(wd_datumk.getTime()));
                stmtprel.setInt    ( 9,2);
                // With w_ukupno 70, the inserted line carries +70 with oznaka 2 and the user's
                // description.
                stmtprel.setDouble (10,w_ukupno);
                stmtprel.setDouble (11,w_ukupnod);
                stmtprel.setInt    (12,l_dev);
                Fun.safeSetString(stmtprel,13,w_opis.trim(),250);
                stmtprel.setInt    (14,wk_ozk);
                stmtprel.setInt    (15,wk_ozp);
                stmtprel.setInt    (16,wk_ozv);
                Fun.safeSetString(stmtprel,17,wk_vrsta,1);
                stmtprel.executeUpdate();
             }

          }
          // Throwing here sends control to the BMException catch, which rolls back every insert,
          // the counter updates and the tprelk changes.
          if(cancelled) {
            throw new BMException("Operacija poni\u0161tena");            
          }
          stmtins.close();
          rs.close();
          stmt.close();
          
          // Commit happens only after all rows and both counterpart lines are written. Auto-commit
          // is then turned back on for the later close.
          con.commit();
          con.setAutoCommit(true);

        if(listener != null) {
            // New value is the number of source rows copied. Each copied row produced two tkupci
            // inserts.
            listener.propertyChange(new PropertyChangeEvent(this,"inserted",new Long(0) ,new Long(prebaceno)));               
        }          
        return;
        
        } catch(BMException e) {
            // A rollback failure is ignored so the original message still reaches start.
            try {   con.rollback(); } catch(Exception e1) {}
            throw new BMException(e.getMessage());                                 
        } catch(Exception e) {
            e.printStackTrace();
            // Any other error, such as SQL or parse failures, is logged and then rolled back like
            // a BMException.
            logger.throwing("Sk06p28_2", "Report0", e);
            try {   con.rollback(); } catch(Exception e1) {}
            throw new BMException(e.getMessage());                                 
        }
        
   }
    
   /**
    * Builds the SQL id list from the ticked rows. Row i of the table is paired with element i of
    * frm.oids. The leading 0 keeps the list valid when nothing is ticked. For example, ticked rows
    * with ids 15 and 42 give " ( 0, 15, 42 ) ".
    */
   public String CollectOids(Sk06p28 frm){
        String      oids = " ( 0";
        for(int i=0; i< frm.jt.getRowCount(); i++){
            // Reads model column 0 through its current view position, so the checkbox is found
            // even if the user has moved columns.
            if( ((Boolean) frm.jt.getValueAt(i, frm.jt.convertColumnIndexToView(0))).booleanValue()) 
                  oids += ", " + ((Long) frm.oids.elementAt(i)).longValue(); 
        }
        oids += " ) ";
        return oids;
    }
    
    /**
     * Looks up a document symbol in tsimbol for the company. When found it sets wsi_nazivsi,
     * wsi_dalibroj and wsi_kupdob and returns true. Any exception, such as a non-numeric symbol,
     * is logged and gives false, which the caller reports as a missing symbol.
     */
    private boolean GetSimbol(String poduzece,String simbol) {
        
        String    sql         = "";
        ResultSet rs          = null;
        Statement stmt_read   = null; 
        boolean   ima         = false;
        
        try       {
           sql           = "select nazivsi, dalibroj, kupdob "+
                           "from tsimbol " +
                           "where      poduzece = ? " +
                           " and simbol = ? " +
                           " and kupdob = 'K'";

           PreparedStatement pstmt = con.prepareStatement(sql);
           stmt_read = pstmt;
           pstmt.setInt(1, Integer.parseInt(poduzece.trim()));
           pstmt.setInt(2, Integer.parseInt(simbol.trim()));
           rs        = pstmt.executeQuery();
           
           if(rs.next())  {
              wsi_nazivsi    = Fun.myGetString(rs,"nazivsi");
              wsi_dalibroj   = Fun.myGetInt   (rs,"dalibroj");
              wsi_kupdob     = Fun.myGetString(rs,"kupdob");
              ima            = true;
           }
           
           stmt_read.close();
           
        } catch (Exception sqle)   {
           logger.throwing("Sk06p28_2", "GetSimbol", sqle);
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
        }    
        return ima;
    }

    /**
     * Looks up the indicator for company, year and unit. When found it sets wind_konto and
     * wind_dugpot and returns true. A lookup error is logged and gives false, leaving those fields
     * as they were.
     */
    private boolean GetIndik(String poduzece,String godina,String oj,String indik) {
        
        String    sql         = "";
        ResultSet rs          = null;
        Statement stmt_read   = null; 
        boolean   ima         = false;
        
        try       {
           sql           = "select konto, dugpot "+
                           "from tindik " +
                           "where      poduzece = ? " +
                           " and godina   = ? " +
                           " and oj       = ? " +
                           " and indik    = ? " +
                           " and kupdob = 'K'";

           PreparedStatement pstmt = con.prepareStatement(sql);
           stmt_read = pstmt;
           pstmt.setInt (1, Integer.parseInt(poduzece.trim()));
           pstmt.setInt (2, Integer.parseInt(godina.trim()));
           pstmt.setInt (3, Integer.parseInt(oj.trim()));
           pstmt.setLong(4, Long.parseLong(indik.trim()));
           rs        = pstmt.executeQuery();
           
           if(rs.next())  {
              wind_konto       = Fun.myGetLong(rs,1);
              wind_dugpot      = Fun.myGetInt   (rs,2);
              ima              = true;
           }
           
           stmt_read.close();
           
        } catch (Exception sqle)   {
           logger.throwing("Sk06p28_2", "GetIndik", sqle);
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
        }    
        return ima;
    }
    
        
    /**
     * Hands out the next document number from tbroj for document type 660. The symbol is stored in
     * the oj column. Because the change runs on Preknjizi's non-auto-commit connection, a later
     * rollback also undoes the counter change.
     */
    private int GetUpdBrojTemelj(String poduzece, String godina,String simbol) throws BMException  {
        String    sql         = "";
        String    insert      = "";
        String    update      = "";
        ResultSet rs          = null;
        Statement stmt_read   = null;
        PreparedStatement stmt1 = null;        
        int       temelj      = 1;
        
        try       {
           sql           = "select broj from tbroj "+
                           "where       poduzece = ? " +
                           " and  godina   = ? " +
                           " and  sifdok   = 660 " +
                           " and  oj       = ? ";
           PreparedStatement pstmt = con.prepareStatement(sql);
           stmt_read = pstmt;
           pstmt.setInt(1, Integer.parseInt(poduzece.trim()));
           pstmt.setInt(2, Integer.parseInt(godina.trim()));
           pstmt.setInt(3, Integer.parseInt(simbol.trim()));
           rs        = pstmt.executeQuery();
                      
           // The stored broj is the number handed out now, and broj + 1 is written back. For
           // example, a stored 8 returns 8 and leaves 9.
           if(rs.next()) {
              temelj = Fun.myGetInt(rs,1);
              update = "update tbroj set broj = ? "+
                             "where poduzece = ? "+
                             "  and godina   = ? "+
                             "  and sifdok   = ? "+
                             "  and oj       = ?";
              stmt1     = con.prepareStatement(update);                
           } else {
              // With no counter row yet, temelj stays 1, so the new row is saved with broj 2 and 1
              // is returned.
              insert = "insert into tbroj (broj,  poduzece,"+
                       "godina,sifdok,oj)    values (?,?,?,?,?)";
              stmt1     = con.prepareStatement(insert);   
              logger.info(
                 Fun.Convert(
                 "Sk06p28_2:GetUpdBrojTemelj\n"+
                 "Automatski dodan broja~:\n"+
                 "poduzece= "+poduzece+"\n"+
                 "godina  = "+godina+"\n"+
                 "sifdok  = 660\n"+
                 "simbol  = "+simbol+"\n"));     
           }
           // The insert lists its columns in the same order as the update's placeholders (broj,
           // poduzece, godina, sifdok, oj), so one binding serves both statements.
           stmt1.setInt(1,temelj + 1);
           stmt1.setInt(2,Integer.parseInt(poduzece.trim()));
           stmt1.setInt(3,Integer.parseInt(godina.trim()));
           stmt1.setInt(4,660);
           stmt1.setInt(5,Integer.parseInt(simbol.trim()));
           stmt1.executeUpdate();
           stmt1.close();
           stmt_read.close();
           
           return temelj;
           
        } catch (Exception sqle)   {
           logger.throwing("Sk06p28_2", "GetUpdBrojTemelj", sqle);
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
           throw new BMException(
             Fun.Convert("Gre{ka pri a`uriranju broja~a!\n" +
                         sqle.getMessage()));                   
        }    
    }
    
    /**
     * Returns the next item number for a document on one account and date, as max(bst) + 1. For
     * example, a stored maximum of 7 gives 8. The default of 1 is kept only if the query returns
     * no row.
     */
    private int GetBstP1(String poduzece, String godina,String oj,
                       String simbol,int temelj,long konto,Date datumk) throws BMException  {
        String    sql         = "";
        ResultSet rs          = null;
        PreparedStatement stmt_read = null;
        int       bst         = 1;
        
        try       {
           sql           = "select max(bst) from tkupci "+
                           "where       poduzece = ? " +
                           " and  godina   = ? " +
                           " and  oj       = ? " +
                           " and  si       = ? " +
                           " and  temelj   = ? " +
                           " and  konto    = ? " +
                           " and  datumk   = ? ";

           stmt_read = con.prepareStatement(sql);
           stmt_read.setInt (1,  Integer.parseInt(poduzece.trim()));
           stmt_read.setInt (2,  Integer.parseInt(godina.trim()));
           stmt_read.setInt (3,  Integer.parseInt(oj.trim()));
           stmt_read.setInt (4,  Integer.parseInt(simbol.trim()));
           stmt_read.setInt (5,  temelj);
           stmt_read.setLong(6,  konto);
           stmt_read.setDate(7,  new java.sql.Date(datumk.getTime())); 
           rs        = stmt_read.executeQuery();
           if(rs.next()) {
              //nastavak postoje}ih
              bst          = Fun.myGetInt(rs,1);  
              bst ++;
           } 
           
           stmt_read.close();
           
           return bst;
           
        } catch (Exception sqle)   {
           logger.throwing("Sk06p28_2", "GetBstP1", sqle);
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
           throw new BMException(
             Fun.Convert("Gre{ka pri odre|ivanju broja stavke!\n" +
                         sqle.getMessage()));                   
        }    
    }
    
    /**
     * Loads the account attributes (ozk, ozv, ozp, vrsta, kupdob, kontop) from tkonto into the
     * wk_* fields and returns true when the account exists. Errors are logged and give false.
     */
    private boolean GetOznakeK(String poduzece,long konto) {
        
        String    sql         = "";
        ResultSet rs          = null;
        Statement stmt_read   = null; 
        boolean   ima         = false;
        
        try       {
           sql           = "select ozk,  ozv,  ozp,  "+
                           "vrsta,  kupdob, kontop  from tkonto where       poduzece = ? " +
                           "  and konto    = ? ";

           PreparedStatement pstmt = con.prepareStatement(sql);
           stmt_read = pstmt;
           pstmt.setInt (1, Integer.parseInt(poduzece.trim()));
           pstmt.setLong(2, konto);
           rs        = pstmt.executeQuery();
           
           if(rs.next())  {

              wk_ozk     = Fun.myGetInt(rs,"ozk");
              wk_ozv     = Fun.myGetInt(rs,"ozv");
              wk_ozp     = Fun.myGetInt(rs,"ozp");
              wk_vrsta   = Fun.myGetString(rs,"vrsta");
              wk_kupdob  = Fun.myGetString(rs,"kupdob");
              wk_kontop  = Fun.myGetLong(rs,"kontop");
              ima            = true;
           }
           stmt_read.close();
           
        } catch (Exception sqle)   {
           logger.throwing("Sk06p28_2", "GetOznakek", sqle);
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
        }    
        return ima;
    }

}
