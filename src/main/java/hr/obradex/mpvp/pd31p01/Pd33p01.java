/*
 * Shows a Swing form for exporting a VAT (PDV) form: a read-only date period plus a note and
 * contact-person details, which it hands to Pd33p01_1 together with the launch parameters and a
 * chosen output file path. The constructor reads nine positional arguments and loads settings
 * through IniXml. It then opens one JDBC connection that GetMB, PropKontakt and the OK handler all
 * share, builds and lays out the fields, and prefills the contact data from stored user
 * properties. On OK the input is validated, the contact data is saved back under the same keys,
 * and a FileDialog picks the target file before Pd33p01_1 is constructed. Closing the window
 * closes the connection.
 */
package hr.obradex.mpvp.pd31p01;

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

/**
 * The frame holds all form state in its fields, so the listeners created in the constructor read
 * and write the same values.
 */
public class Pd33p01 extends MyJFrame {
    
    /**
     * Serves two purposes: the base name of the help PDF, and the program key under which
     * Fun.getUserProp and Fun.setUserProp store this form's per-operator values.
     */
    String w_prghelp     = "Pd33p01";
   	/**
   	 * Filled from the IniXml settings in the constructor; the help button builds its PDF path from
   	 * helpDirectory.
   	 */
   	String helpDirectory = "";
   	String databaseDirectory = "";
   	String sNameOfPdf = "";
   	String acrobatpath  = "";
   	String pdfDirectory = "";

   	/**
   	 * JDBC settings read from IniXml; dateFormat falls back to dd/MM/yyyy and sets how the two
   	 * period fields are displayed and what text they hand to par[8] and par[9].
   	 */
   	String dbDriver = "";
   	String dbUrl = "";
   	String dbUser = "";
   	String dbPassword = "";
   	String dateFormat = "";	

	/**
	 * Opened once in the constructor and used by GetMB, PropKontakt and the OK handler, then
	 * closed in windowClosing. If opening fails the exception is only printed and con stays null,
	 * so the first query in PropKontakt fails and the constructor throws.
	 */
	Connection con;

	/**
	 * Launch parameters taken from args[0] to args[8] in the constructor; these initial values are
	 * always overwritten there.
	 */
	String p_poduzece = "0";
	String p_nivo     = "0";
	String p_skladiste = "0";
	String p_trgovina = "0";
	String p_godina   = "0";	
	String p_status   = "0";	
	String p_operater = "";
	String p_oddatuma = "";
	String p_dodatuma = "";

	/**
	 * Status line under the form: red text for validation messages, dark green after a successful
	 * export, cleared at the start of each OK press.
	 */
	protected JLabel      poruka = new JLabel(" ");

	// *** polja unosa

    JFormattedTextField   w_oddatuma;
    JFormattedTextField   w_dodatuma;
    JFormattedTextField   w_napomena;
    JFormattedTextField   w_ime;
    JFormattedTextField   w_prezime;
    JFormattedTextField   w_telefon1;
    JFormattedTextField   w_telefon2;
    JFormattedTextField   w_email;
	
	/**
	 * Kept so the anonymous Runnable in the Izlaz handler can reach the frame, since this inside
	 * it would be the Runnable itself.
	 */
	Pd33p01 frame;
	/**
	 * Company registration number set by GetMB from matbroj; it becomes part of the suggested
	 * output file name.
	 */
	String mb = "";
	
    public Pd33p01(String[] args) throws Exception {

		super.setTitle("Export PDV obrasca u XML");

    	// **************************************
		// * inicijalizacija
		// **************************************
		
    	this.frame = this;
		
	    // args needs at least nine elements, otherwise ArrayIndexOutOfBoundsException leaves the
	    // constructor and main reports it. Order: company, level, warehouse, shop, year, status,
	    // operator, period start, period end.
	    p_poduzece = args[0];
	    p_nivo     = args[1];
	    p_skladiste = args[2];
	    p_trgovina = args[3];
	    p_godina   = args[4];
	    p_status   = args[5];
	    p_operater = args[6];
	    p_oddatuma = args[7];
	    p_dodatuma = args[8];

	    // ***********************************
		// ** učitaj parametre
		// ***********************************

	    try {
	        // Loads settings into IniXml.opcije; a failure is only printed, so the lookups below
	        // then return their defaults ("N/A", or dd/MM/yyyy for the date format).
	        IniXml.IniXml();
	    }
	    catch (Exception ep) {
	        ep.printStackTrace();
	    }
	    
	    helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
	    databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
	    pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
	    acrobatpath  = IniXml.opcije.get("acrobatpath","N/A");
	      
	    dbDriver = IniXml.opcije.get("dbDriver","N/A");
	    dbUrl    = IniXml.opcije.get("dbUrl","N/A");
	    dbUser   = IniXml.opcije.get("dbUser","N/A");
	    dbPassword = IniXml.opcije.get("dbPassword","N/A");
	    dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
	
	    
	    try {
	        String databaseDriverName =  dbDriver;
	        // Loads the configured driver class by name before DriverManager connects. Any failure
	        // here is swallowed apart from printing.
	        Class.forName(databaseDriverName).newInstance();
	        con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
	    }
	    catch (Exception sqle) {
	        sqle.printStackTrace();
	        System.out.println(sqle.getMessage());
		}
		
		// **************************************
	    // * Zatvori vezu na izlasku
	    // **************************************
			    
        addWindowListener(
    	        new WindowAdapter() {
    	          // Runs both on a real window close and when the Izlaz button dispatches
    	          // WINDOW_CLOSING, so either path releases the shared connection.
    	          public void windowClosing(WindowEvent e) {
    	            try {
                		con.close();
    	            }
    	            catch (Exception sqle) {
    	            	sqle.printStackTrace();
    	            	System.out.println(sqle.getMessage());
    				}
    	          }
    	        }
    	      );

		// *****************************************************************
		// * kreiraj polja 
		// *****************************************************************
        
        MaskFormatter f_napomena = null;
		MaskFormatter f_ime = null;
		MaskFormatter f_prezime = null;
		MaskFormatter f_telefon = null;
		MaskFormatter f_telefon2 = null;
		MaskFormatter f_email = null;
        
     	try {
     		// Each * slot accepts any character, so the mask length caps the input: 80 characters
     		// for the note and 20 each for first and last name. The space placeholder on the name
     		// masks leaves unfilled slots as spaces, which the later trim() calls remove.
     		f_napomena = new MaskFormatter("********************************************************************************");
     		
     		f_ime = new MaskFormatter("********************");
     		f_ime.setPlaceholderCharacter(' ');
     		f_prezime = new MaskFormatter("********************");
     		f_prezime.setPlaceholderCharacter(' ');
     		// The +, ( and ) are fixed literals around 3+2+8 slots that accept digits or spaces.
     		// With setValueContainsLiteralCharacters(false), getValue returns only the 13 slot
     		// characters. For example, the display "+385(01)12345678" yields "3850112345678",
     		// which is what the OK handler stores.
     		f_telefon = new MaskFormatter("+***(**)********");
     		f_telefon.setValidCharacters(" 0123456789");
     		f_telefon.setPlaceholderCharacter(' ');
     		f_telefon.setValueContainsLiteralCharacters(false);
     		f_telefon2 = new MaskFormatter("+***(**)********");
     		f_telefon2.setValidCharacters(" 0123456789");
     		f_telefon2.setPlaceholderCharacter(' ');
     		f_telefon2.setValueContainsLiteralCharacters(false);
     		// Forty slots limited to ASCII letters, digits and " .@-_"; any other typed character
     		// is rejected by the mask.
     		f_email = new MaskFormatter("****************************************");
     		f_email.setValidCharacters(" .@-_0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ");
     		f_email.setPlaceholderCharacter(' ');
     	}
     	catch (ParseException e1) {
     		// A ParseException here leaves this formatter and every one after it null, and the
     		// matching fields below are then built without a mask.
     		e1.printStackTrace();
     	}
        
        // Each date field gets its own SimpleDateFormat built from the configured pattern.
        w_oddatuma = new JFormattedTextField(new SimpleDateFormat(dateFormat));
        w_dodatuma = new JFormattedTextField(new SimpleDateFormat(dateFormat));
        
        w_napomena = new JFormattedTextField(f_napomena);
        w_ime = new JFormattedTextField(f_ime);
        w_prezime = new JFormattedTextField(f_prezime);
        w_telefon1 = new JFormattedTextField(f_telefon);
        // Each phone field has its own MaskFormatter with the same mask.
        w_telefon2 = new JFormattedTextField(f_telefon2);
        w_email = new JFormattedTextField(f_email);
        
        // The launch dates are parsed with the fixed pattern dd.MM.yyyy, not with dateFormat, so
        // args[7] and args[8] must use that form even when the display pattern differs.
        w_oddatuma.setValue(Fun.Str2Date(p_oddatuma, "dd.MM.yyyy"));
        w_dodatuma.setValue(Fun.Str2Date(p_dodatuma, "dd.MM.yyyy"));
        // Empty starting values; PropKontakt later replaces the contact fields with the stored
        // profile values.
        w_napomena.setValue(new String(""));
        w_ime.setValue(new String(""));
        w_prezime.setValue(new String(""));
        w_telefon1.setValue(new String(""));
        w_telefon2.setValue(new String(""));
        w_email.setValue(new String(""));
        
        // *****************************************************************
		// * kreiraj labele
		// *****************************************************************
        
        JLabel l_oddatuma = new JLabel("Za period");
        JLabel l_dodatuma = new JLabel("do");
        JLabel l_napomena = new JLabel("Napomena");
        JLabel l_ime      = new JLabel("Ime");
        JLabel l_prezime  = new JLabel("Prezime");
        JLabel l_telefon1 = new JLabel("Telefon 1");
        JLabel l_telefon2 = new JLabel("Telefon 2");
        JLabel l_email    = new JLabel("E-mail");
        
        
		// *************************************************
		// * uskladi labele i polja
		// *************************************************

        l_oddatuma.setLabelFor(w_oddatuma);
        l_dodatuma.setLabelFor(w_dodatuma);
        l_napomena.setLabelFor(w_napomena);
        l_ime.setLabelFor(w_ime);
        l_prezime.setLabelFor(w_prezime);
        l_telefon1.setLabelFor(w_telefon1);
        l_telefon2.setLabelFor(w_telefon2);
        l_email.setLabelFor(w_email);
        
        // **************************************************
		// * tool tips
		// **************************************************

		w_napomena.setToolTipText(Fun.Convert("Napomena"));
		w_ime.setToolTipText(Fun.Convert("Ime kontakt osobe"));
		w_prezime.setToolTipText(Fun.Convert("Prezime kontakt osobe"));
		w_telefon1.setToolTipText(Fun.Convert("Telefon kontakt osobe"));
		w_telefon2.setToolTipText(Fun.Convert("Telefon kontakt osobe"));
		w_email.setToolTipText(Fun.Convert("E-mail kontakt osobe"));
		
        // **************************************************
		// * duljina polja
		// **************************************************
				
        w_oddatuma.setColumns(9);
        w_dodatuma.setColumns(9);
        w_napomena.setColumns(80);
        w_ime.setColumns(30);
        w_prezime.setColumns(30);
        w_telefon1.setColumns(30);
        w_telefon2.setColumns(30);
        w_email.setColumns(30);
        
        // The period can only come from the launch arguments; the fields are shown but cannot be
        // edited or focused.
        w_oddatuma.setEditable(false); // samo čitanje
        w_dodatuma.setEditable(false); // samo čitanje

        w_oddatuma.setEnabled(false);
        w_dodatuma.setEnabled(false);
        
        
		// **************************************************
		// * Definiraj tipke panela 
		// **************************************************
		
        JPanel textControlsPane = new JPanel();                            // glavni JPanel

		JButton wok = new JButton ("Ok");				  			  // gumb OK
		JButton wizlaz = new JButton ("Izlaz");			  			  // gumb Izlaz
		JButton whelp = new JButton ("Pomoć");				  	  // gumb help

		wok.setMnemonic(KeyEvent.VK_O);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		whelp.setMnemonic(KeyEvent.VK_P);
		
		JPanel por = new JPanel();                                         // labela
		// GridLayout stretches the single status label across the full 440-pixel strip, so the
		// centred text stays in the middle of the form.
		por.setLayout(new GridLayout());
		poruka.setHorizontalAlignment(JLabel.CENTER);
		por.add(poruka);
		por.setPreferredSize(new Dimension(440,20));

		JPanel pkontakt = new JPanel();                                    // grupni border
		pkontakt.setBorder(new TitledBorder(null,"Kontakt osoba",TitledBorder.LEFT,TitledBorder.TOP));
		
		

		// **************************************************
		// * FormLayout
		// **************************************************
	
		String constraints[] = {                                           // ograničenja za glavni panel
				"l_oddatuma.top=form.top+20",
				"l_oddatuma.left=form.left+20",
				"w_oddatuma.vcenter=l_oddatuma.vcenter",
				"w_oddatuma.left=w_napomena.left",
				"l_dodatuma.vcenter=l_oddatuma.vcenter",
				"l_dodatuma.left=w_oddatuma.right+20",
				"w_dodatuma.vcenter=l_dodatuma.vcenter",
				"w_dodatuma.left=l_dodatuma.right+8",
				"l_napomena.top=l_oddatuma.bottom+8",
				"l_napomena.left=l_oddatuma.left",
				"w_napomena.vcenter=l_napomena.vcenter",
				"w_napomena.left=l_napomena.right+8",
				"w_napomena.right=form.right-20",
				"pkontakt.top=l_napomena.bottom+10",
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
                "whelp.left=wizlaz.right+4"
		};
		
		// One layout instance is used per panel: this one for the main panel and mfkontakt for the
		// bordered contact group.
		XmFormLayout mfm = new XmFormLayout(constraints);                   // Instantiate a layout manager
		
		mfm.setDebug(false);
		textControlsPane.setLayout(mfm);                                    // dodijeli panelu manager
		textControlsPane.setPreferredSize(new Dimension(440, 340));

		// Only w_telefon1 is placed relative to its own label; every other field aligns to w_ime,
		// which aligns to w_telefon1. So the width of the "Telefon 1" label sets the input column
		// for the whole group.
		String conkontakt[] = {                                           // ograničenja za grupni border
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
				"w_email.left=w_ime.left"
		};

		XmFormLayout mfkontakt = new XmFormLayout(conkontakt);           // Instantiate a layout manager
		
		mfkontakt.setDebug(false);
		pkontakt.setLayout(mfkontakt);                                  // dodijeli panelu manager
		
		// **************************************************
		// * Pretakanje
		// **************************************************
		
		textControlsPane.add("l_oddatuma", l_oddatuma);               // dodaj u panel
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
		
		// **************************************************
		// * Učitaj podatke
		// **************************************************

		PropKontakt();
	
		// **************************************************
		// * ActionPerformed - OK
		// **************************************************
		
		wok.addActionListener(new ActionListener() { 
            public void actionPerformed(ActionEvent e) {

              // Twenty-two slots are allocated, and indices 0 to 16 are filled. Slots 0–5 hold the
              // launch parameters and slot 6 ends up with the operator. Slot 7 holds the output
              // path, 8–9 the period text, 10 the note, and 12–16 first name, surname, phone 1,
              // phone 2 and e-mail. Slot 11 stays empty.
              String par[] = {"","","","","","","","","","","","","","","","","","","","","",""};

              par[0] = p_poduzece;
        	  par[1] = p_nivo;
        	  par[2] = p_skladiste;
        	  par[3] = p_trgovina;
        	  par[4] = p_godina;
        	  par[5] = p_status;
        	  par[6] = "Pd33p01_1";

              try {

            	  poruka.setText("");
            	  par[6] = p_operater;
            	  par[8] = w_oddatuma.getText().trim();
            	  par[9] = w_dodatuma.getText().trim();
            	  par[10] = w_napomena.getText().trim();
            	  par[12] = w_ime.getText().trim();
            	  par[13] = w_prezime.getText().trim();
            	  try {
                	  // The phone value is read through getValue, so the mask literals are
                	  // dropped. If no value was committed, the null value makes toString throw
                	  // and the phone is stored as an empty string.
                	  par[14] = w_telefon1.getValue().toString().trim();
            	  }
            	  catch (Exception et) {
            		  par[14] = "";
            	  }
            	  try {
            	      par[15] = w_telefon2.getValue().toString().trim();
            	  }
            	  catch (Exception ef) {
            		  par[15] = "";
            	  }
            	  par[16] = w_email.getText().trim();
            	  
            	  poruka.setForeground(Color.red);

            	  // Checks run in the order first name, surname, e-mail. The first empty one gets
            	  // focus and the red message, and the return leaves nothing saved.
            	  if (par[12].length() == 0) {
            		  w_ime.requestFocus();
            		  poruka.setText("Obavezan unos");
            		  return;
            	  }
            	  
            	  if (par[13].length() == 0) {
            		  w_prezime.requestFocus();
            		  poruka.setText("Obavezan unos");
            		  return;
            	  }

            	  if (par[16].length() == 0) {
            		  w_email.requestFocus();
            		  poruka.setText("Obavezan unos");
            		  return;
            	  }

            	  if  ((par[16].indexOf('@') < 0) || (par[16].indexOf('.', par[16].indexOf('@')) < 0)) {
            		  w_email.requestFocus();
            		  poruka.setText("E-mail adresa ne izgleda ispravno");
					return;
            	  }
            	  
            	  // **************************************************
        		  // * Spremi podatke korisničkog profila
        		  // **************************************************
            		
            	  Fun.setUserProp(con, p_operater, w_prghelp, "IME:", w_ime.getText().trim());
            	  Fun.setUserProp(con, p_operater, w_prghelp, "PREZIME:", w_prezime.getText().trim());
            	  Fun.setUserProp(con, p_operater, w_prghelp, "TEL1:", par[14]);
            	  Fun.setUserProp(con, p_operater, w_prghelp, "TEL2:", par[15]);
            	  Fun.setUserProp(con, p_operater, w_prghelp, "EMAIL:", w_email.getText().trim());

            	  // **************************************************
            	  // * interaktivno imenovanje datoteke
            	  // **************************************************

            	  String outFile = "";
            	  // Suggested file name built from the registration number loaded by GetMB,
            	  // between a fixed prefix and suffix.
            	  String outtmpl = "PDV_" + mb + "_01.xml";

            	  // **************************************************
            	  // * nađi Frame roditelja
            	  // **************************************************

            	  Object parentWindow = null;
            	  // Walks up the component parents from w_oddatuma until it reaches a Frame,
            	  // because FileDialog requires a Frame owner.
            	  for (parentWindow = w_oddatuma; parentWindow != null && !(parentWindow instanceof Frame); parentWindow = ((Component)parentWindow).getParent()) ;
            	  FileDialog saveFile = new FileDialog((Frame)parentWindow, "Zapis PDV-a na disketu", FileDialog.SAVE);

            	  // **************************************************
            	  // * pozivanje dijaloga
            	  // **************************************************

            	  String defdir = Fun.getUserProp(con, p_operater, w_prghelp, "savedir").trim();

            	  if (defdir.compareTo("") == 0)
            		  defdir = "A:\\";

            	  saveFile.setDirectory(defdir);
            	  saveFile.setFile(outtmpl);
            	  // The dialog is modal, so setVisible(true) returns only after the user closes
            	  // it. A null file name means the user cancelled, and the handler returns without
            	  // exporting.
            	  saveFile.setVisible(true);
            	  saveFile.setVisible(false);

            	  if (saveFile.getFile() == null)
            		  return;

            	  outFile = saveFile.getDirectory() + saveFile.getFile();

            	  // **************************************************
            	  // * zapamti direktorij
            	  // **************************************************

            	  Fun.setUserProp(con, p_operater, w_prghelp, "savedir", saveFile.getDirectory());
            	  par[7] = outFile;
            	  
            	  
    				// Pd33p01_1 receives the completed par array, including the output path in
    				// slot 7. If it throws, control jumps to the catches below and the success
    				// message is not shown.
    				Pd33p01_1 myprg = new Pd33p01_1(par);
    				try {
    		        	myprg.wait(1);
    		        }
    		        catch (Exception e1) {
    		        	
    		        };
            	  
            	  poruka.setForeground(Color.green.darker());
                  poruka.setText("PDV obrazac uspješno snimljen.");
              }
              catch (BMException er) {
            	  // BMException messages are shown as they are; other exceptions are also printed
            	  // with their stack trace before the dialog.
            	  Fun.ErrDialog(null, er.getMessage());
              }
              catch (Exception ep) {
            	  ep.printStackTrace();
            	  Fun.ErrDialog(null, ep.getMessage());
              }
            }
          });
			
		

		// **************************************************
		// * ActionPerformed - izlaz
		// **************************************************
		
        wizlaz.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Deferred to the event queue: the frame is hidden, then a WINDOW_CLOSING event is
                // dispatched so the window listener above closes the connection.
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                    	frame.setVisible(false);
                    	frame.dispatchEvent(new WindowEvent
    					  (frame, WindowEvent.WINDOW_CLOSING));
                    }
                });
            }
        });
        
		// **************************************************
		// * ActionPerformed - help
		// **************************************************
		
        whelp.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
           	  try {
               	  // Opens helpDirectory/Pd33p01.pdf through Fun.run; any failure is only printed.
               	  String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
				  Fun.run(ppp);
           	  }
              catch (Exception e) {
				e.printStackTrace();		
			}
            }
          });

        // **************************************************
		// * Veži na PaneL
		// **************************************************

		this.setContentPane(textControlsPane);
		this.setSize(new Dimension(450, 350));
		Fun.center(this);
    }

    /**
     * Calls GetMB first so that an unknown company stops the form before any field is filled. It
     * then loads the five contact values stored under this operator and program key and trims each
     * one before setting it.
     */
    private void PropKontakt() throws Exception {
		GetMB();
      
		w_ime.setValue(Fun.getUserProp(con, p_operater, w_prghelp, "IME:").trim());
		w_prezime.setValue(Fun.getUserProp(con, p_operater, w_prghelp, "PREZIME:").trim());
		w_telefon1.setValue(Fun.getUserProp(con, p_operater, w_prghelp, "TEL1:").trim());
		w_telefon2.setValue(Fun.getUserProp(con, p_operater, w_prghelp, "TEL2:").trim());
		w_email.setValue(Fun.getUserProp(con, p_operater, w_prghelp, "EMAIL:").trim());
    }

    /**
     * Reads matbroj for p_poduzece through a parameterised query. It prepends thirteen zeros to
     * the trimmed value and passes 11 to RFormat.StrRight to form mb. No matching row raises
     * BMException naming the company.
     */
    private void GetMB() throws Exception {
        
        String sql;
        
        sql  =" select matbroj    from tpoduzec_od  where poduzece = ?";

		PreparedStatement stmt_read = con.prepareStatement(sql);
		stmt_read.setString(1, p_poduzece);
		ResultSet rs = stmt_read.executeQuery();
		
		if (rs.next()) {
			mb = Fun.myGetString(rs, "matbroj").trim();
			mb = RFormat.StrRight("0000000000000"+mb,11);
		}
		else {
			throw new BMException("Poduzeće " + p_poduzece + " ne postoji!");
		}
		
		rs.close();
		stmt_read.close();
    }

	/**
	 * Passes the command-line arguments straight to the constructor. The window becomes visible
	 * only if construction succeeds; otherwise the error is printed and shown in a dialog.
	 */
	public static void main(String[] args)  {
		try {
			Pd33p01 m = new Pd33p01(args);
			m.setVisible(true);
		}
		catch (Exception e) {
			e.printStackTrace();
			System.out.println( "Error in main" );
			Fun.ErrDialog(null, e.getMessage());
		}
	}

}
