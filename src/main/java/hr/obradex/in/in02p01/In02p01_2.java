/*
 * Renames one work type row in i_tradovi for the current company. The constructor reads the
 * session values and the work type code from args, loads the option settings and opens a JDBC
 * connection kept in con. It then reads the current name by code and company and builds the form.
 * OK runs ctrl_plac and then upd_sifplac against that same connection, and on success asks the
 * parent In02p01 to rebuild its list through pomrefresh. The connection stays open for the
 * window's whole life and is closed only by the window-closing listener.
 */
package hr.obradex.in.in02p01;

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
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

/**
 * Dialog that renames an existing work type; the code is fixed and only the name can change.
 */
public class In02p01_2 extends MyJFrame implements ActionListener {
	// ----------------------------------------------------------
	// Izmjena "šifrarnika" vrsta radova
	// ----------------------------------------------------------
	public String w_prghelp = "In02p01_2";
	/**
	 * Path of the folder holding help PDFs; the help button joins it with w_prghelp.
	 */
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
	 * Opened once in the constructor and shared by the lookup and upd_sifplac; stays null if the
	 * driver or login fails.
	 */
	public Connection con;
	// ----------------------------------------------------------
	// Podaci potrebni iz programa pozivatelja i iz programa.opc
	// ----------------------------------------------------------
	public String w_poduzece = "0";
	/**
	 * Session values copied from args[1] to args[6]; only w_poduzece takes part in the SQL, and it
	 * must parse as an integer.
	 */
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "";

	// -----------------------------------------------------------------
	// Definicije pomoćnih varijabli
	// ----------------------------------------------------------
	protected JLabel poruka;
	public String werrmsg = "";
	/**
	 * Shows the code through a DecimalFormat and is locked, so its text is the key upd_sifplac
	 * updates.
	 */
	public JFormattedTextField w_sifplan;
	public JFormattedTextField w_nazplan;
	/**
	 * Alias of this, used while sizing and centering the frame.
	 */
	In02p01_2 f1;
	/**
	 * May be null, in which case a successful update refreshes nothing.
	 */
	In02p01 parent = null;
	JButton wok = null;

	/**
	 * Needs an eighth argument, args[7], holding the work type code to edit as an integer string; a
	 * non-numeric value throws NumberFormatException from the constructor.
	 */
	public In02p01_2(String[] args, In02p01 prnt) throws ParseException {

		// ----------------- definicije ostalih varijabli
		// -------------------------
		super.setTitle("Mijenjanje vrste radova");
		parent = prnt;
		f1 = this;
		// The frame is centered here and again at the end, once the content pane sets its final
		// layout.
		f1.setSize(550, 240);
		Fun.center(f1);
		// The args order is company, level, warehouse, store, year, status, operator, then the
		// code; fewer than eight entries throws ArrayIndexOutOfBoundsException.
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];

		// --------------- procitaj program.opc -------------------------
		try {
			// A failed read of the options file is only printed, so settings fall back to "N/A"
			// and the connection attempt then fails.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();

		}
		// Each setting falls back to "N/A" when missing, which makes the driver lookup below fail.
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");

		// ------------------ otvori bazu ---------------------------------
		try {
			// The driver class is loaded by name before getConnection. If either step fails, con
			// is null, the lookup's NullPointerException is only printed, and OK later fails with
			// the "not changed" message.
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// ----------------------- definiraj zatvaranje prozora --------------

		f1.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					// Close errors, including a null connection, are ignored silently here, unlike
					// the add dialog.
					con.close();
				} catch (Exception sqle) {
				}
			}
		});

		// ------------------- definiraj panel za tekstualne informacije -----
		DecimalFormat f_sifpla = new DecimalFormat("###0");
		// The '*' mask accepts any character in each position and fixes the field length at the
		// number of asterisks.
		final MaskFormatter f_nazplan = new MaskFormatter(
				"**************************************************************************************************************************************************************************");
		// "###0" has no grouping, so code 1234 shows as "1234", which upd_sifplac can parse back;
		// "1,234" would throw NumberFormatException there.
		w_sifplan = new JFormattedTextField(f_sifpla);
		w_nazplan = new JFormattedTextField(f_nazplan);
		// The code field is filled before the lookup so it displays the key being edited even when
		// no row is found.
		w_sifplan.setValue(new Integer(Integer.parseInt(args[7])));
		// The name starts empty, so if the lookup fails ctrl_plac refuses OK until a name is
		// typed.
		w_nazplan.setValue(new String(""));

		// --------------- definiraj prostor za poruku --------------------
		poruka = new JLabel(" ");
		// The label is built before the lookup because the lookup's else branch writes into it.
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		// ----- obavi dohvat podatka ----------------
		try {

			// The row is looked up by code and company together, matching the key used by the
			// update.
			String sql = "select * from i_tradovi" + "         where sifrad = ?" + "        and poduzece  = ?";

			// Both keys are bound as int. A non-numeric w_poduzece throws NumberFormatException
			// here, which the catch only prints, so the name stays empty.
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(args[7]));
			stmt_read.setInt(2, Integer.parseInt(w_poduzece));
			ResultSet rs = stmt_read.executeQuery();
			// A missing row leaves the name empty and shows a message; the dialog still opens and
			// OK would update nothing.
			if (rs.next()) {
				// Only the nazrad column of the first matching row is used.
				w_nazplan.setValue(Fun.myGetString(rs, "nazrad"));
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Vrsta radova misteriozno nestala  !! "));
			}

			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// ----------- ispuni polja-------------------------------------

		JLabel l_sifplan = new JLabel(Fun.Convert("[ifra radova "));
		JLabel l_nazplan = new JLabel(Fun.Convert("Naziv radova "));
		l_sifplan.setLabelFor(w_sifplan);
		l_nazplan.setLabelFor(w_nazplan);
		w_sifplan.setToolTipText(Fun.Convert("[ifra radova"));
		w_nazplan.setToolTipText(Fun.Convert("Naziv radova"));
		// Columns set the preferred width only; the mask, not this width, limits how much text the
		// name can hold.
		w_sifplan.setColumns(5);
		w_nazplan.setColumns(35);
		// The code is the key of the row being edited, so the field is locked against changes.
		w_sifplan.setEditable(false);
		// Disabling as well as making it non-editable greys the code field and keeps it out of
		// focus traversal.
		w_sifplan.setEnabled(false);
		// ------------------ definiraj osnovni prozor ----------------------
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		textControlsPane.setLayout(gridbag);
		// One constraints object is reused for every component; GridBagLayout.setConstraints keeps
		// a copy, so later changes to c don't affect components already placed.
		c.anchor = GridBagConstraints.EAST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;
		c.insets.top = 5;
		// Labels go in column 0, anchored east, and the fields go in column 1, anchored west, so
		// each label sits against its field.
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_sifplan, c);
		textControlsPane.add(l_sifplan);
		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_nazplan, c);
		textControlsPane.add(l_nazplan);
		c.anchor = GridBagConstraints.WEST;
		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifplan, c);
		textControlsPane.add(w_sifplan);
		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_nazplan, c);
		textControlsPane.add(w_nazplan);
		c.gridwidth = GridBagConstraints.REMAINDER; // end row
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		// Row 14 only places the message below the two field rows; the empty rows in between take
		// no space.
		c.gridy = 14;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);
		textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),
				BorderFactory.createEmptyBorder(5, 5, 5, 5)));
		// -------------------- kreiraj lijevi panel sa ta dva prozora ------------
		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);
		// ------------------ definiraj prostor za tipke -------------------------

		JPanel p = new JPanel();
		// wok is kept in a field, while the other buttons are local.
		wok = new JButton("OK");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		// The mnemonics give Alt+O, Alt+C and Alt+H shortcuts for the three buttons.
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		whelp.setMnemonic(KeyEvent.VK_H);

		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Clears the previous message first, so only the outcome of this click is shown.
				poruka.setText(" ");
				// The parent list is refreshed only after a validated OK whose update succeeded.
				if (ctrl_plac() && upd_sifplac()) {
					if (parent != null)
						parent.pomrefresh();
				}
			}
		});

		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Clearing keeps the locked code being edited and clears only the name.
				clear_data();
			}
		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// The help file path is helpDirectory, a slash, then w_prghelp plus ".pdf"; a
				// failure to launch it is only printed.
				String ppp[] = { helpDirectory + "/" + w_prghelp + ".pdf" };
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
		// BoxLayout is set after the buttons are added; it lays them out left to right in the
		// order added.
		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		// ------------ kreiraj glavni panel i popuni ------------------------------
		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);
		setContentPane(contentPane);
		Fun.center(this);

	}

	// *------------------ ActionListener ---------------------------------------

	public void actionPerformed(ActionEvent e) {
		// tipke imaju vlastite slušače
	}

	// *------------------- Clear data ---------------------------------------

	private boolean clear_data() {

		// Only the name is reset; the code field is left as loaded because it is the key.
		w_nazplan.setValue(new String(""));

		return true;

	}

	// *------------------- Check input data ---------------------------------------

	private boolean ctrl_plac() {

		// The masked field's text is padded with placeholder spaces up to the mask length, so
		// trimming is what makes an untouched or whitespace-only name count as empty.
		if (w_nazplan.getText().trim().length() == 0) {
			w_nazplan.requestFocus();
			poruka.setText(Fun.Convert("Naziv radova obavezan"));
			return false;
		}

		return true;

	}

	// *------------------- Update data  ---------------------------------------

	private boolean upd_sifplac() {

		try {
			// The update is keyed on code and company. The affected row count is ignored, so a row
			// deleted meanwhile still returns true and triggers a refresh.
			PreparedStatement stmt = con.prepareStatement("update i_tradovi " + " set nazrad =  ? "
					+ " where              sifrad  = ?" + "     and "
					+ "  poduzece = ?");

			// Trimming strips the mask's padding spaces before the name is stored.
			stmt.setString(1, w_nazplan.getText().trim());
			// The code is trimmed before parsing so any padding in the field text does not cause a
			// NumberFormatException.
			stmt.setInt(2, Integer.parseInt(w_sifplan.getText().trim()));
			stmt.setInt(3, Integer.parseInt(w_poduzece));
			stmt.executeUpdate();
			stmt.close();
			return true;
		} catch (Exception sqle) {
			// Any failure, including a null con or an unparsable company, lands here and shows the
			// "not changed" message.
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			poruka.setText("Podaci nisu promjenjeni ! ");
			return false;
		}
	}

	/**
	 * Create the GUI and show it.
	 */
	public static void main(String[] args, In02p01 prnt) throws ParseException {

		// The constructor finishes the lookup and layout before setVisible, so the window appears
		// already filled.
		In02p01_2 tf = new In02p01_2(args, prnt);

		tf.setVisible(true);

	}

}
