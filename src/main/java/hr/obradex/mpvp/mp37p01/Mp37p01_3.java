/*
 * Builds a Swing window that gathers the inputs for a per-partner stock card report: company,
 * level, warehouse, shop, year, status and operator come from the seven arguments, settings come
 * from IniXml, and a JDBC connection is opened in the constructor. The user then sets an article
 * code (typed in, found by barcode, or chosen in the Mp25p01_art picker), a date range, a partner
 * and the b_donos checkbox. The print button copies these field texts into a string array for
 * Mp37p01_42, and the help button opens a PDF through Fun.run. The barcode lookups depend on the
 * shared connection and on the static w_kljuc001_char_sifra flag, both set in the constructor
 * before any listener can fire. main builds one instance only to call main_1, which builds and
 * shows a second frame and closes both connections when that frame closes.
 */
package hr.obradex.mpvp.mp37p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

public class Mp37p01_3 extends MyJFrame implements ActionListener  {

//===================================================================================
// Definicije objekata
//===================================================================================

	public  String w_prghelp = "Mp37p01_3";

	/**
	 * These configuration strings are read from IniXml.opcije in the constructor and read again in
	 * main_1. The database settings are used only to open con.
	 */
	public  String helpDirectory = "";
	public  String databaseDirectory = "";
	public  String sNameOfPdf = "";
	public  String acrobatpath = "";
	public  String pdfDirectory = "";
	public  String dbDriver = "";
	public  String dbUrl = "";
	public  String dbUser = "";
	public  String dbPassword = "";
	/**
	 * Opened in the constructor. If loading the driver or connecting fails, it stays null and the
	 * exception is only printed. Fun.GetCheck, read_art_2 and read_art_4 use it, and the window
	 * listener in main_1 closes it.
	 */
	public  Connection con;
	/**
	 * Static, so all instances share it. The constructor overwrites it from the INI before it
	 * builds the two date fields, so those fields parse and show dates in the configured pattern.
	 */
	public static  String dateFormat = "dd/MM/yyyy";


	/**
	 * Used only as the base name for sNameOfPdf.
	 */
	public  String naziv_cjenika = "Rekapitulacija primki";

	public JFrame frame;

	/**
	 * These take args[0] to args[6] in this order and are passed on unchanged in the first slots
	 * of the par arrays. p_godina must parse as an int, or the constructor fails when it builds
	 * the start date.
	 */
	public  String p_poduzece = "0";
	public  String p_nivo = "0";
	public  String p_skladiste = "0";
	public  String p_trgovina = "0";
	public  String p_godina = "0";
	public  String p_status = "0";
	public  String p_operater = "";

	public  String w_filter = "";


	//JLabel//

	protected JLabel poruka;

    public  String werrmsg     = " ";

	public JFormattedTextField w_sifart;
	public JFormattedTextField w_datumod;
	public JFormattedTextField w_datumdo;
	public JFormattedTextField w_sifpart;
	public JFormattedTextField w_barcod;

	/**
	 * Final, so it must be assigned exactly once in the constructor. That happens when the button
	 * row is built.
	 */
	public final JButton wartikli;

	public JCheckBox b_donos;

	public Tpartner_Combo Csifpart;

	/**
	 * Static and shared across instances. It points at w_sifart after that field loses focus, and
	 * again just before the article picker opens.
	 */
	public static JComponent p_artikal;

	/**
	 * Set once per constructor from the CHAR_SIFRA check. When it is 1, barcode input is looked up
	 * in tartikli.sifartc. For any other value, including the 0 left by a failed lookup, tbarcod
	 * is used.
	 */
	public static  int w_kljuc001_char_sifra    = 0;


//===================================================================================
// Konstruktor prozora
//===================================================================================
    public Mp37p01_3(String[] args)   {
        super.setTitle("Robna kartica za partnera");


		try {
			IniXml.IniXml();
		}
		catch(Exception ep)
		{
			ep.printStackTrace();
		}
	  	helpDirectory = hr.obradex.util.IniXml.opcije.get("helpDirectory","N/A");

	  	// uzmi argumente koji su dosli sa poziva
        p_poduzece = args[0];
        p_nivo     = args[1];
        p_skladiste = args[2];
        p_trgovina = args[3];
        p_godina   = args[4];
        p_status   = args[5];
        p_operater = args[6];

        // uzmi varijable iz ini filea

        helpDirectory     = IniXml.opcije.get("helpDirectory"    , "N/A");
        databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory      = IniXml.opcije.get("pdfDirectory"     , "N/A");
        acrobatpath       = IniXml.opcije.get("acrobatpath"      , "N/A");
        dbDriver          = IniXml.opcije.get("dbDriver"         , "N/A");
        dbUrl             = IniXml.opcije.get("dbUrl"            , "N/A");
        dbUser            = IniXml.opcije.get("dbUser"           , "N/A");
        dbPassword        = IniXml.opcije.get("dbPassword"       , "N/A");
        dateFormat        = IniXml.opcije.get("dateFormat"       , "dd/MM/yyyy");
        // The directory and the name are joined with no separator. For example, "/data/pdf/" gives
        // "/data/pdf/Rekapitulacija primki.pdf", so pdfDirectory must end with its own separator.
        sNameOfPdf        = pdfDirectory + naziv_cjenika + ".pdf";
        try
        {
			String databaseDriverName = dbDriver;
			// Loading and instantiating the driver class makes it available to DriverManager
			// before getConnection runs.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection( dbUrl ,
					dbUser  ,
					dbPassword );
	        }
	        catch (Exception sqle) {
	        	sqle.printStackTrace();
	            System.out.println(sqle.getMessage());
	        }
		
		try {
			  // The check value is trimmed and parsed as an int. Any exception from the lookup or
			  // from parsing leaves the flag at 0, which selects the tbarcod path.
			  w_kljuc001_char_sifra = Integer.parseInt((Fun.GetCheck(con,p_poduzece,
					  "Kljuc_001",
					  "CHAR_SIFRA")).trim());}
		catch(Exception ep){
			  w_kljuc001_char_sifra = 0;
		}
	
        String           f_format;
        MaskFormatter f_naziv = null;
        try {
            // Each '*' accepts any character, so the field takes up to 30 characters.
            // MaskFormatter pads unused positions with its placeholder, which is why the listeners
            // trim getText. If the formatter fails, the empty catch leaves f_naziv null.
            f_naziv = new MaskFormatter("******************************");
    	}catch(Exception e) {}
        w_barcod           = new JFormattedTextField(f_naziv);
        JLabel l_barcod = new JLabel(Fun.Convert("Barcod "));
        w_barcod.setToolTipText(Fun.Convert("Barcod koji tra\u0107imo"));
	    w_barcod.setColumns(15);
	    // The orange background shows that barcode input will be matched against character article
	    // codes.
	    if(w_kljuc001_char_sifra == 1) w_barcod.setBackground(Color.ORANGE);
	    	
        
        // Both patterns format whole numbers with no grouping separators or decimals. For example,
        // 1234 displays as 1234, which is the text later copied into par.
        f_format  = "########0";
        DecimalFormat f_sifart  = new DecimalFormat(f_format);
        f_format  = "#####0";
        DecimalFormat f_sifpart  = new DecimalFormat(f_format);
        
        w_sifart               = new JFormattedTextField(f_sifart);
        w_datumod          = new JFormattedTextField(new SimpleDateFormat (dateFormat));
        w_datumdo          = new JFormattedTextField(new SimpleDateFormat (dateFormat));
        w_sifpart              = new JFormattedTextField(f_sifpart);
        b_donos            = new JCheckBox  ();
        // Starting values ensure the fields have text even if the user never edits them before
        // printing.
        w_sifart.setValue(new Integer(0));
        w_sifpart.setValue(new Integer(0));
        w_datumod.setValue(new Date());
        w_datumdo.setValue(new Date());


        // pocetni datum je 1. sijecnja zadane godine
        GregorianCalendar dod = new GregorianCalendar();
        // This starts from the current date and time, then sets day 1, month 0 (January) and the
        // year from p_godina, keeping the time of day. As a result, w_datumod starts at 1 January
        // of the passed year and w_datumdo at today.
        dod.setTime((Date) w_datumdo.getValue()) ;
        dod.set(Calendar.DAY_OF_MONTH, 1);
        dod.set(Calendar.MONTH, 0);
        // A non-numeric p_godina throws NumberFormatException here and aborts the constructor.
        dod.set(Calendar.YEAR, Integer.parseInt(p_godina));
        Date odset = new Date() ;
        odset.setTime(dod.getTime().getTime());
        w_datumod.setValue(odset);

        
        JLabel w_sifartLabel=new JLabel(Fun.Convert("Za artikal "));
        JLabel w_datumodLabel=new JLabel(Fun.Convert("Od datuma"));
        JLabel w_datumdoLabel=new JLabel(Fun.Convert("Do "));
        JLabel b_donosLabel=new JLabel(Fun.Convert("Sa donosom "));
        JLabel w_sifpartLabel=new JLabel(Fun.Convert("Za partnera "));
        // The partner combo is built around w_sifpart and the company code, so a partner chosen
        // there is tied to the code field.
        Csifpart = new Tpartner_Combo            (w_sifpart, 15, p_poduzece);
	    w_sifartLabel.setLabelFor(w_sifart);
	    w_datumodLabel.setLabelFor(w_datumod);
	    w_datumdoLabel.setLabelFor(w_datumdo);
	    b_donosLabel.setLabelFor(b_donos);
	    w_sifpartLabel.setLabelFor(w_sifpart);
        w_sifart.setToolTipText   (Fun.Convert("[ifra artikla za koju se prikazuju podaci"));
        w_datumod.setToolTipText   (Fun.Convert("Datum od kojeg se lista "));
        w_datumdo.setToolTipText   (Fun.Convert("Datum do kojeg se lista "));
        b_donos.setToolTipText    (Fun.Convert("Da li da od}tampa donos na pocetku stranice "));
        w_sifpart.setToolTipText   (Fun.Convert("[ifra partnera za kojeg se prikazuju podaci"));
        Csifpart.setToolTipText (Fun.Convert("Izaberi partnera od kojeg je nabavljena roba"));
        
        
        w_sifart.setColumns(5);
        w_datumod.setColumns(6);
        w_datumdo.setColumns(6);
        w_sifpart.setColumns(5);
        // Selected by default, so printing sends "1" in par[10] unless the user clears it.
        b_donos.setSelected(true);

		// The blank text reserves width for the red status line. read_art_2 writes its "not found"
		// message here, and the buttons reset it after their actions.
		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        
        // Barcod -> sifra artikla
        w_barcod.addFocusListener  (new FocusAdapter() {
            // The text is trimmed because the mask pads it. In mode 0, read_art_2 returns false
            // only when the barcode is missing from tbarcod or the lookup fails. In that case,
            // text shorter than 10 characters is taken as the article code itself; for example,
            // "12345" sets w_sifart to 12345. Blank text returns true, and nothing changes.
            public void focusLost(FocusEvent e) {
            	String ccc = w_barcod.getText().trim();
                if (w_kljuc001_char_sifra == 0) { 
            	    if ( !(read_art_2()) && (ccc.length()<10)) 
            	    	w_sifart.setValue(new Integer(Integer.parseInt(ccc)));
            	} else 
            	  {
            	    // read_art_4 returns 0 when nothing matches, and w_sifart then keeps its
            	    // previous value.
            	    int sifra = read_art_4(ccc);
		    	    if ( 0 != (sifra) ) 
		    	    	w_sifart.setValue(sifra);
                }
            }});
        w_sifart.addFocusListener  (new FocusAdapter() {
            public void focusLost(FocusEvent e) {
            	p_artikal = w_sifart;
            }});
        

	    JPanel textControlsPane = new JPanel();
	    
	    GridBagLayout gridbag = new GridBagLayout();
	    // One constraints object is reused for every component. Insets, anchor and fill set here
	    // carry over, and each add sets gridx, gridy and spans. The rows are: 0 barcode, 1
	    // article, 2 dates, 3 partner, 4 checkbox, 5 message.
	    GridBagConstraints c = new GridBagConstraints();

	    c.insets.left = 10;
	    c.insets.top  = 10;
	    textControlsPane.setLayout(gridbag);
	    
	    c.anchor = GridBagConstraints.WEST;
	    c.fill = GridBagConstraints.NONE;      //reset to default
	    c.weightx = 0.0;  
	    c.weighty = 0.0;  
	    c.gridx = 0;
	    c.gridy = 0;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(l_barcod, c);
        textControlsPane.add(l_barcod);
        
	    // Broj barcoda 	    
	    c.gridx = 1;
	    c.gridy = 0;
	    c.gridwidth = 2;
	    c.gridheight = 1;
	    gridbag.setConstraints(w_barcod, c);
        textControlsPane.add(w_barcod);
        
        // Šifra artikla za listu 	    
	    c.gridx = 0;
	    c.gridy = 1;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(w_sifartLabel, c);
        textControlsPane.add(w_sifartLabel);
        
	    // Broj artikla za listu 	    
	    c.gridx = 1;
	    c.gridy = 1;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(w_sifart, c);
        textControlsPane.add(w_sifart);
	    
        // Datum od kog se gleda lista	    
	    c.gridx = 0;
	    c.gridy = 2;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(w_datumodLabel, c);
        textControlsPane.add(w_datumodLabel);
        
	    // Datum od kog se radi lista 	    
	    c.gridx = 1;
	    c.gridy = 2;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(w_datumod, c);
        textControlsPane.add(w_datumod);

        // Datum do kog se radi lista
	    
	    c.gridx = 2;
	    c.gridy = 2;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(w_datumdoLabel, c);
        textControlsPane.add(w_datumdoLabel);
        
	    // Datum do kog se radi lista 	    
	    c.gridx = 3;
	    c.gridy = 2;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(w_datumdo, c);
        textControlsPane.add(w_datumdo);
        
	    // sifra partnera  	    
	    c.gridx = 0;
	    c.gridy = 3;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(w_sifpartLabel, c);
        textControlsPane.add(w_sifpartLabel);
        
	    // sifra partnera 	  
	    c.gridx = 1;
	    c.gridy = 3;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(w_sifpart, c);
        textControlsPane.add(w_sifpart);
        
        c.gridx = 2;
	    c.gridy = 3;
	    // The partner combo starts to the right of the partner code and spans three columns.
	    c.gridwidth = 3;
	    c.gridheight = 1;
	    gridbag.setConstraints(Csifpart, c);
        textControlsPane.add(Csifpart);
	    
	    // Donos  	    
	    c.gridx = 0;
	    c.gridy = 4;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(b_donosLabel, c);
        textControlsPane.add(b_donosLabel);
        
	    // Da li da štampa donos na pocetku stranice
	    c.gridx = 1;
	    c.gridy = 4;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(b_donos, c);
        textControlsPane.add(b_donos);
        
	    // Poruke	    	    
	    c.anchor = GridBagConstraints.CENTER;
	    // REMAINDER makes the message label fill the rest of row 5. The CENTER anchor set above
	    // centres it.
	    c.gridwidth = GridBagConstraints.REMAINDER; //end row
	    c.gridx = 0;
	    c.gridy = 5;
        gridbag.setConstraints(poruka, c);
        textControlsPane.add(poruka);
        
        
	    // Dodjeli okvir
	    textControlsPane.setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createTitledBorder(""),
                BorderFactory.createEmptyBorder(5,5,5,5)));



	
	    // layout za lijevi panel	
	    JPanel leftPane = new JPanel();
	    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);  
	    leftPane.setLayout(leftBox);

	    leftPane.add(textControlsPane);
	
	    JPanel p = new JPanel();
        wartikli   = new JButton  ("Artikli");  
        JButton   wcancel   = new JButton  (Fun.Convert("Clear"));  
        JButton   whelp     = new JButton(Fun.Convert("Pomo}"));
        JButton   wstampa1     = new JButton(Fun.Convert("\u0160tampa"));
        whelp.setMnemonic(KeyEvent.VK_H); 
        wartikli.setMnemonic(KeyEvent.VK_A);
        wstampa1.setMnemonic(KeyEvent.VK_P); 
        
        wstampa1.addActionListener(new java.awt.event.ActionListener() {
				 public void actionPerformed(java.awt.event.ActionEvent e) {
					  // The array has 18 slots. Slots 0 to 5 are the call parameters, and slots 12
					  // to 17 stay empty strings.
					  String[] par = {"","","","","","","","","","","","","","","","","","" };
					  par[0] = p_poduzece;
					  par[1] = p_nivo;
					  par[2] = p_skladiste;
					  par[3] = p_trgovina;
					  par[4] = p_godina;
					  par[5] = p_status;
					  par[6] = "Mp37p01_4";
					  
						try {
							
					          // Slot 6 ends up holding the operator code. Slots 7 to 11 carry the
					          // field texts exactly as displayed, so dates arrive in the
					          // dateFormat pattern and codes as formatted integers.
					          par[6] = p_operater;
					          par[7] = w_sifart.getText(); 
					          par[8] = w_datumod.getText(); 
					          par[9] = w_datumdo.getText(); 
					          // The b_donos state is sent as the string "1" when checked and "0"
					          // otherwise.
					          if (b_donos.isSelected()) par[10] = "1"; else par[10] = "0";
					          par[11] = w_sifpart.getText(); 
	                          Mp37p01_42 myprg = new Mp37p01_42();
	    					  myprg.main(par);
						      // The status line is cleared only after the report call returns
						      // without throwing.
						      poruka.setForeground(Color.red);
			            	  poruka.setText(Fun.Convert("   "));
	                        
						}catch(Exception ep)
						{
							ep.printStackTrace();
						}
				}
		});

        wartikli.addActionListener(new java.awt.event.ActionListener() {
				 public void actionPerformed(java.awt.event.ActionEvent e) {
					  // The array has 9 slots: the six call parameters, the operator, and "0" in
					  // slots 7 and 8.
					  String[] par = {"","","","","","","","","" };
					  par[0] = p_poduzece;
					  par[1] = p_nivo;
					  par[2] = p_skladiste;
					  par[3] = p_trgovina;
					  par[4] = p_godina;
					  par[5] = p_status;
					  par[6] = "Mp30p01_3";
						try {
	
					          par[6] = p_operater;
					          par[7] = "0"; 
					          par[8] = "0"; 
					          // Passes the article field so the picker can write the chosen code
					          // back.
					          p_artikal = w_sifart;
					          // The picker receives the article field through the static
					          // p_artikal, so a choice made there can land in w_sifart.
					          Mp25p01_art.main(par , p_artikal);
						      poruka.setForeground(Color.red);
			            	  poruka.setText(Fun.Convert(" "));
	                        
						}catch(Exception ep)
						{
							ep.printStackTrace();
						}
				}
		});
        wcancel.addActionListener(new java.awt.event.ActionListener() {
				 public void actionPerformed(java.awt.event.ActionEvent e) {
				}
		});
             
        whelp.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt ) {
                 // The help file path is the help directory plus the program name. For example, a
                 // helpDirectory of "/help" gives "/help/Mp37p01_3.pdf".
                 String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
                  try{
                       Fun.run( ppp);
                  }catch(Exception e)
                  {
                          e.printStackTrace();
                  }
                  
            }
          });
    	    p.add(wartikli);
    	    p.add(whelp);
    	    p.add(wstampa1);
        BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);  
	    p.setLayout(leftBox1);
	 	
	    JPanel contentPane = new JPanel();
        BoxLayout  box     = new BoxLayout(contentPane, BoxLayout.Y_AXIS); 
        contentPane.setLayout(box);              
        contentPane.add(leftPane);
        contentPane.add(p);
        

        setContentPane(contentPane);

            	
    }  	

    /**
     * Required by ActionListener. Every button uses its own anonymous listener, so this method has
     * no work to do.
     */
    public    void actionPerformed(ActionEvent e) {

    }

	


	/**
	 * Looks up an article number by its character code in tartikli for this company. It returns
	 * the first matching sifart, or 0 when no row matches or any exception occurs.
	 */
	private    int read_art_4(String s) {
		int result = 0;
		try{
			 
			// Strips one leading '*'. An empty string throws StringIndexOutOfBoundsException here,
			// which the catch turns into 0.
			if (s.substring(0,1).equals("*") ) s = s.substring(1);
			String sql = " select sifart from tartikli where " +
			           "           trim(sifartc) = ?" + 
			           "           and poduzece = " + p_poduzece.trim();
			Fun.MyDebug("charart=" + sql);
			
			PreparedStatement stmt_read = con.prepareStatement(sql);
			// The input is trimmed and upper-cased, then compared with the trimmed sifartc. For
			// example, "*ab12 " becomes "ab12 " after the strip and is bound as "AB12".
			stmt_read.setString(1, s.trim().toUpperCase());

			ResultSet rs = stmt_read.executeQuery();
			// When no row matches, the result ends as 0. When several match, only the first row
			// read is used.
			if ( !rs.next() ) {
				result =  Fun.myGetInt(rs, "sifart");
				stmt_read.close();
				result = 0;
			} else {
			        result = rs.getInt("sifart");
			}
			
			stmt_read.close();
		}catch (Exception sqle) {sqle.printStackTrace();
		                         System.out.println(sqle.getMessage());
		                         result=0;};
		                         
		return result;
	}
    
    
	/**
	 * Resolves the barcode field through tbarcod. It returns true for blank input without
	 * querying, and true after writing the matched sifart into w_sifart. It returns false after
	 * showing "not found", or when any exception occurs, such as a non-numeric sifart.
	 */
	private    boolean  read_art_2() 
    {
 
        if (w_barcod.getText().trim().compareTo("") == 0) return true;
    	try{
    		 String sql =" select * from tbarcod  where barcode = ?" +
    		          " and trim(barcode)!= ''"
   		          + " and poduzece = " + p_poduzece.trim() ;
    		 Fun.MyDebug(sql);
 		
    		 PreparedStatement stmt_read = con.prepareStatement(sql);
    		 stmt_read.setString(1, w_barcod.getText().trim().toUpperCase());

    		 ResultSet rs = stmt_read.executeQuery();
    		 if ( !rs.next() ) {
                 stmt_read.close();
                 poruka.setForeground(Color.red);
 				 poruka.setText(Fun.Convert("Barcod ne postoji !"));
                 return false;
			 };
             // sifart is read as a string and parsed as an int. Only the first matching row is
             // used.
             w_sifart.setValue(new Integer(Integer.parseInt(rs.getString("sifart"))));
             
    		 stmt_read.close();
		
    	 } catch (Exception sqle) {sqle.printStackTrace();
                                  System.out.println(sqle.getMessage());
                                return false;};
                                
        return true;

  }

    /**
     * Repeats the argument and INI loading on this instance and reuses con if it is still open. It
     * then builds a separate frame, whose constructor loads its own settings and opens its own
     * connection, and shows that frame.
     */
    public    void main_1(String[] args)   {

        	
  	    // uzmi argumente koji su dosli sa poziva
          p_poduzece = args[0];
          p_nivo     = args[1];
          p_skladiste = args[2];
          p_trgovina = args[3];
          p_godina   = args[4];
          p_status   = args[5];
          p_operater = args[6];

      	// ucitaj INI file
          try {
		      IniXml.IniXml();
	      }
	      catch(Exception ep)
	      {
		      ep.printStackTrace();
	      }
          helpDirectory     = IniXml.opcije.get("helpDirectory"    , "N/A");
          databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
          pdfDirectory      = IniXml.opcije.get("pdfDirectory"     , "N/A");
          acrobatpath       = IniXml.opcije.get("acrobatpath"      , "N/A");
          dbDriver          = IniXml.opcije.get("dbDriver"         , "N/A");
          dbUrl             = IniXml.opcije.get("dbUrl"            , "N/A");
          dbUser            = IniXml.opcije.get("dbUser"           , "N/A");
          dbPassword        = IniXml.opcije.get("dbPassword"       , "N/A");
          dateFormat        = IniXml.opcije.get("dateFormat"       , "dd/MM/yyyy");
          sNameOfPdf        = pdfDirectory + naziv_cjenika + ".pdf";
        
          try
          {
  			String databaseDriverName = dbDriver;
  			Class.forName(databaseDriverName).newInstance();
  			// A new connection is opened only when this instance has none or its connection is
  			// closed.
  			if (con == null || con.isClosed())
  			con = DriverManager.getConnection( dbUrl ,
  					dbUser  ,
  					dbPassword );
  	        }
  	        catch (Exception sqle) {
  	        	sqle.printStackTrace();
  	            System.out.println(sqle.getMessage());
  	        }

            //Create and set up the window.
          frame = new Mp37p01_3(args);

    	  // Closes the frame's and this instance's connections when the window closes; a null
    	  // connection only gets a printed exception.
    	  frame.addWindowListener(new WindowAdapter() {
              // Closes the shown frame's connection and then this instance's connection. Each
              // close has its own try block, so a failure on the first still lets the second run.
              public void windowClosing(WindowEvent e) {
          		try {
    				((Mp37p01_3) frame).con.close();
    			}
    		    catch (Exception sqle) {
    				sqle.printStackTrace();
    			}
          		try {
    				con.close();
    			}
    		    catch (Exception sqle) {
    				sqle.printStackTrace();
    	            System.out.println(sqle.getMessage());
    	       }
              }
          });

          // The fixed 500 by 270 size must fit the six grid rows and the button row. The window is
          // centred before it is shown.
          frame.setSize(500, 270);
          Fun.center(frame);
          //Display the window.
          frame.setVisible(true);
      }   	
    
	 // Ovaj dio je za stand alone
	
    public static   void main(String[] args)   {


    	// The constructor here already opens a connection for m. m is used only to run main_1, and
    	// the visible window is the frame that main_1 creates.
    	Mp37p01_3 m = new Mp37p01_3(args);
        m.main_1(args);
     	
    }

     	

}
