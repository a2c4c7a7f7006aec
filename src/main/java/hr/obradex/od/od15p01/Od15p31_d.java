/*
 * Reads the marked payment orders of one company through a query that a subclass supplies. It
 * prints them as a PDF recapitulation grouped by payer account, writes the same orders as a SEPA
 * pain.001.001.09 credit-transfer XML file, and finally runs a status update that a subclass also
 * supplies. The constructor loads settings and the database connection through IniXml and builds a
 * small form for the account type, the file date and the value date. The Prijepis button checks
 * both dates, asks for the output file, opens the PDF document, calls Report0 and closes the
 * document. Report0 drives the page, group and row writers, which share the open document, the
 * writer and running counters held in fields, so PageHead must run after document.open and every
 * writer before document.close.
 */
package hr.obradex.od.od15p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IBAN;
import hr.obradex.util.IniXml;
import hr.obradex.util.KontrolaPNB;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.RFormat;
import hr.obradex.util.Tmatvir_Combo;
import hr.obradex.util.XmFormLayout;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import hr.obradex.xml.sepa119.AccountIdentification4Choice;
import hr.obradex.xml.sepa119.AccountIdentification4Choice2;
import hr.obradex.xml.sepa119.ActiveOrHistoricCurrencyAndAmount;
import hr.obradex.xml.sepa119.AmountType4Choice;
import hr.obradex.xml.sepa119.BranchAndFinancialInstitutionIdentification6DbtrAgt;
import hr.obradex.xml.sepa119.CashAccount38Cdtr;
import hr.obradex.xml.sepa119.CashAccount38Dbtr;
import hr.obradex.xml.sepa119.CategoryPurpose1Choice;
import hr.obradex.xml.sepa119.ChargeBearerType1Code;
import hr.obradex.xml.sepa119.CreditTransferTransaction34;
import hr.obradex.xml.sepa119.CreditorReferenceInformation2;
import hr.obradex.xml.sepa119.CreditorReferenceType1Choice;
import hr.obradex.xml.sepa119.CreditorReferenceType2;
import hr.obradex.xml.sepa119.CustomerCreditTransferInitiationV09;
import hr.obradex.xml.sepa119.DateAndDateTime2Choice;
import hr.obradex.xml.sepa119.DocumentType3Code;
import hr.obradex.xml.sepa119.FinancialInstitutionIdentification18DbtrAgt;
import hr.obradex.xml.sepa119.GenericOrganisationIdentification1;
import hr.obradex.xml.sepa119.GroupHeader85;
import hr.obradex.xml.sepa119.ObjectFactory;
import hr.obradex.xml.sepa119.OrganisationIdentification29;
import hr.obradex.xml.sepa119.Party38Choice;
import hr.obradex.xml.sepa119.PartyIdentification1351;
import hr.obradex.xml.sepa119.PartyIdentification1352;
import hr.obradex.xml.sepa119.PaymentIdentification6;
import hr.obradex.xml.sepa119.PaymentInstruction30;
import hr.obradex.xml.sepa119.PaymentMethod3Code;
import hr.obradex.xml.sepa119.PaymentTypeInformation26PmtInf;
import hr.obradex.xml.sepa119.PostalAddress24;
import hr.obradex.xml.sepa119.Priority2Code;
import hr.obradex.xml.sepa119.Purpose2Choice;
import hr.obradex.xml.sepa119.RemittanceInformation16;
import hr.obradex.xml.sepa119.StructuredRemittanceInformation16;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.MarshalException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.ValidationException;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;

/**
 * Prijepis virmana u SEPA XML datoteku (pain.001.001.09)
 * s rekapitulacijom naloga u PDF-u
 **/

public abstract class Od15p31_d extends MyJFrame implements ActionListener{ 

	// PDF stvari ...
  
	Document         document = null;
	/**
	 * Bound to document in the Prijepis handler; the row, group and page writers ask it through
	 * fitsPage whether a table still fits on the current page before adding it.
	 */
	PdfWriter        writer;
	/**
	 * Windows line break; EscapeStr turns it into two spaces before single CR and LF characters
	 * become one space each.
	 */
	private static final String R_CRLF  =  "\r\n";

	// Parametri         
   	public String w_prghelp = "Od15p01_3";
   	
	/**
	 * The settings below are filled in the constructor from IniXml options, with the text "undef"
	 * passed as the default for every key except dateFormat, whose default is dd/MM/yyyy.
	 */
	public String helpDirectory               = "";
	public String databaseDirectory           = "";
	/**
	 * Path of the PDF recap; each run first sets it to pdfDirectory plus the list name and then
	 * replaces it with a fresh temporary file in pdfDirectory, keeping the first value only when
	 * the temporary file cannot be created.
	 */
	public String sNameOfPdf                  = "";
	public String acrobatpath                 = "";
	public String pdfDirectory                = "";
	public String dbDriver                    = "";
	public String dbUrl                       = "";
	public String dbUser                      = "";
	public String dbPassword                  = "";
	public String fontpath                    = "";
	public String fontpathb                   = "";
	public String potpisfontpath              = "";
	public String logoFile                    = "";
	public String logoX                       = "";
	public String logoY                       = "";
	public String logoposX                    = "";
	public String logoposY                    = "";
	public String logoOfset                   = "";

	/**
	 * Vertical offset of the title table, applied in getTableNaslov; parsed from logoOfset in the
	 * constructor.
	 */
	public float  F_logoOfset;

	/**
	 * Pattern for both date fields and for parsing their text when Prijepis is pressed, so the
	 * shown and the parsed format always agree.
	 */
	public String dateFormat                  = "";
	/**
	 * Single connection used by every query here; Report0 turns off auto-commit so that the status
	 * update is undone when any later step fails.
	 */
	public Connection con;

	public JFrame frame;

	/**
	 * Launch values copied from args[0] to args[6]; w_poduzece, w_godina and w_trgovina are also
	 * substituted by name into the SQL texts of the subclass.
	 */
	public String w_poduzece         = "0";
	public String w_nivo             = "0";
	public String w_skladiste        = "0";
	public String w_trgovina         = "0";
	public String w_godina           = "0";
	public String w_status           = "0";
	public String w_operater         = "";
	public String w_filter           = "";

	/**
	 * Red message line above the buttons, used to report a missing or unreadable date.
	 */
	protected JLabel poruka;
	public String    werrmsg         = " ";

	/**
	 * Account type code; its integer text replaces the placeholder w_sifzir in the report query,
	 * and the combo is bound to this field and the company code.
	 */
	JFormattedTextField     w_sifzir;                           Tmatvir_Combo Csifzir;
	/**
	 * File date; it forms part of the suggested XML file name.
	 */
	public JFormattedTextField w_datum;          
	/**
	 * Value date; it becomes the requested execution date of every payment instruction and the
	 * execution date printed in each group header.
	 */
	public JFormattedTextField w_datumv;
   
	// naziv liste i druge Node opcije (potomci ovog)
 	public abstract String   GetNazivListe();
	/**
	 * Creator and subject are written into the PDF metadata.
	 */
	public abstract String   GetDocCreator();
	public abstract String   GetDocSubject();
	public abstract String   GetNaslov();
	/**
	 * Main query text; it must contain the placeholders w_poduzece, w_godina, w_trgovina and
	 * w_sifzir, and rows with the same t4_ibanvl and gsort must be adjacent, because a group ends
	 * whenever either value differs from the previous row.
	 */
	public abstract String   GetReportQuery();
	/**
	 * Status update run inside the same transaction after the XML tree is built; its placeholders
	 * w_poduzece, w_godina and w_trgovina are replaced the same way.
	 */
	public abstract String   GetUpdStatQuery();
 	
	/**
	 * Own company data loaded by citaj_partnera; w_nazpart1 is printed as payer and initiating
	 * party name, and w_oib is the debtor identifier in the XML.
	 */
	private String	w_nazpart1	= "";
	private String	w_nazpart2	= "";
	private String	w_ulpart	= "";
	private int     w_sifmje    = 0;
	private String	w_nazmje	= "";
	private String	w_oib		= "";
	
	/**
	 * Running row number printed in the first PDF column; red_liste only increments it, so
	 * numbering continues across groups and pages.
	 */
	int     w_brojac = 0;
	
	/**
	 * Compiled once in the constructor and used by citaj_bic to check the format of each payer
	 * BIC.
	 */
	Pattern bicpat = null;
	
	/**
	 * Message id, taken from the output file name without directory and .xml extension; printed in
	 * the PDF header and written as MsgId.
	 */
	String  idporuke    = "";
	/**
	 * Key of the group being built; an empty IBAN means no group is open yet, which is how both
	 * passes avoid closing a group before the first row.
	 */
	String  old_ibanvl  = "";
	int     old_gsort   = 0;
	/**
	 * Payer IBAN of the current row in the XML pass; sibanvl holds the same value in the PDF pass
	 * and is printed by GroupHead.
	 */
	String  ibanvl      = "";
	int     gsort       = 0;
	String  sibanvl     = "";
	/**
	 * BIC of the payer bank for the current group, filled by citaj_bic at each group start in both
	 * passes.
	 */
	String  bicppu      = "";
	/**
	 * Scratch text shared by Report0, red_liste, GroupHead and GroupTail; each of them overwrites
	 * it before use.
	 */
	String  pom         = "";
	/**
	 * Company flag read through Fun.GetChk; when it is 1, payment instructions of group 6 are
	 * batch-booked as well.
	 */
	int     w_g6bb      = 0;
	/**
	 * Group code of the open group; GroupTail labels with it because grupa already holds the code
	 * of the next row when the tail is printed.
	 */
	int     old_grupa   = 0;
	int     grupa       = 0;
	/**
	 * Count and sum over all rows, taken in a first pass before any output, since the PDF header
	 * and GroupHeader85 both need them.
	 */
	int     brstav      = 0;
	double  ukupno      = 0.0;
	/**
	 * Row kind: 0 means the main row carries the order data; any other value means the data is
	 * re-read from tvirman_od by redni.
	 */
	int     vrsta       = 0;
	long    redni       = 0;
	/**
	 * Group counter starting at 1 and incremented right after each group header, so headers and
	 * XML ids use the value before the increment and tails use brojacgr-1.
	 */
	int     brojacgr    = 1;
	/**
	 * Count and sum of the open group, reset whenever a new group starts.
	 */
	int     g_brstav    = 0;
	double  g_ukupno    = 0.0;
	
	/**
	 * Creation time, set at the start of Report0; it is the XML CreDtTm and the creation date
	 * printed in the PDF header.
	 */
	GregorianCalendar datumk;
	Date    datumv = null;
	int     w_izdok = 0;

	/**
	 * Calling window; after a successful run its pomrefresh is called when it is an Od15p01 or an
	 * Od15p02.
	 */
	Object parent = null;
 	
	/**
	 * Needs at least seven launch arguments; fewer make the array reads below throw before the
	 * form is built.
	 */
	public Od15p31_d(String args[]) { 

		setTitle(Fun.Convert(GetNaslov()));
        frame = this;
        
        // Eight or eleven characters: six letters, a letter or a digit 2-9, a letter other than O
        // or any digit, then an optional block of three letters or digits; for example AAAABBCC
        // and AAAABBCCXXX match, while AAAABB1C does not, because 1 is not allowed in the seventh
        // place.
        bicpat = Pattern.compile("[A-Z]{6,6}[A-Z2-9][A-NP-Z0-9]([A-Z0-9]{3,3}){0,1}");
        
		w_poduzece  = args[0];
		w_nivo      = args[1];
		w_skladiste = args[2];
		w_trgovina  = args[3];
		w_godina    = args[4];
		w_status    = args[5];
		w_operater  = args[6];
        // A failure to load the settings is only printed, and construction goes on with the reads
        // below.
        try{IniXml.IniXml();}
        catch(Exception ep){ep.printStackTrace();}
        
        helpDirectory   = IniXml.opcije.get("helpDirectory","undef");
        databaseDirectory = IniXml.opcije.get("databaseDirectory","undef");
        pdfDirectory    = IniXml.opcije.get("pdfDirectory", "undef");
        acrobatpath     = IniXml.opcije.get("acrobatpath","undef");
        dbDriver        =IniXml.opcije.get("dbDriver","undef");
        dbUrl           = IniXml.opcije.get("dbUrl","undef");
        dbUser          = IniXml.opcije.get("dbUser","undef");
        dbPassword      = IniXml.opcije.get("dbPassword","undef");
        fontpath        = IniXml.opcije.get("fontpath","undef");
        fontpathb       = IniXml.opcije.get("fontpathb","undef");
        logoFile        = IniXml.opcije.get("logoFile","undef");
        logoX           = IniXml.opcije.get("logoX","undef");
        logoY           = IniXml.opcije.get("logoY","undef");
        logoposX        = IniXml.opcije.get("logoposX","undef");
        logoposY        = IniXml.opcije.get("logoposY","undef");
        logoOfset       = IniXml.opcije.get("logoOfset","undef");
        dateFormat      = IniXml.opcije.get("dateFormat","dd/MM/yyyy");
        // Float.parseFloat throws on text that is not a number, the default "undef" included,
        // which stops the constructor.
        F_logoOfset     = Float.parseFloat(logoOfset);

		con = IniXml.getConnection();

		//Create and set up the window.
		setSize(600,220);
		
	    // Integer-only format; Report0 parses the text with Long.parseLong, so the field must hold
	    // a whole number.
	    DecimalFormat f_sifzir = new DecimalFormat("#0");
	    w_sifzir = new JFormattedTextField(f_sifzir);
	    Csifzir  = new Tmatvir_Combo(w_sifzir,15,w_poduzece);
	    JLabel l_sifzir = new JLabel("Tip žiro računa");
	    l_sifzir.setLabelFor(w_sifzir);
		w_sifzir.setToolTipText("Šifra žiro računa");
		w_sifzir.setColumns(4);
		// Account type 1 is preselected.
		w_sifzir.setValue(new Integer(1));
	  
		// Both date fields format and parse with dateFormat, the pattern that the Prijepis handler
		// uses again.
		w_datum = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datumv= new JFormattedTextField(new SimpleDateFormat(dateFormat));

	    JLabel w_datumLabel  = new JLabel(Fun.Convert("Datum datoteke"));
	    JLabel w_datumvLabel = new JLabel(Fun.Convert("Datum valute"));
	    w_datumLabel.setLabelFor(w_datum);
	    w_datumvLabel.setLabelFor(w_datumv);
		w_datum.setToolTipText(Fun.Convert("Datum diskete"));
		w_datumv.setToolTipText(Fun.Convert("Datum valute"));
		w_datum.setColumns(10);
		w_datumv.setColumns(10);
		// Both dates default to today.
		w_datum.setValue(new Date());
		w_datumv.setValue(new Date());

		//The poruka label
		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);      
		por.setPreferredSize(new Dimension(490,20));
	  
		//Lay out the text controls and the labels.
		JPanel textControlsPane = new JPanel();

  	    // XmFormLayout constraints refer to the names given in the add calls below, so a renamed
  	    // component must be renamed here too; for example wcancel sits 8 px above the form bottom
  	    // and centered, with wpvirman 4 px to its left and whelp 4 px to its right.
  	    String[] constraints ={
  	    	    "l_sifzir.top=form.top+20",
  	    	    "l_sifzir.left=form.left+20",
  	   	        "w_sifzir.vcenter=l_sifzir.vcenter",
  	  	        "w_sifzir.left=l_sifzir.right+8",
  	    	    "Csifzir.vcenter=l_sifzir.vcenter",
  	   	        "Csifzir.left=w_sifzir.right+12",
  	  	        "Csifzir.right=form.right-20",
  	    	    "w_datumLabel.top=l_sifzir.bottom+16",
  	    	    "w_datumLabel.left=l_sifzir.left",
  	    	    "w_datum.vcenter=w_datumLabel.vcenter",
  	    	    "w_datum.left=w_sifzir.left",
  	    	    "w_datumvLabel.top=w_datumLabel.bottom+16",
  	    	    "w_datumvLabel.left=w_datumLabel.left",
  	    	    "w_datumv.vcenter=w_datumvLabel.vcenter",
  	    	    "w_datumv.left=w_datum.left",  	    	    
  	    	    "por.bottom=wcancel.top-4",
  	    	    "por.hcenter=form.hcenter",
  	    	    "wcancel.bottom=form.bottom-8",
  	   	    	"wcancel.hcenter=form.hcenter",
  	    	    "wpvirman.bottom=wcancel.bottom",
  	    	    "wpvirman.top=wcancel.top",
  	   	        "wpvirman.right=wcancel.left-4",   	    	    
  	    	    "whelp.bottom=wcancel.bottom",
  	    	    "whelp.top=wcancel.top",
  	    	    "whelp.left=wcancel.right+4",   	    	    
  	    };      
 		XmFormLayout mfm= new XmFormLayout(constraints);
		
		textControlsPane.setLayout(mfm);
        JButton wpvirman = new JButton(Fun.Convert("Prijepis"));
		JButton wcancel  = new JButton(Fun.Convert("Izlaz"));
		JButton whelp    = new JButton(Fun.Convert("Pomoć"));
	   
		textControlsPane.add("l_sifzir" , l_sifzir);
		textControlsPane.add("w_sifzir" , w_sifzir);
		textControlsPane.add("Csifzir" , Csifzir);
		textControlsPane.add("w_datumLabel"   , w_datumLabel);
		textControlsPane.add("w_datumvLabel"  , w_datumvLabel);
		textControlsPane.add("w_datum"   , w_datum);
		textControlsPane.add("w_datumv"  , w_datumv);
		textControlsPane.add("por"       , por);            
		textControlsPane.add("wpvirman"  , wpvirman);
		textControlsPane.add("wcancel"   , wcancel);
		textControlsPane.add("whelp"     , whelp);

 		whelp.setMnemonic(KeyEvent.VK_P);
		wcancel.setMnemonic(KeyEvent.VK_I);
		wpvirman.setMnemonic(KeyEvent.VK_T);

		// Checks both dates, asks for the XML file, creates the PDF, runs Report0 between
		// document.open and document.close, hands over the PDF and closes the dialog; any
		// exception ends in an error dialog and the dialog stays open.
		wpvirman.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				
				try {
					SimpleDateFormat sf = new SimpleDateFormat(dateFormat);
					ParsePosition pos = new ParsePosition(0);
					Date dd=new Date(),dv=new Date();

				    try {
				    	// With a ParsePosition, parse returns null instead of throwing on bad
				    	// text, so null is turned into an exception to reach the message below;
				    	// only a prefix has to match, so text with trailing characters after a
				    	// valid date still parses.
				    	dd = (Date)sf.parse((String)w_datum.getText(),pos);
				    	if (dd == null) throw new ParseException(w_datum.getText(), pos.getErrorIndex());
				    } catch (Exception er) { poruka.setForeground(Color.red);
										     poruka.setText(Fun.Convert("Datum diskete je obavezan"));
										     return;
									         }

					try {
						// A fresh ParsePosition is needed because the first parse moved the index
						// of the old one.
						pos=new ParsePosition(0);
						dv = (Date)sf.parse((String)w_datumv.getText(),pos);
						if (dv == null) throw new ParseException(w_datumv.getText(), pos.getErrorIndex());
					} catch (Exception er) {
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Datum valute je obavezan"));
						return;
					}  

					// Start prozora za unos imena datoteke na disku

				    Object fr = wpvirman; while (fr!=null && (fr instanceof Frame)==false) fr = ((Component)fr).getParent();

					// The dialog owner is the nearest Frame above the button, found by walking
					// getParent in the loop above; SAVE mode lets the user type a new file name.
					FileDialog saveFile = new FileDialog((Frame)fr,Fun.Convert("Zapis virmana u XML datoteku (SEPA format)"),FileDialog.SAVE);
					// The start directory is the last one stored for this operator and program
					// under the key savedir; empty text falls back to the user's home.
					String defdir = Fun.getUserProp(con,w_operater,w_prghelp,"savedir").trim();
					if (defdir.compareTo("")==0) defdir=System.getProperty("user.home");
				    saveFile.setDirectory(defdir);
				    // The suggested name is Pain, the file date as yyyyMMdd and a random number
				    // from 0 to 9998 padded to four digits, so 42 becomes 0042.
				    saveFile.setFile("Pain"+Fun.FormatDate(dd,"yyyyMMdd")+RFormat.FormatInteger(new Integer((int)(Math.random()*9999.0)),"0000")+".xml");           
				    // setVisible(true) blocks until the modal dialog closes; it is then hidden
				    // again.
				    saveFile.setVisible(true);
				    saveFile.setVisible(false);

				    if (saveFile.getFile() == null) return; // Ovo je Cancel !!!
				    String outFile = saveFile.getDirectory() + saveFile.getFile();
					// The extension check ignores case, so a name ending in .XML is kept as typed,
					// while a name without the extension gets .xml appended.
					if (outFile.toLowerCase().endsWith(".xml")==false) outFile = outFile + ".xml";
                    // The chosen directory is remembered before processing, so it is kept even
                    // when the run below fails.
                    Fun.setUserProp(con,w_operater,w_prghelp,"savedir",saveFile.getDirectory());

					// Stvarna obrada virmana ...
					     
                    sNameOfPdf = pdfDirectory +GetNazivListe()+".pdf";
				    File pdffile3 = new File(pdfDirectory);
				    File pdffile1 = new File(GetNazivListe());
				    try {
				    // createTempFile needs a prefix of at least three characters; a failure is
				    // printed and the fallback path set above is used.
				    pdffile1 = File.createTempFile(GetNazivListe(),".pdf",pdffile3);
				    sNameOfPdf = pdffile1.getCanonicalPath();
				    } catch (Exception sqle){
				    	sqle.printStackTrace();
				    	System.out.println(sqle.getMessage());
				    }

				    // Start glavnog kruga ...

				    document = new Document(PageSize.A4, 26, 26, 25, 25);
					// The writer must exist before open, because the writers that fill the
					// document call writer.fitsPage.
					writer = PdfWriter.getInstance(document,  new FileOutputStream(sNameOfPdf));

                    document.addAuthor("Sample Software d.o.o.");
                    document.addCreator(GetDocCreator());
                    document.addSubject(GetDocSubject());

                    // open must come before Report0, since PageHead and the row writers add tables
                    // straight to the document.
                    document.open();
                    Report0(dd,dv,outFile);
                    document.close();

                    String[] ppp = new String[1];
                    ppp[0]=sNameOfPdf;
                    // Hands the finished PDF path to Fun.run after close, the same way the help
                    // button passes its help PDF.
                    Fun.run(ppp);
                    
					if (parent instanceof Od15p01) ((Od15p01)(parent)).pomrefresh();
					if (parent instanceof Od15p02) ((Od15p02)(parent)).pomrefresh();
                    
					// The dialog closes only after a successful run; on failure the catch below
					// keeps it open for a retry.
					setVisible(false);
					dispose();        
								     
				} catch (Exception er) {
					er.printStackTrace();
					// Shows the exception message, for example the BMException text built in
					// Report0 naming a bad IBAN or BIC.
					Fun.ErrDialog(null,er.getMessage());
				}   
			}
	    });

		// Closes the dialog without writing anything.
		wcancel.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				setVisible(false);
				dispose(); 
			}
	    }); 

			whelp.addActionListener(new ActionListener(){

                public void actionPerformed(ActionEvent event) {
                    String[] ppp = new String[1];
                    // Help file is the program help name w_prghelp with .pdf in helpDirectory; a
                    // failure to open it is only printed.
                    ppp[0]=helpDirectory+"/"+w_prghelp+".pdf";
                    try {
                    Fun.run(ppp);
                    } catch(Exception e) {
                    e.printStackTrace();
                    }
   
                }
            });
		//Put everything together.
		setContentPane(textControlsPane);      

		// Centers the dialog after its content is set, so its size is known.
		Fun.center(this);
	}

	/**
	 * Required by ActionListener; every button has its own anonymous listener, so this one does
	 * nothing.
	 */
	public void actionPerformed(ActionEvent e) {}

	/**
	 * Builds the PDF recap and the pain.001.001.09 XML from the same rows in two passes. The first
	 * pass counts the totals and writes the PDF. The second pass builds the XML. Both passes break
	 * groups on the same key, which is the payer IBAN (t4_ibanvl) together with gsort, so a group
	 * in the PDF and a PaymentInstruction in the XML hold the same rows. The status update is
	 * committed only after the XML is marshalled, so a schema or marshal failure rolls it back.
	 */
	private void Report0(final Date wdatum, Date wdatumv, String outf) throws BMException {
		
		String pom ="", err="", nam="";

		// Becomes true when next() finds no more rows; both loops use it to close the last group
		// before leaving.
		boolean rseof = false;
				
		try {
		  	
			// Company flag for group 6 batch booking, read before the transaction starts.
			w_g6bb = Fun.GetChk(con, w_poduzece, "Od15p01", 1);
			// Manual commit from here on; the success path commits and every catch below rolls
			// back.
			con.setAutoCommit(false);

			datumk = new GregorianCalendar();
			datumv = wdatumv;
			
			// Identifikacija poruke je ime datoteke bez ekstenzije
			
			int fnb = outf.lastIndexOf(File.separator);
			// The message id is the text between the last separator and the last .xml, so
			// /tmp/x/Pain12.xml gives Pain12; with no separator the whole path is kept.
			int fne = outf.toLowerCase().lastIndexOf(".xml");
			idporuke = outf;
			if (fnb>=0 && fne>fnb) idporuke = outf.substring(fnb+1,fne);
            
            // Query ...
            
            String sql = GetReportQuery();
            sql = sql.replaceAll("w_poduzece", w_poduzece);
			sql = sql.replaceAll("w_godina", w_godina);
			sql = sql.replaceAll("w_trgovina", w_trgovina);
			// The account type is parsed and printed back as a long, so " 007" becomes 7, and text
			// that is not a number throws NumberFormatException into the generic catch.
			sql = sql.replaceAll("w_sifzir", String.valueOf(Long.parseLong(w_sifzir.getText().trim())));  

			// Scroll-insensitive so that beforeFirst can rewind the same result set for the count
			// pass, the PDF pass and the XML pass.
			PreparedStatement stmt = con.prepareStatement(sql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			ResultSet rs = stmt.executeQuery();
            // No rows stops the run before any output; the BMException reaches the catch that
            // rolls back.
            if (!rs.next()) {
        		throw new BMException(Fun.Convert("Nema ozna~enih virmana\nza prijepis."));
			}
            ibanvl = Fun.myGetString(rs,"t4_ibanvl").trim();
            sibanvl = ibanvl; 
			// Rewinds after peeking at the first row, so the count pass starts from the beginning.
			rs.beforeFirst();

		    // Count pass: brstav and ukupno cover every row, including those whose data comes from
		    // tvirman_od, because only the main row amount is summed here.
		    brstav = 0; ukupno = 0.0;
            while (rs.next()) {
				brstav++;
				ukupno+=Fun.myGetDouble(rs,"t1_iznos");
            }

			// Loads the own company as its own partner (partner code equal to company code); a
			// missing record aborts with a BMException.
			citaj_partnera(w_poduzece,w_poduzece); // Moja firma
			// The header prints brstav and ukupno, so it must follow the count pass.
			PageHead();
			
			w_izdok = Fun.myGetInt(rs,"t4_izdok");
			if (w_izdok==0) w_izdok=701;
                        
            rs.beforeFirst();
            
			// PDF pass: a group breaks at end of data or when the payer IBAN or gsort differs from
			// the open group; rows keyed (A,1),(A,1),(A,2),(B,2) give three groups.
			while(!rseof) {
				rseof = !rs.next();
				if (!rseof) {
					sibanvl = Fun.myGetString(rs,"t4_ibanvl").trim();
					gsort   = Fun.myGetInt(rs,"gsort");
					grupa   = Fun.myGetInt(rs,"t1_grupa");
				}
				if (rseof || sibanvl.compareTo(old_ibanvl)!=0 || gsort!=old_gsort) {
					// A tail is printed only when a group is open and its gsort is not 0, or at
					// end of data; at the first row old_ibanvl is empty, so no tail comes before
					// the first header.
					if (rseof || old_ibanvl.compareTo("")!=0 &&  old_gsort!=0) GroupTail();
					if(rseof) break; 
					// citaj_bic throws when the IBAN has no partner or its BIC is empty or badly
					// formed, which aborts the run before this group's header.
					bicppu = citaj_bic(w_poduzece,sibanvl); // BIC banke platitelja
					GroupHead();
					g_brstav = 0; g_ukupno = 0.0;
					old_ibanvl  = sibanvl;
					old_gsort   = gsort;
					old_grupa   = grupa;
					// Incremented after GroupHead has printed the number; for example the first
					// header prints 1, brojacgr becomes 2, and the tail of that group prints 2-1 =
					// 1.
					brojacgr++;
				}
                // Every row counts toward the group, while the amount is added in each branch
                // below from whichever row holds the data.
                g_brstav++;
				vrsta    = Fun.myGetInt(rs,"t1_vrsta");
				redni    = Fun.myGetLong(rs,"t1_redni");
				// vrsta 0 prints and sums the main row; otherwise the order is re-read from
				// tvirman_od by redni, and that row is printed and summed instead.
				if (vrsta==0) { red_liste(rs); g_ukupno+=Fun.myGetDouble(rs,"t1_iznos"); }
				else {
				    // GetPMReportQuery ends with "redni = ", so the number is appended directly to
				    // the text.
				    String sqlemb = GetPMReportQuery()+redni;
				    sqlemb        = sqlemb.replaceAll("w_poduzece", w_poduzece);
					sqlemb        = sqlemb.replaceAll("w_godina",   w_godina);
					sqlemb        = sqlemb.replaceAll("w_trgovina", w_trgovina);

					PreparedStatement stmtemb = con.prepareStatement(sqlemb, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
					ResultSet rsemb           = stmtemb.executeQuery();
									
					// A missing tvirman_od row aborts the whole run and rolls back.
					if (!rsemb.next()) { throw new BMException(Fun.Convert("Virman (pisa}a ma{ina)\nbroj "+redni+" nije pronadjen?.")); }
								
					red_liste(rsemb);
					g_ukupno+=Fun.myGetDouble(rsemb,"t1_iznos");
					rsemb.close();
					stmtemb.close();
				}
			}
			// The signature block follows the last group tail.
			PageTail();
            
			// JAXB context for the generated sepa119 classes; the message tree below is built
			// through its ObjectFactory.
			JAXBContext jc = JAXBContext.newInstance( "hr.obradex.xml.sepa119" );
			ObjectFactory objFactory = new ObjectFactory();			
            hr.obradex.xml.sepa119.Document pain = objFactory.createDocument();
            
            CustomerCreditTransferInitiationV09 ci = objFactory.createCustomerCreditTransferInitiationV09();

            GroupHeader85 gh = objFactory.createGroupHeader85();
            gh.setCreDtTm(datumk);
            // new BigDecimal(double) keeps the exact binary value before rounding half-up to
            // cents, so a total held as 0.125 becomes 0.13, while 10.005 becomes 10.00 because the
            // double lies just below it.
            gh.setCtrlSum((new BigDecimal(ukupno)).setScale(2, java.math.RoundingMode.HALF_UP));
            PartyIdentification1352 ptid = objFactory.createPartyIdentification1352();
            ptid.setNm(w_nazpart1);
            gh.setInitgPty(ptid);
            gh.setMsgId(idporuke);
            // Number of transactions equals the count pass total, written as text.
            gh.setNbOfTxs(""+brstav);
            ci.setGrpHdr(gh);
            
            // Live list of the generated class, so instructions added to it become part of the
            // message.
            List pinfs = ci.getPmtInves();
            
			// XML pass: rewinds and resets the group state so that grouping and numbering match
			// the PDF pass.
			rs.beforeFirst();
            PreparedStatement stmtemb = null;
            ResultSet rsemb           = null;
            ResultSet rsx             = null;
            PaymentInstruction30 pinf = null;
            List cttis                = null;
                        
			rseof = false;
			brojacgr = 1;
			g_brstav = 0;
			g_ukupno = 0.0;
			old_ibanvl = "";
			old_gsort = 0;
			
            while(!rseof) {
				rseof = !rs.next();
				if (!rseof) {
					ibanvl = Fun.myGetString(rs,"t4_ibanvl").trim();
					gsort  = Fun.myGetInt(rs,"gsort");
				}
				if (rseof || ibanvl.compareTo(old_ibanvl)!=0 || gsort!=old_gsort) {
					// Finishes the open instruction with its count and sum and adds it; at the
					// first row old_ibanvl is empty, so nothing is added yet.
					if (rseof || old_ibanvl.compareTo("")!=0) {
						pinf.setCtrlSum((new BigDecimal(g_ukupno)).setScale(2, java.math.RoundingMode.HALF_UP));
						pinf.setNbOfTxs(""+g_brstav);
						pinfs.add(pinf);
					}
					
					if(rseof) break;
					
					bicppu = citaj_bic(w_poduzece,ibanvl); // BIC banke platitelja
					// The group code comes from the first row of the group and sets the id prefix,
					// batch booking and category purpose for the whole instruction.
					grupa  = Fun.myGetInt(rs,"t1_grupa");
					nam    = Fun.myGetString(rs,"t1_sifnam").trim();
					pinf   = objFactory.createPaymentInstruction30();
					
					// The instruction id joins the group kind and the counter, so grupa 2 in the
					// third group gives NETO3 and grupa 5 gives GRUPA3, matching the PDF group
					// label.
					if (grupa==2) pom = "NETO"+brojacgr;
					else if (grupa==3) pom = "NAKNADE"+brojacgr;
					else pom = "GRUPA"+brojacgr;
					
					pinf.setPmtInfId(pom);
					pinf.setPmtMtd(PaymentMethod3Code.fromValue("TRF"));
					// && binds tighter than ||, so batch booking is on for groups 2 and 3, and for
					// group 6 only when w_g6bb is 1.
					pinf.setBtchBookg(grupa==2 || grupa==3 || w_g6bb==1 && grupa==6);
					PaymentTypeInformation26PmtInf pty = objFactory.createPaymentTypeInformation26PmtInf();
					pty.setInstrPrty(Priority2Code.NORM);
					// Groups 2 and 3 carry category purpose SALA; other groups have no category
					// purpose.
					if (grupa==2 || grupa==3) {
						CategoryPurpose1Choice cpc = objFactory.createCategoryPurpose1Choice();
						cpc.setCd("SALA");
						pty.setCtgyPurp(cpc);
					}
					pinf.setPmtTpInf(pty);
					DateAndDateTime2Choice dtc = objFactory.createDateAndDateTime2Choice();
					// The requested execution date is the value date from the form, the same date
					// printed in the group headers.
					GregorianCalendar dv = new GregorianCalendar();
					dv.setTime(wdatumv);
					dtc.setDt(dv);
					pinf.setReqdExctnDt(dtc);
					// The debtor is the own company, with its name and its OIB as the organisation
					// identifier.
					PartyIdentification1351 pinm = objFactory.createPartyIdentification1351();
					pinm.setNm(w_nazpart1);
					Party38Choice p38cp = objFactory.createParty38Choice();
			        OrganisationIdentification29 oi29p = objFactory.createOrganisationIdentification29();
					// Kontrola OIB
					if (!Fun.KontrolaOIB(w_oib)) throw new BMException("Neispravan OIB platitelja ("+w_oib+")");
					GenericOrganisationIdentification1 goip = objFactory.createGenericOrganisationIdentification1();
					goip.setId(w_oib);
			        oi29p.setOthr(goip);
					p38cp.setOrgId(oi29p);
					pinm.setId(p38cp);
					pinf.setDbtr(pinm);
					CashAccount38Dbtr dbtac = objFactory.createCashAccount38Dbtr();		
					AccountIdentification4Choice acid = objFactory.createAccountIdentification4Choice();
					// Kontrola IBAN-a
					if (!IBAN.isValid(ibanvl)) throw new BMException("Neispravan IBAN platitelja ("+ibanvl+"), za šifru virmana "+Fun.myGetString(rs,"t1_sifzir").trim());
					acid.setIBAN(ibanvl);
					dbtac.setId(acid);
					pinf.setDbtrAcct(dbtac);
					BranchAndFinancialInstitutionIdentification6DbtrAgt pbic = objFactory.createBranchAndFinancialInstitutionIdentification6DbtrAgt();
					FinancialInstitutionIdentification18DbtrAgt fii = objFactory.createFinancialInstitutionIdentification18DbtrAgt();
					// BICFI is the payer BIC found by citaj_bic for this IBAN.
					fii.setBICFI(bicppu);
					pbic.setFinInstnId(fii);
					pinf.setDbtrAgt(pbic);
					// The ultimate debtor repeats the company OIB under the same check.
					PartyIdentification1352 pin1352 = objFactory.createPartyIdentification1352();
					Party38Choice p38c = objFactory.createParty38Choice();
			        OrganisationIdentification29 oi29 = objFactory.createOrganisationIdentification29();
					// Kontrola OIB
					if (!Fun.KontrolaOIB(w_oib)) throw new BMException("Neispravan OIB platitelja ("+w_oib+")");
					GenericOrganisationIdentification1 goi = objFactory.createGenericOrganisationIdentification1();
					goi.setId(w_oib);
			        oi29.setOthr(goi);
					p38c.setOrgId(oi29);
					pin1352.setId(p38c);
					pinf.setUltmtDbtr(pin1352);
 					// cttis is this instruction's live transaction list, so transactions added
 					// below belong to it until the next group starts.
 					cttis = pinf.getCdtTrfTxInves(); 
					old_ibanvl = ibanvl; // Tekuci do prekida
					old_gsort = gsort;
					g_brstav = 0; g_ukupno = 0.0;
					brojacgr++;
				}
				vrsta    = Fun.myGetInt(rs,"t1_vrsta");
				redni    = Fun.myGetLong(rs,"t1_redni");
				// rsx points at the row that holds the order data: the main row, or the tvirman_od
				// row read by redni.
				if (vrsta==0) rsx = rs;
				else {
				    String sqlemb = GetPMReportQuery()+redni;
				    sqlemb        = sqlemb.replaceAll("w_poduzece", w_poduzece);
					sqlemb        = sqlemb.replaceAll("w_godina",   w_godina);
					sqlemb        = sqlemb.replaceAll("w_trgovina", w_trgovina);

					stmtemb = con.prepareStatement(sqlemb, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
					rsemb           = stmtemb.executeQuery();
									
					if (!rsemb.next()) { throw new BMException(Fun.Convert("Virman (pisa}a ma{ina)\nbroj "+redni+" nije pronadjen?.")); }
					rsx = rsemb;
				}
	
				CreditTransferTransaction34 ctt34 = objFactory.createCreditTransferTransaction34();
				PaymentIdentification6 pi6 = objFactory.createPaymentIdentification6();
				// The end-to-end id is HR, then t1_sifzad formatted by RFormat to width 2, then
				// t1_zad1, the same text as the payer reference column in the PDF.
				pom = "HR"+RFormat.RFormat(Fun.myGetInt(rsx,"t1_sifzad"),0,2)+Fun.myGetString(rsx,"t1_zad1").trim(); 
				// Any error text from kontrolaPNBT aborts the run, except texts that contain
				// "implementirana", which are let through.
				if ((err = KontrolaPNB.kontrolaPNBT(pom)).length()>0 && err.indexOf("implementirana")<0) throw new BMException("["+redni+"] PNB platitelja "+pom+": "+err);
				pi6.setEndToEndId(pom);
				ctt34.setPmtId(pi6);
				AmountType4Choice amnt = objFactory.createAmountType4Choice();
				ActiveOrHistoricCurrencyAndAmount ccamt = objFactory.createActiveOrHistoricCurrencyAndAmount();
				// Every amount is sent in EUR and rounded half-up to cents from its exact double
				// value.
				ccamt.setCcy("EUR");
				ccamt.setValue((new BigDecimal(Fun.myGetDouble(rsx,"t1_iznos"))).setScale(2, java.math.RoundingMode.HALF_UP));
				amnt.setInstdAmt(ccamt);
				ctt34.setAmt(amnt);
				// Charge bearer SLEV, the same code printed in the PDF T.O. column.
				ctt34.setChrgBr(ChargeBearerType1Code.SLEV);
				PartyIdentification1351 pi1351 = objFactory.createPartyIdentification1351();
				// The creditor name joins both name lines with a space.
				pi1351.setNm(Fun.myGetString(rsx,"t1_ukorist1").trim()+" "+Fun.myGetString(rsx,"t1_ukorist2").trim());
			    PostalAddress24 pa24 = objFactory.createPostalAddress24();
			    pa24.setCtry("HR");
			    // Address lines are the street and the place when present; if both are empty, two
			    // fixed default lines are written.
			    String al = Fun.myGetString(rsx,"t2_ulpart").trim();
			    if (al.length() != 0) pa24.getAdrLines().add(al);
			    al = Fun.myGetString(rsx,"t3_nazmje").trim();
			    if (al.length() != 0) pa24.getAdrLines().add(al);
			    if (pa24.getAdrLines().size()==0) {
			    	pa24.getAdrLines().add("Primjerna ulica 1");
			    	pa24.getAdrLines().add("10000 Zagreb");
			    }
				pi1351.setPstlAdr(pa24);
				ctt34.setCdtr(pi1351);
				CashAccount38Cdtr ca38c = objFactory.createCashAccount38Cdtr();
				AccountIdentification4Choice2 ai4c2 = objFactory.createAccountIdentification4Choice2();
				// Unlike red_liste, only t1_iban is used here, with no fallback to t2_iban; an
				// IBAN that fails the check aborts with redni, the partner code and the name.
				String iban = Fun.myGetString(rsx,"t1_iban").trim();
				if (!IBAN.isValid(iban)) throw new BMException("["+redni+"] Neispravan IBAN "+iban+"\nza primatelja "+Fun.myGetInt(rsx,"t5_sifpart")+" "+Fun.myGetString(rsx,"t1_ukorist1").trim()+"\n"+Fun.myGetString(rsx,"t1_ukorist2").trim());
				ai4c2.setIBAN(iban);
				ca38c.setId(ai4c2);
				ctt34.setCdtrAcct(ca38c);
				Purpose2Choice p2c = objFactory.createPurpose2Choice();
				// The purpose code is the t1_sifnam of the row, the value in the PDF Š.N. column.
				p2c.setCd(Fun.myGetString(rsx,"t1_sifnam").trim());
				ctt34.setPurp(p2c);
				RemittanceInformation16 ri16 = objFactory.createRemittanceInformation16();
				StructuredRemittanceInformation16 sri16 = objFactory.createStructuredRemittanceInformation16();
				CreditorReferenceInformation2 cri2 = objFactory.createCreditorReferenceInformation2();
				CreditorReferenceType2 crt2 = objFactory.createCreditorReferenceType2();
				// The creditor reference is typed SCOR and built and checked the same way as the
				// end-to-end id, from t1_pozivbr1 and t1_pozivbr2.
				CreditorReferenceType1Choice crt1c = objFactory.createCreditorReferenceType1Choice();
				crt1c.setCd(DocumentType3Code.SCOR);
				crt2.setCdOrPrtry(crt1c);
				cri2.setTp(crt2);
				pom = "HR"+RFormat.RFormat(Fun.myGetInt(rsx,"t1_pozivbr1"),0,2)+Fun.myGetString(rsx,"t1_pozivbr2").trim();
				if ((err = KontrolaPNB.kontrolaPNBT(pom)).length()>0 && err.indexOf("implementirana")<0) throw new BMException("["+redni+"] PNB primatelja "+pom+": "+err);
				cri2.setRef(pom);
				sri16.setCdtrRefInf(cri2);
				// Remittance text joins both detail lines; when both are empty, a single "." is
				// written.
				pom = (Fun.myGetString(rsx,"t1_svrdoz1").trim()+" "+Fun.myGetString(rsx,"t1_svrdoz2").trim()).trim();
				if (pom.compareTo("")==0) pom = ".";
				sri16.setAddtlRmtInf(pom);
				ri16.setStrd(sri16);
				ctt34.setRmtInf(ri16);
				cttis.add(ctt34);
				// Group totals grow only after the transaction is added, so an aborted row never
				// counts.
				g_ukupno+=Fun.myGetDouble(rsx,"t1_iznos");
                g_brstav++;
				// Only re-read rows own a statement to close; for vrsta 0, rsx is the main result
				// set, which stays open.
				if (vrsta!=0) { rsemb.close(); stmtemb.close(); }
			}
			pain.setCstmrCdtTrfInitn(ci);
			rs.close();
			stmt.close();
			
			// Update statusa   
            String sqlup   = GetUpdStatQuery();
            // The status update runs inside the open transaction before marshalling, so it becomes
            // permanent only with the commit after the file is written.
            sqlup = sqlup.replaceAll("w_poduzece", w_poduzece);
            sqlup = sqlup.replaceAll("w_godina",   w_godina);
            sqlup = sqlup.replaceAll("w_trgovina", w_trgovina);
            PreparedStatement stmtupd = con.prepareStatement(sqlup);
            stmtupd.executeUpdate();
            stmtupd.close();
            
			// Spremam doc na disk ...
			// Validacija XSD
           	SchemaFactory schemaFactory = SchemaFactory.newInstance("http://www.w3.org/2001/XMLSchema");				
           	// The XSD is loaded from the classpath next to the generated classes.
           	InputStream url = getClass().getResourceAsStream("/hr/obradex/xml/sepa119/pain.001.001.09.xsd");
           	Schema schema = schemaFactory.newSchema(new StreamSource(url));
			Marshaller m = jc.createMarshaller();
			m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
	        // With a schema set, marshal validates the tree and throws MarshalException on the
	        // first violation.
	        m.setSchema(schema);
			m.marshal(pain, new FileOutputStream(outf));
			// Commit only after the file is written; any exception before this point reaches a
			// catch that rolls back.
			con.commit();
			con.setAutoCommit(true);
			
			return;
	
		}
		catch(BMException e) {
			// Rolls back, restores auto-commit and rethrows with the same message for the error
			// dialog.
			try {
				con.rollback();
				con.setAutoCommit(true);
			}
			catch (Exception e1){}
			throw new BMException(e.getMessage()); 
		}
		catch(MarshalException e) {
			// Rolls back and closes the connection, then builds the message from the file name of
			// the serializeBody frame of the linked exception and that exception's message.
			try {
				con.rollback();
				con.close();
			}
			catch (Exception e1){}
			e.printStackTrace();
			throw new BMException("["+GetCause(e.getLinkedException(), "serializeBody")+"]\n"+e.getLinkedException().getMessage()); 
		}
		catch(ValidationException e) {
			try {
				con.rollback();
				con.close();
			}
			catch (Exception e1){}
			e.printStackTrace();
			throw new BMException("["+GetCause(e.getLinkedException(), "serializeBody")+"]\n"+e.getLinkedException().getMessage()); 
		}
		catch(Exception e)
		{
			// Any other failure, such as SQL, number parsing or file errors, rolls back, restores
			// auto-commit and keeps the original message.
			try {
				con.rollback();
				con.setAutoCommit(true);
			}
			catch (Exception e1){}
			e.printStackTrace();
			throw new BMException(e.getMessage()); 
		}  
	}
	
	/**
	 * Returns the source file name of the first stack frame whose method name equals what, or
	 * empty text when no frame matches.
	 */
	private String GetCause(Throwable ex,String what) {
		String res = "";
		StackTraceElement[] stk = ex.getStackTrace();
	    for (int i=0; i<stk.length; i++) {
	    	if (stk[i].getMethodName().compareTo(what)==0) {
	    		res = stk[i].getFileName();
	    		break;
	    	}
	    }
	    return res;
	}
	
	/**
	 * Turns CRLF pairs into two spaces and then single CR or LF characters into one space, so
	 * "a\r\nb\nc" becomes "a  b c".
	 */
	private String EscapeStr(String ins) {		
		String siz = "";
		siz = ins.replaceAll(R_CRLF,"  ").replaceAll("\r"," ").replaceAll("\n"," ");		
		return siz;
	}
	
	/**
	 * Reads one order from tvirman_od with column aliases matching the main query, so red_liste
	 * and the XML pass read either row by the same names; the caller appends redni to the trailing
	 * "redni = ".
	 */
	public String GetPMReportQuery() {
		return ("select"+
         "         sifpar as t5_sifpart,"+
         "        sifpar as t5_vlapart,"+
         "        iznos  as t1_iznos,"+
         "        pm_naziv1  as t4_naziv1,"+
         "        pm_naziv2  as t4_naziv2,"+
         "        pm_nazsjed as t4_nazsjed,"+
         "        sifzad     as t1_sifzad,"+
         "        pm_zirovl  as t4_zirovl,"+
         "        pm_ibanvl  as t4_ibanvl,"+
         "        zad1       as t1_zad1,"+
         "        pm_nazpart1 as t2_nazpart1,"+
         "        ''          as t2_nazpart2,"+
         "        pm_ulpart  as t2_ulpart,"+
         "        pm_nazmje  as t3_nazmje,"+
         "        pozivbr1   as t1_pozivbr1,"+
         "        ziro       as t1_ziro,"+
         "        iban       as t1_iban,"+
         "        iban       as t2_iban,"+
         "        sifnam     as t1_sifnam,"+
         "        ziro       as t2_zirorac,"+
         "        pozivbr2   as t1_pozivbr2,"+
         "        pozivbr2   as t5_zirorac,"+
         "        invsif     as t1_invsif,"+
         "        svrdoz1    as t1_svrdoz1,"+
         "        svrdoz     as t1_svrdoz2,"+
         "        pm_datum   as t1_sysdat"+         
         "  from  tvirman_od"+ 
         "  where redni   = ");
	}
	
    /**
     * Seven-column layout shared by rows, group header, group tail and page tail; the widths
     * 5:23:6:6:15:22:23 are relative, sum to 100 and span the full text width.
     */
    private Table getTable() throws BadElementException, DocumentException {
    	Table datatable = new Table(7);
    	datatable.setPadding(1);
    	datatable.setSpacing(0);
    	float[] headerwidths = {5, 23, 6, 6, 15, 22, 23};
    	datatable.setWidths(headerwidths);
    	datatable.setWidth(100);
    	datatable.setAutoFillEmptyCells(true);
    	datatable.setBorderWidth(0);
    	datatable.setDefaultCellBorder(0);
    	datatable.setDefaultRowspan(1);
    	return datatable;
    }

    /**
     * One full-width column for the report title, pushed down by the configured logo offset.
     */
    private Table getTableNaslov() throws BadElementException, DocumentException {
    	Table datatable = new Table(1);
    	datatable.setPadding(1);
    	datatable.setSpacing(0);
        datatable.setOffset(F_logoOfset);
    	float[] headerwidths = {100};
    	datatable.setWidths(headerwidths);
    	datatable.setWidth(100);
    	datatable.setAutoFillEmptyCells(true);
    	datatable.setBorderWidth(0);
    	datatable.setDefaultCellBorder(0);
    	datatable.setDefaultRowspan(1);
    	return datatable;
    }
    
    /**
     * Summary block: a label in the first column and a value spanning the remaining three,
     * 30:40:20:10.
     */
    private Table getTableZaglavlje1() throws BadElementException, DocumentException {
    	Table datatable = new Table(4);
    	datatable.setPadding(1);
    	datatable.setSpacing(0);
    	float[] headerwidths = {30, 40, 20, 10};
    	datatable.setWidths(headerwidths);
    	datatable.setWidth(100);
    	datatable.setAutoFillEmptyCells(true);
    	datatable.setBorderWidth(0);
    	datatable.setDefaultCellBorder(0);
    	datatable.setDefaultRowspan(1);
    	return datatable;
    } 

    /**
     * Column header table; lt and lb select top and bottom borders, so (true,false) draws only a
     * top line and (false,true) only a bottom line, framing the two header rows together.
     */
    private Table getTableZaglavlje2(boolean lt, boolean lb) throws BadElementException, DocumentException {
    	Table datatable = new Table(7);
    	datatable.setPadding(1);
    	datatable.setSpacing(0);
    	float[] headerwidths = {5, 23, 5, 7, 15, 22, 23};
    	datatable.setWidths(headerwidths);
    	datatable.setWidth(100);
    	datatable.setAutoFillEmptyCells(true);
    	datatable.setBorderWidth((float) 0.1);
    	datatable.setBorder((lt?Rectangle.TOP:0) | (lb?Rectangle.BOTTOM:0));
    	datatable.setDefaultCellBorder((lt?Rectangle.TOP:0) | (lb?Rectangle.BOTTOM:0));
    	datatable.setDefaultRowspan(1);
    	return datatable;
    } 

	/**
	 * Writes the title, the summary block and the two-row column header; it runs once at the start
	 * and again after each newPage in the writers. Exceptions are only printed, so a font that
	 * fails to load leaves the page without a header.
	 */
	private void PageHead() {

		try{
	    
	
			// Both fonts are loaded with Cp1250 encoding and embedded.
			BaseFont wtimes  = BaseFont.createFont (fontpath,  "Cp1250", true);
			BaseFont wtimesb = BaseFont.createFont (fontpathb, "Cp1250", true);
	
			Font cour9             = new Font(wtimes, 9, 0);
			Font cour9b            = new Font(wtimesb, 9, 1);
			Font cour_naslov_b     = new Font(wtimesb, 14, 1);
	
			// Naslovi
			
			Table tablenaslov = getTableNaslov();
			Cell cellnaslov = new Cell(new Phrase(Fun.Convert("REKAPITULACIJA NALOGA ZA PRIJENOS"),cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);   
			tablenaslov.addCell(cellnaslov);
			document.add(tablenaslov);

			Table zagtable1 = getTableZaglavlje1();
			// Offsets set the gap before each table; the negative ones pull the header rows up
			// toward the block above.
			zagtable1.setOffset(12);
			Cell cellz = new Cell(new Phrase("Naziv inicijatora plaćanja",cour9b));
			cellz.setLeading(10);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(w_nazpart1,cour9));
			cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cellz.setColspan(3);
			cellz.setLeading(10);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("Identifikacijska oznaka poruke",cour9b));
			cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cellz.setLeading(10);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(idporuke,cour9));
			cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cellz.setColspan(3);
			cellz.setLeading(10);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("Datum kreiranja",cour9b));
			cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cellz.setLeading(10);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.FormatDate(datumk.getTime()),cour9));
			cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cellz.setColspan(3);
			cellz.setLeading(10);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("Broj naloga",cour9b));
			cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cellz.setLeading(10);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(""+brstav,cour9));
			cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cellz.setColspan(3);
			cellz.setLeading(10);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("Suma naloga",cour9b));
			cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cellz.setLeading(10);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(RFormat.RFormat(ukupno,1,18).trim(),cour9));
			cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cellz.setColspan(3);
			cellz.setLeading(10);
			zagtable1.addCell(cellz);
			
			document.add(zagtable1);

			// The first header row has only a top border and the second row below has only a
			// bottom border.
			zagtable1 = getTableZaglavlje2(true,false);
			zagtable1.setOffset(-4);
			cellz = new Cell(new Phrase("R.br.",cour9b));
			cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cellz.setLeading(11);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("Naziv primatelja plaćanja",cour9b));
			cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cellz.setLeading(11);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("Š.N.",cour9b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setLeading(11);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("T.O.",cour9b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setLeading(11);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("Iznos",cour9b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setLeading(11);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("Račun primatelja",cour9b));
			cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cellz.setLeading(11);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("Poziv na broj platitelja",cour9b));
			cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cellz.setLeading(11);
			zagtable1.addCell(cellz);
			
			document.add(zagtable1); 

			zagtable1 = getTableZaglavlje2(false,true);

			cellz = new Cell(new Phrase("Adresa",cour9b));
			cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cellz.setColspan(4);
			cellz.setLeading(11);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("Dodatni detalji plaćanja",cour9b));
			cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cellz.setColspan(2);
			cellz.setLeading(11);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("Poziv na broj primatelja"),cour9b));
			cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cellz.setLeading(11);
			zagtable1.addCell(cellz);
				
			// The offset still applies although it is set after the cells, because the table is
			// added to the document only afterwards.
			zagtable1.setOffset(-10);
			document.add(zagtable1); 

		}
		catch (Exception e) {
			e.printStackTrace();
		}
    }
  	 
	/**
	 * Prints one order as a two-line table: number, name, purpose code, SLEV, amount, account and
	 * payer reference, then address, details and payee reference. Columns are read by name, so
	 * both main rows and tvirman_od rows work.
	 */
	private void red_liste(ResultSet rs) {
    	
		float L1 = 8;
		float L2 = 8;
		try {
		    // This font is not embedded, unlike the fonts of the header and group writers.
		    BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", false);
		    Font cour9 = new Font(wtimes, 9, 0);

		    // Amounts show two decimals with grouping in the default locale, for example 1234567.5
		    // as 1,234,567.50 when comma is the grouping sign.
		    DecimalFormat f_iznos = new DecimalFormat("###,###,###,##0.00");
	    	
			Table datatable = getTable();
			Cell cell = null;

		    // The counter is incremented before printing, so the first row shows 1.
		    cell = new Cell(new Phrase(""+(++w_brojac),cour9));
		    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);  
		    cell.setLeading(L1);
			datatable.addCell(cell);
			
			// The name column depends on the group code of the current row: codes 0, 2 and 3 use
			// t2_nazpart1, 1 uses t7_nazdop, 4 and 5 use t8_nazopc, 6 joins ukorist2 and ukorist1,
			// and any other code prints nothing.
			switch (grupa) {
			case 0:
			case 2:
			case 3:
				pom = Fun.myGetString(rs,"t2_nazpart1").trim();
				break;
			case 1:
				pom = Fun.myGetString(rs,"t7_nazdop").trim();
				break;
			case 4:
			case 5:
				pom = Fun.myGetString(rs,"t8_nazopc").trim();
				break;
			case 6:
				pom = (Fun.myGetString(rs,"t1_ukorist2").trim()+", "+Fun.myGetString(rs,"t1_ukorist1").trim()).trim();
				break;
			default:
				pom ="";
			}
			cell = new Cell(new Phrase(pom,cour9));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setLeading(L1);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(""+Fun.myGetString(rs,"t1_sifnam"),cour9));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setLeading(L1);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("SLEV",cour9));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setLeading(L1);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(f_iznos.format(Fun.myGetDouble(rs,"t1_iznos")),cour9));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(L1);
			datatable.addCell(cell);

			// An empty t1_iban falls back to t2_iban for the printed account.
			String iban = Fun.myGetString(rs,"t1_iban").trim();
			if (iban.compareTo("")==0) iban = Fun.myGetString(rs,"t2_iban").trim();
			
			cell = new Cell(new Phrase(iban,cour9));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setLeading(L1);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("HR"+RFormat.RFormat(Fun.myGetInt(rs,"t1_sifzad"),0,2)+Fun.myGetString(rs,"t1_zad1").trim(),cour9));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setLeading(L1);
			datatable.addCell(cell);
			
			pom         = (Fun.myGetString(rs,"t2_ulpart").trim()+", "+Fun.myGetString(rs,"t3_nazmje").trim()).trim();
			// The address stays blank for groups 1, 4, 5 and 6.
			if (grupa==1 || grupa==4 || grupa==5 || grupa==6) pom = "";

			cell = new Cell(new Phrase(pom,cour9));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(4);
			cell.setLeading(L2);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(Fun.myGetString(rs,"t1_svrdoz1").trim()+" "+Fun.myGetString(rs,"t1_svrdoz2").trim(),cour9));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(2);
			cell.setLeading(L2);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("HR"+RFormat.RFormat(Fun.myGetInt(rs,"t1_pozivbr1"),0,2)+Fun.myGetString(rs,"t1_pozivbr2").trim(),cour9));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setLeading(L2);
			datatable.addCell(cell);
			
			// When the whole two-line table does not fit, a new page with its header comes first,
			// so both lines of an order stay together.
			if (!writer.fitsPage(datatable)) {
			    document.newPage();
			    PageHead();
			}
			document.add(datatable);
		}
		catch(Exception e)
		{
        	e.printStackTrace();
		}
	}	
	
	/**
	 * Prints the group title, payer name, value date, payer BIC and payer IBAN before the first
	 * row of a group.
	 */
	private void GroupHead() {
    	
		float L1 = 8;
		float L2 = 8;
		try {
		    BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
		    BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
		    Font cour9 = new Font(wtimes, 9, 0);
		    Font cour9b = new Font(wtimesb, 9, 0);

		    DecimalFormat f_iznos = new DecimalFormat("###,###,###,##0.00");
	    	
			Table datatable = getTable();
			Cell cellz;

			// The label follows the same mapping as the XML instruction id, so the PDF group
			// GRUPA2 and the instruction with id GRUPA2 hold the same rows.
			if (grupa==2)      pom = "NETO";
			else if(grupa==3)  pom = "NAKNADE";
			else pom = "GRUPA";
			
			cellz = new Cell(new Phrase("Grupa naloga "+pom+brojacgr,cour9));
		    cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);  
		    cellz.setColspan(2);
		    cellz.setBorder(Rectangle.BOTTOM);
			datatable.addCell(cellz);
			cellz = new Cell(new Phrase("",cour9));
		    cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);  
		    cellz.setColspan(5);
			datatable.addCell(cellz);
			
			cellz = new Cell(new Phrase("Naziv platitelja",cour9));
		    cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);  
		    cellz.setColspan(2);
		    cellz.setLeading(L1);
		    datatable.addCell(cellz);
		    cellz = new Cell(new Phrase(w_nazpart1,cour9));
		    cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
		    cellz.setColspan(3);
		    cellz.setLeading(L1);
		    datatable.addCell(cellz);
			cellz = new Cell(new Phrase("Datum izvršenja",cour9));
		    cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);  
		    cellz.setLeading(L1);
		    datatable.addCell(cellz);
		    cellz = new Cell(new Phrase(Fun.FormatDate(datumv),cour9));
		    cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);  
		    cellz.setLeading(L1);
		    datatable.addCell(cellz);

			cellz = new Cell(new Phrase("BIC platitelja",cour9));
		    cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);  
		    cellz.setColspan(2);
		    cellz.setBorder(Rectangle.BOTTOM);
		    cellz.setLeading(L1);
		    datatable.addCell(cellz);
		    cellz = new Cell(new Phrase(bicppu,cour9));
		    cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);  
		    cellz.setColspan(3);
		    cellz.setBorder(Rectangle.BOTTOM);
		    cellz.setLeading(L1);
		    datatable.addCell(cellz);
		    
			cellz = new Cell(new Phrase("IBAN platitelja",cour9));
		    cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);  
		    cellz.setBorder(Rectangle.BOTTOM);
		    cellz.setLeading(L1);
		    datatable.addCell(cellz);
		    // Prints sibanvl, the IBAN of the row that opened the group.
		    cellz = new Cell(new Phrase(sibanvl,cour9));
		    cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);  
		    cellz.setBorder(Rectangle.BOTTOM);
		    cellz.setLeading(L1);
		    datatable.addCell(cellz);
			
			if (!writer.fitsPage(datatable)) {
				document.newPage();
				PageHead();
			}
			document.add(datatable);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Prints the amount and count of the group that just ended; it labels with old_grupa and
	 * brojacgr-1 because both grupa and brojacgr already belong to the next group.
	 */
	private void GroupTail() {
       	
		try {
	    BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
	    BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
	    Font cour9 = new Font(wtimes, 9, 0);
	    Font cour9b = new Font(wtimesb, 9, 0);

	    DecimalFormat f_iznos = new DecimalFormat("###,###,###,##0.00");
	    	
		Table datatable = getTable();
		Cell cellz;

	    if (old_grupa==2)      pom = "NETO";
		else if(old_grupa==3)  pom = "NAKNADE";
		else pom = "GRUPA";
		
		cellz = new Cell(new Phrase("Ukupno za grupu "+pom+(brojacgr-1),cour9b));
	    cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);  
	    cellz.setColspan(4);
		cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
		datatable.addCell(cellz);
	    
		cellz = new Cell(new Phrase(f_iznos.format(g_ukupno),cour9b));
	    cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);  
		cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
		datatable.addCell(cellz);
	    
		cellz = new Cell(new Phrase("Ukupno naloga",cour9b));
	    cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);  
		cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
		datatable.addCell(cellz);

		cellz = new Cell(new Phrase(""+g_brstav,cour9b));
	    cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);  
		cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
		datatable.addCell(cellz);
	    
	    if (!writer.fitsPage(datatable)) {
		document.newPage();
		PageHead();
		    }
	    document.add(datatable);
		}
			catch(Exception e)
			{
			e.printStackTrace();
			}
    }
 	
	/**
	 * Ends the report with signature captions after an empty full-width spacer row.
	 */
	private void PageTail() {
       	
		try {
			BaseFont wtimes  = BaseFont.createFont (fontpath,  "Cp1250", true);
	    	Font cour9 = new Font(wtimes, 9, 0);
	    	DecimalFormat f_iznos = new DecimalFormat("###,###,###,##0.00");
	    	
			Table datatable = getTable();
			Cell cellz;

  		    cellz = new Cell(new Phrase("",cour9));
   		    cellz.setColspan(7);
		    datatable.addCell(cellz);

			// When the company check value is USLUGA or ODVODNJA, two captions side by side are
			// printed; any other value prints one caption across the full width.
			String preduzece = Fun.GetCheck(con,w_poduzece,"Gk23p01_103","PODUZECE");
			
			if (preduzece.compareTo("USLUGA")==0 || preduzece.compareTo("ODVODNJA")==0) {
				cellz = new Cell(new Phrase(Fun.Convert("Izradio/la"),cour9));
			    cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);  
			    cellz.setColspan(3);
			    datatable.addCell(cellz);
	 		    cellz = new Cell(new Phrase(Fun.Convert(""),cour9));
			    cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);  
			    cellz.setColspan(2);
			    datatable.addCell(cellz);
				cellz = new Cell(new Phrase(Fun.Convert("Odobrio/la"),cour9));
			    cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);  
			    cellz.setColspan(2);
			    datatable.addCell(cellz);
		    
			}
			else {
	  		    cellz = new Cell(new Phrase(Fun.Convert("Pe~at i potpis nalogodavca"),cour9));
			    cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);  
			    cellz.setColspan(7);
			    datatable.addCell(cellz);
			}
			
			if (!writer.fitsPage(datatable)) {
				document.newPage();
				PageHead();
			}
			document.add(datatable);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Clears the own-company fields and fills them from tpartner, with the place name joined from
	 * tmjesto. A missing partner, non-numeric codes or SQL errors are all rethrown as BMException
	 * with the original message.
	 */
	private void citaj_partnera(String poduzece, String partner) throws BMException {
        try {
           
            String sql  = "select "+
            "       t1.nazpart1,"+
            "        t1.nazpart2 ,"+
            "         t1.ulpart ,"+
            "         t1.sifmje ,"+
            "         t3.nazmje ,"+
            "         t1.oib"+
            "        from tpartner t1 left join tmjesto t3 on"+
            "         t3.sifmje   = t1.sifmje"+
            "  where t1.poduzece = ?"+
            " and   t1.sifpart  = ?";
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setLong(1, Long.parseLong(poduzece.trim()));
            stmt_read.setLong(2, Long.parseLong(partner.trim()));
            ResultSet rs = stmt_read.executeQuery();
            w_nazpart1 = ""; w_nazpart2 = ""; w_ulpart = ""; w_sifmje = 0; w_nazmje = ""; w_oib = "";
            if (rs.next()) {
            	w_nazpart1 = Fun.myGetString(rs,"nazpart1").trim();
            	w_nazpart2 = Fun.myGetString(rs,"nazpart2").trim();
            	w_ulpart   = Fun.myGetString(rs,"ulpart").trim();
            	w_sifmje   = Fun.myGetInt(rs,"sifmje");
            	w_nazmje   = Fun.myGetString(rs,"nazmje").trim();
            	w_oib      = Fun.myGetString(rs,"oib").trim();
            }
            else throw new BMException("Partner "+partner+" nije prijavljen!");
            rs.close();
            stmt_read.close();
			return;
           
        }
        catch (Exception sqle){
        	sqle.printStackTrace();
        	System.out.println(sqle.getMessage());
        	throw new BMException(sqle.getMessage()); 
        }
    }
 
	/**
	 * Finds a partner of the company whose trimmed IBAN equals the given one; sorting by BIC
	 * descending and then by partner code puts a filled BIC before an empty one, and limit 1 keeps
	 * only the first. An unknown IBAN, an empty BIC or a BIC that fails bicpat throws a
	 * BMException.
	 */
	private String citaj_bic(String poduzece, String iban) throws BMException {
		int sifpart = 0;
		String bic = "";
        try {
           
            String sql  = "select "+
            "       sifpart,"+
            "       trim(coalesce(bic,'')) as bic"+
            " from tpartner"+
            " where poduzece = ?"+
            " and   trim(coalesce(iban,'')) = ?"+
            " order by 2 desc, 1 limit 1";
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setLong(1, Long.parseLong(poduzece.trim()));
            stmt_read.setString(2, iban.trim());
            ResultSet rs = stmt_read.executeQuery();
            if (rs.next()) {
            	sifpart = Fun.myGetInt(rs,"sifpart");
            	bic     = Fun.myGetString(rs,"bic");
            	if (bic.length()!=0) {
            		Matcher m = bicpat.matcher(bic);
            		if (!m.matches()) throw new BMException("BIC ("+bic+") za partnera "+sifpart+"\n"+"nije u ispravnom formatu!");
            	}
            	else throw new BMException("Unesi BIC za partnera "+sifpart+" !");
            }
            else throw new BMException("IBAN "+iban+" nije prijavljen u partnerima!");
            rs.close();
            stmt_read.close();
			return bic;
           
        }
        catch (Exception sqle){
        	sqle.printStackTrace();
        	System.out.println(sqle.getMessage());
        	throw new BMException(sqle.getMessage()); 
        }
    }
	
  	/**
  	 * Formats a boxed double with a DecimalFormat pattern, for example 1234.5 with #,##0.00 gives
  	 * 1,234.50 where comma is the grouping sign; a null val throws NullPointerException.
  	 */
  	String FormatDouble(Double val, String pattern) {
		DecimalFormat nf = new DecimalFormat(pattern);
		return nf.format(val.doubleValue());  
	}
  	
}
