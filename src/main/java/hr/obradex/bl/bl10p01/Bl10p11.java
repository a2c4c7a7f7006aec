/*
 * Shows a small Swing form for listing foreign-currency payment slips and hands the user's choices
 * to Bl10p11_1. The constructor does all the work. It stores the seven startup arguments and reads
 * paths, database settings and the date pattern through IniXml. It then opens a JDBC connection,
 * which is closed when the window closes, and lays out the fields with a GridBagLayout. Pressing
 * Ok packs the startup values and the form values into an 18-slot string array and calls
 * Bl10p11_1.main with it. The help button opens a PDF through Fun.run.
 */
package hr.obradex.bl.bl10p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tvrbla_Combo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * The frame's own actionPerformed does nothing; each button gets its own anonymous listener
 * instead.
 */
public class Bl10p11  extends MyJFrame implements ActionListener 
{ public String       w_prghelp       = "Bl10p11" ;
  public String       helpDirectory   = "" ;
  public String       databaseDirectory = "" ;
  /**
   * Set in the constructor as pdfDirectory + naziv_liste + ".pdf" with no separator added, so a
   * pdfDirectory of "/pdf/" gives "/pdf/Listanje_uplatnica_dev.pdf".
   */
  public String       sNameOfPdf      = "" ;
  public String       acrobatpath     = "" ;
  private String       pdfDirectory    = "" ;
  private String       dbDriver        = "" ;
  private String       dbUrl           = "" ;
  private String       dbUser          = "" ;
  private String       dbPassword      = "" ;
  /**
   * Replaced by the configured pattern; the same pattern formats both date fields, and their text
   * goes to Bl10p11_1 exactly as shown.
   */
  private String       dateFormat      = "dd/MM/yyyy" ;
  /**
   * Stays null if the driver or connection fails; the dialog still opens in that case.
   */
  private Connection   con ;
  private String       naziv_liste     = "Listanje_uplatnica_dev" ;
  /**
   * The p_ fields hold args[0] to args[6] unchanged; p_poduzece and p_trgovina must be integer
   * text because the combo constructor parses them.
   */
  private String       p_poduzece      = "0" ;
  private String       p_nivo          = "0" ;
  private String       p_skladiste     = "0" ;
  private String       p_trgovina      = "0" ;
  private String       p_godina        = "0" ;
  private String       p_status        = "0" ;
  private String       p_operater      = "" ;
  /**
   * Recomputed on every Ok press from b_skok: "1" when each register is to start a new page,
   * otherwise "0".
   */
  private String       w_filter        = "" ;
  protected JLabel     poruka; 
  public  Tvrbla_Combo Cvrblag ;
  private JFormattedTextField w_blagaod ;
  private JFormattedTextField w_datumod ;
  private JFormattedTextField w_datumdo ;
  private JCheckBox           b_skok ;
  private JRadioButton button1,button2;
  private JCheckBox           b_godina ;
  // *********************************
  // **** CONSTRUCTOR
  // *********************************
  public Bl10p11 ( String[] args )
  { super.setTitle ( "Listanje deviznih uplatnica" ) ;
    setSize(600,300);
    Fun.center(this);
    // args needs at least seven elements, otherwise an ArrayIndexOutOfBoundsException ends
    // construction and main only prints it.
    p_poduzece   = args[0] ;
    p_nivo       = args[1] ;
    p_skladiste  = args[2] ;
    p_trgovina   = args[3] ;
    p_godina     = args[4] ;
    p_status     = args[5] ;
    p_operater   = args[6] ;

    // A configuration load failure is only printed, and construction goes on.
    try 
    { IniXml.IniXml() ; }
    catch ( Exception ep )
    { ep.printStackTrace() ; }

    // Every missing key falls back to "N/A", except dateFormat, which falls back to dd/MM/yyyy.
    helpDirectory      = IniXml.opcije.get ( "helpDirectory",      "N/A"     ) ;
    databaseDirectory  = IniXml.opcije.get ( "databaseDirectory",  "N/A"     ) ;
    pdfDirectory       = IniXml.opcije.get ( "pdfDirectory",       "N/A"     ) ;
    acrobatpath        = IniXml.opcije.get ( "acrobatpath",        "N/A"     ) ;
    dbDriver           = IniXml.opcije.get ( "dbDriver",           "N/A"     ) ;
    dbUrl              = IniXml.opcije.get ( "dbUrl",              "N/A"     ) ;
    dbUser             = IniXml.opcije.get ( "dbUser",             "N/A"     ) ;
    dbPassword         = IniXml.opcije.get ( "dbPassword",         "N/A"     ) ;
    dateFormat         = IniXml.opcije.get ( "dateFormat",         "dd/MM/yyyy" ) ;
    sNameOfPdf         = pdfDirectory+naziv_liste+".pdf" ;
    
    try
    { String databaseDriverName = dbDriver ;
      // Loads the driver class named in the settings. Any failure here, such as the "N/A" default,
      // is printed and leaves con null.
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl, dbUser , dbPassword);
    }
    catch( Exception sqle )
    { sqle.printStackTrace() ;
      System.out.println(sqle.getMessage()) ;
    }

    // Closing the window closes the connection; any exception, including a null con, is swallowed.
    addWindowListener(new WindowAdapter()
    { public void windowClosing(WindowEvent e)
      { try { con.close(); } catch(Exception e1) { }
      }
    });

    // "#0" shows the register number as an integer with at least one digit, so 0 shows as "0".
    DecimalFormat f_blaga = new DecimalFormat  ( "#0"   );
    SimpleDateFormat   f_datum  = new SimpleDateFormat( dateFormat );
    // Create the text field and set it up.
    w_blagaod = new JFormattedTextField(f_blaga  );
    w_datumod = new JFormattedTextField(f_datum  );
    // Each date field gets its own SimpleDateFormat instance built from the same pattern.
    w_datumdo = new JFormattedTextField(new SimpleDateFormat( dateFormat ) );
    b_godina  = new JCheckBox();
    b_skok    = new JCheckBox();

    button1 = new JRadioButton ( "Datumu uplate", true ) ; // select
    button2 = new JRadioButton ( "Br. uplatnice" , false ) ; // deselect

    ButtonGroup group = new ButtonGroup();
    group.add(button1);
    group.add(button2);

    Calendar calendar = Calendar.getInstance();
    calendar.add(Calendar.DATE, -5);

    // Parses the company and shop arguments with Integer.parseInt; non-numeric text throws
    // NumberFormatException, which main catches, so no window appears.
    Cvrblag  = new Tvrbla_Combo (w_blagaod, 15, Integer.parseInt(p_poduzece), Integer.parseInt(p_trgovina) ) ; 

    // Defaults: register 0 and both dates set to today, which yields a one-day range unless the
    // user edits it.
    w_blagaod.setValue(new Integer(0)  );
    w_datumod.setValue(new Date());
    w_datumdo.setValue(new Date());
    JLabel          w_blagaodLabel  = new JLabel( "Za blagajnu"  );
    JLabel          w_datumodLabel  = new JLabel( "Od datuma"  );
    JLabel          w_datumdoLabel  = new JLabel( "Do datuma"  );
    JLabel          bl_skok         = new JLabel( "Svaka blagajna na svojoj stranici" ) ;
    JLabel          bl_godina       = new JLabel( "Podaci samo iz godine prijave" ) ;
    JLabel          l_sort          = new JLabel( "Podatke sortirati po" ) ;
    
    w_blagaodLabel.setLabelFor(w_blagaod);
    w_datumodLabel.setLabelFor(w_datumod);
    w_datumdoLabel.setLabelFor(w_datumdo);

    bl_skok.setLabelFor(b_skok);
    
    w_blagaod.setToolTipText(Fun.Convert("[ifra blagajne za koju se listaju podaci"));
    w_datumod.setToolTipText("Datum uplate od kojega se listaju podaci");
    w_datumdo.setToolTipText("Datum uplate do kojega se listaju podaci");
    b_godina.setToolTipText("Da li prikazati sve podatke ili samo one iz godine za koju smo se prijavili?");

    // Checked by default, so par[12] is "1" unless the user clears it.
    b_godina.setSelected    ( true ) ;

    w_blagaod.setColumns(3)       ;        
    w_datumod.setColumns(6)       ;        
    w_datumdo.setColumns(6)       ;        
    b_skok.setSelected ( false )  ;
    
    poruka  = new JLabel("                                      ");
    poruka.setHorizontalAlignment(JLabel.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

    // text components section
    // ************************
    JPanel textControlsPane = new JPanel();
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();
    // The single constraints object c is reused for every cell, so this left inset and any later
    // setting carry over to each following component.
    c.insets.left = 5;

    textControlsPane.setLayout(gridbag);
    
    // Components go into rows 0, 2, 7, 8 and 10; GridBagLayout gives unused rows no height, so the
    // gaps in the numbering add no space.
    c.anchor = GridBagConstraints.WEST;
    c.fill = GridBagConstraints.NONE ; 
    c.weightx = 0.0              ; 
    c.weighty = 0.0              ; 
    c.gridx = 0 ; c.gridy = 0 ;
    c.gridwidth  = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_datumodLabel, c);
    textControlsPane.add(w_datumodLabel);

    c.gridx = 1 ; c.gridy = 0;
    c.gridwidth  = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_datumod, c);
    textControlsPane.add(w_datumod);

    c.gridx = 2 ; c.gridy = 0;
    c.gridwidth  = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_datumdoLabel, c);
    textControlsPane.add(w_datumdoLabel);

    c.gridx = 3 ; c.gridy = 0;
    c.gridwidth  = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_datumdo, c);
    textControlsPane.add(w_datumdo);

    c.gridx = 0 ; c.gridy = 2;
    c.gridwidth  = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_blagaodLabel, c);
    textControlsPane.add(w_blagaodLabel);


    c.gridx = 1 ; c.gridy = 2;
    c.gridwidth  = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_blagaod, c);
    textControlsPane.add(w_blagaod);

    c.gridx = 2 ; c.gridy = 2;
    c.gridwidth  = 1;
    c.gridheight = 1;
    gridbag.setConstraints(Cvrblag, c);
    textControlsPane.add(Cvrblag);

    // The label spans three columns, and gridwidth is set back to 1 for the checkbox and the sort
    // row that follow.
    c.gridx = 0  ; c.gridy = 7;
    c.gridwidth = 3 ; 
    c.gridheight = 1;
    gridbag.setConstraints(bl_godina, c);
    textControlsPane.add(bl_godina);

    c.gridx = 2  ; c.gridy = 7;
    c.gridwidth = 1 ; 
    c.gridheight = 1;
    gridbag.setConstraints(b_godina, c);
    textControlsPane.add(b_godina);

    
    c.gridx = 0 ; c.gridy = 8           ; 
    c.gridwidth = 1                   ; 
    c.gridheight = 1                  ; 
    gridbag.setConstraints(l_sort, c) ;
    textControlsPane.add(l_sort)      ;
    
    c.gridx = 1 ; c.gridy = 8         ; 
    c.gridwidth = 1                   ; 
    c.gridheight = 1                  ; 
    gridbag.setConstraints(button1, c);
    textControlsPane.add(button1)     ;
    
    c.gridx = 2 ; c.gridy = 8         ; 
    c.gridwidth = 1                   ; 
    c.gridheight = 1                  ; 
    gridbag.setConstraints(button2, c);
    textControlsPane.add(button2)     ;

    // REMAINDER plus CENTER lets the message label take its whole row, centred below the other
    // rows.
    c.gridwidth = GridBagConstraints.REMAINDER;
    c.anchor = GridBagConstraints.CENTER;
    c.gridx = 0 ; c.gridy = 10;
    gridbag.setConstraints(poruka, c);
    textControlsPane.add(poruka);

    // ***** compound border
    textControlsPane.setBorder
      (BorderFactory.createCompoundBorder(
        BorderFactory.createTitledBorder(""),
        BorderFactory.createEmptyBorder(5,5,5,5)));


    JPanel leftPane = new JPanel();

    
    // A vertical box holding the bordered form; the button row is stacked under it later.
    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);


    leftPane.add(textControlsPane );
    // *******************************************************

    JPanel p     = new JPanel();


    JButton wok        = new JButton( "Ok"         ) ;
    JButton wcancel    = new JButton( "Clear"      ) ;
    JButton whelp      = new JButton( "Pomo\u0107" ) ;
    
    wok.setMnemonic       ( KeyEvent.VK_O   ) ;
    wcancel.setMnemonic   ( KeyEvent.VK_O   ) ;
    whelp.setMnemonic     ( KeyEvent.VK_H   ) ;
    
    // Builds the parameter array from the current field state and runs the listing in the event
    // thread.
    wok.addActionListener( new java.awt.event.ActionListener() 
    { public void actionPerformed(java.awt.event.ActionEvent e) 
      { if (b_skok.isSelected() )
        { w_filter = "1" ; }
        else
        { w_filter = "0" ; }
        // The 18 slots hold: 0–5 the startup values, 6 the operator, 7 the register text, 8 empty,
        // 9–10 the date texts, 11 the page flag, 12 the year flag and 13 the sort flag; 14–17 stay
        // empty.
        String par[] = {"","","","","","","","","","","","","","","","","",""};
        par[0] = p_poduzece  ;
        par[1] = p_nivo      ;
        par[2] = p_skladiste ;
        par[3] = p_trgovina  ;
        par[4] = p_godina    ;
        par[5] = p_status    ;
        par[6] = "Bl10p11_1"      ;
        try {
              // Replaces the value assigned to par[6] just above.
              par[6] = p_operater          ;
              // getText passes the displayed text, not a parsed or committed value, so an edit not
              // yet committed is still sent as typed.
              par[7] = w_blagaod.getText() ;
              par[8] = ""                  ;
              par[9] = w_datumod.getText() ;
              par[10] = w_datumdo.getText() ;
              par[11] = w_filter ;
              if ( b_godina.isSelected() )
              { par[12] = "1" ; }
              else
              { par[12] = "0" ; }
              // "1" means sort by payment date (button1); "0" means sort by slip number, since the
              // ButtonGroup keeps exactly one selected.
              if ( button1.isSelected() )
              { par[13] = "1" ; }
              else
              { par[13] = "0" ; }
              // main is called through an instance, but because it is static the call does not
              // depend on that object.
              Bl10p11_1 myprg = new Bl10p11_1() ;
              myprg.main(par);
              // The message is cleared only when Bl10p11_1.main returns normally; an exception
              // skips this and is just printed.
              poruka.setForeground(Color.red) ;
              poruka.setText("")              ;
            }
            catch (Exception ep)
            { ep.printStackTrace();
            }
      }
    }) ;     

    wcancel.addActionListener( new java.awt.event.ActionListener() 
    { public void actionPerformed(java.awt.event.ActionEvent e) 
      { 
      }
    }) ;     

    whelp.addActionListener( new java.awt.event.ActionListener() 
    { public void actionPerformed ( java.awt.event.ActionEvent A )
      { String[] ppp = { helpDirectory+"/"+w_prghelp+".pdf" } ;
        try { Fun.run ( ppp ) ;
            } 
            catch ( Exception e )
            {e.printStackTrace();}
      }
    }) ;     
    
    // Only the Ok and help buttons are added to the button row.
    p.add( wok )    ;
    p.add( whelp )  ;

    // Lays the button row out horizontally; the content pane then stacks the form above it.
    BoxLayout leftBox1 = new BoxLayout ( p, BoxLayout.X_AXIS ) ;
    p.setLayout( leftBox1 ) ;

    JPanel contentPane = new JPanel();
    BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
    contentPane.setLayout(box);
    //Add the panes to this container.
    contentPane.add(leftPane)  ; 
    contentPane.add(p );
    setContentPane(contentPane);

  }

  /**
   * Required by ActionListener; the frame is never registered as a listener, so this does nothing.
   */
  public void actionPerformed(ActionEvent e)
  { 
  }

    /**
     * Entry point; args must carry the seven values the constructor reads by index.
     */
    public static void main(String[] args) 
    { try 
      { Bl10p11 m = new Bl10p11( args );
        // Construction failures are printed in the catch below, and then no window is shown.
        m.setVisible(true);
      }
      catch ( Exception e )
      { e.printStackTrace() ;
        System.out.println("Error in main") ;
      }
    }
}
