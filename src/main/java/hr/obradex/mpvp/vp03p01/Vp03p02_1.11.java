package hr.obradex.mpvp.vp03p01;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Iznosi_old;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.fito.Fito;

import java.awt.Color;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Date;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JTextArea;

/**
 * Form for one document type; each citaj_* method loads one lookup row, fills display fields and
 * state, and on a missing row writes a red message, refocuses the input and returns false.
 */
public class Vp03p02_1 extends MyJFrame implements ActionListener {

	public Connection con;

	int tira_sifosl = 8;
	int tira_siftran = 1;

	protected JLabel poruka;

	public String w_poduzece = "0";
	public String w_godina = "0";

	int oj_za_iru = 0;

	public JFormattedTextField w_sifpart;
	public JFormattedTextField w_nazpart1;
	public JFormattedTextField w_sifskla;
	public JFormattedTextField w_rabgla;
	public JFormattedTextField w_nazskla;
	public JFormattedTextField w_sifprom;
	public JFormattedTextField w_nazprom;
	public JFormattedTextField w_siftrg;
	public JFormattedTextField w_naztrg;
	public JFormattedTextField w_obracpp;
	public JFormattedTextField w_nazobracpp;
	public JFormattedTextField w_dvo;
	public JTextArea w_komentar;

	public int tvrprom_oznaka;
	public int tvrprom_dalicije;
	public int tvrprom_zalumin;
	public int tvrprom_vpcije;

	String tugovor_datvaz = "";
	double tugovor_cijena = 0.0;
	public double tugovor_rabat = 0.0;
	double tugovor_dali_komentar = 0.0;
	int tugovor_zad_cije = 0;
	String tugovor_komentar = "";
	int tugovor_s_izdatnica = 0;
	int tugovor_s_racun = 0;
	int tugovor_s_narudzba = 0;
	int tugovor_s_ponuda = 0;
	int tugovor_s_radnal = 0;

	public int tpartner_eracun = 0;
	public int tobracpp_dalipdv = 1;
	public String w_pdvbroj = "";

	public int w_dali_ira = 0;
	public int w_dali_stazal = 0;
	public int w_dali_force = 0;
	public int w_dali_poziv_kalk = 0;
	public int w_dali_sk = 0;
	public int w_dali_ziro = 0;
	public int w_dali_blok_siftrg = 0;
	public int w_dali_blok_sifskla = 0;
	public int w_dali_kontrola_dupli = 0;
	public int w_dali_blokada_no_oib = 0;

	public String w_vlapart;
	public String ddd;
	public String dday;
	public String dmonth;
	public String dyear;
	public String novi_datum;

	public static String w_tpartner_tippart = "";

	public String minus_moze = "";

	public JButton woibkupca = null;
	public StringBuffer soibkupca = new StringBuffer();

	public Fito fito = null;

	/**
	 * Flags are taken by row position, not by key: the query orders rows and the nth row sets the
	 * nth flag, so inserting or removing a tchk row shifts every later flag. Fewer rows leave the
	 * remaining flags at their defaults; a non-numeric column 5 aborts reading and returns false,
	 * with earlier flags already set.
	 */
	private boolean read_chk() {
		try {
			String sql = "select * from tchk where " + " poduzece     = ?"
					+ " and program  = 'Vp03p02_1' "
					+ " order by 1,2,3 ";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			ResultSet rs = stmt_read.executeQuery();

			// each consecutive row holds one flag in column 5
			if  (rs.next()) w_dali_ira    	    = Integer.parseInt(rs.getString(5));
			// Each further flag is read only if another row exists.
			if  (rs.next()) w_dali_stazal    	= Integer.parseInt(rs.getString(5));
			if  (rs.next()) w_dali_force    	= Integer.parseInt(rs.getString(5));
			if  (rs.next()) w_dali_poziv_kalk   = Integer.parseInt(rs.getString(5));
			if  (rs.next()) w_dali_sk           = Integer.parseInt(rs.getString(5));
			if  (rs.next()) w_dali_ziro         = Integer.parseInt(rs.getString(5));
			if  (rs.next()) w_dali_blok_siftrg  = Integer.parseInt(rs.getString(5));
			if  (rs.next()) w_dali_blok_sifskla = Integer.parseInt(rs.getString(5));
			if  (rs.next()) w_dali_kontrola_dupli = Integer.parseInt(rs.getString(5));

			System.out.println("w_dali_ira ---------------->"+ w_dali_ira);
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}

	private boolean citaj_trgovinu() {
		try {
			String sql = "select t1.poduzece, "
					+ "       t1.siftrg  , "
					+ "       t1.sifpart , "
					+ "       t2.nazpart1  "
					+ "  from ttrgovin t1 ,tpartner t2 where t1.poduzece = ?"
					+ " and   t2.poduzece = ?"
					+ " and   t1.siftrg   = ?"
					+ " and   t1.sifpart = t2.sifpart "
					+ " order by 1,2";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setString(2, w_poduzece.trim());
			stmt_read.setString(3, w_siftrg.getText().trim());
			ResultSet rs = stmt_read.executeQuery();
			boolean returnValue = true;
			if (rs.next()) {
				w_naztrg.setValue((rs.getString("nazpart1")));
				rs.close();
				stmt_read.close();
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun
						.Convert("Trgovina misteriozno nestala !! "));
				w_naztrg.setValue("Trgovina misteriozno nestala !! ");
				w_siftrg.requestFocus();
				rs.close();
				stmt_read.close();
				returnValue = false;
			}

			return returnValue;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	private boolean citaj_skladiste() {
		try {
			String sql = "select sifskla, "
					+ "        nazskla,   "
					+ "        ira       "
					+ " from tskladis "
					+ " where poduzece = ?"
					+ " and   sifskla   = ?"
					+ " order by 1,2";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setString(2, w_sifskla.getText().trim());
			ResultSet rs = stmt_read.executeQuery();
			boolean returnValue = true;
			if (rs.next()) {
				w_nazskla.setValue((rs.getString("nazskla")));
				oj_za_iru = Fun.myGetInt(rs, "ira");
				rs.close();
				stmt_read.close();
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun
						.Convert("Skladiste misteriozno nestalo !! "));
				w_nazskla.setValue("Skladiste misteriozno nestalo !! ");
				w_sifskla.requestFocus();
				rs.close();
				stmt_read.close();
				returnValue = false;
			}
			return returnValue;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	private boolean citaj_sifprom() {
		try {
			String sql = "select * from tvrprom where      poduzece = ?"
					+ " and  oznaka   =  2 "
					+ " and  sifprom  = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setString(2, w_sifprom.getText().trim());
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				w_nazprom.setValue((rs.getString(3)));
				// Columns 4 to 7 are read by position and parsed as integers; a null or
				// non-numeric value throws and the method returns false with only some fields set.
				tvrprom_oznaka = Integer.parseInt(rs.getString(4));
				tvrprom_dalicije = Integer.parseInt(rs.getString(5));
				tvrprom_zalumin = Integer.parseInt(rs.getString(6));
				tvrprom_vpcije = Integer.parseInt(rs.getString(7));
				// The literal "MINUS" in minus_moze clears tvrprom_zalumin whatever the table row
				// holds.
				if (minus_moze.trim().compareTo("MINUS") == 0)
					tvrprom_zalumin = 0;
				rs.close();
				stmt_read.close();
				return true;
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Vrsta prometa ne postoji !)) "));
				rs.close();
				stmt_read.close();
				w_sifprom.requestFocus();
				return false;
			}

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	private boolean citaj_sifpart() {
		try {
			String sql = " select * from tpartner " + " where sifpart  = ?"
					+ "   and poduzece = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_sifpart.getText().trim());
			stmt_read.setString(2, w_poduzece.trim());
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				w_nazpart1.setValue((rs.getString("nazpart1")));
				w_vlapart = rs.getString("vlapart");
				w_pdvbroj = rs.getString("oib");
				w_tpartner_tippart = Fun.myGetString(rs, "tippart");
				// A missing or non-numeric kbroj yields 0 rather than failing the lookup.
				try {
					tpartner_eracun = Integer.parseInt(Fun.myGetString(rs,
					"kbroj"));
				} catch (Exception e) {
					tpartner_eracun = 0;
				}

				// Padding with spaces lets substring(0, 2) run even when napomena is empty or one
				// character long; any text starting with "BL" in any case blocks the partner.
				String w_blokiran = Fun.myGetString(rs, "napomena").trim()
						+ "    ";
				if (w_blokiran.substring(0, 2).toUpperCase().compareTo("BL") == 0) {
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Blokiran partner !! "
							+ w_blokiran));
					w_sifpart.requestFocus();
					rs.close();
					stmt_read.close();
					return false;
				}
				
				// With w_dali_blokada_no_oib at 1, an empty OIB rejects the partner.
				if (w_dali_blokada_no_oib == 1 && w_pdvbroj.trim().compareTo("") == 0) {
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Partner nema OIB !! "));
					w_sifpart.requestFocus();
					rs.close();
					stmt_read.close();
					return false;
				}

				String w_tippart = rs.getString("tippart").trim();

				// The dialog is shown only when duplicate checking is on and tippart is "D"; a yes
				// answer swaps in vlapart as the partner code and returns false so the caller runs
				// the lookup again. vlapart must then parse as an integer, else the exception also
				// returns false.
				if (w_dali_kontrola_dupli == 1 && w_tippart.compareTo("D") == 0
						&& Fun.DaNeDialog(
								null,
								"Ovo je dupli partner !! \nFaktura bi trebala ići na "
										+ w_vlapart + "\n"
										+ "Promijeniti šifu partnera ?")) {

					w_sifpart.setValue(new Integer(Integer.parseInt(w_vlapart)));
					rs.close();
					stmt_read.close();
					return false;
				}
				rs.close();
				stmt_read.close();
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Partner ne postoji ! "));
				w_sifpart.requestFocus();
				rs.close();
				stmt_read.close();
				return false;
			}
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}

	/**
	 * Lighter partner read used before contract lookups: sets vlapart and the e-invoice flag, and
	 * may prefill the buyer OIB.
	 */
	private boolean citaj_sifpart1() {
		try {
			String sql = " select t1.vlapart,t1.kbroj," 
				      + " t2.email as szboib"
				      + " from tpartner t1 left join tpartner_tel t2 on "
				      + "      t2.poduzece = t1.poduzece "
				      + "and       t2.sifpart  = t1.sifpart  "
				      + "and       t2.kontakt  = '@SZBOIB' "
				      + "  where t1.sifpart  = ?"
					+ "   and t1.poduzece = ?";
			// This replaces the connection field, so every later query in the form runs on the
			// connection returned here.
			con = IniXml.getConnection();
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_sifpart.getText().trim());
			stmt_read.setString(2, w_poduzece.trim());
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				w_vlapart = rs.getString("vlapart");
				try {
					tpartner_eracun = Integer.parseInt(Fun.myGetString(rs,
					"kbroj"));
				} catch (Exception e) {
					tpartner_eracun = 0;
				}
				// The buyer OIB is remembered only under the FITO check; it is copied only when it
				// passes the OIB check and no buyer OIB is set yet, so one already chosen is never
				// overwritten.
				if (fito.isFito()
						&& Fun.Str2Int(Fun.GetCheck(con, w_poduzece, "FITO",
								"PAMTISZBOIB", "0")) != 0) {
					String w_szboib = Fun.myGetString(rs,
					"szboib").trim();
					if (Fun.KontrolaOIB(w_szboib) && soibkupca.toString().length()==0) {
						woibkupca.setText("OIB: "+ w_szboib);
						soibkupca.setLength(0);
						soibkupca.append(w_szboib);
					}
				}
				rs.close();
				stmt_read.close();
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Partner ne postoji ! "));
				w_sifpart.requestFocus();
				rs.close();
				stmt_read.close();
				return false;
			}
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}

	private boolean citaj_obracpp() {
		try {
			String sql = "select sifobrac, "
					+ "        nazobrac, "
					+ "        dalipdv , "
					+ "        sifosl  , "
					+ "        siftran   "
					+ " from tobracpp "
					+ " where poduzece = ?"
					+ "   and sifobrac = ?"
					+ " order by 1,2";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setString(2, w_obracpp.getText().trim());
			ResultSet rs = stmt_read.executeQuery();
			boolean returnValue = true;
			if (rs.next()) {
				w_nazobracpp.setValue((rs.getString("nazobrac")));
				tobracpp_dalipdv = rs.getInt("dalipdv");
				// A zero sifosl keeps the previous value (8 at start), while siftran is always
				// taken from the row, zero included.
				if (Fun.myGetInt(rs, "sifosl")  != 0)   tira_sifosl  = Fun.myGetInt(rs, "sifosl");
				tira_siftran = Fun.myGetInt(rs, "siftran");
				rs.close();
				stmt_read.close();
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun
						.Convert("Tip obracuna poreza misteriozno nestao !! "));
				w_nazobracpp.setValue("Tip obracuna poreza misteriozno nestao !! ");
				w_obracpp.requestFocus();
				rs.close();
				stmt_read.close();
				// On a missing row the tax flag and siftran go back to 1; tira_sifosl keeps
				// whatever it last held.
				tobracpp_dalipdv = 1;
				tira_siftran = 1;
				returnValue = false;
			}
			return returnValue;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	/**
	 * Going through the decimal string avoids binary error before rounding: round(2.675, 2) gives
	 * 2.68, whereas scaling the double directly can give 2.67.
	 */
	private double round(double value, int scale) {
		return new BigDecimal(value + "").setScale(scale,
				BigDecimal.ROUND_HALF_UP).doubleValue();
	}

	/**
	 * Loads the contract for the partner and warehouse. The partner is read again first, and a
	 * failed read stops here. With several rows only the first in query order is used; with none,
	 * every contract field keeps its old value.
	 */
	private boolean citaj_ugovor() {
		try {
			if (!citaj_sifpart1())
				return false;
			String sql = "select "
					+ "    poduzece , "
					+ "    sifpart  , "
					+ "    datvaz   , "
					+ "    rabat    , "
					+ "    dvo      , "
					+ "    dalikomentar , "
					+ "    komentar      , "
					+ "    s_izdatnica , "
					+ "    s_racun     , "
					+ "    s_narudzba  , "
					+ "    s_ponuda    , "
					+ "    s_radnal    , "
					+ "    zad_cije      "
					+ " from tugovori "
					+ " where poduzece = ?"
					+ "   and sifpart  = ?"
					+ "   and sifskla  = ?"
					+ " order by 1,2,3 desc";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setString(2, w_sifpart.getText().trim());
			stmt_read.setString(3, w_sifskla.getText().trim());
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				w_dvo.setValue(new Integer(rs.getString("dvo")));
				w_rabgla.setValue(new Double(rs.getString("rabat")));
				tugovor_rabat = Fun.myGetDouble(rs, "rabat");
				double w_dalikomentar = 0.0;
				w_dalikomentar = rs.getDouble("dalikomentar");
				// The contract comment is copied only when the contract asks for it and the user
				// has typed none, so user text is never overwritten.
				if (w_dalikomentar == 1.0
						&& w_komentar.getText().trim().compareTo("") == 0) {
					w_komentar
							.setText(new String(rs.getString("komentar")));
				}
				// The contract date is kept only when tugosta has rows for that exact date;
				// otherwise it is cleared, which later makes citaj_ugovor_artikal skip per-item
				// contract prices.
				try {
					tugovor_datvaz = rs.getString("datvaz");
					if (!dali_tugosta()) tugovor_datvaz = "";
				} catch (Exception sqlf) {
					tugovor_datvaz = "";
				}				
				tugovor_s_izdatnica = Fun.myGetInt(rs, "s_izdatnica");
				tugovor_s_racun     = Fun.myGetInt(rs, "s_racun");
				tugovor_s_narudzba  = Fun.myGetInt(rs, "s_narudzba");
				tugovor_s_ponuda    = Fun.myGetInt(rs, "s_ponuda");
				tugovor_s_radnal    = Fun.myGetInt(rs, "s_radnal");
				tugovor_zad_cije    = Fun.myGetInt(rs, "zad_cije");
				tugovor_dali_komentar = Fun.myGetInt(rs, "dalikomentar");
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
	 * Same contract query, but keyed on vlapart instead of the typed partner code, and only the
	 * s_* fields are refreshed.
	 */
	private boolean citaj_ugovor_stampa() {
		try {
			if (!citaj_sifpart1())
				return false;
			String sql = "select "
					+ "    poduzece , "
					+ "    sifpart  , "
					+ "    datvaz   , "
					+ "    rabat    , "
					+ "    dvo      , "
					+ "    dalikomentar , "
					+ "    komentar     , "
					+ "    s_izdatnica , "
					+ "    s_racun     , "
					+ "    s_narudzba  , "
					+ "    s_ponuda    , "
					+ "    s_radnal      "
					+ " from tugovori "
					+ " where poduzece = ?"
					+ "   and sifpart  = ?"
					+ "   and sifskla  = ?"
					+ " order by 1,2,3 desc";
			Fun.MyDebug(sql);
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setString(2, w_vlapart.trim());
			stmt_read.setString(3, w_sifskla.getText().trim());
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				tugovor_s_izdatnica = Fun.myGetInt(rs, "s_izdatnica");
				tugovor_s_racun     = Fun.myGetInt(rs, "s_racun");
				tugovor_s_narudzba  = Fun.myGetInt(rs, "s_narudzba");
				tugovor_s_ponuda    = Fun.myGetInt(rs, "s_ponuda");
				tugovor_s_radnal    = Fun.myGetInt(rs, "s_radnal");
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
	 * True when tugosta has at least one row for the partner, warehouse and contract date. The
	 * date is rebuilt as yyyy-mm-dd from its text, e.g. "2020-03-15 00:00:00" keeps day "15
	 * 00:00:00" and then Date.valueOf throws, so such a value makes this return false. A malformed
	 * date likewise ends in false through the outer catch.
	 */
	private boolean dali_tugosta() {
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
			String sql = "select * from tugosta where         poduzece ="
					+ "  ?  AND   sifpart  =  "
					+ "?  and   datvaz   = '"
					+ java.sql.Date.valueOf(novi_datum) + "'"
					+ "  AND   sifskla  =  ?"
					+ " order by datvaz desc";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setString(2, w_sifpart.getText().trim());
			stmt_read.setString(3, w_sifskla.getText().trim());
			ResultSet rs = stmt_read.executeQuery();
			if (!rs.next()) {
				rs.close();
				stmt_read.close();
				return false;
			}
			rs.close();
			stmt_read.close();
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	/**
	 * The price list is read first in every case. Without a contract date this returns true at
	 * once; otherwise an item row in tugosta overrides price and rebate.
	 */
	private boolean citaj_ugovor_artikal(String sifart) {
		boolean artikal_iz_cije = citaj_artikal_iz_cjenika(sifart);
		if (tugovor_datvaz.trim().compareTo("") == 0)
			return true;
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
			String sql = "select * from tugosta where         poduzece ="
					+ "  ?  AND   sifpart  =  "
					+ "?  and   datvaz   = '"
					+ java.sql.Date.valueOf(novi_datum) + "'"
					+ "  AND   sifskla  =  ?"
					+ "  AND   sifart   =  ?"
					+ " order by datvaz desc ";
			System.out.println("N/A="+sql);
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setString(2, w_sifpart.getText().trim());
			stmt_read.setString(3, w_sifskla.getText().trim());
			stmt_read.setString(4, sifart.trim());
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				String d_dat = "";
				try {
					String ddd = tugovor_datvaz;
					String dday = ddd.substring(8);
					String dmonth = ddd.substring(5, 7);
					String dyear = ddd.substring(0, 4);
					// Date is reordered to dd-mm-yyyy here because myTo_Date receives this form,
					// unlike the yyyy-mm-dd used in the SQL.
					novi_datum = dday + "-" + dmonth + "-" + dyear;
					d_dat = novi_datum;
				} catch (Exception e) {
				}

				// The contract price is passed through Iznosi_old with the contract date and the
				// working year before it is stored.
				double x_euro = Iznosi_old.Iznosi_old(Fun.myGetDouble(rs, "cijena"),
						Fun.myTo_Date(d_dat), Integer.parseInt(w_godina));
				tugovor_cijena = x_euro;
				tugovor_rabat = rs.getDouble("rabat");
				// This writes the ddd field, which the date rebuild below reads; when no tugosta
				// row was found it still holds its earlier value.
				ddd = rs.getString("datvaz");
			} else {
				// With no contract row and no price-list hit the price is zeroed; with a
				// price-list hit the values already loaded from the price list stay.
				if (!artikal_iz_cije) {
					tugovor_cijena = 0.0;
					rs.close();
					stmt_read.close();
					return true;
				}
			}
			rs.close();
			stmt_read.close();
			try {
				String dday = ddd.substring(8);
				String dmonth = ddd.substring(5, 7);
				String dyear = ddd.substring(0, 4);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			// The comment lookup reuses the date built just above from ddd, so it depends on that
			// field holding a yyyy-mm-dd prefixed value.
			if (tugovor_dali_komentar == 1.0) {
				sql = "select     komentar        from tugovori where         poduzece ="
						+ "  ?"
						+ "  AND   sifpart  =  ?"
						+ "  and   datvaz   = '"
						+ java.sql.Date.valueOf(novi_datum)
						+ "'"
						+ "  AND   sifskla  =  ?";

				Fun.MyDebug(sql);
				stmt_read = con.prepareStatement(sql);
				stmt_read.setString(1, w_poduzece.trim());
				stmt_read.setString(2, w_sifpart.getText().trim());
				stmt_read.setString(3, w_sifskla.getText().trim());
				rs = stmt_read.executeQuery();
				if (rs.next()) {
					tugovor_komentar = rs.getString("komentar").trim();
				} else
					tugovor_komentar = "";

				rs.close();
				stmt_read.close();
				puni_ugovore(tugovor_komentar);
			}
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}

}
