/*
 * Shows an edit window for one tosa row, found by company (p_poduzece) and sifosa (p_sifra), and
 * saves four of its columns: vrpro, datpro, sifkup and iznospr. The constructor loads settings
 * through IniXml and opens the JDBC connection con that every method shares. It then calls
 * read_chk before building the input masks, because w_konto8 sets the konto mask width. Next it
 * fills the fields through citaj_podatke and lays them out with XmFormLayout. OK runs ctrl_flds
 * and then ins_data inside one transaction, and closing the window closes con and calls
 * parent.pomrefresh.
 */
package hr.obradex.os.os05p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tkontpl_Combo;
import hr.obradex.util.Torgjed_Combo;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tvrpro_os_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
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
import java.text.SimpleDateFormat;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

/**
 * Keeps one connection for as long as the window lives; the windowClosing listener is the only
 * code that closes it.
 */
public class Os05p01_2 extends MyJFrame {

	/**
	 * Used by the help button to build the path helpDirectory + "/Os05p01_2.pdf".
	 */
	public String w_prghelp ="Os05p01_2";
	public String helpDirectory="";
	public String databaseDirectory="";
	public String sNameOfPdf="";
	public String acrobatpath="";

	public String pdfDirectory="";

	/**
	 * Read from IniXml.opcije with "N/A" as the default; if the connection built from these fails,
	 * the error is only printed and con stays null.
	 */
	public String dbDriver="";
	public String dbUrl="";
	public String dbUser="";
	public String dbPassword="";
    /**
     * Every query method uses this field; if it is null, each call throws inside that method's try
     * and the exception is printed.
     */
    public  Connection con;

	/**
	 * Copied from args[0] to args[7] in the constructor; p_poduzece and p_godina are trimmed and
	 * parsed as int for each query, and p_sifra supplies the record key.
	 */
	String     p_poduzece="0";
	String     p_nivo="0";
	String     p_skladiste = "0";
	String     p_trgovina = "0";
	String     p_godina = "0";
	String     p_status = "0";
	String     p_operater= "";
	String     p_sifra="";

	/**
	 * Status line that shows success in dark green and validation or lookup errors in red.
	 */
	JLabel poruka;
	/**
	 * The window-closing listener calls pomrefresh on it.
	 */
	Os05p01 parent;
	Os05p01_2  frame;

	/**
	 * Set by read_chk from column 5 of the first matching tchk row; 0 gives a 6-character konto
	 * mask, and any other value keeps the 8-character mask.
	 */
	public int w_konto8=0;

	String          werrmsg= "";

	/**
	 * Of these fields, ins_data writes only w_vrpro, w_datpro, w_sifkup and w_iznospr back to
	 * tosa; the rest are shown for reference.
	 */
	JFormattedTextField w_sifosa,
	w_nazosa,
	w_sifgrup,
	w_brtem,
	w_brdok,
	w_konto,
	w_rj,
	w_brkom,
	w_datnab,
	w_datpro,
	w_sifdop,
	w_sifkup,
	w_vrpro,
	w_iznosna,
	w_iznospr,
	w_iznosd,
	w_ispvr;


    /**
     * Cvrpro and Csifpart are bound to w_vrpro and w_sifkup and placed on the form beside those
     * fields.
     */
    public  Tvrpro_os_Combo   Cvrpro;
    public  Tkontpl_Combo     Ckontpl;
    public  Torgjed_Combo     Corgjed;
    public  Tpartner_Combo    Csifpart;

    /**
     * ins_data depends on this exact layout: day at characters 0-2, month at 3-5 and the year from
     * 6 on.
     */
    public String dateFormat = "dd/MM/yyyy";   
    
    /**
     * args must hold at least eight elements, and args[7] must parse as an int, or the constructor
     * throws.
     */
    public Os05p01_2(String[] args,Os05p01 prnt) {

		super.setTitle("Promijena vrijednosti osa");
		frame=this;
		parent=prnt;

		p_poduzece   = args[0];
		p_nivo       = args[1];
		p_skladiste  = args[2];
		p_trgovina   = args[3];
		p_godina     = args[4];
		p_status     = args[5];
		p_operater   = args[6];
		p_sifra      = args[7];

		try
		{
			// A failure here is only printed; the option reads below still run.
			IniXml.IniXml();
		}
		catch (Exception ep)
		{
			ep.printStackTrace();
		}		
		helpDirectory        =  IniXml.opcije.get("helpDirectory",     "N/A");
		databaseDirectory    =  IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory         =  IniXml.opcije.get("pdfDirectory",      "N/A");
		acrobatpath          =  IniXml.opcije.get("acrobatpath",       "N/A");
		dbDriver             =  IniXml.opcije.get("dbDriver",          "N/A");
		dbUrl                =  IniXml.opcije.get("dbUrl",             "N/A");
		dbUser               =  IniXml.opcije.get("dbUser",            "N/A");
		dbPassword           =  IniXml.opcije.get("dbPassword",        "N/A");

		try
		{
			String databaseDriverName = dbDriver;
			// Loads the JDBC driver class by name before asking DriverManager for a connection.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl,dbUser, dbPassword);
		}
		catch(Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Each step has its own try, so a failed close still lets the parent refresh.
		addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				try
				{
					con.close();
				}
				catch(Exception  ee) {}
				try
				{
					parent.pomrefresh();

				}
				catch(Exception  ee) {}
			}
		}
		);

		// Must run before the masks are built, because w_konto8 decides the konto mask length
		// below.
		read_chk();

		setSize(750,350);
        Fun.center(this); 
		
		//   numberformat and mask values

		DecimalFormat f_sifra     =new DecimalFormat( "########0" );
		DecimalFormat f_num2      =new DecimalFormat( "#0" );
		DecimalFormat f_num4      =new DecimalFormat( "###0" );
		DecimalFormat f_num6      =new DecimalFormat( "#####0" );
		// Groups thousands and keeps two decimals, using the default locale's symbols, so
		// 1234567.5 appears as 1,234,567.50 with English symbols.
		DecimalFormat f_iznos     =new DecimalFormat( "###,###,##0.00" );

		MaskFormatter f_naziv = null;
		MaskFormatter f_char10 = null;
		MaskFormatter f_konto = null;

		try
		{
			// The '*' mask character accepts any character, and the mask length sets how many
			// characters the field holds.
			f_naziv  = new MaskFormatter ("******************************************************************************************************************************************************");
			f_char10 = new MaskFormatter ("********");
			f_char10 = new MaskFormatter ("**********");
			f_konto  = new MaskFormatter ("********");

			// With w_konto8 at 0, the konto field takes 6 characters instead of 8.
			if ( w_konto8 == 0 )
			{
				f_konto  = new MaskFormatter ("******");
			}
		}
		catch (ParseException e) 									{}
		// If a MaskFormatter failed above, its variable is still null when it reaches these
		// constructors.
		w_sifosa	  = new JFormattedTextField(f_sifra   );
		w_nazosa	  = new JFormattedTextField(f_naziv   );
		w_sifgrup	  = new JFormattedTextField(f_num6    );
		w_brtem		  = new JFormattedTextField(f_num4    );
		w_brdok		  = new JFormattedTextField(f_char10  );
		w_konto		  = new JFormattedTextField(f_konto   );
		w_rj		  = new JFormattedTextField(f_num4    );
		w_brkom		  = new JFormattedTextField(f_num4    );
		w_datnab	  = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datpro	  = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_sifdop	  = new JFormattedTextField(f_num6    );
		w_sifkup	  = new JFormattedTextField(f_num6    );
		w_vrpro	              = new JFormattedTextField(f_num2    );
		w_iznosna	  = new JFormattedTextField(f_iznos   );
		w_iznospr	  = new JFormattedTextField(f_iznos   );
		w_iznosd	  = new JFormattedTextField(f_iznos   );
		w_ispvr		  = new JFormattedTextField(f_iznos   );

        Cvrpro       = new Tvrpro_os_Combo(w_vrpro,15,p_poduzece);
        Ckontpl      = new Tkontpl_Combo(w_konto,p_poduzece,p_godina,"2");
        Corgjed      = new Torgjed_Combo(w_rj,15,p_poduzece,50);
        Csifpart     = new Tpartner_Combo(w_sifkup,15,p_poduzece);

		// Placeholder values; citaj_podatke overwrites them when the tosa row is found.
		w_sifosa.setValue(new Integer(0));
		w_nazosa.setValue(new String(""));
		w_sifgrup.setValue(new Integer(0));
		w_brtem.setValue(new Integer(0));
		w_brdok.setValue(new String(""));
		w_konto.setValue(new String(""));
		w_rj.setValue(new Integer(0));
		w_brkom.setValue(new Integer(0));
		// Both dates default to today.
		w_datnab.setValue(new java.util.Date());
		w_datpro.setValue(new java.util.Date());
		w_sifdop.setValue(new Integer(0));
		w_sifkup.setValue(new Integer(0));
		w_vrpro.setValue(new Integer(0));
		w_iznosna.setValue(new Integer(0));
		w_iznospr.setValue(new Integer(0));
		w_iznosd.setValue(new Double(0.));
		w_ispvr.setValue (new Double(0.));

		JLabel l_sifosa      = new JLabel(Fun.Convert("Šifra osa"));
		JLabel l_nazosa      = new JLabel(Fun.Convert("Naziv osa"));
		JLabel l_sifgrup     = new JLabel(Fun.Convert("Amort. grupa"));
		JLabel l_brtem       = new JLabel(Fun.Convert("Broj temelj."));
		JLabel l_brdok       = new JLabel(Fun.Convert("Broj dok."));
		JLabel l_konto       = new JLabel(Fun.Convert("Konto"));
		JLabel l_rj          = new JLabel(Fun.Convert("Radna jedinica"));
		JLabel l_brkom       = new JLabel(Fun.Convert("Broj komada"));
		JLabel l_datnab      = new JLabel(Fun.Convert("Datum nabave"));
		JLabel l_datpro      = new JLabel(Fun.Convert("Datum prodaje"));
		JLabel l_sifdop      = new JLabel(Fun.Convert("Šifra dobavljača"));
		JLabel l_sifkup      = new JLabel(Fun.Convert("Šifra kupca"));
		JLabel l_vrpro       = new JLabel(Fun.Convert("Vrsta prometa"));
		JLabel l_iznosna     = new JLabel(Fun.Convert("Nabavna  vrij."));
		JLabel l_iznospr     = new JLabel(Fun.Convert("Prodajna vrij."));
		JLabel l_iznosd      = new JLabel(Fun.Convert("Devizna  vrij."));
		JLabel l_ispvr       = new JLabel(Fun.Convert("Ispravak  vrij."));

		l_sifosa.setLabelFor(w_sifosa);
		l_nazosa.setLabelFor(w_nazosa);
		l_sifgrup.setLabelFor(w_sifgrup);
		l_brtem.setLabelFor(w_brtem);
		l_brdok.setLabelFor(w_brdok);
		l_konto.setLabelFor(w_konto);
		l_rj.setLabelFor(w_rj);
		l_brkom.setLabelFor(w_brkom);
		l_datnab.setLabelFor(w_datnab);
		l_datpro.setLabelFor(w_datpro);
		l_sifdop.setLabelFor(w_sifdop);
		l_sifkup.setLabelFor(w_sifkup);
		l_vrpro.setLabelFor(w_vrpro);
		l_iznosna.setLabelFor(w_iznosna);
		l_iznospr.setLabelFor(w_iznospr);
		l_iznosd.setLabelFor(w_iznosd);
		l_ispvr.setLabelFor(w_ispvr);

		w_sifosa.setToolTipText("Šifra osnovnog sredstva");
		w_nazosa.setToolTipText("Naziv osnovnog sredstva");
		w_sifgrup.setToolTipText("Amort. grupa");
		w_brtem.setToolTipText("Broj temelj.");
		w_brdok.setToolTipText("Broj dok.");
		w_konto.setToolTipText("Konto");
		w_rj.setToolTipText("Radna jedinica");
		w_brkom.setToolTipText("Broj komada");
		w_datnab.setToolTipText("Datum nabave");
		w_datpro.setToolTipText("Datum prodaje");
		w_sifdop.setToolTipText("Šifra dobavljača");
		w_sifkup.setToolTipText("Šifra kupca");
		w_vrpro.setToolTipText("Vrsta prometa");
		w_iznosna.setToolTipText("Nabavna  vrij.");
		w_iznospr.setToolTipText("Prodajna vrij.");
		w_iznosd.setToolTipText("Devizna  vrij.");
		w_ispvr.setToolTipText("Ispravak vrijednosti");

        Cvrpro.setToolTipText(Fun.Convert("Izaberi vrstuprometa"));
        Csifpart.setToolTipText(Fun.Convert("Izaberi partnera od kojeg je nabavljena roba"));
		
		w_sifosa.setColumns(6);
		w_nazosa.setColumns(50);
		w_sifgrup.setColumns(6);
		w_brtem.setColumns(4);
		w_brdok.setColumns(7);
		w_konto.setColumns(7);
		w_rj.setColumns(4);
		w_brkom.setColumns(4);
		w_datnab.setColumns(6);
		w_datpro.setColumns(6);
		w_sifdop.setColumns(6);
		w_sifkup.setColumns(6);
		w_vrpro.setColumns(2);
		w_iznosna.setColumns(9);
		w_iznospr.setColumns(9);
		w_iznosd.setColumns(9);
		w_ispvr.setColumns(9);


		// citaj_podatke reads the key back from this field's text; f_sifra has no grouping, so
		// 1234 shows as "1234" and parses cleanly.
		w_sifosa.setValue(new Integer(Integer.parseInt( p_sifra )));

		// These fields are for display only; the focus listeners below move focus past them.
		w_sifosa.setEditable(false);
		w_nazosa.setEditable(false);
		w_iznosna.setEditable(false);
		w_ispvr.setEditable(false);
		w_brkom.setEditable(false);

		// Must follow the w_sifosa assignment, because the queries it runs are keyed on that
		// field's text.
		citaj_podatke();

                w_vrpro.requestFocusInWindow();

		// When a read-only field gains focus, focus moves on to w_vrpro or w_datpro, so tabbing
		// lands only on fields the user can edit.
		w_sifosa.addFocusListener(new FocusAdapter() 
		{
			public void focusGained(java.awt.event.FocusEvent e) 
			{
				w_vrpro.requestFocus();
			}
		});

		w_nazosa.addFocusListener(new FocusAdapter() 
		{
			public void focusGained(java.awt.event.FocusEvent e) 
			{
				w_vrpro.requestFocus();
			}
		});

		w_iznosna.addFocusListener(new FocusAdapter() 
		{
			public void focusGained(java.awt.event.FocusEvent e) 
			{
				w_datpro.requestFocus();
			}
		});

		w_ispvr.addFocusListener(new FocusAdapter() 
		{
			public void focusGained(java.awt.event.FocusEvent e) 
			{
				w_datpro.requestFocus();
			}
		});

		w_brkom.addFocusListener(new FocusAdapter() 
		{
			public void focusGained(java.awt.event.FocusEvent e) 
			{
				w_vrpro.requestFocus();
			}
		});

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());

		JPanel textControlsPane = new JPanel();
		JButton wok =      new JButton("OK");
		JButton wcancel =  new JButton(Fun.Convert("Clear"));
		JButton wizlaz  =  new JButton(Fun.Convert("Izlaz"));
		JButton whelp =    new JButton(Fun.Convert("Pomo}"));
		
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		whelp.setMnemonic(KeyEvent.VK_H);

		// Validates first and, only if every check passes, saves inside a manual transaction.
		wok.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// Clears the message left by the previous attempt.
				poruka.setText(" ");
				if ( ctrl_flds() )
				{
					try
					{
						// ins_data runs in a single transaction. ins_data catches its own
						// exceptions and returns false, so the rollback in the catch only runs for
						// failures outside it; a false result is rolled back here.
						con.setAutoCommit(false);
						if ( ins_data() )
							con.commit();
						else
							con.rollback();
					}
					catch (Exception sqle)
					{
						try
						{
							con.rollback();
							con.setAutoCommit(true);
							System.out.println("rollback");
							Fun.ErrDialog(null,sqle.getLocalizedMessage());
						}
						catch(Exception ee) {} 
					}
					// Restores auto-commit on both the success and the failure path, so later
					// single statements commit on their own.
					try
					{
						con.setAutoCommit(true);
					}
					catch(Exception ee) {} 
				}
			}
		});

		// Resets the inputs without touching the database.
		wcancel.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				clear_data();
			}
		});

		// Hides the frame, then sends WINDOW_CLOSING so the listener above closes con and
		// refreshes the parent; invokeLater queues this on the event thread after the current
		// event.
		wizlaz.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				SwingUtilities.invokeLater(new Runnable()
				{
					public void run()
					{
						frame.setVisible(false);
						frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
					}
				});
			}
		});

		whelp.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent event)
			{
				// The help file is a PDF named after w_prghelp in helpDirectory, and Fun.run
				// receives it as a one-element array.
				String[] ppp ={helpDirectory+"/"+w_prghelp+".pdf"};

				try
				{
					Fun.run(ppp);
				}
				catch(Exception e) {e.printStackTrace();}
			}
		});

		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590,20));

		// Each entry ties a named component's edge to another component's edge or to the form; the
		// names must match the keys given to textControlsPane.add below.
		String constraints[] = {
				         "l_sifosa.top=form.top+20",                 "l_sifosa.left=form.left+20",
				         "w_sifosa.top=l_sifosa.top",                "w_sifosa.left=l_sifosa.right+65",

				         "l_nazosa.top=l_sifosa.bottom+10",          "l_nazosa.left=l_sifosa.left",
				         "w_nazosa.top=l_nazosa.top",                "w_nazosa.left=w_sifosa.left",

				         "l_vrpro.top=l_nazosa.bottom+10",           "l_vrpro.left=l_sifosa.left",
				         "w_vrpro.top=l_vrpro.top",                  "w_vrpro.left=w_sifosa.left",
				         "Cvrpro.top=l_vrpro.top",                   "Cvrpro.left=w_vrpro.right+80",   "Cvrpro.right=Cvrpro.left+250",

				         "l_iznosna.top=l_vrpro.bottom+10",           "l_iznosna.left=l_sifosa.left",
				         "w_iznosna.top=l_iznosna.top",               "w_iznosna.left=w_sifosa.left",
				         "l_ispvr.top=l_iznosna.bottom+10",           "l_ispvr.left=l_sifosa.left",
				         "w_ispvr.top=l_ispvr.top",                   "w_ispvr.left=w_sifosa.left",

				         "l_datpro.top=l_ispvr.bottom+10",            "l_datpro.left=l_sifosa.left",
				         "w_datpro.top=l_datpro.top",                 "w_datpro.left=w_sifosa.left",
				         "l_sifkup.top=l_datpro.bottom+10",           "l_sifkup.left=l_sifosa.left",
				         "w_sifkup.top=l_sifkup.top",                 "w_sifkup.left=w_sifosa.left",
				         "Csifpart.top=l_sifkup.top",                 "Csifpart.left=Cvrpro.left",      "Csifpart.right=Cvrpro.right",

				         "l_iznospr.top=l_sifkup.bottom+10",          "l_iznospr.left=l_sifosa.left",
				         "w_iznospr.top=l_iznospr.top",               "w_iznospr.left=w_sifosa.left",
				         "l_brkom.top=l_iznospr.bottom+10",           "l_brkom.left=l_sifosa.left",
				         "w_brkom.top=l_brkom.top",                   "w_brkom.left=w_sifosa.left",

				         "por.bottom=wcancel.top-4",                    "por.hcenter=form.hcenter",
				         "wok.bottom=form.bottom-8",                    "wok.right=wcancel.left-4",
				         "wcancel.bottom=wok.bottom",                   "wcancel.top=wok.top",                     "wcancel.right=form.hcenter-2",
				         "wizlaz.bottom=wok.bottom",                    "wizlaz.top=wok.top",                      "wizlaz.left=wcancel.right+4",
				         "whelp.bottom=wok.bottom",                     "whelp.top=wok.top",                       "whelp.left=wizlaz.right+4",
		};

		// Debug output is switched off right after the layout is built.
		XmFormLayout mfm = new XmFormLayout(constraints);

		mfm.setDebug(false);
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(300,300));

		// These keys are the names the constraints above refer to.
		textControlsPane.add("l_sifosa",      l_sifosa);
		textControlsPane.add("w_sifosa",      w_sifosa);
		textControlsPane.add("l_nazosa",      l_nazosa);
		textControlsPane.add("w_nazosa",      w_nazosa);

		textControlsPane.add("l_vrpro",       l_vrpro);
		textControlsPane.add("w_vrpro",       w_vrpro);
		textControlsPane.add("Cvrpro",        Cvrpro);

		textControlsPane.add("l_iznosna",     l_iznosna);
		textControlsPane.add("w_iznosna",     w_iznosna);
		textControlsPane.add("l_ispvr",       l_ispvr);
		textControlsPane.add("w_ispvr",       w_ispvr);
		
		textControlsPane.add("l_datpro",      l_datpro);
		textControlsPane.add("w_datpro",      w_datpro);
		textControlsPane.add("l_sifkup",      l_sifkup);
		textControlsPane.add("w_sifkup",      w_sifkup);
		textControlsPane.add("Csifpart",      Csifpart);

		
		textControlsPane.add("l_iznospr",     l_iznospr);
		textControlsPane.add("w_iznospr",     w_iznospr);
		textControlsPane.add("l_brkom",       l_brkom);
		textControlsPane.add("w_brkom",       w_brkom);

		textControlsPane.add("por",           por);
		textControlsPane.add("wcancel",       wcancel);
		textControlsPane.add("wizlaz",        wizlaz);
		textControlsPane.add("whelp",         whelp);
		textControlsPane.add("wok",           wok);

		setContentPane(textControlsPane);

	} // constructor ends

	/**
	 * Resets the inputs to their defaults. w_ispvr is left unchanged, and the read-only w_sifosa
	 * keeps the asset being edited.
	 */
	private boolean clear_data()
	{
		w_nazosa.setValue(new String());
		w_sifosa.setValue(new Integer(Integer.parseInt(p_sifra)));
		w_nazosa.setValue(new String(""));
		w_sifgrup.setValue(new Integer(0));
		w_brtem.setValue(new Integer(0));
		w_brdok.setValue(new String(""));
		w_konto.setValue(new String(""));
		w_rj.setValue(new Integer(0));
		w_brkom.setValue(new Integer(0));
		w_datnab.setValue(new java.util.Date());
		w_datpro.setValue(new java.util.Date());
		w_sifdop.setValue(new Integer(0));
		w_sifkup.setValue(new Integer(0));
		w_vrpro.setValue(new Integer(0));
		w_iznosna.setValue(new Integer(0));
		w_iznospr.setValue(new Integer(0));
		w_iznosd.setValue(new Double(0.));

		// w_nazosa is read-only, so its focus listener passes focus on to w_vrpro.
		w_nazosa.requestFocusInWindow();

		return true;
	}

	/**
	 * Checks the inputs in order and stops at the first failure, putting focus on the faulty field
	 * and a red message in poruka. The traffic type must exist in tvrpro_os for the company. A
	 * buyer code of 0 is accepted without a lookup. If a lookup itself throws, the error is only
	 * printed and the check counts as passed.
	 */
	private boolean ctrl_flds()
	{
		if (w_sifosa.getText().trim().length() == 0 )
		{
			w_sifosa.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Unos šifre je obavezan ! "));
			return false;
		}

		// Caps the key text at 9 characters.
		if (w_sifosa.getText().trim().length() > 9 )
		{
			w_sifosa.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Šifra ne može biti duža od 2 mjesta ! "));
			return false;
		}

		// Parses the key text; w_sifosa is read-only and filled from p_sifra, so its text is
		// digits.
		if (Integer.parseInt(w_sifosa.getText().trim()) == 0 )
		{
			w_sifosa.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Unos šifre je obavezan ! "));
			return false;
		}

		if (w_nazosa.getText().trim().length() == 0 )
		{
			w_nazosa.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Unos naziva je obavezan ! "));
			return false;
		}

        // Parsed before the length check below, so a value of 0 is reported as missing before any
        // length is checked.
        int pom = Integer.parseInt(w_vrpro.getText());
		
		if (pom == 0 )
		{
			w_vrpro.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Unos vrste prometa je obavezan !!"));
			return false;
		}

		// For example, "123" fails here, after the zero check.
		if (w_vrpro.getText().trim().length() > 2 )
		{
			w_vrpro.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Vrsta prometa smije imati najvi{e 2 znamenki !!"));
			return false;
		}

		try 
		{
			// The code must exist in tvrpro_os for the current company; when no row comes back,
			// the save is rejected.
			String sql = (" select * from tvrpro_os  where"+  
					" sifpro  = ?"+    
					"   and poduzece = ?"          
					);

			PreparedStatement stmt_read  = con.prepareStatement( sql );
			stmt_read.setInt(1, pom);
			stmt_read.setInt(2, Integer.parseInt(p_poduzece.trim()));
			ResultSet        rs         = stmt_read.executeQuery( );

			if (!rs.next() )
			{
				w_vrpro.requestFocus();
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Vrsta prometa ne postoji ! "));
				rs.close();
				stmt_read.close();
				return false;
			}
			rs.close();
			stmt_read.close();
		}
		catch(Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		
		
		// pom is reused to hold the buyer code.
		pom      = 0;
		pom = Integer.parseInt(w_sifkup.getText());
		
		// A buyer code of 0 means no buyer, so validation ends here and the partner lookup is
		// skipped.
		if (pom == 0 )
		{
			return true;
		}
		
		if (w_sifkup.getText().trim().length() > 6 )
		{
			w_sifkup.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("[ifra kupca smije imati najvi{e 6 znamenki !!"));
			return false;
		}

		try 
		{
			// A non-zero buyer code must exist in tpartner for the current company.
			String sql = (" select * from tpartner  where"+  
					" sifpart  = ?"+    
					"   and poduzece = ?"          
					);

			PreparedStatement stmt_read  = con.prepareStatement( sql );
			stmt_read.setInt(1, pom);
			stmt_read.setInt(2, Integer.parseInt(p_poduzece.trim()));
			ResultSet        rs         = stmt_read.executeQuery( );

			if (!rs.next() )
			{
				w_sifkup.requestFocus();
				poruka.setForeground(Color.red);
			    poruka.setText(Fun.Convert("Kupac ne postoji ! "));
				rs.close();
				stmt_read.close();
				return false;
			}
			rs.close();
			stmt_read.close();
		}
		catch(Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return true;
	}

	 // update data

	private boolean ins_data()
	{

		// Returns false without throwing on every failure, including a missing row, a bad date or
		// an SQL error (which is shown), so the caller rolls back.
		try
		{
			// Writes only the sale-related columns and the operator, for the row keyed by company
			// and sifosa.
			PreparedStatement stmt = con.prepareStatement (
					"update tosa set  "+
                    "vrpro   =?  , "+
	                "datpro  =?  , "+
					"sifkup  =?  , "+
					"iznospr =?  , "+
					"oper    =?    "+
					"where          " +
					"poduzece = ? and "+
					"sifosa   = ?");

			// Confirms the row still exists before the update runs.
			String sql = ("select * from tosa where " +     
					"     poduzece = ? and "+
					"sifosa   = ?");

			PreparedStatement stmt_read  = con.prepareStatement( sql );
			stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_sifosa.getText().trim()));
			ResultSet        rs         = stmt_read.executeQuery( );

			poruka.setForeground(Color.green.darker());

			if (!rs.next() )   // nema šifre
			{
				stmt.close();
				stmt_read.close();
				Fun.ErrSound();
				poruka.setForeground(Color.red);
				poruka.setText("Šifra osa misteriozno nestala !!!");
				return false;
			}

			// Parameter positions follow the update text: vrpro, datpro, sifkup, iznospr and oper,
			// then the two key columns.
			stmt.setInt    (1 , Integer.parseInt(w_vrpro.getText()));

			try {
				// Rearranges the displayed dd/MM/yyyy text into the yyyy-MM-dd form that
				// java.sql.Date.valueOf requires; text too short or in another layout throws and
				// the method returns false.
				String ddd = w_datpro.getText();
				String dday = ddd.substring( 0,2);
				String dmonth = ddd.substring(3,5);
				String dyear = ddd.substring(6);
				String novi_datum = (dyear+"-"+dmonth+"-"+dday);
				stmt.setDate(2,java.sql.Date.valueOf(novi_datum));
			} catch(Exception sqlf)
			{
			  System.out.println(sqlf); 
			  return false;   
			}  
			stmt.setInt    (3 , Integer.parseInt(w_sifkup.getText()));			
			// The amount text is formatted with grouping by f_iznos, and MyDouble.parseDouble
			// turns it back into a number.
			stmt.setDouble    (4 , MyDouble.parseDouble(w_iznospr.getText()));			
			// Records which operator made the change.
			stmt.setString    (5 , p_operater);
			stmt.setInt       (6 , Integer.parseInt(p_poduzece.trim()));
			stmt.setInt       (7 , Integer.parseInt(w_sifosa.getText().trim()));

			// The statements are closed only on this path and the missing-row path; the commit is
			// left to the OK handler.
			stmt.executeUpdate();
			stmt.close();
			stmt_read.close();

			poruka.setText("Podaci promijenjeni");

			return true;
		}
		catch(Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			Fun.ErrDialog(null,sqle.getLocalizedMessage());
			return false;
		}
	}

	/**
	 * Reads the first tchk row for the company with program 'Gk01p01', sorted by columns 1, 2 and
	 * 3, and stores column 5 as an int in w_konto8. If no row matches, w_konto8 stays 0. The
	 * method returns true whether or not the read succeeds.
	 */
	private boolean read_chk()
	{
		try 
		{
			String sql = ("select * from tchk where  "+  
					"poduzece     = ?"+
					" and program  = 'Gk01p01' "+
					" order by 1,2,3 ");


			PreparedStatement stmt_read  = con.prepareStatement( sql );
			stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
			ResultSet        rs         = stmt_read.executeQuery( );

			if (rs.next() )
			{
				w_konto8 = Integer.parseInt( rs.getString(5));
			}
			rs.close();
			stmt_read.close();

			return true;
		}
		catch(Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return true;
	}

	/**
	 * Fills the fields from the tosa row and then sums the related tstavka_os amounts into
	 * w_ispvr. Returns false and keeps the placeholder values for any field not yet set if a query
	 * or a conversion throws.
	 */
	private boolean citaj_podatke()
	{
		try 
		{  // select from tosa
			// The three amounts pass through the database function iznosi_old, together with the
			// year of datnab and p_godina.
			String sql     = ("select "      +
					"   poduzece, " +
					"   godina, " +
					"   oj, "  +
					"   sifosa, " +
					"   nazosa, " +
					"   sifgrup, "+
					"   brtem, "  +
					"   brdok, "  +
					"  konto, "  +
					"   rj, "     +
					"   brkom, "  +
					"   datnab, " +
					"   sifdob, " +
					"   datpro, " +
					"   sifkup, " +
					"   vrpro, "  +
					"   iznosi_old(iznosna, extract(year from datnab)::numeric, ?::numeric ) as iznosna, " +  // nabavna
					"   iznosi_old(iznospr, extract(year from datnab)::numeric, ?::numeric ) as iznospr, " +  // prodajna
					"   iznosi_old(iznosd, extract(year from datnab)::numeric, ?::numeric ) as iznosd, "   +  // devizna
					"   indik, " +
					"   status, " +
					"   oper "    +
					" from tosa where " +
					"      poduzece =  ?" +
					"  AND sifosa   =  ?");

			PreparedStatement stmt_read  = con.prepareStatement( sql );
			// The first three parameters are the p_godina arguments to iznosi_old; company and
			// sifosa come last.
			stmt_read.setInt(1, Integer.parseInt(p_godina.trim()));
			stmt_read.setInt(2, Integer.parseInt(p_godina.trim()));
			stmt_read.setInt(3, Integer.parseInt(p_godina.trim()));
			stmt_read.setInt(4, Integer.parseInt(p_poduzece.trim()));
			stmt_read.setInt(5, Integer.parseInt(w_sifosa.getText().trim()));
			ResultSet        rs         = stmt_read.executeQuery( );

			// When no row is found, every field keeps its placeholder value.
			if (rs.next() )  // ima šifre
			{
				w_nazosa.setValue(rs.getString("nazosa"));
				w_sifgrup.setValue(new Integer(rs.getInt("sifgrup")));
				w_brtem.setValue(new Integer(rs.getInt("brtem")));
				w_brdok.setValue(rs.getString("brdok"));
				w_konto.setValue(new String(rs.getString("konto")) );
				w_rj.setValue(new Integer(rs.getInt("rj")));
				// brkom is read as text and shown as a Double.
				w_brkom.setValue(new Double(Double.parseDouble(rs.getString("brkom"))));

				// Preset to today, then replaced by the stored value parsed from its yyyy-MM-dd
				// text.
				w_datnab.setValue(new java.util.Date());
				try {
					SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
					w_datnab.setValue(datpom.parse(rs.getString("datnab")));
				} catch(Exception sqlf) {
				  w_datnab = new JFormattedTextField(new SimpleDateFormat(dateFormat));  
				}  

				// A null datpro makes the parse throw, so the field keeps today's date.
				w_datpro.setValue(new java.util.Date());
				try {
					SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
					w_datpro.setValue(datpom.parse(rs.getString("datpro")));
				} catch(Exception sqlf) {
				  w_datnab = new JFormattedTextField(new SimpleDateFormat(dateFormat));  
				}  

				w_sifdop.setValue(new Integer(rs.getInt("sifdob")));
				w_sifkup.setValue(new Integer(rs.getInt("sifkup")));

				// A null amount throws here; the outer catch then returns false and leaves w_vrpro
				// unset.
				w_iznosna.setValue (new Double(Double.parseDouble(rs.getString("iznosna"))));
				w_iznosd.setValue  (new Double(Double.parseDouble(rs.getString("iznosd"))));
				w_iznospr.setValue (new Double(Double.parseDouble(rs.getString("iznospr"))));

				w_vrpro.setValue(new Integer(rs.getInt("vrpro")));
			}
			stmt_read.close();

			//
			//  ispravak vrijednosti
			//
			sql     = ("select sum(iznosi_old( coalesce(iznosam,0), coalesce(ggamo,0)::numeric, ?::numeric ) ) "+
					" as suma" +
					" from tstavka_os  where " +
					"        poduzece =  ?" +
					"  AND   sifosa   =  ?"+
					"  and brobrad<>99999999"   +
					"  and statsav <> 9 "
					);

			// The year goes first, as iznosi_old's last argument, followed by the company and
			// sifosa.
			stmt_read  = con.prepareStatement( sql );
			stmt_read.setInt(1, Integer.parseInt(p_godina.trim()));
			stmt_read.setInt(2, Integer.parseInt(p_poduzece.trim()));
			stmt_read.setInt(3, Integer.parseInt(w_sifosa.getText().trim()));
			rs         = stmt_read.executeQuery( );

			// With no matching rows, SQL SUM returns NULL; parseDouble then throws, the method
			// returns false, and w_ispvr keeps 0.
			if (rs.next() )   // ima šifre
			{
				w_ispvr.setValue (new Double(Double.parseDouble(rs.getString("suma"))));
			}
			stmt_read.close();

			return true;
		}

		catch(Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	/**
	 * Takes a second parameter, so the JVM cannot use it as an entry point; callers pass the
	 * argument array and the parent window.
	 */
	public static void main(String[] args,Os05p01 prnt) {

		Os05p01_2     frm = new Os05p01_2(args, prnt);
		frm.setVisible(true);
	}
}
