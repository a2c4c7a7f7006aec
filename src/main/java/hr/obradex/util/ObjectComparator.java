package hr.obradex.util;

/**
 * Ordering used by Fun.sort and Fun.SortHashMap. Returns below zero, zero or above zero when a
 * sorts before, together with or after b.
 */
public interface ObjectComparator {

	/**
	 * Implementations receive plain Objects and cast a and b themselves.
	 */
	public int compare(Object a, Object b);

}
