/*
 * Shows a window for editing one tporgru row of a company: its name and the four values porez1 to
 * porez4, which the code checks as tax codes in tporez. The constructor reads settings through
 * IniXml, opens the JDBC connection held in con, and loads the row for the code in args[7]. It
 * then builds the form. OK runs ctrl_por, which calls con_por for each nonzero value, then
 * upd_porstop writes the row and the parent Ok22p01 is asked to refresh through pomrefresh. The
 * connection is shared by all queries and is closed when the window closes.
 */
package hr.obradex.ok.ok22p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tporez_Combo;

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
import java.text.DecimalFormat;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Implements ActionListener, but the buttons use their own anonymous listeners, so the class-level
 * actionPerformed below receives no events from them.
 */
public class Ok22p01_2 extends MyJFrame implements ActionListener {

	/**
	 * Integer format with grouping turned off, so a code such as 1234 is shown as "1234" rather
	 * than "1,234" and the Integer.parseInt calls on getText() can read it back.
	 */
	private NumberFormat cijeli_brojevi;
	// globalne varijable

	public String w_prghelp = "Ok22p01_2"; // naziv ovog programa

	// varijable dobivene iz konfiguracijske datoteke
	public String helpDirectory = "";
	/**
	 * Filled from the settings in the constructor; only helpDirectory and the db* values are read
	 * again later in this class.
	 */
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public String dateFormat = "";

	// varijable za bazu podataka
	public Connection con;

	// varijable koje dobivam iz prethodnog prozora
	public Ok22p01 parent;

	// polja za unos i ispis greske
	protected JLabel poruka;

	// varijable relevantne za ovaj ekran
	public String werrmsg = "";
	/**
	 * Context values copied from args[0] to args[6]; w_poduzece must hold an integer string
	 * because it is parsed for every query.
	 */
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "";

	/**
	 * w_sifpor holds the key of the edited row and is read-only. w_stopa1 to w_stopa4 hold porez1
	 * to porez4 and must parse as int whenever ctrl_por or upd_porstop runs.
	 */
	public JFormattedTextField w_sifpor;
	public JFormattedTextField w_nazpor;
	public JFormattedTextField w_stopa1;
	public JFormattedTextField w_stopa2;
	public JFormattedTextField w_stopa3;
	public JFormattedTextField w_stopa4;

	/**
	 * Kept as a field so upd_porstop can disable it after a successful save.
	 */
	JButton wok = null;

	/**
	 * Expects args to hold at least eight entries: company, level, warehouse, shop, year, status,
	 * operator and, at index 7, the tax code to edit. prnt receives the pomrefresh call after a
	 * save.
	 */
	public Ok22p01_2(String[] args, Ok22p01 prnt) {

		super.setTitle("Mijenjanje poreznih stopa");
		this.setSize(600, 300);

		parent = prnt;

		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];

		// Closes the shared connection when the window is closed; any exception from close is
		// printed instead of being thrown.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					con.close(); // zatvaranje baze
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});
		// parametri rada koji se ucitavaju iz konfguracijskog filea
		try {
			// Settings are read even if loading throws, because the exception is only printed here
			// and the get calls below still run.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		// Each setting is read with "N/A" given as the default value for its key.
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "N/A");
		// uspostva konekcije na bazu
		try {

			// Loading the driver class registers it with DriverManager before getConnection is
			// called. If any step fails, con stays null and the select below ends in its catch
			// block.
			String databaseDriverName = dbDriver;

			// Load the configured database driver
			Class.forName(databaseDriverName).newInstance();

			// Get a connection
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// inicijaliziraj formate
		cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);
		// Pattern "##0" shows whole numbers without grouping: 0 shows as "0" and 25 as "25".
		DecimalFormat stopa = new DecimalFormat("##0");

		w_sifpor = new JFormattedTextField(cijeli_brojevi);
		w_nazpor = new JFormattedTextField();
		w_stopa1 = new JFormattedTextField(stopa);
		w_stopa2 = new JFormattedTextField(stopa);
		w_stopa3 = new JFormattedTextField(stopa);
		w_stopa4 = new JFormattedTextField(stopa);

		// Starts each code field at 0, so ctrl_por can parse the text even when the row has no
		// value for that slot.
		w_stopa1.setValue(new Integer(0));
		w_stopa2.setValue(new Integer(0));
		w_stopa3.setValue(new Integer(0));
		w_stopa4.setValue(new Integer(0));

		// Each combo gets the code field it belongs to, the number 25 and the company; the field,
		// not the combo, is what is validated and saved.
		Tporez_Combo Csifpor1 = new Tporez_Combo(w_stopa1, 25, w_poduzece);
		Tporez_Combo Csifpor2 = new Tporez_Combo(w_stopa2, 25, w_poduzece);
		Tporez_Combo Csifpor3 = new Tporez_Combo(w_stopa3, 25, w_poduzece);
		Tporez_Combo Csifpor4 = new Tporez_Combo(w_stopa4, 25, w_poduzece);

		// 1. red providnih parova
		JLabel l_sifpor = new JLabel(Fun.Convert("[ifra poreza : "));
		JLabel l_nazpor = new JLabel(Fun.Convert("Naziv poreza : "));
		JLabel l_stopa1 = new JLabel(Fun.Convert("Stopa  1 : "));
		JLabel l_stopa2 = new JLabel(Fun.Convert("Stopa  2 : "));
		JLabel l_stopa3 = new JLabel(Fun.Convert("Stopa  3 : "));
		JLabel l_stopa4 = new JLabel(Fun.Convert("Stopa  4 : "));

		// Ties each label to its field for accessibility. The code label is created but not added
		// to the panel below.
		l_sifpor.setLabelFor(w_sifpor);
		l_nazpor.setLabelFor(w_nazpor);
		l_stopa1.setLabelFor(w_stopa1);
		l_stopa2.setLabelFor(w_stopa2);
		l_stopa3.setLabelFor(w_stopa3);
		l_stopa4.setLabelFor(w_stopa4);

		w_sifpor.setToolTipText(Fun.Convert("[ifra poreza"));
		w_nazpor.setToolTipText(Fun.Convert("Naziv poreza"));
		w_stopa1.setToolTipText(Fun.Convert("\u0160ifra poreza 1 "));
		w_stopa2.setToolTipText(Fun.Convert("\u0160ifra poreza 1 "));
		w_stopa3.setToolTipText(Fun.Convert("\u0160ifra poreza 1 "));
		w_stopa4.setToolTipText(Fun.Convert("\u0160ifra poreza 1 "));

		// ************************************************************************************************
		//
		// SELECTAM POTREBNE PODATKE ZA UPIT
		//
		// ************************************************************************************************
		// popunimo varijablu sa prosljedenim sifpor
		w_sifpor.setValue(new Integer(Integer.parseInt(args[7])));

		// select query
		try {

			// Reads the row for this company and tax code. The code is taken back from the
			// w_sifpor text, so the grouping-free format is needed here too.
			String sql = "select t1.sifpor,       " + "       t1.porez1,       " + "       t1.porez2,       "
					+ "       t1.porez3,       " + "       t1.porez4,       " + "       t1.nazpor  "
					+ "from tporgru t1 where  " + " t1.sifpor        = ? and "
					+ " t1.poduzece      = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_sifpor.getText().trim()));
			stmt_read.setInt(2, Integer.parseInt(w_poduzece.trim()));
			ResultSet rs = stmt_read.executeQuery();

			// Only the first matching row is used. A NULL or non-numeric porez column makes new
			// Integer throw, which lands in the catch below.
			if (rs.next()) {

				// za porez 1
				w_stopa1.setValue(new Integer(rs.getString("porez1")));

				// za porez 2
				w_stopa2.setValue(new Integer(rs.getString("porez2")));

				// za porez 3
				w_stopa3.setValue(new Integer(rs.getString("porez3")));
				
				// za porez 4
				w_stopa4.setValue(new Integer(rs.getString("porez4")));

				// naziv poreza
				w_nazpor.setValue(rs.getString("nazpor").trim());

			} else {
				// No row found: the fields keep their zero defaults, and this text becomes the
				// first message shown in poruka.
				werrmsg = Fun.Convert("Podaci misteriozno nestali za odabrani porez !! ");
			}
			// zatvaram resursu
			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			// On any failure the constructor stops here, so the layout and buttons below are not
			// built.
			return;
		}

		// ************************************************************************************************
		//
		// KRAJ FELA NA INICIJALIZACIJI
		//
		// ************************************************************************************************

		// 2. red providnih parova
		w_sifpor.setColumns(5);

		// Widths are in columns: 5 fits a three-digit code and 35 fits the tax name.
		w_nazpor.setColumns(35);

		w_stopa1.setColumns(5);

		w_stopa2.setColumns(5);

		w_stopa3.setColumns(5);
		
		w_stopa4.setColumns(5);

		// sifra not editable
		w_sifpor.setEditable(false);

		// =========================================================================================================
		// DIO ZA PANEL ZA UNOS I PORUKE I GUMBIC
		// =========================================================================================================

		poruka = new JLabel(werrmsg.length() == 0 ? " " : werrmsg);
		// A single space is used when there is no message, so the label keeps one line of height
		// and the layout does not jump once text appears.
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		JPanel textControlsPane = new JPanel();

		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		textControlsPane.setLayout(gridbag);

		// Labels in column 0 are anchored EAST, next to their fields, which use WEST from the
		// anchor change further down. Rows 1 to 5 hold name and the four codes.
		c.anchor = GridBagConstraints.EAST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;

		// l_nazpor
		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_nazpor, c);
		textControlsPane.add(l_nazpor);

		// l_stopa1
		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_stopa1, c);
		textControlsPane.add(l_stopa1);

		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Csifpor1, c);
		textControlsPane.add(Csifpor1);
		// l_stopa2
		c.gridx = 0;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_stopa2, c);
		textControlsPane.add(l_stopa2);

		// 2. kombo na tabeli porez
		c.gridx = 1;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Csifpor2, c);
		textControlsPane.add(Csifpor2);
		
		// l_stopa3
		c.gridx = 0;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_stopa3, c);
		textControlsPane.add(l_stopa3);

		// 3. kombo na tabeli porez
		c.gridx = 1;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Csifpor3, c);
		textControlsPane.add(Csifpor3);

		// l_stopa4
		c.gridx = 0;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_stopa4, c);
		textControlsPane.add(l_stopa4);

		// 4. kombo na tabeli porez
		c.gridx = 1;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Csifpor4, c);
		textControlsPane.add(Csifpor4);

		// From here on the components are fields, anchored WEST in column 1 so they line up on
		// their left edges.
		c.anchor = GridBagConstraints.WEST;
		// w_sifpor
		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpor, c);
		textControlsPane.add(w_sifpor);
		// w_nazpor
		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_nazpor, c);
		textControlsPane.add(w_nazpor);
		// w_stopa1
		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_stopa1, c);
		textControlsPane.add(w_stopa1);
		// w_stopa2
		c.gridx = 1;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_stopa2, c);
		textControlsPane.add(w_stopa2);
		
		// w_stopa3
		c.gridx = 1;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_stopa3, c);
		textControlsPane.add(w_stopa3);
		
		// w_stopa4
		c.gridx = 1;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_stopa4, c);
		textControlsPane.add(w_stopa4);

		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		// GridBagLayout gives no height to empty rows, so row 14 only places the message below row
		// 5 across the whole width.
		c.gridy = 14;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		// A titled border with an empty title draws a plain frame, and the empty border adds 5
		// pixels of padding inside it.
		textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),
				BorderFactory.createEmptyBorder(5, 5, 5, 5)));

		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		// dio za panel sa gumbicama
		JPanel p = new JPanel();
		// Mnemonics make the buttons reachable with Alt plus O, C or H; the Clear button is never
		// added to the panel.
		wok = new JButton("OK");
		final JButton wcancel = new JButton(Fun.Convert("Clear"));
		final JButton whelp = new JButton(Fun.Convert("Pomo}"));

		// postavim mnemonike za gumbe
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		whelp.setMnemonic(KeyEvent.VK_H);

		// dodajem akciju za ok gumb
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Clears the old message first. Then it validates, writes, refreshes the parent
				// and reports. The green message is set even if upd_porstop returns false, because
				// its result is not checked.
				poruka.setText(" ");
				// kontrola unesenog sifpor-a
				if (ctrl_por()) {
					// UPDATE STOPE ZA TABELU PORGRU
					upd_porstop();
					// REFRESH PODATAKA NA EKRANU
					parent.pomrefresh();
					// PORUKA KORISNIKU
					poruka.setForeground(Color.green.darker());
					poruka.setText(Fun.Convert("Podaci promijenjeni !"));

				}
			}
		});

		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// trenutno ne radim nista
			}
		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String[] ppp = new String[1];
				// Builds the help PDF path from the setting and the program name. For example,
				// helpDirectory "/docs/help" gives "/docs/help/Ok22p01_2.pdf", and a missing
				// setting gives "N/A/Ok22p01_2.pdf".
				ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		p.add(wok);
		p.add(whelp);

		// The layout is replaced after the buttons are added; BoxLayout works from the panel's
		// child list, so the buttons still appear left to right.
		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		// puno sve u cjelinu
		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);
		setContentPane(contentPane);

		// Centering runs after the content pane is set, so the window's final size is known.
		Fun.center(this);
	}

	/**
	 * Required by the ActionListener interface; left empty.
	 */
	public void actionPerformed(ActionEvent e) {
	}

	// ************************************************************** //
	// OVO SU FUNKCIJE KOJE SLUŽE ZA KONTROLU UNOSA
	// ************************************************************** //

	// FUNKCIJA ZA KONTROLU UNOSA SIFRE POREZA I STOPA NA EKRANU
	private boolean ctrl_por() {
		// da li je uopæe napravljen unos
		if (w_sifpor.getText().trim().length() == 0) {
			// Checks run in order and the first failure focuses its field and returns false. Code
			// text must not be empty, must not be exactly "0" and may be at most 3 characters:
			// "999" passes, "1234" fails.
			w_sifpor.requestFocus();
			poruka.setText(Fun.Convert("Unos {ifre poreza je obavezan"));
			return false;
		} else if (w_sifpor.getText().trim().compareTo("0") == 0) {
			// kontrola da li je uneseno 0?
			w_sifpor.requestFocus();
			poruka.setText(Fun.Convert("[ifra poreza ne mo`e biti 0 !"));
			return false;
		} else if (w_sifpor.getText().trim().length() > 3) {
			// kontrola duljine sifre
			w_sifpor.requestFocus();
			poruka.setText(Fun.Convert("[ifra poreza smije imati najvi{e 3 znamenki"));
			return false;
		}
		// KONTROLA DA LI POREZ POSTOJI U TABLICI POREZ
		if (Integer.parseInt(w_stopa1.getText()) > 0 && !con_por(Integer.parseInt(w_stopa1.getText()))) {
			w_stopa1.requestFocus();
			return false;
		}
		if (Integer.parseInt(w_stopa2.getText()) > 0 && !con_por(Integer.parseInt(w_stopa2.getText()))) {
			w_stopa2.requestFocus();
			return false;
		}
		if (Integer.parseInt(w_stopa3.getText()) > 0 && !con_por(Integer.parseInt(w_stopa3.getText()))) {
			w_stopa3.requestFocus();
			return false;
		}
		if (Integer.parseInt(w_stopa4.getText()) > 0 && !con_por(Integer.parseInt(w_stopa4.getText()))) {
			w_stopa4.requestFocus();
			return false;
		}
		return true;
	}

	// sifpor : con_por ********************************
	// koristim funkcije iz Fun.java
	// ********************************************************************************************************************************************
	// funkcija koja provjerava da li porez postoji u tabeli tporez, povratka je obavezno
	// logicka varijabla
	// ********************************************************************************************************************************************
	private boolean con_por(int sifpor) {
		// Returns true when tporez has at least one row for this company and code. On a miss it
		// puts a red message in poruka and returns false; a database error is printed and also
		// gives false, with no message.
		try {

			// select query
			String sql = "select * from tporez where " + "      poduzece = ? and "
					+ "  sifpor     = ? ";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, sifpor);
			ResultSet rs = stmt_read.executeQuery();

			// trazim da li sifpor postoji u tabeli
			if (rs.next()) {
			} else {
				// podatak nije uopæe prijavljen
				poruka.setForeground(java.awt.Color.red);
				poruka.setText(Fun.Convert("Porez " + sifpor + " nije prijavljen u porezima."));
				rs.close();
				stmt_read.close();
				return false;
			}
			rs.close();
			stmt_read.close();
			return true;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}
		
	// update podataka u bazi
	// TPORGRU : UPDATE naziva i stopa poreza iz forme
	private boolean upd_porstop() {
		// Writes the name and four codes to the tporgru row keyed by company and code. It returns
		// true even when no row matches, since the update count is not checked.
		try {

			String sql = "update tporgru  set "
					+ " nazpor         =  ? ,  porez1         =  ? ,  porez2         =  ? ,  porez3         =  ? ,  porez4         =  ? "
					+ "   where " + "          poduzece      = ?" + " and "
					+ "     sifpor      = ?";

			// postavljam vrijednosti i uvjet za sql za update
			PreparedStatement stmt = con.prepareStatement(sql);
			stmt.setString(1, w_nazpor.getText());
			stmt.setInt(2, Integer.parseInt(w_stopa1.getText()));
			stmt.setInt(3, Integer.parseInt(w_stopa2.getText()));
			stmt.setInt(4, Integer.parseInt(w_stopa3.getText()));
			stmt.setInt(5, Integer.parseInt(w_stopa4.getText()));
			stmt.setInt(6, Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(7, Integer.parseInt(w_sifpor.getText().trim()));
			stmt.executeUpdate();

			// After a successful write the code fields and OK are disabled, so this window cannot
			// save again. The name field stays enabled.
			w_stopa1.setEnabled(false);
			w_stopa2.setEnabled(false);
			w_stopa3.setEnabled(false);
			w_stopa4.setEnabled(false);
			wok.setEnabled(false);
				
			// zatvaram resursu
			stmt.close();
			
			return true;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	// main program
	public static void main(String[] args, Ok22p01 prnt) {
		// Opens the edit window from the calling screen. It is not a JVM entry point, because its
		// signature takes a second argument.
		Ok22p01_2 frm = new Ok22p01_2(args, prnt);

		frm.setVisible(true);
	}
}
