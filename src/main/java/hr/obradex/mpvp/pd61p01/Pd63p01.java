/*
 * Shows a Swing form that takes a fixed reporting period, a remark and contact-person details,
 * then passes them with the command-line context to Pd63p01_1, which is given the path of the XML
 * file to write. The constructor reads nine command-line arguments and the IniXml settings, opens
 * one JDBC connection and builds two panels laid out by named constraints. It then prefills the
 * contact fields from user properties stored per operator under this program's key. The Ok button
 * checks the input, saves the contact details back, asks for a target file and fills a 22-slot
 * parameter array for Pd63p01_1. The single connection is shared by every database call here and
 * is closed when the window closes.
 */
package hr.obradex.mpvp.pd61p01;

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
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
import javax.swing.text.MaskFormatter;

/******************************************************************************************

 Program: Pd63p01.java
 Descrip: PDV - Export PDV obrasca u XML V9.0 (EU)	

 ******************************************************************************************/
public class Pd63p01 extends MyJFrame {

	/**
	 * Program key used both as the property group for Fun.getUserProp/setUserProp and as the base
	 * name of the help PDF.
	 */
	String w_prghelp   = "Pd63p01" ;	// prg. help
	
	String helpDirectory = ""; //direktorij za pohranu help datoteka
	String databaseDirectory = ""; //direktorij za pohranu baze podataka
	String sNameOfPdf = ""; //inicijalizacija parametara
	String acrobatpath = "";
	String pdfDirectory = "";
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	/**
	 * Pattern for showing the period dates; it is replaced by the IniXml value or "dd/MM/yyyy".
	 */
	String dateFormat = "";  			
	
	/**
	 * Shared by GetMB, the user-property calls and the close listener; it stays null if the
	 * connection in the constructor fails.
	 */
	Connection con ;

	/**
	 * Context values copied from args0 in the constructor and passed on unchanged as par[0] to
	 * par[5].
	 */
	String p_poduzece     = "0" ;
	String p_nivo         = "0" ;
	String p_skladiste    = "0" ;
	String p_trgovina     = "0" ;
	String p_godina       = "0" ;

	String p_status       = "0" ;

	String p_operater      = "" ;
	/**
	 * Period bounds as given on the command line, parsed with the fixed pattern "dd.MM.yyyy".
	 */
	String p_oddatuma      = "" ;
	String p_dodatuma      = "" ;		
	
	/**
	 * Status line under the form: red for validation messages, dark green after a successful save.
	 */
	protected JLabel poruka = new JLabel( " " );
	
	JFormattedTextField w_oddatuma      = null;
	JFormattedTextField w_dodatuma      = null;
	JFormattedTextField w_napomena      = null;
	JFormattedTextField w_ime           = null;
	JFormattedTextField w_prezime       = null;			
	JFormattedTextField w_telefon1      = null;
	JFormattedTextField w_telefon2      = null;	
	JFormattedTextField w_email         = null;	

	Pd63p01 frame ;
	
	/**
	 * Company registration number padded to 11 characters by GetMB; it forms part of the suggested
	 * file name.
	 */
	String mb="" ;
	
	/** Konstruktor program klase */
	public  Pd63p01(String[] args0) throws Exception {
	
		// args0 must hold at least nine elements, or the indexing below throws before the window
		// exists.
		super.setTitle("Export PDV obrasca u XML V9.0 (EU)");

	 frame = this ;
		
	/* Parametri s komandne linije */
	p_poduzece 	= args0[0];			// poduzece
	p_nivo		= args0[1];			// nivo na kojem operater radi
	p_skladiste = args0[2];			// skladiste
	p_trgovina	= args0[3]; 		// trgovina
	p_godina	= args0[4];
	p_status	= args0[5];
	p_operater  = args0[6]; 		// korisnik programa	
	p_oddatuma 	= args0[7];   			
	p_dodatuma 	= args0[8];   
	
	try {
	// A failed read is only printed, so every option below falls back to its default, mostly
	// "undef".
	IniXml.IniXml( );					// Pročitaj inicijalizacijsku datoteku
	} catch (Exception ep) {
		ep.printStackTrace();
	}		
		
	/* Setiranje direktorija */
	helpDirectory 	 = IniXml.opcije.get("helpDirectory","undef");  			//direktorij za pohranu help datoteka
	databaseDirectory= IniXml.opcije.get("databaseDirectory","undef");  		//direktorij za pohranu baze podataka
	pdfDirectory     = IniXml.opcije.get("pdfDirectory","undef");            	//direktorij za pohranu PDF datoteka
	acrobatpath      = IniXml.opcije.get("acrobatpath","undef");  				
	dbDriver 		 = IniXml.opcije.get("dbDriver","undef");  					//SQL server info
	dbUrl 			 = IniXml.opcije.get("dbUrl","undef");  			
	dbUser 			 = IniXml.opcije.get("dbUser","undef");  			
	dbPassword 		 = IniXml.opcije.get("dbPassword","undef");  
	dateFormat       = IniXml.opcije.get("dateFormat","dd/MM/yyyy"); 

	/* Connect to database */
	try {
		String databaseDriverName = dbDriver;
		// The driver class is loaded by name from the settings before DriverManager is asked for a
		// connection.
		Class.forName(databaseDriverName ).newInstance();
		con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
	}
	catch (Exception sqle)
	{
		// The failure is only printed; con stays null, so the first query in PropKontakt then
		// throws a NullPointerException out of the constructor, which main reports in a dialog.
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
	}					
	
	
	//zatvaranje konektora prilikom zatvaranja programa
	this.addWindowListener(
		new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				try
				{
					// Both the title-bar close and the Izlaz button end up here, because Izlaz
					// dispatches WINDOW_CLOSING.
					con.close();
				}
				catch (Exception sqle)
				{
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		}
	);
	
	/* setiram maske formatiranja */
	MaskFormatter f_napomena = null; 
	MaskFormatter f_ime      = null; 
	MaskFormatter f_prezime  = null; 
	MaskFormatter f_telefon  = null; 	
	MaskFormatter f_telefon2 = null;
	MaskFormatter f_email    = null;  	
						
	try {
		// Each '*' accepts any character, so this mask limits the remark to 80 characters.
		f_napomena = new MaskFormatter("********************************************************************************");	// opis 
		
		f_ime      = new MaskFormatter("********************");	// ime
		// A space placeholder fills unused positions, which is why the values read on Ok are
		// trimmed.
		f_ime.setPlaceholderCharacter(' ');
		f_prezime  = new MaskFormatter("********************");	// prezime
		f_prezime.setPlaceholderCharacter(' ');				
		
		// The mask takes 3+2+8 digits or spaces. Because literal characters are left out of the
		// value, typing 385, 01 and 12345678 shows "+385(01)12345678", while getValue returns
		// "3850112345678".
		f_telefon  = new MaskFormatter("+***(**)********");	// telefon
		f_telefon.setValidCharacters(" 0123456789");
		f_telefon.setPlaceholderCharacter(' ');		
		f_telefon.setValueContainsLiteralCharacters(false);	
		f_telefon2 = new MaskFormatter("+***(**)********");
		f_telefon2.setValidCharacters(" 0123456789");
		f_telefon2.setPlaceholderCharacter(' ');
		f_telefon2.setValueContainsLiteralCharacters(false);
		
		// At most 40 characters, limited to letters, digits, space and . @ - _.
		f_email  = new MaskFormatter("****************************************");	// email
		f_email.setValidCharacters(" .@-_0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ");
		f_email.setPlaceholderCharacter(' ');			
			
	} catch (ParseException e) {		
		e.printStackTrace();
	}
	
	/* kdo je napravio prijave */		
	w_oddatuma = new JFormattedTextField(new SimpleDateFormat(dateFormat));
	w_dodatuma = new JFormattedTextField(new SimpleDateFormat(dateFormat));		
	w_napomena = new JFormattedTextField(f_napomena);     
	w_ime      = new JFormattedTextField(f_ime);
	w_prezime  = new JFormattedTextField(f_prezime);
	w_telefon1 = new JFormattedTextField(f_telefon);
	// Each phone field has its own formatter with the same mask.
	w_telefon2 = new JFormattedTextField(f_telefon2);
	w_email    = new JFormattedTextField(f_email);              	
		
	// The incoming dates are parsed as "dd.MM.yyyy" but shown with dateFormat, so with the default
	// the text reads like "01/03/2024". Ok passes that displayed text on.
	w_oddatuma.setValue(Fun.Str2Date(p_oddatuma,"dd.MM.yyyy"));
	w_dodatuma.setValue(Fun.Str2Date(p_dodatuma,"dd.MM.yyyy"));
	w_napomena.setValue(new String(""));
	w_ime.setValue(new String(""));
	w_prezime.setValue(new String(""));
	w_telefon1.setValue(new String(""));
	w_telefon2.setValue(new String(""));	
	w_email.setValue(new String(""));	

	/* kreiranje labela i textfieldova */
	JLabel l_oddatuma = new JLabel("Za period");
	JLabel l_dodatuma = new JLabel("do");
	JLabel l_napomena = new JLabel("Napomena");
	
	JLabel l_ime      = new JLabel("Ime");
	JLabel l_prezime  = new JLabel("Prezime");
	JLabel l_telefon1 = new JLabel("Telefon 1");	
	JLabel l_telefon2 = new JLabel("Telefon 2");	
	JLabel l_email    = new JLabel("E-mail");		
	
	l_oddatuma.setLabelFor(w_oddatuma);
	l_dodatuma.setLabelFor(w_dodatuma);
	l_napomena.setLabelFor(w_napomena);
	
	l_ime.setLabelFor(w_ime);
	l_prezime.setLabelFor(w_prezime);
	l_telefon1.setLabelFor(w_telefon1);
	l_telefon2.setLabelFor(w_telefon2);
	l_email.setLabelFor(w_email);		
		
	/* Tool tipovi */						
	w_napomena.setToolTipText( Fun.Convert("Napomena") );     			
	w_ime.setToolTipText( Fun.Convert("Ime kontakt osobe"));
	w_prezime.setToolTipText( Fun.Convert("Prezime kontakt osobe"));
	w_telefon1.setToolTipText( Fun.Convert("Telefon kontakt osobe"));		 
	w_telefon2.setToolTipText( Fun.Convert("Telefon kontakt osobe"));			 
	w_email.setToolTipText( Fun.Convert("E-mail kontakt osobe"));		
			 
	/* postavljanje duljine textfield-ova */
	w_oddatuma.setColumns(9);
	w_dodatuma.setColumns(9);
	w_napomena.setColumns(80);
	
	w_ime.setColumns(30);
	w_prezime.setColumns(30);
	w_telefon1.setColumns(30);
	w_telefon2.setColumns(30);
	w_email.setColumns(30);			
			
	// The period comes only from the command line; both fields are read-only and disabled.
	w_oddatuma.setEditable(false);	
	w_dodatuma.setEditable(false);		
		
	w_oddatuma.setEnabled(false);	
	w_dodatuma.setEnabled(false);
		
	/* kontrole */		
	JPanel textControlsPane = new JPanel();	// za text kontrole
	JButton wok       = new JButton("Ok") ;
	JButton wizlaz    = new JButton("Izlaz") ;	
	JButton whelp     = new JButton("Pomo\u0107") ;

	wok.setMnemonic(KeyEvent.VK_O); // alt-o
	wizlaz.setMnemonic(KeyEvent.VK_I); // alt-i
	whelp.setMnemonic(KeyEvent.VK_P); // alt-p
			
	JPanel por = new JPanel();
	por.setLayout(new GridLayout());
	poruka.setHorizontalAlignment(JLabel.CENTER);	
	por.add(poruka);
	por.setPreferredSize(new Dimension(440,20));	
		
	JPanel pkontakt = new JPanel();
	pkontakt.setBorder(new TitledBorder(null,"Kontakt osoba",javax.swing.border.TitledBorder.LEFT,javax.swing.border.TitledBorder.TOP));

	/* konstrukcija */
	String constraints[] = { "l_oddatuma.top=form.top+20","l_oddatuma.left=form.left+20",
							 "w_oddatuma.vcenter=l_oddatuma.vcenter","w_oddatuma.left=w_napomena.left",
							 "l_dodatuma.vcenter=l_oddatuma.vcenter","l_dodatuma.left=w_oddatuma.right+20",
							 "w_dodatuma.vcenter=l_dodatuma.vcenter","w_dodatuma.left=l_dodatuma.right+8",
							 "l_napomena.top=l_oddatuma.bottom+8","l_napomena.left=l_oddatuma.left",
							 "w_napomena.vcenter=l_napomena.vcenter","w_napomena.left=l_napomena.right+8",
			     "w_napomena.right=form.right-20","pkontakt.top=l_napomena.bottom+10","pkontakt.left=form.left+10",
						 "pkontakt.right=form.right-10","pkontakt.bottom=por.top-10",
						 "por.bottom=wizlaz.top-4","por.hcenter=form.hcenter",
						 "wok.bottom=form.bottom-8","wok.right=form.hcenter-20",
				   "wizlaz.bottom=wok.bottom","wizlaz.top=wok.top","wizlaz.left=wok.right+4",
				 "whelp.bottom=wizlaz.bottom","whelp.top=wizlaz.top","whelp.left=wizlaz.right+4"    } ;

	// XmFormLayout is built from the constraint strings and applied to the main panel.
	XmFormLayout mfm = new XmFormLayout(constraints) ;
	mfm.setDebug(false);
	textControlsPane.setLayout(mfm);
	textControlsPane.setPreferredSize(new Dimension(440,340));		

	// Inner layout of the bordered contact panel; every input field lines up with the left edge of
	// w_telefon1, which sits 8 pixels right of its label.
	String constraintskontakt[] = {  "l_ime.top=form.top+8","l_ime.left=form.left+8",
									"w_ime.vcenter=l_ime.vcenter","w_ime.left=w_telefon1.left",
                  				"l_prezime.top=l_ime.bottom+8","l_prezime.left=l_ime.left",
								"w_prezime.vcenter=l_prezime.vcenter","w_prezime.left=w_ime.left",
								"l_telefon1.top=l_prezime.bottom+8","l_telefon1.left=l_ime.left",
								"w_telefon1.vcenter=l_telefon1.vcenter","w_telefon1.left=l_telefon1.right+8",								
								"l_telefon2.top=l_telefon1.bottom+8","l_telefon2.left=l_ime.left",
								 "w_telefon2.vcenter=l_telefon2.vcenter","w_telefon2.left=w_ime.left",								
								"l_email.top=l_telefon2.bottom+10","l_email.left=l_ime.left","w_email.vcenter=l_email.vcenter",
								"w_email.left=w_ime.left"   } ;							

	XmFormLayout mfkontakt = new XmFormLayout(constraintskontakt) ;
	mfkontakt.setDebug(false);
	pkontakt.setLayout(mfkontakt);
		
	/* dodaju se kontrole */
	textControlsPane.add("l_oddatuma", l_oddatuma);
	textControlsPane.add("w_oddatuma", w_oddatuma);
	textControlsPane.add("l_dodatuma", l_dodatuma);
	textControlsPane.add("w_dodatuma", w_dodatuma);
	textControlsPane.add("l_napomena", l_napomena);
	textControlsPane.add("w_napomena", w_napomena);				
	textControlsPane.add("pkontakt", pkontakt);	
	textControlsPane.add("por", por);
	textControlsPane.add("wok", wok);
	textControlsPane.add("wizlaz", wizlaz);
	textControlsPane.add("whelp", whelp);							

	pkontakt.add("l_ime", l_ime);
	pkontakt.add("w_ime", w_ime);	
	pkontakt.add("l_prezime", l_prezime);
	pkontakt.add("w_prezime", w_prezime);						
	pkontakt.add("l_telefon1", l_telefon1);								
	pkontakt.add("w_telefon1", w_telefon1);								
	pkontakt.add("l_telefon2", l_telefon2);								
	pkontakt.add("w_telefon2", w_telefon2);												
	pkontakt.add("l_email", l_email);
	pkontakt.add("w_email", w_email);									
				
	/* setiranje kontakt osobe */
	PropKontakt();			
			
/**** KONTROLE ****/
        
    /* Ok */
	wok.addActionListener(
        new ActionListener() {
            public void actionPerformed(ActionEvent e) { 
            	
            	  // Twenty-two slots. Indices 0-5 hold context, 6 the operator, 7 the output path,
            	  // 8-9 the dates, 10 the remark and 12-16 the contact data; the rest stay empty
            	  // strings.
            	  String[] par  = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
            	  
            	  par[0] = p_poduzece ;
            	  par[1] = p_nivo ;
            	  par[2] = p_skladiste ;
            	  par[3] = p_trgovina ;            	  
            	  par[4] = p_godina ; 
            	  par[5] = p_status ; 
            	  par[6] = "Pd63p01_1";  // directory plus ime programa
            	  
            	try{  
            		poruka.setText("");
            		
            		// Overwrites the program name stored in par[6] a few lines above.
            		par[6] = p_operater ;  // korisnik programa
            		par[8] = w_oddatuma.getText().trim() ;        				    
            		par[9] = w_dodatuma.getText().trim() ;        	
            		par[10] = w_napomena.getText().trim() ;  
            		
            		par[12] = w_ime.getText().trim() ;					
            		par[13] = w_prezime.getText().trim() ;
            		
            		try {
            		 // getValue returns the digits without the mask literals. If the value is
            		 // null, the catch turns it into an empty string.
            		 par[14] = w_telefon1.getValue().toString().trim() ;	
            		} catch(Exception et) {
            		 par[14] = "" ;	
            		}
            		
            		try {
                	 par[15] = w_telefon2.getValue().toString().trim() ;
            		} catch(Exception ef) {
                	 par[15] = "" ;	
            		}            		
            		
            		par[16] = w_email.getText().trim();

					poruka.setForeground( Color.red );
					
					// Name, surname and e-mail are required, checked in that order; the first
					// empty one takes focus and stops the save.
					if (par[12].length() == 0 ) {
						w_ime.requestFocus();	
						poruka.setText ("Obavezan unos");
						return;
					} 
					
					if (par[13].length() == 0 ) {
						w_prezime.requestFocus();	
						poruka.setText ("Obavezan unos");
						return;
					} 
					
					if (par[16].length() == 0 ) {
						w_email.requestFocus();	
						poruka.setText ("Obavezan unos");
						return;
					} else {
						if ( (par[16].indexOf('@') < 0) || (par[16].indexOf('.',par[16].indexOf('@')) < 0) ) {
							w_email.requestFocus();	
							poruka.setText ("E-mail adresa ne izgleda ispravno");
							return;	
						}
					}

					// The contact details are stored before the file dialog opens, so they are
					// kept even if the user cancels the save.
					Fun.setUserProp( con, p_operater, w_prghelp, "IME:", w_ime.getText().trim());
					Fun.setUserProp( con, p_operater, w_prghelp, "PREZIME:", w_prezime.getText().trim() );	
					Fun.setUserProp( con, p_operater, w_prghelp, "TEL1:", par[14] );					
					Fun.setUserProp( con, p_operater, w_prghelp, "TEL2:", par[15] );
					Fun.setUserProp( con, p_operater, w_prghelp, "EMAIL:", w_email.getText().trim() );
					
					String outFile = "";
	
		            // With mb "00001234567" the suggested name is "PDV_00001234567_01.xml".
		            String outtmpl = "PDV_"+mb+"_01.xml";
		            
		            Object fr = w_oddatuma;  
		            
		            // Walks up the component tree to the enclosing Frame so that it can own the
		            // dialog; the loop ends on null if there is none.
		            while ( ! (fr == null || fr instanceof Frame) )  {
			            Component c = (Component) fr ;
		                fr = (Object) c.getParent() ;
		            }
		            
		            FileDialog saveFile = new FileDialog((Frame) fr, "Zapis PDV-a u XML", FileDialog.SAVE);
		            	     
		            // Last used save directory for this operator; if nothing is stored, "A:\" is
		            // used.
		            String defdir = Fun.getUserProp( con, p_operater,w_prghelp, "savedir").trim();
		           
		            if (defdir.compareTo("")==0) { defdir = "A:\\"; }
		           
		            saveFile.setDirectory(defdir);
		            saveFile.setFile(outtmpl);
		            // The AWT file dialog is modal, so this call returns only after the user has
		            // chosen a file or cancelled.
		            saveFile.setVisible(true);
		            saveFile.setVisible(false);
		          
		            // getFile is null after Cancel; the export is then skipped without a message.
		            if (saveFile.getFile() == null) return;
		          
		            outFile = saveFile.getDirectory() + saveFile.getFile();
		            
		            // Remembers the chosen directory as the default for the next export.
		            Fun.setUserProp( con, p_operater,w_prghelp,"savedir",saveFile.getDirectory() );
		            					
		            par[7] = outFile ;
					  
				    // Pd63p01_1 receives the complete array, including the chosen output path in
				    // par[7].
				    Pd63p01_1 myprg = new Pd63p01_1(par);
				    
				    try {
				     myprg.wait(1) ;
				    } catch (Exception e1) {
				    
				    }					

			  		// Reached only if the Pd63p01_1 constructor returned without throwing.
			  		poruka.setForeground( Color.green.darker() );
					poruka.setText ("PDV obrazac uspje\u0161no snimljen.");						
	
				} catch (BMException er) {
						// Business errors show only their message; any other exception is also
						// printed as a stack trace.
						Fun.ErrDialog(null, er.getMessage());	
				} catch (Exception ep) {
					ep.printStackTrace();						
					Fun.ErrDialog(null, ep.getMessage());	
				} 																			   
											
			}
         }
     );
		
	/* Izlaz -->> exit */
	wizlaz.addActionListener(
		 new ActionListener() {
		   public void actionPerformed(ActionEvent e) {
			SwingUtilities.invokeLater(new Runnable() {
			   public void run() {
			     // The frame is hidden first; the synthetic WINDOW_CLOSING event then runs the
			     // listener that closes the connection.
			     frame.setVisible(false);	
			     frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
				}
			  });
		   }
		 }
	 );		

	/* help */
	whelp.addActionListener(
	    new ActionListener() {
		   public void actionPerformed(ActionEvent event) {	
		   try {
	           // Opens the PDF named after the program key, for example helpDirectory +
	           // "/Pd63p01.pdf".
	           String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
	           Fun.run (ppp);
			} catch (Exception e) {
				e.printStackTrace();
			}			
		   }
		}
	);		
		      
  /* kreiram containe na formu  */
  setContentPane(textControlsPane);
  setSize(new Dimension(450,350));		   
  Fun.center(this) ;	  	
	
	} // end konstruktor
	
	
/* Setiranje kontakt osobe */
private void PropKontakt() throws Exception {
	
	// Reads the registration number first, so a missing company stops the prefill before any
	// property is read.
	GetMB() ;
	
	// Keys such as "IME:" must match the ones written by the Ok handler for the saved values to
	// return here.
	w_ime.setValue(Fun.getUserProp(con, p_operater, w_prghelp, "IME:").trim()); 
	w_prezime.setValue(Fun.getUserProp(con, p_operater, w_prghelp, "PREZIME:").trim());		
	w_telefon1.setValue(Fun.getUserProp(con, p_operater, w_prghelp, "TEL1:").trim());
	w_telefon2.setValue(Fun.getUserProp(con, p_operater, w_prghelp, "TEL2:").trim());					
	w_email.setValue(Fun.getUserProp(con, p_operater, w_prghelp, "EMAIL:").trim());	
} 

	
/**
 * Reads the registration number of the company in p_poduzece into mb.
 */
private void GetMB() throws Exception {
	
	String sql=" select matbroj" +
               "    from tpoduzec_od" +
               "  where poduzece = ?" ;
	
	PreparedStatement stmt_read  = con.prepareStatement(sql);
	stmt_read.setString(1, p_poduzece);
	ResultSet rs = stmt_read.executeQuery();
	
	if ( rs.next() )  {
	 mb = Fun.myGetString(rs, "matbroj").trim() ;
	 // Thirteen zeros are put in front before RFormat.StrRight cuts the result to 11 characters,
	 // so a short number comes out padded with leading zeros to a fixed width.
	 mb=RFormat.StrRight("0000000000000"+mb,11) ;
	 rs.close();
	 stmt_read.close();
	} else {
		// A missing company row becomes a BMException that carries the company code.
		throw new BMException("Poduze\u0107e " +p_poduzece+" ne postoji!") ;
	}
	
} 
	
/**
 * Constructor failures, including a missing company or database errors, reach this point and are
 * shown in an error dialog instead of a window.
 */
public static void main(String[] args0) {
	try {
		Pd63p01 m = new Pd63p01(args0);
		m.setVisible(true);
	}
	catch (Exception e) {
		e.printStackTrace();
		System.out.println("Error in main");
		Fun.ErrDialog(null, e.getMessage());
	}
} // end main


} // end class
