/*
 * Shows a small Swing form for printing business partners. The user picks a partner code range, a
 * search text and an "only active" option. `main` reads the session context from its arguments,
 * loads settings through `IniXml` and opens a JDBC connection held in the static `con`. It then
 * builds the frame. When OK is pressed, the handler packs the session fields and the form values
 * into a string array and hands it to `Mp08p01_51.main` for printing. Layout is driven by
 * `XmFormLayout` constraint strings that refer to components by the names given to `add`.
 */
package hr.obradex.mpvp.mp08p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

public class Mp08p01_41 extends MyJFrame implements ActionListener {
 /**
  * Integer format with grouping turned off, so both code fields show and take plain digits such as
  * 1234 rather than 1,234.
  */
 private NumberFormat cijeli_brojevi; 
 //  
 // Globalne varijable 
 //
 public static String w_prghelp="Mp08p01_41";
 public static String helpDirectory="";
 public static String databaseDirectory="";
 public static String sNameOfPdf="";
 public static String acrobatpath="";
 public static String pdfDirectory="";
 public static String dbDriver="";
 public static String dbUrl="";
 public static String dbUser="";
 public static String dbPassword="";
 /**
  * Opened in `main` before the frame is built, read by the OK handler for user properties, and
  * closed when the window closes.
  */
 public static Connection con;
 public static int wbrojac=0;
 /**
  * Session context values start as "0" and are replaced from `main`'s arguments; the constructor
  * passes `p_poduzece` to the partner combos, so `main` must set it before creating the frame.
  */
 public static String p_poduzece="0";
 public static String p_nivo="0";
 public static String p_skladiste="0";
 public static String p_trgovina="0";
 public static String p_godina="0";
 public static String p_status="0";
 public static String p_operater="";
 protected JLabel poruka;
 public String werrmsg="";
 public JFormattedTextField sifpartod;
 public JFormattedTextField sifpartdo;
 public JFormattedTextField w_trazi;
 public JFormattedTextField w_filter;
 public int w_mijenjanje=0;
 public JRadioButton b_telefon;
 public JRadioButton b_mail;
 public JRadioButton b_svi;
 JCheckBox button_aktivni;
 //
 // Konstruktor frame
 //
 public Mp08p01_41() {
   //
   super.setTitle(Fun.Convert("[tampa partnera"));
   cijeli_brojevi = NumberFormat.getIntegerInstance();
   cijeli_brojevi.setGroupingUsed(false);
   sifpartod = new JFormattedTextField(cijeli_brojevi);
   sifpartdo = new JFormattedTextField(cijeli_brojevi);
   //
   // Sifra partnera od
   Tpartner_Combo Csifpartod= new Tpartner_Combo(sifpartod,15,p_poduzece);
   //
   // Sifra partnera do
   Tpartner_Combo Csifpartdo= new Tpartner_Combo(sifpartdo,15,p_poduzece);
   //
   JLabel sifpartodLabel = new JLabel(Fun.Convert("Od partnera "));
   JLabel sifpartdoLabel = new JLabel(Fun.Convert("do "));
   sifpartodLabel.setLabelFor(sifpartod);
   sifpartdoLabel.setLabelFor(sifpartdo);
   sifpartod.setToolTipText("Unosi se početna šifra poslovnog partnera");
   sifpartdo.setToolTipText("Unosi se završna šifra poslovnog partnera");   
   sifpartodLabel.setDisplayedMnemonic('O');
   sifpartdoLabel.setDisplayedMnemonic('D');
   // By default the range runs from 1 to 999999, so an untouched form sends "1" and "999999" as
   // the limits.
   sifpartod.setValue( new Integer(1) );
   sifpartdo.setValue( new Integer(999999) );
   sifpartod.setColumns(5);
   sifpartdo.setColumns(5);
   //
   button_aktivni=sredi_dugmice ("Samo aktivni","resources/images/buttons/rb.gif",false); 
   //
   b_telefon=new JRadioButton();
   b_mail=new JRadioButton();
   b_svi=new JRadioButton();
   b_telefon.setSelected(false);
   b_mail.setSelected(false);
   b_svi.setSelected(true);
   //
   // Opis
  MaskFormatter f_opis = null;
  try {
    // Each asterisk in the mask accepts any character, so the search field takes at most as many
    // characters as the mask has; if the mask is rejected, `f_opis` stays null and the field is
    // built without a formatter.
    f_opis = new MaskFormatter("*****************************************************"); 
} catch (java.text.ParseException e) {}
  w_trazi = new JFormattedTextField(f_opis);
  // The search text starts empty.
  w_trazi.setValue( new String("") );
  JLabel l_opis = new JLabel( "Traži " );
  l_opis.setLabelFor(w_trazi);
  w_trazi.setToolTipText( "Unesite traženu rieč ili dio riječi" );
  w_trazi.setColumns( 20 );
  //
   poruka= new JLabel("                                      ");
   poruka.setHorizontalAlignment(SwingConstants.CENTER);
   poruka.setForeground(Color.red);
   poruka.setBorder (BorderFactory.createEmptyBorder(0, 0, 0, 0));
   JPanel por=new JPanel();
   por.setLayout(new GridLayout());
   por.add(poruka);
   por.setPreferredSize(new Dimension(590,20)); 
   //
   // Definicija dugmadi koja pozivaju opcije   
   JButton wok =new JButton("OK");
   JButton wcancel=new JButton("Clear");
   JButton wexit=new JButton("Exit");
   JButton whelp=new JButton("Pomoć");
   wok.setMnemonic('O');
   wcancel.setMnemonic('C');
   wexit.setMnemonic('X');
   whelp.setMnemonic('H');
   //
   wok.addActionListener(new ActionListener() {
   public void actionPerformed(ActionEvent e){
	   // Clears the message from the previous attempt.
	   poruka.setText(" ");
	   try {
	   //       
	   String [] par ={"","","","","","","","","","","","","","","","","","","","","",""}; 
	   par[0]=p_poduzece;
	   par[1]=p_nivo;
	   par[2]=p_skladiste;
	   par[3]=p_trgovina;   
	   par[4]=p_godina;
	   par[5]=p_status;   
	   par[6]="Mp08p01_5";
	   // `getText` returns the displayed text, e.g. "1" and "999999" with no separators thanks to
	   // the ungrouped format.
	   par[7]=sifpartod.getText();
	   par[8]=sifpartdo.getText();
	   par[9]=w_trazi.getText();
	   par[10]="0";
     String if_aktivni=Fun.getUserProp(con,p_operater,"Mp08p01_41","aktivni").trim();
     // `par[10]` becomes "1" only when the checkbox is ticked; otherwise it keeps "0".
     if (button_aktivni.isSelected())
     par[10]="1";	   
	   // Stampa
	   new Mp08p01_51();
	   // The report receives the array through its static `main`; any exception is printed and the
	   // form stays open.
	   Mp08p01_51.main(par);       
	   //
	   } catch (Exception ep) {
		   ep.printStackTrace();
	   }
    }
   });
   //
   wcancel.addActionListener(new ActionListener() {
	     public void actionPerformed(ActionEvent e) {
	    	   clear_data();
	     }
	   });
   //
   whelp.addActionListener(new ActionListener() {
	     public void actionPerformed(ActionEvent event) {	   	          
	         String[] ppp=new String[1];
	         // With the default settings this builds a path such as `helpDirectory` +
	         // "/Mp08p01_41.pdf"; a missing key gives "N/A/Mp08p01_41.pdf".
	         ppp[0]=helpDirectory+"/"+w_prghelp+".pdf";
	         try {
	        	 Fun.run(ppp);
	         } catch (Exception e) {
	                e.printStackTrace();
	         }
	     }
	     });			  	   
   //
   // Action listeners za dugmad
   wexit.addActionListener(new ActionListener() {
	   public void actionPerformed(ActionEvent e) {
    	   
     }
   });
   //
 //
 // Panel sa podacima
 //
   JPanel textControlsPane = new JPanel();
   //
   String[] constraints = {
   "sifpartodLabel.top=form.top+20","sifpartodLabel.left=form.left+20",
   "sifpartod.top=sifpartodLabel.top","sifpartod.left=sifpartodLabel.right+20",
   "Csifpartod.top=sifpartodLabel.top","Csifpartod.left=sifpartod.right+20",
   "sifpartdoLabel.top=form.top+20","sifpartdoLabel.left=Csifpartod.right+20",
   "sifpartdo.top=sifpartdoLabel.top","sifpartdo.left=sifpartdoLabel.right+20",
   "Csifpartdo.top=sifpartdoLabel.top","Csifpartdo.left=sifpartdo.right+20",
   //
   "l_opis.top=sifpartdoLabel.bottom+20","l_opis.left=form.left+20",
   "w_opis.top=l_opis.top","w_opis.left=l_opis.right+20",
   //
   "por.bottom=wcancel.top-4","por.hcenter=form.hcenter",
   "wok.bottom=form.bottom-8","wok.left=form.left+200",
   "wcancel.bottom=wok.bottom","wcancel.top=wok.top","wcancel.left=wok.right+10",   
   "whelp.bottom=wok.bottom","whelp.top=wok.top","whelp.left=wcancel.right+10"
   }; 
   //
   String[] constraints_u = {
   "sifpartodLabel.top=form.top+20","sifpartodLabel.left=form.left+20",
   "sifpartod.top=sifpartodLabel.top","sifpartod.left=sifpartodLabel.right+20",
   "Csifpartod.top=sifpartodLabel.top","Csifpartod.left=sifpartod.right+20",
   "sifpartdoLabel.top=form.top+20","sifpartdoLabel.left=Csifpartod.right+20",
   "sifpartdo.top=sifpartdoLabel.top","sifpartdo.left=sifpartdoLabel.right+20",
   "Csifpartdo.top=sifpartdoLabel.top","Csifpartdo.left=sifpartdo.right+20",
   //
   "l_opis.top=sifpartdoLabel.bottom+20","l_opis.left=form.left+20",
   "w_opis.top=l_opis.top","w_opis.left=l_opis.right+20",
   "button_aktivni.vcenter=l_opis.vcenter","button_aktivni.left=w_opis.right+50",
   //
   "por.bottom=wcancel.top-4","por.hcenter=form.hcenter",
   "wok.bottom=form.bottom-8","wok.left=form.left+200",
   "wcancel.bottom=wok.bottom","wcancel.top=wok.top","wcancel.left=wok.right+10",   
   "whelp.bottom=wok.bottom","whelp.top=wok.top","whelp.left=wcancel.right+10"
   };
   // The property read here is overwritten with "1" on the next line, so the branch always picks
   // `constraints_u`. That set places `button_aktivni` to the right of the search field.
   XmFormLayout mfm = null;
   String if_aktivni=Fun.getUserProp(con,p_operater,"Mp08p01_41","aktivni").trim();
   if_aktivni="1";
   if (if_aktivni.compareTo("1")!=0) 
     mfm = new XmFormLayout(constraints);
   else
     mfm = new XmFormLayout(constraints_u);  
   mfm.setDebug(false);
   textControlsPane.setLayout(mfm);
   textControlsPane.setPreferredSize(new Dimension(300, 300));
   // Each name passed to `add` must match a name in the chosen constraint strings; the search
   // field is registered as "w_opis".
   textControlsPane.add("sifpartodLabel", sifpartodLabel);
   textControlsPane.add("sifpartod", sifpartod);
   textControlsPane.add("Csifpartod", Csifpartod);
   textControlsPane.add("sifpartdoLabel", sifpartdoLabel);
   textControlsPane.add("sifpartdo", sifpartdo);
   textControlsPane.add("Csifpartdo", Csifpartdo);   
   //
   textControlsPane.add("w_opis", w_trazi);
   textControlsPane.add("l_opis", l_opis);   
   // The same value as above, so the checkbox is added, matching the `constraints_u` set chosen
   // earlier.
   if_aktivni="1";
   if (if_aktivni.compareTo("1")==0)
     textControlsPane.add("button_aktivni", button_aktivni);   
   //
   textControlsPane.add("por", por);
   textControlsPane.add("wcancel", wcancel);
   textControlsPane.add("whelp", whelp);
   textControlsPane.add("wok", wok);
   // The form panel becomes the whole content of the frame.
   setContentPane(textControlsPane);
 }
 //
 // Implementacija ActionListener za opcije
 //
 public void actionPerformed(ActionEvent e) {
	
  }
 private boolean clear_data() 
 {
	  // Resets both codes to 0 and clears `w_mijenjanje`; the search text and checkbox keep their
	  // values.
	  sifpartod.setValue( new Integer(0) );
	  sifpartdo.setValue( new Integer(0) );
   w_mijenjanje=0; 
   return true;
 }  
 /**
  * Expects at least seven arguments, with the operator at index 6; with fewer, an
  * `ArrayIndexOutOfBoundsException` is thrown before any window appears.
  */
 public static void main(String[] args) {
    //
    p_poduzece=args[0];
    p_nivo=args[1];
    p_skladiste=args[2];
    p_trgovina=args[3];
    p_godina=args[4];
    p_status=args[5];
    p_operater=args[6];    
    //
    try {
  	  // A failure to load settings is only printed, and startup continues.
  	  IniXml.IniXml(); 
	    } catch (Exception ep) {
	   	 ep.printStackTrace();
	   }
	  // Each setting is read with "N/A" given as the fallback value.
	  helpDirectory=IniXml.opcije.get("helpDirectory","N/A"); 
	  databaseDirectory=IniXml.opcije.get("databaseDirectory","N/A"); 
	  pdfDirectory=IniXml.opcije.get("pdfDirectory","N/A"); 
	  acrobatpath=IniXml.opcije.get("acrobatpath","N/A");
    dbDriver=IniXml.opcije.get("dbDriver","N/A"); 
    dbUrl=IniXml.opcije.get("dbUrl","N/A"); 
    dbUser=IniXml.opcije.get("dbUser","N/A"); 
    dbPassword=IniXml.opcije.get("dbPassword","N/A");   
    // Poveži se na bazu
    try {
      String databaseDriverName = dbDriver;   
      // Loads the driver class by name before `getConnection`; a failure is printed, `con` stays
      // unset, and the frame is still shown.
      Class.forName(databaseDriverName).newInstance();
      con=DriverManager.getConnection(dbUrl,dbUser,dbPassword);
    }  
    catch(Exception sqle) {
    sqle.printStackTrace();
    System.out.println(sqle.getMessage());   
    } 
   final JFrame frame = new Mp08p01_41(); 
   // Closes the shared connection when the user closes the window; errors are printed.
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
   // Fixed 800x200 size, then centred by `Fun.center` before being shown.
   frame.setSize(800,200);
   Fun.center(frame); 
   frame.setVisible(true);  
 }  
 /**
  * Builds a checkbox with the given normal icon and fixed images for the pressed, rollover and
  * selected states. Focus painting, the border and the background are turned off, so only the
  * icons and text are drawn.
  */
 private JCheckBox sredi_dugmice(String tekst,String ikonica, boolean selected) 
 {
	JCheckBox button=new JCheckBox(tekst,new ImageIcon(ikonica),selected);
	button.setPressedIcon(new ImageIcon("resources/images/buttons/rbp.gif"));
	button.setRolloverIcon(new ImageIcon("resources/images/buttons/rbr.gif"));
	button.setRolloverSelectedIcon(new ImageIcon("resources/images/buttons/rbrs.gif"));
	button.setSelectedIcon(new ImageIcon("resources/images/buttons/rbs.gif"));
	button.setFocusPainted(false);
	button.setBorderPainted(false);
	button.setContentAreaFilled(false);
	return button;
 }  
}
