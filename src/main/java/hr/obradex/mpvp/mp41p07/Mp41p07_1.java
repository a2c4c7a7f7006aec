/*
 * Shows a Swing form for choosing a customer, date range, article range, goods-group range,
 * transaction-type range and an owner option, then runs a report by handing these choices to
 * Mp41p07_10. Startup values are read from IniXml and from seven positional arguments. The print
 * button collects the field texts into a 30-element string array and calls Mp41p07_10.main with
 * it. The export button first asks for a CSV path and stores it in outFile, then triggers the
 * print button and clears the path again. The static main builds an instance and calls main_1 on
 * it; main_1 opens the JDBC connection and creates and shows the window, which closes that
 * connection when it is closed.
 */
package hr.obradex.mpvp.mp41p07;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.TartikliN_Combo;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Trobgrup_Combo;
import hr.obradex.util.TvrpromVpi_Combo;

import java.awt.Color;
import java.awt.FileDialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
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
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Holds the form's fields and the startup parameters as instance state, so the anonymous button
 * listeners in the constructor can read them when a button is pressed.
 */
public class Mp41p07_1 extends MyJFrame 
 implements ActionListener {

  /**
   * Base name of the help file; the help button opens helpDirectory + "/" + this + ".pdf".
   */
  public String  w_prghelp  = "Mp41p07_1" ;
  public String  helpDirectory  = "";
  /**
   * These paths are filled from IniXml with "N/A" as the fallback, both in the constructor and
   * again in main_1.
   */
  public String  databaseDirectory  = "";
  /**
   * Built as pdfDirectory + naziv_cjenika + ".pdf"; naziv_cjenika stays empty here, so the result
   * is pdfDirectory followed by ".pdf".
   */
  public String  sNameOfPdf  = "";
  public String  acrobatpath  = "";
  public String  pdfDirectory  = "";
  
 
  /**
   * JDBC settings read from IniXml; main_1 uses them to open con.
   */
  public String  dbDriver  = "";
  public String  dbUrl  = "";
  public String  dbUser  = "";
  public String  dbPassword  = "";
  /**
   * Opened in main_1 and closed by the window-closing listener that main_1 registers.
   */
  public Connection con;

  public String  naziv_cjenika  = "";
  /**
   * Pattern for both date fields; the config value replaces this default, and the print button
   * passes the dates as text in this pattern.
   */
  public String  dateFormat  = "dd/MM/yyyy";
  
  /**
   * Set in main_1 to the displayed window; the export listener passes it as the owner of its
   * FileDialog.
   */
  public JFrame frame ;
  // primi parametre
  public String p_poduzece = "0";
  /**
   * Elements 0 to 6 of the startup arguments land in p_poduzece to p_operater in that order;
   * several of them are copied into the report parameters.
   */
  public String p_nivo = "0";
  public String p_skladiste = "0";
  public String p_trgovina = "0";
  public String p_godina = "0";
  public String p_status = "0";
  public String p_operater = "";
  
  public String w_filter = "";
  
  /**
   * Status line under the form: red for errors and progress, green after a successful export,
   * blanked after a successful print.
   */
  protected JLabel poruka;
  public  String  werrmsg =" ";

  /**
   * Numeric text fields hold Integer values through a DecimalFormat; getText returns the formatted
   * text that goes to the report.
   */
  public JFormattedTextField w_sifpart;
  public JFormattedTextField w_sifsklaod;
  public JFormattedTextField w_sifsklado;
  public JFormattedTextField w_datumod;
  public JFormattedTextField w_datumdo;
  public JFormattedTextField w_sifartod;
  public JFormattedTextField w_sifartdo;
  public JFormattedTextField w_sifrogrod;
  public JFormattedTextField w_sifrogrdo;
  public JFormattedTextField w_sifpromod; 
  public JFormattedTextField w_sifpromdo; 
  /**
   * Combos bound to the transaction-type fields; they get args[0] as a string, unlike the
   * goods-group combos, which get it parsed as an int.
   */
  public TvrpromVpi_Combo Csifpromod; 
  public TvrpromVpi_Combo Csifpromdo; 

  public Tpartner_Combo Csifpart;
  public static JComponent p_artikal;  
  /**
   * Owner option; the print listener turns it into "1" or "0" in par[16].
   */
  public JCheckBox b_donos ;

  /**
   * CSV target path, sent as par[17]; only non-empty while the export listener's doClick call is
   * running.
   */
  String  outFile = "";
  /**
   * Set to true by the export listener before it triggers printing.
   */
  boolean bcsv = false;
  /**
   * Result of the last print run: true when Mp41p07_10.main returned normally, false when it
   * threw; the export listener reads it right after doClick.
   */
  boolean bok = false;
  


  /**
   * Needs at least seven arguments; args[2] and args[0] are parsed as integers, so a short array
   * or non-numeric values throw before the window is built.
   */
  public Mp41p07_1 ( String [] args) {
	  
	  super.setTitle( "Kumulativ za kupca MP" );
	  
	  

	  	//primi parametre
	  	p_poduzece=args[0];
	  	p_nivo=args[1];
	  	p_skladiste=args[2];
	  	p_trgovina=args[3];
	  	p_godina=args[4];
	  	p_status=args[5];
	  	p_operater=args[6];

	  // A failed IniXml load is only printed, and construction goes on to read the options.
	  try {
		   IniXml.IniXml() ;
	   } catch (Exception ep) {
	  	    ep.printStackTrace();
	   }

	   helpDirectory   = IniXml.opcije.get("helpDirectory","N/A");
       databaseDirectory   = IniXml.opcije.get("databaseDirectory","N/A");
       pdfDirectory   = IniXml.opcije.get("pdfDirectory","N/A");
       acrobatpath   = IniXml.opcije.get("acrobatpath","N/A");

	 
       dbDriver  = IniXml.opcije.get("dbDriver","N/A");
       dbUrl   = IniXml.opcije.get("dbUrl","N/A");
       dbUser   = IniXml.opcije.get("dbUser","N/A");
       dbPassword  = IniXml.opcije.get("dbPassword","N/A");

	   dateFormat   = IniXml.opcije.get("dateFormat","dd/MM/yyyy");
       sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

	   // odredi pretvorbe 
	  DecimalFormat f_sifpart = new DecimalFormat("#####0");
	  DecimalFormat f_sifskla = new DecimalFormat("###0");
	  DecimalFormat f_sifart = new DecimalFormat("########0");
	  DecimalFormat f_sifrogr = new DecimalFormat("###0");
	  
	  w_sifpart = new JFormattedTextField( f_sifpart );
	  w_sifsklaod = new JFormattedTextField( f_sifskla );
	  w_sifsklado = new JFormattedTextField( f_sifskla );
	  w_datumod = new JFormattedTextField ( new SimpleDateFormat ( dateFormat  ) );
	  w_datumdo = new JFormattedTextField ( new SimpleDateFormat ( dateFormat  ) );
	  w_sifartod = new JFormattedTextField( f_sifart );
	  w_sifartdo = new JFormattedTextField( f_sifart );
	  w_sifrogrod = new JFormattedTextField( f_sifrogr );
	  w_sifrogrdo = new JFormattedTextField( f_sifrogr );


      // postavi na default vrijednosti 
      w_sifpart.setValue ( new Integer(0));
      // The store range starts and ends at the store passed in args[2], for example "3" gives both
      // fields the value 3.
      w_sifsklaod.setValue ( new Integer( Integer.parseInt (p_skladiste) ));
      w_sifsklado.setValue ( new Integer( Integer.parseInt (p_skladiste) ));
      w_sifartod.setValue ( new Integer(0));
      // Open defaults: articles 0 to 999999999 and goods groups 0 to 9999, the largest values
      // these nine- and four-digit patterns suggest.
      w_sifartdo.setValue ( new Integer(999999999));
      w_sifrogrod.setValue ( new Integer(0));
      w_sifrogrdo.setValue ( new Integer(9999));
      
      // od prvog dana u godini do danas

      w_datumod.setValue ( new Date() );
      w_datumdo.setValue ( new Date() );
      w_datumdo.setValue ( new Date() );
      // Derives the start date from today: the day is set to 1 and the month to January, so a day
      // in any month of the year becomes the first of January of that same year, with the clock
      // time kept.
      GregorianCalendar dod = new GregorianCalendar();
      dod.setTime( (Date) w_datumdo.getValue() );
      dod.set(Calendar.DAY_OF_MONTH, 1 );
      dod.set(Calendar.MONTH, Calendar.JANUARY );
      Date odset = new Date () ;
      odset.setTime( dod.getTimeInMillis()  );
   
      
      // Replaces the earlier today value, giving a default range from the start of the current
      // year to now.
      w_datumod.setValue ( odset ); 

      //combo
      Csifpart = new Tpartner_Combo (w_sifpart, 15,p_poduzece);

      TartikliN_Combo Csifartod = new TartikliN_Combo (w_sifartod, 25,p_poduzece);    
      TartikliN_Combo Csifartdo = new TartikliN_Combo (w_sifartdo, 25,p_poduzece);    
      Trobgrup_Combo  Csifrogrod = new Trobgrup_Combo (w_sifrogrod, 15,Integer.parseInt(args[0]));
      Trobgrup_Combo  Csifrogrdo = new Trobgrup_Combo (w_sifrogrdo, 15,Integer.parseInt(args[0]));
   
      
      
      // Starts unchecked, so a plain print sends "0" in par[16].
      b_donos  = new JCheckBox();
      JLabel b_donosLabel  = new JLabel( Fun.Convert("VLASNIK PARTNERA"));
      b_donosLabel.setLabelFor(b_donos);
      b_donos.setToolTipText(Fun.Convert("Da li da od}tampa za vlasnika partnera ?"));
      b_donos.setSelected(false);

      
      // labele
      JLabel w_sifpartLabel = new JLabel( Fun.Convert("Za kupca "));
      JLabel w_sifsklaodLabel = new JLabel( Fun.Convert("Od trgovine "));
      JLabel w_sifskladoLabel = new JLabel( Fun.Convert("Do "));
      JLabel w_datumodLabel = new JLabel( Fun.Convert("Od datuma"));
      JLabel w_datumdoLabel = new JLabel( Fun.Convert("Do "));
      JLabel w_sifartodLabel = new JLabel( Fun.Convert("Od artikla "));
      JLabel w_sifartdoLabel = new JLabel( Fun.Convert("Do "));
      JLabel w_sifrogrodLabel = new JLabel( Fun.Convert("Od grupa ")); 
      JLabel w_sifrogrdoLabel = new JLabel( Fun.Convert("Do ")); 
      
      w_sifpartLabel.setLabelFor(w_sifpart);
      w_sifsklaodLabel.setLabelFor(w_sifsklaod);
      w_sifskladoLabel.setLabelFor(w_sifsklado);
      w_datumodLabel.setLabelFor(w_datumod);
      w_datumdoLabel.setLabelFor(w_datumdo);
      w_sifpart.setToolTipText(Fun.Convert("\u0160ifra kupca "));
      w_sifsklaod.setToolTipText(Fun.Convert("Od skladi\u0161ta "));
      w_sifsklado.setToolTipText(Fun.Convert("Do skladi\u0161ta "));
      w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se lista "));
      w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se lista "));
      w_sifartod.setToolTipText(Fun.Convert("Od kojeg artikla listati"));
      w_sifartdo.setToolTipText(Fun.Convert("Do kojeg artikla listati"));
      w_sifrogrod.setToolTipText(Fun.Convert("Od koje robne grupe listati"));
      w_sifrogrdo.setToolTipText(Fun.Convert("Do koje robne grupe listati"));
      

      w_sifpart.setColumns(4); 
      w_sifsklaod.setColumns(3); 
      w_sifsklado.setColumns(3); 
      w_datumod.setColumns(6); 
      w_datumdo.setColumns(6); 
      w_sifartod.setColumns(5); 
      w_sifartdo.setColumns(5); 
      w_sifrogrod.setColumns(3); 
      w_sifrogrdo.setColumns(3); 

      

// od do vrsta prometa
      DecimalFormat f_sifprom = new DecimalFormat("###0");
      w_sifpromod = new JFormattedTextField( f_sifprom );
      w_sifpromod.setValue ( new Integer(0));
      JLabel w_sifpromodLabel = new JLabel( Fun.Convert("Od vr.prom  "));
      w_sifpromod.setColumns(3); 
      Csifpromod = new TvrpromVpi_Combo (w_sifpromod, 15, args[0]);
      
      w_sifpromdo = new JFormattedTextField( f_sifprom );
      w_sifpromdo.setValue ( new Integer(9999));
      JLabel w_sifpromdoLabel = new JLabel( Fun.Convert("do "));
      w_sifpromdo.setColumns(3); 
      Csifpromdo = new TvrpromVpi_Combo (w_sifpromdo, 15, args[0]);
      
      
      // status message label
      poruka = new JLabel("                                       ");
      poruka.setHorizontalAlignment(JLabel.CENTER);
      poruka.setForeground(Color.red);
      poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

      
      // GridBagLayout grid: label in column 0, field in 1, combo in 2; rows 1, 2 and 12 get no
      // components, so they take no height.
      JPanel textControlsPane = new JPanel();
      GridBagLayout gridbag = new GridBagLayout();
      // One GridBagConstraints object is reused; setConstraints stores a copy, so changing gridx
      // and gridy for the next component leaves earlier ones in place.
      GridBagConstraints c = new GridBagConstraints();
      c.insets.left=5;
      textControlsPane.setLayout(gridbag);
  
      c.anchor=GridBagConstraints.WEST;
      c.fill = GridBagConstraints.NONE;
      c.weightx = 0.0;
      c.weighty = 0.0;
      c.insets.top=5;
  
      // 0 red
 
	  c.gridx=0; c.gridy=0;c.gridwidth=1; c.gridheight=1;
	  gridbag.setConstraints( w_sifpartLabel,  c);
	  textControlsPane.add(   w_sifpartLabel ); 
	  c.gridx=1; c.gridy=0;c.gridwidth=1; c.gridheight=1;
	  gridbag.setConstraints( w_sifpart,  c);
	  textControlsPane.add(   w_sifpart ); 
	  c.gridx=2; c.gridy=0;c.gridwidth=1; c.gridheight=1;
	  gridbag.setConstraints( Csifpart,  c);
	  textControlsPane.add(   Csifpart );

	  
	  
	  c.gridx=0; c.gridy=3;c.gridwidth=1; c.gridheight=1;
	  gridbag.setConstraints( w_datumodLabel,  c);
	  textControlsPane.add(   w_datumodLabel ); 
	  c.gridx=1; c.gridy=3;c.gridwidth=1; c.gridheight=1;
	  gridbag.setConstraints( w_datumod,  c);
	  textControlsPane.add(   w_datumod ); 
	  c.gridx=0; c.gridy=4;c.gridwidth=1; c.gridheight=1;
	  gridbag.setConstraints( w_datumdoLabel,  c);
	  textControlsPane.add(   w_datumdoLabel ); 
	  c.gridx=1; c.gridy=4;c.gridwidth=1; c.gridheight=1;
	  gridbag.setConstraints( w_datumdo,  c);
	  textControlsPane.add(   w_datumdo ); 

	  c.gridx=0; c.gridy=5;c.gridwidth=1; c.gridheight=1;
	  gridbag.setConstraints( w_sifartodLabel,  c);
	  textControlsPane.add(   w_sifartodLabel ); 
	  c.gridx=1; c.gridy=5;c.gridwidth=1; c.gridheight=1;
	  gridbag.setConstraints( w_sifartod,  c);
	  textControlsPane.add(   w_sifartod ); 
	  c.gridx=2; c.gridy=5;c.gridwidth=1; c.gridheight=1;
	  gridbag.setConstraints( Csifartod,  c);
	  textControlsPane.add(   Csifartod ); 


	  c.gridx=0; c.gridy=6;c.gridwidth=1; c.gridheight=1;
	  gridbag.setConstraints( w_sifartdoLabel,  c);
	  textControlsPane.add(   w_sifartdoLabel ); 
	  c.gridx=1; c.gridy=6;c.gridwidth=1; c.gridheight=1;
	  gridbag.setConstraints( w_sifartdo,  c);
	  textControlsPane.add(   w_sifartdo ); 
	  c.gridx=2; c.gridy=6;c.gridwidth=1; c.gridheight=1;
	  gridbag.setConstraints( Csifartdo,  c);
	  textControlsPane.add(   Csifartdo ); 

	  c.gridx=0; c.gridy=7;c.gridwidth=1; c.gridheight=1;
	  gridbag.setConstraints( w_sifrogrodLabel,  c);
	  textControlsPane.add(   w_sifrogrodLabel ); 
	  c.gridx=1; c.gridy=7;c.gridwidth=1; c.gridheight=1;
	  gridbag.setConstraints( w_sifrogrod,  c);
	  textControlsPane.add(   w_sifrogrod ); 
	  c.gridx=2; c.gridy=7;c.gridwidth=1; c.gridheight=1;
	  gridbag.setConstraints( Csifrogrod,  c);
	  textControlsPane.add(   Csifrogrod ); 
      
	  c.gridx=0; c.gridy=8;c.gridwidth=1; c.gridheight=1;
	  gridbag.setConstraints( w_sifrogrdoLabel,  c);
	  textControlsPane.add(   w_sifrogrdoLabel ); 
	  c.gridx=1; c.gridy=8;c.gridwidth=1; c.gridheight=1;
	  gridbag.setConstraints( w_sifrogrdo,  c);
	  textControlsPane.add(   w_sifrogrdo ); 
	  c.gridx=2; c.gridy=8;c.gridwidth=1; c.gridheight=1;
	  gridbag.setConstraints( Csifrogrdo,  c);
	  textControlsPane.add(   Csifrogrdo );
	  
	  // vlasnik partnera
	  c.gridx=0; c.gridy=9;c.gridwidth=1; c.gridheight=1;
	  gridbag.setConstraints( b_donosLabel,  c);
	  textControlsPane.add(   b_donosLabel ); 
	  c.gridx=1; c.gridy=9;c.gridwidth=1; c.gridheight=1;
	  gridbag.setConstraints( b_donos,  c);
	  textControlsPane.add(   b_donos );

// filter vr prom
	  c.gridx=0; c.gridy=10;c.gridwidth=1; c.gridheight=1;
	  gridbag.setConstraints( w_sifpromodLabel,  c);
	  textControlsPane.add(   w_sifpromodLabel ); 
	  c.gridx=1; c.gridy=10;c.gridwidth=1; c.gridheight=1;
	  gridbag.setConstraints( w_sifpromod,  c);
	  textControlsPane.add(   w_sifpromod ); 
	  c.gridx=2; c.gridy=10;c.gridwidth=1; c.gridheight=1;
	  gridbag.setConstraints( Csifpromod,  c);
	  textControlsPane.add(   Csifpromod ); 
	  c.gridx=0; c.gridy=11;c.gridwidth=1; c.gridheight=1;
	  gridbag.setConstraints( w_sifpromdoLabel,  c);
	  textControlsPane.add(   w_sifpromdoLabel ); 
	  c.gridx=1; c.gridy=11;c.gridwidth=1; c.gridheight=1;
	  gridbag.setConstraints( w_sifpromdo,  c);
	  textControlsPane.add(   w_sifpromdo ); 
	  c.gridx=2; c.gridy=11;c.gridwidth=1; c.gridheight=1;
	  gridbag.setConstraints( Csifpromdo,  c);
	  textControlsPane.add(   Csifpromdo ); 
	  
	  
	  	  
	  // REMAINDER lets the status label span the whole width of row 13, and CENTER centres it
	  // there.
	  c.gridwidth = GridBagConstraints.REMAINDER;   
	  
      c.anchor = GridBagConstraints.CENTER;
      c.gridx=0; c.gridy=13;
	  gridbag.setConstraints( poruka,  c);
	  textControlsPane.add(   poruka );

      textControlsPane.setBorder(BorderFactory.createCompoundBorder(
                      BorderFactory.createTitledBorder(""),
                      BorderFactory.createEmptyBorder(5,5,5,5)));

      JPanel leftPane = new JPanel();
      BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
      leftPane.setLayout(leftBox);
	  leftPane.add(textControlsPane);


      
      
      // Button row, laid out left to right with BoxLayout once the buttons are added.
      JPanel p = new JPanel();
      JButton wcancel  = new JButton(Fun.Convert("Clear"));
      JButton whelp    = new JButton(Fun.Convert("Pomo\u0107"));
      // Declared final so the export listener can call doClick on it.
      final JButton wstampa1 = new JButton(Fun.Convert("\u0160tampa"));
      JButton wexport  = new JButton(Fun.Convert("Export u CSV"));
      
      whelp.setMnemonic(KeyEvent.VK_H);
      wstampa1.setMnemonic(KeyEvent.VK_P);

      
	  // Runs on the event dispatch thread, so the window does not respond until Mp41p07_10.main
	  // returns.
	  wstampa1.addActionListener( new ActionListener() {
	  	     public void actionPerformed(ActionEvent e) {
	  	    	 
	  	    	 // Thirty slots start as empty strings; only indices 0 to 19 are filled below, and
	  	    	 // the rest go out empty.
	  	    	 String [] par = {"","","","","","","","","","","","","","","","","","","","","","","","","","","","","",""}; 
	  	    	 par[0] = p_poduzece;
	  	    	 par[1] = p_nivo;
	  	    	 par[2] = p_skladiste;
	  	    	 par[3] = p_trgovina;
	  	    	 par[4] = p_godina;
	  	    	 par[5] = p_status;
	  	    	 par[6] = "Mp41p07_1";
	  	    	 try
	  	    	 {
	  	    		 	// par[6] ends up holding the operator code, replacing the program name set
	  	    		 	// just above.
	  	    		 	par[6] = p_operater;
		  	    		par[7] = w_sifpart.getText();
	  	    		 	// Both store slots, par[8] and par[9], carry the p_trgovina argument.
	  	    		 	par[8] = p_trgovina;
	  	    		 	par[9] = p_trgovina;

	  	    		 	
	  	    		 	// Dates go out as the displayed text formatted with dateFormat, not as
	  	    		 	// Date objects.
	  	    		 	par[10] = w_datumod.getText();
	  	    		 	par[11] = w_datumdo.getText();
	  	    		 	par[12] = w_sifartod.getText();
	  	    		 	par[13] = w_sifartdo.getText();

	  	    		 	par[14] = w_sifrogrod.getText();
	  	    		 	par[15] = w_sifrogrdo.getText();

	  	    		 	if ( b_donos.isSelected()) par[16]="1"; else par[16]="0";
	  	    		 	
	  	    		 	// outFile is empty until a CSV export picks a file. The export clears it
	  	    		 	// again afterwards, so later plain prints carry no path.
	  	    		 	par[17] = outFile; 

	  	    		 	// vr prom
	  	    		 	par[18] = w_sifpromod.getText();
	  	    		 	par[19] = w_sifpromdo.getText();
	  	    		 	
	  	    		 	// Calls the report's main with the assembled array; any exception it
	  	    		 	// throws lands in the catch below.
	  	    		 	Mp41p07_10 myprg = new Mp41p07_10();
	  	    		 	myprg.main(par);
	  	    		 	// Set before the message is cleared, so the export listener sees true only
	  	    		 	// when the report call returned normally.
	  	    		 	bok = true;
	  	        		poruka.setForeground(Color.red);
	  	        		// On success this clears the message. Exceptions are printed and shown to
	  	        		// the user in the message label.
	  	        		poruka.setText(Fun.Convert("   "));
	  	    		 	
	  	    	}
	  	    	catch (Exception ep)
	  	    	{
	  	    		// The exception text is shown in red and bok stays false, so an export that
	  	    		// triggered this run shows no success message.
	  	    		bok = false;
	  	    		ep.printStackTrace();
	  	    		poruka.setForeground(Color.red);
	  	    		poruka.setText(Fun.Convert("Greska: ") + ep.toString());
	  	    	}
	  	       
	  	     }
	  	});

	  	/****************
	  	 * EXPORT U CSV
	  	 *****************/
	  	wexport.addActionListener(new ActionListener() {
	  		public void actionPerformed(ActionEvent e) {
	  			// A save dialog is modal, so setVisible(true) blocks until the user picks a file
	  			// or cancels.
	  			FileDialog saveFile = new FileDialog(frame, Fun.Convert("Kumulativi kupaca - nakon pritiska tipke \"Snimi\" sa\u010dekajte malo"), FileDialog.SAVE);
	  			saveFile.setDirectory(System.getProperty("user.home","c:\\"));
	  			// Suggested name is "KK_" plus the current date as yyyyMMdd, giving eight digits
	  			// before ".csv".
	  			saveFile.setFile("KK_" + Fun.FormatDate(new Date(), "yyyyMMdd") + ".csv");
	  			saveFile.setVisible(true);
	  			saveFile.setVisible(false);
	  			// On cancel getFile returns null, and nothing is run and outFile is left empty.
	  			if (saveFile.getFile() == null)
	  				return;
	  			// Full path made by joining the chosen directory and file name.
	  			outFile = saveFile.getDirectory() + saveFile.getFile();
	  			poruka.setText(Fun.Convert("Proces u toku"));
	  			bcsv = true;
	  			// doClick runs the print listener synchronously, so the success message below is
	  			// shown only if that listener completed without an exception.
	  			wstampa1.doClick();
	  			outFile = "";
	  			// When the print run failed, its red error text stays on screen instead of this
	  			// message.
	  			if (bok) {
	  				poruka.setForeground(Color.green.darker());
	  				poruka.setText(Fun.Convert("Podaci uspje{no snimljeni"));
	  			}
	  		}
	  	});
	 
	  	// clear
  		  wcancel.addActionListener( new ActionListener() {
  	  	     // The Clear button's listener has no body, so pressing it changes nothing.
  	  	     public void actionPerformed(ActionEvent e){ }
  		  });
	  	 
	  	// help
	      whelp.addActionListener(new ActionListener() {
	
	 		 public void actionPerformed(ActionEvent event) {
                 // Single-element argument array holding the help PDF path.
                 String [] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
                 try { 
                     // Fun.run receives the path; a failure is printed and the form keeps running.
                     Fun.run(ppp);
                   
	    		 } catch (Exception e) {
	    			 e.printStackTrace ();
	    		 }
	    	   }
	      });
	      
	      
	     
	      p.add(wstampa1);
		  p.add(wexport);
		  p.add(whelp);
		  
		  // BoxLayout on X_AXIS keeps print, export and help on one row in the order they were
		  // added.
		  BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
	      p.setLayout(leftBox1);
	      
	      //contentPane
	      JPanel contentPane = new JPanel();
	      BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
	      contentPane.setLayout(box);
	      contentPane.add(leftPane);
	      contentPane.add(p);
	      setContentPane(contentPane);
}

  
/**
 * Required by ActionListener; each button has its own anonymous listener, so this method does
 * nothing.
 */
public void actionPerformed(ActionEvent e) {
}

/**
 * Repeats the argument and config reading, then opens the database connection and builds and shows
 * the window; the same seven-argument precondition as the constructor applies.
 */
public void main_1 (String [] args) {

	//primi parametre

	p_poduzece=args[0];
	p_nivo=args[1];
	p_skladiste=args[2];
	p_trgovina=args[3];
	p_godina=args[4];
	p_status=args[5];
	p_operater=args[6];

      try {
		   IniXml.IniXml() ;
	  } catch (Exception ep) {
	  	    ep.printStackTrace();
	  }

	   helpDirectory   = IniXml.opcije.get("helpDirectory","N/A");
       databaseDirectory   = IniXml.opcije.get("databaseDirectory","N/A");
       pdfDirectory   = IniXml.opcije.get("pdfDirectory","N/A");
       acrobatpath   = IniXml.opcije.get("acrobatpath","N/A");
	   
       dbDriver  = IniXml.opcije.get("dbDriver","N/A");
       dbUrl   = IniXml.opcije.get("dbUrl","N/A");
       dbUser   = IniXml.opcije.get("dbUser","N/A");
       dbPassword  = IniXml.opcije.get("dbPassword","N/A");

       dateFormat   = IniXml.opcije.get("dateFormat","dd/MM/yyyy");
       
       sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";
   
        try { 
			 // load JDBC drivers
	  	     String databaseDriverName = dbDriver;
             // Loading the driver class registers it with DriverManager before getConnection is
             // called.
             Class.forName(databaseDriverName).newInstance();
             con = DriverManager.getConnection(dbUrl , dbUser, dbPassword);

	    	} catch (Exception sqle) {
	    		 sqle.printStackTrace();
      	         System.out.println(sqle.getMessage());
		}
  

      // The window is a new instance built from the same arguments, and it is stored in this
      // instance's frame field.
      frame = new Mp41p07_1( args ); 
      frame.addWindowListener(new WindowAdapter() {
    	  public void windowClosing ( WindowEvent e ) {
     	         try
    	    	   {	
    	               con.close();
           	 	     }
           	       catch ( Exception sqle)
           	        {
             	          sqle.printStackTrace();
             	          System.out.println(sqle.getMessage());
           	        }
    	  }
      }
      );
      	// Fixed 630 by 450 size, centred on screen by Fun.center before it is made visible.
      	frame.setSize( 630, 450);
        Fun.center(frame);
    	frame.setVisible(true);
      }
/**
 * Entry point: the constructor builds one form, and main_1 called on it creates and shows the
 * window the user sees.
 */
public static void main(String args[]) {
    Mp41p07_1 m = new Mp41p07_1( args ) ;
	m.main_1( args );
 }

}
