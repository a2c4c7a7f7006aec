/*
 * Swing form that adds one row to table tblbroj: company, year and store from the startup
 * parameters, plus the register code, number type and number typed by the user. main fills the
 * static parameters and settings, opens the shared JDBC connection in con, then shows the frame.
 * Pressing OK runs ctrl_brblag, ctrl_tipbroja and ctrl_broj in that order and stops at the first
 * failure. If all pass, ins_data runs inside a manual transaction, and Bl03p01.pomrefresh is
 * called afterwards.
 */
package hr.obradex.bl.bl03p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tvrbla_Combo;
import hr.obradex.util.Tvrdokbl_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

@SuppressWarnings("serial")
public class Bl03p01_1 extends MyJFrame implements ActionListener {

	/** Format for Integer values. */
	private NumberFormat cijeli_brojevi;

	// konstante
	public static String w_prghelp 		  = "Bl03p01_1";
	/**
	 * Settings filled by main from IniXml; a missing key leaves the text "N/A" instead of an empty
	 * string.
	 */
	public static String helpDirectory    = "";
	public static String databaseDirectory = "";
	public static String sNameOfPdf       = "";
	public static String acrobatpath      = "";	
	public static String pdfDirectory      = "";
	public static String dbDriver   = "";
	public static String dbUrl      = "";
	public static String dbUser     = "";
	public static String dbPassword = "";
	/**
	 * Single connection opened in main and used by every validation query and the insert; it is
	 * closed when the window closes.
	 */
	public static java.sql.Connection   con;

	// parametri
	public static String p_poduzece   = "0";
	/**
	 * Set from main's positional arguments; p_poduzece, p_trgovina and p_godina go into the SQL,
	 * so they must be numeric strings.
	 */
	public static String p_nivo       = "0";
	public static String p_skladiste  = "0";
	public static String p_trgovina   = "0";
	public static String p_godina     = "0";
	public static String p_status     = "0";
	public static String p_operater   = "";
	
	// fiksni podaci
	JLabel poruka;
	public String werrmsg = "";

	// input polja
	public JFormattedTextField w_brblag;
	public JFormattedTextField w_tipbroja;
	public JFormattedTextField w_broj;

	static int w_konto8 = 0; 
	
	// komboboksevi
	public Tvrbla_Combo Cvrblag;
	public Tvrdokbl_Combo Cvrdokbl;
	
	public Bl03p01_1() {
		setTitle(Fun.Convert("Unos brojeva uplatnica/isplatnica"));
		setSize(550,200);
		Fun.center(this);

		// Format
		cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);
		// These patterns have no grouping separator, so getText stays plain digits that the
		// validators can pass to Integer.parseInt; 1234 shows as 1234, not 1,234.
		DecimalFormat f_sifra      = new DecimalFormat("###0");
		DecimalFormat f_tipbroja   = new DecimalFormat("0");
		DecimalFormat f_broj       = new DecimalFormat("#######0");
		// Input polja
		w_brblag           = new JFormattedTextField(f_sifra);
		w_tipbroja         = new JFormattedTextField(f_tipbroja);
		w_broj             = new JFormattedTextField(f_broj);
		
		// Zero is the empty state, which ctrl_brblag rejects as a missing code and ctrl_broj
		// rejects as less than 1.
		w_brblag.setValue(new Integer(0));
		w_tipbroja.setValue(new Integer(0));
		w_broj.setValue(new Integer(0));

		// combo boksevi (lokalna varijabla, polje Cvrblag ostaje neinicijalizirano)
	    Tvrbla_Combo Cvrblag = new Tvrbla_Combo(w_brblag,15,Integer.parseInt(p_poduzece),Integer.parseInt(p_trgovina));
	    
		// DISPLEJ
	    JLabel  l_brblag      = new JLabel(Fun.Convert("Blagajna"));
	    JLabel  l_tipbroja    = new JLabel(Fun.Convert("Tip broja "));
	    JLabel  l_broj        = new JLabel(Fun.Convert("Broj"));
		// prihvat za keyboard
 		l_brblag.setLabelFor(w_brblag);
		l_tipbroja.setLabelFor(w_tipbroja);
		l_broj.setLabelFor(w_broj);
		// tool tips
		w_brblag.setToolTipText(Fun.Convert("Broj blagajne za koju unosimo brojeve"));
		w_tipbroja.setToolTipText(Fun.Convert("Tip broja, 1-uplata, 2-isplata, 9- bl. izvje\u0161taj"));
		w_broj.setToolTipText(Fun.Convert("Broj dokumenta"));
		// veliinna polja
		w_brblag.setColumns(2);
		w_tipbroja.setColumns(1);
		w_broj.setColumns(6);

		w_brblag.requestFocus();

		// PORUKE NA DNU FORME
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());

		JPanel textControlsPane = new JPanel();
		// bottons
		JButton wok       = new JButton("OK");
		JButton wcancel   = new JButton(Fun.Convert("Clear"));
		JButton whelp     = new JButton(Fun.Convert("Pomo}"));
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		whelp.setMnemonic(KeyEvent.VK_H);
		// Each validator sets poruka and moves focus to its own field on failure, so the user sees
		// the first problem only.
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");
				// control
				if (!ctrl_brblag()  ) return;
				if (!ctrl_tipbroja())  return;
				if (!ctrl_broj()      ) return;
				// SQl manipulacija
				try {
					// The insert runs with auto-commit off and is committed once; any exception
					// that reaches here rolls back and shows the message in a dialog.
					con.setAutoCommit(false);
					ins_data();
					con.commit();
				} catch (Exception sqle) {
					try {
						con.rollback();
						con.setAutoCommit(true);
						System.out.println("rollback");
						Fun.ErrDialog(null,sqle.getLocalizedMessage());
					} catch (Exception e1) {
					}
				}
				// Auto-commit is switched back on after both success and failure, so later
				// statements on the shared connection commit themselves.
				try {
					con.setAutoCommit(true);
				} catch (Exception e1) {
				}
				// Runs after every OK press that passed validation, whether or not a row was
				// added.
				Bl03p01.pomrefresh();
			}
		});
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				clear_data();
			}
		});
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Resolves to helpDirectory followed by /Bl03p01_1.pdf and hands it to Fun.run.
				String[] ppp = new String[]{helpDirectory+"/"+w_prghelp+".pdf"};
				try {
				    Fun.run(ppp);
				} catch (Exception e) {
				    e.printStackTrace();
				}
			} //action
		});
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590,20) );
		// Konstrukcija
		String[] constraints = {
				"l_brblag.top=form.top+20",
				"l_brblag.left=form.left+20",
				"w_brblag.top=l_brblag.top",
				"w_brblag.left=w_tipbroja.left",
				"Cvrblag.top=l_brblag.top",
				"Cvrblag.left=w_broj.right+20",
				"l_tipbroja.top=l_brblag.bottom+10",
				"l_tipbroja.left=form.left+20",
				"w_tipbroja.top=l_tipbroja.top",
				"w_tipbroja.left=l_tipbroja.right+20",
				"l_broj.top=l_tipbroja.bottom+10",
				"l_broj.left=form.left+20",
				"w_broj.top=l_broj.top",
				"w_broj.left=w_tipbroja.left",
				"por.bottom=wcancel.top-4",
				"por.hcenter=form.hcenter",
				"wok.bottom=form.bottom-8",
				"wok.right=form.hcenter-20",
				"wcancel.bottom=wok.bottom",
				"wcancel.top=wok.top",
				"wcancel.left=wok.right+4",
				"whelp.bottom=wcancel.bottom",
				"whelp.top=wcancel.top",
				"whelp.left=wcancel.right+4"
		};
		// Konstrukcija
		XmFormLayout mfm 	= new XmFormLayout(constraints);
		mfm.setDebug(false);
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(300, 300));

		textControlsPane.add("l_brblag", l_brblag);
		textControlsPane.add("w_brblag", w_brblag);
		textControlsPane.add("Cvrblag", Cvrblag);
		textControlsPane.add("l_tipbroja", l_tipbroja);
		textControlsPane.add("w_tipbroja", w_tipbroja);
		textControlsPane.add("l_broj", l_broj);
		textControlsPane.add("w_broj", w_broj);
		textControlsPane.add("por", por);
		textControlsPane.add("wcancel", wcancel);
		textControlsPane.add("whelp", whelp);
		textControlsPane.add("wok", wok);

		setContentPane(textControlsPane);
	}

	public void actionPerformed(ActionEvent e) {
	}

	
	
	
	/**
	 * Resets all three inputs to zero and puts focus back on the register field; always returns
	 * true.
	 */
	private boolean clear_data(){
		// Input polja
		w_brblag.setValue(new Integer(0));
		w_tipbroja.setValue(new Integer(0));
		w_broj.setValue(new Integer(0));
		// fokus na mjesto
		w_brblag.requestFocus();
		return true;
	}

	/**
	 * Rejects empty text, more than 4 characters, and zero, in that order. For example, "12345"
	 * fails the length check and "0" fails the zero check. It then requires a tvrbla row for this
	 * company, store and code. A query failure also returns false, with no message set.
	 */
	private boolean ctrl_brblag() {
		if (w_brblag.getText().trim().length() == 0) {
			w_brblag.requestFocus();
			poruka.setText(Fun.Convert("Unos \u0161ifre je obavezan ! "));
			return false;
		}
		if (w_brblag.getText().trim().length() > 4) {
			w_brblag.requestFocus();
			poruka.setText(Fun.Convert("\u0160ifra ne mo\u017ee biti du\u017ea 0d 4 mjesta ! "));
			return false;
		}
		if (Integer.parseInt(w_brblag.getText().trim()) == 0) {
			w_brblag.requestFocus();
			poruka.setText(Fun.Convert("Unos \u0161ifre je obavezan ! "));
			return false;
		}
		// SQl ispitivanje postoji li sifra
		String sql;
		try {
			sql = "select *  from tvrbla where " +
			"      poduzece = "+p_poduzece+
			" and oj       = "+p_trgovina+
			" and brblag   = "+w_brblag.getText();
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			if (rs.next()) {
				// OK
			} else {
				// NEMA GA U EVIDENCIJI
				w_brblag.requestFocus();
				poruka.setText(Fun.Convert("Blagajna ne postoji ! "));
				stmt_read.close();
				return false;
			}
			stmt_read.close();
		} catch (Exception sqle) {
			return false;
		}
		return true;
	}
	
	/**
	 * Allows at most two characters, then only the values 1, 2 or 9. For example, "3" passes the
	 * length check but fails the value check.
	 */
	private boolean ctrl_tipbroja() {
		if (w_tipbroja.getText().trim().length() == 0) {
			w_tipbroja.requestFocus();
			poruka.setText(Fun.Convert("Unos tipa broja je obavezan ! "));
			return false;
		}
		if (w_tipbroja.getText().trim().length() > 2) {
			w_tipbroja.requestFocus();
			poruka.setText(Fun.Convert("Tip broja broj ne mo\u017ee biti du\u017ei od 2 mjesta ! "));
			return false;
		}
		if (Integer.parseInt(w_tipbroja.getText().trim()) == 1 || 
			Integer.parseInt(w_tipbroja.getText().trim()) == 2 ||
			Integer.parseInt(w_tipbroja.getText().trim()) == 9)  {
			// OK
		} else {
			w_tipbroja.requestFocus();
			poruka.setText(Fun.Convert("Tip broja je 1-uplatnica ili 2 Isplatnica, 9 - blagajni\u010dki izvje\u0161taj ! "));
		    return false;
		}
		return true;
	}
	
	/**
	 * Only checks that the number is at least 1; "0" fails.
	 */
	private boolean ctrl_broj() {
		if (Integer.parseInt(w_broj.getText().trim()) <1) {
			w_broj.requestFocus();
			poruka.setText(Fun.Convert("Broj mora biti ve\u0107i od 0 ! "));
			return false;
		}
		return true;
	}
	
	/**
	 * Looks for an existing row by company, year, store, register and type, leaving out the
	 * number. So each register and type can hold one row per year, whatever number is entered.
	 */
	private boolean ins_data() {
		try {
			PreparedStatement stmt = con.prepareStatement("insert into tblbroj values (?,?,?,?,?,?)");  
		    String sql = "select * from tblbroj where " +
			"      poduzece = "+p_poduzece+
			" and godina   = "+p_godina+
			" and oj       = "+p_trgovina+
			" and brblag   = "+w_brblag.getText()+
			" and tipbroja = "+w_tipbroja.getText();
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			// On a duplicate nothing is inserted and false is returned; the caller still commits,
			// which has no effect here.
			if (rs.next()) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Broja\u010d ve} postoji !! "));
				stmt_read.close();
				return false;
			}
			// Values are bound by position, so this order must match the column order of tblbroj.
			stmt.setInt(1,Integer.parseInt(p_poduzece));
			stmt.setInt(2,Integer.parseInt(p_godina));
			stmt.setInt(3,Integer.parseInt(p_trgovina));
			stmt.setInt(4,Integer.parseInt(w_brblag.getText()));
			stmt.setInt(5,Integer.parseInt(w_tipbroja.getText()));
			stmt.setInt(6,Integer.parseInt(w_broj.getText()));
			stmt.executeUpdate();
			stmt.close();
			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci dodani");
			stmt_read.close();
			// After a successful insert the form is cleared for the next entry, while the green
			// "Podaci dodani" text stays visible.
			clear_data();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}
	
	/**
	 * Expects seven arguments in the order company, level, warehouse, store, year, status,
	 * operator. With fewer, an exception is thrown before any window appears.
	 */
	public static void main(String[] args) {
		int i_arg = 0;
		p_poduzece   = args[i_arg++];
		p_nivo       = args[i_arg++];
		p_skladiste  = args[i_arg++];
		p_trgovina   = args[i_arg++];
		p_godina     = args[i_arg++];
		p_status     = args[i_arg++];
		p_operater   = args[i_arg++];
		
		try {
			// A failure here is only printed; the reads below then fall back to "N/A".
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");	
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");	
		dbDriver    = IniXml.opcije.get("dbDriver", "N/A");	
		dbUrl       = IniXml.opcije.get("dbUrl", "N/A");	
		dbUser      = IniXml.opcije.get("dbUser", "N/A");
		dbPassword  = IniXml.opcije.get("dbPassword", "N/A");
		try {
			java.lang.String databaseDriverName = dbDriver;
			// Loads the driver class by name before connecting. If this fails, con stays unset and
			// the frame still opens.
			java.lang.Class.forName(databaseDriverName).newInstance();
			con = java.sql.DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		JFrame frame = new Bl03p01_1();
		// Closing the window only closes the shared connection; this handler does nothing else.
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
		frame.setVisible(true);
	}
}
