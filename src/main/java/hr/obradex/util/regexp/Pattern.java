package hr.obradex.util.regexp;

/**
 * Compiled regular expression (java.util.regex syntax, named groups included).
 */
public class Pattern {

	final java.util.regex.Pattern pattern;

	private Pattern(java.util.regex.Pattern pattern) {
		this.pattern = pattern;
	}

	/**
	 * An invalid expression throws PatternSyntaxException.
	 */
	public static Pattern compile(String regex) {
		return new Pattern(java.util.regex.Pattern.compile(regex));
	}

	/**
	 * Each call gives a new Matcher with its own state.
	 */
	public Matcher matcher(CharSequence input) {
		return new Matcher(pattern.matcher(input));
	}
}
