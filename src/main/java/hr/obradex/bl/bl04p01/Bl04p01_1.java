/*
 * Swing form for entering or editing one cash-box receipt or payout row in table tblaga. The
 * constructor loads settings through IniXml, opens one JDBC connection and builds the formatted
 * fields. It then either loads an existing row (p_redni non-zero) or leaves a new one to be
 * numbered from the tblbroj counter. Focus listeners run the ctrl_* checks as the user moves
 * between fields, and OK reruns them in order before ins_data. Inside a single transaction,
 * ins_data reserves the next number with update_broj and then inserts or updates the row. The
 * p_upl_ispl code (11, 12, 21, 22) sets tipbroja, editable fields, labels, colours and which
 * checks run, and F9 on the veza field copies a chosen open tkupci item of the partner into the
 * form.
 */
package hr.obradex.bl.bl04p01;

import hr.obradex.bl.bl05p01.Bl05p01_1;
import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.ListDialog;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.RFormat;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tvalute_Combo;
import hr.obradex.util.Tvrbla_Combo;
import hr.obradex.util.Tvrdokbl_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.text.MaskFormatter;

/**
 * Every widget is a field, and the ctrl_*, citaj_* and ins_* methods read the form text directly:
 * there is no separate model, so the text shown in the fields is exactly what gets validated and
 * written.
 */
public class Bl04p01_1  extends MyJFrame implements ActionListener {
	private NumberFormat cijeli_brojevi;
  /**
   * Taken from args[12]. It names the help PDF opened by whelp and also acts as a mode switch: the
   * value "Bl04p01_2" overrides the field colour and shows a red warning once the row is loaded.
   */
  public String w_prghelp    = "Bl04p01_1";

  public String helpDirectory     = "";
  public String databaseDirectory = "";
  public String sNameOfPdf        = "";
  public String acrobatpath       = "";
  public String pdfDirectory      = "";

  /**
   * Connection settings come from IniXml options and fall back to "N/A" when an option is missing.
   */
  public String dbDriver      = ""; 
  public String dbUrl         = "";
  public String dbUser        = "";
  public String dbPassword    = "";

  /**
   * The single connection used by every query and by the transaction in the OK handler; it stays
   * null if driver loading or connecting throws.
   */
  public Connection con;

  public String p_poduzece      = "0";
  public String p_nivo          = "0";
  public String p_skladiste     = "0";
  public String p_trgovina      = "0";
  public String p_godina        = "0";
  public String p_status        = "0";
  public String p_operater      = "";
  /**
   * Operation code from args[7]. Codes 11 and 12 map to tipbroja 1, and 21 and 22 to tipbroja 2;
   * 11 and 21 lock the currency fields, while 12 and 22 lock the tax fields and require a
   * currency.
   */
  public int    p_upl_ispl      = 0;
  
  /**
   * Filled from args[9] to args[11]. A p_redni of zero means a new row whose number comes from
   * tblbroj; a non-zero value is the brojpl of an existing tblaga row that citaj_podatke loads for
   * editing.
   */
  public int    p_blagajna      = 0;
  public int    p_ui            = 0;
  public int    p_redni         = 0;
  public int    w_stavka        = 0;
  public String p_datumk        = "";
  /**
   * Replaced by the dateFormat option. ins_tblaga and upd_tblaga slice the date text by position,
   * so the pattern must put the day at characters 0-1, the month at 3-4 and the year from 6 on.
   */
  public String dateFormat      = "dd/MM/yyyy";
  /**
   * Fixed pattern used only by dlg_otv, both to format list rows and to parse the chosen row's
   * invoice date back.
   */
  String stdateFormat           = "dd.MM.yyyy";
  /**
   * Set by read_chk from tchk. A value of 0 sends OK and print to Bl04p01_101; any other value
   * sends them to Bl05p01_1.
   */
  public int    w_stampa_pdf    = 0;
  /**
   * Set from Fun.GetChk. When it is 1, dlg_otv searches the year before p_godina instead of
   * p_godina itself.
   */
  public int    w_otvsta_za_lani = 0;
 
  /**
   * poruka is the one status line: validators write red errors into it and success paths reset it.
   */
  JLabel      poruka,linija,linija1;
  public String  werrmsg    = "";

  public JFormattedTextField w_poduzece, 
                             w_godina,
                             w_oj,
                             w_brblag,
		                         w_tipbroja, 
		                         w_brojpl, w_datumpl,
		                         w_sifpart ,
		                         w_veza    ,w_prezime,
                             w_svrha   , w_vrdok,
		                         w_stopa,w_iznos2,
                             w_iznos3,
                             w_iznospl,
                             w_dev,w_iznosd,
                             w_datfak,w_brrac,w_prostor,
                             w_napl_ur;

  public JFrame          frame;
  
  public Tvrbla_Combo    Cvrblag ;
  public Tvrdokbl_Combo  Cvrdokbl;
  public Tpartner_Combo  Csifpart;
  public Tvalute_Combo   Cvalute;

  public  String         w_nazkonto="";
  public  String         w_nazoj="";
  int w_dalibroj=0;
  /**
   * Owning list window; after a successful save its pomrefresh is called, provided it is not null.
   */
  Bl04p01 parent;
  /**
   * Self reference, so that anonymous listeners can pass this frame as dialog owner and to
   * Bl04p01_5.main.
   */
  Bl04p01_1 f1;
  public int wbrojac = 9999;
  /**
   * Set to 1 by citaj_podatke before it reads the row.
   */
  public int w_broj_stavke = 0;
  public int i_ozv=0;
  /**
   * Background colour shared by all fields. The constructor picks it from the mode, and
   * ctrl_brblag replaces it with the colour stored for the cash box each time the box is found.
   */
  public Color cui=null;

//******************************************************************************
public Bl04p01_1( String[] args , Bl04p01 prnt)
                 throws ParseException  {
       
    // Argument layout: 0 to 7 are the session values and operation code, 8 is the title, 9 to 11
    // are cash box, p_ui and number, and 12 is the help/mode name.
    super.setTitle( Fun.Convert(args[8]));
    p_poduzece       =  args[0];
    p_nivo           =  args[1];
    p_skladiste      =  args[2];
    p_trgovina       =  args[3];
    p_godina         =  args[4];
    p_status         =  args[5];
    p_operater       =  args[6];
    // This parse is outside any try, so a missing or non-numeric code stops construction with
    // NumberFormatException.
    p_upl_ispl       =  Integer.parseInt(args[7]);
    w_prghelp        =  args[12];
    f1               = this;
    parent = prnt;
    try
    {
      // All three parses share one try, so one failure resets all three to 0. For example, args[9]
      // "3" with args[10] "x" still gives p_blagajna 0, and the form opens in new-row mode.
      p_blagajna = Integer.parseInt(args[9]);
      p_ui       = Integer.parseInt(args[10]);
      p_redni    = Integer.parseInt(args[11]);
    }
    catch (Exception ep)
    {
      p_blagajna = 0;
      p_ui       = 0;
      p_redni    = 0;
    }
    
    try {
	    // A failed config load is only printed; the get calls below still run and fall back to
	    // their defaults.
	    IniXml.IniXml();
	  } catch(Exception ep) {
		  ep.printStackTrace();
	  }
	  helpDirectory     = IniXml.opcije.get( "helpDirectory",       "N/A" );
	  databaseDirectory = IniXml.opcije.get( "databaseDirectory",   "N/A" );
	  pdfDirectory      = IniXml.opcije.get( "pdfDirectory",        "N/A" );
	  acrobatpath       = IniXml.opcije.get( "acrobatpath",         "N/A" );
	  dbDriver          = IniXml.opcije.get( "dbDriver",            "N/A" );
	  dbUrl             = IniXml.opcije.get( "dbUrl",               "N/A" );
	  dbUser            = IniXml.opcije.get( "dbUser",              "N/A" );
	  dbPassword        = IniXml.opcije.get( "dbPassword",          "N/A" );
	  dateFormat        = IniXml.opcije.get( "dateFormat",          "dd/MM/yyyy" );
	  
    
    try
    {
    	String databaseDriverName = dbDriver;
      // Loads the driver class by name before DriverManager is asked for a connection. Any failure
      // is only printed, which leaves con null for everything that follows.
      Class.forName (databaseDriverName).newInstance ();
    	
    	con = DriverManager.getConnection
                    (dbUrl,
                     dbUser,
                     dbPassword);
    }
    catch (Exception sqle)
    {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    
    
    // Needs the connection opened above; it decides which year dlg_otv searches.
    w_otvsta_za_lani = Fun.GetChk(con, p_poduzece, "Bl04p01", 2);
    
    // Must run after the connection exists, because it reads tchk and sets w_stampa_pdf for both
    // print paths.
    read_chk();
    
        setSize(720, 560 );
        
        Fun.center(this);
         
     cijeli_brojevi = NumberFormat.getIntegerInstance();
    cijeli_brojevi.setGroupingUsed(false);

     // The integer patterns have no grouping, so getText on these fields yields plain digits that
     // Integer.parseInt accepts later. The amount pattern keeps two decimals and groups thousands,
     // which is why amounts are read back through MyDouble.parseDouble and not Integer.parseInt.
     DecimalFormat f_poduzece   = new DecimalFormat("###0"); 
     DecimalFormat f_godina     = new DecimalFormat("###0");
     DecimalFormat f_brblag     = new DecimalFormat("###0");
     DecimalFormat f_tipbroja   = new DecimalFormat("#0");
     DecimalFormat f_brojpl     = new DecimalFormat("#####0");
     DecimalFormat f_sifpart    = new DecimalFormat("#####0");
     DecimalFormat f_veza       = new DecimalFormat("#######0");
     // A '*' position in MaskFormatter accepts any character, so these masks limit only the length
     // of the name, purpose and premises texts.
     MaskFormatter f_naziv80    = new MaskFormatter("********************************************************************************");
     MaskFormatter f_naziv250   = new MaskFormatter("**********************************************************************************************************************************************************************************************************************************************************");
     DecimalFormat f_vrdok      = new DecimalFormat("#0");
     DecimalFormat f_iznos      = new DecimalFormat("###,###,##0.00");
     DecimalFormat f_dev        = new DecimalFormat("##0");
     DecimalFormat f_brrac      = new DecimalFormat("########0");
     DecimalFormat f_napl_ur    = new DecimalFormat("###0");
     MaskFormatter f_naziv20    = new MaskFormatter("********************");
  
     w_poduzece = new JFormattedTextField(f_poduzece);
     w_godina   = new JFormattedTextField(f_godina);
     w_brblag   = new JFormattedTextField(f_brblag);
     w_tipbroja = new JFormattedTextField(f_tipbroja);
     w_brojpl   = new JFormattedTextField(f_brojpl);
     // Both date fields format with dateFormat, and that text is what ins_tblaga and upd_tblaga
     // later slice by position.
     w_datumpl  = new JFormattedTextField(new SimpleDateFormat(dateFormat));
     w_sifpart  = new JFormattedTextField(f_sifpart);
     w_veza     = new JFormattedTextField(f_veza);
     w_prezime  = new JFormattedTextField(f_naziv80);
     w_svrha    = new JFormattedTextField(f_naziv250);
     w_vrdok    = new JFormattedTextField(f_vrdok);
     w_stopa    = new JFormattedTextField(f_iznos);
     w_iznos2   = new JFormattedTextField(f_iznos);
     w_iznos3   = new JFormattedTextField(f_iznos);
     w_iznospl  = new JFormattedTextField(f_iznos);
     w_dev      = new JFormattedTextField(f_dev);
     w_iznosd   = new JFormattedTextField(f_iznos);
     w_datfak   = new JFormattedTextField(new SimpleDateFormat(dateFormat));
     w_brrac    = new JFormattedTextField(f_brrac);
     w_prostor  = new JFormattedTextField(f_naziv20);
     w_napl_ur  = new JFormattedTextField(f_napl_ur);

     // Each field gets a typed starting value so that getText always returns a parsable string;
     // the many parseInt calls depend on this.
     w_poduzece.setValue(new Integer(p_poduzece));
     w_godina.setValue(new Integer(p_godina));
     w_brblag.setValue(new Integer(0));
     w_tipbroja.setValue(new Integer(0));
     w_brojpl.setValue(new Integer(0));
     w_datumpl.setValue(new Date());
     w_sifpart.setValue(new Integer(0));
     w_veza.setValue(new Integer(0));
     w_prezime.setValue(new String(""));
     w_svrha.setValue(new String(""));
     w_vrdok.setValue(new Integer(0));
     w_stopa.setValue(new Double(0.00));
     w_iznos2.setValue(new Double(0.00));
     w_iznos3.setValue(new Double(0.00));
     w_iznospl.setValue(new Double(0.00));
     w_dev.setValue(new Integer(0));
     w_iznosd.setValue(new Double(0.00));
     w_datfak.setValue(new Date());
     w_brrac.setValue(new Integer(0));
     w_prostor.setValue(new String(""));
     w_napl_ur.setValue(new Integer(0));
     
     
     
      // Each combo is built around the text field it fills; the cash-box list is limited to
      // p_poduzece and p_trgovina.
      Cvrblag  = new Tvrbla_Combo(w_brblag  ,15,Integer.parseInt(p_poduzece),Integer.parseInt(p_trgovina));
    	Tvrdokbl_Combo Cvrdokbl  = new Tvrdokbl_Combo(w_vrdok  ,15,Integer.parseInt(p_poduzece));
    	Tvalute_Combo  Cvalute   = new Tvalute_Combo (w_dev    ,15,Integer.parseInt(p_poduzece));
     	Csifpart = new Tpartner_Combo(w_sifpart,15,p_poduzece);
      
     
     
     // Codes 11 and 21 disable the currency combo, matching protect_podatke, which makes w_dev and
     // w_iznosd read-only in the same modes.
     if (p_upl_ispl == 11 || p_upl_ispl == 21)
     {
     	Cvalute.getComponent(0).setEnabled(false);

     }
     
      // An existing row must keep its cash box, so the combo is disabled; citaj_podatke also makes
      // w_brblag non-editable.
      if (p_redni != 0)
     {
      Cvrblag.getComponent(0).setEnabled(false); 
     }
     
      
     // Codes 11 and 12 get one colour and all other codes another; the Bl04p01_2 mode overrides
     // both. Once the cash box validates, ctrl_brblag replaces the colour with the one stored in
     // tvrbla.
     if (p_upl_ispl == 11 || p_upl_ispl == 12)
     {
  				cui = new Color(160,220,250);
     }
     else
     {
  				cui = new Color(255,220,110);
     }
     
     if( w_prghelp.compareTo("Bl04p01_2")== 0)
     {
    	 cui = new Color(253,96,114);
     }
     Cvrblag.setBackground(cui);
     Cvrdokbl.setBackground(cui);
     Csifpart.setBackground(cui);
     Cvalute.setBackground(cui);
  	
  	
     w_poduzece.setBackground(cui);
     w_godina.setBackground(cui);
     w_brblag.setBackground(cui);
     w_tipbroja.setBackground(cui);
     w_brojpl.setBackground(cui);
     w_datumpl.setBackground(cui);
     w_sifpart.setBackground(cui);
     w_veza.setBackground(cui);
     w_prezime.setBackground(cui);
     w_svrha.setBackground(cui);
     w_vrdok.setBackground(cui);
     w_stopa.setBackground(cui);
     w_iznos2.setBackground(cui);
     w_iznos3.setBackground(cui);
     w_iznospl.setBackground(cui);
     w_dev.setBackground(cui);
     w_iznosd.setBackground(cui);
     w_datfak.setBackground(cui);
     w_brrac.setBackground(cui);
     w_prostor.setBackground(cui);
     w_napl_ur.setBackground(cui);

     
    JLabel l_poduzece  = new JLabel(Fun.Convert("Poduze}e"));
    JLabel l_godina    = new JLabel(Fun.Convert("Godina"));
    JLabel l_brblag    = new JLabel(Fun.Convert("Br. blagajne"));
    JLabel l_tipbroja  = new JLabel(Fun.Convert("Tip broja"));
    JLabel l_brojpl    = new JLabel(Fun.Convert("Broj uplatnice"));
    JLabel l_datumpl   = new JLabel(Fun.Convert("Datum uplatnice"));
    JLabel l_iznospl   = new JLabel(Fun.Convert("Upla\u0107eno"));
    
    // For codes 21 and 22 the number, date and amount labels are replaced here, before
    // setLabelFor, so that the labels actually linked and added are the replacements.
    if (p_upl_ispl == 21 || p_upl_ispl == 22)
    {
      l_brojpl    = new JLabel(Fun.Convert("Broj isplatnice"));
      l_datumpl   = new JLabel(Fun.Convert("Datum isplatnice"));
      l_iznospl   = new JLabel(Fun.Convert("Ispla\u0107eno"));
    }
    
    JLabel l_sifpart   = new JLabel(Fun.Convert("\u0160ifra partnera"));
    JLabel l_veza      = new JLabel(Fun.Convert("Veza"));
    JLabel l_prezime   = new JLabel(Fun.Convert("Prezime i ime"));
    JLabel l_svrha     = new JLabel(Fun.Convert("Svrha"));
    JLabel l_vrdok     = new JLabel(Fun.Convert("Vrsta dokumenta"));
    JLabel l_stopa     = new JLabel(Fun.Convert("Stopa poreza"));
    JLabel l_iznos2    = new JLabel(Fun.Convert("Iznos bez poreza"));
    JLabel l_iznos3    = new JLabel(Fun.Convert("Porez"));
    JLabel l_dev       = new JLabel(Fun.Convert("Deviza"));
    JLabel l_iznosd    = new JLabel(Fun.Convert("Devizni iznos"));
    JLabel l_datfak    = new JLabel(Fun.Convert("Datum fakture"));
    JLabel l_brrac     = new JLabel(Fun.Convert("Broj fakture"));
    JLabel l_prostor   = new JLabel(Fun.Convert("Poslovni prostor"));
    JLabel l_napl_ur   = new JLabel("Naplatni ure\u0111aj");
    
    
    
     l_poduzece.setLabelFor(w_poduzece);
     l_godina.setLabelFor(w_godina);
     l_brblag.setLabelFor(w_brblag);
     l_tipbroja. setLabelFor(w_tipbroja);
     l_brojpl.setLabelFor(w_brojpl);
     l_datumpl.setLabelFor(w_datumpl);
     l_sifpart.setLabelFor(w_sifpart);
     l_veza.setLabelFor(w_veza);
     l_prezime.setLabelFor(w_prezime);
     l_svrha.setLabelFor(w_svrha);
     l_vrdok.setLabelFor(w_vrdok);
     l_stopa.setLabelFor(w_stopa);
     l_iznos2.setLabelFor(w_iznos2);
     l_iznos3.setLabelFor(w_iznos3);
     l_iznospl.setLabelFor(w_iznospl);
     l_dev.setLabelFor(w_dev);
     l_iznosd.setLabelFor(w_iznosd);
     l_datfak.setLabelFor(w_datfak);
     l_brrac.setLabelFor(w_brrac);
     l_prostor.setLabelFor(w_prostor);
     l_napl_ur.setLabelFor(w_napl_ur);

     w_poduzece.setToolTipText(Fun.Convert("Poduze}e za koje radimo"));
     w_godina.setToolTipText  (Fun.Convert("Godina za koju radimo"));
     w_brblag.setToolTipText  (Fun.Convert("Broj blagajne"));
     w_tipbroja.setToolTipText(Fun.Convert("Tip broja"));
     w_brojpl.setToolTipText  (Fun.Convert("Broj uplatnice/isplatnice"));
     w_datumpl.setToolTipText (Fun.Convert("Datum uplatnice/isplatnice"));
     w_sifpart.setToolTipText (Fun.Convert("\u0160ifra partnera"));
     w_veza.setToolTipText    (Fun.Convert("Veza"));
     w_prezime.setToolTipText (Fun.Convert("Prezime i ime"));
     w_svrha.setToolTipText   (Fun.Convert("Svrha uplate"));
     w_vrdok.setToolTipText   (Fun.Convert("Vrsta dokumenta"));
     w_stopa.setToolTipText   (Fun.Convert("Stopa poreza"));
     w_iznos2.setToolTipText  (Fun.Convert("Iznos bez poreza"));
     w_iznos3.setToolTipText  (Fun.Convert("Porez"));
     w_iznospl.setToolTipText (Fun.Convert("Upla\u0107eni/Ispla\u0107eni iznos"));
     w_dev.setToolTipText     (Fun.Convert("Deviza"));
     w_iznosd.setToolTipText  (Fun.Convert("Devizni iznos"));
     w_datfak.setToolTipText("Datum fakture");
     w_brrac.setToolTipText("Fiskalni broj ra\u010duna");
     w_prostor.setToolTipText("Oznaka poslovnog prostora");
     w_napl_ur.setToolTipText("Naplatni ure\u0111aj");
     
     // Overwrites the starting values with the caller's cash box and number. citaj_podatke builds
     // its key from these two fields, so they must be set before it runs.
     w_poduzece.setValue(new Integer(Integer.parseInt(p_poduzece)));
     w_godina.setValue(new Integer(Integer.parseInt(p_godina)));
     w_brblag.setValue(new Integer(p_blagajna));
     w_brojpl.setValue(new Integer(p_redni));
     
     // The document number is never typed by hand: it comes from tblbroj for new rows or from args
     // for existing ones.
     w_brojpl.setEditable(false);

     
     w_poduzece.setColumns(2);
     w_godina.setColumns(2);
     w_brblag.setColumns(4);
     w_tipbroja.setColumns(2);
     w_brojpl.setColumns(6);
     w_datumpl.setColumns(8);
     w_sifpart.setColumns(6);
     w_veza.setColumns(10);
     w_prezime.setColumns(50);
     w_svrha.setColumns(50);
     w_vrdok.setColumns(2);
     w_stopa.setColumns(6);
     w_iznos2.setColumns(10);
     w_iznos3.setColumns(10);
     w_iznospl.setColumns(10);
     w_dev.setColumns(3);
     w_iznosd.setColumns(10);
     w_datfak.setColumns(8);
     w_brrac.setColumns(6);
     w_prostor.setColumns(8);
     w_napl_ur.setColumns(4);
  
    /*************************************** poruka    *******/
    
    poruka = new JLabel(" ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    // Green marks a neutral or success message; every error path switches the colour to red first.
    poruka.setForeground(Color.green.darker());

    
    linija = new JLabel("_________________________________________________________________________________________________");
    linija.setHorizontalAlignment(SwingConstants.CENTER);
    linija.setForeground(Color.black.darker());

    linija1 = new JLabel("_________________________________________________________________________________________________");
    linija1.setHorizontalAlignment(SwingConstants.CENTER);
    linija1.setForeground(Color.black.darker());

      
      // F9 na polju veze otvara popis otvorenih stavki partnera
      w_veza.addKeyListener(new KeyListener() 
      { 
          public void keyPressed(KeyEvent e) 
          {
              // F9 opens the open-items list only while w_veza is editable and no Alt, Ctrl or
              // Meta modifier is held, so Ctrl+F9 does nothing here.
              if (w_veza.isEditable() && !isNavigationKey(e.getKeyCode()) && isTypeAheadKey(e) )
  	          {
                 if (e.getKeyCode() == KeyEvent.VK_F9)
                  {
  	                // dlg_otv needs a numeric partner code in w_sifpart, because it parses that
  	                // text to build its query.
  	                dlg_otv(w_veza);
                    e.consume(); 
                  }
              }
           }
               
           public void keyTyped(KeyEvent e) 
           {
           }
               
           public void keyReleased(KeyEvent e) 
           {
           }
          // Returns true only when no Alt, Ctrl or Meta modifier is held.
          boolean isTypeAheadKey(KeyEvent e) 
          {
  		      if(!e.isAltDown() && !e.isControlDown() && !e.isMetaDown()) 
            {
      	         return true;
  		      }
              return false;
  	      }
          // Treats the arrow keys and the keypad up/down keys as navigation; the keypad codes are
          // taken from KeyStroke names.
          protected boolean isNavigationKey(int keyCode) 
          {
              if(keyCode == KeyEvent.VK_UP || 
    	           keyCode == KeyEvent.VK_DOWN ||
    	           keyCode == KeyStroke.getKeyStroke("KP_UP").getKeyCode() ||
    	           keyCode == KeyStroke.getKeyStroke("KP_DOWN").getKeyCode()) 
              {
    		         return true;
              }
              return false;
          }
          });
          
          w_brblag.addFocusListener(new FocusAdapter() 
          {
           // When editing an existing row the cash box is locked, so focus arriving there jumps
           // straight on to the partner.
           public void focusGained(FocusEvent e) 
           {
        	   if( p_redni != 0 )
        	     w_sifpart.requestFocus();
           }
          });

           w_veza.addFocusListener(new FocusAdapter() 
           {
            // Leaving the link field runs ctrl_sifpart, which checks the partner and fills the
            // name if it is still empty.
            public void focusLost(FocusEvent e) 
            {
            	ctrl_sifpart();
            }
           });
           
           w_brojpl.addFocusListener(new FocusAdapter() 
           {
            // The field is read-only and acts as a relay. For a new row it loads the next number
            // and moves on, or sends the user back to the cash box if there is no counter.
            // clear_data and the OK handler both focus this field, so they trigger this reload.
            public void focusGained(FocusEvent e) 
            {
            	if( p_redni == 0)  
            	{  
            		if( ctrl_brojac())
            		    w_sifpart.requestFocus();
            		else
            			w_brblag.requestFocus();
            	}	
            	else
            	{
            		w_sifpart.requestFocus();
            	}
            }
           });
           
           w_svrha.addFocusListener(new FocusAdapter() 
           {
            // For codes 12 and 22 the tax fields are locked, so leaving the purpose field skips
            // straight to the paid amount.
            public void focusLost(FocusEvent e) 
            {
            	if( p_upl_ispl == 12 || p_upl_ispl == 22  )
            	   w_iznospl.requestFocus();
            }
           });

              w_iznospl.addFocusListener(new FocusAdapter() 
              {
               // Cross-checks base, rate, tax and paid amount when the amount field loses focus.
               // It only writes a warning and beeps; saving is not blocked, because ctrl_iznos
               // always returns true.
               public void focusLost(FocusEvent e) 
               {
            	   
            	String greska = "";
               double osnov=0.00d;
               double pdv=0.00d;
               double izpdv=0.00d;
               double iznos=0.00d;
               double stopa=0.00d;
               
               try
        	     {
                   // If commitEdit fails the error is ignored and the raw text is still read
                   // below.
                   w_iznospl.commitEdit();
               }
        	     catch(Exception e1)
        	     {
               }
            	   osnov = MyDouble.parseDouble(w_iznos2.getText());
              stopa = MyDouble.parseDouble(w_stopa.getText());
              pdv   = MyDouble.parseDouble(w_iznos3.getText());
              iznos = MyDouble.parseDouble(w_iznospl.getText());
              // A zero rate with a non-zero base is derived from the tax: base 200 and tax 50 give
              // round(100*50/200, 1) = 25.0.
              if( stopa == 0.00 && osnov != 0 )
              {
                stopa=Fun.round((100 * pdv)/osnov,1); 
              }
               // Expected tax from base and rate: 200 * 25 / 100 = 50.00. A difference above 0.01
               // from the entered tax adds the PDV message.
               izpdv =  Fun.round((osnov * stopa)/100 ,2);
               if( Math.abs(pdv-izpdv) > 0.01)
               	greska = greska + "PDV! ( " + osnov +" * "+stopa+" / 100 = "+izpdv+" ) <> "+pdv;
               // The sum check runs only when the rate is non-zero. For example, base 200, tax 50
               // and paid 240 differ by 10, which adds the second message to the same line.
               if( Math.abs(osnov+pdv-iznos) > 0.01 && stopa != 0.00)
               	greska = greska + "  Zbroj! ( " + osnov +" + "+pdv+" = "+(osnov+pdv)+" ) <> "+iznos; 
               if (greska.compareTo("")!=0)
               {                          
                   poruka.setForeground(Color.red);
                   poruka.setText(greska.trim());
                   Fun.MsgSound();
                } 
               else
               {                          
                   poruka.setForeground(Color.green.darker());
                   poruka.setText(" ");
               }
            	   
               }
              });
              
              // The combo's inner editor validates the cash box both on focus loss and on focus
              // gain whenever the text is not "0". Each pass reloads the colour and, for new rows,
              // the next number.
              Cvrblag.getComponent(0).addFocusListener(new FocusAdapter() 
              {
               public void focusLost(FocusEvent e) 
               {
            	   Fun.MyDebug("--------focus lost-----------"+p_upl_ispl);
            		 if (w_brblag.getText().trim().compareTo("0")!=0)
                 {
   		             ctrl_brblag();
                 }         
               }
              });
              Cvrblag.getComponent(0).addFocusListener(new FocusAdapter() 
              {
               public void focusGained(FocusEvent e) 
               {
            	   Fun.MyDebug("--------focus gained-----------"+p_upl_ispl);
            	   if (w_brblag.getText().trim().compareTo("0")!=0)
                 {
   		             ctrl_brblag();
                 }         
               }
              });

    
    JPanel textControlsPane  = new JPanel();

     
    JButton wok        = new JButton("OK");
    JButton wstampa    = new JButton("\u0160tampa");
    JButton wcancel    = new JButton(Fun.Convert("Clear"));
    JButton whelp      = new JButton(Fun.Convert("Pomo}"));
    JButton wracun     = new JButton("Ra\u010dun");
    
    wok.setMnemonic(KeyEvent.VK_O);
    wstampa.setMnemonic(KeyEvent.VK_P);
    wcancel.setMnemonic(KeyEvent.VK_C);
    whelp.setMnemonic(KeyEvent.VK_H);
    
    // Save: validate, write inside a transaction, print, then refresh the parent.
    wok.addActionListener(new ActionListener() 
    {
     public void actionPerformed(ActionEvent e) 
     {
    	poruka.setText(" ");
        // The checks short-circuit in this order, so only the first failure leaves its message and
        // focus; the tblaga write happens only when every check passes.
        if(ctrl_brblag() && ctrl_sifpart() && ctrl_veza() && ctrl_vrdok() && ctrl_dev() && ctrl_iznos() ) 
        {
          poruka.setText(" ");
          try
          {
              // par is filled before ins_data runs because ins_tblaga ends with clear_data, which
              // resets w_brojpl to 0. par[8] is 1 for codes 11 and 12 and 2 otherwise, and slots 9
              // and 10 both get the same number.
              String[] par={"","","","","","","","","","","","",""};
              par[0]=p_poduzece;
              par[1]=p_nivo;
              par[2]=p_skladiste;
              par[3]=p_trgovina;
              par[4]=p_godina;
              par[5]=p_status;
              par[6]=p_operater;
              par[7]=w_brblag.getText();

              if (p_upl_ispl == 11 || p_upl_ispl == 12)
              {
              	par[8] = "1";
              }
              else
              {
                par[8] = "2";
              }
              
              par[9]=w_brojpl.getText();
              par[10]=w_brojpl.getText();
      	      
              String wpom = w_brojpl.getText();
              // An empty or zero number goes to the catch below, which rolls back and shows the
              // message in an error dialog.
              if((wpom.compareTo("")==0) || (wpom.compareTo("0")==0))
              throw (new Exception("Broj dokumenta ne mo\u017ee biti prazan i/ili nula")); 
              
              // With autocommit off, the counter increment and the tblaga insert or update commit
              // together, and the rollback below undoes both if either fails.
              con.setAutoCommit(false);
              
              if(ins_data() == false)
              {
                throw (new Exception(" Greska kod dodavanja  !!")); 
              }
              con.commit();
              
              // w_stampa_pdf, as read by read_chk, chooses which of the two report classes
              // receives par.
              if(w_stampa_pdf==0)
              { 
              
                Bl04p01_101 myprg = new Bl04p01_101(par);
                
                try
                {
                  myprg.wait(100);
                }
                catch( Exception e1 )
                {
                  	;
                }
              }
              else
          	  {
                  Bl05p01_1 myprg = new Bl05p01_1(par);
                  
                  try
                  {
                    myprg.wait(100);
                  }
                  catch( Exception e1 )
                  {
                    ;
                  }
          	  }
              if(parent != null)
            	  parent.pomrefresh();
          
            }
           catch (Exception sqle)
           {
        	   // Any exception in the save path rolls back, restores autocommit and reports the
        	   // localized message; errors from the rollback itself are swallowed.
        	   try
        	   {
                con.rollback();
                con.setAutoCommit(true);
                System.out.println("rollback");
                Fun.ErrDialog(null, sqle.getLocalizedMessage());
               
        	   }
        	   catch(Exception e1){;}
           }
           // Autocommit is restored on every path, including success, so the ctrl_* lookups run
           // outside any transaction again.
           try
     	   {
           	con.setAutoCommit(true);	
     	   }
           catch(Exception e1){;}

          // Returning focus here fires the number field's focus listener, which for new rows loads
          // the next free number.
          w_brojpl.requestFocus();
        }
      }
     });


    wstampa.addActionListener(new ActionListener() 
    {
       public void actionPerformed(ActionEvent A) 
       {
          // Reprints the row currently on screen; nothing is written to the database.
          String[] par={"","","","","","","","","","","","",""};
          par[0]=p_poduzece;
          par[1]=p_nivo;
          par[2]=p_skladiste;
          par[3]=p_trgovina;
          par[4]=p_godina;
          par[5]=p_status;
          // This value is overwritten by the operator a few lines below, inside the try.
          par[6] = "Bl04p01_2";
          
          try
          {
             par[6]=p_operater ;
             par[7]=w_brblag.getText();
             // Unlike OK, which derives slot 8 from p_upl_ispl, printing takes it from w_tipbroja.
             // Only citaj_podatke sets that field to 1 or 2; for a new row it stays 0.
             par[8]=w_tipbroja.getText();
             par[9]=w_brojpl.getText();
             par[10]=w_brojpl.getText();
   	      
             if(w_stampa_pdf==0)
             {
                 
                 Bl04p01_101 myprg = new Bl04p01_101(par);
                 
                 try
                 {
                   myprg.wait(100);
                 }
                 catch( Exception e )
                 {
                 	;
                 }
             }
             else
        	 {
              Bl05p01_1 myprg = new Bl05p01_1(par);
               
              try
              {
                myprg.wait(100);
              }
              catch( Exception e )
              {
                ;
              }
        	  }
               poruka.setForeground(Color.green.darker());
               poruka.setText(Fun.Convert(" "));
         }
         catch (Exception ep)
         {
		 	ep.printStackTrace();
         } 
       }
    });

    
    wcancel.addActionListener(new ActionListener() 
    {
     public void actionPerformed(ActionEvent e) 
     {
      clear_data();
     }
    });

    
     whelp.addActionListener(new ActionListener() 
     {
      public void actionPerformed(ActionEvent A) 
      {
       // Help opens helpDirectory/<w_prghelp>.pdf through Fun.run; failures are only printed.
       String[] pppp  = {helpDirectory+"/" + w_prghelp + ".pdf"};
        try
        {
          Fun.run(pppp);
        } 
        catch(Exception e)
        {
          e.printStackTrace();
        }
      }
     });
     
     wracun.addActionListener(new ActionListener() 
     {
      // The wracun button is added only in the layout chosen when w_fold_input is 1.
      public void actionPerformed(ActionEvent A) 
      {
          String[] par={"","","","","","","","","",""};
          par[0]=p_poduzece;
          par[1]=p_nivo;
          par[2]=p_skladiste;
          par[3]=p_trgovina;
          par[4]=p_godina;
          par[5]=p_status;
          // Slot 6 carries this program name for the authorization check and is then replaced by
          // the operator before Bl04p01_5 opens with this frame.
          par[6]="Bl04p01_1";

          if((Autorizacija.Autorizacija(par)))
          {
      
            try
            {
              par[6]=p_operater;
              Bl04p01_5.main(par,f1);
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert(""));
            }
            catch (Exception ep)
            {
			 	ep.printStackTrace();
            }
          }
          else
          Fun.ErrDialog(f1,"Niste autorizirani");  
      }
     });
     
     w_dev.addFocusListener(new FocusAdapter() 
     {
      // For codes 11 and 21 the currency fields are read-only, so reaching w_dev means the form is
      // complete and OK is pressed automatically.
      public void focusGained(FocusEvent e) 
      {
    	  if (p_upl_ispl == 11 || p_upl_ispl == 21  )   	wok.doClick(); 
      }
     });
     
     w_iznosd.addFocusListener(new FocusAdapter() 
     {
      public void focusLost(FocusEvent e) 
      {
    	  // For codes 12 and 22 the currency amount is the last input, so leaving it presses OK.
    	  if (p_upl_ispl == 12 || p_upl_ispl == 22  )
        	   wok.doClick(); 
      }
     });

JPanel por = new JPanel();
por.setLayout (new GridLayout ());
por.add(poruka);
por.setPreferredSize(new Dimension(590, 20));
     
    // A setting of 1 chooses constraintsfold, which also places the wracun button. Payout codes 21
    // and 22 always force the plain layout.
    int w_fold_input = Fun.GetChk(con, p_poduzece, "Bl04p01_1", 1); 
    if (p_upl_ispl == 21 || p_upl_ispl == 22)
    	w_fold_input = 0;
    
    
    // Each string ties one edge of a named component to another component's edge plus an offset.
    // The names match those passed to textControlsPane.add below, so renaming one side means
    // renaming the other.
    String[] constraints=
    {   
        "l_brblag.top=form.top+15",                    "l_brblag.left=form.left+20",
        "w_brblag.top=l_brblag.top",         "w_brblag.left=w_stopa.left",
        "Cvrblag.top=w_brblag.top",          "Cvrblag.left=Csifpart.left",
        "l_brojpl.top=l_brblag.bottom+20",             "l_brojpl.left=form.left+20",
        "w_brojpl.top=l_brojpl.top",         "w_brojpl.left=w_stopa.left",
        "l_sifpart.top=l_brojpl.bottom+20",            "l_sifpart.left=form.left+20",
        "w_sifpart.top=l_sifpart.top",       "w_sifpart.left=w_stopa.left",
        "Csifpart.top=w_sifpart.top",        "Csifpart.left=w_sifpart.right+20",
        "l_veza.top=Csifpart.top",           "l_veza.right=w_veza.left-20",
        "w_veza.top=l_veza.top",             "w_veza.right=w_prezime.right",
        "l_prezime.top=l_veza.bottom+20",              "l_prezime.left=form.left+20",
        "w_prezime.top=l_prezime.top",       "w_prezime.left=w_stopa.left",
        "l_svrha.top=l_prezime.bottom+20",             "l_svrha.left=form.left+20",
        "w_svrha.top=l_svrha.top",           "w_svrha.left=w_stopa.left",
        "l_iznos2.top=l_svrha.bottom+20",           "l_iznos2.left=form.left+20",
        "w_iznos2.top=l_iznos2.top",         "w_iznos2.left=l_iznos2.right+20",
        "l_stopa.top=l_iznos2.bottom+20",            "l_stopa.left=form.left+20",
        "w_stopa.top=l_stopa.top",           "w_stopa.left=w_iznos2.left",
        "l_iznos3.top=l_stopa.top",               "l_iznos3.left=w_stopa.right+100",
        "w_iznos3.top=l_iznos3.top",         "w_iznos3.left=w_vrdok.left",
        "l_iznospl.top=l_iznos3.bottom+20",            "l_iznospl.left=form.left+20",
        "w_iznospl.top=l_iznospl.top",       "w_iznospl.left=w_stopa.left",
        
        "l_datumpl.top=l_iznospl.bottom+20",            "l_datumpl.left=form.left+20",
        "w_datumpl.top=l_datumpl.top",       "w_datumpl.left=w_stopa.left",
        "l_vrdok.top=l_datumpl.top",               "l_vrdok.left=l_iznos3.left",
        "w_vrdok.top=l_vrdok.top",           "w_vrdok.left=l_vrdok.right+20",
        "Cvrdokbl.top=l_vrdok.top",          "Cvrdokbl.left=w_vrdok.right+20",
        
        "l_datfak.top=l_datumpl.bottom+20",            "l_datfak.left=form.left+20",
        "w_datfak.top=l_datfak.top",         "w_datfak.left=w_stopa.left",
        "l_brrac.top=l_datfak.top",                  "l_brrac.left=l_vrdok.left",
        "w_brrac.top=l_brrac.top",           "w_brrac.left=w_vrdok.left",
                
        "l_prostor.top=l_datfak.bottom+20",              "l_prostor.left=form.left+20",
        "w_prostor.top=l_prostor.top",       "w_prostor.left=w_stopa.left",
        "l_napl_ur.top=l_prostor.top",               "l_napl_ur.left=l_vrdok.left",
        "w_napl_ur.top=l_napl_ur.top",           "w_napl_ur.left=w_vrdok.left",
        
        "l_dev.top=l_prostor.bottom+20",            "l_dev.left=form.left+20",
        "w_dev.top=l_dev.top",               "w_dev.left=w_stopa.left",
        "Cvalute.top=l_dev.top",             "Cvalute.left=w_dev.right+20",
        "l_iznosd.top=l_dev.top",             "l_iznosd.left=l_iznos3.left",
        "w_iznosd.top=l_iznosd.top",         "w_iznosd.left=w_vrdok.left",       
        
       
        "por.bottom=wcancel.top-4",         "por.hcenter=form.hcenter",


        "wok.bottom=form.bottom-8",          "wok.left=form.left+200",


        "wstampa.bottom=form.bottom-8",      "wstampa.top=wok.top",
        "wstampa.left=wok.right+4",
        
        "wcancel.bottom=wok.bottom",         "wcancel.top=wok.top",
        "wcancel.left=wstampa.right+4",
         
        "whelp.bottom=wcancel.bottom",       "whelp.top=wcancel.top",
        "whelp.left=wcancel.right+4"
    };
    
    // Identical to constraints except for the last three entries, which place wracun; any layout
    // change must be made in both arrays.
    String[] constraintsfold=
    {   
        "l_brblag.top=form.top+15",                    "l_brblag.left=form.left+20",
        "w_brblag.top=l_brblag.top",         "w_brblag.left=w_stopa.left",
        "Cvrblag.top=w_brblag.top",          "Cvrblag.left=Csifpart.left",
        "l_brojpl.top=l_brblag.bottom+20",             "l_brojpl.left=form.left+20",
        "w_brojpl.top=l_brojpl.top",         "w_brojpl.left=w_stopa.left",
        "l_sifpart.top=l_brojpl.bottom+20",            "l_sifpart.left=form.left+20",
        "w_sifpart.top=l_sifpart.top",       "w_sifpart.left=w_stopa.left",
        "Csifpart.top=w_sifpart.top",        "Csifpart.left=w_sifpart.right+20",
        "l_veza.top=Csifpart.top",           "l_veza.right=w_veza.left-20",
        "w_veza.top=l_veza.top",             "w_veza.right=w_prezime.right",
        "l_prezime.top=l_veza.bottom+20",              "l_prezime.left=form.left+20",
        "w_prezime.top=l_prezime.top",       "w_prezime.left=w_stopa.left",
        "l_svrha.top=l_prezime.bottom+20",             "l_svrha.left=form.left+20",
        "w_svrha.top=l_svrha.top",           "w_svrha.left=w_stopa.left",
        "l_iznos2.top=l_svrha.bottom+20",           "l_iznos2.left=form.left+20",
        "w_iznos2.top=l_iznos2.top",         "w_iznos2.left=l_iznos2.right+20",
        "l_stopa.top=l_iznos2.bottom+20",            "l_stopa.left=form.left+20",
        "w_stopa.top=l_stopa.top",           "w_stopa.left=w_iznos2.left",
        "l_iznos3.top=l_stopa.top",               "l_iznos3.left=w_stopa.right+100",
        "w_iznos3.top=l_iznos3.top",         "w_iznos3.left=w_vrdok.left",
        "l_iznospl.top=l_iznos3.bottom+20",            "l_iznospl.left=form.left+20",
        "w_iznospl.top=l_iznospl.top",       "w_iznospl.left=w_stopa.left",
        
        "l_datumpl.top=l_iznospl.bottom+20",            "l_datumpl.left=form.left+20",
        "w_datumpl.top=l_datumpl.top",       "w_datumpl.left=w_stopa.left",
        "l_vrdok.top=l_datumpl.top",               "l_vrdok.left=l_iznos3.left",
        "w_vrdok.top=l_vrdok.top",           "w_vrdok.left=l_vrdok.right+20",
        "Cvrdokbl.top=l_vrdok.top",          "Cvrdokbl.left=w_vrdok.right+20",
        
        "l_datfak.top=l_datumpl.bottom+20",            "l_datfak.left=form.left+20",
        "w_datfak.top=l_datfak.top",         "w_datfak.left=w_stopa.left",
        "l_brrac.top=l_datfak.top",                  "l_brrac.left=l_vrdok.left",
        "w_brrac.top=l_brrac.top",           "w_brrac.left=w_vrdok.left",
                
        "l_prostor.top=l_datfak.bottom+20",              "l_prostor.left=form.left+20",
        "w_prostor.top=l_prostor.top",       "w_prostor.left=w_stopa.left",
        "l_napl_ur.top=l_prostor.top",               "l_napl_ur.left=l_vrdok.left",
        "w_napl_ur.top=l_napl_ur.top",           "w_napl_ur.left=w_vrdok.left",
        
        "l_dev.top=l_prostor.bottom+20",            "l_dev.left=form.left+20",
        "w_dev.top=l_dev.top",               "w_dev.left=w_stopa.left",
        "Cvalute.top=l_dev.top",             "Cvalute.left=w_dev.right+20",
        "l_iznosd.top=l_dev.top",             "l_iznosd.left=l_iznos3.left",
        "w_iznosd.top=l_iznosd.top",         "w_iznosd.left=w_vrdok.left",       
        
       
        "por.bottom=wcancel.top-4",         "por.hcenter=form.hcenter",


        "wok.bottom=form.bottom-8",          "wok.left=form.left+200",


        "wstampa.bottom=form.bottom-8",      "wstampa.top=wok.top",
        "wstampa.left=wok.right+4",
        
        "wcancel.bottom=wok.bottom",         "wcancel.top=wok.top",
        "wcancel.left=wstampa.right+4",
         
        "whelp.bottom=wcancel.bottom",       "whelp.top=wcancel.top",
        "whelp.left=wcancel.right+4",
        
        "wracun.bottom=whelp.bottom",       "wracun.top=whelp.top",
        "wracun.left=whelp.right+4"
    };
    
    
    XmFormLayout mfm = null;
    
    if( w_fold_input == 1)
      mfm = new XmFormLayout(constraintsfold);
    else
      mfm = new XmFormLayout(constraints);
 
    
    mfm.setDebug(false);
    textControlsPane.setLayout(mfm);
    textControlsPane.setPreferredSize(new Dimension(300, 300));

    
    // The string names given here are the ones the constraint arrays refer to.
    textControlsPane.add("l_brblag"  , l_brblag);
    textControlsPane.add("w_brblag"  , w_brblag);
    textControlsPane.add("Cvrblag"  , Cvrblag);
    textControlsPane.add("l_brojpl"  , l_brojpl);
    textControlsPane.add("w_brojpl"  , w_brojpl);
    textControlsPane.add("l_sifpart" , l_sifpart);
    textControlsPane.add("w_sifpart" , w_sifpart);
    textControlsPane.add("Csifpart" , Csifpart);
    textControlsPane.add("l_veza"    , l_veza);
    textControlsPane.add("w_veza"    , w_veza);
    textControlsPane.add("l_prezime" , l_prezime);
    textControlsPane.add("w_prezime" , w_prezime);
    textControlsPane.add("l_svrha" , l_svrha);
    textControlsPane.add("w_svrha" , w_svrha);
    textControlsPane.add("l_stopa" , l_stopa);
    textControlsPane.add("w_stopa" , w_stopa);
    textControlsPane.add("l_iznos2" , l_iznos2);
    textControlsPane.add("w_iznos2" , w_iznos2);
    textControlsPane.add("l_iznos3" , l_iznos3);
    textControlsPane.add("w_iznos3" , w_iznos3);
    textControlsPane.add("l_iznospl" , l_iznospl);
    textControlsPane.add("w_iznospl" , w_iznospl);
    textControlsPane.add("l_datumpl" , l_datumpl);
    textControlsPane.add("w_datumpl" , w_datumpl);
    textControlsPane.add("l_vrdok" , l_vrdok);
    textControlsPane.add("w_vrdok" , w_vrdok);
    textControlsPane.add("Cvrdokbl" , Cvrdokbl);
    
    textControlsPane.add("l_datfak" , l_datfak);
    textControlsPane.add("l_brrac" , l_brrac);
    textControlsPane.add("l_prostor" , l_prostor);
    textControlsPane.add("l_napl_ur" , l_napl_ur);
    textControlsPane.add("w_datfak" , w_datfak);
    textControlsPane.add("w_brrac" , w_brrac);
    textControlsPane.add("w_prostor" , w_prostor);
    textControlsPane.add("w_napl_ur" , w_napl_ur);

    textControlsPane.add("l_dev" , l_dev);
    textControlsPane.add("w_dev" , w_dev);
    textControlsPane.add("Cvalute" , Cvalute);
    textControlsPane.add("l_iznosd" , l_iznosd);
    textControlsPane.add("w_iznosd" , w_iznosd);


    textControlsPane.add("por" , por);

    textControlsPane.add("wcancel" , wcancel);
    textControlsPane.add("whelp" , whelp);
    textControlsPane.add("wok"    , wok);
    textControlsPane.add("wstampa"    , wstampa);
    // wracun is added only when the fold layout that positions it is in use.
    if( w_fold_input == 1)
    textControlsPane.add("wracun"    , wracun);
    
    setContentPane( textControlsPane );
    // Loads the existing row first and then applies the per-mode read-only rules. citaj_podatke's
    // result is ignored, so a missing row leaves the starting values on screen.
    citaj_podatke();
    protect_podatke();
    
    
    if( w_prghelp.compareTo("Bl04p01_2")== 0)
    {
      poruka.setForeground(Color.red);
      // In the Bl04p01_2 mode a red warning is shown, built around the loaded w_datumpl text.
      poruka.setText(Fun.Convert("!!! Nakon ispravka obavezno propustite blagajni~ke izvje{taje od " + w_datumpl.getText()+" do kraja !!!"));
    } 
    
    if(p_redni == 0)
   		w_brblag.requestFocus();
   	else
   		w_sifpart.requestFocus();
}

//**********************************************************************************************
	  public void actionPerformed( ActionEvent e ){}
//**********************************************************************************************
	  private boolean protect_podatke()
	  {

		  // Codes 11 and 21 lock the number and both currency fields. Codes 12 and 22 lock rate,
		  // base and tax. Every branch then sets the same starting focus and returns true, and any
		  // other code returns true with nothing locked.
		  if (p_upl_ispl == 11)
	   {

      w_brojpl.setEditable(false);
	     w_dev.setEditable(false);
	     w_iznosd.setEditable(false);

	     if(p_redni == 0)
	   		  w_brblag.requestFocus();
	   	  else
	   		  w_sifpart.requestFocus();

	    return true;
	  }
	  else if (p_upl_ispl == 12)
	  {

      w_stopa.setEditable(false);
	    w_iznos2.setEditable(false);
	    w_iznos3.setEditable(false);

	    if(p_redni == 0)
	   		 w_brblag.requestFocus();
	   	else
	   		 w_sifpart.requestFocus();

      return true;
	  }
	  else if (p_upl_ispl == 21)
	  {

      w_brojpl.setEditable(false);
	    w_dev.setEditable(false);
	    w_iznosd.setEditable(false);

	    if(p_redni == 0)
	   		  w_brblag.requestFocus();
	   	  else
	   		  w_sifpart.requestFocus();

	    return true;
	  }
	  else if (p_upl_ispl == 22)
	  {

     w_stopa.setEditable(false);
	   w_iznos2.setEditable(false);
	   w_iznos3.setEditable(false);

	   if(p_redni == 0)
	   		w_brblag.requestFocus();
	   	else
	   		 w_sifpart.requestFocus();

	   return true;
	  }
	  else
	   return true;
	 }


//**********************************************************************************************
	  private boolean clear_data()
	 {
	
	    // Resets everything except company, year, cash box and tipbroja, so several rows can be
	    // entered for the same box in a row.
	    w_brojpl.setValue(new Integer(0));
      w_datumpl.setValue(new Date());
	    w_sifpart.setValue(new Integer(0));
      w_veza.setValue(new Integer(0));
		  w_prezime.setValue(new String(""));
		  w_svrha.setValue(new String(""));
		  w_vrdok.setValue(new Integer(0));
      w_stopa.setValue(new Double(0.00));
      w_iznos2.setValue(new Double(0.00));
      w_iznos3.setValue(new Double(0.00));
      w_iznospl.setValue(new Double(0.00));
      w_dev.setValue(new Integer(0));
      w_iznosd.setValue(new Double(0.00));
      w_datfak.setValue(new Date());
      w_brrac.setValue(new Integer(0));
      w_prostor.setValue(new String(""));
      w_napl_ur.setValue(new Integer(0));
      

 	    // Focusing the number field fires its listener, which for new rows reads the next counter
 	    // value at once.
 	    w_brojpl.requestFocus();
		  
		  return true;
	 }


//**********************************************************************************************
	  private boolean ctrl_veza()
	  {

	    // The link is checked only when a partner code is entered; Fun.Str2Long reads both texts.
	    if ( Fun.Str2Long(w_sifpart.getText().trim())!=0)
	  	{
	       long lveza = Fun.Str2Long(w_veza.getText().trim());	

	       if(lveza == 0 )
	       {
	         w_veza.requestFocus();
	         poruka.setForeground(Color.red);
	         poruka.setText(Fun.Convert("Unos veze je obavezan ako je unesen partner ! "));
           return false;
	       }
	   
         // 99999999 is the largest value with eight digits, the width of the w_veza pattern.
         if(lveza > 99999999 )
	       {
	         w_veza.requestFocus();
	         poruka.setForeground(Color.red);
	         poruka.setText(Fun.Convert("Veza ne smije biti ve}a od 99999999 !"));
           return false;
	       }
	    }

	   	return true;
	  }
	   
	   
	  private boolean ctrl_sifpart()
	  {
       
      // A link without a partner is rejected. These parses sit outside the try, so non-numeric
      // text in either field throws to the caller.
      if (Integer.parseInt(w_sifpart.getText().trim()) == 0 &&
          Integer.parseInt(w_veza.getText().trim())    != 0)
	  	{
             w_sifpart.requestFocus();
	         poruka.setForeground(Color.red);
	         poruka.setText(Fun.Convert("Unos partnera je obavezan ! "));
             return false;
	       
         }
     
         // No partner and no link is valid, and the database is not queried.
         if (Integer.parseInt(w_sifpart.getText().trim()) == 0 &&
          Integer.parseInt(w_veza.getText().trim())       == 0)
	  	{
 	      return true;
	  	}

  //******** ctrl sifra *******************************************
	     try
	     {
	          
	          String sql="select * from tpartner where "+
                     "       poduzece = " +p_poduzece+ 
                     " and  sifpart  = " +w_sifpart.getText().trim(); 
            
            Statement stmt_read = con.createStatement();
 
            ResultSet rs = stmt_read.executeQuery(sql);
            
            // No matching tpartner row for this company means the code is rejected and focus
            // returns to the partner field.
            if( rs.next() == false )
        	  {
        	      poruka.setForeground(Color.red);
                  poruka.setText(Fun.Convert("Partner  ne postoji !! "));
                  w_sifpart.requestFocus();
                  stmt_read.close();
                  return false;
        	  }
        	  
        	  // The partner's nazpart1 is copied into the name only when the name is empty, so a
        	  // name typed by the user is kept.
        	  String naziv =  Fun.myGetString(rs,"nazpart1").trim();
        	  if(w_prezime.getText().trim().compareTo("")==0)
        		  w_prezime.setText(naziv);
        	  
	           stmt_read.close();   
	     }
	     catch (Exception sqle)
	     {
	        sqle.printStackTrace();
	        System.out.println(sqle.getMessage());
	        return false;
	     }
	  
	   	 return true;
	  }
	  

	  private boolean ctrl_brblag()
	 {
 	
	   
	  	// Three text checks run before the database lookup: the box must be non-empty, not "0" and
	  	// at most four characters.
	  	if ( w_brblag.getText().trim().length()==0)
	  	{
	        w_brblag.requestFocus();
	        poruka.setForeground(Color.red);
	        poruka.setText(Fun.Convert("Unos blagajne je obavezan ! "));
            return false;
	    }
	  	if ( w_brblag.getText().trim().compareTo("0")==0)
	  	{
	        w_brblag.requestFocus();
	        poruka.setForeground(Color.red);
	        poruka.setText(Fun.Convert("Blagajna ne mo`e biti 0 !"));
            return false;
	    }
      if ( w_brblag.getText().trim().length()>4)
	  	{
	        w_brblag.requestFocus();
	        poruka.setForeground(Color.red);
	        poruka.setText(Fun.Convert("Blagajna ima samo 4 mjesta !"));
            return false;
	    }
         

	  //******** ctrl sifra *******************************************
	     try
	     {
            // The box must exist in tvrbla for this company and for p_trgovina as oj.
            String sql="select * from tvrbla where "+
                     "       poduzece = " +p_poduzece+ 
                     " and  oj       = " +p_trgovina+ 
                     " and  brblag   = " +Integer.parseInt(w_brblag.getText().trim());

            Statement stmt_read = con.createStatement();
 
            ResultSet rs = stmt_read.executeQuery(sql);
            
            if( rs.next() == false )
        	  {
        	      poruka.setForeground(Color.red);
                  poruka.setText(Fun.Convert("Blagajna ne postoji !! "));
                  w_brblag.requestFocus();
                  stmt_read.close();
                  return false;
        	  }
	         
              // The first digit of p_upl_ispl chooses the colour columns: code 21 gives "2" and
              // the isplatnica_* columns, while code 12 gives "1" and the uplatnica_* columns.
              if(new StringBuilder(String.valueOf(p_upl_ispl)).toString().substring(0,1).compareTo("2")==0)
              cui = new Color(Fun.myGetInt(rs,"isplatnica_r"),Fun.myGetInt(rs,"isplatnica_g"),Fun.myGetInt(rs,"isplatnica_b"));
             else
              cui = new Color(Fun.myGetInt(rs,"uplatnica_r") ,Fun.myGetInt(rs,"uplatnica_g") ,Fun.myGetInt(rs,"uplatnica_b")); 
             w_poduzece.setBackground(cui);
             w_godina.setBackground(cui);
             w_brblag.setBackground(cui);
             w_tipbroja.setBackground(cui);
             w_brojpl.setBackground(cui);
             w_datumpl.setBackground(cui);
             w_sifpart.setBackground(cui);
             w_veza.setBackground(cui);
             w_prezime.setBackground(cui);
             w_svrha.setBackground(cui);
             w_vrdok.setBackground(cui);
             w_stopa.setBackground(cui);
             w_iznos2.setBackground(cui);
             w_iznos3.setBackground(cui);
             w_iznospl.setBackground(cui);
             w_dev.setBackground(cui);
             w_iznosd.setBackground(cui);
             w_datfak.setBackground(cui);
             w_brrac.setBackground(cui);
             w_prostor.setBackground(cui);
             w_napl_ur.setBackground(cui);
             
        	  stmt_read.close();   
	     }
	     catch (Exception sqle)
	     {
	        sqle.printStackTrace();
	        System.out.println(sqle.getMessage());
	        return false;
	     }
	   
	   	// For a new row a valid box also loads its counter, so this check fails when tblbroj has
	   	// no row for the box.
	   	if( p_redni == 0)  
	    	return ctrl_brojac();
	    else
	    	return true;
	 }

	  private boolean ctrl_brojac()
	  
	  {
	  	// A wrapper around citaj_brojac that adds the box focus and a red message when no counter
	  	// row exists.
	  	if (citaj_brojac() == true)
	  	  return true;
      w_brblag.requestFocus();
	    poruka.setForeground(Color.red);
	    poruka.setText(Fun.Convert("Nema brojeva uplata !!"));
	    return false;
	  }
	  
	  private boolean ctrl_vrdok()
	 {
	     
      int w_oznaka = 0;
      int ppp      = 0;
     
     // A document kind of zero, or non-numeric text read through Fun.Str2Int, counts as missing.
     if (Fun.Str2Int(w_vrdok.getText().trim())==0)
	  	{
             w_vrdok.requestFocus();
	         poruka.setForeground(Color.red);
	         poruka.setText(Fun.Convert("Unos vrste dokumenta je obavezan ! "));
                 return false;
	    }
         

	  //******** ctrl sifra *******************************************
	     try
	     {
	          String sql="select oznaka from tvrdok where "+
                     "       poduzece = " +p_poduzece+ 
                     " and  vrdok    = " +Integer.parseInt(w_vrdok.getText().trim());

            Statement stmt_read = con.createStatement();
 
            ResultSet rs = stmt_read.executeQuery(sql);
            
            // Direction 1 is used for codes 11 and 12 and direction 2 for the rest; it is compared
            // with the oznaka of the tvrdok row.
            if (p_upl_ispl == 11 || p_upl_ispl == 12)
            {
              ppp = 1;
            }
            else
            {
              ppp = 2;
            }

            
	          if( rs.next() == false )
        	  {
        	      poruka.setForeground(Color.red);
                  poruka.setText(Fun.Convert("Vrsta dokumenta ne postoji !! "));
                  w_vrdok.requestFocus();
                  stmt_read.close();
                  return false;
        	  }
	  
	          w_oznaka = Fun.myGetInt(rs,"oznaka");
	          
	          // Kinds marked oznaka 2 are refused for direction 1 and kinds marked 1 for direction
	          // 2; any other oznaka passes for both.
	          if(ppp==1 && w_oznaka==2 )
	          {
        	      poruka.setForeground(Color.red);
                  poruka.setText(Fun.Convert("Ne mo\u017ee biti isplatnica !! "));
                  w_vrdok.requestFocus();
                  stmt_read.close();
                  return false;
	          }
	          
	          if(ppp==2 && w_oznaka==1 )
	          {
        	      poruka.setForeground(Color.red);
                  poruka.setText(Fun.Convert("Ne mo\u017ee biti upplatnica !! "));
                  w_vrdok.requestFocus();
                  stmt_read.close();
                  return false;
	          }
	          
	         stmt_read.close();   
	     }
	     catch (Exception sqle)
	     {
	        sqle.printStackTrace();
	        System.out.println(sqle.getMessage());
	        return false;
	     }
	     
	   	 return true;
	  }






	  private boolean ctrl_dev()
	 {

	  	// Currency is checked only for codes outside 11 and 21, where the currency fields are
	  	// editable.
	  	if (p_upl_ispl != 11 && p_upl_ispl != 21)
	  	{	
	  		
         
           if (Integer.parseInt(w_dev.getText().trim())==0)
	       {
             w_dev.requestFocus();
	         poruka.setForeground(Color.red);
	         poruka.setText(Fun.Convert("Unos devize je obavezan ! "));
             return false;
	       }
         

	  //******** ctrl sifra *******************************************
	     try
	     {
            // The currency must exist in tvalute for this company; the field text goes into the
            // query as it is, without trimming.
            String sql="select * from tvalute where "+
                     "       poduzece = " +p_poduzece+ 
                     " and  sifval    = " +w_dev.getText();

            Statement stmt_read = con.createStatement();
 
            ResultSet rs = stmt_read.executeQuery(sql);
            
        	  if( rs.next() == false )
        	  {
                  poruka.setForeground(Color.red);
                  poruka.setText(Fun.Convert("Deviza ne postoji !! "));
                  w_dev.requestFocus();
                  stmt_read.close();
                  return false;
        	  }
           		  
	         stmt_read.close();   
	     }
	     catch (Exception sqle)
	     {
	        sqle.printStackTrace();
	        System.out.println(sqle.getMessage());
	        return false;
	     }
         

   } // uplatnica-isplatnica


	   return true;
	 }



	  private boolean ctrl_iznos()
	 {
	   // Always returns true, so amount consistency never blocks OK; the tax check in the amount
	   // focus handler only warns.
	   return true;
	 }





	  private boolean citaj_brojac()
	 {

         
      int ppp = 0;
	    try
	    {
      
	        // The counter is kept per company, year, direction, oj and cash box; direction is 1
	        // for codes 11 and 12 and 2 otherwise.
	        if (p_upl_ispl == 11 || p_upl_ispl == 12)
	        {
	      	  ppp = 1;
	        }
	        else
	        {
		        ppp = 2;
	        }
 
	        
         String sql="select broj                                   "+
                    " from tblbroj                                 "+
                    " where poduzece  = " +p_poduzece +
                    "   and godina    = " +p_godina   +
                    "   and tipbroja  = " +ppp        +
                    "   and oj        = " +p_trgovina +
                    "   and brblag    = " +Integer.parseInt(w_brblag.getText().trim());
          Statement stmt_read = con.createStatement();
           ResultSet rs = stmt_read.executeQuery(sql);
           
           if (rs.next())
           {
        	     // The stored broj itself is shown as the document number. update_broj later
        	     // writes broj+1, so tblbroj always holds the next free number.
        	     w_brojpl.setValue(new Integer(rs.getInt("broj")));
                  	rs.close();
       				stmt_read.close();
                    return true;
           }
           // No counter row for that key leaves a red message and returns false.
           poruka.setForeground(Color.red);
	         poruka.setText(Fun.Convert("Broja\u010d  misteriozno nestao :)) "));
             
	         rs.close();
       		 stmt_read.close();
       		 return false;
          
         }
         catch (Exception sqle)
	        {
	            sqle.printStackTrace();
	            System.out.println(sqle.getMessage());
	            return false;
	        }
	 }


   private boolean update_broj()
	{
   
     try { 
       int ppp = 0;
       
       if (p_upl_ispl == 11 || p_upl_ispl == 12)
	      {
	      	  ppp = 1;
	      }
	      else
	      {
		        ppp = 2;
	      }

		    // Uses the same five-part key as citaj_brojac. Only the new value is bound; the key
		    // values are concatenated into the statement text.
		    PreparedStatement stmt = con.prepareStatement("update tblbroj         "+
		    		                                          "set broj = ?      "+
		                                                  "where poduzece  = " +p_poduzece +
                                                      "   and godina    = " +p_godina   +
                                                      "   and tipbroja  = " +ppp        +
                                                      "   and oj        = " +p_trgovina +
                                                      "   and brblag    = " + Integer.parseInt(w_brblag.getText().trim()));
          
        // Stores the shown number plus one: if 57 is on screen, tblbroj gets 58. This relies on
        // citaj_brojac having just put the current value into w_brojpl.
        stmt.setInt( 1,Integer.parseInt(w_brojpl.getText())+1);
      
      	stmt.executeUpdate();       
         return true;
    }
    catch (Exception sqle) {
       sqle.printStackTrace();
       System.out.println(sqle.getMessage());
       return false;
    }
	}



   private boolean ins_data()
	 {   
       try 
       {
        
        // For a new row the counter is read again just before the increment. The number saved and
        // advanced is therefore what tblbroj holds now, not what was shown when the box was
        // validated.
        if( p_redni == 0)  
    	   	{  
    	   		if( citaj_brojac() == false)
    	   			return false;
    	   			
    	   		if( update_broj() == false)
    	   			return false;
    	   	}
       
       
        int ppp = 0;
        
        if (p_upl_ispl == 11 || p_upl_ispl == 12)
        {
      	  ppp = 1;
        }
        else
        {
	        ppp = 2;
        }
        
        
        // Looks up the row by company, year, oj, box, direction and number; if no row exists it is
        // inserted, otherwise it is updated.
        String sql="select * from tblaga where "+
                     " poduzece =  "+p_poduzece+
                     "  AND   godina   =  "+p_godina+        
                     "  AND   oj       =  "+p_trgovina+      
                     "  AND   brblag   =  "+Integer.parseInt(w_brblag.getText().trim())+      
                     "  and   tipbroja =  "+ppp+              
                     "  AND   brojpl   =  "+Integer.parseInt(w_brojpl.getText().trim());

       Statement stmt_read = con.createStatement();
       ResultSet rs = stmt_read.executeQuery(sql);
       if ( rs.next() == false)
       {
     	   if ( ins_tblaga() == false )
     		   return false;
     	   
     	   poruka.setForeground(Color.red);
    	   poruka.setText(Fun.Convert("Podaci dodani "));
       }
       else
       {
    	   if (upd_tblaga() == false )
      		   return false;
    	   
    	   poruka.setForeground(Color.red);
    	   poruka.setText(Fun.Convert("Podaci promijenjeni"));
       }
             stmt_read.close();

			
    	return true;
    }
    catch ( Exception sqle )
    		  
    {
       sqle.printStackTrace();
       System.out.println(sqle.getMessage());
       return false;
    }
	 }
  // insert	 
	 
	 private boolean ins_tblaga()
     {   
	try 
	    {
	    	// Inserts 24 columns with 23 placeholders: iznos1 is the literal 0 in the VALUES list,
	    	// so every parameter after brojbi moves down one index.
	    	PreparedStatement stmt = con.prepareStatement
	          ("INSERT INTO tblaga    "+
		       "(poduzece  ,     "+
		       "godina    ,     "+
		       "oj        ,     "+
		       "brblag    ,     "+
		       "tipbroja  ,     "+
		       "brojpl    ,     "+
		       "datumpl   ,     "+
		       "sifpart   ,     "+
		       "veza      ,     "+
		       "preime    ,     "+
		       "svrha     ,     "+
		       "vrdok     ,     "+
		       "stopa     ,     "+
		       "iznos2    ,     "+
		       "iznos3    ,     "+
		       "iznospl   ,     "+
		       "dev       ,     "+
		       "iznosd    ,     "+
		       "brojbi    ,     "+
		       "iznos1    ,     "+
		       "datfak    ,     "+
		       "brrac     ,     "+ 
		       "prostor   ,     "+ 
		       "napl_ur   ) "+
		       "VALUES             "+
		       "( ?,      "+ 
		       "?,      "+
		       "?,      "+
		       "?,      "+ 
		       "?,      "+
		       "?,      "+
		       "?,      "+
		       "?,      "+
		       "?,      "+
		       "?,      "+
		       "?,      "+
		       "?,      "+
		       "?,      "+
		       "?,      "+
		       "?,      "+
		       "?,      "+
		       "?,      "+
		       "?,      "+
		       "?,      "+
		       "0,      "+
		       "?,      "+
		       "?,      "+
		       "?,      "+
		       "?  ) " );
	  

	  stmt.setInt      ( 1,Integer.parseInt(p_poduzece));
      stmt.setInt      ( 2,Integer.parseInt(p_godina));
	  stmt.setInt      ( 3,Integer.parseInt(p_trgovina));
      stmt.setInt      ( 4,Integer.parseInt(w_brblag.getText()));
      
      int ppp=0;
      
      if (p_upl_ispl == 11 || p_upl_ispl == 12)
      {
    	  ppp = 1;
      }
      else
      {
    	   ppp = 2;  
      }
      
      stmt.setInt      ( 5,ppp);
      stmt.setInt      ( 6,Integer.parseInt(w_brojpl.getText()));
      
      try
      { 
    	    // Builds an SQL date by position from w_datumpl: characters 0-1 are the day, 3-4 the
    	    // month and 6 onward the year, reassembled as year-month-day for
    	    // java.sql.Date.valueOf. A pattern in another order makes valueOf throw, and the
    	    // insert returns false.
    	    String ddd      = w_datumpl.getText();
            String dday     = ddd.substring(0,2);
            String dmonth   = ddd.substring(3,5);
            String dyear    = ddd.substring(6);
            String novi_datum   = (dyear+"-"+dmonth+"-"+dday);
            stmt.setDate(7, java.sql.Date.valueOf(novi_datum));
      }     
      catch(Exception sqlf)
      { System.out.println(sqlf);
              return false;
      }
      
      stmt.setInt      ( 8,Integer.parseInt(w_sifpart.getText()));
      stmt.setInt      ( 9,Integer.parseInt(w_veza.getText()));
      stmt.setString   (10,w_prezime.getText());
      stmt.setString   (11,w_svrha.getText());
      stmt.setInt      (12,Integer.parseInt(w_vrdok.getText()));
      stmt.setDouble   (13,MyDouble.parseDouble(w_stopa.getText()));
      stmt.setDouble   (14,MyDouble.parseDouble(w_iznos2.getText()));
      stmt.setDouble   (15,MyDouble.parseDouble(w_iznos3.getText()));
      stmt.setDouble   (16,MyDouble.parseDouble(w_iznospl.getText()));
      stmt.setInt      (17,Integer.parseInt(w_dev.getText()));
      stmt.setDouble   (18,MyDouble.parseDouble(w_iznosd.getText()));
      // brojbi is always written as 0 by this form.
      stmt.setInt      (19,0);
  	  java.util.Date ldatfak = null;
  	  // The invoice date is parsed with the configured pattern instead of by position.
  	  ldatfak = Fun.Str2Date(w_datfak.getText(), dateFormat );
  	  stmt.setDate     (20,   new java.sql.Date(ldatfak.getTime()));
      stmt.setLong     (21,   Fun.Str2Long(w_brrac.getText()));
      // Fun.safeSetString is given 20, the same length as the premises mask.
      Fun.safeSetString(stmt, 22, w_prostor.getText().trim(), 20);
      stmt.setInt      (23,   Fun.Str2Int(w_napl_ur.getText()));

  	  stmt.executeUpdate();          

  	  // Only a successful insert clears the form; an update leaves the edited values on screen.
  	  clear_data();
    
    	return true;
    }
	catch ( Exception sqle )
		  {
	         sqle.printStackTrace();
	         System.out.println(sqle.getMessage());
	         return false;
	      }
		}
	
	private boolean upd_tblaga()
    {

try {
int ppp = 0;
      
if (p_upl_ispl == 11 || p_upl_ispl == 12)
{
      ppp = 1;
}
else
{
	   ppp = 2;
}


// The key goes into WHERE as text and includes the cash box and number, so an update never moves a
// row to another box or number.
PreparedStatement stmt = con.prepareStatement
  ("  UPDATE  tblaga   "+
		   "SET             "+
		   "datumpl   = ?,     "+
		   "sifpart   = ?,     "+
		   "veza      = ?,     "+
		   "preime    = ?,     "+
		   "svrha     = ?,     "+
		   "vrdok     = ?,     "+
		   "stopa     = ?,     "+
		   "iznos2    = ?,     "+
		   "iznos3    = ?,     "+
		   "iznospl   = ?,     "+
		   "dev       = ?,     "+
		   "iznosd    = ?,     "+
		   "datfak    = ?,     "+
		   "brrac     = ?,     "+
			 "prostor   = ?,     "+
			 "napl_ur   = ?    "+
		   "WHERE                                "+
		   "poduzece =  " +p_poduzece+ 
		   "  AND   godina   =  " +p_godina+
		   "  AND   oj       =  "       +p_trgovina+
		   "  AND   brblag   =  " +Integer.parseInt(w_brblag.getText().trim())+        
		   "  and   tipbroja =  " +ppp+              
		   "  AND   brojpl   =  " + Integer.parseInt(w_brojpl.getText().trim()) );
	  
try
{ 
   // Same positional date rebuild as ins_tblaga, bound to the first parameter.
   String ddd      = w_datumpl.getText();
   String dday     = ddd.substring(0,2);
   String dmonth   = ddd.substring(3,5);
   String dyear    = ddd.substring(6);
   String novi_datum   = (dyear+"-"+dmonth+"-"+dday);
   stmt.setDate(1, java.sql.Date.valueOf(novi_datum));
}     
catch(Exception sqlf)
{ System.out.println(sqlf);
        return false;
}      

stmt.setInt       (2,Integer.parseInt(w_sifpart.getText()));
stmt.setInt       (3,Integer.parseInt(w_veza.getText()));
stmt.setString    (4,w_prezime.getText());
stmt.setString    (5,w_svrha.getText());
stmt.setInt       (6,Integer.parseInt(w_vrdok.getText()));
stmt.setDouble    (7,MyDouble.parseDouble(w_stopa.getText()));
stmt.setDouble    (8,MyDouble.parseDouble(w_iznos2.getText()));
stmt.setDouble    (9,MyDouble.parseDouble(w_iznos3.getText()));
stmt.setDouble    (10,MyDouble.parseDouble(w_iznospl.getText()));
stmt.setInt       (11,Integer.parseInt(w_dev.getText()));
stmt.setDouble    (12,MyDouble.parseDouble(w_iznosd.getText()));
java.util.Date ldatfak = null;
ldatfak = Fun.Str2Date(w_datfak.getText(), dateFormat );
stmt.setDate     (13,   new java.sql.Date(ldatfak.getTime()));

stmt.setLong     (14,   Fun.Str2Long(w_brrac.getText()));
Fun.safeSetString(stmt, 15, w_prostor.getText().trim(), 20);
stmt.setInt      (16,   Fun.Str2Int(w_napl_ur.getText()));

stmt.executeUpdate();          

return true;

}
catch ( Exception sqle )
{
    sqle.printStackTrace();
    System.out.println(sqle.getMessage());
    return false;
}

    
}



	  //******************************************************************************
	  private boolean citaj_podatke()
	  {
   
	  	try 
		{
			
			// A new row has nothing to load, which counts as success.
			if( p_redni == 0)
				return true;
			
	  		int ppp = 0;
	  		
	  		if (p_upl_ispl == 11 || p_upl_ispl == 12)
		    {
		    	  ppp = 1;
		    }
		    else
		    {
			        ppp = 2;
		    }
	  		
			// The key comes from w_brblag and w_brojpl, which the constructor has just filled from
			// args, plus the direction derived from the code.
			String sql="select * from tblaga where "+
		                     "  poduzece   =  "+p_poduzece+
		                     "  AND   godina   =  "+p_godina+        
		                     "  AND   oj       =  "+p_trgovina+      
		                     "  AND   brblag   =  "+Integer.parseInt(w_brblag.getText().trim())+      
		                     "  and   tipbroja =  "+ppp+              
                             "  AND   brojpl   =  "+Integer.parseInt(w_brojpl.getText().trim());

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
		
			w_broj_stavke = 1;

			if (rs.next())

			{	
				
				// Company, year, box, tipbroja and number come from the session and args, not from
				// the row; w_tipbroja gets the derived direction here.
				w_poduzece.setValue(new Integer(p_poduzece));
			    w_godina.setValue(new Integer(p_godina));
			    w_brblag.setValue(new Integer(p_blagajna));
			    w_tipbroja.setValue(new Integer(ppp));
			    w_brojpl.setValue(new Integer(p_redni));
                try
      			{ 
                   // The stored date is read as text in yyyy-MM-dd form and parsed into the
                   // field's Date value.
                   SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
      			   w_datumpl.setValue(datpom.parse(rs.getString("datumpl")));
      			}       
      			catch(Exception sqlf)
      			{
    			  w_datumpl = new JFormattedTextField(new SimpleDateFormat(dateFormat));
      			}
			    w_sifpart.setValue(new Integer(Integer.parseInt(rs.getString("sifpart"))));
			    w_veza.setValue(new Integer(Integer.parseInt(rs.getString("veza"))));
				w_prezime.setValue(new String(rs.getString("preime")));
				  w_svrha.setValue(new String(rs.getString("svrha")));
				  w_vrdok.setValue(new Integer(Integer.parseInt(rs.getString("vrdok"))));
			      double osnov = Fun.myGetDouble(rs,"iznos2");
			      double pdv   = Fun.myGetDouble(rs,"iznos3");
			      w_iznos2.setValue(new Double(osnov));
			      w_iznos3.setValue(new Double(pdv));
			      w_iznospl.setValue(new Double(Double.parseDouble(rs.getString("iznospl"))));
			      w_dev.setValue(new Integer(Integer.parseInt(rs.getString("dev"))));
			      w_iznosd.setValue(new Double(Double.parseDouble(rs.getString("iznosd")))); 
			      // A stored rate of zero with a non-zero base is derived from tax and base, as in
			      // the amount focus check: base 80 and tax 20 give a rate of 25.0.
			      double stopa = Fun.myGetDouble(rs,"stopa");
			      if( stopa == 0.00 && osnov != 0 )
			      {
			        stopa=Fun.round((100 * pdv)/osnov,1); 
			      }
			      w_stopa.setValue(new Double(stopa));
			      w_datfak.setValue(Fun.myGetDate(rs,"datfak"));
			      w_brrac.setValue(new Integer(Fun.myGetInt(rs,"brrac")));
			      w_prostor.setValue(Fun.myGetString(rs,"prostor"));
			      w_napl_ur.setValue(new Integer(Fun.myGetInt(rs,"napl_ur")));

			      
			    // A loaded row keeps its cash box.
			    w_brblag.setEditable(false);
				w_sifpart.requestFocus();
	    		return true;
			}
			
			stmt_read.close();
			// No matching row returns false.
			return false;
		}
		catch ( Exception sqle )
		{
	          sqle.printStackTrace();
	          System.out.println(sqle.getMessage());
	          return false;
	    }
	  }
	  

	  /*******************************************************************************
	   OTVORENE STAVKE FNC
	  ********************************************************************************/	  
	  
	  private Integer dlg_otv(Component cveza)
	  {
	  		  	  
	    String [] lista = new String [0];
	  	Vector popak = new Vector();

        Integer selection  = new Integer(0);
        int oznaka = 0;
        double iznos = 0.0d;
       
             try
             {
              

          // These formats fix the row widths that the substring offsets further down depend on.
          DecimalFormat f_sifra4 = new DecimalFormat("0000");
          DecimalFormat f_sifra6 = new DecimalFormat("000000"); 
             
          DateFormat dform = new SimpleDateFormat(stdateFormat);
         
          DecimalFormat f_iznos  = new DecimalFormat("###,###,##0.00");
          
         // With w_otvsta_za_lani set to 1, the search uses the year before p_godina.
         int za_godinu = Integer.parseInt(p_godina);
         if(w_otvsta_za_lani == 1)
         {
         	za_godinu -= 1;
         }
		        // Lists the partner's tkupci rows with os = 0 for the chosen year, newest datumd
		        // first.
		        String sql="select "+
		      	                    "veza  ," +
		        			        "datumd,"+
		        			        "oznaka,"+
		        			        "opis  ,"+
		        			        "iznos ,"+
		        			        "datfak ,"+
		                            "brrac  ,"+
		                            "prostor,"+
		                            "napl_ur   "+
		      			"   from tkupci "+
		                " where poduzece = "+p_poduzece+
		                "   and godina   = "+za_godinu+
		                "   and os       = 0"+
		                "   and sifpart  = "+Integer.parseInt(w_sifpart.getText().trim())+
		      			" order by datumd desc ";
		      			
		      Statement stmt_read = con.createStatement();
		      ResultSet rs = stmt_read.executeQuery(sql);
		      while(rs.next())
              {

            
                long veza        = (long)Fun.myGetLong(rs,"veza");
          		java.util.Date datumd        = (java.util.Date)Fun.myGetDate(rs,"datumd");
                oznaka       = Fun.myGetInt(rs,"oznaka");
          		// opis and prostor are padded with spaces so that the fixed-width substrings below
          		// never run past their end.
          		String opis  = Fun.myGetString(rs,"opis").trim() + "               ";
          		iznos        = Fun.myGetDouble(rs,"iznos");
          		
                java.util.Date datumf        = (java.util.Date)Fun.myGetDate(rs,"datfak");
                int brrac        = Fun.myGetInt(rs,"brrac");
                String prostor        = Fun.myGetString(rs,"prostor").trim()+ "                    ";
                int napl_ur        = Fun.myGetInt(rs,"napl_ur");
                
  		      
          		// Row layout by character position: veza 0-5, datumd 7-16, opis 18-32, D or P at
          		// 34 (D when oznaka is 1), amount 36-49, invoice date 51-60, brrac 62-67, prostor
          		// 69-88 and napl_ur 90-93. The offsets read back after selection assume exactly
          		// these widths, including 14 characters for the amount.
          		String srow=f_sifra6.format(veza)+" "+
          		dform.format(datumd)+" "+opis.substring(0,15)+" "+
          		(oznaka==1 ? "D" : "P")+" "+RFormat.RFormat(iznos,0,14)+" "+
          		dform.format(datumf)+" "+
          		f_sifra6.format(brrac)+" "+
          		prostor.substring(0,20)+" "+
          		f_sifra4.format(napl_ur)
          		;
  	  
          	    popak.add(srow);
  	  
               }
               stmt_read.close();
  	           rs.close();

  	           lista = (String[]) popak.toArray(lista);
  	           
  	           // The first row is preselected, or an empty string when the list is empty.
  	           ListDialog.initialize(cveza,lista, "Odaberi vezu", "Otvorene stavke za partnera:",360);
               String selectedName =
               ListDialog.showDialog(cveza,                  // The parent component
	               (lista.length > 0) ? lista[0]  : "");	  

               try { 
  	               // The link is the first six characters of the chosen row. A cancelled or empty
  	               // choice makes this throw, which leaves selection at 0 so that nothing is
  	               // filled.
  	               selection=new Integer(selectedName.substring(0,6).trim());
                 }
               catch ( Exception e) {};
               
               try
               {
        	   // The chosen item fills link, amount, purpose, invoice date, brrac, prostor and
        	   // napl_ur. The purpose is "RN.", then the partner, a dash, the link and the opis,
        	   // so partner 15 with link 42 gives "RN.15-42 " followed by the opis.
        	   if( selection.intValue() != 0)// odabrana stavka popunjava polja uplatnice
               {
                 w_veza.setValue(new Integer(selection.intValue()) );
                 w_iznospl.setValue(new Double(MyDouble.parseDouble(selectedName.substring(36,50).trim()) ));
                 w_svrha.setValue(new String("RN."+w_sifpart.getText().trim()+"-"+selection.intValue()+" "+selectedName.substring(18,33).trim() ));
                 w_datfak.setValue(Fun.Str2Date(selectedName.substring(51,61) , stdateFormat));
                 w_brrac.setValue(new Integer( Fun.Str2Int(selectedName.substring(62,68).trim())));
                 w_prostor.setValue(selectedName.substring(69,89).trim());
                 w_napl_ur.setValue(new Integer( Fun.Str2Int(selectedName.substring(90,94).trim())));
               }
           
                
               }
               catch ( Exception e) {};
               
        
             // Returns the chosen link, or 0 when nothing was taken; on a database error the
             // message also goes to the status line.
             return selection;
             }
             catch ( Exception sqle )
             {
                   sqle.printStackTrace();
                   System.out.println(sqle.getMessage());
                   poruka.setText(sqle.getMessage());
                   return selection;
             }
	  	


	  }
	  
	  private boolean read_chk()
	  {
	  	  try
          {
             // Reads the tchk rows for this company and program Bl04p01 in the order of their
             // first three columns; only the first row is used.
             String sql="select * from tchk where "+  
                        " poduzece     = " + p_poduzece +
                        " and program  = 'Bl04p01' "+  
                        " order by 1,2,3 ";

             Statement stmt_read = con.createStatement();
             ResultSet rs = stmt_read.executeQuery(sql);
             
             if( rs.next() ) 
             {
            	 // Column 5 of that first row becomes w_stampa_pdf. With no row the value stays 0.
            	 w_stampa_pdf = Integer.parseInt(rs.getString(5));
             }

			 rs.close();
             stmt_read.close();
    
          }
          catch (Exception sqle)
          {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
          }
        
	  	// Always returns true; failures are only printed.
	  	return true; 
	  }
	  
	  /**
	   * Right-aligned table cell renderer that formats its values with a DecimalFormat pattern.
	   */
	  class DecimalRenderer extends DefaultTableCellRenderer {

		  DecimalFormat formatter;

		  DecimalRenderer(String pattern) {
		    this(new DecimalFormat(pattern));
		  }

		  DecimalRenderer(DecimalFormat formatter) {
		    this.formatter = formatter;
		    setHorizontalAlignment(SwingConstants.RIGHT);
		  }

		  public void setValue(Object value) {
		    // A null value shows as an empty cell; any value that is not a Double throws
		    // ClassCastException from the cast.
		    setText((value == null) ? "" : formatter.format(((Double)value).doubleValue()));
		  }
		}
	  
	  
	  public   void  main_1(String[] args, Bl04p01 prnt)
	                         throws ParseException {
		    
		            // Builds a new form and shows it. On window close it closes that form's
		            // connection and then this instance's connection, printing any failure.
		            frame = new Bl04p01_1(args, prnt);
		            frame.addWindowListener(new WindowAdapter() {
		               public void windowClosing(WindowEvent e) {
		            	   try
		            	    {
		                     ((Bl04p01_1) frame).con.close();
		                     con.close();
		            	    }
		            	    catch (Exception sqle)
		            	    {
		                      sqle.printStackTrace();
		                      System.out.println(sqle.getMessage());
		            	    }
		               }
		            });
		            frame.setVisible(true);

		  }

      
	  public static void main(String[] args, Bl04p01 prnt) throws ParseException
	  {
	    // Static entry point called with the same arguments as the constructor; it builds an
	    // instance and then calls main_1.
	    Bl04p01_1 m = new Bl04p01_1(args, prnt);
	    m.main_1(args, prnt);
	  }	  
	  
	  
}  //      public class Bl04p01_1
