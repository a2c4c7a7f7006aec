/*
 * Lets the user narrow the parent list Fu02p15 by partner code and municipality code. On OK each
 * non-zero code becomes an " and t1.…" condition; the two are joined into the parent's sql_where
 * and pomrefresh is called before the dialog closes. Both fields start at 0, so an untouched field
 * adds no condition. XmFormLayout places the controls from named constraint strings, so each name
 * used in a constraint has to match the name given in the add calls.
 */
package hr.obradex.fu.fu02p01;

import hr.obradex.util.Fun;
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
 * Tra`enje lokacija: sets the filter of the list Fu02p15 (its sql_where) to a partner and/or a
 * municipality code and refreshes it; both left at 0 show every location again.
 */
public class Fu02p15_4 extends MyJFrame {

	public String w_prghelp = "Fu02p15_4";
	JLabel poruka;
	JFormattedTextField w_sifpart;
	JFormattedTextField w_sifopc;
	/**
	 * Self-reference so the anonymous listeners can dispose this window.
	 */
	Fu02p15_4 frame;
	/**
	 * The list whose sql_where and pomrefresh the OK handler uses; it must be non-null before OK
	 * is pressed.
	 */
	Fu02p15 parent;

	public Fu02p15_4(String[] args, Fu02p15 prnt) {
		super.setTitle(Fun.Convert("Tra`enje lokacija po partneru i op}ini"));
		setSize(450, 180);
		frame = this;
		parent = prnt;
		Fun.center(this);

		// Patterns without grouping, so a code such as 1234 stays a plain digit string when
		// getText reads it.
		w_sifpart = new JFormattedTextField(new DecimalFormat("#####0"));
		w_sifopc = new JFormattedTextField(new DecimalFormat("###0"));
		// Start at 0, which the OK handler reads as no condition for that code.
		w_sifpart.setValue(new Integer(0));
		w_sifopc.setValue(new Integer(0));
		w_sifpart.setColumns(6);
		w_sifopc.setColumns(4);
		JLabel l_sifpart = new JLabel(Fun.Convert("[ifra partnera"));
		JLabel l_sifopc = new JLabel(Fun.Convert("[ifra op}ine"));
		l_sifpart.setLabelFor(w_sifpart);
		l_sifopc.setLabelFor(w_sifopc);

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());
		JButton wok = new JButton("OK");
		JButton wcancel = new JButton(Fun.Convert("Izlaz"));
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_I);
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// getText returns the text currently shown, including an edit that has not been
				// committed to the field's value yet.
				int sifpart = Fun.Str2Int(w_sifpart.getText());
				int sifopc = Fun.Str2Int(w_sifopc.getText());
				// Example: partner 0 and municipality 12 give " and t1.sifopc = 12"; partner 7 and
				// municipality 0 give " and t1.sifpart = 7"; both 0 give an empty string, which
				// lifts the filter.
				parent.sql_where = (sifpart != 0 ? " and t1.sifpart = " + sifpart : "")
						+ (sifopc != 0 ? " and t1.sifopc = " + sifopc : "");
				// sql_where is assigned first so that the reload already uses the new filter.
				parent.pomrefresh();
				frame.dispose();
			}
		});
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				frame.dispose();
			}
		});

		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(400, 20));
		// por sits just above the buttons. wok's right edge is at the horizontal centre with
		// wcancel 4 pixels after it, so the pair straddles the middle of the form.
		String[] constraints = { "l_sifpart.top=form.top+20", "l_sifpart.left=form.left+60",
				"w_sifpart.vcenter=l_sifpart.vcenter", "w_sifpart.left=l_sifpart.right+20",
				"l_sifopc.top=l_sifpart.bottom+12", "l_sifopc.left=l_sifpart.left",
				"w_sifopc.vcenter=l_sifopc.vcenter", "w_sifopc.left=w_sifpart.left",
				"por.bottom=wcancel.top-4", "por.hcenter=form.hcenter",
				"wok.bottom=form.bottom-8", "wok.right=form.hcenter-2",
				"wcancel.bottom=wok.bottom", "wcancel.top=wok.top", "wcancel.left=wok.right+4" };
		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);
		JPanel textControlsPane = new JPanel();
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(300, 300));
		textControlsPane.add("l_sifpart", l_sifpart);
		textControlsPane.add("w_sifpart", w_sifpart);
		textControlsPane.add("l_sifopc", l_sifopc);
		textControlsPane.add("w_sifopc", w_sifopc);
		textControlsPane.add("por", por);
		textControlsPane.add("wcancel", wcancel);
		textControlsPane.add("wok", wok);
		setContentPane(textControlsPane);
	}

	public static void main(String[] args, Fu02p15 prnt) {
		Fu02p15_4 fr = new Fu02p15_4(args, prnt);
		fr.setVisible(true);
	}
}
