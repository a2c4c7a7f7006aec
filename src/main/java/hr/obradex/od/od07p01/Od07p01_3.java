/*
 * A Swing window that shows one row of the tclan table read-only and deletes it when OK is
 * pressed. main copies positional arguments 0 to 6 into static context fields, loads settings
 * through IniXml, and opens the static JDBC connection con. Only then does it build the frame,
 * because the constructor reads the row for code args[7] through that connection. OK runs
 * ctrl_dok, which validates the code and checks that the partner exists in tpartner, then ins_dok,
 * which deletes the row. On success it calls Od07p01.pomrefresh and disables OK. Closing the
 * window closes con.
 */
package hr.obradex.od.od07p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

/**
 * The buttons use their own anonymous listeners, so this class's actionPerformed is never the one
 * that handles them.
 */
public class Od07p01_3 extends MyJFrame implements ActionListener{
    
	/**
	 * Integer format with grouping switched off, so 1234 formats as "1234" rather than with a
	 * separator.
	 */
	private NumberFormat cijeli_brojevi ;

	/**
	 * Base name of the help file; the Help button opens helpDirectory + "/" + this + ".pdf".
	 */
	static public String w_prghelp = "Od07p01_3";

	/**
	 * Filled in main from IniXml options; each one falls back to "N/A" when its key is absent.
	 */
	public static String helpDirectory = "";
	public static String databaseDirectory = "";
	public static String sNameOfPdf = "";
	public static String acrobatpath = "";
	public static String pdfDirectory = "";

	// --
	public static String dbDriver = "";
	/**
	 * Connection settings read in main and used once, before the frame is constructed, to open
	 * con.
	 */
	public static String dbUrl = "";
	public static String dbUser = "";
	public static String dbPassword = "";

	// --

	public static Connection con;

	/**
	 * Set from args[0] to args[4] in main. Of these, only w_poduzece is used here, as the company
	 * key in every query and in Csifpart.
	 */
	static public String w_poduzece = "0", w_nivo = "0", w_skladiste = "0", w_trgovina = "0", w_godina = "0";
	static public String w_status = "0", w_operater = "";

	/**
	 * All fields become non-editable after the record is loaded, so they only display what the
	 * constructor read.
	 */
	public JFormattedTextField w_sifclan, w_nazclan, w_sifpart, w_posto;
	public JFormattedTextField w_brunet;
	protected JLabel poruka;
	public String werrmsg = "";
	/**
	 * Partner combo built over w_sifpart with the company value; its first component is disabled,
	 * so the partner cannot be changed here.
	 */
	public Tpartner_Combo Csifpart;

	/**
	 * Needs con already opened and w_poduzece set by main. args[7] must be an integer string, or
	 * parseInt throws before the window is built.
	 */
	public Od07p01_3(String[] args) throws ParseException {
		// ********** Put the frame in the middle of the screen ***************
		super.setTitle(Fun.Convert("Brisanje tipa članarine"));
		setSize(600, 300);
		Fun.center(this);

		cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);
		// "##0.00" always shows two decimals, so a percentage of 12.5 displays as "12.50". The
		// 30-asterisk mask accepts any 30 characters for the name.
		DecimalFormat f_posto = new DecimalFormat("##0.00");
		DecimalFormat f_sifra = new DecimalFormat("##0");
		DecimalFormat f_sifpart = new DecimalFormat("#####0");
		MaskFormatter f_naziv = new MaskFormatter("******************************");
		DecimalFormat f_sifra2 = new DecimalFormat("#0");

		w_sifclan = new JFormattedTextField(f_sifra);
		w_nazclan = new JFormattedTextField(f_naziv);
		w_sifpart = new JFormattedTextField(f_sifpart);
		w_posto = new JFormattedTextField(f_posto);
		w_brunet = new JFormattedTextField(f_sifra2);

		// Starting values, so each field has text even if the row read below fails.
		w_sifclan.setValue(new Integer(0));
		w_nazclan.setValue(new String(""));
		w_sifpart.setValue(new Integer(0));
		w_posto.setValue(new Double(0));
		w_brunet.setValue(new Integer(0));

		Csifpart = new Tpartner_Combo(w_sifpart, 15, w_poduzece);

		JLabel l_sifclan = new JLabel(Fun.Convert("[ifra članarine : "));
		JLabel l_nazclan = new JLabel(Fun.Convert("Naziv članarine : "));
		JLabel l_sifpart = new JLabel(Fun.Convert("Vjerovnik : "));
		JLabel l_posto = new JLabel(Fun.Convert("Postotak : "));
		JLabel l_brunet = new JLabel(Fun.Convert("Iz Neta/Bruta : "));

		l_sifclan.setLabelFor(w_sifclan);
		l_nazclan.setLabelFor(w_nazclan);
		l_sifpart.setLabelFor(w_sifpart);
		l_posto.setLabelFor(w_posto);
		l_brunet.setLabelFor(w_brunet);

		w_sifclan.setToolTipText(Fun.Convert("[ifra članarine "));
		w_nazclan.setToolTipText(Fun.Convert("Naziv članarine "));
		w_sifpart.setToolTipText(Fun.Convert("Vjerovnik - {ifra partnera "));
		w_posto.setToolTipText(Fun.Convert("Postotak : "));
		w_brunet.setToolTipText(Fun.Convert("Iz Neta/Bruta : "));

		// message label must exist before the record is read
		poruka = new JLabel(" ");

		// incijalizacija sifre

		w_sifclan.setValue(new Integer(Integer.parseInt(args[7])));
		// Both parameters are bound as strings. sifclan comes from the formatted field text, e.g.
		// args[7] "7" gives "7". If no row matches, the message label turns red and the fields
		// keep their zero defaults.
		try {
			String sql = " select * from tclan where " + "        poduzece = ?  and  sifclan  = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			stmt_read.setString(2, w_sifclan.getText());
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next() != false) {
				w_nazclan.setValue(new String(rs.getString("nazclan")));
				w_sifpart.setValue(new Integer(rs.getInt("sifpart")));
				w_posto.setValue(new Double(rs.getDouble("posto")));
				w_brunet.setValue(new Integer(rs.getInt("brunet")));
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Naknada misteriozno nestala :)) "));
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			// Read errors are only printed; the window is still built with default values.
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Every data field is read-only, including the combo's first component, so the delete
		// always targets the code passed in args[7].
		w_sifclan.setEditable(false);
		w_nazclan.setEditable(false);
		w_sifpart.setEditable(false);
		w_posto.setEditable(false);
		w_brunet.setEditable(false);
		Csifpart.getComponent(0).setEnabled(false);

		w_sifclan.setColumns(2);
		w_nazclan.setColumns(22);
		w_sifpart.setColumns(5);
		w_posto.setColumns(5);
		w_brunet.setColumns(2);

		// Whenever the code field gains focus, focus is passed on to the name field.
		w_sifclan.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				w_nazclan.requestFocus();
			}
		});

		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();

		textControlsPane.setLayout(gridbag);

		// One constraints object is reused for every component, so each add sets gridx, gridy and
		// the spans again. Labels sit in column 0 rows 0 to 4, fields in column 1, and the combo
		// at column 2 row 2 spanning two columns.
		c.anchor = GridBagConstraints.WEST;
		c.insets.bottom = 10;
		c.fill = GridBagConstraints.NONE; // reset to default
		c.weightx = 0.0; // reset to default
		c.weighty = 0.0; // reset to default
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_sifclan, c);
		textControlsPane.add(l_sifclan);
		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_nazclan, c);
		textControlsPane.add(l_nazclan);
		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_sifpart, c);
		textControlsPane.add(l_sifpart);
		c.gridx = 0;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_posto, c);
		textControlsPane.add(l_posto);

		c.gridx = 0;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_brunet, c);
		textControlsPane.add(l_brunet);

		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifclan, c);
		textControlsPane.add(w_sifclan);

		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_nazclan, c);
		textControlsPane.add(w_nazclan);

		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpart, c);
		textControlsPane.add(w_sifpart);

		c.gridx = 2;
		c.gridy = 2;
		c.gridwidth = 2;
		c.gridheight = 1;
		gridbag.setConstraints(Csifpart, c);
		textControlsPane.add(Csifpart);

		c.gridx = 1;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_posto, c);
		textControlsPane.add(w_posto);

		c.gridx = 1;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_brunet, c);
		textControlsPane.add(w_brunet);

		// The message spans the remaining width at row 14. GridBagLayout gives empty rows no
		// height, so it appears directly under row 4.
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 14;

		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),
				BorderFactory.createEmptyBorder(5, 5, 5, 5)));

		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.PAGE_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		JPanel buttonPane = new JPanel();
		JButton wok = new JButton("OK");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		whelp.setMnemonic(KeyEvent.VK_H);

		// Clears the previous message first. The delete runs only after ctrl_dok passes, and OK is
		// disabled only after ins_dok returns true.
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");
				if (ctrl_dok() == true) {
					// Od07p01.pomrefresh is called only when ins_dok reports that the delete
					// succeeded; otherwise OK stays enabled so the delete can be repeated.
					if (ins_dok() == true) {
						Od07p01.pomrefresh();
						wok.setEnabled(false);
					}
				}
			}
		});

		// Resets every field to zero. After Clear, OK stops at ctrl_dok because the code text
		// becomes "0".
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				clear_data();
			}
		});
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Fun.run receives the PDF path as a one-element array; any failure is only
				// printed.
				String ppp[] = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		buttonPane.add(wok);
		buttonPane.add(wcancel);
		buttonPane.add(whelp);

		BoxLayout buttonBox = new BoxLayout(buttonPane, BoxLayout.LINE_AXIS);
		buttonPane.setLayout(buttonBox);

		// ****** ADD(1) PANELS TO CONTENT PANE ***********************

		JPanel contentPane = new JPanel();
		BoxLayout contentBox = new BoxLayout(contentPane, BoxLayout.PAGE_AXIS);
		contentPane.setLayout(contentBox);
		contentPane.add(leftPane);
		contentPane.add(buttonPane);

		// ****** SET CONTENT PANE TO ACTIVE PAGE(FRAME) **************
		setContentPane(contentPane);
	}

	/**
	 * Present to satisfy ActionListener; it does nothing.
	 */
	public void actionPerformed(ActionEvent e) {
	}

	// clear all data from fields on document window
	private boolean clear_data() {
		// Restores the same defaults as the constructor and returns focus to the code field; the
		// result is always true.
		w_sifclan.setValue(new Integer(0));
		w_nazclan.setValue(new String(""));
		w_sifpart.setValue(new Integer(0));
		w_posto.setValue(new Double(0));
		w_brunet.setValue(new Integer(0));
		w_sifclan.requestFocus();

		return true;
	}

	/**
	 * Checks run in order, and the first one that fails sets the message and returns false: empty
	 * code, code "0", then more than 3 characters (e.g. "1234"). Only after these does the partner
	 * lookup run.
	 */
	private boolean ctrl_dok() {
		if (w_sifclan.getText().trim().length() == 0) {
			w_sifclan.requestFocus();
			poruka.setText(Fun.Convert("Unos {ifre je obavezan."));
			return false;
		}

		if (w_sifclan.getText().trim().compareTo("0") == 0) {
			w_sifclan.requestFocus();
			poruka.setText(Fun.Convert("[ifra ne mo`e biti 0 !"));
			return false;
		}

		if (w_sifclan.getText().trim().length() > 3) {
			w_sifclan.requestFocus();
			poruka.setText(Fun.Convert("[ifra smije imati najvi{e 3 znamenki"));
			return false;
		}

		// ******************************************************************

		try {
			// The partner is looked up by company and the w_sifpart text. A missing row, e.g.
			// partner 0 left by Clear, stops the delete with "Partner ne postoji". Any exception
			// also returns false.
			String sql = " select * from tpartner where " + "        poduzece = ?  and  sifpart  = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			stmt_read.setString(2, w_sifpart.getText());
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next() == false) {
				w_sifpart.requestFocus();
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Partner ne postoji !!"));
				stmt_read.close();
				return false;
			}
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

		// *******************************************************************

		return true;
	}

	/**
	 * Deletes by company and code. The row count from executeUpdate is not inspected, so true is
	 * returned whenever the statement runs without an exception.
	 */
	private boolean ins_dok() {

		try {
			String query = 
					" delete from tclan  where " + "        poduzece = ?  and  sifclan  = ?";
			PreparedStatement stmt = con.prepareStatement(query);
			stmt.setString(1, w_poduzece);
			stmt.setString(2, w_sifclan.getText());

			stmt.executeUpdate();
			// A darker green marks success, while failures elsewhere use red.
			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci brisani");

		} catch (Exception sqle) {
			// On an exception the driver's message is appended to the shown text, and false keeps
			// OK enabled for a retry.
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			poruka.setForeground(Color.red);
			poruka.setText("Brisanje nije uspjelo: " + sqle.getMessage());
			return false;
		}

		return true;
	}

	/**
	 * Expects at least 8 arguments: company, level, warehouse, shop, year, status, operator, and
	 * (read by the constructor) the record code.
	 */
	public static void main(final String[] args) {
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];

		try {
			try {
				// A failure to load the settings is only printed, and main carries on.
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
				String databaseDriverName = dbDriver;
				// Loading the driver class by name lets the driver register itself with
				// DriverManager before getConnection.
				Class.forName(databaseDriverName).newInstance();

				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// The frame is built after the connection attempt because the constructor queries con
			// straight away.
			JFrame frame = new Od07p01_3(args);
			// Add a window listner for close button
			frame.addWindowListener(new WindowAdapter() {
				// Closes the shared connection when the user closes the window.
				public void windowClosing(WindowEvent e) {
					try {
						con.close();
					} catch (Exception sqle) {
						sqle.printStackTrace();
						System.out.println(sqle.getMessage());
					}
				}
			});

			frame.setVisible(true);

		} catch (Exception e) {
			// Any exception thrown while building the frame, such as a bad args[7], ends up here
			// and is printed with "Error in main".
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}

}
