/*
 * Provides a Swing form that records the opening depreciation entry for one fixed asset: the total
 * depreciation so far, the year of the last depreciation and the month up to which the asset is
 * depreciated. The constructor reads the context from args, loads settings through IniXml, opens
 * one JDBC connection and builds the form. Pressing OK runs ctrl_flds, which ends with ctrl_osa,
 * and then ins_data inside one transaction. ctrl_osa stores the asset's sifgrup and iznosna in
 * fields that ins_data reads, so validation must come first. Closing the window closes the
 * connection and asks the parent to refresh.
 */
package hr.obradex.os.os04p02;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tamog_Combo;
import hr.obradex.util.Tkontpl_Combo;
import hr.obradex.util.Torgjed_Combo;
import hr.obradex.util.Tosa_Combo;
import hr.obradex.util.Tpartner_Combo;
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
import java.sql.Statement;
import java.text.DecimalFormat;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

//=====================================================================================================
public class Os04p02_1 extends MyJFrame {
	// ==============================================================================================
	// System variables
	// ==============================================================================================
	public String w_prghelp = "Os04p02_1";
	/**
	 * These settings are read from IniXml.opcije in the constructor, and each falls back to "N/A"
	 * when its key is missing.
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
	 * This is the frame's single connection, opened in the constructor and closed in
	 * windowClosing. Every query and the insert go through it.
	 */
	public java.sql.Connection con;
	//==============================================================================================
	String p_poduzece = "0";
	/**
	 * The context values arrive as strings from args. p_poduzece, p_godina and p_trgovina are
	 * later passed to Integer.parseInt, so they must hold integer text.
	 */
	String p_nivo = "0";
	String p_skladiste = "0";
	String p_trgovina = "0";
	String p_godina = "0";
	String p_status = "0";
	String p_operater = "";
	String p_sifra = "";

	JLabel poruka;
	Os04p02 parent;
	Os04p02_1 frame;

	public int w_konto8 = 0;
	String werrmsg = "";

	JFormattedTextField 
	w_sifosa,
	w_iznosam,
	w_ggamo,
	w_mmamo;

	public Tamog_Combo Camog;
	public Tkontpl_Combo Ckontpl;
	public Torgjed_Combo Corgjed;
	public Tpartner_Combo Csifpart;
	public Tosa_Combo Cosa;
	public String dateFormat = "dd/MM/yyyy";

	/**
	 * ctrl_osa fills these from the asset's tosa row and ins_data reads them, so they are only
	 * current after a successful ctrl_osa in the same OK click.
	 */
	public int w_sifgrup = 0;
	public double w_iznosna = 0;
	// ==============================================================================================
	public Os04p02_1(String[] args, Os04p02 prnt) {
		super.setTitle("Unos amortizacije po OS-u");
		//---------------------------------------------------------------
		// 0. inicijalizacija - parametri, frame, validate
		// ---------------------------------------------------------------
		frame = this;
		parent = prnt;
		// args must have at least eight elements, in this fixed order, or an
		// ArrayIndexOutOfBoundsException stops construction.
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		p_sifra = args[7];
		// ===============================================
		try {
			// A load failure is only printed, and the reads below then return their "N/A"
			// defaults.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		// ===============================================
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		// ===============================================
		try {
			String databaseDriverName = dbDriver;
			// If loading the driver or connecting fails, con stays null. ctrl_osa then catches the
			// resulting exception and returns false, so OK shows no message and inserts nothing.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// ---------------------------------------------------------------
		// 1. frame
		// ---------------------------------------------------------------
		this.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					// Both steps swallow every exception, so closing the window always completes
					// even when con is null or the parent refresh fails.
					con.close();
				} catch (Exception e1) {
				}
				try {
					parent.pomrefresh();
				} catch (Exception e1) {
				}
			}
		});
		// ---------------------------------------------------------------
		// 2. layout
		// ---------------------------------------------------------------
		this.setSize(650, 250);
		Fun.center(this);
		// ---------------------------------------------------------------
		// 3. kreiraj komponente
		// ---------------------------------------------------------------
		DecimalFormat f_sifra = new DecimalFormat("########0");
		DecimalFormat f_num2 = new DecimalFormat("#0");
		DecimalFormat f_num4 = new DecimalFormat("###0");
		DecimalFormat f_iznos = new DecimalFormat("###,###,##0.00");
		w_sifosa = new JFormattedTextField(f_sifra);
		w_iznosam = new JFormattedTextField(f_iznos);
		w_ggamo = new JFormattedTextField(f_num2);
		w_mmamo = new JFormattedTextField(f_num4);
		Cosa = new Tosa_Combo(w_sifosa, 15,p_poduzece);
		// Every field starts at zero. ctrl_flds rejects a zero code, year or month, so the user
		// must change all three before OK succeeds.
		w_sifosa.setValue(new Integer(0));
		w_iznosam.setValue(new Double(0.00));
		w_ggamo.setValue(new Integer(0));
		w_mmamo.setValue(new Integer(0));
		// ----------------
		JLabel l_sifosa = new JLabel(Fun.Convert("Šifra osa"));
		JLabel l_iznosam = new JLabel(Fun.Convert("Iznos dosadašnje amortizacije ukupno"));
		JLabel l_ggamo = new JLabel(Fun.Convert("Godina zadnje amortizacije"));
		JLabel l_mmamo = new JLabel(Fun.Convert("Mjesec do kojeg je sredstvo amortizirano"));
		// ----------------
		l_sifosa.setLabelFor(w_sifosa);
		l_iznosam.setLabelFor(w_iznosam);
		l_ggamo.setLabelFor(w_ggamo);
		l_mmamo.setLabelFor(w_mmamo);
		// ----------------
		w_sifosa.setToolTipText("Šifra osnovnog sredstva");
		w_iznosam.setToolTipText(Fun.Convert("Iznos dosadašnje amortizacije ukupno"));
		w_ggamo.setToolTipText(Fun.Convert("Godina zadnje amortizacije"));
		w_mmamo.setToolTipText(Fun.Convert("Mjesec do kojeg je sredstvo amortizirano"));
		// ----------------
		w_sifosa.setColumns(6);
		w_iznosam.setColumns(9);
		w_ggamo.setColumns(3);
		w_mmamo.setColumns(2);
		// ----------------
		w_sifosa.requestFocusInWindow();
		// Poruka
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		// Green marks success and red marks errors. Each check sets the colour before setting the
		// text.
		poruka.setForeground(Color.green.darker());
		JPanel textControlsPane = new JPanel();
		JButton wok = new JButton("OK");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		// ---------------
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		whelp.setMnemonic(KeyEvent.VK_H);
		// ------------
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// This clears the previous message so that only the result of this click is shown.
				poruka.setText(" ");
				// ins_data runs with auto-commit off, so the insert and its reads share one
				// transaction. If ins_data returns false without throwing, it is rolled back and the
				// form keeps its input.
				if (ctrl_flds()) {
					try {
						con.setAutoCommit(false);
						if (ins_data()) {
						con.commit();
						clear_data();
						} else con.rollback();
					} catch (Exception sqle) {
						// ins_data wraps every SQL failure in a RuntimeException, so this branch
						// rolls back the partial work and shows the message in a dialog. Failures
						// during the rollback itself are ignored.
						try {
							con.rollback();
							con.setAutoCommit(true);
							System.out.println("rollback");
							Fun.ErrDialog(null, sqle.getLocalizedMessage());
						} catch (Exception e1) {
						}
					}
					// Auto-commit is restored on every path, so the reads in the next ctrl_osa do
					// not run inside a leftover transaction.
					try {
						con.setAutoCommit(true);
					} catch (Exception e1) {
					}
				}
			}
		});
		// ---------------
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Clear resets the fields and the focus, but the message line keeps its current
				// text.
				clear_data();
			}
		});
		// ---------------
		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The window is hidden and then sent WINDOW_CLOSING, so the window listener still
				// closes the connection and refreshes the parent. invokeLater runs this after the
				// button event has finished.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						frame.setVisible(false);
						frame.dispatchEvent(new WindowEvent(frame,
								WindowEvent.WINDOW_CLOSING));
					}
				});
			}
		});
		// ---------------
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// The help file path is helpDirectory plus "/Os04p02_1.pdf", passed to Fun.run as
				// a one-element command array.
				String cmd[] = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(cmd);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		// ---------------
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));
		// ----------------------------------------------------------------
		// 4. layout manageri, panels
		// ----------------------------------------------------------------
		String constraints[] = { 
				// ----------------
				"l_sifosa.top=form.top+20",
				"l_sifosa.left=form.left+20",
				"w_sifosa.top=l_sifosa.top",
				"w_sifosa.left=l_mmamo.right+20",
				// ----------------
				"Cosa.top=l_sifosa.top",
				"Cosa.left=w_sifosa.right+40",
				// ----------------
				"l_iznosam.top=l_sifosa.bottom+10",
				"l_iznosam.left=l_sifosa.left",
				"w_iznosam.top=l_iznosam.top",
				"w_iznosam.left=l_mmamo.right+20",
				// ----------------
				"l_ggamo.top=l_iznosam.bottom+10",
				"l_ggamo.left=l_sifosa.left",
				"w_ggamo.top=l_ggamo.top",
				"w_ggamo.left=l_mmamo.right+20",
				// ----------------
				"l_mmamo.top=l_ggamo.bottom+10",
				"l_mmamo.left=l_sifosa.left",
				"w_mmamo.top=l_mmamo.top",
				"w_mmamo.left=l_mmamo.right+20",
				// ----------------
				"por.bottom=wcancel.top-4", 
				"por.hcenter=form.hcenter",
				// ----------------
				"wok.bottom=form.bottom-8",
				"wok.right=wcancel.left-4", 
				"wcancel.bottom=wok.bottom",
				"wcancel.top=wok.top", 
				"wcancel.right=form.hcenter-2",
				// ----------------
				"wizlaz.bottom=wok.bottom", 
				"wizlaz.top=wok.top",
				"wizlaz.left=wcancel.right+4", 
				"whelp.bottom=wok.bottom",
				"whelp.top=wok.top",
				"whelp.left=wizlaz.right+4" };
		// ---------------------------------------------------------
		XmFormLayout mfm = new XmFormLayout(constraints);
		// Each name in constraints must match the name given to textControlsPane.add below. All
		// input fields share one left edge at l_mmamo.right+20, and the buttons are placed around
		// form.hcenter: wok and wcancel to its left, wizlaz and whelp to its right, with the
		// message panel just above them.
		mfm.setDebug(false);
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(300, 300));
		// ---------------------------------------------------------
		// Aplikacioni dio forme
		// ---------------------------------------------------------
		textControlsPane.add("l_sifosa", l_sifosa);
		textControlsPane.add("w_sifosa", w_sifosa);
		textControlsPane.add("Cosa", Cosa);
		// ---------------------------------------------------------
		textControlsPane.add("l_iznosam", l_iznosam);
		textControlsPane.add("w_iznosam", w_iznosam);
		// ---------------------------------------------------------
		textControlsPane.add("l_ggamo", l_ggamo);
		textControlsPane.add("w_ggamo", w_ggamo);
		// ---------------------------------------------------------
		textControlsPane.add("l_mmamo", l_mmamo);
		textControlsPane.add("w_mmamo", w_mmamo);
		// ---------------------------------------------------------
		textControlsPane.add("por", por);
		// ---------------------------------------------------------
		textControlsPane.add("wcancel", wcancel);
		textControlsPane.add("wizlaz", wizlaz);
		textControlsPane.add("whelp", whelp);
		textControlsPane.add("wok", wok);
		// ---------------------------------------------------------
		this.setContentPane(textControlsPane);
	} 
	// end-constuctor
	// ==============================================================================================
	private boolean clear_data() {
		//--------------------------------------------------
		w_sifosa.setValue(new Integer(0));
		w_iznosam.setValue(new Double(0.00));
		w_ggamo.setValue(new Integer(0));
		w_mmamo.setValue(new Integer(0));
		w_sifosa.requestFocusInWindow();	
		return true;
	}
	// ==============================================================================================
	private boolean ctrl_flds() {
		// sifra osnovnog sredstva
		if (w_sifosa.getText().trim().length() == 0) {
			w_sifosa.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Unos šifre je obavezan ! "));
			return false;
		}
		if (w_sifosa.getText().trim().length() > 9) {
			w_sifosa.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Šifra ne može biti duža od 2 mjesta ! "));
			return false;
		}
		// This check rejects a code typed as 0, or as any text that parses to 0, such as "000".
		if (Integer.parseInt(w_sifosa.getText().trim()) == 0) {
			w_sifosa.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Unos šifre je obavezan ! "));
			return false;
		}
		// godina
		int pom = 0;
		pom = Integer.parseInt(w_ggamo.getText().trim());
		// For example, a year of 0 or 3000 is rejected, while 2999 passes.
		if (pom < 1 || pom > 2999) {
			w_ggamo.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Godina može biti od 1 do 2999 ! "));
			return false;
		}
		// mjesec
		pom = 0;
		pom = Integer.parseInt(w_mmamo.getText().trim());
		// For example, a month of 13 or 0 is rejected.
		if (pom < 1 || pom > 12) {
			w_mmamo.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Godina ima samo 12 mjeseci !!! "));
			return false;
		}
		// sifra osa
		if (!ctrl_osa()) {
			return false;
		}
		return true;
	}
	// ============================================================================================
	private boolean ctrl_osa() {
		try {
			//--------------------------- osa
			String sql = "select * from tosa "
				+ " where       poduzece = ?"
				+ " and  sifosa   = ?" ;
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_sifosa.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (!rs.next()) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Osa ne postoji !! "));
				w_sifosa.requestFocus();
				stmt_read.close();
				return false;
			} else {
				w_sifgrup = rs.getInt("sifgrup");
				w_iznosna = rs.getDouble("iznosna");
			}
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		try {
			//--------------------------- stavka osa
			String sql = "select * from tstavka_os "
				+ " where       poduzece = ?"
				+ " and  sifosa   = ?" 
				+ " and brobrad > 1 and brobrad < 999999" ;
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_sifosa.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Postoje stavke osa poslije jedinice !!!"));
				w_sifosa.requestFocus();
				stmt_read.close();
				return false;
			}
			stmt_read.close();
			// -----------------------------------------------------------------------------------
			//--------------------------- sve je ok
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}
	// ==============================================================================================
	private boolean ins_data() {
		try {
			//----------------
			String sql_2 = "insert into tstavka_os ("
					+ " poduzece , godina  ,"
					+ " oj , brobrad ,"
					+ " sifosa , sifgrup ,"
					+ " stopa ,"
					+ " ggamo , mmamo ,"
					+ " iznosam , statsav , inamo "
					// ----------------
					+ " )  values (?,?,?,?,?,?,?,?,?,?,?,? )";
			PreparedStatement stmt = con.prepareStatement(sql_2);
			// -----------------------------------------------------------------------------------
			//--------------------------- samo jedna stavka s brobrad 0 po osu
			String sql = "select * from tstavka_os " 
				+ " where      poduzece = ?" 
				+ " and sifosa   = ?" 
				+ " and brobrad  = 0 " ;
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_sifosa.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();
			// The colour is set to green first, so the success message later appears in green
			// unless a check below switches it to red.
			poruka.setForeground(Color.green.darker());
			if (rs.next()) {
				stmt.close();
				stmt_read.close();
				Fun.ErrSound();
				poruka.setForeground(Color.red);
				poruka.setText("Osa sa rednim brojem 1 već postoji !!!");
				return false;
			}
			//----------------
			try {
				// The asset's group must have an amortization row for the current p_godina and
				// company. If none exists, the method returns false and the OK handler rolls back.
				String sql1 = " select * from tamog  where sifgrup  = ?"
				+ "   and godina   = ?"
				+ "   and poduzece = ?" ; 
				PreparedStatement stmt_read1 = con.prepareStatement(sql1);
				stmt_read1.setInt(1, w_sifgrup);
				stmt_read1.setInt(2, Integer.parseInt(p_godina.trim()));
				stmt_read1.setInt(3, Integer.parseInt(p_poduzece.trim()));
				ResultSet rs1 = stmt_read1.executeQuery();
				if (!rs1.next()) {
					poruka.setForeground(Color.red);
					poruka.setText("Nema grupe " + w_sifgrup + " za amortizaciju !!"); 
					return false;
				}
				rs.close();
				stmt_read.close();
			} catch (Exception sqle) {
				// Errors from the group lookup are only printed, and the insert continues after
				// them.
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			// -----------------------------------------------------------------------------------
			stmt.setInt(1, Integer.parseInt(p_poduzece));// polje poduzece
			stmt.setInt(2, Integer.parseInt(p_godina)); // polje godina
			stmt.setInt(3, Integer.parseInt(p_trgovina)); // polje oj
			stmt.setInt(4, 0); // polje brobrad 
			// ----------------
			stmt.setInt(5, Integer.parseInt(w_sifosa.getText())); // polje sifosa
			stmt.setInt(6, w_sifgrup); // polje sifgrup 
			// ----------------
			stmt.setDouble(7, 0.00); // polje stopa 
			// ----------------
			stmt.setInt(8, Integer.parseInt(w_ggamo.getText())); // polje ggamo
			stmt.setInt(9, Integer.parseInt(w_mmamo.getText())); // polje mmamo
			// ----------------
			stmt.setDouble(10, MyDouble.parseDouble(w_iznosam.getText())); // polje iznosam
			stmt.setDouble(11, 0.00); // statsav 
			// ---------------- inamo je 1 kad je amortizacija jednaka nabavnoj vrijednosti
			if(Fun.round(w_iznosna, 2)==Fun.round(MyDouble.parseDouble(w_iznosam.getText()), 2))
				stmt.setDouble(12, 1.00); //inamo  
			else
				stmt.setDouble(12, 0.00); //inamo  
			// ---------------- execute
			stmt.executeUpdate();
			// -----------------------------------------------------------------------------------
			stmt.close();
			stmt_read.close();
			// -----------------------------------------------------------------------------------
			clear_data();
			poruka.setText("Podaci dodani");
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			// Rethrowing as an unchecked exception lets the OK handler's catch roll back and show
			// the message in a dialog.
			throw new RuntimeException(sqle.getMessage(), sqle);
		}
	}
	// ==============================================================================================
	public static void main(String[] args, Os04p02 prnt) {
		Os04p02_1 frm = new Os04p02_1(args, prnt);
		frm.setVisible(true);
	}
}
