package hr.obradex.util.logging;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Turns a throwable into text without failing itself.
 */
public class RobustFormatter {

	/** The stack trace of t as text; if that fails, whatever description of t can be had. */
	public static String toString(Throwable t) {
		if (t == null) {
			return "null";
		}
		try {
			StringWriter sw = new StringWriter();
			PrintWriter pw = new PrintWriter(sw);
			// printStackTrace can call toString or getMessage of t or its causes, and those may
			// throw.
			t.printStackTrace(pw);
			pw.flush();
			return sw.toString();
		} catch (Throwable e) {
			try {
				return t.getClass().getName() + ": " + t.getMessage();
			} catch (Throwable e2) {
				// Only the class name is used here, since it runs none of t's own code.
				return t.getClass().getName();
			}
		}
	}
}
