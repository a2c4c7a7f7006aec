/*
 * Shows a small Swing form for picking a code range and launching one of two PDF lists. The
 * constructor stores the session arguments in the p_ fields, prefills the two range fields from
 * args[7] and args[8], and places the controls by name with XmFormLayout constraints. Each print
 * button builds its argument array through par() at click time, so the list uses whatever is in
 * the fields at that moment. The list's main is called directly on the event thread. The help
 * button opens a PDF named after w_prghelp.
 */
package hr.obradex.ok.ok24p02;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.text.DecimalFormat;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Print form of the normativi OK (Ok24p01's Štampa): the code range starts at args[7] to args[8]
 * and args[9] is the page flag passed on; Štampa prints the full list Ok24p02_1, Štampa skraćeno
 * the short list Ok24p02_2.
 */
public class Ok24p02 extends MyJFrame {

	/**
	 * Base name of the help PDF opened by the help button.
	 */
	String w_prghelp = "Ok24p02";
	String helpDirectory = "";

	/**
	 * These "0" defaults are always overwritten. args must hold at least ten elements, or the read
	 * of args[9] below throws ArrayIndexOutOfBoundsException.
	 */
	String p_poduzece = "0";
	String p_nivo = "0";
	String p_skladiste = "0";
	String p_trgovina = "0";
	String p_godina = "0";
	String p_status = "0";
	String p_operater = "";
	String p_stranica = "0";

	JLabel poruka;
	JFormattedTextField w_odnorm;
	JFormattedTextField w_donorm;

	public Ok24p02(String[] args) {
		super.setTitle("Normativi OK");
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		// args[9] is not shown on the form and is only passed through to the lists as slot 9.
		p_stranica = args[9];

		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");

		// The pattern has no grouping separator, so the text stays a plain integer such as 1250
		// that the lists can parse; the final 0 makes zero display as "0".
		DecimalFormat f_sifjel = new DecimalFormat("########0");
		w_odnorm = new JFormattedTextField(f_sifjel);
		w_donorm = new JFormattedTextField(f_sifjel);
		// Non-numeric or padded values are handled here: trim drops spaces, and anything still not
		// a number throws NumberFormatException before the window exists.
		w_odnorm.setValue(new Long(Long.parseLong(args[7].trim())));
		w_donorm.setValue(new Long(Long.parseLong(args[8].trim())));
		w_odnorm.setColumns(10);
		w_donorm.setColumns(10);

		JLabel l_odnorm = new JLabel(Fun.Convert("Od {ifre normativa"));
		JLabel l_donorm = new JLabel(Fun.Convert("Do {ifre normativa"));
		l_odnorm.setLabelFor(w_odnorm);
		l_donorm.setLabelFor(w_donorm);

		// A single space keeps the label's height reserved; the print actions reset it to " "
		// after each run.
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(420, 20));

		JButton wstampa = new JButton(Fun.Convert("[tampa"));
		JButton wstampa1 = new JButton(Fun.Convert("[tampa skra}eno"));
		JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		wstampa.setMnemonic(KeyEvent.VK_T);
		wstampa1.setMnemonic(KeyEvent.VK_S);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		whelp.setMnemonic(KeyEvent.VK_H);

		wstampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The list runs synchronously on the event thread, so this form does not respond
				// until that call returns.
				Ok24p02_1.main(par());
				poruka.setText(" ");
			}
		});
		wstampa1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Ok24p02_2.main(par());
				poruka.setText(" ");
			}
		});
		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Hides and disposes only this window; this form opens no connection of its own.
				setVisible(false);
				dispose();
			}
		});
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Help path, for example helpDirectory/Ok24p02.pdf.
				String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// Every name used here must match a key passed to textControlsPane.add below. Fields sit
		// 20 px right of their labels, and the four buttons are chained 4 px apart along the
		// bottom, with the message panel just above them.
		String[] constraints = {
				"l_odnorm.top=form.top+20", "l_odnorm.left=form.left+40",
				"w_odnorm.vcenter=l_odnorm.vcenter", "w_odnorm.left=l_odnorm.right+20",
				"l_donorm.top=l_odnorm.bottom+12", "l_donorm.left=l_odnorm.left",
				"w_donorm.vcenter=l_donorm.vcenter", "w_donorm.left=w_odnorm.left",
				"por.bottom=wstampa.top-4", "por.hcenter=form.hcenter",
				"wstampa.bottom=form.bottom-8", "wstampa.left=form.left+20",
				"wstampa1.bottom=wstampa.bottom", "wstampa1.left=wstampa.right+4",
				"wizlaz.bottom=wstampa.bottom", "wizlaz.left=wstampa1.right+4",
				"whelp.bottom=wstampa.bottom", "whelp.left=wizlaz.right+4",
		};
		JPanel textControlsPane = new JPanel();
		XmFormLayout mfm = new XmFormLayout(constraints);
		textControlsPane.setLayout(mfm);
		textControlsPane.add("l_odnorm", l_odnorm);
		textControlsPane.add("w_odnorm", w_odnorm);
		textControlsPane.add("l_donorm", l_donorm);
		textControlsPane.add("w_donorm", w_donorm);
		textControlsPane.add("por", por);
		textControlsPane.add("wstampa", wstampa);
		textControlsPane.add("wstampa1", wstampa1);
		textControlsPane.add("wizlaz", wizlaz);
		textControlsPane.add("whelp", whelp);
		setContentPane(textControlsPane);
		setSize(450, 200);
		Fun.center(this);
	}

	/** The session slots 0 to 6, the code range in 7 and 8 and the page flag in 9, as the lists read them. */
	private String[] par() {
		// getText returns the field's current text even if it was never committed, so an entry the
		// format would reject is passed through as typed.
		return new String[] {p_poduzece, p_nivo, p_skladiste, p_trgovina, p_godina, p_status, p_operater,
				w_odnorm.getText().trim(), w_donorm.getText().trim(), p_stranica};
	}

	/**
	 * Builds the form from the caller's arguments and shows it; all work happens in the button
	 * listeners.
	 */
	public static void main(String[] args) {
		Ok24p02 tf = new Ok24p02(args);
		tf.setVisible(true);
	}
}
