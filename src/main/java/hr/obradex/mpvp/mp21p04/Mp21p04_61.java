/*
 * Provides a search dialog for the article list. On OK it turns the fields into an SQL condition
 * on t1's columns, stores it in Mp21p04.sql_filter, blanks Mp21p04.sql_where, calls
 * Mp21p04.pomrefresh and closes. Every field starts at its widest value (articles 0–999999999,
 * groups 0–9999, status 9), so a dialog left untouched filters only by those full ranges. If any
 * numeric field does not parse, the dialog stays open with an error and Mp21p04 is left as it was.
 */
package hr.obradex.mpvp.mp21p04;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tartikli_Combo;
import hr.obradex.util.Trobgrup_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.text.DecimalFormat;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Search criteria of the article list Mp21p04: builds the filter (text in the codes and names,
 * article range, goods group range, status) that Mp21p04 appends to its query, and refreshes it.
 */
public class Mp21p04_61 extends MyJFrame {

	public String w_prghelp = "Mp21p04_61";
	public String helpDirectory = "";
	/**
	 * The company code from args[0], passed to the article and goods-group combos.
	 */
	public String p_poduzece = "0";

	JLabel poruka;
	/**
	 * Holds this frame so the anonymous listeners can hide and dispose it.
	 */
	Mp21p04_61 f1;
	public JFormattedTextField w_sifartod;
	public JFormattedTextField w_sifartdo;
	public JFormattedTextField w_robod;
	public JFormattedTextField w_robdo;
	public JFormattedTextField w_neaktivan;
	public JFormattedTextField w_uvjet;

	public Mp21p04_61(String[] args) {
		super.setTitle("Traženje artikala");
		f1 = this;
		p_poduzece = args[0].trim();
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");

		// The patterns have no grouping separator, so getText returns plain digits that
		// Long.parseLong can read.
		DecimalFormat f_sifart = new DecimalFormat("########0");
		DecimalFormat f_sifrogr = new DecimalFormat("###0");
		w_sifartod = new JFormattedTextField(f_sifart);
		w_sifartdo = new JFormattedTextField(f_sifart);
		w_robod = new JFormattedTextField(f_sifrogr);
		w_robdo = new JFormattedTextField(f_sifrogr);
		w_neaktivan = new JFormattedTextField(new DecimalFormat("#0"));
		w_uvjet = new JFormattedTextField();
		w_sifartod.setValue(new Integer(0));
		w_sifartdo.setValue(new Integer(999999999));
		w_robod.setValue(new Integer(0));
		w_robdo.setValue(new Integer(9999));
		// 9 stands for every status, as the tooltip states; any other value is matched against
		// t1.neaktivan.
		w_neaktivan.setValue(new Integer(9));
		w_uvjet.setValue(new String(""));
		w_sifartod.setColumns(6);
		w_sifartdo.setColumns(6);
		w_robod.setColumns(3);
		w_robdo.setColumns(3);
		w_neaktivan.setColumns(2);
		w_uvjet.setColumns(20);
		w_neaktivan.setToolTipText(Fun.Convert("9-svi inače po unešenom statusu 0-aktivan 1-neaktivan"));
		w_uvjet.setToolTipText(Fun.Convert("Dio naziva ili karakter šifra artikla"));

		// The combos wrap the text fields and are what the panel shows. The OK listener still
		// reads the wrapped fields directly.
		Tartikli_Combo Tartikliod = new Tartikli_Combo(w_sifartod, 25, p_poduzece);
		Tartikli_Combo Tartiklido = new Tartikli_Combo(w_sifartdo, 25, p_poduzece);
		Trobgrup_Combo Crobod = new Trobgrup_Combo(w_robod, 15, Integer.parseInt(p_poduzece));
		Trobgrup_Combo Crobdo = new Trobgrup_Combo(w_robdo, 15, Integer.parseInt(p_poduzece));

		JLabel l_sifartod = new JLabel("Od artikla ");
		JLabel l_sifartdo = new JLabel("Do artikla");
		JLabel l_robod = new JLabel("Od robne grupe ");
		JLabel l_robdo = new JLabel("Do robne grupe ");
		JLabel l_neaktivan = new JLabel("Neaktivan");
		JLabel l_uvjet = new JLabel("Tekst ");

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);

		JButton wok = new JButton("Ok");
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		wok.setMnemonic(KeyEvent.VK_O);
		whelp.setMnemonic(KeyEvent.VK_H);

		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String where = "";
				try {
					// The text condition is added only when the field is non-empty. The text is
					// upper-cased and single quotes are doubled to stay inside the SQL literal;
					// for example, o'k becomes O''K and is searched as a substring of sifartc,
					// nazart and nazart1.
					if (w_uvjet.getText().trim().length() > 0) {
						String uvjet = w_uvjet.getText().trim().toUpperCase().replace("'", "''");
						where = " and (    upper(t1.sifartc)   like '%" + uvjet + "%' "
								+ "       or upper(t1.nazart)    like '%" + uvjet + "%'"
								+ "       or upper(t1.nazart1)   like '%" + uvjet + "%')";
					}
					where = where + " and  t1.sifart  between " + Long.parseLong(w_sifartod.getText().trim())
							+ " and " + Long.parseLong(w_sifartdo.getText().trim());
					where = where + " and  t1.sifrogr  between " + Long.parseLong(w_robod.getText().trim())
							+ " and " + Long.parseLong(w_robdo.getText().trim());
					// The status test compares the text to "9"; for example, an entry of 1 adds "
					// and  t1.neaktivan  = 1 ".
					if (w_neaktivan.getText().trim().compareTo("9") != 0)
						where = where + " and  t1.neaktivan  = " + Long.parseLong(w_neaktivan.getText().trim()) + " ";
				} catch (NumberFormatException nfe) {
					poruka.setText(Fun.Convert("Neispravan unos! "));
					return;
				}
				// Both static fields are set before pomrefresh is called.
				Mp21p04.sql_where = "  ";
				Mp21p04.sql_filter = where;
				Mp21p04.pomrefresh();
				f1.setVisible(false);
				f1.dispose();
			}
		});
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Help is the PDF named after w_prghelp in the configured help directory.
				String ppp[] = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});

		// Each name used here must match a key given to textControlsPane.add. All fields share
		// w_uvjet's left edge at 140 points, and OK and help sit on either side of the horizontal
		// centre.
		String[] constraints = {
				"l_uvjet.top=form.top+20", "l_uvjet.right=w_uvjet.left-8",
				"w_uvjet.vcenter=l_uvjet.vcenter", "w_uvjet.left=form.left+140",
				"l_sifartod.top=l_uvjet.bottom+12", "l_sifartod.right=w_sifartod.left-8",
				"w_sifartod.vcenter=l_sifartod.vcenter", "w_sifartod.left=w_uvjet.left",
				"l_sifartdo.top=l_sifartod.bottom+12", "l_sifartdo.right=w_sifartdo.left-8",
				"w_sifartdo.vcenter=l_sifartdo.vcenter", "w_sifartdo.left=w_uvjet.left",
				"l_robod.top=l_sifartdo.bottom+12", "l_robod.right=w_robod.left-8",
				"w_robod.vcenter=l_robod.vcenter", "w_robod.left=w_uvjet.left",
				"l_robdo.top=l_robod.bottom+12", "l_robdo.right=w_robdo.left-8",
				"w_robdo.vcenter=l_robdo.vcenter", "w_robdo.left=w_uvjet.left",
				"l_neaktivan.top=l_robdo.bottom+12", "l_neaktivan.right=w_neaktivan.left-8",
				"w_neaktivan.vcenter=l_neaktivan.vcenter", "w_neaktivan.left=w_uvjet.left",
				"por.bottom=wok.top-4", "por.hcenter=form.hcenter",
				"wok.bottom=form.bottom-8", "wok.right=form.hcenter-2",
				"whelp.bottom=wok.bottom", "whelp.left=form.hcenter+2" };
		JPanel textControlsPane = new JPanel();
		textControlsPane.setLayout(new XmFormLayout(constraints));
		textControlsPane.add("l_uvjet", l_uvjet);
		textControlsPane.add("w_uvjet", w_uvjet);
		textControlsPane.add("l_sifartod", l_sifartod);
		textControlsPane.add("w_sifartod", Tartikliod);
		textControlsPane.add("l_sifartdo", l_sifartdo);
		textControlsPane.add("w_sifartdo", Tartiklido);
		textControlsPane.add("l_robod", l_robod);
		textControlsPane.add("w_robod", Crobod);
		textControlsPane.add("l_robdo", l_robdo);
		textControlsPane.add("w_robdo", Crobdo);
		textControlsPane.add("l_neaktivan", l_neaktivan);
		textControlsPane.add("w_neaktivan", w_neaktivan);
		textControlsPane.add("por", poruka);
		textControlsPane.add("wok", wok);
		textControlsPane.add("whelp", whelp);
		setContentPane(textControlsPane);
		setSize(600, 330);
		Fun.center(this);
	}

	public static void main(String[] args) {
		try {
			Mp21p04_61 frame = new Mp21p04_61(args);
			frame.setVisible(true);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
	}
}
