/*
 * Copies an existing store price-list document (a header in c_tprigla_mp and its lines in
 * v_tprista_mp) to a new document number and shows the source on screen first. main stores the
 * eight command-line arguments in static fields, opens the shared JDBC connection and builds the
 * frame. The constructor then loads the store name, the tchk settings and, when a source number
 * was passed, the source header and lines. OK runs ctrl_all and then update_all. In one
 * transaction, update_all takes the next number from tbroj, writes the new header, copies every
 * line with its line number, and inserts or updates the per-article price row in c_tcijene. Static
 * fields carry the connection, the session parameters, the target number insert_bropri and scratch
 * date strings between these methods, so main must set them before the frame is constructed.
 */
package hr.obradex.mpvp.mp25p10;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tvrprom_Combo;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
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
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;

/**
 * Every button gets its own anonymous listener. The frame's own actionPerformed below has an empty
 * body, so events routed to the frame itself do nothing.
 */
public class Mp25p10_6 extends MyJFrame implements ActionListener {
	/**
	 * Base name of the help document: JB_help runs Fun.run on helpDirectory + "/" + this value +
	 * ".pdf".
	 */
	public static String w_prghelp = "Mp25p10_6";
	/**
	 * main fills these settings from IniXml.opcije before the frame is built, with "N/A" as the
	 * fallback for each missing key.
	 */
	public static String helpDirectory = "";
	public static String databaseDirectory = "";
	public static String	sNameOfPdf		= "";
	public static String	acrobatpath		= "";
	public static String pdfDirectory = "";
	public static String dbDriver = "";
	public static String dbUrl = "";
	public static String dbUser = "";
	public static String dbPassword = "";
	/**
	 * The constructor builds every date field with this pattern, but the save code cuts the field
	 * text at fixed positions (day 0-1, month 3-4, year from 6). A configured pattern must
	 * therefore keep the dd/MM/yyyy layout.
	 */
	public static String dateFormat = "dd/MM/yyyy";
	/**
	 * The single connection, opened in main before the constructor runs and closed on
	 * windowClosing. Every query uses it. update_all turns off auto-commit for the copy and turns
	 * it back on afterwards.
	 */
	public static Connection con;
	public static int wbrojac = 0;       // broj artimlia za azuriranje
	/**
	 * Shared status line. Red text is used for validation and lookup errors and dark green for
	 * success. Most read and check methods end by setting it back to blank spaces.
	 */
	protected static JLabel poruka;
	/**
	 * Holds the notice that isCellEditable shows whenever the table is asked about an edit.
	 */
	public String werrmsg = "     ";
       //*****************************************************************************/
       // ulazni parametri
       //*****************************************************************************/
	public static String sql_where = "";
	/**
	 * Set from args[0] to args[6] in main. w_poduzece, w_trgovina and w_godina go through
	 * Integer.parseInt in almost every query, so they must hold integer text. w_operater is
	 * written unchanged into inserted rows.
	 */
	public static String w_poduzece    = "0";
	public static String w_nivo        = "0";
	public static String w_skladiste   = "0";
	public static String w_trgovina    = "0";
	public static String w_godina      = "0";
	public static String w_status      = "0";
	public static String w_operater    = "";
	public static String w_bropri_param = "";  // odabrani broj primke koji se kopira
       //*****************************************************************************/
       // end ulaznih parametara
       //*****************************************************************************/

      private static JTable jt;

     // provjera checkpointa
      public static int w_dali_dobart = 0;
      /**
       * Set by read_chk, together with w_dali_dobart: column 5 of the first tchk row goes to
       * w_dali_dobart and of the second row to this field. Each keeps its earlier value when that
       * row is missing.
       */
      public static int w_dali_barcode = 0;

      public static int w_y              = 0;
      /**
       * update_all sets these and win_calc back to 0 after a successful copy and before the
       * commit.
       */
      public static int w_editor         = 0;
      public static int w_editor1        = 0;

      /**
       * Header fields. Values are put in with setValue so that the formatter controls the text.
       * The save code later reads getText back, so the displayed format decides what
       * Integer.parseInt and the date slicing see.
       */
      public JFormattedTextField  w_siftrg;
      public  JFormattedTextField  w_naztrg;
      /**
       * Holds the document number as an Integer. The visible w_bropri1 shows the same number as
       * text in the form "bropri/brojtk".
       */
      public static JFormattedTextField  w_bropri;
      public JFormattedTextField  w_bropri1;
      public static JFormattedTextField  w_datpri;
      public static JFormattedTextField  w_sifpart;
      public JFormattedTextField  w_nazpart1;
      public JFormattedTextField  w_sifprom;
      public JFormattedTextField  w_nazprom;
      public JFormattedTextField  w_komentar;
      public JFormattedTextField  w_brdost;
      public JFormattedTextField  w_datdost;
      public JFormattedTextField  w_brrac;
      public JFormattedTextField  w_datrac;
      public JFormattedTextField  w_transdoc;
      public JFormattedTextField  w_dattrans;
      public JFormattedTextField  w_doprsa;
      /**
       * Not placed in the layout. It holds the moment of construction (or of clear_all) and is
       * written as column 18 of the new header.
       */
      public JFormattedTextField  w_sysdat;

      public static JFrame tf;
      public static JFrame f1;
      /**
       * Selection combos tied to w_sifpart and w_sifprom and scoped to the company. protect_glava
       * disables both once the copy is saved.
       */
      public  Tpartner_Combo Csifpart;
      public  Tvrprom_Combo Csifprom;
      public static JComponent p_artikal;
      /**
       * Filled by ctrl_all from columns 4 to 7 of the matching tvrprom row. clear_all sets them
       * back to 0.
       */
      public int                tvrprom_oznaka;
      public int                tvrprom_dalicije;
      public int                tvrprom_zalumin;
      public int                tvrprom_vpcije;
      /**
       * Within this class the Double fields are only written by clear_all, which resets them to
       * 0.0.
       */
      public static Double s_kalkulacija_0          = new Double(0.0);
      public static Double s_kalkulacija_1          = new Double(0.0);
      public static Double s_kalkulacija_2          = new Double(0.0);
      public static Double s_kalkulacija_3          = new Double(0.0);
      public static Double s_kalkulacija_4          = new Double(0.0);
      public static Double s_kalkulacija_5          = new Double(0.0);
      public static Double s_kalkulacija_6          = new Double(0.0);
      public static Double s_kalkulacija_7          = new Double(0.0);
      public static Double s_kalkulacija_8          = new Double(0.0);
      public static Double s_kalkulacija_9          = new Double(0.0);
      public static Double s_kalkulacija_10         = new Double(0.0);
      public static Double s_kalkulacija_11         = new Double(0.0);
      public static Double s_kalkulacija_12         = new Double(0.0);
      public static Double s_kalkulacija_13         = new Double(0.0);
      public static Double s_kalkulacija_14         = new Double(0.0);
      public static Double s_kalkulacija_15         = new Double(0.0);
      public static String s_kalkulacija_16         = new String("");
      public static String s_kalkulacija_17         = new String("");
      public static String s_kalkulacija_18         = new String("");
      public static String s_kalkulacija_19         = new String("");
      public static String s_kalkulacija_20         = new String("");
      public static int   s_kalkulacija_21          = 0;
      /**
       * Zeroed by clear_all together with the tzalihe_* totals below.
       */
      public static double old_kolicina = 0;
      public static double old_mpcije = 0;

           // zalihe trgovine
      public static double tzalihe_kolzal           = 0;
      public static double tzalihe_vrizal           = 0;
      public static double tzalihe_kolula           = 0;
      public static double tzalihe_vriula           = 0;

       // bropri
      public static int      insert_bropri = 0;
      /**
       * Column 6 of the source header. It is copied into the new header and shown after the slash
       * in w_bropri1.
       */
      public static int      insert_brojtk = 0;
      // artikl
      public String      tartikli_ambalaza;
      public  int   tartikli_sifrogr;
      public   int   tartikli_sifpor;
      public   double  tartikli_kolicina;
            //  datum
      public static String ddd;
      /**
       * Scratch fields shared by every date conversion: ddd is the field text, dday/dmonth/dyear
       * are its slices, and novi_datum is the rebuilt yyyy-MM-dd string. Each method overwrites
       * them, so a value only holds right after the step that set it.
       */
      public static String dday ;
      public static String dmonth ;
      public static String dyear ;
      public static String novi_datum;

      /**
       * Reset by clear_all, along with temp_calc.
       */
      public static String temp_art = "";
      public  int temp_calc = 0;
      public static int win_calc = 0;
      /**
       * Final so that the anonymous JTable subclass and the button listener can reach it. It
       * starts disabled, and isCellEditable disables it again.
       */
      public final JButton wartikli;
      /**
       * Six headers, matching the six columns that getFileStats builds. The embedded line breaks
       * are handed to the MultiLineHeaderRenderer installed on every column.
       */
      String[] titles = {"Red.\nbr", "Artikal,dob \nbarcod ", "Artikal", " Naziv artikla ", "JM ", Fun.Convert("Koli~ina") };

       //***************************************************************************************/
   public Mp25p10_6() throws ParseException {
	// The constructor works in this order: field setup, store-name lookup, read_chk, an optional
	// load and check of the source header, layout and buttons, the 999-row table, and then the
	// source lines. It queries con and the session fields directly, so main must have set them
	// first.
	super.setTitle("Cijene dobavlja\u010da - Kloniranje prijemnog lista");
	setLocation(110, 100);
	setSize(800, 560);

     // format za kolicine
        DecimalFormat kune = new DecimalFormat("##,###,##0.00");

   // podaci o trgovini
       DecimalFormat f_sifra   = new DecimalFormat("###0");
   // naziv
       MaskFormatter  f_bropri1     = new MaskFormatter("*************");
       // A MaskFormatter '*' accepts any character in its position, so the number of asterisks in
       // each mask fixes the maximum text length of the fields that share it.
       MaskFormatter  f_naztrg         = new MaskFormatter("******************************");
   // broj primke
       DecimalFormat f_bropri    = new DecimalFormat("#####0");
   // komentar
       MaskFormatter f_komentar  = new MaskFormatter("**********************************************************************************************************************************************************************************************************************************************************");
   // dostavnica, racun, transportni dokument
       MaskFormatter  f_dost        = new MaskFormatter("***************");

       //    podaci o trgovini
       w_siftrg         = new JFormattedTextField(f_sifra);
       // Every field gets a typed starting value (Integer, String or Date) so that getText returns
       // formatted text even before any data is loaded.
       w_siftrg.setValue(new Integer(0));
       w_naztrg         = new JFormattedTextField(f_naztrg);
       w_naztrg.setValue(new String(""));

       w_bropri          = new JFormattedTextField(f_bropri);
       w_bropri.setValue(new Integer(0));
       w_bropri1         = new JFormattedTextField(f_bropri1);
       w_bropri1.setValue(new String(""));
       // Date fields parse and format with dateFormat. Their default value is the current date,
       // which is what gets saved for hidden dates that are not loaded from a source header.
       w_datpri         = new JFormattedTextField(new SimpleDateFormat(dateFormat));
       w_datpri.setValue(new Date());
       // Shares the "#####0" pattern, which has no grouping separator, so getText gives plain
       // digits that ctrl_all and the inserts can pass to Integer.parseInt.
       w_sifpart        = new JFormattedTextField(f_bropri);
       w_sifpart.setValue(new Integer(0));
       w_nazpart1       = new JFormattedTextField(f_naztrg);
       w_nazpart1.setValue(new String(""));
       w_sifprom        = new JFormattedTextField(f_sifra);
       w_sifprom.setValue(new Integer(0));
       w_nazprom        = new JFormattedTextField(f_naztrg);
       w_nazprom.setValue(new String(""));
       w_komentar       = new JFormattedTextField(f_komentar);
       w_komentar.setValue(new String(""));
       w_brdost         = new JFormattedTextField(f_dost);
       w_brdost.setValue(new String(""));
       w_datdost        = new JFormattedTextField(new SimpleDateFormat(dateFormat));
       w_datdost.setValue(new Date());
       w_brrac          = new JFormattedTextField(f_dost);
       w_brrac.setValue(new String(""));
       w_datrac         = new JFormattedTextField(new SimpleDateFormat(dateFormat));
       w_datrac.setValue(new Date());
       w_transdoc       = new JFormattedTextField(f_dost);
       w_transdoc.setValue(new String(""));
       w_dattrans       = new JFormattedTextField(new SimpleDateFormat(dateFormat));
       w_dattrans.setValue(new Date());
       w_doprsa         = new JFormattedTextField(f_naztrg);
       w_doprsa.setValue(new String(""));
       w_sysdat         = new JFormattedTextField(new SimpleDateFormat(dateFormat));
       w_sysdat.setValue(new Date());

       // Combo za partnera i vrstu prometa
       Csifpart = new Tpartner_Combo(w_sifpart,15, w_poduzece);
       Csifprom = new Tvrprom_Combo(w_sifprom,15, w_poduzece);

       // All label, tooltip and message text goes through Fun.Convert before display.
       JLabel l_siftrg          = new JLabel(Fun.Convert("[ifra trgovine"));
       JLabel l_bropri          = new JLabel(Fun.Convert("Broj cjenika"));
       JLabel l_datpri          = new JLabel(Fun.Convert("Datum cjenika"));
       JLabel l_sifpart         = new JLabel(Fun.Convert("[ifra partnera"));
       JLabel l_sifprom         = new JLabel(Fun.Convert("[ifra prometa"));
       JLabel l_komentar        = new JLabel(Fun.Convert("Komentar"));
       JLabel l_brdost          = new JLabel(Fun.Convert("Broj  dostavnice"));
       JLabel l_datdost         = new JLabel(Fun.Convert("Datum dostavnice"));
       JLabel l_brrac           = new JLabel(Fun.Convert("Broj ra~una"));
       JLabel l_datrac          = new JLabel(Fun.Convert("Datum ra~una"));
       JLabel l_transdoc        = new JLabel(Fun.Convert("Transportni dokument"));
       JLabel l_dattrans        = new JLabel(Fun.Convert("Datum transporta"));
       JLabel l_doprsa          = new JLabel(Fun.Convert("Dopremljeno sa "));

   l_siftrg       .setLabelFor(w_siftrg);
   l_bropri       .setLabelFor(w_bropri1);
   l_datpri       .setLabelFor(w_datpri);
   l_sifpart      .setLabelFor(w_sifpart);
   l_sifprom      .setLabelFor(w_sifprom);
   l_komentar     .setLabelFor(w_komentar);
   l_brdost       .setLabelFor(w_brdost);
   l_datdost      .setLabelFor(w_datdost);
   l_brrac        .setLabelFor(w_brrac);
   l_datrac       .setLabelFor(w_datrac);
   l_transdoc     .setLabelFor(w_transdoc);
   l_dattrans     .setLabelFor(w_dattrans);
   l_doprsa       .setLabelFor(w_doprsa);

   w_siftrg       .setToolTipText(Fun.Convert("[ifra trgovine"));
   w_bropri1      .setToolTipText(Fun.Convert("Broj cjenika"));
   w_datpri       .setToolTipText(Fun.Convert("Datum cjenika"));
   w_sifpart      .setToolTipText(Fun.Convert("[ifra partnera od kojeg je nabavljena roba"));
   w_sifprom      .setToolTipText(Fun.Convert("[ifra vrste prometa (primka, povratnica...)"));
   w_komentar     .setToolTipText(Fun.Convert("Komentar cjenika"));
   w_brdost       .setToolTipText(Fun.Convert("Broj dostavnive"));
   w_datdost      .setToolTipText(Fun.Convert("Datum dostavnice"));
   w_brrac        .setToolTipText(Fun.Convert("Broj ra~una"));
   w_datrac       .setToolTipText(Fun.Convert("Datum ra~una"));
   w_transdoc     .setToolTipText(Fun.Convert("Transportni dokument"));
   w_dattrans     .setToolTipText(Fun.Convert("Datum transporta robe"));
   w_doprsa       .setToolTipText(Fun.Convert("^im je roba dobremljena"));
   Csifpart       .setToolTipText(Fun.Convert("Izaberi partnera od kojeg je nabavljena roba"));
   Csifprom       .setToolTipText(Fun.Convert("Izaberi vrstu prometa."));
   // Because l_datpri is the label for w_datpri, its mnemonic Alt+D moves focus to the document
   // date field.
   l_datpri       .setDisplayedMnemonic('D');
   // Codes and names filled by lookups stay read-only. The user edits the date, the partner and
   // turnover-type codes, the comment and the hidden document fields. protect_glava and clear_all
   // switch this same set of fields.
   w_siftrg       .setEditable(false);
   w_naztrg       .setEditable(false);
   w_bropri1      .setEditable(false);
   w_datpri       .setEditable(true);
   w_sifpart      .setEditable(true);
   w_nazpart1     .setEditable(false);
   w_sifprom      .setEditable(true);
   w_nazprom      .setEditable(false);
   w_komentar     .setEditable(true);
   w_brdost       .setEditable(true);
   w_datdost      .setEditable(true);
   w_brrac        .setEditable(true);
   w_datrac       .setEditable(true);
   w_transdoc     .setEditable(true);
   w_dattrans     .setEditable(true);
   w_doprsa       .setEditable(true);
   w_siftrg       .setColumns(6);
   w_naztrg       .setColumns(18);
   w_bropri1      .setColumns(8);
   w_datpri       .setColumns(6);
   w_sifpart      .setColumns(6);
   w_nazpart1     .setColumns(18);
   w_sifprom      .setColumns(4);
   w_nazprom      .setColumns(18);
   w_komentar     .setColumns(24);
   w_brdost       .setColumns(10);
   w_datdost      .setColumns(6);
   w_brrac        .setColumns(10);
   w_datrac       .setColumns(6);
   w_transdoc     .setColumns(10);
   w_dattrans     .setColumns(6);
   w_doprsa       .setColumns(24);

   // These delivery, invoice and transport fields are hidden but still laid out and still read by
   // dodaj_glavu_primke. Their saved values therefore come from the source header or from the
   // defaults set above.
   w_brdost       .setVisible(false);
   w_datdost      .setVisible(false);
   w_brrac        .setVisible(false);
   w_datrac       .setVisible(false);
   w_transdoc     .setVisible(false);
   w_dattrans     .setVisible(false);
   w_doprsa       .setVisible(false);
   l_brdost       .setVisible(false);
   l_datdost      .setVisible(false);
   l_brrac        .setVisible(false);
   l_datrac       .setVisible(false);
   l_transdoc     .setVisible(false);
   l_dattrans     .setVisible(false);
   l_doprsa       .setVisible(false);

   //===========================================================

   poruka = new JLabel("  ");
   // Centered red text on an empty border. The text starts as two spaces so the line keeps its
   // height before any message appears.
   poruka.setHorizontalAlignment(JLabel.CENTER);
   poruka.setForeground(Color.red);
   poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
// popunjavam podatke pri ulazu u program iz tablice trgovina

    w_siftrg.setValue(new Integer(Integer.parseInt(w_trgovina)));
   // Joins the store with its partner row so that the partner name (nazpart1) is shown as the
   // store name. The company number is bound twice because both tables are filtered by it.
   try {
       String  sql = "select t1.poduzece, "+
                     "       t1.siftrg  , "+
                     "       t1.sifpart , "+
                     "       t2.nazpart1 "+
                     "   from ttrgovin t1 ,tpartner t2 where t1.poduzece = ? "+
            		 " and   t2.poduzece = ? "+
                     " and   t1.siftrg   = ? "+
                     " and   t1.sifpart = t2.sifpart "+
                     " order by 1,2";
       PreparedStatement stmt_read = con.prepareStatement(sql);
       stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
       stmt_read.setInt(2, Integer.parseInt(w_poduzece.trim()));
       stmt_read.setInt(3, Integer.parseInt(w_trgovina.trim()));
       ResultSet rs = stmt_read.executeQuery();
       if (rs.next())
          {
         w_naztrg.setValue(rs.getString(4) );
          }
       else
          {poruka.setForeground(Color.red);
           poruka.setText(Fun.Convert("Trgovina misteriozno nestala !! "));
           w_naztrg.setValue("Trgovina misteriozno nestala !! ");
          }
       rs.close();
       stmt_read.close();
     }
   catch (Exception sqle) { sqle.printStackTrace();
              System.out.println(sqle.getMessage());
     }
   // provjera checkpointa
   read_chk();
      // pozvati pročitaj primku
      int i_bropri_param = 0;
      // Empty or non-numeric parameter text is caught and leaves 0, which skips loading the source
      // document entirely.
      try {
           i_bropri_param = Integer.parseInt(w_bropri_param);
          }
      catch (Exception e) {e.printStackTrace(); }
      // For any nonzero source number, the header is read into the fields first. ctrl_all then
      // checks the partner and turnover type, fills their names and sets the tvrprom_* flags.
      if( i_bropri_param  != 0)  { citaj_primku_glavu();
                                   ctrl_all();
                                 }
   //------------------------------------
   JPanel textControlsPane = new JPanel();
   // One GridBagConstraints object is reused for every cell. setConstraints stores a copy, so
   // changing c after each call does not affect components already placed.
   GridBagLayout gridbag = new GridBagLayout();
   GridBagConstraints c = new GridBagConstraints();
   // The 20-pixel left inset is set once and applies to every cell in this panel.
   c.insets.left = 20;
   textControlsPane.setLayout(gridbag);

   c.anchor = GridBagConstraints.WEST;
   c.fill = GridBagConstraints.NONE;      //reset to default
   c.weightx = 0.0;                       //reset to default
   c.weighty = 0.0;                       //reset to default
   c.gridx = 0;
   c.gridy = 0;
   c.gridwidth = 1;
   c.gridheight = 1;
   gridbag.setConstraints(l_siftrg, c);
   textControlsPane.add(l_siftrg);

   c.gridx = 1;
   c.gridy = 0;
   c.gridwidth = 1;
   c.gridheight = 1;
   gridbag.setConstraints(w_siftrg, c);
   textControlsPane.add(w_siftrg);

   c.gridx = 2;
   c.gridy = 0;
   c.gridwidth = 2;
   c.gridheight = 1;
   gridbag.setConstraints(w_naztrg, c);
   textControlsPane.add(w_naztrg);
    //------------------
   c.gridx = 0;
   c.gridy = 1;
   c.gridwidth = 1;
   c.gridheight = 1;
   gridbag.setConstraints(l_bropri, c);
   textControlsPane.add(l_bropri);

   c.gridx = 1;
   c.gridy = 1;
   c.gridwidth = 1;
   c.gridheight = 1;
   gridbag.setConstraints(w_bropri1, c);
   textControlsPane.add(w_bropri1);

   c.gridx = 2;
   c.gridy = 1;
   c.gridwidth = 1;
   c.gridheight = 1;
   gridbag.setConstraints(l_datpri, c);
   textControlsPane.add(l_datpri);

   c.gridx = 3;
   c.gridy = 1;
   c.gridwidth = 1;
   c.gridheight = 1;
   gridbag.setConstraints(w_datpri, c);
   textControlsPane.add(w_datpri);

    //---------------------------
   c.gridx = 0;
   c.gridy = 2;
   c.gridwidth = 1;
   c.gridheight = 1;
   gridbag.setConstraints(l_sifpart, c);
   textControlsPane.add(l_sifpart);

   c.gridx = 1;
   c.gridy = 2;
   c.gridwidth = 1;
   c.gridheight = 1;
   gridbag.setConstraints(w_sifpart, c);
   textControlsPane.add(w_sifpart);

   c.gridx = 2;
   c.gridy = 2;
   c.gridwidth = 3;
   c.gridheight = 1;
   gridbag.setConstraints(w_nazpart1, c);
   textControlsPane.add(w_nazpart1);

   c.gridx = 5;
   c.gridy = 2;
   c.gridwidth = 3;
   c.gridheight = 1;
   gridbag.setConstraints(Csifpart, c);
   textControlsPane.add(Csifpart);

    //---------------------
   c.gridx = 0;
   c.gridy = 3;
   c.gridwidth = 1;
   c.gridheight = 1;
   gridbag.setConstraints(l_sifprom, c);
   textControlsPane.add(l_sifprom);

   c.gridx = 1;
   c.gridy = 3;
   c.gridwidth = 1;
   c.gridheight = 1;
   gridbag.setConstraints(w_sifprom, c);
   textControlsPane.add(w_sifprom);

   c.gridx = 2;
   c.gridy = 3;
   c.gridwidth = 3;
   c.gridheight = 1;
   gridbag.setConstraints(w_nazprom, c);
   textControlsPane.add(w_nazprom);

   c.gridx = 5;
   c.gridy = 3;
   c.gridwidth = 3;
   c.gridheight = 1;
   gridbag.setConstraints(Csifprom, c);
   textControlsPane.add(Csifprom);

    //---------------------------------
   c.gridx = 0;
   c.gridy = 4;
   c.gridwidth = 1;
   c.gridheight = 1;
   gridbag.setConstraints(l_komentar, c);
   textControlsPane.add(l_komentar);

   c.gridx = 1;
   c.gridy = 4;
   c.gridwidth = 3;
   c.gridheight = 1;
   gridbag.setConstraints(w_komentar, c);
   textControlsPane.add(w_komentar);

    //-----------------
   c.gridx = 0;
   c.gridy = 5;
   c.gridwidth = 1;
   c.gridheight = 1;
   gridbag.setConstraints(l_brdost, c);
   textControlsPane.add(l_brdost);

   c.gridx = 1;
   c.gridy = 5;
   c.gridwidth = 1;
   c.gridheight = 1;
   gridbag.setConstraints(w_brdost, c);
   textControlsPane.add(w_brdost);

   c.gridx = 2;
   c.gridy = 5;
   c.gridwidth = 1;
   c.gridheight = 1;
   gridbag.setConstraints(l_datdost, c);
   textControlsPane.add(l_datdost);

   c.gridx = 3;
   c.gridy = 5;
   c.gridwidth = 1;
   c.gridheight = 1;
   gridbag.setConstraints(w_datdost, c);
   textControlsPane.add(w_datdost);

    //-----------------
   c.gridx = 0;
   c.gridy = 6;
   c.gridwidth = 1;
   c.gridheight = 1;
   gridbag.setConstraints(l_brrac, c);
   textControlsPane.add(l_brrac);

   c.gridx = 1;
   c.gridy = 6;
   c.gridwidth = 1;
   c.gridheight = 1;
   gridbag.setConstraints(w_brrac, c);
   textControlsPane.add(w_brrac);

   c.gridx = 2;
   c.gridy = 6;
   c.gridwidth = 1;
   c.gridheight = 1;
   gridbag.setConstraints(l_datrac, c);
   textControlsPane.add(l_datrac);

   c.gridx = 3;
   c.gridy = 6;
   c.gridwidth = 1;
   c.gridheight = 1;
   gridbag.setConstraints(w_datrac, c);
   textControlsPane.add(w_datrac);

    //-----------------
   c.gridx = 0;
   c.gridy = 7;
   c.gridwidth = 1;
   c.gridheight = 1;
   gridbag.setConstraints(l_transdoc, c);
   textControlsPane.add(l_transdoc);

   c.gridx = 1;
   c.gridy = 7;
   c.gridwidth = 1;
   c.gridheight = 1;
   gridbag.setConstraints(w_transdoc, c);
   textControlsPane.add(w_transdoc);

   c.gridx = 2;
   c.gridy = 7;
   c.gridwidth = 1;
   c.gridheight = 1;
   gridbag.setConstraints(l_dattrans, c);
   textControlsPane.add(l_dattrans);

   c.gridx = 3;
   c.gridy = 7;
   c.gridwidth = 1;
   c.gridheight = 1;
   gridbag.setConstraints(w_dattrans, c);
   textControlsPane.add(w_dattrans);

    //-----------------
   c.gridx = 0;
   c.gridy = 8;
   c.gridwidth = 1;
   c.gridheight = 1;
   gridbag.setConstraints(l_doprsa, c);
   textControlsPane.add(l_doprsa);

   c.gridx = 1;
   c.gridy = 8;
   c.gridwidth = 3;
   c.gridheight = 1;
   gridbag.setConstraints(w_doprsa, c);
   textControlsPane.add(w_doprsa);
   //---------------
   // poruka
   c.anchor = GridBagConstraints.CENTER;
   c.gridx = 0;
   c.gridy = 10;
   c.gridwidth = 6;
   c.gridheight = 1;
   gridbag.setConstraints(poruka, c);
   textControlsPane.add(poruka);
   c.gridwidth = GridBagConstraints.REMAINDER;
   c.anchor = GridBagConstraints.CENTER;
   c.gridx = 0;
   c.gridy = 14;

   // The titled border with a blank title draws a frame around the header fields without a
   // caption.
   textControlsPane.setBorder(
   BorderFactory.createCompoundBorder(
   BorderFactory.createTitledBorder(" "),
   BorderFactory.createEmptyBorder(1,1,1,1)));

   JPanel leftPane = new JPanel();
   BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
   leftPane.setLayout(leftBox);
   leftPane.add(textControlsPane);
   JPanel p = new JPanel();
   wartikli = new JButton("Artikli");
   JButton wok  = new JButton("OK");
   JButton wcancel   = new JButton("Clear");
   JButton wexit   = new JButton("Exit");
   JButton wstampa  = new JButton(Fun.Convert("[tampa"));
    // definiranje mnemonic podrske
   wartikli     .setMnemonic(KeyEvent.VK_A);
   wok          .setMnemonic(KeyEvent.VK_O);
   wcancel      .setMnemonic(KeyEvent.VK_C);
   wexit        .setMnemonic(KeyEvent.VK_X);
   wstampa      .setMnemonic(KeyEvent.VK_P);
   JButton JB_help = new JButton(Fun.Convert("Pomo}"));
   JB_help.setMnemonic(KeyEvent.VK_H);
   // Disabled at start. isCellEditable disables it again whenever the table is asked about an
   // edit.
   wartikli.setEnabled(false);
   wstampa.addActionListener(new ActionListener()
     {   public void actionPerformed(ActionEvent e)
          {
          }    // end ActionPerformed
     }  );     // end addActionListener1
   // Collects the session parameters and the current partner code into par and clears the status
   // line. par[6] first gets the program name and is then overwritten by w_operater inside the
   // try.
   wartikli.addActionListener(new ActionListener()
     {   public void actionPerformed(ActionEvent e)
          { String [] par = {"","","","","","","","",""};
           par[0] = w_poduzece;
           par[1] = w_nivo;
           par[2] = w_skladiste;
           par[3] = w_trgovina;
           par[4] = w_godina;
           par[5] = w_status;
           par[6] = "Mp25p10_6";
           //  parametar sa sifrom partnera
          try {
               par[6] = w_operater;
               par[7] = w_sifpart.getText().trim();
               poruka.setForeground(Color.red);
               poruka.setText(Fun.Convert("")); }
               catch (Exception ep ) {ep.printStackTrace(); }
          }    // end ActionPerformed
     }  );     // end addActionListener
   // Saves only while the header is still editable and ctrl_all passes. After a successful
   // update_all, protect_glava has made w_datpri read-only and the button is disabled, so the copy
   // cannot run twice from the same screen. A failed update_all leaves it enabled.
   wok.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
        if ( w_datpri.isEditable() )        { if (ctrl_all() )      { update_all();
               Mp25p10.pomrefresh_s();
            wok.setEnabled(false); }  }
            } //Ok actionPerformed
   } );                 // Ok
   // Builds the help-file path from helpDirectory and w_prghelp and passes it to Fun.run. Failures
   // are only printed.
   JB_help.addActionListener(new ActionListener() {  // help
          public void actionPerformed(ActionEvent A) {
              String [] ppp = {""};
              String   sName   = helpDirectory+ "/"+w_prghelp+".pdf";
              ppp[0] = sName;
             try {
                   Fun.run(ppp);
              }
             catch (Exception e) { e.printStackTrace();   }
          }  } );              // end JB_help
    // Runs clear_all, which reopens the header for editing and blanks the fields and all 999 table
    // rows.
    wcancel.addActionListener(new ActionListener()
     {   public void actionPerformed(ActionEvent e)
          {clear_all();
          }    // end ActionPerformed
     }  );     // end addActionListener
    // Hides and disposes the frame. The connection is closed by the windowClosing listener that
    // main registers.
    wexit.addActionListener(new ActionListener()
     {   public void actionPerformed(ActionEvent e)
          {   setVisible(false);
              dispose();
          }    // end ActionPerformed
     }  );     // end addActionListener

   // The button row is laid out left to right with BoxLayout, below the header panel.
   p.add(wartikli);
   p.add(wok);
   p.add(wexit);
   p.add(JB_help);
   BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
   p.setLayout(leftBox1);

   //  End Of Contents
   JPanel contentPane = new JPanel();
   BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
   contentPane.setLayout(box);
   contentPane.add(leftPane);
   contentPane.add(p);

   // Starts the table with getFileStats' 999 blank rows. Later loads and clears overwrite those
   // cells in place instead of adding rows.
   Object [][] stats = getFileStats();
   // JTable asks this whenever an edit is attempted. Each call disables wartikli and shows a
   // dark-green notice. The table has six columns and each index 0 to 5 returns false, so no cell
   // can be edited.
   jt = new JTable(stats, titles) {
        public boolean isCellEditable(int rowIndex,int mColIndex) {
           wartikli.setEnabled(false);              // lock on
           werrmsg = Fun.Convert(" Mogu}e je ispravljati samo glavu cjenika ") ;
           poruka.setText(werrmsg);
           poruka.setForeground(Color.green.darker());
          if (mColIndex == 0)    { return false; }
          if (mColIndex == 1)    { return false; }
          if (mColIndex == 2)    { return false; }
          if (mColIndex == 3)    { return false; }
          if (mColIndex == 4)    { return false; }
          if (mColIndex == 5)    { return false; }
          return true;
          }       // end isCellEditable
             };   // end TABLE definitiona
   // With auto-resize off, the preferred widths below are kept, and the scroll pane scrolls
   // sideways if the frame is narrower.
   jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
   jt.setRowSelectionAllowed(false);
   jt.setColumnSelectionAllowed(false);
   jt.setCellSelectionEnabled(false);

   Font pomfont = new Font("Dialog",Font.BOLD,15);
   jt.getTableHeader().setFont(pomfont);
   // One multi-line header renderer instance is shared by all columns.
   TableCellRenderer h_renderer = new MultiLineHeaderRenderer();
   Enumeration enum1 = jt.getColumnModel().getColumns() ;
    while (enum1.hasMoreElements()) {
         ((TableColumn)enum1.nextElement())
         .setHeaderRenderer(h_renderer);
  }
   //----------------------------------------------------
   jt.getColumnModel().getColumn(0)
         .setPreferredWidth(60);
   // The widths add up to 60+132+80+340+80+80 = 772 pixels, which fits inside the 800-pixel frame
   // set at the top.
   jt.getColumnModel().getColumn(1)
         .setPreferredWidth(132);
   jt.getColumnModel().getColumn(2)
         .setPreferredWidth(80);
   jt.getColumnModel().getColumn(3)
         .setPreferredWidth(340);
   jt.getColumnModel().getColumn(4)
         .setPreferredWidth(80);
   jt.getColumnModel().getColumn(5)
         .setPreferredWidth(80);

   // Row number and both article-code columns are right-aligned, the unit column is centered, the
   // name column keeps the default renderer, and quantity uses DecimalRenderer.
   DefaultTableCellRenderer renderer =
   new DefaultTableCellRenderer();
   renderer.setHorizontalAlignment(JLabel.RIGHT);

   DefaultTableCellRenderer centar =
   new DefaultTableCellRenderer();
   centar.setHorizontalAlignment(JLabel.CENTER);

   TableColumn redni =  jt.getColumnModel().getColumn(0);
   redni.setCellRenderer(renderer);

   TableColumn art =  jt.getColumnModel().getColumn(1);
   art.setCellRenderer(renderer);

   TableColumn art1 =  jt.getColumnModel().getColumn(2);
   art1.setCellRenderer(renderer);

   TableColumn jm =  jt.getColumnModel().getColumn(4);
   jm.setCellRenderer(centar);

   TableColumn kolicina =  jt.getColumnModel().getColumn(5);
   // Quantities are formatted with the "##,###,##0.00" pattern built at the top. The source lines
   // are loaded right after this, once jt exists, because citaj_primku_stavke writes straight into
   // its cells.
   kolicina.setCellRenderer(new DecimalRenderer( kune ));
         // end kolicina
       // zapuni jt  ako je proslijedjen parametar
       if( i_bropri_param  != 0)  { citaj_primku_stavke();      }

   //------------------------------
   JScrollPane jsp = new JScrollPane(jt );
   // BoxLayout ignores the "South" constraint, so the scroll pane is simply stacked below the
   // button row.
   contentPane.add(jsp,"South");
   //------------------------------

   setContentPane(contentPane);
   // Fun.center positions the frame after the content is set, replacing the location given at the
   // top.
   Fun.center(this);
}     //   end Mp25p10_6
      // *****************************************************
  public void actionPerformed(ActionEvent e) {
   }  // end actionPerformed
     // *******************************************
  private boolean citaj_primku_glavu() {
     // Reads the source header by company, store, year and w_bropri_param. Its column order
     // matches the insert in dodaj_glavu_primke: 4 is the number, 6 is the store document count, 7
     // is the date, 8 is the partner, 9 is the comment, 10 is the turnover type, and 11 to 17 are
     // the delivery, invoice and transport fields. It returns true in every case.
     try {
           String sql = "select * "+
                       "       from c_tprigla_mp  "+
            		   "    where poduzece    = ? "+
                       " and   siftrg      = ? "+
                       " and   godpri      = ? "+
                       " and   bropri      = ? " ;
           PreparedStatement stmt_read = con.prepareStatement(sql);
           stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
           stmt_read.setInt(2, Integer.parseInt(w_trgovina.trim()));
           stmt_read.setInt(3, Integer.parseInt(w_godina.trim()));
           stmt_read.setInt(4, Integer.parseInt(w_bropri_param.trim()));
           ResultSet rs = stmt_read.executeQuery();
           if (rs.next())
              {
               // The source number goes into both w_bropri and insert_bropri. update_all later
               // replaces insert_bropri with a fresh number from tbroj before anything is
               // inserted.
               w_bropri.setValue(new Integer( Integer.parseInt(rs.getString(4)) ) );
                 insert_bropri = Integer.parseInt(rs.getString(4));
                 insert_brojtk = Integer.parseInt(rs.getString(6));
            // Falls back to today when the stored date cannot be parsed. The catch keeps the field
            // on the screen and leaves it at today.
            w_datpri.setValue( new java.util.Date());
            try { SimpleDateFormat datpom  = new SimpleDateFormat("yyyy-MM-dd");
                  w_datpri.setValue(datpom.parse(rs.getString(7)));
            }
            catch (Exception sqlf) { w_datpri.setValue( new java.util.Date()); }

           // Partner and turnover codes are loaded as Integers so that ctrl_all can parse them
           // right after.
           w_sifpart.setValue(new Integer( Integer.parseInt(rs.getString(8)) ) );
           w_komentar.setValue(new String( rs.getString(9) ));
           w_sifprom.setValue(new Integer( Integer.parseInt(rs.getString(10)) ) );
           w_brdost.setValue(new String( rs.getString(11) ));
     // Each stored date is parsed as yyyy-MM-dd text. If parsing fails, the field is set to the
     // current date, as for the document date above.
     try { SimpleDateFormat datpom  = new SimpleDateFormat("yyyy-MM-dd");
           w_datdost.setValue(datpom.parse(rs.getString(12)));
     }
     catch (Exception sqlf) { w_datdost.setValue( new java.util.Date()); }

           w_brrac.setValue(new String( rs.getString(13) ));
     try { SimpleDateFormat datpom  = new SimpleDateFormat("yyyy-MM-dd");
           w_datrac.setValue(datpom.parse(rs.getString(14)));
     }
     catch (Exception sqlf) { w_datrac.setValue( new java.util.Date()); }

           w_transdoc.setValue(new String( rs.getString(15) ));
     try { SimpleDateFormat datpom  = new SimpleDateFormat("yyyy-MM-dd");
           w_dattrans.setValue(datpom.parse(rs.getString(16)));
     }
     catch (Exception sqlf) { w_dattrans.setValue( new java.util.Date()); }

           w_doprsa.setValue(new String( rs.getString(17) ));
              }
            else
               {poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Cjenika misteriozno nestala !! "));
          w_naztrg.setValue("Cjenika misteriozno nestala !! ");
               }
     // Shows the source number as "bropri/brojtk", for example 57 and 3 give "57/3". The database
     // call is inside the try, so any failure is only printed.
     w_bropri1.setValue(new String(rs.getString(4).trim() + "/" + rs.getString(6).trim() ));
          rs.close();
          stmt_read.close();
        }
      catch (Exception sqle) { sqle.printStackTrace();
                 System.out.println(sqle.getMessage());
        }
         // Clears the status line afterwards, so a "not found" message set above does not stay
         // visible.
         poruka.setForeground(Color.red);
         poruka.setText(Fun.Convert("  "));
      return true;
     }          // end citaj_primku_glavu
     // *******************************************
  private boolean citaj_primku_stavke() {
     // Fills table rows from the top with the source lines, in line-number order: the article code
     // in columns 1 and 2, the name and unit in 3 and 4, and the quantity in 5. Column 0 keeps the
     // row numbers that getFileStats wrote.
     int i = 0;
     // This local counter hides the static wbrojac and caps the load at the 999 rows that the
     // table has.
     int wbrojac = 999;
     double wkolicina = 0;
     try {
           String sql = "select * "+
                       "       from v_tprista_mp  "+
            		   "    where poduzece    = ? "+
                       " and   siftrg      = ? "+
                       " and   godpri      = ? "+
                       " and   bropri      = ? "+
                         " order by  poduzece,siftrg,godpri,datpri,bropri,brstapri " ;
           PreparedStatement stmt_read = con.prepareStatement(sql);
           stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
           stmt_read.setInt(2, Integer.parseInt(w_trgovina.trim()));
           stmt_read.setInt(3, Integer.parseInt(w_godina.trim()));
           stmt_read.setInt(4, Integer.parseInt(w_bropri_param.trim()));
           ResultSet rs = stmt_read.executeQuery();
           // Row i of the table takes the i-th result row. The loop breaks when the result set
           // runs out, so the remaining rows keep their blank values.
           for (i = 0 ; i < wbrojac; i++)
               {
                  if ( rs.next())
                  {
                   // Result column 7 is the article code, the same position that
                   // dodaj_stavku_primke binds as sifart.
                   jt.setValueAt(rs.getString(7),i,1);
                   jt.setValueAt(rs.getString(7),i,2);
               try {
                   String  sql_artikli ="select * from tartikli "+
                                        "    where         sifart    = ? "+
                                        "   and  poduzece  = ? " ;
                   // A separate article lookup per line gives the name and unit of measure. If the
                   // article is missing, placeholder text is shown. If the lookup throws, the
                   // method returns false at once.
                   PreparedStatement stmt_artikli = con.prepareStatement(sql_artikli);
                   stmt_artikli.setInt(1, Integer.parseInt(rs.getString(7).trim()));
                   stmt_artikli.setInt(2, Integer.parseInt(w_poduzece.trim()));
                   ResultSet rs_art = stmt_artikli.executeQuery();
                   if (!(rs_art.next()))     // artikal nijepronadjen
                      {
                        jt.setValueAt("Artikal ne postoji!",i,3);
                        jt.setValueAt("???",i,4);
                      }
                   else
                      { jt.setValueAt(rs_art.getString("nazart"),i,3);
                        jt.setValueAt(rs_art.getString("jmjere"),i,4);
                      }
                   stmt_artikli.close();
                 }
               catch (Exception sqle) { sqle.printStackTrace();
                                        System.out.println(sqle.getMessage());
                                        return false;
               }
                   // Result column 9 is the quantity. Unparseable text becomes 0 so that the cell
                   // always holds a Double, which DecimalRenderer needs.
                   try { wkolicina = Double.parseDouble(rs.getString(9)); }
                   catch (Exception a) { wkolicina = 0; }
                   jt.setValueAt(new Double(wkolicina),i,5);
                  }  else break;
               }
            rs.close();
            stmt_read.close();
        }
      catch (Exception sqle) { sqle.printStackTrace();
                 System.out.println(sqle.getMessage());
        }
         poruka.setForeground(Color.red);
         poruka.setText(Fun.Convert("  "));
      return true;
     }          // end citaj_primku_stavke
     // ***********************************************
  private boolean ctrl_all() {
    // Checks the partner first and then the turnover type. It stops at the first failure with
    // focus and a red message, and returns true only when both codes are nonzero, short enough and
    // found for this company. Database errors are only printed and do not fail the check.
    int pom = 0;
     // partner
     pom  = Integer.parseInt(w_sifpart.getText());
    if( pom  == 0 )  { w_sifpart.requestFocus();
           poruka.setForeground(Color.red);
       poruka.setText(Fun.Convert("Unos partnera je obavezan !!"));
       return false;  }
     // Checked after the zero test. For example, 1234567 has 7 digits and is rejected.
     if(w_sifpart.getText().trim().length() > 6) {   w_sifpart.requestFocus();
       poruka.setForeground(Color.red);
       poruka.setText(Fun.Convert("[ifra partnera smije imati najvi{e 6 znamenki !!"));
       return false;  }
     try {
           // The name of a found partner replaces the read-only w_nazpart1. A missing partner
           // closes the statement and fails the check.
           String sql = "select * from tpartner  where  sifpart  = ? "+
                         "   and  poduzece = ? " ;
           PreparedStatement stmt_read = con.prepareStatement(sql);
           stmt_read.setInt(1, pom);
           stmt_read.setInt(2, Integer.parseInt(w_poduzece.trim()));
           ResultSet rs = stmt_read.executeQuery();
           if (rs.next())     // partner pronadjen
              {
                w_nazpart1.setValue(rs.getString("nazpart1" ) );

              }
           else
              {poruka.setForeground(Color.red);
                 poruka.setText(Fun.Convert("Partner ne postoji ! "));
           rs.close();
           stmt_read.close();
           return false;
              }
           rs.close();
           stmt_read.close();
        }
      catch (Exception sqle) { sqle.printStackTrace();
                 System.out.println(sqle.getMessage());
        }
     // vrsta prometa
     pom  = Integer.parseInt(w_sifprom.getText());
    if( pom  == 0 )  { w_sifprom.requestFocus();
           poruka.setForeground(Color.red);
       poruka.setText(Fun.Convert("Unos {ifre prometa je obavezan !!"));
       return false;  }
     if(w_sifprom.getText().trim().length() > 4) {   w_sifprom.requestFocus();
       poruka.setForeground(Color.red);
       poruka.setText(Fun.Convert("[ifra prometa smije imati najvi{e 4 znamenke !!"));
       return false;  }
     try {
           String sql = "select * from tvrprom where      poduzece = ? "+
                         " and  sifprom  = ? " ;

           PreparedStatement stmt_read = con.prepareStatement(sql);
           stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
           stmt_read.setInt(2, pom);
           ResultSet rs = stmt_read.executeQuery();
           if (rs.next())     // vrsta prometa  pronadjen
              {
               w_nazprom.setValue(rs.getString(3));
               // Columns 4 to 7 of tvrprom are read as integers into the tvrprom_* fields. A
               // non-integer value throws and ends up in the catch below.
               tvrprom_oznaka    = Integer.parseInt(rs.getString(4));
               tvrprom_dalicije  = Integer.parseInt(rs.getString(5));
               tvrprom_zalumin   = Integer.parseInt(rs.getString(6));
               tvrprom_vpcije    = Integer.parseInt(rs.getString(7));
              }
           else
              {poruka.setForeground(Color.red);
               poruka.setText(Fun.Convert("Vrsta prometa ne postoji !)) "));
           rs.close();
           stmt_read.close();
           return false;
              }
           rs.close();
           stmt_read.close();
        }
      catch (Exception sqle) { sqle.printStackTrace();
                 System.out.println(sqle.getMessage());
        }
      // Reached when both checks pass or a query failed. It clears the status line.
      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert("  "));
      return true;
       }          // end  ctrl_all
      // **********************************************
  private boolean read_chk() {
     // Reads the settings stored for program 'Mp25p01' in this company, ordered by the first three
     // columns. Row order decides which setting lands in which field. Errors are only printed, and
     // the method returns true.
     try {
           String sql = "select * from tchk where  poduzece     = ? "+
                        " and program  = 'Mp25p01' "+
                        " order by 1,2,3 ";

           PreparedStatement stmt_read = con.prepareStatement(sql);
           stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
           ResultSet rs = stmt_read.executeQuery();
           // The first row sets w_dali_dobart and the second sets w_dali_barcode, each from column
           // 5. A missing row leaves that field unchanged.
           if (rs.next()) { w_dali_dobart = Integer.parseInt(rs.getString(5)); }
           if (rs.next()) { w_dali_barcode = Integer.parseInt(rs.getString(5)); }
           rs.close();
           stmt_read.close();
        }
     catch (Exception sqle) { sqle.printStackTrace();
                System.out.println(sqle.getMessage());
        }
     return true;
   }    // read_checkpoint
  // ************************************************
      private boolean update_all() {
    ResultSet rs;
    // The whole copy runs as one transaction. Any step returning false throws, which rolls
    // everything back, including the tbroj counter, restores auto-commit, shows the error in
    // Greska and returns false. On success the fields are locked, the transaction is committed and
    // auto-commit is restored.
    try {
         // transakcija
           con.setAutoCommit(false);
      // dobavi broj primke iz tbroj
         if ( w_datpri.isEditable() )
     { if (! citaj_broj() )       throw new Exception (" Greska  !!");
        if (! dodaj_glavu_primke())  throw new Exception (" Greska  !!");
        protect_glava();             // lock glave
        if (! update_broj() )        throw new Exception (" Greska  !!");
     }
           // The source lines are read by w_bropri_param, the source number. The new rows go under
           // insert_bropri, so the source and target numbers differ.
           String sql = "select *        "+
                         "       from v_tprista_mp  "+
                         "    where poduzece    = ? "+
                         " and   siftrg      = ? "+
                         " and   godpri      = ? "+
                         " and   bropri      = ? "+
                         " order by  poduzece,siftrg,godpri,datpri,bropri,brstapri " ;
           PreparedStatement stmt_read = con.prepareStatement(sql);
           stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
           stmt_read.setInt(2, Integer.parseInt(w_trgovina.trim()));
           stmt_read.setInt(3, Integer.parseInt(w_godina.trim()));
           stmt_read.setInt(4, Integer.parseInt(w_bropri_param.trim()));
           rs = stmt_read.executeQuery();
         // unesi stavku
        while (rs.next() )
      {
            // Each source line is copied and then its article price is written. The first failure
            // on any line aborts the whole copy.
            if (! dodaj_stavku(rs) )     throw new Exception (" Greska  !!");
            if (! dodaj_cijenu(rs) )     throw new Exception (" Greska  !!");
        }
              rs.close();
              stmt_read.close();

            w_editor   = 0;
            w_editor1  = 0;
            win_calc   = 0;
            // A second protect_glava after all lines are copied. The header was already locked
            // right after it was inserted.
            protect_glava();
            con.commit();
     }             // end try
     catch (Exception sqle) {
         // If the rollback or the auto-commit reset fails, that error is swallowed and the method
         // still returns false.
         try       { con.rollback();
                     con.setAutoCommit(true);
             System.out.println("rollback");
               Greska(sqle.getLocalizedMessage()); }
        catch (Exception e) {}
            return false;
        }
    // Puts the shared connection back into auto-commit so that later reads on it are not left
    // inside a transaction.
    try   { con.setAutoCommit(true);   }    // end try
    catch (Exception e) {}

         return true;
   }    // end update_all
     // *******************************************
    private boolean citaj_broj() {
    // Reads the current counter for document type 502 in this company, year and store into
    // insert_bropri. A missing row shows a message and returns false, which makes update_all roll
    // back.
    try {
         String sql = "select broj "+
                 "         from tbroj "+
                 "       where poduzece  = ? "+
                 "   and godina    = ? "+
                 "   and oj        = ? "+
                 "   and sifdok    =  502 " ;
           PreparedStatement stmt_read = con.prepareStatement(sql);
           stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
           stmt_read.setInt(2, Integer.parseInt(w_godina.trim()));
           stmt_read.setInt(3, Integer.parseInt(w_trgovina.trim()));
           ResultSet rs = stmt_read.executeQuery();
         if (rs.next()) {insert_bropri = Integer.parseInt(rs.getString(1));
            rs.close();
            stmt_read.close();
            return true;}
     else
          { poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Broj 502 misteriozno nestao :)) "));
            rs.close();
            stmt_read.close();
            return false;}
    }           // end try
      catch (Exception sqle) { sqle.printStackTrace();
                 System.out.println(sqle.getMessage());
         return false;
        }
   }   // end citaj_broj ;
  // *******************************************
    private boolean update_broj() {
    // Moves the counter to the number after the one just used. It returns true even when no row
    // matched, and it runs inside update_all's transaction.
    try
      {
       PreparedStatement stmt = con.prepareStatement(  "update tbroj "+
               "        set broj = ? "+
               "     where poduzece  = ? "+
               "   and godina    = ? "+
               "   and oj        = ? "+
               "   and sifdok    =  502 ");
         // For example, insert_bropri 57 stores 58, so the next copy gets 58.
         stmt.setInt(1,insert_bropri + 1); // broj primke
         stmt.setInt(2,Integer.parseInt(w_poduzece.trim()));
         stmt.setInt(3,Integer.parseInt(w_godina.trim()));
         stmt.setInt(4,Integer.parseInt(w_trgovina.trim()));
         stmt.executeUpdate();
            return true;
        }
      catch (Exception sqle) { sqle.printStackTrace();
                 System.out.println(sqle.getMessage());
            return false;
      }
    }   // end update_broj ;
  // ********************************************
 private boolean dodaj_glavu_primke() {
        // Inserts the new header with the same 20-column layout that citaj_primku_glavu reads. The
        // number comes from insert_bropri, the store document count from insert_brojtk, and the
        // rest from the screen fields. On success it shows the new "bropri/brojtk" in the header.
        try
     {PreparedStatement stmt = con.prepareStatement(
                        "insert into c_tprigla_mp values ( "+
                        "?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
                   // poduzece
         stmt.setInt(1,Integer.parseInt(w_poduzece));
                 // siftrg
         stmt.setInt(2,Integer.parseInt(w_trgovina));
                   // godpri
         stmt.setInt(3,Integer.parseInt(w_godina));
                   // bropri   insert_bropri
         stmt.setInt(4,insert_bropri);
                // opispri
         stmt.setInt(5,0);
                // broj_trgovine
         stmt.setInt(6,insert_brojtk);
                  // datpri
        try {
            // dd/MM/yyyy text is cut into day (characters 0-1), month (3-4) and year (from 6) and
            // rebuilt as yyyy-MM-dd, the form java.sql.Date.valueOf accepts. The catch only
            // prints, which leaves this parameter unset.
            ddd = w_datpri.getText();
            dday = ddd.substring(0,2);
            dmonth = ddd.substring(3,5);
            dyear = ddd.substring(6);
            novi_datum =  dyear+"-"+dmonth+"-"+dday;
            stmt.setDate(7,  java.sql.Date.valueOf( novi_datum) );
        }
        catch (Exception sqlf) { System.out.println (sqlf);  }
                //  sifpart
         stmt.setInt(8,Integer.parseInt(w_sifpart.getText()));
                  //  komentar
           stmt.setString(9,w_komentar.getText());
                  //   sifprom
         stmt.setInt(10,Integer.parseInt(w_sifprom.getText()));
                  //    brdost
           stmt.setString(11,w_brdost.getText());
                  //   datdost
        try {
            // The hidden delivery, invoice and transport dates are converted the same way.
            ddd = w_datdost.getText();
            dday = ddd.substring(0,2);
            dmonth = ddd.substring(3,5);
            dyear = ddd.substring(6);
            novi_datum =  dyear+"-"+dmonth+"-"+dday;
            stmt.setDate(12,  java.sql.Date.valueOf( novi_datum) );
        }
        catch (Exception sqlf) { System.out.println (sqlf);  }
                 // brrac
           stmt.setString(13,w_brrac.getText());
                  // datrac
        try {
            ddd = w_datrac.getText();
            dday = ddd.substring(0,2);
            dmonth = ddd.substring(3,5);
            dyear = ddd.substring(6);
            novi_datum =  dyear+"-"+dmonth+"-"+dday;
            stmt.setDate(14,  java.sql.Date.valueOf( novi_datum) );
        }
        catch (Exception sqlf) { System.out.println (sqlf);  }
                   //     transdoc
            stmt.setString(15,w_transdoc.getText());
                  //    dattrans
        try {
            ddd = w_dattrans.getText();
            dday = ddd.substring(0,2);
            dmonth = ddd.substring(3,5);
            dyear = ddd.substring(6);
            novi_datum =  dyear+"-"+dmonth+"-"+dday;
            stmt.setDate(16,  java.sql.Date.valueOf( novi_datum) );
        }
        catch (Exception sqlf) { System.out.println (sqlf);  }
                    //   doprsa
                    stmt.setString(17,w_doprsa.getText());
                   //  sysdat
        try {
            // w_sysdat holds the construction or clear time, so column 18 gets that day, not the
            // day of the save.
            ddd = w_sysdat.getText();
            dday = ddd.substring(0,2);
            dmonth = ddd.substring(3,5);
            dyear = ddd.substring(6);
            novi_datum =  dyear+"-"+dmonth+"-"+dday;
            stmt.setDate(18,  java.sql.Date.valueOf( novi_datum) );
        }
        catch (Exception sqlf) { System.out.println (sqlf);  }
                  //    flag
           stmt.setInt(19,0);
                  //      operater
                  stmt.setString(20,w_operater);

         // The success message is set before executeUpdate runs.
         poruka.setForeground(Color.green.darker());
         poruka.setText("Podaci dodani");
         stmt.executeUpdate();
            stmt.close();

         // After the insert, the screen shows the new number, for example "58/3" for insert_bropri
         // 58 and insert_brojtk 3.
         w_bropri.setValue(new Integer( insert_bropri ));
         w_bropri1.setValue(new String(String.valueOf(insert_bropri) + '/' +
                    String.valueOf(insert_brojtk) ));

           return true;
           }
     catch (Exception sqle) { sqle.printStackTrace();
                System.out.println(sqle.getMessage());
       return false;
     }
   }                 // end dodaj-glavu_primke
  // ****************************************
  private boolean dodaj_stavku(ResultSet rs1) {
         //  datum
        try {
            // Copies one source line. It first checks that the new document does not already hold
            // a line with the same brstapri. An existing line returns false, which makes
            // update_all abort the whole copy. The date slices computed here are overwritten by
            // the insert that follows.
            ddd = w_datpri.getText();
            dday = ddd.substring(0,2);
            dmonth = ddd.substring(3,5);
            dyear = ddd.substring(6);
        }
        catch (Exception sqlf) { System.out.println (sqlf);  }
        //   provjera da li je ista stavka uopce vec unesena ili je to dupli zahtjev
        try {
              // The lookup uses the new number insert_bropri together with the source row's line
              // number.
              String sql =  "select kolicina,mpcije "+
                    "    from v_tprista_mp "+
                    "   where poduzece  = ? "+
                    "   and siftrg    = ? "+
                    "   and godpri    = ? "+
                    "   and bropri    = ? "+
                    "   and brstapri  = ? " ;
              PreparedStatement stmt_read = con.prepareStatement(sql);
              stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
              stmt_read.setInt(2, Integer.parseInt(w_trgovina.trim()));
              stmt_read.setInt(3, Integer.parseInt(w_godina.trim()));
              stmt_read.setInt(4, insert_bropri);
              stmt_read.setInt(5, rs1.getInt("brstapri"));
              ResultSet rs = stmt_read.executeQuery();
              if (rs.next() )   // ista stavka vec postoji
               {
                 rs.close();
                 stmt_read.close();
                return false;
               }
               else
               { boolean dodano = dodaj_stavku_primke(rs1);
             rs.close();
             stmt_read.close();
             return dodano;
               }
          }
       catch (Exception sqle) { sqle.printStackTrace();
                                System.out.println(sqle.getMessage());
              return false;
          }
   }                 // end dodaj_stavku
  // ***************************************
  private boolean dodaj_stavku_primke(ResultSet rs1) {
        // Inserts the 37-column line row. Company, store and year come from the session, the date
        // and partner from the header fields, the number from insert_bropri, and the operator from
        // w_operater. Every other value (article, quantity, rebates, costs, margin, tax and price)
        // is copied by column name from the source row rs1.
        try
       { PreparedStatement stmt = con.prepareStatement(
                        "insert into v_tprista_mp values ( "+
                        "?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");

                   // poduzece
         stmt.setInt(1,Integer.parseInt(w_poduzece));
                 // siftrg
         stmt.setInt(2,Integer.parseInt(w_trgovina));
                   // godpri
         stmt.setInt(3,Integer.parseInt(w_godina));
                  // datpri
         try {  ddd = w_datpri.getText();
          dday = ddd.substring(0,2);
                dmonth = ddd.substring(3,5);
                dyear = ddd.substring(6);
                  novi_datum =  dyear+"-"+dmonth+"-"+dday;
          stmt.setDate(4,  java.sql.Date.valueOf( novi_datum) );
      }
     catch (Exception sqlf) { System.out.println (sqlf);   }
                   // bropri   insert_bropri
         stmt.setInt(5,insert_bropri);
          // brstapri
           stmt.setInt(6,rs1.getInt("brstapri"));
         // sifart
           stmt.setInt(7,rs1.getInt("sifart"));
         // sifpart
           stmt.setInt(8,Integer.parseInt(w_sifpart.getText()));
         // kolicina
           stmt.setDouble(9,rs1.getDouble("kolicina"));
         // formula
           stmt.setInt(10,rs1.getInt("formula"));
         // fakcije
           stmt.setDouble(11,rs1.getDouble("fakcije"));
         // fakrab
           stmt.setDouble(12,rs1.getDouble("fakrab"));
         // ozrab
           stmt.setString(13,rs1.getString("ozrab"));
         // zavtro1
           stmt.setDouble(14,rs1.getDouble("zavtro1"));
         // oztros1
           stmt.setString(15,rs1.getString("oztros1"));
         // zavtro2
           stmt.setDouble(16,rs1.getDouble("zavtro2"));
         //   oztros2
           stmt.setString(17,rs1.getString("oztros2"));
         //   zavtro3
           stmt.setDouble(18,rs1.getDouble("zavtro3"));
         //   oztros3
           stmt.setString(19,rs1.getString("oztros3"));
         //   mpmarza
           stmt.setDouble(20,rs1.getDouble("mpmarza"));
         //   ozmpmar
           stmt.setString(21,rs1.getString("ozmpmar"));
         //   sifpor
           stmt.setInt(22,rs1.getInt("sifpor"));
         //   jporez
           stmt.setDouble(23,rs1.getDouble("jporez"));
         //   vporez
           stmt.setDouble(24,rs1.getDouble("vporez"));
         //    mpcije
           stmt.setDouble(25,rs1.getDouble("mpcije"));
         //     operater
           stmt.setString(26,w_operater);
         //    jfakvrije
           stmt.setDouble(27,rs1.getDouble("jfakvrije"));
         //   jnabvrije
           stmt.setDouble(28,rs1.getDouble("jnabvrije"));
         //     jrabat
           stmt.setDouble(29,rs1.getDouble("jrabat"));
         //    jtros1
           stmt.setDouble(30,rs1.getDouble("jtros1"));
        //     jtros2
           stmt.setDouble(31,rs1.getDouble("jtros2"));
        //    jtros3
           stmt.setDouble(32,rs1.getDouble("jtros3"));
        //   jmpmarza
           stmt.setDouble(33,rs1.getDouble("jmpmarza"));
        //   stopapor
           stmt.setDouble(34,rs1.getDouble("stopapor"));
        //    jmpvrije
           stmt.setDouble(35,rs1.getDouble("jmpvrije"));
        //    pet
              stmt.setDouble(36,rs1.getDouble("pet"));
        //   vpet
              stmt.setDouble(37,rs1.getDouble("vpet"));
         poruka.setForeground(Color.green.darker());
         poruka.setText("Podaci dodani");
         stmt.executeUpdate();
         stmt.close();
           return true;
         }
     catch (Exception sqle) { sqle.printStackTrace();
                System.out.println(sqle.getMessage());
          return false;
     }
   }                 // end dodaj_stavku_primke
 // ****************************************************
  private boolean dodaj_cijenu(ResultSet rs1) {
    // Finds the store's existing price row for the line's article. If one exists it is rewritten
    // through upd_cije, otherwise ins_cije creates it. The method returns false when either write
    // fails.
    try {
       String sql = "select datpri "+
                 "       from c_tcijene "+
                 "       where poduzece  = ? "+
                 "   and siftrg    = ? "+
          "   and sifart    = ? ";
       PreparedStatement stmt_read = con.prepareStatement(sql);
       stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
       stmt_read.setInt(2, Integer.parseInt(w_trgovina.trim()));
       stmt_read.setInt(3, rs1.getInt("sifart"));
       ResultSet rs = stmt_read.executeQuery();
         //  datum
        try {
            // These slices of the new header date feed the numeric date i1 below.
            ddd = w_datpri.getText();
            dday = ddd.substring(0,2);
            dmonth = ddd.substring(3,5);
            dyear = ddd.substring(6);
        }
        catch (Exception sqlf) { System.out.println (sqlf);  }
    // kontrola datuma
      int i1 = 0;
      int i2 = 0;
      // The date is turned into a yyyymmdd integer, so day 9 of month 3 adds 309 to year×10000,
      // and a later date always gives a bigger number.
      i1 = (Integer.parseInt(dyear) * 10000) + (Integer.parseInt(dmonth) * 100)+
       Integer.parseInt(dday);
      if ( rs.next() )    {   // cijena artikla vec postoji
           try { //  datum iz baze
                 // The stored date is read as yyyy-MM-dd text and reduced the same way into i2. A
                 // parse failure is swallowed and leaves i2 at 0.
                 novi_datum =  rs.getString(1);
                 dyear = novi_datum.substring(0,4);
                 dmonth = novi_datum.substring(5,7);
                 dday = novi_datum.substring(8);
                 i2 = (Integer.parseInt(dyear) * 10000) + (Integer.parseInt(dmonth) * 100)+
                       Integer.parseInt(dday);
               }
           catch (Exception e) {}
              // update mp cijene
                if( ! upd_cije(rs1))      {
                   return false;
                 }
        }
         else  { if( ! ins_cije(rs1))      {
                   return false;
                 }

         }      // end else
         rs.close();
         stmt_read.close();
       return true;
     }
    catch (Exception sqle) { sqle.printStackTrace();
                 System.out.println(sqle.getMessage());
         return false;
        }
  }      //  end  dodaj_cijenu
    // *****************************************
  private boolean ins_cije(ResultSet rs1) {
       // Creates the store price row for an article, pointing at the new document number and line.
       // Both the change date and the activation date are the new header date. The remaining
       // fields are 0.
       try
        {       PreparedStatement stmt = con.prepareStatement(
                   "insert into c_tcijene values ( "+
           "?,?,?,?,?,?,?,?,?,?,?,?)");
            // poduzece
             stmt.setInt(1,Integer.parseInt(w_poduzece));
             // siftrg
             stmt.setInt(2,Integer.parseInt(w_trgovina));
             // sifart
            stmt.setInt(3, rs1.getInt("sifart"));
                 // bropri
            stmt.setInt(4,insert_bropri);
                 // brstavka
             stmt.setInt(5,rs1.getInt("brstapri"));
                 // datprom
             try { ddd = w_datpri.getText();
                   dday = ddd.substring(0,2);
                   dmonth = ddd.substring(3,5);
                   dyear = ddd.substring(6);
                   novi_datum =  dyear+"-"+dmonth+"-"+dday;
                 stmt.setDate(6, java.sql.Date.valueOf( novi_datum) );  }
             catch (Exception sqlf) { System.out.println (sqlf);  }
                  // cijena1
                  double pom = rs1.getDouble("mpcije") - rs1.getDouble("vporez");
             // cijena1 is the source retail price mpcije and cijena2 is that price minus vporez.
             // For example, mpcije 12.50 and vporez 2.50 give cijena2 10.00.
             stmt.setDouble(7,rs1.getDouble("mpcije"));
                  // cijena2
             stmt.setDouble(8,pom);
                  // cijena3
             stmt.setDouble(9,0);
             stmt.setInt(10,0);
                 // datumakt
             try { ddd = w_datpri.getText();
                  dday = ddd.substring(0,2);
                  dmonth = ddd.substring(3,5);
                  dyear = ddd.substring(6);
                novi_datum =  dyear+"-"+dmonth+"-"+dday;
                 stmt.setDate(11,  java.sql.Date.valueOf( novi_datum) );  }
             catch (Exception sqlf) { System.out.println (sqlf);  }
              // plu
             stmt.setInt(12,0);

              stmt.executeUpdate();
                 stmt.close();
              return true;
            }
        catch (Exception sqle) { sqle.printStackTrace();
                      System.out.println(sqle.getMessage());
                return false;
            }
     }                 // end ins_cije
 // ****************************************************
 private boolean upd_cije(ResultSet rs1) {
      // Rewrites an existing store price row for the article with the new document number, line,
      // date and prices, and sets flag back to 0. The price math is the same as in ins_cije.
      try
       {  PreparedStatement  stmt = con.prepareStatement(
                     "update c_tcijene "+
          "        set bropri   = ? "+
          "  ,      brstapri = ? "+
          "  ,      datpri   = ? "+
          "  ,      cijena1  = ? "+
          "  ,      cijena2  = ? "+
          "  ,      cijena3  = ? "+
          "  ,      flag     = 0 "+
                    "   where poduzece  = ? "+
                    "       and siftrg    = ? "+
                    "   and sifart    = ? " );
         // JDBC parameters are bound by index, so the WHERE values (7 to 9) can be set before the
         // SET values (1 to 6).
         stmt.setInt(7,Integer.parseInt(w_poduzece.trim()));
         stmt.setInt(8,Integer.parseInt(w_trgovina.trim()));
         stmt.setInt(9,rs1.getInt("sifart"));

             // bropri
         stmt.setInt(1,insert_bropri);
         // brstapri
         stmt.setInt(2,rs1.getInt("brstapri"));
                // datpri
            try {    ddd = w_datpri.getText();
                  dday = ddd.substring(0,2);
                  dmonth = ddd.substring(3,5);
                  dyear = ddd.substring(6);
                novi_datum =  dyear+"-"+dmonth+"-"+dday;
                   stmt.setDate(3,  java.sql.Date.valueOf( novi_datum) );
              }
             catch (Exception sqlf) { System.out.println (sqlf);   }
                 // cijena1
               double pom = rs1.getDouble("mpcije") - rs1.getDouble("vporez");
            stmt.setDouble(4,rs1.getDouble("mpcije"));
             // cijena2
            stmt.setDouble(5,pom);
              // cijena3
            stmt.setDouble(6,0);
            stmt.executeUpdate();
             return true;
           }
        catch (Exception sqle) { sqle.printStackTrace();
                      System.out.println(sqle.getMessage());
                return false;
            }
     }                 // end upd_cije
    //********************************************
   private boolean protect_glava() {

        // Makes every header field read-only and disables both combos. update_all calls it once
        // the new header exists, which also stops the OK handler from saving again.
        w_siftrg       .setEditable(false);
        w_naztrg       .setEditable(false);
        w_bropri1      .setEditable(false);
        w_datpri       .setEditable(false);
        w_sifpart      .setEditable(false);
        w_nazpart1     .setEditable(false);
        w_sifprom      .setEditable(false);
        w_nazprom      .setEditable(false);
        w_komentar     .setEditable(false);
        w_brdost       .setEditable(false);
        w_datdost      .setEditable(false);
        w_brrac        .setEditable(false);
        w_datrac       .setEditable(false);
        w_transdoc     .setEditable(false);
        w_dattrans     .setEditable(false);
        w_doprsa       .setEditable(false);
     Csifpart.setEnabled(false);
     Csifprom.setEnabled(false);
   return true;
   }    // protect_glava
     //********************************************
   private boolean clear_all() {
        // Restores the editable state from the constructor, looks the store up again, rereads the
        // tchk settings, then blanks all header fields, counters and scratch totals and writes
        // empty values into every row of the table. The combos and the OK button are left as they
        // are.
        w_siftrg       .setEditable(false);
        w_naztrg       .setEditable(false);
        w_bropri1      .setEditable(false);
        w_datpri       .setEditable(true);
        w_sifpart      .setEditable(true);
        w_nazpart1     .setEditable(false);
        w_sifprom      .setEditable(true);
        w_nazprom      .setEditable(false);
        w_komentar     .setEditable(true);
        w_brdost       .setEditable(true);
        w_datdost      .setEditable(true);
        w_brrac        .setEditable(true);
        w_datrac       .setEditable(true);
        w_transdoc     .setEditable(true);
        w_dattrans     .setEditable(true);
        w_doprsa       .setEditable(true);
    // Like the constructor, this needs w_trgovina to be integer text because the parse is outside
    // the try.
    w_siftrg.setValue(new Integer( Integer.parseInt(w_trgovina)));

    // popunjavam podatke pri ulazu u program iz tablice trgovina
   try {
       String  sql = "select t1.poduzece, "+
                     "       t1.siftrg  , "+
                     "       t1.sifpart , "+
                     "       t2.nazpart1   "+
         "   from ttrgovin t1 ,tpartner t2 where t1.poduzece = ? "+
            " and   t2.poduzece = ? "+
               " and   t1.siftrg   = ? "+
               " and   t1.sifpart = t2.sifpart "+
                     " order by 1,2";
       PreparedStatement stmt_read = con.prepareStatement(sql);
       stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
       stmt_read.setInt(2, Integer.parseInt(w_poduzece.trim()));
       stmt_read.setInt(3, Integer.parseInt(w_trgovina.trim()));
       ResultSet rs = stmt_read.executeQuery();
       if (rs.next())
          {
         w_naztrg.setValue(rs.getString(4) );
          }
       else
          {poruka.setForeground(Color.red);
           poruka.setText(Fun.Convert("Trgovina misteriozno nestala !! "));
           w_naztrg.setValue("Trgovina misteriozno nestala !! ");
          }
       rs.close();
       stmt_read.close();
     }
   catch (Exception sqle) { sqle.printStackTrace();
              System.out.println(sqle.getMessage());
     }
   // provjera checkpointa
   read_chk();
      // These resets come after the store lookup, so w_siftrg and w_naztrg end up as 0 and empty.
      w_siftrg.setValue(new Integer(0));
      w_naztrg.setValue(new String(""));
      w_bropri.setValue(new Integer(0));
      w_bropri1.setValue(new String(""));
      w_datpri.setValue( new java.util.Date());
      w_sifpart.setValue(new Integer(0));
      w_nazpart1.setValue(new String(""));
      w_sifprom.setValue(new Integer(0));
      w_nazprom.setValue(new String(""));
      w_komentar.setValue(new String(""));
      w_brdost.setValue(new String(""));
      w_datdost.setValue( new java.util.Date());
      w_brrac.setValue(new String(""));
      w_datrac.setValue(new java.util.Date());
      w_transdoc.setValue(new String(""));
      w_dattrans.setValue(new java.util.Date());
      w_doprsa.setValue(new String(""));
      w_sysdat.setValue(new java.util.Date());
      w_datpri.requestFocus();
        tvrprom_oznaka   = 0;
        tvrprom_dalicije = 0;
        tvrprom_zalumin  = 0;
        tvrprom_vpcije   = 0;
        //   kalkulacije
        s_kalkulacija_0  = 0.0;
        s_kalkulacija_1  = 0.0;
        s_kalkulacija_2  = 0.0;
        s_kalkulacija_3  = 0.0;
        s_kalkulacija_4  = 0.0;
        s_kalkulacija_5  = 0.0;
        s_kalkulacija_6  = 0.0;
        s_kalkulacija_7  = 0.0;
        s_kalkulacija_8  = 0.0;
        s_kalkulacija_9  = 0.0;
        s_kalkulacija_10 = 0.0;
        s_kalkulacija_11 = 0.0;
        s_kalkulacija_12 = 0.0;
        s_kalkulacija_13 = 0.0;
        s_kalkulacija_14 = 0.0;
        s_kalkulacija_15 = 0.0;
        // pomocne varijable
         old_kolicina     = 0;
         old_mpcije       = 0;
         tzalihe_kolzal   = 0;
         tzalihe_vrizal   = 0;
         tzalihe_kolula   = 0;
         tzalihe_vriula   = 0;
         // BROJ PRIMKE
         insert_bropri = 0;
         insert_brojtk = 0;
         int i = 0;
         wbrojac = 999;
         double a = 0;
         String pom = "";
     temp_art = "";
         temp_calc = 0 ;
        // Each cell gets the same value type as in getFileStats (a String row number, an Integer
        // in column 2, a Double in column 5), so DecimalRenderer keeps receiving Doubles.
        for (i = 0 ; i < wbrojac; i++)
          {
          jt.setValueAt(String.valueOf(i+1),i,0);
          jt.setValueAt("",i,1);
      jt.setValueAt(new Integer(0),i,2);
          jt.setValueAt("",i,3);
      jt.setValueAt("",i,4);
          jt.setValueAt(new Double(a),i,5);
            }
   return true;
      }    // clear all_part (clear_all)
      // *******************************************
   private static void Greska(String errmsg) {
       //Create the dialog.
   final JOptionPane optionPane = new JOptionPane(errmsg, JOptionPane.WARNING_MESSAGE, JOptionPane.DEFAULT_OPTION);
   // Modal dialog owned by f1, wrapping a warning JOptionPane with the message passed in.
   final JDialog dialog = new JDialog(f1,Fun.Convert("Gre{ka!!!"),true);
   // When the option pane's value changes, which happens as the user presses its button, the
   // listener hides the dialog. That ends the blocking setVisible call below.
   optionPane.addPropertyChangeListener( new PropertyChangeListener() {
   public void propertyChange(PropertyChangeEvent e) {
          String prop = e.getPropertyName();
          if (dialog.isVisible() && (e.getSource() == optionPane)&&
              (JOptionPane.VALUE_PROPERTY.equals(prop)) ) {
                   dialog.setVisible(false);
        }
   }
   });
   dialog .setContentPane(optionPane);
   // The window close box does nothing, so the dialog can only be closed through the option
   // button.
   dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
   dialog.pack();
   dialog.setLocationRelativeTo(f1);
   // Blocks here until the listener hides the dialog, so update_all returns only after the user
   // has acknowledged the error.
   dialog.setVisible(true);
  }    // Greska
//==================================================
 public Object[][] getFileStats() {
        // Sets the static row count to 999 and builds that many blank rows of six columns. The
        // table never grows, so later loads cannot place more than 999 lines.
        wbrojac = 999;
        // Row i holds the text i+1 in column 0, Integer 0 in column 2 and Double 0.0 in column 5.
        // The Double type matters because DecimalRenderer casts the cell value.
        Object[][] results = new Object[wbrojac][6];
          int i = 0;
          double a = 0;
          String pom = "";
        for (i = 0 ; i < wbrojac; i++)
          {     results[i][0]= String.valueOf(i+1);
          results[i][1]= "";
          results[i][2]= new Integer(0);
          results[i][3]= "";
          results[i][4]= "";
        results[i][5]= new Double(a);
            }
      return results;
      }  // end get file stats
   //*****************************************************
    class DecimalRenderer extends DefaultTableCellRenderer {
             /**
              * Right-aligned renderer for the quantity column that formats the cell's Double with
              * the given DecimalFormat.
              */
             DecimalFormat formatter;
         /**
          * Convenience constructor that builds the formatter from a pattern string.
          */
         DecimalRenderer(String pattern) {
                 this(new DecimalFormat(pattern));
         }
         DecimalRenderer(DecimalFormat formatter) {
          super();
                 this.formatter = formatter;
                 setHorizontalAlignment(JLabel.RIGHT);
         }
         /**
          * Null shows as empty text. Any other value is cast to Double, so a cell holding another
          * type would throw here. With the "##,###,##0.00" pattern, 1234.5 shows as 1,234.50 in an
          * English locale.
          */
         public void setValue(Object value) {
                 setText((value == null) ? "" :
                  formatter.format(((Double)value).doubleValue()));
         }
    }

   /**
    * Needs at least eight arguments. They are assigned before the try, so fewer arguments end main
    * at once. The order is company, level, warehouse, store, year, status, operator and source
    * document number.
    */
   public static void main(String[] args) {
       //***********************************************************
       //***********************************************************
       w_poduzece    = args[0];
       w_nivo        = args[1];
       w_skladiste   = args[2];
       w_trgovina    = args[3];
       w_godina      = args[4];
       w_status      = args[5];
       w_operater    = args[6];
       w_bropri_param = args[7];
    // Loads the settings file first. A failure is only printed, and the option lookups below then
    // decide what values are used.
    try
      {   try {
            IniXml.IniXml();
          }
      catch (Exception ep) {ep.printStackTrace(); }
      helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
      databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
      pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
      acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
      dbDriver = IniXml.opcije.get("dbDriver", "N/A");
      dbUrl = IniXml.opcije.get("dbUrl", "N/A");
      dbUser = IniXml.opcije.get("dbUser", "N/A");
      dbPassword = IniXml.opcije.get("dbPassword", "N/A");
      dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

          try {
              String databaseDriverName = dbDriver;
              // Loads the configured JDBC driver class by name and opens con with the configured
              // URL and credentials. A failure is printed, and the frame is still built with con
              // unset.
              Class.forName(databaseDriverName).newInstance();
              con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
          }
              catch (Exception sqle) { sqle.printStackTrace();
                         System.out.println(sqle.getMessage());
            }
          // start displaya
         Mp25p10_6 tf = new Mp25p10_6();
         //---------------------------------------------
         tf.addWindowListener(new WindowAdapter() {
               // Closes the shared connection when the user closes the window. Errors while
               // closing are only printed.
               public void windowClosing(WindowEvent e) {  try  { con.close(); }
           catch (Exception sqle) { sqle.printStackTrace();
                System.out.println(sqle.getMessage());
               }
                }
              } );
          // Shows the frame after construction, by which time the source document has already been
          // loaded.
          tf.setVisible(true);
       }
    catch (Exception e) { e.printStackTrace();
         System.out.println("Error in main");
       }
     }       // main
   }
