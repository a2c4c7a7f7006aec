/*
 * Shows a small search dialog whose Ok button turns a description fragment, year, month and
 * processing-number range into an SQL condition string, stores it in the static Od10p01.sql_where
 * and calls Od10p01.pomrefresh. The constructor reads settings through IniXml and opens a JDBC
 * connection from the configured driver, URL and credentials. It then builds the fields and places
 * them with XmFormLayout constraint strings, keyed by the names given to add. The connection is
 * closed when the window closes or when Ok finishes.
 */
package hr.obradex.od.od10p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

public class Od10p01_6 extends MyJFrame implements ActionListener {
	private NumberFormat cijeli_brojevi;
	public String w_prghelp = "Od10p01_6";
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "", pdfDirectory = "";
	public String dbDriver = "", dbUrl = "", dbUser = "", dbPassword = "";
	String dateFormat = "";

	public Connection con;
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";

	protected JLabel poruka;
	public String werrmsg = "";

	public JFormattedTextField w_opis, w_mjobr, w_gobr, w_brobrod, w_brobrdo;

	Od10p01_6 f1;
	Od10p01 parent;

	/**
	 * args must hold at least seven entries, read in order as company, level, warehouse, shop,
	 * year, status and operator; fewer throw ArrayIndexOutOfBoundsException. The declared
	 * ParseException can come from building the MaskFormatter.
	 */
	public Od10p01_6(String args[], Od10p01 prnt) throws ParseException {

		super.setTitle(Fun.Convert("Tra`enje"));
		setSize(350, 250);
		f1 = this;
		parent = prnt;
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5] ;
		p_operater = args[6];

		// If connecting failed, con is null, and the NullPointerException from close is caught and
		// ignored like any other close failure.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception e1) {
				}
			}
		});

		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		// The second argument is the fallback: each key gives "N/A" when absent, except
		// dateFormat, which falls back to dd/MM/yyyy.
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		try {
			String databaseDriverName = dbDriver;
			String url = dbUrl;
			String userName = dbUser;
			String pw = dbPassword;

			// Loading the driver class by name registers it with DriverManager for drivers that do
			// not self-register. Any failure is printed and leaves con null.
			Class.forName(databaseDriverName).newInstance();

			con = DriverManager.getConnection(url, userName, pw);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);

		// Twenty asterisks accept any 20 characters, and the unused positions are filled with
		// space placeholders. Typing abc gives abc plus 17 spaces, which is why the Ok handler
		// trims the text.
		MaskFormatter f_naziv = new MaskFormatter("********************");
		// Neither pattern has grouping or decimals, so typed 2023 parses back to the integer 2023
		// rather than being shown as 2,023.
		DecimalFormat f_number = new DecimalFormat("###0");
		DecimalFormat f_number1 = new DecimalFormat("#0");

		w_opis = new JFormattedTextField(f_naziv);
		w_mjobr = new JFormattedTextField(f_number1);
		w_gobr = new JFormattedTextField(f_number);
		w_brobrod = new JFormattedTextField(f_number);
		w_brobrdo = new JFormattedTextField(f_number);

		w_brobrod.setHorizontalAlignment(SwingConstants.RIGHT);
		w_brobrdo.setHorizontalAlignment(SwingConstants.RIGHT);

		// The start values make the first Ok match every processing number from 0 to 9999. Year
		// and month start at 0, which adds no year or month condition unless edited.
		w_opis.setValue(new String(""));
		w_mjobr.setValue(new Integer(0));
		w_gobr.setValue(new Integer(0));
		w_brobrod.setValue(new Integer(0));
		w_brobrdo.setValue(new Integer(9999));

		JLabel l_opis = new JLabel(Fun.Convert("Opis  "));
		JLabel l_brobrod = new JLabel(Fun.Convert("Od obrade "));
		JLabel l_brobrdo = new JLabel(Fun.Convert("Do obrade "));
		JLabel l_mjobr = new JLabel(Fun.Convert("Mjesec obrade "));
		JLabel l_gobr = new JLabel(Fun.Convert("Godina obrade"));

		w_opis.setToolTipText(Fun.Convert("Dio texta iz naziva obrade koji tražimo"));
		w_mjobr.setToolTipText(Fun.Convert("Mjesec obrade "));
		w_gobr.setToolTipText(Fun.Convert("Godina "));
		w_brobrod.setToolTipText(Fun.Convert("Broj obrade od koje se prikazuju podaci"));
		w_brobrdo.setToolTipText(Fun.Convert("Broj obrade do koje se prikazuju podaci"));

		w_opis.setColumns(14);
		w_mjobr.setColumns(2);
		w_gobr.setColumns(3);
		w_brobrod.setColumns(3);
		w_brobrdo.setColumns(3);

		// The spaces give the label its starting width; Ok later resets it to a single space.
		poruka = new JLabel("                                    ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(530, 20));

		JButton wok = new JButton("Ok");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));

		wok.setMnemonic('O');
		whelp.setMnemonic('H');

		wcancel.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
			}
		});

		whelp.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent A) {
				// With helpDirectory set to /help, this opens /help/Od10p01_6.pdf.
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		});

		// builds the filter for the parent list and refreshes it
		wok.addActionListener(new java.awt.event.ActionListener() {

			// Worked case: description abc, range 0 to 9999, year 2023, month 0 gives " and (
			// upper(nazobr) like '%ABC%')  and  brobrad  between 0 and 9999 and  godobr = 2023".
			// Every piece starts with and, so the string can only extend a condition, not begin
			// one.
			public void actionPerformed(java.awt.event.ActionEvent e) {
				String where = "";

				// Both sides of the like are upper-cased, so the match ignores case. Doubling
				// single quotes keeps a name such as O'NEIL inside the SQL literal as O''NEIL.
				if ((w_opis.getText().trim().compareTo("") == 0)) {
					where = "";
				} else {
					where += " and ( upper(nazobr) like '%"
							+ w_opis.getText().trim().toUpperCase().replace("'", "''") + "%') ";
				}
				where += " and  brobrad  between " + broj(w_brobrod)
						+ " and " + broj(w_brobrdo);
				// Zero means no year or month condition. Because broj also returns "0" for an
				// empty or invalid field, clearing one of these fields removes its condition.
				String god = broj(w_gobr), mje = broj(w_mjobr);
				if (!god.equals("0"))
					where += " and  godobr = " + god;
				if (!mje.equals("0"))
					where += " and  mjeobr  = " + mje;

				poruka.setText(" ");

				if (Od10p01.sql_where != where) {
					Od10p01.sql_where = where;
					Od10p01.pomrefresh();
				}
				// The connection is closed before the dialog is disposed, so each search needs a
				// fresh instance of this frame.
				try {
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}

				f1.setVisible(false);
				f1.dispose();

			}

		});

		JPanel textControlsPane = new JPanel();
		String[] labels = {

		"l_opis.top=form.top+20",
				"l_opis.left=form.left+20",
				"w_opis.vcenter=l_opis.vcenter",
				"w_opis.left=l_opis.right+80",

				"l_gobr.top=l_opis.bottom+20",
				"l_gobr.left=form.left+20",
				"w_gobr.vcenter=l_gobr.vcenter",
				"w_gobr.left=w_opis.left",

				"l_mjobr.top=l_gobr.bottom+20",
				"l_mjobr.left=form.left+20",
				"w_mjobr.vcenter=l_mjobr.vcenter",
				"w_mjobr.left=w_opis.left",

				"l_brobrod.top=l_mjobr.bottom+20",
				"l_brobrod.left=form.left+20",
				"w_brobrod.vcenter=l_brobrod.vcenter",
				"w_brobrod.left=l_brobrod.right+10",

				"l_brobrdo.top=l_brobrod.top",
				"l_brobrdo.left=w_brobrod.right+30",
				"w_brobrdo.vcenter=l_brobrdo.vcenter",
				"w_brobrdo.left=l_brobrdo.right+10",

				"por.bottom=wok.top-4",
				"por.hcenter=form.hcenter",

				"wok.bottom=form.bottom-8",
				"wok.right=form.hcenter",

				"whelp.bottom=wok.bottom",
				"whelp.top=wok.top",
				"whelp.left=wok.right+10"
		};

		XmFormLayout mfm = new XmFormLayout(labels);
		mfm.setDebug(false);
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(300, 300));

		textControlsPane.add("l_opis", l_opis);
		textControlsPane.add("w_opis", w_opis);

		textControlsPane.add("l_gobr", l_gobr);
		textControlsPane.add("w_gobr", w_gobr);

		textControlsPane.add("l_mjobr", l_mjobr);
		textControlsPane.add("w_mjobr", w_mjobr);

		textControlsPane.add("l_brobrod", l_brobrod);
		textControlsPane.add("w_brobrod", w_brobrod);

		textControlsPane.add("l_brobrdo", l_brobrdo);
		textControlsPane.add("w_brobrdo", w_brobrdo);

		textControlsPane.add("por", por);

		textControlsPane.add("whelp", whelp);
		textControlsPane.add("wok", wok);

		this.setContentPane(textControlsPane);
		Fun.center(this);

	}

	/**
	 * commitEdit moves the typed text into the field's value. When the text does not parse, the
	 * exception is ignored and the last valid value is used: with 2023 committed, typing x in the
	 * year field still yields "2023". A value that is not a Number yields "0", and longValue drops
	 * any fraction.
	 */
	private String broj(JFormattedTextField polje) {
		try {
			polje.commitEdit();
		} catch (ParseException pe) {
		}
		Object v = polje.getValue();
		return v instanceof Number ? String.valueOf(((Number) v).longValue()) : "0";
	}

	@Override
	public void actionPerformed(ActionEvent e) {

	}

	/**
	 * Because the second parameter is the parent frame, the JVM cannot use this as an entry point.
	 * Od10p01 calls it to build the dialog and show it.
	 */
	public static void main(String[] args, Od10p01 prnt) throws ParseException {
			Od10p01_6 frm = new Od10p01_6(args, prnt);
			frm.setVisible(true);
	}

}
