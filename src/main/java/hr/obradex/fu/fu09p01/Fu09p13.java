package hr.obradex.fu.fu09p01;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Topcine_Combo;
import hr.obradex.util.Tpartner_Combo;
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
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Pregled izjava i računa: the partner range and the municipality for the report Fu09p13_1 (slots
 * 7 and 8 the partners, 9 the municipality), in the form of Fu09p14.
 */
public class Fu09p13 extends MyJFrame {
	String w_prghelp = "Fu09p13";
	String helpDirectory = "";
	String p_poduzece = "0";
	String p_nivo = "0";
	String p_skladiste = "0";
	String p_trgovina = "0";
	String p_godina = "0";
	String p_status = "0";
	String p_operater = "";
	JLabel poruka;
	JFormattedTextField w_sifpart_od;
	JFormattedTextField w_sifpart_do;
	JFormattedTextField w_opcina;
	JButton wok;
	Fu09p13 f1;

	public Fu09p13(String[] args) {
		super.setTitle(Fun.Convert("Pregled izjava i ra~una"));
		f1 = this;
		setSize(650, 250);
		Fun.center(this);
		// args needs at least seven entries in this order: company, level, warehouse, shop, year,
		// status, operator. With fewer, the constructor throws ArrayIndexOutOfBoundsException
		// before the window is built.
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
		// A failed config load is only logged, so the help path then falls back to "N/A".
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");

		// There is no grouping separator, so getText returns plain digits for Str2Int, e.g. 999999
		// and not "999,999".
		DecimalFormat f_sifra = new DecimalFormat("#####0");
		w_sifpart_od = new JFormattedTextField(f_sifra);
		w_sifpart_do = new JFormattedTextField(f_sifra);
		w_opcina = new JFormattedTextField(new DecimalFormat("###0"));
		// The default range 1 to 999999 covers every code the six-digit field can show.
		w_sifpart_od.setValue(new Integer(1));
		w_sifpart_do.setValue(new Integer(999999));
		w_opcina.setValue(new Integer(348));
		w_sifpart_od.setColumns(6);
		w_sifpart_do.setColumns(6);
		w_opcina.setColumns(4);
		Tpartner_Combo Csifpartod = new Tpartner_Combo(w_sifpart_od, 15, p_poduzece);
		Tpartner_Combo Csifpartdo = new Tpartner_Combo(w_sifpart_do, 15, p_poduzece);
		Topcine_Combo Copcine = new Topcine_Combo(w_opcina, 15);
		JLabel l_od_part = new JLabel("Od partnera");
		JLabel l_do_part = new JLabel("Do partnera");
		JLabel l_opcina = new JLabel("Za općinu");
		l_od_part.setLabelFor(w_sifpart_od);
		l_do_part.setLabelFor(w_sifpart_do);
		l_opcina.setLabelFor(w_opcina);
		w_sifpart_od.setToolTipText("Od partnera");
		w_sifpart_do.setToolTipText("Do partnera");
		w_opcina.setToolTipText("Za općinu");

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.green.darker());
		wok = new JButton("OK");
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		wok.setMnemonic(KeyEvent.VK_O);
		whelp.setMnemonic(KeyEvent.VK_H);
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");
				// The array has 13 slots. Only slots 0 to 9 are filled here, and the rest stay
				// empty strings.
				String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				// Slot 6 carries this program's name, not p_operater. Autorizacija and the report
				// both receive this same array.
				par[6] = "Fu09p13";
				par[7] = "" + Fun.Str2Int(w_sifpart_od.getText());
				par[8] = "" + Fun.Str2Int(w_sifpart_do.getText());
				par[9] = "" + Fun.Str2Int(w_opcina.getText());
				// The report opens only when Autorizacija accepts the array. Otherwise only an
				// error dialog appears.
				if (Autorizacija.Autorizacija(par)) {
					Fu09p13_1.main(par);
				} else {
					Fun.ErrDialog(f1, "Niste autorizirani");
				}
			}
		});
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception ex2) {
					ex2.printStackTrace();
				}
			}
		});

		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));
		// Each constraint names a component by its key in textControlsPane.add below. All three
		// input fields share one left edge, placed 20 to the right of l_opcina.
		String[] constraints = { "l_od_part.top=form.top+30", "l_od_part.left=form.left+40",
				"w_sifpart_od.left=l_opcina.right+20", "w_sifpart_od.vcenter=l_od_part.vcenter",
				"Csifpartod.left=w_sifpart_od.right+10", "Csifpartod.vcenter=l_od_part.vcenter",
				"l_do_part.top=l_od_part.bottom+15", "l_do_part.left=l_od_part.left",
				"w_sifpart_do.left=w_sifpart_od.left", "w_sifpart_do.vcenter=l_do_part.vcenter",
				"Csifpartdo.left=w_sifpart_do.right+10", "Csifpartdo.vcenter=l_do_part.vcenter",
				"l_opcina.top=l_do_part.bottom+15", "l_opcina.left=l_od_part.left",
				"w_opcina.left=w_sifpart_od.left", "w_opcina.vcenter=l_opcina.vcenter",
				"Copcine.left=w_opcina.right+10", "Copcine.vcenter=l_opcina.vcenter",
				"por.bottom=wok.top-4", "por.hcenter=form.hcenter",
				"wok.bottom=form.bottom-8", "wok.right=form.hcenter-20",
				"whelp.bottom=wok.bottom", "whelp.top=wok.top", "whelp.left=wok.right+10" };
		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);
		JPanel textControlsPane = new JPanel();
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(300, 300));
		textControlsPane.add("l_od_part", l_od_part);
		textControlsPane.add("w_sifpart_od", w_sifpart_od);
		textControlsPane.add("Csifpartod", Csifpartod);
		textControlsPane.add("l_do_part", l_do_part);
		textControlsPane.add("w_sifpart_do", w_sifpart_do);
		textControlsPane.add("Csifpartdo", Csifpartdo);
		textControlsPane.add("l_opcina", l_opcina);
		textControlsPane.add("w_opcina", w_opcina);
		textControlsPane.add("Copcine", Copcine);
		textControlsPane.add("por", por);
		textControlsPane.add("whelp", whelp);
		textControlsPane.add("wok", wok);
		setContentPane(textControlsPane);
	}

	public static void main(String[] args) {
		JFrame frame = new Fu09p13(args);
		frame.setVisible(true);
	}
}
