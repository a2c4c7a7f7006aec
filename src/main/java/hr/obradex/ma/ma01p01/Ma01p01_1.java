/*
 * Shows a form for entering one warehouse of the current company, a code and a name, and inserts
 * it into m_tskladis. The constructor stores the eight launch parameters, loads the configuration,
 * opens the connection con, and lays out the fields and buttons with XmFormLayout. OK runs
 * ctrl_flds and then ins_data inside a transaction on con, and Clear calls clear_data. Exit goes
 * through the window-closing listener, which closes con and calls the parent's pomrefresh. The
 * label poruka is shared by all of these to report errors and success.
 */
package hr.obradex.ma.ma01p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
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
import java.text.DecimalFormat;
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

/**
 * Unos skladišta: a new warehouse (m_tskladis) of the company; a code that exists is refused.
 */
public class Ma01p01_1 extends MyJFrame {

	/**
	 * Base name of the help PDF that the help button opens.
	 */
	public String w_prghelp = "Ma01p01_1";
	public String helpDirectory = "";
	/**
	 * Configuration values read in the constructor, each defaulting to "undef". The help button
	 * uses helpDirectory, and the connection uses the database settings.
	 */
	public String databaseDirectory   = "";
	public String sNameOfPdf          = "";
	public String acrobatpath         = "";
	public String pdfDirectory        = "";
	public String dbDriver            = "";
	public String dbUrl               = "";
	public String dbUser              = "";
	public String dbPassword          = "";
	
	/**
	 * Opened once in the constructor and used for every insert; the window-closing listener closes
	 * it.
	 */
	public Connection con;

	// Parametri
	public String p_poduzece   = "0";
	/**
	 * Launch parameters copied from args; ins_data uses p_poduzece as the company number.
	 */
	public String p_nivo       = "0";
	public String p_skladiste  = "0";
	public String p_trgovina   = "0";
	public String p_godina     = "0";
	public String p_status     = "0";
	public String p_operater   = "";
	public String p_sifra      = "";

	/**
	 * Status line for validation errors, the duplicate warning and success; its colour switches
	 * between green and red.
	 */
	JLabel poruka;
	Ma01p01 parent;
	/**
	 * Reference to this frame for the anonymous listeners; the exit button hides and closes it
	 * through this field.
	 */
	Ma01p01_1 frame;
	String werrmsg = "";

	/**
	 * Code field formatted as a whole number without grouping; ctrl_flds limits its trimmed text
	 * to 4 characters.
	 */
	JFormattedTextField w_sifskla;
	JFormattedTextField w_nazskla;

	/**
	 * args must hold at least eight entries: company, level, warehouse, store, year, status,
	 * operator and code. args[0] is also used as the company for translations and must parse as an
	 * int when saving.
	 */
	public Ma01p01_1(String args[], Ma01p01 prnt) {

		super.setTitle(Fun.Convert("Unos skladi{ta"));

		// reference
		frame    = this;
		parent   = prnt;

		// parametri
		p_poduzece   = args[0];
		p_nivo       = args[1];
		p_skladiste  = args[2];
		p_trgovina   = args[3];
		p_godina     = args[4];
		p_status     = args[5];
		p_operater   = args[6];
		p_sifra      = args[7];

		// konfiguracija pokretanja
		try {
			// A failed configuration load is only printed, so every option read below falls back
			// to "undef".
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		
		// pdf browser
		helpDirectory = IniXml.opcije.get("helpDirectory", "undef");
		databaseDirectory   = IniXml.opcije.get("databaseDirectory","undef");
		pdfDirectory        = IniXml.opcije.get("pdfDirectory","undef");
		acrobatpath         = IniXml.opcije.get("acrobatpath","undef");

		// database
		dbDriver   = IniXml.opcije.get("dbDriver","undef");
		dbUrl      = IniXml.opcije.get("dbUrl","undef");
		dbUser     = IniXml.opcije.get("dbUser","undef");
		dbPassword = IniXml.opcije.get("dbPassword","undef");
		
		// spajanje na bazu
		try {
			// If the driver or connection fails, con stays null. Later calls on it then throw and
			// are swallowed by the surrounding catch blocks, so the form still opens but nothing
			// can be saved.
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		}
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		
		// ************************************************************************************

		// Close the connection and refresh the parent when the window is closed.
		addWindowListener(new WindowAdapter() {
			// The connection is closed before the parent is refreshed. Each step has its own try
			// so that a failure in one does not skip the other.
			public void windowClosing(WindowEvent e) {
				try {con.close();}catch(Exception e1) {;}
				try {parent.pomrefresh();}catch(Exception e1) {;}
			}
		});

		setSize(550, 220);
		Fun.center(this);

		// Formatter
		MaskFormatter f_sifra    = null;
		MaskFormatter f_nazskla  = null;
		try {
			// Only the MaskFormatter constructors can throw ParseException. If one does, the
			// remaining formatters stay null.
			f_sifra    = new MaskFormatter("**********");
			f_nazskla  = new MaskFormatter("******************************************************************************************************************************************************");
		}
		catch (ParseException e) {
		}

		// Grupa labela i grupa tekst. boxeva.
		w_sifskla  = new JFormattedTextField(new DecimalFormat("###0"));
		w_nazskla  = new JFormattedTextField();
		w_sifskla.setValue(null);
		// The name starts as an empty string rather than null, matching what clear_data restores.
		w_nazskla.setValue(new String());

		JLabel l_sifskla  = new JLabel("Šifra skladišta");
		JLabel l_nazskla  = new JLabel("Naziv skladišta");
		l_sifskla.setLabelFor(w_sifskla);
		l_nazskla.setLabelFor(w_nazskla);

		w_sifskla.setToolTipText("Šifra skladišta");
		w_nazskla.setToolTipText("Naziv skladišta");

		w_sifskla.setColumns(10);
		w_nazskla.setColumns(80);
		
		w_sifskla.requestFocusInWindow();

		// Poruke korisniku.
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.green.darker());

		// ************* Upravljacke komande *************
		// Panel za OK/Cancel.
		javax.swing.JPanel textControlsPane = new javax.swing.JPanel();
		// Instanciranje komandi i podesavanje acceleratora
		JButton wok = new JButton("OK");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		whelp.setMnemonic(KeyEvent.VK_H);
		// The order is clear the message, validate, disable auto-commit, insert, commit, then
		// restore auto-commit and refresh the parent. ins_data catches its own exceptions and
		// returns false, and a false return rolls back instead of committing. The catch
		// branch is reached only when setAutoCommit, commit or rollback itself throws.
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// reset poruku
				poruka.setText(" ");
				// kontrola vrijednosti u formi
				if (!ctrl_flds()) return;
				try {
					// pocetak transakcije
					con.setAutoCommit(false);
					// update baze
					if (!ins_data()) {
						// The rollback discards any uncommitted work from the failed attempt
						// before auto-commit is restored below.
						con.rollback();
					} else {
						// commit baze
						con.commit();
					}
				}
				catch(Exception sqle){
					// rollback baze
					try {
						con.rollback();
						con.setAutoCommit(true);
						System.out.println("rollback");
						Fun.ErrDialog(null,sqle.getLocalizedMessage());
					}catch(Exception e1) {;}
				}
				// Auto-commit is restored on every path, including after a commit, so the shared
				// connection is left in its default mode for the parent.
				try {
					con.setAutoCommit(true);
				}catch(Exception e1) {;}
				try {
					parent.pomrefresh();
				}catch(Exception e1) {;}
			}
		});
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				clear_data();
			}
		});
		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Hiding the frame and then dispatching WINDOW_CLOSING sends the exit through the
				// same listener that closes the connection and refreshes the parent.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						frame.setVisible(false);
						frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
					}
				});
			}
		});
		whelp.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				// This resolves to helpDirectory/Ma01p01_1.pdf, or undef/Ma01p01_1.pdf when the
				// option is missing.
				String[] ppp = { helpDirectory+"/"+w_prghelp+".pdf" };
				try {
					Fun.run(ppp);
				}catch (Exception e){
					e.printStackTrace();
				}
			}
		});
		
		// Panel za poruku
		JPanel por = new JPanel();
		// A GridLayout with a single cell lets the label fill the 590 by 20 panel, so its centred
		// text sits in the middle.
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));

		//  Fomira fleksibilan layout manager sa konstrukcijama kao Motif ili Visual basic (ne Java)
		//---------------------------Field----Offset-Attachment--------------RefWidget-------------RefSide
		String[] constraints = { "l_sifskla.top=form.top+20",
								 "l_sifskla.left=form.left+20",
								 "w_sifskla.vcenter=l_sifskla.vcenter",
								 "w_sifskla.left=l_sifskla.right+16",
		
								 "l_nazskla.top=l_sifskla.bottom+12",
								 "l_nazskla.left=l_sifskla.left",
								 "w_nazskla.vcenter=l_nazskla.vcenter",
								 "w_nazskla.left=w_sifskla.left",
								 "w_nazskla.right=form.right-20",
								 

								 "por.bottom=wcancel.top-4",
								 "por.hcenter=form.hcenter",

								 "wok.bottom=form.bottom-8",
								 "wok.right=wcancel.left-4",
								 "wcancel.bottom=wok.bottom",
								 "wcancel.top=wok.top",
								 "wcancel.right=form.hcenter-2",
								 "wizlaz.bottom=wok.bottom",
								 "wizlaz.top=wok.top",
								 "wizlaz.left=wcancel.right+4",
								 "whelp.bottom=wok.bottom",
								 "whelp.top=wok.top",
								 "whelp.left=wizlaz.right+4"};

		// Kreira instancu manager-a i dodaje ga na dokument
		XmFormLayout mfm = new XmFormLayout(constraints);
		// On the bottom row, wcancel ends 2 points left of the form centre, with wok to its left
		// and wizlaz, then whelp, to its right, each 4 points apart. por sits 4 points above the
		// buttons.
		mfm.setDebug(false);
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(300, 320));
		// Each component is added under the same name used in the constraints, for example wok, so
		// that its placement rules apply to it.
		textControlsPane.add("l_sifskla",l_sifskla);
		textControlsPane.add("w_sifskla",w_sifskla);
		textControlsPane.add("l_nazskla",l_nazskla);
		textControlsPane.add("w_nazskla",w_nazskla);
		textControlsPane.add("por",por);
		textControlsPane.add("wcancel",wcancel);
		textControlsPane.add("wizlaz",wizlaz);
		textControlsPane.add("whelp",whelp);
		textControlsPane.add("wok",wok);
		setContentPane(textControlsPane);
    }

	// ************************************************************************************
	
	private boolean clear_data(){
		// Resets both fields to their starting values and puts focus back on the code field; it
		// always returns true.
		w_sifskla.setValue(null);
		w_nazskla.setValue(new String());
		w_sifskla.requestFocusInWindow();
		return true;
	}

	// ************************************************************************************

	private boolean ctrl_flds() {

		// obavezan unos sifre
		if(w_sifskla.getText().trim().length() == 0) {
			// Each failed check moves focus to the offending field, shows its message and returns
			// false, so the OK handler stops before any database work.
			w_sifskla.requestFocus();
			poruka.setText(Fun.Convert("Unos šifre je obavezan ! "));
			return false;
		}
		
		// The limit applies to the trimmed text, so 1234 passes and 12345 is refused.
		if(w_sifskla.getText().trim().length() > 4) {
			w_sifskla.requestFocus();
			poruka.setText(Fun.Convert("Šifra ne može biti duža od 4 mjesta ! "));
			return false;
		}
		
		// obavezan unos naziva
		if(w_nazskla.getText().trim().length() == 0) {
			w_nazskla.requestFocus();
			poruka.setText(Fun.Convert("Unos naziva je obavezan ! "));
			return false;
		}
		
		return true;
	}

	// ************************************************************************************

	private boolean ins_data() {
		// Looks for an existing row with the same company and code, and inserts only if none is
		// found. The code text goes through Fun.Str2Int for both the lookup and the insert, so
		// both use the same number.
		try {
			// zapis
			PreparedStatement stmt = con.prepareStatement(
				"insert into m_tskladis "+
				" ( nazskla  , poduzece, sifskla) values (?,?,?)");
			// postoji li vec takva sifra
			String sql = "select * from m_tskladis where " +
				"      poduzece = ?" +
				" and sifskla  = ?";
			
			PreparedStatement stmt_read = con.prepareStatement(sql);
			// A non-numeric p_poduzece makes parseInt throw; the catch below shows the error and
			// returns false, which leads the caller to roll back.
			stmt_read.setInt(1, Integer.parseInt(p_poduzece));
			stmt_read.setInt(2, Fun.Str2Int(w_sifskla.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();
			// The message colour is reset to green on every attempt because a duplicate turns it
			// red and it would otherwise stay red.
			poruka.setForeground(Color.green.darker());
			// On a duplicate, both statements are closed before returning false, and the entered
			// values are kept so the user can change the code.
			if(rs.next()) {
				stmt.close();
				stmt_read.close();
				Fun.ErrSound();
				poruka.setForeground(Color.red);
				poruka.setText("Šifra već postoji!");
				return false;
			}
		
			// Parameter order follows the column list of the insert: name, then company, then
			// code.
			Fun.safeSetString(stmt, 1, w_nazskla.getText().trim(),250);
			stmt.setInt(    2, Integer.parseInt(p_poduzece));
			stmt.setInt(    3, Fun.Str2Int(w_sifskla.getText().trim()));
			stmt.executeUpdate();
			stmt.close();
			stmt_read.close();
			// Clearing happens only after a successful executeUpdate. The success text is then
			// shown in the green colour set above.
			clear_data();
			poruka.setText("Podaci dodani");
			return true;
		}
		catch (Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			Fun.ErrDialog(null,sqle.getLocalizedMessage());
			return false;
		}
	}
	
	// ************************************************************************************

	public static void main(String args[], Ma01p01 prnt) {
		// Builds the frame with the given parameters and parent and shows it; prnt is the form
		// that is refreshed when this one saves or closes.
		Ma01p01_1 frm = new Ma01p01_1(args, prnt);
		frm.setVisible(true);
	}
	
	// ************************************************************************************
	
}// End of class
