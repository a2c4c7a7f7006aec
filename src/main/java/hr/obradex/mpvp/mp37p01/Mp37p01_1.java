/*
 * A date-range form for an article card report: the operator picks one article by barcode,
 * character code or numeric code, sets a from/to date and two flags, then prints through one of
 * three report programs. The constructor loads settings from the ini file, opens a JDBC
 * connection, reads two per-company switches from the database, builds the widgets and lays them
 * out by name. Focus-lost handlers on the barcode field query the open connection and fill the
 * numeric code field, whose value the print buttons pass on as text. Two static switches decide
 * the lookup path and which report runs.
 */
package hr.obradex.mpvp.mp37p01;

import hr.obradex.button.cancel.cancel_button;
import hr.obradex.button.help.help_button;
import hr.obradex.button.izlaz.izlaz_button;
import hr.obradex.button.stampa.stampa2_button;
import hr.obradex.button.stampa.stampa3_button;
import hr.obradex.button.trazi.trazi2_button;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.TartikliC_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

/**
 * Window class and report launcher in one; the frame-level actionPerformed is empty, so every
 * button has its own listener.
 */
public class Mp37p01_1 extends MyJFrame    implements ActionListener {

// definicije potrebne za podatke iz ini.xml

	 public  String w_prghelp = "Mp37p01_1"; 
	 public  String helpDirectory    = ""; //ova dva se pune u fje read IniXml a iz ini.xml
     public  String databaseDirectory = ""; 
     public  String sNameOfPdf = "";
     public  String acrobatpath = "";
	 public  String pdfDirectory = "";
     public  String dbDriver = "";
     public  String dbUrl = "";
	 public  String dbUser = "";
	 public  String dbPassword = "";
	 public  Connection con;
     /**
      * Report title; it also names the PDF built into sNameOfPdf, placed directly after
      * pdfDirectory with no separator added.
      */
     public  String naziv_cjenika = "Rekapitulacija primki";
     /**
      * Static and shared by all instances; the constructor replaces it with the ini value, which
      * then sets how both date fields parse and show their text.
      */
     public static String dateFormat = "dd/MM/yyyy";
     
     public JFrame frame;
     
	 /**
	  * Run context filled from args[0] to args[6] in this order; args must hold at least seven
	  * entries or the assignments throw.
	  */
	 public String p_poduzece = "0";
	 public String p_nivo = "0";
	 public String p_skladiste = "0";
	 public String p_trgovina = "0";
	 public String p_godina = "0";
	 public String p_status = "0";
	 public String p_operater = "";
	
	 public String w_filter = "";
     protected JLabel     poruka;
     public String werrmsg = " ";
	 
	 public JFormattedTextField w_sifart;
	 public JFormattedTextField w_datumod;
	 public JFormattedTextField w_datumdo;	 
	 public JFormattedTextField w_barcod;
	 public final JButton wartikli ; 
	 public JCheckBox b_donos;
	 public JCheckBox b_inventura;

     /**
      * Static handle on the numeric code field, passed to the article search so it can reach the
      * field on this form.
      */
     public static JComponent p_artikal;
     /**
      * 1 switches the barcode field to character-code lookup and forces the detailed report; any
      * other value, including a failed read, gives the barcode table path.
      */
     public static int w_kljuc001_char_sifra=0;
     /**
      * 1 selects the detailed report for the first print button; set from the company check for
      * this program, 0 when missing or not numeric.
      */
     public static int w_detaljna_lista=0;
	 

	 /**
	  * Builds the whole form; the connection opened here is used by every lookup method below, and
	  * if it fails con stays null and each lookup falls into its own catch.
	  */
	 public Mp37p01_1(String [] args) {
		super();
       
		super.setTitle("Robna kartica");
		
		try {
			IniXml.IniXml();
				}
		catch (Exception ep) {ep.printStackTrace();}
		
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		
		try {
			IniXml.IniXml();
				}
		catch (Exception ep) {ep.printStackTrace();}

		helpDirectory     = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver 		  = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl 			  = IniXml.opcije.get("dbUrl", "N/A");
		dbUser			  = IniXml.opcije.get("dbUser", "N/A");
		dbPassword	      = IniXml.opcije.get("dbPassword", "N/A");
		dateFormat		  = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		// With a directory value ending in a separator this gives that directory followed by the
		// report title and ".pdf".
		sNameOfPdf        = pdfDirectory + naziv_cjenika + ".pdf";
	 
		
		// Loads the driver class by name before asking DriverManager for a connection; every
		// failure is only printed, so construction goes on without a database.
		try {
			  String DatabaseDriverName = dbDriver;
			  Class.forName(DatabaseDriverName).newInstance();
			  con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		}
		catch(Exception sqle) {sqle.printStackTrace();System.out.println(sqle.getMessage());}

		// postavke iz baze: znakovna sifra artikla i detaljna lista (0 ako nisu zadane)
	    try    {w_kljuc001_char_sifra = Integer.parseInt(Fun.GetCheck(con,p_poduzece,"Kljuc_001","CHAR_SIFRA").trim());}
	    catch   (Exception ep){w_kljuc001_char_sifra=0;}

	    // GetCheck returns text, so it is trimmed and parsed; a null, blank or non-numeric value
	    // lands in the catch and keeps the list at 0.
	    try    {w_detaljna_lista      = Integer.parseInt(Fun.GetCheck(con,p_poduzece,"Mp37p01_1","DETALJNO").trim());}
	    catch   (Exception ep){w_detaljna_lista=0;}
	    
		// Pattern of nine digit places with no grouping, so the code field shows e.g. 12345 rather
		// than 12,345.
		DecimalFormat   f_sifart = new DecimalFormat("########0");
		MaskFormatter   f_naziv = null;
		// Thirty '*' places accept any characters; if the mask fails to build, the barcode field
		// gets a null formatter.
		try{f_naziv = new MaskFormatter("******************************");}
		catch (Exception e1) {}
				
		w_barcod = new JFormattedTextField (f_naziv);		
		final JLabel l_barcod     = new JLabel(Fun.Convert("Barcod "));
		w_barcod.setToolTipText(Fun.Convert("Barcod koji tražimo"));
		w_barcod.setColumns(15);
		// Orange marks the field as taking character codes instead of barcodes.
		if(w_kljuc001_char_sifra==1) w_barcod.setBackground(Color.ORANGE);

		w_sifart = new JFormattedTextField (f_sifart);		
		w_datumod = new JFormattedTextField (new SimpleDateFormat(dateFormat) );
		w_datumdo = new JFormattedTextField (new SimpleDateFormat(dateFormat) );
	    b_donos = new JCheckBox();
	    final JLabel b_donosLabel = new JLabel(Fun.Convert("Sa donosom "));
		b_donosLabel.setLabelFor(b_donos);
		b_donos.setSelected(true);
		
	    b_inventura = new JCheckBox();
	    final JLabel l_inventura = new JLabel(Fun.Convert("Inventura "));
		l_inventura.setLabelFor(b_inventura);
		b_inventura.setSelected(true);

		// The code field starts at 0 and becomes the shared p_artikal handle at once, before any
		// focus change.
		w_sifart.setValue(new Integer(0));
	    p_artikal = w_sifart;
	    
		w_datumod.setValue(new Date());
		w_datumdo.setValue(new Date());

		// datum od = 1. sijecnja godine iz parametara
		GregorianCalendar dod   = new GregorianCalendar();
		// Starts from today, including the current time of day, which stays in the result.
		dod.setTime((Date) w_datumdo.getValue()) ;
		// Day is set to 1 before month and year, so a current day such as the 31st can never roll
		// over when the month changes.
		dod.set(Calendar.DATE,1) ;
		dod.set(Calendar.MONTH,Calendar.JANUARY) ;
		dod.set(Calendar.YEAR,Integer.parseInt(p_godina)) ;

	    Date odset = new Date();
	    odset.setTime(dod.getTimeInMillis()); 
		
		// The from date thus becomes the first of January in the year given by args[4], while the
		// to date stays today.
		w_datumod.setValue(odset);
	
		
		final JLabel w_sifartLabel    = new JLabel(Fun.Convert("Za artikal "));
		final JLabel w_datumodLabel   = new JLabel(Fun.Convert("Od datuma"));
		final JLabel w_datumdoLabel   = new JLabel(Fun.Convert("Do "));

	
		w_sifartLabel.setLabelFor(w_sifart);
		w_datumodLabel.setLabelFor(w_datumod);
		w_datumdoLabel.setLabelFor(w_datumdo);

		
		w_sifart.setToolTipText(Fun.Convert("[ifra artikla za koju se prikazuju podaci"));
		w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se lista "));
		w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se lista "));
		b_donos.setToolTipText(Fun.Convert("Da li da od}tampa donos na pocetku stranice "));
		
		w_sifart.setColumns(5);
		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);

		// Single red status line; lookups write errors here and the print and search buttons blank
		// it again.
		poruka = new JLabel("    "); 
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));

		
		// On leaving the barcode field, the typed text is turned into a numeric code in w_sifart
		// by one of two paths chosen by the character-code switch.
		w_barcod.addFocusListener( new FocusAdapter() {
			  public void focusLost(FocusEvent e) {
				  
					String ccc=w_barcod.getText().trim();
				
				// Barcode path: read_art_2 sets the code when the barcode exists or the field is
				// empty; otherwise text shorter than ten characters is read as the code itself.
				if(w_kljuc001_char_sifra == 0) {
					// barcod ne postoji: kratki unos se uzima kao sifra artikla
					if(!read_art_2()) {  
						// E.g. "12345" not found as a barcode sets the code to 12345; a
						// thirteen-character barcode that is not found leaves the code unchanged.
						if(ccc.length() < 10) w_sifart.setValue(new Integer(Integer.parseInt(ccc)));
					}
					
					 
				}
				else {
					// Character-code path: a direct match gives a non-zero code; 0 means no match,
					// so the picker dialog below is opened.
					int   sifra= read_art_4(ccc);									  
                    if(sifra != 0) {
                    	w_sifart.setValue(sifra);
 									}
					else {
					sifra=0;
					String sifartc = "" ;
					// The dialog is built on the barcode field and returns the chosen numeric
					// code, which is written back and then used to refill the barcode field with
					// its character code.
					TartikliC_Combo Tartiklic = new TartikliC_Combo(w_barcod,25,p_poduzece,p_trgovina, p_godina,0);
				    sifra= Tartiklic.dlg_part(p_poduzece,w_barcod,p_trgovina, p_godina,0);
				    w_sifart.setValue(new Integer(sifra));
				    Fun.MyDebug("aaaaaaaaaaa");
				    // Puts the matching character code into w_barcod; the returned value is not
				    // used.
				    read_art_1(w_sifart.getText());
					}
				} 
			  }
		});
		
		// Selection is deferred with invokeLater so it runs after Swing's own caret placement,
		// which would otherwise clear it.
		w_sifart.addFocusListener(new FocusAdapter(){
			public void focusGained(final FocusEvent fe){
				SwingUtilities.invokeLater(new Runnable(){
					public void run(){((JTextField) fe.getSource()).selectAll();
				}});
       }});
		
		
		// Same deferred select-all after a mouse click, so a click does not leave a caret inside
		// the old value.
		w_sifart.addMouseListener(new MouseAdapter(){
			public void mouseReleased( final MouseEvent me ){
				SwingUtilities.invokeLater(new Runnable(){
					public void run(){((JTextField) me.getSource()).selectAll();
				}});
		}});

		// Re-points the shared handle at this field whenever focus leaves it.
		w_sifart.addFocusListener( new FocusAdapter() {
			  public void focusLost(FocusEvent e) {
				  p_artikal =  w_sifart; 
			  }
		});

   		
			// Assigned once here because the field is final; the remaining buttons are locals that
			// the anonymous listeners capture.
			wartikli  = new trazi2_button();
			wartikli.setMnemonic(KeyEvent.VK_A);
			wartikli.setBorderPainted(false);
			wartikli.setToolTipText("Traži artikal !");
			wartikli.setFocusPainted(true);

      final JButton wcancel = new cancel_button();
			wcancel.setMnemonic(KeyEvent.VK_C);
			wcancel.setBorderPainted(false);
			wcancel.setToolTipText("Očisti ekran !");
			wcancel.setFocusPainted(true);
			
      final JButton whelp = new help_button();
			whelp.setMnemonic(KeyEvent.VK_H);
			whelp.setBorderPainted(false);
			whelp.setToolTipText("Pomoć");
			whelp.setFocusPainted(true);

      final JButton wstampa1 = new stampa3_button();
			wstampa1.setMnemonic(KeyEvent.VK_P);
			wstampa1.setBorderPainted(false);
			wstampa1.setToolTipText("Štampa!");
			wstampa1.setFocusPainted(true);
		
      final JButton wstampa2 = new stampa2_button();
			wstampa2.setMnemonic(KeyEvent.VK_T);
			wstampa2.setBorderPainted(false);
			wstampa2.setToolTipText("Štampa SA ČITANJEM STARE INVENTURE !");
			wstampa2.setFocusPainted(true);
			
      final JButton wizlaz = new izlaz_button();
			wizlaz.setMnemonic(KeyEvent.VK_I);
			wizlaz.setBorderPainted(false);
			wizlaz.setToolTipText("Izlaz !");
			wizlaz.setFocusPainted(true);
			
			
		// Collects the run context and form values into an eighteen-slot array and starts a report
		// program with it.
		wstampa1.addActionListener(new ActionListener() { 
	        public void actionPerformed(ActionEvent e) {

				// Slots past index 11 stay empty strings, so the report always gets eighteen
				// non-null entries.
				String[] par  ={"","","","","","","","","","","","","","","","","",""};

				par[0]            = p_poduzece;
				par[1]            = p_nivo;
				par[2]            = p_skladiste;
				par[3]            = p_trgovina;
				par[4]            = p_godina;
				par[5]            = p_status;
				par[6]            = "Mp37p01_2";
		
				try{

						// Index 6 ends up holding the operator, replacing the program name put
						// there above; 7 to 9 are the raw field texts, so the dates go in
						// dateFormat form.
						par[6]            = p_operater;
						par[7]            = w_sifart.getText();
						par[8]            = w_datumod.getText();
						par[9]            = w_datumdo.getText() ;
						if(b_donos.isSelected())     par[10] = "1"; else  par[10] = "0";
						if(b_inventura.isSelected()) par[11] = "1"; else  par[11] = "0";
						
						// Either switch at 1 selects Mp37p01_24; otherwise Mp37p01_22 runs; both
						// get the same array.
						if(w_kljuc001_char_sifra==1 || w_detaljna_lista==1) {
							  Mp37p01_24 myprg1 = new Mp37p01_24();
						       myprg1.main(par);
						}
						else {
							  Mp37p01_22 myprg1 = new Mp37p01_22();
						       myprg1.main(par);
						}
                       
						   poruka.setForeground(Color.red);
				 		   poruka.setText(Fun.Convert("   "));

			    }

					catch (Exception ep) {
			    	ep.printStackTrace();
	             } 
	        }
		}); 
		
		// Same array as the first print button, always sent to Mp37p01_23.
		wstampa2.addActionListener(new ActionListener() { 
	        public void actionPerformed(ActionEvent e) {

				String[] par  ={"","","","","","","","","","","","","","","","","",""};

				par[0]            = p_poduzece;
				par[1]            = p_nivo;
				par[2]            = p_skladiste;
				par[3]            = p_trgovina;
				par[4]            = p_godina;
				par[5]            = p_status;
				par[6]            = "Mp37p01_2";
		
				try{

						par[6]            = p_operater;
						par[7]            = w_sifart.getText();
						par[8]            = w_datumod.getText();
						par[9]            = w_datumdo.getText() ;
						if(b_donos.isSelected())     par[10] = "1"; else  par[10] = "0";
						if(b_inventura.isSelected()) par[11] = "1"; else  par[11] = "0";

						
						// No switch is checked here, unlike the first print button.
						Mp37p01_23 myprg1 = new Mp37p01_23();
					       myprg1.main(par);
							 
                       
						   poruka.setForeground(Color.red);
				 		   poruka.setText(Fun.Convert("   "));

			    }

					catch (Exception ep) {
			    	ep.printStackTrace();
	             } 
	        }
		}); 
		
		
		// Opens the article search with a nine-slot context array and the shared code field.
		wartikli.addActionListener(new ActionListener() {

	        public void actionPerformed(ActionEvent e) {

				String[] par={"","","","","","","","",""};
				par[0]            = p_poduzece;
				par[1]            = p_nivo;
				par[2]            = p_skladiste;
				par[3]            = p_trgovina;
				par[4]            = p_godina;
				par[5]            = p_status;
				par[6]            = "Mp30p01_1";

	     		try {
						par[6]            = p_operater;
						par[7]            = "0";
						par[8]            = "0";
						// Indexes 7 and 8 are passed as "0"; the object is constructed and then
						// its main runs with the same arguments.
						Mp25p01_art p25 = new Mp25p01_art(par,p_artikal);
					    p25.main(par,p_artikal);
				         poruka.setForeground(Color.red);
				 	     poruka.setText(Fun.Convert(" "));

			    }

	          catch (Exception ep) {
					ep.printStackTrace();
			    }
	        }
		});

		
		wcancel.addActionListener(new ActionListener() { 
	        public void actionPerformed(ActionEvent e) {
				 
			}
	    });

		// Hides and disposes only this frame; the windowClosing listener added in main_1 is not
		// called by dispose.
		wizlaz.addActionListener(new ActionListener() { 
	        public void actionPerformed(ActionEvent e) {
	            setVisible(false); //you can't see me!
	            dispose();         //Destroy the JFrame object
				}
	    });
		
		// Builds the path helpDirectory + "/" + "Mp37p01_1.pdf" and hands it to Fun.run; when the
		// key is missing the directory is "N/A".
		whelp.addActionListener(new ActionListener() { 
		         public void actionPerformed(ActionEvent evt) {
	        	  String[] ppp = new String[]{ helpDirectory + "/" + w_prghelp + ".pdf"    };
					  try {Fun.run(ppp);} catch (Exception e) { e.printStackTrace(); }
		        }
		    });  
		
       JPanel textControlsPane = new JPanel();
       
 // Each rule places a component by the name it is added under below; a name used here but not
 // added, or misspelt, breaks the placement. Inputs line up at w_barcod.left, and the buttons
 // share one row at the bottom.
 String[] constraints = {
      
         "l_barcod.top=form.top+20",
         "l_barcod.left=form.left+20",
         "w_barcod.top=l_barcod.top",
         "w_barcod.left=l_barcod.right+30",           


         "w_sifartLabel.top=l_barcod.bottom+15",
         "w_sifartLabel.left=form.left+20",
         "w_sifart.top=w_sifartLabel.top",
        "w_sifart.left=w_barcod.left",

         "wartikli.top=w_barcod.top-10",
         "wartikli.left=w_barcod.right+50",


         

        "w_datumodLabel.top=w_sifart.bottom+15",
         "w_datumodLabel.left=form.left+20",
         "w_datumod.top=w_datumodLabel.top",
         "w_datumod.left=w_barcod.left",

			             
        "w_datumdoLabel.top=w_datumod.top",
        "w_datumdoLabel.left=w_datumod.right+20",
        "w_datumdo.top=w_datumod.top",
        "w_datumdo.left=w_datumdoLabel.right+20",

        "b_donosLabel.top=w_datumodLabel.bottom+15",
        "b_donosLabel.left=form.left+20",
        "b_donos.top=b_donosLabel.top",
        "b_donos.left=w_barcod.left",
        
        "l_inventura.top=b_donosLabel.bottom+15",
        "l_inventura.left=form.left+20",
        "b_inventura.top=l_inventura.top",
        "b_inventura.left=w_barcod.left",

         "por.bottom=wcancel.top-4",
         "por.hcenter=form.hcenter",
	    
        "wstampa1.bottom=form.bottom-8",
        "wstampa1.left=form.left+70",

        "wstampa2.bottom=form.bottom-8",
       "wstampa2.left=wstampa1.right+10",

       "wcancel.bottom=wstampa1.bottom",
       "wcancel.top=wstampa1.top",
       "wcancel.left=wstampa2.right+10",      

       "wizlaz.bottom=wstampa1.bottom",
       "wizlaz.top=wstampa1.top",
       "wizlaz.left=wcancel.right+10",      
    
       "whelp.bottom=wstampa1.bottom",
       "whelp.top=wstampa1.top",
       "whelp.left=wizlaz.right+10",      
       
        


      };

// Built from the constraint strings; debug output turned off.
XmFormLayout mfm = new XmFormLayout(constraints);
mfm.setDebug(false);
textControlsPane.setLayout(mfm);

      textControlsPane.setPreferredSize (new Dimension(300, 300));
      
       // The first argument of each add is the name the constraints refer to.
       textControlsPane.add("l_barcod", l_barcod);
       textControlsPane.add("w_barcod", w_barcod);
       textControlsPane.add("w_sifartLabel", w_sifartLabel);
       textControlsPane.add("w_sifart", w_sifart);
       textControlsPane.add("wartikli", wartikli);
       textControlsPane.add("w_datumodLabel", w_datumodLabel);
       textControlsPane.add("w_datumod", w_datumod);
       textControlsPane.add("w_datumdoLabel", w_datumdoLabel);
       textControlsPane.add("w_datumdo", w_datumdo);
       textControlsPane.add("b_donosLabel", b_donosLabel);
       textControlsPane.add("b_donos", b_donos);
       textControlsPane.add("l_inventura", l_inventura);
       textControlsPane.add("b_inventura", b_inventura);
       textControlsPane.add("por", por);
       textControlsPane.add("wcancel",wcancel);
       textControlsPane.add("wizlaz",wizlaz);
       textControlsPane.add("whelp",whelp);
       textControlsPane.add("wstampa1",wstampa1);
       textControlsPane.add("wstampa2",wstampa2);
      

          
       setContentPane(textControlsPane);


     
	}
 
	 public void actionPerformed(ActionEvent e) {

	 }
	
	 /**
	  * Resolves the barcode field through tbarcod for this company and writes the linked numeric
	  * code; true means done or nothing to do, false means not found or an error.
	  */
	 private boolean read_art_2( ) 	 {
			    
	    // Empty input counts as success without a query, so the caller does not parse an empty
	    // string as a code.
	    if(w_barcod.getText().trim().compareTo("") == 0) return(true);

     	try {
     	    
   	    	   String sql = " select * from tbarcod  where barcode = ?" +
   	    	   			   " and trim(barcode)!= ''"    +
   	    	             " and poduzece = ?";
   	         Fun.MyDebug(sql);

     	       PreparedStatement stmt_read = con.prepareStatement (sql);
     	       // The barcode is compared trimmed and upper-cased, so lower-case input finds an
     	       // upper-case stored barcode.
     	       stmt_read.setString(1, w_barcod.getText().trim().toUpperCase());
     	       stmt_read.setString(2, p_poduzece.trim());
	 	       ResultSet rs = stmt_read.executeQuery();
	 	 	
	 	       // No row: the statement is closed, a message is shown and false tells the caller to
	 	       // try the text as a code.
	 	       if ( ! rs.next() ) { 
		 	    stmt_read.close();
			    poruka.setForeground(Color.red);
	 		    poruka.setText(Fun.Convert("Barcod ne postoji !")); 
	 		    return(false);     
		         }
	 	    
	 	       // Only the first matching row is used; its sifart text must parse as an integer, or
	 	       // the catch returns false.
	 	       w_sifart.setValue(new Integer(Integer.parseInt(rs.getString("sifart"))));
	            stmt_read.close();	
  	      	return(true);
        }
        catch(Exception sqle) {sqle.printStackTrace();System.out.println(sqle.getMessage());return(false);}
            	
		 }
	 
	 /**
	  * Finds the numeric code for a character code of this company; returns 0 when there is no
	  * match or any error occurs.
	  */
	 private int read_art_4( String sifartc) 	 {// char sifra
			    int result=0;

     	try {
     	          // One leading '*' is dropped, so "*AB12" is looked up as "AB12"; empty input
     	          // throws here and the catch returns 0.
     	          if(sifartc.substring(0,1).equals("*")) sifartc=sifartc.substring(1);      	
     	    
     			   String sql = " select sifart from tartikli where            trim(sifartc) = ?" +
     	             "           and poduzece = ?";
				     
				 Fun.MyDebug("charart="+sql);
				 PreparedStatement stmt_read = con.prepareStatement (sql);
				 stmt_read.setString(1, sifartc.trim().toUpperCase());
				 stmt_read.setString(2, p_poduzece.trim());
				 ResultSet rs = stmt_read.executeQuery();
		 	 	
			     // No row ends with 0; a match returns the first row's numeric code.
			     if ( ! rs.next() ) {
					  result=Fun.myGetInt(rs, "sifart"); 
				      stmt_read.close();
			 		  result=0;     
				}
				else result=rs.getInt("sifart");
                stmt_read.close();	
  	      	return(result);
           }
        catch(Exception sqle) {sqle.printStackTrace();System.out.println(sqle.getMessage());return(0);}
            	
		 }
	
	 /**
	  * Reverse lookup: writes the character code of the given numeric code into the barcode field
	  * when a row exists; the return value is 0 on every path.
	  */
	 private int read_art_1( String artikal) 	 {// char sifra
		    int result=0;
   
   	try {
   	    
   		   String sql = " select sifartc from tartikli where            sifart = ?" +
   	             "           and poduzece = ?";
   			 Fun.MyDebug("charart="+sql);
		       PreparedStatement stmt_read = con.prepareStatement (sql);
		       stmt_read.setString(1, artikal.trim());
		       stmt_read.setString(2, p_poduzece.trim());
	 	       ResultSet rs = stmt_read.executeQuery();
	 	 	
	 	       // With no row the barcode field keeps the text the operator typed.
	 	       if ( ! rs.next() ) {
		 	    stmt_read.close();
		 	    result=0;
		         }
	 	    
	 	       else w_barcod.setValue(Fun.myGetString(rs, "sifartc"));
              stmt_read.close();	
	    
	
          }
       catch(Exception sqle) {sqle.printStackTrace();System.out.println(sqle.getMessage());return(0);}
       return(result);       	
	      }
	 

	
	 /**
	  * Sets context and settings on this instance, opens a connection and creates the frame that
	  * is shown.
	  */
	 public void main_1(String[] args) {

		    p_poduzece = args[0];
			p_nivo = args[1];
			p_skladiste = args[2];
			p_trgovina = args[3];
			p_godina = args[4];
			p_status = args[5];
			p_operater = args[6];

			

			try {
					IniXml.IniXml();
			}
			catch (Exception ep) {ep.printStackTrace();}
			helpDirectory       = IniXml.opcije.get("helpDirectory", "N/A");
            databaseDirectory   = IniXml.opcije.get("databaseDirectory", "N/A");
            pdfDirectory        = IniXml.opcije.get("pdfDirectory", "N/A");
            acrobatpath         = IniXml.opcije.get("acrobatpath", "N/A");
		 	dbDriver 			= IniXml.opcije.get("dbDriver", "N/A");
		 	dbUrl 				= IniXml.opcije.get("dbUrl", "N/A");
		 	dbUser				= IniXml.opcije.get("dbUser", "N/A");
		 	dbPassword	 		= IniXml.opcije.get("dbPassword", "N/A");
		    dateFormat		    = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		    sNameOfPdf          = pdfDirectory + naziv_cjenika + ".pdf";
		 	
     try {
				  String DatabaseDriverName = dbDriver;
				  Class.forName(DatabaseDriverName).newInstance();
				  con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
				
		          }
		  catch(Exception sqle) {sqle.printStackTrace();System.out.println(sqle.getMessage());}
		 
		 // A new frame is built from the same args, with its own settings load and connection.
		 frame = new Mp37p01_1(args);
		 

		 // Closing that frame closes con of the instance running main_1, the connection opened
		 // just above, not the new frame's own.
		 frame.addWindowListener(new WindowAdapter() {
			   public void windowClosing(WindowEvent e) {
			     try {
						 con.close();
					      }
			 	  catch(Exception sqle) {sqle.printStackTrace();System.out.println(sqle.getMessage());}
				   }
			  });


		 
		 frame.setSize(600, 300);		 
		 
		 Fun.center(frame);
		 frame.setVisible(true);
		 
	 }	 
	 
	 /**
	  * Entry point: the instance built here is never shown; its main_1 builds, sizes, centres and
	  * shows the visible window.
	  */
	 public static void main(String args[]) {
		 	Mp37p01_1 m = new Mp37p01_1(args);
		 	m.main_1(args);
	 }

}
