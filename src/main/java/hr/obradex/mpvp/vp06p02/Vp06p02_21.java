/*
 * Recomputes the issued quantity and value per article in table tzalihe_mp for one company,
 * warehouse and year, from warehouse issue lines dated within a range. The range can be narrowed
 * to one article or to the articles on one receipt. main reads the arguments and the XML settings
 * into fields, and Report0 connects and zeroes the matching stock rows through delete_zalihe.
 * Report0 then sums issues per article and, for each result row, calls citaj_tzalihe to choose
 * between update_zalihe and insert_zalihe. These methods share the connection and the current row
 * through instance fields, and every write runs in one transaction that is committed at the end or
 * rolled back on any exception.
 */
package hr.obradex.mpvp.vp06p02;

import com.lowagie.text.Document;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.IniXml;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Date;

import javax.swing.JFrame;

public class Vp06p02_21 {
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
	public static JFrame f1;

	public Connection con;
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "0";
	
	public int w_sifpart = 0;
	public int w_sifart = 0;
	
	/**
	 * Latest issue date of the current row as yyyy-MM-dd text, which insert_zalihe turns back into
	 * a java.sql.Date for zadizlaz.
	 */
	public String w_ddd = "";
	
	
	/**
	 * Upper bound of the issue date range (datizl <= ?), parsed from args[7]; if parsing fails,
	 * the current date is used.
	 */
	Date w_datzal;
	/**
	 * Lower bound of the issue date range (datizl >= ?), parsed from args[17]; if parsing fails,
	 * the current date is used.
	 */
	Date w_datzalod;
	
	public String w_nazmje = "";
	public String w_naztrg = "";
	public String w_nazart = "";
	public String w_naziv_kase = "";
	/**
	 * Empty when the current row has no issue date; insert_zalihe only checks whether it is empty
	 * to decide whether zadizlaz is null.
	 */
	public String w_zadulaz_sql_i = "";
	public String w_zadulaz_sql_u = "";
	/**
	 * Per-article sums from the current result row, read by insert_zalihe and update_zalihe.
	 */
	public double w_vrijednost = 0;
	public double w_kolicina = 0;
	public double w_sumav = 0;
	public double w_sumak = 0;
	public String w_nazpart1 = "";
	public String w_nazpart2 = "";

	
	public int sqlcode = 0;
	public double w_pstp = 0;
	public int wbrojac = 0;
	public int ppppp = 0;
	public int i = 0;
	public double pom_calc = 0;
	
	public String p_primka = "";
	public String p_artikal = "";
	

	

	/**
	 * This is an instance method, so the caller needs an object. Indexes 0 to 6 are the keys, 7 is
	 * the upper date, 15 the receipt number, 16 the article code and 17 the lower date.
	 */
	public void main(String[] args) {

		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		
		// posebni ulazni parametri
		try {
			// If args is shorter, the exception is swallowed and p_primka stays empty, which turns
			// the receipt filter off; p_artikal below works the same way.
			p_primka=args[15];
		} catch(Exception e) {
			
		}
		
		try {
			p_artikal=args[16];
		} catch(Exception e) {
			
		}
		
		
		
		
		

		/***********************************************************************
		 * parametri iz xml-a
		 **********************************************************************/
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();

		}
		// A missing key yields "N/A", and a failed IniXml load is only printed, so these lookups
		// still run.
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		/**********************************************************************
		 * Formati datuma
		 *********************************************************************/

		try {
			w_datzal = hr.obradex.util.Fun.Str2Date(args[7], dateFormat);
		} catch (Exception e) {
			w_datzal = new Date();

			System.out.println("datzal "+ args[7]);
			e.printStackTrace();
		}	
		
		try {
			w_datzalod = hr.obradex.util.Fun.Str2Date(args[17], dateFormat);
		} catch (Exception e) {
			w_datzalod = new Date();

			System.out.println("datzal "+ args[7]);
			e.printStackTrace();
		}	

		try {
			Report0(args);
			try {
				con.close();
			} catch (Exception sqle) {

				sqle.printStackTrace();
				System.out.println(sqle.getMessage());

			}

			System.out.println("Kraj programa ");
		

		} catch (Exception e1) {
			e1.printStackTrace();
		}

	}

	private void Report0(String[] args) {

		try {
			w_poduzece = args[0];
			w_nivo = args[1];
			w_skladiste = args[2];
			w_trgovina = args[2];
			w_godina = args[4];
			w_status = args[5];
			w_operater = args[6];

			

			try {
				String databaseDriverName = dbDriver;
				System.out.println(databaseDriverName);
				// Loads the JDBC driver named in the settings before connecting; a failure here is
				// only printed, and con is left as it was.
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

			} catch (Exception sqle) {

				sqle.printStackTrace();
				System.out.println(sqle.getMessage());

			}
			
			
			String sifart_filter = "";
			
			
			/**
			 * Filter od artikla 
			 */
			if (p_artikal.trim().compareTo("") > 0 && p_artikal.trim().compareTo("0") != 0) {
				// Applies only when p_artikal is neither blank nor "0"; compareTo("") > 0 holds
				// for any non-empty string.
				sifart_filter = "and t1.sifart = ? ";
			} else {
				sifart_filter = "";
			}
			
			// The receipt filter replaces the article filter and brings four placeholders;
			// bind_sifart_filter checks the two cases in the same order, so the bound values line
			// up.
			if (p_primka.trim().compareTo("") > 0 ) {
				String w_innn = "select t8.sifart  from tprista_vp t8 where "
						                     + " t8.poduzece = ? "
											 + " and  t8.sifskla = ? "
											 + " and  t8.godpri = ? "
											 + " and  t8.bropri = ? ";
				
				
		
				sifart_filter = "and t1.sifart in ( "+w_innn+" ) ";
				 
				
			}
			
			
			/*
		     * Artikli iz prometa
		     */
			
			
			int w_dali_nabcije = 0;
			String koja_nabcije_tizdsta = "t1.vpcije";
			try {
				// Setting VP_NABCIJE for this warehouse; a missing or non-numeric value counts as
				// 0.
				w_dali_nabcije = Integer.parseInt(hr.obradex.util.Fun.GetCheck(con, w_poduzece, "ALL", "VP_NABCIJE." + w_skladiste).trim());		
			} catch (Exception ep) {
				w_dali_nabcije = 0;
			}

	
			if (w_dali_nabcije == 0) {
				// With 0, the price is net of discount: vpcije 100 and rabsta 10 give 100 -
				// 100*10/100 = 90 per unit.
				koja_nabcije_tizdsta =  " (t1.vpcije-(t1.vpcije*t1.rabsta/100)) "; 
			}
				
		 
			
			// Issue lines are joined to their header and to the transaction type, keeping only
			// types with azur_zal = 0. Grouping by sifart gives one row per article, holding the
			// total quantity, the value and the latest issue date.
			String sql =  "select sum(t1.kolizl) , sum( "
					+ koja_nabcije_tizdsta+ " * t1.kolizl  ) as vrijednost , "
				    + " max(t1.datizl), "
					+ " sifart   " 
					+ " from tizdsta_vp t1 , tizdgla_vp t2 , tvrprom t3   " 
					+ " where t1.poduzece = ? " 
					
					+ " and  t1.sifskla   = ? "
					+ " and  t1.godizd    = ? "
					+ " and  t1.datizl   <= ? "  
					+ " and  t1.datizl   >= ? "         
					+ " and  t2.poduzece = t1.poduzece "
					+ " and  t2.sifskla  = t1.sifskla" 
					+ " and  t2.godizd   = t1.godizd"
					+ " and  t2.brojizd  = t1.brojizd"
					+ " and  t3.poduzece = t1.poduzece "
					+ " and  t3.sifprom  = t2.sifprom " 
					+ " and  t3.azur_zal = 0 "    
					+ sifart_filter 
					+ " group by sifart " 
					+ " order by  sifart"
					;

			
				PreparedStatement stmt = con.prepareStatement(sql);

				stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
				stmt.setInt(2, Integer.parseInt(w_skladiste.trim()));
				stmt.setInt(3, Integer.parseInt(w_godina.trim()));
				stmt.setDate(4, new java.sql.Date(w_datzal.getTime()));
				stmt.setDate(5, new java.sql.Date(w_datzalod.getTime()));
				// The filter placeholders follow the five fixed parameters, so they start at index
				// 6.
				bind_sifart_filter(stmt, 6);
				
				

				hr.obradex.util.Fun.MyDebug(stmt.toString());
				ResultSet rs = stmt.executeQuery();

				// Autocommit is turned off before the first write, so the zeroing and every update
				// or insert form one transaction.
				con.setAutoCommit(false);
				/*
				 * Prvo prebrisemo sva polja u tablici tzalihe_mp gdje je
				 * poduzece, god, skladiste odredjen
				 */
				if (!delete_zalihe(sifart_filter)) {
					// Matching rows are zeroed first, so the increments in update_zalihe start
					// from 0, and articles with no issues in the range end up at zero.
					throw new Exception(" Greska kod brisanja zapisnika u zalihama !!");
				}
				
				while (rs.next()) {

					w_kolicina = rs.getDouble(1);
					w_vrijednost = rs.getDouble(2);
					Date result = rs.getDate(3);
					
					
					
					/**
					 * Zadnji datum izlaza
					 */
						if (result == null) {
					
							// Only the empty or non-empty state of w_zadulaz_sql_i is used later.
							w_zadulaz_sql_u = " ,zadizlaz = null "; 
							w_zadulaz_sql_i = "";
							
						} else {
							w_zadulaz_sql_u = " ,zadizlaz = to_date('"+result+"','yyyy-MM-dd')"; 
							w_zadulaz_sql_i = " ,zadizlaz = to_date('"+result+"','yyyy-MM-dd')"; 
						}
					
					/*
					 * U petlji formatiramo datum u yyyy-MM-dd	
					 */
						
						w_ddd = hr.obradex.util.Fun.FormatDate(rs.getDate(3), "yyyy-MM-dd");
					
					
					/*
					 *  uzmemo podatke iz kursora i dodjelimo poljima u tabeli tzalihe_mp
					 */
				
						w_sifart = rs.getInt("sifart");
					
						/*
						 * ako postoji takva sifra onda updejtamo
						 * a ako ne onda insertamo novo
						 */
					if (citaj_tzalihe()) {
						// For an existing row that was zeroed first, quantity 5 and value 450 give
						// kolizl 5, vriizl 450, kolzal -5 and vrizal -450.
						if (!update_zalihe()) {
							throw new Exception(" Greska !!");
						}
					} else {
						if (!insert_zalihe()) {
							
							throw new Exception(" Greska !!");
						}
					}
									
					
				}
				
				rs.close();
				stmt.close();
			
			
			// Under JDBC, switching autocommit back on commits the pending transaction.
			con.setAutoCommit(true);
								
				
			con.close();
		} catch (Exception e) {
			try {
				// Undoes the zeroing and any partial writes, so the table keeps its earlier
				// totals.
				con.rollback();
				con.setAutoCommit(true);
				System.out.println("rollback izlaz");
				hr.obradex.util.Fun.ErrDialog(f1, e.getLocalizedMessage());
			} catch (Exception e1) {

			}
			;

			e.printStackTrace();
		}
	}

	

	
	
	/**
	 * Tests whether a row exists for the key (poduzece, siftrg, godzal, sifart), with siftrg bound
	 * to w_skladiste. On an SQL error it returns false, which leads to an insert.
	 */
	private boolean citaj_tzalihe() {
		boolean rezultat = false;

		try {
			String sql = "select sifart from tzalihe_mp " + " where poduzece = ? "
					+ " and  siftrg   = ? "
					+ " and  godzal = ? "
					+ " and sifart = ? ";
			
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
	 * Creates the row with issues set to the sums and stock set to their negatives (quantity 5 and
	 * value 450 give kolizl 5 and kolzal -5). Inventory, receipt and price-difference columns
	 * start at 0 or null, and a failure returns false so the caller rolls back.
	 */
	private boolean insert_zalihe() {
		try {
			PreparedStatement stmt = con.prepareStatement(
			            "insert into tzalihe_mp "
							+ "( poduzece,  siftrg, godzal, sifart, datinv, kolinv,  vriinv, kolzal, vrizal, kolula,  vriula, kolizl, vriizl, razlcije,  zadulaz, zadizlaz ) "
							+ "values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");

			stmt.setInt(1, Integer.parseInt(w_poduzece));
			stmt.setInt(2, Integer.parseInt(w_skladiste));
			stmt.setInt(3, Integer.parseInt(w_godina));
			stmt.setInt(4, w_sifart);
			stmt.setDate(5, null);	
			stmt.setInt(6, 0);
			stmt.setInt(7, 0);
			stmt.setDouble(8, -w_kolicina);
			stmt.setDouble(9, -w_vrijednost);
			stmt.setInt(10, 0);
			stmt.setInt(11, 0);
			stmt.setDouble(12,w_kolicina);
			stmt.setDouble(13, w_vrijednost);
			stmt.setInt(14, 0);
			stmt.setDate(15, null);
			
			// An empty marker means the result row had no max(datizl), so zadizlaz is stored as
			// null.
			if ((w_zadulaz_sql_i.trim().compareTo("") == 0)) {
				stmt.setDate(16, null);
			} else {
				stmt.setDate(16, java.sql.Date.valueOf(w_ddd));
			}
			
			hr.obradex.util.Fun.MyDebug(stmt.toString());
			
			stmt.executeUpdate();
			stmt.close();
			return true;
		} catch (Exception sqle) {

			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

	}

	/**
	 * Adds the sums to the issue columns and subtracts them from the stock columns, so the values
	 * accumulate on top of what delete_zalihe left.
	 */
	private boolean update_zalihe() {
		try {
			String sql = "update tzalihe_mp set" 
					+ " kolizl = kolizl + ? " 
					+ " ,vriizl = vriizl + ? "
					+ " ,kolzal = kolzal - ? "
					+ " ,vrizal = vrizal - ? "
					+ " where poduzece = ? "
					+ " and  siftrg   = ? " 
					+ " and  godzal = ? "
					+ " and sifart = ? ";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setDouble(1, w_kolicina);
			stmt_read.setDouble(2, w_vrijednost);
			stmt_read.setDouble(3, w_kolicina);
			stmt_read.setDouble(4, w_vrijednost);
			stmt_read.setInt(5, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(6, Integer.parseInt(w_skladiste.trim()));
			stmt_read.setInt(7, Integer.parseInt(w_godina.trim()));
			stmt_read.setInt(8, w_sifart);
			stmt_read.executeUpdate();

			stmt_read.close();
			return true;
		} catch (Exception sqle) {

			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}
	
	
	/**
	 * Sets the four issue and stock columns to 0 rather than deleting rows. The t1 alias lets the
	 * same sifart_filter text used in the main query apply here, with its placeholders from index
	 * 4.
	 */
	private boolean delete_zalihe( String sifart_filter) {
		try {
			String sql = "update tzalihe_mp t1   "+ 
                    " set kolizl = 0,  "+
                    "      vriizl = 0 ,  "+
                    "      kolzal = 0 , "+  
                    "      vrizal = 0   "+
                    "where t1.poduzece = ? " 
                    + "   and  t1.siftrg  = ? " 
                    + "   and  t1.godzal  = ? " 
                    + " "+ sifart_filter
                    ;	
			
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_skladiste.trim()));
			stmt_read.setInt(3, Integer.parseInt(w_godina.trim()));
			bind_sifart_filter(stmt_read, 4);
			stmt_read.executeUpdate();
			stmt_read.close();						
			
			return true;
			
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	/**
	 * Binds the placeholders of whichever filter Report0 chose: four values for the receipt
	 * subquery, one for a single article, or none. It returns the next free index.
	 */
	private int bind_sifart_filter(PreparedStatement stmt, int index) throws SQLException {
		if (p_primka.trim().compareTo("") > 0) {
			stmt.setInt(index++, Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(index++, Integer.parseInt(w_skladiste.trim()));
			stmt.setInt(index++, Integer.parseInt(w_godina.trim()));
			stmt.setInt(index++, Integer.parseInt(p_primka.trim()));
		} else if (p_artikal.trim().compareTo("") > 0 && p_artikal.trim().compareTo("0") != 0) {
			stmt.setInt(index++, Integer.parseInt(p_artikal.trim()));
		}
		return index;
	}
	

}
