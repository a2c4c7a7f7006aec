/*
 * Edits the buyer OIB that the caller holds in a StringBuffer and shows on a button it passes in
 * and keeps. The field starts from the buffer. Ok validates the entry through Fun.KontrolaOIB,
 * then rewrites the buffer in place and relabels the button, so the caller sees the result without
 * any return value. Closing the window any other way leaves both untouched.
 */
package hr.obradex.mpvp.mp41p01f;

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

/**
 * Window for entering the buyer's OIB. Ok checks the OIB and writes it back to the caller: the
 * value into soibkupca and "OIB: " plus the value as the text of the caller's button. An empty
 * entry clears both.
 */
public class Mp41p01f_oib extends MyJFrame implements ActionListener {

	public String w_prghelp = "Mp41p01f_oib";
	public String helpDirectory = "";

	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";

	protected JLabel poruka;

	public JFormattedTextField w_oib;
	/**
	 * Static, so each main call replaces the frame it holds. Ok closes its own instance instead.
	 */
	public static JFrame tf;

	public Mp41p01f_oib(String[] args, final JButton woibkupca, final StringBuffer soibkupca) {
		super.setTitle("OIB kupca");

		setSize(400, 160);
		Fun.center(this);

		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		try {
			// A failed option load is only printed, and helpDirectory then falls back to "N/A".
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");

		w_oib = new JFormattedTextField();
		// setColumns only sets the preferred width to eleven characters. With no formatter given,
		// the field accepts text of any length, and the real check happens at Ok.
		w_oib.setColumns(11);
		// The field starts with the OIB the caller already holds.
		w_oib.setText(soibkupca.toString());
		w_oib.setToolTipText(Fun.Convert("OIB kupca"));

		JLabel w_oibLabel = new JLabel(Fun.Convert("OIB kupca: "));
		w_oibLabel.setLabelFor(w_oib);

		poruka = new JLabel("                                   ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		c.insets.left = 5;
		textControlsPane.setLayout(gridbag);

		c.anchor = GridBagConstraints.EAST;
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_oibLabel, c);
		textControlsPane.add(w_oibLabel);

		c.anchor = GridBagConstraints.WEST;
		c.gridx = 1;
		c.gridy = 0;
		gridbag.setConstraints(w_oib, c);
		textControlsPane.add(w_oib);

		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 1;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder(""), BorderFactory.createEmptyBorder(5, 5, 5, 5)));

		JPanel p = new JPanel();

		JButton wok = new JButton("Ok");
		JButton whelp = new JButton(Fun.Convert("Pomo}"));

		wok.setMnemonic(KeyEvent.VK_O);
		whelp.setMnemonic(KeyEvent.VK_H);

		// A non-empty OIB that fails the check is refused and the window stays open.
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				// Blanks around the entry are dropped before both the check and the write-back, so
				// " 123 " is checked and stored as "123".
				String oib = w_oib.getText().trim();
				// The length test lets an empty entry skip the check and go through as an empty
				// OIB.
				if (oib.length() > 0 && !Fun.KontrolaOIB(oib)) {
					Fun.ErrSound();
					poruka.setText("OIB nije ispravan!");
					w_oib.requestFocus();
					return;
				}
				// Clearing and appending change the very buffer the caller holds. Assigning a new
				// StringBuffer to the parameter would not reach the caller.
				soibkupca.setLength(0);
				soibkupca.append(oib);
				// An eleven-digit entry shows as "OIB: " followed by the digits. An empty entry
				// leaves the label as just "OIB: ".
				woibkupca.setText("OIB: " + oib);
				Mp41p01f_oib.this.setVisible(false);
				Mp41p01f_oib.this.dispose();
			}
		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				// The path is helpDirectory, a slash, the name in w_prghelp and ".pdf". A failed
				// launch is only printed.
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

		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(textControlsPane);
		contentPane.add(p);

		setContentPane(contentPane);
	}

	public void actionPerformed(ActionEvent e) {
	}

	/**
	 * Reads args entries 0 to 6, so args needs at least seven of them. The frame is kept in tf and
	 * shown, and construction errors are printed rather than thrown.
	 */
	public static void main(String[] args, JButton woibkupca, StringBuffer soibkupca) {
		try {
			tf = new Mp41p01f_oib(args, woibkupca, soibkupca);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}

}
