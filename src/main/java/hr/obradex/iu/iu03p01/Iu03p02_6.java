/*
 * Swing form whose OK button turns the filled fields into an SQL condition, stores it in
 * parent.sql_where and calls parent.pomrefresh() when it differs from the current one, then closes
 * itself. Two text fields match partner and investment names as case-insensitive substrings; five
 * from/to pairs bound year, sequence number, partner, investment and invoice date, and each bound
 * is optional. Field positions come from constraint strings read by XmFormLayout, keyed by the
 * names the components are added under. The help button passes a PDF path under helpDirectory to
 * Fun.run.
 */
package hr.obradex.iu.iu03p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Search dialog of the direct costs list Iu03p02 (i_tufainv with tpartner and i_tinvest): builds
 * the filter from the filled fields, hands it to the parent as sql_where and refreshes the parent.
 */
public class Iu03p02_6 extends MyJFrame {
	/**
	 * Base name of the help PDF that the help button builds its path from.
	 */
	String w_prghelp = "Iu03p02_6";
	String helpDirectory = "";
	/**
	 * Default pattern for the date fields when the configuration has none.
	 */
	String dateFormat = "dd/MM/yyyy";

	/**
	 * Context values copied from args[0] to args[6] in the constructor, so args needs at least
	 * seven entries or construction throws ArrayIndexOutOfBoundsException.
	 */
	String w_poduzece = "0";
	String w_nivo = "0";
	String w_skladiste = "0";
	String w_trgovina = "0";
	String w_godina = "0";
	String w_status = "0";
	String w_operater = "";

	/**
	 * Target of the OK button: its sql_where is read and replaced and its pomrefresh is called, so
	 * it must not be null.
	 */
	Iu03p02 parent = null;
	/**
	 * Lets the anonymous listeners reach this frame to hide and dispose it.
	 */
	Iu03p02_6 f1;
	JLabel poruka;
	JFormattedTextField w_0;
	JFormattedTextField w_1;
	JFormattedTextField w_2od;
	JFormattedTextField w_2do;
	JFormattedTextField w_3od;
	JFormattedTextField w_3do;
	JFormattedTextField w_4od;
	JFormattedTextField w_4do;
	JFormattedTextField w_5od;
	JFormattedTextField w_5do;
	JFormattedTextField w_6od;
	JFormattedTextField w_6do;

	public Iu03p02_6(String[] args, Iu03p02 prnt) {
		super.setTitle(Fun.Convert("Filtriranje direktnih tro{kova"));
		parent = prnt;
		f1 = this;
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];

		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		// Read before the date fields are created below, so they parse with the configured pattern
		// instead of the default.
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		w_0 = new JFormattedTextField();
		w_0.setColumns(20);
		JLabel l_0 = new JLabel(Fun.Convert("Naziv partnera : "));
		w_1 = new JFormattedTextField();
		w_1.setColumns(20);
		JLabel l_1 = new JLabel(Fun.Convert("Naziv investicije : "));
		// The "#0" DecimalFormat is the formatter that commitEdit in broj parses with.
		w_2od = new JFormattedTextField(new DecimalFormat("#0"));
		w_2od.setColumns(8);
		w_2do = new JFormattedTextField(new DecimalFormat("#0"));
		w_2do.setColumns(8);
		JLabel l_2 = new JLabel(Fun.Convert("Godina od"));
		JLabel l_2do = new JLabel(Fun.Convert("do"));
		w_3od = new JFormattedTextField(new DecimalFormat("#0"));
		w_3od.setColumns(8);
		w_3do = new JFormattedTextField(new DecimalFormat("#0"));
		w_3do.setColumns(8);
		JLabel l_3 = new JLabel(Fun.Convert("Redni broj od"));
		JLabel l_3do = new JLabel(Fun.Convert("do"));
		w_4od = new JFormattedTextField(new DecimalFormat("#0"));
		w_4od.setColumns(8);
		w_4do = new JFormattedTextField(new DecimalFormat("#0"));
		w_4do.setColumns(8);
		JLabel l_4 = new JLabel(Fun.Convert("Partner od"));
		JLabel l_4do = new JLabel(Fun.Convert("do"));
		w_5od = new JFormattedTextField(new DecimalFormat("#0"));
		w_5od.setColumns(8);
		w_5do = new JFormattedTextField(new DecimalFormat("#0"));
		w_5do.setColumns(8);
		JLabel l_5 = new JLabel(Fun.Convert("Investicija od"));
		JLabel l_5do = new JLabel(Fun.Convert("do"));
		// Date fields parse with dateFormat; datum then turns the value into yyyy-MM-dd for the
		// condition.
		w_6od = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_6od.setColumns(8);
		w_6do = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_6do.setColumns(8);
		JLabel l_6 = new JLabel(Fun.Convert("Datum fakture od"));
		JLabel l_6do = new JLabel(Fun.Convert("do"));

		// The blank text reserves width for the red message label, which the layout centres under
		// the last row.
		poruka = new JLabel("                                    ");
		poruka.setForeground(Color.red);
		JButton wok = new JButton("OK");
		wok.setMnemonic(KeyEvent.VK_O);
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		whelp.setMnemonic(KeyEvent.VK_H);

		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// svaki uvjet pocinje s " and " i zavrsava razmakom, jer ga roditelj lijepi
				// iza svojih uvjeta i ispred "order by"
				String where = " ";
		// An empty or blank field adds no condition.
		if (w_0.getText().trim().length() > 0)
			where = where + " and upper(t2.nazpart1) like '%" + w_0.getText().trim().toUpperCase().replace("'", "''") + "%' ";
		if (w_1.getText().trim().length() > 0)
			where = where + " and upper(t3.nazivi) like '%" + w_1.getText().trim().toUpperCase().replace("'", "''") + "%' ";
		// broj is called twice, once to test and once to append, and both calls parse the same
		// text.
		if (broj(w_2od).length() > 0)
			where = where + " and t1.godina >= " + broj(w_2od) + " ";
		if (broj(w_2do).length() > 0)
			where = where + " and t1.godina <= " + broj(w_2do) + " ";
		if (broj(w_3od).length() > 0)
			where = where + " and t1.redbru >= " + broj(w_3od) + " ";
		if (broj(w_3do).length() > 0)
			where = where + " and t1.redbru <= " + broj(w_3do) + " ";
		if (broj(w_4od).length() > 0)
			where = where + " and t1.sifpart >= " + broj(w_4od) + " ";
		if (broj(w_4do).length() > 0)
			where = where + " and t1.sifpart <= " + broj(w_4do) + " ";
		if (broj(w_5od).length() > 0)
			where = where + " and t1.sifrai >= " + broj(w_5od) + " ";
		if (broj(w_5do).length() > 0)
			where = where + " and t1.sifrai <= " + broj(w_5do) + " ";
		// datum returns yyyy-MM-dd, which is placed in the condition as a quoted literal.
		if (datum(w_6od).length() > 0)
			where = where + " and t1.datfak >= '" + datum(w_6od) + "' ";
		if (datum(w_6do).length() > 0)
			where = where + " and t1.datfak <= '" + datum(w_6do) + "' ";
				// With every field empty, where is a single space, so if the parent already holds
				// " " nothing is refreshed; only a changed condition triggers pomrefresh.
				if (!where.equals(parent.sql_where)) {
					parent.sql_where = where;
					parent.pomrefresh();
				}
				// The frame closes whether or not the parent was refreshed.
				f1.setVisible(false);
				f1.dispose();
			}
		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// E.g. helpDirectory /help gives /help/Iu03p02_6.pdf.
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// Each string ties an edge or centre of a named component to the form or to another
		// component: labels at left+20, fields at left+150, rows 14 apart, "do" labels and upper
		// bounds 10 to the right. Names must match the keys passed to add below, e.g. "por" for
		// poruka.
		String[] constraints = {
				"l_0.top=form.top+20",
				"l_0.left=form.left+20",
				"w_0.vcenter=l_0.vcenter",
				"w_0.left=form.left+150",
				"l_1.top=l_0.bottom+14",
				"l_1.left=form.left+20",
				"w_1.vcenter=l_1.vcenter",
				"w_1.left=form.left+150",
				"l_2.top=l_1.bottom+14",
				"l_2.left=form.left+20",
				"w_2od.vcenter=l_2.vcenter",
				"w_2od.left=form.left+150",
				"l_2do.vcenter=l_2.vcenter",
				"l_2do.left=w_2od.right+10",
				"w_2do.vcenter=l_2.vcenter",
				"w_2do.left=l_2do.right+10",
				"l_3.top=l_2.bottom+14",
				"l_3.left=form.left+20",
				"w_3od.vcenter=l_3.vcenter",
				"w_3od.left=form.left+150",
				"l_3do.vcenter=l_3.vcenter",
				"l_3do.left=w_3od.right+10",
				"w_3do.vcenter=l_3.vcenter",
				"w_3do.left=l_3do.right+10",
				"l_4.top=l_3.bottom+14",
				"l_4.left=form.left+20",
				"w_4od.vcenter=l_4.vcenter",
				"w_4od.left=form.left+150",
				"l_4do.vcenter=l_4.vcenter",
				"l_4do.left=w_4od.right+10",
				"w_4do.vcenter=l_4.vcenter",
				"w_4do.left=l_4do.right+10",
				"l_5.top=l_4.bottom+14",
				"l_5.left=form.left+20",
				"w_5od.vcenter=l_5.vcenter",
				"w_5od.left=form.left+150",
				"l_5do.vcenter=l_5.vcenter",
				"l_5do.left=w_5od.right+10",
				"w_5do.vcenter=l_5.vcenter",
				"w_5do.left=l_5do.right+10",
				"l_6.top=l_5.bottom+14",
				"l_6.left=form.left+20",
				"w_6od.vcenter=l_6.vcenter",
				"w_6od.left=form.left+150",
				"l_6do.vcenter=l_6.vcenter",
				"l_6do.left=w_6od.right+10",
				"w_6do.vcenter=l_6.vcenter",
				"w_6do.left=l_6do.right+10",
				"por.top=l_6.bottom+14",
				"por.hcenter=form.hcenter",
				"wok.top=por.bottom+8",
				"wok.right=form.hcenter-5",
				"whelp.top=wok.top",
				"whelp.left=form.hcenter+5"
		};
		JPanel textControlsPane = new JPanel();
		textControlsPane.setLayout(new XmFormLayout(constraints));
		textControlsPane.add("l_0", l_0);
		textControlsPane.add("w_0", w_0);
		textControlsPane.add("l_1", l_1);
		textControlsPane.add("w_1", w_1);
		textControlsPane.add("l_2", l_2);
		textControlsPane.add("w_2od", w_2od);
		textControlsPane.add("l_2do", l_2do);
		textControlsPane.add("w_2do", w_2do);
		textControlsPane.add("l_3", l_3);
		textControlsPane.add("w_3od", w_3od);
		textControlsPane.add("l_3do", l_3do);
		textControlsPane.add("w_3do", w_3do);
		textControlsPane.add("l_4", l_4);
		textControlsPane.add("w_4od", w_4od);
		textControlsPane.add("l_4do", l_4do);
		textControlsPane.add("w_4do", w_4do);
		textControlsPane.add("l_5", l_5);
		textControlsPane.add("w_5od", w_5od);
		textControlsPane.add("l_5do", l_5do);
		textControlsPane.add("w_5do", w_5do);
		textControlsPane.add("l_6", l_6);
		textControlsPane.add("w_6od", w_6od);
		textControlsPane.add("l_6do", l_6do);
		textControlsPane.add("w_6do", w_6do);
		textControlsPane.add("por", poruka);
		textControlsPane.add("wok", wok);
		textControlsPane.add("whelp", whelp);
		setContentPane(textControlsPane);
		// Fixed size chosen to hold all rows set by the constraints above.
		setSize(520, 368);
		Fun.center(this);
	}

	/* Vrati cijeli broj iz polja kao tekst za uvjet, prazno kad polje nije popunjeno */
	private static String broj(JFormattedTextField f) {
		// commitEdit parses the text with the field's formatter; a ParseException is ignored, so
		// getValue then holds the last committed value or null, and anything not a Number gives
		// "". longValue drops a fraction, so a parsed 7.9 becomes 7.
		if (f.getText().trim().length() == 0) return "";
		try { f.commitEdit(); } catch (java.text.ParseException pe) { }
		Object v = f.getValue();
		return (v instanceof Number) ? String.valueOf(((Number) v).longValue()) : "";
	}

	/* Vrati datum iz polja kao yyyy-MM-dd za uvjet, prazno kad polje nije popunjeno */
	private static String datum(JFormattedTextField f) {
		// Same parse rules as broj; text the date pattern cannot read, with no earlier value,
		// gives "" and the date bound is dropped.
		if (f.getText().trim().length() == 0) return "";
		try { f.commitEdit(); } catch (java.text.ParseException pe) { }
		Object v = f.getValue();
		return (v instanceof java.util.Date) ? Fun.FormatDate((java.util.Date) v, "yyyy-MM-dd") : "";
	}

	/**
	 * Entry point that takes the parent list; construction errors are printed and no frame is
	 * shown.
	 */
	public static void main(String[] args, Iu03p02 prnt) {
		try {
			Iu03p02_6 m = new Iu03p02_6(args, prnt);
			m.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
