/*
 * Swing window that posts invoices from a chosen number range into the tira table, one row per
 * invoice keyed by company, year, oj and redbri, inside one transaction on the shared connection
 * con. The constructor loads settings through IniXml, opens con, builds the form and wires the
 * buttons. Picking source 4 and confirming the dialog runs PrihvatiVP; the other source codes only
 * show a message. PrihvatiOK, PrihvatiFakt and PrihvatiFF each read grouped source rows, compute
 * amounts per rate column, compare them with any stored tira row, then insert or update through
 * positional prepared statements and list the invoices in w_opis. PrihvatiVP instead fills three
 * fiscal columns on rows that already exist. PrihvatiVP and PrihvatiFF begin with read_chk, which
 * sets w_dali_600 and w_sifpor for them, while CheckPart and Padez supply partner names and the
 * summary text.
 */
package hr.obradex.mpvp.vp07p05;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.FunDialog;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.RFormat;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Frame holding the settings, the open connection and the form widgets that every Prihvati method
 * reads; the p_ fields come from the command-line arguments and the db fields from IniXml, and the
 * constructor loads both before any database work starts.
 */
public class Vp07p05_a extends MyJFrame 
{
   /**
    * Base name of the help file: the help button opens helpDirectory + "/" + w_prghelp + ".pdf",
    * so a helpDirectory of "/h" gives "/h/Vp07p05_a.pdf".
    */
   String    w_prghelp         = "Vp07p05_a";
   String    helpDirectory     = "";
   String    databaseDirectory = "";
   String    sNameOfPdf        = "";
   String    acrobatpath       = "";
   String    pdfDirectory      = "";
   /**
    * Connection settings filled from IniXml in the constructor; a key missing from the options
    * leaves the literal "N/A", which Class.forName rejects, so the constructor ends with a
    * BMException and no window.
    */
   String    dbDriver          = "";
   String    dbUrl             = "";
   String    dbUser            = "";
   String    dbPassword        = "";
   String    dateFormat        = "";
   /**
    * Path shown as the first source choice in the combo box; the constructor replaces it with "."
    * when it does not name an existing directory.
    */
   String    tprepPath         = "";
   /**
    * Single JDBC connection shared by every method and listener; it is opened once in the
    * constructor and closed by the Izlaz button or when the window closes, so no Prihvati method
    * can run after either of those.
    */
   Connection con;
   /**
    * Context values copied positionally from args[0] to args[6]; the Prihvati methods turn
    * p_poduzece, p_trgovina, p_skladiste and p_godina into ints with Integer.parseInt before their
    * transaction starts, so a non-numeric value throws NumberFormatException that the Prihvati
    * button reports in an error dialog.
    */
   String    p_poduzece        = "0";
   String    p_nivo            = "0";
   String    p_skladiste       = "0";
   String    p_trgovina        = "0";
   String    p_godina          = "0";
   String    p_status          = "0";
   String	 p_operater		   = "";

   String    infilename = null;

   /**
    * Decides which number PrihvatiVP uses as tira.oj: 1 means the warehouse p_skladiste, any other
    * value the shop p_trgovina. read_chk overwrites this default with tvrdokum.oj when a row for
    * sifdok 600 exists.
    */
   int       w_dali_600        = 1;
   /**
    * Set by PrihvatiVP from tobracpp.dalipdv for each document in turn, so after a run it holds
    * the value of the last document processed.
    */
   int       tobracpp_dalipdv   = 1;
   double    tporstop_stopa1    = 0.00;
   /**
    * sifpor written into every tira row by PrihvatiVP and PrihvatiFF; it keeps its default of 1
    * until read_chk replaces it with the lowest matching code from tporstop.
    */
   int       w_sifpor          = 1;

   /**
    * Status line under the text area; the Prihvati handler clears it and treats any text left
    * after validation as an error, so validation code blocks processing simply by writing a
    * message here.
    */
   JLabel    poruka;
   
   /**
    * Scratch holder for the partner name returned by CheckPart while a result line is assembled;
    * nothing reads it across invoices.
    */
   String    w_nazpart = "";
   
   /**
    * Reference to this frame for the anonymous listeners, where this names the listener object, so
    * error dialogs get the frame as their parent.
    */
   Vp07p05_a tf;
   
   static final Logger logger = Logger.getLogger ("hr.obradex.mpvp.vp07p05");
   
   /**
    * One-digit source code; it can be typed or filled by the combo box, and the Prihvati handler
    * reads only this field, never the combo selection itself.
    */
   JFormattedTextField w_sizvor;
   JComboBox           w_izvor;
   /**
    * Inclusive invoice-number range: every Prihvati method reads both fields through Fun.Str2Long
    * and places them in a SQL between clause, so 10 to 12 covers invoices 10, 11 and 12, while a
    * from value above the to value selects no rows.
    */
   JFormattedTextField w_odbrodok;
   JFormattedTextField w_dobrodok;
   /**
    * Read-only result area; each Prihvati method replaces its text with one fixed-width line per
    * invoice it lists.
    */
   JTextArea           w_opis;

/**
 * Needs at least seven arguments in the order company, level, warehouse, shop, year, status,
 * operator; fewer throw ArrayIndexOutOfBoundsException before anything else happens. It loads
 * settings, opens the connection and throws BMException if that fails, then builds, centres and
 * shows the form, so a constructed object always has an open connection.
 */
public Vp07p05_a (String[] args) throws BMException 
{
  super.setTitle ("Prihvat faktura u knjigu IRA - UPDATE BROJEVA !!");
  tf = this;
  // The strings are kept as given; they are parsed to numbers only inside the Prihvati methods.
  p_poduzece  = args [0]; p_nivo = args [1];  p_skladiste = args [2];
  p_trgovina  = args [3]; p_godina = args [4]; p_status = args [5]; p_operater = args[6];

  // Closing the window through its frame control closes the shared connection; an SQLException
  // during close is ignored.
  addWindowListener (new WindowAdapter () 
  {
    public void windowClosing (WindowEvent e) 
    { try { con.close ();} catch (SQLException e1) {}
    }
  }
  );

  // A failure to load the settings is logged and printed but does not stop the constructor; the
  // option reads below run regardless.
  try { IniXml.IniXml ();} 
  catch (Exception ep) {logger.throwing ("Vp07p05", "IniXml()", ep); ep.printStackTrace ();}
  helpDirectory = IniXml.opcije.get ("helpDirectory", "N/A");
  databaseDirectory     = IniXml.opcije.get ("databaseDirectory",     "N/A");
  pdfDirectory      = IniXml.opcije.get ("pdfDirectory",      "N/A");
  acrobatpath       = IniXml.opcije.get ("acrobatpath",       "N/A");
  dbDriver          = IniXml.opcije.get ("dbDriver",          "N/A");
  dbUrl             = IniXml.opcije.get ("dbUrl",             "N/A");
  dbUser            = IniXml.opcije.get ("dbUser",            "N/A");
  dbPassword        = IniXml.opcije.get ("dbPassword",        "N/A");
  // dateFormat and tprepPath fall back to usable defaults, unlike the connection keys above, which
  // fall back to "N/A".
  dateFormat        = IniXml.opcije.get ("dateFormat",        "dd/MM/yyyy");
  tprepPath         = IniXml.opcije.get ("tprepPath",         ".");

  try 
  {
    String databaseDriverName = dbDriver;
    System.out.println (databaseDriverName);
    // The driver class named in dbDriver is loaded and instantiated by reflection before
    // DriverManager is asked for the connection; the class name is also printed to standard
    // output.
    Class.forName (databaseDriverName).newInstance ();
    con = DriverManager.getConnection (dbUrl, dbUser, dbPassword);
  } 
  catch (Exception sqle) {logger.throwing ("Vp07p05", "getConnection()", sqle);sqle.printStackTrace (); System.out.println (sqle.getMessage ());
     // Any failure, from an unknown driver class to a refused login, is logged and rethrown as
     // BMException with the original message, so main shows it and no form is built.
     throw new BMException (sqle.getMessage ());
  }

  // A tprepPath that is not an existing directory, or whose check throws, becomes "." before it is
  // shown in the combo box.
  try {File tpa = new File (tprepPath); if (! tpa.isDirectory ()) tprepPath = "."; } catch (Exception sqle) { tprepPath = "."; }

  // The source field formats a single digit and the two invoice fields whole numbers without
  // grouping separators.
  DecimalFormat fizvor = new DecimalFormat ("0");   
  DecimalFormat fbrodok = new DecimalFormat ("#####0");

  // Komponente forme 
  w_sizvor = new JFormattedTextField (fizvor); 
  w_izvor  = new JComboBox ();
  // Each item text starts with its source digit; the combo listener takes the first character of
  // the trimmed text, so any new item must keep its digit first.
  w_izvor.addItem ("1 - "+tprepPath);
  w_izvor.addItem ("2 - Fakturiranje");
  w_izvor.addItem ("3 - Obrtni\u010dke knjige");
  w_izvor.addItem ("4 - VP fakture");
  w_izvor.addItem ("5 - \u0160pedicija");   
  w_odbrodok   = new JFormattedTextField ( fbrodok ); 
  w_dobrodok   = new JFormattedTextField ( fbrodok ); 
  // Both range fields start at 0, which selects only invoice number 0 until the user changes them.
  w_odbrodok.setValue (new Integer (0));
  w_dobrodok.setValue (new Integer (0));

  // Label texts pass through Fun.Convert like every other user-visible message in this class.
  JLabel  l_sizvor    = new JLabel (Fun.Convert ("Izvor"));
  JLabel  l_opis      = new JLabel (Fun.Convert ("Pro~itani podaci:"));
  JLabel  l_odbrodok  = new JLabel (Fun.Convert ("Od fakture"));
  JLabel  l_dobrodok  = new JLabel (Fun.Convert ("Do fakture"));
  
  l_sizvor.setLabelFor (w_izvor);
  l_opis.setLabelFor   (w_opis);
  l_odbrodok.setLabelFor (w_odbrodok);
  l_dobrodok.setLabelFor (w_dobrodok);
  
  w_sizvor.setToolTipText (Fun.Convert ("Izvor podataka"));
  w_odbrodok.setToolTipText (Fun.Convert ("Od broja fakture"));
  w_dobrodok.setToolTipText (Fun.Convert ("Do broja fakture"));
  
  w_sizvor.setColumns (1); w_odbrodok.setColumns (6); w_dobrodok.setColumns (6);
  
  // The single space keeps the label's height before the first message; green marks success and
  // red marks validation errors.
  poruka = new JLabel (" ");
  poruka.setHorizontalAlignment (JLabel.CENTER);
  poruka.setForeground  (Color.green.darker ());

  
  JPanel textControlsPane = new JPanel ();
  // Six rows of fifty monospaced columns, so the fixed-width result lines built by the Prihvati
  // methods stay aligned.
  w_opis   = new JTextArea (6,50);
  w_opis.setLineWrap (true);
  w_opis.setEditable (false);
  w_opis.setFont     (new Font ("Monospaced", Font.PLAIN, 12));
  w_opis.setText     (" ");
  
  JScrollPane opis_pane = new JScrollPane (w_opis);  
  
  // final because the combo listener and the button's own listener enable and disable it.
  final JButton  wobrada     = new JButton (Fun.Convert ("Prihvati"));
  final JButton  wcancel    = new JButton (Fun.Convert ("Izlaz"));
  JButton  whelp        = new JButton (Fun.Convert ("Pomo\u0107"));

  whelp.setMnemonic ('P' );
  wcancel.setMnemonic ('I' );
  wobrada.setMnemonic ('O' );

  // Picking a source copies its digit into w_sizvor and re-enables Prihvati, which every completed
  // run disables again.
  w_izvor.addActionListener (new ActionListener () 
  {
     public void actionPerformed (ActionEvent e) 
     {
        String sel = ((JComboBox) e.getSource ()).getSelectedItem ().toString();
        // For the item "4 - VP fakture" this writes "4" into w_sizvor.
        w_sizvor.setText (sel.trim ().substring (0,1));
        wobrada.setEnabled (true);
     }
  }
  );
 
  // Prihvati starts disabled and is enabled only by picking a source in the combo box, even if a
  // digit has been typed into w_sizvor.
  wobrada.setEnabled (false);
  wobrada.addActionListener (new ActionListener () 
  {
     public void actionPerformed (ActionEvent e) 
     {
        try 
        {
           int    iz=0; 
       	   // The message is cleared first because the check further down treats any non-empty text
       	   // as a validation failure.
       	   poruka.setText ("");
       	   try 
       	   {
       		   // Empty or non-numeric input throws here and is handled in the catch below; a
       		   // number outside 1 to 5 writes the range message directly and moves focus to the
       		   // combo box.
       		   iz = Integer.parseInt (w_sizvor.getText ().trim ());
       		   if (iz != 1 && iz != 2 && iz != 3 && iz != 4 && iz != 5)
       		   {
       			   poruka.setText (Fun.Convert("[ifra izvora mo`e biti 1, 2, 3, 4 ili 5!"));
       			   w_izvor.requestFocus();
       		   }
       	   } catch (Exception e1) 
       	   { if (poruka.getText().length() == 0)
       		 { poruka.setText (Fun.Convert("Unesi {ifru izvora ili odaberi iz combo box-a"));
       		   w_izvor.requestFocus();
       		 }
       	   }

           // Runs only when validation left poruka empty; otherwise the message turns red and
           // Prihvati stays enabled so the user can correct the code.
           if (poruka.getText ().length () == 0) 
           {
	           // Only code 4 can reach a processing method; codes 1, 2, 3 and 5 just write a
	           // message into poruka.
	           switch (iz)
	           { case 1: 
		             poruka.setText ("Ovo nije napravljeno !!");
	               break;
	             case 2: 
		             poruka.setText ("Ovo nije napravljeno !!");
	        	     break;
	             case 3: 
		   	         poruka.setText ("Ovo nije napravljeno !!");
	   	           break;
	             case 4: 
	   	           // This progress text is replaced by PrihvatiVP's summary on success or by the
	   	           // case 5 message when the dialog is declined; after an exception it stays while
	   	           // the error dialog is shown.
	   	           poruka.setText ("Proces u toku");
	   	           // The confirmation dialog receives the connection and the original arguments;
	   	           // only a true result starts PrihvatiVP.
	   	           if ( FunDialog.DaNe_Kontrola_DialogS (null,"Obraditi IRU ?? ",con,args))
	   	           {
	                  // A BMException thrown here skips the rest of the block, so Prihvati stays
	                  // enabled and the catch below shows the message in an error dialog.
	                  PrihvatiVP ();
	                  break;
	   	           }
	   	           // bez potvrde nastavlja na poruku iz slu~aja 5
	             case 5: 
		   	         poruka.setText ("Ovo nije napravljeno !!");
	   	           break; 
	           }
             // After any valid code, processed or not, the button is disabled and only picking a
             // source again re-enables it.
             wobrada.setEnabled (false);
           } 
           else 
           {
             // The red colour stays on the label until a Prihvati method sets green again after a
             // successful run.
             poruka.setForeground (Color.red);
           }
        } 
        catch (BMException ep) {Fun.ErrDialog (tf,    ep.getMessage ()); }
        catch (Exception ex) {ex.printStackTrace (); Fun.ErrDialog (tf, ex.getMessage ()); }
     }
  }
  );


  // Izlaz closes the shared connection before disposing the frame, so the frame cannot be used
  // again afterwards.
  wcancel.addActionListener (new ActionListener () 
  {
     public void actionPerformed (ActionEvent e) 
     {
        try { con.close ();} catch (SQLException e1) {}
        setVisible (false);
        dispose ();
     }
  }
  );
  
  whelp.addActionListener (new ActionListener ()
  {
	  public void actionPerformed (ActionEvent A)  
	  {
	      String [] ppp = new String [1];
	      // The help file path is built from helpDirectory and w_prghelp and handed to Fun.run;
	      // any failure is only printed.
	      ppp [0] = helpDirectory+"/"+w_prghelp+".pdf";
	      try { Fun.run (ppp);} catch (Exception e) { e.printStackTrace ();}
	  }
  }
  );
 
  // Message panel fixed at 590 by 20 pixels so the form layout can anchor the text area and the
  // buttons against it.
  JPanel por = new JPanel ();
  por.setLayout (new GridLayout ());
  por.add (poruka);
  por.setPreferredSize (new Dimension (590,20));


  // The constraint strings refer to components by the keys passed to add further down; the array
  // holds exactly the entries 0 to 30, so a new constraint needs a larger array or Java throws
  // ArrayIndexOutOfBoundsException.
  String [] constraints = new String [31];
  
  // Source row: label 20 pixels from the top-left corner, then the digit field, then the combo,
  // which stretches to 20 pixels from the right edge.
  constraints [0] = "l_sizvor.top=form.top+20";
  constraints [1] = "l_sizvor.left=form.left+20";
  constraints [2] = "w_sizvor.vcenter=l_sizvor.vcenter";
  constraints [3] = "w_sizvor.left=l_sizvor.right+8";
  
  constraints [4] = "w_izvor.vcenter=l_sizvor.vcenter";
  constraints [5] = "w_izvor.left=w_sizvor.right+8";
  constraints [6] = "w_izvor.right=form.right-20";
  
  constraints [7] = "l_odbrodok.top=l_sizvor.bottom+12";
  constraints [8] = "l_odbrodok.left=l_sizvor.left";
  constraints [9] = "w_odbrodok.vcenter=l_odbrodok.vcenter";
  constraints [10] = "w_odbrodok.left=l_odbrodok.right+8";

  constraints [11] = "l_dobrodok.vcenter=l_odbrodok.vcenter";
  // The to-invoice label starts at the horizontal centre of the form, so the two range fields sit
  // in separate halves.
  constraints [12] = "l_dobrodok.left=form.hcenter";
  constraints [13] = "w_dobrodok.vcenter=l_dobrodok.vcenter";
  constraints [14] = "w_dobrodok.left=l_dobrodok.right+8";
  
  
  constraints [15] = "l_opis.top=l_odbrodok.bottom+12";
  constraints [16] = "l_opis.left=l_sizvor.left";
  constraints [17] = "opis_pane.top=l_opis.bottom+4";
  constraints [18] = "opis_pane.left=l_opis.left";
  constraints [19] = "opis_pane.right=form.right-20";
  // The text area fills the gap between its label and the message panel, so it grows and shrinks
  // with the window height.
  constraints [20] = "opis_pane.bottom=por.top-10";

  // Bottom stack: Izlaz is centred 8 pixels above the bottom edge, the message panel sits 4 pixels
  // above it, and Prihvati and help flank Izlaz at the same height.
  constraints [21] = "por.bottom=wcancel.top-4";
  constraints [22] = "por.hcenter=form.hcenter";
  
  constraints [23] = "wcancel.bottom=form.bottom-8";
  constraints [24] = "wcancel.hcenter=form.hcenter";
  
  constraints [25] = "wobrada.bottom=wcancel.bottom";
  constraints [26] = "wobrada.top=wcancel.top";
  constraints [27] = "wobrada.right=wcancel.left-8";

  constraints [28] = "whelp.bottom=wcancel.bottom";
  constraints [29] = "whelp.top=wcancel.top";
  constraints [30] = "whelp.left=wcancel.right+8";
  
  
  // Every key used in the constraints above has a matching add call below; the keys must match
  // character for character.
  XmFormLayout mfm = new XmFormLayout (constraints);
  textControlsPane.setLayout (mfm);
  textControlsPane.setPreferredSize (new Dimension (590,300));

  textControlsPane.add ("l_sizvor",l_sizvor);
  textControlsPane.add ("w_sizvor",w_sizvor);
  textControlsPane.add ("w_izvor" ,w_izvor );
  
  textControlsPane.add ("l_odbrodok",l_odbrodok );
  textControlsPane.add ("w_odbrodok",w_odbrodok );
  textControlsPane.add ("l_dobrodok",l_dobrodok);
  textControlsPane.add ("w_dobrodok",w_dobrodok );

  textControlsPane.add ("l_opis",l_opis );
  textControlsPane.add ("opis_pane",opis_pane );

  textControlsPane.add ("por",por );
  textControlsPane.add ("wcancel" ,wcancel );
  textControlsPane.add ("wobrada" ,wobrada );
  textControlsPane.add ("whelp" ,whelp );

  // The whole form becomes the content pane; the frame is sized 640 by 450, centred by Fun.center
  // and shown before the constructor returns.
  setContentPane (textControlsPane);
  setSize (640, 450);
  Fun.center (this);
  setVisible (true);
}

/**
 * Posts grouped tizdap_ok rows of the range into tira for the company, year and shop, with a rate
 * from the check table chosen by invoice date. Stored rows with non-zero broobr are skipped,
 * others are updated only when a compared field differs, and missing rows are inserted only when
 * the tbroj counter for sifdok 600 equals the invoice number, which then advances the counter. All
 * writes share one transaction, rolled back on any error.
 */
private void PrihvatiOK () throws BMException
{
  int       recnum=0;
  String    area = "";
  boolean   idesh = false;

    // Parsed before the try, so a bad argument throws NumberFormatException before auto-commit is
    // touched.
    int w_poduzece = Integer.parseInt (p_poduzece);
    int w_trgovina = Integer.parseInt (p_trgovina);
    int w_godina   = Integer.parseInt (p_godina);

    // DOKUMENT
    int wd_redbri     = 0;	
    // wd_ variables hold the values computed from the source for the current invoice; the wi_ set
    // below holds the stored tira row and, once a write is decided, the values to bind.
    int wd_brofak     = 0; 	
    Date wd_datfak    = null; 	
    Date wd_datdvo    = null; 	
    int wd_sifpart    = 0;	
    String wd_maticni = "";	
    int wd_sifpor     = 0; 
    double wd_iznos   = 0; 	
    double wd_neoporez= 0; 
    double wd_neizvoz = 0;	
    double wd_neostalo= 0; 
    double wd_cl15osnov= 0; 
    double wd_cl15porez= 0; 
    double wd_kposnov = 0; 	
    double wd_kpporez = 0; 	
    int wd_rjeseno    = 0; 	
    int wd_autom      = 0; 	
    int wd_broobr     = 0; 	
    String wd_opisfak = ""; 
    int wd_automsk    = 0; 	
    double wd_nulaosn = 0; 	
    int wd_autosk     = 0; 	
    int wd_autook     = 0; 	
    double wd_t10osnov= 0; 
    double wd_t10porez= 0; 
    double wd_t23osnov= 0; 
    double wd_t23porez= 0;
    double wd_t25osnov= 0; 
    double wd_t25porez= 0; 
    int wd_brrac      = 0;	
    String wd_prostor = ""; 	
    int wd_napl_ur    = 0;	
    
   // DOKUMENT postoje}i
    int wi_redbri     = 0;	
    int wi_brofak     = 0; 	
    Date wi_datfak    = null; 	
    Date wi_datdvo    = null; 	
    int wi_sifpart    = 0;	
    String wi_maticni = "";	
    int wi_sifpor     = 0; 
    double wi_iznos   = 0; 	
    double wi_neoporez= 0; 
    double wi_neizvoz = 0;	
    double wi_neostalo= 0; 
    double wi_cl15osnov= 0; 
    double wi_cl15porez= 0; 
    double wi_kposnov = 0; 	
    double wi_kpporez = 0; 	
    int wi_rjeseno    = 0; 	
    int wi_autom      = 0; 	
    int wi_broobr     = 0; 	
    String wi_opisfak = ""; 
    int wi_automsk    = 0; 	
    double wi_nulaosn = 0; 	
    int wi_autosk     = 0; 	
    int wi_autook     = 0; 	
    double wi_t10osnov= 0; 
    double wi_t10porez= 0; 
    double wi_t23osnov= 0; 
    double wi_t23porez= 0;
    double wi_t25osnov= 0; 
    double wi_t25porez= 0; 
    int wi_brrac      = 0;	
    String wi_prostor = ""; 	
    int wi_napl_ur    = 0;	
   
    // Šifra oslobo|enja 10(standard) / 8
    int wd_sifosl=10;  int wi_sifosl=10;  // standardna porezna stopa
    
	try 
	{
	  // Dohvat fakturiranih i preba~enih raèuna
	  long l_odbrodok = Fun.Str2Long (w_odbrodok.getText ().trim ());
	  // The range is read from the form inside the try and used in the query as inclusive bounds.
	  long l_dobrodok = Fun.Str2Long (w_dobrodok.getText ().trim ());
	  
	  // One row per invoice number, partner and partner name: osn22 is the sum of the line amounts
	  // each rounded to two decimals, and the comment, date and day count dvo are taken with max.
	  // Only rows with autom null, 0 or 2 qualify, and ordering by brodok makes the tbroj check
	  // see invoices in ascending order.
	  String sqlfu =
	    "select "
	    + "   t1.brodok, "
	    + "   t1.sifpart, "
	    + "   t2.nazpart1, "
	    + "   max(t1.komentar) as komentar, "
	    + "   max(t1.datdok)   as datdok  , "
	    + "   max(t1.dvo)      as dvo     , " 
	    
	    + "   sum(round(t1.kolicina * t1.cijena,2)) as osn22 "
	    
	    + "   from tizdap_ok t1 left join tpartner t2 "
	    + "                  on (t1.poduzece=t2.poduzece and "
	    + "                      t1.sifpart=t2.sifpart) "
	      
	    +  "       where t1.poduzece = " + w_poduzece
	    + " and    t1.godina   = " + w_godina
	    + " and   (t1.brodok between " + l_odbrodok + " and " + l_dobrodok + " ) "
	    + " and    coalesce(t1.autom,0) in (0,2) "
	    + " group by t1.brodok , "
	    + "          t1.sifpart, "
	    + "          t2.nazpart1 "
	    + " order by t1.brodok";

	  // Plain forward-only statement; each grouped row is read once.
	  Statement stmtfu = con.createStatement();
	  ResultSet rsfu     = stmtfu.executeQuery (sqlfu);
	  
	  // tira
	  String sqlins = "insert into tira ( "
          +		  "  brofak   , "
	      +		  "  datfak   , "
	      +		  "  datdvo   , "
	      +		  "  sifpart  , "
	      +		  "  maticni  , "
	      +		  "  sifpor   , "
	      +		  "  iznos    , "
	      +		  "  neoporez , "
	      +		  "  neizvoz  , "
	      +		  "  neostalo , "
	      +		  "  cl15osnov, "
	      +		  "  cl15porez, "
	      +		  "  kposnov  , "
		  +		  "  kpporez  , "
		  +		  "  rjeseno  , "
		  +		  "  autom    , "
		  +		  "  broobr   , "
		  +		  "  opisfak  , "
		  +		  "  automsk  , "
		  +		  "  nulaosn  , "
		  +		  "  autosk   , "
		  +		  "  autook   , "
		  +		  "  t10osnov , "
		  +		  "  t10porez , "
		  +		  "  t23osnov , "
		  +		  "  t23porez , "
		  +		  "  t25osnov , "
		  +		  "  t25porez , "
		  +		  "  sifosl   , "
	      +		  "  brrac    , "
		  +		  "  prostor  , "
		  +		  "  napl_ur  , "
		  +		  "  poduzece , "
		  +		  "  godina   , "
		  +		  "  oj       , "
		  +		  "  redbri      "
		  +	 ")"
	      +	"  values ( "
          +				"?,"
          +				"?,"
          +				"?,"
          +				"?,"
          +				"?,"
          +				"?,"
          +				"?,"
          +				"?,"
          +				"?,"
          +				"?,"
          +				"?,"
          +				"?,"
          +				"?,"
          +				"?,"
          +				"?,"
          +				"?,"
          +				"?,"
          +				"?,"
          +				"?,"
          +				"?,"
          +				"?,"
          +				"?,"
          +				"?,"
          +				"?,"
          +				"?,"
          +				"?,"
          +				"?,"
          +				"?,"
          +				"?,"
          +				"?,"
          +				"?,"
          +				"?,"
          +				"?,"
          +				"?,"
          +				"?,"
          +				"?"
          +		  " )";
	  
	  // Insert and update list the same 32 data columns in the same order, followed by the key
	  // columns poduzece, godina, oj and redbri, so one block of positional parameters 1 to 36
	  // serves either statement.
	  String sqlupd = "update tira set " 
	      +		  "  brofak   = ?, "
	      +		  "  datfak   = ?, "
	      +		  "  datdvo   = ?, "
	      +		  "  sifpart  = ?, "
	      +		  "  maticni  = ?, "
	      +		  "  sifpor   = ?, "
	      +		  "  iznos    = ?, "
	      +		  "  neoporez = ?, "
	      +		  "  neizvoz  = ?, "
	      +		  "  neostalo = ?, "
	      +		  "  cl15osnov= ?, "
	      +		  "  cl15porez= ?, "
	      +		  "  kposnov  = ?, "
		  +		  "  kpporez  = ?, "
		  +		  "  rjeseno  = ?, "
		  +		  "  autom    = ?, "
		  +		  "  broobr   = ?, "
		  +		  "  opisfak  = ?, "
		  +		  "  automsk  = ?, "
		  +		  "  nulaosn  = ?, "
		  +		  "  autosk   = ?, "
		  +		  "  autook   = ?, "
		  +		  "  t10osnov = ?, "
		  +		  "  t10porez = ?, "
		  +		  "  t23osnov = ?, "
		  +		  "  t23porez = ?, "
		  +		  "  t25osnov = ?, "
		  +		  "  t25porez = ?, "
		  +		  "  sifosl   = ?, "
	      +		  "  brrac    = ?, "
		  +		  "  prostor  = ?, "
		  +		  "  napl_ur  = ? "
		  +	"  where     "
	      +		"  poduzece = ? "
		  +	"  and godina   = ? "
		  +	"  and oj       = ? "
		  +	"  and redbri   = ? ";

	  // Auto-commit is off so every tira write and tbroj change of the run commits together at the
	  // end or is rolled back in the catch blocks.
	  con.setAutoCommit (false);
	  
	  // Both statements are prepared once and reused for every invoice; stmtiu points at whichever
	  // one the current invoice needs.
	  PreparedStatement stmti = con.prepareStatement (sqlins);
	  PreparedStatement stmtu = con.prepareStatement (sqlupd);
	  
	  // Counters reported through Padez when the run finishes.
	  int updated  = 0;
	  int inserted = 0;
	  
	  recnum=0;
	  
	  Statement     stmt_read=null;
	  ResultSet     rs = null;
	  Statement     stmtbr = null;
	  ResultSet     rsbr = null;
	  PreparedStatement stmtbru = null;
	  PreparedStatement stmtiu = null;
	  
	  String sqlb ="";
	  String sql = "";

	  // One pass per grouped source row; idesh starts false and turns true only when the row needs
	  // a write.
	  while (rsfu.next()) 
	  { recnum++;
		idesh = false;
		// The source invoice number serves both as brofak and as the tira key redbri.
		wd_brofak  = Fun.myGetInt  (rsfu,"brodok")          ; wd_redbri    = wd_brofak; 
		wd_datfak  = Fun.myGetDate (rsfu,"datdok")          ; wd_datdvo     = new Date (); 
		// datdvo is datfak plus dvo days through GregorianCalendar, so dvo 30 lands 30 days after
		// the invoice date, with month and year rollover handled by the calendar.
		GregorianCalendar dod=new GregorianCalendar ();
		dod.setTime (wd_datfak);
		dod.add (Calendar.DATE, Fun.myGetInt  (rsfu,"dvo"))        ;
		wd_datdvo.setTime (dod.getTimeInMillis ());
		wd_sifpart = Fun.myGetInt  (rsfu,"sifpart")         ;
		// maticni is always empty and sifpor always 1 for this source.
		wd_maticni = "";
		wd_sifpor  = 1;
		
		// osn22 is the taxable base; osn0 stays 0 because this source has no zero-rate amount.
		double osn22 = Fun.myGetDouble (rsfu, "osn22");
		double osn0  = 0.00;
		
		// Dohvati porezne stope
		double pstopa = Fun.Str2Int (Fun.GetCheck (con, p_poduzece, "ALL", "SHARACPRE"));
		// The rate starts from the SHARACPRE value; a datfak on or after the RDHARAC date uses
		// RSHARAC, and one on or after DHARAC but before RDHARAC uses SHARAC. Dates compare as
		// yyyy-MM-dd strings, which order correctly only when the stored check dates use the same
		// form.
		if        (Fun.FormatDate (wd_datfak, "yyyy-MM-dd").compareTo (Fun.GetCheck (con, p_poduzece, "ALL", "RDHARAC"))   >= 0)
		{         pstopa =   Fun.Str2Int (Fun.GetCheck (con, p_poduzece, "ALL", "RSHARAC"));
		} else if (Fun.FormatDate (wd_datfak, "yyyy-MM-dd").compareTo (Fun.GetCheck (con, p_poduzece, "ALL", "DHARAC"))  >= 0)
		{      pstopa =   Fun.Str2Int (Fun.GetCheck (con, p_poduzece, "ALL", "SHARAC"));
		}
		// The check value is a whole percentage and becomes a fraction here, so 25 turns into
		// 0.25.
		pstopa = pstopa / 100.00;
		
		// Worked example: osn22 100.00 at 0.25 gives por22 25.00 and iznos 125.00.
		double por22 = Fun.round (osn22*pstopa,2);
		double iznos = osn22 + por22 + osn0;
		
		// The fraction picks the column pair: above 0.23 (such as 0.25) fills t25, above 0.22 up
		// to 0.23 fills t23, and 0.22 or less fills cl15. The other pairs are zeroed explicitly
		// because these variables live outside the loop and would otherwise keep the previous
		// invoice's amounts.
		wd_iznos    = iznos      ;
		wd_neoporez = 0.00       ;
		wd_neizvoz  = 0.00       ;
		wd_neostalo = 0.00       ;
		// PDV preduze}e
		if        (pstopa > 0.23)
		{
			// Opæa stopa
			wd_t25osnov = osn22 ;
			wd_t25porez = por22 ;
			wd_t23osnov = 0.00  ;
			wd_t23porez = 0.00  ;
			wd_cl15osnov= 0.00  ;      
			wd_cl15porez= 0.00  ; 
		
		} else if (pstopa > 0.22)
		{
			// I stopa
			wd_t25osnov = 0.00  ;
			wd_t25porez = 0.00  ;
			wd_t23osnov = osn22 ;
			wd_t23porez = por22 ;
			wd_cl15osnov= 0.00  ;      
			wd_cl15porez= 0.00  ; 
		} else
		{
			// stara
			wd_t25osnov = 0.00  ;
			wd_t25porez = 0.00  ;
			wd_t23osnov = 0.00  ;
			wd_t23porez = 0.00  ;
			wd_cl15osnov= osn22 ;      
			wd_cl15porez= por22 ; 
		}
		
		// PP
		wd_kposnov  = 0.00       ;
		// Fixed values for this source; rjeseno, autom, automsk, autosk and autook are not part of
		// the difference test below.
		wd_kpporez  = 0.00       ;
		wd_rjeseno  = 0          ;
		wd_autom    = 0          ;
		wd_broobr    = 0         ;
		// The comment is trimmed here and cut to 250 characters only when bound.
		wd_opisfak  = Fun.myGetString (rsfu, "komentar").trim ()   ;
		wd_automsk  = 0          ;
		wd_nulaosn  = osn0       ;
		wd_autosk   = 0          ; 
		wd_autook   = 0          ;
		wd_t10osnov = 0.00       ; 
		wd_t10porez = 0.00       ; 
		
		wd_sifosl   = 10         ;
		// brrac repeats the invoice number, prostor is "1" and napl_ur is 1 for every invoice from
		// this source.
		wd_brrac    = wd_brofak  ;
		wd_prostor  = "1"        ;
		wd_napl_ur  = 1          ;
		
		if (Fun.FormatDate(wd_datfak,"yyyy-MM-dd").compareTo ("2013-07-01") >= 0)
		{ if (wd_nulaosn != 0.00)
		  { wd_neoporez = wd_nulaosn;
		    wd_nulaosn  = 0.00      ;
		    wd_sifosl   = 8         ;
		  }
		}
		

		// postoji li RAÈUN ?
		sql = "select * "
			 +"     from tira "
			 +" where poduzece  = " + w_poduzece
			 +"   and oj        = " + w_trgovina
			 +"   and godina    = " + w_godina
			 +"   and redbri    = " + wd_redbri;

		// Looks up the tira row for this invoice by company, shop, year and redbri with a new
		// statement on each pass.
		stmt_read = con.createStatement ();
		rs = stmt_read.executeQuery ( sql );
		// A stored row with non-zero broobr is left as it is and skipped entirely, including the
		// listing.
		if (rs.next()) 
		{ wi_broobr = Fun.myGetInt (rs, "broobr"); if (wi_broobr != 0) continue; 
		  // Postoji niza}nji. Provjeri i na~ini update
		  wi_redbri = Fun.myGetInt    (rs,"redbri")    ; 
		  // The stored row is loaded into wi_ so it can be compared field by field and, if needed,
		  // serve as the update source.
		  wi_brofak = Fun.myGetInt    (rs,"brofak")     ;
		  wi_datfak = Fun.myGetDate   (rs,"datfak")     ;
		  wi_datdvo = Fun.myGetDate   (rs,"datdvo")     ;
		  wi_sifpart= Fun.myGetInt    (rs,"sifpart")    ;
		  wi_maticni= Fun.myGetString (rs,"maticni").trim ()    ;
		  wi_sifpor = Fun.myGetInt    (rs,"sifpor")     ;
		  wi_iznos  = Fun.myGetDouble (rs,"iznos")      ;
		  wi_neoporez= Fun.myGetDouble(rs,"neoporez")   ;
		  wi_neizvoz= Fun.myGetDouble (rs,"neizvoz")    ;
		  wi_neostalo= Fun.myGetDouble(rs,"neostalo")   ;
		  wi_cl15osnov= Fun.myGetDouble(rs,"cl15osnov") ;
		  wi_cl15porez= Fun.myGetDouble(rs,"cl15porez") ;
		  wi_kposnov  = Fun.myGetDouble(rs,"kposnov")   ;
		  wi_kpporez  = Fun.myGetDouble(rs,"kpporez")   ;
		  wi_rjeseno  = Fun.myGetInt    (rs,"rjeseno")  ;
		  wi_autom    = Fun.myGetInt    (rs,"autom")    ;
		  wi_opisfak  = Fun.myGetString(rs,"opisfak".trim ());
		  wi_automsk  = Fun.myGetInt    (rs,"automsk")  ;
		  wi_nulaosn  = Fun.myGetDouble (rs,"nulaosn")  ;
		  wi_autosk   = Fun.myGetInt    (rs,"autosk")   ;
		  wi_autook   = Fun.myGetInt    (rs,"autook")   ;
		  wi_t10osnov = Fun.myGetDouble (rs,"t10osnov") ;
		  wi_t10porez = Fun.myGetDouble (rs,"t10porez") ;
		  wi_t23osnov = Fun.myGetDouble (rs,"t23osnov") ;
		  wi_t23porez = Fun.myGetDouble (rs,"t23porez") ;
		  wi_t25osnov = Fun.myGetDouble (rs,"t25osnov") ;
		  wi_t25porez = Fun.myGetDouble (rs,"t25porez") ;
		  wi_sifosl   = Fun.myGetInt    (rs,"sifosl")   ;
		  wi_brrac    = Fun.myGetInt    (rs,"brrac")    ;
		  wi_prostor  = Fun.myGetString (rs,"prostor").trim ()  ;
		  wi_napl_ur  = Fun.myGetInt    (rs,"napl_ur")  ;
		  
		  // Integers and text must match exactly, dates must give a zero Fun.dateCompare, and
		  // money fields must differ by less than 0.01; a stored iznos 125.004 against a computed
		  // 125.00 counts as equal, while 125.02 triggers an update.
		  if (   wd_brofak       !=      wi_brofak
				  || Fun.dateCompare(wd_datfak,wi_datfak)!=0
				  || Fun.dateCompare(wd_datdvo, wi_datdvo)!=0
				  || wd_sifpart     !=      wi_sifpart
				  || wd_maticni.compareTo (wi_maticni) != 0
				  || wd_sifpor      !=      wi_sifpor
				  || wd_sifosl      !=      wi_sifosl
				  || Math.abs (wd_iznos     -     wi_iznos)     >= 0.01
				  || Math.abs (wd_neoporez  -     wi_neoporez)  >= 0.01
				  || Math.abs (wd_neizvoz   -     wi_neizvoz)   >= 0.01
				  || Math.abs (wd_neostalo  -     wi_neostalo)  >= 0.01
				  || Math.abs (wd_cl15osnov -     wi_cl15osnov) >= 0.01
				  || Math.abs (wd_cl15porez -     wi_cl15porez) >= 0.01
				  || Math.abs (wd_kposnov   -     wi_kposnov)   >= 0.01
				  || Math.abs (wd_kpporez   -     wi_kpporez)   >= 0.01
				  || wd_opisfak.compareTo (wi_opisfak) != 0
				  || Math.abs (wd_nulaosn   -     wi_nulaosn)   >= 0.01
				  || Math.abs (wd_t10osnov  -     wi_t10osnov)  >= 0.01
				  || Math.abs (wd_t10porez  -     wi_t10porez)  >= 0.01
				  || Math.abs (wd_t23osnov  -     wi_t23osnov)  >= 0.01
				  || Math.abs (wd_t23porez  -     wi_t23porez)  >= 0.01
				  || Math.abs (wd_t25osnov  -     wi_t25osnov)  >= 0.01
				  || Math.abs (wd_t25porez  -     wi_t25porez)  >= 0.01
				  || wd_brrac       !=      wi_brrac
				  || wd_prostor.compareTo (wi_prostor) != 0
				  || wd_napl_ur     !=      wi_napl_ur
		     )
		  { // Razlikuju se. update !
			// Only the compared fields are copied; rjeseno, autom, broobr, automsk, autosk and
			// autook keep the values read from the stored row and are written back unchanged.
			wi_brofak       =   wd_brofak  ;
			wi_datfak       =   wd_datfak  ;
			wi_datdvo       =   wd_datdvo  ;
			wi_sifpart      =   wd_sifpart ;
			wi_maticni      =   wd_maticni ;
			wi_sifpor       =   wd_sifpor  ;
			wi_iznos        =   wd_iznos   ;
			wi_neoporez     =   wd_neoporez;
			wi_neizvoz      =   wd_neizvoz ;
			wi_neostalo     =   wd_neostalo;
			wi_cl15osnov    =   wd_cl15osnov;
			wi_cl15porez    =   wd_cl15porez;
			wi_kposnov      =   wd_kposnov  ;
			wi_kpporez      =   wd_kpporez  ;
			wi_opisfak      =   wd_opisfak  ;
			wi_nulaosn      =   wd_nulaosn  ;
			wi_t10osnov     =   wd_t10osnov ;
			wi_t10porez     =   wd_t10porez ;
			wi_t23osnov     =   wd_t23osnov ;
			wi_t23porez     =   wd_t23porez ;
			wi_t25osnov     =   wd_t25osnov ;
			wi_t25porez     =   wd_t25porez ;
			wi_sifosl       =   wd_sifosl   ;
			wi_brrac        =   wd_brrac    ;
			wi_prostor      =   wd_prostor  ;
			wi_napl_ur      =   wd_napl_ur  ;
			// Sends the shared parameter block to the update statement and counts the invoice as
			// updated.
			stmtiu = stmtu; idesh = true;
			updated++;
			
		  }
		} else
		{
		  // Nadji sljede}u fakturu
		  sqlb = "select broj "
	             + "        from tbroj "
	             + "       where poduzece  = " + w_poduzece
	             + "   and oj        = " + w_trgovina
	             + "   and godina    = " + w_godina
	             + "   and sifdok    =  600 ";
	
		  // No tira row yet: the sifdok 600 counter for this company, shop and year is read next.
		  stmtbr = con.createStatement ();
	      rsbr = stmtbr.executeQuery (sqlb);
	    
	      // A missing counter row aborts the whole run with a rollback.
	      if (! rsbr.next ()) throw new BMException (Fun.Convert ("TBroj 600 ne postoji !"));
	      // The counter must equal the invoice number: with counter 57, invoice 57 is inserted and
	      // the counter becomes 58, while invoice 59 against counter 58 throws and rolls back
	      // every write of the run. With rows in ascending brodok order, any gap in the numbering
	      // stops the run at that invoice.
	      wi_redbri = rsbr.getInt (1); if (wi_redbri != wd_redbri) 
	      { throw new BMException (Fun.Convert (
	    		                   "Faktura broj " + wi_redbri + " nije\n"
	    		                +  "preba~ena iz fakturiranja?!"));
	      }
	      rsbr.close (); stmtbr.close ();	  
		  // update br fakture
		  stmtbru = con.prepareStatement (
			         "update tbroj "
			       + "        set broj = broj+1"
		           + " where poduzece  = " + w_poduzece
				   + "   and oj        = " + w_trgovina
				   + "   and godina    = " + w_godina
				   + "   and sifdok    =  600 ")
				   ;  
		  // The increment runs inside the same transaction, so a later failure undoes it along
		  // with the inserts.
		  stmtbru.executeUpdate ();
		  stmtbru.close (); 
		
		  // Every computed value, including the flags, becomes a value to insert.
		  wi_redbri     = wd_redbri  ;
		  wi_brofak     = wd_brofak    ;
		  wi_datfak     = wd_datfak    ;
		  wi_datdvo     = wd_datdvo    ;
		  wi_sifpart    = wd_sifpart   ;
		  wi_maticni    = wd_maticni   ;
		  wi_sifpor     = wd_sifpor    ;
		  wi_iznos      = wd_iznos     ;
		  wi_neoporez   = wd_neoporez  ;
		  wi_neizvoz    = wd_neizvoz   ;
		  wi_neostalo   = wd_neostalo  ;
		  wi_cl15osnov  = wd_cl15osnov ;
		  wi_cl15porez  = wd_cl15porez ;
		  wi_kposnov    = wd_kposnov   ;
		  wi_kpporez    = wd_kpporez   ;
		  wi_rjeseno    = wd_rjeseno   ;
		  wi_autom      = wd_autom     ;
		  wi_broobr     = wd_broobr    ;
		  wi_opisfak    = wd_opisfak   ;
		  wi_automsk    = wd_automsk   ;
		  wi_nulaosn    = wd_nulaosn   ;
		  wi_autosk     = wd_autosk    ;
		  wi_autook     = wd_autook    ;
		  wi_t10osnov   = wd_t10osnov  ;
		  wi_t10porez   = wd_t10porez  ;
		  wi_t23osnov   = wd_t23osnov  ;
		  wi_t23porez   = wd_t23porez  ;
		  wi_t25osnov   = wd_t25osnov  ;
		  wi_t25porez   = wd_t25porez  ;
		  wi_sifosl     = wd_sifosl    ;
		  wi_brrac      = wd_brrac     ;
		  wi_prostor    = wd_prostor   ;
		  wi_napl_ur    = wd_napl_ur   ;

		  // Sends the shared parameter block to the insert statement and counts the invoice as
		  // inserted.
		  stmtiu = stmti; idesh = true;
		  inserted++;
		}

		// Save
		if (idesh) 
		{stmtiu.setInt    (  1, wi_brofak  );            
		 // Positions follow the shared column order; the java.util dates become java.sql.Date
		 // through their millisecond values.
		 stmtiu.setDate   (  2, new java.sql.Date (wi_datfak.getTime ())   );       
		 stmtiu.setDate   (  3, new java.sql.Date (wi_datdvo.getTime ())   );  
		 stmtiu.setInt    (  4, wi_sifpart);  
		 stmtiu.setString (  5, wi_maticni);  
		 stmtiu.setInt    (  6, wi_sifpor );   
		 stmtiu.setDouble (  7, wi_iznos  );  
		 stmtiu.setDouble (  8, wi_neoporez); 
		 stmtiu.setDouble (  9, wi_neizvoz); 
		 stmtiu.setDouble ( 10, wi_neostalo); 
		 stmtiu.setDouble ( 11, wi_cl15osnov); 
		 stmtiu.setDouble ( 12, wi_cl15porez); 
		 stmtiu.setDouble ( 13, wi_kposnov); 
		 stmtiu.setDouble ( 14, wi_kpporez); 
		 stmtiu.setInt    ( 15, wi_rjeseno); 
		 stmtiu.setInt    ( 16, wi_autom);                                
		 stmtiu.setInt    ( 17, wi_broobr);                                
		 // Text longer than 250 characters is cut before binding; shorter text is bound as it is.
		 if (wi_opisfak.length () > 250) wi_opisfak = wi_opisfak.substring (0,250);
		 stmtiu.setString ( 18, wi_opisfak);                                
		 stmtiu.setInt    ( 19, wi_automsk);                                
		 stmtiu.setDouble ( 20, wi_nulaosn);                                
		 stmtiu.setInt    ( 21, wi_autosk);                                
		 stmtiu.setInt    ( 22, wi_autook);                                
		 stmtiu.setDouble ( 23, wi_t10osnov);                                
		 stmtiu.setDouble ( 24, wi_t10porez);                                
		 stmtiu.setDouble ( 25, wi_t23osnov);                                
		 stmtiu.setDouble ( 26, wi_t23porez);                                
		 stmtiu.setDouble ( 27, wi_t25osnov);                                
		 stmtiu.setDouble ( 28, wi_t25porez);                                
		 stmtiu.setInt    ( 29, wi_sifosl); 
		 stmtiu.setInt    ( 30, wi_brrac ); 
		 stmtiu.setString ( 31, wi_prostor);  
		 stmtiu.setInt    ( 32, wi_napl_ur );                               

		 // where stuff
		 stmtiu.setInt    ( 33,w_poduzece );
		 // Key parameters 33 to 36 are company, year, shop as oj and redbri, matching both the
		 // insert's last four columns and the update's where clause.
		 stmtiu.setInt    ( 34,w_godina);
		 stmtiu.setInt    ( 35,w_trgovina);
		 stmtiu.setInt    ( 36,wi_redbri);
		 
		 // One write per invoice; nothing becomes visible to other sessions until the commit after
		 // the loop.
		 stmtiu.executeUpdate ();  
		 
		 // samo inserta komentiraj 

		 if (stmtiu == stmti) 
		  { w_nazpart = CheckPart (w_poduzece,wi_sifpart);
		    // Only inserted invoices are listed, with redbri, partner code and amount formatted by
		    // RFormat.RFormat at widths 8, 6 and 18.
		    area += RFormat.RFormat (wi_redbri    ,   0,  8)+" ";  
			area += RFormat.RFormat (wi_sifpart   ,   0,  6)+" ";   
			// Appending 35 spaces and keeping the first 35 characters pads short names and cuts
			// long ones, so every line has the same width.
			area += (w_nazpart + RFormat.Repeat (" ",35)).substring (0,35) +"  ";
			area += RFormat.RFormat (wi_iznos     ,   0, 18);
			area = area + "\n";
		  }
		}   
	  }   
	  
	  // Zatvaram recordset i prepareStatement
	  con.commit ();con.setAutoCommit (true);
	  // The data is already committed, so a failure while closing is ignored.
	  try { rsfu.close        (); } catch (Exception e) {}
	  try { stmtfu.close      (); } catch (Exception e) {}   
	  try { stmti.close      (); } catch (Exception e) {}   
	  try { stmtu.close      (); } catch (Exception e) {}   
	  try { rs.close      (); } catch (Exception e) {}   
	  try { stmt_read.close       (); } catch (Exception e) {}   
	  try { rsbr.close     (); } catch (Exception e) {}   
	  try { stmtbr.close      (); } catch (Exception e) {}   
	  try { stmtbru.close      (); } catch (Exception e) {}   
	  // The listing and the green summary appear only after a successful commit.
	  w_opis.setText (area);
	  poruka.setForeground (Color.green.darker ());
	  poruka.setText   (Fun.Convert ( Padez (updated,inserted) )); 
	 
	  
	} catch (BMException e) 
	{ try {con.rollback ();con.setAutoCommit (true); } catch (Exception e1) { }
	  // A BMException, such as a failed tbroj check, is rethrown with its own message after the
	  // rollback.
	  throw new BMException (e.getMessage ());
	} catch (Exception e) 
	{ try {con.rollback ();con.setAutoCommit (true); } catch (Exception e1) { }
	  // Any other error is logged with the last invoice number and row count, then rethrown as
	  // BMException prefixed with that invoice number, after rollback has restored auto-commit.
	  logger.throwing ("Vp07p05","Import fakture "+wd_redbri+"\n"+"recno: ["+recnum+"]\n" ,e);
	  throw new BMException ("Faktura "+wd_redbri+" " + e.getMessage ());
	}
}

/**
 * Posts tracun rows of the range into tira with one base and tax pair per rate for 5, 10, 13, 22,
 * 23 and 25, plus the fiscal fields brrac, prostor and napl_ur from the source. The query returns
 * one row per invoice and rate, and an inner loop sums those rows into one document. Missing tira
 * rows are inserted while the tbroj counter is raised to stay ahead of them, and at the end the
 * source rows of the range are marked through autom.
 */
private void PrihvatiFakt () throws BMException
{
  int       recnum=0;
  String    area = "";
  boolean   idesh = false;
  int       new_dok = 0;
  
  // Parsed before the try, so a bad argument throws NumberFormatException before any database
  // work.
  int w_poduzece = Integer.parseInt (p_poduzece);
  int w_trgovina = Integer.parseInt (p_trgovina);
  int w_godina   = Integer.parseInt (p_godina);

  // DOKUMENT
  
  int wd_redbri    = 0  ;	
  int wd_brofak    = 0; 	
  Date wd_datfak   = null; 	
  Date wd_datdvo   = null	; 	
  int wd_sifpart   = 0;	
  String wd_maticni= "";	
  int wd_sifpor    = 0; 
  double wd_iznos  = 0; 	
  double wd_neoporez= 0; 
  double wd_neizvoz = 0;	
  double wd_neostalo= 0; 
  double wd_cl15osnov= 0; 
  double wd_cl15porez= 0; 
  double wd_kposnov = 0; 	
  double wd_kpporez = 0; 	
  int wd_rjeseno    = 0; 	
  int wd_autom      = 0; 	
  int wd_broobr     = 0; 	
  String wd_opisfak ="" ; 
  int wd_automsk    = 0; 	
  double wd_nulaosn = 0; 	
  int wd_autosk     = 0; 	
  int wd_autook     = 0; 	
  double wd_t5osnov = 0; 
  double wd_t5porez = 0; 
  double wd_t10osnov= 0; 
  double wd_t10porez= 0; 
  double wd_t13osnov= 0; 
  double wd_t13porez= 0; 
  double wd_t23osnov= 0; 
  double wd_t23porez= 0;
  double wd_t25osnov= 0; 
  double wd_t25porez= 0; 
  int wd_brrac      = 0;	
  String wd_prostor = ""; 	
  int wd_napl_ur	= 0;	
   
  // DOKUMENT postoje}i
  int wi_redbri      = 0  ;	
  int wi_brofak      = 0; 	
  Date wi_datfak     = null; 	
  Date wi_datdvo     = null	; 	
  int wi_sifpart     = 0;	
  String wi_maticni  = "";	
  int wi_sifpor      = 0; 
  double wi_iznos    = 0; 	
  double wi_neoporez = 0; 
  double wi_neizvoz  = 0;	
  double wi_neostalo = 0; 
  double wi_cl15osnov= 0; 
  double wi_cl15porez= 0; 
  double wi_kposnov  = 0; 	
  double wi_kpporez  = 0; 	
  int wi_rjeseno     = 0; 	
  int wi_autom       = 0; 	
  int wi_broobr      = 0; 	
  String wi_opisfak  = "" ; 
  int wi_automsk     = 0; 	
  double wi_nulaosn  = 0; 	
  int wi_autosk      = 0; 	
  int wi_autook      = 0; 	
  double wi_t5osnov  = 0; 
  double wi_t5porez  = 0; 
  double wi_t10osnov= 0; 
  double wi_t10porez= 0; 
  double wi_t13osnov= 0; 
  double wi_t13porez= 0; 
  double wi_t23osnov= 0; 
  double wi_t23porez= 0;
  double wi_t25osnov= 0; 
  double wi_t25porez= 0; 
  int wi_brrac      = 0;	
  String wi_prostor = ""; 	
  int wi_napl_ur	= 0;	
    
  int wd_sifosl =10;      // Šifra oslobo|enja 10(standard) / 8
  int wi_sifosl =10;      // Šifra oslobo|enja 10(standard) / 8
   
  try 
  { 
	// Dohvat fakturiranih i preba~enih raèuna
	long l_odbrodok = Fun.Str2Long (w_odbrodok.getText ().trim ());
	// Inclusive range read from the form, used both in the query and in the final autom marking.
	long l_dobrodok = Fun.Str2Long (w_dobrodok.getText ().trim ());
	
	// Dohvata
	String sqlfu =
	    "select "
	  + "   t1.brodok, "          // broj fakture
	  + "   t1.sifpart, "         // Šifra part 
	  + "   t2.nazpart1, "        // Nazivo Para - pomo}ni
	  + "   t1.porez2  , "
	  + "   max(coalesce(t1.fisbrodok,0)) as brrac, "
	  + "   max(coalesce(t1.poslprostor,0)) as prostor, "
	  + "   max(coalesce(t1.naplatniuredjaj,0)) as napl_ur, "
	  + "   max(t1.komentar) as komentar, "
	  + "   max(t1.datum) as datum, "
	  + "   max(t1.dvo) as dvo, "    
	  + "   sum(round(t1.kolicina*t1.cijena,2)) as osn22 "
	  + " from tracun t1 left join tpartner t2 "
	  + "                on (t1.poduzece=t2.poduzece and "
	  + "                    t1.sifpart=t2.sifpart) "
	  + "     where "
	  + "        t1.poduzece = " + w_poduzece
	  + " and    t1.godina   = " + w_godina
	  + " and   (t1.brodok between " + l_odbrodok + "        and " + l_dobrodok + " ) "
	  + " and    coalesce(t1.autom,0) in (0,2) "
	  + " group by t1.brodok, "
	  + "          t1.sifpart, "
	  + "          t2.nazpart1,"
	  + "          t1.porez2   "
	  + " order by t1.brodok";
	
	// Scrollable so the inner loop can look one row ahead with next and step back with previous; a
	// forward-only cursor throws on previous.
	Statement stmtfu = con.createStatement (ResultSet.TYPE_SCROLL_INSENSITIVE        ,ResultSet.CONCUR_READ_ONLY);

	// The query groups by brodok, partner, partner name and rate porez2, so an invoice with lines
	// at 25 and at 0 arrives as two consecutive rows. Null fiscal fields become 0, and only rows
	// with autom null, 0 or 2 are read.
	ResultSet rsfu     = stmtfu.executeQuery (sqlfu);

	
	// tira
	String sqlins = "insert into tira ( "
        +		  "  brofak   , "
        +		  "  datfak   , "
        +		  "  datdvo   , "
        +		  "  sifpart  , "
        +		  "  maticni  , "
        +		  "  sifpor   , "
        +		  "  iznos    , "
        +		  "  neoporez , "
        +		  "  neizvoz  , "
        +		  "  neostalo , "
        +		  "  cl15osnov, "
        +		  "  cl15porez, "
        +		  "  kposnov  , "
	    +		  "  kpporez  , "
	    +		  "  rjeseno  , "
	    +		  "  autom    , "
	    +		  "  broobr   , "
	    +		  "  opisfak  , "
	    +		  "  automsk  , "
	    +		  "  nulaosn  , "
	    +		  "  autosk   , "
	    +		  "  autook   , "
	    +		  "  t10osnov , "
	    +		  "  t10porez , "
	    +		  "  t23osnov , "
	    +		  "  t23porez , "
	    +		  "  t25osnov , "
	    +		  "  t25porez , "
	    +		  "  sifosl   , "
	    +		  "  t5osnov  , "
	    +		  "  t5porez  , "  
	    +		  "  t13osnov , "
	    +		  "  t13porez , "  
	    +		  "  brrac    , "
	    +		  "  prostor  , "
	    +		  "  napl_ur  , "
	    +		  "  poduzece , "
	    +		  "  godina   , "
	    +		  "  oj       , "
	    +		  "  redbri   "
	  +	 ")"
      +	" values ( "
		+				"?,"
		+				"?,"
		+				"?,"
		+				"?,"
		+				"?,"
		+				"?,"
		+				"?,"
		+				"?,"
		+				"?,"
		+				"?,"
		+				"?,"
		+				"?,"
		+				"?,"
		+				"?,"
		+				"?,"
		+				"?,"
		+				"?,"
		+				"?,"
		+				"?,"
		+				"?,"
		+				"?,"
		+				"?,"
		+				"?,"
		+				"?,"
		+				"?,"
		+				"?,"
		+				"?,"
		+				"?,"
		+				"?,"
		+				"?,"
		+				"?,"
		+				"?,"
		+				"?,"
		+				"?,"
		+				"?,"
		+				"?,"
		+				"?,"
		+				"?,"
		+				"?,"
		+				"?"
	    +		" )";
	
	// Same sharing of column order as in PrihvatiOK: 29 data columns, then t5osnov, t5porez,
	// t13osnov, t13porez, brrac, prostor and napl_ur, then the four key columns, giving parameters
	// 1 to 40.
	String sqlupd = "update tira set " 
		+		  "  brofak   = ?, "
		+		  "  datfak   = ?, "
		+		  "  datdvo   = ?, "
		+		  "  sifpart  = ?, "
		+		  "  maticni  = ?, "
		+		  "  sifpor   = ?, "
		+		  "  iznos    = ?, "
		+		  "  neoporez = ?, "
		+		  "  neizvoz  = ?, "
		+		  "  neostalo = ?, "
		+		  "  cl15osnov= ?, "
		+		  "  cl15porez= ?, "
		+		  "  kposnov  = ?, "
		+		  "  kpporez  = ?, "
		+		  "  rjeseno  = ?, "
		+		  "  autom    = ?, "
		+		  "  broobr   = ?, "
		+		  "  opisfak  = ?, "
		+		  "  automsk  = ?, "
		+		  "  nulaosn  = ?, "
		+		  "  autosk   = ?, "
		+		  "  autook   = ?, "
		+		  "  t10osnov = ?, "
		+		  "  t10porez = ?, "
		+		  "  t23osnov = ?, "
		+		  "  t23porez = ?, "
		+		  "  t25osnov = ?, "
		+		  "  t25porez = ?, "
		+		  "  sifosl   = ?, "
		+		  "  t5osnov  = ?, "
		+		  "  t5porez  = ?, "
		+		  "  t13osnov = ?, "
		+		  "  t13porez = ?, "
		+		  "  brrac    = ?, "
		+		  "  prostor  = ?, "		  
		+		  "  napl_ur  = ? "
	    +	
		"  where "				//  key
	    +		"  poduzece = ? "
		+	"  and godina   = ? "
		+	"  and oj       = ? "
		+	"  and redbri   = ? ";

	// Auto-commit is off so the tira writes, counter changes and the final autom marking commit or
	// roll back together.
	con.setAutoCommit (false);
	  
	PreparedStatement stmti = con.prepareStatement (sqlins);
	PreparedStatement stmtu = con.prepareStatement (sqlupd);
	  
	int updated  = 0;
	int inserted = 0;
	  
	recnum=0;
	  
	Statement     stmt_read=null;
	ResultSet     rs = null;
	Statement     stmtbr = null;
	ResultSet     rsbr = null;
	PreparedStatement stmtbru = null;
	PreparedStatement stmtiu = null;
	  
	String sqlb ="";
	String sql = "";
	
	// Per-invoice accumulators, reset at the start of each invoice below.
	double porezna_stopa=0.00;
	double osn22 = 0.00;
	double por22 = 0.00;
	double osn0  = 0.00;
	double iznos = 0.00;
	
	while (rsfu.next()) { recnum++; idesh = false;
		// The outer next lands on the first row of an invoice; the inner loop consumes the
		// remaining rows of the same invoice.
		wd_brofak  = Fun.myGetInt  (rsfu,"brodok");
		wd_redbri  = wd_brofak; 
		wd_datfak  = Fun.myGetDate (rsfu,"datum");
		wd_datdvo  = new Date (); 
		wd_opisfak = Fun.myGetString (rsfu, "komentar").trim ();
		wd_brrac   = Fun.myGetInt  (rsfu,"brrac");
		// prostor is stored as the text of the numeric poslprostor, so 3 becomes "3".
		wd_prostor = "" + Fun.myGetInt  (rsfu,"prostor");
		wd_napl_ur = Fun.myGetInt  (rsfu,"napl_ur");
		
		GregorianCalendar dod=new GregorianCalendar ();
		dod.setTime (wd_datfak);
		dod.add (Calendar.DATE, Fun.myGetInt  (rsfu,"dvo"));
		wd_datdvo.setTime (dod.getTimeInMillis ());
		wd_sifpart = Fun.myGetInt  (rsfu,"sifpart");
		wd_maticni = "";
		wd_sifpor  = 1;
		// Every column pair and accumulator is zeroed per invoice because the variables live
		// outside the loop; sifosl returns to 10 unless the zero-rate rule below changes it.
		porezna_stopa = 0;
		osn22 = 0;
		por22 = 0;
		osn0  = 0;
		iznos = 0;
		wd_t5osnov  = 0.00; 
		wd_t5porez  = 0.00; 
		wd_t10osnov = 0.00; 
		wd_t10porez = 0.00; 
		wd_t13osnov = 0.00; 
		wd_t13porez = 0.00; 
		wd_cl15osnov= 0.00; 
		wd_cl15porez= 0.00; 
		wd_t23osnov = 0.00; 
		wd_t23porez = 0.00;
		wd_t25osnov = 0.00; 
		wd_t25porez = 0.00;     
		wd_sifosl   = 10;
		// Sums the rows of one invoice: each row's porez2 is a percentage whose base goes to the
		// pair for that exact rate, while iznos adds base times (1 + rate / 100) rounded to two
		// decimals.
		do { // zbroji
			 osn22 = Fun.myGetDouble (rsfu, "osn22");   
			 porezna_stopa = Fun.myGetDouble (rsfu, "porez2");
			 // por22 is recomputed only for non-zero rates; at rate 0 the previous value remains,
			 // and no column reads it because the zero-rate branch sets only osn0.
			 if (Math.abs (porezna_stopa) > 0.01)
			 {
					por22 = Fun.round (osn22*porezna_stopa/100.00,2);
			 }
			 // Worked example: invoice 120 with base 100.00 at 25 and base 40.00 at 0 gives
			 // t25osnov 100.00, t25porez 25.00, osn0 40.00 and iznos 125.00 + 40.00 = 165.00.
			 iznos += Fun.round (osn22*(1.00 + porezna_stopa/100.00),2);
			  
			// PDV - preduze}e
			if         (porezna_stopa ==  0.00) 
			{   osn0  = osn22 ;
			} 
			 
			// Rates match by exact equality, so a rate such as 18 still adds to iznos but fills no
			// column pair.
			if ( porezna_stopa == 5.00)
			{
			    wd_t5osnov  = osn22     ; 
			    wd_t5porez  = por22     ; 
			}
			 
			if ( porezna_stopa == 10.00)
			{
			    wd_t10osnov = osn22     ; 
			    wd_t10porez = por22     ; 
			}
				
			if ( porezna_stopa == 13.00)
			{
				wd_t13osnov = osn22     ; 
				wd_t13porez = por22     ; 
			}
			
			// Rate 22 lands in the cl15 pair, which has no rate number in its name.
			if ( porezna_stopa == 22.00)
			{			 
			    wd_cl15osnov = osn22    ;      
			    wd_cl15porez = por22    ; 
			}			
			
			if ( porezna_stopa == 23.00)
			{
				wd_t23osnov = osn22     ; 
				wd_t23porez = por22     ;
			}
				
			if ( porezna_stopa == 25.00)
			{
				wd_t25osnov = osn22     ; 
				wd_t25porez = por22     ; 
			}

			// End of data: last moves the cursor back onto the final row and the inner loop ends;
			// the outer next then finds no row and the outer loop ends too.
			if (! rsfu.next()) {rsfu.last (); break;}
			new_dok = Fun.myGetInt  (rsfu,"brodok");
			// A different number means the row belongs to the next invoice; previous steps back so
			// the outer loop's next reads it again as that invoice's first row.
			if (new_dok != wd_brofak) {rsfu.previous (); break;} 
			
		} while (true);
		wd_iznos    = iznos      ;
		wd_neoporez = 0.00       ;
		wd_neizvoz  = 0.00       ;
		wd_neostalo = 0.00       ;
		// PP
		wd_kposnov  = 0.00       ;
		wd_kpporez  = 0.00       ;
		wd_rjeseno  = 0          ;
		wd_autom    = 0          ;
		wd_broobr    = 0         ;
		
		wd_automsk  = 0          ;
		// The zero-rate base becomes nulaosn; on or after the fixed cutoff date in the next
		// condition a non-zero amount moves to neoporez and sifosl becomes 8, so base 40.00 at
		// rate 0 ends as neoporez 40.00, nulaosn 0 and sifosl 8.
		wd_nulaosn  = osn0       ;
		wd_autosk   = 0          ; 
		wd_autook   = 0          ;
		
		// PP
		if (Fun.FormatDate(wd_datfak,"yyyy-MM-dd").compareTo ("2013-07-01") >= 0)
		{ if (wd_nulaosn != 0.00)
		  { wd_neoporez = wd_nulaosn;
		    wd_nulaosn  = 0.00      ;
		    wd_sifosl   = 8         ;
		  }  
		}
		
		// postoji li RAÈUN ?
		sql = "select * "
			+"     from tira "
			+" where poduzece  = " + w_poduzece
			+"   and oj        = " + w_trgovina
			+"   and godina    = " + w_godina
			+"   and redbri    = " + wd_redbri;

		stmt_read = con.createStatement ();
		rs = stmt_read.executeQuery ( sql );
		// Same skip rule for non-zero broobr as in PrihvatiOK; continue goes straight to the next
		// invoice, whose first row the inner loop has already positioned.
		if (rs.next()) 
		{ wi_broobr = Fun.myGetInt (rs, "broobr"); if (wi_broobr != 0) continue; 
		  // Postoji niza}nji. Provjeri i na~ini update
		  wi_redbri = Fun.myGetInt    (rs,"redbri")    ; 
		  wi_brofak = Fun.myGetInt    (rs,"brofak")     ;
		  wi_datfak = Fun.myGetDate   (rs,"datfak")     ;
		  wi_datdvo = Fun.myGetDate   (rs,"datdvo")     ;
		  wi_sifpart= Fun.myGetInt    (rs,"sifpart")    ;
		  wi_maticni= Fun.myGetString (rs,"maticni").trim ()    ;
		  wi_sifpor = Fun.myGetInt    (rs,"sifpor")     ;
		  wi_iznos  = Fun.myGetDouble (rs,"iznos")      ;
		  wi_neoporez= Fun.myGetDouble(rs,"neoporez")   ;
		  wi_neizvoz= Fun.myGetDouble (rs,"neizvoz")    ;
		  wi_neostalo= Fun.myGetDouble(rs,"neostalo")   ;
		  wi_cl15osnov= Fun.myGetDouble(rs,"cl15osnov") ;
		  wi_cl15porez= Fun.myGetDouble(rs,"cl15porez") ;
		  wi_kposnov  = Fun.myGetDouble(rs,"kposnov")   ;
		  wi_kpporez  = Fun.myGetDouble(rs,"kpporez")   ;
		  wi_rjeseno  = Fun.myGetInt    (rs,"rjeseno")  ;
		  wi_autom    = Fun.myGetInt    (rs,"autom")    ;
		  wi_opisfak  = Fun.myGetString(rs,"opisfak".trim ());
		  wi_automsk  = Fun.myGetInt    (rs,"automsk")  ;
		  wi_nulaosn  = Fun.myGetDouble (rs,"nulaosn")  ;
		  wi_autosk   = Fun.myGetInt    (rs,"autosk")   ;
		  wi_autook   = Fun.myGetInt    (rs,"autook")   ;
		  wi_t10osnov = Fun.myGetDouble (rs,"t10osnov") ;
		  wi_t10porez = Fun.myGetDouble (rs,"t10porez") ;
		  wi_t23osnov = Fun.myGetDouble (rs,"t23osnov") ;
		  wi_t23porez = Fun.myGetDouble (rs,"t23porez") ;
		  wi_t25osnov = Fun.myGetDouble (rs,"t25osnov") ;
		  wi_t25porez = Fun.myGetDouble (rs,"t25porez") ;
		  wi_sifosl   = Fun.myGetInt    (rs,"sifosl")   ;
		  wi_t5osnov  = Fun.myGetDouble (rs,"t5osnov") ;
		  wi_t5porez  = Fun.myGetDouble (rs,"t5porez") ;
		  wi_t13osnov = Fun.myGetDouble (rs,"t13osnov") ;
		  wi_t13porez = Fun.myGetDouble (rs,"t13porez") ;
		  wi_brrac    = Fun.myGetInt    (rs,"brrac")    ;
		  wi_prostor  = Fun.myGetString (rs,"prostor").trim ()  ;
		  wi_napl_ur  = Fun.myGetInt    (rs,"napl_ur")  ;
		  
		  // Same difference test as in PrihvatiOK, with the t5 and t13 pairs added.
		  if (   wd_brofak       !=      wi_brofak
				  || Fun.dateCompare(wd_datfak,wi_datfak)!=0
				  || Fun.dateCompare(wd_datdvo, wi_datdvo)!=0
				  || wd_sifpart     !=      wi_sifpart
				  || wd_maticni.compareTo (wi_maticni) != 0
				  || wd_sifpor      !=      wi_sifpor
				  || wd_sifosl      !=      wi_sifosl
				  || Math.abs (wd_iznos     -     wi_iznos)     >= 0.01
				  || Math.abs (wd_neoporez  -     wi_neoporez)  >= 0.01
				  || Math.abs (wd_neizvoz   -     wi_neizvoz)   >= 0.01
				  || Math.abs (wd_neostalo  -     wi_neostalo)  >= 0.01
				  || Math.abs (wd_cl15osnov -     wi_cl15osnov) >= 0.01
				  || Math.abs (wd_cl15porez -     wi_cl15porez) >= 0.01
				  || Math.abs (wd_kposnov   -     wi_kposnov)   >= 0.01
				  || Math.abs (wd_kpporez   -     wi_kpporez)   >= 0.01
				  || wd_opisfak.compareTo (wi_opisfak) != 0
				  || Math.abs (wd_nulaosn   -     wi_nulaosn)   >= 0.01		
				  || Math.abs (wd_t5osnov   -     wi_t5osnov)   >= 0.01
				  || Math.abs (wd_t5porez   -     wi_t5porez)   >= 0.01
				  || Math.abs (wd_t10osnov  -     wi_t10osnov)  >= 0.01
				  || Math.abs (wd_t10porez  -     wi_t10porez)  >= 0.01
				  || Math.abs (wd_t13osnov  -     wi_t13osnov)  >= 0.01
				  || Math.abs (wd_t13porez  -     wi_t13porez)  >= 0.01
				  || Math.abs (wd_t23osnov  -     wi_t23osnov)  >= 0.01
				  || Math.abs (wd_t23porez  -     wi_t23porez)  >= 0.01
				  || Math.abs (wd_t25osnov  -     wi_t25osnov)  >= 0.01
				  || Math.abs (wd_t25porez  -     wi_t25porez)  >= 0.01
				  || wd_brrac       !=      wi_brrac
				  || wd_prostor.compareTo (wi_prostor) != 0
				  || wd_napl_ur     !=      wi_napl_ur
		     )
		  { // Razlikuju se. update !
			// As in PrihvatiOK, only the compared fields are copied and the flags are written back
			// as stored.
			wi_brofak       =   wd_brofak  ;
			wi_datfak       =   wd_datfak  ;
			wi_datdvo       =   wd_datdvo  ;
			wi_sifpart      =   wd_sifpart ;
			wi_maticni      =   wd_maticni ;
			wi_sifpor       =   wd_sifpor  ;
			wi_iznos        =   wd_iznos   ;
			wi_neoporez     =   wd_neoporez;
			wi_neizvoz      =   wd_neizvoz ;
			wi_neostalo     =   wd_neostalo;
			wi_cl15osnov    =   wd_cl15osnov;
			wi_cl15porez    =   wd_cl15porez;
			wi_kposnov      =   wd_kposnov  ;
			wi_kpporez      =   wd_kpporez  ;
			wi_opisfak      =   wd_opisfak  ;
			wi_nulaosn      =   wd_nulaosn  ;
			wi_t5osnov      =   wd_t5osnov  ;
			wi_t5porez      =   wd_t5porez  ;
			wi_t10osnov     =   wd_t10osnov ;
			wi_t10porez     =   wd_t10porez ;
			wi_t13osnov     =   wd_t13osnov ;
			wi_t13porez     =   wd_t13porez ;
			wi_t23osnov     =   wd_t23osnov ;
			wi_t23porez     =   wd_t23porez ;
			wi_t25osnov     =   wd_t25osnov ;
			wi_t25porez     =   wd_t25porez ;
			wi_sifosl       =   wd_sifosl   ;
			wi_brrac        =   wd_brrac    ;
			wi_prostor      =   wd_prostor  ;
			wi_napl_ur      =   wd_napl_ur  ;
			stmtiu = stmtu; idesh = true;
			updated++;
			
		  }
		} else { // Nema ! Nadji sljede}u evidentiranu fakturu
		  sqlb = "select broj "
	             + "        from tbroj "
	             + "       where poduzece  = " + w_poduzece
	             + "   and oj        = " + w_trgovina
	             + "   and godina    = " + w_godina
	             + "   and sifdok    =  600 ";
	
		  stmtbr = con.createStatement ();
	      rsbr = stmtbr.executeQuery (sqlb);
	    
	      if (! rsbr.next ()) throw new BMException (Fun.Convert ("TBroj 600 ne postoji !"));
	      // Unlike PrihvatiOK the counter only has to stay ahead: with counter 100 and invoice 120
	      // it is set to 121, with counter 130 it stays 130, and the invoice is inserted in both
	      // cases.
	      wi_redbri = rsbr.getInt (1); if (wi_redbri < wd_redbri) wi_redbri = wd_redbri + 1;	
	      rsbr.close (); stmtbr.close ();	  
		  // update br fakture
		  stmtbru = con.prepareStatement (
			         "update tbroj "
			       + "        set broj = "+wi_redbri
		           + " where poduzece  = " + w_poduzece
				   + "   and oj        = " + w_trgovina
				   + "   and godina    = " + w_godina
				   + "   and sifdok    =  600 ")
				   ;  
		  // The counter is written back inside the transaction; wi_redbri is then reset to the
		  // invoice number because the insert is keyed by the invoice, not by the counter.
		  stmtbru.executeUpdate ();
		  stmtbru.close (); 
		
		  wi_redbri     = wd_redbri  ;
		  wi_brofak     = wd_brofak    ;
		  wi_datfak     = wd_datfak    ;
		  wi_datdvo     = wd_datdvo    ;
		  wi_sifpart    = wd_sifpart   ;
		  wi_maticni    = wd_maticni   ;
		  wi_sifpor     = wd_sifpor    ;
		  wi_iznos      = wd_iznos     ;
		  wi_neoporez   = wd_neoporez  ;
		  wi_neizvoz    = wd_neizvoz   ;
		  wi_neostalo   = wd_neostalo  ;
		  wi_cl15osnov  = wd_cl15osnov ;
		  wi_cl15porez  = wd_cl15porez ;
		  wi_kposnov    = wd_kposnov   ;
		  wi_kpporez    = wd_kpporez   ;
		  wi_rjeseno    = wd_rjeseno   ;
		  wi_autom      = wd_autom     ;
		  wi_broobr     = wd_broobr    ;
		  wi_opisfak    = wd_opisfak   ;
		  wi_automsk    = wd_automsk   ;
		  wi_nulaosn    = wd_nulaosn   ;
		  wi_autosk     = wd_autosk    ;
		  wi_autook     = wd_autook    ;
		  wi_t5osnov    = wd_t5osnov   ;
		  wi_t5porez    = wd_t5porez   ;
		  wi_t10osnov   = wd_t10osnov  ;
		  wi_t10porez   = wd_t10porez  ;
		  wi_t13osnov   = wd_t13osnov  ;
		  wi_t13porez   = wd_t13porez  ;
		  wi_t23osnov   = wd_t23osnov  ;
		  wi_t23porez   = wd_t23porez  ;
		  wi_t25osnov   = wd_t25osnov  ;
		  wi_t25porez   = wd_t25porez  ;
		  wi_sifosl     = wd_sifosl    ;
		  wi_brrac      = wd_brrac     ;
		  wi_prostor    = wd_prostor   ;
		  wi_napl_ur    = wd_napl_ur   ;

		  stmtiu = stmti; idesh = true;
		  inserted++;
		}

		// Save
		if (idesh) 
		{stmtiu.setInt    (  1, wi_brofak  );            
		 // Positions follow the shared column order of sqlupd; parameters 30 to 33 carry the t5
		 // and t13 pairs.
		 stmtiu.setDate   (  2, new java.sql.Date (wi_datfak.getTime ())   );       
		 stmtiu.setDate   (  3, new java.sql.Date (wi_datdvo.getTime ())   );  
		 stmtiu.setInt    (  4, wi_sifpart);  
		 stmtiu.setString (  5, wi_maticni);  
		 stmtiu.setInt    (  6, wi_sifpor );   
		 stmtiu.setDouble (  7, wi_iznos  );  
		 stmtiu.setDouble (  8, wi_neoporez); 
		 stmtiu.setDouble (  9, wi_neizvoz); 
		 stmtiu.setDouble ( 10, wi_neostalo); 
		 stmtiu.setDouble ( 11, wi_cl15osnov); 
		 stmtiu.setDouble ( 12, wi_cl15porez); 
		 stmtiu.setDouble ( 13, wi_kposnov); 
		 stmtiu.setDouble ( 14, wi_kpporez); 
		 stmtiu.setInt    ( 15, wi_rjeseno); 
		 stmtiu.setInt    ( 16, wi_autom);                                
		 stmtiu.setInt    ( 17, wi_broobr);                                
		 if (wi_opisfak.length () > 250) wi_opisfak = wi_opisfak.substring (0,250);
		 stmtiu.setString ( 18, wi_opisfak);                                
		 stmtiu.setInt    ( 19, wi_automsk);                                
		 stmtiu.setDouble ( 20, wi_nulaosn);                                
		 stmtiu.setInt    ( 21, wi_autosk);                                
		 stmtiu.setInt    ( 22, wi_autook);                                
		 stmtiu.setDouble ( 23, wi_t10osnov);                                
		 stmtiu.setDouble ( 24, wi_t10porez);                                
		 stmtiu.setDouble ( 25, wi_t23osnov);                                
		 stmtiu.setDouble ( 26, wi_t23porez);                                
		 stmtiu.setDouble ( 27, wi_t25osnov);                                
		 stmtiu.setDouble ( 28, wi_t25porez);                                
		 stmtiu.setInt    ( 29, wi_sifosl); 
		 stmtiu.setDouble ( 30, wi_t5osnov);
	     stmtiu.setDouble ( 31, wi_t5porez);                               
	     stmtiu.setDouble ( 32, wi_t13osnov); 
	     stmtiu.setDouble ( 33, wi_t13porez);  
		 stmtiu.setInt    ( 34, wi_brrac ); 
		 stmtiu.setString ( 35, wi_prostor);  
		 stmtiu.setInt    ( 36, wi_napl_ur );                               

		 // where stuff
		 stmtiu.setInt    ( 37,w_poduzece );
		 stmtiu.setInt    ( 38,w_godina);
		 stmtiu.setInt    ( 39,w_trgovina);
		 stmtiu.setInt    ( 40,wi_redbri);
		 
		 // Prints the bound statement to standard output before each write.
		 System.out.println (stmtiu.toString ());
		 
		 stmtiu.executeUpdate ();  
		 
		 
		 // samo umetni komentiraj 
		 if (stmtiu == stmti) 
		  { w_nazpart = CheckPart (w_poduzece,wi_sifpart);
		    // Only inserted invoices are listed, in the same fixed-width form as in PrihvatiOK.
		    area += RFormat.RFormat (wi_redbri    ,   0,  8)+" ";  
			area += RFormat.RFormat (wi_sifpart   ,   0,  6)+" ";   
			area += (w_nazpart + RFormat.Repeat (" ",35)).substring (0,35) +"  ";
			area += RFormat.RFormat (wi_iznos     ,   0, 18);
			area = area + "\n";
		  }
		}   
	}   
	 
	// After all invoices are written, every source row of the range with autom null, 0 or 2 gets
	// autom + 1, turning 0 into 1 and 2 into 3, so the query filter skips them in a later run.
	// Rows of invoices skipped for non-zero broobr are marked too, and the marking commits or
	// rolls back with the tira writes.
	String sqluf = "update tracun set autom = coalesce(autom,0)+1 " +
				  " where poduzece = "    + w_poduzece +
				  "   and godina   = "    + w_godina   +
				  " and   (brodok between "+ l_odbrodok+
				  "        and "           + l_dobrodok + " ) " +
				  "   and coalesce(autom,0) in (0,2)";
	
	PreparedStatement stmtuf = con.prepareStatement (sqluf);
	stmtuf.executeUpdate ();
	  
	// Zatvaram recordset i prepareStatement
	con.commit ();con.setAutoCommit (true);
    // The data is already committed, so close failures are ignored.
    try { stmtuf.close      (); } catch (Exception e) {}   
	try { rsfu.close        (); } catch (Exception e) {}
	try { stmtfu.close      (); } catch (Exception e) {}   
	try { stmti.close      (); } catch (Exception e) {}   
	try { stmtu.close      (); } catch (Exception e) {}   
	try { rs.close         (); } catch (Exception e) {}   
	try { stmt_read.close  (); } catch (Exception e) {}   
	try { rsbr.close       (); } catch (Exception e) {}   
	try { stmtbr.close     (); } catch (Exception e) {}   
	try { stmtbru.close    (); } catch (Exception e) {}   
	w_opis.setText (area);
	poruka.setForeground (Color.green.darker ());
	poruka.setText   (Fun.Convert ( Padez (updated,inserted) )); 
	 
	  
  } catch (BMException e) {
      // Any failure undoes the tira writes, the counter changes and the autom marking together.
      try {con.rollback ();con.setAutoCommit (true); } catch (Exception e1) { }
      throw new BMException (e.getMessage ());
  } catch (Exception e) 
  { try {con.rollback ();con.setAutoCommit (true); } catch (Exception e1) { }
    // Other errors are logged with the last invoice number and row count and rethrown as
    // BMException prefixed with that number.
    logger.throwing ("Vp07p05","Import fakture "+wd_redbri+"\n"+"recno: ["+recnum+"]\n" ,e);
    throw new BMException ("Faktura "+wd_redbri+" " + e.getMessage ());
  }
}


// Knjiženje VP faktura - 600
private void PrihvatiVP () throws BMException
{
  // Runs from the Prihvati button for source 4: sums the tizdgla_vp and tizdsta_vp lines of each
  // document in the range for warehouse p_skladiste and, when the document already has a tira row,
  // stores brojfak as brrac, the warehouse code as prostor and 1 as napl_ur. Only rows whose brrac
  // and napl_ur are still 0 change, documents without a tira row are left alone, and inserted
  // therefore stays 0.
  int       recnum=0;
  String    area = "";
  boolean   idesh = false;
  
  int w_poduzece = Integer.parseInt (p_poduzece);
  int w_trgovina = Integer.parseInt (p_trgovina);
  // The warehouse number filters the source and, when w_dali_600 is 1, also serves as tira oj.
  int w_skladiste= Integer.parseInt (p_skladiste);
  int w_godina   = Integer.parseInt (p_godina);

  // Holds the current document's obracpp for the tobracpp lookup.
  int w_obracpp = 0;
  
  // DOKUMENT
  int wd_redbri    = 0  ;	
  int wd_brofak    = 0; 	
  Date wd_datfak   = null; 	
  Date wd_datdvo   = null	; 	
  int wd_sifpart   = 0;	
  String wd_maticni= "";	
  int wd_sifpor    = 0; 
  double wd_iznos  = 0; 	
  double wd_neoporez= 0; 
  double wd_neizvoz = 0;	
  double wd_neostalo= 0; 
  double wd_cl15osnov= 0; 
  double wd_cl15porez= 0; 
  double wd_kposnov = 0; 	
  double wd_kpporez = 0; 	
  int wd_rjeseno    = 0; 	
  int wd_autom      = 0; 	
  int wd_broobr     = 0; 	
  String wd_opisfak ="" ; 
  int wd_automsk    = 0; 	
  double wd_nulaosn = 0; 	
  int wd_autosk     = 0; 	
  int wd_autook     = 0; 	
  double wd_t5osnov = 0; 
  double wd_t5porez = 0; 
  double wd_t10osnov= 0; 
  double wd_t10porez= 0; 
  double wd_t23osnov= 0; 
  double wd_t23porez= 0;
  double wd_t25osnov= 0; 
  double wd_t25porez= 0; 
  int wd_brrac      = 0;	
  String wd_prostor = ""; 	
  int wd_napl_ur	= 0;	
   
  // DOKUMENT postoje}i
  int wi_redbri      = 0  ;	
  int wi_brofak      = 0; 	
  Date wi_datfak     = null; 	
  Date wi_datdvo     = null	; 	
  int wi_sifpart     = 0;	
  String wi_maticni  = "";	
  int wi_sifpor      = 0; 
  double wi_iznos    = 0; 	
  double wi_neoporez = 0; 
  double wi_neizvoz  = 0;	
  double wi_neostalo = 0; 
  double wi_cl15osnov= 0; 
  double wi_cl15porez= 0; 
  double wi_kposnov  = 0; 	
  double wi_kpporez  = 0; 	
  int wi_rjeseno     = 0; 	
  int wi_autom       = 0; 	
  int wi_broobr      = 0; 	
  String wi_opisfak  = "" ; 
  int wi_automsk     = 0; 	
  double wi_nulaosn  = 0; 	
  int wi_autosk      = 0; 	
  int wi_autook      = 0; 	
  double wi_t5osnov  = 0; 
  double wi_t5porez  = 0; 
  double wi_t10osnov= 0; 
  double wi_t10porez= 0; 
  double wi_t23osnov= 0; 
  double wi_t23porez= 0;
  double wi_t25osnov= 0; 
  double wi_t25porez= 0; 
  int wi_brrac      = 0;	
  String wi_prostor = ""; 	
  int wi_napl_ur	= 0;	
    
  int wd_sifosl =10;      // Šifra oslobo|enja 10(standard) / 8
  int wi_sifosl =10;      // Šifra oslobo|enja 10(standard) / 8
   
  try 
  { 
	// Runs first because it sets w_dali_600, used in sqlupd and the tira lookup, and w_sifpor; a
	// missing tporstop row aborts the run here before any write.
	read_chk ();
	
	// Dohvat fakturiranih i preba~enih raèuna
	long l_odbrodok = Fun.Str2Long (w_odbrodok.getText ().trim ());
	// Inclusive range read from the form and used in the between clause on brojizd.
	long l_dobrodok = Fun.Str2Long (w_dobrodok.getText ().trim ());
	
	// Dohvata
	String sqlvp =
		"select    t1.brojizd,      " +
		"    t1.datizd,      " +
		"    t1.rokdvo,      " +
	    "    t1.vlapart,     " +
	    "    t3.pdvbroj,     " +
	    "    t1.komentar,    " +
	    "    t1.obracpp,     " +
	    "    t1.datfak,      " +
	    "    t1.brojfak,     " +
	    "    t1.sifskla,    " +
	    "   coalesce(to_number('0' || trim(coalesce(t1.izdat,'0')),'999999'),t1.brojizd)  as redbri,"+
	    "    sum(case when coalesce(t2.stopapos, 0.00) > 13 " +
	    "         then               " +
	    "               coalesce(t2.vporez1, 0.00)          " + 
	    "          else               " +
	    "               0.00        end ) as porez , " +
	    "   sum(coalesce(t2.vrabat, 0.00) ) as vrabat ," +
	    "    sum(case when coalesce(t2.stopapos, 0.00) > 13  " +
	    "         then               " +
	    "               (round(coalesce(t2.kolizl, 0.00) *      " +
	    "                      round(coalesce(t2.vpcije, 0.00), 2), 2)) - " +
	    "                coalesce(t2.vrabat, 0.00) +                " +
	    "                coalesce(t2.vporez1, 0.00)            " +
	    "           else               " +
	    "               0.00        end ) as iznos, " +
	    "   sum(case when coalesce(t2.stopapos, 0.00)=0   " +
	    "         then               " +
	    "               (round(coalesce(t2.kolizl, 0.00) *      " +
	    "                     round(coalesce(t2.vpcije, 0.00), 2), 2)) - " +
	    "               coalesce(t2.vrabat, 0.00) +                " +
	    "               coalesce(t2.vporez1, 0.00)            " +
	    "           else               " +
	    "              0.00        end ) as nulaosn, " +
	    "   sum(case when coalesce(t2.stopapos, 0.00) in (10,13)  " +
	    "         then               " +
	    "               (round(coalesce(t2.kolizl, 0.00) *      " +
	    "                      round(coalesce(t2.vpcije, 0.00), 2), 2)) -" +
	    "                coalesce(t2.vrabat, 0.00) +                " +
	    "                coalesce(t2.vporez1, 0.00)            " +
	    "           else               " +
	    "               0.00        end ) as iznos10, " +
	    "   sum(case when coalesce(t2.stopapos, 0.00) in (10,13) " +
	    "              then                    " +
	    "                    coalesce(t2.vporez1, 0.00)          " +                 
	    "              else                   "+
	    "                   0.00        end ) as porez10, "+
	    "   sum(case when coalesce(t2.stopapos, 0.00)=5  " + 
	    "         then               " +
	    "               (round(coalesce(t2.kolizl, 0.00) *      " +
	    "                      round(coalesce(t2.vpcije, 0.00), 2), 2)) - " +
	    "                coalesce(t2.vrabat, 0.00) +                " +
	    "                coalesce(t2.vporez1, 0.00)            " +
	    "           else               " +
	    "               0.00        end ) as iznos5, " +
	    "   sum(case when coalesce(t2.stopapos, 0.00)=5               " +
	    "              then                    " +
	    "                    coalesce(t2.vporez1, 0.00)          " +                 
	    "              else                   "+
	    "                   0.00        end ) as porez5 " +
	    "   from tizdgla_vp t1 left join tizdsta_vp t2 on          " +
	    "        (t2.poduzece=t1.poduzece and          " +
	    "         t2.godizd  =t1.godizd   and          " +
	    "         t2.sifskla =t1.sifskla  and          " +
	    "         t2.brojizd =t1.brojizd)    " +
	    "   left join tpartner t3 on          " +
	    "        (t3.poduzece=t1.poduzece and           " +
	    "         t3.sifpart =t1.vlapart)   " +
	    "  where        t1.poduzece = " + w_poduzece   +
	    " and   t1.godizd   = " + w_godina    +
	    " and   t1.sifskla  = " + p_skladiste +
	    " and   (t1.brojizd between "        + l_odbrodok    + 
	    " and " + l_dobrodok + " ) " +
	    " group by " +
	    "   t1.brojizd,   " +
	    "   t1.datizd,   " +
	    "   t1.rokdvo,   " +
	    "   t1.vlapart,  " +
	    "   t3.pdvbroj, " +
	    "   t1.komentar,  " +
	    "   t1.obracpp,  " +
	    "   t1.datfak,   " +
	    "   t1.brojfak,  " +
	    "   t1.sifskla,  " +
	    "   coalesce(to_number('0' || trim(coalesce(t1.izdat,'0')),'999999'),t1.brojizd) " +
	    " order by t1.brojizd";
	  
	// The full query text is passed to Fun.MyDebug before execution.
	Fun.MyDebug ("---upit-----"+sqlvp);
	// The query sums each document's lines by line rate stopapos: above 13 into iznos and porez,
	// exactly 0 into nulaosn, 10 or 13 into iznos10 and porez10, 5 into iznos5 and porez5; other
	// rates fall into no sum. A line amount is quantity times the price rounded to two decimals,
	// rounded again, minus vrabat plus vporez1. A document without lines still yields one row with
	// zero sums through the left join.
	Statement stmtvp = con.createStatement ();
	ResultSet rsvp     = stmtvp.executeQuery (sqlvp);
	
	// Only three columns are written; oj is fixed into the text from w_dali_600, and the
	// conditions brrac = 0 and napl_ur = 0 leave already filled rows untouched, so rerunning the
	// same range changes nothing.
	String sqlupd = "update tira set " 
		+		  "  brrac    = ?, "
		+		  "  prostor  = ?, "
		+		  "  napl_ur  = ? "
		+	"  where     "
	    +		"  poduzece = ? "
		+	"  and godina   = ? "
		+	"  and oj       = "+ (w_dali_600==1?w_skladiste:w_trgovina)
		+	"  and redbri   = ? "
		+   "  and brrac   = 0 " // nije uhva}ena ni jedna fiskalna stavka
		+   "  and napl_ur = 0 " // nije uhva}en ni jedan PL
		  ;

	// Auto-commit is off so all fiscal updates of the run commit or roll back together.
	con.setAutoCommit (false);
	  
	PreparedStatement stmtu = con.prepareStatement (sqlupd);
	  
	// updated counts every document whose tira row exists, whether or not the guarded update
	// changes it; inserted stays 0 here, so the summary reports none added.
	int updated  = 0;
	int inserted = 0;
	  
	recnum=0;
	  
	Statement     stmt_read=null;
	ResultSet     rs = null;
	Statement     stmtbr = null;
	ResultSet     rsbr = null;
	PreparedStatement stmtbru = null;
	PreparedStatement stmtiu = null;
	  
	String sqlb ="";
	String sql = "";
	
	// Parametri 
	double p_vporez=0.00;
	double p_iznos=0.00;
	double p_nulaosn=0.00;
	double p_vporez10=0.00;
	double p_iznos10=0.00;
	double p_vporez5=0.00;
	double p_iznos5=0.00;
	
	// Datumi porezna razdoblja
	String dharac  = Fun.GetCheck (con, p_poduzece, "ALL", "DHARAC");
	// The two check dates are read once per run and compared as yyyy-MM-dd strings with each
	// document date below.
	String rdharac = Fun.GetCheck (con, p_poduzece, "ALL", "RDHARAC");

	  
	while (rsvp.next()) 
	{ recnum++;
	  idesh = false;
	
		// Each document's obracpp must exist in tobracpp for this company.
		w_obracpp                = Fun.myGetInt  (rsvp,"obracpp");
		
		// Provjeri stopu PDV-a i šifru porezna obveznika
		sql = "select dalipdv "
			+ "   from tobracpp "
			+ " where poduzece = " + w_poduzece
			+ " and   sifobrac = " + w_obracpp;
		stmt_read = con.createStatement ();
		rs = stmt_read.executeQuery ( sql );
		// An unknown obracpp throws and rolls back every update already made in this run.
		if (! rs.next ()) 
		{ rs.close (); stmt_read.close ();
		  throw new BMException (Fun.Convert ("Tip obra~una poreza "+w_obracpp+" nije prijavljen!"));
		}
		// Only the last document's dalipdv remains in the field after the loop.
		tobracpp_dalipdv  = Fun.myGetInt (rs, "dalipdv");
		rs.close (); stmt_read.close ();
	
		// redbri is the text field izdat, trimmed, prefixed with '0' and converted, so " 57" gives
		// 57 and an empty or null izdat gives 0; brojizd is used only when the conversion yields
		// null. This value, not brojizd, keys the tira lookup.
		wd_brofak  = Fun.myGetInt  (rsvp,"brojizd") ; wd_redbri    = Fun.myGetInt (rsvp,"redbri"); 
		wd_datfak  = Fun.myGetDate (rsvp,"datizd")  ; wd_datdvo     = new Date (); 
		// datdvo is datizd plus rokdvo days through GregorianCalendar.
		GregorianCalendar dod=new GregorianCalendar ();
		dod.setTime (wd_datfak);
		dod.add (Calendar.DATE, Fun.myGetInt  (rsvp,"rokdvo"));
		wd_datdvo.setTime (dod.getTimeInMillis ());
		wd_sifpart = Fun.myGetInt  (rsvp,"vlapart") ;
		// maticni comes from the partner's pdvbroj through the left join.
		wd_maticni = Fun.myGetString  (rsvp,"pdvbroj") ;
		wd_sifpor  = w_sifpor;
		wd_opisfak = Fun.myGetString (rsvp, "komentar").trim ()   ;
		// These three are the values sqlupd writes: brojfak as brrac, the warehouse code as text
		// prostor (warehouse 3 gives "3") and napl_ur 1.
		wd_brrac   = Fun.myGetInt    (rsvp, "brojfak")    ;
		wd_prostor = ""+Fun.myGetInt    (rsvp, "sifskla")    ;    
		wd_napl_ur = 1  ;
		
		// Dohvat iz tizdgla_vp / tizdsta_vp
		p_vporez    = Fun.myGetDouble (rsvp, "porez")      ; 
		p_iznos     = Fun.myGetDouble (rsvp, "iznos")      ;
		p_nulaosn   = Fun.myGetDouble (rsvp, "nulaosn")    ; 
		p_vporez10  = Fun.myGetDouble (rsvp, "porez10")    ; 
		p_iznos10   = Fun.myGetDouble (rsvp, "iznos10")    ;
		p_vporez5   = Fun.myGetDouble (rsvp, "porez5")    ; 
		p_iznos5    = Fun.myGetDouble (rsvp, "iznos5")    ;

		// wd_iznos adds every category: iznos 125.00, iznos10 55.00, iznos5 0 and nulaosn 20.00
		// give 200.00.
		wd_iznos    = p_iznos + p_iznos10 + p_iznos5 + p_nulaosn ;
		wd_neoporez = 0.00  ; 
		wd_neizvoz	= 0.00; 
		wd_neostalo = 0.00; 
		
		// Each base is its gross sum minus its tax: iznos 125.00 with porez 25.00 gives cl15osnov
		// 100.00, and iznos10 55.00 with porez10 5.00 gives t10osnov 50.00; the t5 pair is derived
		// the same way.
		wd_cl15osnov= Fun.round (p_iznos - p_vporez, 2);
		wd_cl15porez= p_vporez; 
		wd_kposnov  = 0.00  ; 
		wd_kpporez	= 0.00; 
		wd_rjeseno 	= 0; 
		wd_autom	= 0; 
		wd_broobr	= 0;
		wd_automsk 	= 0; 
		wd_nulaosn	= p_nulaosn; 
		wd_autosk	= 0; 
		wd_autook	= 0;
		wd_t10osnov = Fun.round (p_iznos10 - p_vporez10, 2); 
		wd_t10porez = p_vporez10; 
		
		wd_t5osnov = Fun.round (p_iznos5 - p_vporez5, 2); 
		wd_t5porez = p_vporez5;
		
		wd_sifosl  = 10;
		
		wd_t23osnov = 0.00; 
		wd_t23porez = 0.00; 
		wd_t25osnov = 0.00; 
		wd_t25porez = 0.00;
		// The date rule moves the cl15 pair: on or after rdharac it becomes the t25 pair, else on
		// or after dharac the t23 pair, else it stays in cl15. The t23 and t25 pairs were zeroed
		// just above because the variables outlive each loop pass.
		if         (Fun.FormatDate (wd_datfak,"yyyy-MM-dd").compareTo (rdharac) >= 0)
		{ 
		  wd_t25osnov = wd_cl15osnov;
		  wd_t25porez = wd_cl15porez;
		  wd_cl15osnov= 0.00  ;      
		  wd_cl15porez= 0.00;
		}   
		else if (Fun.FormatDate (wd_datfak,"yyyy-MM-dd").compareTo (dharac)  >= 0)
		{ 
		  wd_t23osnov = wd_cl15osnov;
		  wd_t23porez = wd_cl15porez;
		  wd_cl15osnov= 0.00  ;      
		  wd_cl15porez= 0.00;
		}
		
		// PP
		if (Fun.FormatDate(wd_datfak,"yyyy-MM-dd").compareTo ("2013-07-01") >= 0)
		{ if (wd_nulaosn != 0.00)
		  { wd_neoporez = wd_nulaosn;
		    // On or after the fixed cutoff date, a non-zero nulaosn moves to neoporez with sifosl
		    // 8, as in PrihvatiFakt.
		    wd_nulaosn  = 0.00      ;
		    wd_sifosl   = 8         ;
		  }  
		}   
		
		// postoji li RAÈUN ?
		sql = "select * "
			+"     from tira "
			+" where poduzece  = " + w_poduzece
			+"   and oj        = " + ((w_dali_600 == 1)?w_skladiste:w_trgovina)
			+"   and godina    = " + w_godina
			+"   and redbri    = " + wd_redbri;

		// The lookup uses the same oj choice as sqlupd, so a row found here is the row the update
		// targets.
		stmt_read = con.createStatement ();
		rs = stmt_read.executeQuery ( sql );
		// A found row is scheduled even with non-zero broobr; the guard in the update's where
		// clause decides whether it changes.
		if (rs.next()) 
		{ wi_broobr = Fun.myGetInt (rs, "broobr"); 
		  // The stored row supplies the redbri bound as key and the partner code and amount shown
		  // in the listing.
		  wi_redbri = Fun.myGetInt    (rs,"redbri")    ; 
		  wi_brofak = Fun.myGetInt    (rs,"brofak")     ;
		  wi_datfak = Fun.myGetDate   (rs,"datfak")     ;
		  wi_datdvo = Fun.myGetDate   (rs,"datdvo")     ;
		  wi_sifpart= Fun.myGetInt    (rs,"sifpart")    ;
		  wi_maticni= Fun.myGetString (rs,"maticni").trim ()    ;
		  wi_sifpor = Fun.myGetInt    (rs,"sifpor")     ;
		  wi_iznos  = Fun.myGetDouble (rs,"iznos")      ;
		  wi_neoporez= Fun.myGetDouble(rs,"neoporez")   ;
		  wi_neizvoz= Fun.myGetDouble (rs,"neizvoz")    ;
		  wi_neostalo= Fun.myGetDouble(rs,"neostalo")   ;
		  wi_cl15osnov= Fun.myGetDouble(rs,"cl15osnov") ;
		  wi_cl15porez= Fun.myGetDouble(rs,"cl15porez") ;
		  wi_kposnov  = Fun.myGetDouble(rs,"kposnov")   ;
		  wi_kpporez  = Fun.myGetDouble(rs,"kpporez")   ;
		  wi_rjeseno  = Fun.myGetInt    (rs,"rjeseno")  ;
		  wi_autom    = Fun.myGetInt    (rs,"autom")    ;
		  wi_opisfak  = Fun.myGetString(rs,"opisfak".trim ());
		  wi_automsk  = Fun.myGetInt    (rs,"automsk")  ;
		  wi_nulaosn  = Fun.myGetDouble (rs,"nulaosn")  ;
		  wi_autosk   = Fun.myGetInt    (rs,"autosk")   ;
		  wi_autook   = Fun.myGetInt    (rs,"autook")   ;
		  wi_t5osnov  = Fun.myGetDouble (rs,"t5osnov") ;
		  wi_t5porez  = Fun.myGetDouble (rs,"t5porez") ;
		  wi_t10osnov = Fun.myGetDouble (rs,"t10osnov") ;
		  wi_t10porez = Fun.myGetDouble (rs,"t10porez") ;
		  wi_t23osnov = Fun.myGetDouble (rs,"t23osnov") ;
		  wi_t23porez = Fun.myGetDouble (rs,"t23porez") ;
		  wi_t25osnov = Fun.myGetDouble (rs,"t25osnov") ;
		  wi_t25porez = Fun.myGetDouble (rs,"t25porez") ;
		  wi_sifosl   = Fun.myGetInt    (rs,"sifosl")   ;
		  wi_brrac    = Fun.myGetInt    (rs,"brrac")    ;
		  wi_prostor  = Fun.myGetString (rs,"prostor").trim ()  ;
		  wi_napl_ur  = Fun.myGetInt    (rs,"napl_ur")  ;
		  
		  stmtiu = stmtu; idesh = true;
		  updated++;
		} 

		// Save
		if (idesh) 
		{
		 // Binding follows sqlupd: three values, then company, year and redbri, because oj is
		 // already part of the statement text.
		 stmtiu.setInt    ( 1, wd_brrac ); 
		 stmtiu.setString ( 2, wd_prostor);  
		 stmtiu.setInt    ( 3, wd_napl_ur );                               
		 stmtiu.setInt    ( 4, w_poduzece );
		 stmtiu.setInt    ( 5, w_godina);
		 // The stored redbri equals the computed wd_redbri that found the row.
		 stmtiu.setInt    ( 6, wi_redbri);
		 
		 Fun.MyDebug (stmtiu.toString ());
		 
		 stmtiu.executeUpdate ();  
		 
		 
		 // Every found document is listed with "U: " and the amount stored in tira, not the
		 // computed one.
		 area += "U: ";
		 w_nazpart = CheckPart (w_poduzece,wi_sifpart);
		 area += RFormat.RFormat (wi_redbri    ,   0,  8)+" ";  
		 area += RFormat.RFormat (wi_sifpart   ,   0,  6)+" ";   
		 area += (w_nazpart + RFormat.Repeat (" ",35)).substring (0,35) +"  ";
		 area += RFormat.RFormat (wi_iznos     ,   0, 18);
		 area = area + "\n";
		}   
	}   
	  
	// Zatvaram recordset i prepareStatement
	con.commit ();con.setAutoCommit (true);
	try { rsvp.close        (); } catch (Exception e) {}
	try { stmtvp.close      (); } catch (Exception e) {}   
	try { stmtu.close      (); } catch (Exception e) {}   
	try { rs.close      (); } catch (Exception e) {}   
	try { stmt_read.close       (); } catch (Exception e) {}   
	try { rsbr.close     (); } catch (Exception e) {}   
	try { stmtbr.close      (); } catch (Exception e) {}   
	try { stmtbru.close      (); } catch (Exception e) {}   
	w_opis.setText (area);
	poruka.setForeground (Color.green.darker ());
	poruka.setText   (Fun.Convert ( Padez (updated,inserted) )); 
	 
	  
  } catch (BMException e) {
      // Rollback undoes every fiscal update of the run before the message is rethrown.
      try {con.rollback ();con.setAutoCommit (true); } catch (Exception e1) { }
      throw new BMException (e.getMessage ());
  } catch (Exception e) 
  { try {con.rollback ();con.setAutoCommit (true); } catch (Exception e1) { }
    // Other errors are logged with the last document key and row count and rethrown as BMException
    // prefixed with that key.
    logger.throwing ("Vp07p05","Import fakture VP "+wd_redbri+"\n"+"recno: ["+recnum+"]\n" ,e);
    throw new BMException ("Faktura "+wd_redbri+" " + e.getMessage ());
  }
}

// Knjiženje faktura iz s_tfakgla / s_tfaksta - 600
private void PrihvatiFF () throws BMException
{
  // Posts documents from s_tfakgla and s_tfaksta into tira by control break over line rows sorted
  // by brojracuna. Lines accumulate until the number changes; then one document is compared with
  // tira and inserted or updated, with the whole taxed base in the t25 pair and untaxed lines in
  // neoporez. Header fields come from the first row of each document, and the tbroj counter is
  // raised ahead of inserted numbers as in PrihvatiFakt.
  int       recnum=0;
  String    area = "";
  boolean   idesh = false;
  
  int w_poduzece = Integer.parseInt (p_poduzece);
  int w_trgovina = Integer.parseInt (p_trgovina);
  int w_godina   = Integer.parseInt (p_godina);

  // DOKUMENT
  int wd_redbri    = 0  ;	
  int wd_brofak    = 0; 	
  Date wd_datfak   = null; 	
  Date wd_datdvo   = null	; 	
  int wd_sifpart   = 0;	
  String wd_maticni= "";	
  int wd_sifpor    = 0; 
  double wd_iznos  = 0; 	
  double wd_neoporez= 0; 
  double wd_neizvoz = 0;	
  double wd_neostalo= 0; 
  double wd_cl15osnov= 0; 
  double wd_cl15porez= 0; 
  double wd_kposnov = 0; 	
  double wd_kpporez = 0; 	
  int wd_rjeseno    = 0; 	
  int wd_autom      = 0; 	
  int wd_broobr     = 0; 	
  String wd_opisfak ="" ; 
  int wd_automsk    = 0; 	
  double wd_nulaosn = 0; 	
  int wd_autosk     = 0; 	
  int wd_autook     = 0; 	
  double wd_t5osnov = 0; 
  double wd_t5porez = 0; 
  double wd_t10osnov= 0; 
  double wd_t10porez= 0; 
  double wd_t23osnov= 0; 
  double wd_t23porez= 0;
  double wd_t25osnov= 0; 
  double wd_t25porez= 0; 
  int wd_brrac      = 0;	
  String wd_prostor = ""; 	
  int wd_napl_ur	= 0;	
   
  // DOKUMENT postoje}i
  int wi_redbri      = 0  ;	
  int wi_brofak      = 0; 	
  Date wi_datfak     = null; 	
  Date wi_datdvo     = null	; 	
  int wi_sifpart     = 0;	
  String wi_maticni  = "";	
  int wi_sifpor      = 0; 
  double wi_iznos    = 0; 	
  double wi_neoporez = 0; 
  double wi_neizvoz  = 0;	
  double wi_neostalo = 0; 
  double wi_cl15osnov= 0; 
  double wi_cl15porez= 0; 
  double wi_kposnov  = 0; 	
  double wi_kpporez  = 0; 	
  int wi_rjeseno     = 0; 	
  int wi_autom       = 0; 	
  int wi_broobr      = 0; 	
  String wi_opisfak  = "" ; 
  int wi_automsk     = 0; 	
  double wi_nulaosn  = 0; 	
  int wi_autosk      = 0; 	
  int wi_autook      = 0; 	
  double wi_t5osnov  = 0; 
  double wi_t5porez  = 0; 
  double wi_t10osnov = 0; 
  double wi_t10porez = 0; 
  double wi_t23osnov = 0; 
  double wi_t23porez = 0;
  double wi_t25osnov = 0; 
  double wi_t25porez = 0; 
  int wi_brrac      = 0;	
  String wi_prostor = ""; 	
  int wi_napl_ur	= 0;	
    
  int wd_sifosl =10;      // Šifra oslobo|enja 10(standard) / 8
  int wi_sifosl =10;      // Šifra oslobo|enja 10(standard) / 8

  // siftran, dev and iznosd are written and compared by this source in addition to the columns
  // used in PrihvatiFakt.
  int wd_siftran =1;      // Tip transakcije
  int wi_siftran =1;      // Tip transakcije
  
  int wd_dev=0;
  int wi_dev=0;
  double wd_iznosd = 0.00;
  double wi_iznosd = 0.00;

  // Zaglavlje koje se ne mijenja 
  int    old_brojracuna=0;
  // old_brojracuna names the document being accumulated and brojracuna the number on the row just
  // read; a difference between them triggers the write.
  int    brojracuna=0;
  // s_tfakgla
  int    vrstaprom = 0;
  // Header values of the document being accumulated; they are refreshed from the first row of each
  // new document after the previous one has been written.
  int    sifpart   = 0;
  Date   datdug    = null;
  Date   datval    = null;
  String oib       = "";
  int    sifosl    = 10;
  int    siftran   = 1;
  int    dev       = 0;
  double iznosd    = 0.00;

  // Stavke
  int    siftro    = 0;
  double iznos     = 0.00;
  double popustp   = 0.00;
  int    porez     = 0;
  int    kada      = 0;
  double postpor   = 0.00;
  // Per-document accumulators: wu_neop for untaxed lines, wu_osnovica for reduced taxed bases,
  // wu_pdv for tax, wu_iznos for base plus tax, wu_osnpop for the unreduced amount of lines with a
  // reduction, and wu_popust for the total reduction.
  double wu_neop	  = 0.00;
  double wu_osnovica  = 0.00;
  double wu_pdv       = 0.00;
  double wu_iznos     = 0.00;
  double wu_osnpop	  = 0.00;
  double wu_popust    = 0.00;

  double pompop = 0.00;
  double pompdv = 0.00;
  
  // pord is 1 when the query treats a line as taxed and 0 when its amount goes to wu_neop.
  int pord=0;
  
  try 
  { 
	// Runs first so w_sifpor holds the tporstop code used as every document's sifpor.
	read_chk ();
	
	// Dohvat fakturiranih i preba~enih raèuna
	long l_odbrodok = Fun.Str2Long (w_odbrodok.getText ().trim ());
	long l_dobrodok = Fun.Str2Long (w_dobrodok.getText ().trim ());
	
	// Dohvata
	// Zaglavlje - jedno
	// Stavke - vi{e
	String sqlff =	"select "
		+ "   t4.brojracuna, "
		+ "   t4.vrstaprom, "
		+ "   t4.sifpart, "
		+ "   t4.datdug, "
		+ "   t4.datval, "
		+ "   t4.dev, "
		+ "   t4.iznosd, "
		+ "   t4.sifosl, "
	    + "   t4.siftran, "
		+ "   t5.oib, "
		+ "   t1.siftro , "
		+ "   t1.naztros, "
		+ "   t1.tiptros, "
		+ "   t1.iznos  , "
		+ "   t1.popustp, "
		+ "   t2.naztros as naztrost , "
		+ "   t2.porez  , "
		+ "   t2.kada   , "
		+ "   t2.trosplatpr,  "
		+ "   t3.postpor,  "
		+ "   case when (((t4.vrstaprom <> 2) and ( "
		+ "               t4.vrstaprom <> 6)) or "
		+ "            (t1.siftro > 95)) and "
		+ "            (t2.porez <> 0) and "
		+ "            ((t2.kada=0) or (t2.kada = t4.vrstaprom)) "
		+ "       then "
		+ "            1 "
		+ "       else "
		+ "            0 "
		+ "  end as pord"
		+ "  from s_tfaksta t1 left join s_ttrosak t2 on "
		+ "      t2.poduzece = t1.poduzece and "
		+ "      t2.siftros  = t1.siftro   "
		+ "   left join s_tporez t3 on "
		+ "      t3.poduzece = t1.poduzece and "
		+ "      t3.siftros  = t2.porez   "
		+ "   left join s_tfakgla t4 on "
		+ "      t4.poduzece  = t1.poduzece and "
		+ "      t4.godina    = t1.godina   and "
		+ "      t4.brojracuna= t1.brojracuna   "
		+ "   left join tpartner t5 on "
		+ "      t5.poduzece  = t1.poduzece and "
		+ "      t5.sifpart   = t4.sifpart "
		+ "      where t1.poduzece  = " + w_poduzece
		+ "   and t1.godina    = " + w_godina
		+ "   and t1.brojracuna between " + l_odbrodok+" and "+l_dobrodok
		+ "   and t1.iznos     > 0 "

	    + " order by "
		+ "  t1.brojracuna, "
		+ "  case when (((t4.vrstaprom <> 2) and ( "
		+ "               t4.vrstaprom <> 6)) or "
		+ "            (t1.siftro > 95)) and "
		+ "            (t2.porez <> 0) and "
		+ "            ((t2.kada=0) or (t2.kada = t4.vrstaprom)) "
		+ "       then "
		+ "            1 "
		+ "       else "
		+ "            0 "
		+ "  end, "
		+ "  t1.redbr"
	;

	// Scrollable because the first row is read ahead for the header and the cursor then returns
	// before the first row with beforeFirst.
	Statement stmtff = 
			con.createStatement (ResultSet.TYPE_SCROLL_INSENSITIVE        ,ResultSet.CONCUR_READ_ONLY)
			;
	// One row per line with an amount above 0, joined to s_ttrosak by its code, to s_tporez by the
	// porez code and to the header s_tfakgla. pord is 1 when vrstaprom is neither 2 nor 6 or
	// siftro is above 95, porez is non-zero, and kada is 0 or equals vrstaprom. Rows are ordered
	// by document, then pord, then redbr.
	ResultSet rsff     = stmtff.executeQuery (sqlff);
	
	// tira
	String sqlins = "insert into tira ( "
        +		  "  brofak   , "
        +		  "  datfak   , "
        +		  "  datdvo   , "
        +		  "  sifpart  , "
        +		  "  maticni  , "
        +		  "  sifpor   , "
        +		  "  iznos    , "
        +		  "  neoporez , "
        +		  "  neizvoz  , "
        +		  "  neostalo , "
        +		  "  cl15osnov, "
        +		  "  cl15porez, "
        +		  "  kposnov  , "
	    +		  "  kpporez  , "
	    +		  "  rjeseno  , "
	    +		  "  autom    , "
	    +		  "  broobr   , "
	    +		  "  opisfak  , "
	    +		  "  automsk  , "
	    +		  "  nulaosn  , "
	    +		  "  autosk   , "
	    +		  "  autook   , "
	    +		  "  t5osnov  , "
	    +		  "  t5porez  , "
	    +		  "  t10osnov , "
	    +		  "  t10porez , "
	    +		  "  t23osnov , "
	    +		  "  t23porez , "
	    +		  "  t25osnov , "
	    +		  "  t25porez , "
	    +		  "  sifosl   , "
	    +		  "  siftran  , "
	    +		  "  dev      , "
	    +		  "  iznosd   , "
	    +		  "  brrac    , "
	    +		  "  prostor  , "
	    +		  "  napl_ur  , "
	    +		  "  poduzece , "
	    +		  "  godina   , "
	    +		  "  oj       , "
	    +		  "  redbri   "
	  +	 ")"
      +	" values ( "
		+				"?,"
		+				"?,"
		+				"?,"
		+				"?,"
		+				"?,"
		+				"?,"
		+				"?,"
		+				"?,"
		+				"?,"
		+				"?,"
		+				"?,"
		+				"?,"
		+				"?,"
		+				"?,"
		+				"?,"
		+				"?,"
		+				"?,"
		+				"?,"
		+				"?,"
		+				"?,"
		+				"?,"
		+				"?,"
		+				"?,"
		+				"?,"
		+				"?,"
		+				"?,"
		+				"?,"
		+				"?,"
		+				"?,"
		+				"?,"
		+				"?,"
		+				"?,"
		+				"?,"
		+				"?,"
		+				"?,"
		+				"?,"
		+				"?,"
		+				"?,"
		+				"?,"
		+				"?,"
		+				"?"
	    +		" )";
	
	// Shared order for update and insert: the data columns including the t5 pair, then siftran,
	// dev and iznosd, then brrac, prostor and napl_ur, then the four key columns, giving
	// parameters 1 to 41.
	String sqlupd = "update tira set " 
		+		  "  brofak   = ?, "
		+		  "  datfak   = ?, "
		+		  "  datdvo   = ?, "
		+		  "  sifpart  = ?, "
		+		  "  maticni  = ?, "
		+		  "  sifpor   = ?, "
		+		  "  iznos    = ?, "
		+		  "  neoporez = ?, "
		+		  "  neizvoz  = ?, "
		+		  "  neostalo = ?, "
		+		  "  cl15osnov= ?, "
		+		  "  cl15porez= ?, "
		+		  "  kposnov  = ?, "
		+		  "  kpporez  = ?, "
		+		  "  rjeseno  = ?, "
		+		  "  autom    = ?, "
		+		  "  broobr   = ?, "
		+		  "  opisfak  = ?, "
		+		  "  automsk  = ?, "
		+		  "  nulaosn  = ?, "
		+		  "  autosk   = ?, "
		+		  "  autook   = ?, "
		+		  "  t5osnov  = ?, "
		+		  "  t5porez  = ?, "
		+		  "  t10osnov = ?, "
		+		  "  t10porez = ?, "
		+		  "  t23osnov = ?, "
		+		  "  t23porez = ?, "
		+		  "  t25osnov = ?, "
		+		  "  t25porez = ?, "
		+		  "  sifosl   = ?, "
		+		  "  siftran  = ?, "
		+		  "  dev      = ?, "
		+		  "  iznosd   = ?, "
		+		  "  brrac    = ?, "
		+		  "  prostor  = ?, "		  
		+		  "  napl_ur  = ? "
	    +	
		"  where "				//  key
	    +		"  poduzece = ? "
		+	"  and godina   = ? "
		+	"  and oj       = ? "
		+	"  and redbri   = ? ";

	// Auto-commit is off so all inserts, updates and counter changes of the run commit or roll
	// back together.
	con.setAutoCommit (false);
	  
	PreparedStatement stmti = con.prepareStatement (sqlins);
	PreparedStatement stmtu = con.prepareStatement (sqlupd);
	  
	int updated  = 0;
	int inserted = 0;
	recnum=0;
	
	Statement     stmt_read=null;
	ResultSet     rs = null;
	
	Statement     stmtbr = null;
	ResultSet     rsbr = null;
	
	PreparedStatement stmtbru = null;
	PreparedStatement stmtiu = null;
	  
	String sqlb ="";
	String sql = "";

	// Eof
	if (! rsff.next()) throw new BMException ("Ne postoje fakure u zadanom intervalu!");

	// An empty range has already thrown above before any write. The first row's number and header
	// seed the first document, and beforeFirst then rewinds so the loop reads that row again as a
	// line.
	old_brojracuna= Fun.myGetInt (rsff, "brojracuna");

	vrstaprom     = Fun.myGetInt (rsff,"vrstaprom") ;
	sifpart		  = Fun.myGetInt (rsff,"sifpart") ;
	datdug		  = Fun.myGetDate (rsff,"datdug") ;
	datval		  = Fun.myGetDate (rsff,"datval") ;
	oib			  = Fun.myGetString (rsff,"oib").trim () ;
	sifosl        = Fun.myGetInt (rsff,"sifosl") ;
	siftran       = Fun.myGetInt (rsff,"siftran") ;
	dev           = Fun.myGetInt (rsff,"dev") ; 
	iznosd		  = Fun.myGetDouble (rsff,"iznosd") ;
	
	rsff.beforeFirst ();
	
	// beof turns true when next finds no more rows; that final pass still runs the write block so
	// the last document is saved.
	boolean beof=false;
	// stavka po stavka
	while (!beof)
	{ recnum++;
	  idesh = false;
	  beof = !rsff.next();
	  // On the end pass brojracuna keeps its last value, so the write is triggered by beof alone.
	  if (!beof) brojracuna = Fun.myGetInt  (rsff,"brojracuna");
	  // Randza dokumenta      
	  if (  beof  ||          
		  old_brojracuna != brojracuna     
	  ) { 
		  // ozna~i
		wd_brofak  = old_brojracuna;  
		// The write block uses the header fields and accumulators of the finished document;
		// nothing in them comes from the row just read.
		wd_redbri  = old_brojracuna; 
		wd_datfak  = datdug  ;        
		wd_datdvo  = datval;  

		wd_sifpart = sifpart;
		wd_maticni = oib;    
		wd_sifpor  = w_sifpor;
		
		// opisfak is built from datdug as "IFA: " + MM + " mj " + yyyy.
		wd_opisfak =  "IFA: "+Fun.FormatDate(datdug,"MM") +" mj "+Fun.FormatDate(datdug,"yyyy");
		
		wd_iznos    =   wu_iznos+wu_neop ;     
		wd_neoporez =   wu_neop  ;     
		wd_neizvoz  = 0.00       ;     
		wd_neostalo = 0.00       ;     
		wd_cl15osnov = 0.00       ;    
		wd_cl15porez = 0.00       ;   
		wd_kposnov  = 0.00       ;     
		wd_kpporez  = 0.00       ;     
		wd_rjeseno  = 0          ;     
		wd_autom    = 0          ;     
		wd_broobr    = 0         ;     
		wd_automsk  = 0          ;     
		wd_nulaosn  = 0.00       ;     
		wd_autosk   = 0          ;     
		wd_autook   = 0          ;     
		wd_t10osnov = 0.00       ;     
		wd_t10porez = 0.00       ;     
		wd_t5osnov  = 0.00       ;     
		wd_t5porez  = 0.00       ;     
		// sifosl, siftran, dev and iznosd are copied from the header as stored, not computed.
		wd_sifosl  = sifosl      ;     
		wd_siftran = siftran     ;      
		wd_dev     = dev         ;     
		wd_iznosd  = iznosd      ;     
		wd_t23osnov= 0.00      ;      
		wd_t23porez= 0.00      ;      
		wd_t25osnov= wu_osnovica   ;  
		wd_t25porez= wu_pdv        ;  
		// brrac repeats the document number and prostor is the text "01" for this source.
		wd_brrac   = wd_brofak     ;  
		wd_prostor = "01"          ;  
		wd_napl_ur = 1             ;  

		// postoji li RAÈUN ?
		sql = "select * "
			+"     from tira "
			+" where poduzece  = " + w_poduzece
			+"   and oj        = " + w_trgovina
			+"   and godina    = " + w_godina
			+"   and redbri    = " + wd_redbri;

		stmt_read = con.createStatement ();
		rs = stmt_read.executeQuery ( sql );
		// The labelled block lets a document with non-zero broobr skip the compare and write
		// through break while still reaching the header reload and accumulator reset below; a
		// continue would skip those steps and leave old_brojracuna and the accumulators on the
		// previous document.
		dokument:
		{
		if (rs.next()) 
		{ wi_broobr = Fun.myGetInt (rs, "broobr"); if (wi_broobr != 0) break dokument; 
		  // Postoji niza}nji. Provjeri i na~ini update
		  wi_redbri = Fun.myGetInt    (rs,"redbri")    ; 
		  wi_brofak = Fun.myGetInt    (rs,"brofak")     ;
		  wi_datfak = Fun.myGetDate   (rs,"datfak")     ;
		  wi_datdvo = Fun.myGetDate   (rs,"datdvo")     ;
		  wi_sifpart= Fun.myGetInt    (rs,"sifpart")    ;
		  wi_maticni= Fun.myGetString (rs,"maticni").trim ()    ;
		  wi_sifpor = Fun.myGetInt    (rs,"sifpor")     ;
		  wi_iznos  = Fun.myGetDouble (rs,"iznos")      ;
		  wi_neoporez= Fun.myGetDouble(rs,"neoporez")   ;
		  wi_neizvoz= Fun.myGetDouble (rs,"neizvoz")    ;
		  wi_neostalo= Fun.myGetDouble(rs,"neostalo")   ;
		  wi_cl15osnov= Fun.myGetDouble(rs,"cl15osnov") ;
		  wi_cl15porez= Fun.myGetDouble(rs,"cl15porez") ;
		  wi_kposnov  = Fun.myGetDouble(rs,"kposnov")   ;
		  wi_kpporez  = Fun.myGetDouble(rs,"kpporez")   ;
		  wi_rjeseno  = Fun.myGetInt    (rs,"rjeseno")  ;
		  wi_autom    = Fun.myGetInt    (rs,"autom")    ;
		  wi_opisfak  = Fun.myGetString(rs,"opisfak".trim ());
		  wi_automsk  = Fun.myGetInt    (rs,"automsk")  ;
		  wi_nulaosn  = Fun.myGetDouble (rs,"nulaosn")  ;
		  wi_autosk   = Fun.myGetInt    (rs,"autosk")   ;
		  wi_autook   = Fun.myGetInt    (rs,"autook")   ;
		  wi_t5osnov  = Fun.myGetDouble (rs,"t5osnov") ;
		  wi_t5porez  = Fun.myGetDouble (rs,"t5porez") ;
		  wi_t10osnov = Fun.myGetDouble (rs,"t10osnov") ;
		  wi_t10porez = Fun.myGetDouble (rs,"t10porez") ;
		  wi_t23osnov = Fun.myGetDouble (rs,"t23osnov") ;
		  wi_t23porez = Fun.myGetDouble (rs,"t23porez") ;
		  wi_t25osnov = Fun.myGetDouble (rs,"t25osnov") ;
		  wi_t25porez = Fun.myGetDouble (rs,"t25porez") ;
		  wi_sifosl   = Fun.myGetInt    (rs,"sifosl")   ;
		  wi_siftran  = Fun.myGetInt    (rs,"siftran") ;
		  wi_dev      = Fun.myGetInt    (rs,"dev") ;
		  wi_iznosd   = Fun.myGetDouble (rs, "iznosd") ;
		  wi_brrac    = Fun.myGetInt    (rs,"brrac")    ;
		  wi_prostor  = Fun.myGetString (rs,"prostor").trim ()  ;
		  wi_napl_ur  = Fun.myGetInt    (rs,"napl_ur")  ;
		  
		  // Same difference test as before, with siftran, dev and iznosd added.
		  if (   wd_brofak       !=      wi_brofak
				  || Fun.dateCompare(wd_datfak,wi_datfak)!=0
				  || Fun.dateCompare(wd_datdvo, wi_datdvo)!=0
				  || wd_sifpart     !=      wi_sifpart
				  || wd_maticni.compareTo (wi_maticni) != 0
				  || wd_sifpor      !=      wi_sifpor
				  || wd_sifosl      !=      wi_sifosl
				  || wd_siftran  !=    wi_siftran
				  || wd_dev      !=    wi_dev
				  || Math.abs (wd_iznosd     -     wi_iznosd)     >= 0.01  
				  || Math.abs (wd_iznos     -     wi_iznos)     >= 0.01
				  || Math.abs (wd_neoporez  -     wi_neoporez)  >= 0.01
				  || Math.abs (wd_neizvoz   -     wi_neizvoz)   >= 0.01
				  || Math.abs (wd_neostalo  -     wi_neostalo)  >= 0.01
				  || Math.abs (wd_cl15osnov -     wi_cl15osnov) >= 0.01
				  || Math.abs (wd_cl15porez -     wi_cl15porez) >= 0.01
				  || Math.abs (wd_kposnov   -     wi_kposnov)   >= 0.01
				  || Math.abs (wd_kpporez   -     wi_kpporez)   >= 0.01
				  || wd_opisfak.compareTo (wi_opisfak) != 0
				  || Math.abs (wd_nulaosn   -     wi_nulaosn)   >= 0.01		
				  || Math.abs (wd_t5osnov   -     wi_t5osnov)   >= 0.01
				  || Math.abs (wd_t5porez   -     wi_t5porez)   >= 0.01
				  || Math.abs (wd_t10osnov  -     wi_t10osnov)  >= 0.01
				  || Math.abs (wd_t10porez  -     wi_t10porez)  >= 0.01
				  || Math.abs (wd_t23osnov  -     wi_t23osnov)  >= 0.01
				  || Math.abs (wd_t23porez  -     wi_t23porez)  >= 0.01
				  || Math.abs (wd_t25osnov  -     wi_t25osnov)  >= 0.01
				  || Math.abs (wd_t25porez  -     wi_t25porez)  >= 0.01
				  || wd_brrac       !=      wi_brrac
				  || wd_prostor.compareTo (wi_prostor) != 0
				  || wd_napl_ur     !=      wi_napl_ur
		     )
		  { // Razlikuju se. update !
			// Only compared fields are copied; the flags keep the values read from the stored row.
			wi_brofak       =   wd_brofak  ;
			wi_datfak       =   wd_datfak  ;
			wi_datdvo       =   wd_datdvo  ;
			wi_sifpart      =   wd_sifpart ;
			wi_maticni      =   wd_maticni ;
			wi_sifpor       =   wd_sifpor  ;
			wi_iznos        =   wd_iznos   ;
			wi_neoporez     =   wd_neoporez;
			wi_neizvoz      =   wd_neizvoz ;
			wi_neostalo     =   wd_neostalo;
			wi_cl15osnov    =   wd_cl15osnov;
			wi_cl15porez    =   wd_cl15porez;
			wi_kposnov      =   wd_kposnov  ;
			wi_kpporez      =   wd_kpporez  ;
			wi_opisfak      =   wd_opisfak  ;
			wi_nulaosn      =   wd_nulaosn  ;
			wi_t5osnov      =   wd_t5osnov  ;
			wi_t5porez      =   wd_t5porez  ;
			wi_t10osnov     =   wd_t10osnov ;
			wi_t10porez     =   wd_t10porez ;
			wi_t23osnov     =   wd_t23osnov ;
			wi_t23porez     =   wd_t23porez ;
			wi_t25osnov     =   wd_t25osnov ;
			wi_t25porez     =   wd_t25porez ;
			wi_sifosl       =   wd_sifosl   ;
			wi_siftran      =   wd_siftran  ;
			wi_dev          =   wd_dev      ;
			wi_iznosd       =   wd_iznosd   ;
			wi_brrac        =   wd_brrac    ;
			wi_prostor      =   wd_prostor  ;
			wi_napl_ur      =   wd_napl_ur  ;
			stmtiu = stmtu; idesh = true;
			updated++;
			
		  }
		} else
		{
		  // Nadji sljede}u evidentiranu fakturu 
		  sqlb = "select broj "
	             + "        from tbroj "
	             + "       where poduzece  = " + w_poduzece
	             + "   and oj        = " + w_trgovina
	             + "   and godina    = " + w_godina
	             + "   and sifdok    =  600 ";
	
		  stmtbr = con.createStatement ();
	      rsbr = stmtbr.executeQuery (sqlb);
	    
	      if (! rsbr.next ()) throw new BMException (Fun.Convert ("TBroj 600 ne postoji !"));
	      // Counter rule as in PrihvatiFakt: raised to one above the document number only when it
	      // is lower, and the document is inserted either way.
	      wi_redbri = rsbr.getInt (1); if (wi_redbri < wd_redbri) wi_redbri = wd_redbri + 1;	
	      rsbr.close (); stmtbr.close ();	  
		  // update br fakture
		  stmtbru = con.prepareStatement (
			         "update tbroj "
			       + "        set broj = "+wi_redbri
		           + " where poduzece  = " + w_poduzece
				   + "   and oj        = " + w_trgovina
				   + "   and godina    = " + w_godina
				   + "   and sifdok    =  600 ")
				   ;  
		  stmtbru.executeUpdate ();
		  stmtbru.close (); 
		
		  wi_redbri     = wd_redbri  ;
		  wi_brofak     = wd_brofak    ;
		  wi_datfak     = wd_datfak    ;
		  wi_datdvo     = wd_datdvo    ;
		  wi_sifpart    = wd_sifpart   ;
		  wi_maticni    = wd_maticni   ;
		  wi_sifpor     = wd_sifpor    ;
		  wi_iznos      = wd_iznos     ;
		  wi_neoporez   = wd_neoporez  ;
		  wi_neizvoz    = wd_neizvoz   ;
		  wi_neostalo   = wd_neostalo  ;
		  wi_cl15osnov  = wd_cl15osnov ;
		  wi_cl15porez  = wd_cl15porez ;
		  wi_kposnov    = wd_kposnov   ;
		  wi_kpporez    = wd_kpporez   ;
		  wi_rjeseno    = wd_rjeseno   ;
		  wi_autom      = wd_autom     ;
		  wi_broobr     = wd_broobr    ;
		  wi_opisfak    = wd_opisfak   ;
		  wi_automsk    = wd_automsk   ;
		  wi_nulaosn    = wd_nulaosn   ;
		  wi_autosk     = wd_autosk    ;
		  wi_autook     = wd_autook    ;
		  wi_t5osnov    = wd_t5osnov   ;
		  wi_t5porez    = wd_t5porez   ;
		  wi_t10osnov   = wd_t10osnov  ;
		  wi_t10porez   = wd_t10porez  ;
		  wi_t23osnov   = wd_t23osnov  ;
		  wi_t23porez   = wd_t23porez  ;
		  wi_t25osnov   = wd_t25osnov  ;
		  wi_t25porez   = wd_t25porez  ;
		  wi_sifosl     = wd_sifosl    ;
		  wi_siftran    = wd_siftran   ;
		  wi_dev        = wd_dev       ;
		  wi_iznosd     = wd_iznosd    ;
		  wi_brrac      = wd_brrac     ;
		  wi_prostor    = wd_prostor   ;
		  wi_napl_ur    = wd_napl_ur   ;

		  stmtiu = stmti; idesh = true;
		  inserted++;
		}
		
		// Save
		if (idesh) 
		{stmtiu.setInt    (  1, wi_brofak  );            
		 // Positions follow the shared column order of sqlupd; the dates are converted through
		 // their millisecond values.
		 stmtiu.setDate   (  2, new java.sql.Date (wi_datfak.getTime ())   );       
		 stmtiu.setDate   (  3, new java.sql.Date (wi_datdvo.getTime ())   );  
		 stmtiu.setInt    (  4, wi_sifpart);  
		 stmtiu.setString (  5, wi_maticni);  
		 stmtiu.setInt    (  6, wi_sifpor );   
		 stmtiu.setDouble (  7, wi_iznos  );  
		 stmtiu.setDouble (  8, wi_neoporez); 
		 stmtiu.setDouble (  9, wi_neizvoz); 
		 stmtiu.setDouble ( 10, wi_neostalo); 
		 stmtiu.setDouble ( 11, wi_cl15osnov); 
		 stmtiu.setDouble ( 12, wi_cl15porez); 
		 stmtiu.setDouble ( 13, wi_kposnov); 
		 stmtiu.setDouble ( 14, wi_kpporez); 
		 stmtiu.setInt    ( 15, wi_rjeseno); 
		 stmtiu.setInt    ( 16, wi_autom);                                
		 stmtiu.setInt    ( 17, wi_broobr);                                
		 // Text over 250 characters is cut before binding.
		 if (wi_opisfak.length () > 250) wi_opisfak = wi_opisfak.substring (0,250);
		 stmtiu.setString ( 18, wi_opisfak);                                
		 stmtiu.setInt    ( 19, wi_automsk);                                
		 stmtiu.setDouble ( 20, wi_nulaosn);                                
		 stmtiu.setInt    ( 21, wi_autosk);                                
		 stmtiu.setInt    ( 22, wi_autook);                                
		 stmtiu.setDouble ( 23, wi_t5osnov);                                
		 stmtiu.setDouble ( 24, wi_t5porez);                                
		 stmtiu.setDouble ( 25, wi_t10osnov);                                
		 stmtiu.setDouble ( 26, wi_t10porez);                                
		 stmtiu.setDouble ( 27, wi_t23osnov);                                
		 stmtiu.setDouble ( 28, wi_t23porez);                                
		 stmtiu.setDouble ( 29, wi_t25osnov);                                
		 stmtiu.setDouble ( 30, wi_t25porez);                                
		 stmtiu.setInt    ( 31, wi_sifosl);  
		 stmtiu.setInt    ( 32, wi_siftran);
		 stmtiu.setInt    ( 33, wi_dev);
		 stmtiu.setDouble ( 34, wi_iznosd);

		 stmtiu.setInt    ( 35, wi_brrac ); 
		 stmtiu.setString ( 36, wi_prostor);  
		 stmtiu.setInt    ( 37, wi_napl_ur );                               

		 // Key parameters 38 to 41: company, year, shop as oj and redbri.
		 stmtiu.setInt    ( 38, w_poduzece );
		 stmtiu.setInt    ( 39, w_godina);
		 stmtiu.setInt    ( 40, w_trgovina);
		 stmtiu.setInt    ( 41, wi_redbri);
		 
		 stmtiu.executeUpdate ();  
		 
		 // Both inserted and updated documents are listed, marked "I: " or "U: ".
		 if (stmtiu == stmti) area += "I: "; else area += "U: "; 
		 
		 w_nazpart = CheckPart (w_poduzece,wi_sifpart);
		 area += RFormat.RFormat (wi_redbri    ,   0,  8)+" ";  
		 area += RFormat.RFormat (wi_sifpart   ,   0,  6)+" ";   
		 area += (w_nazpart + RFormat.Repeat (" ",35)).substring (0,35) +"  ";
		 area += RFormat.RFormat (wi_iznos     ,   0, 18);
		 area = area + "\n";
		}
		}
	  
	    // At end of data the last document has been handled, so the loop stops before reading a
	    // header from a row that does not exist.
	    if (beof) break;
	
	    // Starts the next document from the row just read: its number and header become current
	    // and the accumulators are reset before that row's line is added below.
	    old_brojracuna = brojracuna; 
	    vrstaprom		 = Fun.myGetInt      (rsff,"vrstaprom") ;
	    sifpart		 = Fun.myGetInt      (rsff,"sifpart"); 
	    datdug		 = Fun.myGetDate     (rsff,"datdug") ;   
	    datval		 = Fun.myGetDate     (rsff,"datval") ;   
	    oib			 = Fun.myGetString   (rsff,"oib").trim () ; 
	    pord           = Fun.myGetInt      (rsff,"pord"); 
	    sifosl         = Fun.myGetInt      (rsff,"sifosl") ;
	    siftran        = Fun.myGetInt      (rsff,"siftran") ;
	    dev            = Fun.myGetInt      (rsff,"dev") ;
	    iznosd		 = Fun.myGetDouble   (rsff,"iznosd") ;

	    // Nulaziraj akumulatore
	    wu_neop	  = 0.00;
	    wu_osnovica = 0.00;
	    wu_pdv      = 0.00;
	    wu_iznos    = 0.00;
	    wu_osnpop	  = 0.00;
	    wu_popust   = 0.00;
	  } // randza dokumenta  
  
	  if (beof) break;
	  
	  // Line fields of the current row: iznos is the amount before reduction, popustp the
	  // reduction percentage and postpor the rate.
	  siftro        = Fun.myGetInt      (rsff,"siftro"); 
	  iznos         = Fun.myGetDouble   (rsff,"iznos")  ;
	  popustp 		= Fun.myGetDouble (rsff,"popustp");
	  porez         = Fun.myGetInt      (rsff,"porez") ;
	  kada          = Fun.myGetInt      (rsff, "kada") ;
	  postpor     	= Fun.myGetDouble   (rsff,"postpor");
	  pord          = Fun.myGetInt      (rsff, "pord") ;
	  
	  // Untaxed lines add their full amount, with no reduction, to wu_neop and skip the rest of
	  // the loop body.
	  if (pord == 0)
	  { wu_neop = wu_neop + iznos; continue;
	  }
	  
      // Akumuliraj
	  if (popustp != 0.00) wu_osnpop = wu_osnpop + iznos;
	  // The reduced base is rounded to two decimals per line: 200.00 at popustp 10 gives 180.00,
	  // and the 20.00 difference is added to wu_popust.
	  pompop = Fun.round (iznos * (1.00-popustp/100.00),2);
      
	  wu_osnovica = wu_osnovica + pompop;
	  
	  // Ukupni popust
	  wu_popust = wu_popust + (iznos-pompop);
	  
	  // PDV
	  pompdv = 0.00;
	  // Repeats the query's pord condition, so tax round(base × postpor / 100, 2) is added only
	  // under the same rules; 180.00 at postpor 25 gives 45.00.
	  if ((vrstaprom != 2 && vrstaprom != 6) || siftro > 95)
	  {if (porez ==  0) 
	   { 
		;
	   } else
	   {	 
		 // Primijeni porez	
		 if (kada==0 || kada==vrstaprom)
		 {
		   pompdv = pompdv + Fun.round (pompop*postpor/100.00,2);
		 }
	   }
	  }
	  
	  // wu_iznos then gains base plus tax, 180.00 + 45.00 = 225.00 in the example.
	  wu_pdv = wu_pdv + pompdv;
	  
	  // Ukupno
	  wu_iznos = wu_iznos + pompop + pompdv;
	  
	} // while
	  
	// Zatvaram recordset i prepareStatement
	con.commit ();con.setAutoCommit (true);
	// The data is already committed, so close failures are ignored.
	try { rsff.close        (); } catch (Exception e) {}
	try { stmtff.close      (); } catch (Exception e) {}   
	  
	try { stmti.close      (); } catch (Exception e) {}   
	try { stmtu.close      (); } catch (Exception e) {}   
	  
	try { rs.close      (); } catch (Exception e) {}   
	try { stmt_read.close       (); } catch (Exception e) {}   
	  
	try { rsbr.close     (); } catch (Exception e) {}   
	try { stmtbr.close      (); } catch (Exception e) {}   
	try { stmtbru.close      (); } catch (Exception e) {}   

	  
	w_opis.setText (area);
	poruka.setForeground (Color.green.darker ());
	poruka.setText   (Fun.Convert ( Padez (updated,inserted) )); 
	 
	  
  } catch (BMException e) {
      try {con.rollback ();con.setAutoCommit (true); } catch (Exception e1) { }
      throw new BMException (e.getMessage ());
  } catch (Exception e) 
  { try {con.rollback ();con.setAutoCommit (true); } catch (Exception e1) { }
    // Errors are logged with the last document key and row count and rethrown as BMException
    // prefixed with that key, after rollback.
    logger.throwing ("Vp07p05","Import fakture FF "+wd_redbri+"\n"+"recno: ["+recnum+"]\n" ,e);
    throw new BMException ("Faktura "+wd_redbri+" " + e.getMessage ());
  }
}

/**
 * Returns nazpart1 and nazpart2 of the partner in this company, each trimmed and joined by a
 * space; an unknown code, or any query error, returns the converted placeholder text instead, and
 * errors are only logged and printed, never thrown.
 */
private String CheckPart (int poduzece, int sifpart) 
{
  String nazpart = Fun.Convert ("*** Nepoznata {ifra partnera ***");
  try 
  { String sql = "select sifpart, nazpart1, nazpart2 from tpartner where "
	             +"      sifpart  = "+sifpart
	             +" and poduzece = "+ poduzece;
	Statement stmt_read = con.createStatement ();
	ResultSet rs = stmt_read.executeQuery (sql);
	if (rs.next ()) 
	{  nazpart = Fun.myGetString (rs, "nazpart1").trim ()+" "+
	             Fun.myGetString (rs, "nazpart2").trim ();
	}
	// Closing the statement also closes its result set.
	stmt_read.close ();
  } catch (Exception sqle) {
    logger.throwing ("Vp07p05","CheckPart",sqle);
    sqle.printStackTrace ();
    System.out.println (sqle.getMessage ());
  }
  return nazpart;
}

/**
 * Builds the summary of updated and inserted counts, picking one of three wordings per count: a
 * last digit 2, 3 or 4 outside 12 to 14 takes the first, a last digit 1 other than 11 the second,
 * and every other count the third. So 3, 22 and 112 use the first, 1 and 21 the second, and 0, 11,
 * 12 and 25 the third; callers pass the result through Fun.Convert.
 */
public String Padez (int upd, int ins) {
  String res="";
  int mod = upd % 10;
  if ((mod == 2 || mod == 3 || mod == 4) && (upd < 12 || upd  > 14)) {
      res = "A`urirane " + upd + " fakture, ";
  } else if (mod == 1 && upd != 11) {
      res = "A`urirana " + upd + " faktura, ";
  } else 
      res = "A`urirano " + upd + " faktura, ";

    mod = ins % 10;
    if ((mod == 2 || mod == 3 || mod == 4) && (ins < 12 || ins > 14)) {
        res = res+ "Dodane "+ins+" fakture.";
    } else if (mod == 1 && ins != 11) {
      res =res+"Dodana "+ins+" faktura.";
    } else 
      res =res+"Dodano "+ins+" faktura.";
   return res;

}

/**
 * Loads run settings for PrihvatiVP and PrihvatiFF: w_dali_600 from tvrdokum.oj for sifdok 600,
 * left unchanged when no row exists, and w_sifpor with tporstop_stopa1 from an active tporstop row
 * marked 'P' with stopa1 between 11 and 30. A missing rate row or any SQL error becomes a
 * BMException with a converted message; on success it returns true.
 */
private boolean read_chk () throws Exception {
  try { String sql = " select oj from tvrdokum where "
		     + "      poduzece = " + p_poduzece
		     + " and    sifdok =  600 ";
		     
		Statement stmt_read = con.createStatement ();
	    ResultSet rs = stmt_read.executeQuery (sql);
	    // Only the first row is read, so several tvrdokum rows for sifdok 600 yield whichever the
	    // database returns first.
	    if (rs.next ()) 
	    {  w_dali_600 = Fun.myGetInt (rs, "oj");
		}
		rs.close ();  
	  
	    // Standarna 
	    sql = "select sifpor, stopa1 from tporstop where "; 
	    sql += "        status =  0  and  poduzece = "+p_poduzece;  
	    sql += " and  oznaka1  = 'P'";
	    sql +=  " and  stopa1 between 11.00 and 30.00 ";
	    // order by 1 sorts on sifpor, the first selected column, and limit 1 keeps the lowest
	    // code.
	    sql += " order by 1 limit 1";  
	    
	    stmt_read = con.createStatement ();
	    rs = stmt_read.executeQuery (sql);
	    // No matching rate row stops the caller before any write.
	    if (! rs.next ()) 
	    { rs.close (); stmt_read.close ();
	      throw new BMException (Fun.Convert ("Stopa PDV-a nije prijavljena!"));
	    }
	    w_sifpor          = Fun.myGetInt (rs, 1);
	    tporstop_stopa1   = Fun.myGetDouble (rs, 2);
	    rs.close ();
	    stmt_read.close ();
	    
	    return true;
  } catch (Exception sqle) {
    sqle.printStackTrace ();
    System.out.println (sqle.getMessage ());
    // Every failure, including the missing-rate BMException, is rewrapped with the configuration
    // message prefix.
    throw new BMException (Fun.Convert ("Gre{ka kod ~itanja konfiguracije!\n"+sqle.getMessage ()));
  }
}

/**
 * Builds the frame from the command-line arguments and shows it; a constructor failure is logged
 * and shown in an error dialog whose parent is null because ppf was never assigned.
 */
public static void main (String [] args) {
  Vp07p05_a  ppf=null;
  try { ppf=new Vp07p05_a (args); ppf.setVisible (true); } 
  catch (Exception ex) {logger.throwing ("Vp07p05","main",ex);Fun.ErrDialog (ppf,ex.getMessage ());}
}

}
