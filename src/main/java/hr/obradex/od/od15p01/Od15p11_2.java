package hr.obradex.od.od15p01;

/**
 * Štampa virmana - OD (HUB3) (Od15p01): the marked, not yet printed payroll payment orders on the HUB3 slip.
 */
public class Od15p11_2 extends Od15p11_s {

	public Od15p11_2(String[] args) {
		super(args);
	}

	public String GetNazivListe() { return "Virman_od_hub3_"; }
	public String GetDocCreator() { return "BLUE IIS 1.00 - Od15p11_2"; }
	public String GetDocSubject() { return "Virmani OD hub3"; }
	public String GetNaslov() { return "[tampa virmana - OD (HUB3)"; }
	/**
	 * The selection is the same as the old-form print Od15p01_2. Only the base class Od15p11_s and
	 * the names differ, so either form marks a printed order alike.
	 */
	public String GetReportQuery() { return Od15p01_2.Upit(" and t1.statprt = 0 "); }
	public String GetUpdStatQuery() { return Od15p01_2.UpitStatus(" and statprt = 0 "); }

	/**
	 * Opens the form for the list prnt (Od15p01), which it refreshes after the job.
	 */
	public static void main(String[] args, Object prnt) {
		try {
			Od15p11_2 frame = new Od15p11_2(args);
			frame.parent = prnt;
			frame.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
