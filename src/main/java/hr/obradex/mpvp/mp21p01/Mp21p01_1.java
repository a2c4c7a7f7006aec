/*
 * Shows a Swing form for entering one new article for the company in p_poduzece, checks it against
 * the database and writes it to tartikli with its barcodes, stock rows and price rows. main stores
 * its arguments in static fields, reads settings through IniXml and opens the shared Connection
 * con before it builds the frame, because the constructor already queries tchk and Fun settings
 * through con. OK runs the ctrl_ checks in a fixed order and then ins_data, which inserts the row,
 * moves the tbroj counter, writes the queued barcodes and clears the form. Last, ins_zalihe runs
 * for each configured store.
 */
package hr.obradex.mpvp.mp21p01;

import hr.obradex.mpvp.mp21p03.Mp21p03_1;
import hr.obradex.mpvp.mp21p03.Mp21p03_3;
import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.RobAmb_Combo;
import hr.obradex.util.Tjmjere_Combo;
import hr.obradex.util.Tpetgru_Combo;
import hr.obradex.util.Tporez_Combo;
import hr.obradex.util.Trobgrup_Combo;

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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

/**
 * The frame registers as an ActionListener through its own empty actionPerformed, while every
 * button and the barcode combo get their own anonymous listeners in the constructor.
 */
public class Mp21p01_1 extends MyJFrame implements ActionListener{
    private NumberFormat cijeli_brojevi;
    public static String  w_prghelp = "Mp21p01_1";
    // help se otvara kao helpDirectory+"/"+w_prghelp+".pdf"

    public static String helpDirectory     = "";
    /**
     * main fills these from IniXml options, and each falls back to the text N/A when its key is
     * missing; the help button reads helpDirectory above.
     */
    public static String databaseDirectory = "";
    public static String sNameOfPdf        = "";
    public static String acrobatpath       = "";
    public static String pdfDirectory     ="";

    /**
     * Driver class, URL and credentials that main reads from IniXml and passes to Class.forName
     * and DriverManager.getConnection before the frame exists.
     */
    public static String dbDriver          = "";
    public static String dbUrl             = "";
    public static String dbUser            = "";
    public static String dbPassword        = "";

    /**
     * One JDBC connection shared by every query and insert in this class. main opens it before the
     * constructor runs and the window-closing listener closes it. Only donesi_slijedeci_veciod
     * asks IniXml.getConnection for its connection instead.
     */
    public static Connection con;

    /**
     * Session parameters that main copies from argument positions 0 to 6. p_poduzece and p_godina
     * are pasted into SQL text and parsed with Integer.parseInt for inserts, so they must hold
     * digits; the string defaults apply only if main is bypassed.
     */
    public static String p_poduzece = "0";
    public static String p_nivo     = "0";
    public static String p_skladiste= "0";
    public static String p_trgovina= "0";
    public static String p_godina= "0";
    public static String p_status   = "0";
    public static String p_operater   = "";

    // statusna linija
    protected JLabel poruka;
    public         String   werrmsg = "";

    // objekti za obradu zaglavlja
    public static JFormattedTextField w_sifart;
    public JFormattedTextField w_sifartc;

    public JFormattedTextField w_nazart;
    public JFormattedTextField w_nazart1;

    public JFormattedTextField w_jmjere;

    public JFormattedTextField w_ambalaza;
    public JFormattedTextField w_sadrjm;
    public JFormattedTextField w_pakoart;

    public JFormattedTextField w_sifrogr;
    public JFormattedTextField w_sifpor;
    public JFormattedTextField w_minzal;
    public JFormattedTextField w_maxzal;

    public JFormattedTextField w_pet;

    public JFormattedTextField w_lokacija;
    public JFormattedTextField w_barcod;

    public JFormattedTextField w_petgru;

    public JFormattedTextField w_sifrogr1;
    public JFormattedTextField w_sifrogr2;
    public JFormattedTextField w_sifrogr3;

    /**
     * Stays an empty array here, so Cbarcod starts without items and entries arrive only through
     * its own listener.
     */
    public static String[] naziv ={};  //za barcode          sadrzaj Combo-a

    /**
     * Barcodes queued for the article on screen. The combo listener appends each accepted code,
     * ins_barcode writes each one to tbarcod once the article row exists, and clear_data replaces
     * the vector.
     */
    static   Vector vbarcod ;                  // barcodovi
    public static String[] sifra ={};


    /**
     * Field switches that read_chk fills from tchk rows in order, so the n-th row sets flag n. For
     * a field flag, 0 makes the field read-only and unfocusable. Flags 1-8 default to 1 and flags
     * 9-14 to 0. A flag keeps its default when tchk has fewer rows than its position: with five
     * rows, flags 6-14 are left alone. Flag 9 is mirrored into w_lindi, and flag 10 turns on
     * ctrl_sifartc.
     */
    public static int  t_chk_1  = 1;
    public static int  t_chk_2  = 1;
    public static int  t_chk_3  = 1;
    public static int  t_chk_4  = 1;
    public static int  t_chk_5  = 1;
    public static int  t_chk_6  = 1;
    public static int  t_chk_7  = 1;
    public static int  t_chk_8  = 1;
    public static int  t_chk_9  = 0;
    public static int  t_chk_10  = 0;
    public static int  t_chk_11  = 0;
    public static int  t_chk_12  = 0;
    public static int  t_chk_13  = 0;
    public static int  t_chk_14  = 0;

    /**
     * When 1, the barcode listener cuts any entry longer than 13 characters down to its first 12
     * before queueing it; shorter entries pass unchanged.
     */
    public static int  w_lindi  = 0;


    /**
     * Taken from tvrdokum.oj for document type 100 each time a number is proposed or stored. When
     * it is 1 the tbroj counter is kept per store, so the counter query and update also filter on
     * oj = p_trgovina.
     */
    public static int  w_dali_100  = 0;
    /**
     * Setting 17 of Mp21p01, read through Fun.GetChk. When 1, the alphanumeric code is trimmed and
     * upper-cased when its field loses focus and again inside ctrl_sifartc.
     */
    public static int  w_dali_char_to_upper  = 0;
    /**
     * Tax code preset into w_sifpor when the form opens and after each clear. Its SIFPOR setting
     * is parsed outside any try, so a non-numeric value makes the constructor throw
     * NumberFormatException.
     */
    public static int  w_default_sifpor  = 0;

    /**
     * Editable combo that collects barcodes for the new article. Its items mirror the codes added
     * to vbarcod, plus the blank placeholder that clear_data puts in.
     */
    public JComboBox Cbarcod;

     /**
      * Up to five store codes; after the article is written, OK calls ins_zalihe for each one, and
      * 0 means the slot is unused. The five settings are parsed in one try block, so a single
      * missing or non-numeric value resets all five to 0.
      */
     public static int w_DODAJ_ZAL_1=0; 
     public static int w_DODAJ_ZAL_2=0; 
     public static int w_DODAJ_ZAL_3=0; 
     public static int w_DODAJ_ZAL_4=0; 
     public static int w_DODAJ_ZAL_5=0; 

     /**
      * When 1, ctrl_sifartc also refuses a code already present in the novikat, novikat1 or
      * novikat2 columns of tartikli_dodacii. If PRIMKA_VETURA can't be read as an integer, it
      * stays 0.
      */
     public int w_primka_vetura=0;
  
     
    /**
     * Builds and lays out the form. It queries settings through con before any field exists, so
     * main must set con and p_poduzece first. A pattern that MaskFormatter rejects surfaces as the
     * declared ParseException.
     */
    public Mp21p01_1() throws java.text.ParseException{
        super();
        super.setTitle("Dodavanje novog artikla");
        w_dali_char_to_upper=Fun.GetChk(con,p_poduzece,"Mp21p01",17);
        w_default_sifpor = Integer.parseInt(Fun.GetCheck(con,p_poduzece,"Mp21p01","SIFPOR").trim());
     
             try{
                w_DODAJ_ZAL_1=Integer.parseInt(Fun.GetCheck(con,p_poduzece,"Mp21p01","DODAJ_ZAL_1").trim()); 
                w_DODAJ_ZAL_2=Integer.parseInt(Fun.GetCheck(con,p_poduzece,"Mp21p01","DODAJ_ZAL_2").trim()); 
                w_DODAJ_ZAL_3=Integer.parseInt(Fun.GetCheck(con,p_poduzece,"Mp21p01","DODAJ_ZAL_3").trim()); 
                w_DODAJ_ZAL_4=Integer.parseInt(Fun.GetCheck(con,p_poduzece,"Mp21p01","DODAJ_ZAL_4").trim()); 
                w_DODAJ_ZAL_5=Integer.parseInt(Fun.GetCheck(con,p_poduzece,"Mp21p01","DODAJ_ZAL_5").trim()); 
              }catch(Exception ep){
                 w_DODAJ_ZAL_1=0;              
                 w_DODAJ_ZAL_2=0;              
                 w_DODAJ_ZAL_3=0;              
                 w_DODAJ_ZAL_4=0;              
                 w_DODAJ_ZAL_5=0;              
              }

        try{
            w_primka_vetura=Integer.parseInt(Fun.GetCheck(con,p_poduzece,"Kljuc_001","PRIMKA_VETURA").trim());
          }catch(Exception ep){
             w_primka_vetura=0;
          }

    // A DecimalFormat without grouping keeps the article number as plain digits, so the many
    // Integer.parseInt(w_sifart.getText()) calls can read it; for example, 12345 shows as 12345
    // with no separator.
    DecimalFormat f_sifart =             new DecimalFormat("#######0");
    MaskFormatter f_sifartc =
            new MaskFormatter("***************");
    // Each * in a MaskFormatter pattern accepts any single character, and the pattern length caps
    // the text. The till-name mask allows 15 characters, the same width the nazart1 focus listener
    // cuts to.
    MaskFormatter f_nazart =    new MaskFormatter ("**********************************************************************************************************************************************************************************************************************************************************");
    MaskFormatter f_nazart1 =                               new MaskFormatter ("***************");
    MaskFormatter f_jmjere =                               new MaskFormatter ("***");
    MaskFormatter f_ambalaza =             new MaskFormatter ("*");
    // One three-decimal format shared by the quantity fields. Their grouped text is read back with
    // MyDouble.parseDouble in ins_data and ctrl_char_art.
    DecimalFormat f_kolicina =             new DecimalFormat("###,##0.000");
    DecimalFormat f_sifrogr =             new DecimalFormat("###0");
    DecimalFormat f_sifpor =             new DecimalFormat("###0");

    DecimalFormat f_lokacija =             new DecimalFormat("#######0");
    MaskFormatter f_barcod =
            new MaskFormatter("******************************");
    DecimalFormat f_petgru =             new DecimalFormat("#0");

    w_sifart    = new JFormattedTextField(f_sifart);
    w_sifartc   = new JFormattedTextField(f_sifartc);

    w_nazart    = new JFormattedTextField(f_nazart);
    w_nazart1   = new JFormattedTextField(f_nazart1);


    w_jmjere    = new JFormattedTextField(f_jmjere);
    w_ambalaza  = new JFormattedTextField(f_ambalaza);
    w_sadrjm    = new JFormattedTextField(f_kolicina);
    w_pakoart   = new JFormattedTextField(f_kolicina);

    w_sifrogr    = new JFormattedTextField(f_sifrogr);
    w_sifpor    = new JFormattedTextField(f_sifpor);
    w_minzal    = new JFormattedTextField(f_kolicina);
    w_maxzal    = new JFormattedTextField(f_kolicina);

    w_pet       = new JFormattedTextField(f_kolicina);

    w_lokacija    = new JFormattedTextField(f_lokacija);
    w_petgru   = new JFormattedTextField(f_petgru);


    w_sifrogr1     = new JFormattedTextField(f_sifrogr);
    w_sifrogr2     = new JFormattedTextField(f_sifrogr);
    w_sifrogr3     = new JFormattedTextField(f_sifrogr);

    w_barcod    = new JFormattedTextField(f_barcod);

    // These start values match clear_data, so a new form and a cleared one look the same.
    // w_ambalaza starts at R, which ctrl_ambalaza accepts and which ins_zalihe needs before it
    // writes a stock row.
    w_sifart.setValue(new Integer(0));
    w_sifartc.setValue(new String(""));

    w_nazart.setValue(new String(""));
    w_nazart1.setValue(new String(""));

    w_jmjere.setValue(new String(""));
    w_ambalaza.setValue(new String("R"));
    w_sadrjm.setValue(new Double(0));
    w_pakoart.setValue(new Double(0));

    w_sifrogr.setValue(new Integer(0));
    w_sifpor.setValue(new Integer(w_default_sifpor));
     w_minzal.setValue(new Double(0));
     w_maxzal.setValue(new Double(0));
    w_pet.setValue(new Double(0));

    w_lokacija.setValue(new Integer(0));
    w_petgru.setValue(new Integer(0));

    w_sifrogr1.setValue(new Integer(0));
    w_sifrogr2.setValue(new Integer(0));
    w_sifrogr3.setValue(new Integer(0));

    w_barcod.setValue(new String(""));

    vbarcod = new Vector();

    // Each lookup combo is given the field it belongs to, 25 and the company. The goods-group,
    // packaging and PET combos take the company as an int, so p_poduzece must parse as a number
    // here.
    Trobgrup_Combo           Csifrogr         =  new Trobgrup_Combo    (w_sifrogr,25,Integer.parseInt( p_poduzece));
    Tporez_Combo             Csifpor          =  new Tporez_Combo      (w_sifpor ,25,p_poduzece);
    RobAmb_Combo             Crobamb          =  new RobAmb_Combo      (w_ambalaza ,25,Integer.parseInt( p_poduzece));
    Tpetgru_Combo            Cpetgru          =  new Tpetgru_Combo     (w_petgru,25,Integer.parseInt( p_poduzece));

    Trobgrup_Combo           Csifrogr1        =  new Trobgrup_Combo    (w_sifrogr1,25,Integer.parseInt( p_poduzece));
    Trobgrup_Combo           Csifrogr2        =  new Trobgrup_Combo    (w_sifrogr2,25,Integer.parseInt( p_poduzece));
    Trobgrup_Combo           Csifrogr3        =  new Trobgrup_Combo    (w_sifrogr3,25,Integer.parseInt( p_poduzece));


    Tjmjere_Combo           Cjmjere        =  new Tjmjere_Combo    (w_jmjere,p_poduzece);

    Cbarcod = new JComboBox(naziv);

    Cbarcod.setEditable(true);
    Cbarcod.setMaximumRowCount(25);

    // novi barcode se dodaje u listu ako je upisan, artikal ima sifru i barcode jos ne postoji
    Cbarcod.addActionListener(new ActionListener() {
      // Fires when the user picks or types a value. A typed value that matches no item has index
      // -1. It is queued only if the article number is above 0, the text is non-empty and
      // ctrl_barcode finds no tbarcod row for it; picking an existing item queues nothing.
      // Resetting the index at the end empties the editor for the next code.
      public void actionPerformed(ActionEvent e) {
          int pp1 = 0;
          int pp2 = 0;
          String pp3 = new String("");
             pp1 =  ((JComboBox)e.getSource()).getSelectedIndex();
             // Parsed on every event, so the article-number field must hold digits; it is above 0
             // only after a number has been typed or proposed.
             pp2 = Integer.parseInt(w_sifart.getText());
          try{
            // A null selected item makes toString throw, and the empty catch then leaves pp3 as an
            // empty string, which fails the test below.
            pp3 =  ((JComboBox)e.getSource()).getSelectedItem().toString();
          }catch(Exception ee){}

          if( ( pp1 < 0
               &&
                pp2 >0
               &&
                pp3.compareTo("") > 0 )
               &&
                ctrl_barcode(pp3)){
              try{
                 String pom=((JComboBox)e.getSource()).getSelectedItem().toString();
                 // Example with w_lindi 1: a 14-character code keeps only substring(0,12), its
                 // first 12 characters, while a 13-character code is kept whole.
                 if(w_lindi == 1 && pom.length()>13){
                     pom=pom.substring(0,12);
                 }
                 Cbarcod.addItem(pom);
                 vbarcod.add(pom);
              }catch(Exception ee){}
          }
          Cbarcod.setSelectedIndex(-1);
      }
    });

    Cbarcod.setActionCommand("Izaberi bar cod");

    // Label texts go through Fun.Convert and are padded with trailing spaces to one common length,
    // so the first grid column lines up.
    JLabel l_sifart     = new JLabel(Fun.Convert("[ifra artikla          "));
    JLabel l_sifartc    = new JLabel(Fun.Convert("Alfanumeri~ka {ifra    "));

    JLabel l_nazart     = new JLabel(Fun.Convert("Naziv artikla          "));
    JLabel l_nazart1    = new JLabel(Fun.Convert("Naziv za kasu          "));

    JLabel l_jmjere     = new JLabel(Fun.Convert("Jedinica mijere        "));
    JLabel l_ambalaza   = new JLabel(Fun.Convert("Roba/Ambala`a          "));
    JLabel l_sadrjm     = new JLabel(Fun.Convert("Sadr`aj jedinice mjere "));
    JLabel l_pakoart    = new JLabel(Fun.Convert("Pakovanje artikla      "));

    JLabel l_sifrogr    = new JLabel(Fun.Convert("Robna grupa            "));
    JLabel l_sifpor     = new JLabel(Fun.Convert("Porez                  "));
    JLabel l_minzal     = new JLabel(Fun.Convert("Minimalna zaliha       "));
    JLabel l_maxzal     = new JLabel(Fun.Convert("Maximalna zaliha       "));
    JLabel l_pet        = new JLabel(Fun.Convert("Povratna naknada amb.  "));
    JLabel l_lokacija   = new JLabel(Fun.Convert("Lokacija artikla       "));

    JLabel l_barcode  = new JLabel(Fun.Convert("Barcodovi              "));
    JLabel l_petgru   = new JLabel(Fun.Convert("PET grupa              "));
    JLabel l_sifrogr1    = new JLabel(Fun.Convert("Grupa 1                "));
    JLabel l_sifrogr2    = new JLabel(Fun.Convert("Grupa 2                "));
    JLabel l_sifrogr3    = new JLabel(Fun.Convert("Grupa 3                "));




    l_sifart.setLabelFor(w_sifart);
    l_sifartc.setLabelFor(w_sifartc);

    l_nazart.setLabelFor(w_nazart);
    l_nazart1.setLabelFor(w_nazart1);

    l_jmjere.setLabelFor(w_jmjere);
    l_ambalaza.setLabelFor(w_ambalaza);
    l_sadrjm.setLabelFor(w_sadrjm);
    l_pakoart.setLabelFor(w_pakoart);

    l_sifrogr.setLabelFor(w_sifrogr);
    l_sifpor.setLabelFor(w_sifpor);
    l_minzal.setLabelFor(w_minzal);
    l_maxzal.setLabelFor(w_maxzal);
    l_pet.setLabelFor(w_pet);

    l_lokacija.setLabelFor(w_lokacija);
    l_petgru.setLabelFor(w_petgru);

    l_sifrogr1.setLabelFor(w_sifrogr1);
    l_sifrogr2.setLabelFor(w_sifrogr2);
    l_sifrogr3.setLabelFor(w_sifrogr3);


    w_sifart.setToolTipText(Fun.Convert("[ifra artikla "));
    w_sifartc.setToolTipText(Fun.Convert("Alfanumeri`ka {ifra artikla"));

    w_nazart.setToolTipText(Fun.Convert("Naziv artikla"));
    w_nazart1.setToolTipText(Fun.Convert("Naziv artikla koji se prenosi na kase"));

    w_jmjere.setToolTipText(Fun.Convert("jedinica mjere (L,KOM,KG,....)"));
    w_ambalaza.setToolTipText(Fun.Convert("Oznaka da li je artikal roba ili abalaza \n A-ambala`a ili R-roba"));
    w_sadrjm.setToolTipText(Fun.Convert("Sadrzaj jedinice mjere (npr. pivo od pola litre "+
                                        "ima jm L-litar a sadr`aj je 0,5 )"));
    w_pakoart.setToolTipText(Fun.Convert("Pakovanje artikla, za gornji primjer to bi bilo 20 "));
    w_sifrogr.setToolTipText(Fun.Convert("[ifra robne grupa"));
    w_sifpor.setToolTipText(Fun.Convert("[ifra poreza"));

    w_minzal.setToolTipText(Fun.Convert("Minimalne zalihe"));
    w_maxzal.setToolTipText(Fun.Convert("Maximalne zalihe"));

    w_pet.setToolTipText(Fun.Convert("Povratna naknada za ambala\u017eu"));

    w_lokacija.setToolTipText(Fun.Convert("Lokacija artikla"));
    w_petgru.setToolTipText(Fun.Convert("Grupa za PET"));

    w_sifrogr1.setToolTipText(Fun.Convert("Grupa 1"));
    w_sifrogr2.setToolTipText(Fun.Convert("Grupa 2"));
    w_sifrogr3.setToolTipText(Fun.Convert("Grupa 3"));

    // read_chk must run before these tests. Until it does, the flags hold their defaults, which
    // leave fields 1-8 editable and the PET field and three extra group fields read-only.
    read_chk();

    if(t_chk_1 == 0){
        w_nazart1.setEditable(false);
        w_nazart1.setFocusable(false);
     }
    if(t_chk_2 == 0){
        w_sifartc.setEditable(false);
        w_sifartc.setFocusable(false);
     }
    if(t_chk_3 == 0){
        w_sadrjm.setEditable(false);
        w_sadrjm.setFocusable(false);
     }
    if(t_chk_4 == 0){
        w_pakoart.setEditable(false);
        w_pakoart.setFocusable(false);
     }
    if(t_chk_5 == 0){
        w_minzal.setEditable(false);
        w_minzal.setFocusable(false);
     }
    if(t_chk_6 == 0){
        w_maxzal.setEditable(false);
        w_maxzal.setFocusable(false);
     }
    if(t_chk_7 == 0){
        w_lokacija.setEditable(false);
        w_lokacija.setFocusable(false);
     }
    // With t_chk_8 at 0 the barcode combo accepts no typing, so no barcodes can be queued for the
    // article.
    if(t_chk_8 == 0){
        Cbarcod.setEditable(false);
        Cbarcod.setFocusable(false);
    }
    if(t_chk_11 == 0){
        w_petgru.setEditable(false);
        w_petgru.setFocusable(false);
     }
    if(t_chk_12 == 0){
        w_sifrogr1.setEditable(false);
        w_sifrogr1.setFocusable(false);
     }
    if(t_chk_13 == 0){
        w_sifrogr2.setEditable(false);
        w_sifrogr2.setFocusable(false);
     }
    if(t_chk_14 == 0){
        w_sifrogr3.setEditable(false);
        w_sifrogr3.setFocusable(false);
     }


    w_sifart.setColumns(5);
    w_sifartc.setColumns(10);
    w_nazart.setColumns(30);
    w_nazart1.setColumns(10);
    w_jmjere.setColumns(3);
    w_ambalaza.setColumns(1);
    w_sadrjm.setColumns(10);
    w_pakoart.setColumns(10);
    w_sifrogr.setColumns(5);
    w_sifpor.setColumns(5);
    w_minzal.setColumns(10);
    w_maxzal.setColumns(10);
    w_pet.setColumns(10);
    w_lokacija.setColumns(5);
    w_petgru.setColumns(2);

    w_sifrogr1.setColumns(5);
    w_sifrogr2.setColumns(5);
    w_sifrogr3.setColumns(5);


    w_sifart.requestFocus();

      // Status line used by every check. Most errors paint it red, and ins_data paints it dark
      // green after a successful insert.
      poruka = new JLabel(" ");
      poruka.setHorizontalAlignment(JLabel.CENTER);
      poruka.setForeground(Color.red);



    // Leaving the article-number field turns barcode typing back on when t_chk_8 allows it.
    // clear_data turns typing off, so after a clear, barcodes can be typed only once the number
    // field has been visited.
    w_sifart.addFocusListener(new FocusAdapter(){
        public void focusLost(FocusEvent e){
            if(t_chk_8 == 1){
                Cbarcod.setEditable(true);
            }
        }
    });

    // naziv za kasu se puni iz naziva artikla (prvih 15 znakova)
    w_nazart1.addFocusListener(new FocusAdapter(){
        // Each time the till-name field gains focus and its trimmed text differs from the trimmed
        // article name, it is overwritten with the article name, padded with 15 spaces and cut to
        // 15 characters. Example: Pivo svijetlo 0,5 l becomes Pivo svijetlo 0, and Sok becomes Sok
        // followed by 12 spaces. A name longer than 15 characters never equals its cut, so it is
        // copied again on every visit.
        public void focusGained(FocusEvent e){
            if(w_nazart.getText().trim().compareTo(w_nazart1.getText().trim()) != 0){
              String ppp1 = new StringBuilder(w_nazart.getText().trim()).append("               ").toString();
              ppp1 = ppp1.substring(0,15);
              w_nazart1.setValue(new String(ppp1));
            }
        }
    });

      // Gives early feedback on the alphanumeric code. The code is upper-cased first when
      // w_dali_char_to_upper is 1, and the result of ctrl_sifartc only sets the status line, since
      // OK runs the same check again.
      w_sifartc.addFocusListener(new FocusAdapter(){
          public void focusLost(FocusEvent e){
              if( w_dali_char_to_upper == 1){
                w_sifartc.setValue(w_sifartc.getText().trim().toUpperCase());
              }
              ctrl_sifartc();
          }
      } );

    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

    // Grid layout: labels sit in column 0, rows 0 to 18; input fields sit in column 1 on the same
    // rows; lookup combos sit in columns 2-3 beside their field; the status line is on row 19.
    JPanel textControlsPane = new JPanel();
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();


    textControlsPane.setLayout(gridbag);

    // 1. stupac
    //-----------
    c.anchor = GridBagConstraints.WEST; // orjentacija u redku
    // One GridBagConstraints object is reused for every component, so the anchor, fill and weights
    // set here carry over to each later add until a line changes them.
    c.fill = GridBagConstraints.NONE;
    c.weightx = 0.0;
    c.weighty = 0.0;
    c.gridx = 0;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_sifart, c);
    textControlsPane.add(l_sifart);

    c.gridx = 0;
    c.gridy = 1;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_sifartc, c);
    textControlsPane.add(l_sifartc);

    c.gridx = 0;
    c.gridy = 2;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_nazart, c);
    textControlsPane.add(l_nazart);

    c.gridx = 0;
    c.gridy = 3;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_nazart1, c);
    textControlsPane.add(l_nazart1);

    c.gridx = 0;
    c.gridy = 4;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_jmjere, c);
    textControlsPane.add(l_jmjere);

    c.gridx = 0;
    c.gridy = 5;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_ambalaza, c);
    textControlsPane.add(l_ambalaza);

    c.gridx = 0;
    c.gridy = 6;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_sadrjm, c);
    textControlsPane.add(l_sadrjm);

    c.gridx = 0;
    c.gridy = 7;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_pakoart, c);
    textControlsPane.add(l_pakoart);

    c.gridx = 0;
    c.gridy = 8;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_sifrogr, c);
    textControlsPane.add(l_sifrogr);

    c.gridx = 0;
    c.gridy = 9;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_sifpor, c);
    textControlsPane.add(l_sifpor);

    c.gridx = 0;
    c.gridy = 10;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_minzal, c);
    textControlsPane.add(l_minzal);

    c.gridx = 0;
    c.gridy = 11;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_maxzal, c);
    textControlsPane.add(l_maxzal);

    c.gridx = 0;
    c.gridy = 12;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_pet, c);
    textControlsPane.add(l_pet);

    c.gridx = 0;
    c.gridy = 13;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_lokacija, c);
    textControlsPane.add(l_lokacija);

    c.gridx = 0;
    c.gridy = 14;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_petgru, c);
    textControlsPane.add(l_petgru);


    c.gridx = 0;
    c.gridy = 15;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_barcode, c);
    textControlsPane.add(l_barcode);

    c.gridx = 0;
    c.gridy = 16;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_sifrogr1, c);
    textControlsPane.add(l_sifrogr1);

    c.gridx = 0;
    c.gridy = 17;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_sifrogr2, c);
    textControlsPane.add(l_sifrogr2);

    c.gridx = 0;
    c.gridy = 18;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_sifrogr3, c);
    textControlsPane.add(l_sifrogr3);

    // 2. stupac
    //-----------
    c.anchor =  GridBagConstraints.WEST; // orjentacija u redku
    c.gridx = 1;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifart, c);
    textControlsPane.add(w_sifart);

    c.gridx = 1;
    c.gridy = 1;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifartc, c);
    textControlsPane.add(w_sifartc);

    c.gridx = 1;
    c.gridy = 2;
    // The article-name field spans two columns, while the other fields in column 1 span one.
    c.gridwidth = 2;
    c.gridheight = 1;
    gridbag.setConstraints(w_nazart, c);
    textControlsPane.add(w_nazart);

    c.gridx = 1;
    c.gridy = 3;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_nazart1, c);
    textControlsPane.add(w_nazart1);

    c.gridx = 1;
    c.gridy = 4;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_jmjere, c);
    textControlsPane.add(w_jmjere);

    // 3. stupac
    //-----------
    c.anchor = GridBagConstraints.EAST; // orjentacija u redku
    // Each lookup combo shares the row of its field, spans two columns and is anchored EAST. The
    // anchor has to go back to WEST before the next field, or that field inherits EAST.
    c.gridx = 2;
    c.gridy = 4;
    c.gridwidth = 2;
    c.gridheight = 1;
    gridbag.setConstraints(Cjmjere, c);
    textControlsPane.add(Cjmjere);




    c.anchor = GridBagConstraints.WEST; // orjentacija u redku
    c.gridx = 1;
    c.gridy = 5;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_ambalaza, c);
    textControlsPane.add(w_ambalaza);

    c.anchor = GridBagConstraints.EAST; // orjentacija u redku
    c.gridx = 2;
    c.gridy = 5;
    c.gridwidth = 2;
    c.gridheight = 1;
    gridbag.setConstraints(Crobamb, c);
    textControlsPane.add(Crobamb);




    c.anchor = GridBagConstraints.WEST; // orjentacija u redku
    c.gridx = 1;
    c.gridy = 6;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sadrjm, c);
    textControlsPane.add(w_sadrjm);

    c.gridx = 1;
    c.gridy = 7;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_pakoart, c);
    textControlsPane.add(w_pakoart);

    c.gridx = 1;
    c.gridy = 8;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifrogr, c);
    textControlsPane.add(w_sifrogr);

    c.anchor = GridBagConstraints.EAST; // orjentacija u redku
    c.gridx = 2;
    c.gridy = 8;
    c.gridwidth = 2;
    c.gridheight = 1;
    gridbag.setConstraints(Csifrogr, c);
    textControlsPane.add(Csifrogr);

    c.anchor = GridBagConstraints.WEST; // orjentacija u redku
    c.gridx = 1;
    c.gridy = 9;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifpor, c);
    textControlsPane.add(w_sifpor);

    c.anchor = GridBagConstraints.EAST; // orjentacija u redku
    c.gridx = 2;
    c.gridy = 9;
    c.gridwidth = 2;
    c.gridheight = 1;
    gridbag.setConstraints(Csifpor, c);
    textControlsPane.add(Csifpor);

    c.anchor = GridBagConstraints.WEST; // orjentacija u redku
    c.gridx = 1;
    c.gridy = 10;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_minzal, c);
    textControlsPane.add(w_minzal);

    c.gridx = 1;
    c.gridy = 11;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_maxzal, c);
    textControlsPane.add(w_maxzal);

    c.gridx = 1;
    c.gridy = 12;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_pet, c);
    textControlsPane.add(w_pet);

    c.gridx = 1;
    c.gridy = 13;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_lokacija, c);
    textControlsPane.add(w_lokacija);

    c.gridx = 1;
    c.gridy = 14;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_petgru, c);
    textControlsPane.add(w_petgru);

    c.anchor = GridBagConstraints.EAST; // orjentacija u redku
    c.gridx = 2;
    c.gridy = 14;
    c.gridwidth = 2;
    c.gridheight = 1;
    gridbag.setConstraints(Cpetgru, c);
    textControlsPane.add(Cpetgru);

    c.anchor = GridBagConstraints.WEST; // orjentacija u redku



    // The barcode combo spans columns 1 and 2 of row 15, next to its label.
    c.anchor = GridBagConstraints.WEST; // orjentacija u redku
    c.gridx = 1;
    c.gridy = 15;
    c.gridwidth = 2;
    c.gridheight = 1;
    gridbag.setConstraints(Cbarcod, c);
    textControlsPane.add(Cbarcod);

    c.anchor = GridBagConstraints.WEST; // orjentacija u redku
    c.gridx = 1;
    c.gridy = 16;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifrogr1, c);
    textControlsPane.add(w_sifrogr1);

    c.anchor = GridBagConstraints.EAST; // orjentacija u redku
    c.gridx = 2;
    c.gridy = 16;
    c.gridwidth = 2;
    c.gridheight = 1;
    gridbag.setConstraints(Csifrogr1, c);
    textControlsPane.add(Csifrogr1);

    c.anchor = GridBagConstraints.WEST; // orjentacija u redku
    c.gridx = 1;
    c.gridy = 17;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifrogr2, c);
    textControlsPane.add(w_sifrogr2);

    c.anchor = GridBagConstraints.EAST; // orjentacija u redku
    c.gridx = 2;
    c.gridy = 17;
    c.gridwidth = 2;
    c.gridheight = 1;
    gridbag.setConstraints(Csifrogr2, c);
    textControlsPane.add(Csifrogr2);

    c.anchor = GridBagConstraints.WEST; // orjentacija u redku
    c.gridx = 1;
    c.gridy = 18;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifrogr3, c);
    textControlsPane.add(w_sifrogr3);

    c.anchor = GridBagConstraints.EAST; // orjentacija u redku
    c.gridx = 2;
    c.gridy = 18;
    c.gridwidth = 2;
    c.gridheight = 1;
    gridbag.setConstraints(Csifrogr3, c);
    textControlsPane.add(Csifrogr3);



    // statusna linija
    //-----------
    c.anchor = GridBagConstraints.WEST; // orjentacija u redku

     // REMAINDER with gridx 0 lets the status line fill all of row 19, centred under every column.
     c.gridwidth = GridBagConstraints.REMAINDER;
     c.anchor = GridBagConstraints.CENTER;
     c.gridx = 0;
     c.gridy = 19;
     gridbag.setConstraints(poruka, c);
     textControlsPane.add(poruka);

    textControlsPane.setBorder(BorderFactory.createCompoundBorder(
            BorderFactory.createTitledBorder(""),
            BorderFactory.createEmptyBorder(5,5,5,5)));

    // The grid panel sits in a vertical box above the button row, and the two together become the
    // content pane.
    JPanel leftPane = new JPanel();
    BoxLayout leftBox= new BoxLayout(leftPane, BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);
    leftPane.add(textControlsPane);

    JPanel p = new JPanel();
    JButton wok = new JButton("OK");
        wok.setMnemonic(KeyEvent.VK_O);
    JButton wcancel = new JButton(Fun.Convert("Clear"));
        wcancel.setMnemonic(KeyEvent.VK_C);
    JButton whelp = new JButton(Fun.Convert("Pomo}"));
        whelp.setMnemonic(KeyEvent.VK_H);
    JButton wslijedeci = new JButton(Fun.Convert("Sljede\u0107i"));
        wslijedeci.setMnemonic(KeyEvent.VK_S);
        
        JButton JB_dod_inf = new JButton("Dodatne informacije");
        JB_dod_inf.setMnemonic(KeyEvent.VK_I);
        // The extra-information button is shown only when the veterinaMenu option equals 1;
        // otherwise it is hidden but its listener is still attached.
        if (IniXml.opcije.get("veterinaMenu", "N/A").compareTo("1")!=0){
           JB_dod_inf.setVisible(false);
        }
        JB_dod_inf.addActionListener(new ActionListener() {
        // Builds the nine-slot parameter array, with the session values in slots 0-5 and Mp21p03_1
        // in slot 6, for Autorizacija. After authorisation, slot 6 is reused for the operator and
        // slot 7 for the article number. The ART_DODACI setting picks the program: 0 starts
        // Mp21p03_1 and any other value starts Mp21p03_3, both checked against the Mp21p03_1
        // entry. ART_DODACI is parsed outside any try, so a non-numeric value throws out of the
        // listener.
        public void actionPerformed(ActionEvent event) {
            String[] par={"", "" ,"","","","","","",""};
            par[0]=p_poduzece;
            par[1]=p_nivo;
            par[2]=p_skladiste;
            par[3]=p_trgovina;
            par[4]=p_godina;
            par[5]=p_status;

            par[6]="Mp21p03_1";
            int w_kljuc001_art_dodaci =  Integer.parseInt(  Fun.GetCheck(con,p_poduzece,"Kljuc_001","ART_DODACI").trim() );
            if(w_kljuc001_art_dodaci == 0){
                if(Autorizacija.Autorizacija(par)){
                    try{
                        int yk =0;
                        yk =  Integer.parseInt(w_sifart.getText().trim());
                        // An article number of 0 or below is sent as 0. A non-numeric one throws,
                        // and the catch only prints the trace.
                        if(yk > 0 ){
                            par[6] = p_operater;
                            par[7] = w_sifart.getText().trim();
                            Mp21p03_1.main(par);
                            poruka.setForeground(Color.red);
                            poruka.setText(Fun.Convert(""));
                        }else{
                            par[6] = p_operater;
                            par[7] = "0";
                            Mp21p03_1.main(par);
                            poruka.setForeground(Color.red);
                            poruka.setText(Fun.Convert(""));
                        }
                    }catch (Exception ep){ep.printStackTrace();}
                }else{
                   Fun.Greska(null);
                }
            }else{
                if(Autorizacija.Autorizacija(par)){
                    try{
                        int yk =0;
                        yk =  Integer.parseInt(w_sifart.getText().trim());
                        if(yk > 0 ){
                            par[6] = p_operater;
                            par[7] = w_sifart.getText().trim();
                            Mp21p03_3.main(par);
                            poruka.setForeground(Color.red);
                            poruka.setText(Fun.Convert(""));
                        }else{
                            par[6] = p_operater;
                            par[7] = "0";
                            Mp21p03_3.main(par);
                            poruka.setForeground(Color.red);
                            poruka.setText(Fun.Convert(""));
                        }
                    }catch (Exception ep){ep.printStackTrace();}
                }else{
                   Fun.Greska(null);
                }
            }
        }
    });

    wok.addActionListener(new ActionListener() {
         // Clears the status line, then runs the checks in order. && stops at the first failure,
         // which has already focused its field and written its message. ctrl_sifartc runs last,
         // even though its focus listener may already have run it.
         public void actionPerformed(ActionEvent e) {
             poruka.setText(" ");
             if( ctrl_sifart()
                   && ctrl_ambalaza()
                   && ctrl_sifrogr()
                   && ctrl_sifpor()
                   && ctrl_petgru()
                   && ctrl_sifartc()){
                  // The number and type are captured before ins_data, because ins_data ends in
                  // clear_data, which resets the two fields to 0 and R.
                  int pomart = Integer.parseInt(w_sifart.getText().trim());
                  String amb = w_ambalaza.getText().trim();
                 ins_data();
                 // ins_zalihe is called once for each store slot above 0; for example, with slots
                 // 3, 0, 7, 0, 0 it runs for stores 3 and 7.
                 if(w_DODAJ_ZAL_1 > 0){
                    ins_zalihe(w_DODAJ_ZAL_1,pomart,amb);
                 }
                 if(w_DODAJ_ZAL_2 > 0){
                    ins_zalihe(w_DODAJ_ZAL_2,pomart,amb);
                 }
                 if(w_DODAJ_ZAL_3 > 0){
                    ins_zalihe(w_DODAJ_ZAL_3,pomart,amb);
                 }
                 if(w_DODAJ_ZAL_4 > 0){
                    ins_zalihe(w_DODAJ_ZAL_4,pomart,amb);
                 }
                 if(w_DODAJ_ZAL_5 > 0){
                    ins_zalihe(w_DODAJ_ZAL_5,pomart,amb);
                 }

                  // Mp21p01.pomrefresh runs last, after the article and all store rows have been
                  // written.
                  Mp21p01.pomrefresh();
             }
         }
    });


    wslijedeci.addActionListener(new ActionListener() {
         // A typed number other than 0 searches upward from itself for the first unused article
         // number. A 0 asks donesi_slijedeci for a number taken from the counter or from the goods
         // group.
         public void actionPerformed(ActionEvent e) {
          if(!w_sifart.getText().trim().equals("0")){
            donesi_slijedeci_veciod(Integer.parseInt(w_sifart.getText().trim()));
          }else{
            donesi_slijedeci();
          }

         }
    });



    wcancel.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
             clear_data();
         }
    });

    whelp.addActionListener(new ActionListener() {
           public void actionPerformed(ActionEvent event) {
            // The help path is helpDirectory, a slash, then w_prghelp plus .pdf, passed to Fun.run
            // as a one-element array. When helpDirectory is missing from the options, the path
            // starts with N/A.
            String[] ppp = { helpDirectory+
                              "/"+
                              w_prghelp+".pdf"};
             try {Fun.run(ppp);} catch (Exception e)
             {  e.printStackTrace(); }
           }
    });

    // Button order in the bottom row: OK, Clear, help, extra information, next number.
    p.add(wok);
    p.add(wcancel);
    p.add(whelp);
    p.add(JB_dod_inf);
    p.add(wslijedeci);
    BoxLayout leftBox1= new BoxLayout(p, BoxLayout.X_AXIS);
    p.setLayout(leftBox1);

    JPanel contentPane= new JPanel();
    BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
    contentPane.setLayout(box);
    contentPane.add(leftPane);
    contentPane.add(p);
    setContentPane(contentPane);
    } // end of Mp21p01_1.java constructor

    /**
     * Does nothing. ActionListener requires it, and every control here uses its own anonymous
     * listener.
     */
    public void actionPerformed(ActionEvent e) {
    }
    /**
     * Clear objekta
     */
    private boolean clear_data(){
        // Puts back the constructor's start values and re-applies the read-only flags, ending with
        // barcode typing turned off. The three extra group fields and their flags are left as they
        // are. It always returns true.
        w_sifart.setValue(new Integer(0));
        w_sifartc.setValue(new String(""));

        w_nazart.setValue(new String(""));
        w_nazart1.setValue(new String(""));

        w_jmjere.setValue(new String(""));
        w_ambalaza.setValue(new String("R"));
        w_sadrjm.setValue(new Double(0));
        w_pakoart.setValue(new Double(0));

        w_sifrogr.setValue(new Integer(0));
        w_sifpor.setValue(new Integer(w_default_sifpor));
        w_minzal.setValue(new Double(0));
        w_maxzal.setValue(new Double(0));
        w_lokacija.setValue(new Integer(0));

        w_pet.setValue(new Double(0));

        w_petgru.setValue(new Integer(0));

        w_barcod.setValue(new String(""));
        // A fresh vector drops any queued codes; after ins_data, those codes are already in
        // tbarcod.
        vbarcod = new Vector();

        w_sifart.requestFocus();

        if(t_chk_1 == 0){
            w_nazart1.setEditable(false);
         }
        if(t_chk_2 == 0){
            w_sifartc.setEditable(false);
         }
        if(t_chk_3 == 0){
            w_sadrjm.setEditable(false);
         }
        if(t_chk_4 == 0){
            w_pakoart.setEditable(false);
         }
        if(t_chk_5 == 0){
            w_minzal.setEditable(false);
         }
        if(t_chk_6 == 0){
            w_maxzal.setEditable(false);
         }
        if(t_chk_7 == 0){
            w_lokacija.setEditable(false);
         }
        if(t_chk_8 == 0){
            Cbarcod.setEditable(false);
        }
        if(t_chk_11 == 0){
            w_petgru.setEditable(false);
         }

        // The combo is reset to a single blank placeholder and made non-editable, and the
        // article-number focus listener turns editing back on.
        Cbarcod.removeAllItems();
        Cbarcod.addItem("                              ");
        Cbarcod.setEditable(false);

       return true;
    }
    /**
     * Provjerava ispravnost sifre artikla prije zapisa u bazu
     */
    private boolean ctrl_sifart(){
        // Checks in order: empty text, the value 0, more than nine digits, then an existing
        // tartikli row for the company. Nine digits keep the number below 1,000,000,000, inside
        // int range, so later Integer.parseInt calls cannot overflow. Example: 1234567890 fails
        // the length check before any query runs.
        if(w_sifart.getText().trim().length() == 0){
            w_sifart.requestFocus();
            poruka.setText(Fun.Convert("Unos {ifre artikla"));
            return false;
        }
        if( w_sifart.getText().trim().compareTo("0") == 0){
            w_sifart.requestFocus();
            poruka.setText(Fun.Convert("[ifra artikla ne mo`e biti 0 !"));
            return false;
        }
        if(w_sifart.getText().trim().length() > 9){
            w_sifart.requestFocus();
            poruka.setText(Fun.Convert("[ifra artikla smije imati najvi{e 9 znamenki"));
            return false;
        }
        try{
            String sql = new StringBuilder("select * from tartikli where ").
                         append("     poduzece  = ").append(p_poduzece).
                         append(" and sifart    = ").append(w_sifart.getText()).toString();
            Statement stmt_read = con.createStatement() ;
            ResultSet rs = stmt_read.executeQuery(sql);
            // Any matching row means the number is already taken.
            if(rs.next() ){
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("[ifra artikla ve} postoji !! "));
                stmt_read.close();
                return false;
            }

            stmt_read.close();
        }catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }
        return true;
    }
    /**
     * Provjerava ispravnost robne grupe
     */
    private boolean ctrl_sifrogr(){
        // The goods group is mandatory. Empty text, 0 and more than four digits are refused, then
        // the code must exist in trobgrup for the company; one found row is enough.
        if(w_sifrogr.getText().trim().length() == 0){
            w_sifrogr.requestFocus();
            poruka.setText(Fun.Convert("Unos robne grupe je obavezan"));
            return false;
        }
        if( w_sifrogr.getText().trim().compareTo("0") == 0){
            w_sifrogr.requestFocus();
            poruka.setText(Fun.Convert("[ifra robne grupe ne mo`e biti 0 !"));
            return false;
        }
        if(w_sifrogr.getText().trim().length() > 4){
            w_sifrogr.requestFocus();
            poruka.setText(Fun.Convert("[ifra robne grupe smije imati najvi{e 4 znamenke"));
            return false;
        }
        try{
            String sql = new StringBuilder("select * from trobgrup where ").
                         append("     poduzece  = ").append(p_poduzece).
                         append(" and sifrogr   = ").append(w_sifrogr.getText()).toString();
            Statement stmt_read = con.createStatement() ;
            ResultSet rs = stmt_read.executeQuery(sql);
            if(rs.next()){
                stmt_read.close();
            }else{
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("[ifra robne grupe ne postoji !! "));
                stmt_read.close();
                return false;
            }
        }catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }

        return true;
    }
    /**
     * Provjerava ispravnost pet grupe
     */
    private boolean ctrl_petgru(){
        if(w_petgru.getText().trim().length() == 0){
            w_petgru.requestFocus();
            poruka.setText(Fun.Convert("Unos pet grupe je obavezan"));
            return false;
        }
        // The length test allows at most two digits, so PET groups run from 0 to 99.
        if(w_petgru.getText().trim().length() > 2){
            w_petgru.requestFocus();
            poruka.setText(Fun.Convert("[ifra pet grupe smije imati najvi{e 4 znamenke"));
            return false;
        }
        try{
            String sql = new StringBuilder("select * from tpetgru where ").
                         append("     poduzece  = ").append(p_poduzece).
                         append(" and petgru   = ").append(w_petgru.getText()).toString();
            Statement stmt_read = con.createStatement() ;
            ResultSet rs = stmt_read.executeQuery(sql);
            // PET group 0 passes without a tpetgru row, because the second operand is true
            // whenever the value parses to 0. Example: 0 passes, while 12 passes only when tpetgru
            // holds a row for the company and 12.
            if(rs.next()|| Integer.parseInt(w_petgru.getText()) == 0){
                stmt_read.close();
            }else{
                w_petgru.requestFocus();
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("[ifra PET grupe ne postoji !! "));
                stmt_read.close();
                return false;
            }
        }catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }

        return true;
    }
    /**
     * Provjerava vrstu artikla (roba, usluga, ambalaza, naknada, pakovanje)
     */
    private boolean ctrl_ambalaza(){
        // The one-character type is upper-cased and written back before the test, so r is stored
        // as R. Only R, U, N, P and A pass, and P must also pass ctrl_char_art.
        w_ambalaza.setValue(w_ambalaza.getText().trim().toUpperCase());
        if(w_ambalaza.getText().trim().compareTo("R") != 0 &&
           w_ambalaza.getText().trim().compareTo("U") != 0 &&
           w_ambalaza.getText().trim().compareTo("N") != 0 &&
           w_ambalaza.getText().trim().compareTo("P") != 0 &&
           w_ambalaza.getText().trim().compareTo("A") != 0 ){
            w_ambalaza.requestFocus();
            poruka.setText(Fun.Convert("Mo`e biti samo R-roba, U-usluge , A-ambala`a, N-naknada, P-pakovanje !"));
            return false;
        }else{
            if(w_ambalaza.getText().trim().compareTo("P") == 0){
                if(ctrl_char_art()){
                    return true;
                }else{
                    return false;
                }
            }
        }
        return true;
    }

    private boolean ctrl_sifpor(){
        // The tax code is checked like the goods group: empty text, 0 and more than four digits
        // fail. The code must then exist in tporez and have a matching tporstop row with status 0
        // for the same company.
        if(w_sifpor.getText().trim().length() == 0){
            w_sifpor.requestFocus();
            poruka.setText(Fun.Convert("Unos poreza je obavezan"));
            return false;
        }
        if(w_sifpor.getText().trim().compareTo("0") == 0){
            w_sifpor.requestFocus();
            poruka.setText(Fun.Convert("[ifra poreza ne mo`e biti 0 !"));
            return false;
        }
        if(w_sifpor.getText().trim().length() > 4){
            w_sifpor.requestFocus();
            poruka.setText(Fun.Convert("[ifra poreza smije imati najvi{e 4 znamenke"));
            return false;
        }
        try{
            String sql = new StringBuilder("select * "+
                                         " from tporez t1,tporstop t2 ").
                                append(" where t1.poduzece = ").append(p_poduzece).
                                append(" and   t1.poduzece = t2.poduzece ").
                                append(" and   t1.sifpor   = t2.sifpor ").
                                append(" and   t2.status   = 0 ").
                                append(" and  t1.sifpor    = ").append(w_sifpor.getText()).toString();
            Statement stmt_read = con.createStatement() ;
            ResultSet rs = stmt_read.executeQuery(sql);
            if(rs.next()){
                stmt_read.close();
            }else{
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("[ifra poreza ne postoji !! "));
                w_sifpor.requestFocus();
                stmt_read.close();
                return false;
            }
        }catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }

        return true;
    }

    /**
     * Returns false when tbarcod already holds the code for the company, and shows the second
     * column of the found row, which is the article number in the insert order ins_barcode uses.
     * It also returns false on a database error, so such a code is not queued. The code is bound
     * as a parameter, while the company is pasted into the text.
     */
    private boolean ctrl_barcode(String w_code){


        try{
            String sql = new StringBuilder("select * from tbarcod where ").
                         append("     poduzece  = ").append(p_poduzece).
                         append(" and barcode   = ?").toString();
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, w_code);
            ResultSet rs = stmt_read.executeQuery();
            if(rs.next()){
                 poruka.setForeground(Color.red);
                 poruka.setText(Fun.Convert("Bar kod ve} postoji na artiklu ")+rs.getString(2).trim());
                stmt_read.close();
                return false;
            }else{
                poruka.setText(Fun.Convert(" "));
            }
            stmt_read.close();
        }catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;

        }
     return true;

    }
    private boolean ctrl_sifartc(){
        // When flag 10 is 0 the alphanumeric code is not checked at all.
        if(t_chk_10 == 0){
            return true;
        }
        // CHAR_SIFRA is read on every call. An empty code passes when it is 0 and is refused for
        // any other value, and a non-numeric setting counts as 0.
        int w_kljuc001_char_sifra = 0;
        try{
           w_kljuc001_char_sifra =  Integer.parseInt(Fun.GetCheck(con,p_poduzece,"Kljuc_001","CHAR_SIFRA").trim());
         }catch(Exception ep ){
            w_kljuc001_char_sifra = 0;
        }

        if(w_sifartc.getText().trim().length() == 0){
                if(w_kljuc001_char_sifra == 0){
                    return true;
                }else{
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert("Unos [ifre je obavezan !!! "));
                    w_sifartc.requestFocus();
                    return false;
                }
        }

        if( w_dali_char_to_upper == 1){
            w_sifartc.setValue(w_sifartc.getText().trim().toUpperCase());
        }
        try{
            // Both sides are trimmed, so a code with trailing spaces still matches an existing
            // one, and the message names the article that holds it.
            String sql = new StringBuilder("select * from tartikli where ").
                        append("     poduzece  = ").append(p_poduzece).
                        append(" and trim(sifartc)  = ?").toString();
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, w_sifartc.getText().trim());
            ResultSet rs = stmt_read.executeQuery();
            if(rs.next()){
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("[ifra artikla dobavlja\u010da ve} postoji na artiklu"+rs.getString("sifart")+"  !! "));
                stmt_read.close();
                return false;
            }

            stmt_read.close();
        }catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }
        // With w_primka_vetura at 1 the same code is also compared against the three novikat
        // columns of tartikli_dodacii, each trimmed, for the company.
        if(w_primka_vetura == 1){
            try{
                String sql = new StringBuilder(" SELECT sifart ").
                            append(" from tartikli_dodacii  t1").
                            append(" where     (    trim(t1.novikat1)  = ?").
                            append("  or    trim(t1.novikat2)  = ?").
                            append("  or    trim(t1.novikat )  = ? ) ").
                            append("           and t1.poduzece = ").append(p_poduzece.trim()).toString();
                Fun.MyDebug(new StringBuilder("veturad=").append(sql).toString());

                PreparedStatement stmt_read = con.prepareStatement(sql);
                stmt_read.setString(1, w_sifartc.getText().trim());
                stmt_read.setString(2, w_sifartc.getText().trim());
                stmt_read.setString(3, w_sifartc.getText().trim());
                ResultSet rs = stmt_read.executeQuery();
                if(rs.next()){
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert("[ifra artikla  ve} postoji na KATALO\u0160KI1 ili  KATALO\u0160KI2 na artiklu "+rs.getString("sifart")+"  !! "));
                    stmt_read.close();
                    return false;
                }
                rs.close();
                stmt_read.close();
            }catch (Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
                return false;
            }
        }
        return true;
    }
    /**
     * For type P, the alphanumeric code field must hold the number of an existing article, and the
     * pack size must be non-zero. A code that is not an integer makes parseInt throw and lands in
     * the catch with the same message as a missing article. Example: sifartc 120 with pakoart 24
     * passes when article 120 exists, while pakoart 0 is refused.
     */
    private boolean ctrl_char_art(){
        try{
            String sql = new StringBuilder("select * from tartikli where ").
                         append("     poduzece  = ").append(p_poduzece).
                         append(" and sifart = ?").toString();
            Fun.MyDebug(sql);
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1, Integer.parseInt(w_sifartc.getText().trim()));
            ResultSet rs = stmt_read.executeQuery();
            if(rs.next()){
                    // kod unosa pakovanja treba unijeti i koliko to iznosi
                    double pom_pak = MyDouble.parseDouble(w_pakoart.getText().trim());
                    if(pom_pak == 0)  {
                        w_pakoart.requestFocus();
                        poruka.setForeground(Color.red);
                        poruka.setText(Fun.Convert("Kod pakovanje  se unosi pakovanje !! "));
                        stmt_read.close();
                        return false;
                    }else{
                        stmt_read.close();
                    }
            }else{
                w_sifartc.requestFocus();
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Kod pakovanje  u alfanumeri\u010dkoj \u0161ifri mora biti artikal "+
                                   "\u010dije je ovo pakovanje "));
                stmt_read.close();
                return false;
            }
        }catch (Exception sqle) {
            w_sifartc.requestFocus();
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Kod pakovanje  u alfanumeri\u010dkoj \u0161ifri mora biti artikal "+
                               "\u010dije je ovo pakovanje "));
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }
        return true;
    }

    /**
     * Zapisuje novi artikal i njegove barcodove u bazu
     */
    private boolean ins_data(){
        // Prepares the insert, then reads tartikli once more for this number, so a row added after
        // ctrl_sifart still stops the insert with a message. Values are bound in the same order as
        // the 19 listed columns.
        try{
            PreparedStatement stmt = con.prepareStatement("insert into tartikli ("+
                                                          "   poduzece   ," +
                                                          "   sifart     ," +
                                                          "   sifartc    ," +
                                                          "   nazart     ," +
                                                          "   nazart1    ," +
                                                          "   jmjere     ," +
                                                          "   ambalaza   ," +
                                                          "   sadrjm     ," +
                                                          "   pakoart    ," +
                                                          "   sifrogr    ," +
                                                          "   sifpor     ," +
                                                          "   minzal     ," +
                                                          "   maxzal     ," +
                                                          "   lokacija   ," +
                                                          "   pet        ," +
                                                          "   petgru     ," +
                                                          "   sifrogr1   ," +
                                                          "   sifrogr2   ," +
                                                          "   sifrogr3       " +
                                                          ") values   ("+
                                                          " ?,?,?,?,?," +
                                                          "    ?,?,?,?,?," +
                                                          "    ?,?,?,?,?," +
                                                          "    ?,?,?,?  " +
                                                          ")");
            String sql = new StringBuilder("select * from tartikli where ").
                append("     poduzece  = ").append(p_poduzece).
                append(" and   sifart  = ").append(w_sifart.getText()).toString();
            Statement stmt_read = con.createStatement() ;
            ResultSet rs = stmt_read.executeQuery(sql);
            if(rs.next()){
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Artikal ve} postoji !! "));
                stmt_read.close();
               return false;
            }

            // Text fields are bound as getText returns them, and numbers are parsed from the
            // formatted text. An unparsable value throws and lands in the catch before
            // executeUpdate.
            stmt.setInt(1, Integer.parseInt(p_poduzece));
            stmt.setInt(2, Integer.parseInt(w_sifart.getText()));
            stmt.setString(3, w_sifartc.getText());
            stmt.setString(4, w_nazart.getText());
            stmt.setString(5, w_nazart1.getText());

            stmt.setString(6, w_jmjere.getText());
            stmt.setString(7, w_ambalaza.getText());
            stmt.setDouble(8, MyDouble.parseDouble(w_sadrjm.getText()));
            stmt.setDouble(9, MyDouble.parseDouble(w_pakoart.getText()));

            stmt.setInt(10, Integer.parseInt(w_sifrogr.getText()));
            stmt.setInt(11, Integer.parseInt(w_sifpor.getText()));
            stmt.setDouble(12, MyDouble.parseDouble(w_minzal.getText()));
            stmt.setDouble(13, MyDouble.parseDouble(w_maxzal.getText()));
            stmt.setInt(14, Integer.parseInt(w_lokacija.getText()));

            stmt.setDouble(15, MyDouble.parseDouble(w_pet.getText()));
            stmt.setInt(16, Integer.parseInt(w_petgru.getText()));

            stmt.setInt(17, Integer.parseInt(w_sifrogr1.getText()));
            stmt.setInt(18, Integer.parseInt(w_sifrogr2.getText()));
            stmt.setInt(19, Integer.parseInt(w_sifrogr3.getText()));

            stmt.executeUpdate();

            poruka.setForeground(Color.green.darker());
            poruka.setText("Podaci dodani");

            // Order matters here: ins_slijedeci and ins_barcode both read w_sifart, so they must
            // run before clear_data resets it to 0.
            ins_slijedeci();

            stmt_read.close();
            ins_barcode();

            clear_data();
        }catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }
        return true;
    }
        /**
         * Zapisuje barcodove u bazu
         */

    private boolean ins_barcode(){

        try{
            int i = 0;

            // One insert per queued code, binding the company, the article number still in
            // w_sifart and the code, the same column order ctrl_barcode reads. A failing insert
            // ends the loop and returns false, so later codes are not written.
            for(i = 0; i < vbarcod.size(); i ++){

                    PreparedStatement stmt = con.prepareStatement("insert into tbarcod values (?,?,?)");
                    stmt.setInt(1, Integer.parseInt(p_poduzece));
                    stmt.setInt(2, Integer.parseInt(w_sifart.getText()));
                    stmt.setString(3, vbarcod.get(i).toString());

                    stmt.executeUpdate();
            }
            // brisanje objekta iz vector-a
            for(i = 0; i < vbarcod.size(); i ++){
                vbarcod.remove(i);
            }
        }catch (Exception sqle) {
              sqle.printStackTrace();
              System.out.println(sqle.getMessage());
              return false;
        }
        return true;
    }
/**
  * Cita postavke programa iz tchk
  */
    private boolean read_chk(){
        // Rows of tchk for program Mp21p01 come ordered by their first three columns, and the
        // fifth column of the n-th row sets flag n, so only a row's sort position decides which
        // flag it feeds. A non-numeric value or a database error stops the reading: flags filled
        // before it keep their new values, and the rest keep their defaults. It always returns
        // true.
        try {
            String sql = new StringBuilder("select * from tchk where ").
                                    append(" poduzece     = ").append(p_poduzece).
                                    append(" and program  = '").append("Mp21p01").
                                    append("'").
                                    append(" order by 1,2,3 ").toString();

            Statement stmt_read = con.createStatement() ;
            ResultSet rs = stmt_read.executeQuery(sql);
            if(rs.next()){                      //1
                t_chk_1 = Integer.parseInt(rs.getString(5));
            }
            if(rs.next()){                      //2
                t_chk_2 = Integer.parseInt(rs.getString(5));
            }
            if(rs.next()){                      //3
                t_chk_3 = Integer.parseInt(rs.getString(5));
            }
            if(rs.next()){                      //4
                t_chk_4 = Integer.parseInt(rs.getString(5));
            }
            if(rs.next()){                      //5
                t_chk_5 = Integer.parseInt(rs.getString(5));
            }
            if(rs.next()){                      //6
                t_chk_6 = Integer.parseInt(rs.getString(5));
            }
            if(rs.next()){                      //7
                t_chk_7 = Integer.parseInt(rs.getString(5));
            }
            if(rs.next()){                      //8
                t_chk_8 = Integer.parseInt(rs.getString(5));
            }
            if(rs.next()){                      //9
                t_chk_9 = Integer.parseInt(rs.getString(5));
                // Flag 9 also sets w_lindi, which the barcode listener reads.
                w_lindi = Integer.parseInt(rs.getString(5));
            }
            if(rs.next()){                      //10
                t_chk_10 = Integer.parseInt(rs.getString(5));
            }
            if(rs.next()){                      //11
                t_chk_11 = Integer.parseInt(rs.getString(5));
            }
            if(rs.next()){                      //12
                t_chk_12 = Integer.parseInt(rs.getString(5));
            }
            if(rs.next()){                      //13
                t_chk_13 = Integer.parseInt(rs.getString(5));
            }
            if(rs.next()){                      //14
                t_chk_14 = Integer.parseInt(rs.getString(5));
            }
            rs.close();
            stmt_read.close() ;
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        return true;
    }

    /**
  * Donosi slijede\u0107i redni broj za novi artikal
  */
    private void donesi_slijedeci(){

       // Refreshes w_dali_100 from tvrdokum, so the counter query below knows whether to add the
       // store filter; on an error the previous value stays.
       try {
            String sql = new StringBuilder(" select oj from tvrdokum where ").
                                    append("      poduzece = ").append(p_poduzece).
                                    append(" and    sifdok =  100 ").toString();
            Statement stmt_read = con.createStatement() ;
            ResultSet rs = stmt_read.executeQuery(sql);
            if(rs.next()){
                w_dali_100 = Integer.parseInt(rs.getString("oj"));
            }
            rs.close();
            stmt_read.close();
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        int i = 0;
        // A goods group of 0 takes the number from the tbroj counter, and any other group takes
        // the first gap in that group's article numbers.
        i = Integer.parseInt(w_sifrogr.getText());
        if(i == 0){
            try {
                String sql = new StringBuilder("select * from tbroj where ").
                         append("     poduzece  = ").append(p_poduzece).
                         append(" and   godina  = ").append(p_godina).
                         append(" and   sifdok  = ").append("100").toString();
                if(w_dali_100 == 1){
                    sql = new StringBuilder( sql ).
                                     append("   and oj        = ").append(p_trgovina).toString();
                }
                 Statement stmt_read = con.createStatement() ;
                ResultSet rs = stmt_read.executeQuery(sql);
                int ppp = 0;
                if(rs.next()){
                    // Reads the fifth column of the matching tbroj row and proposes one more: a
                    // stored 1530 gives 1531. Without a row, the field keeps its value.
                    ppp =  Integer.parseInt(rs.getString(5));
                    ppp = ppp + 1;
                    w_sifart.setValue(new Integer(ppp));
                }
                stmt_read.close();
            }catch (Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
            }
        }else{
             // prva slobodna sifra u nizu sifri robne grupe
             try {
                String sql = new StringBuilder("select sifart from tartikli where ").
                         append("     poduzece  = ").append(p_poduzece).
                         append(" and sifrogr   = ").append(w_sifrogr.getText()).append(" order by sifart asc ").toString();
                Statement stmt_read = con.createStatement() ;
                ResultSet rs = stmt_read.executeQuery(sql);
                int pom = 0;
                // Walks the group's numbers upward until it finds a gap. Example: with 101, 102,
                // 103 and 107, pom becomes 101, 102, 103, then 103 + 1 < 107 breaks and 104 is
                // proposed. With no articles pom stays 0 and 1 is proposed; with no gap, the
                // number after the highest is proposed.
                while(rs.next()){
                   if(pom == 0){
                      pom = rs.getInt("sifart");
                   }else{
                       if( pom + 1  < rs.getInt("sifart")){
                          break;
                       }else{
                          pom = rs.getInt("sifart");
                       }
                   }
                }
                w_sifart.setValue(new Integer(pom+ 1));

                stmt_read.close();
            }catch (Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
            }
        }
    }

    // trazi prvu slobodnu sifru artikla od zadane na vise
    private int donesi_slijedeci_veciod(int wsifart){
         // Asks for the smallest article number between wsifart and 999999. If there is none, or
         // it is greater than wsifart, wsifart is free and is shown. If it equals wsifart, that
         // number is taken and the method calls itself with wsifart + 1, one query per step.
         // Example: with 500 and 501 used and 510 next, the calls for 500 and 501 recurse and 502
         // is shown. The user sees the result through w_sifart and poruka, and each outer call
         // returns its own argument.
         try{
           PreparedStatement stmt = IniXml.getConnection().
                         prepareStatement(
                           " select min(sifart)     from tartikli        "+
                           "where poduzece =    " +p_poduzece+
                           "    and sifart   between  ? and 999999 ");

         ResultSet rs = null;
         stmt.setInt(    1,wsifart);

         rs      = stmt.executeQuery();

         if(rs.next()){
             int pom_sifart = Fun.myGetInt(rs,1);
             if(rs.getObject(1) == null || pom_sifart > wsifart){
                 w_sifart.setValue(new Integer(wsifart));
                 poruka.setForeground(Color.green.darker());
                 poruka.setText(Fun.Convert("Slijede\u0107i redni broj artikla je "+wsifart));
                return wsifart;
             }else{
                donesi_slijedeci_veciod(wsifart+1);
                rs.close();
                stmt.close();
             }
         }
         rs.close();
         stmt.close();
        } catch(Exception sqle) {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
        }
       return wsifart;
    }


    /**
      * Zapisuje zadnju sifru artikla u tbroj
      */
     private static void ins_slijedeci(){
        // Reloads w_dali_100 the same way donesi_slijedeci does, so the update below uses the
        // current per-store setting.
        try {
             String sql = new StringBuilder(" select oj from tvrdokum where ").
                                     append("      poduzece = ").append(p_poduzece).
                                     append(" and    sifdok =  100 ").toString();
             Statement stmt_read = con.createStatement() ;
             ResultSet rs = stmt_read.executeQuery(sql);
             if(rs.next()){
                 w_dali_100 = Integer.parseInt(rs.getString("oj"));
             }
             rs.close();
             stmt_read.close();
         } catch (Exception sqle) {
             sqle.printStackTrace();
             System.out.println(sqle.getMessage());
         }
        try{
            String sql = "";

             // The store filter is added only for per-store counters; otherwise sql stays empty
             // and the update targets the company and year row.
             if(w_dali_100 == 1){
                 sql = new StringBuilder(sql).
                                  append("   and oj        = ").append(p_trgovina).toString();
             }

            // Sets broj to the article number just inserted rather than adding one to it, and
            // ins_data calls this while w_sifart still holds that number.
            PreparedStatement stmt = con.prepareStatement("update tbroj set " +
                                                        "           broj  = ?   " +
                                                        "where poduzece  = "+p_poduzece+
                                                        "  and  godina    = "+p_godina+
                                                        "  and  sifdok    = 100 " +
                                                        sql);
            stmt.setInt(1,Integer.parseInt(w_sifart.getText()));

            stmt.executeUpdate();
        }catch (Exception sqle) {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
      }

     }

     /**
      * Dodaje novi artikal u zalihe (samo roba) i cijene zadane trgovine
      */
     private boolean ins_zalihe(int siftrg,int sifart,String amb){

             // Only type R gets a tzalihe_mp row, so U, N, P and A articles get only the price row
             // below. The positional insert binds company, article, store and year, null for the
             // three date slots and zero for the rest, so it follows the table's column order.
             if(amb.compareTo("R") == 0){
                try{
                    PreparedStatement stmt = con.prepareStatement("insert into tzalihe_mp"+
                                                                  " values ( ?,?,?,?,?"+
                                                                  ",?,?,?,?,?"+
                                                                  ",?,?,?,?,?"+
                                                                  ",?)");
                    stmt.setInt(1,Integer.parseInt(p_poduzece));
                    stmt.setInt(2,sifart);
                    stmt.setInt(3,siftrg);
                    stmt.setInt(4,Integer.parseInt(p_godina));
                    try{
                        stmt.setDate(5,null);
                    }catch(Exception sqlf){
                        System.out.println(sqlf);
                    }
                    stmt.setInt(6,0);
                    stmt.setInt(7,0);
                    stmt.setDouble(8,0);
                    stmt.setDouble(9,0);
                    stmt.setDouble(10,0);
                    stmt.setDouble(11,0);
                    stmt.setDouble(12,0);

                    stmt.setDouble(13,0);
                    stmt.setInt(14,0);
                    try{
                        stmt.setDate(15,null);
                    }catch(Exception sqlf){
                        System.out.println(sqlf);
                     }
                     try{
                        stmt.setDate(16,null);
                     }catch(Exception sqlf){
                        System.out.println(sqlf);
                     }
                    stmt.executeUpdate();
                    stmt.close();
                }catch (Exception e) {
                }
             }
             // Every type gets a tcijene row. Here the store comes before the article, the reverse
             // of the stock row, and the company is bound again in the 13th slot.
             try{
                    PreparedStatement stmt = con.prepareStatement("insert into tcijene"+
                                                                  " values ( ?,?,?,?,?"+
                                                                  ",?,?,?,?,?"+
                                                                  ",?,?,?)");
                    stmt.setInt(1,Integer.parseInt(p_poduzece));
                    stmt.setInt(2,siftrg);
                    stmt.setInt(3,sifart);
                    stmt.setInt(4,0);
                    stmt.setInt(5,0);
                    try{
                        stmt.setDate(6,null);
                    }catch(Exception sqlf){
                        System.out.println(sqlf);
                    }
                    stmt.setDouble(7,0);
                    stmt.setDouble(8,0);
                    stmt.setDouble(9,0);
                    stmt.setInt(10,0);
                    try{
                        stmt.setDate(11,null);
                    }catch(Exception sqlf){
                        System.out.println(sqlf);
                     }
                    stmt.setInt(12,0);
                    stmt.setInt(13,Integer.parseInt(p_poduzece));
                    stmt.executeUpdate();
                    stmt.close();
                }catch (Exception e) {
                }
     return true;
     }

    /**
     * Pokretanje programa
     */
    public static void main(String[] args) throws java.text.ParseException  {

       // Expects at least seven arguments, stored in p_poduzece through p_operater in declaration
       // order; fewer throw ArrayIndexOutOfBoundsException before anything else runs.
       p_poduzece = args[0];
       p_nivo     = args[1];
       p_skladiste= args[2];
       p_trgovina= args[3];
       p_godina   = args[4];
       p_status   = args[5];
       p_operater   = args[6];

       try {
         // Loads the options that the IniXml.opcije lookups below and the constructor read. A
         // failure is printed and start-up carries on.
         IniXml.IniXml();
       } catch (Exception ep) {
         ep.printStackTrace();
       }

        helpDirectory     = IniXml.opcije.get("helpDirectory","N/A");
        databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
        pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A");
        acrobatpath       = IniXml.opcije.get("acrobatpath","N/A");
        dbDriver          = IniXml.opcije.get("dbDriver","N/A");
        dbUrl             = IniXml.opcije.get("dbUrl","N/A");
        dbUser            = IniXml.opcije.get("dbUser","N/A");
        dbPassword        = IniXml.opcije.get("dbPassword","N/A");

     try{
          String databaseDriverName = dbDriver;
          // Loads the driver class by name and opens con. On failure con stays null and the error
          // is only printed, yet the frame is still built.
          Class.forName(databaseDriverName).newInstance();
          con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
      }catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }

      // The frame is built only after con is set, because the constructor queries settings through
      // it, and closing the window closes con.
      JFrame frame = new Mp21p01_1();
      frame.addWindowListener(new WindowAdapter() {
           public void windowClosing(WindowEvent e) {
             try{
               con.close();
            }catch (Exception sqle) {
              sqle.printStackTrace();
              System.out.println(sqle.getMessage());
           }
        }
      });

      // pack sizes the frame to its grid, then Fun.center positions it before it is shown.
      frame.pack();
      Fun.center(frame);
      frame.setVisible(true);
    }
}// end of Mp21p01_1.java class
