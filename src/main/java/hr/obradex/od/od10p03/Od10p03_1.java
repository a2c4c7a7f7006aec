/*
 * Provides a Swing form for entering a worker's deduction installments and storing them in the
 * tobusta table. The constructor reads settings through IniXml, opens one JDBC connection held in
 * con, and builds the formatted fields, lookup combos and focus listeners. Those listeners keep
 * the start date, end date, number of installments, total amount and installment amount consistent
 * with each other. The OK button runs ctrl_all, which checks the fields and queries tobusta,
 * tpartner and tvop, and then runs ins_data inside a manual transaction that writes one row per
 * installment. Leaving the loan account field calls FetchDatRed, which continues numbering from
 * the last stored installment. Closing the window closes con and asks the parent to refresh.
 */
package hr.obradex.od.od10p03;

import hr.obradex.util.BMException;
import hr.obradex.util.DBSN_Combo;
import hr.obradex.util.DateDiff;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.KontrolaPNB;
import hr.obradex.util.MyDouble;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tradnika_Combo;
import hr.obradex.util.Tvalute_Combo;
import hr.obradex.util.Tvop_Combo;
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
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

/**
 * The frame keeps its settings, the open connection and every input widget in fields, so the
 * anonymous listeners created in the constructor and the private check and insert methods all work
 * on the same state.
 */
public class Od10p03_1 extends hr.obradex.util.MyJFrame {

  /**
   * Base name of the help document; the help button opens helpDirectory + "/" + w_prghelp +
   * ".pdf".
   */
  public String w_prghelp     = "Od10p03_1";
  
  /**
   * These path and connection settings start empty and are filled in the constructor from
   * IniXml.opcije, with "N/A" given as the fallback for each key.
   */
  public String helpDirectory = "";
  public String databaseDirectory = "";
  public String sNameOfPdf = "";
  public String acrobatpath = "";
  public String pdfDirectory    = "";
  public String  dbDriver="";   
  public String  dbUrl="";      
  public String  dbUser="";     
  public String  dbPassword=""; 

  /**
   * The single connection used by every query and by the insert transaction; it is opened in the
   * constructor and closed in the windowClosing handler. If opening fails the exception is only
   * printed and con stays unassigned.
   */
  public Connection con;
  /**
   * Pattern used to parse and format the start and end dates; the constructor replaces it with the
   * configured "dateFormat" option.
   */
  public String dateFormat = "dd/MM/yyyy";
       
  /**
   * The p_ values are copied from args[0] to args[6] in the constructor; within this class only
   * p_poduzece is read, as the company key in every query and insert.
   */
  public String p_poduzece = "0";
  public String p_nivo     = "0";
  public String p_skladiste= "0";
  public String p_trgovina = "0";
  public String p_godina   = "0";
  public String p_status   = "0";
  public String p_operater = "";

  int  wbrojac       = 25;
   
  /**
   * Status line under the form: the code sets it to a darker green with a blank text when things
   * succeed, and to red with a message when a check fails.
   */
  JLabel poruka  ; 

  /**
   * parent receives the pomrefresh call after the window closes; frame is the same object as this,
   * so the exit listener can reach the window.
   */
  Od10p03   parent      ;
  Od10p03_1 frame       ;
  
  public  String werrmsg = "";
    
  /**
   * Input fields; w_sifrad, w_sifpart, w_sifval and w_vop are each passed to a combo below, which
   * is built around that field.
   */
  JFormattedTextField w_sifrad;
  JFormattedTextField w_sifpart;
  JFormattedTextField w_sifval;
  JFormattedTextField w_partija_k;
  JFormattedTextField w_brdok1;
  JFormattedTextField w_brdok;
  JFormattedTextField w_opis;
  JFormattedTextField w_datpoc;
  JFormattedTextField w_datzav;
  JFormattedTextField w_ratapoc;
  JFormattedTextField w_brrata;
  JFormattedTextField w_ukiznos;
  JFormattedTextField w_ukiznosd;
  JFormattedTextField w_iznos;
  JFormattedTextField w_iznosd;
  JFormattedTextField w_vop;

  /**
   * Lookup combos; each one is constructed with the text field it belongs to, a width, and either
   * the company code or, for Cvop, the range 500 to 599.
   */
  Tradnika_Combo   Csifrad;
  Tpartner_Combo   Csifpart;
  Tvalute_Combo    Csifval;
  Tvop_Combo       Cvop;

  JLabel  l_sifrad;
  JLabel  l_sifpart;
  JLabel  l_sifval;
  JLabel  l_partija_k;
  JLabel  l_brdok1;
  JLabel  l_opis;
  JLabel  l_datpoc;
  JLabel  l_datzav;
  JLabel  l_ratapoc;
  JLabel  l_brrata;
  JLabel  l_ukiznos;
  JLabel  l_ukiznosd;
  JLabel  l_iznos;
  JLabel  l_iznosd;
  JLabel  l_vop;

      /**
       * Needs args with at least seven elements, read in the order company, level, warehouse,
       * shop, year, status, operator; a shorter array throws ArrayIndexOutOfBoundsException before
       * the window is built.
       */
      public Od10p03_1(String args[], Od10p03 prnt) throws java.text.ParseException {
        super.setTitle("Unos obustava");
        frame = this;
        
        parent = prnt;
        p_poduzece = args[0];
        p_nivo     = args[1];
        p_skladiste= args[2];
        p_trgovina = args[3];
        p_godina   = args[4];
        p_status   = args[5];
        p_operater = args[6];
        
        // The settings must be loaded before IniXml.opcije is read below; a failure here is only
        // printed, and the reads that follow still run.
        try 	{IniXml.IniXml();  } 
  		    catch( Exception ep ) {ep.printStackTrace();}    
		
        helpDirectory    = IniXml.opcije.get( "helpDirectory"	, "N/A" );
   	    databaseDirectory= IniXml.opcije.get( "databaseDirectory", "N/A" );
   	    pdfDirectory     = IniXml.opcije.get( "pdfDirectory", "N/A" );          
        acrobatpath      = IniXml.opcije.get( "acrobatpath", "N/A" );          
  
        dbDriver      = IniXml.opcije.get( 	"dbDriver", "N/A" );    
		dbUrl         = IniXml.opcije.get( 	"dbUrl", "N/A" );       
		dbUser        = IniXml.opcije.get( 	"dbUser", "N/A" );      
		dbPassword    = IniXml.opcije.get( 	"dbPassword", "N/A" );  

		dateFormat    = IniXml.opcije.get(  "dateFormat", "dd/MM/yyyy"  );

		// otvaranje veze na bazu
		try {
			String databaseDriverName = dbDriver;
			// Loading and instantiating the driver class registers it, so DriverManager can open
			// dbUrl with the configured user and password.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		}
		catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println( sqle.getMessage() );
		}

		// On close the connection is released first, and only then is the parent refreshed,
		// through invokeLater so that the refresh runs later on the event thread; exceptions from
		// either step are ignored.
		addWindowListener(
                new WindowAdapter()
                {
                    public void windowClosing(WindowEvent e)
                    {
                      // zatvaranje veze na bazu
                      try {con.close();	}
		              catch(Exception e1) {	}
		                
					  SwingUtilities.invokeLater(new Runnable() 
                      {public void run() {
                              try {parent.pomrefresh();} catch(Exception e) {}
					         } });
                    }
                }
        );

        // The frame is sized and centred here and centred again after the content pane is set at
        // the end of the constructor.
        setSize(740,550);
        hr.obradex.util.Fun.center(this);

        // The digit count of each pattern follows the field it feeds, for example "###0" for the
        // worker code with its four columns and "#####0" for the partner code with its six.
        DecimalFormat   f_sifra2 = new DecimalFormat("#0");
        DecimalFormat   f_sifra3 = new DecimalFormat("##0");
        DecimalFormat   f_sifra4 = new DecimalFormat("###0");
        DecimalFormat   f_sifra6 = new DecimalFormat("#####0");
        // Both masks accept any character: 22 positions for the loan account and the reference
        // number, and 250 for the description. These match the 22 and 250 limits that ins_data
        // passes to safeSetString.
        MaskFormatter   f_partija= new MaskFormatter("**********************");
        MaskFormatter   f_opis   = new MaskFormatter(hr.obradex.util.RFormat.Repeat("*",250));
        MaskFormatter   f_datm   = new MaskFormatter("**/**/****");
        // Amounts show two decimals and thousands grouping; the listeners read their text back
        // through MyDouble.parseDouble.
        DecimalFormat   f_iznos  = new DecimalFormat("###,###,###,##0.00");

        w_sifrad        = new JFormattedTextField( f_sifra4);
        Csifrad         = new Tradnika_Combo(w_sifrad,15,p_poduzece);
        w_sifpart       = new JFormattedTextField( f_sifra6);
        Csifpart        = new Tpartner_Combo(w_sifpart,15,p_poduzece);
        w_sifval        = new JFormattedTextField( f_sifra3);
        Csifval         = new Tvalute_Combo(w_sifval,15,hr.obradex.util.Fun.Str2Int(p_poduzece.trim()));
        w_partija_k     = new JFormattedTextField( f_partija);
        w_brdok1        = new JFormattedTextField( f_sifra2);
        w_brdok         = new JFormattedTextField( f_partija);
        w_opis          = new JFormattedTextField( f_opis);
        w_datpoc        = new JFormattedTextField( new java.text.SimpleDateFormat(dateFormat));
        w_datzav        = new JFormattedTextField( f_datm);
        w_ratapoc       = new JFormattedTextField( f_sifra3);
        w_brrata        = new JFormattedTextField( f_sifra3);
        w_ukiznos       = new JFormattedTextField( f_iznos);
        w_ukiznosd      = new JFormattedTextField( f_iznos);
        w_iznos         = new JFormattedTextField( f_iznos);
        w_iznosd        = new JFormattedTextField( f_iznos);
        w_vop           = new JFormattedTextField( f_sifra2);
        // Cvop gets the range 500 to 599, the same range ctrl_vop enforces in SQL, so the combo
        // and the check accept the same codes.
        Cvop            = new Tvop_Combo(w_vop, 60, 500, 599);
        
		l_sifrad        = new JLabel(hr.obradex.util.Fun.Convert("[ifra radnika"));
		l_sifpart       = new JLabel(hr.obradex.util.Fun.Convert("[ifra vjerovnika"));
		l_sifval        = new JLabel(hr.obradex.util.Fun.Convert("[ifra valute"));
		l_partija_k     = new JLabel(hr.obradex.util.Fun.Convert("Partija kredita"));
		l_brdok1        = new JLabel(hr.obradex.util.Fun.Convert("Broj dokumenta"));
		l_opis          = new JLabel(hr.obradex.util.Fun.Convert("Opis"));
		l_datpoc        = new JLabel(hr.obradex.util.Fun.Convert("Po~etni datum otplate"));
		l_datzav        = new JLabel(hr.obradex.util.Fun.Convert("Zavr{ni datum otplate"));
		l_ratapoc       = new JLabel(hr.obradex.util.Fun.Convert("Broj po~etne rate"));
		l_brrata        = new JLabel(hr.obradex.util.Fun.Convert("Broj rata"));
		l_ukiznos       = new JLabel(hr.obradex.util.Fun.Convert("Ukupni iznos"));
		l_ukiznosd      = new JLabel(hr.obradex.util.Fun.Convert("Ukupni devizni iznos"));
		l_iznos         = new JLabel(hr.obradex.util.Fun.Convert("Iznos rate"));
		l_iznosd        = new JLabel(hr.obradex.util.Fun.Convert("Devizni iznos rate"));
		l_vop           = new JLabel(hr.obradex.util.Fun.Convert("\u0160ifra obustave"));

		// setLabelFor links each label to its field for accessibility and for label mnemonics.
		l_sifrad      .setLabelFor(w_sifrad);
		l_sifpart     .setLabelFor(w_sifpart);
		l_sifval      .setLabelFor(w_sifval);
		l_partija_k   .setLabelFor(w_partija_k);
		l_brdok1      .setLabelFor(w_brdok1);
		l_opis        .setLabelFor(w_opis);
		l_datpoc      .setLabelFor(w_datpoc);
		l_datzav      .setLabelFor(w_datzav);
		l_ratapoc     .setLabelFor(w_ratapoc);
		l_brrata      .setLabelFor(w_brrata);
		l_ukiznos     .setLabelFor(w_ukiznos);
		l_ukiznosd    .setLabelFor(w_ukiznosd);
		l_iznos       .setLabelFor(w_iznos);
		l_iznosd      .setLabelFor(w_iznosd);
		l_vop         .setLabelFor(w_vop);

        w_sifrad      .setToolTipText(hr.obradex.util.Fun.Convert("\u0160ifra radnika"));
        w_sifpart     .setToolTipText(hr.obradex.util.Fun.Convert("[ifra vjerovnika/banke"));
        w_sifval      .setToolTipText(hr.obradex.util.Fun.Convert("[ifra valute (devizna klauzula)"));
        w_partija_k   .setToolTipText(hr.obradex.util.Fun.Convert("Partija kredita"));
        w_brdok1      .setToolTipText(hr.obradex.util.Fun.Convert("Broj modela"));
        w_brdok       .setToolTipText(hr.obradex.util.Fun.Convert("Poziv na broj"));
        w_opis        .setToolTipText(hr.obradex.util.Fun.Convert("Opis kredita"));
        w_datpoc      .setToolTipText(hr.obradex.util.Fun.Convert("Po~etni datum otplate"));
        w_datzav      .setToolTipText(hr.obradex.util.Fun.Convert("Zavr{ni datum otplate"));
        w_ratapoc     .setToolTipText(hr.obradex.util.Fun.Convert("Broj po~etne rate"));
        w_brrata      .setToolTipText(hr.obradex.util.Fun.Convert("Broj rata koje jo{ treba otplatiti"));
        w_ukiznos     .setToolTipText(hr.obradex.util.Fun.Convert("Ukupni iznos u eurima"));
        w_ukiznosd    .setToolTipText(hr.obradex.util.Fun.Convert("Ukupni iznos u zadanoj valuti"));
        w_iznos       .setToolTipText(hr.obradex.util.Fun.Convert("Iznos rate u eurima"));
        w_iznosd      .setToolTipText(hr.obradex.util.Fun.Convert("Iznos rate u zadanoj valuti"));
        w_vop         .setToolTipText(hr.obradex.util.Fun.Convert("\u0160ifra obustava"));
  
		// Column counts set the preferred width of each field, while the form constraints below
		// set its position.
		w_sifrad    .setColumns(4);
		w_sifpart   .setColumns(6);
		w_sifval    .setColumns(2);
		w_partija_k .setColumns(20);
		w_brdok1    .setColumns(2);
		w_brdok     .setColumns(20);
		w_opis      .setColumns(30);
		w_datpoc    .setColumns(6);
		w_datzav    .setColumns(6);
		w_ratapoc   .setColumns(4);
		w_brrata    .setColumns(4);
		w_ukiznos   .setColumns(8);
		w_ukiznosd  .setColumns(8);
		w_iznos     .setColumns(8);
		w_iznosd    .setColumns(8);
		w_vop       .setColumns(3);

		// Amount fields are right-aligned so the decimals line up.
		w_ukiznos   .setHorizontalAlignment(JTextField.RIGHT);
		w_ukiznosd  .setHorizontalAlignment(JTextField.RIGHT);
		w_iznos     .setHorizontalAlignment(JTextField.RIGHT);
		w_iznosd    .setHorizontalAlignment(JTextField.RIGHT);

		// poruka je objekt tipa JLabel. Služi za ispisivanje poruka u program
        
        poruka = new JLabel(" ");
 
        // The status text starts as a single space so the label keeps its height while no message
        // is shown.
        poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.green.darker());
		
        JPanel textControlsPane = new JPanel();
        
        JButton wok      = new JButton("OK");
        JButton wcancel  = new JButton(hr.obradex.util.Fun.Convert("Clear"));
        JButton wizlaz   = new JButton(hr.obradex.util.Fun.Convert("Izlaz"));
        JButton whelp    = new JButton(hr.obradex.util.Fun.Convert("Pomo}"));

		wok          .setMnemonic(KeyEvent.VK_O);
		wcancel      .setMnemonic(KeyEvent.VK_C);
		wizlaz       .setMnemonic(KeyEvent.VK_I);
		whelp        .setMnemonic(KeyEvent.VK_H);

		// Fields get their starting values before any listener is attached, and before the window
		// is shown.
		clear_data();
		
        // Leaving the currency code decides which pair of amount fields can be edited. Codes 385
        // and 978 enable the total and installment amounts and zero and disable the
        // foreign-currency pair; any other code does the reverse. For example, typing 840 zeroes
        // w_ukiznos and w_iznos and enables only the foreign pair.
        w_sifval   .addFocusListener(
            new java.awt.event.FocusAdapter() {
                public void focusLost(java.awt.event.FocusEvent e) {
                    
                    // commitEdit pushes the typed text into the field's value first, so that a
                    // text that fails to parse is ignored while the text itself is still read.
                    try {w_sifval.commitEdit();} catch (java.text.ParseException pe) {} 
                    
                    int     sv = hr.obradex.util.Fun.Str2Int(w_sifval.getText());
                    if (sv == 385 || sv == 978){
                       w_ukiznosd.setValue(new Double(0.0));
                       w_iznosd  .setValue(new Double(0.0));
                       w_ukiznosd.setEnabled(false);
                       w_iznosd  .setEnabled(false);
                       w_ukiznos .setEnabled(true );
                       w_iznos   .setEnabled(true );
                    }
                    else {
                       w_ukiznos .setValue(new Double(0.0));
                       w_iznos   .setValue(new Double(0.0));
                       w_ukiznosd.setEnabled(true );
                       w_iznosd  .setEnabled(true );
                       w_ukiznos .setEnabled(false);
                       w_iznos   .setEnabled(false);
                    }
                }
            }
        );    
        
        ((DBSN_Combo) Csifval.getComponent(0)).addActionListener(
        		new ActionListener() {
                         public void actionPerformed(ActionEvent e) {
                        	 
                        	try
                        	{ 
                        		 
                        	  int       pp1 = ((JComboBox)e.getSource()).getSelectedIndex();
                        	  
                        	  String keyv = ((DBSN_Combo) Csifval.getComponent(0)).getKeyAt(pp1).toString();
                              int     sv  = hr.obradex.util.Fun.Str2Int(keyv);
                     
                              if (sv == 385 || sv == 978){
                                 w_ukiznosd.setValue (new Double(0.0));
                                 w_iznosd  .setValue (new Double(0.0));
                                 w_ukiznosd.setEnabled(false);
                                 w_iznosd .setEnabled(false);
                                 w_ukiznos.setEnabled(true);
                                 w_iznos  .setEnabled(true);
                              }
                              else {
                                 w_ukiznos.setValue (new Double(0.0));
                                 w_iznos  .setValue (new Double(0.0));
                                 w_ukiznosd.setEnabled(true);
                                 w_iznosd  .setEnabled(true);
                                 w_ukiznos.setEnabled(false);
                                 w_iznos  .setEnabled(false);
                              }
                        	 }  
                        	catch(Exception e1){}
                     	    } 
                        }
      );

        // Leaving the loan account field looks up earlier installments for the worker, partner and
        // account now shown. The worker and partner codes must therefore be entered before this
        // field for the prefill to find their rows.
        w_partija_k   .addFocusListener(
            new java.awt.event.FocusAdapter() {
                public void focusLost(java.awt.event.FocusEvent e) {
                    
                    try {w_partija_k.commitEdit();} catch (java.text.ParseException pe) {} 
                    
                    FetchDatRed(w_sifrad.getText()
                              , w_sifpart.getText()
                              , w_partija_k.getText()
                              );
                }
            }
        );    
        
   
        // Leaving the end date derives the number of installments, but only while w_brrata is
        // still 0. Once a count is entered, changing the end date no longer changes it.
        w_datzav   .addFocusListener(
            new java.awt.event.FocusAdapter() {
                public void focusLost(java.awt.event.FocusEvent e) {
                    
                    try {w_datzav.commitEdit();} catch (java.text.ParseException pe) {} 
                    
                    int      br  = Fun.Str2Int(w_brrata.getText());
                    if (br ==0){ // hoćemo izračunati broj rata na temelju datuma početka i završetka rate
                      java.util.Date ldatpoc=null,ldatzav= null;
                      try { 
                          // A start date that cannot be parsed stops the calculation with a red
                          // message and leaves w_brrata unchanged.
                          ldatpoc = Fun.Str2Date(w_datpoc.getText(),dateFormat);
                      }      
                      catch(Exception ed1) {
					           Fun.ErrSound();
					           poruka.setForeground(Color.red); 
				               poruka.setText("Po\u010detni datum je nepravilan");
				               return;
                      }          
                     try { 
                          ldatzav = Fun.Str2Date(w_datzav.getText(),dateFormat);
                      }      
                      catch(Exception e1) {}
                     // An end date that cannot be parsed is accepted silently only when its text
                     // equals the empty mask. That empty text is built by turning every d, M and y
                     // of dateFormat into a space, so "dd/MM/yyyy" gives "  /  /    ". Any other
                     // bad text shows a red error.
                     if(ldatzav==null){
                      String datetempl=dateFormat.replaceAll("d", " ");
                      datetempl=datetempl.replaceAll("M", " ");
                      datetempl=datetempl.replaceAll("y", " ");
                     
                      if(w_datzav.getText().compareTo(datetempl)==0){
                      return;
                      }
                      Fun.ErrSound();
	                  poruka.setForeground(Color.red); 
                      poruka.setText("Zavr\u0161ni datum je nepravilan");
                      return;
                     }
                     
                      // The count includes both the start and the end month: 1 + months + 12 ×
                      // years. For example, a difference of 1 year and 5 months gives 1 + 5 + 12 =
                      // 18 installments.
                      try {
                      DateDiff raz   = new DateDiff(ldatpoc, ldatzav);
                      int      gg    = raz.getYears();
                      int      mm    = raz.getMonths();
                      
                      w_brrata.setValue(new Integer(1 + mm + 12 * gg));
                     
                      } catch (BMException e2) {
                               e2.printStackTrace();
                               Fun.ErrSound();
	                           poruka.setForeground(Color.red); 
                               poruka.setText("Gre\u0161ka kod ra\u010dunanja razlike - provjeri datume");
                               return;
                      }
                      poruka.setForeground(Color.green.darker()); 
                      poruka.setText(" ");
                      
                    }
                }
            }
        );    
        
        // Leaving the installment count recomputes the end date as the start date plus count − 1
        // months. For example, a count of 12 adds 11 months, while 0 or 1 leaves the end date
        // equal to the start date.
        w_brrata   .addFocusListener(
            new java.awt.event.FocusAdapter() {
                public void focusLost(java.awt.event.FocusEvent e) {
                    
                    try {w_brrata.commitEdit();} catch (java.text.ParseException pe) {}                     
                    
                    java.util.Date ldatpoc=null;
                    try { 
                          ldatpoc = Fun.Str2Date(w_datpoc.getText(),dateFormat);
                        }      
                    catch(Exception ed1) {
							Fun.ErrSound();
							poruka.setForeground(Color.red); 
							poruka.setText("Po\u010detni datum je nepravilan");
							return;
                    }          
                    // Without this decrement the end date would land one month after the last
                    // installment, because the first installment falls on the start date itself.
                    int br = Fun.Str2Int(w_brrata.getText());
                    br--;
                    GregorianCalendar gc = new GregorianCalendar();
					gc.setTime(ldatpoc);
					if (br>0) gc.add(Calendar.MONTH, br);
					// ldatpoc is the Date just parsed for this call, so moving it forward does not
					// change the start-date field.
					ldatpoc.setTime(gc.getTimeInMillis());
					
					// The end date is written back as text formatted with dateFormat, because
					// w_datzav holds masked text rather than a Date.
					w_datzav.setValue(Fun.FormatDate(ldatpoc,dateFormat));
                    poruka.setForeground(Color.green.darker()); 
                    poruka.setText(" ");
                }
            }
        );    
     
     	// Leaving the total amount splits it evenly into the installment amount: for example
     	// 1,200.00 over 12 installments gives 100.00. A count of 0 sets the installment amount to
     	// 0 rather than dividing by zero.
     	w_ukiznos   .addFocusListener(
            new java.awt.event.FocusAdapter() {
                public void focusLost(java.awt.event.FocusEvent e) {
                    
                    try {w_ukiznos.commitEdit();} catch (java.text.ParseException pe) {} 
                    double ukiznos = MyDouble.parseDouble(w_ukiznos.getText().trim());                   
                    int br = Fun.Str2Int(w_brrata.getText());
                    if (br>0) {
                      double iznos = ukiznos / br;
                      w_iznos.setValue(new Double(iznos));
                    }
                    else {
                      w_iznos.setValue(new Double(0.0));
                      Fun.ErrSound();
                      poruka.setForeground(Color.red); 
                      poruka.setText("Broj rata ne mo\u017ee biti 0");
                    }

                    poruka.setForeground(Color.green.darker()); 
                    poruka.setText(" ");

               }
            }
        );    
     
     	// Leaving the installment amount works in the opposite direction: total = installment ×
     	// count, for example 100.00 × 12 = 1,200.00. A count of 0 gives a total of 0.
     	w_iznos   .addFocusListener(
            new java.awt.event.FocusAdapter() {
                public void focusLost(java.awt.event.FocusEvent e) {
                    
                    try {w_iznos.commitEdit();} catch (java.text.ParseException pe) {}
                    double ukiznos = MyDouble.parseDouble(w_ukiznos .getText().trim());
                    double iznos   = MyDouble.parseDouble(w_iznos.getText().trim());
                    int    br = Fun.Str2Int(w_brrata.getText());
                    ukiznos = iznos * br;
                    w_ukiznos.setValue(new Double(ukiznos));
                    
                    poruka.setForeground(Color.green.darker()); 
                    poruka.setText(" ");
               }
            }
        );    
     
     	// The same split as for the total amount, applied to the foreign-currency total and
     	// installment; for example 600.00 over 6 gives 100.00.
     	w_ukiznosd   .addFocusListener(
            new java.awt.event.FocusAdapter() {
                public void focusLost(java.awt.event.FocusEvent e) {
                    
                    try {w_ukiznosd.commitEdit();} catch (java.text.ParseException pe) {}
                    double ukiznosd = MyDouble.parseDouble(w_ukiznosd.getText().trim());
                    int br = Fun.Str2Int(w_brrata.getText());
                    if (br>0) {
                      double iznosd = ukiznosd / br;
                      w_iznosd.setValue(new Double(iznosd));
                    }
                    else {
                      w_iznosd.setValue(new Double(0.0));
                      Fun.ErrSound();
                      poruka.setForeground(Color.red); 
                      poruka.setText("Broj rata ne mo\u017ee biti 0");
                    }
                    
                    poruka.setForeground(Color.green.darker()); 
                    poruka.setText(" ");
               }
            }
        );    
     
     	// The foreign-currency total is rebuilt as installment × count, the same as the total
     	// amount above.
     	w_iznosd   .addFocusListener(
            new java.awt.event.FocusAdapter() {
                public void focusLost(java.awt.event.FocusEvent e) {
                    
                    try {w_iznosd.commitEdit();} catch (java.text.ParseException pe) {}
                    double ukiznosd = MyDouble.parseDouble(w_ukiznosd.getText().trim());
                    double iznosd = MyDouble.parseDouble(w_iznosd.getText().trim());
                    int br = Fun.Str2Int(w_brrata.getText());
					ukiznosd = iznosd * br;
                    w_ukiznosd.setValue(new Double(ukiznosd));
                    
                    poruka.setForeground(Color.green.darker()); 
                    poruka.setText(" ");
               }
            }
        );    
     
        w_vop    	.addFocusListener(
            new java.awt.event.FocusAdapter() {
                public void focusLost(java.awt.event.FocusEvent e) {
                    
                    try {w_vop.commitEdit();} catch (java.text.ParseException pe) {}
                    Fun.Str2Int(w_vop.getText());
                }
            }
        );    
     
        // definiranje akcija za pojedine akcijske  tipke
        wok          .addActionListener(new ActionListener()
                        { public void actionPerformed(ActionEvent e) {
                        // sveok records whether the insert succeeded, so the form is cleared only
                        // after a commit.
                        boolean sveok = true;
                    	poruka.setText(" ");
                    	
                         
                        // Nothing reaches the database unless every check in ctrl_all passes;
                        // otherwise its message stays on the status line.
                        if (ctrl_all()) 
                        {                          
                      
                          try {  // ako insert puca, korisnik mora znati da nije insertirao slog 
                             
                          	 // With auto-commit off, all installment rows written by ins_data are
                          	 // committed together, or rolled back together if any insert fails.
                          	 con.setAutoCommit(false);
					         
					         ins_data();
					           
					        con.commit();
                          }
                          catch(Exception sqle) {
                          	sveok = false;
                            try {
                             // On failure the partial inserts are undone and the database message
                             // is shown in a dialog, so the user knows the record was not saved.
                             con.rollback();
                             System.out.println("rollback");
					         sqle.printStackTrace();
					         System.out.println( sqle.getMessage() );
					         Fun.ErrDialog(null, sqle.getLocalizedMessage());
					        }
				            catch(Exception e1) {}
                          }
                          
					     try{
						        // Auto-commit is turned back on whether the insert succeeded or
						        // not, because the same connection serves the lookup queries
						        // later.
						        con.setAutoCommit(true);
					     }
					     catch(Exception e1) {}
					     
					     // After a successful save the form is reset and the cursor goes back to
					     // the worker code, ready for the next entry. After a failure the entered
					     // values stay so they can be corrected.
					     if (sveok) {
	                         clear_data();
    	                     w_sifrad.requestFocus();
						 }                            
                       } // if ctrl_all()                           
                     } // actionPerformed (e)
                    } // actionListener
                   );
                   
        // Clear only resets the fields through clear_data; it does not change the status line.
        wcancel      .addActionListener(
                        
                        new ActionListener() {
                            public void actionPerformed(ActionEvent e) {
                            clear_data();
                            }
                        }
                      );
                      
        // Exit hides the window and then sends it a WINDOW_CLOSING event, so the same handler that
        // closes the connection and refreshes the parent runs as if the window had been closed
        // directly.
        wizlaz       .addActionListener(
                      new ActionListener() {
                       public void actionPerformed(ActionEvent e) {
			           frame.setVisible( false ); 
    			   	   frame.dispatchEvent( new WindowEvent( frame, WindowEvent.WINDOW_CLOSING ));
      			      }
        			  }
                      );

    	whelp      	 .addActionListener
                    (
	                   new ActionListener()
	                    {
	                        public void actionPerformed( ActionEvent A )
	                        {
          
	                        // Fun.run receives the help document path as the only element of the
	                        // array.
	                        String[] ppp = new String[]{helpDirectory+"/"+w_prghelp+".pdf" };
           
	                        try{Fun.run( ppp );}
           
           		            catch (Exception e) { e.printStackTrace(); }
                        
	                    }
                    }
           			);
           
		// The status label sits in its own fixed-size panel so the layout can centre it above the
		// buttons.
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 30));

        // Each constraint ties one edge of a named component to an edge of another or of the form.
        // Rows stack 12 pixels apart, each below the previous label, and every field column starts
        // at w_sifrad.left. That position follows w_datpoc.left, which is l_datpoc.right + 8, so
        // the width of the start-date label sets the column. The buttons hang off wizlaz, whose
        // left edge is 2 pixels right of the form's centre: OK and Clear sit to its left, Help to
        // its right.
        String[] constraints =
        {
                "l_sifrad.top=form.top+20"
                ,"l_sifrad.left=form.left+20"
                
                ,"w_sifrad.vcenter=l_sifrad.vcenter"
                ,"w_sifrad.left=w_datpoc.left"
                
                ,"Csifrad.vcenter=l_sifrad.vcenter"
                ,"Csifrad.left=w_sifpart.right+8"
                ,"Csifrad.right=form.right-20"

// ------------------------

                ,"l_sifpart.top=l_sifrad.bottom+12"
                ,"l_sifpart.left=l_sifrad.left"
                
                ,"w_sifpart.vcenter=l_sifpart.vcenter"
                ,"w_sifpart.left=w_sifrad.left"

                ,"Csifpart.vcenter=l_sifpart.vcenter"
                ,"Csifpart.left=Csifrad.left"
                ,"Csifpart.right=Csifrad.right"

// ------------------------

                ,"l_sifval.top=l_sifpart.bottom+12"
                ,"l_sifval.left=l_sifrad.left"
                
                ,"w_sifval.vcenter=l_sifval.vcenter"
                ,"w_sifval.left=w_sifrad.left"

                ,"Csifval.vcenter=l_sifval.vcenter"
                ,"Csifval.left=Csifrad.left"
                ,"Csifval.right=Csifrad.right"

// ------------------------

                ,"l_partija_k.top=l_sifval.bottom+12"
                ,"l_partija_k.left=l_sifrad.left"
                
                ,"w_partija_k.vcenter=l_partija_k.vcenter"
                ,"w_partija_k.left=w_sifrad.left"
                

// ------------------------

                ,"l_brdok1.top=l_partija_k.bottom+12"
                ,"l_brdok1.left=l_sifrad.left"
                
                ,"w_brdok1.vcenter=l_brdok1.vcenter"
                ,"w_brdok1.left=w_sifrad.left"

                ,"w_brdok.vcenter=l_brdok1.vcenter"
                ,"w_brdok.left=w_brdok1.right+8"

// ------------------------

                ,"l_opis.top=l_brdok1.bottom+12"
                ,"l_opis.left=l_sifrad.left"
                
                ,"w_opis.vcenter=l_opis.vcenter"
                ,"w_opis.left=w_sifrad.left"
                ,"w_opis.right=Csifrad.right"

// ------------------------

                ,"l_datpoc.top=l_opis.bottom+12"
                ,"l_datpoc.left=l_sifrad.left"
                
                ,"w_datpoc.vcenter=l_datpoc.vcenter"
                ,"w_datpoc.left=l_datpoc.right+8"
                
                
// ------------------------

                ,"l_datzav.top=l_datpoc.bottom+12"
                ,"l_datzav.left=l_sifrad.left"
                
                ,"w_datzav.vcenter=l_datzav.vcenter"
                ,"w_datzav.left=w_sifrad.left"

// ------------------------

                ,"l_ratapoc.top=l_datzav.bottom+12"
                ,"l_ratapoc.left=l_sifrad.left"
                
                ,"w_ratapoc.vcenter=l_ratapoc.vcenter"
                ,"w_ratapoc.left=w_sifrad.left"

// ------------------------

                ,"l_brrata.top=l_ratapoc.bottom+12"
                ,"l_brrata.left=l_sifrad.left"
                
                ,"w_brrata.vcenter=l_brrata.vcenter"
                ,"w_brrata.left=w_sifrad.left"

// ------------------------

                ,"l_ukiznos.top=l_brrata.bottom+12"
                ,"l_ukiznos.left=l_sifrad.left"
                
                ,"w_ukiznos.vcenter=l_ukiznos.vcenter"
                ,"w_ukiznos.left=w_sifrad.left"

                
// ------------------------

                ,"l_ukiznosd.top=l_ukiznos.bottom+12"
                ,"l_ukiznosd.left=l_sifrad.left"
                
                ,"w_ukiznosd.vcenter=l_ukiznosd.vcenter"
                ,"w_ukiznosd.left=w_sifrad.left"

// ------------------------

                ,"l_iznos.top=l_ukiznosd.bottom+12"
                ,"l_iznos.left=l_sifrad.left"
                
                ,"w_iznos.vcenter=l_iznos.vcenter"
                ,"w_iznos.left=w_sifrad.left"

// ------------------------

                ,"l_iznosd.top=l_iznos.bottom+12"
                ,"l_iznosd.left=l_sifrad.left"
                
                ,"w_iznosd.vcenter=l_iznosd.vcenter"
                ,"w_iznosd.left=w_sifrad.left"

// ------------------------

                ,"l_vop.top=l_iznosd.bottom+12"
                ,"l_vop.left=l_sifrad.left"
                
                ,"w_vop.vcenter=l_vop.vcenter"
                ,"w_vop.left=w_sifrad.left"

                ,"Cvop.vcenter=w_vop.vcenter"
                ,"Cvop.left=Csifrad.left"
                ,"Cvop.right=Csifrad.right"

// ---------------------------------------
         	   ,"por.bottom=wizlaz.top-4"
        	   ,"por.hcenter=form.hcenter"

        	   ,"wok.bottom=wizlaz.bottom"
               ,"wok.top=wizlaz.top"
               ,"wok.right=wcancel.left-4"

                
           	   ,"wcancel.bottom=wizlaz.bottom" 
        	   ,"wcancel.top=wizlaz.top"
        	   ,"wcancel.right=wizlaz.left-4"

        	   ,"wizlaz.bottom=form.bottom-8"
        	   ,"wizlaz.left=form.hcenter+2"
	
    	 	   ,"whelp.bottom=wizlaz.bottom"
               ,"whelp.top=wizlaz.top"
               ,"whelp.left=wizlaz.right+4"
	
};

		// The layout gets the constraint strings; the names used in them must match the names
		// given to add below.
		XmFormLayout mfm = new XmFormLayout(constraints);

		mfm.setDebug(false);
		textControlsPane.setLayout(mfm);
		// The preferred size gives the layout enough room for the stacked rows, the status line
		// and the button row.
		textControlsPane.setPreferredSize(new Dimension(720, 370));

		// Each component is added under the name that the constraint strings use for it.
		textControlsPane.add("l_sifrad"       , l_sifrad);
		textControlsPane.add("w_sifrad"       , w_sifrad);
		textControlsPane.add("Csifrad"        , Csifrad);
		
		textControlsPane.add("l_sifpart"      , l_sifpart);
		textControlsPane.add("w_sifpart"      , w_sifpart);
		textControlsPane.add("Csifpart"       , Csifpart);

		textControlsPane.add("l_sifval"       , l_sifval);
		textControlsPane.add("w_sifval"       , w_sifval);
		textControlsPane.add("Csifval"        , Csifval);

		textControlsPane.add("l_partija_k"    , l_partija_k);
		textControlsPane.add("w_partija_k"    , w_partija_k);
		
		textControlsPane.add("l_brdok1"   , l_brdok1);
		textControlsPane.add("w_brdok1"   , w_brdok1);
		textControlsPane.add("w_brdok"    , w_brdok);

		textControlsPane.add("l_opis"         , l_opis);
		textControlsPane.add("w_opis"         , w_opis);
		
		textControlsPane.add("l_datpoc"       , l_datpoc);
		textControlsPane.add("w_datpoc"       , w_datpoc);
		
		textControlsPane.add("l_datzav"       , l_datzav);
		textControlsPane.add("w_datzav"       , w_datzav);
		
		textControlsPane.add("l_ratapoc"      , l_ratapoc);
		textControlsPane.add("w_ratapoc"      , w_ratapoc);
		
		textControlsPane.add("l_brrata"       , l_brrata);
		textControlsPane.add("w_brrata"       , w_brrata);
		
		textControlsPane.add("l_ukiznos"      , l_ukiznos);
		textControlsPane.add("w_ukiznos"      , w_ukiznos);
		
		textControlsPane.add("l_ukiznosd"     , l_ukiznosd);
		textControlsPane.add("w_ukiznosd"     , w_ukiznosd);
		
		textControlsPane.add("l_iznos"        , l_iznos);
		textControlsPane.add("w_iznos"        , w_iznos);
		
		textControlsPane.add("l_iznosd"       , l_iznosd);
		textControlsPane.add("w_iznosd"       , w_iznosd);
		
		textControlsPane.add("l_vop"          , l_vop);
		textControlsPane.add("w_vop"          , w_vop);
		textControlsPane.add("Cvop"           , Cvop);

		textControlsPane.add("por", por);
		
		textControlsPane.add("wok"   	     , wok);
		textControlsPane.add("wcancel"       , wcancel);
		textControlsPane.add("wizlaz"        , wizlaz);
		textControlsPane.add("whelp"         , whelp);
        setContentPane(textControlsPane);
		Fun.center(this);
       }

    /**
     * Resets every field: the codes, counts and amounts to 0, the text fields to empty, and the
     * start date to the current date. Setting w_brrata to 0 lets the end-date listener derive the
     * count again.
     */
    private void clear_data() {

       w_sifrad       .setValue(new Integer(0));
       w_sifpart      .setValue(new Integer(0));
       w_sifval       .setValue(new Integer(0));
       w_partija_k    .setValue(new String(""));
       w_brdok1   .setValue(new Integer(0));
       w_brdok    .setValue(new String(""));
       w_opis         .setValue(new String(""));
       w_datpoc       .setValue(new java.util.Date());
       w_datzav       .setValue(new String(""));              // prazno bez "/"
       w_ratapoc      .setValue(new Integer(0));
       w_brrata       .setValue(new Integer(0));
       w_ukiznos      .setValue(new Double(0.0));
       w_ukiznosd     .setValue(new Double(0.0));
       w_iznos        .setValue(new Double(0.0));
       w_iznosd       .setValue(new Double(0.0));
       w_vop          .setValue(new Integer(0));
    };

    // definicija kontrola kao funkcija => pozivanje iz pokreni ili odustani
    
    private boolean ctrl_all() {

    	try {
			 
          if (!(Fun.ctrl_Unos_Ob(poruka, w_sifrad, l_sifrad, 4))) return false;
          if (!(Fun.ctrl_Unos_Ob(poruka, w_sifpart, l_sifpart, 6))) return false;
          if (!(Fun.ctrl_Unos_Ob(poruka, w_sifval, l_sifval, 4))) return false;
          if (!(Fun.ctrl_Combo(poruka, w_sifval, l_sifval, Csifval))) return false;
          if (!(Fun.ctrl_Unos_Ob(poruka, w_brdok1, l_brdok1, 2,false))) return false;
          // provjera na pnb
     
          String pom = "HR"+hr.obradex.util.RFormat.RFormat(Fun.Str2Int(w_brdok1.getText().trim()),0,2)+w_brdok.getText().trim();
          String kpnb = KontrolaPNB.kontrolaPNBT(pom);
          // An empty result from kontrolaPNBT accepts the reference. A result that contains
          // "implementirana" is also accepted. Any other text is shown as the error, and focus
          // moves to the model number.
          if ( kpnb.length()>0  && kpnb.indexOf("implementirana")<0 ){ 
               poruka.setForeground(Color.red);
               poruka.setText("Poziv na broj "+pom+": "+kpnb);
               w_brdok1.requestFocus();
               return false;
          } 
          
          if (!(Fun.ctrl_Unos_Ob(poruka, w_ratapoc, l_ratapoc, 3))) return false;
          if (!(Fun.ctrl_Unos_Ob(poruka, w_brrata, l_brrata, 3,false))) return false;
          
          // The duplicate check uses only the starting installment number, on the same company,
          // worker, partner and loan account.
          if (!ctrl_rata(w_sifrad.getText()
                       , w_sifpart.getText()
                       , w_partija_k.getText()
                       , w_ratapoc.getText()
                       )) return false;
          if (!ctrl_iban(w_sifpart.getText()
                       )) return false;

		// The deduction code must be present and at most three characters long before ctrl_vop
		// looks it up.
		if (w_vop.getText().trim().length() == 0) {
					w_vop.requestFocus();
					poruka.setText(Fun.Convert("Unos \u0161ifre je obavezan ! "));
					return false;
				}
				if ((w_vop.getText()).trim().length() > 3) {
					w_vop.requestFocus();
					poruka.setText(Fun.Convert("\u0160ifra ne mo\u017ee biti du\u017ea od 3 mjesta ! "));
					return false;
				}
				if (!ctrl_vop()) return false;
				
          return true;
		}
		catch(Exception e) {
			e.printStackTrace();
			System.out.println( e.getMessage() );
			poruka.setText(e.getMessage());
			
			// An unexpected exception during the checks returns false, so nothing is inserted
			// and the exception message is shown.
			poruka.setForeground(Color.red);
			return false;
		}
 
    }

    /**
     * Returns false, with a red message and focus on the start installment, when tobusta already
     * holds a row with this company, worker, partner, loan account and installment number. If the
     * query throws, the exception is printed and res stays true.
     */
    private boolean ctrl_rata(String sifrad
                            , String sifpart
                            , String partija
                            , String rata) {
      boolean res=true;
      try {
       // The partner code is bound with setLong while the worker and installment numbers are bound
       // with setInt, the same as in FetchDatRed and ins_data.
       String sql = "select * from tobusta"
            +" where      poduzece = ?"
            +" and sifrad   = ?"
            +" and sifpart  = ?"
            +" and partija_k= ?"
            +" and rata     = ?"
            
        ;
        PreparedStatement stmt_read = con.prepareStatement(sql);
        stmt_read.setInt(1, Fun.Str2Int(p_poduzece.trim()));
        stmt_read.setInt(2, Fun.Str2Int(sifrad.trim()));
        stmt_read.setLong(3, Fun.Str2Long(sifpart.trim()));
        stmt_read.setString(4, partija.trim());
        stmt_read.setInt(5, Fun.Str2Int(rata.trim()));
        ResultSet rs = stmt_read.executeQuery();
        if(rs.next()){ 
         res=false;
         poruka.setForeground(Color.red);
         poruka.setText("Broj rate ve\u0107 postoji!");
         w_ratapoc.requestFocus();
        }         
        rs.close();
        stmt_read.close();        
      }
      catch(Exception sqle) {
			System.out.println( sqle.getMessage() );
			sqle.printStackTrace();
      }
    
      return res;   
    }

    /**
     * Accepts the partner only if tpartner has a row for this company and partner whose iban,
     * after trimming, is not empty. A missing row and an empty IBAN each give their own red
     * message and return focus to the partner code. If the query throws, res stays true.
     */
    private boolean ctrl_iban(String sifpart) {
      boolean res=true;
      try {
       String sql = "select iban from tpartner"
            +" where      poduzece = ?"
            +" and sifpart  = ?"
        ;
        PreparedStatement stmt_read = con.prepareStatement(sql);
        stmt_read.setInt(1, Fun.Str2Int(p_poduzece.trim()));
        stmt_read.setLong(2, Fun.Str2Long(sifpart.trim()));
        ResultSet rs = stmt_read.executeQuery();
        if(rs.next()){ 
           // myGetString is given the result set and the column name and returns a String that is
           // then trimmed.
           String ziro = Fun.myGetString( rs, "iban").trim();
           if(ziro.compareTo("")==0) {
        	res=false;
        	poruka.setForeground(Color.red);
        	poruka.setText("Partner nema prijavljen IBAN!");
        	w_sifpart.requestFocus();
           }        	 
        } 
        else {
           res=false;
           poruka.setForeground(Color.red);
           poruka.setText("Partner ne postoji!");
           w_sifpart.requestFocus();
        }
        rs.close();
        stmt_read.close();        
  
      }
      catch(Exception sqle) {
			System.out.println( sqle.getMessage() );
			sqle.printStackTrace();
      }
      return res;
  }

  /**
   * The code must exist in tvop and also lie between 500 and 599. A code outside that range fails
   * the check even when it exists, and any exception also returns false.
   */
  private boolean ctrl_vop () {
			
			try {
				
				String sql ="select * from tvop"  
					 +" where  sifvop = ?"
					 +" and sifvop between 500 and 599"
					;

				PreparedStatement stmt_read = con.prepareStatement(sql);
				stmt_read.setInt(1, Fun.Str2Int(w_vop.getText().trim()));
				ResultSet rs = stmt_read.executeQuery();

				if (rs.next()) {
					// uredu, nastavi dalje
					stmt_read.close();
					return true;
				} else    {
					w_vop.requestFocusInWindow();
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Vrsta obustave ne postoji !! "));  
					stmt_read.close();
					return false;
				}
			} catch(Exception sqle) {
			sqle.printStackTrace();
				System.out.println( sqle.getMessage() );
				return false;
			}
		}

	
    /**
     * Prefills the start date and the first installment number for a loan. Rows are sorted by rata
     * in descending order, so the first row is the highest installment stored. The new start is
     * that row's datisp plus one month, and the number is its rata plus one: for example, a last
     * installment 7 gives 8. With no rows, the start date becomes today and the number 1. Errors
     * are only printed and leave both fields unchanged.
     */
    private void FetchDatRed(String sifrad
                            , String sifpart
                            , String partija 
                            ) {
      try
      {
       String sql = "select * from tobusta"
            +" where      poduzece = ?"
            +" and sifrad   = ?"
            +" and sifpart  = ?"
            +" and partija_k= ?"
            +" order by rata desc"
            
        ;
        PreparedStatement stmt_read = con.prepareStatement(sql);
        stmt_read.setInt(1, Fun.Str2Int(p_poduzece.trim()));
        stmt_read.setInt(2, Fun.Str2Int(sifrad.trim()));
        stmt_read.setLong(3, Fun.Str2Long(sifpart.trim()));
        stmt_read.setString(4, partija.trim());
        ResultSet rs = stmt_read.executeQuery(); 
        if(rs.next()) { // zadnja rata

          java.util.Date zadnja = Fun.myGetDate(rs, "datisp");
          int    zrata  =Fun.myGetInt (rs, "rata");
          zrata++;
          GregorianCalendar gc = new GregorianCalendar();
		  gc.setTime(zadnja);
		  gc.add(Calendar.MONTH, 1);
		  // Adding one month through GregorianCalendar also moves across the year end, so a last
		  // installment in December continues in January of the next year.
		  zadnja.setTime(gc.getTimeInMillis());
          w_datpoc.setValue(zadnja);
          w_ratapoc.setValue(new Integer(zrata));
        }
        else {
          w_datpoc.setValue(new java.util.Date());
          w_ratapoc.setValue(new Integer(1));
        }
        rs.close();
        stmt_read.close();

      }    
      catch(Exception sqle) {
			System.out.println( sqle.getMessage() );
			sqle.printStackTrace();
            
      }    
    }  

    // slijedi insert rate
    private void ins_data() throws java.sql.SQLException
     {
    int lpoduzece =0;
    int lbrobrad  =0;
    int lsifrad   =0;
    long lsifpart  =0;
    String lpartija_k ="";
    int lrata     =0;
    java.util.Date ldatisp=null;
    double liznos =0;
    String lopis  ="";
    String lbrdok ="";
    double liznosd=0;
    int lbrdok1   =0;
    int lsifval   =0;
    int lbrrata   =0;
    int lvop      =0;
     
    GregorianCalendar gc = new GregorianCalendar();  
    PreparedStatement stmt  =con.prepareStatement(

     "insert into tobusta (" 
    +" poduzece" 
    +",brobrad"
    +",sifrad"
    +",sifpart"
    +",partija_k"
    +",rata"
    +",datisp"
    +",iznos"
    +",opis"
    +",brdok"
    +",iznosd"
    +",brdok1"
    +",sifval"
    +",sifvop"
    +" ) values (?,?,?,?,?,?,?,?,?,?,"

    +"         ?,?,?,?)"
     );
     
    lpoduzece =Fun.Str2Int(p_poduzece);
    // brobrad is always written as 0.
    lbrobrad  =0;
    lsifrad   =Fun.Str2Int(w_sifrad.getText().trim());
    lsifpart  =Fun.Str2Long(w_sifpart.getText().trim());
    lpartija_k=w_partija_k.getText().trim();
    lrata     =Fun.Str2Int(w_ratapoc.getText().trim());
    // The first row's date is parsed from the start-date field text with dateFormat; ldatpoc is
    // then moved forward in place after each insert.
    ldatisp   =Fun.Str2Date(w_datpoc.getText(),dateFormat);
    liznos    =MyDouble.parseDouble(w_iznos.getText().trim());
    lopis     =w_opis.getText().trim();
    lbrdok    =w_brdok.getText().trim();
    liznosd   =MyDouble.parseDouble(w_iznosd.getText().trim());
    lbrdok1   =Fun.Str2Int(w_brdok1.getText().trim());
    lsifval   =Fun.Str2Int(w_sifval.getText().trim());
    lbrrata   =Fun.Str2Int(w_brrata.getText().trim());
    lvop      =Fun.Str2Int(w_vop.getText().trim());
          
    // Only the installment number and the date change between iterations; all other parameters are
    // set again to the same values on every pass.
    for (int i=0; i<lbrrata; i++)
    {
     stmt.setInt(1,lpoduzece);
     stmt.setInt(2,lbrobrad );
     stmt.setInt(3,lsifrad  );
     stmt.setLong(4,lsifpart );
     // The loan account and reference are passed with a limit of 22 and the description with a
     // limit of 250, the same lengths as their input masks.
     Fun.safeSetString(stmt,  5, lpartija_k, 22);
     stmt.setInt(6,lrata    );
     stmt.setDate    (7, new java.sql.Date(ldatisp.getTime()));
     stmt.setDouble  (8,liznos  );
     Fun.safeSetString(stmt,  9, lopis, 250);
     Fun.safeSetString(stmt, 10, lbrdok, 22);
     stmt.setDouble(11,liznosd );
     stmt.setInt(12,lbrdok1 );
     stmt.setInt(13,lsifval );
     stmt.setInt(14,lvop    );
     stmt.executeUpdate();
     // The calendar is reset from the current date before each month is added, so every row moves
     // exactly one month on from the previous one.
     gc.setTime(ldatisp);
     gc.add(Calendar.MONTH, 1);
     ldatisp.setTime(gc.getTimeInMillis());
     lrata++;
     }
    
    stmt.close(); 
    
    poruka.setText("Podaci dodani");       
        
   }

    /**
     * This takes a second parameter, the parent, so it is not the JVM's standard entry point. A
     * caller passes the seven settings values and the parent window, and the form is shown. A
     * ParseException from building the input masks prints the error and is reported in a dialog.
     */
    public static void main(String[] args,Od10p03 prnt) {
        
		try 	
		{	 
    	 	Od10p03_1 frm = new Od10p03_1(args, prnt);
        	frm.setVisible(true);
        }
        catch(java.text.ParseException e) {
           e.printStackTrace();
           System.out.println("Error in main");
           Fun.ErrDialog (null,e.getLocalizedMessage());
        }
     }   
    
}
