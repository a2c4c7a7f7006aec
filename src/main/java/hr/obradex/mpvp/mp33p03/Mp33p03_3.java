/*
 * Shows a search window whose Ok button turns the text field and the article range into an SQL
 * condition, stores it in the static Mp33p03_1.sql_where, calls the parent's pomrefresh and closes
 * itself.
 */
package hr.obradex.mpvp.mp33p03;

import hr.obradex.util.Fun;
import hr.obradex.util.MyJFrame;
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
 * Traženje of Mp33p03_1: the articles of the goods group are narrowed to a text in their codes
 * and names and to an article range (Mp33p03_1.sql_where), and the list is shown again.
 */
public class Mp33p03_3 extends MyJFrame {

	JLabel poruka;
	/**
	 * The frame itself, so the Ok listener, where this means the listener, can hide and dispose of
	 * it.
	 */
	Mp33p03_3 f1;
	Mp33p03_1 parent;
	public JFormattedTextField w_uvjet;
	public JFormattedTextField w_sifartod;
	public JFormattedTextField w_sifartdo;

	public Mp33p03_3(String[] args, Mp33p03_1 prnt) {
		super.setTitle(Fun.Convert("Tra`enje"));
		f1 = this;
		parent = prnt;
		w_uvjet = new JFormattedTextField();
		w_sifartod = new JFormattedTextField(new DecimalFormat("########0"));
		w_sifartdo = new JFormattedTextField(new DecimalFormat("########0"));
		w_uvjet.setValue(new String(""));
		w_sifartod.setValue(new Integer(0));
		// The default range 0 to 999999999 keeps an untouched form from narrowing the list by
		// code.
		w_sifartdo.setValue(new Integer(999999999));
		w_uvjet.setColumns(20);
		w_sifartod.setColumns(8);
		w_sifartdo.setColumns(8);
		JLabel l_uvjet = new JLabel("Tekst ");
		JLabel l_sifartod = new JLabel("Od artikla ");
		JLabel l_sifartdo = new JLabel("Do artikla ");
		poruka = new JLabel(" ");
		poruka.setForeground(Color.red);
		JButton wok = new JButton("Ok");
		wok.setMnemonic(KeyEvent.VK_O);
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String where;
				try {
					where = " and t1.sifart between " + Long.parseLong(w_sifartod.getText().trim()) + " and "
							+ Long.parseLong(w_sifartdo.getText().trim()) + " ";
				} catch (NumberFormatException nfe) {
					poruka.setText(Fun.Convert("Neispravan unos! "));
					return;
				}
				if (w_uvjet.getText().trim().length() > 0) {
					// Upper-cased to match upper() on both columns, and each quote is doubled so
					// it stays inside the literal, e.g. d'or becomes D''OR and matches any code or
					// name containing D'OR.
					String uvjet = w_uvjet.getText().trim().toUpperCase().replace("'", "''");
					where = where + " and (upper(t2.sifartc) like '%" + uvjet + "%' or upper(t2.nazart) like '%" + uvjet + "%') ";
				}
				// Stored before pomrefresh is called; the text begins with and, written to follow
				// a condition already in the list's query.
				Mp33p03_1.sql_where = where;
				parent.pomrefresh();
				f1.setVisible(false);
				f1.dispose();
			}
		});
		// Each name here is the key its widget is added under below; the message sits just above
		// Ok, which is held 8 pixels from the bottom.
		String[] constraints = {
				"l_uvjet.top=form.top+20", "l_uvjet.right=w_uvjet.left-8",
				"w_uvjet.vcenter=l_uvjet.vcenter", "w_uvjet.left=form.left+120",
				"l_sifartod.top=l_uvjet.bottom+12", "l_sifartod.right=w_sifartod.left-8",
				"w_sifartod.vcenter=l_sifartod.vcenter", "w_sifartod.left=w_uvjet.left",
				"l_sifartdo.top=l_sifartod.bottom+12", "l_sifartdo.right=w_sifartdo.left-8",
				"w_sifartdo.vcenter=l_sifartdo.vcenter", "w_sifartdo.left=w_uvjet.left",
				"por.bottom=wok.top-4", "por.hcenter=form.hcenter",
				"wok.bottom=form.bottom-8", "wok.hcenter=form.hcenter" };
		JPanel textControlsPane = new JPanel();
		textControlsPane.setLayout(new XmFormLayout(constraints));
		textControlsPane.add("l_uvjet", l_uvjet);
		textControlsPane.add("w_uvjet", w_uvjet);
		textControlsPane.add("l_sifartod", l_sifartod);
		textControlsPane.add("w_sifartod", w_sifartod);
		textControlsPane.add("l_sifartdo", l_sifartdo);
		textControlsPane.add("w_sifartdo", w_sifartdo);
		textControlsPane.add("por", poruka);
		textControlsPane.add("wok", wok);
		setContentPane(textControlsPane);
		setSize(420, 200);
		Fun.center(this);
	}

	public static void main(String[] args, Mp33p03_1 prnt) {
		Mp33p03_3 frame = new Mp33p03_3(args, prnt);
		frame.setVisible(true);
	}
}
