/*
 * Opens one existing payment-order row from the tvirman table, keyed by the eighth start-up
 * argument, as an editable form. It saves the form back with a single UPDATE and can also render
 * it to a PDF and open that file. The constructor runs in a fixed order: it reads the arguments,
 * loads the settings, builds the widgets, calls PopuniVirman to fill them from the database, lays
 * them out at fixed pixel positions and shows the frame. Choosing an item in either combo box
 * calls PokupiTip or PokupiMaticne, which overwrite groups of fields with values from the ttipvir
 * or tmatvir tables. PokupiPolja turns the widgets into a 17-slot string array, which
 * AzurirajVirman binds to the UPDATE. If the initial read fails, the greskaCitanja flag blocks
 * every later save.
 */
package hr.obradex.li.li03p01;

import com.lowagie.text.Document;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.DBSN_Combo;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.JBTextArea;
import hr.obradex.util.MyDouble;
import hr.obradex.util.Tmatvir_Combo;
import hr.obradex.util.Ttipvir_Combo;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileOutputStream;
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
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

/**
 * Implementing ActionListener only satisfies the interface; every button and combo box gets its
 * own anonymous listener, and the class-level actionPerformed stays empty.
 */
public class Li03p05 extends Li03p02_s implements ActionListener{
 /**
  * Integer format with grouping turned off, so 12345 prints as 12345 rather than 12,345.
  */
 NumberFormat cijeli_brojevi;
 String w_prghelp  = "Li03p05";

 String resourcePath = "";
 String dateFormat   ="";
 /**
  * Raw text of args[7], which the constructor parses into redni.
  */
 String w_redni = "";

 /**
  * Status line that AzurirajVirman sets after a successful commit.
  */
 protected JLabel poruka;  
 public     String  werrmsg = "";
        
        /**
         * Primary key of the edited row, used in the WHERE clause of the SELECT, the UPDATE and
         * the report and status queries.
         */
        long  redni = 0;
        /**
         * Copy of t1.vrsta from the last read: 0 takes names, account and date from the joined
         * tables, and any other value takes them from the row's own pm_ columns.
         */
        int   vrsta = 0;
        /**
         * Set only when PopuniVirman throws; AzurirajVirman then refuses to save, so a form that
         * was never loaded cannot overwrite the row.
         */
        private boolean greskaCitanja = false;
        
        /**
         * Line parts of Polje1 (the first three of these) and Polje5 (the last three), filled by
         * PokupiPolja and reset by clear_data.
         */
        public String Polje1_1 ="";
        public String Polje1_2 ="";
        public String Polje1_3 ="";
        public String Polje5_1 ="";
        public String Polje5_2 ="";
        public String Polje5_3 ="";
        
       /**
        * How these fields map to columns on save: Polje0 to iznos, Polje1 lines to pm_naziv1,
        * pm_naziv2 and pm_nazsjed, Polje2 to sifzad, Polje3 to pm_zirovl, Polje4 to zad1, Polje5
        * lines to pm_nazpart1, pm_ulpart and pm_nazmje, Polje6 to pozivbr1, Polje7 to ziro, Polje8
        * to pozivbr2, Polje9 to invsif, Polje10 to svrdoz and svrdoz1, and Polje11 to pm_datum.
        */
       public JFormattedTextField  Polje0;  
       public JBTextArea           Polje1;
       public JFormattedTextField  Polje2;
       public JFormattedTextField  Polje3;
       public JFormattedTextField  Polje4;
       public JBTextArea           Polje5;
       public JFormattedTextField  Polje6;
       public JFormattedTextField  Polje7;
       public JFormattedTextField  Polje8;
       public JFormattedTextField  Polje9;
       public JFormattedTextField  Polje10;
       public JFormattedTextField  Polje11;
       public JFormattedTextField  Polje12;
       
       /**
        * Labels placed at x 660 and reset to a single space by clear_data.
        */
       public JLabel               aPolje1;
       public JLabel               aPolje2;
       public JLabel               aPolje3;
       public JLabel               aPolje4;
       public JLabel               aPolje5;

  /**
   * Two decimals and groups of three digits, using the default locale's symbols, so 1234.5
   * displays as 1,234.50 under a comma-grouping locale.
   */
  DecimalFormat kune  = new DecimalFormat("##,###,##0.00");  
  /**
   * Mask of ten positions with slashes after the second and fourth, accepting only digits and
   * spaces, with a space as placeholder; used for both date fields.
   */
  MaskFormatter f_datum  = null;          
        
  /**
   * Text field holding the numeric code; it is handed to Ttipvir_Combo together with the company
   * code.
   */
  public  JFormattedTextField        w_tipvir;                        /// LOV - tip virmana         
  public  Ttipvir_Combo              Ctipvir;     
  public  JFormattedTextField        w_matvir;                        /// LOV - tip ziro racuna         
  public  Tmatvir_Combo              Cmatvir;     
         
   
 /**
  * Expects at least eight arguments in a fixed order; fewer throws ArrayIndexOutOfBoundsException
  * before anything is built.
  */
 public Li03p05(String[] args)  { 
  super(args); 
  // Keeps the frame hidden while it is assembled; it is shown at the end of the constructor.
  setVisible(false);           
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

 
  try  {
        // A ParseException here would come only from the mask pattern itself; if one occurs it is
        // printed and f_datum stays null.
        f_datum       = new MaskFormatter("**/**/****");
        f_datum.setValidCharacters("0123456789 ");
        f_datum.setPlaceholderCharacter(' ');
  } 
  catch (ParseException e2) { e2.printStackTrace(); } 
     
  
    // provjera parametara
    
 try  { redni = (Integer.parseInt(w_redni)); }
  catch ( Exception e ) {   
   // A non-numeric value such as "12a" shows an error and returns at once, so no settings are
   // read, no widgets are created and no row is loaded. The value is parsed as an int and then
   // widened to long, so keys above the int range also fail here.
   e.printStackTrace();   
   Fun.ErrDialog(null, "Redni broj: " + e.getLocalizedMessage());
   return;
  }                                                         

     
  // Loads the settings; a failure is only printed, and the defaults passed to each get call below
  // apply to keys that are absent.
  try  {   IniXml.IniXml(); }   
  catch ( Exception ep )  {   ep.printStackTrace();  }                                                         
    
  helpDirectory     = IniXml.opcije.get("helpDirectory",     "N/A");       
  databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");       
  pdfDirectory      = IniXml.opcije.get("pdfDirectory",      "N/A");       
  acrobatpath       = IniXml.opcije.get("acrobatpath",       "N/A");       
  resourcePath      = IniXml.opcije.get("resourcePath",      "resources/"); 
  
  dbDriver      = IniXml.opcije.get("dbDriver",      "N/A");       
  dbUrl         = IniXml.opcije.get("dbUrl" ,        "N/A");       
  dbUser        = IniXml.opcije.get("dbUser",        "N/A");       
  dbPassword    = IniXml.opcije.get("dbPassword",    "N/A");       
  dateFormat    = IniXml.opcije.get("dateFormat",    "dd/MM/yyyy");       
  // Initial PDF path; StampajVirmanPM replaces it with a unique temporary file name before
  // writing.
  sNameOfPdf    = pdfDirectory + "//"  + GetNazivListe() + ".pdf";  

  // The leading spaces only give the label a blank starting text; its size comes from setBounds
  // further down.
  poruka = new JLabel("                                       ");
  poruka.setHorizontalAlignment(JLabel.CENTER);
  poruka.setForeground(Color.green.darker());
  poruka.setBorder(BorderFactory.createEmptyBorder( 0,0,0,0));
       
  // Integer-only format shared by both code fields.
  DecimalFormat f_tipvir = new DecimalFormat("#0");  


  w_tipvir  = new JFormattedTextField(f_tipvir);              
  Ctipvir    = new Ttipvir_Combo(w_tipvir,w_poduzece);  

  w_matvir  = new JFormattedTextField(f_tipvir);              
  // Same pattern as the combo above, but for the account-type list; the 20 is passed through
  // unchanged.
  Cmatvir    = new Tmatvir_Combo(w_matvir,20,w_poduzece);  
   
  JLabel  w_tipvirLabel = new JLabel (Fun.Convert("Tip virmana"));
  JLabel  w_matvirLabel = new JLabel (Fun.Convert("Tip `iro ra~una"));
  

  w_tipvirLabel.setLabelFor(w_tipvir);
  w_matvirLabel.setLabelFor(w_matvir);

  w_tipvir.setToolTipText (Fun.Convert("Tip virmana"));  
  w_matvir.setToolTipText (Fun.Convert("Tip `iro ra~una"));  
   
  w_tipvir.setColumns(2);     
  w_matvir.setColumns(2);     
   
   
  ((JComboBox)Ctipvir.getComponent(0)).addActionListener(
    new ActionListener(){
        // The listener is attached to the inner JComboBox, the first child of the composite combo,
        // so it fires on each selection change.
        public void actionPerformed ( ActionEvent e ){
           try {
                // Resolves the selected index to the model's key and loads that record. Any
                // exception thrown while resolving the key or loading is swallowed, so a failed
                // lookup leaves the fields unchanged.
                int pp1 = ((JComboBox)e.getSource()).getSelectedIndex();
                PokupiTip(((DBSN_Combo.DBComboBoxModel)((DBSN_Combo)e.getSource()).getModel()).getKeyAt(pp1).toString());
               }
               catch (Exception e1){;}
        }
      }
   );



  ((JComboBox)Cmatvir.getComponent(0)).addActionListener(
    new ActionListener(){
        public void actionPerformed ( ActionEvent e ){
           try {
                int pp1 = ((JComboBox)e.getSource()).getSelectedIndex();
                // Same key resolution as the other combo box, here loading the account master
                // record.
                PokupiMaticne(((DBSN_Combo.DBComboBoxModel)((DBSN_Combo)e.getSource()).getModel()).getKeyAt(pp1).toString());
               }
               catch (Exception e1){;}
        }
      }
   );

  // Starts at zero so the kune formatter always has a Double to display.
  Polje0   = new JFormattedTextField(kune);
  Polje0.setValue(new Double(0F));                                             

  // Line wrapping is visual only; PokupiPolja splits on real newline characters, not on wrapped
  // display lines.
  Polje1   = new JBTextArea  ();
  Polje1.setLineWrap(true); 
  Polje2   = new JFormattedTextField();
  Polje3   = new JFormattedTextField();  
  Polje4   = new JFormattedTextField();  
  Polje5   = new JBTextArea  ();
  Polje5.setLineWrap(true); 
  Polje6   = new JFormattedTextField();  
  Polje7   = new JFormattedTextField();  
  Polje8   = new JFormattedTextField();  
  Polje9   = new JFormattedTextField();  
  Polje10  = new JFormattedTextField();
  Polje11  = new JFormattedTextField(f_datum);               
  Polje11.setValue(Fun.FormatDate(new Date(), dateFormat));                                             
  Polje12  = new JFormattedTextField(f_datum);    
  Polje12.setValue(Fun.FormatDate(new Date(), dateFormat));                                             
  
  aPolje1  = new JLabel (" ");
  aPolje1.setHorizontalAlignment(JLabel.CENTER);
  aPolje2  = new JLabel (" ");  
  aPolje3  = new JLabel (" "); 
  aPolje4  = new JLabel (" ");  
  aPolje5  = new JLabel (" "); 
  
  // Must run after every field and combo above exists, because it writes into them.
  PopuniVirman (redni);
 
  // Button strip with a white background over its first 50 pixels.
  JPanel p = new JPanel(){
	    public void paintComponent(Graphics g) {
	      super.paintComponent(g);
	      Graphics2D g2 = (Graphics2D) g;
	      g2.setColor(new Color(255, 255, 255));
	      g2.fillRect(0, 0, 650, 50);
	    }
    };
  
  JButton   wok      = new JButton(Fun.Convert("Spremi promjene")); 
  JButton   wprint   = new JButton(Fun.Convert("Spremi / {tampaj")); 
  JButton   wcancel  = new JButton(Fun.Convert("Obri{i")); 

  JButton   wexit    = new JButton(Fun.Convert("Izlaz")); 
   
   wok.setMnemonic      ('D');
   wprint.setMnemonic   ('P');
   wcancel.setMnemonic  ('O');
   wexit.setMnemonic    ('I');
   
  
    // Only clears the form; the database row is not touched.
    wcancel.addActionListener(new ActionListener() {
	  public void actionPerformed(ActionEvent e) { clear_data(); }       
	});


    wexit.addActionListener(new ActionListener() {
	  // Closes and releases the frame without saving.
	  public void actionPerformed(ActionEvent e) { setVisible(false); dispose(); }       
	});

    wok.addActionListener(new ActionListener() {
	  // AzurirajVirman rethrows database errors with their message, which is shown here in a
	  // dialog.
	  public void actionPerformed(ActionEvent e) { try  {AzurirajVirman();} catch (Exception e1){Fun.ErrDialog(null, e1.getLocalizedMessage());} } 
	  
	});
 
    wprint.addActionListener(new ActionListener() {
	  public void actionPerformed(ActionEvent e) 
	    { 
  	       // Saves before printing, so the printout matches the stored data; if the save throws,
  	       // the print step is skipped.
  	       try  {
 	             AzurirajVirman();
		         StampajVirmanPM();
		        }
		        catch (Exception ep)  { ep.printStackTrace(); Fun.ErrDialog(null, ep.getLocalizedMessage()); }
	    } 
	  
	});
    
   p.add(wok); 	
   p.add(wprint); 	
   p.add(wcancel); 
   p.add(wexit); 
    
   int y_ofs = 10;   
   JPanel contentPane = new JPanel(){
	       // The logo image is loaded once, when the panel is created, from the configured
	       // resource path.
	       ImageIcon vlogo = new ImageIcon(IniXml.opcije.get("resourcePath","resources/")+"virman_bo.gif");                         
	       
           public void paintComponent(Graphics g) {
		       // The first super call paints the background while the panel is opaque. After
		       // setOpaque(false) the second call no longer clears it, so the white fill and the
		       // image stay and only the child components are painted over them.
		       super.paintComponent(g);
		       Graphics2D g2 = (Graphics2D) g;
		       g2.setColor(new Color(255, 255, 255));
		       g2.fillRect(0, 0,   650, 452);
		       g.drawImage(vlogo.getImage(), 0, 10, new Color(255, 255, 255), null);
		       setOpaque(false);
		       super.paintComponent(g);
           }
         }; 	

   
   // Null layout: every component below is positioned only by its setBounds pixel rectangle.
   contentPane.setLayout(null);
   contentPane.add(w_matvirLabel);        
   w_matvirLabel.setBounds( 24,2,90,20 );	 
   contentPane.add(w_matvir);             
   w_matvir.setBounds( 120,2, 40,20 );	 
   contentPane.add(Cmatvir);              
   Cmatvir.setBounds( 24,22, 200,20 );

   
   contentPane.add(w_tipvirLabel);        
   w_tipvirLabel.setBounds( 24,44,90,20 );	 
   contentPane.add(w_tipvir);             
   w_tipvir.setBounds( 120,44, 40,20 );	 
   contentPane.add(Ctipvir);              
   Ctipvir.setBounds( 24,64, 200,20 );

   contentPane.add(Polje0);  
   Polje0. setBounds    (  370, 60, 250, 20 );
   Polje0. setBorder    (  BorderFactory.createEmptyBorder( 0,0,0,0)); 
    
   contentPane.add(Polje1);  
   Polje1. setBounds    (  30, 100, 190, 50 );
   contentPane.add(Polje2);  
   Polje2. setBounds    (  235, 100, 25, 20 );
   Polje2. setBorder    (  BorderFactory.createEmptyBorder( 0,0,0,0)); 

   contentPane.add(Polje3);  
   Polje3. setBounds    (  320, 100, 300, 20 );
   Polje3. setBorder    (  BorderFactory.createEmptyBorder( 0,0,0,0)); 
   contentPane.add(Polje4);  
   Polje4. setBounds    (  235, 135, 400, 20 );
   Polje4. setBorder    (  BorderFactory.createEmptyBorder( 0,0,0,0)); 

   contentPane.add(Polje5);  
   Polje5. setBounds    (  30, 170, 190, 50 );
   contentPane.add(Polje6);  
   Polje6. setBounds    (  235, 170, 25, 20 );
   Polje6. setBorder    (  BorderFactory.createEmptyBorder( 0,0,0,0)); 

   contentPane.add(Polje7);  
   Polje7. setBounds    (  320, 170, 300, 20 );
   Polje7. setBorder    (  BorderFactory.createEmptyBorder( 0,0,0,0)); 

   contentPane.add(Polje8);  
   Polje8. setBounds    (  235, 207, 400, 20 );
   Polje8. setBorder    (  BorderFactory.createEmptyBorder( 0,0,0,0)); 

   contentPane.add(Polje9);  
   Polje9. setBounds    (  125, 245, 25, 20 );
   Polje9. setBorder    (  BorderFactory.createEmptyBorder( 0,0,0,0)); 

   contentPane.add(Polje10);  
   Polje10. setBounds    (  200, 245, 400, 20 );
   Polje10. setBorder    (  BorderFactory.createEmptyBorder( 0,0,0,0)); 

   contentPane.add(Polje11);  
   Polje11. setBounds    (  60, 280, 70, 20 );
   Polje11. setBorder    (  BorderFactory.createEmptyBorder( 0,0,0,0)); 

   contentPane.add(Polje12);  
   Polje12. setBounds    (  60, 317, 70, 20 );
   Polje12. setBorder    (  BorderFactory.createEmptyBorder( 0,0,0,0));   
    

   contentPane.add(aPolje1); 
   aPolje1. setBounds    (  660,  60,225, 20 );
   aPolje1. setBorder    (  BorderFactory.createEmptyBorder( 0,0,0,0)); 
   aPolje1. setBackground(  new Color(255, 255, 255));
   
   contentPane.add(aPolje2); 
   aPolje2. setBounds    (  660,  100,225, 20 );
   aPolje2. setBorder    (  BorderFactory.createEmptyBorder( 0,0,0,0)); 
   aPolje2. setBackground(  new Color(255, 255, 255));
	
   contentPane.add(aPolje3); 
   aPolje3. setBounds    (  660,  135,225, 20 );
   aPolje3. setBorder    (  BorderFactory.createEmptyBorder( 0,0,0,0)); 
   aPolje3. setBackground(  new Color(255, 255, 255));

   contentPane.add(aPolje4); 
   aPolje4. setBounds    (  660,  170,225, 20 );
   aPolje4. setBorder    (  BorderFactory.createEmptyBorder( 0,0,0,0)); 
   aPolje4. setBackground(  new Color(255, 255, 255));

   contentPane.add(aPolje5); 
   aPolje5. setBounds    (  660,  207,225, 20 );
   aPolje5. setBorder    (  BorderFactory.createEmptyBorder( 0,0,0,0)); 
   aPolje5. setBackground(  new Color(255, 255, 255));

   
   contentPane.add(poruka);                                                   
   poruka.setBounds(5, 385, 640, 20);                 
                    
   contentPane.add(p);                                                   
   p.setBounds(5, 410, 640, 35 );                 


   // The frame size is fixed at 650 by 480 to match the painted areas and button strip above.
   setContentPane(contentPane);  
   setSize(650, 480);      
    
   Polje1.requestFocus(); 

   Fun.center(this);   
   setVisible(true);   
 }









  /**
   * Intentionally empty; no component registers this frame as its listener.
   */
  public void actionPerformed (ActionEvent e) { }
   

  /**
   * Creates a uniquely named PDF, draws the form into it with per-user offsets, opens it with
   * Fun.run and refreshes the parent list.
   */
  public void StampajVirmanPM() {

   try {
       // Fallback path used if createTempFile fails; it is joined directly, so pdfDirectory must
       // end with its own separator.
       sNameOfPdf = pdfDirectory + GetNazivListe() + ".pdf";  

       File     pdffile3 = new File(pdfDirectory);        
       File     pdffile1 = new File(GetNazivListe());
          
     
       try { 
	          // Produces a unique name such as Virman_isp_ followed by random digits and .pdf
	          // inside pdfDirectory; the file is not deleted afterwards.
	          pdffile1 = File.createTempFile(GetNazivListe(),".pdf",pdffile3);
		      sNameOfPdf =  pdffile1.getCanonicalPath(); 
          }  
   	   catch ( Exception sqle ) {   sqle.printStackTrace();   System.out.println(sqle.getMessage());         }   
   
         
       // Page size in points with all four margins at zero, so Report0 places content by absolute
       // coordinates.
       Rectangle pageSize = new Rectangle(595.0F, 843.0F);
       document = new Document(pageSize, 0.0F, 0.0F, 0.0F, 0.0F );
       // The writer has to be bound to the document before open is called, or nothing is written
       // to the file.
       writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

       document.addAuthor  ("Acme Software d.o.o.");                                              
       document.addCreator (GetDocCreator());                                                                                      
       document.addSubject (GetDocSubject());                                                                   

    
       // Printer alignment offsets stored per user under the Li03p02_2 settings group.
       String uxs   = Fun.getUserProp(con,username,"Li03p02_2","VirmanXOffset"); 
       String uys   = Fun.getUserProp(con,username,"Li03p02_2","VirmanYOffset"); 
       String uskips = Fun.getUserProp(con,username,"Li03p02_2","VirmanYSkip"); 


       // Empty settings become "0", so an unset offset parses as 0.0 and "2.5" parses as 2.5; any
       // other non-numeric text throws and ends in the error dialog below.
       if (uxs.compareTo("")==0) uxs = uxs+"0";
       if (uys.compareTo("")==0) uys = uys+"0";
       if (uskips.compareTo("")==0) uskips = uskips+"0";
       double uxd = (Double.parseDouble(uxs));                           
       double uyd = (Double.parseDouble(uys));                           
       double uskipd = (Double.parseDouble(uskips));                           
                                                          
       // Open must come before drawing; close after drawing flushes the file before Fun.run opens
       // it.
       document.open();                                                            
    
       Report0(Polje11.getText(),true,true,uxd,uyd,uskipd);
       document.close();
        
       String  ppp [] = { sNameOfPdf };
                    
       Fun.run(ppp);
	         
       // parent is set by main after construction; only the two known list screens are refreshed.
       if (parent instanceof Li03p02)
           ((Li03p02)parent).pomrefresh();     
       if (parent instanceof Li03p03)
           ((Li03p03)parent).pomrefresh();     
       
       
   }
   catch ( Exception er ) {
       // Any failure after the file was created leaves that file on disk and shows only the
       // message.
       Fun.ErrDialog(null, er.getLocalizedMessage());
    }
  } 

 

 
 /**
  * Returns 17 strings in the index order used by AzurirajVirman; each text area is split into
  * three lines with getLineStartOffset, which throws when a line does not exist. Example:
  * "A\nB\nC" gives "A", "B", "C"; "A\nB" gives "A", "B", " "; a single line "A" gives "", "A", "
  * ", because pos1_1 stays 0 and the whole text falls into the second part. Text after the third
  * line stays in the third part, newlines included.
  */
 public String [] PokupiPolja() {
    
          
      // Prefilled with empty strings, so if reading the widgets fails partway the remaining slots
      // are returned as "".
      String [] wparm = {"" ,"" ,"" ,"" ,"" ,"" ,"" ,"" ,"" ,"" ,"" ,"" ,"" ,"" ,"" ,"" ,""};          
      int pos1_1 = 0;
      int pos1_2 = 0;
      int pos5_1 = 0;
      int pos5_2 = 0;

      try {
          try {
               pos1_1 = Polje1.getLineStartOffset(1);
               // The -1 drops the newline that ends the first line.
               Polje1_1 = Polje1.getText().substring(0,pos1_1-1) ; 
          }
          catch (Exception ep) { Polje1_1 = ""; }
          
          
          try {
               pos1_2 = Polje1.getLineStartOffset(2);
               Polje1_2 = Polje1.getText().substring(pos1_1,pos1_2-1) ; 
               Polje1_3 = Polje1.getText().substring(pos1_2) ; 
          }
          catch (Exception ep) { Polje1_2 = Polje1.getText().substring(pos1_1) ; Polje1_3 = " "; }
          

          try {
              pos5_1 = Polje5.getLineStartOffset(1);
              Polje5_1 = Polje5.getText().substring(0,pos5_1-1) ; 

          }
          catch (Exception ep) { Polje5_1 = " "; }

          try {
               pos5_2 = Polje5.getLineStartOffset(2);
               Polje5_2 = Polje5.getText().substring(pos5_1,pos5_2-1) ; 
               Polje5_3 = Polje5.getText().substring(pos5_2) ; 
          }
          catch (Exception ep) { Polje5_2 = Polje5.getText().substring(pos5_1) ; Polje5_3 = " "; }
          
          wparm[ 0]= Polje0.getText();
          wparm[ 1]= Polje1_1;
          wparm[ 2]= Polje1_2;
          wparm[ 3]= Polje1_3;
          wparm[ 4]= Polje2.getText();
          wparm[ 5]= Polje3.getText();
          wparm[ 6]= Polje4.getText();
          wparm[ 7]= Polje5_1;
          wparm[ 8]= Polje5_2;
          wparm[ 9]= Polje5_3;
          wparm[10]= Polje6.getText();
          wparm[11]= Polje7.getText();
          wparm[12]= Polje8.getText();
          wparm[13]= Polje9.getText();
          wparm[14]= Polje10.getText();
          wparm[15]= Polje11.getText();
          wparm[16]= Polje12.getText();
        }
        catch ( Exception sqle ) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }
        
      return wparm;
      
   }

   
   public void AzurirajVirman() throws Exception  {
    
     int pint = 0;
     // Precondition: the row must have been read successfully.
     if (greskaCitanja) throw new Exception("Virman nije ucitan - promjene se ne mogu spremiti");
     
     try {
           // Autocommit is turned off so the update and its commit form one transaction; both the
           // success and the failure paths turn it back on.
           con.setAutoCommit(false); 
                    
           String [] polja = PokupiPolja();                     
               
           // vrsta is forced to 1, so every later PopuniVirman reads names, account and date from
           // the pm_ columns written here instead of the joined tables.
           PreparedStatement stmtins = con.prepareStatement( 
            "update tvirman "+
            "set "+
            "  zad1     = ?, "+
            "  sifzad   = ?, "+
            "  invsif   = ?, "+
            "  svrdoz   = ?, "+
            "  svrdoz1  = ?, "+
            "  pozivbr1 = ?, "+
            "  pozivbr2 = ?, "+
            "  iznos    = ?, "+
            "  sifzir   = ?, "+
            "  ziro     = ?, "+
            "  vrsta    = 1,  "+
            "  pm_zirovl  = ?, "+
            "  pm_naziv1  = ?, "+
            "  pm_naziv2  = ?, "+
            "  pm_nazsjed = ?, "+
            "  pm_nazpart1 = ?, "+
            "  pm_ulpart   = ?, "+
            "  pm_nazmje   = ?, "+
            "  pm_datum    = ? "+
            "  where "+
            "        redni = ? ");

           
            // Each string column is bound with its own length limit, for example 20 for zad1 and
            // 18 for pm_nazsjed.
            Fun.safeSetString  (stmtins, 1, polja[6], 20);
            // Empty or non-numeric code fields are stored as 0; for example, "" becomes 0.
            try { pint = Integer.parseInt(polja[4]); } catch (Exception e) { pint = 0; }
            stmtins.setInt  (2,pint);     
            try { pint = Integer.parseInt(polja[13]); } catch ( Exception e ) { pint = 0; }
            stmtins.setInt  (3,pint);     
            
            String  svr1 = "" ;
            String  svr2 = "" ;
            // The purpose text is split at 30 characters: a 45-character text stores its first 30
            // characters in svrdoz and the remaining 15 in svrdoz1, while text of 30 characters or
            // fewer leaves svrdoz1 empty. PopuniVirman joins the two again when it reads the row.
            if ( polja[14].length() > 30 ) {
           	     svr1 =polja[14].substring(0,30);
           	     svr2 =polja[14].substring(30);
           	}
           	else {
           	  svr1 = polja[14];
            }  
            
            Fun.safeSetString  (stmtins, 4, svr1, 30);
            Fun.safeSetString  (stmtins, 5, svr2, 30);

            try { pint = Integer.parseInt(polja[10]); } catch (Exception e) { pint = 0; }
            stmtins.setInt  (6,pint);     
            Fun.safeSetString  (stmtins, 7, polja[12], 22);
            stmtins.setDouble  (8,MyDouble.parseDouble(polja[0]));     
            
      
            // The account-type code is taken from the text field, not from the combo's selection.
            try { pint = Integer.parseInt(w_matvir.getText()); } catch (Exception e) { pint = 0; }
            stmtins.setInt  (9,pint);     

            Fun.safeSetString  (stmtins,10, polja[11],20);    
            Fun.safeSetString  (stmtins,11, polja[5],20);    
            Fun.safeSetString  (stmtins,12, polja[1],30);    
            Fun.safeSetString  (stmtins,13, polja[2],30);    
            Fun.safeSetString  (stmtins,14, polja[3],18);    
            Fun.safeSetString  (stmtins,15, polja[7],30);    
            Fun.safeSetString  (stmtins,16, polja[8],30);    
            Fun.safeSetString  (stmtins,17, polja[9],30);    
            // Only Polje11 is stored as the date; Polje12 is not bound.
            stmtins.setDate    (18, Fun.myTo_Date(polja[15]));   

            stmtins.setLong(19,redni);   
                                    
            stmtins.executeUpdate();                                                                                                                                                                                                 
          
            stmtins.close();
            // Commit happens before the parent refresh so the list reads the new values.
            con.commit();
            con.setAutoCommit(true); 
         
            if (parent instanceof Li03p02)
              ((Li03p02)parent).pomrefresh();
            if (parent instanceof Li03p03)
              ((Li03p03)parent).pomrefresh();
         
           poruka.setText(Fun.Convert("Virman a`uriran"));                    

        }
         catch ( Exception sqle ) {
           // A rollback failure is ignored; the original error is rethrown as a plain Exception
           // carrying only its message.
           try {  con.rollback(); con.setAutoCommit(true);} catch (Exception e) {}                 
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
           throw new Exception(sqle.getMessage());  
        }  
    
      
    }
    
   
   /**
    * Loads the row and its related data: t5 is the partner on the row, t2 is the partner named in
    * t5.vlapart, t3 is t2's place and t4 is the account master for sifzir. Left joins keep the row
    * even when a related record is missing.
    */
   public void PopuniVirman (long redni )  { 
      
    try { 
          String sql =                                                            
             "select"+ 
             "         t1.zad1      as t1_zad1,"+      
             "        t1.sifzad    as t1_sifzad,"+       
             "        t1.invsif    as t1_invsif ,"+       
             "        t1.svrdoz1   as t1_svrdoz1 ,"+       
             "        t1.svrdoz    as t1_svrdoz,"+       
             "        t1.pozivbr1  as t1_pozivbr1,"+       
             "        t1.pozivbr2  as t1_pozivbr2,"+       
             "        t1.iznos     as t1_iznos,"+       
             "        t1.ziro      as t1_ziro,"+       
             "        t1.vrsta     as t1_vrsta,"+       
             "        t1.redni     as t1_redni,"+       
             "        t1.sifzir    as t1_sifzir,"+       
             "        t1.sysdat    as t1_sysdat,"+       
             "        t1.pm_datum  as t1_pm_datum,"+       
             "        t1.pm_nazsjed  as t1_pm_nazsjed ,"+       
             "        t1.pm_naziv1   as t1_pm_naziv1  ,"+       
             "        t1.pm_naziv2   as t1_pm_naziv2  ,"+       
             "        t1.pm_zirovl   as t1_pm_zirovl  ,"+       
             "        t1.pm_nazpart1 as t1_pm_nazpart1 ,"+       
             "        t1.pm_ulpart   as t1_pm_ulpart ,"+       
             "        t1.pm_nazmje   as t1_pm_nazmje  ,"+       
             "        t2.zirorac   as t2_zirorac  ,"+ 
             "        t2.nazpart1  as t2_nazpart1 ,"+ 
             "        t2.nazpart2  as t2_nazpart2 ,"+ 
             "        t2.ulpart    as t2_ulpart ,"+ 
             "        t2.pdvbroj   as t2_pdvbroj  ,"+       
             "        t3.nazmje as t3_nazmje  ,"+       
             "        t4.sifsjed  as t4_sifsjed  ,"+        
             "        t4.nazsjed  as t4_nazsjed  ,"+        
             "        t4.naziv1   as t4_naziv1  ,"+        
             "        t4.naziv2   as t4_naziv2  ,"+        
             "        t4.zirovl   as t4_zirovl  ,"+ 
             "        t4.izdok    as t4_izdok,"+   
             "        t5.sifpart   as t5_sifpart  ,"+  
             "        t5.zirorac   as t5_zirorac  ,"+  
             "        t5.vlapart   as t5_vlapart    "+    
             "    from  tvirman t1 "+
             "          left join tpartner t5 on "+
             "                    t5.poduzece  = t1.poduzece and "+
             "                   t5.sifpart      =  t1.sifpar "+    
             "          left join tpartner t2 on "+
             "                    t2.poduzece  = t1.poduzece and "+
             "                   t2.sifpart      =  t5.vlapart "+    
             "          left join tmjesto t3 on  "+      
             "                     t3.sifmje  = t2.sifmje "+ 
             "                 left join tmatvir t4 on "+ 
             "                     t4.poduzece  = t1.poduzece and "+
             "                   t4.sifzir          = t1.sifzir "+

             " where t1.redni   = "+ redni;         
    
          Statement  stmt_read = con.createStatement(); 
          ResultSet  rs        = stmt_read.executeQuery(sql);  
   
          // Only the first row is used; if none is found the fields keep their defaults and
          // greskaCitanja stays false.
          if (rs.next()) {  
   
             vrsta = Fun.myGetInt(rs,"t1_vrsta");
            
             w_matvir.setValue              (new Integer(Fun.myGetInt(rs,"t1_sifzir")));                                             
             Polje0   .setValue (new Double(Fun.myGetDouble(rs,"t1_iznos")));                                             

             // With vrsta 0 the sender block comes from the account master; otherwise it comes
             // from the names saved on the row.
             if ( vrsta == 0 ) 
                Polje1   .setText (Fun.myGetString(rs,"t4_naziv1") + "\n" + Fun.myGetString(rs,"t4_naziv2")+ "\n" + Fun.myGetString(rs,"t4_nazsjed") );
             else
                Polje1   .setText (Fun.myGetString(rs,"t1_pm_naziv1") + "\n" + Fun.myGetString(rs,"t1_pm_naziv2") + "\n" + Fun.myGetString(rs,"t1_pm_nazsjed") );

             
             Polje2   .setValue  (new Integer(Fun.myGetInt(rs,"t1_sifzad")));                                             

             if ( vrsta == 0 ) 
               Polje3   .setText  (Fun.myGetString(rs,"t4_zirovl"));                                             
             else
               Polje3   .setText  (Fun.myGetString(rs,"t1_pm_zirovl"));                                             
             
             Polje4   .setText  (Fun.myGetString(rs,"t1_zad1"));                                             
             
             
             
             // Three newline-separated lines, matching the three parts PokupiPolja splits out when
             // saving.
             if ( vrsta == 0 ) 
                Polje5   .setText  (Fun.myGetString(rs,"t2_nazpart1")+ "\n" + Fun.myGetString(rs,"t2_ulpart")+ "\n" + Fun.myGetString(rs,"t3_nazmje"));                                             
             else
                Polje5   .setText  (Fun.myGetString(rs,"t1_pm_nazpart1")+ "\n" + Fun.myGetString(rs,"t1_pm_ulpart")+ "\n" + Fun.myGetString(rs,"t1_pm_nazmje"));                                             
             
             
             Polje6   .setValue (new Integer(Fun.myGetInt(rs,"t1_pozivbr1")));                                             
             
             
             // ziro racun moze doci iz dva izvora - doma ili sa partnera
             
             String ziro = Fun.myGetString(rs,"t1_ziro").trim();
             // A blank ziro on the row falls back to the partner's account from t5.
             if ( ziro.compareTo("") ==0 ) ziro =Fun.myGetString(rs,"t5_zirorac");                                             
             

             Polje7   .setText (ziro);                                             
             
             
             // kod vlastitog partnera ostaje poziv na broj, inace ziro racun partnera
             
             int sifpart  = Fun.myGetInt(rs,"t5_sifpart");
             int vlapart = Fun.myGetInt(rs,"t5_vlapart");

             // When the partner is its own owner (sifpart equals vlapart), the stored second
             // reference is shown; otherwise the field shows the partner's account.
             if ( sifpart == vlapart )
                 Polje8   .setText (Fun.myGetString(rs,"t1_pozivbr2")); 
             else                                                    
                 Polje8   .setText (Fun.myGetString(rs,"t5_zirorac"));                                             
                                                               
                  
             Polje9   .setValue  (new Integer(Fun.myGetInt(rs,"t1_invsif")));                                             
             
             // Reverses the 30-character split made on save by joining the two trimmed halves.
             Polje10   .setText (Fun.myGetString(rs,"t1_svrdoz").trim()+Fun.myGetString(rs,"t1_svrdoz1").trim());       
             
             Date dv = null;
             
             // The same vrsta rule picks the date: the system date for 0, the stored pm_datum
             // otherwise, and today's date when the chosen value is null.
             if ( vrsta == 0 ) 
               dv = Fun.myGetDate(rs,"t1_sysdat");		
             else
               dv = Fun.myGetDate(rs,"t1_pm_datum");		

             if (dv == null ) { dv = new Date(); }
             
             Polje11.setValue(Fun.FormatDate(dv, dateFormat));                                             

          }
          rs.close();
          stmt_read.close();
       }  
       catch ( Exception sqle ) {
         // Blocks later saves, since the form may be empty or only partly filled.
         greskaCitanja = true;
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
         Fun.ErrDialog(null, "Virman: " + sqle.getLocalizedMessage());
       }  
     
  }


   /**
    * Fills the invoice code, purpose, recipient lines and reference fields from the order-type
    * record for this company, overwriting whatever the user had typed. A company or type code that
    * does not parse as a long throws NumberFormatException, which is only printed.
    */
   public void PokupiTip ( String tipvir) {
       try {
          String     sql = "select  *  from  ttipvir  where poduzece= ?   and tipvir  = ?";           
          PreparedStatement  stmt_read = con.prepareStatement(sql); 
          stmt_read.setLong(1, Long.parseLong(w_poduzece.trim()));
          stmt_read.setLong(2, Long.parseLong(tipvir.trim()));
          ResultSet  rs        = stmt_read.executeQuery();  
   
          if (rs.next()) {  
            
             Polje9   .setText  (Fun.myGetString(rs,"sifinv"));                                                         

             // Two purpose parts are joined with ", "; on save the combined text is split again at
             // 30 characters.
             Polje10   .setText (Fun.myGetString(rs,"svrdoz1").trim()+", "+Fun.myGetString(rs,"svrdoz2").trim());       
             // Only two lines are written, so PokupiPolja later gives a single space as the third
             // part.
             Polje5   .setText  (Fun.myGetString(rs,"ukorist1").trim()+"\n"+Fun.myGetString(rs,"ukorist2").trim());
             Polje6   .setText (Fun.myGetString(rs,"pozivo1"));                                             
             Polje7   .setText (Fun.myGetString(rs,"zirop1"));                                             
             Polje8   .setText (Fun.myGetString(rs,"pozivo2"));                                                          

          }
          rs.close();
          stmt_read.close();
       }  
       catch ( Exception sqle ) {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
       }  
    
    }


   /**
    * Fills the three sender lines and the account field from the account master for this company;
    * a code that does not parse is printed and nothing changes.
    */
   public void PokupiMaticne ( String matvir) {
      try {
          String     sql = "select  *  from  tmatvir  where poduzece= ?   and sifzir  = ?";           
          PreparedStatement  stmt_read = con.prepareStatement(sql); 
          stmt_read.setLong(1, Long.parseLong(w_poduzece.trim()));
          stmt_read.setLong(2, Long.parseLong(matvir.trim()));
          ResultSet  rs        = stmt_read.executeQuery();  
   
          if (rs.next()) {  
            
             Polje1     .setText (Fun.myGetString(rs,"naziv1").trim()+"\n"+Fun.myGetString(rs,"naziv2").trim()+"\n"+Fun.myGetString(rs,"nazsjed").trim());
             Polje3     .setText (Fun.myGetString(rs,"zirovl"));
          }
          rs.close();
          stmt_read.close();
       }  
       catch ( Exception sqle ) {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
       }  
   
   }


   /**
    * Resets every form field and cached line part to its initial value; the two code fields, the
    * combos and the database are left as they are. It always returns true.
    */
   private boolean clear_data() {  
       Polje0   .setValue (new Double(0F));                                             
       Polje1   .setText  ("");
       // Empty strings replace the values; Polje0 and the date fields instead get their own typed
       // defaults.
       Polje2   .setValue (new String(""));                                             
       Polje3   .setValue (new String(""));                                             
       Polje4   .setValue (new String(""));                                             
       Polje5   .setText  ("");
       Polje6   .setValue (new String(""));                                             
       Polje7   .setValue (new String(""));                                             
       Polje8   .setValue (new String(""));                                             
       Polje9   .setValue (new String(""));                                             
       Polje10  .setValue (new String(""));                                             
       Polje11  .setValue(Fun.FormatDate(new Date(), dateFormat));                                             
       Polje12  .setValue(Fun.FormatDate(new Date(), dateFormat));
  
       Polje1_1 ="";
       Polje1_2 ="";
       Polje1_3 ="";
       Polje5_1 ="";
       Polje5_2 ="";
       Polje5_3 ="";
       
       aPolje1 .setText(" ");
       aPolje2 .setText(" ");
       aPolje3 .setText(" ");
       aPolje4 .setText(" ");
       aPolje5 .setText(" ");

       return true;
  }




    /**
     * Fixed names used for the PDF file prefix and for the document metadata.
     */
    public String  GetNazivListe()       { return "Virman_isp_"; }                      
    public String  GetDocCreator()   { return "ACME IIS 1.00 - Li03p05";     }     
    public String  GetDocSubject()   { return "Virmani hub1-1";  }     
    public String  GetNaslov()       { return "Ispravak virmana"; }           
    /**
     * Appends this row's key to the query text supplied by GetPMReportQuery.
     */
    public String  GetReportQuery()  { return GetPMReportQuery()+redni; }           
    /**
     * SQL that resets daliprt to 0 and adds one to statprt for this row only.
     */
    public String  GetUpdStatQuery() { return "update tvirman " +
                                      "       set daliprt = 0, "+   
                                      "      statprt = statprt + 1 "+ 
                                      " where redni   = "+redni;
                                      }           


 /**
  * A static factory rather than a JVM entry point: it builds the frame and only then sets parent,
  * which the save and print handlers read later.
  */
 public static void main (String[] args, Object prnt) {
  try {
       Li03p05 frame = new Li03p05 (args);
       frame.parent = prnt;
       frame.setVisible(true); 
   } 
   catch (Exception e) {
     e.printStackTrace();
     System.out.println("Error in main");
   }
 }

}
