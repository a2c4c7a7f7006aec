/*
 * Copies cash-register rows from table tblaga into table tfinau as a background job that runs
 * under the ProgressBean interface. The constructor stores seven caller arguments, reads settings
 * from IniXml.opcije and opens one JDBC connection. start runs PrihvatiBla, reports failures to
 * the single listener and then closes that connection. PrihvatiBla picks rows in a date range that
 * have no autosk mark. It writes one tfinau row per source row, using CheckPart for the partner
 * name and ProvjeriSK for oj and konto, then marks the source rows with a number taken from tbroj
 * by GetUpdAutoSK, all in one transaction. cancel and getStatus share the cancelled and status
 * fields with the running loop.
 */
package hr.obradex.sk.sk10p03;

import hr.obradex.util.Assert;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.ProgressBean;
import hr.obradex.util.RFormat;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Logger;

import javax.swing.JLabel;

/**
 * Holds per-run state in fields: CheckPart writes w_nazpart and the insert loop reads it, and con
 * is shared by every method.
 */
public class  Sk10p03_1 implements ProgressBean
{
    /**
     * Only one listener is kept, so a second registration replaces the first. It receives the
     * events "records", "value", "list", "inserted" and "greska".
     */
    private PropertyChangeListener listener;
    /**
     * start resets this flag and cancel sets it. The insert loop checks it only before fetching
     * each row.
     */
    private boolean cancelled;
    /**
     * Holds the number of rows inserted so far, not a fraction, and start resets it to 0.
     */
    private double  status;

    // parametri ini datoteke
    String w_prghelp        = "Sk10p03_1";

    String helpDirectory     = "";
    String databaseDirectory = "";
    String sNameOfPdf        = "";
    String acrobatpath       = "";
    String pdfDirectory      = "";
    String dbDriver          = "";
    String dbUrl             = "";
    String dbUser            = "";
    String dbPassword        = "";
    String dateFormat        = "";
    String tprepPath         = "";
    /**
     * Opened in the constructor and closed at the end of every start. PrihvatiBla reopens it with
     * the stored dbUrl, dbUser and dbPassword when it finds it closed.
     */
    Connection con;

    // parametri iz pozivnog programa
    String p_poduzece   = "0";
    String p_nivo       = "0";
    String p_skladiste  = "0";
    String p_trgovina   = "0";
    String p_godina     = "0";
    String p_status     = "0";
    String p_operater   = "";

    JLabel  poruka;

    /**
     * Partner name for the current row. CheckPart sets it to the tpartner name or a placeholder,
     * and the loop replaces it with the bracketed preime when the partner is missing.
     */
    String w_nazpart = "";

    String       w_brblag    = "";
    String       w_datumod   = "";
    String       w_datumdo   = "";
    String       w_broizv    = "";
    java.util.Date wd_datumod  ;
    java.util.Date wd_datumdo  ;
    
  static final Logger logger = Logger.getLogger("hr.obradex.sk.sk10p03_1");


  /****************************************************************
   * C O N S T R U C T O R
   ****************************************************************/
   public Sk10p03_1(String[] args) throws BMException
   {
      // args needs at least seven elements, or an ArrayIndexOutOfBoundsException escapes the
      // constructor. p_poduzece, p_trgovina and p_godina are later parsed with Integer.parseInt
      // and also put straight into SQL text. p_nivo, p_skladiste and p_status are not read by any
      // method here.
      p_poduzece = args[ 0];
      p_nivo     = args[ 1];
      p_skladiste= args[ 2];
      p_trgovina = args[ 3];
      p_godina   = args[ 4];
      p_status   = args[ 5];
      p_operater = args[ 6];

      // A failure while loading settings is only logged and printed, and construction goes on to
      // read the options.
      try
      {
         IniXml.IniXml();
      }
      catch(Exception ep)
      {
        logger.throwing("Sk10p03", "IniXml()", ep);
         ep.printStackTrace();
      }
      // dohvati parametre iz ini file-a
      helpDirectory     = IniXml.opcije.get("helpDirectory"    ,"N/A");
      databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
      pdfDirectory      = IniXml.opcije.get("pdfDirectory"     ,"N/A");
      acrobatpath       = IniXml.opcije.get("acrobatpath"      ,"N/A");
      dbDriver          = IniXml.opcije.get("dbDriver"         ,"N/A");
      dbUrl             = IniXml.opcije.get("dbUrl"            ,"N/A");
      dbUser            = IniXml.opcije.get("dbUser"           ,"N/A");
      dbPassword        = IniXml.opcije.get("dbPassword"       ,"N/A");
      dateFormat        = IniXml.opcije.get("dateFormat"       ,"dd/MM/yyyy");
      tprepPath         = IniXml.opcije.get("tprepPath"        ,null         );

      // Any failure in loading the driver class or connecting becomes a BMException, so no
      // instance is created without a connection.
      try{
          String databaseDriverName  = dbDriver;
          Class.forName(databaseDriverName).newInstance();
          con = DriverManager.getConnection(dbUrl,
                                            dbUser ,
                                            dbPassword);
       }
       catch(Exception sqle)
       {
           logger.throwing("Sk10p03", "getConnection()", sqle);
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
           throw new BMException(sqle.getMessage());
       }

  }

    @Override
    public void addPropertyChangeListener(PropertyChangeListener listener)
    {
        Assert.isNotEDT();
        this.listener = listener;
    }


    /**
     * Runs one whole transfer on the calling thread. A BMException from PrihvatiBla becomes a
     * "greska" event whose new value is the message. Other exceptions are not caught here.
     */
    @Override
    public void start(String[] params)
    {
        Assert.isNotEDT();
        cancelled = false;
        status = 0.0;

        try
        {
        PrihvatiBla(params);
        }
        catch(BMException e)
        {
                if (listener    != null )
                    listener.propertyChange(new PropertyChangeEvent(this, "greska", "", e.getMessage()));
        }
        // Reached after PrihvatiBla returns or throws a BMException, so the connection is closed
        // after a successful run as well as a failed one. An error while closing is ignored.
        try
        {
            con.close();
        }
        catch(SQLException e)
        {
        }
   }

  /**
   * Stops the process
   */
    @Override
    public void cancel()
    {
        // Cancellation does not stop the current row. After the loop, PrihvatiBla throws, and its
        // catch rolls back every insert made in this run.
        Assert.isNotEDT();
        cancelled = true;
    }

    @Override
    public double getStatus()
    {
        Assert.isNotEDT();
        return status;
    }

    /**
     * Expects args as brblag, start date, end date and broizv. Each is a string, and the dates
     * must match the dateFormat pattern.
     */
    private void  PrihvatiBla(String[] args) throws BMException
    {
        long            recnum       = 0;
        String          w_polje      = "";
        String          area         = "";
        int             autosk       = 1;
        int             i_broizv     =0;
        String username = "";
        
        double 		w_iznosp     = 0;
        
        w_brblag    = args[0];
        w_datumod   = args[1];
        w_datumdo   = args[2];
        w_broizv    = args[3];
        
        // A failed parse becomes a BMException that tells the caller to enter that date. The same
        // happens for the end date.
        SimpleDateFormat df = new SimpleDateFormat(dateFormat);
        
       try
       {
            wd_datumod = df.parse(w_datumod);
       }
       catch(Exception ep)
       {
            throw new BMException(Fun.Convert("Unesi po~etni datum"));
       }

       try
       {
            wd_datumdo = df.parse(w_datumdo);
       }
       catch(Exception ep)
       {
            throw new BMException(Fun.Convert("Unesi krajnji datum"));
       }
       
        // Equal dates are accepted, and the SQL between is inclusive, so a one-day range works.
        if (wd_datumod.after(wd_datumdo) )
        {
            throw new BMException(Fun.Convert("Po~etni datum mora biti manji od zavr{nog"));   
        }
       
        
        // These parses happen before the try block. A non-numeric caller argument therefore throws
        // NumberFormatException out of the method, with no rollback and no "greska" event.
        int    w_poduzece    = Integer.parseInt(p_poduzece);
        int    w_trgovina    = Integer.parseInt(p_trgovina);
        int    w_godina      = Integer.parseInt(p_godina);
      try
      {
        // start closes the connection after every run, so a later run opens it again.
        if (con.isClosed())
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        username = System.getProperty("user.name").trim();
        // A single broizv value is used for every inserted row. A non-numeric value goes to the
        // catch below and becomes a BMException.
        i_broizv = Integer.parseInt(w_broizv.trim()); 
        // broj blagajne ide u SQL, pa mora biti broj
        long   l_brblag = Long.parseLong(w_brblag.trim());
        
        // Selects only rows with tipbroja 1 whose autosk is null or 0, meaning rows not yet
        // marked. The update after the loop marks them, so a repeat run over the same range finds
        // nothing.
        String sql = "select * from tblaga where poduzece = "+p_poduzece+
                     "   and godina   = "+p_godina   +
                     "   and oj       = "+p_trgovina +
                     "   and brblag   = "+l_brblag   +
                     "   and tipbroja = 1"+ 
                     "   and coalesce(autosk,0) = 0"  +
                     "   and datumpl between ? and ? ";

        // The result set must be scrollable, because the row count below comes from last() and
        // getRow() before the rows are read.
        PreparedStatement stmtbl    =  con.prepareStatement(sql ,ResultSet.TYPE_SCROLL_INSENSITIVE,
                                                                ResultSet.CONCUR_READ_ONLY);

        stmtbl.setDate(1,new java.sql.Date( wd_datumod.getTime()));
        stmtbl.setDate(2,new java.sql.Date( wd_datumdo.getTime()));
        ResultSet     rsbl           = stmtbl.executeQuery();

        // Lists 27 columns but has only 26 placeholders, because daliprt is the literal 0. From
        // konto on, each column's parameter index is one lower than its position: konto is 19,
        // usernm 20, dev 21 and napl_ur 26.
        String     strsql = "insert into tfinau ("+
            "  poduzece" +
            ",  godina  " +
            ",  oj      " +
            ",  veza    " +
            ",  broizv  " +
            ",  brprenos" +
            ",  brsloga " +
            ",  zirop   " +
            ",  datizv  " +
            ",  oznakadp" +
            ",  sifpart " +
            ",  nazivp  " +
            ",  partziro" +
            ",  iznos   " +
            ",  sysdat  " +
            ",  banka   " +
            ",  nazivb  " +
            ",  fime    " +
            ",  daliprt " +
            ",  konto   " +
            ",  usernm  " +
            ",  dev     " +
            ",  iznosd  " +
            ",  datfak  " +
            ",  brrac   " +
            ",  prostor " +
            ",  napl_ur    "+")"+
            "  values ( "+
            "?,"+       /* poduzece */
            "?,"+       /* godina   */
            "?,"+       /* oj       */
            "?,"+       /* veze     */
            "?,"+       /* broizv   */
            "?,"+       /* brprenos */
            "?,"+       /* brsloga  */
            "?,"+       /* zirop    */
            "?,"+       /* datizv   */
            "?,"+       /* oznakadp */
            "?,"+       /* sifpart  */
            "?,"+       /* nazivp   */
            "?,"+       /* partziro */
            "?,"+       /* iznos    */
            "?,"+       /* datumk   */
            "?,"+       /* banka    */
            "?,"+       /* nazivb   */
            "?,"+       /* fime     */
            "0,"+       /* daliprt  */
            "?,"+       /* konto    */
            "?,"+       /* korisnik */
            "?,"+       /* dev      */
            "?,"+       /* iznosd   */
            "?,"+       /* datfak   */
            "?,"+       /* brrac    */
            "?,"+       /* prostor  */
            "?"+ 
            " )";


        // With autocommit off, the inserts, the tbroj counter change inside GetUpdAutoSK and the
        // tblaga update are committed together or rolled back together.
        con.setAutoCommit(false);
        PreparedStatement  stmt =   con.prepareStatement(strsql);
        // For example, with 12 matching rows, last() lands on row 12, so recnum is 12 and the
        // listener gets "records" going from 0 to 12. beforeFirst() then rewinds for the loop.
        rsbl.last();
        recnum = (long) rsbl.getRow();
        rsbl.beforeFirst();

           // obavijesti listener o maksimumu
                if (listener    != null )
                        listener.propertyChange(new PropertyChangeEvent(this, "records"   , new Long(0), new Long(recnum)));
        

        // Thrown inside the try, so the catch rolls back and the message comes back prefixed by
        // the empty w_polje.
        if (recnum == 0)
         throw new BMException(Fun.Convert("Nema podataka za zadane uvjete"));

        long     inserted     = 0;

        // Called once per run, so every row in the batch gets the same autosk value. The counter
        // is changed on the same connection, so a rollback also undoes the increment.
        autosk = GetUpdAutoSK(w_poduzece,w_godina,w_trgovina);
        while(!cancelled && rsbl.next())
        {
            // w_polje names the field being processed. The catch puts it in front of the error
            // message, so a failure while setting iznos reads "iznos: ..." followed by the
            // driver's message.
            w_polje =  "poduze\u0107e:";
            stmt.setInt ( 1, w_poduzece);  		                /* poduzece */

            w_polje =  "godina:";
            stmt.setInt ( 2, w_godina);          		        /* godina   */

            

            w_polje =  "sifpart:";
            long     sifpart = Fun.myGetInt    ( rsbl,"sifpart");

            // When the partner is missing, column sifpart gets 0, and nazivp and the list line
            // show the row's preime in brackets instead of the placeholder set by CheckPart.
            if (CheckPart(p_poduzece, sifpart))
                stmt.setLong( 11, sifpart);          		/* sifpart  */
            else
            {
                logger.severe("line: "+recnum+", partner ne postoji! ["+ sifpart+"]");
		stmt.setLong(11, 0);
                w_nazpart   =  "["+Fun.myGetString(rsbl,"preime").trim()+"]";
             }
            
            w_polje =  "veza:";
            long veza = Fun.myGetInt    ( rsbl,"veza"); 
            // Only the stored veza column is limited. The original value still goes to ProvjeriSK,
            // into brsloga and into the list line.
            if (veza > 999999)
            {
                logger.severe("line: "+recnum+", veza > 999999! ["+ veza+"]");
                stmt.setLong( 4, 0);
            }
            else       
                stmt.setLong( 4, veza);           /* veza     */
            

            w_polje =  "oj:";
            // Fills parameter 3 (oj) and parameter 19 (konto) from tkupci. Both are 0 when no
            // customer record matches.
            ProvjeriSK(p_poduzece, p_godina, sifpart, veza,stmt);

            
            w_polje =  "broizv:";
            stmt.setInt ( 5, i_broizv);           		/* broizv   */
            stmt.setInt ( 6, 0);           		        /* brprenos */

            // For example, svrha "X", sifpart 15 and veza 204 give "BL:X/15/204". The value is
            // passed to safeSetString with a limit of 32.
            Fun.safeSetString(stmt, 7,   "BL:" + Fun.myGetString(rsbl,"svrha").trim()+"/"+sifpart+"/"+veza,32);           		/* brsloga  */
            
            Fun.safeSetString(stmt, 8,   "",18);           		/* zirop    */
            
            w_polje =  "datizv:";
            stmt.setDate( 9 , new java.sql.Date( Fun.myGetDate    ( rsbl,"datumpl").getTime()));   /* datizv   */

            w_polje =  "oznakadp:";
            stmt.setInt ( 10, 20);           		/* oznakadp */

            Fun.safeSetString(stmt, 12,  w_nazpart.trim(),35);          /* nazivp   */
            Fun.safeSetString(stmt, 13,  "",18);           		/* partziro */
            
            w_polje =  "iznos:";
            double iznos    =   Fun.myGetDouble    ( rsbl,"iznospl");
            w_iznosp +=  iznos;
            stmt.setDouble( 14,iznos);         /* iznos    */

            w_polje =  "datumk:";
            // sysdat is set to the moment each row is written, not to the payment date, which goes
            // into datizv.
            stmt.setDate( 15, new java.sql.Date  ((new java.util.Date()).getTime()));  /* datumk   */
          
            w_polje =  "banka:";
            stmt.setLong( 16, 0);           /* banka    */
            // w_polje is cleared here, so failures in the remaining columns or in the insert carry
            // no field prefix.
            w_polje =  "";

            Fun.safeSetString(stmt, 17,  "",35);           		/* nazivb   */
            Fun.safeSetString(stmt, 18,  "BL / "+p_operater,30);                 /* fime     */
            
            Fun.safeSetString(stmt, 20,  username,20);           		/* usernm */

            
            //konto je setan u metodi ProvjeriSK

            stmt.setInt(21, Fun.myGetInt     ( rsbl,"dev"));      /* dev      */

            stmt.setDouble(22, Fun.myGetDouble( rsbl,"iznosd"));  /* iznosd   */

            
            stmt.setDate( 23, new java.sql.Date(Fun.myGetDate    ( rsbl,"datfak").getTime()));  /* datfak   */
              
            
            stmt.setLong(24, Fun.myGetLong( rsbl,"brrac"));     /* brrac    */
            
            Fun.safeSetString(stmt, 25,   Fun.myGetString(rsbl,"prostor").trim(), 20);          /* prostor */
            
            stmt.setInt(26, Fun.myGetInt(rsbl,"napl_ur"));    /*    napl_ur    */

            // Inserted rows stay invisible to other sessions until the commit below.
            stmt.executeUpdate();

            inserted ++;
            // getStatus reports this count. With 12 rows in total it climbs from 1 to 12.
            status    = inserted;


            // Builds one fixed-width line for the listener. The name gets 35 spaces appended and
            // is then cut to 35 characters, so a name like "ABC" fills exactly 35 columns and a
            // longer name is shortened.
            area =  RFormat.RFormat( veza       , 0,  8) + " ";

            area =  area + RFormat.RFormat( sifpart,0,  6) + " ";
            area =  area +  (w_nazpart +RFormat.Repeat(" ", 35)).substring( 0, 35) + "  ";
            area =  area + RFormat.RFormat( iznos,   0, 18);

            area =    area+"\n";


            // obavijesti listener o mjestu gdje je procesiranje stalo
            if (listener    != null )
                listener.propertyChange(new PropertyChangeEvent(this, "value", new Long(inserted-1), new Long(inserted)));
            if (listener != null)
            listener.propertyChange(new PropertyChangeEvent(this, "list", "", area));

        }

        rsbl.close();
        stmtbl.close();

          // Thrown after all inserts. The catch rolls them back, so a cancelled run leaves tfinau,
          // tbroj and tblaga unchanged.
          if    (cancelled)
                throw new BMException("Operacija poni\u0161tena");

                if (listener    != null )
                        listener.propertyChange(new PropertyChangeEvent(this, "inserted", new Long(0), new Long(inserted)));
                

        
        // Uses the same filter as the select, so it marks the rows that were just copied with the
        // autosk number drawn before the loop.
        sql = "update tblaga set autosk = "+autosk+" where poduzece = "+p_poduzece+
                     "   and godina   = "+p_godina   +
                     "   and oj       = "+p_trgovina +
                     "   and brblag   = "+l_brblag   +
                     "   and tipbroja = 1"+ 
                     "   and coalesce(autosk,0) = 0"  +
                     "   and datumpl between ? and ? ";
        stmtbl    =  con.prepareStatement(sql);

        stmtbl.setDate(1,new java.sql.Date( wd_datumod.getTime()));
        stmtbl.setDate(2,new java.sql.Date( wd_datumdo.getTime()));
        stmtbl.executeUpdate();
        
        // Autocommit is turned back on only after the commit, so later statements on this
        // connection commit on their own again.
        con.commit();
        con.setAutoCommit(true);
      }
      catch(Exception e)
      {
            // A failed rollback is ignored, so the original error is still reported. The rethrown
            // message always starts with the current w_polje.
            try{
                    con.rollback();
                    con.setAutoCommit(true);
            }
            catch(Exception e1)
            {}
         logger.throwing("Sk10p03",
                          "Prihvati "+ w_polje +   "\n"+
                          "recno: "+"["+ recnum+"]\n",e);
         throw new BMException (w_polje+" "+e.getMessage());
      }
    }

    //--------------------------------------------------------------------------
   private boolean CheckPart(String  poduzece, long  sifpart)
   {
      try
      {
         // Only the first matching partner is used. Its name becomes nazpart1 and nazpart2, each
         // trimmed and joined by one space. With no match, w_nazpart gets the placeholder and
         // false is returned.
         String        sql = "select sifpart, nazpart1, nazpart2 from tpartner where      sifpart  = "+sifpart+
                                                                " and poduzece = "+poduzece;
         Statement     stmt_read   =  con.createStatement();
         ResultSet     rs          = stmt_read.executeQuery(sql);

         if (rs.next())
         {
          w_nazpart = Fun.myGetString   ( rs, "nazpart1").trim()+" "+Fun.myGetString   ( rs, "nazpart2").trim();
          stmt_read.close();
          return true;
         }
         else
         {
          w_nazpart = Fun.Convert("*** Nepoznata {ifra partnera ***");
          stmt_read.close();
         }
      }
      catch(Exception sqle)
      {
            logger.throwing("Sk10p03", "CheckPart", sqle);
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            // The unchecked exception passes out of the insert loop to PrihvatiBla's catch, which
            // rolls back and turns it into a BMException.
            throw new RuntimeException(sqle.getMessage(), sqle);
      }
     return false;

   }

/**
 * Returns the current tbroj.broj value for this poduzece, godina and oj with sifdok 621, and
 * stores that value plus one. For example, broj 40 returns 40 and leaves 41. With no row, it
 * inserts broj 2 and returns 1.
 */
private int  GetUpdAutoSK(int  poduzece,int godina, int oj) throws BMException
   {
       int  autosk = 1;

      try
      {
         String        sql = "select broj from tbroj where       poduzece = "+poduzece+
                             " and  godina   = "+godina+
                             " and  sifdok   = 621 "+
                             " and  oj       = "+oj;
         Statement     stmt_read   =  con.createStatement();
         ResultSet     rs          = stmt_read.executeQuery(sql);
         PreparedStatement stmt1 = null;
         
         if (rs.next())
         {
             autosk = Fun.myGetInt(rs,1);
             // The update and the insert list their parameters in the same order, so the one block
             // of setInt calls below fills whichever statement was chosen.
             stmt1 = con.prepareStatement(
                                       "update tbroj set broj = ?"+
                                       " where poduzece = ?"+
                                       "   and godina   = ?"+
                                       "   and sifdok   = ?"+
                                       "   and oj       = ?");
         }
         else
         {
             stmt1 = con.prepareStatement(
                                       "insert into tbroj (broj, "+
                                       " poduzece,"+
                                       "godina,"+
                                       "sifdok,"+
                                       "oj)"+
                                       "    values (?,?,?,?,?)");
           logger.info (Fun.Convert("Sk10p03_1:GetUpdAutosk\n"+
                                    "Automatski dodan broja~:\n"+
                                    "poduzece= "+poduzece+"\n"+
                                    "godina  = "+godina+"\n"+
                                    "sifdok  = 621\n"+
                                    "oj      = "+oj+"\n"));
         }

         stmt1.setInt ( 1, autosk+1          );      /* broj     */
         stmt1.setInt ( 2, poduzece          );      /* poduzece */
         stmt1.setInt ( 3, godina            );      /* godina   */
         stmt1.setInt ( 4, 621               );      /* vrsta    */
         stmt1.setInt ( 5, oj                );      /* oj       */
         stmt1.executeUpdate();
         stmt1.close();
         stmt_read.close();
         
         return autosk;
      }
      catch(Exception sqle)
      {
            logger.throwing("Sk10p03_1", "GetUpdAutoSK", sqle);
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            // Any SQL failure becomes a BMException. Inside PrihvatiBla's try, that leads to a
            // rollback of the whole run.
            throw (new BMException(Fun.Convert("Gre{ka pri a`uriranju broja~a!\n"+
                                               sqle.getMessage())));
      }

   }

   /**
    * Looks up the customer record in tkupci for this sifpart and veza with oznaka 1 and os 0. The
    * first returned row supplies oj and konto, and any further rows are ignored.
    */
   private void ProvjeriSK(String  poduzece, String godina, long sifpart, long veza,PreparedStatement stmt ) throws Exception
   {
       int     oj     = 0;
       
       long      konto  = 0;
        try
        {
              String sqlrs = "select    oj,       konto   "+    
                                "from tkupci  where "+    
                                "       poduzece = "+poduzece+
                                "   and godina   = "+godina+ 
                                "   and sifpart  = "+sifpart+ 
                                "   and veza     = "+veza+    
                                "   and oznaka   = 1  "+ 
                                "   and os       = 0  "; 
              Statement st = con.createStatement();
              ResultSet resultset = st.executeQuery(sqlrs);
              // mo`emo nai vi{e od jednu evidenciju
              if (  resultset.next() )
              {
                  oj = Fun.myGetInt( resultset, "oj");
                  konto = Fun.myGetLong( resultset, "konto");
              }
              resultset.close();
              st.close();
              // Set even when nothing matched, so every insert gets oj and konto values, with 0 as
              // the fallback.
              stmt.setInt( 3, oj);   /* sifra trgovine/pogona */
              stmt.setLong(19, konto); /* konto */
              return;
         }
         catch( Exception e )
         {
                e.printStackTrace();
                // The wrapped exception reaches PrihvatiBla's catch, which rolls back the run and
                // reports the message after the "oj:" prefix.
                throw new Exception( e);
         }
   }
  }
