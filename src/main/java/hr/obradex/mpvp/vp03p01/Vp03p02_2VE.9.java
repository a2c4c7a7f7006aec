package hr.obradex.mpvp.vp03p01;
import hr.obradex.util.Fun;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Date;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JTable;

/**
 * Frame that posts one wholesale-to-retail transfer: a wholesale receipt header, a retail receipt
 * header, a trgok row and a tira record numbered from tbroj document 600.
 */
@SuppressWarnings("serial")
public class Vp03p02_2VE extends MyJFrame implements
		ActionListener {

	//variable declare
	public Connection con;
	protected JLabel poruka;

	//header parameters
	public int w_dali_600 = 0;
	public String w_poduzece = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";

	public String w_operater = "";

	public JTable jt;//tabela za unos artikala
	public int w_y = 0; //pokazivac u tabeli

	int oj_za_iru = 0;

	//podatci primke
	// VP
	public JFormattedTextField w_datizd; //datum primke
	public JFormattedTextField w_sifpart;

	public JFormattedTextField w_nazpart1;

	public JFormattedTextField w_sifskla;
	public JFormattedTextField w_sifprom;
	
	//MP
	public JFormattedTextField w_siftrg;

	//DATUM OBRADE
	public JFormattedTextField w_sysdat;
	//ukupno iz ulaznog tira
	public double w_ira_ukupno = 0.0;
	public double w_ira_osnovica22 = 0.0;
	public double w_ira_porez22 = 0.0;
	public double w_ira_osnovica0 = 0.0;
	public double w_ira_pet = 0.0;
	public double w_ira_osnovica10 = 0.0;
	public double w_ira_porez10 = 0.0;
	public double w_ira_osnovica23 = 0.0;
	public double w_ira_porez23 = 0.0;
	public double w_ira_osnovica25 = 0.0;
	public double w_ira_porez25 = 0.0;
	public double w_ira_osnovica5 = 0.0;
	public double w_ira_porez5 = 0.0;
	public double w_ira_osnovica13 = 0.0;
	public double w_ira_porez13 = 0.0;

	public int insert_bropri=0;
	public int insert_brojizd=0;

	public int insert_brojfak=0;
	public int insert_mp_bropri=0;
	public int insert_mp_brtrgok=0;
	public int insert_redbri=0;
	
	public String w_sifpor = "";


	public String ddd, dday, dmonth, dyear, novi_datum;

	private boolean dodaj_glavu_primke_vp() {
		PreparedStatement stmt;
		try {
			/* VP */
			stmt = con
					.prepareStatement("insert into tprigla_vp values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
			stmt.setInt(1, Integer.parseInt(w_poduzece)); //poduzece
			stmt.setInt(2, Integer.parseInt(w_sifskla.getText().trim())); //oj
			stmt.setInt(3, Integer.parseInt(w_godina)); // godina
			stmt.setInt(4, insert_bropri);
			// Parameter 5 is the first column of table row w_y, so w_y must point at an existing
			// row with a whole number there.
			stmt.setInt(5, Integer.parseInt(jt.getValueAt(w_y, 0).toString()));
			stmt.setInt(6, 0);

			try {
				// Every date column of this header comes from w_datizd except parameter 18, which
				// takes the processing date from w_sysdat.
				ddd = w_datizd.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(7, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}

			stmt.setInt(8, Integer.parseInt(w_sifpart.getText()));
			// The wholesale header keeps the retail receipt number as text, which links it to the
			// tprigla_mp row written with the same insert_mp_bropri.
			stmt.setString(9, "" + insert_mp_bropri);
			stmt.setInt(10, Integer.parseInt(w_sifprom.getText()));
			stmt.setInt(11, insert_brojizd);
			try {
				ddd = w_datizd.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(12, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			stmt.setString(13, "0");
			try {
				ddd = w_datizd.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(14, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			stmt.setString(15, "  ");
			try {
				ddd = w_datizd.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(16, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			stmt.setString(17, "   ");
			try {
				ddd = w_sysdat.getText();
				// Dates are typed as dd.mm.yyyy and reordered to yyyy-mm-dd, the only form
				// java.sql.Date.valueOf accepts. So 31.12 plus the year becomes year-12-31. A text
				// that is too short or not a date leaves this parameter unset, and the insert then
				// fails and returns false.
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(18, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			stmt.setInt(19, 0);
			stmt.setString(20, w_operater);

			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci dodani");
			stmt.executeUpdate();
			stmt.close();
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}


	private boolean dodaj_glavu_primke_mp(
		) {
		PreparedStatement stmt;
		try {
			stmt = con
					.prepareStatement("insert into tprigla_mp values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
			// Column 2 is the shop from w_siftrg, not the warehouse used by the wholesale header.
			stmt.setInt(1, Integer.parseInt(w_poduzece)); //poduzece
			stmt.setInt(2, Integer.parseInt(w_siftrg.getText().trim())); //oj
			stmt.setInt(3, Integer.parseInt(w_godina)); // godina
			stmt.setInt(4, insert_mp_bropri);

			stmt.setInt(5, 0);

			stmt.setInt(6, insert_mp_brtrgok);

			try {
				ddd = w_datizd.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(7, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			stmt.setInt(8, Integer.parseInt(w_sifpart.getText()));
			// Parameter 9 records all five document numbers in one text, e.g. " bropri-5 brojizd-7
			// brojfak-0 mp_bropri-3 mp_brtrgok-2", so the retail header can be traced back to the
			// wholesale documents.
			stmt.setString(
				9,
				" bropri-"
						+ Integer.toString(insert_bropri)
						+ " brojizd-"
						+ Integer.toString(insert_brojizd)
						+ " brojfak-"
						+ Integer.toString(insert_brojfak)
						+ " mp_bropri-"
						+ Integer.toString(insert_mp_bropri)
						+ " mp_brtrgok-"
						+ Integer.toString(insert_mp_brtrgok));
			stmt.setInt(10, Integer.parseInt(w_sifprom.getText()));

			// The wholesale receipt number is stored as text here, while the wholesale header
			// stores it as an int.
			stmt.setString(11, Integer.toString(insert_bropri));

			try {
				ddd = w_datizd.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(12, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			stmt.setString(13, "    ");
			try {
				ddd = w_datizd.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(14, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			stmt.setString(15, "       ");
			try {
				ddd = w_datizd.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(16, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			stmt.setString(17, "  ");
			try {
				ddd = w_sysdat.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(18, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			stmt.setInt(19, 0);
			stmt.setString(20, w_operater);

			stmt.executeUpdate();
			stmt.close();
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	private boolean dodaj_tk() {
		PreparedStatement stmt;
		try {
			stmt = con
					.prepareStatement("insert into trgok values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
			stmt.setInt(1, Integer.parseInt(w_poduzece));
			stmt.setInt(2, Integer.parseInt(w_godina));
			stmt.setInt(3, Integer.parseInt(w_siftrg.getText()));
			// The trgok row uses the same insert_mp_brtrgok as the retail header column 6, which
			// keeps the two linked.
			stmt.setInt(4, insert_mp_brtrgok);

			try {
				ddd = w_datizd.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(5, java.sql.Date.valueOf(novi_datum));

			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}

			stmt.setInt(6, Integer.parseInt(w_sifpart.getText()));
			stmt.setInt(7, insert_mp_bropri);
			String ttt;
			// description is cut to 30 characters; shorter text is stored whole
			try {
				ttt =
					"izdatnica vp-mp/" + w_sifprom.getText().trim()
							+ '-' + w_nazpart1.getText().trim();
				ttt = ttt.substring(0, 30);
				stmt.setString(8, ttt);
			} catch (Exception sx) {
				ttt =
					"izdatnica vp-mp/" + w_sifprom.getText().trim()
							+ '-' + w_nazpart1.getText().trim();
				stmt.setString(8, ttt);
			}

			// Amount columns start at zero on this row.
			stmt.setDouble(9, 0);
			stmt.setDouble(10, 0);
			stmt.setDouble(11, 0);
			stmt.setDouble(12, 0);
			stmt.setInt(13, 1);
			stmt.setInt(14, 0);
			stmt.setInt(15, 0);

			stmt.executeUpdate();
			stmt.close();
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

	}

	private boolean citaj_broj() throws Exception {
		try {
			String sql;
			String pom = " ";

			// With w_dali_600 set to 1 the counter is kept per unit. oj_za_iru, when not zero,
			// takes priority over the warehouse field. Non-digits are stripped from the warehouse
			// text, so " 12 " becomes 12.
			if (w_dali_600 == 1) {
				if (oj_za_iru == 0)
					pom = "   and oj        = " + w_sifskla.getText().replaceAll("[^0-9]", "");
				else
					pom = "   and oj        = " + oj_za_iru;

			}

			sql =
				"select broj          from tbroj        where poduzece  = "
						+ w_poduzece
						+ "   and godina    = "
						+ w_godina
						+ "   and sifdok    =  600 "
						+ pom;

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);

			// Only the first matching row is read. A missing counter is an error, and the outer
			// catch replaces its message with a general read error.
			if (rs.next())
				insert_redbri = rs.getInt(1);
			else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("TBroj 600 ne postoji "));
				throw new Exception(Fun.Convert("(600) !"));
			}

			System.out.println("broj ira = " + insert_redbri);

			rs.close();
			stmt_read.close();

			return true;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new Exception(Fun.Convert("Gre{ka kod ~itanja tbroj (600) !"));
		}

	}//citaj_broj

	private boolean update_broj() throws Exception {
		try {
			String pom = "  ";
			// The filter must match citaj_broj exactly, or another counter row would be advanced.
			if (w_dali_600 == 1) {
				if (oj_za_iru == 0)
					pom = "   and oj        = " + w_sifskla.getText().replaceAll("[^0-9]", "");
				else
					pom = "   and oj        = " + oj_za_iru;
			}

			PreparedStatement stmt = con
					.prepareStatement("update tbroj         set broj = ?      where poduzece  = "
							+ w_poduzece
							+ "   and godina    = "
							+ w_godina
							+ "   and sifdok    =  600 "
							+ pom);
			// This stores the number read by citaj_broj plus one, so citaj_broj must run first. If
			// it read 41, the counter becomes 42 and 41 stays in use for this document.
			stmt.setInt(1, insert_redbri + 1);

			// The statement text is written to the debug output before it runs.
			Fun.MyDebug(stmt.toString());

			stmt.executeUpdate();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new Exception(Fun.Convert("Gre{ka kod a`uriranja tbroj (600) !\n"
					+ sqle.getMessage()));
		}

		return true;

	}//update_broj 

	private boolean dodaj_ira() {

		try {
			String sql;
			// An aggregate min always returns one row, so the else branch runs only if the query
			// yields nothing. When no rate has status 0, w_sifpor becomes null.
			sql =
				"select min(sifpor) from tporstop where         status =  0  and  poduzece  = "
						+ w_poduzece;

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);

			System.out.println("stopapor za iru " + sql);

			if (rs.next())
				w_sifpor = rs.getString(1);
			else {
				poruka.setForeground(Color.red);
				poruka.setText("Nema pdv-a !!!");
				stmt_read.close();
				return false;
			}

			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

		// Without the 600 per-unit setting, the tira record is looked up under the shop
		// w_trgovina. With it, the unit is chosen the same way as for the counter.
		String pom = "   and oj        = " + w_trgovina;

		if (w_dali_600 == 1) {
			if (oj_za_iru == 0)
				pom = "   and oj        = " + w_sifskla.getText().replaceAll("[^0-9]", "");
			else
				pom = "   and oj        = " + oj_za_iru;

		}

		try {
			String sql;

			// A tira record is matched by company, year, redbri from the counter and unit. At most
			// one row is expected.
			sql =
				"select       poduzece , "
						+ " oj       , "
						+ " godina   , "
						+ " redbri   , "
						+ " brofak   , "
						+ " datfak   , "
						+ " datdvo   , "
						+ " sifpart  , "
						+ " maticni  , "
						+ " sifpor   , "
						+ " iznos    , "
						+ " neoporez , "
						+ " neizvoz  , "
						+ " neostalo , "
						+ " cl15osnov , "
						+ " cl15porez , "
						+ " kposnov   , "
						+ " kpporez   , "
						+ " rjeseno   , "
						+ " autom     , "
						+ " broobr    , "
						+ " opisfak   , "
						+ " automsk   , "
						+ " nulaosn   , "
						+ " autosk    , "
						+ " autook    , "
						+ " t10osnov  , "
						+ " t10porez  , "
						+ " dev       , "
						+ " iznosd    , "
						+ " netuzem   , "
						+ " t23osnov  , "
						+ " t23porez  , "
						+ "  t25osnov  , "
						+ "  t25porez  , "
						+ "  t5osnov   , "
						+ "  t5porez   , "
						+ " t13osnov  , "
						+ " t13porez     "
						+ " from tira           "
						+ " where poduzece  = "
						+ w_poduzece
						+ "   and godina    = "
						+ w_godina
						+ "   and redbri    = "
						+ insert_redbri
						+ pom;

			System.out.println("Citam ira old" + sql);



			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);

			// Totals are cleared first so that a new record starts from zero instead of values
			// left from an earlier run.
			w_ira_ukupno = 0.0;
			w_ira_osnovica22 = 0.0;
			w_ira_porez22 = 0.0;
			w_ira_osnovica0 = 0.0;
			w_ira_pet = 0.0;
			w_ira_osnovica10 = 0.0;
			w_ira_porez10 = 0.0;
			w_ira_osnovica23 = 0.0;
			w_ira_porez23 = 0.0;
			w_ira_porez25 = 0.0;
			w_ira_pet = 0.0;
			w_ira_osnovica5 = 0.0;
			w_ira_porez5 = 0.0;
			w_ira_osnovica13 = 0.0;
			w_ira_porez13 = 0.0;

			// When a record exists its totals are loaded and the header is changed. Otherwise a
			// new header is added. Either step failing makes this method return false.
			if (rs.next()) {
				w_ira_ukupno = Double.parseDouble(rs.getString("iznos"));
				// The 22 fields are filled from the cl15 columns and w_ira_pet from neostalo. Any
				// of these columns being null makes parseDouble throw, and the method returns
				// false.
				w_ira_osnovica22 = Double.parseDouble(rs.getString("cl15osnov"));
				w_ira_porez22 = Double.parseDouble(rs.getString("cl15porez"));
				w_ira_osnovica0 = Double.parseDouble(rs.getString("neoporez"));
				w_ira_pet = Double.parseDouble(rs.getString("neostalo"));
				w_ira_osnovica10 = Double.parseDouble(rs.getString("t10osnov"));
				w_ira_porez10 = Double.parseDouble(rs.getString("t10porez"));
				w_ira_osnovica23 = Double.parseDouble(rs.getString("t23osnov"));
				w_ira_porez23 = Double.parseDouble(rs.getString("t23porez"));
				w_ira_osnovica25 = Double.parseDouble(rs.getString("t25osnov"));
				w_ira_porez25 = Double.parseDouble(rs.getString("t25porez"));
				w_ira_osnovica5 = Double.parseDouble(rs.getString("t5osnov"));
				w_ira_porez5 = Double.parseDouble(rs.getString("t5porez"));
				w_ira_osnovica13 = Double.parseDouble(rs.getString("t13osnov"));
				w_ira_porez13 = Double.parseDouble(rs.getString("t13porez"));

				if (!mijenjaj_glavu_fakture())
					return false;

			}
			else
				if (!dodaj_glavu_fakture())
					return false;

			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;

		}

		return true;

	}//dodaj_ira

}//class
