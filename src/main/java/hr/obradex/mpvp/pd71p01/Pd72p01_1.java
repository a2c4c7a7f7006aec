package hr.obradex.mpvp.pd71p01;

/**
 * Entry and correction of the VAT return of a period (tpdv_2014, the forms from 2014 on): the base
 * (left) and tax (right) of every row of the form, as Pd71p01_1 does for an item. args[7] and
 * args[8] are the period; OK saves the return (update or insert) and refreshes the list.
 */
public class Pd72p01_1 extends Pd71p01_1 {

	/** Rows of the return in their order; each has the columns p_ROW_l and p_ROW_r. */
	static final String REDOVI_OBRASCA = "00_00 01_00 01_01 01_02 01_03 01_04 01_05 01_06 01_07 01_08 01_09 01_10 01_11"
			+ " 02_00 02_01 02_02 02_03 02_04 02_05 02_06 02_07 02_08 02_09 02_10 02_11 02_12 02_13 02_14 02_15"
			+ " 03_00 03_01 03_02 03_03 03_04 03_05 03_06 03_07 03_08 03_09 03_10 03_11 03_12 03_13 03_14 03_15"
			+ " 04_00 05_00 06_00 06_01 06_01_01 06_01_02 06_01_03 06_01_04 06_01_05 06_02 06_03 06_04 06_05 06_06 07_00";

	/**
	 * OK refreshes the parent list through its pomrefresh.
	 */
	public Pd72p01_1(String[] args, Pd72p01 prnt) {
		this(args, "2023 - Prijava PDV-a za razdoblje", prnt::pomrefresh);
	}

	/** The frame of the return for the list of another year's form, which osvjezi refreshes. */
	protected Pd72p01_1(String[] args, String naslov, Runnable osvjezi) {
		// tpdv_2014 has no redbr, so a period holds a single return; the rows stop at 07_00.
		super(args, naslov, osvjezi, "tpdv_2014", REDOVI_OBRASCA);
		// Set after super, which still works because the help listener reads w_prghelp only when
		// clicked.
		w_prghelp = "Pd72p01_1";
	}

	public static void main(String[] args, Pd72p01 prnt) {
		try {
			Pd72p01_1 m = new Pd72p01_1(args, prnt);
			m.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
