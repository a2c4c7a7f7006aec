/*
 * Exports the payment orders chosen by a subclass query as an ISO 20022 pain.001.001.09
 * credit-transfer XML file, and prints a PDF recapitulation of the same orders. The constructor
 * loads settings from IniXml, opens the database connection and builds a small form with an
 * account-type code and two dates. The transfer button asks for an output file, opens an iText
 * document and calls Report0. Report0 reads one scrollable result set three times: to count and
 * total, to print grouped rows through PageHead, GroupHead, red_liste, GroupTail and PageTail, and
 * to build the JAXB tree. It then marks the orders processed, validates and writes the XML, and
 * commits. Groups break whenever the debtor IBAN or gsort changes between consecutive rows, and
 * both passes keep that group state in shared instance fields.
 */
package hr.obradex.ug.ug15p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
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
import javax.xml.XMLConstants;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.MarshalException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.ValidationException;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;

/**
 * Subclasses supply the window title, the PDF metadata, the selection SQL and the status-update
 * SQL. Everything else, including the report layout and the XML mapping, is fixed here.
 */
public abstract class Ug15p31_d extends MyJFrame implements ActionListener {

	/**
	 * The iText document and writer are created by the transfer button before Report0 runs. Every
	 * report method adds its tables to this document and calls writer.fitsPage to decide on page
	 * breaks, so both must be open while Report0 runs.
	 */
	Document document = null;
	PdfWriter writer;
	/**
	 * Matched before lone CR and LF in EscapeStr, so that a Windows line break becomes two spaces.
	 */
	private static final String R_CRLF = "\r\n";
	
	/**
	 * Used both as the name of the help PDF and as the key under which the last save directory is
	 * stored for the operator.
	 */
	public String w_prghelp = "Ug15p01_3";

	/**
	 * Each configuration string is read from IniXml.opcije in the constructor and falls back to
	 * the literal "undef" when its key is missing.
	 */
	public String helpDirectory = "" ;
	public String databaseDirectory = "" ;
	public String sNameOfPdf = "" ;
	public String acrobatpath = "" ;
	public String pdfDirectory = "" ;
	public String dbDriver = "" ;
	public String dbUrl = "" ;
	public String dbUser = "" ;
	public String dbPassword = "" ;
	public String fontpath = "" ;
	public String fontpathb = "" ;
	public String potpisfontpath = "" ;
	public String logoFile = "" ;
	public String logoX = "" ;
	public String logoY = "" ;
	public String logoposX = "" ;
	public String logoposY = "" ;
	public String logoOfset = "" ;
	/**
	 * Parsed from logoOfset and used as the space above the title table, so the title sits below
	 * the logo area.
	 */
	public float F_logoOfset;
	public String dateFormat = "" ;
	public Connection con ;
	public JFrame frame ;

	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "";
	public String w_filter = "";

	protected JLabel poruka;                    
	public String werrmsg = " ";

	JFormattedTextField w_sifzir;
	Tmatvir_Combo Csifzir;
	public JFormattedTextField w_datum;
	public JFormattedTextField w_datumv;
	private String w_nazpart1 = "";
	private String w_nazpart2 = "";
	private String w_ulpart = "";
	private int w_sifmje = 0;
	private String w_nazmje = "";
	private String w_oib = "";
	
	/**
	 * Running row number printed in the first column of red_liste. It is never reset, so numbering
	 * continues across groups and pages for the whole report.
	 */
	int w_brojac = 0;
	/**
	 * Compiled once in the constructor and used by citaj_bic to check BIC format.
	 */
	Pattern bicpat = null;
	/**
	 * Message identifier: the chosen output file name without its directory and the .xml ending.
	 * It goes into the PDF header and into MsgId.
	 */
	String idporuke = "";
	/**
	 * Key of the group currently open, which is the debtor IBAN and gsort of the previous row. A
	 * change in either one starts a new group. Both values start empty or zero, so the first row
	 * always opens a group without closing one.
	 */
	String old_ibanvl = "";
	int old_gsort = 0;
	/**
	 * ibanvl holds the debtor IBAN of the current row in the XML pass, and sibanvl holds it in the
	 * PDF pass. GroupHead prints sibanvl.
	 */
	String ibanvl = "", sibanvl = "";
	int gsort = 0;
	String bicppu = "";
	String pom = "";
	/**
	 * grupa is the order type of the current row, and old_grupa is the type of the group being
	 * closed. GroupTail needs old_grupa because grupa already holds the next row's type when a
	 * group ends.
	 */
	int old_grupa = 0, grupa = 0;
	/**
	 * Count and sum of all selected orders, computed before any output. They go into the PDF
	 * header and into the XML group header as NbOfTxs and CtrlSum.
	 */
	int brstav = 0;
	double ukupno = 0;
	int vrsta = 0;
	long redni = 0;
	/**
	 * Number of the group about to open. It is incremented right after a group header, so a header
	 * prints N and the matching tail prints brojacgr - 1. Example: the first header shows 1, the
	 * counter becomes 2, and the first tail shows 2 - 1 = 1.
	 */
	int brojacgr = 1;
	/**
	 * Per-group count and sum, reset whenever a new group opens. They feed GroupTail and the
	 * PaymentInstruction30 control sum.
	 */
	int g_brstav = 0;
	double g_ukupno = 0;
	/**
	 * datumk is the creation time taken when Report0 starts, used for CreDtTm and the PDF header.
	 * datumv is the value date chosen in the form.
	 */
	GregorianCalendar datumk;
	Date datumv = null;
	int w_izdok = 0;

	Object parent = null;
	
        /**
         * Title of the printed list, also used as the prefix of the temporary PDF file name.
         * File.createTempFile requires that prefix to be at least three characters long.
         */
        abstract public String GetNazivListe();
        
        abstract public String GetDocCreator();
        
        abstract public String GetDocSubject();
        
        /**
         * Called from this class's constructor before any subclass field initializers have run, so
         * an implementation must not depend on subclass fields.
         */
        abstract public String GetNaslov();
        
        /**
         * SQL for the orders to export. The literal tokens w_poduzece, w_godina, w_trgovina and
         * w_sifzir are replaced textually. The result must provide the columns Report0 reads, such
         * as t4_ibanvl, gsort, t1_grupa, t1_vrsta, t1_redni and t1_iznos, and must order rows so
         * that each IBAN and gsort combination is contiguous.
         */
        abstract public String GetReportQuery();
        
        /**
         * SQL that marks the exported orders. It runs inside the same transaction as the export
         * and is committed only after the XML has been written.
         */
        abstract public String GetUpdStatQuery();

	/**
	 * args must hold at least seven entries, otherwise the constructor throws
	 * ArrayIndexOutOfBoundsException. The window is fully built here, and all real work starts
	 * from the transfer button's listener.
	 */
	public Ug15p31_d(String args[]){

		super();
		setTitle( Fun.Convert(GetNaslov())) ;
		frame = this;
		
		// A BIC is six letters, then a letter or a digit 2 to 9, then a letter other than O or any
		// digit, optionally followed by three letters or digits. Example: ABCDHR2X and ABCDHR2XXXX
		// match, while ABCDHR1X fails on the seventh character.
		bicpat = Pattern.compile("[A-Z]{6,6}[A-Z2-9][A-NP-Z0-9]([A-Z0-9]{3,3}){0,1}");

		//*------------------------------------------------------------------*
		//*---                                                            ---*
		//*---                prihvat parametara                          ---*
		//*---                                                            ---*
		//*------------------------------------------------------------------*

		w_poduzece = args[0];
		// args[0] to args[6] fill w_poduzece, w_nivo, w_skladiste, w_trgovina, w_godina, w_status
		// and w_operater, in that order.
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];

		//*------------------------------------------------------------------*
		//*---                                                            ---*
		//*---                  inicijalizacije                           ---*
		//*---                                                            ---*
		//*------------------------------------------------------------------*

	try {
		// A failure while loading the configuration is only printed. The lookups below then fall
		// back to their defaults.
		IniXml.IniXml() ;
	} catch(Exception ep) {
		ep.printStackTrace() ;
	} ;

        helpDirectory = IniXml.opcije.get("helpDirectory", "undef");
        databaseDirectory = IniXml.opcije.get("databaseDirectory", "undef");
        pdfDirectory = IniXml.opcije.get("pdfDirectory", "undef");
        acrobatpath = IniXml.opcije.get("acrobatpath", "undef");
        
        dbDriver = IniXml.opcije.get("dbDriver", "undef");
        dbUrl = IniXml.opcije.get("dbUrl", "undef");
        dbUser = IniXml.opcije.get("dbUser", "undef");
        dbPassword = IniXml.opcije.get("dbPassword", "undef");

        fontpath = IniXml.opcije.get("fontpath", "undef");
        fontpathb = IniXml.opcije.get("fontpathb", "undef");
 
        logoFile = IniXml.opcije.get("logoFile", "undef");
        logoX = IniXml.opcije.get("logoX", "undef");
        logoY = IniXml.opcije.get("logoY", "undef");
        logoposX = IniXml.opcije.get("logoposX", "undef");
        logoposY = IniXml.opcije.get("logoposY", "undef");
        logoOfset = IniXml.opcije.get("logoOfset", "undef");
        
        dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

	// Throws NumberFormatException when logoOfset is missing, because its default "undef" is not a
	// number. That key must therefore be present in the configuration for the window to open at
	// all.
	F_logoOfset = Float.parseFloat(logoOfset);
        
	// One connection serves the whole window: the user-property calls, the report queries and the
	// transaction in Report0.
	con = IniXml.getConnection();
		setSize(600,220 );

		DecimalFormat f_sifzir = new DecimalFormat("#0");
		w_sifzir = new JFormattedTextField(f_sifzir);
		Csifzir = new Tmatvir_Combo(w_sifzir,15,w_poduzece);

		JLabel l_sifzir = new JLabel("Tip \u017eiro ra\u010duna");
		l_sifzir.setLabelFor(w_sifzir);
		w_sifzir.setToolTipText("\u0160ifra \u017eiro ra\u010duna");
		w_sifzir.setColumns(4);
		// The account-type code starts at 1. Report0 later parses its text as a long to substitute
		// w_sifzir.
		w_sifzir.setValue(new Integer(1));

		w_datum = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datumv = new JFormattedTextField(new SimpleDateFormat(dateFormat));

		JLabel w_datumLabel = new JLabel(Fun.Convert("Datum datoteke"));
		JLabel w_datumvLabel = new JLabel(Fun.Convert("Datum valute"));

		w_datumLabel.setLabelFor(w_datum);
		w_datumvLabel.setLabelFor(w_datumv);

		w_datum.setToolTipText(Fun.Convert("Datum diskete"));
		w_datumv.setToolTipText(Fun.Convert("Datum valute"));

		w_datum.setColumns(10);
		w_datumv.setColumns(10);
		
		// Both dates default to today and are shown in the configured dateFormat, which defaults
		// to dd/MM/yyyy.
		w_datum.setValue(new Date());
		w_datumv.setValue(new Date());

		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
		JPanel por=new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(490,20));
		
		
			// Layout panela
		JPanel textControlsPane = new JPanel();

		// Each constraint refers to components by the string keys used in textControlsPane.add
		// below, so renaming a key in one place requires renaming it in the other. The buttons are
		// placed relative to wcancel, which is anchored at the bottom centre.
		String[] constraints= {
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
		                "whelp.left=wcancel.right+4"
		};

		XmFormLayout mfm = new XmFormLayout(constraints);
		textControlsPane.setLayout(mfm);

		JButton wpvirman = new JButton(Fun.Convert("Prijepis"));
		JButton wcancel = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomo\u0107"));

		textControlsPane.add("l_sifzir", l_sifzir);
		textControlsPane.add("w_sifzir", w_sifzir);
		textControlsPane.add("Csifzir", Csifzir);
		textControlsPane.add("w_datumLabel", w_datumLabel);
		textControlsPane.add("w_datumvLabel", w_datumvLabel);
		textControlsPane.add("w_datum", w_datum);
		textControlsPane.add("w_datumv", w_datumv);
		textControlsPane.add("por", por);
		textControlsPane.add("wpvirman", wpvirman);
		textControlsPane.add("wcancel", wcancel);
		textControlsPane.add("whelp", whelp);

		whelp.setMnemonic(KeyEvent.VK_P);
		wcancel.setMnemonic(KeyEvent.VK_I);
		
		wpvirman.setMnemonic(KeyEvent.VK_T);
		// Handles the whole export: it validates the dates, picks the XML file, opens a temporary
		// PDF, runs Report0, shows the PDF, and closes the window only on success.
		wpvirman.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {             
			Object fr ;

			try {

				SimpleDateFormat sf = new SimpleDateFormat(dateFormat);
				ParsePosition pos = new ParsePosition(0);
				Date dd = new Date();
				Date dv = new Date();
                                
                                try {
                                    dd = sf.parse(w_datum.getText(),pos);
                                    
                                } catch(Exception er) {
                                    poruka.setForeground(Color.red);
                                    poruka.setText( Fun.Convert("Datum diskete je obavezan")) ;
                                    return;
                                }
                                
                                try {
                                    // A ParsePosition is advanced by a successful parse, so it is
                                    // reset to 0 before the second date is read from the start of
                                    // its own text.
                                    pos = new ParsePosition(0);
                                    dv = sf.parse(w_datumv.getText(),pos);
                                
                                } catch(Exception er) {
                                    poruka.setForeground(Color.red);
                                    poruka.setText( Fun.Convert("Datum valute je obavezan")) ;
                                    return;
                                    }

				// Walks up the component parents until it reaches a Frame, because FileDialog
				// needs a Frame owner. The loop body is empty, and fr ends as that Frame or as
				// null.
				for( fr = wpvirman;
					(fr != null) && !(fr instanceof Frame); 
					fr = ((Component)fr).getParent() ) ; 

				FileDialog saveFile = new FileDialog(
					(Frame)fr, 
					Fun.Convert("Zapis virmana u XML datoteku (SEPA format)"), 
					FileDialog.SAVE 
				);

				// The last directory used by this operator for this program, stored as a user
				// property. When none has been stored, the user's home directory is used.
				String defdir = Fun.getUserProp(con, w_operater,w_prghelp, "savedir").trim() ;
				if(defdir.compareTo("") == 0) {
					defdir = System.getProperty( "user.home" );
				}

				saveFile.setDirectory(defdir);
				
				// Suggested name: "Pain", the file date as yyyyMMdd, a four-digit random number
				// and ".xml". Math.random() * 9999 truncates to 0 to 9998; for example, 0.0421
				// gives 421, which is formatted as 0421.
				saveFile.setFile(
                                    "Pain" + Fun.FormatDate(dd, "yyyyMMdd")
                                    + RFormat.FormatInteger(
                                                new Integer((int) (Math.random() * 9999)), 
                                                "0000"
                                    ) + ".xml"
				);
				// The dialog is modal, so setVisible(true) returns only after the user closes it.
				// A null file name means the user cancelled, and nothing else happens.
				saveFile.setVisible(true);
				saveFile.setVisible(false);
				if(saveFile.getFile() == null) return;
				String outFile = "";
				outFile = saveFile.getDirectory() + saveFile.getFile();
				// The extension is added when the user typed a name without it. Report0 later
				// strips this same ending to form the message id.
				if( ! outFile.toLowerCase().endsWith(".xml") ) {
					outFile = outFile + ".xml";
				}
				
				Fun.setUserProp(con, w_operater,w_prghelp, "savedir", saveFile.getDirectory());

				sNameOfPdf = pdfDirectory + GetNazivListe() + ".pdf";

				File pdffile3 = new File(pdfDirectory);
				File pdffile1 = new File(GetNazivListe());

				try {
					// The PDF gets a unique name in pdfDirectory. If creation fails, sNameOfPdf
					// keeps the plain pdfDirectory + title + ".pdf" path set just above.
					pdffile1 = File.createTempFile(GetNazivListe(),".pdf",pdffile3);
					sNameOfPdf = pdffile1.getCanonicalPath();
				} catch(Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}

				// A4 page with left, right, top and bottom margins of 26, 26, 25 and 25 points.
				document = 
					new Document(
						PageSize.A4,
						26,26,25,25
					)
				;
				writer = PdfWriter.getInstance(document , new FileOutputStream(sNameOfPdf));

				// Author, creator and subject are stored in the PDF metadata. Creator and subject
				// come from the subclass.
				document.addAuthor("Acme Software d.o.o.");
				document.addCreator(GetDocCreator());
				document.addSubject(GetDocSubject());
				// The document must be open before Report0, because every report method adds
				// tables to it. It is closed only after Report0 returns normally.
				document.open();

				Report0(dd,dv,outFile);

				document.close();
                
                //Open the PDF file
				String[] ppp = new String[1] ;
				ppp[0] = sNameOfPdf ;

				// Opens the finished PDF with the external program started by Fun.run.
				Fun.run(ppp);

					// odmah osvježi parent!
				if (parent instanceof Ug15p01) {
					((Ug15p01)parent).pomrefresh();
				};
				if (parent instanceof Ug15p02) {
					((Ug15p02)parent).pomrefresh();
				};
				// The window closes only after a successful export. Any exception skips this step
				// and is shown in an error dialog, leaving the form open for another attempt.
				setVisible(false);
				dispose();

			} catch(Exception er) {
				er.printStackTrace();
				Fun.ErrDialog(null, er.getMessage());
			}
			}
		});
		
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {             
				setVisible(false);
				dispose();
			}
		});

		// Pomoc
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				String[] ppp = new String[1] ;
		                // The help file is helpDirectory/Ug15p01_3.pdf, named after w_prghelp.
		                ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf" ;

				try {
					Fun.run(ppp);
				} catch(Exception e) {
					e.printStackTrace();
				}
			}
		});

		setContentPane(textControlsPane);
		Fun.center(this);
	}

        	/**
        	 * Required by the ActionListener interface on the class. Each button has its own
        	 * anonymous listener, so this method is left empty.
        	 */
        	public void actionPerformed(ActionEvent e) {              
		}

	/**
	 * Produces both outputs from one query. The PDF is written into the already open document, and
	 * the XML goes to outf. Database changes are committed only after the XML has been marshalled
	 * and validated. Every failure is rethrown as BMException after a rollback.
	 */
	private void Report0(Date wdatum, Date wdatumv, String outf) throws BMException {

		String pom = "";
		String err = "";
		String nam = "";
		boolean rseof = false;
		
		// Autocommit is switched off so that the status update stays uncommitted until the XML
		// file has been written, and can be rolled back on any failure.
		try {
	
			//*------------------------------------------------------------------*
			//*---                                                            ---*
			//*---                autocommit off                              ---*
			//*---                                                            ---*
			//*------------------------------------------------------------------*
		con.setAutoCommit(false);


			
		datumk = new GregorianCalendar();
		datumv = wdatumv;
	
		// Cuts the directory and the .xml ending from the output path to form the message id.
		// Example: /tmp/Pain0421.xml becomes Pain0421. If either index is missing, the whole path
		// is used.
		int fnb = outf.lastIndexOf(File.separator);
		int fne = outf.toLowerCase().lastIndexOf(".xml");
		idporuke = outf;
		if(fnb >= 0 && fne > fnb) {
			idporuke = outf.substring((fnb + 1), fne);
		}
		
		String sql = GetReportQuery();
		
		// replaceAll substitutes the parameter values into the SQL text; each replacement is a
		// plain numeric code taken from the arguments.
		sql = sql.replaceAll("w_poduzece",  w_poduzece);
		sql = sql.replaceAll("w_godina",    w_godina);
		sql = sql.replaceAll("w_trgovina",  w_trgovina);
		// Parsing as a long normalises the typed code, so " 01" becomes "1". Non-numeric input
		// throws NumberFormatException, which the generic handler turns into a rollback and a
		// BMException.
		sql = sql.replaceAll("w_sifzir",    String.valueOf(Long.parseLong(w_sifzir.getText().trim())));
		
		// The result set must be scrollable, because beforeFirst rewinds it for the counting pass,
		// the PDF pass and the XML pass.
		PreparedStatement stmt = con.prepareStatement(
				sql,
				ResultSet.TYPE_SCROLL_INSENSITIVE,
				ResultSet.CONCUR_READ_ONLY
		);	

		ResultSet rs = stmt.executeQuery();

				//*------------------------------------------------------------------*
				//*---                                                            ---*
				//*---                   istražimo nešto o databazi               ---*
				//*---                                                            ---*
				//*------------------------------------------------------------------*

		if(!rs.next()) {
			// An empty selection stops the export before any PDF content is written and before the
			// status update.
			throw new BMException(Fun.Convert("Nema ozna~enih virmana\nza prijepis."));
		}
		
		ibanvl = Fun.myGetString(rs,"t4_ibanvl").trim();
		sibanvl = ibanvl;
		
		// Rewinds after peeking at the first row, so the counting loop sees every row.
		rs.beforeFirst();

		brstav = 0;
		ukupno = 0.0D;
		while(rs.next()) {
			brstav++;
			ukupno += Fun.myGetDouble(rs,"t1_iznos");
		}

		// Loads the payer's own record, looked up with the company code as the partner code. This
		// supplies w_nazpart1 and w_oib to the PDF header and the XML debtor.
		citaj_partnera(w_poduzece, w_poduzece);
		// Must run after brstav, ukupno, idporuke and datumk are set, because the header prints
		// them.
		PageHead();
		w_izdok = Fun.myGetInt(rs,"t4_izdok");
		if(w_izdok == 0) w_izdok = 701;
		
		rs.beforeFirst();
		
		// PDF pass. Each row either closes the open group and opens a new one, or joins the
		// current group, and is then printed. One extra iteration at end of data closes the last
		// group before leaving the loop.
		while(true) {

			rseof = !rs.next();
		
			if(!rseof) {
				sibanvl = Fun.myGetString(rs,"t4_ibanvl").trim();
				gsort = Fun.myGetInt(rs,"gsort");
				grupa = Fun.myGetInt(rs,"t1_grupa");
			}
		
			// A group break happens at end of data or when the debtor IBAN or gsort differs from
			// the open group. Only consecutive rows are compared, so equal keys separated by other
			// rows form two groups.
			if(rseof || sibanvl.compareTo(old_ibanvl) != 0 || gsort != old_gsort) {

				// The tail is skipped on the first row, because the initial key is empty and zero.
				// At end of data the last open group is always closed.
				if(rseof || (old_ibanvl.compareTo("") != 0 && old_gsort != 0) ) {
					GroupTail();
				}
				
				if(rseof) break;
				
				// The debtor BIC is looked up before GroupHead, which prints it. A missing or
				// malformed BIC aborts the whole export.
				bicppu = citaj_bic(w_poduzece, sibanvl);
				GroupHead();
				
				// The counters are reset only after GroupTail has printed the closing group's
				// totals and GroupHead has printed the new header.
				g_brstav = 0;
				g_ukupno = 0.0D;
                                
				old_ibanvl = sibanvl;
				old_gsort = gsort;
                                // old_grupa is kept so that GroupTail can name the group it closes
                                // after grupa has moved on to the next row.
                                old_grupa = grupa;
				brojacgr++;
				
			}

			g_brstav++;
			vrsta = Fun.myGetInt(rs,"t1_vrsta");
			redni = Fun.myGetLong(rs,"t1_redni");
			
			// When t1_vrsta is 0, the order's data is in the main row. Otherwise the full order is
			// read from tvirman_ug by t1_redni through GetPMReportQuery, and that row is printed
			// instead.
			if(vrsta == 0) {
			
				red_liste(rs);
				g_ukupno += Fun.myGetDouble(rs,"t1_iznos");

			} else {

				String sqlemb = GetPMReportQuery() + redni;
				sqlemb = sqlemb.replaceAll("w_poduzece",  w_poduzece);
				sqlemb = sqlemb.replaceAll("w_godina",    w_godina);
				sqlemb = sqlemb.replaceAll("w_trgovina",  w_trgovina);
			
				PreparedStatement stmtemb = con.prepareStatement(
						sqlemb,
						ResultSet.TYPE_SCROLL_INSENSITIVE,
						ResultSet.CONCUR_READ_ONLY
				);	
				
				ResultSet rsemb = stmtemb.executeQuery();

				// A missing detail row aborts the export with the order number in the message.
				if(!rsemb.next()) {
					throw new BMException(
						Fun.Convert(
								"Virman (pisa}a ma{ina)\nbroj " + redni + " nije pronadjen?."
								)
						);
				}
				
				red_liste(rsemb);
				g_ukupno += Fun.myGetDouble(rsemb,"t1_iznos");

				rsemb.close();stmtemb.close();

			} ;
			
		}
		
		// Prints the signature block after the last group tail.
		PageTail();

		
		// The JAXB context is built from the generated package, so the ObjectFactory and the XSD
		// below must belong to the same schema version.
		JAXBContext jc = JAXBContext.newInstance( "hr.obradex.xml.sepa119" );

		ObjectFactory objFactory = new ObjectFactory();
		hr.obradex.xml.sepa119.Document pain = objFactory.createDocument();
		CustomerCreditTransferInitiationV09 ci = objFactory.createCustomerCreditTransferInitiationV09();
		GroupHeader85 gh = objFactory.createGroupHeader85();
		
	gh.setCreDtTm(datumk);
	// new BigDecimal(double) keeps the exact binary value, and rounding HALF_UP to 2 places yields
	// cents. Example: 0.1 + 0.2 accumulates to 0.30000000000000004, which becomes 0.30.
	gh.setCtrlSum(new BigDecimal(ukupno).setScale(2,BigDecimal.ROUND_HALF_UP));
	PartyIdentification1352 ptid = objFactory.createPartyIdentification1352();
	ptid.setNm(w_nazpart1);
	gh.setInitgPty(ptid);
	gh.setMsgId(idporuke);
	gh.setNbOfTxs("" + brstav);
	ci.setGrpHdr(gh);
        
	// The list returned by the JAXB getter is live: each PaymentInstruction30 added to it becomes
	// part of the document.
	List pinfs = ci.getPmtInves() ;
	PaymentInstruction30 pinf;
	
	List cttis;

	// XML pass. It repeats the PDF pass's grouping rule, so each PDF group matches one
	// PaymentInstruction30 with the same number.
	rs.beforeFirst();

	PreparedStatement stmtemb = null;
	ResultSet rsemb = null;
	ResultSet rsx = null;
	pinf = null;
	cttis = null;

	// The shared group state is reset because the PDF pass left it at the last group's values, and
	// brojacgr must start again at 1 for matching PmtInfId numbers.
	rseof = false;
	brojacgr = 1;
	g_brstav = 0;
	g_ukupno = 0.0D;
	
	old_ibanvl = "";
	old_gsort = 0;
	
	while(true) {

		rseof = !rs.next();
	
		if(!rseof) {
			ibanvl = Fun.myGetString(rs,"t4_ibanvl").trim();
			gsort = Fun.myGetInt(rs,"gsort");
		}
	
		if(rseof || ibanvl.compareTo(old_ibanvl) != 0 || gsort != old_gsort) {

			// Closing a group stores its control sum and transaction count on pinf and adds it to
			// the message. pinf is always non-null here except on the first row, which this
			// condition skips.
			if(rseof || (old_ibanvl.compareTo("") != 0 && old_gsort != 0) ) {
				pinf.setCtrlSum(new BigDecimal(g_ukupno).setScale(2,BigDecimal.ROUND_HALF_UP));
				pinf.setNbOfTxs("" + g_brstav);
				pinfs.add(pinf);
			}
			
			if(rseof) break;
			
			// Runs the same BIC lookup and checks as the PDF pass for the new group's debtor IBAN.
			bicppu = citaj_bic(w_poduzece, ibanvl);
			grupa = Fun.myGetInt(rs,"t1_grupa");
			nam = Fun.myGetString(rs,"t1_sifnam").trim();

			pinf = objFactory.createPaymentInstruction30();

		// The payment information id uses the same label and counter as the PDF group header.
		// Example: a grupa 2 group opened with brojacgr 1 gets the id NETO1.
		if(grupa == 2) {
			pom = "NETO" + brojacgr;
		} else if(grupa == 3)  {
			pom = "NAKNADE" + brojacgr;
		} else {
			pom = "GRUPA" + brojacgr;
		}

		pinf.setPmtInfId(pom);
		pinf.setPmtMtd(PaymentMethod3Code.fromValue("TRF"));
		// Groups of type 2 and 3 request batch booking and carry the SALA category purpose. Other
		// groups are booked individually and have no category purpose.
		pinf.setBtchBookg((grupa == 2 || grupa == 3) ? true : false );
		PaymentTypeInformation26PmtInf pty = objFactory.createPaymentTypeInformation26PmtInf();
		pty.setInstrPrty(Priority2Code.NORM);
		if(grupa == 2 || grupa == 3) {
			CategoryPurpose1Choice cpc = objFactory.createCategoryPurpose1Choice();
			cpc.setCd("SALA");
			pty.setCtgyPurp(cpc);
		}
		pinf.setPmtTpInf(pty);
		DateAndDateTime2Choice dtc = objFactory.createDateAndDateTime2Choice();
		// The requested execution date is the value date entered in the form, the same for every
		// group.
		GregorianCalendar dv = new GregorianCalendar(); dv.setTime(wdatumv); dtc.setDt(dv);
		pinf.setReqdExctnDt(dtc);
		PartyIdentification1351 pinm = objFactory.createPartyIdentification1351();
		pinm.setNm(w_nazpart1);
		Party38Choice p6cp = objFactory.createParty38Choice();
		OrganisationIdentification29 oi4p = objFactory.createOrganisationIdentification29();
	// The payer OIB must pass Fun.KontrolaOIB before it is written as the debtor's organisation
	// id.
	if(!Fun.KontrolaOIB(w_oib)) {
		throw new BMException(
				"Neispravan OIB platitelja (" + w_oib + ")"
				);
	}
		GenericOrganisationIdentification1 goip = objFactory.createGenericOrganisationIdentification1();
		goip.setId(w_oib);
        oi4p.setOthr(goip);
        p6cp.setOrgId(oi4p);
        pinm.setId(p6cp);
        pinf.setDbtr(pinm);
		CashAccount38Dbtr dbtac = objFactory.createCashAccount38Dbtr();
		AccountIdentification4Choice acid = objFactory.createAccountIdentification4Choice();
	// The debtor IBAN is validated per group. The error names the account-type code of the row
	// that opened the group.
	if(!IBAN.isValid(ibanvl)) {
		throw new BMException(
				"Neispravan IBAN platitelja ("+ ibanvl + "), za \u0161ifru virmana " +
				Fun.myGetString(rs,"t1_sifzir").trim()
				);
	}
		acid.setIBAN(ibanvl);
        dbtac.setId(acid);
        pinf.setDbtrAcct(dbtac);
        BranchAndFinancialInstitutionIdentification6DbtrAgt pbic = objFactory.createBranchAndFinancialInstitutionIdentification6DbtrAgt();
        FinancialInstitutionIdentification18DbtrAgt fii = objFactory.createFinancialInstitutionIdentification18DbtrAgt();
        fii.setBICFI(bicppu);
        pbic.setFinInstnId(fii);
        pinf.setDbtrAgt(pbic);
        // The ultimate debtor carries only the payer OIB as organisation id, without a name.
        PartyIdentification1352 pin1352 = objFactory.createPartyIdentification1352();
        Party38Choice p38c = objFactory.createParty38Choice();
        OrganisationIdentification29 oi29 = objFactory.createOrganisationIdentification29();
	if(!Fun.KontrolaOIB(w_oib)) {
		throw new BMException(
				"Neispravan OIB platitelja (" + w_oib + ")"
				);
	}
		GenericOrganisationIdentification1 goi = objFactory.createGenericOrganisationIdentification1();
		goi.setId(w_oib);
		oi29.setOthr(goi);
		p38c.setOrgId(oi29);
		pin1352.setId(p38c);
		pinf.setUltmtDbtr(pin1352);
		
		// New transactions for this group are appended to this live list until the next break.
		cttis = pinf.getCdtTrfTxInves();

			old_ibanvl = ibanvl;
			old_gsort = gsort;
                        g_brstav = 0;
                        g_ukupno = 0.0D;
			brojacgr++;
			
		}

		vrsta = Fun.myGetInt(rs,"t1_vrsta");
		redni = Fun.myGetLong(rs,"t1_redni");
		
		// rsx points at whichever row holds the order's data: the main row, or the tvirman_ug row
		// read by redni. All transaction fields below read from rsx.
		if(vrsta == 0) {
		
			rsx = rs;

		} else {

			String sqlemb = GetPMReportQuery() + redni;
			sqlemb = sqlemb.replaceAll("w_poduzece",  w_poduzece);
			sqlemb = sqlemb.replaceAll("w_godina",    w_godina);
			sqlemb = sqlemb.replaceAll("w_trgovina",  w_trgovina);
		
			stmtemb = con.prepareStatement(
					sqlemb,
					ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_READ_ONLY
			);	

			rsemb = stmtemb.executeQuery();

			if(!rsemb.next()) {
					throw new BMException(
						Fun.Convert(
								"Virman (pisa}a ma{ina)\nbroj " + redni + " nije pronadjen?."
								)
						);
			}

			rsx = rsemb;

		} ;

		CreditTransferTransaction34 ctt34 = objFactory.createCreditTransferTransaction34();
		PaymentIdentification6 pi1 = objFactory.createPaymentIdentification6();
		// EndToEndId is "HR", then the model code formatted by RFormat, then the payer reference.
		// KontrolaPNB returns an empty string when the reference is valid.
		pom = "HR" + 
		      RFormat.RFormat(Fun.myGetInt(rsx, "t1_sifzad"),0,2) +
		      Fun.myGetString(rsx, "t1_zad1").trim();
		err = KontrolaPNB.kontrolaPNBT(pom);
		// A non-empty result aborts the export, except when the message contains the text
		// "implementirana"; such references are accepted as they are.
		if(err.length() > 0 && err.indexOf("implementirana") < 0) {
			throw new BMException(
					"PNB platitelja " + pom + " (r.b. " + redni + " ): " + 
					err
					);
		}
		pi1.setEndToEndId(pom);
		ctt34.setPmtId(pi1);
		AmountType4Choice amnt = objFactory.createAmountType4Choice();
		ActiveOrHistoricCurrencyAndAmount ccamt = objFactory.createActiveOrHistoricCurrencyAndAmount();
		// Every instructed amount is in EUR, rounded HALF_UP to cents like the control sums.
		ccamt.setCcy("EUR");

		ccamt.setValue(new BigDecimal(Fun.myGetDouble(rsx, "t1_iznos")).setScale(2,BigDecimal.ROUND_HALF_UP));
		amnt.setInstdAmt(ccamt);
		ctt34.setAmt(amnt);
		// SLEV, meaning charges follow the service level, is applied to every transaction. The PDF
		// prints the same code in its T.O. column.
		ctt34.setChrgBr(ChargeBearerType1Code.SLEV);
		PartyIdentification1351 pi1351 = objFactory.createPartyIdentification1351();
		pi1351.setNm(
			Fun.myGetString(rsx, "t1_ukorist1").trim()  +
			" " +
			Fun.myGetString(rsx, "t1_ukorist2").trim()
		);
		// The creditor address always has country HR. Street and place each become an address line
		// when not blank.
		PostalAddress24 pa6 = objFactory.createPostalAddress24();
		pa6.setCtry("HR");
		String al = Fun.myGetString(rsx, "t2_ulpart").trim();
		if(al.length() != 0) pa6.getAdrLines().add(al);
		al = Fun.myGetString(rsx, "t3_nazmje").trim();
		if(al.length() != 0) pa6.getAdrLines().add(al);
        // When both are blank, two fixed address lines are added, so the address always has at
        // least one AdrLine.
        if(pa6.getAdrLines().size() == 0) {
        	 pa6.getAdrLines().add("Katan\u010di\u0107eva 5");
             pa6.getAdrLines().add("10000 Zagreb");
        }
        pi1351.setPstlAdr(pa6);
        ctt34.setCdtr(pi1351);
        CashAccount38Cdtr ca38c = objFactory.createCashAccount38Cdtr();
        AccountIdentification4Choice2 ai4c2 = objFactory.createAccountIdentification4Choice2();
        // The creditor IBAN is validated. The error names the order number, the partner code and
        // the creditor name lines.
        String iban = Fun.myGetString(rsx, "t1_iban").trim();
        if(!IBAN.isValid(iban)) {
        	throw new BMException(
        			"[" + redni + "] Neispravan IBAN " + iban + "\n" + 
        			"za primatelja " + Fun.myGetInt(rsx, "t5_sifpart") + " " +
        			Fun.myGetString(rsx, "t1_ukorist1").trim()  +  "\n" +
        			Fun.myGetString(rsx, "t1_ukorist2").trim()
        			);
        }
        ai4c2.setIBAN(iban);
        ca38c.setId(ai4c2);
        ctt34.setCdtrAcct(ca38c);
        // The purpose code comes from t1_sifnam, the same value printed in the PDF's Š.N. column.
        Purpose2Choice p2c = objFactory.createPurpose2Choice();
        p2c.setCd(Fun.myGetString(rsx, "t1_sifnam").trim());
        ctt34.setPurp(p2c);
        RemittanceInformation16 ri16 = objFactory.createRemittanceInformation16();
        StructuredRemittanceInformation16 sri16 = objFactory.createStructuredRemittanceInformation16();
        CreditorReferenceInformation2 cri2 = objFactory.createCreditorReferenceInformation2();
        CreditorReferenceType2 crt2 = objFactory.createCreditorReferenceType2();
        CreditorReferenceType1Choice crt1c = objFactory.createCreditorReferenceType1Choice();
        // The creditor reference is typed SCOR and built as "HR", the formatted pozivbr1 model and
        // pozivbr2. It passes through the same KontrolaPNB check and the same exception for
        // "implementirana".
        crt1c.setCd(DocumentType3Code.SCOR);
        crt2.setCdOrPrtry(crt1c);
        cri2.setTp(crt2);
        pom = "HR" + 
              RFormat.RFormat(Fun.myGetInt(rsx, "t1_pozivbr1"),0,2) +
              Fun.myGetString(rsx, "t1_pozivbr2").trim();
		err = KontrolaPNB.kontrolaPNBT(pom);
		if(err.length() > 0 && err.indexOf("implementirana") < 0) {
			throw new BMException(
					"[" + redni + "] PNB primatelja " + pom + ": " + 
					err
					);
		}
		cri2.setRef(pom);
        sri16.setCdtrRefInf(cri2);
        // The free-text details join svrdoz1 and svrdoz2. When both are blank, a single "." is
        // written so the element is never empty.
        pom = (
        	Fun.myGetString(rsx, "t1_svrdoz1").trim()  +
        	" " +
        	Fun.myGetString(rsx, "t1_svrdoz2").trim()
        	).trim();
        if(pom.compareTo("") == 0) pom = ".";
        sri16.setAddtlRmtInf(pom);
        ri16.setStrd(sri16);
        ctt34.setRmtInf(ri16);
        
		cttis.add(ctt34);
	
		// The group totals are updated only after the transaction has passed every check and been
		// added.
		g_ukupno += Fun.myGetDouble(rsx,"t1_iznos");
		g_brstav++;

		// A detail statement is opened only for rows with a non-zero vrsta, and is closed once its
		// transaction has been built.
		if(vrsta != 0) {
			rsemb.close();stmtemb.close();
		};
		
	}

	pain.setCstmrCdtTrfInitn(ci);

	rs.close();
	stmt.close();

			// azuriranje statusa obradjenih virmana
	String sqlup = GetUpdStatQuery();

	// The same textual substitution as the selection query. The update stays uncommitted until the
	// XML has been written.
	sqlup = sqlup.replaceAll("w_poduzece",  w_poduzece);
	sqlup = sqlup.replaceAll("w_godina",    w_godina);
	sqlup = sqlup.replaceAll("w_trgovina",  w_trgovina);

	PreparedStatement stmtupd = con.prepareStatement(sqlup);
	stmtupd.executeUpdate();
	
			//*------------------------------------------------------------------*
			//*---                                                            ---*
			//*---              oslobodim resources                           ---*
			//*---                                                            ---*
			//*------------------------------------------------------------------*
	stmtupd.close();

	SchemaFactory schemaFactory = SchemaFactory.newInstance( XMLConstants.W3C_XML_SCHEMA_NS_URI );
	
	// The XSD is loaded from the classpath. Attaching it to the marshaller makes marshal validate
	// the tree, so a schema violation is raised as a MarshalException instead of producing a file
	// that fails validation.
	InputStream url =  getClass().getResourceAsStream( "/hr/obradex/xml/sepa119/pain.001.001.09.xsd" );
	
	Schema schema = schemaFactory.newSchema( new StreamSource( url ) );

	Marshaller m = jc.createMarshaller();
	m.setProperty( Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE );
	m.setSchema(schema);
	// The XML is written to the user's chosen path with indentation.
	m.marshal( pain, new FileOutputStream(outf) );

			//*------------------------------------------------------------------*
			//*---                                                            ---*
			//*---              commit rada                                   ---*
			//*---                                                            ---*
			//*------------------------------------------------------------------*
	con.commit();
	// Autocommit is restored for the user-property calls that may follow on the same connection.
	con.setAutoCommit(true);

	} catch( BMException e) {
		// Checks raised as BMException roll back the status update and keep their message for the
		// error dialog.
		try { 
		con.rollback();
		con.setAutoCommit(true);
		} catch(Exception e1) {};
		throw new BMException(e.getMessage());
	} catch( MarshalException e) {
		// On marshalling or validation errors the connection is also closed. The message names the
		// source file of the serializeBody frame from the linked exception, followed by its
		// message.
		try { 
		con.rollback();
		con.close();
		} catch(Exception e1) {};
		e.printStackTrace();
		throw new BMException("[" + GetCause(e.getLinkedException(), "serializeBody") + "]\n" + e.getLinkedException().getMessage());
	} catch( ValidationException e) {
		try { 
		con.rollback();
		con.close();
		} catch(Exception e1) {};
		e.printStackTrace();
		throw new BMException("[" + GetCause(e.getLinkedException(), "serializeBody") + "]\n" + e.getLinkedException().getMessage());
	} catch (Exception e) {
		try { 
		con.rollback();
		con.setAutoCommit(true);
		} catch(Exception e1) {};
		e.printStackTrace();
		throw new BMException(e.getMessage());
	};

	}

        
	/**
	 * Returns the source file name of the first stack frame whose method name equals what. Returns
	 * "" when no frame matches.
	 */
	private String GetCause(Throwable ex, String what) {

		String res = "";

		StackTraceElement[] stk = ex.getStackTrace();
		for(int i=0;i<stk.length;i++) {
			if(stk[i].getMethodName().compareTo(what) == 0) {
				res = stk[i].getFileName();
				break;
			};
		};

		return res;

	}

        
	/**
	 * Replaces every CR LF pair with two spaces, then any lone CR or LF with one space. Example:
	 * "a\r\nb\nc" becomes "a  b c".
	 */
	private String EscapeStr(String ins) {

		String siz = "";
		
		siz = ins.replaceAll(R_CRLF, "  ").replaceAll("\r", " ").replaceAll("\n", " ");
		
		return siz;
	}

//-----------------------------------------
//
//			Stampa virmana (XML)
//          (SEPA)
//
//-----------------------------------------

	public String GetPMReportQuery() {

		// The query ends with "where redni = ", so the caller must append the order number. Its
		// aliases mirror the main query's column names, so red_liste and the XML code read either
		// source with the same labels.
		return
		
			"select " +
	        "        sifpar as t5_sifpart," +
	        "        sifpar as t5_vlapart," +
	        "        iznos  as t1_iznos," +
	        "        pm_naziv1  as t4_naziv1," +
	        "        pm_naziv2  as t4_naziv2," +
	        "        pm_nazsjed as t4_nazsjed," +
	        "        sifzad     as t1_sifzad," +
	        "        pm_zirovl  as t4_zirovl," +
	        "        pm_ibanvl  as t4_ibanvl," +
	        "        zad1       as t1_zad1," +
	        "        pm_nazpart1 as t2_nazpart1," +
	        "        ''          as t2_nazpart2," +
	        "        pm_ulpart  as t2_ulpart," +
	        "        pm_nazmje  as t3_nazmje," +
	        "        pozivbr1   as t1_pozivbr1," +
	        "        ziro       as t1_ziro," +
	        "        iban       as t1_iban," +
	        "        iban       as t2_iban," +
	        "        sifnam     as t1_sifnam," +	// šifra namjene - Erste
	        "        ziro       as t2_zirorac," +
	        "        pozivbr2   as t1_pozivbr2," +
	        "        pozivbr2   as t5_zirorac," +
	        "        invsif     as t1_invsif," +
	        "        svrdoz1    as t1_svrdoz1," +
	        "        svrdoz     as t1_svrdoz," +
	        "        pm_datum   as t1_sysdat" +
	        "  from  tvirman_ug" +
	        "  where redni   = "
			;

	}

	/**
	 * Seven-column body table whose relative widths 5, 23, 6, 6, 15, 22 and 23 sum to 100. It has
	 * no borders and fills the page width. red_liste, GroupHead, GroupTail and PageTail each fill
	 * one row span of exactly seven columns.
	 */
	private Table getTable() throws BadElementException, DocumentException {
		Table datatable = new Table(7);

		// Padding to 1 pixel.
		datatable.setPadding(1f);

		// Spacing to 0.
		datatable.setSpacing(0f);

		// Proportional column widths.
		float[] headerwidths = {5f, 23f, 6f, 6f, 15f, 22f, 23f};
		datatable.setWidths(headerwidths);

		// Table width is 100% of page.
		datatable.setWidth(100f);

		// User can change the fillEmptyCells property if they need the cells filled.
		datatable.setAutoFillEmptyCells(true);
		
        datatable.setBorderWidth(0.0f);

        datatable.setDefaultCellBorder(Table.NO_BORDER);

		// This means every autogenerated cell has a rowspan of 1.
		datatable.setDefaultRowspan(1);

		return datatable;
	}

	/**
	 * Single-column title table. The offset leaves F_logoOfset points above it, from the logoOfset
	 * setting.
	 */
	private Table getTableNaslov() throws BadElementException, DocumentException {
		Table datatable = new Table(1);

		// Padding to 1 pixel.
		datatable.setPadding(1f);

		// Spacing to 0.
		datatable.setSpacing(0f);

		// Offset
		datatable.setOffset(F_logoOfset);

		// Proportional column widths.
		float[] headerwidths = {100f};
		datatable.setWidths(headerwidths);

		// Table width is 100% of page.
		datatable.setWidth(100);

		// User can change the fillEmptyCells property if they need the cells filled.
		datatable.setAutoFillEmptyCells(true);
		
        datatable.setBorderWidth(0.0f);
    
        datatable.setDefaultCellBorder(Table.NO_BORDER);

		// This means every autogenerated cell has a rowspan of 1.
		datatable.setDefaultRowspan(1);

		return datatable;
	}

	/**
	 * Four-column header table with widths 30, 40, 20 and 10. PageHead puts a label in the first
	 * column and a value spanning the other three.
	 */
	private Table getTableZaglavlje1() throws BadElementException, DocumentException {
		Table datatable = new Table(4);

		// Padding to 1 pixel.
		datatable.setPadding(1f);

		// Spacing to 0.
		datatable.setSpacing(0f);

		// Proportional column widths.
		float[] headerwidths = {30f, 40f, 20f, 10f};
		datatable.setWidths(headerwidths);

		// Table width is 100% of page.
		datatable.setWidth(100);

		// User can change the fillEmptyCells property if they need the cells filled.
		datatable.setAutoFillEmptyCells(true);
		
        datatable.setBorderWidth(0.0f);
    
        datatable.setDefaultCellBorder(Table.NO_BORDER);

		// This means every autogenerated cell has a rowspan of 1.
		datatable.setDefaultRowspan(1);

		return datatable;
	}

	/**
	 * Seven-column heading table whose widths differ from getTable only in the third and fourth
	 * columns (5 and 7 instead of 6 and 6). lt and lb OR the TOP and BOTTOM flags, so (true,
	 * false) draws only a top rule, (false, true) only a bottom rule, and both false gives no
	 * border.
	 */
	private Table getTableZaglavlje2(boolean lt, boolean lb) throws BadElementException, DocumentException {
		Table datatable = new Table(7);

		// Padding to 1 pixel.
		datatable.setPadding(1f);

		// Spacing to 0.
		datatable.setSpacing(0f);

		// Proportional column widths.
		float[] headerwidths = {5f, 23f, 5f, 7f, 15f, 22f, 23f};
		datatable.setWidths(headerwidths);

		// Table width is 100% of page.
		datatable.setWidth(100f);

		// User can change the fillEmptyCells property if they need the cells filled.
		datatable.setAutoFillEmptyCells(true);
		
        datatable.setBorderWidth(0.1f);
    
        // The same flags apply to the table and to its default cell border, so every heading cell
        // shares the rule.
        datatable.setBorder((lt ? Table.TOP : Table.NO_BORDER) | (lb ? Table.BOTTOM : Table.NO_BORDER));

        datatable.setDefaultCellBorder((lt ? Table.TOP : Table.NO_BORDER) | (lb ? Table.BOTTOM : Table.NO_BORDER));

		// This means every autogenerated cell has a rowspan of 1.
		datatable.setDefaultRowspan(1);

		return datatable;
	}

	/**
	 * Prints the title, the summary block and the two-line column heading. It runs at the start of
	 * the report and again after every page break forced by fitsPage. Exceptions are printed and
	 * swallowed, so a font failure leaves the page without a header while the export continues.
	 */
	private void PageHead() {

		try {

			// The regular and bold fonts are loaded with the Cp1250 encoding and embedded in the
			// PDF.
			BaseFont wtimes = BaseFont.createFont(fontpath,
					"Cp1250", true);

			BaseFont wtimesb = BaseFont.createFont(fontpathb,
					"Cp1250", true);

			Font cour9 = new Font(wtimes, 9, Font.NORMAL);
			Font cour9b = new Font(wtimesb, 9, Font.BOLD);

			Font cour_naslov_b = new Font(wtimesb, 14, Font.BOLD);


                  Table tablenaslov = getTableNaslov();
                  Cell cellnaslov = new Cell(new Phrase(Fun.Convert("REKAPITULACIJA NALOGA ZA PRIJENOS") , cour_naslov_b));
                  cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
                  tablenaslov.addCell(cellnaslov);

                  document.add(tablenaslov);
		
		  	// ispis zaglavlja 1
		  Table zagtable1 = getTableZaglavlje1();
		  zagtable1.setOffset(12);
		  Cell cellz = new Cell(new Phrase("Naziv inicijatora pla\u0107anja" , cour9b));
		  cellz.setLeading(10f);
		  zagtable1.addCell(cellz);
		  cellz = new Cell(new Phrase(w_nazpart1 , cour9));
		  cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
		  cellz.setColspan(3);
		  cellz.setLeading(10f);
		  zagtable1.addCell(cellz);

		  cellz = new Cell(new Phrase("Identifikacijska oznaka poruke", cour9b));
		  cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
		  cellz.setLeading(10f);
		  zagtable1.addCell(cellz);
		  cellz = new Cell(new Phrase(idporuke, cour9));
		  cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
		  cellz.setColspan(3);
		  cellz.setLeading(10f);
		  zagtable1.addCell(cellz);

		  cellz = new Cell(new Phrase("Datum kreiranja", cour9b));
		  cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
		  cellz.setLeading(10f);
		  zagtable1.addCell(cellz);
		  cellz = new Cell(new Phrase(Fun.FormatDate(datumk.getTime()) , cour9));
		  cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
		  cellz.setColspan(3);
		  cellz.setLeading(10f);
		  zagtable1.addCell(cellz);

		  cellz = new Cell(new Phrase("Broj naloga", cour9b));
		  cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
		  cellz.setLeading(10f);
		  zagtable1.addCell(cellz);
		  cellz = new Cell(new Phrase("" + brstav, cour9));
		  cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
		  cellz.setColspan(3);
		  cellz.setLeading(10f);
		  zagtable1.addCell(cellz);
		  
		  cellz = new Cell(new Phrase("Suma naloga", cour9b));
		  cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
		  cellz.setLeading(10f);
		  zagtable1.addCell(cellz);
		  cellz = new Cell(new Phrase(RFormat.RFormat(ukupno, 1, 18).trim(), cour9));
		  cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
		  cellz.setColspan(3);
		  cellz.setLeading(10f);
		  zagtable1.addCell(cellz);

		  document.add(zagtable1);

		  	// ispis zaglavlja stupaca
		  zagtable1 = getTableZaglavlje2(true, false);
		  // Negative offsets pull the heading tables up against the preceding table.
		  zagtable1.setOffset(-4);

		  cellz = new Cell(new Phrase(
				  "R.br.", cour9b)); 
		  cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
		  cellz.setLeading(11f);
		  zagtable1.addCell(cellz);
		  cellz = new Cell(new Phrase("Naziv primatelja pla\u0107anja", cour9b));
		  cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
		  cellz.setLeading(11f);
		  zagtable1.addCell(cellz);
		  cellz = new Cell(new Phrase(
				  "\u0160.N.", cour9b));
		  cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
		  cellz.setLeading(11f);
		  zagtable1.addCell(cellz);
		  cellz = new Cell(new Phrase(
				  "T.O.", cour9b));
		  cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
		  cellz.setLeading(11f);
		  zagtable1.addCell(cellz);
		  cellz = new Cell(new Phrase(
				  "Iznos", cour9b));
		  cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
		  cellz.setLeading(11f);
		  zagtable1.addCell(cellz);
		  cellz = new Cell(new Phrase(
				  "Ra\u010dun primatelja", cour9b));
		  cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
		  cellz.setLeading(11f);
		  zagtable1.addCell(cellz);
		  cellz = new Cell(new Phrase(
				  "Poziv na broj platitelja", cour9b));
		  cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
		  cellz.setLeading(11f);
		  zagtable1.addCell(cellz);

		  document.add(zagtable1);

		  zagtable1 = getTableZaglavlje2(false, true);

		  cellz = new Cell(new Phrase(
				  "Adresa", cour9b));
		  cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
		  cellz.setColspan(4);
		  cellz.setLeading(11f);
		  zagtable1.addCell(cellz);
		  cellz = new Cell(new Phrase("Dodatni detalji pla\u0107anja", cour9b));
		  cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
		  cellz.setColspan(2);
		  cellz.setLeading(11f);
		  zagtable1.addCell(cellz);
		  cellz = new Cell(new Phrase(
				  Fun.Convert("Poziv na broj primatelja"), cour9b));
		  cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
		  cellz.setLeading(11f);
		  zagtable1.addCell(cellz);
		  
		  zagtable1.setOffset(-10F);

		  document.add(zagtable1);

	} catch(Exception e) {
		e.printStackTrace();
	}
	}

	/**
	 * Prints one order as a two-row, seven-column table, inserting a page break with a repeated
	 * header when the table would not fit. Any exception is only printed, so a bad row is skipped
	 * in the PDF but still goes through the XML checks.
	 */
	private void red_liste(ResultSet rs) {

	float L1 = 8, L2 = 8;

	try {

			BaseFont wtimes = BaseFont.createFont(fontpath,
					"Cp1250", false);

			Font cour9 = new Font(wtimes, 9, Font.NORMAL);

			// Amounts use grouping and two decimals in the default locale's symbols. With English
			// symbols, 1234567.5 becomes 1,234,567.50.
			DecimalFormat f_iznos = new DecimalFormat("###,###,###,##0.00");
			
	Table datatable = getTable();
	
	Cell cell = null;
	cell = new Cell(new Phrase("" + (++w_brojac), cour9 ));
	cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	cell.setLeading(L1);
	datatable.addCell(cell);
	
	// The displayed name depends on the field grupa, set from the current row: 1 reads t7_nazdop,
	// 4 and 5 read t8_nazopc, and every other type reads t2_nazpart1.
	pom = Fun.myGetString(rs,"t2_nazpart1").trim();
	if(grupa == 1)	pom = Fun.myGetString(rs,"t7_nazdop").trim() ;
	if(grupa == 4 || grupa == 5) pom = Fun.myGetString(rs,"t8_nazopc").trim() ;
	
	cell = new Cell(new Phrase(pom, cour9 ));
	cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	cell.setLeading(L1);
	datatable.addCell(cell);
	
	
	cell = new Cell(new Phrase(""+Fun.myGetString(rs,"t1_sifnam"), cour9 ));
	cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	cell.setLeading(L1);
	datatable.addCell(cell);
	
	cell = new Cell(new Phrase("SLEV", cour9 ));
	cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	cell.setLeading(L1);
	datatable.addCell(cell);
	
	cell = new Cell(new Phrase(f_iznos.format(Fun.myGetDouble(rs,"t1_iznos")), cour9 ));
	cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	cell.setLeading(L1);
	datatable.addCell(cell);

	String iban = Fun.myGetString(rs,"t1_iban").trim();
	// When the order row has no IBAN, the PDF falls back to t2_iban.
	if(iban.compareTo("") == 0) iban = Fun.myGetString(rs,"t2_iban").trim();
	cell = new Cell(new Phrase(iban, cour9 ));
	cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	cell.setLeading(L1);
	datatable.addCell(cell);
	
	cell = new Cell(new Phrase(
		"HR" + 
		RFormat.RFormat(Fun.myGetInt(rs, "t1_sifzad"),0,2) +
		Fun.myGetString(rs,"t1_zad1").trim(),
	cour9 ));
	cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	cell.setLeading(L1);
	datatable.addCell(cell);
	
	
	pom = (
		Fun.myGetString(rs, "t2_ulpart").trim()  +
		", " +
		Fun.myGetString(rs, "t3_nazmje").trim()
		).trim();
	// Order types 1, 4 and 5 print an empty address cell.
	if(grupa == 1 || grupa == 4 || grupa == 5) pom = "";

	cell = new Cell(new Phrase(pom, cour9 ));
	cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	cell.setColspan(4) ;
	cell.setLeading(L2);
	datatable.addCell(cell);

	cell = new Cell(new Phrase(
		Fun.myGetString(rs, "t1_svrdoz1").trim()  +
		" " +
		Fun.myGetString(rs, "t1_svrdoz2").trim(),
		cour9
	));
	cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	cell.setColspan(2);
	cell.setLeading(L2);
	datatable.addCell(cell);

	cell = new Cell(new Phrase(
		"HR" + 
		RFormat.RFormat(Fun.myGetInt(rs, "t1_pozivbr1"),0,2) +
                Fun.myGetString(rs,"t1_pozivbr2").trim(),
	cour9 ));
	cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	cell.setLeading(L2);
	datatable.addCell(cell);
	
		// ako tablica ne stane, nova stranica sa zaglavljem
	if(!writer.fitsPage(datatable)) {
		document.newPage();
		PageHead();
	}

	document.add(datatable);

	} catch(Exception e) {
		e.printStackTrace();
	}
	}

	/**
	 * Prints the group banner, the payer name, the execution date, the debtor BIC and the debtor
	 * IBAN. It reads grupa, brojacgr, bicppu and sibanvl, which the caller must set before
	 * calling. Each row spans the seven columns as 2+5, 2+3+1+1 and 2+3+1+1.
	 */
	private void GroupHead() {

	float L1 = 8, L2 = 8;

	try {

			BaseFont wtimes = BaseFont.createFont(fontpath,
					"Cp1250", true);

			BaseFont wtimesb = BaseFont.createFont(fontpathb,
					"Cp1250", true);

			Font cour9 = new Font(wtimes, 9, Font.NORMAL);
			Font cour9b = new Font(wtimesb, 9, Font.NORMAL);

			DecimalFormat f_iznos = new DecimalFormat("###,###,###,##0.00");
			
	Table datatable = getTable();

	// The group label mirrors the PmtInfId naming: NETO for type 2, NAKNADE for type 3, GRUPA
	// otherwise. It is stored in the shared pom field.
	if(grupa == 2) {
		pom = "NETO";
	} else if(grupa == 3)  {
		pom = "NAKNADE";
	} else {
		pom = "GRUPA";
	}

	Cell cellz = new Cell(new Phrase("Grupa naloga " + pom + brojacgr, cour9));
	cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
	cellz.setColspan(2);
	cellz.setBorder(Table.BOTTOM);
	datatable.addCell(cellz);
	
	cellz = new Cell(new Phrase("", cour9));
	cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
	cellz.setColspan(5);
	datatable.addCell(cellz);

  	cellz = new Cell(new Phrase("Naziv platitelja", cour9));
  	cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
  	cellz.setColspan(2);
  	cellz.setLeading(L1);
	datatable.addCell(cellz);
	cellz = new Cell(new Phrase(w_nazpart1, cour9));
	cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
	cellz.setColspan(3);
  	cellz.setLeading(L1);
	datatable.addCell(cellz);

  	cellz = new Cell(new Phrase("Datum izvr\u0161enja", cour9));
  	cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
  	cellz.setLeading(L1);
	datatable.addCell(cellz);
	cellz = new Cell(new Phrase(Fun.FormatDate(datumv), cour9));
	cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
	cellz.setLeading(L1);
	datatable.addCell(cellz);

	
  	cellz = new Cell(new Phrase("BIC platitelja", cour9));
  	cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
  	cellz.setColspan(2);
  	cellz.setBorder(Table.BOTTOM);
  	cellz.setLeading(L1);
	datatable.addCell(cellz);
	cellz = new Cell(new Phrase(bicppu, cour9));
	cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
	cellz.setColspan(3);
  	cellz.setBorder(Table.BOTTOM);
  	cellz.setLeading(L1);
	datatable.addCell(cellz);

  	cellz = new Cell(new Phrase("IBAN platitelja", cour9));
  	cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
  	cellz.setBorder(Table.BOTTOM);
  	cellz.setLeading(L1);
	datatable.addCell(cellz);
	cellz = new Cell(new Phrase(sibanvl, cour9));
	cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
	cellz.setBorder(Table.BOTTOM);
  	cellz.setLeading(L1);
	datatable.addCell(cellz);
	
		// ako tablica ne stane, nova stranica sa zaglavljem
	if(!writer.fitsPage(datatable)) {
		document.newPage();
		PageHead();
	}

	document.add(datatable);

	} catch(Exception e) {
		e.printStackTrace();
	}
	}

	/**
	 * Prints the closing group's sum and count between top and bottom rules. It must run before
	 * the caller resets g_ukupno and g_brstav. The label uses old_grupa and brojacgr - 1 because
	 * both have moved on to the next group.
	 */
	private void GroupTail() {

	try {

			BaseFont wtimes = BaseFont.createFont(fontpath,
					"Cp1250", true);

			BaseFont wtimesb = BaseFont.createFont(fontpathb,
					"Cp1250", true);

			Font cour9 = new Font(wtimes, 9, Font.NORMAL);
			Font cour9b = new Font(wtimesb, 9, Font.NORMAL);

			DecimalFormat f_iznos = new DecimalFormat("###,###,###,##0.00");
			
	Table datatable = getTable();

	if(old_grupa == 2) {
		pom = "NETO";
	} else if(old_grupa == 3)  {
		pom = "NAKNADE";
	} else {
		pom = "GRUPA";
	}

	Cell cellz = new Cell(new Phrase("Ukupno za grupu " + pom + (brojacgr - 1), cour9b));
	cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
	cellz.setColspan(4);
	cellz.setBorder(Table.TOP + Table.BOTTOM);
	datatable.addCell(cellz);
	
	cellz = new Cell(new Phrase(f_iznos.format(g_ukupno), cour9b));
	cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	cellz.setBorder(Table.TOP + Table.BOTTOM);
	datatable.addCell(cellz);

	cellz = new Cell(new Phrase("Ukupno naloga", cour9b));
	cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	cellz.setBorder(Table.TOP + Table.BOTTOM);
	datatable.addCell(cellz);
	cellz = new Cell(new Phrase("" + g_brstav, cour9b));
	cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
	cellz.setBorder(Table.TOP + Table.BOTTOM);
	datatable.addCell(cellz);

		// ako tablica ne stane, nova stranica sa zaglavljem
	if(!writer.fitsPage(datatable)) {
		document.newPage();
		PageHead();
	}

	document.add(datatable);

	} catch(Exception e) {
		e.printStackTrace();
	}
	}

	/**
	 * Ends the report with a blank row and a signature area, subject to the same fit check as the
	 * other tables.
	 */
	private void PageTail() {

	try {

			BaseFont wtimes = BaseFont.createFont(fontpath,
					"Cp1250", true);

			Font cour9 = new Font(wtimes, 9, Font.NORMAL);

			DecimalFormat f_iznos = new DecimalFormat("###,###,###,##0.00");
			
	Table datatable = getTable();

	Cell cellz = new Cell(new Phrase("", cour9));
		cellz.setColspan(7);
	datatable.addCell(cellz);

	// The layout depends on the PODUZECE setting read by Fun.GetCheck. USLUGA and ODVODNJA get two
	// labelled signature cells spanning 3+2+2 columns; any other value gets one full-width cell.
	String preduzece = Fun.GetCheck(con,w_poduzece,"Gk23p01_103","PODUZECE") ;

	if(preduzece.compareTo("USLUGA") == 0 || preduzece.compareTo("ODVODNJA") == 0) {

        cellz = new Cell(new Phrase(Fun.Convert("Izradio/la"), cour9));
        cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
        cellz.setColspan(3);

		datatable.addCell(cellz);

	cellz = new Cell(new Phrase(Fun.Convert(""), cour9));
		cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
		cellz.setColspan(2);
	datatable.addCell(cellz);

        cellz = new Cell(new Phrase(Fun.Convert("Odobrio/la"), cour9));
        cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
        cellz.setColspan(2);

		datatable.addCell(cellz);
        
	} else {
      cellz = new Cell(new Phrase(Fun.Convert("Pe~at i potpis nalogodavca"), cour9));
        cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
        cellz.setColspan(7);
		datatable.addCell(cellz);
	}

		// ako tablica ne stane, nova stranica sa zaglavljem
	if(!writer.fitsPage(datatable)) {
		document.newPage();
		PageHead();
	}

	document.add(datatable);

	} catch(Exception e) {
		e.printStackTrace();
	}
	}

	// čitaj partnera

	private void citaj_partnera(String poduzece, String partner) throws BMException {

		try {

		// The company and partner codes are concatenated into the SQL, so both must be numeric
		// strings. The left join keeps the partner even when it has no matching tmjesto row.
		String sql = 
			"select " + 
			"        t1.nazpart1," +
			"        t1.nazpart2 ," +
			"        t1.ulpart ," +
			"        t1.sifmje ," +
			"        t3.nazmje ," +
			"        t1.oib " +
			"       from tpartner t1 left join tmjesto t3 on " +
			"        t3.sifmje   = t1.sifmje " +
			" where t1.poduzece = " + poduzece +
			" and   t1.sifpart  = " + partner
			;

		Statement stmt_read =
			con.createStatement();
		ResultSet rs = stmt_read.executeQuery(sql);

		// The fields are cleared before the row is checked, so a missing partner leaves them empty
		// and raises BMException. Any other failure is rethrown as BMException with the same
		// message.
		w_nazpart1 = "";
		w_nazpart2 = "";
		w_ulpart = "";
		w_sifmje = 0;
		w_nazmje = "";
		w_oib = "";
		
		if(!rs.next()) {
			throw new BMException(
				"Partner " + partner + " nije prijavljen!"
				);
		}
		w_nazpart1 = Fun.myGetString(rs, "nazpart1").trim();
		w_nazpart2 = Fun.myGetString(rs, "nazpart2").trim();
		w_ulpart   = Fun.myGetString(rs, "ulpart").trim();
		w_sifmje   = Fun.myGetInt(rs,    "sifmje");
		w_nazmje   = Fun.myGetString(rs, "nazmje").trim();
		w_oib      = Fun.myGetString(rs, "oib").trim();
		
		rs.close();

		stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException(sqle.getMessage());
		} 

	}

	// čitaj BIC

	private String citaj_bic(String poduzece, String iban) throws BMException {

		int sifpart = 0;
		String bic = "";
		
		try {

		String sql = 
			"select " + 
			"        sifpart," +
			"        trim(coalesce(bic,'')) as bic " +
			" from tpartner " +
			" where poduzece = " + poduzece +
			" and   trim(coalesce(iban,'')) = ?" +
			" order by 2 desc, 1 limit 1"
			;

		PreparedStatement stmt_read =
			con.prepareStatement(sql);
		stmt_read.setString(1, iban.trim());
		ResultSet rs = stmt_read.executeQuery();
		
		if(!rs.next()) {
			throw new BMException(
				"IBAN " + iban + " nije prijavljen u partnerima!"
				);
		}

		sifpart    = Fun.myGetInt(rs,    "sifpart");
		bic        = Fun.myGetString(rs, "bic");

		if(bic.length() == 0) {
			throw new BMException(
				"Unesi BIC za partnera " + sifpart + " !"
				);
		}

		Matcher m = bicpat.matcher(bic);
		
		// matches() requires the whole string to fit, so only 8- or 11-character codes pass.
		// Example: ABCDHR2O fails because the eighth character may not be O.
		if(!m.matches()) {
			throw new BMException(
				"BIC (" + bic + ") za partnera " + sifpart + "\n" +
				"nije u ispravnom formatu!"
				);
		}

		rs.close();

		stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException(sqle.getMessage());
		} 

		return bic;

	}

	/**
	 * Formats val with a DecimalFormat built from pattern, using default half-even rounding.
	 * Example: 3.456 with "#0.00" gives 3.46. A null val throws NullPointerException.
	 */
	String FormatDouble(Double val,String pattern) {

		DecimalFormat nf = new DecimalFormat(pattern) ;
		String str = nf.format(val.doubleValue()) ;

		return str ;
	}
	
}
