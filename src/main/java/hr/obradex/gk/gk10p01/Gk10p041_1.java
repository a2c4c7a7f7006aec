/*
 * Swing entry window that adds one monthly plan row to table tplangk for the company and year
 * handed over by a parent Gk10p041 window. The constructor reads settings through IniXml, opens
 * its own JDBC connection and builds the fields, combos and buttons, laid out by named
 * XmFormLayout constraints. OK runs ctrl_all and then ins_data plus a program-log entry, both
 * before a single commit, and afterwards asks the parent to refresh. Closing the window closes the
 * connection and refreshes the parent once more.
 */
package hr.obradex.gk.gk10p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tkontpl_Combo;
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
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

public class Gk10p041_1 extends MyJFrame {

	String w_prghelp = "Gk10p041_1";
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
	String dateFormat = "dd/MM/yyyy";

	/**
	 * Placeholders only: the constructor overwrites all seven from args positions 0 to 6.
	 */
	String p_poduzece="0", p_nivo="0", p_skladiste="0", p_trgovina="0", p_godina="0", p_status="0", p_operater="";

	JLabel poruka;
	/**
	 * The parent's w_konto8 decides whether accounts have 6 or 8 characters, and its pomrefresh is
	 * called after a committed insert and on close.
	 */
	Gk10p041 parent;
	Gk10p041_1 frame;
	public String werrmsg = "";

	JFormattedTextField w_konto;
	JFormattedTextField w_iznos;
	JFormattedTextField w_mjesec;
	JFormattedTextField w_orgjed;

	Tkontpl_Combo Ckontpl;
	Torgjed_Combo Corgjed;

	JComboBox oznakaCombo;
	
	JLabel l_konto;
	JLabel l_oznaka;
	JLabel l_iznos;
	JLabel l_mjesec;
	JLabel l_orgjed;

	/**
	 * args needs at least seven elements, and prnt must be non-null because parent.w_konto8 is
	 * read outside any NullPointerException handling.
	 */
	public Gk10p041_1(String[] args, Gk10p041 prnt)
	{
		super.setTitle("Unos plana po mjesecima");
		this.frame = this;
		this.parent = prnt;
		
		p_poduzece=args[0];
		p_nivo=args[1];
		p_skladiste=args[2];
		p_trgovina=args[3];
		p_godina=args[4];
		p_status=args[5];
		p_operater=args[6];
		
		// A settings failure is only printed, and the lookups below still run.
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

		// If loading the driver or connecting fails, the error is only printed and con stays null,
		// so every later database step depends on this succeeding.
		try {			
			//Connect to the database
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);    
		}
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Errors from closing the connection are ignored, and the parent refresh is queued with
		// invokeLater so it runs after the current event.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception e2) {
				}
				;

				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						try {
							parent.pomrefresh();
						}
						catch (Exception e) {
						}
						;
					}
				});
			}
		});

		setSize(600, 290);
		Fun.center(this);

		MaskFormatter f_konto=null;
		// Each '*' accepts any character: eight positions by default, six when the parent's
		// w_konto8 is 0. This must agree with the length check in ctrl_all.
		try {
			f_konto = new MaskFormatter("********");
			if (parent.w_konto8 == 0)
				f_konto = new MaskFormatter("******");
		} catch (ParseException e1) {
			f_konto = null;
		}
		;
		// Amounts show with grouping and two decimals, so 1234.5 appears as 1,234.50, with
		// separators taken from the default locale.
		DecimalFormat f_iznos = new DecimalFormat("###,###,###,##0.00");
		DecimalFormat f_mjesec = new DecimalFormat("##");	
		DecimalFormat orgjed = new DecimalFormat("###0");

		w_konto = new JFormattedTextField(f_konto);
		w_iznos = new JFormattedTextField(f_iznos);
		w_mjesec = new JFormattedTextField(f_mjesec);
		w_orgjed = new JFormattedTextField(orgjed);
		oznakaCombo = new JComboBox();
		oznakaCombo.addItem("Duguje");
		oznakaCombo.addItem("Potra\u017euje");
		
		// The combos receive the text fields they are tied to, together with the company and year
		// from args.
		Ckontpl = new Tkontpl_Combo(w_konto, p_poduzece, p_godina, "2");
		Corgjed = new Torgjed_Combo(w_orgjed, 15, p_poduzece, 50);

		l_konto = new JLabel(Fun.Convert("[ifra konta"));
		l_oznaka = new JLabel(Fun.Convert("Oznaka"));
		l_iznos = new JLabel(Fun.Convert("Iznos"));
		l_mjesec = new JLabel(Fun.Convert("Mjesec"));
		l_orgjed = new JLabel(Fun.Convert("Rj"));
		l_konto.setLabelFor(w_konto);
		l_oznaka.setLabelFor(oznakaCombo);
		l_iznos.setLabelFor(w_iznos);
		l_mjesec.setLabelFor(w_mjesec);
		l_orgjed.setLabelFor(w_orgjed);

		w_konto.setToolTipText("\u0160ifra konta");
		oznakaCombo.setToolTipText("Oznaka duguje/potra\u017euje");
		w_iznos.setToolTipText("Mjese\u010dni iznos plana");
		w_mjesec.setToolTipText("Mjesec plana");
		w_orgjed.setToolTipText("Radna jedinica");
		
		w_konto.setColumns(8);
		w_iznos.setColumns(12);
		w_mjesec.setColumns(2);
		w_orgjed.setColumns(4);
		
		w_konto.setHorizontalAlignment(JTextField.LEFT);
		w_iznos.setHorizontalAlignment(JTextField.RIGHT);
		w_mjesec.setHorizontalAlignment(JTextField.RIGHT);
		w_orgjed.setHorizontalAlignment(JTextField.CENTER);
		
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());

		JPanel textControlsPane = new JPanel();

		JButton wok = new JButton("OK");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));

		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		whelp.setMnemonic(KeyEvent.VK_H);

		// Must run after all fields and oznakaCombo exist, because it sets every one of them.
		clear_data();

		// Validation failures leave a message in poruka and touch no data.
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				boolean sveok = true;
				poruka.setText(" ");

				if (ctrl_all()) {
					try {
						// With auto-commit off, the insert and the log entry are committed
						// together or rolled back together.
						con.setAutoCommit(false);
						ins_data();
						Fun.progLog(con, p_poduzece, p_nivo, p_skladiste, p_trgovina, p_godina, p_status, p_operater, w_prghelp, System.getProperty("user.name") + " je unesao/unesla plan (rj/konto/oznaka/mjesec/iznos) ("+ w_orgjed.getText()+"/"+w_konto.getText()+"/"+ oznakaCombo.getSelectedIndex()+"/"+ w_mjesec.getText() + "/"+ w_iznos.getText()+")");
						con.commit();
					} catch (Exception sqle) {
						sveok = false;
						try {
							con.rollback();
							System.out.println("rollback");
							sqle.printStackTrace();
							System.out.println(sqle.getMessage());
							Fun.ErrDialog(null, sqle.getLocalizedMessage());
						} catch (Exception e1) {
						}
					}
					;
					
					// Auto-commit is switched back on whatever the outcome, so the shared
					// connection is not left in manual mode.
					try {
						con.setAutoCommit(true);
					} catch (Exception e1) {
					}
					;
					// The parent is refreshed only when the commit succeeded.
					if (sveok)
						parent.pomrefresh();
				}
			}
		});

		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				clear_data();
			}
		});

		// Hides the window first, then sends WINDOW_CLOSING so the same close path runs as for the
		// title-bar button: the connection is closed and the parent refreshed.
		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				frame.setVisible(false);
				frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
			}
		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// Execute when button is pressed
				String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf",};
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
				;

			}
		});

		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(600, 30));

		//		@formatter:off
		  
			String[] constraints = {
					"l_orgjed.top=form.top+30"
					, "l_orgjed.left=form.left+30"

					, "w_orgjed.vcenter=l_orgjed.vcenter"
					, "w_orgjed.left=l_konto.right+8"

					, "Corgjed.vcenter=l_orgjed.vcenter"
					, "Corgjed.left=w_orgjed.right+8"
					, "Corgjed.right=form.right-20"

					, "l_konto.top=l_orgjed.bottom+14"
					, "l_konto.left=l_orgjed.left"

					, "w_konto.vcenter=l_konto.vcenter"
					, "w_konto.left=l_konto.right+8"

					, "Ckontpl.vcenter=l_konto.vcenter"
					, "Ckontpl.left=w_konto.right+8"
					, "Ckontpl.right=form.right-20"
					
					, "l_oznaka.top=l_konto.bottom+14"
					, "l_oznaka.left=l_konto.left"

					, "oznakaCombo.vcenter=l_oznaka.vcenter"
					, "oznakaCombo.left=w_konto.left"

					, "l_mjesec.top=l_oznaka.bottom+14"
					, "l_mjesec.left=l_konto.left"

					, "w_mjesec.vcenter=l_mjesec.vcenter"
					, "w_mjesec.left=w_konto.left"
					
					, "l_iznos.top=l_mjesec.bottom+14"
					, "l_iznos.left=l_mjesec.left"

					, "w_iznos.vcenter=l_iznos.vcenter"
					, "w_iznos.left=w_mjesec.left"
					
					, "por.bottom=wizlaz.top-4"
					, "por.hcenter=form.hcenter"

					, "wok.bottom=wizlaz.bottom"
					, "wok.top=wizlaz.top"
					, "wok.right=wcancel.left-4"
					
					, "wcancel.bottom=wizlaz.bottom"
					, "wcancel.top=wizlaz.top"
					, "wcancel.right=wizlaz.left-4"

					, "wizlaz.bottom=form.bottom-8"
					, "wizlaz.left=form.hcenter+2"
					
					, "whelp.bottom=wizlaz.bottom"
					, "whelp.top=wizlaz.top"
					, "whelp.left=wizlaz.right+4"

			};

			// The constraints refer to components by the string keys passed to add below, so a
			// name must match in both places.
			XmFormLayout mfm = new XmFormLayout(constraints);			

			mfm.setDebug(false);
			textControlsPane.setLayout(mfm);
			textControlsPane.setPreferredSize(new Dimension(540, 260));
 
			textControlsPane.add("l_orgjed", l_orgjed);
			textControlsPane.add("w_orgjed", w_orgjed);
			textControlsPane.add("Corgjed",  Corgjed);
			textControlsPane.add("l_konto", l_konto);
			textControlsPane.add("w_konto", w_konto);
			textControlsPane.add("Ckontpl",  Ckontpl);
			textControlsPane.add("l_oznaka", l_oznaka);
			textControlsPane.add("oznakaCombo", oznakaCombo);
			textControlsPane.add("l_mjesec", l_mjesec);
			textControlsPane.add("w_mjesec", w_mjesec);
			textControlsPane.add("l_iznos", l_iznos);
			textControlsPane.add("w_iznos", w_iznos);
			textControlsPane.add("por", por);
			textControlsPane.add("wok", wok);
			textControlsPane.add("wcancel", wcancel);
			textControlsPane.add("wizlaz", wizlaz);
			textControlsPane.add("whelp", whelp);
			
			setContentPane(textControlsPane);		
			
			//		@formatter:on
			
		Fun.center(this);
	
	}; // KONSTRUKTOR

	/**
	 * Resets the form for a new entry. Index 0 of the combo is "Duguje", and the org unit and
	 * month start at 0.
	 */
	private void clear_data() {
		w_konto.setValue(new String(""));
		oznakaCombo.setSelectedIndex(0);
		w_iznos.setValue(new Double(0.0));
		w_orgjed.setValue(new Double(0.0));
		w_mjesec.setValue(new Double(0.0));
		
	};
		
	/**
	 * Checks the org unit, then the account, then the month, and stops at the first failure.
	 * Account length is 6 or 8, following the parent's setting. The month text must parse as an
	 * int from 1 to 12, so "0" and "13" are rejected. Any exception, such as non-numeric month
	 * text, is turned into a poruka message and a false result.
	 */
	private boolean ctrl_all() {
		try {
			if (Fun.ctrl_Unos_Ob(poruka, w_orgjed, l_orgjed) == false)
				return false;
			if (Fun.ctrl_Unos_Ob(poruka, w_konto, l_konto, parent.w_konto8==0 ? 6 : 8) == false)
				return false;
			if (Fun.ctrl_Unos_Ob(poruka, w_mjesec, l_mjesec) == false)
				return false;
			
			int wpommjesec = Integer.parseInt(w_mjesec.getText().trim());
			
			if (wpommjesec <= 0 || wpommjesec > 12) {
				poruka.setText("Mjesec mora biti u intervalu 1 -12");
				return false;
			}
			
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(e.getMessage());
			poruka.setText(e.getMessage());
			return false;
		}
		
	}
	
	/**
	 * Inserts one row on the shared connection without committing, so the caller controls the
	 * transaction. datunos is filled by the database with CURRENT_DATE.
	 */
	private void ins_data() throws SQLException {
		int lpoduzece = 0;
		int lgodina = 0;
		String lkonto = "";
		int loznaka = 0;
		double liznos = 0.0;
		String loper = "";
		
		PreparedStatement stmt = con
				.prepareStatement("insert into tplangk ( poduzece ,  godina   ,  konto    ,  oznaka   ,  mjesec   ,  pliznos  ,  datunos  ,  oper     ,  siforgj    ) " + " values (?,?,?,?,?,?,CURRENT_DATE,?,?)");
		
		lpoduzece = Fun.Str2Int(p_poduzece);
		lgodina = Fun.Str2Int(p_godina);
		// The account is padded with zeros and cut to eight characters, so "123456" is stored as
		// "12345600" and an eight-character account stays unchanged.
		lkonto = (w_konto.getText().trim() + "00000000").substring(0, 8);
		// The combo index maps to the stored mark: index 0 (Duguje) becomes 1, and index 1
		// (Potražuje) becomes 2.
		if (oznakaCombo.getSelectedIndex() == 0)
			loznaka = 1;
		else
			loznaka = 2;
		loper = p_operater.trim();
		// The amount is parsed from the displayed text, which can contain grouping separators, so
		// it goes through MyDouble and not the field's value.
		liznos = MyDouble.parseDouble(w_iznos.getText().trim());
		
		stmt.setInt(1, lpoduzece);
		stmt.setInt(2, lgodina);
		Fun.safeSetString(stmt,3, lkonto,8);
		stmt.setInt(4, loznaka);
		stmt.setInt(5, Fun.Str2Int(w_mjesec.getText()));
		stmt.setDouble(6, liznos);
		Fun.safeSetString(stmt,7, loper, 20);
		stmt.setInt( 8, Fun.Str2Int(w_orgjed.getText())); 
		stmt.executeUpdate();
	
		stmt.close();
	
		// Set as soon as the row is inserted, before the caller logs and commits.
		poruka.setText("Podaci dodani");
	};
	
	// ins_data

	
	public static void main(String[] args, Gk10p041 prnt) {
		// Not a JVM entry point, because of the second parameter: the parent window calls it with
		// its args and itself. A failure during construction is shown in an error dialog.
		try {
			Gk10p041_1 frm = new Gk10p041_1(args, prnt);
			frm.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
			Fun.ErrDialog(null, e.getLocalizedMessage());
		}
	
	};
} // class
