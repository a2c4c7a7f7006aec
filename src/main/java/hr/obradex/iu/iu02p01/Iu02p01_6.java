/*
 * Filter dialog for the parent's contracts list. Each filled field becomes one " and ..."
 * condition on the contract text sifugo, the type vrugo, the contract date datugo or the end date
 * datzav, with the last three as from/to ranges. Column names are unqualified, so they must
 * resolve in the parent's query. On OK the text is stored in parent.sql_where, parent.pomrefresh
 * runs only if that text changed, and the dialog closes. broj and datum read the formatted fields,
 * and help opens a PDF.
 */
package hr.obradex.iu.iu02p01;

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
 * Search dialog of the contracts list Iu02p01 (i_tugovoriu): builds the filter from the filled
 * fields, hands it to the parent as sql_where and refreshes the parent.
 */
public class Iu02p01_6 extends MyJFrame {
	/**
	 * Base name of the help PDF, opened as helpDirectory/Iu02p01_6.pdf.
	 */
	String w_prghelp = "Iu02p01_6";
	String helpDirectory = "";
	/**
	 * Parsing pattern for the four date fields, replaced by the dateFormat setting before they are
	 * built.
	 */
	String dateFormat = "dd/MM/yyyy";

	String w_poduzece = "0";
	String w_nivo = "0";
	String w_skladiste = "0";
	String w_trgovina = "0";
	String w_godina = "0";
	String w_status = "0";
	String w_operater = "";

	/**
	 * Needed when OK is pressed: its sql_where is read and replaced and its pomrefresh is called.
	 */
	Iu02p01 parent = null;
	Iu02p01_6 f1;
	JLabel poruka;
	JFormattedTextField w_0;
	JFormattedTextField w_1od;
	JFormattedTextField w_1do;
	JFormattedTextField w_2od;
	JFormattedTextField w_2do;
	JFormattedTextField w_3od;
	JFormattedTextField w_3do;

	/**
	 * Expects at least seven args; these values are stored but take no part in the filter.
	 */
	public Iu02p01_6(String[] args, Iu02p01 prnt) {
		super.setTitle(Fun.Convert("Filtriranje ugovora"));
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
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		w_0 = new JFormattedTextField();
		w_0.setColumns(20);
		JLabel l_0 = new JLabel(Fun.Convert("Ugovor sadr`i : "));
		// The type bounds parse as numbers with "#0" and enter the SQL unquoted.
		w_1od = new JFormattedTextField(new DecimalFormat("#0"));
		w_1od.setColumns(8);
		w_1do = new JFormattedTextField(new DecimalFormat("#0"));
		w_1do.setColumns(8);
		JLabel l_1 = new JLabel(Fun.Convert("Tip od"));
		JLabel l_1do = new JLabel(Fun.Convert("do"));
		// Contract and end dates are parsed with dateFormat and written as quoted yyyy-MM-dd text.
		w_2od = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_2od.setColumns(8);
		w_2do = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_2do.setColumns(8);
		JLabel l_2 = new JLabel(Fun.Convert("Datum ugovora od"));
		JLabel l_2do = new JLabel(Fun.Convert("do"));
		w_3od = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_3od.setColumns(8);
		w_3do = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_3do.setColumns(8);
		JLabel l_3 = new JLabel(Fun.Convert("Datum zavr{etka od"));
		JLabel l_3do = new JLabel(Fun.Convert("do"));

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
		// A case-insensitive match anywhere in sifugo, with quotes doubled to stay inside the
		// literal; typing x1 adds " and upper(sifugo) like '%X1%' ".
		if (w_0.getText().trim().length() > 0)
			where = where + " and upper(sifugo) like '%" + w_0.getText().trim().toUpperCase().replace("'", "''") + "%' ";
		// Either bound may be empty, which leaves that side of the range open: type from 2 to 4
		// adds both vrugo conditions, and from 2 alone adds only the first.
		if (broj(w_1od).length() > 0)
			where = where + " and vrugo >= " + broj(w_1od) + " ";
		if (broj(w_1do).length() > 0)
			where = where + " and vrugo <= " + broj(w_1do) + " ";
		// A date that fails to parse returns "" from datum and is skipped with no message.
		if (datum(w_2od).length() > 0)
			where = where + " and datugo >= '" + datum(w_2od) + "' ";
		if (datum(w_2do).length() > 0)
			where = where + " and datugo <= '" + datum(w_2do) + "' ";
		if (datum(w_3od).length() > 0)
			where = where + " and datzav >= '" + datum(w_3od) + "' ";
		if (datum(w_3do).length() > 0)
			where = where + " and datzav <= '" + datum(w_3do) + "' ";
				// Equal text means no reload; OK with all fields empty sets " " and drops an
				// earlier filter.
				if (!where.equals(parent.sql_where)) {
					parent.sql_where = where;
					parent.pomrefresh();
				}
				// The dialog is disposed after OK whether or not anything changed.
				f1.setVisible(false);
				f1.dispose();
			}
		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// Keys must match the names passed to add; rows are 14 apart and the upper bound sits
		// right of the "do" label.
		String[] constraints = {
				"l_0.top=form.top+20",
				"l_0.left=form.left+20",
				"w_0.vcenter=l_0.vcenter",
				"w_0.left=form.left+150",
				"l_1.top=l_0.bottom+14",
				"l_1.left=form.left+20",
				"w_1od.vcenter=l_1.vcenter",
				"w_1od.left=form.left+150",
				"l_1do.vcenter=l_1.vcenter",
				"l_1do.left=w_1od.right+10",
				"w_1do.vcenter=l_1.vcenter",
				"w_1do.left=l_1do.right+10",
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
				"por.top=l_3.bottom+14",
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
		textControlsPane.add("w_1od", w_1od);
		textControlsPane.add("l_1do", l_1do);
		textControlsPane.add("w_1do", w_1do);
		textControlsPane.add("l_2", l_2);
		textControlsPane.add("w_2od", w_2od);
		textControlsPane.add("l_2do", l_2do);
		textControlsPane.add("w_2do", w_2do);
		textControlsPane.add("l_3", l_3);
		textControlsPane.add("w_3od", w_3od);
		textControlsPane.add("l_3do", l_3do);
		textControlsPane.add("w_3do", w_3do);
		textControlsPane.add("por", poruka);
		textControlsPane.add("wok", wok);
		textControlsPane.add("whelp", whelp);
		setContentPane(textControlsPane);
		// Sized for four filter rows plus the message and the buttons.
		setSize(520, 266);
		Fun.center(this);
	}

	/* Vrati cijeli broj iz polja kao tekst za uvjet, prazno kad polje nije popunjeno */
	private static String broj(JFormattedTextField f) {
		// Blank input gives "", meaning no condition for that field.
		if (f.getText().trim().length() == 0) return "";
		try { f.commitEdit(); } catch (java.text.ParseException pe) { }
		Object v = f.getValue();
		// Parse errors from commitEdit are swallowed, so only a committed Number counts, truncated
		// by longValue to whole digits.
		return (v instanceof Number) ? String.valueOf(((Number) v).longValue()) : "";
	}

	/* Vrati datum iz polja kao yyyy-MM-dd za uvjet, prazno kad polje nije popunjeno */
	private static String datum(JFormattedTextField f) {
		if (f.getText().trim().length() == 0) return "";
		try { f.commitEdit(); } catch (java.text.ParseException pe) { }
		Object v = f.getValue();
		// Only a committed Date is formatted; null or failed input gives "".
		return (v instanceof java.util.Date) ? Fun.FormatDate((java.util.Date) v, "yyyy-MM-dd") : "";
	}

	/**
	 * Opens the dialog for the given parent; construction errors are printed rather than rethrown.
	 */
	public static void main(String[] args, Iu02p01 prnt) {
		try {
			Iu02p01_6 m = new Iu02p01_6(args, prnt);
			m.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
