package hr.obradex.od.od15p01;

/**
 * Virmani na disketu (Od15p02): the marked, already printed payroll payment orders written to the payment order file with the recap.
 */
public class Od15p02_3 extends Od15p01_d {

	public Od15p02_3(String[] args) {
		super(args);
	}

	public String GetNazivListe() { return "Virmani_od_disketa_ponovljeni_"; }
	public String GetDocCreator() { return "BLUE IIS 1.00 - Od15p02_3"; }
	public String GetDocSubject() { return "Virmani OD - disketa"; }
	public String GetNaslov() { return "Ponovljeni zapis virmana OD na disketu"; }
	/**
	 * Only orders already printed or written once come here. A marked order that was never printed
	 * reaches neither this file nor the repeat slip, only the first-run lists.
	 */
	public String GetReportQuery() { return Od15p01_2.Upit(" and t1.statprt > 0 "); }
	public String GetUpdStatQuery() { return Od15p01_2.UpitStatus(" and statprt > 0 "); }

	/**
	 * Opens the form for the list prnt (Od15p02), which it refreshes after the job.
	 */
	public static void main(String[] args, Object prnt) {
		try {
			Od15p02_3 frame = new Od15p02_3(args);
			frame.parent = prnt;
			frame.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
