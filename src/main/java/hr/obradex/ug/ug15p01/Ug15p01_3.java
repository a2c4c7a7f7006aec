package hr.obradex.ug.ug15p01;

import java.awt.event.ActionListener;

/**
 * Transfer of the payment orders marked in Ug15p01 to the bank file: Ug15p01_d's form and run, with the
 * rows chosen by the query below; the rows done are marked printed (daliprt 0, statprt + 1). The
 * placeholders w_poduzece, w_godina (and w_sifzir) are filled in by Ug15p01_d.
 */
public class Ug15p01_3 extends Ug15p01_d implements ActionListener {

	public Ug15p01_3(String[] args) {
		super(args);
	}

	public String GetNazivListe() {
		return "Disketa_ug_";
	}

	public String GetDocCreator() {
		return "ACME IIS 1.00 - Ug15p01_3";
	}

	public String GetDocSubject() {
		return "Virmani na disketu";
	}

	public String GetNaslov() {
		return "Virmani na disketu - UG";
	}

	/**
	 * The joins match the print run: t5 is the order's partner, t2 its owner through vlapart, t3
	 * the owner's place and t4 the tmatvir row with sifzir 1. ziropart keeps t5's account apart
	 * from t2.*.
	 */
	public String GetReportQuery() {
		return
		"select t1.*, t2.*, t3.*, t4.*, t5.zirorac as ziropart "
		+ "  from  tvirman_ug t1 "
		+ "        left join tpartner t5 on t5.poduzece = t1.poduzece and t5.sifpart = t1.sifpart "
		+ "        left join tpartner t2 on t2.poduzece = t1.poduzece and t2.sifpart = t5.vlapart "
		+ "        left join tmjesto t3 on t3.sifmje = t2.sifmje "
		+ "        left join tmatvir t4 on t4.poduzece = t1.poduzece and t4.sifzir = 1 "
		+ " where t1.poduzece = w_poduzece and t1.godina = w_godina and t1.statprt = 0 and t1.daliprt = 1 order by t1.redbru";
	}

	/**
	 * The same filter as the report query, so only the rows just exported are marked, unless rows
	 * change in between.
	 */
	public String GetUpdStatQuery() {
		return "update tvirman_ug set daliprt = 0, statprt = statprt + 1 where poduzece = w_poduzece and godina = w_godina and statprt = 0 and daliprt = 1";
	}

	/**
	 * Started by Ug15p01 with its window as parent, which is refreshed after the run.
	 */
	public static void main(String[] args, Object prnt) {
		try {
			Ug15p01_3 frame = new Ug15p01_3(args);
			frame.parent = prnt;
			frame.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
