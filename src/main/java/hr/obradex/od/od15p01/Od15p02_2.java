package hr.obradex.od.od15p01;

/**
 * Ponovljena štampa virmana - OD (Od15p02): the marked, already printed payroll payment orders on the old slip form.
 */
public class Od15p02_2 extends Od15p01_s {

	public Od15p02_2(String[] args) {
		super(args);
	}

	public String GetNazivListe() { return "Virman_od_ponovljeni_"; }
	public String GetDocCreator() { return "BLUE IIS 1.00 - Od15p02_2"; }
	public String GetDocSubject() { return "Virmani OD"; }
	public String GetNaslov() { return "Ponovljena [tampa virmana - OD"; }
	/**
	 * statprt > 0 picks orders printed at least once. The update counts this print too and clears
	 * daliprt, so the orders leave the list until marked again.
	 */
	public String GetReportQuery() { return Od15p01_2.Upit(" and t1.statprt > 0 "); }
	public String GetUpdStatQuery() { return Od15p01_2.UpitStatus(" and statprt > 0 "); }

	/**
	 * Opens the form for the list prnt (Od15p02), which it refreshes after the job.
	 */
	public static void main(String[] args, Object prnt) {
		try {
			Od15p02_2 frame = new Od15p02_2(args);
			frame.parent = prnt;
			frame.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
