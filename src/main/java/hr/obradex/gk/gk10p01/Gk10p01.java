/*
 * Builds a small Swing form that collects a posting period and a list type, then hands them to
 * Gk10p11_1 together with the seven launch arguments. The constructor reads those arguments, loads
 * settings through IniXml and opens one JDBC connection. It then fills the date fields from the
 * working year and places every component with XmFormLayout. The connection is held for the
 * frame's lifetime and closed either when the window is closed or through Izlaz. The Štampa button
 * packs a ten-slot String array and constructs the report object with it, and main builds the
 * frame from raw command-line arguments.
 */
package hr.obradex.gk.gk10p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Ttippog_Combo;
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
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Pogonsko za poduzeće: razdoblje i tip liste idu u Gk10p11_1, koji računa formule liste za
 * cijelo poduzeće (plan i ostvarenje).
 */

public class Gk10p01 extends MyJFrame
{
	/**
	 * w_prghelp is the base name of the help PDF that the help button opens, so renaming it
	 * changes which file is looked up.
	 */
	String w_prghelp = "Gk10p01";
	String helpDirectory    = "";
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	String dateFormat = "";
	/**
	 * con is opened once in the constructor and shared by both close paths; it stays null if the
	 * driver or connection failed.
	 */
	Connection con;
	/**
	 * frame holds this so the anonymous listeners can pass the window as the owner of error
	 * dialogs.
	 */
	Gk10p01 frame;

	/**
	 * The p_ fields keep the launch arguments as strings; the defaults are always overwritten,
	 * because the constructor assigns all seven from args.
	 */
	String p_poduzece = "0";
	String p_nivo     = "0";
	String p_skladiste= "0";
	String p_trgovina = "0";
	String p_godina   = "0";
	String p_status   = "0";
	String p_operater = "";

	JLabel poruka;

	Ttippog_Combo Ctippog;

	JFormattedTextField w_datumod;
	JFormattedTextField w_datumdo;
	JFormattedTextField w_tippog;

	public Gk10p01(String[] args)
	{
		super.setTitle(Fun.Convert("Pogonsko za poduze}e"));
		frame = this;

		// args must hold at least seven entries in this order: company, level, warehouse, shop,
		// year, status, operator. A shorter array throws ArrayIndexOutOfBoundsException before any
		// window is built.
		p_poduzece = args[0]; p_nivo = args[1]; p_skladiste = args[2];
		p_trgovina = args[3]; p_godina = args[4]; p_status   = args[5];
		p_operater = args[6];

		// A failed settings load is only printed. The lookups below then fall back to their
		// defaults, "N/A" or dd/MM/yyyy.
		try
		{
			IniXml.IniXml();
		}
		catch (Exception ep)
		{
			ep.printStackTrace();
		}
		//-----------------------------------------------------------------------

		helpDirectory    = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory= IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory     = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath      = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver         = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl			   = IniXml.opcije.get("dbUrl", "N/A");
		dbUser			   = IniXml.opcije.get("dbUser", "N/A");
		dbPassword			= IniXml.opcije.get("dbPassword", "N/A");
		dateFormat        = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");


		// If the driver or connection fails, con stays null. The window still opens, and closing
		// it will then hit a null con inside the catch below.
		try
		{
			String databaseDriverName = dbDriver;
			// Loading the driver class by its configured name registers it with DriverManager
			// before getConnection asks for a matching driver, so any JDBC driver on the classpath
			// can be named in settings.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		}
		catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// The connection is closed when the window is closed by the user, and by the Izlaz
		// button before it disposes the frame.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try
				{
					con.close();
				}
				catch (Exception sqle)
				{
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}

			}
		} );

		//-----------------------------------------------------------------------

		DecimalFormat tippog = new DecimalFormat("###0"); 
		// Both date fields parse and display with the configured dateFormat. The same pattern is
		// used when the dates are formatted for the report.
		w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		// The ###0 pattern shows whole numbers without grouping, so a list type of 1234 appears as
		// 1234 rather than 1,234.
		w_tippog  = new JFormattedTextField(tippog);
		// p_poduzece must be numeric here, or parseInt throws and the frame is never built.
		// p_godina is parsed the same way below.
		Ctippog      = new Ttippog_Combo(w_tippog,15,Integer.parseInt(p_poduzece));

      {
			// danas is used only to read the current year for the comparison below; ddo is used
			// only when the working year differs from it.
			GregorianCalendar danas = new GregorianCalendar();
			GregorianCalendar ddo = new GregorianCalendar();
			// When the working year is the current year, the end date defaults to today. For any
			// other year it defaults to 31 December of that year.
			if (danas.get(Calendar.YEAR) == Integer.parseInt(p_godina))
				w_datumdo.setValue(new Date());
			else
			{
				// Only day, month and year are set, so the time of day stays at the moment of
				// creation. For example, with year 2019 the end date becomes 31.12.2019 at the
				// current clock time.
				ddo.set(Calendar.DAY_OF_MONTH,31);
				ddo.set(Calendar.MONTH,11);
				ddo.set(Calendar.YEAR,Integer.parseInt(p_godina));
				// The calendar's milliseconds are copied into a new Date because
				// JFormattedTextField with a SimpleDateFormat works with Date values rather than
				// calendars.
				Date doset = new Date();
				doset.setTime(ddo.getTimeInMillis());
			   w_datumdo.setValue(doset);
			}
	 	 	
			// The start date is always 1 January of the working year, again keeping the current
			// time of day.
			GregorianCalendar dod = new GregorianCalendar();
			dod.set(Calendar.DAY_OF_MONTH,1);
			dod.set(Calendar.MONTH,0);
			dod.set(Calendar.YEAR,Integer.parseInt(p_godina));
			Date odset = new Date();
			odset.setTime(dod.getTimeInMillis());
		   w_datumod.setValue(odset);
		}
		// The list type starts at 0 until the user types one or picks one through Ctippog.
		w_tippog.setValue(new Integer(0));

		JLabel l_datumod   = new JLabel(Fun.Convert("Od datuma"));
		JLabel l_datumdo   = new JLabel(Fun.Convert("Do datuma"));
		JLabel l_tippog    = new JLabel(Fun.Convert("Tip liste"));

		l_datumod.setLabelFor(w_datumod);
		l_datumdo.setLabelFor(w_datumdo);
		l_tippog.setLabelFor(w_tippog);

		w_datumod.setToolTipText(Fun.Convert("Od datuma knji`enja"));
		w_datumdo.setToolTipText(Fun.Convert("Do datuma knji`enja"));
		w_tippog .setToolTipText(Fun.Convert("[ifra liste"));
		
		w_datumod.setColumns(6); w_datumdo.setColumns(6); 
		w_tippog.setColumns(4);

		// The label starts as a run of spaces so it already has width before any message; after
		// each successful print it is reset to a single converted space.
		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.green.darker());
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(360,20));

		JButton wstampa= new JButton(Fun.Convert("Štampa"));
		JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
		JButton whelp  = new JButton(Fun.Convert("Pomoć"));
		whelp.setMnemonic(KeyEvent.VK_P);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		wstampa.setMnemonic(KeyEvent.VK_T);

		// textControlsPane becomes the frame's content pane at the end of the constructor, so
		// every component must be added to it.
		JPanel textControlsPane = new JPanel();
		// forma
		String constraints[] = {
			"l_datumod.top=form.top+20",
			"l_datumod.left=form.left+20",
			 "w_datumod.vcenter=l_datumod.vcenter",
			 "w_datumod.left=l_datumod.right+8",
			"l_datumdo.top=l_datumod.bottom+12",
			"l_datumdo.left=l_datumod.left",
			 "w_datumdo.vcenter=l_datumdo.vcenter",
			 "w_datumdo.left=l_datumdo.right+8",
			"l_tippog.top=l_datumdo.bottom+12",
			"l_tippog.left=l_datumod.left",
			 "w_tippog.vcenter=l_tippog.vcenter",
			 "w_tippog.left=w_datumod.left",
  			 "Ctippog.vcenter=l_tippog.vcenter",
			 "Ctippog.left=w_tippog.right+8",
			 "Ctippog.right=form.right-20",
			"por.bottom=wizlaz.top-4",
			"por.hcenter=form.hcenter",
			"wizlaz.bottom=form.bottom-8",
			"wizlaz.hcenter=form.hcenter",
			"wstampa.bottom=wizlaz.bottom",
			"wstampa.top=wizlaz.top",
			"wstampa.right=wizlaz.left-4",
			"whelp.bottom=wizlaz.bottom",
			"whelp.top=wizlaz.top",
			"whelp.left=wizlaz.right+4",
		};

		// Components are placed only through these named constraints, not in the order they are
		// added.
		XmFormLayout mfm = new XmFormLayout(constraints);
		textControlsPane.setLayout(mfm);

		// Each key passed to add must match a name used in constraints, such as "w_datumod", or
		// the layout has no rule for placing that component.
		textControlsPane.add("l_datumod" , l_datumod);
		textControlsPane.add("w_datumod" , w_datumod);
		textControlsPane.add("l_datumdo" , l_datumdo);
		textControlsPane.add("w_datumdo" , w_datumdo);
		textControlsPane.add("l_tippog" , l_tippog);
		textControlsPane.add("w_tippog" , w_tippog);
		textControlsPane.add("Ctippog" , Ctippog);
		textControlsPane.add("por" , por);
		textControlsPane.add("wstampa" , wstampa);
		textControlsPane.add("wizlaz" , wizlaz);
		textControlsPane.add("whelp" , whelp);

		wstampa.addActionListener( new ActionListener() {
			public void actionPerformed(ActionEvent e) {
		// Slots 0-6 carry the launch arguments and slots 7-9 the period and the list type.
		String par[] = {"0","0","0","0","0","0","0",
  				         "","",""};
				// par[6] to par[9] are filled inside the try so that a failed date conversion
				// skips the report call entirely, leaving the array partly filled and unused.
				par[0] = p_poduzece;par[1] = p_nivo;
				par[2] = p_skladiste;par[3] = p_trgovina;
				par[4] = p_godina;par[5] = p_status;
				try
				{
					// Both date fields are cast straight to Date. If the user cleared or mistyped
					// a date so getValue is not a Date, the cast throws ClassCastException, which
					// only reaches the generic catch and is printed.
					par[6] = p_operater;par[7] = Fun.FormatDate((Date)w_datumod.getValue(),dateFormat);
					par[8] = Fun.FormatDate((Date)w_datumdo.getValue(),dateFormat);
					// getText is used rather than getValue, so the report receives the text as
					// shown in the field, including any unparsed edit still being typed.
					par[9] = w_tippog.getText();
					// Constructing Gk10p11_1 is what produces the report; a BMException raised
					// there is shown as an error dialog over this frame, while any other exception
					// is only printed.
					Gk10p11_1 myprg = new Gk10p11_1(par);
					// wait(100) is called without holding myprg's monitor, so it throws
					// IllegalMonitorStateException at once and the empty catch swallows it. No
					// delay takes place here.
					try{myprg.wait(100);} catch(Exception e1){}
					// The message line is reset only after the report object was created without
					// an exception.
					poruka.setText(Fun.Convert(" "));
				}
				catch (BMException ep)
				{
					Fun.ErrDialog(frame,ep.getMessage());
				}
				catch (Exception ex)
				{
					ex.printStackTrace();
				}
			}
		} );

		wizlaz.addActionListener( new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Izlaz must close the connection itself, because dispose does not fire
				// windowClosing; a failed close is ignored so the frame is still disposed.
				setVisible(false); try { con.close(); } catch (Exception e1) {} dispose();
			}
		} );

		whelp.addActionListener( new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The help file is expected at helpDirectory/Gk10p01.pdf. If settings failed to
				// load, the path begins with N/A.
				String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
				try
				{
					// Fun.run receives the help path as a one-element argument array.
					Fun.run(ppp);
				}
				catch (Exception ex)
				{
					ex.printStackTrace();
				}
			}
		} );

		//-----------------------------------------------------------------------

		setContentPane(textControlsPane);
		// The size is fixed at 520 by 200 before Fun.center is called, so the centring works from
		// the final frame size.
		setSize(520,200);
		Fun.center(this);
	}

	public static void main(String[] args)
	{
		// The raw command-line array is passed straight in, so a launch with fewer than seven
		// arguments fails in the constructor before anything is shown.
		Gk10p01 m = new Gk10p01(args);
		m.setVisible(true);
	}

}
