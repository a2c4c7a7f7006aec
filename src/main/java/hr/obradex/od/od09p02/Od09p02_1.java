/*
 * A Swing form that adds one row to the tdopsat table for the company held in p_poduzece. The row
 * is built from an hour-type code, a contribution code and a decimal difference. main copies seven
 * command-line arguments into static fields, reads directory and database settings through IniXml,
 * opens the shared static connection con, and only then builds and shows the frame. The OK button
 * runs ctrl_all, then runs ins_data inside a manual transaction, and then calls
 * Od09p02.pomrefresh. Clear only resets the inputs.
 */
package hr.obradex.od.od09p02;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tdoprino_Combo;
import hr.obradex.util.Tvrsat_Combo;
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

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class Od09p02_1 extends MyJFrame implements ActionListener {
	
	/**
	 * Integer number format with grouping turned off, created in the constructor.
	 */
	private java.text.NumberFormat cijeli_brojevi;

	public static String w_prghelp = "Od09p02_1";
	public static String helpDirectory = "";
	public static String databaseDirectory = "";
	public static String sNameOfPdf = "";
	public static String acrobatpath = "";
	public static String pdfDirectory = "";
	/**
	 * The database settings below are filled in main from IniXml, with "N/A" passed as the
	 * fallback value.
	 */
	public static String dbDriver = "";
	public static String dbUrl = "";
	public static String dbUser = "";
	public static String dbPassword = "";
	/**
	 * A single connection shared by every query in the class, opened in main and closed when the
	 * window closes.
	 */
	public static Connection con;

	/**
	 * Company code kept as text and parsed with Integer.parseInt in every query, so it must hold a
	 * whole number; main sets it from args[0] before the frame is built.
	 */
	public static String p_poduzece = "0";

	/**
	 * This and the following parameters are filled from args[1] through args[6] in main.
	 */
	public static String p_nivo = "0";

	public static String p_skladiste = "0";

	public static String p_trgovina = "0";

	public static String p_godina = "0";

	public static String p_status = "0";

	public static String p_operater = "";

	JLabel poruka;
	public String            werrmsg    = "";
	/**
	 * The input fields below are read back through getText and parsed, so their displayed text is
	 * what reaches the database.
	 */
	public JFormattedTextField  w_sifdop; 
	public JFormattedTextField  w_sifvrsat; 
	public JFormattedTextField  w_razlika; 

	
	public  Od09p02_1 () {

		super.setTitle("Unos doprinosa po satima");
		setSize(550, 240);
		Fun.center(this);

		//-----------------------------------------------------------
		// formatiranje
		//-----------------------------------------------------------
		cijeli_brojevi = java.text.NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);
		// "##0" shows whole numbers with no decimals, and "##0.000" shows three decimals, so a
		// difference of 1.5 is displayed as "1.500".
		DecimalFormat f_sifdop = new DecimalFormat("##0");
		DecimalFormat f_razlika= new DecimalFormat("##0.000");
		//-----------------------------------------------------------
		// polja i labele
		//-----------------------------------------------------------
		w_sifdop  = new JFormattedTextField(f_sifdop);
		w_sifvrsat  = new JFormattedTextField(f_sifdop);
		w_razlika   = new JFormattedTextField(f_razlika);

		w_sifdop.setValue(new Integer(0));
		w_sifvrsat.setValue(new Integer(0));
		w_razlika.setValue(new Double(0.0));
		// Each combo receives its matching text field, the number 25 and the company code as it
		// stands at construction time, which is why main must set p_poduzece before creating the
		// frame.
		Tvrsat_Combo        Cvrsat        = new Tvrsat_Combo(w_sifvrsat,      25, p_poduzece);
		Tdoprino_Combo        Cdoprino        = new Tdoprino_Combo(w_sifdop,      25, p_poduzece);
		JLabel l_sifdop = new JLabel(Fun.Convert("\u0160ifra doprinosa"));
		JLabel l_sifvrsat = new JLabel(Fun.Convert("Vrsta sati "));
		JLabel l_razlika  = new JLabel(Fun.Convert("Razlika doprinosa"));
		l_sifdop.setLabelFor(w_sifdop);
		l_sifvrsat.setLabelFor(w_sifvrsat);
		l_razlika.setLabelFor(w_razlika);
		w_sifdop.setToolTipText(Fun.Convert("\u0160ifra doprinosa"));
		w_sifvrsat.setToolTipText(Fun.Convert("Vrsta sati"));
		w_razlika.setToolTipText(Fun.Convert("Razlika doprinosa"));
		w_sifdop.setColumns(2);
		w_sifvrsat.setColumns(2);
		w_razlika.setColumns(4);
		w_sifvrsat.requestFocus();
		
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(JTextField.CENTER);
		
		// Green is the success colour; the lookup failures in ctrl_all and the duplicate case in
		// ins_data switch it to red, and only a successful insert switches it back.
		poruka.setForeground(Color.green.darker());


		JPanel textControlsPane = new JPanel();
		//--------------------------------------------------------------
		// Dugmadi
		//--------------------------------------------------------------
		JButton wok = new JButton("OK");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		whelp.setMnemonic(KeyEvent.VK_H);
		//-------------------------------------------------
		// akcije na dugmad
		//-------------------------------------------------
		
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				
				poruka.setText(" ");
				// Nothing touches the database unless all of ctrl_all's checks pass.
				if (ctrl_all()) {


					try {
						// With auto-commit off, the insert becomes permanent only after commit, so
						// a false result from ins_data can still be undone.
						con.setAutoCommit(false);
						
						// ins_data returns false both for an existing row and for a SQL error, so
						// both cases end in rollback and an error dialog.
						if(!ins_data()) { throw new Exception(" Greska kod dodavanja !!"); }   
						
						con.commit();
						
					} catch (java.lang.Exception sqle) {
						
						try {
							// Rolls back and restores auto-commit; any failure inside this block
							// is ignored.
							con.rollback();
							con.setAutoCommit(true);					
					        System.out.println("rollback");
							Fun.ErrDialog(null,sqle.getLocalizedMessage());
						} catch (java.lang.Exception e1) { }
					}  
					
					// Restores auto-commit after a successful commit as well, so later statements
					// on the shared connection commit on their own.
					try { con.setAutoCommit(true); } catch (java.lang.Exception e1) { }  
		 
                   // Runs after every attempt that passed validation, whether or not the insert
                   // was kept.
                   Od09p02.pomrefresh(); // refresh subframea
				}      
			}
		});
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			clear_data();
			}
		});
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Builds a one-element argument array; for example, with helpDirectory set to
				// "/help" it holds "/help/Od09p02_1.pdf".
				String[] ppp = { helpDirectory+"/"+w_prghelp+".pdf" } ;
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		//------------------------------------------
		// panel Poruka
		//------------------------------------------
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));
		//--------------------------------------------------------------
		// layout's constraints
		//--------------------------------------------------------------

		String[] constraints = { 
				"l_sifvrsat.top=form.top+30"
				
				, "l_sifvrsat.left=form.left+20" 
				, "w_sifvrsat.top=l_sifvrsat.top"
				, "w_sifvrsat.left=l_razlika.right+20"
				, "Cvrsat.top=l_sifvrsat.top"
				, "Cvrsat.left=w_razlika.right+20"

				, "l_sifdop.top=l_sifvrsat.bottom+10"
				, "l_sifdop.left=form.left+20" 
				, "w_sifdop.top=l_sifdop.top"
				, "w_sifdop.left=l_razlika.right+20"
				, "Cdoprino.top=l_sifdop.top"
				, "Cdoprino.left=w_razlika.right+20"
				
				, "l_razlika.top=l_sifdop.bottom+10" 
				, "l_razlika.left=form.left+20" 
				, "w_razlika.top=l_razlika.top"
				, "w_razlika.left=l_razlika.right+20" 

				, "por.bottom=wcancel.top-4"
				, "por.hcenter=form.hcenter"				
				
				, "wok.bottom=form.bottom-8"
				, "wok.right=form.hcenter-20"
				, "wcancel.bottom=wok.bottom"
				, "wcancel.top=wok.top"
				, "wcancel.left=wok.right+4"
				, "whelp.bottom=wcancel.bottom"
				, "whelp.top=wcancel.top"
				, "whelp.left=wcancel.right+4"

		};

		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(300, 300));

		//--------------------------------------------------------------
		// ubacivanje u osnovni pane
		//--------------------------------------------------------------

		textControlsPane.add("l_sifvrsat", l_sifvrsat);
		textControlsPane.add("w_sifvrsat", w_sifvrsat);

		textControlsPane.add("l_sifdop", l_sifdop);
		textControlsPane.add("w_sifdop", w_sifdop);

		textControlsPane.add("l_razlika", l_razlika);
		textControlsPane.add("w_razlika", w_razlika);

		textControlsPane.add("Cvrsat",Cvrsat);
		textControlsPane.add("Cdoprino",Cdoprino);

		textControlsPane.add("por", por);        // Panel Poruka
		textControlsPane.add("wcancel", wcancel);
		textControlsPane.add("whelp", whelp);
		textControlsPane.add("wok", wok);
		//--------------------------------------------------------------
		//  setContentPane
		//--------------------------------------------------------------
		
		setContentPane(textControlsPane);
		
	} // Constructor

  public void actionPerformed(ActionEvent e) {
  }

	/**
	 * Sets both codes to 0 and the difference to 0.0, then focuses the hour-type field; it is
	 * called by Clear and after a successful insert.
	 */
	private boolean clear_data() {
		//--------------------------------------------------------------
		//  inic
		//--------------------------------------------------------------
		w_sifdop.setValue(new Integer(0));
		w_sifvrsat.setValue(new Integer(0));
		w_razlika.setValue(new Double(0.0));
		w_sifvrsat.requestFocus();
		return true;
	}


	/**
	 * Runs three checks in order and returns false at the first failure, leaving a message in
	 * poruka.
	 */
	private boolean ctrl_all() {


		// After clear_data the field text is "0", which parses to 0, so an untouched form stops
		// here.
		if (Integer.parseInt(w_sifdop.getText().trim())==0) {
			w_sifdop.requestFocus();
			// This message does not set a colour, so it appears in whatever colour poruka last
			// had.
			poruka
					.setText(Fun.Convert("Unos \u0161ifre doprinosa je obavezan ! "));
			return false;
		}

		try {

			String sql = "";

			// Looks up the hour-type code for the current company; if no row exists, validation
			// fails.
			sql = "select * from tvrsat where "
					+ "     poduzece = ?"
					+ " and " 
					+ " sifvrsat = ?";


			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_sifvrsat.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (!rs.next()) {
				w_sifdop.requestFocus();
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Doprinos ne postoji ! "));
				rs.close();
				stmt_read.close();

				return false;
			}
		} catch (java.lang.Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		
		try {

			String sql = "";

			// Looks up the contribution code for the current company in the same way.
			sql = "select * from tdoprino where "
					+ "     poduzece = ?"
					+ " and " 
					+ " sifdop   = ?";


			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_sifdop.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (!rs.next()) {
				w_sifdop.requestFocus();
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Doprinos ne postoji ! "));
				rs.close();
				stmt_read.close();

				return false;
			} else {

				rs.close();
				stmt_read.close();

			}

		} catch (java.lang.Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}


		return true;
	}

	/**
	 * Checks for an existing row with the same company, hour type and contribution, and inserts
	 * only if none is found; it returns true only after the insert runs.
	 */
	private boolean ins_data() {

		try {
			String sql = "insert into tdopsat ( poduzece , sifvrsat , sifdop   , razlika  ) values (?,?,?,?)";
			PreparedStatement stmt = con.prepareStatement(sql);

			String ssql = "";

			ssql = "select * from tdopsat where " + "     poduzece = ?"
					+ " and " + " sifvrsat = ?"
					+ " and " + " sifdop   = ?";

			PreparedStatement stmt_read = con.prepareStatement(ssql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_sifvrsat.getText().trim()));
			stmt_read.setInt(3, Integer.parseInt(w_sifdop.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();
			// A matching row means this combination is already stored; returning false makes the
			// OK handler roll back and show its error dialog.
			if (rs.next()) {
				poruka.setForeground(Color.red);
				poruka
						.setText(Fun.Convert("Doprinos po satu ve} postoji !! "));
				stmt_read.close();
				return false;
			} else {

				stmt.setInt(1, Integer.parseInt(p_poduzece));
				stmt.setInt(2, Integer.parseInt(w_sifvrsat.getText()
						.trim()));
				stmt.setInt(3, Integer.parseInt(w_sifdop.getText()
						.trim()));
				// The difference is taken from the displayed text, for example "1.500", rather
				// than from the field's value object.
				stmt.setDouble(4, MyDouble.parseDouble(w_razlika.getText()
						.trim()));
				
				stmt.executeUpdate();
				stmt.close();
				poruka.setForeground(Color.green.darker());
				poruka.setText("Podaci dodani");
				stmt_read.close();
				// Clears the form after the success message is set, so the next entry starts from
				// zero while the message stays visible.
				clear_data();
				return true;
			}

		} catch (java.lang.Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

	}// Ins_data

	/**
	 * Expects at least seven arguments in this order: company, level, warehouse, store, year,
	 * status and operator.
	 */
	public static void main(String[] args) {
		p_poduzece = args[0];
		p_nivo     = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		try {

			// Must run before the option lookups below, because they read IniXml.opcije.
			hr.obradex.util.IniXml.IniXml();

		} catch (java.lang.Exception ep) {
			ep.printStackTrace();
		}

		//-------------------------
		// inicijalizacija direktorija iz ini filea
		//--------------------------
        helpDirectory = hr.obradex.util.IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory = hr.obradex.util.IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory = hr.obradex.util.IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = hr.obradex.util.IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = hr.obradex.util.IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = hr.obradex.util.IniXml.opcije.get("dbUrl", "N/A");
		dbUser = hr.obradex.util.IniXml.opcije.get("dbUser", "N/A");
		dbPassword = hr.obradex.util.IniXml.opcije.get("dbPassword", "N/A");


		try {

			String databaseDriverName = dbDriver;

			// Loads the driver class named in the settings, then connects; a failure is only
			// logged, and con stays unset.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

		} catch (java.lang.Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Built only after p_poduzece and con are in place, because the constructor hands the
		// company code to the combos.
		JFrame frame = new Od09p02_1();

		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {

				try {
					// Closes the shared connection when the user closes the window.
					con.close();
				} catch (java.lang.Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});

		frame.setVisible(true);
	} // main

}
// end of Od09p02_1
