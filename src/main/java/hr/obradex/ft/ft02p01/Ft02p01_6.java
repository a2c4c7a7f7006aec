/*
 * Builds a search dialog that collects ranges of partner and device/service codes, a start and end
 * date, an exact status and an optional description fragment, then joins them into an SQL
 * condition string. The constructor copies ten context values from args, reads options and a
 * connection from IniXml, creates the fields with computed defaults, wires four buttons and places
 * everything with named XmFormLayout constraints. OK stores the condition in the static
 * Ft02p01.sql_where, calls the parent's pomrefresh and disposes the dialog. Izlaz empties that
 * string before refreshing and closing. Closing the window only refreshes, leaving the string as
 * it was.
 */
package hr.obradex.ft.ft02p01;

import hr.obradex.util.F_Tsprave_Combo;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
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
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

public class Ft02p01_6 extends MyJFrame {
	private static final long serialVersionUID = 1L;
	public String w_prghelp = "Ft02p01_6"; // Base name of the help PDF
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public Connection con;
	/**
	 * Display and parse pattern for both date fields; it is read from the options in the
	 * constructor, with dd/MM/yyyy as the fallback.
	 */
	String dateFormat = "";
//------------------------------------------------------------------------

	public String p_poduzece  = "0";
	/**
	 * These context fields are overwritten from args positions 0 to 9 in the constructor, so the
	 * defaults here never reach the form.
	 */
	public String p_nivo      = "0";
	public String p_skladiste = "0";
	public String p_trgovina  = "0";
	public String p_godina    = "0";
	public String p_status    = "0";
	public String p_operater  = "";
	public String p_sifpart   = "0";
	public String p_sifsp     = "0";
	public String p_stat      = "0";
//-----------------------------------------------------
	JLabel poruka;
	/**
	 * Owner form; its pomrefresh is called on OK, on Izlaz and when the window closes.
	 */
	Ft02p01 parent;
	/**
	 * Lets the anonymous listeners hide and dispose this dialog, since inside them "this" is the
	 * listener.
	 */
	Ft02p01_6 frame;
	String werrmsg = "";
	JFormattedTextField w_sifpart;
	JFormattedTextField w_sifpartdo;
	JFormattedTextField w_sifsp;
	JFormattedTextField w_sifspdo;
	JFormattedTextField w_datumod;
	JFormattedTextField w_datumdo;
	JFormattedTextField w_opis;
	JFormattedTextField w_status;
	public Tpartner_Combo Csifpart;
	public Tpartner_Combo Csifpartdo;
	public F_Tsprave_Combo Csifsp;
	public F_Tsprave_Combo Csifspdo;
	public String ddd;
	public String dday;
	public String dmonth;
	public String dyear;
	public String novi_datum;

	 /**
	  * Needs at least ten args, or the copies below throw ArrayIndexOutOfBoundsException.
	  * p_poduzece and p_godina must be integer text, because Integer.parseInt is applied to them
	  * when the service combos and the start date are built.
	  */
	 public Ft02p01_6(String [] args, Ft02p01 prnt) {
	
		super.setTitle("Traži");
		
		frame  = this;      // A reference to myself
		parent = prnt;        // Reference to Parent class which activated class 

		 p_poduzece  = args[0];
		 p_nivo      = args[1];
		 p_skladiste = args[2];
		 p_trgovina  = args[3];
		 p_godina    = args[4];
		 p_status    = args[5];
		 p_operater  = args[6];
		 p_sifpart   = args[7];
		 p_sifsp     = args[8];
		 p_stat      = args[9];

		try {
		    IniXml.IniXml();
		}
		catch (Exception ep) {
			ep.printStackTrace();;
		}

		// Missing options become "N/A", so the help path can turn into "N/A/Ft02p01_6.pdf";
		// dateFormat falls back to dd/MM/yyyy instead.
		helpDirectory        = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory    = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory         = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath          = IniXml.opcije.get("acrobatpath" , "N/A");
		dateFormat           = IniXml.opcije.get("dateFormat"  , "dd/MM/yyyy");

		con = IniXml.getConnection();

		// Closing from the title bar refreshes the parent with whatever sql_where already holds.
		// Any exception from pomrefresh is swallowed, so the close still goes ahead.
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				try {
					parent.pomrefresh();
				}
				catch (Exception e1) {
				}
			}
		});

		setSize(900, 300);
// Center JFrame
		Fun.center(this);


		MaskFormatter f_opis = null;
		// "#####0" shows whole numbers with at least one digit and no grouping, so 999999 displays
		// as 999999 and 0 as 0.
		DecimalFormat f_sifpart = new DecimalFormat("#####0");
		DecimalFormat f_sifsp   = new DecimalFormat("#####0");
		DecimalFormat f_status  = new DecimalFormat("#####0");
		
		try {
			// In a MaskFormatter each '*' accepts any character, so the mask sets how many
			// characters the description field can hold.
			f_opis = new MaskFormatter("************************************************************");
		} catch (ParseException e1) {}

		w_sifpart = new JFormattedTextField(f_sifpart);
		w_sifpart.setValue(new Integer(0));
		w_sifpart.setHorizontalAlignment(SwingConstants.RIGHT);
		final JLabel l_sifpart = new JLabel("Korisnik");
		l_sifpart.setLabelFor(w_sifpart);
		w_sifpart.setToolTipText("Šifra korisnika");
		w_sifpart.setColumns(6);

		Csifpart = new Tpartner_Combo(w_sifpart,15,p_poduzece);

		w_sifpartdo = new JFormattedTextField(f_sifpart);
		// The upper bound starts at 999999, so an untouched range of 0 to 999999 covers every code
		// of up to six digits.
		w_sifpartdo.setValue(new Integer(999999));
		w_sifpartdo.setHorizontalAlignment(SwingConstants.RIGHT);
		final JLabel l_sifpartdo = new JLabel("Do ");
		l_sifpartdo.setLabelFor(w_sifpartdo);
		w_sifpartdo.setToolTipText("Šifra korisnika");
		w_sifpartdo.setColumns(6);
		Csifpartdo = new Tpartner_Combo(w_sifpartdo,15,p_poduzece);

		w_sifsp = new JFormattedTextField(f_sifsp);
		w_sifsp.setValue(new Integer(0));
		w_sifsp.setHorizontalAlignment(SwingConstants.RIGHT);
		final JLabel l_sifsp = new JLabel("Sprava-usluga");
		l_sifsp.setLabelFor(w_sifsp);
		w_sifsp.setToolTipText("Usluga ili sprava za koju se koristi članarina");
		w_sifsp.setColumns(6);

		Csifsp = new F_Tsprave_Combo(w_sifsp,15,Integer.parseInt(p_poduzece));

		w_sifspdo = new JFormattedTextField(f_sifsp);
		w_sifspdo.setValue(new Integer(999999));
		w_sifspdo.setHorizontalAlignment(SwingConstants.RIGHT);
		final JLabel l_sifspdo = new JLabel("Do");
		l_sifspdo.setLabelFor(w_sifspdo);
		w_sifspdo.setToolTipText("Usluga ili sprava za koju se koristi članarina");
		w_sifspdo.setColumns(6);

		Csifspdo = new F_Tsprave_Combo(w_sifspdo,15,Integer.parseInt(p_poduzece));

		w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datumod.setValue(new Date());
		w_datumod.setHorizontalAlignment(SwingConstants.LEFT);

		final JLabel l_datumod = new JLabel("Početak");
		l_datumod.setLabelFor(w_datumod);
		w_datumod.setToolTipText("Od datuma");
		w_datumod.setColumns(6);

//		 Upisuje 1.1. zadane godine
		 GregorianCalendar dod = new GregorianCalendar();
		 // Keeps today's time of day but moves the date to day 1 of month 0 (January) of p_godina.
		 // For year Y the field therefore shows 1 January of Y.
		 dod.setTime((Date) w_datumod.getValue());
		 dod.set(Calendar.DAY_OF_MONTH,1);
		 dod.set(Calendar.MONTH,0);
		 dod.set(Calendar.YEAR,Integer.parseInt(p_godina));
		 Date odset = new Date();
		 odset.setTime(dod.getTimeInMillis());
		 w_datumod.setValue(odset);

		w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datumdo.setValue(new Date());
		w_datumdo.setHorizontalAlignment(SwingConstants.LEFT);

		final JLabel l_datumdo = new JLabel("Kraj");
		l_datumdo.setLabelFor(w_datumdo);
		w_datumdo.setToolTipText("Kraj važenja članarine");
		w_datumdo.setColumns(6);

//		 Upisuje prvi dan tekućeg mjeseca sljedeće godine
		 GregorianCalendar dod1 = new GregorianCalendar();
		 // Starts from today, sets the day to 1 and adds one to the year. If today is the 17th of
		 // month M in year Y, the field ends up as day 1 of month M in year Y+1.
		 dod1.setTime((Date) w_datumdo.getValue());
		 dod1.set(Calendar.DAY_OF_MONTH,1);
		 // The year is taken from the calendar itself, so this works with any configured
		 // dateFormat.
		 String ddd1 = w_datumdo.getText().trim();
		 String dyear1 = String.valueOf(dod1.get(Calendar.YEAR));
		 dod1.set(Calendar.YEAR,Integer.parseInt(dyear1)+1);
		 Date odset1 = new Date();
		 odset1.setTime(dod1.getTimeInMillis());
		 w_datumdo.setValue(odset1);


		w_opis   = new JFormattedTextField(f_opis);
		w_opis.setValue(new String(""));
		final JLabel l_opis = new JLabel("Opis");
		l_opis.setLabelFor(w_opis);
		w_opis.setToolTipText("Opis");
		w_opis.setColumns(30);

		w_status = new JFormattedTextField(f_status);
		w_status.setValue(new Integer(0));
		w_status.setHorizontalAlignment(SwingConstants.RIGHT);
		final JLabel l_status = new JLabel("Status");
		l_status.setLabelFor(w_status);
		w_status.setToolTipText("Status članarine 0-aktivna"); 
		w_status.setColumns(6);

		w_sifpart.requestFocusInWindow();
		
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());

		final JPanel textControlsPane = new JPanel();


		final JButton wok = new JButton("OK");
		final JButton wcancel = new JButton(Fun.Convert("Clear"));
		final JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
		final JButton whelp = new JButton(Fun.Convert("Pomo}"));

// Mnemonics
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		whelp.setMnemonic(KeyEvent.VK_H);

// Define Listener for the button OK
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Dates are written in the yyyy-MM-dd form used in SQL literals, whatever
				// dateFormat the fields display, and each is then enclosed in single quotes.
				SimpleDateFormat sqlDate = new SimpleDateFormat("yyyy-MM-dd");
				String datum = sqlDate.format((Date) w_datumod.getValue());

				String datum1 = sqlDate.format((Date) w_datumdo.getValue());

			    // The fragment starts with " and " rather than " where ". Code bounds are
			    // inclusive at both ends and status must match exactly. Each number passes through
			    // sqlNumber, so only a decimal long is inserted. With the defaults this gives
			    // "t1.sifpart >= 0 and t1.sifpart <= 999999" and the same shape for sifsp.
			    String where =  " and t1.sifpart >= " + sqlNumber(w_sifpart) +
			                    " and t1.sifpart <= " + sqlNumber(w_sifpartdo) +
					    		" and t1.sifsp >= " + sqlNumber(w_sifsp) +
			                    " and t1.sifsp <= " + sqlNumber(w_sifspdo) +
					    		" and t1.status = " + sqlNumber(w_status) +
					    		" and t1.datumod >= '" + datum + "'" +
		                        " and t1.datumdo <= '" + datum1 + "' " ;
                // The description clause is one more "and" condition; the clause is skipped
                // entirely when the field is blank.
                if (w_opis.getText().trim().compareTo("") != 0 ) {
                   // Single quotes are doubled so the text stays inside the SQL literal
                   where = where + " and upper(t1.opis)   like '%"   + w_opis.getText().trim().toUpperCase().replace("'", "''") + "%'";
                }

// Store the new criteria and refresh the parent form
				if ( Ft02p01.sql_where != where ) {
					// sql_where is static, so the parent class reads it without it being passed.
					// It is assigned before pomrefresh, so the new value is already in place
					// during that call.
					Ft02p01.sql_where = where;
		    		parent.pomrefresh();
		    		frame.setVisible(false);
		    		frame.dispose();
		    	}
		    }
		});
// End of button OK
		
// Define listener for the button Clear
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// clear_data resets only the lower code bounds, status and description, and sets
				// both dates to today rather than to the computed defaults. Its boolean result is
				// ignored.
				clear_data();
			}
		});
// Define listener for the button Exit
		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Deferred with invokeLater, so the reset, refresh and dispose run on the event
				// thread after the current click has been handled. Emptying sql_where leaves the
				// parent with no extra criteria.
				SwingUtilities.invokeLater(new Runnable () {
					@Override
						public void run() {
				   	       	Ft02p01.sql_where = "";
				    		parent.pomrefresh();
				    		frame.setVisible(false);
				    		frame.dispose();
					   }
				});
			}
	    });
// End of button EXIT

// Define Listener for the button help

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String[] ppp = new String[1];
				   // Builds the help path from the help directory and the base name, for example
				   // helpDirectory + "/Ft02p01_6.pdf". Any exception from Fun.run is only printed.
				   ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";
				try {
				   Fun.run(ppp);
				}
				catch (Exception e) {
				   e.printStackTrace();
				}
			}
		});
// End of button help

		final JPanel por = new JPanel();
		// A single-cell GridLayout stretches the message label across the 590-pixel strip, and the
		// CENTER alignment then centres its text.
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));

// Constraints for the form layoyut
		String[] constraints = {
			"l_sifpart.top=form.top+20",
			"l_sifpart.left=form.left+20",

			"w_sifpart.vcenter=l_sifpart.vcenter",
			"w_sifpart.left=form.left+120",

			"Csifpart.vcenter=l_sifpart.vcenter",
			"Csifpart.left=form.left+200",
			"Csifpart.right=form.left+425",

			"l_sifpartdo.top=l_sifpart.top",
			"l_sifpartdo.left=form.left+450",

			"w_sifpartdo.vcenter=l_sifpartdo.vcenter",
			"w_sifpartdo.left=form.left+490",

			"Csifpartdo.vcenter=l_sifpartdo.vcenter",
			"Csifpartdo.left=form.left+590",

			"l_sifsp.top=l_sifpart.bottom+12",
			"l_sifsp.left=form.left+20",

			"w_sifsp.vcenter=l_sifsp.vcenter",
			"w_sifsp.left=form.left+120",

			"Csifsp.vcenter=l_sifsp.vcenter",
			"Csifsp.left=form.left+200",
			"Csifsp.right=form.left+425",

			"l_sifspdo.top=l_sifpart.bottom+12",
			"l_sifspdo.left=form.left+450",

			"w_sifspdo.vcenter=l_sifspdo.vcenter",
			"w_sifspdo.left=form.left+490",

			"Csifspdo.vcenter=l_sifspdo.vcenter",
			"Csifspdo.left=form.left+590",

			"l_datumod.top=l_sifsp.bottom+12",
			"l_datumod.left=form.left+20",

			"w_datumod.vcenter=l_datumod.vcenter",
			"w_datumod.left=form.left+120",

			"l_datumdo.top=l_datumod.bottom+12",
			"l_datumdo.left=form.left+20",

			"w_datumdo.vcenter=l_datumdo.vcenter",
			"w_datumdo.left=form.left+120",

			"l_opis.top=l_datumdo.bottom+12",
			"l_opis.left=form.left+20",

			"w_opis.vcenter=l_opis.vcenter",
			"w_opis.left=w_sifpart.left",

			"l_status.top=l_opis.bottom+12",
			"l_status.left=form.left+20",

			"w_status.vcenter=l_status.vcenter",
			"w_status.left=form.left+120",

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

// Activate the layout
		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);

// Put the stuff in Pane and then on the form
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(300, 300));
		// Each component is added under the same name its constraint strings use above, for
		// example "w_sifpart".
		textControlsPane.add("l_sifpart", l_sifpart);
		textControlsPane.add("w_sifpart", w_sifpart);
		textControlsPane.add("Csifpart", Csifpart);
		textControlsPane.add("l_sifpartdo", l_sifpartdo);
		textControlsPane.add("w_sifpartdo", w_sifpartdo);
		textControlsPane.add("Csifpartdo", Csifpartdo);
		textControlsPane.add("l_sifsp", l_sifsp);
		textControlsPane.add("w_sifsp", w_sifsp);
		textControlsPane.add("Csifsp", Csifsp);
		textControlsPane.add("l_sifspdo", l_sifspdo);
		textControlsPane.add("w_sifspdo", w_sifspdo);
		textControlsPane.add("Csifspdo", Csifspdo);
		textControlsPane.add("l_opis", l_opis);
		textControlsPane.add("w_opis", w_opis);
		textControlsPane.add("l_status", l_status);
		textControlsPane.add("w_status", w_status);
		textControlsPane.add("l_datumod", l_datumod);
		textControlsPane.add("w_datumod", w_datumod);
		textControlsPane.add("l_datumdo", l_datumdo);
		textControlsPane.add("w_datumdo", w_datumdo);
		textControlsPane.add("por", por);
		textControlsPane.add("wcancel", wcancel);
		textControlsPane.add("wizlaz", wizlaz);
		textControlsPane.add("whelp", whelp);
		textControlsPane.add("wok", wok);

		setContentPane(textControlsPane);

	  }

		 // Returns the numeric content of a code field as a plain number
		 private static String sqlNumber(JFormattedTextField field) {
			 // The visible text is tried first, so a number typed but not yet committed still
			 // counts. For text " 42 " it returns "42". If the text does not parse, for example
			 // when it is blank, it falls back to the field's last committed value, such as 0.
			 try {
				 return String.valueOf(Long.parseLong(field.getText().trim()));
			 } catch (NumberFormatException e) {
				 return String.valueOf(((Number) field.getValue()).longValue());
			 }
		 }

		  //Function clears all textboxes
		 private boolean clear_data(){

    		 // The upper bounds w_sifpartdo and w_sifspdo are left unchanged, so an earlier
    		 // narrowed range survives a Clear.
    		 w_sifpart.setValue      (new Integer(0));
    		 w_sifsp.setValue        (new Integer(0));
    		 w_datumod.setValue      (new Date());
    		 w_datumdo.setValue      (new Date());
    		 w_opis.setValue         (new String(""));
    		 w_status.setValue       (new Integer(0));
		     w_sifpart.requestFocusInWindow();

		     return true;
     }


/**
 * The second parameter means this is not the launch method the JVM looks for. It has to be called
 * from code that already has the parent form, and it then builds the dialog and shows it.
 */
public static void main(String[] args, Ft02p01 prnt ) {

	  final Ft02p01_6 frm = new Ft02p01_6(args, prnt) ;
	  frm.setVisible(true);

}
}
