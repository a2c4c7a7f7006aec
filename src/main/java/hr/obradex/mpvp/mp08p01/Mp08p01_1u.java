/*
 * Shows a Swing window for quickly entering one business partner into the tpartner table of a
 * single company, and passes the new partner code back to a field on the calling screen. The
 * constructor reads settings through IniXml, opens a JDBC connection held in a static field and
 * loads per-company check flags. It then builds the form and clicks the Next button once, so that
 * a free partner code is proposed. On OK, a fixed chain of ctrl_* validators runs; each returns
 * true on failure and leaves its text in werrmsg and often in poruka. After that, ins_partner
 * inserts the row in one transaction, moves the document-101 counter and stores the last inserted
 * code as a user property. The parameters, settings and connection are static, so every instance
 * in the JVM shares them and each new construction overwrites them.
 */
package hr.obradex.mpvp.mp08p01;

import hr.obradex.util.Fun;
import hr.obradex.util.FunDialog;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.RFormat;
import hr.obradex.util.Tdrzava_Combo;
import hr.obradex.util.Tmjesto_Combo;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.text.MaskFormatter;

/**
 * Frame class for the quick partner entry. The frame is declared as an ActionListener, but each
 * button gets its own anonymous listener in the constructor.
 */
public class Mp08p01_1u extends MyJFrame implements ActionListener {

	  /**
	   * Base name of the help PDF opened by the help button. It is also the program key under
	   * which Fun.getUserProp and Fun.setUserProp keep the last inserted partner code.
	   */
	  public static String w_prghelp        = "Mp08p01_1" ;
	  /**
	   * The path settings below are filled from IniXml.opcije in the constructor and become "N/A"
	   * when a key is absent; of them, only helpDirectory is read later in this class.
	   */
	  public static String helpDirectory    = "" ;
	  public static String databaseDirectory= "" ;
	  public static String sNameOfPdf       = "" ;
	  public static String acrobatpath      = "" ;
	  public static String pdfDirectory     = "" ;

	  /**
	   * JDBC settings read from the configuration. The constructor passes them to Class.forName
	   * and DriverManager.getConnection.
	   */
	  public static String dbDriver         = "" ;
	  public static String dbUrl            = "" ;
	  public static String dbUser           = "" ;
	  public static String dbPassword       = "" ;
	  /**
	   * Shared by every instance because it is static. The windowClosing listener closes it, so a
	   * later query through this field on any instance hits a closed connection.
	   */
	  public static Connection con          ;

	  /**
	   * Session parameters copied from args[0]..args[7] in the constructor. They are static, so
	   * the last window constructed decides the values that every instance's queries use.
	   */
	  public static String p_poduzece       = "0";
	  public static String p_nivo           = "0";
	  public static String p_skladiste      = "0";
	  public static String p_trgovina       = "0";
	  public static String p_godina         = "0";
	  public static String p_status         = "0";
	  public static String p_operater       = "";
	  public static String p_sifpart        = "";

	  /**
	   * Status line under the form: red for errors, dark green after an insert. werrmsg carries
	   * the latest validation text so the OK handler can show it when a validator did not set
	   * poruka itself.
	   */
	  protected JLabel poruka ;
	  public    String werrmsg  ="" ;

	  /**
	   * Every input is a JFormattedTextField. The validators and the insert read getText() and
	   * parse it, so the formatter chosen in the constructor limits what can reach the database.
	   */
	  public JFormattedTextField w_sifpart    ;
	  public JFormattedTextField nazpart1     ;
	  public JFormattedTextField nazpart2     ;
	  public JFormattedTextField ulica        ;
	  public JFormattedTextField sifmje       ;
	  public JFormattedTextField nazmje       ;
      public JFormattedTextField tipira       ;
      public JFormattedTextField porbroj      ;
	  public JFormattedTextField ziroracun    ;
	  public JFormattedTextField kontakt      ;
	  public JFormattedTextField telefon      ;
	  public JFormattedTextField fax          ;
	  public JFormattedTextField napomena     ;
	  public JFormattedTextField email        ;
      public JFormattedTextField wurl         ;
      public JFormattedTextField vlapart      ;
      public JFormattedTextField tippart      ;
      public JFormattedTextField sifdrz       ;
      public JFormattedTextField oib          ;
      public JFormattedTextField iban         ;
      public JFormattedTextField bic          ;
      
      
      public Tpartner_Combo Csifpart  ;
      public Tpartner_Combo Cvlapart  ;
      public Tdrzava_Combo  Cdrzava    ;
      /**
       * Allowed partner code range used by ctrl_sifpart. The constructor always replaces both
       * initial values with tcheck values or with the defaults 1 and 999999.
       */
      public int w_partod = 0 ;
	  public int w_partdo = 9999999 ;
	  /**
	   * Set from tvrdokum.oj for document 101. When it is 1, the tbroj counter row is also
	   * selected and updated by oj = p_trgovina, so each store keeps its own counter.
	   */
	  public int w_dali_101 = 0 ;
	  /**
	   * Blocking flags from Fun.GetChk. When 1, a duplicate tax number (w_blokada_jmbg) or a
	   * duplicate OIB (w_blokada_oib) is refused outright instead of offering a confirmation
	   * dialog. The OIB flag also makes an OIB mandatory for country 191.
	   */
	  public int w_blokada_jmbg = 0 ;
	  public int w_blokada_oib = 0 ;

	  public String username = "";
	  /**
	   * Key under which the last inserted partner code is stored per user and program.
	   */
	  public static final String ID_PARTNER = "LastPInserted";
	  /**
	   * Stays 1 unless read_chk finds a tchk row. For a new partner, any other value makes the
	   * constructor start from code 0 instead of last-inserted + 1, which then sends
	   * donesi_slijedeci_part to the tbroj counter.
	   */
	  public  int    w_dali_userprop        = 1 ;

	  /**
	   * Lets the anonymous OK listener refer to this frame when it dispatches the closing event.
	   */
	  public Mp08p01_1u f1 ;

	  /**
	   * args must hold at least eight entries, in the order of the assignments below. w_sifpart_p
	   * is the caller's field that receives the new code after a successful insert.
	   */
	  public Mp08p01_1u(String[] args,JFormattedTextField w_sifpart_p) throws ParseException {

	    super.setTitle("Brzi unos partnera");
	    f1=this ;
		setSize(700, 350);

        Fun.center(this);

		p_poduzece     = args[0] ;
		p_nivo         = args[1] ;
		p_skladiste    = args[2] ;
		p_trgovina     = args[3] ;
		p_godina       = args[4] ;
		p_status       = args[5] ;
		p_operater     = args[6] ;
		// A non-empty p_sifpart opens the form on an existing partner code. An empty one means a
		// new partner.
		p_sifpart      = args[7].trim() ;
		
  	    // If the configuration fails to load, the error is only printed, and the opcije lookups
  	    // below still run.
  	    try {
			IniXml.IniXml() ;
		} catch (Exception e) {
			e.printStackTrace();
		}

  	    helpDirectory      = IniXml.opcije.get("helpDirectory"    , "N/A");
 		databaseDirectory  = IniXml.opcije.get("databaseDirectory", "N/A");
 		pdfDirectory       = IniXml.opcije.get("pdfDirectory"     , "N/A");
 		acrobatpath        = IniXml.opcije.get("acrobatpath"      , "N/A");

 		dbDriver           = IniXml.opcije.get("dbDriver", "N/A");
 		dbUrl              = IniXml.opcije.get("dbUrl"   , "N/A");
 		dbUser             = IniXml.opcije.get("dbUser"  , "N/A");
 		dbPassword         = IniXml.opcije.get("dbPassword", "N/A");

 		// ********************************************* Spajanje na bazu podataka
	    try {
	      // Loads the configured driver class, then connects. Any failure is printed and
	      // construction goes on with con unset, so every later query fails and lands in its own
	      // catch block.
	      String databaseDriverName = dbDriver ;
	      Class.forName(databaseDriverName).newInstance();
          con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
	      } 
	    catch (Exception sqle) 
	      {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage()) ;
	      }
	      // Closing the window closes the shared static connection. The OK handler also triggers
	      // this path by dispatching WINDOW_CLOSING after an insert.
	      addWindowListener(new WindowAdapter()
	      {public void windowClosing(WindowEvent e)
	  	    {
               try
                 {
                  con.close();
                 }
	           catch (Exception sqle)
                 {
                  sqle.printStackTrace();
                  System.out.println(sqle.getMessage());
                 }//catch          
             }
	      }
	      );	  	    

	    // Must run after the connection is opened and before the new-partner branch below, which
	    // reads the w_dali_userprop value it sets.
	    read_chk() ;
	    username      = System.getProperty("user.name");

	    // ********************************* Formatiranje ekranskih podataka DIO 
        MaskFormatter f_naziv    = new MaskFormatter("**************************************************");   // 50
        MaskFormatter f_naziv250 = new MaskFormatter("**********************************************************************************************************************************************************************************************************************************************************") ;
        MaskFormatter f_porbroj  = new MaskFormatter("*************") ;       // 13
    
        // Numeric fields use DecimalFormat patterns without a grouping separator, so getText()
        // yields plain digits that the Integer.parseInt calls elsewhere can read.
        DecimalFormat f_mjesto    = new DecimalFormat("####0");
        DecimalFormat f_sifpart   = new DecimalFormat("#####0");
        DecimalFormat f_tipira    = new DecimalFormat("0");
        MaskFormatter f_tippart   = new MaskFormatter("**");       // 2
        DecimalFormat f_sifdrz    = new DecimalFormat("##0");
        MaskFormatter f_oib       = new MaskFormatter("******************************") ; // 30

        this.w_sifpart    = new JFormattedTextField(f_sifpart);
        this.nazpart1     = new JFormattedTextField(f_naziv250);
        this.nazpart2     = new JFormattedTextField(f_naziv250);
        this.ulica        = new JFormattedTextField(f_naziv250);
        this.sifmje       = new JFormattedTextField(f_mjesto);
        this.nazmje       = new JFormattedTextField(f_naziv250);
        this.tipira       = new JFormattedTextField(f_tipira);
        this.porbroj      = new JFormattedTextField(f_porbroj);
        this.ziroracun    = new JFormattedTextField(f_naziv);
        this.kontakt      = new JFormattedTextField(f_naziv250);
        this.telefon      = new JFormattedTextField(f_naziv);
        this.fax          = new JFormattedTextField(f_naziv);
        this.napomena     = new JFormattedTextField(f_naziv250);
        this.email        = new JFormattedTextField(f_naziv250);
        this.wurl         = new JFormattedTextField(f_naziv);
        this.vlapart      = new JFormattedTextField(f_sifpart);
        this.tippart      = new JFormattedTextField(f_tippart);
        this.sifdrz       = new JFormattedTextField(f_sifdrz);
        this.oib          = new JFormattedTextField(f_oib);
        this.iban         = new JFormattedTextField(f_naziv);
        this.bic          = new JFormattedTextField(f_naziv);

        // The lookup combos are bound to their code fields and placed next to them by the layout.
        // The partner combos receive p_poduzece.
        Tpartner_Combo Ctv_strane  = new Tpartner_Combo(w_sifpart, 15, p_poduzece);
        Tpartner_Combo Ctv_trece   = new Tpartner_Combo(vlapart, 15, p_poduzece);
        Tmjesto_Combo  Cmje        = new Tmjesto_Combo(sifmje, 25);
        Tdrzava_Combo  Cdrzava    = new Tdrzava_Combo(sifdrz);

        // Proposes the code after the last one this user inserted with this program. For example,
        // a stored "120" puts 121 into the field. The Next click at the end of the constructor
        // then searches from that value.
        String sp = Fun.getUserProp(con,username, w_prghelp, ID_PARTNER) ;

        this.w_sifpart.setValue(new Integer( 1 + Fun.Str2Int(sp)  ));

        // Slots 2 and 3 of the Mp08p01_1 check settings for this company hold the tax-number and
        // OIB blocking flags.
        w_blokada_jmbg = Fun.GetChk(con,p_poduzece,"Mp08p01_1",2) ;
        w_blokada_oib  = Fun.GetChk(con,p_poduzece,"Mp08p01_1",3) ;

        Fun.MyDebug("----1---"+w_blokada_jmbg+"--") ;

        // For an existing code, the stored data is loaded and the code is locked, so only the
        // other fields can change. Focus moves straight to the name field.
        if (p_sifpart.compareTo("") != 0)
           {
      	    w_sifpart.setValue(new Integer( Integer.parseInt(p_sifpart)));
            citaj_partnera() ;
     	    w_sifpart.setEditable(false) ;	
      	    nazpart1.requestFocus() ; 	
           }
        else
    	   {
           // Code 0 makes the Next search fall back to the tbroj counter in donesi_slijedeci_part
           // instead of scanning tpartner.
           if (w_dali_userprop != 1)
        	  this.w_sifpart.setValue(new Integer(0) );
    	   }  	     
	    
	    JLabel w_sifpartLabel     = new JLabel("Šifra partnera : ");
	    JLabel nazpart1Label      = new JLabel("Naziv partnera : ");
	    JLabel nazpart2Label      = new JLabel("", JLabel.RIGHT);
	    JLabel ulicaLabel         = new JLabel("Ulica : ");
	    JLabel mjestoLabel        = new JLabel("Mjesto : ");
	    JLabel tipiraLabel        = new JLabel("Tip IRA : ");
	    JLabel porbrojLabel       = new JLabel("Porezni broj : ");
	    JLabel ziroracunLabel     = new JLabel("Žiro račun : ");
	    JLabel kontaktLabel       = new JLabel("Kontakt : ");
	    JLabel telefonLabel       = new JLabel("Telefon : ");
	    JLabel faxLabel           = new JLabel("Fax : ");
	    JLabel napomenaLabel      = new JLabel("Napomena : ");
	    JLabel emailLabel         = new JLabel("e-mail : ");
	    JLabel wurlLabel          = new JLabel("URL : ");
	    JLabel vlapartLabel       = new JLabel("Vlasnik partnera : ");
	    JLabel tippartLabel       = new JLabel("Tip partnera : ");
	    JLabel sifdrzLabel        = new JLabel("Država : ");
	    JLabel oibLabel           = new JLabel("Osobni indentifikacijski broj : ");
	    JLabel ibanLabel          = new JLabel("IBAN : ");
	    JLabel bicLabel           = new JLabel("BIC/SWIFT : ");

	    w_sifpartLabel.setLabelFor(this.w_sifpart);
	    nazpart1Label.setLabelFor(this.nazpart1);
	    nazpart2Label.setLabelFor(this.nazpart2);
	    ulicaLabel.setLabelFor(this.ulica);
	    mjestoLabel.setLabelFor(this.sifmje);
	    tipiraLabel.setLabelFor(this.tipira);
	    porbrojLabel.setLabelFor(this.porbroj);
	    ziroracunLabel.setLabelFor(this.ziroracun);
	    kontaktLabel.setLabelFor(this.kontakt);
	    telefonLabel.setLabelFor(this.telefon);
	    faxLabel.setLabelFor(this.fax);
	    napomenaLabel.setLabelFor(this.napomena);
	    emailLabel.setLabelFor(this.email);
	    wurlLabel.setLabelFor(this.wurl);
	    vlapartLabel.setLabelFor(this.vlapart);
	    tippartLabel.setLabelFor(this.tippart);
	    sifdrzLabel.setLabelFor(this.sifdrz);
	    oibLabel.setLabelFor(this.oib);
	    ibanLabel.setLabelFor(this.iban);
	    bicLabel.setLabelFor(this.bic);

	    this.w_sifpart.setToolTipText("Unosi se šifra poslovnog partnera");
	    this.nazpart1.setToolTipText("Naziv partnera");
	    this.nazpart2.setToolTipText("Ako je naziv partnera duga\u010dak mo\u017eete nastaviti ovom redu");
	    this.ulica.setToolTipText("Ulica");
	    this.sifmje.setToolTipText("Mjesto");
	    this.tipira.setToolTipText("1 - poduze\u0107e, 2 -obrtnik, 3 - van sustava PDV-a");
	    this.porbroj.setToolTipText("Porezni broj");
	    this.ziroracun.setToolTipText("Žiro račun");
	    this.kontakt.setToolTipText("Podaci o kontakt osobama");
	    this.telefon.setToolTipText("Telefonski broj/brojevi");
	    this.fax.setToolTipText("Telefonski broj fax-a");
	    this.napomena.setToolTipText("Napomena BL za Blokiranog partnera !!");
	    this.email.setToolTipText("e-mail adresa/adrese");
	    this.wurl.setToolTipText("URL adresa (www...)");
	    this.vlapart.setToolTipText("Vlasnik partnera, tj sifra partnera na kojeg }e biti izdana faktura");
	    this.tippart.setToolTipText("Tip partnera");
	    this.sifdrz.setToolTipText("Država");
	    this.oib.setToolTipText("Osobni indentifikacijski broj - novi porezni broj");
	    this.iban.setToolTipText("IBAN- Me\u0111unarodni broj bankovnog ra\u010duna");
	    this.bic.setToolTipText("(Bank Identifier Code odnosno SWIFT adresa)");

	    w_sifpartLabel.setDisplayedMnemonic('I');
	    nazpart1Label.setDisplayedMnemonic('N');
	    tipiraLabel.setDisplayedMnemonic('T');
	    porbrojLabel.setDisplayedMnemonic('P');
	    ziroracunLabel.setDisplayedMnemonic('R');

	    this.w_sifpart.setHorizontalAlignment(JTextField.RIGHT);
	    this.sifmje.setHorizontalAlignment(JTextField.RIGHT);
	    this.tipira.setHorizontalAlignment(JTextField.RIGHT);
	    this.vlapart.setHorizontalAlignment(JTextField.RIGHT);
	    this.sifdrz.setHorizontalAlignment(JTextField.RIGHT);
	    this.vlapart.setHorizontalAlignment(JTextField.RIGHT);

	    this.w_sifpart.setColumns(5);
	    this.nazpart1.setColumns(42);
	    this.nazpart2.setColumns(42);
	    this.ulica.setColumns(42);
	    this.sifmje.setColumns(4);
	    this.nazmje.setColumns(32);
	    this.tipira.setColumns(2);
	    this.porbroj.setColumns(9);
	    this.telefon.setColumns(33);
	    this.fax.setColumns(33);
	    this.ziroracun.setColumns(33);
	    this.email.setColumns(42);
	    this.wurl.setColumns(33);
	    this.kontakt.setColumns(42);
	    this.napomena.setColumns(42);
	    this.vlapart.setColumns(5);
	    this.tippart.setColumns(2);
	    this.sifdrz.setColumns(3);
	    this.oib.setColumns(20);
	    this.iban.setColumns(33);
	    this.bic.setColumns(33);

        this.poruka = new JLabel(" ");
        this.poruka.setHorizontalAlignment(JTextField.CENTER);
        this.poruka.setForeground(Color.red);
        this.poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

    	JPanel por = new JPanel();
	    por.setLayout(new GridLayout());
	    por.add(this.poruka);
	    por.setPreferredSize(new Dimension(590, 20));

        // While the code is still editable, entering the name field loads any partner stored under
        // the typed code. This lets the user type an existing code and see its data.
        this.nazpart1.addFocusListener(new FocusAdapter()
		  {
		  public void focusGained(FocusEvent e)
		    {
			 if (w_sifpart.isEditable())
				 citaj_partnera() ;
		    }	  
	      }	  
          );

        
        // When the code is locked, the focus is sent straight on to the name field, so the user
        // cannot tab into the code.
        this.w_sifpart.addFocusListener(new FocusAdapter()
		  {
		  public void focusGained(FocusEvent e)
		    {
			 if ( ! w_sifpart.isEditable())
				 nazpart1.requestFocus() ;
		    }	  
	      }	  
          );
        
	    // Validates the name as soon as focus leaves it. On failure, focus is pulled back, which
	    // keeps the user in an empty name field until it is filled.
	    this.nazpart1.addFocusListener(new FocusAdapter()
          {
          public void focusLost(FocusEvent e)
            {
        	 if (ctrl_nazpart1())
        	     nazpart1.requestFocus();
            }
	      }
	      );

	    // Same on-leave check for the invoice type, so a value other than 1, 2 or 3 keeps focus in
	    // the field.
	    this.tipira.addFocusListener(new FocusAdapter()
	      {
	      public void focusLost(FocusEvent e)
	        {
	    	 if (ctrl_tipira())
	    	     tipira.requestFocus();
	        }
	      }
	      );


	    // GetCheck returns "" when tcheck has no OD row. parseInt("") then throws
	    // NumberFormatException and the lower bound becomes 1; a missing DO row gives 999999 the
	    // same way.
	    try 
	      { w_partod = Integer.parseInt(GetCheck(p_poduzece,"Mp08p01","OD").trim()); } 
	    catch ( NumberFormatException e1) 
	      {  w_partod = 1; }

	    try 
	      { w_partdo = Integer.parseInt(GetCheck(p_poduzece,"Mp08p01","DO").trim()); } 
	    catch ( NumberFormatException e2) 
	      {  w_partdo = 999999; }
      
        JButton wok       = new JButton("OK");
        JButton wcancel   = new JButton(Fun.Convert("Clear"));
	    JButton whelp     = new JButton(Fun.Convert("Pomo}"));
	    JButton wslijedeci = new JButton(Fun.Convert("Slijede}i"));

	    wok.setMnemonic('O');
	    wcancel.setMnemonic('C');
	    whelp.setMnemonic('H');
	    wslijedeci.setMnemonic('S');
	    
        // Runs the full validation chain, inserts, and then returns the new code to the caller's
        // field and closes the window.
        wok.addActionListener(new ActionListener()
          {
          public void actionPerformed(ActionEvent e)
            {
        	poruka.setText(" ");

        	// The && chain stops at the first validator that returns true, so later fields are not
        	// checked until earlier ones pass. ctrl_sifdrz runs before ctrl_oib, so ctrl_oib can
        	// parse the country code without a format error.
        	if ( ! ctrl_sifpart()  && 
        	     ! ctrl_nazpart1() &&
                 ! ctrl_tipira()  && 
                 ! ctrl_tsifmje() &&
                 ! ctrl_sifdrz()  && 
                 ! ctrl_vlapart() &&
                 ! ctrl_porbroj() &&
                 ! ctrl_oib() 
        	   )
        	 {
         	  // Read before ins_partner runs, because the value is handed to the caller after the
         	  // window starts closing.
         	  int ppp = Integer.parseInt(w_sifpart.getText().trim());
         	  if (ins_partner())
        		{
                 poruka.setForeground(Color.green.darker());
        	 	 poruka.setText("Podaci dodani") ;
        	 	 // The caller's field gets the new code, then WINDOW_CLOSING runs the listener
        	 	 // that closes the shared connection, and focus goes back to the caller's field.
        	 	 w_sifpart_p.setValue(new Integer(ppp));
        	     f1.dispatchEvent(new WindowEvent(f1, WindowEvent.WINDOW_CLOSING));
 	 		   	 w_sifpart_p.requestFocus() ;
        		}
         	  else
         	    {
                 poruka.setForeground(Color.red);
         		 poruka.setText(Fun.Convert("Dodavanje neuspje{no !!!!"));
         	    }  	   	 
        	 }
           else
         	{
           	 // Used when a validator failed. ctrl_porbroj, ctrl_oib and some early returns of
           	 // ctrl_sifpart set only werrmsg, so this line is what makes their message visible.
           	 poruka.setForeground(Color.red);
        	 poruka.setText(werrmsg) ;
        	}
            }
          }
          );    	    

        // Clear resets every field to blank or zero and the country to 191. It does not propose a
        // new code.
        wcancel.addActionListener(new ActionListener()
		  {
		  public void actionPerformed(ActionEvent e)
		    {
	    	 clear_data() ;
		    }
	      }
	      ) ;

	    whelp.addActionListener(new ActionListener()
          {   
          public void actionPerformed(ActionEvent event)
            {
        	 // Opens the help PDF named after w_prghelp in the configured help directory through
        	 // Fun.run. A failure is only printed.
        	 String[] ppp  = {helpDirectory+"/"+w_prghelp+".pdf"} ;
    	     try {
				Fun.run(ppp);
    	     	   } catch (Exception e) {
				e.printStackTrace();
    	     	  }
            }
	      }
	      );
	    
	    // Repeats the search until ctrl_slijedeci returns true, meaning the proposed code is not
	    // yet in tpartner for this company (or the field is empty, or the lookup fails). Each
	    // round moves the field to a new candidate.
	    wslijedeci.addActionListener(new ActionListener()
	     {
		  public void actionPerformed(ActionEvent e)
		    {
		    do 
		      { 
	          donesi_slijedeci_part() ; 
		    } while ( ! ctrl_slijedeci() );
		  }
	    }
	   );

	    JPanel textControlsPane = new JPanel();

	    // X offsets for the input column and for the lookup combos that sit to the right of the
	    // short code fields.
	    int w_x_koord   = 200 ;
	    int w_x_koord1  = 300 ;

        // Each name in these XmFormLayout constraints must match the name string used in
        // textControlsPane.add below. Each row is placed under the previous one, with the buttons
        // anchored to the bottom of the form.
        String constraints[] = { "w_sifpartLabel.top=form.top+10" ,
     		                     "w_sifpartLabel.left=form.left+20" ,
                                 "w_sifpart.top=w_sifpartLabel.top" ,
                                 "w_sifpart.left=form.left+" + w_x_koord ,
     		                     "nazpart1Label.top=w_sifpartLabel.bottom+6" ,
                                 "nazpart1Label.left=form.left+20" ,
                                 "nazpart1.top=nazpart1Label.top" ,
                                 "nazpart1.left=form.left+" + w_x_koord ,
                                 "nazpart1.right=form.right-20" ,
     		                     "nazpart2.top=nazpart1Label.bottom+6" ,
                                 "nazpart2.left=form.left+" + w_x_koord ,
                                 "nazpart2.right=form.right-20" ,
     		                     "ulicaLabel.top=nazpart2.bottom+6" ,
                                 "ulicaLabel.left=form.left+20" ,
                                 "ulica.top=ulicaLabel.top" ,
                                 "ulica.left=form.left+" + w_x_koord ,
                                 "ulica.right=form.right-20" ,
     		                     "mjestoLabel.top=ulicaLabel.bottom+6" ,
                                 "mjestoLabel.left=form.left+20" ,
                                 "sifmje.top=mjestoLabel.top" ,
                                 "sifmje.left=form.left+" + w_x_koord ,
                                 "Cmje.top=mjestoLabel.top" ,
                                 "Cmje.left=form.left+" + w_x_koord1 ,
     		                     "sifdrzLabel.top=mjestoLabel.bottom+10" ,
                                 "sifdrzLabel.left=form.left+20" ,
                                 "sifdrz.top=sifdrzLabel.top" ,
                                 "sifdrz.left=form.left+"+ w_x_koord ,
                                 "Cdrzava.top=sifdrzLabel.top" ,
                                 "Cdrzava.left=form.left+" + w_x_koord1 ,
   		                         "tipiraLabel.top=sifdrzLabel.bottom+6" ,    
                                 "tipiraLabel.left=form.left+20" ,
                                 "tipira.top=tipiraLabel.top" ,
                                 "tipira.left=form.left+"+ w_x_koord ,
   		                         "oibLabel.top=tipiraLabel.bottom+6" ,    
   		                         "oibLabel.left=form.left+20" ,	
                                 "oib.top=oibLabel.top" ,
                                 "oib.left=form.left+"+ w_x_koord ,
      		                     "napomenaLabel.top=oibLabel.bottom+6" ,        
                                 "napomenaLabel.left=form.left+20" ,
                                 "napomena.top=napomenaLabel.top" ,
                                 "napomena.left=form.left+"+ w_x_koord ,
                                 "napomena.right=form.right-20" ,
        		                 "por.bottom=form.bottom-50" ,
                                 "por.hcenter=form.hcenter" ,
     		                     "wok.bottom=form.bottom-8" ,
                                 "wok.right=form.hcenter-80" ,
                                 "wcancel.bottom=wok.bottom" ,
                                 "wcancel.top=wok.top" ,
                                 "wcancel.left=wok.right+4" ,
                                 "whelp.bottom=wcancel.bottom" ,
                                 "whelp.top=wcancel.top" ,
                                 "whelp.left=wcancel.right+4" ,
                                 "wslijedeci.bottom=whelp.bottom",
                                 "wslijedeci.top=whelp.top",
                                 "wslijedeci.left=whelp.right+4"
                               };

        // Several fields created above (porbroj, ziroracun, kontakt, telefon, fax, email, wurl,
        // vlapart, tippart, iban, bic and nazmje) have no constraint and are not added. They keep
        // their values from defaults, Clear or citaj_partnera and are still read by the validators
        // and by the insert.
        XmFormLayout mfm = new XmFormLayout(constraints);
        mfm.setDebug(false);
        textControlsPane.setLayout(mfm);        
        textControlsPane.setPreferredSize(new Dimension(800, 570));
        textControlsPane.add("w_sifpartLabel", w_sifpartLabel);
        textControlsPane.add("w_sifpart", w_sifpart);
        textControlsPane.add("nazpart1Label", nazpart1Label);
        textControlsPane.add("nazpart1", nazpart1);
        textControlsPane.add("nazpart2", nazpart2);
        textControlsPane.add("ulicaLabel", ulicaLabel);
        textControlsPane.add("ulica", ulica);
        textControlsPane.add("mjestoLabel", mjestoLabel);
        textControlsPane.add("sifmje", sifmje);
        textControlsPane.add("Cmje", Cmje);
        textControlsPane.add("sifdrzLabel", sifdrzLabel);
        textControlsPane.add("sifdrz", sifdrz);
        textControlsPane.add("Cdrzava", Cdrzava);
        textControlsPane.add("tipiraLabel", tipiraLabel);
        textControlsPane.add("tipira", tipira);
        textControlsPane.add("oibLabel", oibLabel);
        textControlsPane.add("oib", oib);
        textControlsPane.add("napomenaLabel", napomenaLabel);
        textControlsPane.add("napomena", napomena);
        textControlsPane.add("por", por);
        textControlsPane.add("wok", wok);
        textControlsPane.add("wcancel", wcancel);
        textControlsPane.add("whelp", whelp);
        textControlsPane.add("wslijedeci", wslijedeci);
        // The panel replaces the content pane wholesale, so nothing else may be added to the frame
        // before this point and survive.
        setContentPane(textControlsPane);
        
        // Defaults the country to 191 unless citaj_partnera has loaded one for an existing
        // partner.
        if ( sifdrz.getText().trim().length() == 0 || sifdrz.getText().trim().compareTo("0") == 0 )
        	this.sifdrz.setValue(new Integer(191) );
        // Runs the Next search once at start-up, from whatever code the field holds at this point:
        // last-inserted + 1, 0, or the code passed in args[7].
        wslijedeci.doClick() ;              
       }


	  /**
	   * Required by ActionListener. No button is registered with this frame as listener, so the
	   * body does nothing.
	   */
	  public void actionPerformed(ActionEvent e) {
	    //Ignorira

	  }
	  
      /**
       * Resets every input to its empty value. The country gets 191 rather than 0 so that
       * ctrl_sifdrz and ctrl_oib see a valid country, and the code gets 0 so a later Next click
       * uses the tbroj counter. It returns true in every case.
       */
      private boolean clear_data()
	    {
	      this.w_sifpart.setValue(new Integer(0)); ;
	      this.nazpart1.setValue(new String("")); ;
	      this.nazpart2.setValue(new String("")); ;
	      this.ulica.setValue(new String("")); ;
	      this.sifmje.setValue(new Integer(0)); ;
	      this.nazmje.setValue(new String("")); ;
	      this.tipira.setValue(new Integer(0)); ;
	      this.porbroj.setValue(new String("")); ;
	      this.ziroracun.setValue(new String("")); ;
	      this.kontakt.setValue(new String("")); ;
	      this.telefon.setValue(new String("")); ;
	      this.fax.setValue(new String("")); ;
	      this.napomena.setValue(new String("")); ;
	      this.email.setValue(new String("")); ;
	      this.wurl.setValue(new String("")); ;
	      this.vlapart.setValue(new Integer(0)); ;
	      this.tippart.setValue(new String("")); ;
	      this.sifdrz.setValue(new Integer(191)); ;
	      this.oib.setValue(new String("")); ;
	      this.iban.setValue(new String("")); ;
	      this.bic.setValue(new String("")); ;

	      return(true);
	    }

      /**
       * Loads one partner by the current code and company into the form. When no row matches, the
       * fields keep their current contents. Parse and SQL errors are only printed, and the result
       * is always true.
       */
      private boolean citaj_partnera()
  	   {
    	 String sql ="" ;

	       try {

	           sql = " select   poduzece  "  +        //1
	                 "      ,  sifpart   "  +        //2
	                 "      ,  nazpart1  "  +        //3
	                 "      ,  nazpart2  "  +        //4
	                 "      ,  ulpart    "  +        //5
	                 "      ,  sifmje    "  +        //6
	                 "      ,  zirorac   "  +        //7
	                 "      ,  kontakt   "  +        //8
	                 "      ,  telefon   "  +        //9
	                 "      ,  fax       "  +        //10
	                 "      ,  napomena  "  +        //11
	                 "      ,  email     "  +        //12
	                 "      ,  url       "  +        //13
	                 "      ,  pdvbroj   "  +        //14
	                 "      ,  tipira    "  +        //15
	                 "      ,  vlapart   "  +        //16
	                 "      ,  tippart   "  +        //17
	                 "      ,  sifdrz    "  +        //18
	                 "      ,  oib       "  ;        //19
                  // Columns 20 and 21 bring IBAN and BIC, so the select covers the same columns
                  // that ins_partner inserts.
                  sql = sql +     "      ,  iban      "  +        //20
	                 "      ,  bic          " +
	                 " from tpartner " +
	                 " where sifpart = ? " +
	                 "  and   poduzece = ? " ;

	      PreparedStatement stmt_read = con.prepareStatement(sql);
	      // An empty or non-numeric code makes parseInt throw. The catch below absorbs this, so
	      // the form is left unchanged.
	      stmt_read.setInt(1, Integer.parseInt(this.w_sifpart.getText().trim()));
	      stmt_read.setInt(2, Integer.parseInt(p_poduzece.trim()));
	      ResultSet rs = stmt_read.executeQuery();

	      if (rs.next())
	        {
             this.nazpart1.setValue(Fun.myGetString(rs,"nazpart1")) ;
	         this.nazpart2.setValue(Fun.myGetString(rs,"nazpart2")) ;
	         this.ulica.setValue(Fun.myGetString(rs,"ulpart")) ;
	         this.sifmje.setValue(new Integer(Fun.myGetInt(rs,"sifmje")) ) ;
	         this.tipira.setValue(new Integer(Fun.myGetInt(rs,"tipira")) ) ; ;
	         this.porbroj.setValue(Fun.myGetString(rs,"pdvbroj")) ;
	         this.ziroracun.setValue(Fun.myGetString(rs,"zirorac")) ;
	         this.kontakt.setValue(Fun.myGetString(rs,"kontakt")) ;
	         this.telefon.setValue(Fun.myGetString(rs,"telefon")) ;
	         this.fax.setValue(Fun.myGetString(rs,"fax")) ;
	         this.napomena.setValue(Fun.myGetString(rs,"napomena")) ;
	         this.email.setValue(Fun.myGetString(rs,"email")) ;
	         this.wurl.setValue(Fun.myGetString(rs,"url")) ;
	         this.vlapart.setValue(new Integer(Fun.myGetInt(rs,"vlapart")) ) ;
	         this.tippart.setValue(Fun.myGetString(rs,"tippart")) ;
	         this.sifdrz.setValue(new Integer(Fun.myGetInt(rs,"sifdrz")) ) ;
	         this.oib.setValue(Fun.myGetString(rs,"oib")) ;
	         this.iban.setValue(Fun.myGetString(rs,"iban")) ;
	         this.bic.setValue(Fun.myGetString(rs,"bic")) ;
	        }

	      rs.close();
	      stmt_read.close();

	     } catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
         }

        return (true);
	    }

	  
      /**
       * Puts a candidate partner code into the form. With code 0 it takes the document-101 counter
       * from tbroj plus one. With any other code it searches tpartner for the first gap at or
       * after that code. The Next loop calls it repeatedly until ctrl_slijedeci accepts the
       * result.
       */
      public void donesi_slijedeci_part()
	    {
  		  int i=0 ;
		  // getText() is not trimmed here, so any text parseInt rejects counts as 0 and selects
		  // the counter path.
		  try {i = Integer.parseInt(w_sifpart.getText());}
		  catch(Exception e){ i=0 ; }

  		  if (i == 0)
	        {
  			 String sql ;

  			 try {

  	            // The oj flag of document type 101 decides whether the counter row below is also
  	            // narrowed by the store number.
  	            sql = " select oj from tvrdokum where " +
                      "       poduzece = ? " +
                      " and    sifdok =  101 " ;

  		        PreparedStatement stmt_read = con.prepareStatement(sql);
  		        stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
  		        ResultSet rs = stmt_read.executeQuery();

  		        if (rs.next())
  		   	      {
  		   		   w_dali_101 = Integer.parseInt(rs.getString("oj")) ;
  				  }

  		        rs.close();
  		        stmt_read.close();
  		   	   } catch (Exception sqle) {
  	               sqle.printStackTrace();
  	               System.out.println(sqle.getMessage());
  	              }

  			 try {

	 	         // Selects the counter row for company, year and document 101, plus the store when
	 	         // w_dali_101 is 1. The parameter indexes below follow the same condition, so the
	 	         // third parameter exists only in that case.
	 	         sql = "select * from tbroj where      poduzece  = ? " +
                       " and   godina  = ? " +
                       " and   sifdok  = 101" ;

  		         if (w_dali_101 == 1)
			  	    sql =  sql + "   and oj        = ? " ;

  		         PreparedStatement stmt_read = con.prepareStatement(sql);
  		         stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
  		         stmt_read.setInt(2, Integer.parseInt(p_godina.trim()));
  		         if (w_dali_101 == 1)
  		            stmt_read.setInt(3, Integer.parseInt(p_trgovina.trim()));
  		         ResultSet rs = stmt_read.executeQuery();

  	             int ppp=0 ;

  	             if (rs.next())
  		           {
  		           // Reads the fifth column of the counter row and adds one. For example, a stored
  		           // 340 proposes 341. The owner field gets the same number, so by default a new
  		           // partner owns itself. If no counter row exists, both fields keep their values.
  		           ppp = Integer.parseInt(rs.getString(5));
  	               ppp++ ;

  		           w_sifpart.setValue(new Integer(ppp) );
 	               vlapart.setValue(new Integer(ppp) );	
	               }
  	               stmt_read.close();
  			     } catch (Exception sqle) {
                   sqle.printStackTrace();
                   System.out.println(sqle.getMessage());
                  }
	        }
  		else
  		  {
 		   try {

		         // The ascending order lets the loop below walk the used codes from the starting
		         // value upward.
		         String sql = "select sifpart from tpartner where      poduzece  = ? " +
                              " and sifpart   >= ? " +
                              " order by sifpart asc " ;

		         PreparedStatement stmt_read = con.prepareStatement(sql);
		         stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
		         stmt_read.setInt(2, i);
		         ResultSet rs = stmt_read.executeQuery();

		         int pom =0 ;

		         // prva slobodna sifra iza niza zauzetih
		         while (rs.next()) 
			       {
				    // The first row seeds pom. Later rows advance it while the codes stay
				    // consecutive, and the loop breaks at the first jump. For example, from 5 with
				    // stored codes 5, 6, 7 and 9, pom ends at 7 and 8 is proposed. With no row at
				    // or above the start, pom stays 0 and the field becomes 1.
				    if ( pom == 0 )
				     {
				      pom = rs.getInt("sifpart");
				      continue ;
				     }
				    if (pom + 1 < rs.getInt("sifpart"))
				       break ;
					  
				    pom = rs.getInt("sifpart");
			       }

              w_sifpart.setValue(new Integer(pom+1) );
              stmt_read.close();

			} catch (Exception sqle) {
              sqle.printStackTrace();
              System.out.println(sqle.getMessage());
             }
  		  }
	    }

      /**
       * Returns false only when the current code already exists for the company, which makes the
       * Next loop try again. An empty field, a missing row or any error returns true and ends the
       * loop.
       */
      private boolean ctrl_slijedeci()
	    {
		  if (w_sifpart.getText().trim().length() == 0)
			return(true);
					
          try {
          	  String sql = " select sifpart from tpartner  where sifpart  = ? " +
                           "   and poduzece = ? " ;
          	  PreparedStatement stmt_read = con.prepareStatement(sql);
          	  stmt_read.setInt(1, Integer.parseInt(w_sifpart.getText().trim()));
          	  // The company comes from the static p_poduzece of class Mp08p01_1, not from this
          	  // class's own field.
          	  stmt_read.setInt(2, Integer.parseInt(Mp08p01_1.p_poduzece.trim()));
          	  ResultSet rs = stmt_read.executeQuery();
											

      	  	  if (rs.next())
       	        {
                   rs.close();
                   stmt_read.close();
                   return(false);
       	        }
        

      	  	  rs.close();
        	  stmt_read.close();
         	} catch ( Exception sqle) {
		     return(true);
      	 }
		 return(true);
	   }

      /**
       * Checks the code, then the uniqueness of the tax number and of the OIB. It returns true on
       * the first problem, after moving focus, setting werrmsg and usually poruka. Confirmation
       * dialogs let the user accept some duplicates.
       */
      private boolean ctrl_sifpart()
	    {
      	  // **********************************   sifpart
          if (w_sifpart.getText().trim().length() == 0)
            {
             w_sifpart.requestFocus();
             werrmsg = ("Unos obavezan") ;
             this.poruka.setForeground(Color.RED);
             this.poruka.setText(werrmsg) ;
             return (true) ;
            }

          // At most six characters. This also keeps the value inside the int range for the
          // parseInt below.
          if (w_sifpart.getText().trim().length() > 6)
          {
           w_sifpart.requestFocus();
           werrmsg = Fun.Convert("[ifra partnera smije imati najvi{e 6 znamenki");
           this.poruka.setForeground(Color.RED);
           this.poruka.setText(werrmsg) ;
           return (true) ;
          }

          int ccc = Integer.parseInt(w_sifpart.getText().trim());

          // The code must lie inside the range loaded from tcheck. For example, with the defaults
          // 1 and 999999, code 0 is refused here; 1000000 was already refused by the six-digit
          // rule.
          if (ccc < w_partod ||
        	  ccc > w_partdo)
		    {
          	 w_sifpart.requestFocus();
             werrmsg = Fun.Convert("Partner van ovla\u0161tenja - mo\u017ee od " + w_partod + " do " + w_partdo) ;
             this.poruka.setForeground(Color.RED);
             this.poruka.setText(werrmsg) ;
             return (true) ;
	        }
			
          // A partner code equal to the company number gets an extra authorization dialog, whose
          // text warns against touching the active company.
          if (Integer.parseInt(w_sifpart.getText().trim()) == Integer.parseInt(p_poduzece))
		    {
              // Arguments for FunDialog.DaNe_Kontrola_DialogS: indexes 0 to 5 carry the session
              // parameters, 6 the program name and 10 the operator; the other entries stay empty.
              String par[] = {"","","","","","","","","","","","","","",""} ;
              par[0] = p_poduzece ;
              par[1] = p_nivo ;
              par[2] = p_skladiste ;
              par[3] = p_trgovina ;
              par[4] = p_godina ;
              par[5] = p_status ;
              par[6] = "Mp08p01_1" ;
              par[10] = p_operater ;
              par[10] = p_operater ;

              werrmsg = Fun.Convert("UNESTIE AUTORIZACIJU ZA DIRANJE AKTIVNOG PODUZE\u0106A/OBRTA ! \n") ;
         	  werrmsg = werrmsg + Fun.Convert("popgre\u0161nim unosom mo\u017eete prekinuti fiskalizaciju ! \n") ;
              if (! FunDialog.DaNe_Kontrola_DialogS(null,werrmsg,con,par))
  		       {
                werrmsg = Fun.Convert("NEMATE OVLA\u0160TENJA ZA OPERACIJU !") ;
                this.poruka.setForeground(Color.RED);
                this.poruka.setText(werrmsg) ;
                return(true);
  		       }
		     }						

          //	 Kontrola matičnog broja
  		  try {
  			   // Called for its side effect of padding the tax number to 8 or 13 characters. Its
  			   // result is ignored here; the OK chain checks the length again afterwards.
  			   ctrl_porbroj() ;
       		   long lporbroj = 0 ;
       		   try {
       			   // Parsed only to decide whether the duplicate check runs. The lookup uses the
       			   // field text, which ctrl_porbroj has padded to the stored form.
       			   lporbroj = Long.parseLong(porbroj.getText().trim()) ;	
       		   }catch(RuntimeException e) {lporbroj = 0;}
       		   // Zero or non-numeric text skips the duplicate lookup, so an empty tax number is
       		   // never reported as a duplicate.
       		   if (lporbroj > 0) 
       		     {
              		// Looks for another partner of the same company with the same tax number.
              		// Excluding the current code stops a partner from matching itself. Stored
              		// values are trimmed before the comparison.
              		String sql = " select sifpart, nazpart1 from tpartner  where poduzece = ? " +
                                 "   and sifpart != ? " +
                                 "   and trim(' ' from pdvbroj)  = ? " ;

                          Fun.MyDebug(sql) ;

                      PreparedStatement  stmt_read = con.prepareStatement(sql);
                      stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
                      stmt_read.setInt(2, ccc);
                      stmt_read.setString(3, porbroj.getText().trim());
      		          ResultSet rs = stmt_read.executeQuery();
              		  if (rs.next())
            		    {
                         // With blocking on, a duplicate is refused without asking. Otherwise the
                         // user may confirm and continue.
                         if (w_blokada_jmbg == 1)
            			   {
                            werrmsg = Fun.Convert("Mati~ni broj ve} postoji na partneru " + Fun.myGetLong(rs, "sifpart") + " - " + 
                                          Fun.myGetString(rs, "nazpart1").trim() + " BLOKIRAN UNOS !!") ;
                            rs.close();
           		      	    stmt_read.close();
                            this.poruka.setForeground(Color.RED);
                    		this.poruka.setText(werrmsg) ;
                            return(true);
            			   }
                         if (! Fun.DaNeDialog(null,"Ve\u0107 postoji partner sa ovim poreznim brojem\n"+
            				                       "\u0160ifra "+ Fun.myGetLong(rs, "sifpart") + " - " + Fun.myGetString(rs, "nazpart1").trim()+"\n"+
            				                       "Nastaviti?"))
            			   {
                            rs.close();
               		      	stmt_read.close();
                            werrmsg = Fun.Convert("Mati~ni broj ve} postoji za drugog partnera") ;
              				this.poruka.setForeground(Color.red);
              				this.poruka.setText(werrmsg);
              			    return(true);
            			   }
            		    }	  
                     rs.close();
           		     stmt_read.close();	  
           		     // Clears the status line once the tax-number check passes. Its colour is set
           		     // to red ahead of the next message.
           		     this.poruka.setForeground(Color.red);
             		 this.poruka.setText(" ");
       			    } // IF
      	 	  } 
  		    catch ( Exception sqle) {
  		  	     sqle.printStackTrace();
  		  	     System.out.println(sqle.getMessage()) ;
                 // A failed query or parse becomes the validation message, so the insert does not
                 // go ahead.
                 werrmsg=sqle.getMessage() ;
       			 return(true) ;
  		      }
  		            
   		  //	 Kontrola OIB-a
  		  try {
       		   // A non-numeric or empty OIB becomes 0. Unlike the tax-number check, the lookup
       		   // below runs in that case too.
       		   long loib = 0 ;
       		   try {
       			   loib = Long.parseLong(oib.getText().trim()) ;	
       		   }catch(RuntimeException e) {loib = 0;}
             	  
          	       String sql = " select sifpart, nazpart1 from tpartner  where poduzece = ? " +
                                "   and sifpart != ? " +
                                "   and trim(' ' from oib)  = ? " ;

                      Fun.MyDebug(sql) ;

                   PreparedStatement  stmt_read = con.prepareStatement(sql);
                   stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
                   stmt_read.setInt(2, ccc);
                   // With loib 0 the lookup compares against the string "0" instead of the field
                   // text. Otherwise it compares against the trimmed text.
                   stmt_read.setString(3, loib == 0 ? String.valueOf(loib) : oib.getText().trim());
                   ResultSet rs = stmt_read.executeQuery();

                   if (rs.next())
         		    {
                      // A matching OIB on another partner is refused when OIB blocking is on, and
                      // the partner's code and name are named in the message.
                      if (w_blokada_oib == 1)
         			   {
                         werrmsg = Fun.Convert("OIB ve} postoji na partneru " + Fun.myGetLong(rs, "sifpart") + " - " + 
                                       Fun.myGetString(rs, "nazpart1").trim() + " BLOKIRAN UNOS !!") ;
                         rs.close();
        		      	 stmt_read.close();
                         this.poruka.setForeground(Color.RED);
                 		 this.poruka.setText(werrmsg) ;
                         return(true);
         			   }
                      // If loib is 0 and a row matched, the method returns true without changing
                      // the message, so the OK handler shows whatever werrmsg already holds.
                      if (loib == 0) 
                    	  return( true ); 
                      
                      if (! Fun.DaNeDialog(null,"Ve\u0107 postoji partner sa ovim OIB-om brojem\n"+
         				                       "\u0160ifra "+ Fun.myGetLong(rs, "sifpart") + " - " + Fun.myGetString(rs, "nazpart1").trim()+"\n"+
         				                       "Nastaviti?"))
         			   {
                         rs.close();
            		      	stmt_read.close();
                         werrmsg = Fun.Convert("OIB ve} postoji za drugog partnera") ;
           				this.poruka.setForeground(Color.red);
           				this.poruka.setText(werrmsg);
           			    return(true);
         			   }
         		    }	  
                  rs.close();
        		  stmt_read.close();	  
        		  this.poruka.setForeground(Color.red);
          		  this.poruka.setText(" ");
    		    
      	 	  } 
  		    catch ( Exception sqle) {
  		  	     sqle.printStackTrace();
  		  	     System.out.println(sqle.getMessage()) ;
                 werrmsg=sqle.getMessage() ;
       			 return(true) ;
  		      }

          // Reached only when the code, tax number and OIB checks all passed or the user confirmed
          // the duplicates.
          return(false);
	    }

      /**
       * Requires an owner code of at most six characters. The owner must be the partner itself or
       * an existing partner of the same company.
       */
      private boolean ctrl_vlapart()
	    {

      	  // **********************************   vlapart
          if (vlapart.getText().trim().length() == 0)
            {
             vlapart.requestFocus();
             werrmsg = ("Unos vlasnika partnera je obavezan obavezan") ;
             this.poruka.setForeground(Color.RED);
             this.poruka.setText(werrmsg) ;
             return (true) ;
            }

          if (vlapart.getText().trim().length() > 6)
          {
           vlapart.requestFocus();
           werrmsg = Fun.Convert("[ifra vlasnika partnera smije imati najvi{e 6 znamenki");
           this.poruka.setForeground(Color.RED);
           this.poruka.setText(werrmsg) ;
           return (true) ;
          }

          // Ako je vlasnik jednak partneru
          if ( vlapart.getText().trim().compareTo(w_sifpart.getText().trim()) == 0 )
            {
             // A partner that owns itself is accepted without a lookup, because the partner being
             // entered is not in tpartner yet.
             this.poruka.setForeground(Color.RED);
             this.poruka.setText(" ");
             return(false);
            }
      	 
          // The owner must already exist for this company. If it does not, focus returns to the
          // owner field with an error.
          try {
	          String sql = " select sifpart from tpartner  where sifpart  = ? " +
	                       "   and poduzece = ? " ;
	          PreparedStatement stmt_read = con.prepareStatement(sql);
	          stmt_read.setInt(1, Integer.parseInt(vlapart.getText().trim()));
	          stmt_read.setInt(2, Integer.parseInt(Mp08p01_1.p_poduzece.trim()));
	          ResultSet rs = stmt_read.executeQuery();
	        
	          
				if (rs.next())
   	          {   this.poruka.setText(" ");
	              rs.close();
	              stmt_read.close();
	
	              this.poruka.setForeground(Color.RED);
	              this.poruka.setText(" ");
	              return(false);
   	          }
                this.poruka.setForeground(Color.red);
                werrmsg = Fun.Convert("Partner ne postoji ! ");
                this.poruka.setForeground(Color.RED);
                this.poruka.setText(werrmsg);
                vlapart.requestFocus();
				rs.close();
				stmt_read.close();
				return(true);
	        }
		     catch ( Exception sqle)
	         {
		      sqle.printStackTrace();
	          System.out.println(sqle.getMessage());
	          // A parse or SQL failure is reported as a missing owner, and the insert does not go
	          // ahead.
	          this.poruka.setText(Fun.Convert("Vlasnik partnera ne postoji ! "));
	          return(true);
             }  
	    }

      /**
       * The name is the only mandatory text field. It passes when its trimmed text is non-empty.
       */
      private boolean ctrl_nazpart1()
	    {
      	  // **********************************   nazpart1
          if (nazpart1.getText().trim().length() == 0)
            {
             nazpart1.requestFocus();
             werrmsg = ("Unos naziva partnera obavezan") ;
             this.poruka.setForeground(Color.RED);
         	 this.poruka.setText(werrmsg) ;
             return (true) ;
            }
          this.poruka.setForeground(Color.RED);
          this.poruka.setText(" ");
          return(false);
        }

	 /**
	  * The country is required, limited to three digits, and must exist in tdrzava. The lookup is
	  * not restricted by company.
	  */
	 private boolean ctrl_sifdrz()
	   {
		 if ( sifdrz.getText().trim().length() == 0)
	       {
            sifdrz.requestFocus();
    	    werrmsg = Fun.Convert("Unos {ifre dr\u017eave je obavezan!") ;
    	    this.poruka.setForeground(Color.RED);
    	    this.poruka.setText(werrmsg) ;
            return (true) ;
	       }
		 if ( sifdrz.getText().trim().length() > 3)
	       {
            sifdrz.requestFocus();
        	werrmsg = Fun.Convert("Dr\u017eava mo`e imati max. 3 znamenke ") ;
        	this.poruka.setForeground(Color.RED);
        	this.poruka.setText(werrmsg) ;
            return (true) ;
	       }

		 try {
		      String sql = " select nazdrz  from tdrzava  where sifdrz = ? " ;
              PreparedStatement stmt_read = con.prepareStatement(sql);
              stmt_read.setInt(1, Integer.parseInt(sifdrz.getText().trim()));
              ResultSet rs = stmt_read.executeQuery();
              // Placeholder message that the failure branches below overwrite.
              werrmsg = "  ";

              if ( ! rs.next())
                {
            	 sifdrz.requestFocus();
        		 werrmsg = Fun.Convert("[ifra dr\u017eave ne postoji !");
        		 this.poruka.setForeground(Color.RED);
        		 this.poruka.setText(werrmsg) ;
                 rs.close();
                 stmt_read.close();

                 return(true);
                }
              rs.close();
              stmt_read.close();
		      } catch (Exception sqle)
                  {
            	  // An unreadable code or a failed query is reported as a missing country.
            	  sqle.printStackTrace();
        		  werrmsg = Fun.Convert("[ifra dr\u017eave ne postoji !");
        		  this.poruka.setForeground(Color.RED);
        		  this.poruka.setText(werrmsg) ;
        		  return(true);
                 }
	         return(false);
	    }
     
	 /**
	  * The place is required, limited to five digits, and must exist in tmjesto. Like the country
	  * lookup, this one is not restricted by company.
	  */
	 private boolean ctrl_tsifmje()
	    {
		 if ( sifmje.getText().trim().length() == 0)
	       {
            sifmje.requestFocus();
     	    werrmsg = Fun.Convert("Unos {ifre mjesta je obavezan!") ;
     	    this.poruka.setForeground(Color.RED);
     	    this.poruka.setText(werrmsg) ;
            return (true) ;
	       }
		 if ( sifmje.getText().trim().length() > 5)
	       {
            sifmje.requestFocus();
            werrmsg = Fun.Convert("Mjesto mo`e imati max. 5 znamenki ") ;
            this.poruka.setForeground(Color.RED);
            this.poruka.setText(werrmsg) ;
            return (true) ;
	       }

         try {
       	    	String sql = "select * from tmjesto where sifmje = ? " ;
               PreparedStatement stmt_read = con.prepareStatement(sql);
               stmt_read.setInt(1, Integer.parseInt(sifmje.getText().trim()));
               ResultSet rs = stmt_read.executeQuery();

               werrmsg = "  ";
                if ( ! rs.next())
                  {
         	       sifmje.requestFocus();
         	       werrmsg = Fun.Convert("[ifra mjesta ne postoji !");
         	       this.poruka.setForeground(Color.RED);
         	       this.poruka.setText(werrmsg) ;
                   rs.close();
                   stmt_read.close();

                   return(true);
                  }
                rs.close();
                stmt_read.close();
             } 

         catch (Exception sqle)
           {
        	 sqle.printStackTrace();
        	 werrmsg = Fun.Convert("[ifra mjesta ne postoji !");
        	 this.poruka.setForeground(Color.RED);
        	 this.poruka.setText(werrmsg) ;
        	 return(true);
           }
         this.poruka.setForeground(Color.RED);
         this.poruka.setText(" ");
         return(false);
       }

     /**
      * Accepts only the one-character values 1, 2 or 3, which the tooltip describes.
      */
     private boolean ctrl_tipira()
	    {
		 if ( tipira.getText().trim().length() == 0)
	       {
            tipira.requestFocus();
            werrmsg = "Unos tipa ire je obavezan (1-poduze\u0107e 2-obrtnik 3-nije u sustavu PDV-a)" ;
            this.poruka.setForeground(Color.RED);
            this.poruka.setText(werrmsg) ;
            return (true) ;
	       }
		 if ( tipira.getText().trim().length() > 1)
	       {
            tipira.requestFocus();
            werrmsg = "Unosi se : 1 - poduze\u0107e, 2 - obrtnika, 3 - van sustava PDV" ;
            this.poruka.setForeground(Color.RED);
            this.poruka.setText(werrmsg) ;
            return (true) ;
	       }
		 // The first two checks already ensure a single trimmed character, so this one only
		 // rejects other digits such as 4 or 0.
		 if ( tipira.getText().trim().length() == 1 &&
              ( tipira.getText().compareTo("1") != 0
                && tipira.getText().compareTo("2") != 0
                && tipira.getText().compareTo("3") != 0 )
             )
           {
            tipira.requestFocus();
            werrmsg = "Unosi se : 1 - poduze\u0107e, 2 - obrtnika, 3 - van sustava PDV" ;
            this.poruka.setForeground(Color.RED);
            this.poruka.setText(werrmsg) ;
            return (true) ;
           }
         this.poruka.setForeground(Color.RED);
         this.poruka.setText(" ");
         return(false);
	    }


      /**
       * An empty tax number is allowed. Otherwise the number is left-padded with zeros and written
       * back to the field, and only 8 or 13 characters are accepted. It sets werrmsg but not
       * poruka, so the OK handler shows the message.
       */
      private boolean ctrl_porbroj()
  	    {

          String pb = porbroj.getText().trim() ;

		  if ( pb.length() == 0 )
		    return( false );

          if ( pb.length() < 8 )
            {
    	      // Shorter values are zero-padded to eight characters. For example, "12345" becomes
    	      // "00012345".
    	      pb = "00000000" + pb ;
    	      pb = RFormat.StrRight(pb,8) ;
    	      porbroj.setText( pb  );
         	}

          if ( pb.length() > 8 && pb.length() < 13 )
            {
   	         // Values of 9 to 12 characters are padded to thirteen. For example, "123456789"
   	         // becomes "0000123456789". Values longer than 13 are left as they are and fail the
   	         // check below.
   	         pb = "0000000000000" + pb ;
   	         pb = RFormat.StrRight(pb,13) ;
   	         porbroj.setText( pb  );
        	}

          // Re-reads the field instead of pb. That way a value that needed no padding and one that
          // was just padded are checked the same way.
          if (  porbroj.getText().trim().length() != 8
    	        &&
                porbroj.getText().trim().length() != 13 )
            {
             porbroj.requestFocus();
             werrmsg = "Neispravna du\u017eina poreznog broja (8 ili 13 mjesta)" ;
             return (true) ;
            }

          return (false) ;
  	    }

      /**
       * Applies the OIB rules for country 191: the OIB is mandatory when OIB blocking is on, needs
       * confirmation when missing and blocking is off, and must pass Fun.KontrolaOIB when present.
       * For other countries any OIB is accepted. Like ctrl_porbroj, it sets only werrmsg.
       */
      private boolean ctrl_oib()
  	    {
          String s_oib = oib.getText().trim() ;
          long i_oib = 0 ;

          // Safe to parse here only because ctrl_sifdrz has already passed earlier in the OK
          // chain.
          int drzava = Integer.parseInt(sifdrz.getText().trim()) ;
          // Text that is not a number leaves i_oib at 0, so it counts as a missing OIB in the
          // cases below.
          try { i_oib = Long.parseLong(s_oib);} catch (Exception e) { }

          Fun.MyDebug("s_oib="+s_oib+"---") ;
          Fun.MyDebug("i_oib="+i_oib+"---") ;
          Fun.MyDebug("drzava="+drzava+"---") ;
          
      	  //	 Ako nije hrvatska, prazan OIB je dopusten
          if ( w_blokada_oib == 0 && 
        	   i_oib == 0 &&
        	   drzava != 191
             )
        	  return( false ); 
          
	      // Without blocking, country 191 with no OIB needs the user's confirmation. Declining
	      // returns true and stops the insert.
	      if ( w_blokada_oib == 0 && 
         	   i_oib == 0 &&
         	   drzava == 191
               )
              {
                 if (! Fun.DaNeDialog(null,"\u017delite unesti partnera iz hrvatske bez OIB-a ??????"))
                	 return( true );
                 else
                	 return( false );
               }

          // With blocking on, country 191 requires an OIB. Other countries pass these three tests
          // and reach the final check, which skips them.
          if ( w_blokada_oib == 1 && 
        	   i_oib == 0 &&
        	   drzava == 191
              )
              {
        	   oib.requestFocus();
        	   werrmsg = "Obavezan unos OIB-a za hrvatsku  !! " ;
        	   return (true) ;
              }
          
    	  // For country 191, a present OIB must also pass Fun.KontrolaOIB.
    	  if ( drzava == 191 &&
    		   ! Fun.KontrolaOIB( oib.getText().trim() ) 
    		  )  	
    	  {
          oib.requestFocus();
    	  werrmsg = "OIB je pogre\u0161an" ;
    	  return (true) ;
    	  }
    	  
          return (false) ;
  	    }

      
      /**
       * Inserts the partner if its code is still free, then updates the counter and the user
       * property in the same transaction. It returns true only when the insert ran. Any exception
       * rolls back and returns false.
       */
      private boolean ins_partner()
		{
		 boolean sveok = false ;

	     try {
          // Turning off auto-commit keeps the insert, the counter update in ins_slijedeci and the
          // user property write on this connection until the single commit below.
          con.setAutoCommit(false);

          // Twenty-one columns matched by twenty-one placeholders. The bind indexes below follow
          // the column order.
          PreparedStatement stmt  = con.prepareStatement(
          "insert into tpartner ( poduzece  "  +               //1
                                "  ,  sifpart   "  +           //2
                                "  ,  nazpart1  "  +           //3
                                "  ,  nazpart2  "  +           //4
                                "  ,  ulpart    "  +           //5
                                "  ,  sifmje    "  +           //6
                                "  ,  zirorac   "  +           //7
                                "  ,  kontakt   "  +           //8
                                "  ,  telefon   "  +           //9
                                "  ,  fax       "  +           //10
                                "  ,  napomena  "  +           //11
                                "  ,  email     "  +           //12
                                "  ,  url       "  +           //13
                                "  ,  pdvbroj   "  +           //14
                                "  ,  tipira    "  +           //15
                                "  ,  vlapart   "  +           //16
                                "  ,  tippart   "  +           //17
                                "  ,  sifdrz    "  +           //18
                                "  ,  oib       "  +           //19
                                "  ,  iban      "  +           //20
                                "  ,  bic       "  +           //21
                                "  )values("   +
                                " ?,?,?,?,?, "   +
                                " ?,?,?,?,?, "   +
                                " ?,?,?,?,?, "   +
                                " ?,?,?,?,?,?  "   +             // 21 polja
                                " )") ;

            // getText() is parsed without trim. A failure throws into the catch below, which rolls
            // back and returns false.
            int wpom = Integer.parseInt(this.w_sifpart.getText()) ;

            String sql = "select * from tpartner where  poduzece = ? " +
          	         " and " +
          	         " sifpart = ? " ;

            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
            stmt_read.setInt(2, wpom);
          	ResultSet rs = stmt_read.executeQuery();

         	// Re-checks that the code is free just before the insert, because the check by the
         	// Next button may be out of date.
         	if ( ! rs.next())
         	 {
        	  stmt.setInt(1,Integer.parseInt(p_poduzece));
        	  stmt.setInt(2,Integer.parseInt(this.w_sifpart.getText()));
        	  stmt.setString(3,nazpart1.getText());
        	  stmt.setString(4,nazpart2.getText());
        	  stmt.setString(5,ulica.getText());
        	  stmt.setInt(6,Integer.parseInt(sifmje.getText()));
        	  stmt.setString(7,ziroracun.getText());
        	  stmt.setString(8,kontakt.getText());
        	  stmt.setString(9,telefon.getText());
        	  stmt.setString(10,fax.getText());
        	  stmt.setString(11,napomena.getText());
        	  stmt.setString(12,email.getText());
        	  stmt.setString(13,wurl.getText());
        	  stmt.setString(14,porbroj.getText());
        	  stmt.setInt(15,Integer.parseInt(tipira.getText()));
        	  stmt.setInt(16,Integer.parseInt(vlapart.getText()));
        	  stmt.setString(17,tippart.getText().toUpperCase());
        	  stmt.setInt(18,Integer.parseInt(sifdrz.getText()));
        	  stmt.setString(19,oib.getText());
        	  stmt.setString(20,iban.getText());
        	  stmt.setString(21,bic.getText());


        	 // The success text is set before executeUpdate. If the insert throws, the OK handler
        	 // replaces it with the failure message.
        	 this.poruka.setForeground(Color.green.darker());
   		     this.poruka.setText("Podaci dodani") ;
   		  	 stmt.executeUpdate();

        	 // ins_slijedeci catches its own errors, so a failed counter update does not roll back
        	 // the partner insert.
        	 ins_slijedeci();
             // Stores the new code as the user's last insert, which the next constructor uses to
             // propose code + 1.
             Fun.setUserProp(con,username, w_prghelp, ID_PARTNER,w_sifpart.getText().trim());
        	 sveok = true ;
        	} 
         else
           {
      	    // An existing code produces no insert, so the method returns false. The message is
      	    // still committed through the empty transaction.
      	    Fun.MsgDialog(null,"Partner s ovom šifrom već postoji !!!");
         	this.poruka.setForeground(Color.green.darker());
         	this.poruka.setText("Partner s ovom šifrom već postoji !!!") ;
         	sveok = false ;
           }

      	con.commit();
      	rs.close();
      	stmt.close();			
        stmt_read.close();

      } catch (Exception sqle) {
		// Rollback errors are swallowed so that the original exception is still printed.
		try { con.rollback();} catch (Exception e){}                                       	  	
		sqle.printStackTrace();
        System.out.println(sqle.getMessage()) ;
       }
       // Restores auto-commit after either path, so later statements on the shared connection
       // commit on their own.
       try { con.setAutoCommit(true);} catch (Exception e){}                                       	  	

	   return(sveok) ;
	}
      
      /**
       * Writes the just-inserted partner code into the document-101 counter row. It refreshes the
       * per-store flag first, so the row chosen matches the one donesi_slijedeci_part read.
       */
      public void ins_slijedeci()
      {

       String sql ;

       try {

           // Re-reads the oj flag instead of trusting w_dali_101. The counter path may not have
           // run in this session.
           sql = " select oj from tvrdokum where " +
                 "       poduzece = ? " +
                 " and    sifdok =  101 " ;

	        PreparedStatement stmt_read = con.prepareStatement(sql);
	        stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
	        ResultSet rs = stmt_read.executeQuery();

	        if (rs.next())
	   	      {
	   		   w_dali_101 = Integer.parseInt(rs.getString("oj")) ;
			  }

	        rs.close();
	        stmt_read.close();
	   	   } catch (Exception sqle) {
	          sqle.printStackTrace();
	          System.out.println(sqle.getMessage());
	         }
          
          try {
              sql = "" ;

              // Builds the optional store condition first, so it can be appended to the update
              // text. The fourth parameter is bound under the same condition.
              if (w_dali_101 == 1)
	   	        sql =  sql + "   and oj        = ? " ;

		       	  // Sets broj to the inserted code itself, not to the larger of the old and new
		       	  // values. Inserting a code below the counter moves the counter back.
		       	  PreparedStatement stmt  = con.prepareStatement(
		       		     "update tbroj set            broj  = ?   " +
                         " where poduzece  = ? " +
                         "  and  godina    = ? " +
                         "  and  sifdok    = 101 " + sql);

 		      	  stmt.setInt(1,Integer.parseInt(w_sifpart.getText()));
 		      	  stmt.setInt(2,Integer.parseInt(p_poduzece.trim()));
 		      	  stmt.setInt(3,Integer.parseInt(p_godina.trim()));
 		      	  if (w_dali_101 == 1)
 		      	     stmt.setInt(4,Integer.parseInt(p_trgovina.trim()));

                  stmt.executeUpdate();
       	     } catch (Exception sqle) {
                 sqle.printStackTrace();
                 System.out.println(sqle.getMessage()) ;
              } 
       }
      
      /**
       * Returns the sifra column of the first tcheck row for company, program and id. It returns
       * "" when no row exists or the query fails, which callers turn into defaults.
       */
      private String GetCheck(String pod , String prog , String id)
	    {
        String sql ;
        String val = "" ;

         try {

	          sql = " select * from tcheck  where poduzece = ? " +
	                "   and program  = ? " +
                    "   and id  = ? " ;
	          PreparedStatement stmt_read1 = con.prepareStatement(sql);
	          stmt_read1.setInt(1, Integer.parseInt(pod.trim()));
	          stmt_read1.setString(2, prog.trim());
	          stmt_read1.setString(3, id.trim());
	          ResultSet rs1 = stmt_read1.executeQuery();

	          if (rs1.next())
	   	        val = rs1.getString("sifra") ;

	        rs1.close();
	        stmt_read1.close();

	   	   } catch (Exception sqle) {
                 sqle.printStackTrace();
                 System.out.println(sqle.getMessage());
                 }
         return(val);
      }

      /**
       * Reads the first tchk row for this company and program Mp08p01_1, ordered by the first
       * three columns. If one exists, its fifth column becomes w_dali_userprop. With no row or on
       * error the flag keeps its default of 1. It always returns true.
       */
      private boolean read_chk()
      	{
          String sql ;

              try {
                  sql = "select * from tchk where " +
                        "  poduzece     = ? " +
                        " and program  = 'Mp08p01_1' " +
                        " order by 1,2,3 " ;

            	  PreparedStatement stmt_read = con.prepareStatement(sql);
            	  stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
            	  ResultSet rs = stmt_read.executeQuery();

                  if (rs.next())
                	w_dali_userprop = Integer.parseInt(rs.getString(5)) ;

                  rs.close();
                  stmt_read.close();

                  } catch (Exception sqle) {
                  sqle.printStackTrace();
                  System.out.println(sqle.getMessage());
                  }

               return(true);
        }
     
	  /**
	   * Launcher that builds and shows the frame for a caller that passes its own code field. With
	   * two parameters it is not the JVM's standard entry point.
	   */
	  public static void main(String[] args, JFormattedTextField w_sifpart) throws ParseException {
	    JFrame frame = new Mp08p01_1u(args,w_sifpart);
	    frame.setVisible(true);
	  }
	}
