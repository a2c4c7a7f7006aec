/*
 * Shows a form for entering one p_dnev record (code, description, amount, validity dates, currency
 * code) and inserts it over a JDBC connection that the constructor opens from IniXml settings. The
 * OK button runs ctrl_flds, which checks the two codes and asks chkValuta whether the currency
 * exists in tvalute. It then runs ins_data inside a manual transaction that is committed or rolled
 * back before auto-commit is restored. The connection is shared by all these methods and is closed
 * in the window-closing handler, which also asks the parent Pn01p02 to refresh. The exit button
 * reaches that handler by dispatching WINDOW_CLOSING.
 */
package hr.obradex.pn.pn01p02;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tvalute_Combo;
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
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class Pn01p02_1 extends MyJFrame {

	/**
	 * Integer format with grouping off, shared by the code and currency fields, so their text
	 * holds bare digits (1234, not 1,234) and the length and "0" checks in ctrl_flds count digits
	 * only.
	 */
	private NumberFormat cijeli_brojevi;

	//################# pocetak deklaracija varijabli ###########################
	String w_prghelp 		= "Pn01p02_1";
	String helpDirectory 	= "";
	String databaseDirectory 	= "";
	String sNameOfPdf 		= "";
	String acrobatpath 		= "";
	String pdfDirectory 	= "";
	String dbDriver 		= "";
	String dbUrl 			= "";
	String dbUser 			= "";
	String dbPassword 		= "";
	Connection con;

	/**
	 * Context values copied from args[0] to args[6] in the constructor; p_poduzece also filters
	 * the tvalute lookup and is passed to the currency combo.
	 */
	String p_poduzece 		= "0";
	String p_nivo 			= "0";
	String p_skladiste		= "0";
	String p_trgovina 		= "0";
	String p_godina 		= "0";
	String p_status 		= "0";
	String p_operater 		= "";
	String dateFormat 		= "";

	/**
	 * Scratch strings reused by ins_data while turning the two date fields into SQL dates.
	 */
	String ddd, dday, dmonth, dyear, novi_datum;

	//################# kraj deklaracije varijabli ##############################

	//################# pocetak deklaracije komponenti ##########################
	JLabel    poruka;

	/**
	 * Parent window whose pomrefresh is called after a commit and again when this window closes.
	 */
	Pn01p02    	parent;
	Pn01p02_1  	frame;
	JFormattedTextField w_sifdnev;
	JFormattedTextField w_opis;
	JFormattedTextField w_iznos;
	JFormattedTextField w_vrijedi_od;
	JFormattedTextField w_vrijedi_do;
	JFormattedTextField w_sifval;

	Tvalute_Combo 	CTvalute;
	//############### kraj deklaracije komponenti ###############################

	public Pn01p02_1(String[] args, Pn01p02 prnt) { 	// konstruktor

		super.setTitle(Fun.Convert("Unos dnevnice"));
		frame   = this;
		parent  = prnt;

		// args must hold at least seven entries in this order, otherwise the constructor throws
		// before the window is built.
		p_poduzece    = args[0];
		p_nivo    	= args[1];
		p_skladiste   = args[2];
		p_trgovina    = args[3];
		p_godina    	= args[4];
		p_status    	= args[5];
		p_operater    = args[6];

		// If the ini read fails, only the trace is printed and the get calls below fall back to
		// their default values.
		try {IniXml.IniXml();} catch (Exception ep) {ep.printStackTrace();}

		helpDirectory   = IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory   = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory 	= IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath  	= IniXml.opcije.get("acrobatpath","N/A");
		dbDriver     	= IniXml.opcije.get("dbDriver","N/A");
		dbUrl        	= IniXml.opcije.get("dbUrl","N/A");
		dbUser       	= IniXml.opcije.get("dbUser","N/A");
		dbPassword   	= IniXml.opcije.get("dbPassword","N/A");
		dateFormat   	= IniXml.opcije.get("dateFormat","dd/MM/yyyy");


		/* ################## pocetak blok konekcije baze #########################*/
		try{
			String databaseDriverName = dbDriver;
			// Loading the driver class registers it with DriverManager before the connection is
			// requested. A failure here only prints, leaving con null, so later database calls
			// fail inside their own catch blocks.
			Class.forName(databaseDriverName).newInstance();

			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		}
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage ());
		}
		/* ################## kraj bloka konekcije baze ###########################*/

		addWindowListener(new WindowAdapter() {
			// Runs for a real close and for the exit button. It closes the shared connection
			// first, then lets the parent reload, and each step swallows its own errors so one
			// failure does not skip the other.
			public void windowClosing(WindowEvent e) {
				try {con.close();} catch (Exception e1) {}
				try {parent.pomrefresh();} catch (Exception e1) {}
			}
		});
 		setSize(550, 300);
		Fun.center(this);

		// Two decimal places with grouping, so an amount shows as 1,234.50; ins_data reads the
		// parsed number back after commitEdit.
		DecimalFormat iznos = new DecimalFormat("##,###,##0.00");
		cijeli_brojevi    	= NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);

		//************* pocetak konstruktora komponenti *************
		w_sifdnev		= new JFormattedTextField(cijeli_brojevi);
		w_opis			= new JFormattedTextField();
		w_iznos			= new JFormattedTextField(iznos);
		// Both date fields parse with the configured dateFormat, but ins_data cuts their text at
		// fixed positions. That format must therefore keep day, month and year at characters 0-1,
		// 3-4 and 6 onward.
		w_vrijedi_od	= new JFormattedTextField(new SimpleDateFormat (dateFormat));
		w_vrijedi_do	= new JFormattedTextField(new SimpleDateFormat (dateFormat));
		w_sifval		= new JFormattedTextField(cijeli_brojevi);

		w_sifdnev.setValue(new Integer(0));
		w_opis.setValue(new String(""));
		w_iznos.setValue(new Double(0));
		// A new form starts with today as the start date and no end date; clear_data later empties
		// both.
		w_vrijedi_od.setValue(new Date());
		w_vrijedi_do.setValue(null);
		w_sifval.setValue(new Integer(0));

		JLabel    l_sifdnev     	= new JLabel(Fun.Convert("Šifra *"));
		JLabel    l_opis      	= new JLabel(Fun.Convert("Opis"));
		JLabel    l_iznos      	= new JLabel(Fun.Convert("Iznos"));
		JLabel    l_vrijedi_od  = new JLabel(Fun.Convert("Vrijedi od  (dd/mm/yyyy) *"));
		JLabel    l_vrijedi_do  = new JLabel(Fun.Convert("Vrijedi do  (dd/mm/yyyy)"));
		JLabel    l_sifval    	= new JLabel(Fun.Convert("Šifra valute *"));

		l_sifdnev.setLabelFor(w_sifdnev);
		l_opis.setLabelFor(w_opis);
		l_iznos.setLabelFor(w_iznos);
		l_vrijedi_od.setLabelFor(w_vrijedi_od);
		l_vrijedi_do.setLabelFor(w_vrijedi_do);
		l_sifval.setLabelFor(w_sifval);

		w_sifdnev.setToolTipText(Fun.Convert("Šifra dnevnice"));
		w_opis.setToolTipText(Fun.Convert("Opis dnevnice"));
		w_iznos.setToolTipText(Fun.Convert("Iznos dnevnice"));
		w_vrijedi_od.setToolTipText(Fun.Convert("Datum od kojeg je dnevnica važeća"));
		w_vrijedi_do.setToolTipText(Fun.Convert("Datum od kojeg dnevnica više nije važeća"));
		w_sifval.setToolTipText(Fun.Convert("Šifra valute u kojoj je izražen iznos dnevnice"));

		w_sifdnev.setColumns(5);
		w_opis.setColumns(30);
		w_iznos.setColumns(10);
		w_vrijedi_od.setColumns(10);
		w_vrijedi_do.setColumns(10);
		w_sifval.setColumns(5);

		w_iznos.setHorizontalAlignment(JTextField.RIGHT);
		w_vrijedi_od.setHorizontalAlignment(JTextField.RIGHT);
		w_vrijedi_do.setHorizontalAlignment(JTextField.RIGHT);

		// The combo is tied to the currency field and to the company number taken from p_poduzece.
		CTvalute = new Tvalute_Combo(w_sifval, 75, Fun.Str2Int(p_poduzece));

		w_sifdnev.requestFocusInWindow();

		poruka        = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		// Green marks success; ctrl_flds and ins_data switch the message to red for errors.
		poruka.setForeground(Color.green.darker());

		JPanel textControlsPane = new JPanel();
		JButton    wok=new JButton("OK");
		JButton    wcancel=new JButton (Fun.Convert("Clear"));
		JButton    wizlaz =new JButton (Fun.Convert("Izlaz"));
		JButton    whelp=new JButton (Fun.Convert("Pomo}"));

		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		whelp.setMnemonic(KeyEvent.VK_H);

		wok.addActionListener( new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");
				if (ctrl_flds()) {
					try {
						// Auto-commit is turned off so the duplicate check and the insert in
						// ins_data run in one transaction, committed here or rolled back in the
						// catch.
						con.setAutoCommit(false);
						ins_data();
						con.commit();
						parent.pomrefresh();

					} catch (Exception sqle) {
						// ins_data catches its own exceptions, so this rollback branch is reached
						// by failures from setAutoCommit, commit or pomrefresh.
						try {
							con.rollback();
							con.setAutoCommit(true);
							System.out.println("rollback");
							Fun.ErrDialog(null,sqle.getLocalizedMessage());
						} catch (Exception e1) {}
					}
					// Runs on both paths so the shared connection is back in auto-commit mode for
					// its next use.
					try {
						con.setAutoCommit(true);
					} catch (Exception e1) {}
				}
			}
		});

		wcancel.addActionListener( new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				clear_data();
			}
		});

		wizlaz.addActionListener( new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Hiding first and then posting the close event makes the exit button reuse the
				// window-closing cleanup.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						frame.setVisible(false);
						frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
					}
				});
			}
		});

		whelp.addActionListener(
	 			new ActionListener() {
					public void actionPerformed(ActionEvent event) {

						// The help path is helpDirectory, a slash, w_prghelp and ".pdf", handed to
						// Fun.run as a one-element array.
						final String[] ppp= {helpDirectory + "/" + w_prghelp + ".pdf"};
						try {
							Fun.run(ppp);
						} catch (Exception e) {
							e.printStackTrace();
						}
				    }
				}
		);

		JPanel por=new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		// 590 px wide (545+45) and 20 px high, a single-line status strip.
		por.setPreferredSize(new Dimension(545+45, 20));

 	  	// Every input field is left-aligned 20 px right of l_vrijedi_do, forming one column, and
 	  	// each label row sits 12 px below the previous one. Buttons sit 8 px above the bottom:
 	  	// wcancel ends 2 px left of the horizontal centre, wok is to its left, and wizlaz and
 	  	// whelp are to its right. The status strip sits 4 px above them.
 	  	String[] constraints={
			"l_sifdnev.top=form.top+20",
			"l_sifdnev.left=form.left+20",
 	  	"w_sifdnev.vcenter=l_sifdnev.vcenter",
			"w_sifdnev.left=l_vrijedi_do.right+20",

			"l_opis.top=l_sifdnev.bottom+12",
			"l_opis.left=l_sifdnev.left",
 	  	"w_opis.vcenter=l_opis.vcenter",
			"w_opis.left=l_vrijedi_do.right+20",

			"l_iznos.top=l_opis.bottom+12",

			"l_iznos.left=l_opis.left",
 	  	"w_iznos.vcenter=l_iznos.vcenter",
			"w_iznos.left=l_vrijedi_do.right+20",

			"l_vrijedi_od.top=l_iznos.bottom+12",
			"l_vrijedi_od.left=l_iznos.left",

			"w_vrijedi_od.vcenter=l_vrijedi_od.vcenter",
			"w_vrijedi_od.left=l_vrijedi_do.right+20",

			"l_vrijedi_do.top=l_vrijedi_od.bottom+12",
			"l_vrijedi_do.left=l_vrijedi_od.left",
 	  	"w_vrijedi_do.vcenter=l_vrijedi_do.vcenter",
			"w_vrijedi_do.left=l_vrijedi_do.right+20",

			"l_sifval.top=l_vrijedi_do.bottom+12",
			"l_sifval.left=l_vrijedi_do.left",

			"w_sifval.vcenter=l_sifval.vcenter",
			"w_sifval.left=l_vrijedi_do.right+20",

			"CTvalute.vcenter=w_sifval.vcenter",
			"CTvalute.left=w_sifval.right+20",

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
			"whelp.left=wizlaz.right+4"

		};

	  	XmFormLayout mfm=new XmFormLayout(constraints);
		mfm.setDebug(false);
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(300, 300));
		// The names given to add are the ones the constraint strings refer to, so renaming only
		// one side breaks the layout.
		textControlsPane.add("l_sifdnev", 	l_sifdnev);
		textControlsPane.add("w_sifdnev", 	w_sifdnev);

		textControlsPane.add("l_opis", 	l_opis);
		textControlsPane.add("w_opis", 	w_opis);

		textControlsPane.add("l_iznos", 	l_iznos);
		textControlsPane.add("w_iznos", 	w_iznos);

		textControlsPane.add("l_vrijedi_od",l_vrijedi_od);
		textControlsPane.add("w_vrijedi_od",w_vrijedi_od);

		textControlsPane.add("l_vrijedi_do",l_vrijedi_do);
		textControlsPane.add("w_vrijedi_do",w_vrijedi_do);

		textControlsPane.add("l_sifval", 	l_sifval);
		textControlsPane.add("w_sifval", 	w_sifval);

		textControlsPane.add("CTvalute", CTvalute);
		textControlsPane.add("por",por);
		textControlsPane.add("wcancel",wcancel);
		textControlsPane.add("wizlaz",wizlaz);
		textControlsPane.add("whelp",whelp);
		textControlsPane.add("wok",wok);
		setContentPane(textControlsPane);
	}

	/**
	 * Returns the form to empty values, unlike the constructor, which presets today's date, and
	 * moves focus to the code field. The result is always true.
	 */
	private boolean clear_data() {

    	w_sifdnev.setValue(new Integer(0));
    	w_opis.setValue(new String(""));
     	w_iznos.setValue(new Double(0));
    	w_vrijedi_od.setValue(null);
    	w_vrijedi_do.setValue(null);
     	w_sifval.setValue(new Integer(0));

		w_sifdnev.requestFocus();
    	return true;
	}

	/**
	 * Checks run in a fixed order and stop at the first failure, which focuses the offending
	 * field, turns the message red and returns false. For example, code text "12345" passes the
	 * empty test but fails the four-digit limit, so the currency checks never run. Only the two
	 * codes are checked; description, amount and dates go on to ins_data unchecked.
	 */
	private boolean ctrl_flds() {

		if (w_sifdnev.getText().trim().length() == 0  ) {
			w_sifdnev.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Unos šifre dnevnice je obavezan! "));
			return false;
		}

		if (w_sifdnev.getText().trim().length() > 4) {
			w_sifdnev.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Šifra dnevnice smije imati najviše 4 znamenke! "));
			return false;
		}

		// This compares text, so it catches exactly "0"; the integer format without grouping shows
		// plain digits.
		if (w_sifdnev.getText().trim().compareTo("0")==0) {
			w_sifdnev.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Šifra dnevnice ne može biti 0!"));
			poruka.setForeground(Color.red);
			return false;
		}

			if (w_sifval.getText().trim().length() == 0  ) {
			w_sifval.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Unos šifre valute je obavezan! "));
			return false;
		}

		if (w_sifval.getText().trim().length() > 3) {
			w_sifval.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Šifra valute smije imati najviše 3 znamenke! "));
			return false;
		}

		if (w_sifval.getText().trim().compareTo("0")==0) {
			w_sifval.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Šifra valute ne može biti 0!"));
			poruka.setForeground(Color.red);
			return false;
		}

		// A zero count means there is no tvalute row for this company and code. chkValuta also
		// returns zero when its query fails, so a database error shows up as this same message.
		if (chkValuta(Fun.Str2Int(w_sifval.getText().trim())) == 0) {
			w_sifval.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Šifra valute ne postoji u bazi podataka!"));
			poruka.setForeground(Color.red);
			return false;
		}

		return true;
	}

	/**
	 * Inserts one p_dnev row from the form fields, after first checking that the code is not
	 * already in the table. A duplicate sets a red message and returns false without inserting.
	 * Any exception is caught here, shown in an error dialog and reported by the return value, so
	 * the caller's commit still runs afterwards.
	 */
	private boolean ins_data() {
		try {
		 	PreparedStatement stmt = con.prepareStatement
		 	("insert into p_dnev ( "
		 		+ "sifdnev    , "
		 		+ "opis       , "
		 		+ "iznos      , "
		 		+ "vrijedi_od , "
		 		+ "vrijedi_do , "
		 		+ "sifval       "
		 		+ ") values (?,?,?,?,?,?"
		 		+ ")");	// insert into p_dnev
	  		//****************** check duplicate begin ****************
			String sql = "select   sifdnev     "
				+ "from   p_dnev      "
				+ "where  sifdnev = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			// Fun.Str2Int turns the field text into the code. The same conversion fills the insert
			// below, so the checked code and the inserted code match.
			stmt_read.setInt(1, Fun.Str2Int(w_sifdnev.getText()));
			ResultSet rs = stmt_read.executeQuery();

			// Reset to green so the later success text does not stay red from an earlier error.
			poruka.setForeground(Color.green.darker());
			if (rs.next()) {
				stmt.close();
				stmt_read.close();
				Fun.ErrSound();
				poruka.setForeground(Color.red);
				poruka.setText("Šifra već postoji!");
				return false;
			}

			//******************* end check duplicate ******************
			stmt.setInt(1, Fun.Str2Int(w_sifdnev.getText()));
			Fun.safeSetString(stmt, 2, w_opis.getText().trim(), 30);
			// commitEdit parses text still being typed into the field value; unparsable text
			// throws and ends in the outer catch.
			w_iznos.commitEdit();
			stmt.setDouble(3, ((Number) w_iznos.getValue()).doubleValue());

			try {
				// Text laid out as dd/MM/yyyy is rearranged into yyyy-MM-dd, the form
				// java.sql.Date.valueOf accepts. Day comes from characters 0-1, month from 3-4 and
				// year from 6 on.
				ddd        	  	= w_vrijedi_od.getText();
				dday			= ddd.substring(0,2);
				dmonth			= ddd.substring(3,5);
				dyear			= ddd.substring(6);

				novi_datum 	  	= dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(4,java.sql.Date.valueOf(novi_datum));

			} catch (Exception sqlf) {
				novi_datum 	  	= "    -  -  ";
				stmt.setDate(4,java.sql.Date.valueOf(novi_datum));
			}

			try {
				ddd        	  	= w_vrijedi_do.getText();
				dday			= ddd.substring(0,2);
				dmonth			= ddd.substring(3,5);
				dyear			= ddd.substring(6);

				novi_datum 	  	= dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(5,java.sql.Date.valueOf(novi_datum));

			} catch (Exception sqlf) {
				// An empty or short end date makes substring or valueOf throw, so null is passed
				// for this column instead.
				stmt.setDate(5,null);
			}

			stmt.setInt(6, Fun.Str2Int(w_sifval.getText()));

	  		System.out.println(stmt);
			stmt.executeUpdate();
			stmt.close();
			stmt_read.close();

			// Clearing happens only after a successful insert, so the entered values stay on
			// screen when the insert fails.
			clear_data();

			poruka.setText("Podaci dodani");
	  		return true;
	  	} catch (Exception sqle) {
	  		sqle.printStackTrace();
	  		System.out.println(sqle.getMessage ());
	  		Fun.ErrDialog(null,sqle.getLocalizedMessage());
	  		return false;
	  	}
	}

	/**
	 * Counts tvalute rows that match the current company and the given currency code and returns
	 * that count. It returns 0 when none match or when any error is caught.
	 */
	int chkValuta(int sifra) {

		int val=0;

		try {

		  	/* ************ pocetak citanja iz database *********************/
			String sql = "select                      count(sifval)  as count    from tvalute               where poduzece =          "
				+ p_poduzece
				+ " and    sifval  =          "
				+ sifra;

		  	System.out.println(sql);

			Statement stmt = con.createStatement();
			ResultSet rs = stmt.executeQuery(sql);

			// A count query returns a single row, so this reads the total.
			if (rs.next()) {
				val=rs.getInt("count");
		  	}

			rs.close();
			stmt.close();
		  	/* ************* END citanja iz database ************************/


	  		return val;

	  	} catch (Exception sqle) {
	  		sqle.printStackTrace();
	  		System.out.println(sqle.getMessage ());
	  	return 0;

	  	}
	}

  	/**
  	 * Takes the parent window as a second parameter, so it is not a JVM entry point; callers use
  	 * it to build and show the form.
  	 */
  	public static void main(String[] args,Pn01p02 prnt) {

		Pn01p02_1 frm=new Pn01p02_1(args,prnt);
		frm.setVisible(true);

	}

}
