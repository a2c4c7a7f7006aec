/*
 * Builds a Swing window for choosing a range of business-partner codes and, on OK, hands that
 * range to Fu09p05 as an SQL fragment stored in its static w_sqlwhere before calling its
 * pomrefresh. main must run first: it copies seven command-line values into the static p_ fields,
 * reads configuration through IniXml, opens the shared static JDBC connection, and only then
 * builds the frame, whose constructor reads p_poduzece for the partner pickers. The window-closing
 * listener closes that same connection. Clear resets both code fields to zero, and Help passes a
 * PDF path built from helpDirectory to Fun.run.
 */
package hr.obradex.fu.fu09p01;

import hr.obradex.util.Fun;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

public class Fu09p05_2 extends MyJFrame
		implements ActionListener {

	 private NumberFormat cijeli_brojevi;
	/**
	 * Help file base name; the Help button prefixes helpDirectory and a slash and appends ".pdf".
	 */
	public static String w_prghelp = "Fu09P05_2";
	/**
	 * Configuration values filled by main from IniXml.opcije; each falls back to the literal "N/A"
	 * when the option is absent, so a missing helpDirectory gives a help path of
	 * N/A/Fu09P05_2.pdf.
	 */
	public static String helpDirectory = "";
	public static String databaseDirectory = "";
	public static String sNameOfPdf = "";
	public static String acrobatpath = "";
	public static String pdfDirectory = "";
	public static String dbDriver = "";
	public static String dbUrl = "";
	public static String dbUser = "";
	public static String dbPassword = "";

	// JDBC vezivanje -------------------------------
	public static Connection con;

	public static int wbrojac = 0;
	/**
	 * Session context copied from args[0] through args[6] in main; the "0" and empty defaults
	 * remain only if the frame is built without going through main.
	 */
	public static String p_poduzece = "0";
	public static String p_nivo = "0";
	public static String p_skladiste = "0";
	public static String p_trgovina = "0";
	public static String p_godina = "0";
	public static String p_status = "0";
	public static String p_operater = "";

	protected JLabel poruka;
	public String werrmsg = "";

	public JFormattedTextField sifpartod;
	public JFormattedTextField sifpartdo;
	public JFormattedTextField w_trazi;
	public JFormattedTextField w_filter;

	public int w_mijenjanje = 0;
	public JRadioButton b_telefon;
	public JRadioButton b_mail;
	public JRadioButton b_svi;
	JCheckBox button_aktivni;

	public Fu09p05_2() {

		super.setTitle(Fun.Convert("[tampa partnera"));
		// Brojni box (formatirano polje)

		cijeli_brojevi = NumberFormat.getIntegerInstance();
		// Grouping is turned off so an integer renders as plain digits, e.g. 200000 with no
		// thousands separator, which keeps getText() usable for the SQL range built on OK.
		cijeli_brojevi.setGroupingUsed(false);
		sifpartod = new JFormattedTextField(cijeli_brojevi);
		sifpartdo = new JFormattedTextField(cijeli_brojevi);

		// Each picker is bound to its text field and to the company code in p_poduzece, which main
		// must set before the frame is constructed.
		Tpartner_Combo Csifpartod = new Tpartner_Combo(sifpartod, 15, p_poduzece);
		Tpartner_Combo Csifpartdo = new Tpartner_Combo(sifpartdo, 15, p_poduzece);

		JLabel sifpartodLabel = new JLabel(Fun.Convert("Od partnera "));
		JLabel sifpartdoLabel = new JLabel(Fun.Convert("do "));
		sifpartodLabel.setLabelFor(sifpartod);
		sifpartdoLabel.setLabelFor(sifpartdo);

		sifpartod.setToolTipText("Unosi se po\u010detna \u0161ifra poslovnog partnera");
		sifpartdo.setToolTipText("Unosi se zavr\u0161na \u0161ifra poslovnog partnera");

		sifpartodLabel.setDisplayedMnemonic('O');
		sifpartdoLabel.setDisplayedMnemonic('D');

		// Default range is 200000 to 999999; pressing OK with these values gives the condition "
		// and t1.sifpart between 200000 and 999999".
		sifpartod.setValue(new Integer(200000));
		sifpartdo.setValue(new Integer(999999));

		sifpartod.setColumns(5);
		sifpartdo.setColumns(5);
		
		button_aktivni = sredi_dugmice("Samo aktivni",
				"resources/images/buttons/rb.gif", false);
		
		b_telefon = new JRadioButton();
		b_mail = new JRadioButton();
		b_svi = new JRadioButton();

		b_telefon.setSelected(false);
  		b_mail.setSelected(false);
  		b_svi.setSelected(true);

		MaskFormatter f_opis = null;
		try {
			// Each asterisk in the mask accepts any character, so the field takes free text up to
			// the mask length; if the mask is rejected the exception is swallowed and f_opis stays
			// null.
			f_opis = new MaskFormatter(
					"*****************************************************");
		} catch (java.text.ParseException e1) {
		}

		w_trazi = new JFormattedTextField(f_opis);
		w_trazi.setValue(new String(""));

		JLabel l_opis = new JLabel("Traži ");

		l_opis.setLabelFor(w_trazi);

		w_trazi.setToolTipText("Unesite tra\u017eenu rie\u010d ili dio rije\u010di");
		w_trazi.setColumns(20);

		// Blank text of fixed width gives the message label an initial size; the OK handler resets
		// it to a single space on each press.
		poruka = new JLabel("                                      ");

		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);

		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		JPanel por = new JPanel();
		por.setLayout(new java.awt.GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));

		final JButton wok = new JButton("OK");

		final JButton wcancel = new JButton("Clear");
		JButton wexit = new JButton("Exit");
		final JButton whelp = new JButton("Pomo\u0107");

		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		wexit.setMnemonic(KeyEvent.VK_X);
		whelp.setMnemonic(KeyEvent.VK_H);

		wok.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {

				poruka.setText(" ");
				try {
					String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
							"", "" };

					par[0] = p_poduzece;
					par[1] = p_nivo;
					par[2] = p_skladiste;
					par[3] = p_trgovina;
					par[4] = p_godina;
					par[5] = p_status;
					par[6] = "Fu09p05_2";
					par[7] = sifpartod.getText();
					par[8] = sifpartdo.getText();
					par[9] = w_trazi.getText();
					par[10] = "0";

					// only digits go into the SQL condition
					Fu09p05.w_sqlwhere = " and t1.sifpart between " + sifpartod.getText().replaceAll("[^0-9]", "")
							+ " and " + sifpartdo.getText().replaceAll("[^0-9]", "");

					// The static field is set first and pomrefresh is invoked afterwards with no
					// arguments, so any use of the new range by Fu09p05 depends on this order.
					Fu09p05.pomrefresh();

				} catch (Exception ep) {
					// Any failure, including one from pomrefresh, is only printed to the console;
					// the message label stays blank.
					ep.printStackTrace();
				}
			}
		});

		wcancel.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// The boolean returned by clear_data is ignored.
				clear_data();

			}
		});

		whelp.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent event) {
				// One-element argument array for Fun.run holding the help PDF path.
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };

				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		wexit.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {

			}
		});

		JPanel textControlsPane = new JPanel();

		String[] constraints = new String[] { "sifpartodLabel.top=form.top+20",
				"sifpartodLabel.left=form.left+20", "sifpartod.top=sifpartodLabel.top",
				"sifpartod.left=sifpartodLabel.right+20", "Csifpartod.top=sifpartodLabel.top",
				"Csifpartod.left=sifpartod.right+20", 
				"sifpartdoLabel.top=form.top+20",
				"sifpartdoLabel.left=Csifpartod.right+20", "sifpartdo.top=sifpartdoLabel.top",
				"sifpartdo.left=sifpartdoLabel.right+20", "Csifpartdo.top=sifpartdoLabel.top",
				"Csifpartdo.left=sifpartdo.right+20", 
				"l_opis.top=sifpartdoLabel.bottom+20", "l_opis.left=form.left+20",
				"w_opis.top=l_opis.top", "w_opis.left=l_opis.right+20",
				"por.bottom=wcancel.top-4", "por.hcenter=form.hcenter", "wok.bottom=form.bottom-8",
				"wok.left=form.left+200",
				"wcancel.bottom=wok.bottom", "wcancel.top=wok.top", "wcancel.left=wok.right+10",
				"whelp.bottom=wok.bottom", "whelp.top=wok.top", "whelp.left=wcancel.right+10" };

		// This is the rule set handed to the layout; each rule places a named component relative
		// to another or to form, e.g. wcancel sits 10 to the right of wok and whelp 10 to the
		// right of wcancel, all sharing wok's top and bottom.
		String[] constraints_u = new String[] { "sifpartodLabel.top=form.top+20",
				"sifpartodLabel.left=form.left+20", "sifpartod.top=sifpartodLabel.top",
				"sifpartod.left=sifpartodLabel.right+20", "Csifpartod.top=sifpartodLabel.top",
				"Csifpartod.left=sifpartod.right+20", 
				"sifpartdoLabel.top=form.top+20",
				"sifpartdoLabel.left=Csifpartod.right+20", "sifpartdo.top=sifpartdoLabel.top",
				"sifpartdo.left=sifpartdoLabel.right+20", "Csifpartdo.top=sifpartdoLabel.top",
				"Csifpartdo.left=sifpartdo.right+20", 
				"por.bottom=wcancel.top-4", "por.hcenter=form.hcenter", "wok.bottom=form.bottom-8",
				"wok.left=form.left+200",
				"wcancel.bottom=wok.bottom", "wcancel.top=wok.top", "wcancel.left=wok.right+10",
				"whelp.bottom=wok.bottom", "whelp.top=wok.top", "whelp.left=wcancel.right+10" };

		XmFormLayout mfm = null;

		mfm = new XmFormLayout(constraints_u);

		mfm.setDebug(false);
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(300, 300));

		// These string keys are the names the constraint rules refer to, so renaming one means
		// changing it in both places.
		textControlsPane.add("sifpartodLabel", sifpartodLabel);
		textControlsPane.add("sifpartod", sifpartod);
		textControlsPane.add("Csifpartod", Csifpartod);
		textControlsPane.add("sifpartdoLabel", sifpartdoLabel);
		textControlsPane.add("sifpartdo", sifpartdo);
		textControlsPane.add("Csifpartdo", Csifpartdo);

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
	 * Sets both partner codes to 0 and clears w_mijenjanje; always returns true. A following OK
	 * then yields " and t1.sifpart between 0 and 0".
	 */
	private boolean clear_data() {

		sifpartod.setValue(new Integer(0));
		sifpartdo.setValue(new Integer(0));
		w_mijenjanje = 0;

		return true;
	}

	public static void main(String[] args) {

		// Requires at least seven arguments; with fewer, indexing throws
		// ArrayIndexOutOfBoundsException before any configuration is read or window created.
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		try {
			// Configuration must be loaded before the opcije lookups below; a load failure is
			// printed and the lookups still proceed.
			hr.obradex.util.IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		// Parametri za pokretanje acroread-a u PDF
		helpDirectory = hr.obradex.util.IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = hr.obradex.util.IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = hr.obradex.util.IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = hr.obradex.util.IniXml.opcije.get("acrobatpath", "N/A");
		// JDBC vezivanje -------------------------------

		dbDriver = hr.obradex.util.IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = hr.obradex.util.IniXml.opcije.get("dbUrl", "N/A");
		dbUser = hr.obradex.util.IniXml.opcije.get("dbUser", "N/A");
		dbPassword = hr.obradex.util.IniXml.opcije.get("dbPassword", "N/A");

		try {
			String databaseDriverName = dbDriver;
			// Loads the configured driver class by name before asking DriverManager for a
			// connection; on any failure the trace and message are printed and con stays null.
			Class.forName(databaseDriverName).newInstance();
			con = java.sql.DriverManager.getConnection(dbUrl, dbUser, dbPassword);

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Create and set up the window.
		final JFrame frame = new Fu09p05_2();
		frame.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				try {
					// If the connection was never opened, con is null here and the resulting
					// exception is caught and printed the same way as a close failure.
					con.close();

				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});

		frame.setSize(800, 200);

		Fun.center(frame);
		frame.setVisible(true);

	}

	/**
	 * Builds a checkbox drawn only by its icons and text: the caller's icon for the unselected
	 * state plus fixed pressed, rollover, rollover-selected and selected icons, with focus ring,
	 * border and background fill turned off. Icon paths are relative file paths, so they resolve
	 * against the working directory.
	 */
	private JCheckBox sredi_dugmice(String tekst, String ikonica, boolean selected) {

		JCheckBox button = new JCheckBox(tekst, new ImageIcon(ikonica), selected);

		button.setPressedIcon(new ImageIcon("resources/images/buttons/rbp.gif"));
		button.setRolloverIcon(new ImageIcon("resources/images/buttons/rbr.gif"));
		button.setRolloverSelectedIcon(new ImageIcon("resources/images/buttons/rbrs.gif"));
		button.setSelectedIcon(new ImageIcon("resources/images/buttons/rbs.gif"));

		button.setFocusPainted(false);

		button.setBorderPainted(false);
		button.setContentAreaFilled(false);
		return button;
	}

}
