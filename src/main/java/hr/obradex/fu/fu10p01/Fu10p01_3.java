/*
 * Shows one settlement row read-only and deletes it after checking that no street still points to
 * it. The constructor copies the launch arguments, reads connection options through IniXml, opens
 * con, builds the fields and fills them with popuni_polja. That order is required, because
 * popuni_polja needs both con and the fields. The OK button runs ctrl_flds and then del_data
 * inside one manual transaction on con. Every close path goes through the windowClosing listener,
 * which closes con and asks the parent to refresh.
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
 * Delete form for one settlement row of tnaselje, chosen by p_sifra and shown read-only. A
 * settlement that streets (tulican) still use is kept; it deletes through its own connection, and
 * on close it asks the parent to refresh.
 */
public class Fu10p01_3 extends MyJFrame {

		/**
		 * Base name of the help PDF that whelp opens.
		 */
		public String w_prghelp = "Fu10p01_3"; 
		public String	helpDirectory = "";
		public String	databaseDirectory = "";
		public String	sNameOfPdf = "";
		public String	acrobatpath = "";
		public String	pdfDirectory = "";
                /**
                 * These four options are read once in the constructor to open con and are not used
                 * after that.
                 */
                public String    dbDriver = "";
                public String    dbUrl = "";
                public String    dbUser = "";
                public String    dbPassword = "";

		/**
		 * The only connection this frame uses. It is opened in the constructor and closed by
		 * windowClosing. ctrl_flds, popuni_polja, del_data and the OK transaction all share it, so
		 * none of them may close it.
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
		/**
		 * Key of the settlement row. The constructor parses it without trimming, so args[7] must
		 * be bare digits: " 12" fails there, although popuni_polja would accept it.
		 */
		public String p_sifra = "";

		/**
		 * Status line under the fields. The OK handler resets it to a blank, ctrl_flds writes its
		 * refusal here in red, and del_data writes the success text here.
		 */
		JLabel      poruka;
		/**
		 * Receives pomrefresh after a committed delete and again when the window closes.
		 */
		Fu10p01 parent;
		/**
		 * Lets the anonymous listeners reach this window and its parent.
		 */
		Fu10p01_3 frame;

		String werrmsg = "";

		JFormattedTextField  w_sifnas, w_naznas, w_sifopc, w_nazopc, w_opcina; 
		Topcine_Combo Copcine;
		
		public Fu10p01_3 (String[] args, Fu10p01 prnt ) {
		super.setTitle("Brisanje naselja");
                frame = this;
                parent = prnt;
		// args needs at least eight entries in this order: company, level, warehouse, shop, year,
		// status, operator, code. Index 7 must parse as an int for the code field.
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		p_sifra = args[7];

		try {
		// A failed config load is only logged, so every option below then falls back to "N/A".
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
			               // If the driver or connection fails, con stays null. Every later use of
			               // con then throws inside its own try.
			               Class.forName(databaseDriverName).newInstance(); 
                           con = DriverManager.getConnection(serverURL, userName, userPassword); 			

		} catch (Exception sqle) { 
								sqle.printStackTrace(); 
								System.out.println(sqle.getMessage());    
              } // try
		
		// Closing and refreshing sit in separate try blocks, so a failure in one still lets the
		// other run.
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

		 // There is no grouping separator, so getText returns plain digits that Integer.parseInt
		 // accepts, e.g. 123 and not "1,2,3".
		 DecimalFormat f_sifra = new DecimalFormat("##0");
		 // Like f_sifra, this has no grouping separator, so the municipality code shows as plain
		 // digits.
		 DecimalFormat fn4 = new DecimalFormat("###0");

         MaskFormatter f_naziv = null;
         try {
			// The mask has 30 '*' positions, so the name field takes up to 30 characters of any
			// kind.
			f_naziv = new MaskFormatter("******************************");
		} catch (ParseException e1) {
			
		} 

		w_sifnas    = new JFormattedTextField(f_sifra);
		w_naznas     = new JFormattedTextField(f_naziv);
		w_opcina  = new JFormattedTextField(fn4);
		// The combo is handed w_opcina and works on that field.
		Copcine = new Topcine_Combo(w_opcina,15);

		
		// popunjavamo >>>
		w_sifnas.setValue(new Integer( Integer.parseInt(p_sifra)));
		// The code is the key of the row being edited, so it is shown but not editable.
		w_sifnas.setEnabled(false);
		// Starts empty and is overwritten by popuni_polja when the row exists.
		w_naznas.setValue(new String());
		w_naznas.setEnabled(false);
		w_opcina.setEnabled(false);
		Copcine.getComponent(0).setEnabled(false);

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
		
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Clears any message left from an earlier press, so a refusal or a success shows
				// only for the current attempt.
				poruka.setText(" ");
				boolean pfg = false;
				pfg = ctrl_flds();
				if (pfg) {
					try {
						// del_data catches its own SQL errors, shows them and returns false, and
						// then the transaction is rolled back. This catch sees only errors from
						// the transaction calls and pomrefresh.
						con.setAutoCommit(false);
						// The row count from executeUpdate is never checked, so a missing row
						// still counts as success. If the code 12 was already gone, the delete
						// removes 0 rows, commit runs and the success text appears.
						if (del_data()) {
							con.commit();
                                                	// Refreshes at once so the parent's list stops
                                                	// showing the deleted row. Closing the window calls
                                                	// pomrefresh again.
                                                	frame.parent.pomrefresh();
						} else {
							con.rollback();
						}
					} catch (Exception sqle) {
						try {
							con.rollback();
							// Auto-commit is turned back on here as well as after this block, so a
							// rollback failure in this path does not leave con in manual mode.
							con.setAutoCommit(true);
							System.out.println("rollback");
							Fun.ErrDialog(null, sqle.getLocalizedMessage());

						} catch (Exception e1) {
						}
					}
					// Auto-commit is turned back on after both the success and failure paths.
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
                                 // The window is hidden, then WINDOW_CLOSING is sent, so the
                                 // listener closes con and refreshes the parent exactly as a
                                 // title-bar close does.
                                 javax.swing.SwingUtilities.invokeLater(new Runnable() {
                                      public void run() { 
                                          frame.setVisible(false);
                                          frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING)); }
                                      });
			}

		});
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				// The help file is helpDirectory/Fu10p01_3.pdf. If the option is missing, this
				// becomes "N/A/Fu10p01_3.pdf".
				String[] ppp = { helpDirectory+"/"+w_prghelp+".pdf" };
				try {
					hr.obradex.util.Fun.run(ppp);
                } catch (Exception e) {
					e.printStackTrace();
                }
			}

		});

		JPanel por = new JPanel();
		// A GridLayout with one cell makes poruka fill the whole strip, and that keeps the centred
		// text centred across the 590-pixel width.
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));

		// Each constraint names a component by the key it gets in textControlsPane.add below.
		// Renaming one side alone breaks the layout.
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
		// Turns off XmFormLayout's debug mode.
		mfm.setDebug(false);

		// create content pane with layout manager
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(300, 300));
		// The string keys must match the component names used in ffLayouts, such as "w_sifnas" in
		// "w_sifnas.left=l_sifnas.right+8".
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
			// The row is shown read-only, so there is nothing to clear.
			return true;
		}


		// >>>
		/** A settlement may be deleted only while no street (tulican) refers to it. */
		private boolean ctrl_flds() {
			try {
				// The code comes from w_sifnas and not from p_sifra. Because the field is
				// disabled, both hold the same value. For code 12, the query counts tulican rows
				// with sifra_naselja = 12, and any count above 0 blocks the delete.
				PreparedStatement st = con.prepareStatement("select count(*) from tulican where sifra_naselja = ?");
				st.setInt(1, Integer.parseInt(w_sifnas.getText().trim()));
				ResultSet rs = st.executeQuery();
				// An aggregate count always returns exactly one row, so next() is called without
				// checking its result.
				rs.next();
				int broj = rs.getInt(1);
				rs.close();
				st.close();
				if (broj > 0) {
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Naselje ima ulica, brisanje nije mogu\u0107e"));
					return false;
				}
				return true;
			} catch (Exception sqle) {
				sqle.printStackTrace();
				// Any failure here, including a null con or unparsable text, counts as "not
				// allowed". The OK handler then skips the delete, and poruka stays blank because
				// no message is written.
				return false;
			}
		}


		//
		// Za zadanu \u0161ifru naselja (p_sifra)
		// popunjuje podatke iz tnaselje
		// <<<
		private void popuni_polja() {

			// Only the municipality code is read. No name comes from this query, and w_opcina is
			// what the combo works from.
			String sql = "select sifra_naselja, " +
					"       naziv_naselja, " +
					"       sifra_opcine " +
					"          from tnaselje t1 " +
					"    where t1.sifra_naselja = ?";
			try {
				PreparedStatement stmt_read = con.prepareStatement(sql);
				// Here the key is trimmed before parsing, unlike in the constructor.
				stmt_read.setInt(1, Integer.parseInt(p_sifra.trim()));
				ResultSet rs        = stmt_read.executeQuery ();
				
				// When no row matches, the fields keep their initial values: an empty name and an
				// empty municipality.
				if (rs.next()) {
					w_naznas.setValue(Fun.myGetString(rs, "naziv_naselja"));
					// Setting w_opcina is what drives Copcine, because the combo was built around
					// this field.
					w_opcina.setValue(Fun.myGetInt(rs, "sifra_opcine"));
				}			  
				rs.close();
			    stmt_read.close();
			}
			catch (Exception sqle) { 
				sqle.printStackTrace(); 
				// A read failure is reported in a dialog but does not stop construction, so the
				// window still opens with the initial empty values.
				Fun.ErrDialog(null, sqle.getLocalizedMessage());
			};
		}


		private boolean del_data() {
			try {
				// This only deletes inside the caller's transaction, and the change becomes
				// permanent only when the OK handler commits.
				PreparedStatement stmt = con.prepareStatement("delete from tnaselje where sifra_naselja = ?");
				stmt.setInt(1, Integer.parseInt(w_sifnas.getText().trim()));
				stmt.executeUpdate ();
				stmt.close();
				// The success text is set before the caller commits.
				poruka.setText("Podaci obrisani");
				return true;
			}
			catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				Fun.ErrDialog(null, sqle.getLocalizedMessage());
				return false;
			}
		}


        /**
         * This takes a parent frame, so it is a factory-style launcher and not the JVM entry
         * point.
         */
        public static void main(String[] args, Fu10p01 prnt) {
			// The constructor does all the setup, including opening the connection and reading the
			// row, so the window only needs to be made visible afterwards. args must hold at least
			// eight entries.
			Fu10p01_3 frm = new Fu10p01_3(args, prnt);
			frm.setVisible(true);          

		}

	}
