/*
 * A Swing form for adding or editing one row of table tosa_ok, keyed by company (poduzece), year
 * (godina) and code (sifosa). The constructor reads eight positional arguments and the settings
 * loaded by IniXml, then opens one JDBC connection that lives as long as the window. It builds the
 * formatted input fields and places them with XmFormLayout. GetOsa either proposes the next free
 * code or loads an existing row into the fields. The OK button runs ctrl_sifosa, then ins_data
 * inside a manual transaction; ins_data inserts or updates and then resets the form through
 * clear_data. Closing the window closes the connection and asks the parent to refresh.
 */
package hr.obradex.ok.ok26p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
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
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

/**
 * The frame keeps all of its state in fields, so the listeners created in the constructor share
 * the connection, the session values and the input fields.
 */
public class Ok26p01_1 extends MyJFrame {
  // parametri
  public String  w_prghelp            = "Ok26p01_1";

  // sistemski parametri
  public String  helpDirectory       = "";
  /**
   * These settings are filled in the constructor from IniXml options, with "N/A" when a key is
   * absent.
   */
  public String  databaseDirectory   = "";
  public String  sNameOfPdf          = "";
  public String  acrobatpath         = "";
  public String  pdfDirectory        = "";
  public String  dbDriver            = "";
  public String  dbUrl               = "";
  public String  dbUser              = "";
  public String  dbPassword          = "";
  /**
   * Opened in the constructor and used by both GetOsa and ins_data. It stays null if the driver or
   * the connection fails; every later database call then throws, and its handler catches the
   * exception.
   */
  public Connection  con;
  /**
   * Used for the purchase-date field's SimpleDateFormat, for parsing both dates in ins_data and
   * for formatting datpro in GetOsa.
   */
  public String  dateFormat          = "dd/MM/yyyy";


  /**
   * Session context taken from args. Every query reads w_poduzece and w_godina through
   * Integer.parseInt, so they must hold integer text.
   */
  public String  w_poduzece          = "0";
  public String  w_nivo              = "0";
  public String  w_skladiste         = "0";
  public String  w_trgovina          = "0";
  public String  w_godina            = "0";
  public String  w_status            = "0";
  public String  w_operater          = "";

   // ulazni parametri

  public String  w_sifra             = "";

  /**
   * Single-line status message under the fields. It is cleared by OK and filled by validation,
   * lookup and save.
   */
  JLabel         poruka;

  Ok26p01        parent;
  Ok26p01_1      frame;

  /**
   * Set by ins_data when a save fails. The OK handler rethrows it as the exception message shown
   * in the error dialog.
   */
  public String  werrmsg             = "";

  //  objekti

  public JFormattedTextField w_sifosa     ;
  public JFormattedTextField w_nazosa     ;
  public JFormattedTextField w_datnab     ;
  public JFormattedTextField w_datpro     ;
  public JFormattedTextField w_iznosna    ;
  public JFormattedTextField w_iznoskn    ;
  public JFormattedTextField w_indeksr    ;
  public JFormattedTextField w_roktra     ;
  public JFormattedTextField w_stopam     ;





  /**
   * args needs at least eight elements, with indexes 0–7 in the order assigned below. Index 7 is
   * the code to edit, and "0" asks for a new record with a proposed code.
   */
  public Ok26p01_1( String[] args, Ok26p01 prnt ) {
    super.setTitle( "Unos/ispravak opreme" );
    frame  = this;
    parent = prnt;

    // primljeni parametri
    w_poduzece = args[ 0 ];
    w_nivo     = args[ 1 ];
    w_skladiste= args[ 2 ];
    w_trgovina = args[ 3 ];
    w_godina   = args[ 4 ];
    w_status   = args[ 5 ];
    w_operater = args[ 6 ];
    w_sifra    = args[ 7 ];


    // Procitaj inicijalizacijiski file
    try {
      // A failure to load the settings is only printed, and the get calls below then fall back to
      // their defaults.
      IniXml.IniXml();
    } catch ( Exception ep ) {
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


    // Spoji se na bazu
    try {
      String databaseDriverName = dbDriver;
      // The driver class is loaded by name before DriverManager looks up the URL. Any failure is
      // printed, and con stays null.
      Class.forName( databaseDriverName ).newInstance();
      con = DriverManager.getConnection( dbUrl, dbUser, dbPassword );
    }
    catch( Exception sqle ) {
      sqle.printStackTrace();
      System.out.println( sqle.getMessage() );
    }


    // Runs both on a real window close and on the synthetic event sent by the Izlaz button. It
    // closes the connection first, then refreshes the parent, and swallows errors from each step
    // separately.
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
           try {
                con.close();
           } catch ( Exception e1 ) {
           }
           try {
                 parent.pomrefresh() ;
           } catch ( Exception e1 ) {
           }
      }
    });

    setSize( 480,360 );
    Fun.center( this );


    // format definicije
    DecimalFormat    f_sifra  = new DecimalFormat("####0"             );
    // With a locale that uses comma grouping and a dot decimal, f_iznos shows 1234567.5 as
    // "1,234,567.50" and f_indeks shows 1.05 as "1.050". f_sifra has no grouping, so the code text
    // stays plain digits for Str2Int and parseInt.
    DecimalFormat    f_iznos  = new DecimalFormat("###,###,###,##0.00");
    DecimalFormat    f_indeks = new DecimalFormat("#,##0.000"         );
    DecimalFormat    f_rok    = new DecimalFormat("##0.00"            );
    DecimalFormat    f_stopa  = new DecimalFormat("#,##0.00"          );
    MaskFormatter    f_naziv  = null                ;
    MaskFormatter    f_datm   = null                ;
    try  {
      // Each "*" in a mask accepts any character. The name mask has 30 positions, which matches
      // the limit of 30 that ins_data passes for nazosa.
      f_naziv  = new MaskFormatter("******************************");
      f_datm   = new MaskFormatter("**/**/****")                  ;
    } catch ( ParseException e1 )  {
    }


    // definiranje polja za unos
    w_sifosa     = new JFormattedTextField( f_sifra  );
    w_nazosa     = new JFormattedTextField( f_naziv  );
    // The purchase date is edited as a real Date, while the disposal date is masked text. This
    // lets the disposal date stay blank, and ins_data then stores NULL when the text does not
    // parse.
    w_datnab     = new JFormattedTextField( new SimpleDateFormat( dateFormat ) );
    w_datpro     = new JFormattedTextField( f_datm  );
    w_iznosna    = new JFormattedTextField( f_iznos  );
    w_iznoskn    = new JFormattedTextField( f_iznos  );
    w_indeksr    = new JFormattedTextField( f_indeks );
    w_roktra     = new JFormattedTextField( f_rok    );
    w_stopam     = new JFormattedTextField( f_stopa  );


    
    w_sifosa. setHorizontalAlignment( JFormattedTextField.LEFT   );
    w_nazosa. setHorizontalAlignment( JFormattedTextField.LEFT   );
    w_datnab. setHorizontalAlignment( JFormattedTextField.LEFT   );
    w_datpro. setHorizontalAlignment( JFormattedTextField.LEFT   );
    w_iznosna.setHorizontalAlignment( JFormattedTextField.RIGHT  );
    w_iznoskn.setHorizontalAlignment( JFormattedTextField.RIGHT  );
    w_indeksr.setHorizontalAlignment( JFormattedTextField.RIGHT  );
    w_roktra. setHorizontalAlignment( JFormattedTextField.RIGHT  );
    w_stopam. setHorizontalAlignment( JFormattedTextField.RIGHT  );



    // The initial values fix each field's value type: Integer for the code, String for the masked
    // fields, Date for the purchase date and Double for the amounts.
    w_sifosa.setValue( new Integer(0)       );
    w_nazosa.setValue( new String()         );
    w_datnab.setValue( new Date()           );
    w_datpro.setValue( new String()         );
    w_iznosna.setValue( new Double(0)       );
    w_iznoskn.setValue( new Double(0)       );
    w_indeksr.setValue( new Double(0)       );
    w_roktra. setValue( new Double(0)       );
    w_stopam. setValue( new Double(0)       );


    JButton wok    = new JButton("OK"    );
    final JButton wcancel = new JButton("Clear" );
    JButton wizlaz = new JButton("Izlaz" );
    JButton whelp  = new JButton("Pomoć" );

    // ControlListeners
    w_sifosa.addFocusListener(new FocusAdapter() {
                public void focusLost(FocusEvent e) {
                  Object tf = e.getSource();
                  try {
                           ((JFormattedTextField) tf).commitEdit();
                  } catch ( ParseException e2 ) {
                  }
                  try {
                        String tv = ((JFormattedTextField)tf).getValue().toString();
                        GetOsa( tv );

                        // The opposite component can be null when focus leaves the window. Focus
                        // moves on to the name only when the user is not heading for Izlaz, Clear
                        // or Pomoć.
                        Component next=e.getOppositeComponent();
                        if ( next != null && ( next.equals ( wizlaz   ) ||
                                               next.equals ( wcancel  ) ||
                                               next.equals ( whelp    )
                                             ) )
                        {
                          return;
                        }
                        w_nazosa.requestFocus();
                  } catch ( java.lang.Exception e2 ) {
                  }
                }});

    final JLabel   l_sifosa     = new JLabel( "Šifra Osa"          );
    final JLabel   l_nazosa     = new JLabel( "Naziv"              );
    final JLabel   l_datnab     = new JLabel( "Datum nabave"       );
    final JLabel   l_datpro     = new JLabel( "Datum otuđenja"     );
    final JLabel   l_iznosna    = new JLabel( "Nabavna vrijednost" );
    final JLabel   l_iznoskn    = new JLabel( "Knjigov. vrijednost");
    final JLabel   l_indeksr    = new JLabel( "Indeks rasta"       );
    final JLabel   l_roktra     = new JLabel( "Rok trajanja"       );
    final JLabel   l_stopam     = new JLabel( "Stopa amortizacije" );


    l_sifosa.setLabelFor ( w_sifosa   );
    l_nazosa.setLabelFor ( w_nazosa   );
    l_datnab.setLabelFor ( w_datnab   );
    l_datpro.setLabelFor ( w_datpro   );
    l_iznosna.setLabelFor( w_iznosna  );
    l_iznoskn.setLabelFor( w_iznoskn  );
    l_indeksr.setLabelFor( w_indeksr  );
    l_roktra.setLabelFor ( w_roktra   );
    l_stopam.setLabelFor ( w_stopam   );

    w_sifosa .setToolTipText( "Šifra radnika"                );
    w_nazosa .setToolTipText( "Naziv"                        );
    w_datnab .setToolTipText( "Datum nabave"                 );
    w_datpro .setToolTipText( "Datum otuđenja"               );
    w_iznosna.setToolTipText( "Nabavna vrijednost"           );
    w_iznoskn.setToolTipText( "Knjigovodstvena vrijednost"   );
    w_indeksr.setToolTipText( "Indeks rasta"                 );
    w_roktra .setToolTipText( "Rok trajanja"                 );
    w_stopam .setToolTipText( "Stopa amortizacije"           );


    w_sifosa .setColumns( 4  );
    w_nazosa .setColumns( 20 );
    w_datnab .setColumns( 6  );
    w_datpro .setColumns( 6  );
    w_iznosna.setColumns( 10 );
    w_iznoskn.setColumns( 10 );
    w_indeksr.setColumns( 6  );
    w_roktra .setColumns( 6  );
    w_stopam .setColumns( 6  );



    // For a nonzero code, the field shows that code before the lookup. With "0", the field keeps 0
    // until GetOsa writes in the next free code. args[7] must be integer text, or parseInt throws
    // here.
    if (args[7].compareTo("0") != 0 ) {
      w_sifosa.setValue(   new Integer( Integer.parseInt( w_sifra ) ) );

    }
    GetOsa( w_sifra );
    w_nazosa.requestFocusInWindow();
    poruka = new JLabel( " "  );
    poruka.setHorizontalAlignment( JLabel.CENTER);
    poruka.setForeground( Color.green.darker() );
    JPanel textControlsPane = new JPanel();
    wok.setMnemonic( KeyEvent.VK_O );
    wcancel.setMnemonic( KeyEvent.VK_C );
    wizlaz.setMnemonic( KeyEvent.VK_I );
    whelp.setMnemonic( KeyEvent.VK_H );


    // Validation runs first. Autocommit is turned off, so the existence check and the insert or
    // update in ins_data form one transaction.
    wok.addActionListener(
      new ActionListener() {
        public void actionPerformed( ActionEvent e ) {
          poruka.setText(" ");
          if ( ctrl_sifosa() ) {
            try {
              con.setAutoCommit(false);

              if ( !ins_data() ) {
                // A false return from ins_data becomes an exception, so the rollback path below
                // handles it and shows werrmsg in the dialog.
                throw new Exception( werrmsg );
              }

              con.commit();
            } catch ( Exception sqle ){
              try {
                con.rollback();
                con.setAutoCommit(true);
                System.out.println("rollback");
                Fun.ErrDialog( null, sqle.getLocalizedMessage() );
              } catch ( Exception e1 ){ 
              }
            }
            // Runs after both commit and rollback, so the shared connection returns to autocommit
            // for the later lookups done by GetOsa.
            try {
                  con.setAutoCommit(true);
            } catch ( Exception e1 ){ 
            }
          }
        }
      }
    );




    wcancel. addActionListener(
      new ActionListener() {
        public void actionPerformed( ActionEvent e ) {
          // Resets the fields but does not touch the database.
          clear_data();
        }
      }
    );



    wizlaz.addActionListener(
      new ActionListener() {
        public void actionPerformed( ActionEvent e ) {
          // The frame is hidden and then receives WINDOW_CLOSING, so the window listener above
          // closes the connection and refreshes the parent.
          SwingUtilities.invokeLater(
            new Runnable() {
              public void run() {
                frame.setVisible(false);
                frame.dispatchEvent( new WindowEvent( frame,WindowEvent.WINDOW_CLOSING ));
              }
            }
          );
        }
      } );



    whelp.addActionListener(
      new ActionListener() {
        public void actionPerformed( ActionEvent event) {
          // Builds the path helpDirectory + "/Ok26p01_1.pdf" and hands it to Fun.run. Errors are
          // only printed.
          String[] ppp = { helpDirectory + "/" + w_prghelp +".pdf" };
          try {
            Fun.run(ppp);
          } catch ( Exception e ) {
            e.printStackTrace();
          }
        }
      });



    JPanel por = new JPanel();
    por.setLayout( new GridLayout() );
    por.add( poruka );
    por.setPreferredSize( new Dimension( 400,20 ) );

    // Each rule ties one edge or centre of a named component to another edge plus an offset in
    // pixels. The input column starts 8 pixels right of l_iznosna, and each row sits 10 pixels
    // below the row above it. The buttons are chained outward from wizlaz, whose left edge is 10
    // pixels left of the form's centre.
    String[] constraints = {
         "l_sifosa.top=form.top+20"
        ,"l_sifosa.left=form.left+20"
        ,"w_sifosa.vcenter=l_sifosa.vcenter"
        ,"w_sifosa.left=l_iznosna.right+8"

        ,"l_nazosa.top=l_sifosa.bottom+10"
        ,"l_nazosa.left=l_sifosa.left"
        ,"w_nazosa.vcenter=l_nazosa.vcenter"
        ,"w_nazosa.left=w_sifosa.left"
        ,"w_nazosa.right=form.right-20"

        ,"l_datnab.top=l_nazosa.bottom+10"
        ,"l_datnab.left=l_sifosa.left"
        ,"w_datnab.vcenter=l_datnab.vcenter"
        ,"w_datnab.left=w_sifosa.left"

        ,"l_datpro.top=l_datnab.bottom+10"
        ,"l_datpro.left=l_sifosa.left"
        ,"w_datpro.vcenter=l_datpro.vcenter"
        ,"w_datpro.left=w_sifosa.left"

        ,"l_iznosna.top=l_datpro.bottom+10"
        ,"l_iznosna.left=l_sifosa.left"
        ,"w_iznosna.vcenter=l_iznosna.vcenter"
        ,"w_iznosna.left=w_sifosa.left"

        ,"l_iznoskn.top=l_iznosna.bottom+10"
        ,"l_iznoskn.left=l_sifosa.left"
        ,"w_iznoskn.vcenter=l_iznoskn.vcenter"
        ,"w_iznoskn.left=w_sifosa.left"

        ,"l_indeksr.top=l_iznoskn.bottom+10"
        ,"l_indeksr.left=l_iznoskn.left"
        ,"w_indeksr.vcenter=l_indeksr.vcenter"
        ,"w_indeksr.left=w_sifosa.left"

        ,"l_roktra.top=l_indeksr.bottom+10"
        ,"l_roktra.left=l_sifosa.left"
        ,"w_roktra.vcenter=l_roktra.vcenter"
        ,"w_roktra.left=w_sifosa.left"

        ,"l_stopam.top=l_roktra.bottom+10"
        ,"l_stopam.left=l_sifosa.left"
        ,"w_stopam.vcenter=l_stopam.vcenter"
        ,"w_stopam.left=w_sifosa.left"


        ,"por.bottom=wcancel.top-4"
        ,"por.hcenter=form.hcenter"

        ,"wok.bottom=form.bottom-8"
        ,"wok.right=wcancel.left-4"
        ,"wcancel.bottom=wok.bottom"
        ,"wcancel.top=wok.top"
        ,"wcancel.right=wizlaz.left-4"
        ,"wizlaz.bottom=wok.bottom"
        ,"wizlaz.top=wok.top"
        ,"wizlaz.left=form.hcenter-10"
        ,"whelp.bottom=wcancel.bottom"
        ,"whelp.top=wcancel.top"
        ,"whelp.left=wizlaz.right+4"

    };
    XmFormLayout mfm = new XmFormLayout( constraints );
    mfm.setDebug( false );
    textControlsPane.setLayout( mfm );

    // The names passed to add must match those used in the constraint strings, because the layout
    // resolves components by these names.
    textControlsPane.add( "l_sifosa" ,l_sifosa  );
    textControlsPane.add( "l_nazosa" ,l_nazosa  );
    textControlsPane.add( "l_datnab" ,l_datnab  );
    textControlsPane.add( "l_datpro" ,l_datpro  );
    textControlsPane.add( "l_iznosna",l_iznosna );
    textControlsPane.add( "l_iznoskn",l_iznoskn );
    textControlsPane.add( "l_indeksr",l_indeksr );
    textControlsPane.add( "l_roktra" ,l_roktra  );
    textControlsPane.add( "l_stopam" ,l_stopam  );

    textControlsPane.add( "w_sifosa" ,w_sifosa  );
    textControlsPane.add( "w_nazosa" ,w_nazosa  );
    textControlsPane.add( "w_datnab" ,w_datnab  );
    textControlsPane.add( "w_datpro" ,w_datpro  );
    textControlsPane.add( "w_iznosna",w_iznosna );
    textControlsPane.add( "w_iznoskn",w_iznoskn );
    textControlsPane.add( "w_indeksr",w_indeksr );
    textControlsPane.add( "w_roktra" ,w_roktra  );
    textControlsPane.add( "w_stopam" ,w_stopam  );

    textControlsPane.add( "por"      ,por       );

    textControlsPane.add( "wcancel"  ,wcancel   );
    textControlsPane.add( "wizlaz"   ,wizlaz    );
    textControlsPane.add( "whelp"    ,whelp     );
    textControlsPane.add( "wok"      ,wok       );

    setContentPane(textControlsPane);

  }


  
  /**
   * A non-empty name means a record was just entered, so the code goes up by one to suggest the
   * next record. For example, after saving code 12 with a name, the form shows 13. Pressing Clear
   * on an empty form keeps the same code. The return value is always true.
   */
  private boolean clear_data() {
          int oldosa = Fun.Str2Int(w_sifosa.getText() );
          String oldnaz = w_nazosa.getText().trim();
          if (oldnaz.compareTo("") == 0 ) {
              w_sifosa.setValue( new Integer(oldosa) ) ;
          } else {
              w_sifosa.setValue( new Integer(oldosa+1) ) ;
          }
          w_nazosa.setValue( new String()         );
          w_datnab.setValue( new Date()           );
          w_datpro.setValue( new String()         );
          w_iznosna.setValue( new Double(0)       );
          w_iznoskn.setValue( new Double(0)       );
          w_indeksr.setValue( new Double(0)       );
          w_roktra. setValue( new Double(0)       );
          w_stopam. setValue( new Double(0)       );
          w_sifosa.requestFocus();
          return true;
  }


  /**
   * Three checks are made in order: empty text, text longer than five characters, and text for
   * which Fun.Str2Int gives 0. The first failure puts focus back on the code, shows a message and
   * returns false.
   */
  private boolean ctrl_sifosa() {

          if  ( w_sifosa.getText().trim().length() == 0 )  {
            w_sifosa.requestFocus();
            poruka.setText( Fun.Convert( "Unos šifre OSA je obavezan ! " )) ;
            return false;
          }

          if  ( w_sifosa.getText().trim().length() > 5 )  {
            w_sifosa.requestFocus();
            poruka.setText( Fun.Convert( "Šifra ne može biti duža od 6 mjesta ! " )) ;
            return false;
          }

          if  ( Fun.Str2Int( w_sifosa.getText().trim() ) == 0 )  {
            w_sifosa.requestFocus();
            poruka.setText( Fun.Convert( "Unos šifre je obavezan ! " )) ;
            return false;
          }
          return true;
  }



  /**
   * An insert is prepared first. A read on the same key then decides whether it is replaced by an
   * update. Both statements take the eleven parameters in the same order, so one set of binds
   * below serves either one.
   */
  private boolean ins_data( ) {
    PreparedStatement stmt, stmt_read ;
    String sql;
    try      {
      stmt =  con.prepareStatement(
        "insert into tosa_ok ( "  +
        " nazosa  "     + // 1
        ",datnab  "     + // 2
        ",datpro  "     + // 3
        ",iznosna "     + // 4
        ",iznoskn "     + // 5
        ",indeksr "     + // 6
        ",roktra  "     + // 7
        ",stopam  "     + // 8
        ",poduzece"     + // 9
        ",godina  "     + // 10
        ",sifosa    "   + // 11
        ")"             +
        "values"        +
        " (?,?,?,?,?,?,?,?,?,?,?"   +
        " )");
      sql = "select * from tosa_ok where"
          + "      poduzece = ?"
          + " and godina   = ?"
          + " and sifosa   = ?" ;

                          stmt_read = con.prepareStatement(sql);
                          stmt_read.setInt( 1, Integer.parseInt( w_poduzece ) );
                          stmt_read.setInt( 2, Integer.parseInt( w_godina ) );
                          stmt_read.setInt( 3, Integer.parseInt( w_sifosa.getText() ) );
      ResultSet rs;
                          rs  = stmt_read.executeQuery();
                          poruka.setForeground( Color.green.darker() );
      if ( rs.next())     {
        // The insert statement is closed before the variable is reassigned to the update, so it is
        // not left open.
        stmt.close();
        stmt =  con.prepareStatement(
                "update tosa_ok  "
                    + "set  "
                    + "nazosa  = ?, " // 1
                    + "datnab  = ?, " // 2
                    + "datpro  = ?, " // 3
                    + "iznosna = ?, " // 4
                    + "iznoskn = ?, " // 5
                    + "indeksr = ?, " // 6
                    + "roktra  = ?, " // 7
                    + "stopam  = ?  " // 8
                    + " where "
                    + "poduzece = ? "  // 9
                    + " and godina   = ? " // 10
                    + " and sifosa   = ?"  // 11
                   );
        poruka.setText("Podaci ažurirani" );
      }
      else       {
        poruka.setText("Podaci dodani" );
      }
      // The amounts are parsed from the display text, which may contain grouping separators, with
      // MyDouble.parseDouble rather than read with getValue.
      double iznosna = MyDouble.parseDouble( w_iznosna.getText() );
      double iznoskn = MyDouble.parseDouble( w_iznoskn.getText() );
      double indeksr = MyDouble.parseDouble( w_indeksr.getText() );
      double roktra = MyDouble.parseDouble( w_roktra.getText() );
      double stopam = MyDouble.parseDouble( w_stopam.getText() );
      Date ldatnab ;
      try {
          // Both dates are parsed with dateFormat and become null on failure. A purchase date that
          // cannot be parsed makes getTime below throw. The catch at the end then returns false,
          // and the OK handler rolls back.
          ldatnab     = Fun.Str2Date( w_datnab.getText(), dateFormat );
      } catch (Exception e) {
          ldatnab = null ;
      }
      Date ldatpro ;
      try {
          ldatpro     = Fun.Str2Date( w_datpro.getText(), dateFormat );
      } catch (Exception e) {
          ldatpro = null ;
      }

      // The trimmed name is bound with 30 as its length limit, the same length as the name mask.
      Fun.safeSetString( stmt, 1, w_nazosa.getText().trim() , 30 )  ; 
      stmt.setDate( 2, new java.sql.Date( ldatnab.getTime() ) );
      if (ldatpro != null ) {
        stmt.setDate( 3, new java.sql.Date( ldatpro.getTime() ) )   ; 
      } else {
        stmt.setNull( 3, java.sql.Types.DATE )   ; 
      }
      stmt.setDouble( 4, iznosna )   ;
      stmt.setDouble( 5, iznoskn )   ;
      stmt.setDouble( 6, indeksr )   ;
      stmt.setDouble( 7, roktra  )   ;
      stmt.setDouble( 8, stopam  )   ;
      stmt.setInt( 9 , Integer.parseInt( w_poduzece)   ) ;
      stmt.setInt( 10, Integer.parseInt( w_godina  )   ) ;
      stmt.setInt( 11, Integer.parseInt( w_sifosa.getText() )   ) ;
      stmt.executeUpdate();
      stmt.close();
      stmt_read.close();
      // Runs before the caller commits. The name is still filled here, so clear_data moves the
      // code to the next number.
      clear_data();

    } catch ( Exception sqle ) {
      // On any failure, the success message is cleared and the exception text is kept in werrmsg.
      // Returning false makes the OK handler roll back.
      sqle.printStackTrace() ;
      System.out.println( sqle.getMessage() );
      poruka.setText( " " );
      werrmsg = sqle.toString();
      return false;
    }
    return true;
  }


  /**
   * A code of "0" selects coalesce(max(sifosa),0)+1 for the company and year. With no rows this
   * gives 0+1 = 1, and with a highest code of 41 it gives 42. Any other code loads that row into
   * the fields. If no row is found, a message is shown and the fields keep their current values.
   * All exceptions are swallowed.
   */
  private void GetOsa( String sifra ) {
    try {
      PreparedStatement stmt_read ;
      ResultSet rs;
      String sql;
      sql = "" ;
      if (sifra.compareTo("0") == 0 ) {
          sql = "select coalesce(max(sifosa),0)+1 from tosa_ok where"
              + "      poduzece = ?"
              + " and godina   = ?"
              ;
      } else {
          sql = "select * from tosa_ok where"
              + "      poduzece = ?"
              + " and godina   = ?"
              + " and sifosa   = ?"
              ;
      }
      stmt_read = con.prepareStatement(sql);
      stmt_read.setInt( 1, Integer.parseInt( w_poduzece ) );
      stmt_read.setInt( 2, Integer.parseInt( w_godina ) );
      // The third parameter exists only in the lookup query, so it is bound only for a nonzero
      // code.
      if (sifra.compareTo("0") != 0 ) {
          stmt_read.setInt( 3, Integer.parseInt( sifra ) );
      }
      rs  = stmt_read.executeQuery();
      if ( rs.next())     {
          if (sifra.compareTo("0") == 0 ) {
              w_sifosa.setValue(   new Integer( Fun.myGetInt ( rs, 1 ) ) );
          } else {
              w_nazosa.setValue( Fun.myGetString ( rs, "nazosa" ) );
              w_datnab.setValue( Fun.myGetDate (  rs, "datnab"  ) );
              // datpro is turned into text with dateFormat, because its field holds a masked
              // String rather than a Date.
              w_datpro.setValue( Fun.FormatDate( Fun.myGetDate (  rs, "datpro"  ), dateFormat ) );
              w_iznosna.setValue(   new Double( Fun.myGetDouble ( rs, "iznosna" ) ) );
              w_iznoskn.setValue(   new Double( Fun.myGetDouble ( rs, "iznoskn" ) ) );
              w_indeksr.setValue(   new Double( Fun.myGetDouble ( rs, "indeksr" ) ) );
              w_roktra.setValue( new Double( Fun.myGetDouble ( rs, "roktra"  ) ) );
              w_stopam.setValue( new Double( Fun.myGetDouble ( rs, "stopam"  ) ) );
          } 
      }
      else       {
        poruka.setText( "Osa " + sifra + " ne postoji / unos novog Osa !") ;
      }
      rs.close();
      stmt_read.close();
    } catch (Exception e) {
    }
  }



 /**
  * Takes the parent frame along with the args, then builds the form and shows it.
  */
 public static void main( String[] args,  Ok26p01  prnt ) {
    Ok26p01_1 frm = new Ok26p01_1( args, prnt );
    frm.setVisible( true );
  }


}
