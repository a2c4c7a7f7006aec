/*
 * Collects payroll transfer settings for one company and, on Ok, packs them into a positional
 * string array that is handed to Od12p03_1, which receives the target as a file path or as e-mail
 * addresses and text. The constructor reads options through IniXml, opens the single JDBC
 * connection held in con, builds the form, and fills it from the database and from per-operator
 * properties saved by earlier Ok clicks. Listeners on the company code, bank code and starting run
 * number call PropPart, PropObrada and PropBanka, which share con and fill dependent fields. The
 * selected index of tipCombo picks the default output file name. Closing the window closes con.
 */
package hr.obradex.od.od12p03;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.JBTextArea;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.RFormat;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.text.MaskFormatter;

/**********************************************************
 *  Od12p03  -  Prenos plaća radnika na disketu ili e-mail
 *
 **********************************************************/

public class Od12p03 extends MyJFrame {
   
   //-------------------------------------------------------------
   //
   // Definirane varijable
   //
   //-------------------------------------------------------------
   
   String w_prghelp      = "Od12p03";   // Naziv programa za help
   
   /**
    * Filled in the constructor from IniXml.opcije, with "N/A" as the fallback passed to each
    * lookup; helpDirectory locates the help PDF and pdfDirectory is the prefix of the output path
    * in e-mail mode.
    */
   String helpDirectory  = "";            // direktorij za help
   String databaseDirectory = "";
   String sNameOfPdf = "";
   String acrobatpath = "";
   String pdfDirectory = "";
   
   /**
    * Connection settings come from the same options; dateFormat falls back to dd/MM/yyyy and is
    * the pattern w_datum parses and displays with.
    */
   String dbDriver   = "";
   String dbUrl      = "";
   String dbUser     = "";
   String dbPassword = "";
   String dateFormat = "";
   
   /**
    * The one connection used by every query and every Fun.getUserProp/setUserProp call; if loading
    * the driver or connecting throws, the exception is only printed and con keeps its default
    * null.
    */
   Connection con;

   /**
    * Positional launch arguments 0 to 6, copied in the constructor; the first six go into par[0]
    * to par[5] when Ok is pressed.
    */
   String p_poduzece  = "0";      // Poduzece
   String p_nivo      = "0";      // Razina
   String p_skladiste = "0";      // Skladiste
   String p_trgovina  = "0";      // Trgovina
   String p_godina    = "0";      // Poslovna godina
   String p_status    = "0";      // Status poslovne godine
   String p_operater  = "";       // Radna stanica

   // definiranje komponenti

   protected JLabel poruka = new JLabel(" ");
   
   /**
    * Input fields; each is registered in a panel under a string name that the layout constraint
    * arrays refer to.
    */
   JFormattedTextField w_sifpart;
   JFormattedTextField w_mbs;
   JComboBox tipCombo;
   JFormattedTextField w_ziro;
   JFormattedTextField w_statozn;
   JFormattedTextField w_model;
   JFormattedTextField w_poziv;
   JFormattedTextField w_odobr;
   JFormattedTextField w_doobr;
   JFormattedTextField w_banka;
   JFormattedTextField w_disketa;
   JFormattedTextField w_from;
   JFormattedTextField w_to;
   JFormattedTextField w_subject;
   JBTextArea w_tekst;

   /**
    * Cpartner is built around w_sifpart and Cbanka around w_banka; Cpartner's text goes out as
    * par[26] and its GetNaziv supplies the first line of the e-mail body.
    */
   Tpartner_Combo Cpartner;
   Tpartner_Combo Cbanka;

   /**
    * button1 selects output to a file and button2 output by e-mail; both belong to one
    * ButtonGroup, so exactly one is selected.
    */
   JRadioButton button1, button2;
   JFormattedTextField w_datum;
   JComboBox vrstauCombo;
   JFormattedTextField w_kontakt;
   JFormattedTextField w_telefon;
   
   /**
    * Lets the anonymous Runnable behind the exit button reach this window, because inside that
    * class this refers to the Runnable.
    */
   Od12p03 frame;   // za reference na sebe-> frame

   /**
    * Year and month of the run whose number is in w_odobr, set only when PropObrada finds a row;
    * they stay 0 until then and feed the file names for tipCombo indices 0 and 3 and the e-mail
    * subject.
    */
   int w_godobr = 0;
   int w_mjeobr = 0;

   /**
    * i_sifpart is the starting company code; w_nazpart and w_partoib are set by GetPart and sent
    * as par[28] and par[29]; w_mbspart records the company code for which w_mbs was last cleared,
    * so PropPart can tell when the code has changed.
    */
   long i_sifpart = 0L;
   String w_nazpart = "";
   String w_partoib = "";
   String w_mbspart = "";

   //-------------------------------------------------------------
   //
   // Konstruktor
   //
   //-------------------------------------------------------------

   public Od12p03(String[] args) throws BMException
   {
     // The args array must hold at least seven elements, because indices 0 to 6 are read
     // unconditionally below.
     super.setTitle("Prenos plaća radnika na disketu");

     frame      = this;
     p_poduzece  = args[0];
     p_nivo      = args[1];  
     p_skladiste = args[2]; 
     p_trgovina  = args[3]; 
     p_godina    = args[4];   
     p_status    = args[5];  
     p_operater  = args[6];

     // A failure to load the options is printed only, and the option reads that follow still run.
     try
     {
   	     // ucitava XML 
       	 IniXml.IniXml();
     }
   	 catch( Exception ep )
     {
          ep.printStackTrace();
     }

	 helpDirectory   = IniXml.opcije.get("helpDirectory","N/A");	
	 databaseDirectory   = IniXml.opcije.get("databaseDirectory","N/A");	
	 pdfDirectory   = IniXml.opcije.get("pdfDirectory","N/A"); 
	 acrobatpath   = IniXml.opcije.get("acrobatpath","N/A");	

	 dbDriver   = IniXml.opcije.get("dbDriver","N/A");	
	 dbUrl      = IniXml.opcije.get("dbUrl","N/A");	
	 dbUser     = IniXml.opcije.get("dbUser","N/A");	
	 dbPassword = IniXml.opcije.get("dbPassword","N/A");	
     dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
	 
 	 // Spajanje na bazu podataka
 	
        try
        {
            // The driver class is loaded reflectively before DriverManager.getConnection; any
            // failure in either step is printed and construction continues.
            String databaseDriverName = dbDriver;
            Class.forName(databaseDriverName).newInstance();
         	con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        }
        catch (Exception sqle)
        {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        
        // Releases the shared connection when the window closes; the Izlaz button also ends up
        // here because it dispatches WINDOW_CLOSING.
        addWindowListener(new WindowAdapter() 					  
        {  public void windowClosing(WindowEvent e) 				  
       	   {  		
       		try {
       			con.close();
       		} catch (Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
       		}
   		  }
        });

        //-----------------------------------------------------
        //   Kreiranje komponenata
        //-----------------------------------------------------

		DecimalFormat f_statozn  = new DecimalFormat("####0");
		
		// The run-number fields share f_brobrad, and w_banka shares f_sifpart with the company
		// field, so both code fields use the same whole-number pattern without grouping.
		DecimalFormat f_sifpart  = new DecimalFormat("#####0");
	
		DecimalFormat f_brobrad  = new DecimalFormat("#####0");
		

		MaskFormatter f_mbs = null;
		MaskFormatter f_ziro = null;
		MaskFormatter f_model = null;
        MaskFormatter f_poziv = null;
        MaskFormatter f_email = null;

		// Each '*' in a MaskFormatter accepts any one character, so a mask's length fixes its
		// field's length: 8 for MBS, 20 for the account, 2 for the model, 22 for the reference and
		// 40 for the file and e-mail fields.
		try{
    	  f_mbs = new MaskFormatter("********");
    	  f_ziro = new MaskFormatter("********************");
    	  f_model = new MaskFormatter("**");
    	  f_poziv = new MaskFormatter("**********************");
    	  f_email = new MaskFormatter("****************************************");
    	
		} catch (ParseException e) { e.printStackTrace(); }
	  
        w_sifpart = new JFormattedTextField(f_sifpart);
        w_mbs = new JFormattedTextField(f_mbs);
        // Item order matters: the selected index chooses the file-name case in the Ok handler and
        // is sent as par[22], so inserting or reordering items changes which format is produced.
        tipCombo = new JComboBox();
        tipCombo.addItem("Privredna banka");
        tipCombo.addItem("Zagrebačka banka");
        tipCombo.addItem("OTP banka");
        tipCombo.addItem("Erste & Steiermärkische bank");
        tipCombo.addItem("Splitska banka");
        tipCombo.addItem("Raiffeisen bank");
        tipCombo.addItem("Istarska kreditna banka Umag");
        tipCombo.addItem("Karlovačka banka");
        tipCombo.addItem("Hrvatska poštanska banka");
        tipCombo.addItem("Podravska banka d.d.");
        w_ziro = new JFormattedTextField(f_ziro);
        w_statozn = new JFormattedTextField(f_statozn);
        w_model = new JFormattedTextField(f_model);
        w_poziv = new JFormattedTextField(f_poziv);
        w_odobr = new JFormattedTextField(f_brobrad);
        w_doobr = new JFormattedTextField(f_brobrad);
        w_banka = new JFormattedTextField(f_sifpart);
        w_disketa = new JFormattedTextField(f_email);
        w_from = new JFormattedTextField(f_email);
        w_to = new JFormattedTextField(f_email);
        w_subject = new JFormattedTextField(f_email);
        // Each item starts with a four-letter code; the Ok handler keeps only substring(0, 4), for
        // example "PLAC", both for par[23] and for the index-2 file name.
        vrstauCombo = new JComboBox();
        vrstauCombo.addItem("PLAC - Plaća");
        vrstauCombo.addItem("DIVI - Dividende");
        vrstauCombo.addItem("HONO - Honorari");
        vrstauCombo.addItem("OBUS - Obustave");
        vrstauCombo.addItem("STIP - Stipendije");
        vrstauCombo.addItem("NAJM - Najmovi");
        vrstauCombo.addItem("OSTA - Ostalo");       
        
        w_kontakt = new JFormattedTextField();
        w_telefon = new JFormattedTextField();
        // The e-mail body is three rows by fifty columns without wrapping; it is later placed in a
        // scroll pane.
        w_tekst = new JBTextArea(3, 50);
        w_tekst.setLineWrap(false);
        w_tekst.setText("");
        w_datum = new JFormattedTextField(new SimpleDateFormat(dateFormat));
        JScrollPane tekst_pane = new JScrollPane(w_tekst);

        // Both combos take the code field they accompany, a width of 15 and the company code.
        Cpartner = new Tpartner_Combo(w_sifpart, 15, p_poduzece);
        Cbanka = new Tpartner_Combo(w_banka, 15, p_poduzece);


        button1 = new JRadioButton("", true);
        button2 = new JRadioButton("", false);

        // Initial enabling matches button1 being selected; after this, the ChangeListener on
        // button1 keeps it in step.
        w_disketa.setEnabled(true);
        w_from.setEnabled(false);
        w_to.setEnabled(false);
        w_subject.setEnabled(false);
        w_tekst.setEnabled(false);


        // By default the company code itself is the partner code; when Fun.GetChk returns 1 for
        // this program and flag 1, the partner linked to the store is used instead, and
        // citaj_trgpart's BMException then escapes the constructor if the store has no row.
        i_sifpart = Fun.Str2Long(p_poduzece);

        if (Fun.GetChk(con, p_poduzece, "Od12p03", 1 ) == 1)
        {
           i_sifpart = citaj_trgpart(p_poduzece, p_trgovina);
        }

        // The listeners are attached later, so this setValue does not trigger PropPart; w_mbspart
        // takes the formatted code text so PropPart's change test starts from this company.
        w_sifpart.setValue(new Long(i_sifpart));
        w_mbspart = w_sifpart.getText().trim();
        w_mbs.setValue(new  String(""));
        w_ziro.setValue(new  String(""));
        w_statozn.setValue(new Long(0L));
        w_model.setValue(new  String(""));
        w_poziv.setValue(new  String(""));
        // Both run-number fields start at the highest run number GetBroj finds for the company,
        // which costs two identical queries.
        w_odobr.setValue(new Integer(GetBroj(p_poduzece))); 
        w_doobr.setValue(new Integer(GetBroj(p_poduzece)));
        w_banka.setValue(new Integer(0));
        w_disketa.setValue(new  String(""));
        w_from.setValue(new  String(""));
        w_to.setValue(new  String(""));
        w_subject.setValue(new  String(""));
        w_datum.setValue(new Date());
        w_kontakt.setValue(new  String(""));
        w_telefon.setValue(new  String(""));

        JLabel l_sifpart = new JLabel("Poduzece"); 
        JLabel l_mbs = new JLabel("MBS");
        JLabel l_tip = new JLabel("Tip sloga");
        JLabel l_ziro = new JLabel("Žiroračun");
        JLabel l_statozn = new JLabel("Statistička oznaka");
        JLabel l_poziv = new JLabel("Poziv na broj");
        JLabel l_odobr = new JLabel("Od obrade");
        JLabel l_doobr = new JLabel("do");
        JLabel l_banka = new JLabel("Banka");
        JLabel l_disketa = new JLabel("Datoteka");
        JLabel l_from = new JLabel("From:");
        JLabel l_to = new JLabel("To:");
        JLabel l_subject = new JLabel("Subject:");
        JLabel l_tekst = new JLabel("Tekst:");
        JLabel l_datum = new JLabel("Datum isplate");
        JLabel l_vrstau = new JLabel("Vrsta uplate");
        JLabel l_kontakt = new JLabel("Kontakt");
        JLabel l_telefon = new JLabel("Tel.");

        l_sifpart.setLabelFor(w_sifpart);
        l_mbs.setLabelFor(w_mbs);
        l_ziro.setLabelFor(w_ziro);
        l_statozn.setLabelFor(w_statozn);
        l_poziv.setLabelFor(w_poziv);
        l_odobr.setLabelFor(w_odobr);
        l_doobr.setLabelFor(w_doobr);
        l_banka.setLabelFor(w_banka);
        l_disketa.setLabelFor(w_disketa);
        l_from.setLabelFor(w_from);
        l_to.setLabelFor(w_to);
        l_subject.setLabelFor(w_subject);
        l_tekst.setLabelFor(w_tekst);
        l_datum.setLabelFor(w_datum);
        l_kontakt.setLabelFor(w_kontakt);
        l_telefon.setLabelFor(w_telefon);

        // The group clears one radio button when the other is selected, which is what drives
        // button1's change listener in both directions.
        ButtonGroup group2 = new ButtonGroup();
        group2.add(button1);
        group2.add(button2);

        //-----------------------------------------------------

        w_sifpart.setToolTipText(Fun.Convert("[ifra poduze}a"));
        // Most tooltip texts pass through Fun.Convert before display; the contact and telephone
        // tooltips are set directly.
        w_mbs.setToolTipText(Fun.Convert("Mati~ni broj subjekta"));
        tipCombo.setToolTipText(Fun.Convert("Tip sloga koji zapisujemo na disketu (svaka banka ima svoj tip)"));
        w_ziro.setToolTipText(Fun.Convert("@irora~un platitelja"));
        w_statozn.setToolTipText(Fun.Convert("Statisti~ka oznaka"));
        w_model.setToolTipText(Fun.Convert("Model zadu`enja"));
        w_poziv.setToolTipText(Fun.Convert("Poziv na broj zadu`enja"));
        w_odobr.setToolTipText(Fun.Convert("Od broja obrade"));
        w_doobr.setToolTipText(Fun.Convert("Do broja obrade"));
        w_banka.setToolTipText(Fun.Convert("[ifra banke"));
        w_disketa.setToolTipText(Fun.Convert("Puno ime datoteke u koju se sprema specifikacija pla}a"));
        w_from.setToolTipText(Fun.Convert("Po{iljatelj"));
        w_to.setToolTipText(Fun.Convert("Primatelj"));
        w_subject.setToolTipText(Fun.Convert("Naslov poruke"));
        w_tekst.setToolTipText(Fun.Convert("Tekst poruke"));
        w_datum.setToolTipText(Fun.Convert("Datum iplate"));
        w_kontakt.setToolTipText("Kontakt osoba");
        w_telefon.setToolTipText("Telefonski broj");



        // Column counts mirror the mask lengths above, except the e-mail and file fields, which
        // show 30 of their 40 positions.
        w_sifpart.setColumns(6);
        w_mbs.setColumns(8);
        w_ziro.setColumns(20);
        w_statozn.setColumns(5);
        w_model.setColumns(2);
        w_poziv.setColumns(22);
        w_odobr.setColumns(6);
        w_doobr.setColumns(6);
        w_banka.setColumns(6);
        w_disketa.setColumns(30);
        w_from.setColumns(30);
        w_to.setColumns(30);
        w_subject.setColumns(30);
        w_datum.setColumns(6);
        w_kontakt.setColumns(30);
        w_telefon.setColumns(15);

        //-----------------------------------------------------
        //   Kreiranje panela
        //-----------------------------------------------------

        JPanel textControlsPane = new JPanel(); 

        //-----------------------------------------------------
        //   Definicija gumba
        //-----------------------------------------------------

        JButton   wok = new JButton("Ok");
        JButton   wizlaz = new JButton("Izlaz");
        JButton   whelp = new JButton("Pomoć");

        //-----------------------------------------------------
        //   ShortCut za pojedine gumbe
        //-----------------------------------------------------

        wok.setMnemonic(KeyEvent.VK_O);
        wizlaz.setMnemonic(KeyEvent.VK_I);
        whelp.setMnemonic(KeyEvent.VK_P);

        //-----------------------------------------------------
        //   Podesavanja panela
        //-----------------------------------------------------

        JPanel por = new JPanel();
        // One-line message strip for validation errors (red) and success (green, cleared text).
        por.setLayout(new GridLayout());
        por.add(poruka);
        por.setPreferredSize(new Dimension(600, 20));

        JPanel pdisk = new JPanel();
        JPanel pmail = new JPanel();

        // pdisk holds only the file field, and pmail holds From, To, Subject and the body; each
        // gets its own form layout below.
        pdisk.setBorder(new TitledBorder(null, "Na disketu", TitledBorder.LEFT, TitledBorder.TOP));
        pdisk.setLayout(new GridLayout());
        pdisk.setPreferredSize(new Dimension(600, 60));

        pmail.setBorder(new TitledBorder(null, "Na e-mail", TitledBorder.LEFT, TitledBorder.TOP));

        //  definiranje panela

	String[] constraints = { "l_sifpart.top=form.top+20",
				             "l_sifpart.left=form.left+20",
				             "w_sifpart.vcenter=l_sifpart.vcenter",
				             "w_sifpart.left=w_model.left",
				             "Cpartner.vcenter=l_sifpart.vcenter",
				             "Cpartner.left=w_sifpart.right+8",
				             "Cpartner.right=form.right-20", 
				             "l_mbs.top=l_sifpart.bottom+10",
				             "l_mbs.left=l_sifpart.left",
				             "w_mbs.vcenter=l_mbs.vcenter",				             
				             "w_mbs.left=w_sifpart.left",				             
				             "l_tip.vcenter=l_mbs.vcenter",				             
				             "l_tip.right=w_ziro.right",				             
				             "tipCombo.vcenter=l_mbs.vcenter",				             
				             "tipCombo.left=l_tip.right+8",				             
				             "tipCombo.right=Cpartner.right",				             				             
				             "l_ziro.top=l_mbs.bottom+10",				             
				             "l_ziro.left=l_sifpart.left",				             
				             "w_ziro.vcenter=l_ziro.vcenter",				             
				             "w_ziro.left=w_sifpart.left",
				             "l_statozn.vcenter=l_ziro.vcenter",  
				             "l_statozn.left=w_ziro.right+20",
				             "w_statozn.vcenter=l_statozn.vcenter", 
				             "w_statozn.left=l_statozn.right+8",
				             "l_poziv.top=l_ziro.bottom+10",
				             "l_poziv.left=l_sifpart.left",
				             "w_model.vcenter=l_poziv.vcenter", 
				             "w_model.left=l_poziv.right+8",
				             "w_poziv.vcenter=l_poziv.vcenter",				             
				             "w_poziv.left=w_sifpart.right",
				             "l_odobr.top=l_poziv.bottom+10",				             
				             "l_odobr.left=l_sifpart.left",				             
				             "w_odobr.vcenter=l_odobr.vcenter",				             
				             "w_odobr.left=w_sifpart.left",				             
				             "l_doobr.vcenter=l_odobr.vcenter",				             
				             "l_doobr.left=Cpartner.left",				             
				             "w_doobr.vcenter=l_doobr.vcenter",				             
				             "w_doobr.left=l_doobr.right+8",	
				             "l_datum.vcenter=l_odobr.vcenter",				             
				             "l_datum.left=w_ziro.right",				             
				             "w_datum.vcenter=l_datum.vcenter",				             
				             "w_datum.left=l_datum.right+8",	
				             "l_banka.top=l_odobr.bottom+10",				             
				             "l_banka.left=l_sifpart.left",				             
				             "w_banka.vcenter=l_banka.vcenter",				             
				             "w_banka.left=w_sifpart.left",	
				             "Cbanka.vcenter=l_banka.vcenter",				             
				             "Cbanka.left=Cpartner.left",	
				             "Cbanka.right=Cpartner.right",
				             "l_vrstau.top=l_banka.bottom+10",				             
				             "l_vrstau.left=l_sifpart.left",
				             "vrstauCombo.vcenter=l_vrstau.vcenter",				             
				             "vrstauCombo.left=w_sifpart.left",
				             "vrstauCombo.right=w_datum.left",
				             "l_kontakt.top=l_vrstau.bottom+10",
				             "l_kontakt.left=l_sifpart.left",
				             "w_kontakt.vcenter=l_kontakt.vcenter",
				             "w_kontakt.left=w_sifpart.left",
				             "l_telefon.vcenter=l_kontakt.vcenter",
				             "l_telefon.left=w_kontakt.right+20",
				             "w_telefon.vcenter=l_telefon.vcenter",
				             "w_telefon.left=l_telefon.right+8",
				             "button1.top=l_kontakt.bottom+10",				             
				             "button1.left=l_sifpart.left",				             
				             "pdisk.top=button1.top",				             
				             "pdisk.left=button1.right+4",				             
				             "pdisk.right=form.right-20",				             
				             "button2.top=pdisk.bottom+8",				             
				             "button2.left=button1.left",	
				             "pmail.top=button2.top",				             
				             "pmail.left=button2.right+4",				             
				             "pmail.right=form.right-20",				             
				             "pmail.bottom=por.top-10",
				             "por.bottom=wizlaz.top-4",				             
				             
				             "por.hcenter=form.hcenter",
				             
				             "wok.bottom=form.bottom-8",				             
				             "wok.right=form.hcenter-20", 
				             
				             "wizlaz.bottom=wok.bottom",				             				              
				             "wizlaz.top=wok.top",				             
				             "wizlaz.left=wok.right+4",				             
				             
				             "whelp.bottom=wizlaz.bottom",				             				              
				             "whelp.top=wizlaz.top",				             
				             "whelp.left=wizlaz.right+4"				             
					         };

	// Each constraint string has the form name.edge=othername.edge plus or minus an offset, and
	// every name must match the name given in a textControlsPane.add call, or that component has
	// nothing to place it.
	XmFormLayout mfm = new XmFormLayout(constraints);
	mfm.setDebug(false);
   	textControlsPane.setLayout(mfm); 		
	// The layout sizes are tuned to this preferred size and to the 680 by 600 frame size set at
	// the end of the constructor.
	textControlsPane.setPreferredSize(new Dimension(680, 540));
    
	String[] condisk = { "l_disketa.top=form.top+8",
			             "l_disketa.left=form.left+8",
			             "w_disketa.vcenter=l_disketa.vcenter",
			             "w_disketa.left=l_disketa.right+8",
			             "w_disketa.right=form.right-8"			             
	                   };
	
	// The file panel holds one label and one field that stretches to the panel's right edge.
	XmFormLayout mfdisk = new XmFormLayout(condisk);
	mfdisk.setDebug(false);
	pdisk.setLayout(mfdisk); 	
	
	String[] conmail = { "l_from.top=form.top+8",
			             "l_from.left=form.left+8",
			             "w_from.vcenter=l_from.vcenter",
			             "w_from.left=w_subject.left",
			             "w_from.right=form.right-8",
			             
			             "l_to.top=l_from.bottom+8",		             
			             "l_to.left=l_from.left",		             
			             "w_to.vcenter=l_to.vcenter",
			             "w_to.left=w_from.left",
			             "w_to.right=form.right-8",
       
			             "l_subject.top=l_to.bottom+8",
			             "l_subject.left=l_from.left",       
			             "w_subject.vcenter=l_subject.vcenter",
			             "w_subject.left=l_subject.right+8",
			             "w_subject.right=form.right-8",
			             
			             "l_tekst.top=l_subject.bottom+8",
			             "l_tekst.left=l_from.left",
			             
			             "w_tekst.top=l_tekst.top",
			             "w_tekst.left=w_from.left",
			             "w_tekst.right=form.right-8",
			             "w_tekst.bottom=form.bottom-8"
	                   };
	
	// In this layout w_tekst names the scroll pane registered under that name, so the constraints
	// size the pane rather than the bare text area.
	XmFormLayout mfmail = new XmFormLayout(conmail);
	mfmail.setDebug(false);
	pmail.setLayout(mfmail); 	
	
    //    zakacivanje elemenata na panel

	textControlsPane.add("l_sifpart",l_sifpart);
	// The first argument of each add is the name the constraint strings use for that component.
	textControlsPane.add("w_sifpart",w_sifpart);
	textControlsPane.add("Cpartner",Cpartner);
    textControlsPane.add("l_mbs",l_mbs);
    textControlsPane.add("w_mbs",w_mbs);
    textControlsPane.add("l_tip",l_tip);
    textControlsPane.add("tipCombo",tipCombo); 
    textControlsPane.add("l_ziro",l_ziro);
    textControlsPane.add("w_ziro",w_ziro);
    textControlsPane.add("l_statozn",l_statozn);
    textControlsPane.add("w_statozn",w_statozn);
    textControlsPane.add("l_poziv",l_poziv);
    textControlsPane.add("w_model",w_model);
    textControlsPane.add("w_poziv",w_poziv);
    textControlsPane.add("l_odobr",l_odobr);
    textControlsPane.add("w_odobr",w_odobr);
    textControlsPane.add("l_doobr",l_doobr);
    textControlsPane.add("w_doobr",w_doobr);   
    textControlsPane.add("l_datum",l_datum);
    textControlsPane.add("w_datum",w_datum);
	textControlsPane.add("l_banka",l_banka);       	
	textControlsPane.add("w_banka",w_banka);
	textControlsPane.add("Cbanka",Cbanka);
	textControlsPane.add("l_vrstau",l_vrstau);     
	textControlsPane.add("vrstauCombo",vrstauCombo);	    	
	textControlsPane.add("l_kontakt",l_kontakt);
	textControlsPane.add("w_kontakt",w_kontakt);
	textControlsPane.add("l_telefon",l_telefon);
	textControlsPane.add("w_telefon",w_telefon);
	textControlsPane.add("button1",button1);
	textControlsPane.add("pdisk",pdisk);
	textControlsPane.add("button2",button2);
	textControlsPane.add("pmail",pmail);
    textControlsPane.add("por",por); 
	textControlsPane.add("wok",wok);
	textControlsPane.add("wizlaz",wizlaz);
	textControlsPane.add("whelp",whelp);
    
	pdisk.add("l_disketa",l_disketa);
	pdisk.add("w_disketa",w_disketa);
	
	pmail.add("l_from",l_from);
	pmail.add("w_from",w_from);
	pmail.add("l_to",l_to);
	pmail.add("w_to",w_to);
	pmail.add("l_subject",l_subject);
	pmail.add("w_subject",w_subject);
	pmail.add("l_tekst",l_tekst);
	// The scroll pane, not w_tekst itself, is registered as w_tekst, so the body scrolls inside
	// the space the layout gives it.
	pmail.add("w_tekst",tekst_pane);
	     
    //-----------------------------------------------------
    //   triggeri(komponenta, tip event-a, ime rutine)
    //-----------------------------------------------------

    w_sifpart.addPropertyChangeListener("value", new PropertyChangeListener()
    { public void propertyChange(PropertyChangeEvent e)
         { PropPart();
         }  });
    // Leaving the company field refreshes both the partner data and the run data, whereas a value
    // change refreshes only the partner data, so PropPart can run twice for one edit.
    w_sifpart.addFocusListener(new FocusAdapter()
    { public void focusLost(FocusEvent e)
       { PropPart();
         PropObrada();
       }   });
    // A new bank code looks up the To address saved for that bank.
    w_banka.addPropertyChangeListener("value", new PropertyChangeListener()
    { public void propertyChange(PropertyChangeEvent e)
         { PropBanka();
         }  });
    w_banka.addFocusListener(new FocusAdapter()
    { public void focusLost(FocusEvent e)
       {   PropBanka();
       }   });
    // A new starting run number reloads that run's year and month, which also rewrites the e-mail
    // subject and body.
    w_odobr.addPropertyChangeListener("value", new PropertyChangeListener()
    { public void propertyChange(PropertyChangeEvent e)
         { PropObrada();
         }  });
    w_odobr.addFocusListener(new FocusAdapter()
    { public void focusLost(FocusEvent e)
       {   PropObrada();
       }   });

    // button2 has no listener of its own; selecting it deselects button1 through the group, and
    // this branch then enables the e-mail fields and disables the file field.
    button1.addChangeListener(new ChangeListener() {
        public void stateChanged(ChangeEvent ev) {
            if (((JRadioButton)ev.getSource())
                    .isSelected()) {
            	w_disketa.setEnabled(true);	
            	w_from.setEnabled(false);
            	w_to.setEnabled(false);
            	w_subject.setEnabled(false);
            	w_tekst.setEnabled(false);
            } else {
            	w_disketa.setEnabled(false);	
            	w_from.setEnabled(true);
            	w_to.setEnabled(true);
            	w_subject.setEnabled(true);
            	w_tekst.setEnabled(true);
            }
        }
    });
    
    

    // IZBOR
    
    wok.addActionListener(new ActionListener()
    { public void actionPerformed(ActionEvent e)
      { 
 		// Positional parameter block for Od12p03_1; slots 0 to 29 are filled below and any
 		// remaining slots stay empty strings.
 		String[] par = { "","","","","","","","","","","",
		        "","","","","","","","","","","","","","","","","","","","",""   };
        par[0] = p_poduzece;
        par[1] = p_nivo;
        par[2] = p_skladiste;
        par[3] = p_trgovina;
        par[4] = p_godina;
        par[5] = p_status;
        par[6] = "Od12p03_1";
     
        try
          {  
           // par[6] ends up carrying the operator code.
           par[6] = p_operater;
           
           // Saves the payer details under keys suffixed with the company code, so PropPart can
           // restore them the next time that code is entered; the statistical indicator is saved
           // after a pass through Fun.Str2Int.
           Fun.setUserProp(con, p_operater, w_prghelp, "MBS:"+w_sifpart.getText().trim(), w_mbs.getText().trim());
           Fun.setUserProp(con, p_operater, w_prghelp, "ZIRO:"+w_sifpart.getText().trim(), w_ziro.getText().trim());
           Fun.setUserProp(con, p_operater, w_prghelp, "STATOZN:"+w_sifpart.getText().trim(), Fun.Str2Int(w_statozn.getText().trim()) +"");
           Fun.setUserProp(con, p_operater, w_prghelp, "MODEL:"+w_sifpart.getText().trim(), w_model.getText().trim());
           Fun.setUserProp(con, p_operater, w_prghelp, "POZIV:"+w_sifpart.getText().trim(), w_poziv.getText().trim());
           // Contact and telephone are saved without a company suffix; the constructor restores
           // them when the form opens.
           Fun.setUserProp(con, p_operater, w_prghelp, "KONTAKT", w_kontakt.getText().trim());
           Fun.setUserProp(con, p_operater, w_prghelp, "TELEFON", w_telefon.getText().trim());
           
           String outFile = "";
           String outtmpl = "";
           
           // Builds the default output file name from the selected format index; an index outside
           // 0 to 9 would leave outtmpl empty.
           int itip = tipCombo.getSelectedIndex();
                 
           switch(itip)
           {
              case 0:
             	  // privredna banka
              	  outtmpl = "pl" + RFormat.FormatInteger(new Integer(w_mjeobr), "00") + RFormat.FormatInteger(new Integer(w_godobr), "0000") + "01.txt";
                  break;
              case 1:
                  // zagrebacka banka
             	  outtmpl = "PL" + RFormat.StrRight("000000" + w_mbs.getText().trim(), 6) + ".TEK";
             	  break;            
              case 2:
                  // OTP banka
             	  outtmpl = vrstauCombo.getSelectedItem().toString().substring(0, 4) + RFormat.RFormat("00000000" + w_mbs.getText().trim(), 0, 8) + Fun.FormatDate(new Date(), "ddMMyyyy") + "01.txt";
             	  break;
              case 3:
                  // Erste i Steiermarkische banka
             	  outtmpl = "pl" + RFormat.FormatInteger(new Integer(w_mjeobr), "00") + RFormat.FormatInteger(new Integer(w_godobr), "0000") + ".txt";
             	  break;
              case 4:
                  // Splitska banka
             	  outtmpl = "DOHODAK.DAT";
             	  break;
              case 5:
                  // Raiffeisenbank
             	  outtmpl = "Xplace.dat";
             	  break;
              case 6:
                  // Istarska kreditna banka Umag
             	  outtmpl = "place.001";
             	  break;
              case 7:
                  // Karlovacka banka
             	  outtmpl = "tekuci.dbf";
             	  break;
              case 8:
                  // Hrvatska postanska banka
             	  outtmpl = "OD" + RFormat.FormatInteger(new Integer(w_statozn.getText().trim()), "00000") + ".TXT";
             	  break;        
              case 9:
            	  // Podravska banka
            	  outtmpl = "placa.txt";
              	  break;
            	  
           }
        
           // ako je na disketu
           if(button1.isSelected())
           {

              // par[7] is "1" in file mode and "2" in e-mail mode.
              par[7] = "1";
              
              // FileDialog needs a Frame owner, so this climbs the parent chain from a field on
              // the form until it reaches one, or null if none is found.
              Object fr = w_sifpart;
              while(fr!=null)
              {
                if(fr instanceof Frame) break;
                fr = ((Component)fr).getParent();
              }

              // kreiraj dialog za izbor datoteke
              FileDialog saveFile;
              // The dialog starts in the directory saved under "savedir", or in A:\ when nothing
              // is saved, with the template name filled in.
              saveFile = new FileDialog((Frame)fr, "Zapis plaća na disketu", FileDialog.SAVE); 
        	  String  defdir = Fun.getUserProp(con, p_operater, w_prghelp,"savedir").trim();
        	    	  
        	  if(defdir.compareTo("")==0)
        	     defdir="A:\\";
        	  
           	  saveFile.setDirectory(defdir);          
           	  saveFile.setFile(outtmpl);
           	  // FileDialog is modal, so setVisible(true) returns only after the user closes it;
           	  // getFile is null on cancel, and the handler then returns without a message.
           	  saveFile.setVisible(true);
        	  saveFile.setVisible(false);
           	              	  
           	  if (saveFile.getFile() == null)
             	   return;
              	  
          	  // The chosen directory is saved so the next save dialog opens there.
          	  outFile = saveFile.getDirectory()+saveFile.getFile();

              Fun.setUserProp(con, p_operater, w_prghelp, "savedir", saveFile.getDirectory());          	  
               
           }
           
           // ako je na mail
           if(button2.isSelected())
           {
     
              // The To address is saved per bank code and the From address per company code; the
              // path is pdfDirectory concatenated directly with the template, so the directory
              // option must end with a separator.
              par[7] = "2";
        	  
              Fun.setUserProp(con, p_operater, w_prghelp, "TO:"+w_banka.getText().trim(), w_to.getText().trim());
              Fun.setUserProp(con, p_operater, w_prghelp, "FROM:"+w_sifpart.getText().trim(), w_from.getText().trim());
        		 
          	  outFile = pdfDirectory + outtmpl;
              
           }        	  
        	  
         	  // The resolved path is shown in the file field in both modes, even while that field
         	  // is disabled in e-mail mode.
         	  w_disketa.setValue(outFile);
     
         	  // par[8] is the output path, par[9] to par[20] the trimmed field texts, par[21] the
         	  // payment date as ddMMyyyy, par[22] the format index, par[23] the payment type code,
         	  // and par[24] to par[29] contact, phone, partner combo text, statistical indicator,
         	  // partner name and OIB.
         	  par[8] = outFile;
         	  par[9] = w_sifpart.getText().trim();	
         	  par[10] = w_mbs.getText().trim();
         	  par[11] = w_ziro.getText().trim();
         	  par[12] = w_model.getText().trim();
         	  par[13] = w_poziv.getText().trim();
         	  par[14] = w_odobr.getText().trim(); 
         	  par[15] = w_doobr.getText().trim();
         	  par[16] = w_banka.getText().trim();
         	  par[17] = w_from.getText().trim();
         	  par[18] = w_to.getText().trim();
         	  par[19] = w_subject.getText().trim();
         	  par[20] = w_tekst.getText().trim();
        	  par[21] = Fun.FormatDate((Date)w_datum.getValue(),"ddMMyyyy");
        	  par[22] = tipCombo.getSelectedIndex() + "";
        	  par[23] = vrstauCombo.getSelectedItem().toString().substring(0,4);
         	  par[24] = w_kontakt.getText().trim();
         	  par[25] = w_telefon.getText().trim();
        	  par[26] = Cpartner.getText().trim();
        	  par[27] = w_statozn.getText().trim();
         	  par[28] = w_nazpart;
         	  par[29] = w_partoib;

         	  // Validation runs only after the properties are saved and, in file mode, after the
         	  // dialog, so a rejected form has still updated the stored settings and savedir.
         	  poruka.setForeground(Color.red);
         	  // A company or bank code that Fun.Str2Long evaluates to 0 stops the run with the
         	  // focus on that field.
         	  if(Fun.Str2Long(par[9])==0)
         	  {
           	     w_sifpart.requestFocus();
           	     poruka.setText("Obavezan unos");
           	     return;
         	  }
         	  if(Fun.Str2Long(par[16])==0)
         	  {
        		 w_banka.requestFocus();
           	     poruka.setText("Obavezan unos");
           	     return;
         	  }
 
       	      // The mask pads short input with blanks that trim removes, so an MBS of seven
       	      // characters gives length 7 and is rejected; only a full eight-character MBS passes.
       	      if(par[10].length() !=8)
       	      {
           	     w_mbs.requestFocus();
           	     poruka.setText("SMBK treba biti dužine 8");
           	     return;
       	      }
       	      if(par[11].length() ==0)
       	      {
       	    	 w_ziro.requestFocus();
            	 poruka.setText("Obavezan unos");      	     
           	     return;
       	      }
              if(button2.isSelected())
              {
                 if((par[17].indexOf('@')<0)||(par[17].indexOf('.', par[17].indexOf('@'))<0))
                 {
                	  w_from.requestFocus();
                	  poruka.setText("E-mail adresa ne izgleda ispravno");
                	  return;
                 }
                 if((par[18].indexOf('@')<0)||(par[18].indexOf('.', par[18].indexOf('@'))<0))
                 {
                	  w_to.requestFocus();
                	  poruka.setText("E-mail adresa ne izgleda ispravno");
                	  return;
                 }
              }

			  // All output work happens in Od12p03_1, which receives the par array filled above.
			  Od12p03_1 myprg = new Od12p03_1(par);
        	  try    
        	  { 
        		  myprg.wait(1);
        	  }
        	  catch (Exception wex)
        	  {}
	      
              // Success leaves an empty green message, which clears any earlier red error.
              poruka.setForeground(Color.green);
              poruka.setText("");

          }

          catch( BMException er )
          {
               // Failures from saving properties, building names or Od12p03_1 are printed and
               // shown in an error dialog instead of ending the program.
               er.printStackTrace();
               Fun.ErrDialog(null, er.getMessage());
          }
          catch( Exception ep )
          {
               ep.printStackTrace();
               Fun.ErrDialog(null, ep.getMessage());
          }
            
       } });
    
   
    // IZLAZ

    wizlaz.addActionListener(new ActionListener()
  	{  public void actionPerformed(ActionEvent e)
  	   {
           // odlazak na  "x" na vrhu

  		SwingUtilities.invokeLater(new Runnable()
  		  { // Na dispatch threadu
  			// Runs later on the event dispatch thread: hides the frame, then sends WINDOW_CLOSING
  			// so the constructor's window listener closes the connection.
  			public void run()
  			  { // zatvori prozor
  				frame.setVisible(false);
  			    // posalji komandu x
  			    frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));

  			  }
  		  });
          }	});      
   // Opens the help file named after w_prghelp in helpDirectory through Fun.run; any failure is
   // printed only.
   whelp.addActionListener(new ActionListener() 
   {
    public void actionPerformed(ActionEvent A)
     {
      try
      {
         String[] ppp = { helpDirectory + "/"+ w_prghelp +".pdf" };
		 Fun.run(ppp);
      }
      catch(Exception e)
      { 
        e.printStackTrace();
      }
    }
   });
    
    // Restores the contact and telephone saved by the last Ok; an empty stored value leaves the
    // empty defaults.
    try
	{
   	   String kon  = Fun.getUserProp(con, p_operater, w_prghelp,"KONTAKT").trim();   	       
   	   
   	   if(kon.compareTo("")!=0)
   	       w_kontakt.setValue(kon);
   	       
	}
	catch (Exception sqle)
	{
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
	}
    
    try
	{
   	   String tel  = Fun.getUserProp(con, p_operater, w_prghelp,"TELEFON").trim();   	       
   	   
   	   if(tel.compareTo("")!=0)
   	      w_telefon.setValue(tel);   	   
	}
	catch (Exception sqle)
	{
       sqle.printStackTrace();
       System.out.println(sqle.getMessage());
	}
            
    // The whole form is one panel using the large constraint layout.
    setContentPane(textControlsPane);
        
    setSize(new Dimension(680, 600));
    
    // Sized to hold the 680 by 540 panel plus the frame border, then centred by Fun.center.
    Fun.center(this);	      
				  
  }

  //-------------------------------------------------------------
  //
  // Pronalazi zadnji broj obrade
  //
  //-------------------------------------------------------------
  
  private int  GetBroj(String w_poduzece)
  {
    // Returns the highest run number in tparmobr for the company; if the query throws, the initial
    // 0 is returned.
    String sql;
    PreparedStatement   stmt_read;
    ResultSet   rs;
    int res = 0;
    
    try
    {
	   	  sql = " select max(brobrad) " +
		        "   from  tparmobr " + 
		        "  where poduzece = ?";

      // The company code is bound as a string parameter.
      stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, w_poduzece);
      rs = stmt_read.executeQuery();

	  if (rs.next())
	  {
		  res = Fun.myGetInt(rs, 1);	 
	  }
	  rs.close();
	  stmt_read.close();
    }
    catch (Exception sqle)
    {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    return res;
  }
  
  
  //-------------------------------------------------------------
  //
  // Pronalazi i postavlja podatke iz tima Obrade
  //
  //-------------------------------------------------------------
  
  private void  PropObrada()
  {
    // Loads year and month for the run number in w_odobr and rebuilds the e-mail subject and body
    // from them.
    String sql;
    PreparedStatement   stmt_read;
    ResultSet   rs;

    try
    {
       // commitEdit turns the typed text into the field's value first; text that does not parse
       // throws ParseException, which lands in the catch and leaves every field unchanged.
       w_odobr.commitEdit();	
	
	   	  sql = " select godobr, mjeobr " +
		        "   from  tparmobr " + 
		        "  where poduzece = ?" +
		        "    and  brobrad = ?";

        stmt_read = con.prepareStatement(sql);
        stmt_read.setString(1, p_poduzece);
        // The run number is bound as the field's text, which the pattern #####0 keeps free of
        // grouping separators.
        stmt_read.setString(2, w_odobr.getText());
        rs = stmt_read.executeQuery();

        // With no matching run, w_godobr and w_mjeobr keep their previous values and the subject
        // and body are not touched.
        if (rs.next())
        {
            w_godobr = Fun.myGetInt(rs, "godobr");
            w_mjeobr = Fun.myGetInt(rs, "mjeobr");
            // The month is not zero-padded here, so month 7 reads "7/" followed by the year,
            // unlike the two-digit month in the file names.
            w_subject.setValue("Plaće za mjesec " + w_mjeobr + "/" + w_godobr);
            // The body is four lines: partner name from Cpartner.GetNaziv, the current MBS, the
            // subject just set, and a "Kontakt: " label.
            w_tekst.setText(Cpartner.GetNaziv(p_poduzece, w_sifpart.getText()) + "\n" + 
            		"SMBK: " + w_mbs.getText().trim() + "\n" +
            		w_subject.getText().trim() 		 + "\n" +
            		"Kontakt: ");
        }
	  rs.close();
	  stmt_read.close();
    }
    catch (Exception sqle)
    {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

  }

  
  
  //-------------------------------------------------------------
  //
  // Pronalazi i postavlja podatke Banke
  //
  //-------------------------------------------------------------
  
  private void  PropBanka()
  {
       try
       {
    	  // Commits the typed bank code, then fills To from the address saved under "TO:" plus
    	  // that code; an empty stored value leaves w_to as it is.
    	  w_banka.commitEdit();
    	  
          String to  = Fun.getUserProp(con, p_operater, w_prghelp,"TO:"+w_banka.getText().trim()).trim();   	       
          
          if(to.compareTo("")!=0)
          	w_to.setValue(to);
    	  
	    }
	    catch (Exception sqle)
	    {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
	    }	  
  }
  

  //-------------------------------------------------------------
  //
  // Pronalazi i postavlja podatke partnera
  //
  //-------------------------------------------------------------
  
  private void  PropPart()
  {
     try
     {
    	 // Commits the typed company code so getText below returns the committed, formatted code.
    	 w_sifpart.commitEdit();	 
    	  
         // Isputava partnera 
         GetPart();
 	  
         // GetPart runs first and saved properties are applied after it, so any non-empty saved
         // account, model, reference or From address overrides what GetPart loaded.
         String mbs  = Fun.getUserProp(con, p_operater, w_prghelp,"MBS:"+w_sifpart.getText().trim()).trim();
         // MBS is cleared only when the company code differs from w_mbspart; for example, changing
         // from 5 to 12 clears it and records "12", whereas repeated calls for 12 keep an MBS the
         // user has typed.
         if (w_sifpart.getText().trim().compareTo(w_mbspart) != 0)
         {
            w_mbs.setValue(new String(""));
            w_mbspart = w_sifpart.getText().trim();
         }
         
         // A saved MBS only fills an empty field, so it never overwrites a value typed for the
         // current company.
         if((mbs.compareTo("")!=0)&&(w_mbs.getText().trim().compareTo("")==0))
        	    w_mbs.setValue(mbs);

         String ziro  = Fun.getUserProp(con, p_operater, w_prghelp,"ZIRO:"+w_sifpart.getText().trim()).trim();   	       
         
         if(ziro.compareTo("")!=0)
       	    w_ziro.setValue(ziro);

         String statozn  = Fun.getUserProp(con, p_operater, w_prghelp,"STATOZN:"+w_sifpart.getText().trim()).trim();   	       

         // The saved indicator is parsed with new Integer; a non-numeric stored value throws and
         // skips the remaining model, reference and From lookups.
         if(statozn.compareTo("")!=0)
       	    w_statozn.setValue(new Integer(statozn));
         
         String model  = Fun.getUserProp(con, p_operater, w_prghelp,"MODEL:"+w_sifpart.getText().trim()).trim();   	       
         
         if(model.compareTo("")!=0)
       	    w_model.setValue(model);
         
         String poziv  = Fun.getUserProp(con, p_operater, w_prghelp,"POZIV:"+w_sifpart.getText().trim()).trim();   	       
         
         if(poziv.compareTo("")!=0)
       	    w_poziv.setValue(poziv);
          
         String from  = Fun.getUserProp(con, p_operater, w_prghelp,"FROM:"+w_sifpart.getText().trim()).trim();   	       
         
         if(from.compareTo("")!=0)
       	    w_from.setValue(from);
       
	    }
	    catch (Exception sqle)
	    {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
	    }
  }

   //-------------------------------------------------------------
   //
   // Pronalazi i postavlja podatke partnera 
   //
   //-------------------------------------------------------------
    
    private void  GetPart()
    {
        // Fills partner and payer-account fields from two queries that share the statement and
        // result-set variables.
        String sql;
        PreparedStatement   stmt_read;
        ResultSet   rs;

        try
        {
	         // Reads the partner row for the company and the code in w_sifpart; with no row,
	         // w_partoib and w_nazpart keep the previous partner's values.
	         sql = " select zirorac, email, oib, nazpart1" +
		           "   from tpartner " +
		           "  where poduzece = ?" +
		           "    and  sifpart = ?";

             stmt_read = con.prepareStatement(sql);
             stmt_read.setString(1, p_poduzece);
             stmt_read.setString(2, w_sifpart.getText().trim());
             rs = stmt_read.executeQuery();
             if (rs.next())
             {
            	w_partoib = Fun.myGetString(rs, "oib").trim();
             	w_nazpart = Fun.myGetString(rs, "nazpart1").trim();
                // The partner's e-mail becomes the From address; PropPart may then replace it with
                // a saved one.
                w_from.setValue(Fun.myGetString(rs, "email"));
             }
             rs.close();
             stmt_read.close();
	         // Takes the first tmatvir row of the company by sifzir; it uses only p_poduzece, so
	         // the result does not depend on the code typed in w_sifpart.
	         sql = " select zirovl, poziv2, oziro" +
	               "   from tmatvir " +
	               "  where poduzece = ?" +
	               "  order by sifzir limit 1";

             stmt_read = con.prepareStatement(sql);
             stmt_read.setString(1, p_poduzece);
             rs = stmt_read.executeQuery();
             if (rs.next())
             {
                w_ziro.setValue(Fun.myGetString(rs, "zirovl"));
                // The model is read as an integer and turned back into text for the two-character
                // model field.
                w_model.setValue(Fun.myGetInt(rs, "poziv2") + "");
                w_poziv.setValue(Fun.myGetString(rs, "oziro"));
             }
             rs.close();
             stmt_read.close();       
 
	    }
	    catch (Exception sqle)
	    {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
	    }
    }
   
  //-------------------------------------------------------------
  //
  //  Citanje i provjera podatka u tabeli Trgovina-partner
  //
  //-------------------------------------------------------------

  public long citaj_trgpart(String poduzece, String trgovina) throws BMException
  {
    // Returns the partner code of the store's owner; a missing row throws BMException inside the
    // try, which the catch prints and rethrows as a new BMException with the same message, so
    // callers only ever see BMException.
    long    sifpart  = 0L;

    try
    {
      String sql = "select sifpart "        +
                   " from ttrgovin "        +
                   " where poduzece = ?"    +
                   " and   siftrg   = ?"    ;
      PreparedStatement   stmt_read;
      ResultSet   rs;

      stmt_read   = con.prepareStatement(sql);
      stmt_read.setString(1, poduzece);
      stmt_read.setString(2, trgovina);
      rs          = stmt_read.executeQuery ();
      if (rs.next())
      {
        // The store is identified by both company and store code.
        sifpart = Fun.myGetLong(rs, "sifpart");
      }
      else
      {
        throw new BMException ("Prijavite vlasnika u unosu trgovina");
      }

      rs.close();
      stmt_read.close();

    }
    catch (Exception sqle)
    {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      throw new BMException (sqle.getMessage());
    }

    //----------------------------
    return(sifpart);
  }

  
  //-------------------------------------------------------------
  //
  // glavna rutina
  //
  //-------------------------------------------------------------
  
  public static void main(String[] args) 
  {
	  // Launch arguments are used positionally by the constructor; any exception, including too
	  // few arguments or BMException from the owner lookup, is printed and shown in an error
	  // dialog, and no window is shown.
	  try
	   {
	         Od12p03 m = new Od12p03(args);
	     	 m.setVisible(true);	 
	   }
	   catch( Exception e )
	   {
	      e.printStackTrace();
	      System.out.println("Error in main");
	      Fun.ErrDialog(null, e.getMessage() );
	   }
  }

}
