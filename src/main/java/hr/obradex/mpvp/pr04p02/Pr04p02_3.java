/*
 * Dialog that asks for a month and turns it into a filter on the parent Pr04p02 window. The
 * constructor reads paths and connection settings from IniXml and opens its own JDBC connection,
 * which is closed when the window is closed. It prefills the month field from parent.w_mjesec and
 * lays out the controls by name with XmFormLayout. On OK the month is written to parent.sql_where
 * and parent.w_mjesec, parent.pomrefresh() is called, and the dialog is disposed. The parent must
 * be non-null and already built, because its w_mjesec is read while this dialog is being
 * constructed.
 */
package hr.obradex.mpvp.pr04p02;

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
import java.text.DecimalFormat;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Pr04p02_3 extends MyJFrame implements ActionListener {
	public String w_prghelp = "Pr04p02_3";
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

	public JFormattedTextField w_mjesec;
	Pr04p02_3 frame;
	Pr04p02 parent;

	/**
	 * args must have at least seven entries, copied in order into p_poduzece through p_operater; a
	 * shorter array throws ArrayIndexOutOfBoundsException after the window has already been sized
	 * and centred.
	 */
	public Pr04p02_3(String args[], Pr04p02 prnt) {
		super.setTitle(Fun.Convert("Filtriranje knjige utro{ka bra{na"));
		setSize(350, 150);
		frame = this;
		parent = prnt;
		Fun.center(this);
		// Get parameters passed from main() function
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		// A failure here is only printed, and construction carries on to the option lookups below.
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

		// Get connections parameters
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");

		// A failed driver load or connection is only logged and leaves con null; this dialog does
		// not query con, so it still opens and works.
		try {
			// Load the database driver
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			// Get a connection to the database
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			// Error connecting to the database
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		//catch on close
		this.addWindowListener(new WindowAdapter() {
			public void windowClosed(WindowEvent e) {
				try {
					con.close();
				} catch (Exception sqle) {
					// Error closing the database connection
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}

		});

		//Create the formatted text fields and set their initial values.
		DecimalFormat f_2d = new DecimalFormat("#0");
		w_mjesec = new JFormattedTextField(f_2d);
		// The field starts from the parent's current month, so after an OK with 7, reopening the
		// dialog shows 7; 0 means no filter.
		w_mjesec.setValue(new Integer(parent.w_mjesec));

		//Create the labels, and set which components they label.
		JLabel l_opis = new JLabel(Fun.Convert("Za mjesec"));
		l_opis.setLabelFor(w_mjesec);

		w_mjesec.setToolTipText(Fun.Convert("Upi{i mjesec ili 0 za sve"));
		w_mjesec.setColumns(2);
		w_mjesec.requestFocus();
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());
		JPanel textControlsPane = new JPanel();

		final JButton wok = new JButton("OK");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		whelp.setMnemonic(KeyEvent.VK_H);

		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");
				int sifv = 0;
				// Text of exactly "0" clears the filter by setting sql_where to a single space and
				// w_mjesec to 0.
				if (w_mjesec.getText().trim().compareTo("0") == 0) {
					parent.sql_where = " ";
					parent.w_mjesec = 0;
				} else {
					sifv = 0;
					try {
						// Text that is not an integer, such as "ab", leaves sifv at 0 and takes
						// the no-filter branch; "7" gives " and mjesec = 7". Any nonzero integer,
						// such as 13 or -3, is used as typed.
						sifv = Integer.parseInt(w_mjesec.getText().trim());
					} catch (Exception ea) {
					}
					;
					if (sifv != 0) {
						parent.sql_where = " and mjesec = " + sifv;
						parent.w_mjesec = sifv;

					} else {
						parent.sql_where = " ";
						parent.w_mjesec = 0;
					}
				}
				// The refresh runs while the dialog is still open, after both parent fields have
				// been updated.
				parent.pomrefresh();
				frame.setVisible(false);
				frame.dispose();
			}
		});

		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			}
		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				// The help PDF is named after w_prghelp inside helpDirectory, e.g.
				// helpDirectory/Pr04p02_3.pdf, and is handed to Fun.run.
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});
		//		Put everything together
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));

		// Each entry ties an edge of a named component to another component or to the form; the
		// names must match the keys used in textControlsPane.add below. wok's right edge sits 40
		// px left of centre, wcancel and whelp follow it 4 px apart, and the message strip sits 4
		// px above the buttons.
		String[] constraints = {
				"l_opis.top=form.top+20", "l_opis.left=form.left+60",
				"w_mjesec.top=l_opis.top", "w_mjesec.left=l_opis.right+20",
				"por.bottom=wcancel.top-4", "por.hcenter=form.hcenter",
				"wok.bottom=form.bottom-8", "wok.right=form.hcenter-40",
				"wcancel.bottom=wok.bottom", "wcancel.top=wok.top",
				"wcancel.left=wok.right+4", "whelp.bottom=wcancel.bottom",
				"whelp.top=wcancel.top", "whelp.left=wcancel.right+4"

		};

		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(300, 300));

		textControlsPane.add("l_opis", l_opis);
		textControlsPane.add("w_mjesec", w_mjesec);

		textControlsPane.add("por", por);

		textControlsPane.add("wcancel", wcancel);
		textControlsPane.add("whelp", whelp);
		textControlsPane.add("wok", wok);
		setContentPane(textControlsPane);
	}

	//	Handle action events
	public void actionPerformed(ActionEvent e) {
	}

	/**
	 * The two-argument signature means the JVM never calls this; the parent window calls it
	 * directly to build and show the dialog.
	 */
	public static void main(final String args[], Pr04p02 prnt) {
		Pr04p02_3 fr = new Pr04p02_3(args, prnt);
		fr.setVisible(true);
	}
}
