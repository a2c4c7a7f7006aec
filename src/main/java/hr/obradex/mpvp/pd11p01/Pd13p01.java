/*
 * Shows a Swing form that collects contact details and a remark for a period passed on the command
 * line, then hands them, with a chosen output path, to Pd13p01_1. The constructor reads nine
 * arguments, loads settings through IniXml, opens a JDBC connection and builds the form. It then
 * calls PropKontakt, which first runs GetMB to load the company number into mb and then fills the
 * contact fields from per-operator stored properties. The OK handler checks the input, saves the
 * contact fields back under the same property keys, and asks for a target file whose suggested
 * name is built from mb. It then fills a 22-slot parameter array and constructs Pd13p01_1 with it.
 */
package hr.obradex.mpvp.pd11p01;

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

public class Pd13p01 extends MyJFrame
{
	/**
	 * Serves as the program key for every Fun.getUserProp/setUserProp call and as the base name of
	 * the help PDF.
	 */
	String w_prghelp 							= "Pd13p01";
	String helpDirectory 						= "";
	String databaseDirectory 					= "";
	String sNameOfPdf 							= "";
	String acrobatpath 							= "";
	String pdfDirectory 						= "";
	/**
	 * Filled from IniXml options in the constructor and used once to open con; "N/A" is the
	 * fallback when a key is absent.
	 */
	String dbDriver="", dbUrl="", dbUser="", dbPassword="";
	/**
	 * Pattern for displaying the two period fields; it defaults to dd/MM/yyyy, while the incoming
	 * dates are always parsed as dd.MM.yyyy.
	 */
	String dateFormat="";
	/**
	 * Opened in the constructor and shared by GetMB, PropKontakt and the OK handler; the
	 * window-closing listener closes it.
	 */
	Connection con;

	// ovo trebaju biti parametri
    String p_poduzece = "0"; 	// poduzece
    /**
     * The defaults below are all replaced in the constructor by args[0] to args[8], in this
     * declaration order.
     */
    String p_nivo     = "0";  	// nivo
    String p_skladiste = "0"; 	// skladiste
    String p_trgovina = "0"; 	// trgovina
    String p_godina   = "0"; 	// godina
    String p_status   = "0"; 	// status
    String p_operater = ""; 	// operater
    String p_oddatuma = ""; 	// od datuma
    String p_dodatuma = ""; 	// do datuma

    /**
     * Status line under the form: red for validation messages, dark green after a successful run.
     */
    protected JLabel poruka = new JLabel(" ");
    JFormattedTextField w_oddatuma;
    JFormattedTextField w_dodatuma;
    JFormattedTextField w_napomena;
    JFormattedTextField w_ime;
    JFormattedTextField w_prezime;
    JFormattedTextField w_telefon1;
    JFormattedTextField w_telefon2;
    JFormattedTextField w_email;
    Pd13p01 frame;
    /**
     * Company number read by GetMB; it becomes part of the suggested file name PDV_<mb>_01.xml.
     */
    String mb="";
    
	public Pd13p01(String[] args) throws Exception
	{
	    super.setTitle("Export PDV obrasca u XML");
		frame = this;
		// The caller must pass at least nine arguments, otherwise indexing args throws before the
		// window is built.
		p_poduzece 			= args[0];
		p_nivo 				= args[1];
        p_skladiste 		= args[2];
        p_trgovina 			= args[3];
        p_godina 			= args[4];
        p_status 			= args[5];
        p_operater 			= args[6];
        p_oddatuma 			= args[7];
        p_dodatuma 			= args[8];

		try
		{
			// A failure to load settings is only printed, so the opcije lookups below fall back to
			// their defaults.
			IniXml.IniXml();
		}
		catch(Exception ep){ep.printStackTrace();}
		        
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
		dbDriver = IniXml.opcije.get("dbDriver","N/A");
		dbUrl = IniXml.opcije.get("dbUrl","N/A");
		dbUser = IniXml.opcije.get("dbUser","N/A");
		dbPassword = IniXml.opcije.get("dbPassword","N/A");
		dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy");
		
		//
        // STANDARDNA INICIJALIZACIJA DATABASE
        //
		try
		{		
		    String databaseDriverName = dbDriver;
		    // The driver class is loaded by name so DriverManager can find it for dbUrl; any
		    // failure here is only printed.
		    Class.forName (databaseDriverName).newInstance();
		    con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		}		
		catch(Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		
		//
		// close database in this event handler
		//
		addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				try
				{
				    // Closing happens here so that both the window close box and the exit button,
				    // which dispatches WINDOW_CLOSING, release the connection.
				    con.close();
				}
				catch(Exception sqle)
				{
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});
	 	
	 	//
	 	// formatted text field
	 	//
	 	MaskFormatter f_napomena = null;
	 	MaskFormatter f_ime = null;
	 	MaskFormatter f_prezime = null;
	 	MaskFormatter f_telefon = null;
	 	MaskFormatter f_telefon2 = null;
	 	MaskFormatter f_email = null;
		try
		{
			// Eighty '*' slots accept any character, capping the remark at 80 characters.
			f_napomena = new MaskFormatter("********************************************************************************");
			f_ime = new MaskFormatter("********************");
			f_ime.setPlaceholderCharacter(' ');
			f_prezime = new MaskFormatter("********************");
			f_prezime.setPlaceholderCharacter(' ');
			// The mask holds 3+2+8 = 13 digit slots; '+', '(' and ')' are literals, and only
			// digits or spaces may be typed.
			f_telefon = new MaskFormatter("+***(**)********");
			f_telefon.setValidCharacters(" 0123456789");
			f_telefon.setPlaceholderCharacter(' ');
			// With literals excluded, getValue returns only the 13 slot characters, e.g.
			// "+385(01)1234567 " gives "385011234567 ", which the OK handler then trims.
			f_telefon.setValueContainsLiteralCharacters(false);
			f_telefon2 = new MaskFormatter("+***(**)********");
			f_telefon2.setValidCharacters(" 0123456789");
			f_telefon2.setPlaceholderCharacter(' ');
			f_telefon2.setValueContainsLiteralCharacters(false);
			f_email = new MaskFormatter("****************************************");
			// Restricts the 40-character address to letters, digits, space and . @ - _; the fuller
			// format check happens in the OK handler.
			f_email.setValidCharacters(" .@-_0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ");
			f_email.setPlaceholderCharacter(' ');
		}
		catch(ParseException e1){e1.printStackTrace();}

        w_oddatuma 	= new JFormattedTextField(new SimpleDateFormat(dateFormat));
        w_dodatuma 	= new JFormattedTextField(new SimpleDateFormat(dateFormat));
        w_napomena 	= new JFormattedTextField(f_napomena);
        w_ime 		= new JFormattedTextField(f_ime);
        w_prezime 	= new JFormattedTextField(f_prezime);
        w_telefon1  = new JFormattedTextField(f_telefon);
        w_telefon2  = new JFormattedTextField(f_telefon2);
        w_email 	= new JFormattedTextField(f_email);

        // The period arrives as dd.MM.yyyy text in args[7] and args[8] and is turned into a Date,
        // which the field then shows in dateFormat.
        w_oddatuma.setValue(Fun.Str2Date(p_oddatuma,"dd.MM.yyyy"));
        w_dodatuma.setValue(Fun.Str2Date(p_dodatuma,"dd.MM.yyyy"));
        w_napomena.setValue(new String(""));
    	w_ime.setValue(new String(""));
        w_prezime.setValue(new String(""));
        w_telefon1.setValue(new String(""));
        w_telefon2.setValue(new String(""));
        w_email.setValue(new String(""));
    
	 	//
	 	// definicija labela za unos
	 	//
		JLabel l_oddatuma = new JLabel("Za period");
		JLabel l_dodatuma = new JLabel("do");
		JLabel l_napomena = new JLabel("Napomena");
		JLabel l_ime = new JLabel("Ime");
		JLabel l_prezime = new JLabel("Prezime");
		JLabel l_telefon1 = new JLabel("Telefon 1");
		JLabel l_telefon2 = new JLabel("Telefon 2");
		JLabel l_email = new JLabel("E-mail");
		
		l_oddatuma.setLabelFor(w_oddatuma);
		l_dodatuma.setLabelFor(w_dodatuma);
		l_napomena.setLabelFor(w_napomena);
		l_ime.setLabelFor(w_ime);
		l_prezime.setLabelFor(w_prezime);
		l_telefon1.setLabelFor(w_telefon1);
		l_telefon2.setLabelFor(w_telefon2);
		l_email.setLabelFor(w_email);

	 	//
	 	// tooltipovi 
	 	//
	 	w_napomena.setToolTipText(Fun.Convert("Napomena"));
	 	w_ime.setToolTipText(Fun.Convert("Ime kontakt osobe"));
	 	w_prezime.setToolTipText(Fun.Convert("Prezime kontakt osobe"));
	 	w_telefon1.setToolTipText(Fun.Convert("Telefon kontakt osobe"));
	 	w_telefon2.setToolTipText(Fun.Convert("Telefon kontakt osobe"));
	 	w_email.setToolTipText(Fun.Convert("E-mail kontakt osobe"));
	 	
	 	//
	 	// colsize tekstualnih polja
	 	//
        w_oddatuma.setColumns(9);
        w_dodatuma.setColumns(9);
        w_napomena.setColumns(80);
        w_ime.setColumns(30);
        w_prezime.setColumns(30);
        w_telefon1.setColumns(30);
        w_telefon2.setColumns(30);
        w_email.setColumns(30);
        // Both period fields are read-only and disabled, so the period can only come from the
        // arguments.
        w_oddatuma.setEditable(false);
        w_dodatuma.setEditable(false);
        w_oddatuma.setEnabled(false);
        w_dodatuma.setEnabled(false);
        
	 	//
	 	// buttoni 
	 	//
		JPanel textControlsPane = new JPanel();
		JButton wok = new JButton("Ok");
		JButton wizlaz = new JButton("Izlaz");
		JButton whelp = new JButton("Pomoć");
		wok.setMnemonic(KeyEvent.VK_O);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		whelp.setMnemonic(KeyEvent.VK_P);
        JPanel por = new JPanel();
        por.setLayout(new GridLayout());
        poruka.setHorizontalAlignment(JLabel.CENTER);
        por.add(poruka);
        por.setPreferredSize(new Dimension(440,20));
        JPanel pkontakt = new JPanel();
        pkontakt.setBorder(new TitledBorder(null, "Kontakt osoba", TitledBorder.LEFT, TitledBorder.TOP));
        // Each name on the left of a constraint must match the key used when the component is
        // added to textControlsPane below, or the constraint cannot apply to it.
        String[] constraints = 
        { 
         "l_oddatuma.top=form.top+20"
         ,"l_oddatuma.left=form.left+20"
         ,"w_oddatuma.vcenter=l_oddatuma.vcenter"
         ,"w_oddatuma.left=w_napomena.left"
         ,"l_dodatuma.vcenter=l_oddatuma.vcenter"
         ,"l_dodatuma.left=w_oddatuma.right+20"
         ,"w_dodatuma.vcenter=l_dodatuma.vcenter"
         ,"w_dodatuma.left=l_dodatuma.right+8"
         ,"l_napomena.top=l_oddatuma.bottom+8"
         ,"l_napomena.left=l_oddatuma.left"
         ,"w_napomena.vcenter=l_napomena.vcenter"
         ,"w_napomena.left=l_napomena.right+8"
         ,"w_napomena.right=form.right-20"
         ,"pkontakt.top=l_napomena.bottom+10"
         ,"pkontakt.left=form.left+10"
         ,"pkontakt.right=form.right-10"
         ,"pkontakt.bottom=por.top-10"
         ,"por.bottom=wizlaz.top-4"
         ,"por.hcenter=form.hcenter"
         ,"wok.bottom=form.bottom-8"
         ,"wok.right=form.hcenter-20"
         ,"wizlaz.bottom=wok.bottom"
         ,"wizlaz.top=wok.top"
         ,"wizlaz.left=wok.right+4"
         ,"whelp.bottom=wizlaz.bottom"
         ,"whelp.top=wizlaz.top"
         ,"whelp.left=wizlaz.right+4"
        };

		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);
        textControlsPane.setLayout(mfm);
	 	textControlsPane.setPreferredSize(new Dimension(440,340));
        // Layout for the contact panel; every input is left-aligned with w_telefon1, which is
        // placed after its label, presumably the widest one.
        String[] conkontakt = 
        { 
         "l_ime.top=form.top+8"
         ,"l_ime.left=form.left+8"
         ,"w_ime.vcenter=l_ime.vcenter"
         ,"w_ime.left=w_telefon1.left"
         ,"l_prezime.top=l_ime.bottom+8"
         ,"l_prezime.left=l_ime.left"
         ,"w_prezime.vcenter=l_prezime.vcenter"
         ,"w_prezime.left=w_ime.left"
         ,"l_telefon1.top=l_prezime.bottom+8"
         ,"l_telefon1.left=l_ime.left"
         ,"w_telefon1.vcenter=l_telefon1.vcenter"
         ,"w_telefon1.left=l_telefon1.right+8"
         ,"l_telefon2.top=l_telefon1.bottom+8"
         ,"l_telefon2.left=l_ime.left"
         ,"w_telefon2.vcenter=l_telefon2.vcenter"
         ,"w_telefon2.left=w_ime.left"
         ,"l_email.top=l_telefon2.bottom+10"
         ,"l_email.left=l_ime.left"
         ,"w_email.vcenter=l_email.vcenter"
         ,"w_email.left=w_ime.left"
        };
		XmFormLayout mfkontakt = new XmFormLayout(conkontakt);
		mfkontakt.setDebug(false);
		pkontakt.setLayout(mfkontakt);

		textControlsPane.add("l_oddatuma" , l_oddatuma);
		textControlsPane.add("w_oddatuma" , w_oddatuma);
		textControlsPane.add("l_dodatuma" , l_dodatuma);
		textControlsPane.add("w_dodatuma" , w_dodatuma);
		textControlsPane.add("l_napomena" , l_napomena);
		textControlsPane.add("w_napomena" , w_napomena);
		textControlsPane.add("pkontakt"   , pkontakt);
		textControlsPane.add("por"        , por);
        textControlsPane.add("wok"        ,wok);
        textControlsPane.add("wizlaz"     ,wizlaz);
        textControlsPane.add("whelp"      ,whelp);

		pkontakt.add("l_ime"       , l_ime);
		pkontakt.add("w_ime"       , w_ime);
		pkontakt.add("l_prezime"   , l_prezime);
		pkontakt.add("w_prezime"   , w_prezime);
		pkontakt.add("l_telefon1"  , l_telefon1);
		pkontakt.add("w_telefon1"  , w_telefon1);
		pkontakt.add("l_telefon2"  , l_telefon2);
		pkontakt.add("w_telefon2"  , w_telefon2);
		pkontakt.add("l_email"     , l_email);
		pkontakt.add("w_email"     , w_email);

        // Must run after all fields exist and con is open; it also sets mb, and a missing company
        // makes the constructor throw.
        PropKontakt();
	 	//
	 	// ok button  
	 	//
        wok.addActionListener(new ActionListener()
        {
        	public void actionPerformed(ActionEvent e)
            {
        	    // parametri za pozivni program
                String[] par = {"","","","","","","","","","","","","","","","","","","","","",""};
                par[0] = p_poduzece;
                par[1] = p_nivo;
                par[2] = p_skladiste;
                par[3] = p_trgovina;
                par[4] = p_godina;
                par[5] = p_status;
                // This value is overwritten with the operator a few lines below.
                par[6] = "Pd13p01_1";
                try
        		{
                    
                    poruka.setText("");
                    par[6]  = p_operater; 
            	    // The period is passed as displayed text, so its format follows dateFormat
            	    // rather than dd.MM.yyyy.
            	    par[8]  = w_oddatuma.getText().trim();
            	    par[9]  = w_dodatuma.getText().trim();
            	    par[10] = w_napomena.getText().trim();
            	    par[12] = w_ime.getText().trim();
            	    par[13] = w_prezime.getText().trim();
            	    // getValue is used instead of getText so the phone number has no literals; if
            	    // the value is null, toString throws and the slot becomes empty.
            	    try   {par[14] = w_telefon1.getValue().toString().trim();}
            	    catch(Exception et) {par[14] = "";}
            	    try   {par[15] = w_telefon2.getValue().toString().trim();}
            	    catch(Exception ef) {par[15] = "";}
            	    par[16] = w_email.getText().trim();
        			poruka.setForeground(Color.red);
            	    // First name, last name and e-mail are checked in that order; the first empty
            	    // one gets focus and stops the export.
            	    if(par[12].length()==0)
            	    {
            	    	w_ime.requestFocus();
            	        poruka.setText("Obavezan unos");
            	       	return;
            	   	}
            	    if(par[13].length()==0)
            	    {
            	    	w_prezime.requestFocus();
            	        poruka.setText("Obavezan unos");
            	       	return;
            	   	}
            	    if(par[16].length()==0)
            	    {
            	    	w_email.requestFocus();
            	        poruka.setText("Obavezan unos");
            	       	return;
            	   	}
            	    if(par[16].indexOf((int)'@')<0 || par[16].indexOf((int)'.',par[16].indexOf((int)'@'))<0)
            	    {
            	    	w_email.requestFocus();
            	        poruka.setText("E-mail adresa ne izgleda ispravno");
            	       	return;
            	   	}
                    // Saved under the same keys that PropKontakt reads, so the next run starts
                    // with these values; the saves happen before a file is chosen, so they persist
                    // even if the dialog is cancelled.
                    Fun.setUserProp(con,p_operater,w_prghelp,"IME:",w_ime.getText().trim());
                    Fun.setUserProp(con,p_operater,w_prghelp,"PREZIME:",w_prezime.getText().trim());
                    Fun.setUserProp(con,p_operater,w_prghelp,"TEL1:",par[14]);
                    Fun.setUserProp(con,p_operater,w_prghelp,"TEL2:",par[15]);
                    Fun.setUserProp(con,p_operater,w_prghelp,"EMAIL:",w_email.getText().trim());
                    //
                    // select target file 
                    //
                    String outFile = "";
                    String defdir = "";
            	    String outtmpl = "PDV_"+mb+"_01.xml";
          		    Object owner = w_oddatuma;
          		    // Walks up the parent chain from a field to the enclosing Frame, which
          		    // FileDialog requires as its owner; the loop stops at null if none is found.
          		    while (true) 
          		    { 
          		    	if (owner == null || owner instanceof Frame) 
          		    		break; 
         		    	else 
          		    		owner = ((Component)owner).getParent(); 
         		    }
                    FileDialog saveFile = new FileDialog((Frame)owner,"Zapis PDV-a na disketu",FileDialog.SAVE);
                    defdir = Fun.getUserProp(con,p_operater,w_prghelp,"savedir");
                    defdir = defdir.trim();
                    // When the operator has no saved directory yet, the dialog starts in A:\.
                    if (defdir.compareTo("") == 0)
                    {   defdir = "A:\\"; }
                    saveFile.setDirectory(defdir);
                    saveFile.setFile(outtmpl);
            	    // The AWT save dialog is modal, so this call returns only after the user
            	    // confirms or cancels.
            	    saveFile.setVisible(true);
            	    saveFile.setVisible(false);
                    // A null file name means the dialog was cancelled; nothing further is saved or
                    // started.
                    if (saveFile.getFile() == null)
            	    {
                        return;                                        	    	
            	    }
                    outFile = saveFile.getDirectory()+saveFile.getFile();
                    // The chosen directory is remembered per operator as the next default.
                    Fun.setUserProp(con,p_operater,w_prghelp,"savedir",saveFile.getDirectory());
            	    par[7] = outFile;
					// par now also carries the output path in slot 7; any BMException from here,
					// or from a property call above, is shown in an error dialog by the catch
					// below.
					Pd13p01_1 myprg = new Pd13p01_1(par);
					try
					{
						myprg.wait(1L);
					}
					catch(Exception efn){}
					poruka.setForeground(Color.green.darker());
					poruka.setText("PDV obrazac uspješno snimljen.");
        		}
        		catch(BMException er)
        		{
        			Fun.ErrDialog(null,er.getMessage());
        		}
        		catch(Exception ep)
        		{
        			ep.printStackTrace();
        			Fun.ErrDialog(null,ep.getMessage());
        		}
            }
        });
		//
	 	// exit button 
	 	//
        wizlaz.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // Deferred to the event queue; hiding first and then dispatching WINDOW_CLOSING
                // triggers the listener that closes con.
                SwingUtilities.invokeLater(new Runnable()
                {
                    public void run()
                    {
                    	frame.setVisible(false);
                    	frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
                    }
                });
            }
        });
		//
	 	// help button 
	 	//
        whelp.addActionListener(new ActionListener()
        {
      	    public void actionPerformed(ActionEvent evt)
            {
                try
                {
                    // The help file is <helpDirectory>/Pd13p01.pdf, opened through Fun.run;
                    // failures are only printed.
                    String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
                    Fun.run(ppp);
                }
                catch(Exception e){e.printStackTrace();}
            } 
        });

 	 	setContentPane(textControlsPane);
 	 	setSize(new Dimension(450,350));    
 	 	Fun.center(this);
	} 

	/**
	 * Fills the contact fields with values stored for this operator and program, trimmed; it runs
	 * GetMB first, so a missing company aborts it before any field is filled.
	 */
	private void PropKontakt() throws Exception
	{
		GetMB();
        w_ime.setValue(Fun.getUserProp(con,p_operater,w_prghelp,"IME:").trim());
        w_prezime.setValue(Fun.getUserProp(con,p_operater,w_prghelp,"PREZIME:").trim());
        w_telefon1.setValue(Fun.getUserProp(con,p_operater,w_prghelp,"TEL1:").trim());
        w_telefon2.setValue(Fun.getUserProp(con,p_operater,w_prghelp,"TEL2:").trim());
        w_email.setValue(Fun.getUserProp(con,p_operater,w_prghelp,"EMAIL:").trim());
	}

	/**
	 * Looks up matbroj for p_poduzece and stores it in mb; if no row matches, it throws
	 * BMException naming the company.
	 */
	private void GetMB() throws Exception
	{
	    String sql = " select matbroj    "+
	 				 "  from tpoduzec_od "+
	 				 " where poduzece = ? ";
		PreparedStatement stmt_read =  con.prepareStatement(sql);
		stmt_read.setString(1, p_poduzece);

		ResultSet rs = stmt_read.executeQuery();
		if(rs.next())
		{
		    mb =	 		(Fun.myGetString(rs, "matbroj")).trim();
		    // Thirteen zeros are prefixed so that even a short number leaves at least 11
		    // characters for RFormat.StrRight to take.
		    mb = RFormat.StrRight("0000000000000"+mb,11);
		    rs.close();
		    stmt_read.close();
		}
		else
		{
			throw new BMException("Poduzeće "+p_poduzece+" ne postoji!");
		}
	}
	/**
	 * Builds the window from the command-line arguments and shows it; any constructor failure,
	 * such as a missing company, is printed and shown in an error dialog.
	 */
	public static void main(String[] args) 
	{
		try
		{
	 	 	Pd13p01 m = new Pd13p01(args);
	 	 	m.setVisible(true);
		}
		catch(Exception e){e.printStackTrace();System.out.println("Error in main");Fun.ErrDialog(null,e.getMessage());}
	}
}
