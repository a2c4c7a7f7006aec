package hr.obradex.li.li03p01;

/**
 * SEPA-XML (Li03p02): the marked, not yet printed payment orders written to a pain.001 file
 * (hr.obradex.xml.sepa119) with the recap.
 */
public class Li03p22_3 extends Li03p22_d {

	public Li03p22_3(String[] args) {
		super(args);
	}

	public String GetNazivListe() { return "Nalozi_sepa_"; }
	public String GetDocCreator() { return "BLUE IIS 1.00 - Li03p22_3"; }
	public String GetDocSubject() { return "Nalozi SEPA"; }
	public String GetNaslov() { return "Zapis virmana u SEPA XML datoteku"; }
	/**
	 * statprt 0 limits the XML file to orders not yet printed; GetUpdStatQuery must keep the same
	 * condition so it covers the same orders.
	 */
	public String GetReportQuery() { return Li03p02_2.Upit(" and t1.statprt = 0 "); }
	public String GetUpdStatQuery() { return Li03p02_2.UpitStatus(" and statprt = 0 "); }

	/**
	 * Opens the form for the list prnt (Li03p02), which it refreshes after the job.
	 */
	public static void main(String[] args, Object prnt) {
		try {
			Li03p22_3 frame = new Li03p22_3(args);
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
