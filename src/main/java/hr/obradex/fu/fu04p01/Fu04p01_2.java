/*
 * Edits one row of the TFARTIKLI table in a Swing window. The row is picked by company, OJ,
 * article code and row number, all taken from the argument array. The constructor reads settings
 * through IniXml, opens its own JDBC connection, builds the formatted fields and fills them from
 * the row with procitaj_podatke_iz_baze. The OK button checks input with ctrl_unos, writes it back
 * with upd_data inside one transaction, and then asks the parent window to refresh. The shared
 * state is the connection con and the p_ key fields; the connection is closed when the window is
 * closing.
 */
package hr.obradex.fu.fu04p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Torgjed_Combo;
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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

public class Fu04p01_2 extends MyJFrame implements ActionListener {
	private NumberFormat cijeli_brojevi;

	/**
	 * Base name of the help PDF, so the help button opens helpDirectory + "/Fu04p01_2.pdf".
	 */
	String w_prghelp = "Fu04p01_2";
	String helpDirectory = "";
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	Connection con;
	String dateFormat = "";
	/**
	 * The p_ fields are filled from args in the constructor; p_poduzece, p_trgovina, p_sifart and
	 * p_redbr together form the WHERE key for both the read and the update, with p_trgovina bound
	 * to the OJ column.
	 */
	String p_poduzece = "0";
	String p_nivo = "0"; 
	String p_skladiste = "0";
	String p_trgovina = "0";
	String p_godina = "0";
	String p_status = "0";
	String p_operater = "";
	int    p_sifart = 0;
	int    p_redbr  = 0;
	
	/**
	 * Status line under the form, where validation and update messages appear.
	 */
	JLabel poruka;

	String werrmsg = "";

	JFormattedTextField w_sifart;
	JFormattedTextField w_nazart;
	JFormattedTextField w_jm;
	JFormattedTextField w_cijena ;
	JFormattedTextField w_cijenaz;
	JFormattedTextField w_cijenal;
	JFormattedTextField w_porez;
	
	JFormattedTextField w_rj;

	JButton wok;
	/**
	 * Reference to this window, used to add the window-closing listener from inside the
	 * constructor.
	 */
	Fu04p01_2 f1;
	/**
	 * Window whose pomrefresh is called after every OK press.
	 */
	Fu04p01 parent = null;
	public Torgjed_Combo Corgjed;

	public Fu04p01_2(String[] args, Fu04p01 prnt) throws ParseException {
		super.setTitle("Mijenjanje artikala");

		parent = prnt;
		f1 = this;
		setSize(750, 300);

		Fun.center(this);

		p_poduzece  = args[0];
		p_nivo      = args[1];
		p_skladiste = args[2];
		p_trgovina  = args[3];
		p_godina    = args[4];
		p_status    = args[5];
		// Indexes 7 and 8 must hold integer text; anything else throws NumberFormatException and
		// the window is not built.
		p_sifart    = Integer.parseInt(args[7]) ;
		p_redbr     = Integer.parseInt(args[8]) ;
		
		// podaci iz ini datoteke

		try {
			// A settings load failure is only printed; construction goes on, and each setting read
			// below falls back to its given default, such as "N/A".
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
		// Create a connection to the database

		try {
			String databaseDriverName = dbDriver;
			// The driver class is loaded by name before connecting; a failure is only logged,
			// which leaves con null.
			Class.forName(databaseDriverName).newInstance();

			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		/* *************** ovo je za precizno definirane podatke **************   */
		cijeli_brojevi = NumberFormat.getIntegerInstance();
		// Without grouping, an article code such as 12345 shows as "12345" with no locale
		// separator.
		cijeli_brojevi.setGroupingUsed(false);
	
		// This mask takes exactly three characters of any kind; an empty field reads as three
		// placeholder spaces.
		MaskFormatter naziv3 = new MaskFormatter("***");
		DecimalFormat fiznos = new DecimalFormat("#####0.000000");
		DecimalFormat frj = new DecimalFormat("#####");
		fiznos.setGroupingUsed(true);

		
		w_sifart = new JFormattedTextField(cijeli_brojevi);
		w_nazart = new JFormattedTextField();
		w_jm     = new JFormattedTextField(naziv3);
		w_cijena = new JFormattedTextField(fiznos);
		w_cijenaz = new JFormattedTextField(fiznos);
		w_cijenal = new JFormattedTextField(fiznos);
		w_porez   = new JFormattedTextField(fiznos);
		w_rj      = new JFormattedTextField(frj);
		Corgjed   = new Torgjed_Combo(w_rj, 15, p_poduzece, 50);

		w_sifart.setValue(new Integer(0));
		w_nazart.setValue(new String(""));
		w_jm.setValue(new String(""));
		w_cijena.setValue(new Integer(0));
		w_cijenaz.setValue(new Integer(0));
		w_cijenal.setValue(new Integer(0));

		// pocetna poreska stopa ovisno o danasnjem datumu
		GregorianCalendar gc = new GregorianCalendar(2009, 07,1);
        // GregorianCalendar months are zero-based, so the month numbers here are one less than the
        // calendar month.
        Date date_harac = new Date();
        date_harac.setTime(gc.getTimeInMillis());
        Date danas = new Date();
        gc = new GregorianCalendar(2012, 02,1);
        Date date_red_harac = new Date();
        date_red_harac.setTime(gc.getTimeInMillis());
        // This picks the default tax rate: 25 after the second threshold, 23 between the two
        // thresholds, and 22 otherwise. For example, any current date after both thresholds yields
        // 25.00.
        if (danas.compareTo(date_harac) > 0) {
        	if (danas.compareTo(date_red_harac) > 0) {
                w_porez.setValue(new Double(25.00));
        	}	else {
                w_porez.setValue(new Double(23.00));
        	}
        } else {
            w_porez.setValue(new Double(22.00));
        }
        w_rj.setValue(new Integer(0));
        
        // Runs after the defaults are set, so a successful read replaces them, including the tax
        // rate, with the stored values.
        procitaj_podatke_iz_baze();
		JLabel l_sifart = new JLabel("\u0160ifra artikla");
		JLabel l_nazart = new JLabel("Naziv artikla");
		JLabel l_jm     = new JLabel("Jedinica mjere");
		JLabel l_cijena = new JLabel("Cijena");
		JLabel l_cijenaz = new JLabel("Zimska cijena");
		JLabel l_cijenal = new JLabel("Ljetna cijena");
		JLabel l_porez   = new JLabel("Porez");
		JLabel l_posto   = new JLabel("%");
		JLabel l_rj      = new JLabel("RJ");

		l_sifart.setLabelFor(w_sifart);
		l_nazart.setLabelFor(w_nazart);
		l_jm.setLabelFor(w_jm);
		l_cijena.setLabelFor(w_cijena);
		l_cijenaz.setLabelFor(w_cijenaz);
		l_cijenal.setLabelFor(w_cijenal);
		l_porez.setLabelFor(w_porez);
		l_rj.setLabelFor(w_rj);

		w_sifart.setToolTipText("[ifra artikla");
		w_nazart.setToolTipText("Naziv artikla");
		w_jm.setToolTipText("Jedinica mjere");
		w_cijena.setToolTipText("Cijena");
		w_cijenaz.setToolTipText("Zimska cijena");
		w_cijenal.setToolTipText("Ljetna cijena");
		w_porez.setToolTipText("Porez");
		w_rj.setToolTipText("Radna jedinica");

		// The article code is part of the update key and the tax rate is not written by upd_data,
		// so both are shown read-only.
		w_sifart.setEditable(false);
		w_porez.setEditable(false);
		
		w_sifart.setColumns(5);
		w_nazart.setColumns(40);
		w_jm.setColumns(3);
		w_cijena.setColumns(6);
		w_cijenaz.setColumns(6);
		w_cijenal.setColumns(6);

		w_porez.setColumns(4);
		w_rj.setColumns(4);

		// dugmad

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.green.darker());
		JPanel textControlsPane = new JPanel();

		wok = new JButton("OK");
		JButton whelp = new JButton(Fun.Convert("Pomo}"));

		wok.setMnemonic(KeyEvent.VK_O);
		whelp.setMnemonic(KeyEvent.VK_H);

		wok.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {

				poruka.setText(" ");

				// On failure ctrl_unos has already set the message and the focus, so nothing more
				// is done here.
				if (!ctrl_unos()) {
				} else {
					try {
						// The update runs inside one transaction. upd_data catches its own
						// exceptions and returns false; that false is thrown on here, so the
						// rollback below runs and the error is shown.
						con.setAutoCommit(false);
						if (!upd_data()) {
							throw new SQLException("Podaci nisu promijenjeni");
						}

						con.commit();

					} catch (Exception sqle) {

						try {
							// Any exception thrown during rollback or while showing the error
							// dialog is swallowed.
							con.rollback();
							con.setAutoCommit(true);
							System.out
									.println("rollback u prg Fu04p01_2 zbog ");
							Fun.ErrDialog(null, sqle.getLocalizedMessage());

						} catch (Exception e1) {
						}

					}

					try {
						// Auto-commit is restored on the success path as well, since the catch
						// block runs only on failure.
						con.setAutoCommit(true);

					} catch (Exception e1) {
					}
					// Runs whether the update succeeded or failed.
					parent.pomrefresh();
					parent.pomrefresh();
                    
				}
				
			}
		});

		whelp.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent event) {
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };

				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});

		// Closes the connection opened in the constructor; no query runs after this.
		f1.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});

		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));

		// Each entry has the form "name.edge=other.edge+offset". The names must match those passed
		// to add below. Most inputs align on w_jm.left, which is 16 pixels right of the "Jedinica
		// mjere" label. The three price labels share the row at l_jm.bottom+10.
		String[] constraints = {

				"l_sifart.top=form.top+30",
				"l_sifart.left=form.left+60",

				"w_sifart.left=w_jm.left",
				"w_sifart.vcenter=l_sifart.vcenter",

				"l_nazart.top=l_sifart.bottom+10",
				"l_nazart.left=l_sifart.left",

				"w_nazart.left=w_jm.left",
				"w_nazart.vcenter=l_nazart.vcenter",

				"l_jm.top=l_nazart.bottom+10",
				"l_jm.left=l_nazart.left",
				
				"w_jm.left=l_jm.right+16",
				"w_jm.vcenter=l_jm.vcenter",

				"l_cijena.top=l_jm.bottom+10",
				"l_cijena.left=l_jm.left",

				"w_cijena.left=w_jm.left",
				"w_cijena.vcenter=l_cijena.vcenter",

				"l_cijenaz.top=l_jm.bottom+10",
				"l_cijenaz.left=w_cijena.right+30",

				"w_cijenaz.left=l_cijenaz.right+16",
				"w_cijenaz.vcenter=l_cijena.vcenter",
				
				"l_cijenal.top=l_jm.bottom+10",
				"l_cijenal.left=w_cijenaz.right+30",

				"w_cijenal.left=l_cijenal.right+16",
				"w_cijenal.vcenter=l_cijena.vcenter",

				"l_porez.top=l_cijena.bottom+10",
				"l_porez.left=l_cijena.left",
				
				"w_porez.left=w_jm.left",
				"w_porez.vcenter=l_porez.vcenter",
				
				"l_posto.left=w_porez.right+8",
				"l_posto.vcenter=l_porez.vcenter",

				"l_rj.top=l_porez.bottom+10",
				"l_rj.left=l_porez.left",
				
				"w_rj.left=w_jm.left",
				"w_rj.vcenter=l_rj.vcenter",

				"Corgjed.top=w_rj.top",
				"Corgjed.left=w_rj.right+10",
				"Corgjed.right=w_nazart.right",
				
				"por.bottom=wok.top-4",
				"por.hcenter=form.hcenter",

				"wok.bottom=form.bottom-8",
				"wok.right=form.hcenter-20",

				"whelp.bottom=wok.bottom",
				"whelp.top=wok.top",
				"whelp.left=wok.right+10"

		};

		XmFormLayout mfm;
		textControlsPane.setLayout(mfm = new XmFormLayout(constraints));
		mfm.setDebug(false);
		textControlsPane.setPreferredSize(new Dimension(300, 300));

		// dodaj polja
		textControlsPane.add("l_sifart", l_sifart);
		textControlsPane.add("w_sifart", w_sifart);

		textControlsPane.add("l_nazart", l_nazart);
		textControlsPane.add("w_nazart", w_nazart);

		textControlsPane.add("l_jm", l_jm);
		textControlsPane.add("w_jm", w_jm);

		textControlsPane.add("l_cijena", l_cijena);
		textControlsPane.add("w_cijena", w_cijena);

		textControlsPane.add("l_cijenaz", l_cijenaz);
		textControlsPane.add("w_cijenaz", w_cijenaz);

		textControlsPane.add("l_cijenal", l_cijenal);
		textControlsPane.add("w_cijenal", w_cijenal);

		textControlsPane.add("l_porez", l_porez);
		textControlsPane.add("w_porez", w_porez);

		textControlsPane.add("l_posto", l_posto);

		textControlsPane.add("l_rj", l_rj);
		textControlsPane.add("w_rj", w_rj);

		textControlsPane.add("Corgjed", Corgjed);

		textControlsPane.add("por", por);
		textControlsPane.add("whelp", whelp);	
		textControlsPane.add("wok", wok);
		setContentPane(textControlsPane);
	} // konstruktor

	@Override
	public void actionPerformed(ActionEvent e) {

	}

	/**
	 * Makes every field read-only and disables OK, so a window whose save succeeded cannot save
	 * again. It always returns true.
	 */
	private boolean protect_all_input_fields() {

		w_sifart.setEditable(false);
		w_nazart.setEditable(false);
		w_jm.setEditable(false);
		w_cijena.setEditable(false);
		w_cijenaz.setEditable(false);
		w_cijenal.setEditable(false);
		w_porez.setEditable(false);
		w_rj.setEditable(false);

		wok.setEnabled(false);
		return true;
	}

	/**
	 * Checks run in order: name not empty, name at most 250 characters, unit not blank, RJ not
	 * blank. The first check that fails focuses its field, shows its message and returns false.
	 * The name is tested without trim, so "   " passes. The unit is trimmed, so the mask's blank "
	 * " fails. Price fields are not checked here.
	 */
	private boolean ctrl_unos() {

		if (w_nazart.getText().length() == 0|| w_nazart.getText().compareTo("") == 0) {
		    w_nazart.requestFocus();
			poruka.setText(Fun.Convert("Unos obavezan"));
			return false;
		}

		if (w_nazart.getText().length() > 250) {
			w_nazart.requestFocus();
			poruka.setText(Fun.Convert("Naziv artikla smije imati najvi\u0161e 250 znakova"));
			return false;
		}

		if (w_jm.getText().trim().length() == 0) {
			w_jm.requestFocus();
			poruka.setText(Fun.Convert("Unos obavezan"));
			return false;
		}

		if (w_rj.getText().trim().length() == 0) {
			w_rj.requestFocus();
			poruka.setText(Fun.Convert("Unos obavezan"));
			return false;
		}

		return true;
	}

	/**
	 * Binds the six edited values and the four key values. Prices are parsed from trimmed text by
	 * MyDouble, and RJ by Integer.parseInt, so non-numeric RJ text throws, is caught, and gives
	 * false. It does not commit; the OK handler commits or rolls back. On success it shows a green
	 * message and locks the form.
	 */
	private boolean upd_data(){
		try {
            PreparedStatement stmt = con.prepareStatement(
            "UPDATE TFARTIKLI "	+
            "       SET NAZART  = ? ," +
            "       JM      = ? ,"  +
    		"       CIJENA  = ? ,"  +
            "       CIJENAZ = ? ,"  +
            "       CIJENAL = ? ,"  +
            "       RJ      = ?" 	+
            "    WHERE PODUZECE  = ?" +
            "    AND OJ        = ?" +
            "    AND SIFART    = ?" +
            "    AND REDBR     = ?");

     	stmt.setString(1,w_nazart.getText());
		stmt.setString(2,w_jm.getText());
		stmt.setDouble(3,MyDouble.parseDouble(w_cijena.getText().trim()));
		stmt.setDouble(4,MyDouble.parseDouble(w_cijenaz.getText().trim()));
		stmt.setDouble(5,MyDouble.parseDouble(w_cijenal.getText().trim()));
    	stmt.setInt(6,Integer.parseInt(w_rj.getText().trim()));
		stmt.setString(7,p_poduzece);
		stmt.setString(8,p_trgovina);
		stmt.setInt(9,p_sifart);
		stmt.setInt(10,p_redbr);

			stmt.executeUpdate();
			stmt.close();
			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci promijenjeni");
			protect_all_input_fields();
			return true;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;

		}

	}

	/**
	 * Reads the row with the same four-part key used by the update and copies its columns into the
	 * fields, with the code taken from p_sifart. Only the first row returned is used.
	 */
	private void procitaj_podatke_iz_baze() {

		PreparedStatement st;
		
		String sqlstr = 
			         " SELECT NAZART   "+
			         ",         JM       "+
			         ",         CIJENA   "+
			         ",         CIJENAZ  "+
			         ",         CIJENAL  "+
			         ",         POREZ    "+
			         ",         RJ       "+  
	                 "    FROM TFARTIKLI "+
			         "    WHERE PODUZECE = ?" + 
			         "    AND OJ       = ?" +
			         "    AND SIFART   = ?" +
			         "    AND REDBR    = ?";

		try {
			st = con.prepareStatement(sqlstr);
			st.setString(1, p_poduzece);
			st.setString(2, p_trgovina);
			st.setInt(3, p_sifart);
			st.setInt(4, p_redbr);
			ResultSet rs = st.executeQuery();
			rs.next();
			w_sifart.setValue(new Integer(p_sifart));  
			w_nazart.setValue(new String(Fun.myGetString(rs, "nazart"))); 
			w_jm.setValue(new String(Fun.myGetString(rs, "jm")));
			w_cijena.setValue(new Double(Fun.myGetDouble(rs, "cijena")));
			w_cijenaz.setValue(new Double(Fun.myGetDouble(rs, "cijenaz")));
			w_cijenal.setValue(new Double(Fun.myGetDouble(rs, "cijenal"))) ;
			w_porez.setValue(new Double(Fun.myGetDouble(rs, "porez")));	

			w_rj.setValue(new Integer(Fun.myGetInt(rs, "rj")));
			
			rs.close();
			st.close();
		} catch (SQLException e) {
			e.printStackTrace();
			System.out.println(sqlstr);
			System.out.println(e.getErrorCode());
			System.out.println(e.getSQLState());
			System.out.println(sqlstr);

		}
	}

	/**
	 * The extra parent parameter means the JVM cannot start the program here; other code calls
	 * this to create the window and show it.
	 */
	public static void main(String[] args, Fu04p01 prnt) throws ParseException {

		JFrame frame = new Fu04p01_2(args, prnt);

		frame.setVisible(true);

	}
}
