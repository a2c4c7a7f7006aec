package hr.obradex.li.li03p01;

/**
 * Ponovljena štampa virmana (Li03p03): the marked, already printed payment orders on the old slip form.
 */
public class Li03p03_2 extends Li03p02_s {

	public Li03p03_2(String[] args) {
		super(args);
	}

	public String GetNazivListe() { return "Virman_ponovljeni_"; }
	public String GetDocCreator() { return "BLUE IIS 1.00 - Li03p03_2"; }
	public String GetDocSubject() { return "Virmani"; }
	public String GetNaslov() { return "Ponovljena {tampa virmana"; }
	/**
	 * Only orders already printed at least once; the update raises statprt again, e.g. 1 to 2, and
	 * clears the mark.
	 */
	public String GetReportQuery() { return Li03p02_2.Upit(" and t1.statprt > 0 "); }
	public String GetUpdStatQuery() { return Li03p02_2.UpitStatus(" and statprt > 0 "); }

	/**
	 * Opens the form for the list prnt (Li03p03), which it refreshes after the job.
	 */
	public static void main(String[] args, Object prnt) {
		try {
			Li03p03_2 frame = new Li03p03_2(args);
			frame.parent = prnt;
			frame.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
