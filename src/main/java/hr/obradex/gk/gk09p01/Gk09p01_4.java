/*
 * Small Swing window that asks for a list type number and narrows the Gk09p01 list to it. On Ok
 * the text is parsed and Gk09p01.sql_where is set, empty for 0 (all lists). Gk09p01.pomrefresh()
 * is then called and the window hidden; a non-numeric entry only shows a red message. main loads
 * the configuration, stores helpDirectory and creates the shared frame.
 */
package hr.obradex.gk.gk09p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Traženje formula za pogonsko po tipu liste: uvjet ide u Gk09p01.sql_where (0 = sve liste) i
 * lista se osvježava.
 */
public class Gk09p01_4 extends MyJFrame implements ActionListener {

	/**
	 * Base name of the help PDF, opened as helpDirectory/Gk09p01_4.pdf.
	 */
	public static String w_prghelp = "Gk09p01_4";
	public static String helpDirectory = "";

	/**
	 * Set by main. The Ok listener hides the window through it, so it must be assigned before Ok
	 * is pressed.
	 */
	public static JFrame frame;

	protected JLabel poruka;
	public JFormattedTextField w_siflis;

	public Gk09p01_4() {

		super.setTitle(Fun.Convert("Tra`enje"));

		// The "###0" pattern has no grouping, so the text stays plain digits that Integer.parseInt
		// accepts.
		w_siflis = new JFormattedTextField(new DecimalFormat("###0"));
		w_siflis.setValue(new Integer(0));
		JLabel w_siflisLabel = new JLabel(Fun.Convert("Tip liste : "));
		w_siflisLabel.setLabelFor(w_siflis);
		w_siflis.setToolTipText(Fun.Convert("[ifra tipa liste za pogonsko, 0 - sve liste"));
		w_siflis.setColumns(6);

		// The blank text reserves width for error messages shown later.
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
		gridbag.setConstraints(w_siflisLabel, c);
		textControlsPane.add(w_siflisLabel);
		c.anchor = GridBagConstraints.WEST;
		c.gridx = 1;
		gridbag.setConstraints(w_siflis, c);
		textControlsPane.add(w_siflis);
		// The message row spans the full width below the field.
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
				int siflis = 0;
				try {
					// A failed parse returns early and leaves sql_where and the list unchanged.
					siflis = Integer.parseInt(w_siflis.getText().trim());
				} catch (Exception ep) {
					poruka.setText(Fun.Convert("Tip liste je broj"));
					return;
				}
				// A number is all the condition holds, so the list's query can take it as text.
				Gk09p01.sql_where = siflis == 0 ? "" : " and t1.siflis = " + siflis + " ";
				poruka.setText(" ");
				// sql_where is set first so that the refresh uses the new condition.
				Gk09p01.pomrefresh();
				frame.setVisible(false);
			}
		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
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
	 * Required by the implemented interface; the buttons have their own listeners.
	 */
	public void actionPerformed(ActionEvent e) {
	}

	public static void main(String[] args) {
		try {
			try {
				IniXml.IniXml();
			} catch (Exception ep) {
				ep.printStackTrace();
			}
			// Static, so the help button's listener reads the value stored here at click time.
			helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
			frame = new Gk09p01_4();
			frame.setSize(400, 150);
			Fun.center(frame);
			frame.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
