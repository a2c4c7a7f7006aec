/*
 * Runs the annual income-tax settlement for one company as a background ProgressBean step, then
 * writes the per-worker register rows and hands off to the JOPPD filler. obrada_placa opens a JDBC
 * connection in manual-commit mode and loads the newest open processing run into the tparmobr_
 * fields. It then calls d100_proc4, d100_reg00 and Od13p03_god.main in that order, and each later
 * step reads fields the earlier ones set. Mutable fields such as w_sifrad, w_osob and the w_ide
 * sums carry state between helper methods, so one instance must not run two jobs at once. Progress
 * and failures go to the registered listener as property-change events, and an exception rolls
 * back the uncommitted work.
 */
package hr.obradex.od.od13p02;

import hr.obradex.od.od13p03.Od13p03_god;
import hr.obradex.util.Assert;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.ProgressBean;

import java.awt.Color;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Stack;
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.JLabel;

import org.nfunk.jep.ParseException;
import org.nfunk.jep.function.PostfixMathCommand;

/**
 * Payroll step run as a ProgressBean. It reads the open processing parameters, recalculates annual
 * income tax per worker, fills tregos, then fills JOPPD through Od13p03_god. The steps before
 * JOPPD run in one transaction, committed before Od13p03_god reads them on its own connection.
 */
public class Od13p02_2  implements ProgressBean {

    /**
     * The single listener set by addPropertyChangeListener; every progress event is guarded by a
     * null check, so a run without a listener still works.
     */
    private PropertyChangeListener listener; 
    /**
     * Returned by getStatus; start resets it to 0.0 and no other code in this class changes it.
     */
    private double status; 

    String w_prghelp = "Od13p02_2"; 

    String helpDirectory = "";
    String databaseDirectory = "";
    String sNameOfPdf = "";
    String acrobatpath = "";

    String pdfDirectory = "";
    String dbDriver = "";
    String dbUrl = "";
    String dbUser = "";
    String dbPassword = "";
    String dateFormat = "";
    String tprepPath = "";

     /**
      * Connection used by every query in this class; the constructor opens one and obrada_placa
      * opens a fresh one into the same field before the run starts.
      */
     Connection con;
     Connection dbfcon;

    /**
     * Run arguments in the order of the args array; parseId trims them before parsing, but the
     * insert statements parse p_poduzece and p_godina directly, so these must be plain digits.
     */
    String p_poduzece = "0";
    String p_nivo = "0";
    String p_skladiste = "0";
    String p_trgovina = "0";
    String p_godina = "0";
    String p_status = "0";
    String p_operater = "";

    /**
     * Bounds of the range of processing runs whose tneto rows d100_proc4 sums; w_dali_vratiti is
     * args[9] as an int, where 0 keeps the corrected tax from going below zero.
     */
    String w_brobrad_od = "0";
    String w_brobrad_do = "0";
    int w_dali_vratiti = 0;
    String infilename = null;
    JLabel poruka;

    //   READ parm.obrade
    int tparmobr_poduzece = 0;
    /**
     * Filled from a single tparmobr row by citaj_parametre_obrade; tparmobr_brobrad is the run
     * that d100_reg00 and the tneto tax update write to, and godobr, mjeobr, datobr, vrstobr and
     * bezdop shape each tregos row.
     */
    int tparmobr_brobrad = 0;
    int tparmobr_godobr = 0;
    int tparmobr_mjeobr = 0;
    String tparmobr_datobr = "";
    String tparmobr_nazobr = "";
    double tparmobr_vrebod = 0;
    int tparmobr_statobr = 0;
    int tparmobr_fondsat = 0;
    int tparmobr_vrstobr = 0;
    double tparmobr_minpla = 0;
    double tparmobr_akontapo = 0;
    int tparmobr_obusta = 0;
    int tparmobr_idoid = 0;
    double tparmobr_bezdop = 0;
    /**
     * w_idob is the register number stamped on every tregos row of this run: it is copied from an
     * existing tregos row of the run, or else taken from the document-750 counter by d100_reg01.
     */
    int w_regos = 0;
    int w_idob = 0;	   
    public int wbrojac_satfo = 0;

    /**
     * Current worker code. d100_proc4 leaves it at the last worker it processed, and d100_reg00
     * then uses it as its control-break key without resetting it first.
     */
    public int w_sifrad = 0;
    double w_placa = 0;
    double w_naknada = 0;
    double w_naknadap = 0;
    double w_naknadap1 = 0;
    /**
     * Per-worker tax figures: w_poreosn1 is the summed basis already taxed, w_poreosno the
     * recalculated basis and w_dosada the tax already withheld over the run range.
     */
    double w_poreosno = 0;
    double w_bezpor = 0;
    double w_poreosn1 = 0;
    double w_poreizno = 0;
    double w_iznosol = 0;
    double w_dosada=0;

    public Object m_torgjed[][];

    public Object m_tradnik[][];

    /**
     * Tax-bracket table rebuilt by d100_proc5 for each worker's municipality; each row holds code,
     * annual lower bound, annual upper bound, annual fixed amount for a full bracket and rate in
     * percent.
     */
    public Object m_tpnetp[][];
    public Object m_tpnets[][];

    public int wbrojac = 0;
    public int wbrojac1 = 0;
    /**
     * wbrojac3 is the number of rows in m_tpnetp and bounds the bracket loop in d100_proc4.
     */
    public int wbrojac3 = 0;
    public int wbrojac4 = 0;

    /**
     * Row read by the tprosrad and tradmje parser functions when a formula asks for a field value.
     */
    public ResultSet rs_formule;
    HashMap sume;

    /**
     * Chooses how d100_proc4 gets a worker's annual allowance: 1 takes the summed molak from
     * tneto, any other value computes it from the minimum wage and the worker's kodbi factor.
     */
    int dali_tneto_olaksice=1;

    /**
     * Accumulators for the current (worker, osob) group in d100_reg00; d100_reg02 writes them to
     * tregos when the group ends.
     */
    public String w_osob="";
    public int w_sifvrsat=0;
    public double w_suma=0;
    public double w_brsat=0;
    public double w_vrbrutsat=0;

    /**
     * Sums of tobrplac.iznosdop per contribution group, added up by d100_reg03 across every
     * sifvrsat of the current group and mapped by d100_reg02 onto the mio1, mio2, zdrav and zapos
     * columns.
     */
    public double w_ide1=0;
    public double w_ide2=0;
    public double w_ide3=0;
    public double w_ide4=0;
    public double w_ide5=0;
    public double w_ide6=0;
    public double w_ide7=0;

    /**
     * 0 until d100_reg00 has read its first row, then 1; it tells the control break whether a
     * group is pending.
     */
    public double w_prolaz=0;

    /**
     * Logger for this class
     */
    static final Logger logger = Logger.getLogger("hr.obradex.mpvp.Od13p02_2");

    /**
     * Expects ten strings: company, level, warehouse, shop, year, status, operator, first run,
     * last run and the 0/1 refund flag; args[9] must parse as an int or the constructor throws.
     */
    public Od13p02_2( String args[]  ) {
        // {poduzece,nivo,skl,trg,god,stat,poper,brobrad_od,brobrad_do,vratiti}
        p_poduzece = args[ 0 ];
        p_nivo = args[ 1 ];
        p_skladiste = args[ 2 ];
        p_trgovina = args[ 3 ];
        p_godina = args[ 4 ];
        p_status = args[ 5 ];
        p_operater = args[ 6 ];

        w_brobrad_od=args[7];
        w_brobrad_do=args[8];
        w_dali_vratiti=Integer.parseInt( (args[9]).trim() );

        try {
            // Loads the settings file; a failure is only logged, after which the option lookups
            // below fall back to their defaults, such as "N/A".
            IniXml.IniXml();
        } catch( Exception ep ) {
            logger.throwing("Od13p02_2", "IniXml()", ep);
            ep.printStackTrace(); 
        }

        helpDirectory = IniXml.opcije.get( "helpDirectory", "N/A" );
        databaseDirectory = IniXml.opcije.get( "databaseDirectory", "N/A" );
        pdfDirectory = IniXml.opcije.get( "pdfDirectory", "N/A" );
        acrobatpath = IniXml.opcije.get( "acrobatpath", "N/A" );

        dbDriver = IniXml.opcije.get( "dbDriver", "N/A" );
        dbUrl = IniXml.opcije.get( "dbUrl", "N/A" );
        dbUser = IniXml.opcije.get( "dbUser", "N/A" );
        dbPassword = IniXml.opcije.get( "dbPassword", "N/A" );

        dateFormat = IniXml.opcije.get( "dateFormat", "dd/MM/yyyy" );

        // Registers the configured JDBC driver and opens the connection; on failure the exception
        // is printed and con stays null.
        try {
            // registriranje drivera:
            String databaseDriverName = dbDriver;
            Class.forName(databaseDriverName).newInstance();
            // kreiranje konekcije
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

        } // end try Connect
        catch(Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        
    }


    @Override
    public void addPropertyChangeListener(PropertyChangeListener listener) {
    	 Assert.isNotEDT();
    	 this.listener = listener; 
    }
    @Override
    public void start(String[] params) {
    	 Assert.isNotEDT();
    	 status = 0.0; 
         // Passes params straight to obrada_placa, which reads them in the same ten-slot layout as
         // the constructor; the boolean result is not used here.
         obrada_placa(params);
    }
    @Override
    public void cancel() { Assert.isNotEDT(); }; 
    @Override
    public double getStatus() {
	    Assert.isNotEDT();
	    return status; 
    }


   /**
    * Drives the whole run: it reparses the arguments, reconnects, and then runs each step in turn.
    * After every step it sends a step code event and a value event. A failed step sends the
    * matching ERROR event and throws, which lands in the catch and rolls back.
    */
   private boolean obrada_placa(String[] args) {

        String pdfDirectory = "";
        String dbDriver = "";
        String dbUrl = "";
        String dbUser = "";
        String dbPassword = "";
        String naziv_cjenika = "Obrada_placa";
        long recnum = 0;
        int current = 0;

        // {poduzece,nivo,skl,trg,god,stat,poper,brobrad_od,brobrad_do,vratiti}
        p_poduzece = args[ 0 ];
        p_nivo = args[ 1 ];
        p_skladiste = args[ 2 ];
        p_trgovina = args[ 3 ];
        p_godina = args[ 4 ];
        p_status = args[ 5 ];
        p_operater = args[ 6 ];

        w_brobrad_od=args[7];
        w_brobrad_do=args[8];
        w_dali_vratiti=Integer.parseInt( (args[9]).trim() );

        Fun.MyDebug( "vratiti="+w_dali_vratiti );


        try {
            IniXml.IniXml();
        } catch( Exception ep ) {
            ep.printStackTrace();
        }

        helpDirectory = IniXml.opcije.get( "helpDirectory", "N/A" );
        databaseDirectory = IniXml.opcije.get( "databaseDirectory", "N/A" );
        pdfDirectory = IniXml.opcije.get( "pdfDirectory", "N/A" );
        acrobatpath = IniXml.opcije.get( "acrobatpath", "N/A" );
        dbDriver = IniXml.opcije.get( "dbDriver", "N/A" );
        dbUrl = IniXml.opcije.get( "dbUrl", "N/A" );
        dbUser = IniXml.opcije.get( "dbUser", "N/A" );
        dbPassword = IniXml.opcije.get( "dbPassword", "N/A" );
        // The PDF path joins the configured directory directly with "Obrada_placa.pdf", so
        // pdfDirectory must already end with a separator.
        sNameOfPdf = pdfDirectory+naziv_cjenika+".pdf";

        try {
            // registriranje drivera:
            String databaseDriverName = dbDriver;
            Class.forName(databaseDriverName).newInstance();
            // kreiranje konekcije
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
            // recnum is the total sent with every event and current counts finished steps; each
            // "value" event moves the listener from current-1 to current.
            recnum = 3;
            current = 0;

        } // end try Connect
        catch(Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }


        try {
            // Manual commit groups the deletes, inserts and updates of d100_proc4 and d100_reg00
            // into one transaction, so a failure in either leaves tgodobrpor_od, tneto and tregos
            // untouched.
            con.setAutoCommit(false);

            // The first event announces the step total before any work starts.
            if( listener != null )
                listener.propertyChange(new PropertyChangeEvent(this, "records", new Long(0), new Long(recnum)));   


            //  Citaj parm.obrade
            // --------------------------
            boolean flg_parm = true;
            // Without an open processing run there is nothing to work on, so a false result stops
            // the run with code 001ERROR.
            flg_parm = citaj_parametre_obrade();
            if( !flg_parm ) {
                if( listener != null )
                    listener.propertyChange(new PropertyChangeEvent(this, "001ERROR", new Long(0), new Long(recnum)));           
                throw new Exception(" Greska citaj_parametre_obrade()  !!");
            }

            current++;
            if( listener != null )
            {
            	listener.propertyChange(new PropertyChangeEvent(this, "001", new Long(0), new Long(recnum)));     
                listener.propertyChange(new PropertyChangeEvent(this, "value", new Long(current-1), new Long(current)));
            }            
            Fun.MyDebug(Fun.Convert("procito parametre obrade !!!)) "));


            //  Godisnji obracun poreza
            // --------------------------
            flg_parm = true;
            // Annual tax recalculation; it needs the tparmobr_ fields loaded above, and its last
            // w_sifrad becomes the starting key of d100_reg00.
            flg_parm = d100_proc4();
            if( !flg_parm ) {
                if( listener != null )
                    listener.propertyChange(new PropertyChangeEvent(this, "009ERROR", new Long(0), new Long(recnum)));           
                throw new Exception(" Greska d100_proc4() - izračun poreza iz neto pla}a  !!");
            }
            current++;
            if( listener != null )
            {
                listener.propertyChange(new PropertyChangeEvent(this, "009", new Long(0), new Long(recnum)));           
                listener.propertyChange(new PropertyChangeEvent(this, "value", new Long(current-1), new Long(current)));
            }            
            Fun.MyDebug(Fun.Convert("izračuno porez !!!)) "));

            //  Punjenje regosa
            // --------------------------
            flg_parm = true;
            // Builds tregos for tparmobr_brobrad from tradsat, tobrplac and the tneto values that
            // d100_proc4 has just corrected.
            flg_parm = d100_reg00();
            if( !flg_parm ) {
                if( listener != null )
                    listener.propertyChange(new PropertyChangeEvent(this, "012ERROR", new Long(0), new Long(recnum)));           
                throw new Exception(" Greska d100_reg00() - Punjenje regosa  !!");
            }
            current++;
            if( listener != null )
            {
                listener.propertyChange(new PropertyChangeEvent(this, "012", new Long(0), new Long(recnum)));           
                listener.propertyChange(new PropertyChangeEvent(this, "value", new Long(current-1), new Long(current)));
            }            


            //  JOPPD

            String   par[] = {"","","","","","","","","","",""};

            // Eleven-slot argument array for Od13p03_god; slots 0 to 7 carry company, level,
            // warehouse, shop, year, status, operator and the run number, and slots 8 to 10 stay
            // empty strings.
            par[0]=p_poduzece;        par[1]=p_nivo;             par[2]=p_skladiste;
            par[3]=p_trgovina;        par[4]=p_godina;           par[5]=p_status;
            // The second assignment to par[6] replaces the first, so the slot ends up holding the
            // operator.
            par[6]="Od13p03";         par[6]=p_operater;         par[7]=tparmobr_brobrad+"";


            // Od13p03_god reads tneto on its own connection, so the steps above are committed
            // first.
            con.commit();
            // Since the commit above has already run, a false result here cannot undo the tax and
            // tregos changes; the rollback in the catch only covers work done after that commit.
            if( !Od13p03_god.main(par)  ) {
                if( listener != null )
                    listener.propertyChange(new PropertyChangeEvent(this, "013ERROR", new Long(0), new Long(recnum)));           
                throw new Exception(" Greska punjenje JOPPD-a !!");
            }

            current++;
            if( listener != null )
            {
                listener.propertyChange(new PropertyChangeEvent(this, "013", new Long(0), new Long(recnum)));                        
                listener.propertyChange(new PropertyChangeEvent(this, "value", new Long(current-1), new Long(current)));
            }            
            // --------------------------


            //  Kraj COMMIT
            // --------------------------
            Thread.sleep(100);

            // Commits, restores auto-commit and closes; this is the only path on which the
            // connection is closed.
            con.commit();
            con.setAutoCommit(true);
            con.close();
        }
        catch(Exception sqle) {
            // Rollback and the auto-commit reset are each attempted, and their own exceptions are
            // swallowed so that the original exception still gets printed.
            try {
                con.rollback();
                con.setAutoCommit(true);
            } catch (Exception e) { }

            sqle.printStackTrace();
        }

        // The method returns true on both the success and the failure path; a failure reaches the
        // listener only as an ERROR event.
        return true;
    }

    /**
     * Loads the open processing run for p_poduzece into the tparmobr_ fields and returns true, or
     * false if no such row exists or the query fails.
     */
    private boolean citaj_parametre_obrade() {

        try {
            // The subquery takes the highest brobrad whose statobr is 0; for example, with run 41
            // closed (statobr 1) and run 42 open, run 42 is loaded. If no run is open the subquery
            // yields null, so no row matches.
            String sql = "select  *    from tparmobr  "+
                         "       where poduzece  = ?"+
                         " and brobrad =  (select max(brobrad) "+
                         " from tparmobr "+
                         "  where poduzece = ?"+
                         "    and statobr  =  0 )";

            PreparedStatement stmt_read = con.prepareStatement( sql );
            stmt_read.setInt(1, parseId(p_poduzece));
            stmt_read.setInt(2, parseId(p_poduzece));
            ResultSet rs = stmt_read.executeQuery();
            // Only the first row is used; poduzece plus brobrad is expected to pick a single run.
            if (rs.next()) {
                tparmobr_poduzece =  rs.getInt("poduzece");
                tparmobr_brobrad =   rs.getInt("brobrad");
                tparmobr_godobr =    rs.getInt("godobr");

                tparmobr_mjeobr =    rs.getInt("mjeobr");
                tparmobr_datobr =    rs.getString("datobr");
                tparmobr_nazobr =    rs.getString("nazobr");
                tparmobr_vrebod =    rs.getDouble("vrebod");
                tparmobr_statobr =   rs.getInt("statobr");
                tparmobr_fondsat =   rs.getInt("fondsat");
                tparmobr_vrstobr =   rs.getInt("vrstobr");
                tparmobr_minpla =    rs.getDouble("minpla");
                tparmobr_akontapo =  rs.getDouble("akontapo");
                tparmobr_obusta =    rs.getInt("obusta");
                tparmobr_idoid =     rs.getInt("idoid");
                tparmobr_bezdop =    rs.getDouble("bezdop");

                rs.close();
                stmt_read.close();

                return true;
            } // end if
            else {
                poruka.setForeground(Color.red);
                poruka.setText( Fun.Convert("Nisu uneseni parametri obrade !!!)) ") );
                rs.close();
                stmt_read.close();
                return false;
            } // end else

        } // end try
        catch(Exception sqle) {
            sqle.printStackTrace();

            System.out.println(sqle.getMessage());
            System.out.println( Fun.Convert("Nisu uneseni parametri obrade ili je obrada vec zakljucena !!!)) ") );
            return false;
        } // end catch

    } // end citaj parmetre obrade


    /**
     * Always returns null.
     */
    public Vector get_m_tsatfo(){

        return null;
    }

    // Funkcija parsera: vrijednost polja iz rs_formule
    class tprosrad extends PostfixMathCommand {

        ResultSet par_rs=null;

        public tprosrad(ResultSet rs){
            // Tells JEP to expect exactly one argument; checkStack then compares this count
            // against the stack.
            numberOfParameters =1;
            par_rs=rs;
        }

        public void run(Stack inStack) throws ParseException {

            checkStack(inStack); 

            // pop the parameter off the stack
            Object param = inStack.pop();

            if (param instanceof String) {
                String ppp=(String)param;
                Object rez=new Double(0);

                // The value is read from the outer rs_formule field, not from par_rs, so
                // rs_formule must point at the current row before a formula is evaluated.
                rez=new Double( Fun.myGetDouble(rs_formule,ppp) );
                if (rez==null)
                    inStack.push(new Double(0));
                else
                    inStack.push(rez);
            }
            else
                throw new ParseException("Krivi parametar za funkciju " +
                                         param.toString());
        }	
    }	

    /**
     * JEP function that recognises only the name "brbod", which it reads from rs_formule; any
     * other name pushes 0.0.
     */
    class tradmje extends PostfixMathCommand {

        ResultSet par_rs=null;

        public tradmje(ResultSet rs){
            numberOfParameters =1;
            par_rs=rs;
        }

        public void run(Stack inStack) throws ParseException {

            checkStack(inStack); 

            Object param = inStack.pop();
            if (param instanceof String) {
                String ppp=(String)param;  
                Object rez=new Double(0);

                if(ppp.compareTo("brbod")==0)
                    rez=new Double( Fun.myGetDouble(rs_formule,"brbod") );

                if (rez==null)
                    inStack.push(new Double(0));
                else
                    inStack.push(rez);
            }
            else
                throw new ParseException("Krivi parametar za funkciju " +
                                         param.toString());
        }	
    }	

    /**
     * JEP function that maps a parameter name to the matching tparmobr_ field as a Double; a name
     * that is not listed, bezdop included, pushes 0.0.
     */
    class tparmobr extends PostfixMathCommand {

        ResultSet par_rs=null;

        public tparmobr(ResultSet rs){
            numberOfParameters =1;
            par_rs=rs;
        }

        public void run(Stack inStack) throws ParseException {

            checkStack(inStack); 

            // pop the parameter off the stack
            Object param = inStack.pop();

            if (param instanceof String) {
                String ppp=(String)param;
                Object rez=new Double(0);

                // Each comparison is checked independently and the last match wins; the names are
                // distinct, so at most one branch fires.
                if(ppp.compareTo("poduzece")==0)
                    rez=new Double(tparmobr_poduzece);
                if(ppp.compareTo("brobrad")==0)
                    rez=new Double(tparmobr_brobrad);
                if(ppp.compareTo("godobr")==0)
                    rez=new Double(tparmobr_godobr);
                if(ppp.compareTo("mjeobr")==0)
                    rez=new Double(tparmobr_mjeobr);
                // For datobr and nazobr the Double(String) constructor parses the text as a
                // number.
                if(ppp.compareTo("datobr")==0)
                    rez=new Double(tparmobr_datobr);
                if(ppp.compareTo("nazobr")==0)
                    rez=new Double(tparmobr_nazobr);
                if(ppp.compareTo("vrebod")==0)
                    rez=new Double(tparmobr_vrebod);
                if(ppp.compareTo("statobr")==0)
                    rez=new Double(tparmobr_statobr);
                if(ppp.compareTo("fondsat")==0)
                    rez=new Double(tparmobr_fondsat);
                if(ppp.compareTo("vrstobr")==0)
                    rez=new Double(tparmobr_vrstobr);
                if(ppp.compareTo("minpla")==0)
                    rez=new Double(tparmobr_minpla);
                if(ppp.compareTo("akontapo")==0)
                    rez=new Double(tparmobr_akontapo);
                if(ppp.compareTo("obusta")==0)
                    rez=new Double(tparmobr_obusta);
                if(ppp.compareTo("idoid")==0)
                    rez=new Double(tparmobr_idoid);
                if (rez==null)
                    inStack.push(new Double(0));
                else
                    inStack.push(rez);
            }
            else
                throw new ParseException("Krivi parametar za funkciju " +
                                         param.toString());
        }	
    }	


    // Godisnji obracun poreza po radnicima: usporedba dosad placenog
    // i ponovno izracunatog poreza, razlika se upisuje u tgodobrpor_od i tneto
    private boolean d100_proc4() {

        // Rewrites tgodobrpor_od for the year and corrects the withheld tax in tneto. Only workers
        // who have a closing-type tradsat row in the last run are included. For each worker it
        // recomputes annual tax from the summed basis, adjusted by the allowance difference, then
        // stores the old and new figures and adds the difference to the worker's tneto tax.
        try {

            // Resets the per-worker figures so that no value from an earlier call leaks into the
            // first worker.
            w_placa = 0;
            w_naknada = 0;
            w_naknadap = 0;
            w_naknadap1 = 0;
            w_poreosno = 0;
            w_bezpor = 0;
            w_poreosn1 = 0;
            w_poreizno = 0;
            w_iznosol = 0;
            w_dosada = 0;

            double w_sumol=0;


            // mjesec za godobr
            String ddd=tparmobr_datobr;
            ddd.substring(5,7);

            // The closing hour-type code comes from a program setting; if the setting is missing
            // or not numeric the default 666 stays.
            int sifvrsat_zakljucak=666;
            try{
                sifvrsat_zakljucak=
                    Integer.parseInt( (Fun.GetCheck(con,p_poduzece,"Od13p02","SIFVRSAT")).trim() );
            }
            catch(Exception tr){ }

            try {
                // If reading the flag throws, the value stays at its current setting, which starts
                // as 1.
                dali_tneto_olaksice=Fun.GetChk(con,p_poduzece,"Od13p02",1); 
            } catch(Exception wwq){ }



            //   OBRISATI IZ TGODOBRPOR _OD     (  samo za godinu i poduzece)
            // ----------------------------------
            try {
                // Deleting the year's rows first lets the step run again without leaving duplicate
                // tgodobrpor_od rows for a worker.
                String sql = "delete from tgodobrpor_od " +
                             " where poduzece  = ?"+
                             "   and godina    = ?";

                PreparedStatement stmt = con.prepareStatement(sql);
                stmt.setInt(1, parseId(p_poduzece));
                stmt.setInt(2, parseId(p_godina));
                stmt.executeUpdate();
                stmt.close();
            } // end try
            catch(Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
                return false;
            } // end catch


            // CITAJ tneto  po radnicima
            // --------------------------------------

            String sql=
                "select                " +
                "                t5.sifrad  as sifrad     "+
                "  ,   sum(t5.poreizno) as poreizno "+
                "     ,   sum(t5.poreosno) as poreosno "+
                "    ,   sum(t5.pririzno) as pririzno "+
                "    ,   sum(t5.iznosol+t5.olak)  as iznosol "+
                "    ,   sum(t5.molak)  as molak "+
                "   from tneto t5 "+
                " where                    t5.poduzece  = ?"+
                " and t5.brobrad   >= ?"+
                " and t5.brobrad   <= ?"+
                " and t5.sifrad in ( select t2.sifrad from tradsat t2 where"+
                "                           t2.poduzece  = ?"+
                "                      and  t2.brobrad   = ?"+
                "                      and  t2.sifvrsat  = "+sifvrsat_zakljucak+")"+
                " group by t5.sifrad "+
                " order by sifrad ";

            Fun.MyDebug(sql);

            // Sums tneto per worker over runs w_brobrad_od to w_brobrad_do; iznosol is summed
            // together with olak. Only workers with a tradsat row of the closing hour type in run
            // w_brobrad_do are included, and the rows come in sifrad order.
            PreparedStatement stmt_read = con.prepareStatement(sql, ResultSet.TYPE_SCROLL_INSENSITIVE,
                                                      ResultSet.CONCUR_READ_ONLY);
            stmt_read.setInt(1, parseId(p_poduzece));
            stmt_read.setInt(2, parseId(w_brobrad_od));
            stmt_read.setInt(3, parseId(w_brobrad_do));
            stmt_read.setInt(4, parseId(p_poduzece));
            stmt_read.setInt(5, parseId(w_brobrad_do));
            ResultSet rs = stmt_read.executeQuery();


            // Glavni kursor    - radnici
            while (rs.next()) {

                // Column 1 is sifrad; the other columns are read by their aliases.
                w_sifrad = Fun.myGetInt(rs,1);
                w_dosada = Fun.myGetDouble(rs,"poreizno");    //   ukupno dosadašnje porezno
                w_poreosn1= Fun.myGetDouble(rs,"poreosno");    //   ukupno dosadašnje osnovica
                w_sumol= Fun.myGetDouble(rs,"iznosol") ;

                w_poreizno = 0;   //   nova porezna
                w_iznosol = 0;   //   nova izn.olak.

                // radnik i njegova opcina
                String sql1=
                    "select  *    from tradniko t1, topcine t2  "+
                    " where                    t1.poduzece  = ?"+
                    " and t1.opcinas   =  t2.sifopc "+
                    " and  t1.sifrad   = "+w_sifrad;

                // Joins the worker with the municipality of his opcinas code. Only the first row
                // is read, and its kodbi and sifopc feed the allowance and the bracket rates.
                PreparedStatement stmt_read1 = con.prepareStatement( sql1 );
                stmt_read1.setInt(1, parseId(p_poduzece));
                ResultSet rs1 = stmt_read1.executeQuery();
                rs1.next();

                double w_olaksice=0;
                // Allowance example: with the flag at 1 it is the summed molak; otherwise, with
                // minpla 2500 and kodbi 1.5, it is round(12*2500*1.5, 2) = 45000.
                if( dali_tneto_olaksice==1 )
                    w_olaksice=Fun.myGetDouble(rs,"molak");
                else
                    w_olaksice=Fun.round(12*tparmobr_minpla*Fun.myGetDouble(rs1,"kodbi"),2);

                // The municipality code makes d100_proc5 rebuild m_tpnetp with that municipality's
                // rates before this worker's brackets are applied.
                int w_sifopc=Fun.myGetInt(rs1,"sifopc");

                // CD_PROC5  UCITAJ m_tpnetp %
                if( !d100_proc5(w_sifopc) ) return false;

                double w_olak=0;

                // w_olak is 0, so w_iznosol starts equal to the summed allowance already used.
                w_iznosol = w_sumol;
                w_iznosol += w_olak;

                // New basis = taxed basis - (annual allowance - allowance already used); for
                // example 100000 - (45000 - 40000) gives 95000.
                double w_razlika_olak=w_olaksice-w_sumol;

                double w_por=w_poreosn1;

                w_poreosno=w_poreosn1-w_razlika_olak;   // nova POREZNA OSNOVICA  !!

                // A negative basis is set to zero. For example, a taxed basis of 3000 with a
                // difference of 5000 gives -2000, so w_iznosol becomes 3000 + 40000 = 43000 and
                // the basis becomes 0.
                if( w_poreosno<0 ){
                    w_por+=w_iznosol;
                    w_iznosol=w_por;
                    w_poreosno=0;
                    w_por=0;
                }


                // w_izn accumulates the tax, w_izn1 holds the part of the basis not yet taxed, and
                // w_izn2 keeps the whole basis for the bracket comparisons.
                double w_izn=0;
                double w_izn1=w_poreosno;
                double w_izn2=w_poreosno;


                // porez po razredima iz m_tpnetp
                int i=0;
                // Example with rows (0, 30000, 6000, 20%) and (29999.89, 1000000, 0, 30%) and a
                // basis of 40000: row 1 adds the fixed 6000 and leaves 10000, then row 2 adds
                // 10000*30/100 = 3000, giving 9000. A basis of 20000 gives 4000 from row 1 alone.
                for(i=0;i<wbrojac3;i++) {

                    // Clamps the untaxed remainder at 0, so a bracket after the basis is used up
                    // adds nothing from the rate branch.
                    if( w_izn1<0 ) w_izn1=0;

                    double pom1=Double.parseDouble( m_tpnetp[i][1].toString() );
                    double pom2=Double.parseDouble( m_tpnetp[i][2].toString() );
                    double pom3=Double.parseDouble( m_tpnetp[i][3].toString() );
                    double pom4=Double.parseDouble( m_tpnetp[i][4].toString() );

                    // The basis ends in this bracket, so the whole remainder is taxed at this rate
                    // and nothing is left for later rows.
                    if( w_izn2<=pom2 ){
                        w_izn+=w_izn1*pom4/100;
                        w_izn1=0;
                    }

                    // The basis passes this bracket, so the bracket's annual fixed tax is added
                    // and its width is removed from the remainder.
                    if( w_izn2>pom1 && w_izn2>pom2 ) {
                        w_izn+=pom3;
                        w_izn1-=(pom2-pom1);
                    }


                }

                Fun.MyDebug( "radnik="+w_sifrad +"/"+w_dosada+"/"+w_poreosn1+"/"+w_sumol+"/"+w_izn+"/"+w_izn1);


                // INSERT U TGODOBRPOR_OD
                // -------------------------

                String qq;
                // Writes one row per worker with the summed past basis, tax and allowance, the
                // recalculated basis and tax, the computed allowance in racodbitak and the
                // difference new minus paid in razlika; the surtax columns are set to 0.
                qq="insert into tgodobrpor_od "+
                   " ( poduzece    , godina      , sifrad      , "+
                   "   sumporeosno , ssumporeizno  , sumiznosol   , "+
                   "   sumprirez   , racosnovica   , racporeizno  , "+
                   "   racprirez   , racodbitak    , razlika      , "+
                   "   razlprirez  "+
                   " ) "+
                   " values (?,?,?,?,?, ?,?,?,?,?, ?,?,?) ";

                PreparedStatement stmt = con.prepareStatement(qq);           
                stmt.setInt(1, Integer.parseInt(p_poduzece));
                stmt.setInt(2, Integer.parseInt(p_godina));
                stmt.setInt(3, w_sifrad);
                stmt.setDouble(4, w_poreosn1);
                stmt.setDouble(5, w_dosada);
                stmt.setDouble(6, w_sumol);
                stmt.setDouble(7, 0);

                stmt.setDouble(8, w_poreosno);
                stmt.setDouble(9, w_izn);
                stmt.setDouble(10, 0);

                stmt.setDouble(11, w_olaksice);
                stmt.setDouble(12, w_izn-w_dosada);
                stmt.setDouble(13, 0);

                stmt.executeUpdate();           
                stmt.close(); 

                // UPDATE U TNETO

                String sql4=
                    "select  *    from tneto  "+
                    " where           poduzece  = ?"+
                    " and brobrad   = ?"+
                    " and sifrad    = "+w_sifrad;

                // Reads the worker's tneto row of the last run in the range; if the worker has no
                // row there, neither update below runs.
                PreparedStatement stmt_read4 = con.prepareStatement( sql4 );
                stmt_read4.setInt(1, parseId(p_poduzece));
                stmt_read4.setInt(2, parseId(w_brobrad_do));
                ResultSet rs4 = stmt_read4.executeQuery();
                if (rs4.next()){
                    // pom_porez keeps the run's current tax for the old_porez column, while
                    // pom_por adds the annual difference. For example, current tax 1000, new
                    // annual 9000 and paid 10500 give 1000 - 1500 = -500.
                    double pom_por=Fun.myGetDouble(rs4,"poreizno");
                    double pom_porez=Fun.myGetDouble(rs4,"poreizno");
                    pom_por+=(w_izn-w_dosada);

                    // With the refund flag at 0 a negative result is stored as 0; with the flag at
                    // 1 the -500 of the example is kept.
                    if( w_dali_vratiti==0 && pom_por<0 ) pom_por=0;


                    String qq1;
                    qq1="update  tgodobrpor_od set "+
                        " old_porez  = ?  , "+
                        " old_prirez = ?  , "+
                        " isplati_sve = ?    "+
                        "  where         "+"  poduzece  = ?"+
                        " and godina    = ?"+
                        " and sifrad    = "+w_sifrad; 

                    // Records the pre-correction tax and the refund flag on the row inserted
                    // above; the surtax is always set to 0.
                    PreparedStatement stmt1 = con.prepareStatement(qq1);           
                    stmt1.setDouble(1, pom_porez);
                    stmt1.setDouble(2, 0);
                    stmt1.setInt(3, w_dali_vratiti);
                    stmt1.setInt(4, parseId(p_poduzece));
                    stmt1.setInt(5, parseId(p_godina));

                    stmt1.executeUpdate();           
                    stmt1.close(); 


                    String qq2;
                    qq2="update  tneto set "+
                        " poreizno = ?  , "+
                        " pririzno = ?   "+
                        "  where         "+"  poduzece  = ?"+
                        " and brobrad   = "+tparmobr_brobrad+     
                        " and sifrad    = "+w_sifrad; 

                    // The tax is written to run tparmobr_brobrad, even though it was read from run
                    // w_brobrad_do; pririzno is zeroed. Parameters are bound by index, so the
                    // order of the setter calls does not matter.
                    PreparedStatement stmt2 = con.prepareStatement(qq2);           

                    stmt2.setDouble(1, pom_por);
                    stmt2.setInt(3, parseId(p_poduzece));
                    stmt2.setDouble(2, 0);    

                    stmt2.executeUpdate();           
                    stmt2.close();             
                }


            } //  end while


            // The log entry records the run range under the program name "Od13p02_1" with status
            // "0".
            String msg= "Propušten godišnji obračun poreza od obrade "+
                        w_brobrad_od+" do obrade "+w_brobrad_do;

            Fun.progLog(con, p_poduzece, p_nivo, p_skladiste, p_trgovina, p_godina,
                        "0", p_operater, "Od13p02_1", msg );


        } // end try
        catch(Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        } // end catch
        return true;
    }


    // CD_PROC5  UCITAJ m_tpnetp %

    private boolean d100_proc5(int sifopc) {

        // Fills m_tpnetp from tpnetp with annual amounts and the rate of the given municipality.
        // It returns false when the count query gives no row or any SQL step throws.
        try {
            // Code 1 takes raz1netp and code 2 takes raz2netp of the municipality; any other code
            // yields NULL, which getDouble reads as 0.
            String sql = "select  sifpnetp ,  odcifre  ,  docifre  ,  fixpnetp "+
                         " ,  (CASE WHEN  sifpnetp = 1 then "+
                         " (select raz1netp from topcine where sifopc = "+sifopc+") "+
                         "       WHEN  sifpnetp = 2 then "+
                         " (select raz2netp from topcine where sifopc = "+sifopc+") "+
                         " END) as pospnetp "+
                         " from tpnetp "+
                         " order by sifpnetp ";


            // The row count sizes the array, so the later select must return the same rows in
            // between.
            String sql_count = "select count(*)  from tpnetp ";

            Statement stmt_count = con.createStatement();
            ResultSet rs1 = stmt_count.executeQuery( sql_count );

            if(  rs1.next()) {

                wbrojac3=rs1.getInt(1);
                rs1.close();
                stmt_count.close();
            }
            else {
                Fun.MyDebug( Fun.Convert("Greška nema poreza u tpnetp !!!)) ") );
                return false;
            }


            Statement stmt_read = con.createStatement();
            ResultSet rs = stmt_read.executeQuery( sql );
            // A fresh array for each call; wbrojac3 also sets how far the bracket loop in
            // d100_proc4 goes.
            m_tpnetp = new Object[wbrojac3][5];
            int i=0;

            double w_12_lipa=0;

            while (rs.next()) {

                m_tpnetp[i][0]= new Integer( rs.getInt("sifpnetp") );
                // Monthly bounds and fixed amounts are multiplied by 12. From the second row on,
                // 0.11 is taken off the lower bound; for example, a monthly bound of 2500 gives
                // 30000 on row 1 and 29999.89 on a later row.
                m_tpnetp[i][1]= new Double( rs.getDouble("odcifre")*12-w_12_lipa );
                m_tpnetp[i][2]= new Double( rs.getDouble("docifre")*12 );
                m_tpnetp[i][3]= new Double( rs.getDouble("fixpnetp")*12 );
                m_tpnetp[i][4]= new Double( rs.getDouble("pospnetp") );

                w_12_lipa=0.11;
                i++;
            }

            Fun.MyDebug( Fun.Convert("Greška nema poreza u tpnetp 2 !!!)) ") );

            rs.close();
            stmt_read.close();

            return true;
        } // end try
        catch(Exception sqle) {
            sqle.printStackTrace();

            System.out.println(sqle.getMessage());
        } // end catch

        return false;

    } // end CD_PROC5


    // CD_REG00  punjenje tregos po radnicima i osobama
    private boolean d100_reg00() {


        // Clears the group accumulators; w_sifrad is not cleared and still holds the last worker
        // from d100_proc4.
        w_osob    ="";
        w_suma    =0;
        w_brsat   =0;
        w_vrbrutsat=0;

        w_ide1=0;
        w_ide2=0;
        w_ide3=0;
        w_ide4=0;
        w_ide5=0;
        w_ide6=0;
        w_ide7=0;

        w_prolaz=0;

        try {

            //  postoji li tregos za obradu; ako ne, uzmi novi broj
            // -------------------------------
            String sql4=
                "select  *    from tregos  "+
                " where           poduzece  = ?"+
                " and brobrad   = "+tparmobr_brobrad;

            // If the run already has any tregos row its idob is reused, so reruns keep the same
            // register number; otherwise d100_reg01 takes a new one from the counter.
            PreparedStatement stmt_read4 = con.prepareStatement( sql4 );
            stmt_read4.setInt(1, parseId(p_poduzece));
            ResultSet rs4 = stmt_read4.executeQuery();

            if (!rs4.next()) {
                d100_reg01();

            }
            else {
                w_idob= Fun.myGetInt(rs4,"idob");
            }

            rs4.close();
            stmt_read4.close();



            // Glavni kursor      - sifrad, osob, sifvrsat
            // ------------------
            String sql=
                "select t1.sifrad  ,   t1.sifvrsat,   t1.osob,   "+
                "   sum(brutizn) as vrbrutsat,   "+
                "    sum(case when t2.satnica=1  "+
                "           then t1.brsat else 0.00 "+
                "           end)as brsat "+
                "  from tradsat t1, tvrsat t2 "+
                " where                    t1.poduzece  = ?"+
                " and t1.brobrad   = "+tparmobr_brobrad+
                " and t2.poduzece  = ?"+
                " and t2.sifvrsat  = t1.sifvrsat"+
                " group by t1.sifrad,t1.sifvrsat,t1.osob "+
                " order by t1.sifrad,t1.osob ,t1.sifvrsat";

            // One row per worker, osob and hour type, with the summed gross and, for hour types
            // with satnica 1, the summed hours. The ordering by worker and then osob is what makes
            // the control break below work.
            PreparedStatement stmt_read = con.prepareStatement( sql );
            stmt_read.setInt(1, parseId(p_poduzece));
            stmt_read.setInt(2, parseId(p_poduzece));
            ResultSet rs = stmt_read.executeQuery();

            w_prolaz=0;
            // GLAVNI KURSOR  radnici / osobe / sifvrsat

            while (rs.next()) {

                // Same worker as the pending group: either extend the current osob or start a new
                // one.
                if( w_sifrad ==Fun.myGetInt(rs,"sifrad") ){

                    // On the first row w_sifrad can already equal this worker because of its value
                    // left by d100_proc4, so w_osob is taken from the row here.
                    if( w_prolaz==0 ){
                        w_osob = Fun.myGetString(rs,"osob").trim();
                    }


                    // osob is compared as an integer, so it must hold digits only, apart from
                    // spaces that trim removes.
                    if( Integer.parseInt(w_osob) != Fun.myGetInt(rs,"osob") ){
                        // nova osoba istog radnika - upisi prethodnu

                        if( !d100_reg02() ) return false;
                        w_brsat=0;
                        w_vrbrutsat=0;

                        w_osob = Fun.myGetString(rs,"osob").trim();

                        w_ide1=0;
                        w_ide2=0;
                        w_ide3=0;
                        w_ide4=0;
                        w_ide5=0;
                        w_ide6=0;
                        w_ide7=0;

                    }

                    // Each hour type of the group adds its hours and gross; d100_reg03 then adds
                    // that type's contribution sums using this w_sifvrsat.
                    w_sifvrsat =Fun.myGetInt(rs,"sifvrsat");
                    w_brsat   +=Fun.myGetDouble(rs,"brsat");
                    w_vrbrutsat+=Fun.myGetDouble(rs,"vrbrutsat");

                    d100_reg03();

                    w_prolaz=1;

                }
                else {
                    // novi radnik - upisi prethodnog

                    if( w_prolaz==1 && !d100_reg02() ) return false;

                    // A new worker: the pending group was written just above, and the accumulators
                    // now restart from this row's values instead of adding to them.
                    w_sifrad   =Fun.myGetInt(rs,"sifrad");
                    w_sifvrsat =Fun.myGetInt(rs,"sifvrsat");
                    w_brsat    =Fun.myGetDouble(rs,"brsat");
                    w_vrbrutsat=Fun.myGetDouble(rs,"vrbrutsat");
                    w_osob     = Fun.myGetString(rs,"osob").trim();

                    w_ide1=0;
                    w_ide2=0;
                    w_ide3=0;
                    w_ide4=0;
                    w_ide5=0;
                    w_ide6=0;
                    w_ide7=0;

                    w_prolaz=1;

                    d100_reg03();
                }


            }  // end while

            // Writes the last group after the loop ends. d100_reg02 is called before w_prolaz is
            // tested, and its false result only stops the method when a group was read.
            if( !d100_reg02() && w_prolaz==1 ) return false;

        } // end try
        catch(Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        } // end catch

        return true;
    }


    // CD_REG01  UPDATE broj regos
    private boolean d100_reg01() {

        // Reads the document-750 counter for the company and year into w_regos and w_idob, then
        // stores the counter plus 1; the read and the update share the run's transaction.
        try {

            String sql = "select broj "+
                         "         from tbroj "+
                         "       where poduzece  = ?"+
                         "   and godina    = ?"+
                         "   and sifdok    =  750 ";

            PreparedStatement stmt_read = con.prepareStatement( sql );
            stmt_read.setInt(1, parseId(p_poduzece));
            stmt_read.setInt(2, parseId(p_godina));
            ResultSet rs = stmt_read.executeQuery();
            if (rs.next()) {

                // The counter is stored as text and parsed, so a non-numeric value fails here and
                // the method returns false.
                w_regos=Integer.parseInt( rs.getString(1) );

                w_idob=w_regos;

                rs.close();
                stmt_read.close();

            } // end if
            else {
                Fun.ErrDialog(null, "Broj 750 misteriozno nestao !!! ");
                rs.close();
                stmt_read.close();

                return false;
            } // end else

        } // end try
        catch(Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        } // end catch


        try{
            // Update broj regos

            String sql = "update tbroj "+
                         "         set broj = ?  "+
                         "     where poduzece  = ?"+
                         "   and godina    = ?"+
                         "   and sifdok    =  750 ";

            PreparedStatement stmt = con.prepareStatement(sql);     
            // For example, a counter of 17 gives this run idob 17 and leaves 18 for the next run.
            stmt.setInt(1, w_regos+1);
            stmt.setInt(2, parseId(p_poduzece));
            stmt.setInt(3, parseId(p_godina));
            stmt.executeUpdate();
            stmt.close();


        } //end Update



        catch(Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        } // end catch


        return true;

    }


    // CD_REG03  CUMULATIVE SUMS

    private boolean d100_reg03() {

        // Adds the tobrplac contribution amounts of the current worker and hour type in run
        // tparmobr_brobrad into w_ide1 to w_ide7. Some groups merge several ide codes: 1 with 11,
        // 4 with 8 and 9, and 7 with 12.
        try {

            String sql=
                " select "+

                "   sum(case when ( t1.ide=1 or t1.ide=11 )  "+
                "          then t1.iznosdop else 0.00 "+
                "          end)as ide1,  "+

                "   sum(case when t1.ide=2  "+
                "          then t1.iznosdop else 0.00 "+
                "          end)as ide2, "+

                "   sum(case when t1.ide=3  "+
                "          then t1.iznosdop else 0.00 "+
                "          end)as ide3,  "+

                "   sum(case when ( t1.ide=4 or t1.ide=8 or t1.ide=9)  "+
                "            then t1.iznosdop else 0.00 "+
                "            end)as ide4,  "+

                "   sum(case when t1.ide=5  "+
                "          then t1.iznosdop else 0.00 "+
                "          end)as ide5, "+

                "   sum(case when t1.ide=6  "+
                "          then t1.iznosdop else 0.00 "+
                "          end)as ide6, "+

                "   sum(case when ( t1.ide=7 or t1.ide=12 ) "+
                "          then t1.iznosdop else 0.00 "+
                "          end)as ide7  "+

                "   from tobrplac t1 "+
                " where                    t1.poduzece  = ?"+
                " and t1.brobrad   = "+tparmobr_brobrad+
                " and t1.sifrad    = "+w_sifrad+"  "+
                " and t1.sifvrsat  = "+w_sifvrsat+"  ";

            PreparedStatement stmt_read = con.prepareStatement( sql );
            stmt_read.setInt(1, parseId(p_poduzece));
            ResultSet rs = stmt_read.executeQuery();

            if (rs.next()) {

                // The amounts are added rather than assigned, so several hour types of the same
                // osob pile up until the control break resets them.
                w_ide1 +=Fun.myGetDouble(rs,"ide1");
                w_ide2 +=Fun.myGetDouble(rs,"ide2");
                w_ide3 +=Fun.myGetDouble(rs,"ide3");
                w_ide4 +=Fun.myGetDouble(rs,"ide4");
                w_ide5 +=Fun.myGetDouble(rs,"ide5");
                w_ide6 +=Fun.myGetDouble(rs,"ide6");
                w_ide7 +=Fun.myGetDouble(rs,"ide7");
            } // end if

            rs.close();
            stmt_read.close();

        } // end
        catch(Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        } // end catch
        return true;

    } // end CD_REG03



    // CD_REG02  INSERT / UPDATE RADNIK U REGOS

    private boolean d100_reg02() {

        // Writes the pending (worker, osob) group to tregos, updating the row if one exists and
        // inserting it otherwise. Tax, surtax, allowance and net pay come from the worker's tneto
        // row of the run.
        try {

            // Prve dvije znamenke u osob
            int pom=Integer.parseInt( w_osob.substring(0,2) );

            // osoba 10 bez bruto iznosa se ne upisuje
            if( pom==10  && w_vrbrutsat==0 ) return true;


            //Kalendar za mjesec datum
            Calendar calendar = Calendar.getInstance();
            // The last day of the processing month gives dat2; for example, month 2 of a leap year
            // gives 29.
            calendar.set(tparmobr_godobr, tparmobr_mjeobr-1, 1);
            int w_monthday = calendar.getActualMaximum(Calendar.DATE);


            String sql5=
                "select *  from tneto t1  "+
                " where                    t1.poduzece  = ?"+
                " and t1.brobrad   = "+tparmobr_brobrad+
                " and t1.sifrad    = "+w_sifrad;

            // The tneto row of the run for this worker; if it is missing only a message is printed
            // and the writes still go ahead.
            PreparedStatement stmt_read5 = con.prepareStatement( sql5 );
            stmt_read5.setInt(1, parseId(p_poduzece));
            ResultSet rs5 = stmt_read5.executeQuery();

            if (!rs5.next()) {
                System.out.println(  " Greska - nema podataka u tneto za radnika ! "+w_sifrad );
            }




            String sql=
                "select *  from tregos t1  "+
                " where                    t1.poduzece  = ?"+
                " and t1.brobrad   = "+tparmobr_brobrad+
                " and t1.sifrad    = "+w_sifrad+
                " and trim(t1.osob)      = ?";

            // Matches osob after trimming on both sides, so padding in the stored value does not
            // cause a second row.
            PreparedStatement stmt_read = con.prepareStatement( sql );
            stmt_read.setInt(1, parseId(p_poduzece));
            stmt_read.setString(2, w_osob.trim());
            ResultSet rs = stmt_read.executeQuery();



            if (rs.next()) {


                // UPDATE
                String qq1;
                qq1="update  tregos set "+
                    " dat1      = ?, "+
                    " dat2      = ?, "+
                    " godobr    = ?, "+
                    " mjeobr    = ?, "+
                    " idob      = ?, "+
                    " brsat     = ?, "+
                    " datums    = ?, "+
                    " bruto     = ?, "+
                    " mio1      = ?, "+
                    " mio2      = ?, "+
                    " olak1     = ?, "+
                    " olak2     = ?, "+
                    " placan    = ?, "+
                    " porez     = ?, "+
                    " prirez    = ?, "+
                    " rucno     = ?, "+
                    " vrstobr   = ?, "+
                    " vupl      = ?, "+
                    " zapos     = ?, "+
                    " zdrav     = ?, "+
                    " bruto1    = ?  "+
                    "  where      "+"  poduzece  = ?"+
                    " and brobrad   = "+tparmobr_brobrad+     
                    " and sifrad    = "+w_sifrad+
                    " and trim(osob)= ?";


                PreparedStatement stmt = con.prepareStatement(qq1);

                // Processing type 3 writes "00" as both day fields; any other type covers day 01
                // to the last day of the month.
                if( tparmobr_vrstobr ==  3 ) {
                    stmt.setString(1, "00");
                    stmt.setString(2, "00");
                }
                else {
                    // dat2 = zadnji dan mjeseca
                    stmt.setString(1, "01");
                    stmt.setString(2, w_monthday+"");
                }

                stmt.setInt(3, tparmobr_godobr);
                stmt.setInt(4, tparmobr_mjeobr);
                stmt.setInt(5, w_idob);
                stmt.setDouble( 6, w_brsat);
                // Date.valueOf needs datobr in yyyy-mm-dd form; any other form throws, and the
                // method returns false.
                stmt.setDate(7, Date.valueOf(tparmobr_datobr));
                stmt.setDouble( 8, w_vrbrutsat);

                // Contribution mapping: mio1 = ide1+ide2, mio2 = ide7, zapos = ide5+ide6 and zdrav
                // = ide3+ide4.
                stmt.setDouble( 9, w_ide1+w_ide2);
                stmt.setDouble( 10, w_ide7);

                stmt.setDouble( 11, Fun.myGetDouble(rs5,"iznosol"));
                stmt.setDouble( 12, Fun.myGetDouble(rs5,"olak"));

                // Net pay = placa - poreizno - pririzno from tneto; for example, 10000 - 900 - 0
                // gives 9100.
                stmt.setDouble( 13, Fun.myGetDouble(rs5,"placa")-
                                Fun.myGetDouble(rs5,"poreizno")-Fun.myGetDouble(rs5,"pririzno"));

                stmt.setDouble( 14, Fun.myGetDouble(rs5,"poreizno"));
                stmt.setDouble( 15, Fun.myGetDouble(rs5,"pririzno"));
                stmt.setDouble( 16, 0);
                stmt.setInt(17, tparmobr_vrstobr);
                stmt.setString(18, "  ");
                stmt.setDouble( 19, w_ide5+w_ide6);
                stmt.setDouble( 20, w_ide3+w_ide4);
                stmt.setDouble( 21, w_vrbrutsat);
                stmt.setInt(22, parseId(p_poduzece));
                stmt.setString(23, w_osob.trim());

                // bruto1 is capped by bezdop when bezdop is non-zero; for example, bezdop 10000
                // and gross 12000 store 10000.
                if( tparmobr_bezdop !=0 && tparmobr_bezdop <w_vrbrutsat)
                    stmt.setDouble( 21, tparmobr_bezdop);

                // osoba koja pocinje s 5
                int pom1=Integer.parseInt( w_osob.substring(0,1) );
                // For an osob starting with 5, gross, olak1 and bruto1 are zeroed, placan takes
                // the gross, and d100_reg05 takes that amount off the worker's lowest-osob row.
                if( pom1==5  ) {
                    stmt.setDouble( 8, 0);
                    stmt.setDouble( 11, 0);
                    stmt.setDouble( 21, 0);


                    stmt.setDouble( 13, w_vrbrutsat);

                    // d100_reg05 runs before this update executes, so when the current row is
                    // itself the lowest osob its placan is overwritten by the value bound above.
                    d100_reg05();
                }



                stmt.executeUpdate();
                stmt.close();
            } // end if imamo osobu

            else {

                // INSERT
                // ----------
                String sql3 = "insert into tregos "+
                              " ( poduzece  , brobrad   , sifrad    , osob      , "+
                              "   dat1      , dat2      , godobr    , mjeobr    , "+
                              "   idob      , brsat     , datums    , bruto     , "+
                              "   mio1      , mio2      , olak1     , olak2     , "+
                              "   placan    , porez     , prirez    , rucno     , "+
                              "   vrstobr   , vupl      , zapos     , zdrav     , "+
                              "   bruto1     ) "+
                              " values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?) ";

                // Same values as the update branch, but with the key columns in the first four
                // positions, so every later index is shifted by 4.
                PreparedStatement stmt = con.prepareStatement(sql3);

                stmt.setInt(1, Integer.parseInt(p_poduzece));
                stmt.setInt(2, tparmobr_brobrad);
                stmt.setInt(3, w_sifrad);
                stmt.setString(4, w_osob);

                if( tparmobr_vrstobr ==  3 ) {
                    stmt.setString(5, "00");
                    stmt.setString(6, "00");
                }
                else {
                    // dat2 = zadnji dan mjeseca
                    stmt.setString(5, "01");
                    stmt.setString(6, w_monthday+"");
                }

                stmt.setInt(7, tparmobr_godobr);
                stmt.setInt(8, tparmobr_mjeobr);

                stmt.setInt(9, w_idob);
                stmt.setDouble( 10, w_brsat);
                stmt.setDate(11, Date.valueOf(tparmobr_datobr));
                stmt.setDouble( 12, w_vrbrutsat);

                stmt.setDouble( 13, w_ide1+w_ide2);
                stmt.setDouble( 14, w_ide7);


                stmt.setDouble( 15, Fun.myGetDouble(rs5,"iznosol"));
                stmt.setDouble( 16, Fun.myGetDouble(rs5,"olak"));

                stmt.setDouble( 17, Fun.myGetDouble(rs5,"placa")-
                                Fun.myGetDouble(rs5,"poreizno")-Fun.myGetDouble(rs5,"pririzno"));

                stmt.setDouble( 18, Fun.myGetDouble(rs5,"poreizno"));
                stmt.setDouble( 19, Fun.myGetDouble(rs5,"pririzno"));
                stmt.setDouble( 20, 0);
                stmt.setInt(21, tparmobr_vrstobr );
                stmt.setString(22, "  ");
                stmt.setDouble( 23, w_ide5+w_ide6);
                stmt.setDouble( 24, w_ide3+w_ide4);
                stmt.setDouble( 25, w_vrbrutsat);

                // Same cap as in the update branch, applied to index 25, which is bruto1 here.
                if( tparmobr_bezdop !=0 && tparmobr_bezdop <w_vrbrutsat)
                    stmt.setDouble( 25, tparmobr_bezdop);

                // osoba koja pocinje s 5
                int pom1=Integer.parseInt( w_osob.substring(0,1) );
                // On insert the row does not exist yet, so d100_reg05 changes a different, lower
                // osob row of the worker or no row at all.
                if( pom1==5  ) {
                    stmt.setDouble( 12, 0);
                    stmt.setDouble( 15, 0);
                    stmt.setDouble( 25, 0);


                    stmt.setDouble( 17, w_vrbrutsat);

                    d100_reg05();
                }




                stmt.executeUpdate();
                stmt.close();

            } // end else imamo osobu


            // These closes are reached only when no exception was thrown.
            rs.close();
            stmt_read.close();
            rs5.close();
            stmt_read5.close();
        } // end try
        catch(Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());

            return false;
        } // end catch
        return true;
    }

    // CD_REG05  umanji placan na prvoj osobi radnika
    private boolean d100_reg05() {

        try {

            String qq1;
            // Subtracts the current gross from placan on the row with the smallest osob for this
            // worker in the run; the comparison uses min() on the stored value.
            qq1="update  tregos set "+
                " placan    = placan - ?  "+
                "  where      "+"  poduzece  = ?"+
                " and brobrad   = "+tparmobr_brobrad+     
                " and sifrad    = "+w_sifrad+
                " and osob      =  ( select min(osob) from tregos where "+
                "     poduzece  = ?"+
                " and brobrad   = "+tparmobr_brobrad+     
                " and sifrad    = "+w_sifrad+")";


            PreparedStatement stmt = con.prepareStatement(qq1);
            stmt.setDouble( 1, w_vrbrutsat);
            stmt.setInt(2, parseId(p_poduzece));
            stmt.setInt(3, parseId(p_poduzece));

            stmt.executeUpdate();
            stmt.close();

        } // end try
        catch(Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        } // end catch
        return true;
    } // end CD_REG05

    /**
     * Trims before parsing, so " 12 " gives 12; an empty or non-numeric string throws
     * NumberFormatException.
     */
    private static int parseId(String value) {
        return Integer.parseInt(value.trim());
    }

}
