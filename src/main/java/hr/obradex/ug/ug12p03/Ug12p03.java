/*
 * Builds a window in which the operator chooses a company, a bank, a range of processing numbers
 * and a payment date. The operator also picks one of two output modes, writing a file through a
 * save dialog or an e-mail mode with sender, recipient, subject and text. The Ok handler then
 * checks the input and hands 23 strings to Ug12p03_1. The constructor reads INI options, opens the
 * JDBC connection kept in con, builds and lays out the fields, and wires the listeners. Listeners
 * on the company, bank and processing-number fields call PropPart, PropBanka and PropObrada, which
 * fill other fields from the tpartner, tmatvir and tparmobr_ug tables and from per-operator
 * properties stored through Fun. PropObrada also sets w_godobr and w_mjeobr, which Ok later uses
 * to build the default file name, and con is closed when the window receives its closing event.
 */
package hr.obradex.ug.ug12p03;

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

public class Ug12p03 extends MyJFrame {
	/**
	 * Key under which every per-operator property of this screen is read and written, and the base
	 * name of the help PDF opened by the Pomoć button.
	 */
	String w_prghelp="Ug12p03";
	String helpDirectory    = "";
	String databaseDirectory= "";
	String sNameOfPdf       = "";
	String acrobatpath      = "";
	String pdfDirectory     = "";
	String dbDriver         = "";
	String dbUrl            = "";
	String dbUser           = "";
	String dbPassword       = "";
	String dateFormat       = "";
	/**
	 * Shared by every query and property call in this class: opened in the constructor, closed in
	 * the windowClosing listener, and left null if opening fails.
	 */
	Connection con;
	/**
	 * The p_ values are copied from the constructor's args[0..6] and are later passed on unchanged
	 * as par[0..5], with p_operater in par[6].
	 */
	String p_poduzece="0";
	String p_nivo    ="0";
	String p_skladiste="0";
	String p_trgovina    ="0";
	String p_godina  ="0";
	String p_status  ="0";
	String p_operater=  "";
    protected JLabel poruka = new JLabel(" ");
	JFormattedTextField  w_sifpart;
	JFormattedTextField  w_mbs;
	JComboBox            tipCombo;
	JFormattedTextField  w_ziro;
	JFormattedTextField  w_model;
	JFormattedTextField  w_poziv;
	JFormattedTextField  w_odobr;
	JFormattedTextField  w_doobr;
	JFormattedTextField  w_banka;
	JFormattedTextField  w_disketa;
	JFormattedTextField  w_from;
	JFormattedTextField  w_to;
	JFormattedTextField  w_subject;
	JBTextArea           w_tekst;
	Tpartner_Combo       Cpartner;
	Tpartner_Combo       Cbanka;
	JRadioButton         button1;
	JRadioButton         button2;
	JFormattedTextField  w_datum;
	/**
	 * Same object as this; the anonymous listener classes use it to hide the window and send it a
	 * closing event.
	 */
	Ug12p03 frame;
	/**
	 * Year and month of the processing run, filled only by PropObrada when a tparmobr_ug row is
	 * found; they stay 0 until then and feed the default file name for combo index 0.
	 */
	int  w_godobr=0;
	int  w_mjeobr=0;
	//-----------------
	//  C-tor
	//-----------------
	public Ug12p03(String args[]){
		// args must hold at least seven entries, because indexes 0 to 6 are read directly; with
		// fewer the constructor throws ArrayIndexOutOfBoundsException before the window is built.
		super.setTitle("Prenos pla\u0107a radnika na disketu");
		frame=this;
		//---------------------------------
	   //  Uzima parametre i INI postavke
	   //---------------------------------
	    p_poduzece=args[0];
	    p_nivo=    args[1];
	    p_skladiste=args[2];
	    p_trgovina  =args[3];
	    p_godina  =args[4];
	    p_status  =args[5];
	    p_operater=args[6];
		 try{
		   // A failure to load the INI settings is only printed, so the get calls below then
		   // return their defaults, "N/A" or the dd/MM/yyyy date pattern.
		   IniXml.IniXml();
	    }catch(Exception ep){
		   ep.printStackTrace();
	    }
	    helpDirectory    = IniXml.opcije.get("helpDirectory"   ,"N/A");
	    databaseDirectory= IniXml.opcije.get("databaseDirectory","N/A");
	    pdfDirectory     = IniXml.opcije.get("pdfDirectory"    ,"N/A");
	    acrobatpath      = IniXml.opcije.get("acrobatpath"     ,"N/A");
	    dbDriver         = IniXml.opcije.get("dbDriver"        ,"N/A");
	    dbUrl            = IniXml.opcije.get("dbUrl"           ,"N/A");
	    dbUser           = IniXml.opcije.get("dbUser"          ,"N/A");
	    dbPassword       = IniXml.opcije.get("dbPassword"      ,"N/A");
	    // This pattern drives both how w_datum parses what is typed and how it shows the initial
	    // date.
	    dateFormat       = IniXml.opcije.get("dateFormat"      ,"dd/MM/yyyy");
	    //-------------------------------
	    // Stvara vezu na bazu
	    //-------------------------------
		try {
			String  databaseDriverName =  dbDriver;        
	       // The driver class is loaded by name before connecting; if loading or connecting
	       // throws, the error is printed and con stays null.
	       Class.forName(databaseDriverName).newInstance();
		   con=DriverManager.getConnection(dbUrl, dbUser, dbPassword);  
		} catch (Exception sqle) {	
		   sqle.printStackTrace();
		   System.out.println(sqle.getMessage());
		}
//		-----------------
		/* Gasi vezu */
//		-----------------
		addWindowListener(new WindowAdapter() {
			// Also reached from the Izlaz button, which dispatches a WINDOW_CLOSING event to this
			// frame.
			public void windowClosing(WindowEvent e) {
			   try{
				 con.close();
		      }catch(Exception sqle){
		          sqle.printStackTrace();
		          System.out.println(sqle.getMessage());
		      }
			}
		});
	    /*Definicija maski za akcept vrijednosti atributnih polja*/
       DecimalFormat  f_sifpart= new DecimalFormat("#####0" );
       DecimalFormat  f_brobrad= new DecimalFormat("#####0" );
	   // In a MaskFormatter each '*' accepts any character, and the mask length fixes the text
	   // length; unfilled positions hold the default placeholder space, which is why getText() is
	   // trimmed everywhere before it is used or checked.
	   MaskFormatter  f_mbs  = null;
	   MaskFormatter  f_ziro = null;
  	   MaskFormatter  f_model= null;
   	   MaskFormatter  f_poziv= null;
   	   MaskFormatter  f_email= null;
   	   MaskFormatter  f_from= null, f_to= null, f_subject= null;
		try{
		    f_mbs    =new MaskFormatter("********"  );
			f_ziro   =new MaskFormatter("********************");
			f_model  =new MaskFormatter("**");
			f_poziv  =new MaskFormatter("**********************");
			f_email  =new MaskFormatter("****************************************");
			f_from   =new MaskFormatter("****************************************");
			f_to     =new MaskFormatter("****************************************");
			f_subject=new MaskFormatter("****************************************");
		}catch(ParseException e1){
			e1.printStackTrace();
		}
		// The "#####0" pattern parses whole numbers, so the company, bank and both
		// processing-number fields commit integer values.
		w_sifpart =new JFormattedTextField(f_sifpart);
		w_mbs     =new JFormattedTextField(f_mbs  );
		tipCombo  =new JComboBox();
		tipCombo.addItem("Privredna banka");
		tipCombo.addItem("Zagreba\u010dka banka");
		w_ziro    =new JFormattedTextField(f_ziro );
		w_model   =new JFormattedTextField(f_model);
		w_poziv   =new JFormattedTextField(f_poziv);
		w_odobr   =new JFormattedTextField(f_brobrad);
		w_doobr   =new JFormattedTextField(f_brobrad);
		w_banka   =new JFormattedTextField(f_sifpart);
		// The file name has the same 40-character any-character mask as the e-mail fields.
		w_disketa =new JFormattedTextField(f_email);
		w_from    =new JFormattedTextField(f_from);
		w_to      =new JFormattedTextField(f_to);
		w_subject =new JFormattedTextField(f_subject);
		w_tekst   =new JBTextArea(3,50);
		w_tekst.setLineWrap(false);
		w_tekst.setText("");
		// Uses the dateFormat pattern from the INI file, default dd/MM/yyyy; the Ok handler casts
		// its value back to Date for par[21].
		w_datum   =new JFormattedTextField(new SimpleDateFormat(dateFormat)); 
		// Create the scroll panes.
		JScrollPane tekst_pane  = new JScrollPane(w_tekst);
		//------------
		//C-tori combo
		//------------
		Cpartner =new Tpartner_Combo(w_sifpart,15,p_poduzece);
		// Each combo is given the field it works with and the company code; what each combo does
		// with them is decided inside Tpartner_Combo.
		Cbanka   =new Tpartner_Combo(w_banka,  15,p_poduzece);
		// Create the radio buttons.
		button1  = new JRadioButton("",true);
		button2  = new JRadioButton("",false);
		// Initial values
		w_disketa.setEnabled(true);
		// These starting states match the selected button1 and mirror the first branch of
		// button1's change listener, because that listener only runs on a later state change.
		w_from.setEnabled(false);
		w_to.setEnabled(false);
		w_subject.setEnabled(false);
		w_tekst.setEnabled(false);
		// All starting values are set before the listeners further down are attached, so none of
		// them triggers PropPart, PropBanka or PropObrada; those run only after the user edits a
		// field or leaves it.
		w_sifpart.setValue( new Integer(1));
		w_mbs.setValue(     new String(""));
		w_ziro.setValue(    new String(""));
		w_model.setValue(   new String(""));
		w_poziv.setValue(   new String(""));
		// GetBroj runs once for each field, so the range starts with both ends at the highest
		// processing number stored for the company, or at 0 if none is found or the query fails.
		w_odobr.setValue(   new Integer(GetBroj(p_poduzece)));
		w_doobr.setValue(   new Integer(GetBroj(p_poduzece)));
		w_banka.setValue(   new Integer(0));
		w_disketa.setValue( new String(""));
		w_from.setValue(    new String(""));
		w_to.setValue(      new String(""));
		w_subject.setValue( new String(""));
		w_datum.setValue(   new Date());
		//---------------------
	    //  Definicija labela
	    //---------------------
		JLabel l_sifpart  = new JLabel("Poduzece");
		JLabel l_mbs      = new JLabel("MBS");
		JLabel l_tip      = new JLabel("Tip sloga");
		JLabel l_ziro     = new JLabel("\u017dirora\u010dun");
		JLabel l_poziv    = new JLabel("Poziv na broj");
		JLabel l_odobr    = new JLabel("Od obrade");
		JLabel l_doobr    = new JLabel("do");
		JLabel l_banka    = new JLabel("Banka");
		JLabel l_disketa  = new JLabel("Datoteka");
		JLabel l_from     = new JLabel("From:");
		JLabel l_to       = new JLabel("To:");
		JLabel l_subject  = new JLabel("Subject:");
		JLabel l_tekst    = new JLabel("Tekst:");
		JLabel l_datum    = new JLabel("Datum isplate");
	    /* Pridruzivanje labela poljima*/
		l_sifpart.setLabelFor(  w_sifpart);
		l_mbs.setLabelFor(      w_mbs);
		l_ziro.setLabelFor(     w_ziro);
		l_poziv.setLabelFor(    w_poziv);
		l_odobr.setLabelFor(    w_odobr);
		l_doobr.setLabelFor(    w_doobr);
		l_banka.setLabelFor(    w_banka);
		l_disketa.setLabelFor(  w_disketa);
		l_from.setLabelFor(     w_from);
		l_to.setLabelFor(       w_to);
		l_subject.setLabelFor(  w_subject);
		l_tekst.setLabelFor(    w_tekst);
		l_datum.setLabelFor(    w_datum);
		//-----------------------------
		/*     Button definicije        */
		//-----------------------------
	    // Group the radio buttons.
		ButtonGroup group2 = new ButtonGroup();
		// The ButtonGroup keeps exactly one of the two mode buttons selected; deselecting button1
		// by clicking button2 fires button1's change listener, which swaps the enabled fields.
		group2.add(button1);
		group2.add(button2);
		//--------------------
		/*  Tool tips          */
		//--------------------
		w_sifpart.setToolTipText( Fun.Convert("[ifra poduze}a"));
		w_mbs.setToolTipText(     Fun.Convert("Mati~ni broj subjekta"));
		tipCombo.setToolTipText(  Fun.Convert("Tip sloga koji zapisujemo na disketu (svaka banka ima svoj tip)"));
		w_ziro.setToolTipText(    Fun.Convert("@irora~un platitelja"));
		w_model.setToolTipText(   Fun.Convert("Model zadu`enja"));
		w_poziv.setToolTipText(   Fun.Convert("Poziv na broj zadu`enja"));
		w_odobr.setToolTipText(   Fun.Convert("Od broja obrade"));
		w_doobr.setToolTipText(   Fun.Convert("Do broja obrade"));
		w_banka.setToolTipText(   Fun.Convert("[ifra banke"));
		w_disketa.setToolTipText( Fun.Convert("Puno ime datoteke u koju se sprema specifikacija pla}a"));
		w_from.setToolTipText(    Fun.Convert("Po{iljatelj"));
		w_to.setToolTipText(      Fun.Convert("Primatelj"));
		w_subject.setToolTipText( Fun.Convert("Naslov poruke"));
		w_tekst.setToolTipText(   Fun.Convert("Tekst poruke"));
		w_datum.setToolTipText(   Fun.Convert("Datum iplate"));
		/* Definicija duljine polja za unos*/
		w_sifpart.setColumns(6);
		w_mbs.setColumns(8);
		w_ziro.setColumns(20);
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
		//--------------------------
		// Deklaracija panela
		//--------------------------
		JPanel    textControlsPane = new JPanel();
		JButton   wok    = new JButton( "Ok");
		JButton   wizlaz = new JButton( "Izlaz");
		JButton   whelp  = new JButton( "Pomo\u0107");
		wok.setMnemonic(    KeyEvent.VK_O);
		wizlaz.setMnemonic( KeyEvent.VK_I);
		whelp.setMnemonic(  KeyEvent.VK_P);
		// Poruka
		JPanel  por   = new JPanel();
		// Holds the status line poruka, which the Ok handler shows in red for failed checks and
		// clears after a run starts.
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590,20)); 
		// Diskete i mail
		JPanel  pdisk = new JPanel();
		JPanel  pmail = new JPanel();
		pdisk.setBorder(new TitledBorder(null,"Na disketu",TitledBorder.LEFT, TitledBorder.TOP));
		pdisk.setLayout(new GridLayout());
		pdisk.setPreferredSize(new Dimension(580, 60)); 
		// pmail has no preferred size of its own; its height comes from the layout rules, with its
		// top at button2 and its bottom at por.top-10.
		pmail.setBorder(new TitledBorder(null,"Na e-mail",TitledBorder.LEFT, TitledBorder.TOP));
		//--------------------------
		// Definicija XmFormLayouta 
		//--------------------------
		String  []constraints={
				    "l_sifpart.top=form.top+20"                  ,"l_sifpart.left=form.left+20"              ,
				    "w_sifpart.vcenter=l_sifpart.vcenter"        ,"w_sifpart.left=w_model.left"              ,
				    "Cpartner.vcenter=l_sifpart.vcenter"         ,"Cpartner.left=w_sifpart.right+8"          ,"Cpartner.right=form.right-20",
				    "l_mbs.top=l_sifpart.bottom+10"              ,"l_mbs.left=l_sifpart.left"                ,
				    "w_mbs.vcenter=l_mbs.vcenter"                ,"w_mbs.left=w_sifpart.left"                ,
				    "l_tip.vcenter=l_mbs.vcenter"                ,"l_tip.right=w_ziro.right"                 ,
				    "tipCombo.vcenter=l_mbs.vcenter"             ,"tipCombo.left=l_tip.right+8"              ,"tipCombo.right=Cpartner.right",
				    "l_ziro.top=l_mbs.bottom+10"                 ,"l_ziro.left=l_sifpart.left"               ,
				    "w_ziro.vcenter=l_ziro.vcenter"              ,"w_ziro.left=w_sifpart.left"               ,
				    "l_poziv.top=l_ziro.bottom+10"               ,"l_poziv.left=l_sifpart.left"              ,
				    "w_model.vcenter=l_poziv.vcenter"            ,"w_model.left=l_poziv.right+8"             ,
				    "w_poziv.vcenter=l_poziv.vcenter"            ,"w_poziv.left=w_sifpart.right"             ,
				    "l_odobr.top=l_poziv.bottom+10"              ,"l_odobr.left=l_sifpart.left"              ,
				    "w_odobr.vcenter=l_odobr.vcenter"            ,"w_odobr.left=w_sifpart.left"              ,
				    "l_doobr.vcenter=l_odobr.vcenter"            ,"l_doobr.left=Cpartner.left"               ,
				    "w_doobr.vcenter=l_doobr.vcenter"            ,"w_doobr.left=l_doobr.right+8"             ,
				    "l_datum.vcenter=l_odobr.vcenter"            ,"l_datum.left=w_ziro.right"                ,
				    "w_datum.vcenter=l_datum.vcenter"            ,"w_datum.left=l_datum.right+8"             ,
				    "l_banka.top=l_odobr.bottom+10"              ,"l_banka.left=l_sifpart.left"              ,
				    "w_banka.vcenter=l_banka.vcenter"            ,"w_banka.left=w_sifpart.left"              ,
				    "Cbanka.vcenter=l_banka.vcenter"             ,"Cbanka.left=Cpartner.left"                ,"Cbanka.right=Cpartner.right"                ,
				    "button1.top=l_banka.bottom+10"              ,"button1.left=l_sifpart.left"              ,
				    "pdisk.top=button1.top"                      ,"pdisk.left=button1.right+4"               ,"pdisk.right=form.right-20"                  ,
				    "button2.top=pdisk.bottom+8"                 ,"button2.left=button1.left"                ,    
				    "pmail.top=button2.top"                      ,"pmail.left=button2.right+4"               ,"pmail.right=form.right-20"                  ,"pmail.bottom=por.top-10",
				    "por.bottom=wizlaz.top-4"                    ,"por.hcenter=form.hcenter"                 ,
            "wok.bottom=form.bottom-8"                   ,"wok.right=form.hcenter-20"                ,
	          "wizlaz.bottom=wok.bottom"                   ,"wizlaz.top=wok.top"                       ,"wizlaz.left=wok.right+4"                    ,
	          "whelp.bottom=wizlaz.bottom"                 ,"whelp.top=wizlaz.top"                     ,"whelp.left=wizlaz.right+4"
				};  
		// Each rule in the array positions one side or centre of a named component relative to
		// another one or to form, and those names are the same strings passed to
		// textControlsPane.add below; for example, w_sifpart.left=w_model.left lines up the
		// company field with the model field two rows lower.
		XmFormLayout mfm=new XmFormLayout(constraints);
		mfm.setDebug(false);
		textControlsPane.setLayout(mfm);    
		textControlsPane.setPreferredSize(new Dimension(620, 500)); 
		// Za pdisk
		String  [] condisk={
				    "l_disketa.top=form.top+8"                   ,"l_disketa.left=form.left+8"               ,
				    "w_disketa.vcenter=l_disketa.vcenter"        ,"w_disketa.left=l_disketa.right+8"         ,"w_disketa.right=form.right-8"               
				};  
		// The file panel has its own layout, in which the file-name field stretches from its label
		// to 8 pixels from the panel's right edge.
		XmFormLayout mfdisk=new XmFormLayout(condisk);
		mfdisk.setDebug(false);
		pdisk.setLayout(mfdisk);
		// Za pmail
		String  [] conmail = {
				   "l_from.top=form.top+8"                      ,"l_from.left=form.left+8"                  ,
			     "w_from.vcenter=l_from.vcenter"              ,"w_from.left=w_subject.left"               ,"w_from.right=form.right-8"               ,
			     "l_to.top=l_from.bottom+8"                   ,"l_to.left=l_from.left"                    ,
			     "w_to.vcenter=l_to.vcenter"                  ,"w_to.left=w_from.left"                    ,"w_to.right=form.right-8"               ,
			     "l_subject.top=l_to.bottom+8"                ,"l_subject.left=l_from.left"               ,           
			     "w_subject.vcenter=l_subject.vcenter"        ,"w_subject.left=l_subject.right+8"         ,"w_subject.right=form.right-8"               ,
			     "l_tekst.top=l_subject.bottom+8"             ,"l_tekst.left=l_from.left"                 ,           
			     "w_tekst.top=l_tekst.top"                    ,"w_tekst.left=w_from.left"                 ,"w_tekst.right=form.right-8"                 ,"w_tekst.bottom=form.bottom-8"
				    }; 
		// In the mail panel, w_from and w_to take their left edge from w_subject, so all three
		// fields start at the same column; the text area fills the space down to the panel's
		// bottom.
		XmFormLayout mfmail=new XmFormLayout(conmail);
		mfmail.setDebug(false);
		pmail.setLayout(mfmail);
		//----------------------------------
		// Dodaje sve controle u XmFormLayout
		//----------------------------------
		textControlsPane.add("l_sifpart",  l_sifpart);
		textControlsPane.add("w_sifpart",  w_sifpart);
		textControlsPane.add("Cpartner" ,  Cpartner);
		textControlsPane.add("l_mbs",      l_mbs);
		textControlsPane.add("w_mbs",      w_mbs);
		textControlsPane.add("l_tip",      l_tip);
		textControlsPane.add("tipCombo",   tipCombo);
		textControlsPane.add("l_ziro",     l_ziro);;
		textControlsPane.add("w_ziro",     w_ziro);
		textControlsPane.add("l_poziv",    l_poziv);
		textControlsPane.add("w_model",    w_model);
		textControlsPane.add("w_poziv",    w_poziv);
		textControlsPane.add("l_odobr",    l_odobr);
		textControlsPane.add("w_odobr",    w_odobr);
		textControlsPane.add("l_doobr",    l_doobr);
		textControlsPane.add("w_doobr",    w_doobr);
		textControlsPane.add("l_datum",    l_datum);
		textControlsPane.add("w_datum",    w_datum);
		textControlsPane.add("l_banka",    l_banka);
		textControlsPane.add("w_banka",    w_banka);
		textControlsPane.add("Cbanka" ,    Cbanka);
		textControlsPane.add("button1",    button1);
		textControlsPane.add("pdisk",      pdisk);
		textControlsPane.add("button2",    button2);
		textControlsPane.add("pmail",      pmail);
		textControlsPane.add("por",        por);    
		textControlsPane.add("wok",        wok);
		textControlsPane.add("wizlaz",     wizlaz);
		textControlsPane.add("whelp",      whelp);
		pdisk.add("l_disketa",  l_disketa);;
		pdisk.add("w_disketa",  w_disketa);
		pmail.add("l_from" ,    l_from);
		pmail.add("w_from" ,    w_from);
		pmail.add("l_to" ,      l_to);
		pmail.add("w_to" ,      w_to);
		pmail.add("l_subject",  l_subject);
		pmail.add("w_subject",  w_subject);
		pmail.add("l_tekst",    l_tekst);
		// The name "w_tekst" is given to the scroll pane that wraps the text area, so the w_tekst
		// rules in conmail place the scroll pane and not the bare text area.
		pmail.add("w_tekst",    tekst_pane);
		//-----------------------
	    // Metoda za set vrijednosti iz parnetra 
	    //-----------------------
		w_sifpart.addPropertyChangeListener("value", new PropertyChangeListener() {
			// Fires when a new value is committed to the company field, and refreshes only the
			// company-linked fields.
			public void propertyChange(PropertyChangeEvent  e) {
    		    PropPart();
    	    }
		});
		w_sifpart.addFocusListener (new FocusAdapter() {
			// Leaving the company field also runs PropObrada, because PropObrada's subject and
			// text include the company name and the MBS that PropPart may just have changed.
			public void focusLost(FocusEvent e) {
			    PropPart();
			    PropObrada();
			}
	    });  
		w_banka.addPropertyChangeListener("value", new PropertyChangeListener() {
			// A new bank value loads the recipient address stored for that bank code.
			public void propertyChange(PropertyChangeEvent  e) {
    		    PropBanka();
    	    }
		});
		w_banka.addFocusListener (new FocusAdapter() {
			public void focusLost(FocusEvent e) {
			    PropBanka();
			}
	    });  
		//---------------------------------
		w_odobr.addPropertyChangeListener("value", new PropertyChangeListener() {
			// A new start processing number reloads the year and month, and with them the subject
			// and text; w_doobr has no such listener.
			public void propertyChange(PropertyChangeEvent  e) {
    		    PropObrada();
    	    }
		});
		w_odobr.addFocusListener (new FocusAdapter() {
			public void focusLost(FocusEvent e) {
			    PropObrada();
			}
	    });  
		//---------------------------------
		// ENABLED
		button1.addChangeListener(new ChangeListener() {
             // In the selected state only the file-name field can be edited; otherwise only the
             // four mail fields can.
             public void stateChanged(ChangeEvent ev) {
                 if (((JRadioButton)ev.getSource()).isSelected()){
             	   w_disketa.setEnabled(true); 
             	   w_from.setEnabled(false);
             	   w_to.setEnabled(false);
             	   w_subject.setEnabled(false);
             	   w_tekst.setEnabled(false);
                 }else{
                	w_disketa.setEnabled(false);
                	w_from.setEnabled(true);
                	w_to.setEnabled(true);
                	w_subject.setEnabled(true);
                	w_tekst.setEnabled(true);
             	}	
             }
         }
		);
		//-----------------------
	    // Gumb ok
	    //-----------------------
		wok.addActionListener(new ActionListener(){
			//------------------------------
			// Definicija parametara za prg
			//------------------------------
			public void actionPerformed(ActionEvent e){
			    // Starts at w_sifpart and, in the loop below, walks up the parent chain to the
			    // first Frame, which becomes the owner of the save dialog.
			    Object fr;
		        String  par[]={"","","",    // 0,1,2
		        	           "","","",    // 3,4,5
		        	           "",          // 6
		        	           "",          // 7 
		        	           "",          // 8
		        	           "",          // 9
		        	           "",          // 10
		        	           "",          // 11
		        	           "",          // 12
		        	           "",          // 13
		        	           "",          // 14
		        	           "",          // 15
		        	           "",          // 16
		        	           "",          // 17
		        	           "",          // 18
		        	           "",          // 19
		        	           "",          // 20
		        	           "",          // 21
		        	           ""};         // 22
		        // par holds 23 strings: 0-5 are the constructor arguments, 6 the operator, 7 the
		        // mode ("1" file, "2" mail), 8 the output path, 9-20 the trimmed field texts, 21
		        // the date as ddMMyyyy and 22 the combo index.
		        par[0]= p_poduzece;
		        par[1]= p_nivo;
		        par[2]= p_skladiste;
		        par[3]= p_trgovina;
		        par[4]= p_godina;
		        par[5]= p_status;
		        par[6]= "Ug12p03_1";
		        try{
		        	// The earlier "Ug12p03_1" is overwritten here, so index 6 always carries the
		        	// operator by the time par is used.
		        	par[6]= p_operater;
				    //Snima property
					Fun.setUserProp(con,p_operater,w_prghelp,"MBS:"  +w_sifpart.getText().trim(),w_mbs.getText().trim());
					Fun.setUserProp(con,p_operater,w_prghelp,"ZIRO:" +w_sifpart.getText().trim(),w_ziro.getText().trim());
					Fun.setUserProp(con,p_operater,w_prghelp,"MODEL:"+w_sifpart.getText().trim(),w_model.getText().trim());
					Fun.setUserProp(con,p_operater,w_prghelp,"POZIV:"+w_sifpart.getText().trim(),w_poziv.getText().trim());
                    //-------------------
					// ime outFile
					//-------------------
					String outFile = "";
					String outtmpl = "";
				    // Index 0 builds "pl", the month formatted with "00", the year formatted with
				    // "0000" and then "01.txt"; index 1 builds "PL", the MBS text prefixed with
				    // six zeros and passed through StrRight with length 6, and then ".TEK".
				    int    itip=tipCombo.getSelectedIndex();
				    switch (itip){
				    case 0:  // Privredna banka
				    	   outtmpl = "pl"+RFormat.FormatInteger(new Integer(w_mjeobr),"00")+RFormat.FormatInteger(new Integer(w_godobr),"0000")+"01.txt";
				    	   break;
				    case 1:   // Zagrebacka banka
				    	   outtmpl = "PL"+RFormat.StrRight("000000"+w_mbs.getText().trim(),6)+".TEK";
				    	   break;
				    }
					if(button1.isSelected()){
					   // File mode: the dialog is preset with the last saved directory and the
					   // template name, and the chosen directory plus file name becomes the output
					   // path.
					   par[7]="1";
					   //----------------------------
					   // FileDialog
					   //----------------------------
		               for (fr = w_sifpart; fr != null && !(fr instanceof Frame); fr = ((Component)fr).getParent());
		               FileDialog saveFile = new FileDialog((Frame)fr,"Zapis pla\u0107a na disketu", FileDialog.SAVE);
		               //  uzima  zadnji direktorij
		               String defdir=Fun.getUserProp(con,p_operater,w_prghelp,"savedir").trim();
		               if(defdir.compareTo("")==0){
		                  defdir="A:\\";
		               }
		               saveFile.setDirectory(defdir);
		               saveFile.setFile(outtmpl);
		               // An AWT FileDialog is modal, so show() returns only after the user
		               // confirms or cancels.
		               saveFile.show();
		               saveFile.hide();
                       // Cancelling leaves getFile() null and ends the handler here; nothing is
                       // launched and the status line is left as it was.
                       if(saveFile.getFile() == null) return;
                       // The directory that was just used is saved as the next default, and it
                       // already ends with a separator, so simple concatenation gives the full
                       // path.
                       outFile=saveFile.getDirectory()+ saveFile.getFile();
                       //   Upise novi direktorij
                       Fun.setUserProp(con,p_operater,w_prghelp,"savedir",saveFile.getDirectory());
					}
				    if(button2.isSelected()){
				       // Mail mode: the recipient is saved under the bank code and the sender
				       // under the company code, where PropBanka and PropPart look them up later;
				       // the output path is the INI pdfDirectory followed directly by the template
				       // name, with no separator added.
				       par[7]="2";
				       //Snima property
					   Fun.setUserProp(con,p_operater,w_prghelp,"TO:"  +w_banka.getText().trim(), w_to.getText().trim());
					   Fun.setUserProp(con,p_operater,w_prghelp,"FROM:"+w_sifpart.getText().trim(),w_from.getText().trim());
				       //-----------------------
				       //  Ime u pdf direktoriju
				       //-----------------------
				       outFile=pdfDirectory+outtmpl;
					}
		            // The chosen path is shown back in the file-name field, even in mail mode,
		            // where that field is disabled.
		            w_disketa.setValue(outFile);
					//----------------------------
				    // postavlja vrijednosti u par
				    //----------------------------
				    par[ 8]= outFile;
				    // Everything from index 9 onward is taken as trimmed text, so numeric fields
				    // arrive as their formatted text and mask fields lose their placeholder
				    // spaces.
				    par[ 9]= w_sifpart.getText().trim();
				    par[10]= w_mbs.getText().trim();
				    par[11]= w_ziro.getText().trim();
				    par[12]= w_model.getText().trim();
				    par[13]= w_poziv.getText().trim();
				    par[14]= w_odobr.getText().trim();
				    par[15]= w_doobr.getText().trim();
				    par[16]= w_banka.getText().trim();
				    par[17]= w_from.getText().trim();
				    par[18]= w_to.getText().trim();
				    par[19]= w_subject.getText().trim();
				    par[20]= w_tekst.getText().trim();
				    // The date is re-formatted as ddMMyyyy no matter which dateFormat pattern the
				    // field shows.
				    par[21]= Fun.FormatDate((Date)w_datum.getValue(),"ddMMyyyy");
				    par[22]= tipCombo.getSelectedIndex()+"";
					// The checks run in a fixed order: company, bank, MBS length, account, then
					// the two addresses in mail mode. The first one that fails moves focus to its
					// field, shows a red message and returns without launching anything.
					poruka.setForeground(Color.red);    
					//----------------------------
				    //   Ugovoreni testovi
				    //----------------------------
					if(Fun.Str2Long(par[ 9])==0){
					   w_sifpart.requestFocus();
					   poruka.setText("Obavezan unos");
					   return;
					}
					// A bank code of 0, which is the starting value, counts as not entered.
					if(Fun.Str2Long(par[16])==0){
					   w_banka.requestFocus();
					   poruka.setText("Obavezan unos");
					   return;
					}
					// With the eight-'*' mask, a trimmed length of 8 means every position was
					// filled; for example, "1234567" leaves one placeholder space, trims to length
					// 7 and fails.
					if(par[10].length()!=8){
					   w_mbs.requestFocus();
					   poruka.setText("SMBK treba biti du\u017eine 8");
					   return;
					}
					if(par[11].length()==0){
					   w_ziro.requestFocus();
					   poruka.setText("Obavezan unos");
					   return;
					}   
					if(button2.isSelected()){
				      //Test e-maila
				      if(par[17].indexOf('@')<0 || par[17].indexOf('.',par[17].indexOf('@'))<0){
					     w_from.requestFocus();
			             poruka.setText("E-mail adresa ne izgleda ispravno");
			             return;
			          }
		    	      if(par[18].indexOf('@')<0 || par[18].indexOf('.',par[18].indexOf('@'))<0){
				         w_to.requestFocus();
			             poruka.setText("E-mail adresa ne izgleda ispravno");
			             return;
			          }
		    	    }
					//---------------------------
                    // Pokrece Ug12p03_1
                    //---------------------------
                    Ug12p03_1 myprg=new  Ug12p03_1(par);
					try{
						myprg.wait(1);
					}catch(Exception e1){
					}
					// Reached after Ug12p03_1 has been constructed with par; the status line turns
					// green and is cleared.
					poruka.setForeground(Color.green);    
		            poruka.setText("");
				}catch(BMException er){
		    	   // A failure in any step of the handler, including the property writes and the
		    	   // dialog, is printed and shown in an error dialog, and the rest of the handler
		    	   // is skipped.
		    	   er.printStackTrace();
	    		   Fun.ErrDialog(null,er.getMessage());
		        }catch(Exception ep){
		    	   ep.printStackTrace();
	    		   Fun.ErrDialog(null,ep.getMessage());
		        }
			}		
		});
		//-----------------------
	    // Gumb izlaz
	    //-----------------------
		wizlaz.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
			    // The hide and the closing event are queued on the event thread; the closing event
			    // reaches the windowClosing listener, which closes con.
			    Runnable doWorkRunnable = new Runnable() {
		            public void run() {
			          frame.setVisible(false);
			          frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
		            }
			    };
			    SwingUtilities.invokeLater(doWorkRunnable);
			}		
		});
		//-----------------------
	    // Gumb help
	    //-----------------------
		whelp.addActionListener(new ActionListener(){
	      //---------------------------
	      // Obrada na dogadaj Action
	      //---------------------------
		  public void actionPerformed(ActionEvent event){
			try{
				 // The help file is helpDirectory/Ug12p03.pdf, built from the INI value and
				 // w_prghelp; failures are only printed.
				 String[] ppp={helpDirectory+"/"+w_prghelp+".pdf"};
				 Fun.run(  ppp);
				}catch(Exception e){
		           e.printStackTrace();
		        }
	     }
	   }); 
		setContentPane (textControlsPane);
	    // The content pane prefers 620x500, and the frame is set to 640x560 and then centred.
	    setSize(new Dimension(640, 560)); 
		Fun.center( this);
	}
	
	/**
	 * Returns the highest brobrad in tparmobr_ug for the given company code, as read by
	 * Fun.myGetInt. It returns 0 when no row comes back, when the code is not a number or when the
	 * query throws, because res starts at 0 and errors are only printed.
	 */
	private int GetBroj(String w_poduzece){
		String sql;
		int res=0;
	    //---------------------------------------------
		//  Stvara SQL query za SELECT
		//---------------------------------------------
         sql = " select max(brobrad)"+
         "    from  tparmobr_ug " +
         " where poduzece = ?";
		try{
			PreparedStatement stmt_read = con.prepareStatement(sql);
			// The company code arrives as a string from args and is parsed here; a non-numeric
			// code throws NumberFormatException, which the catch below handles.
			stmt_read.setLong(1, Long.parseLong(w_poduzece.trim()));
			ResultSet rs= stmt_read.executeQuery();
			if (rs.next()) {	
				res = Fun.myGetInt(rs,1);
			}
			rs.close();
			stmt_read.close();						
		}catch (Exception sqle) {	
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());	
		}
		return(res);
	}
	//---------------------------------
	private void PropObrada(){
		// Looks up the year and month of the processing run named in w_odobr for the company from
		// args, stores them in w_godobr and w_mjeobr, and rebuilds the mail subject and text from
		// them.
		String sql;
		//---------------------------------
		 try{
		    // commitEdit first pushes the typed text into the field's value; if the text cannot be
		    // parsed it throws, and the lookup is skipped through the catch.
		    w_odobr.commitEdit();
		    //---------------------------------------------
			//  Stvara SQL query za SELECT
		    //---------------------------------------------
	         sql = " select godobr, mjeobr"+
	         "    from  tparmobr_ug " +
	         " where poduzece = ?"+
	         "    and  brobrad = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			// The company here is p_poduzece from the arguments, not the company typed into
			// w_sifpart, while the text below uses the name looked up for w_sifpart.
			stmt_read.setLong(1, Long.parseLong(p_poduzece.trim()));
			stmt_read.setLong(2, Long.parseLong(w_odobr.getText().trim()));
			ResultSet rs= stmt_read.executeQuery();
			// With no matching row, w_godobr, w_mjeobr, the subject and the text all keep their
			// previous values.
			if (rs.next()) {	
				w_godobr=Fun.myGetInt(rs,"godobr");	
				w_mjeobr=Fun.myGetInt(rs,"mjeobr");
				w_subject.setValue(  "Pla\u0107e za mjesec "+w_mjeobr+"/"+w_godobr);
				// The text is built line by line: the company name from Cpartner, the MBS, the
				// subject just set, and a "Kontakt: " line left for the user to complete.
				w_tekst.setText(     Cpartner.GetNaziv(p_poduzece,w_sifpart.getText())+"\n"+
						             "SMBK: "+w_mbs.getText().trim()+"\n" +
				                     w_subject.getText().trim()+"\n"+
				                     "Kontakt: ");			
			}
			rs.close();
			stmt_read.close();						
		}catch (Exception sqle) {	
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());	
		}
	}
	//---------------------------------
	private void PropBanka(){
		 // Loads the recipient address saved by the Ok handler under "TO:" plus the bank code; an
		 // empty stored value leaves w_to unchanged.
		 try{
		    w_banka.commitEdit();
		    String to=Fun.getUserProp(con,p_operater,w_prghelp,"TO:"+w_banka.getText().trim()).trim();
	    	if(to.compareTo("")!=0){
	    		w_to.setValue(to);
	    	}
		}catch (Exception sqle) {	
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());	
		}
	}
	//---------------------------------
	private void PropPart(){
	     // Refreshes the company-linked fields in two stages. GetPart first loads the sender
	     // address and the account data from the database, and then any non-empty per-operator
	     // property for the same company code overrides that value.
	     String mbs,ziro,model,poziv,from;	
		 try{
             // If the company text cannot be committed, the exception skips both GetPart and all
             // the property lookups.
             w_sifpart.commitEdit();
           //-------------
		   //  U w_mbs
		   //-------------
		    GetPart();
	    	mbs=Fun.getUserProp(con,p_operater,w_prghelp,"MBS:"+w_sifpart.getText().trim()).trim();
	    	// MBS is the one value filled only when the field is still empty, so an MBS already
	    	// entered is not replaced when the company changes.
	    	if((mbs.compareTo("")!=0)&&(w_mbs.getText().trim().compareTo("")==0)){
	    		w_mbs.setValue(mbs);
	    	}
		    //-------------
		    //  U w_ziro
		    //-------------
	    	ziro=Fun.getUserProp(con,p_operater,w_prghelp,"ZIRO:"+w_sifpart.getText().trim()).trim();
	    	if(ziro.compareTo("")!=0){
	    		w_ziro.setValue(ziro);
	    	}
		    //-------------
		    //  U w_model
		    //-------------
	    	model=Fun.getUserProp(con,p_operater,w_prghelp,"MODEL:"+w_sifpart.getText().trim()).trim();
	    	if(model.compareTo("")!=0){
	    		w_model.setValue(model);
	    	}
		    //-------------
		    //  U w_poziv
		    //-------------
	    	poziv=Fun.getUserProp(con,p_operater,w_prghelp,"POZIV:"+w_sifpart.getText().trim()).trim();
	    	if(poziv.compareTo("")!=0){
	    		w_poziv.setValue(poziv);
	    	}
		    //-------------
		    //  U w_from
		    //-------------
	    	from=Fun.getUserProp(con,p_operater,w_prghelp,"FROM:"+w_sifpart.getText().trim()).trim();
	    	if(from.compareTo("")!=0){
	    		w_from.setValue(from);
	    	}
		}catch (Exception sqle) {	
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());	
		}
	}
	//-----------------------
	//  Uzima e-mail partnera i podatke ziro racuna
	//-----------------------
	private void GetPart(){
		// Both queries are driven by the company codes: the first by w_sifpart, the second by
		// p_poduzece. Each one fills fields only when a row is returned.
		String sql;
		//----------------
		//  e-mail
		//----------------
		 try{
		    //---------------------------------------------
			//  Stvara SQL query za SELECT iz part
			//---------------------------------------------
	         sql = " select zirorac, email"+
	         "    from tpartner " +
	         " where poduzece = ?"+
	         "    and  sifpart = ?";
			// Reads the partner row for the company typed in w_sifpart; only its email column is
			// used, and it goes into w_from.
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setLong(1, Long.parseLong(p_poduzece.trim()));
			stmt_read.setLong(2, Long.parseLong(w_sifpart.getText().trim()));
			ResultSet rs= stmt_read.executeQuery();
			if (rs.next()) {	
				w_from.setValue(Fun.myGetString(rs,"email"));			
			}
			rs.close();
			//-----------------------------
			//  Uzima zirovl, poziv2, oziro
			//-----------------------------
	         sql = " select zirovl, poziv2, oziro"+
	         "    from tmatvir " +
	         " where poduzece = ?"+
	         "  order by sifzir limit 1";
			// The first statement is closed before the variable is reused for the second query.
			stmt_read.close();
			stmt_read = con.prepareStatement(sql);
			stmt_read.setLong(1, Long.parseLong(p_poduzece.trim()));
			// The "order by sifzir limit 1" clause picks the row with the lowest sifzir for the
			// company, so only one account row ever fills the fields.
			rs= stmt_read.executeQuery();
			if (rs.next()) {	
				w_ziro.setValue(Fun.myGetString(rs,"zirovl"));			
				// poziv2 is read as an int and turned into text for the two-character model mask.
				w_model.setValue(""+Fun.myGetInt(rs,"poziv2"));			
				w_poziv.setValue(Fun.myGetString(rs,"oziro"));			
			}
			rs.close();
			stmt_read.close();						
		}catch (Exception sqle) {	
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());	
		}
	}
	//===========================================================================
	public static void main(String[] args) {
		 // Builds the window from the command-line arguments and shows it; any exception from the
		 // constructor is printed and shown in an error dialog.
		 try{
	        //---------------------------------------------
	        Ug12p03 m=new  Ug12p03(args);
			 m.setVisible(true);
		 }catch(Exception e){
		    e.printStackTrace();
		    System.out.println("Error in main");
		    Fun.ErrDialog(null, e.getMessage());
		 }
	}

}
