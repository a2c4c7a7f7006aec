/*
 * A small dialog that sets a list's account filter. It checks that the text holds only digits and
 * writes the matching condition into the parent's sql_where. It then calls the parent's pomrefresh
 * and hides the dialog. The static main reads the help directory, builds the dialog and centers
 * it. The Help button opens a PDF named after w_prghelp.
 */
package hr.obradex.gk.gk10p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Traženje plana po kontu: konta koja počinju upisanim znamenkama idu u sql_where liste Gk10p04
 * (prazno = sva konta) i lista se osvježava.
 */
public class Gk10p04_4 extends MyJFrame implements ActionListener {

	/**
	 * Base name of the help PDF opened from helpDirectory.
	 */
	public static String w_prghelp = "Gk10p04_4";
	public static String helpDirectory = "";

	/**
	 * Static, so it always refers to the dialog that main created most recently. The Ok listener
	 * hides whatever this field refers to.
	 */
	public static JFrame frame;
	/**
	 * The list whose sql_where field and pomrefresh method the Ok button uses.
	 */
	Gk10p04 parent;

	protected JLabel poruka;
	public JFormattedTextField w_konto;

	public Gk10p04_4(Gk10p04 prnt) {
		parent = prnt;

		super.setTitle(Fun.Convert("Tra`enje"));

		w_konto = new JFormattedTextField();
		// The field starts empty, so pressing Ok without typing anything clears the filter.
		w_konto.setValue(new String(""));
		JLabel w_kontoLabel = new JLabel(Fun.Convert("Konto : "));
		w_kontoLabel.setLabelFor(w_konto);
		w_konto.setToolTipText(Fun.Convert("Po~etne znamenke konta, prazno - sva konta"));
		w_konto.setColumns(8);

		// The blank text gives the label a width before any message is shown.
		poruka = new JLabel("                                      ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		textControlsPane.setLayout(gridbag);
		c.anchor = GridBagConstraints.EAST;
		c.gridx = 0;
		c.gridy = 0;
		gridbag.setConstraints(w_kontoLabel, c);
		textControlsPane.add(w_kontoLabel);
		c.anchor = GridBagConstraints.WEST;
		c.gridx = 1;
		gridbag.setConstraints(w_konto, c);
		textControlsPane.add(w_konto);
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 2;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);
		textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""), BorderFactory.createEmptyBorder(5, 5, 5, 5)));

		JPanel p = new JPanel();
		JButton wok = new JButton("Ok");
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		wok.setMnemonic(KeyEvent.VK_O);
		whelp.setMnemonic(KeyEvent.VK_H);

		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String konto = w_konto.getText().trim();
				// The pattern also matches an empty string. Input such as "12a" shows the message
				// and leaves the dialog open with the filter unchanged.
				if (!konto.matches("[0-9]*")) {
					poruka.setText(Fun.Convert("Konto se pi{e znamenkama"));
					return;
				}
				// Digits are all the condition holds, so the list's query can take it as text.
				parent.sql_where = konto.length() == 0 ? "" : " and t1.konto like '" + konto + "%' ";
				poruka.setText(" ");
				// sql_where is set before the refresh, so the refreshed list already uses the new
				// condition.
				parent.pomrefresh();
				frame.setVisible(false);
			}
		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Opens helpDirectory/Gk10p04_4.pdf; an error is only printed.
				String ppp[] = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		p.add(wok);
		p.add(whelp);
		p.setLayout(new BoxLayout(p, BoxLayout.X_AXIS));

		JPanel contentPane = new JPanel();
		contentPane.setLayout(new BoxLayout(contentPane, BoxLayout.Y_AXIS));
		contentPane.add(textControlsPane);
		contentPane.add(p);
		setContentPane(contentPane);
	}

	/**
	 * Needed by ActionListener. Both buttons use their own anonymous listeners, so this method
	 * does nothing.
	 */
	public void actionPerformed(ActionEvent e) {
	}

	public static void main(String[] args, Gk10p04 f1) {
		try {
			try {
				IniXml.IniXml();
			} catch (Exception ep) {
				ep.printStackTrace();
			}
			// helpDirectory is read before the dialog is built, and the Help listener reads it
			// when clicked.
			helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
			frame = new Gk10p04_4(f1);
			// The dialog is sized to 400 by 150 and then centered by Fun.center.
			frame.setSize(400, 150);
			Fun.center(frame);
			frame.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
