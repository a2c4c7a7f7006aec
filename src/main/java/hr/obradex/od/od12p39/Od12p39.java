/*
 * Shows a form that collects the settings for a bank specification of employee deductions, checks
 * them and hands them as a string array to Od12p39_1. The constructor reads the launch arguments
 * and IniXml options, opens one JDBC connection, builds the fields and fills them with defaults.
 * Focus and value listeners on the partner, creditor and processing-number fields call PropPart,
 * PropBanka and PropObrada. These fill other fields from the tables and from per-operator values
 * that the Ok handler stores through Fun.setUserProp. The shared connection `con` serves every
 * query and is closed when the window closes.
 */
package hr.obradex.od.od12p39;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.JBTextArea;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tmatvir_Combo;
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

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.text.MaskFormatter;

@SuppressWarnings({ "unused", "unchecked" })
public class Od12p39 extends MyJFrame 
{
	//
	//  Menu polja
	//
	String w_prghelp   = "Od12p39";
	
	String helpDirectory   = "";
	String databaseDirectory   = "";
	String sNameOfPdf          = "";
	String acrobatpath         = "";
	String pdfDirectory        = "";
	String dbDriver            = "";
	String dbUrl               = "";
	String dbUser              = "";
	String dbPassword          = "";
	String dateFormat          = "";
	// Single connection opened in the constructor and shared by all the lookup methods; the
	// windowClosing listener closes it.
	Connection con;
	
	// Launch parameters, replaced in the constructor by args[0] to args[5] and copied into
	// par[0..5] on Ok.
	String p_poduzece	= "0";
	String p_nivo	  	= "0";
	String p_skladiste	= "0";
	String p_trgovina	= "0";
	String p_godina		= "0";
	String p_status     = "0";
	
    String p_operater   = "";
	
	protected JLabel poruka = new JLabel(" ");
	
	JFormattedTextField w_sifpart;
	JFormattedTextField w_mbs;
	JFormattedTextField w_ziro;
	JFormattedTextField w_statozn;
	JFormattedTextField w_sifzir;
	Tmatvir_Combo Csifzir;
	JFormattedTextField w_datdsk;
	JComboBox tipCombo;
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
	
	Tpartner_Combo Cpartner;
	Tpartner_Combo Cbanka;
	
	JRadioButton button1;
	JRadioButton button2;
	JFormattedTextField w_datval;
	JComboBox vrstauCombo;
	JFormattedTextField w_kontakt;
	JFormattedTextField w_telefon;
		
	// Self reference so the anonymous exit Runnable can hide, close and dispose this window.
	Od12p39 frame;

	// Year and month of the processing found by PropObrada; they go into the mail subject text.
	int w_godobr = 0;
	int w_mjeobr = 0;

	// Partner code shown at start: the company code, or the store owner's code when Fun.GetChk
	// enables that path.
	long   i_sifpart = 0;
	// Partner name and OIB taken from tpartner by GetPart and passed on as par[28] and par[29].
	String w_nazpart = "";
	String w_partoib = "";
	// Partner code for which the current MBS was entered; PropPart clears MBS when the partner
	// code no longer matches it.
	String w_mbspart = "";
		
	// Needs at least seven arguments, indexed 0 to 6, or the array access throws before any UI is
	// built.
	public Od12p39(String[] args) throws BMException
	{
		super.setTitle("Specifikacija obustava radnika za banku od 1.06.2014");
		frame = this;

		p_poduzece	= args[0];
		p_nivo	  	= args[1];
		p_skladiste	= args[2];
		p_trgovina	= args[3];
		p_godina	= args[4];
		p_status    = args[5];
		p_operater  = args[6];
		
		try {
		      // Loads the option store first, because every directory, driver and credential below
		      // is read from IniXml.opcije; missing keys fall back to "undef", and the date format
		      // falls back to dd/MM/yyyy.
		      IniXml.IniXml();
		    } catch (Exception ep) {
		      ep.printStackTrace();
		    }
		    helpDirectory = IniXml.opcije.get("helpDirectory", "undef");
			databaseDirectory = IniXml.opcije.get("databaseDirectory", "undef");
			pdfDirectory = IniXml.opcije.get("pdfDirectory", "undef");
			acrobatpath = IniXml.opcije.get("acrobatpath", "undef");
			dbDriver = IniXml.opcije.get("dbDriver", "undef");
			dbUrl = IniXml.opcije.get("dbUrl", "undef");
			dbUser = IniXml.opcije.get("dbUser", "undef");
			dbPassword = IniXml.opcije.get("dbPassword", "undef");
			dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		try
		{
			String databaseDriverName = dbDriver;
			// Loads the configured driver class before DriverManager is asked for a connection;
			// any failure is only printed, so `con` keeps its previous value.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		}
		catch(Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage() );
		}
		
		//
		//	Close database connection
		//
		addWindowListener(new WindowAdapter() 
				{
				  // Closing the window, including the Izlaz button, which dispatches
				  // WINDOW_CLOSING, releases the shared connection.
				  public void windowClosing(WindowEvent e) 
				  {
					  try
					  {
						  con.close();
					  }		  
					  catch(Exception sqle)
							{
								sqle.printStackTrace();
								System.out.println(sqle.getMessage() );
							}
				   }
				});
		
		// These number patterns have no grouping separator, so getText() yields plain digits that
		// can be bound directly as SQL parameters and parsed by Fun.Str2Long.
		DecimalFormat f_statozn = new DecimalFormat("####0");	
		DecimalFormat f_sifpart = new DecimalFormat("#####0");		
		DecimalFormat f_brobrad = new DecimalFormat("#####0");
		MaskFormatter f_mbs = null;
		MaskFormatter f_ziro = null;
		MaskFormatter f_model = null;
		MaskFormatter f_poziv = null;
		MaskFormatter f_email = null;
		DecimalFormat f_sifzir = new DecimalFormat("#0");
		
		try
		{
			// The '*' mask accepts any character at a fixed number of positions; the eight
			// positions for MBS match the exact-length check in the Ok handler, and unfilled
			// positions are trimmed away before that check.
			f_mbs = new MaskFormatter("********");
			f_ziro = new MaskFormatter("********************");
			f_model = new MaskFormatter("**");
			f_poziv = new MaskFormatter("**********************");
			f_email = new MaskFormatter("****************************************");
		}
		catch(ParseException e1)
		{
			e1.printStackTrace();		
		}

		w_sifpart = new JFormattedTextField(f_sifpart); 
		w_mbs = new JFormattedTextField(f_mbs);
		w_ziro = new JFormattedTextField(f_ziro);
		w_statozn = new JFormattedTextField(f_statozn);
		
		// Index 0 or 1 of this combo picks the file-name suffix in the Ok handler and is passed on
		// as par[31].
		tipCombo	            = new JComboBox();
		tipCombo.addItem("Sve ostale banke");
		tipCombo.addItem("Hrvatska poštanska banka");
		
		w_sifzir = new JFormattedTextField(f_sifzir);
		// Both date fields parse and show dates with the configured dateFormat; on Ok they are
		// reformatted for output.
		w_datdsk = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_model = new JFormattedTextField(f_model);
		w_poziv = new JFormattedTextField(f_poziv);
		w_odobr = new JFormattedTextField(f_brobrad);
		w_doobr = new JFormattedTextField(f_brobrad);
		w_banka = new JFormattedTextField(f_sifpart); 
		
		w_disketa = new JFormattedTextField(f_email);
		w_from = new JFormattedTextField(f_email);
		w_to = new JFormattedTextField(f_email);
		w_subject = new JFormattedTextField(f_email);
		
		vrstauCombo	 = new JComboBox();
        vrstauCombo.addItem("PLAC - Plaća");
        vrstauCombo.addItem("DIVI - Dividende");
        vrstauCombo.addItem("HONO - Honorari");
        vrstauCombo.addItem("OBUS - Obustave");
        vrstauCombo.addItem("STIP - Stipendije");
        vrstauCombo.addItem("NAJM - Najmovi");
        vrstauCombo.addItem("OSTA - Ostalo");
        // Defaults to index 3, so par[23] gets the four-letter prefix "OBUS" unless the user picks
        // another entry.
        vrstauCombo.setSelectedIndex(3);
        w_kontakt = new JFormattedTextField(); 
        w_telefon = new JFormattedTextField(); 

		w_tekst  = new JBTextArea(3, 50);
		w_tekst.setLineWrap(false);
		w_tekst.setText("");
		
		w_datval = new JFormattedTextField(new SimpleDateFormat(dateFormat));
			
		JScrollPane tekst_pane = new JScrollPane(w_tekst);
		
		Cpartner = new Tpartner_Combo(w_sifpart,15,p_poduzece);
		Cbanka = new Tpartner_Combo(w_banka,15,p_poduzece);
		Csifzir = new Tmatvir_Combo(w_sifzir,15,p_poduzece);
		
        // Disk output is preselected, which is why only the file field starts enabled and the mail
        // fields start disabled.
        button1 = new JRadioButton("",true);
        button2 = new JRadioButton("",false);
        
        w_disketa.setEnabled(true);
        w_from.setEnabled(false);
        w_to.setEnabled(false);
        w_subject.setEnabled(false);
        w_tekst.setEnabled(false);
		
		i_sifpart = Fun.Str2Long(p_poduzece);
		// When the check returns 1 the partner comes from the store's owner; citaj_trgpart throws
		// if the store has no owner, and that aborts construction.
		if (Fun.GetChk(con,p_poduzece,"Od12p39",1) == 1)
		i_sifpart=citaj_trgpart(p_poduzece,p_trgovina);
		// This value is set before the listeners are attached, so it does not trigger PropPart;
		// the lookups only start once the user edits the field or leaves it.
		w_sifpart.setValue(new Long(i_sifpart));
		// Seeds the partner tracker with the displayed code, so the first PropPart for the same
		// partner does not clear MBS.
		w_mbspart = w_sifpart.getText().trim();

		w_mbs.setValue(new String(""));
		w_ziro.setValue(new String(""));
		
		w_statozn.setValue(new Long(0L));
		w_sifzir.setValue(new Integer(1));

		w_datdsk.setValue(new java.util.Date());
		w_model.setValue(new String(""));
		w_poziv.setValue(new String(""));
		// Both processing bounds start at the highest processing number of the company; GetBroj
		// returns 0 if the query fails.
		w_odobr.setValue(new Integer(GetBroj(p_poduzece)));
		w_doobr.setValue(new Integer(GetBroj(p_poduzece)));
		w_banka.setValue(new Integer(0));
		
		w_disketa.setValue(new String(""));
		w_from.setValue(new String(""));
		w_to.setValue(new String(""));
		w_subject.setValue(new String(""));
		w_datval.setValue(new java.util.Date());

		w_kontakt.setValue(new String(""));
        w_telefon.setValue(new String(""));
		
		JLabel l_sifpart = new JLabel("Poduzece");
		JLabel l_mbs = new JLabel("MBS");
		JLabel l_ziro = new JLabel("Žiroračun");
		JLabel l_statozn = new JLabel("Statistička oznaka");
		JLabel l_sifzir = new JLabel("Tip Ž.R.");
		JLabel l_datdsk = new JLabel("Datum diskete");
		JLabel l_tip = new JLabel("Tip sloga");
		JLabel l_poziv = new JLabel("Poziv na broj");
		JLabel l_odobr = new JLabel("Od obrade");
		JLabel l_doobr = new JLabel("do");
		JLabel l_banka = new JLabel("Vjerovnik");
		JLabel l_disketa = new JLabel("Datoteka");
		JLabel l_from = new JLabel("From:");
		JLabel l_to = new JLabel("To:");
		JLabel l_subject = new JLabel("Subject:");
		JLabel l_tekst = new JLabel("Tekst:");
		JLabel l_datval = new JLabel("Datum valute");
		JLabel l_vrstau = new JLabel("Vrsta uplate");
		JLabel l_kontakt = new JLabel("Kontakt");
        JLabel l_telefon = new JLabel("Tel.");

		l_sifpart.setLabelFor(w_sifpart);
		l_mbs.setLabelFor(w_mbs);
		l_ziro.setLabelFor(w_ziro);
		l_statozn.setLabelFor(w_statozn);
		l_sifzir.setLabelFor(w_sifzir);
		l_datdsk.setLabelFor(w_datdsk);
		l_poziv.setLabelFor(w_poziv);
		l_odobr.setLabelFor(w_odobr);
		l_doobr.setLabelFor(w_doobr);
		l_banka.setLabelFor(w_banka);
		l_disketa.setLabelFor(w_disketa);
		l_from.setLabelFor(w_from);
		l_to.setLabelFor(w_to);
		l_subject.setLabelFor(w_subject);
		l_tekst.setLabelFor(w_tekst);
		l_datval.setLabelFor(w_datval);
		l_kontakt.setLabelFor(w_kontakt);
        l_telefon.setLabelFor(w_telefon);
	
		ButtonGroup group2 = new ButtonGroup();
		group2.add(button1);
		group2.add(button2);
				
		// Fun.Convert is applied to these tooltip strings; the tooltips set as plain text skip it.
		w_sifpart.setToolTipText(Fun.Convert("[ifra poduze}a"));
		w_mbs.setToolTipText(Fun.Convert("Mati~ni broj subjekta"));
		w_ziro.setToolTipText(Fun.Convert("@irora~un platitelja"));
		w_statozn.setToolTipText(Fun.Convert("Statisti~ka oznaka"));
		w_sifzir.setToolTipText("Šifra žiro računa");
		w_datdsk.setToolTipText("Datum diskete");
		tipCombo.setToolTipText(Fun.Convert("Tip sloga koji zapisujemo na disketu (svaka banka ima svoj tip)"));
		w_model.setToolTipText(Fun.Convert("Model zadu`enja"));
		w_poziv.setToolTipText(Fun.Convert("Poziv na broj zadu`enja"));
		w_odobr.setToolTipText(Fun.Convert("Od broja obrade"));
		w_doobr.setToolTipText(Fun.Convert("Do broja obrade"));
		w_banka.setToolTipText(Fun.Convert("[ifra vjerovnika"));
		w_disketa.setToolTipText(Fun.Convert("Puno ime datoteke u koju se sprema specifikacija obustava"));
		w_from.setToolTipText(Fun.Convert("Po{iljatelj"));
		w_to.setToolTipText(Fun.Convert("Primatelj"));
		w_subject.setToolTipText(Fun.Convert("Naslov poruke"));
		w_tekst.setToolTipText(Fun.Convert("Tekst poruke"));
		w_datval.setToolTipText(Fun.Convert("Datum isplate"));
		w_kontakt.setToolTipText("Kontakt osoba");
		w_telefon.setToolTipText("Telefonski broj");
	
		w_sifpart.setColumns(6);
		w_mbs.setColumns(8);
		w_ziro.setColumns(20);
		w_statozn.setColumns(5);
		w_sifzir.setColumns(4);
		w_datdsk.setColumns(8);
		w_model.setColumns(2);
		w_poziv.setColumns(22);
		w_odobr.setColumns(6);
		w_doobr.setColumns(6);
		w_banka.setColumns(6);
		w_disketa.setColumns(30);
		w_from.setColumns(30);
		w_to.setColumns(30);
		w_subject.setColumns(30);
		w_datval.setColumns(8);
		w_kontakt.setColumns(30);
        w_telefon.setColumns(15);
		
		//
		// Buttons
		//
		JPanel textControlsPane = new JPanel();
		JButton wok = new JButton("Ok");
		JButton wizlaz = new JButton("Izlaz");
		JButton whelp = new JButton("Pomoć");
		wok.setMnemonic(KeyEvent.VK_O);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		whelp.setMnemonic(KeyEvent.VK_P);

		
		//
		//  Poruka
		//
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		por.add(poruka);
		por.setPreferredSize(new Dimension(600,20));

		//
		//  Radios
		//
		JPanel pdisk = new JPanel();
		JPanel pmail = new JPanel();
		pdisk.setBorder(new TitledBorder(null,"Na disketu",TitledBorder.LEFT,TitledBorder.TOP));
		// The disk panel gets a fixed 60-pixel height; the mail panel instead stretches down to
		// the message line through the constraint "pmail.bottom=por.top-10".
		pdisk.setLayout(new GridLayout());
		pdisk.setPreferredSize(new Dimension(600,60));
		pmail.setBorder(new TitledBorder(null,"Na e-mail",TitledBorder.LEFT,TitledBorder.TOP));
 
		
		//
		//	Dependences  
		//
		
		
		String[] constraints2=
		{
			"l_sifpart.top=form.top+20" 
			, "l_sifpart.left=form.left+20"
				
			, "w_sifpart.vcenter=l_sifpart.vcenter" 
			, "w_sifpart.left=w_model.left"
				
		    , "Cpartner.vcenter=l_sifpart.vcenter" 
			, "Cpartner.left=w_sifpart.right+8" 
			, "Cpartner.right=form.right-20" 
				
			, "l_mbs.top=l_sifpart.bottom+10" 
			, "l_mbs.left=l_sifpart.left"
			
			, "w_mbs.vcenter=l_mbs.vcenter" 
			, "w_mbs.left=w_sifpart.left"
			
			, "l_tip.vcenter=l_mbs.vcenter" 
			, "l_tip.left=w_mbs.right+20"
			
			, "tipCombo.vcenter=l_mbs.vcenter" 
			, "tipCombo.left=l_tip.right+8" 
			, "tipCombo.right=Cpartner.right" 

			
			, "l_sifzir.top=l_mbs.bottom+10" 
			, "l_sifzir.left=l_sifpart.left"
				
			
			, "w_sifzir.vcenter=l_sifzir.vcenter" 
			, "w_sifzir.left=w_sifpart.left" 
			
			, "Csifzir.vcenter=l_sifzir.vcenter" 
			, "Csifzir.left=w_poziv.left"  
			, "Csifzir.right=l_datdsk.left-20" 
			
			, "l_datdsk.vcenter=l_sifzir.vcenter"
                 , "l_datdsk.right=w_datdsk.left-8"		
			
			, "w_datdsk.vcenter=l_datdsk.vcenter" 
			, "w_datdsk.right=form.right-20"  
			
			, "l_poziv.top=l_sifzir.bottom+10" 
			, "l_poziv.left=l_sifpart.left"
	
			, "w_model.vcenter=l_poziv.vcenter" 
			, "w_model.left=l_poziv.right+8" 
			
			, "w_poziv.vcenter=l_poziv.vcenter" 
			, "w_poziv.left=w_sifpart.right"

			, "l_statozn.vcenter=l_poziv.vcenter" 
			, "l_statozn.left=l_datdsk.left"			
		
			, "w_statozn.vcenter=l_statozn.vcenter"
                , "w_statozn.right=form.right-20"
			
			, "l_odobr.top=l_poziv.bottom+10"
			, "l_odobr.left=l_sifpart.left"
				
			, "w_odobr.vcenter=l_odobr.vcenter"
				, "w_odobr.left=w_sifpart.left"
				, "l_doobr.vcenter=l_odobr.vcenter"
                , "l_doobr.left=Cpartner.left"
		
			, "w_doobr.vcenter=l_doobr.vcenter" 
			, "w_doobr.left=l_doobr.right+8" 
				
			, "l_datval.vcenter=l_odobr.vcenter" 
			, "l_datval.left=l_datdsk.left"
				
			, "w_datval.vcenter=l_datval.vcenter" 
			, "w_datval.left=w_datdsk.left" 
			
			, "l_banka.top=l_odobr.bottom+10" 
			, "l_banka.left=l_sifpart.left"
				
	         , "w_banka.vcenter=l_banka.vcenter"
	         , "w_banka.left=w_sifpart.left"

	         , "Cbanka.vcenter=l_banka.vcenter"
	         , "Cbanka.left=Cpartner.left"
	         , "Cbanka.right=Cpartner.right"	
		
			 , "l_vrstau.top=l_banka.bottom+10" 
             , "l_vrstau.left=l_sifpart.left"
                 
             , "vrstauCombo.vcenter=l_vrstau.vcenter" 
              , "vrstauCombo.left=w_sifpart.left" 
              , "vrstauCombo.right=w_datval.left" 

              , "l_kontakt.top=l_vrstau.bottom+10" 
              , "l_kontakt.left=l_sifpart.left"
                
              , "w_kontakt.vcenter=l_kontakt.vcenter"
              , "w_kontakt.left=w_sifpart.left"

              , "l_telefon.vcenter=l_kontakt.vcenter" 
              , "l_telefon.left=w_kontakt.right+20"

              , "w_telefon.vcenter=l_telefon.vcenter"
              , "w_telefon.left=l_telefon.right+8"
				
				
			 , "button1.top=l_kontakt.bottom+10"
                  , "button1.left=l_sifpart.left"
                  		
				
			 , "pdisk.top=button1.top"
			 , "pdisk.left=button1.right+4"
			 , "pdisk.right=form.right-20"				
			
			 , "button2.top=pdisk.bottom+8" 
			 , "button2.left=button1.left"
				
			 , "pmail.top=button2.top" 
			 , "pmail.left=button2.right+4"
			 , "pmail.right=form.right-20"
				
			 , "pmail.bottom=por.top-10"
			
			 , "por.bottom=wizlaz.top-4"
			 , "por.hcenter=form.hcenter"
			
			 , "wok.bottom=form.bottom-8"
			 , "wok.right=form.hcenter-20"	
				
			, "wizlaz.bottom=wok.bottom"
			, "wizlaz.top=wok.top"
			, "wizlaz.left=wok.right+4"

			, "whelp.bottom=wizlaz.bottom"
			, "whelp.top=wizlaz.top"
			, "whelp.left=wizlaz.right+4"
		} ;
	 
		// XmFormLayout places components by the names in these constraint strings, so each name
		// must match the name given in the matching add(name, component) call below.
		XmFormLayout mfm = new XmFormLayout(constraints2);
		mfm.setDebug(false);
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(680,540));		
		
		String[] condisk =
			{
				"l_disketa.top=form.top+8"
				, "l_disketa.left=form.left+8"
				
				, "w_disketa.vcenter=l_disketa.vcenter"
				, "w_disketa.left=l_disketa.right+8"
				, "w_disketa.right=form.right-8"
			};
	 
		XmFormLayout mfdisk = new XmFormLayout(condisk);
		mfdisk.setDebug(false);
		pdisk.setLayout(mfdisk);
		
		String[] conmail =
			{
				"l_from.top=form.top+8"
				, "l_from.left=form.left+8"
				
				, "w_from.vcenter=l_from.vcenter"
				, "w_from.left=w_subject.left"
				, "w_from.right=form.right-8"

				, "l_to.top=l_from.bottom+8"
				, "l_to.left=l_from.left"
				
				, "w_to.vcenter=l_to.vcenter"
				, "w_to.left=w_from.left"
				, "w_to.right=form.right-8"

				, "l_subject.top=l_to.bottom+8"
				, "l_subject.left=l_from.left"

				, "w_subject.vcenter=l_subject.vcenter"
				, "w_subject.left=l_subject.right+8"
				, "w_subject.right=form.right-8"
				
				, "l_tekst.top=l_subject.bottom+8"
				, "l_tekst.left=l_from.left"
				
				, "w_tekst.top=l_tekst.top"
				, "w_tekst.left=w_from.left"
				, "w_tekst.right=form.right-8"
				, "w_tekst.bottom=form.bottom-8"
			};
	
		XmFormLayout mfmail = new XmFormLayout(conmail);
		mfmail.setDebug(false);
		pmail.setLayout(mfmail);
		
		//
		//	Text controls
		//
		textControlsPane.add("l_sifpart",l_sifpart);
		// The first argument is the name the constraint strings refer to; renaming either side
		// breaks the placement.
		textControlsPane.add("w_sifpart",w_sifpart);
		textControlsPane.add("Cpartner",Cpartner);
		textControlsPane.add("l_mbs",l_mbs);
		textControlsPane.add("w_mbs",w_mbs);
		textControlsPane.add("l_tip",l_tip);
		textControlsPane.add("tipCombo",tipCombo);
		textControlsPane.add("l_sifzir",l_sifzir);
		textControlsPane.add("w_sifzir",w_sifzir);
		textControlsPane.add("Csifzir",Csifzir);
		textControlsPane.add("l_datdsk",l_datdsk);
		textControlsPane.add("w_datdsk",w_datdsk);
		textControlsPane.add("l_poziv",l_poziv);
		textControlsPane.add("w_model",w_model);
		textControlsPane.add("w_poziv",w_poziv);
		textControlsPane.add("l_statozn",l_statozn);
		textControlsPane.add("w_statozn",w_statozn);
		textControlsPane.add("l_odobr",l_odobr);
		textControlsPane.add("w_odobr",w_odobr);
		textControlsPane.add("l_doobr",l_doobr);
		textControlsPane.add("w_doobr",w_doobr);
		textControlsPane.add("l_datval",l_datval);
		textControlsPane.add("w_datval",w_datval);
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
		// The text area is registered under "w_tekst" but the component added is its scroll pane,
		// so the constraints size the scroll pane.
		pmail.add("w_tekst",tekst_pane);
		
		//
		//	Listeners
		//
		w_sifpart.addPropertyChangeListener("value",
				new PropertyChangeListener() 
				{
			 		// Any committed value change of the partner code reloads the partner-dependent
			 		// fields.
			 		public void propertyChange(PropertyChangeEvent e) 
			 		{
				 		PropPart();
					}
				});
		w_sifpart.addFocusListener(
				new FocusAdapter() 
				{
					// Leaving the partner field runs PropPart and then PropObrada, so the mail
					// body is rebuilt with the new partner name and MBS.
					public void focusLost(FocusEvent e)
				  	{
						PropPart();
						PropObrada();

				  	}
				});
		
		w_banka.addPropertyChangeListener("value",
				new PropertyChangeListener() 
				{
			 		public void propertyChange(PropertyChangeEvent e) 
			 		{
				 		PropBanka();
					}
				});
		w_banka.addFocusListener(
				new FocusAdapter() 
				{
					public void focusLost(FocusEvent e)
				  	{
						PropBanka();
				  	}
				});
		
		w_odobr.addPropertyChangeListener("value",
				new PropertyChangeListener() 
				{
			 		public void propertyChange(PropertyChangeEvent e) 
			 		{
				 		// A new start processing number refreshes the subject and mail body from
				 		// tparmobr.
				 		PropObrada();
					}
				});
		w_odobr.addFocusListener(
				new FocusAdapter() 
				{
					public void focusLost(FocusEvent e)
				  	{
						PropObrada();
				  	}
				});
		
		button1.addChangeListener(
				new ChangeListener() 
				{
					// Only button1 is watched; in a ButtonGroup, choosing button2 deselects
					// button1 and fires this listener too, which toggles between the file field
					// and the mail fields.
					public void stateChanged(ChangeEvent ev) 
					{
						if(((JRadioButton) ev.getSource()).isSelected())
						{
							  w_disketa.setEnabled(true);
							  w_from.setEnabled(false);
							  w_to.setEnabled(false);
							  w_subject.setEnabled(false);
							  w_tekst.setEnabled(false);
					  	}
						else
						{
						  	  w_disketa.setEnabled(false);
						 	  w_from.setEnabled(true);
						 	  w_to.setEnabled(true);
						 	  w_subject.setEnabled(true);
						 	  w_tekst.setEnabled(true);
						}
				  	}
				});	
		
		wok.addActionListener(
				new ActionListener() 
				{
					public void actionPerformed(ActionEvent e)
					{	
						// Positional parameter array for Od12p39_1; slots 0 to 31 are filled below
						// and the rest stay empty strings.
						String  par[] = {"","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","",""};
						
						par[0] = p_poduzece;
						par[1] = p_nivo;	  	
						par[2] = p_skladiste;
						par[3] = p_trgovina;	
						par[4] = p_godina;	
						par[5] = p_status;
						par[6] = "Od12p39_1";
						
						try
						{
							par[6] = p_operater;
							// The per-partner values are stored under keys made of a prefix and
							// the partner code, the same keys PropPart reads back, while contact
							// and phone use fixed keys read at the end of the constructor; all of
							// this happens before the checks below, so a rejected run still
							// updates them.
							Fun.setUserProp(con,p_operater,w_prghelp,"MBS:"+w_sifpart.getText().trim(),w_mbs.getText().trim());
							Fun.setUserProp(con,p_operater,w_prghelp,"ZIRO:"+w_sifpart.getText().trim(),w_ziro.getText().trim());
							Fun.setUserProp(con,p_operater,w_prghelp,"STATOZN:"+w_sifpart.getText().trim(),Fun.Str2Int(w_statozn.getText().trim())+"");
							Fun.setUserProp(con,p_operater,w_prghelp,"MODEL:"+w_sifpart.getText().trim(),w_model.getText().trim());
							Fun.setUserProp(con,p_operater,w_prghelp,"POZIV:"+w_sifpart.getText().trim(),w_poziv.getText().trim());
	                        Fun.setUserProp(con,p_operater,w_prghelp,"KONTAKT",w_kontakt.getText().trim());
	                        Fun.setUserProp(con,p_operater,w_prghelp,"TELEFON",w_telefon.getText().trim());

							
							int tipsloga = tipCombo.getSelectedIndex();
	                        String outFile = "";
	                        // Default file name is "UN", the disk date as yyyyMMdd, then "_01.txt"
	                        // for combo index 1 or ".01.txt" otherwise; for index 0 the result has
	                        // the form UNyyyyMMdd.01.txt.
	                        String outtmpl = "UN" + Fun.FormatDate((java.util.Date) w_datdsk.getValue(), "yyyyMMdd");
	                        if (tipsloga == 1 ) {
	                                outtmpl += "_01.txt";
	                        } else {
	                                outtmpl += ".01.txt";
	                        }
							
							if (button1.isSelected())
							{
								par[7] = "1";
								
								Component fr = w_sifpart;
								// Climbs the parent chain from a field to the enclosing Frame,
								// which the FileDialog needs as its owner.
								while(fr != null && !(fr instanceof Frame)) 
								{
									fr = fr.getParent();
								}
								FileDialog saveFile = new FileDialog((Frame) fr,"Specifikacija obustava na disketu",FileDialog.SAVE);
								// Starts in the directory saved from the last run, or "A:\\" when
								// no directory has been saved.
								String defdir = Fun.getUserProp(con,p_operater,w_prghelp,"savedir").trim();
								if (defdir.compareTo("") == 0)
								{
									defdir = "A:\\";
								}
								saveFile.setDirectory(defdir);
								saveFile.setFile(outtmpl);
								// An AWT FileDialog is modal, so this call returns only after the
								// user has chosen a file or cancelled.
								saveFile.setVisible(true);
								saveFile.setVisible(false);

								// Cancel leaves getFile() null; the handler returns before any
								// check or hand-off, and the settings stored above are kept.
								if(saveFile.getFile() == null)
								{
									return;
								}
								outFile = saveFile.getDirectory()+saveFile.getFile();
								Fun.setUserProp(con,p_operater,w_prghelp,"savedir",saveFile.getDirectory());
								// Adds ".txt" when the chosen name lacks it, so a name typed
								// without an extension still gets one.
								if (!outFile.endsWith(".txt"))
								{
									outFile += ".txt";
								}
								
							}
							if (button2.isSelected())
							{
								par[7] = "2";
								// The recipient is stored per creditor code and the sender per
								// partner code; PropBanka and PropPart read these keys back.
								Fun.setUserProp(con,p_operater,w_prghelp,"TO:"+w_banka.getText().trim(),w_to.getText().trim());
								Fun.setUserProp(con,p_operater,w_prghelp,"FROM:"+w_sifpart.getText().trim(),w_from.getText().trim());
									
                                // Mail mode opens no dialog; the file is named from the same
                                // template inside pdfDirectory.
                                outFile = pdfDirectory + outtmpl;
							}
							
							// Shows the resolved path in the file field so the user sees where the
							// output went.
							w_disketa.setValue(outFile);
							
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
							// Dates are reformatted to ddMMyyyy for the output, independent of the
							// on-screen dateFormat.
							par[21] = Fun.FormatDate((java.util.Date) w_datval.getValue(), "ddMMyyyy");
							par[22] = w_sifzir.getText().trim();
	                        // Keeps only the four-letter code before " - " in the combo item, for
	                        // example "PLAC".
	                        par[23] = vrstauCombo.getSelectedItem().toString().substring(0,4);
	                        par[24] = w_kontakt.getText().trim();
	                        par[25] = w_telefon.getText().trim();
	                        par[26] = Cpartner.getText().trim();
	                        par[27] = w_statozn.getText().trim();
	                        par[28] = w_nazpart;
	                        par[29] = w_partoib;
	                        par[30] = Fun.FormatDate((java.util.Date) w_datdsk.getValue(), "ddMMyyyy");
	                        par[31] = tipsloga+"";

							// Red is set before the checks so that each error message below shows
							// in red; success switches to green and clears the text.
							poruka.setForeground(Color.red);
							
							// Checks run in this order and stop at the first failure, focusing the
							// offending field: partner, creditor, MBS exactly eight characters
							// after trimming, then a nonzero account type.
							if (Fun.Str2Long(par[9]) == 0)
							{
								w_sifpart.requestFocus();
								poruka.setText("Obavezan unos");
								return;
							}
							if (Fun.Str2Long(par[16]) == 0)
							{
								w_banka.requestFocus();
								poruka.setText("Obavezan unos banke");
								return;
							}
							if (par[10].length() != 8)
							{
								w_mbs.requestFocus();
								poruka.setText("SMBK treba biti dužine 8");
								return;
							}
							if (Fun.Str2Long(par[22]) == 0)
							{
								w_sifzir.requestFocus();
								poruka.setText("Obavezan unos matičnog tipa");
								return;
							}
							if (button2.isSelected())
							{
								// A mail address passes only if it contains '@' and a '.'
								// somewhere after the first '@'; text with '@' and no later dot is
								// rejected.
								if (par[17].indexOf('@') < 0 || par[17].indexOf('.',par[17].indexOf('@')) < 0)
								{
									w_from.requestFocus();
									poruka.setText("E-mail adresa ne izgleda ispravno");
									return;
								}	
								if (par[18].indexOf('@') < 0 || par[18].indexOf('.',par[18].indexOf('@')) < 0)
								{
									w_to.requestFocus();
									poruka.setText("E-mail adresa ne izgleda ispravno");
									return;
								}	
							}
												
                           // The filled array goes to Od12p39_1; a BMException or any other
                           // exception from it is shown by the catch blocks below through
                           // Fun.ErrDialog.
                           Od12p39_1 myprg = new Od12p39_1(par);
                           
 						   try 
						   {
   							   myprg.wait(1);
						   } catch (Exception e1) {}
							
							poruka.setForeground(Color.green);
							poruka.setText("");
						}
						catch(BMException er)
						{
							er.printStackTrace();
							Fun.ErrDialog(null,er.getMessage());								
						}
						catch(Exception ep)
						{
							ep.printStackTrace();
							Fun.ErrDialog(null,ep.getMessage());								
						}
				  	}
				});
		
		wizlaz.addActionListener(
				new ActionListener() 
				{
					public void actionPerformed(ActionEvent e) 
				  	{
						// Deferred to the event queue; dispatching WINDOW_CLOSING runs the
						// listener that closes the connection before the frame is disposed.
						SwingUtilities.invokeLater(
								new Runnable() 
								{
                                    public void run() 
                                    {
                                        frame.setVisible(false);
                                        frame.dispatchEvent(new WindowEvent(frame,WindowEvent.WINDOW_CLOSING));
                                        frame.dispose();                
                                    }       
                                }
                            );
				  	}
				});
		
		whelp.addActionListener(
				new  ActionListener() 
				{
					public void actionPerformed(ActionEvent event) 
					{
						try 
						{
							// The help file path is helpDirectory, a slash, the program key and
							// ".pdf", handed to Fun.run.
							String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
							Fun.run(ppp);
						} 
						catch (Exception e) 
						{
							e.printStackTrace();
						}
				    }
			    });
		
		try
		{
			// Restores contact and phone saved under fixed keys by an earlier Ok, so they are not
			// tied to a partner; an empty saved value leaves the field empty.
			String kon = Fun.getUserProp(con,p_operater,w_prghelp,"KONTAKT").trim();
			if (kon.compareTo("") != 0)
			{
				w_kontakt.setValue(kon);
			}
		}
		catch(Exception sqle)
	    {
	        sqle.printStackTrace();
	        System.out.println(sqle.getMessage() );
	    }
	    
		try
		{
		  String tel = Fun.getUserProp(con, p_operater, w_prghelp, "TELEFON").trim();
		  if (tel.compareTo("") != 0)
		  {
              w_telefon.setValue(tel);
		  }
		}
	    catch(Exception sqle)
	    {
	        sqle.printStackTrace();
	        System.out.println(sqle.getMessage() );
	    }
	         		
                		
		//
		//	End of life
		//
		setContentPane(textControlsPane);
		// The frame is 60 pixels taller than the content pane's preferred 680x540.
		setSize(new Dimension(680,600));
		Fun.center(this);
	}
//////////////////////////////////////////////////////////////////////////////////////////////
	private int GetBroj(String w_poduzece)
	{
		// Highest processing number of the company from tparmobr; stays 0 when the query throws,
		// and the error is only printed.
		int res = 0;
		try
			{
				String sql = " select max(brobrad)    "+
							 " from  tparmobr  "+
							 " where poduzece = ?";
				PreparedStatement stmt_read = con.prepareStatement(sql);
				stmt_read.setString(1, w_poduzece);
				ResultSet rs = stmt_read.executeQuery();
				if(rs.next())
				{
					res = Fun.myGetInt(rs,1);
				}
				rs.close();
				stmt_read.close();				
			}		  
			catch(Exception sqle)
			{
				sqle.printStackTrace();
				System.out.println(sqle.getMessage() );
			}					
			
			return res;
			
	}
	// Fills subject and mail body from the tparmobr row for the start processing number; when no
	// row matches, both keep their previous text.
	private void PropObrada()
	{
		try
		{
			// Commits the typed text first so the lookup uses what the user entered; an invalid
			// entry throws ParseException and skips the update.
			w_odobr.commitEdit();
			String sql = " select godobr, mjeobr    "+
						 " from  tparmobr  "+
						 " where poduzece = ?"+
						 "    and  brobrad = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, p_poduzece);
			stmt_read.setString(2, w_odobr.getText());
			ResultSet rs = stmt_read.executeQuery();
			if(rs.next())
			{
				w_godobr = Fun.myGetInt(rs,"godobr");
				w_mjeobr = Fun.myGetInt(rs,"mjeobr");
				// The subject holds month and year, and the body reuses it after the partner name
				// and SMBK, ending with an empty "Kontakt: " line for the user to complete.
				w_subject.setValue("Plaće za mjesec "+w_mjeobr+"/"+w_godobr);
				w_tekst.setText(Cpartner.GetNaziv(p_poduzece,w_sifpart.getText())+"\n"+
			                    "SMBK: "+w_mbs.getText().trim()+"\n"+
				                w_subject.getText().trim()+"\n"+
				                "Kontakt: ");
			}
			rs.close();
			stmt_read.close();				
		}		  
		catch(Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage() );
		}					
		
	}
	// Puts the recipient address saved for the current creditor code into the To field; an empty
	// saved value leaves the field as it is.
	private void PropBanka()
	{
		try
		{
			w_banka.commitEdit();
			String to = Fun.getUserProp(con,p_operater,w_prghelp,"TO:"+w_banka.getText().trim()).trim();
			if (to.compareTo("") != 0)
			{
				w_to.setValue(to);
			}
		}
		catch(Exception sqle)
	    {
	        sqle.printStackTrace();
	        System.out.println(sqle.getMessage() );
	    }
	         		
		
	}
	////////////////////////////////////////////////////////////////////////////////////
	private void PropPart()
	{
		try
		{
			w_sifpart.commitEdit();
			GetPart();
			String mbs = Fun.getUserProp(con,p_operater,w_prghelp,"MBS:"+w_sifpart.getText().trim()).trim();
			// MBS is cleared only when the partner code differs from the one last recorded, and a
			// saved MBS is put in only while the field is empty, so a typed MBS survives the
			// repeated calls from the value and focus listeners.
			if (w_sifpart.getText().trim().compareTo(w_mbspart) != 0)
			{
				w_mbs.setValue(new String(""));
				w_mbspart = w_sifpart.getText().trim();
			}
			if (mbs.compareTo("") != 0 && w_mbs.getText().trim().compareTo("") == 0 )
			{
				w_mbs.setValue(mbs);
			}
			String ziro = Fun.getUserProp(con,p_operater,w_prghelp,"ZIRO:"+w_sifpart.getText().trim()).trim();
			if (ziro.compareTo("") != 0 )
			{
				w_ziro.setValue(ziro);
			}
			String statozn = Fun.getUserProp(con,p_operater,w_prghelp,"STATOZN:"+w_sifpart.getText().trim()).trim();
			if (statozn.compareTo("") != 0 )
			{
				// A non-numeric saved value makes the Integer constructor throw; the catch below
				// then skips the remaining model, reference and sender lookups.
				w_statozn.setValue(new Integer(statozn));
			}
			String model = Fun.getUserProp(con,p_operater,w_prghelp,"MODEL:"+w_sifpart.getText().trim()).trim();
			if (model.compareTo("") != 0 )
			{
				w_model.setValue(model);
			}
			String poziv = Fun.getUserProp(con,p_operater,w_prghelp,"POZIV:"+w_sifpart.getText().trim()).trim();
			if (poziv.compareTo("") != 0 )
			{
				w_poziv.setValue(poziv);
			}
			String from = Fun.getUserProp(con,p_operater,w_prghelp,"FROM:"+w_sifpart.getText().trim()).trim();
			if (from.compareTo("") != 0 )
			{
				w_from.setValue(from);
			}
		}
		catch(Exception sqle)
	    {
	        sqle.printStackTrace();
	        System.out.println(sqle.getMessage() );
	    }
	         		
		
	}
	
	// Runs two independent queries: the partner row gives OIB, name and sender e-mail, and the
	// company's tmatvir row with the lowest sifzir gives account, model and reference; when a
	// query finds no row, the fields it would set keep their values.
	private void GetPart()
	{
		try
			{
				String sql = " select zirorac, email, oib, nazpart1    "+
	                          " from tpartner  "+		
				              " where poduzece = ?"+
							 "    and  sifpart = ?";
				PreparedStatement stmt_read = con.prepareStatement(sql);
				stmt_read.setString(1, p_poduzece);
				stmt_read.setString(2, w_sifpart.getText().trim());
				ResultSet rs = stmt_read.executeQuery();
				if(rs.next())
				{
					w_partoib = Fun.myGetString(rs,"oib").trim();
					w_nazpart = Fun.myGetString(rs,"nazpart1").trim();
					w_from.setValue(Fun.myGetString(rs,"email"));
				}
				
				rs.close();
				stmt_read.close();
				
				sql = " select zirovl, poziv2, oziro    "+		
	                  " from tmatvir  "+
	                  " where poduzece = ?"+
                      "  order by sifzir limit 1" ;
				stmt_read = con.prepareStatement(sql);
				stmt_read.setString(1, p_poduzece);
				rs = stmt_read.executeQuery();
				if(rs.next())
				{
					w_ziro.setValue(Fun.myGetString(rs,"zirovl"));
					// The model is read as an int and stored as text, because w_model uses a
					// two-position text mask.
					w_model.setValue(Fun.myGetInt(rs,"poziv2")+"");
					w_poziv.setValue(Fun.myGetString(rs,"oziro"));
				}
				
				rs.close();
				stmt_read.close();
			}		  
			catch(Exception sqle)
			{
				sqle.printStackTrace();
				System.out.println(sqle.getMessage() );
			}
	}
	
	// Returns the partner code of the store's owner from ttrgovin; a missing row or any database
	// error ends in a BMException carrying the message.
	public long citaj_trgpart(String poduzece,String trgovina) throws BMException
	{
		long sifpart = 0;
		try
		{
			String sql = "select sifpart  from ttrgovin "+
						 " where poduzece = ?"+
						 " and   siftrg   = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, poduzece);
			stmt_read.setString(2, trgovina);
			
			ResultSet rs = stmt_read.executeQuery();

			if(!rs.next())
			{
				// This exception is also caught by the catch below and rethrown as a new
				// BMException with the same message.
				throw new BMException("Prijavite vlasnika u unosu trgovina");
			}		 
			
			sifpart  = Fun.myGetLong(rs,"sifpart");
			rs.close();
			stmt_read.close();
		}		  
		catch(Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage() );
			throw new BMException(sqle.getMessage());
		}
		
		return sifpart;
	}
		
	// Arguments are passed straight to the constructor; any failure, including a missing store
	// owner, is printed and shown in an error dialog instead of opening the window.
	public static void main(String[] args)
	{  	
  		try
  		{	
  			Od12p39 m = new Od12p39(args);
  			m.setVisible(true);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			System.out.println("Error in main");
			Fun.ErrDialog(null,e.getMessage());
		}
	}			
		
	
}
