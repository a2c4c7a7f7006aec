/*
 * Creates a production work order and its two stock receipts inside one database transaction.
 * Report0 reserves the order number (document code 350) from tbroj. Report0_1 sums issued
 * quantities per article from unassigned issues (pronal = 0) and books them as an incoming
 * receipt: header, items and stock increases. Report0_2 explodes the same issues through the norm
 * tables into component quantities and books them as a negative receipt in the source warehouse.
 * Report0_3 records the order in tpronal and stamps the issues with its number. The steps share
 * state through instance fields, so they must run in this order.
 */
package hr.obradex.mpvp.pr02p01;

import com.lowagie.text.Document;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.Iznosi_old;

import java.awt.Color;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.sql.Date;

import javax.swing.JFormattedTextField;

public class Pr02p01_200 {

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
	/**
	 * Pattern for w_sysdat. Every place that parses w_sysdat text and the date arguments depends
	 * on it: characters 0-1 are the day, 3-4 the month and 6 onward the year.
	 */
	public static String dateFormat = "dd/MM/yyyy";
	public Connection con;
	/**
	 * Run parameters, copied as text from args. Each use converts them with Integer.parseInt, so
	 * any value that is not numeric fails the step that reads it.
	 */
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "0";
	/**
	 * Stays "0" until Report0_2 reads sifsklaiz from its first result row. Report0_3 then writes
	 * it to tpronal.
	 */
	public String w_skladisteiz = "0";
	/**
	 * Used only as a date holder. main sets it to the current date, and dodaj_glavu_primke_got,
	 * dodaj_glavu_primke_rep and Report0_3 read its formatted text back into a SQL date.
	 */
	public JFormattedTextField w_sysdat;
	public String w_nazskla = "";
	public String w_naztrg = "";
	public String w_nazprom = "";

	/**
	 * Error text that a failing step leaves behind. main appends it to the exception message it
	 * raises before rolling back.
	 */
	public String w_greska = "";

	public int wbrojac = 0;
	public int ppppp = 0;

	public int i = 0;

	public double pom_calc = 0;

	public int wulaz = 0;

	/**
	 * Values of the oj column from tvrdokum for codes 200 and 350. When the value is 1, the tbroj
	 * lookup and update also filter on oj, using the warehouse being booked.
	 */
	public int w_dali_200 = 0;
	public int w_dali_350 = 0;
	/**
	 * Numbers reserved during the run. Report0 sets w_proiz_nalog, Report0_1 sets w_primka_ulaz
	 * and Report0_2 sets w_primka_izlaz, and later steps write these into the headers, items and
	 * tpronal.
	 */
	public int w_primka_ulaz = 0;
	public int w_primka_izlaz = 0;
	public int w_proiz_nalog = 0;
	/**
	 * Price-source receipt key from tcijene for the article currently being processed. The item
	 * loops overwrite these fields on every row.
	 */
	public String p_bropri = "";
	public String p_brstapri = "";
	public String p_datpri = "";

	/**
	 * Year of the price-source receipt: the first four characters of tcijene.datpri. It is used as
	 * godpri when reading that receipt's item.
	 */
	public String tcijene_godina = "";

	/**
	 * Instance entry point, called with at least twelve arguments. It loads settings, opens the
	 * connection, runs the four steps in one transaction, and commits only if every step returns
	 * true.
	 */
	public void main(String[] args) {

		// args[0] = w_poduzece
		// args[1] = w_nivo
		// args[2] = w_skladiste
		// args[3] = w_trgovina
		// args[4] = w_godina
		// args[5] = w_status
		// args[6] = w_operater
		// args[7] = datum od
		// args[8] = datum do
		// args[9] = izdod
		// args[10] = izddo
		// args[11] = sifra promet
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		
		// Settings load failures are only printed. The lookups below then fall back to "N/A" for
		// any key that is missing.
		try {

			// ucitavanje INI datoteke
			hr.obradex.util.IniXml
					.IniXml();
		} catch (Exception ep) {

			ep.printStackTrace();

		}

		databaseDirectory = hr.obradex.util.IniXml.opcije.get(
				"databaseDirectory", "N/A");
		pdfDirectory = hr.obradex.util.IniXml.opcije.get("pdfDirectory",
				"N/A");
		acrobatpath = hr.obradex.util.IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = hr.obradex.util.IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = hr.obradex.util.IniXml.opcije.get("dbUrl", "N/A");
		dbUser = hr.obradex.util.IniXml.opcije.get("dbUser", "N/A");
		dbPassword = hr.obradex.util.IniXml.opcije.get("dbPassword", "N/A");

		// connect to the database
		try {

			// setup the connection with the DB.
			String databaseDriverName = dbDriver;
			System.out.println(databaseDriverName);

			// Loads the JDBC driver class named in the settings so that DriverManager can find it.
			Class.forName(databaseDriverName).newInstance();

			// get a connection with the database!
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());

		}

		// Fixes the current date as the run's system date. Its text follows dateFormat, which
		// matches the substring parsing done later.
		w_sysdat = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_sysdat.setValue(new java.util.Date());

		// If the connection failed, con is still null here. The first call below then throws and
		// control goes to the rollback block, whose own failures are swallowed.
		try {

			// /////////////////////////////////////////////////////////////////////////////////////////////////////////////
			// OBRADA //
			// /////////////////////////////////////////////////////////////////////////////////////////////////////////////

			// iskljuciti auto_commite
			con.setAutoCommit(false);

			// Broj proizvodnog naloga
			if (!Report0(args)) {
				throw new Exception(" Greska kod Report0  !!" + w_greska);
			}

			// Must run after Report0, because the receipt header comment and brdost use
			// w_proiz_nalog.
			if (!Report0_1(args)) {
				throw new Exception(" Greska kod Report0_1  !!" + w_greska);
			}

			// Must run before Report0_3, which stores w_primka_izlaz and w_skladisteiz. It must
			// also run before Report0_3 marks the issues, because its query reads only pronal = 0.
			if (!Report0_2(args)) {
				throw new Exception(" Greska kod Report0_2  !!" + w_greska);
			}
			// Runs last because it sets pronal on the issues that the two earlier queries selected
			// by pronal = 0.
			if (!Report0_3(args)) {
				throw new Exception(" Greska kod Report0_3  !!" + w_greska);
			}

			// After the commit it shows the new order number in Pr02p01.poruka, hides and disposes
			// Pr02p01_2.f1, and calls Pr02p01.pomrefresh.
			con.commit();
			Pr02p01.poruka
					.setForeground(java.awt.Color.red);
			Pr02p01.poruka.setText(Fun
					.Convert("Kreiran radni nalog " + w_proiz_nalog));
			Pr02p01_2.f1.setVisible(false);
			Pr02p01_2.f1.dispose();
			Pr02p01.pomrefresh();
			System.out.println("----Proces završen");

			// /////////////////////////////////////////////////////////////////////////////////////////////////////////////
			// OBRADA //
			// /////////////////////////////////////////////////////////////////////////////////////////////////////////////
		} catch (Exception sqle) {
			// Any exception, including the ones thrown for a false step result, rolls back the
			// whole run and shows the message in Fun.ErrDialog.
			try {
				con.rollback();
				con.setAutoCommit(true);
				System.out.println("rollback");
				Fun.ErrDialog(null, sqle.getLocalizedMessage());

			} catch (Exception sqlf) {

			}
			System.out.println("-------izlazima");

		}
		// ukljuciti auto_commit
		try {
			// Restores autocommit on the success path. The rollback path has already done this;
			// repeating it here is harmless.
			con.setAutoCommit(true);

		} catch (Exception sqlf) {

		}

		try {
			con.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());

		}

	}

	/**
	 * Reserves the production order number. It reads the oj flag for code 350, reads broj from
	 * tbroj and writes broj + 1. It returns false if either row is missing or any call throws.
	 */
	private boolean Report0(String[] args) {
		try {
			// Parametri ///////////////
			w_poduzece = args[0];
			w_nivo = args[1];
			w_skladiste = args[2];
			w_trgovina = args[3];
			w_godina = args[4];
			w_status = args[5];
			w_operater = args[6];

			// Da li je odjel

			String sql = " select oj from tvrdokum where       poduzece = ?"
					+ " and    sifdok =  350 ";

			// Only the first tvrdokum row for this company and code 350 is read. If there is none,
			// the method returns false, which makes main roll back.
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece));
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				w_dali_350 = Integer.parseInt(rs.getString("oj"));

			} else {

				rs.close();
				stmt_read.close();
				return false;
			}
			rs.close();
			stmt_read.close();

			// Da li broj postoji
			// tbroj
			sql = "select broj          from tbroj        where poduzece  = ?"
					+ "   and godina    = ?" + "   and sifdok    =  350 ";
					// The oj condition is added only when the flag is 1, so there is a third
					// parameter, bound from w_skladiste, only in that case.
					if (w_dali_350 == 1)
					  sql = sql +  "   and oj        = ?";

			stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece));
			stmt_read.setInt(2, Integer.parseInt(w_godina));
			if (w_dali_350 == 1)
				stmt_read.setInt(3, Integer.parseInt(w_skladiste));
			rs = stmt_read.executeQuery();

			if (rs.next()) {
				// The stored counter is the number to use now. Example: broj 57 gives order 57,
				// and the update below stores 58.
				w_proiz_nalog = Integer.parseInt(rs.getString(1));
				System.out.println("broj = " + w_primka_ulaz);

			} else {

				System.out.println("N/A nema brojaaaa 350");
				rs.close();
				stmt_read.close();
				return false;
			}
			rs.close();
			stmt_read.close();

			// Povecaj broj
			String ppp = "";
			if (w_dali_350 == 1)
				ppp = "   and oj        = ?";
			// The update uses the same optional oj filter as the read, so it increments the row
			// that was just read.
			PreparedStatement stmt = con
					.prepareStatement("update tbroj         set broj = ?      where poduzece  = ?"
							+ "   and godina    = ?"
							+ "   and sifdok    =  350 " + ppp);

			stmt.setInt(1, w_proiz_nalog + 1);
			stmt.setInt(2, Integer.parseInt(w_poduzece));
			stmt.setInt(3, Integer.parseInt(w_godina));
			if (w_dali_350 == 1)
				stmt.setInt(4, Integer.parseInt(w_skladiste));
			System.out.println(stmt.toString());
			stmt.executeUpdate();

			// The increment is not committed yet. main commits it together with the receipts, or
			// rolls it back if a later step fails.
			return true;
		} catch (Exception e) {
			e.printStackTrace();

			return false;
		}

	}
	/**
	 * Books the incoming receipt. It reserves a code 200 number, inserts the header, then for each
	 * article summed over the matching unassigned issues it copies pricing from the article's
	 * price-source receipt item and raises stock. It returns false with w_greska set on the first
	 * failure.
	 */
	private boolean Report0_1(String[] args) {
		///////////////////////////////////////////////
		//
		// Parametri
		//
		///////////////////////////////////////////////
		// args[0] = poduzece
		// args[1] = nivo
		// args[2] = skladiste
		// args[3] = trgovina
		// args[4] = godina
		// args[5] = status
		// args[6] = operater
		// args[7] = datumod
		// args[8] = datumdo
		// args[9] = izdod
		// args[10] = izddo	
		// args[11] = sifra promet	
	
		try {
			w_poduzece = args[0];
			w_nivo = args[1];
			w_skladiste = args[2];
			w_trgovina = args[3];
			w_godina = args[4];
			w_status = args[5];
			w_operater = args[6];

			 String wdatumod = args[7];
			 String wdatumdo =  args[8];
			 String wizdod = args[9];
			 String wizddo =   args[10];
			 String wsifprom =   args[11];
			 String wfilter = "";
			
			 // Cleared before citaj_broj so that a failed read cannot leave a number from an
			 // earlier run in the header.
			 w_primka_ulaz = 0;
			  // citaj_dalioj sets w_dali_200, which citaj_broj and update_broj need. The number is
			  // reserved before the header insert uses it.
			  if  (!citaj_dalioj())
			   	return false;
			  if   (!citaj_broj())
			    	return false;
			  else
			   {
				  if   (!update_broj())
			    	return false;
				   
			   }
			//***************************************************
			String ddd = wdatumod;
			// Splits dd/MM/yyyy style text by position into day, month and year. These are
			// reassembled as yyyy-MM-dd for Date.valueOf, which throws on any other shape.
			String dday = ddd.substring(0, 2);
			String dmonth = ddd.substring(3, 5);
			String dyear = ddd.substring(6);
			//** Datum do
			String ddd_1 = wdatumdo;
			String dday_1 = ddd_1.substring(0, 2);
			String dmonth_1 = ddd_1.substring(3, 5);
			String dyear_1 = ddd_1.substring(6);

			// Dodaj glavu primke

			if (!dodaj_glavu_primke_got(args))
				return false;

			// Da li je promet!
			if (Integer.parseInt(wsifprom) > 0)
				wfilter = wfilter + " and t2.sifprom = ? ";

			// Upit
			String strsql = "";
			// Sums kolizl per article over issue items whose header belongs to this company,
			// warehouse and year. The header must also be unassigned (pronal = 0), be dated within
			// the inclusive date range, have brojizd within the izdod..izddo range, and match
			// sifprom when that filter is on. The dates and numbers are built into the SQL text,
			// and only company, warehouse, year and sifprom are bound.
			strsql = "select         t1.sifart ,"
					+ "       t1.nazart ,"
					+ "       sum(t1.kolizl) as kolicina "
					+ "   from tizdsta_vp t1 , tizdgla_vp t2 "
					+ " where t1.poduzece  = ?"
					+ " and "
					+ "       t1.sifskla   = ?"
					+ " and "
					+ "       t1.godizd    = ?"
					+ " and "
					+ "       t2.poduzece  = t1.poduzece   and "
					+ "       t2.sifskla   = t1.sifskla    and "
					+ "       t2.godizd    = t1.godizd     and "
					+ "       t2.brojizd   = t1.brojizd    and "
					+ "       t2.pronal    = 0             and "
					+ "       t2.datizd    between '"
					+ Date.valueOf(dyear + "-"
							+ dmonth + "-" + dday) + "'  and "
					+ "                            '"
					+ Date.valueOf(dyear_1 + "-"
							+ dmonth_1 + "-" + dday_1) + "' and   "
					+ "       t2.brojizd   between "
					+ Integer.parseInt(wizdod.trim())
					+ "  and "
					+ "                            "
					+ Integer.parseInt(wizddo.trim())
					+ wfilter
					+ " group by t1.sifart ,t1.nazart "
					+ " order by t1.sifart ,t1.nazart ";

			System.out.println(strsql);

			// The fourth parameter exists only when wsifprom is above zero, which matches the
			// filter added to the SQL.
			PreparedStatement stmt = con.prepareStatement(strsql);
			stmt.setInt(1, Integer.parseInt(w_poduzece));
			stmt.setInt(2, Integer.parseInt(w_skladiste));
			stmt.setInt(3, Integer.parseInt(w_godina));
			if (Integer.parseInt(wsifprom) > 0)
				stmt.setInt(4, Integer.parseInt(wsifprom));
			ResultSet rs = stmt.executeQuery();

			int w_sifart = 0;
			double w_kolicina = 0;
			double w_cijena = 0;
			int i = 1;
			boolean prvi_prolaz = true;

			// i numbers the receipt items 1, 2, 3 in result order. prvi_prolaz becomes false only
			// after a row has been fully booked through the stock update.
			while (rs.next()) {

				w_sifart = rs.getInt("sifart");
				w_kolicina = rs.getDouble("kolicina");

				// ************ CIJENA
				try {
					// Finds the article's price-source receipt in tcijene for this warehouse. A
					// missing row stops the whole run with an error that names the article.
					String sql = "select bropri,brstapri,datpri   from tcijene       where poduzece  = ?"
							+ "   and siftrg    = ?"
							+ "   and sifart    = ?";

					PreparedStatement stmt_read = con.prepareStatement(sql);
					stmt_read.setInt(1, Integer.parseInt(w_poduzece));
					stmt_read.setInt(2, Integer.parseInt(w_skladiste));
					stmt_read.setInt(3, w_sifart);
					ResultSet rs1 = stmt_read.executeQuery();

					if (rs1.next()) {
						p_bropri = rs1.getString(1);
						p_brstapri = rs1.getString(2);
						p_datpri = rs1.getString(3);
						String ppp_datpri = "";
						try {
							ppp_datpri = rs1.getString(3);
						} catch (Exception sqlf) {
							ppp_datpri = "";

						}

						// A null datpri causes a NullPointerException here. The catch below
						// reports it as a price read error.
						tcijene_godina = ppp_datpri.substring(0, 4);

					} else {
						w_greska = "(report0_1) Nema cijene u cijeniku za artikal "
								+ w_sifart + " u sklatistu " + w_skladiste;
						return false;

					}
					rs1.close();
					stmt_read.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
					w_greska = "(report0_1) Greska kod citanja cijene  "
							+ w_sifart;
					return false;
				}

				// *********  PARAMETRI CIJENE
				try {
					// Loads the full price-source receipt item. Its columns supply every pricing
					// field of the new item, and if no row is found the run stops.
					String sql = "select *             "
							+ "   from tprista_vp   "
							+ "  where poduzece  = ?"
							+ "   and sifskla   = ?"
							+ "   and godpri    = ?"
							+ "   and bropri    = ?"
							+ "   and brstapri  = ?";

					System.out.println(sql);
					PreparedStatement stmt_read = con.prepareStatement(sql);
					stmt_read.setInt(1, Integer.parseInt(w_poduzece));
					stmt_read.setInt(2, Integer.parseInt(w_skladiste));
					stmt_read.setInt(3, Integer.parseInt(tcijene_godina.trim()));
					stmt_read.setInt(4, Integer.parseInt(p_bropri.trim()));
					stmt_read.setInt(5, Integer.parseInt(p_brstapri.trim()));
					ResultSet rs2 = stmt_read.executeQuery();

					if (rs2.next()) {

					} else {
						w_greska = "(report0_1) Nema primke za cijenu za artikal "
								+ w_sifart + " u sklatistu " + w_skladiste;
						return false;

					}

					// Insert stavke u tprista_vp
					try {
						// Inserts the new receipt item with its 41 columns. Amount columns go
						// through Iznosi_old.Iznosi_old together with the source receipt date and
						// w_godina. Rates, flags and other descriptive columns are copied
						// unchanged.
						PreparedStatement stmt1 = con
								.prepareStatement("insert into tprista_vp (  poduzece  ,  sifskla   ,  godpri    ,  datpri    ,  bropri    ,  brstapri  ,  sifart    ,  sifpart   ,  kolicina  ,  formula   ,  fakcije   ,  fakrab    ,  ozrab     ,  zavtro1   ,  oztros1   ,  zavtro2   ,  oztros2   ,  zavtro3   ,  oztros3   ,  mpmarza   ,  ozmpmar   ,  sifpor    ,  jporez    ,  vporez    ,  mpcije    ,  sifoper   ,  jfakvrije ,  jnabvrije ,  jrabat    ,  jtros1    ,  jtros2    ,  jtros3    ,  jmpmarza  ,  stopapor  ,  jmpvrije  ,  troizvo   ,  oztroizvo ,  jtroizvo  ,  vpcije    ,  pet       ,  vpet       ) values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?  )");

						stmt1.setInt(1, Integer.parseInt(w_poduzece));
						stmt1.setInt(2, Integer.parseInt(w_skladiste));
						stmt1.setInt(3, Integer.parseInt(w_godina));
						// Datum
						try {
							// datpri of the new item is the run's from-date. If parsing fails,
							// only a message is printed and parameter 4 is left unbound.
							String novi_datum = dyear + "-" + dmonth
									+ "-" + dday;
							stmt1.setDate(4, Date.valueOf(novi_datum));

						} catch (Exception sqlf) {
							System.out.println(sqlf);
						}
						// datpri
						String d_dat = "";
						// Turns the source datpri text from yyyy-MM-dd order into dd-MM-yyyy for
						// Fun.myTo_Date. If the text is too short, d_dat stays empty and the
						// exception is ignored.
						try {
							// Datum
							String eddd = Fun.myGetString(rs2, "datpri");
							String edday = eddd.substring(8);
							String edmonth = eddd.substring(5, 7);
							String edyear = eddd.substring(0, 4);
							String novi_datum = edday + "-"
									+ edmonth + "-" + edyear;
							d_dat = novi_datum;
						} catch (Exception eb3) {
						}

						// bropri is the receipt number reserved above, and brstapri is the running
						// item number i. sifpart is set to the warehouse code.
						stmt1.setInt(5, w_primka_ulaz);
						stmt1.setInt(6, i);
						stmt1.setInt(7, w_sifart);
						stmt1
								.setInt(8,
										Integer.parseInt(w_skladiste));
						// The quantity stays positive here because this receipt adds stock.
						stmt1.setDouble(9, w_kolicina);
						stmt1.setInt(10, rs2.getInt("formula"));

						// *****FAK CIJENA
						double x_euro = Iznosi_old.Iznosi_old(Fun
								.myGetDouble(rs2, "fakcije"), Fun
								.myTo_Date(d_dat), Integer
								.parseInt(w_godina));
						stmt1.setDouble(11, x_euro);
						// **** KONEC FAK CIJENE
						stmt1.setDouble(12, rs2.getDouble("fakrab"));
						stmt1.setString(13, rs2.getString("ozrab"));
						stmt1.setDouble(14, rs2.getDouble("zavtro1"));
						stmt1.setString(15, rs2.getString("oztros1"));
						stmt1.setDouble(16, rs2.getDouble("zavtro2"));
						stmt1.setString(17, rs2.getString("oztros2"));
						stmt1.setDouble(18, rs2.getDouble("zavtro3"));
						stmt1.setString(19, rs2.getString("oztros3"));
						stmt1.setDouble(20, rs2.getDouble("mpmarza"));
						stmt1.setString(21, rs2.getString("ozmpmar"));
						stmt1.setInt(22, rs2.getInt("sifpor"));
						stmt1.setDouble(23, rs2.getDouble("jporez"));

						// VPOREZ
						stmt1.setDouble(24, rs2.getDouble("vporez"));

						// *****MP CIJENA
						x_euro = Iznosi_old.Iznosi_old(rs2
								.getDouble("mpcije"), Fun.myTo_Date(d_dat),
								Integer.parseInt(w_godina));
						stmt1.setDouble(25, x_euro);
						stmt1.setString(26, w_operater);

						// *****j fak
						x_euro = Iznosi_old.Iznosi_old(rs2
								.getDouble("jfakvrije"), Fun.myTo_Date(d_dat),
								Integer.parseInt(w_godina));
						stmt1.setDouble(27, x_euro);

						// ** jf nabvrije
						x_euro = Iznosi_old.Iznosi_old(rs2
								.getDouble("jnabvrije"), Fun
								.myTo_Date(d_dat), Integer
								.parseInt(w_godina));
						stmt1.setDouble(28, x_euro);

						// ** jrabat
						x_euro = Iznosi_old.Iznosi_old(
								rs2.getDouble("jrabat"), Fun
										.myTo_Date(d_dat), Integer
										.parseInt(w_godina));
						stmt1.setDouble(29, x_euro);

						// ** jtros1
						x_euro = Iznosi_old.Iznosi_old(rs2
								.getDouble("jtros1"), Fun.myTo_Date(d_dat),
								Integer.parseInt(w_godina));
						stmt1.setDouble(30, x_euro);

						// ** jtros2
						x_euro = Iznosi_old.Iznosi_old(rs2
								.getDouble("jtros2"), Fun.myTo_Date(d_dat),
								Integer.parseInt(w_godina));
						stmt1.setDouble(31, x_euro);

						// ** jtros3
						x_euro = Iznosi_old.Iznosi_old(rs2
								.getDouble("jtros3"), Fun.myTo_Date(d_dat),
								Integer.parseInt(w_godina));
						stmt1.setDouble(32, x_euro);

						// ** j mpmarza
						x_euro = Iznosi_old.Iznosi_old(rs2
								.getDouble("jmpmarza"), Fun
								.myTo_Date(d_dat), Integer
								.parseInt(w_godina));
						stmt1.setDouble(33, x_euro);

						// ***STOPAPOREZ
						stmt1.setDouble(34, rs2.getDouble("stopapor"));

						// ** jmpvrije
						x_euro = Iznosi_old.Iznosi_old(rs2
								.getDouble("jmpvrije"), Fun
								.myTo_Date(d_dat), Integer
								.parseInt(w_godina));
						stmt1.setDouble(35, x_euro);

						// *****troizvor
						stmt1.setDouble(36, rs2.getDouble("troizvo"));

						// *****OZroizvor
						stmt1.setString(37, rs2.getString("oztroizvo"));

						// ** jtroizvo
						x_euro = Iznosi_old.Iznosi_old(rs2
								.getDouble("jtroizvo"), Fun
								.myTo_Date(d_dat), Integer
								.parseInt(w_godina));
						stmt1.setDouble(38, x_euro);
						// ** vpcije
						x_euro = Iznosi_old.Iznosi_old(rs2
								.getDouble("vpcije"), Fun.myTo_Date(d_dat),
								Integer.parseInt(w_godina));
						stmt1.setDouble(39, x_euro);

						stmt1.setDouble(40, rs2.getDouble("pet"));
						// ** vpet
						x_euro = Iznosi_old.Iznosi_old(rs2
								.getDouble("vpet"), Fun.myTo_Date(d_dat),
								Integer.parseInt(w_godina));
						stmt1.setDouble(41, x_euro);
						// The converted vpcije is kept as the unit price for the stock value
						// below.
						x_euro = Iznosi_old.Iznosi_old(rs2
								.getDouble("vpcije"), Fun.myTo_Date(d_dat),
								Integer.parseInt(w_godina));
						w_cijena = x_euro;

						// ****************************************
						System.out.println("insertujem stavkuuuuuu---:"
								+ stmt1.toString());
						stmt1.executeUpdate();
						stmt1.close();

					} catch (Exception sqle) {
						sqle.printStackTrace();
						System.out.println(sqle.getMessage());
						w_greska = " Greska kod dodavanja stavke primke "
								+ w_sifart;
						return false;
					}

				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
					w_greska = "(report0_1) Greska kod citanja primke za cijenu artikla  "
							+ w_sifart + " u sklatistu " + w_skladiste;
					return false;
				}

				// Update ZALIHE
				try {
					// Adds the quantity to kolzal and kolula and the quantity times w_cijena to
					// vrizal and vriula, and sets zadulaz to the from-date. Example: 4 units at
					// 2.5 add 4 to each quantity and 10 to each value. If no tzalihe_mp row
					// exists, nothing changes and no error is raised.
					PreparedStatement stmt2 = con
							.prepareStatement("update tzalihe_mp    set kolzal = kolzal + ? ,      vrizal = vrizal + ? ,      kolula = kolula + ? ,      vriula = vriula + ? ,      zadulaz = ?   where poduzece  = ?"
									+ "   and siftrg   = ?"
									+ "   and godzal   = ?"
									+ "   and sifart   = ?");
					stmt2.setInt(6, Integer.parseInt(w_poduzece));
					stmt2.setInt(7, Integer.parseInt(w_skladiste));
					stmt2.setInt(8, Integer.parseInt(w_godina));
					stmt2.setInt(9, w_sifart);

					// Parameters 6 to 9 are bound before 1 to 5. JDBC binds by index, so this
					// order does not matter.
					stmt2.setDouble(1, w_kolicina);
					stmt2.setDouble(2, w_kolicina * w_cijena);
					stmt2.setDouble(3, w_kolicina);
					stmt2.setDouble(4, w_kolicina * w_cijena);
					
					try {
						String novi_datum = dyear + "-"
								+ dmonth + "-" + dday;
						stmt2.setDate(5, Date.valueOf(novi_datum));

					} catch (Exception sqlf) {
						System.out.println(sqlf);
					}
					
					stmt2.executeUpdate();

					stmt2.close();

					prvi_prolaz = false;
					i = i + 1;
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
					w_greska = " Greska kod dodavanja zaliha "
							+ w_sifart;
					return false;
				}
			}

			// If the query returned no rows, the run fails with "nothing to process". The receipt
			// number and header already written are then rolled back by main.
			if (prvi_prolaz) {

				w_greska = " Nema podataka za obradu !";

				return false;

			}

			rs.close();
			stmt.close();
			return true;
		} catch (Exception e) {
			e.printStackTrace();

			return false;
		}

	}

	/**
	 * Writes the tpronal row that links the order to both receipts and the date range. It then
	 * marks every issue that matched the selection with the order number. It returns false on any
	 * failure.
	 */
	private boolean Report0_3(String[] args) {
		///////////////////////////////////////////////
		//
		// Parametri
		//
		///////////////////////////////////////////////
		// args[0] = poduzece
		// args[1] = nivo
		// args[2] = skladiste
		// args[3] = trgovina
		// args[4] = godina
		// args[5] = status
		// args[6] = operater
		// args[7] = datumod
		// args[8] = datumdo
		// args[9] = izdod
		// args[10] = izddo
		// args[11] = sifra promet

		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];

		String wdatumod = args[7];
		String wdatumdo =  args[8];
		String wizdod = args[9];
		String wizddo =   args[10];
		String wsifprom =   args[11];
		String wfilter = "";
		
		////////////////////////////
		String ddd = wdatumod; // Pocetak dokumena
		// These substrings run outside the try block, so if args[7] or args[8] is too short the
		// exception leaves the method and main rolls back.
		String dday = ddd.substring(0, 2);
		String dmonth = ddd.substring(3, 5);
		String dyear = ddd.substring(6);
		//
		String ddd_1 = wdatumdo; // Kraj dokumenta
		String dday_1 = ddd_1.substring(0, 2);
		String dmonth_1 = ddd_1.substring(3, 5);
		String dyear_1 = ddd_1.substring(6);

		
		// Insert u tpronal

		try {

			// broobr is the order number from Report0. bropri and bropriiz are the incoming and
			// outgoing receipt numbers, and sifsklaiz is the component warehouse from Report0_2.
			PreparedStatement stmt = con
					.prepareStatement(  "insert into tpronal ( poduzece  ,  sifskla   ,  godina    ,  broobr    ,  datumod   ,  datumdo   ,  oznaka    ,  bropri    ,  bropriiz  ,  sysdat    , sifsklaiz  )  values (  ?,?,?,?,?, ?,?,?,?,?,? )");
			stmt.setInt(1, Integer.parseInt(w_poduzece));
			stmt.setInt(2, Integer.parseInt(w_skladiste));
			stmt.setInt(3, Integer.parseInt(w_godina));
			stmt.setInt(4, w_proiz_nalog);
			// Datumod
			try {
				String novi_datum = dyear + "-"
						+ dmonth + "-" + dday;
				stmt.setDate(5, Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}

			// Datumdo
			try {
				String novi_datum = dyear_1 + "-"
						+ dmonth_1 + "-" + dday_1;
				stmt.setDate(6, Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}

			// oznaka is always stored as 0 by this method.
			stmt.setInt(7, 0);
			stmt.setInt(8, w_primka_ulaz);
			stmt.setInt(9, w_primka_izlaz);
			// Sysdat
			try {

				// The system date comes from w_sysdat's text, which has the dateFormat shape, so
				// the same positions give the day, month and year.
				ddd = w_sysdat.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				String novi_datum = dyear + "-"
						+ dmonth + "-" + dday;
				stmt.setDate(10, Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			// If Report0_2 found no rows, w_skladisteiz is still "0" and w_primka_izlaz is 0, and
			// those values are stored here.
			stmt.setInt(11, Integer.parseInt(w_skladisteiz));

			// ****************************************
			stmt.executeUpdate();
			stmt.close();
			//***************************************************

			ddd = wdatumod;
			dday = ddd.substring(0, 2);
			dmonth = ddd.substring(3, 5);
			dyear = ddd.substring(6);
			//** Datum do
			ddd_1 = wdatumdo;
			dday_1 = ddd_1.substring(0, 2);
			dmonth_1 = ddd_1.substring(3, 5);
			dyear_1 = ddd_1.substring(6);
			// Da li je promet!
			if (Integer.parseInt(wsifprom) > 0)
				wfilter = wfilter + " and sifprom = ? ";

			// Update tizdgla_vp
			stmt = con
					.prepareStatement("update tizdgla_vp set pronal= " + w_proiz_nalog 
							+ " where poduzece  = ?"
							+ " and "
							+

							"       sifskla   = ?"
							+ " and "
							+

							"       godizd    = ?"
							+ " and "
							+ // Both up to and including
							"       pronal    = 0             and "
							+

							"       datizd    between '"
							+ Date.valueOf(dyear + "-"
									+ dmonth + "-" + dday) + "'  and "
							+

							"                            '"
							+ Date.valueOf(dyear_1 + "-"
									+ dmonth_1 + "-" + dday_1) + "' and   "
									+

									"       brojizd   between "
									+ Integer.parseInt(wizdod.trim())
									+ "  and "
									+ "                            "
									+ Integer.parseInt(wizddo.trim())
									+ wfilter
									);
			// The update repeats the same date, brojizd and sifprom conditions as the Report0_1
			// and Report0_2 queries. This sets pronal on exactly the issues they summed, and they
			// stop matching pronal = 0 in later runs. The sifprom filter here needs no alias
			// because only tizdgla_vp is involved.
			stmt.setInt(1, Integer.parseInt(w_poduzece));
			stmt.setInt(2, Integer.parseInt(w_skladiste));
			stmt.setInt(3, Integer.parseInt(w_godina));
			if (Integer.parseInt(wsifprom) > 0)
				stmt.setInt(4, Integer.parseInt(wsifprom));
			System.out.println("final="+ stmt.toString());
			stmt.executeUpdate();
			stmt.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

		return true;

	}

	/**
	 * Reads the current code 200 counter into w_primka_ulaz. It needs w_dali_200 from
	 * citaj_dalioj, and returns false if no row exists or any call throws.
	 */
	private boolean citaj_broj() {
		try {
			String sql = "select broj          from tbroj        where poduzece  = ?"
					+ "   and godina    = ?" + "   and sifdok    =  200 ";
			if (w_dali_200 == 1)
		    sql = sql +  "   and oj        = ?";
				
			System.out.println("tbroj-" + sql);

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece));
			stmt_read.setInt(2, Integer.parseInt(w_godina));
			if (w_dali_200 == 1)
				stmt_read.setInt(3, Integer.parseInt(w_skladiste));
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				// Example: broj 12 makes this receipt number 12, and update_broj then stores 13.
				w_primka_ulaz = Integer.parseInt(rs.getString(1));
				System.out.println("broj = " + w_primka_ulaz);

			} else {
				System.out.println("N/A nema brojaaaa 200");
				rs.close();
				stmt_read.close();
				return false;

			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;

		}
		return true;
	}

	
	
	/**
	 * Stores w_primka_ulaz + 1 in the same tbroj row that citaj_broj read, using the same optional
	 * oj filter bound from w_skladiste.
	 */
	private boolean update_broj() {
		try {
			String ppp = "";
			if (w_dali_200 == 1)
				ppp = "   and oj        = ?";
			PreparedStatement stmt = con
					.prepareStatement("update tbroj         set broj = ?      where poduzece  = ?"
							+ "   and godina    = ?"
							+ "   and sifdok    =  200 " + ppp);

			stmt.setInt(1, w_primka_ulaz + 1);
			stmt.setInt(2, Integer.parseInt(w_poduzece));
			stmt.setInt(3, Integer.parseInt(w_godina));
			if (w_dali_200 == 1)
				stmt.setInt(4, Integer.parseInt(w_skladiste));
			System.out.println(stmt.toString());
			stmt.executeUpdate();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;

		}
		return true;
	}

	
	
	
	
	/**
	 * Loads the oj flag for code 200 into w_dali_200. A missing tvrdokum row returns false, which
	 * stops Report0_1.
	 */
	private boolean citaj_dalioj() {
		
		// Da li se broj primke vodi po odjelu
		try {
			String sql = " select oj from tvrdokum where       poduzece = ?"
					+ " and    sifdok =  200 ";
			System.out.println(sql);
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece));
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				// oj is read as text and parsed, so a null or non-numeric value throws and the
				// method returns false.
				w_dali_200 = Integer.parseInt(rs.getString("oj"));
			} else {

				rs.close();
				stmt_read.close();
				return false;
			}
			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;

		}
		return true;
	}

	/**
	 * Inserts the incoming receipt header for w_skladiste with number w_primka_ulaz. Every date
	 * column except sysdat gets the from-date in args[7], and sysdat comes from w_sysdat. It
	 * returns false on any failure.
	 */
	private boolean dodaj_glavu_primke_got(String[] args) {

		// Datum koji ce biti datdost
		try {

			// If args[7] is too short, this throws inside the try block, so the method returns
			// false.
			String ddd = args[7];
			String dday = ddd.substring(0, 2);
			String dmonth = ddd.substring(3, 5);
			String dyear = ddd.substring(6);

			PreparedStatement stmt = con
					.prepareStatement(  "insert into tprigla_vp ( poduzece   ,   sifskla    ,   godpri     ,   bropri     ,   brstapri   ,   brtrgok    ,   datpri     ,   sifpart    ,   komentar   ,   sifprom    ,   brdost     ,   datdost    ,   brrac      ,   datrac     ,   transdoc   ,   dattrans   ,   doprsa     ,   sysdat     ,   status     ,   kor_ime    )  values (  ?,?,?,?,?, ?,?,?,?,?, ?,?,?,?,?, ?,?,?,?,?)");

			stmt.setInt(1, Integer.parseInt(w_poduzece));
			stmt.setInt(2, Integer.parseInt(w_skladiste));
			stmt.setInt(3, Integer.parseInt(w_godina));
			// brstapri and brtrgok are 0 in the header, and the items below carry their own
			// brstapri values.
			stmt.setInt(4, w_primka_ulaz);
			stmt.setInt(5, 0);
			stmt.setInt(6, 0);
			// Datum
			try {
				String novi_datum = dyear + "-"
						+ dmonth + "-" + dday;
				stmt.setDate(7, Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}

			stmt.setInt(8, Integer.parseInt(w_skladiste));
			// The comment text and brdost both carry the production order number. For this reason
			// Report0 has to run first.
			stmt.setString(9, "Proizvodni nalog  broj "
					+ w_proiz_nalog);
			// sifprom is args[11] taken directly. A non-numeric value throws and the method
			// returns false.
			stmt.setInt(10, Integer.parseInt( args[11]));
			stmt.setString(11, w_proiz_nalog + "");
			// Datum
			try {
				String novi_datum = dyear + "-"
						+ dmonth + "-" + dday;
				stmt.setDate(12, Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}

			// brrac, transdoc and doprsa are filled with fixed blank strings, and the status
			// column is set to 0 below.
			stmt.setString(13, "  ");
			// Datum
			try {
				String novi_datum = dyear + "-"
						+ dmonth + "-" + dday;
				stmt.setDate(14, Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}

			stmt.setString(15, "  ");
			// Datum
			try {
				String novi_datum = dyear + "-"
						+ dmonth + "-" + dday;
				stmt.setDate(16, Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}

			stmt.setString(17, " ");
			// Datum
			try {
				ddd = w_sysdat.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				String novi_datum = dyear + "-"
						+ dmonth + "-" + dday;
				stmt.setDate(18, Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}

			stmt.setInt(19, 0);
			stmt.setString(20, w_operater);

			stmt.executeUpdate();
			stmt.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;

		}
		return true;
	}
	/**
	 * Books the component side of the order. Each issued product is expanded through tnormsta into
	 * its components, with quantities grouped per source warehouse and component. The first row
	 * reserves a code 200 number and creates a header in that warehouse, and every row is then
	 * posted there as a negative item and a stock decrease.
	 */
	private boolean Report0_2(String[] args) {
		///////////////////////////////////////////////
		//
		// Parametri
		//
		///////////////////////////////////////////////
		// args[0] = poduzece
		// args[1] = nivo
		// args[2] = skladiste
		// args[3] = trgovina
		// args[4] = godina
		// args[5] = status
		// args[6] = operater
		// args[7] = datumod
		// args[8] = datumdo
		// args[9] = izdod
		// args[10] = izddo
		// args[11] = sifra promet
	
		int w_sifart = 0;

		double w_kolicina = 0;
		try {
			w_poduzece = args[0];
			w_nivo = args[1];
			w_skladiste = args[2];
			w_trgovina = args[3];
			w_godina = args[4];
			w_status = args[5];
			w_operater = args[6];
			
			String wdatumod = args[7];
			
			 String wdatumdo =  args[8];
			 String wizdod = args[9];
			 String wizddo =   args[10];
			 String wsifprom =   args[11];
					 String wfilter = "";
			
			//***************************************************
			String ddd = wdatumod;
			String dday = ddd.substring(0, 2);
			String dmonth = ddd.substring(3, 5);
			String dyear = ddd.substring(6);
			//** Datum do
			String ddd_1 = wdatumdo;
			String dday_1 = ddd_1.substring(0, 2);
			String dmonth_1 = ddd_1.substring(3, 5);
			String dyear_1 = ddd_1.substring(6);
			// Da li je promet!
			if (Integer.parseInt(wsifprom) > 0)
				wfilter = wfilter + " and t2.sifprom = ? ";

			// Upit
			String strsql = "";
			// Multiplies each issued quantity by the component's kolicina1 from tnormsta, where
			// sifnorm1 matches the issued article, and sums the result. Example: issuing 10 of a
			// product whose norm lists 0.5 of a component gives 5 for that component. The tartikli
			// join supplies nazart, and tnormgla supplies sifsklaiz.
			strsql = "select         t3.sifart    ,"
					+ "       t4.nazart    ,"
					+ "       t5.sifsklaiz ,"
					+ "      sum(t3.kolicina1*t1.kolizl) as kolicina "
					+ "    from tizdsta_vp t1 , tizdgla_vp t2 "
					+ ",tnormsta t3 ,tartikli t4,tnormgla t5 "
					+ " where t1.poduzece  = ?"
					+ " and "
					+ "       t1.sifskla   = ?"
					+ " and "
					+ "       t1.godizd    = ?"
					+ " and "
					+ "       t2.poduzece  = t1.poduzece   and "
					+ "       t2.sifskla   = t1.sifskla    and "
					+ "       t2.godizd    = t1.godizd     and "
					+ "       t2.brojizd   = t1.brojizd    and "
					+ "       t2.pronal    = 0             and "
					+ "       t2.datizd    between '"
					+ Date.valueOf(dyear + "-"
							+ dmonth + "-" + dday) + "'  and "
					+ "                            '"
					+ Date.valueOf(dyear_1 + "-"
							+ dmonth_1 + "-" + dday_1) + "' and   "
					+ "       t2.brojizd   between "
					+ Integer.parseInt(wizdod.trim())
					+ "  and "
					+ "                            "
					+ Integer.parseInt(wizddo.trim())
					+ " and "
					+ "       t3.poduzece  = t1.poduzece   and "
					+ "       t3.sifnorm1  = t1.sifart     and "
					+ "       t4.poduzece  = t1.poduzece   and "
					+ "       t4.sifart    = t3.sifart     and "
					+ "       t5.poduzece  = t3.poduzece   and "
					+ "       t5.sifnorm1  = t3.sifnorm1    "
					+ wfilter
					+ " group by t5.sifsklaiz, t3.sifart, t4.nazart "
					+ " order by t5.sifsklaiz, t3.sifart, t4.nazart ";

			System.out.println(strsql);

			PreparedStatement stmt = con.prepareStatement(strsql);
			stmt.setInt(1, Integer.parseInt(w_poduzece));
			stmt.setInt(2, Integer.parseInt(w_skladiste));
			stmt.setInt(3, Integer.parseInt(w_godina));
			if (Integer.parseInt(wsifprom) > 0)
				stmt.setInt(4, Integer.parseInt(wsifprom));
			ResultSet rs = stmt.executeQuery();

			w_sifart = 0;
			w_kolicina = 0;
			double w_cijena = 0;
			int i = 1;
			boolean prvi_prolaz = true;

			// If the query returns no rows, the loop body never runs, no header is written and the
			// method still returns true.
			while (rs.next()) {

				// Only the first row sets w_skladisteiz, reserves the number and writes the
				// header. Every later row is posted under that same warehouse and receipt number,
				// even if its own sifsklaiz is different.
				if (prvi_prolaz) {

					w_skladisteiz = rs.getString("sifsklaiz");
					//Da li je odjel
					if (  !citaj_dalioj_iz () )
					  return false;
			   else
			   {
				   if   (!citaj_broj_iz())
			    	return false;
			   else
			    if (!update_broj_iz())
			    	return false;
			    		//////////////////////
			    		System.out.println("UUUUUUUUUUUUU-"+w_primka_izlaz);
			    	// The header goes in before any item, after the counter has been incremented
			    	// in the current transaction.
			    	if   (!dodaj_glavu_primke_rep(args))
			    		return false;

			   }

				}

				w_sifart = rs.getInt("sifart");
				w_kolicina = rs.getDouble("kolicina");

				// ************ CIJENA
				try {
					String sql = "select bropri,brstapri,datpri   from tcijene       where poduzece  = ?"
							+ "   and siftrg    = ?"
							+ "   and sifart    = ?";

					PreparedStatement stmt_read = con.prepareStatement(sql);
					stmt_read.setInt(1, Integer.parseInt(w_poduzece));
					// Prices are looked up in the component warehouse w_skladisteiz, not in
					// w_skladiste.
					stmt_read.setInt(2, Integer.parseInt(w_skladisteiz));
					stmt_read.setInt(3, w_sifart);
					ResultSet rs1 = stmt_read.executeQuery();

					if (rs1.next()) {
						p_bropri = rs1.getString(1);
						p_brstapri = rs1.getString(2);
						p_datpri = rs1.getString(3);

						String ppp_datpri = "";
						try {
							ppp_datpri = rs1.getString(3);
						} catch (Exception sqlf) {
							ppp_datpri = "";

						}

						tcijene_godina = ppp_datpri.substring(0, 4);
					} else {
						w_greska = "(report0_2) Nema cijene u cijeniku za artikal "
								+ w_sifart + " u sklatištu " + w_skladisteiz;
						return false;

					}
					rs1.close();
					stmt_read.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
					w_greska = "(report0_2) Greska kod citanja cijene  "
							+ w_sifart;
					return false;
				}

				// *********  PARAMETRI CIJENE
				try {
					String sql = "select *             "
							+ "   from tprista_vp   "
							+ "  where poduzece  = ?"
							+ "   and sifskla   = ?"
							+ "   and godpri    = ?"
							+ "   and bropri    = ?"
							+ "   and brstapri  = ?";

					System.out.println(sql);
					PreparedStatement stmt_read = con.prepareStatement(sql);
					stmt_read.setInt(1, Integer.parseInt(w_poduzece));
					stmt_read.setInt(2, Integer.parseInt(w_skladisteiz));
					stmt_read.setInt(3, Integer.parseInt(tcijene_godina.trim()));
					stmt_read.setInt(4, Integer.parseInt(p_bropri.trim()));
					stmt_read.setInt(5, Integer.parseInt(p_brstapri.trim()));
					ResultSet rs2 = stmt_read.executeQuery();

					if (rs2.next()) {
						
					} else {
						w_greska = "(report0_2) Nema primke za cijenu za artikal "
								+ w_sifart + " u sklatistu " + w_skladiste;
						return false;

					}

					// Insert stavke u tprista_vp
					try {
						PreparedStatement stmt1 = con
								.prepareStatement("insert into tprista_vp (  poduzece  ,  sifskla   ,  godpri    ,  datpri    ,  bropri    ,  brstapri  ,  sifart    ,  sifpart   ,  kolicina  ,  formula   ,  fakcije   ,  fakrab    ,  ozrab     ,  zavtro1   ,  oztros1   ,  zavtro2   ,  oztros2   ,  zavtro3   ,  oztros3   ,  mpmarza   ,  ozmpmar   ,  sifpor    ,  jporez    ,  vporez    ,  mpcije    ,  sifoper   ,  jfakvrije ,  jnabvrije ,  jrabat    ,  jtros1    ,  jtros2    ,  jtros3    ,  jmpmarza  ,  stopapor  ,  jmpvrije  ,  troizvo   ,  oztroizvo ,  jtroizvo  ,  vpcije    ,  pet       ,  vpet       ) values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?  )");

						stmt1.setInt(1, Integer.parseInt(w_poduzece));
						stmt1.setInt(2, Integer.parseInt(w_skladisteiz));
						stmt1.setInt(3, Integer.parseInt(w_godina));
						// Datum
						try {
							String novi_datum = dyear + "-"
									+ dmonth + "-" + dday;
							stmt1.setDate(4, Date.valueOf(novi_datum));

						} catch (Exception sqlf) {
							System.out.println(sqlf);
						}
						// datpri
						String d_dat = "";
						try {
							// Datum
							String eddd = Fun.myGetString(rs2, "datpri");
							String edday = eddd.substring(8);
							String edmonth = eddd.substring(5, 7);
							String edyear = eddd.substring(0, 4);
							String novi_datum = edday + "-"
									+ edmonth + "-" + edyear;
							d_dat = novi_datum;
						} catch (Exception eb3) {
						}

						stmt1.setInt(5, w_primka_izlaz);
						stmt1.setInt(6, i);
						stmt1.setInt(7, w_sifart);
						stmt1.setInt(8,Integer.parseInt(w_skladisteiz));
						// The quantity is stored negated. Example: a component total of 5 is
						// written as -5.
						stmt1.setDouble(9, ( w_kolicina*-1));
					
						stmt1.setInt(10, rs2.getInt("formula"));
					

						// *****FAK CIJENA
						double x_euro = Iznosi_old.Iznosi_old(Fun
								.myGetDouble(rs2, "fakcije"), Fun
								.myTo_Date(d_dat), Integer
								.parseInt(w_godina));
						stmt1.setDouble(11, x_euro);
						// **** KONEC FAK CIJENE
						stmt1.setDouble(12, rs2.getDouble("fakrab"));
						stmt1.setString(13, rs2.getString("ozrab"));
						stmt1.setDouble(14, rs2.getDouble("zavtro1"));
						stmt1.setString(15, rs2.getString("oztros1"));
						stmt1.setDouble(16, rs2.getDouble("zavtro2"));
						stmt1.setString(17, rs2.getString("oztros2"));
						stmt1.setDouble(18, rs2.getDouble("zavtro3"));
						stmt1.setString(19, rs2.getString("oztros3"));
						stmt1.setDouble(20, rs2.getDouble("mpmarza"));
						stmt1.setString(21, rs2.getString("ozmpmar"));
						stmt1.setInt(22, rs2.getInt("sifpor"));
						stmt1.setDouble(23, rs2.getDouble("jporez"));
						// VPOREZ
						stmt1.setDouble(24, rs2.getDouble("vporez"));

						// *****MP CIJENA
						x_euro = Iznosi_old.Iznosi_old(rs2
								.getDouble("mpcije"), Fun.myTo_Date(d_dat),
								Integer.parseInt(w_godina));
						stmt1.setDouble(25, x_euro);
						stmt1.setString(26, w_operater);
						// *****j fak
						x_euro = Iznosi_old.Iznosi_old(rs2
								.getDouble("jfakvrije"), Fun.myTo_Date(d_dat),
								Integer.parseInt(w_godina));
						stmt1.setDouble(27, x_euro);
						// ** jf nabvrije
						x_euro = Iznosi_old.Iznosi_old(rs2
								.getDouble("jnabvrije"), Fun
								.myTo_Date(d_dat), Integer
								.parseInt(w_godina));
						stmt1.setDouble(28, x_euro);
						// ** jrabat
						x_euro = Iznosi_old.Iznosi_old(
								rs2.getDouble("jrabat"), Fun
										.myTo_Date(d_dat), Integer
										.parseInt(w_godina));
						stmt1.setDouble(29, x_euro);
						// ** jtros1
						x_euro = Iznosi_old.Iznosi_old(rs2
								.getDouble("jtros1"), Fun.myTo_Date(d_dat),
								Integer.parseInt(w_godina));
						stmt1.setDouble(30, x_euro);
						// ** jtros2
						x_euro = Iznosi_old.Iznosi_old(rs2
								.getDouble("jtros2"), Fun.myTo_Date(d_dat),
								Integer.parseInt(w_godina));
						stmt1.setDouble(31, x_euro);
						// ** jtros3
						x_euro = Iznosi_old.Iznosi_old(rs2
								.getDouble("jtros3"), Fun.myTo_Date(d_dat),
								Integer.parseInt(w_godina));
						stmt1.setDouble(32, x_euro);
						// ** j mpmarza
						x_euro = Iznosi_old.Iznosi_old(rs2
								.getDouble("jmpmarza"), Fun
								.myTo_Date(d_dat), Integer
								.parseInt(w_godina));
						stmt1.setDouble(33, x_euro);

						// ***STOPAPOREZ
						stmt1.setDouble(34, rs2.getDouble("stopapor"));

						// ** jmpvrije
						x_euro = Iznosi_old.Iznosi_old(rs2
								.getDouble("jmpvrije"), Fun
								.myTo_Date(d_dat), Integer
								.parseInt(w_godina));
						stmt1.setDouble(35, x_euro);

						// *****troizvor
						stmt1.setDouble(36, rs2.getDouble("troizvo"));

						// *****OZroizvor
						stmt1.setString(37, rs2.getString("oztroizvo"));

						// ** jtroizvo
						x_euro = Iznosi_old.Iznosi_old(rs2
								.getDouble("jtroizvo"), Fun
								.myTo_Date(d_dat), Integer
								.parseInt(w_godina));
						stmt1.setDouble(38, x_euro);
						// ** vpcije
						x_euro = Iznosi_old.Iznosi_old(rs2
								.getDouble("vpcije"), Fun.myTo_Date(d_dat),
								Integer.parseInt(w_godina));
						stmt1.setDouble(39, x_euro);
						// PET
						stmt1.setDouble(40, rs2.getDouble("pet"));
						// ** vpet
						x_euro = Iznosi_old.Iznosi_old(rs2
								.getDouble("vpet"), Fun.myTo_Date(d_dat),
								Integer.parseInt(w_godina));
						stmt1.setDouble(41, x_euro);
						x_euro = Iznosi_old.Iznosi_old(rs2
								.getDouble("vpcije"), Fun.myTo_Date(d_dat),
								Integer.parseInt(w_godina));
						w_cijena = x_euro;

						// ****************************************
						System.out.println("insertujem stavkuuuuuu---:"
								+ stmt1.toString());
						stmt1.executeUpdate();
						stmt1.close();

					} catch (Exception sqle) {
						sqle.printStackTrace();
						System.out.println(sqle.getMessage());
						w_greska = " Greska kod dodavanja stavke primke "
								+ w_sifart;
						return false;
					}

				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
					w_greska = "(report0_2) Greska kod citanja primke za cijenu artikla  "
							+ w_sifart + "u sklatistu " + w_skladiste;
					return false;
				}

				// Update ZALIHE
				try {
					PreparedStatement stmt2 = con
							.prepareStatement("update tzalihe_mp    set kolzal = kolzal + ? ,      vrizal = vrizal + ? ,      kolula = kolula + ? ,      vriula = vriula + ? ,      zadulaz = ?   where poduzece  = ?"
									+ "   and siftrg   = ?"
									+ "   and godzal   = ?"
									+ "   and sifart   = ?");
					stmt2.setInt(6, Integer.parseInt(w_poduzece));
					stmt2.setInt(7, Integer.parseInt(w_skladisteiz));
					stmt2.setInt(8, Integer.parseInt(w_godina));
					stmt2.setInt(9, w_sifart);

					
					// Every delta is negated, so stock falls in the component warehouse. Example:
					// 5 units at 2 reduce kolzal and kolula by 5 and vrizal and vriula by 10.
					stmt2.setDouble(1, w_kolicina * -1);
					stmt2.setDouble(2, w_kolicina * w_cijena * -1);
					stmt2.setDouble(3, w_kolicina * -1);
					stmt2.setDouble(4, w_kolicina * w_cijena * -1);
					
					try {
						String novi_datum = dyear + "-"
								+ dmonth + "-" + dday;
						stmt2.setDate(5, Date.valueOf(novi_datum));

					} catch (Exception sqlf) {
						System.out.println(sqlf);
					}
				
					stmt2.executeUpdate();
					stmt2.close();

					prvi_prolaz = false;
					i = i + 1;
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
					w_greska = " Greska kod dodavanja zaliha " + w_sifart;
					return false;
				}
			}

			// Unlike Report0_1, finding no rows does not count as an error here.
			rs.close();
			stmt.close();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			w_greska = " Greska Report0_2 " + w_sifart;
			return false;
		}

	}
	/**
	 * Reads the code 200 counter into w_primka_izlaz. When the oj flag is 1, it filters on the
	 * component warehouse w_skladisteiz.
	 */
	private boolean citaj_broj_iz() {
		try {
			String sql = "select broj          from tbroj        where poduzece  = ?"
					+ "   and godina    = ?" + "   and sifdok    =  200 ";
			if (w_dali_200 == 1)
			  sql = sql +  "   and oj        = ?";
				
			System.out.println("tbroj-" + sql);

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece));
			stmt_read.setInt(2, Integer.parseInt(w_godina));
			if (w_dali_200 == 1)
				stmt_read.setInt(3, Integer.parseInt(w_skladisteiz));
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				// Example: broj 30 makes the component receipt number 30, and update_broj_iz then
				// stores 31.
				w_primka_izlaz = Integer.parseInt(rs.getString(1));
				System.out.println("broj = " + w_primka_izlaz);

			} else {
				System.out.println("N/A nema brojaaaa 200");
				rs.close();
				stmt_read.close();
				return false;

			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;

		}
		return true;
	}

	/**
	 * Stores w_primka_izlaz + 1 back into the row that citaj_broj_iz read, with the same optional
	 * oj filter bound from w_skladisteiz.
	 */
	private boolean update_broj_iz() {
		try {
			String ppp = "";
			if (w_dali_200 == 1)
				ppp = "   and oj        = ?";
			PreparedStatement stmt = con
					.prepareStatement("update tbroj         set broj = ?      where poduzece  = ?"
							+ "   and godina    = ?"
							+ "   and sifdok    =  200 " + ppp);

			stmt.setInt(1, w_primka_izlaz + 1);
			stmt.setInt(2, Integer.parseInt(w_poduzece));
			stmt.setInt(3, Integer.parseInt(w_godina));
			if (w_dali_200 == 1)
				stmt.setInt(4, Integer.parseInt(w_skladisteiz));
			System.out.println(stmt.toString());
			stmt.executeUpdate();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;

		}
		return true;
	}

	
	
	
	
	/**
	 * Reloads w_dali_200 from the same tvrdokum row that citaj_dalioj reads, before the component
	 * warehouse number is read.
	 */
	private boolean citaj_dalioj_iz() {
		
		// Da li se broj primke vodi po odjelu
		try {
			String sql = " select oj from tvrdokum where       poduzece = ?"
					+ " and    sifdok =  200 ";
			System.out.println(sql);
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece));
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				w_dali_200 = Integer.parseInt(rs.getString("oj"));
			} else {

				rs.close();
				stmt_read.close();
				return false;
			}
			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;

		}
		return true;
	}

	/**
	 * Writes the component receipt header. It fills the same columns as dodaj_glavu_primke_got,
	 * but uses w_skladisteiz as both sifskla and sifpart and uses w_primka_izlaz as the receipt
	 * number.
	 */
	private boolean dodaj_glavu_primke_rep(String[] args) {

		// Datum koji ce biti datdost
		try {

			String ddd = args[7];
			String dday = ddd.substring(0, 2);
			String dmonth = ddd.substring(3, 5);
			String dyear = ddd.substring(6);

			PreparedStatement stmt = con
					.prepareStatement(  "insert into tprigla_vp ( poduzece   ,   sifskla    ,   godpri     ,   bropri     ,   brstapri   ,   brtrgok    ,   datpri     ,   sifpart    ,   komentar   ,   sifprom    ,   brdost     ,   datdost    ,   brrac      ,   datrac     ,   transdoc   ,   dattrans   ,   doprsa     ,   sysdat     ,   status     ,   kor_ime    )  values (  ?,?,?,?,?, ?,?,?,?,?, ?,?,?,?,?, ?,?,?,?,?)");

			stmt.setInt(1, Integer.parseInt(w_poduzece));
			// w_skladisteiz was set from the first row of the Report0_2 result just before this
			// call, so it is never the initial "0" here.
			stmt.setInt(2, Integer.parseInt(w_skladisteiz));
			stmt.setInt(3, Integer.parseInt(w_godina));
			stmt.setInt(4, w_primka_izlaz);
			stmt.setInt(5, 0);
			stmt.setInt(6, 0);
			// Datum
			try {
				String novi_datum = dyear + "-"
						+ dmonth + "-" + dday;
				stmt.setDate(7, Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}

			stmt.setInt(8, Integer.parseInt(w_skladisteiz));
			stmt.setString(9, "Proizvodni nalog  broj "
					+ w_proiz_nalog);
			stmt.setInt(10, Integer.parseInt( args[11]));
			stmt.setString(11, w_proiz_nalog + "");
			// Datum
			try {
				String novi_datum = dyear + "-"
						+ dmonth + "-" + dday;
				stmt.setDate(12, Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}

			stmt.setString(13, "  ");
			// Datum
			try {
				String novi_datum = dyear + "-"
						+ dmonth + "-" + dday;
				stmt.setDate(14, Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}

			stmt.setString(15, "  ");
			// Datum
			try {
				String novi_datum = dyear + "-"
						+ dmonth + "-" + dday;
				stmt.setDate(16, Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}

			stmt.setString(17, " ");
			// Datum
			try {
				ddd = w_sysdat.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				String novi_datum = dyear + "-"
						+ dmonth + "-" + dday;
				stmt.setDate(18, Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}

			stmt.setInt(19, 0);
			stmt.setString(20, w_operater);

			stmt.executeUpdate();
			stmt.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;

		}
		return true;
	}

}
