/*
 * Form for choosing an invoice by its standard number or its fiscal number. OK requires at least
 * one of the two, then starts the Fu08p07 view by calling its main with a ten-element array. The
 * first seven entries pass through the session context, the eighth is the program name, and the
 * last two are the two inputs as typed. This class opens no database connection. Its layout is an
 * XmFormLayout, whose text constraints refer to components by the names given when they are added.
 */
package hr.obradex.fu.fu08p01;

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
import java.text.NumberFormat;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Pregled računa po standardnom/fiskalnom broju: unosi se broj računa ili fiskalni broj računa i
 * otvara se pregled Fu08p07 (args[8] = broj računa, args[9] = fiskalni broj).
 */
public class Fu08p06 extends MyJFrame {
	/**
	 * Base name of the help PDF opened by the help button.
	 */
	String w_prghelp = "Fu08p06";

	/**
	 * Session context copied from args[0]..args[6] and passed unchanged to Fu08p07.
	 */
	String p_poduzece = "0";
	String p_nivo = "0";
	String p_skladiste = "0";
	String p_trgovina = "0";
	String p_godina = "0";
	String p_status = "0";
	String p_operater = "";
	String helpDirectory = "";

	JLabel poruka;
	JFormattedTextField w_brodok;
	JTextField w_brodok_fis;

	public Fu08p06(String[] args) {
		super.setTitle(Fun.Convert("Pregled ra\u010duna po standardnom/fiskalnom broju"));
		setSize(450, 250);
		// Centers the frame by the size just set, before the content is added.
		Fun.center(this);

		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		// A failed options load is only printed; helpDirectory then falls back to "N/A".
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");

		// Integer format without grouping, so the number text has no separators when it is passed
		// on.
		NumberFormat cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);
		w_brodok = new JFormattedTextField(cijeli_brojevi);
		w_brodok.setValue(new Integer(0));
		w_brodok.setColumns(6);
		// Plain text field, so the fiscal number is forwarded exactly as typed after trimming.
		w_brodok_fis = new JTextField(8);

		JLabel l_brodok = new JLabel(Fun.Convert("Broj ra\u010duna"));
		JLabel l_brodok_fis = new JLabel(Fun.Convert("Fiskalni broj ra\u010duna"));
		l_brodok.setLabelFor(w_brodok);
		l_brodok_fis.setLabelFor(w_brodok_fis);
		w_brodok.setToolTipText(Fun.Convert("Standardni broj ra\u010duna (0 - tra\u017Ei se po fiskalnom broju)"));
		w_brodok_fis.setToolTipText(Fun.Convert("Fiskalni broj ra\u010duna"));

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(400, 20));

		JButton wok = new JButton("OK");
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		wok.setMnemonic(KeyEvent.VK_O);
		whelp.setMnemonic(KeyEvent.VK_H);

		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");
				// Rejects only the case where the number parses to 0 and the fiscal field is
				// empty. If both are filled, both are passed on.
				if (Fun.Str2Int(w_brodok.getText().trim()) == 0
						&& w_brodok_fis.getText().trim().length() == 0) {
					w_brodok.requestFocus();
					poruka.setText(Fun.Convert("Unos obavezan"));
					return;
				}
				// Ten entries: the layout Fu08p07 reads from args[7] to args[9] depends on these
				// positions.
				String[] par = { "", "", "", "", "", "", "", "", "", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = p_operater;
				par[7] = "Fu08p07";
				par[8] = w_brodok.getText().trim();
				par[9] = w_brodok_fis.getText().trim();
				// Calls main directly in the same JVM, so each press of OK opens another view
				// window.
				Fu08p07.main(par);
			}
		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				String[] ppp = { helpDirectory + '/' + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// Each name used here must match the name given to the component when it is added below.
		// The two input fields share a left edge that lies right of the longer fiscal-number
		// label.
		String[] constraints = { "l_brodok.top=form.top+40", "l_brodok.left=form.left+40",
				"w_brodok.left=l_brodok_fis.right+15", "w_brodok.vcenter=l_brodok.vcenter",
				"l_brodok_fis.top=l_brodok.bottom+25", "l_brodok_fis.left=l_brodok.left",
				"w_brodok_fis.left=w_brodok.left", "w_brodok_fis.vcenter=l_brodok_fis.vcenter",
				"por.bottom=wok.top-4", "por.hcenter=form.hcenter",
				"wok.bottom=form.bottom-8", "wok.right=form.hcenter-20",
				"whelp.bottom=wok.bottom", "whelp.top=wok.top", "whelp.left=wok.right+10" };
		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);
		JPanel textControlsPane = new JPanel();
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(300, 200));
		textControlsPane.add("l_brodok", l_brodok);
		textControlsPane.add("w_brodok", w_brodok);
		textControlsPane.add("l_brodok_fis", l_brodok_fis);
		textControlsPane.add("w_brodok_fis", w_brodok_fis);
		textControlsPane.add("por", por);
		textControlsPane.add("wok", wok);
		textControlsPane.add("whelp", whelp);
		// The form panel replaces the whole content pane.
		setContentPane(textControlsPane);
	}

	public static void main(String[] args) {
		JFrame frame = new Fu08p06(args);
		frame.setVisible(true);
	}
}
