/*
 * Asks for an article code, or part of one, and turns it into a filter that the calling Mp33p02c_1
 * window applies to its list. On OK the text becomes an SQL condition stored in parent.sql_where.
 * The handler then calls parent.pomrefresh(), closes this window's connection and disposes the
 * window. Settings and the connection are set up the same way as in the other dialogs of this
 * package.
 */
package hr.obradex.mpvp.mp33p02c;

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
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

public class Mp33p02c_6 extends MyJFrame implements ActionListener {

	public String w_prghelp = "Mp33p02_6";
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
	
	/**
	 * frame lets the anonymous listeners dispose this window, and parent is the list whose filter
	 * and refresh the OK button drives.
	 */
	Mp33p02c_6 frame;
	Mp33p02c_1 parent;

	@SuppressWarnings("static-access")
	public Mp33p02c_6(final String[] args ,  Mp33p02c_1 prnt) throws ParseException {

		super.setTitle("Odaberi šifru ili dio šifre za traženje");
		this.setSize(450, 150);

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
		
	
		//---------------------------------------------------------------
		try {
			IniXml.IniXml();
		}
		catch (Exception ep) {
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
		
		//---------------------------------------------------------------


		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl , dbUser , dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		this.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});

		// Fifty '*' positions accept up to fifty characters of any kind. Unused positions show as
		// placeholders, which is why the OK handler trims the text.
		MaskFormatter f_naziv = new MaskFormatter(
				"**************************************************");
		w_opis = new JFormattedTextField(f_naziv);
		w_opis.setValue(new String(""));

		JLabel l_opis = new JLabel(Fun.Convert("Šifra ili dio šifre artikla"));
		l_opis.setLabelFor(w_opis);
		w_opis.setToolTipText(Fun.Convert("Šifra artikla"));
		w_opis.setColumns(20);
		w_opis.requestFocus();

		/*-------- poruka -------*/
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());
		/*-------- end of poruka -------*/

		JPanel textControlsPane = new JPanel();
		JButton wok = new javax.swing.JButton("OK");
		JButton wcancel = new javax.swing.JButton(Fun.Convert("Clear"));
		JButton whelp = new javax.swing.JButton(Fun.Convert("Pomo}"));
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		whelp.setMnemonic(KeyEvent.VK_H);
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent e) {
				poruka.setText(" ");
				// Blank input sets the filter to a single space, so the list is refreshed with no
				// condition on the code.
				if (w_opis.getText().trim().compareTo("") == 0) {
					parent.sql_where = " ";
				} else {
					// navodnici se udvostrucuju da unos ne prekine SQL literal
					parent.sql_where = " and upper(t2.sifartc) like '%"
							+ w_opis.getText().toUpperCase().trim().replace("'", "''") + "%' ";
				}
				// The filter must be set before the refresh, because pomrefresh reads
				// parent.sql_where.
				parent.pomrefresh();
				try {
					// The connection is closed here as well as on window closing, so both paths
					// release it; a failure is only printed.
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
			public void actionPerformed(final ActionEvent e) {
			}
		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent event) {
				final String[] ppp = new String[] { helpDirectory + "/"
						+ w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		/*-------- poruka -------*/
		JPanel por = new JPanel();

		por.setLayout(new GridLayout());
		por.add(poruka);

		por.setPreferredSize(new Dimension(590, 20));
		/*-------- end of poruka -------*/
		
		String[] constraints = {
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
				"whelp.left=wcancel.right+4",

		};
		XmFormLayout mfm = new XmFormLayout(
				constraints);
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

	@Override
	public void actionPerformed(ActionEvent e) {
	}

	/**
	 * This is not a JVM start method because of the parent parameter. A ParseException from the
	 * mask is passed to the caller.
	 */
	public static void main(final String[] args , Mp33p02c_1 prnt) throws ParseException {
		Mp33p02c_6 fr = new Mp33p02c_6(args , prnt);
		fr.setVisible(true);
	}
}
