/*
 * Builds a Swing search window that narrows the article list in Mp60p11 to a range of article
 * codes and goods groups, and can add a condition on t1.kolula or t1.kolinv. main copies seven
 * command-line arguments into the static p_ fields, reads directories, the date pattern and
 * database settings through IniXml, and opens one shared JDBC connection before constructing the
 * frame. The constructor depends on p_poduzece, p_godina and dateFormat already holding those
 * values. Pressing Ok writes two SQL fragments into static fields of Mp60p11, calls
 * Mp60p11.pomrefresh and disposes the window. Closing the window closes the connection.
 */
package hr.obradex.mpvp.mp60p11;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.TartikliN_Combo;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Trobgrup_Combo;
import hr.obradex.util.Ttrgovine_Combo;
import hr.obradex.util.Tvrprom_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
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
import java.text.ParseException;
import java.text.SimpleDateFormat;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.text.MaskFormatter;

/**
 * Frame holding the filter inputs; the buttons and fields use their own anonymous listeners, so
 * the class-level actionPerformed below does nothing.
 */
public class  Mp60p11_3 extends MyJFrame
  implements ActionListener {

// *****************************************************************************
public static String w_prghelp = "Mp60p11_3";

/**
 * Configuration strings stay empty until main fills them from IniXml.
 */
public static String helpDirectory = "";
public static String databaseDirectory = "";
public static String sNameOfPdf = "";
public static String acrobatpath = "";
public static String pdfDirectory = "";
public static String dbDriver = "";
public static String dbUrl = "";
public static String dbUser = "";
public static String dbPassword = "";
/**
 * main overwrites this before the frame is built, so the date fields parse and show the configured
 * pattern rather than this fallback.
 */
public static String dateFormat = "dd/MM/yyyy";

/**
 * Opened once in main and closed only by the windowClosing listener; it stays null if the driver
 * or connection fails.
 */
public static Connection con;

public static String naziv_cjenika = "Porezne_stope";
/**
 * Assigned only in main, and the Ok listener hides and disposes the window through it, so Ok works
 * only on a window created by main.
 */
public static JFrame frame;
/**
 * The "0" defaults are replaced from args[0..6] in main; the constructor parses p_poduzece and
 * p_godina with Integer.parseInt, so both must be numeric.
 */
public static String p_poduzece = "0";
public static String p_nivo = "0";
public static String p_skladiste = "0";
public static String p_trgovina = "0";
public static String p_godina = "0";
public static String p_status = "0";
public static String p_operater = "";

// polja za unos
protected JLabel poruka;

  public String werrmsg = "";

  /**
   * Each od/do pair is the lower and upper bound of one range; the constructor sets defaults that
   * span the full range.
   */
  public JFormattedTextField w_sifpartod ;
  public JFormattedTextField w_sifpartdo ;
  public JFormattedTextField w_sifartod ;
  public JFormattedTextField w_sifartdo ;
  public JFormattedTextField w_datumod ;
  public JFormattedTextField w_datumdo ;
  public JFormattedTextField w_bropriod ;
  public JFormattedTextField w_broprido ;
  public JFormattedTextField w_uvjet ;
  public JFormattedTextField w_sifpromod ;
  public JFormattedTextField w_sifpromdo ;
  public JFormattedTextField w_robod;
  public JFormattedTextField w_robdo;
  
  /**
   * Each combo is built around the text field for the same range end.
   */
  public Trobgrup_Combo Crobod;
  public Trobgrup_Combo Crobdo;

    
  public Tvrprom_Combo Csifpromod ;
  public Tvrprom_Combo Csifpromdo ;
  
  public Tpartner_Combo Csifpartod ;
  public Tpartner_Combo Csifpartdo ;
  public TartikliN_Combo Csifartod ;
  public TartikliN_Combo Csifartdo ;
  public  JFormattedTextField w_trgod ;
  public  JFormattedTextField w_trgdo ;

  /**
   * Created selected; while selected, Ok sends the kolula/kolinv condition.
   */
  JRadioButton butt_zalihe;
  
  public Mp60p11_3(String[] args) throws ParseException {




    // zaglavlje prozora
  super.setTitle(Fun.Convert("Tra`enje"));


 // These patterns have no grouping separator, so a field's text is plain digits, which the focus
 // listener on w_sifartdo needs for Integer.parseInt.
 DecimalFormat f_bropri = new DecimalFormat("#####0");
 DecimalFormat f_sifpart = new DecimalFormat("#######0");
    DecimalFormat f_sifprom = new DecimalFormat("###0");
    DecimalFormat f_sifrogr = new DecimalFormat("###0");


    // Built from dateFormat at construction time, so later changes to dateFormat do not affect
    // this window.
    SimpleDateFormat f_datum = new SimpleDateFormat(
    			dateFormat);

 // Each * accepts any character, so the text field always holds exactly 30 positions.
 MaskFormatter f_naziv = new MaskFormatter("******************************");//30
      
   // The partner pattern is reused for the article fields, allowing up to eight digits.
   w_sifpartod = new JFormattedTextField(f_sifpart);
   w_sifpartdo = new JFormattedTextField(f_sifpart);
   w_sifartod = new JFormattedTextField(f_sifpart);
   w_sifartdo = new JFormattedTextField(f_sifpart);
   w_datumod = new JFormattedTextField(f_datum);
   w_datumdo = new JFormattedTextField(f_datum);
   w_bropriod = new JFormattedTextField(f_bropri);
   w_broprido = new JFormattedTextField(f_bropri);
   w_uvjet = new JFormattedTextField(f_naziv);    
   w_sifpromod = new JFormattedTextField(f_sifprom);
   w_sifpromdo = new JFormattedTextField(f_sifprom);
   w_robod = new JFormattedTextField(f_sifrogr);
   w_robdo = new JFormattedTextField(f_sifrogr);

   // With these defaults an unchanged Ok sends articles between 0 and 99999999 and goods groups
   // between 0 and 9999.
   w_sifpartod.setValue(new Integer(0));
   w_sifpartdo.setValue(new Integer(999999));
   w_sifartod.setValue(new Integer(0));
   w_sifartdo.setValue(new Integer(99999999));
   w_datumod.setValue(new java.util.Date());
   w_datumdo.setValue(new java.util.Date());
   w_bropriod.setValue(new Integer(0));
   w_broprido.setValue(new Integer(999999));
   w_uvjet.setValue(new String(" "));    
   w_sifpromod.setValue(new Integer(0));
   w_sifpromdo.setValue(new Integer(9999));
   w_robod.setValue(new Integer(0));
   w_robdo.setValue(new Integer(9999));

   w_datumdo.setValue(new java.util.Date());

   // Turns today's date into the first day of the business year: with p_godina "2024" the
   // from-date becomes 1 January 2024 at the current time of day, while the to-date stays today.
   java.util.GregorianCalendar dod = new java.util.GregorianCalendar();
   dod.setTime((java.util.Date) w_datumdo.getValue() );

   dod.set(java.util.GregorianCalendar.DATE, 1);
   dod.set(java.util.GregorianCalendar.MONTH, 0);
   dod.set(java.util.GregorianCalendar.YEAR, Integer.parseInt(p_godina) );

   java.util.Date odset = new java.util.Date();
   odset.setTime(dod.getTimeInMillis());
   w_datumod.setValue(odset);
   // The partner, article and goods-group combos get the company code p_poduzece, while the promet
   // combos get args[0]; main stores args[0] in p_poduzece too, so the two match when started from
   // main.
   Csifpartod = new  Tpartner_Combo(w_sifpartod, 15, p_poduzece);
   Csifpartdo = new  Tpartner_Combo(w_sifpartdo, 15, p_poduzece);
   Csifartod = new  TartikliN_Combo(w_sifartod, 25, p_poduzece);
   Csifartdo = new  TartikliN_Combo(w_sifartdo, 25, p_poduzece);
   Csifpromod = new  Tvrprom_Combo(w_sifpromod, 15, args[0]);
   Csifpromdo = new  Tvrprom_Combo(w_sifpromdo, 15, args[0]);
   // These combos take the company code as an int, so a non-numeric p_poduzece aborts the
   // constructor with NumberFormatException.
   Crobod = new  Trobgrup_Combo(w_robod, 15, Integer.parseInt(p_poduzece));
   Crobdo = new  Trobgrup_Combo(w_robdo, 15, Integer.parseInt(p_poduzece));



  JLabel w_sifpartodLabel = new JLabel(Fun.Convert("Od partnera "));
  JLabel w_sifpartdoLabel = new JLabel(Fun.Convert("do "));
  JLabel w_sifartodLabel = new JLabel(Fun.Convert("Od artikla  "));
  JLabel w_sifartdoLabel = new JLabel(Fun.Convert("do "));
  JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma "));
  JLabel w_datumdoLabel = new JLabel(Fun.Convert("do "));
  JLabel w_bropriodLabel = new JLabel(Fun.Convert("Od cjenika "));
  JLabel w_bropridoLabel = new JLabel(Fun.Convert("do "));
  JLabel w_uvjetLabel = new JLabel(Fun.Convert("Tekst : "));    
  JLabel w_sifpromodLabel = new JLabel(Fun.Convert("Od vr.prom  "));
  JLabel w_sifpromdoLabel = new JLabel(Fun.Convert("do "));
  JLabel w_robodLabel = new JLabel(Fun.Convert("Od rob.gr."));
  JLabel w_robdoLabel = new JLabel(Fun.Convert("Do"));

      //Label nalijepljene dolje. labela label za polja
    w_sifpartodLabel.setLabelFor(w_sifpartod);
    w_sifpartdoLabel.setLabelFor(w_sifpartdo);
    w_sifartodLabel.setLabelFor(w_sifartod);
    w_sifartdoLabel.setLabelFor(w_sifartdo);
    w_datumodLabel.setLabelFor(w_datumod);
    w_datumdoLabel.setLabelFor(w_datumdo);
    w_bropriodLabel.setLabelFor(w_bropriod);
    w_bropridoLabel.setLabelFor(w_broprido);
    w_uvjetLabel.setLabelFor(w_uvjet);    
    w_sifpartod.setToolTipText(Fun.Convert("[ifra partnera od koje se prikazuju podaci"));
    w_sifpartdo.setToolTipText(Fun.Convert("[ifra partnera do koje se prikazuju podaci"));
    w_sifartod.setToolTipText(Fun.Convert("[ifra artikla od koje se listaju podaci"));
    w_sifartdo.setToolTipText(Fun.Convert("[ifra artikla do koje se listaju podaci"));
    w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se listaju podaci"));
    w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se listaju podaci"));
    w_bropriod.setToolTipText(Fun.Convert("Cjenik od kojeg se listaju podaci"));
    w_broprido.setToolTipText(Fun.Convert("Cjenik do kojeg se listaju podaci"));
    w_uvjet.setToolTipText(Fun.Convert("Bilo koji tekst iz polja komentar,račun ili dostavnica"));    
    w_sifpromod.setToolTipText(Fun.Convert("[ifra prometa od koje se listaju podaci"));
    w_sifpromdo.setToolTipText(Fun.Convert("[ifra prometa do koje se listaju podaci"));
    w_robod.setToolTipText(Fun.Convert("[ifra robne grupe od koje se prikazuju podaci"));
    w_robdo.setToolTipText(Fun.Convert("[ifra robne grupe do koje se prikazuju podaci"));
    w_sifpartod.setColumns(5);
    w_sifpartdo.setColumns(5);
    w_sifartod.setColumns(5);
    w_sifartdo.setColumns(5);
    w_datumod.setColumns(6);
    w_datumdo.setColumns(6);
    w_bropriod.setColumns(5);
    w_broprido.setColumns(5);
    w_uvjet.setColumns(15);    
    w_sifpromod.setColumns(3);
    w_sifpromdo.setColumns(3);
    w_robod.setColumns(3);
    w_robdo.setColumns(3);
    
    
    
    
    // Unlike the other ranges, the shop bounds start as Double values; the combos built for them
    // are not kept in fields.
    DecimalFormat f_siftrg = new DecimalFormat("###0");

    w_trgod  = new JFormattedTextField(f_siftrg);
    w_trgod.setValue(new Double(0.0d));
    
    JLabel w_trgodjLabel = new JLabel(Fun.Convert("Od trgovine"));
    w_trgod.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
    w_trgod.setColumns(3);
    new Ttrgovine_Combo(w_trgod, 15, Integer.parseInt(p_poduzece));
    
    
    w_trgdo  = new JFormattedTextField(f_siftrg);
    w_trgdo.setValue(new Double(9999.0d));
    
    JLabel w_trgdojLabel = new JLabel(Fun.Convert("do"));
    w_trgdo.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
    w_trgdo.setColumns(3);
    new Ttrgovine_Combo(w_trgdo, 15, Integer.parseInt(p_poduzece));

    
    
    
    butt_zalihe = new JRadioButton("Samo artikli s ulazom ove godine", true);
    butt_zalihe.setToolTipText(Fun.Convert("Samo artikli s ulazom ove godine"));
    
    
     
      // The run of spaces gives the empty label width; Ok resets it to a single space.
      poruka = new JLabel("                                      ");
      poruka.setHorizontalAlignment(JTextField.CENTER);
      poruka.setForeground(Color.red);
      poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

      JPanel textControlsPane = new JPanel();
     
      //gumbi
      JButton wok = new JButton("Ok");
      JButton wcancel = new JButton(Fun.Convert("Clear"));
      JButton whelp = new JButton(Fun.Convert("Pomo}"));


    wok.setMnemonic(KeyEvent.VK_O);
    wcancel.setMnemonic(KeyEvent.VK_O);
    whelp.setMnemonic(KeyEvent.VK_H);
    


// primijeni uvjete, osvježi popis i zatvori prozor
wok.addActionListener(new ActionListener() {
  // Example with defaults and the button selected: sql_where becomes " and t1.sifart between 0 and
  // 99999999 and t3.sifrogr between 0 and 9999". longValue() accepts both the Integer set at
  // startup and the Long or Double that DecimalFormat returns after the user edits a field.
  public void actionPerformed(ActionEvent e) {
   // Each fragment starts with " and ", so Mp60p11 must append it after a condition it already
   // has. The committed numeric values of the fields go into the SQL.
   String where = "";
   // Stays empty when the button is cleared, so Mp60p11 then receives "" as the stock filter.
   String where_zalihe = "";
    
        
    where = where            
            + " and t1.sifart between " + ((Number) w_sifartod.getValue()).longValue()
            + " and " + ((Number) w_sifartdo.getValue()).longValue();
      where = where            
              + " and t3.sifrogr between " + ((Number) w_robod.getValue()).longValue()
              + " and " + ((Number) w_robdo.getValue()).longValue();
        
    if(butt_zalihe.isSelected()){
        where_zalihe = " and ( t1.kolula > 0 or t1.kolinv > 0 ) ";
    }

    // Both static fields are replaced, not appended to, so each Ok discards conditions from any
    // earlier use of this dialog.
    Mp60p11.sql_where = where;
    Mp60p11.sql_filter_zalihe = where_zalihe;
      poruka.setText(" ");
      Mp60p11.pomrefresh();
      // dispose does not fire windowClosing, so leaving through Ok does not close con.
      frame.setVisible(false);
      frame.dispose();
  }
});

// gumb Clear nema akciju
wcancel.addActionListener(new ActionListener() {
  // Empty body: pressing Clear changes nothing.
  public void actionPerformed(ActionEvent e) {

  }
});


//pomo. pritisnut gumb
whelp.addActionListener(new ActionListener() {
  public void actionPerformed(ActionEvent event) {
	  // The single-element array is the argument list passed to Fun.run, for example helpDirectory
	  // "/help" gives "/help/Mp60p11_3.pdf".
	  String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
	  try {
     	 // A failure is only printed and the window stays open.
     	 Fun.run(ppp);
     	 } catch (Exception e) {
			e.printStackTrace();
		 }	
  }
});

// Leaving the text field runs the same path as pressing Ok, including closing the window.
w_uvjet.addFocusListener(new FocusAdapter() {
    public void focusLost(FocusEvent e)
    {
    wok.doClick();
    }
});
// Copies a positive lower article code into the upper bound when the user enters it: from 1234
// makes to 1234, so one article is selected, while from 0 leaves the upper bound alone. Blank text
// in w_sifartod makes parseInt throw.
w_sifartdo.addFocusListener(new FocusAdapter() {
    public void focusGained(FocusEvent e)
    {
    int pom = Integer.parseInt(w_sifartod.getText().trim());
    if(pom>0){
        w_sifartdo.setValue(new Integer(pom));
    }
    }
});
// definira poredak u panelu
 JPanel por = new JPanel();
 // A default GridLayout has a single cell, so the message label fills the whole 590x20 strip.
 por.setLayout(new GridLayout());
 por.add(poruka);
 por.setPreferredSize(new Dimension(590, 20));

// Names refer to the keys passed to textControlsPane.add below and "form" is the panel itself.
// Articles sit at top+20, goods groups 10 below, the checkbox 10 below those; Clear ends 2 pixels
// left of centre, Ok is 4 to its left, Help 4 to its right, and the message strip sits just above
// Clear.
String[] constraints =
    {
       "w_sifartodLabel.top=form.top+20",
       "w_sifartodLabel.left=form.left+20",
       "w_sifartod.vcenter=w_sifartodLabel.vcenter",
       "w_sifartod.left=form.left+120",
       "Csifartod.vcenter=w_sifartodLabel.vcenter",
       "Csifartod.left=form.left+180",
       "Csifartod.right=Csifartod.left+240",
       "w_sifartdoLabel.top=w_sifartodLabel.top",
       "w_sifartdoLabel.left=form.left+430",
       "w_sifartdo.vcenter=w_sifartdoLabel.vcenter",
       "w_sifartdo.left=form.left+460",
       "Csifartdo.vcenter=w_sifartdoLabel.vcenter",
       "Csifartdo.left=form.left+530",
       "Csifartdo.right=Csifartdo.left+240",
       
       "w_robodLabel.top=w_sifartodLabel.bottom+10",
       "w_robodLabel.left=form.left+20",
       "w_robod.vcenter=w_robodLabel.vcenter",
       "w_robod.left=form.left+120",
       "Crobod.vcenter=w_robodLabel.vcenter",
       "Crobod.left=form.left+180",
       "Crobod.right=Crobod.left+240",
       "w_robdoLabel.top=w_sifartodLabel.bottom+10",
       "w_robdoLabel.left=form.left+430",
       "w_robdo.vcenter=w_robdoLabel.vcenter",
       "w_robdo.left=form.left+460",
       "Crobdo.vcenter=w_robdoLabel.vcenter",
       "Crobdo.left=form.left+530",
       "Crobdo.right=Crobdo.left+240",

       "butt_zalihe.top=w_robdoLabel.bottom+10",
       "butt_zalihe.left=form.left+20",
   

       "por.bottom=wcancel.top-4",
       "por.hcenter=form.hcenter",
       "wok.bottom=form.bottom-8",
       "wok.right=wcancel.left-4",
       "wcancel.bottom=wok.bottom",
       "wcancel.top=wok.top",
       "wcancel.right=form.hcenter-2",
       "whelp.bottom=wok.bottom",
       "whelp.top=wok.top",
       "whelp.left=wcancel.right+4",

    };

 // Debug output of the layout is turned off.
 XmFormLayout mfm = new XmFormLayout(constraints);
 mfm.setDebug( false);



 textControlsPane.setLayout( mfm);

  // Specify preferred size for the panel.
  textControlsPane.setPreferredSize(new Dimension(300,300));


          // Each key must equal a name in constraints; only components added here appear in the
          // window.
          textControlsPane.add("w_sifartodLabel",w_sifartodLabel);
          textControlsPane.add("w_sifartod",w_sifartod);
          textControlsPane.add("Csifartod",Csifartod);
          textControlsPane.add("w_sifartdoLabel",w_sifartdoLabel);
          textControlsPane.add("w_sifartdo",w_sifartdo);
          textControlsPane.add("Csifartdo",Csifartdo);
          textControlsPane.add("w_robodLabel",w_robodLabel);
          textControlsPane.add("w_robod",w_robod);
          textControlsPane.add("Crobod",Crobod);
          textControlsPane.add("w_robdoLabel",w_robdoLabel);
          textControlsPane.add("w_robdo",w_robdo);
          textControlsPane.add("Crobdo",Crobdo);


          textControlsPane.add("butt_zalihe",butt_zalihe);
          
          textControlsPane.add("por",por);
          textControlsPane.add("wcancel",wcancel);
          textControlsPane.add("whelp",whelp);
          textControlsPane.add("wok",wok);

  // The panel replaces the content pane; main later sets the frame to 800x200, overriding the
  // preferred size given here.
  setContentPane(textControlsPane);
  }

/**
 * Required by the ActionListener interface; nothing in the constructor registers this frame as a
 * listener.
 */
public void actionPerformed(ActionEvent e) {
;
}



   /**
    * args must hold at least seven entries (company, level, warehouse, shop, year, status,
    * operator), otherwise the copy below throws before any window appears.
    */
   public static void main(String[] args) throws ParseException {
   
    p_poduzece = args[0];
    p_nivo     = args[1];
    p_skladiste = args[2];
    p_trgovina = args[3];
    p_godina   = args[4];
    p_status   = args[5];
    p_operater = args[6];

  try {
     	 // A load failure is only printed; the option reads below still run.
     	 IniXml.IniXml();
     	 } catch (Exception ep) {
			ep.printStackTrace();
		 }	

// Every read passes "N/A" as the fallback value, except dateFormat, which falls back to
// dd/MM/yyyy.
helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
dbDriver = IniXml.opcije.get("dbDriver","N/A");
dbUrl = IniXml.opcije.get("dbUrl","N/A");
dbUser = IniXml.opcije.get("dbUser","N/A");
dbPassword = IniXml.opcije.get("dbPassword","N/A");
dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
// Plain concatenation, for example pdfDirectory "/pdf/" gives "/pdf/Porezne_stope.pdf"; no
// separator is inserted, so pdfDirectory needs its trailing one.
sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";
        
        try {         
       	  String databaseDriverName;
 		  databaseDriverName = dbDriver;
		  // Loads and instantiates the driver class named in the configuration before
		  // DriverManager opens the connection; failures are printed and startup continues.
		  Class.forName(databaseDriverName).newInstance();
		  con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);   
   		} catch (Exception sqle) {
   			sqle.printStackTrace();
   			System.out.println(sqle.getMessage());
   		}
   		
  //Create and set up the window.
  frame = new Mp60p11_3(args);
  // If the connection never opened, con.close() throws NullPointerException, which this catch
  // prints.
  frame.addWindowListener(new WindowAdapter() {
    public void windowClosing(WindowEvent e) {
       try {	
          con.close();
       	} catch (Exception sqle) {
   			sqle.printStackTrace();
   			System.out.println(sqle.getMessage());
   		}
    }
  });
  //Display the window.
  frame.setSize(800,200);
  Fun.center(frame);
  frame.setVisible(true);


    }



}
