package hr.obradex.li.li03p01;

/**
 * Ponovljeni SEPA-XML (Li03p03): the marked, already printed payment orders written to a pain.001 file
 * (hr.obradex.xml.sepa119) with the recap.
 */
public class Li03p23_3 extends Li03p22_d {

	public Li03p23_3(String[] args) {
		super(args);
	}

	public String GetNazivListe() { return "Nalozi_sepa_ponovljeni_"; }
	public String GetDocCreator() { return "BLUE IIS 1.00 - Li03p23_3"; }
	public String GetDocSubject() { return "Nalozi SEPA"; }
	public String GetNaslov() { return "Ponovljeni zapis virmana u SEPA XML datoteku"; }
	/**
	 * statprt above 0 takes only orders already printed, for a repeated XML file; GetUpdStatQuery
	 * must keep the same condition.
	 */
	public String GetReportQuery() { return Li03p02_2.Upit(" and t1.statprt > 0 "); }
	public String GetUpdStatQuery() { return Li03p02_2.UpitStatus(" and statprt > 0 "); }

	/**
	 * Opens the form for the list prnt (Li03p03), which it refreshes after the job.
	 */
	public static void main(String[] args, Object prnt) {
		try {
			Li03p23_3 frame = new Li03p23_3(args);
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
