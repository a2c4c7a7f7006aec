package hr.obradex.od.od15p01;

/**
 * Štampa virmana - OD (Od15p01): the marked, not yet printed payroll payment orders on the old slip form.
 */
public class Od15p01_2 extends Od15p01_s {

	public Od15p01_2(String[] args) {
		super(args);
	}

	public String GetNazivListe() { return "Virman_od_"; }
	public String GetDocCreator() { return "BLUE IIS 1.00 - Od15p01_2"; }
	public String GetDocSubject() { return "Virmani OD"; }
	public String GetNaslov() { return "[tampa virmana - OD"; }
	/**
	 * statprt = 0 keeps to orders never printed or written before; the repeat classes pass statprt
	 * > 0 to the same Upit.
	 */
	public String GetReportQuery() { return Upit(" and t1.statprt = 0 "); }
	/**
	 * The status test matches the query's, without the t1 alias, because the update names
	 * tvirman_od alone.
	 */
	public String GetUpdStatQuery() { return UpitStatus(" and statprt = 0 "); }

	/**
	 * The marked payment orders (daliprt 1) of tvirman_od of the session's company and year with the
	 * print condition uvjet, in the columns the slip, file and recap code reads: t1 the order, t5
	 * its partner and t2 that partner's owner (the payee), t3 the payee's place, t4 the payer's
	 * master data of the chosen account (tmatvir), t6 the company's payroll data (tpoduzec_od), and
	 * the names of the recap's groups: the contribution (grupa 1, whose partner field holds the
	 * contribution's payment type) and the municipality of the tax and surtax (grupa 4 and 5).
	 * gsort keeps the net pay (2), the allowances (3) and the other orders (6) of one payer account
	 * in their own groups. The session values stand as the words w_poduzece, w_godina and w_sifzir,
	 * which the base classes replace.
	 */
	static String Upit(String uvjet) {
		// uvjet is appended right after daliprt = 1, so it must begin with " and ". The left joins
		// keep an order whose partner, place or payer data are missing, with nulls in those
		// columns. min() gives t7_nazdop a single value when several contributions share the
		// payment type.
		return "select t1.redni as t1_redni, 0 as t1_vrsta, w_sifzir as t1_sifzir, t1.grupa as t1_grupa, t1.sysdat as t1_sysdat,"
				+ "       t1.zad1 as t1_zad1, t1.sifzad as t1_sifzad, t1.invsif as t1_invsif, t1.svrdoz1 as t1_svrdoz1, t1.svrdoz2 as t1_svrdoz2,"
				+ "       t1.svrdoz as t1_svrdoz, t1.ukorist1 as t1_ukorist1, t1.ukorist2 as t1_ukorist2, t1.pozivbr1 as t1_pozivbr1,"
				+ "       t1.pozivbr2 as t1_pozivbr2, t1.iznos as t1_iznos, t1.ziro as t1_ziro, t1.iban as t1_iban, t1.sifnam as t1_sifnam,"
				+ "       t1.pm_ibanvl as t1_ibanvl, t1.sifvrpri as t1_sifvrpri,"
				+ "       t2.zirorac as t2_zirorac, t2.iban as t2_iban, t2.ulpart as t2_ulpart, t2.nazpart1 as t2_nazpart1,"
				+ "       t3.nazmje as t3_nazmje,"
				+ "       t4.naziv1 as t4_naziv1, t4.naziv2 as t4_naziv2, t4.nazsjed as t4_nazsjed, t4.zirovl as t4_zirovl,"
				+ "       t4.iban as t4_ibanvl, t4.sifsjed as t4_sifsjed, t4.izdok as t4_izdok,"
				+ "       t5.sifpart as t5_sifpart, t5.vlapart as t5_vlapart, t5.zirorac as t5_zirorac, t5.iban as t5_iban,"
				+ "       t6.matbroj as t6_oib, t6.matbrpodbr as t6_matbrpodbr,"
				+ "       (select min(t7.nazdop) from tdoprino t7 where t7.poduzece = t1.poduzece and t7.tipvir = t1.sifpart) as t7_nazdop,"
				+ "       t8.nazopc as t8_nazopc,"
				+ "       case when t1.grupa in (2, 3) then t1.grupa else 6 end as gsort"
				+ "  from tvirman_od t1 left join tpartner t5 on t5.poduzece = t1.poduzece and t5.sifpart = t1.sifpart"
				+ "  left join tpartner t2 on t2.poduzece = t1.poduzece and t2.sifpart = t5.vlapart"
				+ "  left join tmjesto t3 on t3.sifmje = t2.sifmje"
				+ "  left join tmatvir t4 on t4.poduzece = t1.poduzece and t4.sifzir = w_sifzir"
				+ "  left join tpoduzec_od t6 on t6.poduzece = t1.poduzece"
				+ "  left join topcine t8 on t8.sifopc = t1.sifpart"
				+ " where t1.poduzece = w_poduzece and t1.godina = w_godina and t1.daliprt = 1" + uvjet
				+ " order by t4.iban, gsort, t1.redni";
	}

	/**
	 * Marks the printed orders: no longer marked, one print more.
	 */
	static String UpitStatus(String uvjet) {
		// Clearing daliprt takes the orders out of every list until they are marked again. After
		// the first run, statprt > 0 moves them to the repeat lists.
		return "update tvirman_od set daliprt = 0, statprt = statprt + 1"
				+ " where poduzece = w_poduzece and godina = w_godina and daliprt = 1" + uvjet;
	}

	/**
	 * Opens the form for the list prnt (Od15p01), which it refreshes after the job.
	 */
	public static void main(String[] args, Object prnt) {
		try {
			Od15p01_2 frame = new Od15p01_2(args);
			frame.parent = prnt;
			frame.setVisible(true);
		} catch (Exception e) {
			// The error is only printed; the caller gets neither a form nor an exception.
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
