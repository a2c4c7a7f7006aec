/*
 * Shows a Swing form that collects report parameters: a range of partner codes picked through
 * Tpartner_Combo, a range of codes picked through F_Tsprave_Combo, a membership code, a
 * one-character type and sort choices. The constructor reads paths and database settings from
 * IniXml, builds the fields with their combos and lays them out with named XmFormLayout
 * constraints. Pressing OK first calls Autorizacija.K_Autorizacija with the session values and a
 * menu id. Only on success does it pack the field texts and an order-by clause into a string array
 * and hand it to Ft08p01_6.main. Help opens a PDF through Fun.run, and Izlaz hides the frame and
 * posts a closing event.
 */
package hr.obradex.ft.ft08p01;

import hr.obradex.util.Autorizacija;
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
import java.sql.DriverManager;
import java.text.DecimalFormat;
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

public class Ft08p01_5 extends MyJFrame
{
	/**
	 * Base name of the help PDF; the help button builds helpDirectory + "/" + this + ".pdf".
	 */
	public String w_prghelp = "Ft08p01_5";		// pomoc
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath ="";
	public String pdfDirectory = "";
	/**
	 * Database settings read from IniXml options in the constructor, each defaulting to "N/A" when
	 * the option lookup falls back.
	 */
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public String dateFormat = "";

	/**
	 * Assigned from IniXml.getConnection() at the end of the constructor and again at the start of
	 * every OK press.
	 */
	public Connection con;

	/**
	 * Session values overwritten from args[0] to args[6] in the constructor. p_poduzece must parse
	 * as an int, because both F_Tsprave_Combo constructors call Integer.parseInt on it.
	 */
	public String p_poduzece = "0";
	public String p_nivo  = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	public String p_naslov = "";
	public String p_grupa = "";
	int w_tvrtka = 0;

	/**
	 * Input fields whose getText() values become par[7] to par[11] and par[13] when OK is pressed;
	 * each code field is wrapped by a combo built around it.
	 */
	public JFormattedTextField w_sifpartod;
	public JFormattedTextField w_sifpartdo;
	public JFormattedTextField w_sifspod;
	public JFormattedTextField w_sifspdo;
	public JFormattedTextField w_clanovi;
	public JFormattedTextField w_tip;

	public Tpartner_Combo Csifpartod;
	public Tpartner_Combo Csifpartdo;
	public F_Tsprave_Combo Csifspod;
	public F_Tsprave_Combo Csifspdo;

	/**
	 * Sort choices turned into the order-by text in par[12]; only b_sifra starts selected.
	 */
	public JCheckBox b_sifra;
	public JCheckBox b_ime;
	public JCheckBox b_sprava;

	JLabel poruka;

	/**
	 * Reference to this frame for the anonymous listeners, which pass it to Fun.Greska and use it
	 * to hide and close the window.
	 */
	Ft08p01_5 frame;
	String werrmsg = "";

	public Ft08p01_5(String[] args)
	{
		super.setTitle("Spisak korisnika po preferencama");
		frame = this;
		setSize(900, 300);
		hr.obradex.util.Fun.center(this);

		// args needs at least seven elements, or an ArrayIndexOutOfBoundsException stops
		// construction before any component exists.
		p_poduzece  = args[0];
		p_nivo      = args[1];
		p_skladiste = args[2];
		p_trgovina  = args[3];
		p_godina    = args[4];
		p_status    = args[5];
		p_operater  = args[6];

		// dohvat preddefiniranih opcija
		try
		{
			// A failure while loading options is only printed, and the lookups below still run
			// with the default given as their second argument.
			IniXml.IniXml();
		}
		catch (Exception ep)
		{
			ep.printStackTrace();
		}
		helpDirectory	= IniXml.opcije.get("helpDirectory"		,"nema");
		databaseDirectory = IniXml.opcije.get("databaseDirectory","nema");
		pdfDirectory	= IniXml.opcije.get("pdfDirectory"		,"nema");
		acrobatpath		= IniXml.opcije.get("acrobatpath"		,"nema");
		dateFormat	    = IniXml.opcije.get("dateFormat"	    ,"dd/MM/yyyy");
		dbDriver		= IniXml.opcije.get("dbDriver"   		,"N/A");
		dbUrl			= IniXml.opcije.get("dbUrl"				,"N/A");
		dbUser			= IniXml.opcije.get("dbUser"			,"N/A");
		dbPassword		= IniXml.opcije.get("dbPassword"		,"N/A");

		// konektovanje na bazu
		try
		{
			// Loads the configured driver class, opens a connection with the configured URL, user
			// and password, and closes it at once. Any failure is printed and construction
			// continues; for example, a driver name of "N/A" gives ClassNotFoundException. The
			// connection kept in con comes from IniXml.getConnection() on the next line.
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = java.sql.DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			con.close();
		}
		catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		con = IniXml.getConnection();

		addWindowListener(new WindowAdapter() {public void windowClosing(WindowEvent e) {}} );

		// The pattern has no grouping separator, so getText() yields plain digits such as "999999"
		// rather than "999,999", and that plain text is what goes into par.
		DecimalFormat f_sifpart = new DecimalFormat("#####0");
		w_sifpartod = new JFormattedTextField(f_sifpart);
		w_sifpartod.setValue(new Integer(0));
		w_sifpartod.setHorizontalAlignment(4);
		JLabel l_sifpartod = new JLabel(Fun.Convert("Od korisnik-a"));
		w_sifpartod.setToolTipText(Fun.Convert("korisnik od kojeg listamo"));
		w_sifpartod.setColumns(5);
		Csifpartod = new Tpartner_Combo(w_sifpartod,15,p_poduzece);
		// The starting value 1 is set after the combo is built around the field, so the partner
		// range starts as 1 to 999999.
		w_sifpartod.setValue(new Integer(1));
		Csifpartod.setToolTipText(Fun.Convert("Izaberi korisnika za do kojeg listamo !"));

		w_sifpartdo = new JFormattedTextField(f_sifpart);
		w_sifpartdo.setValue(new Integer(0));
		w_sifpartdo.setHorizontalAlignment(4);
		JLabel l_sifpartdo = new JLabel(Fun.Convert("Do"));
		w_sifpartdo.setToolTipText(Fun.Convert("korisnik do kojeg listamo"));
		w_sifpartdo.setColumns(5);
		Csifpartdo = new Tpartner_Combo(w_sifpartdo,15,p_poduzece);
		w_sifpartdo.setValue(new Integer(999999));
		Csifpartdo.setToolTipText(Fun.Convert("Izaberi korisnika do kojeg listamo !"));

		DecimalFormat f_sifspod = new DecimalFormat("#####0");
		w_sifspod = new JFormattedTextField( f_sifspod );
		w_sifspod.setValue(new Integer(0));
		w_sifspod.setHorizontalAlignment(4);
		JLabel l_sifspod = new JLabel("Od uslugae");
		l_sifspod.setLabelFor( w_sifspod );
		w_sifspod.setToolTipText("Usluga ili sprava za koju listamo");
		w_sifspod.setColumns(5);
		// Throws NumberFormatException if p_poduzece is not numeric, which aborts construction.
		Csifspod = new F_Tsprave_Combo(w_sifspod,15,Integer.parseInt(p_poduzece) );

		DecimalFormat f_sifspdo = new DecimalFormat("#####0");	
		w_sifspdo = new JFormattedTextField( f_sifspdo );
		// The code range starts as 0 to 9999.
		w_sifspdo.setValue(new Integer(9999));
		w_sifspdo.setHorizontalAlignment(4);
		JLabel l_sifspdo = new JLabel("Do");
		l_sifspdo.setLabelFor( w_sifspdo );
		w_sifspdo.setToolTipText("Usluga ili sprava za koju listamo");
		w_sifspdo.setColumns(5);
		Csifspdo = new F_Tsprave_Combo(w_sifspdo,15,Integer.parseInt(p_poduzece) );

		// The value is passed on as text in par[11] without checks here; the label beside it lists
		// the accepted codes 0, 1 and 3.
		DecimalFormat f_clanovi = new DecimalFormat("#0");	
		w_clanovi = new JFormattedTextField( f_clanovi );
		w_clanovi.setValue(new Integer(0));
		w_clanovi.setHorizontalAlignment(4);
		JLabel l_clanovi = new JLabel("\u010clanovi");
		JLabel l_clanovi1 = new JLabel("0-Svi, 1-\u010clanovi, 3-Nisu \u010dlanovi");
		l_clanovi.setLabelFor( w_clanovi );
		w_clanovi.setToolTipText("Da li je korisnik \u010dlan");
		w_clanovi.setColumns(2);

		MaskFormatter f_tip=null;
		try
		{
			// The mask "*" accepts exactly one character of any kind. The initial value is a
			// single space, so par[13] is " " unless the user types something.
			f_tip = new MaskFormatter("*");
		} catch (ParseException e2) { }
		w_tip = new JFormattedTextField(f_tip);
		w_tip.setValue(new String(" "));
		w_tip.setHorizontalAlignment(4);
		JLabel l_tip = new JLabel("Tip korisnika");
		w_tip.setToolTipText("Tip partnera iz partnera");
		w_tip.setColumns(1);

		b_sifra = new JCheckBox();
		b_ime = new JCheckBox();
		b_sprava = new JCheckBox();
		b_sifra.setSelected(true);

		JLabel bl_sifra = new JLabel(Fun.Convert("Sort po \u0161ifri korisnika  "));
		JLabel bl_ime = new JLabel(Fun.Convert("Sort po nazivu korisnika  "));
		JLabel bl_sprava = new JLabel(Fun.Convert("Sort po \u0161ifri usluga  "));

		b_sifra.setToolTipText(Fun.Convert("Da li da sortira po \u0161ifri korisnika"));
		b_ime.setToolTipText(Fun.Convert("Da li da sortira po nazivu korisnika"));
		b_sprava.setToolTipText(Fun.Convert("Da li da sortira po \u0161ifri usluga"));

		// statusna linija
		poruka = new JLabel(" ");
		// Status line, centered and dark green; every OK press first resets it to a blank.
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());

		// podloga
		JPanel textControlsPane = new JPanel();

		// definiramo gumbe
		JButton wok     = new JButton("OK");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton wizlaz  = new JButton(Fun.Convert("Izlaz"));
		JButton whelp   = new JButton(Fun.Convert("Pomo}")); 

		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		whelp.setMnemonic(KeyEvent.VK_H);

		wok.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent e)
			{	
				poruka.setText(" ");
				// Only indexes 0 to 13 are filled below; the remaining slots stay empty strings.
				String[] par = {"","","","","","","","","","","","","","","","","","","","","","",
						"","","","","",""};
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				// Slots 6 and 10 carry the menu id and the operator for the authorization check.
				// They are overwritten only after the check succeeds, so the check must run before
				// the field values are copied in.
				par[6] = "Po30p03";	 // menu.menu_id
				par[10] = p_operater;
				con = IniXml.getConnection();

				if (Autorizacija.K_Autorizacija(par))	{ 
					try
					{
						par[6] = p_operater;
						par[7] = w_sifpartod.getText();
						par[8] = w_sifpartdo.getText();
						par[9] = w_sifspod.getText();
						// par[10] now holds the upper code bound in place of the operator, who has
						// moved to par[6].
						par[10] = w_sifspdo.getText();
						par[11] = w_clanovi.getText();
						// Builds the sort clause from the checkboxes, adding a comma only when
						// something is already in it. For example, with code and name both ticked,
						// the clause grows " t5.sifpart", then " t5.sifpart,t5.nazpart1", and
						// finally becomes "order by  t5.sifpart,t5.nazpart1".
						String w_order = "";
						if (b_sifra.isSelected())	{
							if (w_order.trim().compareTo("")!=0)
								w_order = w_order + ", t5.sifpart";
							else
								w_order = w_order + " t5.sifpart";
						}
						if (b_ime.isSelected())	{
							if (w_order.trim().compareTo("")!=0)
								w_order = w_order + ",t5.nazpart1"; 
							else
								w_order = w_order + " t5.nazpart1"; 
						}
						if (b_sprava.isSelected()) {
							w_order.trim().compareTo("");
						}
						// The prefix is added only when at least one column was chosen; with no
						// box ticked, par[12] is an empty string.
						if (w_order.trim().compareTo("")!=0)	w_order = "order by " + w_order;
						par[12] = w_order ;
						par[13] = w_tip.getText();

						// If Ft08p01_6.main throws, the exception is printed and the status line
						// keeps its blank text and green color.
						Ft08p01_6 myprg = new Ft08p01_6();
						myprg.main(par);		

						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(""));
					} 
					catch (Exception ep) 
					{
						ep.printStackTrace();
					}
				}
				else	{
					// When authorization fails, Fun.Greska receives this frame and no report is
					// started.
					Fun.Greska(frame); 
				}
			}
		});

		// clear_data returns true without changing any field.
		wcancel.addActionListener(new ActionListener()	{
			public void actionPerformed(ActionEvent e) {
				clear_data();
			}
		});

		wizlaz.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e) {
				// invokeLater runs the hide and the close event after the current button event
				// finishes. 201 is WindowEvent.WINDOW_CLOSING, so closing follows the normal
				// window-closing path.
				SwingUtilities.invokeLater(new Runnable()	{
					public void run() {
						frame.setVisible(false);	
						frame.dispatchEvent (new java.awt.event.WindowEvent(frame,201));
					}
				});	
			}
		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				// With the default "nema" as help directory, the path becomes
				// "nema/Ft08p01_5.pdf"; any failure from Fun.run is only printed.
				String[] ppp = {helpDirectory + "/" + w_prghelp+".pdf"};
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// The GridLayout makes the status label fill the fixed 590x20 panel, which the constraints
		// center horizontally just above the buttons.
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590,20));

		// stavljen je koncept relativnog pozicioniranja komponenti.
		String[] constraints = {
				"l_sifpartod.top=form.top+20",
				"l_sifpartod.left=form.left+20",
				"w_sifpartod.top=l_sifpartod.top",
				"w_sifpartod.left=l_sifpartod.right+40",
				"Csifpartod.top=w_sifpartod.top",
				"Csifpartod.left=w_sifpartod.right+20",
				"Csifpartod.right=Csifpartod.left+250",

				"l_sifpartdo.top=l_sifpartod.top",
				"l_sifpartdo.left=Csifpartod.right+40",
				"w_sifpartdo.top=l_sifpartdo.top",
				"w_sifpartdo.left=l_sifpartdo.right+20",
				"Csifpartdo.top=l_sifpartdo.top",
				"Csifpartdo.left=w_sifpartdo.right+20",
				"Csifpartdo.right=Csifpartdo.left+250",

				"l_sifspod.top=l_sifpartod.bottom+10",
				"l_sifspod.left=form.left+20",
				"w_sifspod.top=l_sifspod.top",
				"w_sifspod.left=w_sifpartod.left",
				"Csifspod.top=l_sifspod.top",
				"Csifspod.left=Csifpartod.left",
				"Csifspod.right=Csifspod.left+250",

				"l_sifspdo.top=l_sifspod.top",
				"l_sifspdo.left=l_sifpartdo.left",
				"w_sifspdo.top=l_sifspod.top",
				"w_sifspdo.left=w_sifpartdo.left",
				"Csifspdo.top=l_sifspod.top",
				"Csifspdo.left=Csifpartdo.left",
				"Csifspdo.right=Csifspdo.left+250",
				
				"l_clanovi.top=l_sifspod.bottom+10",
				"l_clanovi.left=form.left+20",
				"w_clanovi.top=l_clanovi.top",
				"w_clanovi.left=w_sifpartod.left",
				"l_clanovi1.top=l_clanovi.top",
				"l_clanovi1.left=Csifpartod.left",

				"l_tip.top=l_clanovi.bottom+10",
				"l_tip.left=form.left+20",
				"w_tip.top=l_tip.top",
				"w_tip.left=w_sifpartod.left",
				
				"bl_sifra.top=l_tip.bottom+10",
				"bl_sifra.left=form.left+20",
				"b_sifra.top=bl_sifra.top",
				"b_sifra.left=bl_sifra.right+30",

				"bl_ime.top=bl_sifra.bottom+10",
				"bl_ime.left=form.left+20",
				"b_ime.top=bl_ime.top",
				"b_ime.left=b_sifra.left",

				"bl_sprava.top=bl_ime.bottom+10",
				"bl_sprava.left=form.left+20",
				"b_sprava.top=bl_sprava.top",
				"b_sprava.left=b_sifra.left",

				// statusna linja
				"por.bottom=wcancel.top-4",
				"por.hcenter=form.hcenter",

				// gumbi za upravljanje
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

		// Every name passed to add below matches a name used in the constraints, so renaming a
		// component means changing both. Rows start 20 pixels from the top with 10-pixel gaps. The
		// buttons sit 8 pixels above the bottom edge, with Clear ending 2 pixels left of the
		// horizontal center and Izlaz starting 4 pixels right of Clear.
		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(300,300));

		textControlsPane.add("l_sifpartod",l_sifpartod);
		textControlsPane.add("w_sifpartod",w_sifpartod);
		textControlsPane.add("Csifpartod",Csifpartod);
		textControlsPane.add("l_sifpartdo",l_sifpartdo);
		textControlsPane.add("w_sifpartdo",w_sifpartdo);
		textControlsPane.add("Csifpartdo",Csifpartdo);
		
		textControlsPane.add("l_sifspod",l_sifspod);
		textControlsPane.add("w_sifspod",w_sifspod);
		textControlsPane.add("Csifspod",Csifspod);
		textControlsPane.add("l_sifspdo",l_sifspdo);
		textControlsPane.add("w_sifspdo",w_sifspdo);
		textControlsPane.add("Csifspdo",Csifspdo);

		textControlsPane.add("l_clanovi",l_clanovi);
		textControlsPane.add("w_clanovi",w_clanovi);
		textControlsPane.add("l_clanovi1",l_clanovi1);

		textControlsPane.add("l_tip",l_tip);
		textControlsPane.add("w_tip",w_tip);

		textControlsPane.add("bl_sifra",bl_sifra);
		textControlsPane.add("b_sifra",b_sifra);
		textControlsPane.add("bl_ime",bl_ime);
		textControlsPane.add("b_ime",b_ime);
		textControlsPane.add("bl_sprava",bl_sprava);
		textControlsPane.add("b_sprava",b_sprava);

		textControlsPane.add("por",por);
		textControlsPane.add("wcancel",wcancel);
		textControlsPane.add("wizlaz",wizlaz);
		textControlsPane.add("whelp",whelp);
		textControlsPane.add("wok",wok);		

		this.setContentPane(textControlsPane);

	}	// konstruktor

	private boolean clear_data() { 
		return true; 
	}

	private boolean ctrl_flds() 
	{
		return true;
	}

	/**
	 * Launches the form with the same seven session arguments the constructor reads.
	 */
	public static void main(String[] args)
	{
		Ft08p01_5 frm = new Ft08p01_5(args);
		frm.setVisible(true);
	}
}
