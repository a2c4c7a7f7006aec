package hr.obradex.mpvp.mp25p01;
import hr.obradex.util.Fun;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.TartikliCIJE_ZAL_Combo;
import hr.obradex.util.TartikliC_Combo;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tvrprom_Combo;
import java.awt.event.ActionListener;
import java.sql.Connection;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTable;
import hr.obradex.mpvp.mp21p01.Mp21p01_100;
import hr.obradex.mpvp.mp42p01.Mp42p01_7;
import hr.obradex.mpvp.mp42p01.Mp42p01_9;
import hr.obradex.util.Autorizacija;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyDouble;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;
import hr.obradex.mpvp.mp22p01.Mp22p01;
import java.sql.PreparedStatement;
import javax.swing.AbstractCellEditor;
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;
import hr.obradex.util.Iznosi_old;
import java.math.BigDecimal;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import javax.swing.JCheckBox;

public class Mp25p01_1 extends MyJFrame implements ActionListener {

	/**
	 * Base name of the help PDF: the help button opens helpDirectory + "/" + this name + ".pdf"
	 * through Fun.run.
	 */
	public static String w_prghelp="Mp25p01_1";
	/**
	 * Set in main from the IniXml option helpDirectory, with the text nema as fallback; the help
	 * path is rebuilt on each button press, so the value in effect at that moment is used.
	 */
	public static String helpDirectory="";
	public static String databaseDirectory="";	
	public static String sNameOfPdf="";	
	public static String acrobatpath="";
	public static String pdfDirectory="";
	public static String dbDriver="";
	public static String dbUrl="";
	public static String dbUser="";
	public static String dbPassword="";
	/**
	 * Connection shared by all queries in the window. Most methods reassign it from
	 * IniXml.getConnection() before use, and insert_all switches auto-commit off on it, commits or
	 * rolls back through it after its helpers have run, then switches auto-commit back on.
	 */
	public static Connection con=null;
	/**
	 * Row capacity of the item table; getFileStats and clear_all set it to 999, while
	 * getFileStats_c, getFileStats_n and citaj_primku_stavke use local variables of the same name
	 * and value.
	 */
	public static int wbrojac=0;
	/**
	 * Single status line for the whole window: validation failures write red text, successful
	 * saves darker green, and a blank text clears it. It is static so the static helpers such as
	 * insert_dobart and call_kalk can reset it as well.
	 */
	protected static JLabel poruka=null;
	  
    /**
     * Text last placed into poruka by the editors' stopCellEditing methods and by isCellEditable
     * when a cell is allowed.
     */
    public String werrmsg="     ";

     public static String sql_where="";
     /**
      * Launch parameters copied by main from args[0] to args[7]. They are kept as strings, so
      * queries either bind them as text or run Integer.parseInt on them; a non-numeric value makes
      * those parses throw and the surrounding step fail.
      */
     public static String w_poduzece="0";
     public static String w_nivo="0";
     public static String w_skladiste="0";
     public static String w_trgovina="0";
     public static String w_godina="0";
     public static String w_status="0";
     public static String w_operater="";
     /**
      * Receipt number passed by the caller. When it parses to a nonzero number the constructor
      * opens that existing receipt instead of starting a new one, and isCellEditable drops the
      * rule that the previous row must be filled first.
      */
     public static String w_bropri_param="";
     /**
      * Pattern of all date fields. Many methods cut the field text at fixed positions (characters
      * 0-1 as day, 3-4 as month, 6 onward as year) and rebuild it as year-month-day for
      * java.sql.Date.valueOf, so this pattern and those offsets must change together.
      */
     public static String dateFormat="dd/MM/yyyy";

     /**
      * Item table, static so the static helpers call_kalk, call_donesi_kalk and getFileStats_c can
      * read it. Column 0 holds the row number as text, 1 the typed article entry, 2 the numeric
      * article code with Integer 0 meaning an empty row, 3 the name, 4 the unit and 5 the quantity
      * as a Double.
      */
     private static JTable jt=null;

     /**
      * The first ten flags are filled by read_chk from successive tchk rows in query order;
      * w_dali_ctrl_pet, w_dali_fartc and w_ispravak_dana come from Fun.GetChk and Fun.GetCheck in
      * the constructor.
      */
     public static int w_dali_dobart = 0;
     public static int w_dali_barcode = 0;
     public static int w_lindi = 0;
     public static int w_skracena = 0;     
     public static int w_dalipitati = 0;
     /**
      * When 1, insert_all writes a price-change record through dodaj_zapisnik after the line is
      * saved.
      */
     public static int w_dalizapisnik = 0;
     /**
      * With 1, a quantity click on a line that already has a quantity fetches the stored
      * calculation through call_donesi_kalk instead of opening the calculation window; the toggle
      * button flips it together with its label.
      */
     public static int w_dali_preskok_kalkulacije = 0;
     /**
      * Read by upd_cije: with 0 the stored price flag is reset to 0, with 1 the old flag is kept
      * when the price did not change.
      */
     public static int w_dali_smo_promjene = 0;
     /**
      * With 1, insert_all writes a price-change record only when the new retail price is below the
      * previously stored one.
      */
     public static int w_dali_smo_snizenja = 0;
     /**
      * 1 shows the control-sum fields and makes the constructor and insert_all refresh them
      * through update_ctrl_sume.
      */
     public static int w_dali_ctrl_sume = 0;
     public static int w_dali_ctrl_pet = 0;
     public static int w_dali_fartc= 0;
     public static int w_ispravak_dana = 0;
  
     public int w_dali_help_enter=0;
     public int w_dali_sa_zalihama0=0;

	 /**
	  * Article search combos, rebuilt on each non-numeric entry in
	  * Cell_1_Editor.getCellEditorValue and used there for their dlg_part selection dialog.
	  */
	 public 			TartikliCIJE_ZAL_Combo Tartikli=null;  // Artikli 
	 public 			TartikliC_Combo Tartiklic=null;  // Artikli 

	 /**
	  * Zero-based index of the item row being worked on. Cell_1_Editor.stopCellEditing sets it to
	  * the editing row, Cell_3_Editor.stopCellEditing advances it after a successful save, and the
	  * line-writing helpers take column 0 of this row as the line number.
	  */
	 public static int w_y=0;
     /**
      * Row that ColorCellRenderer paints in selection colours; isCellEditable moves it to the
      * clicked row and insert_all advances it after a successful save.
      */
     public static int tekuci_red=0;

     /**
      * Phase of the article entry on row w_y: 0 idle, 1 after the article editor opens, 2 after
      * the article was accepted, 3 after the supplier-code or barcode window was offered. While it
      * is above 0, isCellEditable refuses other rows; insert_all resets it to 0.
      */
     public static int w_editor=0;
     /**
      * Cleared when the article editor opens; together with win_calc it decides whether clicking
      * the quantity cell opens the calculation window.
      */
     public static int w_editor1=0;

     public JFormattedTextField w_siftrg=null;
     public JFormattedTextField w_naztrg=null;
     /**
      * Static because the static helpers insert_dobart, call_kalk and call_donesi_kalk read these
      * fields directly.
      */
     public static JFormattedTextField w_bropri=null;
     /**
      * Display-only text showing the receipt number and the second document number joined by a
      * slash.
      */
     public JFormattedTextField w_bropri1=null;
     public static JFormattedTextField w_datpri=null;
     public static JFormattedTextField w_sifpart=null;
     public JFormattedTextField w_nazpart1=null;
     public JFormattedTextField w_sifprom=null;
     public JFormattedTextField w_nazprom=null;
     public JFormattedTextField w_komentar=null;
     public JFormattedTextField w_brdost=null;
     public JFormattedTextField w_datdost=null;
     public JFormattedTextField w_brrac=null;
     public JFormattedTextField w_datrac=null;
     public JFormattedTextField w_transdoc=null;
     public JFormattedTextField w_dattrans=null;
     public JFormattedTextField w_doprsa=null;
     public JFormattedTextField w_sysdat=null;
   
     /**
      * Control sums: the w_c_ fields are typed in by the user, the w_u_ fields hold the totals
      * summed from saved lines and the w_s_ fields their difference, both filled by
      * update_ctrl_sume. They show only when w_dali_ctrl_sume is 1, the pet column only when
      * w_dali_ctrl_pet is also 1.
      */
     public JFormattedTextField w_c_nabvrije=null;
     public JFormattedTextField w_c_rabat=null;
     public JFormattedTextField w_c_pet=null;
     
     public JFormattedTextField w_u_nabvrije=null;
     public JFormattedTextField w_u_rabat=null;
     public JFormattedTextField w_u_pet=null;

     public JFormattedTextField w_s_nabvrije=null;
     public JFormattedTextField w_s_rabat=null;
     public JFormattedTextField w_s_pet=null;
     
     public double d_c_nabvrije=0;
     public double d_c_rabat=0;
     public double d_c_pet=0;
       
     public double d_u_nabvrije=0;
     public double d_u_rabat=0;
     public double d_u_pet=0;
    
     public double d_s_nabvrije=0;
     public double d_s_rabat=0;
     public double d_s_pet=0;
     
       
   /**
    * The window created by main; Cell_1_Editor sends it behind the supplier-code or barcode window
    * it opens.
    */
   public static JFrame tf=null;
   /**
    * Owner of the Greska dialog and the frame passed to Fun.Greska.
    */
   public static JFrame f1=null;
   public Tpartner_Combo Csifpart=null;  // Dobavljac 
   public Tvrprom_Combo Csifprom=null;
  
   /**
    * The article editor's text field, stored when the editor opens and handed to Mp25p01_art.main
    * and Mp25p01_Dobart.main.
    */
   public static JComponent p_artikal= null;
   /**
    * Attributes of the chosen turnover type, read by ctrl_all from its tvrprom row.
    * tvrprom_zalumin equal to 1 forbids negative stock in Cell_3_Editor, tvrprom_dalicije equal to
    * 1 makes upd_cije and dodaj_zapisnik return without writing, and tvrprom_azur_zal equal to 0
    * lets insert_all update stock.
    */
   public int tvrprom_oznaka;
   public int tvrprom_dalicije;
   public int tvrprom_zalumin;
   public int tvrprom_vpcije;
   public static int tvrprom_avans;
   public static int tvrprom_sifprom;
   public int tvrprom_azur_zal=0;

   
   /**
    * Calculation values for the line being saved, read by the line, price and stock writers. Index
    * 8 is stored as mpcije and tcijene.cijena1 and prices the stock value; 21 is stored as formula
    * and must be nonzero before a quantity is accepted; 22 is stored as pet and multiplied by the
    * quantity into vpet; 15 and 22 are subtracted from 8 for cijena2.
    */
   public static Double s_kalkulacija_0 = new Double(0);      
   public static Double s_kalkulacija_1 = new Double(0);      
   public static Double s_kalkulacija_2 = new Double(0);      
   public static Double s_kalkulacija_3 = new Double(0);
   public static Double s_kalkulacija_4 = new Double(0);      
   public static Double s_kalkulacija_5 = new Double(0);      
   public static Double s_kalkulacija_6 = new Double(0);      
   public static Double s_kalkulacija_7 = new Double(0);
   public static Double s_kalkulacija_8 = new Double(0);      
   public static Double s_kalkulacija_9 = new Double(0);      
   public static Double s_kalkulacija_10 = new Double(0);    
   public static Double s_kalkulacija_11 = new Double(0);
   public static Double s_kalkulacija_12 = new Double(0);      
   public static Double s_kalkulacija_13 = new Double(0);      
   public static Double s_kalkulacija_14 = new Double(0);    
   public static Double s_kalkulacija_15 = new Double(0);
   /**
    * Text companions of the calculation, stored in the oz columns beside the amounts at indexes 1,
    * 4, 5, 6 and 7.
    */
   public static String s_kalkulacija_16 = new String("");
   public static String s_kalkulacija_17 = new String("");
   public static String s_kalkulacija_18 = new String("");
   public static String s_kalkulacija_19 = new String("");
   public static String s_kalkulacija_20 = new String("");
   public static int s_kalkulacija_21=0;
   public static Double s_kalkulacija_22 = new Double(0);
   public static Double s_kalkulacija_23 = new Double(0);
   
   /**
    * Batch and expiry text for evidence rows; the expiry is cut at the same day, month and year
    * positions as the date fields.
    */
   public static String s_serija=""; 
   public static String s_rok_trajanja="";

   /**
    * Per-unit amounts stored in the j columns of the line; s_jmpvrije also becomes zap1_cijena1,
    * the new price compared in the price-change logic.
    */
   public static Double s_jfakvrije = new Double(0);      
   public static Double s_jnabvrije = new Double(0);      
   public static Double s_jrabat = new Double(0);
   public static Double s_jtros1 = new Double(0);      
   public static Double s_jtros2 = new Double(0);      
   public static Double s_jtros3 = new Double(0);      
   public static Double s_jmpmarza = new Double(0);
   public static Double s_stopapor = new Double(0);      
   public static Double s_jmpvrije = new Double(0);      
       
   /**
    * Quantity and price of the line as stored before this save. dodaj_stavku reads them for an
    * existing line and zeroes them for a new one, so upd_zalihe can swap the old contribution for
    * the new one.
    */
   public static double old_kolicina=0;
   public static double old_mpcije=0;

   /**
    * Stock row of the current article. ctrl_zalihe fills the first two for display and for the
    * negative-stock check; dodaj_zalihe fills all four before updating.
    */
   public static double tzalihe_kolzal=0;
   public static double tzalihe_vrizal=0;
   public static double tzalihe_kolula=0;
   public static double tzalihe_vriula=0;

   /**
    * Old retail price and flag from tcijene, filled by dodaj_cijenu and used by upd_cije to decide
    * whether the flag survives.
    */
   public static double tcijene_cijena1=0;
   public static int tcijene_flag=0;

   /**
    * Old price location: price, receipt and line last recorded in tcijene for the article. The
    * zap1_ fields hold the same for the line now being saved, and zap_kolicina the stock quantity
    * before this save; the price-change record pairs them.
    */
   public static double zap_cijena1=0;
   public static int zap_primka=0;
   public static int zap_stavka=0;

   public static double zap1_cijena1=0;
   public static int zap1_primka=0;
   public static int zap1_stavka=0;
   public static double zap_kolicina=0;

   public int trenutne_zalihe=0;

   /**
    * Numbers reserved from tbroj during the current save: insert_bropri is the receipt number,
    * insert_brojtk the second number written to trgok and shown after the slash, insert_ljek the
    * evidence number and insert_zapisnik the price-change record number.
    */
   public static int insert_bropri=0;
   public static int insert_brojtk=0;
   public static int insert_zapisnik=0;
   public static int insert_ljek=0;
   public static int mjenjanje_postojeće_stavke=0;

   /**
    * Attributes of the article last read by read_art_1. tartikli_ambalaza decides whether
    * ctrl_zalihe looks at stock, tartikli_sifrogr3 is compared with the recipe groups,
    * tartikli_sifpor must be nonzero for insert_all to proceed, and tartikli_cijena is the current
    * tcijene price used to mark a changed price on a new line.
    */
   public String tartikli_ambalaza="";
   /**
    * Holds either the article's sifartc or the marker text w_kljuc001_char, which read_art_1
    * replaces with the value from tartikli and ctrl_art leaves as it is.
    */
   public String tartikli_sifartc="";
   public int tartikli_sifrogr;
   public int tartikli_sifrogr1;
   public int tartikli_sifrogr2;
   public int tartikli_sifrogr3;
   public int tartikli_sifpor;
   public double tartikli_kolicina;
   public double tartikli_cijena;

   /**
    * Scratch strings shared by the date conversions; each conversion overwrites them, so their
    * values mean something only right after the step that set them.
    */
   public static String ddd;
   public static String dday;
   public static String dmonth;
   public static String dyear;
   public static String novi_datum;
   /**
    * Article code of the entry in progress. A non-empty value different from a row's article makes
    * isCellEditable refuse that row; insert_all clears it after a successful save and keeps it
    * after a failed one.
    */
   public static String temp_art="";

    public int temp_calc=0;
    /**
     * Nonzero blocks isCellEditable from opening the calculation window again; the article editor
     * and insert_all reset it to 0.
     */
    public static int win_calc=0;

   /**
    * Article search button, enabled only while the article editor is open.
    */
   public final JButton wartikli;
   
   /**
    * Six column headers; the line breaks in them are rendered by MultiLineHeaderRenderer.
    */
   String[] titles = {"Red.\nbr","Artikal,dob \nbarcod ","Artikal"," Naziv artikla ","JM ",Fun.Convert("Koli~ina")};
   /**
    * Set by the print confirmation dialogs when the controlled box is ticked; when 1, the print
    * button calls update_status_1 to mark the receipt as controlled.
    */
   public static int w_dali_kontrolirana=0;
   /**
    * Options that make ctrl_all reject a delivery or invoice number already used by the same
    * partner; with w_dali_kontrola_sve the search covers all shops instead of this one.
    */
   public static int w_dali_kontrola_dost=0;
   public static int w_dali_kontrola_rac=0;
   public static int w_dali_kontrola_sve=0;
   public static int w_dali_kontrola_robgrup=0;
   public static int w_dali_cijene_dob=0;
   public static int w_dali_kontrola_plava=0;
   
   /**
    * Set by main when args[20] is Mp25p01_1_KOL: the window then skips calculations, disables the
    * buttons that add or change articles and lets saved lines change only their quantity.
    */
   public static int w_dali_ispravak_marketi=0;
   /**
    * Recipe article groups from the Mp21p01 options; a missing, zero or non-numeric option becomes
    * 999999. insert_all and dodaj_stavku compare tartikli_sifrogr3 with them and, on a match with
    * a positive group, reserve an evidence number and write an evidence row.
    */
   public static int w_robgrup_recept=999999;
   public static int w_robgrup_recept2=999999;
   /**
    * 1 lets the article editor accept a typed sifartc directly.
    */
   public static int w_dali_charart=0;
   /**
    * Comma-separated group list from the BLOKIRANI option; read_art_1 pastes it into a NOT IN
    * clause, so articles of these groups are reported as missing.
    */
   public static String w_blokirana_robgrup="";
   /**
    * 1 prefixes article names in column 3 with the sifartc in brackets.
    */
   public static int w_charart_u_nazart=0;
   /**
    * 1 switches to character article codes: column 1 shows sifartc while column 2 keeps the
    * numeric code, and article lookups go through sifartc first.
    */
   public static int w_kljuc001_char_sifra=0;
   /**
    * 1 adds the summed jtros columns to the line total in update_ctrl_sume.
    */
   public static int w_SUME_ZAVTRO=0;
   /**
    * Passed to the print programs as par[10]; DaNe_Kontrola_Dialog_2 resets it to 0.
    */
   public static int w_dali_euro=0;
   public String blokirane_vrprom = "";
   public int w_flag_ctrl_art=0;
   
   /**
    * Sort choice for the short print: 0 none, 1 the first box, 2 the second box, as set by
    * DaNe_Kontrola_Dialog_3.
    */
   public int w_sort_redbr=0;
   /**
    * Option PRIMKA_VETURA; when 1, the short print asks for a sort order, getFileStats_n shows
    * sifartc first and insert_all adds empty stock rows for five fixed shop codes.
    */
   public int w_primka_vetura=0;

	/**
	 * Right-aligned renderer for the quantity column that formats Double values with the given
	 * pattern; a null value shows as empty text, and any value that is not a Double fails the
	 * cast.
	 */
	class DecimalRenderer extends ColorCellRenderer {                           
		DecimalFormat formatter;                                                  
		DecimalRenderer(String pattern) { this(new DecimalFormat(pattern)); }        
		DecimalRenderer(DecimalFormat formatter)   {                        
			this.formatter = formatter;                                              
			setHorizontalAlignment(JLabel.RIGHT);                                                 
		}                                                                           
		/**
		 * Called by DefaultTableCellRenderer for each painted cell of the column.
		 */
		public void setValue(Object value)         {                         
			setText((value == null) ? "" : formatter.format(((Double)value).doubleValue()));
	} }

	/**
	 * Renderer that highlights the row tekuci_red rather than the table's own selection, because
	 * the table has cell selection switched off.
	 */
	class ColorCellRenderer extends DefaultTableCellRenderer {        
		public ColorCellRenderer() {}

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		Component pt = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);                                       
		// All cells of the tracked row take the selection colours; other rows get the table
		// colours back, so state left on the shared renderer by a previous cell does not carry
		// over.
		if (tekuci_red == row  ) {                           
			setForeground(table.getSelectionForeground());                    
			setBackground(table.getSelectionBackground());                    
        } else {                                                                
			setForeground(table.getForeground());                             
			setBackground(table.getBackground());                             
        }	                                                                    
		// The focused cell gets a near-white background on top of the row colouring.
		if (hasFocus) setBackground(new Color(251,251,251));               
		return pt;                                                                  
	 	                           
	}                                                                           
}

	/**
	 * Builds the whole window. The static launch fields must already hold the values main copied
	 * from its arguments, because the option reads, the shop query and the optional receipt load
	 * all use them.
	 */
	public Mp25p01_1()  throws ParseException {
		super.setTitle("Prijemni list");
		setLocation(110,100);
		setSize(800,560);
		
		temp_art = "" ;
		con = IniXml.getConnection();
        // read_chk must run first: the control-sum visibility and the calculation button label
        // below depend on the flags it sets.
        read_chk();
        // Each Fun.GetChk call reads one numbered option of the named program for this company.
        w_dali_ctrl_pet      = Fun.GetChk(con, w_poduzece, "Mp25p01" , 12 );         
        w_dali_help_enter    = Fun.GetChk(con, w_poduzece, "Mp25p01" , 13 );         
        w_dali_sa_zalihama0  = Fun.GetChk(con, w_poduzece, "Mp25p01_art", 6 );
        w_dali_sa_zalihama0  = Fun.GetChk(con, w_poduzece, "Mp25p01" , 22 );         
        w_dali_kontrola_dost = Fun.GetChk(con, w_poduzece, "Mp25p01" , 14 );         
        w_dali_kontrola_rac  = Fun.GetChk(con, w_poduzece, "Mp25p01" , 15 );         
        w_dali_kontrola_sve  = Fun.GetChk(con, w_poduzece, "Mp25p01" , 16 );         
        w_dali_kontrola_robgrup = Fun.GetChk(con, w_poduzece, "Mp25p01" , 17 );         
        w_dali_cijene_dob    = Fun.GetChk(con, w_poduzece, "Mp25p01" , 18 );         
        w_dali_kontrola_plava= Fun.GetChk(con, w_poduzece, "Mp25p01" , 19 );         
        w_dali_charart       = Fun.GetChk(con, w_poduzece, "Mp25p01" , 23 );         
        w_dali_fartc         = Fun.GetChk(con, w_poduzece, "Mp25p01_art", 4 );        
        // Both lists are trimmed because read_art_1 pastes the group list straight into SQL.
        w_blokirana_robgrup  = (Fun.GetCheck(con, w_poduzece, "Mp25p01", "BLOKIRANI")   ).trim();   
        blokirane_vrprom     = (Fun.GetCheck(con, w_poduzece, "Mp25p01", "BLOK_SIFPROM")).trim();   

        // A missing, zero or non-numeric recipe group becomes 999999, so ordinary article groups
        // are not taken as recipe groups.
        try { w_robgrup_recept      = Integer.parseInt( (Fun.GetCheck(con, w_poduzece, "Mp21p01", "RECEPT")   ).trim() ); if (w_robgrup_recept  == 0) w_robgrup_recept  = 999999;} catch (Exception ep) {w_robgrup_recept  = 999999; }            
        try { w_robgrup_recept2     = Integer.parseInt( (Fun.GetCheck(con, w_poduzece, "Mp21p01", "RECEPT2")  ).trim() ); if (w_robgrup_recept2 == 0) w_robgrup_recept2 = 999999;} catch (Exception ep) {w_robgrup_recept2 = 999999; }             
        // Numeric options default to 0 when the option text is missing or not a number.
        try { w_kljuc001_char_sifra = Integer.parseInt( (Fun.GetCheck(con, w_poduzece, "Kljuc_001", "CHAR_SIFRA" )    ).trim() ); } catch (Exception ep) {w_kljuc001_char_sifra   = 0; }             
        try { w_charart_u_nazart    = Integer.parseInt( (Fun.GetCheck(con, w_poduzece, "Mp25p01", "CHAR_NAZARAT")    ).trim() ); } catch (Exception ep) {w_charart_u_nazart   = 0; }             
        try { w_ispravak_dana       = Integer.parseInt( (Fun.GetCheck(con, w_poduzece, "ALL", "ISPRAVAK_DANA")       ).trim() ); } catch (Exception ep) {w_ispravak_dana      = 0; }             
        try { w_SUME_ZAVTRO         = Integer.parseInt( (Fun.GetCheck(con, w_poduzece, "Mp25p01", "SUME_ZAVTRO" )    ).trim() ); } catch (Exception ep) {w_SUME_ZAVTRO        = 0; }             
        try { w_primka_vetura       = Integer.parseInt( (Fun.GetCheck(con, w_poduzece, "Kljuc_001", "PRIMKA_VETURA" ).trim() ) ); } catch (Exception ep) {w_primka_vetura = 0; }             
	    
        // Amount and code formats shared by the fields below; a MaskFormatter of asterisks accepts
        // any characters up to its length, so f_bropri1 takes 13 characters and f_naztrg 30.
        DecimalFormat formatter   = new DecimalFormat("##,###,##0.00");             
        DecimalFormat f_sifra     = new DecimalFormat("###0");                             
	    MaskFormatter f_bropri1   = new MaskFormatter("*************");		    
	    MaskFormatter f_naztrg    = new MaskFormatter("******************************");		                  
	    DecimalFormat f_bropri    = new DecimalFormat("#####0");
	    MaskFormatter f_komentar  = new MaskFormatter("**********************************************************************************************************************************************************************************************************************************************************" );
	    MaskFormatter f_dost      = new MaskFormatter("****************************************************************************************************" );
	    
 		// Each field receives a typed initial value, so later getText and parse calls find a
 		// number, a string or today's date instead of empty text.
 		w_siftrg      = new JFormattedTextField(f_sifra) ;
 		w_siftrg.setValue(new Integer(0));                    
 		w_naztrg      = new JFormattedTextField(f_naztrg) ;
 		w_naztrg.setValue(new String(""));
		
 		w_bropri      = new JFormattedTextField(f_bropri) ;
 		w_bropri.setValue(new Integer(0));                   
 		w_bropri1     = new JFormattedTextField(f_bropri1) ;
 		w_bropri1.setValue(new String(""));
 		
 		// Date fields use dateFormat and start at today; ctrl_all later requires the receipt
 		// date's year to match w_godina.
 		w_datpri      = new JFormattedTextField(new SimpleDateFormat(dateFormat));			
 		w_datpri.setValue(new Date());							
		
 		w_sifpart     = new JFormattedTextField(f_bropri) ;
 		w_sifpart.setValue(new Integer(0));
 		w_nazpart1    = new JFormattedTextField(f_naztrg) ;
 		w_nazpart1.setValue(new String(""));
 		
 		w_sifprom     = new JFormattedTextField(f_sifra) ;
 		w_sifprom.setValue(new Integer(0));
 		w_nazprom     = new JFormattedTextField(f_naztrg) ;
 		w_nazprom.setValue(new String(""));
 		
		w_komentar    = new JFormattedTextField(f_komentar) ;
		w_komentar.setValue(new String(""));

		w_brdost      = new JFormattedTextField(f_dost) ;
 		w_brdost.setValue(new String(""));
 		w_datdost     = new JFormattedTextField(new SimpleDateFormat(dateFormat)) ;
 		w_datdost.setValue(new Date());

		w_brrac       = new JFormattedTextField(f_dost) ;
 		w_brrac.setValue(new String(""));
 		w_datrac      = new JFormattedTextField(new SimpleDateFormat(dateFormat)) ;
 		w_datrac.setValue(new Date());

		w_transdoc    = new JFormattedTextField(f_dost) ;
 		w_transdoc.setValue(new String(""));
 		w_dattrans    = new JFormattedTextField(new SimpleDateFormat(dateFormat)) ;
 		w_dattrans.setValue(new Date());

		w_doprsa      = new JFormattedTextField(f_naztrg) ;
 		w_doprsa.setValue(new String(""));
 		
   		w_sysdat      =  new JFormattedTextField( new SimpleDateFormat(dateFormat));			
   		w_sysdat.setValue(new Date());							// datum
		
		
   		
   		// Combos attached to the partner and turnover-type code fields.
   		Csifpart =  new Tpartner_Combo(w_sifpart  ,15 , w_poduzece);
   		Csifprom =  new Tvrprom_Combo(w_sifprom,15, w_poduzece);
 		
		JLabel        l_siftrg         = new JLabel (Fun.Convert("[ifra trgovine"));              
		JLabel        l_bropri         = new JLabel (Fun.Convert("Broj primke"));              
		JLabel        l_datpri         = new JLabel (Fun.Convert("Datum primke"));
		JLabel        l_sifpart        = new JLabel (Fun.Convert("[ifra partnera"));              
		JLabel        l_sifprom        = new JLabel (Fun.Convert("[ifra prometa"));              
		JLabel        l_komentar       = new JLabel (Fun.Convert("Komentar"));              

		JLabel        l_brdost         = new JLabel (Fun.Convert("Broj  dostavnice"));              
		JLabel        l_datdost        = new JLabel (Fun.Convert("Datum dostavnice"));
		JLabel        l_brrac          = new JLabel (Fun.Convert("Broj ra~una"));              
		JLabel        l_datrac         = new JLabel (Fun.Convert("Datum ra~una"));
		JLabel        l_transdoc       = new JLabel (Fun.Convert("Transportni dokument"));              
		JLabel        l_dattrans       = new JLabel (Fun.Convert("Datum transporta"));
		JLabel        l_doprsa         = new JLabel (Fun.Convert("Dopremljeno sa "));              
		
        
		// setLabelFor ties each label to its field for mnemonic focus.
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
		
		l_datpri.setDisplayedMnemonic('D');                                                       
		// Shop and name fields stay read-only; the rest of the header is editable until
		// protect_glava locks it, and the editable state of w_datpri is later read as the sign
		// that no header has been saved yet.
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
        
        // Control-sum fields: the three w_c_ inputs stay enabled until the header is saved, the
        // computed w_u_ and w_s_ fields are disabled from the start.
        DecimalFormat f_iznosi    = new DecimalFormat("#####,##0.00");
 		w_c_nabvrije      = new JFormattedTextField(f_iznosi) ;
 		w_c_nabvrije.setValue(new Double(0.0));
 		w_c_nabvrije.setColumns(6);
 		JLabel  l_nabavna     = new JLabel (Fun.Convert("Nabavna"));              
    	
 		w_c_rabat         = new JFormattedTextField(f_iznosi) ;
 		w_c_rabat.setValue(new Double(0.0));
 		w_c_rabat.setColumns(6);
 		JLabel  l_rabat       = new JLabel (Fun.Convert("Rabat"));              
    	
 		w_c_pet      = new JFormattedTextField(f_iznosi) ;
 		w_c_pet.setValue(new Double(0.0));
 		w_c_pet.setColumns(5);
 		JLabel  l_pet         = new JLabel (Fun.Convert("Pet"));              
	   	
 		w_u_nabvrije       = new JFormattedTextField(f_iznosi) ;
 		w_u_nabvrije.setValue(new Double(0.0));
 		w_u_nabvrije.setColumns(6);
        w_u_nabvrije.setEnabled(false);
 		
 		w_u_rabat         = new JFormattedTextField(f_iznosi) ;
 		w_u_rabat.setValue(new Double(0.0));
 		w_u_rabat.setColumns(6);
        w_u_rabat.setEnabled(false);
 		
 		w_u_pet      = new JFormattedTextField(f_iznosi) ;
 		w_u_pet.setValue(new Double(0.0));
 		w_u_pet.setColumns(5);
 		w_u_pet.setEnabled(false);
 			
 		w_s_nabvrije       = new JFormattedTextField(f_iznosi) ;
 		w_s_nabvrije.setValue(new Double(0.0));
 		w_s_nabvrije.setColumns(6);
 		w_s_nabvrije.setEnabled(false);
 		
 		w_s_rabat         = new JFormattedTextField(f_iznosi) ;
 		w_s_rabat.setValue(new Double(0.0));
 		w_s_rabat.setColumns(6);
 		w_s_rabat.setEnabled(false);
 		
 		w_s_pet      = new JFormattedTextField(f_iznosi) ;
 		w_s_pet.setValue(new Double(0.0));
 		w_s_pet.setColumns(5);
 		w_s_pet.setEnabled(false);

 		// With control sums off, all twelve labels and fields disappear; with them on but the pet
 		// option off, only the pet column is hidden.
 		if (w_dali_ctrl_sume == 0 )  {
    		l_rabat.setVisible(false); l_nabavna.setVisible(false); l_pet.setVisible(false); 
    		w_c_pet.setVisible(false); w_c_rabat.setVisible(false); w_c_nabvrije.setVisible(false); 
    		w_u_pet.setVisible(false); w_u_rabat.setVisible(false); w_u_nabvrije.setVisible(false); 
    		w_s_pet.setVisible(false); w_s_rabat.setVisible(false); w_s_nabvrije.setVisible(false);
    	}
		else if (w_dali_ctrl_pet == 0) { 
    		l_pet.setVisible(false); w_c_pet.setVisible(false); 
    		w_u_pet.setVisible(false); 
    		w_s_pet.setVisible(false); 
		}        

		// Status line shared by all checks and saves, centred and red by default.
		poruka    = new JLabel("  ");                                                   
		poruka.setHorizontalAlignment( JLabel.CENTER );                                             
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

      
 		// Shop code shown from the launch parameter; a non-numeric value throws here and main
 		// reports the error.
 		w_siftrg.setValue(new Integer(Integer.parseInt(w_trgovina)));                    
    
      w_y    = 0;
   	w_editor = 0;
   	w_editor1 = 0;
      win_calc = 0;
      ResultSet rs;
		Statement stmt_read;	    
      
      // Reads the shop's partner name by joining ttrgovin and tpartner, with the values
      // concatenated into the SQL text. A missing shop writes a warning into both the status line
      // and the name field.
      try {
   		   con = IniXml.getConnection();
   			String sql =      " select t1.poduzece,        t1.siftrg  ,        t1.sifpart ,        t2.nazpart1 " +
   							    " from ttrgovin t1 ,tpartner t2 " +
   							    " where t1.poduzece = " + w_poduzece.trim() + " and   t2.poduzece = " + w_poduzece.trim() +
   							    " and   t1.siftrg   = " + w_trgovina.trim() + " and   t1.sifpart = t2.sifpart " + " order by 1,2 " ;
   		    stmt_read = con.createStatement();
   			rs = stmt_read.executeQuery(sql);
            if (rs.next()) { w_naztrg.setValue(rs.getString(4)); }        
        	else { 
      	  		poruka.setForeground(Color.red);
      	    	poruka.setText(Fun.Convert("Trgovina misteriozno nestala !! "));
    	  		w_naztrg.setValue("Trgovina misteriozno nestala !! ");
              }
			rs.close();
			stmt_read.close();
       		}		
        catch (Exception sqle)  {                                                
			    sqle.printStackTrace();                                             
				System.out.println(sqle.getMessage());                              
		}
      
        // broj primke je prosledjen
	int i_bropri_param ;
    // A missing or non-numeric receipt parameter counts as 0, which starts a new receipt.
    try  { i_bropri_param = Integer.parseInt(w_bropri_param) ; }
    catch ( Exception e ) { i_bropri_param = 0 ; }
		 
    // For an existing receipt the header is loaded, validated so the turnover-type attributes are
    // read, and then locked; its items are loaded later, once the table exists.
    if (i_bropri_param != 0 ) { citaj_primku_glavu() ; ctrl_all(); protect_glava() ; }
    
		
		// Header grid: columns 0 to 3 hold labels and inputs, 2 to 7 the names and combos, and
		// columns 5 to 7 of rows 4 to 7 the control-sum labels and the typed, summed and
		// difference fields.
		JPanel textControlsPane = new JPanel();		
		GridBagLayout gridbag = new GridBagLayout();		
		GridBagConstraints c = new GridBagConstraints();	
		c.insets.left    = 20;
	    textControlsPane.setLayout(gridbag);		
		c.anchor = GridBagConstraints.WEST;                                                                                                              
		c.fill   = GridBagConstraints.NONE;		
		c.weightx = 0.0;		
		c.weighty = 0.0;
		c.gridx = 0;		c.gridy = 0;		c.gridwidth = 1;		c.gridheight = 1;                         
		gridbag.setConstraints( l_siftrg, c );		
		textControlsPane.add(l_siftrg);		                    	
		c.gridx = 1;		c.gridy = 0;		c.gridwidth = 1;		c.gridheight = 1;                         
		gridbag.setConstraints( w_siftrg, c );		
		textControlsPane.add(w_siftrg);		                    	
		c.gridx = 2;		c.gridy = 0;		c.gridwidth = 2;		c.gridheight = 1;                         
		gridbag.setConstraints( w_naztrg, c );		
		textControlsPane.add(w_naztrg);		                    	
		
		c.gridx = 0;		c.gridy = 1;		c.gridwidth = 1;		c.gridheight = 1;                         
		gridbag.setConstraints( l_bropri, c );		
		textControlsPane.add(l_bropri);		                    	
 		c.gridx = 1;		c.gridy = 1;		c.gridwidth = 1;		c.gridheight = 1;                         
		gridbag.setConstraints( w_bropri1, c );		
		textControlsPane.add(w_bropri1);		                    

		c.gridx = 2;		c.gridy = 1;		c.gridwidth = 1;		c.gridheight = 1;                         
		gridbag.setConstraints( l_datpri, c );		
		textControlsPane.add(l_datpri);		                    	
 		c.gridx = 3;		c.gridy = 1;		c.gridwidth = 1;		c.gridheight = 1;                         
		gridbag.setConstraints( w_datpri, c );		
		textControlsPane.add(w_datpri);		                    
		
 		c.gridx = 0;		c.gridy = 2;		c.gridwidth = 1;		c.gridheight = 1;                         
		gridbag.setConstraints( l_sifpart, c );		
		textControlsPane.add(l_sifpart);		                    	
 		c.gridx = 1;		c.gridy = 2;		c.gridwidth = 1;		c.gridheight = 1;                         
		gridbag.setConstraints( w_sifpart, c );		
		textControlsPane.add(w_sifpart);		                    

		c.gridx = 2;		c.gridy = 2;		c.gridwidth = 3;		c.gridheight = 1;                         
		gridbag.setConstraints( w_nazpart1, c );		
		textControlsPane.add(w_nazpart1);		                    

 		c.gridx = 5;		c.gridy = 2;		c.gridwidth = 3;		c.gridheight = 1;                         
		gridbag.setConstraints( Csifpart, c );		
		textControlsPane.add(Csifpart);		                    

		c.gridx = 0;		c.gridy = 3;		c.gridwidth = 1;		c.gridheight = 1;                         
		gridbag.setConstraints( l_sifprom, c );		
		textControlsPane.add(l_sifprom);		                    	
 		c.gridx = 1;		c.gridy = 3;		c.gridwidth = 1;		c.gridheight = 1;                         
		gridbag.setConstraints( w_sifprom, c );		
		textControlsPane.add(w_sifprom);		                    

		c.gridx = 2;		c.gridy = 3;		c.gridwidth = 3;		c.gridheight = 1;                         
		gridbag.setConstraints( w_nazprom, c );		
		textControlsPane.add(w_nazprom);		                    
		
 		c.gridx = 5;		c.gridy = 3;		c.gridwidth = 3;		c.gridheight = 1;                         
		gridbag.setConstraints( Csifprom, c );		
		textControlsPane.add(Csifprom);		                    

		c.gridx = 0;		c.gridy = 4;		c.gridwidth = 1;		c.gridheight = 1;                         
		gridbag.setConstraints( l_komentar, c );		
		textControlsPane.add(l_komentar);		                    	
 		c.gridx = 1;		c.gridy = 4;		c.gridwidth = 3;		c.gridheight = 1;                         
		gridbag.setConstraints( w_komentar, c );		
		textControlsPane.add(w_komentar);		                    

		c.gridx = 5;		c.gridy = 4;		c.gridwidth = 1;		c.gridheight = 1;                         
		gridbag.setConstraints( l_nabavna, c );		
		textControlsPane.add(l_nabavna);		                    	
 		c.gridx = 6;		c.gridy = 4;		c.gridwidth = 1;		c.gridheight = 1;                         
		gridbag.setConstraints( l_rabat, c );		
		textControlsPane.add(l_rabat);		                    
		
		c.gridx = 7;		c.gridy = 4;		c.gridwidth = 1;		c.gridheight = 1;                         
		gridbag.setConstraints( l_pet, c );		
		textControlsPane.add(l_pet);		
		
		
		
		c.gridx = 0;		c.gridy = 5;		c.gridwidth = 1;		c.gridheight = 1;                         
		gridbag.setConstraints( l_brdost, c );		
		textControlsPane.add(l_brdost);		                    	
 		c.gridx = 1;		c.gridy = 5;		c.gridwidth = 1;		c.gridheight = 1;                         
		gridbag.setConstraints( w_brdost, c );		
		textControlsPane.add(w_brdost);		                    

 		c.gridx = 2;		c.gridy = 5;		c.gridwidth = 1;		c.gridheight = 1;                         
		gridbag.setConstraints( l_datdost, c );		
		textControlsPane.add(l_datdost);		                    	
 		c.gridx = 3;		c.gridy = 5;		c.gridwidth = 1;		c.gridheight = 1;                         
		gridbag.setConstraints( w_datdost, c );		
		textControlsPane.add(w_datdost);		                    

		c.gridx = 5;		c.gridy = 5;		c.gridwidth = 1;		c.gridheight = 1;                         
		gridbag.setConstraints( w_c_nabvrije, c );		
		textControlsPane.add(w_c_nabvrije);		                    
 		c.gridx = 6;		c.gridy = 5;		c.gridwidth = 1;		c.gridheight = 1;                         
		gridbag.setConstraints( w_c_rabat, c );		
		textControlsPane.add(w_c_rabat);		                    

		c.gridx = 7;		c.gridy = 5;		c.gridwidth = 1;		c.gridheight = 1;                         
		gridbag.setConstraints( w_c_pet, c );		
		textControlsPane.add(w_c_pet);		                    

		
		c.gridx = 0;		c.gridy = 6;		c.gridwidth = 1;		c.gridheight = 1;                         
		gridbag.setConstraints( l_brrac, c );		
		textControlsPane.add(l_brrac);		                    	
 		c.gridx = 1;		c.gridy = 6;		c.gridwidth = 1;		c.gridheight = 1;                         
		gridbag.setConstraints( w_brrac, c );		
		textControlsPane.add(w_brrac);		                    

 		c.gridx = 2;		c.gridy = 6;		c.gridwidth = 1;		c.gridheight = 1;                         
		gridbag.setConstraints( l_datrac, c );		
		textControlsPane.add(l_datrac);		                    	
 		c.gridx = 3;		c.gridy = 6;		c.gridwidth = 1;		c.gridheight = 1;                         
		gridbag.setConstraints( w_datrac, c );		
		textControlsPane.add(w_datrac);		

		c.gridx = 5;		c.gridy = 6;		c.gridwidth = 1;		c.gridheight = 1;                         
		gridbag.setConstraints( w_u_nabvrije, c );		
		textControlsPane.add(w_u_nabvrije);		                    
 		c.gridx = 6;		c.gridy = 6;		c.gridwidth = 1;		c.gridheight = 1;                         
		gridbag.setConstraints( w_u_rabat, c );		
		textControlsPane.add(w_u_rabat);		                    

		c.gridx = 7;		c.gridy = 6;		c.gridwidth = 1;		c.gridheight = 1;                         
		gridbag.setConstraints( w_u_pet, c );		
		textControlsPane.add(w_u_pet);		                    

		
		c.gridx = 0;		c.gridy = 7;		c.gridwidth = 1;		c.gridheight = 1;                         
		gridbag.setConstraints( l_transdoc, c );		
		textControlsPane.add(l_transdoc);		                    	
 		c.gridx = 1;		c.gridy = 7;		c.gridwidth = 1;		c.gridheight = 1;                         
		gridbag.setConstraints( w_transdoc, c );		
		textControlsPane.add(w_transdoc);		                    

 		c.gridx = 2;		c.gridy = 7;		c.gridwidth = 1;		c.gridheight = 1;                         
		gridbag.setConstraints( l_dattrans, c );		
		textControlsPane.add(l_dattrans);		                    	
 		c.gridx = 3;		c.gridy = 7;		c.gridwidth = 1;		c.gridheight = 1;                         
		gridbag.setConstraints( w_dattrans, c );		
		textControlsPane.add(w_dattrans);		                    

		c.gridx = 5;		c.gridy = 7;		c.gridwidth = 1;		c.gridheight = 1;                         
		gridbag.setConstraints( w_s_nabvrije, c );		
		textControlsPane.add(w_s_nabvrije);		                    
 		c.gridx = 6;		c.gridy = 7;		c.gridwidth = 1;		c.gridheight = 1;                         
		gridbag.setConstraints( w_s_rabat, c );		
		textControlsPane.add(w_s_rabat);		                    

		c.gridx = 7;		c.gridy = 7;		c.gridwidth = 1;		c.gridheight = 1;                         
		gridbag.setConstraints( w_s_pet, c );		
		textControlsPane.add(w_s_pet);		                    

		
		
		c.gridx = 0;		c.gridy = 8;		c.gridwidth = 1;		c.gridheight = 1;                         
		gridbag.setConstraints( l_doprsa, c );		
		textControlsPane.add(l_doprsa);		                    	
 		c.gridx = 1;		c.gridy = 8;		c.gridwidth = 3;		c.gridheight = 1;                         
		gridbag.setConstraints( w_doprsa, c );		
		textControlsPane.add(w_doprsa);		                    

		         
		
		// Status line spans six columns under the header.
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
		
		textControlsPane.setBorder(
	    			BorderFactory.createCompoundBorder(
						BorderFactory.createTitledBorder(" "),
						BorderFactory.createEmptyBorder(1,1,1,1)));		
		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);
		
		// Action buttons; the first panel row gets the common actions, the second the short print,
		// the control window, the calculation toggle and the 13x5 label print.
		wartikli      = new JButton("Artikli");
		JButton wok          = new JButton("OK");
		JButton wcancel      = new JButton("Clear");
		JButton wexit        = new JButton("Exit");
		JButton wstampa      = new JButton(Fun.Convert("[tampa"));
		JButton wstampa2     = new JButton(Fun.Convert("[tampa kratka"));
		JButton wnart        = new JButton(Fun.Convert("Novi.art."));
		JButton wdobart      = new JButton(Fun.Convert("Dobart"));
		JButton wkontrola    = new JButton(Fun.Convert("Kont."));
		JButton wbarcod      = new JButton(Fun.Convert("B.cod"));
		JButton wcjene       = new JButton(Fun.Convert("Cijene"));
		JButton wcijene13x5  = new JButton(Fun.Convert("Cijene 13x5"));
		JButton JB_help      = new JButton(Fun.Convert("Pomo}"));
		JB_help.setMnemonic(KeyEvent.VK_H);
		
		// Toggle for w_dali_preskok_kalkulacije; its red or green label shows the current state.
		JButton jb_kolicina  = new JButton(Fun.Convert("Kalkulacija"));
		
		if (w_dali_preskok_kalkulacije == 1) { jb_kolicina.setText("Ne ulazi u kalkulaciju") ; jb_kolicina.setForeground(Color.red); }
		else                                 { jb_kolicina.setText("Ulazi u Kalkulaciju") ;    jb_kolicina.setForeground(Color.green.darker());}

		wartikli.setMnemonic(KeyEvent.VK_A);
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		wexit.setMnemonic(KeyEvent.VK_X);
		wstampa.setMnemonic(KeyEvent.VK_P);
		wnart.setMnemonic(KeyEvent.VK_N);
		wdobart.setMnemonic(KeyEvent.VK_D);
		wbarcod.setMnemonic(KeyEvent.VK_B);
		wcjene.setMnemonic(KeyEvent.VK_C);
		wkontrola.setMnemonic(KeyEvent.VK_C);
		
		
		// Enabled by the article editor while it is open, and disabled again by isCellEditable and
		// by a successful article check.
		wartikli.setEnabled(false);
		
		// Each press inverts w_dali_preskok_kalkulacije and the label, which changes what
		// isCellEditable does on the next quantity click.
		jb_kolicina.addActionListener(new ActionListener() { 
			public void actionPerformed (ActionEvent event) {                 
				String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf" };
                 				
				if (w_dali_preskok_kalkulacije == 0)  { w_dali_preskok_kalkulacije = 1 ; 
   				                                        jb_kolicina.setText("Ne ulazi u kalkulaciju") ; 
   				                                        jb_kolicina.setForeground(Color.red);
				                                      }
                else {                                  w_dali_preskok_kalkulacije = 0 ; 
			                                          jb_kolicina.setText("Ulazi u Kalkulaciju") ;    
			                                          jb_kolicina.setForeground(Color.green.darker());
			         } 

			}
		} );
		
		
		

		// Print button. The receipt number comes from w_bropri, so a receipt must have been saved
		// or loaded first. When w_dalipitati is 1 a dialog asks for the long print; with control
		// sums enabled that path also checks the Mp25p01_kontrola authorization at level 1 and, if
		// the controlled box was ticked, marks the receipt through update_status_1 before
		// printing. Otherwise w_skracena chooses the layout.
		wstampa.addActionListener(new ActionListener() { 
	    public void actionPerformed (ActionEvent e) {                 
			String[] par = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", ""} ;
	   	    par[0] = w_poduzece; par[1] = w_nivo;        par[2] = w_skladiste ;  par[3] = w_trgovina; par[4]  = w_godina ;  
		    par[5] = w_status ;  par[6] = "Mp25p01_4";   par[10] = "0";          Autorizacija.Autorizacija(par);
			try {  	              
			    par[6]        = w_operater ;          	              
				par[7]        = w_bropri.getText().trim();
				// perform_stampa type 0 is the long layout and type 1 the short one; it builds its
				// own parameter array, so the changes made to par here only affect the
				// authorization check.
				if (w_dalipitati == 1 ) {
					if (w_dali_ctrl_sume == 0 ) {
						if (DaNe_Kontrola_Dialog_2(null," Duga \u0161tampa?")) { perform_stampa(par,0); }
					    else                                              { perform_stampa(par,1); }
				    }
				    else {
					          if (DaNe_Kontrola_Dialog_2(null," Duga \u0161tampa?"))  {
						         par[6] = "Mp25p01_kontrola";
             			         par[1] = "1" ;
						         if (Autorizacija.Autorizacija(par) ) if (w_dali_kontrolirana == 1) update_status_1(par[7]);
						         perform_stampa(par,0);
            		         }
                    	    else {
						         par[6] = "Mp25p01_kontrola";
	        	    		     par[1] = "1" ;
		    				     if (Autorizacija.Autorizacija(par) ) if (w_dali_kontrolirana == 1) update_status_1(par[7]);
		    				     perform_stampa(par,1);
		    				 }
				         }    	
				}
		        else if (w_skracena == 0) { perform_stampa(par,0); } else { perform_stampa(par,1);}

			    poruka.setForeground(Color.red);
           		poruka.setText(Fun.Convert(" "));
      		} 
    		catch (Exception ep) {
                ep.printStackTrace();
    		}
  	    }
	  } );
		
		
		

		// Short print goes straight to Mp25p01_40; par[9] carries 0 or, with the PRIMKA_VETURA
		// option and a confirmed dialog, the sort choice from DaNe_Kontrola_Dialog_3.
		wstampa2.addActionListener(new ActionListener() { 
	    public void actionPerformed (ActionEvent e) {                 
			String[] par = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", ""} ;
	   	    par[0] = w_poduzece; par[1] = w_nivo;        par[2] = w_skladiste ;  par[3] = w_trgovina; par[4]  = w_godina ;  
		    par[5] = w_status ;  par[6] = "Mp25p01_4";   par[10] = "0";          Autorizacija.Autorizacija(par);
			try {  	              
			    par[6]        = w_operater ;          	              
				par[7]        = w_bropri.getText().trim();
				par[9]        = "0";
				
				if  (w_primka_vetura == 1 ) {
					if ( DaNe_Kontrola_Dialog_3(null," \u0160tampa?") ) { par[9] = "" + w_sort_redbr ; }
          		    }
				
				Mp25p01_40 myprg = new Mp25p01_40();                         
	            myprg.main(par);

			    poruka.setForeground(Color.red);
           		poruka.setText(Fun.Convert(" "));
      		} 
    		catch (Exception ep) {
                ep.printStackTrace();
    		}
  	    }
	  } );
		

				
		
		// Opens the article search window for the partner code typed in the header; the launch
		// values come from the Mp25p01 class rather than this one, and the editor field p_artikal
		// is passed along.
		wartikli.addActionListener(new ActionListener() { 
	    public void actionPerformed (ActionEvent event) {                 
		    String[] par = { "", "", "", "", "", "", "", "", "" };               
		    par[0] = Mp25p01.w_poduzece;       par[1] = Mp25p01.w_nivo;        par[2] = Mp25p01.w_skladiste ;  
		    par[3] = Mp25p01.w_trgovina;       par[4] = Mp25p01.w_godina ;     par[5] = Mp25p01.w_status ;  
		    par[6] = "Mp25p01_1";                                      
			try {  	
			    par[6]  = Mp25p01.w_operater ;          	              
			    par[7]  = w_sifpart.getText().trim();
           	    Mp25p01_art.main(par,p_artikal);
           	    poruka.setForeground(Color.red);
          		poruka.setText(Fun.Convert(" "));
      		} 
    		catch (Exception ep) {
                ep.printStackTrace();
    		}
  	    }
	  } );

		// OK only validates the header; saving happens when a quantity cell is committed.
		wok.addActionListener(new ActionListener() { 
	    public void actionPerformed (ActionEvent e) {                 
            ctrl_all();
 	    }
	  } );
 
		// Clear resets the header, totals and all 999 rows through clear_all.
		wcancel.addActionListener(new ActionListener() { 
	    public void actionPerformed (ActionEvent e) {                 
            clear_all(); 
  	    }
	  } );

		// Exit disposes the window directly; dispose does not fire windowClosing, so the
		// Mp25p01.pomrefresh_s call registered in main runs only when the window is closed from
		// its title bar.
		wexit.addActionListener(new ActionListener() { 
	    public void actionPerformed (ActionEvent e) {                 
  	    	setVisible(false); dispose();
  	    }
	  } );
        
		// Opens Mp21p01_100 with the launch values and the current receipt number.
		wnart.addActionListener(new ActionListener() { 
	    public void actionPerformed (ActionEvent e) {                 
            
		    String[] par = {"", "", "", "", "", "", "", "", ""} ;
		    par[0] = w_poduzece;       par[1] = w_nivo;        par[2] = w_skladiste ;  
		    par[3] = w_trgovina;       par[4] = w_godina ;     par[5] = w_status ;
			try {  	
			    par[6]  = w_operater ;          	              
				par[7]  = w_bropri.getText().trim(); 
				Mp21p01_100.main(par);
   			    poruka.setForeground(Color.red);
          		  poruka.setText(Fun.Convert(" "));
      		} 
    		catch (Exception ep) {
                ep.printStackTrace();
    		}
  	    }
	  } );
    
		// Opens the supplier-code window for the article in column 2 of row w_y.
		wdobart.addActionListener(new ActionListener() { 
	    public void actionPerformed (ActionEvent e) {                 
		    
            String[] par = {"", "", "", "", "", "", "", "", ""} ;
		    par[0] = w_poduzece;       par[1] = w_nivo;        par[2] = w_skladiste ;  
		    par[3] = w_trgovina;       par[4] = w_godina ;     par[5] = w_status ;
			try {  	
			    par[6]  = w_operater ;          	              
				par[7]  = w_bropri.getText().trim();
            	insert_dobart(jt.getValueAt(w_y,2).toString());
   			    poruka.setForeground(Color.red);
          		  poruka.setText(Fun.Convert(" "));
      		} 
    		catch (Exception ep) {
                ep.printStackTrace();
    		}
  	    }
	  } );
        
		   
        

		// Opens Mp25p01_cijene for the article in column 2 of row w_y.
		wkontrola.addActionListener(new ActionListener() { 
	    public void actionPerformed (ActionEvent e) {                 
		    
            String[] par = {"", "", "", "", "", "", "", "", ""} ;
		    par[0] = w_poduzece;       par[1] = w_nivo;        par[2] = w_skladiste ;  
		    par[3] = w_trgovina;       par[4] = w_godina ;     par[5] = w_status ;
			try {  	
			    par[6]  = w_operater ;          	              
				par[7]  = jt.getValueAt(w_y,2).toString();
				Mp25p01_cijene.main(par);
   			    poruka.setForeground(Color.red);
          		  poruka.setText(Fun.Convert(" "));
      		} 
    		catch (Exception ep) {
                ep.printStackTrace();
    		}
  	    }
	  } );


		// Opens the barcode window Mp22p01 for the article in column 2 of row w_y.
		wbarcod.addActionListener(new ActionListener() { 
	    public void actionPerformed (ActionEvent e) {                 
		    
            String[] par = {"", "", "", "", "", "", "", "", ""} ;
		    par[0] = w_poduzece;       par[1] = w_nivo;        par[2] = w_skladiste ;  
		    par[3] = w_trgovina;       par[4] = w_godina ;     par[5] = w_status ;
			try {  	
			    par[6]  = w_operater ;          	              
				par[7]  = w_bropri.getText().trim();
				insert_barcod(jt.getValueAt(w_y,2).toString());
   			    poruka.setForeground(Color.red);
          		  poruka.setText(Fun.Convert(" "));
      		} 
    		catch (Exception ep) {
                ep.printStackTrace();
    		}
  	    }
	  } );
          

		// Label print, allowed only when authorization for Mp42p01_5 succeeds; otherwise
		// Fun.Greska is shown. The table passed on is built from the item rows by getFileStats_c
		// and has eight columns, and 4 is passed with it to Mp42p01_7.main.
		wcjene.addActionListener(new ActionListener() { 
	      public void actionPerformed (ActionEvent event) {                 
              
  	        String[] par = {"", "", "", "", "", "", "", "", "",""} ;
   	        par[0] = w_poduzece;          par[1] = w_nivo;         par[2] = w_skladiste ;  
            par[3] = w_trgovina;          par[4] = w_godina ;      par[5] = w_status ;  
            par[6] = "Mp42p01_5" ;        
    		if (Autorizacija.Autorizacija(par)) {
            try {  	                
                par[6]     = w_operater ;          	              
                par[7]     = "";

                Fun.GetCheck(con, w_poduzece, "Mp25p01", "NALJEPNICA" ).trim();
                String [] rrr = { "", "", "", "", "", "", "", "", "", ""  } ;                            
                Vector stats_c = getFileStats_c(rrr);                                                          
                Vector vnames_c = null ;                                                                  
                vnames_c = new Vector();        
                vnames_c.add(Fun.Convert("Artikal"));
                vnames_c.add(Fun.Convert("Naziv artikla"));
                vnames_c.add(Fun.Convert("Barcod"));
                vnames_c.add(Fun.Convert("JM"));
                vnames_c.add(Fun.Convert("Cijena"));
                vnames_c.add(Fun.Convert("Vp Cijena"));
                vnames_c.add(Fun.Convert("Primka"));
                vnames_c.add(Fun.Convert("Datum"));
	            JTable jt_c = new JTable(stats_c, vnames_c);
				Mp42p01_7.main(par,jt_c,4);
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert(" "));
            }
            catch (Exception ep) { ep.printStackTrace(); }
             } 
              else Fun.Greska(f1);
  	        }
		  } );
        
        

		// Same flow as the price-label button, but with getFileStats_n, a ninth quantity column,
		// and Mp42p01_9 as the target.
		wcijene13x5.addActionListener(new ActionListener() { 
	      public void actionPerformed (ActionEvent event) {                 
              
  	        String[] par = {"", "", "", "", "", "", "", "", "",""} ;
   	        par[0] = w_poduzece;          par[1] = w_nivo;         par[2] = w_skladiste ;  
            par[3] = w_trgovina;          par[4] = w_godina ;      par[5] = w_status ;  
            par[6] = "Mp42p01_5" ;        
    		if (Autorizacija.Autorizacija(par)) {
            try {  	                
                par[6]     = w_operater ;          	              
                par[7]     = "";

                Fun.GetCheck(con, w_poduzece, "Mp25p01", "NALJEPNICA" ).trim();
                String [] rrr = { "", "", "", "", "", "", "", "", "", ""  } ;                            
                Vector stats_c = getFileStats_n(rrr);                                                          
                Vector vnames_c = null ;                                                                  
                vnames_c = new Vector();        
                vnames_c.add(Fun.Convert("Artikal"));
                vnames_c.add(Fun.Convert("Naziv artikla"));
                vnames_c.add(Fun.Convert("Barcod"));
                vnames_c.add(Fun.Convert("JM"));
                vnames_c.add(Fun.Convert("Cijena"));
                vnames_c.add(Fun.Convert("Vp Cijena"));
                vnames_c.add(Fun.Convert("Primka"));
                vnames_c.add(Fun.Convert("Datum"));
                vnames_c.add(Fun.Convert("Koli\u010dina"));
	            JTable jt_c = new JTable(stats_c, vnames_c);
				Mp42p01_9.main(par,jt_c,4);
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert(" "));
            }
            catch (Exception ep) { ep.printStackTrace(); }
             } 
              else Fun.Greska(f1);
  	        }
		  } );

		
		// Opens the help PDF helpDirectory/Mp25p01_1.pdf through Fun.run.
		JB_help.addActionListener(new ActionListener() {
			public void actionPerformed (ActionEvent event) {
				String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf" };
				try { Fun.run(ppp);  }
				catch (Exception e) { e.printStackTrace(); } 
			}
		} );

		
		JPanel p                = new JPanel();          
		JPanel p1               = new JPanel();
		p1.add(wartikli,"Center");
		p1.add(wok,"Center");
		p1.add(wcancel,"Center");
		p1.add(wstampa,"Center");
		p1.add(wexit,"Center");
		p1.add(wnart,"Center");
		p1.add(wdobart,"Center");
		p1.add(wbarcod,"Center");
		p1.add(wcjene,"Center");
		p1.add(JB_help,"Center");  

		JPanel p2               = new JPanel();          
		p2.add(wstampa2,"Center");
		p2.add(wkontrola,"Center");
		p2.add(jb_kolicina,"Center");
		p2.add(wcijene13x5,"Center");
		
		BorderLayout border     = new BorderLayout();		
		p.setLayout(border);
		p.add(p1,BorderLayout.NORTH);
		p.add(p2,BorderLayout.SOUTH);
		
		
		// Quantity-correction mode forces the calculation to be skipped, locks the toggle and
		// disables the buttons that would add or change articles.
		if (w_dali_ispravak_marketi == 1)  {
			w_dali_preskok_kalkulacije = 1 ; jb_kolicina.setText("Ne ulazi u kalkulaciju") ; jb_kolicina.setForeground(Color.red); jb_kolicina.setEnabled(false);
			wcancel.setEnabled(false); wnart.setEnabled(false); wdobart.setEnabled(false); wkontrola.setEnabled(false); wcjene.setEnabled(false); wbarcod.setEnabled(false);
			
		}
		
		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);

		// Initial 999 blank rows; column 2 holds Integer 0, which the checks treat as an empty
		// row.
		Object[][] stats = getFileStats();

    // The table's isCellEditable is the gatekeeper for each cell the user tries to edit: besides
    // answering yes or no it moves the highlighted row, validates the header, guards the entry in
    // progress, reloads saved lines, shows stock and opens the calculation window. Returning false
    // is how it keeps the user on the right cell.
    jt = new JTable(stats, titles) {
                public boolean isCellEditable(int rowIndex, int mColIndex) {
                   Fun.MyDebug("--->" + tekuci_red + "--->" + rowIndex + "----col-->"+ mColIndex +"--w_y---> " +	w_y  );
                   // The highlight follows the clicked row; repaint is needed because
                   // ColorCellRenderer reads tekuci_red rather than the selection.
                   if (tekuci_red != rowIndex   ) {
                        tekuci_red = rowIndex;  jt.repaint(); }
                    wartikli.setEnabled(false);
				    // While the header is still editable, any cell click first runs ctrl_all, so
				    // no item can be started with an invalid header.
				    if ((w_datpri.isEditable()) && (!ctrl_all())) return false;
				   
                    
				    // A row holding an article cannot be edited while a different article is in
				    // progress in temp_art. Clicking its article column abandons the entry by
				    // clearing temp_art, though that click is still refused; other columns show
				    // which two articles clash.
				    if (	    ( jt.getValueAt(rowIndex, 2).toString().trim().compareTo("0") != 0 ) && ( temp_art.trim().length() > 0 )      && 
				    		    ( temp_art.trim().compareTo(jt.getValueAt(rowIndex, 2).toString().trim()) != 0 ))  { 
				    	if (mColIndex != 1) {  poruka.setText(Fun.Convert("Zavr\u0161i unos koji si zapo\u010deo  !!  " + temp_art + " / " + jt.getValueAt(rowIndex, 2).toString().trim()));} 
				    	else { temp_art = "" ; } ; 	return false ; 
				    } 
				    
					  
                    // The numeric code column is never typed into: on an empty row the click is
                    // sent to column 1 to enter the article.
                    if (( mColIndex == 2) && (Integer.parseInt(jt.getValueAt(rowIndex, 2).toString())  == 0 ) ){ 
                        jt.changeSelection(rowIndex, 1, false, false); 
                        poruka.setText(Fun.Convert("Unesi \u0161ifru za po\u010detak !!"));
                        return false;
                    }
                    
                    
                    
                    // Column 0 is the row number, so the click is redirected to column 1. Further
                    // on, an open entry (w_editor above 0) on another row blocks this one, and on
                    // a filled row the clicked row becomes w_y.
                    if (mColIndex == 0 ) {
                       jt.changeSelection(rowIndex, 1, false, false);
                       return false;
                    } 
                    else if (  (w_editor > 0) && (rowIndex != w_y )  ) {  poruka.setText(Fun.Convert("Zavr\u0161 zapocet unos u " + (w_y + 1) + ". redu"));  return false; } 
           
                         else if ((Integer.parseInt(jt.getValueAt(rowIndex, 2).toString()))  != 0 ) 
                                                                                    {  w_y   = rowIndex   ;  
                         				                                               // Clicking the article column of a line already
                         				                                               // saved in the database reloads its article data
                         				                                               // through ctrl_art, using the character code in
                         				                                               // column 1 or the numeric code in column 2, and
                         				                                               // refuses editing so a saved line's article cannot
                         				                                               // be replaced.
                         				                                               if (mColIndex == 1) {
															                               if (ctrl_dali_postoji("" + (w_y +1) )  ) { 
                                                                                             if (w_kljuc001_char_sifra == 1 )
															                                     ctrl_art(jt.getValueAt(rowIndex, 1).toString() , w_y);
															                                 else
															                                     ctrl_art(jt.getValueAt(rowIndex, 2).toString() , w_y);
															                                 return false; 
															                               } } }
                               // Clicking the code column of the first row only shows its stock.
                               if (( mColIndex == 2) && (rowIndex == 0)) { 	ctrl_zalihe(jt.getValueAt(rowIndex, 2).toString());
                                                                                   return false; }
 
           
                               if (mColIndex == 0 ) {   return false; }
                               else if ( mColIndex == 1 ) { 
                                 // In quantity-correction mode the article of a saved line cannot
                                 // be changed.
                                 if (w_dali_ispravak_marketi == 1 )
           		            	   if (ctrl_dali_postoji("" + (w_y +1) )  ) { 
                                       poruka.setText(Fun.Convert("Dozvoljen je samo ispravak koli\u010dine !!!"));
                                       return false;
							         }
                            	 // A fresh article entry starts from phase 0.
                            	 w_editor = 0 ;
							   }
                                // The code column stays read-only; in character-code mode the
                                // click fills column 1 with the article's sifartc, reading it
                                // through ctrl_art when it is still empty.
                                if ( mColIndex == 2 ) {
                                    if (w_kljuc001_char_sifra == 1 ) { 
                                    	if (tartikli_sifartc .trim() .compareTo("") == 0) ctrl_art(jt.getValueAt(rowIndex, 1).toString() , w_y);
                                    	
                                    	jt.setValueAt(tartikli_sifartc , rowIndex, 1) ; }
                                    return false;
                                       }
                                else { 
                                      // Name and unit columns are display-only.
                                      if ( mColIndex == 3 ) return false;
                                      else if ( mColIndex == 4 ) return false;
                                      else { 
                                                int pppp =  Integer.parseInt(jt.getValueAt(rowIndex, 2).toString());
                                                // A quantity needs an article first.
                                                if ( (mColIndex == 5) && (pppp == 0) )  {  
                                                   poruka.setForeground(Color.red); poruka.setText(Fun.Convert("Unesi {ifru artikla za po~etak"));  return false; 
                                                }  
                                                else {
                                                                // Quantity already in the cell, 0 for a new line.
                                                                double pom_kol   =  MyDouble.parseDouble(jt.getValueAt(rowIndex, 5).toString());
                                                                if (mColIndex == 5) {
                                                                	// If the article's tax code is 0 and the line is
                                                                	// saved, the article is reread by its numeric code
                                                                	// so tartikli_sifpor and the other attributes are
                                                                	// current before a save; a failed reread refuses
                                                                	// editing.
                                                                	if ((tartikli_sifpor == 0) && (ctrl_dali_postoji("" + (w_y +1) )  )) {
                                                                		 if (!ctrl_art_postoji(jt.getValueAt(rowIndex, 2).toString() , w_y)) { return false; }  }
                                                                	 
								                                   	// An existing quantity with calculations skipped
								                                   	// fetches the stored calculation; otherwise the
								                                   	// calculation window opens, guarded by w_editor1 and
								                                   	// win_calc, and is brought to the front.
								                                   	if ((pom_kol != 0)&& (w_dali_preskok_kalkulacije != 0 )) {
								                                   		temp_art = jt.getValueAt(rowIndex, 2).toString();
											                            call_donesi_kalk();
											                         }
								                                   	else if ((w_editor1 == 0 ) && (win_calc == 0 )) {
								                                   		temp_art = jt.getValueAt(rowIndex, 2).toString();
								                                        call_kalk();
							                                        	Mp25p01_Kalk.tf.toFront();
								                                        }
                                                                }
                                                				// For a new receipt the previous row must hold an
                                                				// article: clicking row index 3 while row index 2
                                                				// has code 0 is refused with a message naming item
                                                				// 3, which is that previous row counted from 1.
                                                				if ((rowIndex > 0) && (w_bropri_param.trim().compareTo("") == 0 )) {
                                     			                        if (Integer.parseInt(jt.getValueAt(rowIndex - 1, 2).toString(), 10)  == 0 ) {  
                                                        		        poruka.setForeground(Color.red); 
   				            		                                poruka.setText(Fun.Convert("Unesi prije stavku broj " + rowIndex ));  return false; 
                                                                }
                                                                }
                         		}
                              }
            
                             // All checks passed: the status line is cleared in green and the cell
                             // opens for editing.
                             werrmsg = "   ";
                             poruka.setText(werrmsg);
                             poruka.setForeground(Color.green.darker());
                 
                             return true;
                 	} } } ;
                
 	  // Enter moves to the next cell, wrapping to the next row, in all three focus scopes, so
 	  // article and quantity can be typed in sequence without the mouse.
 	  jt.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put( KeyStroke.getKeyStroke("ENTER") , "selectNextColumnCell");
 	  jt.getInputMap(JTable.WHEN_FOCUSED).put( KeyStroke.getKeyStroke("ENTER") , "selectNextColumnCell");
 	  jt.getInputMap(JTable.WHEN_IN_FOCUSED_WINDOW).put( KeyStroke.getKeyStroke("ENTER") , "selectNextColumnCell");

	  // Fixed column widths with horizontal scrolling; cell selection is off because
	  // ColorCellRenderer does the highlighting.
	  jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        jt.setColumnSelectionAllowed(false);
        jt.setCellSelectionEnabled(false); 

        Font pomfont = new Font("Dialog", Font.BOLD, 15); jt.getTableHeader().setFont(pomfont); 
        
        jt.getTableHeader().setReorderingAllowed(false);
        
    	// One shared multi-line renderer for all headers so the line breaks in the titles show.
    	MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
		Enumeration enum1 = jt.getColumnModel().getColumns();    
		while (enum1.hasMoreElements()) { ((TableColumn)enum1.nextElement())  .setHeaderRenderer(h_renderer); } 	

		  
		  jt.getColumnModel().getColumn(0).setPreferredWidth(60);   
		  jt.getColumnModel().getColumn(1).setPreferredWidth(132);   
 		  jt.getColumnModel().getColumn(2).setPreferredWidth(80);   
		  jt.getColumnModel().getColumn(3).setPreferredWidth(340);   
		  jt.getColumnModel().getColumn(4).setPreferredWidth(80);   
		  jt.getColumnModel().getColumn(5).setPreferredWidth(80);   
		  		  
	      ColorCellRenderer renderer = new ColorCellRenderer();
	      renderer.setHorizontalAlignment( JLabel.RIGHT);
		  
	      ColorCellRenderer centar = new ColorCellRenderer();
	      centar.setHorizontalAlignment( JLabel.CENTER);
	      
	      ColorCellRenderer left = new ColorCellRenderer();
	      left.setHorizontalAlignment( JLabel.LEFT);
        
		  TableColumn redni    = jt.getColumnModel().getColumn(0);
		  // In character-code mode the row number is centred and the article text left-aligned;
		  // otherwise both are right-aligned like numbers.
		  if (w_kljuc001_char_sifra == 1) redni.setCellRenderer(centar); else redni.setCellRenderer(renderer);
		  
		  TableColumn art    = jt.getColumnModel().getColumn(1);
		  if (w_kljuc001_char_sifra == 1) art.setCellRenderer(left); else art.setCellRenderer(renderer);
		  
		  TableColumn art1   = jt.getColumnModel().getColumn(2); art1.setCellRenderer(renderer);

		  TableColumn nazart = jt.getColumnModel().getColumn(3); nazart.setCellRenderer(left);

		  TableColumn jm     = jt.getColumnModel().getColumn(4); jm.setCellRenderer(centar);
		  
		  TableColumn kolicina = jt.getColumnModel().getColumn(5);        
          kolicina .setCellRenderer(new DecimalRenderer(formatter));   
    	
		  // Only columns 1 and 5 get custom editors; the others are refused by isCellEditable.
		  art.setCellEditor(new Cell_1_Editor());
	      kolicina.setCellEditor(new Cell_3_Editor());          
      
	  // An opened receipt's lines are loaded only now, since citaj_primku_stavke writes into jt;
	  // the control sums are recomputed after them.
	  if (i_bropri_param != 0 )  {
           citaj_primku_stavke(); 
           if (w_dali_ctrl_sume == 1)  update_ctrl_sume();
	  }  
		  
	  JScrollPane jsp = new JScrollPane(jt);
	  contentPane.add(jsp, BorderLayout.SOUTH);
	  
		setContentPane(contentPane);
 		
		Fun.center(this);

	
	}


   /**
    * Editor for the article column. It accepts a numeric code, a character code, a barcode, a
    * supplier code or a search text, resolves the entry to an article, and drives the w_editor
    * phases that tie the article to row w_y.
    */
   public class Cell_1_Editor extends  AbstractCellEditor
                               implements TableCellEditor
   {
   JComponent component;

   public Cell_1_Editor() 
   {
      component = new JTextField();
   }
    
   //...The component returned here is the target of all edit
   //...activities in the cell:
   public Component getTableCellEditorComponent(JTable table, 
           Object value, boolean isSelected, int rowIndex, int vColIndex) 
   {
     // Opening the editor resets the calculation guard, enables the article search button, moves
     // w_editor from 0 to 1 and publishes the field as p_artikal.
     Fun.registerEnter(component);
      win_calc=0;
      ((JTextField )component).setText((String )value);
      wartikli.setEnabled(true);
      
      if(w_editor==0) {
        w_editor=1; 
      }                
      w_editor1=0;  
      p_artikal=component;
      return component;
   }

   //...This method is called when editing is completed.
   //...It must return the new value to be stored in the cell.
   public Object getCellEditorValue() 
   {
      // JTable calls this method again after stopCellEditing succeeds; by then w_editor is 2, so
      // the supplier-code or barcode window is offered once, on that second call, and the phase
      // becomes 3.
      if(w_editor==2) {
        w_editor=3;
        if(w_dali_dobart ==1 ) {
           insert_dobart(temp_art);
           Mp25p01_Dobart.w_dobart.requestFocus();
           tf.toBack() ; Mp25p01_Dobart.tf.toFront();
        }
        else
        if(w_dali_barcode==1 ) {
           insert_barcod(temp_art);
           tf.toBack() ; Mp22p01.tf.toFront();
        }
      }
      String ccc = (((JTextField )component).getText());
      // With w_lindi on, input longer than 13 characters is cut to its first 12: a 14-character
      // scan returns characters 1 to 12, while a 13-character value passes through unchanged.
      if (w_lindi==1) {
        if (ccc.length()>13 ) {
          ccc = ccc.substring(0,12);
          return ccc;
        }
      }
      // With w_dali_help_enter 0 the raw text is returned and resolution is left to ctrl_art.
      if(w_dali_help_enter==0) {
        return (((JTextField )component).getText());
      }
      // With w_dali_help_enter 1, a text that matches a character code is returned as typed;
      // anything else continues to the search logic below.
      if(w_dali_help_enter==1) {
          if(read_art_4I(((JTextField )component).getText().trim()) !=0) 
             return (((JTextField )component).getText());
      }
      
      // ********************************************************
      // odabir artikla ili prepisivanje sifre/sifartc
      // ********************************************************
      JTextField pom  = (((JTextField )component));
      String s_uneseno = pom.getText().trim();
      long n_uneseno         = 0;
      int  trazi_charart = 0;
      int pom_trazi_nazart = 0;
      // Empty input is returned as is, and stopCellEditing turns it into the mandatory-article
      // message.
      if(s_uneseno.length()==0) {
        Fun.MyDebug ("nisi nista uneso="+s_uneseno);
        return (((JTextField )component).getText());
      }
      // Numeric input is returned unchanged; in character-code mode the thrown exception skips
      // this shortcut, so even digits go through the character-code lookup.
      try {
        if(w_kljuc001_char_sifra !=0) {
          throw new Exception(" DUMMY !!");
        }
        // brojcano uneseno: vraca se sifra artikla kako je unesena
        n_uneseno = Long.parseLong(s_uneseno);
        return (((JTextField )component).getText());
      }
      catch(Exception e) {
      // nije brojcano, slijedi odabir artikla
      }
      // na enter izmijeniti sifru sa char sifrom
      if(w_kljuc001_char_sifra ==1)  {
        // Character-code mode: a match on sifartc or one of the novikat columns replaces the text
        // with the article's sifartc.
        if (read_art_veturad(s_uneseno)) {
          s_uneseno=temp_art;
          (((JTextField )component)).setText(s_uneseno);
          return (((JTextField )component).getText());
        }
      }

      // A direct sifartc match returns the text for ctrl_art to resolve.
      if (w_dali_charart==1) {
         if(read_art_4(s_uneseno)) {
              return (((JTextField )component).getText());
         }
      }
      // A leading asterisk searches by character code; the asterisk is removed from both the text
      // and the field. The earlier empty check keeps substring(0,1) from failing.
      if(s_uneseno.substring(0,1).compareTo("*") ==0) { // trazi po sifartc
        s_uneseno=s_uneseno.trim().substring(1);
        pom.setText(s_uneseno);
        trazi_charart = 1;
      }
      // With w_dali_fartc, a leading double slash searches by name; the two slashes are removed.
      if(w_dali_fartc==1  ) {
          if(s_uneseno.startsWith("//")) {
            pom_trazi_nazart=1;
            s_uneseno=s_uneseno.trim().substring(2);
            pom.setText(s_uneseno);
          }
      }
      // Holder for the search text passed to the selection dialogs.
      JFormattedTextField w_nazpart = new JFormattedTextField();
      w_nazpart.setValue(new String(s_uneseno));

      // Both combos are rebuilt on each search with the current company, shop, year and zero-stock
      // option.
      Tartiklic  =new TartikliC_Combo (w_nazpart,25,w_poduzece,w_trgovina,w_godina,w_dali_sa_zalihama0);
      Tartikli   =new TartikliCIJE_ZAL_Combo (w_nazpart,25,w_poduzece,w_trgovina,w_godina,w_dali_sa_zalihama0);
      Integer sifra=0;      
      String  sifartc="";
      // Choice of dialog: character-code mode and the asterisk or double-slash searches use
      // TartikliC_Combo, other searches TartikliCIJE_ZAL_Combo. In character-code mode the marker
      // w_kljuc001_char is stored so read_art_1 later fills tartikli_sifartc, and the sifartc of
      // the chosen code is read now to show in the field.
      if(w_kljuc001_char_sifra==1) {
        sifra = Tartiklic.dlg_part(w_poduzece , w_nazpart,w_trgovina ,w_godina, w_dali_sa_zalihama0);
        tartikli_sifartc="w_kljuc001_char";
        sifartc    = read_art_sifartc(sifra + "" );
        Fun.MyDebug("aaaaa");
      } else
      if(w_dali_fartc==1) {
        if(pom_trazi_nazart==1) {
          sifra = Tartiklic.dlg_part(w_poduzece , w_nazpart,w_trgovina ,w_godina, w_dali_sa_zalihama0);
        } else
        if(trazi_charart==1) {
          sifra = Tartiklic.dlg_part(w_poduzece , w_nazpart,w_trgovina ,w_godina, w_dali_sa_zalihama0);
        } else
           sifra = Tartikli.dlg_part(w_poduzece , w_nazpart,w_trgovina ,w_godina, w_dali_sa_zalihama0);
      } else
      if(trazi_charart==1) {
          sifra = Tartiklic.dlg_part(w_poduzece , w_nazpart,w_trgovina ,w_godina, w_dali_sa_zalihama0);
      } else {
        sifra = Tartikli.dlg_part(w_poduzece , w_nazpart,w_trgovina ,w_godina, w_dali_sa_zalihama0);
      }
      // The chosen code, or its sifartc in character-code mode, is put into the field; a cancelled
      // dialog empties it.
      if (sifra!=null ) {
          ((JTextField )component).setText(sifra +"");
          if (sifartc.trim().length() >0) {
            if (w_kljuc001_char_sifra==1) {
              ((JTextField )component).setText(sifartc);
            }
          }
      } else {
          ((JTextField )component).setText("");
      }
      // Returning empty text makes stopCellEditing refuse this round, so the editor stays open
      // showing the chosen code, and the next Enter resolves it through the shortcuts above.
      return "";
   }

   //...This method is called just before the cell value 
   //...will be committed.  We ask for user verification.
   public boolean stopCellEditing() {
      		// getCellEditorValue runs first and may open a selection dialog; its result decides
      		// the rest.
      		String s = (String) getCellEditorValue();
                if(s.compareTo("")==0) {
                       werrmsg=Fun.Convert("Unos artikla je obavezan !");
                       poruka.setForeground(Color. red);
                       poruka.setText(werrmsg);
                       return false; 
                }
                else {
                   werrmsg="          ";
                   poruka.setText(werrmsg);
                   poruka.setForeground(Color.green.darker());
                }
                
                // ctrl_art resolves the entry to a numeric article, fills columns 2 to 4 and shows
                // stock. When it failed because the previous row is empty, w_flag_ctrl_art is 1
                // and that message is kept.
                if(!ctrl_art(s,jt.getEditingRow())) {
                   if (w_flag_ctrl_art == 0) {     
                       werrmsg=Fun.Convert("Artikal ne postoji !!! !!!");
                       poruka.setForeground(Color. red);
                       poruka.setText(werrmsg);
                   }
                   return false;
                }
                else {
                    // Success binds the entry to the editing row and moves w_editor from 1 to 2,
                    // which the next getCellEditorValue call reads.
                    wartikli.setEnabled(false);
                    w_y=jt.getEditingRow();
                    if(w_editor==1) {
                      w_editor=2;
                    }
                    return super.stopCellEditing();
                }
	}
   }

   /**
    * Editor for the quantity column. Committing a value is what saves the line: it checks the
    * calculation and the stock limit, runs insert_all, and on success moves w_y to the next row.
    */
   public class Cell_3_Editor extends  AbstractCellEditor
					   implements TableCellEditor 
         {
         DecimalFormat kune  = new DecimalFormat("##,###,##0.00");   
         DecimalFormat posto = new DecimalFormat("##0.00");   
         JComponent component = new JFormattedTextField(kune);
         public Component getTableCellEditorComponent(JTable table, 
            Object value, boolean isSelected, int rowIndex, int vColIndex) {
                Fun.registerEnter(component);
      		// A zero quantity opens as an empty field so a fresh number can be typed; the cast
      		// expects the Double that getFileStats and clear_all put in this column.
      		if ( ((Double)value).doubleValue()==0) {
       		  ((JFormattedTextField )component).setValue(null);
       		}
                else {
      		  ((JFormattedTextField )component).setValue(value); 
       		}
      		return component;
         }
         /**
          * MyDouble.parseDouble turns the typed text into the Double stored in column 5.
          */
         public Object getCellEditorValue() {
      		String ppp=((JTextField )component).getText();
      		Double ppd=new Double(MyDouble.parseDouble(ppp));
      		return ppd;
         }
         public boolean stopCellEditing() {
      		String s = ((JTextField )component).getText();
                // s_kalkulacija_21 is the calculation formula; 0 means no calculation exists for
                // this line, so the quantity is not accepted.
                if(s_kalkulacija_21==0) {
                       werrmsg=Fun.Convert("Napravi kalkulaciju ako misli\u0161 unijeti koli\u010dinu !");
                       poruka.setForeground(Color. red);
                       poruka.setText(werrmsg);
                       return false; 
                }
                tartikli_kolicina =   MyDouble.parseDouble(s);
                
                // With zalumin set, current stock plus this quantity must not go below zero: stock
                // 5 and quantity -7 give -2 and are refused.
                if(tvrprom_zalumin==1 && tzalihe_kolzal + tartikli_kolicina <0) {
                       werrmsg=Fun.Convert("Na zalihi ima\u0161 "+tzalihe_kolzal+" Zalihe ne mogu u minus !");
                       poruka.setForeground(Color. red);
                       poruka.setText(werrmsg);
                       return false; 
                }
                // A failed save keeps the editor open; insert_all has already rolled back and
                // shown the error.
                if(!(insert_all())) return false;
                // Advancing w_y before super.stopCellEditing makes the next row current for the
                // following entry.
                w_y++;
                return super.stopCellEditing();
         }
   
       }

   /**
    * Required by ActionListener; the buttons have their own listeners, so the window itself
    * handles no actions here.
    */
   public void actionPerformed(java.awt.event.ActionEvent actionEvent)
   {
  }

  //...method to read article
  private int read_art_4I(String s)
            {
      PreparedStatement stmt_read=null;
      ResultSet rs;
      int result=0;
      try
      {
		// A leading asterisk is dropped before the lookup; an empty string makes substring throw,
		// which the catch turns into 0. The result is the numeric code of the article with this
		// trimmed sifartc in this company, or 0 when there is none.
		if(s.substring(0,1).equals("*")) s = s.substring(1);
                String part = " select sifart from tartikli where "
			    + "            trim(sifartc) = ?"
			    + "           and poduzece = ?"; 
                Fun.MyDebug("charart="+part);
		// The loop makes a single pass; the statement is closed on both branches.
		for(int i=0; i<1; i++) { 
		   stmt_read  = con.prepareStatement(part);
		   stmt_read.setString(1, s.trim());
		   stmt_read.setString(2, w_poduzece.trim());
		   rs = stmt_read.executeQuery();
                   if(rs.next()) { 
                     result=rs.getInt("sifart");
                   }else{
                     result=Fun.myGetInt(rs,"sifart");
                     stmt_read.close();
                     result=0;
                   }
                   stmt_read.close();
                } 
      }
      catch( Exception sqle )
      {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
         result=0;
      }
      return result;
            }

    //...method to read receipt header
            private boolean citaj_primku_glavu() {  
      PreparedStatement stmt_read=null;
      ResultSet rs;
      try
      {
         String sql_artikl ="select *        from tprigla_mp "                       + 
                      " where poduzece    = ?" + 
                      " and   siftrg      = ?" + 
                      " and   godpri      = ?" + 
                      " and   bropri      = ?";

         stmt_read  = con.prepareStatement(sql_artikl);
         stmt_read.setString(1, w_poduzece.trim());
         stmt_read.setString(2, w_trgovina.trim());
         stmt_read.setString(3, w_godina);
         stmt_read.setString(4, w_bropri_param);
         rs = stmt_read.executeQuery();
         
         if(rs.next())
         {
            w_bropri.setValue(new Integer(Integer.parseInt(rs.getString(4))));
            // insert_bropri must hold the receipt number so later line saves go to this receipt
            // instead of reserving a new one.
            insert_bropri=Integer.parseInt(rs.getString(4));
            w_datpri.setValue(new Date());
            try {
              SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");               
              // Dates come from the database as yyyy-MM-dd text; if parsing fails the field is left
              // with today's date.
              w_datpri.setValue(datpom.parse(rs.getString(7)));
            } catch (Exception sqlf) {
              w_datpri.setValue(new Date());
            }
            w_sifpart.setValue  (new Integer(Integer.parseInt(rs.getString(8))));
            w_komentar.setValue (new String (rs.getString(9)));
            w_sifprom.setValue  (new Integer(Integer.parseInt(rs.getString(10))));
            w_brdost.setValue   (new String (rs.getString(11)));
            try {
              SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");               
              w_datdost.setValue(datpom.parse(rs.getString(12)));
            } catch (Exception sqlf) {
              w_datdost.setValue(new Date());
            }
            w_brrac.setValue (new String (rs.getString(13)));
            try {
              SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");               
              w_datrac.setValue(datpom.parse(rs.getString(14)));
            } catch (Exception sqlf) {
              w_datrac.setValue(new Date());
            }
            w_transdoc.setValue(new String (rs.getString(15)));
            try {
              SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");               
              w_dattrans.setValue(datpom.parse(rs.getString(16)));
            } catch (Exception sqlf) {
              w_dattrans.setValue(new Date());
            }
            w_doprsa.setValue  (new String(rs.getString(17)));
            // Control sums come back into the typed fields so update_ctrl_sume can compare them
            // with the loaded lines.
            w_c_nabvrije.setValue(new Double(Fun.myGetDouble(rs,"ctrl_nabavna")));
            w_c_rabat.setValue   (new Double(Fun.myGetDouble(rs,"ctrl_rabat")));
            w_c_pet.setValue     (new Double(Fun.myGetDouble(rs,"ctrl_pet")));
            
         }else
         {
            poruka.setForeground(Color. red);
            poruka.setText(Fun.Convert("Primka misteriozno nestala !! "));
         w_naztrg.setValue("Primka misteriozno nestala !! ");
         }            
         w_bropri1.setValue(new String(rs.getString(4).trim() + '/' + rs.getString(6).trim()));
         rs.close();
         stmt_read.close();
      }
      catch( Exception sqle )
      {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
      }
       poruka.setForeground(Color. red);
       poruka.setText(Fun.Convert("  "));
         return true;
     }

    //...method to read receipt items
     private boolean citaj_primku_stavke() {
      PreparedStatement stmt_read=null;
      ResultSet rs;
      try
      {
         con = IniXml.getConnection();
         String sql_art ="select *        from tprista_mp "                       + 
                      " where poduzece    = ?" + 
                      " and   siftrg      = ?" + 
                      " and   godpri      = ?" + 
                      " and   bropri      = ?" + 
                      " order by  poduzece,siftrg,godpri,datpri,bropri,brstapri ";
         stmt_read  = con.prepareStatement(sql_art);
         stmt_read.setString(1, w_poduzece.trim());
         stmt_read.setString(2, w_trgovina.trim());
         stmt_read.setString(3, w_godina);
         stmt_read.setString(4, w_bropri_param);
         rs = stmt_read.executeQuery();
         
         int i=0 , z=0 ;
         int wbrojac = 999;
         double wkolicina = 0.00;
         z=0;
         while(i < wbrojac  && rs.next())
         {
            i=Fun.myGetInt(rs,"brstapri") - 1;

            // Both article columns start with the numeric code; character-code mode then replaces
            // column 1 with sifartc.
            jt.setValueAt(rs.getString("sifart"), i, 1);
            jt.setValueAt(rs.getString("sifart"), i, 2);
            // text "@ " za NOVA_CIJENA
            int nova_cijena = Fun.myGetString(rs,"sifoper").trim().compareTo("NOVA_CIJENA");
            try {
                     String sql_artikli ="select * from tartikli where "
                              + "        sifart = ?"
                              + " and poduzece = ?"; 
                     PreparedStatement stmt_artikli = con.prepareStatement(sql_artikli);
                     stmt_artikli.setString(1, rs.getString(7).trim());
                     stmt_artikli.setString(2, w_poduzece.trim());
                     ResultSet rs_art = stmt_artikli.executeQuery();
                     // A missing article still shows the row, with a placeholder name and unit.
                     if(!rs_art.next()) {
                          jt.setValueAt("Artikal ne postoji!", i, 3);
                          jt.setValueAt("???", i, 4);
                     } else { 
                       if (w_kljuc001_char_sifra==1) {
                          jt.setValueAt(rs_art.getString("sifartc"), i, 1); 
                       }
                       // nova_cijena is 0 when sifoper equals NOVA_CIJENA, since compareTo returns
                       // 0 for equal strings.
                       if (nova_cijena==0) {
                           jt.setValueAt("@ "+rs_art.getString("nazart"), i, 3);
                       } else
                           if(w_charart_u_nazart==0) {
                                jt.setValueAt(   rs_art.getString("nazart"), i, 3);
                           } else {
                                jt.setValueAt("( "+rs_art.getString("sifartc").trim()+" ) "+rs_art.getString("nazart"), i, 3);
                           }
                         jt.setValueAt(rs_art.getString("jmjere"), i, 4);
                     }
                     stmt_artikli.close();
            }catch( Exception sqle )
            {
               sqle.printStackTrace();
               System.out.println(sqle.getMessage());
               // An article query error stops the load and leaves the later lines out of the
               // table.
               return false;
            }
            // A missing or unreadable quantity shows as 0.
            try { wkolicina   =  Fun.myGetDouble(rs,"kolicina");     } catch (Exception a) {  wkolicina   =  0.00; }
            jt.setValueAt(new Double(wkolicina), i, 5);
            z++;
         }
         rs.close();
         stmt_read.close();
      }
      catch( Exception sqle )
      {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
      }
       poruka.setForeground(Color. red);
       poruka.setText(Fun.Convert("  "));
	return true;
     }

     /**
      * Reports whether line number redni is already stored for the receipt in w_bropri. An unsaved
      * receipt (a number that does not parse) or a missing line gives false; a found line gives
      * true and leaves a red warning in the status line.
      */
     private boolean ctrl_dali_postoji(String redni) {
      PreparedStatement stmt_read=null;
      ResultSet rs;
      try
      {
         int ppp=0;
         try { ppp = Integer.parseInt(w_bropri.getText().trim());}
         catch(Exception sqle) { return false;}
         con = IniXml.getConnection();
         String sql_art ="select kolicina   from tprista_mp "                       + 
                      " where poduzece    = ?" + 
                      " and   siftrg      = ?" + 
                      " and   godpri      = ?" + 
                      " and   bropri      = ?" + 
                      " and   brstapri    = ?" + 
                      " order by  poduzece,siftrg,godpri,datpri,bropri,brstapri ";
           Fun.MyDebug("dali_postoji="+sql_art);
         stmt_read  = con.prepareStatement(sql_art);
         stmt_read.setString(1, w_poduzece.trim());
         stmt_read.setString(2, w_trgovina.trim());
         stmt_read.setString(3, w_godina);
         stmt_read.setInt(4, ppp);
         stmt_read.setString(5, redni);
         rs = stmt_read.executeQuery();
         
         if(!rs.next()) // return FALSE if not postoji
           return false;
         rs.close();
         stmt_read.close();
      }
      catch( Exception sqle )
      {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
      }
     poruka.setForeground(Color. red);
     poruka.setText("Ne mo\u017ee se mijenjati artikal - stavi stavku na 0 !");
     return true;
   }


  //provjera cijelog unosa
  private boolean ctrl_all() 
  {
    //provjeri datum
    try
    {
      // Checks run in a fixed order and stop at the first failure, which focuses the offending
      // field and writes a red message: receipt year, partner, turnover type, delivery or invoice
      // number, then duplicate delivery and invoice numbers. A failing query is only printed and
      // the checks go on.
      ddd    = w_datpri.getText();
      dday   = ddd.substring(0,2);
      dmonth = ddd.substring(3,5);
      dyear  = ddd.substring(6);
    }
    catch(Exception sqlf) 
    {
      System.out.println(sqlf);
    } 
    // The year cut from the receipt date must equal w_godina.
    if (Integer.parseInt(w_godina) != Integer.parseInt(dyear))
    {
      w_datpri.requestFocus();
      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert("Godina unosa ne može biti različita od godine dokumenta !!"));
      return false;
    }    

    int pom = 0;
    // The partner code must be nonzero, at most six characters long and present in tpartner; its
    // name is then shown.
    pom = Integer.parseInt(w_sifpart.getText());
    if ( pom == 0  )
    {
      w_sifpart.requestFocus();
      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert("Unos partnera je obavezan !!"));
      return false;
    }    
    if (w_sifpart.getText().trim().length() > 6)
    {
      w_sifpart.requestFocus();
      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert("[ifra partnera smije imati najvi{e 6 znamenki !!"));
      return false;
    }
    try
    {
      //naziv partnera
      con=IniXml.getConnection();
      String sql = " select * from tpartner "
                 + " where sifpart  = " + pom
                 + "   and poduzece = " + w_poduzece.trim();
      Statement stmt_read = con.createStatement();
      ResultSet rs = stmt_read.executeQuery(sql);
      if ( !rs.next() )
      {
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Partner ne postoji ! "));
        rs.close();
        stmt_read.close();
        return false;
      }
      w_nazpart1.setValue(rs.getString("nazpart1"));

      rs.close();
      stmt_read.close();

    } 
    catch (Exception sqle) 
    {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    // Turnover type: nonzero, at most four characters, present in tvrprom. Its row also loads the
    // tvrprom_ attributes that steer price, stock and price-change handling during saves.
    pom = Integer.parseInt(w_sifprom.getText());
    if ( pom == 0  )
    {
      w_sifprom.requestFocus();
      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert("Unos {ifre prometa je obavezan !!"));
      return false;
    }    
    if (w_sifprom.getText().trim().length() > 4)
    {
      w_sifprom.requestFocus();
      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert("[ifra prometa smije imati najvi{e 4 znamenke !!"));
      return false;
    }
    try
    {
      //naziv prometa
      con=IniXml.getConnection();
      String sql = "select * from tvrprom"
                + " where      poduzece = " + w_poduzece
                + " and  sifprom  = ?"; 
      Fun.MyDebug(sql);

      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, pom);
      ResultSet rs = stmt_read.executeQuery();
      if ( !rs.next() )
      {
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert("Vrsta prometa ne postoji !)) "));
          rs.close();
          stmt_read.close();
          return false;
      }
      w_nazprom.setValue(rs.getString(3));
      //pročitaj dodatne parametre za promet
      tvrprom_oznaka   =   Fun.myGetInt(rs, "oznaka");
      tvrprom_dalicije =   Fun.myGetInt( rs,"dalicije" );
      tvrprom_zalumin  =   Fun.myGetInt( rs,"zalumin"  );  
      tvrprom_vpcije   =   Fun.myGetInt( rs,"vpcije"   ); 
      tvrprom_avans    =   Fun.myGetInt(rs, "avans");
      tvrprom_sifprom  =   Fun.myGetInt(rs, "sifprom");
      tvrprom_azur_zal =   Fun.myGetInt(rs, "azur_zal");
     
      rs.close();
      stmt_read.close();

    } 
    catch (Exception sqle) 
    {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    //broj dostavnice ili broj računa mora biti unesen
    if (w_brdost.getText().trim().length() == 0 && w_brrac.getText().trim().length() == 0 ) 
    {
        // At least one of the delivery and invoice numbers is required.
        w_brdost.requestFocus();
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Broj dostavnice ili ra~una je obavezan"));
        return false;
    }

    //broj dostavnice ne smije za istog dobavljača postojati u istoj trgovini u istoj godini
    if (w_dali_kontrola_dost == 1 && w_brdost.getText().trim().length() > 0 ) //kontrola broja dostavnice
    {
      // Duplicate delivery number for this partner, compared trimmed and upper-case, within this
      // shop and year or, when w_dali_kontrola_sve is 1, across all shops of the year, in which
      // case the message also names the shop.
      try
      {
        con=IniXml.getConnection();
        String sql = "select * from tprigla_mp"
                  + " where      poduzece = " + w_poduzece
                  + " and   siftrg = " + w_trgovina.trim()
                  + " and   godpri = " + w_godina
                  + " and   upper(trim(brdost)) = ?"
                  + " and  sifpart  = " + w_sifpart.getText();
        if (w_dali_kontrola_sve == 1)
        {
          sql = "select * from tprigla_mp"
                  + " where      poduzece = " + w_poduzece
                  + " and   godpri = " + w_godina
                  + " and   upper(trim(brdost)) = ?"
                  + " and  sifpart  = " + w_sifpart.getText();
        }
        PreparedStatement stmt_read = con.prepareStatement(sql);
        stmt_read.setString(1, w_brdost.getText().trim().toUpperCase());
        ResultSet rs = stmt_read.executeQuery();
        if ( rs.next() )
        {
          String pom_trg = " ";
          if (w_dali_kontrola_sve == 1) pom_trg = " u trgovini " + rs.getString("siftrg");
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert("Broj dostavnice već postoji na primki br. " + rs.getString("bropri") + pom_trg));
          rs.close();
          stmt_read.close();
          return false;
        }
        
        rs.close();
        stmt_read.close();
      } 
      catch (Exception sqle) 
      {  
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }
    }

    //broj računa ne smije za istog dobavljača postojati u istoj trgovini u istoj godini
    if (w_dali_kontrola_rac == 1 && w_brrac.getText().trim().length() > 0 ) //kontrola broja računa
    {
      // Same duplicate check on the invoice number.
      try
      {
        con=IniXml.getConnection();
        String sql = "select * from tprigla_mp"
                  + " where      poduzece = " + w_poduzece
                  + " and   siftrg = " + w_trgovina.trim()
                  + " and   godpri = " + w_godina
                  + " and   upper(trim(brrac)) = ?"
                  + " and  sifpart  = " + w_sifpart.getText();
        if (w_dali_kontrola_sve == 1)
        {
          sql = "select * from tprigla_mp"
                  + " where      poduzece = " + w_poduzece
                  + " and   godpri = " + w_godina
                  + " and   upper(trim(brrac)) = ?"
                  + " and  sifpart  = " + w_sifpart.getText();
        }

        PreparedStatement stmt_read = con.prepareStatement(sql);
        stmt_read.setString(1, w_brrac.getText().trim().toUpperCase());
        ResultSet rs = stmt_read.executeQuery();
        if ( rs.next() )
        {
          String pom_trg = " ";
          if (w_dali_kontrola_sve == 1) pom_trg = " u trgovini " + rs.getString("siftrg");
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert("Broj raćuna postoji na primki br. " + rs.getString("bropri") + pom_trg));
          rs.close();
          stmt_read.close();
          return false;
        }
        
        rs.close();
        stmt_read.close();
      } 
      catch (Exception sqle) 
      {  
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }
    }
   
    // All checks passed; the status line is cleared.
    poruka.setForeground(Color.red);
    poruka.setText(Fun.Convert("  "));
    return true;
  }

  //dohvati atribute unesenog artikla
  private boolean ctrl_art(String s,int red)
  {
    // An entry on a row whose previous row is still empty is refused; w_flag_ctrl_art tells
    // stopCellEditing that this message is already shown.
    int w_red = jt.getEditingRow();              
    w_flag_ctrl_art = 0;
    if (w_red > 0 &&  jt.getValueAt(w_red-1,2).toString().trim().compareTo("0") == 0 )
    {
      poruka.setText(Fun.Convert("Završi unos koji si započeo  !! ctrl_art - " + w_red));
      w_flag_ctrl_art = 1;
      return false;
    }
      // Character-code mode: a known sifartc leaves its numeric code in temp_art, otherwise the
      // text itself is tried as a numeric code.
      if ( w_kljuc001_char_sifra == 1 ) //char sifra se spremi u sifartc
      {
        if ( !read_art_4(s) ) 
        {
          temp_art = s;
        }
        // The w_kljuc001_char marker set by the selection dialog is kept so read_art_1 can replace
        // it.
        if (tartikli_sifartc.compareTo("w_kljuc001_char") != 0) tartikli_sifartc = s;
        if (!read_art_1(temp_art,red)) return false; 
      }  
      else           
      {
          // Resolution order: character code, barcode, the supplier's own code for the header
          // partner, and finally the text as a numeric code. A successful lookup leaves the
          // numeric code in temp_art, which read_art_1 then loads into the row.
          if ( !read_art_4(s) ) 
          {
            if ( !read_art_2(s) )
            {
                if ( !read_art_3(s) )
                {
                   if (!read_art_1(s,red)) return false; 
                } 
                else
                {
                     if (!read_art_1(temp_art,red)) return false; 
                }                 
            }  
            else 
            {
                 if (!read_art_1(temp_art,red)) return false; 
            }
          }  
          else 
          {
              if (!read_art_1(temp_art,red)) return false; 
          }
      }

    // Stock is shown after the article is loaded, since ctrl_zalihe needs tartikli_ambalaza from
    // read_art_1; its result does not affect the outcome.
    ctrl_zalihe(temp_art);
    return true;
  }

  //dohvati atribute unesenog artikla
  private boolean ctrl_art_postoji(String s,int red)
  {
    // Variant of ctrl_art for a known numeric code: the same empty-previous-row guard, then
    // read_art_1 and the stock display.
    int w_red = jt.getEditingRow();              
    w_flag_ctrl_art = 0;
    if (w_red > 0 &&  jt.getValueAt(w_red-1,2).toString().trim().compareTo("0") == 0 )
    {
      poruka.setText(Fun.Convert("Završi unos koji si započeo  !! ctrl_art - " + w_red));
      w_flag_ctrl_art = 1;
      return false;
    }

    temp_art = s;
    if (!read_art_1(temp_art,red)) return false;  

    ctrl_zalihe(temp_art);
    return true;
  }

  //dohvati zalihu artikla i prikaži količinu
  private boolean ctrl_zalihe(String sifart)
  {
    //samo ako je roba
    if (tartikli_ambalaza.trim().toUpperCase().compareTo("R") != 0) return true;
 
    // Articles whose ambalaza is not R return at once without a lookup. For the others the stock
    // row for this shop and year fills tzalihe_kolzal and tzalihe_vrizal, which Cell_3_Editor uses
    // for the negative-stock check.
    try
    {
      String sql = "select kolzal ,             vrizal ,             kolizl ,             vriizl          from tzalihe_mp     where poduzece  = " + w_poduzece 
                 + "   and siftrg    = " + w_trgovina
                 + "   and godzal    = " + w_godina
                 + "   and sifart    = " + sifart.trim();

     Statement stmt_read = con.createStatement();
     ResultSet rs = stmt_read.executeQuery(sql);
     // Zeroed first so a missing stock row counts as stock 0.
     tzalihe_kolzal = 0;
     tzalihe_vrizal = 0;

     if (rs.next())
     {
       tzalihe_kolzal = Double.parseDouble(rs.getString("kolzal"));
       tzalihe_vrizal = Double.parseDouble(rs.getString("vrizal"));
       rs.close();  
       stmt_read.close();
 
       int w_dali_stazal = 1;    
       if (w_dali_stazal == 1)
       {  
         poruka.setText(Fun.Convert("Količina na zalihi = " + tzalihe_kolzal));
       }
       return true;
     } 
     
     // A missing stock row only warns with a sound; the article is still accepted. Only a query
     // error returns false.
     poruka.setForeground(Color.red);
     poruka.setText(Fun.Convert("Artikla " + sifart.trim() + " ne postoji u zalihama !!!"));
     Fun.ErrSound(); 
     rs.close();
     stmt_read.close();
     return true;
    } 
    catch (Exception sqle) 
    {  
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert(sqle.getMessage()));
      return false;
    }
  }

  //provjera unesene šifre artikla
  private boolean read_art_1(String s,int red) 
  {
    // The code must parse as a long, so character codes and search texts are refused here with a
    // message.
    long n_uneseno = 0;
    try 
    { 
      n_uneseno = Long.parseLong(s);
    } 
    catch (Exception e) 
    {
      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert("Ovo baš i ne liči na artikal! "));
      return false;
    }

    // Groups from the BLOKIRANI option are excluded, so an article in one of them reads as
    // missing.
    String blokada = "";
    if (w_blokirana_robgrup.trim().compareTo("") != 0)  
    {
      blokada = " and sifrogr not in ( " + w_blokirana_robgrup.trim() + ")";
    }
    try 
    {
      con=IniXml.getConnection();
      String sql = "select "
                 + "      sifart ,"
                 + "    sifartc ,"
                 + "    nazart ,"
                 + "    ambalaza,"
                 + "    jmjere  ,"
                 + "    pet     ,"
                 + "    sifpor  ,"
                 + "    sifrogr ,"
                 + "    sifrogr1,"
                 + "    sifrogr2,"
                 + "    sifrogr3 "
                 + " from tartikli "
                 + " where sifart   = " + s.trim()
                 + blokada
                 + "   and poduzece = " + w_poduzece.trim();

      // On a hit the numeric code goes to temp_art and column 2, the name (optionally prefixed
      // with the character code) to column 3 and the unit to column 4, and the tartikli_ fields
      // take the article's attributes.
      Statement stmt_read = con.createStatement();
      ResultSet rs = stmt_read.executeQuery(sql);
      if ( !rs.next() )
      {
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
          stmt_read.close();
          return false;
      }
      temp_art = rs.getString("sifart"); 
      jt.setValueAt(rs.getString("sifart"),red,2);
      if (w_charart_u_nazart == 0) 
      {
        jt.setValueAt(rs.getString("nazart"),red,3);
      }    
      else
      {
        jt.setValueAt("( " + rs.getString("sifartc").trim() + " ) " + rs.getString("nazart"),red,3);
      }
      jt.setValueAt(rs.getString("jmjere"),red,4);
      tartikli_ambalaza = rs.getString("ambalaza").trim();
      tartikli_sifrogr = Integer.parseInt(rs.getString("sifrogr"));
      tartikli_sifrogr1 = Fun.myGetInt(rs,"sifrogr1");
      tartikli_sifrogr2 = Fun.myGetInt(rs,"sifrogr2");
      tartikli_sifrogr3 = Fun.myGetInt(rs,"sifrogr3");
      tartikli_sifpor = Integer.parseInt(rs.getString("sifpor"));
   
      // Replaces the selection marker with the article's sifartc.
      if (tartikli_sifartc.compareTo("w_kljuc001_char") == 0) 
      {
        tartikli_sifartc = Fun.myGetString(rs,"sifartc");
      }  
      Fun.MyDebug("===sifpor======>" + tartikli_sifpor);
      stmt_read.close();

      //cijena iz tcijene
      con=IniXml.getConnection();
      // Current shop price from tcijene, 0 when there is none; dodaj_stavku_primke compares it
      // with the calculated price to flag a change.
      sql = "select datpri,cijena1 ,flag, bropri, brstapri,prenos "
              + "   from tcijene "      
              + "  where poduzece  = " + w_poduzece
              + "   and siftrg    = " + w_trgovina
              + "   and sifart    = " + s.trim();

      stmt_read = con.createStatement();
      rs = stmt_read.executeQuery(sql);
      if ( rs.next() )
      {
        tartikli_cijena = Fun.myGetDouble(rs,"cijena1" );
      }
      else
      {
        tartikli_cijena = 0;
      } 
      return true;
    } 
    catch (Exception sqle) 
    {  
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }
  }

  //iz barkoda --> u sifru
  private boolean read_art_2(String s) 
  {
    // Barcode lookup: on a match temp_art takes the article code and the method returns true; no
    // match or an error returns false and leaves temp_art as it was.
    try 
    {
      con=IniXml.getConnection();

      String sql = " select sifart from tbarcod "
              + " where barcode = ?"  
              + " and poduzece = " + w_poduzece.trim();

      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, s.trim());
      ResultSet rs = stmt_read.executeQuery();
      if ( !rs.next() )
      {
        stmt_read.close();
        return false;
      }
      temp_art = rs.getString("sifart");

      stmt_read.close();
      return true;
    } 
    catch (Exception sqle) 
    {  
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }
  }

    //iz tdobart --> u sifru
    private boolean read_art_3(String s) 
    {
      // Supplier-code lookup limited to the partner typed in the header; a non-numeric partner
      // code throws inside the try and yields false.
      try 
      {
        con=IniXml.getConnection();
  
        String sql = " select sifart from tdobart_mp where "
                    + "              trim(dobart) = ?"
                    + "           and sifpart = ?"
                    + "           and poduzece = " + w_poduzece.trim();

        PreparedStatement stmt_read = con.prepareStatement(sql);
        stmt_read.setString(1, s.trim());
        stmt_read.setInt(2, Integer.parseInt(w_sifpart.getText().trim()));
        ResultSet rs = stmt_read.executeQuery();
        if ( !rs.next() )
        {
          stmt_read.close();
          return false;
        }
        temp_art = rs.getString("sifart");
  
        stmt_read.close();
        return true;
      } 
      catch (Exception sqle) 
      {  
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        return false;
      }
    }

    //iz sifartc --> u sifru
    private boolean read_art_4(String s) 
    {
      // Character-code lookup on the trimmed sifartc; articles with ambalaza P in either case are
      // skipped.
      try 
      {
        con=IniXml.getConnection();
  
        String sql = " select sifart from tartikli where "
                    + "            trim(sifartc) = ?"
                    + "           and poduzece = " + w_poduzece.trim()
                    + "           and ambalaza not in ('P' , 'p' )";

        Fun.MyDebug("charart=" + sql);

        PreparedStatement stmt_read = con.prepareStatement(sql);
        stmt_read.setString(1, s.trim());
        ResultSet rs = stmt_read.executeQuery();
        if ( !rs.next() )
        {
          stmt_read.close();
          return false;
        }
        temp_art = rs.getString("sifart");
  
        stmt_read.close();
        return true;
      } 
      catch (Exception sqle) 
      {  
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        return false;
      }
    }

    //iz sifart --> u sifartc
    private String read_art_sifartc(String s) 
    {
      // Returns the sifartc of a numeric code: a single space when the article is not found, empty
      // text on an error such as non-numeric input. The caller tests the trimmed length, so both
      // mean none.
      String result = "";
      try 
      {
        String sql = " select sifartc from tartikli where "
                    + "            sifart = ?"
                    + "           and poduzece = " + w_poduzece.trim();  

        Fun.MyDebug("charart=" + sql);

        PreparedStatement stmt_read = con.prepareStatement(sql);
        stmt_read.setLong(1, Long.parseLong(s.trim()));
        ResultSet rs = stmt_read.executeQuery();
        if ( !rs.next() )
        {
          stmt_read.close();
          result = " ";
        }
        else
        {      
          result = Fun.myGetString(rs,"sifartc");
        }      
        stmt_read.close();
      } 
      catch (Exception sqle) 
      {  
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        result = "";
      }
      return result;
    }

      //traži artikl po sifartc ili po novikat, novikat1, novikat2 iz tartikli_dodacii; temp_art dobiva sifartc
      private boolean read_art_veturad(String s) 
      {
        // Upper-cases and trims the input, matches it against sifartc and the three novikat
        // columns and, on the first row returned, leaves that row's sifartc in temp_art.
        try 
        {
          con=IniXml.getConnection();
    
          String sql = " SELECT  t1.sifart, t1.sifpart,t1.sifpart1,t1.sifpart2,t2.sifartc,t1.novikat ,t1.novikat1,t1.novikat2 "
                      + " from tartikli_dodacii  t1"
                      + " left join  tartikli t2 on t1.poduzece=t2.poduzece and t1.sifart = t2.sifart "  
                      + " where         (   trim(t2.sifartc) = ? "
                      + "       or   trim(t1.novikat)  = ? "
                      + "       or   trim(t1.novikat1)  = ? "
                      + "       or   trim(t1.novikat2)  = ?  ) "
                      + "           and t1.poduzece = " + w_poduzece.trim();  
    
          Fun.MyDebug("veturad=" + sql);
    
          PreparedStatement stmt_read = con.prepareStatement(sql);
          stmt_read.setString(1, s.toUpperCase().trim());
          stmt_read.setString(2, s.toUpperCase().trim());
          stmt_read.setString(3, s.toUpperCase().trim());
          stmt_read.setString(4, s.toUpperCase().trim());
          ResultSet rs = stmt_read.executeQuery();
          if ( !rs.next() )
          {
            stmt_read.close();
            return false;
          }
          
          Integer.parseInt(w_sifpart.getText().trim());        
          Fun.myGetInt(rs,"sifpart");        
          Fun.myGetInt(rs,"sifpart1");
          Fun.myGetInt(rs,"sifpart2");  
          String w_sifart_dodaciii = Fun.myGetString(rs,"sifartc").trim();  
          Fun.myGetString(rs,"novikat").trim();  
          Fun.myGetString(rs,"novikat1").trim();  
          Fun.myGetString(rs,"novikat2").trim();  

          temp_art = rs.getString("sifart"); 
          temp_art = w_sifart_dodaciii; 
      
          stmt_read.close();
          return true;
        } 
        catch (Exception sqle) 
        {  
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
          return false;
        }
      }

  //insert konkretno unesenog dobavljača
  private static boolean insert_dobart(String sifart) 
  {
    // Opens the supplier-code window for an article. The launch values come from the Mp25p01
    // class, par[7] is the header partner and par[8] the article; the article editor field and the
    // barcode flag go along.
    String[] par = {"","","","","","","","",""};
    par[0] = Mp25p01.w_poduzece;
    par[1] = Mp25p01.w_nivo;
    par[2] = Mp25p01.w_skladiste;
    par[3] = Mp25p01.w_trgovina;
    par[4] = Mp25p01.w_godina;
    par[5] = Mp25p01.w_status;
    par[6] = "Mp25p01_1";

    try
    {
      par[6] = Mp25p01.w_operater;
      par[7] = w_sifpart.getText().trim();
      par[8] = sifart.trim();

      Mp25p01_Dobart.main(par,p_artikal,w_dali_barcode);

      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert(" "));

    } 
    catch (Exception ep) 
    {
      ep.printStackTrace();
    }
    return true;

  }


  //----------------------------------------------------------------------
  // Metoda koja poziva Mp22p01 za unos barkoda
  //----------------------------------------------------------------------
  private static boolean insert_barcod(String sifart) {

    // Same launch array with the article in par[7], passed to Mp22p01.main.
    String[] par = new String[10];
             par[0] = "";
             par[1] = "";
             par[2] = "";
             par[3] = "";
             par[4] = "";
             par[5] = "";
             par[6] = "";
             par[7] = "";
             par[8] = "";
             par[9] = "";

    par[0] = w_poduzece;  
    par[1] = w_nivo;
    par[2] = w_skladiste;
    par[3] = w_trgovina; 
    par[4] = w_godina;
    par[5] = w_status;
    par[6] = "Mp22p01";
    
    try {
        par[6] = w_operater;
        par[7] = sifart;
        Mp22p01.main(par);
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert(" "));

    } catch (Exception ep) {
        ep.printStackTrace();
    }//catch

    return true;
  }//insert_barcod

  //----- end of insert_barcod ---------------------------------------

  //----------------------------------------------------------------------
  // Metoda koja zove kalkulaciju
  //----------------------------------------------------------------------
  private static boolean call_kalk() {

    // Opens the calculation window for the article in temp_art. par[8] is the receipt number (0
    // before the header is saved), par[9] the line number from column 0 of row w_y and par[10] the
    // receipt date text; par[11] and par[12] stay empty.
    String[] par = new String[13];
             par[0] = "";
             par[1] = "";
             par[2] = "";
             par[3] = "";
             par[4] = "";
             par[5] = "";
             par[6] = "";
             par[7] = "";
             par[8] = "";
             par[9] = "";
             par[10]= "";
             par[11]= "";
             par[12]= "";

    par[0] = w_poduzece;    // poduzece
    par[1] = w_nivo;        // nivo
    par[2] = w_skladiste;   // skladiste
    par[3] = w_trgovina;    // trgovina
    par[4] = w_godina;      // godina
    par[5] = w_status;      // status
 
    try {
        par[6] = w_operater;
        par[7] = temp_art;
        par[8] = w_bropri.getText();
        par[9] = jt.getValueAt(w_y, 0).toString();
        par[10] =w_datpri.getText();
        Mp25p01_Kalk.main(par);
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert(" "));

    } catch (Exception ep) {
        ep.printStackTrace();
    }//catch

    return true;
  }//call_kalk

  //----- end of call_kalk ---------------------------------------

  //----------------------------------------------------------------------
  // Metoda koja zove Mp25p01_Donesi_Kalk
  //----------------------------------------------------------------------
  private static boolean call_donesi_kalk() {

    // Same parameters as call_kalk, passed to Mp25p01_Donesi_Kalk.main instead.
    String[] par = new String[13];
             par[0] = "";
             par[1] = "";
             par[2] = "";
             par[3] = "";
             par[4] = "";
             par[5] = "";
             par[6] = "";
             par[7] = "";
             par[8] = "";
             par[9] = "";
             par[10]= "";
             par[11]= "";
             par[12]= "";

    par[0] = w_poduzece;    // poduzece
    par[1] = w_nivo;        // nivo
    par[2] = w_skladiste;   // skladiste
    par[3] = w_trgovina;    // trgovina
    par[4] = w_godina;      // godina
    par[5] = w_status;      // status
    try {
        par[6] = w_operater;
        par[7] = temp_art;
        par[8] = w_bropri.getText();
        par[9] = jt.getValueAt(w_y, 0).toString();
        par[10] =w_datpri.getText();
        Mp25p01_Donesi_Kalk.main(par);
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert(" "));

    } catch (Exception ep) {
        ep.printStackTrace();
    }//catch

    return true;
  }//call_donesi_kalk

  //----- end of call_donesi_kalk---------------------------------------

  //----------------------------------------------------------------------
  // Metoda koja čita postavljene opcije programa iz tchk
  //----------------------------------------------------------------------

  private boolean read_chk() {
       // Assigns the tchk rows of program Mp25p01 for this company, ordered by the first three
       // columns, to ten flags in turn, each from column 5. With fewer rows the later flags keep
       // their current values: three rows change only w_dali_dobart, w_dali_barcode and w_lindi. A
       // non-numeric value throws and leaves the remaining flags unchanged.
       String sql       = "";
       PreparedStatement stmt_read;

    try {
      con = IniXml.getConnection();

      sql=  "select * "; 
      sql = sql + "from tchk "     ;
      sql = sql + "where  poduzece     = ? ";
      sql = sql + " and program  = 'Mp25p01' ";
      sql = sql + " order by 1,2,3 " ;               

      stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
      ResultSet rs = stmt_read.executeQuery();
      if(rs.next()) w_dali_dobart = Integer.parseInt(rs.getString(5));
      if(rs.next()) w_dali_barcode = Integer.parseInt(rs.getString(5));
      if(rs.next()) w_lindi = Integer.parseInt(rs.getString(5));
      if(rs.next()) w_skracena = Integer.parseInt(rs.getString(5));
      if(rs.next()) { w_dalipitati = Integer.parseInt(rs.getString(5));
                    w_dalipitati = 1;
                  }
      if(rs.next()) w_dalizapisnik = Integer.parseInt(rs.getString(5));
      if(rs.next()) w_dali_preskok_kalkulacije = Integer.parseInt(rs.getString(5));
      if(rs.next()) w_dali_smo_promjene = Integer.parseInt(rs.getString(5));
      if(rs.next()) w_dali_smo_snizenja = Integer.parseInt(rs.getString(5));
      if(rs.next()) w_dali_ctrl_sume = Integer.parseInt(rs.getString(5)); 

      rs.close();
      stmt_read.close();

    }//try

   catch (Exception sqle)
   { sqle.printStackTrace();
     System.out.println(sqle.getMessage());
     }
    return true;
  }//read_chk

  //----- end of read_chk---------------------------------------
    

  //----------------------------------------------------------------------
  // Metoda koja evidentira primku na skladište
  //----------------------------------------------------------------------

  private boolean insert_all() {
   // Saves the current line in one transaction. temp_art is copied first because a successful save
   // clears it, and the extra stock rows at the end still need the code.
   String temp_art_zal= temp_art;
   try {
      con = IniXml.getConnection();
      // With auto-commit off the writes below form one unit; a failing step throws, and the catch
      // rolls all of them back.
      con.setAutoCommit(false);
      // An article with tax code 0 is refused before anything is written.
      if(tartikli_sifpor == 0) 
       throw new Exception(" Greska - šifra poreza je 0 PONOVI !!");

      // An editable receipt date means no header exists yet. In that case both document numbers
      // are reserved and the header and the tk record are written; the header is protected once
      // the line is committed.
      if(w_datpri.isEditable()) {
       // Both counter rows are read with FOR UPDATE, so other transactions on the same rows wait
       // until this one ends; each counter is then stored as the value read plus 1.
       if(!citaj_broj()) 
         throw new Exception(" Greska citaj_broj !!");
       if(!citaj_broj_tk()) 
         throw new Exception(" Greska citaj_broj_tk !!");

       if(!dodaj_glavu_primke()) 
         throw new Exception(" Greska dodaj_glavu_primke !!");

       if(!dodaj_tk()) 
         throw new Exception(" Greska dodaj_tk !!");

      if(!update_broj_tk()) 
         throw new Exception(" Greska update_broj_tk !!");
       
      if(!update_broj()) 
            throw new Exception(" Greska update_broj !!");
      }//if

     // Articles in either recipe group reserve the next evidence number; the positive-group test
     // keeps articles with group 0 out.
     if(tartikli_sifrogr3 == w_robgrup_recept && tartikli_sifrogr3 > 0) {
       if(!citaj_broj_ljek())
         throw new Exception(" Greska citaj_broj_tk !!");
       if(!update_broj_ljek())
         throw new Exception(" Greska update_broj_tk !!");

      } 

     if(tartikli_sifrogr3 == w_robgrup_recept2 && tartikli_sifrogr3 > 0) {
       if(!citaj_broj_ljek())
         throw new Exception(" Greska citaj_broj_tk !!");
       if(!update_broj_ljek())
         throw new Exception(" Greska update_broj_tk !!");

     } 

     // Line, price and stock are written in this order: dodaj_cijenu stores the old price before
     // changing tcijene, and dodaj_zalihe stores the stock quantity before its update, both of
     // which the price-change step below needs.
     if(!dodaj_stavku()) 
        throw new Exception(" Greska kod dodavanja stavke primke !!");

       if(!dodaj_cijenu()) 
       throw new Exception(" Greska  kod ažuriranja cijena !!");

       // Stock is written only for turnover types whose azur_zal is 0.
       if(tvrprom_azur_zal == 0) {
         if(!dodaj_zalihe()) 
             throw new Exception(" Greska kod ažuriranja zaliha !!");
          }//if

      // With price-change recording on, a record is written after the line, or, when
      // w_dali_smo_snizenja is 1, only when the new price zap1_cijena1 is below the old
      // zap_cijena1: old 10.00 and new 9.50 write one, new 10.50 does not.
      if(w_dalizapisnik == 1) {
        if(w_dali_smo_snizenja == 0) {
           if(!dodaj_zapisnik()) 
              throw new Exception(" Greska kod dodavanja zapisnika !!");
           }//if 
           else  {
            if(zap1_cijena1 < zap_cijena1) {
                 if(!dodaj_zapisnik()) 
                 throw new Exception(" Greska kod dodavanja zapisnika !!");
                  } 
           }//else     
        }//if   

      // Entry state is reset before the commit so the next row starts fresh.
      w_editor=0;
      w_editor1=0;
      win_calc =0;
      tekuci_red++;

      con.commit();
      // After the first saved line the header can no longer be changed.
      protect_glava();
 
      if(w_dali_ctrl_sume == 1)
        update_ctrl_sume();

    insert_ljek=0;
    insert_zapisnik=0;
    mjenjanje_postojeće_stavke = 0;
    temp_art="";


    } catch (Exception sqle) {
        // A failure resets the entry phases, rolls back, restores auto-commit and shows the
        // message in a modal dialog; temp_art is kept so the same article can be retried.
        try { 
          w_editor=0;
          w_editor1=0;
          win_calc =0;
          con.rollback();
          con.setAutoCommit(true);
          System.out.println("rollback");
          Greska(sqle.getLocalizedMessage());
        } catch (Exception e) { }
      return false;
    }
   // Auto-commit is restored on the success path too, so later single statements commit on their
   // own.
   try { con.setAutoCommit(true); } catch (Exception e) { }


    // With PRIMKA_VETURA, empty stock rows are added for five fixed shop codes outside the
    // transaction; ins_zalihe_vetura ignores its own errors.
    if(w_primka_vetura == 1) {
         ins_zalihe_vetura( 500, Integer.parseInt(temp_art_zal.trim())); 
         ins_zalihe_vetura( 503, Integer.parseInt(temp_art_zal.trim())); 
         ins_zalihe_vetura( 505, Integer.parseInt(temp_art_zal.trim())); 
         ins_zalihe_vetura( 506, Integer.parseInt(temp_art_zal.trim()));
         ins_zalihe_vetura( 507, Integer.parseInt(temp_art_zal.trim()));
         temp_art_zal="";
       } //if

    return true;
  }//insert_all

  //----------------------------------------------------------------------
  // Metoda koja čita broj iz tbroj
  //----------------------------------------------------------------------

  private boolean citaj_broj() {
   // Reads the counter row with sifdok 500 for this company, year and shop with FOR UPDATE; its
   // value becomes insert_bropri. A missing row writes a red message and returns false, which
   // makes insert_all roll back.
   String sql = "";
   PreparedStatement stmt_read;
   try {
      con = IniXml.getConnection();
      sql= "select broj ";
      sql= sql + "         from tbroj ";
      sql= sql + "       where poduzece  = ? ";
      sql= sql + "   and godina    = ? ";
      sql= sql + "   and oj        = ? ";
      sql= sql + "   and sifdok    =  500 ";
      sql= sql + "   for update " ;

      stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
      stmt_read.setInt(2, Integer.parseInt(w_godina.trim()));
      stmt_read.setInt(3, Integer.parseInt(w_trgovina.trim()));
      ResultSet rs = stmt_read.executeQuery();
      if(rs.next()) insert_bropri = Integer.parseInt( rs.getString(1) );
      else {
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Broj 500 misteriozno nestao :)) "));
             rs.close();
             stmt_read.close();
             return false;
       }//else

      rs.close();
      stmt_read.close();

    } //try
      catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
     }
    return true;
  }//citaj_broj

  //----- end of citaj_broj---------------------------------------
  

  //----------------------------------------------------------------------
  // Metoda koja update broj u tbroj
  //----------------------------------------------------------------------

  private boolean update_broj() {
   // Stores insert_bropri plus 1 as the next receipt number: a counter read as 41 gives this
   // receipt 41 and leaves 42.
   PreparedStatement stmt;
 
   try {
      con = IniXml.getConnection();
       stmt = con.prepareStatement(
                 "update tbroj " +
                 "set broj = ? " +
                 "where poduzece  = ? " +
                  "   and godina    = ? " +
                  "   and oj        = ? " +
                  "   and sifdok    =  500 ");
  
       stmt.setInt(1, insert_bropri+1);
       stmt.setInt(2, Integer.parseInt(w_poduzece.trim()));
       stmt.setInt(3, Integer.parseInt(w_godina.trim()));
       stmt.setInt(4, Integer.parseInt(w_trgovina.trim()));
       stmt.executeUpdate();
  
    }//update
      catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
     }
    return true;
    
  }//update_broj

  //----- end of update_broj---------------------------------------
  

  //----------------------------------------------------------------------
  // Metoda koja čita broj iz tbroj za tk
  //----------------------------------------------------------------------

  private boolean citaj_broj_tk() {
   // Same as citaj_broj for the counter with sifdok 550, filling insert_brojtk.
   String sql = "";
   PreparedStatement stmt_read;
   try {
      con = IniXml.getConnection();
      sql= "select broj ";
      sql= sql + "         from tbroj ";
      sql= sql + "       where poduzece  = ? ";
      sql= sql + "   and godina    = ? ";
      sql= sql + "   and oj        = ? ";
      sql= sql + "   and sifdok    =  550 ";
      sql= sql + "   for update " ;

      stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
      stmt_read.setInt(2, Integer.parseInt(w_godina.trim()));
      stmt_read.setInt(3, Integer.parseInt(w_trgovina.trim()));
      ResultSet rs = stmt_read.executeQuery();
      if(rs.next()) insert_brojtk = Integer.parseInt( rs.getString(1) );
      else {
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Broj 550 misteriozno nestao :)) "));
             rs.close();
             stmt_read.close();
             return false;
       }//else

      rs.close();
      stmt_read.close();

    } //try
      catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
     }
    return true;
  }//citaj_broj_tk

  //----- end of citaj_broj_tk---------------------------------------


  //----------------------------------------------------------------------
  // Metoda koja čita broj iz tbroj za ljek
  //----------------------------------------------------------------------

  private boolean citaj_broj_ljek() {
   // Same pattern for sifdok 590, filling insert_ljek.
   String sql = "";
   PreparedStatement stmt_read;
   try {
      con = IniXml.getConnection();
      sql= "select broj ";
      sql= sql + "         from tbroj ";
      sql= sql + "       where poduzece  = ? ";
      sql= sql + "   and godina    = ? ";
      sql= sql + "   and oj        = ? ";
      sql= sql + "   and sifdok    =  590 ";
      sql= sql + "   for update " ;

      stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
      stmt_read.setInt(2, Integer.parseInt(w_godina.trim()));
      stmt_read.setInt(3, Integer.parseInt(w_trgovina.trim()));
      ResultSet rs = stmt_read.executeQuery();
      if(rs.next()) insert_ljek = Integer.parseInt( rs.getString(1) );
      else {
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Broj 590 misteriozno nestao :)) "));
             rs.close();
             stmt_read.close();
             return false;
       }//else

      rs.close();
      stmt_read.close();

    } //try
      catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
     }
    return true;
  }//citaj_broj_ljek

  //----- end of citaj_broj_ljek---------------------------------------



  //----------------------------------------------------------------------
  // Metoda koja update broj u tbroj za tk
  //----------------------------------------------------------------------

  private boolean update_broj_tk() {
   // Advances the sifdok 550 counter to insert_brojtk plus 1.
   PreparedStatement stmt;
 
   try {
      con = IniXml.getConnection();
       stmt = con.prepareStatement(
                 "update tbroj " +
                 "set broj = ? " +
                 "where poduzece  = ? " +
                  "   and godina    = ? " +
                  "   and oj        = ? " +
                  "   and sifdok    =  550 ");
  
       stmt.setInt(1, insert_brojtk+1);
       stmt.setInt(2, Integer.parseInt(w_poduzece.trim()));
       stmt.setInt(3, Integer.parseInt(w_godina.trim()));
       stmt.setInt(4, Integer.parseInt(w_trgovina.trim()));
       stmt.executeUpdate();
  
    }//update_tk
      catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
     }
    return true;
    
  }//update_broj_tk

  //----- end of update_broj_tk---------------------------------------
  

  //----------------------------------------------------------------------
  // Metoda koja update broj u tbroj za ljek
  //----------------------------------------------------------------------

  private boolean update_broj_ljek() {
   // Advances the sifdok 590 counter to insert_ljek plus 1.
   PreparedStatement stmt;
 
   try {
      con = IniXml.getConnection();
       stmt = con.prepareStatement(
                 "update tbroj " +
                 "set broj = ? " +
                 "where poduzece  = ? " +
                  "   and godina    = ? " +
                  "   and oj        = ? " +
                  "   and sifdok    =  590 ");
  
       stmt.setInt(1, insert_ljek+1);
       stmt.setInt(2, Integer.parseInt(w_poduzece.trim()));
       stmt.setInt(3, Integer.parseInt(w_godina.trim()));
       stmt.setInt(4, Integer.parseInt(w_trgovina.trim()));
       stmt.executeUpdate();
  
    }//update_ljek
      catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
     }
    return true;
    
  }//update_broj_ljek

  //----- end of update_broj_ljek---------------------------------------
  

  //----------------------------------------------------------------------
  // Metoda koja dodaje glavu primke u tprigla_mp
  //----------------------------------------------------------------------

  private boolean dodaj_glavu_primke() {
   // Inserts the receipt header with the two reserved numbers, the header fields, the operator and
   // the control sums; brstapri, status and ctrl_status start at 0.
   PreparedStatement stmt;
 
   try {
      con = IniXml.getConnection();

       stmt = con.prepareStatement( 
       "insert into tprigla_mp "
       +"(  poduzece   "
       +",  siftrg     "
       +",  godpri     "
       +",  bropri     "
       +",  brstapri   "
       +",  brtrgok    "

       +",  datpri     "
       +",  sifpart    "
       +",  komentar   "
       +",  sifprom    "
       +",  brdost     "

       +",  datdost    "
       +",  brrac      "
       +",  datrac     "
       +",  transdoc   "
       +",  dattrans   "

       +",  doprsa     "
       +",  sysdat     "
       +",  status     "
       +",  kor_ime    "
       +",  ctrl_nabavna "

       +",  ctrl_rabat   "
       +",  ctrl_status  "
       +",  ctrl_pet        "

       +") values " 
       +"( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)" 

       );

       stmt.setInt(1,Integer.parseInt(w_poduzece));
       stmt.setInt(2,Integer.parseInt(w_trgovina));
       stmt.setInt(3,Integer.parseInt(w_godina)); 
       stmt.setInt(4,insert_bropri);
       stmt.setInt(5,0);
       stmt.setInt(6,insert_brojtk);
      // Each date field is cut from dd/MM/yyyy text and passed to java.sql.Date.valueOf as
      // yyyy-MM-dd. Malformed text is only printed, leaving that parameter unset; JDBC then
      // rejects the insert, and the save rolls back.
      try {
        ddd = w_datpri.getText();
        dday = ddd.substring(0, 2);
        dmonth = ddd.substring(3, 5);
        dyear = ddd.substring(6);
        novi_datum = dyear + "-" + dmonth + "-" + dday;
         stmt.setDate(7,java.sql.Date.valueOf( novi_datum ));
       }catch (Exception sqlf)  {System.out.println( sqlf); }

       stmt.setInt(8,Integer.parseInt(w_sifpart.getText()));
       stmt.setString(9,w_komentar.getText());
       stmt.setInt(10,Integer.parseInt(w_sifprom.getText()));
       stmt.setString(11,w_brdost.getText());

       try {
        ddd = w_datdost.getText();
        dday = ddd.substring(0, 2);
        dmonth = ddd.substring(3, 5);
        dyear = ddd.substring(6);
        novi_datum = dyear + "-" + dmonth + "-" + dday;
         stmt.setDate(12,java.sql.Date.valueOf( novi_datum ));
       }catch (Exception sqlf)  {System.out.println( sqlf); }
       
       stmt.setString(13,w_brrac.getText());

       try {
        ddd = w_datrac.getText();
        dday = ddd.substring(0, 2);
        dmonth = ddd.substring(3, 5);
        dyear = ddd.substring(6);
        novi_datum = dyear + "-" + dmonth + "-" + dday;
         stmt.setDate(14,java.sql.Date.valueOf( novi_datum ));
       }catch (Exception sqlf)  {System.out.println( sqlf); }

              
       stmt.setString(15,w_transdoc.getText());

       try {
        ddd = w_dattrans.getText();
        dday = ddd.substring(0, 2);
        dmonth = ddd.substring(3, 5);
        dyear = ddd.substring(6);
        novi_datum = dyear + "-" + dmonth + "-" + dday;
         stmt.setDate(16,java.sql.Date.valueOf( novi_datum ));
       }catch (Exception sqlf)  {System.out.println( sqlf); }

       stmt.setString(17,w_doprsa.getText());

       try {
        ddd = w_sysdat.getText();
        dday = ddd.substring(0, 2);
        dmonth = ddd.substring(3, 5);
        dyear = ddd.substring(6);
        novi_datum = dyear + "-" + dmonth + "-" + dday;
         stmt.setDate(18,java.sql.Date.valueOf( novi_datum ));
       }catch (Exception sqlf)  {System.out.println( sqlf); }


       stmt.setInt(19,0);
       stmt.setString(20,w_operater);

       // Control sums are stored as typed, parsed with MyDouble.
       stmt.setDouble(21,MyDouble.parseDouble(w_c_nabvrije.getText().trim()));
       stmt.setDouble(22,MyDouble.parseDouble(w_c_rabat.getText().trim()));
       stmt.setInt(23,0);
       stmt.setDouble(24,MyDouble.parseDouble(w_c_pet.getText().trim()));
     

       poruka.setForeground(Color.green.darker());
       poruka.setText("Podaci dodani");

       stmt.executeUpdate();
       stmt.close();

       // The form now shows the new numbers as receipt/second number, the same layout
       // citaj_primku_glavu builds when reopening.
       w_bropri.setValue(new Integer(insert_bropri));
       w_bropri1.setValue(new String( String.valueOf( insert_bropri)+'/'+String.valueOf(insert_brojtk) )) ;


    }//try TABELA tprigla_mp
      catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
     }
    return true;
    
  }//dodaj_glavu_primke

  //----- end of dodaj_glavu_primke---------------------------------------
  

  //----------------------------------------------------------------------
  // Metoda koja dodaje ili mijenja stavku u tprista_mp
  //----------------------------------------------------------------------

  private boolean dodaj_stavku() {
   

      try {
        ddd = w_datpri.getText();
        dday = ddd.substring(0, 2);
        dmonth = ddd.substring(3, 5);
        dyear = ddd.substring(6);
      }catch (Exception sqlf)  {System.out.println( sqlf); }

      
    // Chooses between changing and adding a line by looking up this receipt and line number, the
    // line number being column 0 of row w_y.
    try {

      con = IniXml.getConnection();
      String sql = "";
      PreparedStatement stmt_read;
 
  
         sql= "select kolicina,mpcije, zapisnik ";
         sql= sql + "    from tprista_mp ";
         sql= sql + "   where poduzece  = ? ";
         sql= sql + "   and siftrg    = ? ";
         sql= sql + "   and godpri    = ? ";
         sql= sql + "   and bropri    = ? ";
         sql= sql + "   and brstapri  = ? ";

      stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
      stmt_read.setInt(2, Integer.parseInt(w_trgovina.trim()));
      stmt_read.setInt(3, Integer.parseInt(w_godina.trim()));
      stmt_read.setInt(4, insert_bropri);
      stmt_read.setInt(5, Integer.parseInt(jt.getValueAt(w_y, 0).toString().trim()));
      ResultSet rs = stmt_read.executeQuery();
           // Cleared so a new line has no previous price for the price-change record and no old
           // quantity to take out of stock.
           zap1_cijena1=0;
           zap1_primka =0;
           zap1_stavka = 0;

       old_kolicina = 0;
       old_mpcije   = 0;

      // An existing line: its old quantity and price are kept for upd_zalihe, the row is updated,
      // and its zapisnik column becomes the evidence number so the recipe evidence row is updated
      // rather than added.
      if(rs.next()) {  
        old_kolicina      = Fun.myGetDouble(rs, "kolicina");
        old_mpcije        = Fun.myGetDouble(rs, "mpcije"); 
        mjenjanje_postojeće_stavke = 1;
        if(!update_stavka_primke()) { rs.close(); stmt_read.close(); return false; }

       insert_ljek            = Fun.myGetInt(rs, "zapisnik");
    if(tartikli_sifrogr3 == w_robgrup_recept && tartikli_sifrogr3 > 0) mjenjaj_stavku_evidencije(); 
    if(tartikli_sifrogr3 == w_robgrup_recept2 && tartikli_sifrogr3 > 0) mjenjaj_stavku_evidencije(); 

       }//if
       else   {
         // A new line is inserted, plus an evidence row for recipe-group articles.
         mjenjanje_postojeće_stavke = 0;
         if(!dodaj_stavku_primke()) { rs.close(); stmt_read.close(); return false; }

      if(tartikli_sifrogr3 == w_robgrup_recept && tartikli_sifrogr3 > 0) dodaj_stavku_evidencije();
      if(tartikli_sifrogr3 == w_robgrup_recept2 && tartikli_sifrogr3 > 0) dodaj_stavku_evidencije(); 
       }//else



      rs.close();
      stmt_read.close();



    }//try

    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }
    return true;

  }//dodaj_stavku


  /**
   * Overwrites the stored line with the new quantity, calculation values, tax code, operator and
   * per-unit amounts; the article and partner columns are not part of the update.
   */
  private boolean update_stavka_primke(){
        try {
            con = IniXml.getConnection();
            PreparedStatement stmt = con.prepareStatement (
                "update tprista_mp " +                             
                "        set kolicina  = ? , " +
                "        formula   = ? , " +
                "        fakcije   = ? , " +
                "        fakrab    = ? , " +
                "        ozrab     = ? , " +
                "        zavtro1   = ? , " +
                "        oztros1   = ? , " +
                "        zavtro2   = ? , " +
                "        oztros2   = ? , " +
                "        zavtro3   = ? , " +
                "        oztros3   = ? , " +
                "        mpmarza   = ? , " +
                "        ozmpmar   = ? , " +
                "        sifpor    = ? , " +
                "        jporez    = ? , " +
                "        vporez    = ? , " +
                "        mpcije    = ? , " +
                "        sifoper   = ? , " +
                "        jfakvrije = ? , " +
                "        jnabvrije = ? , " +
                "        jrabat    = ? , " +
                "        jtros1    = ? , " +
                "        jtros2    = ? , " +
                "        jtros3    = ? , " +
                "        jmpmarza  = ? , " +
                "        stopapor  = ? , " +
                "        jmpvrije  = ? , " +
                "        pet       = ? , " +
                "        vpet      = ?  " + 
                "     where poduzece  = ?" +
                "   and siftrg    = ?" +
                "   and godpri    = ?" +
                "   and bropri    = ?" +
                "   and brstapri  = ?" );

        // The new price and location become the zap1_ values that the price-change logic compares
        // with the old tcijene price.
        zap1_cijena1 = s_jmpvrije;
        zap1_primka = insert_bropri;
        zap1_stavka = Integer.parseInt(jt.getValueAt(w_y , 0).toString());
        
        stmt.setDouble (1, tartikli_kolicina);
        stmt.setInt (2, s_kalkulacija_21);
        stmt.setDouble (3, s_kalkulacija_0);
        stmt.setDouble (4, s_kalkulacija_1);
        stmt.setString (5,s_kalkulacija_16);
        stmt.setDouble (6, s_kalkulacija_4);
        stmt.setString (7,s_kalkulacija_17);
        stmt.setDouble (8, s_kalkulacija_5);
        stmt.setString (9,s_kalkulacija_18);
        stmt.setDouble (10, s_kalkulacija_6);
        stmt.setString (11,s_kalkulacija_19);
        stmt.setDouble (12, s_kalkulacija_7);
        stmt.setString (13,s_kalkulacija_20);
        stmt.setInt (14, tartikli_sifpor);
        stmt.setDouble (15,s_kalkulacija_14);
        stmt.setDouble (16, s_kalkulacija_15);
        stmt.setDouble (17,s_kalkulacija_8);
        stmt.setString (18,w_operater);
        stmt.setDouble (19, s_jfakvrije);
        stmt.setDouble (20, s_jnabvrije);
        stmt.setDouble (21, s_jrabat);
        stmt.setDouble (22, s_jtros1);
        stmt.setDouble (23, s_jtros2);
        stmt.setDouble (24, s_jtros3);
        stmt.setDouble (25, s_jmpmarza);
        stmt.setDouble (26, s_stopapor);
        stmt.setDouble (27, s_jmpvrije);
        // vpet is pet times quantity: pet 0.50 and quantity 4 store 2.00.
        double  pom1= s_kalkulacija_22;
        double  pom2= tartikli_kolicina;
        double  pom = pom1*pom2;
        stmt.setDouble (28,s_kalkulacija_22);
        stmt.setDouble (29, pom);
        stmt.setInt (30, Integer.parseInt(w_poduzece));
        stmt.setInt (31, Integer.parseInt(w_trgovina));
        stmt.setInt (32, Integer.parseInt(w_godina));
        stmt.setInt (33, insert_bropri);
        stmt.setInt (34, Integer.parseInt(jt.getValueAt(w_y , 0).toString()));
        poruka.setForeground(Color.green.darker());
        poruka.setText("Podaci promijenjeni");
        stmt.executeUpdate();
        stmt.close();
        return true;
        }catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
            }
        }

	/**
	 * Inserts a new line by column position with 40 values, so the parameter order must match the
	 * table's column order exactly.
	 */
	private boolean dodaj_stavku_primke(){
		try {
			con = IniXml.getConnection();
			PreparedStatement stmt = 
				con.prepareStatement ("insert into tprista_mp values ( ?," +
						"?,?,?,?,?,?,?," +
						"?,?,?,?,?,?,?," +
						"?,?,?,?,?,?,?," +
						"?,?,?,?,?,?,?," +
						"?,?,?,?,?,?,?," +
						"?,?,?,?" +
						" )");

      zap1_cijena1 = s_jmpvrije;
      zap1_primka = insert_bropri;
      zap1_stavka = Integer.parseInt(jt.getValueAt(w_y , 0).toString());

			stmt.setInt (1, Integer.parseInt(w_poduzece));
			stmt.setInt (2, Integer.parseInt(w_trgovina));
			stmt.setInt (3, Integer.parseInt(w_godina));
			try{
				ddd = w_datpri.getText();
				dday=ddd.substring(0,2);
				dmonth=ddd.substring(3,5);
				dyear=ddd.substring(6);
				novi_datum= dyear + "-" + dmonth + "-" + dday;
				stmt.setDate (4, java.sql.Date.valueOf(novi_datum));
			}catch (Exception sqlf){
				System.out.println(sqlf);
			}			
			stmt.setInt (5, insert_bropri);
			stmt.setInt (6, Integer.parseInt(jt.getValueAt(w_y , 0).toString()));
			// temp_art must be numeric here; in character-code mode ctrl_art has already replaced
			// it with the numeric code through read_art_1.
			stmt.setInt (7, Integer.parseInt(temp_art));
			stmt.setInt (8, Integer.parseInt(w_sifpart.getText()));
			stmt.setDouble (9, tartikli_kolicina);
			stmt.setInt (10, s_kalkulacija_21);
			stmt.setDouble (11, s_kalkulacija_0);
			stmt.setDouble (12, s_kalkulacija_1);
			stmt.setString (13,s_kalkulacija_16);
			stmt.setDouble (14, s_kalkulacija_4);
			stmt.setString (15,s_kalkulacija_17);
			stmt.setDouble (16, s_kalkulacija_5);
			stmt.setString (17,s_kalkulacija_18);
			stmt.setDouble (18, s_kalkulacija_6);
			stmt.setString (19,s_kalkulacija_19);
			stmt.setDouble (20, s_kalkulacija_7);
			stmt.setString (21,s_kalkulacija_20);
			stmt.setInt (22, tartikli_sifpor);
			stmt.setDouble (23,s_kalkulacija_14);
			stmt.setDouble (24, s_kalkulacija_15);
			stmt.setDouble (25, s_kalkulacija_8);
			stmt.setString (26,w_operater);
			stmt.setDouble (27, s_jfakvrije);
			stmt.setDouble (28, s_jnabvrije);
			stmt.setDouble (29, s_jrabat);
			stmt.setDouble (30, s_jtros1);
			stmt.setDouble (31, s_jtros2);
			stmt.setDouble (32, s_jtros3);
			stmt.setDouble (33, s_jmpmarza);
			stmt.setDouble (34, s_stopapor);
			stmt.setDouble (35, s_jmpvrije);
      double  pom1 = s_kalkulacija_22;
      double  pom2 = tartikli_kolicina;
      double  pom = pom1*pom2;
			stmt.setDouble (36, s_kalkulacija_22);
			stmt.setDouble (37, pom);
			// Evidence number reserved in insert_all, 0 for articles outside the recipe groups.
			stmt.setInt (38, insert_ljek);
			// Column 1 text as typed or chosen, which in character-code mode is the sifartc.
			stmt.setString (39, jt.getValueAt(w_y , 1).toString().trim());
			// Marks a changed price: a current tcijene price of 12.50 against a calculated 12.99
			// stores 1, equal prices store 0.
			if (tartikli_cijena != s_kalkulacija_8.doubleValue()){
				stmt.setInt (40,1);//cijena promijenjena 1-Da
			}else{
				stmt.setInt (40,0);//cijena ista 0-Ne
			}
			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci dodani");
			stmt.executeUpdate();
			stmt.close();
			return true;
		}catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	private boolean dodaj_stavku_evidencije(){
		try {
			con = IniXml.getConnection();
			PreparedStatement stmt = 
				con.prepareStatement ("insert into tev_ljek "+
						" ( "+
						" poduzece  , "+
						" godina    , "+
						" siftrg    , "+
						" redbr     , "+
						" oznaka    , "+
						" bropri    , "+
						" brstapri  , "+
						" datknjiz  , "+
						" serija    , "+
						" rok_trajanja  , "+
						" dat_recept    , "+
						" ljek_propisao , "+
						" zivotinja     , "+
						" opis "+
						") values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,? )");
			
			//poduz,god,sif trgovine,red br, oznaka, broj primke
			//broj stavke primke, datum knjizenja, serija, rok trajanja
			//datum recepta, ljek propisao, zivotinja, opis

			stmt.setInt (1, Integer.parseInt(w_poduzece));
			// One evidence row per recipe line, numbered by insert_ljek and linked to the receipt
			// and line; the prescription date is null and the two following text fields hold a
			// space.
			stmt.setInt (2, Integer.parseInt(w_godina));
			stmt.setInt (3, Integer.parseInt(w_trgovina));
			stmt.setInt (4, insert_ljek);
			stmt.setInt (5, 1);
			stmt.setInt (6, insert_bropri);
			stmt.setInt (7, Integer.parseInt(jt.getValueAt(w_y , 0).toString()));
			try{
				ddd = w_datpri.getText();
				dday=ddd.substring(0,2);
				dmonth=ddd.substring(3,5);
				dyear=ddd.substring(6);
				novi_datum= dyear + "-" + dmonth + "-" + dday;
				stmt.setDate (8, java.sql.Date.valueOf(novi_datum));
			}catch (Exception sqlf){
				System.out.println(sqlf);
			}
			// Batch and expiry come from s_serija and s_rok_trajanja; a malformed expiry leaves
			// that parameter unset and the insert fails.
			stmt.setString (9, s_serija);
			try{
				ddd = s_rok_trajanja;
				dday=ddd.substring(0,2);
				dmonth=ddd.substring(3,5);
				dyear=ddd.substring(6);
				novi_datum= dyear + "-" + dmonth + "-" + dday;
				stmt.setDate (10, java.sql.Date.valueOf(novi_datum));
			}catch (Exception sqlf){
				System.out.println(sqlf);
			}
			stmt.setDate (11,null);
			stmt.setString (12, " ");
			stmt.setString (13, " ");

			//opis: artikl-kolicina operater

			stmt.setString (14," "+ temp_art+"-"+ tartikli_kolicina +" "+ w_operater);
			stmt.executeUpdate();
			stmt.close();
			return true;
		}catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	private boolean mjenjaj_stavku_evidencije(){
    try {
            con = IniXml.getConnection();
            PreparedStatement stmt = 
                con.prepareStatement (
                    "update tev_ljek "+
                    "  set  "+
                    "  datknjiz     = ?, "+
                    "  serija       = ?, "+
                    "  rok_trajanja = ? "+                           
                    "  where      "+
                    "  poduzece =  ?" + 
                    " and godina   =  ?" + 
                    " and siftrg   =  ?" + 
                    " and redbr    =  ?");

            //mjenja se : datknjiz, serija, rok_trajanja

            try{
                // Updates only the booking date, batch and expiry of the evidence row whose number
                // was read from the line's zapisnik column.
                ddd = w_datpri.getText();
                dday=ddd.substring(0,2);
                dmonth=ddd.substring(3,5);
                dyear=ddd.substring(6);
                novi_datum= dyear + "-" + dmonth + "-" + dday;
                stmt.setDate (1, java.sql.Date.valueOf(novi_datum));
            }catch (Exception sqlf){
                System.out.println(sqlf);
            }
            stmt.setString (2, s_serija);
            try{
                ddd = s_rok_trajanja;
                dday=ddd.substring(0,2);
                dmonth=ddd.substring(3,5);
                dyear=ddd.substring(6);
                novi_datum= dyear + "-" + dmonth + "-" + dday;
                stmt.setDate (3, java.sql.Date.valueOf(novi_datum));
            }catch (Exception sqlf){
                System.out.println(sqlf);
            }
            stmt.setInt (4, Integer.parseInt(w_poduzece));
            stmt.setInt (5, Integer.parseInt(w_godina));
            stmt.setInt (6, Integer.parseInt(w_trgovina));
            stmt.setInt (7, insert_ljek);
            Fun.MyDebug("ev---"+stmt.toString());
            stmt.executeUpdate();
            stmt.close();
            return true;
        }catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
            }     
	}

	/**
	 * Inserts the trgok record for the new receipt with the second reserved number, the receipt
	 * date, partner and receipt number; the amounts start at 0.
	 */
	private boolean dodaj_tk(){
		try {
			con = IniXml.getConnection();
			PreparedStatement stmt = 
				con.prepareStatement ("insert into trgok values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
			stmt.setInt (1, Integer.parseInt(w_poduzece));
			stmt.setInt (2, Integer.parseInt(w_godina));
			stmt.setInt (3, Integer.parseInt(w_trgovina));
			stmt.setInt (4, insert_brojtk);
			try{
				ddd = w_datpri.getText();
				dday=ddd.substring(0,2);
				dmonth=ddd.substring(3,5);
				dyear=ddd.substring(6);
				novi_datum= dyear + "-" + dmonth + "-" + dday;
				stmt.setDate (5, java.sql.Date.valueOf(novi_datum));
			}catch (Exception sqlf){
				System.out.println(sqlf);
			}
			stmt.setInt (6, Integer.parseInt(w_sifpart.getText()));
			stmt.setInt (7, insert_bropri);
			// substring(0,30) throws on text shorter than 30 characters, so the catch is what
			// stores short descriptions whole: 45 characters are cut to 30, 22 are kept.
			try{
				//opis se skracuje na 30 znakova; kraci opis ide cijeli
				stmt.setString (8, (w_brdost.getText().trim()+ '/'+w_sifprom.getText().trim()+'-'+w_nazpart1.getText().trim()).substring(0,30));
			}catch(Exception sqlf){
				stmt.setString (8, (w_brdost.getText().trim()+ '/'+w_sifprom.getText().trim()+'-'+w_nazpart1.getText().trim()));
			}
			stmt.setDouble (9, 0);
			stmt.setDouble (10, 0);
			stmt.setDouble (11, 0);
			stmt.setDouble (12, 0);
			stmt.setInt (13, 1);
			stmt.setInt (14, 0);
      stmt.setInt (15, 0);
			stmt.executeUpdate();
			stmt.close();
			return true;
		}catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

  /**
   * Updates the shop's price row for the article. With an existing tcijene row its old price, flag
   * and location go into the tcijene_ and zap_ fields; the row is updated only when its date is
   * not later than the receipt date, otherwise it is kept and the old location is cleared. Without
   * a row, ins_cije adds one.
   */
  private boolean dodaj_cijenu(){
    try {
			con = IniXml.getConnection();
			//1.procitati cijenu za dati artikl
			//2.postaviti cijenu i primku iz tcijene
			//3.usporediti datum cijene sa datumom primke
			//4.dodati zapis ako nije postojao

      String sql ="select datpri" +
      ",cijena1 ,flag" +
      ", bropri, brstapri"+
      ",prenos"+
			"   from tcijene " +
			"      where poduzece  = ?" +
			"   and siftrg    = ?" +
			"   and sifart    = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece));
			stmt_read.setInt(2, Integer.parseInt(w_trgovina));
			stmt_read.setInt(3, Integer.parseInt(temp_art));
			ResultSet rs = stmt_read.executeQuery();

			//zanullati varijable
			tcijene_cijena1 = 0.0;
			tcijene_flag = 0;
			zap_cijena1 = 0.0;
      zap_primka = 0;
      zap_stavka = 0;

			try{
				ddd = w_datpri.getText();
				dday=ddd.substring(0,2);
				dmonth=ddd.substring(3,5);
				dyear=ddd.substring(6);
			}catch (Exception sqlf){
				System.out.println(sqlf);
			}

      //datumi kao broj yyyymmdd: i1 datum primke, i2 datum zapisa cijene
      int i1=0,i2=0;
      // For a receipt dated the 7th of month 3 in year Y, i1 is Y*10000 + 307; i2 is built the
      // same way from the stored yyyy-MM-dd date, so the two compare as plain numbers.
      i1 = Integer.parseInt(dyear)*10000 + Integer.parseInt(dmonth)*100 + Integer.parseInt(dday);
      
			if (rs.next()){
				try{
					novi_datum= rs.getString("datpri");
					dyear=novi_datum.substring(0,4);
					dmonth=novi_datum.substring(5,7);
					dday=novi_datum.substring(8);
          i2 = Integer.parseInt(dyear)*10000 + Integer.parseInt(dmonth)*100 + Integer.parseInt(dday);
				}catch(Exception e){}        
        String d_dat="";
        try{
          String ddd  = Fun.myGetString(rs,"datpri");
          String dday = ddd.substring(8);
          String dmonth = ddd.substring(5, 7);
          String dyear = ddd.substring(0, 4);
          String novi_datum = dday + "-" + dmonth + "-" + dyear;
          d_dat = novi_datum;
        }catch(Exception ef){}

        // The stored price, its date rewritten as dd-MM-yyyy and the working year go to
        // Iznosi_old.Iznosi_old, and its result is used as the old price for both the flag test
        // and the price-change record.
        double x_euro =Iznosi_old.Iznosi_old(Fun.myGetDouble(rs,"cijena1"), Fun.myTo_Date(d_dat), Integer.parseInt(w_godina));
        tcijene_cijena1 = x_euro;
        tcijene_flag = rs.getInt("flag");
        zap_cijena1 = x_euro;
        zap_primka = rs.getInt("bropri");
        zap_stavka = rs.getInt("brstapri");

	      String c_novi_datum=" ", c_dyear="0",c_dmonth="0",c_dday="0" ;
				try{
	          c_novi_datum= rs.getString("prenos");
	          c_dyear=c_novi_datum.substring(0,4);
	          c_dmonth=c_novi_datum.substring(5,7);
	          c_dday=c_novi_datum.substring(8);
          }catch(Exception e){}

        // A price carried over from an earlier year (prenos year below w_godina, or a missing
        // prenos read as year 0) loses its flag.
        if ( Integer.parseInt(c_dyear) < Integer.parseInt(w_godina)){
          tcijene_flag = 0; //prenos iz starije godine
        }
 
        // A stored price dated on or before the receipt is replaced; a later one is left
        // untouched.
        if ( i2 <= i1 ){
          //datum primke nije stariji od datuma zapisa cijene - azuriraj cijenu
          if (!upd_cije()) return false;
        }else{
          //zapis cijene je noviji od primke - ne pamti ga
          zap_cijena1 = 0;
          zap_primka = 0;
          zap_stavka = 0;
        }
			}else//cijena ne postoji, dodaj novi zapis
        if ( !ins_cije() ) return false;
			rs.close();
			stmt_read.close();
			return true;
		}catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}


	// ///////////////////////////////////////////////////////////////////////////
	// ---/ INSERT U TABLICU TCIJENE - ULAZNE CIJENE /---
	// ///////////////////////////////////////////////////////////////////////////
	private boolean ins_cije() {
		// Adds the first price row for the article in this shop: cijena1 is the calculated retail
		// price, cijena2 that price minus indexes 15 and 22 rounded to 2 places (12.00 - 2.00 -
		// 0.10 gives 9.90), flag 0 and both datpri and prenos set to the receipt date.
		try {
			con = IniXml.getConnection();
			PreparedStatement stmt = con
					.prepareStatement("insert into tcijene ("
							+ "  poduzece , "
							+ "  siftrg   , "
							+ "  sifart   , "
							+ "  bropri   , "
							+ "  brstapri , "
							+ "  datpri   , "
							+ "  cijena1  , "
							+ "  cijena2  , "
							+ "  cijena3  , "
							+ "  flag     , "
							+ "  prenos   , "
							+ "  fc       , "
							+ "  sifpart    " + ") values "
							+ "( ?,?,?,?,?,?,?,?,?,?,?,?,?)");

			// poduzece
			stmt.setInt(1, Integer.parseInt(w_poduzece));
			// trogovina
			stmt.setInt(2, Integer.parseInt(w_trgovina));
			// sifart
			stmt.setInt(3, Integer.parseInt(temp_art));
			// bropri
			stmt.setInt(4, insert_bropri);
			// brstapri
			stmt.setInt(5, Integer.parseInt(jt.getValueAt(w_y, 0).toString()));
			// datpri
			try {
				ddd = w_datpri.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(6, java.sql.Date.valueOf(novi_datum)); // set MySQL
																	// format
																	// date to
																	// DB
																	// format
																	// date
			}

			catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			// cijena1 ( KALKULACIJA 8 - MPC)
			stmt.setDouble(7, s_kalkulacija_8.doubleValue());

			// cijena2
			double pom = (s_kalkulacija_8.doubleValue()
					- s_kalkulacija_15.doubleValue() - s_kalkulacija_22
					.doubleValue());
			stmt.setDouble(8, Fun.round(pom, 2));

			// cijena3
			stmt.setDouble(9, 0);
			// flag
			stmt.setInt(10, 0);
			// prenos
			try {
				// datpri
				ddd = w_datpri.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(11, java.sql.Date.valueOf(novi_datum)); // set
																		// MySQL
																		// format
																		// date
																		// to DB
																		// format
																		// date
			}

			catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			// fc
			stmt.setInt(12, 0);
			// sifpart
			stmt.setInt(13, Integer.parseInt(w_sifpart.getText().trim()));
			stmt.executeUpdate(); // povezivanje podataka u bazu
			stmt.close();
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	// //////////////////////////////////////////////////////////////////////////
	// ---/ UPDATE U TABLICU TCIJENE - ULAZNE CIJENE /---
	// //////////////////////////////////////////////////////////////////////////

	private boolean upd_cije() {

		// vrsta promjene ne mijenja cijene
		if (tvrprom_dalicije == 1) {
			return true;
		}

		// Moves the price row to this receipt and line with the new prices. Flag: 0 when
		// w_dali_smo_promjene is 0 or the price changed; the old flag when it is 1 and the price
		// is unchanged. prenos is not touched.
		try {
			con = IniXml.getConnection();
			PreparedStatement stmt = con
					.prepareStatement("update tcijene           "
							+ "     set bropri   = ?  ,         "
							+ "         brstapri = ?  ,         "
							+ "         datpri   = ?  ,         "
							+ "         cijena1  = ?  ,         "
							+ "         cijena2  = ?  ,         "
							+ "         cijena3  = ?  ,         "
							+ "         flag     = ?  ,         "
							+ "         sifpart  = ?        where "
							+ " poduzece  = ?"
							+ "   and siftrg    = ?"
							+ "   and sifart    = ?");
			// bropri
			stmt.setInt(1, insert_bropri);
			// brstapri
			stmt.setInt(2, Integer.parseInt(jt.getValueAt(w_y, 0).toString()));
			// datpri
			try {
				// datpri
				ddd = w_datpri.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(3, java.sql.Date.valueOf(novi_datum)); // set MySQL
																	// format
																	// date to DB
																	// format
																	// date
			}

			catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			// cijena1 ( KALKULACIJA 8 - MPC)
			stmt.setDouble(4, s_kalkulacija_8.doubleValue());

			// cijena2
			double pom = (s_kalkulacija_8.doubleValue()
					- s_kalkulacija_15.doubleValue() - s_kalkulacija_22
					.doubleValue());
			stmt.setDouble(5, Fun.round(pom, 2));

			// cijena3
			stmt.setDouble(6, 0);
			// FLAG
			if (w_dali_smo_promjene == 0) {
				// flag
				stmt.setInt(7, 0);
			} else {
				if (tcijene_cijena1 != s_kalkulacija_8.doubleValue()) {
					// flag
					stmt.setInt(7, 0);
				} else { // UPISI STARI FLAG
					stmt.setInt(7, tcijene_flag);
				}

			}

			// sifpart
			stmt.setInt(8, Integer.parseInt(w_sifpart.getText().trim()));
			// where
			stmt.setInt(9, Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(10, Integer.parseInt(w_trgovina.trim()));
			stmt.setInt(11, Integer.parseInt(temp_art.trim()));

			stmt.executeUpdate(); // povezivanje podataka u bazu
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return false;
	}

	// //////////////////////////////////////////////////////////////////////////
	// DODAJ ZALIHE u TABELU TZALIHE - UPD ILI INS //
	// //////////////////////////////////////////////////////////////////////////
	private boolean dodaj_zalihe() {

		// Reads the article's stock for this shop and year. zap_kolicina keeps the quantity before
		// this save for the price-change record; the row is then updated or, when missing,
		// inserted.
		try {
			con = IniXml.getConnection();
			String sql = "select kolzal , "
					+ "            vrizal , "
					+ "            kolula , "
					+ "            vriula   "
					+ "       from tzalihe_mp "
					+ "    where poduzece  = ?"
					+ "   and siftrg    = ?"
					+ "   and godzal    = ?"
					+ "   and sifart    = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_trgovina.trim()));
			stmt_read.setInt(3, Integer.parseInt(w_godina.trim()));
			stmt_read.setInt(4, Integer.parseInt(temp_art.trim()));
			ResultSet rs = stmt_read.executeQuery();

			tzalihe_kolzal = 0;
			tzalihe_vrizal = 0;
			tzalihe_kolula = 0;
			tzalihe_vriula = 0;
			zap_kolicina = 0;
			if (rs.next()) {
				tzalihe_kolzal = Double.parseDouble(rs.getString(1));
				tzalihe_vrizal = Double.parseDouble(rs.getString(2));
				tzalihe_kolula = Double.parseDouble(rs.getString(3));
				tzalihe_vriula = Double.parseDouble(rs.getString(4));
				zap_kolicina = tzalihe_kolzal;

				if (!upd_zalihe()) {
					return false;
				}
			} else {
				if (!ins_zalihe()) {
					return false;
				}

			}
			rs.close();
			stmt_read.close();
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	// //////////////////////////////////////////////////////////////////////////
	// ---/ INSERT U TABLICU TZALIHE - ZALIHE /---
	// //////////////////////////////////////////////////////////////////////////
	private boolean ins_zalihe() {

		// New stock row of 16 positional values: current and incoming quantity both equal the line
		// quantity, their values equal quantity times retail price (3 at 4.20 give 12.60),
		// counters and flags 0, the fifth column null, the receipt date in the fifteenth and the
		// last column null.
		try {
			con = IniXml.getConnection();
			PreparedStatement stmt = con
					.prepareStatement("insert into tzalihe_mp values "
							+ "( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,null )");
			// poduzece
			stmt.setInt(1, Integer.parseInt(w_poduzece));
			// sifart
			stmt.setInt(2, Integer.parseInt(temp_art));
			// siftrg
			stmt.setInt(3, Integer.parseInt(w_trgovina));
			// godzal
			stmt.setInt(4, Integer.parseInt(w_godina));
			// ////////////////////////////////////////////////////////////
			// datpri=null
			try {
				// datpri
				ddd = w_datpri.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(5, null);
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			// ////////////////////////////////////////////////////
			// stanju
			stmt.setInt(6, 0);
			// tekzal
			stmt.setInt(7, 0);
			// kolzal
			stmt.setDouble(8, tartikli_kolicina);
			// vrizal kolicina * mpc
			stmt.setDouble(9, tartikli_kolicina * s_kalkulacija_8.doubleValue());
			// kolula
			stmt.setDouble(10, tartikli_kolicina);
			// vriula kolicina * mpc
			stmt.setDouble(11, tartikli_kolicina
					* s_kalkulacija_8.doubleValue());
			// inventura
			stmt.setInt(12, 0);
			// nivel
			stmt.setInt(13, 0);
			// sifpom
			stmt.setInt(14, 0);
			// ////////////////////////////////////////////////////////////
			// datum primke
			try {
				ddd = w_datpri.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(15, java.sql.Date.valueOf(novi_datum)); // set
																		// MySQL
																		// format
																		// date
																		// to DB
																		// format
																		// date
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			// ////////////////////////////////////////////////////
			stmt.executeUpdate(); // povezivanje podataka u bazu
			stmt.close();
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	// //////////////////////////////////////////////////////////////////////////
	// --/ UPDATE ZALIHA U TZALIHE_MP /---
	// //////////////////////////////////////////////////////////////////////////
	private boolean upd_zalihe() {

		// Replaces the old line's contribution with the new one: with kolzal 10, an old line of 4
		// at 5.00 and a new line of 6 at 5.50, kolzal becomes 10 - 4 + 6 = 12 and vrizal drops by
		// 20.00 and rises by 33.00. kolula and vriula change the same way, and zadulaz takes the
		// receipt date.
		try {
			con = IniXml.getConnection();
			PreparedStatement stmt = con
					.prepareStatement("update tzalihe_mp    "
							+ "  set kolzal = ?,      "
							+ "      vrizal = ?,      "
							+ "      kolula = ?,      "
							+ "      vriula = ?,      "
							+ "      zadulaz = ?   where "
							+ " poduzece  = ?"
							+ "   and siftrg    = ?"
							+ "   and godzal    = ?"
							+ "   and sifart    = ?");

			// kolzal

			stmt.setDouble(
					1,
					tzalihe_kolzal - old_kolicina + tartikli_kolicina);
			// vrizal
			stmt.setDouble(
					2,
					tzalihe_vrizal - old_kolicina * old_mpcije
							+ tartikli_kolicina
							* s_kalkulacija_8.doubleValue());
			// kolula
			stmt.setDouble(
					3,
					tzalihe_kolula - old_kolicina + tartikli_kolicina);
			// vriula
			stmt.setDouble(
					4,
					tzalihe_vriula - old_kolicina * old_mpcije
							+ tartikli_kolicina
							* s_kalkulacija_8.doubleValue());

			// ////////////////////////////////////////////////////
			// zadulaz
			// ///////////////////////////////////
			try {
				// datum
				ddd = w_datpri.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(5, java.sql.Date.valueOf(novi_datum)); // set MySQL
																	// format
																	// date to DB
																	// format
																	// date
			}

			catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			// where
			stmt.setInt(6, Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(7, Integer.parseInt(w_trgovina.trim()));
			stmt.setInt(8, Integer.parseInt(w_godina.trim()));
			stmt.setInt(9, Integer.parseInt(temp_art.trim()));
			stmt.executeUpdate(); // povezivanje podataka u bazu
			stmt.close();
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	// //////////////////////////////////////////////////////////////////////////
	// PROTECT GLAVA
	// //////////////////////////////////////////////////////////////////////////
	private boolean protect_glava() {

		// Locks every header input and the control-sum fields. w_datpri becoming non-editable is
		// the signal insert_all and isCellEditable use to know the header exists.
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

	// //////////////////////////////////////////////////////////////////////////
	// CLEAR ALL DATA | clear_all
	// //////////////////////////////////////////////////////////////////////////
	private boolean clear_all() {

		// Returns the window to a new, unsaved receipt: header editable, shop name reread, options
		// reread by read_chk, fields back to defaults, control sums, calculation indexes 0 to 15,
		// stock and reserved numbers zeroed, and all 999 rows blanked with Integer 0 in the code
		// column.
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

		// /////////////////////////////////////////////////////////////////

		try { // nadji naziv trgovine

			// The shop name query matches the constructor's but binds its values as parameters.
			con = IniXml.getConnection();
			String sql = "select t1.poduzece,        "
					+ "       t1.siftrg  ,        "
					+ "       t1.sifpart ,        "
					+ "       t2.nazpart1    " + "from ttrgovin t1 ,"
					+ "tpartner t2 where t1.poduzece = ?"
					+ " and   t2.poduzece = ?"
					+ " and   t1.siftrg   = ?"
					+ " and   t1.sifpart = t2.sifpart " + " order by 1,2";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(3, Integer.parseInt(w_trgovina.trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				w_naztrg.setValue(rs.getString(4));

			} else { // NAZIV_TRGOVINE NOT FOUND !!!!!
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Trgovina misteriozno nestala !! "));
				w_naztrg.setValue("Trgovina misteriozno nestala !! ");
			}

			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// ///////////////////////////////////////////////////////////////////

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

		// Focus returns to the receipt date, the first header field to fill.
		w_datpri.requestFocus();

		// /////////////////////////////////////////////////////

		// ****************************************************************
		w_c_nabvrije.setValue(new Double(0.00));
		// Typed control sums are enabled again; computed ones stay disabled.
		w_c_nabvrije.setEnabled(true);
		w_c_rabat.setValue(new Double(0.00));
		w_c_rabat.setEnabled(true);
		w_c_pet.setValue(new Double(0.00));
		w_c_pet.setEnabled(true);
		w_u_nabvrije.setValue(new Double(0.00));
		w_u_nabvrije.setEnabled(false);
		w_u_rabat.setValue(new Double(0.00));
		w_u_rabat.setEnabled(false);
		w_u_pet.setValue(new Double(0.00));
		w_u_pet.setEnabled(false);
		w_s_nabvrije.setValue(new Double(0.00));
		w_s_nabvrije.setEnabled(false);
		w_s_rabat.setValue(new Double(0.00));
		w_s_rabat.setEnabled(false);
		w_s_pet.setValue(new Double(0.00));
		w_s_pet.setEnabled(false);

		// FLAG - kontrolne sume
		// ****************************************************************
		if (w_dali_ctrl_sume == 0) {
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
			if (w_dali_ctrl_pet == 0) {
				w_c_pet.setVisible(false);
				w_u_pet.setVisible(false);
				w_s_pet.setVisible(false);
			}
		}
		// ****************************************************************

		tvrprom_oznaka = 0;
		tvrprom_dalicije = 0;
		tvrprom_zalumin = 0;
		tvrprom_vpcije = 0;

		// ///////////////////////////////////////////////////////////////////
		// nuliranje kalkulacije i zaliha
		// ///////////////////////////////////////////////////////////////////

		s_kalkulacija_0 = new Double(0.000);
		s_kalkulacija_1 = new Double(0.0);
		s_kalkulacija_2 = new Double(0.0);
		s_kalkulacija_3 = new Double(0.0);
		s_kalkulacija_4 = new Double(0.0);
		s_kalkulacija_5 = new Double(0.0);
		s_kalkulacija_6 = new Double(0.0);
		s_kalkulacija_7 = new Double(0.0);
		s_kalkulacija_8 = new Double(0.0);
		s_kalkulacija_9 = new Double(0.0);
		s_kalkulacija_10 = new Double(0.0);
		s_kalkulacija_11 = new Double(0.0);
		s_kalkulacija_12 = new Double(0.0);
		s_kalkulacija_13 = new Double(0.0);
		s_kalkulacija_14 = new Double(0.0);
		s_kalkulacija_15 = new Double(0.0);

		// ////////////////////////////////////////////////////////////////////

		old_kolicina = 0;
		old_mpcije = 0;

		tzalihe_kolzal = 0;
		tzalihe_vrizal = 0;
		tzalihe_kolula = 0;
		tzalihe_vriula = 0;

		insert_bropri = 0;
		insert_brojtk = 0;
		insert_zapisnik = 0;
		insert_ljek = 0;

		temp_art = "";

		temp_calc = 0;

		// //////////////////////////////////////////////////////////////
		// --- Napuni tablicu stavki
		// //////////////////////////////////////////////////////////////
		wbrojac = 999;

		int i = 0;
		double zero = 0.0;

		String pom = "";

		for (i = 0; i < wbrojac; i++) {

			// Rows get the same value types as getFileStats creates, so the casts in the renderers
			// and editors keep working.
			jt.setValueAt(new Integer(i + 1).toString(), i, 0);
			jt.setValueAt("", i, 1);
			jt.setValueAt(new Integer(0), i, 2);

			jt.setValueAt("", i, 3);
			jt.setValueAt("", i, 4);

			jt.setValueAt(new Double(zero), i, 5);

		}
		// //////////////////////////////////////////////////////////////
		return true;

	}

	// /////////////////////////////
	// --/ PUNI TABELU MPC-a /---
	// /////////////////////////////
	// 999 redaka, 6 stupaca
	public Object[][] getFileStats() {

		wbrojac = 999;
		// TABLE
		Object[][] results = new Object[wbrojac][6];

		int i = 0;
		double zero = 0.0;

		String pom = "";

		for (i = 0; i < wbrojac; i++) {
			// Row numbers are stored as text and parsed back with Integer.parseInt when saving;
			// column 2 holds Integer 0 and column 5 a Double, which the cell editors cast.
			results[i][0] = new Integer(i + 1).toString();
			results[i][1] = "";
			results[i][2] = new Integer(0);
			results[i][3] = "";
			results[i][4] = "";
			results[i][5] = new Double(zero);

		}

		return results;
	}


	/**
	 * Dodaj zapisnik u promc i set ispravni broj u tbroj
	 */

	private boolean dodaj_zapisnik() {
		// Turnover types whose dalicije is 1 leave prices alone, so no record is written.
		if (tvrprom_dalicije == 1) {
			return true;
		}
		// Reads the line's current zapisnik number into insert_zapisnik, 0 when none, and hands on
		// to dodaj_stavku_zapisnika. The line must already exist, since dodaj_stavku ran earlier
		// in the same transaction; otherwise a message is shown and the save rolls back.
		try {
			con = IniXml.getConnection();
			String sql =
					"select zapisnik " + "   from tprista_mp  "
							+ "  where poduzece  = ?"
							+ "   and siftrg    = ?"
							+ "   and godpri    = ?" + "   and bropri    = ?"
							+ "   and brstapri  = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_trgovina.trim()));
			stmt_read.setInt(3, Integer.parseInt(w_godina.trim()));
			stmt_read.setInt(4, insert_bropri);
			stmt_read.setBigDecimal(5,
					new BigDecimal(jt.getValueAt(w_y, 0).toString().trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				int pom = rs.getInt("zapisnik");
				if (pom == 0) {
					insert_zapisnik = 0;
				} else {
					insert_zapisnik = pom;
				}
				rs.close();
				stmt_read.close();
				return dodaj_stavku_zapisnika();
			} else {
				poruka
						.setForeground(java.awt.Color.red);
				poruka.setText(
						Fun
								.Convert("Stavka primke misteriozno nestala kod zapisnika !!!)) "));

				return false;
			}

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		} // catch
	}

	/**
	 * Dodaje ili ažurira stavku zapisnika o promjeni cijene za tekuću stavku primke.
	 */
	private boolean dodaj_stavku_zapisnika() {
		// Keeps the price-change record of the current line in step with its new price.
		try {
			con = IniXml.getConnection();
			String sql =
					"select                  "
							+ "       poduzece  ,        "
							+ "       siftrg    ,        "
							+ "       godina    ,        "
							+ "       redni     ,        "
							+ "       status    ,        "
							+ "       sifart    ,        "
							+ "       datum     ,        "
							+ "       sifpor    ,        "
							+ "       bropri1   ,        "
							+ "       brstapri1 ,        "
							+ "       bropri2   ,        "
							+ "       brstapri2 ,        "
							+ "       kolinv    ,        "
							+ "       stcije    ,        "
							+ "       novcije           "
							+ "  from tpromc_prep      "
							+ " where poduzece  = ?"
							+ "   and siftrg    = ?"
							+ "   and godina    = ?"
							+ "   and redni     = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_trgovina.trim()));
			stmt_read.setInt(3, Integer.parseInt(w_godina.trim()));
			stmt_read.setInt(4, insert_zapisnik);
			ResultSet rs = stmt_read.executeQuery();
			// An existing record whose article differs from the line's only produces a log entry
			// through Fun.progLog; processing goes on.
			if (rs.next()) {
				if (Integer.parseInt(temp_art.trim()) != Fun.myGetInt(rs, "sifart")) {
					Fun.MyDebug("-----------error zapisnik----------------");
					Fun.progLog(con, w_poduzece, w_nivo, w_skladiste, w_trgovina, w_godina,
							Mp25p01_1.w_status, w_operater,
							"Mp25p01_1",
							" -error zapisnik-" + sql + " - " + "primka="
									+ insert_bropri + "-  zapisnik="
									+ insert_zapisnik + " -  ljek="
									+ insert_ljek + " - "
									+ novi_datum + " - "
									+ Fun.MyTime() + " \n log2 = ");
				}

				// A record with status above 0 is not changed in place. A fresh number is taken
				// for a copy carrying the new price, the line is pointed at it, and a second
				// number is taken for a reversal of the old record: counter 70 gives the copy 70
				// and the reversal 71 and leaves 72, with the line linked to 70.
				int w_status = rs.getInt("status");
				if (w_status > 0) {
					if (!citaj_broj_zap()) {
						return false;
					}
					if (!update_broj_zap()) {
						return false;
					}

					if (!ins_stavku_zapisnika1(rs, " prom.st.nakon zap. stavka old="
							+ insert_ljek)) {
						return false;
					}

					if (!update_stavka_primke_zap()) {
						return false;
					}

					if (!citaj_broj_zap()) { // ponovno čitaj broj dok je tablica
												// zaključana
						return false;
					}

					if (!update_broj_zap()) {
						return false;
					}

					if (!ins_stavku_zapisnika_old(rs)) {
						return false;
					}

				} // if status
				else {
					// An open record (status 0) just takes the new price.
					if (!upd_stavku_zapisnika()) {
						return false;
					}
				}
			} // imal zapisnik
			else {
				// treba ga kreirati
				if (zap_cijena1 != zap1_cijena1) {
					// Without a record, one is created only when the old and new prices differ.
					if (!citaj_broj_zap()) {
						return false;
					}

					if (!update_broj_zap()) {
						return false;
					}

					if (!ins_stavku_zapisnika()) {
						return false;
					}

					if (!update_stavka_primke_zap()) {
						return false;
					}

				}
			}

			rs.close();
			stmt_read.close();
			return true;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;

		} // catch

	} // dodaj_stavku_zapisnika

	/**
	 * Copies the record read in rs under number insert_zapisnik with status 0 and the new price
	 * zap1_cijena1; the comment is the receipt number plus the given text, or a fixed text when
	 * bropri1 equals bropri2.
	 */
	private boolean ins_stavku_zapisnika1(ResultSet rs, String komentar) {
		try {

			con = IniXml.getConnection();

			PreparedStatement stmt =
					con.prepareStatement("insert into tpromc_prep " + "       ( "
							+ "       poduzece  ,        "
							+ "       siftrg    ,        "
							+ "       godina    ,        "
							+ "       redni     ,        "
							+ "       status    ,        "
							+ "       sifart    ,        "
							+ "       datum     ,        "
							+ "       sifpor    ,        "
							+ "       bropri1   ,        "
							+ "       brstapri1 ,        "
							+ "       bropri2   ,        "
							+ "       brstapri2 ,        "
							+ "       kolinv    ,        "
							+ "       stcije    ,        "
							+ "       novcije   ,"
							+ "       komentar  ) "
							+ " values                   "
							+ "     ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? )");

			stmt.setInt(1, rs.getInt("poduzece"));
			stmt.setInt(2, rs.getInt("siftrg"));
			stmt.setInt(3, rs.getInt("godina"));
			stmt.setInt(4, insert_zapisnik);
			stmt.setInt(5, 0);
			stmt.setInt(6, rs.getInt("sifart"));

			// The stored date arrives as yyyy-MM-dd and is rebuilt unchanged for valueOf; a
			// malformed one leaves the parameter unset and the insert fails.
			try {
				ddd = rs.getString("datum");
				dyear = ddd.substring(0, 4);
				dmonth = ddd.substring(5, 7);
				dday = ddd.substring(8);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(7, java.sql.Date.valueOf(novi_datum));
			}
			catch (Exception sqlf) {
				System.out.println(sqlf);
			} // catch

			stmt.setInt(8, rs.getInt("sifpor"));
			stmt.setInt(9, rs.getInt("bropri1"));
			stmt.setInt(10, rs.getInt("brstapri1"));
			stmt.setInt(11, rs.getInt("bropri2"));
			stmt.setInt(12, rs.getInt("brstapri2"));
			stmt.setDouble(13, rs.getDouble("kolinv"));
			stmt.setDouble(14, rs.getDouble("stcije"));
			stmt.setDouble(15, zap1_cijena1);
			stmt.setString(16, insert_bropri + komentar);
			if (rs.getInt("bropri1") == rs.getInt("bropri2")) {
				stmt.setString(16, insert_bropri + "/primka MP "
						+ "-ispravak primke-promjena cjene");

			}
			Fun.MyDebug(stmt.toString());
			stmt.executeUpdate();
			stmt.close();
			return true;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		} // catch
	} // ins_stavku_zapisnika1

	/**
	 * Inserts the reversal of the record in rs: same fields and prices, kolinv negated so 15
	 * becomes -15, status 0 and a reversal comment.
	 */
	private boolean ins_stavku_zapisnika_old(ResultSet rs) {
		try {
			con = IniXml.getConnection();

			PreparedStatement stmt =
					con.prepareStatement("insert into tpromc_prep " + "       ( "
							+ "       poduzece  ,        "
							+ "       siftrg    ,        "
							+ "       godina    ,        "
							+ "       redni     ,        "
							+ "       status    ,        "
							+ "       sifart    ,        "
							+ "       datum     ,        "
							+ "       sifpor    ,        "
							+ "       bropri1   ,        "
							+ "       brstapri1 ,        "
							+ "       bropri2   ,        "
							+ "       brstapri2 ,        "
							+ "       kolinv    ,        "
							+ "       stcije    ,        "
							+ "       novcije   ,"
							+ "       komentar  ) "
							+ " values                   "
							+ "     ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? )");

			stmt.setInt(1, rs.getInt("poduzece"));
			stmt.setInt(2, rs.getInt("siftrg"));
			stmt.setInt(3, rs.getInt("godina"));
			stmt.setInt(4, insert_zapisnik);
			stmt.setInt(5, 0);
			stmt.setInt(6, rs.getInt("sifart"));

			try {
				ddd = rs.getString("datum");
				dyear = ddd.substring(0, 4);
				dmonth = ddd.substring(5, 7);
				dday = ddd.substring(8);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(7, java.sql.Date.valueOf(novi_datum));
			}
			catch (Exception sqlf) {
				System.out.println(sqlf);
			} // catch

			stmt.setInt(8, rs.getInt("sifpor"));
			stmt.setInt(9, rs.getInt("bropri1"));
			stmt.setInt(10, rs.getInt("brstapri1"));
			stmt.setInt(11, rs.getInt("bropri2"));
			stmt.setInt(12, rs.getInt("brstapri2"));
			stmt.setDouble(13, rs.getDouble("kolinv") * -1);
			stmt.setDouble(14, rs.getDouble("stcije"));
			stmt.setDouble(15, rs.getDouble("novcije"));
			stmt.setString(16, insert_bropri + "/primka MP "
					+ "- storno starog zapisnika");

			Fun.MyDebug(stmt.toString());
			stmt.executeUpdate();
			stmt.close();
			return true;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		} // catch
	} // ins_stavku_zapisnika_old

	/**
	 * New record for the line: article, receipt date and tax code; the old price location from
	 * tcijene as bropri1/brstapri1, the new line as bropri2/brstapri2; the stock quantity before
	 * this save as kolinv; and the old and new prices.
	 */
	private boolean ins_stavku_zapisnika() {
		try {
			con = IniXml.getConnection();

			PreparedStatement stmt =
					con.prepareStatement("insert into tpromc_prep " + "       ( "
							+ "       poduzece  ,        "
							+ "       siftrg    ,        "
							+ "       godina    ,        "
							+ "       redni     ,        "
							+ "       status    ,        "
							+ "       sifart    ,        "
							+ "       datum     ,        "
							+ "       sifpor    ,        "
							+ "       bropri1   ,        "
							+ "       brstapri1 ,        "
							+ "       bropri2   ,        "
							+ "       brstapri2 ,        "
							+ "       kolinv    ,        "
							+ "       stcije    ,        "
							+ "       novcije   ,"
							+ "       komentar ) "
							+ " values                   "
							+ "     ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? )");

			stmt.setInt(1, Integer.parseInt(w_poduzece));
			stmt.setInt(2, Integer.parseInt(w_trgovina));
			stmt.setInt(3, Integer.parseInt(w_godina));
			stmt.setInt(4, insert_zapisnik);
			stmt.setInt(5, 0);
			stmt.setInt(6, Integer.parseInt(temp_art));

			try {
				ddd = w_datpri.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;

				stmt.setDate(7, java.sql.Date.valueOf(novi_datum));

			}
			catch (Exception sqlf) {
				System.out.println(sqlf);
			} // catch

			stmt.setInt(8, tartikli_sifpor);
			stmt.setInt(9, zap_primka);
			stmt.setInt(10, zap_stavka);
			stmt.setInt(11, zap1_primka);
			stmt.setInt(12, zap1_stavka);
			stmt.setDouble(13, zap_kolicina);
			stmt.setDouble(14, zap_cijena1);
			stmt.setDouble(15, zap1_cijena1);
			stmt.setString(16, insert_bropri + "/primka MP ");
			// When an existing line was changed, bropri1 is stored as 700000 plus the old receipt
			// number and the comment notes the change.
			if (mjenjanje_postojeće_stavke == 1) {
				stmt.setInt(9, 700000 + zap_primka);
				stmt.setString(16, insert_bropri + "/primka MP"
						+ "-ispravak stavke s zapisnikom ");
			}

			Fun.MyDebug(stmt.toString());
			stmt.executeUpdate();
			stmt.close();
			return true;

		}

		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		} // catch

	} // ins_stavku_zapisnika

	/**
	 * update zapisnika
	 * 
	 * @return
	 */
	private boolean upd_stavku_zapisnika() {

		// Only novcije changes, to the line's new price.
		try {
			con = IniXml.getConnection();
			PreparedStatement stmt =
					con.prepareStatement("update tpromc_prep set "
							+ "          novcije = ? " + "   where poduzece  = ?"
							+ "   and siftrg    = ?"
							+ "   and godina    = ?"
							+ "   and redni     = ?");

			stmt.setDouble(1, zap1_cijena1);
			stmt.setInt(2, Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(3, Integer.parseInt(w_trgovina.trim()));
			stmt.setInt(4, Integer.parseInt(w_godina.trim()));
			stmt.setInt(5, insert_zapisnik);
			stmt.executeUpdate();
			stmt.close();

			return true;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;

		} // catch

	} // upd_stavku_zapisnika

	/**
	 * update zapisnika
	 * 
	 * @return
	 */
	private boolean update_stavka_primke_zap() {
		// Links the current line to record insert_zapisnik through its zapisnik column.
		try {
			con = IniXml.getConnection();

			PreparedStatement stmt =
					con.prepareStatement("update tprista_mp "
							+ "        set zapisnik  = ? "
							+ "     where poduzece  = ?"
							+ "   and siftrg    = ?"
							+ "   and godpri    = ?"
							+ "   and bropri    = ?"
							+ "   and brstapri  = ?");
			stmt.setInt(1, insert_zapisnik);
			stmt.setInt(2, Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(3, Integer.parseInt(w_trgovina.trim()));
			stmt.setInt(4, Integer.parseInt(w_godina.trim()));
			stmt.setInt(5, insert_bropri);
			stmt.setBigDecimal(6,
					new BigDecimal(jt.getValueAt(w_y, 0).toString().trim()));
			stmt.executeUpdate();
			stmt.close();
			return true;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		} // catch

	} // update_stavka_primke_zap

	/**
	 * Reads the sifdok 505 counter with FOR UPDATE into insert_zapisnik; a missing row shows a red
	 * message and returns false.
	 */
	private boolean citaj_broj_zap() {
		try {
			con = IniXml.getConnection();

			String sql =
					"select broj " + "         from tbroj " + "       where poduzece  = ?"
							+ "   and godina    = ?"
							+ "   and oj        = ?"
							+ "   and sifdok    =  505 ";
			sql = sql + "   for update ";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_godina.trim()));
			stmt_read.setInt(3, Integer.parseInt(w_trgovina.trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				insert_zapisnik = Integer.parseInt(rs.getString(1));

				rs.close();
				stmt_read.close();
				return true;
			} else {
				poruka
						.setForeground(java.awt.Color.red);
				poruka.setText(Fun.Convert("Broj 505 misteriozno nestao :)) "));

				rs.close();
				stmt_read.close();
				return false;

			}
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		} // catch

	} // citaj_broj_zap

	/**
	 * Stores insert_zapisnik plus 1 as the next record number.
	 */
	private boolean update_broj_zap() {
		try {
			con = IniXml.getConnection();

			PreparedStatement stmt =
					con.prepareStatement("update tbroj " + "        set broj = ? "
							+ "     where poduzece  = ?"
							+ "   and godina    = ?"
							+ "   and oj        = ?"
							+ "   and sifdok    =  505 ");
			stmt.setInt(1, insert_zapisnik + 1);
			stmt.setInt(2, Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(3, Integer.parseInt(w_godina.trim()));
			stmt.setInt(4, Integer.parseInt(w_trgovina.trim()));
			stmt.executeUpdate();
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		} // catch
	} // update_broj_zap

	/**
	 * Shows a modal warning owned by f1. The property listener hides the dialog once the option
	 * pane gets a value, that is when its button is pressed; closing from the title bar does
	 * nothing, so setVisible(true) blocks until the button is used.
	 */
	private static void Greska(String errmsg) {
		final JOptionPane optionPane =
				new JOptionPane(errmsg, JOptionPane.WARNING_MESSAGE,
						JOptionPane.DEFAULT_OPTION);

		final JDialog dialog = new JDialog(f1, Fun.Convert("Gre{ka!!!"), true);
		optionPane
				.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
					public void propertyChange(java.beans.PropertyChangeEvent e) {
						String prop = e.getPropertyName();

						if (dialog.isVisible()
								&& (e.getSource() == optionPane)
								&& (JOptionPane.VALUE_PROPERTY
										.equals(prop))) {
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
	 * Builds the rows for the label print from the item table. It walks rows from 0 and stops at
	 * the first row with code 0 or at the first article without a tcijene row in this shop; a
	 * query error skips only that row.
	 */
	public static Vector getFileStats_c(final String[] res) {

		int wbrojac = 999;
		Vector resultsc = new Vector();
		Vector red = null;
		int i = 0;

		for (i = 0; i < wbrojac; i++) {
			red = new Vector();

			String l_sifart = jt.getValueAt(i, 2).toString().trim();
			if (Double.parseDouble(l_sifart) != 0) {
				try {
					con = IniXml.getConnection();

					String sql =
							"select t1.sifart , "
									+ "   t1.nazart , "
									+ "   t1.jmjere , "
									+ "   t2.cijena1,  "
									+ "   t2.cijena2, "
									+ "   t2.bropri,"
									+ "   t2.datpri "
									+ "  from tartikli t1, tcijene t2 "
									+ " where t1.sifart = ?"
									+ "   and t1.poduzece = ?"
									+ "   and t1.sifart   = t2.sifart  "
									+ "   and t2.poduzece = ?"
									+ "   and t2.siftrg   = ?"
									+ " order by 1";

					PreparedStatement stmt_read = con.prepareStatement(sql);
					stmt_read.setBigDecimal(1, new BigDecimal(l_sifart));
					stmt_read.setInt(2, Integer.parseInt(w_poduzece.trim()));
					stmt_read.setInt(3, Integer.parseInt(w_poduzece.trim()));
					stmt_read.setInt(4, Integer.parseInt(w_trgovina.trim()));
					ResultSet rs = stmt_read.executeQuery();
					if (rs.next()) {
						red = new Vector();
						red.add(Fun.myGetString(rs, "sifart"));
						red.add(Fun.myGetString(rs, "nazart"));
						red.add(Fun.myGetString(rs, "sifart"));
						red.add(Fun.myGetString(rs, "jmjere"));
						red.add(Fun.myGetString(rs, "cijena1"));
						red.add(Fun.myGetString(rs, "cijena2"));
						red.add(Fun.myGetString(rs, "bropri"));
						try {
							// The stored year-month-day text is rebuilt as day-month-year; an
							// unreadable date adds the current Date object instead.
							ddd = Fun.myGetString(rs, "datpri");
							dday = ddd.substring(0, 4);
							dmonth = ddd.substring(5, 7);
							dyear = ddd.substring(8);
							red.add(dyear + "-" + dmonth + "-" + dday);
						}
						catch (Exception sqlf) {
							red.add(new Date());
						} // catch
						resultsc.add(red);
					} else {
						// Setting i past wbrojac ends the loop.
						i = wbrojac + 1;
					}
					rs.close();
					stmt_read.close();

				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				} // catch

			} else {
				i = wbrojac + 1;// ako je nula zaustavimo
			}

		}
		return resultsc;
	}


  /**
   * Same walk as getFileStats_c with a ninth value, the row's quantity from column 5. With
   * PRIMKA_VETURA the first value is sifartc instead of the numeric code, and the parameters are
   * bound as strings.
   */
  public  Vector getFileStats_n (String[] res) {
	  int wbrojac=999;
	  Vector results = new Vector();
	  Vector red = null;
	  int i=0;	  
	  for (i = 0; i < wbrojac; i++){	
		  red = new Vector();		
		  String l_sifart = jt.getValueAt(i, 2).toString().trim();		  
	      if (Double.parseDouble(l_sifart) != (double)0){	        		    
		    try{
		      con = IniXml.getConnection();
		      String sql = "select t1.sifart "+
		                   ",    t1.sifartc "+
		                   ",    t1.nazart "+
		                   ",    t1.jmjere "+
		                   ",    t2.cijena1"+		                   
		                   ",    t2.cijena2"+
		                   ",    t2.bropri"+
		                   ",    t2.datpri"+		                   		                   
		                   "    from tartikli t1, tcijene t2 "+	
		                   "   where t1.sifart = ?"+
		                   "   and t1.poduzece = ?"+
		                   "   and t1.sifart   = t2.sifart  "+
		                   "   and t2.poduzece = ?"+
		                   "   and t2.siftrg   = ?"+
                           " order by 1";
		      PreparedStatement stmt_read = con.prepareStatement(sql);  
		      stmt_read.setString(1, l_sifart);
		      stmt_read.setString(2, w_poduzece);
		      stmt_read.setString(3, w_poduzece);
		      stmt_read.setString(4, w_trgovina);
	          ResultSet rs = stmt_read.executeQuery();  
		      if(rs.next()){ 
		    	red = new Vector();
		        if (w_primka_vetura == 1){
		          red.add(Fun.myGetString(rs,"sifartc"));
		        }else{
		          red.add(Fun.myGetString(rs,"sifart"));
		        }
		        red.add(Fun.myGetString(rs,"nazart"));		         
		        red.add(Fun.myGetString(rs,"sifart"));
		        red.add(Fun.myGetString(rs,"jmjere"));
		        red.add(Fun.myGetString(rs,"cijena1"));
		        red.add(Fun.myGetString(rs,"cijena2"));
		        red.add(Fun.myGetString(rs,"bropri"));
		        try{
		          ddd=Fun.myGetString(rs,"datpri");
	   		      dday=ddd.substring(0,4);    	   
		          dmonth=ddd.substring(5,7);      
		          dyear=ddd.substring(8);
	  	          red.add(dyear+"-"+dmonth+"-"+dday);
		        }catch(Exception sqlf){
		          red.add(new Date());  
		        } 
				red.add(jt.getValueAt(i, 5).toString().trim());
				results.add(red); 
		      }else{
		    	i = wbrojac + 1;
		      }
		      rs.close();
		      stmt_read.close();
	        }catch (Exception sqle) {
		      sqle.printStackTrace(); 
		      System.out.println(sqle.getMessage());	 
		    }		  
	      }else{
	    	i = wbrojac + 1;	  
	      }
	  }
	return results;
  }

  /**
   * Sums the saved lines of the receipt and compares them with the typed control sums. The value
   * is the sum of jfakvrije times quantity, plus the summed jtros columns when w_SUME_ZAVTRO is 1;
   * rabat and pet come from jrabat times quantity and vpet. Each difference is typed minus summed,
   * green at 0 and red otherwise: typed 1000.00 against summed 985.50 shows 14.50 in red.
   */
  private boolean update_ctrl_sume (){       
    double p_c_nabvrije   = 0;
    double p_c_rabat      = 0;
    double p_c_pet        = 0;
    double p_u_nabvrije   = 0;
    double p_u_rabat      = 0;
    double p_u_pet        = 0;
    double p_s_nabvrije   = 0;
    double p_s_rabat      = 0;
    double p_s_pet        = 0;
  	try{	  
  		p_c_nabvrije = MyDouble.parseDouble(w_c_nabvrije.getText().trim());
  	    p_c_rabat    = MyDouble.parseDouble(w_c_rabat.getText().trim());
  	    p_c_pet     = MyDouble.parseDouble(w_c_pet.getText().trim());
  	    
        con = IniXml.getConnection();	  
        String sql = "select"+
    	             "  sum(jfakvrije*kolicina) as fakvrije,"+
    	             "  sum(jtros1+jtros2+jtros3) as zavtro,"+    		
    	             "  sum(jrabat*kolicina)    as fakrab," +
    	             "  sum(vpet)    as pet"+    	               	               	               		      
    	             "  from tprista_mp "+
    	             "    where poduzece    = ?" +
    	             " and   siftrg      = ?" +
    	             " and   godpri      = ?" +
    	             " and   bropri      = ?";
        PreparedStatement stmt_read = con.prepareStatement(sql);
        stmt_read.setString(1, w_poduzece.trim());
        stmt_read.setString(2, w_trgovina.trim());
        stmt_read.setString(3, w_godina);
        stmt_read.setString(4, w_bropri.getText().trim());
        ResultSet rs = stmt_read.executeQuery();
        if(rs.next()){
          if (w_SUME_ZAVTRO == 1){
    		p_u_nabvrije   = Fun.round(Fun.myGetDouble(rs,"fakvrije"),2)+ 
		                     Fun.round(Fun.myGetDouble(rs,"zavtro"),2);	
    	  }else{
    		p_u_nabvrije   = Fun.round(Fun.myGetDouble(rs,"fakvrije"),2);	
    	  }  
    	  p_u_rabat      = Fun.round(Fun.myGetDouble(rs,"fakrab"),2);	
    	  p_u_pet        = Fun.round(Fun.myGetDouble(rs,"pet"),2);  	
        }
        p_s_nabvrije  = p_c_nabvrije - p_u_nabvrije;
  	    p_s_rabat     = p_c_rabat    - p_u_rabat ;
  	    p_s_pet       = p_c_pet     - p_u_pet ;
  	    
  	    w_u_nabvrije.setValue(new Double(p_u_nabvrije));
  	    w_u_rabat.setValue(new Double(p_u_rabat));
  	    w_u_pet.setValue(new Double(p_u_pet));
  	    
  	    w_s_nabvrije.setValue(new Double(p_s_nabvrije));        
  	    w_s_rabat.setValue(new Double(p_s_rabat)); 
  	    w_s_pet.setValue(new Double(p_s_pet)); 
  	    
  	    w_s_nabvrije.setBackground ( Color.green.darker() );       
  	    w_s_rabat.setBackground ( Color.green.darker() );  
  	    w_s_pet.setBackground ( Color.green.darker() );         
                 
  	    if (p_s_nabvrije != 0){            
  	      w_s_nabvrije.setBackground ( Color.red );             
  	    }
  	    if (p_s_rabat != 0){            
    	  w_s_rabat.setBackground ( Color.red );             
        }
  	    if (p_s_pet != 0){            
    	  w_s_pet.setBackground ( Color.red );             
        }  			  	  	  	    
     }catch (Exception sqle){ 
       sqle.printStackTrace();  
       System.out.println(sqle.getMessage());
       return false;
     }
 	
     p_s_rabat =  p_c_rabat   - p_u_rabat ; 
	 	 
   	 return true;		 
  }

  /**
   * Yes/No dialog with a controlled checkbox preset from option 5 of Mp25p01_4; stores the box in
   * w_dali_kontrolirana and returns true for Yes, option 0.
   */
  public static  boolean DaNe_Kontrola_Dialog(JFrame frame, String poruka) {
    JCheckBox b_kontrola = new JCheckBox();   
    int w_dali_kontrola_selected = Fun.GetChk(con , w_poduzece ,"Mp25p01_4", 5 );      
    b_kontrola.setSelected(false);
    
    if (w_dali_kontrola_selected == 1 ){
      b_kontrola.setSelected(true);    
    }
    
    Object[] array = {new JLabel("Označiti primku kao kontroliranu "), b_kontrola};
    int n = JOptionPane.showConfirmDialog(frame, array, poruka, JOptionPane.YES_NO_OPTION); 
    
    w_dali_kontrolirana = 0;             
    if (b_kontrola.isSelected()) {            
      w_dali_kontrolirana = 1;
    }      
    if (n == 0){
      return true;  
    }else{
      return false; 
    }  
  }

  /**
   * Long-print question used by the print button: the same controlled checkbox as
   * DaNe_Kontrola_Dialog, hidden when control sums are off, with w_dali_euro left at 0. Returns
   * true for Yes.
   */
  public static  boolean DaNe_Kontrola_Dialog_2(JFrame frame, String poruka) {
	w_dali_kontrolirana = 0; 
	w_dali_euro = 0; 
	 
    JCheckBox b_kontrola = new JCheckBox(); 
    JCheckBox b_euro = new JCheckBox();  
    JLabel l_kontrola = new JLabel("Označiti primku kao kontroliranu ");   
    JLabel l_euro = new JLabel("Štampati i deviznu cijenu");
    
    b_kontrola.setSelected(false);
    b_euro.setSelected(true);
    	
    int w_dali_kontrola_selected = Fun.GetChk(con , w_poduzece ,"Mp25p01_4", 5 );      
    b_kontrola.setSelected(false);
    
    if (w_dali_kontrola_selected == 1 ){
      b_kontrola.setSelected(true);    
    }
    
    if ( w_dali_ctrl_sume == 0){
      l_kontrola.setVisible( false);
      b_kontrola.setVisible( false);
    }
    
    Object[] array = {l_kontrola, b_kontrola};    	
    
    int n = JOptionPane.showConfirmDialog(frame, array, poruka, JOptionPane.YES_NO_OPTION); 
    
    w_dali_kontrolirana = 0;             
    if (b_kontrola.isSelected()) {            
      w_dali_kontrolirana = 1;
    }  
    
    w_dali_euro = 0;             
    
    if (n == 0){
      return true;  
    }else{
      return false; 
    }  
  }

  /**
   * Marks the receipt as controlled by setting ctrl_status to 1 and ctrl_oper to the operator,
   * unless any of its lines has formula 8, in which case a red message is shown and nothing
   * changes.
   */
  private boolean update_status_1 (String w_bropri){		  
    try{		      	
      con = IniXml.getConnection();	  
      String sql = "select * from tprista_mp"+
      "  where poduzece    = ?" +
      " and   siftrg      = ?" +
      " and   godpri      = ?" +
      " and   bropri      = ?" +
      " and   formula = 8   "  ;
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, w_poduzece.trim());
      stmt_read.setString(2, w_trgovina.trim());
      stmt_read.setString(3, w_godina);
      stmt_read.setString(4, w_bropri);
      ResultSet rs = stmt_read.executeQuery();
      if(rs.next()){
        poruka.setForeground(Color.red);    
        poruka.setText(Fun.Convert("Primka zapisnika o promijeni cijena ne može se otvoriti ni dirati !"));
        rs.close();
        stmt_read.close();
        return false;
      }
      rs.close();
      stmt_read.close();
    }catch (Exception sqle) { 
      sqle.printStackTrace();  
      System.out.println(sqle.getMessage());
      poruka.setForeground(Color.red);    
      poruka.setText(Fun.Convert("Greška kod otvaranja primke !"));
      return(false);	    	
    }	
    
    try{    
      con = IniXml.getConnection(); 
      PreparedStatement stmt =  con.prepareStatement(
                                "update tprigla_mp"+
                                "       set ctrl_status = 1 ,"+
                                "        ctrl_oper = ?"+	                      		                    
                                " where poduzece    = ?" +
                                " and   siftrg      = ?" +
                                " and   godpri      = ?" +
                                " and   bropri      = ?"
                                );
      stmt.setString(1, w_operater.trim());
      stmt.setString(2, w_poduzece.trim());
      stmt.setString(3, w_trgovina.trim());
      stmt.setString(4, w_godina);
      stmt.setString(5, w_bropri);
      Fun.MyDebug( stmt.toString() );
      stmt.executeUpdate();       			
    }catch (Exception sqle) { 
      sqle.printStackTrace();  
      System.out.println(sqle.getMessage());
      poruka.setForeground(Color.red);    
      poruka.setText(Fun.Convert("Greška kod otvaranja primke !"));
      return(false);
    }	       
    return true; 
  }

  /**
   * Chooses the print program: with authorization for Mp25p01_4, type 0 runs Mp25p01_4, type 1
   * Mp25p01_41 and type 2 Mp25p01_42; without it each type falls back to Mp25p01_40. par[7]
   * carries the receipt number and par[10] w_dali_euro.
   */
  private boolean perform_stampa (String [] args   , int tip ) {
      
    try{          
      final String [] par   = {"","","","","","","","","","","","","",""};
      par[0]  = w_poduzece;
      par[1]  = w_nivo;
      par[2]  = w_skladiste;
      par[3]  = w_trgovina;
      par[4]  = w_godina;
      par[5]  = w_status;
      par[6]  = "Mp25p01_4";  
      Autorizacija.Autorizacija(par);
      par[10] = ""+w_dali_euro;	                          	                       		
      if (tip == 0){
        if (Autorizacija.Autorizacija(par)){
          par[6]  = w_operater;
          par[7]  = w_bropri.getText().trim();
          Mp25p01_4 myprg = new Mp25p01_4();     
          myprg.main(par);          
        }else{
          par[6]  = w_operater;
          par[7]  = w_bropri.getText().trim();
          Mp25p01_40 myprg = new Mp25p01_40();
          myprg.main(par);                          
        }
      }
      if (tip == 1){
          if (Autorizacija.Autorizacija(par)){
            par[6]  = w_operater;
            par[7]  = w_bropri.getText().trim();
            Mp25p01_41 myprg = new Mp25p01_41();
            myprg.main(par);                      
          }else{
            par[6]  = w_operater;
            par[7]  = w_bropri.getText().trim();
            Mp25p01_40 myprg = new Mp25p01_40();
            myprg.main(par);                      
          }
      }
      if (tip == 2){
          if (Autorizacija.Autorizacija(par)){
            par[6]  = w_operater;
            par[7]  = w_bropri.getText().trim();
            Mp25p01_42 myprg = new Mp25p01_42();
            myprg.main(par);                      
          }else{
            par[6]  = w_operater;
            par[7]  = w_bropri.getText().trim();
            Mp25p01_40 myprg = new Mp25p01_40();
            myprg.main(par);                      
          }
      }                          
      return true;
    }catch (Exception sqle) {	   
      sqle.printStackTrace();  
      System.out.println(sqle.getMessage());
      return false;	    	 	   	  
    }	  	  
  }

  private String citaj_blokirane_vrprom(){
	  String result = "";
    try{		
	  int wbrojac = 10;  
	  Object podaci[] = new Object[wbrojac] ;		
      int i=0,j=0,i1=0 ;	  
      return result;
    }catch (Exception sqle){               
      sqle.printStackTrace();  
      System.out.println(sqle.getMessage());
    }	  
    return "";
  }

  /**
   * Sort-order question for the short print. The first box is preset, and when both are ticked the
   * second wins: none gives 0, the first only 1, the second 2. Returns true for Yes.
   */
  public boolean DaNe_Kontrola_Dialog_3(JFrame frame, String poruka) {
	  w_sort_redbr = 0; 
	  JCheckBox b_kontrola = new JCheckBox(); 
	  JCheckBox b_euro = new JCheckBox();  
	    
	  JLabel l_kontrola = new JLabel("Sortirati po rednom broju");   
	  JLabel l_euro = new JLabel("Sortirati po kataloškom broju");
		    
		b_kontrola.setSelected(true);
		b_euro.setSelected(false);
	    Object[] array = {l_kontrola, b_kontrola,
	    	           	  l_euro, b_euro 	 
	    	             };    	
	    
	    int n = JOptionPane.showConfirmDialog(frame, array, poruka, JOptionPane.YES_NO_OPTION); 
	    	                
	    if (b_kontrola.isSelected()) {            
	      w_sort_redbr = 1;
	    }  
	    if (b_euro.isSelected()) {            
		      w_sort_redbr = 2;
		}
	    
	    if (n == 0){
	      return true;  
	    }else{
	      return false; 
	    }  
	 }

  // inserts an empty stock row for the article in the given shop; errors are ignored
  private boolean ins_zalihe_vetura(int siftrg, int sifart){
    // Uses con as insert_all left it, after auto-commit was restored, so each row commits on its
    // own; only the company, article, shop and year carry values.
    try{	
      PreparedStatement stmt =  con.prepareStatement(   
          "insert into tzalihe_mp values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)" );      

      stmt.setInt (1,Integer.parseInt(w_poduzece)); 
      stmt.setInt (2, sifart);
      stmt.setInt (3,siftrg);
      stmt.setInt (4,Integer.parseInt(w_godina));    
      try {   
        stmt.setDate(5,null);
      }catch (Exception sqlf){    
        System.out.println(sqlf);     
      }    	        
      stmt.setInt (6,0);
      stmt.setInt (7,0);
      stmt.setDouble(8,0);
      stmt.setDouble(9,0);
      stmt.setDouble(10,0);
      stmt.setDouble(11,0);
      stmt.setDouble(12,0);
      stmt.setDouble(13,0);
      stmt.setInt (14,0);
      try {   			  
        stmt.setDate(15,null);
      }catch (Exception sqlf){    
    	System.out.println(sqlf);   
      } 
      try {   
        stmt.setDate(16,null);
      }catch (Exception sqlf){    
        System.out.println(sqlf);     
      } 
	    stmt.executeUpdate();
		stmt.close(); 		
	    return true; 
     }catch (Exception sqle) {
       return(true);	    			    		    	  
    }	
  }

  /**
   * Entry point. args[0] to args[7] fill the launch fields, and an optional args[20] of
   * Mp25p01_1_KOL turns on quantity-correction mode. IniXml is initialised, the directories are
   * read with nema as default, and the window is created and shown.
   */
  public static void main(String[] args) {
	  
    w_poduzece  = args[0];
    w_nivo  = args[1];
    w_skladiste   = args[2];
    w_trgovina  = args[3];
    w_godina  = args[4];
    w_status  = args[5];
    w_operater  = args[6];
    w_bropri_param = args[7];
    
    try{
      // With fewer than 21 arguments the access throws ArrayIndexOutOfBoundsException, caught as
      // mode 0.
      if (args[20].trim().compareTo("Mp25p01_1_KOL")==0){
	    w_dali_ispravak_marketi = 1;    
	  }else{
	    w_dali_ispravak_marketi = 0;    
	  }
    }catch (Exception ep){    
      w_dali_ispravak_marketi = 0;    
    }
    
    try {

      try{
        IniXml.IniXml();
      }catch (Exception ep){
        ep.printStackTrace();  
      }
      helpDirectory     = IniXml.opcije.get("helpDirectory","nema"); 
      databaseDirectory = IniXml.opcije.get("databaseDirectory","nema"); 
      pdfDirectory = IniXml.opcije.get("pdfDirectory","nema"); 
      acrobatpath       = IniXml.opcije.get("acrobatpath","nema");
      con = IniXml.getConnection();
      tf = new Mp25p01_1();
      // Closing from the title bar refreshes the calling program through Mp25p01.pomrefresh_s
      // before disposing.
      tf.addWindowListener(new WindowAdapter() {          
        public void windowClosing(WindowEvent e) {
          try{ 
            Mp25p01.pomrefresh_s();   
            tf.dispose();
            System.gc(); 
          }catch (Exception sqle) {           
            sqle.printStackTrace();  
            System.out.println(sqle.getMessage());
          }
        }    
      });
      tf.setVisible(true);
    }
    catch (Exception e) {
      e.printStackTrace();  
      System.out.println("Error in main");     
    }
  }

}
