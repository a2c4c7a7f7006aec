package hr.obradex.fu.fu02p01;

/**
 * Objekti za partnera, printed from Fu02p02 for the partner in args[7]. The list of a partner's
 * objects is the report Fu02p23_1 (same slots), so it does the work.
 */
public class Fu02p02_3 extends Fu02p23_1 {

	/**
	 * Every argument is passed unchanged; the parent reads the partner and the other slots itself.
	 */
	public Fu02p02_3(String[] args) {
		super(args);
	}

}
