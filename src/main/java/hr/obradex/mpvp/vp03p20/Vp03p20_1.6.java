package hr.obradex.mpvp.vp03p20;
import hr.obradex.util.Fun;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JTextArea;

/**
 * Holds the configuration flags read by citaj_dalioj. A flag of 1 means that document's counter in
 * tbroj is kept per oj, so lookups and updates add "oj = w_sifskla" to the filter.
 */
public class Vp03p20_1 extends MyJFrame implements ActionListener {

	// variables declaration
	public Connection con;
	public String p_poduzece = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_operater = "";

	int w_vrplac = 0;
	String w_tipizda = "5";

	int w_dali_300 = 0;
	int w_dali_310 = 0;
	int w_dali_600 = 0;
	int oj_za_iru = 0;


	JLabel poruka;

	public JFormattedTextField w_brojizd;

	public JFormattedTextField w_datizd;

	public final JFormattedTextField w_sifpart;

	public JFormattedTextField w_sifskla;

	
	public JFormattedTextField w_rabgla;

	
	public JFormattedTextField w_sifprom;

	public JFormattedTextField w_obracpp;

	
	public JFormattedTextField w_dvo;

	public JTextArea w_komentar;

	public JTextArea w_komentar1;

	public JFormattedTextField w_sifval;

	
	public JFormattedTextField w_tecaj;

	
	public JFormattedTextField w_sifdrz;

	public JFormattedTextField w_sysdat;

	public JFormattedTextField w_nadzor;

	String ddd;
	String dday;
	String dmonth;
	String dyear;
	String novi_datum;

	int insert_brojizd = 0;
	int insert_brojfak = 0;
	int insert_redbri = 0;
	int tpartner_vlapart = 0;

	// Reads the "oj" flags of documents 300, 310 and 600 from tvrdokum
	private boolean citaj_dalioj() {
		// Each flag must be 1 for per-oj numbering. Any other value uses one counter per company
		// and year. This must run before the citaj_broj and update_broj methods, because they
		// branch on these flags.
		try {

			String sql = " select oj from tvrdokum where       poduzece = "
					+ p_poduzece + " and    sifdok =  300 ";


			// su li povezane trgovine?
			Fun.MyDebug(sql);
			Statement stmt_read = con.createStatement();
			// Execute SQL query
			ResultSet rs = stmt_read.executeQuery(sql);
			if (!rs.next()) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Dokument 300 misteriozno nestao :)) "));
				rs.close();
				stmt_read.close();
				return false;
			} else {
				// The oj column is read as text and parsed. A non-numeric value throws
				// NumberFormatException, which the catch below turns into a false return.
				w_dali_300 = Integer.parseInt(rs.getString("oj"));
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

		try {

			String sql = " select oj from tvrdokum where       poduzece = "
					+ p_poduzece + " and    sifdok =  310 ";


			// su li povezane trgovine?
			Fun.MyDebug(sql);
			Statement stmt_read = con.createStatement();
			// Execute SQL query
			ResultSet rs = stmt_read.executeQuery(sql);
			if (!rs.next()) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Dokument 310 misteriozno nestao :)) "));
				rs.close();
				stmt_read.close();
				return false;
			} else {
				w_dali_310 = Integer.parseInt(rs.getString("oj"));
			}

			sql = " select oj from tvrdokum where       poduzece = "
					+ p_poduzece + " and    sifdok =  600 ";

			// su li povezane trgovine?
			Fun.MyDebug(sql);
			stmt_read = con.createStatement();
			// Execute SQL query
			rs = stmt_read.executeQuery(sql);
			if (!rs.next()) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Dokument 600 misteriozno nestao :)) "));
				rs.close();
				stmt_read.close();
				return false;
			} else {
				w_dali_600 = Integer.parseInt(rs.getString("oj"));
			}

			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return true;
		}

		return true;
	}

	// Reads the current number of document 300 from tbroj
	private boolean citaj_broj_izdatnice() {
		// tbroj.broj is the number the next document 300 will get. The value read here is used
		// as-is for brojizd, and update_broj_izdatnice later stores it plus one. Example: reading
		// 41 gives brojizd 41 and leaves 42 in tbroj.
		try {

			String sql = "select broj          from tbroj        where poduzece  = "
					+ p_poduzece
					+ "   and godina    = "
					+ p_godina
					+ "   and sifdok    = 300 ";

			if (w_dali_300 == 1) {
				// An empty or non-numeric warehouse field throws here, and the method returns
				// false.
				sql = sql + "   and oj        = " + Integer.parseInt(w_sifskla.getText().trim());
			}

			Fun.MyDebug(sql);

			Statement stmt_read = con.createStatement();
			// Execute SQL query
			ResultSet rs = stmt_read.executeQuery(sql);

			// Extract data from result set
			if (rs.next()) {
				// Retrieve by column name
				insert_brojizd = Fun.myGetInt(rs, "broj");

				Fun.MyDebug("broj izdatnice = " + insert_brojizd);
				rs.close();
				stmt_read.close();
				return true;
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Broj 300 misteriozno nestao :)) "));
				rs.close();
				stmt_read.close();
				return false;
			}
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	// Reads the current number of document 310 from tbroj
	private boolean citaj_broj_fakture() {
		try {

			String sql = "select broj          from tbroj        where poduzece  = "
					+ p_poduzece
					+ "   and godina    = "
					+ p_godina
					+ "   and sifdok    = 310 ";

			if (w_dali_310 == 1) {
				sql = sql + "   and oj        = " + Integer.parseInt(w_sifskla.getText().trim());
			}

			Statement stmt_read = con.createStatement();
			// Execute SQL query
			ResultSet rs = stmt_read.executeQuery(sql);

			// Extract data from result set
			if (rs.next()) {
				// Retrieve by column name
				insert_brojfak = Fun.myGetInt(rs, "broj");

				Fun.MyDebug("broj fakture = " + insert_brojfak);
				rs.close();
				stmt_read.close();
				return true;
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Broj 310 misteriozno nestao :)) "));
				rs.close();
				stmt_read.close();
				return false;
			}
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	// Advances the number of document 300 in tbroj
	private boolean update_broj_izdatnice() {
		try {
			String pom = "";
			if (w_dali_300 == 1) {
				pom = "   and oj        = " + Integer.parseInt(w_sifskla.getText().trim());
			}

			PreparedStatement stmt = con
					.prepareStatement("update tbroj         set broj = ?      where poduzece  = "
							+ p_poduzece
							+ "   and godina    = "
							+ p_godina
							+ "   and sifdok    =  300 " + pom);

			// This stores the number read by citaj_broj_izdatnice plus one. The read must happen
			// first, or insert_brojizd is still 0 and the counter is set to 1.
			stmt.setInt(1, insert_brojizd + 1);
			stmt.executeUpdate();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}

	// Advances the number of document 310 in tbroj
	private boolean update_broj_fakture() {
		try {
			String pom = "";
			if (w_dali_310 == 1) {
				pom = "   and oj        = " + Integer.parseInt(w_sifskla.getText().trim());
			}

			PreparedStatement stmt = con
					.prepareStatement("update tbroj         set broj = ?      where poduzece  = "
							+ p_poduzece
							+ "   and godina    = "
							+ p_godina
							+ "   and sifdok    =  310 " + pom);

			// This stores the number read by citaj_broj_fakture plus one. The read must happen
			// first, or insert_brojfak is still 0 and the counter is set to 1.
			stmt.setInt(1, insert_brojfak + 1);
			stmt.executeUpdate();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}

	// Document 600 (IRA)
	private boolean citaj_broj() throws Exception {
		// Without per-oj numbering the row for the current shop p_trgovina is read. With per-oj
		// numbering a nonzero oj_za_iru takes priority over the warehouse field.
		String pom = "   and oj        = " + p_trgovina;
		if (w_dali_600 == 1) {
			if (oj_za_iru == 0) {
				pom = "   and oj        = " + Integer.parseInt(w_sifskla.getText().trim());
			} else {
				pom = "   and oj        = " + oj_za_iru;
			}

		}

		try {

			String sql = "select broj          from tbroj        where poduzece  = "
					+ p_poduzece
					+ "   and godina    = "
					+ p_godina
					+ "   and sifdok    =  600 " + pom;

			Fun.MyDebug("ira = " + sql);
			Statement stmt_read = con.createStatement();
			// Execute SQL query
			ResultSet rs = stmt_read.executeQuery(sql);

			// Extract data from result set
			if (rs.next()) {
				// Retrieve by column name
				insert_redbri = Fun.myGetInt(rs, "broj");

				Fun.MyDebug("broj ira = " + insert_redbri);
				rs.close();
				stmt_read.close();
				return true;
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("TBroj 600 ne postoji "));
				throw new Exception(Fun.Convert("(600) !"));
			}

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new Exception(Fun.Convert("Gre{ka kod ~itanja tbroj (600) !"));
		}
	}

	// Document 600 (IRA)
	private boolean update_broj() throws Exception {
		try {
			String pom = "   and oj        = " + p_trgovina;
			if (w_dali_600 == 1) {
				if (oj_za_iru == 0) {
					pom = "   and oj        = " + Integer.parseInt(w_sifskla.getText().trim());
				} else {
					pom = "   and oj        = " + oj_za_iru;
				}

			} else {
				pom = "";
			}

			PreparedStatement stmt = con
					.prepareStatement("update tbroj         set broj = ?      where poduzece  = "
							+ p_poduzece
							+ "   and godina    = "
							+ p_godina
							+ "   and sifdok    =  600 " + pom);

			// The 600 counter advances the same way: the number read plus one.
			stmt.setInt(1, insert_redbri + 1);
			stmt.executeUpdate();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new Exception(Fun
					.Convert("Gre{ka kod a`uriranja tbroj (600) !" + "\n"
							+ sqle.getMessage()));
		}
		return true;
	}

	// Inserts the header row into tizdgla_vp; dates are converted from dd.mm.yyyy to yyyy-mm-dd
	private boolean dodaj_glavu_izdatnice() {
		try {
			// The literal nulls fill punidat and datobr. Each placeholder after them is therefore
			// numbered one or two lower than its column's position. For example, placeholder 17 is
			// sysdat and placeholder 33 is kor_ime.
			PreparedStatement stmt = con
					.prepareStatement(	"insert into tizdgla_vp (  poduzece  ,  brojizd   ,  godizd    ,  datizd    , "+
																 " sifpart   ,  vlapart   ,  sifprom   ,  datfak    , "+
																 " brojfak   ,  sifskla   ,  statusdo  ,  obracpp   , "+
																 " tippart   ,  siftipk   ,  rabgla    ,  tipizda   , "+
																 " punidat   ,  sysdat    ,  datobr    ,  kamion    , "+
																 " autom     ,  rokdvo    ,  nacotp    ,  izdat     , "+
																 " komentar  ,  sifval    ,  siftrg    ,  bropri    , "+
																 " broobr    ,  pronal    ,  zirorac   ,  autom_sk  , "+
																 " sat_fak   ,  vrplac    ,  kor_ime     ) values ( "+
										"?,?,?,?,?, "+
										"?,?,?,?,?, "+
										"?,?,?,?,?, "+
										"?,null,?,null,?, "+
										"?,?,?,?,?, "+
										"?,?,?,?,?, "+
										"?,?,?,?,? )");

			stmt.setInt(1, Integer.parseInt(p_poduzece));
			stmt.setInt(2, insert_brojizd);
			stmt.setInt(3, Integer.parseInt(p_godina));

			try {
				ddd = w_datizd.getText();
				// This expects dd.mm.yyyy with two-digit day and month. For example, "05.03.2024"
				// becomes "2024-03-05" for Date.valueOf. A shorter or differently shaped text only
				// prints the exception and leaves this parameter unset.
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(4, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}

			stmt.setInt(5, Integer.parseInt(w_sifpart.getText()));
			stmt.setInt(6, tpartner_vlapart);
			stmt.setInt(7, Integer.parseInt(w_sifprom.getText()));

			// datfak is taken from the issue date field as well, not from a separate invoice date.
			try {
				ddd = w_datizd.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(8, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}

			stmt.setInt(9, insert_brojfak);
			stmt.setInt(10, Integer.parseInt(w_sifskla.getText()));
			// Placeholders 11, 13, 14 and 18–21 are fixed defaults (statusdo, tippart, siftipk,
			// kamion, autom, rokdvo, nacotp). Parameter 20 fills rokdvo from w_dvo.
			stmt.setInt(11, 0);
			stmt.setInt(12, Integer.parseInt(w_obracpp.getText()));
			stmt.setString(13, " ");
			stmt.setInt(14, 0);
			stmt.setDouble(15, MyDouble.parseDouble(w_rabgla.getText()));
			stmt.setInt(16, Integer.parseInt(w_tipizda));

			try {
				ddd = w_sysdat.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(17, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			stmt.setString(18, " ");
			stmt.setInt(19, 0);
			stmt.setInt(20, Integer.parseInt(w_dvo.getText()));
			stmt.setString(21, " ");
			// izdat receives the IRA (document 600) number as text.
			stmt.setString(22, "" + insert_redbri);

			stmt.setString(23, w_komentar.getText());
			stmt.setInt(24, 0);
			stmt.setInt(25, 0);
			stmt.setInt(26, 0);
			stmt.setInt(27, 0);
			// pronal comes from w_nadzor. This is the only field here that is trimmed before
			// parsing.
			stmt.setInt(28, Integer.parseInt(w_nadzor.getText().trim()));
			stmt.setString(29, " ");
			stmt.setInt(30, 0);
			// sat_fak stores the value of Fun.MyTime() as an int.
			stmt.setInt(31, Fun.MyTime());
			
			stmt.setInt(32, w_vrplac);
			stmt.setString(33, p_operater);

			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci dodani");
			Fun.MyDebug(stmt.toString());
			stmt.executeUpdate();
			stmt.close();
			// Shows the number that was actually used in the form after the row is written.
			w_brojizd.setValue(new Integer(insert_brojizd));

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}

	// Inserts the header row into tizdglad_vp, with currency, exchange rate and country
	private boolean dodaj_glavud_izdatnice() {
		try {
			PreparedStatement stmt = con
					.prepareStatement("insert into tizdglad_vp (  poduzece  ,  brojizd   ,  godizd    ,  datizd    , "+
	                                                           " sifpart   ,  vlapart   ,  sifprom   ,  datfak    , "+
	                                                           " brojfak   ,  sifskla   ,  statusdo  ,  obracpp   , "+
	                                                           " tippart   ,  siftipk   ,  rabgla    ,  tipizda   , "+
	                                                           " punidat   ,  sysdat    ,  datobr    ,  kamion    , "+
	                                                           " autom     ,  rokdvo    ,  nacotp    ,  izdat     , "+ 
	                                                           " komentar  ,  sifval    ,  siftrg    ,  bropri    , "+
	                                                           " broobr    ,  pronal    ,   sifdrz    ,   tecaj        ) values ( ?,?,?,?,?, "+
								   			               "?,?,?,?,?, "+
								   			               "?,?,?,?,?, "+
								   			               "?,null,?,null,?, "+
								   			               "?,?,?,?,?, "+
								   			               "?,?,?,?,?,  "+
								   			               "?,? )");

			stmt.setInt(1, Integer.parseInt(p_poduzece));
			stmt.setInt(2, insert_brojizd);
			stmt.setInt(3, Integer.parseInt(p_godina));

			try {
				ddd = w_datizd.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(4, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}

			stmt.setInt(5, Integer.parseInt(w_sifpart.getText()));
			stmt.setInt(6, tpartner_vlapart);
			stmt.setInt(7, Integer.parseInt(w_sifprom.getText()));

			try {
				ddd = w_datizd.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(8, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}

			stmt.setInt(9, insert_brojfak);
			stmt.setInt(10, Integer.parseInt(w_sifskla.getText()));
			stmt.setInt(11, 0);
			stmt.setInt(12, Integer.parseInt(w_obracpp.getText()));
			stmt.setString(13, " ");
			stmt.setInt(14, 0);
			stmt.setDouble(15, MyDouble.parseDouble(w_rabgla.getText()));
			stmt.setInt(16, Integer.parseInt(w_tipizda));

			try {
				ddd = w_sysdat.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(17, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			stmt.setString(18, " ");
			stmt.setInt(19, 0);
			stmt.setInt(20, Integer.parseInt(w_dvo.getText()));
			stmt.setString(21, " ");
			stmt.setString(22, "" + insert_redbri);

			stmt.setString(23, w_komentar1.getText());
			// The currency and country fields must hold integers. The exchange rate goes through
			// MyDouble.parseDouble. Any parse failure returns false before the insert runs.
			stmt.setInt(24, Integer.parseInt(w_sifval.getText()));
			stmt.setInt(25, 0);
			stmt.setInt(26, 0);
			stmt.setInt(27, 0);
			stmt.setInt(28, 0);
			stmt.setInt(29, Integer.parseInt(w_sifdrz.getText()));
			// tecaj is the last of the 30 placeholders. Adding a column means extending both the
			// column list and the placeholder groups above.
			stmt.setDouble(30, MyDouble.parseDouble(w_tecaj.getText()));

			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci dodani");
			Fun.MyDebug(stmt.toString());
			stmt.executeUpdate();
			stmt.close();
			w_brojizd.setValue(new Integer(insert_brojizd));

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}

}
