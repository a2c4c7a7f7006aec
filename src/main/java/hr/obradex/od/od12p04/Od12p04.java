/*
 * Shows a Swing form for exporting IP data to XML. It collects a year, a range of processing
 * numbers, a storno flag and contact-person details, then passes them with the command-line
 * parameters to Od12p04_1, together with an output path picked in a save dialog. The constructor
 * reads settings through IniXml and opens the JDBC connection con. GetBroj, GetMB and the Fun
 * user-property calls all use that connection, so it must be opened before any of them run.
 * GetBroj prefills the number range, and PropKontakt loads the company number into mb and restores
 * the operator's last contact details. When Ok is pressed, the input is validated, the contact
 * details are stored, a file is chosen and the parameter array is built.
 */
package hr.obradex.od.od12p04;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.RFormat;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
import javax.swing.text.MaskFormatter;

/**
 * The fields hold the command-line parameters, the settings and the input widgets, all shared by
 * the constructor, the anonymous listeners and the private helpers.
 */
public class Od12p04
extends MyJFrame{
	
	/**
	 * This value is the group key for every Fun.getUserProp and setUserProp call, and also the
	 * base name of the help PDF opened by the Pomoć button.
	 */
	String w_prghelp 		= "Od12p04";		// za pristup nekim metodama
	String helpDirectory  	= "";		 		// putanje do help-a
	String databaseDirectory = "";			 	// putanja do baze
	String sNameOfPdf 		= "";				// naziv pdf-a
	String acrobatpath 		= "";				// putanja do programa za citanje pdf-a (acrobat exe)
	String pdfDirectory 	= "";				// putanja do pdf-a
	
  	String dbDriver   	= "";
  	String dbUrl      	= "";					// temeljni dijelovi u inicijalizacijskoj datoteci
	String dbUser     	= "";
	String dbPassword 	= "";
	String dateFormat 	= "";
	
	/**
	 * The connection stays null if the connect step fails. GetBroj then catches the resulting
	 * exception and returns zeros, while PropKontakt lets it propagate out of the constructor.
	 */
	Connection con;							// konekcija na bazu
	/**
	 * These "0" defaults are always replaced, because the constructor copies args[0] to args[6]
	 * into them.
	 */
	String p_poduzece 	= "0";					// parametri u komandnoj liniji
	String p_nivo     	= "0";
	String p_skladiste  = "0";
	String p_trgovina  	= "0";					
	String p_godina   	= "0";
	String p_status  	= "0";    
	String p_operater 	= "";             
	
	protected JLabel poruka = new JLabel(" ");
	
	JFormattedTextField w_godina;			// ---- Glava ----
	JFormattedTextField w_odobr;			//
	JFormattedTextField w_doobr;			//
	JCheckBox w_storno;	
	JFormattedTextField w_ime;				// ---- Kontakt osoba ----
	JFormattedTextField w_prezime;			//
	JFormattedTextField w_telefon1;			//
	JFormattedTextField w_telefon2;			//
	JFormattedTextField w_email;			//

	Od12p04 frame;
	/**
	 * Set by GetMB from the company's matbroj and used in the default export file name; an empty
	 * value is never used, because GetMB throws when the company is missing.
	 */
	String mb = "";
	
	public Od12p04 (String[] args) throws Exception
	{
		super.setTitle ("Export IP-a u XML od 01.01.2011.");
		frame = this;
		
		// args must hold at least seven entries; fewer raise ArrayIndexOutOfBoundsException out of
		// the constructor, which main then reports.
		p_poduzece 	= args[0];  	// iz komandne linije
		p_nivo     	= args[1];		//
		p_skladiste	= args[2];		//
		p_trgovina	= args[3];		//
		p_godina   	= args[4];		//
		p_status   	= args[5];		//
		p_operater  	= args[6];		//
		
		// -------------------------------------------------------------------------------------
    	// Definiranje glavnih parametara
    	try
    	{
       		// An initialisation failure is only printed, and construction goes on to read
       		// IniXml.opcije anyway.
       		IniXml.IniXml();
    	}
	 	catch (Exception ep)
	 	{
	 		ep.printStackTrace();
 		}
    
    	// Each setting falls back to "N/A" when absent, except dateFormat, which defaults to
    	// dd/MM/yyyy.
    	helpDirectory 		= IniXml.opcije.get     ("helpDirectory", "N/A");		// preuzimamo putanju za help
    	databaseDirectory  	= IniXml.opcije.get     ("databaseDirectory", "N/A");	// preuzimamo putanju  do baze
		
    	pdfDirectory   		= IniXml.opcije.get     ("pdfDirectory", "N/A");		// preuzimamo putanju  do pdf filea
    	acrobatpath   		= IniXml.opcije.get     ("acrobatpath", "N/A");			// preuzimamo putanju  do acrobata
    	
    	dbDriver   			= IniXml.opcije.get     ("dbDriver", "N/A");	// a sada glavno, gdje je baza na koju se spajamo
    	dbUrl      			= IniXml.opcije.get     ("dbUrl", "N/A");		// diver, adresa servera, putanja do baze, korisnik i lozinka
    	dbUser     			= IniXml.opcije.get     ("dbUser", "N/A");
    	dbPassword 			= IniXml.opcije.get     ("dbPassword", "N/A");	//
    	
    	dateFormat 			= IniXml.opcije.get     ("dateFormat", "dd/MM/yyyy");	// zadani format za unos datuma u SQL strukturama 
    	
    	try  											// spajanje na bazu
    	{
			String databaseDriverName = dbDriver;
			// Creating the driver class named in the settings lets it register with DriverManager
			// before getConnection looks it up.
			Class.forName(databaseDriverName).newInstance();
    	  	con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    	}
       	catch (Exception sqle) 
       	{sqle.printStackTrace();System.out.println(sqle.getMessage());}
    
    	//----------------------------------------------------
  		addWindowListener
  		(
    		new WindowAdapter () // glatki izlaz kod zatvaranja 
    		{
      			// Closes the shared connection. The Izlaz button also reaches this by dispatching
      			// a WINDOW_CLOSING event.
      			public void windowClosing (WindowEvent e)
      			{
        			try
        			{ 
        				con.close();                       // normalno zavrsavanje rada 
       				}
        			catch (Exception sqle) 
        			{sqle.printStackTrace();System.out.println(sqle.getMessage());}
      			}
    		}
  		);
	    //----------------------------------------        
		    
		DecimalFormat f_godina		= new DecimalFormat("###0");
		// The patterns have no grouping, so a number such as 1234 shows as "1234" rather than with
		// a thousands separator.
		DecimalFormat f_brobrad		= new DecimalFormat("#####0");
		
		MaskFormatter f_ime 		= null;
		MaskFormatter f_prezime 	= null;
		MaskFormatter f_telefon 	= null;
		MaskFormatter f_telefon2 	= null;
		MaskFormatter f_email 		= null;
		
		
		// A '*' position accepts any character unless setValidCharacters narrows it, so the phone
		// masks allow only digits and spaces between the literal +, ( and ). A space placeholder
		// pads unfilled positions, which is why every value read later is trimmed.
		try 
		{ 
			// maske polja
			f_ime		= new MaskFormatter("********************");
			f_ime.setPlaceholderCharacter(' ');
			f_prezime	= new MaskFormatter("********************");
			f_prezime.setPlaceholderCharacter(' ');
			f_telefon	= new MaskFormatter("+***(**)********");
			f_telefon.setValidCharacters(" 0123456789");
			f_telefon.setPlaceholderCharacter(' ');
			f_telefon2	= new MaskFormatter("+***(**)********");
			f_telefon2.setValidCharacters(" 0123456789");
			f_telefon2.setPlaceholderCharacter(' ');
			f_email		= new MaskFormatter("****************************************");
			f_email.setValidCharacters(" .@-_0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ");
			f_email.setPlaceholderCharacter(' ');
		}
		catch (ParseException e1) 
		{e1.printStackTrace();}
		
		w_godina 	= new JFormattedTextField(f_godina);
		w_odobr 	= new JFormattedTextField(f_brobrad );
		w_doobr 	= new JFormattedTextField(f_brobrad);
		
		w_storno 	= new JCheckBox();
		
		w_ime		= new JFormattedTextField(f_ime			);		
		w_prezime	= new JFormattedTextField(f_prezime		);		
		w_telefon1	= new JFormattedTextField(f_telefon	);		
		// Each phone field has its own MaskFormatter with the same mask.
		w_telefon2	= new JFormattedTextField(f_telefon2	);		
		w_email		= new JFormattedTextField(f_email		);		
				
		// p_godina must parse as an integer; otherwise a NumberFormatException leaves the
		// constructor.
		w_godina.setValue(new Integer (p_godina.trim() ) );
		// Index 0 holds the lowest and index 1 the highest processing number for the company and
		// year, both zero when nothing is found or the query fails.
		int[] obrade = GetBroj(p_poduzece, p_godina);

		w_odobr.setValue(new Integer (obrade[0]) );
		w_doobr.setValue(new Integer (obrade[1]) );
		w_storno.setSelected(false);
		// These empty starting values are overwritten by PropKontakt once the layout is built.
		w_ime.setValue(new String (""));
		w_prezime.setValue(new String (""));
		w_telefon1.setValue(new String (""));
		w_telefon2.setValue(new String (""));
		w_email.setValue(new String (""));
		
		JLabel l_godina 	= new JLabel ("Za godinu");
		JLabel l_odobr 		= new JLabel ("Od obrade");
		JLabel l_doobr 		= new JLabel ("do");		
		JLabel l_storno  	= new JLabel("Storno");
				
		JLabel l_ime		= new JLabel ("Ime");
		JLabel l_prezime	= new JLabel ("Prezime");
		JLabel l_telefon1	= new JLabel ("Telefon 1");
		JLabel l_telefon2	= new JLabel ("Telefon 2");
		JLabel l_email		= new JLabel ("E-mail");
		
		l_godina.setLabelFor		(w_godina	);
		l_odobr.setLabelFor			(w_odobr	);
		l_doobr.setLabelFor			(w_doobr	);
		l_storno.setLabelFor		(w_storno	);
		
		l_ime.setLabelFor		(w_ime	);
		l_prezime.setLabelFor		(w_prezime	);
		l_telefon1.setLabelFor		(w_telefon1	);
		l_telefon2.setLabelFor		(w_telefon2	);
		l_email.setLabelFor			(w_email	);
		
		w_godina.setToolTipText (Fun.Convert("Godina u kojoj su izvr{ene uplate."));
		w_odobr.setToolTipText	(Fun.Convert("Od broja obrade"));
		w_doobr.setToolTipText	(Fun.Convert("Do broja obrade"));
		w_storno.setToolTipText	(Fun.Convert("Da li je ovo storno IP-a?"));
		
		w_ime.setToolTipText		(Fun.Convert("Ime kontakt osobe"));
		w_prezime.setToolTipText	(Fun.Convert("Prezime kontakt osobe"));
		w_telefon1.setToolTipText	(Fun.Convert("Telefon kontakt osobe"));
		w_telefon2.setToolTipText	(Fun.Convert("Telefon kontakt osobe"));
		w_email.setToolTipText		(Fun.Convert("E-mail kontakt osobe"));
		
		// The column counts set only preferred widths: three for the numeric fields and thirty for
		// the contact fields.
		w_godina.setColumns (3);
		w_odobr.setColumns	(3);
		w_doobr.setColumns	(3);
		
		w_ime.setColumns	(30);
		w_prezime.setColumns(30);
		w_telefon1.setColumns(30);
		w_telefon2.setColumns(30);
		w_email.setColumns	(30);
		
		JPanel      	textControlsPane = new JPanel();
		JButton wok    		= new JButton("Ok");
		JButton wizlaz    	= new JButton("Izlaz");
		JButton whelp    	= new JButton("Pomoć");
		
		wok.setMnemonic('O');
		wizlaz.setMnemonic('I');
		whelp.setMnemonic('P');
		
		JPanel por = new JPanel();	
		por.setLayout(new GridLayout());
		poruka .setHorizontalAlignment(SwingConstants.CENTER);
		por.add(poruka);					
		por.setPreferredSize(new Dimension (440,20));

		JPanel pkontakt = new JPanel();
		
		pkontakt.setBorder	(new TitledBorder(null, "Kontakt osoba", TitledBorder.LEFT, TitledBorder.TOP));						
		
		// Each string ties an edge or centre of one named component to another's, with a pixel
		// offset. The names must match the keys passed to textControlsPane.add further down.
		String[] constraints = 
		{
			"l_godina.top=form.top+20",		
			"l_godina.left=form.left+20",
			"w_godina.vcenter=l_godina.vcenter",   
			"w_godina.left=l_godina.right+8",
			
			"l_odobr.top=l_godina.bottom+10",
			"l_odobr.left=l_godina.left",
			"w_odobr.vcenter=l_odobr.vcenter",   
			"w_odobr.left=w_godina.left",
			
							
			"l_doobr.vcenter=l_odobr.vcenter",		
			"l_doobr.left=w_odobr.right+16",
			"w_doobr.vcenter=l_doobr.vcenter",   
			"w_doobr.left=l_doobr.right+8",
			
			"l_storno.top=l_odobr.bottom+10",
			"l_storno.left=l_godina.left",
			"w_storno.vcenter=l_storno.vcenter",   
			"w_storno.left=w_godina.left",
			
			"pkontakt.top=l_storno.bottom+10",
			"pkontakt.left=form.left+10",
			"pkontakt.right=form.right-10",
			"pkontakt.bottom=por.top-10",
			
			"por.bottom=wizlaz.top-4",
			"por.hcenter=form.hcenter",
			
			"wok.bottom=form.bottom-8",
			"wok.right=form.hcenter-20",
			
			"wizlaz.bottom=wok.bottom",
			"wizlaz.top=wok.top",
			"wizlaz.left=wok.right+4",
			
			"whelp.bottom=wizlaz.bottom",
			"whelp.top=wizlaz.top",
			"whelp.left=wizlaz.right+4",			
		};
		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug (false);
	
		textControlsPane.setLayout	(mfm);
		// This preferred size matches the 440-wide message strip and stays just under the window
		// size set at the end of the constructor.
		textControlsPane.setPreferredSize(new Dimension (440,340));
		
		// w_ime is aligned with w_telefon1, which sits right of its own label, and the other
		// contact fields align with w_ime, so all of them start in one column.
		String[] conkontakt = 
		{
			"l_ime.top=form.top+8",		
			"l_ime.left=form.left+8",
			"w_ime.vcenter=l_ime.vcenter",   
			"w_ime.left=w_telefon1.left",
			
			"l_prezime.top=l_ime.bottom+8",
			"l_prezime.left=l_ime.left",
			"w_prezime.vcenter=l_prezime.vcenter",   
			"w_prezime.left=w_ime.left",

			"l_telefon1.top=l_prezime.bottom+8",		
			"l_telefon1.left=l_ime.left",
			"w_telefon1.vcenter=l_telefon1.vcenter",   
			"w_telefon1.left=l_telefon1.right+8",			
			
			"l_telefon2.top=l_telefon1.bottom+8",		
			"l_telefon2.left=l_ime.left",
			"w_telefon2.vcenter=l_telefon2.vcenter",   
			"w_telefon2.left=w_ime.left",			
			
			"l_email.top=l_telefon2.bottom+10",		
			"l_email.left=l_ime.left",
			"w_email.vcenter=l_email.vcenter",   
			"w_email.left=w_ime.left",
		};
		
		XmFormLayout mfkontakt = new XmFormLayout(conkontakt);
		mfkontakt.setDebug (false);		
		
		pkontakt.setLayout(mfkontakt);
	
		textControlsPane.add("l_godina"	, l_godina);
		textControlsPane.add("w_godina"	, w_godina);

		textControlsPane.add("l_odobr"	, l_odobr);
		textControlsPane.add("w_odobr"	, w_odobr);
		textControlsPane.add("l_doobr"	, l_doobr);
		textControlsPane.add("w_doobr"	, w_doobr);
		
		textControlsPane.add("l_storno"	, l_storno);
		textControlsPane.add("w_storno"	, w_storno);
		
		textControlsPane.add("pkontakt"	, pkontakt);
		
		textControlsPane.add("por"		, por);
		textControlsPane.add("wok"		, wok);
		textControlsPane.add("wizlaz"	, wizlaz);
		textControlsPane.add("whelp"	, whelp);
		
		
		pkontakt.add("l_ime"		, l_ime);
		pkontakt.add("w_ime"		, w_ime);
		pkontakt.add("l_prezime"	, l_prezime);
		pkontakt.add("w_prezime"	, w_prezime);
		pkontakt.add("l_telefon1"	, l_telefon1);
		pkontakt.add("w_telefon1"	, w_telefon1);
		pkontakt.add("l_telefon2"	, l_telefon2);
		pkontakt.add("w_telefon2"	, w_telefon2);
		pkontakt.add("l_email"		, l_email);
		pkontakt.add("w_email"		, w_email);
		
		// Runs after the fields exist and con is open. A missing company makes GetMB throw
		// BMException here, which ends construction.
		PropKontakt(); // dohvacanje u property - sa zadnje vrijednosti unesenog kontakta  
			
		wok.addActionListener
		(
			new ActionListener ()
			{
				public void actionPerformed (ActionEvent e)
				{
					// The array has 22 slots. Slots 0–5 hold the parameters, 6 the operator, 7 the
					// output file, 8 the year, 9–10 the range, 11 the storno flag and 12–16 the
					// contact fields; the rest stay empty.
					String[] par = {"", "", "", "", "","","","","","","", "","","","","","","","","","",""};
					
					
					par[0]=p_poduzece; // za pristup podacima 	 	
					par[1]=p_nivo;     	
					par[2]=p_skladiste;	
					par[3]=p_trgovina;	
					par[4]=p_godina;   
					par[5]=p_status;   
					par[6]="Od12p04_1";
						
					try
					{
						poruka.setText("");  
						// par[6] finally holds the operator when the array reaches Od12p04_1.
						par[6]=p_operater;    	// operater - moze i ne mora!!!
						
						par[8]=w_godina.getText().trim   ();
						par[9]=w_odobr.getText().trim    ();
						par[10]=w_doobr.getText().trim   ();
						// The storno flag is encoded as the string "1" or "0".
						if(w_storno.isSelected() == true)
							par[11] = "1";
						else
							par[11] = "0";
						
						par[12]=w_ime.getText().trim   ();
						par[13]=w_prezime.getText().trim    ();
						par[14]=w_telefon1.getText().trim   ();
						par[15]=w_telefon2.getText().trim   ();
						par[16]=w_email.getText().trim   ();
							
						// Red is set up front so any validation message below shows in red;
						// success switches to dark green.
						poruka.setForeground(Color.red);
						
						//-------------------------------------------
						if(Fun.Str2Long(par[8])==0) // ako je 0 ili nije broj vraca 0
						{
							// nije unesena godina 
							w_godina.requestFocus();
							poruka.setText ("Obavezan unos godine");
							return;
						}
						if( Fun.Str2Long(par[9])==0) 
						{
							// nije unesen broj od obrade
							w_odobr.requestFocus();
							poruka.setText ("Obavezan unos");
							return;
						}
						if( Fun.Str2Long(par[10])==0) 
						{
							// nije unesen broj do obrade 
							w_doobr.requestFocus();
							poruka.setText ("Obavezan unos");
							return;
						}
						// Only name, surname and e-mail are required; both phone fields may stay
						// blank.
						if( par[12].length()==0) 
						{
							// nije unesen ime kontakta 
							w_ime.requestFocus();
							poruka.setText ("Obavezan unos");
							return;
						}
						if( par[13].length()==0) 
						{
							// nije unesen prezime kontakta 
							w_prezime.requestFocus();
							poruka.setText ("Obavezan unos");
							return;
						}
						if( par[16].length()==0) 
						{ 
							// nije unesen email kontakta 
							w_email.requestFocus();
							poruka.setText ("Obavezan unos");
							return;
						}
						if( par[16].indexOf('@')<0 || par[16].indexOf('.',par[16].indexOf('@'))<0 )
						{
							w_email.requestFocus();
							poruka.setText ("E-mail adresa ne izgleda ispravno");
							return;
						}
						
						// The contact details are stored before the save dialog opens, so they
						// persist for the next PropKontakt even if the user cancels. The keys
						// match the ones PropKontakt reads.
						Fun.setUserProp(con,p_operater, w_prghelp , "IME:", w_ime.getText().trim()); 
						Fun.setUserProp(con,p_operater, w_prghelp , "PREZIME:", w_prezime.getText().trim()); 
						Fun.setUserProp(con,p_operater, w_prghelp , "TEL1:", w_telefon1.getText().trim()); 
						Fun.setUserProp(con,p_operater, w_prghelp , "TEL2:", w_telefon2.getText().trim()); 
						Fun.setUserProp(con,p_operater, w_prghelp , "EMAIL:", w_email.getText().trim());
						
						
						//preuzmi putanju i naziv zapisa iz propertija
						String outFile = "";
						// The default name embeds the padded company number, in the form "IP_" +
						// mb + "_01.xml".
						String outtmpl = "IP_"+mb+"_01.xml";
						// Walks up the parent chain to the enclosing Frame, here this window,
						// which becomes the owner of the FileDialog.
						Component fr=w_godina;
						while (fr!=null && (fr instanceof Frame) == false) 
						{fr = fr.getParent();}	  

						FileDialog saveFile = new FileDialog ((Frame)fr, "Zapis IP-a na disketu",FileDialog.SAVE);
	
						// The operator's last save directory; when none is stored, the dialog
						// starts at A:\.
						String defdir = Fun.getUserProp(con,p_operater, w_prghelp, "savedir").trim();
						if(defdir.compareTo("")==0)  
							{ defdir = "A:\\";}
						saveFile.setDirectory(defdir);
 						saveFile.setFile(outtmpl);
						// A FileDialog is modal, so setVisible(true) blocks until the user
						// confirms or cancels; getFile returns null on cancel.
						saveFile.setVisible(true);   
						saveFile.setVisible(false);
	
						if (saveFile.getFile() == null){return;} // nije odabrano

						// getDirectory ends with a separator, so simple concatenation gives the
						// full path.
						outFile = saveFile.getDirectory() + saveFile.getFile();
						
						// pamtim zadnji direktorij
						Fun.setUserProp(con,p_operater, w_prghelp, "savedir", saveFile.getDirectory());						
	
						par[7]=outFile; //izlazni file
						
						//Poziv izracuna i ispisa
						Od12p04_1 myprg = new Od12p04_1(par);
						//za izlazak iz procesa
						try{myprg.wait(1);}catch (Exception er) {};
						
						poruka.setForeground(Color.green.darker()); 
						// This is reached only when the Od12p04_1 constructor returns without
						// throwing.
						poruka.setText("IP uspješno snimljen.");
						}
					catch (BMException er) 
					{ 
						// A BMException carries a user-facing message and is shown without a stack
						// trace; any other exception is also printed.
						Fun.ErrDialog(null, er.getMessage ()); 
					}
					catch (Exception ep) 
				 	{
				 		ep.printStackTrace();
						Fun.ErrDialog(null, ep.getMessage ()); 
				 	}
				}// end acction performed
			}
		);
		
		wizlaz.addActionListener
		(
			new ActionListener()
			{
				public void actionPerformed (ActionEvent e)
				{
					// Deferred with invokeLater, the frame is hidden and then sent WINDOW_CLOSING,
					// so the closing listener still closes the connection.
					SwingUtilities.invokeLater
					(
						new Runnable()
						{
							public void run()
							{
								frame.setVisible(false);
								frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
							}
						}
					);
				}
			}
		);

		whelp.addActionListener
		(
			new ActionListener()
			{
				public void actionPerformed (ActionEvent event)
				{	
					try
	                {
						// Builds the path as helpDirectory plus "/Od12p04.pdf" and hands it to
						// Fun.run as a one-element argument array.
						String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
			    		Fun.run(ppp);
	                }
					catch (Exception e) 
			 		{ e.printStackTrace();}
				}
			}
		);
		
		setContentPane  	(textControlsPane);
		// The window starts slightly larger than the panel's 440×340 preferred size, then is
		// centred.
		setSize			(new Dimension(450, 350));			// na pccetku malo veci prozor
		Fun.center (this);
	}// end konstruktor

	//-------------------------------------------------------------
	private int[] GetBroj (String poduzece, String godina)
	{
		// The result array starts at {0, 0}, and that is what comes back when the query fails or
		// returns no row. For example, numbers 5 through 17 in that year give {5, 17}.
		int[] res = new int[2];
		try
		{
			String sql =   
				" select min(brobrad), max(brobrad)" + 
				"    from  tparmobr " +
				" where poduzece = ?" + 
				"    and extract (year from datobr) " + 
				"  = ?";
				 
		   	PreparedStatement stmt_read= con.prepareStatement (sql);
		   	// Both parameters are bound as trimmed strings; the year is matched against the year
		   	// part of datobr.
		   	stmt_read.setString (1, poduzece.trim());
		   	stmt_read.setString (2, godina.trim());
		   	ResultSet rs = stmt_read.executeQuery ();
		   	if (rs.next ())
			{
				res[0]=Fun.myGetInt(rs, 1);
				res[1]=Fun.myGetInt(rs, 2);
			} // end if
			rs.close ();
			stmt_read.close ();
		}// end try
    	
		catch (Exception sqle) 
    	{ 	sqle.printStackTrace();
    		System.out.println(sqle.getMessage());
    	}
		return res;
	}// end metode

	/**
	 * GetMB runs first so mb is ready for the file name. Each field then gets the operator's
	 * stored value under the same keys the Ok handler writes.
	 */
	private void PropKontakt () throws Exception
	{
		GetMB();
		w_ime		.setValue(Fun.getUserProp(con,p_operater, w_prghelp, "IME:").trim());
		w_prezime	.setValue(Fun.getUserProp(con,p_operater, w_prghelp, "PREZIME:").trim());
		w_telefon1	.setValue(Fun.getUserProp(con,p_operater, w_prghelp, "TEL1:").trim());
		w_telefon2	.setValue(Fun.getUserProp(con,p_operater, w_prghelp, "TEL2:").trim());
		w_email		.setValue(Fun.getUserProp(con,p_operater, w_prghelp, "EMAIL:").trim());
	}// end metode PropKontakt

	
	/**
	 * Reads the company's matbroj, trims it and keeps an 11-character zero-padded form in mb.
	 */
	private void GetMB() throws Exception
	{
		String sql =   
				" select matbroj" + 
				"    from tpoduzec_od " +
				  " where poduzece = ?" 
				;
				
	   PreparedStatement stmt_read= con.prepareStatement (sql);
	   stmt_read.setString (1, p_poduzece.trim());
	   ResultSet rs = stmt_read.executeQuery ();
	   if (rs.next ())
	   {
		   mb = Fun.myGetString(rs, "matbroj").trim();
		   mb = RFormat.StrRight("0000000000000" + mb, 11);
		   rs.close ();
		   stmt_read.close ();
		   return;		
	   }
	   else
	   { 
		   	// An unknown company aborts the form: the exception passes through PropKontakt and the
		   	// constructor to main, which shows the message in a dialog.
		   	throw new BMException ("Poduzeće " + p_poduzece + " ne postoji!");
	   } 				  
	}// end metode
	
	
	/**
	 * Builds and shows the form; any construction failure is printed and then shown in an error
	 * dialog, and no window appears.
	 */
	public static void  main (String[] args) 
	{
  		//Konstrukcija komponente
  		try 
  		{
    		//na ekran
    		Od12p04 m = new Od12p04 (args);
    		m.setVisible(true);
   		}
  		catch (Exception e)
		{
    		e.printStackTrace();
    		System.out.println ("Error in main"); 
    		Fun.ErrDialog(null, e.getMessage ());
  		}
	}// end main

}// end razred
