/*
 * Swing form that reads, checks and saves one row of the i_tinvest table for the company given in
 * the arguments. The constructor loads settings through IniXml, opens the shared static JDBC
 * connection, reads the account-length setting and the default currency, then builds the fields,
 * lookup combos and XmFormLayout layout. Reading an existing code fills the form and locks the
 * code field. OK then runs the code, plan and owner checks in that order and, if all pass, inserts
 * or updates the row in one transaction and asks the parent list to refresh. The static main opens
 * the window and closes the connection when it closes.
 */
package hr.obradex.iu.iu01p01;

import hr.obradex.util.Fun;
import hr.obradex.util.I_Tinvest_Combo;
import hr.obradex.util.I_Tvrplan_Combo;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tkontpl_Combo;
import hr.obradex.util.Tvalute_Combo;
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
import java.awt.event.WindowListener;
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
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;


/**
 * All configuration, context and connection fields are static, so every open instance shares them
 * and the instance built last sets them.
 */
public class Iu01p01_1 extends MyJFrame implements ActionListener {

	/**
	 * Base name of the help PDF; the help button opens helpDirectory/Iu01p01_1.pdf.
	 */
	public static String w_prghelp    = "Iu01p01_1";
	
  public static String helpDirectory="";
  
    
  public static String  databaseDirectory="";
  public static String  sNameOfPdf="";
	public static String acrobatpath = "";
  
	public static String  pdfDirectory="";
	/**
	 * JDBC driver class, URL and credentials, read from IniXml with "N/A" as the fallback and used
	 * by both the constructor and main to open con.
	 */
	public static String dbDriver  = "";
	public static String dbUrl     = "";
	public static String dbUser    = "";
	public static String dbPassword= "";
	/**
	 * Single connection used by every query here; the constructor reassigns it, and the listener
	 * added in main closes it.
	 */
	public static Connection con;
  /**
   * Pattern for w_datpiv; ins_inv assumes the day is at positions 0-1, the month at 3-4 and the
   * year from 6 on, which matches the default dd/MM/yyyy.
   */
  public static String dateFormat ="dd/MM/yyyy";
  
  /**
   * Call context taken from args[0] to args[7]. p_poduzece filters every query, p_trgovina is
   * stored as oj on insert, p_godina goes to the account combo, and p_sifrai preloads a record
   * when it is positive.
   */
  public static String p_poduzece="0";
  public static String p_nivo    ="0";
  public static String p_skladiste="0";
  public static String p_trgovina="0";
  public static String p_godina  ="0";
  public static String p_status  ="0";
  public static String p_operater="";
  public static String p_sifrai ="";
  
  /**
   * Status line under the form: red for check and database errors, darker green after a successful
   * save.
   */
  protected JLabel poruka;         
  /**
   * Last check message; it is also written into poruka.
   */
  public String werrmsg = "";

  /**
   * Entry fields; each is bound to a formatter whose value class matches what clear_data puts
   * back, and the combos below write into w_sifval, w_vlasnik, w_sifpla and w_konto.
   */
  public JFormattedTextField  w_sifrai;
  public JFormattedTextField  w_nazivi;
  public JFormattedTextField  w_sifpla;
  public JFormattedTextField  w_datpiv;
  public JFormattedTextField  w_iznosk;
  public JFormattedTextField  w_iznosd;
  public JFormattedTextField  w_vlasnik;
  public JFormattedTextField  w_sifval;
  public JFormattedTextField  w_konto;
  
  
	/**
	 * Lookup combos; each is constructed with the field it fills, so picking an entry sets that
	 * field's value.
	 */
	public Tvalute_Combo 		Csifval;
	public I_Tinvest_Combo  Cvlasnik;
	public I_Tvrplan_Combo  Csifpla;
	/**
	 * Default currency code from the company check setting SIFVAL; used for w_sifval when the form
	 * opens and again after each clear.
	 */
	public int w_sifraval=978;
  
  /**
   * Self reference for the anonymous listeners; parent is asked to refresh after OK.
   */
  Iu01p01_1         f1;              
  Iu01p01           parent;  
  
  /**
   * Account-length flag set by read_chk: 0 selects the six-character account mask, and any other
   * value selects the eight-character mask.
   */
  int w_konto8 = 0;

   Tkontpl_Combo   Ckontpl;
   /**
    * Expects at least eight args in the order of the p_ fields; a missing one throws
    * ArrayIndexOutOfBoundsException, and a non-numeric company or code throws
    * NumberFormatException further on.
    */
   public Iu01p01_1( String[] args , Iu01p01 prnt) throws ParseException {
	  
	   super.setTitle("Unos i mijenjanje investicija");
	   
  	   
	   f1=this;
	   parent = prnt;
	   p_poduzece = args[0];
	   p_nivo     = args[1];
	   p_skladiste= args[2];
	   p_trgovina = args[3];
	   p_godina   = args[4];
	   p_status   = args[5];
	   p_operater = args[6];
	   // Trimmed because it is parsed as an integer at the end of the constructor.
	   p_sifrai   = args[7].trim();
   

      // A failure here is only printed, so construction goes on with whatever settings IniXml
      // holds.
      try                { IniXml.IniXml();     }
      catch (Exception ep) { ep.printStackTrace(); }
      
      helpDirectory=IniXml.opcije.get("helpDirectory","N/A");
      databaseDirectory=IniXml.opcije.get("databaseDirectory","N/A");
      pdfDirectory=IniXml.opcije.get("pdfDirectory","N/A");
      acrobatpath=IniXml.opcije.get("acrobatpath","N/A");
      
      dbDriver=IniXml.opcije.get("dbDriver","N/A");
      dbUrl=IniXml.opcije.get("dbUrl","N/A");
      dbUser=IniXml.opcije.get("dbUser","N/A");
      dbPassword=IniXml.opcije.get("dbPassword","N/A");
      dateFormat=IniXml.opcije.get("dateFormat","dd/MM/yyyy");


      
      // Class.forName registers the driver before getConnection; on failure con keeps its previous
      // value and the error is only printed.
      try {
   			 String databaseDriverName = dbDriver; 
   			 Class.forName (databaseDriverName).newInstance();   
   			 con=DriverManager.getConnection(dbUrl,dbUser,dbPassword);
      } catch (Exception sqle) {    sqle.printStackTrace();
                                    System.out.println(sqle.getMessage()); }         
      
      
      try {
      	// The setting is trimmed and parsed; a non-numeric value falls back to 978.
      	w_sifraval = Integer.parseInt(Fun.GetCheck (con,p_poduzece,"Iu01p01_1","SIFVAL").trim());
      }
      catch (NumberFormatException e) {
      	w_sifraval = 978;	
      }
      
      
     // Codes use plain integer patterns without grouping, amounts use two decimals with thousands
     // grouping, and the name uses a mask of '*' characters that accepts any character.
     DecimalFormat f_sifrai  = new DecimalFormat("#######0");                                      
     MaskFormatter f_nazivi  = new MaskFormatter("********************************************************************************************************************************************************************************************************");
     DecimalFormat f_sifpla  = new DecimalFormat("##0");                                      
     DecimalFormat f_iznos   = new DecimalFormat("####,###,##0.00");                                      
     DecimalFormat f_vlasnik = new DecimalFormat("#######0");                                      
     DecimalFormat f_sifval  = new DecimalFormat("##0");                                      

      // Must run after the connection is open and before f_konto is built, because it sets
      // w_konto8, which chooses the mask.
      read_chk();

      String in_out="";
      // Company type setting; it stays empty if the lookup throws, and an empty value hides the
      // account fields further down.
      try {
      	in_out =  Fun.GetCheck (con,p_poduzece,"Gk23p01_103","PODUZECE");
      }
      catch (Exception e) {
    	  
      }
      
      // If neither mask can be created, f_konto is null and w_konto is built without a formatter.
      MaskFormatter f_konto = null;
      try {
  	  f_konto = new MaskFormatter("********"); 
  	  // Example: w_konto8 = 0 gives "******", so six account characters are typed and ins_inv pads
  	  // them to eight.
  	  if (w_konto8 == 0 ){ f_konto = new MaskFormatter("******"); }
      } catch (java.text.ParseException exc) { f_konto = null; }
      
      // The initial values give each field its value class: Integer for codes, String for the
      // name, Date for the start date and Double for amounts.
      w_sifrai = new JFormattedTextField(f_sifrai);
      w_sifrai.setValue(new Integer(0));
      w_sifrai.setHorizontalAlignment(SwingConstants.RIGHT);

      w_nazivi = new JFormattedTextField(f_nazivi);
      w_nazivi.setValue(new String(""));
      
      w_sifpla = new JFormattedTextField(f_sifpla);
      w_sifpla.setValue(new Integer(0));
      w_sifpla.setHorizontalAlignment(SwingConstants.RIGHT);
      
      w_datpiv = new JFormattedTextField(new SimpleDateFormat(dateFormat));      
      w_datpiv.setValue(new Date());
 
      w_iznosk = new JFormattedTextField(f_iznos);
      w_iznosk.setValue(new Double(0));
      w_iznosk.setHorizontalAlignment(SwingConstants.RIGHT);
      
      w_sifval = new JFormattedTextField(f_sifval);
      w_sifval.setValue(new Integer(w_sifraval));
      w_sifval.setHorizontalAlignment(SwingConstants.RIGHT);
      
      w_iznosd = new JFormattedTextField(f_iznos);
      w_iznosd.setValue(new Double(0));
      w_iznosd.setHorizontalAlignment(SwingConstants.RIGHT);
      
      w_vlasnik = new JFormattedTextField(f_vlasnik);
      w_vlasnik.setValue(new Integer(0));
      w_vlasnik.setHorizontalAlignment(SwingConstants.RIGHT);

      w_konto = new JFormattedTextField(f_konto);

      // Tvalute_Combo parses the company code, so a non-numeric p_poduzece fails here.
      Csifval = new Tvalute_Combo(w_sifval, 15,Integer.parseInt(p_poduzece)); Csifval.setToolTipText(Fun.Convert("Izaberi valutu u kojoj je prikazan devizni iznos"));
      Cvlasnik = new I_Tinvest_Combo(w_vlasnik, 15,p_poduzece);  Cvlasnik.setToolTipText(Fun.Convert("Izaberi investiciju"));
      Csifpla = new I_Tvrplan_Combo(w_sifpla, 15,p_poduzece);  Csifpla.setToolTipText(Fun.Convert("Izaberi plan "));
      
      Ckontpl = new Tkontpl_Combo (w_konto,p_poduzece,p_godina,"2");
    
      
      
      JLabel l_sifrai   = new JLabel ("Šifra investicije ");
      JLabel l_nazivi   = new JLabel("Naziv investicije ");
      JLabel l_sifpla   = new JLabel("Šifra plana ");
      JLabel l_datpiv   = new JLabel("Datum početka investicije ");
      JLabel l_iznosk   = new JLabel("Planirani trošak ");
      JLabel l_sifval   = new JLabel("Šifra valute ");
      JLabel l_iznosd   = new JLabel("Devizni iznos ");
      JLabel l_vlasnik  = new JLabel("Vlasnik investicije ");

      JLabel l_konto  = new JLabel(Fun.Convert("[ifra konta"));
      l_konto.setLabelFor(w_konto);
      
      
      w_sifrai.setToolTipText("Šifra investicije ");                     
      w_nazivi.setToolTipText("Naziv investicije ");                     
      w_sifpla.setToolTipText("Šifra plana ");                           
      w_datpiv.setToolTipText("Datum početka investicije ");             
      w_iznosk.setToolTipText("Planirani trošak ");                         
      w_sifval.setToolTipText("Šifra valute ");                          
      w_iznosd.setToolTipText("Devizni iznos ");
      w_vlasnik.setToolTipText("Vlasnik investicije ");
      
      w_konto.setToolTipText("[ifra konta ");


            w_sifrai.setColumns(7);
            w_nazivi.setColumns(29);
            w_sifpla.setColumns(4);                         
            w_datpiv.setColumns(6);             
            w_iznosk.setColumns(8);                         
            w_sifval.setColumns(3);
            w_iznosd.setColumns(8);
            w_vlasnik.setColumns(7);

            w_konto.setColumns(6);
            
    	     // The status panel uses a grid layout and a fixed preferred size of 610 by 20 pixels;
    	     // poruka starts as a single space rather than empty text.
    	     poruka = new JLabel(" ");
    	     poruka.setHorizontalAlignment(JLabel.CENTER);
    	     poruka.setForeground(Color.red);
    	     poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    	     JPanel por = new JPanel();
    	     por.setLayout(new GridLayout());
    	     por.add(poruka);
    	     por.setPreferredSize(new Dimension(610, 20));

          JButton wok = new JButton("OK");
          JButton whelp = new JButton(Fun.Convert("Pomo}"));
          JButton wexit = new JButton("Izlaz");
          
          wok.setMnemonic(KeyEvent.VK_O);
          wexit.setMnemonic(KeyEvent.VK_I);
          whelp.setMnemonic(KeyEvent.VK_H);
	    	
         

    	   // Leaving the code field copies a nonzero code into the owner field, so a new
    	   // investment defaults to owning itself, which ctrl_vlainv accepts. It then reads the
    	   // stored row while the code is still editable.
    	   w_sifrai.addFocusListener(new FocusAdapter() {
    	      public void focusLost (FocusEvent e) { 
    	     	   if(Integer.parseInt( w_sifrai.getText() ) != 0) { w_vlasnik.setValue( Integer.parseInt( w_sifrai.getText() )   ); }
       	     	   
       	     	 if (w_sifrai.isEditable() )  { citaj_investiciju();   }             	   
    	      }
    	   });
          
    	   // Entering the name field also triggers the read, so tabbing from the code into the
    	   // name loads an existing row; once a row is found, the code is locked and these reads
    	   // stop querying.
    	   w_nazivi.addFocusListener(new FocusAdapter() {
       	      public void focusGained (FocusEvent e) { 
       	     	 if (w_sifrai.isEditable() )  { citaj_investiciju();   }             	   
       	      }
       	   });

    	   
    	   
          // Calls windowClosing on each registered listener first, so the listener added in main
          // closes con before the frame is disposed; the listeners receive a null event.
          wexit.addActionListener( new ActionListener(){  
             public void actionPerformed (ActionEvent e){
                WindowListener[] notif=f1.getWindowListeners();
                for (int i = 0; i < notif.length; i++)   
                { notif[i].windowClosing(null);  }
                
                f1.setVisible(false);
                f1.dispose();       
             }
          }  
          );
    	   
       // The checks short-circuit in this order, and each puts its own message in poruka. If the
       // code is still editable and its row exists, citaj_investiciju loads the stored values over
       // the typed ones before saving. parent.pomrefresh runs whenever the checks pass, even if
       // the save fails; only a successful save clears the form for the next entry.
       wok.addActionListener( new ActionListener(){  
             public void actionPerformed (ActionEvent e){
            	 poruka.setText(" ");
            	 
            	 if( 
            		 citaj_investiciju()  &&
            		 ctrl_sifplan() &&
            		 ctrl_vlainv()   ) { 
            		 if (ins_inv() )  { poruka.setForeground(Color.green.darker()); poruka.setText ("Podaci dodani"); clear_data(); }

                     parent.pomrefresh();
            	 }
             }
          }
        );
         
    	   
    	   
    	   
         whelp.addActionListener(  new ActionListener() {
            public void actionPerformed(ActionEvent A) {
                // The help path is helpDirectory plus w_prghelp plus ".pdf", passed to Fun.run as
                // a one-element array.
                String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
                  try { Fun.run(ppp);}
                  catch (Exception e) {e.printStackTrace();}
             }
          });
	    		 
	    	
      JPanel textControlsPane = new JPanel();
      
      // Column x offsets: labels at 70, fields at 300 and combos at 400 pixels from the form's
      // left edge.
      int w_x_koord0 = 70;
      int w_x_koord  = 300;
      int w_x_koord1 = 400;
      

      // Each label is placed 10 pixels below the previous one (14 before the account row), and its
      // field and combo share the label's top. The status panel sits 50 pixels above the bottom,
      // OK ends 50 pixels left of the centre line, and Izlaz and help follow it 4 pixels apart on
      // the same line. The names here must match the keys given to add below.
      String[] constraints = {
            "l_sifrai.top=form.top+10"   , "l_sifrai.left=form.left+"+String.valueOf(w_x_koord0)     ,
            "w_sifrai.top=l_sifrai.top"  , "w_sifrai.left=form.left+"+String.valueOf(w_x_koord)       ,
            "l_nazivi.top=l_sifrai.bottom+10"   , "l_nazivi.left=form.left+"+String.valueOf(w_x_koord0)     ,
            "w_nazivi.top=l_nazivi.top"  , "w_nazivi.left=form.left+"+String.valueOf(w_x_koord)       ,
            "l_sifpla.top=l_nazivi.bottom+10"   , "l_sifpla.left=form.left+"+String.valueOf(w_x_koord0)     ,
            "w_sifpla.top=l_sifpla.top"  , "w_sifpla.left=form.left+"+String.valueOf(w_x_koord)       ,
            "Csifpla.top=l_sifpla.top"  , "Csifpla.left=form.left+"+String.valueOf(w_x_koord1)       ,
            "l_datpiv.top=l_sifpla.bottom+10"   , "l_datpiv.left=form.left+"+String.valueOf(w_x_koord0)     ,
            "w_datpiv.top=l_datpiv.top"  , "w_datpiv.left=form.left+"+String.valueOf(w_x_koord)       ,
            "l_iznosk.top=l_datpiv.bottom+10"   , "l_iznosk.left=form.left+"+String.valueOf(w_x_koord0)     ,
            "w_iznosk.top=l_iznosk.top"  , "w_iznosk.left=form.left+"+String.valueOf(w_x_koord)       ,
            "l_sifval.top=l_iznosk.bottom+10"   , "l_sifval.left=form.left+"+String.valueOf(w_x_koord0)     ,
            "w_sifval.top=l_sifval.top"  , "w_sifval.left=form.left+"+String.valueOf(w_x_koord)       ,
            "Csifval.top=l_sifval.top"  , "Csifval.left=form.left+"+String.valueOf(w_x_koord1)       ,
            "l_iznosd.top=l_sifval.bottom+10"   , "l_iznosd.left=form.left+"+String.valueOf(w_x_koord0)     ,
            "w_iznosd.top=l_iznosd.top"  , "w_iznosd.left=form.left+"+String.valueOf(w_x_koord)       ,
            "l_vlasnik.top=l_iznosd.bottom+10"   , "l_vlasnik.left=form.left+"+String.valueOf(w_x_koord0)     ,
            "w_vlasnik.top=l_vlasnik.top"  , "w_vlasnik.left=form.left+"+String.valueOf(w_x_koord)       ,
            "Cvlasnik.top=l_vlasnik.top"  , "Cvlasnik.left=form.left+"+String.valueOf(w_x_koord1)       ,
            "l_konto.top=l_vlasnik.bottom+14"  , "l_konto.left=form.left+"+String.valueOf(w_x_koord0)       ,
            "w_konto.top=l_konto.top"  , "w_konto.left=form.left+"+String.valueOf(w_x_koord)       ,
            "Ckontpl.top=l_konto.top"  , "Ckontpl.left=form.left+"+String.valueOf(w_x_koord1)       ,
            

          
          "por.bottom=form.bottom-50"  , "por.hcenter=form.hcenter"        ,
          "wok.bottom=form.bottom-8"   , "wok.right=form.hcenter-50"      ,
          "wexit.bottom=wok.bottom"     , "wexit.top=wok.top"                ,
          "wexit.left=wok.right+4"    , 
          "whelp.bottom=wexit.bottom"     , "whelp.top=wexit.top"                ,
          "whelp.left=wexit.right+4"    
      

           };


        XmFormLayout mfm = new XmFormLayout(constraints); 
        mfm.setDebug(false);

        textControlsPane.setLayout(mfm);
        textControlsPane.setPreferredSize(new Dimension(800,330)); 
    	  
        // The first argument of each add is the key that the constraints above refer to.
        textControlsPane.add("l_sifrai", l_sifrai);
        textControlsPane.add("w_sifrai", w_sifrai);
        
        textControlsPane.add("l_nazivi", l_nazivi);
        textControlsPane.add("w_nazivi", w_nazivi);

        textControlsPane.add("l_sifpla", l_sifpla);
        textControlsPane.add("w_sifpla", w_sifpla);
        textControlsPane.add("Csifpla", Csifpla);
        
        textControlsPane.add("l_datpiv", l_datpiv);
        textControlsPane.add("w_datpiv", w_datpiv);

        textControlsPane.add("l_iznosk", l_iznosk);
        textControlsPane.add("w_iznosk", w_iznosk);
        
        textControlsPane.add("l_sifval", l_sifval);
        textControlsPane.add("w_sifval", w_sifval);
        textControlsPane.add("Csifval", Csifval);
        
        textControlsPane.add("l_iznosd", l_iznosd);
        textControlsPane.add("w_iznosd", w_iznosd);
        
        textControlsPane.add("l_vlasnik", l_vlasnik);
        textControlsPane.add("w_vlasnik", w_vlasnik);
        
        textControlsPane.add("Cvlasnik", Cvlasnik);
        
        textControlsPane.add("l_konto", l_konto);
        textControlsPane.add("w_konto", w_konto);

        textControlsPane.add("Ckontpl", Ckontpl);

        
        textControlsPane.add("por", por);
        textControlsPane.add("wok", wok);
        textControlsPane.add("wexit", wexit);
        textControlsPane.add("whelp", whelp);
        

    	  
            setContentPane(textControlsPane);
            
            // account fields are shown only for these company types
            if(in_out.compareTo("USLUGA")   != 0  && in_out.compareTo("ODVODNJA")   != 0 ) {
            	l_konto.setVisible(false); w_konto.setVisible(false); Ckontpl.setVisible(false); 
            }   
            
            // A positive code from the caller is put in the field and read at once, so the form
            // opens on that record with the code locked; 0 opens an empty form.
            if (Integer.parseInt(p_sifrai) > 0 ) {
            	w_sifrai.setValue( new Integer(Integer.parseInt (p_sifrai) ));
            	w_nazivi.requestFocus();
            	citaj_investiciju();
            }

            
            

   }
 public void actionPerformed(ActionEvent e) {} 

/**
 * Resets every field to the constructor's starting values, restores the default currency and
 * unlocks the code field, so the next OK works on a newly typed code. It has only one return,
 * which gives true.
 */
private boolean clear_data() {

 	  w_sifrai.setValue( new Integer(0));
	  w_nazivi.setValue( new String(""));
	  w_sifpla.setValue( new Integer(0));
	  w_datpiv.setValue( new Date());
	  w_iznosk.setValue( new Double(0));
	  w_sifval.setValue( new Integer(w_sifraval));
	  w_iznosd.setValue( new Double(0));
	  w_vlasnik.setValue( new Integer(0));
	  w_konto.setValue( new Integer(0));
	  w_sifrai.setEnabled(true);                                      
      w_sifrai.setEditable(true);
      w_sifrai.requestFocus();
      return true;
}
/**
 * Checks the code, then, only while the code is editable, loads the row for the company and code
 * and locks the code field. Returns false only when ctrl_sifinv fails; a missing row, a database
 * error or a non-numeric code still return true and leave the typed values in place.
 */
private boolean citaj_investiciju() {

    try {  

    	if (!ctrl_sifinv() ) { return false; }
    	   
    	   // Once a row has been loaded the code is locked, so later calls keep the user's edits
    	   // instead of reloading them.
    	   if ( !w_sifrai.isEditable()  ) { return true;}
    		 String sql = "select  oj     , "+
    		              "        sifrai , "+
    		              "        nazivi , "+
    		              "        sifpla , "+
    		              "        status , "+
    		              "        datpiv , "+
    		              "        iznosk , "+
    		              "        iznosd , "+
    		              "        vlainv , "+
    		              "        sifval , "+
    		              "        konto     "+
    		              " from  i_tinvest "+
    		              "where  poduzece = ? "+
    		              "   and  sifrai   = ? "+
    		              " order by sifrai";
    		 
    		      PreparedStatement stmt_read = con.prepareStatement(sql);
    		      stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
    		      stmt_read.setInt(2, Integer.parseInt(w_sifrai.getText().trim()));
    		      ResultSet rs = stmt_read.executeQuery();
    		      // datpiv is read as a string in yyyy-MM-dd form; if it can't be parsed, the date
    		      // field is emptied.
    		      SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
    		      if (rs.next()) { 
    		   	                 w_nazivi.setValue( Fun.myGetString(rs, "nazivi"));                                     
    		   	                 w_sifpla.setValue( new Integer(Fun.myGetInt   (rs, "sifpla") ));                                              
    		                     try { w_datpiv.setValue(    datpom.parse(rs.getString("datpiv"))   );  } catch (Exception sqlf ) { w_datpiv.setValue(null); }
    		                     w_iznosk.setValue( new Double(Fun.myGetDouble(rs, "iznosk")));                                              
    		   	                 w_iznosd.setValue( new Double(Fun.myGetDouble(rs, "iznosd")));
    		   	                 w_vlasnik.setValue( new Integer(Fun.myGetInt   (rs, "vlainv") ));
    		   	                 w_sifval.setValue( new Integer(Fun.myGetInt   (rs, "sifval") ));
    		   	                 // Locking the code keeps it fixed, so a save goes to this
    		   	                 // existing row through the update branch of ins_inv.
    		   	                 w_sifrai.setEnabled(false);
    		   	                 w_sifrai.setEditable(false);
    		   	                 w_nazivi.requestFocus();
    		   	                 // With the short account mask only the first 6 characters of the
    		   	                 // stored 8-character account are shown. For example, "12001000"
    		   	                 // becomes "120010". A shorter stored value is taken as it is.
    		   	                 if( w_konto8 == 0  ){  String konto = Fun.myGetString(rs, "konto"); w_konto.setValue( konto.length() > 6 ? konto.substring(0,6) : konto);   }
    		   	                 else {                 w_konto.setValue( Fun.myGetString(rs, "konto"));               } 
    		   	                }          	   
    		   	             
    		      rs.close();
    		      stmt_read.close();
    	     
	}
	    catch (Exception sqle) { sqle.printStackTrace();
                                 System.out.println(sqle.getMessage());
                               }	

		return true;} 
/**
 * Requires a non-empty, nonzero code of at most 8 characters; for example "123456789" is nonzero
 * but has 9 characters and is rejected. Each failure sets werrmsg, shows it in red and moves focus
 * to the code.
 */
private boolean ctrl_sifinv() {
if (
    w_sifrai.getText().trim().length() == 0  || Integer.parseInt( w_sifrai.getText() ) == 0  ) {
    	            w_sifrai.requestFocus();
                    werrmsg = "Unos šifre investicije obavezan";
                    poruka.setForeground(Color.RED);
                    poruka.setText (werrmsg );
                    return false; }        
                
if (w_sifrai.getText().trim().length() > 8) {
		            w_sifrai.requestFocus();
		            werrmsg = Fun.Convert("[ifra investicije smije imati najvi{e 8 znamenki");
		            poruka.setForeground(Color.RED);
		            poruka.setText (werrmsg );
		            return false; }  
return true;}
/**
 * Looks the plan code up in i_tvrplan for the company and returns true only if a row exists. A
 * missing plan or a database or number error shows a red message, but only the missing-plan case
 * moves focus to the plan field.
 */
private boolean ctrl_sifplan() {
	
	String sql;
	
	
   try { 
   	
	  sql = "select  nazplan from i_tvrplan where  poduzece = ? and    sifplan   = ?";

		 
		 	PreparedStatement stmt_read = con.prepareStatement(sql);
		 	stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
		 	stmt_read.setInt(2, Integer.parseInt(w_sifpla.getText().trim()));
		    ResultSet rs = stmt_read.executeQuery();
		    if (rs.next()) { rs.close(); stmt_read.close(); return true;}          	   
		    else { w_sifpla.requestFocus();
		    	   poruka.setForeground(Color.RED);
	               poruka.setText ("Vrsta plana ne postoji !!" );
		           rs.close();
		           stmt_read.close();
		           return false; } 
    	 	     
	    }
    	catch (Exception sqle) { sqle.printStackTrace();
    	                         System.out.println(sqle.getMessage());
                                 poruka.setForeground(Color.RED);
                                 poruka.setText ("Greška kod kontrole vrste plana !!" );
                                 return false; }
  }
/**
 * An owner equal to the investment code is accepted without a lookup, which is what the code
 * field's focus listener sets up for new codes. Otherwise a zero owner is rejected, and any other
 * owner must be an existing i_tinvest code for the company. A thrown error returns false without a
 * message.
 */
private boolean ctrl_vlainv() {
	
try {
	if ( w_sifrai.getText().trim().compareTo( w_vlasnik.getText().trim() ) == 0 ) { return true;}
	
	if (Integer.parseInt(  w_vlasnik.getText().trim() ) ==  0 )  {     w_vlasnik.requestFocus();
	                                                                   werrmsg = Fun.Convert("Vlasnik ne može biti 0 !");
		                                                               poruka.setForeground(Color.RED);
                                                                       poruka.setText (werrmsg );
                                                                       return false; }
	
	String sql = "select  sifrai , nazivi   from i_tinvest where  poduzece = ? and    sifrai   = ?";

		      PreparedStatement stmt_read = con.prepareStatement(sql);
		      stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
		      stmt_read.setInt(2, Integer.parseInt(w_vlasnik.getText().trim()));
		      ResultSet rs = stmt_read.executeQuery();
		      if (rs.next()){ rs.close(); stmt_read.close(); return true; }          	   
    	 	  else {    poruka.setForeground(Color.RED);
                        poruka.setText ("Vlasnik investicije ne postoji !!" );
                        w_vlasnik.requestFocus();
                        rs.close();
                        stmt_read.close();
                        return false;
    	 	  }
	    }
    	catch (Exception sqle) { sqle.printStackTrace();
    	                         System.out.println(sqle.getMessage());
    	                         return false; }

 
}
/**
 * Saves the form in one transaction. It checks whether the company and code already exist; if not,
 * it inserts a new row with status 0 and brplan 0, and otherwise it updates that row's columns and
 * resets status and brplan to 0. Returns true once the insert or update has run; on any exception
 * it rolls back, shows an error and returns false.
 */
private boolean ins_inv() {

	String ddd = "";
	String dday = "";
	String dmonth = "";
	String dyear = "";
	String novi_datum = "";
	boolean sveok = false;
	
	 try { 
		   // Autocommit is switched off so the insert or update is not committed by itself;
		   // switching it back on at the end commits the open transaction, while the rollback in
		   // the catch discards the work first.
		   con.setAutoCommit(false);
		   
		 	// The insert is prepared up front but executed only when no row is found; it is closed
		 	// on both branches.
		 	PreparedStatement stmt = con.prepareStatement("insert into i_tinvest "+
		 			           										"( poduzece , oj     ,  sifrai ,  nazivi ,  sifpla ,  status ,  datpiv ,  iznosk ,  iznosd ,  vlainv ,  sifval ,  konto  ,  brplan   )"+
		 			                               "values( ?,?,?,?,?, ?,?,?,?,?, ?,?,?  )"
		 
		 			                              );
		 	     
			     
			     String sql = "select sifrai from i_tinvest where  poduzece = ? and " +
			     		" sifrai = ?";
			   							 
			      PreparedStatement stmt_read = con.prepareStatement(sql);    
			      stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
			      stmt_read.setInt(2, Integer.parseInt(w_sifrai.getText().trim()));
				  ResultSet rs = stmt_read.executeQuery();	
				   
				  // No row for this company and code means a new investment.
				  if (!rs.next()) { 
				 	 	    	
				             stmt.setInt(1 , Integer.parseInt(p_poduzece));
	                         // oj gets the store code passed in args[3].
	                         stmt.setInt(2 , Integer.parseInt(p_trgovina));
			                 stmt.setInt(3 , Integer.parseInt( w_sifrai.getText()));
			                 stmt.setString(4 , w_nazivi.getText());
			                 stmt.setInt(5 , Integer.parseInt( w_sifpla.getText()));
			                 stmt.setInt(6 , 0);
			               
			                 // screen date dd?MM?yyyy -> SQL yyyy-MM-dd
			                 try {
			                	   // The day is taken from characters 0-1, the month from 3-4 and
			                	   // the year from 6 on, and they are joined as yyyy-MM-dd for
			                	   // java.sql.Date.valueOf. If the text is too short or malformed,
			                	   // the exception is only printed and parameter 7 stays unset.
			                	   ddd = w_datpiv.getText();
			                         dday=ddd.substring(0,2);
			                         dmonth=ddd.substring(3,5);
			                         dyear=ddd.substring(6);
			                         novi_datum = dyear + "-" + dmonth + "-" + dday;
			                          stmt.setDate(7, java.sql.Date.valueOf(novi_datum) );
			                        } catch ( Exception sqlf ) { System.out.println(sqlf);  }
			                
			                 stmt.setDouble(8 , MyDouble.parseDouble(w_iznosk.getText()));
			                 stmt.setDouble(9 , MyDouble.parseDouble(w_iznosd.getText()));
			                 stmt.setInt(10 , Integer.parseInt( w_vlasnik.getText()));
			                 stmt.setInt(11 , Integer.parseInt( w_sifval.getText()));
			                 // The account is padded with zeros and cut to 8 characters; for
			                 // example "4100" becomes "41000000" and "123456" becomes "12345600".
			                 stmt.setString(12 , (w_konto.getText().trim()+"00000000").substring(0,8));
			                 stmt.setInt(13 , 0);
			                 
  			                 // The success message is set before executeUpdate; if the insert
  			                 // throws, the catch overwrites it with the error text.
  			                 poruka.setForeground(Color.green.darker()); poruka.setText ("Podaci dodani");
			                 stmt.executeUpdate();
			                 sveok = true;
			               }
			                     else { PreparedStatement stmt1 = con.prepareStatement("update i_tinvest set  "+    
			                			                                                     "sifrai  = ? ,  "+
			                			                                                     "nazivi  = ? ,  "+    				                    		
                    		                                                                 "sifpla  = ? ,  "+    				                	
                              		                                                        "status  = 0 ,  "+    				                  	
                              		                                                        "datpiv  = ? ,  "+    		 			                                    
                              		                                                        "iznosk  = ? ,  "+    		 			                                    
                              		                                                        "iznosd  = ? ,  "+    		 			                                    
                              		                                                        "vlainv  = ? ,  "+    		 			                                    
                              		                                                        "sifval  = ? ,  "+    		 			                                    
                              		                                                        "konto   = ? ,  "+    		 			                                    
                              		                                                        "brplan  = 0    "+    		 			                                    
                              		                                                        "where sifrai  = ? "+
                              		                                                        " "+
                              		                                                        " and poduzece = ?"
		 			
		 			                                                                             );
			                             
				                           // The update rewrites every editable column of the row
				                           // matched by code and company, including sifrai with
				                           // its own value.
				                           stmt1.setInt(1 , Integer.parseInt( w_sifrai.getText()));
				                           stmt1.setString(2 , w_nazivi.getText());
				                           stmt1.setInt(3 , Integer.parseInt( w_sifpla.getText()));
				              
				              try {
			                	   // Same text-to-date conversion as the insert branch; on failure
			                	   // parameter 4 stays unset.
			                	   ddd = w_datpiv.getText();
			                         dday=ddd.substring(0,2);
			                         dmonth=ddd.substring(3,5);
			                         dyear=ddd.substring(6);
			                         novi_datum = dyear + "-" + dmonth + "-" + dday;
			                         stmt1.setDate(4, java.sql.Date.valueOf(novi_datum) );
			                        } catch ( Exception sqlf ) { System.out.println(sqlf);  }      
				                           
				                           
              
				                           
				                           stmt1.setDouble(5 , MyDouble.parseDouble(w_iznosk.getText()));
						                   stmt1.setDouble(6 , MyDouble.parseDouble(w_iznosd.getText()));
						                   stmt1.setInt(7 , Integer.parseInt( w_vlasnik.getText()));
						                   stmt1.setInt(8 , Integer.parseInt( w_sifval.getText()));
							               stmt1.setString(9 , (w_konto.getText().trim()+"00000000").substring(0,8));
							               stmt1.setInt(10 , Integer.parseInt( w_sifrai.getText().trim()));
							               stmt1.setInt(11 , Integer.parseInt( p_poduzece.trim()));
																	 
							         Fun.MyDebug("menjam = "+stmt.toString() );
				                           
							         stmt1.executeUpdate();

				            
					         poruka.setForeground(Color.green.darker());
			                 poruka.setText ("Podaci promijenjeni");
			                 sveok = true;
			                 stmt1.close();
				                   
			                     }                             

				rs.close();
				stmt.close();                           
				stmt_read.close();	                              
			    } catch (Exception sqle) { try {con.rollback();} catch (Exception msqle) {}
	                                              sqle.printStackTrace();
	    	                                      poruka.setForeground(Color.red);
		                                          poruka.setText ("Greška kod dodavanja - rollback !" );
	                                              System.out.println(sqle.getMessage()); 
			                                    }
		       // Restores autocommit whether or not the save worked; after a successful insert or
		       // update, this step commits it.
		       try {con.setAutoCommit(true);} catch (Exception msqle) {}
		       
		       return  sveok; }
/**
 * Entry point taking the same eight arguments as the constructor plus the parent frame. It loads
 * settings and opens a connection itself, builds the form, closes its own connection if the
 * constructor replaced con, and registers a listener that closes con when the window closes.
 */
public static void main (String[] args       , 
	                      Iu01p01   prnt   ) throws ParseException {
	   p_poduzece = args[0];
	   p_nivo     = args[1];
	   p_skladiste= args[2];
	   p_trgovina = args[3];
	   p_godina   = args[4];
	   p_status   = args[5];
	   p_operater = args[6];
	   p_sifrai   = args[7].trim();

	      try                { IniXml.IniXml();     }
	      catch (Exception ep) { ep.printStackTrace(); }
	      
	      helpDirectory=IniXml.opcije.get("helpDirectory","N/A");
	      databaseDirectory=IniXml.opcije.get("databaseDirectory","N/A");
	      pdfDirectory=IniXml.opcije.get("pdfDirectory","N/A");
	      acrobatpath=IniXml.opcije.get("acrobatpath","N/A");
	      
	      dbDriver=IniXml.opcije.get("dbDriver","N/A");
	      
	      dbUrl=IniXml.opcije.get("dbUrl","N/A");
	      dbUser=IniXml.opcije.get("dbUser","N/A");
	      dbPassword=IniXml.opcije.get("dbPassword","N/A");
	      dateFormat=IniXml.opcije.get("dateFormat","dd/MM/yyyy");


	      
	      
	      try {
	  			 String databaseDriverName = dbDriver; 
	  			 Class.forName (databaseDriverName).newInstance();   
	  			 con=DriverManager.getConnection(dbUrl,dbUser,dbPassword);
	      } catch (Exception sqle) {     sqle.printStackTrace();
	                                     System.out.println(sqle.getMessage()); }         
	   
	  // The constructor opens its own connection into con, so the one opened here is kept aside
	  // and closed afterwards, leaving only the form's connection open.
	  Connection mainCon = con;
	  Iu01p01_1  frame = new Iu01p01_1(args,prnt); 
	  if (mainCon != null && mainCon != con) { try {mainCon.close();} catch (Exception sqle) { sqle.printStackTrace(); } }

	
		   
	                                                                             
	 // Runs on a real window close and also when the Izlaz button calls it with a null event.
	 frame.addWindowListener(new WindowAdapter()
	  { public void  windowClosing(WindowEvent e)
	    { 
		   try {con.close();} catch (Exception sqle) { sqle.printStackTrace();
		                                               System.out.println(sqle.getMessage());}

	                                                   
	    }} );  
	 
	 
	   
     // pack sizes the window from the 800 by 330 content pane before Fun.center places it.
     frame.pack();
     Fun.center(frame);
     frame.setVisible(true);
   }
	
// reads the account-length setting (column 5 of tchk) used for the account field mask
private boolean read_chk () {
	
    try {
   	  
   		  // Takes only the first tchk row for the company and program 'Gk01p01' in order of the
   		  // first three columns. If there is no row or the value isn't numeric, w_konto8 stays 0
   		  // and the six-character mask is used.
   		  String sql = "select * from tchk where  poduzece     = ? " +  
   		               " and program  = 'Gk01p01' "                                 +
  		               " order by 1,2,3 ";
   		      PreparedStatement stmt_read = con.prepareStatement(sql);
   		      stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
   		      ResultSet rs = stmt_read.executeQuery();
   		   	 if (rs.next()) { w_konto8=Integer.parseInt( rs.getString(5));  }
   		      rs.close();
   		      stmt_read.close();

       } catch (Exception sqle) { sqle.printStackTrace();
                                  System.out.println(sqle.getMessage()); }        
                
 // Always returns true, so callers can't tell whether the setting was found.
 return true;
}
}
