/*
 * Provides a Swing window for correcting the header of one stored document, whose numbered header
 * row is read from c_tprigla_mp and whose item lines come from v_tprista_mp. main copies its
 * arguments into static context fields, loads configuration, opens the shared JDBC connection and
 * only then builds the frame, because the constructor already queries through con. If a document
 * number was passed, the constructor loads and checks the header and then fills a 999-row
 * read-only item table. On OK, ctrl_all validates the fields, then update_all writes the header
 * and the items' date, partner and operator in one transaction and locks the header fields. Each
 * method reports to the user through the one static label poruka.
 */
package hr.obradex.mpvp.mp25p10;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyDouble;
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
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;

/**
 * A frame that owns all of its widgets and also keeps much of its state in static fields, so the
 * values last written by one instance are seen by every later instance in the same JVM. Button
 * behaviour is given by anonymous listeners, not by this class's own actionPerformed.
 */
public class Mp25p10_2 extends MyJFrame implements ActionListener
{
    /**
     * Base name of the help file; the help button opens helpDirectory + "/" + this name + ".pdf".
     */
    public static String w_prghelp        = "Mp25p10_2";
    /**
     * These configuration values stay empty until main fills them from IniXml, with "N/A" as the
     * default for each key that is missing.
     */
    public static String helpDirectory    = "";
    public static String databaseDirectory= "";
    public static String sNameOfPdf  = "";
    public static String acrobatpath      = "";
    public static String pdfDirectory     = "";
    public static String dbDriver         = "";
    public static String dbUrl            = "";
    public static String dbUser           = "";
    /**
     * The pattern is used by every date field, but ctrl_all and the update methods cut the field
     * text at fixed positions (day 0-1, month 3-4, year from 6 on), so they only read the text
     * correctly when the pattern keeps the dd/MM/yyyy layout.
     */
    public static String dbPassword       = "";    public static String dateFormat  = "dd/MM/yyyy";
    /**
     * One connection shared by every method and every instance; main must open it before the
     * constructor runs, and the window-closing listener closes it.
     */
    public static Connection con;
    public static int    wbrojac = 0;
    /**
     * The one message line; red text marks errors and dark green text marks information, and most
     * methods clear it to blanks when they succeed.
     */
    protected static JLabel poruka;
    public String  werrmsg = "     ";
    public static String  sql_where = "";
	/**
	 * Context keys taken from main's arguments in this order: company, level, warehouse, store,
	 * year, status, operator. They are bound as strings into nearly every query.
	 */
	public static String w_poduzece="0",w_nivo="0",w_skladiste="0",w_trgovina="0", w_godina="0", w_status="0",w_operater ="";
	/**
	 * The document number given on the command line; "0" or text that is not a number leaves the
	 * window empty, and any other number makes the constructor load that document.
	 */
	public static String w_bropri_param="";
	private static JTable jt; 
    /**
     * These flags are filled by read_chk, by position, from successive tchk rows; only
     * w_dali_ctrl_sume is used for any decision later in this class.
     */
    public static int w_dali_dobart=0,w_dali_barcode=0,w_lindi=0,w_skracena=0,
    		w_dalipitati=0,w_dalizapisnik=0,w_dali_preskok_kalkulacije=0,
    		w_dali_smo_promjene=0;
    public static int w_dali_smo_snizenja=0;
    public static int w_dali_ctrl_sume=0;
    public static int w_dali_ctrl_pet=0;
    public static int w_y=0;
    public static int w_editor=0;
    public static int w_editor1=0;
    public JFormattedTextField w_siftrg;
    public JFormattedTextField w_naztrg;
    /**
     * The stored document number as an unformatted integer, which is used as the key for the
     * control-sum query; w_bropri1 shows the same number joined with the second number as text.
     */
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
    public JFormattedTextField w_c_nabvrije;
    public JFormattedTextField w_c_rabat;
    public JFormattedTextField w_u_nabvrije;
    public JFormattedTextField w_u_rabat;
    public JFormattedTextField w_s_nabvrije;
    public JFormattedTextField w_s_rabat;
    public static JFrame tf;
    public static JFrame f1;
    /**
     * Pickers tied to the partner and traffic-type code fields they are built with; protect_glava
     * disables them once the header has been saved.
     */
    public Tpartner_Combo Csifpart;
    public Tvrprom_Combo  Csifprom;
 
    public	static	JComponent p_artikal;
    
    /**
     * Values from columns 4 to 7 of the tvrprom row that ctrl_all found last; clear_all sets them
     * back to 0.
     */
    public int tvrprom_oznaka;
    public int tvrprom_dalicije;
    public int tvrprom_zalumin;
    public int tvrprom_vpcije;
    
    
    /**
     * Within this class these calculation holders are only set back to zero, in clear_all.
     */
    public static Double s_kalkulacija_0  = new Double(0.0);
    public static Double s_kalkulacija_1  = new Double(0.0);
    public static Double s_kalkulacija_2  = new Double(0.0);
    public static Double s_kalkulacija_3  = new Double(0.0);
    public static Double s_kalkulacija_4  = new Double(0.0);
    public static Double s_kalkulacija_5  = new Double(0.0);
    public static Double s_kalkulacija_6  = new Double(0.0);
    public static Double s_kalkulacija_7  = new Double(0.0);
    public static Double s_kalkulacija_8  = new Double(0.0);
    public static Double s_kalkulacija_9  = new Double(0.0);
    public static Double s_kalkulacija_10 = new Double(0.0);
    public static Double s_kalkulacija_11 = new Double(0.0);
    public static Double s_kalkulacija_12 = new Double(0.0);
    public static Double s_kalkulacija_13 = new Double(0.0);
    public static Double s_kalkulacija_14 = new Double(0.0);
    public static Double s_kalkulacija_15 = new Double(0.0);
    public static String s_kalkulacija_16 = new String("");
    public static String s_kalkulacija_17 = new String("");
    public static String s_kalkulacija_18 = new String("");
    public static String s_kalkulacija_19 = new String("");
    public static String s_kalkulacija_20 = new String("");
    public static int    s_kalkulacija_21 =0 ;
    public static double old_kolicina=0;
    public static double old_mpcije=0;
    public static double tzalihe_kolzal=0,tzalihe_vrizal=0;
    public static double tzalihe_kolula=0,tzalihe_vriula=0;
    /**
     * The two document numbers read from columns 4 and 6 of the header row; insert_bropri is the
     * key that both update statements match on, and the two together make the "n/m" text in
     * w_bropri1.
     */
    public static int insert_bropri = 0;
    public static int insert_brojtk = 0;
    public String  tartikli_ambalaza;
    public int tartikli_sifrogr;
    public int tartikli_sifpor;
    public double tartikli_kolicina;
    /**
     * Scratch strings shared by ctrl_all and the update methods while they split date text; each
     * use overwrites what the one before it left.
     */
    public static String ddd, dday, dmonth, dyear, novi_datum;
    public static String temp_art = "";
    public int temp_calc = 0;
    public static int win_calc = 0;
    /**
     * Kept as fields so the listeners and the table can enable or disable them: wartikli starts
     * disabled and any edit attempt on the table disables it, and wstampa is enabled only after a
     * successful save.
     */
    public final JButton wartikli;
    public final JButton wstampa;
	
    /**
     * Column headers of the item table; the "\n" splits a header over two lines through
     * MultiLineHeaderRenderer.
     */
    String[] titles =  {"Red.\nbr", "Artikal,dob \nbarcod ", "Artikal", " Naziv artikla ", "JM ", Fun.Convert("Koli~ina")};  
    
    public int w_dali_sa_zalihama0 = 0;
    /**
     * Set by DaNe_Kontrola_Dialog from its checkbox, whichever button the user presses.
     */
    public static int w_dali_kontrolirana   = 0;
    public static int w_dali_kontrola_dost  = 0;
    public static int w_dali_kontrola_rac   = 0;
    public static int w_dali_kontrola_sve   = 0;
    public static int w_dali_kontrola_sifprom = 0;
    /**
     * -1 means "no traffic type checked yet"; the first ctrl_all call stores the type's value
     * here, and a later call with a different value sets w_dali_sredicije to 1.
     */
    public static int w_ctrl_dalicije = -1;
    public static int w_dali_sredicije = 0;
    
	/**
	 * The constructor reads the option flags, builds the header form and the buttons, loads the
	 * document when w_bropri_param is non-zero, and creates the table before it fills the item
	 * rows, because citaj_primku_stavke writes into jt.
	 */
	public Mp25p10_2() throws ParseException
	{
	    JLabel l_siftrg,           l_bropri,           l_datpri,         l_sifpart,
	    	  l_sifprom,           l_komentar,           l_brdost,         l_datdost,
	      l_brrac,         l_datrac,        l_transdoc,       l_dattrans,          l_doprsa;
	    
	    
	    super.setTitle("Cjenik list - ispravak glave");
	    setLocation(110,100);
	    setSize(800,560);
	    
	    
	    // read_chk runs first, so the GetChk result on the next line replaces whatever read_chk
	    // left in w_dali_ctrl_sume.
	    read_chk();
	    w_dali_ctrl_sume = Fun.GetChk(con,w_poduzece , "Mp25p01" , 10);
	    w_dali_ctrl_pet  = Fun.GetChk(con,w_poduzece , "Mp25p01" , 12);
	    w_dali_sa_zalihama0 = Fun.GetChk(con,w_poduzece , "Mp25p01_art" , 6);
	    // These statics can still hold the values of an earlier window, so they are reset here;
	    // w_ctrl_dalicije returns to its -1 "not yet seen" value.
	    w_dali_kontrola_dost=0;
	    w_dali_kontrola_rac=0;
	    
	    w_dali_kontrola_sve=0;
	    w_ctrl_dalicije = -1;
	    w_dali_sredicije = 0;
	    //   Creating formatted fields and their labels.
	    DecimalFormat kune = new DecimalFormat("##,###,##0.00");
	    DecimalFormat f_sifra= new DecimalFormat("###0");
	    // In a MaskFormatter every '*' accepts any one character, so the number of stars sets the
	    // fixed length of the field, for example 13 characters for the displayed document number.
	    MaskFormatter f_bropri1 = new MaskFormatter("*************");
	    MaskFormatter f_naztrg= new MaskFormatter("******************************");
	    // A pattern without grouping makes these integer fields show plain digits (1234 rather
	    // than 1,234), which lets ctrl_all and the updates pass their text straight to
	    // Integer.parseInt.
	    DecimalFormat f_bropri= new DecimalFormat("#####0");
	    MaskFormatter f_komentar = new MaskFormatter("**********************************************************************************************************************************************************************************************************************************************************");
	    MaskFormatter f_dost = new MaskFormatter("****************************************************************************************************");


	    // Each field gets a starting value so that its text can be parsed from the start; the
	    // partner field, for example, shows "0", which ctrl_all turns into the "partner is
	    // required" error.
	    w_siftrg = new JFormattedTextField(f_sifra);   
	    w_siftrg.setValue(new Integer(0));  
	    w_naztrg = new JFormattedTextField(f_naztrg);   
	    w_naztrg.setValue(new String("")); 
	    w_bropri = new JFormattedTextField(f_bropri);   
	    w_bropri.setValue(new Integer(0));  
	    w_bropri1= new JFormattedTextField(f_bropri1);   
	    w_bropri1.setValue(new String(""));   
	    w_datpri = new JFormattedTextField(new SimpleDateFormat(dateFormat)); 
	    w_datpri.setValue(new Date()); 
	    w_sifpart = new JFormattedTextField(f_bropri);   
	    w_sifpart.setValue(new Integer(0));  
	    w_nazpart1 = new JFormattedTextField(f_naztrg);   
	    w_nazpart1.setValue(new String(""));   
	    w_sifprom = new JFormattedTextField(f_sifra);   
	    w_sifprom.setValue(new Integer(0));  
	    w_nazprom = new JFormattedTextField(f_naztrg);   
	    w_nazprom.setValue(new String(""));   
	    w_komentar = new JFormattedTextField(f_komentar);   
	    w_komentar.setValue(new String(""));   
	    w_brdost = new JFormattedTextField(f_dost);   
	    w_brdost.setValue(new String("")); 
	    w_datdost = new JFormattedTextField(new SimpleDateFormat(dateFormat)); 
	    w_datdost.setValue(new Date()); 
	    w_brrac = new JFormattedTextField(f_dost);   
	    w_brrac.setValue(new String("")); 
	    w_datrac = new JFormattedTextField(new SimpleDateFormat(dateFormat)); 
	    w_datrac.setValue(new Date()); 
	    w_transdoc = new JFormattedTextField(f_dost);   
	    w_transdoc.setValue(new String("")); 
	    w_dattrans = new JFormattedTextField(new SimpleDateFormat(dateFormat)); 
	    w_dattrans.setValue(new Date()); 
	    w_doprsa = new JFormattedTextField(f_naztrg);   
	    w_doprsa.setValue(new String("")); 

	    // Not placed on any panel; its text only supplies today's date to the sysdat column in
	    // update_glava_primke.
	    w_sysdat = new JFormattedTextField(new SimpleDateFormat(dateFormat)); 
	    w_sysdat.setValue(new Date()); 
	    
        // Creating combo boxes for partners and types of traffic
        
        Csifpart  = new Tpartner_Combo	 (    w_sifpart  , 15,w_poduzece);
        Csifprom  = new Tvrprom_Combo     (    w_sifprom  , 15,w_poduzece);
	    
        l_siftrg    = new JLabel(Fun.Convert("[ifra trgovine"));
        l_bropri    = new JLabel(Fun.Convert("Broj cjenika"));
        l_datpri    = new JLabel(Fun.Convert("Datum cjenika"));
        l_sifpart   = new JLabel(Fun.Convert("[ifra partnera"));
        l_sifprom   = new JLabel(Fun.Convert("[ifra prometa"));
        l_komentar  = new JLabel(Fun.Convert("Komentar"));
        l_brdost    = new JLabel(Fun.Convert("Broj  dostavnice"));
        l_datdost   = new JLabel(Fun.Convert("Datum dostavnice"));
        l_brrac     = new JLabel(Fun.Convert("Broj ra~una"));
        l_datrac    = new JLabel(Fun.Convert("Datum ra~una"));
        l_transdoc  = new JLabel(Fun.Convert("Transportni dokument"));
        l_dattrans  = new JLabel(Fun.Convert("Datum transporta"));
        l_doprsa    = new JLabel(Fun.Convert("Dopremljeno sa "));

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
        // The editable state set here is the same one clear_all restores: store, names and the
        // document number are read-only, and the date, codes, comment and delivery, invoice and
        // transport fields can be edited.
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
        w_datdost.setColumns(6);; 
        w_brrac.setColumns(10);
        w_datrac.setColumns(6);; 
        w_transdoc.setColumns(10);
        w_dattrans.setColumns(6);; 
        w_doprsa.setColumns(24);
        
        DecimalFormat f_iznosi = new DecimalFormat("#####,##0.00");
        
        w_c_nabvrije = new JFormattedTextField(f_iznosi);   
        w_c_nabvrije.setValue(new Double(0.0));   
        w_c_nabvrije.setColumns(6);   
        JLabel l_nabavna = new JLabel (Fun.Convert("Nabavna"));
        
        w_c_rabat = new JFormattedTextField(f_iznosi);   
        w_c_rabat.setValue(new Double(0.0));   
        w_c_rabat.setColumns(6);   
        JLabel l_rabat = new JLabel (Fun.Convert("Rabat"));
  
        w_u_nabvrije = new JFormattedTextField(f_iznosi);   
        w_u_nabvrije.setValue(new Double(0.0));   
        w_u_nabvrije.setColumns(6);
        // The entered (w_c_*), summed (w_u_*) and difference (w_s_*) amounts are prepared here;
        // only update_ctrl_sume writes the sum and difference fields.
        w_u_nabvrije.setEnabled(false);
        
        w_u_rabat = new JFormattedTextField(f_iznosi);   
        w_u_rabat.setValue(new Double(0.0));   
        w_u_rabat.setColumns(6);
        w_u_rabat.setEnabled(false);
        
        w_s_nabvrije = new JFormattedTextField(f_iznosi);   
        w_s_nabvrije.setValue(new Double(0.0));   
        w_s_nabvrije.setColumns(6);
        w_s_nabvrije.setEnabled(false);
        
        w_s_rabat = new JFormattedTextField(f_iznosi);   
        w_s_rabat.setValue(new Double(0.0));   
        w_s_rabat.setColumns(6);
        w_s_rabat.setEnabled(false);


        // These controls are hidden, but update_glava_primke still writes the hidden w_c_nabvrije
        // and w_c_rabat values into ctrl_nabavna and ctrl_rabat, so the values loaded from the
        // header are saved back unchanged.
        l_rabat.setVisible(false);
        l_nabavna.setVisible(false);
        w_c_rabat.setVisible(false);
        w_c_nabvrije.setVisible(false);

        w_u_rabat.setVisible(false);
        w_u_nabvrije.setVisible(false);
        w_s_rabat.setVisible(false);
        w_s_nabvrije.setVisible(false);

        w_brdost.setVisible(false);
        w_datdost.setVisible(false);

        w_brrac.setVisible(false);
        w_datrac.setVisible(false);

        w_transdoc.setVisible(false);
        w_dattrans.setVisible(false);
        w_doprsa.setVisible(false);

        l_brdost.setVisible(false);
        l_datdost.setVisible(false);

        l_brrac.setVisible(false);
        l_datrac.setVisible(false);

        l_transdoc.setVisible(false);
        l_dattrans.setVisible(false);
        l_doprsa.setVisible(false);


	  	poruka = new JLabel("  ");
	  	poruka.setHorizontalAlignment(JLabel.CENTER);
	  	poruka.setForeground(Color.red);
	  	poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0)); 
	  	
	  	
	    // Integer.parseInt throws when w_trgovina is not numeric, and that exception leaves the
	    // constructor.
	    w_siftrg.setValue(new Integer(Integer.parseInt(w_trgovina)));
	    try
	    {
		   // The store's name field is filled with the name of the partner that ttrgovin links to
		   // the store; only the first row is used, and when no row matches, the field and the
		   // message say the store was not found.
		   String sql = "select t1.poduzece," +
		          "        t1.siftrg  ," +
		          "        t1.sifpart ," +
		          "        t2.nazpart1 " +
		          "   from ttrgovin t1 ,tpartner t2" +
		          " where t1.poduzece = ? " +
		          " and   t2.poduzece = ? " +
		          " and   t1.siftrg   = ? " +
		          " and   t1.sifpart = t2.sifpart "+
		          " order by 1,2";	 
	  	   PreparedStatement  stmt_read  = con.prepareStatement(sql); 
	  	   stmt_read.setString(1, w_poduzece.trim());
	  	   stmt_read.setString(2, w_poduzece.trim());
	  	   stmt_read.setString(3, w_trgovina.trim());
	  	   ResultSet rs          = stmt_read.executeQuery(); 
	       
          	if(rs.next() == true)
          	{
          		w_naztrg.setValue(rs.getString(4));
          	}
          	else
          	{
          		
	            poruka.setForeground(Color.red);
	            poruka.setText(Fun.Convert("Trgovina misteriozno nestala !! "));
	            w_naztrg.setValue("Trgovina misteriozno nestala !! ");
          	}

			rs.close();

			stmt_read.close();
	    }
	    catch (Exception sqle)
	    {
	        sqle.printStackTrace();
	        System.out.println(sqle.getMessage()); 
	    } 
	    // Text that does not parse is only logged, and the value stays 0, so the window opens with
	    // no document loaded.
	    int i_bropri_param = 0;
		try
	    {
			i_bropri_param = Integer.parseInt(w_bropri_param);
	    }
	    catch (Exception e)
	    {
		   e.printStackTrace();
	    } 

	    if (i_bropri_param != 0)
	    {
	      // ctrl_all runs right after loading so the partner and traffic-type names, the tvrprom
	      // values and w_ctrl_dalicije match the loaded header; its result is ignored here, and
	      // any error stays visible in poruka.
	      citaj_primku_glavu();
	      ctrl_all();
	    }
	    
	    // The same GridBagConstraints object is changed and applied before each add, so every
	    // setting that is not set again, such as the 20-pixel left inset, carries over to later
	    // components.
	    JPanel textControlsPane = new JPanel();
	    GridBagLayout gridbag = new GridBagLayout();
	    GridBagConstraints c = new GridBagConstraints();
	    c.insets.left=20;
	    
	    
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
	    textControlsPane.add(l_siftrg );
	    
	    c.gridx = 1;
	    c.gridy = 0;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    
	    gridbag.setConstraints(w_siftrg, c);
	    textControlsPane.add(w_siftrg );
	    
	    c.gridx = 2;
	    c.gridy = 0;
	    c.gridwidth = 2;
	    c.gridheight = 1;
	   
	    gridbag.setConstraints(w_naztrg, c);
	    textControlsPane.add(w_naztrg );

	    c.gridx = 0;
	    c.gridy = 1;
	    c.gridwidth = 1;
	    c.gridheight = 1;

	    gridbag.setConstraints(l_bropri, c);
	    textControlsPane.add(l_bropri );
	    
	    c.gridx = 1;
	    c.gridy = 1;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    
	    gridbag.setConstraints(w_bropri1, c);
	    textControlsPane.add(w_bropri1 );

	    c.gridx = 2;
	    c.gridy = 1;
	    c.gridwidth = 1;
	    c.gridheight = 1;

	    gridbag.setConstraints(l_datpri, c);
	    textControlsPane.add(l_datpri );
	    
	    c.gridx = 3;
	    c.gridy = 1;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    
	    gridbag.setConstraints(w_datpri, c);
	    textControlsPane.add(w_datpri );
	    
	    //=====================
	    
	    
	    c.gridx = 0;
	    c.gridy = 2;
	    c.gridwidth = 1;
	    c.gridheight = 1;

	    gridbag.setConstraints(l_sifpart, c);
	    textControlsPane.add(l_sifpart );
	    
	    c.gridx = 1;
	    c.gridy = 2;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    
	    gridbag.setConstraints(w_sifpart, c);
	    textControlsPane.add(w_sifpart );
	    
	    c.gridx = 2;
	    c.gridy = 2;
	    c.gridwidth = 3;
	    c.gridheight = 1;
	   
	    gridbag.setConstraints(w_nazpart1, c);
	    textControlsPane.add(w_nazpart1 );

	    c.gridx = 5;
	    c.gridy = 2;
	    c.gridwidth = 3;
	    c.gridheight = 1;

	    gridbag.setConstraints(Csifpart, c);
	    textControlsPane.add(Csifpart);
	    
	    //=====================
	    
	    c.gridx = 0;
	    c.gridy = 3;
	    c.gridwidth = 1;
	    c.gridheight = 1;

	    gridbag.setConstraints(l_sifprom, c);
	    textControlsPane.add(l_sifprom );
	    
	    c.gridx = 1;
	    c.gridy = 3;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    
	    gridbag.setConstraints(w_sifprom, c);
	    textControlsPane.add(w_sifprom );
	    
	    c.gridx = 2;
	    c.gridy = 3;
	    c.gridwidth = 3;
	    c.gridheight = 1;
	   
	    gridbag.setConstraints(w_nazprom, c);
	    textControlsPane.add(w_nazprom );

	    c.gridx = 5;
	    c.gridy = 3;
	    c.gridwidth = 3;
	    c.gridheight = 1;

	    gridbag.setConstraints(Csifprom, c);
	    textControlsPane.add(Csifprom);
	    
	    
	    //=====================
	    
	    c.gridx = 0;
	    c.gridy = 4;
	    c.gridwidth = 1;
	    c.gridheight = 1;

	    gridbag.setConstraints(l_komentar, c);
	    textControlsPane.add(l_komentar );
	    
	    c.gridx = 1;
	    c.gridy = 4;
	    c.gridwidth = 3;
	    c.gridheight = 1;
	    
	    gridbag.setConstraints(w_komentar, c);
	    textControlsPane.add(w_komentar );

	    c.gridx = 5;
	    c.gridy = 4;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    
	    gridbag.setConstraints(l_nabavna, c);
	    textControlsPane.add(l_nabavna );

	    c.gridx = 6;
	    c.gridy = 4;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    
	    gridbag.setConstraints(l_rabat, c);
	    textControlsPane.add(l_rabat );


	    //=====================
	    
	    c.gridx = 0;
	    c.gridy = 5;
	    c.gridwidth = 1;
	    c.gridheight = 1;

	    gridbag.setConstraints(l_brdost, c);
	    textControlsPane.add(l_brdost );
	    
	    c.gridx = 1;
	    c.gridy = 5;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    
	    gridbag.setConstraints(w_brdost, c);
	    textControlsPane.add(w_brdost );
	    
	    c.gridx = 2;
	    c.gridy = 5;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	   
	    gridbag.setConstraints(l_datdost, c);
	    textControlsPane.add(l_datdost );
	    
	    c.gridx = 3;
	    c.gridy = 5;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	   
	    gridbag.setConstraints(w_datdost, c);
	    textControlsPane.add(w_datdost );
	    
	    c.gridx = 5;
	    c.gridy = 5;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	   
	    gridbag.setConstraints(w_c_nabvrije, c);
	    textControlsPane.add(w_c_nabvrije );

	    c.gridx = 6;
	    c.gridy = 5;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	   
	    gridbag.setConstraints(w_c_rabat, c);
	    textControlsPane.add(w_c_rabat );

	    //=====================
	    
	    c.gridx = 0;
	    c.gridy = 6;
	    c.gridwidth = 1;
	    c.gridheight = 1;

	    gridbag.setConstraints(l_brrac, c);
	    textControlsPane.add(l_brrac );
	    
	    c.gridx = 1;
	    c.gridy = 6;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    
	    gridbag.setConstraints(w_brrac, c);
	    textControlsPane.add(w_brrac );
	    
	    c.gridx = 2;
	    c.gridy = 6;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	   
	    gridbag.setConstraints(l_datrac, c);
	    textControlsPane.add(l_datrac );
	    
	    c.gridx = 3;
	    c.gridy = 6;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	   
	    gridbag.setConstraints(w_datrac, c);
	    textControlsPane.add(w_datrac );

	    c.gridx = 5;
	    c.gridy = 6;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	   
	    gridbag.setConstraints(w_u_nabvrije, c);
	    textControlsPane.add(w_u_nabvrije );

	    c.gridx = 6;
	    c.gridy = 6;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	   
	    gridbag.setConstraints(w_u_rabat, c);
	    textControlsPane.add(w_u_rabat );


	    //=====================
	    
	    c.gridx = 0;
	    c.gridy = 7;
	    c.gridwidth = 1;
	    c.gridheight = 1;

	    gridbag.setConstraints(l_transdoc, c);
	    textControlsPane.add(l_transdoc );
	    
	    c.gridx = 1;
	    c.gridy = 7;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    
	    gridbag.setConstraints(w_transdoc, c);
	    textControlsPane.add(w_transdoc );
	    
	    c.gridx = 2;
	    c.gridy = 7;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	   
	    gridbag.setConstraints(l_dattrans, c);
	    textControlsPane.add(l_dattrans );
	    
	    c.gridx = 3;
	    c.gridy = 7;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	   
	    gridbag.setConstraints(w_dattrans, c);
	    textControlsPane.add(w_dattrans );

	    c.gridx = 5;
	    c.gridy = 7;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	   
	    gridbag.setConstraints(w_s_nabvrije, c);
	    textControlsPane.add(w_s_nabvrije );

	    c.gridx = 6;
	    c.gridy = 7;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	   
	    gridbag.setConstraints(w_s_rabat, c);
	    textControlsPane.add(w_s_rabat );


	    //=====================
	    
	    c.gridx = 0;
	    c.gridy = 8;
	    c.gridwidth = 1;
	    c.gridheight = 1;

	    gridbag.setConstraints(l_doprsa, c);
	    textControlsPane.add(l_doprsa );
	    
	    c.gridx = 1;
	    c.gridy = 8;
	    c.gridwidth = 3;
	    c.gridheight = 1;
	    
	    gridbag.setConstraints(w_doprsa, c);
	    textControlsPane.add(w_doprsa );
	    	
	    //-------

	    c.anchor = GridBagConstraints.CENTER;
	    
	    c.gridx = 0;
	    c.gridy = 10;
	    c.gridwidth = 6;
	    c.gridheight = 1;
	    
	    gridbag.setConstraints(poruka, c);
	    textControlsPane.add(poruka );

	    
	    
	    // With gridwidth REMAINDER, a component added next would take the rest of row 14.
	    c.gridwidth = GridBagConstraints.REMAINDER;
	    c.anchor = GridBagConstraints.CENTER;
	    c.gridx = 0;
	    c.gridy = 14;
	    
	       
	    //-------
	 
	    textControlsPane.setBorder(
	      BorderFactory.createCompoundBorder(
	          BorderFactory.createTitledBorder(" "), 
	          BorderFactory.createEmptyBorder(1,1,1,1)));
	 
	    //-------
	    // Create every navigation button 
	    
	    JPanel leftPane=new JPanel();
	    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
	    leftPane.setLayout(leftBox);
	    leftPane.add(textControlsPane);
	
      

	    JPanel p = new JPanel();
	    

	    wartikli = new JButton("Artikli");
	    JButton wok       = new JButton("OK");
	    JButton wcancel   = new JButton("Clear");
	    JButton wexit     = new JButton("Exit");
	    wstampa   = new JButton(Fun.Convert("[tampa"));
	    
	    wartikli.setMnemonic(KeyEvent.VK_A);
	    wok.setMnemonic(KeyEvent.VK_O);
	    wcancel.setMnemonic(KeyEvent.VK_C);
	    wexit.setMnemonic(KeyEvent.VK_X);
	    wstampa.setMnemonic(KeyEvent.VK_P);
	    
	    
	    JButton JB_help    = new JButton(Fun.Convert("Pomo}"));
	    JB_help.setMnemonic(KeyEvent.VK_H);
	    
	    
	    // Both buttons start disabled; the OK handler enables printing after a successful save.
	    wartikli.setEnabled(false);
	    wstampa.setEnabled(false);
	    
	    // Printing first checks the operator's right to "Mp25p10_4" through Autorizacija; par[6]
	    // is then replaced by the operator only after that check has passed.
	    wstampa.addActionListener(new ActionListener() 
	    {
		  public void actionPerformed(ActionEvent e) 
		  {
			  
		        String par[] = {"","","","","","","","",""};
		        par[0] = w_poduzece;
		        par[1] = w_nivo;
		        par[2] = w_skladiste;
		        par[3] = w_trgovina;
		        par[4] = w_godina;
		        par[5] = w_status;
				par[6] = "Mp25p10_4";	
					if (!Autorizacija.Autorizacija(par)) { Fun.Greska(f1); return; }
				    try
				    {
				      par[6] = w_operater;
				      par[7] = w_bropri.getText().trim();	        
				      new Mp25p10_4();
					  poruka.setForeground(Color.red);
					  poruka.setText(Fun.Convert(" "));
				    } 
				    catch (Exception ep) 
				    {
				      ep.printStackTrace();
				    }
		  }
	    });
	    
	    
	    // Opens the article window through Mp25p01_art.main with the context array, the operator
	    // in par[6] and the current partner code in par[7].
	    wartikli.addActionListener(new ActionListener() 
	    {
			  public void actionPerformed(ActionEvent e) 
			  {
				  
				    String par[] = {"","","","","","","","",""};
				    par[0] = w_poduzece;
				    par[1] = w_nivo;
				    par[2] = w_skladiste;
				    par[3] = w_trgovina;
				    par[4] = w_godina;
				    par[5] = w_status;
					par[6] = "Mp25p10_2";	
				    try
				    {
			          par[6] = w_operater;
			          par[7] = w_sifpart.getText().trim();
			          Mp25p01_art.main(par,p_artikal);
					    poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(""));
				    }
				    catch (Exception ep) 
				    {
				      ep.printStackTrace();
				    }
			  }
	    });
		// Saves only while w_datpri is still editable; protect_glava makes it read-only after a
		// save, so pressing OK again does nothing until clear_all makes it editable again.
		wok.addActionListener(new ActionListener() 
	    {
			  public void actionPerformed(ActionEvent e) 
			  {
				    //-----
				    String par[] = {"","","","","","","","","","","","","","","","","","","","",""};
				    par[0] = w_poduzece;
				    par[1] = w_nivo;
				    par[2] = w_skladiste;
				    par[3] = w_trgovina;
				    par[4] = w_godina;
				    par[5] = w_status;
				    par[6] = "Mp25p01_2";	
				    
				    try
				    {
					    if (w_datpri.isEditable() ==true)
					    {
						    if (ctrl_all()==true)
						    {
			                  update_all();
			                  wstampa.setEnabled(true);
						    }
					    }
				    }
				    catch (Exception ee) 
				    {
				      ee.printStackTrace();
				    }
			  }
	    });
	    wcancel.addActionListener(new ActionListener()     
	        {
	          public void actionPerformed(ActionEvent e)       
	          {
	        	  clear_all();
	          }
	        });
	    // Exit only hides and disposes the frame; dispose does not raise windowClosing, so the
	    // connection is closed only when the user closes the window itself.
	    wexit.addActionListener(new ActionListener() 
		{
			  public void actionPerformed(ActionEvent e) 
			  {
			    setVisible(false);
			    dispose();
			  }
		});
	    JB_help.addActionListener(new ActionListener()
	    {
			  public void actionPerformed(ActionEvent A)
			  {
		         String ppp[]= {helpDirectory+"/"+w_prghelp+".pdf"};
			     try
			     {
			       Fun.run(ppp);
			     }
			     catch (Exception e)
			     {
			     	e.printStackTrace();
			     }      	
			  }
		});

        
	    p.add (wartikli);
	    p.add(wok);
	    p.add(JB_help);
	    p.add(wstampa);
	    p.add(wexit);
	    
	    BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
	    p.setLayout(leftBox1);
	    
        
	    //----
	    JPanel contentPane = new JPanel();
	    
	    BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
	    contentPane.setLayout(box);
	    contentPane.add(leftPane);
	    contentPane.add(p);

	    // The table is created with a fixed 999 blank rows, and loading only overwrites cells, so
	    // a document can show at most 999 item lines.
	    Object[][] stats = getFileStats();

	    
        // Returns false for each of the six columns, so no cell can be edited; each call also
        // disables the article button and shows the message that only the header can be corrected.
        jt = new JTable(stats,titles) {
		    public boolean isCellEditable(int rowIndex, int mColIndex) 
		    {
		    	wartikli.setEnabled(false);
		    	werrmsg = Fun.Convert(" Mogu}e je ispravljati samo glavu cjenika ");
  				poruka.setText(werrmsg);
  				poruka.setForeground(Color.green.darker());	
  				if (mColIndex==0)
  				{
  					return false;
  				}
  				if (mColIndex==1)
  				{
  					return false;
  				}
  				if (mColIndex==2)
  				{
  					return false;
  				}
  				if (mColIndex==3)
  				{
  					return false;
  				}
  				if (mColIndex==4)
  				{
  					return false;
  				}
  				if (mColIndex==5)
  				{
  					return false;
  				}
 
		    	return true;
		    }
        };

	    jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF  );
	    jt.setRowSelectionAllowed(false);		
	    jt.setColumnSelectionAllowed(false);		
	    jt.setCellSelectionEnabled(false);		

        Font pomfont = new Font("Dialog", Font.BOLD, 15);
	    jt.getTableHeader().setFont(pomfont);

	    // One shared renderer for every header lets the "\n" in titles show as a second header
	    // line.
	    MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
	    // visinu headera
	    Enumeration enum1 = jt.getColumnModel().getColumns();
	    while (enum1.hasMoreElements()) 
	    {
           ((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);
	    }
 
	    jt.getColumnModel().getColumn(0).setPreferredWidth(60);
	    jt.getColumnModel().getColumn(1).setPreferredWidth(132);
	    jt.getColumnModel().getColumn(2).setPreferredWidth(80);
	    jt.getColumnModel().getColumn(3).setPreferredWidth(340);
	    jt.getColumnModel().getColumn(4).setPreferredWidth(80);
	    jt.getColumnModel().getColumn(5).setPreferredWidth(80);


	    //poravnanje u standardnim kolonama 
	    DefaultTableCellRenderer  renderer = new DefaultTableCellRenderer();
	    renderer.setHorizontalAlignment(SwingConstants.RIGHT);
	    

	    DefaultTableCellRenderer centar = new DefaultTableCellRenderer();
	    centar.setHorizontalAlignment(SwingConstants.CENTER);
	    
	    TableColumn redni = jt.getColumnModel().getColumn(0);
	    redni.setCellRenderer(renderer);
	    
	    TableColumn art = jt.getColumnModel().getColumn(1);
	    art.setCellRenderer(renderer);
	    
	    TableColumn art1 = jt.getColumnModel().getColumn(2);
	    art1.setCellRenderer(renderer);
	    
	    TableColumn jm = jt.getColumnModel().getColumn(4);
	    jm.setCellRenderer(centar);
	    
        // kolona sa kolicinom
	    TableColumn kolicina = jt.getColumnModel().getColumn(5);
	    // Quantities are formatted with "##,###,##0.00", so 1234.5 shows as 1,234.50 where the
	    // locale uses comma grouping and a decimal point; DecimalRenderer expects a Double in this
	    // column.
	    kolicina.setCellRenderer(new DecimalRenderer(kune)); 
	    
	    
	    // The items are loaded only now, because jt must exist first; the control sums are filled
	    // only when the Mp25p01 option 10 read through GetChk is 1.
	    if (i_bropri_param != 0)
	    {
	      citaj_primku_stavke();
	      if (w_dali_ctrl_sume == 1)
	        update_ctrl_sume ();
	    }

	    
	    JScrollPane jsp = new JScrollPane(jt);
	    contentPane.add(jsp,"South");

	    setContentPane(contentPane);
	    Fun.center(this);
	}

	/**
	 * Kept empty; all button actions are handled by the anonymous listeners in the constructor.
	 */
	public void actionPerformed(ActionEvent e)
	{

	}
	
    ///////////////////////////////////////////////////////////

	
	
	private boolean citaj_primku_glavu()
	{  
	   try
	   {
		   String sql = "select *        " +
		          "  from c_tprigla_mp     " +
		          " where poduzece    = ? " +
		          " and   siftrg      = ? " +
		          " and   godpri      = ? " +
		          " and   bropri      = ? " ;
		   
		      PreparedStatement  stmt_read  = con.prepareStatement(sql); 
		      stmt_read.setString(1, w_poduzece.trim());
		      stmt_read.setString(2, w_trgovina.trim());
		      stmt_read.setString(3, w_godina);
		      stmt_read.setString(4, w_bropri_param);
		      ResultSet  rs         = stmt_read.executeQuery(); 
	       
          	  if(rs.next() == true)
          	  {
	   	          w_bropri.setValue(new Integer(Integer.parseInt(rs.getString(4))));
	   	          
	   	          insert_bropri = Integer.parseInt(rs.getString(4));
	   	          insert_brojtk = Integer.parseInt(rs.getString(6));
		 	      // Today's date is set first, so a stored date that does not parse as yyyy-MM-dd
		 	      // leaves today in the field, as the catch below also does.
		 	      w_datpri.setValue(new Date()); 
		   	      try
				  {   	    
		   	          SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
				      w_datpri.setValue(datpom.parse(rs.getString(7)));
				   }
				   catch (Exception sqlf)
				   {
				   	 // When the stored date is bad, the field shows today. The same happens for
				   	 // the three dates below.
				   	 w_datpri.setValue(new Date());   	
				   }
		   	      w_sifpart.setValue(new Integer(Integer.parseInt(rs.getString(8))));
		   	      w_komentar.setValue(new String(rs.getString(9)));
		   	       
		   	      w_sifprom.setValue(new Integer(Integer.parseInt(rs.getString(10))));
		   	      w_brdost.setValue(new String(rs.getString(11)));
		   	    
		   	      try
				  {   	    
		   	          SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
				      w_datdost.setValue(datpom.parse(rs.getString(12)));
				   }
				  catch (Exception sqlf)
				  {
				   	w_datdost.setValue(new Date());   	
				  }
		   	      w_brrac.setValue(new String(rs.getString(13)));
		   	      try
				  {   	    
		   	          SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
				      w_datrac.setValue(datpom.parse(rs.getString(14)));
				   }
				  catch (Exception sqlf)
				  {
				   	w_datrac.setValue(new Date());   	
				  }
		   	      w_transdoc.setValue(new String(rs.getString(15)));
		   	      try
				  {   	    
		   	          SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
				      w_dattrans.setValue(datpom.parse(rs.getString(16)));
				   }
				   catch (Exception sqlf)
				   {
				   	w_dattrans.setValue(new Date());   	
				   }
		   	      
		   	      w_doprsa.setValue(new String(rs.getString(17)));
		   	      
		   	      w_c_nabvrije.setValue(new Double(Fun.myGetDouble(rs,"ctrl_nabavna")));
		   	      w_c_rabat.setValue(new Double(Fun.myGetDouble(rs,"ctrl_rabat")));
          	    }
          	    else
          	    {
	                poruka.setForeground(Color.red);
	                poruka.setText(Fun.Convert("Cjenik misteriozno nestao !! "));
	                w_naztrg.setValue("Cjenik misteriozno nestao !! ");
          	    }
                // Builds the display text "bropri/brojtk", for example 15 and 3 give "15/3"; when
                // no header row was found, reading the result set here throws, and the catch below
                // only logs it.
                w_bropri1.setValue(new String(rs.getString(4).trim()+'/'+rs.getString(6).trim()));
			    rs.close();
			    stmt_read.close();
	    }
	    catch (Exception sqle)
	    {
	        sqle.printStackTrace();
	        System.out.println(sqle.getMessage()); 
	    } 
	    // The message is cleared on every path, so the "document not found" text set above does
	    // not stay visible.
	    poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert("  "));
	    return true;
       
		
	}

	
	/**
	 * Fills table rows in brstapri order, taking the article code from column 7 and the quantity
	 * from column 9; it stops at the first missing row or after 999 rows, whichever comes first.
	 * The local wbrojac hides the static field of the same name.
	 */
	private boolean citaj_primku_stavke()
	{

		  try
		  {
			   String sql = "select *        " +
		          "  from v_tprista_mp     " +
		          " where poduzece    = ? " +
		          " and   siftrg      = ? " +
		          " and   godpri      = ? " +
		          " and   bropri      = ? " +
		          " order by  poduzece,siftrg,godpri,datpri,bropri,brstapri ";
	  	    PreparedStatement  stmt_read  = con.prepareStatement(sql); 
	  	    stmt_read.setString(1, w_poduzece.trim());
	  	    stmt_read.setString(2, w_trgovina.trim());
	  	    stmt_read.setString(3, w_godina);
	  	    stmt_read.setString(4, w_bropri_param);
		    ResultSet  rs         = stmt_read.executeQuery(); 
		    
	        int i = 0;
	        int wbrojac=999;
		    double wkolicina=0;
		    for (i=0;i<wbrojac;i++)
		    {
		    	if(rs.next() == true)
		    	{
		    		// The article code goes into both code columns; the second code column starts
		    		// as Integer 0 in getFileStats but receives this string here.
		    		jt.setValueAt(rs.getString(7), i, 1);  
		    		jt.setValueAt(rs.getString(7), i, 2);  
			    	try
			    	{
		                // One extra lookup per item row gets the article name and unit; an unknown
		                // code fills both cells with placeholder text instead of stopping.
		                String sql_artikli ="select * from tartikli where         sifart    = ? " +
		                                    "   and  poduzece  = ? ";
			            PreparedStatement  stmt_artikli  = con.prepareStatement(sql_artikli); 
			            stmt_artikli.setString(1, rs.getString(7).trim());
			            stmt_artikli.setString(2, w_poduzece.trim());
			            ResultSet  rs_art        = stmt_artikli.executeQuery(); 

			            if(rs_art.next()==false)
			            {
			                jt.setValueAt("Artikal ne postoji!", i, 3);  
			                jt.setValueAt("???", i, 4);  
			            }
			            else 
			            {
			                jt.setValueAt(rs_art.getString("nazart") , i, 3);  
		    		        jt.setValueAt(rs_art.getString("jmjere") , i, 4);  
			            }
			           
			            stmt_artikli.close(); 
			    	}
			    	catch (Exception sqle)
			    	{
			            sqle.printStackTrace();
			            System.out.println(sqle.getMessage()); 
			            // If the article lookup fails, filling stops here and returns false, and
			            // the remaining rows keep their blank starting values.
			            return false ;
			    	} 
			    	try
			    	{
		                // A quantity that is not numeric is shown as 0.0, so one bad row does not
		                // stop the loading.
		                wkolicina = Double.parseDouble(rs.getString(9));
			    	}
			    	catch (Exception a)
			    	{
		                wkolicina = 0.0;
			    	} 
	                jt.setValueAt(new Double (wkolicina), i, 5);  
		    	}
		    	else
		    	{ 
		    		break;
		    	}	
		    }
		    rs.close();
		    stmt_read.close(); 
        
	    }
	    catch (Exception sqle)
	    {
	        sqle.printStackTrace();
	        System.out.println(sqle.getMessage()); 
	    } 
	    
	    poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert("  "));
	    return true;

	}	

    ///////////////////////////////////////////////////////////////////////////////////////////////////////
    //
    //               Kontrola svih unesenih podataka prije upisa 
    //
    ///////////////////////////////////////////////////////////////////////////////////////////////////////

	private boolean ctrl_all()
	{

		  try
		  {
			  // For date text of the form DD/MM/YYYY, day takes characters 0-1, month 3-4, and
			  // year everything from index 6 on; a failure here is only printed and leaves dyear
			  // as it was.
			  ddd = w_datpri.getText();
			  dday   = ddd.substring(0,2);
			  dmonth = ddd.substring(3,5);
			  dyear  = ddd.substring(6);
		  }
		  catch (Exception sqlf)
		  {
			    System.out.println(sqlf);
		  }
		  // The document date must fall in the working year passed to main; for a date in any
		  // other year the save is refused.
		  if (Integer.parseInt(w_godina) != Integer.parseInt(dyear))
		  {
			  w_datpri.requestFocus();
			  poruka.setForeground(Color.red);
			  poruka.setText(Fun.Convert("Godina unosa ne može biti različita od godine dokumenta !!"));
			  return false ;
		  }

		  
		  
		  int pom = 0; 
		  pom = Integer.parseInt(w_sifpart.getText()); 
		  
		  
		   if (pom == 0)
		   {
			   w_sifpart.requestFocus();
               poruka.setForeground(Color.red);
               poruka.setText(Fun.Convert("Unos partnera je obavezan !!"));
			   return false;
		   }
      
		   // This length check runs after the zero check and after the parse; with the plain
		   // integer format, "1234567" is 7 characters and is rejected.
		   if(w_sifpart.getText().trim().length()>6)
		   {
			   w_sifpart.requestFocus();
               poruka.setForeground(Color.red);
               poruka.setText(Fun.Convert("[ifra partnera smije imati najvi{e 6 znamenki !!"));
			   return false;
		   }
	   
		  try
		  {
		        // The partner code is put into the SQL text as a parsed int, and the company is
		        // bound as a parameter.
		        String sql = "select * from tpartner " +
                        " where  sifpart  = " + pom + 	
                        "   and  poduzece = ? ";
                
		        PreparedStatement  stmt_read  = con.prepareStatement(sql); 
		        stmt_read.setString(1, w_poduzece.trim());
			    ResultSet  rs         = stmt_read.executeQuery();
			    if(rs.next()==false)
	            {
	                poruka.setForeground(Color.red);
	                poruka.setText(Fun.Convert("Partner ne postoji ! "));
	                rs.close();
	                stmt_read.close();
		            return false ;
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
                      
		  pom = Integer.parseInt(w_sifprom.getText());
          
		  if (pom == 0)
		  {
			  w_sifprom.requestFocus();
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert("Unos {ifre prometa je obavezan !!"));
			  return false;
		  }
      
		  
        // The code text must have at most 4 characters, for example 12345 fails and 1234 passes.
        if(w_sifprom.getText().trim().length()>4)
        {
           w_sifprom.requestFocus();
           poruka.setForeground(Color.red);
           poruka.setText(Fun.Convert("[ifra prometa smije imati najvi{e 4 znamenke !!"));
		   return false;
        }
        
        
	    try
		{
	        String sql = "select * from tvrprom where      poduzece = ? " +
                         " and  sifprom  = ? ";
	        PreparedStatement  stmt_read  = con.prepareStatement(sql); 
	        stmt_read.setString(1, w_poduzece);
	        stmt_read.setString(2, w_sifprom.getText());
		    ResultSet  rs         = stmt_read.executeQuery();
		    if(rs.next()==false)
            {
		    	poruka.setForeground(Color.red);
		    	poruka.setText(Fun.Convert("Vrsta prometa ne postoji !)) "));
                rs.close();
                stmt_read.close();
                return false;
            }
            // Columns 3 to 7 of tvrprom are read by position: the name and then the four numeric
            // values stored in the tvrprom_* fields.
            w_nazprom.setValue(rs.getString(3));
            tvrprom_oznaka     = Integer.parseInt(rs.getString(4));
            tvrprom_dalicije   = Integer.parseInt(rs.getString(5));
            tvrprom_zalumin    = Integer.parseInt(rs.getString(6));
            tvrprom_vpcije     = Integer.parseInt(rs.getString(7));
            rs.close();
            stmt_read.close();
	    }
	    catch (Exception sqle)
	    {
	        sqle.printStackTrace();
	        System.out.println(sqle.getMessage()); 
	    } 
            
            // The first successful check records the traffic type's column-5 value; a later check
            // whose type has a different value sets w_dali_sredicije to 1, and only the
            // constructor sets it back to 0.
            if (w_ctrl_dalicije <0)
            {
            	w_ctrl_dalicije =tvrprom_dalicije;
            }
            else
            {
            	if (w_ctrl_dalicije != tvrprom_dalicije)
            	{
            		w_dali_sredicije = 1;
            	}
            }
            Fun.MyDebug("------CIJE---------"+w_dali_sredicije+"/"+w_ctrl_dalicije);	
		    poruka.setForeground(Color.red);
		    poruka.setText(Fun.Convert("  "));
		    return true;
	}		
	
    ///-------------------------
	
	private boolean read_chk()
	{
	    try
	    {
	        String sql = "select * from tchk where  poduzece     = ? " +
	                     " and program  = 'Mp25p01' " +
	                     " order by 1,2,3 ";
	        PreparedStatement  stmt_read  = con.prepareStatement(sql); 
	        stmt_read.setString(1, w_poduzece);
	        ResultSet  rs         = stmt_read.executeQuery();
	        if (rs.next())
	            w_dali_dobart = Integer.parseInt(rs.getString(5));
	        if (rs.next())
	            w_dali_barcode = Integer.parseInt(rs.getString(5));
	        if (rs.next())
	            w_lindi = Integer.parseInt(rs.getString(5));
	        if (rs.next())
	            w_skracena = Integer.parseInt(rs.getString(5));
	        if (rs.next())
	            w_dalipitati = Integer.parseInt(rs.getString(5));
	        if (rs.next())
	            w_dalizapisnik = Integer.parseInt(rs.getString(5));
	        if (rs.next())
	            w_dali_preskok_kalkulacije = Integer.parseInt(rs.getString(5));
	        if (rs.next())
	            w_dali_smo_promjene = Integer.parseInt(rs.getString(5));
	        if (rs.next())
	            w_dali_smo_snizenja = Integer.parseInt(rs.getString(5));
	        if (rs.next())
	            w_dali_ctrl_sume = 0;
	        rs.close();
	        stmt_read.close();
	    }
	    catch (Exception sqle)
	    {
	        sqle.printStackTrace();
	        System.out.println(sqle.getMessage()); 
	    } 
	    return true;
	}
	
    ///-------------------------
	
	private boolean update_all()
	{

	    try
	    {
			con.setAutoCommit(false);
	        if (update_glava_primke() == false)
	           throw new Exception (" Greska !!");
	    
	        if (update_stavka_primke() == false)
	           throw new Exception (" Greska !!");

            // The header is locked before the commit, so from here on the OK handler no longer
            // saves.
            protect_glava();

	        con.commit();
	    } 
	    catch (Exception sqle)
	    {
	    	try
	    	{
	            con.rollback();
	            con.setAutoCommit(true);
	            System.out.println("rollback");
	            Mp25p10_2.Greska(sqle.getLocalizedMessage());
	    	}
	    	
	    	catch (Exception e)
	    	{
	    	}
	    return false;
	    }	 
	    try
	    {
	       // Turns autocommit back on after a successful commit, so the later single statements
	       // run on their own again.
	       con.setAutoCommit(true);
	    }
	    catch (Exception e) {
	    	
	    }
	    
	    return true;

	}		
	
    ///-------------------
	
	private boolean update_glava_primke()
	{

		  try
		  {
	
		      PreparedStatement stmt = (PreparedStatement) con.
	           prepareStatement("update c_tprigla_mp " +
	        		    "        set datpri    = ? , " +
	                    "        sifpart   = ? , " +
	                    "        komentar  = ? , " +
	                    "        sifprom   = ? , " + 
	                    "        brdost    = ? , " +
	                    "        datdost   = ? , " +
	                    "        brrac     = ? , " +
	                    "        datrac    = ? , " +
	                    "        transdoc  = ? , " +
	                    "        dattrans  = ? , " + 
	                    "        doprsa    = ? , " +
	                    "        sysdat    = ? , " +
	                    "        status    = ? , " +
	                    "        kor_ime   = ? , " +
	                    "        ctrl_nabavna = ? ,       ctrl_rabat   = ? " +
	                    "   where poduzece  = ? " +
		                "   and siftrg    = ? " +
		                "   and godpri    = ? " +
		                "   and bropri    = ? ");


		      
              try
			  {
		          ddd = w_datpri.getText();
				  dday   = ddd.substring(0,2);
				  dmonth = ddd.substring(3,5);
				  dyear  = ddd.substring(6);
				  novi_datum = dyear+"-"+dmonth+"-"+dday;
			      stmt.setDate(1,java.sql.Date.valueOf(novi_datum));
			  }
			  catch (Exception sqlf)
			  {
				    System.out.println(sqlf);
			  }
		      stmt.setInt(2,Integer.parseInt(w_sifpart.getText()));
		      stmt.setString(3,w_komentar.getText());
		      stmt.setInt(4,Integer.parseInt(w_sifprom.getText()));
		      stmt.setString(5,w_brdost.getText());
              try
			  {
		          ddd = w_datdost.getText();
				  dday   = ddd.substring(0,2);
				  dmonth = ddd.substring(3,5);
				  dyear  = ddd.substring(6);
				  novi_datum = dyear+"-"+dmonth+"-"+dday;
			      stmt.setDate(6,java.sql.Date.valueOf(novi_datum));
			  }
			  catch (Exception sqlf)
			  {
				    System.out.println(sqlf);
			  }
		      stmt.setString(7,w_brrac.getText());
              try
			  {
		          ddd = w_datrac.getText();
				  dday   = ddd.substring(0,2);
				  dmonth = ddd.substring(3,5);
				  dyear  = ddd.substring(6);
				  novi_datum = dyear+"-"+dmonth+"-"+dday;
			      stmt.setDate(8,java.sql.Date.valueOf(novi_datum));
			  }
			  catch (Exception sqlf)
			  {
				    System.out.println(sqlf);
			  }
		      stmt.setString(9,w_transdoc.getText());
              try
			  {
		          ddd = w_dattrans.getText();
				  dday   = ddd.substring(0,2);
				  dmonth = ddd.substring(3,5);
				  dyear  = ddd.substring(6);
				  novi_datum = dyear+"-"+dmonth+"-"+dday;
			      stmt.setDate(10,java.sql.Date.valueOf(novi_datum));
			  }
			  catch (Exception sqlf)
			  {
				    System.out.println(sqlf);
			  }
		      stmt.setString(11,w_doprsa.getText());
		      
		      try
			  {
		          ddd = w_sysdat.getText();
				  dday   = ddd.substring(0,2);
				  dmonth = ddd.substring(3,5);
				  dyear  = ddd.substring(6);
				  novi_datum = dyear+"-"+dmonth+"-"+dday;
			      stmt.setDate(12,java.sql.Date.valueOf(novi_datum));
			  }
			  catch (Exception sqlf)
			  {
				    System.out.println(sqlf);
			  }

              //status
		      stmt.setInt(13,0);
		      stmt.setString(14,w_operater);
		      // Amount text uses grouping, for example "1,234.50", so it is parsed with MyDouble
		      // and not with Double.parseDouble.
		      stmt.setDouble(15,MyDouble.parseDouble(w_c_nabvrije.getText().trim()));
		      stmt.setDouble(16,MyDouble.parseDouble(w_c_rabat.getText().trim()));
		      stmt.setString(17,w_poduzece);
		      stmt.setString(18,w_trgovina);
		      stmt.setString(19,w_godina);
		      stmt.setInt(20,insert_bropri);
		      
		      // The success message is shown before the statement runs, so an exception leaves
		      // this text on screen while the method returns false.
		      poruka.setForeground(Color.green.darker()); 
		      poruka.setText("Podaci promijenjeni");
		      int updated = stmt.executeUpdate(); 
			  stmt.close();
			  // If no header row matched, the method returns false, so update_all rolls back the
			  // whole save.
			  if (updated == 0) return false;
			  
              // Shows the saved numbers again, for example 15 and 3 give "15/3".
              w_bropri.setValue(new Integer(insert_bropri));
              w_bropri1.setValue(new String(String.valueOf(insert_bropri)+'/'+String.valueOf(insert_brojtk)));
          }
		  catch (Exception sqle)
		  {
		      sqle.printStackTrace();
		      System.out.println(sqle.getMessage()); 
		      return false;
		  } 

          return true;
		
	}	
    ///---------------------------
	
	
	private boolean update_stavka_primke()
	{

		  try
		  {
 
		      PreparedStatement stmt = (PreparedStatement) con.
	           prepareStatement("update v_tprista_mp " +
	        		    "        set datpri    = ? , " +
	                    "        sifpart   = ? , " +
	                    "        sifoper   = ?   " +
	                    "   where poduzece  = ? " +
		                "   and siftrg    = ? " +
		                "   and godpri    = ? " +
		                "   and bropri    = ? ");


              try
			  {
		          ddd = w_datpri.getText();
				  dday   = ddd.substring(0,2);
				  dmonth = ddd.substring(3,5);
				  dyear  = ddd.substring(6);				  
				  novi_datum = dyear+"-"+dmonth+"-"+dday;
			      stmt.setDate(1,java.sql.Date.valueOf(novi_datum));
			  }
			  catch (Exception sqlf)
			  {
				    System.out.println(sqlf);
			  }
		      stmt.setInt(2,Integer.parseInt(w_sifpart.getText()));
		      stmt.setString(3,w_operater);
		      stmt.setString(4,w_poduzece);
		      stmt.setString(5,w_trgovina);
		      stmt.setString(6,w_godina);
		      stmt.setInt(7,insert_bropri);

		      stmt.executeUpdate(); 
			  stmt.close();

          }
		  catch (Exception sqle)
		  {
		      sqle.printStackTrace();
		      System.out.println(sqle.getMessage()); 
		      return false;
		  } 

          return true;
		
	}		
    ///-------------------------------
	
	private boolean protect_glava()
	{        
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

	    w_u_rabat.setEnabled(false);
	    w_u_nabvrije.setEnabled(false);

	    w_s_rabat.setEnabled(false);
	    w_s_nabvrije.setEnabled(false);
		
		return true;
	}		
	
	
	
///--------------------------

    
    private boolean clear_all()
    {

    	int i=0;
        double a=0;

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

	    try
	    {
		   String sql = "select t1.poduzece," +
		          "        t1.siftrg  ," +
		          "        t1.sifpart ," +
		          "        t2.nazpart1 " +
		          "   from ttrgovin t1 ,tpartner t2" +
		          " where t1.poduzece = ? " +
		          " and   t2.poduzece = ? " +
		          " and   t1.siftrg   = ? " +
		          " and   t1.sifpart = t2.sifpart "+
		          " order by 1,2";	 
	  	   PreparedStatement  stmt_read  = con.prepareStatement(sql); 
	  	   stmt_read.setString(1, w_poduzece.trim());
	  	   stmt_read.setString(2, w_poduzece.trim());
	  	   stmt_read.setString(3, w_trgovina.trim());
	  	   ResultSet rs          = stmt_read.executeQuery(); 
	       
          	if(rs.next() == true)
          	{
          		w_naztrg.setValue(rs.getString(4));
          	}
          	else
          	{
          		
	            poruka.setForeground(Color.red);
	            poruka.setText(Fun.Convert("Trgovina misteriozno nestala !! "));
	            w_naztrg.setValue("Trgovina misteriozno nestala !! ");
          	}

			rs.close();

			stmt_read.close();
	    }
	    catch (Exception sqle)
	    {
	        sqle.printStackTrace();
	        System.out.println(sqle.getMessage()); 
	    } 
        // read_chk runs again here, so the flags follow the current tchk rows, including its
        // setting of w_dali_ctrl_sume when a tenth row exists.
        read_chk();
        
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

        w_datpri.requestFocus();

        // Of the amount fields changed here, only w_c_nabvrije ends up enabled: w_s_rabat is
        // enabled but is disabled again a few lines down, and w_c_rabat keeps the state it had
        // before.
        w_c_nabvrije.setValue(new Double(0.0));
	    w_c_nabvrije.setEnabled(true);
        w_c_rabat.setValue(new Double(0.0));
        w_s_rabat.setEnabled(true);

        w_u_nabvrije.setValue(new Double(0.0));
        w_u_nabvrije.setEnabled(false);
        w_u_rabat.setValue(new Double(0.0));
        w_u_rabat.setEnabled(false);

        w_s_nabvrije.setValue(new Double(0.0));
        w_s_nabvrije.setEnabled(false);
        w_s_rabat.setValue(new Double(0.0));
        w_s_rabat.setEnabled(false);
        
        // When the flag is 1 the visibility stays as it was; no code in this class makes these
        // fields visible.
        if (w_dali_ctrl_sume==0)
        {
            w_c_rabat.setVisible(false);
            w_c_nabvrije.setVisible(false);

            w_u_rabat.setVisible(false);
            w_u_nabvrije.setVisible(false);

            w_s_rabat.setVisible(false);
            w_s_nabvrije.setVisible(false);

        }
        
        tvrprom_oznaka     = 0;
        tvrprom_dalicije   = 0;
        tvrprom_zalumin    = 0;
        tvrprom_vpcije     = 0;

        
        s_kalkulacija_0  = new Double(0.0);
        s_kalkulacija_1  = new Double(0.0);
        s_kalkulacija_2  = new Double(0.0);
        s_kalkulacija_3  = new Double(0.0);
        s_kalkulacija_4  = new Double(0.0);
        s_kalkulacija_5  = new Double(0.0);
        s_kalkulacija_6  = new Double(0.0);
        s_kalkulacija_7  = new Double(0.0);
        s_kalkulacija_8  = new Double(0.0);
        s_kalkulacija_9  = new Double(0.0);
        s_kalkulacija_10 = new Double(0.0);
        s_kalkulacija_11 = new Double(0.0);
        s_kalkulacija_12 = new Double(0.0);
        s_kalkulacija_13 = new Double(0.0);
        s_kalkulacija_14 = new Double(0.0);
        s_kalkulacija_15 = new Double(0.0);
        old_kolicina = 0;
        old_mpcije = 0;
        tzalihe_kolzal=0;tzalihe_vrizal=0;
        tzalihe_kolula=0;tzalihe_vriula=0;
        insert_bropri = 0;
        insert_brojtk = 0;
        temp_art = "";
        temp_calc = 0;
		// Resets the static counter to 999 and blanks all 999 rows with the same starting values
		// getFileStats uses, numbering the rows from 1.
		wbrojac = 999;
	    for (i=0;i<wbrojac;i++)
	    {
            jt.setValueAt (i+1+"", i, 0);  
            jt.setValueAt ("",     i, 1);  
            jt.setValueAt (new Integer(0),     i, 2);  
            jt.setValueAt ("",     i, 3);  
            jt.setValueAt ("",     i, 4);  
            jt.setValueAt (new Double(a),     i, 5);  
            

	    }

        return true;
        
    }	
   
    ///-------------------------------
    private static void Greska (String errmsg)
    {
  	  JOptionPane optionPane = new JOptionPane(
  	  errmsg,
  	  JOptionPane.WARNING_MESSAGE,
  	  JOptionPane.DEFAULT_OPTION);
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
  	  dialog.setContentPane(optionPane);
  	  dialog.setDefaultCloseOperation(
  	    JDialog.DO_NOTHING_ON_CLOSE);
  	  dialog.pack();
  	  dialog.setLocationRelativeTo(f1);
  	  dialog.setVisible(true);
  }
   
   /////////////////////-------------------------------
   
    public Object[][] getFileStats() 
    {
      wbrojac = 999;
      Object[][] results = new Object[wbrojac][6];
      int i = 0;
      double a=0;
      for (i=0;i<wbrojac;i++)
      {
	    results[i][0] = i+1+"";
	    results[i][1] = "";
	    results[i][2] = new Integer(0);
	    results[i][3] = "";
	    results[i][4] = "";
	    results[i][5] = new Double(a);

      }
      return results;
   }      
    
    /**
     * A right-aligned cell renderer that formats a Double value with the DecimalFormat it is
     * given, and shows null as an empty cell.
     */
    class DecimalRenderer extends DefaultTableCellRenderer 
    {
        DecimalFormat formatter;
        DecimalRenderer(String pattern) 
        { this (new DecimalFormat(pattern)); }

        DecimalRenderer(DecimalFormat formatter) 
        {
            this.formatter = formatter;
            setHorizontalAlignment(SwingConstants.RIGHT);
        }
        public void setValue(Object value) 
        {
            // A non-null value that is not a Double throws ClassCastException here; in this class
            // the quantity column only ever receives Double values.
            setText((value == null) ? "" : formatter.format(((Double)value).
                    doubleValue()));
        }
    } // za formatirane brojeve
    
    
    
   /////////////////////-----   
    
    private boolean update_ctrl_sume()
    {
      	String sql_read ="";
      	PreparedStatement  stmt_read ;
      	ResultSet rs ;
      	
	    double p_c_nabvrije=0,p_c_rabat=0;
	    double p_u_nabvrije=0,p_u_rabat=0;
	    double p_s_nabvrije=0,p_s_rabat=0;

		  try
		  {
			  p_c_nabvrije = MyDouble.parseDouble(w_c_nabvrije.getText().trim());
			  p_c_rabat    = MyDouble.parseDouble(w_c_rabat.getText().trim());
			   
		      sql_read = "select "+
		                 "  sum(jfakvrije*kolicina) as fakvrije, "+
		                 "  sum(jrabat*kolicina)    as fakrab "+
		                 "  from tprista_mp     "+
		                 " where poduzece    = ? " +
		                 " and   siftrg      = ? " +
		                 " and   godpri      = ? " +
		                 " and   bropri      = ? " ;
		    	    
		      stmt_read  = con.prepareStatement(sql_read); 
		      stmt_read.setString(1, w_poduzece.trim());
		      stmt_read.setString(2, w_trgovina.trim());
		      stmt_read.setString(3, w_godina);
		      // The document number comes from the plain-integer field, so its text, for example
		      // "1234", has no grouping characters.
		      stmt_read.setString(4, w_bropri.getText().trim());
			  rs         = stmt_read.executeQuery(); 

		      if(rs.next() == true)
		      {
		    	  p_u_nabvrije = Fun.round(Fun.myGetDouble(rs,"fakvrije"),2);
		    	  p_u_rabat    = Fun.round(Fun.myGetDouble(rs,"fakrab"),2);
		      }
	
		      p_s_nabvrije = p_c_nabvrije - p_u_nabvrije;
		      p_s_rabat    = p_c_rabat - p_u_rabat; 
		      
              w_u_nabvrije.setValue(new Double (p_u_nabvrije));
              w_u_rabat.setValue(new Double (p_u_rabat));
	   	      
              w_s_nabvrije.setValue(new Double (p_s_nabvrije));
              w_s_rabat.setValue(new Double (p_s_rabat));
	   	      
              w_s_nabvrije.setBackground(Color.green.darker());
              w_s_rabat.setBackground(Color.green.darker());
	   	      
              // The entered amounts have two decimals and the sums are rounded to two, so equal
              // amounts subtract to exactly 0 and the exact comparison with 0 picks them out.
              if (p_s_nabvrije != 0d)
              {
            	  w_s_nabvrije.setBackground(Color.red);
              }
              if (p_s_rabat != 0d)
              {
            	  w_s_rabat.setBackground(Color.red);
              }
	   	      
		  } 
		  catch (Exception sqle)
		  {
		      sqle.printStackTrace();
		      System.out.println(sqle.getMessage()); 
		      return false ;
		  } 
          
          p_s_rabat    = p_c_rabat - p_u_rabat; 
	   	  
          return true;
    }  

///-------------------------

    public static boolean DaNe_Kontrola_Dialog(final JFrame frame,String poruka)
    {
      JCheckBox b_kontrola          = new JCheckBox();
      
      int        w_dali_kontrola_selected = 0;
      w_dali_kontrola_selected    = Fun.GetChk(con,w_poduzece , "Mp25p01_4" , 5);
      
      b_kontrola.setSelected(false);
      if (w_dali_kontrola_selected == 1)
    	  b_kontrola.setSelected(true);

      Object[] array = {
          new JLabel("Ozna\u010diti cjenik kao kontroliran "),
          b_kontrola,
      };
   
      int n = JOptionPane.showConfirmDialog(frame, array, poruka,  JOptionPane.YES_NO_OPTION);

      w_dali_kontrolirana = 0;
      if (b_kontrola.isSelected())
    	  w_dali_kontrolirana = 1;

      
      if (n == JOptionPane.YES_OPTION) 
      {
          return true;
      } 
      else if (n == JOptionPane.NO_OPTION) 
      {
    	  return false;
      } 
      
      return false;        // nije stisnut nijedan gumb
  }  
    
               ///--------------------------------------
    
    private boolean update_status_1(String w_bropri)
	{
		  try
		  {
		        String sql = "" +
                "select * from tprista_mp                       " +          
                " where poduzece    = ? " +
                " and   siftrg      = ? " +
                " and   godpri      = ? " +
                " and   bropri      = ? " +
                " and   formula = 8   "; 		                 
		        
		        PreparedStatement  stmt_read  = con.prepareStatement(sql); 
		        stmt_read.setString(1, w_poduzece.trim());
		        stmt_read.setString(2, w_trgovina.trim());
		        stmt_read.setString(3, w_godina);
		        stmt_read.setString(4, w_bropri);
			    ResultSet  rs         = stmt_read.executeQuery();
			    // An empty result is the allowed case, so the method goes on to the update.
			    if(rs.next()==false)
	            {
	            }
			    else
			    {
	                poruka.setForeground(Color.red);
	                poruka.setText(Fun.Convert("Primka zapisnika o promijeni cijena ne mo\u017ee se otvoriti ni dirati !"));
	                rs.close();
	                stmt_read.close();
	                return false ;
			    }

		        rs.close();
			    stmt_read.close();

		        
		        PreparedStatement stmt = (PreparedStatement) con.
		           prepareStatement("update tprigla_mp "+
		                            "       set ctrl_status = 1 ,"+
		                            "        ctrl_oper = ? "+
		                            " where poduzece    = ? " +
		                            " and   siftrg      = ? " +
		                            " and   godpri      = ? " +
		                            " and   bropri      = ? " );
		        stmt.setString(1, w_operater.trim());
		        stmt.setString(2, w_poduzece.trim());
		        stmt.setString(3, w_trgovina.trim());
		        stmt.setString(4, w_godina);
		        stmt.setString(5, w_bropri);
			    
		        Fun.MyDebug(stmt.toString());

			    stmt.executeUpdate();
		    }
		    catch (Exception sqle)
		    {
		        sqle.printStackTrace();
		        System.out.println(sqle.getMessage()); 

	            poruka.setForeground(Color.red);
	            poruka.setText(Fun.Convert("Gre\u0161ka kod otvaranja cjenika !"));
			    return false;
		        
		    } 
		return true;
	  
  }	

    
	///---------------------------- 	
	


	public static void main(String[] args)
	{
	    w_poduzece      = args[0];
	    w_nivo          = args[1];
	    w_skladiste     = args[2];
	    w_trgovina      = args[3];
	    w_godina        = args[4];
	    w_status        = args[5];
		w_operater      = args[6];
	    w_bropri_param  = args[7];
	    try 
	    {
	    	try
	    	{
	             // A configuration load failure is only printed, and each value below then falls
	             // back to its default.
	             IniXml.IniXml();	
	    	}
	    	catch (Exception ep)
	    	{
	    		ep.printStackTrace();
	    	}
	    	helpDirectory     = IniXml.opcije.get("helpDirectory", "N/A");
	    	databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
	    	pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
	    	acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");
	    	dbDriver          = IniXml.opcije.get("dbDriver", "N/A");
	    	dbUrl             = IniXml.opcije.get("dbUrl", "N/A");
	    	dbUser            = IniXml.opcije.get("dbUser", "N/A");
	    	dbPassword        = IniXml.opcije.get("dbPassword", "N/A");
	    	dateFormat        = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

	    	try
	    	{
		    	String databaseDriverName = dbDriver;
		        // Loads the driver class by the configured name before DriverManager opens the
		        // connection; a failure is only printed and leaves con unset, but the window is
		        // built anyway.
		        Class.forName(databaseDriverName).newInstance();
		        con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
	    	}
	    	catch (Exception sqle)
		    {
		        sqle.printStackTrace();
		        System.out.println(sqle.getMessage()); 
		    } 
	        // This local variable hides the static tf field, which stays unset.
	        Mp25p10_2 tf = new Mp25p10_2();   
	        // Closes the shared connection when the user closes the window; the listener does not
	        // dispose the frame itself.
	        tf.addWindowListener(new WindowAdapter()
	        {
	          public void windowClosing(WindowEvent e)
	          {
	        	  try
			      {
			         con.close();
			      }
			      catch (Exception sqle)
			      {
			         sqle.printStackTrace();
			         System.out.println(sqle.getMessage()); 
			      } 
			         
	          }
	        });
	        tf.setVisible(true);
	    }
	    catch (Exception e)
	    {
	        e.printStackTrace();
	        System.out.println("Error in main");
        } // try i catch kraj 
    }
    
/////------------------------------------
}
