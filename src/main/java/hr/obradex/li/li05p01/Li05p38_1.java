/*
 * Window that gathers the parameters for a report run and hands them to Li05p38_1p.main as a
 * string array. The constructor reads seven start-up arguments and settings from IniXml, then
 * opens one JDBC connection that every query and user-property call here shares. It builds the
 * form and then calls PostaviMjesec, PostaviObrade and PostaviDatume in that order, so the month
 * found in table tufa drives the processing-number range and the first and last day of the period.
 * Leaving the month field repeats the last two steps for the typed month. The XML button sets
 * idexml and clicks print, which then stores the contact details, asks for an output file and
 * passes its path to the report as well.
 */
package hr.obradex.li.li05p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.RFormat;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Frame;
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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
import javax.swing.text.MaskFormatter;

/* Form: Obrazac PDV-S-PR */

public class      Li05p38_1
             extends  MyJFrame
             implements  ActionListener


{
  /**
   * Used both as the key under which contact details and the last save directory are stored per
   * operator, and as the help PDF file name.
   */
  public                String  w_prghelp        = "Li05p38_1"  ;
  public                String  helpDirectory    = ""           ;
  public                String  databaseDirectory= ""           ;
  public                String  sNameOfPdf       = ""           ;
  public                String  acrobatpath      = ""           ;
  public                String  pdfDirectory     = ""           ;
  public                String  dbDriver         = ""           ;
  public                String  dbUrl            = ""           ;
  public                String  dbUser           = ""           ;
  public                String  dbPassword       = ""           ;
  public                String  dateFormat       = ""           ;
  /**
   * Shared by all queries and by the Fun user-property calls; closed only by the window-closing
   * listener.
   */
  public                Connection   con     ;
  public                JFrame  frame        ;
  /**
   * Overwritten in the constructor from args[0] to args[5] in this order; they become the first
   * six report parameters, and company, oj and year also filter the queries.
   */
  public                String  p_poduzece   = "0"          ;
  public                String  p_nivo       = "0"          ;
  public                String  p_skladiste  = "0"          ;
  public                String  p_trgovina   = "0"          ;
  public                String  p_godina     = "0"          ;
  public                String  p_status     = "0"          ;
  public                String  p_operater   = ""           ;
  public                String  w_filter     = ""           ;

  /**
   * Built in main and dispatched by the exit button; a frame created without going through main
   * has no event here.
   */
  WindowEvent           windowClosingEvent  ;
  /**
   * Status line showing the result of the month and processing lookups, validation errors and the
   * XML save message.
   */
  protected             JLabel     poruka   ;

  public                String     werrmsg = " "   ;

  public                JFormattedTextField  w_mjesec   ;
  public                JFormattedTextField  w_odobr    ;
  public                JFormattedTextField  w_doobr    ;


  //Mjesec u podatcima
  int                   i_mjesec = 0 ;
  

  //Početni i Krajnji datum perioda koje prijavljujemo
  public                JFormattedTextField  w_datumod  ;
  public                JFormattedTextField  w_datumdo  ;

  
  /**
   * Enabled or disabled by PostaviMjesec and PostaviObrade; the XML button also works through this
   * button.
   */
  JButton               wstampa                 ;
  
  JFormattedTextField   w_ime                   ;
  JFormattedTextField   w_prezime               ;
  JFormattedTextField   w_telefon               ;
  JFormattedTextField   w_fax                   ;
  JFormattedTextField   w_email                 ;
  
  /**
   * True only while a click started by the XML button is being handled; the print handler's
   * finally block resets it.
   */
  boolean               idexml   = false        ;
  /**
   * Company registration number filled by GetMB and used in the default XML file name.
   */
  String                mb       = ""           ;

  /**
   * The arguments go straight to the constructor, which needs at least seven of them.
   */
  public static void main(String[] args){
     try
     {
       Li05p38_1  tf = new Li05p38_1(args);
       // Stored so the exit button can send the same closing event as the window's close box,
       // running the listener that closes the connection.
       tf.windowClosingEvent = new WindowEvent(tf,WindowEvent.WINDOW_CLOSING);
       tf.setVisible(true);
      }
      catch (Exception e)
      {
        e.printStackTrace();
        System.out.println  ( "Error in main" ) ; 
      }
  }

  public Li05p38_1(String args[])
  {

    setTitle("Prijava za stjecanje dobara i primljene usluge iz drugih država članica Europske unije");

    frame       = this;

    // Positions are fixed; with fewer than seven arguments the constructor throws before any
    // window is built.
    p_poduzece  = args[0];
    p_nivo      = args[1];
    p_skladiste = args[2];
    p_trgovina  = args[3];
    p_godina    = args[4];
    p_status    = args[5];
    p_operater  = args[6];

    try
    {
      // Loads the options read through IniXml.opcije below; a failure is only printed and
      // construction continues.
      IniXml.IniXml();
    }
    catch(Exception ep)
    {
      ep.printStackTrace();
    }
    
    // Keys that are not found read as "undef"; only dateFormat has a usable default.
    helpDirectory     = IniXml.opcije.get("helpDirectory", "undef");
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "undef");
    pdfDirectory      = IniXml.opcije.get("pdfDirectory", "undef");
    acrobatpath       = IniXml.opcije.get("acrobatpath", "undef");
    dbDriver          = IniXml.opcije.get("dbDriver", "undef");
    dbUrl             = IniXml.opcije.get("dbUrl", "undef");
    dbUser            = IniXml.opcije.get("dbUser", "undef");
    dbPassword        = IniXml.opcije.get("dbPassword", "undef");
    // This pattern drives both date fields, so their text, passed as par[11] and par[12], follows
    // the configured format.
    dateFormat        = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
    try
    {
      String databaseDriverName = dbDriver;  
      System.out.println(databaseDriverName);
      // Loading the driver class by name registers it with DriverManager before the connection is
      // opened; if either step fails the constructor returns at once, before the form is built.
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    }
    catch(Exception sqle)    {  sqle.printStackTrace();  System.out.println(sqle.getMessage()); return ; } 

    addWindowListener(new WindowAdapter()
                {
                   public void windowClosing(WindowEvent e)
                   {
                     // The connection is closed before dispose; a close error is ignored so the
                     // window still goes away.
                     try    { con.close(); } catch(Exception e1) {}
                     frame.dispose();
                   } 
                }) ;
 
    setSize(400,150);
    Fun.center(this);
    
    //Postavljamo forme za unos jednostavnih podataka o imenu i kontaktu
    //odgovorne osobe
    DecimalFormat   f_num2     = new DecimalFormat  ("#0")    ;
    DecimalFormat   f_num6     = new DecimalFormat  ("#####0");

    MaskFormatter   f_ime      = null;
    MaskFormatter   f_prezime  = null;
    MaskFormatter   f_telefon  = null;
    MaskFormatter   f_fax      = null;
    MaskFormatter   f_email    = null;
    try
    {
      // Each * accepts any character and the placeholder space fills unused positions, so field
      // text is padded with spaces; that is why the print handler trims before checking. Mask
      // length caps input at 20 characters for names and 40 for e-mail.
      f_ime = new MaskFormatter("********************");
      f_ime.setPlaceholderCharacter(' ');
      f_prezime = new MaskFormatter("********************");
      f_prezime.setPlaceholderCharacter(' ');
      // The +, ( and ) are literals kept in the text and only spaces and digits may be typed, so
      // even an untouched phone or fax field trims to a non-empty string such as "+   (  )".
      f_telefon = new MaskFormatter("+***(**)********");
      f_telefon.setValidCharacters(" 0123456789");
      f_telefon.setPlaceholderCharacter(' ');
      f_fax = new MaskFormatter("+***(**)********");
      f_fax.setValidCharacters(" 0123456789");
      f_fax.setPlaceholderCharacter(' ');
      f_email = new MaskFormatter("****************************************");
      // Only letters, digits and . @ - _ are accepted while typing.
      f_email.setValidCharacters(" .@-_0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ");
      f_email.setPlaceholderCharacter(' ');
    }
    catch (ParseException e1)
    {
      e1.printStackTrace();
    }

    // The month and the two processing numbers use integer patterns without grouping, so the
    // Integer values set by the queries show as plain digits.
    w_mjesec   = new JFormattedTextField(f_num2);
    w_odobr    = new JFormattedTextField(f_num6);
    w_doobr    = new JFormattedTextField(f_num6);

    //Ovo su datumi
    w_datumod  = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_datumdo  = new JFormattedTextField(new SimpleDateFormat(dateFormat));
        
    w_ime      = new JFormattedTextField(f_ime);
    w_prezime  = new JFormattedTextField(f_prezime);
    w_telefon  = new JFormattedTextField(f_telefon);
    // Fax and telephone use the same mask, each through its own formatter instance.
    w_fax      = new JFormattedTextField(f_fax);
    w_email    = new JFormattedTextField(f_email);
    
    // Each contact field starts with an empty string value; PropKontakt later replaces it with the
    // value stored for this operator.
    w_ime.setValue(new String(""));
    w_prezime.setValue(new String(""));
    w_telefon.setValue(new String(""));
    w_fax.setValue(new String(""));
    w_email.setValue(new String(""));

    JLabel l_mjesec  = new JLabel(Fun.Convert("Za mjesec"));
    JLabel l_odobr   = new JLabel(Fun.Convert("Od obrade"));
    JLabel l_doobr   = new JLabel(Fun.Convert("do"));
    JLabel l_ime     = new JLabel("Ime");
    JLabel l_prezime = new JLabel("Prezime");
    JLabel l_telefon = new JLabel("Telefon");
    JLabel l_fax     = new JLabel("Fax");
    JLabel l_email   = new JLabel("E-mail");

    l_mjesec.setLabelFor(w_mjesec);
    l_odobr.setLabelFor(w_odobr);
    l_doobr.setLabelFor(w_doobr);
    l_ime.setLabelFor(w_ime);
    l_prezime.setLabelFor(w_prezime);
    l_telefon.setLabelFor(w_telefon);
    l_fax.setLabelFor(w_fax);
    l_email.setLabelFor(w_email);

    w_mjesec.setToolTipText(Fun.Convert("Mjesec u godini za koji listamo prijavu"));
    w_odobr.setToolTipText(Fun.Convert("Od obrade pdv-a"));
    w_doobr.setToolTipText("Do obrade pdv-a");
    w_ime.setToolTipText(Fun.Convert("Ime odgovorne osobe"));
    w_prezime.setToolTipText(Fun.Convert("Prezime odgovorne osobe"));
    w_telefon.setToolTipText(Fun.Convert("Telefon odgovorne osobe"));
    w_fax.setToolTipText(Fun.Convert("Fax odgovorne osobe"));
    w_email.setToolTipText(Fun.Convert("E-mail odgovorne osobe"));

    w_mjesec.setColumns(2);
    w_odobr.setColumns(6);
    w_doobr.setColumns(6);
    w_ime.setColumns(30);
    w_prezime.setColumns(30);
    w_telefon.setColumns(30);
    w_fax.setColumns(30);
    w_email.setColumns(30);
    
    // The spaces give the label an initial width; the dark green colour is set again after each
    // report run.
    poruka =  new JLabel("                                       ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.green.darker());
    poruka.setBorder( BorderFactory.createEmptyBorder(0,0,0,0) );

    JPanel por = new JPanel();
    por.setLayout(new GridLayout());
    por.add(poruka);
    por.setPreferredSize(new Dimension(600,20)); 

    wstampa   = new JButton(Fun.Convert("[tampa"));

    JButton   wcancel = new JButton(Fun.Convert("Izlaz"));
    JButton   whelp   = new JButton(Fun.Convert("Pomo\u0107"));
    JButton   wxml    = new JButton("XML");

    //Po izlasku iz polja mjeseca osvježavamo obrade i datume
    w_mjesec.addFocusListener(new FocusAdapter()
       {
         public void focusLost(FocusEvent e) 
         { 
           // The shared month must be updated first, because PostaviObrade and PostaviDatume both
           // read i_mjesec rather than the field.
           i_mjesec = Fun.Str2Int(w_mjesec.getText());
           PostaviObrade(); 
           PostaviDatume();
         }
       });

    whelp.setMnemonic(KeyEvent.VK_P);
    wcancel.setMnemonic(KeyEvent.VK_I);
    wstampa.setMnemonic(KeyEvent.VK_T);

    JPanel    textControlsPane  = new JPanel();
    JPanel    pkontakt          = new JPanel();

    pkontakt.setBorder(new TitledBorder(null,"Obra\u010dun sastavio-la",TitledBorder.LEFT, TitledBorder.TOP));
    
    // Each rule attaches an edge or centre of a named component to another name or to form, plus
    // or minus a pixel offset, and each name matches the string given to add below. The buttons
    // form one row: wcancel ends at the horizontal centre, print sits left of it, help and XML to
    // its right.
    String constraints[] = {
                        "l_mjesec.top=form.top+20",
                        "l_mjesec.left=form.left+20",
                        
                        "w_mjesec.vcenter=l_mjesec.vcenter",
                        "w_mjesec.left=l_mjesec.right+8",                        

                        "l_odobr.top=l_mjesec.bottom+12",
                        "l_odobr.left=l_mjesec.left",
                        
                        "w_odobr.vcenter=l_odobr.vcenter",
                        "w_odobr.left=w_mjesec.left",                        

                        "l_doobr.vcenter=l_odobr.vcenter",
                        "l_doobr.left=w_odobr.right+20",
                        
                        "w_doobr.vcenter=l_odobr.vcenter",
                        "w_doobr.left=l_doobr.right+8",                        

                        "pkontakt.top=l_doobr.bottom+10",
                        "pkontakt.left=form.left+10",
                        "pkontakt.right=form.right-10",
                        "pkontakt.bottom=por.top-10",

                        "por.bottom=wcancel.top-4",
                        "por.hcenter=form.hcenter",

                        "wcancel.bottom=form.bottom-8",
                        "wcancel.right=form.hcenter",

                        "wstampa.bottom=wcancel.bottom",
                        "wstampa.top=wcancel.top",
                        "wstampa.right=wcancel.left-4",

                        "whelp.bottom=wcancel.bottom",
                        "whelp.top=wcancel.top",
                        "whelp.left=wcancel.right+4",

                        "wxml.bottom=wcancel.bottom",
                        "wxml.top=wcancel.top",
                        "wxml.left=whelp.right+4"
                        };

    XmFormLayout mfm = new XmFormLayout(constraints);
    textControlsPane.setLayout(mfm);
    
    // Same rule language inside the titled contact panel; every input lines up with w_telefon,
    // which is placed just right of its own label.
    String conkontakt[] = {
                        "l_ime.top=form.top+8",
                        "l_ime.left=form.left+8",
                        "w_ime.vcenter=l_ime.vcenter",
                        "w_ime.left=w_telefon.left",

                        "l_prezime.top=l_ime.bottom+8",
                        "l_prezime.left=l_ime.left",
                        "w_prezime.vcenter=l_prezime.vcenter",
                        "w_prezime.left=w_ime.left",
                        
                        "l_telefon.top=l_prezime.bottom+8",
                        "l_telefon.left=l_ime.left",
                        "w_telefon.vcenter=l_telefon.vcenter",
                        "w_telefon.left=l_telefon.right+8",

                        "l_fax.top=l_telefon.bottom+8",
                        "l_fax.left=l_ime.left",
                        "w_fax.vcenter=l_fax.vcenter",
                        "w_fax.left=w_ime.left",

                        "l_email.top=l_fax.bottom+10",
                        "l_email.left=l_ime.left",
                        "w_email.vcenter=l_email.vcenter",
                        "w_email.left=w_ime.left",                       
                        };
    
    XmFormLayout mfkontakt = new XmFormLayout(conkontakt);
    mfkontakt.setDebug(false);
    pkontakt.setLayout(mfkontakt);
    
    textControlsPane.add("l_mjesec", l_mjesec);
    textControlsPane.add("l_odobr", l_odobr);
    textControlsPane.add("l_doobr", l_doobr);

    textControlsPane.add("w_mjesec", w_mjesec);
    textControlsPane.add("w_odobr", w_odobr);
    textControlsPane.add("w_doobr", w_doobr);

    textControlsPane.add("pkontakt", pkontakt);
    textControlsPane.add("por", por);
    textControlsPane.add("wstampa", wstampa);
    textControlsPane.add("wcancel", wcancel);
    textControlsPane.add("whelp", whelp);
    textControlsPane.add("wxml", wxml);
    
    pkontakt.add("l_ime", l_ime);
    pkontakt.add("w_ime", w_ime);
    pkontakt.add("l_prezime", l_prezime);
    pkontakt.add("w_prezime", w_prezime);
    pkontakt.add("l_telefon", l_telefon);
    pkontakt.add("w_telefon", w_telefon);
    pkontakt.add("l_fax", l_fax);
    pkontakt.add("w_fax", w_fax);
    pkontakt.add("l_email", l_email);
    pkontakt.add("w_email", w_email);

    //Dohvaćamo matični broj poduzeća
    //i podatke za kontakt - ime, prezime, telefon, fax i e-mail.
    try   { PropKontakt(); }
    catch (Exception e1) { e1.printStackTrace(); }
    
    /*********************************************************/
    wstampa.addActionListener(new ActionListener()
      {
          public void actionPerformed(ActionEvent e)
          {
              // Slots 0 to 5 carry the start-up arguments, 6 the report program name, 7 the
              // operator, 8 to 12 the month, processing range and period dates, 13 to 17 the
              // trimmed contact details and 18 the XML path in XML mode; the remaining slots stay
              // empty strings.
              String[] par = {"","","","","","","","","","","","","","","","","","","","",""};
              par[0] = p_poduzece;
              par[1] = p_nivo;
              par[2] = p_skladiste;
              par[3] = p_trgovina;
              par[4] = p_godina;
              par[5] = p_status;
              par[6] = "Li05p38_1p";
              try
              {
                par[7] = p_operater;
                par[8] = w_mjesec.getText();
                par[9] = w_odobr.getText();
                par[10] = w_doobr.getText();
                par[11] = w_datumod.getText();
                par[12] = w_datumdo.getText();
                par[13] = w_ime.getText().trim();
                par[14] = w_prezime.getText().trim();
                par[15] = w_telefon.getText().trim();
                par[16] = w_fax.getText().trim();
                par[17] = w_email.getText().trim();

                //Provjera obaveznih podataka i e-mail adrese
                if(par[13].length() == 0 ) {w_ime.requestFocus(); poruka.setText("Obavezan unos"); return;}
                // Surname is required like the first name; e-mail is optional but checked when
                // given.
                if(par[14].length() == 0 ) {w_prezime.requestFocus(); poruka.setText("Obavezan unos"); return;}
                if(par[17].length() > 0 )
                {
                  if( par[17].indexOf('@')<0 || par[17].indexOf('.',par[17].indexOf('@')) < 0 ) {w_email.requestFocus(); poruka.setText("E-mail adresa ne izgleda ispravno"); return;}   
                }

                
                // The contact details are saved before the dialog opens, so they stay stored even
                // if the user then cancels.
                if(idexml)
                {
                  Fun.setUserProp(con, p_operater, w_prghelp, "IME:", w_ime.getText().trim());
                  Fun.setUserProp(con, p_operater, w_prghelp, "PREZIME:", w_prezime.getText().trim());
                  Fun.setUserProp(con, p_operater, w_prghelp, "TELEFON:", w_telefon.getText().trim());
                  Fun.setUserProp(con, p_operater, w_prghelp, "FAX:", w_fax.getText().trim());
                  Fun.setUserProp(con, p_operater, w_prghelp, "EMAIL:", w_email.getText().trim());
                  
                  //Tražimo prozor (Frame) kojem pripada polje mjeseca
                  String outFile = "";
                  // Proposed file name is PDVS_ followed by mb and _01.xml.
                  String outtmpl = "PDVS_"+mb+"_01.xml";
                  Component fr = w_mjesec;
                  // FileDialog needs a Frame owner, so the loop climbs the parents of the month
                  // field until it reaches one, here this window.
                  while( fr != null && !(fr instanceof Frame) ) {fr = fr.getParent();}
                  FileDialog saveFile = new FileDialog((Frame)fr, "Zapis prijave za stjecanje dobara i primljene usluge ... u XML formatu", FileDialog.SAVE);
                 

                  // The last chosen directory is stored per operator under "savedir"; when none is
                  // stored the dialog opens at A:\.
                  String defdir = Fun.getUserProp(con, p_operater, w_prghelp, "savedir").trim(); 
                  if(defdir.compareTo("") == 0) {defdir = "A:\\";}
                                    
                  saveFile.setDirectory(defdir);

                  saveFile.setFile(outtmpl);
                  // FileDialog is modal, so setVisible(true) returns only once the user has chosen
                  // a file or cancelled.
                  saveFile.setVisible(true);
                  saveFile.setVisible(false);
                  // A null file name means the user cancelled the dialog; nothing is saved and the
                  // report is not run.
                  if (saveFile.getFile() == null) {return;}
                  outFile = saveFile.getDirectory()+saveFile.getFile();
                  // The chosen directory becomes the default for the next save.
                  Fun.setUserProp(con, p_operater, w_prghelp, "savedir", saveFile.getDirectory());
                  par[18] = outFile;
                }
                
                // The report runs synchronously on the event thread through its main method, so
                // the window does not respond until it returns, and the status message is set only
                // afterwards.
                Li05p38_1p myprg = new Li05p38_1p();
                myprg.main(par);

                poruka.setForeground(Color.green.darker());
                if( idexml ) poruka.setText(Fun.Convert("XML uspje{no snimljen."));
                else         poruka.setText(Fun.Convert("          "));
                // The flag is also cleared in the finally block, so an early return from a failed
                // check or a cancelled dialog does not leave it set for the next print click.
                idexml = false;
              }
              catch (Exception ex)    {ex.printStackTrace();}
              finally {idexml = false;}
          }
      });

    wcancel.addActionListener(new ActionListener()
      {
        // Closing goes through the same listener as the window's close box, so the connection is
        // closed before dispose.
        public void actionPerformed(ActionEvent e) {frame.dispatchEvent(windowClosingEvent);}
      });

    /*********************************************************/
    whelp.addActionListener (new ActionListener () 
                             {
                               public void actionPerformed(ActionEvent event) 
                               { 
                                 // The help file is the PDF named after w_prghelp in
                                 // helpDirectory, passed to Fun.run as its only argument.
                                 String ppp[] = {helpDirectory+"/"+w_prghelp+".pdf"}      ;
                                 try {Fun.run(ppp);}catch(Exception e){e.printStackTrace();}
                               }
                             }
                            );
    /*********************************************************/

    //Kada pritisnem xml moram u potpunosti imati ispunjene sve uvjete pa ću to napraviti
    //tako da gađam dugme za štampu iz koda
    wxml.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e) {
        // The flag must be set before the click is queued, because the print handler reads it to
        // decide whether to write XML; the handler clears it again whenever it finishes.
        idexml = true;
        // Queued with invokeLater so the click happens after this handler returns; doClick then
        // runs the print listener with idexml already true.
        SwingUtilities.invokeLater(new Runnable()
        {
          public void run()
          {
            wstampa.doClick();
          }
        });
      }
    });
    
    setContentPane(textControlsPane);
    // Resized from the earlier 400 by 150 to fit the full form, then centred again.
    setSize(600,330);
    Fun.center(this);

    // Order matters: PostaviMjesec sets i_mjesec, which the next two read, and PostaviObrade runs
    // later, so its enable decision and message win. With no month found, the month-0 lookup also
    // finds nothing, so print stays disabled and the message names the month.
    PostaviMjesec();
    PostaviObrade();
    PostaviDatume();
  }
  
  /**
   * Every button has its own anonymous listener, so this method does nothing.
   */
  public void actionPerformed(ActionEvent e) {}

  /**
   * Takes the latest invoice month of datfak among tufa rows that already carry a processing
   * number, broobr not 0, for this company, oj equal to p_trgovina and this year; coalesce turns
   * "no such row" into 0.
   */
  public void PostaviMjesec() 
  {
    try
    {
      String sql =
      "select  coalesce(max(extract(month from datfak)), 0)  "+
      "  from  tufa " +
      " where  poduzece = ?" +
      "   and  oj       = ?" +
      "   and  godina   = ?" +
      "   and  broobr   <> 0";
 
      PreparedStatement stmt = con.prepareStatement(sql);
      stmt.setString(1, p_poduzece);
      stmt.setString(2, p_trgovina);
      stmt.setString(3, p_godina);
     
      ResultSet rs = stmt.executeQuery ();
     
      if(rs.next())
      {
        // Fills both the shared month and the field; a result of 0 disables the print button and
        // sets the message.
        i_mjesec = Fun.myGetInt(rs, 1);
        w_mjesec.setValue(new Integer(i_mjesec));
      }

      if(i_mjesec == 0)
      {
        poruka.setText(Fun.Convert("Nije jo{ napravljena obrada"));
        wstampa.setEnabled(false);
      }
      else wstampa.setEnabled(true);

      rs.close();
      stmt.close();
    }
    catch(Exception sqle)  {  sqle.printStackTrace( ); System.out.println  ( sqle.getMessage  (  )  ) ; return ; } 
  }
  
  /**
   * Looks up the lowest and highest processing number for month i_mjesec. An aggregate without
   * GROUP BY returns one row, whose values are null when nothing matches. Any failure is printed
   * and the fields and button keep their previous state.
   */
  public void PostaviObrade() {
    int odobr, doobr;
    odobr = doobr = 0;

    try
    {
      String sql = 
      "select  min(broobr) as minobr, "+
      "        max(broobr) as maxobr " +
      "  from  tufa " +
      " where  poduzece = ?" +
      "   and  oj       = ?" +
      "   and  godina   = ?" +
      "   and  extract(month from datfak) = ?" +
      "   and  broobr   <> 0";
 
      PreparedStatement stmt = con.prepareStatement(sql);
      stmt.setString(1, p_poduzece);
      stmt.setString(2, p_trgovina);
      stmt.setString(3, p_godina);
      stmt.setInt(4, i_mjesec);
     
      ResultSet rs = stmt.executeQuery ();
      if(rs.next())
      {
        odobr  = Fun.myGetInt  ( rs,1  ) ;
        w_odobr.setValue(new Integer(odobr));
        doobr = Fun.myGetInt  ( rs,2  ) ;
        w_doobr.setValue(new Integer(doobr));
      }

      // Only the lower bound decides; when it is non-zero the button is enabled again and the
      // message cleared, which also undoes a disable made by PostaviMjesec.
      if(odobr == 0) 
      {
        wstampa.setEnabled(false);
        poruka.setText(Fun.Convert("Nije jo{ napravljena obrada za zadani mjesec"));
      }
      else {wstampa.setEnabled(true);poruka.setText(Fun.Convert(" "));}

      rs.close();
      stmt.close();
    }
    catch(Exception sqle)  {  sqle.printStackTrace( ); System.out.println  ( sqle.getMessage  (  )  ) ; return ; } 
  }

  /**
   * Sets the period to the first and last day of month i_mjesec of year p_godina. For month 2 the
   * calendar goes to the first of February, one month forward to the first of March, then one day
   * back to the last day of February, 28 or 29 depending on the year.
   */
  public void PostaviDatume(){

    GregorianCalendar   gc        = new  GregorianCalendar  (  )     ;
    Date                o_od      = new Date (  )   ;
    Date                o_do      = new Date (  )   ;

    try
    {
      // Time of day stays as on the current clock, and only the date fields are overwritten;
      // Calendar.MONTH counts from zero, hence i_mjesec-1.
      gc.setTime  (  ( new  java.util.Date (  ) )  ) ;
      gc.set (Calendar.DATE, 1); 
      gc.set (Calendar.MONTH, (i_mjesec-1));
      gc.set (Calendar.YEAR, Fun.Str2Int(p_godina));
      o_od.setTime(gc.getTimeInMillis());
      gc.add (Calendar.MONTH, +1); 
      gc.add (Calendar.DATE, -1);
      o_do.setTime(gc.getTimeInMillis());

      w_datumod.setValue(new java.util.Date(o_od.getTime()));
      w_datumdo.setValue(new java.util.Date(o_do.getTime()));
    }
    catch(Exception sqle)  {  sqle.printStackTrace( ); System.out.println  ( sqle.getMessage  (  )  ) ; return ; } 
  }
  
  /**
   * Needs the contact fields to exist already. GetMB fills mb first, then each field receives the
   * value stored for this operator under w_prghelp; if GetMB throws, no field is filled and the
   * constructor only prints the error.
   */
  private void PropKontakt() throws Exception
  {
    GetMB();//mb se puni u ovoj metodi
    w_ime.setValue(Fun.getUserProp(con, p_operater, w_prghelp, "IME:").trim());
    w_prezime.setValue(Fun.getUserProp(con, p_operater, w_prghelp, "PREZIME:").trim());
    w_telefon.setValue(Fun.getUserProp(con, p_operater, w_prghelp, "TELEFON:").trim());
    w_fax.setValue(Fun.getUserProp(con, p_operater, w_prghelp, "FAX:").trim());
    w_email.setValue(Fun.getUserProp(con, p_operater, w_prghelp, "EMAIL:").trim());
  }
  
  
  /**
   * Reads matbroj for p_poduzece; a missing company throws BMException, which PropKontakt passes
   * on to the constructor.
   */
  private void GetMB() throws Exception
  {
    ResultSet rs;
    String sql  = " select matbroj   "+
                  "   from tpoduzec_od "+
                  "  where poduzece = ?";
    PreparedStatement stmt_read = con.prepareStatement(sql);
    stmt_read.setString(1, p_poduzece);
    rs = stmt_read.executeQuery();
    if (rs.next())
    {
      mb = Fun.myGetString  ( rs, "matbroj" ) .trim();
      // Thirteen zeros are prefixed and the result is passed to RFormat.StrRight with length 11;
      // that result is what appears in the XML file name.
      mb = RFormat.StrRight("0000000000000"+mb, 11);
    }
    else {throw (new BMException("Poduze\u0107e "+p_poduzece+" ne postoji!"));}
    rs.close();
    stmt_read.close ();
  }
  
}
