/*
 * Collects one search term for the worker list owned by Od02p06 and turns it into the parent's
 * sql_where fragment. The constructor copies seven context values from args, loads settings
 * through IniXml, opens its own JDBC connection and builds the form. OK writes sql_where, calls
 * parent.pomrefresh, then closes the connection before disposing the window. Every non-empty
 * fragment begins with " and " and uses the t1 and t2 aliases, so it is meant to be appended to a
 * query that already has a where clause. Izlaz only closes the connection and leaves the parent's
 * filter as it was.
 */
package hr.obradex.od.od02p06;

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
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

/**
 * Search form that builds the parent's sql_where filter from one input. The input can be a number
 * for an exact code, "0" for no filter, or text for a name match.
 */
public class Od02p06_4 extends MyJFrame {

	// deklaracije
	public String w_prghelp = "Od02p06_4";
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public Connection con;
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	JLabel poruka;
	public String werrmsg = "";
	public JFormattedTextField w_opis;
	Od02p06_4 frame;
	Od02p06 parent;

	/**
	 * args needs at least seven entries. A ParseException from the fifty-character mask is passed
	 * on to the caller.
	 */
	public Od02p06_4(String[] args, Od02p06 prnt) throws ParseException {

		super.setTitle(Fun.Convert("Tra`enje radnika po prezimenu"));
		setSize(450, 150);
		frame = this;
		parent = prnt;
		Fun.center(this);
		// Indexes 0 to 6 are copied as strings with no checks, so a shorter array throws
		// ArrayIndexOutOfBoundsException before the settings are read or a connection is opened.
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

		// Each key is read with "N/A" as its fallback value; a missing dbDriver therefore makes
		// the driver load below fail, and con then stays null.
		helpDirectory = ((String) IniXml.opcije.get("helpDirectory", "N/A"));
		databaseDirectory = ((String) IniXml.opcije.get("databaseDirectory", "N/A"));
		pdfDirectory = ((String) IniXml.opcije.get("pdfDirectory", "N/A"));
		acrobatpath = ((String) IniXml.opcije.get("acrobatpath", "N/A"));
		dbDriver = ((String) IniXml.opcije.get("dbDriver", "N/A"));
		dbUrl = ((String) IniXml.opcije.get("dbUrl", "N/A"));
		dbUser = ((String) IniXml.opcije.get("dbUser", "N/A"));
		dbPassword = ((String) IniXml.opcije.get("dbPassword", "N/A"));

		try {
			String databaseDriverName = dbDriver;
			// Loading the driver class by name lets it register with DriverManager before
			// getConnection; any failure is only printed, so the later con.close calls throw and
			// are caught.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					// Closing only releases this window's connection. Unlike the delete form, it
					// does not refresh the parent, because OK already does that before disposing.
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});
		// Fifty '*' positions accept any character, so a term can be at most fifty characters
		// long.
		MaskFormatter f_naziv = new MaskFormatter("**************************************************");
		w_opis = new JFormattedTextField(f_naziv);

		w_opis.setValue(new String(""));

		JLabel l_opis = new JLabel(Fun.Convert("Prezime"));

		l_opis.setLabelFor(w_opis);

		w_opis.setToolTipText(Fun.Convert("Prezime radnika"));

		w_opis.setColumns(20);
		w_opis.requestFocus();

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.green.darker());

		JPanel textControlsPane = new JPanel();

		JButton wok = new JButton("OK");
		JButton wcancel = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));

		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_I);
		whelp.setMnemonic(KeyEvent.VK_H);

		JPanel por;

		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");
				// The fifty-place mask pads the text, so it is trimmed before comparing. Exactly
				// "0" clears the filter to a single space and shows every row.
				if (w_opis.getText().trim().compareTo("0") == 0) {
					// A space rather than an empty string is handed to the parent, so the fragment
					// carries no condition.
					parent.sql_where = " ";
				} else {
					int sifv = 0;
					try {
						// Text that does not parse leaves sifv at 0, which routes it to the name
						// search. So "abc" becomes UPPER(t2.prezime) like '%ABC%', while "12"
						// becomes the exact filter t1.sifrad = 12.
						sifv = Integer.parseInt(w_opis.getText().trim());
					} catch (Exception sql) {
					}
					if (sifv != 0) {
						// Negative numbers also take this branch, e.g. "-3" gives " and t1.sifrad
						// = -3", while "00" parses to 0 and so becomes the name search '%00%'.
						parent.sql_where = " and t1.sifrad = " + sifv;
					} else {
						// navodnici se udvostručuju da unos ne prekine SQL literal
						parent.sql_where = " and UPPER(t2.prezime) like '%"
								+ w_opis.getText().toUpperCase().trim().replace("'", "''") + "%'";
					}
				}
				// The parent must already hold the new sql_where when pomrefresh runs. The form is
				// then disposed directly, without a closing event, so the connection is closed
				// here as well.
				parent.pomrefresh();
				try {
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}

				frame.setVisible(false);
				frame.dispose();
			}
		});

		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Izlaz fires WINDOW_CLOSING so the listener above closes the connection;
				// pomrefresh is not called, so the parent keeps its previous sql_where.
				frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
			}
		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String[] ppp = new String[1];
				// The path resolves to helpDirectory/Od02p06_4.pdf, so w_prghelp must match the
				// PDF name; a failure from Fun.run is only printed.
				ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();

				}
			}
		});

		por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));

		// Each constraint names a component by the key used in add() below; the message strip sits
		// four pixels above the buttons, and OK's right edge is 20 pixels left of the form's
		// centre.
		String[] constraints = { "l_opis.top=form.top+20", // odnos parent to
															// child
				"l_opis.left=form.left+60", // odnos parent to child
				"w_opis.top=l_opis.top", "w_opis.left=l_opis.right+20", "w_opis.right=form.right-20",
				"por.bottom=wcancel.top-4", "por.hcenter=form.hcenter", "wok.bottom=form.bottom-8",
				"wok.right=form.hcenter-20", "wcancel.bottom=wok.bottom",
				"wcancel.top=wok.top", "wcancel.left=wok.right+4", "whelp.bottom=wcancel.bottom",
				"whelp.top=wcancel.top", "whelp.left=wcancel.right+4" };

		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(300, 300));

		textControlsPane.add("l_opis", l_opis);
		textControlsPane.add("w_opis", w_opis);

		textControlsPane.add("por", por);

		textControlsPane.add("wcancel", wcancel);
		textControlsPane.add("whelp", whelp);
		textControlsPane.add("wok", wok);

		setContentPane(textControlsPane);
	}

	/**
	 * Its second parameter keeps this from being a JVM entry point; callers use it to build the
	 * form for a given parent and show it.
	 */
	public static void main(String[] args, Od02p06 prnt) throws ParseException {
		Od02p06_4 fr = new Od02p06_4(args, prnt);
		fr.setVisible(true);
	}
}
