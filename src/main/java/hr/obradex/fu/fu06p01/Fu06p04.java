/*
 * Asks for an invoice number range and hands it to Fu06p05 for printing. The OK handler first
 * checks that both numbers are entered and not zero. It then builds a ten-slot argument array,
 * checks authorisation with the program name "Fu06p01" in slot 6, puts the operator into that slot
 * and calls Fu06p05 with the range in slots 7 and 8 and "0" in slot 9. The help button opens this
 * form's PDF. When the "from" field loses focus, it fills the "to" field if that field is still 0.
 */
package hr.obradex.fu.fu06p01;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.text.NumberFormat;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Štampa računa: unosi se raspon brojeva računa koji se predaje ispisu Fu06p05
 * (args[7] = od računa, args[8] = do računa, args[9] = "0" bez potpisa).
 */
public class Fu06p04 extends MyJFrame {
	String w_prghelp = "Fu06p04";
	String helpDirectory = "";

	String p_poduzece = "0";
	String p_nivo = "0";
	String p_skladiste = "0";
	String p_trgovina = "0";
	String p_godina = "0";
	String p_status = "0";
	String p_operater = "";
	JLabel poruka;
	JFormattedTextField w_od, w_do;
	/**
	 * The frame itself, kept as the owner of the error dialog inside the listener.
	 */
	Fu06p04 f1;

	public Fu06p04(String[] args) {
		super.setTitle(Fun.Convert("\u0160tampa ra\u010duna"));
		f1 = this;
		setSize(450, 250);
		Fun.center(this);

		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");

		// Integer format without grouping, so 1234 is shown as "1234"; the text checks and the
		// arguments below rely on that plain text.
		NumberFormat cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);
		w_od = new JFormattedTextField(cijeli_brojevi);
		w_do = new JFormattedTextField(cijeli_brojevi);
		w_od.setValue(new Integer(0));
		w_do.setValue(new Integer(0));
		w_od.setColumns(5);
		w_do.setColumns(5);
		JLabel l_od = new JLabel(Fun.Convert("Od ra\u010duna"));
		JLabel l_do = new JLabel(Fun.Convert("do ra\u010duna"));
		l_od.setLabelFor(w_od);
		l_do.setLabelFor(w_do);
		w_od.setToolTipText(Fun.Convert("Od ra\u010duna"));
		w_do.setToolTipText(Fun.Convert("Do ra\u010duna"));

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

		// If the "to" field still reads 0 when focus leaves the "from" field, it gets the same
		// number, so a single invoice needs only one entry.
		w_od.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent fe) {
				if (w_do.getText().compareTo("0") == 0)
					w_do.setText(w_od.getText());
			}
		});

		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");
				if (ctrl_unos()) {
					// The first six slots are the session parameters, in the same order as this
					// form's own args.
					String[] par = { "", "", "", "", "", "", "", "", "", "" };
					par[0] = p_poduzece;
					par[1] = p_nivo;
					par[2] = p_skladiste;
					par[3] = p_trgovina;
					par[4] = p_godina;
					par[5] = p_status;
					// Authorisation is checked against the program name; only after it succeeds is
					// slot 6 changed to the operator for the print.
					par[6] = "Fu06p01";
					if (Autorizacija.Autorizacija(par)) {
						par[6] = p_operater;
						par[7] = w_od.getText().trim();
						par[8] = w_do.getText().trim();
						par[9] = "0";
						// The range is passed as typed; the check does not require "from" to be
						// less than or equal to "to".
						Fu06p05.main(par);
					} else {
						Fun.ErrDialog(f1, "Niste autorizirani");
					}
				}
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

		// Anchor rules for XmFormLayout, keyed by the names used when the components are added
		// below; the labels and fields sit on one line, and the message row and buttons are tied
		// to the bottom centre.
		String[] constraints = { "l_od.top=form.top+50", "l_od.left=form.left+60",
				"w_od.left=l_od.right+15", "w_od.vcenter=l_od.vcenter",
				"l_do.top=l_od.top", "l_do.left=w_od.right+20",
				"w_do.left=l_do.right+20", "w_do.vcenter=l_od.vcenter",
				"por.bottom=wok.top-4", "por.hcenter=form.hcenter",
				"wok.bottom=form.bottom-8", "wok.right=form.hcenter-20",
				"whelp.bottom=wok.bottom", "whelp.top=wok.top", "whelp.left=wok.right+10" };
		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);
		JPanel textControlsPane = new JPanel();
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(300, 200));
		textControlsPane.add("l_od", l_od);
		textControlsPane.add("w_od", w_od);
		textControlsPane.add("l_do", l_do);
		textControlsPane.add("w_do", w_do);
		textControlsPane.add("por", por);
		textControlsPane.add("wok", wok);
		textControlsPane.add("whelp", whelp);
		setContentPane(textControlsPane);
	}

	private boolean ctrl_unos() {
		// The checks go by the field text, so an empty field or the exact text "0" fails; focus
		// moves to the first field that fails.
		if (w_od.getText().length() == 0 || w_od.getText().compareTo("0") == 0) {
			w_od.requestFocus();
			poruka.setText(Fun.Convert("Unos obavezan"));
			return false;
		} else if (w_do.getText().length() == 0 || w_do.getText().compareTo("0") == 0) {
			w_do.requestFocus();
			poruka.setText(Fun.Convert("Unos obavezan"));
			return false;
		}
		return true;
	}

	public static void main(String[] args) {
		JFrame frame = new Fu06p04(args);
		frame.setVisible(true);
	}
}
