/*
 * Builds a Swing form for printing warehouse stock at average prices, filtered by article code
 * range, tax code range, goods-group range and a cutoff date, plus two checkboxes. The constructor
 * copies seven session arguments, loads settings through IniXml, opens a JDBC connection, then
 * creates, lays out and wires the fields and buttons. The print button packs the session values
 * and the field texts into a positional string array and passes it to Vp01p07_20. The Artikli
 * button calls Mp25p01_art.main with the shared static p_artikal, which holds whichever article
 * field last lost focus. main_1 shows a sized, centred frame and closes the connections when that
 * window closes.
 */
package hr.obradex.mpvp.vp01p07;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tporez_Combo;
import hr.obradex.util.Trobgrup_Combo;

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
import java.text.DecimalFormat;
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
import javax.swing.SwingConstants;

/**
 * Implements ActionListener, but its own actionPerformed is empty; each button is wired to its own
 * anonymous listener in the constructor instead.
 */
public class Vp01p07_10 extends MyJFrame 
implements ActionListener{		
// ovo su parametri
public String w_prghelp= "Vp01p07_10";
/**
 * These eight settings are filled from IniXml.opcije in both the constructor and main_1; each get
 * call passes N/A as its second argument.
 */
public String helpDirectory= "";
public String databaseDirectory= "";
public String sNameOfPdf= "";
public String acrobatpath= "";
public String pdfDirectory= "";
public String dbDriver= "";
public String dbUrl= "";
public String dbUser= "";
public String dbPassword= "";

/**
 * Opened in the constructor and again in main_1; stays null if loading the driver or connecting
 * throws, because the exception is only printed.
 */
public Connection con;
/**
 * Appended directly to pdfDirectory to form sNameOfPdf with no separator in between, e.g. "/pdf/"
 * gives "/pdf/Stanje_zal_pro_cije.pdf", so pdfDirectory has to end with one.
 */
public String naziv_cjenika= "Stanje_zal_pro_cije";

/**
 * Overwritten from the settings before w_datumdo is created, so the settings' pattern controls how
 * the date field parses and displays.
 */
public String dateFormat= "dd/MM/yyyy";
public JFrame frame;

// ovo s od 1 do 6 su uvijek isti !
public String p_poduzece="0", p_nivo="0", p_skladiste="0" ,p_trgovina="0", p_godina="0", p_status="0", p_operater= "";
// specificni
public String w_filter= "";
/**
 * Red message label in the bottom grid row; the print and Artikli actions reset its text after
 * their calls succeed.
 */
protected JLabel poruka; 
public String werrmsg= " ";

// varijable za frame
public JFormattedTextField w_datumdo, w_sifartod, w_sifartdo, w_sifporod, w_sifpordo, w_robod, w_robdo;
/**
 * Final, so it must be assigned exactly once, which the constructor does before wiring its
 * listener.
 */
public final JButton wartikli;
public Tporez_Combo Csifporod, Csifpordo;
public Trobgrup_Combo Crobod, Crobdo;
public JCheckBox b_sifart, b_nazart;
/**
 * Static, so it is shared by every instance of this frame; it stays null until one of the two
 * article fields has lost focus.
 */
public static JComponent p_artikal;


/**
 * Needs at least seven arguments; fewer throws ArrayIndexOutOfBoundsException on the first lines.
 */
public Vp01p07_10(String args[]){
    super();
    setTitle(Fun.Convert("[tampa stanja zaliha VP po prosječnim cjenama"));
    
    p_poduzece=args[0];
    p_nivo=args[1];
    p_skladiste=args[2];
 	p_trgovina=args[3];
    p_godina=args[4];
    p_status=args[5];
    p_operater= args[6];
    // citanje iz inixml.xml
  	try {
        // A failure here is only printed; the opcije reads below still run.
        IniXml.IniXml();
      }
    catch (Exception ep) {
        ep.printStackTrace();
    }
    helpDirectory=IniXml.opcije.get("helpDirectory", "N/A" ); 
    databaseDirectory=IniXml.opcije.get("databaseDirectory", "N/A" );
    pdfDirectory=IniXml.opcije.get("pdfDirectory", "N/A" );
    acrobatpath=IniXml.opcije.get("acrobatpath", "N/A" );
    dbDriver=IniXml.opcije.get("dbDriver", "N/A" );
    dbUrl=IniXml.opcije.get("dbUrl", "N/A" );
    dbUser=IniXml.opcije.get("dbUser", "N/A" );
    dbPassword=IniXml.opcije.get("dbPassword", "N/A" );
    sNameOfPdf=pdfDirectory+naziv_cjenika+".pdf";
    // format datuma
    dateFormat=IniXml.opcije.get("dateFormat", "dd/MM/yyyy" );
     try {
        String databaseDriverName = dbDriver;
        // Creating the driver class instance comes before getConnection so the driver is available
        // to DriverManager; any failure leaves con null.
        Class.forName(databaseDriverName).newInstance();
        con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
    }
    catch(Exception sqle){
    sqle.printStackTrace();
    System.out.println(sqle.getMessage());
    }
    // ovdje se definiraju varijable
    DecimalFormat f_sifart = new DecimalFormat( "########0" );
    DecimalFormat f_sifrogr = new DecimalFormat( "###0" );

    w_sifartod        =new JFormattedTextField(f_sifart);
    w_sifartdo        =new JFormattedTextField(f_sifart);
    w_sifporod        =new JFormattedTextField(f_sifrogr);
    w_sifpordo        =new JFormattedTextField(f_sifrogr);
    w_robod           =new JFormattedTextField(f_sifrogr);
    w_robdo           =new JFormattedTextField(f_sifrogr);
    w_datumdo        =new JFormattedTextField(new SimpleDateFormat(dateFormat));
    b_sifart  =new  JCheckBox();
    b_nazart          =new  JCheckBox();
    // setValues
    w_sifartod.setValue(new Integer(0));    
    // The defaults span the full ranges, 0 to 999999999 for nine-digit article codes and 0 to 9999
    // for tax and group codes, so printing untouched selects everything; the date defaults to now.
    w_sifartdo.setValue(new Integer(999999999));
    w_sifporod.setValue(new Integer(0));    
    w_sifpordo.setValue(new Integer(9999));
    w_robod.setValue(new Integer(0));    
    w_robdo.setValue(new Integer(9999));
    w_datumdo.setValue(new Date());
    // The tax combos get p_poduzece as text, while the group combos parse it to int, so a
    // non-numeric company argument throws NumberFormatException here.
    Csifporod  =new Tporez_Combo(w_sifporod,15, p_poduzece);
    Csifpordo  =new Tporez_Combo(w_sifpordo,15, p_poduzece);
    Crobod  =new Trobgrup_Combo(w_robod,15, Integer.parseInt(p_poduzece));
    Crobdo  =new Trobgrup_Combo(w_robdo,15, Integer.parseInt(p_poduzece));
    // labele
    JLabel w_sifartodLabel = new JLabel(Fun.Convert("Od artikla "));
    JLabel w_sifartdoLabel = new JLabel(Fun.Convert("Do artikla"));
    JLabel w_sifporodLabel = new JLabel(Fun.Convert("Od poreza "));
    JLabel w_sifpordoLabel = new JLabel(Fun.Convert("Do poreza "));
    JLabel w_robodLabel = new JLabel(Fun.Convert("Od robne grupa "));
    JLabel w_robdoLabel = new JLabel(Fun.Convert("Do robne grupe "));
    JLabel w_datumdoLabel = new JLabel(Fun.Convert("Na datum"));
    JLabel b_sifartLabel = new JLabel(Fun.Convert("Artikli sa količinom 0 "));
    JLabel b_nazartLabel = new JLabel(Fun.Convert("Ukupno komadno"));

    // ovo je asociranje labela i editboxa
    w_sifartodLabel.setLabelFor(w_sifartod);
    w_sifartdoLabel.setLabelFor(w_sifartdo);
    w_sifporodLabel.setLabelFor(w_sifporod);
    w_sifpordoLabel.setLabelFor(w_sifpordo);
    w_robodLabel.setLabelFor(w_robod);
    w_robdoLabel.setLabelFor(w_robdo);
    b_sifartLabel.setLabelFor(b_sifart);
    b_nazartLabel.setLabelFor(b_nazart);
    // tultipovi
    w_sifartod  .setToolTipText(Fun.Convert("[ifra artikla od koje se prikazuju podaci"));
    w_sifartdo  .setToolTipText(Fun.Convert("[ifra artikla do koje se prikazuju podaci"));
    w_sifporod  .setToolTipText(Fun.Convert("[ifra poreza od koje se prikazuju podaci"));
    w_sifpordo  .setToolTipText(Fun.Convert("[ifra poreza do koje se prikazuju podaci"));
    w_robod  .setToolTipText(Fun.Convert("[ifra robne grupe od koje se prikazuju podaci"));
    w_robdo  .setToolTipText(Fun.Convert("[ifra robne grupe do koje se prikazuju podaci"));
    w_datumdo  .setToolTipText(Fun.Convert("Datum s kojim uzima prosiječne cijene "));
    b_sifart           .setToolTipText(Fun.Convert("Da li da {tampa i artikle s količinom 0"));
    b_nazart           .setToolTipText(Fun.Convert("Da li da sortira po nazivu artikla"));

    // sirina editboxova
    w_sifartod.setColumns(5);
    w_sifartdo.setColumns(5);
    w_sifporod.setColumns(3);
    w_sifpordo.setColumns(3);
    w_robod.setColumns(3);
    w_robdo.setColumns(3);
    w_datumdo.setColumns(6);
    // dali da iza 0 se lista artikl
    b_sifart.setSelected(true);
    b_nazart.setSelected(false);
    
 // labela za poruke
    poruka = new JLabel("                                       ");
 	poruka.setHorizontalAlignment(SwingConstants.CENTER);
	poruka.setForeground(Color.red); 
	poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    
	// ovdje idu aktivni dijelovi
	w_sifartod.addFocusListener(
		      new FocusAdapter(  ) { 
		        public void focusLost(FocusEvent e) { 
		        	p_artikal=w_sifartod;
		        }	    
		      }
		    );
    
	w_sifartdo.addFocusListener(
		      new FocusAdapter(  ) { 
		        public void focusLost(FocusEvent e) { 
		        	p_artikal=w_sifartdo;
		        }	    
		      }
		    );

     // ovdje stavljaju labela i edit box
    JPanel textControlsPane = new JPanel();
    GridBagLayout  gridbag = new GridBagLayout();
    // One constraints object is reused for every cell; setConstraints stores a copy, so changing c
    // afterwards does not affect cells already placed, while settings left unchanged, such as the
    // 5-pixel left inset, carry over to every later cell.
    GridBagConstraints c = new GridBagConstraints();
    // pomicanje editboxova u desno za 5
    c.insets.left=5;
    textControlsPane.setLayout(gridbag);
    c.anchor = GridBagConstraints.WEST;
    c.fill = GridBagConstraints.NONE;      
    // Zero weights keep every cell at its preferred size, so the grid stays compact instead of
    // stretching with the window.
    c.weightx = 0;
    c.weighty = 0;
    c.gridx = 0;
    c.gridy = 0;    
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifartodLabel, c);
    textControlsPane.add(w_sifartodLabel);
    c.gridx = 1;
    c.gridy = 0;    
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifartod, c);
    textControlsPane.add(w_sifartod);
    // druga linija
    c.gridx = 0;
    c.gridy = 1;    
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifartdoLabel, c);
    textControlsPane.add(w_sifartdoLabel);
    c.gridx = 1;
    c.gridy = 1;    
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifartdo, c);
    textControlsPane.add(w_sifartdo);
    // treca linija
    c.gridx = 0;
    c.gridy = 2;    
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifporodLabel, c);
    textControlsPane.add(w_sifporodLabel);
    c.gridx = 1;
    c.gridy = 2;    
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifporod, c);
    textControlsPane.add(w_sifporod);
    // A third column holds the combo beside each tax and goods-group code field.
    c.gridx = 2;
    c.gridy = 2;    
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(Csifporod, c);
    textControlsPane.add(Csifporod);
    // cetrarta linija
    c.gridx = 0;
    c.gridy = 3;    
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifpordoLabel, c);
    textControlsPane.add(w_sifpordoLabel);
    c.gridx = 1;
    c.gridy = 3;    
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifpordo, c);
    textControlsPane.add(w_sifpordo);
    c.gridx = 2;
    c.gridy = 3;    
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(Csifpordo, c);
    textControlsPane.add(Csifpordo);
    // peta linija
    c.gridx = 0;
    c.gridy = 4;    
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_robodLabel, c);
    textControlsPane.add(w_robodLabel);
    c.gridx = 1;
    c.gridy = 4;    
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_robod, c);
    textControlsPane.add(w_robod);
    c.gridx = 2;
    c.gridy = 4;    
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(Crobod, c);
    textControlsPane.add(Crobod);
    // sesta linija
    c.gridx = 0;
    c.gridy = 5;    
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_robdoLabel, c);
    textControlsPane.add(w_robdoLabel);
    c.gridx = 1;
    c.gridy = 5;    
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_robdo, c);
    textControlsPane.add(w_robdo);
    c.gridx = 2;
    c.gridy = 5;    
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(Crobdo, c);
    textControlsPane.add(Crobdo);
    // preskocene 3 linije
    // devetta 
    c.gridx = 0;
    // Rows 6 to 8 hold no components, and GridBagLayout gives empty rows zero height, so no
    // visible gap appears.
    c.gridy = 9;    
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(b_sifartLabel, c);
    textControlsPane.add(b_sifartLabel);
    c.gridx = 1;
    c.gridy = 9;    
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(b_sifart, c);
    textControlsPane.add(b_sifart);
    // deseta linija
    c.gridx = 0;
    c.gridy = 10;    
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(b_nazartLabel, c);
    textControlsPane.add(b_nazartLabel);
    c.gridx = 1;
    c.gridy = 10;    
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(b_nazart, c);
    textControlsPane.add(b_nazart);
    // jedanaesta linija
    c.gridx = 0;
    c.gridy = 11;    
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_datumdoLabel, c);
    textControlsPane.add(w_datumdoLabel);
    c.gridx = 1;
    c.gridy = 11;    
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_datumdo, c);
    textControlsPane.add(w_datumdo);
    
    // poruka ispod
    c.gridwidth = GridBagConstraints.REMAINDER;
    c.anchor = GridBagConstraints.CENTER;      
    c.gridx = 0;
    c.gridy = 13;    
    gridbag.setConstraints(poruka, c);
    textControlsPane.add(poruka);      
    
      
    // A titled border with an empty title draws a frame line, and the inner 5-pixel empty border
    // pads the fields inside it.
    textControlsPane .setBorder(BorderFactory.createCompoundBorder(
        BorderFactory.createTitledBorder(""),
        BorderFactory.createEmptyBorder(5,5,5,5)));
        
    //ovdje leftPane je prethodni dio, a ovo je buttonipanel    
    JPanel leftPane = new JPanel();
    BoxLayout leftBox  = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);
    leftPane.add(textControlsPane);
    JPanel p = new JPanel();

    // kreiranje botuna
    wartikli = new JButton("Artikli");
    final JButton wcancel = new JButton(Fun.Convert("Clear"));
    final JButton whelp = new JButton(Fun.Convert("Pomo}"));
    final JButton wstampa1 = new JButton(Fun.Convert("[tampa"));
    //inicijalizacija mnemonika
    whelp.setMnemonic(KeyEvent.VK_H);
    wartikli.setMnemonic(KeyEvent.VK_A);
    wstampa1.setMnemonic(KeyEvent.VK_P);

    // ovdje idu aktivni dijelovi i akcije buttons
    wstampa1.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
      // ovdje naredi sve sto je potrebno
      w_filter="";
 	  //  ovo je sortiranje
 	  int i=0;
 	  // i is fixed at 0, so the filter always ends as " order by sifart".
 	  if(i==0)w_filter+= " order by sifart";
 	  
 	  // ovo su stvarni parametri
      String[] par ={"","","","","","","","","","","","","","","","","","",""};
      // Layout of the 19 slots: 0 to 6 are session values, 7 to 12 the range field texts, 13 the
      // zero-quantity flag, 14 the order clause, 15 the name-sort flag and 16 the date text; 17
      // and 18 stay empty strings.
      par[0]=p_poduzece;
      par[1]=p_nivo;
  	  par[2]=p_skladiste;
  	  par[3]=p_skladiste;
  	  par[4]=p_godina;
  	  par[5]=p_status;
  	  par[6]="Vp01p07_20";

      try{
      par[6]=p_operater;
      // getText passes the text currently shown, which can differ from the field's committed value
      // if an edit was not committed.
      par[7]=w_sifartod.getText();
      par[8]=w_sifartdo.getText();
      par[9]=w_sifporod.getText();
      par[10]=w_sifpordo.getText();
      par[11]=w_robod.getText();
      par[12]=w_robdo.getText();
      // nije selektiran onda 1
      if(b_sifart.isSelected())par[13]="0";
      else par[13]="1";
      // The flags are inverted relative to each other: a checked zero-quantity box sends "0",
      // while a checked name-sort box sends "1".
      par[14]=w_filter;
      // selektiran onda 1
      if(b_nazart.isSelected())par[15]="1";
      else par[15]="0";
      // The text follows the dateFormat pattern, dd/MM/yyyy unless the settings give another.
      par[16]=w_datumdo.getText();
      // Runs synchronously on the event thread; if it throws, the catch prints the trace and the
      // message label is not reset.
      new Vp01p07_20().main(par);
      // poruka o uspijehu
      poruka.setForeground(Color.red); 
      poruka.setText(Fun.Convert("   "));
      }// end try
      catch (Exception ep) {
      ep.printStackTrace();
      }// end catch
      }// end void actionperformed
    }); // end addActionListener

    wartikli.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
      // ovdje naredi sve sto je potrebno
      String[] par  = {"","","","","","","","",""};      
      // Only nine slots are used here; 0 to 6 carry the session, and 7 and 8 are fixed below.
      par[0]=p_poduzece;
      par[1]=p_nivo;
  	  par[2]=p_skladiste;
  	  par[3]=p_trgovina;
  	  par[4]=p_godina;
  	  par[5]=p_status;
    	par[6]="Mp30p01_1";
    	
    	try{
      par[6]=p_operater;
      // Both extra parameters are always "0" for this picker call.
      par[7]="0";
      par[8]="0";
      // poziv unizlaz iz Mp25p01_art.class static void main!!!!
      Mp25p01_art.main(par,p_artikal);
     // poruka o uspijehu
     poruka.setForeground(Color.red); 
     poruka.setText(Fun.Convert(" " ));
      }// end try
      catch (Exception ep) {
      ep.printStackTrace();
      }// end catch

      }// end void actionperformed
    }); // end addActionListener

    // clear
    wcancel.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {

      }
    });
    
    whelp.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent event) {
        // For example, helpDirectory "/help" gives "/help/Vp01p07_10.pdf", which is passed to
        // Fun.run as a one-element array.
        String[] ppp={helpDirectory+"/"+w_prghelp+".pdf"};
        
        try {
            Fun.run(ppp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        }
    });
    //kreirati panel za butone ispod    
    p.add(wartikli);    
    p.add(whelp);    
    p.add(wstampa1);    
    // BoxLayout works from the container's current children, so setting it after the adds still
    // lays the three buttons out left to right.
    BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
	p.setLayout(leftBox1);
    // dodaj uljepsavajuci panel
    JPanel contentPane = new JPanel();
    // Stacks the bordered form above the button row.
    BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
    contentPane.setLayout(box);
    contentPane.add(leftPane);     
    contentPane.add(p);     
    setContentPane(contentPane);
}// end of konstruktor 

/**
 * No component in this code registers this frame itself as a listener, so this method is not
 * reached by the buttons.
 */
public void actionPerformed(ActionEvent e){
   
}

/**
 * Repeats the constructor's argument and settings steps on this instance and opens its own
 * connection, then builds a new frame from the same args and displays it; it needs at least seven
 * arguments.
 */
public void main_1(String[] args) {
    p_poduzece=args[0];
    p_nivo=args[1];
    p_skladiste=args[2];
 	p_trgovina=args[3];
    p_godina=args[4];
    p_status=args[5];
    p_operater=args[6];
   
    // citanje iz inixml.xml
  	try {
        IniXml.IniXml();
      }
    catch (Exception ep) {
        ep.printStackTrace();
    }
    helpDirectory=IniXml.opcije.get("helpDirectory", "N/A" ); 
    databaseDirectory=IniXml.opcije.get("databaseDirectory", "N/A" );
    pdfDirectory=IniXml.opcije.get("pdfDirectory", "N/A" );
    acrobatpath=IniXml.opcije.get("acrobatpath", "N/A" );
    dbDriver=IniXml.opcije.get("dbDriver", "N/A" );
    dbUrl=IniXml.opcije.get("dbUrl", "N/A" );
    dbUser=IniXml.opcije.get("dbUser", "N/A" );
    dbPassword=IniXml.opcije.get("dbPassword", "N/A" );
    sNameOfPdf=pdfDirectory+naziv_cjenika+".pdf";
    // format datuma
    dateFormat=IniXml.opcije.get("dateFormat", "dd/MM/yyyy" );
    try {
        String databaseDriverName = dbDriver;
        Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
    }
    catch(Exception sqle){
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
    }
    
      // The window closing handler below closes the connection held by this object, opened in
      // main_1, and the one opened by the constructor of the new frame.
      frame = new Vp01p07_10(args);

      // Each close has its own try, so a failure on the first, such as a NullPointerException when
      // con is null, does not skip closing the second.
      frame.addWindowListener(new WindowAdapter() {
        public void windowClosing(WindowEvent e) {
          // baza se zatvara !!!
          try { 
            con.close();
          }

          catch(Exception sqle){
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            
          }
          // The cast is needed because frame is declared as JFrame, which has no con field.
          try { ((Vp01p07_10)frame).con.close(); }
          catch(Exception sqle){
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
          }
        }
      }
      );
      //Display the window

      frame.setSize(700, 320);
      Fun.center(frame);
      frame.setVisible(true);
    }

  /**
   * m serves only as the object main_1 runs on; the window that appears is the frame main_1
   * creates.
   */
  public static void main(String[] args) {
   System.out.println("Eto mainnnnnnnn"); 
    Vp01p07_10 m= new Vp01p07_10(args);
    m.main_1(args);
    }

}
