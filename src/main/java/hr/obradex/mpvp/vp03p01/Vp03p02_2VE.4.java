package hr.obradex.mpvp.vp03p01;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Iznosi_old;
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
import javax.swing.JTable;

public class Vp03p02_2VE extends MyJFrame implements ActionListener {

	public Connection con;
	protected JLabel poruka;
	public String w_poduzece = "0";
	public String w_skladiste = "0";
	public String w_godina = "0";

	public JTable jt;

	public int w_y = 0;
	public JFormattedTextField w_datizd;
	public JFormattedTextField w_rabgla;
	public JFormattedTextField w_sifprom;
	public JFormattedTextField w_siftrg;

	public double tporstop_stopa1;
	public String tporstop_oznaka1;
	public double tporstop_stopa2;
	public String tporstop_oznaka2;
	public double tporstop_stopa3;
	public String tporstop_oznaka3;
	public double tporstop_stopa4;
	public String tporstop_oznaka4;

	// *** spremanje zadnje cijene u kalkulaciji
	public String kalk_sifart = "";
	public String kalk_bropri = "";
	public String kalk_brstapri = "";
	public String kalk_datpri = "";

	// *** globalke za dohvat uslova iz ugovora
	double tugovor_cijena = 0;
	int tugovor_zad_cije = 0;

	// *** rabat grupe
	public double trobgrup_rabat1 = 0.0;

	public int insert_brojizd = 0;

	// *** pocetna cijena i marza
	double w_vpcije = 0;
	double w_marza = 0;
	double w_pocetna_vpcije = 0;
	
	// *** parametri artikla
	public String tartikli_ambalaza = "";
	public int tartikli_sifrogr = 0;
	public int tartikli_sifpor = 0;
	public double tartikli_pet = 0;
	public String tartikli_sifartc = "";
	public double temp_rabsta = 0;
	// *** datum znaci
	public String ddd;
	public String dday;
	public String dmonth;
	public String dyear;
	public String novi_datum;
	public String temp_art = "";
	public int w_brrac = 0;

	public static int w_kljuc001_char_sifra = 0;
	public static String w_tpartner_tippart = "";

	// *** rabat iz dodataka artikla
	public double w_trobgrup_rabat1 = 0.0;

	/****************************************/
	/**** provjere unesenih podataka ******/
	/****************************************/
	public boolean ctrl_all() {
		// Validation stops at the first failing check, puts focus on the offending field and shows
		// the message; the lookup checks below run only after the date and code checks pass.
		int pom = 0;

		// *** provjera godine u datumu izdavanja
		try {
			// The date is read as dd.mm.yyyy by position; the year is everything from index 6 on.
			ddd = w_datizd.getText();
			dday = ddd.substring(0, 2);
			dmonth = ddd.substring(3, 5);
			dyear = ddd.substring(6);
		} catch (Exception sqlf) {
			System.out.println(sqlf);
		}
		// If the date is shorter than 6 characters, dyear keeps its previous value, or stays null
		// on the first run so parseInt throws; w_godina must be numeric.
		if (Integer.parseInt(w_godina) != Integer.parseInt(dyear)) {
			w_datizd.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun
					.Convert("Godina unosa ne mo\u017ee biti razli\u010dita od godine dokumenta !!"));
			return (false);
		}

		// A non-numeric traffic code throws NumberFormatException out of this method.
		pom = Integer.parseInt(w_sifprom.getText());
		if (pom == 0) {
			w_sifprom.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Unos {ifre prometa je obavezan !!"));
			return (false);
		}

		// The length check runs after the zero check, so "0000" is reported as missing and not as
		// too long.
		if (w_sifprom.getText().trim().length() > 4) {
			w_sifprom.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun
					.Convert("[ifra prometa smije imati najvi{e 4 znamenke !!"));
			return (false);
		}	
		
		if (!citaj_sifprom()) {
			return(false);
		}		
		
		if (!citaj_sifpart()) {
			return(false);
		}
		
		if (!citaj_ugovor()) {
			return(false);
		}
		
		if (!citaj_skladiste()) {
			return(false);
		}		
		
		if (!citaj_trgovinu()) {
			return(false);
		}

		if (!citaj_obracpp()) {
			return(false);
		}	
		
		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert("  "));
		return (true);
	}

	/**
	 * Za dokument dohvati broj racuna (brojfak) ako je dokument fakturiran.
	 */
	private boolean ctrl_racun() {
		ResultSet rs;
		Statement stmt_read;
		String sql;
		int ppp = 0;

		// **** read tizdgla_vp
		try {
			// Only a saved document, with insert_brojizd nonzero, can have an invoice number.
			if (insert_brojizd == 0) {
				return (false);
			}

			con = IniXml.getConnection();
			sql = "select brojfak   from tizdgla_vp" + "     where poduzece    = "
					+ w_poduzece.trim() + " and   sifskla     = "
					+ w_skladiste.trim() + " and   godizd      = " + w_godina
					+ " and   brojizd     = " + insert_brojizd;
			sql = sql + " order by  poduzece,sifskla,godizd,brojizd ";
			Fun.MyDebug("ctrl_racun=" + sql);
			stmt_read = con.createStatement();
			rs = stmt_read.executeQuery(sql);
			// A row for the document sets w_brrac from brojfak; when no row exists w_brrac is 0
			// and the user is told the document cannot be sent as an e-invoice yet.
			if (rs.next() == true) {
				w_brrac = Fun.myGetInt(rs, "brojfak");
				rs.close();
				stmt_read.close();
			} else {
				w_brrac = 0;
				poruka.setForeground(Color.red);
				poruka.setText("Dokument jo\u0161 nije fakturiran !!!! - ne mo\u017eete ga poslati kao e-ra\u010dun");
				rs.close();
				stmt_read.close();
				return (false);
			}
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return (false);
		}
		return (true);
	}

	// ############################################
	// ############################################
	// dohvat ulazne cijene iz obracunske cijene
	private boolean read_art_kalk(String s, int red) {
		String sql;
		ResultSet rs;
		PreparedStatement stmt_read;

		System.out.println("Artikal artikal");

		// **** read tartiklia
		try {
			sql = "select t1.sifart ,    t1.nazart ,    t1.ambalaza ,    t1.jmjere ,    t1.pet      "
					+ "from tartikli t1    where          t1.sifart    = ?"
					+ " and     t1.poduzece  = "
					+ w_poduzece;

			System.out.println(sql);
			stmt_read = con.prepareStatement(sql);
			// s must be a numeric article code; a non-numeric value throws and the method returns
			// false.
			stmt_read.setLong(1, Long.parseLong(s.trim()));
			rs = stmt_read.executeQuery();
			if (rs.next() == true) {
			} else {
				// *** readartikla nije ok
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
				stmt_read.close();
				return (false);
			}
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return (false);
		}

		try {
			sql = "select bropri   ,     brstapri ,     cijena1  ,     datpri   ,     cijena2     "
					+ "from tcijene   where          sifart    = ?"
					+ " and     poduzece  = "
					+ w_poduzece
					+ " and     siftrg    = ?";

			System.out.println("-----------citam cijenu u za kalk mp-->" + sql);
			stmt_read = con.prepareStatement(sql);
			stmt_read.setLong(1, Long.parseLong(s.trim()));
			// The price is looked up per store, so w_siftrg must hold a number.
			stmt_read.setLong(2, Long.parseLong(w_siftrg.getText().trim()));
			rs = stmt_read.executeQuery();
			if (rs.next() == true) {
				// Only the first matching price row is used; its receipt number, sequence and date
				// are kept for the calculation.
				kalk_sifart = s.trim();
				kalk_bropri = rs.getString("bropri");
				kalk_brstapri = rs.getString("brstapri");
				kalk_datpri = rs.getString("datpri");

			} else {
				Greska("Nema cijene u maloprodaji za artikal " + s.trim());
				return (false);
			}
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return (false);
		}

		// **** kraj ****
		return (true);
	}

	// ############################################
	private boolean ctrl_art(String s, int red) {

		System.out.println("S----" + s);
		System.out.println(red);

		// ** cita artikle na temelju barcoda
		if (!read_art_2(s)) {
			if (!read_art_1(s, red)) {
				return (false);
			}
		}
		// ** barkod pronadjen, cita artikal po njegovoj sifri
		else {
			if (!read_art_1(temp_art, red)) {
				return (false);
			}

		}

		return (true);
	}

	// ############################################
	// ############################################
	private boolean read_art_1(String s, int red) {
		String sql;
		ResultSet rs;
		PreparedStatement stmt_read;

		long n_uneseno = 0L;
		/* proba da li se unijela sifra koja nije ista sa char_sifrom ili char sifrom */
		if (w_kljuc001_char_sifra == 1) {
			// When the row already has a char code and a numeric code, an existing item keeps its
			// numeric code from column 2; otherwise the typed text is looked up as a char code.
			if (jt.getValueAt(red, 1).toString().trim().length() > 0
					&& Integer.parseInt(jt.getValueAt(red, 2).toString()) > 0) {
				// ako vec postoji, ne diraj
				if (!stavka_postoji(w_y)) {
					n_uneseno = read_art_4(s);
					if (n_uneseno != 0) {
						s = "" + n_uneseno;
					}
				} else {
					s = jt.getValueAt(red, 2).toString();
				}
			} else {
				n_uneseno = read_art_4(s);
				if (n_uneseno != 0) {
					s = "" + n_uneseno;
				}
			}
		}

		long n_auto_sifra = 0;

		// *** probaj konverziju jer moze biti i char i long sifra
		try {
			// A numeric string is used as the article code directly; anything else goes through
			// the char-code lookup, and a zero result rejects the input.
			n_auto_sifra = Long.parseLong(s);
		} catch (Exception e) {
			n_auto_sifra = read_art_4(s);
			if (n_auto_sifra == 0) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Ovo ba\u0161 i ne li\u010di na artikal! "));
				return (false);
			}
			s = "" + n_auto_sifra;
		}

		System.out.println("Artikal artikal");

		// **** read tartiklia
		try {
			sql = "select t1.sifart ,    t1.sifartc ,    t1.nazart ,    t1.ambalaza ,    t1.sifrogr ,    t1.jmjere ,    t2.rabat1 ,    t1.pet      "
					+ "from tartikli t1 , trobgrup t2   where          t1.sifart    = ?"
					+ " and     t1.poduzece  = "
					+ w_poduzece
					+ " and     t1.poduzece  = t2.poduzece  "
					+ " and     t1.sifrogr  = t2.sifrogr  ";

			System.out.println(sql);
			stmt_read = con.prepareStatement(sql);
			stmt_read.setLong(1, Long.parseLong(s.trim()));
			rs = stmt_read.executeQuery();
			if (rs.next() == true) {
				System.out.println("Artikallllllllll");
				// dodaj u jtable art iz oblika
				if (w_kljuc001_char_sifra == 1) {
					jt.setValueAt(rs.getString("sifartc"), red, 1);
				}
				jt.setValueAt(rs.getString("sifart"), red, 2);
				String str_nazart = jt.getValueAt(red, 3).toString().trim();
				// Name and unit are overwritten only when the row has no name yet or the user is
				// editing column 1, so a manual name on another column survives.
				if (str_nazart.compareTo("") == 0
						|| jt.getSelectedColumn() == 1) {
					jt.setValueAt(rs.getString("nazart"), red, 3);
					jt.setValueAt(rs.getString("jmjere"), red, 4);
				}
				// *** potrebni parametri artikla
				tartikli_pet = rs.getDouble("pet");
				tartikli_ambalaza = rs.getString("ambalaza");
				tartikli_sifrogr = Fun.myGetInt(rs, "sifrogr");
				tartikli_sifartc = Fun.myGetString(rs, "sifartc");
				trobgrup_rabat1 = Fun.myGetDouble(rs, "rabat1");
				// *** staviti globalni rabat u samoj stavci na dokumentu
				// ako ni jedan individualni nije definisan sa rabatom
				if (jt.getValueAt(red, 7).toString().trim().compareTo("0.0") == 0) {
					jt.setValueAt(new Double(MyDouble.parseDouble(w_rabgla
							.getText().trim())), red, 7);
					temp_rabsta = MyDouble.parseDouble(w_rabgla.getText()
							.trim());
					// *** ako je rabat u robnoj grupi 9 onda je rabat 0
					// (osim za partnere tipa F)
					if ((w_kljuc001_char_sifra == 1)
							&& (w_tpartner_tippart.trim().compareTo("F") != 0)) {
						if (trobgrup_rabat1 == 9.0) {
							jt.setValueAt(new Double(0.0), red, 7);
							temp_rabsta = 0.0;
							poruka.setText("Rabat za ovu robnu grupu je 0 !!");
						}

					}
				}
			} else {
				// *** readartikla nije ok
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
				stmt_read.close();
				return (false);
			}
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return (false);
		}

		// ********************************
		// ** uzmi vpc u Hrk po datumu diz **
		String d_dat = "";
		try {
			sql = "select bropri   ,     brstapri ,     cijena1  ,     datpri   ,     cijena2     "
					+ "from tcijene   where          sifart    = ?"
					+ " and     poduzece  = "
					+ w_poduzece
					+ " and     siftrg    = ?";

			System.out.println("-----------citam cijenu u mp-->" + sql);
			stmt_read = con.prepareStatement(sql);
			stmt_read.setLong(1, Long.parseLong(s.trim()));
			stmt_read.setLong(2, Long.parseLong(w_siftrg.getText().trim()));
			rs = stmt_read.executeQuery();
			if (rs.next() == true) {
				kalk_sifart = s.trim();
				kalk_bropri = rs.getString("bropri");
				kalk_brstapri = rs.getString("brstapri");
				kalk_datpri = rs.getString("datpri");
				
				try {
					String ddd = Fun.myGetString(rs, "datpri");
					// datpri is read as yyyy-mm-dd, so positions 0-4, 5-7 and 8 give year, month
					// and day, rebuilt as dd-mm-yyyy; for "2023-05-17" this yields "17-05-2023". A
					// failed parse leaves d_dat empty.
					String dday = ddd.substring(8);
					String dmonth = ddd.substring(5, 7);
					String dyear = ddd.substring(0, 4);
					String novi_datum = dday + "-" + dmonth + "-" + dyear;
					d_dat = novi_datum;
				} catch (Exception sqlf) {
				}
				
				// *** konverzija u hrk po datumu cijene
				double x_euro = Iznosi_old.Iznosi_old(Fun.myGetDouble(rs, "cijena2"), Fun.myTo_Date(d_dat), Integer.parseInt(w_godina));
				// *** iznos vcije uzmi kao poc cijenu za izracun marze
				w_vpcije = x_euro;
				double ppp_1 = MyDouble.parseDouble(jt.getValueAt(red, 6).toString().trim());
				// *** ako je vpcija u stavci postavljena na nulu punjena je defaultnom vpcijom
				if (ppp_1 == 0.0 || jt.getSelectedColumn() == 1) {
					w_marza = 0;
					w_pocetna_vpcije = w_vpcije;
					jt.setValueAt(new Double(w_vpcije), red, 6);
				}
				// *** zadnja cijena ako je tako zadano ugovorom
				if (tugovor_zad_cije == 1) {
					double w_zad_cije = citaj_zadnju_cijenu(s, red);
					if (w_zad_cije != 0) {
						jt.setValueAt(new Double(w_zad_cije), red, 6);
					}
				}
				
				// *** ** citaj ugovor iz stavke
				if (citaj_ugovor_artikal(s) == true) {
					if (tugovor_cijena != 0) {
						jt.setValueAt(new Double(tugovor_cijena), red, 6);
					}
				} 
				
				citaj_rabat_robgrup(s.trim());
					// For F partners under char codes, a group discount of 9.0 still forces 0;
					// otherwise the discount from the article extras replaces the row discount,
					// even when it is 0.0 because no extras row exists.
					if (w_kljuc001_char_sifra == 1 && w_tpartner_tippart.trim().compareTo("F") == 0) {					
						if (trobgrup_rabat1 == 9.0) {
							jt.setValueAt(new Double(0.0), red, 7);
							temp_rabsta = 0.0;
							poruka.setText("Rabat za ovu robnu grupu je 0 !!");
						}
						else {
							jt.setValueAt(w_trobgrup_rabat1, red, 7);
							temp_rabsta = w_trobgrup_rabat1;
						}	
					}				
							
				// *** zalihe ovisno o install parametru
				if (w_kljuc001_char_sifra == 1) {
					if (!ctrl_zalihe0(1, s.trim(), red)) {
						return (false);
					}
				} else {
					ctrl_zalihe(Integer.parseInt(s.trim()));
				}
			
				refresh_jtz(jt.getValueAt(red, 1).toString(), red);
			} else {
				// *** readartikla nije ok
				w_pocetna_vpcije = 0;
				Greska("Nema cijene u maloprodaji za artikal " + s.trim());
				return (false);
			}
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return (false);
		}

		// **** kraj ****
		return (true);
	}

	// ########################################################
	// procitaj barkod
	// ########################################################
	private boolean read_art_2(String s) {
		String sql;
		ResultSet rs;
		PreparedStatement stmt_read;

		System.out.println("Artikal barcod");

		// **** read tbarcod
		try {
			sql = " select * from tbarcod  where barcode  = ?"
					+ "   and poduzece = " + w_poduzece;

			stmt_read = con.prepareStatement(sql);
			// The barcode is matched as trimmed text, so numeric-looking codes keep their leading
			// zeros.
			stmt_read.setString(1, s.trim());
			rs = stmt_read.executeQuery();
			if (rs.next() == true) {
				temp_art = rs.getString("sifart");
				System.out.println("Artikal barcod" + temp_art);
				stmt_read.close();
			} else {
				// *** nema barkod
				stmt_read.close();
				return (false);
			}
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return (false);
		}

		return (true);
	}

	// ########################################################
	// dohvat auto sifre artikla po char sifri
	// ########################################################
	private int read_art_4(String s) {
		String sql;
		int result = 0;
		ResultSet rs;
		PreparedStatement stmt_read;

		try {
			try {
				// ** skini vodecu zvjezdicu
				if (s.substring(0, 1).equals("*")) {
					s = s.substring(1);
				}
			} catch (Exception e) {
			}
			// trim is applied to the stored char code so padded database values still match the
			// trimmed input.
			sql = " select sifart from tartikli where            trim(sifartc) = ?"
					+ "           and poduzece = "
					+ w_poduzece.trim();

			Fun.MyDebug("charart=" + sql);
			stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, s.trim());
			rs = stmt_read.executeQuery();
			if (rs.next() == true) {
				result = rs.getInt("sifart");
			} else {
				// *** nema artikla s tom char sifrom
				result = Fun.myGetInt(rs, "sifart");
				stmt_read.close();
				result = 0;
			}
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			result = 0;
		}

		// Returns 0 when no article matches or the query fails; callers treat 0 as not found.
		return (result);
	}

	// ########################################################
	// dohvat char sifre artikla po auto sifri artikla
	// ########################################################
	private String read_art_sifartc(String s) {
		String sql;
		String result = "";
		ResultSet rs;
		PreparedStatement stmt_read;

		try {
			sql = " select sifartc from tartikli where            sifart = ?"
					+ "           and poduzece = "
					+ w_poduzece.trim();

			Fun.MyDebug("charart=" + sql);
			stmt_read = con.prepareStatement(sql);
			stmt_read.setLong(1, Long.parseLong(s.trim()));
			rs = stmt_read.executeQuery();
			if (rs.next() == true) {
				result = Fun.myGetString(rs, "sifartc");
				stmt_read.close();
			} else {
				// *** nema artikla
				stmt_read.close();
				// A missing article gives a single space, while a query error gives an empty
				// string, so callers can tell the two apart.
				result = " ";
			}
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			result = "";
		}

		return (result);
	}

	// ############################################
	// ############################################
	private boolean read_art_za_insert(String s) {
		String sql;
		ResultSet rs;
		PreparedStatement stmt_read;
		String ddd;
		String dday;
		String dmonth;
		String dyear;
		String novi_datum;

		System.out.println("Artikal artikal");

		// **** read tartiklia
		try {
			sql = "select t1.sifart ,    t1.sifartc ,    t1.nazart ,    t1.ambalaza,    t1.sifpor,      t1.pet       "
					+ "from tartikli t1    where          t1.sifart    = ?"
					+ " and     t1.poduzece  = "
					+ w_poduzece;

			System.out.println(sql);
			stmt_read = con.prepareStatement(sql);
			stmt_read.setLong(1, Long.parseLong(s.trim()));
			rs = stmt_read.executeQuery();
			if (rs.next() == true) {
				System.out.println("Artikallllllllll");
				// *** potrebni parametri artikla
				tartikli_sifpor = Integer.parseInt(rs.getString("sifpor"));
				tartikli_ambalaza = rs.getString("ambalaza");
				tartikli_pet = rs.getDouble("pet");
			} else {
				// *** readartikla nije ok
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
				stmt_read.close();
				return (false);
			}
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return (false);
		}

		// **** datum znaci
		ddd = " ";
		dday = " ";
		dmonth = " ";
		dyear = " ";
		novi_datum = " ";

		// **** read tporstop
		try {
			// **** prebaci datum u format oracla
			try {
				ddd = w_datizd.getText().trim();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			// The entry date dd.mm.yyyy is turned into yyyy-mm-dd so it compares with
			// datum_vazenja; for "05.03.2024" this gives "2024-03-05".
			novi_datum = dyear + "-" + dmonth + "-" + dday;

			sql = "select * from tporstop where        sifpor   = "
					+ tartikli_sifpor + "  and  poduzece =    " + w_poduzece
					+ "  and  datum_vazenja <=  ?";
			// Sorting descending makes the first row the newest rate set valid on the document
			// date.
			sql = sql + " order by datum_vazenja desc";

			stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, novi_datum);
			rs = stmt_read.executeQuery();
			if (rs.next() == true) {
				System.out.println("Naso porezzzz");
				// *** potrebni parametri pe
				tporstop_stopa1 = Double.parseDouble(rs.getString("stopa1")
						.trim());
				tporstop_oznaka1 = rs.getString("oznaka1").trim();
				tporstop_stopa2 = Double.parseDouble(rs.getString("stopa2")
						.trim());
				tporstop_oznaka2 = rs.getString("oznaka2").trim();
				tporstop_stopa3 = Double.parseDouble(rs.getString("stopa3")
						.trim());
				tporstop_oznaka3 = rs.getString("oznaka3").trim();
				tporstop_stopa4 = Double.parseDouble(rs.getString("stopa4")
						.trim());
				tporstop_oznaka4 = rs.getString("oznaka4").trim();

			} else {
				// *** nema takve sifre poreza na toj lokaciji
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Za {ifru poreza "
						+ tartikli_sifpor + " ne  postoje prijavljene stope !"));
				stmt_read.close();
				return (false);
			}
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return (false);
		}

		return (true);
	}

	// ########################################################
	// procitaj rabat iz dodataka artikla
	// ########################################################
	private boolean citaj_rabat_robgrup(String p_sifart) {
		String sql;
		ResultSet rs;
		PreparedStatement stmt_read;

		System.out.println("Artikal barcod");

		// **** read tartikli_dodacii
		try {
			sql = " select * from tartikli_dodacii  where sifart  = ?"
					+ "   and poduzece = " + w_poduzece;

			stmt_read = con.prepareStatement(sql);
			stmt_read.setLong(1, Long.parseLong(p_sifart.trim()));
			rs = stmt_read.executeQuery();
			if (rs.next() == true) {
				// rabulje from the article extras becomes the discount; when no extras row exists
				// it is reset to 0.0 so an earlier article's value is not reused.
				w_trobgrup_rabat1 = Fun.myGetDouble(rs, "rabulje");
				stmt_read.close();
			} else {
				// *** nema rabata
				stmt_read.close();
				w_trobgrup_rabat1 = 0.0;
				return (false);
			}
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return (false);
		}
		return (true);
	}	
}
