/*
 * Shows a search dialog that turns its range fields (partner, transaction type, date, document
 * number) and a free-text box into an SQL condition fragment for the calling Vp03p05 window. The
 * constructor reads the launch arguments and IniXml settings, opens its own JDBC connection, fills
 * the fields with defaults and lays them out. Pressing Ok, or leaving the text box, builds the
 * fragment, stores it in parent.sql_filter, calls parent.pomrefresh() and disposes the dialog.
 * Disposal fires windowClosed, which closes the connection. The helper broj turns each numeric
 * field's committed value into the number written into the fragment.
 */
package hr.obradex.mpvp.vp03p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.TvrpromVpi_Combo;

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
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

public class Vp03p05_61 extends MyJFrame  implements  ActionListener  {

  /**
   * Base name of the help PDF that the help button opens from helpDirectory.
   */
  public  String  w_prghelp      = "Vp03p05_61" ;
  public  String  helpDirectory = "";
  public  String  databaseDirectory = "";
  public  String  sNameOfPdf  = "";
  public  String  acrobatpath = "";
  public  String  pdfDirectory = "";
  public  String  dbDriver        = "";
  public  String  dbUrl           = "";
  public  String  dbUser          = "";
  public  String  dbPassword      = "";
  public  String  dateFormat      = "";

  /**
   * Opened in the constructor and closed by the windowClosed listener; it stays null if connecting
   * failed, and the resulting NullPointerException on close is swallowed there.
   */
  public  Connection con           = null;
  /**
   * Only used to build sNameOfPdf.
   */
  public  String  naziv_cjenika   =  "Porezne_stope" ;
  public Vp03p05_61 frame         = null;
  public Vp03p05    parent        = null;
  /**
   * The p_ fields are copied from the constructor's args; p_tipizda keeps 4 when args[7] is
   * missing or not an integer.
   */
  public String p_poduzece    = "0";
  public String p_nivo        = "0";
  public String p_skladiste   = "0";
  public String p_trgovina    = "0";
  public String p_godina      = "0";
  public String p_status      = "0";
  public String p_operater    = "";
  public int    p_tipizda     =  4;
  protected JLabel poruka;
  public  String  werrmsg = "" ;

  /**
   * These bounds are read only by the Ok listener when it builds the SQL fragment.
   */
  public  JFormattedTextField   w_sifpartod  ;
  public  JFormattedTextField   w_sifpartdo  ;
  public  JFormattedTextField   w_sifpromod  ;
  public  JFormattedTextField   w_sifpromdo  ;
  public  JFormattedTextField   w_datumod  ;
  public  JFormattedTextField   w_datumdo  ;
  public  JFormattedTextField   w_bropriod  ;
  public  JFormattedTextField   w_broprido  ;
  public  JFormattedTextField   w_uvjet  ;

  public  Tpartner_Combo      Csifpartod     ;
  public  Tpartner_Combo      Csifpartdo     ;
  public  TvrpromVpi_Combo    Csifpromod;
  public  TvrpromVpi_Combo    Csifpromdo;
  public  JCheckBox           b_faktura ;


// ===========================================================================================
public Vp03p05_61(  String args[] , Vp03p05 prnt  ) throws ParseException        {

    // ----- title
    setTitle( Fun.Convert("Tra`enje (po svim godinama) "));
    setSize( 840 , 250 );

    frame   = this;
    parent  = prnt   ;

    // args needs at least seven entries; fewer throws ArrayIndexOutOfBoundsException out of the
    // constructor, which main catches and shows in an error dialog.
    p_poduzece  =  args[0];
    p_nivo      =  args[1];
    p_skladiste =  args[2];
    p_trgovina  =  args[3];
    p_godina    =  args[4];
    p_status    =  args[5];
    p_operater  =  args[6];
    try {
      p_tipizda = Integer.parseInt(args[7].trim());
    } catch(Exception e1) {  }

    // The settings must be loaded before the IniXml.opcije lookups below; a failure is only
    // printed, so each lookup then falls back to its default.
    try { IniXml.IniXml(); } catch(Exception ep) { ep.printStackTrace(); }

    // This runs after dispose(), which the Ok handler calls, so the connection lives exactly as
    // long as the dialog.
    addWindowListener(  new WindowAdapter()  {
        public void windowClosed(WindowEvent e) {
          try {           con.close();           }   catch( Exception e1 ) {
          }
        }
    }   );

    helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
    pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
    acrobatpath = IniXml.opcije.get("acrobatpath","N/A");

    dbDriver  =  IniXml.opcije.get("dbDriver","N/A");
    dbUrl     =  IniXml.opcije.get("dbUrl","N/A");
    dbUser    =  IniXml.opcije.get("dbUser","N/A");
    dbPassword=  IniXml.opcije.get("dbPassword","N/A");
    sNameOfPdf    = pdfDirectory+naziv_cjenika +".pdf"  ;

    // The Ok handler slices the date text by fixed positions, so only layouts with a two-digit day
    // at 0-1, a two-digit month at 3-4 and the year from 6 onward, like this default, build a
    // valid date.
    dateFormat=  IniXml.opcije.get("dateFormat","dd/MM/yyyy");
    try {
        //---------------------------------------------------------------------------
        // Get a Connection to the database
      
            String databaseDriverName = dbDriver  ;
            // The driver class is loaded by its configured name; on any failure the error is
            // printed, con stays null and the dialog still opens.
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection( dbUrl,dbUser,dbPassword);
      
          
          }  catch(Exception sqle)                {
              sqle.printStackTrace();
              System.out.println(   sqle.getMessage()     );
          }


    // These patterns have no grouping, so the numbers show without separators.
    DecimalFormat  f_bropri      = new DecimalFormat(  "#####0" );
       DecimalFormat  f_sifpart     = new DecimalFormat(  "#######0" );
    DecimalFormat  f_sifprom     = new DecimalFormat(  "###0" );
    SimpleDateFormat f_datum = new SimpleDateFormat( dateFormat );
    // Thirty any-character slots cap the search text at 30 characters; this constructor is the
    // source of the declared ParseException.
    MaskFormatter  f_naziv;                         f_naziv      = new MaskFormatter("******************************");

    w_sifpartod            = new JFormattedTextField(  f_sifpart  );
    w_sifpartdo            = new JFormattedTextField(  f_sifpart  );
    w_sifpromod            = new JFormattedTextField(  f_sifprom  );
    w_sifpromdo            = new JFormattedTextField(  f_sifprom  );
    w_datumod              = new JFormattedTextField(  f_datum   );
    w_datumdo              = new JFormattedTextField(  f_datum   );
    w_bropriod             = new JFormattedTextField(  f_bropri   );
    w_broprido             = new JFormattedTextField(  f_bropri   );
    w_uvjet                = new JFormattedTextField(  f_naziv   );

    Calendar  calendar = Calendar.getInstance();
      calendar.add(Calendar.DATE,  -5);
      
      
    // The defaults span the whole range, e.g. partners 0 to 99999999, so pressing Ok without edits
    // filters only by date.
    w_sifpartod.setValue( new Integer( 0 ));
    w_sifpartdo.setValue( new Integer( 99999999 ));
    w_sifpromod.setValue( new Integer( 0 ));
    w_sifpromdo.setValue( new Integer( 9999 ));
    w_datumod.setValue(  calendar.getTime());
    w_datumdo.setValue( new Date() );
    w_bropriod.setValue( new Integer( 0 ));
    w_broprido.setValue( new Integer( 999999 ));
    w_uvjet.setValue( new String( " " ));

  // The start date becomes day 1 of month 0 (January) of year p_godina, keeping the current time
  // of day; a non-numeric p_godina throws NumberFormatException out of the constructor.
  GregorianCalendar  dod      = new  GregorianCalendar( );
         dod.setTime((Date) w_datumdo.getValue() );
         dod.set( GregorianCalendar.DAY_OF_MONTH  ,  1 );
         dod.set( GregorianCalendar.MONTH  ,  0 );
         dod.set( GregorianCalendar.YEAR   ,  Integer.parseInt(p_godina) );
     java.util.Date odset = new  java.util.Date( );
        odset.setTime( dod.getTimeInMillis( ) );
    w_datumod.setValue( odset );

     Csifpartod = new    Tpartner_Combo    (w_sifpartod,  15 ,  p_poduzece  );
     Csifpartdo = new    Tpartner_Combo    (w_sifpartdo,  15 ,  p_poduzece  );
     Csifpromod = new    TvrpromVpi_Combo  (w_sifpromod,  15 ,  p_poduzece  );
     Csifpromdo = new    TvrpromVpi_Combo  (w_sifpromdo,  15 ,  p_poduzece  );

 b_faktura = new JCheckBox();

 JLabel w_sifpartodLabel      = new JLabel( Fun.Convert( "Od partnera ")  );
 JLabel w_sifpartdoLabel      = new JLabel( Fun.Convert( "do "    )   );
 JLabel w_sifpromodLabel      = new JLabel( Fun.Convert( "Od vr.prom  ")  );
 JLabel w_sifpromdoLabel      = new JLabel( Fun.Convert( "do "    )   );
 JLabel w_datumodLabel        = new JLabel( Fun.Convert( "Od izdatnice " )   );
 JLabel w_datumdoLabel        = new JLabel( Fun.Convert( "do "    )   );
 JLabel w_bropriodLabel        = new JLabel( Fun.Convert( "Od izdatnice " )   );
 JLabel w_bridoLabel           = new JLabel( Fun.Convert( "do "    )   );
 JLabel w_uvjetLabel          = new JLabel( Fun.Convert( "Tekst : "   )   );
 JLabel bl_faktura            = new JLabel( Fun.Convert( "Faktura"    ));

 w_sifpartodLabel.setLabelFor( w_sifpartod);
 w_sifpartdoLabel.setLabelFor( w_sifpartdo);
 w_sifpromodLabel.setLabelFor( w_sifpromod);
 w_sifpromdoLabel.setLabelFor( w_sifpromdo);
 w_datumodLabel.setLabelFor(  w_datumod  );
 w_datumdoLabel.setLabelFor(  w_datumdo  );
 w_bropriodLabel.setLabelFor(  w_bropriod  );
 w_bridoLabel.setLabelFor(  w_broprido  );
 w_uvjetLabel.setLabelFor(  w_uvjet  );
 bl_faktura.setLabelFor(  b_faktura  );


w_sifpartod.setToolTipText(Fun.Convert("[ifra partnera od koje se prikazuju podaci"));
w_sifpartdo.setToolTipText(Fun.Convert("[ifra partnera do koje se prikazuju podaci"));
w_sifpromod.setToolTipText(Fun.Convert("[ifra prometa od koje se listaju podaci"));
w_sifpromdo.setToolTipText(Fun.Convert("[ifra prometa do koje se listaju podaci"));
w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se listaju podaci"));
w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se listaju podaci"));
w_bropriod.setToolTipText(Fun.Convert("Izdatnica od koje se listaju podaci"));
w_broprido.setToolTipText(Fun.Convert("Izdatnica do kojeg se listaju podaci"));
w_uvjet.setToolTipText(Fun.Convert("Bilo koji tekst iz polja komentar,ra\u010dun ili dostavnica"));

b_faktura.setToolTipText(Fun.Convert("Da li da tra\u017ei po izdatnici ili fakturi ?"));

// The checkbox decides whether the number range filters t1.brojfak (checked) or t1.brojizd;
// p_tipizda 3 checks it, 4 clears it, and any other value leaves it checked.
b_faktura.setSelected(true);

if(p_tipizda==3) b_faktura.setSelected(true);
if(p_tipizda==4) b_faktura.setSelected(false) ;


w_sifpartod.setColumns( 5 );
w_sifpartdo.setColumns( 5 );
w_sifpromod.setColumns( 3 );
w_sifpromdo.setColumns( 3 );
w_datumod.setColumns( 6 );
w_datumdo.setColumns( 6 );
w_bropriod.setColumns( 5 );
w_broprido.setColumns( 5 );
w_uvjet.setColumns( 15 );

poruka              = new JLabel(  "                                      " );
poruka.setHorizontalAlignment( SwingConstants.CENTER );
poruka.setForeground( Color.red );
poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

  JPanel textControlsPane = new JPanel();
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();

    // One GridBagConstraints object is reused for every cell, so insets, anchor and fill carry
    // over and each cell resets only its position and size.
    c.insets.left = 5;     // needs more indent
    textControlsPane.setLayout(gridbag);

    c.anchor = GridBagConstraints.WEST;
    c.fill = GridBagConstraints.NONE;

    c.weightx = 0.0;
    c.weighty = 0.0;
    c.gridx = 0; c.gridy = 1; c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(w_datumodLabel, c);
    textControlsPane.add( w_datumodLabel );

    c.gridx = 1; c.gridy =1; c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(w_datumod, c);
    textControlsPane.add( w_datumod );

    c.gridx = 3; c.gridy = 1; c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(w_datumdoLabel, c);
    textControlsPane.add( w_datumdoLabel );

    c.gridx = 4; c.gridy = 1; c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(w_datumdo, c);
    textControlsPane.add( w_datumdo );



    c.gridx = 0; c.gridy = 2; c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(w_sifpartodLabel, c);
    textControlsPane.add( w_sifpartodLabel );

    c.gridx = 1; c.gridy = 2; c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(w_sifpartod, c);
    textControlsPane.add( w_sifpartod );

    c.gridx = 2; c.gridy = 2; c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints( Csifpartod, c);
    textControlsPane.add( Csifpartod );

    c.gridx = 3; c.gridy = 2; c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(w_sifpartdoLabel, c);
    textControlsPane.add( w_sifpartdoLabel );

      c.gridx = 4; c.gridy = 2; c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(w_sifpartdo, c);
    textControlsPane.add( w_sifpartdo );

    c.gridx = 5; c.gridy = 2; c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints( Csifpartdo, c);
    textControlsPane.add( Csifpartdo );

    c.gridx = 0; c.gridy = 3; c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(w_sifpromodLabel, c);
    textControlsPane.add( w_sifpromodLabel );

    c.gridx = 1; c.gridy = 3; c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(w_sifpromod, c);
    textControlsPane.add( w_sifpromod );

    c.gridx = 2; c.gridy = 3; c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints( Csifpromod, c);
    textControlsPane.add( Csifpromod );

    c.gridx = 3; c.gridy = 3; c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(w_sifpromdoLabel, c);
    textControlsPane.add( w_sifpromdoLabel );

    c.gridx = 4; c.gridy = 3; c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(w_sifpromdo, c);
    textControlsPane.add( w_sifpromdo );

    c.gridx = 5; c.gridy = 3; c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints( Csifpromdo, c);
    textControlsPane.add( Csifpromdo );

    c.gridx = 0; c.gridy = 4; c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(w_bropriodLabel, c);
    textControlsPane.add( w_bropriodLabel );

    c.gridx = 1; c.gridy = 4; c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints( w_bropriod, c);
    textControlsPane.add( w_bropriod );

    c.gridx = 3; c.gridy = 4; c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(w_bridoLabel, c);
    textControlsPane.add( w_bridoLabel );

    c.gridx = 4; c.gridy = 4; c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(w_broprido, c);
    textControlsPane.add( w_broprido );

    c.gridx = 0; c.gridy = 5; c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(bl_faktura, c);
    textControlsPane.add( bl_faktura );

    c.gridx = 1; c.gridy = 5; c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints( b_faktura, c);
    textControlsPane.add( b_faktura );

    c.gridx = 0; c.gridy = 6; c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints( w_uvjetLabel , c);
    textControlsPane.add( w_uvjetLabel );

    // The text box spans columns 1 and 2, the label and combo columns of the rows above.
    c.gridx = 1; c.gridy = 6; c.gridwidth = 2; c.gridheight = 1;
    gridbag.setConstraints( w_uvjet , c);
    textControlsPane.add( w_uvjet );

    // REMAINDER width and CENTER anchor are set after all other cells so that only the message
    // label gets them.
    c.gridwidth = GridBagConstraints.REMAINDER; //end row
    c.anchor = GridBagConstraints.CENTER;
    c.gridx = 0; c.gridy = 2;
    gridbag.setConstraints(poruka, c);
    textControlsPane.add( poruka );


  textControlsPane.setBorder(
    BorderFactory.createCompoundBorder(
                  BorderFactory.createTitledBorder(""),
                  BorderFactory.createEmptyBorder(5,5,5,5)));

  JPanel leftPane = new JPanel();
  BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
  leftPane.setLayout(leftBox);
  leftPane.add(textControlsPane);

  JPanel p = new JPanel();
  JButton wok     = new JButton("Ok");
  JButton wcancel = new JButton(Fun.Convert( "Clear"));
  JButton whelp   = new JButton(Fun.Convert( "Pomo}"  ));
      wok.setMnemonic(    KeyEvent.VK_O  );
      wcancel.setMnemonic(KeyEvent.VK_O  );
      whelp.setMnemonic(  KeyEvent.VK_H  );


          wok.addActionListener(
          new ActionListener() {
              public void actionPerformed(ActionEvent e) {
              // Every clause begins with " and", so the fragment can only follow an existing
              // condition, not stand alone as a WHERE clause.
              String  where = "";
                            where = where + " and t1.sifpart between "+ broj( w_sifpartod )+" and "+   broj( w_sifpartdo );
                           where = where + " and t1.sifprom between "+ broj( w_sifpromod )+" and "+   broj( w_sifpromdo );

                            // The text is sliced by position: day from 0-1, month from 3-4, year
                            // from 6, then rebuilt as yyyy-MM-dd for java.sql.Date.valueOf, whose
                            // string form goes inside quotes. Shorter or differently laid-out text
                            // throws StringIndexOutOfBoundsException or IllegalArgumentException,
                            // ending the handler before sql_filter is set.
                            String v       =  w_datumod.getText().trim();
                                String dday    =  v.substring( 0, 2 );
                                String dmonth  =  v.substring( 3, 5 );
                                String dyear   =  v.substring( 6 );
                                where = where +  " and t1.datizd between '"  +  java.sql.Date.valueOf( dyear+"-"+dmonth+"-"+dday ) +"' ";

                         // This is the upper bound of the same between, so both dates are
                         // inclusive.
                         String v1        =  w_datumdo.getText().trim();
                                String ddday    =  v1.substring( 0, 2 );
                                String dddmonth  =  v1.substring( 3, 5 );
                                String dddyear   =  v1.substring( 6 );
                         where = where +  " and '"  +  java.sql.Date.valueOf( dddyear+"-"+dddmonth+"-"+ddday  ) +"' ";

                         // The same two number fields bound either the invoice number or the issue
                         // number, depending on the checkbox.
                         if(b_faktura.isSelected())  { where = where +  " and t1.brojfak between "+ broj( w_bropriod )+" and "+   broj( w_broprido ); }
                         else                        { where = where +  " and t1.brojizd between "+ broj( w_bropriod )+" and "+   broj( w_broprido ); }

                         // The mask pads unused slots with spaces, so trimming makes an untouched
                         // box mean no text condition.
                         if(w_uvjet.getText().trim().compareTo("") == 0 ) {
                            where = where ;
                         } else {
                            // single quotes and backslashes doubled so the text stays inside the SQL literal
                            where = where +  " and"  +
                               " (    upper(t1.komentar)   like '%"+w_uvjet.getText().trim().toUpperCase().replace("\\", "\\\\").replace("'", "''")+"%')" ;
                         }
                         // The filter is stored before pomrefresh() is called, so the refresh sees
                         // the new condition.
                         parent.sql_filter =  where;
                         poruka.setText( " "  );
                         parent.pomrefresh();
                         // dispose() fires windowClosed, which closes this dialog's connection.
                         frame.setVisible( false );          // ako okida ActionListener da mu rode dispose
                         frame.dispose();

            }
          } );

                    wcancel.addActionListener(  new ActionListener() { public void actionPerformed(ActionEvent e) {

                        }
                } );
                    whelp.addActionListener(  new ActionListener() { public void actionPerformed(ActionEvent event) {
                        // Fun.run gets a one-element array holding the help PDF path.
                        String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
                        try {
                            Fun.run( ppp );
                        }
                        catch( Exception e){ e.printStackTrace(); }

                        }
                } );
                      // Leaving the text box runs the whole Ok action, so tabbing out of it
                      // applies the filter and closes the dialog.
                      w_uvjet.addFocusListener(
                      new FocusAdapter() {
                          public void focusLost(FocusEvent e) {
                           wok.doClick();
                          }
                   });
        p.add(wok);
        p.add(whelp);

        BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
        p.setLayout(leftBox1);
 


    JPanel contentPane = new JPanel();
    BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
    contentPane.setLayout(box);
    contentPane.add(leftPane);
    contentPane.add(p);
    setContentPane(contentPane);
    Fun.center(this);

    
  }


  /**
   * The buttons use anonymous listeners set up in the constructor, so this interface method has an
   * empty body.
   */
  public   void actionPerformed(ActionEvent e) {

 }

  /**
   * Returns the last committed value as a whole number, e.g. an Integer 99999999 gives "99999999",
   * and a null or non-Number value gives "0". Under JFormattedTextField's default commit-or-revert
   * focus behaviour, invalid typed text falls back to the last valid value. Only digits and a
   * possible minus sign come out, so the result goes into the SQL as a bare number.
   */
  private String broj( JFormattedTextField f ) {
    Object v = f.getValue();
    return ( v instanceof Number ) ? String.valueOf( ((Number) v).longValue() ) : "0";
  }




// ---------------------------- Metode ---------------------------
public static void main( String args[]  ,  Vp03p05 prnt )    {

        // This two-argument main is not a JVM entry point and is called with the parent window.
        // Any constructor failure, such as too few args or a non-numeric year, is printed and
        // shown through Fun.ErrDialog with its message.
        try {
            Vp03p05_61 frm = new Vp03p05_61( args ,  prnt  );
            frm.setVisible( true );
        } catch( Exception ep ) {
            ep.printStackTrace();
            Fun.ErrDialog( null,ep.getMessage() );

        }

    }




}
