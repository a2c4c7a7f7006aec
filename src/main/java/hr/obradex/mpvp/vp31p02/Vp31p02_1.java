/*
 * Walks every stock article of one company, warehouse and year through its wholesale movements in
 * a date range. Wherever a movement's price differs from the last known price, it writes a record
 * row into tpromc_prep and marks the handled movement lines so later runs skip them. The
 * constructor opens the JDBC connection from IniXml settings. start runs Obrada, which loops over
 * the tzalihe_mp articles, calls Proces_1_artikla for each and commits or rolls back the whole run
 * as one transaction. Proces_1_artikla seeds a running balance from citaj_donos and a last price
 * from citaj_zadnju_kalkulaciju, then writes records through ins_stavku_zapisnika, which numbers
 * them from the tbroj counter. Progress, messages and errors reach the single listener as
 * "records", "value", "list" and "greska" events.
 */
package hr.obradex.mpvp.vp31p02;

import hr.obradex.util.Assert;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.FunDialog;
import hr.obradex.util.FunPDF;
import hr.obradex.util.IniXml;
import hr.obradex.util.Iznosi_old;
import hr.obradex.util.ProgressBean;

import java.awt.Color;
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
import java.util.HashMap;
import java.util.logging.Logger;

import javax.swing.JLabel;

/**
 * A ProgressBean whose status is the count of finished articles. The total to relate that count to
 * is sent once, at the start of a run, as the "records" event.
 */
public class Vp31p02_1 implements ProgressBean
{
	/**
	 * Only one listener is kept, so a second addPropertyChangeListener call replaces the first.
	 * Every event is sent only when this field is not null.
	 */
	private PropertyChangeListener listener;
	/**
	 * Set by cancel and tested by Obrada before it fetches each article, so an article already in
	 * progress always runs to its end.
	 */
	private boolean cancelled;
	/**
	 * Holds the number of articles processed so far, not a fraction; getStatus returns it
	 * unchanged.
	 */
	private double status;
	String   w_prghelp           ="Vp31p02_1";
    String   helpDirectory       ="";
    String   databaseDirectory   ="";
    String   sNameOfPdf          ="";
    String   acrobatpath         = "";
    String   pdfDirectory        ="";
    /**
     * Filled from IniXml.opcije in the constructor. A missing key becomes "N/A", which then makes
     * Class.forName or getConnection throw, and that error is turned into a BMException.
     */
    String   dbDriver            = "";
    String   dbUrl               = "";
    String   dbUser              = "";
    String   dbPassword          = "";
    /**
     * Pattern for the run's start and end dates, dd/MM/yyyy by default. Proces_1_artikla and
     * citaj_donos also cut those strings at fixed positions (day 0-2, month 3-5, year from 6), so
     * they need day, month and year in that order with one separator character between them.
     */
    String   dateFormat          = "";
    String   tprepPath           = "";
    /**
     * The one connection used by every method. Obrada turns autocommit off, so all inserts and
     * updates of a run belong to one transaction.
     */
    Connection con;
    /**
     * Run parameters are kept as strings and parsed with Integer.parseInt each time they are
     * bound, so a non-numeric value fails the query that uses it. p_skladiste is bound as siftrg,
     * sifskla, sifsklaiz, sifsklau or oj, depending on the table.
     */
    String   p_poduzece    ="0";
    String   p_nivo        ="0";
    String   p_skladiste   ="0";
    String   p_trgovina    ="0";
    String   p_godina      ="0";
    String   p_status      ="0";
    String   p_operater    ="";
    String   p_test        ="";
    
    
    JLabel   poruka;
    
    /**
     * Start and end date strings taken from args[7] and args[8]. The parsed Date copies only
     * validate them; the SQL is built from the strings.
     */
    String w_datumod    ="";
    String w_datumdo    ="";
    String w_dknjiz     ="";
    Date   wd_datumod;
    Date   wd_datumdo;
    Date   wd_dknjiz;
    
    /**
     * Gets one line for each article for which citaj_zadnju_kalkulaciju found no price at all. The
     * log grows across articles and is read only after the commit.
     */
    String w_error_log="";
    /**
     * Inflow and outflow quantity of the current card row; for every row one of the two is set to
     * 0.
     */
    double w_kol_izl=0;
    double w_kol_ula=0;
    
    double donos_kol_izl=0;
    double donos_kol_ula=0;
    double tzalihe_kolinv=0;
 
    /**
     * Last price known for the article being processed. It is set by citaj_zadnju_kalkulaciju and
     * overwritten by each P or P-U row whose transaction type passes ctrl_sifprom. The field is
     * not reset between articles, and citaj_zadnju_kalkulaciju reads it as earlier work left it.
     */
    double zadnja_cijena=0;
    
	/**
	 * Tax code of the article last read by read_art; it is written into each record row.
	 */
	int    tartikli_sifpor=0;
	/**
	 * Record number handed from citaj_broj_zap to the insert and then to the marking update.
	 * Branches that mark a movement without writing a record set it to 999999 for that update and
	 * back to 0 afterwards.
	 */
	int    insert_zapisnik=0;
	
    /**
     * Text of the latest progress or record message sent as a "list" event.
     */
    String area="";

    HashMap sume;
    
    /**
     * Date of the source of zadnja_cijena, as a yyyy-MM-dd string and its parts. When no source
     * was found, each part is "0", and its yyyymmdd form is then 0.
     */
    String zadnjac_ddd;
    String zadnjac_ddddday;
	String zadnjac_ddddmonth;
	String zadnjac_ddddyear;
	
	
	/**
	 * Logger that receives the throwing records from the catch blocks.
	 */
	static final Logger logger=Logger.getLogger("hr.obradex.gk.gk13p01_1");
	
	/**
	 * Stores args[0] to args[6], loads the IniXml settings and opens the connection. A failure
	 * while loading the settings is only logged, but any driver or connection error becomes a
	 * BMException, so a constructed object holds an open connection. Obrada later overwrites the
	 * same fields from its own arguments.
	 */
	public Vp31p02_1(String[] args) throws BMException {
		
		p_poduzece=args[0];
        p_nivo=args[1];
        p_skladiste=args[2];
        p_trgovina=args[3];
        p_godina=args[4];
        p_status=args[5];
        p_operater=args[6];
        
        try {
        	IniXml.IniXml();
        } catch (Exception ep) {
            logger.throwing("Vp31p02_1", "IniXml()", ep);
            ep.printStackTrace();
        }
     	    
        helpDirectory       =IniXml.opcije.get("helpDirectory","N/A");
        databaseDirectory   =IniXml.opcije.get("databaseDirectory","N/A");
        pdfDirectory        =IniXml.opcije.get("pdfDirectory","N/A");
        acrobatpath         =IniXml.opcije.get("acrobatpath","N/A");
        dbDriver            = IniXml.opcije.get("dbDriver","N/A");
	    dbUrl               = IniXml.opcije.get("dbUrl","N/A");
	    dbUser              = IniXml.opcije.get("dbUser","N/A");
	    dbPassword          = IniXml.opcije.get("dbPassword","N/A");
	    dateFormat          = IniXml.opcije.get("dateFormat","dd/MM/yyyy");
	    tprepPath           = IniXml.opcije.get("tprepPath",null); 
        
	    try {
		    String databaseDriverName = dbDriver;
	        // Loading the driver class makes it available to DriverManager for the getConnection
	        // call that follows.
	        Class.forName(databaseDriverName).newInstance(); 
		    con=DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		    return;
	     } catch (Exception sqle) {
	    	 logger.throwing("Vp31p02_1", "getConnection()", sqle);
		     sqle.printStackTrace(); 
		     System.out.println(sqle.getMessage());
		     throw new BMException(sqle.getMessage());
	     }
	     
		
		
	}
	  
	    @Override
	    public void addPropertyChangeListener(PropertyChangeListener listener) {
	        Assert.isNotEDT();
	        this.listener=listener;
	    }
	    
	    @Override
	    public void start(String[] params) {
	        Assert.isNotEDT();
	        cancelled=false;
	        status=0;
	        try {
	            Obrada(params);
	            try {con.close();} catch (SQLException e2) {/*brigada*/}
	        } catch (BMException e) {
	            if (listener!=null) listener.propertyChange(new PropertyChangeEvent(this,"greska","",e.getMessage()));
	        }
	    }
	    
	    @Override
	    public void cancel() {
	        Assert.isNotEDT();
	        cancelled=true;
	    }

	    /**
	     * Returns the plain count of finished articles; the matching total arrives in the
	     * "records" event.
	     */
	    @Override
	    public double getStatus() {
	        Assert.isNotEDT();
	        return status;
	    }
	    
	    
	    /**
	     * Reads all ten run arguments: args[7] and args[8] are the dates and args[9] goes to
	     * p_test. After validating the dates, it processes the articles in sifart order inside one
	     * transaction. Any exception, including the BMException for a failed article, rolls back
	     * everything, is logged and is rethrown as a BMException prefixed by w_polje, which stays
	     * empty here.
	     */
	    private void Obrada(String[] args) throws BMException
	    {
	    	long recnum = 0;
	    	
	    	String w_polje                     ="";
	    	
	    	area=""; String username="";
	    	
	    	p_poduzece   =  args[0];
            p_nivo       =  args[1];
            p_skladiste  =  args[2]; 
            p_trgovina   =  args[3]; 
            p_godina     =  args[4];
            p_status     =  args[5]; 
            p_operater   =  args[6]; 
            
            w_datumod    =  args[7];
            w_datumdo    =  args[8];
            
            p_test       =  args[9]; 
	    	
            // Parsing is lenient by default, so with dd/MM/yyyy the string 32/01/2024 passes here
            // as 01/02/2024. Later, java.sql.Date.valueOf("2024-01-32"), built from the cut-out
            // parts, throws, and that fails the first article and with it the run.
            SimpleDateFormat df = new SimpleDateFormat(dateFormat);
            
            try
            {
            	wd_datumod=df.parse(w_datumod);
            }
            catch(Exception  ep)
            {
            	throw new BMException(Fun.Convert("Unesi po~etni datum")); 
            }

            try
            {
            	wd_datumdo=df.parse(w_datumdo);
            }
            catch(Exception  ep)
            {
            	throw new BMException(Fun.Convert("Unesi krajnji datum")); 
            }
            
       	    try
    	    {
    	    	// With autocommit off, the tbroj counter updates, record inserts and marking
    	    	// updates of all articles form one transaction, committed only after the loop.
    	    	con.setAutoCommit(false);
    	    	
    	    	username = System.getProperty("user.name").trim();
    	    	
                
                String sql=  "";
                

                // Articles come from tzalihe_mp for the chosen year, so an article with no stock
                // row for that year is never processed, however many movements it has.
                sql=new StringBuilder           (
        			"select            t1.sifart      from tzalihe_mp t1  where       t1.poduzece = ?").append(" and t1.siftrg = ?").append(" and t1.godzal   = ?").append(" order by sifart asc  ").toString();
                
                PreparedStatement stmtzal = con.prepareStatement(sql,ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);
                stmtzal.setInt(1,Integer.parseInt(p_poduzece));
                stmtzal.setInt(2,Integer.parseInt(p_skladiste));
                stmtzal.setInt(3,Integer.parseInt(p_godina));
     	        
                /******************************************************************************
         	     *  zbog progress bara obentno je vratiti koliko se slogova zbraja
         	     *  lijepo bi prije obrade izraèunati ukupan broj
         	     ******************************************************************************/ 
        	        
     	        recnum=Zbroji_slogove ();
  
     	        // The total comes from a separate count query with the same filters, so the
     	        // "value" events run from 1 up to that total. A count of 0, which is also what a
     	        // failed count query returns, ends the run with a no-data BMException before any
     	        // change is made.
     	        if(listener!=null)  listener.propertyChange (new PropertyChangeEvent(this,"records",new Long(0),new Long(recnum)));
     	        if(recnum==0) throw new BMException(Fun.Convert("Nema podataka za zadane uvjete"));
     	          
     	        long inserted=0;
     	        int redni=1;
     	        
     	        int    work_art=0;
     	        
     	        Fun.MyDebug("--working="+stmtzal.toString());
     	       
     	        
     	        ResultSet rs = stmtzal.executeQuery();
    	        
     	        
    	        // cancelled is tested before rs.next, so a cancel between articles ends the loop
    	        // and falls through to the commit below.
    	        while((!cancelled) && (rs.next())) {
    	        	
    	        	work_art =Fun.myGetInt(rs,"sifart");
    	        	
    	        	
	        	    // The branches on fixed article or document numbers here and further down only
	        	    // write debug output and change no state.
	        	    if(work_art==100345)
	        		   Fun.MyDebug("debug"); 
    	        		
    	        	
    	        	// A false result from one article stops the run, and its updates are rolled
    	        	// back.
    	        	if (!Proces_1_artikla (work_art,args))
    	        		throw new BMException("ARTIKAL "+work_art);

    	        	
    	        	// The "value" event carries the counts before and after this article, and the
    	        	// "list" event adds the article line to the displayed log.
    	        	inserted++;
    	        	status=inserted;
    	        	area= "ARTIKAL :-"+Fun.myGetString(rs,"sifart");
    	        	area=area+"\n";
    	        	if(listener!=null) listener.propertyChange(new PropertyChangeEvent(this,"value",new Long(inserted-1),new Long(inserted)));
    	        	if(listener!=null) listener.propertyChange(new PropertyChangeEvent(this,"list","",area));		
    	        }
    	        
     	        rs.close();
    	        stmtzal.close();
    	        // The commit happens once, after the loop, whether the loop ended by cancel or by
    	        // running out of articles.
    	        con.commit();
    	        con.setAutoCommit(true);
    	        
    	        // The log is converted after the commit. An exception from the PDF step still
    	        // reaches the catch below and is reported as a run error, although the data
    	        // changes are already committed.
    	        if (w_error_log.trim().length()>0)
    	        {
    	        	String ppp[];
      				ppp=new String [1];
      				ppp[0]=FunPDF.string_to_pdf(w_error_log);
      				Fun.run(ppp);
    	        }
      	        
     	        return;
	        } catch (Exception e) {
		    	// The rollback undoes every article of the run, including the tbroj counter
		    	// increments, so a failed run uses up no record numbers.
		    	try {con.rollback(); con.setAutoCommit(true);} catch (Exception e2) {/*brigada*/}
		    	logger.throwing("Gk21p01", 
		    			new StringBuilder("Prihvati ").append(w_polje).append("\n").append
		    			        ("recno: [").append(recnum).append("]\n").
		    			                toString(), e);
		    	throw new BMException(new StringBuilder(w_polje).append(" ").append
		    			                                                (e.getMessage()).toString());
	        }
	    }	 
	    
        /**
         * Counts the same tzalihe_mp rows that the article query returns. Any exception is logged
         * and turned into 0, which Obrada reports as no data.
         */
        private int Zbroji_slogove () 
		{
	        try	
			{
	        	String sql=  "";
        	
                sql=new StringBuilder            
            	("select count(*)   from tzalihe_mp t1  where       t1.poduzece = ").
            		append("?").
            		append(
            	" and t1.siftrg = ").
            		append("?").
            		append(
            		" and t1.godzal   = ").
            		append("?").
            		 toString();    
             	
             	PreparedStatement stmtread = con.prepareStatement(sql,ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);
             	stmtread.setInt(1,Integer.parseInt(p_poduzece));
             	stmtread.setInt(2,Integer.parseInt(p_skladiste));
             	stmtread.setInt(3,Integer.parseInt(p_godina));
             	
             	Fun.MyDebug(stmtread.toString());
        	
        		ResultSet  rs = stmtread.executeQuery();
			 
        		int res=0;
             	
        		if(rs.next())
        			res+=Fun.myGetInt(rs,1);
        		
        		stmtread.close();
        		
        		return res;
			} catch  (Exception sqle) {
				logger.throwing("Gk21p01", "Zbroji_slogove", sqle);     
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());    
				return 0; 
			}
		}
        
        
        
        
        /**
         * Builds the movement card of one article for the run's date range and walks it in order,
         * keeping a running stock balance and the last price. For each row whose price differs
         * from that last price, it writes a record and marks the source line. Lines with an equal
         * price are marked with 999999, so they also drop out of later runs. Returns false only on
         * an exception, which makes Obrada roll back the run. A failed record insert does not
         * return false; it only leaves that line unmarked.
         */
        private boolean  Proces_1_artikla (int work_art, String[] args) 
        
		{
	        try	
			{
	        	String w_od;
	        	String w_do;
	        	        	
        	
	        	w_od=args[7];
	        	w_do=args[8];
	        	
	        	String ddd= w_od;
				// "05/03/2024" gives day "05", month "03" and year "2024", which are joined as
				// 2024-03-05 for java.sql.Date.valueOf. That call throws on an impossible date and
				// so fails the article.
				String dday=ddd.substring(0,2);
				String dmonth=ddd.substring(3,5);
				String dyear=ddd.substring(6);
				
				String ddd_1= w_do;
				String dday_1=ddd_1.substring(0,2);
				String dmonth_1=ddd_1.substring(3,5);
				String dyear_1=ddd_1.substring(6);
	            
	        	
	            // w_vise_godina stays 0 and both filters stay empty, so every part of the query
	            // carries its year condition and postavi_kartica_parametre binds the year in each
	            // part.
	            int w_vise_godina=0 ;
	            String filter1= "";
                String filter2= "";
        		
	        	String sql=  "";
        	
                sql=new StringBuilder            
            ("select t1.bropri, t1.datpri, t1.kolicina, (case when (t1.formula=8) then t1.jmpvrije ").
            append(" else  t1.mpcije end) as mpcije ,'P' as oznaka , t2.sifpart , t1.formula ").
            append(" , t1.brstapri , t1.sifskla ,t2.sifprom , 1 as sort  ").     
            append(" from tprista_vp t1, tprigla_vp t2 ").
            append(" where t1.poduzece    =  ").
            		append("?").
            		append(" and ").
            append("        t1.datpri between '").
            	append(java.sql.Date.valueOf(dyear+"-"+dmonth+"-"+dday)+"' ").
            	append("                   and '").
            	append(java.sql.Date.valueOf(dyear_1+"-"+dmonth_1+"-"+dday_1)+"' and ").
            append("       t1.sifskla     =  ").
            		append("?").
            		append(" and ").
            append("       t1.sifart      =  ").
            		append(work_art).
            		append(" and ").
            		
            append("       t1.poduzece =  t2.poduzece          and ").
            append("       t1.sifskla  =  t2.sifskla           and ").
            append("       t1.godpri   =  t2.godpri            and ").
            append("       t1.zapisnik   =  0   and ").
            append((w_vise_godina ==0) ? "       t2.godpri   =  ? and " :  "").
            append("       t1.bropri   =  t2.bropri                ").
            append(filter1).	
            append(" union all ").
            append("select brojizd , datizl, kolizl, (vpcije-(vpcije*rabsta/100)), 'I' as oznaka  , sifpart, 1 ,brstaiz, sifskla, sifprom  , 3 as sort").
            append("  from tizdsta_vp  ").
            append(" where poduzece    =  ").
            	    append("?").
            	    append(" and ").
            append("        datizl between '").
				append(java.sql.Date.valueOf(dyear+"-"+dmonth+"-"+dday)+"' ").
				append("                   and '").
				append(java.sql.Date.valueOf(dyear_1+"-"+dmonth_1+"-"+dday_1)+"' and ").
            append("       sifart      =  ").
            		append(work_art).
            		append(" and ").
            append("       sifskla     =  ").
        			append("?").
        			append(" and ").
            	append("       broobr = 0 and  kolizl <> 0  ").
            	append((w_vise_godina ==0) ? " and        godizd      =  ?" : "").
                    append(filter2).
                           append(" union all ").

                    append(" select t1.brojprel , t2.datprel, t1.kolula, t1.vpcije, 'P-I' as oznaka   , 0 as sifpart,1 as formula , t1. brstaprel,t1.sifsklaiz,t2.sifprom , 4 as sort  ").
                    append("  from tprelsta_vp t1, tprelgla_vp t2  ").
                    append(" where t1.poduzece    =  ").
                    	    append("?").
                    	    append(" and ").
                    append("       t2.poduzece    =  t1.poduzece        and ").
                    append("       t1.zapisnik_i   =  0  and  t1.kolula <> 0 and ").
                    append((w_vise_godina ==0) ? "       t1.godprel     =  ? and " :  "").
                    append("       t2.godprel     =  t1.godprel         and ").
                    append("       t1.brojprel    =  t2.brojprel        and ").
                    append("       t2.datprel between '").
    				append(java.sql.Date.valueOf(dyear+"-"+dmonth+"-"+dday)+"' ").
    				append("                    and '").
    				append(java.sql.Date.valueOf(dyear_1+"-"+dmonth_1+"-"+dday_1)+"' and ").
    		append("       t1.sifart      =  ").
    				append(work_art).
    				append(" and ").
    		append("       t1.sifsklaiz   =  ").
    				append("?").
    				append(" and ").
    		append("       t2.sifsklaiz   =  t1.sifsklaiz          ").

            append(" union all ").

            append(" select t1.brojprel, t2.datprel, t1.kolula, t1.vpcije, 'P-U' as oznaka  , 0 as sifpart ,1 as formula , t1. brstaprel ,t1.sifsklaiz, t2.sifprom  , 2 as sort  ").
            append("  from tprelsta_vp t1, tprelgla_vp t2  ").
            append(" where t1.poduzece    =  ").
            		append("?").
            		append(" and ").
            append("       t2.poduzece    =  t1.poduzece        and ").
            append("       t1.zapisnik_u   =  0   and  t1.kolula <> 0 and ").
            append((w_vise_godina ==0) ? "       t1.godprel     =  ? and " :  "").
            append("       t2.godprel     =  t1.godprel         and ").
            append("       t1.brojprel    =  t2.brojprel        and ").
            append("       t2.datprel between '").
					append(java.sql.Date.valueOf(dyear+"-"+dmonth+"-"+dday)+"' ").
					append("                    and '").
					append(java.sql.Date.valueOf(dyear_1+"-"+dmonth_1+"-"+dday_1)+"' and ").
			append("       t1.sifart      =  ").
					append(work_art).
					append(" and ").
			append("       t2.sifsklau    =  ").
					append("?").
					append(" and ").
			append("       t1.sifsklaiz   =  t2.sifsklaiz          ").

            append(" order by 2, 1 ").
	    
            	toString();
            	
            // The outer select orders by date, then by sort (P=1, P-U=2, I=3, P-I=4), then by
            // document and line number. On any one day, receipts and incoming transfers therefore
            // set the last price before that day's issues and outgoing transfers are compared with
            // it.
            sql = new StringBuilder(" select * from ( ").append(sql).append(") t9 order by 2,sort,1,8").toString();
            
            Fun.MyDebug(new StringBuilder("kartica=").append(sql).toString());
            
            PreparedStatement stmt = con.prepareStatement(sql);
            // The binding order must follow the placeholder order of the four parts; citaj_donos
            // builds its query with the same order.
            postavi_kartica_parametre(stmt, w_vise_godina);
            
            
        	ResultSet rs = stmt.executeQuery();
        	
        	int debug_art=204;
        	
        	// stanje is the stock balance just before the current row. prvi_prolaz marks the first
        	// row, where the balance and the price are seeded from the database.
        	double stanje=0; boolean prvi_prolaz=true;
        	
        	if(work_art==debug_art)
        		Fun.MyDebug("301----------------------------------------------------"); 
        	
        	String stanje_dyear="";   
        	String stanje_dmonth="";   
        	String stanje_dday="";
        	while (rs.next())
        	{    
        		
	            // Column 2 must read as yyyy-MM-dd; its parts drive the date comparisons below.
	            String w_ddd= Fun.myGetString(rs,2);
	            
	            String w_dyear=w_ddd.substring(0,4);
	            String w_dmonth=w_ddd.substring(5,7);
	            String w_dday=w_ddd.substring(8); 
	            
	        	w_kol_izl=0;
		        w_kol_ula=0;
	        	
		        String w_oznaka=Fun.myGetString(rs,"oznaka").trim();
		        
		        
		        if ( (w_oznaka.compareTo("P")==0) ||(w_oznaka.compareTo("P-U")==0)){
		        
		        	w_kol_ula=Fun.myGetDouble(rs,"kolicina");
		        	w_kol_izl=0;
		        
		        }else{
		        	w_kol_ula=0;
		        	w_kol_izl=Fun.myGetDouble(rs,"kolicina");
		        } 
		        
		        // Column 1 is the document number and column 4 the price that the query computed
		        // for this kind of row.
		        int w_brodok=Fun.myGetInt(rs,1);
		        double w_cijena=Fun.myGetDouble(rs,4); 
		        
		        
		        if (((work_art==17538)&&(w_brodok==4)))
		        	Fun.MyDebug("---doc---"+work_art+" - "+(Fun.myGetString(rs,"oznaka")));
   	            		
		        if(
		        		(work_art==debug_art)&&
		        		(w_brodok==17538)
		        	 )
		        {
		        	Fun.MyDebug("---doc---"+work_art+" - "+(Fun.myGetString(rs,"oznaka")));
		        } 
		        
		        
		        // The first row seeds the balance with everything before its date and the price
		        // with the latest source before its date. The stanje_* fields remember which date
		        // the balance was read for.
		        if(prvi_prolaz){
		        	
		        	stanje=citaj_donos(work_art+"",args,w_dyear+"-"+w_dmonth+"-"+w_dday); 
		        	
		        	zadnja_cijena=citaj_zadnju_kalkulaciju(work_art+"",w_dyear+"-"+w_dmonth+"-"+w_dday,"vpcije");      
		        	
		        	stanje_dyear=w_dyear; 
		        
		        	stanje_dmonth=w_dmonth;
		        	
		        	stanje_dday=w_dday;
		        	
		        	prvi_prolaz=false;
		        	
		        }else{
		        	
		        	// Dates compare as yyyymmdd integers: 2024-03-05 gives 2024*10000 + 3*100 + 5
		        	// = 20240305. When zadnjac_* hold "0" the value is 0, which is earlier than
		        	// any document.
		        	int d_zadnji=(Integer.parseInt(zadnjac_ddddyear)*10000)+(Integer.parseInt(
		        			zadnjac_ddddmonth)*100)+Integer.parseInt(zadnjac_ddddday);
		        	
		        	int d_doc=(Integer.parseInt(w_dyear)*10000)+(Integer.parseInt(w_dmonth)*100)+Integer.parseInt(w_dday);
		        	
		        	int d_stanje=(Integer.parseInt(stanje_dyear)*10000)+(Integer.parseInt(stanje_dmonth)*100)+Integer.parseInt(stanje_dday);
		        	
		        	// On the first row of a later day, the balance is read again from the database
		        	// for all movements before that day, replacing the running value. Later rows
		        	// of the same day keep using the running value.
		        	if(d_stanje<d_doc){
		        		
		        		stanje=citaj_donos(work_art+"",args,w_dyear+"-"+w_dmonth+"-"+w_dday);
		        		
		        		stanje_dyear=w_dyear; 
		        		
		        	   stanje_dmonth=w_dmonth;
		        	   
		        	   stanje_dday=w_dday;
		        	}
		        	
		        	
		        	// The price is read again only when its source date is before the row's date,
		        	// so a price taken from a row of the same day stays in force for the rest of
		        	// that day.
		        	if(d_zadnji<d_doc)
		        		zadnja_cijena=citaj_zadnju_kalkulaciju(work_art+"",w_dyear+"-"+w_dmonth+"-"+w_dday,"vpcije");
		        	
		        }
		        
		        
		        prvi_prolaz=false;
		        
		        // For a receipt whose price differs from the last price, three cases apply. A
		        // non-negative receipt with a price-setting transaction type records the balance
		        // on hand before it. One whose type fails ctrl_sifprom records its own quantity. A
		        // negative receipt records its quantity made positive. Example: balance 12, last
		        // price 9.50 and a receipt at 10.00 give a record of 12 pieces from 9.50 to 10.00.
		        if (w_oznaka.compareTo("P")==0)
		        {
		        	if (w_cijena-zadnja_cijena !=0)
		        	{
		        		
		        		if (w_kol_ula>=0)
		        		{
		        			if (ctrl_sifprom (Fun.myGetInt(rs,10))==true)
		        			{
		        			
		        				// A zero balance writes no record, and the line is only marked.
		        				if(stanje!=0)
		        				{
		        					area="(P  )-Zapisnik za primku br.  "+w_brodok+"/st "+Fun.myGetInt(rs,8)+" "+zadnja_cijena+" na "+w_cijena+" za "+stanje+" "+"Komada !";
			        				area=area+"\n";
			        				
			        				// The nested ifs mark the line only after the record row was
			        				// inserted, and send the message only after the marking
			        				// succeeded. A failed step leaves the line unmarked, so it
			        				// comes back in the next run.
			        				if (ins_stavku_zapisnika(rs,area,stanje,zadnja_cijena,w_cijena,work_art)==true)
				        			   if (upddate_zap_primka(w_brodok,Fun.myGetInt(rs,8))==true)
			        		           if(listener!=null) listener.propertyChange(new PropertyChangeEvent(this,"list","",area));
		        				}
		        				else
		        				{
		        					insert_zapisnik=999999;  // ovaj broj nece ulaziti u ostatke -recovery
				        			upddate_zap_primka(w_brodok,Fun.myGetInt(rs,8));
				        			insert_zapisnik=0;
		        				}
		        		    }
			        	else
			        		{
			        			area="(P  )-Zapisnik za primku koli\u010dina u + ali ne mjenja cijenu br.  "+w_brodok+"/st "+Fun.myGetInt(rs,8)+" "+zadnja_cijena+" na "+w_cijena+" za "+w_kol_ula+" "+"Komada !";
		        				area=area+"\n";
		        				
		        				if (ins_stavku_zapisnika(rs,area,w_kol_ula,zadnja_cijena,w_cijena,work_art)==true)
			        			   if (upddate_zap_primka(w_brodok,Fun.myGetInt(rs,8))==true)
			        		       if(listener!=null) listener.propertyChange (new PropertyChangeEvent(this,"list","",area));
			        		}
			        	
			        	} // kraj pozitivne primke
			        	else
			        	{
			        		area="(P  )-Zapisnik za primku < 0 br.  "+w_brodok+"/st "+Fun.myGetInt(rs,8)+" "+zadnja_cijena+" na "+w_cijena+" za "+w_kol_ula+" "+"Komada !";
	        				area=area+"\n";
	        				
	        				// w_kol_ula is negative in this branch, so multiplying by -1 stores a
	        				// positive quantity; -4 becomes 4.
	        				if (ins_stavku_zapisnika(rs,area,w_kol_ula*(-1),zadnja_cijena,w_cijena,work_art)==true)
		        			   if (upddate_zap_primka(w_brodok,Fun.myGetInt(rs,8))==true)
		        		       if(listener!=null) listener.propertyChange(new PropertyChangeEvent(this,"list","",area));
	        				
			        	}
		        	}else
		        	{   // ako nema promjene marže ipak upala update zapisnika
			        	insert_zapisnik=999999;  // ovaj broj nece ulaziti u ostatke -recovery
		        		upddate_zap_primka(w_brodok,Fun.myGetInt(rs,8));
			        	insert_zapisnik=0;
		        	}
		        
		        }
		            
		            
		        // Incoming transfers follow the receipt rule for the balance but have no
		        // transaction-type check and no negative case. The marking update finds the line
		        // by the issuing warehouse in column 9.
		        if (w_oznaka.compareTo("P-U")==0)
		        {
		        	if (w_cijena-zadnja_cijena !=0)
		        	{	
		        		if(stanje!=0)
		        		{
		        			area="(P-U)-Zapisnik za prelaznicu ulaz br.  "+w_brodok+"/st "+Fun.myGetInt(rs,8)+" "+zadnja_cijena+" na "+w_cijena+" za "+stanje+" "+"Komada !";
		        			area=area+"\n";
		        			
		        			
		        			if (ins_stavku_zapisnika(rs,area,stanje,zadnja_cijena,w_cijena,work_art)==true)
			        			   if (upddate_zap_prel_u(w_brodok,Fun.myGetInt(rs,8),Fun.myGetInt(rs,9))==true)
		        		           if(listener!=null) listener.propertyChange(new PropertyChangeEvent(this,"list","",area));
		        		}
		        		else
		        		{
		        			insert_zapisnik=999999;  // ovaj broj nece ulaziti u ostatke -recovery
		        			upddate_zap_prel_u(w_brodok,Fun.myGetInt(rs,8),Fun.myGetInt(rs,9));
		        			insert_zapisnik=0;
		        		}
		        	}else
		        	{   // ako nema promjene marže ipak upala update zapisnika
		        		insert_zapisnik=999999;  // ovaj broj nece ulaziti u ostatke -recovery
		        		upddate_zap_prel_u(w_brodok,Fun.myGetInt(rs,8),Fun.myGetInt(rs,9));
			        	insert_zapisnik=0;
		        	}
		        
		        }
		        
		        // An issue whose price differs from the last price records its issued quantity.
		        // When the last price is 0, no record is written and the line stays unmarked, so
		        // it comes back in the next run.
		        if (w_oznaka.compareTo("I")==0)
		        {
		        	if (w_cijena-zadnja_cijena !=0)
		        	{	
		        		if(zadnja_cijena!=0)
		        		{	
		        			area="(I  )-Zapisnik za izdatnicu br.  "+w_brodok+"/st "+Fun.myGetInt(rs,8)+" "+zadnja_cijena+" na "+w_cijena+" za "+w_kol_izl+" "+"Komada !";
		        			area=area+"\n";
		        			
		        			
		        			if (ins_stavku_zapisnika(rs,area,w_kol_izl,zadnja_cijena,w_cijena,work_art)==true)
			        			   if (upddate_zap_izdatnica(w_brodok,Fun.myGetInt(rs,8))==true)
		        		           if(listener!=null) listener.propertyChange(new PropertyChangeEvent(this,"list","",area));
		        		}
		        	}else
		        	{   // ako nema promjene marže ipak upala update zapisnika
		        		insert_zapisnik=999999;  // ovaj broj nece ulaziti u ostatke -recovery
		        		upddate_zap_izdatnica(w_brodok,Fun.myGetInt(rs,8));
			        	insert_zapisnik=0;
		        	}
		        }
		        
		        
		        // Outgoing transfers record the transferred quantity whenever the price differs,
		        // even when the last price is 0.
		        if (w_oznaka.compareTo("P-I")==0)
		        {
		        	if (w_cijena-zadnja_cijena !=0)
		        	{	
		        		area="(P-I)-Zapisnik za prelaznicu-izlaz br.  "+w_brodok+"/st "+Fun.myGetInt(rs,8)+" "+zadnja_cijena+" na "+w_cijena+" za "+w_kol_izl+" "+"Komada !";
	        			area=area+"\n";
	        			
	        			
	        			if (ins_stavku_zapisnika(rs,area,w_kol_izl,zadnja_cijena,w_cijena,work_art)==true)
		        			   if (upddate_zap_prel_i(w_brodok,Fun.myGetInt(rs,8),Fun.myGetInt(rs,9))==true)
	        		           if(listener!=null) listener.propertyChange(new PropertyChangeEvent(this,"list","",area));
	        		
		        	}else
		        	{   // ako nema promjene marže ipak upala update zapisnika
		        		insert_zapisnik=999999;  // ovaj broj nece ulaziti u ostatke -recovery
		        		upddate_zap_prel_i(w_brodok,Fun.myGetInt(rs,8),Fun.myGetInt(rs,9));
			        	insert_zapisnik=0;		        	}
		        }
	               
		        
	            // Only receipts and incoming transfers with a price-setting transaction type
	            // become the new last price, and their date becomes its source date. Issues and
	            // outgoing transfers never change it. For P rows the transaction type is looked up
	            // a second time here.
	            if (   ((w_oznaka.compareTo("P")==0)||(w_oznaka.compareTo("P-U")==0)) && 
	               	   (ctrl_sifprom (Fun.myGetInt(rs,10))==true)
	                )
	            {   
	        		zadnja_cijena=w_cijena;
	        		zadnjac_ddd=Fun.myGetString(rs,2);
	                zadnjac_ddddday=zadnjac_ddd.substring(8); 
	                zadnjac_ddddmonth=zadnjac_ddd.substring(5,7);
	                zadnjac_ddddyear=zadnjac_ddd.substring(0,4);
	              }
	            
	            
	        	// The row's own quantity is applied after the comparison, so any record made for
	        	// this row uses the balance before it.
	        	stanje=stanje + w_kol_ula - w_kol_izl;
	            
	        	stanje=Fun.round(stanje,4);
		    
        	}
            
            rs.close();
            stmt.close();
            return true;
            
        } catch  (Exception sqle) {
			logger.throwing("Gk21p01", "Zbroji_slogove", sqle);     
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());    
			return false; 
		}
		}
        
        
        
        
 	/**
 	 * Writes one record row. It first loads the article's tax code, then takes the next number
 	 * from tbroj and advances the counter, and only then inserts. Each record therefore gets its
 	 * own number, which the caller then writes into the source line. Returns false when any step
 	 * fails. Because the counter is advanced before the insert, a failed insert still leaves the
 	 * counter moved within the transaction.
 	 */
 	private boolean  ins_stavku_zapisnika (ResultSet rs,
			String komentar,
			double p_kolicina,
			double p_stara_cijena,
			double p_nova_cijena,
			int work_art
			) 
			
		{
			if(read_art(work_art)==false) return false;
			if(citaj_broj_zap()==false) return false;
			if(update_broj_zap()==false) return false;
			
	        try	
			{	
	        	// The insert runs on the field con, inside the run's transaction.
	        	
	        	PreparedStatement stmt = con.prepareStatement("insert into tpromc_prep " +
	        			"(      poduzece  , " +
	        			"      siftrg    , " +
	        			"      godina    , " +
	        			"      redni     , " +
	        			"      status    , " +
	        			"      sifart    , " +
	        			"      datum     , " +
	        			"      sifpor    , " +
	        			"      bropri1   , " +
	        			"      brstapri1 , " +
	        			"      bropri2   , " +
	        			"      brstapri2 , " +
	        			"      kolinv    , " +
	        			"      stcije    , " +
	        			"      novcije   , " +
	        			"      komentar   )  " +
	        			"values     ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? )"
	        			);
	        	
	        	
	        	stmt.setInt(1,Integer.parseInt(p_poduzece));
	        	stmt.setInt(2,Integer.parseInt(p_skladiste));
	        	stmt.setInt(3,Integer.parseInt(p_godina));
	        	stmt.setInt(4,insert_zapisnik);   // redni broj zapisnika
	        	stmt.setInt(5,0);
	        	stmt.setInt(6,work_art);
	        	
	        	try	{
	        		// The date comes from column 2 of the card row in yyyy-MM-dd form.
	        		String ddd= rs.getString(2);
					String dyear=ddd.substring(0,4);
					String dmonth=ddd.substring(5,7);
					String dday=ddd.substring(8);
	        		String novi_datum=dyear+"-"+dmonth+"-"+dday; 
	        		stmt.setDate(7,java.sql.Date.valueOf(novi_datum));
	             } catch (Exception sqlf) {
	                 System.out.println(sqlf);
	             } 
	        	
	        	
	        	stmt.setInt  (8,tartikli_sifpor);  // sifra poreza
	        	// bropri1 and brstapri1 take the card row's document and line number (columns 1
	        	// and 8), and the second pair is always 0 here. redni is the number just taken
	        	// from tbroj, and status is 0.
	        	stmt.setInt(9,Fun.myGetInt(rs,1));
	        	stmt.setInt(10,Fun.myGetInt(rs,8));
	        	stmt.setInt(11,0);
	        	stmt.setInt(12,0);
	        	stmt.setDouble(13,p_kolicina);
	        	stmt.setDouble(14,p_stara_cijena);
	        	stmt.setDouble(15,p_nova_cijena);
	        	stmt.setString(16,komentar);
	        	
	    		stmt.executeUpdate();
	    		stmt.close();
	    		
	    		
	    		return true;
	    		
			} catch  (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());    
				return false; 
			}
		}       
 	
 	/**
 	 * Reads the record counter of document type 210 for the company, year and warehouse (oj) with
 	 * FOR UPDATE. This locks the row until the run's transaction ends, so another transaction on
 	 * the same counter waits instead of taking the same number. A missing counter row shows a
 	 * yes/no dialog and then exits the JVM with status 0 whatever the answer; a SQL error also
 	 * exits. Only the found case returns.
 	 */
 	private boolean citaj_broj_zap() 
	 {
	        try	
			{
	        	String sql=  "";
	        	
	        	sql=new StringBuilder            
	            	        ("select broj          from tbroj        where poduzece  = ").
	            	           append("?").
	            	        append("   and godina    = ").
	            	           append("?").
	            	        append("   and oj        = ").
	            	           append("?").
	            	        append("   and sifdok    =  210 ").
	            	        append("for update ").
	            	        toString();
	 	        
	        	PreparedStatement stmt_read = con.prepareStatement(sql);
	        	stmt_read.setInt(1,Integer.parseInt(p_poduzece));
	        	stmt_read.setInt(2,Integer.parseInt(p_godina));
	        	stmt_read.setInt(3,Integer.parseInt(p_skladiste));
	    	
	        	ResultSet rs = stmt_read.executeQuery();
	    	
	        	if(rs.next()) {
	        		// broj is read as text and parsed, so a non-numeric value goes to the catch,
	        		// which exits.
	        		insert_zapisnik=Integer.parseInt(rs.getString(1));
	        		rs.close();
	        		stmt_read.close();
	        		
	        		return true;
	        	} else {
	        		
	        		if(FunDialog.DaNe_Poruka_Dialog(null, "Broj 210 - zapisnik u pripremi misteriozno nestao :)) - izlazim !! ", con,null)==true)
					   System.exit(0);
	        		else
	        			 System.exit(0);
	        		
	        		rs.close();
		    		stmt_read.close();
			    	
				}
			    	
			} catch  (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());    
				System.exit(0);
			}
			return false;
		}
 	
 	
 	/**
 	 * Stores insert_zapisnik + 1 as the next free number: broj 57 gives this record 57 and leaves
 	 * 58. It relies on citaj_broj_zap having just filled insert_zapisnik in the same transaction.
 	 */
 	private boolean update_broj_zap() 
	 {
	        try	
			{
	        	
	        	
	        	PreparedStatement stmt = con.prepareStatement
	        	        (                
	            	 new StringBuilder("update tbroj         set broj = ?      where poduzece  = ").
	            	           append("?").
	            	        append("   and godina    = ").
	            	           append("?").
	            	        append("   and oj        = ").
	            	           append("?").
	            	        append("   and sifdok    =  210 ").
	            	        toString()
	            		    );
	        	
	        	
	        	stmt.setInt(1,insert_zapisnik+1);
	        	stmt.setInt(2,Integer.parseInt(p_poduzece));
	        	stmt.setInt(3,Integer.parseInt(p_godina));
	        	stmt.setInt(4,Integer.parseInt(p_skladiste));
	        	
	            stmt.executeUpdate();
	            stmt.close();
	    		
	    		return true;
	    		
			} catch  (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());    
				return false; 
			}
		}
        
 	/**
 	 * Reads kolinv of one article's stock row into tzalihe_kolinv, or 0 when there is no row.
 	 * Errors are printed and leave the field unchanged.
 	 */
 	private void citaj_zalihe(int work_art) 
	 {
	        try	
			{
	        	String sql=  "";
	        	
	        	sql=new StringBuilder            
           	        ("select kolinv        from tzalihe_mp   where poduzece  = ").
           	           append("?").
           	        append("   and siftrg    = ").
           	           append("?").
           	        append("   and godzal    = ").
           	           append("?").
           	        append("   and sifart    = ").
           	           append(work_art).
           	         toString();
	 	        
	        	PreparedStatement stmt_read = con.prepareStatement(sql);
	        	stmt_read.setInt(1,Integer.parseInt(p_poduzece));
	        	stmt_read.setInt(2,Integer.parseInt(p_skladiste));
	        	stmt_read.setInt(3,Integer.parseInt(p_godina));
	    	
	        	ResultSet rs = stmt_read.executeQuery();
	    	
	        	if(rs.next()) {
	        		
	        		tzalihe_kolinv=(Fun.myGetDouble(rs,"kolinv"));
	        	     
	        		
	        	} else tzalihe_kolinv=0;
	    		
	        	rs.close();
	    		stmt_read.close();
			} catch  (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());    
			}
		}
 		
 		/**
 		 * Finds the price in force for an article just before p_datpri. The latest qualifying
 		 * receipt or incoming transfer is used, with inventory as a fallback or override. The
 		 * source's date goes into the zadnjac_* fields, which Proces_1_artikla uses to decide when
 		 * to look again. Before returning, the price is passed through Iznosi_old.Iznosi_old with
 		 * that date and the run year, except when nothing at all was found.
 		 */
 		private double citaj_zadnju_kalkulaciju(String p_sifart, String p_datpri,String p_koja_cijena) 
		 {
		        double w_result=0;
		        
		        // Resetting the date parts to "0" makes a missing source compare as date 0, older
		        // than any document or inventory.
		        zadnjac_ddd       ="0";
	            zadnjac_ddddday   ="0"; 
	            zadnjac_ddddmonth="0";
	            zadnjac_ddddyear="0";
	        	
		        try	
				{
		        	String sql=  "";
		        	
		        	// Receipt lines count only with formula other than 8, mpcije above 0 and not
		        	// 1, vpcije above 0, and a transaction type whose dalicije is 0. Incoming
		        	// transfers count with vpcije above 0 and the same type rule. Both must be
		        	// dated strictly before p_datpri. The sort puts the newest date first, then on
		        	// one date transfers (oznaka 2) before receipts (oznaka 1), then the highest
		        	// document and line number. Only the first row is used.
		        	sql=new StringBuilder
		    		("select       t1.sifart,         t1.datpri,         t1.bropri,         t1.brstapri,       t1.mpcije,         t1.jrabat,         t1.jmpmarza,       t1.vporez , ").
		    		   append("       t1.fakcije    ,         t1.jporez     ,         t1.jfakvrije  ,         t1.jnabvrije  ,         t1.jmpvrije   ,         t1.pet        ,         t1.vpet       ,         t1.formula    , ").
		    		   append("      1 as oznaka     ").
		    		   append("from tprista_vp t1, tprigla_vp t2, tvrprom t3 ").
		    		   append(" where t1.poduzece = ").
		    		   	   append("?").
		    		   	   append(" and  t1.sifskla = ").append("?").
		    		   append(" and  t1.formula <> 8").
		    		   append(" and  t1.mpcije > 0 ").
		    		   append(" and  t1.mpcije <> 1 ".toString()).
		    		   append(" and  t1.vpcije > 0 ").
		    		   append(" and  t1.poduzece = t2.poduzece ").
		    		   append(" and  t1.sifart =  ").
		    		   	   append(p_sifart).
		    		   	   append(" and  t1.datpri <  '").
		    		   	   append(java.sql.Date.valueOf(p_datpri)).
		    		   	   append("'").
		    		   append(" and  t1.sifskla = t2.sifskla ").
		    		   append(" and  t1.godpri = t2.godpri ").
		    		   append(" and  t1.bropri = t2.bropri ").
		    		   append(" and  t3.poduzece = t2.poduzece ").
		    		   append(" and  t2.sifprom = t3.sifprom  and t3.dalicije = 0 ").
		    		   append(" union all ").
		    		   append(" select  t1.sifart,   ").
		    		   append("      t2.datprel,   ").
		    		   append("      t1.brojprel,   ").
		    		   append("      t1.brstaprel, ").
		    		   append("      t1.vpcije ,   ").
		    		   append("      0 as jrabat,   ").
		    		   append("      0 as jmpmarza, ").
		    		   append("      0 as vporez ,  ").
		    		   append("      0 as fakcije    ,   ").
		    		   append("      0 as jporez     ,   ").
		    		   append("      0 as jfakvrije  ,   ").
		    		   append("      0 as jnabvrije  ,   ").
		    		   append("      t1.vpcije as jmpvrije   ,   ").
		    		   append("      0 as pet        ,   ").
		    		   append("      0 as vpet       ,   ").
		    		   append("      0 as formula  ,  ").
		    		   append("      2 as oznaka    ").
		    		   append(" from tprelsta_vp t1, tprelgla_vp t2, tvrprom t3 ").
		    		   append(" where t1.poduzece = ").
		    		      append("?").
		    		   append(" and   t2.sifsklau  = ").append("?").
		    		   append(" and  t1.vpcije > 0 ").
		    		   append(" and  t1.poduzece = t2.poduzece ").
		    		   append(" and  t1.sifart =  ").append(p_sifart).
		    		   	   append(" and t2.datprel <  '").append(java.sql.Date.valueOf(p_datpri)).append("'").
		    		   append(" and  t1.sifsklaiz = t2.sifsklaiz  ").
		    		   append(" and t1.godprel = t2.godprel ").
		    		   append(" and  t1.brojprel = t2.brojprel ").
		    		   append(" and  t3.poduzece = t2.poduzece ").
		    		   append(" and  t2.sifprom = t3.sifprom  and t3.dalicije = 0 ").
		    		   append(" order by sifart asc , 2 desc , oznaka desc, 3 desc ,4 desc ").
		    		   toString();

		        	Fun.MyDebug(new StringBuilder("zadnja cijena=").append(sql).toString());
		    		
		        	PreparedStatement stmt = con.prepareStatement(sql);
		        	// Four placeholders: company and warehouse for the receipt part, then again
		        	// for the transfer part, where the warehouse is the receiving one (sifsklau).
		        	stmt.setInt(1,Integer.parseInt(p_poduzece));
		        	stmt.setInt(2,Integer.parseInt(p_skladiste));
		        	stmt.setInt(3,Integer.parseInt(p_poduzece));
		        	stmt.setInt(4,Integer.parseInt(p_skladiste));
			    	
		        	ResultSet rs = stmt.executeQuery();
		        	
		        	if (rs.next())
		        	{  
		        		// The fakcije-based value is overwritten whenever p_koja_cijena is
		        		// "vpcije", which both callers in this class pass. The result is then the
		        		// mpcije column, which in the transfer part holds the transfer's vpcije.
		        		if(Fun.myGetInt(rs,"formula")==1)
		        	        w_result=  Fun.myGetDouble(rs,"fakcije")-Fun.myGetDouble(rs,"jrabat");
		        		else w_result=  Fun.myGetDouble(rs,"fakcije");
		        		
		        		if(p_koja_cijena.trim().compareTo("vpcije")==0)  
		        			w_result=  Fun.myGetDouble(rs,"mpcije");
		        		
		        		zadnjac_ddd=Fun.myGetString(rs,2);
		                zadnjac_ddddday=zadnjac_ddd.substring(8); 
		                zadnjac_ddddmonth=zadnjac_ddd.substring(5,7);
		                zadnjac_ddddyear=zadnjac_ddd.substring(0,4);
		            }
		        	
		            rs.close();
		    		stmt.close();
		    		
		    		// The inventory fallback applies only when no price was found and the field
		    		// zadnja_cijena, as earlier rows or articles left it, is 0.
		    		if(w_result==0)
		    		 // ako se ne nade kalkulacija radi nadi onu u invneturi
		    		 if(zadnja_cijena==0)
		    		{
		    	        sql=new StringBuilder
		    			("select       t1.sifart,         t1.cijena,         t1.datinv     from tinv_mp t1  where t1.poduzece = ").
		    		      	append("?").
		    			   	append(" and  t1.siftrg  = ").
		    		    		append("?").
		    			   	append(" and  t1.datinv <=  '").
		    			   	append(java.sql.Date.valueOf(p_datpri)).
		    			   	append("'").
		    		   		append(" and  t1.sifart = ").
		    		   			append(p_sifart).
		    		   			append(" order by datinv desc ").
		    		   			toString();

		   	        	Fun.MyDebug("zadnja cijena inv="+sql);
		    		
		   	        	stmt = con.prepareStatement(sql);
		   	        	stmt.setInt(1,Integer.parseInt(p_poduzece));
		   	        	stmt.setInt(2,Integer.parseInt(p_skladiste));
			    	
		   	        	rs = stmt.executeQuery();
		    		
		   	        	// If an inventory row is found, its cijena becomes the result and the
		   	        	// check below still runs. If none is found, an error line is logged and 0
		   	        	// is returned without conversion.
		   	        	if (rs.next())
		   	        	{
		   	        		w_result=Fun.myGetDouble(rs,"cijena");
		   	        	}
		   	        	else
		   	        		
		   	        	{
		   	        		if(zadnja_cijena>1)
		   	        		{
		   	        			zadnjac_ddd=Fun.myGetString(rs,"datinv");
		   	        			zadnjac_ddddday=zadnjac_ddd.substring(8); 
		   	        			zadnjac_ddddmonth=zadnjac_ddd.substring(5,7);
		   	        			zadnjac_ddddyear=zadnjac_ddd.substring(0,4);
		   	        			return zadnja_cijena;
		   	        		}
		   	        		else w_result=0;
		   	        		// The message is added to the run log, which is shown as a PDF at the
		   	        		// end.
		   	        		w_error_log=w_error_log+"ARTIKAL "+p_sifart+" NEMA CIJENE NI U INVENTURI NI U VP ZA DATUM "+p_datpri+"- ISPRAVI \n ";
		   	        		return w_result;
		   	        		
		   	        	}
		    		}
		    		//to je ok!!! ovo na vrhu ispituje zadnju kalkulaciju da li je vpcijeAKO JE ONDA JA UZEO NJNEU A NE VP AKO NE NEMA KALKULACIJA PA NADI U INV
		    		
		    		sql=new StringBuilder
		    			("select       t1.sifart,         t1.cijena,         t1.kolinv,         t1.vriinv,         t1.datinv     from tinv_mp t1  where t1.poduzece = ").
		    		      	append("?").
		    			   	append(" and  t1.siftrg  = ").
		    		    		append("?").
		    			   	append(" and  t1.datinv <=  '").
		    			   	append(java.sql.Date.valueOf(p_datpri)).
		    			   	append("'").
		    		   		append(" and  t1.sifart = ").
		    		   			append(p_sifart).
		    		   			append(" order by datinv desc ").
		    		   			toString();

		   	        	// The latest inventory on or before p_datpri is checked even when a
		   	        	// receipt or transfer price was found.
		   	        	Fun.MyDebug("zadnja cijena inv="+sql);
		    		
		   	        	stmt = con.prepareStatement(sql);
		   	        	stmt.setInt(1,Integer.parseInt(p_poduzece));
		   	        	stmt.setInt(2,Integer.parseInt(p_skladiste));
			    	
		   	        	rs = stmt.executeQuery();
		    		
		   	        	if (rs.next())
		   	        	{   // uzmi inventuru univerzalno, ako je inv. cijena razlicita ispravi
		   	        		
		   	        		// The inventory's unit value is vriinv / kolinv rounded to 2 decimals,
		   	        		// so 125.00 / 10 gives 12.50. It is used only for the comparison; the
		   	        		// stored cijena is what gets taken.
		   	        		Double w_inv_cije=Fun.round(Fun.myGetDouble(rs,"vriinv")/Fun.myGetDouble(rs,"kolinv"),2);
		   	        		
		   	        		String inv_ddd=Fun.myGetString(rs,"datinv");
		   	        		String inv_day=inv_ddd.substring(8); 
		   	        		String inv_dmonth=inv_ddd.substring(5,7);
		   	        		String inv_dyear=inv_ddd.substring(0,4);
		   	        		
		   	        		
		   	        		int d_zadnji=(Integer.parseInt(zadnjac_ddddyear)*10000)+(Integer.parseInt(
		   	        				zadnjac_ddddmonth)*100)+Integer.parseInt(zadnjac_ddddday);
		   	        		
		   	        		int d_inv=(Integer.parseInt(inv_dyear)*10000)+(Integer.parseInt(inv_dmonth)*100)+Integer.parseInt(inv_day);
		   	        		
		   	        		// An inventory dated on or after the price source wins when its unit
		   	        		// value differs from the found price. Example: a receipt price of
		   	        		// 12.40 dated 20240110 and an inventory dated 20240131 with a unit
		   	        		// value of 12.50 give the inventory's cijena and date. The Double is
		   	        		// unboxed, so the values compare numerically.
		   	        		if((d_zadnji<= d_inv)&&(w_inv_cije!=w_result))
		   	        		{
		   	        			w_result=Fun.myGetDouble(rs,"cijena");
		   	        			zadnjac_ddd=Fun.myGetString(rs,"datinv");
				   	        	zadnjac_ddddday=zadnjac_ddd.substring(8); 
				   	        	zadnjac_ddddmonth=zadnjac_ddd.substring(5,7);
				   	        	zadnjac_ddddyear=zadnjac_ddd.substring(0,4);
				   	        	
		   	        		}
		   	        		
		   	        	}
		   	        	
					} catch  (Exception sqle) {
						sqle.printStackTrace();
						System.out.println(sqle.getMessage());    
					}
		        	
		        	String d_dat="";
		        	
					try {
						// The source date is turned into dd-MM-yyyy for Fun.myTo_Date; when no
						// source was found it is "0-0-0".
						String novi_datum=zadnjac_ddddday+"-"+zadnjac_ddddmonth+"-"+zadnjac_ddddyear;
						d_dat=novi_datum;
					 } catch (Exception e) {
					
					 };		        	
		        	// The returned price is what Iznosi_old.Iznosi_old makes of the found value
		        	// for that date and the run year.
		        	double x_euro=Iznosi_old.Iznosi_old(w_result,Fun.myTo_Date(d_dat),Integer.parseInt(p_godina));
		        	w_result=x_euro;

					return w_result;
					}
        
        
        /**
         * Loads the article's tax code (sifpor) into tartikli_sifpor. Returns false when no
         * article row matches or when the lookup or parsing throws; ins_stavku_zapisnika then
         * writes no record.
         */
        private boolean  read_art (int sifart) 
		{
	        try	
			{
	        	String sql=  "";
	        	
	        	sql=new StringBuilder            
	        		        ("select       sifart ,    nazart ,    ambalaza,    jmjere  ,    pet     ,    sifpor  ,    sifrogr ,    sifrogr1,    sifrogr2,    sifrogr3  from tartikli  where sifart   = ").
	        		           append(sifart).
	        		        append("   and poduzece = ").
	        		           append("?").
	        		        toString();	
	 	        
	        	PreparedStatement stmt_read = con.prepareStatement(sql);
	        	stmt_read.setInt(1,Integer.parseInt(p_poduzece));
	    	
	        	ResultSet rs = stmt_read.executeQuery();
	    	
	        	if(rs.next()== true)
	        	{
	        		
	        		tartikli_sifpor=(Integer.parseInt(rs.getString("sifpor")));
	        	} else {
	        		poruka.setForeground(Color.red);	
					poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
					stmt_read.close();
	        		return false;
	        	}
	    		
	    		stmt_read.close();
			} catch  (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());    
				return false;
			}
			return true;
		}
        
        /**
         * Writes insert_zapisnik into the zapisnik column of one receipt line, found by company,
         * year, warehouse, document and line. Any non-zero value keeps the line out of later card
         * queries, which select zapisnik = 0. Returns false on error; an update that matches no
         * row still returns true.
         */
        private boolean upddate_zap_primka(int bropri, int redbr) {

        	try {
	             PreparedStatement stmt = con.prepareStatement
	        	             (  new StringBuilder
	        	            		 ("update tprista_vp    set zapisnik = ").
		        	            		    append(insert_zapisnik).
		        	            		append(" where poduzece  = ").
		        	            		    append("?").
		        	            		append("   and godpri    = ").
		        	            		    append("?").
		        	            		append("   and sifskla   = ").
		        	            		    append("?").
		        	            		append("   and bropri    =   ").
		        	            		    append(bropri).
		        	            		append("   and brstapri  =   ").
		        	            		    append(redbr).toString()
		        	            		);
	             stmt.setInt(1,Integer.parseInt(p_poduzece));
	             stmt.setInt(2,Integer.parseInt(p_godina));
	             stmt.setInt(3,Integer.parseInt(p_skladiste));
	        		
	        	 
	        	
	            stmt.executeUpdate();
	            stmt.close();
			 
		    } catch(Exception sqle) {
		        	 
		    	sqle.printStackTrace();
				System.out.println(sqle.getMessage());   
		    	return false;
		    }
				
		     return true;
		}
        
 
       /**
        * Does the same for an issue line, whose record column is broobr; the card query selects
        * only broobr = 0.
        */
       private boolean upddate_zap_izdatnica(int bropri, int redbr) {

        	try {
	             PreparedStatement stmt = con.prepareStatement
	        	             (  new StringBuilder
	        	            		 ("update tizdsta_vp    set broobr = ").
		        	            		    append(insert_zapisnik).
		        	            		append(" where poduzece  = ").
		        	            		    append("?").
		        	            		append("   and godizd    = ").
		        	            		    append("?").
		        	            		append("   and sifskla   = ").
		        	            		    append("?").
		        	            		append("   and brojizd   =   ").
		        	            		    append(bropri).
		        	            		append("   and brstaiz   =   ").
		        	            		    append(redbr).toString()
		        	            		);
	             stmt.setInt(1,Integer.parseInt(p_poduzece));
	             stmt.setInt(2,Integer.parseInt(p_godina));
	             stmt.setInt(3,Integer.parseInt(p_skladiste));
	        		
	        	 
	        	Fun.MyDebug("----"+stmt.toString());
	        	
	            stmt.executeUpdate();
	            stmt.close();
			 
		    } catch(Exception sqle) {
		        	 
		    	sqle.printStackTrace();
				System.out.println(sqle.getMessage());   
		    	return false;
		    }
				
		     return true;
		}
        
       /**
        * Marks the incoming side of a transfer line in zapisnik_u. The line is found by the
        * issuing warehouse from card column 9, not by the run warehouse.
        */
       private boolean  upddate_zap_prel_u (int bropri, int redbr, int sifsklaiz  ) {

       	try {
                PreparedStatement stmt = con.prepareStatement
           	             (  new StringBuilder
           	            		 ("update tprelsta_vp    set zapisnik_u = ").
	        	            		    append(insert_zapisnik).
	        	            	append(" where poduzece  = ").
	        	            		    append("?").
	        	            	append("   and godprel   = ").
	        	            		    append("?").
	        	            	append("   and sifsklaiz = ").
	        	            		    append(sifsklaiz).
	        	            	append("   and brojprel  = ").
	        	            		    append(bropri).
	        	            	append("   and brstaprel = ").
	        	            		    append(redbr).toString()
	        	            		);
                stmt.setInt(1,Integer.parseInt(p_poduzece));
                stmt.setInt(2,Integer.parseInt(p_godina));
            	    
            	stmt.executeUpdate();
            	stmt.close();
		 
	    } catch(Exception sqle) {
	        	 
	    	sqle.printStackTrace();
			System.out.println(sqle.getMessage());    
	    	return false;
	    }
			
	     return true;
	  } 
       
       /**
        * Marks the outgoing side in zapisnik_i. Here column 9 equals the run warehouse, because
        * the card query selects sifsklaiz equal to it. One transfer line can carry both marks once
        * both warehouses have run this job.
        */
       private boolean  upddate_zap_prel_i (int bropri, int redbr, int sifsklaiz  ) {

        	try {
         	       PreparedStatement stmt = con.prepareStatement
            	             (  new StringBuilder
               	            		 ("update tprelsta_vp    set zapisnik_i = ").
	        	            		    append(insert_zapisnik).
	        	            		append(" where poduzece  = ").
	        	            		    append("?").
	        	            		append("   and godprel   = ").
	        	            		    append("?").
	        	            		append("   and sifsklaiz = ").
	        	            		    append(sifsklaiz).
	        	            		append("   and brojprel  = ").
	        	            		    append(bropri).
	        	            		append("   and brstaprel = ").
	        	            		    append(redbr).toString()
               	            		);
         	       stmt.setInt(1,Integer.parseInt(p_poduzece));
         	       stmt.setInt(2,Integer.parseInt(p_godina));
                 	  
            		stmt.executeUpdate();
            		stmt.close();
    		 
    	    } catch(Exception sqle) {
    	        	 
    	    	sqle.printStackTrace();
    			System.out.println(sqle.getMessage());    
    	    	return false;
    	    }
    			
    	     return true;
    	  }      
       /**
        * Tells whether a transaction type counts for prices. It returns true unless the type's
        * tvrprom row has dalicije = 1; a missing row or a query error also gives false.
        */
       private boolean  ctrl_sifprom (int sifprom) 
		{
       
	        try	
			{
	        	String sql=  "";
	        	
	        	sql=new StringBuilder            
	        		        ("select  poduzece ,  sifprom  ,  nazprom  ,  oznaka   ,  dalicije ,  zalumin  ,  vpcije   ,  avans    ,  indik_sk    from tvrprom where       poduzece = ").
	        		    	    append("?").
	        		        append(" and  sifprom  = ").
	        		    	    append(sifprom).
	        		        toString();	
	 	        
	        	PreparedStatement stmt_read = con.prepareStatement(sql);
	        	stmt_read.setInt(1,Integer.parseInt(p_poduzece));
	    	
	        	ResultSet rs = stmt_read.executeQuery();
	    	
	        	if(rs.next()== true)
	        	{
	        		int dalicije=(Fun.myGetInt(rs,"dalicije"));
	        		
	        		rs.close();
	    		    stmt_read.close();
			    	
	        		
	        		if(dalicije==1)
	        		    return false;
	        		else
	        			return true;
	        	} else {
	        		
	        		Fun.MyDebug("eror kod vrste prometa !!!"+sql);
	        		rs.close();
	    		    stmt_read.close();
			    	return false;
	        	}
	 	        
			} catch  (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());    
				return false;
			}
			
		}
       
    private void postavi_kartica_parametre(PreparedStatement stmt, int w_vise_godina) throws SQLException
	{
	        int poduzece=Integer.parseInt(p_poduzece);
	        int skladiste=Integer.parseInt(p_skladiste);
	        int godina=Integer.parseInt(p_godina);
	        int p=1;
	        for (int dio=0; dio<2; dio++)
	        {
	        	stmt.setInt(p++,poduzece);
	        	stmt.setInt(p++,skladiste);
	        	if(w_vise_godina==0) stmt.setInt(p++,godina);
	        }
	        for (int dio=0; dio<2; dio++)
	        {
	        	stmt.setInt(p++,poduzece);
	        	if(w_vise_godina==0) stmt.setInt(p++,godina);
	        	stmt.setInt(p++,skladiste);
	        }
	}
       
    /**
     * Computes an article's stock balance before p_datum. It takes the stock row's kolinv for the
     * run year, adds that year's receipts and incoming transfers, and subtracts its issues and
     * outgoing transfers, counting only movements dated before p_datum. Unlike the card query it
     * ignores the record marks, so lines marked in earlier runs still count. Example: kolinv 10
     * with earlier receipts of 5 and issues of 3 gives 12.
     */
    private double citaj_donos(String work_art, String[] args,String p_datum)
	{
       
	        double w_result=  0;
	        
	        try	
			{
	        	
	        	String w_od;
	        	String w_do;
	        	        	
        	
	        	w_od=args[7];
	        	w_do=args[8];
	        	
	        	String ddd= w_od;
				String dday=ddd.substring(0,2);
				String dmonth=ddd.substring(3,5);
				String dyear=ddd.substring(6);
				
				String ddd_1= w_do;
				String dday_1=ddd_1.substring(0,2);
				String dmonth_1=ddd_1.substring(3,5);
				String dyear_1=ddd_1.substring(6);
	            
	        	String sql=  "";
        	
	            int w_vise_godina=0 ;
	            String filter1= "";
	            String filter2= "";
	            
	            sql=new StringBuilder            
	                ("select t1.bropri, t1.datpri, t1.kolicina, (case when (t1.formula=8) then t1.jmpvrije ").
	                append(" else  t1.mpcije end) as mpcije ,'P' as oznaka , t2.sifpart , t1.formula ").
	                append(" , t1.brstapri , t1.sifskla ,t2.sifprom , 1 as sort  ").     
	                append(" from tprista_vp t1, tprigla_vp t2 ").
	                append(" where t1.poduzece    =  ").
	                		append("?").
	                		append(" and ").
	                append("        t1.datpri < '").
	                	append(java.sql.Date.valueOf(p_datum)+"' ").
	                append(" and ").
	                append("       t1.sifskla     =  ").
	                		append("?").
	                		append(" and ").
	                append("       t1.sifart      =  ").
	                		append(work_art).
	                		append(" and ").
	                		
	                append("       t1.poduzece =  t2.poduzece          and ").
	                append("       t1.sifskla  =  t2.sifskla           and ").
	                append("       t1.godpri   =  t2.godpri            and ").
	                append("        t1.kolicina <> 0 and ").
	                append((w_vise_godina ==0) ? "       t2.godpri   =  ? and " :  "").
	                append("       t1.bropri   =  t2.bropri                ").
	                append(filter1).	
	                append(" union all ").
	                append("select brojizd , datizl, kolizl, (vpcije-(vpcije*rabsta/100)), 'I' as oznaka  , sifpart, 1 ,brstaiz, sifskla, 0  , 3 as sort").
	                append("  from tizdsta_vp  ").
	                append(" where poduzece    =  ").
	                	    append("?").
	                	    append(" and ").
	                append("        datizl < '").
					append(java.sql.Date.valueOf(p_datum)+"' ").
					append(" and ").
	                append("       sifart      =  ").
	                		append(work_art).
	                		append(" and ").
	                append("       sifskla     =  ").
	            			append("?").
	            			append(" and ").
	                	append("       kolizl <> 0  ").
	                	append((w_vise_godina ==0) ? " and        godizd      =  ?" : "").
	                        append(filter2).
	                               append(" union all ").

	                        append(" select t1.brojprel , t2.datprel, t1.kolula, t1.vpcije, 'P-I' as oznaka   , 0 as sifpart,1 as formula , t1. brstaprel,t1.sifsklaiz,0 , 4 as sort  ").
	                        append("  from tprelsta_vp t1, tprelgla_vp t2  ").
	                        append(" where t1.poduzece    =  ").
	                        	    append("?").
	                        	    append(" and ").
	                        append("       t2.poduzece    =  t1.poduzece        and ").
	                        append("       t1.kolula <> 0 and ").
	                        append((w_vise_godina ==0) ? "       t1.godprel     =  ? and " :  "").
	                        append("       t2.godprel     =  t1.godprel         and ").
	                        append("       t1.brojprel    =  t2.brojprel        and ").
	                        append("       t2.datprel < '").
	        				append(java.sql.Date.valueOf(p_datum)+"' ").
	        				append(" and ").
	        		append("       t1.sifart      =  ").
	        				append(work_art).
	        				append(" and ").
	        		append("       t1.sifsklaiz   =  ").
	        				append("?").
	        				append(" and ").
	        		append("       t2.sifsklaiz   =  t1.sifsklaiz          ").

	                append(" union all ").

	                append(" select t1.brojprel, t2.datprel, t1.kolula, t1.vpcije, 'P-U' as oznaka  , 0 as sifpart ,1 as formula , t1. brstaprel ,t1.sifsklaiz, 0  , 2 as sort  ").
	                append("  from tprelsta_vp t1, tprelgla_vp t2  ").
	                append(" where t1.poduzece    =  ").
	                		append("?").
	                		append(" and ").
	                append("       t2.poduzece    =  t1.poduzece        and ").
	                append("       t1.kolula <> 0 and ").
	                append((w_vise_godina ==0) ? "       t1.godprel     =  ? and " :  "").
	                append("       t2.godprel     =  t1.godprel         and ").
	                append("       t1.brojprel    =  t2.brojprel        and ").
	                append("       t2.datprel < '").
						append(java.sql.Date.valueOf(p_datum)+"' ").
						append(" and ").
				append("       t1.sifart      =  ").
						append(work_art).
						append(" and ").
				append("       t2.sifsklau    =  ").
						append("?").
						append(" and ").
				append("       t1.sifsklaiz   =  t2.sifsklaiz          ").

	                append(" order by 2, 1 ").
          	        toString();
	 	        
	            	// Uses the same outer ordering as the card, although only the sum is used
	            	// here.
	            	sql = new StringBuilder(" select * from ( ").append(sql).append(") t9 order by 2,sort,1,8").toString();
		        	
	            	Fun.MyDebug(new StringBuilder("donos=").append(sql).toString());
		    		
		        	PreparedStatement stmt = con.prepareStatement(sql);
		        	postavi_kartica_parametre(stmt, w_vise_godina);
			    	
		        	ResultSet rs = stmt.executeQuery();
		        	
		        	while (rs.next())
		        	{    
	    	
			        	String w_oznaka=Fun.myGetString(rs,"oznaka").trim();
			        	
			        	// Column 3 is the quantity in every part, so the sign depends only on
			        	// oznaka.
			        	if ( (w_oznaka.compareTo("P")==0) ||(w_oznaka.compareTo("P-U")==0))
			        	{
			        		w_result+=Fun.myGetDouble(rs,3);
			        	}
			        	if ( (w_oznaka.compareTo("I")==0) ||(w_oznaka.compareTo("P-I")==0))
			        	{
			        		w_result-=Fun.myGetDouble(rs,3);
			        	}
		        	}
				    		
		            rs.close();
		    		stmt.close();
		    		
		    		// Only the first stock row, ordered by datinv descending, is added; if there
		    		// is no row, nothing is added.
		    		sql=new StringBuilder
        		    ("select       t1.kolinv    from tzalihe_mp t1  where t1.poduzece = ").
        		    append("?").
        		    append(" and  t1.siftrg  = ").
            		    append("?").
            		append(" and  t1.godzal  = ").
            		    append("?").
            		append(" and  t1.sifart = ").
            		    append(work_art).
            		append(" order by datinv desc ").
            		toString();
    				
    				Fun.MyDebug("donos _zalihe="+sql);    
    			
    				stmt = con.prepareStatement(sql);
    				stmt.setInt(1,Integer.parseInt(p_poduzece));
    				stmt.setInt(2,Integer.parseInt(p_skladiste));
    				stmt.setInt(3,Integer.parseInt(p_godina));
    	   	    	
    	   	    	rs = stmt.executeQuery();
    	    		
    	   	        if (rs.next()) w_result+=Fun.myGetDouble(rs,"kolinv");  
    				
	        	
	     } catch  (Exception sqle) {
			// Errors are printed and the sum reached so far is returned, so a failed query yields
			// a smaller balance instead of failing the article.
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());    
	    }    
        
	      return Fun.round(w_result,4);
	}
        
}
