/*
 * Copies invoice rows from tufa whose datfak falls in a date range and whose autosd is still empty
 * into tfinau, then marks those source rows, all in one transaction. start opens a JDBC connection
 * from the settings the constructor read, runs PrihvatiUfa and closes the connection. PrihvatiUfa
 * takes a counter value from tbroj through GetUpdAutoSD, looks up each partner name through
 * CheckPart, which leaves it in w_nazpart, and inserts one tfinau row per tufa row. Progress
 * reaches a single PropertyChangeListener as "records", "value", "list", "inserted" and "greska"
 * events. cancel sets a flag that is checked before each row, and a cancelled or failing run rolls
 * everything back.
 */
package hr.obradex.sd.sd10p01;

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

/*
   prihvat  ufa -  unesenih fakturra za račune
   direkno u bazu tfinau
   ------------------------------------------------------------

   faktura      <==>      racun
   redbr        <==>      veza

 */
public class Sd10p01_B implements ProgressBean
{
	private PropertyChangeListener listener;
	private boolean cancelled;
	/**
	 * Count of rows inserted so far during a run; set to 9999999.0 once start is finished, whether
	 * the run succeeded or failed.
	 */
	private double status;

	String w_prghelp    = "Sd10p01_B";

	String helpDirectory    = "";
	String databaseDirectory    = "";

	String sNameOfPdf   = "";
	String acrobatpath  = "";
	String pdfDirectory = "";

	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	String dateFormat = "";

	Connection con;

	String p_poduzece  = "0";
	String p_nivo      = "0";
	String p_skladiste = "0";
	String p_trgovina  = "0";
	String p_godina    = "0";
	String p_status    = "0";
	String p_operater  = "";

	JLabel poruka;

	/**
	 * Set by CheckPart for the current row and read afterwards for the nazivp column and the
	 * listing line, so CheckPart must run before both.
	 */
	String w_nazpart = "";
	String  w_datumod = "";
	String  w_datumdo = "";

	String w_poduzece = "0";
	String w_godina   = "0";
	String w_trgovina = "0";

	int   i_poduzece = 0;
	int   i_godina   = 0;
	int   i_trgovina = 0;

	Date wd_datumod, wd_datumdo;

	double w_pdv25 = 0.00;
	double w_pdv10 = 0.00;
	double w_pdv5  = 0.00;
	double w_iznos = 0.00;
	double w_iznospl = 0.00;
	double iznos = 0.00;

	int w_siftran = 0;
	
	/**
	 * Divisor applied to amounts when the selected rows belong to a year before 2023 but the run's
	 * year (p_godina) is 2023.
	 */
	private static double tecaj_eu_kn = 7.5345;


	static final Logger logger = Logger.getLogger("hr.obradex.sd.sd10p01_B");

	/**
	 * args must hold at least seven entries: company, level, warehouse, store, year, status and
	 * operator, in that order.
	 */
	public Sd10p01_B(String[] args)
	{
		p_poduzece  = args[0];
		p_nivo      = args[1];
		p_skladiste = args[2];
		p_trgovina  = args[3];
		p_godina    = args[4];
		p_status    = args[5];
		p_operater  = args[6];

		// init
		try
		{
			IniXml.IniXml();
		}
		catch (Exception ep)
		{
			// A failed configuration load is only logged, so every setting below falls back to its
			// default, "N/A" or dd/MM/yyyy.
			logger.throwing("Sd10p01", "IniXml()", ep);
			ep.printStackTrace();
		}

		helpDirectory    = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory= IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory     = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath      = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver         = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl            = IniXml.opcije.get("dbUrl", "N/A");
		dbUser           = IniXml.opcije.get("dbUser", "N/A");
		dbPassword       = IniXml.opcije.get("dbPassword", "N/A");
		dateFormat       = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");


    }

	public void addPropertyChangeListener(PropertyChangeListener listener)
	{
		Assert.isNotEDT();
		this.listener = listener;
	}


	/**
	 * Connects first; a connection failure fires "greska", marks the run finished and returns
	 * without touching data. Otherwise it runs PrihvatiUfa and reports any BMException it throws
	 * the same way. The connection is then closed, and a failure to close is ignored.
	 */
	public void start(String[] params)
	{
		Assert.isNotEDT();
		cancelled = false;

		// connect
		try
		{
			String databaseDriverName = dbDriver;
			// The driver class named in the configuration is loaded before DriverManager is asked
			// for a connection.
			Class.forName (databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		}
		catch(Exception sqle)
		{
			logger.throwing("Sd10p01", "getConnection()", sqle);
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			if (listener != null) listener.propertyChange(new PropertyChangeEvent(this, "greska","",sqle.getMessage()));
			status = 9999999.0d;  // finished
			return;
		}

		status = 0.0d;

		try
		{
			PrihvatiUfa(params);
			status = 9999999.0d;  // finished
		}
		catch (BMException bme)
		{
			if (listener != null) listener.propertyChange(new PropertyChangeEvent(this, "greska","",bme.getMessage()));
			status = 9999999.0d;  // finished
		}

		try
		{ con.close(); } catch (SQLException s){}

	}

	public void cancel()
	{
		Assert.isNotEDT();
		cancelled = true;
	}

	public double getStatus()
	{
		Assert.isNotEDT();
		return status;
	}

	// ------------------------------------------
    private void PrihvatiUfa(String[] args) throws BMException
	// ------------------------------------------
	{
        long recnum = 0;

		String w_polje = "";
		String area = "";

		int autosd = 1;
		String username = "";
		double w_iznosp = 0;

		w_datumod  = args[0];
		w_datumdo  = args[1];
		w_poduzece = args[2];
		w_godina   = args[3];
		w_trgovina = args[4];

		i_poduzece = Fun.Str2Int(w_poduzece);
		i_godina   = Fun.Str2Int(w_godina);
		i_trgovina = Fun.Str2Int(w_trgovina);

        SimpleDateFormat df = new SimpleDateFormat(dateFormat);

        try
	    {
		    wd_datumod =  df.parse( w_datumod );
        }
        catch ( Exception ep )
		{
			throw new BMException(  Fun.Convert("Unesi po~etni datum" ));
		}

        try
	    {
		    wd_datumdo =  df.parse( w_datumdo );
        }
        catch ( Exception ep )
		{
			throw new BMException(  Fun.Convert("Unesi krajnji datum" ));
		}

		// Equal dates are accepted; only a start that is after the end is rejected.
		if (wd_datumod.after(wd_datumdo))
		{
			throw new BMException(  Fun.Convert("Po~etni datum mora biti manji od zavr{nog" ));
		}


		// kraj mora biti u tekućoj godini
		if (!Fun.datumUtekucojGodini(w_datumdo, i_godina))
		{
			throw new BMException(  Fun.Convert("Krajnji datum mi je sumnjiv, nije u tekućoj godini" ));
		}

		int ip_poduzece = Integer.parseInt(p_poduzece);
		int ip_trgovina  = Integer.parseInt(p_trgovina);
		int ip_godina = Integer.parseInt(p_godina);

		try
		{
			// The OS account name is written to usernm on every inserted row.
			username = System.getProperty( "user.name" ).trim();

			String sql =
			 "select * "
			+"  from tufa "
			+" where poduzece = "+i_poduzece
			+"   and godina   = "+i_godina
			+"   and oj       = "+i_trgovina
			+"   and coalesce(autosd,0) = 0"
			+"   and datfak between ? and ? ";


			// scrollable, da se moze prebrojati (last/beforeFirst)
			PreparedStatement stmtuf = con.prepareStatement(sql,
				       ResultSet.TYPE_SCROLL_INSENSITIVE,
				       ResultSet.CONCUR_READ_ONLY);

			stmtuf.setDate(1, new java.sql.Date(wd_datumod.getTime()));
			stmtuf.setDate(2, new java.sql.Date(wd_datumdo.getTime()));
			ResultSet rsuf = stmtuf.executeQuery();


			// insert u tfinau-u
			// daliprt = 0
			String strsql = "insert into tfinau ("+
"  poduzece"+
", godina  "+
", oj      "+
", veza    "+
", broizv  "+
", brprenos"+
", brsloga "+
", zirop   "+
", datizv  "+
", oznakadp"+
", sifpart "+
", nazivp  "+
", partziro"+
", iznos   "+
", sysdat  "+
", banka   "+
", nazivb  "+
", fime    "+
", daliprt "+
", usernm  "+
", opis    "+
", dev     "+
", iznosd  "+
", brrac   "+
", prostor "+
", napl_ur "+
",  sifizvor "+
", siftran     "+
") values ( "+
"?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,0,?,?,?,?,?,?,? "+
",?,? )";

			// Autocommit is off from here on, so the counter update in GetUpdAutoSD, every insert
			// and the final tufa update are committed or rolled back together.
			con.setAutoCommit(false);
			PreparedStatement stmt = con.prepareStatement(strsql);


			// Jumping to the last row gives the row count for the "records" event; with no rows
			// getRow returns 0. beforeFirst then resets the cursor for the loop.
			rsuf.last();
			recnum = rsuf.getRow();
			rsuf.beforeFirst();

	        if (listener != null) listener.propertyChange(new PropertyChangeEvent(this, "records",new Long(0),new Long(recnum)));

			long inserted = 0;

			// Get/Update AutoSD (globalni SD za CR-cash register)
			autosd = GetUpdAutoSD(ip_poduzece, ip_godina, ip_trgovina);


			while( !cancelled && rsuf.next() )
			{

				String   w_eracun   = "";
				String   w_brrac    = "";
				int brrac = 0;
				String   w_prostor  = "";
				String   w_napl_ur  = "";
				int napl_ur = 0;

				// insert
				w_polje = "poduzeće:";
				stmt.setInt (1, ip_poduzece);
				w_polje = "godina:";
				stmt.setInt (2, ip_godina);
				w_polje = "oj:";
				stmt.setInt    (3, ip_trgovina);
				w_polje = "sifpart:";
				long sifpart =  Fun.myGetInt(rsuf, "sifpart");
                stmt.setLong (11,sifpart);
                CheckPart(p_poduzece, sifpart);

				w_polje = "veza:";
				long veza = Fun.myGetInt(rsuf, "redbru");
                // Link values over six digits are stored as 0. The log shows recnum, which is the
                // total row count, not the current row.
                if (veza > 999999)
				{
					logger.severe("line: "+recnum+", veza > 999999! ["+veza+"]");
					stmt.setLong (4, 0);
				}
				else
				{
					stmt.setLong (4, veza);
				}

				w_polje = "broizv:";
				stmt.setInt (5, 9999);  // 9999
				stmt.setInt (6, 0);
				// brsloga is built as "URA:" + description + "/" + partner + "/" + link, with 32
				// as the limit passed to safeSetString.
				Fun.safeSetString(stmt, 7,"URA:"+Fun.myGetString(rsuf, "opis").trim()+"/"+sifpart+"/"+veza, 32);
				Fun.safeSetString(stmt, 8,"",18);  // zirop

				w_polje = "datizv:";
				// uvjet, da li usporeduje s datfak ili datdvo
				int daLiPoDatFak =	Fun.GetChk(con, p_poduzece, "Sd10p01", 1);
				if (daLiPoDatFak > 0)
				{
					// ide po datfak
					stmt.setDate (9,new java.sql.Date(Fun.myGetDate(rsuf, "datfak").getTime()));
				}
				else
				{
					// ide po datdvo
					stmt.setDate (9,new java.sql.Date(Fun.myGetDate(rsuf, "datdvo").getTime()));
				}
				w_polje = "oznakadp:";
				stmt.setInt (10,15);

				// partner
				Fun.safeSetString(stmt,12,w_nazpart.trim(),35);
                Fun.safeSetString(stmt,13, "",18); // partziro

				w_polje = "iznos:";

				w_siftran = Fun.myGetInt(rsuf, "siftran");

				// siftran 0 or 1 takes the paid amount as it is; higher values subtract the three
				// VAT columns. Example: iznospl 125.00 with pdv25 25.00 and the other VAT columns
				// at 0 gives 100.00.
				if (w_siftran < 2) {
					iznos = Fun.myGetDouble(rsuf, "iznospl");
				} else {
					// iznos bez PDV-a
					w_pdv25  = Fun.myGetDouble(rsuf, "pdv25");
					w_pdv10  = Fun.myGetDouble(rsuf, "pdv10");
					w_pdv5   = Fun.myGetDouble(rsuf, "pdv5");
					w_iznospl= Fun.myGetDouble(rsuf, "iznospl");

					iznos=w_iznospl - w_pdv25 - w_pdv10 - w_pdv5;
				}

				//	preracunaj iznos saldakonta
				if (i_godina<2023 && ip_godina==2023) {
					iznos = Fun.round((iznos / tecaj_eu_kn),2);
				}
				w_iznosp+= iznos;

				stmt.setDouble (14,iznos);
				w_polje = "datumk:";
				stmt.setDate   (15,new java.sql.Date(Fun.myGetDate(rsuf, "datfak").getTime()));
				w_polje = "banka:";
				stmt.setLong   (16,0);
				w_polje = "";
				Fun.safeSetString(stmt,17,"",35);  // nazivb
                // The values from here on fill tfinau columns fime, usernm and opis. Parameter 19
                // maps to usernm because daliprt is the literal 0 in the VALUES list.
                Fun.safeSetString(stmt,18,"TUFA / "+p_operater,30);
                Fun.safeSetString(stmt,19,username,20);
                Fun.safeSetString(stmt,20,Fun.myGetString(rsuf, "opis").trim(),250);

					w_polje ="dev:";
					stmt.setInt    (21,Fun.myGetInt(rsuf, "dev"));
					w_polje ="iznosd:";
					stmt.setDouble (22,Fun.myGetDouble(rsuf, "iznosd"));

				// ----------------------  //
				// more tfinau, 23 - 25    //
				// ----------------------- //
				try
				{
					// e-račun, rastavi polje
					w_eracun = Fun.myGetString(rsuf, "eracun").trim();

					// eracun is split into three parts on "-". Example: "123-4-5" gives brrac
					// "123", prostor "4" and napl_ur "5". The third index expression comes back to
					// the second dash, so napl_ur is everything after it.
					if (w_eracun.indexOf("-") > 0)
					{
						w_brrac    = w_eracun.substring(   0  ,  w_eracun.indexOf("-"));
						w_prostor  = w_eracun.substring(w_eracun.indexOf("-")+1,w_eracun.indexOf("-",w_eracun.indexOf("-")+1));
						w_napl_ur  = w_eracun.substring(w_eracun.indexOf("-",w_eracun.indexOf("-",w_eracun.indexOf("-")+1))+1);
					};

					// A "/" split runs after the "-" split and overwrites its results when both
					// separators occur. With only one separator, substring throws, the catch below
					// runs, and brrac and napl_ur stay 0.
					if (w_eracun.indexOf("/") > 0)
					{
						w_brrac    = w_eracun.substring(   0  ,  w_eracun.indexOf("/"));
						w_prostor  = w_eracun.substring(w_eracun.indexOf("/")+1,w_eracun.indexOf("/",w_eracun.indexOf("/")+1));
						w_napl_ur  = w_eracun.substring(w_eracun.indexOf("/",w_eracun.indexOf("/",w_eracun.indexOf("/")+1))+1);
					};

					// check da se ne pojede
					if (w_brrac.length() > 8) w_brrac  = w_brrac.substring(0,8);
					if (w_napl_ur.length()> 3) w_napl_ur = w_napl_ur.substring(0,3);
					if (w_prostor.length()> 20) w_prostor = w_prostor.substring(0,20);

					brrac   = Integer.parseInt(w_brrac);
					napl_ur = Integer.parseInt(w_napl_ur);

				}
				catch (Exception e)
				{
					e.printStackTrace();
					System.out.println(e.getMessage());
				}

				// byPass
				try {w_polje ="brrac:";stmt.setInt (23,brrac);      } catch (Exception e){}
				try {w_polje ="prostor:"; stmt.setString (24,w_prostor.trim());} catch (Exception e){}
				try {w_polje ="napl_ur:"; stmt.setInt (25,napl_ur); } catch (Exception e){}
				try
				{
					// Parameter 26 is sifizvor, always 0 here, and parameter 27 is siftran copied
					// from the source row.
					stmt.setInt (26,0);
					stmt.setInt (27,Fun.myGetInt(rsuf, "siftran"));
				}
				catch (Exception e){}

				stmt.executeUpdate();

				inserted++;
				status = inserted;
                // veza sifpart nazpart iznos
                area = RFormat.RFormat(veza,0,6)+" ";
                area = area+RFormat.RFormat(sifpart,0,6)+" ";
                // Builds the listing line: the partner name is padded with 41 spaces and then cut
                // to exactly 41 characters to keep the columns aligned.
                area = area+(w_nazpart +RFormat.Repeat(" ",41)).substring(0,41)+"  ";
                area = area+RFormat.RFormat(iznos,0,18);
                area = area+"\n";

				if (listener != null) listener.propertyChange(new PropertyChangeEvent(this, "value", new Long(inserted-1),new Long(inserted)));
				if (listener != null) listener.propertyChange(new PropertyChangeEvent(this, "list", "",area));
			}

			rsuf.close();
			stmtuf.close();

			// Throwing here lands in the catch below, so a cancelled run rolls back the counter
			// update and all rows inserted so far.
			if (cancelled)
			{
				throw new BMException("Operacija poništena");
			}
			if (listener != null) listener.propertyChange(new PropertyChangeEvent(this, "inserted",new Long(0),new Long(inserted)));

			// The tufa update repeats the select's conditions, so it marks the same rows that were
			// just copied, as long as nothing changed them in between.
			sql =
			 "update tufa "
            +"   set autosd = "+autosd
			+" where poduzece = "+i_poduzece
			+"   and godina   = "+i_godina
			+"   and oj       = "+i_trgovina
			+"   and coalesce(autosd,0) = 0"
			+"   and datfak between ? and ? ";

			stmtuf = con.prepareStatement(sql);

			stmtuf.setDate(1, new java.sql.Date(wd_datumod.getTime()));
			stmtuf.setDate(2, new java.sql.Date(wd_datumdo.getTime()));
			stmtuf.executeUpdate();

			con.commit();
			con.setAutoCommit(true);
		}
		catch (Exception e)

		{
			try
			{
				con.rollback();
				con.setAutoCommit(true);
			}
			catch (Exception e1){}

			// Rolls back and rethrows as BMException prefixed with the field name, which start
			// turns into a "greska" event.
			logger.throwing("Sd10p01", "Prihvati "+w_polje+"\n"+
									   "recno: ["+recnum+"]"+"\n", e);
			throw new BMException(w_polje+" "+e.getMessage());
		}

	}

	// -------------------------------------------------------------
    // sifpart sifra partnera
    // w_nazpart  naziv partnera, literali
	// -------------------------------------------------------------
	private boolean CheckPart(String poduzece,long sifpart)
	{
		try
		{
			String sql = "";
			sql = "select sifpart, nazpart1, nazpart2 from tpartner where "
				+"     sifpart  = "+sifpart
			    +" and poduzece = "+poduzece;

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			if (rs.next())
			{
				w_nazpart = Fun.myGetString(rs,"nazpart1").trim()+" "+Fun.myGetString(rs,"nazpart2").trim();
				stmt_read.close();
				return true;
			}
			else
			{
				w_nazpart = Fun.Convert("*** Nepoznata {ifra partnera ***");
				stmt_read.close();
			}

		}
		catch (Exception sqle)
		{
			logger.throwing("Sk10p02","CheckPart",sqle);
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return false;
	}

	// -------------------------------------------------------------
    // takes or prepare next serijalni broj
	// -------------------------------------------------------------
	private int GetUpdAutoSD(int poduzece, int godina, int oj) throws BMException
	{
		int autosd = 1;

		try
		{
			String sql = "";
			sql =
        	 "select broj"
        	+"  from tbroj"
        	+" where       poduzece = "+poduzece
        	+" and  godina   = "+godina
        	+" and  sifdok   = 451 "
        	+" and  oj       = "+oj
			;

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			PreparedStatement stmt1 = null;

			if (rs.next())
			{
				autosd = Fun.myGetInt(rs,1);
  	    	    stmt1 = con.prepareStatement(
			            		 "update tbroj"
					            +" set    broj     = ?"
					            +" where  poduzece = ?"
					            +"   and  godina   = ?"
					            +"   and  sifdok   = ?"
								+"   and  oj       = ?" );

			}
	    	else
			{
		   		stmt1 = con.prepareStatement
				("insert into tbroj (broj" 
				+",  poduzece"
				+",godina"
				+",sifdok"
				+",oj"
				+") "
				+"   values (?,?,?,?,?)");

				logger.info
				(
					Fun.Convert(
					"Sd10p01_B:GetUpdAutosd\n"
					+"Automatski dodan broja~:\n"
					+"poduzece= "+poduzece+"\n"
					+"godina  = "+godina+"\n"
					+"sifdok  = 451\n"
					+"oj      = "+oj+"\n"
					));
			}	

         	// zapamti
         	stmt1.setInt (1,autosd+1 );
         	stmt1.setInt (2,poduzece );
         	stmt1.setInt (3,godina   );
         	stmt1.setInt (4,451);
         	stmt1.setInt (5,oj);
         	stmt1.executeUpdate();
         	stmt1.close();

			stmt_read.close();

			return autosd;

		}
		catch (Exception sqle)
		{
			logger.throwing("Sd10p01_B","GetUpdAutoSD", sqle);
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException(Fun.Convert("Gre{ka pri a`uriranju broja~a!\n"+sqle.getMessage()));
		}
	}


}
