package hr.obradex.ug.ug15p01;

import java.awt.event.ActionListener;

/**
 * Print of the payment orders marked in Ug15p01 on the HUB3 form: Ug15p11_s's form and run, with the
 * rows chosen by the query below; the rows done are marked printed (daliprt 0, statprt + 1). The
 * placeholders w_poduzece, w_godina (and w_sifzir) are filled in by Ug15p11_s.
 */
public class Ug15p11_2 extends Ug15p11_s implements ActionListener {

	public Ug15p11_2(String[] args) {
		super(args);
	}

	public String GetNazivListe() {
		return "Virman_hub3_ug_";
	}

	public String GetDocCreator() {
		return "ACME IIS 1.00 - Ug15p11_2";
	}

	public String GetDocSubject() {
		return "Virmani HUB3";
	}

	public String GetNaslov() {
		return "[tampa virmana (HUB3) - UG";
	}

	/**
	 * Picks rows never printed (statprt = 0) and marked for this run (daliprt = 1). gsort is
	 * coalesce(grupa, 0) + 1, so a null group sorts with group 0 as 1 and group 2 sorts as 3.
	 * t1_vrsta is 1 when pm_datum is set, else 0. The type name is matched on tipvir = redbru -
	 * 1000, e.g. redbru 1005 gives tipvir 5.
	 */
	public String GetReportQuery() {
		return
		"select t1.zad1 as t1_zad1, t1.sifzad as t1_sifzad, t1.invsif as t1_invsif, "
		+ "       t1.svrdoz1 as t1_svrdoz1, t1.svrdoz2 as t1_svrdoz2, t1.ukorist1 as t1_ukorist1, t1.ukorist2 as t1_ukorist2, "
		+ "       t1.pozivbr1 as t1_pozivbr1, t1.pozivbr2 as t1_pozivbr2, t1.iznos as t1_iznos, t1.ziro as t1_ziro, "
		+ "       t1.iban as t1_iban, t1.sifnam as t1_sifnam, t1.pm_ibanvl as t1_ibanvl, t1.redni as t1_redni, "
		+ "       t1.grupa as t1_grupa, case when t1.pm_datum is null then 0 else 1 end as t1_vrsta, "
		+ "       coalesce(t1.grupa,0) + 1 as gsort, t4.sifzir as t1_sifzir, "
		+ "       t2.zirorac as t2_zirorac, t2.iban as t2_iban, t2.nazpart1 as t2_nazpart1, t2.ulpart as t2_ulpart, t2.oib as oib, "
		+ "       t3.nazmje as t3_nazmje, "
		+ "       t4.nazsjed as t4_nazsjed, t4.naziv1 as t4_naziv1, t4.naziv2 as t4_naziv2, t4.zirovl as t4_zirovl, "
		+ "       t4.iban as t4_ibanvl, t4.izdok as t4_izdok, "
		+ "       t5.sifpart as t5_sifpart, t5.zirorac as t5_zirorac, t5.iban as t5_iban, t5.vlapart as t5_vlapart, "
		+ "       t7.nazdop as t7_nazdop, t8.nazopc as t8_nazopc "
		+ "  from  tvirman_ug t1 "
		+ "        left join tpartner t5 on t5.poduzece = t1.poduzece and t5.sifpart = t1.sifpart "
		+ "        left join tpartner t2 on t2.poduzece = t1.poduzece and t2.sifpart = t5.vlapart "
		+ "        left join tmjesto t3 on t3.sifmje = t2.sifmje "
		+ "        left join tmatvir t4 on t4.poduzece = t1.poduzece and t4.sifzir = w_sifzir "
		+ "        left join ttipvir_ug t7 on t7.poduzece = t1.poduzece and t7.tipvir = t1.redbru - 1000 "
		+ "        left join topcine t8 on t8.sifopc = t1.sifpart "
		+ " where t1.poduzece = w_poduzece and t1.godina = w_godina and t1.statprt = 0 and t1.daliprt = 1 order by gsort, t1.redbru";
	}

	/**
	 * Must keep the select's where conditions so exactly the rows printed are marked done.
	 * Afterwards statprt is at least 1, so these rows come back only through the reprint queries
	 * (statprt > 0).
	 */
	public String GetUpdStatQuery() {
		return "update tvirman_ug set daliprt = 0, statprt = statprt + 1 where poduzece = w_poduzece and godina = w_godina and statprt = 0 and daliprt = 1";
	}

	/**
	 * Started by Ug15p01 with its window as parent, which is refreshed after the run.
	 */
	public static void main(String[] args, Object prnt) {
		try {
			Ug15p11_2 frame = new Ug15p11_2(args);
			frame.parent = prnt;
			frame.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
