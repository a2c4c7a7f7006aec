/*
 * Moves summed contribution amounts for one company's latest open processing run from tobrplac
 * into tvirman_od, one row for each non-negligible sum. The constructor reads settings through
 * IniXml and opens the JDBC connection. start then runs PrebaciDoprinose and closes that
 * connection, so an instance serves a single run. PrebaciDoprinose first calls four readers that
 * fill the w_ fields in a fixed order. It then writes every row in one transaction and reports to
 * the listener through "records", "value", "inserted" and "greska" events. cancel only raises a
 * flag, which the row loop checks before reading each row.
 */
package hr.obradex.od.od14p01;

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

public class Od14p01_1 implements ProgressBean {

	/**
	 * Only one listener is kept, and a later call replaces it; while it is null, no progress or
	 * error events are sent.
	 */
	private PropertyChangeListener listener;
	/**
	 * Reset by start and set by cancel; the transfer loop tests it before reading each row.
	 */
	private boolean cancelled;
	/**
	 * Holds the number of grouped rows read so far in the current run, including rows skipped for
	 * a zero amount; getStatus returns it.
	 */
	private double status;
	
	
	//Ini parametri
	String w_prghelp="Od14p01_1";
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
	
	/**
	 * Opened in the constructor and switched out of auto-commit while the transfer runs. It is
	 * closed at the end of start whether the transfer succeeded or not.
	 */
	Connection con; 
	
	// Parametri formiranja 
	String p_poduzece="0";
	String p_nivo="0";
	String p_skladiste="0";
	String p_trgovina="0";
	String p_godina="0";
	String p_status="0";
	String p_operater="";

	// Prozor i poruka na prozoru  
	JLabel poruka;

	//Varijable za rad u programu 
	int w_poduzece=0;
	int w_trgovina=0;
	int w_godina=0;
	String w_nazpart="";
	int w_brobrad=0;
	int w_mjeobr=0;
	int w_godobr=0;
	int w_vrstobr=0;
	int w_podplac=0;
	int w_sifvrpri=399;
	String w_matbroj="";
	int w_poziv2=0;
	String w_oziro="";
	int w_regos=0;
	int w_joppd=0;
	
	static final Logger logger = Logger.getLogger("hr.obradex.od.od14p01_1");

	/**
	 * args must have at least seven elements, or indexing throws ArrayIndexOutOfBoundsException.
	 * If IniXml fails, the failure is only logged and the lookups below fall back to their
	 * defaults. Any failure to load the driver or connect is rethrown as a BMException that
	 * carries only the message.
	 */
	public Od14p01_1(String[] args) throws BMException {
		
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
	    	logger.throwing("Od14p01","IniXml()",ep);
			ep.printStackTrace();
		}
		// Missing keys yield "N/A", apart from dateFormat, which defaults to dd/MM/yyyy, and
		// tprepPath, which defaults to null.
		helpDirectory=IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory=IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory=IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath=IniXml.opcije.get("acrobatpath","N/A");
		dbDriver=IniXml.opcije.get("dbDriver","N/A");
		dbUrl=IniXml.opcije.get("dbUrl","N/A");
		dbUser=IniXml.opcije.get("dbUser","N/A");
		dbPassword=IniXml.opcije.get("dbPassword","N/A");
		dateFormat=IniXml.opcije.get("dateFormat","dd/MM/yyyy");
		tprepPath=IniXml.opcije.get("tprepPath",null);
		
		try {
			// DB Konekcija
			String databaseDriverName = dbDriver;
			// Loading the driver class by name lets DriverManager find it for the dbUrl below.
			Class.forName(databaseDriverName).newInstance();

			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			
		} catch(Exception sqle) {
			logger.throwing("Od14p01","getConnection()",sqle);
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException(sqle.getMessage());
		}
	}
	  /**
     *
     * Dodaje slušača događaja
     * 
     * @param listener slušač događaja
     */

	@Override
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		// All four public methods begin with the same Assert.isNotEDT check.
		Assert.isNotEDT();
		this.listener=listener;
	}

  /**
     *
     * Pokreće zahtjev posluživanja servisa
     * 
     * @param params parametri zahtjeva
     */

	@Override
	public void start(String[] params) {
		Assert.isNotEDT();
		// Clears the flag and the progress left from any earlier cancel, before the work starts.
		cancelled=false;
		status=0;
		
		// Aktivnosti po pokretanju 
		try{
			// A BMException from the transfer becomes a "greska" event whose new value is the
			// message. With no listener, the error is not passed on.
			PrebaciDoprinose();
		} catch(BMException e){
			if(listener!=null) 
				listener.propertyChange(new PropertyChangeEvent(this,"greska","",e.getMessage()));
		}
		
		// Close DB 
		try{
			// Runs after success and after failure alike; an error while closing is ignored.
			con.close();
		} catch(SQLException e){}
		
	}

	/**
    *
    * Stopira izvršavanje servisa
    */
	@Override
	public void cancel() {
		Assert.isNotEDT();
		// The loop sees the flag before its next row and stops. A BMException is then thrown, and
		// the catch block rolls back the rows already inserted.
		cancelled=true;
	}

	/**
    *
    * Metoda vraća trenutni status izvršavanja servisa
    * 
    * @return broj do sada obrađenih slogova
    */

	@Override
	public double getStatus() {
		Assert.isNotEDT();
		return status;
	}

	// Poslovna logika - rad! 
	
    // PRIJEPIS DOPRINOSA
	
	private void PrebaciDoprinose() throws BMException {

        String strsql;
        ResultSet rsobrp;
        PreparedStatement stmt;
        PreparedStatement stmtobrp;
        long recnum=0;
        double iznos=0;
        double w_iznosd=0;
        String polje="";
        String zad67="";
        
        // These parses sit before the try block, so a non-numeric argument ends the run with
        // NumberFormatException rather than BMException, and that exception also passes out of
        // start.
        w_poduzece=Integer.parseInt(p_poduzece);
        w_trgovina=Integer.parseInt(p_trgovina);
        w_godina=Integer.parseInt(p_godina);
        
        // polje names the current step or column, so the log entry written in the catch block
        // shows where the failure happened.
        try{
        	
        	polje="CitajParametre()";
        	// The order matters. CitajParametre sets w_brobrad, which CitajJOPPD and the grouped
        	// query both use. CitajMatvir sets w_poziv2 and w_oziro, which choose the zad1 text.
        	CitajParametre();
        	
        	polje="CitajPoduzece()";
        	CitajPoduzece();

        	polje="CitajMatvir()";
        	CitajMatvir();

        	polje="CitajJOPPD()";
        	CitajJOPPD();

        	// Citam doprinose iz tobrplac i radim prijepis
        	
        	String sql=""
            		+ "select 	t1.opcina, "
	                +" 	t1.tipvir, "
	                +" 	t1.sifdop, "
	                +" 	t2.nazdop, "
	                +" 	t2.nazvir, "
	                +" 	t2.pozivbr1, "
	                +" 	t2.pozivbr2, "
	                +" 	t2.zirorac, "
	                +" 	t2.stopa, "
	                +" 	t2.iban, "
	                +" 	t2.sifnam, "
	                +" 	sum(t1.iznosdop) as iznosdop "
	                +" from tobrplac t1 "
	                +" left join tdoprino t2 on "
	                +" 	t2.poduzece=t1.poduzece and "
	                +" 	t2.sifdop=t1.sifdop "
	                +" where  "
            		+ "	  t1.poduzece="+w_poduzece
            		+ " and t1.brobrad ="+w_brobrad
            		+ " group by "
                	+" 	t1.opcina,"
                	+" 	t1.tipvir,"
                	+" 	t1.sifdop,"
                	+" 	t2.nazdop,"
                	+" 	t2.nazvir,"
                	+" 	t2.pozivbr1,"
                	+" 	t2.pozivbr2,"
                	+" 	t2.zirorac,"
                	+" 	t2.stopa,"
                	+" 	t2.iban,"
                	+" 	t2.sifnam";
        	
            // A scroll-insensitive result set is needed because the row count is taken with last()
            // and getRow(), and then beforeFirst() rewinds for the loop. Because of the left join,
            // the t2 columns can be null for a code that has no tdoprino row.
            stmtobrp=con.prepareStatement(sql,ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);
            rsobrp=stmtobrp.executeQuery();

        	strsql="insert into tvirman_od (  "
                        +" poduzece,  "
                        +" godina  ,  "
                        +" redbru  ,  "
                        +" sifpart ,  "
                        +" zad1    ,  "
                        +" sifzad  ,  "
                        +" invsif  ,  "
                        +" svrdoz1 ,  "
                        +" svrdoz2 ,  "
                        +" ukorist1,  "
                        +" ukorist2,  "
                        +" pozivbr1,  "
                        +" pozivbr2,  "
                        +" iznos   ,  "
                        +" veza    ,  "
                        +" statprt ,  "
                        +" daliprt ,  "
                        +" sysdat  ,  "
                        +" ziro    ,  "
                        +" iban    ,  "
                        +" sifnam  ,  "
                        +" sifvrpri,  "
                        +" grupa      "
                        +" )  values ( "
                        +" ?,?,?,?,?,"
                        +" ?,?,?,?,?,"
                        +" ?,?,?,?,?,"
                        +" ?,?,?,?,?,"
                        +" ?,?,? "
                        +" )";
             // From here on, every insert belongs to one transaction. It is committed after the
             // loop or rolled back in the catch block.
             con.setAutoCommit(false);
             stmt=con.prepareStatement(strsql);

            //Koliko slogova za prijepis imam? 
            rsobrp.last();
            recnum=rsobrp.getRow();
            rsobrp.beforeFirst();
            if(listener!=null) {
                listener.propertyChange(new PropertyChangeEvent(this, "records", new Long(0), new Long(recnum)));
            }
           	
            // With no grouped rows, the statements are closed and a BMException is thrown. The
            // catch block below rolls back and throws it again with the same message.
            if(recnum==0){
           		rsobrp.close();
        		stmtobrp.close();
           		
        		stmt.close();
        		
        		throw new BMException(Fun.Convert("Ne postoje podaci za tu obradu"));
        	}
               
            
            long progcount=0;
            while (!cancelled && rsobrp.next()){
                progcount++;
                // Progress counts every row read, so with 5 groups of which 2 are zero, the last
                // "value" event and the "inserted" count are both 5.
                status=progcount;

                if(listener!=null) {
                    listener.propertyChange(new PropertyChangeEvent(this, "value", new Long(progcount-1), new Long(progcount)));
                }
                
                // Upisujem samo one iznose koji su različiti od 0
    			iznos=Fun.myGetDouble(rsobrp,"iznosdop");
    			
    			// Amounts under one cent either way are skipped. For example, 0.004 produces no
    			// row, while -0.02 is inserted.
    			if (Math.abs(iznos) < 0.01 ) continue;
    			
                stmt.setInt(1,w_poduzece);
                stmt.setInt(2,w_godina);
                polje="opcina";
                stmt.setLong(3,Fun.myGetLong(rsobrp,"opcina"));
                polje="tipvir";
                stmt.setLong(4,Fun.myGetLong(rsobrp,"tipvir"));
            	polje="zad1";
            	// zad1 depends on w_poziv2. With 1, it is w_brobrad followed by "-" and w_joppd
            	// formatted with pattern 00000. With 67, it is w_matbroj, the same optional JOPPD
            	// part, then "-" and w_podplac. Any other value uses w_oziro. The JOPPD part is
            	// left out when w_joppd is 0, and the text is passed with a limit of 22.
            	if (w_poziv2 == 1) 
            		Fun.safeSetString(stmt,5,w_brobrad+(w_joppd!=0?"-"+RFormat.FormatInteger(new Integer(w_joppd),"00000"):""),22);
            	else if (w_poziv2 == 67 ) {
            		zad67 = w_matbroj+(w_joppd!=0?"-"+RFormat.FormatInteger(new Integer(w_joppd),"00000"):"")
            				+"-"+w_podplac; 
            		Fun.safeSetString(stmt,5,zad67,22);
            	}
            	else
            		Fun.safeSetString(stmt,5,w_oziro,22);
            	polje="";
	       	 	// sifzad takes w_poziv2 only when it is above 9. For example, 67 gives 67, while 1
	       	 	// gives 0.
	       	 	if (w_poziv2 > 9) stmt.setInt(6,w_poziv2);
	       	 	else		      stmt.setInt(6,0);
                stmt.setInt(7,8);
                polje="";
                Fun.safeSetString(stmt,8,Fun.myGetString(rsobrp,"nazdop"),30);
                polje="";
                // The rate is formatted by RFormat with arguments 0 and 12, then trimmed before it
                // is stored.
                Fun.safeSetString(stmt,9,RFormat.RFormat(Fun.myGetDouble(rsobrp,"stopa"),0,12).trim(),30);
                polje="";
                Fun.safeSetString(stmt,10,Fun.myGetString(rsobrp,"nazvir"),30);
                polje="";
                Fun.safeSetString(stmt,11,"",30);
                polje="pozivbr1";
       		 	stmt.setInt(12,Fun.myGetInt(rsobrp,"pozivbr1"));
                polje="pozivbr2";
                // Builds pozivbr2 from the tdoprino value, "-", w_matbroj and the optional JOPPD
                // part. If CitajPoduzece found no row, this yields text such as "X-" with nothing
                // after the dash.
                Fun.safeSetString(stmt,13,Fun.myGetString(rsobrp,"pozivbr2")+"-"+w_matbroj+(w_joppd!=0?"-"+RFormat.FormatInteger(new Integer(w_joppd),"00000"):""),22);
                polje="iznosdop";
                // The running total covers inserted amounts only and is reported in the "inserted"
                // event.
                w_iznosd=w_iznosd+iznos;
                stmt.setDouble(14,iznos);
                polje="";
            	stmt.setLong(15,w_vrstobr);
                stmt.setInt(16,0);
                stmt.setInt(17,0);
            	polje="datum";
            	// Each row is stamped with today's date, taken when the row is written.
            	stmt.setDate(18,new java.sql.Date(new java.util.Date().getTime()));
            	polje="zirorac";
                Fun.safeSetString(stmt,19,Fun.myGetString(rsobrp,"zirorac"),22);
            	polje="iban";
                Fun.safeSetString(stmt,20,Fun.myGetString(rsobrp,"iban").trim(),50);
            	polje="sifnam";
                Fun.safeSetString(stmt,21,Fun.myGetString(rsobrp,"sifnam").trim(),4);
            	polje="sifvrpri";
            	stmt.setInt(22,0);
                polje="grupa";
            	stmt.setInt(23,1);
            	stmt.executeUpdate();
            }
            rsobrp.close();
            stmtobrp.close();
            
            // Throwing here sends control to the catch block, which rolls back every insert made
            // before the cancel.
            if(cancelled) throw new BMException("Operacija poništena");
            
            if(listener!=null) {
            	// Holds the number of rows read, the total amount and w_joppd. The same Vector is
            	// sent as both the old and the new value, and the event goes out before the
            	// commit.
            	Vector dva = new Vector();
            	dva.add(new Long(progcount));
            	dva.add(new Double(w_iznosd));
            	dva.add(new Integer(w_joppd));
                listener.propertyChange(new PropertyChangeEvent(this, "inserted",dva,dva));
            }
            con.commit();
            con.setAutoCommit(true);
        } catch(Exception e){
        	try{
            	// Rollback errors are ignored so that the original exception is the one logged and
            	// rethrown, together with polje and the row count.
            	con.rollback();
            	con.setAutoCommit(true);
        	} catch(Exception e1){}
        	logger.throwing("Od14p01",
        			"Prijepis doprinosa "+
        			"polje="+polje+"\n"+
        			"recno: ["+recnum+"]\n"
                    , e); 
        	throw new BMException(e.getMessage());
        }	
    }       

	// Čitam parametre iz tparmobr za predhodno definiranu firmu
	private void CitajParametre() throws BMException{
		
		try {

			// Picks the open run (statobr 0) with the highest brobrad for the company. When
			// vrstobr is 0, mjeobr and godobr are set to 0.
			String sql=" select mjeobr  , "
			           +"        godobr  , "
			           +"        brobrad , "
			           +"        vrstobr , "
				       +"        sifvrpri, "
				       +"        podplac   "
			           +" from tparmobr "
			           +" where "
			           +"        poduzece = "+w_poduzece
			           +"   and statobr  = 0"
			           +"  order by brobrad desc limit 1" ;
			
			Statement stmt_read = con.createStatement();	
			ResultSet rs= stmt_read.executeQuery(sql);
			
			if (rs.next()){
				w_brobrad  = Fun.myGetInt(rs,"brobrad");
				w_mjeobr   = Fun.myGetInt(rs,"mjeobr");
				w_godobr   = Fun.myGetInt(rs,"godobr");
				w_vrstobr  = Fun.myGetInt(rs,"vrstobr");
				w_podplac  = Fun.myGetInt(rs,"podplac");
				w_sifvrpri = Fun.myGetInt(rs,"sifvrpri");
				if (w_vrstobr == 0) { 
					w_mjeobr = 0;
					w_godobr = 0;
				}
			} else {
				rs.close();
			    stmt_read.close();
				// Without an open run there is nothing to transfer, so the whole transfer stops
				// here.
				throw new BMException("Ne postoji nezaključena obrada!");
			}
			rs.close();
		    stmt_read.close();
		}
		catch(BMException e){
			// The readers' own BMException is thrown again with the same message, without the
			// stack print that other exceptions get.
			throw new BMException(e.getMessage());
		} catch(Exception e) {
			e.printStackTrace();
			System.out.println(e.getMessage());
			throw new BMException(e.getMessage());
		}
	}

	// Citam podatke o poduzecu iz tpoduzec_od 
	
	private void CitajPoduzece() throws BMException{
		
		try {
			
			String sql=" select matbroj   "
			           +" from tpoduzec_od "
			           +" where "
			           +"        poduzece = "+w_poduzece;
			
			Statement stmt_read = con.createStatement();	
			ResultSet rs= stmt_read.executeQuery(sql);
			
			if (rs.next()){
				// matbroj is trimmed; a missing company row leaves it empty rather than failing.
				w_matbroj  = Fun.myGetString(rs,"matbroj").trim();
			} else {
				w_matbroj =""; 
			}
			rs.close();
		    stmt_read.close();
		}
		catch(Exception e) {
			e.printStackTrace();
			System.out.println(e.getMessage());
			throw new BMException(e.getMessage());
		}
	}

	// Citam podatke o matičnom računu
	private void CitajMatvir() throws BMException{
		
		try {
			
			// Uses the first tmatvir row in sifzir order. If there is no row at all, the transfer
			// stops with a BMException.
			String sql=" select oziro ,"
					+"        poziv2    "
			           +" from tmatvir "
			           +" where "
			           +"        poduzece = "+w_poduzece
			           +" order by sifzir";
	
			Statement stmt_read = con.createStatement();	
			ResultSet rs= stmt_read.executeQuery(sql);
			
			if (rs.next()){
				w_oziro

                           = Fun.myGetString(rs,"oziro").trim();
				w_poziv2 = Fun.myGetInt(rs,"poziv2");
			} else {
				rs.close();
			    stmt_read.close();
				throw new BMException("Matični podaci za virman ne postoje!");
			}
			rs.close();
		    stmt_read.close();
		}
		catch(BMException e){
			throw new BMException(e.getMessage());
		} catch(Exception e) {
			e.printStackTrace();
			System.out.println(e.getMessage());
			throw new BMException(e.getMessage());
		}
	}

	// Citam oznaka JOPPD iz tjoppd_gla
    private void CitajJOPPD() throws BMException{
		
		try {
			
			// Takes one JOPPD mark for the run. If there is none, w_joppd is 0, and that removes
			// the JOPPD suffix from zad1 and pozivbr2.
			String sql=" select oznakajoppd   "
			           +" from tjoppd_gla "
			           +" where "
			           +"        poduzece = "+w_poduzece
			           +"   and brobrad  = "+w_brobrad
			           +" limit 1";
			
			Statement stmt_read = con.createStatement();	
			ResultSet rs= stmt_read.executeQuery(sql);
			
			if (rs.next()){
				w_joppd  = Fun.myGetInt(rs,"oznakajoppd");
			} else {
				w_joppd =0; 
			}
			rs.close();
		    stmt_read.close();
		}
		catch(Exception e) {
			e.printStackTrace();
			System.out.println(e.getMessage());
			throw new BMException(e.getMessage());
		}
	}

}
