package hr.obradex.li.li03p01;

/**
 * Štampa virmana (SEPA) (Li03p02): the marked, not yet printed payment orders on the HUB3 slip, which
 * also serves the SEPA orders.
 */
public class Li03p22_2 extends Li03p12_s {

	public Li03p22_2(String[] args) {
		super(args);
	}

	public String GetNazivListe() { return "Virman_sepa_"; }
	public String GetDocCreator() { return "BLUE IIS 1.00 - Li03p22_2"; }
	public String GetDocSubject() { return "Virmani SEPA"; }
	public String GetNaslov() { return "[tampa virmana (SEPA)"; }
	/**
	 * statprt 0 limits the print to orders not yet printed; GetUpdStatQuery must keep the same
	 * condition so it covers the same orders.
	 */
	public String GetReportQuery() { return Li03p02_2.Upit(" and t1.statprt = 0 "); }
	public String GetUpdStatQuery() { return Li03p02_2.UpitStatus(" and statprt = 0 "); }

	/**
	 * Opens the form for the list prnt (Li03p02), which it refreshes after the job.
	 */
	public static void main(String[] args, Object prnt) {
		try {
			Li03p22_2 frame = new Li03p22_2(args);
			// Set before the frame is shown, so the list to refresh is known before any job can
			// run.
			frame.parent = prnt;
			frame.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
