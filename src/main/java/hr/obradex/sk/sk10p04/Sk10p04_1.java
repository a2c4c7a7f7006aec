/*
 * Copies not-yet-posted payments from tirup, joined to tira, into tfinau for one poduzece, oj and
 * godina within a datupl date range, then stamps the copied tirup rows with a number taken from
 * the tbroj counter. The constructor reads settings through IniXml and opens the JDBC connection,
 * and start runs PrihvatiUplate and then closes that connection. All inserts, the counter change
 * and the tirup update share one transaction that is committed at the end or rolled back on any
 * error or cancel. Progress and results go to a single PropertyChangeListener as events named
 * "records", "value", "list", "inserted" and "greska".
 */
package hr.obradex.sk.sk10p04;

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
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.JLabel;

public class Sk10p04_1 implements ProgressBean
{

	/**
	 * Holds only one listener, because a later addPropertyChangeListener replaces the earlier one;
	 * while it is null, no events are sent.
	 */
	private PropertyChangeListener listener;
	/**
	 * Reset to false by every start and checked before each row is fetched, so a cancel stops the
	 * loop between rows, never in the middle of one.
	 */
	private boolean cancelled;
	/**
	 * Counts the tfinau rows inserted in the current run (1, 2, 3 …) rather than a fraction, and
	 * start resets it to 0.
	 */
	private double status;

	// ************************************************************************************************
	// Predefinirani parametri iz INI filea

	String w_prghelp            = "Sk10p04_1";
	String helpDirectory        = "";
	String databaseDirectory    = "";
	String sNameOfPdf           = "";
	String acrobatpath          = "";
	String pdfDirectory         = "";
	String dbDriver             = "";
	String dbUrl                = "";
	String dbUser               = "";
	String dbPassword           = "";
	/**
	 * Pattern for parsing both date arguments in PrihvatiUplate; if the key is missing,
	 * "dd/MM/yyyy" is passed as the fallback.
	 */
	String dateFormat           = "";
	String tprepPath            = "";
	
	// ************************************************************************************************
	// Ulazni parametri

	Connection con;
	/**
	 * Filled from constructor arguments 0 to 6 and kept as text, because most of these values are
	 * joined straight into SQL strings. PrihvatiUplate also parses p_poduzece, p_trgovina and
	 * p_godina as int for the statement binds and the counter lookup.
	 */
	String p_poduzece = "0";
	String p_nivo     = "0";
	String p_skladiste= "0";
	String p_trgovina = "0";
	String p_godina   = "0";
	String p_status   = "0";
	String p_operater = "";

	JLabel poruka;
	/**
	 * Shared between CheckPart, which sets it to the partner name or an unknown-partner text, and
	 * the insert loop, which binds it to nazivp and prints it in the list line.
	 */
	String  w_nazpart = "";

	String w_datumod = "";
	String w_datumdo = "";
	/**
	 * The parsed range serves both the select and the final update, so both cover the same datupl
	 * days.
	 */
	Date   wd_datumod ;
	Date   wd_datumdo ;

	static final Logger logger = Logger.getLogger("hr.obradex.sk.sk10p04_1");

	// ************************************************************************************************
    // Konstruktor
    public Sk10p04_1(String[] args) throws BMException
	{
		// args must have at least seven elements in this fixed order, or construction fails before
		// any setting is read.
		p_poduzece = args[0] ;
		p_nivo     = args[1] ;
		p_skladiste= args[2] ;
		p_trgovina = args[3] ;
		p_godina   = args[4] ;
		p_status   = args[5] ;
		p_operater = args[6] ;

		// *****************************************************************
		// Ucitaj odrednice preko IniXml
		try { IniXml.IniXml(); }
		catch ( Exception ep )
		{
			// A failed settings load is only logged, and construction goes on to read
			// IniXml.opcije as it stands.
			logger.throwing("Sk10p04", "IniXml()", ep);
			ep.printStackTrace();
		}

		helpDirectory     = IniXml.opcije.get("helpDirectory",     "N/A") ;
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A") ;

		pdfDirectory      = IniXml.opcije.get("pdfDirectory",      "N/A") ;
		acrobatpath       = IniXml.opcije.get("acrobatpath",       "N/A") ; 

		dbDriver          = IniXml.opcije.get("dbDriver",          "N/A") ;
		dbUrl             = IniXml.opcije.get("dbUrl",             "N/A") ;
		dbUser            = IniXml.opcije.get("dbUser",            "N/A") ;
		dbPassword        = IniXml.opcije.get("dbPassword",        "N/A") ;
		dateFormat        = IniXml.opcije.get("dateFormat", "dd/MM/yyyy") ;
		tprepPath         = IniXml.opcije.get("tprepPath",          null ) ;

        // ************************************
        // Inicijaliziraj database connection
        try
		{
			String databaseDriverName = dbDriver;
			// Loads the driver class by name before DriverManager is asked for a connection; any
			// failure becomes a BMException, so no instance exists without a connection.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection( dbUrl, dbUser, dbPassword);
		}
		catch (Exception sqle)
		{
			logger.throwing("Sk10p04", "getConnection()", sqle);
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException( sqle.getMessage());
		}

	}	// End Sk10p04_1()



	public void addPropertyChangeListener(PropertyChangeListener listener)
	{ Assert.isNotEDT();
	  this.listener = listener;
	}

	// =========================================================================================
	public void start( String[] params)
	{	Assert.isNotEDT();
		// Resetting both values lets one instance run again after an earlier run or cancel.
		cancelled = false;
		status = 0;
		try
		{ PrihvatiUplate(params);
		}
		catch(BMException e)
		{ if( listener!=null) listener.propertyChange( new PropertyChangeEvent(this, "greska", "", e.getMessage()) );
		}
		// Runs after success and after a reported error alike; a failure to close is ignored. A
		// BMException does not leave start, and its message goes to the listener as the new value
		// of "greska".
		try { con.close(); } catch(SQLException e) {}
	}

	public void cancel()
	{ Assert.isNotEDT();
	  // Rows already inserted are not kept, because PrihvatiUplate throws after the loop when this
	  // flag is set, and its catch rolls the transaction back.
	  cancelled = true;
	}


	public double getStatus()
	{ Assert.isNotEDT();
	  return status;
	}

	// ************************************************************************************************
	// MAIN PROCESS
	// ************************************************************************************************
	private void PrihvatiUplate( String[] args) throws BMException
	{

		// ************************************
		// Definicija lokalnih varijabli
		PreparedStatement stmt;
		PreparedStatement stmtiru;
		ResultSet         rsiru       ;
		
		long recnum = 0     ;
		String w_polje = "" ;
		String area = ""    ;

		String sql    ;
		String strsql ;

		int  autosk     = 1 ;

		String username = "" ;

		// setteri za bazu:

		long    sifpart  ;
		long    veza     ;

		double  iznos    ;
		double  w_iznosp = 0;


		//  DatumOd 0 DatumDo 1
		w_datumod = args[0];
		// args[0] and args[1] are the start and end dates as text in the dateFormat pattern.
		w_datumdo = args[1];

		// *****************************************************************************
		// Provjeri DatumOd

		SimpleDateFormat df = new SimpleDateFormat( dateFormat);
		// SimpleDateFormat is lenient by default, so out-of-range parts such as day 32 roll over
		// into the next month rather than failing here.
		try { wd_datumod = df.parse( w_datumod); } catch(Exception ep) { throw new BMException(Fun.Convert("Unesi po~etni datum")); }

		// *****************************************************************************
		// Provjeri DatumDo

		try { wd_datumdo = df.parse( w_datumdo); } catch(Exception ep) { throw new BMException(Fun.Convert("Unesi krajnji datum")); }

		// *****************************************************************************
		// Provjeri DatumDo >= DatumOd

		if ( wd_datumod.after( wd_datumdo) ) throw new BMException(Fun.Convert("Po~etni datum mora biti manji od zavr{nog"));

		// ************************************
		// Definiraj razlicite pomocne varijable
		int w_poduzece = Integer.parseInt(p_poduzece);
		int w_trgovina = Integer.parseInt(p_trgovina);
		
		int w_godina   =  Integer.parseInt(p_godina);

		try
		{
			// start closes the connection after every run, so a later run opens it again.
			if (con.isClosed())
				con = DriverManager.getConnection( dbUrl, dbUser, dbPassword);
			// **************************************************************************************
            // Dohvati operater accounta iz System property objekta
			username   = System.getProperty("user.name").trim();

			// ************************************************************************************************
			// Dohvaćaju se samo uplate iz TIRUP koje još nisu proknjižene (autosk = 0)
			
            sql =   new StringBuilder()
			.append("select t1.*,")
			.append("        t2.sifpart,")
			.append("        t2.brofak," )
			.append("        t2.datfak," )
			.append("        t2.opisfak,")
			.append("        t2.brrac,"  )
			.append("        t2.prostor,")
			.append("        t2.napl_ur")
			.append("    from tirup t1, tira t2")
			.append(" where t1.poduzece = ")
			.append(p_poduzece)
			.append("   and t1.oj       = ")
			.append(p_trgovina)
			.append("   and t1.godina   = ")
			.append(p_godina)
			.append("   and coalesce(t1.autosk,0) = 0")
			.append("   and t1.datupl between ? and ? ")     // parm 1,2
			.append("   and t2.poduzece = t1.poduzece")
			.append("   and t2.oj       = t1.oj      ")
			.append("   and t2.godina   = t1.godina  ")
			.append("   and t2.redbri   = t1.redbri  ").toString();

			// A scroll-insensitive result set lets last() and getRow() count the rows and
			// beforeFirst() rewind before the loop.
			stmtiru = con.prepareStatement ( sql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY ) ;
			// BETWEEN is inclusive, so payments dated on either boundary day are taken.
			stmtiru.setDate(1, new java.sql.Date (wd_datumod.getTime()) );
			stmtiru.setDate(2, new java.sql.Date (wd_datumdo.getTime()) );
			
			rsiru = stmtiru.executeQuery();

			// Has 26 columns but only 25 placeholders, because daliprt is the literal 0. From
			// konto onward, each parameter index is therefore one lower than the column position:
			// konto 19, usernm 20, opis 21, datfak 22, brrac 23, prostor 24, napl_ur 25.
			strsql = "insert into tfinau ("
					+ "  poduzece,"
					+ "  godina  ,"
					+ "  oj      ,"
					+ "  veza    ,"
					+ "  broizv  ,"
					+ "  brprenos,"
					+ "  brsloga ,"
					+ "  zirop   ,"
					+ "  datizv  ,"
					+ "  oznakadp,"
					+ "  sifpart ,"
					+ "  nazivp  ,"
					+ "  partziro,"
					+ "  iznos   ,"
					+ "  sysdat  ,"
					+ "  banka   ,"
					+ "  nazivb  ,"
					+ "  fime    ,"
					+ "  daliprt ,"
					+ "  konto   ,"
					+ "  usernm  ,"
					+ "  opis    ,"
					+ "  datfak  ,"
					+ "  brrac   ,"
					+ "  prostor ," 
					+ "  napl_ur  "
					+ ")"
					+ "" + " values ( "
					+ " ?," // poduzece,
					+ " ?," // godina  ,
					+ " ?," // oj      ,
					+ " ?," // veza    ,
					+ " ?," // broizv  ,
					+ " ?," // brprenos,
					+ " ?," // brsloga ,
					+ " ?," // zirop   ,
					+ " ?," // datizv  ,
					+ " ?," // oznakadp,
					+ " ?," // sifpart ,
					+ " ?," // nazivp  ,
					+ " ?," // partziro,
					+ " ?," // iznos   ,
					+ " ?," // sysdat  ,
					+ " ?," // banka   ,
					+ " ?," // nazivb  ,
					+ " ?," // fime    ,
					+ " 0," // daliprt ,
					+ " ?," // konto   ,
					+ " ?," // usernm  ,
					+ " ?," // opis    ,
					+ " ?," // datfak  ,
					+ " ?," // brrac   ,
					+ " ?," // prostor ,
					+ " ?"  // napl_ur ,
					+ " ) ";


			// With autocommit off, the inserts, the tbroj change made by GetUpdAutoSK and the
			// tirup update are committed together at the end.
			con.setAutoCommit(false);
			stmt = con.prepareStatement ( strsql);

			// ************************************
			// Broj zapisa

			rsiru.last();
			// recnum keeps the total row count for the whole run, and the loop's log lines print
			// this total.
			recnum = rsiru.getRow();
			rsiru.beforeFirst();
			// Upiši broj zapisa u progres bar
			if(listener!=null) listener.propertyChange( new PropertyChangeEvent(this, "records", new Long(0), new Long(recnum)) );


			// *******************************************************************************************
			// Ako nisi našao niti jedan podatak u IRUP
			// *******************************************************************************************
			if ( recnum == 0  ) 
			{
				// Nothing has been written yet, so the rollback in the catch is harmless. w_polje
				// is still empty here, so the reported message starts with a space.
				throw new BMException(Fun.Convert("Nema podataka za zadane uvjete"));
			}


			// ************************************
			// Prodi kroz recordset i prihvati uplate
			long inserted = 0;

			// ****************************************************************
			// Dohvati/ažuriraj AutoSK

			autosk   = GetUpdAutoSK( w_poduzece, w_godina, w_trgovina );

			// The counter is taken once before the loop, so every row of this run is later marked
			// with the same autosk number.
			while( !cancelled && rsiru.next() )
			{
				// w_polje names the field being handled, so an error thrown at any later step is
				// reported with that name as a prefix.
				w_polje = "poduze\u0107e:";
				stmt.setInt( 1, w_poduzece             );

				w_polje = "godina:";
				stmt.setInt( 2, w_godina               );

				w_polje = "sifpart:";
				sifpart  = Fun.myGetInt( rsiru, "sifpart" );
				
				// When the partner exists, its sifpart is stored; otherwise sifpart 0 is stored
				// and nazivp gets a marker with the tira row number, for example "[R=15]".
				if ( CheckPart( p_poduzece, sifpart ) == true  )
				{	stmt.setLong( 11, sifpart );
				}
				else
				{	logger.severe( "line: "+recnum+", partner ne postoji! [" +sifpart+"]" );
					stmt.setLong( 11, 0 );
					w_nazpart = "[R=" + Fun.myGetInt( rsiru, "redbri" ) + "]" ;
				}

				w_polje = "veza:";
				veza = Fun.myGetInt( rsiru, "brofak" );
				// A brofak above 999999 is stored as veza 0. The original value is still passed to
				// ProvjeriSK and written into brsloga and the list line, for example brsloga
				// "IRUP:15/204/1234567".
				if ( veza > 999999  )
				{	logger.severe( "line: "+recnum+", veza > 999999! [" +veza+"]" );
					stmt.setLong( 4, 0 );
				}
				else
				{	stmt.setLong( 4, veza );
				}


				w_polje = "oj:";
				// Binds parameter 3 (oj) and parameter 19 (konto) from tkupci, using the raw
				// sifpart even when the partner was not found.
				ProvjeriSK(p_poduzece, p_godina, sifpart, veza, stmt);

				w_polje = "broizv:";
				stmt.setInt(   5, Fun.myGetInt   ( rsiru, "broizv" ));

				stmt.setInt(   6, 0 ) ;

				// brsloga is built as "IRUP:" plus redbri, sifpart and veza separated by "/", with
				// 32 passed as the length argument.
				Fun.safeSetString( stmt, 7, "IRUP:" + Fun.myGetInt( rsiru, "redbri" ) + "/" + sifpart + "/" + veza, 32 ) ;

				Fun.safeSetString( stmt, 8, "", 18 );

				w_polje = "datizv:";
				// datizv takes the payment date datupl from tirup.
				stmt.setDate(  9, new java.sql.Date(Fun.myGetDate ( rsiru, "datupl").getTime()) );

				w_polje = "oznakadp:";
				stmt.setInt(  10, 20 );

				Fun.safeSetString( stmt, 12, w_nazpart.trim(), 35);

				Fun.safeSetString( stmt, 13, "", 18 );

				w_polje = "iznos:";
				iznos = Fun.myGetDouble( rsiru, "placeno");
				// The running total goes out in the "inserted" event after the loop.
				w_iznosp += iznos;
				stmt.setDouble( 14, iznos);

				w_polje = "datumk:";
				// sysdat gets the same datfak value that is bound again to parameter 22.
				stmt.setDate( 15, new java.sql.Date(Fun.myGetDate ( rsiru, "datfak").getTime()) );

				w_polje = "banka:";
				stmt.setLong( 16, 0);

				w_polje = "";
				Fun.safeSetString( stmt, 17, "", 35);

				Fun.safeSetString( stmt, 18, "IRUP / " + p_operater, 30 );
				
				// usernm is the operating-system account of the running process, not p_operater,
				// which goes into fime instead.
				Fun.safeSetString( stmt, 20, username, 20 );

				Fun.safeSetString( stmt, 21, Fun.myGetString( rsiru, "opisfak").trim(), 250 );

				stmt.setDate(   22, new java.sql.Date(Fun.myGetDate ( rsiru, "datfak").getTime()) );

				stmt.setLong(   23, Fun.myGetLong  ( rsiru, "brrac" ));

				Fun.safeSetString( stmt, 24, Fun.myGetString( rsiru, "prostor"   ).trim(), 20 );

				stmt.setInt(    25, Fun.myGetInt   ( rsiru, "napl_ur") );

				stmt.executeUpdate();
				inserted++;
				// status is updated only after the row's insert succeeds.
				status = inserted;
				// Builds one fixed-width list line: veza in 8 columns, sifpart in 6 and the amount
				// in 18. The name is padded with 35 spaces and cut to 35, so "ABC" becomes "ABC"
				// followed by 32 spaces, and a 40-character name loses its last 5.
				area = RFormat.RFormat(veza, 0, 8) 	  + " ";
				area = area + RFormat.RFormat(sifpart, 0, 6) 	  + " ";
				area = area + (w_nazpart + RFormat.Repeat(" ", 35) ).substring( 0, 35) + "  ";
				area = area + RFormat.RFormat(iznos, 0, 18) ;
				area = area + "\n";

				// Old and new values differ by one, for example 4 to 5, so a progress bar can step
				// one row at a time.
				if(listener!=null) listener.propertyChange( new PropertyChangeEvent(this, "value", new Long(inserted-1), new Long(inserted)) );
				if(listener!=null) listener.propertyChange( new PropertyChangeEvent(this, "list", "", area) );

			}

			rsiru.close();
			stmtiru.close();
			// Throwing here sends control to the catch below, which rolls back every insert and
			// the counter change of this run.
			if(cancelled) throw new BMException("Operacija poništena");

			// Vrati broj proknjiženih i ukupni iznos
			if(listener!=null){ Vector dva = new Vector(); dva.add( new Long(inserted)); dva.add( new Double(w_iznosp) );
								listener.propertyChange( new PropertyChangeEvent(this, "inserted", dva, dva)  ); }


			// **************************************************************************************************
			// Ažuriraj polje AutoSK u TIRUP da bude oznaèeno za koji broj uplatnice je proknjiženo

            sql =   new StringBuilder()
			.append("update tirup set autosk = ")
			.append(autosk)
			.append(" where poduzece = ")
			.append(p_poduzece)
			.append("   and oj       = ")
			.append(p_trgovina)
			.append("   and godina   = ")
			.append(p_godina)
			.append("   and coalesce(autosk,0) = 0")
			.append("   and datupl between ? and ? ").toString();

			// Uses the same poduzece, oj, godina and date conditions as the select, so the copied
			// rows get the counter number in autosk. Because the select only takes rows where
			// autosk is null or 0, they are not picked up again.
			stmtiru = con.prepareStatement ( sql );
			stmtiru.setDate(1, new java.sql.Date (wd_datumod.getTime()) );
			stmtiru.setDate(2, new java.sql.Date (wd_datumdo.getTime()) );

			stmtiru.executeUpdate();

			con.commit();
			con.setAutoCommit(true);
		}
		catch(Exception e)
		{
			// Restores autocommit and swallows any failure here, so the original error is the one
			// reported.
			try{ con.rollback() ; con.setAutoCommit(true); } catch(Exception e1) {} ;
			logger.throwing(  "Sk10p04", 
							 "Prihvati "+w_polje+"\n" +
							 "recno: ["+recnum+"]\n", e);
			// The message starts with the field last being handled, for example "iznos: " followed
			// by the driver's text.
			throw new BMException( w_polje+" "+e.getMessage());
		}


	} // PrihvatiUplate()


	// ************************************************************************************************************
    private boolean CheckPart(String poduzece, long sifpart)
	{
		// Looks up the partner by sifpart and poduzece and returns true if a row exists, storing
		// nazpart1 and nazpart2, each trimmed and joined by one space, in w_nazpart. A missing
		// partner stores an unknown-partner text and returns false. SQL errors are rethrown
		// unchecked, and the catch(Exception) in PrihvatiUplate still handles them.
		Statement stmt_read ;
        String sql ;

		// *****************************************************************
		// Pokušaj proèítati podatak iz datoteke partnera
		try
		{ 
			sql =    new StringBuilder()
			.append("select sifpart, nazpart1, nazpart2 from tpartner where      sifpart  = ")
			.append(sifpart)
			.append(" and poduzece = ")
			.append(poduzece).toString();

			stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery( sql);

			if (rs.next() == true)
			{	w_nazpart = Fun.myGetString(rs, "nazpart1").trim() + " " + Fun.myGetString(rs, "nazpart2").trim() ;
				stmt_read.close();
				return true;

			}
			else { w_nazpart = Fun.Convert("*** Nepoznata {ifra partnera ***"); }
			stmt_read.close();
		}
		catch( Exception sqle )
		{
			logger.throwing("Sk10p04", "CheckPart", sqle);
			sqle.printStackTrace();
			System.out.println( sqle.getMessage());
			throw new RuntimeException( sqle.getMessage(), sqle);
		}
		return false;

	} // CheckPart()


	// ************************************************************************************************************
    private int GetUpdAutoSK( int poduzece, int godina, int oj) throws BMException
	{
		// Reads the tbroj counter for this poduzece, godina, oj and sifdok 621 and returns its
		// current value while storing that value plus one. With broj 7, it returns 7 and stores 8.
		// If no row exists, it inserts broj 2 and returns 1. It runs inside the caller's open
		// transaction, so a rollback undoes the change.
		Statement stmt_read ;
        String sql          ;
        PreparedStatement stmt1           ;

		int autosk = 1;

		// **********************************************************
		// Pokušaj proèitati podatak iz tabele brojaèa SK
		try
		{ 
		    sql =    new StringBuilder()
			.append("select broj from tbroj where       poduzece = ")
			.append(poduzece)
			.append(" and  godina   = ")
			.append(godina)
			.append(" and  sifdok   = 621 ")
			.append(" and  oj       = ")
			.append(oj).toString();

			stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery( sql );

			if (rs.next() == true)
			{ autosk = Fun.myGetInt( rs, 1);

			  // Pripremi update query
			  stmt1 = con.prepareStatement(	"update tbroj set broj = ? where poduzece = ? " +  
												"  and godina   = ? " +
												"  and sifdok   = ? " +
												"  and oj       = ?" );
			}
			else
			{ stmt1 = con.prepareStatement( "insert into tbroj (broj,  poduzece,godina,sifdok,oj)" +
												"    values (?,?,?,?,?)" );

			  logger.info( Fun.Convert("Sk10p04_1:GetUpdAutosk\n"+
									   "Automatski dodan broja~:\n" +
									   "poduzece= "+poduzece+"\n" +
									   "godina  = "+godina+"\n" +
									   "sifdok  = 621\n" +
									   "oj      = "+oj+"\n" ) );

			}

			// Sada aþuriraj podatak u tabeli brojaèa
			stmt1.setInt( 1, autosk + 1);
			stmt1.setInt( 2, poduzece );
			stmt1.setInt( 3, godina   );
			stmt1.setInt( 4, 621      );
			stmt1.setInt( 5, oj       ); // OJ
			int uc = stmt1.executeUpdate();

			// Exactly one row must change; if two tbroj rows match, the count is 2 and the whole
			// run fails.
			if (uc != 1) throw new BMException(Fun.Convert("Update count = "+uc));

			stmt1.close();
			stmt_read.close();

			return autosk;
		}
		catch( Exception sqle )
		{
			logger.throwing("Sk10p04_1", "GetUpdAutoSK", sqle);
			sqle.printStackTrace();
			System.out.println( sqle.getMessage());
			throw new BMException(Fun.Convert("Gre{ka pri a`uriranju broja~a!\n"+sqle.getMessage()));
		}
	} // End GetUpdAutoSK()


	
	// ************************************************************************************************************
    private void ProvjeriSK(String poduzece, String godina, long sifpart, long veza,
							PreparedStatement stmt)
		throws Exception
	{
        // Finds oj and konto in tkupci for the partner and veza among rows with oznaka 1 and os 0,
        // taking the first row returned. It binds them to insert parameters 3 and 19, or 0 and 0
        // when nothing matches.
        String sqlrs ;
		Statement       stmt_read;
		ResultSet		rs       ;

		
		int    oj    = 0 ;
		long  konto = 0 ;

        // *****************************************************************
		// Pokušaj pročitati oj i konto iz tkupci
		try
		{ 
			// *****************************************************************
			sqlrs =    new StringBuilder()
			.append("select    oj,       konto   ")
			.append("from tkupci  where        poduzece = ")
			.append(poduzece)
			.append("   and godina   = ")
			.append(godina)
			.append("   and sifpart  = ")
			.append(sifpart)
			.append("   and veza     = ")
			.append(veza)
			.append("   and oznaka   = 1  ")
			.append("   and os       = 0  ").toString();

			stmt_read = con.createStatement();
			rs = stmt_read.executeQuery( sqlrs);

			if ( rs.next() == true )
			{ // -------------------------------------------
			  // postoji u tkupci
				oj      = Fun.myGetInt(rs, "oj"       ) ;
				konto   = Fun.myGetLong(rs, "konto"    ) ;
			  // -------------------------------------------
			}

			rs.close();
			stmt_read.close();
			// Binding even when nothing matched matters, because PreparedStatement parameters keep
			// their last values between executions. Without it, a row with no tkupci match would
			// reuse the previous row's oj and konto.
			stmt.setInt(3, oj);
			stmt.setLong(19, konto);

		}
		catch( Exception e)
		{
			e.printStackTrace();
			// Wraps any failure in a plain Exception, which the caller's catch turns into a
			// BMException whose message starts with "oj:".
			throw new Exception(e);
		}

	} // ProvjeriSk()

}
