/*
 * Swing window that edits one store row in ttrgovin. It loads the row joined with its partner
 * name, lets the user change the partner code, the ira value, the fiscal flag and the margin
 * deviation, and writes them back. main must run first: it copies the context from the command
 * line, reads connection settings through IniXml and opens the shared static Connection, because
 * the constructor reads the row through that connection using args[0] and args[7]. The OK button
 * calls ctrl_trg to validate the fields, and ctrl_trg calls ctrl_part to look up the partner. If
 * that passes, mje_trg updates the row, and Mp14p01.pomrefresh is called only when the update
 * succeeds. Every message goes to the poruka label, and closing the window closes the connection.
 */
package hr.obradex.mpvp.mp14p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;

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
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Mp14p01_2 extends MyJFrame implements ActionListener {

	private NumberFormat cijeli_brojevi;

	// parametri aplikacije
	public static String w_prghelp = "Mp14p01_2";
	/**
	 * Filled by main from IniXml options, each defaulting to "N/A" when the option is absent;
	 * helpDirectory is used to build the help PDF path.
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

	/**
	 * Single connection opened in main and shared by the constructor query, ctrl_part, the fiscal
	 * check and mje_trg; it must be open before the frame is built.
	 */
	public static Connection con;
	// kontekst poslovanja
	public static String p_poduzece = "0";
	/**
	 * These fields and p_poduzece just above are overwritten by main from args[0] to args[6].
	 * p_poduzece is also passed to the partner combo and used in the partner lookup, so it must be
	 * set before the constructor runs.
	 */
	public static String p_nivo = "0";
	public static String p_skladiste = "0";
	public static String p_trgovina = "0";
	public static String p_godina = "0";
	public static String p_status = "0";
	public static String p_operater = "";

	/**
	 * Single status line for the form: validation errors and failed updates appear in red, a
	 * successful update in green.
	 */
	protected JLabel poruka;

	public String werrmsg = "";

	/**
	 * w_poduzece and w_siftrg hold the key of the edited row; w_sifpart, w_ira, w_fiskal and
	 * w_mar_var are the edited columns, and w_nazpart shows the name found for w_sifpart.
	 */
	public JFormattedTextField w_poduzece;
	public JFormattedTextField w_siftrg;
	public JFormattedTextField w_sifpart;
	public JFormattedTextField w_nazpart;
	public JFormattedTextField w_ira;
	// fiskalizacija: 0 = ne, 1 = da, 99 = dodaje se 99 prije poslovnog prostora
	public JFormattedTextField w_fiskal;
	// odstupanje marže kad se rekalkulira cijena
	public JFormattedTextField w_mar_var;

	// ***********************************************************************
	// * konstruktor ekrana
	// ***********************************************************************
	public Mp14p01_2(String args[]) {
		// args is the array main received: args[0] is the company and args[7] the store code to
		// edit.
		super.setTitle("Mijenjanje trgovine");
		setSize(550, 280);

		// trenutna trgovina

		cijeli_brojevi = NumberFormat.getIntegerInstance();
		// Grouping is off, so 1234 shows as "1234" rather than with a separator, which keeps the
		// length checks in ctrl_trg and the Integer.parseInt calls on field text working.
		cijeli_brojevi.setGroupingUsed(false);

		w_poduzece = new JFormattedTextField(cijeli_brojevi);
		w_siftrg = new JFormattedTextField(cijeli_brojevi);
		w_sifpart = new JFormattedTextField(cijeli_brojevi);
		w_nazpart = new JFormattedTextField();
		w_ira = new JFormattedTextField(cijeli_brojevi);

		// Defaults shown until the row is loaded, and kept if the store is not found or the read
		// fails.
		w_poduzece.setValue(new Integer(0));
		w_siftrg.setValue(new Integer(0));
		w_sifpart.setValue(new Integer(0));
		w_nazpart.setValue(new String(""));
		w_ira.setValue(new Integer(0));

		// Partner picker bound to w_sifpart for company p_poduzece; it is later placed in the same
		// grid cell as w_sifpart.
		Tpartner_Combo Csifpart = new Tpartner_Combo(w_sifpart, 25,
				p_poduzece);

		JLabel l_poduzece = new JLabel(Fun.Convert("Poduze}e       : "));
		JLabel l_siftrg = new JLabel(Fun.Convert("[ifra trgovine : "));
		JLabel l_sifpart = new JLabel(Fun.Convert("[ifra partnera : "));
		JLabel l_nazpart = new JLabel(Fun.Convert("Naziv partnera : "));
		JLabel l_ira = new JLabel(Fun.Convert("Oj za IRU mp   : "));

		l_poduzece.setLabelFor(w_poduzece);
		l_siftrg.setLabelFor(w_siftrg);
		l_sifpart.setLabelFor(w_sifpart);
		l_nazpart.setLabelFor(w_nazpart);
		l_ira.setLabelFor(w_ira);

		w_poduzece.setToolTipText(Fun.Convert("[ifra op}ine"));
		w_siftrg.setToolTipText(Fun.Convert("Naziv op}ine"));
		w_sifpart.setToolTipText(Fun.Convert("[ifra `upanije"));
		w_nazpart.setToolTipText(Fun.Convert("Naziv `upanije"));
		w_ira.setToolTipText(Fun
				.Convert("Oj na koji ce} se knjiziti knjiga popisa u IRI"));

		// poduzec
		w_poduzece.setValue(new Integer(Integer.parseInt(p_poduzece)));
		// The store code comes only from args[7]; parsing throws here, before any window is shown,
		// if that argument is absent or not an integer.
		w_siftrg.setValue(new Integer(Integer.parseInt(args[7])));

		// fiskalizacija (0, 1 ili 99)

		DecimalFormat f_fiskal = new DecimalFormat("#0");
		// Shown as a plain integer; ctrl_trg accepts only 0, 1 or 99.
		w_fiskal = new JFormattedTextField(f_fiskal);
		w_fiskal.setValue(new Integer(0));
		JLabel l_fiskal = new JLabel("Fiskalizacija ");
		w_fiskal
				.setToolTipText("Da li je fiskalizirano (za rad s gotovinom) !!");
		w_fiskal.setColumns(2);

		// odstupanje cijene pri update cijene && rekalkulacije
		
		DecimalFormat f_mar_var = new DecimalFormat("#####0.00");
		// The pattern keeps two decimals, so 3.5 shows as 3.50; mje_trg parses the text back with
		// MyDouble.parseDouble.
		w_mar_var = new JFormattedTextField(f_mar_var);
		w_mar_var.setValue(new Double(0.00));
		JLabel l_mar_var = new JLabel("Odstupanja mar\u017ee ");
		w_mar_var.setToolTipText("Koje je odstupanje mar\u017ee kad se rekalkulira cijena !!");
		w_mar_var.setColumns(6);

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, // top
				0, // left
				0, // bottom
				0) // right
		);
		
		// ttrgovin and tpartner are joined on sifpart, both limited to the company from args[0],
		// with the store from args[7]. Only the first row is used, and any exception is printed
		// while the form keeps its defaults.
		try {
			String sql = ("select t1.poduzece, "
					+ "       t1.siftrg  , " + "       t1.sifpart , "
					+ "       t2.nazpart1, " + "       t1.ira     , "
					+ "       t1.fiskal  , "
					+ "       t1.mar_var " 
					+ "   from ttrgovin t1 ,"
					+ "tpartner t2 where t1.poduzece = ?"
					+ " and "
					+ "  t2.poduzece = ? and "
					+ "  t1.siftrg   = ?"
					+ " and   t1.sifpart  = t2.sifpart " + " order by 1,2");
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(args[0].trim()));
			stmt_read.setInt(2, Integer.parseInt(args[0].trim()));
			stmt_read.setInt(3, Integer.parseInt(args[7].trim()));
			ResultSet rs = stmt_read.executeQuery();
			// No row means the store key matched nothing, or its partner has no tpartner row so
			// the join drops it.
			if (rs.next()) {
				// sifpart is read as text and parsed; a non-numeric value throws before any field
				// is filled, so every field keeps its default.
				w_sifpart.setValue(new Integer(Integer.parseInt(rs
						.getString("sifpart"))));
				w_nazpart.setValue(rs.getString("nazpart1"));
				w_ira.setValue(new Integer(rs.getInt("ira")));
				w_fiskal.setValue(new Integer(rs.getInt("fiskal")));
				w_mar_var.setValue(new Double(Fun.myGetDouble(rs, "mar_var")));
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun
						.Convert("Trgovina misteriozno nestala !! "));
			}

			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// The key fields and the looked-up name are read-only; mje_trg uses w_poduzece and
		// w_siftrg as its WHERE key.
		w_poduzece.setEditable(false);
		w_siftrg.setEditable(false);
		w_nazpart.setEditable(false);

		w_poduzece.setColumns(5);
		w_siftrg.setColumns(5);
		w_sifpart.setColumns(5);
		w_nazpart.setColumns(35);
		w_ira.setColumns(5);

		// Create a panel that uses GridBagLayout.
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();

		// One constraints object is reused for every cell, so values such as insets.top = 5 and
		// the anchor carry over until they are changed.
		GridBagConstraints c = new GridBagConstraints();

		textControlsPane.setLayout(gridbag);

		// *** lijevi labeli
		c.anchor = GridBagConstraints.EAST;
		// Labels go in column 0, right-aligned by the EAST anchor, one per row from 0 to 6.
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;
		c.insets.top = 5;
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_poduzece, c);
		textControlsPane.add(l_poduzece);

		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_siftrg, c);
		textControlsPane.add(l_siftrg);

		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_sifpart, c);
		textControlsPane.add(l_sifpart);

		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Csifpart, c);
		textControlsPane.add(Csifpart);

		c.gridx = 0;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_nazpart, c);
		textControlsPane.add(l_nazpart);

		c.gridx = 0;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_ira, c);
		textControlsPane.add(l_ira);

		c.gridx = 0;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_fiskal, c);
		textControlsPane.add(l_fiskal);

		c.gridx = 0;
		c.gridy = 6;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_mar_var, c);
		textControlsPane.add(l_mar_var);
		
		// *** Deskni labeli

		c.anchor = GridBagConstraints.WEST;
		// Fields go in column 1, left-aligned, in the same rows as their labels.
		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_poduzece, c);
		textControlsPane.add(w_poduzece);

		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_siftrg, c);
		textControlsPane.add(w_siftrg);

		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpart, c);
		textControlsPane.add(w_sifpart);

		c.gridx = 1;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_nazpart, c);
		textControlsPane.add(w_nazpart);

		c.gridx = 1;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_ira, c);
		textControlsPane.add(w_ira);

		c.gridx = 1;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_fiskal, c);
		textControlsPane.add(w_fiskal);
		
		c.gridx = 1;
		c.gridy = 6;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_mar_var, c);
		textControlsPane.add(w_mar_var);
		
		// The message spans all columns from column 0; row 14 just places it below row 6, because
		// GridBagLayout gives empty rows no height.
		c.gridwidth = GridBagConstraints.REMAINDER; // end row
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 14;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		// poravnavanje okvira na cijeli prozor
		textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory
				.createTitledBorder(""), BorderFactory.createEmptyBorder(5, 5, 5, 5)));

		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);

		leftPane.add(textControlsPane);

		JPanel p = new JPanel();
		JButton wok = new JButton("OK");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		whelp.setMnemonic(KeyEvent.VK_H);
		// The update runs only if validation passes, and the refresh only if the update returns
		// true; clearing poruka first removes the previous message.
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");
				if (ctrl_trg()) {
					if (mje_trg()) {
						Mp14p01.pomrefresh();
					}
				}
			}
		});
		// Resets the editable fields and the store code, but w_poduzece and w_fiskal keep their
		// values.
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				clear_data();
			}
		});
		// Opens helpDirectory/Mp14p01_2.pdf through Fun.run; failures are only printed.
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String ppp[] = new String[1];
				ppp[0] = Mp14p01_2.helpDirectory + "/" + w_prghelp + ".pdf";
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

		// Put everything into the content pane.
		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);
		setContentPane(contentPane);

	}

	public void actionPerformed(ActionEvent e) {

	}

	// ***********************************************************************
	// * 99 funkcija - init polja
	// ***********************************************************************
	private boolean clear_data() {
		// Always returns true. Because w_siftrg becomes 0, pressing OK right after Clear fails
		// ctrl_trg on the zero store code.
		w_siftrg.setValue(new Integer(0));
		w_sifpart.setValue(new Integer(0));
		w_nazpart.setValue(new String(""));
		w_ira.setValue(new Integer(0));
		w_mar_var.setValue(new Double(0.00));
		return true;
	}

	// ***********************************************************************
	// * funkcija kontrole ekrana Trgovine
	// ***********************************************************************
	private boolean ctrl_trg() {

		// Checks run in order and stop at the first failure, focusing the field and writing
		// poruka. The store code must be present, not 0 and at most 4 characters, so 12345 is
		// rejected.
		if (w_siftrg.getText().trim().length() == 0) {
			w_siftrg.requestFocus();
			poruka.setText(Fun.Convert("Unos {ifre trgovine je obavezan"));
			return false;
		}
		if (w_siftrg.getText().trim().compareTo("0") == 0) {
			w_siftrg.requestFocus();
			poruka.setText(Fun.Convert("[ifra trgovine ne mo`e biti 0 !"));
			return false;
		}
		if (w_siftrg.getText().trim().length() > 4) {
			w_siftrg.requestFocus();
			poruka
					.setText(Fun
							.Convert("[ifra trgovine smije imati najvi{e 4 znamenke"));
			return false;
		}

		// The partner code must be present and not 0, and it must exist for the company. ctrl_part
		// refreshes w_nazpart even when a later fiscal check fails.
		if (w_sifpart.getText().trim().length() == 0) {
			w_sifpart.requestFocus();
			poruka.setText(Fun.Convert("Unos {ifre partnera je obavezan"));
			return false;
		}
		if (w_sifpart.getText().trim().compareTo("0") == 0) {
			w_sifpart.requestFocus();
			poruka.setText(Fun.Convert("[ifra partnera ne mo`e biti 0 !"));
			return false;
		}

		if (!ctrl_part()) {
			w_sifpart.requestFocus();
			poruka.setText(Fun.Convert("Partner ne postoji !"));
			return false;
		}

		// dozvoljene vrijednosti fiskalizacije: 0, 1 i 99 (uz PROSTOR_ERROR = 1)

		int pom = Integer.parseInt(w_fiskal.getText().trim());
		// 0 and 1 pass at once. 99 passes only when Fun.GetCheck for FIS / PROSTOR_ERROR on the
		// company returns 1. Any other value, such as 2, falls through to the final message.
		if (pom == 0) {
			return true;
		}
		if (pom == 1) {
			return true;
		}

		if (pom == 99) {
			if (Integer.parseInt(Fun.GetCheck(con, p_poduzece, "FIS",
					"PROSTOR_ERROR").trim()) == 1) {
				return true;
			} else {
				poruka.setForeground(Color.red.darker());
				poruka
						.setText("Ako je fiskalizacija <> 0 i 1  mora biti upaljen PROSTOR_ERROR = 1 -  to radi samo NORTHWIND SOFT !!");
				return false;
			}
		}

		// ako se nije vratilo dosada nešto je krivo
		poruka.setForeground(Color.red.darker());
		// Reached only for a fiscal value other than 0, 1 and 99.
		poruka.setText("Da li je fiskalizirano (za rad s gotovinom 0-ne, 1-da, 99-dodaj 99 prije poslovnog prostora) !!");
		return false;

	}

	/**
	 * Returns true and fills w_nazpart when tpartner has a row for p_poduzece and the code in
	 * w_sifpart. It returns false when no row exists or the query throws, for example when the
	 * code text is not an integer.
	 */
	private boolean ctrl_part() {
		try {
			String sql = ("select * from tpartner where "
					+ "         poduzece = ? and "
					+ " sifpart  = ?");
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece));
			stmt_read.setInt(2, Integer.parseInt(w_sifpart.getText()));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				String np = rs.getString("nazpart1");
				// A longer name is cut to its first 30 characters. On a shorter name substring
				// throws, the empty catch swallows it and the full name is kept, so a 12-character
				// name stays whole.
				try {
					// naziv se skraćuje na 30 znakova
					np = np.substring(0, 30);
				} catch (Exception e) {
				};
				w_nazpart.setValue(np);
			} else {
				stmt_read.close();
				return false;
			}

			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		;

		return true;
	}

	/**
	 * Writes the four edited columns to the row keyed by company and store from the read-only
	 * fields. Parameters 1 to 4 are the SET values and 5 to 6 the key, matching the placeholder
	 * order. Any exception shows its message in red and returns false, so no refresh follows.
	 */
	private boolean mje_trg() {
		try {
			PreparedStatement stmt = con
					.prepareStatement("update ttrgovin set "
							+ "         sifpart =  ? , "
							+ "          ira     =  ? , "
							+ "          fiskal  =  ? , "
							+ "          mar_var =  ? "
							+ "   where  poduzece = ? "
							+ "  and   siftrg = ?");
			// Field texts are parsed as shown; w_fiskal and w_sifpart have already passed
			// ctrl_trg.
			stmt.setInt(1, Integer.parseInt(w_sifpart.getText()));
			stmt.setInt(2, Integer.parseInt(w_ira.getText()));
			stmt.setInt(3, Integer.parseInt(w_fiskal.getText()));
			stmt.setDouble(4, MyDouble.parseDouble(w_mar_var.getText()));
			stmt.setInt(5, Integer.parseInt(w_poduzece.getText().trim()));
			stmt.setInt(6, Integer.parseInt(w_siftrg.getText().trim()));

			stmt.executeUpdate();
			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci promijenjeni");
			stmt.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			poruka.setForeground(Color.red);
			poruka.setText("Podaci nisu promijenjeni: " + sqle.getMessage());
			return false;
		}
		return true;
	}

	// ***********************************************************************
	// * GLAVNA METODA klase
	// ***********************************************************************
	public static void main(String args[]) {
		//
		// zaokupljanje ID aplikacije + pozicija
		//
		p_poduzece = args[0];
		// args[0] to args[6] fill the context fields in order. The constructor also reads args[7],
		// so at least eight arguments are needed.
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		try {
			// A failure to load the options is only printed, and startup goes on to the option
			// lookups.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		Mp14p01_2.helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		Mp14p01_2.databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		Mp14p01_2.pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		Mp14p01_2.acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		Mp14p01_2.dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		Mp14p01_2.dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		Mp14p01_2.dbUser = IniXml.opcije.get("dbUser", "N/A");
		Mp14p01_2.dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		try {
			// register the driver
			String databaseDriverName = dbDriver;
			// Loads the configured JDBC driver class by name, then connects. If either step fails,
			// an error dialog is shown and main returns without building the window.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			Fun.ErrDialog(null, sqle.getLocalizedMessage());
			return;
		}
		// Built only after con is open, because the constructor reads the store row through it.
		JFrame frame = new Mp14p01_2(args);
		// Closing the window closes the shared connection; errors from close are printed.
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception ep) {
					ep.printStackTrace();
					System.out.println(ep.getMessage());
				}
				;
			}
		});
		Fun.center(frame);
		frame.setVisible(true);
	}
}
