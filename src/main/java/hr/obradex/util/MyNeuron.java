package hr.obradex.util;

import java.sql.Connection;

/**
 * Records the names, streets and places typed on the business premises form (Fu02p02) for
 * their lookups. The lookups Tnazobj_Combo, Tulica_Combo and Tfmjesto_Combo offer the distinct
 * values saved in tobjekt itself, so a value is known to them as soon as the form's own
 * insert or update of tobjekt is committed, and these calls have nothing more to store.
 */
public class MyNeuron {

	/**
	 * There are no instances. The static calls below have empty bodies that read none of their
	 * arguments, so the timing against the commit never matters.
	 */
	private MyNeuron() {
	}

	/** The object name nazobj of company poduzece. */
	public static void Tnazobj(Connection con, String nazobj, int poduzece) {
	}

	/** The street ulica of company poduzece and unit oj. */
	public static void Tulica(Connection con, String ulica, int poduzece, int oj) {
	}

	/** The place mjesto of company poduzece. */
	public static void Tfmjesto(Connection con, String mjesto, int poduzece) {
	}
}
