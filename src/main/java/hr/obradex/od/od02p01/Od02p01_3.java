/*
 * A Swing window, started through main, that shows one row of table tzap in read-only fields and
 * deletes that row when OK is pressed. main copies args[0] to args[6] into static fields, loads
 * options through IniXml and opens the static JDBC connection con before building the frame,
 * because the constructor already reads the row through con. The OK button runs ctrl_dok and then
 * ins_dok, and only after a successful delete does it call Od02p01.pomrefresh and disable itself.
 * Closing the window closes con.
 */
package hr.obradex.od.od02p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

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

public class Od02p01_3 extends MyJFrame implements ActionListener {

	private NumberFormat cijeli_brojevi;

	/**
	 * Forms the help file path that whelp opens: helpDirectory + "/" + w_prghelp + ".pdf".
	 */
	public static String w_prghelp = "Od02p01_3";
	public static String helpDirectory = "";
	public static String databaseDirectory = "";
	public static String sNameOfPdf = "";
	public static String acrobatpath = "";
	public static String pdfDirectory = "";
	/**
	 * The four db fields are filled by main from IniXml options, defaulting to "N/A", and are used
	 * only to open con.
	 */
	public static String dbDriver = "";
	public static String dbUrl = "";
	public static String dbUser = "";
	public static String dbPassword = "";
	/**
	 * Shared by the constructor, ctrl_dok and ins_dok. It stays null if main fails to connect, and
	 * the resulting exceptions are then caught and printed in those methods.
	 */
	public static Connection con;

	/**
	 * These seven values are copied by main from args[0] to args[6] in this order.
	 */
	public static String w_poduzece = "0";
	public static String w_nivo = "0";
	public static String w_skladiste = "0";
	public static String w_trgovina = "0";
	public static String w_godina = "0";
	public static String w_status = "0";
	public static String w_operater = "";

	/**
	 * Status line for this window: red text for errors, dark green after a successful delete.
	 */
	protected JLabel poruka;
	public String werrmsg = "";

	public JFormattedTextField w_sifzap;
	public JFormattedTextField w_nazzap;
	public JFormattedTextField w_zupan;

	/**
	 * arg needs at least eight elements, with arg[7] holding an integer code. A non-numeric arg[7]
	 * throws NumberFormatException out of the constructor, which main catches and reports as
	 * "Error in main".
	 */
	public Od02p01_3(String arg[]) throws ParseException {
		super.setTitle("Brisanje poslovnica FINE");
		this.setSize(600, 200);
		Fun.center(this);

		cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);

		DecimalFormat f_zupan = new DecimalFormat("0");
		// Formats the code without grouping separators, so 12345 is shown as "12345" and 0 as "0".
		DecimalFormat f_sifra = new DecimalFormat("####0");

		// Each '*' in the mask accepts any character, so the field holds exactly 15 characters.
		MaskFormatter f_nazzap = new MaskFormatter("***************");


		w_sifzap = new JFormattedTextField(f_sifra);
		w_nazzap = new JFormattedTextField(f_nazzap);
		w_zupan = new JFormattedTextField(f_zupan);

		w_sifzap.setValue(new Integer(0));
		w_nazzap.setValue(new String(""));
		w_zupan.setValue(new Integer(0));

		// Create labels to describe text fields.
		JLabel l_sifzap = new JLabel(Fun.Convert("[ifra poslovnice FINE : "));
		JLabel l_nazzap = new JLabel(Fun.Convert("Naziv poslovnice : "));
		JLabel l_zupan = new JLabel(Fun.Convert("\u017dupanija : "));


		l_sifzap.setLabelFor(w_sifzap);
		l_nazzap.setLabelFor(w_nazzap);
		l_zupan.setLabelFor(w_zupan);

		w_sifzap.setToolTipText(Fun.Convert("[ifra poslovnice FINE"));
		w_nazzap.setToolTipText(Fun.Convert("Naziv poslovnice"));
		w_zupan.setToolTipText(Fun.Convert("\u017dupanija"));
		
		

		// Replaces the 0 set above. For example, arg[7] "42" makes the field text "42", and that
		// text is pasted into the select below.
		w_sifzap.setValue(new Integer(Integer.parseInt(arg[7])));

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        
		// If no row matches, poruka reports it and the name and county fields keep their "" and 0
		// values. Database errors are only printed, so the window is still built.
		try {
			/* IZABERI */
			String sql = "select * from tzap where      sifzap= "
					+ w_sifzap.getText() + "";

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);

			if (rs.next() == true) {

				w_nazzap.setValue(new String(rs.getString("nazzap")));
				w_zupan.setValue(new Integer(rs.getInt("zupan")));
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Poslovnica misteriozno nestala :)) "));
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		
		// No field is editable, so the window only confirms and deletes the row loaded from
		// arg[7].
		w_sifzap.setEditable(false);
		w_nazzap.setEditable(false);
		w_zupan.setEditable(false);

		w_sifzap.setColumns(4);
		w_nazzap.setColumns(20);
		w_zupan.setColumns(4);

		// Moves focus off the code field as soon as it gets it.
		w_sifzap.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				w_nazzap.requestFocus();
			}
		});


		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		textControlsPane.setLayout(gridbag);
		
		// The same constraints object is reused for every component. setConstraints stores a copy,
		// so changing c afterwards does not affect components already added.
		c.anchor = GridBagConstraints.EAST;
		c.insets.bottom = 10;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;
		
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_sifzap, c);
		textControlsPane.add(l_sifzap);
		

		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_nazzap, c);
		textControlsPane.add(l_nazzap);
		
		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_zupan, c);
		textControlsPane.add(l_zupan);
		
		// From here on the anchor is WEST for the field column in gridx 1, while the labels in
		// gridx 0 stay EAST-aligned.
		c.anchor = GridBagConstraints.WEST;
		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifzap, c);
		textControlsPane.add(w_sifzap);
		
		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_nazzap, c);
		textControlsPane.add(w_nazzap);
		
		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_zupan, c);
		textControlsPane.add(w_zupan);
		
		// Rows 3 to 13 hold no components and take no height, so poruka sits directly under the
		// county row and spans both columns.
		c.gridwidth = GridBagConstraints.REMAINDER; 			// end row
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 14;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""), BorderFactory.createEmptyBorder(5, 5, 5, 5)));

		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		

		JPanel p = new JPanel();

		final JButton wok = new JButton("OK");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));


		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		whelp.setMnemonic(KeyEvent.VK_H);

		// Disabling OK after a successful delete stops a second delete of the same code from this
		// window.
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");
				if (ctrl_dok()) {
					if (ins_dok()) {
						Od02p01.pomrefresh();
						wok.setEnabled(false);
					}
				}
			}
		});

		// After Clear, the code text is "0", so pressing OK stops in ctrl_dok with the "cannot be
		// 0" message and nothing is deleted.
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				clear_data();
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

		p.add(wok);
		p.add(wcancel);
		p.add(whelp);

		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);

		setContentPane(contentPane);

	}

	/**
	 * Required by the ActionListener interface. Each button has its own anonymous listener
	 * instead.
	 */
	public void actionPerformed(ActionEvent e) {
		// No-op.
	}

	/**
	 * Always returns true, and the Clear listener ignores the result.
	 */
	private boolean clear_data() {
		w_sifzap.setValue(new Integer(0));
		w_nazzap.setValue(new String(""));
		w_zupan.setValue(new Integer(0));
		w_sifzap.requestFocus();
		return true;
	}

	/**
	 * Checks run in order and stop at the first failure, which sets poruka, focuses a field and
	 * returns false. For example, a code of 123456 has 6 characters and fails the length check.
	 * The county check queries tzupanije for the county field's text.
	 */
	private boolean ctrl_dok() {

		/* Kontrola sifre poslovnice */
		if (w_sifzap.getText().trim().length() == 0) {
			w_sifzap.requestFocus();
			poruka.setText(Fun.Convert("Unos {ifre poslovnice je obavezan."));
			return false;
		}
		if (w_sifzap.getText().trim().compareTo("0") == 0) {
			w_sifzap.requestFocus();
			poruka.setText(Fun.Convert("[ifra poslovnice ne mo`e biti 0 !"));
			return false;
		}
		if (w_sifzap.getText().trim().length() > 5) {
			w_sifzap.requestFocus();
			poruka.setText(Fun.Convert("[ifra dokumenta smije imati najvi{e 5 znamenki"));
			return false;
		}

		try {
			/* IZABERI */
			String sql = " select * from tzupanije where        sifzup  = "
					+ w_zupan.getText() + "";

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			// An empty result means the county code was not found. Any database exception goes to
			// the catch block instead, which fails the check without setting poruka.
			if (rs.next() == false) {
				poruka.setForeground(Color.red);
				poruka.setText("\u017dupanija ne postoji");
				w_zupan.requestFocus();
				stmt_read.close();
				return false;
			}
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

		return true;
	}

	/**
	 * Deletes every tzap row whose sifzap equals the code text. It returns true even when no row
	 * matched, because the update count is not checked. It returns false only on an exception,
	 * after setting a red message.
	 */
	private boolean ins_dok() {

		try { 
			    PreparedStatement stmt = con.prepareStatement(" delete from  tzap      where sifzap = " 
                    				     +w_sifzap.getText());
		        stmt.executeUpdate();
		        stmt.close();

			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci brisani!");
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			poruka.setForeground(Color.red);
			poruka.setText("Brisanje nije uspjelo!");
			return false;
		}

		return true;

	}

	/**
	 * args needs at least eight entries: indexes 0 to 6 go to the static fields here, and index 7
	 * goes to the constructor. A failed IniXml load or connection is only printed, so the frame is
	 * still created.
	 */
	public static void main(String[] args) {

		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];

		try {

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
				String databaseDriverName = dbDriver;
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			JFrame frame = new Od02p01_3(args);
			// Closes the shared connection when the user closes the window. Exceptions, including
			// one from a null con, are printed.
			frame.addWindowListener(new WindowAdapter() {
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
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}

}
