/*
 * Swing entry form that adds one row to m_tradjed for the company passed in args[0]. The
 * constructor reads settings through IniXml, opens the JDBC connection kept in con, builds four
 * input fields and four buttons, and places them by name with XmFormLayout constraint strings. OK
 * runs ctrl_flds, then ins_data inside a manual transaction; ins_data rejects an existing key,
 * inserts the row and clears the form. Closing the window, by title bar or the exit button, closes
 * con and calls parent.pomrefresh so the parent can reload.
 */
package hr.obradex.ma.ma01p02;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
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

public class Ma01p02_1 extends MyJFrame {

	/**
	 * Base name of the help PDF; the help button opens helpDirectory + "/" + w_prghelp + ".pdf".
	 */
	public String w_prghelp = "Ma01p02_1";
	public String helpDirectory = "";
	public String databaseDirectory   = "";
	public String sNameOfPdf          = "";
	public String acrobatpath         = "";
	public String pdfDirectory        = "";
	public String dbDriver            = "";
	public String dbUrl               = "";
	public String dbUser              = "";
	public String dbPassword          = "";
	
	/**
	 * Opened once in the constructor and used by both the OK handler and ins_data; if loading the
	 * driver or connecting fails it stays null, and later calls on it throw into those handlers'
	 * catch blocks.
	 */
	public Connection con;

	// Parametri
	public String p_poduzece   = "0";
	public String p_nivo       = "0";
	public String p_skladiste  = "0";
	public String p_trgovina   = "0";
	public String p_godina     = "0";
	public String p_status     = "0";
	public String p_operater   = "";
	public String p_sifra      = "";

	JLabel poruka;
	Ma01p02 parent;
	Ma01p02_1 frame;
	String werrmsg = "";

	JFormattedTextField w_sifradj;
	JFormattedTextField w_nazradj;
	JFormattedTextField w_lokacija;
	JFormattedTextField w_volumen;

	/**
	 * args must hold at least eight entries, copied by position into p_poduzece through p_sifra;
	 * args[0] also selects the title translation and must be numeric, because ins_data parses
	 * p_poduzece as the integer company key.
	 */
	public Ma01p02_1(String args[], Ma01p02 prnt) {

		super.setTitle(Fun.trans(args[0], "MA", "Unos radne jedinice"));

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
			// Loads the settings before IniXml.opcije is read; a failure is only printed, and each
			// get below then supplies "undef" for a key it cannot find.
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
			String databaseDriverName = dbDriver;
			// The driver class named in the settings is loaded before getConnection; any failure
			// is printed and con is left unset.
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
			// Close and refresh sit in separate try blocks, so a failing or null connection does
			// not stop the parent refresh.
			public void windowClosing(WindowEvent e) {
				try {con.close();}catch(Exception e1) {;}
				try {parent.pomrefresh();}catch(Exception e1) {;}
			}
		});

		setSize(550, 220);
		Fun.center(this);

		// Formatter
		MaskFormatter f_sifra    = null;
		MaskFormatter f_nazradj  = null;
		MaskFormatter f_lokacija = null;
		DecimalFormat f_vol      = null;
		try {
			f_sifra    = new MaskFormatter("**********");
			f_nazradj  = new MaskFormatter("******************************************************************************************************************************************************");
			f_lokacija = new MaskFormatter("****************************************************************");
			// With several grouping separators DecimalFormat uses the last interval, so grouping
			// is by three with two decimals: 1234567.5 shows as 1,234,567.50 in the locale's
			// symbols.
			f_vol      = new DecimalFormat("##,##,###,##0.00");
		}
		catch (ParseException e) {
		}

		// Grupa labela i grupa tekst. boxeva.
		w_sifradj  = new JFormattedTextField();
		w_nazradj  = new JFormattedTextField();
		w_lokacija = new JFormattedTextField();
		w_volumen  = new JFormattedTextField(f_vol);
		// These starting values match what clear_data sets, so a fresh form and a cleared form
		// look the same.
		w_sifradj.setValue(new String());
		w_nazradj.setValue(new String());
		w_lokacija.setValue(new String());
		w_volumen.setValue(new Double(0));

		JLabel l_sifradj  = new JLabel(Fun.trans(p_poduzece, "MA", "Šifra RJ"));
		JLabel l_nazradj  = new JLabel(Fun.trans(p_poduzece, "MA", "Naziv RJ"));
		JLabel l_lokacija = new JLabel(Fun.trans(p_poduzece, "MA", "Lokacija"));
		JLabel l_volumen  = new JLabel(Fun.trans(p_poduzece, "MA", "Volumen"));
		l_sifradj.setLabelFor(w_sifradj);
		l_nazradj.setLabelFor(w_nazradj);
		l_lokacija.setLabelFor(w_lokacija);
		l_volumen.setLabelFor(w_volumen);

		w_sifradj.setToolTipText(Fun.trans(p_poduzece, "MA", "Šifra radne jedinice"));
		w_nazradj.setToolTipText(Fun.trans(p_poduzece, "MA", "Naziv radne jedinice"));
		w_lokacija.setToolTipText(Fun.trans(p_poduzece, "MA", "Lokacija radne jedinice"));
		w_volumen.setToolTipText(Fun.trans(p_poduzece, "MA", "Volumen radne jedinice"));

		w_sifradj.setColumns(10);
		w_nazradj.setColumns(80);
		w_lokacija.setColumns(64);
		w_volumen.setColumns(16);
		
		w_sifradj.requestFocusInWindow();

		// Poruke korisniku.
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		// Green marks success; ins_data switches to red for a duplicate key, while ctrl_flds
		// messages keep whatever colour was set last.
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
				// Hides the frame and then sends WINDOW_CLOSING, so the listener above runs the
				// same cleanup as closing from the title bar.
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
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));

		//  Fomira fleksibilan layout manager sa konstrukcijama kao Motif ili Visual basic (ne Java)
		//---------------------------Field----Offset-Attachment--------------RefWidget-------------RefSide
		String[] constraints = { "l_sifradj.top=form.top+20",
								 "l_sifradj.left=form.left+20",
								 "w_sifradj.vcenter=l_sifradj.vcenter",
								 "w_sifradj.left=l_sifradj.right+16",
		
								 "l_nazradj.top=l_sifradj.bottom+12",
								 "l_nazradj.left=l_sifradj.left",
								 "w_nazradj.vcenter=l_nazradj.vcenter",
								 "w_nazradj.left=w_sifradj.left",
								 "w_nazradj.right=form.right-20",

								 "l_lokacija.top=l_nazradj.bottom+12",
								 "l_lokacija.left=l_sifradj.left",
								 "w_lokacija.vcenter=l_lokacija.vcenter",
								 "w_lokacija.left=w_sifradj.left",
								 "w_lokacija.right=form.right-20",
								 
								 "l_volumen.top=l_lokacija.bottom+12",
								 "l_volumen.left=l_sifradj.left",
								 "w_volumen.vcenter=l_volumen.vcenter",
								 "w_volumen.left=w_sifradj.left",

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
		mfm.setDebug(false);
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(300, 320));
		// The names given to add are the keys the constraint strings refer to, so a renamed
		// component must be renamed in both places.
		textControlsPane.add("l_sifradj",l_sifradj);
		textControlsPane.add("w_sifradj",w_sifradj);
		textControlsPane.add("l_nazradj",l_nazradj);
		textControlsPane.add("w_nazradj",w_nazradj);
		textControlsPane.add("l_lokacija",l_lokacija);
		textControlsPane.add("w_lokacija",w_lokacija);
		textControlsPane.add("l_volumen",l_volumen);
		textControlsPane.add("w_volumen",w_volumen);
		textControlsPane.add("por",por);
		textControlsPane.add("wcancel",wcancel);
		textControlsPane.add("wizlaz",wizlaz);
		textControlsPane.add("whelp",whelp);
		textControlsPane.add("wok",wok);
		setContentPane(textControlsPane);
    }

	// ************************************************************************************
	
	private boolean clear_data(){
		// Used by the Clear button and after a successful insert; it always returns true and puts
		// focus back on the code field.
		w_sifradj.setValue(new String());
		w_nazradj.setValue(new String());
		w_lokacija.setValue(new String());
		w_volumen.setValue(new Double(0));
		w_sifradj.requestFocusInWindow();
		return true;
	}

	// ************************************************************************************

	private boolean ctrl_flds() {

		// obavezan unos sifre
		if(w_sifradj.getText().trim().length() == 0) {
			w_sifradj.requestFocus();
			poruka.setText(Fun.Convert("Unos šifre je obavezan ! "));
			return false;
		}
		
		// The limit matches the 10 passed to safeSetString for sifradj; a code of 11 characters
		// after trimming is rejected.
		if(w_sifradj.getText().trim().length() > 10) {
			w_sifradj.requestFocus();
			poruka.setText(Fun.Convert("Šifra ne može biti duža od 10 mjesta ! "));
			return false;
		}
		
		// obavezan unos naziva
		if(w_nazradj.getText().trim().length() == 0) {
			w_nazradj.requestFocus();
			poruka.setText(Fun.Convert("Unos naziva je obavezan ! "));
			return false;
		}
		
		return true;
	}

	// ************************************************************************************

	private boolean ins_data() {
		// Looks for an existing row with the same company and code first; only if none is found
		// are the five parameters bound in the order of the column list (nazradj, lokacija,
		// volumen, poduzece, sifradj) and the insert run.
		try {
			// zapis
			PreparedStatement stmt = con.prepareStatement(
				"insert into m_tradjed "+
				" ( nazradj  , lokacija , volumen , poduzece, sifradj) values (?,?,?,?,?)");
			// postoji li vec takva sifra
			String sql = "select * from m_tradjed where " +
				"      poduzece = ?" +
				" and sifradj  = ?";
			
			PreparedStatement stmt_read = con.prepareStatement(sql);
			// A non-numeric p_poduzece makes parseInt throw, which the catch below turns into an
			// error dialog and a false result.
			stmt_read.setInt(1, Integer.parseInt(p_poduzece));
			stmt_read.setString(2, w_sifradj.getText().trim());
			ResultSet rs = stmt_read.executeQuery();
			poruka.setForeground(Color.green.darker());
			// A match returns false, so the OK handler rolls back, and the form keeps the entered
			// values for correction.
			if(rs.next()) {
				stmt.close();
				stmt_read.close();
				Fun.ErrSound();
				poruka.setForeground(Color.red);
				poruka.setText("Šifra već postoji!");
				return false;
			}
		
			Fun.safeSetString(stmt, 1, w_nazradj.getText().trim(),250);
			Fun.safeSetString(stmt, 2, w_lokacija.getText().trim(),64);
			// The displayed text of the formatted field is parsed, not its value, so it may carry
			// grouping separators such as "1,234.50".
			stmt.setDouble( 3, MyDouble.parseDouble(w_volumen.getText().trim()));
			stmt.setInt(    4, Integer.parseInt(p_poduzece));
			Fun.safeSetString(stmt, 5, w_sifradj.getText().trim(),10);
			stmt.executeUpdate();
			stmt.close();
			stmt_read.close();
			// The form is cleared before the caller commits; since true is returned here, the
			// commit follows.
			clear_data();
			poruka.setText("Podaci dodani");
			return true;
		}
		catch (Exception sqle){
			// Every failure here returns false, so the OK handler takes its rollback branch rather
			// than its own catch.
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			Fun.ErrDialog(null,sqle.getLocalizedMessage());
			return false;
		}
	}
	
	// ************************************************************************************

	public static void main(String args[], Ma01p02 prnt) {
		// Takes the parent frame besides the arguments, so it is called directly by Ma01p02 code
		// and not used as a program entry point.
		Ma01p02_1 frm = new Ma01p02_1(args, prnt);
		frm.setVisible(true);
	}
	
	// ************************************************************************************
	
}// End of class
