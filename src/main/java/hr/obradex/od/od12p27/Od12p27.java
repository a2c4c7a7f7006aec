/*
 * Builds a Swing window that collects the range and options for printing the OP form and hands
 * them to Od12p36_1. The constructor takes seven launch arguments, reads directory and JDBC
 * settings through IniXml, opens one connection, and uses it to prefill the bank account field via
 * CitajZiro before the form is laid out with XmFormLayout. The print button calls GetParams, which
 * checks the four range fields and packs the form's inputs into a 19-slot string array by fixed
 * position. A BMException from that check is shown with Fun.ErrDialog instead of starting the
 * print. The connection stays open for the window's life and is closed by the window-closing
 * handler.
 */
package hr.obradex.od.od12p27;

import hr.obradex.od.od12p36.Od12p36_1;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tparmobr_Combo;
import hr.obradex.util.Tradniko_Combo;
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
import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

/*****************************************************************************

					LISTANJE OP OBRASCA

******************************************************************************/

public class Od12p27 extends MyJFrame
{
	/****************************** Inicijalizacija **************************/

  String w_prghelp        = "Od12p27"; /* MODUL_PROGRAM */

  /**
   * Settings filled from IniXml in the constructor; helpDirectory is the folder the help button
   * builds its PDF path from.
   */
  String    helpDirectory = "";
  String    databaseDirectory = "";
  
  String    sNameOfPdf    = "";
  String    acrobatpath   = "";
  String    pdfDirectory  = "";
  /**
   * JDBC driver class, URL and credentials read from the INI options and used once to open con.
   */
  String    dbDriver      = "";
  String    dbUrl         = "";
  String    dbUser        = "";
  String    dbPassword    = "";
  /**
   * Read with a dd/MM/yyyy fallback, but GetParams checks the due date against its own fixed
   * dd/MM/yyyy pattern.
   */
  String    dateFormat    = "";
  
  /**
   * Single connection shared by CitajZiro and the closing handler; it stays null if the driver
   * load or connect fails, and both users then end up in their catch blocks.
   */
  Connection       con                 ;
  JFrame           frame               ;

   /**
    * Launch parameters copied from args[0..6] and forwarded unchanged as par[0..6]; p_poduzece
    * also keys the combos and the tmatvir query, so it must parse as a long there.
    */
   String p_poduzece="0";
   String p_nivo="0";
   String p_skladiste="0";
   String p_trgovina="0";
   String p_godina="0";
   String p_status="0";
   String p_operater="";

 	/**
 	 * Status line under the form, reset to a blank after a print is started.
 	 */
 	JLabel                  poruka;

   /**
    * Process number range fields; each is passed into its Tparmobr_Combo along with the company
    * and year.
    */
   JFormattedTextField     w_odbrobrad;
   JFormattedTextField     w_dobrobrad;
   Tparmobr_Combo          odCparmobr;
   Tparmobr_Combo          doCparmobr;
   /**
    * Worker code range fields, each passed into its Tradniko_Combo with the company.
    */
   JFormattedTextField     w_odsifrad;
   JFormattedTextField     w_dosifrad;
   Tradniko_Combo          Codradniko;
   Tradniko_Combo          Cdoradniko;
   
	/**
	 * Option controls whose states GetParams encodes as "0"/"1" in par[11], par[12] and par[17].
	 */
	JCheckBox	b_oj;
	JComboBox	sortCombo;
	JCheckBox	b_datum;
   /**
    * Bank account, bank name, unpaid-wage due date and note, sent as par[13] to par[16].
    */
   JFormattedTextField     w_bziro;
   JFormattedTextField     w_bnaziv;
   JFormattedTextField     w_cdatisp;
   JTextArea               w_napomena;
   
   public Od12p27 (String[] args)
	{
/*****************************************************************************/
		super.setTitle ("Listanje OP obrasca");

/********************************** Prihvati parametre *********************************/

		frame = this;
    // The constructor needs at least seven arguments; fewer throw ArrayIndexOutOfBoundsException
    // before any window is built.
    p_poduzece = args[0];
    p_nivo = args[1];
    p_skladiste = args[2];
    p_trgovina = args[3];
    p_godina = args[4];
    p_status = args[5];
    p_operater = args[6];

/********************************** Prihvati parametre *********************************/


		/* Citanje INI parametara */
		try 
		{
		    // A failed load is only printed, so the lookups below still run and fall back to the
		    // second argument given to get.
		    IniXml.IniXml();
		 }
		 catch (Exception ep)
		
			{
			ep.printStackTrace();
			}

		helpDirectory     = IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath       = IniXml.opcije.get("acrobatpath","N/A");;
		
		dbDriver          = IniXml.opcije.get("dbDriver","N/A");
		dbUrl             = IniXml.opcije.get("dbUrl","N/A");
		dbUser            = IniXml.opcije.get("dbUser","N/A");
		dbPassword        = IniXml.opcije.get("dbPassword","N/A");
		
		dateFormat        = IniXml.opcije.get("dateFormat","dd/MM/yyyy");
		
		
		/* Otvaranje baze podataka */
		 try
		{
		  String databaseDriverName = dbDriver;
		  // Loading the driver class by name lets DriverManager find it for the URL on the next
		  // line.
		  Class.forName(databaseDriverName).newInstance();
		  con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
	  }
	  catch(Exception sqle)
	  {
		 sqle.printStackTrace();                                                                                                                                                                       
		  // On failure con is left null; the window still opens, CitajZiro then returns "" and the
		  // closing handler's close call is caught.
		  System.out.println(sqle.getMessage());
	  }

/******************************** WindowsListener ******************************************************/
		addWindowListener (new WindowAdapter ()
		{
      public void windowClosing(WindowEvent e)
      {
			try
			{
				// Closes the shared connection when the user closes the window; any error,
				// including a null con, is ignored.
				con.close();
			}
			catch(Exception ne)
			{
			}			
		}
		}
		);
/********************************* Kreiranje komponenti *************************************/
		DecimalFormat      f_brobrad        = new DecimalFormat ("#####0");
		// Integer-only formats for the range fields: up to six digits for process numbers, four
		// for worker codes.
		DecimalFormat      f_sifrad         = new DecimalFormat ("###0");
		MaskFormatter      f_datisp         = null;
		try
		{
  		// Each * in the mask accepts any character, giving a two-two-four date layout; the
  		// ParseException is caught because the constructor declares it.
  		f_datisp         = new MaskFormatter ("**/**/****");
		}
		catch (ParseException e)
		{
		}

		w_odbrobrad      = new JFormattedTextField (f_brobrad);
		w_dobrobrad      = new JFormattedTextField (f_brobrad);
		w_odsifrad       = new JFormattedTextField (f_sifrad);
		w_dosifrad       = new JFormattedTextField (f_sifrad);

		// The combos are created after their text fields because they are built around them; the
		// width argument is 15 for all four.
		odCparmobr  = new Tparmobr_Combo( w_odbrobrad, 15,
					p_poduzece, p_godina);
		doCparmobr  = new Tparmobr_Combo( w_dobrobrad, 15,
					p_poduzece, p_godina);
		Codradniko     = new Tradniko_Combo( w_odsifrad, 15, p_poduzece);
		Cdoradniko     = new Tradniko_Combo( w_dosifrad, 15, p_poduzece);
		b_oj       = new JCheckBox()                        ;
		b_datum       = new JCheckBox()                        ;
		sortCombo  = new JComboBox()                        ;
		sortCombo.addItem("Šifri");                                                                         
		sortCombo.addItem("Nazivu");                                                                         
		w_bziro       = new JFormattedTextField()              ;
		w_bnaziv      = new JFormattedTextField()              ;
		w_cdatisp     = new JFormattedTextField(f_datisp)      ;
		w_napomena    = new JTextArea (3, 50)                  ;

        w_napomena.setLineWrap(false);
        w_napomena.setText("");

		// All four range fields start at zero, which GetParams rejects, so the user has to fill
		// each one before printing.
		w_odbrobrad .setValue(new Integer(0));
		w_dobrobrad .setValue(new Integer(0));
		w_odsifrad  .setValue(new Integer(0));
		w_dosifrad  .setValue(new Integer(0));
		b_oj    .setSelected(false) ;
		b_datum    .setSelected(true) ;
		sortCombo .setSelectedIndex(0) ;
		// Needs con to be open already, which is why the database block runs before the components
		// are created.
		w_bziro       .setValue(CitajZiro()) ;
		w_bnaziv       .setValue(new String()) ;
		// Blank mask value, so an untouched due date reaches GetParams as slashes and spaces.
		w_cdatisp     .setValue("  /  /    ");

        JLabel l_odbrobrad 	= new javax.swing.JLabel ("Od obrade");
        JLabel l_dobrobrad 	= new javax.swing.JLabel ("Do obrade");
        JLabel l_odsifrad  	= new javax.swing.JLabel ("Od radnika");
        JLabel l_dosifrad  	= new javax.swing.JLabel ("Do radnika");
        JLabel l_oj  	= new javax.swing.JLabel ("Podaci po OJ");
        JLabel l_datum  	= new javax.swing.JLabel ("Datum isplate  na listi");
        JLabel l_sort  	= new javax.swing.JLabel ("Sortirati po");
        JLabel l_bziro  	= new javax.swing.JLabel ("Žiro račun banke");
        JLabel l_bnaziv  	= new javax.swing.JLabel ("Naziv banke");
        JLabel l_cdatisp  	= new javax.swing.JLabel ("Datum dospijeća plaće koja nije isplaćena ili nije isplaćena u cijelosti");
        JLabel l_napomena  	= new javax.swing.JLabel ("Napomena");

		l_odbrobrad	.setLabelFor (w_odbrobrad);
		l_dobrobrad	.setLabelFor (w_dobrobrad);
		l_odsifrad	.setLabelFor (w_odsifrad);
		l_dosifrad	.setLabelFor (w_dosifrad);
		l_oj 	  	.setLabelFor (b_oj);
		l_datum 	  	.setLabelFor (b_datum);
		l_sort 	  	.setLabelFor (sortCombo);
		l_bziro 	  	.setLabelFor (w_bziro);
		l_bnaziv 	  	.setLabelFor (w_bnaziv);
		l_cdatisp 	  	.setLabelFor (w_cdatisp);
		l_napomena 	  	.setLabelFor (w_napomena);

		w_odbrobrad	.setToolTipText("Od broja obrade");
		w_dobrobrad	.setToolTipText("Do broja obrade");
		w_odsifrad	.setToolTipText("Od šifre radnika");
		w_dosifrad	.setToolTipText("Do šifre radnika");
		b_oj 	  	.setToolTipText("Radnike pokazati po OJ?");
		b_datum 	  	.setToolTipText("Datum isplate na listi da");
		sortCombo   .setToolTipText("Sortirati po šifri ili nazivu");
		w_bziro    .setToolTipText("Žiro račun banke za isplatu plaća");
		w_bnaziv    .setToolTipText("Naziv banke za isplatu plaća");
		w_cdatisp     .setToolTipText("Datum isplate zaostalih plaća (ili prazno)");
		w_napomena    .setToolTipText("Napomene");

		w_odbrobrad .setColumns (6);
		w_dobrobrad .setColumns (6);
		w_odsifrad  .setColumns (4);
		w_dosifrad  .setColumns (4);
		w_bziro     .setColumns (20);
		w_bnaziv    .setColumns (20);
		w_cdatisp   .setColumns (8);

		// Wide placeholder text gives the status label its initial size before it is cleared.
		poruka = new JLabel ("                                       ");
		poruka .setHorizontalAlignment(SwingConstants.CENTER);
		poruka .setForeground(Color.green.darker());
		poruka .setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

		JPanel por = new JPanel();
		por .setLayout(new GridLayout());
		por  .add (poruka);

		por	.setPreferredSize (new Dimension (800, 20));

		JButton wstampa = new JButton (Fun.Convert ("Štampa"));
		JButton wizlaz  = new JButton (Fun.Convert ("Izlaz"));
		JButton whelp  = new JButton (Fun.Convert ("Pomoć"));
		whelp.setMnemonic(KeyEvent.VK_P);   
		wizlaz.setMnemonic(KeyEvent.VK_I);   
		wstampa.setMnemonic(KeyEvent.VK_T);   
		
/********************************* Layout ************************************************/
		JPanel textControlsPane = new JPanel();

    	// Constraint rules for XmFormLayout keyed by component name; the left column ends at
    	// form.hcenter-20 and the right column starts at form.hcenter+10, so the two halves never
    	// overlap.
    	String[] xfl = {
							"l_odbrobrad.top=form.top+20",
    			            "l_odbrobrad.left=form.left+20",
    			            "w_odbrobrad.vcenter=l_odbrobrad.vcenter",
    			            "w_odbrobrad.left=w_odsifrad.left",
    			            "odCparmobr.vcenter=l_odbrobrad.vcenter",
    			            "odCparmobr.left=w_odbrobrad.right+8",
    			            "odCparmobr.right=form.hcenter-20",
    			            "l_dobrobrad.vcenter=l_odbrobrad.vcenter",
    			            "l_dobrobrad.left=l_dosifrad.left",
    			            "w_dobrobrad.vcenter=l_dobrobrad.vcenter",
    			            "w_dobrobrad.left=w_dosifrad.left",
    			            "doCparmobr.vcenter=l_dobrobrad.vcenter",
    			            "doCparmobr.left=w_dobrobrad.right+8",
    			            "doCparmobr.right=Cdoradniko.right",

    			            "l_odsifrad.top=l_odbrobrad.bottom+14",
    			            "l_odsifrad.left=l_odbrobrad.left",
    			            "w_odsifrad.vcenter=l_odsifrad.vcenter",
    			            "w_odsifrad.left=l_odsifrad.right+8",
    			            "Codradniko.vcenter=l_odsifrad.vcenter",
    			            "Codradniko.left=w_odsifrad.right+8",
    			            "Codradniko.right=form.hcenter-20",
    			            "l_dosifrad.vcenter=l_odsifrad.vcenter",
    			            "l_dosifrad.left=form.hcenter+10",
    			            "w_dosifrad.vcenter=l_dosifrad.vcenter",
    			            "w_dosifrad.left=l_dosifrad.right+8",
    			            "Cdoradniko.vcenter=l_dosifrad.vcenter",
    			            "Cdoradniko.left=w_dosifrad.right+8",
    			            "Cdoradniko.right=form.right-20",

    			            "l_oj.top=l_odsifrad.bottom+14",
    			            "l_oj.left=l_odbrobrad.left",
    			            "b_oj.vcenter=l_oj.vcenter",
    			            "b_oj.left=w_bziro.left",

    			            "l_sort.vcenter=l_oj.vcenter",
    			            "l_sort.left=l_dosifrad.left",
    			            "sortCombo.vcenter=l_sort.vcenter",
    			            "sortCombo.left=w_bnaziv.left",

							"l_bziro.top=l_oj.bottom+14",
    			            "l_bziro.left=l_odbrobrad.left",
    			            "w_bziro.vcenter=l_bziro.vcenter",
    			            "w_bziro.left=l_bziro.right+8",
    			            "w_bziro.right=Codradniko.right",

    			            "l_bnaziv.vcenter=l_bziro.vcenter",
    			            "l_bnaziv.left=l_dosifrad.left",
    			            "w_bnaziv.vcenter=l_bnaziv.vcenter",
    			            "w_bnaziv.left=l_bnaziv.right+8",
    			            "w_bnaziv.right=Cdoradniko.right",

    			            "l_cdatisp.top=l_bziro.bottom+14",
    			            "l_cdatisp.left=l_odbrobrad.left",
    			            "w_cdatisp.vcenter=l_cdatisp.vcenter",
    			            "w_cdatisp.left=l_cdatisp.right+8",

    			            "l_napomena.top=l_cdatisp.bottom+14",
    			            "l_napomena.left=l_odbrobrad.left",
    			            "w_napomena.top=l_napomena.top",
    			            "w_napomena.left=l_napomena.right+8",
    			            "w_napomena.right=form.right-20",

    			            "l_datum.top=l_napomena.bottom+44",
    			            "l_datum.left=l_napomena.left",
    			            "b_datum.top=l_datum.top",
    			            "b_datum.left=l_datum.right+8",
    			            "b_datum.right=form.right-20",

    			            "por.bottom=wizlaz.top-4",
    			            "por.hcenter=form.hcenter",

				            "wizlaz.bottom=form.bottom-8",
    			            "wizlaz.hcenter=form.hcenter",

    			            "wstampa.bottom=wizlaz.bottom",
    			            "wstampa.top=wizlaz.top",
    			            "wstampa.right=wizlaz.left-4",

    			            "whelp.bottom=wizlaz.bottom",
    			            "whelp.top=wizlaz.top",
    			            "whelp.left=wizlaz.right+4"}; 
		// The layout resolves each rule against the names given to add below, so a renamed
		// component must be renamed in both places.
		XmFormLayout mfm = new XmFormLayout (xfl);
		textControlsPane.setLayout (mfm);
		textControlsPane.add ("l_odbrobrad",	l_odbrobrad);
		textControlsPane.add ("w_odbrobrad",	w_odbrobrad);
		textControlsPane.add ("odCparmobr",	odCparmobr);
		textControlsPane.add ("l_dobrobrad",	l_dobrobrad);
		textControlsPane.add ("w_dobrobrad",	w_dobrobrad);
		textControlsPane.add ("doCparmobr",	doCparmobr);
		textControlsPane.add ("l_odsifrad",	l_odsifrad);
		textControlsPane.add ("w_odsifrad",	w_odsifrad);
		textControlsPane.add ("Codradniko",	Codradniko);
		textControlsPane.add ("l_dosifrad",	l_dosifrad);
		textControlsPane.add ("w_dosifrad",	w_dosifrad);
		textControlsPane.add ("Cdoradniko",	Cdoradniko);
		textControlsPane.add ("l_oj",	l_oj);
		textControlsPane.add ("b_oj",	b_oj);
		textControlsPane.add ("l_sort",	l_sort);
		textControlsPane.add ("sortCombo",	sortCombo);
		textControlsPane.add ("l_bziro",	l_bziro);
		textControlsPane.add ("l_bnaziv",	l_bnaziv);
		textControlsPane.add ("l_cdatisp",	l_cdatisp);
		textControlsPane.add ("l_napomena",	l_napomena);
		textControlsPane.add ("w_bziro",	w_bziro);
		textControlsPane.add ("w_bnaziv",	w_bnaziv);
		textControlsPane.add ("w_cdatisp",	w_cdatisp);
		textControlsPane.add ("w_napomena",	w_napomena);
		textControlsPane.add ("l_datum",	l_datum);
		textControlsPane.add ("b_datum",	b_datum);
		textControlsPane.add ("por",	por);
		textControlsPane.add ("wstampa",wstampa);
		textControlsPane.add ("wizlaz", wizlaz);
		textControlsPane.add ("whelp", whelp);

		wstampa.addActionListener (new ActionListener ()
		{
			public void actionPerformed (ActionEvent e)
			{
			   try
			   {
       		  	// Od12p36_1 (Listanje OP obrasca) gets the parameters through GetParams. Any empty
       		  	// required range throws BMException before it is built, and that message is shown in
       		  	// a dialog.
       		  	Od12p36_1 myprg  = new Od12p36_1 (GetParams());
   				try
				{
					  // Any exception from this call is swallowed by the empty catch, so the
					  // status reset below still runs.
					  myprg.wait (1);
				}
				catch (Exception sqle)
				{
				}
			    // Reached only when GetParams passed and Od12p36_1 was created without throwing.
			    poruka.setText(Fun.Convert(" "));
	    	  }
	          catch (BMException ep)
	    	  {
                // Validation messages from GetParams end up here, so nothing is printed until the
                // named field is filled.
                Fun.ErrDialog (frame, ep.getMessage());
	    	  }
	          catch (Exception ex)
	    	  {
		        // Any other failure while building the print is only logged to the console.
		        ex.printStackTrace();
		       }
			}
			});
		wizlaz.addActionListener (new ActionListener ()
		{
			public void actionPerformed (ActionEvent e)
			{
    			// Hides and releases this window; the closing handler above is not run by this
    			// path.
    			setVisible(false);
    			dispose();
			}
			});
   		whelp.addActionListener(new ActionListener()
		{
	    	  	public void actionPerformed(ActionEvent event)
	            {
	                	// Help file path is the help folder plus the program name, for example
	                	// helpDirectory/Od12p27.pdf, passed to Fun.run as a one-element array.
	                	String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
	                	try
					{
						Fun.run(ppp);
					}
			  	        catch (Exception e)
			  	        {
    			  	         e.printStackTrace();
			  	        }
			}
			});

		// Final size is 800 by 320, matching the 800-wide status panel, and Fun.center places it
		// before it is shown.
		setContentPane (textControlsPane);
		setSize (800, 320);
		Fun.center (this);
		setVisible (true);
	}

	/************************************* GetParams ********************************************/

	public  String[] GetParams () throws Exception
	{

       // Parameter array handed to Od12p36_1: 0-6 are the launch arguments, 7-10 the process and
       // worker ranges, 11 the OJ flag, 12 the sort order, 13-14 the bank account and name, 15 the
       // due date, 16 the note and 17 the payment-date flag. Slot 18 is never filled here and
       // stays "".
       String[] par = {"0" ,"0"  ,"0" ,"0" ,"0" ,"0" ,"0","","","","","","","","","","","",""};
       // Launch parameters are copied first, so they are set even for a call that later throws.
       par[0] = p_poduzece;
       par[1] = p_nivo;
       par[2] = p_skladiste;
       par[3] = p_trgovina;
       par[4] = p_godina;
       par[5] = p_status;
       par[6] = p_operater;

/******************************** w_odbrobrad **************************/

		String odbrobrad =  (w_odbrobrad.getText()).trim();
		// A zero result stops the method at this field; the checks run in field order, so the
		// first empty range field is the one reported, for example the start process number while
		// it still holds 0.
		long lbro = Fun.Str2Long (odbrobrad);
	    // The trimmed text, not the parsed number, is what Od12p36_1 receives.
	    par[7]  =  odbrobrad;
		if (lbro == 0)
		{
			throw new BMException ("Unesi početni broj obrade!");
		}

/******************************** w_dobrobrad **************************/

 		String dobrobrad =  (w_dobrobrad.getText()).trim();
		// lbro is reused for each range field; only its zero test matters.
		lbro = Fun.Str2Long (dobrobrad);
	    par[8]  =  dobrobrad;
		if (lbro == 0)
		{
			throw new BMException ("Unesi završni broj obrade!");
		}

/******************************** w_odsifrad **************************/

		String odsifrad =  (w_odsifrad.getText()).trim();
	    lbro = Fun.Str2Long (odsifrad);
	    par[9]  =  odsifrad;
		if (lbro == 0)
		{
			throw new BMException ("Unesi početnu šifru radnika!");
		}

/****************************** w_dosifrad ****************************************/
		String dosifrad =  (w_dosifrad.getText()).trim();
	    lbro = Fun.Str2Long (dosifrad);
		par[10] = dosifrad;
		if (lbro == 0)
		{
			throw new BMException ("Unesi završnu šifru radnika!");
		}
/****************************** opći podaci ****************************************/
		
		if ((b_oj.isSelected()))
	    	{
			// OJ grouping: "1" when ticked, "0" by default.
			par[11] = "1";
	    	}
		else
	    	{
			par[11] = "0";
	    	}
		// Index 0 of the sort combo maps to "0" and the second entry to "1".
		if (sortCombo.getSelectedIndex() == 0)
		{
			par[12] = "0";
		}
		else
		{
			par[12] = "1";
		}
		// The account starts as the value CitajZiro found but can be edited; both bank fields are
		// trimmed before sending.
		par[13] = w_bziro.getText().trim();
		par[14] = w_bnaziv.getText().trim();
        // Kept untrimmed, so a valid date is sent exactly as typed in the two-two-four mask.
        String datisp =  (w_cdatisp.getText());
        // The fixed dd/MM/yyyy pattern matches the mask layout; when Fun.Str2Date returns null the
        // due date is sent as "".
        Date ddat = Fun.Str2Date (datisp, "dd/MM/yyyy");
        if (ddat == null)
        {
            par[15] = "";
        }
        else
        {
        	    par[15] = datisp;
        }
		par[16] = w_napomena.getText().trim();



		// Payment-date flag defaults to ticked, so par[17] is "1" unless the user clears it.
		if ((b_datum.isSelected()))
	    	{
			par[17] = "1";
	    	}
		else
	    	{
			par[17] = "0";
	    	}
		// On success slots 0 to 17 are filled from the form and slot 18 stays "".
		return  (par);

  	}
/*****************************************************************************************/
  	public String CitajZiro()
  	{
	     	    	    	
  		// Returned unchanged when no row matches or any step fails, so the account field then
  		// opens empty.
  		String ziro = "";
    		try
    		{
        		// Looks up the account for the current company with sifzir fixed at 1.
        		String sql = "select zirovl "+
                        		 "  from tmatvir "+
                        		 " where        poduzece = ?"+
                        		 "   and sifzir   = 1";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			// A non-numeric p_poduzece throws NumberFormatException here, which the catch below
			// turns into an empty result.
			stmt_read.setLong(1, Long.parseLong(p_poduzece.trim()));
	      	ResultSet rs = stmt_read.executeQuery();
	      	// Only the first row is used if several match.
	      	if (rs.next())
	      	{
	        	ziro = Fun.myGetString(rs,"zirovl").trim();
            }
            rs.close();
            stmt_read.close();
    		}
    		catch(Exception sqle)
    		{
       			// Errors, including a null con, are logged and not passed on.
       			sqle.printStackTrace();                                                                                                                                                                       
       			System.out.println(sqle.getMessage());
    		}
 	      return (ziro);
   	}

/*****************************************************************************************/

    public static void main(String[] args)
    {
       // The constructor already makes the window visible, and args must hold the seven launch
       // values.
       Od12p27 m =  new Od12p27 (args);
       m.setVisible (true);
    }
}
