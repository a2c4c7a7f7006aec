package hr.obradex.mpvp.mp41p02f;
import hr.obradex.util.Fun;
import hr.obradex.util.Iznosi_old;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JTable;

@SuppressWarnings("serial")
public class Mp41p02f_1 extends MyJFrame implements
		ActionListener {

// ============ POCETAK DEKLARACIJA VARIJABLI =====================

	// *** db Connection
	public Connection con;

	// *** parametri iz parentframe-a
	public int wbrojac = 0;

	// *** Parametri preuzeti iz Parent Framea
	protected JLabel poruka;
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "";

	private JTable jt;
	public JFormattedTextField w_datizd;
	public JFormattedTextField w_sifpart;
	public JFormattedTextField w_sifskla;
	public JFormattedTextField w_sifprom;
	public JFormattedTextField w_sifval;
	public JFormattedTextField w_tecaj;

	public JFormattedTextField w_artikal;
	public JFormattedTextField w_sifart;
	public JFormattedTextField w_nazart;
	public JFormattedTextField w_jm;
	public JFormattedTextField w_cijena;

	public JFormattedTextField w_serija;
	public JFormattedTextField w_rok_trajanja;

	// *** Varijable za citaj_tartikli

	public double tartikli_pet = 0;

	// *** Varijable za citaj_trecept
	public int trecept_broj_recepta = 0;

	// *** Varijable za citaj_tvrplac
	public String tvrplac_oznfis = "";

	// Dates
	public String ddd;
	public String dday;
	public String dmonth;
	public String dyear;
	public String novi_datum;

	// Artikal
	public String temp_art = "";

	// VAR ZA ZAP-POS
	public static double zap_cijena1 = 0;
	public static int zap_primka = 0;
	public static int zap_stavka = 0;

	// *** var za robni grupu Recept
	public static int w_robgrup_recept = 999999;
	public static int w_izdatnica_vrprom = 0;

	public static int w_dali_charart = 0;

	public static int w_broj_stavke = 0;

	// definicije za KALKULACIJU
	public String kalk_sifart = "";
	public String kalk_bropri = "";
	public String kalk_brstapri = "";
	public String kalk_datpri = "";

	// ============ KRAJ DEKLARACIJA VARIJABLI =====================

	@Override
	public void actionPerformed(ActionEvent e) {

	}

	private boolean unesi_recept() {
		String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "", "", "" };
		// set parametara
		par[0] = w_poduzece;
		par[1] = w_nivo;
		par[2] = w_skladiste;
		par[3] = w_trgovina;
		par[4] = w_godina;
		par[5] = w_status;
		par[6] = "Mp41p02f_1";

		// proslijedio parametre u nizu par[]
		try {
			par[6] = w_operater;
			par[7] = w_sifart.getText();
			par[8] = w_sifpart.getText();
			par[9] = new StringBuilder(String.valueOf(trecept_broj_recepta))
					.toString();
			result = new String[] { "", "", "", "", "", "", "", "", "", "",
					"", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
			new Mp41p02f_rec1(par, result, f1);
			Mp41p02f_rec1.main(par, result, f1);
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert(" "));
			return true;
		} catch (Exception ep) {
			ep.printStackTrace();
			return false;
		}
	}

	public Mp41p02f_1 f1;

	// ============================================================================
	// Procedura koja racuna broj stavke.
	// ============================================================================
	private boolean citaj_broj_stavke() {
		int i = 0;
		int ipart = 0;
		w_broj_stavke = 0;
		for (i = 0; i < wbrojac; i++) {
			try {
				ipart = Integer.parseInt(jt.getValueAt(i, 2).toString());
			} catch (Exception sqle) {
				ipart = 0;
			}
			if (ipart == 0) {
				w_broj_stavke = i + 1;
				break;
			}
		}
		poruka.setText(Fun.Convert(" "));
		return true;
	}

	// ******************************************************************************************
	// Kontrole - bilo cega - sto ne spada u normalne kontrole
	// ******************************************************************************************
	private boolean ctrl_all() {
		Fun.MyDebug("ctrlall------------------------------------");
		try {
			ddd = w_datizd.getText();
			dday = ddd.substring(0, 2);
			dmonth = ddd.substring(3, 5);
			dyear = ddd.substring(6);
		} catch (Exception sqlf) {
			System.out.println(sqlf);
		}
		if (Integer.parseInt(w_godina) != Integer.parseInt(dyear)) {
			w_datizd.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun
					.Convert("Godina unosa ne može biti različita od godine dokumenta !!"));
			return false;
		}
		// Sifra prometa
		int pom = 0;
		pom = Integer.parseInt(w_sifprom.getText());
		if (pom == 0) {
			w_sifprom.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Unos {ifre prometa je obavezan !!"));
			return false;
		}
		if (w_sifprom.getText().trim().length() > 4) {
			w_sifprom.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun
					.Convert("[ifra prometa smije imati najvi{e 4 znamenke !!"));
			return false;
		}
		if (citaj_sifprom() == false)
			return false;
		// partner i skladiste
		if ((Integer.parseInt(w_trgovina.trim())) == 52) {
			if ((Integer.parseInt(w_sifpart.getText().trim())) == 999999) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun
						.Convert("Zabranjen je partner 999999 u ambulanti !!!"));
				return false;
			}
		}

		if (citaj_sifpart() == false)
			return false;
		if (citaj_skladiste() == false)
			return false;
		if (citaj_obracpp() == false)
			return false;
		// valuta

		int sifval = Integer.parseInt(w_sifval.getText().trim());
		if (sifval != 191) {
			double tecaj = MyDouble.parseDouble(w_tecaj.getText().trim());
			if ((tecaj == 1) || (tecaj == 0)) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun
						.Convert("Ako valuta nije 191(kn) onda je unos tečaja obavezan !!!  "));
				w_tecaj.requestFocus();
				return false;
			}
		}

		if (sifval == 191) {
			double tecaj = MyDouble.parseDouble(w_tecaj.getText().trim());
			if (tecaj != 1) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun
						.Convert("Ako je valuta 191(kn) onda tečaj može biti samo 1  !!!  "));
				w_tecaj.requestFocus();
				return false;
			}
		}

		// ne moze transakcijski ako je partner 999999
		if (Integer.parseInt(w_sifpart.getText().trim()) == 999999) {
			if (tvrplac_oznfis.compareTo("T") == 0) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun
						.Convert("Transakcijski račun može samo za poznatog kupca !!!  "));
				w_sifprom.requestFocus();
				return false;
			}
		}

		// izdatnica moze samo za transakcijski racun
		if (w_izdatnica_vrprom == Integer.parseInt(w_sifprom.getText().trim())) {
			if (tvrplac_oznfis.compareTo("T") != 0) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun
						.Convert("Izdatnica može samo za transakcijski račun !!!  "));
				w_sifprom.requestFocus();
				return false;
			}
		}

		return true;
	}

	private boolean ctrl_art(String sifart) {
		// ako se ne moze procitati kao barkod, cita se kao sifra artikla
		if (read_art_2(sifart) == false) {
			if (read_art_1(sifart) == false)
				return false;
		} else {
			if (read_art_1(w_sifart.getText().trim()) != true)
				return false;
		}

		if (tartikli_sifrogr3 == w_robgrup_recept)// receptni
		{
			if (Integer.parseInt(w_sifpart.getText().trim()) == 999999) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun
						.Convert("Ne može recept s lijekom jer je partner 999999  "));
				return false;
			}
		}

		if (tartikli_sifrogr3 != w_robgrup_recept) {
			w_serija.setFocusable(false);
			w_rok_trajanja.setFocusable(false);
			w_serija.setEnabled(false);
			w_rok_trajanja.setEnabled(false);
		}

		return true;
	}

	public double tporstop_stopa1;
	public String tporstop_oznaka1;
	public double tporstop_stopa2;
	public String tporstop_oznaka2;
	public double tporstop_stopa3;
	public String tporstop_oznaka3;
	public double tporstop_stopa4;
	public String tporstop_oznaka4;
	public String tartikli_ambalaza = "";
	public int tartikli_sifrogr = 0;
	public int tartikli_sifpor = 0;

	public int tartikli_sifrogr1 = 0;
	public int tartikli_sifrogr2 = 0;
	public int tartikli_sifrogr3 = 0;

	private boolean read_art_4(String sifart_charart) {
		try {
			if (w_dali_charart == 0) {
				return false;
			}
			String sql = " select sifart from tartikli where "
					+ "           trim(sifartc) = ?"
					+ "           and poduzece = " + w_poduzece.trim();
			Fun.MyDebug("charart=" + sql);
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, sifart_charart.trim());
			ResultSet rs = stmt_read.executeQuery();
			if (!rs.next()) {
				stmt_read.close();
				return false;
			}
			w_artikal.setText(Fun.myGetString(rs, "sifart"));
			w_sifart.setValue(new Integer(Fun.myGetInt(rs, "sifart")));
			stmt_read.close();
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	private boolean read_art_1(String artikal) {

		System.out.println("Artikal artikal");

		long n_uneseno = 0;
		try {
			n_uneseno = Long.parseLong(artikal);
		} catch (Exception e) {
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Ovo baš i ne liči na artikal! "));
			return false;
		}
		try {
			String sql = "select t1.sifart , "
					+ "   t1.nazart , "
					+ "   t1.ambalaza, "
					+ "   t1.sifrogr, "
					+ "   t1.sifrogr1, "
					+ "   t1.sifrogr2, "
					+ "   t1.sifrogr3, "
					+ "   t1.jmjere  , "
					+ "   t1.pet "
					+ "      from tartikli t1 "
					+ "   where          t1.sifart    = "
					+ artikal.trim()
					+ " and "
					+ "     t1.poduzece  = " + w_poduzece;
			System.out.println(sql);
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			if (!rs.next()) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
				stmt_read.close();
				return false;
			}
			System.out.println("Artikallllllllll");

			// upisi sva polja u formu;
			w_sifart.setValue(new Integer(Fun.myGetInt(rs, "sifart")));
			w_nazart.setValue(Fun.myGetString(rs, "nazart"));
			w_jm.setValue(Fun.myGetString(rs, "jmjere"));
			// ------ pet
			tartikli_pet = rs.getDouble("pet");
			// ------ ambalaza
			tartikli_ambalaza = rs.getString("ambalaza");
			// ------ ROBNA GRUPA
			tartikli_sifrogr = Fun.myGetInt(rs, "sifrogr");
			tartikli_sifrogr1 = Fun.myGetInt(rs, "sifrogr1");
			tartikli_sifrogr2 = Fun.myGetInt(rs, "sifrogr2");
			tartikli_sifrogr3 = Fun.myGetInt(rs, "sifrogr3");
			// ------ kraj ROBNA GRUPA
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		try {
			zap_cijena1 = 0;
			zap_primka = 0;
			zap_stavka = 0;
			String sql = "select cijena1  ,       bropri   , "
					+ "      datpri   ,        brstapri    from tcijene "
					+ "   where         sifart    = " + artikal.trim()
					+ " and    poduzece  = " + w_poduzece + " and    siftrg    = "
					+ w_sifskla.getText();
			System.out.println(sql);
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			if (!rs.next()) {
				w_cijena.setValue(new Double(0));
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("ARTIKAL NEMA CIJENU !!!! !! "));
				zap_cijena1 = 0;
				zap_primka = 0;
				zap_stavka = 0;

			} else {
				kalk_sifart = artikal.trim();
				kalk_bropri = rs.getString("bropri");
				kalk_brstapri = rs.getString("brstapri");
				kalk_datpri = rs.getString("datpri");
				String d_dat = "";
				try {
					String ddd = Fun.myGetString(rs, "datpri");
					String dday = ddd.substring(8);
					String dmonth = ddd.substring(5, 7);
					String dyear = ddd.substring(0, 4);

					String novi_datum = new StringBuilder(String.valueOf(dday))
							.append("-").append(dmonth).append("-").append(
									dyear).toString();
					d_dat = novi_datum;
				} catch (Exception e) {
				}

				double x_euro = Iznosi_old.Iznosi_old(Fun.myGetDouble(rs,
						"cijena1"), Fun.myTo_Date(d_dat),
						Integer.parseInt(w_godina));
				w_cijena.setValue(new Double(x_euro));
				zap_cijena1 = x_euro;
				zap_primka = rs.getInt("bropri");
				zap_stavka = rs.getInt("brstapri");
			}

			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

		return true;
	}

	private boolean read_art_2(String artikal) {

		System.out.println("Artikal barcod");

		try {
			String sql = " select * from tbarcod  where barcode  = ?"
					+ "   and poduzece = " + w_poduzece;
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, artikal.trim());
			ResultSet rs = stmt_read.executeQuery();
			if (!rs.next()) {
				stmt_read.close();
				return false;
			}
			w_sifart.setValue(new Integer(Fun.myGetInt(rs, "sifart")));

			System.out.println("Artikal barcod" + temp_art);
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

		return true;
	}

	// procedura za citati cijene poreza pri novom unosu artikla
	private boolean read_art_za_insert(String artikal) {

		System.out.println("Artikal artikal");

		try {

			String sql = "select t1.sifart , " + "   t1.nazart , "
					+ "   t1.sifpor , " + "   t1.ambalaza" + "   from tartikli t1"
					+ "   where          t1.sifart    = ? and "
					+ "     t1.poduzece  = " + w_poduzece;
			System.out.println(sql);
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setLong(1, Long.parseLong(artikal.trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (!rs.next()) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
				stmt_read.close();
				return false;
			}
			System.out.println("Artikallllllllll");

			// --------------------------------------------------------------
			tartikli_sifpor = Integer.parseInt(rs.getString("sifpor"));
			tartikli_ambalaza = rs.getString("ambalaza");
			// --------------------------------------------------------------
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

		// citaj_sve_porezne notne
		try {
			String sql;
			sql = "select * from tporstop where  sifpor = " + tartikli_sifpor
					+ " and " + " status =  0 " + " and  poduzece  = "
					+ w_poduzece;
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			if (!rs.next()) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Za {ifru poreza " + tartikli_sifpor
						+ " ne  postoje prijavljene stope !"));
				stmt_read.close();
				return false;
			}
			System.out.println("Naso porezzzz");

			tporstop_stopa1 = Double.parseDouble(rs.getString("stopa1").trim());
			tporstop_oznaka1 = rs.getString("oznaka1").trim();
			tporstop_stopa2 = Double.parseDouble(rs.getString("stopa2").trim());
			tporstop_oznaka2 = rs.getString("oznaka2").trim();
			tporstop_stopa3 = Double.parseDouble(rs.getString("stopa3").trim());
			tporstop_oznaka3 = rs.getString("oznaka3").trim();
			tporstop_stopa4 = Double.parseDouble(rs.getString("stopa4").trim());
			tporstop_oznaka4 = rs.getString("oznaka4").trim();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}

	String[] result = { "", "", "", "", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "", "", "" };

}
