package hr.obradex.mpvp.vp03p01;
import hr.obradex.util.Fun;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.text.DecimalFormat;
import java.util.Calendar;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public  class Vp03p11_1 extends MyJFrame implements ActionListener {

	private JTable jt;

	/**
	 * Written unchanged to the sifosl and siftran columns.
	 */
	int tira_sifosl = 8;

	int tira_siftran = 1;

	Connection con;

	int w_dali_600 = 0;
	String w_poduzece = "0";
	String w_skladiste = "0";
	String w_trgovina = "0";
	String w_godina = "0";

	int w_y = 0;
	JFormattedTextField w_datizd;
	JFormattedTextField w_datdvo;
	JFormattedTextField w_sifpart;
	JFormattedTextField w_sifskla;
	JFormattedTextField w_sifprom;
	JFormattedTextField w_dvo;

	int oj_za_iru = 0;

	double tporstop_stopa1;

	/**
	 * Values of the line before editing. The update subtracts them so the stored totals change
	 * only by the difference.
	 */
	double old_kolicina = 0d;
	double old_mpcije = 0d;

	double new_mpcije = 0d;

	/**
	 * Stored invoice totals, read before the update, that the difference is applied to.
	 */
	double w_ira_ukupno = 0d;
	double w_ira_osnovica22 = 0d;

	double w_ira_porez22 = 0d;
	double w_ira_osnovica0 = 0d;
	double w_ira_osnovica10 = 0d;
	double w_ira_porez10 = 0d;
	double w_ira_osnovica23 = 0d;
	double w_ira_porez23 = 0d;
	double w_ira_osnovica25 = 0d;
	double w_ira_porez25 = 0d;
	double w_ira_osnovica5 = 0d;
	double w_ira_porez5 = 0d;

	public double w_ira_osnovica13 = 0d;

	public double w_ira_porez13 = 0d;

	public double w_ira_pet = 0d;

	int insert_brojfak = 0;
	int insert_redbri = 0;

	int tobracpp_dalipdv = 1;

	public double tartikli_pet = 0.0d;

	double temp_rabsta = 0d;

	/**
	 * Inserts the invoice header row into tira for the line at row w_y. The header amounts are
	 * built from that single line.
	 */
	private boolean dodaj_glavu_fakture() throws Exception {

		// Execute a query

		try {

			PreparedStatement stmt;

			stmt = con.prepareStatement(
					"insert into tira (  poduzece ,  oj\t\t,  godina   ,  redbri   ,  brofak   ,  datfak   ,  datdvo   ,  sifpart  ,  maticni  ,  sifpor   ,  iznos    ,  neoporez ,  neizvoz  ,  neostalo ,  cl15osnov,  cl15porez,  kposnov  ,  kpporez  ,  rjeseno  ,  autom    ,  broobr   ,  opisfak  ,  automsk  ,  nulaosn  ,  autosk   ,  autook   ,  t10osnov ,  t10porez ,  dev      ,  iznosd   ,  netuzem  ,  t23osnov ,  t23porez ,  t25osnov ,  t25porez ,  sifras   ,  autogk   ,  rj       ,  t5osnov  ,  t5porez  ,  sifosl   ,  siftran  ,  t13osnov  ,  t13porez  ,  brrac     ,  prostor   ,  napl_ur      )  values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? , ?  )");

			// The extra charge is the quantity times tartikli_pet, rounded to 2 places. It is
			// written to neostalo and added to the total.
			double pom_kol = 0d;

			pom_kol = Double.parseDouble(jt.getValueAt(w_y, 5).toString()) * tartikli_pet;

			pom_kol = Fun.round(pom_kol, 2);

			stmt.setInt(1, Integer.parseInt(w_poduzece));
			// Choice of org unit: when w_dali_600 is 1, oj_za_iru is used, or the warehouse if
			// oj_za_iru is 0. Otherwise the shop code is used.
			if (this.w_dali_600 == 1) {
				if (this.oj_za_iru == 0) {
					stmt.setInt(2, Integer.parseInt(w_skladiste));
				} else {
					stmt.setInt(2, this.oj_za_iru);
				}
			} else {
				stmt.setInt(2, Integer.parseInt(w_trgovina));
			}
			stmt.setInt(3, Integer.parseInt(w_godina));

			stmt.setInt(4, insert_redbri);

			stmt.setInt(5, insert_brojfak);

			// The issue date text is read by position as dd.mm.yyyy. The due date is that date
			// plus the day count in w_dvo. The month is reduced by 1 because Calendar months start
			// at 0.
			stmt.setDate(6, new java.sql.Date(((java.util.Date) w_datizd.getValue()).getTime()));
			ddd = w_datizd.getText();
			dday = ddd.substring(0, 2);
			dmonth = ddd.substring(3, 5);
			dyear = ddd.substring(6);
			// Calendar.getInstance keeps the current time of day, and set changes only the date
			// part.
			Calendar calendar = Calendar.getInstance();
			calendar.set(Integer.parseInt(dyear), Integer.parseInt(dmonth) - 1, Integer.parseInt(dday));
			calendar.add(Calendar.DATE, Integer.parseInt(w_dvo.getText()));
			w_datdvo.setValue(calendar.getTime());
			stmt.setDate(7, new java.sql.Date(((java.util.Date) w_datdvo.getValue()).getTime()));
			stmt.setInt(8, Integer.parseInt(w_sifpart.getText().trim()));

			stmt.setString(9, w_pdvbroj);

			stmt.setInt(10, Integer.parseInt(w_sifpor));

			double pom = 0d;
			double w_calc_rabat = 0d;
			double w_calc_por = 0d;

			// Net line value is the unit price from column 6, rounded to 2 places, times the
			// quantity from column 5. For example, 10.005 rounds to 10.01, and times 3 gives
			// 30.03.
			pom = Fun.round(Double.parseDouble(jt.getValueAt(w_y, 6).toString()), 2)
					* Double.parseDouble(jt.getValueAt(w_y, 5).toString()); // new
																			// mpcije
			double ccc0 = this.round(pom, 2);
			this.new_mpcije = ccc0;
			pom = 0d;

			// The discount uses temp_rabsta as a percent of the same rounded price, times the
			// quantity. With 10 percent, 30.03 gives a discount of 3.00 and a net of 27.03.
			pom = (this.temp_rabsta * Fun.round(Double.parseDouble(jt.getValueAt(w_y, 6).toString()), 2) / 100d)
					* Double.parseDouble(jt.getValueAt(w_y, 5).toString());

			w_calc_rabat = Fun.round(pom, 2);

			this.new_mpcije = this.new_mpcije - w_calc_rabat;

			pom = 0d;

			// Tax is new_mpcije times the rate percent, so 27.03 at 25 percent gives 6.7575. It
			// counts only when tobracpp_dalipdv is 1.
			pom = this.new_mpcije * tporstop_stopa1 / 100d;

			double ccc2 = pom;

			if (tobracpp_dalipdv == 1) {
				w_calc_por = ccc2;
			} else {
				w_calc_por = 0d;
			}

			stmt.setDouble(11, this.new_mpcije + w_calc_por + pom_kol);

			stmt.setDouble(12, MyDouble.parseDouble("0"));
			stmt.setDouble(13, MyDouble.parseDouble("0"));
			stmt.setDouble(14, pom_kol);

			System.out.println("=====new mpcije=======>" + this.new_mpcije);

			// Rates are matched by exact double equality. Only 0, 5, 10, 13, 22, 23 and 25 fill a
			// base and tax column pair. Any other rate leaves all of them at 0 and counts only in
			// the total.
			if (this.tobracpp_dalipdv == 1) {
				// osnovica
				if (tporstop_stopa1 == 22d) {
					stmt.setDouble(15, (new_mpcije));
				} else {
					stmt.setDouble(15, (0d));

				} // if

				if (tporstop_stopa1 == 22d) {
					stmt.setDouble(16, (w_calc_por));
				} else {
					stmt.setDouble(16, (0d));
				} // if

			} else { // ako ne vode pdv
				stmt.setDouble(15, (0d));
				stmt.setDouble(16, (0d));
			}

			stmt.setDouble(17, MyDouble.parseDouble("0"));
			stmt.setDouble(18, MyDouble.parseDouble("0"));

			stmt.setInt(19, 0);
			stmt.setInt(20, 0);
			stmt.setInt(21, 0);

			// Every one of the 47 placeholders must be bound before executeUpdate, or the insert
			// fails.
			stmt.setInt(45, insert_brojfak);
			stmt.setString(46, w_skladiste);
			stmt.setInt(47, 1);

			// opis fakture
			if (Fun.GetChk(this.con, w_poduzece, "Vp07p01_1", 3) == 1) {
				stmt.setString(22, String.valueOf(insert_brojfak) + "/" + w_skladiste + "/" + 1 + " - " + w_godina);
			} else {
				stmt.setString(22, "   ");
			}

			stmt.setInt(23, 0);

			// This sets parameter 12 again, after it was set to 0 above. With a zero rate, or when
			// no VAT is kept, the later value wins and the net goes to neoporez.
			if (this.tobracpp_dalipdv == 1) {
				// osnovica
				if (tporstop_stopa1 == 0d) {
					stmt.setDouble(24, (0d));
					stmt.setDouble(12, (new_mpcije));
				} else {
					stmt.setDouble(24, (0d));

				} // if
			} else { // ako ne vode pdv
				stmt.setDouble(24, (0d));
				stmt.setDouble(12, (new_mpcije));
			}

			stmt.setInt(25, 0);
			stmt.setInt(26, 0);

			if (this.tobracpp_dalipdv == 1) {

				// 10
				if (tporstop_stopa1 == 10d) {
					stmt.setDouble(27, (new_mpcije));
				} else {
					stmt.setDouble(27, (0d));
				} // if

				if (tporstop_stopa1 == 10d) {
					stmt.setDouble(28, (w_calc_por));
				} else {
					stmt.setDouble(28, (0d));
				} // if
			} else { // ako ne vode pdv
				stmt.setDouble(27, (0d));
				stmt.setDouble(28, (0d));
			}

			stmt.setInt(29, 0);
			stmt.setDouble(30, 0d);
			stmt.setDouble(31, 0d);

			// 23
			if (this.tobracpp_dalipdv == 1) {
				if (tporstop_stopa1 == 23D) {
					stmt.setDouble(32, (new_mpcije));
				} else {
					stmt.setDouble(32, (0d));
				} // if

				if (tporstop_stopa1 == 23D) {
					stmt.setDouble(33, (w_calc_por));
				} else {
					stmt.setDouble(33, (0d));
				} // if
			} else { // ako ne vode pdv
				stmt.setDouble(32, (0d));
				stmt.setDouble(33, (0d));
			}

			if (this.tobracpp_dalipdv == 1) {
				// 25
				if (tporstop_stopa1 == 25D) {
					stmt.setDouble(34, (new_mpcije));
				} else {
					stmt.setDouble(34, (0d));
				} // if

				if (tporstop_stopa1 == 25D) {
					stmt.setDouble(35, (w_calc_por));
				} else {
					stmt.setDouble(35, (0d));
				} // if
			} else { // ako ne vode pdv
				stmt.setDouble(34, (0d));
				stmt.setDouble(35, (0d));
			}

			stmt.setInt(36, Integer.parseInt(w_sifprom.getText().trim()));
			stmt.setDouble(37, 0d);
			stmt.setDouble(38, 0d);
			if (this.tobracpp_dalipdv == 1) {
				// 5PDV
				if (tporstop_stopa1 == 5D) {
					stmt.setDouble(39, (new_mpcije));
				} else {
					stmt.setDouble(39, (0d));
				} // if

				if (tporstop_stopa1 == 5D) {
					stmt.setDouble(40, (w_calc_por));
				} else {
					stmt.setDouble(40, (0d));
				} // if
			} else { // ako ne vode pdv
				stmt.setDouble(39, (0d));
				stmt.setDouble(40, (0d));
			}

			stmt.setInt(41, this.tira_sifosl);
			stmt.setInt(42, this.tira_siftran);

			if (this.tobracpp_dalipdv == 1) {
				// 13PDV
				if (tporstop_stopa1 == 13D) {
					stmt.setDouble(43, (new_mpcije));
				} else {
					stmt.setDouble(43, (0d));
				} // if

				if (tporstop_stopa1 == 13D) {
					stmt.setDouble(44, (w_calc_por));
				} else {
					stmt.setDouble(44, (0d));
				} // if
			} else { // ako ne vode pdv
				stmt.setDouble(43, (0d));
				stmt.setDouble(44, (0d));
			}

			stmt.setInt(45, insert_brojfak);
			stmt.setString(46, w_skladiste);
			stmt.setInt(47, 1);

			stmt.executeUpdate();
			stmt.close();

		} // try
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());

			// Any failure, including a parse error in the form fields, is rethrown as one message,
			// so callers never see false.
			throw new Exception(Fun.Convert("Gre{ka kod dodavanja u IRA !" + "\n\n" + sqle.getLocalizedMessage()));

		}

		return true;

	}

	/**
	 * Updates the tira header after a line edit. The stored totals are adjusted by the new line
	 * value minus the old one.
	 */
	private boolean mijenjaj_glavu_fakture() throws Exception {

		// Execute a query

		try {

			// pom_oj follows the same org unit choice as the insert. It uses w_sifskla text in
			// place of w_skladiste.
			String pom_oj = this.w_trgovina;
			if (this.w_dali_600 == 1) {
				if (this.oj_za_iru == 0) {
					pom_oj = this.w_sifskla.getText();
				} else {
					pom_oj = String.valueOf(this.oj_za_iru);
				}
			}

			PreparedStatement stmt;

			// oj appears twice in the where clause. Parameter 29 comes from w_sifskla and
			// parameter 32 from pom_oj, and a row matches only when both agree.
			stmt = con.prepareStatement("update tira set             datfak    = ?,  datdvo    = ?,  sifpart   = ?,  maticni   = ?,  sifpor    = ?,  iznos     = ?,  neoporez  = ?,  neizvoz   = ?,  neostalo  = ?,  cl15osnov = ?,  cl15porez = ?,  kposnov   = ?,  kpporez   = ?,  nulaosn   = ?,  t10osnov  = ?,  t10porez  = ?,  t23osnov  = ?,  t23porez  = ?,  t25osnov  = ?,  t25porez  = ?,  sifras    = ?,  t5osnov   = ?,  t5porez   = ?,  sifosl    = ?,  siftran   = ?,  t13osnov  = ?,  t13porez  = ?"
					+ "   where poduzece  = ?   and oj        = ?"
					+ "   and godina    = ?   and redbri    = ?   and oj        = ?");

			stmt.setInt(28, Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(29, Integer.parseInt(this.w_sifskla.getText().trim()));
			stmt.setInt(30, Integer.parseInt(w_godina.trim()));
			stmt.setInt(31, insert_redbri);
			stmt.setInt(32, Integer.parseInt(pom_oj.trim()));

			double pom_kol = 0d;

			pom_kol = Double.parseDouble(jt.getValueAt(w_y, 5).toString()) * this.tartikli_pet;

			pom_kol = Fun.round(pom_kol, 2);

			stmt.setDate(1, new java.sql.Date(((java.util.Date) w_datizd.getValue()).getTime()));
			ddd = w_datizd.getText();
			dday = ddd.substring(0, 2);
			dmonth = ddd.substring(3, 5);
			dyear = ddd.substring(6);
			Calendar calendar = Calendar.getInstance();
			calendar.set(Integer.parseInt(dyear), Integer.parseInt(dmonth) - 1, Integer.parseInt(dday));
			calendar.add(Calendar.DATE, (Integer.parseInt(w_dvo.getText())));
			w_datdvo.setValue(calendar.getTime());
			stmt.setDate(2, new java.sql.Date(((java.util.Date) w_datdvo.getValue()).getTime()));
			stmt.setInt(3, Integer.parseInt(w_sifpart.getText().trim()));

			stmt.setString(4, w_pdvbroj);
			stmt.setInt(5, Integer.parseInt(w_sifpor));

			double pom = 0d;
			double w_calc_rabat = 0d;
			double w_calc_por = 0d;

			pom = Fun.round(Double.parseDouble(jt.getValueAt(w_y, 6).toString()), 2)
					* Double.parseDouble(jt.getValueAt(w_y, 5).toString()); // new
																			// mpcije

			double ccc0 = this.round(pom, 2);
			this.new_mpcije = ccc0;

			pom = 0d;

			pom = ((this.temp_rabsta * Fun.round(Double.parseDouble(jt.getValueAt(w_y, 6).toString()), 2) / 100d)
					* Double.parseDouble(jt.getValueAt(w_y, 5).toString()));

			w_calc_rabat = round(pom, 2);

			this.new_mpcije = round(this.new_mpcije - w_calc_rabat, 2);

			pom = 0d;

			pom = this.new_mpcije * tporstop_stopa1 / 100d;

			double ccc1 = pom;

			if (tobracpp_dalipdv == 1) {
				w_calc_por = ccc1;
			}

			// The old tax is recomputed from old_mpcije at the current rate and rounded to 2
			// places, so that it can be subtracted.
			double old_por = 0d;
			if (tobracpp_dalipdv == 1) {
				old_por = this.old_mpcije * this.tporstop_stopa1 / 100d;
			} else {
				old_por = 0d;
			}

			double ccc2 = this.round(old_por, 2);

			old_por = ccc2;

			// Updates the stored total by the change in this line: the new net, tax and extra
			// charge are added and the old ones removed. For example, a stored total of 100, a new
			// net of 27.03, tax 6.76 and charge 0.60, against an old net of 20, tax 5 and charge
			// 0.40, gives 108.99.
			stmt.setDouble(6,
					this.w_ira_ukupno + this.new_mpcije + pom_kol + w_calc_por - old_por - this.old_mpcije
							- this.old_kolicina * this.tartikli_pet); // iznos
			stmt.setDouble(7, MyDouble.parseDouble("0")); // neoporez
			stmt.setDouble(8, MyDouble.parseDouble("0")); // neizvoz
			// The extra-charge column moves by the same difference. The old quantity times
			// tartikli_pet is removed and the new rounded charge is added.
			stmt.setDouble(9, this.w_ira_pet - this.old_kolicina * this.tartikli_pet + pom_kol); // neostalo

			/** dal ima pdva */
			if (this.tobracpp_dalipdv == 1) {
				// osnovica
				if (tporstop_stopa1 == 22.0d) {
					stmt.setDouble(10, (this.w_ira_osnovica22 + this.new_mpcije - this.old_mpcije));
				} else {
					stmt.setDouble(10, (this.w_ira_osnovica22));
				} // if
				if (tporstop_stopa1 == 22.0d) {
					stmt.setDouble(11, (this.w_ira_porez22 + w_calc_por - old_por));
				} else {
					stmt.setDouble(11, (this.w_ira_porez22));
				} // if
			} else { // ako ne vode PDV
				stmt.setDouble(10, (0d));
				stmt.setDouble(11, (0d));
			}

			stmt.setDouble(12, MyDouble.parseDouble("0"));
			stmt.setDouble(13, MyDouble.parseDouble("0"));

			// This overwrites parameter 7, which was set to 0 above. Zero-rate and no-VAT lines
			// move the neoporez base by the net difference.
			if (this.tobracpp_dalipdv == 1) { // ako vode PDV
				if (tporstop_stopa1 == 0d) {
					stmt.setDouble(14, (0d));
					stmt.setDouble(7, (this.w_ira_osnovica0 + this.new_mpcije - this.old_mpcije));
				} else {
					stmt.setDouble(14, (0d));
				} // if
			} else {
				stmt.setDouble(14, (0d));
				stmt.setDouble(7, (this.w_ira_osnovica0 + this.new_mpcije - this.old_mpcije));
			}

			if (this.tobracpp_dalipdv == 1) { // ako vode PDV
				if (tporstop_stopa1 == 10D) {
					stmt.setDouble(15, (this.w_ira_osnovica10 + this.new_mpcije - this.old_mpcije));
				} else {
					stmt.setDouble(15, (this.w_ira_osnovica10));
				} // if
				if (tporstop_stopa1 == 10D) {
					stmt.setDouble(16, (this.w_ira_porez10 + w_calc_por - old_por));
				} else {
					stmt.setDouble(16, (this.w_ira_porez10));
				} // if
			} else { // ako ne vode PDV
				stmt.setDouble(15, (0d));
				stmt.setDouble(16, (0d));
			}

			if (this.tobracpp_dalipdv == 1) { // ako vode PDV
				if (tporstop_stopa1 == 23D) {
					stmt.setDouble(17, (this.w_ira_osnovica23 + this.new_mpcije - this.old_mpcije));
				} else {
					stmt.setDouble(17, (this.w_ira_osnovica23));
				} // if
				if (tporstop_stopa1 == 23D) {
					stmt.setDouble(18, (this.w_ira_porez23 + w_calc_por - old_por));
				} else {
					stmt.setDouble(18, (this.w_ira_porez23));
				} // if
			} else { // ako ne vode PDV
				stmt.setDouble(17, (0d));
				stmt.setDouble(18, (0d));
			}

			if (this.tobracpp_dalipdv == 1) {
				if (tporstop_stopa1 == 25D) {
					stmt.setDouble(19, (this.w_ira_osnovica25 + this.new_mpcije - this.old_mpcije));
				} else {
					stmt.setDouble(19, (this.w_ira_osnovica25));
				} // if
				if (tporstop_stopa1 == 25D) {
					stmt.setDouble(20, (this.w_ira_porez25 + w_calc_por - old_por));
				} else {
					stmt.setDouble(20, (this.w_ira_porez25));
				} // if
			} else { // ako ne vode PDV
				stmt.setDouble(19, (0d));
				stmt.setDouble(20, (0d));
			}

			stmt.setInt(21, Integer.parseInt(w_sifprom.getText().trim()));

			if (this.tobracpp_dalipdv == 1) {
				if (tporstop_stopa1 == 5D) {
					stmt.setDouble(22, (this.w_ira_osnovica5 + this.new_mpcije - this.old_mpcije));
				} else {
					stmt.setDouble(22, (this.w_ira_osnovica5));
				} // if
				if (tporstop_stopa1 == 5D) {
					stmt.setDouble(23, (this.w_ira_porez5 + w_calc_por - old_por));
				} else {
					stmt.setDouble(23, (this.w_ira_porez5));
				} // if
			} else {// ako ne vode pdv
				stmt.setDouble(22, (0d));
				stmt.setDouble(23, (0d));
			}

			stmt.setInt(24, this.tira_sifosl);
			stmt.setInt(25, this.tira_siftran);

			if (this.tobracpp_dalipdv == 1) {
				if (tporstop_stopa1 == 13D) {
					stmt.setDouble(26, (this.w_ira_osnovica13 + this.new_mpcije - this.old_mpcije));
				} else {
					stmt.setDouble(26, (this.w_ira_osnovica13));
				} // if
				if (tporstop_stopa1 == 13D) {
					stmt.setDouble(27, (this.w_ira_porez13 + w_calc_por - old_por));
				} else {
					stmt.setDouble(27, (this.w_ira_porez13));
				} // if
			} else { // ako ne vode PDV
				stmt.setDouble(26, (0d));
				stmt.setDouble(27, (0d));
			}

			System.out.println("update_ira --->" + stmt.toString());

			stmt.executeUpdate();

			stmt.close();

		} // try
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());

			throw new Exception(Fun.Convert("Gre{ka kod dodavanja u IRA !" + "\n\n" + sqle.getLocalizedMessage()));

		}

		return true;
	}

	private double round(double val, int places) {

		String val1 = val + "";
		BigDecimal decim_val = new BigDecimal(val1);
		// Going through the decimal text of the double lets BigDecimal round the value as printed,
		// so 2.675 becomes 2.68 half-up. Rounding the exact binary value would give 2.67.
		decim_val = decim_val.setScale(places, BigDecimal.ROUND_HALF_UP);
		double ddd = decim_val.doubleValue();
		return ddd;
	}

	/**
	 * Compares the code exactly against "1" and "2" and returns a fallback label for anything
	 * else. A null argument throws NullPointerException.
	 */
	private String Koja_izdatnica(String w_tipizda) {

		if (w_tipizda.compareTo("1") == 0) {
			return new String("Izdatnica/Faktura");
		}
		if (w_tipizda.compareTo("2") == 0) {
			return new String("Izdatnica");
		}

		return new String("Nepoznati tip izdatnice");

	} // Koja_izdatnica
	// moje TableRenderer

	class DecimalRenderer extends DefaultTableCellRenderer {
		DecimalFormat formatter;

		DecimalRenderer(String pattern) {
			this(new DecimalFormat(pattern));
		}

		DecimalRenderer(DecimalFormat formatter) {
			this.formatter = formatter;
			// Numbers are right-aligned so that the decimal places line up.
			setHorizontalAlignment(JLabel.RIGHT);
		}

		/**
		 * Only Double values can be shown here: any other type throws ClassCastException. A null
		 * value is shown as an empty cell.
		 */
		public void setValue(Object value) {
			setText((value == null) ? "" : formatter.format(((Double) value).doubleValue()));
		}
	}

	String ddd;
	String dday;
	String dmonth;
	String dyear;

	String w_sifpor = "";

	String w_pdvbroj = "";

}
