/*
 * Shows a dialog for searching articles, and turns what the user enters into an SQL " and ..."
 * fragment for the Mp21p01 or Mp21p01e screen. The constructor loads settings through IniXml,
 * opens a connection, and copies seven caller parameters from args. It builds the input fields
 * with defaults covering their full ranges and places every component with XmFormLayout constraint
 * strings. When the barcode field loses focus, it turns a barcode or character code into a numeric
 * sifart by querying tbarcod, then tartikli. Ok builds the fragment, stores it in the chosen
 * screen's static sql_where, asks that screen to refresh, then closes the connection and disposes
 * the dialog. The static p_artikal tells Mp25p01_art.main which article field was focused last.
 */
package hr.obradex.mpvp.mp21p01;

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
 * Implements ActionListener, but every button registers its own anonymous listener instead.
 */
public class Mp21p01_61 extends MyJFrame implements ActionListener {

  /**
   * Builds the help file path helpDirectory + "/" + w_prghelp + ".pdf" for the help button.
   */
  public String                w_prghelp           = "Mp21p01_61";
  /**
   * Static, so every constructor or main_1 call overwrites it for all instances.
   */
  public static String         helpDirectory       = "";
  public String                databaseDirectory   = "";
  public String                sNameOfPdf          = "";
  public String                acrobatpath         = "";
  public String                pdfDirectory        = "";
  public String                dbDriver            = "";
  public String                dbUrl               = "";
  public String                dbUser              = "";
  public String                dbPassword          = "";
  /**
   * Set by the constructor and set again by Ok, which closes it before disposing the frame; main_1
   * replaces it with a connection from DriverManager.
   */
  public Connection            con;
  public String                naziv_cjenika       = "Rekapitulacija primki";

  public JFrame                frame;

  // Parametri

  public String                p_poduzece          = "0";
  /**
   * The p_ fields are filled from args[0] to args[6] in declaration order, so the caller must pass
   * at least seven elements.
   */
  public String                p_nivo              = "0";
  public String                p_skladiste         = "0";
  public String                p_trgovina          = "0";
  public String                p_godina            = "0";
  public String                p_status            = "0";
  public String                p_operater          = "";
  public String                w_filter            = "";
  protected JLabel             poruka;
  public String                werrmsg             = "";

  public JFormattedTextField   w_sifartod;
  public JFormattedTextField   w_sifartdo;
  public JFormattedTextField   w_sifporod;
  public JFormattedTextField   w_sifpordo;
  public JFormattedTextField   w_robod;
  public JFormattedTextField   w_robdo;
  public JFormattedTextField   w_ambalaza;
  public JFormattedTextField   w_uvjet;
  public JFormattedTextField   w_neaktivan;
  public JFormattedTextField   w_barcod;

  /**
   * Final, so the constructor must assign it exactly once; it opens the Mp25p01_art article
   * window.
   */
  final public JButton         wartikli;

  public Tporez_Combo          Csifporod;
  public Tporez_Combo          Csifpordo;
  public Trobgrup_Combo        Crobod;
  public Trobgrup_Combo        Crobdo;
  public RobAmb_Combo          Crobamb;

  public JCheckBox             b_sifart;
  public JCheckBox             b_nazart;
  public JCheckBox             b_robgrup;
  public JCheckBox             b_porez;
  /**
   * Holds w_sifartod or w_sifartdo, whichever the focus listeners saw last, and is passed to
   * Mp25p01_art.main.
   */
  public static JComponent     p_artikal;

  /**
   * Lets the anonymous Ok listener hide and dispose this frame.
   */
  Mp21p01_61                   f1;

  /**
   * A value of 1 moves the first focus to the free-text field w_uvjet; any read or parse failure
   * gives 0, which leaves focus alone.
   */
  public static int w_kljuc001_char_sifra = 0;
  /**
   * Limits the focus redirect in w_sifartod's focusGained to the first time that field gains
   * focus.
   */
  boolean prvi_prolaz = true;

  /**
   * Throws NumberFormatException if p_poduzece is not an integer, because the combo constructors
   * parse it without a catch. The declared ParseException comes from the MaskFormatter patterns.
   */
  public Mp21p01_61(final String[] args, final Mp21p01e parent) throws ParseException {
    
    super.setTitle("Traženje artikala");
    f1 = this;

    // A failed settings load is only printed, and the lookups below still run.
    try {
      IniXml.IniXml();
    } catch (Exception ep) {
      ep.printStackTrace();
    }

    helpDirectory       = IniXml.opcije.get("helpDirectory", "N/A");
    databaseDirectory   = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory        = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath         = IniXml.opcije.get("acrobatpath", "N/A");
    dbDriver            = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl               = IniXml.opcije.get("dbUrl", "N/A");
    dbUser              = IniXml.opcije.get("dbUser", "N/A");
    dbPassword          = IniXml.opcije.get("dbPassword", "N/A");;
    sNameOfPdf          = pdfDirectory + naziv_cjenika + ".pdf";

    // If this fails, con stays null; the GetCheck call below then fails inside its try, and the
    // setting falls back to 0.
    try {
      con = IniXml.getConnection();
    } catch (Exception sqle){
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

//
// Inicijalizacija
//

    p_poduzece  = args[0];
    p_nivo      = args[1];
    p_skladiste = args[2];
    p_trgovina  = args[3];
    p_godina    = args[4];
    p_status    = args[5];
    p_operater  = args[6];

    try {
       // Reads the Kljuc_001/CHAR_SIFRA setting for this poduzece; trim() drops padding before
       // parsing.
       w_kljuc001_char_sifra = Integer.parseInt(Fun.GetCheck(con,p_poduzece,"Kljuc_001","CHAR_SIFRA").trim());
    } catch (Exception ep) {
       w_kljuc001_char_sifra = 0;
    }

   // No grouping separator, so 999999999 is shown as the plain digits the WHERE builder expects.
   DecimalFormat f_sifart     = new DecimalFormat("########0");
   DecimalFormat f_sifrogr    = new DecimalFormat("###0");
   // The "*" mask accepts exactly one character of any kind; f_naziv accepts up to 30.
   // MaskFormatter pads unused positions with its placeholder (a space by default), so readers of
   // these fields trim the text.
   MaskFormatter f_ambalaza   = new MaskFormatter("*");
   MaskFormatter f_naziv      = new MaskFormatter("******************************");

// Formatirani unosi

   w_sifartod          = new JFormattedTextField(f_sifart);
   w_sifartdo          = new JFormattedTextField(f_sifart);
   w_sifporod          = new JFormattedTextField(f_sifrogr);
   w_sifpordo          = new JFormattedTextField(f_sifrogr);
   w_robod             = new JFormattedTextField(f_sifrogr);
   w_robdo             = new JFormattedTextField(f_sifrogr);
   w_ambalaza          = new JFormattedTextField(f_ambalaza);
   w_uvjet             = new JFormattedTextField(f_naziv);

   // The default 9 means no neaktivan filter; any other number is compared for equality in Ok.
   DecimalFormat f_neaktivan= new DecimalFormat("#0");
   w_neaktivan         = new JFormattedTextField(f_neaktivan);
   w_neaktivan.setValue(new Integer(9));
   JLabel     l_neaktivan     = new JLabel(Fun.Convert("Neaktivan"));
              w_neaktivan.setToolTipText(Fun.Convert("9-svi inače po unešenom statusu 0-aktivan 1-neaktivan"));
              w_neaktivan.setColumns(2);

   b_sifart            = new JCheckBox();
   b_nazart            = new JCheckBox();
   b_robgrup           = new JCheckBox();
   b_porez             = new JCheckBox();

// Default vrijednosti

   w_sifartod.setValue(new Integer(0));
   w_sifartdo.setValue(new Integer(999999999));
   w_sifporod.setValue(new Integer(0));
   w_sifpordo.setValue(new Integer(9999));
   w_robod.setValue(new Integer(0));
   w_robdo.setValue(new Integer(9999));
   w_ambalaza.setValue(new String("*"));
   w_uvjet.setValue(new String(""));

  // Komboi

   Tartikli_Combo     Tartikliod      = new Tartikli_Combo(w_sifartod,25,p_poduzece);
   Tartikli_Combo     Tartiklido      = new Tartikli_Combo(w_sifartdo,25,p_poduzece);
                      Csifporod       = new Tporez_Combo(w_sifporod,15,p_poduzece);
                      Csifpordo       = new Tporez_Combo(w_sifpordo,15,p_poduzece);
                      // Integer.parseInt throws here if p_poduzece is not numeric, and the
                      // exception leaves the constructor.
                      Crobod          = new Trobgrup_Combo(w_robod,15,Integer.parseInt(p_poduzece));
                      Crobdo          = new Trobgrup_Combo(w_robdo,15,Integer.parseInt(p_poduzece));
                      Crobamb         = new RobAmb_Combo(w_ambalaza,25,Integer.parseInt(p_poduzece));

//
// Labels
//
   JLabel     w_sifartodLabel = new JLabel(Fun.Convert("Od artikla "));
   JLabel     w_sifartdoLabel = new JLabel(Fun.Convert("Do artikla"));
   JLabel     w_sifporodLabel = new JLabel(Fun.Convert("Od poreza "));
   JLabel     w_sifpordoLabel = new JLabel(Fun.Convert("Do poreza "));
   JLabel     w_robodLabel    = new JLabel(Fun.Convert( "Od robne grupa "));
   JLabel     w_robdoLabel    = new JLabel(Fun.Convert("Do robne grupe "));
   JLabel     w_ambalazaLabel = new JLabel(Fun.Convert("Roba/Ambala`a "));
   JLabel     w_uvjetLabel    = new JLabel(Fun.Convert("Tekst "));

//
// labelsFor
//

  w_sifartodLabel.setLabelFor(w_sifartod);  
  w_sifartdoLabel.setLabelFor(w_sifartdo);  
  w_sifporodLabel.setLabelFor(w_sifporod);  
  w_sifpordoLabel.setLabelFor(w_sifpordo);  
  w_robodLabel.setLabelFor(w_robod);  
  w_robdoLabel.setLabelFor(w_robdo);  

//
// ToolTipText
//

  w_sifartod.setToolTipText(Fun.Convert("[ifra artikla od koje se prikazuju podaci"));
  w_sifartdo.setToolTipText(Fun.Convert("[ifra artikla do koje se prikazuju podaci"));
  w_sifporod.setToolTipText(Fun.Convert("[ifra poreza od koje se prikazuju podaci"));
  w_sifpordo.setToolTipText(Fun.Convert("[ifra poreza do koje se prikazuju podaci"));
  w_robod.setToolTipText(Fun.Convert("[ifra robne grupe od koje se prikazuju podaci"));
  w_robdo.setToolTipText(Fun.Convert("[ifra robne grupe do koje se prikazuju podaci"));
  w_ambalaza.setToolTipText(Fun.Convert(" A-ambala`a , R-roba, U usluge , '*' - sve"));
  w_uvjet.setToolTipText(Fun.Convert("Dio naziva ili karakter šifra artikla"));

// Colums

  w_sifartod.setColumns(6);
  w_sifartdo.setColumns(6);
  w_sifporod.setColumns(3);
  w_sifpordo.setColumns(3);
  w_robod.setColumns(3);
  w_robdo.setColumns(3);
  w_ambalaza.setColumns(1);
  w_uvjet.setColumns(20);

   w_barcod           = new JFormattedTextField(f_naziv);
   JLabel     l_barcod        = new JLabel(Fun.Convert("Barcod  "));
              w_barcod.setToolTipText(Fun.Convert("Barcod ili šifra artikla koju traćimo"));
              w_barcod.setColumns(15);

   poruka = new JLabel("                                    ");
   poruka.setHorizontalAlignment(JLabel.CENTER);
   poruka.setForeground(Color.red);
   poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
   JPanel por = new JPanel();
   por.setLayout(new GridLayout());
   por.add(poruka);
   por.setPreferredSize(new Dimension(590,20));

// On the first focus of the start field, jumps to w_uvjet when CHAR_SIFRA is 1, so search by text
// comes first. The flag is cleared either way.
w_sifartod.addFocusListener(new FocusAdapter() {
  public void focusGained( FocusEvent e ) {
         if(prvi_prolaz ) {
        if (w_kljuc001_char_sifra == 1) { w_uvjet.requestFocus(); }
        prvi_prolaz=false;
     }
  }
});

// Records the start field as the target for the Artikli window.
w_sifartod.addFocusListener(new FocusAdapter() {
  public void focusLost( FocusEvent e ) {
     p_artikal = w_sifartod;
  }
});

// On entry, copies a positive start code into the end field. For example, start 1234 makes the end
// 1234, while start 0 leaves 999999999. It then records the end field as the target.
w_sifartdo.addFocusListener(new FocusAdapter() {
  public void focusGained( FocusEvent e ) {
  int pom=0;
         pom = Integer.parseInt(w_sifartod.getText().trim());
         if (pom>0) {w_sifartdo.setValue(pom);}
     p_artikal = w_sifartdo;
  }
});

w_sifartdo.addFocusListener(new FocusAdapter() {
  public void focusLost( FocusEvent e ) {
     p_artikal = w_sifartdo;
  }
});


// Tries tbarcod first; on a hit the field now holds sifart, and read_art_1 checks it against
// tartikli. On a miss, read_art_1_1 tries the character code; if it succeeds or the field is
// empty, read_art_1 runs. With an empty field, read_art_1 cannot parse "" and shows its message.
w_barcod.addFocusListener(new FocusAdapter() {
  public void focusLost( FocusEvent e ) {
     if(read_art_2()) {read_art_1(); }
     else { if (read_art_1_1()) read_art_1(); }
  }
});

//
// Buttons
//

   final JButton wok        = new JButton("Ok");
                 wartikli   = new JButton("Artikli");
   final JButton wcancel    = new JButton(Fun.Convert("Clear"));
   final JButton whelp      = new JButton(Fun.Convert("Pomo}"));

                 wok.setMnemonic(KeyEvent.VK_O);
                 whelp.setMnemonic(KeyEvent.VK_H);
                 wartikli.setMnemonic(KeyEvent.VK_A);

  // Passes the seven screen parameters (operater in slot 6) plus "0" in slots 7 and 8, and the
  // last focused article field. It clears the message afterwards.
  wartikli.addActionListener(new ActionListener() {
     public void actionPerformed(ActionEvent e) {
       String    par[] = { "","","","","","","","",""};
                 par[0] = p_poduzece;
                 par[1] = p_nivo;
                 par[2] = p_skladiste;
                 par[3] = p_trgovina;
                 par[4] = p_godina;
                 par[5] = p_status;
                 par[6] = "Mp30p01_1";
                 try {
  	               par[6] = p_operater;
	               par[7] = "0";
                   par[8] = "0";
   	             Mp25p01_art.main(par,p_artikal);
                   poruka.setForeground(Color.red);
                   poruka.setText(Fun.Convert(" "));
	             } catch (Exception ep) {ep.printStackTrace();}
     }
  });


 wcancel.addActionListener(new ActionListener() {
  public void actionPerformed(ActionEvent e) {
  }
});

 // Fun.run receives a one-element array holding the help PDF path built from helpDirectory and
 // w_prghelp.
 whelp.addActionListener(new ActionListener() {
   public void actionPerformed(ActionEvent e) {
    String ppp[] = {helpDirectory + "/" + w_prghelp + ".pdf"};
    try{
       Fun.run(ppp);
    } catch (final Exception ex) {
      ex.printStackTrace();
    }
   }
  });
 // Every clause starts with " and ", so the fragment is appended to an existing WHERE. Any sqlBroj
 // parse failure shows a message and returns with the dialog still open and sql_where unchanged.
 wok.addActionListener(new ActionListener() {
   public void actionPerformed(ActionEvent e) {
     String  where = "";
     try {
         // For text "ab", the match becomes " and ( upper(t1.sifartc) like '%AB%' or
         // upper(t1.nazart) like '%AB%' or upper(t1.nazart1) like '%AB%')"; empty text adds
         // nothing.
         if (w_uvjet.getText().trim().compareTo("") == 0) where = "";
         else {
             String uvjet = sqlTekst(w_uvjet.getText().trim().toUpperCase());
             where = where + " and (    upper(t1.sifartc)   like '%" + uvjet + "%' " +
                     "       or upper(t1.nazart)    like '%" + uvjet + "%'" +
                     "       or upper(t1.nazart1)   like '%" + uvjet + "%')";
         }
         // By this point the barcode field should hold a numeric sifart from the focus-lost
         // lookup; leftover non-numeric text makes sqlBroj throw.
         if (w_barcod.getText().trim().compareTo("") != 0)
             where = where + " and t1.sifart = " + sqlBroj(w_barcod.getText());
         where = where + " and  t1.sifart  between " + sqlBroj(w_sifartod.getText()) +
                         " and "  + sqlBroj(w_sifartdo.getText());
         where = where + " and  t1.sifrogr  between " + sqlBroj(w_robod.getText()) +
                         " and "  + sqlBroj(w_robdo.getText());
         where = where + " and  t1.sifpor  between " + sqlBroj(w_sifporod.getText()) +
                         " and "  + sqlBroj(w_sifpordo.getText());
         // Compares the untrimmed text with "9", the "no filter" value.
         if (w_neaktivan.getText().compareTo("9") != 0)
         where = where + " and  t1.neaktivan  =" + sqlBroj(w_neaktivan.getText())+ " ";
         // "*" means any value, so the ambalaza clause is added only for other input.
         if (w_ambalaza.getText().trim().compareTo("*") != 0)
         where = where + " and  t1.ambalaza  = '" + sqlTekst(w_ambalaza.getText().trim())+ " ' ";
     } catch (NumberFormatException nfe) {
         poruka.setForeground(Color.red);
         poruka.setText(Fun.Convert("Neispravan unos! "));
         return;
     }

         // A failed read leaves 0, which sends the filter to the static Mp21p01 screen; a nonzero
         // setting sends it to the parent Mp21p01e.
         int w_mp21p01e =0;
         try {
             con = IniXml.getConnection();
             w_mp21p01e =Integer.parseInt(Fun.GetCheck(con,p_poduzece,"Mp21p01","Mp21p01e").trim());
         } catch (Exception e2) {}
         if (w_mp21p01e == 0) {
             poruka.setText(" ");
             // The fragment is stored in a static field, so it stays set for later refreshes until
             // replaced.
             if (Mp21p01.sql_where != where) {
               Mp21p01.sql_where = where;
               Mp21p01.pomrefresh();
             }
         } else {
             poruka.setText(" ");
             if (Mp21p01e.sql_where != where) {
                 Mp21p01e.sql_where = where;
                 parent.pomrefresh();
             }
         }
          
          // Closes the connection this dialog obtained before disposing it; later uses of con need
          // a new one.
          try {
           con.close();
          } catch (final Exception sqle) {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
          }
          // Hides the frame first, then releases it; the filter has already been handed to the
          // target screen.
          f1.setVisible(false);
          f1.dispose();
   }
  });

//
//  Panel u koji ubacujemo sve komponente
//

   JPanel textControlsPane = new JPanel();
   // Each entry reads "name.edge=other.edge±pixels", and the names must match the keys given to
   // add(). Each row's label sits 10 px below the previous label. Fields align to w_sifartod.left,
   // combos to w_sifartdo.right+20, and the message panel sits 4 px above Ok.
   String[] constraints = {
      "w_sifartodLabel.top="    + "form.top+20",
      "w_sifartodLabel.left="   + "form.left+20",
      "w_sifartod.vcenter="      + "w_sifartodLabel.vcenter",
      "w_sifartod.left="        + "w_sifartodLabel.right+80",
      "Tartikliod.vcenter="      + "w_sifartodLabel.vcenter",
      "Tartikliod.left="        + "w_sifartod.right+20",

      "w_sifartdoLabel.top="    + "w_sifartodLabel.bottom+10",
      "w_sifartdoLabel.left="   + "form.left+20",
      "w_sifartdo.vcenter="      + "w_sifartdoLabel.vcenter",
      "w_sifartdo.left="        + "w_sifartod.left",
      "Tartiklido.vcenter="      + "w_sifartdoLabel.vcenter",
      "Tartiklido.left="        + "w_sifartdo.right+20",

      "w_sifporodLabel.top="    + "w_sifartdoLabel.bottom+10",
      "w_sifporodLabel.left="   + "form.left+20",
      "w_sifporod.vcenter="      + "w_sifporodLabel.vcenter",
      "w_sifporod.left="        + "w_sifartod.left",
      "Csifporod.vcenter="       + "w_sifporodLabel.vcenter",
      "Csifporod.left="         + "w_sifartdo.right+20",

      "w_sifpordoLabel.top="    + "w_sifporodLabel.bottom+10",
      "w_sifpordoLabel.left="   + "form.left+20",
      "w_sifpordo.vcenter="      + "w_sifpordoLabel.vcenter",
      "w_sifpordo.left="        + "w_sifartod.left",
      "Csifpordo.vcenter="       + "w_sifpordoLabel.vcenter",
      "Csifpordo.left="         + "w_sifartdo.right+20",

      "w_robodLabel.top="       + "w_sifpordoLabel.bottom+10",
      "w_robodLabel.left="      + "form.left+20",
      "w_robod.vcenter="         + "w_robodLabel.vcenter",
      "w_robod.left="           + "w_sifartod.left",
      "Crobod.vcenter="          + "w_robodLabel.vcenter",
      "Crobod.left="            + "w_sifartdo.right+20",

      "w_robdoLabel.top="       + "w_robodLabel.bottom+10",
      "w_robdoLabel.left="      + "form.left+20",
      "w_robdo.vcenter="         + "w_robdoLabel.vcenter",
      "w_robdo.left="           + "w_sifartod.left",
      "Crobdo.vcenter="          + "w_robdoLabel.vcenter",
      "Crobdo.left="            + "w_sifartdo.right+20",

      "w_ambalazaLabel.top="         + "w_robdoLabel.bottom+10",
      "w_ambalazaLabel.left="        + "form.left+20",
      "w_ambalaza.vcenter="           + "w_ambalazaLabel.vcenter",
      "w_ambalaza.left="             + "w_sifartod.left",
      "Crobamb.vcenter="              + "w_ambalazaLabel.vcenter",
      "Crobamb.left="                + "w_sifartdo.right+20",

      "w_uvjetLabel.top="       + "w_ambalazaLabel.bottom+10",
      "w_uvjetLabel.left="      + "form.left+20",
      "w_uvjet.vcenter="         + "w_uvjetLabel.vcenter",
      "w_uvjet.left="           + "w_sifartod.left",

      "l_barcod.top="     + "w_uvjetLabel.bottom+10",
      "l_barcod.left="    + "form.left+20",
      "w_barcod.vcenter=" + "l_barcod.vcenter",
      "w_barcod.left="    + "w_sifartod.left",

      "l_neaktivan.top="     + "l_barcod.bottom+10",
      "l_neaktivan.left="    + "form.left+20",
      "w_neaktivan.vcenter=" + "l_neaktivan.vcenter",
      "w_neaktivan.left="    + "w_sifartod.left",

      "por.bottom="       + "wok.top-4",
      "por.hcenter="       + "form.hcenter",
      "wok.bottom="       + "form.bottom-8",
      "wok.left="     + "form.left+200",
      "whelp.bottom="     + "wok.bottom",
      "whelp.top="        + "wok.top",
      "whelp.left="       + "wok.right+20"

   };
   // FormLayout

   final XmFormLayout mfm = new XmFormLayout(constraints);

   /* Postaviti na true za ispis konstantnih linija gridova */
   mfm.setDebug(false);
   // The layout is set before the add calls, so each component is registered under its constraint
   // name.
   textControlsPane.setLayout(mfm);
   textControlsPane.setPreferredSize(new java.awt.Dimension(300, 300));
   textControlsPane.add("w_sifartodLabel"      ,w_sifartodLabel);
   textControlsPane.add("w_sifartod"  	       ,w_sifartod);
   textControlsPane.add("Tartikliod"           ,Tartikliod);
   textControlsPane.add("w_sifartdoLabel"      ,w_sifartdoLabel);
   textControlsPane.add("w_sifartdo"  	       ,w_sifartdo);
   textControlsPane.add("Tartiklido"           ,Tartiklido);
   textControlsPane.add("w_sifporodLabel"      ,w_sifporodLabel);
   textControlsPane.add("w_sifporod"  	       ,w_sifporod);
   textControlsPane.add("Csifporod"           ,Csifporod);
   textControlsPane.add("w_sifpordoLabel"      ,w_sifpordoLabel);
   textControlsPane.add("w_sifpordo"  	       ,w_sifpordo);
   textControlsPane.add("Csifpordo"           ,Csifpordo);
   textControlsPane.add("w_robodLabel"      ,w_robodLabel);
   textControlsPane.add("w_robod"  	       ,w_robod);
   textControlsPane.add("Crobod"           ,Crobod);
   textControlsPane.add("w_robdoLabel"      ,w_robdoLabel);
   textControlsPane.add("w_robdo"  	       ,w_robdo);
   textControlsPane.add("Crobdo"           ,Crobdo);
   textControlsPane.add("w_ambalazaLabel"      ,w_ambalazaLabel);
   textControlsPane.add("w_ambalaza"  	       ,w_ambalaza);
   textControlsPane.add("Crobamb"           ,Crobamb);
   textControlsPane.add("w_uvjetLabel"      ,w_uvjetLabel);
   textControlsPane.add("w_uvjet"  	       ,w_uvjet);
   textControlsPane.add("w_barcod"             ,w_barcod);
   textControlsPane.add("l_barcod"             ,l_barcod);
   textControlsPane.add("l_neaktivan"          ,l_neaktivan);
   textControlsPane.add("w_neaktivan"          ,w_neaktivan);
   textControlsPane.add("por"         	     ,por);
   textControlsPane.add("whelp"       	     ,whelp);
   textControlsPane.add("wok"         	     ,wok);
   setContentPane(textControlsPane);

   // Requests the initial focus on the text field when the CHAR_SIFRA setting is 1.
   if (w_kljuc001_char_sifra == 1) w_uvjet.requestFocus();
  }

  /**
   * Empty because the buttons use their own listeners.
   */
  public void actionPerformed(ActionEvent event) {
  }

  /**
   * Doubles single quotes so text stays inside an SQL literal: "O'Neil" becomes "O''Neil".
   */
  private static String sqlTekst(String s) {
    return s.replace("'", "''");
  }

  /**
   * Normalizes a number by parsing it: " 0042 " gives "42". Empty, non-numeric or out-of-range
   * text throws NumberFormatException, which the Ok handler catches.
   */
  private static String sqlBroj(String s) {
    return Long.toString(Long.parseLong(s.trim()));
  }
  
  /**
   * Returns true only if the barcode text parses as a long and a tartikli row with that sifart
   * exists for this poduzece. Otherwise it shows a red message and returns false.
   */
  private boolean read_art_1 () { 
    String sql;
    ResultSet rs;
    try {
        // This parse check runs before the query, so only text that parses as a long is put into
        // the SQL.
        Long.parseLong(w_barcod.getText().trim());
    } catch (Exception ee) {
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Ovo baš i ne liči na artikal! "));
        return false;
    }
    try {
      sql = "select * from tartikli "
          + " where sifart   = "     + w_barcod.getText().trim().toUpperCase()
          + "   and poduzece = "     + p_poduzece.trim(); 
      Statement stmt_read = con.createStatement();
      rs = stmt_read.executeQuery(sql); 
      if (rs.next()) {
      } else {
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert(  "[ifra artikla ne postoji !! "));
        stmt_read.close();
        return false;
      }
      stmt_read.close();
      return true;
    } catch (final Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }
  }
  
  /**
   * Returns true for an empty field, since there is nothing to resolve. Otherwise it matches the
   * upper-cased text against the trimmed sifartc and writes the first match's sifart into the
   * field.
   */
  private boolean read_art_1_1 () { 
    String sql;
    ResultSet rs;
    if (w_barcod.getText().trim().compareTo("")==0) return true;
    try {
      sql = "select * from tartikli "
          + " where trim( from sifartc) = ?"
          + "   and poduzece = "     + p_poduzece.trim(); 
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, w_barcod.getText().trim().toUpperCase());
      rs = stmt_read.executeQuery(); 
      if (rs.next()) {
           w_barcod.setValue(new String(rs.getString("sifart")));
      } else {
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert(  "[ifra artikla ne postoji !! "));
        stmt_read.close();
        return false;
      }
      stmt_read.close();
      return true;
    } catch (final Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }
  }
  
  /**
   * Looks up the barcode; the trim(barcode) != '' condition keeps blank stored barcodes from
   * matching. A miss shows no message because the caller falls back to the character-code lookup.
   */
  private boolean read_art_2 () { 
    String sql;
    ResultSet rs;
    try {
      sql = " select * from tbarcod "
          + "  where barcode = ?"
          + " and trim(barcode)!= ''"
          + " and poduzece = " + p_poduzece.trim(); 
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, w_barcod.getText().trim().toUpperCase());
      rs = stmt_read.executeQuery();
      if (rs.next()) {
           w_barcod.setValue(new String(rs.getString("sifart")));
      } else {
        stmt_read.close();
        return false;
      }
      stmt_read.close();
      return true;
    } catch (final Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }
  }
  
  /**
   * Sets the parameters, reloads settings and opens a DriverManager connection for this instance.
   * It then builds and shows a second, separate dialog with the same args and parent.
   */
  public void main_1 (final String[] args,final Mp21p01e parent) {
      p_poduzece  = args[0];
      p_nivo      = args[1];
      p_skladiste = args[2];
      p_trgovina  = args[3];
      p_godina    = args[4];
      p_status    = args[5];
      p_operater  = args[6];
      try {
        IniXml.IniXml();
      } catch (Exception ep) {
        ep.printStackTrace();
      }
      helpDirectory       = IniXml.opcije.get("helpDirectory", "N/A");
      databaseDirectory   = IniXml.opcije.get("databaseDirectory", "N/A");
      pdfDirectory        = IniXml.opcije.get("pdfDirectory", "N/A");
      acrobatpath         = IniXml.opcije.get("acrobatpath", "N/A");
      dbDriver            = IniXml.opcije.get("dbDriver", "N/A");
      dbUrl               = IniXml.opcije.get("dbUrl", "N/A");
      dbUser              = IniXml.opcije.get("dbUser", "N/A");
      dbPassword          = IniXml.opcije.get("dbPassword", "N/A");;
      sNameOfPdf          = pdfDirectory + naziv_cjenika + ".pdf";
      try {
  	    final String databaseDriverName = dbDriver; 
  	    // Loading and instantiating the driver class by name registers it with DriverManager
  	    // before getConnection is called.
  	    Class.forName(databaseDriverName).newInstance();
        con = DriverManager.getConnection(dbUrl, dbUser,dbPassword);
      } catch (final Exception sqle) {
      	sqle.printStackTrace();
      	System.out.println(sqle.getMessage());
      }

   try {
      // The visible dialog is this new instance, which reads settings and opens its connection in
      // its own constructor.
      frame = new Mp21p01_61(args,parent);
      frame.addWindowListener(new WindowAdapter() {
        public void windowClosing (final WindowEvent e) {
        }
      });
      // 600x400 gives room for the 590-pixel-wide message panel and the buttons anchored to the
      // bottom edge.
      frame.setSize(600,400);
      Fun.center(frame);
      frame.setVisible(true);

    } catch (final Exception sqle) {
    	    	sqle.printStackTrace();
    	    	System.out.println(sqle.getMessage());
    }
 }

  /**
   * Builds an instance that is never shown and uses its main_1 to create and show the real dialog.
   * It then closes m.con only if it is not the object IniXml.getConnection() returns, and disposes
   * m.
   */
  public static void main(String[] args, Mp21p01e parent) {

      try {
        final Mp21p01_61 m = new Mp21p01_61(args,parent);
        m.main_1(args,parent);
        if (m.con != IniXml.getConnection()) m.con.close();
        m.dispose();
      } catch (final Exception sqle){
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }
  }
}
