/*
 * Shows a Swing form for printing a report over a range of scheme kinds and a date range, then
 * hands the choices to Vp80p02_1. The constructor reads seven launch arguments, loads settings
 * through IniXml.opcije, opens the JDBC connection kept in con, and builds and lays out the
 * controls. The print button packs the launch arguments and the form values into a 17-element
 * string array and calls Vp80p02_1.main with it. The exit button and the window's close box both
 * end in the same closing handler, which closes con and disposes the frame. The help button opens
 * this program's PDF from the help directory.
 */
package hr.obradex.mpvp.vp80p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.TshemaGk_Combo;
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
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class Vp80p02 extends MyJFrame {
	// Strings/
	String			w_prghelp		 = "Vp80p02";
	String 			helpDirectory    = "";
	String 			databaseDirectory= "";
	String 			sNameOfPdf       = "";
	String 			acrobatpath      = "";
	String 			pdfDirectory     = "";
	String 			dbDriver         = "";
	String 			dbUrl            = "";
	String 			dbUser           = "";
	String 			dbPassword       = "";
	String 			dateFormat       = "";
	
	/**
	 * Opened once in the constructor and closed only by the window-closing handler; it stays null
	 * if the driver load or the connect fails.
	 */
	public Connection con = null;

	JFrame 			frame;
	String			p_poduzece		 = "0";
	String			p_nivo			 = "0";
	String			p_skladiste		 = "0";
	String			p_trgovina		 = "0";
	String			p_godina		 = "0";
	String			p_status		 = "0";
	String			p_operater		 = "";
	JLabel			poruka;

	// integers//
	public int      w_konto8      = 0;

	// controls //
	JFormattedTextField w_shemaod     ;
	JFormattedTextField w_shemado     ;
	private JFormattedTextField w_datumod	;
	private JFormattedTextField w_datumdo	;
	public TshemaGk_Combo Cshemaod;
	public TshemaGk_Combo Cshemado;

	private JCheckBox button1;
	private JCheckBox button2;
	private JRadioButton button3;
	private JRadioButton button4;

	/**
	 * args must hold at least seven elements in the order read below, or an
	 * ArrayIndexOutOfBoundsException is thrown before any window appears. args[4] must parse as an
	 * integer, because it sets the year of the start date.
	 */
	public Vp80p02(String[] args) {
		//Set the window's title//
		super.setTitle("Listanje_shema _po_IRama_");
		frame = this;
		//       Dohvat parametara iz liste       //
		p_poduzece = args[0];
		p_nivo     = args[1];
		p_skladiste= args[2];
		p_trgovina = args[3];
		p_godina   = args[4];
		p_status   = args[5];
		p_operater = args[6];
		//       Dohvat iz IniFile-a            //
		try {
			// Any failure while loading the settings is only printed, so construction continues
			// and the lookups below run regardless.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		helpDirectory  			= IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory  		= IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory  			= IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath 			= IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver                = IniXml.opcije.get("dbDriver", "N/A");    
		dbUrl            		= IniXml.opcije.get("dbUrl", "N/A");    
		dbUser           		= IniXml.opcije.get("dbUser", "N/A");   
		dbPassword       		= IniXml.opcije.get("dbPassword", "N/A");
		// dateFormat drives both date fields' parsing and display, and so it also sets the text
		// sent to the report in par[9] and par[10].
		dateFormat       		= IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		//    otvori konekciju  na bazu    //  
		try {
			String databaseDriverName = dbDriver;
			// Loading the driver class by the name from the settings must come before
			// getConnection. Any failure is printed and leaves con null, while the form is still
			// built.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		//          definicija WindowListener za catch_X  //
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				// Exceptions from close are swallowed, including when con was never opened, so
				// dispose() still runs.
				try {
					con.close();
				} catch (Exception e2) {
				}
				;
				dispose();
			}
		}     // Close the connection for exiting    //
				);
		//  deklaracija formata za  komponente //
		DecimalFormat f_num3 = new DecimalFormat("###0");
		SimpleDateFormat f_datum = new SimpleDateFormat(dateFormat);
		
		w_shemaod		 = new JFormattedTextField(f_num3);
		w_shemado		 = new JFormattedTextField(f_num3);
		w_datumod        = new JFormattedTextField(f_datum);
		w_datumdo        = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		
		Cshemaod		= new TshemaGk_Combo(w_shemaod,25, p_poduzece, p_godina);
		Cshemado		= new TshemaGk_Combo(w_shemado,25, p_poduzece, p_godina);
		
		button1 = new JCheckBox("Svaka vrsta na svojoj stranici",false);
		button2 = new JCheckBox("Podaci samo iz godine prijave",true);
		button3 = new JRadioButton("Po datumu", true);
		button4 = new JRadioButton("Po IR-i", false);
		
		// The scheme range defaults to 0 through 9999. The "###0" pattern has no grouping, so 9999
		// shows as "9999" and reaches the report as that text.
		w_shemaod.setValue(new Integer(0));
		w_shemado.setValue(new Integer(9999));
		//datum od
		GregorianCalendar dod = new GregorianCalendar();
		// Day 1 of month 0 (January) of the year in p_godina gives the default start date. The
		// time of day is kept from the moment of construction, since only these three fields are
		// changed.
		dod.set((Calendar.DAY_OF_MONTH),1);
		dod.set((Calendar.MONTH),0);
		dod.set((Calendar.YEAR),Integer.parseInt(p_godina));
		Date odset = new Date();
		odset.setTime(dod.getTimeInMillis());
		w_datumod.setValue(odset);

		// The end date defaults to the current moment.
		w_datumdo.setValue(new Date());

		// kreiranje vidljivih komponenti //
		JLabel l_shemaod      = new JLabel(Fun.Convert("Od vrste sheme."));
		JLabel l_shemado	  = new JLabel(Fun.Convert("Do vrste sheme"));
	    JLabel l_datumod      = new JLabel(Fun.Convert("Od datuma"));
	    JLabel l_datumdo      = new JLabel(Fun.Convert("Do datuma"));

		//        pridruzivanje labela komponentama    //
		l_shemaod.setLabelFor(w_shemaod);
		l_shemado.setLabelFor(w_shemado);
		l_datumod.setLabelFor(w_datumod);
		l_datumdo.setLabelFor(w_datumdo);

		
	    // Putting the two radio buttons in one group makes them exclusive, and button3 starts
	    // selected, so par[13] is normally set by one of them.
	    ButtonGroup group1 = new ButtonGroup();
	    group1.add(button3);
	    group1.add(button4);
	    
		//        definicija ToolTipova    //
		w_shemaod.setToolTipText("Vrsta sheme");
		w_shemado.setToolTipText("Vrsta sheme");
		w_datumod.setToolTipText("Od datuma");
		w_datumdo.setToolTipText("Do datuma");
		

		//        dimenzioniranje edit-komponenti    //
		w_shemaod.setColumns(3);
		w_shemado.setColumns(3);
		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);

		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(520,25));

		
		// definiranje dugmadi //
		JButton wstampa						= new JButton(Fun.Convert("Štampa"));
		JButton wizlaz 						= new JButton(Fun.Convert("Izlaz"));
		JButton whelp 						= new JButton(Fun.Convert("Pomoć"));
		whelp.setMnemonic(KeyEvent.VK_P);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		wstampa.setMnemonic(KeyEvent.VK_T);
		
		//definiranje textControlsPane i layouta //
		JPanel textControlsPane = new JPanel();
		// Each name in these strings matches a name given to textControlsPane.add below. Positions
		// chain from form edges and earlier components, e.g. l_shemado sits 20 pixels below
		// l_shemaod's bottom. The buttons hang off wizlaz at the bottom, with wstampa 4 pixels to
		// its left and whelp 4 pixels to its right.
		String[] constraints = {                 //Constraints imena su uzeta iz deklaracije komponenti //
				  "l_shemaod.top=form.top+20",
				  "l_shemaod.left=form.left+20",
				"w_shemaod.top=l_shemaod.top",
				"w_shemaod.left=form.left+150 ",
				"Cshemaod.top=l_shemaod.top",
				"Cshemaod.left=w_shemaod.left+80",					
				"l_shemado.top=l_shemaod.bottom+20",
				"l_shemado.left=l_shemaod.left",
				  "w_shemado.top=l_shemado.top",
				  "w_shemado.left=w_shemaod.left",
				  "Cshemado.top=l_shemado.top",
				  "Cshemado.left=Cshemaod.left",
				  "l_datumod.top=l_shemado.bottom+25",
				  "l_datumod.left=l_shemaod.left",
				  "w_datumod.top=l_datumod.top",
				  "w_datumod.left=w_shemaod.left",
								"l_datumdo.top=l_datumod.bottom+20",
								"l_datumdo.left=l_datumod.left",
								"w_datumdo.top=l_datumdo.top",
								"w_datumdo.left=w_datumod.left",
				"button1.top=l_datumdo.bottom+20",
				"button1.hcenter=form.hcenter-110",
				"button2.top=button1.top",
				"button2.left=button1.right+13",
				"button3.top=button1.bottom+16",
				"button3.hcenter=form.hcenter-90",
				"button4.top=button3.top",
				"button4.left=button3.right+45",
				"por.bottom=wizlaz.top-4",
				"por.hcenter=form.hcenter",
                "wizlaz.bottom=form.bottom-8",
			    "wizlaz.hcenter=form.hcenter",
                "wstampa.bottom=wizlaz.bottom",
			    "wstampa.top=wizlaz.top",
			    "wstampa.right=wizlaz.left-4",
			    "whelp.bottom=wizlaz.bottom",
			    "whelp.top=wizlaz.top",
			    "whelp.left=wizlaz.right+4"
				};
		XmFormLayout mfm = new XmFormLayout(constraints);
		textControlsPane.setLayout(mfm);
		
		/*   Dodavanje komponenti   */
		textControlsPane.add("l_shemaod", l_shemaod);
		textControlsPane.add("w_shemaod", w_shemaod);
		textControlsPane.add("Cshemaod", Cshemaod);
		textControlsPane.add("l_shemado", l_shemado);
		textControlsPane.add("w_shemado", w_shemado);
		textControlsPane.add("Cshemado", Cshemado);
		textControlsPane.add("l_datumod", l_datumod);
		textControlsPane.add("w_datumod", w_datumod);
		textControlsPane.add("l_datumdo", l_datumdo);
		textControlsPane.add("w_datumdo", w_datumdo);
		textControlsPane.add("button1", button1);
		textControlsPane.add("button2", button2);
		textControlsPane.add("button3", button3);
		textControlsPane.add("button4", button4);
		textControlsPane.add("por", por);
		textControlsPane.add("wstampa",wstampa);
		textControlsPane.add("wizlaz", wizlaz);
		textControlsPane.add("whelp",whelp);
		/*    Definiranje akcija                  */

		wstampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Slots 0–5 carry the launch arguments, 6 the operator, and 7–10 the trimmed text
				// of the range fields. Slots 11 and 12 become "1" when their check boxes are
				// ticked. Slot 13 is "1" for by-date and "0" for by-IR. Slots 14–16 stay "0".
				String[] par = { "0", "0", "0", "0", "0", "0", "0", "0", 
						         "0", "0", "0", "0", "0", "0", "0", "0", "0" };
				par[0]=p_poduzece;
				par[1]=p_nivo;
				par[2]=p_skladiste;
				par[3]=p_trgovina;
				par[4]=p_godina;
				par[5]=p_status;
								
				try {
					 par[6] = p_operater; // operater //
					 // getText returns the text as shown, not the committed value. For example, 0
					 // to 9999 by default sends "0" and "9999".
					 par[7] = w_shemaod.getText().trim();
					 par[8] = w_shemado.getText().trim();
					 par[9] = w_datumod.getText().trim(); 
					 par[10] = w_datumdo.getText().trim(); 
					 if(button1.isSelected()) par[11]="1";
					 if(button2.isSelected()) par[12]="1";
					 if(button3.isSelected()) par[13]="1";
					 // Because this line runs after the button3 test, it decides par[13] when
					 // button4 is selected; "0" stays as the default only if neither radio button
					 // is selected.
					 if(button4.isSelected()) par[13]="0";
					
					// pokretanje izvjestaja
					Vp80p02_1 myprg = new Vp80p02_1();
					// The report runs through its static entry point with the packed array. Any
					// exception from here on is printed, and the message label is then not reset.
					myprg.main(par); 
					try { myprg.wait(1); } catch (Exception e1) { };
					poruka.setText(Fun.Convert(" "));
					} catch (Exception ex) {
					ex.printStackTrace();
					}

			}
		});         

		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Deferring to the event queue lets this click finish first. The window is then
				// hidden, and a synthetic WINDOW_CLOSING event runs the same handler as the close
				// box, which closes con and disposes the frame.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						frame.setVisible(false);
						frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
					}
				});
			}
		});
		whelp.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
            // The path is helpDirectory + "/" + w_prghelp + ".pdf", e.g.
            // "<helpDirectory>/Vp80p02.pdf". If the setting is missing it starts with "N/A".
            final String[] ppp = { helpDirectory+"/"+w_prghelp+".pdf" };
            try {
				Fun.run(ppp);
			} catch (Exception e) {
				e.printStackTrace();
			}
            }
      });
	            
		setContentPane(textControlsPane);
		// A fixed 560×320 window; the constraints place the buttons from the bottom edge, so this
		// size affects their position.
		setSize(560, 320);
		Fun.center(this);
		setVisible(true);

	}

	/**
	 * The constructor already builds and shows the window, so args must follow the seven-element
	 * layout it reads.
	 */
	public static void main(String[] args) {
		Vp80p02 m = new Vp80p02(args);
		m.setVisible(true);
	}
}
