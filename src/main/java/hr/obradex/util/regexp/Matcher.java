package hr.obradex.util.regexp;

/**
 * Match of a Pattern against a text.
 */
public class Matcher {

	private final java.util.regex.Matcher matcher;

	Matcher(java.util.regex.Matcher matcher) {
		this.matcher = matcher;
	}

	/** True when the whole text matches. */
	public boolean matches() {
		return matcher.matches();
	}

	/** Finds the next match; true when there is one. */
	public boolean find() {
		return matcher.find();
	}

	/**
	 * Throws IllegalStateException before a successful match; returns null for a group that took
	 * no part.
	 */
	public String group(int group) {
		return matcher.group(group);
	}

	/**
	 * Throws IllegalArgumentException when the pattern has no group of that name.
	 */
	public String group(String name) {
		return matcher.group(name);
	}
}
