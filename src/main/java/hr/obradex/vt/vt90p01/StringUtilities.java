package hr.obradex.vt.vt90p01;

import java.util.ArrayList;

/**
 * Splits one line of the animal register CSV (Vt90p01_1) into its fields.
 */
public class StringUtilities {

	/**
	 * Fields are separated by the first ';' or ',' found outside quotes on the line (the register
	 * may be saved with either). A field in double quotes may hold the separator, and "" inside it
	 * stands for one quote. Fields are trimmed; an empty line gives one empty field.
	 */
	public static String[] splitWords(String line) {
		ArrayList<String> polja = new ArrayList<String>();
		char sep = 0;
		boolean uNavodnicima = false;
		// Only the first ';' or ',' outside quotes picks the separator. With none, sep stays 0 and
		// the whole line becomes one field.
		for (int i = 0; i < line.length() && sep == 0; i++) {
			char c = line.charAt(i);
			if (c == '"') uNavodnicima = !uNavodnicima;
			else if (!uNavodnicima && (c == ';' || c == ',')) sep = c;
		}

		StringBuilder polje = new StringBuilder();
		uNavodnicima = false;
		for (int i = 0; i < line.length(); i++) {
			char c = line.charAt(i);
			if (c == '"') {
				// Inside quotes, "" gives one literal quote, and i++ skips its second half.
				if (uNavodnicima && i + 1 < line.length() && line.charAt(i + 1) == '"') {
					polje.append('"');
					i++;
				} else {
					uNavodnicima = !uNavodnicima;
				}
			} else if (c == sep && !uNavodnicima) {
				polja.add(polje.toString().trim());
				polje.setLength(0);
			} else {
				polje.append(c);
			}
		}
		// The last field has no separator after it, so it is added here. "a;b;" gives three
		// fields.
		polja.add(polje.toString().trim());
		return polja.toArray(new String[polja.size()]);
	}
}
