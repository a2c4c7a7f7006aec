/*
 * Builds a Swing search form that collects article filters (code range, tax range, goods-group
 * range, packaging kind, free text and a barcode) and turns them into an SQL condition fragment
 * for Vp05p01. The constructor reads database and directory options through IniXml, opens its own
 * JDBC connection, lays out the fields with XmFormLayout and wires the listeners. When the barcode
 * field loses focus, read_art_2, read_art_1_1 and read_art_1 run against that connection,
 * replacing the typed barcode or character code with the numeric article code. Pressing Ok stores
 * the fragment in the static Vp05p01.sql_where, calls Vp05p01.pomrefresh, closes the connection
 * and disposes the window.
 */
package hr.obradex.mpvp.vp05p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.RobAmb_Combo;
import hr.obradex.util.Tartikli_Combo;
import hr.obradex.util.Tporez_Combo;
import hr.obradex.util.Trobgrup_Combo;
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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

/**
 * The frame is both the form and the owner of its database connection; the buttons use their own
 * anonymous listeners rather than this class's actionPerformed.
 */
public class Vp05p01_61 extends MyJFrame implements java.awt.event.ActionListener
{
  /**
   * Base name of the help PDF; the help button opens helpDirectory + "/" + this value + ".pdf".
   */
  public String w_prghelp     = "Vp05p01_61";

  /**
   * Static, so every instance shares the help directory read by whichever constructor or main_1
   * ran last.
   */
  public static String helpDirectory = "";
  public  String databaseDirectory = "";
  public  String sNameOfPdf        = "";
  public  String acrobatpath       = "";
  public  String pdfDirectory      = "";
  public  String dbDriver          = "";
  public  String dbUrl             = "";
  public  String dbUser            = "";
  public  String dbPassword        = "";

  /**
   * Opened in the constructor and used by the three lookup methods; the Ok button and the
   * window-closed listener in main_1 close it, after which no lookup can run.
   */
  public  Connection con;

  /**
   * Only used to build sNameOfPdf, which nothing in this class reads afterwards.
   */
  public  String     naziv_cjenika="Rekapitulacija primki";

  public  JFrame     frame        ;

  public  String p_poduzece    = "0";
  public  String p_nivo        = "0";
  public  String p_skladiste   = "0";
  public  String p_trgovina    = "0";
  public  String p_godina      = "0" ;
  public  String p_status      = "0" ;
  public  String p_operater    = "" ;
  public  String w_filter      = "";
  protected JLabel   poruka;
  public    String   werrmsg = "";

  // controls
  public  JFormattedTextField  w_sifartod;
  public  JFormattedTextField  w_sifartdo;
  public  JFormattedTextField  w_sifporod;
  public  JFormattedTextField  w_sifpordo;
  public  JFormattedTextField  w_robod;
  public  JFormattedTextField  w_robdo;
  public  JFormattedTextField  w_ambalaza;
  public  JFormattedTextField  w_uvjet;
  public  JFormattedTextField  w_barcod;
  public  final   JButton      wartikli;

  public  Tporez_Combo    Csifporod;
  public  Tporez_Combo    Csifpordo;
  public  Trobgrup_Combo  Crobod;
  public  Trobgrup_Combo  Crobdo;
  public  RobAmb_Combo    Crobamb;


  public  JCheckBox       b_sifart;
  public  JCheckBox       b_nazart;
  public  JCheckBox       b_robgrup;
  public  JCheckBox       b_porez;
  /**
   * Static reference to whichever article-code field last had focus events; the Artikli button
   * passes it to Mp25p01_art along with the parameter array.
   */
  public  static  JComponent      p_artikal;


  /**
   * Lets the anonymous Ok listener reach the enclosing frame to hide and dispose it.
   */
  Vp05p01_61 f1;

  /**
   * Requires at least seven parameters (company, level, warehouse, shop, year, status, operator);
   * fewer throws ArrayIndexOutOfBoundsException at the copy below. A ParseException can only come
   * from the MaskFormatter patterns.
   */
  public Vp05p01_61( String[] parameters ) throws ParseException
  {
    super.setTitle( "Traženje artikala" );

    f1 = this;

    try
    {
      // Failures while loading the options are only printed, so every get below falls back to
      // "N/A" and the connection attempt then fails and is printed too, leaving con null.
      IniXml.IniXml();
    }
    catch( Exception ep )
    {
      ep.printStackTrace();
    }

    helpDirectory = IniXml.opcije.get( "helpDirectory", "N/A" );
    databaseDirectory = IniXml.opcije.get( "databaseDirectory", "N/A" );
    pdfDirectory = IniXml.opcije.get( "pdfDirectory", "N/A" );
    acrobatpath = IniXml.opcije.get( "acrobatpath", "N/A" );
    dbDriver = IniXml.opcije.get( "dbDriver", "N/A" );
    dbUrl = IniXml.opcije.get( "dbUrl", "N/A" );
    dbUser = IniXml.opcije.get( "dbUser", "N/A" );
    dbPassword = IniXml.opcije.get( "dbPassword", "N/A" );

    sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

    try
    {
      String databaseDriverName = dbDriver;
      // Loading the driver class by name from the options registers it with DriverManager before
      // getConnection is called.
      Class.forName( databaseDriverName ).newInstance();
      con = DriverManager.getConnection( dbUrl,dbUser,dbPassword );
    }
    catch ( Exception sqle )
    {
      sqle.printStackTrace();
      System.out.println( sqle.getMessage() );
    }

    // Parsed later with Integer.parseInt for the combo boxes, so p_poduzece must be numeric or the
    // constructor throws.
    p_poduzece    = parameters[0];
    p_nivo        = parameters[1];
    p_skladiste   = parameters[2];
    p_trgovina    = parameters[3];
    p_godina      = parameters[4];
    p_status      = parameters[5];
    p_operater    = parameters[6];

    // input podaci - ekranske slike

    DecimalFormat f_sifart  = new DecimalFormat("########0");
    // These patterns have no grouping characters, so getText returns plain digits that
    // Long.parseLong in the Ok handler can read back.
    DecimalFormat f_cijena  = new DecimalFormat("#######0");
    DecimalFormat f_sifrogr = new DecimalFormat("###0");
    // With MaskFormatter, each '*' accepts exactly one character of any kind, so the packaging
    // field holds one character and the text fields hold up to thirty.
    MaskFormatter f_ambalaza= new MaskFormatter("*");
    MaskFormatter f_naziv   = new MaskFormatter("******************************");

    w_sifartod  = new JFormattedTextField(f_sifart);
    w_sifartdo  = new JFormattedTextField(f_sifart);
    w_sifporod  = new JFormattedTextField(f_sifrogr);
    w_sifpordo  = new JFormattedTextField(f_sifrogr);
    w_robod     = new JFormattedTextField(f_sifrogr);
    w_robdo     = new JFormattedTextField(f_sifrogr);
    w_ambalaza  = new JFormattedTextField(f_ambalaza);
    w_uvjet     = new JFormattedTextField(f_naziv);

    b_sifart    = new JCheckBox();
    b_nazart    = new JCheckBox();
    b_robgrup   = new JCheckBox();
    b_porez     = new JCheckBox();

    // The defaults span the whole range of each code, so pressing Ok without edits produces range
    // conditions that exclude nothing; for example, sifart between 0 and 999999999.
    w_sifartod.setValue( new Integer( 0 ));
    w_sifartdo.setValue( new Integer( 999999999 ));
    w_sifporod.setValue( new Integer(0) );
    w_sifpordo.setValue( new Integer(9999) );
    w_robod   .setValue( new Integer(0) );
    w_robdo   .setValue( new Integer(9999) );
    w_ambalaza.setValue( new String("*"));
    w_uvjet   .setValue( new String(""));

    // Each combo is bound to the text field it is given, so picking an entry there feeds the
    // matching field; the combos for articles and taxes take the company as a string, while the
    // others take it as an int.
    Tartikli_Combo Tartikliod   = new Tartikli_Combo (w_sifartod,25,p_poduzece);
    Tartikli_Combo Tartiklido   = new Tartikli_Combo (w_sifartdo,25,p_poduzece);
    Csifporod  = new Tporez_Combo ( w_sifporod, 15 , p_poduzece);
    Csifpordo  = new Tporez_Combo ( w_sifpordo, 15 , p_poduzece);
    Crobod     = new Trobgrup_Combo( w_robod, 15 , Integer.parseInt(p_poduzece));
    Crobdo     = new Trobgrup_Combo( w_robdo, 15 , Integer.parseInt(p_poduzece));
    Crobamb    = new RobAmb_Combo  ( w_ambalaza, 25 , Integer.parseInt(p_poduzece));

    JLabel w_sifartodLabel   = new JLabel(Fun.Convert("Od artikla "));
    JLabel w_sifartdoLabel   = new JLabel(Fun.Convert("Do artikla"));
    JLabel w_sifporodLabel   = new JLabel(Fun.Convert("Od poreza "));
    JLabel w_sifpordoLabel   = new JLabel(Fun.Convert("Do poreza "));
    JLabel w_robodLabel      = new JLabel(Fun.Convert("Od robne grupa "));
    JLabel w_robdoLabel      = new JLabel(Fun.Convert("Do robne grupe "));
    JLabel w_ambalazaLabel   = new JLabel(Fun.Convert("Roba/Ambala`a "));
    JLabel w_uvjetLabel      = new JLabel(Fun.Convert("Tekst "));

    w_sifartodLabel.setLabelFor(w_sifartod);
    w_sifartdoLabel.setLabelFor(w_sifartdo);
    w_sifporodLabel.setLabelFor(w_sifporod);
    w_sifpordoLabel.setLabelFor(w_sifpordo);
    w_robodLabel.setLabelFor(w_robod);
    w_robdoLabel.setLabelFor(w_robdo);

    w_sifartod.setToolTipText(Fun.Convert("[ifra artikla od koje se prikazuju podaci"));
    w_sifartdo.setToolTipText(Fun.Convert("[ifra artikla do koje se prikazuju podaci"));
    w_sifporod.setToolTipText(Fun.Convert("[ifra poreza od koje se prikazuju podaci"));
    w_sifpordo.setToolTipText(Fun.Convert("[ifra poreza do koje se prikazuju podaci"));
    w_robod.setToolTipText(Fun.Convert("[ifra robne grupe od koje se prikazuju podaci"));
    w_robdo.setToolTipText(Fun.Convert("[ifra robne grupe do koje se prikazuju podaci"));
    w_ambalaza.setToolTipText(Fun.Convert(" A-ambala`a , R-roba, U usluge , '*' - sve"));
    w_uvjet.setToolTipText(Fun.Convert("Dio naziva ili karakter šifra artikla"));

    w_sifartod.setColumns(6);
    w_sifartdo.setColumns(6);
    w_sifporod.setColumns(3);
    w_sifpordo.setColumns(3);
    w_robod.setColumns(3);
    w_robdo.setColumns(3);
    w_ambalaza.setColumns(1);
    w_uvjet.setColumns(20);

    w_barcod     = new JFormattedTextField(f_naziv);
    JLabel l_barcod    =   new JLabel(Fun.Convert("Barcod  "));
    w_barcod.setToolTipText(Fun.Convert("Barcod ili šifra artikla koju traćimo"));
    w_barcod.setColumns(15);

    // messages
    poruka = new JLabel("                                    ");
    // Red centred label used for every error message on the form; it is cleared to a blank when a
    // search is accepted.
    poruka.setHorizontalAlignment(JLabel.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

    JPanel por = new JPanel();
    por.setLayout(new GridLayout());            // zgusnuto nista lijepo
    por.add(poruka);
    por.setPreferredSize(new Dimension(590, 20 ));

    // events for controls

    w_sifartod.addFocusListener(new FocusAdapter()
      {
         // Copies a positive start code into the end field, so typing 1234 and leaving the field
         // gives the single-article range 1234 to 1234; 0 leaves the end untouched. Text that is
         // not an integer makes parseInt throw inside the listener.
         public void focusLost( FocusEvent e )
         {
           p_artikal  = w_sifartod;
           int pppp   =  Integer.parseInt(w_sifartod.getText().trim());

           if ( pppp > 0 )  w_sifartdo.setValue( new Integer (pppp));
         }
      }
    );

    // Same behaviour as the field listener above, attached to the first child of the start-article
    // combo so that leaving the combo also mirrors the start code.
    Tartikliod.getComponent(0).addFocusListener(new FocusAdapter()
      {
         public void focusLost( FocusEvent e )
         {
           p_artikal  = w_sifartod;
           int pppp   =  Integer.parseInt(w_sifartod.getText().trim());

           if ( pppp > 0 )  w_sifartdo.setValue( new Integer (pppp));
         }
      }
    );

    w_sifartdo.addFocusListener(new FocusAdapter()
      {
         public void focusGainde( FocusEvent e )
         {
           p_artikal  = w_sifartdo;
           int pppp   =  Integer.parseInt(w_sifartod.getText().trim());

           if ( pppp > 0 )  w_sifartdo.setValue( new Integer (pppp));
         }
      }
    );

    // Only records that the end-article field was the last one used, so the Artikli button targets
    // it.
    w_sifartdo.addFocusListener(new FocusAdapter()
      {
         public void focusLost( FocusEvent e )
         {
           p_artikal  = w_sifartdo;

         }
      }
    );

    // Resolves the barcode field to a numeric article code as soon as the user leaves it, so the
    // Ok handler can add an exact sifart condition.
    w_barcod.addFocusListener(new FocusAdapter()
      {
         public void focusLost( FocusEvent e )
         {
           String where = w_barcod.getText().trim();

           // A hit in the barcode table has already replaced the field text with sifart, so
           // read_art_1 then confirms that the article exists for this company.
           if ( read_art_2() )   //trazenje po barkodu
           {
             read_art_1();
           }
           else     // trazenje po sifri artikla
           {
             // Otherwise the text is treated as a character code; when read_art_1_1 finds it, the
             // field now holds the numeric code and read_art_1 validates it the same way.
             if ( read_art_1_1() ) read_art_1();
           }
         }
      }
    );

    // buttons and their events
    JButton wok         = new JButton("Ok");
              wartikli  = new JButton("Artikli");
    JButton wcancel     = new JButton(Fun.Convert("Clear"));
    JButton whelp       = new JButton(Fun.Convert("Pomo}"));
    wok.setMnemonic(KeyEvent.VK_O);
    whelp.setMnemonic(KeyEvent.VK_H);
    wartikli.setMnemonic(KeyEvent.VK_A);

    wartikli.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
          // Nine slots are filled from the form's parameters; slot 6 ends up holding the operator,
          // and slots 7 and 8 are "0".
          String[] par = {"","","","","","","","",""};

         par[0]        = p_poduzece;
         par[1]        = p_nivo;
         par[2]        = p_skladiste;
         par[3]        = p_trgovina;
         par[4]        = p_godina;
         par[5]        = p_status;
         par[6]        = "Mp30p01_1";
         try
         {
            par[6]        = p_operater;
            par[7]        = "0";
            par[8]        = "0";

            new Mp25p01_art( par , p_artikal);
            Mp25p01_art.main( par ,p_artikal);
            poruka.setForeground(Color.red);
            poruka.setText( Fun.Convert(" "));
         }
         catch( Exception ep ) { ep.printStackTrace(); }
      }
   });

    wcancel.addActionListener(new ActionListener()
    {
        public void actionPerformed(ActionEvent e)
        {
        }
    } );


    whelp.addActionListener( new ActionListener()
    {
      public void actionPerformed( ActionEvent event )
      {
         // The path is passed as a single-element argument array to Fun.run.
         String[] ppp = { helpDirectory+"/"+w_prghelp+".pdf" };

         try
         { Fun.run( ppp );
         }
         catch( Exception e ) {e.printStackTrace();}
      }
    } );

    wok.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        // Builds the condition piece by piece; every piece starts with " and", so the result
        // continues an existing where clause rather than forming one on its own.
        String where = "";

        // Non-empty text is upper-cased and matched anywhere in the character code or either name
        // column; for example, "ab" becomes like '%AB%' on all three.
        if ( w_uvjet.getText().trim().compareTo("") == 0)
          where = "";
        else
        {
          // quotes are doubled so the text stays inside the SQL literal
          String uvjet = w_uvjet.getText().trim().toUpperCase().replace("'", "''");
          where = where +
             " and (    upper(t2.sifartc)   like '%"+uvjet+"%' "+
             "       or upper(t2.nazart)    like '%"+uvjet+"%'"+
             "       or upper(t2.nazart1)   like '%"+uvjet+"%')" ;
        }

        // A filled barcode field must by now hold a numeric code; anything else shows the error
        // and returns with the window still open.
        if ( w_barcod.getText().trim().compareTo("") != 0)
        {
          long sifart;
          try
          {
            // For example, a field resolved to 1234 adds " and t2.sifart = 1234" ahead of the
            // range conditions.
            sifart = Long.parseLong( w_barcod.getText().trim() );
          }
          catch ( NumberFormatException nfe )
          {
            poruka.setForeground(Color.red);
            poruka.setText( Fun.Convert("Ovo baš i ne liči na artikal! "));
            return;
          }
          where = where + " and t2.sifart = "+sifart;
        }

        // All six range fields are parsed as long before use, so only digits reach the SQL text;
        // one bad field aborts the whole search with the error message.
        try
        {
          where = where + " and  t2.sifart  between "+Long.parseLong(w_sifartod.getText().trim())+" and "+Long.parseLong(w_sifartdo.getText().trim());
          where = where + " and  t2.sifrogr  between "+Long.parseLong(w_robod.getText().trim())+" and "+Long.parseLong(w_robdo.getText().trim());
          where = where + " and  t2.sifpor  between "+Long.parseLong(w_sifporod.getText().trim())+" and "+Long.parseLong(w_sifpordo.getText().trim());
        }
        catch ( NumberFormatException nfe )
        {
          poruka.setForeground(Color.red);
          poruka.setText( Fun.Convert("Ovo baš i ne liči na artikal! "));
          return;
        }

        // "*" means all packaging kinds, so only another character adds an equality test on
        // t2.ambalaza.
        if ( w_ambalaza.getText().trim().compareTo("*") != 0)
        {
          where = where + " and  t2.ambalaza  = '"+w_ambalaza.getText().trim().replace("'", "''")+" ' " ;
        }

        poruka.setText(" ");
        // The finished fragment is stored in the static Vp05p01.sql_where and pomrefresh is
        // called.
        if ( Vp05p01.sql_where != where )
        {
          Vp05p01.sql_where = where ;
          Vp05p01.pomrefresh() ;
        }

        try
        {
          // The connection is closed before the window goes away; a failure to close is only
          // printed.
          con.close();
        }
        catch ( Exception sqle )
        {
          sqle.printStackTrace();
          System.out.println( sqle.getMessage() );
        }

        // Hiding and then disposing the frame ends the form after a successful search; the error
        // paths above return before this point.
        f1.setVisible( false );
        f1.dispose();
      }
    } );

    // panel for controls and buttons
    JPanel textControlsPane = new JPanel();

    // Each constraint positions a component by the name it is given in the add calls below, so
    // renaming a component means changing both places. All input fields share the left edge of
    // w_sifartod, and the combos share an offset from w_sifartdo.
    String[] constraints =
    {
        "w_sifartodLabel.top=form.top+20",
        "w_sifartodLabel.left=form.left+20",
        "w_sifartod.vcenter=w_sifartodLabel.vcenter",
        "w_sifartod.left=w_sifartodLabel.right+80",
        "Tartikliod.vcenter=w_sifartodLabel.vcenter",
        "Tartikliod.left=w_sifartod.right+20",
        "w_sifartdoLabel.top=w_sifartodLabel.bottom+10",
        "w_sifartdoLabel.left=form.left+20",
        "w_sifartdo.vcenter=w_sifartdoLabel.vcenter",
        "w_sifartdo.left=w_sifartod.left",
        "Tartiklido.vcenter=w_sifartdoLabel.vcenter",
        "Tartiklido.left=w_sifartdo.right+20",
	      "w_sifporodLabel.top=w_sifartdoLabel.bottom+10",
        "w_sifporodLabel.left=form.left+20",
        "w_sifporod.vcenter=w_sifporodLabel.vcenter",
        "w_sifporod.left=w_sifartod.left",
        "Csifporod.vcenter=w_sifporodLabel.vcenter",
        "Csifporod.left=w_sifartdo.right+20",
        "w_sifpordoLabel.top=w_sifporodLabel.bottom+10",
        "w_sifpordoLabel.left=form.left+20",
        "w_sifpordo.vcenter=w_sifpordoLabel.vcenter",
        "w_sifpordo.left=w_sifartod.left",
        "Csifpordo.vcenter=w_sifpordoLabel.vcenter",
        "Csifpordo.left=w_sifartdo.right+20",
        "w_robodLabel.top=w_sifpordoLabel.bottom+10",
        "w_robodLabel.left=form.left+20",
        "w_robod.vcenter=w_robodLabel.vcenter",
	      "w_robod.left=w_sifartod.left",
        "Crobod.vcenter=w_robodLabel.vcenter",
        "Crobod.left=w_sifartdo.right+20",
        "w_robdoLabel.top=w_robodLabel.bottom+10",
        "w_robdoLabel.left=form.left+20",
        "w_robdo.vcenter=w_robdoLabel.vcenter",
	      "w_robdo.left=w_sifartod.left",
        "Crobdo.vcenter=w_robdoLabel.vcenter",
        "Crobdo.left=w_sifartdo.right+20",

        "w_ambalazaLabel.top=w_robdoLabel.bottom+10",
        "w_ambalazaLabel.left=form.left+20",
        "w_ambalaza.vcenter=w_ambalazaLabel.vcenter",
	      "w_ambalaza.left=w_sifartod.left",
        "Crobamb.vcenter=w_ambalazaLabel.vcenter",
        "Crobamb.left=w_sifartdo.right+20",
        "w_uvjetLabel.top=w_ambalazaLabel.bottom+10",
        "w_uvjetLabel.left=form.left+20",
        "w_uvjet.vcenter=w_uvjetLabel.vcenter",
	      "w_uvjet.left=w_sifartod.left",

        "l_barcod.top=w_uvjetLabel.bottom+10",
        "l_barcod.left=form.left+20",
        "w_barcod.vcenter=l_barcod.vcenter",
	      "w_barcod.left=w_sifartod.left",

        "por.bottom=wok.top-4",
        "por.hcenter=form.hcenter",

        "wok.bottom=form.bottom-8",
        "wok.left=form.left+200",
	      "whelp.bottom=wok.bottom",
	      "whelp.top=wok.top",
        "whelp.left=wok.right+20",
	      "wartikli.top=wok.top",
        "wartikli.left=whelp.right+20",

    };

    // Debug output of the layout is switched off.
    XmFormLayout mfm = new XmFormLayout( constraints );
    mfm.setDebug( false );

    textControlsPane.setLayout(mfm);
    textControlsPane.setPreferredSize(new Dimension(300,300));
    // The string passed to add is the name the constraint list refers to; a component added
    // without a matching constraint, or the reverse, is left out of the intended placement.
    textControlsPane.add("w_sifartodLabel", w_sifartodLabel);
    textControlsPane.add("w_sifartod", w_sifartod);
    textControlsPane.add("Tartikliod", Tartikliod);

    textControlsPane.add("w_sifartdoLabel", w_sifartdoLabel);
    textControlsPane.add("w_sifartdo", w_sifartdo);
    textControlsPane.add("Tartiklido", Tartiklido);

    textControlsPane.add("w_sifporodLabel",w_sifporodLabel);
    textControlsPane.add("w_sifporod",w_sifporod);
    textControlsPane.add("Csifporod", Csifporod);
    textControlsPane.add("w_sifpordoLabel",w_sifpordoLabel);
    textControlsPane.add("w_sifpordo",w_sifpordo);
    textControlsPane.add("Csifpordo", Csifpordo);
    textControlsPane.add("w_robodLabel",w_robodLabel);
    textControlsPane.add("w_robod",w_robod);
    textControlsPane.add("Crobod", Crobod);
    textControlsPane.add("w_robdoLabel",w_robdoLabel);
    textControlsPane.add("w_robdo",w_robdo);
    textControlsPane.add("Crobdo", Crobdo);
    textControlsPane.add("w_ambalazaLabel",w_ambalazaLabel);
    textControlsPane.add("w_ambalaza",w_ambalaza);
    textControlsPane.add("Crobamb", Crobamb);
    textControlsPane.add("w_uvjetLabel",w_uvjetLabel);
    textControlsPane.add("w_uvjet",w_uvjet);
    textControlsPane.add("w_barcod",w_barcod);
    textControlsPane.add("l_barcod",l_barcod);

    textControlsPane.add("por", por );
    textControlsPane.add("whelp", whelp);
    textControlsPane.add("wok", wok);
    textControlsPane.add("wartikli", wartikli);

    // The panel becomes the whole window content, with its preferred size of 300 by 300.
    setContentPane(textControlsPane);

  }

  /**
   * Checks that the barcode field holds a numeric article code that exists in tartikli for this
   * company, returning false with a red message otherwise.
   */
  private boolean read_art_1( )
  {
    try
    {
      // The parse only validates; because the text is numeric, it is then placed directly into the
      // SQL below.
      Long.parseLong(   w_barcod.getText().trim());
    }
    catch ( Exception e )
    {
      poruka.setForeground(Color.red);
      poruka.setText( Fun.Convert("Ovo baš i ne liči na artikal! "));
      return false;
    }

    try
    {

      // The trimmed field text is written straight into the query; the parse above guarantees it
      // is digits only.
      String sql = "select * from tartikli "+
                   " where sifart   = "+w_barcod.getText().trim().toUpperCase()+
                   "   and poduzece = "+p_poduzece.trim();

      Statement stmt_read = con.createStatement();
      ResultSet rs = stmt_read.executeQuery( sql );

      // Only existence matters, so the row's columns are never read.
      if ( rs.next() )
      {
      }
      else
      {
        poruka.setForeground(Color.red);
        poruka.setText( Fun.Convert("[ifra artikla ne postoji !! "));
        stmt_read.close() ;
        return false;
      }

      stmt_read.close() ;
      return  true;
    }
    catch ( Exception sqle )
    {
      sqle.printStackTrace();
      System.out.println( sqle.getMessage() );
      return false;
    }

  }

  /**
   * Looks up the field text as a character article code, stored in sifartc; when found, the field
   * is rewritten to the numeric sifart so read_art_1 can verify it.
   */
  private boolean read_art_1_1( )
  {
    // An empty field returns true without touching the database.
    if ( w_barcod.getText().trim().compareTo("") == 0)
    {
      return true;
    }

    try
    {

      // sifartc is trimmed in SQL and the parameter is trimmed and upper-cased in Java, so padding
      // and letter case in the input do not affect the match.
      String sql = "select * from tartikli "+
                   " where trim( from sifartc) = ?" +
                   "   and poduzece = "+p_poduzece.trim();

      PreparedStatement stmt_read = con.prepareStatement( sql );
      stmt_read.setString( 1, w_barcod.getText().trim().toUpperCase() );
      ResultSet rs = stmt_read.executeQuery();

      if ( rs.next() )
      {
        // Replacing the field value here is what the later read_art_1 and the Ok handler read.
        w_barcod.setValue( new String (rs.getString("sifart"))) ;
      }
      else
      {
        poruka.setForeground(Color.red);
        poruka.setText( Fun.Convert("[ifra artikla ne postoji !! "));
        stmt_read.close() ;
        return false;
      }

      stmt_read.close() ;
      return  true;
    }
    catch ( Exception sqle )
    {
      sqle.printStackTrace();
      System.out.println( sqle.getMessage() );
      return false;
    }

  }

  /**
   * Searches the barcode table for the exact field text for this company; a match replaces the
   * field with the article's sifart and returns true. No match returns false quietly, so the
   * caller can try the character-code lookup next.
   */
  private boolean read_art_2( )
  {
    try
    {
      // The extra trim test keeps rows with blank barcodes from ever matching.
      String sql = " select * from tbarcod "+
                   " where barcode = ?"+
                   " and trim(barcode)!= ''"+
                   " and poduzece = "+p_poduzece.trim();

      PreparedStatement stmt_read = con.prepareStatement( sql );
      stmt_read.setString( 1, w_barcod.getText().trim().toUpperCase() );
      ResultSet rs = stmt_read.executeQuery();
      if ( rs.next() )
      {
          w_barcod.setValue( new String (rs.getString("sifart"))) ;
      }
      else
      {
        stmt_read.close() ;
        return false;
      }

      stmt_read.close() ;
      return  true;
    }
    catch ( Exception sqle )
    {
      sqle.printStackTrace();
      System.out.println( sqle.getMessage() );
      return false;
    }

  }
  /**
   * Repeats the constructor's setup on this instance, then opens a second Vp05p01_61 built from
   * the same arguments and shows it 600 by 350 and centred.
   */
  public void main_1( String[] args )
  {

    p_poduzece    = args[0];
    p_nivo        = args[1];
    p_skladiste   = args[2];
    p_trgovina    = args[3];
    p_godina      = args[4];
    p_status      = args[5];
    p_operater    = args[6];

    try
    {
      IniXml.IniXml();
    }
    catch( Exception ep )
    {
      ep.printStackTrace();
    }

    helpDirectory = IniXml.opcije.get( "helpDirectory", "N/A" );
    databaseDirectory = IniXml.opcije.get( "databaseDirectory", "N/A" );
    pdfDirectory = IniXml.opcije.get( "pdfDirectory", "N/A" );
    acrobatpath = IniXml.opcije.get( "acrobatpath", "N/A" );
    dbDriver = IniXml.opcije.get( "dbDriver", "N/A" );
    dbUrl = IniXml.opcije.get( "dbUrl", "N/A" );
    dbUser = IniXml.opcije.get( "dbUser", "N/A" );
    dbPassword = IniXml.opcije.get( "dbPassword", "N/A" );

    sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

    try
    {
      String databaseDriverName = dbDriver;
      Class.forName( databaseDriverName ).newInstance();
      con = DriverManager.getConnection( dbUrl,dbUser,dbPassword );
    }
    catch ( Exception sqle )
    {
      sqle.printStackTrace();
      System.out.println( sqle.getMessage() );
    }

    try
    {
      frame             = new Vp05p01_61(args);
      // On close, the listener closes both the shown frame's connection and this instance's
      // connection; if either is null or already closed, the exception is only printed.
      frame.addWindowListener( new WindowAdapter() {
        public void windowClosed(WindowEvent e) {
          try
          {
            ((Vp05p01_61) frame).con.close();
            con.close();
          }
          catch ( Exception sqle )
          {
            sqle.printStackTrace();
            System.out.println( sqle.getMessage() );
          }
        }
      });
      frame.setSize( 600, 350 );
      Fun.center( frame );
      frame.setVisible( true );
    }
    catch ( Exception sqle )
    {
      sqle.printStackTrace();
      System.out.println( sqle.getMessage() );
    }

  }

  /**
   * Entry point for running the form on its own; args must carry the same seven parameters as the
   * constructor.
   */
  public static void main( String[] args )
  {

    try
    {
      Vp05p01_61 m;
      // The constructed instance is never shown itself; its main_1 builds and displays the visible
      // frame, so two connections are opened.
      m = new Vp05p01_61(args);
      m.main_1(args);
    }
    catch ( Exception sqle )
    {
      sqle.printStackTrace();
      System.out.println( sqle.getMessage() );
    }
  }

    /**
     * Empty; it exists to satisfy the ActionListener interface, and no component shown here
     * registers this frame as a listener.
     */
    public void actionPerformed(ActionEvent e) {

    }


}
