/*
 * A Swing window for typing inventory count lines (date, page, line number, article, price,
 * quantity, value) and saving them to table tinv_mp. The constructor takes seven arguments, loads
 * settings through IniXml, opens a JDBC connection, and reads switch rows from tchk into the
 * w_dali_* flags and w_lindi; these flags decide editability, focus jumps and save behaviour. An
 * entered code is resolved through the barcode table (read_art_2), an optional character code
 * (read_art_3) and the article table (read_art_1), which fills the name, tax code and price.
 * ctrl_inv then loads any line already saved under the same key. On OK, or when the quantity field
 * loses focus, ins_inv either inserts or hands off to upd_inv. pomrefresh then clears the form for
 * the next line.
 */
package hr.obradex.mpvp.mp30p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Iznosi_old;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

/**
 * The class's own actionPerformed is empty; every button and field reacts through its own
 * anonymous listener, and those listeners share the fields below.
 */
public class Mp30p01_1 extends MyJFrame 
                        implements ActionListener {
	
   /**
    * Base name of the help PDF; the help button builds helpDirectory + "/" + w_prghelp + ".pdf",
    * so a helpDirectory of "/h" opens "/h/Mp30p01_1.pdf".
    */
   public String w_prghelp    			      = "Mp30p01_1";

   /**
    * Filled from IniXml.opcije in the constructor and in main_1; any key that is missing gets the
    * text "N/A".
    */
   public String helpDirectory      = ""; 
   public String databaseDirectory  = ""; 
   /**
    * Built as pdfDirectory + naziv_cjenika + ".pdf", for example "/pdf/" becomes
    * "/pdf/Rekapitulacija primki.pdf".
    */
   public String sNameOfPdf         = "";  
   public String acrobatpath        = "";  
   public String pdfDirectory       = ""; 
   public String dbDriver           = ""; 
   public String dbUrl              = "";  
   public String dbUser             = "";    
   public String dbPassword         = "";   

   /**
    * One connection serves every query and update in this class; if opening it fails it stays
    * null, each later database call throws, and its catch block returns false.
    */
   public Connection con;            // veza na bazu
   public String naziv_cjenika        = "Rekapitulacija primki";
   /**
    * Static pattern for the date field, replaced by the "dateFormat" setting; ctrl_inv, ins_inv
    * and upd_inv cut the field text at fixed positions (day 0-1, month 3-4, year from 6), so the
    * pattern has to keep that layout.
    */
   public static String dateFormat    = "dd/MM/yyyy";    // Format datuma
   public JFrame frame;

   
   /**
    * Copied from args[0..6]; they are pasted as literal text into WHERE clauses and parsed with
    * parseInt on insert, so company, store and year must be plain digits.
    */
   public  String p_poduzece  = "0";
   public  String p_nivo      = "0";
   public  String  p_skladiste = "0";
   public  String  p_trgovina  = "0";
   public  String  p_godina    = "0";
   public  String  p_status    = "0";
   public  String  p_operater  = "";
   public  String w_filter = "";

   /**
    * Red status line under the form; each successful check writes blanks into it to clear an
    * earlier error.
    */
   protected JLabel poruka;
   public String werrmsg    = " ";  
   
   public  JFormattedTextField w_datinv;
   public  JFormattedTextField w_strana;
   public  JFormattedTextField w_redbr;
   public  JFormattedTextField w_sifart;
   public  JFormattedTextField w_nazart;
   public  JFormattedTextField w_cijena;
   public  JFormattedTextField w_kolinv;
   public  JFormattedTextField w_vriinv;

   

   // postavke iz tchk
   public int         w_dali_cijena     = 0;
   /**
    * The flags are filled by read_chk(con) from the first seven tchk rows for program Mp30p01, in
    * order cijena, strana, redbr, automatski, sumirati, char, ctrl_zal; 1 turns a feature on, and
    * a missing row leaves its flag at 0.
    */
   public int         w_dali_strana     = 0;
   public int         w_dali_redbr      = 0;
   public int         w_dali_automatski = 0;
   public int         w_dali_sumirati   = 0;
   public int         w_dali_char       = 0;
   public int         w_dali_ctrl_zal   = 0;
   
   
   
   
   /**
    * Tax code taken from the article's sifpor column in read_art_1; it is written as insert column
    * 5 and reset to 0 by pomrefresh.
    */
   public int         w_sifpor          = 0;
   /**
    * Working copies of price, quantity and value, set when the quantity field loses focus; ins_inv
    * and upd_inv bind these numbers, not the field texts, so a price of 12.50 and quantity 4 are
    * stored with value 50.00.
    */
   public double      d_cijena          = 0;
   public double      d_kolinv          = 0;
   public double      d_vriinv          = 0;

   /**
    * Set to 1 by read_chk() from the third Mp25p01 tchk row; when 1, a code longer than 13
    * characters is cut to its first 12 before lookup.
    */
   public static int w_lindi    			 = 0;
   /**
    * Static holder for the code field, passed to Mp25p01_art.main together with the parameters
    * from the Artikli button.
    */
   public static  JComponent  p_artikal; 
   
   public final JButton wartikli;
   /**
    * 1 after ctrl_inv finds a saved line for the current key, else 0; the quantity field's
    * focusGained reloads the saved line only while this is 0, so values already shown are not
    * loaded again over it.
    */
   int w_mijenjanje = 0;
   /**
    * Read from the OSVJEZI check through Fun.GetCheck; 1 makes a successful save also call
    * Mp30p01.pomrefresh, and any read or parse failure leaves 0.
    */
   int w_osvjezi = 0;
   // Konstruktor ********************************************************************************
  public  Mp30p01_1 (String[] args) throws ParseException{

	
    // The order matters: arguments, then settings, then the connection, then tchk flags, because
    // later steps read the values set by earlier ones; an args array shorter than seven throws
    // ArrayIndexOutOfBoundsException.
    super.setTitle("Unos inventure");   

    // Uzmi parametre sa ulaza

    p_poduzece = args[0] ;
    p_nivo     = args[1] ;
    p_skladiste= args[2] ;
    p_trgovina = args[3] ;
    p_godina   = args[4] ;
    p_status   = args[5] ;
    p_operater = args[6] ;

    // Pročitaj inicijalizacijski file
  	
    try {
    	// A failure here is only printed, and the get calls below still supply their defaults.
    	IniXml.IniXml();
    } catch (Exception ep) { ep.printStackTrace(); }

    
    helpDirectory = IniXml.opcije.get("helpDirectory", "N/A"); 
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A"); 
    pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A"); 
    acrobatpath = IniXml.opcije.get("acrobatpath", "N/A"); 
    dbDriver = IniXml.opcije.get("dbDriver", "N/A"); 
    dbUrl = IniXml.opcije.get("dbUrl", "N/A"); 
    dbUser = IniXml.opcije.get("dbUser", "N/A"); 
    dbPassword = IniXml.opcije.get("dbPassword", "N/A"); 
    dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy"); 
    sNameOfPdf  = pdfDirectory + naziv_cjenika + ".pdf";
    
    // ************ konektiraj se na bazu
    try {
       	// The driver class named in the settings is loaded by reflection before the connection is
       	// requested; any failure is printed and con stays null.
       	String databaseDriverName = dbDriver;
       	Class.forName (databaseDriverName).newInstance ();
       	con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    }catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
	}

    // pročitaj postavke iz tchk
    
    this.read_chk();
    
    
    // The setting is trimmed and parsed as an int, so text such as " 1 " is read as 1.
    try {
    	w_osvjezi = Integer.parseInt(Fun.GetCheck(con,p_poduzece, "Mp30p01","OSVJEZI").trim() );
    } catch (Exception ep) { w_osvjezi = 0;}

    
    // formati polja
    
    DecimalFormat f_iznos = new DecimalFormat("##,###,##0.00");
    // "#####0" gives plain digits with no grouping, which pomrefresh and the SQL code rely on when
    // they parseInt the page and line fields; in the masks each "*" accepts any character, so a
    // code can hold 15 characters and a name 50.
    DecimalFormat f_bropri = new DecimalFormat("#####0");
    MaskFormatter f_sifart = new MaskFormatter("***************");
    MaskFormatter f_naziv = new MaskFormatter("**************************************************");

    // Parsing follows the configured pattern, but the save code reads the displayed text by
    // position, not the parsed Date value.
    w_datinv = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_strana = new JFormattedTextField(f_bropri);
    w_redbr  = new JFormattedTextField(f_bropri);
    w_sifart = new JFormattedTextField(f_sifart);
    w_nazart = new JFormattedTextField(f_naziv);
    w_cijena = new JFormattedTextField(f_iznos);
    w_kolinv = new JFormattedTextField(f_iznos);
    w_vriinv = new JFormattedTextField(f_iznos);

   
    w_datinv.setValue(new Date());
    w_strana.setValue(new Integer(0));
    w_redbr .setValue(new Integer(0));
    w_sifart.setValue(new String(""));
    w_nazart.setValue(new String(" "));
    w_cijena.setValue(new Double(0.0));
    w_kolinv.setValue(new Double(0.0));
    w_vriinv.setValue(new Double(0.0));
 
    // The Mp30p01 flags must be loaded before the editability block and the listeners below, which
    // test them.
    this.read_chk(con);
    
    
    
    JLabel w_datinvLabel = new JLabel(Fun.Convert("Datum inventure"));
    JLabel w_stranaLabel = new JLabel(Fun.Convert("Strana "));
    JLabel w_redbrLabel  = new JLabel(Fun.Convert("Redni broj"));
    JLabel w_sifartLabel = new JLabel(Fun.Convert("[ifra artikla "));
    JLabel w_nazartLabel = new JLabel(Fun.Convert(""));
    JLabel w_cijenaLabel = new JLabel(Fun.Convert("Cijena "));
    JLabel w_kolinvLabel = new JLabel(Fun.Convert("Kolicina "));
    JLabel w_vriinvLabel = new JLabel(Fun.Convert("Vrijednost"));
    
    w_datinvLabel.setLabelFor(w_datinvLabel);
    w_stranaLabel.setLabelFor(w_stranaLabel);
    w_redbrLabel .setLabelFor(w_redbrLabel);
    w_sifartLabel.setLabelFor(w_sifartLabel);
    w_nazartLabel.setLabelFor(w_nazartLabel);
    w_cijenaLabel.setLabelFor(w_cijenaLabel);
    w_kolinvLabel.setLabelFor(w_kolinvLabel);
    w_vriinvLabel.setLabelFor(w_vriinvLabel);
    
    w_datinv.setToolTipText(Fun.Convert("Datum inventure"));
    w_strana.setToolTipText(Fun.Convert("Strana s koje se prepisuje inventura"));
    w_redbr .setToolTipText(Fun.Convert("Redni broj na stranici"));
    w_sifart.setToolTipText(Fun.Convert("[ifra artikla"));
    w_nazart.setToolTipText(Fun.Convert("Naziv artikla"));
    w_cijena.setToolTipText(Fun.Convert("Cijena"));
    w_kolinv.setToolTipText(Fun.Convert("Koli~ina"));
    w_vriinv.setToolTipText(Fun.Convert("Vrijednost"));
    

    w_datinv.setColumns(6);
    w_strana.setColumns(6);
    w_redbr .setColumns(6);
    w_sifart.setColumns(10);
    w_nazart.setColumns(25);
    w_cijena.setColumns(6);
    w_kolinv.setColumns(6);
    w_vriinv.setColumns(6);
    
    // editability

    if (w_dali_cijena == 0)  w_cijena.setEditable(false);
    // Name and value are only ever set by code: the name from the article lookup, the value from
    // price times quantity.
    w_nazart.setEditable(false);
    w_vriinv.setEditable(false);
    
    

    // The blank text gives the label an initial width in the grid before any message is shown.
    poruka = new JLabel(
   "                                      ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

    
    // selectAll is deferred with invokeLater so it runs after Swing has finished placing the caret
    // for this focus or mouse event, and typing then replaces the whole old value.
    w_sifart.addFocusListener(new FocusAdapter() {
        public void focusGained(FocusEvent fe) { SwingUtilities.invokeLater(new Runnable() {
                public void run() { ((JTextField)fe.getSource()).selectAll(); } }); } });
    w_sifart.addMouseListener(new MouseAdapter() {
        public void mouseReleased(MouseEvent me) { SwingUtilities.invokeLater(new Runnable() {
                public void run() { ((JTextField)me.getSource()).selectAll(); } }); } });
    w_cijena.addFocusListener(new FocusAdapter() {
        public void focusGained(FocusEvent fe) { SwingUtilities.invokeLater(new Runnable() {
                public void run() { ((JTextField)fe.getSource()).selectAll(); } }); } });
    w_cijena.addMouseListener(new MouseAdapter() {
        public void mouseReleased(MouseEvent me) { SwingUtilities.invokeLater(new Runnable() {
                public void run() { ((JTextField)me.getSource()).selectAll(); } }); } });
    w_kolinv.addFocusListener(new FocusAdapter() {
        public void focusGained(FocusEvent fe) { SwingUtilities.invokeLater(new Runnable() {
                public void run() { ((JTextField)fe.getSource()).selectAll(); } }); } });
    w_kolinv.addMouseListener(new MouseAdapter() {
        public void mouseReleased(MouseEvent me) { SwingUtilities.invokeLater(new Runnable() {
                public void run() { ((JTextField)me.getSource()).selectAll(); } }); } });
    
    
    // Only fields made non-editable by pomrefresh are skipped, so on the first line the page field
    // still takes input; after a save, a locked page passes focus to the line field.
    w_strana.addFocusListener(new FocusAdapter() {
    	public void focusGained(FocusEvent e) {
    		if ( w_dali_strana == 0 )
    		if ( w_strana.isEditable() != true) w_redbr .requestFocus();
           } });

    // In the same way, a locked line-number field passes focus on to the article code.
    w_redbr.addFocusListener(new FocusAdapter() {
    	public void focusGained(FocusEvent e) {
    		if ( w_dali_redbr == 0 )
    		if ( w_redbr.isEditable() != true) w_sifart .requestFocus();
           } });

    
    
    // The name field is reached by tabbing out of the code; it checks the article again and sends
    // focus to price when prices are editable, otherwise to quantity, and it stays put when the
    // check fails.
    w_nazart.addFocusListener(new FocusAdapter() {
    	public void focusGained(FocusEvent e) {

    		if ( !ctrl_art(w_sifart.getText()) ) { return ; }
    		if ( w_dali_cijena == 0 )
    			w_kolinv .requestFocus();
    		else
    		w_cijena .requestFocus();
           } });
    
    // Leaving the code resolves barcode or character codes into the article number and then loads
    // any line already saved for that date, page, line and article.
    w_sifart.addFocusListener(new FocusAdapter() {
    	public void focusLost(FocusEvent e) { 
    		ctrl_art(w_sifart.getText()) ;
    		ctrl_inv() ;
    		}});

    // An empty code sends the user back to the code field; otherwise the article is checked again
    // without overwriting quantity, and a saved line is loaded only if none has been loaded yet.
    w_kolinv.addFocusListener(new FocusAdapter() {
    	public void focusGained(FocusEvent e) { 
    		
    		if ( w_sifart.getText().trim().length() == 0   ) {
    			poruka.setForeground(Color.red);
    			poruka.setText(Fun.Convert("Unos {ifre artikla je obavezan !! "));
    			w_sifart .requestFocus();
    		} else {
    		 ctrl_art2(w_sifart.getText()) ;
    		 if ( w_mijenjanje == 0 ) {
    			 ctrl_inv() ;
    		 }  	
    		}
    		}});
    
    // The value is always recomputed as price times quantity, for example 3.20 × 5 = 16.00, and
    // written back so the read-only value field matches what will be stored.
    w_kolinv.addFocusListener(new FocusAdapter() {
    	public void focusLost(FocusEvent e) { 
    		
    		if ( w_sifart.getText().trim().length() == 0   ) {
    			poruka.setForeground(Color.red);
    			poruka.setText(Fun.Convert("Unos {ifre artikla je obavezan !! "));
    			w_sifart .requestFocus();
    		} else if (ctrl_art2(w_sifart.getText()) ) {
    			d_cijena = MyDouble.parseDouble(w_cijena.getText());
    			d_kolinv = MyDouble.parseDouble(w_kolinv.getText());
    			d_vriinv = MyDouble.parseDouble(w_vriinv.getText());
    			d_vriinv = d_cijena*d_kolinv;
    			w_vriinv.setValue(new Double(d_vriinv));
    		}}});

    
    // The grid puts labels in column 0 and inputs in column 1, rows 1 to 7; the article name sits
    // beside the code in columns 2-3 of row 4.
    JPanel textControlsPane = new JPanel();
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();
    c.insets.left = 5;
    textControlsPane.setLayout(gridbag);

    c.anchor = GridBagConstraints.WEST;
    c.fill = GridBagConstraints.NONE;
    c.weightx = 0.0;
    c.weighty = 0.0;
    c.gridx = 0;
    c.gridy = 1;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_datinvLabel, c);
    textControlsPane.add(w_datinvLabel);
    c.gridx = 1;
    c.gridy = 1;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_datinv, c);
    textControlsPane.add(w_datinv);

    c.gridx = 0;
    c.gridy = 2;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_stranaLabel, c);
    textControlsPane.add(w_stranaLabel);
    c.gridx = 1;
    c.gridy = 2;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_strana, c);
    textControlsPane.add(w_strana);
 
    c.gridx = 0;
    c.gridy = 3;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_redbrLabel, c);
    textControlsPane.add(w_redbrLabel);
    c.gridx = 1;
    c.gridy = 3;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_redbr, c);
    textControlsPane.add(w_redbr);

    c.gridx = 0;
    c.gridy = 4;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifartLabel, c);
    textControlsPane.add(w_sifartLabel);
    c.gridx = 1;
    c.gridy = 4;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifart, c);
    textControlsPane.add(w_sifart);
    
    c.gridx = 2;
    c.gridy = 4;
    c.gridwidth = 2;
    c.gridheight = 1;
    gridbag.setConstraints(w_nazart, c);
    textControlsPane.add(w_nazart);

    c.gridx = 0;
    c.gridy = 5;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_cijenaLabel, c);
    textControlsPane.add(w_cijenaLabel);
    c.gridx = 1;
    c.gridy = 5;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_cijena, c);
    textControlsPane.add(w_cijena);

    
    c.gridx = 0;
    c.gridy = 6;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_kolinvLabel, c);
    textControlsPane.add(w_kolinvLabel);
    c.gridx = 1;
    c.gridy = 6;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_kolinv, c);
    textControlsPane.add(w_kolinv);
    
    
    
    c.gridx = 0;
    c.gridy = 7;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_vriinvLabel, c);
    textControlsPane.add(w_vriinvLabel);
    c.gridx = 1;
    c.gridy = 7;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_vriinv, c);
    textControlsPane.add(w_vriinv);

 
    
    // The message takes the whole of row 8, centred under the inputs.
    c.gridwidth = GridBagConstraints.REMAINDER; //end row
    c.anchor = GridBagConstraints.CENTER;
    c.gridx = 0;
    c.gridy = 8;
    gridbag.setConstraints(poruka, c);
    textControlsPane.add(poruka);

    
    
    
    textControlsPane.setBorder(BorderFactory.createCompoundBorder(
                                     BorderFactory.createTitledBorder(""),
                                     BorderFactory.createEmptyBorder(5,5,5,5))); 

    JPanel leftPane = new JPanel();
    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);
    leftPane.add(textControlsPane);

   
  
    // Only OK, Artikli and help are added to the button row below.
    JPanel p = new JPanel();
    JButton wok    = new JButton("Ok");
    wartikli = new JButton("Artikli");
    JButton wcancel    = new JButton(Fun.Convert("Clear"));
    JButton whelp    = new JButton(Fun.Convert("Pomo}"));
    
    
    wok.setMnemonic(KeyEvent.VK_O);
    wcancel.setMnemonic(KeyEvent.VK_O);
    whelp.setMnemonic(KeyEvent.VK_H);
    wartikli.setMnemonic(KeyEvent.VK_A);
         
   

   
    // The article is checked again first, so a code changed after leaving the quantity field is
    // still validated; the form is reset only after a successful save, and a failed save leaves
    // the entries in place.
    wok.addActionListener(new ActionListener() {
   	     public void actionPerformed(ActionEvent e) {  
    		 
    		 if ( !ctrl_art(w_sifart.getText())  ) { return ; }
    		 if ( !ins_inv(con) ) { return ; }
    		 if ( w_osvjezi == 1 ) 
    			 Mp30p01.pomrefresh();
    		 pomrefresh();
    		 }
    		 } );
    
    // Builds the nine parameters for the article picker: company, level, warehouse, store, year
    // and status from this window, the operator at index 6, and "0" at indexes 7 and 8.
    wartikli.addActionListener(new ActionListener() {
    	     public void actionPerformed(ActionEvent e) {  
    	    	 String[] par =  {"","","","","","","","",""};
    			 par[0] = p_poduzece;
    			 par[1] = p_nivo;
    			 par[2] = p_skladiste;
    			 par[3] = p_trgovina;
    			 par[4] = p_godina;
    			 par[5] = p_status; 
    			 par[6] = "Mp30p01_1";
 		         try { 
 		        	par[6] = p_operater;
 		        	 par[7] = "0" ;
 		        	 par[8] = "0" ;
 		 			 p_artikal = w_sifart;
 		        	 Mp25p01_art.main(par,p_artikal) ;
	 		         poruka.setForeground(Color.red);
	 				 poruka.setText(Fun.Convert(" "));
 		        } catch (Exception ep) { ep.printStackTrace(); }
  
    		 } });
    
    wcancel.addActionListener(new ActionListener() {
	     public void actionPerformed(ActionEvent e) {  

		 } } );
 
    
    
 
    // Runs the help PDF path through Fun.run; errors are printed only.
    whelp.addActionListener( new ActionListener() {
         public void actionPerformed (ActionEvent A){
 		    String[] ppp  = {""};
   		    ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";
 		    try {Fun.run(ppp);} catch (Exception e) {e.printStackTrace();}
       
         }
    });
      
 
    // Leaving the quantity field presses OK, so each line is saved as soon as the user tabs past
    // quantity.
    w_kolinv.addFocusListener(new FocusAdapter() {
    	public void focusLost(FocusEvent e) {  wok.doClick(); }} );
    
   
   
 
    p.add(wok);
    p.add(wartikli);
    p.add(whelp);
    
    
    // The button panel lays its buttons out left to right.
    BoxLayout leftBox1 = new BoxLayout(p,BoxLayout.X_AXIS);
    p.setLayout(leftBox1);
    
    
    JPanel contentPane = new JPanel();
    BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
    contentPane.setLayout(box);
    contentPane.add(leftPane);
    contentPane.add(p);

    
    setContentPane(contentPane);
   
   }
   

   
   
/**
 * Required by ActionListener; no component registers this object, so it has no effect.
 */
public void actionPerformed(ActionEvent e) { }   
   

/**
 * The parameter is replaced by the current field text. A barcode hit rewrites the field to the
 * article number, and in both branches read_art_1 then decides the result from the field. With
 * stock control on, the article must have a tzalihe_mp row for this year, store and company, and
 * its kolzal is copied into the quantity field.
 */
private  boolean ctrl_art (String s) {
		
		
	String   ccc = "";
	
	
	ccc = w_sifart.getText().trim();
    // Only when w_lindi is 1 and the trimmed code is longer than 13: a 14-character code keeps its
    // first 12 characters, while a 13-character code is left as it is.
    if ( w_lindi == 1 && ccc.length() > 13) {
     	  ccc = ccc.substring(0,12);
           w_sifart.setValue(new String(ccc));
    } 
     
       
		s = ccc;
		
		if ( !read_art_2(s) ) {
			if ( !read_art_1(w_sifart.getText()) ) {
			  return false;
			} 
		} else {
		    if ( !read_art_1(w_sifart.getText()) ) {
		    	return false;
		    	} 	
		}
		
		// Ako se traži kontrola zaliha dohvati kolicinu zalihe i pokazi je

        if ( w_dali_ctrl_zal == 1 ) { 
        	
     	   try {

 	           // Only the article number is bound; year, store and company are inserted as text,
 	           // and a non-numeric code makes parseLong throw and the method return false.
 	           String sql = "select * from tzalihe_mp"
		 		   + " where sifart    = ?"
		 		   + "  and godzal    = " + p_godina 
		 		   + "  and siftrg    = " + p_trgovina
		 		   + "  and poduzece  = " + p_poduzece;
 	           
     		PreparedStatement stmt_read = con.prepareStatement (sql);
     		stmt_read.setLong(1, Long.parseLong(w_sifart.getText().trim()));
     		ResultSet rs = stmt_read.executeQuery();
     		
     		if ( rs.next() ) {
     		} else {
     			poruka.setForeground(Color.red);
     			poruka.setText(Fun.Convert("Artikal ne postoji u zalihama !! "));
     			w_sifart.requestFocus();
     			stmt_read.close();
     			return false;
     		}
     		// The quantity field is prefilled with the stock quantity, which the user can then
     		// overwrite.
     		w_kolinv.setValue(Fun.myGetDouble(rs,"kolzal"));
     	   } 
     	   catch (Exception sqle)
     		  {
     			  sqle.printStackTrace();
     			  System.out.println(sqle.getMessage());
     			  // Any database or parse error zeroes the price and fails the check.
     			  w_cijena.setValue(new Double(0.0));
     			  return false;
     			  }}
     			  
     			
        
		// Success clears the message line.
		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert("  "));
		return true;
		
	}

/**
 * Same resolution and stock-existence check as ctrl_art, but the quantity field is left alone, so
 * the quantity listeners can call it without discarding what the user typed.
 */
private  boolean ctrl_art2 (String s) {
	
	
	String   ccc = "";
	
	
	ccc = w_sifart.getText().trim();
 if ( w_lindi == 1 && ccc.length() > 13) {
  	  ccc = ccc.substring(0,12);
        w_sifart.setValue(new String(ccc));
 } 
  
    
	s = ccc;
	
	if ( !read_art_2(s) ) {
		if ( !read_art_1(w_sifart.getText()) ) {
		  return false;
		} 
	} else {
	    if ( !read_art_1(w_sifart.getText()) ) {
	    	return false;
	    	} 	
	}
	
	// Ako se traži kontrola zaliha provjeri postoji li artikal u zalihama

    if ( w_dali_ctrl_zal == 1 ) { 
    	
 	   try {

	           String sql = "select * from tzalihe_mp"
	 		   + " where sifart    = ?"
	 		   + "  and godzal    = " + p_godina 
	 		   + "  and siftrg    = " + p_trgovina
	 		   + "  and poduzece  = " + p_poduzece;
	           
 		PreparedStatement stmt_read = con.prepareStatement (sql);
 		stmt_read.setLong(1, Long.parseLong(w_sifart.getText().trim()));
 		ResultSet rs = stmt_read.executeQuery();
 		
 		if ( rs.next() ) {
 		} else {
 			poruka.setForeground(Color.red);
 			poruka.setText(Fun.Convert("Artikal ne postoji u zalihama !! "));
 			w_sifart.requestFocus();
 			stmt_read.close();
 			return false;
 		}
 	   } 
 	   catch (Exception sqle)
 		  {
 			  sqle.printStackTrace();
 			  System.out.println(sqle.getMessage());
 			  w_cijena.setValue(new Double(0.0));
 			  return false;
 			  }}
 			  
 			
    
	poruka.setForeground(Color.red);
	poruka.setText(Fun.Convert("  "));
	return true;
	
}


/**
 * Looks the article up by number and company, sets the name from column 4 and the tax code, then
 * fills the price from tcijene for the store. It returns false on a non-numeric code, a missing
 * article or a database error, and each case sets its own message.
 */
private  boolean read_art_1 (String s) {

try {

  if ( w_dali_char == 1) {
	  read_art_3() ;
	  // read_art_3 may have replaced a character code with the numeric article number, so s is
	  // read again from the field.
	  s = w_sifart.getText();
  }
	
  // Anything parseLong rejects, such as letters or an empty field, is reported and stops the
  // lookup before any SQL runs.
  long n_uneseno = 0;

	  // šifra artikla mora biti broj
	  try {
		  n_uneseno = Long.parseLong(s.trim());
	  } catch (Exception e) {
		  	poruka.setForeground(Color.red);
		  	poruka.setText(Fun.Convert("Ovo baš i ne liči na artikal! "));
			return false ;
	  }
	  
    String sql = "select * from tartikli"
    + " where sifart    = ?"
    + "  and poduzece  = " + p_poduzece ;

	PreparedStatement stmt_read = con.prepareStatement (sql);
	stmt_read.setLong(1, n_uneseno);
	ResultSet rs = stmt_read.executeQuery();

	if ( rs.next() ) {
	   } else {
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
			w_sifart.requestFocus();  
			stmt_read.close();
		    return false;
		}
	
	// The name is read by position as the fourth column of the tartikli row.
	w_nazart.setValue(new String(rs.getString(4)));
	w_sifpor          = rs.getInt("sifpor");

	
	stmt_read.close();
 } 
 catch (Exception sqle)
 {   sqle.printStackTrace();
	  System.out.println(sqle.getMessage());
	  w_cijena.setValue(new Double(0.0));
	  return false;
 }
 	
// cijena ?
 
try {
    // No price row means the price field keeps its current value and the method still returns
    // true.
    String sql = "select * from tcijene"
    + " where       sifart    = ?" 
    + " and  poduzece  = " + p_poduzece
    + " and  siftrg    = " + p_trgovina ;

	PreparedStatement stmt_read = con.prepareStatement (sql);
	stmt_read.setLong(1, Long.parseLong(s.trim()));
	ResultSet rs = stmt_read.executeQuery();

	if ( rs.next() ) {
		
		// A price that is already non-zero, whether typed or loaded by ctrl_inv, is kept; only a
		// zero price is filled from tcijene.
		if ( MyDouble.parseDouble(w_cijena.getText()) == 0 ) {
			
	  	  String d_dat = "";
  	  	  double x_euro = 0;
	  	  
	  	  try{
	  	      // datpri is read as yyyy-MM-dd text and rearranged by substring into dd-MM-yyyy for
	  	      // Fun.myTo_Date; that date, price cijena1 and the year argument go to Iznosi_old.
	  	      String ddd = Fun.myGetString(rs,"datpri"); 
	  		  String dday = ddd.substring(8);
	  		  String dmonth = ddd.substring(5,7);
	  		  String dyear = ddd.substring(0,4);
	  		  String novi_datum = dday + "-"
		  	                          + dmonth + "-"
		  	                          + dyear;
	  		  d_dat = novi_datum;
	  		
	  		 double cijena = Fun.myGetDouble(rs,"cijena1");
	  	     x_euro = Iznosi_old.Iznosi_old(cijena,Fun.myTo_Date(d_dat),Integer.parseInt(p_godina) );
	  	  } catch (Exception e) {};
		
	  	// If any step above throws, x_euro stays 0 and the price is set to 0.
	  	w_cijena.setValue(new Double(x_euro));
		} 
	   } 
	stmt_read.close();
   } 
   catch (Exception sqle)
   {    sqle.printStackTrace();
 	  System.out.println(sqle.getMessage());
 	  return false;
   }
 	
   return true;
}

/**
 * Compares the upper-cased trimmed input with upper(barcode) for the company; on a match the code
 * field is replaced by that row's sifart, and no match or an error returns false.
 */
private  boolean read_art_2 (String s) {


try {

 String sql = " select * from tbarcod "
                   + " where upper(barcode) = ?"
                   + "   and poduzece  = " + p_poduzece;

 

	PreparedStatement stmt_read = con.prepareStatement (sql);
	stmt_read.setString(1, s.trim().toUpperCase());
	ResultSet rs = stmt_read.executeQuery();

	if ( rs.next() ) {
  	   } else {
  		  stmt_read.close();
	        return false;
		}
	
	w_sifart.setValue(new String(rs.getString("sifart")));
	stmt_read.close();
}
     
      catch (Exception sqle)
  {   sqle.printStackTrace();
	  System.out.println(sqle.getMessage());
	  return false;
 }
 	
   return true;
}

/**
 * Used when w_dali_char is 1: matches the field text against sifartc, ignoring case and
 * surrounding spaces, and on a match puts the numeric sifart into the code field; no match leaves
 * the field unchanged.
 */
private  boolean read_art_3 () {


try {

 String sql = " select * from tartikli"
                   + " where                trim(upper(sifartc)) = trim(upper(?))"
                   + "           and poduzece = " + p_poduzece.trim();

	PreparedStatement stmt_read = con.prepareStatement (sql);
	stmt_read.setString(1, w_sifart.getText().trim());
	ResultSet rs = stmt_read.executeQuery();

	if ( rs.next() ) {
  	   } else {
  		  stmt_read.close();
	        return false;
		}
	
	w_sifart.setValue(new String(rs.getString("sifart")));
	stmt_read.close();
}
    
 catch (Exception sqle)
  {   sqle.printStackTrace();
	  System.out.println(sqle.getMessage());
	  return false;
 }
 	
  return true;
}

/**
 * Finds a saved line with the same date, page, line number and article. If found, columns 9-11
 * (price, quantity, value, in the insert's order) are shown and w_mijenjanje becomes 1, otherwise
 * 0. A non-numeric code returns false without touching the flag.
 */
private  boolean ctrl_inv() {

 String   ddd = "";
 String  dday = "";
 String dmonth= "";
 String dyear = "";
 String  novi_datum = "";

   long n_uneseno = 0;

	  try {
		  n_uneseno = Long.parseLong(w_sifart.getText().trim());
	  } catch (Exception e) {
		  	poruka.setForeground(Color.red);
		  	poruka.setText(Fun.Convert(" "));
			return false;
	  }

	  
	  try {
 	    ddd = w_datinv.getText();
	    // Text laid out as DD/MM/YYYY is rearranged to YYYY-MM-DD, the only form
	    // java.sql.Date.valueOf accepts; any other layout throws and the method returns false.
	    dday = ddd.substring(0,2);
	    dmonth = ddd.substring(3,5);
	    dyear = ddd.substring(6);
	    
	    novi_datum = dyear + "-"
	                       + dmonth + "-"
	                       + dday;
	    
        String sql = "select * from tinv_mp"
        + " where       poduzece     = " + p_poduzece
        + " and  siftrg       = " + p_trgovina
        + " and  godina       = " + p_godina 
        + " and  datinv       = ?"
        + "  and  strana       = ?"
        + "  and  redbr        = ?"
        + " and  sifart        = ?" ; 
        
	PreparedStatement stmt_read = con.prepareStatement (sql);
	stmt_read.setDate(1, java.sql.Date.valueOf(novi_datum));
	stmt_read.setInt(2, Integer.parseInt(w_strana.getText().trim()));
	stmt_read.setInt(3, Integer.parseInt(w_redbr.getText().trim()));
	stmt_read.setLong(4, n_uneseno);
	ResultSet rs = stmt_read.executeQuery();

	if ( rs.next() ) {
		w_cijena.setValue(new Double(rs.getDouble(9)));
		w_kolinv.setValue(new Double(rs.getDouble(10)));
		w_vriinv.setValue(new Double(rs.getDouble(11)));
		w_mijenjanje = 1;
		
	} else {
		w_mijenjanje = 0;
	}
	
         rs.close();                                                          
	stmt_read.close();
   } 
   catch (Exception sqle)
   {    sqle.printStackTrace();
 	  System.out.println(sqle.getMessage());
 	  return false;
   }
 	
   return true;
}



/**
 * Reads the Mp30p01 rows of tchk sorted by their first three columns and assigns column 5 of the
 * 1st to 7th row to the flags in order. Missing rows leave flags at 0, and a non-integer value
 * stops reading, so that flag and all later ones keep their values. It returns true even on error.
 */
private boolean read_chk(Connection con) {

	try {
        	String sql =  "select * from tchk "
        		    		+ " where  poduzece     = " + p_poduzece
        					+ " and program  = 'Mp30p01' "
        					+ " order by 1,2,3 ";
        		
     	Statement stmt_read = con.createStatement ();
     	ResultSet rs = stmt_read.executeQuery(sql);

     	if ( rs.next() ) {
     		w_dali_cijena   = Integer.parseInt(rs.getString(5));
     	}
     	if ( rs.next() ) {
     		w_dali_strana   = Integer.parseInt(rs.getString(5));
     	}
     	if ( rs.next() ) {
     		w_dali_redbr    = Integer.parseInt(rs.getString(5));
     	}
     	if ( rs.next() ) {
     		w_dali_automatski = Integer.parseInt(rs.getString(5));
     	}
     	if ( rs.next() ) {
     		w_dali_sumirati = Integer.parseInt(rs.getString(5));
     	}
     	if ( rs.next() ) {
     		w_dali_char = Integer.parseInt(rs.getString(5));
     	}
     	if ( rs.next() ) {
     		w_dali_ctrl_zal = Integer.parseInt(rs.getString(5));
     	}
     	
     	
     	rs.close();
     	stmt_read.close();
     	return true;
     	
	} 
	catch (Exception sqle)
	   {  
		   sqle.printStackTrace();
		   System.out.println(sqle.getMessage());
		   return true;	
	}
	
}

/**
 * Prepares the form for the next line: keeps date and page, clears the article fields, and
 * re-applies the lock flags. Focus goes to the code field, to the line field if the page is
 * locked, and back to the code field if the line number is locked too.
 */
private void pomrefresh () {
	
	int a = Integer.parseInt(w_redbr.getText());
	
	if ( w_dali_automatski == 1) {
	   a = a + 1;
	} 
	w_redbr.setValue(new Integer(a));
	w_sifart.setValue(new String(" "));
	w_nazart.setValue(new String(" "));
	w_cijena.setValue(new Double(0.0));
	w_kolinv.setValue(new Double(0.0));
	w_vriinv.setValue(new Double(0.0));
	w_sifpor          = 0;
	w_nazart.setEditable(false);
	w_vriinv.setEditable(false);
    w_sifart.requestFocus();
    
   if ( w_dali_cijena == 0)  {
		w_cijena.setEditable(false);
	}
   
   if ( w_dali_strana == 0 ) {
		w_strana.setEditable(false);
		w_redbr.requestFocus();
	}
   if ( w_dali_redbr == 0 ) {
		w_redbr.setEditable(false);
		w_sifart.requestFocus();
	}

   }

/**
 * Before inserting, looks for a line with the same date, page and number, and when summing is on
 * also the same article. With summing, a match is handed to upd_inv instead of inserting. Without
 * summing, a match is reported and blocks the save only while the line number is editable;
 * otherwise the insert below still runs.
 */
private boolean ins_inv( Connection con ) {
	
    String   ddd = "";
    String  dday = "";
    String dmonth= "";
    String dyear = "";
    String novi_datum = "";
    
    try {
	    ddd = w_datinv.getText();
	    dday = ddd.substring(0,2);
	    dmonth = ddd.substring(3,5);
	    dyear = ddd.substring(6);
	    
	    
	    novi_datum = dyear + "-"
	               + dmonth + "-"
	               + dday;
	    
        String sql = "select * from tinv_mp"
        + " where       poduzece     = " + p_poduzece
        + " and  siftrg       = " + p_trgovina
        + " and  godina       = " + p_godina 
        + " and  datinv       = ?"
        + " and  strana       = ?"
        + " and  redbr        = ?" ;
        
        // The article condition and its fourth parameter are added together, so the placeholders
        // always match the bound values.
        if ( w_dali_sumirati == 1 ) {
            sql = sql  + " and  sifart   = ?" ;
        }   
             
         
	PreparedStatement stmt_read = con.prepareStatement (sql);
	stmt_read.setDate(1, java.sql.Date.valueOf(novi_datum));
	stmt_read.setInt(2, Integer.parseInt(w_strana.getText().trim()));
	stmt_read.setInt(3, Integer.parseInt(w_redbr.getText().trim()));
	if ( w_dali_sumirati == 1 ) {
		stmt_read.setLong(4, Long.parseLong(w_sifart.getText().trim()));
	}
	ResultSet rs = stmt_read.executeQuery();

	if ( rs.next() ) {
	    	
			 if ( w_dali_sumirati == 1 ) {
				 return upd_inv(con);
			 } else { 
		   poruka.setText("Strana  i redni broj " + w_redbr.getText().trim() + " već postoj1 !!!  - idi na novi redni broj !");   
		   poruka.setForeground(Color.RED);
		   if ( w_redbr.isEditable() ) {
		      stmt_read.close();
		      return false;
		   }
             }
     }
        rs.close();
	stmt_read.close();
    }
   	catch (Exception sqle)
     {  
	  sqle.printStackTrace();
	  System.out.println(sqle.getMessage());
	  return false;
     }
	
   try {
	  // Columns in order: company, store, year, article, tax code, page, line, date, price,
	  // quantity, value.
	  PreparedStatement stmt = con.prepareStatement(
	    "insert into tinv_mp values ( ?,?,?,?,?,?,?,?,?,?,?)");
	
	  stmt.setInt(1,Integer.parseInt(p_poduzece));
		stmt.setInt(2,Integer.parseInt(p_trgovina));
		stmt.setInt(3,Integer.parseInt(p_godina));
		// The article number is bound as an int here, so a code too large for int makes parseInt
		// throw and the save return false.
		stmt.setInt(4,Integer.parseInt(w_sifart.getText().trim()));
		stmt.setInt(5,w_sifpor);
		stmt.setInt(6,Integer.parseInt(w_strana.getText()));
		stmt.setInt(7,Integer.parseInt(w_redbr.getText()));
		
		// The same date text was already converted in the check above, which returns false if it
		// cannot be read, so this step sees a date it can convert.
		try {
	  	    ddd = w_datinv.getText();
		    dday = ddd.substring(0,2);
		    dmonth = ddd.substring(3,5);
		    dyear = ddd.substring(6);
		    
		    
		    novi_datum = dyear + "-"
		               + dmonth + "-"
		               + dday;
			stmt.setDate(8,java.sql.Date.valueOf(novi_datum));
		}catch (Exception sqlf) {System.out.println(sqlf); } ;
	
		stmt.setDouble(9,  d_cijena);
		stmt.setDouble(10, d_kolinv);
		stmt.setDouble(11, d_vriinv);
					
		stmt.executeUpdate();
	     stmt.close();
       } 
    	catch (Exception sqle)
    
	      {
	      	  sqle.printStackTrace();
		  System.out.println(sqle.getMessage());
		  return false;
	     }
	
	
 return true;
}



/**
 * Updates the saved line for the same date, page, number and article. With summing, quantity and
 * value are added to the stored ones, for example stored 3 and 30.00 plus 2 and 20.00 give 5 and
 * 50.00; the price is always replaced by the latest one.
 */
private boolean upd_inv( Connection con ) {
	
    String   ddd = "";
    String  dday = "";
    String dmonth= "";
    String dyear = "";
    String novi_datum = "";
   
    try {
	    ddd = w_datinv.getText();
	    dday = ddd.substring(0,2);
	    dmonth = ddd.substring(3,5);
	    dyear = ddd.substring(6);
	    
	    
	    novi_datum = dyear + "-"
	               + dmonth + "-"
	               + dday;
	    
	PreparedStatement stmt;
	    
	   if ( w_dali_sumirati == 0 ) {

		   stmt = con.prepareStatement(
		    		 "update tinv_mp " 
		   
		   + "        set kolinv =  ?   ,"
		   + "        vriinv =  ?   ,"
		   + "        cijena =  ?     "  
		  
        + " where poduzece     = " + p_poduzece
        + "  and  siftrg       = " + p_trgovina
        + "  and  godina       = " + p_godina 
        + "  and  datinv       = ?"
        + "  and  strana       = ?"
        + "  and  redbr        = ?"
        + " and  sifart        = ?" );
        
	   } else {
		  
		    stmt = con.prepareStatement(
		    		 "update tinv_mp " 
			   
			   + "        set kolinv = kolinv + ?   ,"
			   + "        vriinv = vriinv + ?   ,"
			   + "        cijena =  ?             "  
	     + " where poduzece     = " + p_poduzece
	     + "  and  siftrg       = " + p_trgovina
	     + "  and  godina       = " + p_godina 
	     + "  and  datinv       = ?"
	     + "  and  strana       = ?"
		   + "  and  redbr        = ?"
		   + " and  sifart        = ?" );
		  
	    }

		// Parameters 1-3 are the SET values and 4-7 the key, in the order the placeholders appear
		// in both statements.
		stmt.setDouble(1, d_kolinv);
		stmt.setDouble(2, d_vriinv);
		stmt.setDouble(3, d_cijena);
		stmt.setDate(4, java.sql.Date.valueOf(novi_datum));
		stmt.setInt(5, Integer.parseInt(w_strana.getText().trim()));
		stmt.setInt(6, Integer.parseInt(w_redbr.getText().trim()));
		stmt.setLong(7, Long.parseLong(w_sifart.getText().trim()));
					
		stmt.executeUpdate();
	     stmt.close();
       } 
    	catch (Exception sqle)
    
	      {
	      	  sqle.printStackTrace();
		  System.out.println(sqle.getMessage());
		  return false;
	     }
	
	
 return true;
}
   
/**
 * Reads the Mp25p01 settings and skips the first two rows without checking them; column 5 of the
 * third row becomes w_lindi. With fewer rows or an error, w_lindi keeps its previous value.
 */
private boolean read_chk() {

	
	

	try {
        	String sql =  "select * from tchk "
        		    		+ " where  poduzece     = " + p_poduzece
        					+ " and program  = 'Mp25p01' "
        					+ " order by 1,2,3 ";
      		
     	Statement stmt_read = con.createStatement ();
     	ResultSet rs = stmt_read.executeQuery(sql);

     	rs.next();
     	rs.next();
     	
     	if ( rs.next() ) {
     	   w_lindi = Integer.parseInt(rs.getString(5));
     	}
     	
       rs.close();
     	stmt_read.close();
		   
		   
     } 
	catch (Exception sqle)
	  {  
		   sqle.printStackTrace();
       System.out.println(sqle.getMessage());
     }
	
	return true; 
}

   
 
/**
 * Repeats the argument, settings and connection setup on this instance, then builds the window
 * that is shown as a new Mp30p01_1 through the constructor; closing that window closes this
 * instance's connection. The window is 550 by 250 pixels and centred by Fun.center.
 */
public void main_1(String[] args) throws ParseException
{
	
    p_poduzece = args[0] ;
    p_nivo     = args[1] ;
    p_skladiste= args[2] ;
    p_trgovina = args[3] ;
    p_godina   = args[4] ;
    p_status   = args[5] ;
    p_operater = args[6] ;
	
    // Pročitaj inicijalizacijski file
  	try {
    	IniXml.IniXml();
    } catch (Exception ep) { ep.printStackTrace(); }

helpDirectory = IniXml.opcije.get("helpDirectory", "N/A"); 
databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A"); 
pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A"); 
acrobatpath = IniXml.opcije.get("acrobatpath", "N/A"); 
dbDriver = IniXml.opcije.get("dbDriver", "N/A"); 
dbUrl = IniXml.opcije.get("dbUrl", "N/A"); 
dbUser = IniXml.opcije.get("dbUser", "N/A"); 
dbPassword = IniXml.opcije.get("dbPassword", "N/A"); 
sNameOfPdf  = pdfDirectory + naziv_cjenika + ".pdf";
 
// ************ konektiraj se na bazu
try {
	String databaseDriverName = dbDriver;
	Class.forName (databaseDriverName).newInstance ();
	con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
	}
	catch (Exception sqle)
	{
      sqle.printStackTrace();
	  System.out.println(sqle.getMessage());
	}

frame = new Mp30p01_1(args);
frame.addWindowListener(new WindowAdapter() {
    public void windowClosing(WindowEvent e) {
   try { con.close();}
 
	catch (Exception sqle)
	  {   sqle.printStackTrace();
	      System.out.println(sqle.getMessage());
	  }
   }});
	     
frame.setSize(550, 250);
Fun.center(frame);
frame.setVisible(true);

 }

   
   /**
    * The instance built here is used only to run main_1, which creates and shows the actual
    * window.
    */
   public static void main(String[] args) throws ParseException  { 
	   Mp30p01_1 m = new Mp30p01_1(args);
	   m.main_1(args);
	    }
  
} //* class
