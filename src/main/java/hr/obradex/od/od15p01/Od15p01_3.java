package hr.obradex.od.od15p01;

/**
 * Virmani na disketu (Od15p01): the marked, not yet printed payroll payment orders written to the payment order file with the recap.
 */
public class Od15p01_3 extends Od15p01_d {

	public Od15p01_3(String[] args) {
		super(args);
	}

	public String GetNazivListe() { return "Virmani_od_disketa_"; }
	public String GetDocCreator() { return "BLUE IIS 1.00 - Od15p01_3"; }
	public String GetDocSubject() { return "Virmani OD - disketa"; }
	public String GetNaslov() { return "Zapis virmana OD na disketu"; }
	/**
	 * The query and status update come from Od15p01_2, so the file and the slip print select and
	 * mark the same orders in the same way.
	 */
	public String GetReportQuery() { return Od15p01_2.Upit(" and t1.statprt = 0 "); }
	public String GetUpdStatQuery() { return Od15p01_2.UpitStatus(" and statprt = 0 "); }

	/**
	 * Opens the form for the list prnt (Od15p01), which it refreshes after the job.
	 */
	public static void main(String[] args, Object prnt) {
		try {
			Od15p01_3 frame = new Od15p01_3(args);
			frame.parent = prnt;
			frame.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
