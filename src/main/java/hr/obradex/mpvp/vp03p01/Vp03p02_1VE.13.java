package hr.obradex.mpvp.vp03p01;
import hr.obradex.mpvp.mp25p01.Mp25p01_KalkVPI_scr;
import hr.obradex.util.Fun;
import hr.obradex.util.FunDialog;
import hr.obradex.util.Iznosi_old;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class Vp03p02_1VE extends MyJFrame implements ActionListener {

	public Connection con;

	public int wbrojac = 0;

	protected JLabel poruka;

	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "";
	public JTable jt;
	private JTable jsume;
	public int w_y = 0;
	public JFormattedTextField w_datizd;
	public JFormattedTextField w_sifpart;
	public JFormattedTextField w_sifskla;
	public JFormattedTextField w_zirorac;
	// 1 = zalihe ne smiju u minus
	public int tvrprom_zalumin;
	public String kalk_sifart = "";
	public String kalk_bropri = "";
	public String kalk_brstapri = "";
	public String kalk_datpri = "";

	String tugovor_datvaz = "";
	double tugovor_cijena = 0;
	public double tugovor_rabat = 0;
	double tugovor_dali_komentar = 0;
	String tugovor_komentar = "";

	public double tzalihe_kolzal = 0;
	public double tzalihe_vrizal = 0;
	public double tzalihe_kolizl = 0;
	public double tzalihe_vriizl = 0;
	public String tartikli_ambalaza = "";
	public int tartikli_sifpor = 0;
	public int w_dali_stazal = 0;
	public String d_cjenik = "";
	//
	public double temp_kolicina = 0;
	public String ddd;
	public String dday;
	public String dmonth;
	public String dyear;
	public String novi_datum;

	public static int w_kljuc001_char_sifra = 0;

	public static int w_iban_po_oj = 0;
	double jt_old_kolicina = 0;

	private boolean citaj_ugovor_artikal(String sifart) {

		// 1.vidi dal postoji cijena u cjeniku
		boolean artikal_iz_cije = citaj_artikal_iz_cjenika(sifart);
		if (tugovor_datvaz.trim().compareTo("") == 0)
			return true;
		// 1. vidi zadnju cijenu
		try {

			String novi_datum = "";
			try {
				String ddd = tugovor_datvaz;
				String dday = ddd.substring(8);
				String dmonth = ddd.substring(5, 7);
				String dyear = ddd.substring(0, 4);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}

			String sql = "select * from tugosta where         poduzece =  " + w_poduzece + "  AND   "
					+ "sifpart  =  ?  and   datvaz   = '"
					+ java.sql.Date.valueOf(novi_datum) + "'" + "  AND   " + "sifskla  =  ?"
					+ "  AND   " + "sifart   =  ? order by datvaz desc ";

			System.out.println("N/A=" + sql);

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_sifpart.getText().trim());
			stmt_read.setString(2, w_sifskla.getText().trim());
			stmt_read.setString(3, sifart.trim());
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {

				String d_dat = "";
				try {
					String ddd = tugovor_datvaz;
					String dday = ddd.substring(8);
					String dmonth = ddd.substring(5, 7);
					String dyear = ddd.substring(0, 4);
					novi_datum = dday + "-" + dmonth + "-" + dyear; // za Iznosi_old
					d_dat = novi_datum;
				} catch (Exception e) {
				}

				double x_euro = Iznosi_old.Iznosi_old(Fun.myGetDouble(rs, "cijena"), Fun.myTo_Date(d_dat),
						Integer.parseInt(w_godina));
				tugovor_cijena = x_euro;
				tugovor_rabat = rs.getDouble("rabat");
				this.ddd = rs.getString("datvaz");
			} else if (!artikal_iz_cije) {
				// ako ne nadje u ugovoru ni u cjeniku, cijena je 0
				tugovor_cijena = 0;
				rs.close();
				stmt_read.close();
				return true;
			}
			rs.close();
			stmt_read.close();

			// 2.
			// ako ima komentara za ovaj ugovor
			try {
				String dday = this.ddd.substring(8);
				String dmonth = this.ddd.substring(5, 7);
				String dyear = this.ddd.substring(0, 4);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			if (tugovor_dali_komentar == 1) {
				sql = "select     komentar        from tugovori where         poduzece =  " + w_poduzece + "  AND   "
						+ "sifpart  =  ?  and   datvaz   = '"
						+ java.sql.Date.valueOf(novi_datum) + "'" + "  AND   " + "sifskla  =  ?";
				Fun.MyDebug(sql);
				stmt_read = con.prepareStatement(sql);
				stmt_read.setString(1, w_sifpart.getText().trim());
				stmt_read.setString(2, w_sifskla.getText().trim());
				rs = stmt_read.executeQuery();

				if (rs.next()) {
					tugovor_komentar = rs.getString("komentar").trim();
				} else {
					tugovor_komentar = "";
				}
				rs.close();
				stmt_read.close();
				puni_ugovore(tugovor_komentar);
			}

		} // try
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

		return true;
	} // citaj_ugovor_artikal

	private boolean citaj_artikal_iz_cjenika(String sifart) {

		if (d_cjenik.trim().compareTo("") == 0)
			return false;

		try {
			String sql = "select   " + "poduzece ,  nazcije  ,  sifart  ,  nazart  ,  "
					+ "jmjere  ,  cijena1 ,  cijena2  " + "from tcjenik " + "where         poduzece =  " + w_poduzece
					+ "  AND   " + "trim(nazcije) in  ( " + d_cjenik.trim() + " )" + "  AND   " + "sifart   =  ?";

			System.out.println("cjenik=" + sql);

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, sifart.trim());
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				tugovor_cijena = rs.getDouble("cijena1");
				rs.close();
				stmt_read.close();

				return true;
			} else {
				tugovor_cijena = 0;
			}
			rs.close();
			stmt_read.close();

			return false;

		} // try
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	} // citaj_artikal_iz_cjenika

	private boolean call_kalk() {
		String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "" };
		par[0] = w_poduzece;
		par[1] = w_nivo;
		par[2] = w_skladiste;
		par[3] = w_trgovina;
		par[4] = w_godina;
		par[5] = w_status;

		try {
			par[6] = w_operater;
			par[7] = kalk_sifart;
			par[8] = kalk_bropri;
			par[9] = kalk_brstapri;
			par[10] = kalk_datpri;

			Mp25p01_KalkVPI_scr.main(par);

		} // try
		catch (Exception ep) {
			ep.printStackTrace();
		}
		return true;
	} // call_kalk

	private String Koja_izdatnica(String w_tipizda) {
		if (w_tipizda.compareTo("3") == 0) {
			return new String("Izdatnica iz Mp/Faktura");
		}
		if (w_tipizda.compareTo("4") == 0) {
			return new String("Izdatnica iz Mp");
		}
		return new String("Nepoznati tip izdatnice");
	}

	int tip_racuna_1 = 0;
	int tip_racuna_2 = 0;
	int tip_racuna_3 = 0;
	int tip_racuna_4 = 0;
	int tip_racuna_5 = 0;

	private boolean read_chk1() {

		try {
			String sql = "select * from tchk where  "
					+ "poduzece     = " + w_poduzece 
					+ " and program  = 'Vp03p01_6' " 
					+ " order by 1,2,3 ";

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);

			if (rs.next()) {
				tip_racuna_1 = Integer.parseInt(rs.getString(5));
			}
			if (rs.next()) {
				tip_racuna_2 = Integer.parseInt(rs.getString(5));
			}
			if (rs.next()) {
				tip_racuna_3 = Integer.parseInt(rs.getString(5));
			}
			if (rs.next()) {
				tip_racuna_4 = Integer.parseInt(rs.getString(5));
			}
			if (rs.next()) {
				tip_racuna_5 = Integer.parseInt(rs.getString(5));
			}
			rs.close();
			stmt_read.close();

		}
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		} // catch

		return true;
	} // read_chk1

	private boolean ctrl_zalihe(int flag) {
		System.out.println("Ambalazaaaaa=" + tartikli_sifpor + "-" + tartikli_ambalaza + "-");
		if (tartikli_ambalaza.trim().toUpperCase().compareTo("R") != 0)
			return true;

		try {

			String sql = "select kolzal ,             vrizal ,             kolizl ,             vriizl          from tzalihe_mp     where poduzece  = "
					+ w_poduzece + "   and siftrg    = " + w_trgovina + "   and godzal    = " + w_godina
					+ "   and sifart    = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, jt.getValueAt(w_y, 2).toString().trim());
			ResultSet rs = stmt_read.executeQuery();
			tzalihe_kolzal = 0;
			tzalihe_vrizal = 0;
			tzalihe_kolizl = 0;
			tzalihe_vriizl = 0;

			ctrl_dali_postoji(jt.getValueAt(w_y, 0).toString().trim());
			// 1 ako postoji u zalihama
			if (rs.next()) {
				System.out.println("nasooooooo zalihe-" + tvrprom_zalumin);
				tzalihe_kolzal = Double.parseDouble(rs.getString(1));
				tzalihe_vrizal = Double.parseDouble(rs.getString(2));
				tzalihe_kolizl = Double.parseDouble(rs.getString(3));
				tzalihe_vriizl = Double.parseDouble(rs.getString(4));
				rs.close();
				stmt_read.close();
				// 2 ima parametar za prikaz stanja zalihe
				if (w_dali_stazal == 1) {

					poruka.setText(Fun.Convert("(1)Količina na zalihi = " + tzalihe_kolzal + "  Nova količina = "
							+ (tzalihe_kolzal + jt_old_kolicina - temp_kolicina)));
					if (tzalihe_kolzal - temp_kolicina < 0)
						poruka.setForeground(Color.red);
					else
						poruka.setForeground(Color.green.darker());

				} // 2.

					if(Fun.ctrl_zalihe_mpvp(con,Integer.parseInt(w_poduzece),Integer.parseInt(w_godina),Integer.parseInt(w_trgovina),
							Integer.parseInt(jt.getValueAt(w_y,2).toString().trim()),w_datizd.getText().trim())==false) return false;
				if (tvrprom_zalumin == 1 && (tzalihe_kolzal + jt_old_kolicina - temp_kolicina) < 0) {
					poruka.setText(Fun.Convert("(2)Količina na zalihi = " + tzalihe_kolzal + "  Nova količina = "
							+ (tzalihe_kolzal + jt_old_kolicina - temp_kolicina) + " - (1)ZALIHE NE SMIJU U MINUS !"));

					if (w_kljuc001_char_sifra == 1) {
						String[] par = { "", "", "", "", "", "", "", "", "", "", "", "","", "", "", "", "", "", "", "" };
						par[0] = w_poduzece;
						par[1] = w_nivo;
						par[2] = w_skladiste;
						par[3] = w_trgovina;
						par[4] = w_godina;
						par[5] = w_status;

						FunDialog.DaNe_Poruka_Dialog(null, poruka.getText().trim(), con, par);
						// zato sto ga je vec oduzeo
						jt.setValueAt(new Double(jt_old_kolicina), w_y, 5);
						temp_kolicina = jt_old_kolicina;
						jt.changeSelection(w_y, 1, false, false);
						return false;
					} else {
						poruka.setForeground(Color.red);
						Fun.ErrSound();
						if (flag == 0)
							return true;
						else
							return false;
					}
				}

				return true;
			} // 1.

			else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Artikla " + jt.getValueAt(w_y, 2).toString().trim()
						+ " ne postoji u zalihama !!!"));
				Fun.ErrSound();
				rs.close();
				stmt_read.close();
				if (w_kljuc001_char_sifra != 0)
					return false;
				else
					ins_zalihe();
				return true;
			}

		}
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return false;
	} // ctrl_zalihe

	private boolean ctrl_zalihe0(int flag, String sifart, int red) {
		System.out.println("Ambalazaaaaa=" + tartikli_sifpor + "-" + tartikli_ambalaza + "-");
		temp_kolicina = 0.0;

		if (tartikli_ambalaza.trim().toUpperCase().compareTo("R") != 0)
			return true;

		try {

			String sql = "select kolzal ,             vrizal ,             kolizl ,             vriizl          from tzalihe_mp     where poduzece  = "
					+ w_poduzece + "   and siftrg    = " + w_trgovina + "   and godzal    = " + w_godina
					+ "   and sifart    = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, sifart);
			ResultSet rs = stmt_read.executeQuery();
			tzalihe_kolzal = 0;
			tzalihe_vrizal = 0;
			tzalihe_kolizl = 0;
			tzalihe_vriizl = 0;

			double jt_old_kolicina = 0;
			jt_old_kolicina = Double.parseDouble(jt.getValueAt(red, 5).toString().trim());
			// 1 ako postoji u zalihama
			if (rs.next()) {
				System.out.println("nasooooooo zalihe-" + tvrprom_zalumin);
				tzalihe_kolzal = Double.parseDouble(rs.getString(1));
				tzalihe_vrizal = Double.parseDouble(rs.getString(2));
				tzalihe_kolizl = Double.parseDouble(rs.getString(3));
				tzalihe_vriizl = Double.parseDouble(rs.getString(4));
				rs.close();
				stmt_read.close();
				// 2 ima parametar za prikaz stanja zalihe
				if (w_dali_stazal == 1) {

					poruka.setText(Fun.Convert(sifart + " (3)Količina na zalihi = " + tzalihe_kolzal
							+ "  Nova količina = " + (tzalihe_kolzal - jt_old_kolicina)));
					if (tzalihe_kolzal - jt_old_kolicina < 0)
						poruka.setForeground(Color.red);
					else
						poruka.setForeground(Color.BLACK);

				} // 2.

				if (tvrprom_zalumin == 1 && (tzalihe_kolzal - jt_old_kolicina) < 0) {
					poruka.setText(Fun.Convert("(4)Količina na zalihi = " + tzalihe_kolzal + "  Nova količina = "
							+ (tzalihe_kolzal - jt_old_kolicina) + " - (2)ZALIHE NE SMIJU U MINUS !"));

					if (w_kljuc001_char_sifra == 1) {
						String[] par = { "", "", "", "", "", "", "", "", "", "", "", "","", "", "", "", "", "", "", "" };
						par[0] = w_poduzece;
						par[1] = w_nivo;
						par[2] = w_skladiste;
						par[3] = w_trgovina;
						par[4] = w_godina;
						par[5] = w_status;

						FunDialog.DaNe_Poruka_Dialog(null, poruka.getText().trim(), con, par);
						jt.setValueAt(new Double(0), w_y, 5);
						return false;
					} else {
						poruka.setForeground(Color.red);
						Fun.ErrSound();
						if (flag == 0)
							return true;
						else
							return false;
					}
				}

				return true;
			} // 1.

			else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Artikla " + jt.getValueAt(w_y, 2).toString().trim()
						+ " ne postoji u zalihama !!!"));
				Fun.ErrSound();
				rs.close();
				stmt_read.close();

			}

		}
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return false;
	} // ctrl_zalihe0

	class DecimalRenderer extends DefaultTableCellRenderer {

		DecimalFormat formatter;

		DecimalRenderer(String pattern) {
			this(new DecimalFormat(pattern));
		}

		DecimalRenderer(DecimalFormat formatter) {
			super();
			this.formatter = formatter;
			setHorizontalAlignment(JLabel.RIGHT);

		} // DecimalRenderer

		@Override
		public void setValue(Object value) {
			setText((value == null) ? "" : formatter.format(((Double) value).doubleValue()));
		} // setValue
	} // DecimalRenderer

	private boolean refresh_sume() {
		wbrojac = 999;
		int i = 0;
		double suma = 0;

		for (i = 0; i < wbrojac; i++) {

			int pom = Integer.parseInt(jt.getValueAt(i, 2).toString());
			if (pom <= 0)
				break;
			double ukupno = Double.parseDouble(jt.getValueAt(i, 8).toString());
			suma += ukupno;

		}

		jsume.setValueAt(new Double(suma), 0, 8);
		jsume.setValueAt((Object) "+PDV", 0, 0);
		jsume.setValueAt(new Double(Fun.round(suma * 1.25, 2)), 0, 1);

		return true;
	} // refresh_sume

	private boolean citaj_zirorac() {

		try {

			String sql = " select zirorac,iban from tpartner " + " where sifpart  = " + w_poduzece.trim()
					+ "   and poduzece = " + w_poduzece.trim();

			if (w_iban_po_oj == 1) {
				sql = " select zirorac,iban from tpartner " + " where sifpart  = " + w_skladiste.trim()
						+ "   and poduzece = " + w_poduzece.trim();
			}

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);

			if (rs.next()) {

				w_zirorac.setValue(Fun.myGetString(rs, "iban").trim());

				rs.close();
				stmt_read.close();

				return true;
			} else {

				poruka.setForeground(Color.red);

				poruka.setText(Fun.Convert("Podaci za poduzecće ne postoje ! "));

				rs.close();
				stmt_read.close();

				return false;

			} // greska

		}
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return false;

	} // citaj_zirorac
}
