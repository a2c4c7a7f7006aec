/*
 * Exports invoice rows from table tufa, joined to partner data from tpartner, into a
 * semicolon-separated text file with one line per invoice. The rows are limited to one company,
 * year and unit and to a range of sequence numbers. The constructor stores the run parameters,
 * loads settings through IniXml, opens a database connection and reads a per-company flag. start
 * then clears the cancel flag and runs prenos, which opens its own connection, sizes the job with
 * duzina_taska and streams each result row to the file. Progress reaches the registered listener
 * as "total", "value", "inserted" and "greska" events, and a cancel is only noticed between rows.
 */
package hr.obradex.li.li02p04;

import hr.obradex.util.Assert;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.ProgressBean;

import java.awt.Color;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.logging.Logger;

import javax.swing.JLabel;
import javax.swing.JTextArea;

/**
 * EXPORT URA za 2b
 */
public class Li02p04_2b implements ProgressBean
  {
    /**
     * Only one listener is kept; a later addPropertyChangeListener call replaces the earlier one.
     */
    private PropertyChangeListener   listener;

    /**
     * Set by cancel and cleared by start; the export loop tests it before fetching each row, so a
     * cancel takes effect after the current line is written.
     */
    private boolean                  cancelled;
    /**
     * Reset to 0.0 by start and returned by getStatus.
     */
    private double                   status;

    /**
     * Program identifier passed to Fun.progLog when an export finishes.
     */
    String                           w_prghelp                = "Li02p04_2b";
   
    String                           helpDirectory            = "";
    String                           databaseDirectory        = "";

    String                           sNameOfPdf               = "";
    String                           acrobatpath              = "";

    String                           pdfDirectory             = "";
    String                           dbDriver                 = "";
    String                           dbUrl                    = "";
    String                           dbUser                   = "";
    String                           dbPassword               = "";
    String                           dateFormat               = "";
    String                           tprepPath                = "";

    /**
     * Opened in the constructor; the flag lookup and duzina_taska use this connection, while
     * prenos reads rows over a separate connection of its own.
     */
    Connection                       con;
  
    Connection                       dbfcon;
   
    /**
     * Run parameters kept as strings; prenos overwrites p_nivo, p_skladiste, p_godina, p_status
     * and p_operater from its params, but its p_poduzece and p_trgovina are locals, so
     * duzina_taska still sees the constructor's company and unit.
     */
    String                           p_poduzece               = "0";
    String                           p_nivo                   = "0";
    String                           p_skladiste              = "0";
    String                           p_trgovina               = "0";
    String                           p_godina                 = "0";
    String                           p_status                 = "0";
    String                           p_operater               = "";

    String                           infilename               = null;


    /**
     * duzina_taska writes a red message to this label when its query returns no row.
     */
    JLabel                           poruka;

    public String                    tartikli_ambalaza        = "";
    public int                       tartikli_sifrogr         = 0;
    public int                       tartikli_sifpor          = 0;
    public double                    tartikli_kolicina        = 0.0;
    public double                    tartikli_pet             = 0.0;

    public int                       insert_zapisnik          = 0;
    public double                    tzalihe_kolzal           = 0.0;
    public double                    tzalihe_vrizal           = 0.0;
    public double                    tzalihe_kolizl           = 0.0;
    public double                    tzalihe_vriizl           = 0.0;

    double                           w_pdv                    = 0.0;
    double                           w_marza                  = 0.0;
    double                           w_pet                    = 0.0;
    int                              w_dali_pdvPoDatUnosa     = 0;
    
    /**
     * Used by the constructor to log a failed settings load.
     */
    static final Logger              logger                   = Logger.getLogger("hr.obradex.li.li02p04_2b");

    /**
     * Konstruktor
     * 
     * @param args
     *          String[] argumenti (poduzece, nivo, skladiste, trgovina, godina, status, operater)
     */
    public Li02p04_2b(String[] args)
      {
        // parametri putem ctor-a
        p_poduzece = args[0];
        // args needs at least seven elements in the order company, level, warehouse, shop, year,
        // status, operator; a shorter array throws ArrayIndexOutOfBoundsException.
        p_nivo = args[1];
        p_skladiste = args[2];
        p_trgovina = args[3];
        p_godina = args[4];
        p_status = args[5];
        p_operater = args[6];

        // read information from ini.xml
        try
          {
            // Loads the settings into IniXml.opcije; a failure is logged and printed and
            // construction continues.
            IniXml.IniXml();
          }
        catch (Exception ep)
          {
            logger.throwing("Li02p04_2b", "IniXml()", ep);
            ep.printStackTrace();
          }

        // Each key read here yields "N/A" when missing, except dateFormat, whose default is
        // "dd/MM/yyyy".
        helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
        databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
        dbDriver = IniXml.opcije.get("dbDriver", "N/A");
        dbUrl = IniXml.opcije.get("dbUrl", "N/A");
        dbUser = IniXml.opcije.get("dbUser", "N/A");
        dbPassword = IniXml.opcije.get("dbPassword", "N/A");
        dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

        /**
         * Establish a connection
         */
        try
          {
            String databaseDriverName = dbDriver;
            // Loads the driver class named in the settings so DriverManager can find it before
            // connecting.
            Class.forName(databaseDriverName).newInstance();
            // On any failure the exception is printed and con stays null; construction itself does
            // not fail.
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
          }
        catch (Exception sqle)
          {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
          }

        // Reads check 2 of program "Li02p03" for this company; prenos compares the value with 1 to
        // pick which date column it parses first.
        w_dali_pdvPoDatUnosa = Fun.GetChk(con, p_poduzece, "Li02p03", 2);

      }

    /**
     * Postavlja listener za promjene statusa
     * 
     * @param listener
     *          listener
     */
    @Override
    public void addPropertyChangeListener(PropertyChangeListener listener)
      {
        // Must run off the Swing event thread, like the other bean methods.
        Assert.isNotEDT();
        this.listener = listener;
      }

    /**
     * Pokreni export
     * 
     * @param params
     *          Parametri za export
     */
    @Override
    public void start(String[] params)
      {
        Assert.isNotEDT();
        // Cleared before each run so an instance cancelled earlier can export again.
        cancelled = false;
        status = 0.0;
        // Runs the whole export on the calling thread and returns when it has finished, failed or
        // been cancelled; the boolean result of prenos is dropped.
        prenos(params);
      }

    /**
     * Prekini export
     */
    @Override
    public void cancel()
      {
        Assert.isNotEDT();
        // Only sets the flag; prenos notices it before the next row.
        cancelled = true;
      }

    /**
     * Vraca status izvrsenog posla
     * 
     * @return status posla
     */
    @Override
    public double getStatus()
      {
        Assert.isNotEDT();
        return status;
      }

    /**
     * export URA u datoteku
     * 
     * @param args
     *          argumenti iz frame-a
     * @return false ako se nije moguce spojiti na bazu, inace true
     */
    private boolean prenos(String[] args)
      {
        
          
        // Ends every record, so the file's line endings follow the machine that runs the export.
        String CRLF             = System.getProperty("line.separator"); // separator redaka
        boolean boutfile = false;
        String w_outFile ="";
        
        // These locals hide the fields of the same name, so the settings read below leave those
        // fields unchanged; helpDirectory, databaseDirectory and acrobatpath are still written to
        // the fields.
        String pdfDirectory = "";
        String dbDriver = "";
        String dbUrl = "";
        String dbUser = "";
        String dbPassword = "";
        String naziv_cjenika = "Rekapitulacija primki";

        PreparedStatement stmt_read = null;

        // Locals used for the export query, hiding the fields of the same name; the other p_
        // values below are written to the fields.
        String p_poduzece = "0";
        String p_trgovina = "0";
        int current = 0;

        // parametri putem args
        p_poduzece = args[0];
        p_nivo = args[1];
        p_skladiste = args[2];
        p_trgovina = args[3];
        p_godina = args[4];
        p_status = args[5];
        p_operater = args[6];
        
        // Indices 8 and 9 give the inclusive range of sequence numbers and index 10 the output
        // file path, so params needs at least eleven elements; index 7 is not read.
        String w_ufa_od =  args[8].trim();
        String w_ufa_do =  args[9].trim();
        
        w_outFile =  args[10].trim();
        

        try
          {
            // Settings are loaded again for each run, with the same "N/A" defaults as in the
            // constructor.
            IniXml.IniXml();
          }
        catch (Exception ep)
          {
            ep.printStackTrace();
          }

        helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
        databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
        dbDriver = IniXml.opcije.get("dbDriver", "N/A");
        dbUrl = IniXml.opcije.get("dbUrl", "N/A");
        dbUser = IniXml.opcije.get("dbUser", "N/A");
        dbPassword = IniXml.opcije.get("dbPassword", "N/A");
        sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

        // Connection for this run only, separate from the field; zatvori closes it at the end.
        Connection con;

        /**
         * Establish a connection
         */

        try
          {
            String databaseDriverName = dbDriver;
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
          }
        catch (Exception sqle)
          {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            // The only false return; later failures reach the listener as "greska" and still
            // return true.
            return false;
          }

        long recnum = 0L;

        // The total is the highest sequence number for the company, year and unit over all rows,
        // not the count inside the range: with range 5 to 9 and a highest number of 40 the total
        // is 40 while at most five lines are written.
        recnum = duzina_taska();
        
        // A total of 0, which is also returned when the lookup fails, sends "inserted" with 0 and
        // creates no file.
        if (recnum == 0L)
          {
            if (listener != null)
                listener.propertyChange(new PropertyChangeEvent(this, "inserted", new Long(0L), new Long(current)));
            zatvori(con);
            return true;
          }

        // Tells the listener the job size before any row is read.
        if (listener != null)
            listener.propertyChange(new PropertyChangeEvent(this, "total", new Long(0L), new Long(recnum)));

        try
          {
            // The left join keeps invoices without a matching partner, whose partner columns come
            // back null; rows arrive from the highest sequence number down.
            String sql = "select " +
                          "        t1.poduzece " +
                          ",        t1.godina " +
                          ",        t1.oj " +
                          ",        t1.redbru " +
                          ",        t1.datknj " +
                          ",        t1.datfak " +
                          ",        t1.sifpart " +
                          ",        t1.opis " +
                          ",        t1.datdvo " +
                          ",        t1.iznos " +
                          ",        t1.rabpos " +
                          ",        t1.rabizn " +
                          ",        t1.rjeseno " +
                          ",        t1.iznospl " +
                          ",        t1.dev " +
                          ",        t1.iznosd " +
                          ",        t1.veza " +
                          ",        t1.statvir " +
                          ",        t1.indik " +
                          ",        t1.statsd " +
                          ",        t1.vrsta " +
                          ",        t1.pozivo1 " +
                          ",        t1.pozivo2 " +
                          ",        t1.oper " +
                          ",        t1.pdvodbi " +
                          ",        t1.neodbi " +
                          ",        t1.broobr " +
                          ",        t1.vrprom " +
                          ",        t1.osnov " +
                          ",        t1.marza " +
                          ",        t1.naiznos " +
                          ",        t1.veiznos " +
                          ",        t1.primka " +
                          ",        t1.osnov0 " +
                          ",        t1.konto " +
                          ",        t1.autosd " +
                          ",        t1.autook " +
                          ",        t1.osnov10 " +
                          ",        t1.pdv10 " +
                          ",        t1.sifras " +
                          ",        t1.rj " +
                          ",        t1.autogk " +
                          ",        t1.neoporez " +
                          ",        t1.nepdv10 " +
                          ",        t1.narudzba " +
                          ",        t1.osnov23 " +
                          ",        t1.pdv23 " +
                          ",        t1.nepdv23 " +
                          ",        t1.sifrai " +
                          ",        t1.sifugo " +
                          ",        t1.stopap " +
                          ",        t1.osnov25 " +
                          ",        t1.pdv25 " +
                          ",        t1.nepdv25 " +
                          ",        t1.sifnam " +
                          ",        t1.osnov5 " +
                          ",        t1.pdv5 " +
                          ",        t1.nepdv5 " +
                          ",        t1.sifosl " +
                          ",        t1.siftran " +
                          ",        t1.osnov13 " +
                          ",        t1.pdv13 " +
                          ",        t1.nepdv13 " +
                          ",        t2.nazpart1 " +    //  naziv dobavljaca
                          ",        t2.nazpart2 " +    //  naziv dobavljaca
                          ",        t2.tipira " +    //  tip obveznika
                          ",        t2.oib " +    //  oib obveznika
                          "     from tufa t1 " +
                          " left join  tpartner t2 " +
                          " on t1.poduzece   = t2.poduzece "+
                          " and t1.sifpart    = t2.sifpart " +
                          "  where t1.poduzece = ?" +
                          "   and t1.godina   = ?" +
                          "   and t1.oj       = ?" +
                          "   and t1.redbru between ? and ?" +
                          " order by t1.redbru desc ";

            // Auto-commit is off so the read and whatever Fun.progLog does on this connection
            // commit together, or roll back together in the catch.
            con.setAutoCommit(false);
            Fun.MyDebug(sql);
            stmt_read = con.prepareStatement(sql);
            // Each value is parsed as long; a non-numeric one throws NumberFormatException, which
            // the catch below reports to the listener as "greska".
            stmt_read.setLong(1, Long.parseLong(p_poduzece.trim()));
            stmt_read.setLong(2, Long.parseLong(p_godina.trim()));
            stmt_read.setLong(3, Long.parseLong(p_trgovina.trim()));
            stmt_read.setLong(4, Long.parseLong(w_ufa_od));
            stmt_read.setLong(5, Long.parseLong(w_ufa_do));
            ResultSet rs = stmt_read.executeQuery();
            
            // Opening the stream creates or truncates the target file before any row is written.
            DataOutputStream outstream = new DataOutputStream(new FileOutputStream(w_outFile));
        
            JTextArea w_komentar;
            String line; 
            String tip_ob;
            int tipira ;
            
            
            String dat_knjiz,dat_fak,dat_dosp;
            String ddd,dday,dmonth,dyear;
            
            
            
            ddd = "";
            dday = "";
            dmonth = "";
            dyear = "";
            dat_knjiz = "";
            dat_fak = "";
            dat_dosp = "";

            // cancelled is tested before rs.next, so no further row is fetched once it is set.
            while (!cancelled && rs.next())
              {
               
               
              // With the flag at 1 the invoice date is parsed before the booking date; each column
              // has its own try, so one bad value does not blank the other.
              if ( w_dali_pdvPoDatUnosa == 1)
              {
                
                try
                  {
                        // The date text is cut by position assuming a year-month-day layout, so
                        // "YYYY-MM-DD" becomes "DD-MM-YYYY"; everything from position 8 on becomes
                        // the day, and a null column or shorter text throws and gives "error ".
                        ddd = rs.getString("datfak");
                        dday   = ddd.substring(8);
                        dmonth = ddd.substring(5, 7);
                        dyear  = ddd.substring(0, 4);
                        dat_fak = dday + "-" + dmonth + "-" + dyear;
                  }
                catch (Exception sqlf)
                  {
                    dat_fak = "error ";
                  }

                try
                  {
                        ddd = rs.getString("datknj");
                        dday   = ddd.substring(8);
                        dmonth = ddd.substring(5, 7);
                        dyear  = ddd.substring(0, 4);
                        dat_knjiz = dday + "-" + dmonth + "-" + dyear;
                  }
                catch (Exception sqlf)
                  {
                    dat_knjiz = "error ";
                  }

              }
              else
              {
                
                try
                  {
                        ddd = rs.getString("datknj");
                        dday   = ddd.substring(8);
                        dmonth = ddd.substring(5, 7);
                        dyear  = ddd.substring(0, 4);
                        dat_knjiz = dday + "-" + dmonth + "-" + dyear;
                  }
                catch (Exception sqlf)
                  {
                    dat_knjiz = "error ";
                  }

                try
                  {
                        ddd = rs.getString("datfak");
                        dday   = ddd.substring(8);
                        dmonth = ddd.substring(5, 7);
                        dyear  = ddd.substring(0, 4);
                        dat_fak = dday + "-" + dmonth + "-" + dyear;
                  }
                catch (Exception sqlf)
                  {
                    dat_fak = "error ";
                  }

                
              }
               
                // The due date uses the same conversion and the same "error " fallback.
                try
                  {
                        ddd = rs.getString("datdvo");
                        dday   = ddd.substring(8);
                        dmonth = ddd.substring(5, 7);
                        dyear  = ddd.substring(0, 4);
                        dat_dosp = dday + "-" + dmonth + "-" + dyear;
                  }
                catch (Exception sqlf)
                  {
                    dat_dosp = "error ";
                  }

                
                // uzima se samo prvi redak opisa
                w_komentar = new JTextArea(5, 50);
                w_komentar.setLineWrap(false);
                w_komentar.setText(rs.getString("opis"));
              
                String text = w_komentar.getText();
                w_komentar.getLineCount();
                int start = w_komentar.getLineStartOffset(0);
                // With more than one line, the minus one drops the line break that ends line 0, so
                // "abc\ndef" gives "abc".
                // The description stays on one field and the record stays on one line.
                int end = w_komentar.getLineCount() > 1 ? w_komentar.getLineEndOffset(0) - 1 : w_komentar.getLineEndOffset(0);
                // " " is kept when cutting the substring fails; the failure is logged with the
                // row's sequence number.
                line = " ";
                
                try
                  {
                    line = text.substring(start, end);
                  }
                catch (Exception ep)
                  {
                    Fun.MyDebug("ERROR-" + Fun.myGetInt(rs, "redbru") );
                    line = " ";
                  }
                
                // Taxpayer type from the partner: 1 gives "R1", 2 gives "R2", and 3 or any other
                // value gives "RO".
                tip_ob = "RO";
                tipira = Fun.myGetInt(rs, "tipira");
                
                if ( tipira == 1) tip_ob = "R1";
                if ( tipira == 2) tip_ob = "R2";
                if ( tipira == 3) tip_ob = "RO";

                // Thirty fields, each followed by a semicolon, so the line ends with ";" before
                // the separator. The first ten are the sequence number, year, partner code, OIB,
                // partner name, the three dates, the taxpayer type and the description. Then come
                // base, VAT and non-deductible VAT at 5%, three fields written as 0, and the sums
                // of the 10% and 13% columns. The line closes with the 22%, 23% and 25% triples,
                // the zero-rate base and the untaxed amount; osnov10 100.0 plus osnov13 50.0 gives
                // "150.0".
                String rec = 
                               "" + Fun.myGetInt(rs, "redbru") + ";" +  // redni broj
                               "" + Fun.myGetInt(rs, "godina") + ";" +   // godina
                               "" + Fun.myGetInt(rs, "sifpart") + ";" +   //  sifra partnera
                               "" + Fun.myGetString(rs, "oib").trim() + ";" +   //  oib partnera
                               "" + Fun.myGetString(rs, "nazpart1").trim() + ";" +   //  naziv partnera
                               "" + dat_knjiz + ";" + 
                               "" + dat_fak + ";" + 
                               "" + dat_dosp + ";" + 
                               "" + tip_ob + ";" + 
                               "" + line + ";" + 
                               "" + Fun.myGetString(rs, "osnov5") + ";" +    //  5%
                               "" + Fun.myGetDouble(rs, "pdv5") + ";" + 
                               "" + Fun.myGetDouble(rs, "nepdv5") + ";" + 
                               "" + 0            + ";" +    // REZERV
                               "" + 0            + ";" + 
                               "" + 0            + ";" + 
                               "" + (Fun.myGetDouble(rs, "osnov10") + Fun.myGetDouble(rs, "osnov13")) + ";" +    //  10%  + 13%
                               "" + (Fun.myGetDouble(rs, "pdv10")   + Fun.myGetDouble(rs, "pdv13"))   + ";" + 
                               "" + (Fun.myGetDouble(rs, "nepdv10") + Fun.myGetDouble(rs, "nepdv13")) + ";" + 
                               "" + Fun.myGetDouble(rs, "osnov22") + ";" +    //  22%
                               "" + Fun.myGetDouble(rs, "pdv22") + ";" + 
                               "" + Fun.myGetDouble(rs, "nepdv22") + ";" + 
                               "" + Fun.myGetDouble(rs, "osnov23") + ";" +    //  23%
                               "" + Fun.myGetDouble(rs, "pdv23") + ";" + 
                               "" + Fun.myGetDouble(rs, "nepdv23") + ";" + 
                               "" + Fun.myGetDouble(rs, "osnov25") + ";" +    //  25%
                               "" + Fun.myGetDouble(rs, "pdv25") + ";" + 
                               "" + Fun.myGetDouble(rs, "nepdv25") + ";" + 
                               "" + Fun.myGetDouble(rs, "osnov0") + ";" +      // neoporezivo   - 0%
                               "" + Fun.myGetDouble(rs, "neoporez") + ";" + 
                               "" + CRLF; 
                
                // Every dot in the whole line is replaced, text fields included, so 150.0 becomes
                // 150,0 and a dot in a partner name or description also becomes a comma.
                String pom = rec.replaceAll("\\.", ","); // pretvaranje decimalne tacke u zarez
                rec = pom;
               
              // getBytes uses the platform default charset, so letters outside ASCII are encoded
              // as that machine's default.
              outstream.write(rec.getBytes());
               
                
                // current counts written lines and feeds the "value" events, whose old value is
                // always one less than the new.
                current++;
                  
                if (listener != null)
                    listener.propertyChange(new PropertyChangeEvent(this, "value", new Long(current - 1), new Long(current)));
              }
            
            
            
            // The file is closed before the cancel check, so a cancelled run leaves the lines
            // written so far in place.
            outstream.close();
            
            
             // A cancel first reports "inserted" with 0, then throws so the catch below rolls back
             // and reports the message as "greska"; the commit and log call are skipped.
             if (cancelled)
              {
                listener.propertyChange(new PropertyChangeEvent(this, "inserted", new Long(0L), new Long(0L)));
                throw new BMException("Operacija poništena");
              }

            // The final count sent is recnum, the job size from duzina_taska, not current.
            if (listener != null)
                listener.propertyChange(new PropertyChangeEvent(this, "inserted", new Long(0L), new Long(recnum)));

            rs.close();
            stmt_read.close();

            // Commits, then restores auto-commit before the connection is closed.
            con.commit();
            con.setAutoCommit(true);
            // Logged with the run parameters and the OS user name only after an export that
            // neither failed nor was cancelled.
            Fun.progLog(con, p_poduzece, p_nivo, p_skladiste, p_trgovina, p_godina, p_status, p_operater, w_prghelp, System.getProperty("user.name") + "  Export URA završen - OK END OF PROGRAM ");
            
             
          }
        catch (Exception sqle)
          {
            // Rollback errors are ignored so the original failure is still printed and reported.
            try
              {
                con.rollback();
                con.setAutoCommit(true);
              }
            catch (Exception e)
              {
              }

            sqle.printStackTrace();

            // The failure message becomes the new value of the "greska" event; the old value is 0.
            if (listener != null)
                listener.propertyChange(new PropertyChangeEvent(this, "greska", new Long(0L), new String(sqle.getMessage())));
          }

        // Reached after success, failure and cancel alike.
        zatvori(con);

        // true even when the export failed; the listener learns of errors only through "greska".
        return true;
      }

    /**
     * Closes a connection and ignores any error, including a null argument.
     */
    private void zatvori(Connection c)
      {
        try
          {
            c.close();
          }
        catch (Exception e)
          {
          }
      }

    /**
     * Najveci redni broj URA za poduzece, godinu i jedinicu (ukupno za progress)
     * 
     * @return najveci redni broj ili 0
     */
    private int duzina_taska()
      {

        // Stays 0 when the query fails or returns no row, which prenos treats as nothing to
        // export.
        int br_cijena = 0;

        String sql = "";

        try
          {
            // Runs on the field connection with the constructor's company and unit but the year
            // last set by prenos.
            sql = "select max(redbru) as ukupno " +
                " from tufa t1 " +
            "   where t1.poduzece  = ?" +
            "   and   t1.godina    = ?" +
            "   and   t1.oj        = ?";

            PreparedStatement stmt_read = con.prepareStatement(sql);
            // A non-numeric value throws here, lands in the catch and the method returns 0.
            stmt_read.setLong(1, Long.parseLong(p_poduzece.trim()));
            stmt_read.setLong(2, Long.parseLong(p_godina.trim()));
            stmt_read.setLong(3, Long.parseLong(p_trgovina.trim()));
            ResultSet rs = stmt_read.executeQuery();

            if (!rs.next())
              {
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
                stmt_read.close();
                return br_cijena;
              }

            // An aggregate query yields one row, so this is the usual path.
            br_cijena = Fun.myGetInt(rs, "ukupno");

            stmt_read.close();
          }
        catch (Exception sqle)
          {
            // The SQL text is printed along with the stack trace to locate the failing query.
            System.out.println(sql);
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
          }

        return br_cijena;
      }
  }
