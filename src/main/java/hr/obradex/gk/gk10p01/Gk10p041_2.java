/*
 * Edits the planned amount of one monthly plan row in table tplangk. The row is identified by
 * company, unit, year, month, account and debit/credit side, all passed in args by a parent
 * Gk10p041 window. The constructor reads connection settings through IniXml, opens its own JDBC
 * connection, builds a form whose key fields are locked, and schedules ProcitajSlog to load the
 * current amount. OK runs upd_data, which deletes and re-inserts the row, and a Fun.progLog entry
 * inside one transaction. Closing the window closes the connection and asks the parent to refresh.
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
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

public class Gk10p041_2 extends MyJFrame {

	/**
	 * Base name of the help PDF opened by the help button; it is also passed to Fun.progLog as the
	 * program name.
	 */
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
	 * Context values copied from args in the constructor; company and year stay strings and are
	 * converted with Fun.Str2Int when bound as SQL parameters.
	 */
	String p_poduzece = "0";
	String p_nivo = "0";
	String p_skladiste = "0";
	String p_trgovina = "0";
	String p_godina = "0";
	String p_status = "0";
	String p_operater = "";
	String p_konto = "";
	String p_oznaka = "";
	int    p_siforgj = 0;
	int    p_mjesec = 0;
	/**
	 * Side code written to the oznaka column; the "Oznaka" combo index is this value minus one.
	 */
	int    i_oznaka = 0;

	JLabel    poruka;
	/**
	 * Receives pomrefresh after a successful save and after closing; its w_konto8 field also
	 * chooses the account mask.
	 */
	Gk10p041 parent;
	Gk10p041_2 frame;

	String werrmsg = "";

	/**
	 * Needs at least eleven args, with args[9] and args[10] parseable as integers, otherwise the
	 * exception leaves the constructor; prnt must not be null because parent.w_konto8 is read
	 * while building the form.
	 */
	public Gk10p041_2(String[] args,Gk10p041 prnt) {
		super.setTitle("Ispravak plana po mjesecima");

		frame = this;

		parent = prnt;

		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		p_konto = args[7];
		p_oznaka = args[8];
		// Only an exact "D" gives 1 (combo index 0, "Duguje"); "P", "d" or an empty string all
		// give 2 (index 1).
		if (p_oznaka.compareTo("D") == 0) {
		    i_oznaka = 1;
		} else {
		    i_oznaka = 2;
		}
		p_mjesec = Integer.parseInt(args[9]);
		p_siforgj = Integer.parseInt(args[10]);
		
		// Objekt koji ce obaviti citanje ini datoteke
		try { IniXml.IniXml(); } catch (Exception ep) { ep.printStackTrace(); }

		// helpDirectory
		helpDirectory = (String) IniXml.opcije.get("helpDirectory", "N/A");

		// databaseDirectory
		databaseDirectory = (String) IniXml.opcije.get("databaseDirectory",
				"N/A");

		// pdfDirectory
		pdfDirectory = (String) IniXml.opcije.get("pdfDirectory", "N/A");

		// acrobatpath
		acrobatpath = (String) IniXml.opcije.get("acrobatpath", "N/A");

		// dbDriver
		dbDriver = (String) IniXml.opcije.get("dbDriver", "N/A");

		// dbUrl
		dbUrl = (String) IniXml.opcije.get("dbUrl", "N/A");

		// dbUser
		dbUser = (String) IniXml.opcije.get("dbUser", "N/A");

		// dbPassword
		dbPassword = (String) IniXml.opcije.get("dbPassword", "N/A");

		// Format ispisa datuma
		dateFormat = (String) IniXml.opcije.get("dateFormat", "dd/MM/yyyy");


		// Povezivanje sa bazom
		try {
			String databaseDriverName = dbDriver;
			
			// The driver class name comes from the configuration; if loading or connecting fails,
			// the error is only printed and con is left unset.
			Class.forName( databaseDriverName ).newInstance();
			con = DriverManager.getConnection( dbUrl, dbUser, dbPassword );
	
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println( sqle.getMessage() );
		}

		// Runs for the window close box and for the WINDOW_CLOSING event sent by the Izlaz button;
		// close errors are ignored so the parent still gets refreshed.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try { con.close(); } catch (Exception e2){}
				// The refresh is queued on the event thread so it runs after the close handling
				// has finished; its exceptions are swallowed.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						try { parent.pomrefresh(); } catch (Exception e){}
					}
				});
			}
		});

		// Postavljanje velicine prozora
		setSize( 600, 290 );

		// Iscentriraj prozor
		Fun.center(this);

		// Tipovi podataka
		MaskFormatter f_konto = null;
		try { 
		   // Eight-position account mask by default, switched to six positions when the parent's
		   // w_konto8 is 0.
		   f_konto = new MaskFormatter("********");
		   if (parent.w_konto8 == 0) f_konto = new MaskFormatter("******");
		} catch (ParseException e1){ f_konto = null; }
		
		// Amount shown with grouping and exactly two decimals, e.g. 1234.5 is displayed as
		// 1,234.50 in a locale using comma grouping.
		DecimalFormat f_iznos = new DecimalFormat("###,###,###,##0.00");
		DecimalFormat f_mjesec = new DecimalFormat("##");
		DecimalFormat orgjed   = new DecimalFormat("###0");
		
		w_konto = new JFormattedTextField(f_konto);
		w_iznos = new JFormattedTextField(f_iznos); 
		w_mjesec = new JFormattedTextField(f_mjesec);
		w_orgjed = new JFormattedTextField(orgjed);
		
		oznakaCombo = new JComboBox();
		oznakaCombo.addItem("Duguje");
		oznakaCombo.addItem("Potražuje");
		
		Ckontpl   = new Tkontpl_Combo (w_konto,p_poduzece,p_godina,"2");
		
		Corgjed  = new Torgjed_Combo(w_orgjed,15,p_poduzece,50);
		
		// deklaracije labela
		l_konto = new JLabel(Fun.Convert("[ifra konta"));
		l_oznaka = new JLabel(Fun.Convert("Oznaka")); 
		l_iznos = new JLabel(Fun.Convert("Iznos")); 
		l_mjesec    = new JLabel(Fun.Convert("Mjesec"));
		l_orgjed = new JLabel(Fun.Convert("Rj"));

		// prirodvezivanje labela uz komponentu
		l_konto.setLabelFor(w_konto); 
		l_oznaka.setLabelFor(oznakaCombo);
		l_iznos.setLabelFor(w_iznos);
		l_mjesec.setLabelFor(w_mjesec);
		l_orgjed.setLabelFor(w_orgjed);
		
		// tooltips
		w_konto.setToolTipText("Šifra konta");
		oznakaCombo.setToolTipText("Oznaka duguje/potražuje");
		w_iznos.setToolTipText("Mjesečni iznos plana");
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
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.green.darker());

		// Panel s kontrolama

		JPanel textControlsPane = new JPanel();

		// Kreiranje gumba
		JButton wok = new JButton("OK");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		whelp.setMnemonic(KeyEvent.VK_H);

        // The account comes straight from args so it is visible even if no plan row is found
        // later.
        w_konto.setValue(new String (p_konto));
        
        // Unit, account, month and side are locked, so the row key written by upd_data always
        // matches the row that was read; only the amount is editable.
        w_konto.setEnabled(false);
        // The first child of each lookup combo is disabled as well, so the locked fields cannot be
        // changed through the combos either.
        Ckontpl.getComponent(0).setEnabled(false);

        w_orgjed.setEnabled(false);
        Corgjed.getComponent(0).setEnabled(false);
        
        w_mjesec.setEnabled(false);

        oznakaCombo.setEnabled(false);
        
		// ActionListener za gumb OK
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				boolean sveok = true;
				poruka.setText(" ");

				// ctrl_all currently always returns true, so OK always goes on to the update.
				if (ctrl_all()) {

					try {
						// Autocommit is switched off so the delete, the insert and the log entry
						// are committed or rolled back together.
						con.setAutoCommit(false);
						upd_data();

						// The logged side is the combo index, 0 for "Duguje" and 1 otherwise, not
						// the 1/2 code stored in the table.
						Fun.progLog(con,p_poduzece,p_nivo,p_skladiste,p_trgovina,p_godina,
							p_status,p_operater,w_prghelp,System.getProperty("user.name")+" je mijenjao/mijenjala plan (rj/konto/oznaka/mjesec/iznos) ("
							                  +w_orgjed.getText()+"/"+w_konto.getText()+"/"+oznakaCombo.getSelectedIndex()+
							                  "/"+w_mjesec.getText()+"/"+w_iznos.getText()+")");

						con.commit();
					} catch (Exception sqle) {

						sveok = false;
						try {
							// Undoes the delete as well, so a failed insert does not leave the row
							// missing; rollback errors are ignored.
							con.rollback();
							System.out.println("rollback");
							sqle.printStackTrace();
							System.out.println(sqle.getMessage());
							Fun.ErrDialog(null, sqle.getLocalizedMessage());
						} catch (Exception e1) {
						}
					}

					try {
						// Restored whether the save succeeded or not, because the same connection
						// is used later by the close handler and any further save.
						con.setAutoCommit(true);
					} catch (Exception e1) {
					}

				} else {
					sveok = false;
				}

				if (sveok) {
					// After a successful save the amount field is locked and the parent list is
					// refreshed to show the new value.
					w_iznos.setEnabled(false);
					parent.pomrefresh();
				}
			}

		});

		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				clear_data();
			}

		});

		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				frame.setVisible(false);
				// Hiding alone would not fire windowClosing, so the event is dispatched explicitly
				// to close the connection and refresh the parent.
				frame.dispatchEvent(new WindowEvent(frame,
						WindowEvent.WINDOW_CLOSING));
			}
		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {

				// The help file is helpDirectory plus "/Gk10p041_1.pdf"; a failure from Fun.run is
				// only printed.
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(600, 30));


		///////////////////////////////////////////////////////////////////////
		// Form layout
		///////////////////////////////////////////////////////////////////////
		String[] constraints = {

		     "l_orgjed.top=form.top+30",
		     "l_orgjed.left=form.left+30",
		     
		     "w_orgjed.vcenter=l_orgjed.vcenter",
		     "w_orgjed.left=l_konto.right+8",
		     
		     "Corgjed.vcenter=l_orgjed.vcenter",
		     "Corgjed.left=w_orgjed.right+8",
		     "Corgjed.right=form.right-20",
		     
		     "l_konto.top=l_orgjed.bottom+14",
		     "l_konto.left=l_orgjed.left",
		     
		     "w_konto.vcenter=l_konto.vcenter",
		     "w_konto.left=l_konto.right+8",

		     "Ckontpl.vcenter=l_konto.vcenter",
		     "Ckontpl.left=w_konto.right+8",
		     "Ckontpl.right=form.right-20",
		     
		     "l_oznaka.top=l_konto.bottom+14",
		     "l_oznaka.left=l_konto.left",
		     
		     "oznakaCombo.vcenter=l_oznaka.vcenter",
		     "oznakaCombo.left=w_konto.left",

		     "l_mjesec.top=l_oznaka.bottom+14",
		     "l_mjesec.left=l_konto.left",
		     
		     "w_mjesec.vcenter=l_mjesec.vcenter",
		     "w_mjesec.left=w_konto.left",

		     "l_iznos.top=l_mjesec.bottom+14",
		     "l_iznos.left=l_mjesec.left",
		     
		     "w_iznos.vcenter=l_iznos.vcenter",
		     "w_iznos.left=w_mjesec.left",

		     "por.bottom=wizlaz.top-4",
		     "por.hcenter=form.hcenter",
		     
		     "wok.bottom=wizlaz.bottom",
		     "wok.top=wizlaz.top",
		     "wok.right=wcancel.left-4",
		     
		     "wcancel.bottom=wizlaz.bottom",
		     "wcancel.top=wizlaz.top",
		     "wcancel.right=wizlaz.left-4",
		     
		     "wizlaz.bottom=form.bottom-8",
		     "wizlaz.left=form.hcenter+2",
	     
		     "whelp.bottom=wizlaz.bottom",
		     "whelp.top=wizlaz.top",
		     "whelp.left=wizlaz.right+4" };

		// Each name in the constraints must match the name given to textControlsPane.add, or that
		// component is not placed as described. All input fields start at the right edge of
		// l_konto plus 8, so they share one column. The buttons are positioned relative to wizlaz,
		// whose left edge is just right of the form's centre.
		XmFormLayout mfm = new XmFormLayout(
				constraints);
		mfm.setDebug(false);

		// setiranje mfm na container textControlsPane
		textControlsPane.setLayout(mfm);

		textControlsPane.setPreferredSize(new Dimension(540, 260));

		// dodavanje komponenti na textControlsPane
		
		textControlsPane.add("l_orgjed", l_orgjed);
		textControlsPane.add("w_orgjed", w_orgjed);
		textControlsPane.add("Corgjed", Corgjed);
		
		textControlsPane.add("l_konto", l_konto);
		textControlsPane.add("w_konto", w_konto);
		textControlsPane.add("Ckontpl", Ckontpl);
		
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

		// odredjivanje contentPane
		setContentPane(textControlsPane);

		// setiranje akcije koja se zove prilikom ulaska u prozor
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
					// Queued so the read happens after the constructor has finished and the form
					// exists; until then the amount field is empty.
					ProcitajSlog();
			}
		});

		Fun.center(this);

		// Kraj konstruktora
	}

	/**
	 * Resets the amount to zero; the locked key fields are set back to the values passed in.
	 */
	private void clear_data() {
		oznakaCombo.setSelectedIndex(i_oznaka-1);
		// The amount field is not re-enabled here, so after a successful save the zero is shown
		// but cannot be edited.
		w_iznos.setValue(new Double(0));
		w_orgjed.setValue(new Integer(p_siforgj));
		w_mjesec.setValue(new Integer(p_mjesec));
		
	} // kraj metode clear_data

	/**
	 * Validation step checked by the OK button before any database work.
	 */
	private boolean ctrl_all() {

		boolean alloK = true;
		return alloK;

	} // kraj metode ctrl_all

	/**
	 * Replaces the row with the new amount by deleting it and inserting it again. The caller must
	 * have switched autocommit off, and any SQLException is passed up so the caller can roll back.
	 * If no row matched, the delete affects nothing and the insert creates the row.
	 */
	private void upd_data() throws SQLException {

		int    lpoduzece    = 0;
		int    lgodina      = 0;
		String lkonto       = "";
		int    loznaka      = 0;
       double  liznos       = 0.0;
		String loper        = "";
        
		// Ispravljam postojeci slog (brisem pa inserta)
		
		// Format zapisa konta u tabeli
        lkonto = (p_konto+"00000000").substring(0,8);

		// The key is built from the values passed in. For example, p_konto "1200" is padded to
		// "12000000", and anything longer than eight characters is cut to eight.
		PreparedStatement stmt = con.prepareStatement("delete from tplangk where poduzece =  ?"
				                  + "  and siforgj  =  ?"
				                  + "  and godina   =  ?"
				                  + "  and mjesec   =  ?"
				                  + "  and konto    = ?"
				                  + "  and oznaka   =  ?"
		                                );
		stmt.setInt(1,Fun.Str2Int(p_poduzece));
		stmt.setInt(2,p_siforgj);
		stmt.setInt(3,Fun.Str2Int(p_godina));
		stmt.setInt(4,p_mjesec);
		stmt.setString(5,lkonto);
		stmt.setInt(6,i_oznaka);
		stmt.executeUpdate();
		
		stmt.close();

		// Sad insertam slog
		stmt = con.prepareStatement("insert into tplangk ( "
		        + "poduzece , "
		        + " godina   , "
		        + " konto    , "
		        + " oznaka   , "
		        + " mjesec   , "
		        + " pliznos  , "
		        + " datunos  , "
		        + " oper     , "
		        + " siforgj    "
		        + ") values (?,?,?,?,?,?,CURRENT_DATE,?,?)");

	    lpoduzece    = Fun.Str2Int(p_poduzece);   
	    lgodina      = Fun.Str2Int(p_godina);
	    // The inserted account is taken from the field contents, while unit, month and side use
	    // the values passed in, the same as the deletion.
	    lkonto       = (w_konto.getText().trim()+"00000000").substring(0,8);
        // The side uses the same coding as the deletion: 1 for "Duguje", 2 otherwise.
        loznaka = i_oznaka;
	    loper        = p_operater.trim();
	    // The amount is read from the displayed text, including its grouping and decimals, not
	    // from the field's value object.
	    liznos       = MyDouble.parseDouble(w_iznos.getText().trim());
	
		stmt.setInt(1,lpoduzece);
		stmt.setInt(2,lgodina);
		Fun.safeSetString(stmt,3,lkonto,8);
		stmt.setInt(4,loznaka);
		stmt.setInt(5,p_mjesec);
		// The same month and unit as in the delete are used, so the new row lands on the key that
		// was removed.
		stmt.setDouble(6,liznos);
		Fun.safeSetString(stmt,7,loper,20);
		stmt.setInt(8,p_siforgj);
				
		stmt.executeUpdate();
		stmt.close();

		// Shown in green in the message bar below the form.
		poruka.setText("Podaci ispravljeni");

	}

	/**
	 * Loads the current planned amount for the key passed in, using the same padding and
	 * parameters as the delete in upd_data.
	 */
	private void ProcitajSlog() {

		try {
			
			String sql = "";
			String lkonto = "";

	        lkonto = (p_konto+"00000000").substring(0,8);
            
			sql = "select pliznos    from tplangk "
			    + "  where poduzece =  ?"
			    + "   and siforgj  =  ?"
		        + "   and godina   =  ?"
		        + "   and mjesec   =  ?"
		        + "   and konto    = ?"
		        + "   and oznaka   =  ?";
		        
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1,Fun.Str2Int(p_poduzece));
			stmt_read.setInt(2,p_siforgj);
			stmt_read.setInt(3,Fun.Str2Int(p_godina));
			stmt_read.setInt(4,p_mjesec);
			stmt_read.setString(5,lkonto);
			stmt_read.setInt(6,i_oznaka);
			ResultSet rs = stmt_read.executeQuery();

			// Only the first matching row is used; when none matches, the amount stays empty and
			// the other fields keep their earlier values.
			if (rs.next()) {

				// Fun.myGetDouble supplies the pliznos column value, which is boxed before being
				// set on the field.
				w_iznos.setValue(new Double(Fun.myGetDouble(rs, "pliznos")));
				w_konto.setValue(p_konto);
				w_orgjed.setValue(p_siforgj);
				w_mjesec.setValue(new Integer(p_mjesec));
				oznakaCombo.setSelectedIndex(i_oznaka-1);

			} 
			rs.close();
			stmt_read.close();
			

		} catch (Exception sqle) {
			// Read errors are only printed, and the window stays open with whatever the fields
			// already hold.
			System.out.println(sqle.getMessage());
			sqle.printStackTrace();
		}

	} // Kraj ProcitajSlog funkcije

	// Glavni program

	/** Main method */
	public static void main(String args[],Gk10p041 prnt) {
		// The second parameter makes this an ordinary method rather than a JVM entry point; the
		// parent window calls it with its own arguments and itself.
		try {

			// Kreiranje i prikaz prozora
			Gk10p041_2 frm = new Gk10p041_2(args,prnt);
			frm.setVisible(true);

		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
			Fun.ErrDialog(null, e.getLocalizedMessage());
		}
	}

	/**
	 * Form components assigned in the constructor and shared with the button listeners,
	 * clear_data, upd_data and ProcitajSlog.
	 */
	JFormattedTextField w_konto;
	JFormattedTextField w_iznos;
    JFormattedTextField w_mjesec;
	JFormattedTextField w_orgjed;
	Tkontpl_Combo        Ckontpl;
	Torgjed_Combo       Corgjed;
	JComboBox             oznakaCombo;
	JLabel                l_konto;
	JLabel                l_oznaka;
	JLabel                l_iznos;
	JLabel                l_mjesec;
	JLabel                l_orgjed;
	
}
