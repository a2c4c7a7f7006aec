/*
 * Rebuilds the receipt totals in tzalihe_mp for one company, warehouse and year from tprista_vp
 * receipt rows whose datpri falls between two command-line dates. main copies the arguments into
 * fields, loads connection settings through IniXml, turns both dd/MM/yyyy dates into yyyy-MM-dd
 * strings and calls Report0. Report0 runs one grouped query per article and zeroes the stock rows
 * its filter selects. For each article it then finds the latest positive receipt date and either
 * adds to the existing stock row or inserts one. The methods share state through instance fields
 * and one connection, and write errors set sqlcode so that Report0 rolls the batch back.
 */
package hr.obradex.mpvp.vp06p02;

import com.lowagie.text.Document;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Date;

public class Vp06p02_22 {

	static Document document = null;
	static PdfWriter writer;
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public String logoFile = "";
	public String logoX = "";
	public String logoY = "";
	public String logoposX = "";
	public String logoposY = "";
	public String logoOfset = "";
	public String dateFormat = "dd/MM/yyyy";
	public float F_logoOfset;
	
	/**
	 * Opened in Report0 and used by every query method, so it must be set before any of them runs.
	 */
	public Connection con;
	
	public String w_poduzece        = "0";
	public String w_nivo            = "0";
	public String w_skladiste       = "0";
	public String w_trgovina        = "0";
	public String w_godina          = "0";
	public String w_status          = "0";
	public String w_operater        = "0";
	public int    w_sifpart         = 0;
	public int    w_sifart          = 0;
	public Date   w_ddd             ;
	public String w_nabavna         = "0"; // 1 = nabavna, 0 = prodajna cijena
	public String w_nazmje          = "";
	public String w_naztrg          = "";
	public String w_nazart          = "";
	public String w_naziv_kase      = "";
	/**
	 * SET-clause fragment for zadulaz, built by citaj_zadnji_ulaz and spliced into update_zalihe's
	 * SQL; its leading comma lets it sit between the vriula and kolzal assignments.
	 */
	public String w_zadulaz_sql     = "";
	public double w_vrijednost  = 0;
	public double w_kolicina    = 0;
	public double w_sumav = 0;
	public double w_sumak = 0;
	public String w_nazpart1    = "";
	public String w_nazpart2    = "";
	/**
	 * Error flag: insert_zalihe, update_zalihe and citaj_zadnji_ulaz set it to 999 on failure. It
	 * is never reset, so one failure marks the whole run.
	 */
	public int    sqlcode           = 0;
	public double w_pstp       = 0d;
	public int    wbrojac       = 0;
	public int    ppppp         = 0;
	public int    i             = 0; 
	public double pom_calc      = 0;
	public String p_primka = "";
	public String p_artikal = "";
	
	String w_datzal;
	String w_datzalod;
	/**
	 * novi_datum and novi_datum1 are the yyyy-MM-dd strings bound as the upper and lower datpri
	 * bounds.
	 */
	public static String ddd;
	public static String dday;
	public static String dmonth;
	public static String dyear;
	public static String novi_datum;
	
	public static String ddd1;
	public static String dday1;
	public static String dmonth1;
	public static String dyear1;
	public static String novi_datum1;
	
	
	/**
	 * @param args parametri
	 * 
	 * args[0] poduzece
	 * args[1] nivo pregleda
	 * args[2] skladiste
	 * args[3] trgovina
	 * args[4] godina
	 * args[5] status trgovine
	 * args[6] operater
	 * args[7] datum zaliha (do), dd/MM/yyyy
	 * args[8] nabavna .. 1 ili prodajna 0
	 * args[15] primka (opcionalno)
	 * args[16] artikal (opcionalno)
	 * args[17] datum od, dd/MM/yyyy
	 * 
	 */

	public void main(String[] args) {
		// args[0] through args[8] are read unguarded, so fewer than nine arguments throws out of
		// main; args[15] and args[16] keep their empty defaults when absent.
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		w_nabavna = args[8].trim();
		try {
			p_primka = args[15];
		} catch (Exception e) {
		}			
		try {
			p_artikal = args[16];
		} catch (Exception e) {
		}			
		try {
			// A failed configuration load is only printed, and the get calls below then fall back
			// to their defaults.
			IniXml.IniXml();
		}
		catch (Exception ep)
		{
			ep.printStackTrace();
		}
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		
		try
		{
		 // Fixed positions: characters 0-1 are the day, 3-4 the month and 6 onward the year, so
		 // dd/MM/yyyy becomes yyyy-MM-dd. A missing or short value ends the run before any
		 // database work.
		 ddd =  args[7];
		 dday = ddd.substring(0, 2);
		 dmonth = ddd.substring(3, 5);
		 dyear = ddd.substring(6);
		 novi_datum =  dyear + "-" + dmonth + "-" + dday;
		}
		catch (Exception e)
		{
      		System.out.println("GREŠKAAAAAA datzal " + args[7]);
      		return;
		}
			
		try
		{
		 // The lower bound is parsed the same way, but a failure here only prints a message, and
		 // the run continues with novi_datum1 as it was.
		 ddd1 =  args[17];
		 dday1 = ddd1.substring(0, 2);
		 dmonth1 = ddd1.substring(3, 5);
		 dyear1 = ddd1.substring(6);
		 novi_datum1 =  dyear1 + "-" + dmonth1 + "-" + dday1;
		}
		catch (Exception e)
		{
      		System.out.println("GREŠKAAAAAA datzal " + ddd1);
		}
  
		try {
			// Report0 catches its own exceptions and closes con itself on success; this close
			// covers runs where Report0 stopped on an exception before reaching its own close.
			Report0(args);
			try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			System.out.println("Kraj programa ");
			return;
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
	}

	private void Report0(String args[]) {
		try {      
			
			// primanje parametara iz liste ....
			
			w_poduzece       = args[0];
			// Only positions 0-6 are re-read here, so w_nabavna, p_primka and p_artikal must
			// already be set by main.
			w_nivo           = args[1];
			w_skladiste      = args[2];
			w_trgovina       = args[3];
			w_godina         = args[4];
			w_status         = args[5];
			w_operater       = args[6];

			try {
				String databaseDriverName = dbDriver; 
				System.out.println(databaseDriverName);
				// If loading the driver or connecting fails, con stays null and the first
				// prepareStatement below throws, which the outer catch prints; nothing is written.
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			PreparedStatement stmt;
			ResultSet rs;

			String sifart_filter = "";
			// compareTo("") > 0 holds for any non-blank value, so the article filter applies
			// unless p_artikal is blank or 0.
			if (p_artikal.trim().compareTo("") > 0 && p_artikal.trim().compareTo("0") != 0)
			{
			sifart_filter = "and sifart = ? ";
			}
			else
			{
			sifart_filter = "";
			}
			
			// A receipt number replaces any article filter with a subquery over the articles on
			// that receipt; postavi_filter gives it the same precedence when binding.
			if (p_primka.trim().compareTo("") > 0 )
			{
			String w_innn = "select t8.sifart  from tprista_vp t8 where  t8.poduzece = ? and  t8.sifskla = ? and  t8.godpri = ? and  t8.bropri = ?" ;
			sifart_filter = "and sifart in ( " + w_innn + " ) ";
			}

			// ulaz po maloprodajnoj cijeni
			String sql = "select sum(kolicina) , sum(kolicina * mpcije) ,  max(datpri),  sifart "
				+ "   from tprista_vp   where poduzece = ?"
				+ " and  sifskla   = ?"
				+ " and  godpri    = ?"
				+ " and  datpri   <= ?"
				+ " and  datpri   >= ?"
				+ " and  formula < 8 " 
				+ sifart_filter
				+ " group by sifart "
				+ " order by  sifart";
			// ulaz po nabavnoj cijeni (fakturna vrijednost bez rabata)
			if (w_nabavna.compareTo("1") == 0)

				sql = "select sum(kolicina) , sum(kolicina * (jfakvrije-jrabat) ) ,  max(datpri),  sifart "
					+ "   from tprista_vp   where poduzece = ?"
					+ " and  sifskla   = ?"
					+ " and  godpri    = ?"
					+ " and  datpri   <= ?"
					+ " and  datpri   >= ?"
					+ " and  formula < 8 " 
					+ sifart_filter
					+ " group by sifart "
					+ " order by  sifart";


			
			// sql is the retail-price query unless w_nabavna is exactly 1, which selects invoice
			// value minus rebate instead. For example, 10 units at mpcije 2.5 give 25 under the
			// default. Both variants share the same placeholder order.
			stmt = con.prepareStatement(sql) ;
			stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(2, Integer.parseInt(w_skladiste.trim()));
			stmt.setInt(3, Integer.parseInt(w_godina.trim()));
			stmt.setString(4, novi_datum);
			stmt.setString(5, novi_datum1);
			// Filter values start at index 6: a receipt filter fills 6-9 (company, warehouse,
			// year, receipt), and an article filter fills only 6.
			postavi_filter(stmt, 6, sifart_filter);
			Fun.MyDebug(stmt.toString());
			rs = stmt.executeQuery();
			// The query runs before auto-commit is turned off, so the transaction holds only the
			// zeroing and the per-article writes.
			con.setAutoCommit(false);

			// nuliranje zaliha
			if (delete_zalihe(sifart_filter)== false) 
				throw new Exception(" Greska kod brisanja zapisnika u zalihama !!");

			
			
			// Because delete_zalihe zeroed the filtered stock rows first, update_zalihe's
			// additions start from zero, and articles with no receipts in the range end at zero.
			// suma feeds only the debug line.
			double suma = 0;
			
			while (rs.next()) // cita ulaz
			{
				w_kolicina = rs.getDouble(1);
				w_vrijednost = rs.getDouble(2);
				// This runs after sifart is read from the current row and limits the lookup
				// to that article. It also sets w_zadulaz_sql, which
				// update_zalihe puts into its SET clause.
				w_sifart = rs.getInt("sifart");
				// The returned date is kept in w_ddd for insert_zalihe, which writes it into
				// zadulaz.
				w_ddd = citaj_zadnji_ulaz(sifart_filter);
				suma += w_vrijednost;
				
				// citaj_tzalihe returns false on a lookup error as well as on a missing row, so an
				// error leads to an insert attempt.
				if (citaj_tzalihe()) {
					// update
					update_zalihe();
				} 
				else {
					// insert
					insert_zalihe();
				}

			}
			// Failures inside the loop do not stop it; only after all rows does a non-zero sqlcode
			// roll back the batch.
			if (sqlcode != 0) {
				con.rollback();
				throw new Exception(" Greska kod upisa u zalihe !!");
			}
			rs.close();
			stmt.close();
			// Under JDBC rules, turning auto-commit back on commits the pending transaction, which
			// is what saves the writes.
			con.setAutoCommit(true);
			con.close();
			Fun.MyDebug("suma ulaz = " + suma); 
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Binds the values for the filter Report0 built, starting at index, and returns the next free
	 * index. An empty filter binds nothing, and a receipt number wins over the article. For
	 * example, starting at 4 it returns 8 with a receipt filter, 5 with an article filter and 4
	 * with none.
	 */
	private int postavi_filter(PreparedStatement stmt, int index, String filter) throws SQLException {
		if (filter == null || filter.trim().length() == 0) {
			return index;
		}
		if (p_primka.trim().compareTo("") > 0) {
			stmt.setInt(index++, Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(index++, Integer.parseInt(w_skladiste.trim()));
			stmt.setInt(index++, Integer.parseInt(w_godina.trim()));
			stmt.setInt(index++, Integer.parseInt(p_primka.trim()));
		} else {
			stmt.setInt(index++, Integer.parseInt(p_artikal.trim()));
		}
		return index;
	}

	/**
	 * Tells whether a stock row exists for the current w_sifart, binding the warehouse code to
	 * siftrg; any error is printed and reported as no row.
	 */
	private boolean citaj_tzalihe() {
		boolean rezultat = false;
		try {
			String sql = "select sifart from tzalihe_mp  where poduzece = ?"
				+ " and  siftrg   = ?"
				+ " and  godzal = ? and sifart = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_skladiste.trim()));
			stmt_read.setInt(3, Integer.parseInt(w_godina.trim()));
			stmt_read.setInt(4, w_sifart);
			ResultSet rs = stmt_read.executeQuery();
			rezultat = rs.next();
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return rezultat;
	}
	/**
	 * The new row gets received and current quantity and value equal to the totals just read.
	 * Inventory, issue and price-difference columns are 0, and datinv and zadizlaz are NULL.
	 * zadulaz is spliced in from w_ddd, so 15 placeholders cover 16 columns.
	 */
	private void insert_zalihe() {

		try {

			String sql2 = "insert into tzalihe_mp ( poduzece,  siftrg, godzal, sifart, datinv, kolinv,  vriinv, kolzal, vrizal, kolula,  vriula, kolizl, vriizl, razlcije,  zadulaz, zadizlaz ) values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?," + (w_ddd == null ? "null" : "to_date('"+ w_ddd + "','yyyy-MM-dd')") + ",?)";
			PreparedStatement stmt = con.prepareStatement(sql2);
			stmt.setInt(1, Integer.parseInt(w_poduzece));
			stmt.setInt(2, Integer.parseInt(w_skladiste));
			stmt.setInt(3, Integer.parseInt(w_godina));
			stmt.setInt(4, w_sifart);
			stmt.setDate(5, null);
			stmt.setInt(6, 0);
			stmt.setInt(7, 0);
			stmt.setDouble(8, w_kolicina);
			stmt.setDouble(9, w_vrijednost);
			stmt.setDouble(10, w_kolicina);
			stmt.setDouble(11, w_vrijednost);
			stmt.setInt(12, 0);
			stmt.setInt(13, 0);
			stmt.setInt(14, 0);
			stmt.setDate(15, null);
	
			 stmt.executeUpdate();
			 stmt.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			// Marks the batch as failed so that Report0 rolls back after the loop.
			sqlcode = 999;
			try {
				Statement stmt = con.createStatement();
				stmt.execute("ROLLBACK WORK ulaz");
				stmt.close();
			} catch (Exception e) {
				e.printStackTrace();
				System.out.println(e.getMessage());
			}
		}
	}
	/**
	 * Adds the article's totals to both the received and current columns. The doubles are
	 * concatenated into the SQL text, and zadulaz comes from w_zadulaz_sql, so citaj_zadnji_ulaz
	 * must run first for the same article.
	 */
	private void update_zalihe() {
		try {
			String sql2 = "update tzalihe_mp"
				+ " set kolula = kolula + " +  w_kolicina 
				+ " ,vriula = vriula + " + w_vrijednost  
				+ w_zadulaz_sql
				+ " ,kolzal = kolzal + " + w_kolicina 
				+ " ,vrizal = vrizal + " + w_vrijednost
				+ " where poduzece = ?"
				+ " and  siftrg   = ?"
				+ " and  godzal = ?"
				+ " and sifart = ?";
				
			PreparedStatement stmt_read = con.prepareStatement(sql2);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_skladiste.trim()));
			stmt_read.setInt(3, Integer.parseInt(w_godina.trim()));
			stmt_read.setInt(4, w_sifart);
			 stmt_read.executeUpdate();
			stmt_read.close();

		} 
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			sqlcode = 999;
			try {
				Statement stmt = con.createStatement();
				stmt.executeUpdate("ROLLBACK WORK ulaz ");
				stmt.close();
			} catch (Exception e) {
			}
		}
	}


	/**
	 * Zeroes the received and current quantities and values and clears zadulaz for the filtered
	 * rows; inventory and issue columns are untouched. A false return makes Report0 abort before
	 * any insert.
	 */
	private boolean delete_zalihe(String artikalfiter ) {
		boolean rezultat = false;
		try {
			String sql = "update tzalihe_mp "
				+ "    set kolula = 0 "
				+ ",       vriula = 0 "
				+ ",       kolzal = 0 "
				+ ",       vrizal = 0 "
				+ ",        zadulaz = null "
				+ " where poduzece = ?"
				+ "   and  siftrg  = ?"
				+ "   and  godzal  = ?"
				+ " " + artikalfiter;
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_skladiste.trim()));
			stmt_read.setInt(3, Integer.parseInt(w_godina.trim()));
			postavi_filter(stmt_read, 4, artikalfiter);
			stmt_read.executeUpdate();
			stmt_read.close();
			rezultat = true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return rezultat;
	}
	/**
	 * Finds the latest datpri with positive quantity up to novi_datum for w_sifart, with no year
	 * condition, and records it in w_zadulaz_sql.
	 */
	private Date citaj_zadnji_ulaz(String sifart_filter) {
		Date rezultat = null;
		w_zadulaz_sql = "";
		try {
			String sql = "select  max(datpri) as datpri "
				+ " from tprista_vp   where poduzece = ?"
				+ " and  sifskla   = ?"
				+ " and  datpri   <= ?"
				+ " and  kolicina  > 0  "
				+ " and  formula < 8 " 
				+ sifart_filter + " and sifart = ? ";
			PreparedStatement stmt = con.prepareStatement(sql);
			stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(2, Integer.parseInt(w_skladiste.trim()));
			stmt.setString(3, novi_datum);
			// postavi_filter returns the index after the filter values, so the sifart placeholder
			// lands at 4, 5 or 8.
			stmt.setInt(postavi_filter(stmt, 4, sifart_filter), w_sifart);
			ResultSet rs = stmt.executeQuery();
			if (rs.next()) {
				rezultat = Fun.myGetDate(rs, "datpri");
				// max() over no matching rows yields one NULL row, so an article without
				// qualifying receipts takes this branch.
				if (rezultat == null) {
					w_zadulaz_sql = " ,zadulaz = null ";				
				} else {
					w_zadulaz_sql = " ,zadulaz = to_date('" + rezultat + "','yyyy-MM-dd')";
				}
			} else {
				w_zadulaz_sql = " ,zadulaz = null ";				
			}
			rs.close();
			stmt.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			try {
				Statement stmt = con.createStatement();
				stmt.executeUpdate("ROLLBACK WORK ulaz ");
				// An error here also fails the batch and leaves zadulaz set to NULL for the
				// update.
				sqlcode = 999;
				stmt.close();
				w_zadulaz_sql = " ,zadulaz = null ";		
			} catch (Exception e) {
			}
		}
		return rezultat;

	}

	/**
	 * Returns "" for SQL NULL and null if reading the column throws.
	 */
	protected String myGetString(ResultSet oRs, String val) {
		String rs = null;
		try {
			rs = oRs.getString(val);
			if (oRs.wasNull()) {
				rs = "";
			}
		} catch (Exception e) {
		}
		return rs;
	}

	protected String myGetString(ResultSet oRs, int val) {
		String rs = null;
		try {
			rs = oRs.getString(val);
			if (oRs.wasNull()) {
				rs = "";
			}
		} catch (Exception e) {
		}
		return rs;
	}
	/**
	 * Same as myGetString, but yields "0" for SQL NULL.
	 */
	protected String myGetStringD(ResultSet oRs, int val) {
		String rs = null;
		try {
			rs = oRs.getString(val);
			if (oRs.wasNull()) {
				rs = "0";
			}
		} catch (Exception e) {
		}
		return rs;
	}

}
