/*
 * Runs as a standalone Swing window that loads one tdopsat_ug row for the company, hour type and
 * contribution code given as arguments, lets the user change its razlika, and writes it back. main
 * copies args 0 to 6 into the static p_ fields, reads paths and database settings from
 * IniXml.opcije, and opens the shared static connection con before it builds the frame. The
 * constructor takes args 7 and 8 as hour type and contribution code, shows them read-only and
 * fills razlika from the database. OK runs ctrl_all, then ins_data inside a manual transaction,
 * then calls Ug09p02.pomrefresh.
 */
package hr.obradex.ug.ug09p02;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tdoprino_Combo;
import hr.obradex.util.Tvrsat_ComboUg;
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
import java.text.NumberFormat;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Dialog that edits the razlika value of one existing tdopsat_ug row, identified by p_poduzece, the
 * hour type (sifvrsat) and the contribution code (sifdop) passed on the command line.
 */
public class Ug09p02_2 extends MyJFrame implements  ActionListener {
	/**
	 * Integer format with grouping turned off, so 1234 prints as "1234" rather than "1,234".
	 */
	private NumberFormat	cijeli_brojevi;

	/**
	 * Base name of the help PDF; the help button opens helpDirectory + "/" + this name + ".pdf".
	 */
	public static String    w_prghelp       = "Ug09p02_2";

	/**
	 * main fills these settings from IniXml.opcije, and each one falls back to "N/A" when its key
	 * is absent.
	 */
	public static String  helpDirectory = "";
	public static String  databaseDirectory = "";
	public static String  sNameOfPdf = "";
	public static String  acrobatpath = "";
	public static String  pdfDirectory = "";
	public static String  dbDriver = "";
	public static String  dbUrl = "";
	public static String  dbUser = "";
	public static String  dbPassword = "";
	/**
	 * One connection is shared by the constructor read, the checks and the update; main opens it
	 * and the window-closing handler closes it.
	 */
	public static Connection   con ;
	/**
	 * main sets these from args 0 to 6; p_poduzece is the company key bound into every query in
	 * this class.
	 */
	public static String p_poduzece = "0";
	public static String p_nivo = "0";
	public static String p_skladiste = "0";
	public static String p_trgovina = "0";
	public static String p_godina = "0";
	public static String p_status = "0";
	public static String p_operater = "";
	/**
	 * Status line under the form; it is created later in the constructor, after the initial read.
	 */
	JLabel poruka;

	public String werrmsg = "";

	/**
	 * The two codes use pattern ##0, so they show whole numbers only; razlika uses ##0.000, so 1.5
	 * shows as "1.500".
	 */
	public	JFormattedTextField      w_sifdop;
	public	JFormattedTextField      w_sifvrsat;
	public	JFormattedTextField      w_razlika;

	/**
	 * Needs at least nine arguments and an open con, because it reads args 7 and 8 and queries the
	 * database before the window is shown.
	 */
	public  Ug09p02_2(String[] args) {

		super.setTitle("Mijenjanje doprinosa po satima");
		this.setSize(550,240);
		Fun.center(this);

		cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);
		DecimalFormat f_sifdop = new DecimalFormat("##0");
		DecimalFormat f_razlika = new DecimalFormat("##0.000");

		w_sifdop = new JFormattedTextField(f_sifdop);
		w_sifvrsat = new JFormattedTextField(f_sifdop);
		w_razlika = new JFormattedTextField(f_razlika);
		w_sifdop.setValue(new Integer(0));
		w_sifvrsat.setValue(new Integer(0));
		w_razlika.setValue(new Double(0.0));

		Tvrsat_ComboUg Cvrsat = new Tvrsat_ComboUg(w_sifvrsat, 25, p_poduzece);
		Tdoprino_Combo Cdoprino = new Tdoprino_Combo(w_sifdop, 25, p_poduzece);

		JLabel l_sifdop = new JLabel(Fun.Convert("Šifra doprinosa"));
		JLabel l_sifvrsat = new JLabel(Fun.Convert("Vrsta sati "));
		JLabel l_razlika = new JLabel(Fun.Convert("Razlika doprinosa"));
		l_sifdop.	setLabelFor(w_sifdop);
		l_sifvrsat.	setLabelFor(w_sifvrsat);
		l_razlika.	setLabelFor(w_razlika);
		w_sifdop.		setToolTipText(Fun.Convert("Šifra doprinosa"));
		w_sifvrsat.		setToolTipText(Fun.Convert("Vrsta sati"));
		w_razlika.		setToolTipText(Fun.Convert("Razlika doprinosa"));
		// Args 7 and 8 choose the row to edit; text that is not numeric makes Integer.parseInt
		// throw here, and nothing in the constructor catches it.
		w_sifvrsat.		setValue(new Integer(Integer.parseInt(args[7]) ));
		w_sifdop.		setValue(new Integer(Integer.parseInt(args[8]) ));

//-------------citaj
		try {
			// The key values are bound as strings taken from the field text, so a code of 5 is
			// sent as "5".
			String sql = " select         t1.poduzece , t1.sifvrsat , t1.sifdop   , t1.razlika    "+
			 "  from tdopsat_ug t1 where                t1.poduzece = ?"+
			 "  and   t1.sifvrsat = ?"+
			 "  and   t1.sifdop   = ?"+
			 " order by t1.poduzece,t1.sifdop";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, p_poduzece);
			stmt_read.setString(2, w_sifvrsat.getText());
			stmt_read.setString(3, w_sifdop.getText());
			ResultSet rs = stmt_read.executeQuery();
			// Only the first matching row is used; when none matches, razlika keeps its starting
			// value of 0.0.
			if(rs.next()) {
				w_razlika.setValue(new Double(rs.getDouble("razlika")));
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Podaci misteriozno nestali !!!)) "));
			}
			rs.close();
			stmt_read.close();
		} catch(Exception sqle) { 
			sqle.printStackTrace(); 
			System.out.println(sqle.getMessage());
		}


		// The key fields are made read-only and the first child of each combo is disabled, so the
		// user can change only razlika.
		w_sifdop.setEditable(false)	;
		w_sifvrsat.setEditable(false)	;
		Cvrsat.getComponent(0).setEnabled(false);
		Cdoprino.getComponent(0).setEnabled(false);
		
		w_sifdop.		setColumns(2);
		w_sifvrsat.		setColumns(2);
		w_razlika.		setColumns(4);

		w_sifvrsat.requestFocus();


		// Green is the colour for success messages; the error paths switch the label to red.
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.green.darker());

		JPanel textControlsPane = new JPanel();

		JButton wok = new JButton("OK");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		final JButton whelp = new JButton(Fun.Convert("Pomo}"));
		
		wok.setMnemonic(KeyEvent.VK_O); 
		wcancel.setMnemonic(KeyEvent.VK_C); 
		whelp.setMnemonic(KeyEvent.VK_H); 

		// Before the update, auto-commit is turned off, and a false result from ins_data becomes
		// an exception, so every failure takes the rollback path and shows an error dialog.
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");
				if(ctrl_all()) {
					try {
						con.setAutoCommit(false);
						if(ins_data()) {
							;
						} else {
							throw new Exception(" Greska kod dodavanja !!");
						}
						con.commit();
					} catch(Exception sqle) { 
						try { 
							con.rollback();
							con.setAutoCommit(true);
							System.out.println("rollback");
							Fun.ErrDialog(null,sqle.getLocalizedMessage());
						} catch(Exception e1) {}
					} 
					// Auto-commit is restored whether the update was committed or rolled back.
					try{	con.setAutoCommit(true); } catch(Exception e1) {}
					// The list window is refreshed after every OK that passed ctrl_all, including
					// one that was rolled back.
					Ug09p02.pomrefresh();
				}
			}
		});


		// Clear sets both codes to 0; a later OK then stops at the first check in ctrl_all.
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				clear_data();
			}
		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String ppp[] = {helpDirectory+"/"+w_prghelp+".pdf"};	
				try { 
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace(); }
			}
		});

		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));

		// Each name matches a key passed to textControlsPane.add below; the three fields share one
		// left edge at l_razlika.right+20, and the combos sit 20 pixels to the right of w_razlika.
		String constraints[] = {
			"l_sifvrsat.top=form.top+30",
			"l_sifvrsat.left=form.left+20",
			"w_sifvrsat.top=l_sifvrsat.top",
			"w_sifvrsat.left=l_razlika.right+20",
			"Cvrsat.top=l_sifvrsat.top",
			"Cvrsat.left=w_razlika.right+20",
			"l_sifdop.top=l_sifvrsat.bottom+10",
			"l_sifdop.left=form.left+20",
			"w_sifdop.top=l_sifdop.top",
			"w_sifdop.left=l_razlika.right+20",
			"Cdoprino.top=l_sifdop.top",
			"Cdoprino.left=w_razlika.right+20",
			"l_razlika.top=l_sifdop.bottom+10",
			"l_razlika.left=form.left+20",
			"w_razlika.top=l_razlika.top",
			"w_razlika.left=l_razlika.right+20",

			"por.bottom=wcancel.top-4",
			"por.hcenter=form.hcenter",

			"wok.bottom=form.bottom-8",
			"wok.right=form.hcenter-20",
			"wcancel.bottom=wok.bottom",
			"wcancel.top=wok.top",
			"wcancel.left=wok.right+4",
			"whelp.bottom=wcancel.bottom",
			"whelp.top=wcancel.top",
			"whelp.left=wcancel.right+4",
		};

		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(300, 300));

		textControlsPane.add("l_sifvrsat", l_sifvrsat	);
		textControlsPane.add("w_sifvrsat", w_sifvrsat	);
		textControlsPane.add("l_sifdop", l_sifdop	);
		textControlsPane.add("w_sifdop", w_sifdop	);
		textControlsPane.add("l_razlika", l_razlika	);
		textControlsPane.add("w_razlika", w_razlika	);
		textControlsPane.add("Cvrsat", Cvrsat	);
		textControlsPane.add("Cdoprino", Cdoprino	);
		textControlsPane.add("por",por );
		textControlsPane.add("wcancel",wcancel );
		textControlsPane.add("whelp",whelp );
		textControlsPane.add("wok",wok );

		setContentPane(textControlsPane);
	}

	public void actionPerformed(ActionEvent e) {
	} 

	/**
	 * Resets all three fields to zero and puts focus on the hour-type field; it always returns
	 * true.
	 */
	private boolean clear_data()	{
		w_sifdop.setValue(new Integer(0));
		w_sifvrsat.setValue(new Integer(0));
		w_razlika.setValue(new Double(0.0));
		w_sifvrsat.requestFocus();
		return true;
	}

	/**
	 * Runs three checks in order and returns false at the first that fails, after it sets the
	 * focus and the status text. A query that throws is only printed, and the check counts as
	 * passed.
	 */
	private boolean ctrl_all()	{

//sifdop
		if(Integer.parseInt(w_sifdop.getText().trim()) == 0) {
			w_sifdop.requestFocus();
			poruka.setText(Fun.Convert("Unos šifre doprinosa je obavezan ! "));
			return false;
		}
//nepostojeci tvrsat------------------------------------------------------------
		try {
			// Checks that the hour type exists in tvrsat for the current company.
			String sql = "select * from tvrsat where      poduzece = ? and  sifvrsat = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, p_poduzece);
			stmt_read.setString(2, w_sifvrsat.getText());
			ResultSet rs = stmt_read.executeQuery();
			if(rs.next()) {
			} else {
				w_sifdop.requestFocus();
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Doprinos ne postoji ! "));
				rs.close();
				stmt_read.close();
				return false;
			}
		} catch(Exception sqle) { 
			sqle.printStackTrace(); 
			System.out.println(sqle.getMessage());
		}

//nepostojeci doprino-----------------------------------------------------------
		try {
			// Checks that the contribution code exists in tdoprino for the current company.
			String sql = "select * from tdoprino where      poduzece = ? and  sifdop   = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, p_poduzece);
			stmt_read.setString(2, w_sifdop.getText());
			ResultSet rs = stmt_read.executeQuery();
			if(rs.next()) {
			} else {
				w_sifdop.requestFocus();
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Doprinos ne postoji ! "));
				rs.close();
				stmt_read.close();
				return false;
			}
			rs.close();
			stmt_read.close();
		} catch(Exception sqle) { 
			sqle.printStackTrace(); 
			System.out.println(sqle.getMessage());
		}
		return true;
	}

	/**
	 * Writes the edited razlika to the row keyed by company, hour type and contribution code. It
	 * returns false only when an exception is thrown; an update that matches no row still returns
	 * true and shows the success text.
	 */
	private boolean ins_data()	{
		try {
			PreparedStatement stmt = con.prepareStatement( 
			"update tdopsat_ug set            razlika  = ?    where      poduzece = ? and  sifvrsat = ? and  sifdop   = ?");

			// The value comes from the trimmed display text of w_razlika, so it uses the
			// three-decimal format shown on screen.
			stmt.setDouble(1, MyDouble.parseDouble(w_razlika.getText().trim()) );
			stmt.setString(2, p_poduzece);
			stmt.setString(3, w_sifvrsat.getText());
			stmt.setString(4, w_sifdop.getText());

			stmt.executeUpdate();
			stmt.close();

			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci promjenjeni !");
		} catch(Exception sqle) { 
			sqle.printStackTrace(); 
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}

	/**
	 * Runs the window on its own: args 0 to 6 fill the p_ fields here, and the constructor reads
	 * args 7 and 8.
	 */
	public static void main(String[] args) {

//ulazni parametri
		p_poduzece =  args[0] ;
		p_nivo =  args[1] ;
		p_skladiste =  args[2] ;
		p_trgovina =  args[3] ;
		p_godina =  args[4] ;
		p_status =  args[5] ;
		p_operater =  args[6] ;

//povezi se  baze

		try { IniXml.IniXml(); } catch(Exception ep) {	ep.printStackTrace(); }

		helpDirectory = (String)IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory =(String)IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory =(String)IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath =(String)IniXml.opcije.get("acrobatpath", "N/A");

		dbDriver =(String)IniXml.opcije.get("dbDriver", "N/A");
		dbUrl =(String)IniXml.opcije.get("dbUrl", "N/A");
		dbUser =(String)IniXml.opcije.get("dbUser", "N/A");
		dbPassword =(String)IniXml.opcije.get("dbPassword", "N/A");

		try {
			String databaseDriverName = dbDriver;
			// The driver class is loaded by name before getConnection; any failure is printed, and
			// con stays null.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		} catch(Exception sqle) { 
			sqle.printStackTrace(); 
			System.out.println(sqle.getMessage());
		}

		// The connection must already be opened here, because the constructor reads the current
		// tdopsat_ug row through con.
		JFrame frame = new Ug09p02_2(args);
		// Closes the shared connection when the user closes the window.
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) { 
				try {
					con.close();
				} catch(Exception sqle) { 
					sqle.printStackTrace(); 
					System.out.println(sqle.getMessage());
				}
			}
		});
		// Display the window.
		frame.setVisible(true);
	}
}
