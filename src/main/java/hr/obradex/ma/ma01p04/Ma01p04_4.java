/*
 * Asks for a search text, turns it into an SQL filter fragment stored on the parent Ma01p04, then
 * has the parent refresh its list. The constructor reads args and the database settings and opens
 * a connection of its own, which either the OK handler or the closing listener closes. OK applies
 * the filter and closes the dialog. Izlaz posts a closing event instead, leaving the parent's
 * filter and list as they were.
 */
package hr.obradex.ma.ma01p04;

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

public class Ma01p04_4 extends MyJFrame {
	public String w_prghelp = "Ma01p04_4";
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";

	/**
	 * Closed either by the OK handler before dispose or by the closing listener, since dispose
	 * alone does not send WINDOW_CLOSING.
	 */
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
	Ma01p04_4 frame;
	Ma01p04 parent;

	/**
	 * args needs at least seven entries; a ParseException from the mask is passed to the caller
	 * rather than caught.
	 */
	public Ma01p04_4(String[] args, Ma01p04 prnt) throws ParseException {
		super.setTitle(Fun.Convert("Tra`enje artikla po nazivu"));
		setSize(450, 150);
		frame = this;
		parent = prnt;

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
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");

		try {
			final String databaseDriverName = dbDriver;

			Class.forName(databaseDriverName).newInstance();

			// connect to database
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Runs for the close box and for Izlaz; unlike OK it does not refresh the parent.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				// close database connection
				try {
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
				;
				dispose();
			}
		});

		MaskFormatter f_naziv = null;
		// Fifty any-character positions cap the search text; getText returns the mask padded with
		// its placeholder, which the trim in the OK handler removes.
		f_naziv = new MaskFormatter("**************************************************");
		w_opis = new JFormattedTextField(f_naziv);
		w_opis.setValue(new String(""));

		JLabel l_opis = new JLabel(Fun.Convert("Naziv"));

		// Associate the labels with controls
		l_opis.setLabelFor(w_opis);
		w_opis.setToolTipText(Fun.Convert("Naziv artikla"));

		w_opis.setColumns(40);

		w_opis.requestFocus();

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.green.darker());

		// Create everything.
		JPanel textControlsPane = new JPanel();

		JButton wok = new JButton("OK");
		JButton wcancel = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));

		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_I);
		whelp.setMnemonic(KeyEvent.VK_H);

		// Listen to events from the buttons
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");

				// A blank field replaces any earlier filter with a single space. Otherwise the
				// text is upper-cased and trimmed, then matched anywhere in the joined code, name
				// and group name; for example ab'c becomes like '%AB''C%'.
				if (w_opis.getText().trim().compareTo("") == 0) {
					parent.sql_where = " ";
				} else
					// quotes are doubled so the search text stays inside the SQL literal
					parent.sql_where = " and UPPER(t1.sifart) || UPPER(t1.nazart) || UPPER(t2.nazrogr) like '%" + w_opis.getText().toUpperCase().trim().replace("'", "''") + "%'";

				// The parent refreshes with the new filter before this dialog closes its
				// connection, which must happen here because dispose does not run the closing
				// listener.
				parent.pomrefresh();
				try {
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
				}
				frame.setVisible(false);
				frame.dispose();
			}
		});

		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Goes through the closing listener, which closes the connection and disposes
				// without changing the filter.
				frame.dispatchEvent(new WindowEvent(frame,
						WindowEvent.WINDOW_CLOSING));
			}
		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				String[] ppp = new String[1];

				ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";

				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// Lay out the text controls and the labels.
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));

		// Constraint names must match the keys given to add; OK ends just left of the form centre,
		// and the other two buttons are chained to its right.
		String[] constraints = {   // @formatter:off
		   "l_opis.top=form.top+20",
		   "l_opis.left=form.left+60",
		   "w_opis.top=l_opis.top",
		   "w_opis.left=l_opis.right+20",
		   "w_opis.right=form.right-20",
		   
		   "por.bottom=wcancel.top-4",
		   "por.hcenter=form.hcenter", 

		   "wok.bottom=form.bottom-8",
		   "wok.right=form.hcenter-20",

		   "wcancel.bottom=wok.bottom",
		   "wcancel.top=wok.top",
		   "wcancel.left=wok.right+4",
		   
		   "whelp.bottom=wcancel.bottom",
		   "whelp.top=wcancel.top",
		   "whelp.left=wcancel.right+4"
		   
		}; // @formatter:on   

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
	 * Create the GUI and show it.
	 */

	public static void main(String[] args, Ma01p04 prnt) throws ParseException {

		// Any ParseException from the constructor reaches the caller of main.
		Ma01p04_4 fr = new Ma01p04_4(args, prnt);
		fr.setVisible(true);
	}

}// end class
