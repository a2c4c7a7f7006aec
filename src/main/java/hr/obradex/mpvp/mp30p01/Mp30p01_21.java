/*
 * Shows a small Swing window that deletes a shop's retail inventory rows for one date from the
 * tinv_mp table. The constructor takes seven startup arguments, loads options through IniXml,
 * opens a JDBC connection and builds a form with a date field and a red warning. Pressing Ok asks
 * for confirmation and then calls sredi_inv, which opens a fresh connection, turns autocommit off
 * and runs sredi_01. sredi_01 checks that matching rows exist and deletes them, and sredi_inv then
 * commits, or rolls back and shows an error dialog. main builds one instance and calls main_1 on
 * it, which builds and shows a second frame.
 */
package hr.obradex.mpvp.mp30p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.DriverManager;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

@SuppressWarnings("serial")
public class Mp30p01_21 extends MyJFrame implements ActionListener {

	/**
	 * Base name of the help PDF; the help button opens helpDirectory + "/" + w_prghelp + ".pdf".
	 */
	public String w_prghelp = "Mp30p01_21";

	public String helpDirectory = "";
	public String databaseDirectory = "";
	/**
	 * Derived as pdfDirectory + naziv_cjenika + ".pdf"; with pdfDirectory "/pdf/" and the default
	 * naziv_cjenika of one space this is "/pdf/ .pdf".
	 */
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	/**
	 * Shared connection: created here and in main_1, replaced by sredi_inv before every delete,
	 * and used by sredi_01 inside sredi_inv's transaction.
	 */
	public java.sql.Connection con;
	public String naziv_cjenika = " ";
	/**
	 * Default pattern, overwritten from the options file; both the date field and sredi_01 read
	 * it, so they always agree on the format.
	 */
	public String dateFormat = "dd/MM/yyyy";

	public JFrame frame;

	/**
	 * Startup parameters filled from args[0]..args[6]; of these only p_poduzece, p_trgovina and
	 * p_godina act as keys in sredi_01's queries.
	 */
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	public String w_filter = "";

	/**
	 * poruka reports the outcome of a deletion, while poruka1 holds a fixed warning.
	 */
	protected JLabel poruka;
	protected JLabel poruka1;
	public String werrmsg = "";

	// FORMATTED TEXT FIELDS
	public JFormattedTextField w_datumod;
	public JFormattedTextField w_sifartod;
	public JFormattedTextField w_sifartdo;
	public JFormattedTextField w_stranaod;
	public JFormattedTextField w_stranado;
	public JFormattedTextField w_godina;
	public static javax.swing.JComponent p_artikal;

	/**
	 * args must have at least seven entries, otherwise the assignments below throw
	 * ArrayIndexOutOfBoundsException before any window exists.
	 */
	public Mp30p01_21(String[] args) {
		super.setTitle("Brisanje invenure");

		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		// A failure to load the options is only printed, and construction goes on to read
		// IniXml.opcije anyway.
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
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";
		String databaseDriverName = null;
		databaseDriverName = dbDriver;
		// If the driver class or connection fails, the error is printed and con keeps its previous
		// value; sredi_inv opens its own connection before deleting.
		try {
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Pattern "###0" shows whole numbers without grouping, so 2024 displays as "2024".
		DecimalFormat f_godina = new DecimalFormat("###0");

		// The date field parses and displays in the configured dateFormat, and sredi_01 later
		// parses its text with the same pattern.
		w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_godina = new JFormattedTextField(f_godina);

		// The date field starts at today's date, so confirming without editing targets today's
		// inventory.
		w_datumod.setValue(new Date());
		w_godina.setValue(new Integer(0));

		JLabel w_datumodLabel = new JLabel(Fun.Convert("Datum inventure"));
		JLabel w_godinaLabel = new JLabel(Fun.Convert("Godina inventure"));
		w_datumodLabel.setLabelFor(w_datumod);
		w_godinaLabel.setLabelFor(w_godina);

		w_datumod.setToolTipText(Fun.Convert("Datum inventure"));
		w_godina.setToolTipText(Fun.Convert("Godina inventure"));

		w_datumod.setColumns(6);
		w_godina.setColumns(3);

		poruka1 = new JLabel("OVO JE AGRESIVNA OPERACIJA OREZ !!!!! !!");
		poruka1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
		poruka1.setForeground(Color.red);

		// The run of spaces gives the label a preferred width before any message is put into it.
		poruka = new JLabel("                                    ");
		poruka.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		// *****************************************************
		// GridBagLayout *******************
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();

		// The same constraints object is reused for every component, so this left inset of 5
		// applies to all of them.
		c.insets.left = 5;

		textControlsPane.setLayout(gridbag);

		// Add components
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;

		//--------------------------------------------------------------------------------------------------------------
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumodLabel, c);
		textControlsPane.add(w_datumodLabel);
		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumod, c);
		textControlsPane.add(w_datumod);

		//--------------------------------------------------------------------------------------------------------------
		c.gridx = 0;
		// The warning spans both columns on row 2; rows 1, 3 and 4 hold nothing, so the grid
		// collapses them and poruka sits directly below.
		c.gridy = 2;
		c.gridwidth = 2;
		c.gridheight = 1;
		gridbag.setConstraints(poruka1, c);
		textControlsPane.add(poruka1);
		// ------------------------------------
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 5;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);
		// *****************************************************

		textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),
				BorderFactory.createEmptyBorder(5, 5, 5, 5)));
		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		JPanel p = new JPanel();
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		JButton wstampa1 = new JButton(Fun.Convert("Ok"));

		whelp.setMnemonic(KeyEvent.VK_H);
		wstampa1.setMnemonic(KeyEvent.VK_O);

		// The deletion runs only when Fun.DaNeDialog returns true for the confirmation question;
		// exceptions are printed and the window stays open.
		wstampa1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String[] par = new String[] { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Mp30p01_21";
				try {
					par[6] = p_operater;

					if (Fun.DaNeDialog(null, "Želite stvarno obrisati inventuru ??")) {
						Mp30p01_21.this.sredi_inv();

					}

				} catch (Exception ep) {
					ep.printStackTrace();
				}

			}
		});

		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				return;
			}
		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				// With helpDirectory "/help" this builds "/help/Mp30p01_21.pdf", which Fun.run
				// receives as its only argument.
				String[] ppp = new String[] { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return;
			}
		});

		p.add(wstampa1);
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

	// ====================================================
	public void actionPerformed(ActionEvent e) {

	}

	// ====================================================
	private boolean sredi_inv() {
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

			sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

			try {
				String databaseDriverName = dbDriver;
				Class.forName(databaseDriverName).newInstance();
				// The new connection is opened before the old one is closed, so a failed connect
				// leaves con as it was.
				java.sql.Connection nova = java.sql.DriverManager.getConnection(dbUrl, dbUser, dbPassword);
				if (con != null) {
					try {
						con.close();
					} catch (Exception e) {
					}
				}
				con = nova;
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// With autocommit off, the delete in sredi_01 stays uncommitted until the commit
			// below; if con is null here the NullPointerException goes to the catch, whose
			// rollback then fails silently.
			con.setAutoCommit(false);

			// A false result, whether no inventory was found or sredi_01 caught an exception, is
			// turned into an exception so the catch below rolls back and shows " Greska u
			// prebacivanju !!" in the error dialog.
			if (!sredi_01()) {
				throw new Exception(" Greska u prebacivanju !!");
			}

			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert(" Obrada završena ! "));

			con.commit();
		} catch (Exception sqle) {
			try {
				System.out.println("-------izlazima-rollback-" + con);
				con.rollback();
				con.setAutoCommit(true);
				System.out.println("rollback");
				Fun.ErrDialog(null, sqle.getLocalizedMessage());
			} catch (Exception e) {
			}
			System.out.println("-------izlazima");
		}
		// Autocommit is restored after both the success and failure paths, so the shared
		// connection leaves this method in its default mode.
		try {
			con.setAutoCommit(true);
		} catch (Exception e) {
		}

		return true;

	} // end-of-method-sredi_inv

	// -----------------------------------------------------------------------
	// Deletes the inventory of the shop and year for the entered date, if one exists
	private boolean sredi_01() {

		try {

			java.sql.PreparedStatement stmt = null;
			java.sql.ResultSet rs = null;

			String ddd = w_datumod.getText();
			// Parses the date with the configured dateFormat, the same pattern the field uses. For
			// "05/03/2024" with "dd/MM/yyyy" this gives 5 March 2024. Text that does not match the
			// pattern or is out of range throws, which the catch below turns into a false result.
			SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
			sdf.setLenient(false);
			java.sql.Date datinv = new java.sql.Date(sdf.parse(ddd).getTime());

			// Only the existence of a first row is checked; the selected columns and the ordering
			// are not read.
			String sql = "select *          from  tinv_mp t1    where t1.poduzece = ? and   t1.siftrg   = ?"
					+ " and  t1.godina    = ? and  t1.datinv  = ?" + " order by  t1.sifart"
			;

			stmt = con.prepareStatement(sql);
			stmt.setString(1, p_poduzece.trim());
			stmt.setString(2, p_trgovina.trim());
			stmt.setString(3, p_godina.trim());
			stmt.setDate(4, datinv);
			rs = stmt.executeQuery();

			if (rs.next()) {

			} else {
				// The message stays visible after the caller's rollback, and the error dialog then
				// also appears.
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert(" Ne postoji inventura za zadani datum !!! "));

				return false;
			}

			rs.close();
			stmt.close();

			// The delete uses the same four keys as the select, so it removes every row that query
			// could return.
			java.sql.PreparedStatement stmt1 = con.prepareStatement("delete from tinv_mp  "
					+ "  where poduzece = ? and  siftrg   = ?"
					+ " and  godina    = ? and  datinv  = ?");
			stmt1.setString(1, p_poduzece.trim());
			stmt1.setString(2, p_trgovina.trim());
			stmt1.setString(3, p_godina.trim());
			stmt1.setDate(4, datinv);

			stmt1.executeUpdate();
			stmt1.close();
			return true;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

	}

	// =============== Main ======================
	public void main_1(String[] args) {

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
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";
		String databaseDriverName = null;

		databaseDriverName = dbDriver;

		try {
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		frame = new Mp30p01_21(args);
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					Mp30p01_21.this.con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});
		// Fixed 500 by 180 size, centred by Fun.center before it is shown.
		frame.setSize(500, 180);
		Fun.center(frame);
		frame.setVisible(true);

	}

	// ==== MAIN ==========================
	public static void main(String[] args) {
		System.out.println("Eto mainnnnnnnn");
		Mp30p01_21 m = new Mp30p01_21(args);
		m.main_1(args);
		return;
	}

} // end-of-class
