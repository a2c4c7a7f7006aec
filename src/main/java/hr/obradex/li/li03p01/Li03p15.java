/*
 * Opens one payment order row from the tvirman table, chosen by the serial number in the eighth
 * program argument, and edits it in a window whose fields sit over a background form image. The
 * constructor reads settings, builds the fields, fills them through PopuniVirman and then places
 * them with absolute coordinates. The two combo boxes call PokupiTip and PokupiMaticne, which
 * overwrite payee or payer fields from lookup tables. Saving goes through PokupiPolja, which
 * splits the text areas into lines, and then AzurirajVirman, which writes a single update in a
 * transaction. StampajVirmanPM saves first and then renders the order to a temporary PDF. The
 * greskaCitanja flag links loading to saving: a failed load blocks every later save.
 */
package hr.obradex.li.li03p01;

import com.lowagie.text.Document;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.DBSN_Combo;
import hr.obradex.util.Fun;
import hr.obradex.util.IBAN;
import hr.obradex.util.IniXml;
import hr.obradex.util.JBTextArea;
import hr.obradex.util.MyDouble;
import hr.obradex.util.RFormat;
import hr.obradex.util.Tmatvir_Combo;
import hr.obradex.util.Ttipvir_Combo;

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
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

public class Li03p15 extends Li03p12_s implements ActionListener  {
	/**
	 * Integer format with grouping turned off in the constructor, so 1234 would format as "1234"
	 * and not "1,234".
	 */
	NumberFormat cijeli_brojevi;

	String w_prghelp = "Li03p15";
	String resourcePath = "";
	String dateFormat = "";
	String w_redni = "";
	protected JLabel poruka;
	public String werrmsg = "";
	/**
	 * Key of the tvirman row that is read and updated. It is parsed from args[7] with
	 * Integer.parseInt, so it stays within int range even though the field is a long.
	 */
	long redni  = 0;
	/**
	 * Taken from the loaded row. When it is 0, the payer and payee texts come from the joined
	 * account-type and partner tables; any other value means the pm_ columns stored on the order
	 * are used.
	 */
	int  vrsta  = 0;
	/**
	 * Set by PopuniVirman when the read fails. AzurirajVirman then refuses to save, so a blank or
	 * partly filled form can never overwrite the row.
	 */
	private boolean greskaCitanja = false;
	
	 /**
	  * Lines of Polje1 split out by PokupiPolja: name, second name line and seat. clear_data
	  * resets them.
	  */
	 public String Polje1_1 = "";
	 public String Polje1_2 = "";
	 public String Polje1_3 = "";
		
	 /**
	  * Lines of Polje5 split out by PokupiPolja: payee name, street and place.
	  */
	 public String Polje5_1 = "";
	 public String Polje5_2 = "";
	 public String Polje5_3 = "";
		 
	 /**
	  * Pieces filled by PokupiPolja. They are not copied into the array it returns.
	  */
	 public String Polje10_1 = "";
	 public String Polje10_2 = "";
	 public String Polje10_3 = "";
		
    public JFormattedTextField 	Polje0;			// Iznos cifrom
    public JBTextArea              Polje1;       	// Naziv, adresa i grad platitelja
     public JFormattedTextField 	Polje2;        	// Model poziva na broj platitelja
    public JFormattedTextField 	Polje3;           	// IBAN platitelja
    public JFormattedTextField 	Polje4;            	// Poziv na broj platitelja (zad1)
    public JBTextArea              Polje5;        	// Naziv, adresa i grad primatelja
    public JFormattedTextField 	  Polje6;           	// Model poziva na broj primatelja
    public JFormattedTextField 	Polje7;           	// IBAN primatelja
    public JFormattedTextField 	Polje8;            	// Poziv na broj primatelja
    public JBTextArea              Polje10;       	// Svrha doznake
 	public JFormattedTextField 	Polje11;          	// datum nastanka posla
   
    public JFormattedTextField 	Polje13;          	// Sifra namjene (sifnam)
    public JLabel           	aPolje1;
    public JLabel           	aPolje2;
    public JLabel           	aPolje3;
    public JLabel           	aPolje4;
    public JLabel           	aPolje5;

    /**
     * Always two decimals with thousands grouping, using the default locale's separators. Polje0
     * uses it, so AzurirajVirman has to parse the amount back from this formatted text.
     */
    DecimalFormat	    kune = new DecimalFormat("##,###,##0.00");
	/**
	 * Both masks stay null if building them throws a ParseException. The fields built from them
	 * then get a null formatter.
	 */
	MaskFormatter 			f_datum = null;
	MaskFormatter			f_poziv = null;
	
	/**
	 * Holds the key of the chosen order type. The Ttipvir_Combo built over it keeps the two in
	 * step.
	 */
	public JFormattedTextField w_tipvir;
	public Ttipvir_Combo Ctipvir;
	/**
	 * Holds the account-type key. AzurirajVirman writes it to sifzir, and PopuniVirman loads it
	 * from the row.
	 */
	public JFormattedTextField w_matvir;
	public Tmatvir_Combo Cmatvir;
	/**
	 * When checked, AzurirajVirman skips the IBAN checks.
	 */
	public JCheckBox nokont;
	 /**
	  * Background form image. It stays null when the resource is missing, and the form is then
	  * painted plain white.
	  */
	 ImageIcon vlogo = null;
	

	/**
	 * args must hold at least eight entries: company, level, warehouse, shop, year, status,
	 * operator and the order's serial number. A shorter array throws before anything is built.
	 */
	public Li03p15(String[] args) {
		super(args);
		// Hidden while the fields are built. The window is shown only at the end of the
		// constructor.
		setVisible(false);
		// put program arguments into fields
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
		
		 /* Initialize masks */
        try {
        	// Eight positions in a 2/2/4 layout that accept digits or spaces, with a space
        	// placeholder, so an empty date shows as blanks. This fits the default dateFormat
        	// "dd/MM/yyyy".
        	f_datum = new MaskFormatter("**/**/****");
        	f_datum.setValidCharacters("0123456789 ");
        	f_datum.setPlaceholderCharacter(' ');
    	    // Four free characters, enough for a model such as "HR" followed by two digits.
    	    f_poziv = new MaskFormatter("****");
		} catch (ParseException e2) {			
			e2.printStackTrace();
		}
		
		// If the serial number is not numeric, an error is shown and the constructor returns
		// before any field or layout exists.
		try {
			redni = Integer.parseInt(w_redni);

		} catch (Exception e) {
            e.printStackTrace();
            Fun.ErrDialog(null,"Redni broj: " + e.getLocalizedMessage());
            return;
		}
		
		 /* Load settings */
        try {
			// A failure loading settings is only printed, and construction goes on.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
     
        // Each setting falls back to its second argument when the key is missing. For example,
        // resourcePath becomes "resources/" and dateFormat becomes "dd/MM/yyyy".
        helpDirectory       = IniXml.opcije.get("helpDirectory", "N/A");    
        databaseDirectory   = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory        = IniXml.opcije.get("pdfDirectory", "N/A");  
        acrobatpath         = IniXml.opcije.get("acrobatpath", "N/A");  
        resourcePath  	   = IniXml.opcije.get("resourcePath", "resources/");
        dbDriver            = IniXml.opcije.get("dbDriver", "N/A"); 
        dbUrl               = IniXml.opcije.get("dbUrl", "N/A");   
        dbUser              = IniXml.opcije.get("dbUser", "N/A"); 
        dateFormat          = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");	
        dbPassword          = IniXml.opcije.get("dbPassword", "N/A");
            
		// Provisional PDF name. StampajVirmanPM builds a new one each time it runs.
		sNameOfPdf = pdfDirectory + "//" + GetNazivListe() + ".pdf";
		
		// Status line under the form. AzurirajVirman writes its success message here.
		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		
		/* Tip virmana i tip ziro racuna */
    	DecimalFormat f_tipvir = new DecimalFormat("#0");
    	w_tipvir = new JFormattedTextField(f_tipvir);
       	Ctipvir = new Ttipvir_Combo(w_tipvir, w_poduzece);
       	 
      	w_matvir = new JFormattedTextField(f_tipvir);
       	Cmatvir = new Tmatvir_Combo(w_matvir, 20, w_poduzece);
       	 
      	JLabel l_nokont = new JLabel("Zanemari kontrole");
      	nokont = new JCheckBox();
        // The checkbox starts checked when the company setting read for Li03p14 is 0.
        // AzurirajVirman reads the same setting and only validates IBANs when it is 1.
        nokont.setSelected(Fun.GetChk(con, w_poduzece, "Li03p14", 1, 1) == 0);
        nokont.setToolTipText("Zanemari kontrole IBAN-a");
        
        JLabel w_tipvirLabel = new JLabel(Fun.Convert("Tip virmana"));
        JLabel w_matvirLabel = new JLabel(Fun.Convert("Tip `iro ra~una"));
        JLabel knLabel       = new JLabel("EUR");     
        
		w_tipvirLabel.setLabelFor(w_tipvir);
		w_matvirLabel.setLabelFor(w_matvir);
		
       	w_tipvir.setToolTipText(Fun.Convert("Tip virmana"));
		w_matvir.setToolTipText(Fun.Convert("Tip `iro ra~una"));
		

		w_tipvir.setColumns(2);
	    w_matvir.setColumns(2);
               
		 /* Combo box listeneri */
      ((JComboBox) Ctipvir.getComponent(0)).addActionListener(new ActionListener() {
     	 
         public void actionPerformed(ActionEvent e) {
            try {
               int pp1 = ((JComboBox) e.getSource()).getSelectedIndex();
               PokupiTip( ((DBSN_Combo.DBComboBoxModel) ((DBSN_Combo) e.getSource()).getModel()).getKeyAt(pp1).toString());
            } catch (Exception e1) { }
         }
      });
      ((JComboBox) Cmatvir.getComponent(0)).addActionListener(new ActionListener() {
     	 
         // Same mapping for the account-type combo, which feeds PokupiMaticne and so replaces the
         // payer name and IBAN.
         public void actionPerformed(ActionEvent e) {
            try {
               int pp1 = ((JComboBox) e.getSource()).getSelectedIndex();
               PokupiMaticne( ((DBSN_Combo.DBComboBoxModel) ((DBSN_Combo) e.getSource()).getModel()).getKeyAt(pp1).toString());
            } catch (Exception e1) { }
         }
      });
	/* Tvirman  Header info */
		Polje0 	= new JFormattedTextField(kune);
    	// The amount starts at 0 until PopuniVirman loads the stored value.
    	Polje0.setValue(new Double(0));
 
        Polje1   = new JBTextArea();
        // Wrapping is only visual. PokupiPolja splits on newline characters, not on wrapped rows,
        // so each payer line must end with Enter.
        Polje1.setLineWrap(true);
        
        // Model fields use the four-character mask. They hold "HR" plus two digits, and
        // AzurirajVirman drops the first two characters before parsing the number.
        Polje2   = new JFormattedTextField(f_poziv); 
        Polje3   = new JFormattedTextField();         
        Polje4   = new JFormattedTextField();         
        Polje5   = new JBTextArea();

        Polje5.setLineWrap(true);
        Polje6  = new JFormattedTextField(f_poziv); 
        Polje7  = new JFormattedTextField();          
        Polje8  = new JFormattedTextField();          
        Polje10 = new JBTextArea();
        Polje10.setLineWrap(true);
        Polje11 = new JFormattedTextField(f_datum); 
        // Today's date is shown by default. PopuniVirman replaces it with the stored date when the
        // row has one.
        Polje11.setValue(Fun.FormatDate(new java.util.Date(), this.dateFormat));
  
        Polje13 = new JFormattedTextField();

        
        // Description labels. In the shown code they are only ever set to a blank.
        aPolje1  = new JLabel(" "); 
        aPolje1.setHorizontalAlignment(SwingConstants.CENTER);
        aPolje2  = new JLabel(" "); 
        aPolje3  = new JLabel(" "); 
        aPolje4  = new JLabel(" "); 
        aPolje5  = new JLabel(" "); 
        
	 /* Popuni formular */
       PopuniVirman(redni);
       
 	   /*================================ buttoni ==================================*/
		javax.swing.JPanel p  = new javax.swing.JPanel() {
			public void paintComponent(Graphics g) {
				super.paintComponent(g); // paint background
				Graphics2D g2 = (Graphics2D) g;
				g2.setColor(new Color(255, 255, 255));
				g2.fillRect(0, 0, 770, 50); // rectangle is drawn
			}
		};
	
		JButton wok      = new JButton(Fun.Convert("Spremi promjene"));
		JButton wprint   = new JButton(Fun.Convert("Spremi / {tampaj"));
		JButton wcancel  = new JButton(Fun.Convert("Obri{i"));
		JButton wexit    = new JButton(Fun.Convert("Izlaz"));
		
	
		wok.setMnemonic(KeyEvent.VK_D);
		wprint.setMnemonic(KeyEvent.VK_P);
		wcancel.setMnemonic(KeyEvent.VK_O);
		wexit.setMnemonic(KeyEvent.VK_I);
		       
		// Clears only the form. The database row is not touched.
		wcancel.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
			    clear_data();
			}
		});
		wexit.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
			    setVisible(false);
			    dispose();
				    return;
			}
		});
		// Saves the edits. Any failure, including an IBAN rejection, arrives here as an exception
		// and is shown in a dialog.
		wok.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				try {
					 
					AzurirajVirman();
				} catch (Exception e1) {
					Fun.ErrDialog(null, e1.getLocalizedMessage());
				}
			}
		});
		// Saves before printing. If the save throws, the print step is skipped, so a PDF always
		// reflects a committed row.
		wprint.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				try {
				 
					AzurirajVirman();
					StampajVirmanPM();
				} catch (Exception ep) {
					ep.printStackTrace();
					Fun.ErrDialog(null, ep.getLocalizedMessage());
				}
			}
		});
		p.add(wok) ;
		p.add(wprint) ;
		p.add(wcancel) ;
		p.add(wexit) ;
		
		URL url = null;
        // Loads the form image from the classpath. If it is missing, only a debug line is written.
        url = this.getClass().getResource("/" + "hr/obradex/li/li03p01/" + "hub3_bt.gif");
		
		if (url != null) {
			vlogo = new ImageIcon(url);
		} else {
			Fun.MyDebug("----------------nema podloge za hub3 ?------------");
		}

		int y_ofs = 10;
 
		// Fills white, draws the image at y=10 and then marks the panel non-opaque. The second
		// super call then no longer paints a background over the image.
		javax.swing.JPanel contentPane = new javax.swing.JPanel() {
			public void paintComponent(Graphics g) {
				super.paintComponent(g); 
				Graphics2D g2 = (Graphics2D) g;
				g2.setColor(new Color(255, 255, 255));
				g2.fillRect(0, 0, 766, 473); 
				if (vlogo != null) {
					g.drawImage(vlogo.getImage(), 0, 10,
							new Color(255, 255, 255), null);
					setOpaque(false);
					super.paintComponent(g);
				}
			}
		};
		// With no layout manager, every position below is absolute and must line up with boxes
		// printed on the background image.
		contentPane.setLayout(null);
	
       /*============================ Header Tvirman ===================================*/

		contentPane.add(w_matvirLabel);
		// Top-left controls: the account-type key and combo, then the order-type key and combo,
		// then the checkbox.
		w_matvirLabel.setBounds(16, 6, 90, 20);
		contentPane.add(w_matvir);
		w_matvir.setBounds(110, 6, 40, 20);
		contentPane.add(Cmatvir);
		Cmatvir.setBounds(150, 6, 280, 20);

		contentPane.add(w_tipvirLabel);
		w_tipvirLabel.setBounds(18, 30, 90, 20);
		contentPane.add(w_tipvir);
		w_tipvir.setBounds(110, 30, 40, 20);
		contentPane.add(Ctipvir);
		Ctipvir.setBounds(150, 30, 280, 20);
		
		
		contentPane.add(l_nokont);
		l_nokont.setBounds(450,30,150,20);
		contentPane.add(nokont);
		nokont.setBounds(610, 30, 20, 20);
	
		contentPane.add(knLabel);
		knLabel.setBounds(390,80, 30, 20);
		knLabel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		
		// The amount is right-aligned and borderless so it reads as text in the image's amount
		// box.
		contentPane.add(Polje0);
		Polje0.setHorizontalAlignment(SwingConstants.RIGHT);
		Polje0.setBounds(500, 80, 240, 20);
		Polje0.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

        // Payer block: name area, IBAN, model and reference. The payee block below uses the same
        // pattern at lower y values.
        contentPane.add(Polje1);           
        Polje1.setBounds(30,100, 190, 50);
        
        contentPane.add(Polje3);   
        Polje3.setBounds(390,110 ,300, 20);
        Polje3.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
               
        contentPane.add(Polje2);  
        Polje2.setBounds(275, 150, 50, 20);
        Polje2.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        contentPane.add(Polje4);  
        Polje4.setBounds(380, 150, 360, 20);
        Polje4.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        
        contentPane.add(Polje5);      
        Polje5.setBounds(30,230, 190, 50);
        
 
        contentPane.add(Polje7);   
        Polje7.setBounds(390,180, 300, 20);
        Polje7.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        contentPane.add(Polje6);  
        Polje6.setBounds(275, 225, 50, 20);
        Polje6.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        contentPane.add(Polje8); 
        Polje8.setBounds(380, 225, 360, 20);
        Polje8.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
             
        // Purpose text area, the purpose code and the date of the underlying transaction.
        contentPane.add(Polje10);
        Polje10.setBounds(425, 252, 320, 80);
        Polje10.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
       
        contentPane.add(Polje11);  
        Polje11.setBounds(275, 314, 70, 20);
        Polje11.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        contentPane.add(Polje13);  
        Polje13.setBounds(275, 270 , 50, 20);
        Polje13.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        
        

        //Opis polja
        contentPane.add(aPolje1);
        // Description labels sit in a column starting at x=660.
        aPolje1.setBounds(660, 60, 225, 20);
        aPolje1.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        aPolje1.setBackground(new Color(255,255,255));
        contentPane.add(aPolje2);
        aPolje2.setBounds(660, 100, 225, 20);
        aPolje2.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        aPolje2.setBackground(new Color(255,255,255));
        contentPane.add(aPolje3);
        aPolje3.setBounds(660, 135, 225, 20);
        aPolje3.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        aPolje3.setBackground(new Color(255,255,255));
        contentPane.add(aPolje4);
        aPolje4.setBounds(660, 170, 225, 20);
        aPolje4.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        aPolje4.setBackground(new Color(255,255,255));
        contentPane.add(aPolje5);
        aPolje5.setBounds(660, 207, 225, 20);
        aPolje5.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        aPolje5.setBackground(new Color(255,255,255));

        contentPane.add(poruka);
		// Status line at y=470 and buttons at y=484, inside a window of 776 by 556.
		poruka.setBounds(0, 470, 776, 20);
        
        contentPane.add(p);
       	p.setBounds(0, 484, 776, 35);
        setContentPane(contentPane);
        setSize(776, 556);
        Polje1.requestFocus();
        Fun.center(this);
        setVisible(true);

	}

	/**
	 * Required by ActionListener but empty. Every button and combo has its own listener.
	 */
	public void actionPerformed(ActionEvent e) {
	}

	// End actionPerformed

	public void StampajVirmanPM() {
		// Builds a single-page PDF of this order in pdfDirectory, lays it out with per-user print
		// offsets, opens the file and refreshes the calling list. Every failure ends in an error
		// dialog.
		try {
			

	   		/* Izracunaj naziv Liste */
	   		sNameOfPdf =  pdfDirectory + GetNazivListe() + ".pdf";
	   	
	   		File pdffile3 = new File(pdfDirectory);
	   		
	   		File pdffile1 = new File(GetNazivListe());  
	   		try	{
	   			// The prefix "Virman_isp_" plus generated characters and ".pdf" gives each print
	   			// its own file. Its canonical path replaces sNameOfPdf.
	   			pdffile1 = File.createTempFile(GetNazivListe(),".pdf",pdffile3);
	   			sNameOfPdf = pdffile1.getCanonicalPath();
	   		} catch(Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				
			}

	   		// A page of 595 by 843 points, close to A4 portrait, with zero margins so the report
	   		// places text by absolute coordinates.
	   		Rectangle pageSize = new Rectangle(595f, 843f); // POINT
	   		document = new Document(pageSize, 0, 0, 0, 0);
	   		// The document and writer fields belong to the superclass that Report0 draws with.
	   		writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

	   		document.addAuthor("Acme Software d.o.o.");
	   		document.addCreator(GetDocCreator());
	   		document.addSubject(GetDocSubject());
			 
			// Per-user offsets are read under the key "Li03p12_2", so they are shared with that
			// screen. An empty value becomes "0", while non-numeric text makes parseDouble throw
			// into the final dialog.
			String uxs    = Fun.getUserProp(con, username, "Li03p12_2", "VirmanXOffset");
			String uys    = Fun.getUserProp(con, username, "Li03p12_2", "VirmanYOffset");
			String uskips = Fun.getUserProp(con, username, "Li03p12_2", "VirmanYSkip");
	
			if (uxs.compareTo("")    == 0)   uxs    = uxs    + "0";
			if (uys.compareTo("")    == 0)   uys    = uys    + "0";
			if (uskips.compareTo("") == 0)   uskips = uskips + "0";

			double uxd = Double.parseDouble(uxs);  
			double uyd = Double.parseDouble(uys); 
			double uskipd = Double.parseDouble(uskips);
			
			// The document has to be opened before Report0 writes to it and closed before the file
			// is handed on.
			document.open();
			
			// Passes the date field's text, the two flags, the X and Y offsets, the skip value and
			// 1 to Report0.
			Report0(Polje11.getText(),true,true,uxd,uyd,uskipd,1);
			document.close();
			String[] ppp = { sNameOfPdf };
			Fun.run(ppp);
       
       // Refreshes the calling list screen when the caller is one of these two types. main sets
       // parent.
       if (parent instanceof Li03p02) ((Li03p02)parent).pomrefresh();
       if (parent instanceof Li03p03) ((Li03p03)parent).pomrefresh();
		} catch (Exception er) {
						Fun.ErrDialog(null,er.getLocalizedMessage());
		}
	}
	
	/*============================================================================*/
	public String[] PokupiPolja() {
		// Returns 18 slots: 0 amount, 1 to 3 payer lines, 4 payer model, 5 payer IBAN trimmed, 6
		// payer reference, 7 to 9 payee lines, 10 payee model, 11 payee IBAN trimmed, 12 payee
		// reference, 14 purpose, 15 date, 17 purpose code. Slots 13 and 16 are never assigned and
		// stay "".
		String wparm[] = { "", "", "", "","","","","","","","","","","","","","","" };
		try {			
			int pos1_1 = 0;
			int pos1_2 = 0;
			int pos5_1 = 0;
			int pos5_2 = 0;
			int pos10_1= 0; 
			int pos10_2= 0;
	        try     { pos1_1 = Polje1.getLineStartOffset(1);
	                  Polje1_1 = Polje1.getText().substring(0,pos1_1-1); 
	        } catch (Exception ep) { Polje1_1  = ""; }
	        
	        try     { pos1_2 = Polje1.getLineStartOffset(2);
	                  Polje1_2 = Polje1.getText().substring(pos1_1,pos1_2-1); 
	                  Polje1_3 = Polje1.getText().substring(pos1_2); 
	        } catch (Exception ep) { 
	        		  Polje1_2 = Polje1.getText().substring(pos1_1);
	        		  Polje1_3 = " "; 
	        }

	        // Same split for the payee area, except that a missing second line gives " " for the
	        // first part instead of "".
	        try     { pos5_1 = Polje5.getLineStartOffset(1);
	                  Polje5_1 = Polje5.getText().substring(0,pos5_1-1); 
	        } catch (Exception ep) { Polje5_1  = " "; }
	        
	        try     { pos5_2 = Polje5.getLineStartOffset(2);
	                  Polje5_2 = Polje5.getText().substring(pos5_1,pos5_2-1); 
	                  Polje5_3 = Polje5.getText().substring(pos5_2); 
	        } catch (Exception ep) { 
	        		  Polje5_2 = Polje5.getText().substring(pos5_1);
	        		  Polje5_3 = " "; 
	        }

	        // These pieces are taken from Polje1's text. Slot 14 gets Polje10's whole text
	        // instead.
	        try     { pos10_1 = Polje1.getLineStartOffset(1);
                      Polje10_1 = Polje1.getText().substring(0,pos10_1-1); 
	        } catch (Exception ep) { Polje10_1  = ""; }
	        
	        try     { pos10_2 = Polje1.getLineStartOffset(2);
	                  Polje10_2 = Polje1.getText().substring(pos10_1,pos10_2-1); 
	                  Polje10_3 = Polje1.getText().substring(pos10_2); 
	        } catch (Exception ep) { 
	        		  Polje10_2 = Polje1.getText().substring(pos10_1);
	        		  Polje10_3 = " "; 
	        }
	        
			wparm[0] = Polje0.getText();
			wparm[1] = Polje1_1;
			wparm[2] = Polje1_2;
			wparm[3] = Polje1_3;
            wparm[4] = Polje2.getText();
			wparm[5] = Polje3.getText().trim();
			wparm[6] = Polje4.getText();
			wparm[7] = Polje5_1;
			wparm[8] = Polje5_2;
			wparm[9] = Polje5_3;
			wparm[10] = Polje6.getText();
			wparm[11] = Polje7.getText().trim();
			wparm[12] = Polje8.getText();
			wparm[14] = Polje10.getText();
			wparm[15] = Polje11.getText();
			wparm[17] = Polje13.getText();
			
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return wparm;
	}
  /*============================================================================*/
	public void AzurirajVirman() throws Exception  {
		// Scratch integer reused for each numeric parameter.
		int pint = 0;
		// Refuses to save when PopuniVirman failed to load the row.
		if (greskaCitanja) throw new Exception("Virman nije ucitan - promjene se ne mogu spremiti");
		try {
			
			// Manual transaction. Both the commit path and the rollback path turn auto-commit back
			// on.
			con.setAutoCommit(false);
		    String[] polja = PokupiPolja();
		    
		    // kontrola 
		    int kontrola_iban_a = Fun.GetChk(con, w_poduzece, "Li03p14", 1, 1);
		    if (!nokont.isSelected()) {
		    	if (kontrola_iban_a == 1) {
				if (!IBAN.isValid(polja[5])) {
				 	  Polje3.requestFocusInWindow();
				 	  throw new Exception("IBAN platitelja nije ispravan");
				    }
			    if (!IBAN.isValid(polja[11])) {
			       Polje7.requestFocusInWindow();
				   throw new Exception("IBAN primatelja nije ispravan");
			    }
		    	}
		    }
		   	// Twenty parameters. vrsta is fixed at 1, so the next PopuniVirman reads payer and
		   	// payee texts from the pm_ columns written here.
		   	PreparedStatement stmtins = con.prepareStatement(
		    "update tvirman set  zad1     = ?," +
		    "  sifzad   = ?," +
		    "  invsif   = ?," +
		    "  svrdoz   = ?," +
		    "  svrdoz1  = ?," +
		    "  pozivbr1 = ?," +
		    "  pozivbr2 = ?," +
		    "  iznos    = ?," +
		    "  sifzir   = ?," +
		    "  iban     = ?," +
		    "  vrsta    = 1," +
		    "  pm_ibanvl  = ?," +
		    "  pm_naziv1  = ?," +
		    "  pm_naziv2  = ?," +
		    "  pm_nazsjed = ?," +
		    "  pm_nazpart1 = ?," +
            "  pm_ulpart   = ?," +
            "  pm_nazmje   = ?," +
            "  pm_datum    = ?," +
            "  sifnam      = ?   " + 
            "  where        redni = ? ");
		    
		
		    /* set parameters */
		  
	        Fun.safeSetString(stmtins, 1,polja[ 6],20); // Poziv na broj platitelja --> ZAD1
	        try { 
		          // "HR01" becomes "01" and then 1. Text shorter than two characters throws and
		          // stores 0.
		          pint = Fun.Str2Int(polja[4].substring(2));
		    } catch (Exception e) {pint = 0; }
		    stmtins.setInt(2, pint );                   // Model platitelja --> SIFZAD
		   		   
		    try { 
		    	// PokupiPolja leaves slot 13 empty, so parsing fails here and invsif is written as
		    	// 0.
		    	pint = Integer.parseInt(polja[13]);
		    } catch (Exception e) {pint = 0; }
		    stmtins.setInt(3, pint );                   // --> INVSIF 
		 	      
		 	String svr1 = "";   
		 	String svr2 = "";

            // The purpose is split over two columns. A 45-character text puts its first 30
            // characters in svrdoz and the remaining 15 in svrdoz1.
            if (polja[14].length() > 30 ) {
            	svr1 = polja[14].substring(0,30);
            	svr2 = polja[14].substring(30);
            } else {
            	svr1 = polja[14];
            }

		    Fun.safeSetString(stmtins, 4, svr1,30) ;        // SVR dozn -->SVRDOZ
		 	Fun.safeSetString(stmtins, 5, svr2,30) ;        // SVR dozn -->SVRDOZ1
		 	
		  	try { 
			    pint = Fun.Str2Int(polja[10].substring(2));
			} catch (Exception e) {pint = 0; }
			stmtins.setInt(6, pint );                               // Model primatelja --> POZIVBR1
            
			Fun.safeSetString(stmtins, 7, polja[12],22);            // Poziv na broj primatelja --> POZIVBR2
			// Parses the amount back from Polje0's grouped, two-decimal text.
			stmtins.setDouble(8,MyDouble.parseDouble(polja[ 0] ));  // iznos --> IZNOS 
		
	        try { 
				// The account type comes straight from w_matvir and not from the field array.
				// Non-numeric text stores 0.
				pint = Integer.parseInt(w_matvir.getText());
			} catch (Exception e) { pint = 0; }
			stmtins.setInt(9,pint );                             // Tip ziro racuna --> SIFZIR
			
			Fun.safeSetString(stmtins, 10,  polja[11],21);       // ziro rn primatelja--> IBAN
			Fun.safeSetString(stmtins, 11,  polja[5], 21);       // ziro rn platitelja--> PM_IBANVL 
			Fun.safeSetString(stmtins, 12,  polja[1], 30);       // Naziv platitelja 1 --> PM_NAZIV1
			Fun.safeSetString(stmtins, 13,  polja[2], 30);       // Naziv platitelja 2 --> PM_NAZIV2
			Fun.safeSetString(stmtins, 14,  polja[3], 18);       // Sjediste platitelja --> PM_NAZSJED
			Fun.safeSetString(stmtins, 15,  polja[7], 30);       // Naziv primatelja --> PM_NAZPART1
			Fun.safeSetString(stmtins, 16,  polja[8], 30);       // Adresa primatelja --> PM_ULPART
			Fun.safeSetString(stmtins, 17,  polja[9], 30);       // Mjesto primatelja --> PM_NAZMJE
			stmtins.setDate  (18, Fun.myTo_Date(polja[15]));     // DATUM NASTANKA POSLA --> PM_DATUM
		
			Fun.safeSetString(stmtins, 19, polja[17], 4) ;       // Sifra namjene --> SIFNAM

			// The serial number is the only key, so exactly this order's row is targeted.
			stmtins.setLong(20, redni);                          // --> REDNI

			stmtins.executeUpdate();
			stmtins.close();
			con.commit();
			con.setAutoCommit(true);
			
			// The calling list is refreshed only after a successful commit.
			if (parent instanceof Li03p02) ((Li03p02)parent).pomrefresh();
	        if (parent instanceof Li03p03) ((Li03p03)parent).pomrefresh();
		    poruka.setText(Fun.Convert("Virman a`uriran"));
		    
		} catch(Exception sqle) {
			// Errors from the rollback are ignored. Only the original message is rethrown, and the
			// button listeners show it in a dialog.
			try {con.rollback(); con.setAutoCommit(true); } catch (Exception  e){} 
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw   new Exception(sqle.getMessage());
		}
	}
	/*============================================================================*/
	// End AzurirajVirman()

	  /* Popuni formu sa vrijednostima */
    public void PopuniVirman(long redni) {
        // Reads the order together with left-joined lookups: t5 is the partner named on the order,
        // t2 is the partner given by t5.vlapart, t3 is t2's place and t4 is the account-type row.
        // The serial number is spliced in as a long.
        try {
            /* Napuni mastere i detalje u formu */
            String sql = "select         t1.zad1      as t1_zad1," +       
            "       t1.sifzad      as t1_sifzad, " +    
            "       t1.invsif      as t1_invsif , " +    
            "       t1.svrdoz1      as t1_svrdoz1 , " +  
            "       t1.svrdoz      as t1_svrdoz, " +    
            "       t1.pozivbr1    as t1_pozivbr1," +   
            "       t1.pozivbr2    as t1_pozivbr2," +
            "       t1.iznos       as t1_iznos," +   
            "       t1.iban        as t1_iban," + 
            "       t1.sifnam      as t1_sifnam," + 
            "       t1.vrsta       as t1_vrsta," + 
            "       t1.redni       as t1_redni," + 
            "       t1.sifzir      as t1_sifzir," +  
            "       t1.sysdat      as t1_sysdat," + 
            "       t1.pm_datum    as t1_pm_datum," + 
            "       t1.pm_nazsjed  as t1_pm_nazsjed ," + 
            "       t1.pm_naziv1   as t1_pm_naziv1  , " +
            "       t1.pm_naziv2   as t1_pm_naziv2  , " +
            "       t1.pm_ibanvl   as t1_pm_ibanvl  , " +
            "       t1.pm_nazpart1 as t1_pm_nazpart1 , " +
            "       t1.pm_ulpart   as t1_pm_ulpart , " +
            "       t1.pm_nazmje   as t1_pm_nazmje  , " +
            "       t2.iban        as t2_iban     , " +
            "       t2.nazpart1    as t2_nazpart1 , " +
            "       t2.nazpart2    as t2_nazpart2 , " +    
            "       t2.ulpart      as t2_ulpart , " +    
            "       t2.pdvbroj     as t2_pdvbroj  , " +  
            "       t3.nazmje as t3_nazmje  , " +
            "       t4.sifsjed   as t4_sifsjed  , " +
            "       t4.nazsjed   as t4_nazsjed  , " +
            "       t4.naziv1    as t4_naziv1  , " +    
            "       t4.naziv2    as t4_naziv2  , " +      
            "       t4.iban      as t4_ibanvl  , " +  
            "       t4.izdok     as t4_izdok,  " +
            "       t5.sifpart   as t5_sifpart  , " +
            "       t5.iban       as t5_iban     , " +  
            "       t5.vlapart    as t5_vlapart     " + 
            "       " +
           
            " from  tvirman t1 " +
            "           left join tpartner t5 on " +                       
                         " t5.poduzece  = t1.poduzece and "  +                   
                         " t5.sifpart      =  t1.sifpar " +          
            "           left join tpartner t2 on "  +                    
                         " t2.poduzece  = t1.poduzece and "  +                    
                         " t2.sifpart      =  t5.vlapart " +            
            "           left join tmjesto t3 on  " +                      
                         " t3.sifmje  = t2.sifmje " +                      
            "           left join tmatvir t4 on "  +                     
                         " t4.poduzece  = t1.poduzece and "  +             
                         " t4.sifzir          = t1.sifzir  " +
            " where t1.redni   = " + redni;
                      
          Statement stmt_read = con.createStatement();
          ResultSet rs = stmt_read.executeQuery(sql);
          // Only the first row is used. If there is none, the fields keep their constructor
          // defaults and greskaCitanja stays false.
          if (rs.next()) {
	    	 vrsta = Fun.myGetInt(rs,"t1_vrsta");
	    	 w_matvir.setValue(new Integer(Fun.myGetInt(rs,"t1_sifzir")));
        	 Polje0.setValue(new Double(Fun.myGetDouble(rs,"t1_iznos")));
        	 // Three lines joined by newlines, which matches how PokupiPolja splits them again on
        	 // save.
        	 if (vrsta == 0) 
        	   	 Polje1.setText(Fun.myGetString(rs,"t4_naziv1") + "\n" + 
        		   	         Fun.myGetString(rs,"t4_naziv2") + "\n" +
        			            Fun.myGetString(rs,"t4_nazsjed"));
        	 else
            	 Polje1.setText(Fun.myGetString(rs,"t1_pm_naziv1") + "\n" + 
            	         Fun.myGetString(rs,"t1_pm_naziv2") + "\n" +
            		            Fun.myGetString(rs,"t1_pm_nazsjed"));
        	 
          	 // Prefixes "HR" to a two-position rendering of the stored model, which fits the
          	 // four-character mask and lets AzurirajVirman read the number back after the prefix.
          	 Polje2.setValue("HR"+ RFormat.RFormat(Fun.myGetInt(rs,"t1_sifzad"),0,2));
          	 
          	 if (vrsta == 0) 
          		 Polje3.setText(Fun.myGetString(rs,"t4_ibanvl"));
          	 else
               	 Polje3.setText(Fun.myGetString(rs,"t1_pm_ibanvl"));
          	 
          	 Polje4.setText(Fun.myGetString(rs,"t1_zad1"));
          
          	 if (vrsta == 0) 
          		 Polje5.setText(Fun.myGetString(rs,"t2_nazpart1") +                 
  	                       "\n" + 
  			              Fun.myGetString(rs,"t2_ulpart") +
  			               "\n" + 
  			              Fun.myGetString(rs,"t3_nazmje"));  
          	 else
               	 Polje5.setText(Fun.myGetString(rs,"t1_pm_nazpart1") +                 
      	                       "\n" + 
      			              Fun.myGetString(rs,"t1_pm_ulpart") +
      			               "\n" + 
      			              Fun.myGetString(rs,"t1_pm_nazmje"));          		  

          	 Polje6.setValue("HR" + RFormat.RFormat(Fun.myGetInt(rs,"t1_pozivbr1"),0,2));
          	
          	 /* ziro racun partnera */
          	/* Uzmi iban iz virmana; ako je prazno uzmi iz sifarnika partnera */
 	   		   String iban = Fun.myGetString(rs,"t1_iban").trim();
 	   		   if (iban.compareTo("") == 0) iban = Fun.myGetString(rs,"t5_iban");
	   			 
 	   		   Polje7.setText(iban);
          	
	   		   int sifpart  = Fun.myGetInt(rs,"t5_sifpart");
	   		   int vlapart  = Fun.myGetInt(rs,"t5_vlapart");
	   		   
	   		   // When the partner is its own owner, the stored reference is shown. Otherwise the
	   		   // partner's IBAN goes into the reference field.
	   		   if (sifpart == vlapart)  
	   			   Polje8.setText ( Fun.myGetString(rs,"t1_pozivbr2"));
	   			else
	   			   Polje8.setText ( Fun.myGetString(rs,"t5_iban"));

		 /*  svrha doznake */
		 Polje10.setText ( Fun.myGetString(rs,"t1_svrdoz").trim() +  Fun.myGetString(rs,"t1_svrdoz1").trim());
        	 	 	 	 
		 Date dv = null;
		 // For vrsta 0 the system date is shown, otherwise the stored transaction date. A null
		 // date falls back to today.
		 if (vrsta == 0) 
		        dv =  Fun.myGetDate(rs,"t1_sysdat");
		 else
		    	dv =  Fun.myGetDate(rs,"t1_pm_datum");
		 
		 if (dv == null) dv = new java.util.Date();
		 Polje11.setValue( Fun.FormatDate(dv,dateFormat)); 
		 Polje13.setText(  Fun.myGetString(rs,"t1_sifnam") );
        	
          }
          rs.close();
          stmt_read.close();
        } catch(Exception sqle) {
 			// Marks the load as failed so that AzurirajVirman will not save, then reports the
 			// error.
 			greskaCitanja = true;
 			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			Fun.ErrDialog(null, "Virman: " + sqle.getLocalizedMessage());
        }
    } 
    
    /*=========================== END POPUNI NALOG ================================*/
    public void PokupiTip(String tipvir)
    {
    	// Fills the payee side from the order-type template of this company: purpose, two payee
    	// lines, model, IBAN, reference and purpose code. The company and type are spliced in
    	// unquoted, so the query works only when both are numeric text.
    	try{
            String sql = "select  *  " +
            " from  ttipvir " +
            " where poduzece= " + w_poduzece +
            "   and tipvir  = " + tipvir;
            Statement stmt_read = con.createStatement();
            ResultSet rs = stmt_read.executeQuery(sql);
            if (rs.next()) {
               // Joins the two purpose parts as "first, second".
               Polje10.setText(Fun.myGetString(rs,"svrdoz1").trim()+", "+Fun.myGetString(rs,"svrdoz2").trim());
               // Only two lines are written, so on save PokupiPolja puts the second line in the
               // street slot and " " in the place slot.
               Polje5.setText(Fun.myGetString(rs,"ukorist1").trim()  + "\n"  + Fun.myGetString(rs,"ukorist2").trim());
               Polje6.setText("HR" + Fun.myGetString(rs,"pozivo1").trim())  ;
               Polje7.setText(Fun.myGetString(rs,"iban"));
               Polje8.setText(Fun.myGetString(rs,"pozivo2"));
               Polje13.setText(Fun.myGetString(rs,"sifnam"));
            }
            rs.close();
            stmt_read.close();
        } catch(Exception sqle) {
          sqle.printStackTrace();
  		  System.out.println(sqle.getMessage());
        }
     } // DON PokupiTip
    
    /**
     * Replaces the payer name block and payer IBAN with the account-type row for this company and
     * key. It writes three lines to match PokupiPolja's split, and any failure is only printed,
     * leaving the fields unchanged.
     */
    public void PokupiMaticne(String matvir)
    {
    	try{
            String sql = "select  *  " +
            " from  tmatvir " +
            " where poduzece= " + w_poduzece +
            "   and sifzir  = " + matvir;
            Statement stmt_read = con.createStatement();
            ResultSet rs = stmt_read.executeQuery(sql);
            if (rs.next()) {
               Polje1.setText(Fun.myGetString(rs,"naziv1").trim()  + "\n"  + Fun.myGetString(rs,"naziv2").trim()  + "\n" + Fun.myGetString(rs,"nazsjed").trim());
               Polje3.setText(Fun.myGetString(rs,"iban"));

            }
            rs.close();
            stmt_read.close();
        } catch(Exception sqle) {
          sqle.printStackTrace();
  		  System.out.println(sqle.getMessage());
        }
     } // DON PokupiMaticne
    
    /*============================================================================*/
  	private boolean  clear_data()   {
		
 	    /* Clear all fields */
		Polje0.setValue(new Double(0));
		// Resets the form only, sets the amount to 0 and the date to today, and always returns
		// true.
		Polje1.setText("");
		Polje2.setValue(new String(""));
		Polje3.setValue(new String(""));
        Polje4.setValue(new String(""));
        Polje5.setText("");
		Polje6.setValue(new String(""));
		Polje7.setValue(new String(""));
		Polje8.setValue(new String(""));
		Polje10.setText(new String(""));
		Polje11.setValue(Fun.FormatDate(new java.util.Date(), this.dateFormat));
		Polje13.setValue(new String(""));

		// Clears the cached line pieces, which PokupiPolja recomputes anyway on the next save.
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
	}// end clear_data()
    /*============================================================================*/

	public String GetNazivListe() {	
		// Used both as the PDF name prefix and as the temporary-file prefix, and it is long enough
		// for createTempFile's three-character minimum.
		return "Virman_isp_";
	}
	

	public String GetDocCreator() {	
		// Written into the PDF's creator metadata.
		return "ACME IIS 1.00 - Li03p15";
	}

	public String GetDocSubject() {
		// Written into the PDF's subject metadata.
		return "Virmani hub3a";
	}

	public String GetNaslov() {
		return "Ispravak virmana (HUB3A)";
	}

	public String GetReportQuery() {
		// Appends this order's serial number to the text from GetPMReportQuery, so that text must
		// end where a number can follow.
		return (GetPMReportQuery() + redni);
   }


	/* Update flaga ispisa */
	public String GetUpdStatQuery() {
	// Clears daliprt and increments the print counter for this row, so a value of 2 becomes 3.
	return ("update tvirman "+
	       "        set daliprt = 0," + 
	       "       statprt = statprt + 1 " +
		   "  where redni   = " + redni );
   }

       
   /**
    * Takes two parameters, so the JVM cannot launch it directly, and callers pass the arguments
    * and the parent screen. parent is assigned only after the constructor, so it is null while the
    * form loads and is used only on later button presses.
    */
   public static void main ( String args[] , Object prnt) 
       {
            try {
               Li03p15 frame = new Li03p15(args); 
               frame.parent = prnt;
               frame.setVisible(true);
           }
           catch (Exception e)
           {
        	   e.printStackTrace();
                System.out.println("Error in main");
           }
        }
       
}
