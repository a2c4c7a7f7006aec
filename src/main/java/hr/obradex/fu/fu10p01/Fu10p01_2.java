/*
 * Shows a small Swing form for editing one row of tnaselje: the row's name and its opcina code,
 * keyed by the code passed in the arguments. The constructor reads settings through IniXml, opens
 * one JDBC connection and builds the fields. It then loads the current values through popuni_polja
 * and lays out the buttons. OK runs ctrl_flds and then upd_data inside a manual transaction,
 * committing and refreshing the parent Fu10p01 on success. Closing the window closes the shared
 * connection and refreshes the parent as well.
 */
package hr.obradex.fu.fu10p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Topcine_Combo;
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
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;


/**
 * Edit frame opened with an args array and its Fu10p01 parent; the code of the row to edit arrives
 * as args[7], and the code field is disabled, so only the name and opcina can change.
 */
public class Fu10p01_2 extends MyJFrame {

		public String w_prghelp = "Fu10p01_2"; 
		public String	helpDirectory = "";
		public String	databaseDirectory = "";
		public String	sNameOfPdf = "";
		public String	acrobatpath = "";
		public String	pdfDirectory = "";
                public String    dbDriver = "";
                public String    dbUrl = "";
                public String    dbUser = "";
                public String    dbPassword = "";

		/**
		 * Shared by popuni_polja, upd_data and the OK handler; opened in the constructor and
		 * closed in windowClosing. If opening fails it stays null, and every later use throws into
		 * the catch blocks around it.
		 */
		public Connection con; 
		public int 			wbrojac;
		public String p_poduzece = "0";
		public String p_nivo = "0";
		public String p_skladiste = "0";
		public String p_trgovina = "0";
		public String p_godina = "0";
		public String p_status = "0";
		public String p_operater = "";
		public String p_sifra = "";

		JLabel      poruka;
		/**
		 * Its pomrefresh is called after a commit and again when the window closes.
		 */
		Fu10p01 parent;
		Fu10p01_2 frame;

		String werrmsg = "";

		JFormattedTextField  w_sifnas, w_naznas, w_sifopc, w_nazopc, w_opcina; 
		Topcine_Combo Copcine;
		
		public Fu10p01_2 (String[] args, Fu10p01 prnt ) {
		super.setTitle("Mijenjanje naselja");
                frame = this;
                parent = prnt;
		// args must hold at least eight entries, or the constructor throws before any window
		// exists.
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		p_sifra = args[7];

		try {
		// A failure while loading settings is only printed; the lookups below still run.
		IniXml.IniXml();
		} catch (Exception ep) {
		ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
		dbDriver = IniXml.opcije.get("dbDriver","N/A");
		dbUrl = IniXml.opcije.get("dbUrl","N/A");
		dbUser = IniXml.opcije.get("dbUser","N/A");
		dbPassword = IniXml.opcije.get("dbPassword","N/A");

		// spajanje na bazu prema postavkama iz IniXml
		try{		 
								String databaseDriverName = dbDriver; 
		
								String userName = dbUser;  
								String userPassword = dbPassword ; 
		
								String serverURL = dbUrl; 
			               // Loads the driver class by name before connecting; any failure is
			               // printed and con is left unset.
			               Class.forName(databaseDriverName).newInstance(); 
                           con = DriverManager.getConnection(serverURL, userName, userPassword); 			

		} catch (Exception sqle) { 
								sqle.printStackTrace(); 
								System.out.println(sqle.getMessage());    
              } // try
		
		// Each step has its own try, so a failed close still lets the parent refresh.
		addWindowListener(new WindowAdapter(){
			public void windowClosing(WindowEvent e) {
				
				try {
					  con.close();
				} 
				catch (Exception e1) {}
				try {
					 parent.pomrefresh();
				} 
				catch (Exception e1) {}
				 
			}
		});

		setSize(550,200);
		Fun.center(this);

		 // No grouping in these patterns, so 1234 is shown as "1234", not "1,234".
		 DecimalFormat f_sifra = new DecimalFormat("##0");
		 DecimalFormat fn4 = new DecimalFormat("###0");

         MaskFormatter f_naziv = null;
         try {
			// Thirty '*' characters let any character in each position, which limits the name
			// field to 30 characters.
			f_naziv = new MaskFormatter("******************************");
		} catch (ParseException e1) {
			
		} 

		w_sifnas    = new JFormattedTextField(f_sifra);
		w_naznas     = new JFormattedTextField(f_naziv);
		w_opcina  = new JFormattedTextField(fn4);
		Copcine = new Topcine_Combo(w_opcina,15);

		
		// popunjavamo >>>
		w_sifnas.setValue(new Integer( Integer.parseInt(p_sifra)));
		w_sifnas.setEnabled(false);
		w_naznas.setValue(new String());

		JLabel l_sifnas = new JLabel(Fun.Convert("[ifra naselja"));
		JLabel l_naznas = new JLabel(Fun.Convert("Naziv naselja"));
		JLabel l_sifopc = new JLabel(Fun.Convert("[ifra op\u0107ine"));		
		JLabel l_nazopc = new JLabel(Fun.Convert("Naziv op\u0107ine"));
		JLabel l_opcina = new JLabel("Op\u0107ina");
		l_sifnas.setLabelFor(w_sifnas);
		l_naznas.setLabelFor(w_naznas);
		l_sifopc.setLabelFor(w_sifopc);
		l_nazopc.setLabelFor(w_nazopc);
		l_opcina.setLabelFor(w_opcina);
		
		w_sifnas.setToolTipText(Fun.Convert("\u0160ifra naselja"));
		w_naznas.setToolTipText(Fun.Convert("Naziv naselja"));
		w_opcina.setToolTipText(Fun.Convert("Op\u0107ina"));
		
		w_sifnas.setColumns(3);
		w_naznas.setColumns(35);
		w_opcina.setColumns(3);
		
         // read podataka samo za zadani record
		popuni_polja();

		w_naznas.requestFocusInWindow();
		// Creation of Poruka
		poruka = new JLabel(" ");

		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());




		// >>>>>>>>>>>>>>>>>>>>>>>>>> Layout >>>>>>>>>>>>>>>>>>

		JPanel textControlsPane = new JPanel();

		JButton wok = new JButton("OK");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		whelp.setMnemonic(KeyEvent.VK_H);
		
		// Validation failures leave the transaction untouched; only a passing form switches off
		// auto-commit and then commits or rolls back.
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");
				boolean pfg = false;
				pfg = ctrl_flds();
				if (pfg) {
					try {
						// upd_data catches its own SQL errors, shows them and returns false, and
						// then the transaction is rolled back. This catch sees only errors from
						// the transaction calls and pomrefresh.
						con.setAutoCommit(false);
						if (upd_data()) {
							con.commit();
                                                	// Refresh happens only after the commit, so the
                                                	// parent list never shows uncommitted data.
                                                	frame.parent.pomrefresh();
						} else {
							con.rollback();
						}
					} catch (Exception sqle) {
						try {
							con.rollback();
							con.setAutoCommit(true);
							System.out.println("rollback");
							Fun.ErrDialog(null, sqle.getLocalizedMessage());

						} catch (Exception e1) {
						}
					}
					// Runs on every path after validation passes, so later statements on con go
					// back to auto-commit.
					try {
						con.setAutoCommit(true);
					} catch (Exception e1) {
					}
				}
				;
			}


		});
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				clear_data();
			}

		});
		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
                                 // Hides first, then dispatches WINDOW_CLOSING so the listener
                                 // above closes the connection and refreshes the parent, exactly
                                 // as the window's close button does.
                                 javax.swing.SwingUtilities.invokeLater(new Runnable() {
                                      public void run() { 
                                          frame.setVisible(false);
                                          frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING)); }
                                      });
			}

		});
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				// With helpDirectory "/help" the path becomes "/help/Fu10p01_2.pdf".
				String[] ppp = { helpDirectory+"/"+w_prghelp+".pdf" };
				try {
					hr.obradex.util.Fun.run(ppp);
                } catch (Exception e) {
					e.printStackTrace();
                }
			}

		});

		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));

		// Each string ties one component edge to another component's edge, with an offset in
		// pixels. The names here must match the names passed to textControlsPane.add below.
		String[] ffLayouts = {
			      "l_sifnas.top=form.top+20"
			,     "l_sifnas.left=form.left+20"
			,     "w_sifnas.vcenter=l_sifnas.vcenter"
			,     "w_sifnas.left=l_sifnas.right+8"
			,     "l_naznas.top=l_sifnas.bottom+12"
			,     "l_naznas.left=l_sifnas.left"
			,     "w_naznas.vcenter=l_naznas.vcenter"
			,     "w_naznas.left=w_sifnas.left"
			,     "l_opcina.left=l_naznas.left"
			,     "l_opcina.top=l_naznas.bottom+12"
			,     "w_opcina.left=w_naznas.left"
			,     "w_opcina.vcenter=l_opcina.vcenter"
			,     "Copcine.left=w_opcina.right+10"
			,     "Copcine.vcenter=l_opcina.vcenter"
			,     "por.bottom=wcancel.top-4"
			,     "por.hcenter=form.hcenter"
			,     "wok.bottom=form.bottom-8"
			,     "wok.right=wcancel.left-4"
			,     "wcancel.bottom=wok.bottom"
			,     "wcancel.top=wok.top"
			,     "wcancel.right=form.hcenter-2"
			,     "wizlaz.bottom=wok.bottom"
			,     "wizlaz.top=wok.top"
			,     "wizlaz.left=wcancel.right+4"
			,     "whelp.bottom=wok.bottom"
			,     "whelp.top=wok.top"
			,     "whelp.left=wizlaz.right+4" };
		
		

		// create form layout manager
		XmFormLayout mfm = new XmFormLayout(ffLayouts);
		mfm.setDebug(false);

		// create content pane with layout manager
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(300, 300));
		textControlsPane.add("l_sifnas", l_sifnas);
		textControlsPane.add("w_sifnas", w_sifnas);
		textControlsPane.add("l_naznas", l_naznas);
		textControlsPane.add("w_naznas", w_naznas);
		textControlsPane.add("l_opcina", l_opcina);
		textControlsPane.add("w_opcina", w_opcina);
		textControlsPane.add("Copcine", Copcine);
		textControlsPane.add("por", por);
		textControlsPane.add("wcancel", wcancel);
		textControlsPane.add("wizlaz", wizlaz);
		textControlsPane.add("whelp", whelp);
		textControlsPane.add("wok", wok);
		// setup MainAppWindow to use created
		// control pane as its content pane
		setContentPane(textControlsPane);

		} // konstruktor

		
		// >>>
		private boolean clear_data() {
			// Resets only the name; the code and opcina keep their values, and the result is
			// always true.
			boolean pv_flag = true;
			w_naznas.setValue(new String());
            w_naznas.requestFocusInWindow();
            return pv_flag;
		}

		
		// >>>
		private void protect_flds() {
		  // Called after a successful update; nothing in this class enables the name field again,
		  // so the form stays read-only until reopened.
		  w_naznas.setEnabled(false);

		}


		// >>>
		/* all controls: format, mandatory, valid, in business */
		private boolean ctrl_flds() {
			// Checks run in order and stop at the first failure, which sets focus and the message.
			// A code of "0" fails the second check, and "1234" fails the length check. A name that
			// is all spaces fails after trim, and so does an empty opcina.
			boolean pv_flag = false;

			if (w_sifnas.getText().trim().length() == 0) {
				w_sifnas.requestFocus();
				poruka.setText(Fun.Convert("Unos \u0161ifre je obavezan ! "));
				pv_flag = false;
				return pv_flag;
			}

			if (w_sifnas.getText().compareTo("0") == 0) {
				w_sifnas.requestFocus();
				poruka.setText(Fun.Convert("\u0160ifra ne smije biti 0"));
				pv_flag = false;
				return pv_flag;
			}

			if (w_sifnas.getText().trim().length() > 3) {
				w_sifnas.requestFocus();
				poruka.setText(Fun.Convert("\u0160ifra ne mo\u017ee biti du\u017ea od 3 mjesta ! "));
				pv_flag = false;
				return pv_flag;
			}

			if (w_naznas.getText().trim().length() == 0) {
				w_naznas.requestFocus();
				poruka.setText(Fun.Convert("Unos naziva je obavezan ! "));
				pv_flag = false;
				return pv_flag;
			}

			if (w_opcina.getText().trim().length() == 0) {
				w_opcina.requestFocus();
				poruka.setText(Fun.Convert("Unos op\u0107ine je obavezan ! "));
				pv_flag = false;
				return pv_flag;
			}

			pv_flag = true;

			return pv_flag;
		}


		//
		// Za zadanu \u0161ifru naselja (p_sifra)
		// popunjuje podatke iz tnaselje
		// <<<
		private void popuni_polja() {

			// The key is built from p_sifra, which the constructor already parsed as an integer;
			// only the first returned row is read.
			String sql = "select sifra_naselja, " +
					"       naziv_naselja, " +
					"       sifra_opcine , " +
					"       nazopc " +
					"          from tnaselje t1, " +
					"         topcine  t2  " +
					"    where t1.sifra_naselja = "+p_sifra;
			try {
				Statement stmt_read = con.createStatement();
				ResultSet rs        = stmt_read.executeQuery (sql);
				
				if (rs.next()) {
					w_naznas.setValue(Fun.myGetString(rs, "naziv_naselja"));
					w_opcina.setValue(Fun.myGetInt(rs, "sifra_opcine"));
				}			  
				rs.close();
			    stmt_read.close();
			}
			catch (Exception sqle) { 
				sqle.printStackTrace(); 
				Fun.ErrDialog(null, sqle.getLocalizedMessage());
			};
		}


		private boolean upd_data() {
			// Returns true only when the update ran without an exception; the caller commits or
			// rolls back based on this value.
			boolean pv_flag = false;

			try {

				PreparedStatement stmt;
				// The key comes from the disabled w_sifnas field, so it is always the p_sifra the
				// frame was opened with.
				stmt = con.prepareStatement("update tnaselje   set naziv_naselja = ?, sifra_opcine = ?  where sifra_naselja = " + w_sifnas.getText());
				// The name is trimmed and passed with the limit 100 to Fun.safeSetString.
				Fun.safeSetString(stmt,1,w_naznas.getText().trim(), 100);
				// A non-numeric opcina text throws NumberFormatException, which is caught below;
				// false is returned and the OK handler rolls back.
				stmt.setInt(2, Integer.parseInt(w_opcina.getText()));

				// The affected-row count is not read; success here means only that no exception
				// was thrown.
				stmt.executeUpdate ();
				stmt.close();	 
				protect_flds();

				poruka.setText("Podaci a\u017eurirani");
				pv_flag = true;
			}
			catch (Exception sqle) { 
				sqle.printStackTrace(); 
				pv_flag = false; 
				System.out.println(sqle.getMessage());
				Fun.ErrDialog(null, sqle.getLocalizedMessage());
			} 

			return pv_flag;
		};


        /**
         * The extra parent parameter means the JVM cannot use this as a program entry point; it
         * builds the frame and shows it.
         */
        public static void main(String[] args, Fu10p01 prnt) {
			Fu10p01_2 frm = new Fu10p01_2(args, prnt);
			frm.setVisible(true);          

		}

	}
