/*
 * Copies an existing document, with its header in tprigla_mp and its lines in tprista_mp, into a
 * new document under a freshly reserved number. main stores its eight arguments in static fields
 * and builds the frame. When the source number is not zero, the constructor loads the source
 * header into the form, runs ctrl_all and lists the source lines read-only. OK runs ctrl_all, then
 * update_all. update_all reserves numbers from tbroj, inserts a new header and trgok row, and
 * writes tprista_mp, tcijene and tzalihe_mp for each source line, rolling back on the first
 * failure. Static fields such as insert_bropri and the tvrprom flags carry data between these
 * steps, so their order matters.
 */
package hr.obradex.mpvp.mp25p01;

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
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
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
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;

public class Mp25p01_6 extends MyJFrame implements java.awt.event.ActionListener 
{
	public  static String        w_prghelp                              = "Mp25p01_6";
	/**
	 * Filled by main from IniXml.opcije. Each falls back to the literal "nema" when the option is
	 * missing from the configuration.
	 */
	public  static String	   	 helpDirectory							= "";
	public  static String	   	 databaseDirectory						= "";
	public  static String	   	 sNameOfPdf								= "";
	public  static String	   	 acrobatpath							= "";
	public  static String	   	 pdfDirectory							= "";
    public  static String        dbDriver                               = "";    
    public  static String        dbUrl                                  = "";
    public  static String        dbUser                                 = "";
    public  static String        dbPassword                             = "";
    /**
     * Pattern for the date fields, read once when the constructor builds them, so main must
     * replace it from the configuration before constructing the frame. The insert methods cut the
     * field text by position (day at 0-1, month at 3-4, year from 6). That fits the default
     * dd/MM/yyyy layout, and a configured pattern with another layout would give wrong parts.
     */
    public  static String        dateFormat                             = "dd/MM/yyyy";
    /**
     * Shared connection slot. Every query method reassigns it from IniXml.getConnection() before
     * preparing its statement, and update_all turns auto-commit off and back on around the copy.
     */
    public  static Connection    con;
    /**
     * Row count of the fixed table model. getFileStats and clear_all both set it to 999, and
     * citaj_primku_stavke uses a local limit of the same value, so no write goes past the last
     * row.
     */
    public  static int           wbrojac                                = 0;
    /**
     * Single status line for the whole window, created in the constructor. Errors are shown in red
     * and success or information in a darker green. Most methods reset it to blank spaces when
     * they finish.
     */
    protected static JLabel      poruka;
    public  String               werrmsg                                = "     ";
    public  static String        sql_where                              = "";        
    /**
     * Context values copied from main's arguments. w_poduzece, w_trgovina, w_godina and
     * w_bropri_param go through Integer.parseInt in the queries, so they must hold plain numeric
     * text or parseInt throws. w_operater is written as text into the new header and line rows.
     */
    public  static String        w_poduzece                             = "0";   
    public  static String        w_nivo                                 = "0";   
    public  static String        w_skladiste                            = "0";   
    public  static String        w_trgovina                             = "0";   
    public  static String        w_godina                               = "0";   
    public  static String        w_status                               = "0";  
    public  static String        w_operater                             = "";   
    /**
     * Number of the source document whose header and lines are read and copied. In the
     * constructor, empty or non-numeric text is treated like zero, and nothing is loaded into the
     * form.
     */
    public  static String        w_bropri_param                         = "";
    /**
     * Table of the source document's lines. Its 999 pre-filled rows come from getFileStats and are
     * overwritten in place by citaj_primku_stavke and clear_all.
     */
    private static JTable 		 jt;
    /**
     * Flags loaded by read_chk from column 5 of the first and second tchk rows for program
     * Mp25p01. Each flag keeps its earlier value when that row is missing.
     */
    public  static int           w_dali_dobart                          = 0;   
    public  static int           w_dali_barcode                         = 0;
    public  static int           w_y                                    = 0;
    public  static int           w_editor                               = 0;
    public  static int           w_editor1                              = 0;
    public JFormattedTextField   w_siftrg               ,  w_naztrg     ;    
    /**
     * w_bropri holds the new document number as an Integer. w_bropri1, the field actually placed
     * on the form, shows the number and the second counter joined with a slash, for example 41 and
     * 17 become "41/17".
     */
    public static  JFormattedTextField   w_bropri      ;
    public JFormattedTextField           w_bropri1     ;
    public static  JFormattedTextField   w_datpri      ,  w_sifpart    ;
    public JFormattedTextField    w_nazpart1          ,  w_sifprom    ;
    public JFormattedTextField    w_nazprom           ,  w_komentar   ;
    public JFormattedTextField    w_brdost            ,  w_datdost    ; 
    public JFormattedTextField    w_brrac             ,  w_datrac     ;
    public JFormattedTextField    w_transdoc          ,  w_dattrans   ;
    public JFormattedTextField    w_doprsa            ,  w_sysdat     ;   
    /**
     * f1 is passed to Greska as the owner of the error dialog and as the reference for its
     * position.
     */
    public static JFrame 		  tf                  ;  
    public static JFrame 		  f1                  ; 
    /**
     * Combo boxes bound to the partner and transaction-type code fields. Both receive w_poduzece
     * when the constructor runs, so main must set it first. protect_glava disables them once the
     * header is written.
     */
    public Tpartner_Combo         Csifpart            ;
    public Tvrprom_Combo          Csifprom            ;
    public static JComponent         p_artikal        ;
    /**
     * Values from columns 4 to 7 of the selected tvrprom row, stored by ctrl_all. tvrprom_dalicije
     * decides in dodaj_cijenu whether prices are written: a value of 1 skips the tcijene step.
     * Because ctrl_all sets these fields, it must run before update_all.
     */
    public int                    tvrprom_oznaka      ; 
    public int                    tvrprom_dalicije    ;
    public int                    tvrprom_zalumin     ;
    public int                    tvrprom_vpcije      ; 
    public static Double s_kalkulacija_0  = new Double(0);   
    public static Double s_kalkulacija_1  = new Double(0);      
    public static Double s_kalkulacija_2  = new Double(0);   
    public static Double s_kalkulacija_3  = new Double(0);   
    public static Double s_kalkulacija_4  = new Double(0);   
    public static Double s_kalkulacija_5  = new Double(0);   
    public static Double s_kalkulacija_6  = new Double(0);   
    public static Double s_kalkulacija_7  = new Double(0);   
    public static Double s_kalkulacija_8  = new Double(0);   
    public static Double s_kalkulacija_9  = new Double(0);   
    public static Double s_kalkulacija_10 = new Double(0);   
    public static Double s_kalkulacija_11 = new Double(0);   
    public static Double s_kalkulacija_12 = new Double(0);   
    public static Double s_kalkulacija_13 = new Double(0);   
    public static Double s_kalkulacija_14 = new Double(0);   
    public static Double s_kalkulacija_15 = new Double(0);   
    public static String s_kalkulacija_16 = new String("");  
    public static String s_kalkulacija_17 = new String("");  
    public static String s_kalkulacija_18 = new String("");  
    public static String s_kalkulacija_19 = new String("");  
    public static String s_kalkulacija_20 = new String("");  
    public static int    s_kalkulacija_21 = 0;
    /**
     * Subtracted in upd_zalihe before the copied line is added. clear_all resets them to zero, and
     * at zero the update simply adds the new quantity and value to the existing stock.
     */
    public static double old_kolicina  = 0;
    public static double old_mpcije    = 0;
    /**
     * Stock quantity and value columns of the tzalihe_mp row. dodaj_zalihe loads them and
     * upd_zalihe reads them right after. They are zeroed before each lookup, so a missing row
     * leaves no numbers from an earlier article.
     */
    public static double tzalihe_kolzal = 0;
	public static double tzalihe_vrizal = 0;
	public static double tzalihe_kolula = 0;
	public static double tzalihe_vriula = 0;
    /**
     * Numbers used as keys for the new rows. citaj_primku_glavu first fills them from the source
     * header. citaj_broj and citaj_broj_tk then overwrite them with the tbroj counter values
     * before anything is inserted, and every insert method reads them.
     */
    public static int    insert_bropri = 0;
    public static int    insert_brojtk = 0;
    public String        tartikli_ambalaza ;
    public int           tartikli_sifrogr  ;
    public int           tartikli_sifpor   ;
    public double        tartikli_kolicina ;
    /**
     * Scratch strings shared by every date conversion. Each method refills ddd and the day, month
     * and year parts from a field before building novi_datum, so only the values written just
     * before use matter. dodaj_cijenu also reuses the parts for the stored price date.
     */
    public static String ddd;                           
    public static String dday;                            
    public static String dmonth;                          
    public static String dyear;                                                    
    public static String novi_datum;
    public static String temp_art = "";
    public int           temp_calc  = 0;
    public static int         win_calc   = 0;
    /**
     * Button for the article picker. It is final, assigned once in the constructor, and starts
     * disabled.
     */
    public final JButton      wartikli                      ;
   
	    // table column header
	String[] titles = {"Red.\nbr","Artikal,dob \nbarcod ","Artikal"," Naziv artikla ","JM ",Fun.Convert("Koli~ina")};
    


   
    //----------------------------------------------------------------------------
    public Mp25p01_6() throws ParseException {
       
        // Builds the whole window: formatted fields, labels and grid layout, the store name and
        // tchk flags from the database, the button listeners and the line table. When
        // w_bropri_param is a non-zero number, the source header is loaded before the layout. The
        // source lines are loaded after the table exists, since their loader writes into jt.
        super.setTitle("Kloniranje prijemnog lista");
        setLocation(110,100);
        setSize(800, 560);
        
        
        
        // Format for the quantity column. The grouping size is three digits, so 1234.5 renders as
        // 1,234.50 with the default locale's separators.
        DecimalFormat kune         = new DecimalFormat("##,###,##0.00");
        DecimalFormat f_sifra      = new DecimalFormat("###0");
        // Each * in a MaskFormatter accepts any character, so these masks only cap the length: 13
        // characters for the number text, 30 for names and 15 for the delivery, invoice and
        // transport numbers.
        MaskFormatter f_bropri1    = new MaskFormatter("*************");   
        MaskFormatter f_naztrg     = new MaskFormatter("******************************");
        // Shared by w_bropri and w_sifpart. It has no grouping separator, so getText returns plain
        // digits such as "123456" that Integer.parseInt in ctrl_all and the insert methods can
        // read.
        DecimalFormat f_bropri     = new DecimalFormat("#####0");
        MaskFormatter f_komentar   = new MaskFormatter("**********************************************************************************************************************************************************************************************************************************************************");
        MaskFormatter f_dost       = new MaskFormatter("***************");
      //------------------------------------------------------------------------------------------------------------
	    w_siftrg                            = new JFormattedTextField(f_sifra);    
	    // Each field gets an initial value of the type its formatter works with: Integer for the
	    // number formats, String for the masks and Date for the date fields.
	    w_siftrg.setValue(new Integer(0)); 
	    w_naztrg                            = new JFormattedTextField(f_naztrg);    
	    w_naztrg.setValue(new String("")); 
	    w_bropri                            = new JFormattedTextField(f_bropri);    
	    w_bropri.setValue(new Integer(0)); 
	    w_bropri1                           = new JFormattedTextField(f_bropri1);    
	    w_bropri1.setValue(new String("")); 
	    // Date fields use the configured dateFormat and start at today. citaj_primku_glavu
	    // replaces them with the stored dates when a source document is given.
	    w_datpri                            = new JFormattedTextField(new SimpleDateFormat(Mp25p01_6.dateFormat));    
	    w_datpri.setValue(new Date()); 
	    w_sifpart                         	= new JFormattedTextField(f_bropri);    
	    w_sifpart.setValue(new Integer(0)); 
	    w_nazpart1                         	= new JFormattedTextField(f_naztrg);    
	    w_nazpart1.setValue(new String("")); 
	    w_sifprom                         	= new JFormattedTextField(f_sifra);    
	    w_sifprom.setValue(new Integer(0)); 
	    w_nazprom                         	= new JFormattedTextField(f_naztrg);    
	    w_nazprom.setValue(new String("")); 
	    w_komentar                         	= new JFormattedTextField(f_komentar);    
	    w_komentar.setValue(new String("")); 
	    w_brdost                         	= new JFormattedTextField(f_dost);    
	    w_brdost.setValue(new String("")); 
	    w_datdost                         	= new JFormattedTextField(new SimpleDateFormat(Mp25p01_6.dateFormat));    
	    w_datdost.setValue(new Date()); 
	    w_brrac                         	= new JFormattedTextField(f_dost);    
	    w_brrac.setValue(new String("")); 
	    w_datrac                         	= new JFormattedTextField(new SimpleDateFormat(Mp25p01_6.dateFormat));    
	    w_datrac.setValue(new Date()); 
	    w_transdoc                          = new JFormattedTextField(f_dost);    
	    w_transdoc.setValue(new String("")); 
	    w_dattrans                         	= new JFormattedTextField(new SimpleDateFormat(Mp25p01_6.dateFormat));    
	    w_dattrans.setValue(new Date());
	    w_doprsa                         	= new JFormattedTextField(f_naztrg);    
	    w_doprsa.setValue(new String("")); 
	    w_sysdat                         	= new JFormattedTextField(new SimpleDateFormat(Mp25p01_6.dateFormat));    
	    w_sysdat.setValue(new Date()); 
	    //--------------------------------------------------------------------------
	    Csifpart                          	= new Tpartner_Combo(w_sifpart,15,w_poduzece);
	    Csifprom                           	= new Tvrprom_Combo(w_sifprom,15,w_poduzece);
	  //-----------------------------------------------------------------------------------
	    JLabel     l_siftrg                 = new JLabel(Fun.Convert("[ifra trgovine"));
	    JLabel     l_bropri                 = new JLabel(Fun.Convert("Broj primke"));
	    JLabel     l_datpri                 = new JLabel(Fun.Convert("Datum primke"));
	    JLabel     l_sifpart                = new JLabel(Fun.Convert("[ifra partnera"));
	    JLabel     l_sifprom                = new JLabel(Fun.Convert("[ifra prometa"));
	    JLabel     l_komentar               = new JLabel(Fun.Convert("Komentar"));
	    JLabel     l_brdost                 = new JLabel(Fun.Convert("Broj  dostavnice"));
	    JLabel     l_datdost                = new JLabel(Fun.Convert("Datum dostavnice"));
	    JLabel     l_brrac                  = new JLabel(Fun.Convert("Broj ra~una"));
	    JLabel     l_datrac      	        = new JLabel(Fun.Convert("Datum ra~una"));
	    JLabel     l_transdoc          		= new JLabel(Fun.Convert("Transportni dokument"));
	    JLabel     l_dattrans      		    = new JLabel(Fun.Convert("Datum transporta"));
	    JLabel     l_doprsa      		    = new JLabel(Fun.Convert("Dopremljeno sa "));
	    //-----------------------------------------------------------------------
	    l_siftrg.setLabelFor(w_siftrg);
	    // The number label points at w_bropri1, the displayed text field, not at the numeric
	    // w_bropri, which is never placed on the form.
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
	    // ----------------------------------------------------------------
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
	// ---------------------------------------------------------------------
	    l_datpri.setDisplayedMnemonic('D');
	//----------------------------------------------------------------------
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
	//---------------------------------------------------------------------------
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
       // ----------------------------------------------------------------------
        poruka        = new JLabel("  ");
        poruka.setHorizontalAlignment(SwingConstants.CENTER); 
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
      //------------------------------------------------------------------------------------------------------------
        w_siftrg.setValue(new Integer(Integer.parseInt(w_trgovina))); 
        try {
             con = IniXml.getConnection();
             
             // Joins the store to its partner row to get the partner name shown as the store name.
             // Only the first row is read. When none matches, both the status line and the name
             // field show a message instead.
             String sql = "select t1.poduzece,        t1.siftrg  ,        t1.sifpart ,        t2.nazpart1 "
	           +   "   from ttrgovin t1 ,tpartner t2"              
	           + " where t1.poduzece = ?"
	           + " and   t2.poduzece = ?"
	           + " and   t1.siftrg   = ?"
	           + " and   t1.sifpart = t2.sifpart "
	           + " order by 1,2";
	           PreparedStatement stmt_read = con.prepareStatement(sql);
	           stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
	           stmt_read.setInt(2, Integer.parseInt(w_poduzece.trim()));
	           stmt_read.setInt(3, Integer.parseInt(w_trgovina.trim()));
	           ResultSet rs        = stmt_read.executeQuery();

	          if (rs.next()) {
	               w_naztrg.setValue(rs.getString(4));
	         }
	          else {
	               poruka.setForeground(Color.red);      poruka.setText(Fun.Convert("Trgovina misteriozno nestala !! "));
	               w_naztrg.setValue("Trgovina misteriozno nestala !! ");
	          }
	          rs.close();
	          stmt_read.close();      

        	} catch (Exception sqle) 
        { sqle.printStackTrace(); System.out.println(sqle.getMessage());	
        }
        // Loads the two tchk flags before the form is shown.
        read_chk();
     //------------------------------------------------------------------------------------------------------------
        
        int i_bropri_param = 0;
        // Parametar za broj primke
	    try {
	    	// Empty or non-numeric parameter text throws here and leaves the value at zero, which
	    	// skips loading a source document.
	    	i_bropri_param = Integer.parseInt(w_bropri_param);
        } catch (Exception e) {e.printStackTrace();}

        
        // Loads the source header into the fields, then runs ctrl_all. ctrl_all fills the partner
        // and transaction-type names and stores the tvrprom flags that the price step needs later.
        // A validation failure here only shows a message, and construction goes on.
        if (i_bropri_param != 0){
        		Mp25p01_6.this.citaj_primku_glavu();
        		Mp25p01_6.this.ctrl_all();
        }
	    
        //------------------------------------------------------------------------------------------------------------
        
        JPanel textControlsPane = new JPanel();
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        // Left inset of 20 pixels for every cell. The same constraints object is reused, and only
        // gridx, gridy and gridwidth change from one component to the next.
        c.insets.left = 20; 
        textControlsPane.setLayout(gridbag);
        
        //Layout labels
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE;      //reset to default
        c.weightx = 0.0;                       //reset to default
        c.weighty = 0.0;
        //---------------------------------------------------------
        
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
        
        // The partner combo sits right of the partner name, at column 5 spanning three columns.
        // The transaction-type combo mirrors it on the next row.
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
        
        // From here on components are centred. The status line spans six columns so it lies under
        // the whole form.
        c.anchor = GridBagConstraints.CENTER;
        //----------------------------------------------------
        c.gridx = 0;
        c.gridy = 10;
        c.gridwidth = 6;
        c.gridheight = 1;
        gridbag.setConstraints(Mp25p01_6.poruka, c);
        textControlsPane.add(Mp25p01_6.poruka);
        
        
        
        c.gridwidth = GridBagConstraints.REMAINDER;     //end row
        c.anchor = GridBagConstraints.CENTER;
        c.gridx = 0;
        c.gridy = 14;
     
        textControlsPane.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder(" "),
				BorderFactory.createEmptyBorder(1,1,1,1)
				));
        // Stacks the form panel vertically. The buttons and the table are added to a separate
        // content panel below it.
        JPanel leftPane = new JPanel();
        BoxLayout leftBox = new BoxLayout(leftPane,
		                                   BoxLayout.Y_AXIS);
        leftPane.setLayout(leftBox);
        leftPane.add(textControlsPane);

        // Buttons        
        JPanel p = new JPanel();
        wartikli = new JButton("Artikli");
        
        JButton wok      = new JButton("OK");
        JButton wcancel  = new JButton("Clear");
        JButton wexit    = new JButton("Exit");        
        JButton wstampa  = new JButton(Fun.Convert("[tampa"));
        
        wartikli.setMnemonic(KeyEvent.VK_A);
        wok.setMnemonic(KeyEvent.VK_O);
        wcancel.setMnemonic(KeyEvent.VK_C);
        wexit.setMnemonic(KeyEvent.VK_X);
        wstampa.setMnemonic(KeyEvent.VK_P);
        // Stays disabled here, and the table's edit check disables it again on every edit attempt.
        wartikli.setEnabled(false);

        //---------------------------------------------------------------------
 		wstampa.addActionListener(new ActionListener() 
		     { 	public void actionPerformed(ActionEvent e)
		            { 
		            }
		     });
     //-----------------------------------------------------------------------------------
	 	wartikli.addActionListener(new ActionListener() 
	     { 	public void actionPerformed(ActionEvent e)
	            { 
	              // Builds the nine-element argument array for Mp25p01_art.main from Mp25p01's
	              // static fields rather than this class's. par[6] first gets the class name and
	              // is then replaced by the operator inside the try. par[7] carries the current
	              // partner code, and par[8] stays empty.
	              String par[] =  {"","","","","","","","",""}; 
	              par[0] = Mp25p01.w_poduzece;
	              par[1] = Mp25p01.w_nivo;
	           	  par[2] = Mp25p01.w_skladiste;
	           	  par[3] = Mp25p01.w_trgovina;
    			  par[4] = Mp25p01.w_godina;
    			  par[5] = Mp25p01.w_status;
    			  par[6] = "Mp25p01_6";
    			  
    			  try {
			              par[6] = Mp25p01.w_operater;
    			      	  par[7] = w_sifpart.getText().trim();
	                      Mp25p01_art.main(par ,p_artikal);
	               	      poruka.setForeground(Color.red);
	                      poruka.setText(Fun.Convert(""));
    			     }catch (Exception ep) {ep.printStackTrace();}
	            }
	     });
        
		 
		 wok.addActionListener(new ActionListener() 
		 { 	public void actionPerformed(ActionEvent e)
		      	{   
		       	 // Once the header is protected, the date field is read-only, so further clicks do
		       	 // nothing.
		       	 if(w_datpri.isEditable() == false) return;
			       // ctrl_all re-reads the partner and transaction type, so the tvrprom flags
			       // match the current code before update_all uses them. After update_all runs,
			       // Mp25p01 is asked to refresh and the button is disabled, whether update_all
			       // returned true or false.
			       if(ctrl_all())
			       {
			         update_all(); 
			         Mp25p01.pomrefresh_s();
	                 wok.setEnabled(false);          
			       }
		        }
		 });

		
        //---------------------------------------------  
		  wcancel.addActionListener(new ActionListener() 
			{ 	public void actionPerformed(ActionEvent e)
			      	{   
			       	   clear_all();
			        }
			});  

		  wexit.addActionListener(new ActionListener() 
		  { 	public void actionPerformed(ActionEvent e)
		        { 
		          // Closes only this window; the static context fields keep their values.
		          setVisible(false);   
		          dispose();
		        }
		  });  

		p.add(wartikli);
        p.add(wok);
        p.add(wexit);
        BoxLayout leftBox1 = new BoxLayout(p,BoxLayout.X_AXIS);
        p.setLayout(leftBox1);
       //---------------------------------------------------------------------------------
        JPanel contentPane = new JPanel();
        BoxLayout box = new BoxLayout(contentPane,
        BoxLayout.Y_AXIS);
        contentPane.setLayout(box);
        contentPane.add(leftPane);
        contentPane.add(p);
        //---------------------------------------------------------------------------------
        Object[][] stats = getFileStats();
        
        // table of file stats
        jt = new JTable(stats, titles) {				
			// JTable asks this before starting an edit. Columns 0 to 5 cover all six titles, so
			// every answer is false. Each call also disables the article button and shows a green
			// message in the status line.
			public boolean isCellEditable(int rowIndex, int mColIndex) {
				wartikli.setEnabled(false);
				werrmsg=Fun.Convert(" Mogu}e je ispravljati samo glavu primke ");
	            poruka.setText(werrmsg); 
	            poruka.setForeground(Color.green.darker());
			   if (mColIndex==0) return false;
			   if (mColIndex==1) return false;
			   if (mColIndex==2) return false;
			   if (mColIndex==3) return false;
			   if (mColIndex==4) return false;
			   if (mColIndex==5) return false;
			   else return true;
				
			 }
			};
		    
			jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			// Turn off JTable's auto resize so that JScrollPane will show a horizontal
						// scroll bar.  
				
				
			jt.setRowSelectionAllowed(false);
			jt.setColumnSelectionAllowed(false);
			jt.setCellSelectionEnabled(false);
// Headeri po dva reda
			Font pomfont = new Font("Dialog", Font.BOLD, 15);
			jt.getTableHeader().setFont(pomfont);

			// One multi-line header renderer is shared by every column, and the titles carry \n
			// breaks.
			MultiLineHeaderRenderer h_renderer= new MultiLineHeaderRenderer();
			        Enumeration enum1 = jt.getColumnModel().getColumns();
			        while (enum1.hasMoreElements()) {
			            ((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);
			        }
// dodjeljivanje sirine kolona
			jt.getColumnModel().getColumn(0).setPreferredWidth(60);
			jt.getColumnModel().getColumn(1).setPreferredWidth(132);
			jt.getColumnModel().getColumn(2).setPreferredWidth(80);
			jt.getColumnModel().getColumn(3).setPreferredWidth(340);
			jt.getColumnModel().getColumn(4).setPreferredWidth(80);
			jt.getColumnModel().getColumn(5).setPreferredWidth(80);
// pozicija brojeva u kolonama redni broj i artikal, desno podravnati
			DefaultTableCellRenderer renderer =
			new DefaultTableCellRenderer();
			// Right alignment goes to the row number and both article columns, centring to the
			// unit column, and the decimal renderer to the quantity column. The name column keeps
			// the default renderer.
			renderer.setHorizontalAlignment(SwingConstants.RIGHT);
// ..ili u sredini			
			DefaultTableCellRenderer centar =
				    new DefaultTableCellRenderer();
			centar.setHorizontalAlignment(SwingConstants.CENTER);
			
			TableColumn redni =
				    jt.getColumnModel().getColumn(0);
			redni.setCellRenderer(renderer);
			TableColumn art =
				    jt.getColumnModel().getColumn(1);
			art.setCellRenderer(renderer);
			TableColumn art1 =
				    jt.getColumnModel().getColumn(2);
			art1.setCellRenderer(renderer);

			TableColumn jm =
				    jt.getColumnModel().getColumn(4);
			jm.setCellRenderer(centar);
			
			TableColumn kolicina =
				    jt.getColumnModel().getColumn(5);
			// DecimalRenderer casts each value to Double. Every write to column 5 in this class
			// stores a Double.
			kolicina.setCellRenderer(new DecimalRenderer(kune));

			// Source lines are loaded only now, after jt exists and its renderers are set.
			if (i_bropri_param != 0){
    			 Mp25p01_6.this.citaj_primku_stavke();
			}
			JScrollPane jsp = new JScrollPane(jt);	        
			
			// BoxLayout ignores the BorderLayout.SOUTH constraint, so the scroll pane is simply
			// stacked after the buttons in add order.
			contentPane.add(jsp, BorderLayout.SOUTH);
    //--------------------------------------------------------------------------------
       setContentPane(contentPane);
       Fun.center(this);   
    }

    

    public void actionPerformed(java.awt.event.ActionEvent e)  {}
    
// -------------------------------------
 private boolean citaj_primku_glavu(){	    	
	    	// Reads the source header by company, store, year and w_bropri_param and copies its
	    	// columns into the form by position. Column 4 is the number, 6 the second counter, 7
	    	// the document date, 8 the partner, 9 the comment, 10 the transaction type, and 11 to
	    	// 17 fill w_brdost through w_doprsa. These positions match the parameter order of
	    	// dodaj_glavu_primke, so a change to the tprigla_mp layout affects both methods.
	    	// Errors are printed, and the method still returns true.
	    	try {
	         con = IniXml.getConnection();
	         
	         String sql = "select *        from tprigla_mp"              
		           + "     where poduzece    = ?"
		           + " and   siftrg      = ?"
		           + " and   godpri      = ?"
		           + " and   bropri      = ?";
		           PreparedStatement stmt_read = con.prepareStatement(sql);
		           stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
		           stmt_read.setInt(2, Integer.parseInt(w_trgovina.trim()));
		           stmt_read.setInt(3, Integer.parseInt(w_godina.trim()));
		           stmt_read.setInt(4, Integer.parseInt(w_bropri_param.trim()));
		           ResultSet rs        = stmt_read.executeQuery();

		          if (rs.next()) {
		               w_bropri.setValue(Integer.parseInt(rs.getString(4)));
		               // The stored number and counter are kept in insert_bropri and
		               // insert_brojtk, but update_all replaces both with new tbroj values before
		               // inserting.
		               Mp25p01_6.insert_bropri    = Integer.parseInt(rs.getString(4));
		               Mp25p01_6.insert_brojtk    = Integer.parseInt(rs.getString(6));
		      
		               // Stored dates are read as text and parsed with the yyyy-MM-dd pattern,
		               // with today's date set first as the value to keep.
		               w_datpri.setValue(new Date()); // datprm
		    	       try {
		    	           SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd"); 
		    	           w_datpri.setValue(datpom.parse(rs.getString(7)));
		    	       }catch (Exception sqlf) {
		                   // On a parse failure the field keeps today's date.
		                   w_datpri.setValue(new Date()); 		    	    	   
		    	       }
		               
		               w_sifpart.setValue(Integer.parseInt(rs.getString(8)));
		               w_komentar.setValue(new String(rs.getString(9)));
		               w_sifprom.setValue(Integer.parseInt(rs.getString(10)));
		               w_brdost.setValue(new String(rs.getString(11)));
		    	       try {
		    	           SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd"); 
		    	           // The same parse-or-today rule applies to the delivery, invoice and
		    	           // transport dates.
		    	           w_datdost.setValue(datpom.parse(rs.getString(12)));
		    	       }catch (Exception sqlf) {
		                   w_datdost.setValue(new Date()); 		    	    	   
		    	       }
		               w_brrac.setValue(new String(rs.getString(13)));
		    	       try {
		    	           SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd"); 
		    	           w_datrac.setValue(datpom.parse(rs.getString(14)));
		    	       }catch (Exception sqlf) {
		                   w_datrac.setValue(new Date()); 		    	    	   
		    	       }
		               w_transdoc.setValue(new String(rs.getString(15)));
		    	       try {
		    	           SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd"); 
		    	           w_dattrans.setValue(datpom.parse(rs.getString(16)));
		    	       }catch (Exception sqlf) {
		                   w_dattrans.setValue(new Date()); 		    	    	   
		    	       }
		               w_doprsa.setValue(new String(rs.getString(17)));
		         }
		          else {
		               poruka.setForeground(Color.red);      poruka.setText(Fun.Convert("Primka misteriozno nestala !! "));
		               w_naztrg.setValue("Primka misteriozno nestala !! ");
		          }
		          // Displays the source number and counter together as "number/counter".
		          w_bropri1.setValue(new String(rs.getString(4).trim() + '/' + rs.getString(6).trim()));
		          rs.close();
		          stmt_read.close();      

	    	   	} catch (Exception sqle) 
	    	   { sqle.printStackTrace(); System.out.println(sqle.getMessage());	
	    	   }
	          poruka.setForeground(Color.red);               poruka.setText(Fun.Convert("  "));

 		     return true;
	    }
	    
//	    -------------------------------------------------------
	    // Procitaj stavke postojece primke
	    private boolean citaj_primku_stavke(){
	    	
	    	// Fills the table with the source document's lines in brstapri order, one row per line
	    	// starting at row 0. Column 7 of tprista_mp goes into table columns 1 and 2, and
	    	// column 9 into column 5. The name and unit come from a tartikli lookup for each line.
	    	// At most 999 lines are shown, matching the table size.
	    	try {
		         con = IniXml.getConnection();
		         
		         String sql = "select *        from tprista_mp"              
			           + "     where poduzece    = ?"
			           + " and   siftrg      = ?"
			           + " and   godpri      = ?"
			           + " and   bropri      = ?"
			           + " order by  poduzece,siftrg,godpri,datpri,bropri,brstapri ";
			           
			           PreparedStatement stmt_read = con.prepareStatement(sql);
			           stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			           stmt_read.setInt(2, Integer.parseInt(w_trgovina.trim()));
			           stmt_read.setInt(3, Integer.parseInt(w_godina.trim()));
			           stmt_read.setInt(4, Integer.parseInt(w_bropri_param.trim()));
			           ResultSet rs        = stmt_read.executeQuery();

	          int i=0;
	          // Local limit that shadows the static wbrojac. It equals the 999 rows created by
	          // getFileStats, so setValueAt never gets a row index past the model.
	          int wbrojac=999; // koliko stavki vidi
	          double wkolicina=0;
	          while (i< wbrojac && rs.next()){

	        	  	   // The same code text goes into both article columns.
	        	  	   jt.setValueAt(rs.getString(7), i, 1);   // artikal
		               jt.setValueAt(rs.getString(7), i, 2);   // artikal
	        			try {
	             			con = IniXml.getConnection();
	             			String sql_artikli = "select * from tartikli"
	             			                 + " where         sifart    = ?"    // art
	             			             	 + "   and  poduzece  = ?"
	             					 ;
	             			PreparedStatement stmt_artikli = con.prepareStatement(sql_artikli);
	             			// The code text is trimmed and parsed to an int for the lookup. A
	             			// non-numeric code throws into the catch below, which ends the whole
	             			// load with false at that row.
	             			stmt_artikli.setInt(1, Integer.parseInt(rs.getString(7).trim()));
	             			stmt_artikli.setInt(2, Integer.parseInt(w_poduzece.trim()));
	             			ResultSet rs_art = stmt_artikli.executeQuery();

	             			// An unknown article still gets its row, with a text marker as the
	             			// name and ??? as the unit.
	             			if (!rs_art.next())
	             			{
	             				jt.setValueAt("Artikal ne postoji!", i, 3);
	             				jt.setValueAt("???", i, 4);

	             			}  
	             			else {
	             				jt.setValueAt(rs_art.getString("nazart"), i, 3);
	             				jt.setValueAt(rs_art.getString("jmjere"), i, 4);

	             			}  
	             			stmt_artikli.close();
	             		} catch (Exception sqle) { sqle.printStackTrace();
	             				System.out.println(sqle.getMessage());	return false;
	             		}
	        	   //------------------------------ procitani naziv i jm	        	    	               
	        	   try { 
	        	    	  // An empty or non-numeric quantity shows as 0.00 instead of stopping the
	        	    	  // load.
	        	    	  wkolicina = Double.parseDouble(rs.getString(9));        	    		  
	        	    	  } catch (Exception a) {
	        	    		  wkolicina=0;
	        	    	  } // ako je prazno
	          	       
	        	   jt.setValueAt(new Double(wkolicina), i, 5);

	        	          i++;
	        	    }

		          rs.close();
		          stmt_read.close();      

	    	   	} catch (Exception sqle) 
	    	   { sqle.printStackTrace(); System.out.println(sqle.getMessage());	
	    	   }
	          poruka.setForeground(Color.red);               poruka.setText(Fun.Convert("  "));

 		     return true;
	    	
	    }

	    //-------------------------------------------------------------------------
	    
    private boolean ctrl_all(){
    // Checks the header before saving and, as a side effect, fills w_nazpart1, w_nazprom and the
    // four tvrprom flags. The partner code must be non-zero, at most 6 characters and present in
    // tpartner. The transaction code must be non-zero, at most 4 characters and present in
    // tvrprom. Then a delivery or an invoice number is required. The first failure shows a red
    // message, focuses the field when one is named, and returns false.
    int pom =0;
    
    // The formatter writes plain digits, but text that is not an integer makes parseInt throw out
    // of this method, because this read is outside any try.
    pom = Integer.parseInt(w_sifpart.getText());
    
    if(pom ==0) {
    	
    	   w_sifpart.requestFocus();
           poruka.setForeground(Color.red);
           poruka.setText(Fun.Convert("Unos partnera je obavezan !!"));
           return false;
        }
    
    // Length is checked on the text, so "1234567" (7 characters) is rejected even though it
    // parses.
    if(w_sifpart.getText().trim().length() >6) {
    	
 	
 	   w_sifpart.requestFocus();
       poruka.setForeground(Color.red);
       poruka.setText(Fun.Convert("[ifra partnera smije imati najvi{e 6 znamenki !!"));
        return false;
    }    
     
     // Provjeri partnera
     try {
          con = IniXml.getConnection();
          
          String sql = "select * from tpartner "
          + " where  sifpart  = ?"
          + "   and  poduzece = ?";
          PreparedStatement stmt_read = con.prepareStatement(sql);
          stmt_read.setInt(1, pom);
          stmt_read.setInt(2, Integer.parseInt(w_poduzece.trim()));
          ResultSet rs        = stmt_read.executeQuery();
          // Only the name is taken from the matching partner row.
          if (rs.next()) {

               w_nazpart1.setValue(rs.getString("nazpart1"));
          }
          else {
                     poruka.setForeground(Color.red);      poruka.setText(Fun.Convert("Partner ne postoji ! "));
                     rs.close();
                     stmt_read.close();      
                     return false;
          }
          rs.close();
          stmt_read.close();
		
     } catch (Exception sqle) 
	 { sqle.printStackTrace();
          System.out.println(sqle.getMessage());
	 }
     //--------------------------------------------------------------------------------------
            
         pom = Integer.parseInt(w_sifprom.getText());
            // barem postoji 
            if(pom ==0) {
            	
            	   w_sifprom.requestFocus();
                   poruka.setForeground(Color.red);  poruka.setText(Fun.Convert("Unos {ifre prometa je obavezan !!"));
                   return false;
                }
            
            if(w_sifprom.getText().trim().length() >4) {
            	
         	
         	   w_sifprom.requestFocus();
                poruka.setForeground(Color.red);  poruka.setText(Fun.Convert("[ifra prometa smije imati najvi{e 4 znamenke !!"));
                return false;
            }    
        
            //------------------------------------------------------------------------------
           
     try {
          con = IniXml.getConnection();
          
          String sql = "select * from tvrprom where      poduzece = ?"
          + " and  sifprom  = ?";
          PreparedStatement stmt_read = con.prepareStatement(sql);
          stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
          stmt_read.setInt(2, pom);
          ResultSet rs        = stmt_read.executeQuery();
          // Columns 3 to 7 of tvrprom hold the name and four integer flags. A flag column that is
          // null or not numeric makes parseInt throw into the catch below.
          if (rs.next()) {
                
                w_nazprom.setValue(rs.getString(3));
                tvrprom_oznaka      = Integer.parseInt(rs.getString(4));
                tvrprom_dalicije    = Integer.parseInt(rs.getString(5)); // 1-Da Ne-2
                tvrprom_zalumin     = Integer.parseInt(rs.getString(6));
                tvrprom_vpcije      = Integer.parseInt(rs.getString(7));
          }
          else {
               poruka.setForeground(Color.red);      poruka.setText(Fun.Convert("Vrsta prometa ne postoji !)) "));
               rs.close();  stmt_read.close();      return false;
          }
          rs.close();
          stmt_read.close();
			       
     } catch (Exception sqle) 
	   { 
		     sqle.printStackTrace();
	         System.out.println(sqle.getMessage());	  
	   }         
     
 //---------------------------------------------------    
     if(w_brdost.getText().trim().length()==0 && w_brrac.getText().trim().length()==0) {
    	 w_brdost.requestFocus();
         poruka.setForeground(Color.red);      poruka.setText(Fun.Convert("Broj dostavnice ili ra~una je obavezan"));
         return false;
      }
         	
     
      //-------------------            
     poruka.setForeground(Color.red);      poruka.setText(Fun.Convert("  "));
     return true;
    }	    	    

  	 // -------------------Daj} ispravljati sifre partnera ? ----------------                               
    private boolean read_chk(){
    // Reads the tchk rows for the current company and program Mp25p01, sorted by their first three
    // columns. Column 5 of the first row goes into w_dali_dobart and column 5 of the second into
    // w_dali_barcode. With fewer rows, the missing flag keeps its earlier value. The method
    // returns true in every case and prints any error.
    try {
         con = IniXml.getConnection();
                 
         
         String sql = "select * from tchk"             
      	            +     " where  poduzece     = ?"
      	            +     " and program  = 'Mp25p01' "
      	            +     " order by 1,2,3 "
      			    ;
         PreparedStatement stmt_read = con.prepareStatement(sql);
         stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
         ResultSet rs        = stmt_read.executeQuery();
         if (rs.next()) {
                 w_dali_dobart =  Integer.parseInt(rs.getString(5)); // 1-Da Ne-2
              }
         if (rs.next()) {
             w_dali_barcode =  Integer.parseInt(rs.getString(5)); // 1-Da Ne-2
          }
         rs.close();
         stmt_read.close();
  		   
    	 } catch (Exception sqle) 
  	 { sqle.printStackTrace();
           System.out.println(sqle.getMessage());
  	 }
      return true;
    }
	// -------------------Update all
    private boolean update_all() {
            // Performs the copy as one unit of work. Auto-commit is switched off, the header steps
            // run if the header is still editable, every source line is copied, and the work is
            // committed. Any step returning false is turned into an exception, so the catch rolls
            // back, restores auto-commit, shows the message through Greska and returns false.
            try {   
                  con = IniXml.getConnection();
                  con.setAutoCommit(false);            
                  
               	// The header steps have a fixed order. Both counters are read so insert_bropri and
               	// insert_brojtk hold the new numbers, then the header and trgok rows are inserted
               	// with them, the form is locked, and only then are the counters advanced. For
               	// example, tbroj values 41 and 17 give document 41/17 and leave the counters at 42
               	// and 18.
               	if(w_datpri.isEditable()){
            	  if ( citaj_broj() == false   ) throw new Exception(" Greska  !!");
            	  if ( citaj_broj_tk() == false   ) throw new Exception(" Greska  !!");
            	  if ( dodaj_glavu_primke() == false   ) throw new Exception(" Greska  !!");
            	  if ( dodaj_tk() == false   ) throw new Exception(" Greska  !!");
            	  // The form is locked here, and a later rollback undoes the rows but does not
            	  // unlock the fields.
            	  protect_glava();

            	  if ( update_broj_tk() == false   ) throw new Exception(" Greska  !!");
            	  if ( update_broj() == false   ) throw new Exception(" Greska  !!");
                  }                
                 //------------------------------------------------------------
                 // Kopiraj stavke izvorne primke u novu primku
          	      
        	      con = IniXml.getConnection();
                  
                  // Source lines are selected by w_bropri_param, the number of the document being
                  // copied, not by the new insert_bropri.
                  String sql = "select *        from tprista_mp"              
      	           + "     where poduzece    = ?"
      	           + " and   siftrg      = ?"
      	           + " and   godpri      = ?"
      	           + " and   bropri      = ?"
      	           + " order by  poduzece,siftrg,godpri,datpri,bropri,brstapri ";
      	          
                  PreparedStatement stmt_read = con.prepareStatement(sql);
                  stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
                  stmt_read.setInt(2, Integer.parseInt(w_trgovina.trim()));
                  stmt_read.setInt(3, Integer.parseInt(w_godina.trim()));
                  stmt_read.setInt(4, Integer.parseInt(w_bropri_param.trim()));
                  ResultSet rs        = stmt_read.executeQuery();
                  

      	            // For each source line, the line is inserted under the new number, then the
      	            // price and the stock are updated from the same row. Any false ends the loop
      	            // through the exception and rolls everything back.
      	            while (rs.next()) {
			        	    if ( dodaj_stavku(rs) == false   ) throw new Exception(" Greska  !!");
			        	    if ( dodaj_cijenu(rs) == false   ) throw new Exception(" Greska  !!");
			        	    if ( dodaj_zalihe(rs) == false   ) throw new Exception(" Greska  !!");
			        	    } rs.close();
      	                    stmt_read.close();	
      	                     
                  w_editor  = 0;
                  w_editor1 = 0;
                  win_calc  = 0;
                  protect_glava();
                  con.commit();
            }
            
            //------------------------------------------------------------------
            catch (Exception sqle) 
            {   
                  // Rollback and restoring auto-commit are tried together. A failure in either is
                  // ignored, so the method still returns false.
                  try {               
                        con.rollback(); con.setAutoCommit(true);
                        System.out.println("rollback");Greska(sqle.getLocalizedMessage()); 
                  }
                  catch (Exception e) {}        
                  return false;
            }       
            try
            { 
                  // After a successful commit, auto-commit is switched back on for later
                  // statements.
                  con.setAutoCommit(true);
            }         
            catch (Exception e) {}       
            //---------------------------------------------------------------------------------
            return true;
      }
              
    // --------------------------------------------------------------    
    private boolean citaj_broj() {
        // Reads the tbroj counter for company, year, store (oj) and sifdok 500 into insert_bropri.
        // A missing row shows a red message and returns false, which makes update_all roll back.
        try {
        con = IniXml.getConnection();
        String sql = "select broj          from tbroj"
                   + "        where poduzece  = ?"
                   + "   and godina    = ?"
                   + "   and oj        = ?"
                   + "   and sifdok    =  500 ";
        PreparedStatement stmt_read = con.prepareStatement(sql);
        stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
        stmt_read.setInt(2, Integer.parseInt(w_godina.trim()));
        stmt_read.setInt(3, Integer.parseInt(w_trgovina.trim()));
        ResultSet rs        = stmt_read.executeQuery();
        if (rs.next()) {
             insert_bropri = Integer.parseInt(rs.getString(1));
             rs.close();
             stmt_read.close();
             return true;
        }
        else {
             poruka.setForeground(Color.red);      poruka.setText(Fun.Convert("Broj 500 misteriozno nestao :)) "));
             rs.close();
             stmt_read.close();
             return false;
        }
        
     } catch (Exception sqle) 
	 { sqle.printStackTrace();
          System.out.println(sqle.getMessage());
          return false;          
     }
    }                      
    
    //------------------------
    private boolean update_broj() {
    // Stores insert_bropri + 1 in the same tbroj row, so the next document gets the following
    // number. It must run after dodaj_glavu_primke has used insert_bropri.
    try {
               con = IniXml.getConnection();

               PreparedStatement stmt = con.prepareStatement("update tbroj"
                                            + "         set broj = ?" 
                                            + "      where poduzece  = ?"
                                            + "   and godina    = ?"
                                            + "   and oj        = ?"
                                            + "   and sifdok    =  500 "                            
                                           );
               
               
               stmt.setInt(1,insert_bropri + 1);
               stmt.setInt(2,Integer.parseInt(w_poduzece.trim()));
               stmt.setInt(3,Integer.parseInt(w_godina.trim()));
               stmt.setInt(4,Integer.parseInt(w_trgovina.trim()));
               stmt.executeUpdate();
               return true;
         }
         catch (Exception sqle) 
            {
                  sqle.printStackTrace();
                  System.out.println(sqle.getMessage());
                  return false;
            }
    }
      //---------------------------------end of update broj ------------------------------------                                 
    private boolean citaj_broj_tk() {
        // Reads the tbroj counter for sifdok 550 into insert_brojtk. That value is the trgok key
        // and the second part of the displayed number.
        try {
        con = IniXml.getConnection();
        String sql = "select broj          from tbroj"
                   + "        where poduzece  = ?"
                   + "   and godina    = ?"
                   + "   and oj        = ?"
                   + "   and sifdok    =  550 ";
        PreparedStatement stmt_read = con.prepareStatement(sql);
        stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
        stmt_read.setInt(2, Integer.parseInt(w_godina.trim()));
        stmt_read.setInt(3, Integer.parseInt(w_trgovina.trim()));
        ResultSet rs        = stmt_read.executeQuery();
        if (rs.next()) {
             insert_brojtk = Integer.parseInt(rs.getString(1));
             rs.close();
             stmt_read.close();
             return true;
        }
        else {
             poruka.setForeground(Color.red);      poruka.setText(Fun.Convert("Broj 550 misteriozno nestao :)) "));
             rs.close();
             stmt_read.close();
             return false;
        }
     } catch (Exception sqle) 
	 { sqle.printStackTrace();
          System.out.println(sqle.getMessage());
          return false;          
     }
    }                      
    //------------------------
    private boolean update_broj_tk() {
    // Advances the sifdok 550 counter to insert_brojtk + 1, in the same way as update_broj.
    try {
               con = IniXml.getConnection();

               PreparedStatement stmt = con.prepareStatement("update tbroj"
                                            + "         set broj = ?" 
                                            + "      where poduzece  = ?"
                                            + "   and godina    = ?"
                                            + "   and oj        = ?"
                                            + "   and sifdok    =  550 "                            
                                           );
               
               
               stmt.setInt(1,insert_brojtk + 1);
               stmt.setInt(2,Integer.parseInt(w_poduzece.trim()));
               stmt.setInt(3,Integer.parseInt(w_godina.trim()));
               stmt.setInt(4,Integer.parseInt(w_trgovina.trim()));
               stmt.executeUpdate();
               return true;
         }
         catch (Exception sqle) 
            {
                  sqle.printStackTrace();
                  System.out.println(sqle.getMessage());
                  return false;
            }
    }
      //---------------------------------end of update broj-----------------------------------                                 
    
    private boolean dodaj_glavu_primke() {
    // Inserts the new header row with 20 positional values. They are company, store, year, new
    // number, 0, second counter, the document date and the form's partner, comment, type,
    // delivery, invoice and transport data, then the system date, 0 and the operator. On success
    // the number fields show the new values.
    try {
	    		con = IniXml.getConnection();
	            PreparedStatement stmt = con.prepareStatement("insert into tprigla_mp values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
	            
	            
	            stmt.setInt(1,Integer.parseInt(w_poduzece));
		        stmt.setInt(2,Integer.parseInt(w_trgovina));
		        stmt.setInt(3,Integer.parseInt(w_godina));
		        stmt.setInt(4,insert_bropri);
		        stmt.setInt(5,0);
		        stmt.setInt(6,insert_brojtk);
		     // datprm
			     try {
		    	   ddd = w_datpri.getText();     
		           // The day is characters 0-1, the month 3-4 and the year everything from 6. So
		           // dd/MM/yyyy text becomes yyyy-MM-dd, which java.sql.Date.valueOf accepts. A
		           // conversion error is only printed and leaves this parameter unset.
		           dday           =            ddd.substring(0, 2);
		           dmonth         =            ddd.substring(3, 5);
		           dyear          =            ddd.substring(6);
		           novi_datum     =            dyear + "-" + dmonth + "-" + dday;
		           stmt.setDate(7, java.sql.Date.valueOf(novi_datum));  
			       } catch (Exception sqlf) 
		    	   { System.out.println(sqlf); }
			     stmt.setInt(8,Integer.parseInt(w_sifpart.getText()));
		        stmt.setString(9,w_komentar.getText());
		        stmt.setInt(10,Integer.parseInt(w_sifprom.getText()));
		        stmt.setString(11,w_brdost.getText());
		     // datdost
			     try {
		    	   // The same position-based conversion is applied to the delivery, invoice,
		    	   // transport and system dates, and each failure leaves only its own parameter
		    	   // unset.
		    	   ddd = w_datdost.getText();     
		           dday           =            ddd.substring(0, 2);
		           dmonth         =            ddd.substring(3, 5);
		           dyear          =            ddd.substring(6);
		           novi_datum     =            dyear + "-" + dmonth + "-" + dday;
		           stmt.setDate(12, java.sql.Date.valueOf(novi_datum));  
			       } catch (Exception sqlf) 
		    	   { System.out.println(sqlf); }
			     
			     stmt.setString(13,w_brrac.getText());
		        
		        // datrac
			     try {
		    	   ddd = w_datrac.getText();     
		           dday           =            ddd.substring(0, 2);
		           dmonth         =            ddd.substring(3, 5);
		           dyear          =            ddd.substring(6);
		           novi_datum     =            dyear + "-" + dmonth + "-" + dday;
		           stmt.setDate(14, java.sql.Date.valueOf(novi_datum));  
			       } catch (Exception sqlf) 
		    	   { System.out.println(sqlf); }
			     
			     stmt.setString(15,w_transdoc.getText());
		     // dattrans
			     try {
		    	   ddd = w_dattrans.getText();     
		           dday           =            ddd.substring(0, 2);
		           dmonth         =            ddd.substring(3, 5);
		           dyear          =            ddd.substring(6);
		           novi_datum     =            dyear + "-" + dmonth + "-" + dday;
		           stmt.setDate(16, java.sql.Date.valueOf(novi_datum));  
			       } catch (Exception sqlf) 
		    	   { System.out.println(sqlf); }
			     
			     stmt.setString(17,w_doprsa.getText());
		     // sysdat
			     try {
		    	   ddd = w_sysdat.getText();     
		           dday           =            ddd.substring(0, 2);
		           dmonth         =            ddd.substring(3, 5);
		           dyear          =            ddd.substring(6);
		           novi_datum     =            dyear + "-" + dmonth + "-" + dday;
		           stmt.setDate(18, java.sql.Date.valueOf(novi_datum));  
			       } catch (Exception sqlf) 
		    	   { System.out.println(sqlf); }

			     stmt.setInt(19,0);
	         stmt.setString(20,w_operater);
	             
	           // The success message is set before executeUpdate. If the insert throws, the catch
	           // returns false and update_all's rollback path shows the error.
	           poruka.setForeground(Color.green.darker());
	           poruka.setText("Podaci dodani");  
	           stmt.executeUpdate();
	           stmt.close();
                    
	           // Shows the new number and the combined "number/counter" text, so 41 and 17 give
	           // "41/17".
	           w_bropri.setValue(new Integer(insert_bropri));
	           w_bropri1.setValue(new String(String.valueOf(insert_bropri) + '/' + String.valueOf(insert_brojtk)));
	           return true;
                  }
	         catch (Exception sqle) 
               {
                     sqle.printStackTrace();
                     System.out.println(sqle.getMessage());
                     return false;
               }
    }
//    ----------------------------------------------------------------------------
    
    private boolean dodaj_tk() {
    // Inserts the trgok row keyed by company, year, store and the new second counter. It is linked
    // to the partner in column 6 and to the new document number in column 7. Columns 9 to 12 start
    // at 0, column 13 at 1, and columns 14 and 15 at 0.
    try {
 	    	con = IniXml.getConnection();
             PreparedStatement stmt = con.prepareStatement("insert into trgok values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
            stmt.setInt(1,Integer.parseInt(w_poduzece));
 	        stmt.setInt(2,Integer.parseInt(w_godina));
	        stmt.setInt(3,Integer.parseInt(w_trgovina));
	        stmt.setInt(4,insert_brojtk);
     // datprm
	     try {
    	   ddd = w_datpri.getText();     
           dday           =            ddd.substring(0, 2);
           dmonth         =            ddd.substring(3, 5);
           dyear          =            ddd.substring(6);
           novi_datum     =            dyear + "-" + dmonth + "-" + dday;
           stmt.setDate(5, java.sql.Date.valueOf(novi_datum));  
	       } catch (Exception sqlf) 
    	   { System.out.println(sqlf); }
  		    stmt.setInt(6,Integer.parseInt(w_sifpart.getText()));
	        stmt.setInt(7,insert_bropri);
	        try {
	            // substring(0,30) throws on text shorter than 30 characters, so the catch stores
	            // the whole string. For example, "D12/3-PARTNER" (13 characters) is stored
	            // unchanged.
	            stmt.setString(8,(w_brdost.getText().trim() + '/' + w_sifprom.getText().trim() + '-' + w_nazpart1.getText().trim()).substring(0,30));     // br dostavnice/sifprom-nazpart, najvise 30 znakova
	        }catch (Exception sqlf) 
	           { stmt.setString(8,(w_brdost.getText().trim() + '/' + w_sifprom.getText().trim() + '-' + w_nazpart1.getText().trim()));      
	           }
	        stmt.setDouble(9,0);
	        stmt.setDouble(10,0);
	        stmt.setDouble(11,0);
	        stmt.setDouble(12,0);
	        stmt.setInt(13,1);
	        stmt.setInt(14,0);	        
	        stmt.setInt(15,0);        
	        stmt.executeUpdate();
	        stmt.close();                                    
	      return true;
                  }
	         catch (Exception sqle) 
            {
                  sqle.printStackTrace();
                  System.out.println(sqle.getMessage());
                  return false;
            }
    }
//    ----------------------------------------------------------------------------
    // Vidi stavku
     // -------------------------------------------------------------------
    private boolean dodaj_stavku(ResultSet rs1) {
	     // datprm
	     try {
         // Inserts one copied line after checking that its line number is free under the new
         // document.
         ddd = w_datpri.getText();     
         dday           =            ddd.substring(0, 2);
         dmonth         =            ddd.substring(3, 5);
         dyear          =            ddd.substring(6);
	       } catch (Exception sqlf) 
		    	   { System.out.println(sqlf); }

    	try {
         con = IniXml.getConnection();
         String    sql = "select kolicina,mpcije    from tprista_mp"
                  + "   where poduzece  = ?"
                  + "   and siftrg    = ?"
                  + "   and godpri    = ?"
                  + "   and bropri    = ?"
                  + "   and brstapri  = ?";
         
         PreparedStatement stmt_read = con.prepareStatement(sql);
         stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
         stmt_read.setInt(2, Integer.parseInt(w_trgovina.trim()));
         stmt_read.setInt(3, Integer.parseInt(w_godina.trim()));
         stmt_read.setInt(4, Mp25p01_6.insert_bropri);
         stmt_read.setInt(5, rs1.getInt("brstapri"));
         ResultSet rs        = stmt_read.executeQuery();
         // If a line with this brstapri is already stored under the new number, the method returns
         // false, and update_all then rolls back everything.
         if (rs.next()) {
         	rs.close(); 
            stmt_read.close();
        	return false;
         }
         boolean dodano = dodaj_stavku_primke(rs1);
         rs.close();
         stmt_read.close();
         return dodano;
    	} catch (Exception sqle) 
    	{
              sqle.printStackTrace();
              System.out.println(sqle.getMessage());
              return false;
        }
      }
    
    //------------------------------------------------------------
    private boolean dodaj_stavku_primke(ResultSet rs1) {
    // Inserts the copied line with 37 positional values. Company, store, year, document date, new
    // number, partner code and operator come from the form and the static fields. The line number,
    // article and every other column are copied by name from the source row rs1, so the new line
    // keeps the source line's brstapri.
    try {
    	    	con = IniXml.getConnection();
            PreparedStatement stmt = con.prepareStatement("insert into tprista_mp values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? )");
            stmt.setInt(1,Integer.parseInt(w_poduzece));
	        stmt.setInt(2,Integer.parseInt(w_trgovina));
	        stmt.setInt(3,Integer.parseInt(w_godina));
	        // datprm
		     try {
		    	   ddd = w_datpri.getText();     
		           dday           =            ddd.substring(0, 2);
		           dmonth         =            ddd.substring(3, 5);
		           dyear          =            ddd.substring(6);
		           novi_datum     =            dyear + "-" + dmonth + "-" + dday;
		           stmt.setDate(4, java.sql.Date.valueOf(novi_datum));  
			       } catch (Exception sqlf) 
		    	   { System.out.println(sqlf); }
		       stmt.setInt(5,insert_bropri);
	        stmt.setInt(6,rs1.getInt("brstapri"));
	        stmt.setInt(7,rs1.getInt("sifart"));
	        stmt.setInt(8,Integer.parseInt(w_sifpart.getText()));
	        // The quantity and the columns that follow are taken unchanged from the source line.
	        stmt.setDouble(9,rs1.getDouble("kolicina"));
	        stmt.setInt(10,rs1.getInt("formula"));
	        stmt.setDouble(11,rs1.getDouble("fakcije"));
	        stmt.setDouble(12,rs1.getDouble("fakrab"));
	        stmt.setString(13,rs1.getString("ozrab"));
	        stmt.setDouble(14,rs1.getDouble("zavtro1"));
	        stmt.setString(15,rs1.getString("oztros1"));
	        stmt.setDouble(16,rs1.getDouble("zavtro2"));		         
	        stmt.setString(17,rs1.getString("oztros2")); 
	        stmt.setDouble(18,rs1.getDouble("zavtro3"));
	        stmt.setString(19,rs1.getString("oztros3"));
	        stmt.setDouble(20,rs1.getDouble("mpmarza"));		         
	        stmt.setString(21,rs1.getString("ozmpmar")); 
	        stmt.setInt(22,rs1.getInt("sifpor"));
	        stmt.setDouble(23,rs1.getDouble("jporez"));
	        stmt.setDouble(24,rs1.getDouble("vporez"));		         
	        stmt.setDouble(25,rs1.getDouble("mpcije")); 
	        stmt.setString(26,w_operater);
        stmt.setDouble(27,rs1.getDouble("jfakvrije"));
	     stmt.setDouble(28,rs1.getDouble("jnabvrije"));
	     stmt.setDouble(29,rs1.getDouble("jrabat"));
	     stmt.setDouble(30,rs1.getDouble("jtros1")); 
	     stmt.setDouble(31,rs1.getDouble("jtros2"));
	     stmt.setDouble(32,rs1.getDouble("jtros3")); 
	     stmt.setDouble(33,rs1.getDouble("jmpmarza"));
	     stmt.setDouble(34,rs1.getDouble("stopapor"));
	     stmt.setDouble(35,rs1.getDouble("jmpvrije"));
	     stmt.setDouble(36,rs1.getDouble("pet"));
	     stmt.setDouble(37,rs1.getDouble("vpet"));

	           poruka.setForeground(Color.green.darker());
	           poruka.setText("Podaci dodani");  
	           stmt.executeUpdate();
	           stmt.close();
                    
	     return true;
    	} catch (Exception sqle) 
    	{
              sqle.printStackTrace();
              System.out.println(sqle.getMessage());
              return false;
        }
  }
    //--------------------------------- Dodaj cijenu
    private boolean dodaj_cijenu(ResultSet rs1) {
 	// When tvrprom_dalicije is 1, no price is written. Otherwise the article's tcijene row is
 	// inserted if none exists. An existing row is updated only when its stored date is not later
 	// than the new document date, so an older document never overwrites a newer price.
 	if(tvrprom_dalicije == 1) return true;  //NC Cjenovnik
    	try {
         con = IniXml.getConnection();
         String    sql = "select datpri       from tcijene"
                   + "       where poduzece  = ?"
                   + "   and siftrg    = ?"
                   + "   and sifart    = ?";
         PreparedStatement stmt_read = con.prepareStatement(sql);
         stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
         stmt_read.setInt(2, Integer.parseInt(w_trgovina.trim()));
         stmt_read.setInt(3, rs1.getInt("sifart"));
         ResultSet rs        = stmt_read.executeQuery();
         try {
                       ddd = w_datpri.getText();     
                       dday           =            ddd.substring(0, 2);
                       dmonth         =            ddd.substring(3, 5);
                       dyear          =            ddd.substring(6);
        	                 } catch (Exception sqlf) 
          	    	   { System.out.println(sqlf); }

         	int i1 = 0;int i2 = 0;
         	// Dates become comparable integers, yyyy*10000 + MM*100 + dd, so day 15 of month 3 in
         	// year Y gives Y*10000 + 315. A non-numeric date part here throws into the outer catch
         	// and returns false.
         	i1 = Integer.parseInt(dyear)*10000 + Integer.parseInt(dmonth)*100 + Integer.parseInt(dday);
         	if (rs.next()) {
         		      // postojeca cijena se mijenja samo ako nije novija od datuma primke
         		      try {
                        // The stored date is read as yyyy-MM-dd text. If it cannot be parsed, i2
                        // stays 0, which is never above i1, so the price is updated.
                        novi_datum = rs.getString(1);
                        dyear      = novi_datum.substring(0, 4);
                        dmonth     = novi_datum.substring(5, 7);
                        dday       = novi_datum.substring(8);
                        i2 = Integer.parseInt(dyear)*10000 + Integer.parseInt(dmonth)*100 + Integer.parseInt(dday);
        		   }catch (Exception e) {}

         		  // Equal dates also update, so a document dated the same day as the current price
         		  // replaces it.
         		  if(i2 <= i1)
                  {if(! upd_cije(rs1) ) return false;} 
         	}
         	else { 
                // No row exists for the article yet, so one is inserted. Only the first matching
                // row is examined.
                if(! ins_cije(rs1) ) return false; 
            } 
         rs.close();
         stmt_read.close();
         return true;
    	} catch (Exception sqle) 
    	{
              sqle.printStackTrace();
              System.out.println(sqle.getMessage());
              return false;
        }
      }
    
    // ----------------------------
    //---------------------- INSERT update ----------------------------------  
    //--------------------------------- Dodaj cijene pretpostavka da nema vise zapisa
     private boolean ins_cije(ResultSet rs1) {
    // Inserts a tcijene row with the article, new number, source line number and the document date
    // at positions 6 and 11. Position 7 gets mpcije and position 8 gets mpcije minus vporez.
    // Positions 9, 10 and 12 get 0.
    try {
	    	con = IniXml.getConnection();            
	        PreparedStatement stmt = con.prepareStatement("insert into tcijene values ( ?,?,?,?,?,?,?,?,?,?,?,?)");         
	        stmt.setInt(1,Integer.parseInt(w_poduzece));
	        stmt.setInt(2,Integer.parseInt(w_trgovina));
	        stmt.setInt(3,rs1.getInt("sifart"));
	        stmt.setInt(4,insert_bropri);
	        stmt.setInt(5,rs1.getInt("brstapri"));
	        // datprm 
		     try {
		    	   ddd = w_datpri.getText();     
		           dday           =            ddd.substring(0, 2);
		           dmonth         =            ddd.substring(3, 5);
		           dyear          =            ddd.substring(6);
		           novi_datum     =            dyear + "-" + dmonth + "-" + dday;
		           stmt.setDate(6, java.sql.Date.valueOf(novi_datum));  
			       } catch (Exception sqlf) 
		    	   { System.out.println(sqlf); }
	        
	        // For example, mpcije 125.00 and vporez 25.00 give 100.00.
	        double pom = rs1.getDouble("mpcije") - rs1.getDouble("vporez");
	        stmt.setDouble(7, rs1.getDouble("mpcije")); 
	        stmt.setDouble(8, pom);
	        stmt.setDouble(9, 0);
	        stmt.setInt(10,0);  
	        try {
	    	   ddd = w_datpri.getText();     
	           dday           =            ddd.substring(0, 2);
	           dmonth         =            ddd.substring(3, 5);
	           dyear          =            ddd.substring(6);
	           novi_datum     =            dyear + "-" + dmonth + "-" + dday;
	           stmt.setDate(11, java.sql.Date.valueOf(novi_datum));
		       } catch (Exception sqlf) 
	    	   { System.out.println(sqlf); } 
	       
	        stmt.setInt(12,0);  
	        stmt.executeUpdate();
	        stmt.close();
	        return true;
        }
        catch (Exception sqle) 
        {
              sqle.printStackTrace();
              System.out.println(sqle.getMessage());
              return false;
        }
     }          
     // ------------------------------------
     private boolean upd_cije(ResultSet rs1) {
     // Rewrites the article's tcijene row with the new number, line number, document date and the
     // same price values as ins_cije, and sets flag to 0. The where clause has only company, store
     // and article, so every row matching those three is updated.
     try {
	    	con = IniXml.getConnection();          
	        PreparedStatement stmt = con.prepareStatement("update tcijene"
                        		  + "         set bropri   = ?  " 
                        		  + ",      brstapri = ?  "
                        		  + ",      datpri   = ?  " 
                        		  + ",      cijena1  = ?  "
			                      + ",      cijena2  = ?  "
                        		  + ",      cijena3  = ?  "
                        		  + ",      flag     = 0  "  
                        		  + "  where poduzece  = ?"
                        		  + "   and siftrg    = ?"
                        		  + "   and sifart    = ?"
            );
        
            stmt.setInt(1,insert_bropri);
            stmt.setInt(2,rs1.getInt("brstapri"));
            try {
        	   ddd = w_datpri.getText();     
               dday           =            ddd.substring(0, 2);
               dmonth         =            ddd.substring(3, 5);
               dyear          =            ddd.substring(6);
               novi_datum     =            dyear + "-" + dmonth + "-" + dday;
               stmt.setDate(3, java.sql.Date.valueOf(novi_datum));
    	       } catch (Exception sqlf) 
        	   {
                    System.out.println(sqlf); 
               } 
            
            double pom = rs1.getDouble("mpcije") - rs1.getDouble("vporez");
            stmt.setDouble(4,rs1.getDouble("mpcije"));
            stmt.setDouble(5,pom);
            stmt.setDouble(6,0);
            stmt.setInt(7,Integer.parseInt(w_poduzece.trim()));
            stmt.setInt(8,Integer.parseInt(w_trgovina.trim()));
            stmt.setInt(9,rs1.getInt("sifart"));
            stmt.executeUpdate();
            return true;
     } catch (Exception sqle) 
          {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
           return false;
          }
     }          
    //---------------------- -----   end sub upd_cije(ResultSet rs1) -------------------------------
     
   private boolean dodaj_zalihe(ResultSet rs1) {
 	    	// Looks up the article's tzalihe_mp row for the store and year, then updates it or
 	    	// inserts one. The four totals are zeroed first and then loaded from the row, because
 	    	// upd_zalihe reads them from these static fields rather than from the query. A null in
 	    	// any of them makes parseDouble throw, which turns the step into false.
 	    	con = IniXml.getConnection();
    try {
	 	  String    sql = "select "
	                + "kolzal ,"
	                + "             vrizal ,"
	                + "             kolula ,"
	                + "             vriula"
	                + "          from tzalihe_mp"
	                + "     where poduzece  = ?"
	                + "   and siftrg    = ?"
	                + "   and godzal    = ?"
	                + "   and sifart    = ?";
    
	 	  PreparedStatement stmt_read = con.prepareStatement(sql);
	 	  stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
	 	  stmt_read.setInt(2, Integer.parseInt(w_trgovina.trim()));
	 	  stmt_read.setInt(3, Integer.parseInt(w_godina.trim()));
	 	  stmt_read.setInt(4, rs1.getInt("sifart"));
	 	  ResultSet rs        = stmt_read.executeQuery();
	 	   
	 	  tzalihe_kolzal = 0;
	 	  tzalihe_vrizal = 0;
	 	  tzalihe_kolula = 0;
	 	  tzalihe_vriula = 0;
	 	  if (rs.next()) {
	 	      tzalihe_kolzal = Double.parseDouble(rs.getString(1));
	 	      tzalihe_vrizal = Double.parseDouble(rs.getString(2));
	 	      tzalihe_kolula = Double.parseDouble(rs.getString(3));
	 	      tzalihe_vriula = Double.parseDouble(rs.getString(4));
	 	      // A false from either helper is passed on, so update_all rolls back the whole copy.
	 	      if( upd_zalihe(rs1) == false) return false;                           
	 	   }
	 	   else {
	 	      if (ins_zalihe(rs1) == false) return false;
	 	   } 
	 	  rs.close();
	 	  stmt_read.close();
	 	  return true;
	 	   
	} catch (Exception sqle) 
	 {
	     sqle.printStackTrace();
	     System.out.println(sqle.getMessage());
	     return false;
	 }
    }
   
  // ----------------------------
  private boolean ins_zalihe(ResultSet rs1) {
	// Creates the stock row with the copied line as its only movement. Positions 8 and 10 get the
	// quantity, and 9 and 11 get quantity × mpcije, for example 4 × 12.50 = 50.00. Position 5 is
	// set to null, positions 6, 7 and 12 to 14 to 0, and position 15 to the document date. The
	// sixteenth column is a literal null in the SQL.
	try {
        
        con = IniXml.getConnection();
        PreparedStatement stmt = con.prepareStatement("insert into tzalihe_mp values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,null )");
      //------------------------ Insert into tzalihe -------------------------------
       stmt.setInt(1,Integer.parseInt(w_poduzece));
       stmt.setInt(2,rs1.getInt("sifart"));
       stmt.setInt(3,Integer.parseInt(w_trgovina));
       stmt.setInt(4,Integer.parseInt(w_godina));
       try {
    	   ddd = w_datpri.getText();     
         dday           =            ddd.substring(0, 2);
         dmonth         =            ddd.substring(3, 5);
         dyear          =            ddd.substring(6);
         novi_datum     =            dyear + "-" + dmonth + "-" + dday;
         // datzl
         stmt.setDate(5, null);
	       } catch (Exception sqlf) 
    	   {
             System.out.println(sqlf); 
        } 
       stmt.setInt(6,0);
       stmt.setInt(7,0);
       double wksk = rs1.getDouble("kolicina"); double wksv = rs1.getDouble("kolicina") * rs1.getDouble("mpcije");
       stmt.setDouble(8,wksk);
       stmt.setDouble(9,wksv);
       stmt.setDouble(10,wksk);
       stmt.setDouble(11,wksv);
       stmt.setInt(12,0); 
       stmt.setInt(13,0); 
       stmt.setInt(14,0); 
       try {
    	            ddd = w_datpri.getText();     
                dday           =            ddd.substring(0, 2);
                dmonth         =            ddd.substring(3, 5);
                dyear          =            ddd.substring(6);
                novi_datum     =            dyear + "-" + dmonth + "-" + dday;
                stmt.setDate(15, java.sql.Date.valueOf(novi_datum));
    	       } catch (Exception sqlf) 
        	   {
                    System.out.println(sqlf); 
               } 
                  
             //------------------------ end Insert into tzalihe --- ---------------------------        
                     
        stmt.executeUpdate();
        stmt.close();
        return true;        
	} catch (Exception sqle) 
	 {
	     sqle.printStackTrace();
	     System.out.println(sqle.getMessage());
	     return false;
	 }    
 }        

//----------------------------------------
 private boolean upd_zalihe(ResultSet rs1) {
    // Updates the article's tzalihe_mp row from the totals that dodaj_zalihe just loaded, adding
    // the copied line and writing the document date into zadulaz.
    try {
 	    	con = IniXml.getConnection();
      PreparedStatement stmt = con.prepareStatement("update tzalihe_mp"
                                           + "    set kolzal = ?,"
                                           + "      vrizal = ?,"
                                           + "      kolula = ?,"
                                           + "      vriula = ?,"
                                           + "      zadulaz = ?"
                                           + "   where poduzece  = ?"
                                           + "   and siftrg    = ?"
                                           + "   and godzal    = ?"
                                           + "   and sifart    = ?"
                                       );
       // Each total is the stored value minus the old line plus the copied line. With old_kolicina
       // and old_mpcije at 0, stock of 10 worth 120.00 plus a line of 4 at 12.50 becomes 14 worth
       // 170.00. kolula and vriula change the same way.
       stmt.setDouble(1,tzalihe_kolzal - old_kolicina + rs1.getDouble("kolicina"));
       // Parameters are bound out of order. All nine are set before executeUpdate, and only that
       // matters.
       stmt.setInt(6,Integer.parseInt(w_poduzece.trim()));
       stmt.setInt(7,Integer.parseInt(w_trgovina.trim()));
       stmt.setInt(8,Integer.parseInt(w_godina.trim()));
       stmt.setInt(9,rs1.getInt("sifart"));
       stmt.setDouble(2,tzalihe_vrizal - (old_kolicina*old_mpcije) + (rs1.getDouble("kolicina") * rs1.getDouble("mpcije")));
       stmt.setDouble(3,tzalihe_kolula - old_kolicina + rs1.getDouble("kolicina"));
       stmt.setDouble(4,tzalihe_vriula - (old_kolicina*old_mpcije) + (rs1.getDouble("kolicina") * rs1.getDouble("mpcije"))); 
       try {
    	   ddd = w_datpri.getText();     
         dday           =            ddd.substring(0, 2);
         dmonth         =            ddd.substring(3, 5);
         dyear          =            ddd.substring(6);
         novi_datum     =            dyear + "-" + dmonth + "-" + dday;
         stmt.setDate(5,java.sql.Date.valueOf(novi_datum));  
	       
       } catch (Exception sqlf) 
    	   {
                System.out.println(sqlf); 
           } 
        stmt.executeUpdate();
        stmt.close();
        return true;    
       } catch (Exception sqle) 
       {
               sqle.printStackTrace();
               System.out.println(sqle.getMessage());
               return false;
       }                 	
 }        
   
 
 // ---------------------------- 
 
private boolean protect_glava(){

  	 
     // Locks every header field and both combo boxes after the header has been written. Once
     // w_datpri is read-only, the OK button ignores further clicks and update_all skips the header
     // steps.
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
// ---------------------------------------------------------------------------------------
   private boolean clear_all(){
 	  
 	  
       // Returns the form to its initial editable state and reloads the store name and tchk flags.
       // It then resets every field, the tvrprom flags, the work totals, both counters and all 999
       // table rows. Fields go back to 0, empty text or today's date.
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
            con = IniXml.getConnection();
            
            String sql = "select t1.poduzece,        t1.siftrg  ,        t1.sifpart ,        t2.nazpart1 "
 	           +   "   from ttrgovin t1 ,tpartner t2"              
 	           + " where t1.poduzece = ?"
 	           + " and   t2.poduzece = ?"
 	           + " and   t1.siftrg   = ?"
 	           + " and   t1.sifpart = t2.sifpart "
 	           + " order by 1,2";
 	           PreparedStatement stmt_read = con.prepareStatement(sql);
 	           stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
 	           stmt_read.setInt(2, Integer.parseInt(w_poduzece.trim()));
 	           stmt_read.setInt(3, Integer.parseInt(w_trgovina.trim()));
 	           ResultSet rs        = stmt_read.executeQuery();

 	          if (rs.next()) {
 	        	  w_naztrg.setValue(rs.getString(4));
 	         }
 	          else {
 	               poruka.setForeground(Color.red);      poruka.setText(Fun.Convert("Trgovina misteriozno nestala !! "));
 	               w_naztrg.setValue("Trgovina misteriozno nestala !! ");
 	          }
 	          rs.close();
 	          stmt_read.close();      

         	} catch (Exception sqle) 
         { sqle.printStackTrace(); System.out.println(sqle.getMessage());	
         }
         read_chk();
      //------------------------------------------------------------------------------------------------------------
	 w_siftrg.setValue(new Integer(0));
	 w_naztrg.setValue(new String(""));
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

	 // Focus returns to the document date, the first editable field.
	 w_datpri.requestFocus();
	 
	 tvrprom_oznaka      = 0 ; 
     tvrprom_dalicije    = 0;
     tvrprom_zalumin     = 0;
     tvrprom_vpcije      = 0; 
     s_kalkulacija_0  = new Double(0);   
     s_kalkulacija_1  = new Double(0);      
     s_kalkulacija_2  = new Double(0);   
     s_kalkulacija_3  = new Double(0);   
     s_kalkulacija_4  = new Double(0);   
     s_kalkulacija_5  = new Double(0);   
     s_kalkulacija_6  = new Double(0);   
     s_kalkulacija_7  = new Double(0);   
     s_kalkulacija_8  = new Double(0);   
     s_kalkulacija_9  = new Double(0);   
     s_kalkulacija_10 = new Double(0);   
     s_kalkulacija_11 = new Double(0);   
     s_kalkulacija_12 = new Double(0);   
     s_kalkulacija_13 = new Double(0);   
     s_kalkulacija_14 = new Double(0);   
     s_kalkulacija_15 = new Double(0);   
     old_kolicina  = 0;
     old_mpcije    = 0;
     tzalihe_kolzal = 0;
   	 tzalihe_vrizal = 0;
   	 tzalihe_kolula = 0;
   	 tzalihe_vriula = 0;
     insert_bropri = 0;
     insert_brojtk = 0;
     temp_art = "";
     temp_calc  = 0;
     
     // Rewrites every table row with the placeholder values that getFileStats creates, including
     // the row number in column 0, which counts from 1.
     int i=0; wbrojac=999; double a=0;String pom="";                         
     for(i=0;i<wbrojac;i++)  { 
	                  jt.setValueAt( String.valueOf(i+1), i, 0);   // redni broj
	                  jt.setValueAt("", i, 1);
	 	              jt.setValueAt(new Integer(0), i, 2);   // 
	 	              jt.setValueAt("", i, 3);   // 
	 	              jt.setValueAt("", i, 4);   // 
	                  jt.setValueAt(new Double(a), i, 5);   //  
        	  
	          
	    }
	    return true;        

}
// -------------------------------------------------------------------
private static void Greska(String errmsg) {
    
        // Shows errmsg in a modal warning dialog owned by f1 and placed relative to it. The
        // listener hides the dialog when the option pane's value changes, which happens when its
        // button is pressed. Because the close box does nothing, that button is the only way out,
        // and setVisible blocks until then.
        JOptionPane optionPane = new JOptionPane(errmsg,JOptionPane.WARNING_MESSAGE,JOptionPane.DEFAULT_OPTION);
        final JDialog dialog = new JDialog(f1, Fun.Convert("Gre{ka!!!"), true);
        optionPane.addPropertyChangeListener(new PropertyChangeListener() {
               public void propertyChange(PropertyChangeEvent e) {
                 String prop = e.getPropertyName();
                 if (dialog.isVisible()
                         && (e.getSource() == optionPane)
                         && (JOptionPane.VALUE_PROPERTY.equals(prop))) {
                 dialog.setVisible(false);
                            }
                    }
                }); 
        //---------- Set the dialog's content pane to the JOptionPane.
        dialog.setContentPane(optionPane); 
        //---------- We want the dialog "window controller" to do nothing, and we'll handle our own closing.
        dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        //---------- "optionPane" will handle the default close operation.
        dialog.pack();
        dialog.setLocationRelativeTo(f1);
        dialog.setVisible(true);
}        

   
   
   
  
   /**
    * Builds the 999 × 6 placeholder data for the table. Each row has its row number as text
    * counting from "1", empty article and name text, Integer 0 in column 2, an empty unit and a
    * Double 0 quantity. It also sets the static wbrojac to 999.
    */
   public Object[][] getFileStats() {
	  
	  wbrojac = 999;
      Object[][] results = new Object[wbrojac][6];
      int i=0; double a=0;String pom="";                         
      for(i=0;i<wbrojac;i++) {
   
    	  results[i][0] =  String.valueOf(i+1);      // redni broj
    	  results[i][1] = "";
          results[i][2] = new Integer(0);
          results[i][3] = "";
          results[i][4] = "";
          results[i][5] = new Double(a);
      }                     
     return results;
  }

	  /**
	   * Right-aligned cell renderer that formats a Double with the given DecimalFormat and shows
	   * null as empty text. Any non-Double value would fail the cast, so its column must hold
	   * Doubles.
	   */
	  class DecimalRenderer extends DefaultTableCellRenderer 
	  {
	  DecimalFormat formatter;
	  DecimalRenderer(String pattern) {
	         this(new DecimalFormat(pattern));
	      }

	      DecimalRenderer(DecimalFormat formatter) {
	          this.formatter = formatter;
	          setHorizontalAlignment(SwingConstants.RIGHT);
	      }

	      public void setValue(Object value) {
	          setText((value == null) ? "" : formatter.format(((Double)value).doubleValue()));
	      }
	 };    
    // ------------------------------------------------------------------------------------------------
    public static void main(String[] args) {
		
		 // Copies the first eight arguments, in order, into w_poduzece, w_nivo, w_skladiste,
		 // w_trgovina, w_godina, w_status, w_operater and w_bropri_param. Fewer than eight
		 // arguments throw before the try below.
		 w_poduzece = args[0] ; 
		 w_nivo     = args[1] ;              
		 w_skladiste= args[2] ;   
		 w_trgovina = args[3] ;
		 w_godina   = args[4] ; 
		 w_status   = args[5] ; 
		 w_operater = args[6] ;
		 w_bropri_param = args[7] ;
		 
		try {
	            try{
	               // Configuration is loaded first. A failure is printed, and startup goes on with
	               // whatever IniXml.opcije then holds.
	               IniXml.IniXml();
	            }catch(Exception e) {e.printStackTrace();};
	            
		        helpDirectory   = IniXml.opcije.get("helpDirectory", "nema");
		        databaseDirectory = IniXml.opcije.get("databaseDirectory", "nema");
		        pdfDirectory    = IniXml.opcije.get("pdfDirectory", "nema");		        
		        acrobatpath     = IniXml.opcije.get("acrobatpath", "nema");
		        // dateFormat must be set before the frame is built, because the date fields read
		        // it during construction.
		        dateFormat      = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		        
                con = IniXml.getConnection();
                
	            // The local tf hides the static field of the same name, and the window listener's
	            // closing handler has an empty body.
	            Mp25p01_6 tf = new Mp25p01_6();	        
	            tf.addWindowListener(new WindowAdapter(){public void windowClosing(WindowEvent e){
	            }
	
	            });
	            tf.setVisible(true);
		} catch(Exception e) 
	    {  e.printStackTrace(); System.out.println("Error in main"); }  
	}
// ------------------------------------------------------------------------
}
