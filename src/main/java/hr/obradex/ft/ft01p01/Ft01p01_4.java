/*
 * Builds a Swing window, opened from Ft01p01, that collects a device/service code range and a
 * status and starts the print program Ft01p01_5 with them. The constructor copies ten caller
 * arguments into the p_ fields, loads INI options and a database connection, builds the input
 * fields and lookup combos, and places them with XmFormLayout using named constraints. OK checks
 * authorization, then passes the field texts to Ft01p01_5.main. Closing the window, directly or
 * through Izlaz, calls parent.pomrefresh(). Clear puts the fields back to their start values.
 */
package hr.obradex.ft.ft01p01;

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

public class Ft01p01_4 extends MyJFrame {

	private static final long serialVersionUID = 1L;

	// varijable za pdf i pomoc
	public String w_prghelp = "Ft01p01_4";
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";

	// varijable za rad s bazom
	public String dbDriver = "";
	public String dbUrl = "" ;
	public String dbUser = "" ;
	public String dbPassword = "" ;
	public Connection con;


	/**
	 * Filled from the INI option dateFormat, falling back to dd/MM/yyyy; both date fields parse
	 * and display with it.
	 */
	String dateFormat = ""; 

	// varijable za rad s parametrima
	
	public String p_poduzece = "0";
	/**
	 * These fields receive args[0] to args[9] in declaration order, from p_poduzece to p_stat.
	 */
	public String p_nivo     = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina   = "0" ;
	public String p_status   = "0" ;
	public String p_operater = "";
	public String p_sifpart = "0" ;
	public String p_sifsp = "0" ;
	public String p_stat = "0" ;

	// ostale varijable
	
	JLabel poruka;
	Ft01p01 parent;	
	/**
	 * Holds this window so the anonymous listeners and the Runnable in the Izlaz handler can hide
	 * it and send it a close event.
	 */
	Ft01p01_4 frame;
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
	public F_Tsprave_Combo    Csifsp;
	public F_Tsprave_Combo    Csifspdo;
	
	public String ddd;
	public String dday;
	public String dmonth;
	public String dyear;
	public String novi_datum;


	//----------------------------------------------------------------------------
	//----------------------------------------------------------------------------
	//----------------------------------------------------------------------------
	//----------------------------------------------------------------------------
	
	public Ft01p01_4(String[] args, Ft01p01 prnt) {
		
		super.setTitle("Štampa");
		frame = this;
		parent = prnt;
		// Indexes args directly, so an array with fewer than ten elements throws
		// ArrayIndexOutOfBoundsException before any field is built.
		p_poduzece = args[0];
		p_nivo     = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina   = args[4];
		p_status   = args[5];
		p_operater = args[6];
		p_sifpart  = args[7];
		p_sifsp    = args[8];
		p_stat    = args[9];
		
		// inicijaliziraj INI datoteku
		
		try {
			// A failed INI load is only printed; construction goes on and the option lookups below
			// still run with their fallback values.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		
		helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
		dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy");

		// kreiraj konekciju
		
		con = IniXml.getConnection();

		// dodjeli listener na event zatvaranja prozora

		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					// Any exception from the parent refresh is swallowed, so closing the window is
					// never blocked by it.
					parent.pomrefresh();
				} catch (Exception e1) {
				}
			}
		});


		setSize(900, 200);
		Fun.center(this);

		// formatiraj definicije polja za unos

		MaskFormatter f_opis = null;
		// The pattern has no grouping and at least one digit, so 0 shows as "0" and 999999 as
		// "999999"; the OK handler sends exactly this text.
		DecimalFormat f_sifpart = new DecimalFormat("#####0");
		DecimalFormat f_sifsp = new DecimalFormat("#####0");
		DecimalFormat f_status = new DecimalFormat("#####0");

		try {
			// Sixty '*' mask characters accept any 60 characters; if the mask fails to parse, the
			// error is ignored and f_opis stays null.
			f_opis = new MaskFormatter(
					"************************************************************");
		} catch (ParseException e1) {
		}
		
		// definiraj polja za unos 

		w_sifpart = new JFormattedTextField(f_sifpart);
		w_sifpart.setValue(new Integer(0));
		w_sifpart.setHorizontalAlignment(SwingConstants.RIGHT);
		JLabel l_sifpart = new JLabel("Korisnik");
		l_sifpart.setLabelFor(w_sifpart);
		w_sifpart.setToolTipText("Šifra korisnika");
		w_sifpart.setColumns(6);
		
		Csifpart = new Tpartner_Combo(w_sifpart, 15, p_poduzece);		

		w_sifpartdo = new JFormattedTextField(f_sifpart);
		// Upper bound defaults to 999999, the largest value six digits can show, so with the lower
		// bound of 0 the default range spans every such code.
		w_sifpartdo.setValue(new Integer(999999));
		w_sifpartdo.setHorizontalAlignment(SwingConstants.RIGHT);
		JLabel l_sifpartdo = new JLabel("Do ");
		l_sifpartdo.setLabelFor(w_sifpartdo);
		w_sifpartdo.setToolTipText("Šifra korisnika");
		w_sifpartdo.setColumns(6);
		
		Csifpartdo = new Tpartner_Combo(w_sifpartdo, 15, p_poduzece);		
			
		
		w_sifsp = new JFormattedTextField(f_sifsp);
		w_sifsp.setValue(new Integer(0));
		w_sifsp.setHorizontalAlignment(SwingConstants.RIGHT);
		JLabel l_sifsp = new JLabel("Sprava-usluga");
		l_sifsp.setLabelFor(w_sifsp);
		w_sifsp.setToolTipText("Usluga ili sprava za koju se koristi članarina");
		w_sifsp.setColumns(6);
		
		// Integer.parseInt throws NumberFormatException here if args[0] is not a whole number,
		// ending construction.
		Csifsp  = new F_Tsprave_Combo(w_sifsp, 15, Integer.parseInt(p_poduzece));
		
		w_sifspdo = new JFormattedTextField(f_sifsp);
		w_sifspdo.setValue(new Integer(999999));
		w_sifspdo.setHorizontalAlignment(SwingConstants.RIGHT);
		JLabel l_sifspdo = new JLabel("Do");
		l_sifspdo.setLabelFor(w_sifspdo);
		w_sifspdo.setToolTipText("Usluga ili sprava za koju se koristi članarina");
		w_sifspdo.setColumns(6);
		
		Csifspdo  = new F_Tsprave_Combo(w_sifspdo, 15, Integer.parseInt(p_poduzece));

		// Each date field gets its own SimpleDateFormat built from dateFormat and starts at the
		// current date and time.
		w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datumod.setValue(new java.util.Date());
		w_datumod.setHorizontalAlignment(SwingConstants.LEFT);
		JLabel l_datumod = new JLabel("Početak");
		l_datumod.setLabelFor(w_datumod);
		w_datumod.setToolTipText("Od datuma");
		w_datumod.setColumns(6);

		w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datumdo.setValue(new java.util.Date());
		w_datumdo.setHorizontalAlignment(SwingConstants.LEFT);
		JLabel l_datumdo = new JLabel("Kraj");
		l_datumdo.setLabelFor(w_datumdo);
		w_datumdo.setToolTipText("Kraj važenja članarine");
		w_datumdo.setColumns(6);

		w_opis = new JFormattedTextField(f_opis);
		w_opis.setValue(new String(""));
		JLabel l_opis = new JLabel("Opis");
		l_opis.setLabelFor(w_opis);
		w_opis.setToolTipText("Opis");
		w_opis.setColumns(30);
        
		w_status = new JFormattedTextField(f_status);
		w_status.setValue(new Integer(0));
		w_status.setHorizontalAlignment(SwingConstants.RIGHT);
		JLabel l_status = new JLabel("Status");
		l_status.setLabelFor(w_status);
		w_status.setToolTipText("Status članarine 0-aktivna");
		w_status.setColumns(6);
		
		
		w_sifpart.requestFocusInWindow();
		//---------------------------------------------------------------------------------------------
		poruka = new JLabel(" ");

		// kreiraj footer poruku

		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());

		// kreiraj panel sa button-ma

		JPanel textControlsPane = new JPanel();
		JButton wok = new JButton("OK");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
		JButton whelp  = new JButton(Fun.Convert("Pomo}"));

		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		whelp.setMnemonic(KeyEvent.VK_H);

		// dodjeli listenere na button-e

		// rutina za pokretanje štampe

		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Twenty-five slots, all starting as empty strings; slots 10 to 24 stay empty when
				// the array is passed on.
				String[] par={"","","","","","","","","","","","","","","","","","","","","","","","",""};
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				// Slot 6 first carries the program name for the authorization check and is
				// overwritten with the operator only once the check passes.
				par[6] = "Ft01p01_4";
				// When authorization fails, Fun.Greska(null) runs and nothing is sent to
				// Ft01p01_5.
				if (Autorizacija.K_Autorizacija(par)) {

					try	{	
						par[6] = p_operater;
						// Sends the trimmed text as displayed, so with the defaults Ft01p01_5
						// receives "0", "999999" and "0" in slots 7 to 9.
						par[7] = w_sifsp.getText().trim();
						par[8] = w_sifspdo.getText().trim();						
						par[9] = w_status.getText().trim();
						Ft01p01_5 myprg = new Ft01p01_5();			
						myprg.main(par);
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(""));

					} catch (Exception ep) {
						// A failure in Ft01p01_5 is only printed; the window stays open and the
						// footer keeps its last text.
						ep.printStackTrace();
					}

				} else Fun.Greska(null);
			}
		});
		// dodjeli listenere na button-e

		// rutina za čišćenje ekrana

		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				clear_data();
			}
		});

		// rutina za izlaz iz programa

		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				// Hides the frame, then dispatches WINDOW_CLOSING so the same windowClosing
				// listener that refreshes the parent also runs when leaving through the button.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						frame.setVisible(false);
						frame.dispatchEvent(new WindowEvent(frame,
								WindowEvent.WINDOW_CLOSING));
					}
				});
			}
		});

		// rutina za prikaz pomoći

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Builds helpDirectory/Ft01p01_4.pdf; if the INI option was missing, the path
				// becomes N/A/Ft01p01_4.pdf.
				String[] ppp = { helpDirectory + "/" + w_prghelp+".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// Rutina za formatiranje footer poruke

		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));

		// .............................................................
		// definiranje pozicije elemenata u formu
		// .............................................................

		String[] constraints = {
							
				"l_sifsp.top=form.top+20",
				"l_sifsp.left=form.left+20",
				
				"w_sifsp.vcenter=l_sifsp.vcenter",
				"w_sifsp.left=form.left+120",

				"Csifsp.vcenter=l_sifsp.vcenter",
				"Csifsp.left=form.left+200",
				"Csifsp.right=form.left+425",
				
				"l_sifspdo.top=form.top+20",
				"l_sifspdo.left=form.left+450",
				
				"w_sifspdo.vcenter=l_sifspdo.vcenter",
				"w_sifspdo.left=form.left+490",

				"Csifspdo.vcenter=l_sifspdo.vcenter",
				"Csifspdo.left=form.left+590",
				
				"l_status.top=l_sifsp.bottom+12",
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
				"whelp.left=wizlaz.right+4",

		};
		
		// Each constraint names a component by the string later given to add(); a name that
		// differs from its add() key leaves that component unplaced by the rule. Rows are chained
		// downward, for example l_status.top = l_sifsp.bottom + 12. The buttons hang from the
		// bottom edge, with wcancel ending 2 pixels left of centre, wok to its left, and wizlaz
		// and whelp to its right, each 4 pixels apart; por sits 4 pixels above them.
		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);

		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(300, 300));

		// The string keys here must match the component names used in the constraints above.
		textControlsPane.add("l_sifsp", l_sifsp);
		textControlsPane.add("w_sifsp", w_sifsp);
		textControlsPane.add("Csifsp", Csifsp);
		textControlsPane.add("l_sifspdo", l_sifspdo);
		textControlsPane.add("w_sifspdo", w_sifspdo);
		textControlsPane.add("Csifspdo", Csifspdo);
		textControlsPane.add("l_status", l_status);
		textControlsPane.add("w_status", w_status);
		
		
		textControlsPane.add("por", por);

		textControlsPane.add("wcancel", wcancel);
		textControlsPane.add("wizlaz", wizlaz);
		textControlsPane.add("whelp", whelp);
		textControlsPane.add("wok", wok);

		setContentPane(textControlsPane);

	}

	// ---------------------------------------------------------------------
	// ---------------------------------------------------------------------
	// ---------------------------------------------------------------------
	// ---------------------------------------------------------------------
	// privatne metode
	// ---------------------------------------------------------------------
	// ---------------------------------------------------------------------
	// ---------------------------------------------------------------------
	// ---------------------------------------------------------------------
	// ---------------------------------------------------------------------

	// metoda za čišćenje ekrana

	private boolean clear_data() {

		// Resets the fields to their constructor values, but w_sifpartdo and w_sifspdo keep
		// whatever was typed. Focus then moves to w_sifsp, and the result is always true.
		w_sifpart.setValue(new Integer(0));
		w_sifsp.setValue(new Integer(0));
		w_datumod.setValue(new java.util.Date());
		w_datumdo.setValue(new java.util.Date());
		w_opis.setValue(new String(""));
		w_status.setValue(new Integer(0));
		w_sifsp.requestFocusInWindow();
		return true;

	}

	public static void main(String[] args, Ft01p01 prnt ) {

		// The second parameter means the JVM cannot use this as a program entry point; the caller
		// must pass the parent window so closing it can call pomrefresh.
		Ft01p01_4 frm = new Ft01p01_4(args, prnt);
		frm.setVisible(true);
	}

}
