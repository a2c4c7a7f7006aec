package hr.obradex.li.li03p01;

/**
 * Ponovljena štampa virmana (HUB3) (Li03p03): the marked, already printed payment orders on the HUB3 slip.
 */
public class Li03p13_2 extends Li03p12_s {

	public Li03p13_2(String[] args) {
		super(args);
	}

	public String GetNazivListe() { return "Virman_hub3_ponovljeni_"; }
	public String GetDocCreator() { return "BLUE IIS 1.00 - Li03p13_2"; }
	public String GetDocSubject() { return "Virmani hub3"; }
	public String GetNaslov() { return "Ponovljena {tampa virmana (HUB3)"; }
	/**
	 * Orders with statprt above zero, whichever form printed them before; the update adds one more
	 * print and clears the mark.
	 */
	public String GetReportQuery() { return Li03p02_2.Upit(" and t1.statprt > 0 "); }
	public String GetUpdStatQuery() { return Li03p02_2.UpitStatus(" and statprt > 0 "); }

	/**
	 * Opens the form for the list prnt (Li03p03), which it refreshes after the job.
	 */
	public static void main(String[] args, Object prnt) {
		try {
			Li03p13_2 frame = new Li03p13_2(args);
			frame.parent = prnt;
			frame.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
