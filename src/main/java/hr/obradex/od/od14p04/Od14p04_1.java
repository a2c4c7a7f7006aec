/*
 * Builds payment-order rows for the latest open processing run. It reads that run's parameters,
 * the company record, the first tmatvir row and the JOPPD mark into the w_ fields. It then sums
 * poreizno, pririzno and sporeizno from tneto per opcinas and inserts the rows into tvirman_od.
 * Each opcinas sum of at least 0.01 gets its own row, and the sporeizno total gets one more row.
 * All inserts share one transaction, which is committed at the end and rolled back on any error or
 * on cancellation. Progress and results go to one PropertyChangeListener as the events "records",
 * "value", "inserted" and "greska".
 */
package hr.obradex.od.od14p04;

import hr.obradex.util.Assert;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.ProgressBean;
import hr.obradex.util.RFormat;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.JLabel;

/**
 * The constructor opens the connection and start closes it, so each instance serves a single run.
 */
public class Od14p04_1 implements ProgressBean {
    
    /**
     * Holds only one listener: each call to addPropertyChangeListener replaces the previous one.
     */
    private PropertyChangeListener listener;
    /**
     * Checked before each tneto sum row is fetched; cancel sets it from another thread.
     */
    private boolean cancelled;
    /**
     * Holds the count of rows processed so far, not a fraction of the total.
     */
    private double status;
    
    String   w_prghelp="Od14p04_1";

    String helpDirectory=""; 
    String databaseDirectory="";
    String sNameOfPdf="";
    String acrobatpath=""; 
    String pdfDirectory=""; 
    String dbDriver="";
    String dbUrl="";
    String dbUser="";
    String dbPassword="";
    String dateFormat=""; 
    String tprepPath="";
    
    Connection con=null;

    /**
     * These hold the raw argument strings. Only p_poduzece, p_trgovina and p_godina are parsed,
     * and that happens in PrebaciNaVirman.
     */
    String p_poduzece ="0";
    String p_nivo     ="0";
    String p_skladiste="0";
    String p_trgovina ="0";
    String p_godina   ="0";
    String p_status   ="0";
    String p_operater ="";
    
    JLabel poruka;
    
    /**
     * The Citaj methods fill these run-wide values, and the insert methods read them for every row
     * they write. The Citaj calls must therefore come before any insert.
     */
    int    w_poduzece =0;
    int    w_trgovina =0;
    int    w_godina   =0;
    int    w_sifpart  =0;
    String w_nazpart  ="";
    int    w_brobrad  =0;
    int    w_mjeobr   =0;
    int    w_godobr   =0;
    int    w_vrstobr  =0;
    String w_nazobr   ="";
    int    w_podplac  =0;
    /**
     * CitajParametre overwrites this starting value when it finds a run.
     */
    int    w_sifvrpri =399;
    String w_matbroj  ="";
    int    w_vobu     =0;
    int    w_poziv2   =0;
    String w_oziro    ="";
    
    int    w_regos    =0;
    int    w_joppd    =0;
    /**
     * Ins1Vir sets this for each row, 4 for tip 1 and 5 otherwise, and binds it to the grupa
     * column.
     */
    int    w_grupa    =0;

    // Logger instance
    final static Logger logger = Logger.getLogger("hr.obradex.od.od14p04_1");  // @jve:decl-index=0:

    /**
     * Expects at least seven arguments in the order assigned below; fewer throw
     * ArrayIndexOutOfBoundsException. A failed IniXml load is only logged, and the option reads
     * still run. A failed connection becomes a BMException.
     */
    public Od14p04_1(String[] args) throws BMException{
        
        p_poduzece = args[0];
        p_nivo     = args[1];
        p_skladiste= args[2];
        p_trgovina = args[3];
        p_godina   = args[4];
        p_status   = args[5];
        p_operater = args[6];
        
        try{
            IniXml.IniXml();
        } catch(Exception ep){
            logger.throwing("Od14p04", "IniXml()", ep);
            ep.printStackTrace();
        }
        
        helpDirectory    = IniXml.opcije.get("helpDirectory","N/A");
        databaseDirectory= IniXml.opcije.get("databaseDirectory","N/A");
        pdfDirectory     = IniXml.opcije.get("pdfDirectory","N/A");
        acrobatpath      = IniXml.opcije.get("acrobatpath","N/A");
        dbDriver         = IniXml.opcije.get("dbDriver","N/A");
        dbUrl            = IniXml.opcije.get("dbUrl","N/A");
        dbUser           = IniXml.opcije.get("dbUser","N/A");
        dbPassword       = IniXml.opcije.get("dbPassword","N/A");
        dateFormat       = IniXml.opcije.get("dateFormat","dd/MM/yyyy");
        // Unlike the other options, this one defaults to null rather than "N/A".
        tprepPath        = IniXml.opcije.get("tprepPath",null);

        try {
            String databaseDriverName=dbDriver;
            // Loading the driver class by name lets DriverManager find it for the URL.
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        } catch (Exception sqle) {
                logger.throwing("Od14p04", "getConnection()", sqle);
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
                throw new BMException(sqle.getMessage());
        }

    }
        
    @Override
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        Assert.isNotEDT();
        this.listener = listener;
    }

    /**
     * Ignores params. Because the connection is closed at the end, the same instance cannot run a
     * second time.
     */
    @Override
    public void start(String[] params) {
        Assert.isNotEDT();
        cancelled = false;
        status = 0.0;
        
        try{
           PrebaciNaVirman();
        } catch(BMException e){
            // A BMException is turned into a "greska" event carrying its message; with no listener
            // set, the message goes nowhere.
            if (listener != null) {
                listener.propertyChange(new PropertyChangeEvent(this, "greska", "", e.getMessage()));
            }
        }
        
        try{
            // Any error while closing is ignored.
            con.close();
        }catch (SQLException sqle) {
        }
                   
    }

    @Override
    public void cancel() {
        Assert.isNotEDT();
        cancelled = true;
    }

    @Override
    public double getStatus() {
        Assert.isNotEDT();
        return status;

    }    

    private void   PrebaciNaVirman() throws BMException{

       String sql           = "";
       long   recnum        = 0;
       long   progcount     = 0;
       double porez         = 0;
       double prirez        = 0;
       double wu_porez      = 0;
       double wu_prirez     = 0;
       double wu_sporez     = 0;
       String polje         = "";

       // These parses sit outside the try, so a non-numeric argument throws NumberFormatException
       // out of start instead of a "greska" event.
       w_poduzece  = Integer.parseInt(p_poduzece);
       w_trgovina  = Integer.parseInt(p_trgovina);
       w_godina    = Integer.parseInt(p_godina);
       
       try {

            // citaj parametre
            polje="CitajParametre()";
            // polje names the step now running so the log entry in the catch shows where the
            // failure happened.
            CitajParametre();

            // citaj poduzece
            polje="CitajPoduzece()";
            CitajPoduzece();

            // citaj matvir
            polje="CitajMatvir()";
            CitajMatvir();

            // citaj si JOPPD
            polje="CitajJOPPD()";
            // This must follow CitajParametre, because its query filters on w_brobrad.
            CitajJOPPD();

            // Grouping by opcinas and the topcine columns gives one row per municipality. Thanks
            // to the left joins, tneto rows with no matching tradniko still count, grouped under a
            // null opcinas.
            sql=     "select "
                   + "    t2.opcinas, "
                   + "    t3.nazopc , "
                   + "    t3.zirop        ,"
                   + "    t3.iban         ,"
                   + "    t3.sifnam , "
                   + "    sum(t1.poreizno) as poreizno, "
                   + "    sum(t1.pririzno) as pririzno, "
                   + "    sum(t1.sporeizno) as sporeizno"
                   + " from tneto t1 "
                   + "   left join tradniko t2 on "
                   + "    t2.poduzece=t1.poduzece and "
                   + "    t2.sifrad=t1.sifrad "
                   + " left join topcine t3 on "
                   + "    t3.sifopc=t2.opcinas"
                   + " where "
                   + "    t1.poduzece=" + w_poduzece
                   + " and	t1.brobrad =" + w_brobrad
                   + " group by "
                   + " 	  t2.opcinas,"
                   + " 	  t3.nazopc ,"
                   + " 	  t3.zirop ,"
                   + "    t3.iban   ,"
                   + "    t3.sifnam ";

            // The result set must be scrollable, or the last and beforeFirst calls used to count
            // rows would fail.
            PreparedStatement stmtn = con.prepareStatement(sql,
                                                           java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE,
                                                           java.sql.ResultSet.CONCUR_READ_ONLY);

            ResultSet rsn = stmtn.executeQuery();

            String strsql = "insert into tvirman_od ( "
                               + " poduzece,"
                               + " godina  ,"
                               + " redbru  ,"
                               + " sifpart ,"
                               + " zad1    ,"
                               + " sifzad  ,"
                               + " invsif  ,"
                               + " svrdoz1 ,"
                               + " svrdoz2 ,"
                               + " ukorist1,"
                               + " ukorist2,"
                               + " pozivbr1,"
                               + " pozivbr2,"
                               + " iznos   ,"
                               + " veza    ,"
                               + " statprt ,"
                               + " daliprt ,"
                               + " sysdat  ,"
                               + " ziro    ,"
                               + " iban    ,"
                               + " sifnam  ,"
                               + " sifvrpri,"
                               + " grupa      "
                            +" ) values ("
                               +"?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? "
                            +" )" ;

            // With auto-commit off, every insert is committed or rolled back together.
            con.setAutoCommit(false);

            PreparedStatement stmt = con.prepareStatement(strsql);

            // broj zapisa za progress bar
            rsn.last();
            // Moving to the last row and reading its number gives the count; an empty result gives
            // 0.
            recnum = rsn.getRow();
            rsn.beforeFirst();
            if (listener != null) {
                listener.propertyChange(new PropertyChangeEvent(this, "records", new Long(0), new Long(recnum)));
                
            }

            // An empty run throws here, and the catch below rolls back and rethrows with this
            // message.
            if (recnum == 0){
                rsn.close();
                stmtn.close();
                stmt.close();
                throw new BMException(Fun.Convert("Ne postoje podaci za tu obradu"));
            }

            progcount=0;
            // Cancellation stops the loop at a row boundary, and the check after the loop then
            // discards every row inserted so far.
            while( !cancelled && rsn.next() ) {

                progcount++;
                status = progcount;
                if (listener != null) {
                    listener.propertyChange(new PropertyChangeEvent(this, "value", new Long(progcount-1), new Long(progcount)));
                }

                porez=Fun.myGetDouble(rsn, "poreizno");
                prirez=Fun.myGetDouble(rsn, "pririzno");
                // sporeizno only accumulates, for the single row inserted after the loop. porez
                // and prirez are also tested per municipality. For rows with porez 100.00 and
                // 0.004, only the first is inserted, but wu_porez becomes 100.004.
                wu_sporez+=Fun.myGetDouble(rsn, "sporeizno");
                wu_porez+=porez;
                wu_prirez+=prirez;

                // the tax order is written when porez is at least 0.01 in absolute value, and the
                // surtax order when prirez is. Amounts under one cent are skipped.
                if (Math.abs(porez)>=0.01)
                   Ins1Vir( stmt, rsn, 1); // poreza

                if (Math.abs(prirez)>=0.01)
                   Ins1Vir( stmt, rsn, 2); // prireza
   
            } /* while(!cancelled && rsn.next()) */

            // This uses the same one-cent threshold, applied to the total over all municipalities.
            if (Math.abs(wu_sporez)>=0.01)
               Ins1SpecVir( stmt, wu_sporez); // ukupan poseban porez

            rsn.close();
            stmtn.close();

            if (cancelled) {
                throw new BMException("Operacija poništena");
            }

            if (listener != null) {
                // The event's old and new values are the same Vector: rows processed, total porez,
                // total prirez and the JOPPD mark.
                Vector tri=new Vector();
                tri.add(new Long(progcount)); tri.add(new Double(wu_porez)); tri.add(new Double(wu_prirez)); tri.add(new Integer(w_joppd));
                listener.propertyChange(new PropertyChangeEvent(this, "inserted", tri, tri));
            }
            
            // The commit comes only after the "inserted" event, so a listener that throws there
            // makes the catch roll everything back.
            con.commit();
            con.setAutoCommit(true);

       }catch(Exception e){
           // Rollback errors are swallowed so the original failure's message is the one rethrown.
           try{con.rollback(); con.setAutoCommit(true);}catch(Exception e1){}
           logger.throwing(  "Od14p04",
                             "Prijepis poreza/prireza polje="+polje+"\n"+
                             "recno: ["+recnum+"]\n",e);
        throw new BMException(e.getMessage());
      }
        
    }

    /**
     * Binds all 23 insert parameters in column order, taking amounts and bank data from the
     * current grouped row. tip 1 writes the poreizno amount and texts; any other tip writes
     * pririzno.
     */
    private void Ins1Vir( PreparedStatement st, ResultSet rs, int tip) throws SQLException{
        String zad67="";
        
        // poduzece
        st.setInt(1, w_poduzece);
        
        // godina
        st.setInt(2, w_godina);
        
        // redbru
        st.setLong(3, Fun.myGetInt(rs, "opcinas"));

        // sifpart
        st.setLong(4, Fun.myGetInt(rs, "opcinas"));
        
        //zad1
        if (w_poziv2==1){
            Fun.safeSetString(st, 5, 
                    w_brobrad + ((w_joppd!=0)? "-"+RFormat.FormatInteger(new Integer(w_joppd),"00000") :
                                                ""),22);
        }else if(w_poziv2==67){
            zad67=w_matbroj+((w_joppd!=0)? "-"+RFormat.FormatInteger(new Integer(w_joppd),"00000") :"")+"-"+w_podplac;
            Fun.safeSetString(st, 5, zad67,22);
        }else{
            Fun.safeSetString(st, 5, w_oziro,22);
        }

        // sifzad
        if(w_poziv2>9){
            st.setInt(6,w_poziv2);
        }else{
            st.setInt(6,0);
        }
        
        // invsif
        st.setInt(7,8);
        
        // svrdoz1
        Fun.safeSetString(st, 8, w_nazobr, 30);
        // svrdoz2
        if( tip==1){ 
            Fun.safeSetString(st, 9,"POREZ NA DOHODAK", 30);
            // w_grupa is set here as a side effect and read again when grupa is bound below.
            w_grupa=4;
        }else{ 
            Fun.safeSetString(st, 9,"PRIREZ", 30);
            w_grupa=5;
        }        

        // ukorist1        
        if( tip==1){ 
            Fun.safeSetString(st, 10,"POREZ NA DOHODAK ZA OPĆINU", 30);
        }else{ 
            Fun.safeSetString(st, 10,"PRIREZ ZA OPĆINU", 30);
        }     
        
        //ukorist2
        Fun.safeSetString(st, 11, Fun.myGetString(rs, "nazopc").trim(),30);

        // pozivbr1        
        if( w_vobu==2){ 
            st.setInt(12,68);
        }else{ 
            st.setInt(12,68);
        }         
        
        // pozivbr2
        Fun.safeSetString(st, 13, "1880-"+w_matbroj+((w_joppd!=0)? "-"+RFormat.FormatInteger(new Integer(w_joppd),"00000") :""),22);   
        
        //iznos
        if (tip==1)
           st.setDouble(14,Fun.myGetDouble(rs, "poreizno"));
        else   
           st.setDouble(14,Fun.myGetDouble(rs, "pririzno"));
           
        // veza
        st.setLong(15,w_vrstobr);
        
        // statprt  
        st.setInt(16,0);
        
        // daliprt
        st.setInt(17,0);
        
        // sysdat
        st.setDate(18, new java.sql.Date(new java.util.Date().getTime()));
        
        // ziro
        Fun.safeSetString(st, 19, Fun.myGetString(rs, "zirop"), 22);
        
        // iban
        Fun.safeSetString(st, 20, Fun.myGetString(rs, "iban"), 50);
        
        // sifnam        
        String nam=Fun.myGetString(rs, "sifnam").trim();
        // Any sifnam that is not exactly four characters after trimming is replaced with "NITX".
        if (nam.length()!=4) nam="NITX";
        Fun.safeSetString(st, 21, nam, 4);
        
         // sifvrpri
        st.setInt(22,0); 
        
        // grupa
        st.setInt(23,w_grupa); 

        // Each call runs its own insert; the batch is committed only by PrebaciNaVirman.
        st.executeUpdate(); 
    
    }

    /**
     * Writes the single row for the summed sporeizno. It uses fixed texts, account and sifnam,
     * redbru 1, the company's w_sifpart and grupa 0. zad1 and sifzad follow the same rules as in
     * Ins1Vir.
     */
    private void Ins1SpecVir( PreparedStatement st, double sporez) throws SQLException{
        String zad67="";
        
        // poduzece
        st.setInt(1, w_poduzece);
        
        // godina
        st.setInt(2, w_godina);
        
        // redbru
        st.setLong(3, 1);

        // sifpart
        st.setLong(4, w_sifpart);
        
        //zad1
        if (w_poziv2==1){
            Fun.safeSetString(st, 5, 
                    w_brobrad + ((w_joppd!=0)? "-"+RFormat.FormatInteger(new Integer(w_joppd),"00000") :
                                                ""),22);
        }else if(w_poziv2==67){
            zad67=w_matbroj+((w_joppd!=0)? "-"+RFormat.FormatInteger(new Integer(w_joppd),"00000") :"")+"-"+w_podplac;
            Fun.safeSetString(st, 5, zad67,22);
        }else{
            Fun.safeSetString(st, 5, w_oziro,22);
        }

        // sifzad
        if(w_poziv2>9){
            st.setInt(6,w_poziv2);
        }else{
            st.setInt(6,0);
        }
        
        // invsif
        st.setInt(7,8);
        
        // svrdoz1
        Fun.safeSetString(st, 8, w_nazobr, 30);
        
        // svrdoz2
        Fun.safeSetString(st, 9,"POSEBNI POREZ", 30);

        // ukorist1
        Fun.safeSetString(st, 10, "Državni proračun",30);
        
        // ukorist2
        Fun.safeSetString(st, 11, "Republike Hrvatske",30);

        // pozivbr1        
        if( w_vobu==2){ 
            st.setInt(12,68);
        }else{ 
            st.setInt(12,68);
        }         
        
        // pozivbr2
        Fun.safeSetString(st, 13, "1902-"+w_matbroj,22);   
       
        //iznos
        st.setDouble(14,sporez);
           
        // veza
        st.setLong(15,w_vrstobr);
        
        // statprt  
        st.setInt(16,0);
        
        // daliprt
        st.setInt(17,0);
        
        // sysdat
        st.setDate(18, new java.sql.Date(new java.util.Date().getTime()));
        
        // ziro
        Fun.safeSetString(st, 19, "1001005-1863000160", 22);
        
        // iban
        Fun.safeSetString(st, 20, "", 50);
        
        // sifnam        
        Fun.safeSetString(st, 21, "NITX", 4);

        // sifvrpri
        st.setInt(22,0); 
        
        // grupa
        st.setInt(23,0); 

        
        // Reuses the prepared statement from PrebaciNaVirman; every parameter is bound again
        // above, so no value carries over from the previous row.
        st.executeUpdate(); 
    
    }
    
    /**
     * Picks the company's open run (statobr 0) with the highest brobrad and copies its fields into
     * the w_ fields. With no such run it throws.
     */
    private void CitajParametre() throws BMException{
        String sql;
        try {
            // koji je datum obrade
            sql=   "select "
                 + "    mjeobr  , "
                 + "    godobr  , "
                 + "    brobrad , "
                 + "    nazobr  , "
                 + "    vrstobr , "
                 + "    sifvrpri, "
                 + "    podplac   "
                 + " from tparmobr  "
                 + " where "
                 + "    poduzece = "+w_poduzece+
                 "   and statobr  = 0"+
                 "  order by brobrad desc limit 1";
            
            Statement stmt_read = con.createStatement();

            ResultSet rs = stmt_read.executeQuery(sql);
            
            if (!rs.next()){
                rs.close();
                stmt_read.close();
                throw new BMException("Ne postoji nezaključena obrada!");
            }else{
                w_brobrad=Fun.myGetInt(rs, "brobrad");
                w_mjeobr =Fun.myGetInt(rs, "mjeobr");
                w_godobr =Fun.myGetInt(rs, "godobr");
                w_vrstobr=Fun.myGetInt(rs, "vrstobr");
                w_nazobr =Fun.myGetString(rs, "nazobr").trim();
                w_podplac=Fun.myGetInt(rs, "podplac");
                w_sifvrpri=Fun.myGetInt(rs, "sifvrpri");
                // A run with vrstobr 0 has its month and year forced to 0, whatever the row holds.
                if (w_vrstobr==0) {
                    w_mjeobr=0;
                    w_godobr=0;
                }
            }
            rs.close();
            stmt_read.close();

        }catch(BMException e){
           // Catching BMException first passes the message on without the stack trace printed by
           // the general catch below.
           throw new BMException(e.getMessage());
        } catch(Exception e){
            e.printStackTrace();
            System.out.println(e.getMessage());
            throw new BMException(e.getMessage());
        }
    }

    /**
     * Loads the company's number, partner code and vobu. A missing company leaves matbroj empty
     * and vobu 0, but w_sifpart keeps its previous value.
     */
    private void CitajPoduzece() throws BMException{
        String sql;
        try {
            // podaci o poduzecu
            sql=   "select matbroj,"
                 + "        sifpart,"
                 + "        vobu "
                 + " from tpoduzec_od  "
                 + " where "
                 + "        poduzece = "+w_poduzece;
            
            Statement stmt_read = con.createStatement();

            ResultSet rs = stmt_read.executeQuery(sql);
            
            if (rs.next()){
                w_matbroj=Fun.myGetString(rs, "matbroj").trim();
                w_sifpart=Fun.myGetInt(rs, "sifpart");
                w_vobu=Fun.myGetInt(rs, "vobu");
            }else{
                w_matbroj="";
                w_vobu=0;
            }
            
            rs.close();
            stmt_read.close();

        } catch(Exception e){
            e.printStackTrace();
            System.out.println(e.getMessage());
            throw new BMException(e.getMessage());
        }
    }

    /**
     * Only the first row in sifzir order is used; a company with no tmatvir rows stops the run.
     */
    private void CitajMatvir() throws BMException{
        String sql;
        try {
            // maticni podaci za virman
            sql=   "select oziro ,"
                 + "        poziv2 "
                 + " from tmatvir  "
                 + " where "
                 + "        poduzece = "+w_poduzece+ " order by sifzir";
            
            Statement stmt_read = con.createStatement();

            ResultSet rs = stmt_read.executeQuery(sql);
            
            if (!rs.next()){
                rs.close();
                stmt_read.close();
                throw new BMException("Matični podaci za virman ne postoje!");
            }else{
                w_oziro =Fun.myGetString(rs, "oziro").trim();
                w_poziv2=Fun.myGetInt(rs, "poziv2");
            }
            rs.close();
            stmt_read.close();

        }catch(BMException e){
           throw new BMException(e.getMessage());
        } catch(Exception e){
            e.printStackTrace();
            System.out.println(e.getMessage());
            throw new BMException(e.getMessage());
        }
    }
    
    /**
     * Reads the JOPPD mark for the current run. With no row the mark is 0, and the insert methods
     * then leave the JOPPD part out of their texts.
     */
    private void CitajJOPPD() throws BMException{
        String sql;
        try {
            // oznaka JOPPD obrasca za obradu
            sql=   "select oznakajoppd "
                 + " from tjoppd_gla  "
                 + " where "
                 + "        poduzece = "+w_poduzece +
                 "   and brobrad  = "+w_brobrad +
                 " limit 1";
            
            Statement stmt_read = con.createStatement();

            ResultSet rs = stmt_read.executeQuery(sql);
            
            if (rs.next()){
                w_joppd=Fun.myGetInt(rs, "oznakajoppd");
            }else{
                w_joppd=0;
            }
            rs.close();
            stmt_read.close();

        } catch(Exception e){
            e.printStackTrace();
            System.out.println(e.getMessage());
            throw new BMException(e.getMessage());
        }
    }

}
