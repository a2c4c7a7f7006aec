/*
 * Provides a Swing form that adds or edits one partner row in the tpartner table for the company
 * given on the command line. main fills the static p_* parameters, reads configuration through
 * IniXml and opens the shared static connection before it builds the frame, because the
 * constructor already queries the database. The OK button runs the ctrl_ checks in a fixed order.
 * Each check returns true on error and sets werrmsg and the red poruka label, and only when all
 * pass does ins_partner update an existing row or insert a new one and advance the tbroj code
 * counter. The Slijedeći button proposes a free partner code, taken either from the tbroj counter
 * or from the first gap in existing codes.
 */
package hr.obradex.mpvp.mp08p01;

import hr.obradex.util.Fun;
import hr.obradex.util.FunDialog;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tdrzava_Combo;
import hr.obradex.util.Tmjesto_Combo;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Ttippart_Combo;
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
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

/**
 * Unos i mjenjanje partnera
 */

public class Mp08p01_1 extends MyJFrame  implements ActionListener {
    /**
     * Serves as the help PDF file name and as the program key under which the last inserted
     * partner code is stored per user.
     */
    public static String w_prghelp="Mp08p01_1";
	public static String helpDirectory = "";
	public static String databaseDirectory = "";
	public static String sNameOfPdf = "";
	public static String acrobatpath = ""; 
	public static String pdfDirectory = "";
	public static String dbDriver = "";
	public static String dbUrl = "";
	public static String dbUser = "";
	public static String dbPassword = "";

	/**
	 * Opened once in main and shared by every query in this class. It must be open before the
	 * constructor runs, because read_chk, the user property lookup and the checks all use it
	 * there.
	 */
	public static Connection con;
	
	/**
	 * Filled from the command-line arguments in main. p_poduzece, p_godina and p_trgovina are
	 * passed through Integer.parseInt in the queries, so they must hold digits. A non-empty
	 * p_sifpart opens the form locked on that partner.
	 */
	public static String p_poduzece = "0";
	public static String p_nivo = "0";
	public static String p_skladiste = "0";
	public static String p_trgovina = "0";
	public static String p_godina = "0";
	public static String p_status = "0";
	public static String p_operater = "";
	public static String p_sifpart = "";

	/**
	 * Status line under the fields. Checks write errors here in red and reset it to a single space
	 * when they pass, and a successful save writes green text.
	 */
	protected JLabel poruka ;
	/**
	 * Holds the last validation message. The OK handler shows it when one of the checks fails.
	 */
	public String werrmsg = "" ;
    public JFormattedTextField w_sifpart, nazpart1, nazpart2,ulica,sifmje,nazmje,tipira,porbroj;
    public JFormattedTextField ziroracun,kontakt,telefon,fax,napomena,email,wurl,vlapart,tippart;    
    public JFormattedTextField sifdrz,oib,iban,bic,w_e_racun,kw_broj;
    public JRadioButton w_b2g,w_b2b,w_obavezan;
    public JFormattedTextField w_datumdo;
    public static String dateFormat = "dd/MM/yyyy";

    public Tpartner_Combo Csifpart;
    public Tpartner_Combo Cvlapart;
       
    public Tdrzava_Combo Cdrzava;
    
    public Ttippart_Combo Ctippart;
    
    /**
     * Range of partner codes this operator may save, enforced in ctrl_sifpart. The constructor
     * replaces both values from tcheck, falling back to 1 and 999999 when the entries cannot be
     * parsed.
     */
    public int  w_partod = 0;
    public int  w_partdo = 9999999;
    /**
     * Set from tvrdokum.oj for document 101. When it is 1, the tbroj counter is read and updated
     * per p_trgovina as well as per company and year.
     */
    public int  w_dali_101 = 0 ;
    
    /**
     * When set to 1, a duplicate tax number (jmbg) or a duplicate OIB stops the save instead of
     * asking for confirmation. The OIB flag also makes an OIB mandatory for country 191 in
     * ctrl_oib.
     */
    public int w_blokada_jmbg = 0 ;
    public int w_blokada_oib = 0 ;
    
    public String username = "";
    /**
     * Key of the user property that remembers the last inserted code. The form suggests that code
     * plus one.
     */
    public static final String ID_PARTNER = "LastPInserted";


    /**
     * Set by read_chk. Any value other than 1 makes a form opened without p_sifpart start at code
     * 0 instead of the suggested next code.
     */
    public int w_dali_userprop =1;
    
    
    /**
     * When set to 1, the owner field cannot take focus and ctrl_vlapart overwrites it with the
     * partner's own code.
     */
    public int w_blokada_vlapart=0;
    
    /**
     * Code whose data was last loaded by the name field's focus listener. Comparing against it
     * stops a reload, which would discard the user's edits, every time focus returns to the name.
     */
    private String w_ucitana_sifra = "";

	public Mp08p01_1() throws ParseException {
		super.setTitle("Unos i mijenjanje partnera");

        // Runs before anything else so that w_dali_userprop is known when the starting code is
        // chosen further down.
        read_chk();
        
        username =  System.getProperty("user.name");
        
        // In a MaskFormatter each '*' accepts any character, so the length of the mask string is
        // the maximum input length of the field that uses it.
        MaskFormatter f_naziv = new MaskFormatter("**************************************************");
        MaskFormatter f_naziv250 = new MaskFormatter("**********************************************************************************************************************************************************************************************************************************************************");
        MaskFormatter f_porbroj = new MaskFormatter("*************");
        // None of these DecimalFormat patterns contains a grouping separator, so codes show as
        // plain digits. The checks and the save rely on that, because they pass the field text
        // straight to Integer.parseInt.
        DecimalFormat f_mjesto = new DecimalFormat("####0");
        DecimalFormat f_sifpart = new DecimalFormat("#####0");
        DecimalFormat f_tipira = new DecimalFormat("0");
        MaskFormatter f_tippart = new MaskFormatter("**");
        DecimalFormat f_sifdrz= new DecimalFormat("##0");
        MaskFormatter f_oib = new MaskFormatter("******************************");


        w_sifpart = new JFormattedTextField(f_sifpart);
        nazpart1 = new JFormattedTextField(f_naziv250);
        nazpart2 = new JFormattedTextField(f_naziv250);
        ulica = new JFormattedTextField(f_naziv250);
        sifmje = new JFormattedTextField(f_mjesto);
        nazmje = new JFormattedTextField(f_naziv250);
        tipira = new JFormattedTextField(f_tipira);
        porbroj = new JFormattedTextField(f_porbroj);
        ziroracun = new JFormattedTextField(f_naziv);
        kontakt = new JFormattedTextField(f_naziv250);
        telefon = new JFormattedTextField(f_naziv);
        fax = new JFormattedTextField(f_naziv);
        napomena = new JFormattedTextField(f_naziv250);
        email = new JFormattedTextField(f_naziv250);
        wurl = new JFormattedTextField(f_naziv);
        vlapart = new JFormattedTextField(f_sifpart);
        tippart = new JFormattedTextField(f_tippart);
        sifdrz = new JFormattedTextField(f_sifdrz);
        oib = new JFormattedTextField(f_oib);
        iban = new JFormattedTextField(f_naziv);
        bic = new JFormattedTextField(f_naziv);
 
        Tpartner_Combo Csifpart=new  Tpartner_Combo(w_sifpart,15,p_poduzece );
        Tpartner_Combo Cvlapart=new  Tpartner_Combo(vlapart,15,p_poduzece);
        Tmjesto_Combo Cmje=new Tmjesto_Combo(sifmje,25);
        Tdrzava_Combo Cdrzava=new Tdrzava_Combo(sifdrz);
        Ttippart_Combo Ctippart=new Ttippart_Combo(tippart,p_poduzece);
        
        // Suggested code is the last code this user inserted plus one. For example, a stored "250"
        // proposes 251.
        String sp = Fun.getUserProp(con, username, w_prghelp, ID_PARTNER); 
        
        w_sifpart.setValue(new Integer(1+ Fun.Str2Int(sp))  );
        
        // Both flags are read once here, so changes to these check entries take effect only when
        // the form is reopened.
        w_blokada_jmbg = Fun.GetChk(con, p_poduzece, "Mp08p01_1", 2);
        w_blokada_oib = Fun.GetChk(con, p_poduzece, "Mp08p01_1", 3);

        // A missing entry or a non-numeric value throws, and the exception is swallowed, which
        // leaves the owner lock off (0).
        try {
        	w_blokada_vlapart =Integer.parseInt( Fun.GetCheck(con, p_poduzece, "Kljuc_001", "BLOKADA_VLAPART").trim());
        } catch (Exception e){
        }

        // B2G and B2B share one ButtonGroup, so exactly one of them is selected. ins_partner
        // stores B2G as e_racun 0 and B2B as 1, and the separate w_obavezan button is stored in
        // kbroj.
        w_b2g = new JRadioButton("E-Račun za državu", true);
        w_b2b = new JRadioButton("E-Račun za poduzetnika"  , false);
        ButtonGroup group = new ButtonGroup();
        group.add(w_b2g) ;
        group.add(w_b2b) ;
        w_b2g.setSelected(true);
        w_b2b.setSelected(false);
        w_obavezan = new JRadioButton("E-Račun obavezan "  , false);
        w_obavezan.setSelected(false);
        
        Fun.MyDebug("----1---"+w_blokada_jmbg+"--");
        
        JLabel w_sifpartLabel   = new JLabel("Šifra partnera : ");
        JLabel nazpart1Label   = new JLabel("Naziv partnera : ");
        JLabel nazpart2Label  = new JLabel("",SwingConstants.RIGHT);
        JLabel ulicaLabel  = new JLabel("Ulica : ");
        JLabel mjestoLabel = new JLabel("Mjesto : ");
        JLabel tipiraLabel = new JLabel("Tip IRA : ");
        JLabel porbrojLabel = new JLabel("Porezni broj : ");
        JLabel ziroracunLabel = new JLabel("Žiro račun : ");
        JLabel kontaktLabel = new JLabel("Kontakt : ");
        JLabel telefonLabel = new JLabel("Telefon : ");
        JLabel faxLabel = new JLabel("Fax : ");
        JLabel napomenaLabel = new JLabel("Napomena : ");
        JLabel emailLabel = new JLabel("e-mail : ");
        JLabel wurlLabel = new JLabel("URL : ");
        JLabel vlapartLabel = new JLabel("Vlasnik partnera : ");
        JLabel tippartLabel = new JLabel("Tip partnera : ");
        JLabel sifdrzLabel = new JLabel("Država : ");
        JLabel oibLabel = new JLabel("Osobni indentifikacijski broj : ");
        JLabel ibanLabel = new JLabel("IBAN : ");
        JLabel bicLabel = new JLabel("BIC/SWIFT : ");




        w_sifpartLabel.setLabelFor(w_sifpart);
        nazpart1Label.setLabelFor(nazpart1);
        nazpart2Label.setLabelFor(nazpart2);
        ulicaLabel.setLabelFor(ulica);
        mjestoLabel.setLabelFor(sifmje);
        tipiraLabel.setLabelFor(tipira);
        porbrojLabel.setLabelFor(porbroj);
        ziroracunLabel.setLabelFor(ziroracun);
        kontaktLabel.setLabelFor(kontakt);
        telefonLabel.setLabelFor(telefon);
        faxLabel.setLabelFor(fax);
        napomenaLabel.setLabelFor(napomena);
        emailLabel.setLabelFor(email);
        wurlLabel.setLabelFor(wurl);
        vlapartLabel.setLabelFor(vlapart);
        tippartLabel.setLabelFor(tippart);
        sifdrzLabel.setLabelFor(sifdrz);
        oibLabel.setLabelFor(oib);
        ibanLabel.setLabelFor(iban);
        bicLabel.setLabelFor(bic);

        w_sifpart.setToolTipText("Unosi se šifra poslovnog partnera");        
        nazpart1.setToolTipText("Naziv partnera");        
        nazpart2.setToolTipText("Ako je naziv partnera dugačak možete nastaviti ovom redu");        
        ulica.setToolTipText("Ulica");        
        sifmje.setToolTipText("Mjesto");   
        tipira.setToolTipText("1 - poduzeće, 2 -obrtnik, 3 - van sustava PDV-a");    
        porbroj.setToolTipText("Porezni broj"); 
        ziroracun.setToolTipText("Žiro račun"); 
        kontakt.setToolTipText("Podaci o kontakt osobama"); 
        telefon.setToolTipText("Telefonski broj/brojevi"); 
        fax.setToolTipText("Telefonski broj fax-a"); 
        napomena.setToolTipText("Napomena BL za Blokiranog partnera !!"); 
        email.setToolTipText("e-mail adresa/adrese"); 
        wurl.setToolTipText("URL adresa (www...)"); 
        vlapart.setToolTipText("Vlasnik partnera, tj sifra partnera na kojeg }e biti izdana faktura"); 
        tippart.setToolTipText("Tip partnera - 99-Neaktivan"); 
        sifdrz.setToolTipText("Država"); 
        oib.setToolTipText("Osobni indentifikacijski broj - novi porezni broj"); 
        iban.setToolTipText("IBAN- Međunarodni broj bankovnog računa"); 
        bic.setToolTipText("(Bank Identifier Code odnosno SWIFT adresa)"); 
        

        w_sifpartLabel.setDisplayedMnemonic(KeyEvent.VK_I);
        nazpart1Label.setDisplayedMnemonic(KeyEvent.VK_N);
        tipiraLabel.setDisplayedMnemonic(KeyEvent.VK_T);
        porbrojLabel.setDisplayedMnemonic(KeyEvent.VK_P);
        ziroracunLabel.setDisplayedMnemonic(KeyEvent.VK_R);
         
        w_sifpart.setHorizontalAlignment(JTextField.RIGHT);
        sifmje.setHorizontalAlignment(JTextField.RIGHT);
        tipira.setHorizontalAlignment(JTextField.RIGHT);
        vlapart.setHorizontalAlignment(JTextField.RIGHT);        
        sifdrz.setHorizontalAlignment(JTextField.RIGHT);        
        vlapart.setHorizontalAlignment(JTextField.RIGHT); 
         
        w_sifpart.setColumns(5);
        nazpart1.setColumns(42);
        nazpart2.setColumns(42);
        ulica.setColumns(42);
        sifmje.setColumns(4);
        nazmje.setColumns(32);
        tipira.setColumns(2);
        porbroj.setColumns(9);
        telefon.setColumns(33);
        fax.setColumns(33);
        ziroracun.setColumns(33);
        email.setColumns(42);
        wurl.setColumns(33);
        kontakt.setColumns(42);
        napomena.setColumns(42);
        vlapart.setColumns(5);
        tippart.setColumns(2);
        sifdrz.setColumns(3);
        oib.setColumns(20);
        iban.setColumns(33);
        bic.setColumns(33);
        

        // The fields were just created and are still empty, so country starts at 191 and tipira at
        // 1. clear_data restores 191 the same way.
        if (sifdrz.getText() == null
        		|| sifdrz.getText().compareTo("0") == 0
        		|| sifdrz.getText().compareTo("") == 0
        		) {
            sifdrz.setValue(new Integer(191));
        }
        
        if (tipira.getText().compareTo("") == 0) {
            tipira.setValue(new Integer(1));
        }
        // Cutoff date for oznaci_racune. It defaults to today and cannot take focus until
        // citaj_partnera has actually found a partner row.
        w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
        w_datumdo.setValue(new Date());
        JLabel l_datumdo = new JLabel(Fun.Convert("DO kojeg datuma označiti postojeće fakutre poslanim"));
        w_datumdo.setToolTipText(Fun.Convert("DO kojeg datuma označiti postojeće fakutre poslanim (< manji od ) "));
               
        w_datumdo.setColumns(6);
        w_datumdo.setFocusable(false);

		// ako je poslan parametar sa sifrom partnera
		// isti se citao i kastio u  p_sifpart
		if (p_sifpart.compareTo("") != 0) {
			// A non-numeric p_sifpart throws NumberFormatException out of the constructor. Because
			// the code field becomes read-only, the name field's focus listener never reloads, and
			// the code field's own listener sends focus on to the name.
			w_sifpart.setValue(new Integer(Integer.parseInt(p_sifpart)));
			citaj_partnera();
			w_sifpart.setEditable(false);
			nazpart1.requestFocus();
		} else {
			// When the user property is disabled, the field shows 0 instead. Pressing Slijedeći
			// with 0 then takes the number from the tbroj counter.
			if (w_dali_userprop != 1) {
				w_sifpart.setValue(new Integer(0));
			}
		}
		
		if (w_blokada_vlapart == 1) {
			// With the owner lock on, the field is skipped in keyboard traversal, and ctrl_vlapart
			// fills it from the partner code at save time.
			vlapart.setFocusable(false);
		}

        // poruka
        poruka = new JLabel(" ");
        // The panel gives the label a fixed 590x20 size, so an empty text still reserves a line;
        // the code clears it with " " rather than "".
        poruka.setHorizontalAlignment(JLabel.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
                
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));        
    	
		
        // citam podatke o partneru kad naziv dobije focus
        nazpart1.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent e) {
            	// Loads only when the code can still be edited and differs from the one already
            	// loaded. For example, typing 120, tabbing to the name, then back to the code and
            	// to the name again loads partner 120 only once.
            	if (w_sifpart.isEditable() && w_sifpart.getText().trim().compareTo(w_ucitana_sifra) != 0) {
            		w_ucitana_sifra = w_sifpart.getText().trim();
            		citaj_partnera();
            	}
        	}
        });

        w_sifpart.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent e) {
            	// When the form was opened for one partner, the read-only code field hands focus
            	// straight to the name field.
            	if ( ! w_sifpart.isEditable() )
            		nazpart1.requestFocus();
        	}
        });

        //   KONTROLE
        nazpart1.addFocusListener(new FocusAdapter() {
            	public void focusLost(FocusEvent e) {
            		// Pulling focus back keeps the user in the name field until it is non-empty.
            		// The refocus fires focusGained again, but the code has not changed, so no
            		// reload happens.
            		if (ctrl_nazpart1()) nazpart1.requestFocus(); 
            	}
        });
        tipira.addFocusListener(new FocusAdapter() {
	            	public void focusLost(FocusEvent e) {
	            		// Same refocus rule for tipira: focus returns to the field until it holds
	            		// 1, 2 or 3.
	            		if (ctrl_tipira()) tipira.requestFocus(); 
	            	}
        });

        
        // uzmi raspon sifara iz check-a
        try {
        	// GetCheck returns "" when tcheck has no OD entry, and parseInt("") throws
        	// NumberFormatException, so the default 1 applies. For example, OD "100" and DO "199"
        	// limit saves to codes 100 through 199.
        	w_partod =Integer.parseInt( GetCheck(p_poduzece, "Mp08p01", "OD").trim());
        }
        catch (NumberFormatException e) {
        	w_partod=1;
        }
        
        try {
        	w_partdo =Integer.parseInt( GetCheck(p_poduzece, "Mp08p01", "DO").trim());
        }
        catch (NumberFormatException e) {
        	w_partdo=999999;
        }
        



        // - - - - - - -        BUTTONI 	 - - - - - -  - - 
        JButton wok = new JButton("OK");
        JButton wcancel = new JButton(Fun.Convert("Clear"));
        JButton whelp = new JButton(Fun.Convert("Pomo}"));
        JButton wslijedeci = new JButton(Fun.Convert("Slijede}i"));
       
        wok.setMnemonic(KeyEvent.VK_O);
        wcancel.setMnemonic(KeyEvent.VK_C);
        whelp.setMnemonic(KeyEvent.VK_H);
        wslijedeci.setMnemonic(KeyEvent.VK_S);
        
        wok.addActionListener(new ActionListener() {
        	  public void actionPerformed(ActionEvent e) {
        		 // Clears the previous message before validation so that a stale success text is
        		 // not shown alongside a new error.
        		 poruka.setText(" ");
        	     // Because of && short-circuiting, the first check that returns true stops the
        	     // chain, so later checks and their dialogs do not run. ctrl_oib is last on
        	     // purpose: it parses sifdrz without a guard and relies on ctrl_sifdrz having
        	     // passed.
        	     if (   ! ctrl_sifpart()
        	    		 &&  ! ctrl_nazpart1()
        	    		 &&  ! ctrl_tipira()
        	    		 &&  ! ctrl_tsifmje()
        	    		 &&  ! ctrl_sifdrz()
        	    		 &&  ! ctrl_vlapart()
        	    		 &&  ! ctrl_porbroj()
        	    		 &&  ! ctrl_oib() )
        	     {
        	        	 // The success path clears the form and suggests the next code. Since
        	        	 // ins_partner stores the inserted code as the user property, inserting
        	        	 // 251 makes the next suggestion 252; an update leaves the stored code
        	        	 // unchanged.
        	        	 if ( ins_partner() ) {
        	        		 poruka.setForeground(Color.green.darker()); 
        	        		 poruka.setText("Podaci dodani");
	     						// cistim unesene podatke i setam sifru tako da dobim sljedeci
        	        		 				clear_data();
        	        		 String sp = Fun.getUserProp(con, username, w_prghelp, ID_PARTNER); 
        	        		 w_sifpart.setValue(new Integer(1+ Fun.Str2Int(sp))  );
        	        		 w_sifpart.requestFocus();
        	        		 
        	        	 }
        	        	 else {
        	        		 poruka.setForeground(Color.red); 
        	        		 poruka.setText(Fun.Convert("Dodavanje neuspje{no !!!!"));        	        		 
        	        	 } ;
        	        	 // Called after every save attempt, successful or not, but not when
        	        	 // validation stopped the save.
        	        	 Mp08p01.pomrefresh();
        	     }
        	     else {
        	    		 poruka.setForeground(Color.red); 
	        		 // Shows the message of whichever check failed. ctrl_oib sets werrmsg without
	        		 // touching poruka, so this line is the only place its errors appear.
	        		 poruka.setText(werrmsg);
        	     }
        	  }
          });


        	wcancel.addActionListener(new ActionListener() {
  	        	public void actionPerformed(ActionEvent e)
  	        	{
        		    // Resets the fields to their defaults, code 0 and country 191, so the next
        		    // Slijedeći press starts from the tbroj counter.
        		    clear_data();
  	        	}
        	});
        	
            whelp.addActionListener(new ActionListener() {
              	public void actionPerformed(ActionEvent e)
              	{
            		// Opens the PDF named after w_prghelp in the configured help directory. A
            		// failure is only printed, and the form stays usable.
            		String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
            	 	try {
            	 			Fun.run(ppp);  
            	 	} 
            	 	catch(Exception e1) {
            	 			e1.printStackTrace();
            	 	}            		
              	}
            });        	
            
            wslijedeci.addActionListener(new ActionListener() {
              	public void actionPerformed(ActionEvent e)
              	{
              		// Keeps proposing codes until ctrl_slijedeci reports that the proposal is
              		// free, empty or unreadable. Each pass starts from the value the previous pass
              		// left in the code field.
              		do {
              			  donesi_slijedeci_part();
              	    } while (!ctrl_slijedeci());
              	}
            });        	

		JPanel textControlsPane = new JPanel();
		// Left edge for the input fields (200) and for the combo boxes beside them (300), both
		// measured from the form's left border.
		final int w_x_koord=200; 
		final int w_x_koord1=300; 

		// Each string ties one edge of a named component to the form or to another component. Rows
		// stack 6 pixels below the previous label, and the buttons hang off the form bottom while
		// the message panel sits 50 pixels above it.
		String constraints[] = {
				"w_sifpartLabel.top=form.top+10",
				"w_sifpartLabel.left=form.left+20",
				"w_sifpart.top=w_sifpartLabel.top",
				"w_sifpart.left=form.left+"+w_x_koord, "Csifpart.top=w_sifpartLabel.top",
				"Csifpart.left=form.left+"+w_x_koord1, "nazpart1Label.top=w_sifpartLabel.bottom+6",
				"nazpart1Label.left=form.left+20", "nazpart1.top=nazpart1Label.top",
				"nazpart1.left=form.left+"+w_x_koord, "nazpart1.right=form.right-20",
				"nazpart2.top=nazpart1Label.bottom+6",
				"nazpart2.left=form.left+"+w_x_koord,
				"nazpart2.right=form.right-20",
				"ulicaLabel.top=nazpart2.bottom+6",
				"ulicaLabel.left=form.left+20", "ulica.top=ulicaLabel.top",
				"ulica.left=form.left+"+w_x_koord, "ulica.right=form.right-20",
				"mjestoLabel.top=ulicaLabel.bottom+6",
				"mjestoLabel.left=form.left+20", "sifmje.top=mjestoLabel.top",
				"sifmje.left=form.left+"+w_x_koord,
				"Cmje.top=mjestoLabel.top",
				"Cmje.left=form.left+"+w_x_koord1,
				"sifdrzLabel.top=mjestoLabel.bottom+10",
				"sifdrzLabel.left=form.left+20", "sifdrz.top=sifdrzLabel.top",
				"sifdrz.left=form.left+"+w_x_koord,
				"Cdrzava.top=sifdrzLabel.top",
				"Cdrzava.left=form.left+"+w_x_koord1,
				"tipiraLabel.top=sifdrzLabel.bottom+6",
				"tipiraLabel.left=form.left+20", "tipira.top=tipiraLabel.top",
				"tipira.left=form.left+"+w_x_koord,
				"porbrojLabel.top=tipiraLabel.bottom+6",
				"porbrojLabel.left=form.left+20", "porbroj.top=porbrojLabel.top",
				"porbroj.left=form.left+"+w_x_koord,
				"oibLabel.top=porbrojLabel.bottom+6",
				"oibLabel.left=form.left+20", "oib.top=oibLabel.top",
				"oib.left=form.left+"+w_x_koord,
				"ziroracunLabel.top=oibLabel.bottom+6",
				"ziroracunLabel.left=form.left+20",
				"ziroracun.top=ziroracunLabel.top",
				"ziroracun.left=form.left+"+w_x_koord,
				"ibanLabel.top=ziroracunLabel.bottom+6",
				"ibanLabel.left=form.left+20", "iban.top=ibanLabel.top",
				"iban.left=form.left+"+w_x_koord,
				"bicLabel.top=ibanLabel.bottom+6",
				"bicLabel.left=form.left+20", "bic.top=bicLabel.top",
				"bic.left=form.left+"+w_x_koord,
				"telefonLabel.top=bicLabel.bottom+6",
				"telefonLabel.left=form.left+20",
				"telefon.top=telefonLabel.top",
				"telefon.left=form.left+"+w_x_koord,
				"faxLabel.top=telefonLabel.bottom+6",
				"faxLabel.left=form.left+20", "fax.top=faxLabel.top",
				"fax.left=form.left+"+w_x_koord,
				"emailLabel.top=faxLabel.bottom+6",
				"emailLabel.left=form.left+20", "email.top=emailLabel.top",
				"email.left=form.left+"+w_x_koord,
				"email.right=form.right-20",
				"wurlLabel.top=emailLabel.bottom+6",
				"wurlLabel.left=form.left+20", "wurl.top=wurlLabel.top",
				"wurl.left=form.left+"+w_x_koord,
				"kontaktLabel.top=wurlLabel.bottom+6",
				"kontaktLabel.left=form.left+20", "kontakt.top=kontaktLabel.top",
				"kontakt.left=form.left+"+w_x_koord,
				"kontakt.right=form.right-20",

				"napomenaLabel.top=kontaktLabel.bottom+6",
				"napomenaLabel.left=form.left+20",
				"napomena.top=napomenaLabel.top",
				"napomena.left=form.left+"+w_x_koord,
				"napomena.right=form.right-20",
				"vlapartLabel.top=napomenaLabel.bottom+6",
				"vlapartLabel.left=form.left+20", "vlapart.top=vlapartLabel.top",
				"vlapart.left=form.left+"+w_x_koord,
				"Cvlapart.top=vlapartLabel.top",
				"Cvlapart.left=form.left+"+w_x_koord1,
				"tippartLabel.top=vlapartLabel.bottom+6",
				"tippartLabel.left=form.left+20",
				"tippart.top=tippartLabel.top",
				"tippart.left=form.left+"+w_x_koord,
				"Ctippart.top=tippartLabel.top",
				"Ctippart.left=form.left+"+w_x_koord1,
				"w_b2g.top=tippartLabel.bottom+6",
				"w_b2g.left=tippart.left",
				"w_b2b.top=tippartLabel.bottom+6",
				"w_b2b.left=w_b2g.right+20",
				"w_obavezan.top=tippartLabel.bottom+6",
				"w_obavezan.left=w_b2b.right+20",
				
				"l_datumdo.top=w_b2g.bottom+6",
				"l_datumdo.left=tippart.left",
				"w_datumdo.top=l_datumdo.top",
				"w_datumdo.left=l_datumdo.right+20",

				"por.bottom=form.bottom-50",
				"por.hcenter=form.hcenter",

				"wok.bottom=form.bottom-8", "wok.right=form.hcenter-80",
				"wcancel.bottom=wok.bottom", "wcancel.top=wok.top",
				"wcancel.left=wok.right+4",
				"whelp.bottom=wcancel.bottom", 
				"whelp.top=wcancel.top",
				"whelp.left=wcancel.right+4",
				"wslijedeci.bottom=whelp.bottom", 
				"wslijedeci.top=whelp.top",
				"wslijedeci.left=whelp.right+4"
				
				
			} ;

		// Debug output of the form layout stays off.
		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);

		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(800, 570));

		// The first argument of add must match the component name used in the constraints.
		// Renaming a component here without changing its constraint strings detaches it from its
		// position.
		textControlsPane.add("w_sifpartLabel", w_sifpartLabel);
		textControlsPane.add("w_sifpart", w_sifpart);
		textControlsPane.add("Csifpart", Csifpart);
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
		textControlsPane.add("porbrojLabel", porbrojLabel);
		textControlsPane.add("porbroj", porbroj);
		textControlsPane.add("oibLabel", oibLabel);
		textControlsPane.add("oib", oib);
		textControlsPane.add("ziroracunLabel", ziroracunLabel);
		textControlsPane.add("ziroracun", ziroracun);
		textControlsPane.add("ibanLabel", ibanLabel);
		textControlsPane.add("iban", iban);
		textControlsPane.add("bicLabel", bicLabel);
		textControlsPane.add("bic", bic);
		textControlsPane.add("telefonLabel", telefonLabel);
		textControlsPane.add("telefon", telefon);
		textControlsPane.add("faxLabel", faxLabel);
		textControlsPane.add("fax", fax);
		textControlsPane.add("emailLabel", emailLabel);
		textControlsPane.add("email", email);
		textControlsPane.add("wurlLabel", wurlLabel);
		textControlsPane.add("wurl", wurl);
		textControlsPane.add("kontaktLabel", kontaktLabel);
		textControlsPane.add("kontakt", kontakt);


		textControlsPane.add("napomenaLabel", napomenaLabel);
		textControlsPane.add("napomena", napomena);
		textControlsPane.add("vlapartLabel", vlapartLabel);
		textControlsPane.add("vlapart", vlapart);
		textControlsPane.add("Cvlapart", Cvlapart);
		textControlsPane.add("tippartLabel", tippartLabel);
		textControlsPane.add("tippart", tippart);
		textControlsPane.add("Ctippart", Ctippart);
		textControlsPane.add("w_b2g", w_b2g);
		textControlsPane.add("w_b2b", w_b2b);
		textControlsPane.add("w_obavezan", w_obavezan);
		textControlsPane.add("l_datumdo", l_datumdo);
		textControlsPane.add("w_datumdo", w_datumdo);		


		textControlsPane.add("por", por);

		textControlsPane.add("wok", wok);
		textControlsPane.add("wcancel", wcancel);
		textControlsPane.add("whelp", whelp);
		textControlsPane.add("wslijedeci", wslijedeci);

		// The constraint panel becomes the whole window content, and its preferred size of 800x570
		// drives the frame.pack() call in main.
		setContentPane(textControlsPane);

    }

    //Event Handling:
    public void actionPerformed(ActionEvent e) {
    	
	}
    
    /**
     * Resets every input to an empty or default value, with country back to 191. Emptying
     * w_ucitana_sifra makes the next name focus reload even the same code. The e-invoice radio
     * buttons keep their current state.
     */
    private boolean clear_data () {
    	w_sifpart.setValue(new Integer(0)); 
    	nazpart1.setValue(new String("")) ; 
    	nazpart2.setValue(new String("")) ; 
    	ulica.setValue(new String("")) ;
    	sifmje.setValue(new Integer(0)) ; 
    	nazmje.setValue(new String("")) ; 
    	tipira.setValue(new Integer(0)) ; 
    	porbroj.setValue(new String("")) ; 
    	ziroracun.setValue(new String("")) ; 
    	kontakt.setValue(new String("")) ; 
    	telefon.setValue(new String("")) ; 
    	fax.setValue(new String("")) ; 		 
    	napomena.setValue(new String("")) ; 
    	email.setValue(new String("")) ; 
    	wurl.setValue(new String("")) ; 
		vlapart.setValue(new Integer (0)) ; 
		tippart.setValue(new String("")) ; 
		sifdrz.setValue(new Integer (191)) ; 
		oib.setValue(new String("")) ; 
		iban.setValue(new String("")) ;
		bic.setValue(new String("")) ; 
        // The cutoff date stays out of reach until a partner is loaded again.
        w_datumdo.setFocusable(false);
        w_ucitana_sifra = "";
    	return true;
    }
    
    /**
     * Looks up the typed code for the current company and copies each column into its field. When
     * no row matches, the fields keep whatever they already held. Errors are printed, and the
     * method always returns true.
     */
    private boolean citaj_partnera () {
	    try 
    	    {   
  	    	// sql string for reading table tpartner        
  	    	String sql = " select" +
  	    	" poduzece  "	+
  	    	" , sifpart   "	+
  	    	" , nazpart1  "	+
  	    	" , nazpart2  "	+
  	    	" , ulpart    "	+
  	    	" , sifmje    "	+
  	    	" , zirorac   "	+
  	    	" , kontakt   "	+
  	    	" , telefon   "	+
  	    	" , fax       "	+
  	    	" , napomena  "	+
  	    	" , email     "	+
  	    	" , url       "	+
  	    	" , pdvbroj   "	+
  	    	" , tipira    "	+
  	    	" , vlapart   "	+
  	    	" , tippart   "	+
  	    	" , sifdrz    "	+
  	    	" , oib       "	+
  	    	" , iban      "	+
  	    	" , bic       "	+
  	    	" , e_racun   "	+
  	    	" , kbroj        " +
  	    	"from tpartner " +
  	    	"where sifpart = ?"+
  	    	"  and   poduzece = ?"; 
  	    	PreparedStatement stmt_read = con.prepareStatement(sql);
  	    	// A non-numeric code throws here and ends in the catch block, which leaves the form
  	    	// unchanged.
  	    	stmt_read.setInt(1, Integer.parseInt(w_sifpart.getText().trim()));
  	    	stmt_read.setInt(2, Integer.parseInt(p_poduzece.trim()));
  	    	ResultSet rs = stmt_read.executeQuery();
  	    	if (rs.next()) {
  	    	     nazpart1.setValue( Fun.myGetString(rs, "nazpart1") );
  	    	     nazpart2.setValue(Fun.myGetString(rs, "nazpart2") );
  	    	     ulica.setValue( Fun.myGetString(rs, "ulpart") );
  		    	 sifmje.setValue(new Integer( Fun.myGetInt(rs, "sifmje")));
  		    	 tipira.setValue(new Integer( Fun.myGetInt(rs, "tipira") ));
  		    	 porbroj.setValue( Fun.myGetString(rs, "pdvbroj") );
  		    	 ziroracun.setValue( Fun.myGetString(rs, "zirorac") );
  		    	 kontakt.setValue( Fun.myGetString(rs, "kontakt") );
  		    	 telefon.setValue( Fun.myGetString(rs, "telefon") );
  		    	 fax.setValue( Fun.myGetString(rs, "fax") );
  		    	 napomena.setValue( Fun.myGetString(rs, "napomena") );
  		    	 email.setValue( Fun.myGetString(rs, "email") );
  		    	 wurl.setValue( Fun.myGetString(rs, "url") );
  		    	 vlapart.setValue(new Integer (Fun.myGetInt(rs, "vlapart"))  ); 
  		    	 tippart.setValue(Fun.myGetString(rs, "tippart"));
  		    	 sifdrz.setValue(new Integer (Fun.myGetInt(rs, "sifdrz"))  );
  		    	 oib.setValue( Fun.myGetString(rs, "oib") );
  		    	 iban.setValue(Fun.myGetString(rs, "iban"));
  		    	 bic.setValue(Fun.myGetString(rs, "bic"));
  		    	 
  		    	 // e_racun 0 selects the B2G button and any other value selects B2B, mirroring how
  		    	 // ins_partner writes it.
  		    	 if (Fun.myGetInt(rs, "e_racun") == 0) {
  		    		 w_b2g.setSelected(true);
  		    	 } else {
  		    		 w_b2b.setSelected(true);
  		    	 }
		    	 
  		    	 // kbroj 0 clears the mandatory flag and any other value sets it.
  		    	 if (Fun.myGetInt(rs, "kbroj") == 0) {
  		    		 w_obavezan.setSelected(false);
  		    	 } else {
  		    		 w_obavezan.setSelected(true);
  		    	 }
		    	 
  		       	 
        // Only an existing partner unlocks the cutoff date used for marking older invoices.
        w_datumdo.setFocusable(true);
 
        
    	} 
    	    	    rs.close();
    	    	    stmt_read.close();
      } catch(Exception sqle) {
    	  	    sqle.printStackTrace();
    	  	    System.out.println(sqle.getMessage());
      }
	    return true;
    }
    
/**
 * Proposes a partner code. A code of 0, or text that does not parse, asks the tbroj counter for
 * document 101; any other code looks for the first gap among existing codes at or above it. The
 * result is written into the code field, and ctrl_slijedeci then decides whether to try again.
 */
public void donesi_slijedeci_part() {
    int i=0; 
    try {
          i= Integer.parseInt(w_sifpart.getText());
    } catch (Exception e) {
    }
    
    // Parse failures leave i at 0, so non-numeric text is treated like an empty code.
    if (i==0) {
    	try 
    	    {
    	     String sql = " select oj from tvrdokum where " +
    	            	 "      poduzece = ?" +
    	            	 " and    sifdok =  101 " ;
    	    	 PreparedStatement stmt_read = con.prepareStatement(sql);
    	    	 stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
    	    	 ResultSet rs = stmt_read.executeQuery();
    	    	 if (rs.next()) {
    	    		 // oj decides whether the counter row is also selected by shop (p_trgovina).
    	    		 // ins_slijedeci repeats the same lookup before it updates the counter.
    	    		 w_dali_101 =Integer.parseInt( rs.getString("oj"));
    	    	 }
    	    	 rs.close();
    	    	 stmt_read.close();
    	     } catch(Exception sqle) {
    	    	 sqle.printStackTrace();
    	    	 System.out.println(sqle.getMessage());
    	}
        
    	try 
    	    {
    	    	 String sql = "select * from tbroj where " +
    	           	 "      poduzece  = ?" +
    	           	 " and   godina  = ?" +
    	           	 " and   sifdok  = 101" ;
    	    	 if (w_dali_101  == 1) {
    	    		 sql = sql + "   and oj        = ?" ;
    	    	 }
    	    	 PreparedStatement stmt_read = con.prepareStatement(sql);
    	    	 stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
    	    	 stmt_read.setInt(2, Integer.parseInt(p_godina.trim()));
    	    	 if (w_dali_101  == 1) {
    	    		 stmt_read.setInt(3, Integer.parseInt(p_trgovina.trim()));
    	    	 }
    	    	 ResultSet rs = stmt_read.executeQuery();
    	    	 int ppp = 0;
	    		 if (rs.next()) {
	    			 // The counter is taken from the fifth column of the tbroj row by position.
	    			 // The next code is that value plus one and also becomes the owner, so a new
	    			 // partner defaults to being its own owner.
	    			 ppp =Integer.parseInt( rs.getString(5))  ;
	    			 ppp = ppp + 1;
	    			 w_sifpart.setValue(new Integer (ppp)) ;
	    			 vlapart.setValue(new Integer (ppp)) ;
	    		 }
    	    	 stmt_read.close();
    	    } catch(Exception sqle) {
    	    	sqle.printStackTrace();
    	        System.out.println(sqle.getMessage());
    	    }
    } else {
      	try 
    	    {
    	    	 // Ascending codes from the typed one upward let the loop follow a run of
    	    	 // consecutive codes.
    	    	 String sql = "select sifpart from tpartner where " +
    	           	 "      poduzece  = ?" +
		    		 " and sifpart   >= ?" +
    		    	 " order by sifpart asc ";
    	    	 PreparedStatement stmt_read = con.prepareStatement(sql);
    	    	 stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
    	    	 stmt_read.setInt(2, Integer.parseInt(w_sifpart.getText().trim()));
    	    	 ResultSet rs = stmt_read.executeQuery();
    	    	 int pom = 0;
	    		 // pom starts at the first code found and advances while codes are consecutive,
	    		 // stopping at the first gap. For example, typed 100 with codes 100, 101, 102 and
	    		 // 105 gives pom 102, then 102+1 < 105 breaks, and the proposal is 103. With no
	    		 // rows the proposal is 1.
	    		 while (rs.next()) {
	    			 if (pom==0) pom = rs.getInt("sifpart");
	    			 else {
	    				 if ((pom+1) < rs.getInt("sifpart")) {
	    					 break;
	    				 } else 
	    					 pom=rs.getInt("sifpart");
	    			 }
	    		 }
	    		 w_sifpart.setValue(new Integer(pom+1)) ;
    	    	 stmt_read.close();
    	    } catch(Exception sqle) {
    	    	sqle.printStackTrace();
    	        System.out.println(sqle.getMessage());
    	    }
    	
    }
    	
}

/**
 * Used as the stop test for the "Slijedeći" loop. It returns true (stop) when the proposed
 * code is free, the code is empty or the lookup throws.
 */
private boolean ctrl_slijedeci () {
    if (w_sifpart.getText().trim().length() == 0) {
     	return true;
    }
    
    try 
    {
  	    	   	// check if sifpart already exists
        String sql = " select sifpart from tpartner  where sifpart  = ?"
  	 		   +  		 "   and poduzece = ?"  ;
  	    PreparedStatement stmt_read = con.prepareStatement(sql);
  	    // Non-numeric text throws here, and the catch returns true, which also ends the Slijedeći
  	    // loop.
  	    stmt_read.setInt(1, Integer.parseInt(w_sifpart.getText().trim()));
  	    stmt_read.setInt(2, Integer.parseInt(p_poduzece.trim()));
  	       ResultSet rs = stmt_read.executeQuery();
  	       if (rs.next()) {
				rs.close();
				stmt_read.close();
  	    	   return false;
  	       }
      rs.close();
      stmt_read.close();
      return true;
    } catch(Exception sqle) {
    	return true;
    }

}

/**
 * Validates the partner code, then the code against the company code, then duplicate tax numbers
 * and duplicate OIBs among other partners. It returns true on the first problem. The only false
 * returns are at the end of the OIB part, or when a zero OIB matches a partner while the OIB lock
 * is off.
 */
private boolean ctrl_sifpart () {
    if (w_sifpart.getText().trim().length() == 0) {
        w_sifpart.requestFocus();
        werrmsg = "Unos obavezan";
        poruka.setForeground(Color.RED) ;
		poruka.setText(werrmsg) ;
        return true ;
    }
    // The length is measured on the trimmed text. For example, 1234567 has 7 digits and is
    // rejected before any parsing.
    if (w_sifpart.getText().trim().length() >6) {
        w_sifpart.requestFocus();
        werrmsg = Fun.Convert("[ifra partnera smije imati najvi{e 6 znamenki");
        poruka.setForeground(Color.RED) ;
		poruka.setText(werrmsg) ;
        return true ;
    }
    int ccc = Integer.parseInt(w_sifpart.getText().trim());
    if ( ccc == 0) {
        w_sifpart.requestFocus();
        werrmsg = Fun.Convert("[ifra partnera ne smije biti 0");
        poruka.setForeground(Color.RED) ;
		poruka.setText(werrmsg) ;
        return true ;
    }
    // For example, with w_partod 100 and w_partdo 199, code 250 is refused and the message names
    // the allowed range.
    if (ccc < w_partod || ccc > w_partdo) {
        w_sifpart.requestFocus();
        werrmsg = Fun.Convert("Partner van ovlaštenja - može od "
        		+w_partod +" do " + w_partdo  );
        poruka.setForeground(Color.RED) ;
		poruka.setText(werrmsg) ;
        return true ;
    }
    
    // A partner code equal to the company number needs authorization through
    // FunDialog.DaNe_Kontrola_DialogS, with the session parameters passed in par. For example,
    // company 12 and partner code 12 trigger the dialog.
    if ( Integer.parseInt(w_sifpart.getText().trim()) == Integer.parseInt(p_poduzece) ) {
		
        		String par[] = { "","","","","","","","","","","","","","",""} ;
        		par[0] = p_poduzece ;
        		par[1] = p_nivo ;
        		par[2] = p_skladiste ;
        		par[3] = p_trgovina ;
        		par[4] = p_godina ;
        		par[5] = p_status ;
        		par[6] = "Mp08p01_1";
        		par[10] = p_operater ;
        		par[10] = p_operater;
        		werrmsg = Fun.Convert("UNESTIE AUTORIZACIJU ZA DIRANJE AKTIVNOG PODUZEĆA/OBRTA ! \n");
        		werrmsg = werrmsg + Fun.Convert("popgrešnim unosom možete prekinuti fiskalizaciju ! \n");
        		if ( ! FunDialog.DaNe_Kontrola_DialogS (null, werrmsg, con, par) ) {
        	         werrmsg = Fun.Convert("NEMATE OVLAŠTENJA ZA OPERACIJU !");
        	         
        			 poruka.setForeground(Color.RED) ;
       	             poruka.setText(werrmsg) ;
        	            return true ;

        			
        		}

    }

    
    
    try 
    {
    	
    	// ctrl_porbroj always returns false, so this call never stops the save.
    	ctrl_porbroj();
    	
    		long lporbroj = 0;
    		
            try
            {
              // Text that is not a whole number becomes 0, and the duplicate check below is
              // skipped. An empty tax number is never compared.
              lporbroj = Long.parseLong(porbroj.getText().trim()) ;
            }

            catch (RuntimeException e)
            {
               lporbroj = 0;
            }
            
    		if (lporbroj > 0) {
     	    	// check if another partner already has this porezni broj
    	         String sql = " select sifpart, nazpart1 from tpartner  where poduzece = ?"
    	                +  		 "   and sifpart != ?"
    	                +  		 "   and trim(' ' from pdvbroj)  = '" +   porbroj.getText().trim() + "'";
    	         // The query excludes the partner's own code, so re-saving an existing partner
    	         // does not match its own tax number.
    	         Fun.MyDebug(sql);
    	    	 PreparedStatement stmt_read = con.prepareStatement(sql);
    	    	 stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
    	    	 stmt_read.setInt(2, Integer.parseInt(w_sifpart.getText().trim()));
    	    	 ResultSet rs = stmt_read.executeQuery();
    	    	 if (rs.next()) {
    	    		 // With the jmbg lock on, a duplicate stops the save outright. Without it,
    	    		 // Fun.DaNeDialog asks whether to continue, and a false answer stops the save.
    	    		 if (w_blokada_jmbg == 1){
     	    	            werrmsg = Fun.Convert("Mati~ni broj ve} postoji na partneru "
     	    							+ Fun.myGetLong(rs, "sifpart") + " - "
     	    							+ Fun.myGetString(rs, "nazpart1").trim()
     	    							+ " BLOKIRAN UNOS !!" );
    	    	    	    rs.close();
  	    	    	    	stmt_read.close();

     	    		        poruka.setForeground(Color.RED) ;
    	    		        poruka.setText(werrmsg) ;
    	    	    	    return true;
    	    		 } else {
    	    			 if (! Fun.DaNeDialog(null, "Već postoji partner sa ovim poreznim brojem\n"
    	    					 		+ "Šifra " + Fun.myGetLong(rs, "sifpart") + " - "
    										+ Fun.myGetString(rs, "nazpart1").trim() + "\n"
    	    					 		+ "Nastaviti?")
    	    				 ) {
    	    	    	    	  rs.close();
   	  	    	    	    stmt_read.close();
         	    		        werrmsg = Fun.Convert("Mati~ni broj ve} postoji za drugog partnera" ) ;
         	    		        poruka.setForeground(Color.RED) ;
        	    		        poruka.setText(werrmsg) ;
    	    	    	    	  return true;

    	    			 }
    	    		 }
    	    	 }
    	    	 rs.close();
    	    	 stmt_read.close();
 		        // No duplicate was found, or the user chose to continue, so the status line is
 		        // cleared.
 		        poruka.setForeground(Color.RED) ;
		        poruka.setText(" ") ;
    		}
    } catch(Exception sqle) {
    	   	    // Any database error counts as a failed check, and its message is shown through
    	   	    // werrmsg.
    	   	    sqle.printStackTrace();
    	   	    System.out.println(sqle.getMessage());
    	   	    werrmsg = sqle.getMessage() ;
    	        return true;
     }
    
    
    try 
    {
        long loib = 0;
    		
        try
        {
          // A missing or non-numeric OIB becomes 0.
          loib = Long.parseLong(oib.getText().trim()) ;
        }

        catch (RuntimeException e)
        {
          loib = 0;
        }
 		
 	    	// check if another partner already has this OIB
 	         String sql = " select sifpart, nazpart1 from tpartner  where poduzece = ?"
 	                +  		 "   and sifpart != ?"
 	                +  		 "   and trim(' ' from oib)  = '" + (loib == 0 ? String.valueOf(loib) : oib.getText().trim()) + "'";
 	         // When loib is 0 the query compares against the text "0", otherwise against the
 	         // trimmed OIB. An empty OIB therefore matches only partners stored with "0".
 	         Fun.MyDebug(sql);
 	    	 PreparedStatement stmt_read = con.prepareStatement(sql);
 	    	 stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
 	    	 stmt_read.setInt(2, Integer.parseInt(w_sifpart.getText().trim()));
 	    	 ResultSet rs = stmt_read.executeQuery();
 	    	 if (rs.next()) {
 	    		 // With the OIB lock on, any match stops the save, even when the compared value is
 	    		 // "0".
 	    		 if (w_blokada_oib == 1){
 	    	            werrmsg = Fun.Convert("OIB ve} postoji na partneru "
 	    							+ Fun.myGetLong(rs, "sifpart") + " - "
 	    							+ Fun.myGetString(rs, "nazpart1").trim()
 	    							+ " BLOKIRAN UNOS !!" );
 	    	    	    rs.close();
 	    	    	    stmt_read.close();
 		    		        poruka.setForeground(Color.RED) ;
 		    		        poruka.setText(werrmsg) ;
 	    		        return true ;
 	    		 } else {
 	    			// Without the lock, a match on a zero OIB is accepted without asking.
 	    			if ( loib == 0) {
 	    				return false;
 	    			}
 	    			 if (! Fun.DaNeDialog(null, "Već postoji partner sa ovim OIB-om brojem\n"
 	    					 		+ "Šifra " + Fun.myGetLong(rs, "sifpart") + " - "
 	    										+ Fun.myGetString(rs, "nazpart1").trim() + "\n"
 	    					 		+ "Nastaviti?")
 	    				 ) {
 	    	    	    	  rs.close();
	  	    	    	    stmt_read.close();
     	    		        werrmsg = Fun.Convert("OIB ve} postoji za drugog partnera" ) ;
        	    		        poruka.setForeground(Color.RED) ;
	    		        poruka.setText(werrmsg) ;
     	    	    	    return true;
 	    			 }
 	    		 }
 	    	 }
	    	 rs.close();
	    	 stmt_read.close();
	        poruka.setForeground(Color.RED) ;
	        poruka.setText(" ") ;
	        // The whole code check passed, so the status line is cleared and OK may continue.
	        return false;

     } catch(Exception sqle) {
          sqle.printStackTrace();
   	    	 System.out.println(sqle.getMessage());
	   	    werrmsg = sqle.getMessage() ;
	    	 return true;   	 }

    
}        

/**
 * Makes sure the owner code is present, at most 6 characters long, and either equal to the
 * partner's own code or an existing partner of the same company.
 */
private boolean ctrl_vlapart () {
	
    if (w_blokada_vlapart == 1) {
        // With the owner lock on, the typed owner is replaced by the partner code, so the equality
        // test below always passes.
        vlapart.setValue(Integer.parseInt(w_sifpart.getText().trim())) ; 
    }

    
    
	if (vlapart.getText().trim().length() == 0) {
        vlapart.requestFocus();
        werrmsg = "Unos vlasnika partnera je obavezan obavezan";
        poruka.setForeground(Color.RED) ;
		poruka.setText(werrmsg) ;
        return true ;
    }
    if (vlapart.getText().trim().length() > 6) {
        vlapart.requestFocus();
        werrmsg = Fun.Convert("[ifra vlasnika partnera smije imati najvi{e 6 znamenki");
        poruka.setForeground(Color.RED) ;
		poruka.setText(werrmsg) ;
        return true ;
    }
    
    // OK, ukoliko je vlapart isti kao i sifpart mogu nastaviti
    if ( vlapart.getText().trim().compareTo(w_sifpart.getText().trim()) == 0 ) {
        // Accepting the own code before any lookup lets a brand-new partner be its own owner even
        // though its row does not exist yet.
        poruka.setForeground(Color.RED) ;
        poruka.setText(" ") ;
        return false ;
    }
    
    try 
    {
    	// provjeri postoji li vlapart u tpartner
    	 
    	 String sql = " select sifpart from tpartner  where sifpart  = ?"
	                +  		 "   and poduzece = ?"  ;
	    	 // The owner must already exist for the current company. For example, owner 300 with
	    	 // no tpartner row for 300 returns true and moves focus to the owner field.
	    	 PreparedStatement stmt_read = con.prepareStatement(sql);
	    	 stmt_read.setInt(1, Integer.parseInt(vlapart.getText().trim()));
	    	 stmt_read.setInt(2, Integer.parseInt(p_poduzece.trim()));
	    	 ResultSet rs = stmt_read.executeQuery();
	    	 if (rs.next()) {
	    		 	        poruka.setText(" ") ;
	    		 			rs.close();
	    		 			stmt_read.close();
	    		 	        poruka.setForeground(Color.RED) ;
	    		 	        poruka.setText(" ") ;
	    		 	        return false;
	    	 }
	    	 
	        poruka.setForeground(Color.red) ;
	        werrmsg = Fun.Convert("Partner ne postoji ! ");
	        poruka.setForeground(Color.RED) ;
	        poruka.setText(werrmsg) ;
	        vlapart.requestFocus();
	    	 rs.close();
	    	 stmt_read.close();
	    	 return true;
    } catch(Exception sqle) {
      	    sqle.printStackTrace();
	   	    System.out.println(sqle.getMessage());
	   	    // A database error, including a non-numeric owner, counts as a missing owner.
	   	    poruka.setText(Fun.Convert("Vlasnik partnera ne postoji ! ")) ;
	     	 return true;
	 }
	    
}

/**
 * Only non-emptiness is required; used both by the OK chain and by the focus-lost listener of the
 * name.
 */
private boolean ctrl_nazpart1 () {
    if (nazpart1.getText().trim().length() == 0) {
        nazpart1.requestFocus();
        werrmsg = "Unos naziva partnera obavezan";
        poruka.setForeground(Color.RED) ;
		poruka.setText(werrmsg) ;
        return true ;
    }
    poruka.setForeground(Color.RED) ;
	poruka.setText(" ") ;
    return false ;
}

/**
 * Country code must be non-empty, at most three characters and present in tdrzava. Because it runs
 * before ctrl_oib, a pass here guarantees ctrl_oib can parse sifdrz.
 */
private boolean ctrl_sifdrz () {
    if (sifdrz.getText().trim().length() == 0) {
        sifdrz.requestFocus();
        werrmsg = Fun.Convert("Unos {ifre države je obavezan!");
        poruka.setForeground(Color.RED) ;
		poruka.setText(werrmsg) ;
        return true ;
    }
    if (sifdrz.getText().trim().length() > 3) {
        sifdrz.requestFocus();
        werrmsg = Fun.Convert("Država mo`e imati max. 3 znamenke ");
        poruka.setForeground(Color.RED) ;
		poruka.setText(werrmsg) ;
        return true ;
    }
    try 
    {
   	 String sql = " select nazdrz  from tdrzava  where sifdrz = ?" ;
   	 PreparedStatement stmt_read = con.prepareStatement(sql);
   	 stmt_read.setInt(1, Integer.parseInt(sifdrz.getText().trim()));
   	 ResultSet rs = stmt_read.executeQuery();
   	 if (rs.next()) {
 	        // On success only werrmsg is reset; the status line keeps its previous text.
 	        werrmsg  = "  " ;
 	        
 	    } else {
 	        sifdrz.requestFocus();
 	        werrmsg = Fun.Convert("[ifra države ne postoji !");
 	        poruka.setForeground(Color.RED) ;
 			poruka.setText(werrmsg) ;
 	    	 // The lookup is closed before returning the error, so no resources stay open on this
 	    	 // path.
 	    	 rs.close();
 	    	 stmt_read.close();
 	        return true;
 	    }
   	 rs.close();
   	 stmt_read.close();
    return false ;
    } catch(Exception sqle) {
    	 sqle.printStackTrace();
	     // A parse error or a database error is reported as an unknown country.
	     werrmsg = Fun.Convert("[ifra države ne postoji !");
	     poruka.setForeground(Color.RED) ;
		 poruka.setText(werrmsg) ;
	     return true ;
     }
}


/**
 * Place code must be non-empty, at most five characters and present in tmjesto. The message rules
 * match ctrl_sifdrz.
 */
private boolean ctrl_tsifmje () {
    if (sifmje.getText().trim().length() == 0) {
        sifmje.requestFocus();
        werrmsg =  Fun.Convert("Unos {ifre mjesta je obavezan!");
        poruka.setForeground(Color.RED) ;
		poruka.setText(werrmsg) ;
        return true ;
    }
    if (sifmje.getText().trim().length() > 5) {
        sifmje.requestFocus();
        werrmsg = Fun.Convert("Mjesto mo`e imati max. 5 znamenki ");
        poruka.setForeground(Color.RED) ;
		poruka.setText(werrmsg) ;
        return true ;
    }
    try 
    {
   	 String sql = "select * from tmjesto where " +	    	           	 
 		    	 " sifmje = ?" ;
   	 PreparedStatement stmt_read = con.prepareStatement(sql);
   	 // Non-numeric text throws here, and the catch reports the place as unknown.
   	 stmt_read.setInt(1, Integer.parseInt(sifmje.getText().trim()));
   	 ResultSet rs = stmt_read.executeQuery();
   	 if (rs.next()) {
 	        werrmsg  = "  " ;
 	 } else {
 	        sifmje.requestFocus();
 	        werrmsg = Fun.Convert("[ifra mjesta ne postoji !");
 	        poruka.setForeground(Color.RED) ;
 			poruka.setText(werrmsg) ;
 	        rs.close();
 	        stmt_read.close();
 	       return true ;
 	    }
   	 rs.close();
   	 stmt_read.close();
	 poruka.setForeground(Color.RED) ;
	 poruka.setText(" ") ;
     return false ;
    } catch(Exception sqle) {
    	 sqle.printStackTrace();
	     werrmsg = Fun.Convert("[ifra mjesta ne postoji !");
	     poruka.setForeground(Color.RED) ;
		 poruka.setText(werrmsg) ;
	     return true ;
     }
}

/**
 * Accepts only the single characters 1, 2 or 3. For example, "12" fails the length test, and "4"
 * fails the value test.
 */
private boolean ctrl_tipira () {
    if (tipira.getText().trim().length() == 0) {
        tipira.requestFocus();
        werrmsg = "Unos tipa ire je obavezan (1-poduzeće 2-obrtnik 3-nije u sustavu PDV-a)";
        poruka.setForeground(Color.RED) ;
		poruka.setText(werrmsg) ;
        return true ;
    }
    if (tipira.getText().trim().length() > 1) {
        tipira.requestFocus();
        werrmsg = "Unosi se : 1 - poduzeće, 2 - obrtnika, 3 - van sustava PDV";
        poruka.setForeground(Color.RED) ;
		poruka.setText(werrmsg) ;
        return true ;
    }
    if (tipira.getText().trim().length() == 1) {
        // The value test runs on the untrimmed text, while the length tests use the trimmed one.
        if (   tipira.getText().compareTo("1") != 0
        	&& tipira.getText().compareTo("2") != 0
        	&& tipira.getText().compareTo("3") != 0 ) 
       {
        tipira.requestFocus();
        werrmsg = "Unosi se : 1 - poduzeće, 2 - obrtnika, 3 - van sustava PDV";
        poruka.setForeground(Color.RED) ;
		poruka.setText(werrmsg) ;
        return true ;
        } 
    }
    // The field passed, so the status line is cleared.
    poruka.setForeground(Color.RED) ;
	poruka.setText(" ") ;
    return false ;
}

/**
 * Placeholder check that never fails; ctrl_sifpart and the OK chain call it, but it adds no
 * condition.
 */
private boolean ctrl_porbroj () {
	// uvjetno nista ne radim
    return false ;
}

/**
 * Chooses among the combinations of the OIB lock, an empty or non-numeric OIB (read as 0) and
 * country 191. Only country 191 runs Fun.KontrolaOIB. For other countries a non-empty OIB is
 * accepted as typed, and with the lock on an empty OIB for those countries passes too.
 */
private boolean ctrl_oib () {
    String s_oib = oib.getText().trim() ;
    long i_oib = 0;
    // Not guarded; the OK chain calls this only after ctrl_sifdrz has confirmed that the country
    // code parses.
    int drzava = Integer.parseInt(sifdrz.getText().trim());
    

    try
    {
      i_oib = Long.parseLong(s_oib);
    }

    catch (Exception e) {
      i_oib = 0;
    }

    Fun.MyDebug("s_oib=" + s_oib+"---");
    Fun.MyDebug("i_oib=" + i_oib+"---");
    Fun.MyDebug("drzava=" + drzava+"---");
    
    // Without the lock, a foreign partner may have no OIB.
    if (w_blokada_oib == 0 && i_oib == 0   && drzava != 191){
        return false;
    }

    // Without the lock, country 191 with no OIB needs confirmation through Fun.DaNeDialog, and
    // declining stops the save.
    if (w_blokada_oib == 0 && i_oib == 0   && drzava == 191){
        if ( Fun.DaNeDialog(null, "želite unesti partnera iz hrvatske bez OIB-a ??????") )
          return false;
      else
    	  return true;
    }
    // With the lock on, country 191 requires an OIB. Only werrmsg is set here, and the OK handler
    // displays it.
    if (w_blokada_oib == 1 && i_oib == 0   && drzava == 191){
        oib.requestFocus();
        werrmsg = "Obavezan unos OIB-a za hrvatsku  !! ";
        return true;
    }

   	// For example, a non-zero OIB entered for country 191 that Fun.KontrolaOIB rejects stops the
   	// save with the wrong-OIB message.
   	if (drzava == 191 && ! Fun.KontrolaOIB(oib.getText().trim())) {
        oib.requestFocus();
        werrmsg = "OIB je pogrešan";
        return true;
    }
    
    	return false;
}

    /**
     * Saves the form as one transaction: it updates the row if this partner code already exists
     * for the company, otherwise it inserts a new row. Only the insert path moves the numbering
     * counter and remembers the code as the user's last one. If the save succeeded and the
     * OZNACI_E_RACUN check is non-zero, it then asks for authorization and may mark this
     * partner's older invoices. When that authorization is refused it returns the save result.
     */
    private boolean ins_partner () {

        boolean sveok = false;
        try {
          // Turning off auto-commit makes the existence check, the write and the counter update in
          // ins_slijedeci one unit until the commit below.
          con.setAutoCommit(false);
        // The insert statement is prepared up front even when the update path is taken; it is
        // closed after the commit.
        PreparedStatement stmt =  con.prepareStatement(
                                  "insert into tpartner ( " +
        		                  " poduzece  "	+
          	    				  " , sifpart   "	+
          	    			      " , nazpart1  "	+
          	    			      " , nazpart2  "	+
          	    				  " , ulpart    "	+
          	    				  " , sifmje    "	+
          	    				  " , zirorac   "	+
          	    				  " , kontakt   "	+
          	    				  " , telefon   "	+
          	    				  " , fax       "	+
          	    				  " , napomena  "	+
          	    				  " , email     "	+
          	    				  " , url       "	+
          	    				  " , pdvbroj   "	+
          	    			 	  " , tipira    "	+
          	    				  " , vlapart   "	+
          	    				  " , tippart   "	+
          	    				  " , sifdrz    "	+
          	    				  " , oib       "	+
          	    				  " , iban      "	+
          	    				  " , bic       "	+
          	    				  " , e_racun   "	+
          	    				  " , kbroj       " +
                                  ")"+
        "values("+
        	    " ?,?,?,?,?," +
        	    " ?,?,?,?,?," +
                " ?,?,?,?,?," +
        	    " ?,?,?,?,?," +
        	    " ?,?,?      " +
        	")");
        	// A non-numeric code throws here, which rolls back before anything is written.
        	int wpom = Integer.parseInt(w_sifpart.getText());  
        	    	    	// check if sifpart already exists, then update instead of insert
        	    	    	 String sql = "select * from tpartner where " +
        	    	           	 "  poduzece = ?" +
        	    	           	 " and " +
        	    	           	 " sifpart = ?" ;
        	    	    	 PreparedStatement stmt_read = con.prepareStatement(sql);
        	    	    	 stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
        	    	    	 stmt_read.setInt(2, wpom);
        	    	    	 ResultSet rs = stmt_read.executeQuery();
        	    	    	 // An existing row for this company and code means edit mode. The
        	    	    	 // update binds its parameters in the same field order as the insert,
        	    	    	 // shifted by the two key columns that move into the WHERE clause.
        	    	    	 if (rs.next())
        	    	    	   {
        	    	    	    PreparedStatement stmt1 =  con.prepareStatement(
        	    	    			  "update tpartner set " +
        	    	    			  "  NAZPART1  = ?" +
        	    	    			  " , NAZPART2  = ?" +
        	         	    	       " , ULPART    = ?" +
        	         	    	       " , SIFMJE    = ?" +
        	         	    	       " , ZIRORAC   = ?" +
        	         	    	       " , KONTAKT   = ?" +
        	         	    	       " , TELEFON   = ?" +
        	         	    	       " , FAX       = ?" +
        	         	    	       " , NAPOMENA  = ?" +
        	         	    	       " , EMAIL     = ?" +
        	         	    	       " , URL       = ?" +
        	         	    	       " , PDVBROJ   = ?" +
        	         	    	       "  , TIPIRA    = ?" +
        	         	    	       "  , VLAPART   = ?" +
        	         	    	       "  , tippart   = ? " +
        	         	    	       " , sifdrz    = ? " +
        	         	    	       " , oib       = ? " +
        	         	    	       " , iban      = ? " +
        	         	    	       " , bic       = ? " +
        	         	    	       "  , e_racun   = ? " +
        	         	    	       "  , kbroj     = ?    where sifpart  = ?" +
        	         	    	       "  and poduzece = ?"
        	                            );
                     
        	    	     // Text fields are stored as getText returns them, without trimming. Only
        	    	     // the tippart value is upper-cased.
        	    	     stmt1.setString(1, nazpart1.getText());
        	    	     stmt1.setString(2, nazpart2.getText());
        	    	     stmt1.setString(3, ulica.getText());
        	    	     stmt1.setInt( 4,  Integer.parseInt(sifmje.getText()));
        	    	     stmt1.setString(5, ziroracun.getText());
        	    	     stmt1.setString(6, kontakt.getText());
        	    	     stmt1.setString(7, telefon.getText());
        	    	     stmt1.setString(8, fax.getText());
        	    	     stmt1.setString(9, napomena.getText());
        	    	     stmt1.setString(10, email.getText());
        	    	     stmt1.setString(11, wurl.getText());
        	    	     stmt1.setString(12, porbroj.getText());
        	    	     stmt1.setInt(13,  Integer.parseInt(tipira.getText()));
        	    	     stmt1.setInt(14,  Integer.parseInt(vlapart.getText()));
        	    	     stmt1.setString(15, tippart.getText().toUpperCase());
        	    	     stmt1.setInt(16,  Integer.parseInt(sifdrz.getText()));
        	    	     stmt1.setString(17, oib.getText());
        	    	     stmt1.setString(18, iban.getText());
        	    	     stmt1.setString(19, bic.getText());
        	    	     
        	    		 // Same e_racun mapping as the insert path: B2G gives 0 and B2B gives 1.
        	    		 if (w_b2g.isSelected()) {
         	    			 stmt1.setInt(20, 0);
         	    		 } else {
         	    			 stmt1.setInt(20, 1);
         	    		 }
        	    		 
          	    		 // kbroj is stored as "1" when mandatory and as a single space otherwise.
          	    		 if (w_obavezan.isSelected()) {
         	    			 stmt1.setString(21, "1");
         	    		 } else {
         	    			stmt1.setString(21, " ");
         	    		 } 
        	    	     stmt1.setInt(22, Integer.parseInt(w_sifpart.getText().trim()));
        	    	     stmt1.setInt(23, Integer.parseInt(p_poduzece.trim()));

                        
        	    	     // The success text is set before the statement runs. If the update
        	    	     // throws, the OK handler replaces it with the failure message.
        	    	     poruka.setForeground(Color.green.darker()) ;
        	    	     poruka.setText("Podaci promijenjeni") ;

        	    	     stmt1.executeUpdate();
        	    	     
        	    	      sveok=true; 
        	    	   }
        	    	 else
        	    	 {
      	    	
         	    	
                     // Parameters follow the column list of the insert: company and code first,
                     // then the same fields as the update, with e_racun and kbroj last.
                     stmt.setInt( 1,  Integer.parseInt(p_poduzece));
        	    	 stmt.setInt( 2,  Integer.parseInt(w_sifpart.getText()));
        	    	 stmt.setString(3, nazpart1.getText());
        	    	 stmt.setString(4, nazpart2.getText());
        	    	 stmt.setString(5, ulica.getText());
        	    	 stmt.setInt( 6,  Integer.parseInt(sifmje.getText()));
        	    	 stmt.setString(7, ziroracun.getText());
        	    	 stmt.setString(8, kontakt.getText());
        	    	 stmt.setString(9, telefon.getText());
        	    	 stmt.setString(10, fax.getText());
        	    	 stmt.setString(11, napomena.getText());
        	    	 stmt.setString(12, email.getText());
        	    	 stmt.setString(13, wurl.getText());
        	    	 stmt.setString(14, porbroj.getText());
        	    	 stmt.setInt(15,  Integer.parseInt(tipira.getText()));
        	    	 stmt.setInt(16,  Integer.parseInt(vlapart.getText()));
        	    	 stmt.setString(17, tippart.getText().toUpperCase());
        	    	 stmt.setInt(18,  Integer.parseInt(sifdrz.getText()));
        	    	 stmt.setString(19, oib.getText());
        	    	 stmt.setString(20, iban.getText());
        	    	 stmt.setString(21, bic.getText());
        	    	 
        	 		if (w_b2g.isSelected()) {
            	    	 stmt.setInt(22, 0);
        	 		} else {
        	 			 stmt.setInt(22, 1);
        	 		 }
        	 		   
        	 		if (w_obavezan.isSelected()) {
        	 			 stmt.setString(23, "1");
        	 		 } else {
        	 			 stmt.setString(23, " ");
        	 		 }
        	    	
        	 		poruka.setForeground(Color.green.darker()) ;
        	 		poruka.setText("Podaci dodani") ;
     	    
        	 		stmt.executeUpdate();

        	 		// Only the insert path advances the tbroj counter. ins_slijedeci catches its
        	 		// own errors, so a failed counter update does not roll back the inserted
        	 		// partner.
        	 		ins_slijedeci();
        	 		// Remembers the inserted code so that the form and the OK handler can suggest
        	 		// this code plus one next time.
        	 		Fun.setUserProp(con, username, w_prghelp, ID_PARTNER,w_sifpart.getText().trim() ) ;
        	 		sveok=true; 
        	 	}
        	    	 // The commit covers the write and the counter update. sveok is already true,
        	    	 // so an exception after this point still reports success.
        	    	 con.commit();
        	    	 rs.close();
        	    	 stmt.close();
        	    	 stmt_read.close();

              
        } catch(Exception sqle) {
            try {
                // Any failure, including a parse error in a field, rolls back the partial work and
                // leaves sveok false.
                con.rollback();
            } catch (Exception e) {}
            sqle.printStackTrace();
	    System.out.println(sqle.getMessage());
	}
    
    try {
        // Auto-commit is restored whatever happened above, so that later queries and oznaci_racune
        // commit on their own.
        con.setAutoCommit(true) ;
    } catch (Exception e2) {}
    
    // A missing or non-numeric OZNACI_E_RACUN check counts as 0, and invoice marking is then
    // skipped.
    int OZNACI_E_RACUN = 0;
    try {
    	OZNACI_E_RACUN = Integer.parseInt(Fun.GetCheck(
    					con, p_poduzece, "Mp08p01", "OZNACI_E_RACUN").trim());
    } catch (Exception e) {
    	OZNACI_E_RACUN = 0;
    }
    if (OZNACI_E_RACUN != 0 && sveok) {
		String par[] = { "", "", "", "", "", "", "", "", "", "", "", "", "",
				"", "" };
		par[0] = p_poduzece;
		par[1] = p_nivo;
		par[2] = p_skladiste;
		par[3] = p_trgovina;
		par[4] = p_godina;
		par[5] = p_status;
		par[6] = "Mp08p01_1";
		par[10] = p_operater;
		par[10] = p_operater;

		werrmsg = Fun.Convert("UNESTIE AUTORIZACIJU ZA ZA OZNAČAVANJE SVIH DO SADA UNEŠENIH RAČUNA  ! \n");
		werrmsg = werrmsg
				+ Fun.Convert("ZA PARTNERA KAO DA SU POSLANI  (NA NIVOU PODUZEĆA ) ! \n");
		werrmsg = werrmsg
				+ Fun.Convert("AKO NE UNESETE LOZINKU PROGRAM NEĆE NAPRAVITI NIŠTA ! \n");
		// Marking needs authorization through FunDialog.DaNe_Kontrola_Dialog with the session
		// parameters; without it nothing is marked.
		if (!FunDialog.DaNe_Kontrola_Dialog(null, werrmsg, con, par)) {
			return true;
		}

		// The outcome of oznaci_racune does not affect the returned value.
		oznaci_racune();
	}


        return sveok;

    }
    
    /**
     * Writes the current partner code into the tbroj counter for document 101 of this company and
     * year. It re-reads the oj flag first so the same row selection applies as in
     * donesi_slijedeci_part. Errors are only printed.
     */
    public void ins_slijedeci() {
	try 
    	    {
	String sql = " select oj from tvrdokum where " +
	            	 "      poduzece = ?" +
	            	 " and    sifdok =  101 " ;
	    	 PreparedStatement stmt_read = con.prepareStatement(sql);
	    	 stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
	    	 ResultSet rs = stmt_read.executeQuery();
	    	 if (rs.next()) {
	    		 w_dali_101 =Integer.parseInt( rs.getString("oj"));
	    	 }
	    	 rs.close();
	    	 stmt_read.close();
	     } catch(Exception sqle) {
	    	 sqle.printStackTrace();
	    	 System.out.println(sqle.getMessage());
	}
    	
    	try 
    	    {
    	    	// setam novu sifru partnera
    	    	String sql = "";
    	    	// The shop filter is appended only when oj is 1, and parameter 4 is bound under
    	    	// the same condition below, so the placeholders and bindings stay in step.
    	    	if (w_dali_101 == 1) {
    	    		sql = sql + "   and oj        = ?" ;
    	    	}
    	    	
    	 PreparedStatement stmt =  con.prepareStatement(
    	    	 		"update tbroj set " +
    	             "            broj  = ? "  +
    	             "   where poduzece  = ?" +
                     "  and  godina    = ?" +
                     "  and  sifdok    = 101 " +
                     sql
                     );
    	    	 // The counter takes the code itself, not code plus one, because
    	    	 // donesi_slijedeci_part adds one when it reads it back.
    	    	 stmt.setInt( 1,  Integer.parseInt( w_sifpart.getText() ));
    	    	 stmt.setInt( 2,  Integer.parseInt( p_poduzece.trim() ));
    	    	 stmt.setInt( 3,  Integer.parseInt( p_godina.trim() ));
    	    	 if (w_dali_101 == 1) {
    	    		 stmt.setInt( 4,  Integer.parseInt( p_trgovina.trim() ));
    	    	 }
    	    			 stmt.executeUpdate();
    	    	} catch(Exception sqle) {
    	    	      sqle.printStackTrace();
    	    	      System.out.println(sqle.getMessage());
    	    	}
    }
    
    /**
     * Returns the sifra column of the tcheck row for this company, program and id. It returns ""
     * when there is no row or the query fails. Callers trim and parse the result, so "" turns into
     * a NumberFormatException that they catch with a default.
     */
    private String GetCheck( String pod, String prog, String id)
	    { String val = "" ;
	 try {
   	 String sql = " select * from tcheck  where poduzece = ?"
 +  		 "   and program  = ?"
 +  		 "   and id  = ?" ;
   	 PreparedStatement stmt_read1 = con.prepareStatement(sql);
   	 stmt_read1.setInt(1, Integer.parseInt(pod.trim()));
   	 stmt_read1.setString(2, prog.trim());
   	 stmt_read1.setString(3, id.trim());
   	 ResultSet rs1 = stmt_read1.executeQuery();
   	 if (rs1.next()) {
 	    val = rs1.getString("sifra");
 	    }
   	 rs1.close();
   	 stmt_read1.close();
	    } catch(Exception sqle) {
	      sqle.printStackTrace();
	      System.out.println(sqle.getMessage());
     }
	         return val ;
    }
    
    /**
     * Reads the first tchk row for this company and program, ordered by the first three columns,
     * into w_dali_userprop. With no rows or an unparsable value the field keeps its initial 1. It
     * always returns true.
     */
    private boolean read_chk() {
	    try 
	    {
	    	
	    	String sql = "select * from tchk where  poduzece     = ?" +
	        " and program  = 'Mp08p01_1' " +
	        " order by 1,2,3 " ;

	    	PreparedStatement  stmt_read = con.prepareStatement(sql); 
	    	stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
	    	ResultSet  rs = stmt_read.executeQuery();

	    	while (rs.next()) {
		   		// The value is taken from the fifth column by position, and the loop stops after
		   		// the first row.
		   		w_dali_userprop =Integer.parseInt( rs.getString(5));
		   		break;
	    	}
	    	rs.close();
	    	stmt_read.close();

	    } catch(Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
	    }
	    return true;
    	
}
    
    /**
     * Marks this partner's invoices of the current year dated before the cutoff in w_datumdo by
     * setting e_racun in tizdgla_vp. It returns false on a database error.
     */
    private boolean oznaci_racune() {
	    	
    	String novi_datum = "";
    	try {
    		try {
    			// Cuts the date text at fixed positions: day at 0–1, month at 3–4 and year from 6.
    			// It then rebuilds the date as year-month-day for the SQL comparison, which
    			// assumes the dd/MM/yyyy layout.
    			String ddd = w_datumdo.getText();
    			String dday = ddd.substring(0, 2);
    			String dmonth = ddd.substring(3,5);
    			String dyear = ddd.substring(6);
    			 
    			novi_datum = dyear + "-" + dmonth + "-" + dday;
    			
    		} catch (Exception sqlf) {
    			System.out.println(sqlf);
    		}
    		// The comparison on datizd is strict, so invoices dated on the cutoff day itself are
    		// left unchanged.
    		PreparedStatement stmt = con
    				.prepareStatement("update tizdgla_vp "
    						+ "         set   e_racun  =  'rucno oznaceni' "
    						+ " where poduzece   = ?" +
    						"   and sifpart   = ?" + 
    						"   and godizd    = ?" + 
    						"   and datizd    < ? ");
    		stmt.setInt(1, Integer.parseInt(p_poduzece.trim()));
    		// Invoices are selected by the owner code, not the partner code, because owners are
    		// the ones invoiced.
    		stmt.setInt(2, Integer.parseInt(vlapart.getText().trim()));
    		stmt.setInt(3, Integer.parseInt(p_godina.trim()));
    		stmt.setString(4, novi_datum);
    		Fun.MyDebug("e-arcunID="+stmt.toString());
    		stmt.executeUpdate();
    		stmt.close();

    	} catch (Exception sqle) {
    		sqle.printStackTrace();
    			System.out.println(sqle.getMessage());
    		return false;
    	}

    	return true;

    }

    /**
     * Expects at least eight arguments: company, level, warehouse, shop, year, status, operator
     * and an optional partner code, which may be blank. It loads the IniXml options, opens the
     * connection and only then constructs the frame, because the constructor reads from the
     * database.
     */
    public static void main(String[] args) throws ParseException {
    	
      p_poduzece =  args[0]  ;
      p_nivo =  args[1]  ;
      p_skladiste =  args[2]  ;
      p_trgovina =  args[3]  ;
      p_godina =  args[4]  ;
      p_status =  args[5]  ;
      p_operater =  args[6]  ;
      // A blank eighth argument becomes "", which opens the form in entry mode instead of on one
      // partner.
      p_sifpart =  args[7].trim()  ;

	      try {
	          IniXml.IniXml();
	      } catch (Exception ep) {
	          ep.printStackTrace();
	      }

      // Every path setting falls back to "N/A" when it is missing from the options, while
      // dateFormat falls back to dd/MM/yyyy.
      helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
      databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
      pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
      acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
      dbDriver = IniXml.opcije.get("dbDriver", "N/A");
      dbUrl = IniXml.opcije.get("dbUrl", "N/A");
      dbUser = IniXml.opcije.get("dbUser", "N/A");
      dbPassword = IniXml.opcije.get("dbPassword", "N/A");
      dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
	  
	      	try {
                String databaseDriverName = dbDriver;
                // Loading the named driver class registers it with DriverManager before the
                // connection is requested. A failure is only printed, leaving con unset for the
                // constructor.
                Class.forName(databaseDriverName).newInstance();
                con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
            } catch(Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
            }

            
		    JFrame frame = new Mp08p01_1();
			// The closing handler does nothing itself, so closing behaviour is left to the frame's
			// own settings.
			frame.addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
				}      
			  });
			frame.pack();
			// The frame is packed to the panel's preferred size and then centred by Fun.center
			// before it is shown.
			Fun.center(frame);
			frame.setVisible(true);

    }


	
}
