/*
 * Copies a stored document, meaning a tprigla_mp header row and its tprista_mp item rows, into a
 * new document, and then books the copy into prices and stock. main copies eight command-line
 * values into static fields, reads settings through IniXml, opens the shared JDBC connection and
 * builds the window. The constructor looks up the shop name and the tchk flags, and when the
 * source number is non-zero it loads the source header into editable fields and the items into a
 * read-only table. Pressing OK runs ctrl_all to check partner, transaction type and delivery or
 * invoice number. Then update_all runs one transaction: it takes two numbers from tbroj, inserts
 * the new header and a trgok row, and for each source item inserts a copy, sets the tcijene price
 * and updates the tzalihe_mp stock. Any step that returns false makes update_all throw, which
 * rolls the whole copy back.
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
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;

/**
 * The whole copy workflow lives in one frame. Session values, the connection, the new numbers and
 * the stock totals are static, so main can set them before construction and every helper reads
 * them directly. Most form fields and the tvrprom flags are instance fields. w_bropri, w_datpri
 * and w_sifpart are static, so every open instance shares them.
 */
public class Mp25p02_6 extends MyJFrame implements ActionListener {

	public static String w_prghelp = "Mp25p02_6";
	public static String helpDirectory = "";
	public static String databaseDirectory = "";
	
	public static String sNameOfPdf = "";
	public static String acrobatpath = "";
	public static String pdfDirectory = "";
	public static String dbDriver = "";
	public static String dbUrl = "";
	public static String dbUser = "";
	public static String dbPassword = "";
	/**
	 * Pattern for every date field. main replaces it from settings before the window is built.
	 * Every later conversion slices the field text at fixed places: day at 0–2, month at 3–5 and
	 * year from 6 on. Any replacement pattern must keep day, month and year at those positions.
	 */
	public static String dateFormat = "dd/MM/yyyy";
	
	/**
	 * The single connection used by every query, insert and update. main opens it and the
	 * window-closing listener closes it. update_all turns auto-commit off for the copy and back on
	 * afterwards, so nothing else should use it for its own transactions while a copy runs.
	 */
	public static Connection con;
	/**
	 * Row count of the item table. getFileStats and clear_all set it to 999, which is the fixed
	 * number of rows the table model is built with. citaj_primku_stavke uses its own local
	 * variable of the same name and value.
	 */
	public static int wbrojac = 0;
    /**
     * The one status line shared by all methods. Red is used for errors and for clearing. Dark
     * green is used for the read-only notice and after inserts. Setting the text to two spaces
     * rather than empty keeps the label's height in the layout.
     */
    protected static JLabel poruka;
    public String werrmsg = "     ";
	public static String sql_where = "";
	/**
	 * w_poduzece, w_trgovina and w_godina are passed through Integer.parseInt before every query
	 * and insert, so each must hold a whole number. w_operater is stored as text in the header and
	 * item rows.
	 */
	public static String w_poduzece = "0";
	public static String w_nivo = "0";
	public static String w_skladiste = "0";
	public static String w_trgovina = "0";
	public static String w_godina = "0";
	public static String w_status = "0";
	public static String w_operater = "";
	/**
	 * Number of the source document, taken from the eighth argument. When it parses to non-zero,
	 * the constructor loads that header and its items. update_all reads the same source items
	 * again by this number when it makes the copy.
	 */
	public static String w_bropri_param = "";
	/**
	 * The item table, shared by the constructor, clear_all and the item loader. It is created once
	 * with exactly 999 rows, and every write into it goes by row index within that range.
	 */
	private static JTable jt; 
	/**
	 * read_chk fills w_dali_dobart from column 5 of the first tchk row for the company and
	 * w_dali_barcode from the second row. If a row is missing, its flag keeps its current value,
	 * which starts at 0.
	 */
	public static int     w_dali_dobart  = 0;
	public static int     w_dali_barcode = 0;
	public static int w_y=0;
	public static int w_editor = 0;
	public static int w_editor1= 0;
	/*        glava 
	*/            
	public JFormattedTextField w_siftrg; 
	public JFormattedTextField w_naztrg;
	public JFormattedTextField w_bropri1;
	/**
	 * The numeric form of the document number. It is static together with w_datpri and w_sifpart,
	 * so the Artikli button's handler and any second window see the same field objects.
	 */
	public static JFormattedTextField w_bropri;     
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
	
    public static JFrame tf;
    public static JFrame f1;
  	
    /**
     * Each combo is built with the code field it is paired with, a width of 15 and the company
     * number. protect_glava disables both combos after a successful copy.
     */
    public Tpartner_Combo Csifpart;
    public Tvrprom_Combo  Csifprom;
	public static  JComponent p_artikal;
  
  	/**
  	 * ctrl_all fills these from columns 4 to 7 of the matching tvrprom row, and clear_all resets
  	 * them to 0. When tvrprom_dalicije equals 1, dodaj_cijenu leaves the price table untouched for
  	 * every copied line.
  	 */
  	public int tvrprom_oznaka;
   	public int tvrprom_dalicije;
   	public int tvrprom_zalumin;
   	public int tvrprom_vpcije;
   	/**
   	 * Working values that clear_all resets. It puts the sixteen Double values back to 0, while the
   	 * String and int values after them keep whatever they hold.
   	 */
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
	public static int s_kalkulacija_21 = 0; 
	/**
	 * upd_zalihe subtracts the old line's quantity and value before it adds the copied line.
	 * clear_all sets both to 0. At 0 the stock update simply adds the copied quantity and its
	 * value on top of the current totals.
	 */
	public static double old_kolicina = 0;
	public static double old_mpcije   = 0;
	/**
	 * dodaj_zalihe reads the current stock row into these four fields, after zeroing them, and
	 * upd_zalihe uses them as the base for the new totals. They hold only the most recently
	 * processed item.
	 */
	public static double tzalihe_kolzal = 0;
	public static double tzalihe_vrizal = 0;
	public static double tzalihe_kolula = 0;
	public static double tzalihe_vriula = 0;
	/**
	 * The new document number. citaj_primku_glavu first fills it from the source header, and
	 * citaj_broj then overwrites it with the tbroj value before any insert. It keys the new
	 * header, the item rows, the price rows and the stock check, and update_broj stores it back
	 * plus one.
	 */
	public static int    insert_bropri  = 0;
	/**
	 * The second new number, taken from the tbroj row for code 550. It goes into column 6 of the
	 * new header and is the key of the trgok row. update_broj_tk stores it back plus one.
	 */
	public static int    insert_brojtk  = 0;
	/*                    stavka 
	 */
	public String tartikli_ambalaza;
	public int    tartikli_sifrogr;
	public int    tartikli_sifpor;
	public double tartikli_kolicina;	
	/*                    ostale 
	*/
	public static String ddd ;
	public static String dday ; 
	public static String dmonth ;
	public static String dyear ;
	public static String novi_datum;
	public static String temp_art = "";
	public int temp_calc = 0;
	public static int    win_calc = 0;
	/**
	 * Created disabled, and isCellEditable disables it again on every edit attempt. Its handler
	 * therefore fires only after something enables the button.
	 */
	public final JButton wartikli;
	
	/**
	 * Headers for the table's six columns: row number, two item-code columns, name, unit and
	 * quantity. getFileStats must build rows of the same width. The DecimalRenderer on the last
	 * column expects a Double in every cell.
	 */
	String[] titles={"Red.\nbr", "Artikal,dob \nbarcod ", "Artikal", " Naziv artikla ", "JM ",
			           Fun.Convert("Koli~ina")};

    @SuppressWarnings({ "static-access", "serial", "unchecked" })
	public Mp25p02_6() throws ParseException{
        super.setTitle("Kloniranje prijemnog lista");
        setLocation(110,100);
        setSize(800,560);

        // Grouped two-decimal format, used only for the quantity column. For example, 4 renders as
        // 4.00 and 1234567.5 renders as 1,234,567.50.
        DecimalFormat   kune = new DecimalFormat("##,###,##0.00" );
        DecimalFormat   f_sifra = new DecimalFormat("###0");

        // A '*' in a MaskFormatter accepts any character, so these fields take free text up to the
        // mask's length. The mask pads unused places with spaces, so getText returns padded text.
        // That is why every length and emptiness check below trims first.
        MaskFormatter   f_bropri1  = new MaskFormatter("*************");        
        MaskFormatter   f_naztrg = new MaskFormatter("******************************");
        // None of these number patterns has a grouping separator, so getText yields plain digits
        // that Integer.parseInt can read in ctrl_all and the inserts. With a grouping pattern, a
        // value such as 1234 would show as '1,234' and those parses would throw.
        DecimalFormat   f_bropri = new DecimalFormat("#####0" );
        MaskFormatter   f_komentar = new MaskFormatter("**********************************************************************************************************************************************************************************************************************************************************");
        MaskFormatter   f_dost = new MaskFormatter("***************");
        w_siftrg  = new JFormattedTextField(f_sifra);
        w_siftrg.setValue( new Integer(0));
        w_naztrg  = new JFormattedTextField(f_naztrg); 
        w_naztrg.setValue( new String (""));
        w_bropri=new JFormattedTextField(f_bropri);
        w_bropri.setValue( new Integer(0));
        w_bropri1=new JFormattedTextField(f_bropri1);
        w_bropri1.setValue( new String (""));
        // Date fields display and parse with dateFormat. Their getText output is what every insert
        // slices by position, so the field must show exactly two day digits, a separator, two
        // month digits, a separator and the year.
        w_datpri = new JFormattedTextField(new SimpleDateFormat(dateFormat));
        w_datpri.setValue( new Date());
   
        w_sifpart = new JFormattedTextField(f_bropri);
        w_sifpart.setValue( new Integer(0));
        w_nazpart1  = new JFormattedTextField(f_naztrg);
        w_nazpart1.setValue( new String (""));
        
        w_sifprom = new JFormattedTextField(f_sifra);
        w_sifprom.setValue( new Integer(0));
        w_nazprom  = new JFormattedTextField(f_naztrg);
        w_nazprom.setValue( new String (""));

        w_komentar  = new JFormattedTextField(f_komentar);
        w_komentar.setValue( new String (""));

        w_brdost = new JFormattedTextField(f_dost);
        w_brdost.setValue( new String (""));
        w_datdost = new JFormattedTextField(new SimpleDateFormat(dateFormat));
        w_datdost.setValue( new Date());
        w_brrac=new JFormattedTextField(f_dost);
        w_brrac.setValue( new String (""));
        w_datrac = new JFormattedTextField(new SimpleDateFormat(dateFormat));
        w_datrac.setValue( new Date());
        w_transdoc=new JFormattedTextField(f_dost);
        w_transdoc.setValue( new String (""));
        w_dattrans = new JFormattedTextField(new SimpleDateFormat(dateFormat));
        w_dattrans.setValue( new Date());
        w_doprsa  = new JFormattedTextField(f_naztrg);
        w_doprsa.setValue( new String (""));
        w_sysdat = new JFormattedTextField(new SimpleDateFormat(dateFormat));
        w_sysdat.setValue( new Date());
        
        // Both combos take the company number that is current at construction time. Because main
        // sets w_poduzece before it creates the window, the lists belong to the command-line
        // company.
        Csifpart = new Tpartner_Combo(w_sifpart,15,w_poduzece); 
        Csifprom = new Tvrprom_Combo(w_sifprom,15,w_poduzece); 
        
        JLabel l_siftrg;
        JLabel l_bropri;
        JLabel l_datpri;
        JLabel l_sifpart;
        JLabel l_sifprom;
        JLabel l_komentar;
        JLabel l_brdost;
        JLabel l_datdost;
        JLabel l_brrac;
        JLabel l_datrac;
        JLabel l_transdoc;
        JLabel l_dattrans;
        JLabel l_doprsa;
                
        l_siftrg=new JLabel(Fun.Convert("[ifra trgovine"));
        l_bropri = new JLabel(Fun.Convert("Broj primke"));
        l_datpri = new JLabel(Fun.Convert("Datum primke"));
        l_sifpart = new JLabel(Fun.Convert("[ifra partnera"));
        l_sifprom = new JLabel(Fun.Convert("[ifra prometa"));
        l_komentar = new JLabel(Fun.Convert("Komentar"));
        l_brdost= new JLabel(Fun.Convert("Broj  dostavnice"));
        l_datdost = new JLabel(Fun.Convert("Datum dostavnice"));
        l_brrac=new JLabel(Fun.Convert("Broj ra~una"));
        l_datrac = new JLabel(Fun.Convert("Datum ra~una"));
        l_transdoc = new JLabel(Fun.Convert("Transportni dokument"));
        l_dattrans = new JLabel(Fun.Convert("Datum transporta"));
        l_doprsa = new JLabel(Fun.Convert("Dopremljeno sa "));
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
        w_sifprom.setToolTipText(Fun.Convert("[ifra vrste prometa (primka, povratnica...)") );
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
        // The shop, both name fields and the number display are read-only from the start. All
        // other header fields stay editable until protect_glava locks them. The OK handler uses
        // w_datpri.isEditable() to decide whether a copy may still run, so that field's editable
        // state doubles as the "not yet copied" flag.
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
        // Column counts set the preferred on-screen widths only. The input limits come from the
        // masks and from the length checks in ctrl_all.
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
        // The initial two-space text gives the label a height before any message is shown, so the
        // grid row does not collapse.
        poruka = new JLabel("  ");
        poruka.setHorizontalAlignment(SwingConstants.CENTER); 
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0)); 
        
        w_siftrg.setValue(new Integer(Integer.parseInt(w_trgovina)));
      	// Looks up the shop name by joining ttrgovin to tpartner on the shop's partner code, with
      	// both tables restricted to the same company. Column 4 of the result is the partner's name
      	// and is shown as the shop name. When no row matches, the not-found text goes into both
      	// the status line and the name field.
      	try {
       		String sql =  "select t1.poduzece,"+
       	    "        t1.siftrg  ,"+
       	    "        t1.sifpart ,"+
      	    "        t2.nazpart1  "+
      	    "  from ttrgovin t1 ,tpartner t2 where t1.poduzece = ? " + 
      	    " and   t2.poduzece = ? " + 
      	    " and   t1.siftrg   = ? " +
      	    " and   t1.sifpart = t2.sifpart "	+
      	    " order by 1,2" ;
      	    PreparedStatement stmt_read = con.prepareStatement(sql);
      	    stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
      	    stmt_read.setInt(2, Integer.parseInt(w_poduzece.trim()));
      	    stmt_read.setInt(3, Integer.parseInt(w_trgovina.trim()));
      	    ResultSet rs = stmt_read.executeQuery();
      	    if(rs.next()) {
      	    	 w_naztrg.setValue(rs.getString(4));
      	     }else{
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
      	    read_chk();
      	    // If the eighth argument is not a whole number, its parse fails and the value stays 0.
      	    // The window then opens with default fields and an empty table. A non-zero number
      	    // loads the source header and then runs ctrl_all, whose lookups fill in the partner
      	    // and transaction-type names and the tvrprom flags. Its result is ignored here.
      	    int i_bropri_param = 0;
          	try {
          		i_bropri_param = Integer.parseInt(w_bropri_param);
          	}catch(Exception e){
          		e.printStackTrace();
          	}
          	if(i_bropri_param != 0){
          		citaj_primku_glavu();
          		ctrl_all();
          	}
            // The form uses a GridBagLayout. Labels go in column 0, codes in column 1, names from
            // column 2 on and combos from column 5. One GridBagConstraints object is reused for
            // every component, so anything not reset carries over, such as the 20-pixel left inset
            // and the WEST anchor set first.
            JPanel textControlsPane = new JPanel();
            GridBagLayout gridbag = new GridBagLayout();
            GridBagConstraints c = new GridBagConstraints();
            c.insets.left = 20; 
            textControlsPane.setLayout(gridbag);
    		c.anchor=GridBagConstraints.WEST;
     	    c.fill = GridBagConstraints.NONE;
    		c.weightx = 0.0;
    		c.weighty = 0.0;
    	    c.gridx = 0;
    		c.gridy = 0;
    		c.gridwidth = 1;
    		c.gridheight = 1;
    		gridbag.setConstraints(l_siftrg,c);
    		textControlsPane.add(l_siftrg);
    		c.gridx = 1;
    		c.gridy = 0;
    		c.gridwidth = 1;
    		c.gridheight = 1;
    		gridbag.setConstraints(w_siftrg,c);
    		textControlsPane.add(w_siftrg);  
    		c.gridx = 2;
    		c.gridy = 0;
    		c.gridwidth = 2;
    		c.gridheight = 1;
    		gridbag.setConstraints(w_naztrg,c);
    		textControlsPane.add(w_naztrg);
    		c.gridx = 0;
    		c.gridy = 1;
    		c.gridwidth = 1;
    		c.gridheight = 1;
    		gridbag.setConstraints(l_bropri,c);
    		textControlsPane.add(l_bropri);
    		c.gridx = 1;
    		c.gridy = 1;
    		c.gridwidth = 1;
    		c.gridheight = 1;
    		gridbag.setConstraints(w_bropri1,c);
    		textControlsPane.add(w_bropri1);   		
    		c.gridx = 2;
    		c.gridy = 1;
    		c.gridwidth = 1;
    		c.gridheight = 1;
    		gridbag.setConstraints(l_datpri,c);
    		textControlsPane.add(l_datpri);
    		c.gridx = 3;
    		c.gridy = 1;
    		c.gridwidth = 1;
    		c.gridheight = 1;
    		gridbag.setConstraints(w_datpri,c);
    		textControlsPane.add(w_datpri);   		   		
    		c.gridx = 0;
    		c.gridy = 2;
    		c.gridwidth = 1;
    		c.gridheight = 1;
    		gridbag.setConstraints(l_sifpart,c);
    		textControlsPane.add(l_sifpart);
    		c.gridx = 1;
    		c.gridy = 2;
    		c.gridwidth = 1;
    		c.gridheight = 1;
    		gridbag.setConstraints(w_sifpart,c);
    		textControlsPane.add(w_sifpart);       	
       		c.gridx = 2;
    		c.gridy = 2;
    		c.gridwidth = 3;
    		c.gridheight = 1;
    		gridbag.setConstraints(w_nazpart1,c);
    		textControlsPane.add(w_nazpart1);
       		c.gridx = 5;
    		c.gridy = 2;
    		c.gridwidth = 3;
    		c.gridheight = 1;
    		gridbag.setConstraints(Csifpart,c);
    		textControlsPane.add(Csifpart);    		  		
    		
    		c.gridx = 0;
    		c.gridy = 3;
    		c.gridwidth = 1;
    		c.gridheight = 1;
    		gridbag.setConstraints(l_sifprom,c);
    		textControlsPane.add(l_sifprom);
    		c.gridx = 1;
    		c.gridy = 3;
    		c.gridwidth = 1;
    		c.gridheight = 1;
    		gridbag.setConstraints(w_sifprom,c);
    		textControlsPane.add(w_sifprom);     		
    		c.gridx = 2;
    		c.gridy = 3;
    		c.gridwidth = 3;
    		c.gridheight = 1;
    		gridbag.setConstraints(w_nazprom,c);
    		textControlsPane.add(w_nazprom);
       		c.gridx = 5;
    		c.gridy = 3;
    		c.gridwidth = 3;
    		c.gridheight = 1;
    		gridbag.setConstraints(Csifprom,c);
    		textControlsPane.add(Csifprom);
    		    		
    		c.gridx = 0;
    		c.gridy = 4;
    		c.gridwidth = 1;
    		c.gridheight = 1;
    		gridbag.setConstraints(l_komentar,c);
    		textControlsPane.add(l_komentar);   		   		
       		c.gridx = 1;
    		c.gridy = 4;
    		c.gridwidth = 3;
    		c.gridheight = 1;
    		gridbag.setConstraints(w_komentar,c);
    		textControlsPane.add(w_komentar);
    		       		
       		c.gridx = 0;
    		c.gridy = 5;
    		c.gridwidth = 1;
    		c.gridheight = 1;
    		gridbag.setConstraints(l_brdost,c);
    		textControlsPane.add(l_brdost);
    		c.gridx = 1;
    		c.gridy = 5;
    		c.gridwidth = 1;
    		c.gridheight = 1;
    		gridbag.setConstraints(w_brdost,c);
    		textControlsPane.add(w_brdost);     		
    		c.gridx = 2;
    		c.gridy = 5;
    		c.gridwidth = 1;
    		c.gridheight = 1;
    		gridbag.setConstraints(l_datdost,c);
    		textControlsPane.add(l_datdost);
       		c.gridx = 3;
    		c.gridy = 5;
    		c.gridwidth = 1;
    		c.gridheight = 1;
    		gridbag.setConstraints(w_datdost,c);
    		textControlsPane.add(w_datdost);		
    		
    		c.gridx = 0;
    		c.gridy = 6;
    		c.gridwidth = 1;
    		c.gridheight = 1;
    		gridbag.setConstraints(l_brrac,c);
    		textControlsPane.add(l_brrac);
    		c.gridx = 1;
    		c.gridy = 6;
    		c.gridwidth = 1;
    		c.gridheight = 1;
    		gridbag.setConstraints(w_brrac,c);
    		textControlsPane.add(w_brrac);    		
       		c.gridx = 2;
    		c.gridy = 6;
    		c.gridwidth = 1;
    		c.gridheight = 1;
    		gridbag.setConstraints(l_datrac,c);
    		textControlsPane.add(l_datrac);
       		c.gridx = 3;
    		c.gridy = 6;
    		c.gridwidth = 1;
    		c.gridheight = 1;
    		gridbag.setConstraints(w_datrac,c);
    		textControlsPane.add(w_datrac);
			   		
       		c.gridx = 0;
    		c.gridy = 7;
    		c.gridwidth = 1;
    		c.gridheight = 1;
    		gridbag.setConstraints(l_transdoc,c);
    		textControlsPane.add(l_transdoc);
    		c.gridx = 1;
    		c.gridy = 7;
    		c.gridwidth = 1;
    		c.gridheight = 1;
    		gridbag.setConstraints(w_transdoc,c);
    		textControlsPane.add(w_transdoc);
    		c.gridx = 2;
    		c.gridy = 7;
    		c.gridwidth = 1;
    		c.gridheight = 1;
    		gridbag.setConstraints(l_dattrans,c);
    		textControlsPane.add(l_dattrans);
    		c.gridx = 3;
    		c.gridy = 7;
    		c.gridwidth = 1;
    		c.gridheight = 1;
    		gridbag.setConstraints(w_dattrans,c);
    		textControlsPane.add(w_dattrans);    		
    		c.gridx = 0;
    		c.gridy = 8;
    		c.gridwidth = 1;
    		c.gridheight = 1;
    		gridbag.setConstraints(l_doprsa,c);
    		textControlsPane.add(l_doprsa);
    		c.gridx = 1;
    		c.gridy = 8;
    		c.gridwidth = 3;
    		c.gridheight = 1;
    		gridbag.setConstraints(w_doprsa,c);
            textControlsPane.add(w_doprsa);    		

            // The status line is centred across six grid columns, below the last field row.
            c.anchor=GridBagConstraints.CENTER;      
            c.gridx = 0;
    		c.gridy = 10;
    		c.gridwidth = 6;
    		c.gridheight = 1;
    		gridbag.setConstraints(poruka,c);
    		textControlsPane.add(poruka);
            c.gridwidth = GridBagConstraints.REMAINDER; 
        	c.anchor=GridBagConstraints.CENTER; 
            c.gridx = 0;
    		c.gridy = 14;
    		textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder( " "), BorderFactory.createEmptyBorder(1,1,1,1)));
    		// leftPane stacks the form panel vertically, and contentPane later stacks leftPane,
    		// the button row and the table in that order.
    		JPanel leftPane = new JPanel();
    		javax.swing.BoxLayout b= new BoxLayout(leftPane,BoxLayout.Y_AXIS);
            leftPane.setLayout(b);
            leftPane.add(textControlsPane);
            JPanel p = new JPanel();
            wartikli = new JButton("Artikli");
            JButton wok = new JButton("OK");
            JButton wcancel = new JButton("Clear");
            JButton wexit = new JButton("Exit");
            JButton wstampa = new JButton(Fun.Convert("[tampa"));
            wartikli.setMnemonic(KeyEvent.VK_A);
            wok.setMnemonic(KeyEvent.VK_O);
            wcancel.setMnemonic(KeyEvent.VK_C);     
            wexit.setMnemonic(KeyEvent.VK_X); 
            wstampa.setMnemonic(KeyEvent.VK_P); 
            // The Artikli button starts disabled. Only OK and Exit, besides it, are placed in the
            // button row.
            wartikli.setEnabled(false);
            wstampa.addActionListener(new ActionListener(){
         		   public void actionPerformed(ActionEvent e){
         			     

         		   }
                   });            	            
         	// Builds the argument array from the static session fields of Mp25p02, not from this
         	// window's own copies, and passes it to Mp25p01_art.main together with p_artikal.
         	// par[6] first gets a fixed name and is then replaced by the operator. par[7] is the
         	// trimmed partner code and par[8] stays empty. Errors are printed and the status line
         	// is left as it was.
         	wartikli.addActionListener(new ActionListener(){
       		public void actionPerformed(ActionEvent e){
       			
       			    String[] par = {"","","","","","","","",""};
       			    par[0] = Mp25p02.w_poduzece;
       				par[1] = Mp25p02.w_nivo;       				
       				par[2] = Mp25p02.w_skladiste;
       				par[3] = Mp25p02.w_trgovina ;
       				par[4] = Mp25p02.w_godina;
        			par[5] = Mp25p02.w_status;
        			par[6] = "Mp25p02_6" ;
     			    try {
        			      par[6] = Mp25p02.w_operater;
        				  par[7] = w_sifpart.getText().trim();
       				      Mp25p01_art.main(par, p_artikal);
       				      poruka.setForeground(Color.red);  
       				      poruka.setText(Fun.Convert(""));  
     			    } catch (Exception ep){
    				       ep.printStackTrace();   					   
     			    }
       				
       			
       		}
       		});

       		
                // OK acts only while w_datpri is editable and ctrl_all passes. In that case
                // update_all runs, Mp25p02.pomrefresh is called and the button is disabled,
                // whatever update_all returned. After a successful copy, protect_glava has also
                // made w_datpri read-only, so this handler does nothing even if the button were
                // enabled again.
                wok.addActionListener(new ActionListener(){
        		public void actionPerformed(ActionEvent e){
        	        if(w_datpri.isEditable()){
        	            if(ctrl_all()){
     	               		  update_all();
     	               		  Mp25p02.pomrefresh();
     	               		  wok.setEnabled(false);
     	               		  }
        	        }
     	    	
        		}
        		});       		
       		
            // Clear resets the form and table through clear_all.
            wcancel.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                    	clear_all();
                    }
                });             
            // Exit hides and disposes of the frame. The connection close in main's listener is
            // tied to the window-closing event, not to dispose.
            wexit.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
	                setVisible(false);
	                dispose();
                   }
            });
            
           
            
            p.add(wartikli);  
            p.add(wok);          
            p.add(wexit);
            javax.swing.BoxLayout b1= new BoxLayout(p,BoxLayout.X_AXIS);
            p.setLayout(b1);
            JPanel contentPane = new JPanel();  
            BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
            contentPane.setLayout(box);            
            contentPane.add(leftPane);
            contentPane.add(p);
            // The table model is built from getFileStats' 999 blank rows. Loading and clearing
            // write into these rows by index, so the table never grows and source items beyond the
            // 999th are not shown.
            Object[][] stats = getFileStats();
            // JTable calls this whenever an edit is attempted, for example on a double-click. As a
            // side effect, the call disables the Artikli button and shows a green notice that only
            // the header can be changed. It then refuses editing for all six columns.
            jt = new JTable(stats,titles) {
           	  public boolean isCellEditable(int rowIndex, int mColIndex) { 
           		    Mp25p02_6.this.wartikli.setEnabled(false);
           		    Mp25p02_6.this.werrmsg = Fun.Convert(" Mogu}e je ispravljati samo glavu primke ");
                    poruka.setText(werrmsg);
                    poruka.setForeground(Color.green.darker());  
                    
                   
                    if (mColIndex==0) return false; 
                    if (mColIndex==1) return false; 
                    if (mColIndex==2) return false;
                    if (mColIndex==3) return false; 
                    if (mColIndex==4) return false;
                	if (mColIndex==5) return false;
                    return true; 
           		}

                };
            // With auto-resize off, the preferred widths below are the real column widths, and the
            // scroll pane scrolls sideways when the total exceeds the window.
            jt.setAutoResizeMode(jt.AUTO_RESIZE_OFF);
            jt.setRowSelectionAllowed(false); 
            jt.setColumnSelectionAllowed(false); 
            jt.setCellSelectionEnabled(false);
            Font pomfont      = new Font("Dialog",Font.BOLD,15);
            jt.getTableHeader().setFont(pomfont); 
            // One MultiLineHeaderRenderer instance is shared by every column header.
            MultiLineHeaderRenderer h_renderer=new MultiLineHeaderRenderer() ;           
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
            // Columns 0 to 2 are right-aligned, the unit column is centred, and the name column
            // keeps the default renderer. The quantity column uses DecimalRenderer with the
            // grouped two-decimal format, which casts its cell values to Double.
            DefaultTableCellRenderer renderer =   new DefaultTableCellRenderer();
            renderer.setHorizontalAlignment(SwingConstants.RIGHT);
            DefaultTableCellRenderer centar =   new DefaultTableCellRenderer();
            centar.setHorizontalAlignment(SwingConstants.CENTER);
            TableColumn redni = jt.getColumnModel().getColumn(0);
       	    redni.setCellRenderer( renderer );                         
            TableColumn art = jt.getColumnModel().getColumn(1);
       	    art.setCellRenderer( renderer );                         
            TableColumn art1 = jt.getColumnModel().getColumn(2);
       	    art1.setCellRenderer( renderer );               
            TableColumn jm = jt.getColumnModel().getColumn(4);
       	    jm.setCellRenderer( centar );
            TableColumn kolicina = jt.getColumnModel().getColumn(5);
       	    kolicina.setCellRenderer(new DecimalRenderer(kune));
       	    // Items are loaded only after the table and its renderers exist, because
       	    // citaj_primku_stavke calls jt.setValueAt directly.
       	    if(i_bropri_param != 0){
              citaj_primku_stavke();
       	    }
        	          	
            JScrollPane jsp = new JScrollPane(jt);
            // contentPane uses a BoxLayout, which ignores the BorderLayout.SOUTH constraint. The
            // scroll pane is simply stacked under the button row.
            contentPane.add(jsp, BorderLayout.SOUTH);
            setContentPane(contentPane);     
            Fun.center(this);      
        }
    
        public void actionPerformed(ActionEvent e) {
        
        }

    
    /**
     * Reads the source header by company, shop, year and document number, and copies its columns
     * into the form by position. Column 4 is the number, 6 the second number, 7 the date and 8 the
     * partner. Then come 9 the comment and 10 the transaction code, and 11 to 17 hold the
     * delivery, invoice and transport texts and dates. That is the same order dodaj_glavu_primke
     * uses when it inserts. Errors are printed and the method always returns true.
     */
    private boolean citaj_primku_glavu() {
    	try {
      	   	String sql =  "select *"+
			" from tprigla_mp"+ 
	 	    " where poduzece    = ? " + 
	 	    " and   siftrg      = ? " +
	 	    " and   godpri      = ? " +  
	 	    " and   bropri      = ? ";
	 	    PreparedStatement stmt_read = con.prepareStatement(sql);
	 	    stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
	 	    stmt_read.setInt(2, Integer.parseInt(w_trgovina.trim()));
	 	    stmt_read.setInt(3, Integer.parseInt(w_godina.trim()));
	 	    stmt_read.setInt(4, Integer.parseInt(w_bropri_param.trim()));
	 	    ResultSet rs = stmt_read.executeQuery();
	 	    if(rs.next()) 
	 	    	{
	 	    	  // Numbers are read as strings and parsed. A null or non-numeric column throws
	 	    	  // here, which skips every later field and lands in the outer catch.
	 	    	  w_bropri.setValue( new Integer(Integer.parseInt(rs.getString(4))));
	 	    	  insert_bropri =  Integer.parseInt(rs.getString(4));
	 	    	  insert_brojtk =  Integer.parseInt(rs.getString(6));
	 	    	  w_datpri.setValue( new Date());
	 		      try { 
	 		    	  // Stored dates are read as yyyy-MM-dd text and parsed into Date values for
	 		    	  // the dd/MM/yyyy field. Each date has its own try, so one bad date does not
	 		    	  // stop the others from loading.
	 		    	  SimpleDateFormat datpom =  new SimpleDateFormat("yyyy-MM-dd"); 
	 		    	  w_datpri.setValue(datpom.parse(rs.getString(7)));
	 		    	} catch(Exception sqlf){
	 		    	  // On a bad stored date the field keeps the date set just before.
	 		    	  w_datpri.setValue(new Date());
	 		    	}   	    	  
	 	    	  w_sifpart.setValue( new Integer(Integer.parseInt(rs.getString(8))));
	 	    	  w_komentar.setValue( new String(rs.getString(9)));
	 	    	  w_sifprom.setValue( new Integer(Integer.parseInt(rs.getString(10))));
	 	    	  w_brdost.setValue( new String(rs.getString(11)));
	 		      try { 
	 		    	  SimpleDateFormat datpom =  new SimpleDateFormat("yyyy-MM-dd"); 
	 		    	  w_datdost.setValue(datpom.parse(rs.getString(12)));
	 		    	} catch(Exception sqlf){
	 		    	  w_datdost.setValue(new Date());
	 		    	}   	    	  	 	    	  
		 	    	  w_brrac.setValue( new String(rs.getString(13)));  
		 		      try { 
		 		    	  SimpleDateFormat datpom =  new SimpleDateFormat("yyyy-MM-dd"); 
		 		    	  w_datrac.setValue(datpom.parse(rs.getString(14)));
		 		    	} catch(Exception sqlf){
		 		    	  w_datrac.setValue(new Date());
		 		    	} 
		 		      w_transdoc.setValue( new String(rs.getString(15)));
		 		      try { 
		 		    	  SimpleDateFormat datpom =  new SimpleDateFormat("yyyy-MM-dd"); 
		 		    	  w_dattrans.setValue(datpom.parse(rs.getString(16)));
		 		    	} catch(Exception sqlf){
		 		    	  w_dattrans.setValue(new Date());
		 		    	}                          	      
		 	    	  w_doprsa.setValue( new String(rs.getString(17)));
	 	    	    }else{
	        	    	 poruka.setForeground(Color.red);
	                     poruka.setText(Fun.Convert("Primka misteriozno nestala !! "));
	                     w_naztrg.setValue("Primka misteriozno nestala !! ");
	                  }
	 	    	  // The display text joins the two numbers with a slash. For example, 125 and 37
	 	    	  // show as '125/37'.
	 	    	  w_bropri1.setValue( new String(rs.getString(4).trim()+'/'+rs.getString(6).trim()));
	 	    	  rs.close();
	 	    	  stmt_read.close(); 
	           } catch (Exception sqle) {
	           	 sqle.printStackTrace(); 
	                System.out.println(sqle.getMessage());
	           }
	           poruka.setForeground(Color.red);
	           poruka.setText(Fun.Convert("  "));
 			   return true;	
    }

    
       
       /**
        * Fills the table from the source items, ordered by date, number and line number. Result
        * row i goes into table row i, for at most 999 rows, and the loop stops at the first
        * missing row. Column 7, the item code, fills both code columns. A tartikli lookup per item
        * gives the name and unit, and column 9 gives the quantity. A failed lookup returns false
        * at once and leaves the later rows blank.
        */
       private boolean citaj_primku_stavke() {   	   
       	try {
      		String sql =  "select *"+
      			" from tprista_mp"+ 
    	 	    " where poduzece    = ? " + 
    	 	    " and   siftrg      = ? " +
    	 	    " and   godpri      = ? " +  
    	 	    " and   bropri      = ? " +
    	 	    " order by "+
   	 	        "  poduzece,"+
   	 	        "siftrg,"+
   	 	        "godpri,"+
   	 	        "datpri,"+
   	 	        "bropri,"+
   	 	        "brstapri ";      	    	    	    
    	 	    PreparedStatement stmt_read = con.prepareStatement(sql);
    	 	    stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
    	 	    stmt_read.setInt(2, Integer.parseInt(w_trgovina.trim()));
    	 	    stmt_read.setInt(3, Integer.parseInt(w_godina.trim()));
    	 	    stmt_read.setInt(4, Integer.parseInt(w_bropri_param.trim()));
    	 	    int i = 0;
    	 	    // A local limit equal to the table's 999 rows. It shadows the static wbrojac
    	 	    // inside this method.
    	 	    int wbrojac = 999;
    	 	    double wkolicina = 0;
    	 	    ResultSet rs = stmt_read.executeQuery();
    	 	    for (i=0;i<wbrojac;i++) {
    	 	    if(rs.next()) 
    	 	    {
    	 	      jt.setValueAt(rs.getString(7) ,i,1);
    	 	      jt.setValueAt(rs.getString(7) ,i,2);
    	 	      try { 
    	  	    	String sql_artikli =  "select * from tartikli where         sifart    = ? "+
    			 	    "   and  poduzece  = ? ";
    			 	    PreparedStatement stmt_artikli = con.prepareStatement(sql_artikli);
    			 	    stmt_artikli.setInt(1, Integer.parseInt(rs.getString(7).trim()));
    			 	    stmt_artikli.setInt(2, Integer.parseInt(w_poduzece.trim()));
    			 	    ResultSet rs_art = stmt_artikli.executeQuery();
    			 	    // When the item code is not in tartikli for this company, the row shows a
    			 	    // not-found text as the name and '???' as the unit, and loading continues.
    			 	    if(!rs_art.next()) {
    			 	    	jt.setValueAt("Artikal ne postoji!"  ,i,3);
    			  	    	jt.setValueAt("???"  ,i,4);
    			 	    } else {
    			 	    	jt.setValueAt(rs_art.getString("nazart")  ,i,3);
    			 	    	jt.setValueAt(rs_art.getString("jmjere")  ,i,4);
    			 	    }	   
    			 	   // Only the statement is closed here. Under JDBC, closing a Statement also
    			 	   // closes its open ResultSet.
    			 	   stmt_artikli.close();
    				} catch (Exception sqle) {
    					sqle.printStackTrace();
    					System.out.println(sqle.getMessage());
    					return false;
    	     		}
    	 	      try { 
    	 		    	// A quantity column that is null or not a number shows as 0 instead of
    	 		    	// stopping the load. The cell is given a Double because the quantity
    	 		    	// renderer casts to Double.
    	 		    	wkolicina = Double.parseDouble(rs.getString(9));
    	 		    	} catch(Exception e){
    	 		    		wkolicina = 0;  
    	 		    	}
    	 	    	  jt.setValueAt(new Double(wkolicina),i,5);
    	 	   }else{
    	 	        break;
    	 	   }	   
    	 	  }  
    	 	    rs.close();
    	 	    stmt_read.close(); 
          } catch (Exception sqle) {
          	 sqle.printStackTrace(); 
               System.out.println(sqle.getMessage());
          }
        
           poruka.setForeground(Color.red);
           poruka.setText(Fun.Convert("  "));
   		   return true;
       }

       /**
        * Checks the header in a fixed order and stops at the first failure. It shows a red message
        * and, for the code fields, moves focus to the field. The partner code must be non-zero, at
        * most 6 characters and present in tpartner for the company. The transaction code must be
        * non-zero, at most 4 characters and present in tvrprom. At least one of the delivery or
        * invoice number must be filled. The lookups also fill both name fields and the four
        * tvrprom flags.
        */
       private boolean ctrl_all() { 
  		  /*                    sifpart
  		   */	        
  		    
  		    int pom =0;  
  	        // The raw field text is parsed outside any try. An empty or non-numeric partner field
  	        // therefore throws NumberFormatException out of ctrl_all, to its caller.
  	        pom  = Integer.parseInt(w_sifpart.getText());
  	        if(pom==0){
  	        	 w_sifpart.requestFocus();
  	             poruka.setForeground(Color.red);
  	             poruka.setText(Fun.Convert("Unos partnera je obavezan !!"));
  	             return false;
    	            } 
  	        // The length counts characters of the trimmed text. For example, 1234567 has 7
  	        // characters and is rejected, while 123456 passes on to the tpartner lookup.
  	        if(w_sifpart.getText().trim().length()>6){
                w_sifpart.requestFocus();
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("[ifra partnera smije imati najvi{e 6 znamenki !!"));
                return false;
          	    } 
  	        try {
  	    	    String sql =  "select * from tpartner "+ 
  	    	    " where  sifpart  = ? " + 
  	    	    "   and  poduzece = ? ";
  	    	    PreparedStatement stmt_read = con.prepareStatement(sql);
  	    	    stmt_read.setInt(1, pom);
  	    	    stmt_read.setInt(2, Integer.parseInt(w_poduzece.trim()));
  	    	    ResultSet rs = stmt_read.executeQuery();
  	    	    // A missing partner closes the reader and fails the check. A found one shows its
  	    	    // nazpart1 in the name field. A database exception is printed and checking
  	    	    // continues with the transaction code.
  	    	    if (!rs.next()){
  	                    poruka.setForeground(Color.red);
  	                    poruka.setText(Fun.Convert("Partner ne postoji ! "));
  	                    rs.close();
  	    	    	    stmt_read.close(); 
  	                    return false; 
  	    	    } else {
  	    	    	w_nazpart1.setValue(rs.getString("nazpart1"));
  	    	    }
  	    	    rs.close();
  	    	    stmt_read.close(); 
          } catch (Exception sqle) {
          	 sqle.printStackTrace(); 
               System.out.println(sqle.getMessage());
          }
  	    // Same parse-then-check pattern as the partner code, with a limit of 4 characters. For
  	    // example, 12345 is rejected before any lookup.
  	    pom  = Integer.parseInt(w_sifprom.getText());
	    if(pom==0){
        	 w_sifprom.requestFocus();
             poruka.setForeground(Color.red);
             poruka.setText(Fun.Convert("Unos {ifre prometa je obavezan !!"));
             return false;
        } 
	    if(w_sifprom.getText().trim().length()>4){
            w_sifprom.requestFocus();
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("[ifra prometa smije imati najvi{e 4 znamenke !!"));
            return false;
      	    } 	
	    try {
    	    String sql =  "select * from tvrprom "+ 
    	    "  where  poduzece = ? " + 
    	    " and  sifprom  = ? "; 
    	    PreparedStatement stmt_read = con.prepareStatement(sql);
    	    stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
    	    stmt_read.setInt(2, pom);
    	    ResultSet rs = stmt_read.executeQuery();
    	    if (!rs.next()){
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert("Vrsta prometa ne postoji !)) "));
                    rs.close();
    	    	    stmt_read.close(); 
                    return false; 
    	    } else {
    	    	    // Column 3 of tvrprom becomes the displayed name, and columns 4 to 7 are
    	    	    // parsed into the flags. A non-numeric flag throws into the catch below after
    	    	    // the name has been set, and checking then continues.
    	    	    w_nazprom.setValue(rs.getString(3));
    	    	    tvrprom_oznaka = Integer.parseInt(rs.getString(4));
    	    	    tvrprom_dalicije = Integer.parseInt(rs.getString(5));
    	    	    tvrprom_zalumin = Integer.parseInt(rs.getString(6)); 
    	    	    tvrprom_vpcije = Integer.parseInt(rs.getString(7));
    	    }
    	    rs.close();
    	    stmt_read.close(); 
      } catch (Exception sqle) {
      	 sqle.printStackTrace(); 
           System.out.println(sqle.getMessage());
      }
      // Both texts are trimmed because mask fields pad with spaces. The check fails only when both
      // are blank, so either number on its own is enough.
      if(w_brdost.getText().trim().length()==0 && w_brrac.getText().trim().length()==0){
      	  w_brdost.requestFocus();
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Broj dostavnice ili ra~una je obavezan"));
            return false;
      }
  	 poruka.setForeground(Color.red);
     poruka.setText(Fun.Convert("  "));
     return true;
 }
        	
       /**
        * Reads the tchk rows for the company and the fixed program name 'Mp25p02', ordered by
        * their first three columns. Column 5 of the first row sets w_dali_dobart and column 5 of
        * the second row sets w_dali_barcode. Missing rows leave the flags unchanged, errors are
        * only printed, and the method always returns true.
        */
       private boolean read_chk() {
    	    try {                                             
               String sql = "select * from tchk where  poduzece     = ? " +
                            " and program  = 'Mp25p02' " + 
 	                     " order by 1,2,3 ";
               PreparedStatement  stmt_read = con.prepareStatement(sql);
               stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
               ResultSet rs = stmt_read.executeQuery(); 
               if(rs.next()){
                   w_dali_dobart  = Integer.parseInt(rs.getString(5));
               }
               if(rs.next()){
                   w_dali_barcode  = Integer.parseInt(rs.getString(5));
               }
               rs.close();  
               stmt_read.close(); 
            } catch (Exception sqle) {
              sqle.printStackTrace(); 
                 System.out.println(sqle.getMessage());
           }    	        	   
     	    	
    	      return true;
    	    
        }
          
     
       
       /**
        * Performs the copy as one transaction with auto-commit off. While the header is editable,
        * it reads both counters, inserts the header and trgok row, locks the form and writes both
        * counters back plus one. It then re-reads the source items and runs every row through
        * dodaj_stavku, dodaj_cijenu and dodaj_zalihe. On success it commits and returns true. Any
        * false result throws, and the catch rolls back, restores auto-commit and shows the
        * message.
        */
       private boolean update_all() {
    	   try {
    		   con.setAutoCommit(false);                                                  
    		   if(w_datpri.isEditable()) {
    	       // Both counters must be read before any insert, because the inserts use
    	       // insert_bropri and insert_brojtk. They are written back only after the inserts
    	       // succeed, and a later rollback undoes that write as well. For example, counter 125
    	       // gives the new document 125 and is stored as 126.
    	       if(!citaj_broj()){
    	    	   throw new Exception(" Greska  !!");
    	       }
    	       if(!citaj_broj_tk()){
    	    	   throw new Exception(" Greska  !!");
    	       }    	       
    	       if(!dodaj_glavu_primke()){
    	    	   throw new Exception(" Greska  !!");    	    	   
    	       }
    	       if(!dodaj_tk()){
    	    	   throw new Exception(" Greska  !!");    	    	   
    	       }
    	       // The form is locked as soon as the header and trgok rows are in, and locked again
    	       // after the items. The OK handler relies on this to refuse a second copy.
    	       protect_glava();
    	       if(!update_broj_tk()){
    	    	   throw new Exception(" Greska  !!");    	    	   
    	       }    	       
    	       if(!update_broj()){
    	    	   throw new Exception(" Greska  !!");    	    	   
    	       } 
    		   }
    	       // The source items are read from the database again rather than from the table, so
    	       // every tprista_mp column is copied, including those the table never shows.
    	       String sql =  "select *"+
      			" from tprista_mp"+ 
    	 	    " where poduzece    = ? " + 
    	 	    " and   siftrg      = ? " +
    	 	    " and   godpri      = ? " +  
    	 	    " and   bropri      = ? " +
    	 	    " order by "+
   	 	        "  poduzece,"+
   	 	        "siftrg,"+
   	 	        "godpri,"+
   	 	        "datpri,"+
   	 	        "bropri,"+
   	 	        "brstapri ";      	    	    	    
    	 	    PreparedStatement stmt_read = con.prepareStatement(sql);
    	 	    stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
    	 	    stmt_read.setInt(2, Integer.parseInt(w_trgovina.trim()));
    	 	    stmt_read.setInt(3, Integer.parseInt(w_godina.trim()));
    	 	    stmt_read.setInt(4, Integer.parseInt(w_bropri_param.trim()));
    	 	    ResultSet rs = stmt_read.executeQuery();
    	 	    while(rs.next()) {
    	    	    if(!dodaj_stavku(rs)){
    	    	      throw new Exception(" Greska  !!");
    	    	    }
    	    	    if(!dodaj_cijenu(rs)){
    	    	      throw new Exception(" Greska  !!");
    	    	    }
    	    	    if(!dodaj_zalihe(rs)){
    	    	       throw new Exception(" Greska  !!");
    	    	    }
    	    	  }
    	    	 rs.close();
    	    	 stmt_read.close();
    	         // The editor counters and win_calc are reset only on the success path, just
    	         // before the commit.
    	         w_editor = 0;
    	         w_editor1= 0;
    	    	 win_calc = 0;
    	    	 protect_glava();
     			 con.commit();
              } catch (Exception sqle) {
     	       	 // The rollback also undoes the tbroj counter updates. Greska shows a modal
     	       	 // dialog, so false is returned only after the user closes it. Any exception
     	       	 // during the rollback itself is swallowed.
     	       	 try{
               	 con.rollback();
               	 con.setAutoCommit(true);
               	 System.out.println("rollback");
                 Greska(sqle.getLocalizedMessage());
               } catch (Exception e){
                
               }	 
     			return false;
              }
		      // Auto-commit is restored separately on the success path, because the catch above
		      // restores it only on failure.
		      try {
			      con.setAutoCommit(true);
			  } catch (Exception e){
			  }
     		  return true;
     	}

       /**
        * Reads the counter for document code 500 for this company, year and shop into
        * insert_bropri. The stored value is the number to hand out next. A missing row shows a red
        * message and returns false. A database or parse error is printed and also returns false,
        * either of which makes update_all roll back.
        */
       private boolean citaj_broj() { 
       	try {
       		   String sql =  "select broj "+
                " from tbroj"+ 
     	 	    " where poduzece  = ? " + 
     	 	    "   and godina    = ? " +
     	 	    "   and oj        = ? " +
     	 	    "   and sifdok    =  500 " ;
     	 	    PreparedStatement stmt_read = con.prepareStatement(sql);
     	 	    stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
     	 	    stmt_read.setInt(2, Integer.parseInt(w_godina.trim()));
     	 	    stmt_read.setInt(3, Integer.parseInt(w_trgovina.trim()));
     	 	    ResultSet rs =  stmt_read.executeQuery();
     	 	    if(rs.next()) {
       	    	 	insert_bropri =  Integer.parseInt(rs.getString(1));
       	    	 	rs.close();
       	    	 	stmt_read.close();
       	    	 	return true;	 
             }else{
     	    	 	poruka.setForeground(Color.red);
     	    	 	poruka.setText(Fun.Convert("Broj 500 misteriozno nestao :)) "));
     	    	 	rs.close();
     	    	 	stmt_read.close();
     	    	 	return false;
     	     }	 	
     	  } catch (Exception sqle) {
     	    	 sqle.printStackTrace(); 
     	         System.out.println(sqle.getMessage());
     	         return false;
     	  }
       }
       
       /**
        * Stores insert_bropri plus one in the same counter row, so a read of 125 leaves 126. The
        * parameters are set out of visual order: 2 to 4 fill the key placeholders after WHERE, and
        * 1 fills the SET placeholder.
        */
       private boolean update_broj() { 
       	try {
       		   String sql =  "update tbroj "+
     	 	    " set broj = ? "+
       	        " where poduzece  = ? " + 
     	 	    "   and godina    = ? " +
     	 	    "   and oj        = ? " +
     	 	    "   and sifdok    =  500 " ;
       	       PreparedStatement stmt = con.prepareStatement(sql);
         	   stmt.setInt(2, Integer.parseInt(w_poduzece.trim()));
         	   stmt.setInt(3, Integer.parseInt(w_godina.trim()));
         	   stmt.setInt(4, Integer.parseInt(w_trgovina.trim()));
         	   stmt.setInt(1,insert_bropri + 1);    	  	 	    
         	   stmt.executeUpdate();  	    	    
       	    	return true;	 
       	  } catch (Exception sqle) {
       	    	 sqle.printStackTrace(); 
       	         System.out.println(sqle.getMessage());
       	         return false;
       	  }
         }
       
       /**
        * Same read as citaj_broj, for counter code 550, into insert_brojtk. A missing row or an
        * error returns false and makes update_all roll back.
        */
       private boolean citaj_broj_tk() { 
           	try {
           		   String sql =  "select broj "+
                    " from tbroj"+ 
         	 	    " where poduzece  = ? " + 
         	 	    "   and godina    = ? " +
         	 	    "   and oj        = ? " +
         	 	    "   and sifdok    =  550 " ;
         	 	    PreparedStatement stmt_read = con.prepareStatement(sql);
         	 	    stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
         	 	    stmt_read.setInt(2, Integer.parseInt(w_godina.trim()));
         	 	    stmt_read.setInt(3, Integer.parseInt(w_trgovina.trim()));
         	 	    ResultSet rs =  stmt_read.executeQuery();
         	 	    if(rs.next()) {
           	    	 	insert_brojtk =  Integer.parseInt(rs.getString(1));
           	    	 	rs.close();
           	    	 	stmt_read.close();
           	    	 	return true;	 
                 }else{
         	    	 	poruka.setForeground(Color.red);
         	    	 	poruka.setText(Fun.Convert("Broj 550 misteriozno nestao :)) "));
         	    	 	rs.close();
         	    	 	stmt_read.close();
         	    	 	return false;
         	     }	 	
         	  } catch (Exception sqle) {
         	    	 sqle.printStackTrace(); 
         	         System.out.println(sqle.getMessage());
         	         return false;
         	  }
           }
           
           /**
            * Stores insert_brojtk plus one in the code-550 counter row. Parameter 1 is the new
            * value and 2 to 4 are the key, in the same layout as update_broj.
            */
           private boolean update_broj_tk() { 
           	try {
           		   String sql =  "update tbroj "+
         	 	    " set broj = ? "+
           	        " where poduzece  = ? " + 
         	 	    "   and godina    = ? " +
         	 	    "   and oj        = ? " +
         	 	    "   and sifdok    =  550 " ;
           	       PreparedStatement stmt = con.prepareStatement(sql);
             	   stmt.setInt(2, Integer.parseInt(w_poduzece.trim()));
             	   stmt.setInt(3, Integer.parseInt(w_godina.trim()));
             	   stmt.setInt(4, Integer.parseInt(w_trgovina.trim()));
             	   stmt.setInt(1,insert_brojtk + 1);    	  	 	    
             	   stmt.executeUpdate();  	    	    
           	    	return true;	 
           	  } catch (Exception sqle) {
           	    	 sqle.printStackTrace(); 
           	         System.out.println(sqle.getMessage());
           	         return false;
           	  }
             }
           
        /**
         * Inserts the new header with 20 values in the table's column order. The key comes from
         * the session fields and the two new numbers, and the form texts are stored as entered.
         * The five form dates are converted to SQL dates, and columns 5 and 19 get a fixed 0.
         * After the insert, the number fields show the new numbers, for example 125 and '125/37'.
         */
        private boolean dodaj_glavu_primke() {  
        	 try {                                                                                          
                PreparedStatement stmt = con.prepareStatement("insert into tprigla_mp values"+ 
	             " ( "+                             
	             " ?,"+ // poduzece = w_poduzece 
                 " ?,"+ // siftrg   = w_trgovina    
                 " ?,"+ // godpri   = godina  
                 " ?,"+ // bropri   = insert_bropri
                 " ?,"+ // 0  
                 " ?,"+ // insert_brojtk  
                 " ?,"+ // datpri   = w_datpri			 
                 " ?,"+ // sifpart  = w_sifpart  
                 " ?,"+ // komentar = w_komentar   
                 " ?,"+ // sifprom  = w_sifprom   
                 " ?,"+ // brdost   = w_brdost   
                 " ?,"+ // datdost  = w_datdost 
                 " ?,"+ // brrac    = w_brrac    
                 " ?,"+ // datrac   = w_datrac           
                 " ?,"+ // transdoc = w_transdoc  
                 " ?,"+ // dattrans = w_dattrans     
                 " ?,"+ // doprsa   = w_doprsa   
                 " ?,"+ // sysdat   = w_sysdat   
                 " ?,"+ // 0 
                 " ?"+  // operater  
                 " )");  
                 stmt.setInt(1,Integer.parseInt(w_poduzece));  // poduzece 
                 stmt.setInt(2,Integer.parseInt(w_trgovina));  // siftrg   
                 stmt.setInt(3,Integer.parseInt(w_godina));    // godpri  
                 stmt.setInt(4,insert_bropri);  // bropri   
                 stmt.setInt(5,0);
                 stmt.setInt(6,insert_brojtk);
                 
                 // Characters 0–1 are the day, 3–4 the month and 6 onward the year. They are
                 // rejoined as year-month-day because java.sql.Date.valueOf accepts only that
                 // order. If the text cannot be converted, the error is printed and parameter 7 is
                 // left unset.
                 try {                                                                                                                 	
                 ddd = w_datpri.getText();
                 dday = ddd.substring(0, 2);
                 dmonth = ddd.substring(3, 5);
                 dyear = ddd.substring(6);
                 novi_datum = dyear + "-" + dmonth + "-"+ dday;
                 stmt.setDate(7,java.sql.Date.valueOf(novi_datum));
                 } catch (Exception sqlf) {
                     System.out.println(sqlf);
                 }                 
                 
                 // The partner and transaction codes are parsed from the raw field text. They have
                 // already passed ctrl_all, so they are non-zero whole numbers here.
                 stmt.setInt(8,Integer.parseInt(w_sifpart.getText()));  // sifpart 
                 stmt.setString(9,w_komentar.getText()); // komentar
                 stmt.setInt(10,Integer.parseInt(w_sifprom.getText()));  // sifprom   
                 stmt.setString(11,w_brdost.getText()); // brdost
                 try {                                                                                                                 	
                 ddd = w_datdost.getText();
                 dday = ddd.substring(0, 2);
                 dmonth = ddd.substring(3, 5);
                 dyear = ddd.substring(6);
                 novi_datum = dyear + "-" + dmonth + "-"+ dday;
                 stmt.setDate(12,java.sql.Date.valueOf(novi_datum));
                 } catch (Exception sqlf) {
                     System.out.println(sqlf);
                 }   
                 stmt.setString(13,w_brrac.getText()); // brrac 
                 try {                                                                                                                 	
                 ddd = w_datrac.getText();
                 dday = ddd.substring(0, 2);
                 dmonth = ddd.substring(3, 5);
                 dyear = ddd.substring(6);
                 novi_datum = dyear + "-" + dmonth + "-"+ dday;
                 stmt.setDate(14,java.sql.Date.valueOf(novi_datum));
                 } catch (Exception sqlf) {
                     System.out.println(sqlf);
                 }
                stmt.setString(15,w_transdoc.getText()); // transdoc 
                try {                                                                                                                 	
                 ddd = w_dattrans.getText();
                 dday = ddd.substring(0, 2);
                 dmonth = ddd.substring(3, 5);
                 dyear = ddd.substring(6);
                 novi_datum = dyear + "-" + dmonth + "-"+ dday;
                 stmt.setDate(16,java.sql.Date.valueOf(novi_datum));
                 } catch (Exception sqlf) {
                     System.out.println(sqlf);
                 }                 
                 stmt.setString(17,w_doprsa.getText()); // doprsa 
                 try {                                                                                                                 	
                 // w_sysdat is not placed on the form. It holds the date set at construction or by
                 // clear_all, and that date is stored in column 18.
                 ddd = w_sysdat.getText();
                 dday = ddd.substring(0, 2);
                 dmonth = ddd.substring(3, 5);
                 dyear = ddd.substring(6);
                 novi_datum = dyear + "-" + dmonth + "-"+ dday;
                 stmt.setDate(18,java.sql.Date.valueOf(novi_datum));
                 } catch (Exception sqlf) {
                     System.out.println(sqlf);
                 }                                                   
	             stmt.setInt(19,0);
	             stmt.setString(20,w_operater);
	             poruka.setForeground(Color.green.darker());
                 poruka.setText("Podaci dodani");
	             stmt.executeUpdate();
                 stmt.close();
                 w_bropri.setValue(new Integer(insert_bropri));
                 w_bropri1.setValue( new String (String.valueOf(insert_bropri)+'/'+String.valueOf(insert_brojtk) ));
                 return true;
             } catch (Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
            	return false;
             }
          }
        
        /**
         * Inserts one trgok row of 15 values for the new document. The order is company, year,
         * shop (note year before shop, unlike the header), the second number, the document date,
         * the partner and the first number. Then come a description, four zero amounts, a 1 and
         * two more zeros.
         */
        private boolean dodaj_tk() {  
       	 try {                                                                                          
               PreparedStatement stmt = con.prepareStatement("insert into trgok  values"+ 
	             " ( "+                             
	             " ?,"+ // poduzece = w_poduzece 
                 " ?,"+ // w_godina  
                 " ?,"+ // w_trgovina    
                 " ?,"+ // insert_brojtk
                 " ?,"+ // w_datpri as date  
                 " ?,"+ // sifpart   = w_sifpart  
                 " ?,"+ // insert_bropri
                 " ?,"+ // brdost/sifprom-nazpart1   
                 " ?,"+ // 0    
                 " ?,"+ // 0    
                 " ?,"+ // 0    
                 " ?,"+ // 0    
                 " ?,"+ // 1    
                 " ?,"+ // 0    
                 " ?"+  // 0   
                 " )");  
                stmt.setInt(1,Integer.parseInt(w_poduzece));  // poduzece 

                stmt.setInt(2,Integer.parseInt(w_godina));  // godina   
                stmt.setInt(3,Integer.parseInt(w_trgovina));  // trgovina  
                stmt.setInt(4,insert_brojtk);
                try {                                                                                                                                   	
                 ddd = w_datpri.getText();
                 dday = ddd.substring(0, 2);
                 dmonth = ddd.substring(3, 5);
                 dyear = ddd.substring(6);
                 novi_datum = dyear + "-" + dmonth + "-"+ dday;
                 stmt.setDate(5,java.sql.Date.valueOf(novi_datum));
                 } catch (Exception sqlf) {
                     System.out.println(sqlf);
                 }
                 stmt.setInt(6,Integer.parseInt(w_sifpart.getText()));  // sifpart   
             stmt.setInt(7,insert_bropri);
             // description is cut to 30 characters; shorter texts are stored whole
             try {                                                                                                                   	 
            	 // substring(0,30) throws on text shorter than 30 characters, and the catch
            	 // answers by storing the whole text. For example, delivery 'A12', code 4 and name
            	 // 'XY' give 'A12/4-XY', which is 8 characters and is stored whole.
            	 stmt.setString(8,(w_brdost.getText().trim()+'/'+w_sifprom.getText().trim()+'-'+w_nazpart1.getText().trim()).substring(0,30));
             } catch (Exception sqlf) {
            	 stmt.setString(8,w_brdost.getText().trim()+'/'+w_sifprom.getText().trim()+'-'+w_nazpart1.getText().trim());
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
            } catch (Exception sqle) {
               sqle.printStackTrace();
               System.out.println(sqle.getMessage());
           	   return false;
            }
         }
        
        /**
         * Refuses to copy a line whose line number already exists under the new document number
         * for the same company, shop and year, and returns false so that update_all rolls back.
         * Otherwise it inserts the line through dodaj_stavku_primke and returns that method's
         * result. The date split at the top only refreshes the shared scratch fields.
         */
        private boolean dodaj_stavku(ResultSet rs1) {
       	 try {                                                                                          
                   ddd = w_datpri.getText();
                   dday = ddd.substring(0, 2);
                   dmonth = ddd.substring(3, 5);
                   dyear = ddd.substring(6);
                } catch (Exception sqlf) {
                   System.out.println(sqlf);
                }
                try {
                	String sql =  "select kolicina,mpcije "+
         			" from tprista_mp"+ 
        	 	    " where poduzece  = ? " +
        	 	    "   and siftrg    = ? " +
        	 	    "   and godpri    = ? " +
        	 	    "   and bropri    = ? " +
        	 	    "   and brstapri  = ? " ;
           	    	PreparedStatement stmt_read = con.prepareStatement(sql);
           	    	stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
           	    	stmt_read.setInt(2, Integer.parseInt(w_trgovina.trim()));
           	    	stmt_read.setInt(3, Integer.parseInt(w_godina.trim()));
           	    	stmt_read.setInt(4, insert_bropri);
           	    	stmt_read.setInt(5, rs1.getInt("brstapri"));
           	    	ResultSet rs = stmt_read.executeQuery();
           	    	if(rs.next()) {
           	    	 	rs.close();
           	    	 	stmt_read.close();
           	    	 	return false;	 
                    }
           	    	boolean dodano = dodaj_stavku_primke(rs1);
           	    	rs.close();
           	    	stmt_read.close(); 
           	    	return dodano;
                 } catch (Exception sqle) {
                   sqle.printStackTrace(); 
                   System.out.println(sqle.getMessage());
                   return false;
              }
          }
      		 
       /**
        * Inserts a copy of the source item with 37 values. Company, shop and year come from the
        * session, the date from w_datpri, and the number from insert_bropri. The partner comes
        * from the form, and every other column is taken by name from the source row rs1. The
        * operator column is replaced by w_operater. Note that this table's date column comes
        * before its number column, unlike the header.
        */
       private boolean dodaj_stavku_primke(ResultSet rs1) { 
        	 try {                                                                                          
                PreparedStatement stmt = con.prepareStatement("insert into tprista_mp values"+ 
  	             " ( "+                             
  	             " ?,"+ // poduzece = w_poduzece 
                   " ?,"+ // siftrg   = w_trgovina    
                   " ?,"+ // godpri   = godina  
                   " ?,"+ // datpri   = date(w_datpri)  
                   " ?,"+ // bropri   = insert_bropri   
                   " ?,"+ // brstapri = rs1.getInt(brstapri)			 
                   " ?,"+ // sifart   = rs1.getInt(sifart)  
                   " ?,"+ // sifpart  = w_sifpart  
                   " ?,"+ // kolicina = rs1.getDouble(kolicina)   
                   " ?,"+ // formula   = rs1.getInt(formula)  
                   " ?,"+ // fakcije  = rs1.getDouble(fakcije)        
                   " ?,"+ // fakrab = rs1.getDouble(fakrab)   
                   " ?,"+ // ozrab  = rs1.getString(ozrab)  
                   " ?,"+ // zavtro1  = rs1.getDouble(zavtro1)        
                   " ?,"+ // oztros1 = rs1.getString(oztros1)   
                   " ?,"+ // zavtro2  = rs1.getDouble(zavtro2)
                   " ?,"+ // oztros2  = rs1.getString(oztros2)
                   " ?,"+ // zavtro3  = rs1.getDouble(zavtro3)        
                   " ?,"+ // oztros3 = rs1.getString(oztros3)   
                   " ?,"+ // mpmarza    = rs1.getDouble(mpmarza)        
                   " ?,"+ // ozmpmar   = rs1.getString(ozmpmar)                                                    
                   " ?,"+ // sifpor  = rs1.getInt(sifpor)  
                   " ?,"+ // jporez   = rs1.getDouble(jporez)
                   " ?,"+ // vporez   = rs1.getDouble(vporez)		
                   " ?,"+ // mpcije   = rs1.getDouble(mpcije)  
                   " ?,"+ // operater = w_operater 
                   " ?,"+ // jfakvrije  = rs1.getDouble(jfakvrije)
                   " ?,"+ // jnabvrije  = rs1.getDouble(jnabvrije) 
                   " ?,"+ // jrabat  = rs1.getDouble(jrabat) 
                   " ?,"+ // jtros1  = rs1.getDouble(jtros1) 
                   " ?,"+ // jtros2  = rs1.getDouble(jtros2) 
                   " ?,"+ // jtros3  = rs1.getDouble(jtros3) 
                   " ?,"+ // jmpmarza  = rs1.getDouble(jmpmarza) 
                   " ?,"+ // stopapor  = rs1.getDouble(stopapor) 
                   " ?,"+ // jmpvrije  = rs1.getDouble(jmpvrije)        
                   " ?,"+ // pet  = rs1.getDouble(pet)  
                   " ?"+  // vpet  = rs1.getDouble(vpet)  
                   " )");  
                   stmt.setInt(1,Integer.parseInt(w_poduzece));  // poduzece 
                   stmt.setInt(2,Integer.parseInt(w_trgovina));  // siftrg   
                   stmt.setInt(3,Integer.parseInt(w_godina));    // godpri  
                   // If the date text cannot be converted, parameter 4 is left unset and the error
                   // is printed, and the insert then goes ahead with the remaining values.
                   try { 
	                   ddd = w_datpri.getText();
	                   dday = ddd.substring(0, 2);
	                   dmonth = ddd.substring(3, 5);
	                   dyear = ddd.substring(6);
	                   novi_datum = dyear + "-" + dmonth + "-"+ dday;
                       stmt.setDate(4,java.sql.Date.valueOf(novi_datum)); // datpri
    	               } catch (Exception sqlf) {
    	                System.out.println(sqlf);
    	               }            
                   stmt.setInt(5,insert_bropri); // bropri
	               stmt.setInt(6,rs1.getInt("brstapri"));  // brstapri
                   stmt.setInt(7,rs1.getInt("sifart"));  // sifart 
                   stmt.setInt(8,Integer.parseInt(w_sifpart.getText()));  // sifpart
                   stmt.setDouble(9,rs1.getDouble("kolicina"));  // kolicina 
                   stmt.setInt(10,rs1.getInt("formula"));  // formula 
                   stmt.setDouble(11,rs1.getDouble("fakcije"));  // fakcije 
                   stmt.setDouble(12,rs1.getDouble("fakrab"));   // fakrab
                   stmt.setString(13,rs1.getString("ozrab"));   // ozrab
                   stmt.setDouble(14,rs1.getDouble("zavtro1"));  // zavtro1
                   stmt.setString(15,rs1.getString("oztros1"));   // oztros1
                   stmt.setDouble(16,rs1.getDouble("zavtro2"));  // zavtro2
                   stmt.setString(17,rs1.getString("oztros2"));   // oztros2
                   stmt.setDouble(18,rs1.getDouble("zavtro3"));  // zavtro3
                   stmt.setString(19,rs1.getString("oztros3"));   // oztros3
                   stmt.setDouble(20,rs1.getDouble("mpmarza"));   // mpmarza
                   stmt.setString(21,rs1.getString("ozmpmar"));   // ozmpmar
                   stmt.setInt(22,rs1.getInt("sifpor"));  // sifpor
                   stmt.setDouble(23,rs1.getDouble("jporez"));  // jporez
                   stmt.setDouble(24,rs1.getDouble("vporez"));  // vporez
                   stmt.setDouble(25,rs1.getDouble("mpcije"));   // mpcije
	               stmt.setString(26,w_operater);  // operater 
                   stmt.setDouble(27,rs1.getDouble("jfakvrije"));  // jfakvrije 
                   stmt.setDouble(28,rs1.getDouble("jnabvrije"));   // jnabvrije
                   stmt.setDouble(29,rs1.getDouble("jrabat"));  // jrabat
                   stmt.setDouble(30,rs1.getDouble("jtros1"));   // jtros1
                   stmt.setDouble(31,rs1.getDouble("jtros2"));   // jtros2
                   stmt.setDouble(32,rs1.getDouble("jtros3"));   // jtros3
                   stmt.setDouble(33,rs1.getDouble("jmpmarza"));  // jmpmarza
                   stmt.setDouble(34,rs1.getDouble("stopapor"));  // stopapor
                   stmt.setDouble(35,rs1.getDouble("jmpvrije"));   // jmpvrije
                   stmt.setDouble(36,rs1.getDouble("pet"));  // pet
                   stmt.setDouble(37,rs1.getDouble("vpet"));  // vpet
                   
                   poruka.setForeground(Color.green.darker());
                   poruka.setText("Podaci dodani");
  	             stmt.executeUpdate();
                   stmt.close();
                   return true;
               } catch (Exception sqle) {
                  sqle.printStackTrace();
                  System.out.println(sqle.getMessage());
              	  return false;
               }
            }
       
          /**
           * Leaves prices alone when tvrprom_dalicije is 1. Otherwise it looks up the tcijene row
           * for company, shop and item. With no row it calls ins_cije. With a row whose stored
           * date is on or before the new document date it calls upd_cije. A later stored date
           * keeps the existing price and returns true.
           */
          private boolean dodaj_cijenu(ResultSet rs1) { 
          	if(tvrprom_dalicije == 1){
       		   return true;
       		}
       		 try {                                                                                          
                   String sql =  "select datpri "+
                    " from tcijene"+ 
         	 	    " where poduzece  = ? " +
         	 	    "   and siftrg    = ? " +
         	 	    "   and sifart    = ? "; 
         	 	    PreparedStatement stmt_read = con.prepareStatement(sql);
         	 	    stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
         	 	    stmt_read.setInt(2, Integer.parseInt(w_trgovina.trim()));
         	 	    stmt_read.setInt(3, rs1.getInt("sifart"));
         	 	    ResultSet rs = stmt_read.executeQuery();
                    try {                                                                                          
                       ddd = w_datpri.getText();
                       dday = ddd.substring(0, 2);
                       dmonth = ddd.substring(3, 5);
                       dyear = ddd.substring(6);
                    } catch (Exception sqlf) {
                       System.out.println(sqlf);
                    }
                    int i1 = 0;
                    int i2 = 0;
                    // Dates are compared as whole numbers built as year × 10000 + month × 100 +
                    // day. For example, month 3 and day 7 add 307, so a later day or month always
                    // gives a larger number within the same year. The form date is parsed outside
                    // the inner try, so a non-numeric part throws into the outer catch and returns
                    // false.
                    i1 = (Integer.parseInt(dyear)*10000)+
                         (Integer.parseInt(dmonth)*100)+
                          Integer.parseInt(dday);
                    if(rs.next()) {
                        try {
                        novi_datum = rs.getString(1) ;
                        dyear = novi_datum.substring(0, 4);
                        dmonth = novi_datum.substring(5, 7);
                        dday = novi_datum.substring(8);
                        i2 = (Integer.parseInt(dyear)*10000)+
                             (Integer.parseInt(dmonth)*100)+
                              Integer.parseInt(dday);
                        } catch (Exception sqlf) {
                     
                        }
                        // If the stored date cannot be split, i2 stays 0, which is never above i1,
                        // so the price row is updated.
                        if(i2  <= i1 ){
                          if(!upd_cije(rs1)){
                          return false;
                    	  }
                       }
                    }else{ 
                    if(!ins_cije(rs1)){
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
       		 
      	    /**
      	     * Inserts a price row for the item. cijena1 is the line's mpcije, and cijena2 is
      	     * mpcije minus vporez, so 12.50 and 2.50 give 10.00. cijena3 and two other columns are
      	     * 0, and the document date is written twice, in columns 6 and 11.
      	     */
      	    private boolean ins_cije(ResultSet rs1) {
      	        try { 
      	                PreparedStatement stmt = con.prepareStatement("insert into tcijene  values"+ 
      		             " ( "+ 
       	                 " ?,"+ // poduzece = w_poduzece 
       	                 " ?,"+ // siftrg   = w_trgovina    
                         " ?,"+ // sifart  = rs1.getInt(sifart)  
                         " ?,"+ // bropri   = insert_bropri 
                         " ?,"+ // brstapri  = rs1.getInt(brstapri)     
                         " ?,"+ // datpri   = w_datpri       
                         " ?,"+ // cijena1  = mpcije 
                         " ?,"+ // cijena2  = mpcije - vporez
                         " ?,"+ // cijena3  = 0     
                         " ?,"+ // 0
                         " ?,"+ // w_datpri  
                         " ?"+  // flag 
                         " )"); 
                        stmt.setInt(1,Integer.parseInt(w_poduzece));  // poduzece   
                        stmt.setInt(2,Integer.parseInt(w_trgovina));  // siftrg   
                        stmt.setInt(3,rs1.getInt("sifart"));  // sifart      
      	                stmt.setInt(4,insert_bropri);
                        stmt.setInt(5,rs1.getInt("brstapri"));   // brstapri      
                        try {                                                                                                                                   	
                         ddd = w_datpri.getText();
                         dday = ddd.substring(0, 2);
                         dmonth = ddd.substring(3, 5);
                         dyear = ddd.substring(6);
                         novi_datum = dyear + "-" + dmonth + "-"+ dday;
                         stmt.setDate(6,java.sql.Date.valueOf(novi_datum));
                         } catch (Exception sqlf) {
                             System.out.println(sqlf);
                         }    
                        // Both values are read from the source item row, so the stored prices
                        // match the copied line exactly.
                        double pom = rs1.getDouble("mpcije") -  rs1.getDouble("vporez");  
           	            stmt.setDouble(7,rs1.getDouble("mpcije")); // cijena1
                        stmt.setDouble(8,pom); // cijena2    
                        stmt.setDouble(9,0);   // cijena3           
                        stmt.setInt(10,0);
                        try {                                                                                                                                   	
                            ddd = w_datpri.getText();
                            dday = ddd.substring(0, 2);
                            dmonth = ddd.substring(3, 5);
                            dyear = ddd.substring(6);
                            novi_datum = dyear + "-" + dmonth + "-"+ dday;
                            stmt.setDate(11,java.sql.Date.valueOf(novi_datum));
                            } catch (Exception sqlf) {
                                System.out.println(sqlf);
                            }                       
                   	    stmt.setInt(12,0);  // flag          
      	                stmt.executeUpdate();
                        stmt.close();
                        return true;
                    } catch (Exception sqle) {
                       sqle.printStackTrace();
                       System.out.println(sqle.getMessage());
                    return false;
                    }
                 }    		 
       		 
       	    /**
       	     * Points the existing price row at the new document number and line. It sets the
       	     * document date and the same three prices ins_cije would insert, and resets flag to 0.
       	     * The row is keyed by company, shop and item, so each item has one price row per shop.
       	     */
       	    private boolean upd_cije(ResultSet rs1) {
      	        try { 
      	               PreparedStatement stmt = con.prepareStatement("update tcijene "+
      	                    " set bropri   = ? "+ 
      	                    ",     brstapri = ? "+ 
      	                    ",     datpri   = ? "+
      	                    ",     cijena1  = ? "+ 
      	                    ",     cijena2  = ? "+ 
      	                    ",     cijena3  = ? "+ 
      	                    ",     flag     = 0 "+
      	                " where poduzece  = ? " +
      	                "   and siftrg    = ? " +
      	                "   and sifart    = ? ");
      	               stmt.setInt(7, Integer.parseInt(w_poduzece.trim()));
      	               stmt.setInt(8, Integer.parseInt(w_trgovina.trim()));
      	               stmt.setInt(9, rs1.getInt("sifart"));
		       	    	stmt.setInt(1,insert_bropri);  // bropri      
                        stmt.setInt(2,rs1.getInt("brstapri"));   // brstapri      
                        try {                                                                                                                        	
                         ddd = w_datpri.getText();
                         dday = ddd.substring(0, 2);
                         dmonth = ddd.substring(3, 5);
                         dyear = ddd.substring(6);
                         novi_datum = dyear + "-" + dmonth + "-"+ dday;
                         stmt.setDate(3,java.sql.Date.valueOf(novi_datum));
                         } catch (Exception sqlf) {
                             System.out.println(sqlf);
                         }    
                        double pom = rs1.getDouble("mpcije") -  rs1.getDouble("vporez");  
           	            stmt.setDouble(4,rs1.getDouble("mpcije")); // cijena1
                        stmt.setDouble(5,pom); // cijena2    
                        stmt.setDouble(6,0);   // cijena3           
      	                stmt.executeUpdate();  	    	    
      	    	        return true;	 
      	          } catch (Exception sqle) {
      	    	    	 sqle.printStackTrace(); 
      	    	         System.out.println(sqle.getMessage());
      	    	         return false;
      	    	  }
      	        }    		 
       		 
          
        /**
         * Reads the stock row for company, shop, year and item into the tzalihe_* fields. They are
         * zeroed first, so a new item starts from 0. An existing row goes to upd_zalihe and a
         * missing one to ins_zalihe. A failure in either, or a non-numeric stock column, returns
         * false.
         */
        private boolean dodaj_zalihe(ResultSet rs1) { 
       		 try {                                                                                          
                   String sql =  "select kolzal ,"+
        		" vrizal ,"+
        		" kolula ,"+
        		" vriula "+ 
                " from tzalihe_mp"+ 
      	 	    " where poduzece  = ? " +
      	 	    "   and siftrg    = ? " +
      	 	    "   and godzal    = ? " +
      	 	    "   and sifart    = ? "; 
      	 	    PreparedStatement stmt_read = con.prepareStatement(sql);
      	 	    stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
      	 	    stmt_read.setInt(2, Integer.parseInt(w_trgovina.trim()));
      	 	    stmt_read.setInt(3, Integer.parseInt(w_godina.trim()));
      	 	    stmt_read.setInt(4, rs1.getInt("sifart"));
      	 	    ResultSet rs = stmt_read.executeQuery();
          	    tzalihe_kolzal =0;
          	    tzalihe_vrizal =0;
          	    tzalihe_kolula =0;
          	    tzalihe_vriula =0;
           	    if(rs.next()) {
           	    	 tzalihe_kolzal =  Double.parseDouble(rs.getString(1));
           	    	 tzalihe_vrizal =  Double.parseDouble(rs.getString(2));
           	    	 tzalihe_kolula =  Double.parseDouble(rs.getString(3));
           	    	 tzalihe_vriula =  Double.parseDouble(rs.getString(4));
                     if(!upd_zalihe(rs1)){
                      return false;
                    } 	 
                }else{
           	    	if(!ins_zalihe(rs1)){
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
		   
       	/**
       	 * Inserts a new stock row that holds only this line. Both quantity columns get kolicina,
       	 * and both value columns get kolicina × mpcije, for example 4 × 12.50 = 50.00. Column 5 is
       	 * SQL NULL, columns 6, 7 and 12 to 14 are 0, column 15 is the document date, and the last
       	 * column is a literal null in the SQL. Note that item comes before shop here.
       	 */
       	private boolean ins_zalihe(ResultSet rs1) {
       	        try { 
       	        	
       	                PreparedStatement stmt = con.prepareStatement("insert into tzalihe_mp values"+ 
       		             " ( "+ 
       		             " ?,"+ // poduzece = w_poduzece 
       		             " ?,"+ // sifart   = rs1.getInt(sifart)    
                         " ?,"+ // siftrg   = w_trgovina 
                         " ?,"+ // godzal  = godina
                         " ?,"+ // null  
                         " ?,"+ // 0 
                         " ?,"+ // 0
                         " ?,"+ // kolzal   = kolicina        
                         " ?,"+ // vrizal   = kolicina * mpcije
                         " ?,"+ // kolula   = kolicina        
                         " ?,"+ // vriula   = kolicina * mpcije    
                         " ?,"+ // 0
                         " ?,"+ // 0       
                         " ?,"+ // 0        
                         " ?,"+ // w_datpri        
                         " null"+
                         " )"); 
                        stmt.setInt(1,Integer.parseInt(w_poduzece));  // poduzece   
                        stmt.setInt(2,rs1.getInt("sifart"));  // sifart      
                        stmt.setInt(3,Integer.parseInt(w_trgovina));  // siftrg   
                        stmt.setInt(4,Integer.parseInt(w_godina));  // godzal   
                        // The date split here only refreshes the scratch fields, because parameter
                        // 5 is set to SQL NULL in any case.
                        try {                                                                                                                                      	
                            ddd = w_datpri.getText();
                            dday = ddd.substring(0, 2);
                            dmonth = ddd.substring(3, 5);
                            dyear = ddd.substring(6);
                            novi_datum = dyear + "-" + dmonth + "-"+ dday;
                            stmt.setDate(5,null);
                            } catch (Exception sqlf) {
                                System.out.println(sqlf);
                            }    
       	                stmt.setInt(6,0);            
                        stmt.setInt(7,0);
                        stmt.setDouble(8,rs1.getDouble("kolicina"));  //kolzal         
                        stmt.setDouble(9,rs1.getDouble("kolicina") * rs1.getDouble("mpcije"));  //vrizal
                        stmt.setDouble(10,rs1.getDouble("kolicina"));  //kolula         
                        stmt.setDouble(11,rs1.getDouble("kolicina") * rs1.getDouble("mpcije"));  //vriula
                        stmt.setInt(12,0);            
                        stmt.setInt(13,0);
                        stmt.setInt(14,0);
                        try {                                                                                                                         	
                            ddd = w_datpri.getText();
                            dday = ddd.substring(0, 2);
                            dmonth = ddd.substring(3, 5);
                            dyear = ddd.substring(6);
                            novi_datum = dyear + "-" + dmonth + "-"+ dday;
                            stmt.setDate(15,java.sql.Date.valueOf(novi_datum));
                            } catch (Exception sqlf) {
                                System.out.println(sqlf);
                            }                           
                       stmt.executeUpdate();  	    	    
                       stmt.close();
      	    	       return true;	 
                    } catch (Exception sqle) {
                       sqle.printStackTrace(); 
                       System.out.println(sqle.getMessage());
                       return false;
                    }
                 }
       	 
          	 /**
          	  * New totals are the current stock minus the old line plus the copied line. For
          	  * example, kolzal 10, old_kolicina 0 and kolicina 4 store 14. The value works the
          	  * same way: vrizal 125.00 − 0 + 4 × 12.50 stores 175.00. kolula and vriula get the
          	  * same arithmetic, and zadulaz gets the document date.
          	  */
          	 private boolean upd_zalihe(ResultSet rs1) {
           	        try { 
           	               PreparedStatement stmt = con.prepareStatement("update tzalihe_mp "+
           	                    " set kolzal = ?,"+ 
           	                    "     vrizal = ?,"+ 
           	                    "     kolula = ?,"+
           	                    "     vriula = ?," + 
           	                    "     zadulaz = ?" +           	                    
           	                " where poduzece  = ? " +
           	                "   and siftrg    = ? " +
           	                "   and godzal    = ? " +
           	                "   and sifart    = ? "); 
           	               stmt.setInt(6, Integer.parseInt(w_poduzece.trim()));
           	               stmt.setInt(7, Integer.parseInt(w_trgovina.trim()));
           	               stmt.setInt(8, Integer.parseInt(w_godina.trim()));
           	               stmt.setInt(9, rs1.getInt("sifart"));
           	               stmt.setDouble(1,tzalihe_kolzal  - old_kolicina + rs1.getDouble("kolicina"));  // kolzal      
           	               stmt.setDouble(2,tzalihe_vrizal  - (old_kolicina * old_mpcije) + (rs1.getDouble("kolicina") * rs1.getDouble("mpcije")));   // vrizal      
           	               stmt.setDouble(3,tzalihe_kolula  - old_kolicina + rs1.getDouble("kolicina"));  // kolula      
           	               stmt.setDouble(4,tzalihe_vriula  - (old_kolicina * old_mpcije) + (rs1.getDouble("kolicina") * rs1.getDouble("mpcije")));   // vriula
                           try {                                                                                                                                      	
                            ddd = w_datpri.getText();
                            dday = ddd.substring(0, 2);
                            dmonth = ddd.substring(3, 5);
                            dyear = ddd.substring(6);
                            novi_datum = dyear + "-" + dmonth + "-"+ dday;
                            stmt.setDate(5,java.sql.Date.valueOf(novi_datum));
                           } catch (Exception sqlf) {
                               System.out.println(sqlf);
                           } 
                           stmt.executeUpdate();  	    	    
                           stmt.close();
           	    	       return true;	 
           	          } catch (Exception sqle) {
           	    	    	 sqle.printStackTrace(); 
           	    	         System.out.println(sqle.getMessage());
           	    	         return false;
           	    	  }
           	        }    		 
       	 
            

        /**
         * Makes every header field read-only and disables both combos. Once w_datpri is read-only,
         * the OK handler skips any further copy. Always returns true.
         */
        private boolean protect_glava() { 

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

        /**
         * Restores the editable state that a new window starts with, and re-reads the shop name
         * and tchk flags. It then sets every field back to its default, with the shop code and
         * name set to 0 and empty along with the rest. It zeroes the new numbers, flags and
         * working totals and rewrites all 999 table rows. Always returns true.
         */
        private boolean clear_all() { 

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
         		String sql =  "select t1.poduzece,"+
         	    "        t1.siftrg  ,"+
         	    "        t1.sifpart ,"+
        	    "        t2.nazpart1  "+
        	    "  from ttrgovin t1 ,tpartner t2 where t1.poduzece = ? " + 
        	    " and   t2.poduzece = ? " + 
        	    " and   t1.siftrg   = ? " +
        	    " and   t1.sifpart = t2.sifpart "	+
        	    " order by 1,2" ;
        	    PreparedStatement stmt_read = con.prepareStatement(sql);
        	    stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
        	    stmt_read.setInt(2, Integer.parseInt(w_poduzece.trim()));
        	    stmt_read.setInt(3, Integer.parseInt(w_trgovina.trim()));
        	    ResultSet rs = stmt_read.executeQuery();
        	    if(rs.next()) {
        	    	 w_naztrg.setValue(rs.getString(4));
        	     }else{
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
        	    read_chk();
        	    w_siftrg.setValue(new Integer(0));
        	    w_naztrg.setValue(new String (""));
        	    w_bropri.setValue(new Integer(0));
        	    w_bropri1.setValue(new String (""));
        	    w_datpri.setValue( new Date());
        	    w_sifpart.setValue( new Integer(0));
        	    w_nazpart1.setValue( new String (""));
        	    w_sifprom.setValue( new Integer(0));
        	    w_nazprom.setValue( new String (""));
        	    w_komentar.setValue( new String (""));
        	    w_brdost.setValue( new String (""));
        	    w_datdost.setValue( new Date());
        	    w_brrac.setValue( new String (""));
        	    w_datrac.setValue( new Date());
        	    w_transdoc.setValue( new String (""));
        	    w_dattrans.setValue( new Date());
        	    w_doprsa.setValue( new String (""));
        	    w_sysdat.setValue( new Date());
        	    w_datpri.requestFocus();
        	    tvrprom_oznaka = 0;
        	    tvrprom_dalicije = 0;
        	    tvrprom_zalumin = 0;
        	    tvrprom_vpcije = 0;
           	    s_kalkulacija_0   = new Double(0); 
        	    s_kalkulacija_1   = new Double(0); 
        	    s_kalkulacija_2   = new Double(0); 
        		s_kalkulacija_3   = new Double(0); 
        		s_kalkulacija_4   = new Double(0); 
        		s_kalkulacija_5   = new Double(0); 
        		s_kalkulacija_6   = new Double(0); 
        		s_kalkulacija_7   = new Double(0); 
        		s_kalkulacija_8   = new Double(0); 
        		s_kalkulacija_9   = new Double(0); 
        		s_kalkulacija_10  = new Double(0); 
        		s_kalkulacija_11  = new Double(0); 
        		s_kalkulacija_12  = new Double(0); 
        		s_kalkulacija_13  = new Double(0); 
        		s_kalkulacija_14  = new Double(0); 
        	    s_kalkulacija_15  = new Double(0); 
        	    old_kolicina = 0;
                old_mpcije   = 0;
                tzalihe_kolzal = 0;
                tzalihe_vrizal = 0;
                tzalihe_kolula = 0;
                tzalihe_vriula = 0;
                insert_bropri  = 0;
                insert_brojtk  = 0;
                temp_art = "";
                temp_calc = 0;

                wbrojac = 999;
                int i = 0;
                double amount = 0;
                String pom = "";
           	 	for (i=0;i<wbrojac;i++) {
         		    // Uses the same blank layout as getFileStats: a row number from 1 to 999,
         		    // empty texts, an Integer 0 and a Double 0 quantity. Column 5 must stay a
         		    // Double because its renderer casts to Double.
         		    jt.setValueAt(String.valueOf(i+1),i,0); 
         		    jt.setValueAt("",i,1); 
         			jt.setValueAt(new Integer(0) ,i,2);               
         			jt.setValueAt("",i,3); 
                    jt.setValueAt("",i,4); 
                    jt.setValueAt(new Double(amount),i,5); 
	   	 	    } 
           	 	return true;
        }
            	
    /**
     * Shows errmsg in a modal warning dialog titled with an error text. The listener hides the
     * dialog when the option pane's value property changes, which happens when its button is
     * pressed. The close box is set to do nothing, and setVisible(true) blocks until the dialog is
     * hidden.
     */
    private static void Greska(String errmsg)
             {
		 JOptionPane optionPane = new JOptionPane(	errmsg,JOptionPane.WARNING_MESSAGE,JOptionPane.DEFAULT_OPTION);
	    JDialog dialog = new JDialog(f1,Fun.Convert("Gre{ka!!!"), true);   
		optionPane.addPropertyChangeListener( new PropertyChangeListener() {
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
 	        	dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
	        	dialog.pack();
		        dialog.setLocationRelativeTo(f1);
		        dialog.setVisible(true);
		     }
    
    /**
     * Builds the initial 999 × 6 data array for the table. JTable's array constructor wraps it in
     * a model with a fixed row count, so the table keeps exactly these rows for the life of the
     * window.
     */
    @SuppressWarnings("rawtypes")
	public Object[][] getFileStats(){
    	wbrojac = 999;
	    Object[][] results = new Object[wbrojac][6];
        int i = 0;
        double amount = 0;
        String pom = "";
   	 	for (i=0;i<wbrojac;i++) {
		    results[i][0] = String.valueOf(i+1);
			results[i][1] = "";
			results[i][2] =new Integer(0);
			results[i][3] = "";
			results[i][4] = "" ;
			results[i][5] = new Double(amount);
   	 	}
         return results;   
    	}


    /**
     * A right-aligned renderer that formats Double cell values with the given pattern and shows
     * null as blank. Any other value type in its column throws ClassCastException while the table
     * paints.
     */
    class DecimalRenderer extends DefaultTableCellRenderer {
        DecimalFormat formatter;
        DecimalRenderer(String pattern) {
          this( new DecimalFormat(pattern) );
        }
        DecimalRenderer(DecimalFormat formatter) {
          this.formatter = formatter;
          setHorizontalAlignment(SwingConstants.RIGHT);
        }
        public void setValue(Object value) {
          setText((value == null) ? "" : formatter.format(((Double)value).doubleValue()));
        }
    }


    
    /**
     * Expects at least eight arguments, copied in order into w_poduzece, w_nivo, w_skladiste,
     * w_trgovina, w_godina, w_status, w_operater and w_bropri_param. Fewer arguments throw
     * ArrayIndexOutOfBoundsException before any setting is read. The statics must be set before
     * construction because the constructor queries with them at once.
     */
    public static void main(String[] args) {

        w_poduzece = args[0];
		w_nivo     = args[1];
		w_skladiste  = args[2];
		w_trgovina = args[3];
		w_godina  = args[4];
		w_status = args[5]; 
		w_operater = args[6];
		w_bropri_param = args[7];
					
		Mp25p02_6 tf;
	        
	        try {  
				try {
					// Settings are read through IniXml. A failure there is printed, and the
					// lookups below still run with the defaults they pass: 'N/A' for each key, or
					// dd/MM/yyyy for the date format.
					IniXml.IniXml();
				} catch (Exception ep) {
					ep.printStackTrace();
				}   	
				helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
				databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
				pdfDirectory  = IniXml.opcije.get("pdfDirectory","N/A");
				acrobatpath =   IniXml.opcije.get("acrobatpath","N/A");				
				dbDriver      = IniXml.opcije.get("dbDriver","N/A");
				dbUrl         = IniXml.opcije.get("dbUrl","N/A");
				dbUser        = IniXml.opcije.get("dbUser","N/A");
				dbPassword    = IniXml.opcije.get("dbPassword","N/A");
				dateFormat    = IniXml.opcije.get("dateFormat","dd/MM/yyyy");
				
	        	// Loads the driver class by name and opens the single shared connection. A failure
	        	// is only printed and leaves con null, and the constructor's queries then fail
	        	// inside their own catches.
	        	try{
	                 String databaseDriverName = dbDriver;
	                 Class.forName(databaseDriverName).newInstance();
	                 con = DriverManager.getConnection(dbUrl,dbUser, dbPassword);
	               } catch (Exception sqle) {
	                 sqle.printStackTrace(); 
	                 System.out.println(sqle.getMessage());
	              }
	         tf = new Mp25p02_6();
	         // Closing the window from its title bar closes the shared connection. Errors on close
	         // are printed.
	         tf.addWindowListener(
	    	      new WindowAdapter() {
	    	        @Override
	    	        public void windowClosing(WindowEvent e) {
	    	          try {
	    	            con.close();
	    	          }catch(Exception sqle) {
	    	            sqle.printStackTrace();
	    	            System.out.println(sqle.getMessage());
	    	          } 
	    	        } // Anonimni inner class 
	    	      }
	    	    );
	         tf.setVisible(true);
	     } catch (Exception e) {
	    	 e.printStackTrace();
	    	 System.out.println("Error in main");
	    } 
    }

}
