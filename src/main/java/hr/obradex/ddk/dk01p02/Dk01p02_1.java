/*
 * Runs a batch job that stamps rows of tdavaoci whose latest tdavanja date lies far enough before
 * a given date. The constructor reads settings through IniXml and opens one JDBC connection. start
 * then calls ObradiDavaoce, which takes a counter value from tbroj via GetUpdObrada, resets flags
 * on older rows, scans the unmarked active rows and stamps each qualifying one with that counter,
 * all in one transaction. Progress, totals and errors go to a single PropertyChangeListener, and
 * cancel sets a flag that the scan loop checks. start closes the connection only when processing
 * ends without a BMException.
 */
package hr.obradex.ddk.dk01p02;

import hr.obradex.util.Assert;
import hr.obradex.util.BMException;
import hr.obradex.util.DateDiff;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.ProgressBean;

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

public class Dk01p02_1 implements ProgressBean {

	/**
	 * Only one listener is held, and addPropertyChangeListener replaces any earlier one.
	 */
	private PropertyChangeListener listener;
	/**
	 * Set by cancel and reset by start; the scan loop checks it before reading each row.
	 */
	private boolean cancelled;
	/**
	 * Reset to 0 by start and returned by getStatus.
	 */
	private double status;
	
	String w_prghelp = "Dk01p02_1";
	String helpDirectory= "";
	
	String databaseDirectory= "";
	String sNameOfPdf = "";
	String acrobatpath = "";	
	String pdfDirectory = "";
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";     

	String dateFormat = "";

	Connection con;
	
	//
	// Parametri
	String p_poduzece = "0";
	String p_nivo = "0";
	String p_skladiste = "0";
	String p_trgovina = "0";
	String p_godina = "0";
	String p_status = "0";
	String p_operater = "";

	//
	// Working fields
	String w_datum    = "";
	String w_intmus   = "0";
	String w_intzen   = "0";
	String w_obrspas  = "0";

	//
	// Working date
	Date    wd_datum    = null;
	int i_intmus    = 0;
	int i_intzen    = 0;
	int i_obrspas   = 0;

	static final Logger logger = Logger.getLogger("hr.obradex.ddk.dk01p02.Dk01p02_1");

	/**
	 * args must hold at least seven entries in this order; the numeric ones are parsed only later,
	 * in ObradiDavaoce.
	 */
	public Dk01p02_1(String[] args) throws BMException {
		p_poduzece = args[0];
		p_nivo     = args[1];
		p_skladiste= args[2];
		p_trgovina = args[3];
		p_godina   = args[4];
		p_status   = args[5];
		p_operater = args[6];
		try {
			// A failure here is only logged, and construction goes on to read the options.
			IniXml.IniXml();
		} catch (Exception ep) {
			logger.throwing("Dk01p02","IniXml()", ep);
			ep.printStackTrace();
		}
		// U ini datoteci ima dosta parametara
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		//
		// Otvori bazu
		try {
	          String databaseDriverName = dbDriver;
	          // Any failure while loading the driver or connecting becomes a BMException, so no
	          // instance exists without a connection.
	          Class.forName(databaseDriverName).newInstance();
	          con = DriverManager.getConnection(dbUrl,
	                             dbUser,dbPassword);
	          
		}
		catch(Exception sqle) {
			logger.throwing("Dk01p02","getConnection()", sqle);
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException(sqle.getMessage());
		}
	}
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		Assert.isNotEDT();
		this.listener = listener;
	}

	/**
	 * params go straight to ObradiDavaoce and must hold the date, the male interval, the female
	 * interval and the obrada span, in that order.
	 */
	public void start(String[] params) {
		Assert.isNotEDT();
		cancelled = false;
		status = 0;

		try {
			//
			// Obradi davaoce
			ObradiDavaoce(params);

			//
			// Zatvori bazu
			try {
				con.close();
			} catch (SQLException exception) {
			}
		}
		catch (BMException exception) {
			// Javi grešku
			if (listener != null) {
				listener.propertyChange(new PropertyChangeEvent(this,
					"greska",
					"",
					exception.getMessage()));
			}
		}
	}

	public void cancel() {
		Assert.isNotEDT();
		cancelled = true;
	}

	public double getStatus() {
		Assert.isNotEDT();
		return status;
	}

	/**
	 * Example: if GetUpdObrada returns 10 and i_obrspas is 3, rows with obrada below 7 (null
	 * counts as 0) are reset to 0. Rows marked 7 to 9 keep their mark and are skipped by the
	 * select, which picks only obrada 0.
	 */
	private void ObradiDavaoce(String[] args) throws BMException {
		long recnum     = 0;
		long obrada     = 1;
		int  obradjeno  = 0;
		int  kandidata  = 0;
		
		int    sifra_dav = 0;
		String spol      = "";
		Date   datum_dav = null;
		int interval_dav = 0;

		DateDiff difdav = new DateDiff();
		
		w_datum    = args[0];
		w_intmus   = args[1];
		w_intzen   = args[2];
		w_obrspas  = args[3];
		
		i_intmus   = Fun.Str2Int(w_intmus);
		i_intzen   = Fun.Str2Int(w_intzen);
		i_obrspas  = Fun.Str2Int(w_obrspas);

		SimpleDateFormat df = new SimpleDateFormat(dateFormat);
		try {
			// A date that does not match dateFormat becomes a BMException asking for the date.
			wd_datum = df.parse(w_datum);
		}
		catch (Exception ep) {
			throw new BMException(Fun.Convert("Unesi datum davanja"));
		}

		// These parse outside the try, so a non-numeric value escapes as NumberFormatException
		// rather than BMException.
		int ip_poduzece = Integer.parseInt(p_poduzece);
		int ip_trgovina = Integer.parseInt(p_trgovina);
		int ip_godina   = Integer.parseInt(p_godina);

		try {
			PreparedStatement stmt = null;
			String sql = "";
			//
			// Uzmi broja~
			con.setAutoCommit(false);
			obrada = GetUpdObrada(ip_poduzece, ip_godina, ip_trgovina);
			
			// Update statusa davaoca
			sql = "update tdavaoci set "+
					  "      obrada = 0,"+
					  "      statprt= 0,"+
					  "      daliprt= 0 "+
					  "  where poduzece = " + ip_poduzece +
					  "  and status   = 'A' " +
					  "  and coalesce(obrada,0)  < " + (obrada-i_obrspas);
			stmt = con.prepareStatement(sql);
			stmt.executeUpdate();
			stmt.close();

			sql = "select " +
				  "       t1.sifra_dav," +
				  "       t1.spol," +
				  "       max(t2.datum_dav) as datum_dav "  +
				  "  from tdavaoci t1 left join tdavanja t2 on" +
				  "         t2.poduzece = t1.poduzece and " +
				  "         t2.sifra_dav= t1.sifra_dav " +
				  "    where t1.poduzece = " + ip_poduzece +
				  "  and coalesce(t1.obrada,0) = 0 " +
				  "  and t1.status   = 'A' " +
				  "group by " +
				  "       t1.sifra_dav, " +
				  "       t1.spol "  +
				  "order by " +
				  "       t1.sifra_dav";
			// A scroll-insensitive cursor lets last() and getRow count the rows before beforeFirst
			// rewinds for the loop.
			PreparedStatement stmts = con.prepareStatement(sql,
					ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_READ_ONLY);
			ResultSet rss = stmts.executeQuery();
			
			
			
			// obrada is fixed in the text, and sifra_dav is bound once per qualifying row.
			String strsql = "update tdavaoci set "+
					  "       obrada = " + obrada +
					  " where poduzece = " + ip_poduzece +
					  "   and sifra_dav= ?";  

			stmt = con.prepareStatement(strsql);
			
			rss.last();
			recnum = rss.getRow();
			rss.beforeFirst();

			// Javi ukupno
			if (listener != null) {
				listener.propertyChange(new PropertyChangeEvent(this,
						"records",
						new Long(0),
						new Long(recnum)));
			}
			// This is thrown after a "records" event of 0 and lands in the outer catch, which also
			// rolls back the counter bump.
			if (recnum == 0)
				throw new BMException("Nema podataka za zadane uvjete");
			
			obradjeno = 0;
			kandidata = 0;
			//
			// Obradi zapise
			while (!cancelled && rss.next()) {
				obradjeno++;
				
				sifra_dav = Fun.myGetInt(rss,"sifra_dav");
				spol      = Fun.myGetString(rss,"spol").trim();
				datum_dav = Fun.myGetDate(rss,"datum_dav");
				// A row with no tdavanja gets a date of 01.01.1900, so its interval is large and
				// it qualifies.
				if (datum_dav == null) datum_dav = Fun.Str2Date("01.01.1900", "dd.MM.yyyy");
				
				difdav.recalc(datum_dav, wd_datum);
				
				interval_dav = (int)difdav.getDaysBetween();
				
				// Any spol other than "M" after trimming, including empty, uses i_intzen. Example:
				// with i_intmus 90, a male row at 100 days qualifies and one at 80 does not.
				if ((spol.compareTo("M")==0 && interval_dav >= i_intmus)
						|| (spol.compareTo("M")!=0 && interval_dav >= i_intzen))
				{
					kandidata++;
				
					stmt.setInt(1, sifra_dav);
					stmt.executeUpdate();
				}
				
				// Update progressa
				if (listener != null) {
					// One event fires per row, with old value obradjeno-1 and new value obradjeno.
					listener.propertyChange(new PropertyChangeEvent(this,
						"value",
						new Long(obradjeno - 1),
						new Long(obradjeno)));
				}
			}
			rss.close();
			stmts.close();

			//
			// Podaci nisu obradjeni
			if (cancelled)
				throw new BMException("Operacija poni\u0161tena");
			//
			// Javi da su podaci obradjeni
			if (listener != null) {
				// Holds processed and candidate counts. Passing the same Vector as old and new
				// value is harmless because the listener is called directly.
				Vector dva = new Vector();
				dva.add(new Integer(obradjeno));
				dva.add(new Integer(kandidata));
				listener.propertyChange(new PropertyChangeEvent(this,
					"inserted",
					dva,
					dva));
			}
			con.commit();
			con.setAutoCommit(true);
		}
		catch (Exception e) {
			//
			// Neobradjeni podaci
			try {
				con.rollback();
				con.setAutoCommit(true);
			} catch (Exception ignore) {}
			logger.throwing("Dk01p02",
					"Obradi sifra_dav: ["+sifra_dav+"]\n", e);
			throw new BMException("Sifra_dav: ["+sifra_dav+"] "+
				e.getMessage());
		}
	}

	//
	// GetUpdObrada - broja~ obrada
	private int GetUpdObrada(int poduzece, int godina, int oj) throws BMException
	{
		int obrada = 1;
		try {
			String sql = "select broj from"+
				" tbroj"+
				" where "+
				"       poduzece = "+poduzece+
				" and  godina   = "+godina+
				" and  sifdok   = 160 "+
				" and  oj       = "+oj+
				" for update";
			Statement stmt_read = con.createStatement();

			ResultSet rs = stmt_read.executeQuery(sql);
			PreparedStatement stmt1 = null;
			if (rs.next())
			{
				obrada= Fun.myGetInt(rs, 1);
				stmt1 = con.prepareStatement("update tbroj set broj = ?"+
					" where poduzece = ?"+
					"   and godina   = ?"+
					"   and sifdok   = ?"+
					"   and oj       = ?");
			} else {
				stmt1 = con.prepareStatement("insert into tbroj (broj, " +
					" poduzece,godina,sifdok,oj)"+
					"    values (?,?,?,?,?)");
				logger.info(Fun.Convert(
					"Dk01p02_1:GetUpdobrada\n"+
					"Automatski dodan broja~:\n" +
					"poduzece= " +poduzece   +"\n"+
					"godina  = " +godina     +"\n"+
					"sifdok  = " +"160\n"    +
					"oj      = "+oj   +"\n" ));					
			}
			stmt1.setInt(1, obrada + 1);
			stmt1.setInt(2, poduzece);
			stmt1.setInt(3, godina);
			stmt1.setInt(4, 160);
			stmt1.setInt(5,oj);
			int uc = stmt1.executeUpdate();
			// Exactly one row must change; any other count fails the whole run through the
			// caller's rollback.
			if (uc != 1) {
				throw new BMException(Fun.Convert(
					"Update count = " + uc));
			}
			stmt1.close();
			stmt_read.close();
		}
		catch(Exception sqle) {
			logger.throwing("Dk01p02_1","GetUpdObrada", sqle);
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException(Fun.Convert(
				"Gre{ka pri a`uriranju broja~a!\n" +
					sqle.getMessage()));
		}
		return obrada;
	}
}
