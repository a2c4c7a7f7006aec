/*
 * Turns a range of stock issue documents into a production order, all in one database transaction.
 * main reads connection settings through IniXml, opens a JDBC connection with auto-commit off,
 * then runs Report0, Report0_1, Report0_2 and Report0_3 in that order, and commits only if all
 * four return true; otherwise it rolls back. Report0 reserves the order number. Report0_1 books
 * the summed articles into the warehouse as positive receipt lines and stock increases. Report0_2
 * books the summed norm components out of their source warehouse as negative lines and stock
 * decreases. Report0_3 records the order and stamps the processed issue headers so they are not
 * picked up again.
 */
package hr.obradex.mpvp.pr07p01;

import com.lowagie.text.Document;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Iznosi_old;

import java.awt.Color;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JFormattedTextField;

/**
 * The steps share their inputs and results through these public instance fields, not through
 * parameters or return values. Each step reads numbers and codes that an earlier step wrote, so
 * the call order in main matters.
 */
public class Pr07p01_200 {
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
	 * w_sysdat formats today's date with this pattern, and its text is later cut at fixed
	 * positions: day at 0–1, month at 3–4, year from 6 on. Changing the pattern would break those
	 * substring calls in Report0_3 and in both header inserts.
	 */
	public static String dateFormat = "dd/MM/yyyy";
	/**
	 * Opened in main and used by every step. Auto-commit is off for the whole run, so every
	 * counter update, insert and stock change is kept or undone together. main closes it at the
	 * end.
	 */
	public Connection con;
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "0";
	/**
	 * Only Report0 sets this, and only the Report0 failure message in main appends it.
	 */
	public String w_exeption_txt = "";
	/**
	 * Report0_2 sets this from the first result row's sifsklaiz. If that query returns no rows it
	 * is not set, and Report0_3 writes whatever value it holds ("0" on a new object).
	 */
	public String w_skladisteiz = "0";
	/**
	 * Holds today's date. Only its text is used, as the sysdat value for tpronal and both
	 * tprigla_vp headers.
	 */
	public JFormattedTextField w_sysdat;
	public String w_nazskla = "";
	public String w_naztrg = "";
	public String w_nazprom = "";
	/**
	 * Set by the price, receipt-line and stock steps of Report0_1 and Report0_2 just before they
	 * return false. main appends it to the error shown after rollback.
	 */
	public String w_greska = "";
	public int wbrojac = 0;
	public int ppppp = 0;
	public int i = 0;
	public double pom_calc = 0;
	public int wulaz = 0;
	/**
	 * The oj value read from tvrdokum for sifdok 200. When it equals 1, the tbroj counter for
	 * sifdok 200 is kept per warehouse (oj); any other value uses a single counter per company and
	 * year.
	 */
	public int w_dali_200 = 0;
	/**
	 * Same rule as w_dali_200, but for the sifdok 350 counter that Report0 reads and advances.
	 */
	public int w_dali_350 = 0;
	/**
	 * The number citaj_broj reads for the warehouse receipt. Report0_1 uses it as bropri on the
	 * header and its lines, and Report0_3 stores it in tpronal.bropri.
	 */
	public int w_primka_ulaz = 0;
	/**
	 * The number citaj_broj_iz reads for the source-warehouse document. Report0_2 uses it as
	 * bropri, and Report0_3 stores it as bropriiz; it stays 0 on a new object if Report0_2 finds
	 * no rows.
	 */
	public int w_primka_izlaz = 0;
	/**
	 * Filled by Report0 and used by every later step: in header comments, as brdost, as
	 * tpronal.broobr and as the pronal stamp. It is also shown in the success message.
	 */
	public int w_proiz_nalog = 0;
	/**
	 * The price receipt reference read from tcijene for the current article. It is spliced as
	 * literal text into the tprista_vp lookup.
	 */
	public String p_bropri = "";
	public String p_brstapri = "";
	public String p_datpri = "";
	/**
	 * The first four characters of tcijene.datpri. It is used as godpri when looking up the price
	 * receipt line.
	 */
	public String tcijene_godina = "";

	/**
	 * An instance method, not the static entry point, so callers must create the object first.
	 * args[0]–args[6] are copied here; the later steps read up to args[11], so args needs at least
	 * twelve entries.
	 */
	public void main(String[] args) {

		Fun.MyDebug("Pr01p01_200");
		System.out.println("Pr01p01_200");
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		try {
			// If loading the settings fails, the error is only printed and the option reads below
			// still run.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		try {
			String databaseDriverName = dbDriver;
			// Loads the driver class named in the settings before asking DriverManager for a
			// connection. Any failure here is printed and execution continues into the transaction
			// block.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser,
					dbPassword);
		}
		catch (java.lang.Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// Setting the value through the SimpleDateFormat formatter makes getText() return today's
		// date in dateFormat. This is the form the header and tpronal code later slices.
		w_sysdat = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_sysdat.setValue(new Date());
		try {
			try {
				// all steps run in one transaction
				con.setAutoCommit(false);
				// Report0 must run first because later steps write w_proiz_nalog into their rows.
				// Report0_3 must run last because it stamps tnalgla_vp.pronal, and the queries in
				// Report0_1 and Report0_2 only select headers whose pronal is 0.
				if (!Report0(args)) {
					// A false return from any step is turned into an exception, so all failures
					// reach the single rollback path below.
					throw new Exception(" Greska kod Report0  !!"
							+ w_exeption_txt + w_greska);
				}
				if (!Report0_1(args)) {
					throw new Exception(" Greska kod Report0_1  !!"
							+ w_greska);
				}
				if (!Report0_2(args)) {
					throw new Exception(" Greska kod Report0_2  !!"
							+ w_greska);
				}
				if (!Report0_3(args)) {
					throw new Exception(" Greska kod Report0_3  !!"
							+ w_greska);
				}
				// Reached only when all four steps returned true. The counters, headers, lines,
				// stock changes and stamps become visible together.
				con.commit();
				// The success path updates the message on Pr07p01, hides and disposes
				// Pr07p01_2.f1, and calls Pr07p01.pomrefresh. The failure path does none of this.
				Pr07p01.poruka.setForeground(Color.red);
				Pr07p01.poruka.setText(Fun.Convert("Kreiran radni nalog "
						+ w_proiz_nalog));
				Pr07p01_2.f1.setVisible(false);
				Pr07p01_2.f1.dispose();
				Pr07p01.pomrefresh();
			}
			catch (Exception sqle) {
				try {
					// Undoes every change made since auto-commit was turned off, including the
					// counter increments. The exception text, which carries w_greska, is then
					// shown through Fun.ErrDialog; errors inside this block are ignored.
					con.rollback();
					con.setAutoCommit(true);
					System.out.println("rollback");
					Fun.ErrDialog(null, sqle.getLocalizedMessage());
				}
				catch (Exception e) {
				}
			}
			// Auto-commit is restored on both paths before the connection is closed.
			try {
				con.setAutoCommit(true);
			}
			catch (Exception e) {
			}
			try {
				con.close();
			}
			catch (java.lang.Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}



	}

	// reserves the next production order number (document 350)
	private boolean Report0(String[] args) {
		try {
			w_poduzece = args[0];
			w_nivo = args[1];
			w_skladiste = args[2];
			w_trgovina = args[3];
			w_godina = args[4];
			w_status = args[5];
			w_operater = args[6];
			// The tvrdokum row for sifdok 350 decides whether the counter is per warehouse. If the
			// row is missing, the step fails with w_exeption_txt set.
			String sql = " select oj from tvrdokum where       poduzece = ?"
					+ " and    sifdok =  350 ";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				w_dali_350 = Integer.parseInt(rs.getString("oj"));
			} else {
				w_exeption_txt = " dokument 350 ne postoji !! ";
				rs.close();
				stmt_read.close();
				return false;
			}
			rs.close();
			stmt_read.close();
			// The oj condition and its third parameter are added together, so the placeholder
			// count always matches the setInt calls below.
			sql = "select broj          from tbroj        where poduzece  = ?"
					+ "   and godina    = ?"
					+ "   and sifdok    =  350 ";
			if (w_dali_350 == 1) {
				sql = sql + "   and oj        = ?";
			}
			stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece));
			stmt_read.setInt(2, Integer.parseInt(w_godina));
			if (w_dali_350 == 1) {
				stmt_read.setInt(3, Integer.parseInt(w_skladiste));
			}
			rs = stmt_read.executeQuery();
			if (rs.next()) {
				// The stored value itself becomes the order number. For example, broj 41 gives
				// w_proiz_nalog 41, and the update below writes 42.
				w_proiz_nalog = Integer.parseInt(rs.getString(1));
			} else {
				w_exeption_txt = " nema broja 350 !! ";
				rs.close();
				stmt_read.close();
				return false;
			}
			rs.close();
			stmt_read.close();
			String ppp = "";
			if (w_dali_350 == 1) {
				ppp = "   and oj        = ?";
			}
			// The WHERE clause must match the one used in the read above, with the same oj
			// condition, so the row that was read is the row that is advanced.
			PreparedStatement stmt = con
					.prepareStatement("update tbroj         "
							+ "set broj = ?      "
							+ "where poduzece  = ?   and godina    = ?"
							+ "   and sifdok    =  350 " + ppp);
			stmt.setInt(1, w_proiz_nalog + 1);
			stmt.setInt(2, Integer.parseInt(w_poduzece));
			stmt.setInt(3, Integer.parseInt(w_godina));
			if (w_dali_350 == 1) {
				stmt.setInt(4, Integer.parseInt(w_skladiste));
			}
			stmt.executeUpdate();
			return (true);
		} catch (Exception e) {
			w_exeption_txt = " exeption dokument 350  !! ";
			e.printStackTrace();
			return (false);
		}
	}

	/**
	 * Books the summed article quantities of the selected issue documents into warehouse
	 * w_skladiste. It reserves a receipt number, writes one tprigla_vp header on the first row,
	 * then for each article copies its price receipt line as a new tprista_vp line and raises
	 * tzalihe_mp. It returns false on the first error.
	 */
	private boolean Report0_1(String[] args) {
		try {
			w_poduzece = args[0];
			w_nivo = args[1];
			w_skladiste = args[2];
			w_trgovina = args[3];
			w_godina = args[4];
			w_status = args[5];
			w_operater = args[6];
			String wdatumod = args[7];
			String wdatumdo = args[8];
			String wizdod = args[9];
			String wizddo = args[10];
			String wsifprom = args[11];
			String wfilter = "";
			w_primka_ulaz = 0;
			// The counter is read and advanced before the query runs, so the receipt number is
			// consumed even when no rows match. The rollback or commit in main still decides
			// whether that is kept.
			if (!citaj_dalioj()) {
				return false;
			}
			if (!citaj_broj()) {
				return false;
			}
			if (!update_broj()) {
				return false;
			}
			String ddd = wdatumod;
			// args[7] and args[8] are expected in dd/MM/yyyy form: characters 0–1 give the day,
			// 3–4 the month, and 6 onward the year. They are rebuilt as yyyy-MM-dd for
			// java.sql.Date.valueOf, which throws if the result is not a valid date.
			String dday = ddd.substring(0, 2);
			String dmonth = ddd.substring(3, 5);
			String dyear = ddd.substring(6);
			String ddd_1 = wdatumdo;
			String dday_1 = ddd_1.substring(0, 2);
			String dmonth_1 = ddd_1.substring(3, 5);
			String dyear_1 = ddd_1.substring(6);
			// A sifprom of 0 or less means no filter. A value that is not a number throws here and
			// makes the whole step return false.
			if (Integer.parseInt(wsifprom) > 0)
				wfilter = wfilter + " and t2.sifprom = " + wsifprom + " ";
			String strsql = "";

			// Joins issue lines to their headers that are not yet stamped (pronal = 0) and to the
			// tnormgla row whose sifnorm1 is the article. It sums kolizl times kolicina1 per
			// article: lines of 3 and 4 with kolicina1 2 give 14. The dates are inlined as
			// yyyy-MM-dd literals, and the number range is bound below.
			strsql = "select         t1.sifart ,       t1.nazart ,       sum(t1.kolizl*t5.kolicina1)  as kolicina    "
					+ "from tnalsta_vp t1 , tnalgla_vp t2, tnormgla t5  "
					+ "where t1.poduzece  = ?"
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
					+ "       t5.poduzece  = t1.poduzece   and "
					+ "       t5.sifnorm1  = t1.sifart     and "
					+ "       t2.datizd    between '"
					+ java.sql.Date.valueOf(dyear + "-" + dmonth + "-" + dday)
					+ "'  and "
					+ "                            '"
					+ java.sql.Date.valueOf(dyear_1 + "-" + dmonth_1 + "-"
							+ dday_1)
					+ "' and   "
					+ "       t2.brojizd   between ?"
					+ "  and "
					+ "                            ?"
					+ wfilter
					+ " group by t1.sifart ,t1.nazart "
					+ " order by t1.sifart ,t1.nazart ";
			// Drops articles whose total is zero. For example, an issue of 5 and a return of -5
			// for the same article produce no receipt line.
			strsql = " select * from  (" + strsql + " ) t9 "
					+ "where t9.kolicina <> 0";
			Fun.MyDebug("Report0_1-" + strsql);
			PreparedStatement stmt = con.prepareStatement(strsql);
			stmt.setInt(1, Integer.parseInt(w_poduzece));
			stmt.setInt(2, Integer.parseInt(w_skladiste));
			stmt.setInt(3, Integer.parseInt(w_godina));
			// The document number arguments are trimmed before parsing, so surrounding spaces from
			// the caller do not cause a NumberFormatException.
			stmt.setInt(4, Integer.parseInt(wizdod.trim()));
			stmt.setInt(5, Integer.parseInt(wizddo.trim()));
			ResultSet rs = stmt.executeQuery();
			int w_sifart = 0;
			double w_kolicina = 0;
			double w_cijena = 0;
			int i = 1;
			boolean prvi_prolaz = true;
			while (rs.next()) {
				// The header is created only when at least one row exists, and it is written
				// before any line that refers to w_primka_ulaz.
				if (prvi_prolaz) {
					if (!dodaj_glavu_primke_got(args)) {
						return false;
					}
				}

				w_sifart = rs.getInt("sifart");
				w_kolicina = rs.getDouble("kolicina");
				try {
					// The article's current price entry for this warehouse points to the receipt
					// line whose amounts are copied. If there is no entry, the step fails and main
					// rolls back.
					String sql = "select bropri,brstapri,datpri   "
							+ "from tcijene       "
							+ "where poduzece  = ?   and siftrg    = ?"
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
					} else {
						Fun.MyDebug("111=" + sql);
						w_greska = "(report0_1 Nema cijene u cijeniku za artikal "
								+ w_sifart
								+ " u skladi\u0161tu "
								+ w_skladiste
								+ "";
						return false;
					}
					String ppp_datpri = "";
					try {
						ppp_datpri = rs1.getString(3);
					} catch (Exception sqlf) {
						ppp_datpri = "";
					}
					// Assumes datpri starts with a four-digit year. A null datpri makes substring
					// throw, and the catch below reports a price read error.
					tcijene_godina = ppp_datpri.substring(0, 4);
					rs1.close();
					stmt_read.close();
				} catch (java.lang.Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
					w_greska = " Greska kod citanja cijene  "
							+ w_sifart
							+ " u skladi\u0161tu "
							+ w_skladiste
							+ "";
					return false;
				}
				try {
					// tcijene_godina, p_bropri and p_brstapri are spliced in as literal text, so
					// they must be numeric text for this statement to parse.
					String sql = "select *             "
							+ "from tprista_vp   "
							+ "where poduzece  = ?"
							+ "   and sifskla   = ?"
							+ "   and godpri    = " + tcijene_godina
							+ "   and bropri    = " + p_bropri
							+ "   and brstapri  = " + p_brstapri + "";
					PreparedStatement stmt_read = con.prepareStatement(sql);
					stmt_read.setInt(1, Integer.parseInt(w_poduzece));
					stmt_read.setInt(2, Integer.parseInt(w_skladiste));
					ResultSet rs2 = stmt_read.executeQuery();
					// Only the first matching row is used; its columns supply every copied value
					// below.
					if (rs2.next()) {
					} else {
						w_greska = " Nema primke za cijenu za artikal "
								+ w_sifart + " u sklatistu " + w_skladiste
								+ "";
						return false;
					}


					try {
						// Builds a new line of the receipt being created, with 41 placeholders
						// matched one for one by the setters below.
						PreparedStatement stmt1 = con
								.prepareStatement(
										"insert into tprista_vp ("
												+ "  poduzece  "
												+ ",  sifskla   "
												+ ",  godpri    "
												+ ",  datpri    "
												+ ",  bropri    "
												+ ",  brstapri  "
												+ ",  sifart    "
												+ ",  sifpart   "
												+ ",  kolicina  "
												+ ",  formula   "
												+ ",  fakcije   "
												+ ",  fakrab    "
												+ ",  ozrab     "
												+ ",  zavtro1   "
												+ ",  oztros1   "
												+ ",  zavtro2   "
												+ ",  oztros2   "
												+ ",  zavtro3   "
												+ ",  oztros3   "
												+ ",  mpmarza   "
												+ ",  ozmpmar   "
												+ ",  sifpor    "
												+ ",  jporez    "
												+ ",  vporez    "
												+ ",  mpcije    "
												+ ",  sifoper   "
												+ ",  jfakvrije "
												+ ",  jnabvrije "
												+ ",  jrabat    "
												+ ",  jtros1    "
												+ ",  jtros2    "
												+ ",  jtros3    "
												+ ",  jmpmarza  "
												+ ",  stopapor  "
												+ ",  jmpvrije  "
												+ ",  troizvo   "
												+ ",  oztroizvo "
												+ ",  jtroizvo  "
												+ ",  vpcije    "
												+ ",  pet       "
												+ ",  vpet       "
												+ ") values ( "
												+ "?,?,?,?,?,?,?,?,?,?,"
												+ "?,?,?,?,?,?,?,?,?,?,"
												+ "?,?,?,?,?,?,?,?,?,?,"
												+ "?,?,?,?,?,?,?,?,?,?,"
												+ "?  )");

						// godpri is the working year argument, not the year of the copied price
						// receipt.
						stmt1.setInt(1, Integer.parseInt(w_poduzece));
						stmt1.setInt(2, Integer.parseInt(w_skladiste));
						stmt1.setInt(3, Integer.parseInt(w_godina));
						try {
							String novi_datum = dyear + "-" + dmonth + "-"
									+ dday;
							stmt1.setDate(4,
									java.sql.Date.valueOf(novi_datum));
						} catch (java.lang.Exception sqlf) {
							System.out.println(sqlf);
						}
						// price receipt date as dd-MM-yyyy for the amount conversion
						String d_dat = "";
						try {
							String eddd = Fun.myGetString(rs2, "datpri");
							// Expects datpri in yyyy-MM-dd form and rearranges it to dd-MM-yyyy.
							// Positions 0–3 are the year, 5–6 the month, and from 8 on the day. If
							// this fails, the error is swallowed and the amount calls below still
							// run.
							String edday = eddd.substring(8);
							String edmonth = eddd.substring(5, 7);
							String edyear = eddd.substring(0, 4);
							String novi_datum = edday + "-" + edmonth + "-"
									+ edyear;
							d_dat = novi_datum;
						} catch (Exception e) {
							;
						}

						// The line belongs to the new receipt w_primka_ulaz. brstapri is the
						// running line number i, which starts at 1.
						stmt1.setInt(5, w_primka_ulaz);
						stmt1.setInt(6, i);
						stmt1.setInt(7, w_sifart);
						stmt1.setInt(8, Integer.parseInt(w_skladiste));
						stmt1.setDouble(9, w_kolicina);
						stmt1.setInt(10, rs2.getInt("formula"));
						// fakcije and all the j*-prefixed, mpcije, vpcije and vpet amounts pass
						// through Iznosi_old with the price receipt date and the working year.
						// Rates, flags and codes such as fakrab, ozrab or stopapor are copied
						// unchanged.
						double x_euro = Iznosi_old.Iznosi_old(
								Fun.myGetDouble(rs2, "fakcije"),
								Fun.myTo_Date(d_dat),
								Integer.parseInt(w_godina));
						stmt1.setDouble(11, x_euro);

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
						stmt1.setDouble(24, rs2.getDouble("vporez"));
						x_euro = Iznosi_old.Iznosi_old(
								rs2.getDouble("mpcije"), Fun.myTo_Date(d_dat),
								Integer.parseInt(w_godina));
						stmt1.setDouble(25, x_euro);

						stmt1.setString(26, w_operater);
						x_euro = Iznosi_old.Iznosi_old(
								rs2.getDouble("jfakvrije"),
								Fun.myTo_Date(d_dat),
								Integer.parseInt(w_godina));
						stmt1.setDouble(27, x_euro);
						x_euro = Iznosi_old.Iznosi_old(
								rs2.getDouble("jnabvrije"),
								Fun.myTo_Date(d_dat),
								Integer.parseInt(w_godina));
						stmt1.setDouble(28, x_euro);
						x_euro = Iznosi_old.Iznosi_old(
								rs2.getDouble("jrabat"), Fun.myTo_Date(d_dat),
								Integer.parseInt(w_godina));
						stmt1.setDouble(29, x_euro);
						x_euro = Iznosi_old.Iznosi_old(
								rs2.getDouble("jtros1"), Fun.myTo_Date(d_dat),
								Integer.parseInt(w_godina));
						stmt1.setDouble(30, x_euro);
						x_euro = Iznosi_old.Iznosi_old(
								rs2.getDouble("jtros2"), Fun.myTo_Date(d_dat),
								Integer.parseInt(w_godina));
						stmt1.setDouble(31, x_euro);
						x_euro = Iznosi_old.Iznosi_old(
								rs2.getDouble("jtros3"), Fun.myTo_Date(d_dat),
								Integer.parseInt(w_godina));
						stmt1.setDouble(32, x_euro);
						x_euro = Iznosi_old.Iznosi_old(
								rs2.getDouble("jmpmarza"),
								Fun.myTo_Date(d_dat),
								Integer.parseInt(w_godina));
						stmt1.setDouble(33, x_euro);
						stmt1.setDouble(34, rs2.getDouble("stopapor"));

						x_euro = Iznosi_old.Iznosi_old(
								rs2.getDouble("jmpvrije"),
								Fun.myTo_Date(d_dat),
								Integer.parseInt(w_godina));
						stmt1.setDouble(35, x_euro);

						stmt1.setDouble(36, rs2.getDouble("troizvo"));
						stmt1.setString(37, rs2.getString("oztroizvo"));
						x_euro = Iznosi_old.Iznosi_old(
								rs2.getDouble("jtroizvo"),
								Fun.myTo_Date(d_dat),
								Integer.parseInt(w_godina));
						stmt1.setDouble(38, x_euro);
						x_euro = Iznosi_old.Iznosi_old(
								rs2.getDouble("vpcije"), Fun.myTo_Date(d_dat),
								Integer.parseInt(w_godina));
						stmt1.setDouble(39, x_euro);
						stmt1.setDouble(40, rs2.getDouble("pet"));
						x_euro = Iznosi_old.Iznosi_old(rs2.getDouble("vpet"),
								Fun.myTo_Date(d_dat),
								Integer.parseInt(w_godina));
						stmt1.setDouble(41, x_euro);
						x_euro = Iznosi_old.Iznosi_old(
								rs2.getDouble("vpcije"), Fun.myTo_Date(d_dat),
								Integer.parseInt(w_godina));
						// vpcije is passed through Iznosi_old a second time, giving the same value
						// as parameter 39. It becomes the unit price for the stock value update
						// below.
						w_cijena = x_euro;
						stmt1.executeUpdate();
						stmt1.close();
					}
					catch (java.lang.Exception sqle) {
						sqle.printStackTrace();
						System.out.println(sqle.getMessage());
						w_greska = " Greska kod dodavanja stavke primke "
								+ w_sifart + "";
						return false;
					}
				} catch (java.lang.Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
					w_greska = " Greska kod citanja primke za cijenu artikla  "
							+ w_sifart + " u sklatistu " + w_skladiste;
					return false;
				}
				try {
					// Adds the quantity to both the current stock (kolzal) and the cumulative
					// receipts (kolula), and adds quantity times w_cijena to both values. An
					// UPDATE that matches no tzalihe_mp row changes nothing and raises no error.
					PreparedStatement stmt2 = con
							.prepareStatement("update tzalihe_mp    "
									+ "set kolzal = kolzal + ? ,      "
									+ "vrizal = vrizal + ? ,      "
									+ "kolula = kolula + ? ,      "
									+ "vriula = vriula + ? ,      "
									+ "zadulaz = ?   "
									+ "where poduzece  = ?"
									+ "   and siftrg   = ?"
									+ "   and godzal   = ?"
									+ "   and sifart   = ?");
					// JDBC binds by index, so setting parameters 6–9 before 1–5 has no effect on
					// the result.
					stmt2.setInt(6, Integer.parseInt(w_poduzece));
					stmt2.setInt(7, Integer.parseInt(w_skladiste));
					stmt2.setInt(8, Integer.parseInt(w_godina));
					stmt2.setInt(9, w_sifart);
					stmt2.setDouble(1, w_kolicina);
					// For example, 14 units at a w_cijena of 2.5 add 35 to vrizal and to vriula.
					stmt2.setDouble(2, w_kolicina * w_cijena);
					stmt2.setDouble(3, w_kolicina);
					stmt2.setDouble(4, w_kolicina * w_cijena);
					try {
						String novi_datum = dyear + "-" + dmonth + "-" + dday;
						stmt2.setDate(5, java.sql.Date.valueOf(novi_datum));
					} catch (java.lang.Exception sqlf) {
						System.out.println(sqlf);
					}
					stmt2.executeUpdate();
					stmt2.close();
					// The line counter and the first-row flag advance only after the stock update
					// succeeds. Every failure returns at once, so line numbers stay consecutive.
					prvi_prolaz = false;
					i = i + 1;
				}
				catch (java.lang.Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
					w_greska = " Greska kod dodavanja zaliha " + w_sifart
							+ "";
					return false;
				}
			}
			// Reached also when the query returned no rows. In that case there is no header and no
			// lines, and the step still reports success.
			rs.close();
			stmt.close();

			return (true);
		} catch (Exception e) {
			// This catch does not set w_greska, so the message in main carries only what an
			// earlier step left there.
			e.printStackTrace();
			return (false);
		}
	}

	/**
	 * Writes the tpronal record that ties the order number to both document numbers. It then
	 * stamps the processed issue headers with the order number. It relies on Report0_1 and
	 * Report0_2 having filled w_primka_ulaz, w_primka_izlaz and w_skladisteiz.
	 */
	private boolean Report0_3(String[] args) {
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		String wdatumod = args[7];
		String wdatumdo = args[8];
		String wizdod = args[9];
		String wizddo = args[10];
		String wsifprom = args[11];
		String wfilter = "";
		// This parsing is outside the try block. A short or malformed argument throws out of the
		// method and reaches the rollback in main directly.
		String ddd = wdatumod;
		String dday = ddd.substring(0, 2);
		String dmonth = ddd.substring(3, 5);
		String dyear = ddd.substring(6);
		String ddd_1 = wdatumdo;
		String dday_1 = ddd_1.substring(0, 2);
		String dmonth_1 = ddd_1.substring(3, 5);
		String dyear_1 = ddd_1.substring(6);
		try {
			// One row per order: the date range, oznaka 0, both document numbers, today's date and
			// the source warehouse.
			PreparedStatement stmt = con
					.prepareStatement("insert into tpronal ( "
							+ "poduzece  "
							+ ",  sifskla   "
							+ ",  godina    "
							+ ",  broobr    "
							+ ",  datumod   "
							+ ",  datumdo   "
							+ ",  oznaka    "
							+ ",  bropri    "
							+ ",  bropriiz  "
							+ ",  sysdat    "
							+ ", sifsklaiz  "
							+ ")  values (  ?,?,?,?,?, ?,?,?,?,?,? )");
			stmt.setInt(1, Integer.parseInt(w_poduzece));
			stmt.setInt(2, Integer.parseInt(w_skladiste));
			stmt.setInt(3, Integer.parseInt(w_godina));
			stmt.setInt(4, w_proiz_nalog);
			try {
				String novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(5, java.sql.Date.valueOf(novi_datum));
			} catch (java.lang.Exception sqlf) {
				System.out.println(sqlf);
			}
			try {
				String novi_datum = dyear_1 + "-" + dmonth_1 + "-" + dday_1;
				stmt.setDate(6, java.sql.Date.valueOf(novi_datum));
			} catch (java.lang.Exception sqlf) {
				System.out.println(sqlf);
			}
			stmt.setInt(7, 0);
			// bropri links to the receipt from Report0_1, and bropriiz links to the document from
			// Report0_2.
			stmt.setInt(8, w_primka_ulaz);
			stmt.setInt(9, w_primka_izlaz);
			try {
				// Uses the fixed positions of the dateFormat text held in w_sysdat.
				ddd = w_sysdat.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				String novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(10, java.sql.Date.valueOf(novi_datum));
			} catch (java.lang.Exception sqlf) {
				System.out.println(sqlf);
			}
			// If w_skladisteiz holds text that is not a number, parseInt throws and the whole step
			// returns false.
			stmt.setInt(11, Integer.parseInt(w_skladisteiz));
			stmt.executeUpdate();
			stmt.close();
			ddd = wdatumod;
			dday = ddd.substring(0, 2);
			dmonth = ddd.substring(3, 5);
			dyear = ddd.substring(6);
			ddd_1 = wdatumdo;
			dday_1 = ddd_1.substring(0, 2);
			dmonth_1 = ddd_1.substring(3, 5);
			dyear_1 = ddd_1.substring(6);
			if (Integer.parseInt(wsifprom) > 0)
				wfilter = wfilter + " and sifprom = " + wsifprom + " ";
			// mark the processed issue documents with the production order number
			stmt = con.prepareStatement("update tnalgla_vp set pronal= ?"
					+ " " + "where poduzece  = ?"
					+ " and " + "       sifskla   = ? and "
					+ "       godizd    = ? and "
					+ "       pronal    = 0             and "
					+ "       datizd    between '"
					+ java.sql.Date.valueOf(dyear + "-" + dmonth + "-" + dday)
					+ "'  and "
					+ "                            '"
					+ java.sql.Date.valueOf(dyear_1 + "-" + dmonth_1 + "-"
							+ dday_1)
					+ "' and   "
					+ "       brojizd   between ?"
					+ "  and "
					+ "                            ?"
					+ wfilter + "");
			// Uses the same filters as the queries in Report0_1 and Report0_2, with unprefixed
			// column names, so exactly the headers they summed move from pronal 0 to the order
			// number. Later runs then skip them.
			stmt.setInt(1, w_proiz_nalog);
			stmt.setInt(2, Integer.parseInt(w_poduzece));
			stmt.setInt(3, Integer.parseInt(w_skladiste));
			stmt.setInt(4, Integer.parseInt(w_godina));
			stmt.setInt(5, Integer.parseInt(wizdod.trim()));
			stmt.setInt(6, Integer.parseInt(wizddo.trim()));
			stmt.executeUpdate();
			stmt.close();
			return (true);
		}
		catch (java.lang.Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return (false);
		}
	}

	/**
	 * Reads the current sifdok 200 counter for the company and year, or for the warehouse when
	 * w_dali_200 is 1, into w_primka_ulaz. It returns false if the row is missing or broj is not
	 * numeric.
	 */
	private boolean citaj_broj() {
		try {
			String sql = "select broj          from tbroj        where poduzece  = ?"
					+ "   and godina    = ?"
					+ "   and sifdok    =  200 ";
			if (w_dali_200 == 1) {
				sql = sql + "   and oj        = ?";
			}
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece));
			stmt_read.setInt(2, Integer.parseInt(w_godina));
			if (w_dali_200 == 1) {
				stmt_read.setInt(3, Integer.parseInt(w_skladiste));
			}
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				// The value is read as a string and parsed, so a null or non-numeric broj throws
				// and lands in the catch.
				w_primka_ulaz = Integer.parseInt(rs.getString(1));
			} else {
				rs.close();
				stmt_read.close();
				return (false);
			}
			rs.close();
			stmt_read.close();
			return (true);
		}
		catch (java.lang.Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return (false);
		}
	}

	/**
	 * Writes back the value read by citaj_broj plus one. For example, broj 17 gives receipt 17 and
	 * stores 18. It must run after citaj_broj, and with the same w_dali_200, so the same row is
	 * updated.
	 */
	private boolean update_broj() {
		try {
			String ppp = "";
			if (w_dali_200 == 1) {
				ppp = "   and oj        = ?";
			}
			PreparedStatement stmt = con
					.prepareStatement("update tbroj         "
							+ "set broj = ?      "
							+ "where poduzece  = ?   and godina    = ?"
							+ "   and sifdok    =  200 " + ppp);
			stmt.setInt(1, w_primka_ulaz + 1);
			stmt.setInt(2, Integer.parseInt(w_poduzece));
			stmt.setInt(3, Integer.parseInt(w_godina));
			if (w_dali_200 == 1) {
				stmt.setInt(4, Integer.parseInt(w_skladiste));
			}
			stmt.executeUpdate();
			return (true);
		}
		catch (java.lang.Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return (false);
		}
	}

	/**
	 * Reads the oj value for sifdok 200 into w_dali_200 before the counter is read. A missing row
	 * or a null or non-numeric oj returns false.
	 */
	private boolean citaj_dalioj() {
		try {
			String sql = " select oj from tvrdokum where       poduzece = ?"
					+ " and    sifdok =  200 ";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				w_dali_200 = Integer.parseInt(rs.getString("oj"));
			} else {
				rs.close();
				stmt_read.close();
				return (false);
			}
			rs.close();
			stmt_read.close();
			return (true);
		}
		catch (java.lang.Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return (false);
		}
	}

	/**
	 * Inserts the receipt header for the warehouse. It is called once, on the first result row of
	 * Report0_1, and uses the number reserved by citaj_broj.
	 */
	private boolean dodaj_glavu_primke_got(String[] args) {
		try {
			// The period start date from args[7] is used for datpri, datdost, datrac and dattrans
			// alike.
			String ddd = args[7];
			String dday = ddd.substring(0, 2);
			String dmonth = ddd.substring(3, 5);
			String dyear = ddd.substring(6);
			PreparedStatement stmt = con
					.prepareStatement("insert into tprigla_vp ( "
							+ "poduzece   "
							+ ",   sifskla    "
							+ ",   godpri     "
							+ ",   bropri     "
							+ ",   brstapri   "
							+ ",   brtrgok    "
							+ ",   datpri     "
							+ ",   sifpart    "
							+ ",   komentar   "
							+ ",   sifprom    "
							+ ",   brdost     "
							+ ",   datdost    " + ",   brrac      "
							+ ",   datrac     "
							+ ",   transdoc   "
							+ ",   dattrans   "
							+ ",   doprsa     "
							+ ",   sysdat     "
							+ ",   status     " + ",   kor_ime    "
							+ ")  values (  ?,?,?,?,?, ?,?,?,?,?, ?,?,?,?,?, ?,?,?,?,?)");
			stmt.setInt(1, Integer.parseInt(w_poduzece));
			stmt.setInt(2, Integer.parseInt(w_skladiste));

			stmt.setInt(3, Integer.parseInt(w_godina));
			// bropri is the reserved receipt number, with brstapri and brtrgok fixed at 0. The
			// warehouse is also used as sifpart.
			stmt.setInt(4, w_primka_ulaz);
			stmt.setInt(5, 0);
			stmt.setInt(6, 0);
			try {
				String novi_datum =dyear  + "-"
						+ dmonth + "-" + dday;

				stmt.setDate(7, java.sql.Date.valueOf(novi_datum));
			} catch (java.lang.Exception sqlf) {
				System.out.println(sqlf);
			}
			stmt.setInt(8, Integer.parseInt(w_skladiste));
			// The comment text carries the order number, so the receipt can be traced back to its
			// production order.
			stmt.setString(9, "Proizvodni nalog 1 na 1  broj "
					+ w_proiz_nalog);

			// sifprom comes straight from args[11] without the greater-than-zero check used for
			// filtering, so 0 is stored as is.
			stmt.setInt(10, Integer.parseInt(args[11]));
			// The order number is stored as text in brdost.
			stmt.setString(11, w_proiz_nalog + "");
			try {
				String novi_datum =dyear + "-"
						+  dmonth + "-" + dday;


				stmt.setDate(12, java.sql.Date.valueOf(novi_datum));
			} catch (java.lang.Exception sqlf) {
				System.out.println(sqlf);
			}
			stmt.setString(13, "  ");
			try {
				String novi_datum =dyear + "-"
						+ dmonth + "-"
						+ dday;

				stmt.setDate(14, java.sql.Date.valueOf(novi_datum));
			} catch (java.lang.Exception sqlf) {
				System.out.println(sqlf);
			}
			stmt.setString(15, "  ");
			try {
				String novi_datum = dyear + "-"
						+ dmonth + "-"
						+ dday;

				stmt.setDate(16, java.sql.Date.valueOf(novi_datum));
			} catch (java.lang.Exception sqlf) {
				System.out.println(sqlf);
			}
			stmt.setString(17, " ");
			try {
				// sysdat is today's date taken from the w_sysdat text, not the period start date.
				ddd = w_sysdat.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				String novi_datum = dyear  + "-"
						+ dmonth + "-"
						+ dday;
				stmt.setDate(18, java.sql.Date.valueOf(novi_datum));

			}
			catch (java.lang.Exception sqlf) {
				System.out.println(sqlf);
			}
			// status is always inserted as 0, and kor_ime is the operator argument.
			stmt.setInt(19, 0);
			stmt.setString(20, w_operater);
			stmt.executeUpdate();
			stmt.close();
			return (true);
		}
		catch (java.lang.Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return (false);
		}
	}

	/**
	 * Books the norm components behind the selected issue documents out of their source warehouse.
	 * On the first row it fixes w_skladisteiz, reserves a number and writes one header. Each
	 * component then gets a negative copied price line and a stock decrease. It returns false on
	 * the first error, setting w_greska.
	 */
	private boolean Report0_2(String[] args) {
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
			String wdatumdo = args[8];
			String wizdod = args[9];
			String wizddo = args[10];
			String wsifprom = args[11];
			String wfilter = "";
			String ddd = wdatumod;
			String dday = ddd.substring(0, 2);
			String dmonth = ddd.substring(3, 5);
			String dyear = ddd.substring(6);
			String ddd_1 = wdatumdo;
			String dday_1 = ddd_1.substring(0, 2);
			String dmonth_1 = ddd_1.substring(3, 5);
			String dyear_1 = ddd_1.substring(6);
			if (Integer.parseInt(wsifprom) > 0)
				wfilter = wfilter + " and t2.sifprom = " + wsifprom + " ";
			String strsql = "";
			// Joins issue lines to unstamped headers, to the norm lines (tnormsta) of each issued
			// article, to tartikli for the name, and to tnormgla for sifsklaiz. It sums component
			// kolicina1 times kolizl per source warehouse and component. For example, 14 issued
			// units with a component quantity of 0.5 give 7.
			strsql = "select         t3.sifart    ,       t4.nazart    ,       t5.sifsklaiz ,      sum(t3.kolicina1*t1.kolizl) as kolicina     "
					+

					"from tnalsta_vp t1 , tnalgla_vp t2 ,tnormsta t3 ,tartikli t4,tnormgla t5 "
					+

					"where t1.poduzece  = ?"
					+ " and "
					+

					"       t1.sifskla   = ?"
					+ " and "
					+

					"       t1.godizd    = ?"
					+ " and "
					+

					"       t2.poduzece  = t1.poduzece   and "
					+

					"       t2.sifskla   = t1.sifskla    and "
					+

					"       t2.godizd    = t1.godizd     and "
					+

					"       t2.brojizd   = t1.brojizd    and "
					+

					"       t2.pronal    = 0             and "
					+

					"       t2.datizd    between '"
					+ java.sql.Date.valueOf(dyear + "-" + dmonth + "-" + dday)
					+ "'  and "
					+

					"                            '"
					+ java.sql.Date.valueOf(dyear_1 + "-" + dmonth_1 + "-"
							+ dday_1)
					+ "' and   "
					+

					"       t2.brojizd   between ?"
					+ "  and "
					+

					"                            ?"
					+ " and "
					+

					"       t3.poduzece  = t1.poduzece   and "
					+

					"       t3.sifnorm1  = t1.sifart     and "
					+

					"       t4.poduzece  = t1.poduzece   and "
					+

					"       t4.sifart    = t3.sifart     and "
					+

					"       t5.poduzece  = t3.poduzece   and "
					+

					"       t5.sifnorm1  = t3.sifnorm1    " + wfilter
					+ " group by t5.sifsklaiz, t3.sifart, t4.nazart "
					+

					" order by t5.sifsklaiz, t3.sifart, t4.nazart "
					+ "";

			// Drops components whose total is zero, as in Report0_1.
			strsql = " select * from  (" + strsql + " ) t9 "
					+ "where t9.kolicina <> 0";
			Fun.MyDebug("Report0_2-" + strsql);
			PreparedStatement stmt = con.prepareStatement(strsql);
			stmt.setInt(1, Integer.parseInt(w_poduzece));
			stmt.setInt(2, Integer.parseInt(w_skladiste));
			stmt.setInt(3, Integer.parseInt(w_godina));
			stmt.setInt(4, Integer.parseInt(wizdod.trim()));
			stmt.setInt(5, Integer.parseInt(wizddo.trim()));
			ResultSet rs = stmt.executeQuery();
			w_sifart = 0;
			w_kolicina = 0;
			double w_cijena = 0;
			int i = 1;
			boolean prvi_prolaz = true;
			while (rs.next()) {
				if (prvi_prolaz) {
					// The rows are ordered by sifsklaiz, so the first row fixes the source
					// warehouse. That warehouse and the one header number are used for every later
					// row.
					w_skladisteiz = rs.getString("sifsklaiz");
					// This order is required. The oj flag must be known before the counter is
					// read, and the counter must be read before it is advanced and before the
					// header uses w_primka_izlaz.
					if (!citaj_dalioj_iz()) {
						return false;
					}
					if (!citaj_broj_iz()) {
						return false;
					}
					if (!update_broj_iz()) {
						return false;
					}
					if (!dodaj_glavu_primke_rep(args)) {
						return false;
					}
				}
				w_sifart = rs.getInt("sifart");
				w_kolicina = rs.getDouble("kolicina");
				try {
					// The price entry and receipt line are looked up in the source warehouse
					// w_skladisteiz, not in w_skladiste.
					String sql = "select bropri,brstapri,datpri   "
							+ "from tcijene       "
							+ "where poduzece  = ?   and siftrg    = ?"
							+ "   and sifart    = ?";
					PreparedStatement stmt_read = con.prepareStatement(sql);
					stmt_read.setInt(1, Integer.parseInt(w_poduzece));
					stmt_read.setInt(2, Integer.parseInt(w_skladisteiz));
					stmt_read.setInt(3, w_sifart);
					ResultSet rs1 = stmt_read.executeQuery();
					if (rs1.next()) {
						p_bropri = rs1.getString(1);
						p_brstapri = rs1.getString(2);
						p_datpri = rs1.getString(3);
					} else {
						Fun.MyDebug("=??==" + sql);
						w_greska = "(report0_2) Nema cijene u cijeniku za artikal "
								+ w_sifart
								+ " u sklatistu "
								+ w_skladisteiz + "";
						return false;
					}
					String ppp_datpri = "";
					try {
						ppp_datpri = rs1.getString(3);
					} catch (Exception sqlf) {
						ppp_datpri = "";
					}
					// Same assumption as in Report0_1: datpri must start with a four-digit year.
					tcijene_godina = ppp_datpri.substring(0, 4);
					rs1.close();
					stmt_read.close();
				} catch (java.lang.Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
					w_greska = "(report0_2) Greska kod citanja cijene  "
							+ w_sifart + "";
					return false;
				}
				try {
					// The values from tcijene are spliced in as literal text and must be numeric.
					String sql = "select *             "
							+ "from tprista_vp   "
							+ "where poduzece  = ?"
							+ "   and sifskla   = ?"
							+ "   and godpri    = " + tcijene_godina
							+ "   and bropri    = " + p_bropri
							+ "   and brstapri  = " + p_brstapri + "";
					PreparedStatement stmt_read = con.prepareStatement(sql);
					stmt_read.setInt(1, Integer.parseInt(w_poduzece));
					stmt_read.setInt(2, Integer.parseInt(w_skladisteiz));
					ResultSet rs2 = stmt_read.executeQuery();
					if (rs2.next()) {
					} else {
						w_greska = "(report0_2) Nema primke za cijenu za artikal "
								+ w_sifart
								+ " u sklatistu "
								+ w_skladisteiz + "";
						return false;
					}


					try {
						PreparedStatement stmt1 = con
								.prepareStatement(
										"insert into tprista_vp ("
												+ "  poduzece  "
												+ ",  sifskla   "
												+ ",  godpri    "
												+ ",  datpri    "
												+ ",  bropri    "
												+ ",  brstapri  "
												+ ",  sifart    "
												+ ",  sifpart   "
												+ ",  kolicina  "
												+ ",  formula   "
												+ ",  fakcije   "
												+ ",  fakrab    "
												+ ",  ozrab     "
												+ ",  zavtro1   "
												+ ",  oztros1   "
												+ ",  zavtro2   "
												+ ",  oztros2   "
												+ ",  zavtro3   "
												+ ",  oztros3   "
												+ ",  mpmarza   "
												+ ",  ozmpmar   "
												+ ",  sifpor    "
												+ ",  jporez    "
												+ ",  vporez    "
												+ ",  mpcije    "
												+ ",  sifoper   "
												+ ",  jfakvrije "
												+ ",  jnabvrije "
												+ ",  jrabat    "
												+ ",  jtros1    "
												+ ",  jtros2    "
												+ ",  jtros3    "
												+ ",  jmpmarza  "
												+ ",  stopapor  "
												+ ",  jmpvrije  "
												+ ",  troizvo   "
												+ ",  oztroizvo "
												+ ",  jtroizvo  "
												+ ",  vpcije    "
												+ ",  pet       "
												+ ",  vpet       "
												+ ") values ( "
												+ "?,?,?,?,?,?,?,?,?,?,"
												+ "?,?,?,?,?,?,?,?,?,?,"
												+ "?,?,?,?,?,?,?,?,?,?,"
												+ "?,?,?,?,?,?,?,?,?,?,"
												+ "?  )");

						stmt1.setInt(1, Integer.parseInt(w_poduzece));
						stmt1.setInt(2, Integer.parseInt(w_skladisteiz));
						stmt1.setInt(3, Integer.parseInt(w_godina));
						try {
							String novi_datum = dyear + "-"
									+ dmonth + "-" + dday;
							stmt1.setDate(4,
									java.sql.Date.valueOf(novi_datum));
						} catch (java.lang.Exception sqlf) {
							System.out.println(sqlf);
						}
						String d_dat = "";
						try {
							String eddd = Fun.myGetString(rs2, "datpri");
							String edday = eddd.substring(8);
							String edmonth = eddd.substring(5, 7);
							String edyear = eddd.substring(0, 4);
							String novi_datum = edday + "-"
									+ edmonth + "-"
									+ edyear;
							d_dat = novi_datum;
						} catch (Exception e) {
							;
						}
						// Lines belong to document w_primka_izlaz in the source warehouse,
						// numbered from 1 by i.
						stmt1.setInt(5, w_primka_izlaz);
						stmt1.setInt(6, i);
						stmt1.setInt(7, w_sifart);
						stmt1.setInt(8, Integer.parseInt(w_skladisteiz));
						// issue from the source warehouse: negative quantity
						stmt1.setDouble(9, w_kolicina * -1);
						// All copied amounts pass through Iznosi_old with the price receipt date
						// and the working year, exactly as in Report0_1.
						stmt1.setInt(10, rs2.getInt("formula"));
						double x_euro = Iznosi_old.Iznosi_old(
								Fun.myGetDouble(rs2, "fakcije"),
								Fun.myTo_Date(d_dat),
								Integer.parseInt(w_godina));
						stmt1.setDouble(11, x_euro);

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
						stmt1.setDouble(24, rs2.getDouble("vporez"));
						x_euro = Iznosi_old.Iznosi_old(
								rs2.getDouble("mpcije"), Fun.myTo_Date(d_dat),
								Integer.parseInt(w_godina));
						stmt1.setDouble(25, x_euro);

						stmt1.setString(26, w_operater);
						x_euro = Iznosi_old.Iznosi_old(
								rs2.getDouble("jfakvrije"),
								Fun.myTo_Date(d_dat),
								Integer.parseInt(w_godina));
						stmt1.setDouble(27, x_euro);

						x_euro = Iznosi_old.Iznosi_old(
								rs2.getDouble("jnabvrije"),
								Fun.myTo_Date(d_dat),
								Integer.parseInt(w_godina));
						stmt1.setDouble(28, x_euro);

						x_euro = Iznosi_old.Iznosi_old(
								rs2.getDouble("jrabat"), Fun.myTo_Date(d_dat),
								Integer.parseInt(w_godina));
						stmt1.setDouble(29, x_euro);

						x_euro = Iznosi_old.Iznosi_old(
								rs2.getDouble("jtros1"), Fun.myTo_Date(d_dat),
								Integer.parseInt(w_godina));
						stmt1.setDouble(30, x_euro);

						x_euro = Iznosi_old.Iznosi_old(
								rs2.getDouble("jtros2"), Fun.myTo_Date(d_dat),
								Integer.parseInt(w_godina));
						stmt1.setDouble(31, x_euro);

						x_euro = Iznosi_old.Iznosi_old(
								rs2.getDouble("jtros3"), Fun.myTo_Date(d_dat),
								Integer.parseInt(w_godina));
						stmt1.setDouble(32, x_euro);

						x_euro = Iznosi_old.Iznosi_old(
								rs2.getDouble("jmpmarza"),
								Fun.myTo_Date(d_dat),
								Integer.parseInt(w_godina));
						stmt1.setDouble(33, x_euro);

						stmt1.setDouble(34, rs2.getDouble("stopapor"));

						x_euro = Iznosi_old.Iznosi_old(
								rs2.getDouble("jmpvrije"),
								Fun.myTo_Date(d_dat),
								Integer.parseInt(w_godina));
						stmt1.setDouble(35, x_euro);

						stmt1.setDouble(36, rs2.getDouble("troizvo"));
						stmt1.setString(37, rs2.getString("oztroizvo"));
						x_euro = Iznosi_old.Iznosi_old(
								rs2.getDouble("jtroizvo"),
								Fun.myTo_Date(d_dat),
								Integer.parseInt(w_godina));
						stmt1.setDouble(38, x_euro);

						x_euro = Iznosi_old.Iznosi_old(
								rs2.getDouble("vpcije"), Fun.myTo_Date(d_dat),
								Integer.parseInt(w_godina));
						stmt1.setDouble(39, x_euro);

						stmt1.setDouble(40, rs2.getDouble("pet"));
						x_euro = Iznosi_old.Iznosi_old(rs2.getDouble("vpet"),
								Fun.myTo_Date(d_dat),
								Integer.parseInt(w_godina));
						stmt1.setDouble(41, x_euro);



						x_euro = Iznosi_old.Iznosi_old(
								rs2.getDouble("vpcije"), Fun.myTo_Date(d_dat),
								Integer.parseInt(w_godina));
						// The value of parameter 39 again, used as the unit price for the stock
						// decrease.
						w_cijena = x_euro;

						stmt1.executeUpdate();

						stmt1.close();
					}
					catch (java.lang.Exception sqle) {
						sqle.printStackTrace();
						System.out.println(sqle.getMessage());
						w_greska = " Greska kod dodavanja stavke primke "
								+ w_sifart + "";
						return false;
					}
				} catch (java.lang.Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
					w_greska = "(report0_2) Greska kod citanja primke za cijenu artikla  "
							+ w_sifart + " u sklatistu " + w_skladisteiz;
					return false;
				}
				try {
					// The same update as in Report0_1, but every amount is negated and the
					// warehouse is w_skladisteiz. For example, 7 units at 1.5 lower kolzal and
					// kolula by 7, and vrizal and vriula by 10.5.
					PreparedStatement stmt2 = con
							.prepareStatement("update tzalihe_mp    "
									+ "set kolzal = kolzal + ? ,      "
									+ "vrizal = vrizal + ? ,      "
									+ "kolula = kolula + ? ,      "
									+ "vriula = vriula + ? ,      "
									+ "zadulaz = ?   "
									+ "where poduzece  = ?"
									+ "   and siftrg   = ?"
									+ "   and godzal   = ?"
									+ "   and sifart   = ?");
					stmt2.setInt(6, Integer.parseInt(w_poduzece));
					stmt2.setInt(7, Integer.parseInt(w_skladisteiz));
					stmt2.setInt(8, Integer.parseInt(w_godina));
					stmt2.setInt(9, w_sifart);
					// The quantity is negated here and on the line insert, so the receipt line and
					// the stock change agree in sign.
					stmt2.setDouble(1, w_kolicina * -1);
					stmt2.setDouble(2, w_kolicina * w_cijena * -1);
					stmt2.setDouble(3, w_kolicina * -1);
					stmt2.setDouble(4, w_kolicina * w_cijena * -1);
					try {
						String novi_datum = dyear  + "-"
								+  dmonth + "-" + dday;
						stmt2.setDate(5, java.sql.Date.valueOf(novi_datum));
					} catch (java.lang.Exception sqlf) {
						System.out.println(sqlf);
					}
					stmt2.executeUpdate();
					stmt2.close();
					// The flag is cleared only after the first full row succeeds, so the header
					// block runs once per call.
					prvi_prolaz = false;
					i = i + 1;
				}
				catch (java.lang.Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
					w_greska = " Greska kod dodavanja zaliha " + w_sifart
							+ "";
					return false;
				}
			}
			rs.close();
			stmt.close();

			return (true);

		} catch (Exception e) {
			// Unlike Report0_1, this outer catch names the failing step and the last article in
			// w_greska.
			e.printStackTrace();
			w_greska = " Greska Report0_2 " + w_sifart + "";
			return (false);
		}
	}

	/**
	 * Reads the sifdok 200 counter into w_primka_izlaz, keyed by w_skladisteiz when w_dali_200 is
	 * 1. It must follow citaj_dalioj_iz, which refreshes w_dali_200.
	 */
	private boolean citaj_broj_iz() {
		try {
			String sql = "select broj          from tbroj        where poduzece  = ?"
					+ "   and godina    = ?"
					+ "   and sifdok    =  200 ";
			if (w_dali_200 == 1) {
				sql = sql + "   and oj        = ?";
			}
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece));
			stmt_read.setInt(2, Integer.parseInt(w_godina));
			if (w_dali_200 == 1) {
				// Here oj is the source warehouse. Under per-warehouse counting, that warehouse's
				// counter is read, not the one Report0_1 advanced.
				stmt_read.setInt(3, Integer.parseInt(w_skladisteiz));
			}
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				w_primka_izlaz = Integer.parseInt(rs.getString(1));
			} else {
				rs.close();
				stmt_read.close();
				return (false);
			}
			rs.close();
			stmt_read.close();
			return (true);
		}
		catch (java.lang.Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return (false);
		}
	}

	/**
	 * Stores w_primka_izlaz plus one in the same row citaj_broj_iz read. When the counter is not
	 * per warehouse and this row is the one Report0_1 already advanced, the value read here
	 * already includes that increment.
	 */
	private boolean update_broj_iz() {
		try {
			String ppp = "";
			if (w_dali_200 == 1) {
				ppp = "   and oj        = ?";
			}
			PreparedStatement stmt = con
					.prepareStatement("update tbroj         "
							+ "set broj = ?      "
							+ "where poduzece  = ?   and godina    = ?"
							+ "   and sifdok    =  200 " + ppp);
			stmt.setInt(1, w_primka_izlaz + 1);
			stmt.setInt(2, Integer.parseInt(w_poduzece));
			stmt.setInt(3, Integer.parseInt(w_godina));
			if (w_dali_200 == 1) {
				stmt.setInt(4, Integer.parseInt(w_skladisteiz));
			}
			stmt.executeUpdate();
			return (true);
		}
		catch (java.lang.Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return (false);
		}
	}

	/**
	 * Reads the sifdok 200 oj value again into w_dali_200, with the same failure rules as
	 * citaj_dalioj.
	 */
	private boolean citaj_dalioj_iz() {
		try {
			String sql = " select oj from tvrdokum where       poduzece = ?"
					+ " and    sifdok =  200 ";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				w_dali_200 = Integer.parseInt(rs.getString("oj"));
			} else {
				rs.close();
				stmt_read.close();
				return (false);
			}
			rs.close();
			stmt_read.close();
			return (true);
		}
		catch (java.lang.Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return (false);
		}
	}

	/**
	 * Inserts the header for the source-warehouse document. Its column values match
	 * dodaj_glavu_primke_got, except for the warehouse, the document number and the comment text.
	 */
	private boolean dodaj_glavu_primke_rep(String[] args) {
		try {
			String ddd = args[7];
			String dday = ddd.substring(0, 2);
			String dmonth = ddd.substring(3, 5);
			String dyear = ddd.substring(6);
			PreparedStatement stmt = con
					.prepareStatement("insert into tprigla_vp ( "
							+ "poduzece   "
							+ ",   sifskla    "
							+ ",   godpri     "
							+ ",   bropri     "
							+ ",   brstapri   "
							+ ",   brtrgok    "
							+ ",   datpri     "
							+ ",   sifpart    "
							+ ",   komentar   "
							+ ",   sifprom    "
							+ ",   brdost     "
							+ ",   datdost    " + ",   brrac      "
							+ ",   datrac     "
							+ ",   transdoc   "
							+ ",   dattrans   "
							+ ",   doprsa     "
							+ ",   sysdat     "
							+ ",   status     " + ",   kor_ime    "
							+ ")  values (  ?,?,?,?,?, ?,?,?,?,?, ?,?,?,?,?, ?,?,?,?,?)");
			stmt.setInt(1, Integer.parseInt(w_poduzece));
			// Both sifskla and sifpart are the source warehouse taken from the first result row.
			stmt.setInt(2, Integer.parseInt(w_skladisteiz));
			stmt.setInt(3, Integer.parseInt(w_godina));
			stmt.setInt(4, w_primka_izlaz);
			stmt.setInt(5, 0);
			stmt.setInt(6, 0);
			try {
				String novi_datum =dyear  + "-"
						+ dmonth + "-" + dday;
				stmt.setDate(7, java.sql.Date.valueOf(novi_datum));
			} catch (java.lang.Exception sqlf) {
				System.out.println(sqlf);
			}
			stmt.setInt(8, Integer.parseInt(w_skladisteiz));
			// The comment carries the order number, which also goes into brdost below.
			stmt.setString(9, "Proizvodni nalog  broj " + w_proiz_nalog);

			stmt.setInt(10, Integer.parseInt(args[11]));
			stmt.setString(11, w_proiz_nalog + "");
			try {
				String novi_datum =dyear  + "-"
						+ dmonth + "-" + dday;
				stmt.setDate(12, java.sql.Date.valueOf(novi_datum));
			} catch (java.lang.Exception sqlf) {
				System.out.println(sqlf);
			}
			stmt.setString(13, "  ");
			try {
				String novi_datum =dyear  + "-"
						+ dmonth + "-" + dday;
				stmt.setDate(14, java.sql.Date.valueOf(novi_datum));
			} catch (java.lang.Exception sqlf) {
				System.out.println(sqlf);
			}
			stmt.setString(15, "  ");
			try {
				String novi_datum = dyear  + "-"
						+ dmonth + "-" + dday;
				stmt.setDate(16, java.sql.Date.valueOf(novi_datum));
			} catch (java.lang.Exception sqlf) {
				System.out.println(sqlf);
			}
			stmt.setString(17, " ");
			try {
				ddd = w_sysdat.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				String novi_datum = dyear  + "-"
						+ dmonth + "-" + dday;
				stmt.setDate(18, java.sql.Date.valueOf(novi_datum));

			}
			catch (java.lang.Exception sqlf) {
				System.out.println(sqlf);
			}
			stmt.setInt(19, 0);
			stmt.setString(20, w_operater);
			stmt.executeUpdate();
			stmt.close();
			return (true);
		}
		catch (java.lang.Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return (false);
		}
	}
}
