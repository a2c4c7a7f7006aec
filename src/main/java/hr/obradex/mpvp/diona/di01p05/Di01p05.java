/*
 * Shows a small Swing window that copies 2014 receipt data and prices from store 5000 into every
 * store of the current company whose code is between 5001 and 5999. The constructor reads settings
 * through IniXml, opens a JDBC connection into con, reads a setting with read_chk and builds the
 * form. The Ok listener checks the current store, asks for confirmation, lists the target stores
 * and calls obradi_all once per store. Each call runs its inserts in its own transaction, and the
 * message label poruka shows the outcome. main builds an instance and calls main_1, which
 * reconnects and shows a second frame built from the same arguments.
 */
package hr.obradex.mpvp.diona.di01p05;

import hr.obradex.util.Fun;
import hr.obradex.util.FunDialog;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Ttrgovine_Combo;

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

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * The class-level actionPerformed is empty, so the buttons act only through the anonymous
 * listeners attached in the constructor.
 */
public class Di01p05 extends MyJFrame implements ActionListener {

	/**
	 * Base name of the help PDF; the help button opens helpDirectory + "/" + this + ".pdf".
	 */
	public String w_prghelp = "Di01p05";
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
	/**
	 * Used only in main_1 to build sNameOfPdf as pdfDirectory + this + ".pdf".
	 */
	public String naziv_cjenika = "Porezne_stope";

	public JFrame frame;
	/**
	 * The p_ fields hold the positional arguments 0 to 6 (company, level, warehouse, store, year,
	 * status, operator), as text.
	 */
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	public String w_filter = "";
	protected JLabel poruka;
	public String werrmsg = "";
	public JFormattedTextField w_bropriod;
	public JFormattedTextField w_predznak;
	public JFormattedTextField w_siftrg;
	public Ttrgovine_Combo Csiftrg;
	/**
	 * Set by read_chk from the fifth column of the fourth tchk row; it stays 0 when that row is
	 * missing.
	 */
	public int w_skracena = 0;

	// ---------------------------------------------
	public Di01p05(String args[]) {
		super.setTitle(Fun.Convert("OPASNO NE DIRAJ !!! - PUNJENJE CIJENA U SVE TRGOVINE IZ 5000"));

		// The arguments array needs at least seven entries, or this block throws
		// ArrayIndexOutOfBoundsException before any window exists.
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		// read ini parameters -----------------
		try {
			// A failure to load the settings is only printed, so construction continues with
			// whatever the following lookups return.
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

		// connect to the database -------------
		try {
			String databaseDriverName;
			databaseDriverName = dbDriver;
			// The driver class is loaded by name before connecting; if this fails, con stays null.
			// read_chk and the Ok listener then fail inside their own catch blocks, and those
			// errors are only printed.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// -------------------------------------------
		read_chk();

		// left side of window ------------------
		// -------------------------------------------
		// add labels/fields for receipt number, sign and store code
		DecimalFormat f_bropri = new DecimalFormat("#####0");
		DecimalFormat f_sifra = new DecimalFormat("###0");
		DecimalFormat f_predznak = new DecimalFormat("0");

		w_bropriod = new JFormattedTextField(f_bropri);
		w_predznak = new JFormattedTextField(f_predznak);
		w_siftrg = new JFormattedTextField(f_sifra);
		// The store field is fixed at 5000 and cannot take focus, so the source store cannot be
		// typed in.
		w_siftrg.setValue(new Integer(5000));
		w_siftrg.setFocusable(false);
		w_bropriod.setValue(new Integer(0));
		// These defaults reach the confirmation dialog as par[7] (0) and par[9] (1).
		w_predznak.setValue(new Integer(1));

		JLabel w_bropriodLabel = new JLabel(Fun.Convert(" Prihvatiti primku "));
		JLabel l_predznak = new JLabel(Fun.Convert("Koli\u010dinu mno\u017eiti s -1 "));
		JLabel l_siftrg = new JLabel(Fun.Convert("[ifra trgovine"));

		w_bropriodLabel.setLabelFor(w_bropriod);
		l_predznak.setLabelFor(w_predznak);
		l_siftrg.setLabelFor(w_siftrg);

		w_bropriod.setToolTipText(Fun.Convert("Primka koju prihva?amo"));
		w_predznak.setToolTipText(Fun.Convert("Koli?inu mno\u017eiti s -1 ( 0-ne 1 -da)"));
		w_siftrg.setToolTipText(Fun.Convert("[ifra trgovine iz koje dolazi primka"));
		// Integer.parseInt throws NumberFormatException here if the company argument is not a
		// whole number, which aborts construction.
		Csiftrg = new Ttrgovine_Combo(w_siftrg, 15, Integer.parseInt(p_poduzece));
		Csiftrg.setToolTipText(Fun.Convert("Izaberi {ifru trgovine"));
		w_bropriod.setColumns(5);
		w_predznak.setColumns(1);
		w_siftrg.setColumns(4);

		// inidcate error condition
		poruka = new JLabel("                                      ");
		// The label starts as a run of spaces so the centred message area has width before any
		// text is set; red text marks it as the status line that obradi_all and the Ok listener
		// write to.
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		// fill left side with labels and fields ----------------------
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		c.insets.left = 5;
		c.insets.top = 5;
		textControlsPane.setLayout(gridbag);

		// add components to the panel -----------------------------------------
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;
		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_siftrg, c);
		textControlsPane.add(l_siftrg);

		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_siftrg, c);
		textControlsPane.add(w_siftrg);

		// REMAINDER makes the message label span the rest of its row.
		c.gridwidth = GridBagConstraints.REMAINDER; // end
		// row

		// add message field --------------
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 4;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),
				BorderFactory.createEmptyBorder(5, 5, 5, 5)));

		// finalize left side -------------------------
		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		// -------------- action buttons ----------
		JPanel p = new JPanel();
		JButton wok = new JButton("Ok");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));

		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_O);
		whelp.setMnemonic(KeyEvent.VK_H);

		// ok is last task from dialog (main task ) --------------
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				w_filter = "";
				// Eighteen slots; only indexes 0 to 9 are filled below, and the rest stay empty
				// strings when passed to the dialog.
				String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "","" };

				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Mp25p04_1";

				try {
					par[6] = p_operater;
					par[7] = w_bropriod.getText();
					par[8] = w_siftrg.getText();
					par[9] = w_predznak.getText().trim();

					// These parses only check that both store codes are numeric; a non-numeric
					// value throws to the catch before the button is disabled.
					Integer.parseInt(w_siftrg.getText().trim());
					Integer.parseInt(p_trgovina.trim());
					// Nothing in this listener enables the button again, so the window allows one
					// attempt whichever branch follows.
					wok.setEnabled(false);

					// Only stores above 4999 may run the copy; for example, p_trgovina "5003"
					// proceeds, while "120" only gets the warning message.
					if (Integer.parseInt(p_trgovina) > 4999) {
						
						// znaci da je punjenje iz dione i trgovine 5000 
						
					String por = "Prihvatiti cijene u  SVE trgovine iz trgovine 5000\n ";	
					// The dialog receives the connection and the parameter array; when it returns
					// false, the listener ends without a message.
					if (FunDialog.DaNe_Kontrola_DialogS(null, por, con, par)) {
						
							// prihvati primku za sve trgovine iz 5000
							
							String sql = "select t1.siftrg " 
							+ "   from ttrgovin t1 "
							+ "  where t1.poduzece = "	+ p_poduzece 
							+ "   and siftrg > 5000 and siftrg<6000  "
							+ " order by siftrg asc";

							Fun.MyDebug("--upit-->" + sql);
							Statement stmt_read = con.createStatement();
							ResultSet rs = stmt_read.executeQuery(sql);
							String greska = null;
							// The ResultSet stays open while obradi_all commits for each store, so
							// the loop reads from the same connection that is doing the writes.
							while (rs.next()) {
								Fun.MyDebug("----punim------>" + Fun.myGetInt(rs, "siftrg"));
								// A failure for one store does not stop the loop. Each store's own
								// outcome is shown in poruka; the first error is kept and shown
								// again after the loop.
								if (!obradi_all(5000, Fun.myGetInt(rs, "siftrg")) && greska == null)
									greska = Fun.myGetInt(rs, "siftrg") + ": " + poruka.getText();

							}
							// Replaces the last store's success text with the first failure, e.g.
							// "5007: exeption - ..." when store 5007 failed.
							if (greska != null)
								poruka.setText(greska);
						
						// Leaves the listener after the loop; the confirmed path sets no further
						// message.
						return;
						}

					} else {
						poruka.setText("OVO SE MO\u017dE RADITI SAMO IZ TRGOVINA DIONE !!");
					}

				} catch (Exception ep) {
					ep.printStackTrace();
				}

			}

		});

		// clear ----------------
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

			}
		});

		// help ----------------
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Fun.run receives a one-element array holding the help PDF path.
				String[] ppp = { "" + helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// The window shows only Ok and help; the Clear button and its empty listener are built but
		// not added to this panel.
		p.add(wok);
		p.add(whelp);

		// finalize bottom ---------------------------
		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		// connect left and bottom on the form -----------------------
		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);

		contentPane.add(p);
		setContentPane(contentPane);
	}

	public void actionPerformed(ActionEvent e) {

		return;

	}

	// ---------------------------------------------------
	// copies receipts and prices of store trgovina_iz into store trgovina_u
	private boolean obradi_all(int trgovina_iz, int trgovina_u) {
		// ---------------------------------------------------

		try {

			// All statements for one store run in a single transaction. If a later step throws,
			// the earlier inserts for this store are rolled back. The method then returns false
			// with the exception text in poruka.
			PreparedStatement stmt;
			// Auto-commit is restored after the commit or rollback, so statements run outside this
			// method go back to auto-commit mode.
			con.setAutoCommit(false);

			// -tprigla_mp-
			stmt = con.prepareStatement("insert into tprigla_mp "
			+"select poduzece ," 
			+ trgovina_u
			+ "," 
			+" 2014 ," 
					+ "bropri ," + "brstapri ," + "brtrgok ,"
					+ "datpri ," + "sifpart ," + "komentar ," + "sifprom ," + "brdost ,"
					+ "datdost ," + "brrac ," + "datrac ," + "transdoc ,"
					+ "dattrans ," + "doprsa ," + "sysdat ," + "status ,"
					+ "kor_ime ," + "ctrl_nabavna ," + "ctrl_rabat ,"
					+ "ctrl_status ," + "ctrl_pet ," + "ctrl_oper ,"
					+ "status_gk " + "  from tprigla_mp where "
					+ " poduzece = 20 and " 
					+ " siftrg =   " 
					+ trgovina_iz + " and "
					+ " godpri = 2014");

			// The insert has no column list, so the select's columns must follow tprigla_mp's
			// column order; the target store code replaces siftrg and the literal 2014 fills the
			// year as the second and third values. Only company 20, year 2014 rows of the source
			// store are copied.
			Fun.MyDebug(stmt.toString());
			stmt.executeUpdate();
			
			
			// -c_tprigla_mp-
			stmt = con.prepareStatement("insert into c_tprigla_mp "
					+"select poduzece ," 
					+ trgovina_u
					+ "," 
					+" 2014 ," 
							+ "bropri ," + "brstapri ," + "brtrgok ,"
							+ "datpri ," + "sifpart ," + "komentar ," + "sifprom ," + "brdost ,"
							+ "datdost ," + "brrac ," + "datrac ," + "transdoc ,"
							+ "dattrans ," + "doprsa ," + "sysdat ," + "status ,"
							+ "kor_ime ," + "ctrl_nabavna ," + "ctrl_rabat ,"
							+ "ctrl_status ," + "ctrl_pet ," + "ctrl_oper ,"
							+ "status_gk " + "  from c_tprigla_mp where "
							+ " poduzece = 20 and " 
							+ " siftrg =   " 
							+ trgovina_iz + " and "
							+ " godpri = 2014");

					// Copies the matching c_tprigla_mp rows with the same substitutions and
					// filters as tprigla_mp.
					Fun.MyDebug(stmt.toString());
					stmt.executeUpdate();
				
					
			// tprista_mp 
			stmt = con.prepareStatement("insert into tprista_mp "
			+"select poduzece ," 
					+ trgovina_u
					+ "," 
					+" 2014 ," 
							+ " datpri ," + " bropri ," + " brstapri ,"
							+ " sifart ," 
							+ " sifpart ," 
							+ " kolicina ,"
							+ " formula ,"					
							+ " fakcije ,"
							+ " fakrab ,"
							+ " ozrab ,"
							+ " zavtro1 ,"
							+ " oztros1 ,"
							+ " zavtro2 ,"
							+ " oztros2 ,"
							+ " zavtro3 ,"
							+ " oztros3 ,"
							+ " mpmarza ,"
							+ " ozmpmar ,"
							+ " sifpor ,"
							+ " jporez ,"
							+ " vporez ,"
							+ " mpcije ,"
							+ " sifoper ,"
							+ " jfakvrije ,"
							+ " jnabvrije ,"
							+ " jrabat ,"
							+ " jtros1 ,"
							+ " jtros2 ,"					
							+ " jtros3 ,"
							+ " jmpmarza ,"
							+ " stopapor ,"
							+ " jmpvrije ,"
							+ " pet ,"
							+ " vpet ,"
							+ " zapisnik "
							+ "  from tprista_mp where "
							+ " poduzece = 20 and " 
							+ " siftrg =   " 
							+ trgovina_iz + " and "
							+ " godpri = 2014");
					// Copies the receipt item rows of tprista_mp for the same store, company and
					// year, with the store code and year replaced in the same positions.
					Fun.MyDebug(stmt.toString());
					stmt.executeUpdate();
					
					
					// c_tprista_mp 
					stmt = con.prepareStatement("insert into c_tprista_mp "
					+"select poduzece ," 
							+ trgovina_u
							+ "," 
							+" 2014 ," 
									+ " datpri ," + " bropri ," + " brstapri ,"
									+ " sifart ," 
									+ " sifpart ," 
									+ " kolicina ,"
									+ " formula ,"					
									+ " fakcije ,"
									+ " fakrab ,"
									+ " ozrab ,"
									+ " zavtro1 ,"
									+ " oztros1 ,"
									+ " zavtro2 ,"
									+ " oztros2 ,"
									+ " zavtro3 ,"
									+ " oztros3 ,"
									+ " mpmarza ,"
									+ " ozmpmar ,"
									+ " sifpor ,"
									+ " jporez ,"
									+ " vporez ,"
									+ " mpcije ,"
									+ " sifoper ,"
									+ " jfakvrije ,"
									+ " jnabvrije ,"
									+ " jrabat ,"
									+ " jtros1 ,"
									+ " jtros2 ,"					
									+ " jtros3 ,"
									+ " jmpmarza ,"
									+ " stopapor ,"
									+ " jmpvrije ,"
									+ " pet ,"
									+ " vpet ,"
									+ " zapisnik "
									+ "  from c_tprista_mp where "
									+ " poduzece = 20 and " 
									+ " siftrg =   " 
									+ trgovina_iz + " and "
									+ " godpri = 2014");
							// Copies the item rows of c_tprista_mp in the same way as tprista_mp.
							Fun.MyDebug(stmt.toString());
							stmt.executeUpdate();

				// insert cijene 
							stmt = con.prepareStatement("insert into tcijene "
							+"select  poduzece ," 
							+ trgovina_u
							+ "," 
							+" sifart ," 
											+ " bropri ," 
											+ " brstapri ,"
											+ " datpri ," 
											+ " cijena1 ,"
											+ " cijena2 ,"
											+ " cijena3 ,"
											+ " flag ,"					
											+ " prenos ,"
											+ " fc  ,"
											+ " sifpart "
											+ "  from tcijene where "
											+ " poduzece = 20 and " 
											+ " siftrg =   " 
											+ trgovina_iz );
									// Prices are copied for the source store of company 20 with no
									// year filter; the target store code replaces siftrg in the
									// second position.
									Fun.MyDebug(stmt.toString());
									stmt.executeUpdate();
							
									
			// The commit comes only after all five inserts succeed, so a store receives either all
			// of these rows or none.
			con.commit();
			con.setAutoCommit(true);

			// postavi poruku
			poruka.setText("Primke napunjene -  propusti sre\u0111ivanje cijena !!");

			// Each successful store overwrites the same message, so after the loop it shows the
			// last store's result unless the listener replaces it with a failure.
			return true;

		} catch (Exception sqle) {
			// The rollback undoes only this store's uncommitted inserts; stores committed earlier
			// in the loop keep their rows.
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			poruka.setText("exeption -  " + sqle.getMessage());
			try {
				con.rollback();
				con.setAutoCommit(true);
			} catch (Exception re) {
				re.printStackTrace();
			}
			return false;
		}
	}

	/**
	 * Repeats the constructor's argument and settings reading on this instance, then opens a
	 * second connection for it.
	 */
	public void main_1(String args[]) {

		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		// read ini parameters -----------------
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

		// The PDF name is built here only; the constructor leaves sNameOfPdf empty.
		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

		// connect to the database -------------
		try {
			String databaseDriverName;
			databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// The window shown is a new instance that opens its own connection in its constructor.
		frame = new Di01p05(args);
		// The closing handler closes the connection held by the instance that ran main_1, not the
		// new frame's own connection.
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

		// The frame is sized and centred before it is made visible.
		frame.setSize(600, 230);
		Fun.center(frame);
		frame.setVisible(true);

	}

	// -------------------------------------------------
	private boolean read_chk() {
		// -------------------------------------------------

		try {
			// Reads the check rows for program Mp25p01, ordered by the first three columns; only
			// the fourth row matters.
			String sql = "select * from tchk " + " where  "
					+ " poduzece     = " + p_poduzece + " and "
					+ " program  = 'Mp25p01' "
					+ " order by 1,2,3 ";

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);

			// The first three rows are stepped over; with fewer than four rows, w_skracena keeps
			// its current value.
			if (rs.next()) {
				;
			} // poduzece
			if (rs.next()) {
				;
			} // pol
			if (rs.next()) {
				;
			} // int
			if (rs.next()) {
				// A null or non-numeric fifth column throws, and the catch only prints it.
				w_skracena = Integer.parseInt(rs.getString(5));
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Returns true in every case, including query failures, so callers cannot detect an error
		// from the result.
		return true;
	}

	public static void main(String args[]) {
		// The constructor call opens a connection and builds a form that is never shown; main_1
		// then shows a second frame.
		Di01p05 m = new Di01p05(args);
		m.main_1(args);
	}

}
