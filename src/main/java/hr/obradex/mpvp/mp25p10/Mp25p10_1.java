/*
 * Runs a Swing window for entering a document header and up to 999 article rows. The header is
 * saved to c_tprigla_mp, each row to v_tprista_mp and the price per store and article to
 * c_tcijene, with one JDBC transaction per row. main copies its eight arguments and the ini
 * settings into static fields, opens the shared connection and builds the frame. ctrl_all must
 * accept the header before any row cell opens. The first saved row takes a number from tbroj and
 * writes the header, and protect_glava then locks it. Row entry runs through isCellEditable and
 * two cell editors, coordinated by the static counters w_y, w_editor, w_editor1 and win_calc.
 */
package hr.obradex.mpvp.mp25p10;

import hr.obradex.mpvp.mp21p01.Mp21p01_100;
import hr.obradex.mpvp.mp22p01.Mp22p01;
import hr.obradex.mpvp.mp42p01.Mp42p01_4;
import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.TartikliCIJE_ZAL_Combo;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tvrprom_Combo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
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
import java.util.Vector;

import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;

/**
 * Nearly all state is static, so the anonymous listeners, the static helpers such as call_kalk and
 * insert_dobart, and other classes all reach one shared copy. A second window built in the same
 * JVM would share and overwrite the same values, including the connection. The class implements
 * ActionListener, but each button carries its own listener.
 */
public class Mp25p10_1 extends MyJFrame implements ActionListener  {

    /**
     * Base name of the help file. The help button joins helpDirectory, a slash, this name and
     * ".pdf", and passes the result to Fun.run.
     */
    public static String w_prghelp="Mp25p10_1";
    /**
     * Filled by main from IniXml options, each falling back to the text "N/A" when the option is
     * missing; only helpDirectory is read again in this class.
     */
    public static String helpDirectory="",databaseDirectory="",sNameOfPdf="",acrobatpath="",pdfDirectory="";
    /**
     * Read by main from the same options and used once to load the driver class and open con.
     */
    public static String dbDriver="",dbUrl="",dbUser="",dbPassword="";
    /**
     * The single connection behind every query and update here. insert_all switches it to manual
     * commit for one row save and back to auto-commit afterwards. The window-closing listener set
     * up in main closes it.
     */
    public static Connection con;
        /**
         * Row capacity. clear_all sets it to 999 before wiping the table, while
         * citaj_primku_stavke and getFileStats_c declare their own local copies with the same
         * value.
         */
        public static int wbrojac=0;
        /**
         * Status line under the header: red for errors, darker green for success. It is static so
         * that the static helpers can set it too.
         */
        protected static JLabel poruka;
        /**
         * Last message text set by the cell editors and isCellEditable; it is copied into poruka.
         */
        public String werrmsg="     ";
        public static String sql_where="";
        /**
         * The six context values come from args[0] to args[5] in main. They are concatenated
         * straight into SQL text and parsed with Integer.parseInt when saving, so each must hold a
         * plain integer. w_trgovina serves as siftrg everywhere and as oj in tbroj.
         */
        public static String w_poduzece="0";
        public static String w_nivo="0";
        public static String w_skladiste="0";
        public static String w_trgovina="0";
        public static String w_godina="0";
        public static String w_status="0";
        /**
         * Operator from args[6]. It is stored as kor_ime in the header, as sifoper in each row and
         * as ctrl_oper by update_status_1, and it replaces the program name in par[6] before other
         * windows are opened.
         */
        public static String w_operater="";
        /**
         * Document number from args[7]. When it parses to a nonzero integer, the constructor loads
         * that header and its rows. Anything else, including an empty or non-numeric string,
         * starts a new document.
         */
        public static String w_bropri_param="";
        /**
         * Pattern for all date fields, replaced by the ini value in main. Every conversion in this
         * class cuts the field text by position (characters 0-1, 3-4, and from 6 on), so the
         * pattern must keep the day, month and year layout of dd/MM/yyyy. Otherwise ctrl_all, the
         * inserts and dodaj_cijenu read the wrong parts.
         */
        public static String dateFormat="dd/MM/yyyy";
        /**
         * The row table. It is static so that the static helpers call_kalk, call_donesi_kalk and
         * getFileStats_c can read row numbers and article codes from it.
         */
        private static JTable jt ;
        /**
         * These flags are filled by read_chk from consecutive tchk rows for program Mp25p01, in
         * the order they are declared. A row that is missing leaves the earlier value in place.
         */
        public static int w_dali_dobart=0;
        public static int w_dali_barcode=0;
        public static int w_lindi=0;
        public static int w_skracena=0;
        public static int w_dalipitati=0;
        public static int w_dalizapisnik=0;
        public static int w_dali_preskok_kalkulacije=0;
        public static int w_dali_smo_promjene=0;
        public static int w_dali_smo_snizenja=0;
        /**
         * When 1, the control-sum fields are used and update_ctrl_sume runs after each save and
         * after stored rows are loaded. read_chk assigns it 0 when a tenth tchk row exists.
         */
        public static int w_dali_ctrl_sume=0;
        /**
         * From Fun.GetChk for Mp25p01 position 12. When it is 0 and control sums are on, the three
         * pet fields stay hidden.
         */
        public static int w_dali_ctrl_pet=0;
        /**
         * From position 13. When it is 0, the article editor hands back exactly what was typed;
         * otherwise non-numeric text opens the article search.
         */
        public int w_dali_help_enter=0;        
        /**
         * From Mp25p01_art position 6; passed unchanged to TartikliCIJE_ZAL_Combo and its dlg_part
         * search.
         */
        public int w_dali_sa_zalihama0=0;
        /**
         * Search combo rebuilt every time the article editor receives non-numeric text.
         */
        public TartikliCIJE_ZAL_Combo Tartikli;
        /**
         * Index of the row being entered. isCellEditable and the article editor set it, and the
         * quantity editor increments it after a successful save. The save methods read column 0 of
         * this row as the row number written to the database.
         */
        public static int w_y=0;
        /**
         * Row painted in selection colours by ColorCellRenderer. isCellEditable moves it to the
         * clicked row and repaints, and insert_all advances it by one after a commit.
         */
        public static int tekuci_red=0;            
        /**
         * State of article entry: 0 idle, 1 once the article editor opens, 2 after stopCellEditing
         * accepts a code, 3 after getCellEditorValue has opened the supplier-code or barcode
         * window. While it is above 0, isCellEditable refuses every row except w_y. insert_all
         * sets it back to 0 after a save or a rollback.
         */
        public static int w_editor=0;
        /**
         * Set to 0 by the article editor and after each save. isCellEditable opens the calculation
         * window only while this and win_calc are both 0.
         */
        public static int w_editor1=0;
        /**
         * Store code, read-only and taken from w_trgovina, and the name found for it by joining
         * ttrgovin with tpartner.
         */
        public JFormattedTextField 
            w_siftrg,
            w_naztrg;
        /**
         * Numeric document number. It is 0 until the first row is saved or an existing document is
         * loaded. The print, calculation, new-article and control-sum code read its text.
         */
        public static JFormattedTextField w_bropri;
        /**
         * Read-only display built as the document number, a slash and the brtrgok value.
         */
        public JFormattedTextField w_bropri1;
        /**
         * Besides holding the document date, its editable state marks an unsaved header.
         * isCellEditable runs ctrl_all, and insert_all writes a new header, only while it is
         * editable; protect_glava switches it off.
         */
        public static JFormattedTextField w_datpri;
        /**
         * Partner code. It is static because insert_dobart, itself static, passes its text on.
         */
        public static JFormattedTextField w_sifpart;
        /**
         * Remaining header fields plus nine control-sum fields. The c_ set holds totals typed by
         * the user, the u_ set totals summed from saved rows, and the s_ set their differences,
         * all handled by update_ctrl_sume.
         */
        public JFormattedTextField 
            w_nazpart1,
            w_sifprom,
            w_nazprom,
            w_komentar,
            w_brdost,
            w_datdost,
            w_brrac,
            w_datrac,
            w_transdoc,
            w_dattrans,
            w_doprsa,
            w_sysdat,                            
            w_c_nabvrije,
            w_c_rabat,
            w_c_pet,
            w_u_nabvrije,
            w_u_rabat,
            w_u_pet,
            w_s_nabvrije,
            w_s_rabat,
            w_s_pet; 
            public double  d_c_nabvrije=0, d_c_rabat=0, d_c_pet=0,
                           d_u_nabvrije=0, d_u_rabat=0, d_u_pet=0,
                           d_s_nabvrije=0, d_s_rabat=0, d_s_pet=0;
         /**
          * tf is the window main creates; the article editor sends it behind the supplier-code and
          * barcode windows. f1 is the owner passed to Fun.Greska and to the Greska dialog.
          */
         public static JFrame tf, f1;
         /**
          * Pick lists bound to w_sifpart and w_sifprom; protect_glava disables them together with
          * the header.
          */
         public Tpartner_Combo Csifpart;
         public Tvrprom_Combo Csifprom;
         /**
          * The article editor's text field, stored each time that editor opens, so that
          * Mp25p01_art and Mp25p10_Dobart receive it as their target component.
          */
         public static JComponent p_artikal; 

         /**
          * Columns 4 to 8 of the tvrprom row accepted by ctrl_all; clear_all resets the first
          * four.
          */
         public int tvrprom_oznaka,tvrprom_dalicije,tvrprom_zalumin,tvrprom_vpcije ;
         public static int tvrprom_avans,tvrprom_sifprom;
         /**
          * Results of a row calculation. This class reads them when saving a row and resets them
          * in clear_all. Values 0, 1, 4, 5, 6, 7, 8, 14 and 15 are written as fakcije, fakrab,
          * zavtro1, zavtro2, zavtro3, mpmarza, mpcije, jporez and vporez.
          */
         public static Double s_kalkulacija_0 =new Double(0);
         public static Double s_kalkulacija_1 =new Double(0);
         public static Double s_kalkulacija_2 =new Double(0);
         public static Double s_kalkulacija_3 =new Double(0);
         public static Double s_kalkulacija_4 =new Double(0);
         public static Double s_kalkulacija_5 =new Double(0);
         public static Double s_kalkulacija_6 =new Double(0);
         public static Double s_kalkulacija_7 =new Double(0);
         public static Double s_kalkulacija_8 =new Double(0);
         public static Double s_kalkulacija_9 =new Double(0);
         public static Double s_kalkulacija_10 =new Double(0);
         public static Double s_kalkulacija_11 =new Double(0);
         public static Double s_kalkulacija_12 =new Double(0);
         public static Double s_kalkulacija_13 =new Double(0);
         public static Double s_kalkulacija_14 =new Double(0);
         public static Double s_kalkulacija_15 =new Double(0);

         /**
          * Texts saved alongside the values above as ozrab, oztros1, oztros2, oztros3 and ozmpmar.
          */
         public static String s_kalkulacija_16 =new String("");
         public static String s_kalkulacija_17 =new String("");
         public static String s_kalkulacija_18 =new String("");
         public static String s_kalkulacija_19 =new String("");
         public static String s_kalkulacija_20 =new String("");
         /**
          * Saved as formula. While it is 0, the quantity editor refuses to close, so no row can be
          * saved without a calculation.
          */
         public static int s_kalkulacija_21=0;
         /**
          * Per-unit pet value. It is saved as pet and multiplied by the quantity for vpet.
          * Together with s_kalkulacija_15 it is subtracted from s_kalkulacija_8 to give cijena2:
          * for 12.50, 2.50 and 0.50 that is 9.50.
          */
         public static Double s_kalkulacija_22 =new Double(0);
         public static Double s_kalkulacija_23 =new Double(0);
         /**
          * Per-unit amounts saved in the j-columns of a row; s_jmpvrije is also copied into
          * zap1_cijena1.
          */
         public static Double s_jfakvrije =new Double(0);
         public static Double s_jnabvrije =new Double(0);
         public static Double s_jrabat =new Double(0);
         public static Double s_jtros1 =new Double(0);
         public static Double s_jtros2 =new Double(0);
         public static Double s_jtros3 =new Double(0);
         public static Double s_jmpmarza =new Double(0);
         public static Double s_stopapor =new Double(0);
         public static Double s_jmpvrije =new Double(0);                  
         /**
          * old_kolicina and old_mpcije receive the stored quantity and price of a row that
          * dodaj_stavku finds already saved, before that row is overwritten.
          */
         public static double old_kolicina=0,old_mpcije=0,tzalihe_kolzal=0,tzalihe_vrizal=0,tzalihe_kolula=0,tzalihe_vriula=0;
         /**
          * Price and flag of the existing c_tcijene row, read by dodaj_cijenu and used by upd_cije
          * to decide the new flag.
          */
         public static double tcijene_cijena1=0;
         public static int tcijene_flag=0;
         /**
          * Copy of the existing c_tcijene row (price, document and row number) taken by
          * dodaj_cijenu before the row is replaced.
          */
         public static double zap_cijena1=0;
         public static int zap_primka=0,zap_stavka=0;
         /**
          * Price, document and row number of the row just written by update_stavka_primke or
          * dodaj_stavku_primke.
          */
         public static double zap1_cijena1=0;
         public static int zap1_primka=0,zap1_stavka=0;
         public static double zap_kolicina=0;
         /**
          * Number of the document being written. It comes from tbroj through citaj_broj for a new
          * header, or from the loaded header. clear_all sets it to 0 so the next save starts a new
          * document. insert_brojtk is written as brtrgok and shown after the slash.
          */
         public static int insert_bropri=0,insert_brojtk=0,insert_zapisnik=0;
         /**
          * Fields of the last article found by read_art_1. A tartikli_sifpor of 0 stops
          * insert_all, and tartikli_kolicina holds the quantity typed in the quantity editor.
          */
         public String tartikli_ambalaza ;
         public int tartikli_sifrogr ;
         public int tartikli_sifpor ;
         public double tartikli_kolicina ;
         /**
          * Scratch strings shared by every date conversion. Each conversion overwrites them, so
          * their contents hold only until the next one.
          */
         public static String ddd,dday,dmonth,dyear,novi_datum;      
         /**
          * Article code resolved by the read_art_* lookups. It becomes the sifart written for the
          * row and the price, and it is the article passed to the calculation windows.
          */
         public static String temp_art="";
         public int temp_calc=0;
         /**
          * Reset to 0 whenever the article editor opens or a save ends. isCellEditable opens
          * Mp25p10_Kalk only while it is 0.
          */
         public static int win_calc=0;
         
    /**
     * Articles button. It is enabled only between the article editor opening and a code being
     * accepted.
     */
    public final JButton wartikli;
    /**
     * Column headers; MultiLineHeaderRenderer lays out the line breaks. Column 0 holds the row
     * number as text, 1 what was typed, 2 the resolved article code, 3 the name, 4 the unit and 5
     * the quantity as a Double.
     */
    String[] titles = {"Red.\nbr","Artikal,dob \nbarcod ", "Artikal", " Naziv artikla ", "JM ", Fun.Convert("Koli~ina") } ;
    /**
     * Set by DaNe_Kontrola_Dialog from its checkbox. When it is 1, the print button calls
     * update_status_1 before printing.
     */
    public static int w_dali_kontrolirana=0;
    /**
     * The first three are zeroed in the constructor. w_dali_kontrola_robgrup, read from Mp25p01
     * position 17, makes update_status_1 run ctrl_primka_marza first.
     */
    public static int w_dali_kontrola_dost=0;
    public static int w_dali_kontrola_rac=0;
    public static int w_dali_kontrola_sve=0;
    public static int w_dali_kontrola_robgrup=0;
    /**
     * Messages collected by ctrl_primka_marza; any text left in it makes update_status_1 stop.
     */
    public static String ctrl_primka_marza_log="";
    
    
    /**
     * Builds the window in a fixed order. Settings come first because the control-sum visibility
     * depends on them; then the fields and the store name. For an existing document, the header is
     * read, checked and locked before the layout. The table is created afterwards, and stored rows
     * are filled in only once it exists, since citaj_primku_stavke writes into jt.
     */
    public Mp25p10_1() throws ParseException {
        super.setTitle("Cijene dobavlja\u010da - Cijenici");

        setLocation(110,100);
        setSize(800,560);
    
            // read_chk must run before w_dali_ctrl_sume and the other tchk flags are consulted
            // further down.
            read_chk();
            // Four more settings come from Fun.GetChk, keyed by the connection, company, program
            // name and position.
            w_dali_ctrl_pet=Fun.GetChk(con,w_poduzece,"Mp25p01",12);
            w_dali_help_enter=Fun.GetChk(con,w_poduzece,"Mp25p01",13);
            w_dali_sa_zalihama0=Fun.GetChk(con,w_poduzece,"Mp25p01_art",6);
            // The delivery, invoice and overall checks are switched off each time the window is
            // built.
            w_dali_kontrola_dost=0;
            w_dali_kontrola_rac=0;
            w_dali_kontrola_sve=0;
            w_dali_kontrola_robgrup=Fun.GetChk(con,w_poduzece,"Mp25p01",17);

            // kune is used by the quantity renderer. f_sifra and f_bropri format digits without
            // grouping, so Integer.parseInt can read the field text back.
            DecimalFormat kune = new DecimalFormat("##,###,##0.00");              
            DecimalFormat f_sifra = new DecimalFormat("###0");                      
            // In a MaskFormatter, '*' accepts any character, so these masks only fix the length of
            // their text fields.
            MaskFormatter f_bropri1  = new MaskFormatter("*************");                       
            MaskFormatter f_naztrg   = new MaskFormatter("******************************");                      
            DecimalFormat f_bropri = new DecimalFormat("#####0");                      
            MaskFormatter f_komentar = new MaskFormatter("**********************************************************************************************************************************************************************************************************************************************************");                      
            MaskFormatter f_dost     = new MaskFormatter("****************************************************************************************************");
            // Every field starts with a value, so the getText calls in ctrl_all and the inserts
            // always find text. Code fields start at 0, which ctrl_all treats as missing.
            w_siftrg     = new JFormattedTextField(f_sifra);      w_siftrg.setValue(new Integer(0));
            w_naztrg     = new JFormattedTextField(f_naztrg);      w_naztrg.setValue(new String(""));
            w_bropri     = new JFormattedTextField(f_bropri);      w_bropri.setValue(new Integer(0));
            w_bropri1    = new JFormattedTextField(f_bropri1);     w_bropri1.setValue(new String(""));
            // Date fields start at today and format through dateFormat; their text is later split
            // by position.
            w_datpri     = new JFormattedTextField(new SimpleDateFormat(dateFormat));  w_datpri.setValue(new Date());
            w_sifpart    = new JFormattedTextField(f_bropri);      w_sifpart.setValue(new Integer(0));
            w_nazpart1   = new JFormattedTextField(f_naztrg);      w_nazpart1.setValue(new String(""));
            w_sifprom    = new JFormattedTextField(f_sifra);       w_sifprom.setValue(new Integer(0));
            w_nazprom    = new JFormattedTextField(f_naztrg);      w_nazprom.setValue(new String(""));
            w_komentar   = new JFormattedTextField(f_komentar);    w_komentar.setValue(new String(""));
            w_brdost     = new JFormattedTextField(f_dost);        w_brdost.setValue(new String(""));
            w_datdost    = new JFormattedTextField(new SimpleDateFormat(dateFormat));  w_datdost.setValue(new Date());
            w_brrac      = new JFormattedTextField(f_dost);        w_brrac.setValue(new String(""));
            w_datrac     = new JFormattedTextField(new SimpleDateFormat(dateFormat));  w_datrac.setValue(new Date());
            w_transdoc   = new JFormattedTextField(f_dost);        w_transdoc.setValue(new String(""));
            w_dattrans   = new JFormattedTextField(new SimpleDateFormat(dateFormat));  w_dattrans.setValue(new Date());
            w_doprsa     = new JFormattedTextField(f_naztrg);      w_doprsa.setValue(new String(""));
            w_sysdat     = new JFormattedTextField(new SimpleDateFormat(dateFormat));  w_sysdat.setValue(new Date());
            
            // Combos built with width 15 for the current company and bound to the code fields.
            Csifpart = new Tpartner_Combo (w_sifpart,15,w_poduzece);
            Csifprom = new Tvrprom_Combo (w_sifprom,15,w_poduzece);
            // Label texts pass through Fun.Convert before display, like every other user-facing
            // text in this class.
            JLabel l_siftrg = new JLabel(Fun.Convert("[ifra trgovine") );                                    
            JLabel l_bropri = new JLabel(Fun.Convert("Broj cij.") );                                    
            JLabel l_datpri = new JLabel(Fun.Convert("Datum cij.") );                                    
            JLabel l_sifpart = new JLabel(Fun.Convert("[ifra partnera") );                    
            JLabel l_sifprom = new JLabel(Fun.Convert("[ifra prometa") );                                    
            JLabel l_komentar = new JLabel(Fun.Convert("Komentar") );                                    
            JLabel l_brdost = new JLabel(Fun.Convert("Broj  dostavnice") );                                    
            JLabel l_datdost = new JLabel(Fun.Convert("Datum dostavnice") );                                    
            JLabel l_brrac = new JLabel(Fun.Convert("Broj ra~una") );                                    
            JLabel l_datrac = new JLabel(Fun.Convert("Datum ra~una") );                                    
            JLabel l_transdoc = new JLabel(Fun.Convert("Transportni dokument") );                                    
            JLabel l_dattrans = new JLabel(Fun.Convert("Datum transporta") );                                    
            JLabel l_doprsa = new JLabel(Fun.Convert("Dopremljeno sa ") );                                    
                                                                                                                                                                                                                        
            // Each label is tied to its field so that a mnemonic moves focus there; only l_datpri
            // gets one, 'D'.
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
    

            w_siftrg.setToolTipText(Fun.Convert("[ifra trgovine"));
            w_bropri1.setToolTipText(Fun.Convert("Broj cjenika"));
            w_datpri.setToolTipText(Fun.Convert("Datum cjenika"));
            w_sifpart.setToolTipText(Fun.Convert("[ifra partnera od kojeg je nabavljena roba"));
            w_sifprom.setToolTipText(Fun.Convert("[ifra vrste prometa (primka, povratnica...)"));
            w_komentar.setToolTipText(Fun.Convert("Komentar cjenika"));
            w_brdost.setToolTipText(Fun.Convert("Broj dostavnive"));
            w_datdost.setToolTipText(Fun.Convert("Datum dostavnice"));
            w_brrac.setToolTipText(Fun.Convert("Broj ra~una"));
            w_datrac.setToolTipText(Fun.Convert("Datum ra~una"));
            w_transdoc.setToolTipText(Fun.Convert("Transportni dokument"));
            w_dattrans.setToolTipText(Fun.Convert("Datum transporta robe"));
            w_doprsa.setToolTipText(Fun.Convert("^im je roba dobremljena"));
            Csifpart.setToolTipText(Fun.Convert("Izaberi partnera od kojeg je nabavljena roba"));
            Csifprom.setToolTipText(Fun.Convert("Izaberi vrstu prometa."));
            l_datpri.setDisplayedMnemonic('D');                                    
            
            // The editable state of a new document, the same state clear_all restores and
            // protect_glava reverses.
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

            // The control-sum fields and their labels are all created hidden and disabled; the
            // checks below only decide which of them stay hidden.
            DecimalFormat f_iznosi = new DecimalFormat("#####,##0.00");
            w_c_nabvrije   = new JFormattedTextField(f_iznosi); w_c_nabvrije.setValue(new Double(0)); w_c_nabvrije.setColumns(6);
            JLabel l_nabavna = new JLabel(Fun.Convert("Nabavna"));              
            w_c_nabvrije.setEnabled(false);
            w_c_nabvrije.setVisible(false);       
            l_nabavna.setVisible(false);

            w_c_rabat   = new JFormattedTextField(f_iznosi);        w_c_rabat.setValue(new Double(0)); w_c_rabat.setColumns(6);
            JLabel l_rabat = new JLabel(Fun.Convert("Rabat"));              
            w_c_rabat.setEnabled(false);
            w_c_rabat.setVisible(false);                            
            l_rabat.setVisible(false);

            w_c_pet   = new JFormattedTextField(f_iznosi);          w_c_pet.setValue(new Double(0)); w_c_pet.setColumns(5);
            JLabel l_pet = new JLabel(Fun.Convert("Pet"));              
            w_c_pet.setEnabled(false);
            w_c_pet.setVisible(false);                              
            l_pet.setVisible(false);
            
            w_u_nabvrije   = new JFormattedTextField(f_iznosi);     w_u_nabvrije.setValue(new Double(0)); w_u_nabvrije.setColumns(6);
            w_u_nabvrije.setEnabled(false);
            w_u_nabvrije.setVisible(false);                         
            w_u_rabat   = new JFormattedTextField(f_iznosi);        w_u_rabat.setValue(new Double(0)); w_u_rabat.setColumns(6);
            w_u_rabat.setEnabled(false);
            w_u_rabat.setVisible(false);                            
            w_u_pet   = new JFormattedTextField(f_iznosi);          w_u_pet.setValue(new Double(0)); w_u_pet.setColumns(5);
            w_u_pet.setEnabled(false);
            w_u_pet.setVisible(false);                              
            w_s_nabvrije   = new JFormattedTextField(f_iznosi);     w_s_nabvrije.setValue(new Double(0)); w_s_nabvrije.setColumns(6);
            w_s_nabvrije.setEnabled(false);
            w_s_nabvrije.setVisible(false);                         
            w_s_rabat   = new JFormattedTextField(f_iznosi);        w_s_rabat.setValue(new Double(0)); w_s_rabat.setColumns(6);
            w_s_rabat.setEnabled(false);
            w_s_rabat.setVisible(false);                            
            w_s_pet   = new JFormattedTextField(f_iznosi);          w_s_pet.setValue(new Double(0)); w_s_pet.setColumns(5);
            w_s_pet.setEnabled(false);
            w_s_pet.setVisible(false);                              

            // With control sums off, every control-sum field is hidden. With them on, only the pet
            // column is hidden, and only when w_dali_ctrl_pet is 0.
            if(w_dali_ctrl_sume==0) {
                l_rabat.setVisible(false);                          
                l_nabavna.setVisible(false);                        
                l_pet.setVisible(false);
                w_c_pet.setVisible(false);                          
                w_c_rabat.setVisible(false);                        
                w_c_nabvrije.setVisible(false);                     

                w_u_pet.setVisible(false);                          
                w_u_rabat.setVisible(false);                        
                w_u_nabvrije.setVisible(false);                     

                w_s_pet.setVisible(false);                          
                w_s_rabat.setVisible(false);                        
                w_s_nabvrije.setVisible(false);                     
            } else {
                if(w_dali_ctrl_pet==0) {
                    l_pet.setVisible(false);
                    w_c_pet.setVisible(false);                          
                    w_u_pet.setVisible(false);                                              
                    w_s_pet.setVisible(false);                          
                }
            }
            
            // The delivery, invoice, transport and source fields stay hidden, but
            // dodaj_glavu_primke still writes them. A new header therefore gets empty texts and
            // today's date for them.
            w_brdost.setVisible(false) ;                               
            w_datdost.setVisible(false) ;                              
            w_brrac.setVisible(false) ;                                
            w_datrac.setVisible(false) ;                               
            w_transdoc.setVisible(false) ;                             
            w_dattrans.setVisible(false) ;                             
            w_doprsa.setVisible(false) ;                               

            l_brdost.setVisible(false) ;                             
            l_datdost.setVisible(false) ;                              
            l_brrac.setVisible(false) ;                                
            l_datrac.setVisible(false) ;                               
            l_transdoc.setVisible(false) ;                             
            l_dattrans.setVisible(false) ;                             
            l_doprsa.setVisible(false) ;                               

            poruka = new JLabel( "  ");    
            poruka.setHorizontalAlignment(SwingConstants.CENTER);         
            poruka.setForeground(Color.red);              
            poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

            // Throws NumberFormatException when w_trgovina is not numeric, which aborts the
            // constructor.
            w_siftrg.setValue(new Integer(Integer.parseInt(w_trgovina)));
              // These edit-state statics keep their values from an earlier window in the same JVM,
              // so they are reset before the table is used.
              w_y=0;			
              w_editor=0;			
              w_editor1=0;			
              win_calc =0;
              try {
                    // Finds the partner name linked to the store. With no match, a red message
                    // goes into both poruka and w_naztrg; a query error is only printed.
                    String sql="select "
                    +"        t1.poduzece,"
                    +"        t1.siftrg  ,"
                    +"        t1.sifpart ,"
                    +"        t2.nazpart1 "
                    +"   from ttrgovin t1 ,tpartner t2"
                    +" where t1.poduzece = "+w_poduzece.trim()
                    +" and   t2.poduzece = "+w_poduzece.trim()
                    +" and   t1.siftrg   = "+w_trgovina.trim()
                    +" and   t1.sifpart = t2.sifpart "
                    +" order by 1,2"
                    ;
                    Statement  stmt_read=con.createStatement();
                    ResultSet rs = stmt_read.executeQuery(sql);
                    if(rs.next()) {
                        w_naztrg.setValue(rs.getString(4));
                    } else {
                        poruka.setForeground(Color.red); poruka.setText(Fun.Convert("Trgovina misteriozno nestala !! "));                                
                        w_naztrg.setValue("Trgovina misteriozno nestala !! ");                              
                    }                       
                    rs.close();                       
                    stmt_read.close();   
              } catch( Exception sqle ) {
                    sqle.printStackTrace();
                    System.out.println(sqle.getMessage());
              }
              // Any value that does not parse, including an empty string, counts as 0 and means a
              // new document.
              int i_bropri_param=0;
              try { i_bropri_param=Integer.parseInt(w_bropri_param); } catch( Exception e ) { i_bropri_param=0; }

              // For an existing document, the header is read, then validated (which also fills the
              // partner name and the tvrprom_* values), then locked. Its rows are loaded later,
              // once the table exists.
              if(i_bropri_param!=0) {
                    citaj_primku_glavu();               
                    ctrl_all();               
                    protect_glava();               
              }
            // Header grid: rows 0 to 8 hold label and field pairs in columns 0 to 4. The
            // control-sum labels and fields occupy columns 5 to 7 of rows 4 to 7, and the status
            // line spans row 10.
            JPanel textControlsPane = new JPanel();
            GridBagLayout gridbag = new GridBagLayout();
            GridBagConstraints c = new GridBagConstraints();
            c.insets.left = 20;
            textControlsPane.setLayout(gridbag);                                        
            c.anchor = GridBagConstraints.WEST;
            c.fill = GridBagConstraints.NONE;      
            c.weightx = 0.0;
            c.weighty = 0.0;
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
            
            c.gridx = 5;
            c.gridy = 4;
            c.gridwidth = 1;
            c.gridheight = 1;
            gridbag.setConstraints(l_nabavna, c);
            textControlsPane.add(l_nabavna);
            c.gridx = 6;
            c.gridy = 4;
            c.gridwidth = 1;
            c.gridheight = 1;
            gridbag.setConstraints(l_rabat, c);
            textControlsPane.add(l_rabat);
            c.gridx = 7;
            c.gridy = 4;
            c.gridwidth = 1;
            c.gridheight = 1;
            gridbag.setConstraints(l_pet, c);
            textControlsPane.add(l_pet);
            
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
             
            c.gridx = 5;
            c.gridy = 5;
            c.gridwidth = 1;
            c.gridheight = 1;
            gridbag.setConstraints(w_c_nabvrije, c);
            textControlsPane.add(w_c_nabvrije);
            c.gridx = 6;
            c.gridy = 5;
            c.gridwidth = 1;
            c.gridheight = 1;
            gridbag.setConstraints(w_c_rabat, c);
            textControlsPane.add(w_c_rabat);
            c.gridx = 7;
            c.gridy = 5;
            c.gridwidth = 1;
            c.gridheight = 1;
            gridbag.setConstraints(w_c_pet, c);
            textControlsPane.add(w_c_pet);
         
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

            c.gridx = 5;
            c.gridy = 6;
            c.gridwidth = 1;
            c.gridheight = 1;
            gridbag.setConstraints(w_u_nabvrije, c);
            textControlsPane.add(w_u_nabvrije);
            c.gridx = 6;
            c.gridy = 6;
            c.gridwidth = 1;
            c.gridheight = 1;
            gridbag.setConstraints(w_u_rabat, c);
            textControlsPane.add(w_u_rabat);
            c.gridx = 7;
            c.gridy = 6;
            c.gridwidth = 1;
            c.gridheight = 1;
            gridbag.setConstraints(w_u_pet, c);
            textControlsPane.add(w_u_pet);
            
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

            c.gridx = 5;
            c.gridy = 7;
            c.gridwidth = 1;
            c.gridheight = 1;
            gridbag.setConstraints(w_s_nabvrije, c);
            textControlsPane.add(w_s_nabvrije);
            c.gridx = 6;
            c.gridy = 7;
            c.gridwidth = 1;
            c.gridheight = 1;
            gridbag.setConstraints(w_s_rabat, c);
            textControlsPane.add(w_s_rabat);
            c.gridx = 7;
            c.gridy = 7;
            c.gridwidth = 1;
            c.gridheight = 1;
            gridbag.setConstraints(w_s_pet, c);
            textControlsPane.add(w_s_pet);
            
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
            textControlsPane.setBorder(BorderFactory.createCompoundBorder(                                           
            BorderFactory.createTitledBorder(" "),BorderFactory.
             createEmptyBorder(1,1,1,1)));          
            // Vertical box around the header panel; the button row and the table follow below it
            // in the content pane.
            JPanel leftPane = new JPanel();
            BoxLayout leftBox = new BoxLayout(leftPane,BoxLayout.Y_AXIS);
            leftPane.setLayout(leftBox); leftPane.add(textControlsPane);
            JPanel p = new JPanel();
            // wartikli is a field because the article editor switches it on and off; the other
            // buttons are local.
            wartikli = new JButton("Artikli");
            JButton wok = new JButton("OK");
            JButton wcancel = new JButton("Clear");
            JButton wexit= new JButton("Exit");
            JButton wstampa= new JButton(Fun.Convert("[tampa"));
            JButton wnart= new JButton(Fun.Convert("Novi.art."));
            JButton wdobart= new JButton(Fun.Convert("Dobart"));
            JButton wkontrola= new JButton(Fun.Convert("Kont.C"));
            JButton wkontrolaT= new JButton(Fun.Convert("KONT"));
            JButton wbarcod= new JButton(Fun.Convert("B.cod"));
            JButton wcjene= new JButton(Fun.Convert("Cjene"));
            JButton JB_help = new JButton(Fun.Convert("Pomo}"));

            JB_help.setMnemonic(KeyEvent.VK_H);               							
            wartikli.setMnemonic(KeyEvent.VK_A);               								
            wok.setMnemonic(KeyEvent.VK_O);               							
            wcancel.setMnemonic(KeyEvent.VK_C);               
            wexit.setMnemonic(KeyEvent.VK_X);               								
            wstampa.setMnemonic(KeyEvent.VK_P);               								
            wnart.setMnemonic(KeyEvent.VK_N);               								
            wdobart.setMnemonic(KeyEvent.VK_D);               								
            wbarcod.setMnemonic(KeyEvent.VK_B);               								
            wkontrola.setMnemonic(KeyEvent.VK_C);               								
            wkontrolaT.setMnemonic(KeyEvent.VK_T);               								
            wkontrola.setToolTipText("Kartica cijene za trgovinu");
            wkontrolaT.setToolTipText("Cijene kroz sve trgovine");
            // Stays off until the article editor opens.
            wartikli.setEnabled(false);
            // Print first checks rights for program Mp25p10_4, then reuses par[6] for the operator
            // and par[7] for the document number. Both answers of the dialog run the same steps.
            // The dialog's checkbox, through w_dali_kontrolirana, decides whether update_status_1
            // marks the document before Mp25p10_4 runs.
            wstampa.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        String par[]={"","","","","","","","","" };
                        par[0]=w_poduzece;
                        par[1]=w_nivo;
                        par[2]=w_skladiste;
                        par[3]=w_trgovina;
                        par[4]=w_godina;
                        par[5]=w_status;
                        par[6]="Mp25p10_4";
                        // Without rights, only Fun.Greska is shown.
                        if(!Autorizacija.Autorizacija(par)) { Fun.Greska(f1); return; }
                        try {
                            par[6]=w_operater;
                            par[7]=w_bropri.getText().trim();         	
                            if(DaNe_Kontrola_Dialog(null," Duga \u0161tampa?")) {
                                if(w_dali_kontrolirana==1) {
                                   update_status_1(par[7]);
                                } 
                                Mp25p10_4 myprg = new Mp25p10_4();
                                myprg.main(par);                                                            
                            } else {
                                if(w_dali_kontrolirana==1) {
                                   update_status_1(par[7]);
                                } 
                                Mp25p10_4 myprg = new Mp25p10_4();
                                myprg.main(par);                                                            
                            }                            
                            poruka.setForeground(Color.red); poruka.setText(Fun.Convert(" "));                                

                         } catch( Exception ep ) { ep.printStackTrace();}                

                    }
                }
            );
            // Article list: gives Mp25p01_art the context, the operator, the partner code in
            // par[7] and the article field p_artikal. The program name first put in par[6] is
            // replaced by the operator before use.
            wartikli.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        String par[]={"","","","","","","","","" };
                        par[0]=w_poduzece;
                        par[1]=w_nivo;
                        par[2]=w_skladiste;
                        par[3]=w_trgovina;
                        par[4]=w_godina;
                        par[5]=w_status;
                        par[6]="Mp25p10_1";
                         try {
                             par[6]=w_operater;
                             par[7]=w_sifpart.getText().trim();         	
                             Mp25p01_art.main(par,p_artikal);
                             poruka.setForeground(Color.red); poruka.setText(Fun.Convert(" "));                                

                         } catch( Exception ep ) { ep.printStackTrace();}                

                    }
                }
            );
            // OK only validates the header; nothing is saved until a quantity is accepted.
            wok.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        ctrl_all();
                    }
                }
            );
            // Clear returns the window to a new, empty document.
            wcancel.addActionListener(new ActionListener() { 
                    public void actionPerformed(ActionEvent e) {
                        clear_all();                        
                    } 
                }
            );
            // dispose alone does not fire windowClosing. The refresh and connection close in
            // main's listener therefore run only when the window is closed from its frame.
            wexit.addActionListener(new ActionListener() { 
                    public void actionPerformed(ActionEvent e) {
                        setVisible(false);
                        dispose();
                    }
                }
            );
            // New article: Mp21p01_100 receives the context, the operator and the current document
            // number.
            wnart.addActionListener(new ActionListener() { 
                    public void actionPerformed(ActionEvent e) {
                        String par[]={"","","","","","","","","" };
                        par[0]=w_poduzece;
                        par[1]=w_nivo;
                        par[2]=w_skladiste;
                        par[3]=w_trgovina;
                        par[4]=w_godina;
                        par[5]=w_status;
                         try {
                             par[6]=w_operater;
                             par[7]=w_bropri.getText().trim();         	
                            Mp21p01_100.main(par);
                            poruka.setForeground(Color.red); poruka.setText(Fun.Convert(""));                                
                         } catch( Exception ep ) { ep.printStackTrace();}                
                    }
                }
            );
            // Supplier code: opens Mp25p10_Dobart for the article code in column 2 of row w_y. The
            // status text is cleared twice, ending as a single space.
            wdobart.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        String par[]={"","","","","","","","","" };
                        par[0]=w_poduzece;
                        par[1]=w_nivo;
                        par[2]=w_skladiste;
                        par[3]=w_trgovina;
                        par[4]=w_godina;
                        par[5]=w_status;
                         try {
                             par[6]=w_operater;
                             par[7]=w_bropri.getText().trim();         	
                             insert_dobart(jt.getValueAt(w_y,2).toString());
                             
                            poruka.setForeground(Color.red); poruka.setText(Fun.Convert(""));                                
                            poruka.setForeground(Color.red); poruka.setText(Fun.Convert(" "));                                

                         } catch( Exception ep ) { ep.printStackTrace();}                
                    }
                }
            );
            // Price card for this store, for the article in column 2 of row w_y, opened through
            // Mp25p10_cijene.
            wkontrola.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        String par[]={"","","","","","","","","" };
                        par[0]=w_poduzece;
                        par[1]=w_nivo;
                        par[2]=w_skladiste;
                        par[3]=w_trgovina;
                        par[4]=w_godina;
                        par[5]=w_status;
                         try {
                             par[6]=w_operater;
                             par[7]=jt.getValueAt(w_y,2).toString();
                             Mp25p10_cijene.main(par);
                             poruka.setForeground(Color.red); poruka.setText(Fun.Convert(" "));                                

                         } catch( Exception ep ) { ep.printStackTrace();}                
                    }
                }
            );
            // Same arguments, opening Mp25p10_cijeneT for prices across all stores.
            wkontrolaT.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        String par[]={"","","","","","","","","" };
                        par[0]=w_poduzece;
                        par[1]=w_nivo;
                        par[2]=w_skladiste;
                        par[3]=w_trgovina;
                        par[4]=w_godina;
                        par[5]=w_status;
                         try {
                             par[6]=w_operater;
                             par[7]=jt.getValueAt(w_y,2).toString();
                             Mp25p10_cijeneT.main(par);
                             poruka.setForeground(Color.red); poruka.setText(Fun.Convert(" "));                                

                         } catch( Exception ep ) { ep.printStackTrace();}                
                    }
                }
            );
            // Barcode: opens Mp22p01 for the article in column 2 of row w_y.
            wbarcod.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        String par[]={"","","","","","","","","" };
                        par[0]=w_poduzece;
                        par[1]=w_nivo;
                        par[2]=w_skladiste;
                        par[3]=w_trgovina;
                        par[4]=w_godina;
                        par[5]=w_status;
                         try {
                             par[6]=w_operater;
                             par[7]=w_bropri.getText().trim();         	
                             insert_barcod(jt.getValueAt(w_y,2).toString());
                            poruka.setForeground(Color.red); poruka.setText(Fun.Convert(""));                                
                            poruka.setForeground(Color.red); poruka.setText(Fun.Convert(" "));                                

                         } catch( Exception ep ) { ep.printStackTrace();}                
                    }
                }
            ); 

            // Price list: after the rights check for Mp42p01_5, getFileStats_c collects eight
            // values per article in the table. The eight headers below match those values in
            // order, and Mp42p01_4 receives the ready table with mode 1.
            wcjene.addActionListener(new  ActionListener() {
                    public void actionPerformed(ActionEvent evt){
                        String par[]={"","","","","","","","","","" };
                        par[0]=w_poduzece;
                        par[1]=w_nivo;
                        par[2]=w_skladiste;
                        par[3]=w_trgovina;
                        par[4]=w_godina;
                        par[5]=w_status;
                        par[6]="Mp42p01_5";
                        if(Autorizacija.Autorizacija(par)){
                            try {
                                 par[6]=w_operater;                        
                                 par[7]="";
                                 String rrr[]={"","","","","","","","","",""};
                                 Vector stats_c = getFileStats_c(rrr);
                                 Vector vnames_c = null;                     
                                 vnames_c = new Vector();
                                 vnames_c.add(Fun.Convert("Artikal"));
                                 vnames_c.add(Fun.Convert("Naziv artikla"));
                                 vnames_c.add(Fun.Convert("Barcod"));
                                 vnames_c.add(Fun.Convert("JM"));
                                 vnames_c.add(Fun.Convert("Cijena"));
                                 vnames_c.add(Fun.Convert("Vp Cijena"));
                                 vnames_c.add(Fun.Convert("Cjenik"));
                                 vnames_c.add(Fun.Convert("Datum"));
                                 JTable jt_c = new JTable(stats_c, vnames_c);
                                 Mp42p01_4.main(par,jt_c,1);
                                 poruka.setForeground(Color.red); poruka.setText(Fun.Convert("  "));                                

                            } catch( Exception ep ) { ep.printStackTrace();}            
                        } else {
                            Fun.Greska(f1);
                        }
                    }
                }
            );                
            // Opens the help PDF by passing its path to Fun.run; failures are only printed.
            JB_help.addActionListener(new ActionListener() {
             public void actionPerformed(ActionEvent evt){
                 String ppp[]={helpDirectory+"/"+w_prghelp+".pdf"};
                    try {
                        Fun.run(ppp);
                    } catch( Exception e ) { e.printStackTrace(); }                
             }
         });

            // Buttons are laid out left to right in this order by the horizontal box below.
            p.add(wartikli);
            p.add(wok);
            p.add(wcancel);
            p.add(wstampa);
            p.add(wnart);
            p.add(wdobart);
            p.add(wbarcod);
            p.add(wcjene);
            p.add(JB_help);
            p.add(wkontrola);
            p.add(wkontrolaT);

            BoxLayout leftBox1 = new BoxLayout(p,BoxLayout.X_AXIS);
            p.setLayout(leftBox1);
            JPanel contentPane = new JPanel();
            BoxLayout box = new BoxLayout(contentPane,BoxLayout.Y_AXIS);
            contentPane.setLayout(box);
            contentPane.add(leftPane);
            contentPane.add(p);
            // 999 empty rows give the table a fixed length. Every cell already holds a value of
            // the type that isCellEditable, the renderers and the editors expect.
            Object[][] stats = getFileStats();               
            // The row-entry rules live in isCellEditable, which JTable consults before starting an
            // edit. Besides answering, it moves the highlight, disables wartikli, validates an
            // unsaved header, and reloads article data for stored rows. It also opens a
            // calculation window when the quantity column is entered. Only columns 1 and 5 can
            // ever be edited.
            jt = new JTable(stats, titles) {
                                public boolean isCellEditable(int rowIndex,int mColIndex){
                                    if(tekuci_red!=rowIndex) { tekuci_red=rowIndex; jt.repaint() ; }
                                    wartikli.setEnabled(false);
                                    // While the header is still editable, that is not yet saved,
                                    // ctrl_all must accept it before any cell opens.
                                    if(w_datpri.isEditable()) {
                                        if(!ctrl_all())  {
                                          return false;
                                        }
                                    }
                                    // Only one row is worked on at a time. Once an article has
                                    // been started in row w_y, every other row is refused until a
                                    // save resets w_editor.
                                    if(w_editor>0&&rowIndex!=w_y) {
                                       poruka.setText(Fun.Convert("Zavr\u0161 zapocet unos u "+(w_y+1)+". redu"));
                                       return false;
                                    }
                                    // Column 2 holds Integer 0 for an empty row. If a row with an
                                    // article already exists in the stored document, a click on
                                    // column 1 re-reads the article and refuses the edit, leaving
                                    // the status text ctrl_dali_postoji set.
                                    if(Integer.parseInt(jt.getValueAt(rowIndex,2).toString())!=0) {
                                       w_y=rowIndex;                                                     
                                       if(mColIndex==1&&ctrl_dali_postoji(w_y+1+"")) {
                                           ctrl_art(jt.getValueAt(rowIndex,2).toString(),w_y);
                                           return false;                                
                                       }
                                    }
                                    if(mColIndex==0) return false;
                                    // Entering the article column clears w_editor, so the article
                                    // editor can set it to 1.
                                    if(mColIndex==1) w_editor=0;
                                    if(mColIndex==2) return false;
                                    if(mColIndex==3) return false;
                                    if(mColIndex==4) return false;
                                    int pppp=Integer.parseInt(jt.getValueAt(rowIndex,2).toString());
                                    // The quantity column needs an article first.
                                    if(mColIndex==5&&pppp==0) { 
                                       poruka.setForeground(Color.red); poruka.setText(Fun.Convert("Unesi {ifru artikla za po~etak"));                                
                                       return false;
                                    }
                                    double pom_kol=MyDouble.parseDouble(jt.getValueAt(rowIndex,5).toString());
                                    if(mColIndex==5) {
                                       // When a stored row is entered after loading a document,
                                       // read_art_1 has not run, so tartikli_sifpor may still be
                                       // 0. ctrl_art then reloads the article so insert_all will
                                       // accept the row. For example, opening document 7 and
                                       // clicking the quantity of row 3 calls
                                       // ctrl_dali_postoji("3") and then ctrl_art for that row's
                                       // code.
                                       if(tartikli_sifpor==0&&ctrl_dali_postoji(w_y+1+"")){
                                          if(!ctrl_art(jt.getValueAt(rowIndex,2).toString(),w_y)) {
                                               return false;
                                          }
                                       } 
                                       // A row that already has a quantity, with the skip setting
                                       // on, fetches its calculation through Mp25p10_Donesi_Kalk.
                                       // Otherwise Mp25p10_Kalk opens and is brought to the front,
                                       // but only when w_editor1 and win_calc are both still 0.
                                       if(pom_kol!=0&&w_dali_preskok_kalkulacije!=0) {
                                          temp_art=jt.getValueAt(rowIndex,2).toString();
                                          call_donesi_kalk();                                       
                                       } else {
                                          if(w_editor1==0&&win_calc ==0) {
                                              temp_art=jt.getValueAt(rowIndex,2).toString();
                                              call_kalk();
                                              Mp25p10_Kalk.tf.toFront();                              
                                          } 
                                       } 
                                    }
                                    // Rows must be filled in order. Row index 0 is always allowed;
                                    // any later row needs an article in the row above. For row
                                    // index 4, the message names item 4, which is the row above.
                                    if(rowIndex>0&&Integer.parseInt(jt.getValueAt(rowIndex-1,2).toString())==0) { 
                                       poruka.setForeground(Color.red); poruka.setText(Fun.Convert("Unesi prije stavku broj "+rowIndex));                                
                                       return false;
                                    }                                    
                                    // Accepting the edit clears the status text in darker green.
                                    werrmsg="   ";
                                    poruka.setText(werrmsg);
                                    poruka.setForeground(Color.green.darker());
                                    return true;
                                }
             };
            // Enter is bound to moving one cell right in all three input maps, so Enter moves
            // along the row instead of down the table.
            jt.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke("ENTER"), "selectNextColumnCell");
            jt.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke("ENTER"), "selectNextColumnCell");
            jt.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke("ENTER"), "selectNextColumnCell");
            // Columns keep the widths set below, 772 pixels in total, and the table scrolls
            // sideways instead of squeezing them.
            jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
            jt.setColumnSelectionAllowed(false);
            jt.setCellSelectionEnabled(false);
            Font pomfont=new Font("Dialog",Font.BOLD,15);
            jt.getTableHeader().setFont(pomfont);
            jt.getTableHeader().setReorderingAllowed(false);   
            // One shared header renderer for all columns, so the titles can break over two lines.
            MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
            Enumeration enum1 = jt.getColumnModel().getColumns();
            while (enum1.hasMoreElements()) {
                ((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);
            }       
            jt.getColumnModel().getColumn(0).setPreferredWidth(60);
            jt.getColumnModel().getColumn(1).setPreferredWidth(132);
            jt.getColumnModel().getColumn(2).setPreferredWidth(80);
            jt.getColumnModel().getColumn(3).setPreferredWidth(340);
            jt.getColumnModel().getColumn(4).setPreferredWidth(80);
            jt.getColumnModel().getColumn(5).setPreferredWidth(80);
            

            // All columns use ColorCellRenderer, so the current-row and quantity colouring covers
            // the whole row; only the alignment differs.
            ColorCellRenderer renderer= new ColorCellRenderer();
            renderer.setHorizontalAlignment(SwingConstants.RIGHT);
            ColorCellRenderer centar= new ColorCellRenderer();
            centar.setHorizontalAlignment(SwingConstants.CENTER);
            ColorCellRenderer left= new ColorCellRenderer();
            left.setHorizontalAlignment(SwingConstants.LEFT);
            TableColumn redni=jt.getColumnModel().getColumn(0);
            redni.setCellRenderer(renderer);

            TableColumn art = jt.getColumnModel().getColumn(1);
            art.setCellRenderer(renderer);
            TableColumn art1 = jt.getColumnModel().getColumn(2);
            art1.setCellRenderer(renderer);
            TableColumn nazart = jt.getColumnModel().getColumn(3);
            nazart.setCellRenderer(left);
            TableColumn jm = jt.getColumnModel().getColumn(4);
            jm.setCellRenderer(centar);
            TableColumn kolicina = jt.getColumnModel().getColumn(5);
            // Quantity is shown with the "##,###,##0.00" pattern through DecimalRenderer.
            kolicina.setCellRenderer(new DecimalRenderer(kune));
            // Cell_1_Editor resolves article codes in column 1; closing Cell_3_Editor on a
            // quantity triggers the save.
            art.setCellEditor(new Cell_1_Editor());
            kolicina.setCellEditor(new Cell_3_Editor());
            // Stored rows are loaded only now because they are written into jt. With control sums
            // on, the totals are recomputed straight after.
            if(i_bropri_param!=0) {
                citaj_primku_stavke();               
                if(w_dali_ctrl_sume==1) {
                   update_ctrl_sume();
                }
            }
            // The table sits in a scroll pane below the header and button panels.
            JScrollPane jsp = new JScrollPane(jt);
            contentPane.add(jsp, BorderLayout.SOUTH);
            setContentPane(contentPane);
            Fun.center(this);       
    }

        /**
         * Does nothing; each button has its own listener.
         */
        public void actionPerformed(ActionEvent e)  {
          return;
        }


          /**
           * Editor for the article column. It accepts numbers, barcodes, supplier codes or
           * character codes, and it can turn free text into a code through the search dialog.
           * After a code is accepted, it opens the supplier-code or barcode window when those
           * settings are on.
           */
          public class Cell_1_Editor extends AbstractCellEditor implements TableCellEditor {
            JComponent component = new JTextField();
                /**
                 * Registers Enter on the field, resets win_calc and w_editor1, moves w_editor from
                 * 0 to 1, enables wartikli and exposes the field as p_artikal. The cast to String
                 * holds because column 1 only ever receives Strings.
                 */
                public Component getTableCellEditorComponent(JTable table, Object value,boolean isSelected, int rowIndex, int vColIndex) {
                    Fun.registerEnter(component);
                    win_calc =0;
                    ((JTextField)component).setText((String)value);
                    wartikli.setEnabled(true);
                    if (w_editor==0) w_editor=1;
                    w_editor1=0;
                    p_artikal=component;            
                    return component;
                }

                /**
                 * stopCellEditing reads this value first, and JTable reads it again after
                 * stopCellEditing succeeds. The first read sees w_editor at 1. The table's read
                 * sees 2, so the supplier-code or barcode window opens exactly once per accepted
                 * article, leaving w_editor at 3.
                 */
                public Object getCellEditorValue() {
                    if(w_editor==2){
                       w_editor=3;
                       if(w_dali_dobart==1) {
                          insert_dobart(temp_art);
                          Mp25p10_Dobart.w_dobart.requestFocus();
                          tf.toBack();   
                          Mp25p10_Dobart.tf.toFront();
                       }else if(w_dali_barcode==1) {
                          insert_barcod(temp_art);
                          tf.toBack();
                          Mp22p01.tf.toFront();
                       }
                    }
                    String ccc;
                    ccc=((JTextField)component).getText();
                    // With w_lindi on, text longer than 13 characters is cut to its first 12: a
                    // 14-digit scan "12345678901234" becomes "123456789012".
                    if(w_lindi==1&&ccc.length()>13) {
                       ccc=ccc.substring(0,12);
                       return ccc;
                    } 
                    // Without the help-on-Enter setting, the typed text is returned unchanged.
                    if(w_dali_help_enter==0) {
                        return ((JTextField)component).getText();
                    }
                    JTextField pom=(JTextField)component;
                    String s_uneseno=pom.getText().trim();
                    long n_uneseno=0;
                    // Empty input is returned as typed, so stopCellEditing can report that an
                    // entry is required.
                    if(s_uneseno.length()==0) {
                       Fun.MyDebug("nisi bre nista uneso="+s_uneseno);
                       return ((JTextField)component).getText();
                    }
                    // Any text that parses as a long is returned as typed; ctrl_art resolves it
                    // later.
                    try {
                        n_uneseno =Long.parseLong(s_uneseno);
                        return ((JTextField)component).getText();
                    } catch (Exception e) {                                      
                        // non-numeric input opens the article search dialog
                        JFormattedTextField w_nazpart=new JFormattedTextField();
                        // The search is seeded with the typed text. The chosen code, or nothing,
                        // goes back into the field while "" is returned. This stopCellEditing
                        // therefore fails with the required-entry message, the editor stays open
                        // holding the chosen code, and the next Enter accepts it.
                        w_nazpart.setValue(new String(s_uneseno));
                        Tartikli     = new TartikliCIJE_ZAL_Combo (w_nazpart,25,w_poduzece,w_trgovina,w_godina,w_dali_sa_zalihama0);
                        Integer sifra =(Integer)Tartikli.dlg_part(w_poduzece,w_nazpart,w_trgovina,w_godina,w_dali_sa_zalihama0);
                        if(sifra!=null) {
                           ((JTextField)component).setText(sifra+"");
                        }else {
                           ((JTextField)component).setText("");
                        }
                        return "";
                    }
                }

                /**
                 * Accepts only a code that ctrl_art can resolve into the editing row. It then
                 * records that row in w_y, disables wartikli and moves w_editor from 1 to 2 before
                 * the table takes the value.
                 */
                public boolean stopCellEditing() {
                    String s = (String)getCellEditorValue();
                    if (s.compareTo("") == 0 ){
                        werrmsg = Fun.Convert("Unos artikla je obavezan !");
                        poruka.setForeground(Color.red);            
                        poruka.setText(werrmsg);
                        return false;
                    } else {
                         werrmsg="          ";
                         poruka.setText(werrmsg);
                         poruka.setForeground(Color.green.darker());            
                         if(!ctrl_art(s,jt.getEditingRow())) {
                              werrmsg = Fun.Convert("Artikal ne postoji !!!");
                              poruka.setForeground(Color.red);            
                              poruka.setText(werrmsg);
                              return  false;
                         }
                    }                    
                    wartikli.setEnabled(false);
                    w_y=jt.getEditingRow();                                    
                    if (w_editor==1) w_editor=2;
                    return super.stopCellEditing();
                }

             }

          /**
           * Editor for the quantity column. Closing it is what saves a row: it demands a finished
           * calculation, stores the typed quantity in tartikli_kolicina, calls insert_all and, on
           * success, moves w_y to the next row.
           */
          public class Cell_3_Editor extends AbstractCellEditor implements TableCellEditor {
               DecimalFormat kune = new DecimalFormat("##,###,##0.00");
               DecimalFormat posto = new DecimalFormat("##0.00");            
               JComponent component = new JFormattedTextField(kune);

                public Component getTableCellEditorComponent(JTable table, Object value,boolean isSelected, int rowIndex, int vColIndex) {
                    Fun.registerEnter(component);
                    // The cast needs a Double in column 5, which getFileStats, clear_all and
                    // citaj_primku_stavke always put there. A zero is shown as an empty field, so
                    // typing starts fresh.
                    if(((Double)value).doubleValue()==0.0) {
                        ((JFormattedTextField)component).setValue(null);
                    } else { 
                        ((JFormattedTextField)component).setValue(value);
                    }
                    return component;
                }

                /**
                 * The typed text is parsed with MyDouble and returned as a Double, keeping column
                 * 5 numeric.
                 */
                public Object getCellEditorValue() {
                    String ppp=((JTextField)component).getText();
                    Double ppd=new Double(MyDouble.parseDouble(ppp));
                    return ppd;
                }

                public boolean stopCellEditing() {
                    String s;
                    s=((JTextField)component).getText();
                    // s_kalkulacija_21 stays 0 until a calculation has filled it, so this check
                    // blocks a quantity entered without one.
                    if(s_kalkulacija_21==0) { 
                         werrmsg = Fun.Convert("Napravi kalkulaciju ako mislis unijeti kolicinu !");
                         poruka.setForeground(Color.red);            
                         poruka.setText(werrmsg);
                         return false;
                    }
                    tartikli_kolicina=MyDouble.parseDouble(s); 
                    // A failed save keeps the editor open; insert_all has already rolled back and
                    // shown the reason.
                    if(!insert_all()) {
                              return  false;
                    }
                    w_y++;                                    
                    return super.stopCellEditing();
                }
         }

          /**
           * Fills the header from the stored c_tprigla_mp row of document w_bropri_param, reading
           * columns by position. Column 4 is the number (also kept in insert_bropri), 6 brtrgok, 7
           * the date, 8 the partner, and so on up to 17, the same order as the column list in
           * dodaj_glavu_primke. The three typed totals are read by name. Stored dates are parsed
           * as yyyy-MM-dd text, and each one that fails becomes today.
           */
          private boolean  citaj_primku_glavu() {
            try {
              String sql="select * "
               +"       from c_tprigla_mp "
               +"    where poduzece    = "+w_poduzece.trim()
               +" and   siftrg      = "+w_trgovina.trim()
               +" and   godpri      = "+w_godina
               +" and   bropri      = "+w_bropri_param 
                ;
                Statement  stmt_read=con.createStatement();
                ResultSet rs = stmt_read.executeQuery(sql);
                if(rs.next()) {
                       w_bropri.setValue(new Integer(Integer.parseInt(rs.getString(4))));
                       insert_bropri=Integer.parseInt(rs.getString(4));
                       w_datpri.setValue(new Date());
                       try {
                          SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");                       
                          w_datpri.setValue(datpom.parse(rs.getString(7)));
                       } catch( Exception sqlf ) { w_datpri.setValue(new Date()); }
                       w_sifpart.setValue(new Integer(Integer.parseInt(rs.getString(8))));
                       w_komentar.setValue(new String(rs.getString(9)));
                       w_sifprom.setValue(new Integer(Integer.parseInt(rs.getString(10))));
                       w_brdost.setValue(new String(rs.getString(11)));
                       try {
                          SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");                       
                          w_datdost.setValue(datpom.parse(rs.getString(12)));
                       } catch( Exception sqlf ) { w_datdost.setValue(new Date()); }
                       w_brrac.setValue(new String(rs.getString(13)));
                       try {
                          SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");                       
                          w_datrac.setValue(datpom.parse(rs.getString(14)));
                       } catch( Exception sqlf ) { w_datrac.setValue(new Date()); }
                       w_transdoc.setValue(new String(rs.getString(15)));
                       try {
                          SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");                       
                          w_dattrans.setValue(datpom.parse(rs.getString(16)));
                       } catch( Exception sqlf ) { w_dattrans.setValue(new Date()); }
                       w_doprsa.setValue(new String(rs.getString(17)));
                       w_c_nabvrije.setValue(new Double(Fun.myGetDouble(rs,"ctrl_nabavna")));
                       w_c_rabat.setValue(new Double(Fun.myGetDouble(rs,"ctrl_rabat")));
                       w_c_pet.setValue(new Double(Fun.myGetDouble(rs,"ctrl_pet")));
                } else {
                       poruka.setForeground(Color.red); poruka.setText(Fun.Convert("Cjenik misteriozno nestala !! "));                                
                       w_naztrg.setValue("Cjenik misteriozno nestala !! ");                              
                }         
                // The display joins the trimmed number and brtrgok with a slash.
                w_bropri1.setValue(new String(rs.getString(4).trim()+'/'+rs.getString(6).trim()));
                rs.close();
                stmt_read.close();
            } catch( Exception sqle ) {
                      sqle.printStackTrace();
                      System.out.println(sqle.getMessage());
            }    
            // Always returns true; errors are only printed.
            poruka.setForeground(Color.red); poruka.setText(Fun.Convert("  "));                                
            return true;
        }

          /**
           * Loads the document's rows from v_tprista_mp into table rows 0, 1, 2 and so on, in
           * stored order, up to 999. Column 7 of each result is the article code and column 9 the
           * quantity, the same positions dodaj_stavku_primke writes. Each article is looked up in
           * tartikli for its name and unit, and an unreadable quantity becomes 0.
           */
          private boolean  citaj_primku_stavke() {
            try {
              String sql="select * "
               +"       from v_tprista_mp "
               +"    where poduzece    = "+w_poduzece.trim()
               +" and   siftrg      = "+w_trgovina.trim()
               +" and   godpri      = "+w_godina
               +" and   bropri      = "+w_bropri_param
               +" order by  poduzece,siftrg,godpri,datpri,bropri,brstapri "
                ;
                Statement  stmt_read=con.createStatement();
                ResultSet rs = stmt_read.executeQuery(sql);
                int i=0;
                int wbrojac=999;
                double wkolicina=0;
                for(i=0;i<wbrojac; i++) {
                  if(!rs.next()) break;
                  jt.setValueAt(rs.getString("sifart"),i,1);
                  jt.setValueAt(rs.getString("sifart"),i,2);
                  int nova_cijena;
                  // compareTo returns 0 when sifoper equals NOVA_CIJENA, and such rows get "@ " in
                  // front of the article name.
                  nova_cijena=Fun.myGetString(rs,"sifoper").trim().compareTo("NOVA_CIJENA");
                  try {
                    String sql_artikli
                    ="select * from tartikli "
                    +"where        sifart = "+rs.getString(7).trim()
                    +" and poduzece = "+w_poduzece.trim();
                    Statement  stmt_artikli=con.createStatement();
                    ResultSet rs_art = stmt_artikli.executeQuery(sql_artikli);
                    // A missing article leaves placeholder texts in the name and unit columns.
                    if(!rs_art.next()) {
                        jt.setValueAt("Artikal ne postoji!",i,3);
                        jt.setValueAt("???",i,4);
                    } else {
                       if(nova_cijena==0) {                                                              
                          jt.setValueAt("@ "+rs_art.getString("nazart"),i,3);
                       }else {
                          jt.setValueAt(rs_art.getString("nazart"),i,3);
                       } 
                        jt.setValueAt(rs_art.getString("jmjere"),i,4);
                    }
                    stmt_artikli.close();
                   } catch( Exception sqle ) {
                       sqle.printStackTrace();
                       System.out.println(sqle.getMessage());
                        // A failing article query stops the loading, so later rows stay empty.
                        return false;
                   }
                    try {
                        wkolicina=Double.parseDouble(rs.getString(9));
                    } catch(Exception ex) {
                        wkolicina=0;
                    }
                   jt.setValueAt(new Double(wkolicina),i,5);                  
                }
                rs.close();
                stmt_read.close();
            } catch( Exception sqle ) {
                      sqle.printStackTrace();
                      System.out.println(sqle.getMessage());
            }   
             poruka.setForeground(Color.red); poruka.setText(Fun.Convert("  "));                                
              return true;
        }

          /**
           * Tells whether row number redni exists in the stored document w_bropri_param and, when
           * it does, sets the status text that isCellEditable leaves showing. A non-numeric
           * w_bropri_param, as for a new document, or no matching row gives false.
           */
          private boolean  ctrl_dali_postoji(String redni) {
            try {
              int ppp=0;
              try {
                 ppp=Integer.parseInt(w_bropri_param);
              } catch( Exception sqle ) {
                      return false;            
              }
              String sql="select kolicina   "
               +"       from v_tprista_mp "
               +"    where poduzece    = "+w_poduzece.trim()
               +" and   siftrg      = "+w_trgovina.trim()
               +" and   godpri      = "+w_godina
               +" and   bropri      = "+w_bropri_param
               +" and   brstapri    = "+redni
               +" order by  poduzece,siftrg,godpri,datpri,bropri,brstapri "
                ;
               Fun.MyDebug("dali_postoji="+sql);
                Statement  stmt_read=con.createStatement();
                ResultSet rs = stmt_read.executeQuery(sql);
                if(!rs.next()) {
                    return false;
                }
                rs.close();
                stmt_read.close();
            } catch( Exception sqle ) {
                      sqle.printStackTrace();
                      System.out.println(sqle.getMessage());
            }   
             poruka.setForeground(Color.red); poruka.setText("Ne mo\u017ee se mijenjati artikal - stavi stavku na 0 !");                                
              return true;
        }

                                  /**
                                   * Validates the header in a fixed order and stops at the first
                                   * failure, moving focus to the offending field. The year in the
                                   * date must equal w_godina. The partner must be nonzero, at most
                                   * 6 digits long and present in tpartner, whose name is then
                                   * shown. The movement type must be nonzero, at most 4 digits
                                   * long and present in tvrprom, which fills w_nazprom and the
                                   * tvrprom_* fields.
                                   */
                                  private boolean  ctrl_all() {
                                    try {
                                       // The date text is cut as dd/MM/yyyy, so the year is
                                       // everything from character 6 on.
                                       ddd=w_datpri.getText();
                                       dday=ddd.substring(0,2);
                                       dmonth=ddd.substring(3,5);
                                       dyear=ddd.substring(6);
                                   } catch( Exception sqlf ) { System.out.println(sqlf);}
                                    if(Integer.parseInt(w_godina)!=Integer.parseInt(dyear)) {
                                         w_datpri.requestFocus();
                                         poruka.setForeground(Color.red); poruka.setText(Fun.Convert("Godina unosa ne mo\u017ee biti razli\u010dita od godine dokumenta !!"));                                
                                        return false;          
                                    }
                                    int pom=0;
                                    // The code fields format without grouping, so their text is
                                    // plain digits for Integer.parseInt.
                                    pom=Integer.parseInt(w_sifpart.getText());
                                    if(pom==0) {
                                         w_sifpart.requestFocus();
                                         poruka.setForeground(Color.red); poruka.setText(Fun.Convert("Unos partnera je obavezan !!"));                                
                                        return false;          
                                    }
                                    if(w_sifpart.getText().trim().length()>6) {
                                         w_sifpart.requestFocus();
                                         poruka.setForeground(Color.red); poruka.setText(Fun.Convert("[ifra partnera smije imati najvi{e 6 znamenki !!"));                                
                                        return false;          
                                    }
                                   // A query error here is only printed, and the check carries on.
                                   try {                                  
                                         String sql=" select * from tpartner "
                                            +" where sifpart  = " + pom 
                                            +"   and poduzece = "+w_poduzece.trim();
                                         Statement  stmt_read=con.createStatement();
                                         ResultSet rs = stmt_read.executeQuery(sql);
                                         if(!rs.next()) {
                                             poruka.setForeground(Color.red); poruka.setText(Fun.Convert("Partner ne postoji ! "));                                
                                             rs.close();
                                             stmt_read.close();                              
                                             return false;
                                         }
                                         w_nazpart1.setValue(rs.getString("nazpart1"));                               
                                         rs.close();
                                         stmt_read.close();
                                   } catch( Exception sqle ) {
                                         sqle.printStackTrace();
                                         System.out.println(sqle.getMessage());
                                   }
                                    pom=Integer.parseInt(w_sifprom.getText());
                                    if(pom==0) {
                                         w_sifprom.requestFocus();
                                         poruka.setForeground(Color.red); poruka.setText(Fun.Convert("Unos {ifre prometa je obavezan !!"));                                
                                        return false;          
                                    }
                                    if(w_sifprom.getText().trim().length()>4) {
                                         w_sifprom.requestFocus();
                                         poruka.setForeground(Color.red); poruka.setText(Fun.Convert("[ifra prometa smije imati najvi{e 4 znamenke !!"));                                
                                        return false;          
                                    }
                                   try {                                  
                                         String sql="select * from tvrprom where "
                                            +"     poduzece = "+w_poduzece
                                            +" and  sifprom  = "+w_sifprom.getText();
                                         Fun.MyDebug(sql);
                                         Statement  stmt_read=con.createStatement();
                                         ResultSet rs = stmt_read.executeQuery(sql);
                                         if(!rs.next()) {
                                             poruka.setForeground(Color.red); poruka.setText(Fun.Convert("Vrsta prometa ne postoji !)) "));                                
                                             rs.close();
                                             stmt_read.close();                              
                                             return false;
                                         }
                                         // Columns 3 to 8 of tvrprom are read by position; sifprom
                                         // is read by name.
                                         w_nazprom.setValue(rs.getString(3));                               
                                         tvrprom_oznaka=Integer.parseInt(rs.getString(4));
                                         tvrprom_dalicije=Integer.parseInt(rs.getString(5));
                                         tvrprom_zalumin=Integer.parseInt(rs.getString(6));
                                         tvrprom_vpcije=Integer.parseInt(rs.getString(7));
                                         tvrprom_avans=Integer.parseInt(rs.getString(8));
                                         tvrprom_sifprom=Fun.myGetInt(rs,"sifprom");
                                         rs.close();
                                         stmt_read.close();
                                   } catch( Exception sqle ) {
                                         sqle.printStackTrace();
                                         System.out.println(sqle.getMessage());
                                   }
                                  poruka.setForeground(Color.red); poruka.setText(Fun.Convert("  "));                                
                                 return true;
                            }

                         // looks the entry up as character code, barcode and supplier code before the article number itself
                         private  boolean  ctrl_art(String s,int red) {
                            // Each successful alternative lookup leaves its code in temp_art, and
                            // read_art_1 then loads that article into row red. Only when none of
                            // the three matches is the raw entry tried as an article number. A
                            // barcode entry, for example, fails read_art_4, succeeds in
                            // read_art_2, and read_art_1 loads the code that read_art_2 found.
                            if(read_art_4(s)==false) {
                               if(read_art_2(s)==false) {
                                  if(read_art_3(s)==false) {
                                     if(read_art_1(s,red)==false)
                                        return false;
                                  } else if(read_art_1(temp_art,red)==false) {
                                     return false;
                                  }
                               } else if(read_art_1(temp_art,red)==false) {
                                  return false;
                               }
                            } else if(read_art_1(temp_art,red)==false) {
                               return false;
                            }
                            // Success clears the status text.
                            poruka.setForeground(Color.red); poruka.setText(Fun.Convert("  "));                                
                            return true;
                         }           

          /**
           * Loads one article by its numeric code into row red. Code, name and unit go into
           * columns 2 to 4; packaging, goods group and tax code go into the tartikli_* fields; the
           * code goes into temp_art. Input that is not a long, or a missing article, gives false
           * with a red message; a query or parse error gives false after printing.
           */
          private boolean  read_art_1(String s,int red) {
        long n_uneseno=0;
        try {
             n_uneseno =Long.parseLong(s);
         } catch (Exception e) { 
             poruka.setForeground(Color.red); poruka.setText(Fun.Convert("Ovo ba\u0161 i ne li\u010di na artikal! "));                                
             return false; 
         }
            try {
              String sql="select       "
               +"        sifart ,"
               +"        nazart ,"
               +"    ambalaza,"
               +"    jmjere  ,"
               +"    pet     ,"
               +"    sifpor  ,"
               +"    sifrogr   "
               +" from tartikli "
               +" where sifart   = "+s.trim() 
               +"   and poduzece = "+w_poduzece.trim();
                Statement  stmt_read=con.createStatement();
                ResultSet rs = stmt_read.executeQuery(sql);
                if(!rs.next()) {
                    poruka.setForeground(Color.red); poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));                                
                    stmt_read.close();                              
                    return false;                      
                }                       
                temp_art=rs.getString("sifart");
                jt.setValueAt(rs.getString("sifart"),red,2);
                jt.setValueAt(rs.getString("nazart"),red,3);
                jt.setValueAt(rs.getString("jmjere"),red,4);
                tartikli_ambalaza=rs.getString("ambalaza").trim();
                // sifrogr and sifpor must parse as integers; otherwise the catch below returns
                // false.
                tartikli_sifrogr=Integer.parseInt(rs.getString("sifrogr"));
                tartikli_sifpor=Integer.parseInt(rs.getString("sifpor"));
                Fun.MyDebug("===sifpor======>"+tartikli_sifpor);
                stmt_read.close();
            } catch( Exception sqle ) {
                      sqle.printStackTrace();
                      System.out.println(sqle.getMessage());
                       return false;
            }
            return true;
        }            

     /**
      * Looks the trimmed entry up as a barcode in tbarcod for the company and keeps the article
      * code in temp_art. The entry is bound as a parameter, so any text can be tried.
      */
     private boolean  read_art_2(String s) {
            try {
              String sql=" select sifart from tbarcod "
               +" where barcode = ?" 
               +" and poduzece = "+w_poduzece.trim();
                PreparedStatement  stmt_read=con.prepareStatement(sql);
                stmt_read.setString(1,s.trim());
                ResultSet rs = stmt_read.executeQuery();
                if(!rs.next()) {
                    stmt_read.close();                              
                    return false;                      
                }                       
                temp_art=rs.getString("sifart");
                stmt_read.close();
            } catch( Exception sqle ) {
                      sqle.printStackTrace();
                      System.out.println(sqle.getMessage());
                       return false;
            }
            return true;
        }            

     /**
      * Looks the trimmed entry up as the current partner's own article code in tdobart_mp, with
      * the stored code trimmed in SQL too. w_sifpart must hold an integer, or the lookup returns
      * false.
      */
     private boolean  read_art_3(String s) {
            try {
              String sql=" select sifart from tdobart_mp "
               +" where              trim(dobart) = ?" 
               +"           and sifpart = ?"
               +"           and poduzece = "+w_poduzece.trim();
                PreparedStatement  stmt_read=con.prepareStatement(sql);
                stmt_read.setString(1,s.trim());
                stmt_read.setInt(2,Integer.parseInt(w_sifpart.getText().trim()));
                ResultSet rs = stmt_read.executeQuery();
                if(!rs.next()) {
                    stmt_read.close();                              
                    return false;                      
                }                       
                temp_art=rs.getString("sifart");
                stmt_read.close();
            } catch( Exception sqle ) {
                      sqle.printStackTrace();
                      System.out.println(sqle.getMessage());
                       return false;
            }
            return true;
        }            

     /**
      * Looks the trimmed entry up in the sifartc column of tartikli for the company; a match fills
      * temp_art.
      */
     private boolean  read_art_4(String s) {
            try {
              String sql=" select sifart from tartikli "
               +" where            trim(sifartc) = ?" 
               +"           and poduzece = "+w_poduzece.trim();
                Fun.MyDebug("charart="+sql);
                PreparedStatement  stmt_read=con.prepareStatement(sql);
                stmt_read.setString(1,s.trim());
                ResultSet rs = stmt_read.executeQuery();
                if(!rs.next()) {
                    stmt_read.close();                              
                    return false;                      
                }                       
                temp_art=rs.getString("sifart");
                stmt_read.close();
            } catch( Exception sqle ) {
                      sqle.printStackTrace();
                      System.out.println(sqle.getMessage());
                       return false;
            }
            return true;
        }            

          /**
           * Opens Mp25p10_Dobart with the context, operator, partner code and article code, plus
           * the article field p_artikal and the barcode setting. The program name first put in
           * par[6] is replaced by the operator. Always returns true; failures are printed.
           */
          private static boolean  insert_dobart(String sifart) {
                 String par[]={"","","","","","","","","" };
                 par[0]=w_poduzece;
                 par[1]=w_nivo;
                 par[2]=w_skladiste;
                 par[3]=w_trgovina;
                 par[4]=w_godina;
                 par[5]=w_status;
                 par[6]="Mp25p01_1";
                 try {
                     par[6]=w_operater;
                     par[7]=w_sifpart.getText().trim();                           
                     par[8]=sifart.trim();                           
                     Mp25p10_Dobart.main(par,p_artikal,w_dali_barcode);
                     poruka.setForeground(Color.red); poruka.setText(Fun.Convert(" "));                                
                 } catch( Exception ep ) { ep.printStackTrace(); }                                                
                return true;
                }            

          /**
           * Opens Mp22p01 for one article with the context and operator in a ten-slot array;
           * always returns true.
           */
          private static boolean  insert_barcod(String sifart) {
                String par[]={"","","","","","","","","","" };
                par[0]=w_poduzece;
                par[1]=w_nivo;
                par[2]=w_skladiste;
                par[3]=w_trgovina;
                par[4]=w_godina;
                par[5]=w_status;
                par[6]="Mp22p01";
                 try {
                     par[6]=w_operater;
                     par[7]=sifart;                           
                     Mp22p01.main(par);
                     poruka.setForeground(Color.red); poruka.setText(Fun.Convert(" "));                                
                 } catch( Exception ep ) { ep.printStackTrace(); }                                                
                return true;
                }            

          /**
           * Opens Mp25p10_Kalk with the article in temp_art, the document number text (0 for a new
           * document), the row number from column 0 of row w_y and the date text, in par[7] to
           * par[10].
           */
          private static boolean  call_kalk() {
                 String par[]={"","","","","","","","","","","","","" };
                 par[0]=w_poduzece;
                 par[1]=w_nivo;
                 par[2]=w_skladiste;
                 par[3]=w_trgovina;
                 par[4]=w_godina;
                 par[5]=w_status;
                 try {
                     par[6]=w_operater;
                     par[7]=temp_art;                           
                     par[8]=w_bropri.getText();                           
                     par[9]=jt.getValueAt(w_y,0).toString();                           
                     par[10]=w_datpri.getText();                           
                     Mp25p10_Kalk.main(par);
                     poruka.setForeground(Color.red); poruka.setText(Fun.Convert(" "));                                
                 } catch( Exception ep ) { ep.printStackTrace(); }                               
                return true;
                }            

          /**
           * Same arguments as call_kalk, passed to Mp25p10_Donesi_Kalk.
           */
          private static boolean  call_donesi_kalk() {
                 String par[]={"","","","","","","","","","","","","" };
                 par[0]=w_poduzece;
                 par[1]=w_nivo;
                 par[2]=w_skladiste;
                 par[3]=w_trgovina;
                 par[4]=w_godina;
                 par[5]=w_status;
                 try {
                     par[6]=w_operater;
                     par[7]=temp_art;                           
                     par[8]=w_bropri.getText();                           
                     par[9]=jt.getValueAt(w_y,0).toString();                           
                     par[10]=w_datpri.getText();                           
                     Mp25p10_Donesi_Kalk.main(par);
                     poruka.setForeground(Color.red); poruka.setText(Fun.Convert(" "));                                
                 } catch( Exception ep ) { ep.printStackTrace(); }                
                return true;
                }            

          // settings are read in row order from tchk
          private  boolean  read_chk() {
            try {
              String sql="select * from tchk "
               +" where  poduzece     = "+w_poduzece
               +" and  program  = 'Mp25p01' "
               +" order by 1,2,3 ";
                Statement  stmt_read=con.createStatement();
                ResultSet rs = stmt_read.executeQuery(sql);
                if(rs.next()) {
                          w_dali_dobart=Integer.parseInt(rs.getString(5));
                }
                if(rs.next()) {
                          w_dali_barcode=Integer.parseInt(rs.getString(5));
                }
                if(rs.next()) {
                          w_lindi=Integer.parseInt(rs.getString(5));
                }
                if(rs.next()) {
                          w_skracena=Integer.parseInt(rs.getString(5));
                }
                if(rs.next()) {
                          w_dalipitati=Integer.parseInt(rs.getString(5));
                }
                if(rs.next()) {
                          w_dalizapisnik=Integer.parseInt(rs.getString(5));
                }
                if(rs.next()) {
                          w_dali_preskok_kalkulacije=Integer.parseInt(rs.getString(5));
                }

                if(rs.next()) {
                          w_dali_smo_promjene=Integer.parseInt(rs.getString(5));
                }

                if(rs.next()) {
                          w_dali_smo_snizenja=Integer.parseInt(rs.getString(5));
                }

                // The tenth row's column 5 is not read; the row's presence alone sets
                // w_dali_ctrl_sume to 0.
                if(rs.next()) {
                          w_dali_ctrl_sume=0; 
                }
                rs.close();
                stmt_read.close();
            } catch( Exception sqle ) {
                    sqle.printStackTrace();
                    System.out.println(sqle.getMessage());
            }    
            return true;
}                            

          /**
           * Saves the current row as one transaction. An unsaved header first gets a number from
           * tbroj, is inserted, and the counter is raised; then the row is inserted or updated and
           * the store price recorded. The sub-steps report false rather than throwing, so each
           * false becomes an exception. The catch rolls everything back, so a failed row leaves no
           * new header or counter change either. Success commits, resets the edit counters, locks
           * the header and refreshes the control sums.
           */
          private  boolean  insert_all() {
          try {
                con.setAutoCommit(false);
                if(tartikli_sifpor==0) {
                    // A row with tax code 0 is refused before anything is written.
                    throw(new Exception(" Greska - \u0161ifra poreza je 0 PONOVI !!" ));                        
                }
                // Only an unsaved header, with its date still editable, creates a new document.
                if(w_datpri.isEditable()) {
                    if(!citaj_broj()) {
                        throw(new Exception(" Greska citaj_broj !!" ));                    
                    }
                    if(!dodaj_glavu_primke()) {
                        throw(new Exception(" Greska dodaj_glavu_primke !!" ));                    
                    }
                    if(!update_broj()) {
                        throw(new Exception(" Greska update_broj !!" ));                    
                    }
                }                    
                if(!dodaj_stavku()) {
                   throw(new Exception(" Greska kod dodavanja stavke primke !!" ));
                }
                if(!dodaj_cijenu()) {
                   throw(new Exception(" Greska  kod a\u017euriranja cijena !!" ));
                }
                 w_editor=0;			
                 w_editor1=0;			
                 win_calc =0;
                 tekuci_red++;
                 // The commit comes before protect_glava, so the header is locked only once it is
                 // stored.
                 con.commit();
                 protect_glava();
                 if(w_dali_ctrl_sume==1) {
                     update_ctrl_sume();                    
                 }
          } catch( Exception sqle ) {
                try { 
                       w_editor=0;			
                       w_editor1=0;			
                       win_calc =0;
                       // Rollback undoes the header, counter, row and price together. The
                       // exception's message is then shown in the modal Greska dialog.
                       con.rollback();
                       con.setAutoCommit(true);
                       System.out.println("rollback");
                       Greska(sqle.getLocalizedMessage());
                } catch( Exception e ) {  }
                return false;
          }
            // Auto-commit is restored after a successful save as well.
            try { con.setAutoCommit(true); } catch( Exception e )  {              }
            return true;
          }

          /**
           * Reads the current counter of the sifdok 502 row for company, year and store into
           * insert_bropri. A missing row gives a red message and false, which insert_all turns
           * into a rollback.
           */
          private  boolean  citaj_broj() {
                  try {
                     String sql="select broj "
                      +"         from tbroj "
                      +"       where poduzece  = "+w_poduzece
                      +"   and godina    = "+w_godina
                      +"   and oj        = "+w_trgovina
                      +"   and sifdok    =  502 ";
                     Statement  stmt_read=con.createStatement();
                     ResultSet rs = stmt_read.executeQuery(sql);
                 if(rs.next()) {
                        insert_bropri=Integer.parseInt(rs.getString(1));
                        rs.close();
                        stmt_read.close();
                        return true;
                 }
                 poruka.setForeground(Color.red); poruka.setText(Fun.Convert("Broj 502 misteriozno nestao :)) "));                  
                 rs.close();
                 stmt_read.close();
                 return false;
               } catch( Exception sqle ) {
                     sqle.printStackTrace();
                     System.out.println(sqle.getMessage());
                     return false;
               }
}

          /**
           * Writes insert_bropri plus one back into the same counter row, inside insert_all's
           * transaction: a counter of 41 gives document 41 and leaves 42.
           */
          private  boolean  update_broj() {
            try {
                    PreparedStatement stmt = con.prepareStatement(
                    "update tbroj "+
                    "        set broj = ? "+
                    "     where poduzece  = "+w_poduzece
                    +"   and godina    = "+w_godina
                    +"   and oj        = "+w_trgovina
                    +"   and sifdok    =  502 ");
                    stmt.setInt(1,insert_bropri+1);
                    stmt.executeUpdate();
                    return true;
           } catch( Exception sqle ) {
                  sqle.printStackTrace();
                  System.out.println(sqle.getMessage());
                  return false;          
           } 
}

          /**
           * Inserts the header with 24 bound values in the listed column order. Row number and
           * brstapri are 0, brtrgok is insert_brojtk, status and ctrl_status are 0, the operator
           * goes in kor_ime, and the three typed control totals follow. Each date field is
           * rearranged from dd/MM/yyyy text into yyyy-MM-dd for java.sql.Date.valueOf; a
           * conversion error is only printed. Afterwards the number fields show the new document.
           */
          private  boolean  dodaj_glavu_primke() {
                           try {
                            PreparedStatement stmt
                            = con.prepareStatement(
                            "insert into c_tprigla_mp ("
                            +"  poduzece"+"   "+",  siftrg"+"     "+",  godpri"+"     "+",  bropri"+"     "+",  brstapri"+"   "
                            +",  brtrgok"+"    "+",  datpri"+"     "+",  sifpart"+"    "+",  komentar"+"   "+",  sifprom"+"    "
                            +",  brdost"+"     "+",  datdost"+"    "+",  brrac"+"      "+",  datrac"+"     "+",  transdoc"+"   "
                            +",  dattrans"+"   "+",  doprsa"+"     "+",  sysdat"+"     "+",  status"+"     "+",  kor_ime"+"    "
                            +",  ctrl_nabavna "+",  ctrl_rabat   "+",  ctrl_status  "+",  ctrl_pet        "
                            +") values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
                            stmt.setInt(1,Integer.parseInt(w_poduzece));
                            stmt.setInt(2,Integer.parseInt(w_trgovina));
                            stmt.setInt(3,Integer.parseInt(w_godina));
                            stmt.setInt(4,insert_bropri);
                            stmt.setInt(5,0);
                            stmt.setInt(6,insert_brojtk);
                            try {
                               ddd=w_datpri.getText();
                               dday=ddd.substring(0,2);
                               dmonth=ddd.substring(3,5);
                               dyear=ddd.substring(6);
                               // The parts are rejoined in year-month-day order with dashes, the
                               // form java.sql.Date.valueOf expects.
                               novi_datum =dyear+"-"+dmonth+"-"+dday;
                               stmt.setDate(7,java.sql.Date.valueOf(novi_datum));
                            } catch( Exception sqlf ) { System.out.println(sqlf);}
                            stmt.setInt(8,Integer.parseInt(w_sifpart.getText()));
                            stmt.setString(9,w_komentar.getText());
                            stmt.setInt(10,Integer.parseInt(w_sifprom.getText()));
                            stmt.setString(11,w_brdost.getText());
                            try {
                               ddd=w_datdost.getText();
                               dday=ddd.substring(0,2);
                               dmonth=ddd.substring(3,5);
                               dyear=ddd.substring(6);
                               novi_datum =dyear+"-"+dmonth+"-"+dday;
                               stmt.setDate(12,java.sql.Date.valueOf(novi_datum));
                            } catch( Exception sqlf ) { System.out.println(sqlf);}
                            stmt.setString(13,w_brrac.getText());
                            try {
                               ddd=w_datrac.getText();
                               dday=ddd.substring(0,2);
                               dmonth=ddd.substring(3,5);
                               dyear=ddd.substring(6);
                               novi_datum =dyear+"-"+dmonth+"-"+dday;
                               stmt.setDate(14,java.sql.Date.valueOf(novi_datum));
                            } catch( Exception sqlf ) { System.out.println(sqlf);}
                            stmt.setString(15,w_transdoc.getText());
                            try {
                               ddd=w_dattrans.getText();
                               dday=ddd.substring(0,2);
                               dmonth=ddd.substring(3,5);
                               dyear=ddd.substring(6);
                               novi_datum =dyear+"-"+dmonth+"-"+dday;
                               stmt.setDate(16,java.sql.Date.valueOf(novi_datum));
                            } catch( Exception sqlf ) { System.out.println(sqlf);}
                            stmt.setString(17,w_doprsa.getText());
                            try {
                               ddd=w_sysdat.getText();
                               dday=ddd.substring(0,2);
                               dmonth=ddd.substring(3,5);
                               dyear=ddd.substring(6);
                               novi_datum =dyear+"-"+dmonth+"-"+dday;
                               stmt.setDate(18,java.sql.Date.valueOf(novi_datum));
                            } catch( Exception sqlf ) { System.out.println(sqlf);}
                            stmt.setInt(19,0);
                            stmt.setString(20,w_operater);
                            stmt.setDouble(21,MyDouble.parseDouble(w_c_nabvrije.getText().trim()));
                            stmt.setDouble(22,MyDouble.parseDouble(w_c_rabat.getText().trim()));
                            stmt.setInt(23,0);
                            stmt.setDouble(24,MyDouble.parseDouble(w_c_pet.getText().trim()));
                            // The success text is set before executeUpdate; on failure, insert_all
                            // shows its rollback dialog instead.
                            poruka.setForeground(Color.green.darker()); poruka.setText("Podaci dodani");            
                            stmt.executeUpdate();
                            stmt.close();
                            w_bropri.setValue(new Integer(insert_bropri));            
                            w_bropri1.setValue(new String(String.valueOf(insert_bropri)+'/'+String.valueOf(insert_brojtk)));
                            return true;
                      } catch( Exception sqle ) {
                              sqle.printStackTrace();
                              System.out.println(sqle.getMessage());
                              return false;
                     }
}

          /**
           * Decides between updating and inserting the row. It looks for the row number from
           * column 0 of row w_y in document insert_bropri. When found, it keeps the old quantity
           * and price before update_stavka_primke overwrites them; otherwise dodaj_stavku_primke
           * inserts the row. zap1_* and old_* are cleared first, so nothing from an earlier row
           * survives.
           */
          private  boolean  dodaj_stavku() {
                           try {
                               ddd=w_datpri.getText();
                               dday=ddd.substring(0,2);
                               dmonth=ddd.substring(3,5);
                               dyear=ddd.substring(6);
                           } catch( Exception sqlf ) { System.out.println(sqlf);}
                          try {
                             String sql="select kolicina,mpcije  "                         
                             +"  from v_tprista_mp "
                             +" where poduzece  = "+w_poduzece
                             +"   and siftrg    = "+w_trgovina
                             +"   and godpri    = "+w_godina
                             +"   and bropri    = "+insert_bropri
                             +"   and brstapri  = "+jt.getValueAt(w_y,0).toString();
                             Statement  stmt_read=con.createStatement();
                             ResultSet rs = stmt_read.executeQuery(sql);
                             zap1_cijena1=0;
                             zap1_primka=0;
                             zap1_stavka=0;
                             old_kolicina=0;
                             old_mpcije=0;
                             if(rs.next()) {
                                   old_kolicina=Double.parseDouble(rs.getString(1));
                                   old_mpcije=Double.parseDouble(rs.getString(2));
                                   if(!update_stavka_primke()) { rs.close(); stmt_read.close(); return false; }
                             } else {
                                   if(!dodaj_stavku_primke()) { rs.close(); stmt_read.close(); return false; }
                             }
                             rs.close();
                             stmt_read.close();
                           } catch( Exception sqle ) {
                                sqle.printStackTrace();
                                System.out.println(sqle.getMessage());
                                return false;                  
                           }               
                            return true;
                          }

                            /**
                             * Overwrites every quantity and calculation column of the stored row
                             * with the current calculation and quantity, leaving keys, date,
                             * article and partner as they are. vpet is the per-unit pet times the
                             * quantity: 0.25 and 40 give 10.0.
                             */
                            private  boolean  update_stavka_primke() {
                                try {
                                    PreparedStatement stmt
                                    = con.prepareStatement(
                                    "update v_tprista_mp "
                                    +"        set kolicina  = ? , "
                                    +"        formula   = ? , "
                                    +"        fakcije   = ? , "
                                    +"        fakrab    = ? , "
                                    +"        ozrab     = ? , "
                                    +"        zavtro1   = ? , "
                                    +"        oztros1   = ? , "
                                    +"        zavtro2   = ? , "
                                    +"        oztros2   = ? , "
                                    +"        zavtro3   = ? , "
                                    +"        oztros3   = ? , "
                                    +"        mpmarza   = ? , "
                                    +"        ozmpmar   = ? , "
                                    +"        sifpor    = ? , "
                                    +"        jporez    = ? , "
                                    +"        vporez    = ? , "
                                    +"        mpcije    = ? , "
                                    +"        sifoper   = ? , "
                                    +"        jfakvrije = ? , "
                                    +"        jnabvrije = ? , "
                                    +"        jrabat    = ? , "
                                    +"        jtros1    = ? , "
                                    +"        jtros2    = ? , "
                                    +"        jtros3    = ? , "
                                    +"        jmpmarza  = ? , "
                                    +"        stopapor  = ? , "
                                    +"        jmpvrije  = ? , "
                                    +"        pet       = ? , "
                                    +"        vpet      = ? "
                                    +"     where poduzece  = "+w_poduzece
                                    +"   and siftrg    = "+w_trgovina
                                    +"   and godpri    = "+w_godina
                                    +"   and bropri    = "+insert_bropri
                                    +"   and brstapri  = "+jt.getValueAt(w_y,0).toString());
                                    // The row's price and position are noted in zap1_* before the
                                    // statement runs.
                                    zap1_cijena1=s_jmpvrije;
                                    zap1_primka=insert_bropri;
                                    zap1_stavka=Integer.parseInt(jt.getValueAt(w_y,0).toString());
                                    stmt.setDouble(1,tartikli_kolicina);
                                    stmt.setInt(2,s_kalkulacija_21);
                                    stmt.setDouble(3,s_kalkulacija_0);
                                    stmt.setDouble(4,s_kalkulacija_1);
                                    stmt.setString(5,s_kalkulacija_16);
                                    stmt.setDouble(6,s_kalkulacija_4);
                                    stmt.setString(7,s_kalkulacija_17);
                                    stmt.setDouble(8,s_kalkulacija_5);
                                    stmt.setString(9,s_kalkulacija_18);
                                    stmt.setDouble(10,s_kalkulacija_6);
                                    stmt.setString(11,s_kalkulacija_19);
                                    stmt.setDouble(12,s_kalkulacija_7);
                                    stmt.setString(13,s_kalkulacija_20);
                                    stmt.setInt(14,tartikli_sifpor);
                                    stmt.setDouble(15,s_kalkulacija_14);
                                    stmt.setDouble(16,s_kalkulacija_15);
                                    stmt.setDouble(17,s_kalkulacija_8);
                                    stmt.setString(18,w_operater);
                                    stmt.setDouble(19,s_jfakvrije);
                                    stmt.setDouble(20,s_jnabvrije);
                                    stmt.setDouble(21,s_jrabat);
                                    stmt.setDouble(22,s_jtros1);
                                    stmt.setDouble(23,s_jtros2);
                                    stmt.setDouble(24,s_jtros3);
                                    stmt.setDouble(25,s_jmpmarza);
                                    stmt.setDouble(26,s_stopapor);
                                    stmt.setDouble(27,s_jmpvrije);
                                    double pom1=s_kalkulacija_22;
                                    double pom2=tartikli_kolicina;
                                    double pom=pom1*pom2;
                                    stmt.setDouble(28,s_kalkulacija_22);
                                    stmt.setDouble(29,pom);
                                    poruka.setForeground(Color.green.darker()); poruka.setText("Podaci promijenjeni");            
                                    stmt.executeUpdate();
                                    stmt.close();
                                    return true;
                               } catch( Exception sqle ) {
                                       sqle.printStackTrace();
                                       System.out.println(sqle.getMessage());
                                       return false;
                              }
}

                            /**
                             * Inserts a row without a column list, so the 37 values must follow
                             * the table's column order. They run: keys, date, document, row
                             * number, article, partner and quantity, then the calculation values
                             * in the same order as the update, ending with pet and vpet. temp_art
                             * must parse as an integer.
                             */
                            private  boolean  dodaj_stavku_primke() {
                                try {
                                    PreparedStatement stmt
                                    = con.prepareStatement(
                                    "insert into v_tprista_mp values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? )");
                                    zap1_cijena1=s_jmpvrije;
                                    zap1_primka=insert_bropri;
                                    zap1_stavka=Integer.parseInt(jt.getValueAt(w_y,0).toString());
                                    stmt.setInt(1,Integer.parseInt(w_poduzece));
                                    stmt.setInt(2,Integer.parseInt(w_trgovina));
                                    stmt.setInt(3,Integer.parseInt(w_godina));
                                    try {
                                       ddd=w_datpri.getText();
                                       dday=ddd.substring(0,2);
                                       dmonth=ddd.substring(3,5);
                                       dyear=ddd.substring(6);
                                       novi_datum =dyear+"-"+dmonth+"-"+dday;
                                       stmt.setDate(4,java.sql.Date.valueOf(novi_datum));
                                    } catch( Exception sqlf ) { System.out.println(sqlf);}
                                    stmt.setInt(5,insert_bropri);
                                    stmt.setInt(6,Integer.parseInt(jt.getValueAt(w_y,0).toString()));
                                    stmt.setInt(7,Integer.parseInt(temp_art));
                                    stmt.setInt(8,Integer.parseInt(w_sifpart.getText()));
                                    stmt.setDouble(9,tartikli_kolicina);
                                    stmt.setInt(10,s_kalkulacija_21);
                                    stmt.setDouble(11,s_kalkulacija_0);
                                    stmt.setDouble(12,s_kalkulacija_1);
                                    stmt.setString(13,s_kalkulacija_16);
                                    stmt.setDouble(14,s_kalkulacija_4);
                                    stmt.setString(15,s_kalkulacija_17);
                                    stmt.setDouble(16,s_kalkulacija_5);
                                    stmt.setString(17,s_kalkulacija_18);
                                    stmt.setDouble(18,s_kalkulacija_6);
                                    stmt.setString(19,s_kalkulacija_19);
                                    stmt.setDouble(20,s_kalkulacija_7);
                                    stmt.setString(21,s_kalkulacija_20);
                                    stmt.setInt(22,tartikli_sifpor);
                                    stmt.setDouble(23,s_kalkulacija_14);
                                    stmt.setDouble(24,s_kalkulacija_15);
                                    stmt.setDouble(25,s_kalkulacija_8);
                                    stmt.setString(26,w_operater);
                                    stmt.setDouble(27,s_jfakvrije);
                                    stmt.setDouble(28,s_jnabvrije);
                                    stmt.setDouble(29,s_jrabat);
                                    stmt.setDouble(30,s_jtros1);
                                    stmt.setDouble(31,s_jtros2);
                                    stmt.setDouble(32,s_jtros3);
                                    stmt.setDouble(33,s_jmpmarza);
                                    stmt.setDouble(34,s_stopapor);
                                    stmt.setDouble(35,s_jmpvrije);
                                    double pom1=s_kalkulacija_22;
                                    double pom2=tartikli_kolicina;
                                    double pom=pom1*pom2;
                                    stmt.setDouble(36,s_kalkulacija_22);
                                    stmt.setDouble(37,pom);
                                    poruka.setForeground(Color.green.darker()); poruka.setText("Podaci dodani");            
                                    stmt.executeUpdate();
                                    stmt.close();
                                    return true;
                               } catch( Exception sqle ) {
                                       sqle.printStackTrace();
                                       System.out.println(sqle.getMessage());
                                       return false;
                              }
}

          /**
           * Keeps one c_tcijene row per store and article. With no row yet, one is inserted;
           * otherwise the existing row is replaced only when its date is not later than this
           * document's. Dates compare as year*10000 + month*100 + day, so day 5 of month 6 in year
           * Y gives Y*10000 + 605, and the order follows the calendar.
           */
          private  boolean  dodaj_cijenu() {
                               try {
                                   String sql="select datpri,"
                                   +"cijena1 ,"
                                   +"flag, "
                                   +"bropri, "
                                   +"brstapri,"
                                   +"prenos  "
                                   +" from c_tcijene "
                                   +"  where poduzece  = "+w_poduzece
                                   +"   and siftrg    = "+w_trgovina
                                   +"   and sifart    = "+temp_art;
                                   
                                   Statement  stmt_read=con.createStatement();
                                   ResultSet rs = stmt_read.executeQuery(sql);
                                   tcijene_cijena1=0;
                                   tcijene_flag=0;
                                   zap_cijena1=0;
                                   zap_primka=0;
                                   zap_stavka=0;
                                   try {
                                           ddd=w_datpri.getText();
                                           dday=ddd.substring(0,2);
                                           dmonth=ddd.substring(3,5);
                                           dyear=ddd.substring(6);
                                   } catch( Exception sqlf ) { System.out.println(sqlf);}                      
                                   // i1 is this document's date. i2 stays 0 when the stored date
                                   // cannot be read, so such a row is always replaced.
                                   int i1 = 0;
                                   int i2 = 0;
                                   i1 =Integer.parseInt(dyear) * 10000 + Integer.parseInt(dmonth) * 100 + Integer.parseInt(dday);
                                   if(rs.next()) {
                                           try {
                                              novi_datum=rs.getString("datpri");
                                              dyear=novi_datum.substring(0,4);
                                              dmonth=novi_datum.substring(5,7);
                                              dday=novi_datum.substring(8);
                                              i2 = Integer.parseInt(dyear) * 10000 + Integer.parseInt(dmonth) * 100 + Integer.parseInt(dday);
                                          } catch (Exception e ) {}                      
                                           // The old price and flag are kept for upd_cije, and a
                                           // copy goes into zap_*.
                                           tcijene_cijena1=rs.getDouble("cijena1");
                                           tcijene_flag=rs.getInt("flag");
                                           zap_cijena1=rs.getDouble("cijena1");
                                           zap_primka=rs.getInt("bropri");
                                           zap_stavka=rs.getInt("brstapri");
                                           
                                           String c_novi_datum=" ";
                                           String c_dyear="0";
                                           String c_dmonth = "0";
                                           String c_dday = "0";
                                           try {
                                              c_novi_datum=rs.getString("prenos");
                                              c_dyear=novi_datum.substring(0,4);
                                              c_dmonth=novi_datum.substring(5,7);
                                              c_dday=novi_datum.substring(8);
                                            } catch (Exception e ) {}                      
                                           // When the year read here is earlier than the document
                                           // year, the stored flag is dropped, so upd_cije cannot
                                           // carry it over.
                                           if(Integer.parseInt(c_dyear) < Integer.parseInt(w_godina))   {
                                              tcijene_flag=0;
                                           }
                                           
                                           // A stored price dated after this document is left as
                                           // it is.
                                           if(i2<= i1) { 
                                                if(!upd_cije()) {
                                                    return false;
                                                }
                                           }
                                   } else {
                                           if (!ins_cije()) {
                                               return false;
                                           }
                                   }
                                   rs.close();
                                   stmt_read.close();
                                   return true;
                               } catch( Exception sqle ) {
                                       sqle.printStackTrace();
                                       System.out.println(sqle.getMessage());
                                       return false;
                              }
                           }

                           /**
                            * Inserts a new price row with this entry's document and row number,
                            * and the document date. cijena1 is the calculated price; cijena2 is
                            * that price minus s_kalkulacija_15 and s_kalkulacija_22, rounded to 2
                            * decimals (12.50 - 2.50 - 0.50 = 9.50). The remaining values are
                            * zeros, except that the document date is written again as the eleventh
                            * value.
                            */
                           private  boolean  ins_cije() {
                               try {
                                   PreparedStatement stmt
                                   = con.prepareStatement(
                                   "insert into c_tcijene values ( ?,?,?,?,?,?,?,?,?,?,?,?)");
                                   stmt.setInt(1,Integer.parseInt(w_poduzece));
                                   stmt.setInt(2,Integer.parseInt(w_trgovina));
                                   stmt.setInt(3,Integer.parseInt(temp_art));
                                   stmt.setInt(4,insert_bropri);
                                   stmt.setInt(5,Integer.parseInt(jt.getValueAt(w_y,0).toString()));
                                   try {
                                      ddd=w_datpri.getText();
                                      dday=ddd.substring(0,2);
                                      dmonth=ddd.substring(3,5);
                                      dyear=ddd.substring(6);
                                      novi_datum =dyear+"-"+dmonth+"-"+dday;
                                      stmt.setDate(6,java.sql.Date.valueOf(novi_datum));
                                   } catch( Exception sqlf ) { System.out.println(sqlf);}
                                   double pom=s_kalkulacija_8-s_kalkulacija_15-s_kalkulacija_22;
                                   stmt.setDouble(7,s_kalkulacija_8);
                                   stmt.setDouble(8,Fun.round(pom,2));
                                   stmt.setDouble(9,0);
                                   stmt.setInt(10,0);
                                   try {
                                      ddd=w_datpri.getText();
                                      dday=ddd.substring(0,2);
                                      dmonth=ddd.substring(3,5);
                                      dyear=ddd.substring(6);
                                      novi_datum =dyear+"-"+dmonth+"-"+dday;
                                      stmt.setDate(11,java.sql.Date.valueOf(novi_datum));
                                   } catch( Exception sqlf ) { System.out.println(sqlf);}
                                   stmt.setInt(12,0);
                                   stmt.executeUpdate();
                                   stmt.close();
                                   return true;
                               } catch( Exception sqle ) {
                                       sqle.printStackTrace();
                                       System.out.println(sqle.getMessage());
                                       return false;
                              }
                           }

                           /**
                            * Points the existing price row at this document and row, with the same
                            * cijena1, cijena2 and date as ins_cije. The flag is 0 when
                            * w_dali_smo_promjene is 0 or the price changed; otherwise it keeps the
                            * old flag. An old price of 10.00 with a new 10.00 keeps it, while a
                            * new 10.50 clears it. The comparison is exact on doubles.
                            */
                           private  boolean  upd_cije() {
                               try {
                                     PreparedStatement stmt =
                                     con.prepareStatement(
                                             "update c_tcijene "
                                     +"        set bropri   = ?  , "
                                     +"     brstapri = ?  , "
                                     +"     datpri   = ?  , "
                                     +"     cijena1  = ?  , "
                                     +"     cijena2  = ?  , "
                                     +"     cijena3  = ?  , "
                                     +"     flag     = ?    "
                                     +"   where poduzece  = "+w_poduzece
                                     +"   and siftrg    = "+w_trgovina
                                     +"   and sifart    = "+temp_art);
                                     stmt.setInt(1,insert_bropri);
                                     stmt.setInt(2,Integer.parseInt(jt.getValueAt(w_y,0).toString()));
                                     try {
                                      ddd=w_datpri.getText();
                                      dday=ddd.substring(0,2);
                                      dmonth=ddd.substring(3,5);
                                      dyear=ddd.substring(6);
                                      novi_datum =dyear+"-"+dmonth+"-"+dday;
                                      stmt.setDate(3,java.sql.Date.valueOf(novi_datum));
                                     } catch( Exception sqlf ) { System.out.println(sqlf);}
                                     double pom=s_kalkulacija_8-s_kalkulacija_15-s_kalkulacija_22;
                                     stmt.setDouble(4,s_kalkulacija_8);
                                     stmt.setDouble(5,Fun.round(pom,2));
                                     stmt.setDouble(6,0);
                                     if(w_dali_smo_promjene==0) {
                                        stmt.setInt(7,0);
                                     }else {
                                        if(tcijene_cijena1!=s_kalkulacija_8.doubleValue()) {
                                           stmt.setInt(7,0);
                                        }else {
                                           stmt.setInt(7,tcijene_flag);
                                        }
                                     }                                     
                                     stmt.executeUpdate();
                                     return true;
                               } catch( Exception sqle ) {
                                       sqle.printStackTrace();
                                       System.out.println(sqle.getMessage());
                                       return false;
                              }
                           }

                           /**
                            * Locks the header after its first save or after an existing document
                            * is opened. Making w_datpri read-only is what isCellEditable and
                            * insert_all treat as a saved header; clear_all undoes all of this.
                            */
                           private  boolean  protect_glava() {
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
                                  w_c_rabat.setEnabled(false);
                                  w_c_nabvrije.setEnabled(false);
                                  w_c_pet.setEnabled(false);
                                  w_u_rabat.setEnabled(false);
                                  w_u_nabvrije.setEnabled(false);
                                  w_u_pet.setEnabled(false);
                                  w_s_rabat.setEnabled(false);
                                  w_s_nabvrije.setEnabled(false);
                                  w_s_pet.setEnabled(false);
                                return true;
                       }

                           /**
                            * Returns the window to a new document. Header fields become editable
                            * again, and the store name and tchk settings are re-read. All values
                            * go back to defaults: the typed control totals are enabled, the
                            * computed ones stay disabled, calculation statics are zeroed and all
                            * 999 rows are emptied.
                            */
                           private  boolean  clear_all() {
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
                                   w_siftrg.setValue(new Integer(Integer.parseInt(w_trgovina)));
                                  try {
                                        String sql="select "
                                        +"        t1.poduzece,"
                                        +"        t1.siftrg  ,"
                                        +"        t1.sifpart ,"
                                        +"        t2.nazpart1 "
                                        +"   from ttrgovin t1 ,tpartner t2"
                                        +" where t1.poduzece = "+w_poduzece.trim()
                                        +" and   t2.poduzece = "+w_poduzece.trim()
                                        +" and   t1.siftrg   = "+w_trgovina.trim()
                                        +" and   t1.sifpart = t2.sifpart "
                                        +" order by 1,2"
                                        ;
                                        Statement  stmt_read=con.createStatement();
                                        ResultSet rs = stmt_read.executeQuery(sql);
                                        if(rs.next()) {
                                            w_naztrg.setValue(rs.getString(4));
                                        } else {
                                             poruka.setForeground(Color.red); poruka.setText(Fun.Convert("Trgovina misteriozno nestala !! "));                                
                                             w_naztrg.setValue("Trgovina misteriozno nestala !! ");                              
                                        }         
                                        rs.close();
                                        stmt_read.close();
                               } catch( Exception sqle ) {
                                       sqle.printStackTrace();
                                       System.out.println(sqle.getMessage());
                               }
                               // Settings are read again, so a changed tchk takes effect for the
                               // next document.
                               read_chk();
                               w_bropri.setValue(new Integer(0));
                               w_bropri1.setValue(new String(""));
                               w_datpri.setValue(new Date());
                               w_sifpart.setValue(new Integer(0));
                               w_nazpart1.setValue(new String(""));
                               w_sifprom.setValue(new Integer(0));
                               w_nazprom.setValue(new String(""));
                               w_komentar.setValue(new String(""));
                               w_brdost.setValue(new String(""));
                               w_datdost.setValue(new Date());
                               w_brrac.setValue(new String(""));
                               w_datrac.setValue(new Date());
                               w_transdoc.setValue(new String(""));
                               w_dattrans.setValue(new Date());
                               w_doprsa.setValue(new String(""));
                               w_sysdat.setValue(new Date());
                               w_datpri.requestFocus();
                               w_c_nabvrije.setValue(new Double(0));
                               w_c_nabvrije.setEnabled(true);
                               w_c_rabat.setValue(new Double(0));
                               w_c_rabat.setEnabled(true);
                               w_c_pet.setValue(new Double(0));
                               w_c_pet.setEnabled(true);
                               w_u_nabvrije.setValue(new Double(0));
                               w_u_nabvrije.setEnabled(false);
                               w_u_rabat.setValue(new Double(0));
                               w_u_rabat.setEnabled(false);
                               w_u_pet.setValue(new Double(0));
                               w_u_pet.setEnabled(false);
                               w_s_nabvrije.setValue(new Double(0));
                               w_s_nabvrije.setEnabled(false);
                               w_s_rabat.setValue(new Double(0));
                               w_s_rabat.setEnabled(false);
                               w_s_pet.setValue(new Double(0));
                               w_s_pet.setEnabled(false);
                               if(w_dali_ctrl_sume==0) {
                                     w_c_rabat.setVisible(false);
                                     w_c_nabvrije.setVisible(false);
                                     w_c_pet.setVisible(false);
                                     w_u_rabat.setVisible(false);
                                     w_u_nabvrije.setVisible(false);
                                     w_u_pet.setVisible(false);
                                     w_s_rabat.setVisible(false);
                                     w_s_nabvrije.setVisible(false);              
                                     w_s_pet.setVisible(false);
                                } else {
                                  if(w_dali_ctrl_pet==0) {
                                     w_c_pet.setVisible(false);
                                     w_u_pet.setVisible(false);
                                     w_s_pet.setVisible(false);
                                  }
                                }
                               tvrprom_oznaka=0;
                               tvrprom_dalicije=0;
                               tvrprom_zalumin=0;
                               tvrprom_vpcije=0;            
                               s_kalkulacija_0 =new Double(0);
                               s_kalkulacija_1 =new Double(0);
                               s_kalkulacija_2 =new Double(0);
                               s_kalkulacija_3 =new Double(0);
                               s_kalkulacija_4 =new Double(0);
                               s_kalkulacija_5 =new Double(0);
                               s_kalkulacija_6 =new Double(0);
                               s_kalkulacija_7 =new Double(0);
                               s_kalkulacija_8 =new Double(0);
                               s_kalkulacija_9 =new Double(0);
                               s_kalkulacija_10 =new Double(0);
                               s_kalkulacija_11 =new Double(0);
                               s_kalkulacija_12 =new Double(0);
                               s_kalkulacija_13 =new Double(0);
                               s_kalkulacija_14 =new Double(0);
                               s_kalkulacija_15 =new Double(0);
                               old_kolicina=0;
                               old_mpcije=0;
                               tzalihe_kolzal=0;
                               tzalihe_vrizal=0;
                               tzalihe_kolula=0;
                               tzalihe_vriula=0;
                               // Zeroing insert_bropri, with w_datpri editable again, makes the
                               // next save create a new header.
                               insert_bropri=0;
                               insert_brojtk=0;
                               temp_art="";
                               temp_calc=0;
                               wbrojac=999;
                               int i=0;
                               double iznos=0;
                               String pom="";
                               // Column 0 is restored to "1" through "999" and column 2 to Integer
                               // 0, the values isCellEditable parses; column 5 gets Double 0 for
                               // the renderers and editor.
                               for(i=0;i<wbrojac; i++) {
                                     jt.setValueAt(i+1+"",i,0);
                                     jt.setValueAt(pom,i,1);
                                     jt.setValueAt(new Integer(0),i,2);
                                     jt.setValueAt(pom,i,3);
                                     jt.setValueAt(pom,i,4);
                                     jt.setValueAt(new Double(iznos),i,5);
                               }                
                                return true;
                             }

                   /**
                    * Builds the initial 999 x 6 model: row number text, empty texts, Integer 0 as
                    * the article code and Double 0 as the quantity. The types matter, because
                    * isCellEditable parses column 2 and the quantity renderer and editor cast
                    * column 5 to Double.
                    */
                   public Object[][] getFileStats() {
                                 wbrojac=999;
                                 Object[][] results = new Object[ wbrojac ][ 6 ];
                                 int i=0;
                                 double iznos=0;
                                 String pom="";
                                    for(i=0;i<wbrojac; i++) {
                                          results[i][0] = i+1+"";
                                          results[i][1] = pom;
                                          results[i][2] = new Integer(0);
                                          results[i][3] = pom;
                                          results[i][4] = pom;
                                          results[i][5] = new Double(iznos);
                                     }
                               return results;
                 }

                         /**
                          * Shows errmsg in a modal warning dialog owned by f1. The listener hides
                          * the dialog when the option pane's value changes, which happens when its
                          * button is pressed. The close box does nothing, and setVisible blocks
                          * until the dialog is hidden.
                          */
                         private static void Greska(String errmsg) {
                              JOptionPane optionPane = new JOptionPane(errmsg,JOptionPane.WARNING_MESSAGE,JOptionPane.DEFAULT_OPTION);
                              final JDialog dialog = new JDialog(f1,Fun.Convert("Gre{ka!!!"),true);
                              optionPane.addPropertyChangeListener( new PropertyChangeListener() {
                                   public void propertyChange(PropertyChangeEvent e) {
                                        String prop = e.getPropertyName();                    
                                        if(dialog.isVisible()&&(e.getSource() == optionPane)&&(JOptionPane.VALUE_PROPERTY.equals(prop))) {
                                            dialog.setVisible(false);
                                        }
                                   }
                              });
                              dialog.setContentPane(optionPane);
                              dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
                              dialog.pack();
                              dialog.setLocationRelativeTo(f1);
                              dialog.setVisible(true);
                          }

                  /**
                   * Renders a Double through a DecimalFormat, right-aligned, while keeping
                   * ColorCellRenderer's row colouring. With "##,###,##0.00" in an English locale,
                   * 1234.5 shows as "1,234.50". null shows as empty; any other non-Double value
                   * fails the cast.
                   */
                  class DecimalRenderer extends ColorCellRenderer {
                   DecimalFormat formatter;
                   DecimalRenderer(String pattern) {
                       this(new DecimalFormat(pattern));
                   }
                   DecimalRenderer(DecimalFormat formatter) {                       
                       super();
                       this.formatter = formatter;
                       setHorizontalAlignment(SwingConstants.RIGHT);
                   }
                   public void setValue(Object value) {
                       setText((value == null) ? "" :formatter.format(((Double)value).doubleValue()));  
                   }
            }

                   /**
                    * Collects the store price for the table's articles, from tcijene joined with
                    * tartikli, starting at row 0. Scanning stops at the first row whose column 2
                    * is 0, or at the first article without a price row, by pushing i past the
                    * limit. Each result row has eight values: code, name, the code again, unit,
                    * cijena1, cijena2, document and date. A date that cannot be cut up is replaced
                    * by the current Date.
                    */
                   public static Vector  getFileStats_c(String[] res){
                           int wbrojac=999;
         		   Vector results = new Vector();
        		   Vector red  = null;
          		   int i=0;
         		   for(i=0;i<wbrojac; i++) {
          			  red=new Vector();        			  
                                  String l_sifart=jt.getValueAt(i,2).toString().trim();
                                  if(Double.parseDouble(l_sifart)!=0) {
                                      try {
                                            String sql="select  t1.sifart  , t1.nazart,"
                                            +" t1.jmjere ,"                                            
                                            +" t2.cijena1, t2.cijena2," 
                                            +" t2.bropri, t2.datpri   "
                                            +" from tartikli t1, tcijene t2 "
                                            +"  where t1.sifart = "+l_sifart
                                            +" and t1.poduzece = "+w_poduzece  
                                            +" and t1.sifart   = t2.sifart  "
                                            +" and t2.poduzece = "+w_poduzece  
                                            +" and t2.siftrg   = "+w_trgovina
                                            +" order by 1";
                                            Statement  stmt_read=con.createStatement();
                                            ResultSet rs = stmt_read.executeQuery(sql);
                                             if(rs.next()) {
                                                 red=new Vector();
                                                 red.add(Fun.myGetString(rs,"sifart"));                                        
                                                 red.add(Fun.myGetString(rs,"nazart"));                                        
                                                 red.add(Fun.myGetString(rs,"sifart"));                                        
                                                 red.add(Fun.myGetString(rs,"jmjere"));                                        
                                                 red.add(Fun.myGetString(rs,"cijena1"));                                        
                                                 red.add(Fun.myGetString(rs,"cijena2"));                                        
                                                 red.add(Fun.myGetString(rs,"bropri"));                                        
                                                 try {
                                                     ddd=Fun.myGetString(rs,"datpri");                       
                                                     dday=ddd.substring(0,4);
                                                     dmonth=ddd.substring(5,7);
                                                     dyear=ddd.substring(8);
                                                     red.add(dyear+"-"+dmonth+"-"+dday);
                                                 } catch( Exception sqlf ) { red.add(new Date()); }
                                                results.add(red);
                                             } else {
                                                   i=wbrojac+1;
                                             }
                                            rs.close();
                                            stmt_read.close();
                                  } catch( Exception sqle ) {
                                       sqle.printStackTrace();
                                       System.out.println(sqle.getMessage());
                                  }                
        		} else { 
                            i=wbrojac+1;
                        }                        
          		}
          	       return results;

     	          }                    			  

                               /**
                                * Paints the highlighted row tekuci_red in selection colours. Any
                                * other row whose quantity is 51 or more gets a pale red
                                * background, so 50.99 stays plain while 51 is tinted. The focused
                                * cell is drawn near-white. Column 5 of the row is cast to Double,
                                * so that column must always hold one.
                                */
                               class ColorCellRenderer extends DefaultTableCellRenderer {
                                   public ColorCellRenderer() {
                                    }
                           
                                   public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
                                        Component pt = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                                        double dug=0;
                                        // convertColumnIndexToView maps model column 5 to its view
                                        // position; header reordering is off, so the two are the
                                        // same.
                                        dug=(Double)table.getValueAt(row,table.convertColumnIndexToView(5));
                                        if(tekuci_red==row) {
                                            setForeground(table.getSelectionForeground());
                                            setBackground(table.getSelectionBackground());                                    
                                        } else {
                                            setForeground(table.getForeground());
                                            setBackground(table.getBackground());                                    
                                            if(!(dug<51)) {
                                                super.setBackground(new Color(240,224,224));
                                            }
                                        }
                                        if(hasFocus) {
                                               setBackground(new Color(251,251,251));
                                        } 
                                        return pt;
                                   }                 
                     }

                     /**
                      * Compares the typed control totals with sums over the saved rows of document
                      * w_bropri: invoice value times quantity, discount times quantity, and vpet,
                      * each rounded to 2 decimals. The differences go into the s_ fields, green
                      * when zero and red otherwise: a typed 1000.00 against 990.00 shows 10.00 in
                      * red. Any parse or query failure is printed and returns false.
                      */
                     private  boolean  update_ctrl_sume() {
                        double p_c_nabvrije =0 ;
                        double p_c_rabat =0 ;
                        double p_c_pet =0 ;
                        double p_u_nabvrije =0 ;
                        double p_u_rabat =0 ;
                        double p_u_pet =0 ;
                        double p_s_nabvrije =0 ;
                        double p_s_rabat =0 ;
                        double p_s_pet =0 ;
                           try {
                                p_c_nabvrije = MyDouble.parseDouble(w_c_nabvrije.getText().trim());
                                p_c_rabat = MyDouble.parseDouble(w_c_rabat.getText().trim());
                                p_c_pet = MyDouble.parseDouble(w_c_pet.getText().trim());
                                String sql
                                ="select  "                        
                                    +"  sum(jfakvrije*kolicina) as fakvrije, "
                                    +"  sum(jrabat*kolicina)    as fakrab, "
                                    +"  sum(vpet)    as pet "
                                    +"  from tprista_mp "
                                    +"    where poduzece    = "+w_poduzece.trim()
                                    +" and   siftrg      = "+w_trgovina.trim()
                                    +" and   godpri      = "+w_godina
                                    +" and   bropri      = "+w_bropri.getText().trim();
                                Statement  stmt_read=con.createStatement();
                                ResultSet rs = stmt_read.executeQuery(sql);
                                if(rs.next()) {
                                    p_u_nabvrije=Fun.round(Fun.myGetDouble(rs,"fakvrije"),2);
                                    p_u_rabat   =Fun.round(Fun.myGetDouble(rs,"fakrab"),2);
                                    p_u_pet   =Fun.round(Fun.myGetDouble(rs,"pet"),2);
                                }
                                p_s_nabvrije=p_c_nabvrije-p_u_nabvrije;
                                p_s_rabat=p_c_rabat-p_u_rabat;
                                p_s_pet=p_c_pet-p_u_pet;
                                w_u_nabvrije.setValue(new Double(p_u_nabvrije));                               
                                w_u_rabat.setValue(new Double(p_u_rabat));
                                w_u_pet.setValue(new Double(p_u_pet));
                                w_s_nabvrije.setValue(new Double(p_s_nabvrije));                               
                                w_s_rabat.setValue(new Double(p_s_rabat));
                                w_s_pet.setValue(new Double(p_s_pet));
                                w_s_nabvrije.setBackground(Color.green.darker());
                                w_s_rabat.setBackground(Color.green.darker());
                                w_s_pet.setBackground(Color.green.darker());
                                if(p_s_nabvrije!=0) {
                                   w_s_nabvrije.setBackground(Color.red);
                                }
                                if(p_s_rabat!=0) {
                                   w_s_rabat.setBackground(Color.red);
                                }
                                if(p_s_pet!=0) {
                                   w_s_pet.setBackground(Color.red);
                                }
                            } catch( Exception sqle ) {
                                    sqle.printStackTrace();
                                    System.out.println(sqle.getMessage());
                                    return false;
                            }
                            p_s_rabat=p_c_rabat-p_u_rabat;
                            return true;
                    }

              /**
               * Asks the yes/no question poruka, a parameter that hides the status label here. A
               * checkbox is preset from Fun.GetChk for Mp25p01_4 position 5. The checkbox sets
               * w_dali_kontrolirana whatever the answer, and the method returns true only for YES.
               */
              public static boolean  DaNe_Kontrola_Dialog(JFrame frame, String poruka) {
                  int n;          
                  JCheckBox b_kontrola = new JCheckBox();
                  int w_dali_kontrola_selected=Fun.GetChk(con,w_poduzece,"Mp25p01_4",5);
                  b_kontrola.setSelected(false);            
                  if(w_dali_kontrola_selected==1 ) {
                     b_kontrola.setSelected(true);
                  }
                  Object[] array = { new JLabel("Ozna\u010diti cjenik kao kontroliran "), b_kontrola};
                  n = JOptionPane.showConfirmDialog(frame,array,poruka,JOptionPane.YES_NO_OPTION);
                  w_dali_kontrolirana=0;
                  if( b_kontrola.isSelected()) {
                     w_dali_kontrolirana=1;
                  }
                  if( n==JOptionPane.YES_OPTION ){ return true; } 
                     return false;             
               }

                     /**
                      * Marks document w_bropri, a parameter that hides the field here, as checked.
                      * With the goods-group check on, ctrl_primka_marza must pass first. Any row
                      * with formula 8 blocks the marking with a red message. Otherwise ctrl_status
                      * becomes 1 and ctrl_oper the operator. A query error shows a red message and
                      * returns false.
                      */
                     private  boolean  update_status_1(String w_bropri) {
                              try {
                                  if(w_dali_kontrola_robgrup==1) {
                                      if(!ctrl_primka_marza()) { return false; }
                                  }
                                  
                                 String sql
                                    ="select * from v_tprista_mp "
                                    +" where poduzece    = "+w_poduzece.trim()
                                    +" and   siftrg      = "+w_trgovina.trim()
                                    +" and   godpri      = "+w_godina
                                    +" and   bropri      = "+w_bropri
                                    +" and   formula = 8   "
                                    ;
                                Statement  stmt_read=con.createStatement();
                                ResultSet rs = stmt_read.executeQuery(sql);
                                if(rs.next()) {
                                        poruka.setForeground(Color.red); poruka.setText(Fun.Convert("Primka zapisnika o promijeni cijena ne mo\u017ee se otvoriti ni dirati !"));                                
                                        rs.close();
                                        stmt_read.close();
                                        return false;            
                                }
                                rs.close();
                                stmt_read.close();
                                PreparedStatement stmt=con.prepareStatement(
                                "update c_tprigla_mp "
                                +"      set ctrl_status = 1 ,"
                                +"       ctrl_oper = ?"
                                +" where poduzece    = "+w_poduzece.trim()
                                +" and   siftrg      = "+w_trgovina.trim()
                                +" and   godpri      = "+w_godina
                                +" and   bropri      = "+w_bropri
                                );
                                stmt.setString(1,w_operater.trim());
                                Fun.MyDebug(stmt.toString());
                                stmt.executeUpdate();
                           } catch( Exception sqle ) {
                               sqle.printStackTrace();
                               System.out.println(sqle.getMessage());
                               poruka.setForeground(Color.red); poruka.setText(Fun.Convert("Gre\u0161ka kod otvaranja Cjenika !"));                  
                               return false;
                           }
                           return true;
                   }                     

                         /**
                          * Checks every row of document w_bropri_param against its article and the
                          * store's goods-group limits in trobgrup_ctrl, joined on group, company
                          * and store. Each problem adds one line to ctrl_primka_marza_log: a
                          * missing article, a quantity above 50, or a margin outside mar_min to
                          * mar_max (a margin of 35 with limits 10 and 30, for example). Any line
                          * leads to an error dialog with a fixed heading and a return of false.
                          */
                         private  boolean  ctrl_primka_marza() {
                             ctrl_primka_marza_log="";
                             try {
                               String sql
                                ="select * "
                                +" from v_tprista_mp  "
                                +" where poduzece    = "+w_poduzece.trim()
                                +" and   siftrg      = "+w_trgovina.trim()
                                +" and   godpri      = "+w_godina
                                +" and   bropri      = "+w_bropri_param 
                                +" order by  poduzece,siftrg,godpri,datpri,bropri,brstapri "
                                    ;
                                Statement  stmt_read=con.createStatement();
                                ResultSet rs = stmt_read.executeQuery(sql);
                                double wkolicina=0;
                                while(rs.next()) {
                                  try {
                                        String sql_artikli
                                        =" select  t1.sifrogr,"
                                        +"  t1.sifpor , "
                                        +"  t2.mar_min , "
                                        +"  t2.mar_max "
                                        +"  from tartikli t1 "
                                        +" left join trobgrup_ctrl t2 on "
                                        +" t2.sifrogr = t1.sifrogr and t1.poduzece = t2.poduzece and t2.siftrg = "+w_trgovina                                        
                                        +" where "
                                        +"       t1.sifart = "+Fun.myGetInt(rs,"sifart")
                                        +" and t1.poduzece = "+w_poduzece.trim();
                                        Fun.MyDebug(sql_artikli);
                                        Statement  stmt_artikli=con.createStatement();
                                        ResultSet rs_art = stmt_artikli.executeQuery(sql_artikli);
                                        if(!rs_art.next()) {
                                            ctrl_primka_marza_log = ctrl_primka_marza_log 
                                            + "Ne postoji artikal "+
                                            Fun.myGetInt(rs_art,"sifart")+
                                            " za primku "+ w_bropri_param+
                                            " stavka "+Fun.myGetInt(rs,"brstapri")+"\n";
                                        }
                                        double w_kolicina   = Fun.myGetDouble(rs,"kolicina");
                                        if(w_kolicina>50) {
                                            ctrl_primka_marza_log = ctrl_primka_marza_log 
                                            + "Koli\u010dina mora biti 0 - bila je gre\u0161ka kod prihvata koja nije obra\u0111ena !! "+
                                            " za artikal "+
                                            Fun.myGetInt(rs,"sifart")+
                                            " iz robne grupe "+
                                            Fun.myGetInt(rs_art,"sifrogr")+
                                            " za primku "+ w_bropri_param+
                                            " stavka "+Fun.myGetInt(rs,"brstapri")+"\n";
                                        }
                                        double w_ctrl_marza_od= Fun.myGetDouble(rs_art,"mar_min");
                                        double w_ctrl_marza_do= Fun.myGetDouble(rs_art,"mar_max");
                                        double pom_marza=Fun.myGetDouble(rs,"mpmarza");
                                        if(pom_marza<w_ctrl_marza_od||pom_marza>w_ctrl_marza_do) {
                                            ctrl_primka_marza_log = ctrl_primka_marza_log 
                                            + "Mar\u017ea mora biti izme\u0111u ("+w_ctrl_marza_od+
                                            " i " +w_ctrl_marza_do+" ) "+
                                            " za artikal "+
                                            Fun.myGetInt(rs,"sifart")+
                                            " iz robne grupe "+
                                            Fun.myGetInt(rs_art,"sifrogr")+
                                            " za cjenik "+ w_bropri_param+
                                            " stavka "+Fun.myGetInt(rs,"brstapri")+"\n";
                                        }
                                        rs_art.close();
                                        stmt_artikli.close();                
                                   } catch( Exception sqle ) {
                                       sqle.printStackTrace();
                                       System.out.println(sqle.getMessage());
                                        return false;
                                   }
                                }
                                rs.close();
                                stmt_read.close();
                              } catch( Exception sqle ) {
                                      sqle.printStackTrace();
                                      System.out.println(sqle.getMessage());
                             }                             
                             // An empty log after trimming means every row passed.
                             if(ctrl_primka_marza_log.trim().compareTo("")==0) {        
                                  Fun.MyDebug("log="+ctrl_primka_marza_log);
                                  return true;                             
                             }
                             Fun.MyDebug("log="+ctrl_primka_marza_log);
                             ctrl_primka_marza_log="ERROR - Gre\u0161ka u dokumentu !!! \n"+ctrl_primka_marza_log;
                             Fun.ErrDialog(null,ctrl_primka_marza_log);
                             return false;
                         }

           /**
            * Entry point: args must hold eight values, copied in order to w_poduzece through
            * w_bropri_param; fewer cause ArrayIndexOutOfBoundsException. Settings come from
            * IniXml, then the driver is loaded by name and con opened. A failed connection is only
            * printed, and the window is still built.
            */
           public static void main(String[] args) {
              w_poduzece       = args[0];
              w_nivo           = args[1];
              w_skladiste      = args[2];
              w_trgovina       = args[3];
              w_godina         = args[4];
              w_status         = args[5];
              w_operater       = args[6];
              w_bropri_param = args[7];
              try {
                  // An error while loading IniXml is only printed before the option lookups run.
                  try { IniXml.IniXml(); } catch( Exception ep ) { ep.printStackTrace();}                

              helpDirectory=IniXml.opcije.get("helpDirectory","N/A");     
              databaseDirectory=IniXml.opcije.get("databaseDirectory","N/A");     
              pdfDirectory=IniXml.opcije.get("pdfDirectory","N/A");     
              acrobatpath =IniXml.opcije.get("acrobatpath","N/A");   
              dbDriver =IniXml.opcije.get("dbDriver","N/A");   
              dbUrl =IniXml.opcije.get("dbUrl","N/A");   
              dbUser =IniXml.opcije.get("dbUser","N/A");   
              dbPassword =IniXml.opcije.get("dbPassword","N/A");   
              dateFormat =IniXml.opcije.get("dateFormat","dd/MM/yyyy");   
              try {
                  String databaseDriverName=dbDriver;
                  // Class.forName loads the driver class so that DriverManager can find it for
                  // getConnection.
                  Class.forName(databaseDriverName).newInstance();
                  con=DriverManager.getConnection(dbUrl,dbUser,dbPassword);
               } catch( Exception sqle ) { sqle.printStackTrace(); System.out.println(sqle.getMessage()); }
                      tf = new Mp25p10_1();
                      // Closing from the frame calls Mp25p10.pomrefresh_s, closes the shared
                      // connection and disposes the window; errors are printed.
                      tf.addWindowListener(new WindowAdapter() {
                          public void windowClosing(WindowEvent e) {
                              try {
                                     Mp25p10.pomrefresh_s();
                                      con.close();
                                      tf.dispose();
                                      System.gc();
                               } catch( Exception sqle ) {
                                      sqle.printStackTrace();
                                      System.out.println(sqle.getMessage());
                               }                
                          }
                      }
                  );
                  // The window is shown only after the constructor has finished and the close
                  // listener is attached.
                  tf.setVisible(true);
            } catch( Exception e ) { e.printStackTrace(); System.out.println("Error in main"); }    
	}
    }
