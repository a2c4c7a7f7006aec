/*
 * Lets a user edit the head of an existing goods receipt and save it back to the database. main
 * copies eight string arguments into static fields, loads options through IniXml, opens the shared
 * JDBC connection con, and only then builds the frame. The constructor reads the shop name and the
 * tchk flags. When the receipt number argument is nonzero, it also loads the head row into the
 * form and the item rows into a 999-row table that cannot be edited. OK runs ctrl_all to check the
 * partner and transaction type against the database, then update_all, which rewrites the head, the
 * items and the trgok row in one transaction and locks the form. Every method reads the static
 * parameters, so none of them works before main has set them.
 */
package hr.obradex.mpvp.mp25p02;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tvrprom_Combo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;

//********************************************************************************
// Mp25p02_2    Prijem robe u VP :  2. Unos / ispravak podataka
//********************************************************************************
public class Mp25p02_2 extends MyJFrame implements ActionListener {

  // <nm> parametri
  public static     String w_prghelp           = "Mp25p02_2";                        // Za help.pdf  naziv pdf-a

  /**
   * Filled from the IniXml options in main; the help button builds its PDF path from
   * helpDirectory.
   */
  public static     String helpDirectory      = "";     // za Help 
  public static     String databaseDirectory  = "";
  public static     String sNameOfPdf         = "";
  public static     String acrobatpath        = "";
  public static     String pdfDirectory       = "";
  /**
   * Connection settings read from the options in main and passed to Class.forName and
   * DriverManager.getConnection there.
   */
  public static     String dbDriver           = "";
  public static     String dbUrl              = "";
  public static     String dbUser             = "";
  public static     String dbPassword         = "";
  /**
   * Pattern for every date field built in the constructor. The update methods cut date text at
   * fixed positions (day 0-1, month 3-4, year from 6), which matches this default dd/MM/yyyy
   * layout.
   */
  public static     String dateFormat         = "dd/MM/yyyy";      //  format datuma

  /**
   * Single connection shared by all queries in the class. It is opened in main and closed by the
   * window-closing listener, and update_all switches its auto-commit off and back on around a
   * save.
   */
  public static     Connection con;

  /**
   * Row count of the table grid: getFileStats and clear_all set it to 999 before filling that many
   * rows.
   */
  public static     int       wbrojac         = 0;          //  broj redaka liste

  /**
   * Status line under the form. Errors are shown in red, and success or information messages in
   * darker green.
   */
  protected static  JLabel    poruka;                         // za ispis poruka
  /**
   * Holds the message that isCellEditable shows when someone tries to edit an item cell.
   */
  public  String    werrmsg          = "     ";

  public static     String    sql_where        ="";         // string sa parametrima odabira sql-a

  /**
   * Company, level, warehouse, shop, year, status and operator, copied from args[0] to args[6] by
   * main. Company, shop and year are the key columns in every query and update here.
   */
  public static     String    w_poduzece       ="0";
  public static     String    w_nivo           ="0";
  public static     String    w_skladiste      ="0";
  public static     String    w_trgovina       ="0";
  public static     String    w_godina         ="0";
  public static     String    w_status         ="0";
  public static     String    w_operater       = "";
  /**
   * args[7]. The constructor parses it, and a nonzero value makes the form load that receipt for
   * editing; it is also the receipt key in both read queries.
   */
  public static     String    w_bropri_param   = "";         //  broj primke ispravka primka

  /**
   * Static so that the read, clear and edit-check code can reach the one table created in the
   * constructor.
   */
  private static    JTable    jt;            //  tabela

  /**
   * Set by read_chk from column 5 of the first and second tchk rows for program Mp25p02.
   */
  public static     int       w_dali_dobart    = 0;        //  dali se vodi doba i rok trajanja
  public static     int       w_dali_barcode   = 0;        //  dali se vodi barkod
  public static     int       w_y             = 0;

  public static     int       w_editor        = 0 ;
  public static     int       w_editor1       = 0 ;

  // <nm> komponente na formi
  public JFormattedTextField w_siftrg;
  public JFormattedTextField w_naztrg;

  public static JFormattedTextField w_bropri;
  public JFormattedTextField w_bropri1;

  public static JFormattedTextField w_datpri;
  public static JFormattedTextField w_sifpart;
  public JFormattedTextField w_nazpart1;
  public JFormattedTextField w_sifprom;
  public JFormattedTextField w_nazprom;
  public JFormattedTextField w_komentar;
  public JFormattedTextField w_brdost;
  public JFormattedTextField w_datdost;
  public JFormattedTextField w_brrac;
  public JFormattedTextField w_datrac;
  public JFormattedTextField w_transdoc;
  public JFormattedTextField w_dattrans;
  public JFormattedTextField w_doprsa;
  public JFormattedTextField w_sysdat;

  /**
   * f1 is the owner passed to the error dialog in Greska and the component that dialog is centred
   * on.
   */
  public static  JFrame     tf;
  public static JFrame f1;

  public Tpartner_Combo     Csifpart;
  public Tvrprom_Combo      Csifprom;

  /**
   * Passed as the second argument to Mp25p01_art.main by the Artikli button.
   */
  public static      JComponent   p_artikal;

  /**
   * Filled by ctrl_all from columns 4 to 7 of the matching tvrprom row and reset to 0 by
   * clear_all.
   */
  public     int   tvrprom_oznaka;
  public     int   tvrprom_dalicije;
  public     int   tvrprom_zalumin;
  public     int   tvrprom_vpcije;


  /**
   * Reset to zero by clear_all together with the other calculation values below.
   */
  public static Double s_kalkulacija_0      = new Double(0);
  public static Double s_kalkulacija_1      = new Double(0);
  public static Double s_kalkulacija_2      = new Double(0);
  public static Double s_kalkulacija_3      = new Double(0);
  public static Double s_kalkulacija_4      = new Double(0);
  public static Double s_kalkulacija_5      = new Double(0);

  public static Double s_kalkulacija_6      = new Double(0);
  public static Double s_kalkulacija_7      = new Double(0);
  public static Double s_kalkulacija_8      = new Double(0);
  public static Double s_kalkulacija_9      = new Double(0);
  public static Double s_kalkulacija_10      = new Double(0);
  public static Double s_kalkulacija_11      = new Double(0);


  public static Double s_kalkulacija_12      = new Double(0);
  public static Double s_kalkulacija_13      = new Double(0);
  public static Double s_kalkulacija_14      = new Double(0);
  public static Double s_kalkulacija_15      = new Double(0);

  public static String s_kalkulacija_16      = new String ("");
  public static String s_kalkulacija_17      = new String ("");
  public static String s_kalkulacija_18      = new String ("");
  public static String s_kalkulacija_19      = new String ("");
  public static String s_kalkulacija_20      = new String ("");
  public static int    s_kalkulacija_21      = 0;



  public static double old_kolicina =0;
  public static double old_mpcije   =0;

  public static double tzalihe_kolzal =0;
  public static double tzalihe_vrizal =0;
  public static double tzalihe_kolula =0;
  public static double tzalihe_vriula =0;

  /**
   * Receipt number and trade-book number of the loaded head, taken from columns 4 and 6 in
   * citaj_primku_glavu. They are the row keys for the tprigla_mp, tprista_mp and trgok updates,
   * and clear_all resets them to 0.
   */
  public static int insert_bropri        =0;
  public static int insert_brojtk        =0;

  public String tartikli_ambalaza;
  public int tartikli_sifrogr;
  public int tartikli_sifpor;
  public double tartikli_kolicina;

  /**
   * Scratch strings shared by every date conversion in the update methods; each conversion
   * overwrites them before use.
   */
  public static String ddd;
  public static String dday;
  public static String dmonth;
  public static String dyear;
  public static String novi_datum;
  
  public static String temp_art = "";
  public int  temp_calc = 0;

  public static int win_calc =0;

  /**
   * Final because the anonymous table subclass and the button listener refer to it. It starts
   * disabled, and every edit attempt on the table disables it again.
   */
  public final JButton wartikli;
  // <br> Naslovi i datatype za listu (JTable)
  String[] titles = { "Red.\nbr", "Artikal,dob \nbarcod " ,"Artikal"," Naziv artikla ","JM ",Fun.Convert("Koli~ina")};


  // -------------------------------------------------
  // Konstruktor
  // -------------------------------------------------
  public Mp25p02_2() throws ParseException {

    // The constructor needs con and the static parameters from main. It builds the fields, reads
    // the shop name and flags, loads the receipt when one was requested, then lays out the panels
    // and the item table. MaskFormatter declares ParseException for an invalid mask.
    super.setTitle("Prijemni list iz VP");

    setLocation(110,100);
    setSize(800,560);

      // <br> Formatter za numericka polja
      DecimalFormat kune = new DecimalFormat("##,###,##0.00");
      DecimalFormat f_sifra = new DecimalFormat("###0");
      MaskFormatter f_bropri1 = new MaskFormatter("*************");
      MaskFormatter f_naztrg = new MaskFormatter("******************************");
      DecimalFormat f_bropri = new DecimalFormat("#####0");
      MaskFormatter f_komentar = new MaskFormatter("**********************************************************************************************************************************************************************************************************************************************************");
      MaskFormatter f_dost = new MaskFormatter("***************");

      // The numeric fields start at 0, the text fields at an empty string and the date fields at
      // today, so ctrl_all can tell when a required code is still 0.
      w_siftrg    = new JFormattedTextField(f_sifra);   // sifra trgovine
      w_siftrg.setValue(new Integer(0));
      w_naztrg    = new JFormattedTextField(f_naztrg);  // naziv trgovine
      w_naztrg.setValue(new String(""));
      // Holds the numeric receipt number but is not placed on the panel; the visible receipt
      // number is w_bropri1, shown as number/trade-book number.
      w_bropri    = new JFormattedTextField(f_bropri);  // broj primke
      w_bropri.setValue(new Integer(0));
      w_bropri1   = new JFormattedTextField(f_bropri1);  // broj primke / broj trgovacke knjige
      w_bropri1.setValue(new String(""));
      w_datpri    = new JFormattedTextField(new SimpleDateFormat(dateFormat)); // datum primke
      // The partner code field shares the six-digit integer format f_bropri with the receipt
      // number.
      w_datpri.setValue(new Date());      w_sifpart   = new JFormattedTextField(f_bropri);  // sifra partnera
      w_sifpart.setValue(new Integer(0));

      w_nazpart1  = new JFormattedTextField(f_naztrg);  // naziv partnera
      w_nazpart1.setValue(new String(""));
      w_sifprom   = new JFormattedTextField(f_sifra);  // sifra prometa
      w_sifprom.setValue(new Integer(0));
      w_nazprom   = new JFormattedTextField(f_naztrg);  // naziv prometa
      w_nazprom.setValue(new String(""));
      w_komentar  = new JFormattedTextField(f_komentar);  // komentar
      w_komentar.setValue(new String(""));
      w_brdost    = new JFormattedTextField(f_dost);  // Broj dostavnice
      w_brdost.setValue(new String(""));
      w_datdost   = new JFormattedTextField(new SimpleDateFormat(dateFormat)); // datum dostavnice
      w_datdost.setValue(new Date());
      w_brrac    = new JFormattedTextField(f_dost);     // broj ra~una
      w_brrac.setValue(new String(""));
      w_datrac   = new JFormattedTextField(new SimpleDateFormat(dateFormat));  // datum ra~una
      w_datrac.setValue(new Date());
      w_transdoc  = new JFormattedTextField(f_dost);  // Transportni dokument
      w_transdoc.setValue(new String(""));
      w_dattrans  = new JFormattedTextField(new SimpleDateFormat(dateFormat)); //  datum transporta
      w_dattrans.setValue(new Date());
      w_doprsa  = new JFormattedTextField(f_naztrg);  //  tko je donio robu
      w_doprsa.setValue(new String(""));
      w_sysdat    = new JFormattedTextField(new SimpleDateFormat(dateFormat));  //  sistemski datum
      w_sysdat.setValue(new Date());


      // <br> Combo box za unos partnera
      Csifpart             = new Tpartner_Combo(w_sifpart , 15, w_poduzece);
      // <br> Combo box za unos vrste prometa
      Csifprom             = new Tvrprom_Combo(w_sifprom , 15, w_poduzece);


     // <br> Postavljanje labela na ekranu
      JLabel  l_siftrg   = new JLabel (Fun.Convert("[ifra trgovine"));
      JLabel  l_bropri   = new JLabel (Fun.Convert("Broj primke"));
      JLabel  l_datpri   = new JLabel (Fun.Convert("Datum primke"));
      JLabel  l_sifpart  = new JLabel (Fun.Convert("[ifra partnera"));
      JLabel  l_sifprom  = new JLabel (Fun.Convert("[ifra prometa"));
      JLabel  l_komentar = new JLabel (Fun.Convert("Komentar"));
      JLabel  l_brdost   = new JLabel (Fun.Convert("Broj  dostavnice"));
      JLabel  l_datdost  = new JLabel (Fun.Convert("Datum dostavnice"));
      JLabel  l_brrac    = new JLabel (Fun.Convert("Broj ra~una"));
      JLabel  l_datrac   = new JLabel (Fun.Convert("Datum ra~una"));
      JLabel  l_transdoc = new JLabel (Fun.Convert("Transportni dokument"));
      JLabel  l_dattrans = new JLabel (Fun.Convert("Datum transporta"));
      JLabel  l_doprsa   = new JLabel (Fun.Convert("Dopremljeno sa "));


      // <br> Povezivanje labela sa edit fieldovima
      l_siftrg.setLabelFor(w_siftrg);
      l_bropri.setLabelFor(w_bropri1);
      l_datpri.setLabelFor(w_datpri);
      l_sifpart.setLabelFor(w_sifpart);
      l_sifprom.setLabelFor(w_sifprom);
      l_komentar.setLabelFor(w_komentar);
      l_brdost.setLabelFor(w_brdost);
      l_datdost.setLabelFor(w_datdost);
      l_brrac.setLabelFor(w_brrac);
      l_datrac.setLabelFor(w_datrac);
      l_transdoc.setLabelFor(w_transdoc);
      l_dattrans.setLabelFor(w_dattrans);
      l_doprsa.setLabelFor(w_doprsa);
   

      // <br> Dodavanje Tool Tip Texta za svako polje
      w_siftrg.setToolTipText(Fun.Convert("[ifra trgovine"));
      w_bropri1.setToolTipText(Fun.Convert("Broj primke"));
      w_datpri.setToolTipText(Fun.Convert("Datum primke"));
      w_sifpart.setToolTipText(Fun.Convert("[ifra partnera od kojeg je nabavljena roba"));
      w_sifprom.setToolTipText(Fun.Convert("[ifra vrste prometa (primka, povratnica...)"));
      w_komentar.setToolTipText(Fun.Convert("Komentar primke"));
      w_brdost.setToolTipText(Fun.Convert("Broj dostavnive"));
      w_datdost.setToolTipText(Fun.Convert("Datum dostavnice"));
      w_brrac.setToolTipText(Fun.Convert("Broj ra~una"));
      w_datrac.setToolTipText(Fun.Convert("Datum ra~una"));
      w_transdoc.setToolTipText(Fun.Convert("Transportni dokument"));
      w_dattrans.setToolTipText(Fun.Convert("Datum transporta robe"));
      w_doprsa.setToolTipText(Fun.Convert("^im je roba dobremljena"));
      Csifpart.setToolTipText(Fun.Convert("Izaberi partnera od kojeg je nabavljena roba"));
      Csifprom.setToolTipText(Fun.Convert("Izaberi vrstu prometa."));


      // <br> Dodavanje mnemona za setanje fokusa na polje
      l_datpri.setDisplayedMnemonic('D');

      // <br> na kojim poljima je dopusteno editiranje
      w_siftrg.setEditable(false);
      w_naztrg.setEditable(false);
      w_bropri1.setEditable(false);
      w_datpri.setEditable(true);
      w_sifpart.setEditable(true);
      w_nazpart1.setEditable(false);
      w_sifprom.setEditable(true);
      w_nazprom.setEditable(false);
      w_komentar.setEditable(true);
      w_brdost.setEditable(true);
      w_datdost.setEditable(true);
      w_brrac.setEditable(true);
      w_datrac.setEditable(true);
      w_transdoc.setEditable(true);
      w_dattrans.setEditable(true);
      w_doprsa.setEditable(true);
     

      // <br> Postavljanje sirine edit fievldova na ekran
      w_siftrg.setColumns(6);
      w_naztrg.setColumns(18);
      w_bropri1.setColumns(8);
      w_datpri.setColumns(6);
      w_sifpart.setColumns(6);
      w_nazpart1.setColumns(18);
      w_sifprom.setColumns(4);
      w_nazprom.setColumns(18);
      w_komentar.setColumns(24);
      w_brdost.setColumns(10);
      w_datdost.setColumns(6);
      w_brrac.setColumns(10);
      w_datrac.setColumns(6);
      w_transdoc.setColumns(10);
      w_dattrans.setColumns(6);
      w_doprsa.setColumns(24);
      
      // Starts as two spaces so the label keeps its height in the layout before any message is
      // shown.
      poruka = new JLabel("  ");
      poruka.setHorizontalAlignment (SwingConstants.CENTER);
      poruka.setForeground(Color.red);
      poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0)) ;

    // <br> Citanje naziva trgovine
       w_siftrg.setValue(new Integer(Integer.parseInt(w_trgovina)));

        try {
            
            // Joins the shop to its own partner row to get the shop's display name, nazpart1, for
            // the company and shop parameters.
            String sql =
                "select t1.poduzece,        "+
                "       t1.siftrg  ,        "+
                "       t1.sifpart ,        "+
                "       t2.nazpart1         "+
                "   from ttrgovin t1 ,tpartner t2 where t1.poduzece = ? "+
                " and   t2.poduzece = ? "+
                " and   t1.siftrg   = ? "+
                " and   t1.sifpart = t2.sifpart "+
                " order by 1,2";

            PreparedStatement stmt_read = con.prepareStatement(sql); // otvaranje statement-a
            stmt_read.setString(1, w_poduzece.trim());
            stmt_read.setString(2, w_poduzece.trim());
            stmt_read.setString(3, w_trgovina.trim());

            ResultSet rs = stmt_read.executeQuery() ; 

            // If no row is found, the missing-shop message appears both in the status line and in
            // the shop name field.
            if(rs.next()) {
                w_naztrg.setValue(rs.getString(4));
            }
            else {
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Trgovina misteriozno nestala !! "));
                w_naztrg.setValue("Trgovina misteriozno nestala !! ");
            }

            rs.close();
            stmt_read.close();

           
        }
        catch(Exception sqle)
          {
            // A query error is only printed, and the form is still built with an empty shop name.
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
          }

        // Must run before the form is used, because it fills the flags w_dali_dobart and
        // w_dali_barcode.
        read_chk();

        // dal se ispravlja stara primka ili se radi nova
        int i_bropri_param   =0;
        try {
            // A non-numeric parameter is caught and leaves 0, so the form opens with nothing
            // loaded.
            i_bropri_param = Integer.parseInt(w_bropri_param);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // citaj glavu primke za ispravak
        if(i_bropri_param    !=0 ) {
            // In edit mode the head is loaded first. ctrl_all then runs on those values to fill
            // the partner and transaction-type names and the tvrprom fields; its true/false result
            // is ignored here.
            citaj_primku_glavu();
            ctrl_all();
        }

      JPanel textControlsPane = new JPanel();
      GridBagLayout gridbag = new GridBagLayout();
      GridBagConstraints c = new GridBagConstraints();
      // The 20-pixel left inset and the WEST anchor apply to every cell added below, because the
      // same constraints object is reused.
      c.insets.left =  20;

      textControlsPane.setLayout(gridbag);
      c.anchor = GridBagConstraints.WEST;
      c.fill = GridBagConstraints.NONE;
    
      
       // <br> ***********   Dodavanje komponenti u panel    **********************
      c.weightx = 0.0;
      c.weighty = 0.0;

      // Rows of the grid: 0 shop, 1 receipt number and date, 2 partner with its combo, 3
      // transaction type with its combo, 4 comment, 5 delivery note, 6 invoice, 7 transport
      // document, 8 delivered-by. gridx, gridy and gridwidth are set again for each component.
      c.gridx = 0; c.gridy = 0; c.gridwidth = 1; c.gridheight  =1; 
      gridbag.setConstraints(l_siftrg, c); 
      textControlsPane.add(l_siftrg);
      c.gridx = 1; c.gridy = 0; c.gridwidth = 1; c.gridheight  =1; 
      gridbag.setConstraints(w_siftrg, c);    // sifra targ
      textControlsPane.add(w_siftrg);
      c.gridx = 2; c.gridy = 0; c.gridwidth = 2; c.gridheight  =1; 
      gridbag.setConstraints(w_naztrg, c);
      textControlsPane.add(w_naztrg);
      
      c.gridx = 0; c.gridy = 1; c.gridwidth = 1; c.gridheight  =1; 
      gridbag.setConstraints( l_bropri, c); 
      textControlsPane.add(l_bropri);    //  broj primke
      c.gridx = 1; c.gridy = 1; c.gridwidth = 1; c.gridheight  =1; 
      gridbag.setConstraints( w_bropri1, c);    // broj primke
      textControlsPane.add(w_bropri1 );
      c.gridx = 2; c.gridy = 1; c.gridwidth = 1; c.gridheight  =1; 
      gridbag.setConstraints( l_datpri, c); 
      textControlsPane.add(l_datpri );    //  datum primke
      c.gridx = 3; c.gridy = 1; c.gridwidth = 1; c.gridheight  =1; 
      gridbag.setConstraints( w_datpri, c); 
      textControlsPane.add(w_datpri );    //  datum pirmke

      c.gridx = 0; c.gridy = 2; c.gridwidth = 1; c.gridheight  =1; 
      gridbag.setConstraints( l_sifpart, c); 
      textControlsPane.add(l_sifpart );    //   partner
      c.gridx = 1; c.gridy = 2; c.gridwidth = 1; c.gridheight  =1; 
      gridbag.setConstraints( w_sifpart, c);    // sifra partnera
      textControlsPane.add(w_sifpart );
      // The partner name spans three columns, and the combo starts at column 5 so the two do not
      // overlap.
      c.gridx = 2; c.gridy = 2; c.gridwidth = 3; c.gridheight  =1; 
      gridbag.setConstraints( w_nazpart1, c);    // naziv partnera
      textControlsPane.add(w_nazpart1);
      c.gridx = 5; c.gridy = 2; c.gridwidth = 3; c.gridheight  =1; 
      gridbag.setConstraints( Csifpart, c);    
      textControlsPane.add(Csifpart);

      c.gridx = 0; c.gridy = 3; c.gridwidth = 1; c.gridheight  =1; 
      gridbag.setConstraints( l_sifprom, c); 
      textControlsPane.add(l_sifprom );  //  vrsta prometa
      c.gridx = 1; c.gridy = 3; c.gridwidth = 1; c.gridheight  =1; 
      gridbag.setConstraints( w_sifprom, c);    // sifra prometa
      textControlsPane.add(w_sifprom );
      c.gridx = 2; c.gridy = 3; c.gridwidth = 3; c.gridheight  =1; 
      gridbag.setConstraints( w_nazprom, c);    // naziv prometa
      textControlsPane.add(w_nazprom);
      c.gridx = 5; c.gridy = 3; c.gridwidth = 3; c.gridheight  =1; 
      gridbag.setConstraints( Csifprom, c);    
      textControlsPane.add(Csifprom);

      c.gridx = 0; c.gridy = 4; c.gridwidth = 1; c.gridheight  =1; 
      gridbag.setConstraints( l_komentar, c); 
      textControlsPane.add(l_komentar);    //  komentar
      c.gridx = 1; c.gridy = 4; c.gridwidth = 3; c.gridheight  =1; 
      gridbag.setConstraints( w_komentar, c);    // komentar
      textControlsPane.add(w_komentar);
      
      c.gridx = 0; c.gridy = 5; c.gridwidth = 1; c.gridheight  =1; 
      gridbag.setConstraints( l_brdost, c); 
      textControlsPane.add(l_brdost);    //  broj dost
      c.gridx = 1; c.gridy = 5; c.gridwidth = 1; c.gridheight  =1; 
      gridbag.setConstraints( w_brdost, c);    // broj dost
      textControlsPane.add(w_brdost );
      c.gridx = 2; c.gridy = 5; c.gridwidth = 1; c.gridheight  =1; 
      gridbag.setConstraints( l_datdost, c); 
      textControlsPane.add(l_datdost );    //  datum dost
      c.gridx = 3; c.gridy = 5; c.gridwidth = 1; c.gridheight  =1; 
      gridbag.setConstraints( w_datdost, c); 
      textControlsPane.add(w_datdost );    //  datum dostavnice

      c.gridx = 0; c.gridy = 6; c.gridwidth = 1; c.gridheight  =1; 
      gridbag.setConstraints( l_brrac, c); 
      textControlsPane.add(l_brrac);    //  broj ra~una
      c.gridx = 1; c.gridy = 6; c.gridwidth = 1; c.gridheight  =1; 
      gridbag.setConstraints( w_brrac, c);    // broj ra~una
      textControlsPane.add(w_brrac );
      c.gridx = 2; c.gridy = 6; c.gridwidth = 1; c.gridheight  =1; 
      gridbag.setConstraints( l_datrac, c); 
      textControlsPane.add(l_datrac );    //  datum ra~una
      c.gridx = 3; c.gridy = 6; c.gridwidth = 1; c.gridheight  =1; 
      gridbag.setConstraints( w_datrac, c); 
      textControlsPane.add(w_datrac );    //  datum ra~una

      c.gridx = 0; c.gridy = 7; c.gridwidth = 1; c.gridheight  =1; 
      gridbag.setConstraints( l_transdoc, c); 
      textControlsPane.add(l_transdoc);    //  transportni dokument
      c.gridx = 1; c.gridy = 7; c.gridwidth = 1; c.gridheight  =1; 
      gridbag.setConstraints( w_transdoc, c);    // transportni dokument
      textControlsPane.add(w_transdoc );
      c.gridx = 2; c.gridy = 7; c.gridwidth = 1; c.gridheight  =1; 
      gridbag.setConstraints( l_dattrans, c); 
      textControlsPane.add(l_dattrans );    //  datum transporta
      c.gridx = 3; c.gridy = 7; c.gridwidth = 1; c.gridheight  =1; 
      gridbag.setConstraints( w_dattrans, c); 
      textControlsPane.add(w_dattrans );    //  datum transporta

      c.gridx = 0; c.gridy = 8; c.gridwidth = 1; c.gridheight  =1; 
      gridbag.setConstraints( l_doprsa, c); 
      textControlsPane.add(l_doprsa);    //  dopremljeno sa
      c.gridx = 1; c.gridy = 8; c.gridwidth = 3; c.gridheight  =1; 
      gridbag.setConstraints( w_doprsa, c); 
      textControlsPane.add(w_doprsa );    //  dopremljeno sa

      c.anchor = GridBagConstraints.CENTER;
      // The status line sits in row 10, centred across six columns under the input rows.
      c.gridx = 0; c.gridy = 10; c.gridwidth = 6; c.gridheight  =1; 
      gridbag.setConstraints(poruka, c) ;
      textControlsPane.add(poruka );

      c.gridwidth = GridBagConstraints.REMAINDER; //end row
      c.anchor = GridBagConstraints.CENTER;
      c.gridx = 0; c.gridy = 14; 

      textControlsPane.setBorder(BorderFactory.createCompoundBorder(
          BorderFactory.createTitledBorder(" "),
          BorderFactory.createEmptyBorder(1, 1, 1, 1)));

      // Vertical box that stacks the field panel; the content pane later places it above the
      // buttons and the table.
      JPanel leftPane = new JPanel();

      BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
      leftPane.setLayout(leftBox);
      leftPane.add(textControlsPane);

      JPanel p = new JPanel();
      wartikli = new JButton("Artikli");
      JButton wok = new JButton("OK");
      JButton wcancel = new JButton("Clear");
      JButton wexit = new JButton("Exit");
      JButton wstampa = new JButton(Fun.Convert("[tampa"));
      wartikli.setMnemonic('A');
      wok.setMnemonic('O');
      wcancel.setMnemonic('C');
      wexit.setMnemonic('X');
      wstampa.setMnemonic('P');
      JButton JB_help    = new JButton(Fun.Convert("Pomo}"));
      JB_help.setMnemonic('H');

      // The Artikli button starts disabled, and every attempted cell edit in the item table sets
      // it disabled again.
      wartikli.setEnabled(false);
      wstampa.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
            }
      });

      // <br> prihvat artikala
      wartikli.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {

             // Nine empty slots. The first six come from the static fields of Mp25p02, slot 6 ends
             // up as the operator, slot 7 as the partner code text, and slot 8 stays empty.
             String[] par = {"","","","","","","","",""};

              par[0] = Mp25p02.w_poduzece;      // w_poduzece
              par[1] = Mp25p02.w_nivo;          // w_nivo
              par[2] = Mp25p02.w_skladiste;     // w_skladiste
              par[3] = Mp25p02.w_trgovina;      // w_trgovina
              par[4] = Mp25p02.w_godina;        // w_godina
              par[5] = Mp25p02.w_status;        // w_status
              par[6] = "Mp25p02_2";
              try {
                
                // Overwrites the class name placed in slot 6 just above, so Mp25p01_art receives
                // the operator there.
                par[6] = Mp25p02.w_operater;
                par[7] = w_sifpart.getText().trim();
                Mp25p01_art.main(par,p_artikal);

                poruka.setForeground(Color.red);
                // Clears the status line after the article window call returns without an
                // exception.
                poruka.setText(Fun.Convert(""));
              } catch (Exception ep) {
                ep.printStackTrace();
              }
            }
      });
      // -------------------------------------------------
      // provjera Data Fieldova i update
      // -------------------------------------------------
      wok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
              // Once protect_glava has locked the head after a save, w_datpri is no longer
              // editable and OK does nothing until clear_all unlocks the fields.
              if(w_datpri.isEditable()) {
                if(ctrl_all()){
                    update_all();
                }
              }
            }
      });

      // -------------------------------------------------
      // Cancel
      // -------------------------------------------------
      wcancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Unlocks the head, reloads the shop name and flags, and blanks every field and
                // all 999 table rows.
                clear_all();
            }
      });

      // -------------------------------------------------
      // Exit
      // -------------------------------------------------
      wexit.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Hides and releases the frame. The connection is closed only by the windowClosing
                // listener added in main.
                setVisible(false);
                dispose();
            }
      });


        // <nm> Pokretanje pdf help-a
        JB_help.addActionListener(
           new java.awt.event.ActionListener() {
              public void actionPerformed(java.awt.event.ActionEvent evt) {

              // The PDF path is the help directory, a slash and w_prghelp plus ".pdf"; with
              // helpDirectory "help" it is "help/Mp25p02_2.pdf". Fun.run receives it as a
              // one-element array.
              String ppp[] = { helpDirectory+"/" + w_prghelp + ".pdf"};

               try {
                  Fun.run(ppp);
               }
               catch (Exception e)
               {
                   e.printStackTrace();
               }

              }
          });
      p.add(wartikli);
      p.add(wok);
      p.add(JB_help);
      p.add(wexit);

      // Lays the buttons out left to right in the order they were added.
      BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
      p.setLayout(leftBox1);

      JPanel contentPane = new JPanel();
    // <br> Postavljanja donje stranice na ekran.
    BoxLayout box = new BoxLayout (contentPane,BoxLayout.Y_AXIS);
    contentPane.setLayout (box);
    contentPane.add(leftPane);
    contentPane.add(p);

    // The table is created with 999 placeholder rows, so citaj_primku_stavke and clear_all can
    // write into rows by index without adding any.
    Object[][] stats = getFileStats();

      jt = new JTable(stats,titles){   
            // <br> Stavke se ne mogu ispravljati, samo glava primke
            public boolean isCellEditable(int rowIndex, int mColIndex) {
                    wartikli.setEnabled(false);
                    werrmsg = Fun.Convert(" Mogu}e je ispravljati samo glavu primke ");
                    poruka.setText(werrmsg);
                    poruka.setForeground(Color.green.darker());

                     if(mColIndex == 0) return(false);
                    if(mColIndex == 1) return(false);
                    if(mColIndex == 2) return(false);
                    if(mColIndex == 3) return(false);
                    if(mColIndex == 4) return(false);
                    if(mColIndex == 5) return(false);
                   return(true);
            }
      };

      // <nm> dodavanje glave na ekran

      jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
      jt.setRowSelectionAllowed(false);    
      jt.setColumnSelectionAllowed(false) ;
      jt.setCellSelectionEnabled(false);
      
      Font pomfont = new Font ("Dialog", Font.BOLD, 15);
      jt.getTableHeader().setFont(pomfont);

      // The titles contain "\n", and this renderer is set on every column so each header can show
      // two lines.
      MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();

      Enumeration enum1 = jt.getColumnModel().getColumns();
      while (enum1.hasMoreElements()) 
          ((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);
        
      // <br> Setanje širine polja
      jt.getColumnModel().getColumn(0).setPreferredWidth(60);
      jt.getColumnModel().getColumn(1).setPreferredWidth(132);
      jt.getColumnModel().getColumn(2).setPreferredWidth(80);
      jt.getColumnModel().getColumn(3).setPreferredWidth(340);
      jt.getColumnModel().getColumn(4).setPreferredWidth(80);
      jt.getColumnModel().getColumn(5).setPreferredWidth(80);

      DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
      renderer.setHorizontalAlignment( SwingConstants.RIGHT );

      DefaultTableCellRenderer centar = new DefaultTableCellRenderer();
      centar.setHorizontalAlignment( SwingConstants.CENTER );

      // The first three columns are right-aligned and the unit column is centred; the name column
      // keeps the default renderer.
      TableColumn redni = jt.getColumnModel().getColumn(0);      redni.setCellRenderer(renderer);
      TableColumn art = jt.getColumnModel().getColumn(1);        art.setCellRenderer(renderer);
      TableColumn art1 = jt.getColumnModel().getColumn(2);      art1.setCellRenderer(renderer);
      
      TableColumn jm = jt.getColumnModel().getColumn(4);         jm.setCellRenderer(centar);

      // Quantities go through kune; in an English locale 1234.5 is shown as 1,234.50. Column 5
      // must therefore always hold Double values, which DecimalRenderer casts to.
      TableColumn kolicina = jt.getColumnModel().getColumn(5);   kolicina.setCellRenderer(new Mp25p02_2.DecimalRenderer(kune));

      // <br>  Za odredjeni primku iscitaj stavke
      if(i_bropri_param    !=0 ) {
        // Runs only after jt exists, because it writes the item rows directly into the table.
        citaj_primku_stavke();
      }

      JScrollPane jsp = new JScrollPane(jt);
      contentPane.add( jsp, BorderLayout.SOUTH );
      
      setContentPane(contentPane);
      Fun.center(this);

  }
  
  public void actionPerformed(ActionEvent e) {

  }

  // <nm> Punjenje forme jata sa ispravke
  private boolean citaj_primku_glavu() {

          // Reads the one tprigla_mp row for company, shop, year and w_bropri_param and copies its
          // columns into the form by position. Column 4 is the receipt number, 6 the trade-book
          // number, 7 the receipt date, 8 the partner, 9 the comment, 10 the transaction type, and
          // 11 to 17 the delivery, invoice, transport and delivered-by data. It always returns
          // true.
          try {

            String sql =
            "select *        "+
            "   from tprigla_mp     "+
            " where   poduzece    = ? "+
            " and   siftrg      = ? "+
            " and   godpri      = ? "+
            " and   bropri      = ? ";

            PreparedStatement stmt_read = con.prepareStatement(sql); // otvaranje statement-a
            stmt_read.setString(1, w_poduzece.trim());
            stmt_read.setString(2, w_trgovina.trim());
            stmt_read.setString(3, w_godina);
            stmt_read.setString(4, w_bropri_param);
            ResultSet rs = stmt_read.executeQuery() ;

            if(rs.next()) {
                
                // Both numbers are stored in insert_bropri and insert_brojtk because the update
                // methods use them as row keys.
                w_bropri.setValue(new Integer(Integer.parseInt(rs.getString(4))));
                insert_bropri = Integer.parseInt(rs.getString(4));
                insert_brojtk = Integer.parseInt(rs.getString(6));
                // Today's date is set first, so it stays in the field if the parse below fails.
                w_datpri.setValue(new java.util.Date());

                try {
                   // Dates arrive as yyyy-MM-dd text. SimpleDateFormat parses them into Date
                   // values that the dd/MM/yyyy field formatter can display.
                   SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
                   w_datpri.setValue(datpom.parse(rs.getString(7)));
                }
                catch(Exception sqlf) {
                   // On a parse failure the field keeps today's date.
                   w_datpri.setValue(new java.util.Date());     // datum primke
                }
                w_sifpart.setValue(new Integer(Integer.parseInt(rs.getString(8))));
                w_komentar.setValue(new String(rs.getString(9)            ));

                   w_sifprom.setValue(new Integer(Integer.parseInt(rs.getString(10))));
                w_brdost.setValue(new String(rs.getString(11)            ));

                // The same parse-or-today rule applies to the delivery, invoice and transport
                // dates.
                try {
                   SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
                   w_datdost.setValue(datpom.parse(rs.getString(12)));
                  }
                catch(Exception sqlf) {
                   w_datdost.setValue(new java.util.Date());     // datum dostavnice
                }
                w_brrac.setValue(new String(rs.getString(13)            ));

                try {
                   SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
                   w_datrac.setValue(datpom.parse(rs.getString(14)));
                }
                catch(Exception sqlf) {
                   w_datrac.setValue(new java.util.Date());     // datum ra~una
                }
                w_transdoc.setValue(new String(rs.getString(15)            ));

                try {
                   SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
                   w_dattrans.setValue(datpom.parse(rs.getString(16)));
                }
                catch(Exception sqlf) {
                   w_dattrans.setValue(new java.util.Date());     // datum transporta
                }
                w_doprsa.setValue(new String(rs.getString(17)            ));
            }
            else {
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Primka misteriozno nestala !! "));
                w_naztrg.setValue("Primka misteriozno nestala !! ");
            }
                
            // Shows receipt and trade-book numbers joined by a slash, so receipt 15 with
            // trade-book entry 3 is displayed as "15/3".
            w_bropri1.setValue((new String(rs.getString(4).trim()+'/'+rs.getString(6).trim())));

            rs.close();
            stmt_read.close();
          }
          catch(Exception sqle)
          {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
          }

          // The status line is reset to blank in red whatever happened above.
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert("  "));
          
          return true;
  }
  // <nm> Punjenje forme jata sa ispravke
  private boolean citaj_primku_stavke() {

    try {

      // Item rows of the receipt, ordered by the key columns, the receipt date and the item number
      // brstapri, so the table follows the item order.
      String sql =
      "select *         "+
      "from tprista_mp   "+
      "where   poduzece    = ? "+
      " and   siftrg       = ? "+
      " and   godpri       = ? "+
      " and   bropri       = ? "+
      " order by  poduzece,siftrg,godpri,datpri,bropri,brstapri ";
      PreparedStatement stmt_read = con.prepareStatement(sql); // otvaranje statement-a
      stmt_read.setString(1, w_poduzece.trim());
      stmt_read.setString(2, w_trgovina.trim());
      stmt_read.setString(3, w_godina);
      stmt_read.setString(4, w_bropri_param);
      ResultSet rs = stmt_read.executeQuery();

      int i=0;
      // This local 999 shadows the static field and caps the rows read at the table's 999
      // placeholders.
      int wbrojac =999;
      double wkolicina = 0.0;

      // Row i of the result goes to table row i. When the result set runs out, i is set to the
      // limit and the loop ends, leaving later placeholder rows untouched.
      for(i=0 ; i<wbrojac; i++) {

          if(rs.next()) {

            // Column 7 of tprista_mp is the article code. It fills both the article-with-barcode
            // column and the article code column.
            jt.setValueAt(rs.getString(7), i, 1);    //  artikal
            jt.setValueAt(rs.getString(7), i, 2);    //  artikal

            try {
                // One lookup per item reads the article's nazart name and jmjere unit for the
                // company.
                String sql_artikli =
                "select * from tartikli where         sifart    = ? "+
                "   and  poduzece  = ? ";
                
                PreparedStatement stmt_artikli = con.prepareStatement(sql_artikli);
                stmt_artikli.setString(1, rs.getString(7).trim());
                stmt_artikli.setString(2, w_poduzece.trim());
                ResultSet rs_art = stmt_artikli.executeQuery();
                // An unknown article code still gets its row, with a not-found text as name and
                // "???" as unit.
                if(!rs_art.next()) {        // ukoliko ne postoji upisati ???? u polje

                    jt.setValueAt("Artikal ne postoji!", i, 3);      //  naziv
                    jt.setValueAt("???", i, 4);      //  jm

                } 
            else {
              jt.setValueAt(rs_art.getString("nazart"), i, 3);      //  naziv
              jt.setValueAt(rs_art.getString("jmjere"), i, 4);      //  jm
            }
            stmt_artikli.close();
          } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
                    // A failed article lookup returns false at once, and rows after the failing
                    // one are not filled.
                    return false;
          }

          try {
              // Column 9 is the quantity. Non-numeric text or a null value ends up as 0.0 through
              // the catch.
              wkolicina = Double.parseDouble(rs.getString(9));
          }
          catch (Exception ex){ wkolicina = 0.0; }

          // Stored as Double because the quantity column's DecimalRenderer casts its value to
          // Double.
          jt.setValueAt(new Double(wkolicina), i, 5);      //  kolicina
          }
          else {
            i=wbrojac;    
          }
          
      }
      rs.close();
      stmt_read.close();

    }
    catch(Exception sqle)
    {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    poruka.setForeground(Color.red);
    poruka.setText(Fun.Convert("  "));
    return true;
  }
  
  // -------------------------------------------------
  // Ctrl_all
  // -------------------------------------------------
  private boolean ctrl_all() {

    // Checks in a fixed order and stops at the first failure, showing a red message and usually
    // moving focus to the field at fault. The order is: partner nonzero, at most 6 characters and
    // present in tpartner; then transaction type nonzero, at most 4 characters and present in
    // tvrprom; then a delivery or invoice number. It returns true only when every check passes.
    int pom =0;
    // -------------------------------------------------
    // Partner
    // -------------------------------------------------
    pom  = Integer.parseInt(w_sifpart.getText());
    if(pom==0)
    {
       w_sifpart.requestFocus();
       poruka.setForeground(Color.red);
       poruka.setText(Fun.Convert("Unos partnera je obavezan !!"));
       return false;
    }
    // <br> sifra partnera smije imati najvise 6 znamenki
    if(w_sifpart.getText().trim().length() >6)
    {
        w_sifpart.requestFocus();
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("[ifra partnera smije imati najvi{e 6 znamenki !!"));
        return false;
    }

    try {
            String sql =
                "select * from tpartner  where  sifpart  = ?   and  poduzece = ? ";

            PreparedStatement stmt_read = con.prepareStatement(sql); // otvaranje statement-a
            stmt_read.setInt(1, pom);
            stmt_read.setString(2, w_poduzece.trim());
            ResultSet rs = stmt_read.executeQuery() ;

            if (!rs.next()) {
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Partner ne postoji ! "));

                    rs.close();
                    stmt_read.close();
                    return false;
            }
            else {
            // On success the partner name is copied into the read-only name field, which
            // update_trgok later uses in the trade-book text.
            w_nazpart1.setValue(rs.getString("nazpart1"));
               }

               rs.close();
               stmt_read.close();
         } catch (Exception sqle) {
            // A database error is only printed, and the checks go on to the transaction type
            // without having confirmed the partner.
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
         }
    // -------------------------------------------------
    // Vrsta prometa
    // -------------------------------------------------
    pom  = Integer.parseInt(w_sifprom.getText());
    if(pom==0)
    {
       w_sifprom.requestFocus();
       poruka.setForeground(Color.red);
       poruka.setText(Fun.Convert("Unos {ifre prometa je obavezan !!"));
       return false;
    }

    // <br> sifra prometa smije imati najvise 4 znamenke
    if(w_sifprom.getText().trim().length() >4)
    {
        w_sifprom.requestFocus();
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("[ifra prometa smije imati najvi{e 4 znamenke !!"));
        return false;
    }

    try {
            String sql =
                "select * from tvrprom where      poduzece = ? "+
                " and  sifprom  = ? ";

            PreparedStatement stmt_read = con.prepareStatement(sql); // otvaranje statement-a
            // This lookup binds the company and code text untrimmed, unlike the partner lookup,
            // which binds the parsed int and the trimmed company.
            stmt_read.setString(1, w_poduzece);
            stmt_read.setString(2, w_sifprom.getText());
            ResultSet rs = stmt_read.executeQuery() ;

            if (!rs.next()) {
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Vrsta prometa ne postoji !)) "));

                    rs.close();
                    stmt_read.close();
                    return false;
            }
            else {
                // By position, column 3 is the type's name and columns 4 to 7 are four integer
                // settings of the type, parsed into the tvrprom fields.
                w_nazprom.setValue(rs.getString(3));
                tvrprom_oznaka           = Integer.parseInt(rs.getString(4));
                tvrprom_dalicije         = Integer.parseInt(rs.getString(5));
                tvrprom_zalumin          = Integer.parseInt(rs.getString(6));
                tvrprom_vpcije           = Integer.parseInt(rs.getString(7));
               }

               rs.close();
               stmt_read.close();
         } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
         }
    // -------------------------------------------------
    // Broj dostavnice
    // -------------------------------------------------
    if((w_brdost.getText().trim()).length() == 0 && (w_brrac.getText().trim()).length() == 0)
    {
       w_brdost.requestFocus();
       poruka.setForeground(Color.red);
       poruka.setText(Fun.Convert("Broj dostavnice ili ra~una je obavezan"));
       return false;
    }

    poruka.setForeground(Color.red);
    poruka.setText(Fun.Convert("  "));
    return true;
  }

    // <nm> Citanje kontrolnih parametara programa (tchk)
  private boolean read_chk() {

        // Reads the tchk control rows of program Mp25p02 for the company, ordered by the first
        // three columns. The first row's column 5 sets w_dali_dobart and the second row's sets
        // w_dali_barcode. A missing row leaves the earlier value, and the method always returns
        // true.
        try {
          String sql =
          "select * from tchk where  poduzece     = ? "+
          " and program  = 'Mp25p02' "+
          " order by 1,2,3 ";
          PreparedStatement stmt_read = con.prepareStatement(sql); // otvaranje statement-a
          stmt_read.setString(1, w_poduzece);
          ResultSet rs = stmt_read.executeQuery() ;
          
          if(rs.next()) {
            w_dali_dobart = Integer.parseInt(rs.getString(5));
          }
          if(rs.next()) {
            w_dali_barcode = Integer.parseInt(rs.getString(5));
          }
          rs.close();
          stmt_read.close();

        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        return true;
  }


  // -------------------------------------------------
  // Update_all
  // -------------------------------------------------
  private boolean update_all() {

  // With auto-commit off, the head, item and trade-book updates form one transaction. A false
  // result from any of them becomes an exception, so the later updates are skipped and all earlier
  // changes are rolled back.
  try {
         con.setAutoCommit(false);

         if(!update_glava_primke())    throw (new Exception(" Greska !!"));
         if(!update_stavka_primke())   throw (new Exception(" Greska !!"));
         if(!update_trgok())           throw (new Exception(" Greska !!"));

         // The form is locked before the commit. If the commit throws, the rollback path runs with
         // the fields already locked.
         protect_glava();
         con.commit();
      }
      catch(Exception sqle) {
          try {
              // After a rollback auto-commit is switched back on and the exception text is shown
              // in the modal Greska dialog. Errors during this cleanup are silently ignored.
              con.rollback();
              con.setAutoCommit(true);
              System.out.println("rollback");
              Greska(sqle.getLocalizedMessage());
          } catch (Exception e) {
          }
          return false;
      }
      try {
          // Restores auto-commit after a successful commit, so later statements on the shared
          // connection commit one by one again.
          con.setAutoCommit(true);
      } catch (Exception e) {
      }
      return true;
  }

  // -------------------------------------------------
  // update_glava_primke
  // -------------------------------------------------
  private boolean update_glava_primke() {
      // <br> UPDATE glave primke
      try {
            // Parameters 1 to 14 are the new head values in SET order. Parameters 15 to 18 are the
            // key: company, shop, year and the receipt number loaded earlier.
            PreparedStatement stmt = con.prepareStatement(
            "update tprigla_mp         "+
            "set datpri    = ? ,         "+
            "    sifpart   = ? ,         "+
            "    komentar  = ? ,         "+
            "    sifprom   = ? ,         "+
            "    brdost    = ? ,         "+
            "    datdost   = ? ,         "+
            "    brrac     = ? ,         "+
            "    datrac    = ? ,         "+
            "    transdoc  = ? ,         "+
            "    dattrans  = ? ,         "+
            "    doprsa    = ? ,         "+
            "    sysdat    = ? ,         "+
            "    status    = ? ,         "+
            "    kor_ime   = ?      "+
            "where poduzece  = ? "+
            "   and siftrg    = ? "+
            "   and godpri    = ? "+
            "   and bropri    = ? "
            );
            stmt.setString(15, w_poduzece);
            stmt.setString(16, w_trgovina);
            stmt.setString(17, w_godina);
            // insert_bropri comes from citaj_primku_glavu; when no head was read it is still 0, the
            // update matches no row and the save is rolled back.
            stmt.setInt(18, insert_bropri);
            // <br> Datum primke
            try {
            // The displayed date is cut by position (characters 0-1 day, 3-4 month, 6 onward year)
            // and rebuilt as year-month-day text for java.sql.Date.valueOf. If that fails, the
            // error is printed and parameter 1 stays unbound.
            ddd =w_datpri.getText();
            dday = ddd.substring(0,2);
            dmonth = ddd.substring(3,5);
            dyear = ddd.substring(6);

            novi_datum = dyear+"-"+dmonth+"-"+dday;
            stmt.setDate(1, java.sql.Date.valueOf(novi_datum));
            }catch(Exception sqlf) {
                System.out.println(sqlf);
            }
                // <br> Partner
                stmt.setInt(2, Integer.parseInt(w_sifpart.getText()));
                // <br> Komentar
                stmt.setString(3, w_komentar.getText());
                // <br> Sifra prometa
                stmt.setInt(4, Integer.parseInt(w_sifprom.getText()));
                // <br> Broj dostavnice
                stmt.setString(5, w_brdost.getText());
                // <br> Datum dostavnice
                try {
                // The delivery, invoice, transport and system dates below all go through the same
                // position-based conversion, binding parameters 6, 8, 10 and 12.
                ddd =w_datdost.getText();
                dday = ddd.substring(0,2);
                dmonth = ddd.substring(3,5);
                dyear = ddd.substring(6);
                novi_datum = dyear+"-"+dmonth+"-"+dday;
                stmt.setDate(6, java.sql.Date.valueOf(novi_datum));
                }catch(Exception sqlf) {
                    System.out.println(sqlf);
                }

                // <br> Broj ra~una
                stmt.setString(7, w_brrac.getText());
                // <br> Datum ra~una
                try {
                ddd =w_datrac.getText();
                dday = ddd.substring(0,2);
                dmonth = ddd.substring(3,5);
                dyear = ddd.substring(6);
                novi_datum = dyear+"-"+dmonth+"-"+dday;
                stmt.setDate(8, java.sql.Date.valueOf(novi_datum));
                }catch(Exception sqlf) {
                    System.out.println(sqlf);
                }

                // <br> Transportni dokument
                stmt.setString(9, w_transdoc.getText());
                // <br> Datum transporta robe
                try {
                ddd =w_dattrans.getText();
                dday = ddd.substring(0,2);
                dmonth = ddd.substring(3,5);
                dyear = ddd.substring(6);
                novi_datum = dyear+"-"+dmonth+"-"+dday;
                stmt.setDate(10, java.sql.Date.valueOf(novi_datum));
                }catch(Exception sqlf) {
                    System.out.println(sqlf);
                }

                // <br> Dopremljeno sa
                stmt.setString(11, w_doprsa.getText());
                // <br> Sistemski datum zapisivanja
                try {
                ddd =w_sysdat.getText();
                dday = ddd.substring(0,2);
                dmonth = ddd.substring(3,5);
                dyear = ddd.substring(6);
                novi_datum = dyear+"-"+dmonth+"-"+dday;
                stmt.setDate(12, java.sql.Date.valueOf(novi_datum));
                }catch(Exception sqlf) {
                    System.out.println(sqlf);
                }

                // <br> Status
                stmt.setInt(13, 0);
                // <br> Operater
                stmt.setString(14, w_operater);

                // <br> Ispis poruke o uspjesnom unosu
                poruka.setForeground(Color.green.darker());
                poruka.setText("Podaci promijenjeni");

                int updated = stmt.executeUpdate();
                stmt.close();
                // Zero changed rows means no head matched the key; returning false makes
                // update_all roll back.
                if(updated == 0) return false;
                
                w_bropri.setValue(new Integer(insert_bropri));
                // Refreshes the displayed number pair from the stored keys, for example "15/3".
                w_bropri1.setValue(new String(String.valueOf(insert_bropri)+'/'+String.valueOf(insert_brojtk)));
                
            }
            catch(Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
            }

      return true;
  }

  // -------------------------------------------------
  // Update na stavke
  // -------------------------------------------------
  private boolean update_stavka_primke() {

    try {
        // Copies the head's receipt date and partner, plus the operator as sifoper, onto every
        // item row of the receipt. Matching zero item rows still counts as success.
        PreparedStatement stmt = con.prepareStatement(
        "update tprista_mp         "+
        "set datpri    = ? ,         "+
        "    sifpart   = ? ,         "+
        "    sifoper   = ?      "+
        "where poduzece  = ? "+
        "   and siftrg    = ? "+
        "   and godpri    = ? "+
        "   and bropri    = ? "
                );
        stmt.setString(4, w_poduzece);
        stmt.setString(5, w_trgovina);
        stmt.setString(6, w_godina);
        stmt.setInt(7, insert_bropri);

        // <br> Datum primke
        try {
            ddd =w_datpri.getText();
            dday = ddd.substring(0,2);
            dmonth = ddd.substring(3,5);
            dyear = ddd.substring(6);

            novi_datum = dyear+"-"+dmonth+"-"+dday;
            stmt.setDate(1, java.sql.Date.valueOf(novi_datum));
        }catch(Exception sqlf) {
            System.out.println(sqlf);
        }
            // <br> Partner
            stmt.setInt(2, Integer.parseInt(w_sifpart.getText()));

            // <br> Operater
            stmt.setString(3, w_operater);

            stmt.executeUpdate();
            stmt.close();

        }
        catch(Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        return false;
        }

        return true;
  }

  // -------------------------------------------------
  // Update trgovacke knjige (trgok)
  // -------------------------------------------------
  private boolean update_trgok() {
        try {
            // Updates the trgok row whose redbr equals the trade-book number loaded with the head.
            // It sets the supplier code and a combined delivery text.
            PreparedStatement stmt = con.prepareStatement(
            "update trgok             "+
            "set dobavljac = ? ,        "+
            "    brdost    = ?     "+
            "where poduzece  = ? "+
            "   and siftrg    = ? "+
            "   and godina    = ? "+
            "   and redbr     = ? "
            );
                stmt.setString(3, w_poduzece);
                stmt.setString(4, w_trgovina);
                stmt.setString(5, w_godina);
                stmt.setInt(6, insert_brojtk);
                // <br> Partner
                stmt.setInt(1, Integer.parseInt(w_sifpart.getText()));
                // <br> Broj dostavnice
                try {
                // The combined delivery text is cut to 30 characters; when it is shorter,
                // substring throws and the catch binds the full text instead.
                stmt.setString(2, (w_brdost.getText().trim()+'/'+w_sifprom.getText().trim()+'-'+w_nazpart1.getText().trim()).substring(0, 30));
                } catch (Exception sqlf) {
                    // With delivery number "D100", type code "12" and partner name "ALFA", the
                    // text is "D100/12-ALFA". That is 12 characters, so it is bound in full here.
                    stmt.setString(2, w_brdost.getText().trim()+'/'+w_sifprom.getText().trim()+'-'+w_nazpart1.getText().trim());
                }

                stmt.executeUpdate();
                stmt.close();
        }
        catch(Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        return false;
        }

    return true;
  }

  // -------------------------------------------------
  // Zakljucaj glavu
  // -------------------------------------------------
  private boolean protect_glava() {
      // <br> na kojim poljima je dopusteno editiranje
      w_siftrg.setEditable(false);
      w_naztrg.setEditable(false);
      w_bropri1.setEditable(false);
      w_datpri.setEditable(false);
      w_sifpart.setEditable(false);
      w_nazpart1.setEditable(false);
      w_sifprom.setEditable(false);
      w_nazprom.setEditable(false);
      w_komentar.setEditable(false);
      w_brdost.setEditable(false);
      w_datdost.setEditable(false);
      w_brrac.setEditable(false);
      w_datrac.setEditable(false);
      w_transdoc.setEditable(false);
      w_dattrans.setEditable(false);
      w_doprsa.setEditable(false);

      Csifpart.setEnabled(false);
      Csifprom.setEnabled(false);

      return true;
  }

  // -------------------------------------------------
  // Makni zakljucavanje glave i clear svih polja
  // -------------------------------------------------
  private boolean clear_all() {
      // <br> na kojim poljima je dopusteno editiranje
      w_siftrg.setEditable(false);
      w_naztrg.setEditable(false);
      w_bropri1.setEditable(false);
      w_datpri.setEditable(true);
      w_sifpart.setEditable(true);
      w_nazpart1.setEditable(false);
      w_sifprom.setEditable(true);
      w_nazprom.setEditable(false);
      w_komentar.setEditable(true);
      w_brdost.setEditable(true);
      w_datdost.setEditable(true);
      w_brrac.setEditable(true);
      w_datrac.setEditable(true);
      w_transdoc.setEditable(true);
      w_dattrans.setEditable(true);
      w_doprsa.setEditable(true);

    // <br> Citanje naziva trgovine
       w_siftrg.setValue(new Integer(Integer.parseInt(w_trgovina)));

        try {

            String sql =
                "select t1.poduzece,        "+
                "       t1.siftrg  ,        "+
                "       t1.sifpart ,        "+
                "       t2.nazpart1         "+
                "from ttrgovin t1 ,tpartner t2 where t1.poduzece = ? "+
                " and   t2.poduzece = ? "+
                " and   t1.siftrg   = ? "+
                " and   t1.sifpart = t2.sifpart "+
                " order by 1,2";

            PreparedStatement stmt_read = con.prepareStatement(sql); // otvaranje statement-a
            stmt_read.setString(1, w_poduzece.trim());
            stmt_read.setString(2, w_poduzece.trim());
            stmt_read.setString(3, w_trgovina.trim());
            ResultSet rs = stmt_read.executeQuery() ;

            if(rs.next()) {
                w_naztrg.setValue(rs.getString(4));
            }
            else {
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Trgovina misteriozno nestala !! "));
                w_naztrg.setValue("Trgovina misteriozno nestala !! ");
            }
            rs.close();
            stmt_read.close();
        }
        catch(Exception sqle)
          {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
          }

        read_chk();
    
      // <br> Definiranje ulaznih polja
      w_siftrg.setValue(new Integer(0));
      w_naztrg.setValue(new String  (""));

      w_bropri.setValue(new Integer(0));
      w_bropri1.setValue(new String  (""));

      w_datpri.setValue(new java.util.Date());
      w_sifpart.setValue(new Integer(0));
      w_nazpart1.setValue(new String(""));
      w_sifprom.setValue(new Integer(0));
      w_nazprom.setValue(new String(""));
      w_komentar.setValue(new String(""));
      w_brdost.setValue(new String(""));
      w_datdost.setValue(new java.util.Date());
      w_brrac.setValue(new String(""));
      w_datrac.setValue(new java.util.Date());
      w_transdoc.setValue(new String(""));
      w_dattrans.setValue(new java.util.Date());
      w_doprsa.setValue(new String(""));
      w_sysdat.setValue(new java.util.Date());

      w_datpri.requestFocus();

      // <br> Parametri kze kalkulaciju
      tvrprom_oznaka            = 0;
      tvrprom_dalicije          = 0;
      tvrprom_zalumin           = 0;
      tvrprom_vpcije            = 0;

      s_kalkulacija_0           = new Double(0.);
      s_kalkulacija_1           = new Double(0.);
      s_kalkulacija_2           = new Double(0.);
      s_kalkulacija_3           = new Double(0.);
      s_kalkulacija_4           = new Double(0.);
      s_kalkulacija_5           = new Double(0.);
      s_kalkulacija_6           = new Double(0.);
      s_kalkulacija_7           = new Double(0.);
      s_kalkulacija_8           = new Double(0.);
      s_kalkulacija_9           = new Double(0.);
      s_kalkulacija_10          = new Double(0.);
      s_kalkulacija_11          = new Double(0.);
      s_kalkulacija_12          = new Double(0.);
      s_kalkulacija_13          = new Double(0.);
      s_kalkulacija_14          = new Double(0.);
      s_kalkulacija_15          = new Double(0.);

      old_kolicina             = 0;
      old_mpcije               = 0;

      tzalihe_kolzal           = 0;
      tzalihe_vrizal           = 0;
      tzalihe_kolula           = 0;
      tzalihe_vriula           = 0;

      insert_bropri        =0;
      insert_brojtk        =0;

      temp_art = "";
      temp_calc = 0;
      
      // <nm> postavljanje vrijednosti tabele
      wbrojac =999;
      int i=0;
      double a = 0.0;
      String pom = "";
      for(i=0 ; i<wbrojac; i++) {
            jt.setValueAt(String.valueOf(i+1), i, 0);    //  redni broj
            jt.setValueAt("", i, 1);
            jt.setValueAt(new Integer(0), i, 2);
            jt.setValueAt("", i, 3);
            jt.setValueAt("", i, 4);
            jt.setValueAt(new Double(a), i, 5);
      }

      return true;
  }

  /**
   * Shows errmsg as a modal warning with one button. The property listener hides the dialog when
   * the option pane's value changes, that is when the button is pressed. The window close box is
   * switched off, and setVisible(true) blocks until the dialog is hidden.
   */
  private static void Greska(String errmsg) {
    JOptionPane optionPane = new JOptionPane(errmsg, JOptionPane.WARNING_MESSAGE,JOptionPane.DEFAULT_OPTION);
    final JDialog dialog = new JDialog(f1,Fun.Convert("Gre{ka!!!"),true);
    optionPane.addPropertyChangeListener(
      new PropertyChangeListener() {
        public void propertyChange(PropertyChangeEvent e) {
          String prop = e.getPropertyName();
          if (dialog.isVisible() && e.getSource() == optionPane && "value".equals(prop)) {
            dialog.setVisible(false);
          }
        }
      }
    );
    dialog.setContentPane(optionPane);
    dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
    dialog.pack();
    dialog.setLocationRelativeTo(f1);
    dialog.setVisible(true);
  }

  
  // <nm> postavljanje vrijednosti tabele
  public Object[][] getFileStats()  {

      // Builds the 999-by-6 starting data for the table. Column 0 holds the row number as text
      // ("1" to "999"), and column 5 holds Double 0.0 to suit the quantity renderer.
      wbrojac =999;
      Object[][] results = new Object[wbrojac][6];
      int i=0;
      double a = 0.0;
      String pom = "";
      for(i=0 ; i<wbrojac; i++) {
            results[i][0] = String.valueOf(i+1) ;
            results[i][1] = "";
            results[i][2] = new Integer(0);
            results[i][3] = "";
            results[i][4] = "";
            results[i][5] = new Double(a);
      }
      return results;
  }

  // -------------------------------------------------
  // class DecimalRenderer
  // -------------------------------------------------
  class DecimalRenderer extends DefaultTableCellRenderer {
    /**
     * Formats the quantity column with the DecimalFormat it is given and right-aligns the text.
     */
    DecimalFormat formatter;
    DecimalRenderer(String pattern) {
      // Builds a DecimalFormat from the pattern and passes it to the constructor below.
      this(new DecimalFormat(pattern));
    }

    DecimalRenderer(DecimalFormat formatter) {
      this.formatter = formatter;
      this.setHorizontalAlignment( SwingConstants.RIGHT );
    }

    public void setValue(Object value) {
      // null is shown as empty text. Any other value must be a Double, since it is cast before
      // formatting.
      setText((value == null) ? "" : formatter.format(((Double)value).doubleValue()));
    }
  }

  // <nm> Ubacivanje parametara prilikom poziva klase
  public static void main(String[] args) {

    // args must have at least eight elements: company, level, warehouse, shop, year, status,
    // operator and receipt number. These assignments run outside every try, so a shorter array
    // throws here.
    w_poduzece   =args[0];
    w_nivo       =args[1];
    w_skladiste  =args[2];
    w_trgovina   =args[3];
    w_godina     =args[4];
    w_status     =args[5];
    w_operater   =args[6];
    w_bropri_param      =args[7];
    
    try {

      // A failure to load the options is only printed, and the lookups below still run.
      try {
          // <br> Ucitaj opcije rada
          IniXml.IniXml();
      } catch (Exception ep) {
          ep.printStackTrace();
      }
      // A missing key gives "N/A"; dateFormat falls back to dd/MM/yyyy.
      helpDirectory     = IniXml.opcije.get("helpDirectory", "N/A");
      databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
      pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
      acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");
      dbDriver          = IniXml.opcije.get("dbDriver", "N/A");
      dbUrl             = IniXml.opcije.get("dbUrl", "N/A");
      dbUser            = IniXml.opcije.get("dbUser", "N/A");
      dbPassword        = IniXml.opcije.get("dbPassword", "N/A");
      dateFormat        = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");



      // <nm> Spajanje na bazu
      try {

        // Loads the driver class by name, then opens con. A failure is printed, and the form is
        // still built, with each query error handled inside its own catch.
        String databaseDriverName = dbDriver;
        Class.forName(databaseDriverName).newInstance();
        con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
      }
      catch(Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }

      // This local variable shadows the static tf field, which stays unassigned here.
      Mp25p02_2 tf = new Mp25p02_2();
      
      // Closing the window through its close box closes the shared connection; a close error is
      // only printed.
      tf.addWindowListener(new WindowAdapter() {
         public void windowClosing(WindowEvent e) {                                       
            try {
               con.close();
            }
            catch(Exception sqle)
            {
              sqle.printStackTrace();
              System.out.println(sqle.getMessage());
            }                   
          }});
        tf.setVisible(true);
        
    }
    catch (Exception e)
    {
        // Catches what the constructor throws, such as a non-numeric shop code or a bad mask, and
        // prints it together with a fixed message.
        e.printStackTrace();
        System.out.println("Error in main");
    };
  }
}
