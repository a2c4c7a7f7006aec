/*
 * Shows a small window for entering one whole-number volume, stored in the izjava_obrtnici column
 * of tobjekt, for every table row the caller selected. The constructor reads connection settings
 * through IniXml, opens a JDBC connection, fills the field from the database with citaj_podatke
 * and builds the panel. The Promijeni button then runs mje_data inside one transaction, commits,
 * refreshes the parent list and closes the window. Each row is keyed by poduzece, by oj taken from
 * p_trgovina, and by the values in columns 0 and 2 of the caller's JTable. main builds an instance
 * and calls main_1, which opens a fresh connection and shows a second instance whose closing
 * closes both connections.
 */
package hr.obradex.fu.fu09p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Trobgrup_Combo;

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

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;

/**
 * Its own actionPerformed does nothing; each button gets a separate anonymous listener instead.
 */
public class Fu09p08_1 extends MyJFrame implements ActionListener {

	String w_prghelp = "Fu09p08_1";
	String helpDirectory = "";
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	/**
	 * Every query and update here runs on this connection; it stays null when loading the driver
	 * or logging in fails.
	 */
	public Connection con;
	public String naziv_liste = "Lista_";
	public JFrame frame;
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	public String w_filter = "";
	protected JLabel poruka;
	public String werrmsg = " ";
	public JFormattedTextField w_izjava_obrtnici;
	public JFormattedTextField w_izjava_lezajevi;
	public JFormattedTextField w_izjava_kompost;
	final public JButton wartikli;
	public Trobgrup_Combo Crobod;
	/**
	 * Holds this instance so the anonymous listeners and Greska can hide or dispose the frame and
	 * parent dialogs to it.
	 */
	public Fu09p08_1 f1;

	public Fu09p08_1(String[] args, final int[] p_selektirani,
			final JTable jt,final Fu09p08 parent) {

		super.setTitle("Unos volumena iz izjave - obrtnici");
		f1 = this;
		// args must hold at least seven entries in this order: company, level, warehouse, shop,
		// year, status, operator; fewer throws ArrayIndexOutOfBoundsException before any window
		// exists.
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
		// Each option is read with "N/A" as its default, so a missing helpDirectory later gives
		// the help path N/A/Fu09p08_1.pdf.
		helpDirectory = (String) IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = (String) IniXml.opcije.get("databaseDirectory",
				"N/A");
		pdfDirectory = (String) IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = (String) IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = (String) IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = (String) IniXml.opcije.get("dbUrl", "N/A");
		dbUser = (String) IniXml.opcije.get("dbUser", "N/A");
		dbPassword = (String) IniXml.opcije.get("dbPassword", "N/A");
		try {
			String databaseDriverName = this.dbDriver;
			// Loading the driver class lets it register with DriverManager before getConnection; a
			// failure is only printed and leaves con unset.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		DecimalFormat f_volumen = new DecimalFormat("########0");
		// The pattern ###0 formats whole numbers without grouping separators, so 1234 is displayed
		// as 1234.
		f_volumen = new DecimalFormat("###0");
		w_izjava_obrtnici = new JFormattedTextField(f_volumen);
		w_izjava_lezajevi = new JFormattedTextField(f_volumen);
		w_izjava_kompost = new JFormattedTextField(f_volumen);
		// Runs before the layout is built, so the window opens already showing the stored value.
		citaj_podatke(p_selektirani, jt, parent);
		/**********************************************************
		 ** Popunjavanje panela za unos....
		 ***********************************************************/
		JLabel w_obrtniciLabel = new JLabel(
				Fun.Convert("Unesi volumen iz izjave"));
		w_izjava_obrtnici.setToolTipText(Fun
				.Convert("Unesi volumen za kućanstvo"));

		w_obrtniciLabel.setLabelFor(w_izjava_obrtnici);
		w_izjava_obrtnici.setColumns(3);
		w_izjava_lezajevi.setColumns(3);
		w_izjava_kompost.setColumns(3);

		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(JTextField.CENTER);
		poruka.setForeground(Color.red);

		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		c.insets.left = 5;
		textControlsPane.setLayout(gridbag);

		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_obrtniciLabel, c);
		textControlsPane.add(w_obrtniciLabel);

		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_izjava_obrtnici, c);
		textControlsPane.add(w_izjava_obrtnici);

		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		// Row 13 only places the message below the input row, because GridBagLayout gives the
		// empty rows in between no height.
		c.gridy = 13;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder(""), BorderFactory
						.createEmptyBorder(5, 5, 5, 5)));

		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		JPanel p = new JPanel();
		wartikli = new JButton("Artikli");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		final JButton promjeni = new JButton(Fun.Convert("Promijeni"));

		whelp.setMnemonic(KeyEvent.VK_H);
		wartikli.setMnemonic(KeyEvent.VK_A);
		promjeni.setMnemonic(KeyEvent.VK_P);

		promjeni.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				String[] par = { "", "", "", "", "", "", "", "", "", "", "",
						"", "", "", "", "", "", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Mp06p02_1";

				try {
					par[6] = p_operater;
					try {
						// With auto-commit off, the updates for all selected rows are committed or
						// rolled back together.
						con.setAutoCommit(false);
						/* Promjena podataka... */
						if (!mje_data(par, p_selektirani, jt, parent)) {
							throw new Exception("Greska - kod mijenjanja podataka");
						}
						con.commit();
						// The refresh and the message go through static members of Fu09p08, not
						// through the parent argument.
						Fu09p08.pomrefresh();
						Fu09p08.poruka.setText( new String(" Podaci promijenjeni"));
						f1.setVisible(false);
						f1.dispose();
					} catch (Exception sqle) {
						try {
						// Undoes every update made in this attempt, then shows the error text in a
						// dialog; failures while rolling back are swallowed.
						con.rollback();
						con.setAutoCommit(true);
						System.out.println("rollback");
						Greska(sqle.getLocalizedMessage());
						} catch (Exception e1) { 
						}
					}
					// This runs after success and after failure alike, so the connection always
					// leaves this handler in auto-commit mode. On success it is closed afterwards by
					// the windowClosed listener that dispose() triggers.
					try {
						con.setAutoCommit(true);
					} catch (Exception e1) {

					}

				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}

		});

		
		wcancel.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
			}

		});

		whelp.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent A) {

				// Builds helpDirectory/Fu09p08_1.pdf and hands it to Fun.run; any exception is
				// only printed.
				String[] ppp = { helpDirectory + "/"
						+ w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		});

		p.add(whelp);
		p.add(promjeni);

		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);

		setContentPane(contentPane);
	}

	/* Actions listener */
	public void actionPerformed(ActionEvent e) {
	}

	/* Mijenjanje podataka */
	private boolean mje_data(String[] args, int[] p_selektirani,
			final JTable jt,final Fu09p08 parent) {
		// Writes the same field text to every selected row and returns false on the first
		// exception, which makes the caller roll back the rows already updated in the loop.
		try {

			int i = 0;
			int i_end = p_selektirani.length ;
			// An empty selection changes nothing and still reports success, so the caller commits
			// an empty transaction and closes the window.
			if (i_end == 0)
				return true;
			for (i = 0; i < i_end; i++) {

				// p_selektirani holds row indexes into jt; column 0 of that row supplies sifpart
				// and column 2 supplies brojobj.
				int yk = p_selektirani[i];

				/* Promjena podataka... */
				PreparedStatement stmt = con
						.prepareStatement("update tobjekt set"
								+ "             izjava_obrtnici  =  ?"
								+ " where poduzece  = ?"
								+ "   and oj        = ?"
								+ "   and sifpart = ?"
								+ "   and brojobj = ?");
				// The displayed text is sent, trimmed, rather than the field's value object; after
				// loading 0 the text sent is "0".
				stmt.setString(1, w_izjava_obrtnici.getText().trim());
				stmt.setString(2, p_poduzece);
				stmt.setString(3, p_trgovina);
				stmt.setString(4, jt.getValueAt(yk, 0).toString());
				stmt.setString(5, jt.getValueAt(yk, 2).toString());
				// Records the OS user name with the IP, the object number, the partner and the new
				// value, and passes con along with the company and period parameters.
				Fun.progLog(con,p_poduzece,p_nivo,p_skladiste,p_trgovina,p_godina,
						p_status,p_operater,"FU: UpdateObjekt",
								System.getProperty("user.name") +"@"+Fun.getIP() +
								"  je promijenio objekt " 
								+ 	jt.getValueAt(yk, 2).toString()
								+ 	" za partnera " 
								+ 	jt.getValueAt(yk, 0).toString()
								+	": " 
								+" izjava_obrtnici  =  " + w_izjava_obrtnici.getText().trim());
				// The returned row count is not checked, so a key that matches no row still counts
				// as success.
				stmt.executeUpdate();
				stmt.close();
			}
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

	}

	/* Citanje podataka objekta... */
	private boolean citaj_podatke(int[] p_selektirani, final JTable jt,
			final Fu09p08 parent) {

		// Loads each selected row's stored value into the one shared field, so after the loop it
		// shows the last row's value: for selected rows [3, 7] it holds row 7's izjava_obrtnici,
		// or 0 if row 7 has no tobjekt record. Any exception makes it return false.
		try {

			int i = 0;
			int i_end = p_selektirani.length ;
			if (i_end == 0)
				return true;
			for (i = 0; i < i_end; i++) {

				int yk = p_selektirani[i];

				/* Citaj objekt... */
				PreparedStatement stmt = con
						.prepareStatement("Select *  "
								+ "from tobjekt  " + "where poduzece  = ?"
								+ "   and oj        = ?"
								+ "   and sifpart = ?"
								+ "   and brojobj = ?");
				stmt.setString(1, p_poduzece);
				stmt.setString(2, p_trgovina);
				stmt.setString(3, jt.getValueAt(yk, 0).toString());
				stmt.setString(4, jt.getValueAt(yk, 2).toString());
				ResultSet rs = stmt.executeQuery();
				/* Popuni panele */
				if (rs.next()) {
					w_izjava_obrtnici.setValue(new Integer(Fun
							.myGetInt(rs, "izjava_obrtnici")));
				} else {
					w_izjava_obrtnici.setValue(new Integer(0));
				}
				stmt.close();
				rs.close();
			}
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

	}

	/* Greska */
	private void Greska(String errmsg) {
		// Shows errmsg in an error dialog owned by this window.
		Fun.ErrDialog(f1, errmsg);
		return;
	}

	/**
	 * Repeats the constructor's setup on this instance, closing the connection the constructor
	 * opened before opening a new one, then creates and shows a separate window built from the
	 * same arguments.
	 */
	public void main_1(String[] args, final int[] p_selektirani, final JTable jt,final Fu09p08 parent) {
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
		helpDirectory = (String) IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = (String) IniXml.opcije.get("databaseDirectory",
				"N/A");
		pdfDirectory = (String) IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = (String) IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = (String) IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = (String) IniXml.opcije.get("dbUrl", "N/A");
		dbUser = (String) IniXml.opcije.get("dbUser", "N/A");
		dbPassword = (String) IniXml.opcije.get("dbPassword", "N/A");
		try {
			String databaseDriverName = this.dbDriver;
			Class.forName(databaseDriverName).newInstance();
			if (con != null)
				con.close();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		/* kreacija izgleda ekrana */
		frame = new Fu09p08_1(args, p_selektirani, jt,parent);
		// Closing the window closes the shown window's connection and the one held in con, so no
		// database action may follow once the window is closed.
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				/* Zatvaranje konekcije */
				try {
					((Fu09p08_1) frame).con.close();
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
			// dispose() after a successful change fires no windowClosing, only windowClosed.
			public void windowClosed(WindowEvent e) {
				windowClosing(e);
			}
		});
		frame.setSize(700, 200);
		Fun.center(frame);
		frame.setVisible(true);
	}

	/* Main program */
	public static void main(String[] args, final int[] p_selektirani, final JTable jt,final Fu09p08 parent) {
		// This instance is never shown; main_1 refreshes its fields and displays the window it
		// creates itself. Callers pass the selected row indexes, the table they point into and the
		// parent Fu09p08.
		Fu09p08_1 m = new Fu09p08_1(args, p_selektirani, jt,parent);
		m.main_1(args, p_selektirani, jt,parent);
	}

}
