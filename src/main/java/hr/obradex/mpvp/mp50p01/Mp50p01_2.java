/*
 * Opens a window for editing one existing row of table tkomentar, keyed by company, program and
 * field ordinal taken from the argument array. The constructor reads settings through IniXml and
 * opens its own JDBC connection. It then loads the row's description, row count and value into the
 * form and locks the two key fields; if the row is missing or the read fails, the four text fields
 * are made read-only instead. OK validates the form and runs an UPDATE inside a manual
 * transaction, committing or rolling back. Closing the window closes the connection and calls the
 * parent's pomrefresh.
 */
package hr.obradex.mpvp.mp50p01;

import hr.obradex.mpvp.vp04p03.Vp04p03_komentar;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

/**
 * Program za azuriranje jednog reda u tabeli tkomentar<br>
 */

public class Mp50p01_2 extends MyJFrame {

	// Pomocno
	public String w_prghelp = "Mp50p01_2" ;

	// Postavke
	public String helpDirectory = "" ;
	public String databaseDirectory = "" ;
	public String sNameOfPdf = "" ;
	public String acrobatpath = "" ;
	public String pdfDirectory = "" ;
	/**
	 * The four connection settings are read from IniXml.opcije in the constructor, and each falls
	 * back to "N/A" when the key is absent.
	 */
	public String dbDriver = "" ;
	public String dbUrl = "" ;
	public String dbUser = "" ;
	public String dbPassword = "" ;

	// JDBC
	public Connection con ;

	// Parametri
	public String p_poduzece = "0" ;
	public String p_nivo = "0" ;
	public String p_skladiste = "0" ;
	public String p_trgovina = "0" ;
	public String p_godina = "0" ;
	public String p_status = "0" ;
	public String p_operater = "" ;
	/**
	 * p_sifra and p_redni, together with p_poduzece, form the key of the tkomentar row that is
	 * read and updated; p_redni must be a decimal integer string.
	 */
	public String p_sifra = "" ;
	public String p_redni = "" ;

	// GUI
	JLabel poruka ;

	/**
	 * Parent window; only its pomrefresh is called, from the window-closing handler.
	 */
	Mp50p01 parent ;
	Mp50p01_2 frame ;
	String werrmsg = "" ;

	// Ulazni podaci
	JFormattedTextField w_program ;
	JFormattedTextField w_redni ;
	JFormattedTextField w_opis ;
	JFormattedTextField w_brredova ;
	JTextArea w_komentar ;

	/**
	 * Assigned once in the constructor, after the row is loaded; its listener passes w_komentar to
	 * Vp04p03_komentar.main so the value text is edited there.
	 */
	public final JButton wkomentar ;

	/**
	 * args must hold at least nine entries in this order: company, level, warehouse, shop, year,
	 * status, operator, program code, field ordinal; fewer entries throw
	 * ArrayIndexOutOfBoundsException here.
	 */
	public Mp50p01_2(String args[], Mp50p01 prnt) {

		super.setTitle("Mijenjanje komentara") ;

		frame = this ;
		parent = prnt ;

		p_poduzece = args[0] ;
		p_nivo = args[1] ;
		p_skladiste = args[2] ;
		p_trgovina = args[3] ;
		p_godina = args[4] ;
		p_status = args[5] ;
		p_operater = args[6] ;
		p_sifra = args[7] ;
		p_redni = args[8] ;

		try {
			// A failure to load settings is only printed, so the opcije lookups below still run
			// and may return their "N/A" defaults.
			IniXml.IniXml() ;
		} catch (Exception ep) {
			ep.printStackTrace() ;
		}

		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A") ;
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A") ;
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A") ;
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A") ;

		dbDriver = IniXml.opcije.get("dbDriver", "N/A") ;
		dbUrl = IniXml.opcije.get("dbUrl", "N/A") ;
		dbUser = IniXml.opcije.get("dbUser", "N/A") ;
		dbPassword = IniXml.opcije.get("dbPassword", "N/A") ;

		// Database connection
		// --------------------

		try {

			String databaseDriverName = dbDriver ;

			// Load a database driver
			Class.forName(databaseDriverName).newInstance() ;

			// Get a connection
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword) ;
		}

		catch (Exception sqle) {
			sqle.printStackTrace() ;
			System.out.println(sqle.getMessage()) ;
		}

		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					// Errors here are swallowed so that the parent refresh still runs even when
					// con is null or already closed.
					con.close() ;
				} catch (Exception e1) {}
				try {
					parent.pomrefresh() ;
				} catch (Exception e1) {}
				;
			}
		}) ;

		setSize(550, 220) ;

		Fun.center(this) ;

		// "#0" has no grouping separator, so the text is plain digits: a value of 1234 shows as
		// "1234", and that text is bound directly as a query parameter.
		DecimalFormat f_redni = new DecimalFormat("#0") ;
		DecimalFormat f_brredova = new DecimalFormat("#0") ;
		MaskFormatter f_program = null ;
		MaskFormatter f_opis = null ;
		
		;
		// Format : * = bilo koji znak
		try {
            // The masks accept any character, 50 for the program and 64 for the description.
            // MaskFormatter pads shorter input with its placeholder character, a space by default,
            // so later reads call trim(): typing ABC yields 50 characters that trim back to "ABC".
            f_program = new MaskFormatter("**************************************************");
            f_opis = new MaskFormatter("****************************************************************");	
		} catch (ParseException e1) {}
		
		

		w_program = new JFormattedTextField(f_program) ;
		w_redni = new JFormattedTextField(f_redni) ;
		w_opis = new JFormattedTextField(f_opis) ;
		w_brredova = new JFormattedTextField(f_brredova) ;

		w_program.setValue(new String("")) ;
		w_redni.setValue(new Integer(0)) ;
		w_opis.setValue(new String("")) ;
		w_brredova.setValue(new Integer(0)) ;
		;
		w_komentar = new JTextArea(2, 50) ;
		w_komentar.setLineWrap(false) ;
		w_komentar.setText(" ") ;

		JLabel l_program = new JLabel(Fun.Convert("Program")) ;
		JLabel l_redni = new JLabel(Fun.Convert("Redni broj polja")) ;
		JLabel l_opis = new JLabel(Fun.Convert("Opis")) ;
		JLabel l_brredova = new JLabel(Fun.Convert("Broj redova")) ;

		l_program.setLabelFor(w_program) ;
		l_redni.setLabelFor(w_redni) ;
		l_opis.setLabelFor(w_opis) ;
		l_brredova.setLabelFor(w_brredova) ;

		w_program.setToolTipText(Fun.Convert("Program")) ;
		w_redni.setToolTipText(Fun.Convert("Redni broj polja")) ;
		w_opis.setToolTipText(Fun.Convert("Opis - labela na ekranu ")) ;
		w_brredova.setToolTipText(Fun.Convert("Broj redova koje ce imati na unosu")) ;

		w_program.setColumns(15) ;
		w_redni.setColumns(2) ;
		w_opis.setColumns(20) ;
		w_brredova.setColumns(2) ;

		w_program.setValue(new String(p_sifra)) ;
		// The key is put into the fields before the query because the query reads its parameters
		// back from the field text. A non-numeric p_redni throws NumberFormatException from the
		// constructor.
		w_redni.setValue(new Integer(Integer.parseInt(p_redni))) ;

		// Ucitati zapis na ekran
		// -------------------------------------------------------------------------------

		poruka = new JLabel(" ") ;
		poruka.setHorizontalAlignment(JLabel.CENTER) ;
		poruka.setForeground(Color.green.darker()) ;

		try {

			String sql = new StringBuilder().append("select ")
			        .append(" poduzece, ")
			        .append("  program , ")
			        .append("  redni   , ")
			        .append("  opis    ,")
			        .append("   brredova, ")
			        .append("  vrijednost    ")
			        .append("from tkomentar where ")
			        .append("     poduzece = ")
			        .append("?")
			        .append(" and program  = ")
			        .append("?")
			        .append(" and redni    = ")
			        .append("?")
			        .toString() ;

			PreparedStatement stmt_read = con.prepareStatement(sql) ;
			stmt_read.setString(1, p_poduzece) ;
			stmt_read.setString(2, w_program.getText().trim()) ;
			// The ordinal is bound as a string taken from the formatted text; for p_redni "3" the
			// Integer 3 is displayed as "3", and "3" is the value sent.
			stmt_read.setString(3, w_redni.getText()) ;
			ResultSet rs = stmt_read.executeQuery() ;

			poruka.setForeground(Color.green.darker()) ;

			if (rs.next()) {

				w_opis.setValue(Fun.myGetString(rs, "opis")) ;

				w_brredova.setValue(new Integer(Fun.myGetInt(rs, "brredova"))) ;
				
				w_komentar.setText(Fun.myGetString(rs, "vrijednost")) ;

			} else {

				// No matching row: the message is shown and the fields are locked, so OK would
				// then update zero rows.
				poruka.setText(Fun.Convert("Podaci misteriozno nestali !!! ")) ;
				protect_all() ;
			}
			stmt_read.close() ;

			// Kljuc zapisa se ne edituje
			//-----------------------------------------
			w_program.setEditable(false) ;
			w_redni.setEditable(false) ;

			w_opis.requestFocus() ;

		} catch (Exception sqle) {
			// Any failure while reading, including a null connection, locks the four fields; the
			// message label stays blank in that case.
			protect_all() ;
			sqle.printStackTrace() ;
			System.out.println(sqle.getMessage()) ;
		}

		// Text Controls
		
		// ------------------------------------------------------------------------------
		JPanel textControlsPane = new JPanel();
		JButton wok = new JButton("OK") ;
		JButton wcancel = new JButton(Fun.Convert("Clear")) ;
		JButton wizlaz = new JButton(Fun.Convert("Izlaz")) ;
		JButton whelp = new JButton(Fun.Convert("Pomo}")) ;
		wok.setMnemonic('O') ;

		wcancel.setMnemonic('C') ;
		wizlaz.setMnemonic('I') ;
		whelp.setMnemonic('H') ;
		wkomentar = new JButton("Vrijednost") ;
		wkomentar.setMnemonic('K') ;
		

		wkomentar.addActionListener(new ActionListener() {
			@SuppressWarnings ( "deprecation" )
			public void actionPerformed(ActionEvent e) {

				String[] par = {
				        "",
				        "",
				        "",
				        "",
				        "",
				        "",
				        "",
				        "",
				        ""} ;

				par[0] = p_poduzece ;
				par[1] = p_nivo ;
				par[2] = p_skladiste ;
				par[3] = p_trgovina ;
				par[4] = p_godina ;
				par[5] = p_status ;
				// This value is overwritten by p_operater three lines below, so index 6 always
				// carries the operator; indices 7 and 8 are set to "0".
				par[6] = "Mp50p01_komentar" ;

				try {
					par[6] = p_operater ;

					par[7] = "0" ;
					par[8] = "0" ;

					Vp04p03_komentar.main(par, w_komentar) ;
					// The message is switched to red and set to two spaces, which visually clears
					// any previous text.
					poruka.setForeground(Color.red) ;
					poruka.setText(Fun.Convert("  ")) ;
				} catch (Exception ep) {
					ep.printStackTrace() ;
				}

			}
		}) ;

		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				poruka.setText(" ") ;

				// ctrl_all writes its own message and moves the focus when it rejects the input,
				// so nothing more is done here on failure.
				if (ctrl_all()) {
					try {
						// Auto-commit is turned off so that the update either commits as a whole
						// or is rolled back in the catch block; it is turned back on in the final
						// try whether the update worked or failed.
						con.setAutoCommit(false) ;
						if (!ins_data()) {
							// ins_data catches its own exceptions and returns false, so this throw
							// is what routes a failed update into the rollback path and the error
							// dialog.
							throw new Exception(" Greska kod dodavanja  !!") ;
						} ;

						con.commit() ;
					} catch (Exception sqle) {
						try {
							con.rollback() ;
							con.setAutoCommit(true) ;
							System.out.println("rollback") ;
							Fun.ErrDialog(null, sqle.getLocalizedMessage()) ;
						} catch (Exception e1) {}
					}
					try {
						con.setAutoCommit(true) ;
					} catch (Exception e1) {}
				}
			}
		}) ;

		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Resets the four text fields but not w_komentar and not their editable state, so
				// the locked key fields become empty while staying non-editable.
				clear_data() ;
			}
		}) ;
		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						// Dispatching WINDOW_CLOSING makes the window listener above run, which
						// closes the connection and refreshes the parent; hiding the frame alone
						// would skip both.
						frame.setVisible(false) ;
						frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING)) ;
					}
				}) ;
			}
		}) ;

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				// The help file path is helpDirectory plus "/Mp50p01_2.pdf"; if the setting is
				// missing this becomes "N/A/Mp50p01_2.pdf".
				String[] ppp = {
					helpDirectory + "/" + w_prghelp + ".pdf"
				} ;
				;
		
				try {
					Fun.run(ppp) ;
				} catch (Exception e) {
					e.printStackTrace() ;
				}
				;
			}
		}) ;

		JPanel por = new JPanel() ;
		por.setLayout(new GridLayout()) ;
		por.add(poruka) ;

		por.setPreferredSize(new Dimension(590, 20)) ;

		String[] constraints = {
		        "l_program.top=form.top+20",
		        "l_program.left=form.left+50",
		        "w_program.top=l_program.top",
		        "w_program.left=w_redni.left",

		        "l_redni.top=l_program.bottom+10",
		        "l_redni.left=form.left+50",
		        "w_redni.top=l_redni.top",
		        "w_redni.left=l_redni.right+10",

		        "l_opis.top=l_redni.bottom+10",
		        "l_opis.left=form.left+50",
		        "w_opis.top=l_opis.top",
		        "w_opis.left=w_redni.left",

		        "l_brredova.top=l_opis.bottom+10",
		        "l_brredova.left=form.left+50",
		        "w_brredova.top=l_brredova.top",
		        "w_brredova.left=w_redni.left",

		        "por.bottom=wok.top-4",
		        "por.hcenter=form.hcenter-2",

				"wok.bottom=form.bottom-8", "wok.right=wcancel.left-4",

		        "wcancel.bottom=wok.bottom", "wcancel.top=wok.top", "wcancel.right=form.hcenter-50",

		        "wizlaz.bottom=wok.bottom", "wizlaz.top=wok.top", "wizlaz.left=wcancel.right+4",

		        "whelp.bottom=wok.bottom", "whelp.top=wok.top", "whelp.left=wizlaz.right+4",

		        "wkomentar.bottom=wok.bottom", "wkomentar.top=wok.top", "wkomentar.left=whelp.right+4"

		} ;

		XmFormLayout mfm = new XmFormLayout(constraints) ;

		mfm.setDebug(false) ;
		textControlsPane.setLayout(mfm) ;
		textControlsPane.setPreferredSize(new Dimension(300, 300)) ;
		textControlsPane.add("l_program", l_program) ;
		textControlsPane.add("w_program", w_program) ;
		textControlsPane.add("l_redni", l_redni) ;
		textControlsPane.add("w_redni", w_redni) ;
		textControlsPane.add("l_opis", l_opis) ;
		textControlsPane.add("w_opis", w_opis) ;
		textControlsPane.add("l_brredova", l_brredova) ;
		textControlsPane.add("w_brredova", w_brredova) ;

		textControlsPane.add("por", por) ;

		textControlsPane.add("wok", wok) ;
		textControlsPane.add("wcancel", wcancel) ;
		textControlsPane.add("wizlaz", wizlaz) ;
		textControlsPane.add("whelp", whelp) ;
		textControlsPane.add("wkomentar", wkomentar) ;

		// ------------------------------------------------
		
		setContentPane(textControlsPane) ;
	}

	/**
	 * The return value is always true and is ignored by the only caller.
	 */
	private boolean clear_data() {

		w_program.setValue(new String("")) ;
		w_redni.setValue(new Integer(0)) ;
		w_opis.setValue(new String("")) ;
		w_brredova.setValue(new Integer(0)) ;
		;
		w_program.requestFocusInWindow() ;

		return true ;
	}

	/**
	 * Does not touch w_komentar, so the value text area itself stays editable.
	 */
	private boolean protect_all() {
		w_program.setEditable(false) ;
		w_redni.setEditable(false) ;
		w_opis.setEditable(false) ;
		w_brredova.setEditable(false) ;

		w_program.requestFocusInWindow() ;

		return true ;
	}

	private boolean ctrl_all() {

		// Da li je unesen program ?
		// ------------------------------------
		if (w_program.getText().trim().length() == 0) {
			w_program.requestFocus() ;
			poruka.setText(Fun.Convert("Unos programa je obavezan !!! ")) ;
			return false ;
		}

		// Da li je unesen redni broj ?
		// ------------------------------------
		if (Integer.parseInt(w_redni.getText().trim()) < 1) {
			w_redni.requestFocus() ;
			poruka.setText(Fun.Convert("Unos rednog broja je obavezan !!! ")) ;
			return false ;
		}

		// Da li je unesen broj redova ?
		// ------------------------------------
		if (Integer.parseInt(w_brredova.getText().trim()) < 1) {
			w_brredova.requestFocus() ;
			poruka.setText(Fun.Convert("Unos broja redova je obavezan !!! ")) ;
			return false ;
		}

		// Kontrole ok
		return true ;
	}

	/**
	 * Builds and runs the UPDATE from the field values and returns true after executeUpdate,
	 * whatever the updated row count, including zero; on any exception it prints the error and
	 * returns false, leaving rollback to the caller.
	 */
	private boolean ins_data() {

		try {
			PreparedStatement stmt = null ;

			String sql = new StringBuilder().append("update tkomentar set ")
			        .append("opis       = ? , ")
			        .append("brredova   = ? , ")
			        .append("vrijednost = ?   ")
			        .append(" where ")
			        .append("poduzece = ")
			        .append("?")
			        .append(" and ")
			        .append("  program  = ")
			        .append("?")
			        .append(" and ")
			        .append("  redni    = ")
			        .append("?")
			        .toString() ;

			stmt = con.prepareStatement(sql) ;
			// The limit 64 matches the width of the f_opis mask.
			Fun.safeSetString(stmt, 1, w_opis.getText().trim(), 64) ;
			stmt.setInt(2, Integer.parseInt(w_brredova.getText().trim())) ;
			// The value text is stored untrimmed, so leading and trailing spaces in the text area
			// are kept.
			stmt.setString(3, new String(w_komentar.getText())) ;
			stmt.setString(4, p_poduzece) ;
			stmt.setString(5, w_program.getText().trim()) ;
			// The three key parameters repeat those of the read query, so the UPDATE targets the
			// same row that was loaded.
			stmt.setString(6, w_redni.getText()) ;

			stmt.executeUpdate() ;

			stmt.close() ;
			poruka.setText("Podaci promijenjeni") ;
			w_program.requestFocus() ;
			return true ;
		} catch (Exception sqle) {
			sqle.printStackTrace() ;
			System.out.println(sqle.getMessage()) ;
		}

		return false ;

	}

	/**
	 * Shows the edit window for the row given by args; prnt is passed on so that closing the
	 * window can refresh the caller.
	 */
	public static void main(String args[], Mp50p01 prnt) {
		Mp50p01_2 frm = new Mp50p01_2(args, prnt) ;
		frm.setVisible(true) ;
	} // main

} // class
