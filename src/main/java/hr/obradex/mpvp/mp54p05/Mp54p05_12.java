/*
 * Builds a Swing filter form whose field values are handed as a string array to Mp54p05_8.main
 * when the print button is pressed. main creates one instance and calls main_1 on it. main_1
 * reloads the IniXml settings, opens a JDBC connection and reads the tchk status into
 * w_dali_skladiste. It then builds a second Mp54p05_12 with that status passed in args[8], and
 * only that second frame is shown. Leaving the barcode field turns its text into an article number
 * through read_art_2 or read_art_4, chosen by the static CHAR_SIFRA flag, and writes it into
 * w_sifart.
 */
package hr.obradex.mpvp.mp54p05;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tartikli_Combo;
import hr.obradex.util.Tauthor_Combo;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.TvrpromMpi_Combo;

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
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

public class Mp54p05_12 extends MyJFrame implements  ActionListener{  
	/**
	 * Used only to build the help path, helpDirectory + "/" + w_prghelp + ".pdf", which the help
	 * button opens through Fun.run.
	 */
	public String w_prghelp      = "Mp55p04_12";
	public String helpDirectory  = "";
  public String databaseDirectory = "";
  public String sNameOfPdf = "";
  public String acrobatpath = "";
  public String pdfDirectory  = "";
  public String dbDriver  = "";
  public String dbUrl  = "";
  public String dbUser  = "";
  public String dbPassword  = "";
  /**
   * Each instance holds its own connection. The shown frame gets one from IniXml.getConnection()
   * in the constructor, and read_art_2 and read_art_4 query through it. The instance built by main
   * gets a second one from DriverManager in main_1, and its window listener closes that second
   * connection.
   */
  public Connection con;
	/**
	 * Left empty and never reassigned, so sNameOfPdf comes out as pdfDirectory followed directly
	 * by ".pdf".
	 */
	public String naziv_liste    = ""; 
  public String dateFormat     = "dd/MM/yyyy";
  public JFrame frame;
  /**
   * The p_ fields hold args[0] to args[6] as given. The print action copies them unchanged into
   * par[0] to par[6].
   */
  public String p_poduzece   = "0";
  public String p_nivo     = "0";
  public String p_skladiste  = "0";
  public String p_trgovina   = "0";
  public String p_godina     = "0";
  public String p_status     = "0";
  public String p_operater   = "";		
  public String w_filter   = "";		
  protected JLabel       poruka;      // poruka  
  public String   werrmsg = " ";
  public JFormattedTextField w_sifpart; 
  public JFormattedTextField w_sifsklaod; 
  public JFormattedTextField w_sifsklado; 
  public JFormattedTextField w_datumod; 
  public JFormattedTextField w_datumdo; 
  public JFormattedTextField w_sifpromod; 
  public JFormattedTextField w_sifpromdo; 
  public TvrpromMpi_Combo Csifpromod; 
  public TvrpromMpi_Combo Csifpromdo; 
  public JFormattedTextField w_iznosod; 
  public JFormattedTextField w_iznosdo; 
  public JFormattedTextField w_racunod; 
  public JFormattedTextField w_racundo; 
  public JFormattedTextField w_sifart; 
  JFormattedTextField w_oper;                /* operater   */
  public Tpartner_Combo Csifpart; 
  public Tauthor_Combo Cauthor; 
  public static JComponent   p_artikal;
  /**
   * Chooses the warehouse bounds. When it is 1, the warehouse row is laid out and the print action
   * sends w_sifsklaod and w_sifsklado. Any other value hides the row and sends p_skladiste for
   * both bounds.
   */
  public int w_dali_skladiste        = 0;
  public JCheckBox   b_donos;
  public JFormattedTextField w_barcod;   
  /**
   * Static, so every instance shares it. The constructor of each new frame overwrites it before
   * the barcode listener reads it.
   */
  public static int w_kljuc001_char_sifra    = 0;
/**
 * Needs at least seven arguments, and args[3] must parse as an int, because it seeds both
 * warehouse fields. args[8] is optional.
 */
public Mp54p05_12(String args[]) {
    super.setTitle("Dnevnik ponuda VP po artiklima");
    p_poduzece   = args[0];
    p_nivo       = args[1];
    p_skladiste  = args[2];
    p_trgovina   = args[3];
    p_godina     = args[4];
    p_status     = args[5];
    p_operater   = args[6];

    // Load failures are only printed. The lookups that follow pass "N/A", or the dd/MM/yyyy
    // pattern for dateFormat, as their fallback values.
    try {
		    IniXml.IniXml();
    } catch (Exception ep) {
        ep.printStackTrace();
    }    
    helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
    pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
    acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
    dbDriver = IniXml.opcije.get("dbDriver","N/A");
    dbUrl = IniXml.opcije.get("dbUrl","N/A");
    dbUser = IniXml.opcije.get("dbUser","N/A");
    dbPassword = IniXml.opcije.get("dbPassword","N/A");
    dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy");
    sNameOfPdf = pdfDirectory+naziv_liste+".pdf" ; 
    // A missing or non-numeric args[8] throws here and leaves w_dali_skladiste at 0. This happens
    // on the first construction from main when only seven arguments are given.
    try {
      w_dali_skladiste  = Integer.parseInt(args[8]);
    } catch (Exception sqle) { 
       w_dali_skladiste        = 0;
    }
    DecimalFormat f_sifpart  = new DecimalFormat("#####0");
    DecimalFormat f_sifskla  = new DecimalFormat("###0");
    DecimalFormat f_sifprom  = new DecimalFormat("###0");
    DecimalFormat f_iznos    = new DecimalFormat("#######0.00");
    w_sifpart  = new   JFormattedTextField(f_sifpart);
    w_sifsklaod  = new   JFormattedTextField(f_sifskla);
    w_sifsklado  = new   JFormattedTextField(f_sifskla);
    // Both date fields parse and display with the configured pattern and start at the current
    // date. With the default pattern, that gives a single-day range such as 05/03/2024 to
    // 05/03/2024.
    w_datumod  = new    JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_datumdo  = new    JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_sifpromod  = new JFormattedTextField(f_sifprom);
    w_sifpromdo  = new JFormattedTextField(f_sifprom);
    w_iznosod  = new JFormattedTextField(f_iznos);
    w_iznosdo  = new JFormattedTextField(f_iznos);
    w_racunod  = new JFormattedTextField(f_sifprom);
    w_racundo  = new JFormattedTextField(f_sifprom);
    // The defaults make every range wide open: w_sifpromod 0 to 9999, w_iznosod -9999999.00 to
    // 9999999.00 and w_racunod 1 to 999999. w_sifpart and w_sifart start at 0.
    w_sifpart.setValue(new Integer(0));
    // Both warehouse bounds start at the p_trgovina value, so a shop code of 3 gives the range 3
    // to 3.
    w_sifsklaod.setValue(new Integer(Integer.parseInt(p_trgovina)));
    w_sifsklado.setValue(new Integer(Integer.parseInt(p_trgovina)));
    w_datumod.setValue(new Date());
    w_datumdo.setValue(new Date());
    w_sifpromod.setValue(new Integer(0));
    w_sifpromdo.setValue(new Integer(9999));
    w_iznosod.setValue(new Double(-9999999.00));
    w_iznosdo.setValue(new Double(9999999.00));
    w_racunod.setValue(new Integer(1));
    w_racundo.setValue(new Integer(999999));
    w_iznosod.setHorizontalAlignment(SwingConstants.RIGHT);
    w_iznosdo.setHorizontalAlignment(SwingConstants.RIGHT);
    // Each combo is built around its text field and the value in args[0] or p_poduzece, so a pick
    // in the combo and the number in the field go together.
    Csifpart                         = new Tpartner_Combo(w_sifpart,15,p_poduzece);
    Csifpromod                         = new TvrpromMpi_Combo(w_sifpromod,15,args[0]);
    Csifpromdo                         = new TvrpromMpi_Combo(w_sifpromdo,15,args[0]);
    b_donos    = new   JCheckBox();
    JLabel b_donosLabel = new JLabel(Fun.Convert("VLASNIK PARTNERA"));
    b_donosLabel.setLabelFor(b_donos);
    b_donos.setToolTipText  
    (Fun.Convert("Da li da od}tampa za vlasnika partnera ?")); 
    b_donos.setSelected(false);
    //------------    JLabel's sa setLabelFor
    JLabel w_sifpartLabel = new JLabel(Fun.Convert("Za kupca "));
    JLabel w_sifsklaodLabel = new JLabel(Fun.Convert("Od skladi\u0161ta "));
    JLabel w_sifskladoLabel = new JLabel(Fun.Convert("Do skladi\u0161ta"));
    JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma")); 
    JLabel w_datumdoLabel = new JLabel(Fun.Convert("Do datuma"));
    JLabel w_sifpromodLabel = new JLabel(Fun.Convert("Od vr.prom  ")); 
    JLabel w_sifpromdoLabel = new JLabel(Fun.Convert("do "));
    JLabel w_iznosodLabel = new JLabel(Fun.Convert("Od "));
    JLabel w_iznosdoLabel = new JLabel(Fun.Convert("Do "));
    JLabel w_racunodLabel = new JLabel(Fun.Convert("Od ra\u010duna"));
    JLabel w_racundoLabel = new JLabel(Fun.Convert("Do ra\u010duna"));
    // Twenty '*' mask characters accept any character in up to twenty positions. A ParseException
    // is swallowed, which leaves the formatter null.
    MaskFormatter f_oper = null;
    try {
      f_oper = new MaskFormatter("********************");
    } catch (ParseException e) {}    
    w_oper= new JFormattedTextField(f_oper);
    w_oper.setValue(new String(" "));        
    w_oper.setHorizontalAlignment(JTextField.LEFT);    
    JLabel l_oper = new JLabel("Za operatera");
    w_oper.setToolTipText("Za operatera");
    w_oper.setColumns(15);
    Cauthor                = new Tauthor_Combo(w_oper,15,p_poduzece);
    // Reads the CHAR_SIFRA check for p_poduzece. Any exception, including a value that is not a
    // number, sets the flag to 0.
    try {//READ CHK
     w_kljuc001_char_sifra = Integer.parseInt(
      Fun.GetCheck(con,p_poduzece,"Kljuc_001","CHAR_SIFRA").trim());    
    }  catch (Exception ep) { w_kljuc001_char_sifra = 0; }
    MaskFormatter f_naziv = null;
    try {
      f_naziv = new MaskFormatter("******************************");
    } catch (java.lang.Exception e) {}
    w_barcod = new JFormattedTextField(f_naziv);
    JLabel l_barcod = new JLabel(Fun.Convert("Barcod "));
    // With the flag at 0 the label text switches to "Kat.broj ". The label and the field are then
    // hidden by the next lines.
    if ( w_kljuc001_char_sifra == 0 ) 
      l_barcod = new JLabel(Fun.Convert("Kat.broj "));
	    w_barcod.setToolTipText(Fun.Convert("Barcod koji tra\u017eimo"));
	    w_barcod.setColumns(15);    
      w_barcod.setVisible(false);
      l_barcod.setVisible(false);            
    // Only a flag of exactly 1 shows the barcode row, with an orange background on the field.
    if ( w_kljuc001_char_sifra == 1 ) { 
      w_barcod.setBackground(Color.ORANGE);
      w_barcod.setVisible(true);
      l_barcod.setVisible(true);            
    }
	    // Accepts whole numbers of up to nine digits. The Tartikli combo is bound to this field.
	    DecimalFormat f_sifart  = new DecimalFormat("########0");
	    w_sifart  = new   JFormattedTextField(f_sifart);
	    w_sifart.setValue(new Integer(0));        
		  Tartikli_Combo Tartikli         = new Tartikli_Combo(w_sifart,25,p_poduzece);
		  JLabel l_sifart = new JLabel(Fun.Convert("Od artikla "));
		  w_sifart.setColumns(6);        
    //----------------------------- labeli
    w_sifpartLabel.setLabelFor(w_sifpart);
    w_sifsklaodLabel.setLabelFor(w_sifsklaod);
    w_sifskladoLabel.setLabelFor(w_sifsklado);
    w_datumodLabel.setLabelFor(w_datumod); 
    w_datumdoLabel.setLabelFor(w_datumdo); 
    w_sifpromodLabel.setLabelFor(w_sifpromod); 
    w_sifpromdoLabel.setLabelFor(w_sifpromdo); 
    w_sifpart.setToolTipText
    (Fun.Convert("\u0160ifra kupca ")); 
    w_sifsklaod.setToolTipText
    (Fun.Convert("Od skladi\u0161ta ")); 
    w_sifsklado.setToolTipText
    (Fun.Convert("Do skladi\u0161ta ")); 
    w_datumod.setToolTipText
    (Fun.Convert("Datum od kojeg se lista ")); 
    w_datumdo.setToolTipText
    (Fun.Convert("Datum do kojeg se lista ")); 
    w_sifpromod.setToolTipText
    (Fun.Convert("[ifra prometa od koje se listaju podaci")); 
    w_sifpromdo.setToolTipText
    (Fun.Convert("[ifra prometa do koje se listaju podaci")); 
    w_sifpart.setColumns(4);
    w_sifsklaod.setColumns(3);
    w_sifsklado.setColumns(3);
    w_datumod.setColumns(6);
    w_datumdo.setColumns(6);
    w_sifpromod.setColumns(3);
    w_sifpromdo.setColumns(3);
    w_iznosod.setColumns(8);
    w_iznosdo.setColumns(8);
    w_racunod.setColumns(6);
    w_racundo.setColumns(6);
    poruka    = new JLabel      
    ("                                       ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
    // This is the connection the barcode lookups use. The Fun.GetCheck call above runs before this
    // assignment.
    con = IniXml.getConnection();
    //-------------- barcod
	  w_barcod.addFocusListener(new FocusAdapter() {
	    public void focusLost(FocusEvent e) {
	    	String ccc = w_barcod.getText().trim(); 
	      if ( w_kljuc001_char_sifra == 0 ) {  
	        // For example, the text "12345" that is not in tbarcod makes read_art_2 return false.
	        // Its length 5 is under 10, so w_sifart becomes 12345. Empty text makes read_art_2
	        // return true, so nothing changes.
	        if ( ! read_art_2()  && ccc.length() < 10) {
		        w_sifart.setValue(new Integer(java.lang.Integer.parseInt(ccc)));
	        }
	      } else {        
	  		  int sifra =read_art_4(ccc);
        if ( sifra != 0) w_sifart.setValue(sifra);   
        }
  	}} ); 
  	 // The form uses GridBagLayout. gridy values 1, 3, 5, 7 to 13 hold the rows, and the unused
  	 // row numbers between them get no height because they hold no components. One constraints
  	 // object is reused for every component, and each setConstraints call stores a copy of its
  	 // current values.
  	 JPanel textControlsPane = new JPanel();   
       GridBagLayout gridbag = new GridBagLayout();
       GridBagConstraints c = new GridBagConstraints();
       c.insets.left         = 5; //left padding
       textControlsPane.setLayout(gridbag);
       c.anchor = GridBagConstraints.WEST;
       c.fill = GridBagConstraints.NONE; 
       c.weightx = 0.0;
       c.weighty = 0.0;
       // Row 1 is added only when w_dali_skladiste is 1. Otherwise the dates are the top row.
       if ( w_dali_skladiste  == 1) { 
         c.gridx = 0;
         c.gridy = 1;
         c.gridwidth = 1;
         c.gridheight = 1;
         gridbag.setConstraints(w_sifsklaodLabel, c);
         textControlsPane.add(w_sifsklaodLabel);         
         c.gridx = 1;
         c.gridy = 1;
         c.gridwidth = 1;
         c.gridheight = 1;
         gridbag.setConstraints(w_sifsklaod, c);
         textControlsPane.add(w_sifsklaod); 
         c.gridx = 2;
         c.gridy = 1;
         c.gridwidth = 1;
         c.gridheight = 1;
         gridbag.setConstraints(w_sifskladoLabel, c);
         textControlsPane.add(w_sifskladoLabel);         
         c.gridx = 3;
         c.gridy = 1;
         c.gridwidth = 1;
         c.gridheight = 1;
         gridbag.setConstraints(w_sifsklado, c);
         textControlsPane.add(w_sifsklado);
       }
       c.gridx = 0;
       c.gridy = 3;
       c.gridwidth = 1;
       c.gridheight = 1;
       gridbag.setConstraints(w_datumodLabel, c);
       textControlsPane.add(w_datumodLabel);         
       c.gridx = 1;
       c.gridy = 3;
       c.gridwidth = 1;
       c.gridheight = 1;
       gridbag.setConstraints(w_datumod, c);
       textControlsPane.add(w_datumod); 
       c.gridx = 2;
       c.gridy = 3;
       c.gridwidth = 1;
       c.gridheight = 1;
       gridbag.setConstraints(w_datumdoLabel, c);
       textControlsPane.add(w_datumdoLabel);         
       c.gridx = 3;
       c.gridy = 3;
       c.gridwidth = 1;
       c.gridheight = 1;
       gridbag.setConstraints(w_datumdo, c);
       textControlsPane.add(w_datumdo);
       c.gridx = 0;
       c.gridy = 5;
       c.gridwidth = 1;
       c.gridheight = 1;
       gridbag.setConstraints(w_sifpartLabel, c);
       textControlsPane.add(w_sifpartLabel);         
       c.gridx = 1;
       c.gridy = 5;
       c.gridwidth = 1;
       c.gridheight = 1;
       gridbag.setConstraints(w_sifpart, c);
       textControlsPane.add(w_sifpart); 
       c.gridx = 2;
       c.gridy = 5;
       c.gridwidth = 1;
       c.gridheight = 1;
       gridbag.setConstraints(Csifpart, c);
       textControlsPane.add(Csifpart);         
       c.gridx = 0;
       c.gridy = 7;
       c.gridwidth = 1;
       c.gridheight = 1;
       gridbag.setConstraints(w_sifpromodLabel, c);
       textControlsPane.add(w_sifpromodLabel);         
		         
	     c.gridx = 1;
		     c.gridy = 7;
       c.gridwidth = 1;
		     c.gridheight = 1;
		     gridbag.setConstraints(w_sifpromod, c);
		     textControlsPane.add(w_sifpromod);    
	     c.gridx = 2;
		     c.gridy = 7;
       c.gridwidth = 1;
		     c.gridheight = 1;
		     gridbag.setConstraints(Csifpromod, c);
		     textControlsPane.add(Csifpromod);
        			     
		   c.gridx = 3;
		   c.gridy = 7;
       c.gridwidth = 1;
		   c.gridheight = 1;
		   gridbag.setConstraints(w_sifpromdoLabel, c);
		   textControlsPane.add(w_sifpromdoLabel);         
        
        
		   c.gridx = 4;
		   c.gridy = 7;
       c.gridwidth = 1;
		   c.gridheight = 1;
		   gridbag.setConstraints(w_sifpromdo, c);
		   textControlsPane.add(w_sifpromdo);   
	   c.gridx = 5;
		   c.gridy = 7;
       c.gridwidth = 1;
		   c.gridheight = 1;
		   gridbag.setConstraints(Csifpromdo, c);
		   textControlsPane.add(Csifpromdo);
		         
	     // Column 2 is left empty in this row, so the second amount bound lines up under
	     // w_sifpromdo in column 4.
	     c.gridx = 0;
		     c.gridy = 8;
       c.gridwidth = 1;
		     c.gridheight = 1;
		     gridbag.setConstraints(w_iznosodLabel, c);
		     textControlsPane.add(w_iznosodLabel);         
		         
	     c.gridx = 1;
		     c.gridy = 8;
       c.gridwidth = 1;
		     c.gridheight = 1;
		     gridbag.setConstraints(w_iznosod, c);
		     textControlsPane.add(w_iznosod);    
		         
	     c.gridx = 3;
		     c.gridy = 8;
       c.gridwidth = 1;
		     c.gridheight = 1;
		     gridbag.setConstraints(w_iznosdoLabel, c);
		     textControlsPane.add(w_iznosdoLabel);         
		         
	     c.gridx = 4;
		     c.gridy = 8;
       c.gridwidth = 1;
		     c.gridheight = 1;
		     gridbag.setConstraints(w_iznosdo, c);
		     textControlsPane.add(w_iznosdo); 
	     c.gridx = 0;
		     c.gridy = 9;
       c.gridwidth = 1;
		     c.gridheight = 1;
		     gridbag.setConstraints(l_oper, c);
		     textControlsPane.add(l_oper);         
		   	     		    
	     c.gridx = 1;
		     c.gridy = 9;
       c.gridwidth = 1;
		     c.gridheight = 1;
		     gridbag.setConstraints(w_oper, c);
		     textControlsPane.add(w_oper);    
		   c.gridx = 2;
		   c.gridy = 9;
       c.gridwidth = 1;
		   c.gridheight = 1;
		   gridbag.setConstraints(Cauthor, c);
		   textControlsPane.add(Cauthor);
	     c.gridx = 0;
		     c.gridy = 10;
         c.gridwidth = 1;
		     c.gridheight = 1;
		     gridbag.setConstraints(l_barcod, c);
		     textControlsPane.add(l_barcod);         
			         
	     c.gridx = 1;
		     c.gridy = 10;
       c.gridwidth = 1;
		     c.gridheight = 1;
		     gridbag.setConstraints(w_barcod, c);
		     textControlsPane.add(w_barcod);    
		          
	     c.gridx = 0;
		     c.gridy = 11;
       c.gridwidth = 1;
		     c.gridheight = 1;
		     gridbag.setConstraints(l_sifart, c);
		     textControlsPane.add(l_sifart);         
			         
	     c.gridx = 1;
		     c.gridy = 11;
       c.gridwidth = 1;
		     c.gridheight = 1;
		     gridbag.setConstraints(w_sifart, c);
		     textControlsPane.add(w_sifart);    
			         
	     c.gridx = 2;
		     c.gridy = 11;
       c.gridwidth = 1;
		     c.gridheight = 1;
		     gridbag.setConstraints(Tartikli, c);
		     textControlsPane.add(Tartikli);
	     c.gridx = 0;
		     c.gridy = 12;
       c.gridwidth = 1;
		     c.gridheight = 1;
		     gridbag.setConstraints(w_racunodLabel, c);
		     textControlsPane.add(w_racunodLabel);         
		         
	     c.gridx = 1;
		     c.gridy = 12;
       c.gridwidth = 1;
		     c.gridheight = 1;
		     gridbag.setConstraints(w_racunod, c);
		     textControlsPane.add(w_racunod);    
	     c.gridx = 2;
		     c.gridy = 12;
       c.gridwidth = 1;
		     c.gridheight = 1;
		     gridbag.setConstraints(w_racundoLabel, c);
		     textControlsPane.add(w_racundoLabel);         
		         
	     c.gridx = 3;
		     c.gridy = 12;
       c.gridwidth = 1;
		     c.gridheight = 1;
		     gridbag.setConstraints(w_racundo, c);
		     textControlsPane.add(w_racundo);  
       // REMAINDER with center anchor lets the message label span the whole last row.
       c.gridwidth     = GridBagConstraints.REMAINDER;
       c.anchor        = GridBagConstraints.CENTER;
       c.gridx         = 0;
       c.gridy = 13;
       gridbag.setConstraints(poruka, c);
       textControlsPane.add(poruka);     
	     textControlsPane.setBorder(
	     BorderFactory.createCompoundBorder(
	     BorderFactory.createTitledBorder(""),
       BorderFactory.createEmptyBorder(5,5,5,5)));//top left bottom right
       JPanel leftPane = new JPanel();	 
       BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);       
       leftPane.setLayout(leftBox);                        
       leftPane.add(textControlsPane);  
	   JPanel p = new JPanel();	 
	   JButton wcancel = new JButton(Fun.Convert("Clear"));
	   JButton whelp = new JButton(Fun.Convert("Pomo\u0107"));
     JButton wstampa1 = new JButton(Fun.Convert("\u0160tampa"));
	   whelp.setMnemonic(KeyEvent.VK_H);
	   wstampa1.setMnemonic(KeyEvent.VK_P);
	   // Builds the argument array for Mp54p05_8.main. Twenty-eight slots start as empty strings,
	   // and only indexes 0 to 20 are filled. Field values are sent as displayed text, so dates go
	   // in the configured pattern and amounts in the #######0.00 format.
	   wstampa1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String par[] = {"","" ,"","","","","","","","","","","","","","","","","","","","","","","","","",""};
				par[0] = p_poduzece;
				par[1] = p_nivo    ;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina ;
				par[5] = p_status ;
				par[6] = "Mp55p01_1"; 
        try {
          // Replaces the program name written to par[6] just above, so the operator is what gets
          // sent.
          par[6]  = p_operater;   
          par[7]  = w_datumod.getText();
          par[8]  = w_datumdo.getText();
          // The shop bounds are the on-screen warehouse fields when w_dali_skladiste is 1,
          // otherwise p_skladiste. par[11] and par[12] send the same buyer as both bounds.
          par[9]  = (w_dali_skladiste == 1) ? w_sifsklaod.getText() : p_skladiste;//trg od
          par[10] = (w_dali_skladiste == 1) ? w_sifsklado.getText() : p_skladiste;//trg do
          par[11]  = w_sifpart.getText();
          par[12]  = w_sifpart.getText();          
          par[13] = w_sifpromod.getText();
          par[14] = w_sifpromdo.getText();  
          par[15] = w_iznosod.getText();  
          par[16] = w_iznosdo.getText();  
          par[17] = w_oper.getText();    
          par[18]  = w_sifart.getText();                 
          par[19] = w_racunod.getText();
          par[20] = w_racundo.getText();  
          // Runs the called program's main directly on the event thread. The message is cleared
          // only if that call returns without an exception.
          Mp54p05_8 myprg       = new Mp54p05_8();
          myprg.main(par); 
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert(" "));      
        } catch (Exception ep) {        
         ep.printStackTrace();
        } 
	}} );		       
	wcancel.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
	}} );	
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {	     
		        // Builds a one-element argument array holding the help PDF path for Fun.run.
		        // Failures are only printed.
		        String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};	       
	        try {
	          Fun.run(ppp);
	        } catch (Exception ex) {
            ex.printStackTrace();
          }     
	}} );		   
		// Only the print and help buttons are put on the button bar, laid out left to right.
		p.add(wstampa1);              
		p.add(whelp);              
    BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
    p.setLayout(leftBox1);
		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);                        
		contentPane.add(leftPane);                        
		contentPane.add(p);
		setContentPane(contentPane);
    }
	
    public void actionPerformed(ActionEvent e) {
        
        
			}
	public void main_1(String args[]) { 
		// Called on the instance main creates. It repeats the argument and settings loading of the
		// constructor, then opens its own connection.
		p_poduzece   = args[0];
		p_nivo       = args[1];
		p_skladiste  = args[2];
		p_trgovina   = args[3];
		p_godina     = args[4];
		p_status     = args[5];
    p_operater   = args[6];  
    try {
		    IniXml.IniXml();
    } catch (Exception ep) {
        ep.printStackTrace();
    }    
    helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
    pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
    acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
    dbDriver = IniXml.opcije.get("dbDriver","N/A");
    dbUrl = IniXml.opcije.get("dbUrl","N/A");
    dbUser = IniXml.opcije.get("dbUser","N/A");
    dbPassword = IniXml.opcije.get("dbPassword","N/A");
    dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy");
    sNameOfPdf = pdfDirectory+naziv_liste+".pdf" ; 

try {//DATABAZA
    String databaseDriverName = dbDriver;
    // The driver class named in the settings is loaded by reflection before DriverManager
    // connects. Any failure is printed, and con stays null.
    Class.forName(databaseDriverName).newInstance();
    con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
  } catch (Exception sqle) { 
    sqle.printStackTrace();
    System.out.println( sqle.getMessage());
  }          
	   // Must follow the connection setup because it queries through con. It must also precede the
	   // new frame's construction, because its result travels only through args[8].
	   read_chk();
    // The tchk result is pushed into args[8] so that the new frame's constructor picks it up. args
    // is therefore widened to 9 slots.
    if (args.length < 9) args = java.util.Arrays.copyOf(args, 9);
    args[8]  = String.valueOf(w_dali_skladiste);
		// A separate instance from this one. Its constructor rebuilds the whole form with the
		// widened args and takes its own connection from IniXml.
		frame = new Mp54p05_12(args);
		frame.addWindowListener(new WindowAdapter() {
			// Closes the connection opened in main_1 on this instance. The shown frame's own
			// connection is not closed here.
			public void windowClosing(WindowEvent e) {
		try {
		  	 con.close();
		   } catch (Exception sqle) { 
  		  sqle.printStackTrace();
  		  System.out.println( sqle.getMessage());
    		}	
		}} );
		// The window is 950 by 260 pixels, centered by Fun.center before it is shown.
		frame.setSize(950,260);
		Fun.center(frame);
		frame.setVisible(true);			
	}
    private boolean read_chk() {
	  // Takes the status of the first tchk row for p_poduzece and program 'Mp55p01_1', in redni
	  // order.
	  try {
	  String sql = "select status from tchk"
         + " where  poduzece     = " + p_poduzece
         + " and program  = 'Mp55p01_1' "
       + " order by redni";
     Statement stmt_read = con.createStatement();
     ResultSet rs = stmt_read.executeQuery(sql);
     // When no row matches, w_dali_skladiste keeps its earlier value: the parsed args[8], or 0.
     if ( rs.next() ) {
      	w_dali_skladiste = Fun.myGetInt(rs,"status");
     }
      rs.close();
      stmt_read.close();
    } catch (Exception sqle) { 
  	  sqle.printStackTrace();
  	  System.out.println( sqle.getMessage());
    } 
    // Returns true even after an exception, so callers cannot tell whether a row was read.
    return true;
  }
  private boolean read_art_2() {
    // Blank text counts as success with no lookup, which keeps the focus listener from parsing an
    // empty string.
    if  (w_barcod.getText().trim().compareTo("") == 0) return true;
    try {
      String sql = 
        " select * from tbarcod " 
      + " where barcode = ?"
      + " and trim(barcode)!= ''"                
      + " and poduzece = " + p_poduzece.trim();
      Fun.MyDebug(sql);
      PreparedStatement stmt_read = con.prepareStatement(sql);
      // The bound barcode is the trimmed, upper-cased field text. For example, " ab12 " is looked
      // up as "AB12".
      stmt_read.setString(1, w_barcod.getText().trim().toUpperCase());
      ResultSet rs = stmt_read.executeQuery();
      if ( rs.next() ) {
        // Only the first matching row is used. Its sifart is parsed as an int and written to
        // w_sifart.
        w_sifart.setValue(new Integer(java.lang.Integer.parseInt(rs.getString("sifart"))));
      } else {
        // When no row matches, the red message is shown and false is returned. This lets the
        // caller try the text as a plain article number.
        stmt_read.close();
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Barcod ne postoji !"));
        return false;  
      } 
      stmt_read.close();
      return true;
    } catch (Exception sqle) { 
      sqle.printStackTrace();
      System.out.println( sqle.getMessage());
      return false;
    } 
  }
  // leading '*' is stripped before the catalogue number lookup
  private int read_art_4(String ccc) {
    // Returns the sifart of the first tartikli row for p_poduzece, or 0 when nothing matches or
    // anything fails.
    int result = 0;    
  	try {
  	 String s= ccc;
     // An empty string makes substring throw here, and the catch turns that into a result of 0.
     if (s.substring(0,1).equals("*"))  {
      s = s.substring(1);
     }
  	 String sql =
       " select sifart from tartikli" +
       " where            trim(sifartc) = ?" +
       "           and poduzece = " + p_poduzece.trim() ;
 	   Fun.MyDebug("charart=" + sql);
  	 PreparedStatement stmt_read = con.prepareStatement(sql);
  	 // The lookup value is trimmed and upper-cased and compared with trim(sifartc). For example,
  	 // "*ab7" is looked up as "AB7".
  	 stmt_read.setString(1, s.trim().toUpperCase());
  	 ResultSet rs = stmt_read.executeQuery();
  	 if ( rs.next() ) {
  		 result = rs.getInt("sifart");
       stmt_read.close();
  		 } else {
  		 // When no row matches, result always ends as 0 whatever myGetInt returns.
  		 result = Fun.myGetInt(rs,"sifart");
       stmt_read.close();
       result = 0;         
  		 }    
	  } catch (Exception sqle) { 
	    sqle.printStackTrace();
      result = 0;         	    
	    System.out.println( sqle.getMessage());
	   } 
    return result;
  }
	public static void main(String[] args) {    
    // This first instance only parses the arguments and builds a frame that is never shown. main_1
    // then does the database work and shows a second frame.
    Mp54p05_12 m = new Mp54p05_12(args);
    m.main_1(args);
	}   
	
}
