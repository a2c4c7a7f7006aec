package hr.obradex.li.li03p01;

/**
 * Štampa virmana (Li03p02): the marked, not yet printed payment orders on the old slip form.
 */
public class Li03p02_2 extends Li03p02_s {

	public Li03p02_2(String[] args) {
		super(args);
	}

	public String GetNazivListe() { return "Virman_"; }
	public String GetDocCreator() { return "BLUE IIS 1.00 - Li03p02_2"; }
	public String GetDocSubject() { return "Virmani"; }
	public String GetNaslov() { return "[tampa virmana"; }
	/**
	 * Only orders never printed (statprt 0) are read; the repeat print Li03p03_2 reads the same
	 * query with statprt > 0.
	 */
	public String GetReportQuery() { return Upit(" and t1.statprt = 0 "); }
	/**
	 * The update carries the same statprt condition as the query, so a first print touches only
	 * unprinted orders and takes statprt from 0 to 1.
	 */
	public String GetUpdStatQuery() { return UpitStatus(" and statprt = 0 "); }

	/**
	 * The marked payment orders (daliprt 1) of the session's company, year and unit with the
	 * print condition uvjet, in the columns the slip, file and recap code reads: t1 the order,
	 * t5 its partner and t2 that partner's owner (the payee), t3 the payee's place, t4 the payer's
	 * master data of the order (tmatvir), t6 its invoice; ordered by the payer's IBAN so the orders
	 * of one payer account come together. The session values stand as the words w_poduzece,
	 * w_godina and w_trgovina, which the base classes replace.
	 */
	static String Upit(String uvjet) {
		// uvjet is pasted as raw SQL after daliprt = 1, so it must start with " and " and name the
		// tvirman columns through the alias t1.
		return "select t1.redni as t1_redni, t1.vrsta as t1_vrsta, t1.redbru as t1_redbru, t1.sifpar as t1_sifpart, t1.sifzir as t1_sifzir,"
				+ "       t1.iznos as t1_iznos, t1.zad1 as t1_zad1, t1.sifzad as t1_sifzad, t1.invsif as t1_invsif,"
				+ "       t1.svrdoz as t1_svrdoz, t1.svrdoz1 as t1_svrdoz1, t1.pozivbr1 as t1_pozivbr1, t1.pozivbr2 as t1_pozivbr2,"
				+ "       t1.ziro as t1_ziro, t1.iban as t1_iban, t1.sifnam as t1_sifnam, t1.sysdat as t1_sysdat,"
				+ "       t2.nazpart1 as t2_nazpart1, t2.nazpart2 as t2_nazpart2, t2.ulpart as t2_ulpart, t2.zirorac as t2_zirorac, t2.iban as t2_iban,"
				+ "       t3.nazmje as t3_nazmje,"
				+ "       t4.naziv1 as t4_naziv1, t4.naziv2 as t4_naziv2, t4.nazsjed as t4_nazsjed, t4.zirovl as t4_zirovl,"
				+ "       t4.iban as t4_ibanvl, t4.sifsjed as t4_sifsjed, t4.izdok as t4_izdok,"
				+ "       t5.sifpart as t5_sifpart, t5.vlapart as t5_vlapart, t5.zirorac as t5_zirorac, t5.iban as t5_iban,"
				+ "       t6.datdvo as t6_datdvo"
				+ "  from tvirman t1 left join tpartner t5 on t5.poduzece = t1.poduzece and t5.sifpart = t1.sifpar"
				+ "  left join tpartner t2 on t2.poduzece = t1.poduzece and t2.sifpart = t5.vlapart"
				+ "  left join tmjesto t3 on t3.sifmje = t2.sifmje"
				+ "  left join tmatvir t4 on t4.poduzece = t1.poduzece and t4.sifzir = t1.sifzir"
				+ "  left join tufa t6 on t6.poduzece = t1.poduzece and t6.godina = t1.godina and t6.oj = t1.oj and t6.redbru = t1.redbru"
				+ " where t1.poduzece = w_poduzece and t1.godina = w_godina and t1.oj = w_trgovina and t1.daliprt = 1" + uvjet
				+ " order by t4.iban, t1.redni";
	}

	/**
	 * Marks the printed orders: no longer marked, one print more.
	 */
	static String UpitStatus(String uvjet) {
		// No alias here, so the condition given must name the bare columns. The mark is cleared,
		// so an order is picked up again only after it is marked anew.
		return "update tvirman set daliprt = 0, statprt = statprt + 1"
				+ " where poduzece = w_poduzece and godina = w_godina and oj = w_trgovina and daliprt = 1" + uvjet;
	}

	/**
	 * Opens the form for the list prnt (Li03p02), which it refreshes after the job.
	 */
	public static void main(String[] args, Object prnt) {
		try {
			Li03p02_2 frame = new Li03p02_2(args);
			// parent must be set before the frame is shown, since the base classes refresh it
			// after the job.
			frame.parent = prnt;
			frame.setVisible(true);
		} catch (Exception e) {
			// On failure no frame appears; the error is only printed.
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
