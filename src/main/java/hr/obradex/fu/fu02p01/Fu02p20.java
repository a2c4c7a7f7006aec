package hr.obradex.fu.fu02p01;

/**
 * Listanje evidencije spremnika - za Rivieru. The container records (TSPREMNIK) are listed and printed
 * by the screen Fu02p14 (with Fu02p14_1), so it is opened with the same menu arguments.
 */
public class Fu02p20 {

	public static void main(String[] args) {
		// Same screen and same arguments as Fu02p21; only the menu entry differs.
		Fu02p14.main(args);
	}

}
