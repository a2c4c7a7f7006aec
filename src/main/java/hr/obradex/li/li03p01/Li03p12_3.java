package hr.obradex.li.li03p01;

/**
 * Zbirni nalog HUB3 (Li03p02): the marked, not yet printed payment orders written to the HUB3 file
 * with the recap.
 */
public class Li03p12_3 extends Li03p12_d {

	public Li03p12_3(String[] args) {
		super(args);
	}

	public String GetNazivListe() { return "Zbirni_nalog_hub3_"; }
	public String GetDocCreator() { return "BLUE IIS 1.00 - Li03p12_3"; }
	public String GetDocSubject() { return "Zbirni nalog HUB3"; }
	public String GetNaslov() { return "Zapis virmana u datoteku (HUB3)"; }
	/**
	 * Unprinted orders only; writing the file counts as a print, so statprt goes to 1 and the
	 * order leaves this list.
	 */
	public String GetReportQuery() { return Li03p02_2.Upit(" and t1.statprt = 0 "); }
	public String GetUpdStatQuery() { return Li03p02_2.UpitStatus(" and statprt = 0 "); }

	/**
	 * Opens the form for the list prnt (Li03p02), which it refreshes after the job.
	 */
	public static void main(String[] args, Object prnt) {
		try {
			Li03p12_3 frame = new Li03p12_3(args);
			frame.parent = prnt;
			frame.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
