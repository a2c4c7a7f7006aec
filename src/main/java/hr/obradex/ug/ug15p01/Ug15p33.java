/*
 * Opens a Swing window for editing one payment order row of tvirman_ug, chosen by the number in
 * the eighth constructor argument and drawn over a background image of the HUB3 form. The
 * constructor reads settings through IniXml, builds the fields, fills them with PopuniVirman and
 * then shows the frame. The save button runs AzurirajVirman, which collects the fields through
 * PokupiPolja into a positional array, checks both IBANs and updates the row in one transaction.
 * The print button saves first and then StampajVirmanPM writes a PDF through Report0 and hands it
 * to Fun.run. A failed load sets greskaCitanja, and that flag blocks every later save.
 */
package hr.obradex.ug.ug15p01;

import com.lowagie.text.Document;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IBAN;
import hr.obradex.util.IniXml;
import hr.obradex.util.JBTextArea;
import hr.obradex.util.MyDouble;
import hr.obradex.util.RFormat;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

/**
 * The connection con, the PDF document and writer, parent, sNameOfPdf and the w_* and directory
 * fields are used here but declared in the superclass chain. The class's own actionPerformed is
 * empty; each button gets its own anonymous listener.
 */
public class Ug15p33 extends Ug15p31_s implements ActionListener {
	NumberFormat cijeli_brojevi;
	String w_prghelp = "Ug15p23";
	String resourcePath = "";
	String dateFormat = "";
	String w_redni = "";
	protected JLabel poruka;
	public String werrmsg = "";
	/**
	 * Parsed from args[7] with Integer.parseInt, so it holds only int-range values. It is the key
	 * in every statement built here.
	 */
	long redni = 0; // redni broj naloga
	/**
	 * Holds the decimal text of t1_invsif from PopuniVirman and travels to the update through slot
	 * 13 of PokupiPolja. If no row was read it stays "", which AzurirajVirman turns into 0.
	 */
	String w_invsif = ""; // invsif ucitan s nalogom
	/**
	 * Set only when PopuniVirman throws. A query that finds no row leaves it false.
	 */
	boolean greskaCitanja = false;


	public String Polje1_1 = ""; // 1. red u casu naloga
	public String Polje1_2 = ""; // 2. red u casu naloga
	public String Polje1_3 = ""; // 3. red u casu naloga

	/**
	 * The three lines of Polje5 as split by PokupiPolja; clear_data resets them to "".
	 */
	public String Polje5_1 = "";
	public String Polje5_2 = "";
	public String Polje5_3 = "";

	public String Polje10_1 = "";
	public String Polje10_2 = "";
	public String Polje10_3 = "";

	/**
	 * Field roles by the load and save code: Polje0 amount, Polje1 tmatvir names, Polje2 "HR" plus
	 * sifzad, Polje3 payer IBAN, Polje4 zad1, Polje5 ukorist lines, Polje6 "HR" plus pozivbr1,
	 * Polje7 recipient IBAN, Polje8 pozivbr2 or the partner IBAN, Polje10 purpose, Polje11 date,
	 * Polje13 sifnam.
	 */
	public JFormattedTextField Polje0;
	public JBTextArea Polje1;
	public JFormattedTextField Polje2;
	public JFormattedTextField Polje3;
	public JFormattedTextField Polje4;
	public JBTextArea Polje5;
	public JFormattedTextField Polje6;
	public JFormattedTextField Polje7;
	public JFormattedTextField Polje8;
	public JBTextArea Polje10;
	public JFormattedTextField Polje11;
	public JFormattedTextField Polje12;
	public JFormattedTextField Polje13;
	
	public JLabel aPolje1;
	public JLabel aPolje2;
	public JLabel aPolje3;
	public JLabel aPolje4;
	public JLabel aPolje5;

	/**
	 * Always shows two decimals with groups of three, with separators from the default locale. For
	 * example, 1234.5 shows as 1,234.50 under an English locale.
	 */
	DecimalFormat kune = new DecimalFormat("##,###,##0.00");
	
	/**
	 * Used for the date field Polje11.
	 */
	MaskFormatter f_datum = null;
	MaskFormatter f_poziv = null;
	
	/**
	 * Stays null when the background resource is not found, and the content panel then paints
	 * plain white.
	 */
	ImageIcon vlogo = null;

	public Ug15p33(String[] args) {
		super(args);
		this.setVisible(false);
        // args must hold at least eight entries, or the constructor throws an
        // ArrayIndexOutOfBoundsException here.
        w_poduzece = args[0];
        w_nivo     = args[1];
        w_skladiste= args[2];
        w_trgovina = args[3];
        w_godina   = args[4];
        w_status   = args[5];
        w_operater = args[6];
        w_redni    = args[7];
        
		cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);
		
        try {
			// Each * accepts any character, so setValidCharacters narrows the date to digits and
			// the space placeholder.
			f_datum = new MaskFormatter("**/**/****");
		    f_datum.setValidCharacters("0123456789 ");
		    f_datum.setPlaceholderCharacter(' ');
		    f_poziv = new MaskFormatter("****");
		} catch (ParseException e) { e.printStackTrace(); }

		try {
			// On failure the constructor returns right after the dialog, before any field, button
			// or layout exists.
			redni = (long) Integer.parseInt(w_redni);
		} catch (Exception e) {
			e.printStackTrace();
			Fun.ErrDialog(null, "Redni broj: "+e.getLocalizedMessage());
			return;
		}
		
		// A load error is only printed. Each setting below takes its given default when the key is
		// absent.
		try { IniXml.IniXml(); }
		catch (Exception ep) {
			                       ep.printStackTrace(); }
		helpDirectory = (String) IniXml.opcije.get("helpDirectory","undef");
		databaseDirectory = (String) IniXml.opcije.get("databaseDirectory","undef");
		pdfDirectory = (String) IniXml.opcije.get("pdfDirectory","undef");
		acrobatpath = (String) IniXml.opcije.get("acrobatpath","undef");
		resourcePath = (String) IniXml.opcije.get("resourcePath","resources/");
		dbDriver = (String) IniXml.opcije.get("dbDriver","undef");
		dbUrl    = (String) IniXml.opcije.get("dbUrl","undef");
		dbUser   = (String) IniXml.opcije.get("dbUser","undef");
		dbPassword = (String) IniXml.opcije.get("dbPassword","undef");
		dateFormat = (String) IniXml.opcije.get("dateFormat","dd/MM/yyyy");
		// Provisional name; StampajVirmanPM replaces it on every print.
		sNameOfPdf = pdfDirectory+"//"+GetNazivListe()+".pdf";

		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		
		JLabel knLabel = new JLabel("EUR");
	  	MaskFormatter mf_poziv = null;
	  	try {
	  	    // Allows up to 22 characters of any kind, which matches the limit of 22 that
	  	    // AzurirajVirman passes for zad1 and pozivbr2. The same formatter instance serves both
	  	    // Polje4 and Polje8.
	  	    mf_poziv = new MaskFormatter("**********************");
	  	} catch (ParseException ex) { }

		// Holds a Double. PokupiPolja reads the formatted text, not the value.
		Polje0 = new JFormattedTextField(kune);
        Polje0.setValue(new Double(0.0));

        Polje1 = new JBTextArea();
        Polje1.setLineWrap(true);

        Polje2 = new JFormattedTextField();
        
        Polje3 = new JFormattedTextField();
        
        Polje4 = new JFormattedTextField(mf_poziv);
        
        Polje5 = new JBTextArea();
        Polje5.setLineWrap(true);
        
        Polje6 = new JFormattedTextField();
        
        Polje7 = new JFormattedTextField();
        
        Polje8 = new JFormattedTextField(mf_poziv);
        
        Polje10 = new JBTextArea();
        Polje10.setLineWrap(true);
        
        Polje11 = new JFormattedTextField(f_datum);
        // Today is only the start value; PopuniVirman overwrites it with the row's sysdat.
        Polje11.setValue(Fun.FormatDate(new Date(),(String)dateFormat));
        
        Polje13 = new JFormattedTextField();
        
        // On focus loss a valid edit is committed as the value. Saving reads getText either way.
        Polje4.setFocusLostBehavior(JFormattedTextField.COMMIT);
        Polje8.setFocusLostBehavior(JFormattedTextField.COMMIT);
        
        aPolje1 = new JLabel(" ");
        aPolje1.setHorizontalAlignment(SwingConstants.CENTER);
        aPolje2 = new JLabel(" ");
        aPolje3 = new JLabel(" ");
        aPolje4 = new JLabel(" ");
        aPolje5 = new JLabel(" ");

        // Must run after every field above exists, because it sets their contents. It must also
        // run before the buttons exist, so a load error leaves greskaCitanja set before anything
        // can be saved.
        PopuniVirman(redni);
        
		// Button strip; its top 770 by 50 pixels are painted white.
		JPanel p = new JPanel() {
			public void paintComponent( Graphics g ) {
				super.paintComponent( g );
				Graphics2D g2 = (Graphics2D) g;
				g2.setColor(new Color(255, 255, 255));
				g2.fillRect( 0, 0, 770, 50 );
			}
		};
		
		JButton wok =    new JButton(Fun.Convert("Spremi promjene"));
		JButton wprint = new JButton(Fun.Convert("Spremi / {tampaj"));
		JButton wcancel =new JButton(Fun.Convert("Obri{i"));
		JButton wexit =  new JButton(Fun.Convert("Izlaz"));

		wok.setMnemonic(KeyEvent.VK_D);
		  wprint.setMnemonic(KeyEvent.VK_P);
		  wcancel.setMnemonic(KeyEvent.VK_O);
		  wexit.setMnemonic(KeyEvent.VK_I);

		  wcancel.addActionListener(new ActionListener() {
			      public void actionPerformed(ActionEvent e) {
			    	  clear_data(); }});
		  wexit.addActionListener(new ActionListener() {
			      public void actionPerformed(ActionEvent e) { Ug15p33.this.setVisible(false); Ug15p33.this.dispose(); }});
		  // Errors from saving, such as a bad IBAN, appear only as a dialog.
		  wok.addActionListener(new ActionListener() {
			      public void actionPerformed(ActionEvent e) {
			    	  try{
			    	  AzurirajVirman(); } catch (Exception e1) { Fun.ErrDialog(null, e1.getLocalizedMessage()); }}});
		  // Saving comes first. If AzurirajVirman throws, nothing is printed.
		  wprint.addActionListener(new ActionListener() {
			      public void actionPerformed(ActionEvent e) {
			    	  try{
			    	  AzurirajVirman();
			    	  StampajVirmanPM();
			    	  } catch(Exception ep) {ep.printStackTrace();  Fun.ErrDialog(null, ep.getLocalizedMessage());}
			      }});

		  p.add(wok);
		  p.add(wprint);
		  p.add(wcancel);
		  p.add(wexit);

		  // podloga (slika) obrasca HUB3
		  URL url = null;
		  // A missing image is only logged, and the form still opens.
		  url = this.getClass().getResource("/hr/obradex/li/li03p01/hub3_bt.gif");
		  if ( url != null )
			  vlogo = new ImageIcon(url);
		  else
			  Fun.MyDebug("----------------nema podloge za hub3 ?------------");
		  int y_ofs = 10;
		  // White fill, then the image at y_ofs. The panel is then made non-opaque, so the second
		  // super.paintComponent paints the children without filling the background over the
		  // image.
		  JPanel contentPane = new JPanel() {
			    public void paintComponent( Graphics g ) {
			    	super.paintComponent( g );
			      Graphics2D g2 = (Graphics2D) g;
			      g2.setColor(new Color(255, 255, 255));
			      g2.fillRect( 0, 0, 766, 473 );
			    	if ( vlogo != null ) {
						g.drawImage(vlogo.getImage(), 0, y_ofs, new Color(255, 255, 255), null);
			        setOpaque(false);
			    		super.paintComponent( g );
			      } } };
		  // Null layout: every component gets absolute bounds placed to match the background
		  // image.
		  contentPane.setLayout(null);

		  contentPane.add(knLabel);
		  knLabel.setBounds(390, 80, 30, 20);
		  knLabel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		  contentPane.add(Polje0);
		  Polje0.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
		  Polje0.setBounds(500, 80, 240, 20);

		  contentPane.add(Polje1);
		  Polje1.setBounds(30, 100, 190, 50);
		  // Polje1 and Polje5 are disabled, so their loaded lines are shown but the user cannot
		  // edit them.
		  Polje1.setEnabled(false);

		  contentPane.add(Polje3);
		  Polje3.setBounds(390, 110, 300, 20);
		  
		  contentPane.add(Polje2);
		  Polje2.setBounds(275, 150, 50, 20);
		  
		  contentPane.add(Polje4);
		  Polje4.setBounds(380, 150, 360, 20);

		  contentPane.add(Polje5);
		  Polje5.setBounds(30, 230, 190, 50);
		  Polje5.setEnabled(false);

		  contentPane.add(Polje7);
		  Polje7.setBounds(390, 180, 300, 20);
		  
		  contentPane.add(Polje6);
		  Polje6.setBounds(275, 225, 50, 20);
		  
		  contentPane.add(Polje8);
		  Polje8.setBounds(380, 225, 360, 20);
		  
		  contentPane.add(Polje10);
		  Polje10.setBounds(425, 252, 320, 80);
		  
		  contentPane.add(Polje11);
		  Polje11.setBounds(275, 314, 70, 20);
		  Polje11.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
		  // The date is shown only; the user cannot edit it here.
		  Polje11.setEnabled(false);
		  
		  contentPane.add(Polje13);
		  Polje13.setBounds(275, 270, 50, 20);
		  Polje13.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
		  
		  contentPane.add(aPolje1);
		  aPolje1.setBounds(660, 60, 225, 20);
		  aPolje1.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
		  aPolje1.setBackground(new Color(255, 255, 255));

		  contentPane.add(aPolje2);
		  aPolje2.setBounds(660, 100, 225, 20);
		  aPolje2.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
		  aPolje2.setBackground(new Color(255, 255, 255));

		  contentPane.add(aPolje3);
		  aPolje3.setBounds(660, 135, 225, 20);
		  aPolje3.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
		  aPolje3.setBackground(new Color(255, 255, 255));

		  contentPane.add(aPolje4);
		  aPolje4.setBounds(660, 170, 225, 20);
		  aPolje4.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
		  aPolje4.setBackground(new Color(255, 255, 255));

		  contentPane.add(aPolje5);
		  aPolje5.setBounds(660, 207, 225, 20);
		  aPolje5.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
		  aPolje5.setBackground(new Color(255, 255, 255));

		  contentPane.add(poruka);
		  poruka.setBounds( 0, 470, 776, 20 );

		  contentPane.add(p);
		  p.setBounds( 0, 484, 776, 35 );
		  this.setContentPane(contentPane);
	      this.setSize(776, 556);
	      Polje1.requestFocus();
	      Fun.center(this);
	      this.setVisible(true);
	}
	// ---------------------------------------------------------------------------------------------
	public void actionPerformed(ActionEvent e) {
	} // ---------------------------------------------------------------------------------------------

	/**
	 * Names a new PDF file, sets up an iText document with zero margins, reads the user's print
	 * offsets, draws the order with Report0 and passes the file to Fun.run. Any error goes to a
	 * dialog.
	 */
	public void StampajVirmanPM() {
        try {
        	// Fallback name, used only if the temp file below cannot be created; note there is no
        	// separator between directory and name.
        	sNameOfPdf = pdfDirectory+GetNazivListe()+".pdf";
        	File pdffile3 = new File(pdfDirectory);
        	File pdffile1 = new File(GetNazivListe());

			try {
				// createTempFile adds a unique part after the "Virman_isp_" prefix, so each print
				// writes a new file in pdfDirectory.
				pdffile1 = File.createTempFile(GetNazivListe(), ".pdf", pdffile3);
				sNameOfPdf = pdffile1.getCanonicalPath();
			}
			catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			// Page of 595 by 843 points.
			Rectangle pageSize = new Rectangle(595, 843);
			document = new Document(pageSize, 0,0, 0, 0);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			document.addAuthor("Acme d.o.o.");
			document.addCreator(GetDocCreator());
			document.addSubject(GetDocSubject());
			// Per-user X and Y offsets and line skip from the Ug15p21_2 settings. An empty setting
			// becomes "0" below, so parseDouble always gets a number; other non-numeric text
			// throws and ends in the error dialog.
			String uxs = Fun.getUserProp(con, username, "Ug15p21_2", "VirmanXOffset");
			String uys = Fun.getUserProp(con, username, "Ug15p21_2", "VirmanYOffset");
			String uskips = Fun.getUserProp(con, username, "Ug15p21_2", "VirmanYSkip");
			if (uxs.compareTo("") == 0) uxs += "0";
			if (uys.compareTo("") == 0) uys += "0";
			if (uskips.compareTo("") == 0) uskips += "0";
			double uxd = Double.parseDouble(uxs);
			double uyd = Double.parseDouble(uys);
			double uskipd = Double.parseDouble(uskips);

			document.open();
		    // The date text from Polje11 and the three offsets go to Report0, which draws between
		    // open and close.
		    Report0(Polje11.getText(),true,true,uxd,uyd,uskipd);
			document.close();
			String[] ppp = { sNameOfPdf };

			Fun.run(ppp);
			// The owning list window reloads only when it is a Ug15p01 or a Ug15p02.
			if (parent instanceof Ug15p01) { ((Ug15p01) parent).pomrefresh(); };
			if (parent instanceof Ug15p02) { ((Ug15p02) parent).pomrefresh(); };
        } catch (Exception er) {
        	Fun.ErrDialog(null, er.getLocalizedMessage()); }
	} // ---------------------------------------------------------------------------------------------
	
    /**
     * Collects the form into a fixed 19-slot array indexed by position. Slots 16 and 18 are
     * never filled and stay ""; slot 13 carries the invsif loaded with the order.
     */
    public String[] PokupiPolja() {
    	// All 19 slots start as "", so any slot not reached before an exception stays empty.
    	String wparm[] = { "","","","","","","","","","","","","","","","","","","" };
        try {
        	int pos1_1 = 0;
        	int pos1_2 = 0;

        	int pos5_1 = 0;
        	int pos5_2 = 0;

        	int pos10_1 = 0;
        	int pos10_2 = 0;

        	try {
        	   // getLineStartOffset(1) is where the second line starts; the -1 drops the newline.
        	   // For example, "Ana\nZagreb" gives 4, so Polje1_1 is "Ana".
        	   pos1_1 = Polje1.getLineStartOffset(1);
        	   Polje1_1 = Polje1.getText().substring(0, pos1_1 - 1);
       	    } catch ( Exception ep ) {
       	    	Polje1_1 = "";
        	}
        	try {
        	   // With a third line, Polje1_2 is the second line and Polje1_3 is the rest,
        	   // including any further newlines. With fewer lines the call throws, Polje1_2
        	   // becomes everything from pos1_1 and Polje1_3 becomes " ". For example,
        	   // "Ana\nZagreb" gives Polje1_2 "Zagreb", and a single line gives the whole text,
        	   // because pos1_1 stayed 0.
        	   pos1_2 = Polje1.getLineStartOffset(2);
        	   Polje1_2 = Polje1.getText().substring(pos1_1, pos1_2 - 1);
               Polje1_3 = Polje1.getText().substring(pos1_2);
       	    } catch ( Exception ep ) {
        	  Polje1_2 = Polje1.getText().substring(pos1_1);
        	  Polje1_3 = " ";
        	}

        	try {
             // Same split as for Polje1, except that a one-line text sets Polje5_1 to " " instead
             // of "".
             pos5_1 = Polje5.getLineStartOffset(1);
             Polje5_1 = Polje5.getText().substring(0, pos5_1 - 1);
         } catch ( Exception ep ) {
       	    	Polje5_1 = " ";
       	}
       	try {
           // PopuniVirman ends Polje5 with a newline, so after a load the third line exists and
           // Polje5_3 is "".
           pos5_2 = Polje5.getLineStartOffset(2);
           Polje5_2 = Polje5.getText().substring(pos5_1, pos5_2 - 1);
           Polje5_3 = Polje5.getText().substring(pos5_2);
       	} catch ( Exception ep ) {
         Polje5_2 = Polje5.getText().substring(pos5_1);
         Polje5_3 = " ";
		 }

		try {
		     pos10_1 = Polje1.getLineStartOffset(1);
		     Polje10_1 = Polje1.getText().substring(0, pos10_1 - 1);
		 } catch ( Exception ep ) {
		   	    	Polje10_1 = "";
		 }
		 try {
		     pos10_2 = Polje1.getLineStartOffset(2);
		     Polje10_2 = Polje1.getText().substring(pos10_1, pos10_2 - 1);
		     Polje10_3 = Polje1.getText().substring(pos10_2);
		 } catch ( Exception ep ) {
		   	Polje10_2 = Polje1.getText().substring(pos10_1);
		     Polje10_3 = " ";
		  }

        	// Slot layout read by AzurirajVirman: 0 amount, 1 to 3 Polje1 lines, 4 model of
        	// sifzad, 5 payer IBAN, 6 zad1, 7 to 9 Polje5 lines, 10 model of pozivbr1, 11
        	// recipient IBAN, 12 pozivbr2, 13 invsif, 14 purpose, 15 date, 17 sifnam.
        	wparm[ 0] = Polje0.getText();
        	wparm[ 1] = Polje1_1;
        	wparm[ 2] = Polje1_2;
        	wparm[ 3] = Polje1_3;   	
        	wparm[ 4] = Polje2.getText();
        	// Only the two IBAN slots are trimmed, so the validation and the stored value carry no
        	// edge spaces.
        	wparm[ 5] = Polje3.getText().trim();
        	wparm[ 6] = Polje4.getText();
        	wparm[ 7] = Polje5_1;    
        	wparm[ 8] = Polje5_2; 
        	wparm[ 9] = Polje5_3;
        	wparm[10] = Polje6.getText();
        	wparm[11] = Polje7.getText().trim();
        	wparm[12] = Polje8.getText();
        	wparm[13] = w_invsif;

       		// The whole purpose text goes in one slot; AzurirajVirman cuts it into 30-character
       		// columns.
       		wparm[14] = Polje10.getText();
	       	wparm[15] = Polje11.getText();
	    	wparm[17] = Polje13.getText(); // operater
            
        } catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
    	return wparm;
        }
	//---------------------------------------------------------------------------------------------
	public void AzurirajVirman() throws Exception {
    	// Refuses to run after a failed load. Otherwise it collects the fields, checks the IBANs
    	// and updates the row keyed by redni in one transaction, then refreshes the parent and
    	// shows a message. Any failure is rolled back and rethrown with the original message.
    	PreparedStatement stmtins;
    	int pint = 0;
        if (greskaCitanja) throw new Exception("Virman nije ucitan - promjene se ne mogu spremiti");
        try {
            // Auto-commit is off so the update is committed or rolled back as a unit; both paths
            // turn it back on.
            con.setAutoCommit(false);
        	String[] polja = PokupiPolja();

        	// An empty IBAN is allowed. A non-empty one must pass IBAN.isValid, or focus moves to
        	// the field and the throw reaches the rollback below.
        	if (polja[5].trim().compareTo("") != 0) {
        		if (!IBAN.isValid(polja[5])) {
        			Polje3.requestFocusInWindow();
        			throw new Exception("IBAN platitelja nije ispravan");
        		}
        	}
        	if (polja[11].trim().compareTo("") != 0) {
        		if (!IBAN.isValid(polja[11])) {
        			Polje7.requestFocusInWindow();
        			throw new Exception("IBAN primatelja nije ispravan");
        		}
        	}

        	stmtins = con.prepareStatement
        			(
        			"update tvirman_ug set " + 
        			" zad1     = ?, " +
        			" sifzad   = ?, " +
        			" invsif   = ?, " +
        			" svrdoz1  = ?, " +
        			" svrdoz2  = ?, " +
        			" pozivbr1 = ?, " +
        			" pozivbr2 = ?, " +
        			" iznos    = ?, " +
        			" sifnam   = ?, " +
        			" pm_ibanvl= ?, " +
        			" iban     = ?  " +
        			" where        redni = ? " ); 			

        	// The last argument of each safeSetString is the length limit passed for that column.
        	Fun.safeSetString(stmtins, 1, polja[ 6], 22); // zad1
    	    // Drops the "HR" prefix that PopuniVirman put in front of the model, so "HR01" gives
    	    // 1. Any exception from a short or non-numeric text gives 0.
    	    try {pint = Fun.Str2Int(polja[ 4].substring(2));} catch (Exception e) {pint = 0;}
        	stmtins.setInt(2, pint); // sifzad
  	        try {pint = Integer.parseInt(polja[13]);} catch (Exception e) {pint = 0;}
        	stmtins.setInt(3, pint); // invsif
        	
			String svr1 = "";
			String svr2 = "";

			// Purpose over 30 characters is split at 30. For example, 45 characters give 30 in
			// svrdoz1 and 15 in svrdoz2. PopuniVirman later joins the two trimmed parts back
			// together.
			if (polja[14].length() > 30) {
				svr1 = polja[14].substring(0, 30);
				svr2 = polja[14].substring(30);
			} else {
				svr1 = polja[14];
			}
			Fun.safeSetString(stmtins, 4, svr1, 30); // svrdoz1
			Fun.safeSetString(stmtins, 5, svr2, 30); // svrdoz2
	        try {pint = Fun.Str2Int(polja[10].substring(2));} catch (Exception e) { pint = 0;  }
        	stmtins.setInt(6, pint); // pozivbr1
        	Fun.safeSetString(stmtins, 7, polja[12], 22); // pozivbr2

        	// The amount is parsed from the formatted text shown in Polje0, not from the field's
        	// value.
        	stmtins.setDouble(8, MyDouble.parseDouble(polja[0]));  // iznos
        	Fun.safeSetString(stmtins, 9, polja[17],  4); // sifnam operatera
        	Fun.safeSetString(stmtins,10, polja[ 5], 50); // pm_ibanvl
        	Fun.safeSetString(stmtins,11, polja[11], 50); // iban
        	// The WHERE key is the number the window was opened with, never anything the user
        	// typed.
        	stmtins.setLong(12, redni); 
        	stmtins.executeUpdate();
        	stmtins.close();
        	con.commit();
        	con.setAutoCommit(true);
			// Runs only after the commit, so the parent list reloads committed data.
			if (parent instanceof Ug15p01) { ((Ug15p01) parent).pomrefresh(); };
			if (parent instanceof Ug15p02) { ((Ug15p02) parent).pomrefresh(); };
			poruka.setText(Fun.Convert("Virman a`uriran"));
			} catch (Exception sqle) {
				// Rollback errors are ignored so that the original message is the one rethrown.
				try { con.rollback();
				      con.setAutoCommit(true); }
				catch( Exception ee ) { }
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				throw new Exception(sqle.getMessage()); }
	}
	// --------------------------------------------------------------------------------------------- 
	public void PopuniVirman(long redni) {
		// Reads one order with left joins: t5 is the order's partner by sifpart, t2 is the partner
		// whose sifpart equals t5.vlapart, t3 is t2's place, and t4 is the company's tmatvir row
		// with sifzir 1. Only the first result row fills the fields.
		try {
		        String sql =
		                  "select "
		        +  "        t1.redni     as t1_redni , "
		        +  "        t1.poduzece  as t1_poduzece, "
		        +  "        t1.godina    as t1_godina, "
		        +  "        t1.redbru    as t1_redbru, "
		        +  "        t1.sifpart   as t1_sifpart, "
		        +  "        t1.zad1      as t1_zad1, "
		        +  "        t1.sifzad    as t1_sifzad, "
		        +  "        t1.invsif    as t1_invsif , "
		        +  "        t1.svrdoz1   as t1_svrdoz1 , "
		        +  "        t1.svrdoz2   as t1_svrdoz2, "
		        +  "        t1.ukorist1  as t1_ukorist1, "
		        +  "        t1.ukorist2  as t1_ukorist2, "
		        +  "        t1.pozivbr1  as t1_pozivbr1, "
		        +  "        t1.pozivbr2  as t1_pozivbr2, "
		        +  "        t1.iznos     as t1_iznos, "
		        +  "        t1.veza      as t1_veza, "
		        +  "        t1.statprt   as t1_statprt, "
		        +  "        t1.daliprt   as t1_daliprt, "
		        +  "        t1.sysdat    as t1_sysdat, "
		        +  "        t1.ziro      as t1_ziro, "
		        +  "        t1.iban      as t1_iban, "
		        +  "        t1.sifnam    as t1_sifnam, "
                +  "        t1.pm_ibanvl as t1_ibanvl, "
		        +  "        t2.iban      as t2_iban     , "
		        +  "        t2.sifpart   as t2_sifpart  , "
		        +  "        t2.nazpart1  as t2_nazpart1 , "
		        +  "        t2.nazpart2  as t2_nazpart2 , "
		        +  "        t2.ulpart    as t2_ulpart   , "
		        +  "        t2.sifmje    as t2_sifmje   , "
		        +  "        t2.zirorac   as t2_zirorac  , "
		        +  "        t2.pdvbroj   as t2_pdvbroj  , "
		        +  "        t2.tipira    as t2_tipira   , "
		        +  "        t2.vlapart   as t2_vlapart  , "
		        +  "        t3.sifmje as t3_sifmje  , "
		        +  "        t3.nazmje as t3_nazmje  , "
		        +  "        t4.sifzir   as t4_sifzir  , "
		        +  "        t4.sifsjed  as t4_sifsjed  , "
		        +  "        t4.nazsjed  as t4_nazsjed  , "
		        +  "        t4.naziv1   as t4_naziv1  , "
		        +  "        t4.naziv2   as t4_naziv2  , "
		        +  "        t4.zirovl   as t4_zirovl  , "
		        +  "        t4.poziv2   as t4_poziv2  , "
		        +  "        t4.poziv    as t4_poziv  , "
		        +  "        t4.izdok    as t4_izdok  , "
		        +  "        t4.oziro    as t4_oziro  , "
		        +  "        t4.iban     as t4_ibanvl  , "
		        +  "        t5.sifpart   as t5_sifpart  , "
		        +  "        t5.nazpart1  as t5_nazpart1 , "
		        +  "        t5.nazpart2  as t5_nazpart2 , "
		        +  "        t5.ulpart    as t5_ulpart   , "
		        +  "        t5.sifmje    as t5_sifmje   , "
		        +  "        t5.zirorac   as t5_zirorac  , "
		        +  "        t5.pdvbroj   as t5_pdvbroj  , "
		        +  "        t5.tipira    as t5_tipira   , "
		        +  "        t5.iban      as t5_iban     , "
		        +  "        t5.vlapart   as t5_vlapart "
		        +  "                    "
		        +  "     from  tvirman_ug t1         "
		        +  "           left join tpartner t5 on             "
		        +  "                     t5.poduzece  = t1.poduzece and "
		        +  "                     t5.sifpart   =  t1.sifpart "
  		        +  "          left join tpartner t2 on             "
		        +  "                     t2.poduzece  = t1.poduzece and "
		        +  "                     t2.sifpart   =  t5.vlapart        "
   		        +  "         left join tmjesto t3 on               "
   		        +  "                      t3.sifmje  = t2.sifmje               "
  		        +  "          "
		        +  "          left join tmatvir t4 on              "
		        +  "                     t4.poduzece  = t1.poduzece and "
		        +  "                     t4.sifzir    = 1  "
	            +  " where t1.redni   = " + redni
		        ;
		        Fun.MyDebug("SQL=" + sql);
		        Statement stmt_read = con.createStatement();
		        ResultSet rs = stmt_read.executeQuery(sql);
		        // With no row, the fields keep their start values and no error is raised.
		        if ( rs.next() ) {
		            Polje0.setValue(new Double(Fun.myGetDouble(rs,"t1_iznos")));
		            // Three lines, in the order naziv1, naziv2, nazsjed, which PokupiPolja splits
		            // back into Polje1_1 to Polje1_3.
		            Polje1.setText(  Fun.myGetString(rs,"t4_naziv1") + "\n"
		            			  +  Fun.myGetString(rs,"t4_naziv2") + "\n"
		            			  + Fun.myGetString(rs,"t4_nazsjed") );
		            	
		            // "HR" plus the RFormat text of sifzad. AzurirajVirman strips exactly these
		            // two leading characters.
		            Polje2.setValue("HR"+RFormat.RFormat(Fun.myGetInt(rs,"t1_sifzad"),0,2));
		            
		            String ibanvl = Fun.myGetString(rs,"t1_ibanvl").trim();
		            // The order's own payer IBAN wins; tmatvir's IBAN is used only when that is
		            // blank.
		            if (ibanvl.compareTo("") == 0) ibanvl = Fun.myGetString(rs,"t4_ibanvl").trim();
		            Polje3.setText(ibanvl);
		            Polje4.setValue(Fun.myGetString(rs,"t1_zad1"));
		            // The trailing newline gives the text a third, empty line, so the split in
		            // PokupiPolja finds all three lines.
		            Polje5.setText(  Fun.myGetString(rs,"t1_ukorist1") 
		            		+ "\n" +  Fun.myGetString(rs,"t1_ukorist2")
		            		+ "\n");
		            Polje6.setValue("HR"+RFormat.RFormat(Fun.myGetInt(rs,"t1_pozivbr1"),0,2));

		            String iban = Fun.myGetString(rs,"t1_iban").trim();
		            // The order's own recipient IBAN wins; otherwise the IBAN of partner t2, the
		            // vlapart owner, is used.
		            if ( iban.compareTo("") == 0 ) iban = Fun.myGetString(rs,"t2_iban").trim();
		            
		            Polje7.setText(iban);
		            
		            int sifpart = Fun.myGetInt(rs, "t5_sifpart");
		            int vlapart = Fun.myGetInt(rs, "t5_vlapart");

		            // When the partner is its own vlapart, Polje8 shows pozivbr2; otherwise it
		            // shows the partner's own IBAN.
		            if ( sifpart == vlapart ) {
		            Polje8.setValue(Fun.myGetString(rs,"t1_pozivbr2")); }
		            else {
		            Polje8.setText(Fun.myGetString(rs,"t5_iban").trim()); }
		            
		            Polje10.setText(Fun.myGetString(rs,"t1_svrdoz1").trim() + Fun.myGetString(rs,"t1_svrdoz2").trim());
		            Date dv = null;
		            dv=Fun.myGetDate(rs,"t1_sysdat");
		            // A missing sysdat shows today's date.
		            if (dv==null) { dv=new Date(); }
		            Polje11.setValue(Fun.FormatDate(dv,dateFormat));
		            Polje13.setText( Fun.myGetString(rs,"t1_sifnam") );
		            w_invsif = String.valueOf(Fun.myGetInt(rs,"t1_invsif"));
		        }
		        rs.close();
		        stmt_read.close();				
		}
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			greskaCitanja = true;
			Fun.ErrDialog(null, "Virman: " + sqle.getLocalizedMessage());
    	}
	} // ---------------------------------------------------------------------------------------------
    /**
     * Resets only the editable amount, model, reference, purpose and sifnam fields, plus the
     * split-line buffers and labels. Polje1, Polje3, Polje5, Polje7 and Polje11 keep their text,
     * and the database is not touched until the next save. Always returns true, and the button
     * ignores the result.
     */
    private boolean clear_data() {
       Polje0.setValue(new Double(0.0));
       Polje2.setValue(new Integer(0));
       Polje4.setValue(new String(""));
       Polje6.setValue(new Integer(0));
       Polje8.setValue(new String(""));
       
       Polje10.setText(new String(""));
       Polje13.setValue(new String(""));

       Polje1_1 = "";
       Polje1_2 = "";
       Polje1_3 = "";
       Polje5_1 = "";
       Polje5_2 = "";
       Polje5_3 = "";
       Polje10_1 = "";
       Polje10_2 = "";
       Polje10_3 = "";
	   aPolje1.setText(" ");
	   aPolje2.setText(" ");
	   aPolje3.setText(" ");
	   aPolje4.setText(" ");
	   aPolje5.setText(" ");
       
       return true;
    }  // ---------------------------------------------------------------------------------------------

	/**
	 * Used both in the provisional sNameOfPdf and as the createTempFile prefix in StampajVirmanPM.
	 */
	public String GetNazivListe() { return "Virman_isp_";  };
	
	public String GetDocCreator() { return "ACME IIS 1.00 - Ug15p23"; };
	
	public String GetDocSubject() { return "Virmani sepa"; };

	public String GetNaslov() { return "Ispravak virmana (SEPA)"; };

	/**
	 * Builds an update that sets daliprt to 0 and adds 1 to statprt for the current order number.
	 */
	public String GetUpdStatQuery() {
		return "update tvirman_ug "
		+      "    set daliprt = 0,"
		+      "       statprt = statprt + 1 "
		+      " where redni   = " + redni; };
    // --------------------------------------------------------------------------------------------- 
	public String GetReportQuery() {
        // Uses the same join chain as PopuniVirman with a narrower column list, for the same order
        // number.
        return
		        "select "
		  +  "        t1.zad1      as t1_zad1, " 		
		  +  "        t1.sifzad    as t1_sifzad, " 

		  +  "        t1.invsif    as t1_invsif , "
		  +  "        t1.svrdoz1   as t1_svrdoz1 , "
		  +  "        t1.svrdoz2   as t1_svrdoz2, "
		  
		  +  "        t1.ukorist1  as t1_ukorist1, "
		  +  "        t1.ukorist2  as t1_ukorist2, "

		  + "        t1.pozivbr1  as t1_pozivbr1, "
		  +  "        t1.pozivbr2  as t1_pozivbr2, "
		  
		  +  "        t1.iznos     as t1_iznos, "
		  +  "        t1.ziro      as t1_ziro, "
		  
		  +  "        t1.iban      as t1_iban, "
		  +  "        t1.sifnam    as t1_sifnam, "
		  +  "        t1.pm_ibanvl as t1_ibanvl, "
		  +  "        t2.zirorac   as t2_zirorac  , "
		  +  "        t2.iban      as t2_iban     , "
		  +  "        t3.nazmje as t3_nazmje  , "
		  +  "        t4.nazsjed  as t4_nazsjed  , "
		  +  "        t4.naziv1   as t4_naziv1  , "
		  +  "        t4.naziv2   as t4_naziv2  , "
		  +  "        t4.zirovl   as t4_zirovl  , "
	          
		  +  "        t4.iban     as t4_ibanvl  , "
		  +  "        t5.sifpart   as t5_sifpart  , "

		  +  "        t5.zirorac   as t5_zirorac  , "
		  +  "        t5.iban      as t5_iban     , "
		  +  "        t5.vlapart   as t5_vlapart "
		  +  "                    "
		  +  "     from  tvirman_ug t1         "
		  +  "           left join tpartner t5 on             "
		  +  "                     t5.poduzece  = t1.poduzece and "
		  +  "                     t5.sifpart   = t1.sifpart "
		  +  "          left join tpartner t2 on             "
		  +  "                     t2.poduzece  = t1.poduzece and "
		  +  "                     t2.sifpart   = t5.vlapart "
   		  +  "         left join tmjesto t3 on               "
   		  +  "                      t3.sifmje  = t2.sifmje               "
   		  +  "          "
		  +  "          left join tmatvir t4 on              "
		  +  "                     t4.poduzece  = t1.poduzece and "
		  +  "                     t4.sifzir    = 1  "
		  +  " where t1.redni = " + redni
		 ; }   

    /**
     * Not a JVM entry point, because of the extra Object parameter. The constructor has already
     * loaded the row and shown the frame, and parent is set afterwards; it is read only on later
     * button clicks, so the order is enough.
     */
    public static void main(String[] args,Object prnt) {
            try { Ug15p33 frame = new Ug15p33(args);
                  frame.parent = prnt; 
                  frame.setVisible(true); }
            catch (Exception e) { e.printStackTrace();
                System.out.println("Error in main"); }
    }
}
