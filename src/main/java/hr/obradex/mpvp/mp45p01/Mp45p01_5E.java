package hr.obradex.mpvp.mp45p01;

import hr.obradex.util.Fun;
import hr.obradex.util.MyDouble;

import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.text.DecimalFormat;

import javax.swing.JTable;

/**
 * Export cjenika (Mp45p01_4, gumb Export): the rows of the price list table as they are printed by
 * Mp45p01_5, one line per article (šifra;naziv;JM;cijena;) in the file args[10]. The price comes
 * from column 3 for price list type 0 (args[8]) and from column 4 otherwise; the list ends at the
 * first row whose code is 0 or not a number, as in the print.
 */
public class Mp45p01_5E {

	/**
	 * Line separator of the running platform, so line endings in the file depend on the OS.
	 */
	String CRLF = System.getProperty("line.separator");

	public void main(String[] args, JTable jt, int w_velicina) {
		int tip_cijenika = Integer.parseInt(args[8].trim());
		String w_outFile = args[10].trim();
		DecimalFormat f_cijena = new DecimalFormat("#####0.00");
		try {
			DataOutputStream outstream = new DataOutputStream(new FileOutputStream(w_outFile));
			// getBytes() uses the platform default charset, so the header and names are encoded in
			// that charset.
			outstream.write(("\u0160ifra;Naziv;JM;Cijena;" + CRLF).getBytes());
			for (int brojac = 0; brojac < jt.getRowCount(); brojac++) {
				String w_sifart = jt.getValueAt(brojac, 0).toString().trim();
				try {
					// A code of 0 or a non-numeric code ends the export. Rows after it are not
					// written even if they are filled.
					if (Double.parseDouble(w_sifart) == 0) break;
				} catch (Exception e) {
					break;
				}
				double w_cijena1;
				try {
					w_cijena1 = MyDouble.parseDouble(jt.getValueAt(brojac, tip_cijenika == 0 ? 3 : 4).toString().trim());
				} catch (Exception e) {
					// An unreadable price is written as 0.00 and does not stop the export.
					w_cijena1 = 0;
				}
				String rec = w_sifart + ";" + jt.getValueAt(brojac, 1).toString().trim() + ";" + jt.getValueAt(brojac, 2).toString().trim()
						+ ";" + f_cijena.format(w_cijena1) + ";" + CRLF;
				outstream.write(rec.getBytes());
			}
			outstream.close();
			Fun.MsgDialog(null, "Podaci exportirani !");
		} catch (Exception e) {
			e.printStackTrace();
			Fun.ErrDialog(null, e.getMessage());
		}
	}
}
