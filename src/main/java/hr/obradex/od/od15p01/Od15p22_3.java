package hr.obradex.od.od15p01;

/**
 * Disketa (HUB3 od 01.06.13) (Od15p02): the marked, already printed payroll payment orders written to the HUB3 file of 2013 with the recap.
 */
public class Od15p22_3 extends Od15p21_d {

	public Od15p22_3(String[] args) {
		super(args);
	}

	public String GetNazivListe() { return "Zbirni_nalog_od_hub3_ponovljeni_"; }
	public String GetDocCreator() { return "BLUE IIS 1.00 - Od15p22_3"; }
	public String GetDocSubject() { return "Zbirni nalog OD HUB3"; }
	public String GetNaslov() { return "Ponovljeni zapis virmana OD u datoteku (HUB3 od 01.06.13)"; }
	/**
	 * Repeat of Od15p21_3 for orders already counted. Once written, daliprt is cleared, so writing
	 * them again needs a new marking.
	 */
	public String GetReportQuery() { return Od15p01_2.Upit(" and t1.statprt > 0 "); }
	public String GetUpdStatQuery() { return Od15p01_2.UpitStatus(" and statprt > 0 "); }

	/**
	 * Opens the form for the list prnt (Od15p02), which it refreshes after the job.
	 */
	public static void main(String[] args, Object prnt) {
		try {
			Od15p22_3 frame = new Od15p22_3(args);
			frame.parent = prnt;
			frame.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
