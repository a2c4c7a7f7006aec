/*
 * Swing window that turns pending price-change lines (tpromc_prep rows with status 0 for one
 * company, year and warehouse) into a saved price-change record. The constructor builds the header
 * and a fixed 9999-row table, loads the pending lines, and lets the user add lines by article code
 * or barcode. ctrl_all guards the header and isCellEditable guards the order of entry. OK runs
 * insert_all in one transaction on the static connection that main opens: it reserves a record
 * number and two receipt numbers, writes receipts, prices, stock and record lines row by row, then
 * stamps the prep rows. Steps share fields, so call order matters.
 */
package hr.obradex.mpvp.vp46p02;

import hr.obradex.mpvp.vp31p01.Vp31p01_20;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.TvrpromVp_Combo;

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
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Enumeration;

import javax.swing.AbstractCellEditor;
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
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;

public class Vp46p02_1 extends MyJFrame implements ActionListener {


/**
 * Base name of the help PDF. The help button joins helpDirectory, a slash, this name and ".pdf",
 * and hands that path to Fun.run.
 */
static  public String      w_prghelp             = "Vp46p02_1";       // help za program
static  public String      helpDirectory         = "";                // help directory
static  public String      databaseDirectory     = "";                // database directory
static  public String      sNameOfPdf            = "";
static  public String      acrobatpath           = "";                // acrobat path
static  public String      pdfDirectory          = "";                // pdf prograsmi


/**
 * Connection settings. main fills them from the IniXml options, and each falls back to "N/A" when
 * its option is missing.
 */
static  public  String     dbDriver              = "";
static  public  String     dbUrl                 = "";
static  public  String     dbUser                = "";
static  public  String     dbPassword            = "";
/**
 * The one JDBC connection behind every query and update in the class. main opens it before the
 * frame is built, because the constructor already queries through it. The OK and Prom. gl.
 * handlers switch it to manual commit around a save, and the window listener closes it.
 */
static  public  Connection con                   = null;

/**
 * Row limit that also serves as the table size. getFileStats, insert_all, citaj_zapisnik and
 * update_status_tpromc_prep all set it to 9999, and getPorezi sizes its first array with it.
 */
static  public int	   wbrojac               = 0;
        /**
         * Number of tax codes counted by getPorezi. The loops that add into porezi scan only this
         * many entries.
         */
        public int	   wbrojac_por           = 0;
/**
 * Status line under the header. Red text reports a rejected step and dark green text a success.
 * Most checks write here and then return false.
 */
static  protected JLabel   poruka;


public  String             werrmsg               = "     ";

public static String       sql_where             = "";
/**
 * Header values taken from args[0] to args[7]. They are static, so every instance of the frame
 * shares whatever main or the last constructor assigned.
 */
public static String       w_poduzece            = "0";
public static String       w_nivo                = "0";
public static String       w_skladiste           = "0";
public static String       w_trgovina            = "0";
public static String       w_godina              = "0";
public static String       w_status              = "0";
public static String       w_operater            = "";
public static String       w_bropri_param        = "";
/**
 * Pattern for both date fields, and IniXml may replace it. Every date step cuts the field text at
 * fixed positions: day at 0-1, month at 3-4, year from 6 on. A configured pattern must keep that
 * layout.
 */
public static String       dateFormat            = "dd/MM/yyyy";


/**
 * Filled from args[10]. It is written only into the record line whose row number is 1.
 */
public String    p_komentar                      = "";

/**
 * Per-tax-code totals, rebuilt by getPorezi on every save. Column 0 holds the code and column 1
 * its name. Columns 2 to 4 are running sums that grow while the first-receipt lines are written.
 */
public Object[][] porezi = null;

/**
 * Line table. Its columns are row number, article code, article name, old price, new price,
 * quantity and the source prep row number.
 */
private static JTable      jt;                                      
/**
 * While this is nonzero, isCellEditable refuses the article column.
 */
public int	   w_mijenjanje          =  0;
/**
 * Row last touched. isCellEditable sets it when the row already has an article, Cell_1_Editor sets
 * it after a valid article, and Cell_3_Editor moves it one row down after a quantity.
 */
public static int	   w_y                   =  0;
/**
 * isCellEditable resets this to 0 whenever the article column is opened. Cell_1_Editor moves it
 * from 0 to 1 when it hands out its field, and from 1 to 2 after an accepted article.
 */
public static int	   w_editor              =  0;                         // 0=ulazna varijabla 1=aktivirana 2=zavrsena
/**
 * Cell_1_Editor resets this to 0 each time it hands out its field.
 */
public static int	   w_editor1             =  0;

/**
 * Header fields. w_datum also serves as the saved flag: while it is editable, insert_all draws new
 * numbers and writes receipt headers, and protect_glava locks it after the first save.
 */
public        JFormattedTextField w_siftrg ;
public        JFormattedTextField w_naztrg ;
public        JFormattedTextField w_brpromc;
public        JFormattedTextField w_datum;
public        JFormattedTextField w_sifprom;
public        JFormattedTextField w_nazprom;
/**
 * Starts at the current date and becomes the entry date in both receipt headers.
 */
public        JFormattedTextField w_sysdat;
/**
 * Receives the warehouse code when the warehouse lookup succeeds. That code fills the partner
 * parameter of every receipt header and line.
 */
public        JFormattedTextField w_sifpart;
public 	      static JFrame tf;
public        TvrpromVp_Combo Csifprom;


public static   JComponent p_artikal;

// ovo je vezano za tvrprom

public int         tvrprom_oznaka ;
/**
 * Columns 4 to 7 of the tvrprom row for the chosen movement code, parsed by ctrl_all. dodaj_cijenu
 * skips every price update when tvrprom_dalicije is 1.
 */
public int         tvrprom_dalicije ;
public int         tvrprom_zalumin ;
public int         tvrprom_vpcije ;

// ovo je vezano za tporstop
public double      tporstop_stopa1 ;
/**
 * Rates and labels from the tporstop row with status 0 for the article's tax code, filled by
 * read_art_za_insert. Only the first rate reaches the receipt lines.
 */
public String      tporstop_oznaka1 ;
public double      tporstop_stopa2 ;
public String      tporstop_oznaka2 ;
public double      tporstop_stopa3 ;
public String      tporstop_oznaka3 ;
public double      tporstop_stopa4 ;
public String      tporstop_oznaka4 ;


// ovo je vezano za old varijable
public static  double   old_kolicina = 0 ;
/**
 * Holds the jmpvrije amount already booked on the second receipt's line for the current row.
 * dodaj_stavku_prim1 reads it before that line is rewritten, and upd_zalihe subtracts it, so
 * saving again replaces the earlier difference instead of adding to it. insert_all resets it to 0
 * after each row.
 */
public static  double   old_mpcije   = 0 ;
public         double   old_tk       = 0 ;
// ovo je vezano za zalihe
public static        double   tzalihe_kolzal   = 0;
/**
 * Stock figures read by dodaj_zalihe. They are zeroed before each read, so upd_zalihe never sees
 * another article's values.
 */
public static        double   tzalihe_vrizal   = 0;
public static        double   tzalihe_kolula   = 0;
public static        double   tzalihe_vriula   = 0;
public static        double   tzalihe_razlcije = 0;

// ovo je vezano za proracune
public         double   w_kolicna               = 0;
/**
 * Scratch values for the row being saved. Each save step reloads them from the table: quantity
 * from column 5, old price from column 3 and new price from column 4.
 */
public         double   w_stcije                = 0;
public         double   w_mpcije                = 0;
public         double   w_pstp                  = 0;
/**
 * Every save step sets c_pom to 0. c_pom1 is the amount written as the line's invoice price on the
 * first receipt.
 */
public         double   c_pom                   = 0;
public         double   c_pom1                  = 0;
/**
 * Running sum of rounded (new − old) × quantity. Both second-receipt steps add to it.
 */
public         double   w_ukupno                = 0;
public         double   w_ukupno_por            = 0;


// ovo je vezano za insert

public static int      insert_bropri          = 0;     // dokument 200
/**
 * The record number. It starts from args[7] when that parses as an integer, otherwise 0, and is
 * replaced from the document-210 counter on the first save. insert_bropri is the first of two
 * receipt numbers; the second is always insert_bropri + 1.
 */
public static int      insert_brpromc         = 0;     // broj zapisnika
/**
 * Written as parameter 6 of the second receipt header.
 */
public static int      insert_brojtk          = 0;

// ovo je vezano za tartikli

public String      tartikli_ambalaza      ;
/**
 * tartikli_sifpor is the tax code that read_art_za_insert finds for the row being saved. It
 * selects both the tporstop rates and the porezi entry that receives the totals.
 */
public int         tartikli_sifrogr       ;
public int         tartikli_sifpor        ;

// ovo je vezano na promet koji se dokumentira
public double      tartikli_kolicina ;

// datum

public static String        ddd;
/**
 * Shared scratch strings for date conversion. Each method that needs a date slices w_datum or
 * w_sysdat into them again just before use, because other steps overwrite them. novi_datum holds
 * the yyyy-MM-dd text that java.sql.Date.valueOf accepts.
 */
public static String        dday;
public static String        dmonth;
public static String        dyear;
public static String        novi_datum;


/**
 * citaj_dalioj fills this from tvrdokum.oj. A value of 1 makes citaj_broj and update_broj use the
 * warehouse's own document-200 counter; any other value makes update_broj write the counter stored
 * under oj 0.
 */
public int  w_dali_200 = 1 ;      // zasebni broj dokument 200 ili 0
// barcode

public static String temp_art="";

// za win_calc

public int temp_calc=0;
public static int win_calc=0;



 /**
  * Enabled only while the article editor is open. Cell_1_Editor enables it; isCellEditable and an
  * accepted article disable it again.
  */
 public final JButton wartikli;
 
	/**
	 * Seven headers, one per column built by getFileStats. The last column holds the prep row
	 * number that ins_zapisnik stores.
	 */
	String[] titles   = {  "Red.\nbr"  , "Artikal"   ," Naziv artikla "   , "Stara \ncije.", "Nova  \ncije."   , Fun.Convert("Koli~ina"), "Red"};

    /**
     * The calling window. Both save buttons call its pomrefresh after every attempt, whether or
     * not the save succeeded.
     */
    public static 	
    Vp46p02           parent    ;                  // objekt u Vp46p02
    
    /**
     * The most recently built frame. Greska uses it as the owner of its dialogs.
     */
    public static 	
    Vp46p02_1         f1        ;                  // forma



 /**
  * args must hold at least eleven entries. Indices 0-7 and 10 are read here, and the same array
  * later reaches citaj_zapisnik and, through OK, update_status_tpromc_prep, which uses index 8.
  * con must already be open.
  */
 public  Vp46p02_1 (String[] args,Vp46p02 prnt) throws ParseException {
        	super.setTitle("Automatski zapisnik o promijeni cijena VP");
                setLocation(110,100);
                setSize(800,560);
                Fun.center(this);
                f1=this;
	        this.parent    = prnt;
                // Writing through this assigns the static fields, so these values replace what
                // main stored.
                this.w_poduzece = args[0];
                this.w_nivo = args[1];
                this.w_skladiste = args[2];
                this.w_trgovina = args[3];
                this.w_godina = args[4];
                this.w_status = args[5];
                this.w_operater = args[6];
                this.w_bropri_param = args[7];
                this.p_komentar = args[10];


          // Money format with grouping and two decimals. In an English locale 1234.5 shows as
          // 1,234.50.
          DecimalFormat kune             = new DecimalFormat("##,###,##0.00");
          DecimalFormat f_sifra          = new DecimalFormat("###0");
	  // Mask of thirty characters that accepts any character. It is used for the warehouse name
	  // and the movement-type name.
	  MaskFormatter f_naztrg         = new MaskFormatter("******************************");
          DecimalFormat f_bropri         = new DecimalFormat("#####0");

          w_siftrg      = new JFormattedTextField(f_sifra);
          w_siftrg.setValue(new Integer(0));
          w_naztrg      = new JFormattedTextField(f_naztrg);
          w_naztrg.setValue(new String(""));           
          w_brpromc     = new JFormattedTextField(f_bropri);
          w_brpromc.setValue(new Integer(0));
          // Both date fields start at the current date, formatted with dateFormat.
          w_datum       = new JFormattedTextField(new SimpleDateFormat(dateFormat));
          w_datum.setValue(new java.util.Date());
          w_sifpart     = new JFormattedTextField(f_bropri);
          w_sifpart.setValue(new Integer(0));     
          w_sifprom     = new JFormattedTextField(f_sifra);
          w_sifprom.setValue(new Integer(0));
          w_nazprom     = new JFormattedTextField(f_naztrg);
          w_nazprom.setValue(new String(""));
          w_sysdat      = new JFormattedTextField(new SimpleDateFormat(dateFormat));
          w_sysdat.setValue(new java.util.Date());     



	  // Combo for picking the movement type, given the movement-code field, the number 15 and the
	  // company code.
	  Csifprom = new TvrpromVp_Combo(w_sifprom,15,w_poduzece);      // tvrprom   
          
          
                  
          JLabel  l_siftrg            = new JLabel(Fun.Convert("Skladi\u0161te"));
          JLabel  l_brpromc           = new JLabel(Fun.Convert("Broj zapisnika"));
          JLabel  l_datum             = new JLabel(Fun.Convert("Datum zapisnika"));
          JLabel  l_sifprom           = new JLabel(Fun.Convert("[ifra promete"));
          l_siftrg.setLabelFor(w_siftrg);
          l_brpromc.setLabelFor(w_brpromc);
          l_datum.setLabelFor(w_datum);
          l_sifprom.setLabelFor(w_sifprom);
          w_siftrg.setToolTipText(Fun.Convert("Skladi\u0161te"));
          w_brpromc.setToolTipText(Fun.Convert("Broj zapisnika o promijeni cijena"));
          w_datum.setToolTipText(Fun.Convert("Datum zapisnika o promijeni cijena"));
          w_sifprom.setToolTipText(Fun.Convert("[ifra vrste prometa (primka, povratnica...)"));
          Csifprom.setToolTipText(Fun.Convert("Izaberi vrstu prometa."));
          l_datum.setDisplayedMnemonic('D');      
         
          // Only the date and the movement code can be typed; lookups fill the other header
          // fields.
          w_siftrg.setEditable(false);                     
          w_naztrg.setEditable(false);                     
          w_brpromc.setEditable(false);                     
          w_datum.setEditable(true);                     
          w_sifprom.setEditable(true);                     
          w_nazprom.setEditable(false);                     
          w_siftrg.setColumns(6);        
          w_naztrg.setColumns(20);
          w_brpromc.setColumns(8);                    
          w_datum.setColumns(6);         
          w_sifprom.setColumns(4);       
          w_nazprom.setColumns(20);       



 

          // The warehouse code comes from args[2]. A non-numeric value throws here and stops
          // construction.
          w_siftrg.setValue(new Integer(Integer.parseInt(w_skladiste)));
          // Looks up the warehouse name in tskladis for this company and warehouse, with both
          // values joined into the SQL text. A database error is only printed.
          try {
                    String sql = new StringBuilder()
                    .append("select t1.poduzece,")
                    .append("       t1.sifskla  ,")
                    .append("       t1.nazskla   ")
                    .append("   from tskladis t1 ")
                    .append(" where t1.poduzece = ").append(w_poduzece.trim())
                    .append(" and   t1.sifskla  = ").append(w_skladiste.trim())
                    .append(" order by 1,2").toString();
                            Statement stmt_read = con.createStatement();
                            ResultSet rs = stmt_read.executeQuery(sql);                            
                            // On a match, w_sifpart also takes the warehouse code, which later
                            // becomes the partner on every receipt.
                            if ( rs.next() ) {
                              w_sifpart.setValue(new Integer(Integer.parseInt(w_skladiste.trim())));

                              w_naztrg.setValue(rs.getString(3));

                            } else {
                               poruka.setForeground(Color.red);
                               poruka.setText ( Fun.Convert("Skladi\u0161te misteriozno nestalo !! ")); 
                               w_naztrg.setValue("Skladi\u0161te misteriozno nestalo !! ");
                            }
                            rs.close();
                            stmt_read.close();

          } catch(Exception sqle) {
				 sqle.printStackTrace();
				 System.out.println(sqle.getMessage());
	}
       


      try {
      // args[7] has two uses. Here it is read as a record number; citaj_zapisnik appends the same
      // text to its SQL. When it is not a plain integer the record number falls back to 0.
      insert_brpromc     = Integer.parseInt(args[7]); } catch (Exception e) { insert_brpromc   = 0;};
      poruka = new JLabel("  ");  
      poruka.setHorizontalAlignment(0);
      poruka.setForeground(Color.red);
      poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
      // Header grid layout: row 0 holds the warehouse, row 1 the record number and date, row 2 the
      // movement code, its name and the combo. Row 10 holds the status line across six columns.
      JPanel textControlsPane = new JPanel();
      GridBagLayout gridbag = new GridBagLayout();
      GridBagConstraints c = new GridBagConstraints();
      c.insets.left = 20;
      textControlsPane.setLayout(gridbag);
      c.anchor = GridBagConstraints.WEST;
      c.fill = GridBagConstraints.NONE;
      c.weightx = 0.0;
      c.weighty = 0.0;
      c.gridx    = 0;
      c.gridy    = 0;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(l_siftrg, c);
      textControlsPane.add(l_siftrg);  
      c.gridx     = 1;                              
      c.gridy     = 0;                                
      c.gridwidth = 1;                         
      c.gridheight = 1;                       
      gridbag.setConstraints(w_siftrg,c);       
      textControlsPane.add(w_siftrg);                  
      c.gridx    = 2; 
      c.gridy    = 0;
      c.gridwidth = 2;
      c.gridheight = 1;
      gridbag.setConstraints(w_naztrg, c);
      textControlsPane.add(w_naztrg);      
      c.gridx = 0;    
      c.gridy = 1; 
      c.gridwidth = 1;     
      c.gridheight = 1;
      gridbag.setConstraints(l_brpromc, c);
      textControlsPane.add(l_brpromc);
      c.gridx     = 1;                              
      c.gridy     = 1;                                
      c.gridwidth = 1;                         
      c.gridheight = 1;                       
      gridbag.setConstraints(w_brpromc,c);                 
      textControlsPane.add(w_brpromc);                    
      c.gridx = 2;        
      c.gridy = 1;         
      c.gridwidth = 1;        
      c.gridheight = 1;
      gridbag.setConstraints(l_datum, c);
      textControlsPane.add(l_datum);            
      c.gridx = 3;           
      c.gridy = 1;             
      c.gridwidth = 1;    
      c.gridheight = 1;       
      gridbag.setConstraints(w_datum,c);    
      textControlsPane.add(w_datum);        
      c.gridx = 0;     
      c.gridy = 2;      
      c.gridwidth = 1;     
      c.gridheight = 1;
      gridbag.setConstraints(l_sifprom, c);  
      textControlsPane.add(l_sifprom);               
      c.gridx = 1;          
      c.gridy = 2;              
      c.gridwidth = 1;      
      c.gridheight = 1; 
      gridbag.setConstraints(w_sifprom,c);
      textControlsPane.add(w_sifprom);                
      c.gridx = 2;        
      c.gridy = 2;    
      c.gridwidth = 3;  
      c.gridheight = 1;   
      gridbag.setConstraints(w_nazprom,c);          
      textControlsPane.add(w_nazprom);             
      c.gridx = 5;     
      c.gridy = 2;        
      c.gridwidth = 3;     
      c.gridheight = 1; 
      gridbag.setConstraints(Csifprom,c);                
      textControlsPane.add(Csifprom);              
      c.anchor = GridBagConstraints.CENTER;  
      c.gridx = 0;   
      c.gridy = 10;
      c.gridwidth = 6;    
      c.gridheight = 1; 
      gridbag.setConstraints(poruka,c);                           
      textControlsPane.add(poruka);                                  

      c.gridwidth = GridBagConstraints.REMAINDER; //end row     
      c.anchor = GridBagConstraints.CENTER;
      c.gridx = 0;
      c.gridy = 14; 
                          
      // A titled border with a blank title frames the header.
      textControlsPane.setBorder(
                  BorderFactory.createCompoundBorder(
                                BorderFactory.createTitledBorder(" "),
                                BorderFactory.createEmptyBorder(1,1,1,1)));

      // Header on top and the button row below it, both stacked vertically in contentPane.
      JPanel leftPane = new JPanel();
      BoxLayout leftBox = new BoxLayout(leftPane,BoxLayout.Y_AXIS);
      leftPane.setLayout(leftBox);
      leftPane.add(textControlsPane);
      JPanel p = new JPanel();
      
      wartikli= new JButton("Artikli");
		JButton wok = new JButton("OK");
		JButton wglava = new JButton("Prom. gl.");
		JButton wcancel = new JButton("Clear");
		JButton wexit = new JButton("Exit");
                JButton wstampa = new JButton(Fun.Convert("[tampa"));
                JButton JB_help = new JButton(Fun.Convert("Pomo}") );
                JB_help.setMnemonic(KeyEvent.VK_H); 
		wartikli.setMnemonic(KeyEvent.VK_A); 
		wok.setMnemonic(KeyEvent.VK_O); 
		wcancel.setMnemonic(KeyEvent.VK_C); 
		wexit.setMnemonic(KeyEvent.VK_X); 
		wstampa.setMnemonic(KeyEvent.VK_P); 
		wglava.setMnemonic(KeyEvent.VK_G); 
		// Artikli stays disabled until the article editor opens.
		wartikli.setEnabled(false);
                
                // Passes helpDirectory + "/" + w_prghelp + ".pdf" to Fun.run. Failures are only
                // printed.
                JB_help.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent A) {
                           String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf"};
                               try { Fun.run(ppp);  } catch (Exception e) { e.printStackTrace(); }
                        }                    
                }); 



		// Printing needs a saved record. The record field shows "0" until insert_all has written
		// the record number into it.
		wstampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
					String[] par={"","","","","","","","","" };
					par[0]= w_poduzece;
                    par[1]= w_nivo;
                    par[2]=w_skladiste;
                    par[3]=w_trgovina;
                    par[4]=w_godina;
                    par[5]=w_status;
                    if(w_brpromc.getText().trim().compareTo("0")==0)
                    { poruka.setForeground(Color.red);
                    poruka.setText ( Fun.Convert("A da prvo napravimo zapisnik ??? "));
                     }
                    else {
					// Vp31p01_20.main receives the header values in par[0] to par[5], the operator
					// in par[6] and the record number text in par[7].
					try { par[6]=w_operater; 
                                        par[7]=w_brpromc.getText().trim();
                                        Vp31p01_20 myprg = new Vp31p01_20();
                                        myprg.main(par);
                                        
                                        poruka.setForeground(Color.red);
                                        poruka.setText (  Fun.Convert(" "));
                    
                                        
                                       } catch (Exception ep) { ep.printStackTrace(); }
                    }
                    
                    }
                       
		});        


		// Opens Mp25p01_art with the header values. It also passes the operator in par[6], which
		// replaces the program name set just before, "0" in par[7] and par[8], and p_artikal, the
		// field of the open article editor.
		wartikli.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
					String[] par={"","","","","","","","","" };
					par[0]= w_poduzece;
                    par[1]= w_nivo;
                     par[2]=w_skladiste;
                    par[3]=w_trgovina;
                    par[4]=w_godina;
                    par[5]=w_status;
                    par[6]="Vp46p02_1";
                    
					try { par[6]=w_operater;
					par[7]="0";
					par[8]="0";
				    Mp25p01_art obj7 = new Mp25p01_art(par,p_artikal); 
					Mp25p01_art.main(par,p_artikal);
					poruka.setForeground(Color.red);
			        poruka.setText (  Fun.Convert("  "));
					
					
					} catch (Exception ep) { ep.printStackTrace(); }
					
                    }
                       
		});        

                // Saves only after ctrl_all accepts the header. With auto-commit off, every insert
                // and update that insert_all makes commits or rolls back together. A false result
                // becomes an exception so that the rollback path handles it and shows the message
                // in Greska.
                wok.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				if (ctrl_all()) 
				{             
					try 
					{
						con.setAutoCommit(false);
						if(insert_all(args)) 
						{
		 			  	con.commit();
						} 
						else { throw new java.lang.Exception(" Greska - kod dodavanja zapisnika" );}
					} 
					catch(Exception sqle) 
					{
						try 
						{
							con.rollback();
							con.setAutoCommit(true);
							System.out.println("rollback");
							Greska(sqle.getLocalizedMessage());
						} 
						catch(Exception e1)
						{
						}
					} 
					try 
					{
						// Auto-commit is restored on both paths, so single reads elsewhere run as
						// before.
						con.setAutoCommit(true);
					} 
					catch(Exception e1) 
					{
					}
					parent.pomrefresh();
			 }
		 }
		});




                // Same transaction pattern around promijeni_glave, which rewrites the movement
                // code on the saved receipt headers and record lines.
                wglava.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				if (ctrl_all()) 
				{             
					try 
					{
						con.setAutoCommit(false);
						if(promijeni_glave()) 
						{
		 			  	con.commit();
						} 
						else { throw new java.lang.Exception(" Greska - kod dodavanja zapisnika -  mijenjanje glave" );}
					} 
					catch(Exception sqle) 
					{
						try 
						{
							con.rollback();
							con.setAutoCommit(true);
							System.out.println("rollback");
							Greska(sqle.getLocalizedMessage());
						} 
						catch(Exception e1)
						{
						}
					} 
					try 
					{
						con.setAutoCommit(true);
					} 
					catch(Exception e1) 
					{
					}
					parent.pomrefresh();
			 }
		 }
		});

         
                // Clear calls clear_all, which refills the warehouse fields from the shop lookup
                // and leaves the table as it is.
                wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {clear_all(); }
		});        

                wexit.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) { 
                           }
                
		});        
                // The buttons are laid out left to right in the order added.
                p.add(wartikli);
                p.add(wok);
                p.add(wcancel);
                p.add(wstampa);     
                p.add(JB_help);
                p.add(wglava);
                p.add(wexit);
                BoxLayout leftBox1 = new BoxLayout(p,BoxLayout.X_AXIS);
                p.setLayout(leftBox1);       
        
      JPanel contentPane = new JPanel();
      BoxLayout box =
        new BoxLayout(contentPane,BoxLayout.Y_AXIS);
      contentPane.setLayout(box);
      contentPane.add(leftPane);
      contentPane.add(p);
       
//   tabela     

               Object[][] stats = getFileStats();
               // JTable asks this method before every edit; it enforces the order of entry.
               jt = new JTable( stats, titles) {
              public boolean isCellEditable(int rowIndex, int mColIndex) {
                    // Any editability check first disables Artikli. Cell_1_Editor enables it again
                    // only if the article editor actually opens afterwards.
                    wartikli.setEnabled(false);
                    // While the header is unsaved, each edit first runs ctrl_all again, including
                    // its tvrprom query. No line can be entered under a wrong year or an unknown
                    // movement code.
                    if ( w_datum.isEditable() && ! ctrl_all() ) {return false;}
                     // w_y follows any row that already has an article.
                     if( jt.getValueAt(rowIndex,1).toString().compareTo("") != 0 ) { w_y  = rowIndex; }

                     // Row numbers are fixed, and the article name comes only from the lookup in
                     // read_art_1.
                     if ( mColIndex  == 0 ) { return false; }
                     if ( mColIndex  == 1 ) {   if ( w_mijenjanje !=  0 ) { return false; } else { w_editor    = 0; }  }
		     if ( mColIndex  == 2 ) { return false; }
		     // temp_art holds the article code of the last barcode match and stays set until a
		     // barcode lookup misses. Opening a quantity cell copies it into that row's article
		     // column, replacing the barcode text the article editor left there.
		     if ( mColIndex  == 5  && temp_art.compareTo("") != 0 ) { jt.setValueAt(temp_art,rowIndex,1);  }



                     // unos artikla je obavezan kod prve stavke - ako je barcode onda vec popunjen
                     if ( mColIndex  == 5  && jt.getValueAt(rowIndex,1).toString().trim().compareTo("") == 0 ) {
			     poruka.setForeground(Color.red);
			     poruka.setText ( Fun.Convert("Unesi {ifru artikla za po~etak"+ temp_art));
			     return false; }
                    
                    // Row-order rule, applied to every column that reaches this point. For row 0,
                    // reading row -1 throws and leaves pppp1 at 0, which the rowIndex > 0 test
                    // ignores. For row index 3, an empty or non-numeric article in index 2 blocks
                    // the edit. The message shows rowIndex, which is 3, the visible number of that
                    // previous row.
                    int pppp1;
                    try 
                    { pppp1 = Integer.parseInt(jt.getValueAt(rowIndex-1,1).toString()); 
                    } 
				    catch  (Exception ep) {pppp1 = 0; }
                     if (rowIndex >  0 && pppp1 == 0 ) {
			     poruka.setForeground(Color.red);
			     poruka.setText ( Fun.Convert("Unesi prije stavku broj " + rowIndex));
			     return false; }

		     // Passing every check clears the status line and allows the edit.
		     werrmsg = "   " ;
                     poruka.setText ( werrmsg );
                     poruka.setForeground(Color.green.darker()); 
                     return true;

                    } };

             // Enter selects the next cell to the right in all three input-map scopes, so keying
             // through a line visits article, prices and quantity in turn.
             jt.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke("ENTER"), "selectNextColumnCell");
             jt.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke("ENTER"), "selectNextColumnCell");          
             jt.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke("ENTER"), "selectNextColumnCell");        


             // With auto-resize off, the preferred widths below hold and the table scrolls
             // sideways instead of squeezing columns.
             jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
             jt.setRowSelectionAllowed   (false);     
             jt.setColumnSelectionAllowed(false);
              jt.setCellSelectionEnabled(false);
             java.awt.Font pomfont = new java.awt.Font("Dialog", Font.BOLD, 15);
              jt.getTableHeader().setFont(pomfont);
             // Every column header gets the same multi-line renderer.
             MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
             Enumeration enum1 = jt.getColumnModel().getColumns();
             while (enum1.hasMoreElements()) {
                          ((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);
             }

	     // Widths for the first six columns; the seventh keeps the default width.
	     jt.getColumnModel().getColumn(0).setPreferredWidth( 60 ); //       "Red.\nbr"
	     jt.getColumnModel().getColumn(1).setPreferredWidth(132 ); //       "Artikal"
	     jt.getColumnModel().getColumn(2).setPreferredWidth(340 ); //       "Naziv artikla"
	     jt.getColumnModel().getColumn(3).setPreferredWidth( 80 ); //       "Stara \ncije."
	     jt.getColumnModel().getColumn(4).setPreferredWidth( 80 ); //       "Nova  \ncije."
	     jt.getColumnModel().getColumn(5).setPreferredWidth( 80 ); //       "Koli~ina"
    
	     // The row-number and article columns are right-aligned. Both price columns and the
	     // quantity column are formatted through DecimalRenderer with the money format.
	     DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
	     renderer.setHorizontalAlignment(SwingConstants.RIGHT );    
    
	     DefaultTableCellRenderer centar = new DefaultTableCellRenderer();
	     centar.setHorizontalAlignment(SwingConstants.CENTER);   

	     TableColumn redni       = jt.getColumnModel().getColumn(0);
	     redni.setCellRenderer(renderer);
	     
	     TableColumn art         = jt.getColumnModel().getColumn(1);
	     art.setCellRenderer(renderer);
	     
	     TableColumn st_cije        = jt.getColumnModel().getColumn(3);
	     st_cije.setCellRenderer(new DecimalRenderer(kune));

	     TableColumn nova_cije        = jt.getColumnModel().getColumn(4);
	     nova_cije.setCellRenderer(new DecimalRenderer(kune));
	     TableColumn kolicina        = jt.getColumnModel().getColumn(5);
	     kolicina.setCellRenderer(new DecimalRenderer(kune));
	     
    
	     
	     // The article column uses Cell_1_Editor, both price columns Cell_2_Editor and the
	     // quantity column Cell_3_Editor. The last column uses JTable's default editor.
	     art.setCellEditor(             new Cell_1_Editor() );        // Artikal
             st_cije.setCellEditor(         new Cell_2_Editor() );        // stara cijena
	     nova_cije.setCellEditor(         new Cell_2_Editor() );        // nova cijena
             kolicina.setCellEditor(        new Cell_3_Editor() );        // koli~ina
             	    	   	     	     
	      System.out.println("Punim zapisnik - 001");
              // Pending lines load only now, because citaj_zapisnik writes through jt, which must
              // already exist with its editors.
              citaj_zapisnik(args);
             
              // The scrolling table goes under the header and the buttons.
              JScrollPane jsp = new JScrollPane(jt);
              contentPane.add(jsp, BorderLayout.SOUTH);
              setContentPane(contentPane);        
      }


     public void actionPerformed(ActionEvent e) {   

     }
 
// cell editor za artikal
 public class Cell_1_Editor extends AbstractCellEditor implements TableCellEditor {
	/**
	 * Editor for the article column. It is a plain text field that accepts either an article code
	 * or a barcode.
	 */
	JComponent component = new JTextField();

	/**
	 * On opening, the editor enables Artikli and stores its field in p_artikal so that the article
	 * chooser can write into it. Fun.registerEnter is applied again on every opening.
	 */
	public Component getTableCellEditorComponent( JTable table, Object value, boolean isSelected, int rowIndex, int vColIndex) 
	{
		// 'value' is value contained in the cell located at (rowIndex, vColIndex)

		Fun.registerEnter(component);

		((JTextField)component).setText(value == null ? null : value.toString());
		wartikli.setEnabled(true);
		System.out.println("Wartikliiiii");
                
               // w_editor moves from 0 to 1 only on the first opening after isCellEditable reset
               // it.
               if ( w_editor  ==  0 ) {w_editor  = 1; }
	      w_editor1 = 0 ;
              p_artikal = component;
		return component;
	}

 	/**
 	 * Returns the raw text. After a successful stop, JTable stores this text in column 1 and
 	 * overwrites the code that ctrl_art wrote there, which is why a barcode match is also kept in
 	 * temp_art.
 	 */
 	public Object getCellEditorValue() 
	 	{
                return ((JTextField)component).getText();
		}
 	/**
 	 * Empty text keeps the editor open with a message. Otherwise ctrl_art must resolve the text,
 	 * writing code, name and old price into the editing row. Only then does the editor close, so
 	 * the cell cannot be left holding an unknown code.
 	 */
 	public boolean stopCellEditing() 
	 	{ 
			String s = (String)getCellEditorValue();

			if (s.compareTo("") == 0)
			{ werrmsg = Fun.Convert("Unos artikla je obavezan !");
                              poruka.setForeground(Color.red);
                              poruka.setText ( werrmsg );
                              return false;}

			werrmsg = "          " ;
                        poruka.setText ( werrmsg );
                        poruka.setForeground(Color.green.darker());
           		// jt.getEditingRow is the index of the row being edited, so the lookup writes into
           		// that row.
           		if (! ctrl_art(s,jt.getEditingRow()) ) 
                      {   return false; }

			// After a valid article Artikli is disabled again, w_y points at this row, and
			// w_editor advances from 1 to 2.
			wartikli.setEnabled(false);
          	w_y = jt.getEditingRow();
               if ( w_editor  ==  1 ) {w_editor  = 2; }
                  return super.stopCellEditing();
         	 }
 }  

 /////// cell editor za cijene
 public class Cell_2_Editor extends AbstractCellEditor
                                    implements TableCellEditor {
	/**
	 * Editor for both price columns. The cell value must be a Double; the constructor, read_art_1
	 * and citaj_zapisnik only ever store Doubles there.
	 */
	DecimalFormat kune             = new DecimalFormat("##,###,##0.00");
	DecimalFormat posto            = new DecimalFormat("##0.00");
                                    JComponent component = new JFormattedTextField(kune);
                                                   
     public Component getTableCellEditorComponent(JTable table,
                                               Object value,
                                               boolean isSelected,
                                               int rowIndex,
                                               int vColIndex) {

		Fun.registerEnter(component);		
	  
		// A zero price opens as an empty field, so the user types a fresh value instead of editing
		// "0.00".
		if(((Double)value).doubleValue()==0)
	  		((JFormattedTextField)component).setValue(null);
		else
	  		((JFormattedTextField)component).setValue(value);

		return component;
     }

    
    /**
     * The text is parsed by MyDouble.parseDouble and boxed as a Double. The column stays Double,
     * which DecimalRenderer and the save steps require.
     */
    public Object getCellEditorValue() {
      String ppp = ((JTextField)component).getText();
      Double ppd = new Double(MyDouble.parseDouble(ppp));
      return ppd;
    }

    public boolean stopCellEditing() {
	  return super.stopCellEditing();

    }
  }

 /////// cell editor za kolicina
 public class Cell_3_Editor extends AbstractCellEditor
                                    implements TableCellEditor {
	/**
	 * Editor for the quantity column. It works like the price editor, but closing it also records
	 * the quantity.
	 */
	DecimalFormat kune             = new DecimalFormat("##,###,##0.00");
	DecimalFormat posto            = new DecimalFormat("##0.00");
                                    JComponent component = new JFormattedTextField(kune);
                                                   
     /**
      * Like the price editor, it expects a Double in the cell and shows zero as an empty field.
      */
     public Component getTableCellEditorComponent(JTable table,
                                               Object value,
                                               boolean isSelected,
                                               int rowIndex,
                                               int vColIndex) {

		Fun.registerEnter(component);		
	  
		if(((Double)value).doubleValue()==0)
	  		((JFormattedTextField)component).setValue(null);
		else
	  		((JFormattedTextField)component).setValue(value);

		return component;
     }

    
    public Object getCellEditorValue() {
      String ppp = ((JTextField)component).getText();
      Double ppd = new Double(MyDouble.parseDouble(ppp));
      return ppd;
    }

    public boolean stopCellEditing() {
      String s = ((JTextField)component).getText();

      // The typed quantity is also kept in tartikli_kolicina.
      tartikli_kolicina = MyDouble.parseDouble(s) ;

	   // Moving w_y one row down after a quantity points the shared row index at the next line to
	   // fill.
	   w_y++ ;


	  return super.stopCellEditing();

    }
  }

//   procedure za kontrole
 private boolean ctrl_all()
 {
	   // Checks the header and loads the movement type. It runs before every save and, while the
	   // header is unsaved, before every cell edit. It returns false with a red message when the
	   // date's year differs from the working year, or when the movement code is 0, longer than
	   // four characters or missing from tvrprom.
	   int pom = 0;
        
        
         // The date text is cut at fixed positions: characters 0-1 give the day, 3-4 the month and
         // 6 onward the year. If cutting fails, the static parts keep whatever an earlier date
         // step left in them.
         try 
            { ddd = w_datum.getText() ;
              dday = ddd.substring(0,2);
              dmonth = ddd.substring(3,5);
              dyear = ddd.substring(6);
          } catch (Exception sqlf ) { System.out.println(sqlf); };
    
       // args[4] and the year part of the date must be equal as integers. On a mismatch the date
       // field gets focus back and the save or edit is refused.
       if (Integer.parseInt(w_godina) != Integer.parseInt(dyear) ) {

			     w_datum.requestFocus();
			     poruka.setForeground(Color.red);
                              poruka.setText (Fun.Convert ("Godina unosa ne mo\u017ee biti razli\u010dita od godine dokumenta !!"));
			     return false;
                }



	 	// The code is parsed before the length test, so non-numeric text throws
	 	// NumberFormatException to the caller.
	 	pom = Integer.parseInt(w_sifprom.getText());
               if (pom == 0) {
			     w_sifprom.requestFocus();
			     poruka.setForeground(Color.red);
			     poruka.setText ( Fun.Convert("Unos {ifre prometa je obavezan !!"));
			     return false;
                            }
              // The length is checked on the trimmed text. For example "12345" parses but is
              // rejected here.
              if (w_sifprom.getText().trim().length()  > 4 ) {
			     w_sifprom.requestFocus();
			     poruka.setForeground(Color.red);
			     poruka.setText ( Fun.Convert("[ifra prometa smije imati najvi{e 4 znamenke !!"));
			     return false;
                            }


         // Fetches the movement type by company and code, both joined into the SQL. On a database
         // error the exception is printed and the check still passes.
         try {  String sql = new StringBuilder()
                            .append( "select * ")
                            .append(  "from tvrprom ")
		            .append(  "where ")
                            .append(  "     poduzece = ").append(w_poduzece)
		            .append( " and ")
                            .append( " sifprom  = ").append(w_sifprom.getText()).toString();
                        Statement stmt_read = con.createStatement();
                        ResultSet rs = stmt_read.executeQuery(sql);
		   
                        if ( rs.next() ) {
                                w_nazprom.setValue(rs.getString(3));
		              	// Columns 4 to 7 are parsed as integers into the tvrprom fields.
		              	tvrprom_oznaka    = Integer.parseInt(rs.getString(4));
		    		tvrprom_dalicije  = Integer.parseInt(rs.getString(5));
		    		tvrprom_zalumin   = Integer.parseInt(rs.getString(6));
		    		tvrprom_vpcije    = Integer.parseInt(rs.getString(7));
    			} else { 
                                     // An unknown code closes the statement and rejects the
                                     // header.
                                     poruka.setForeground(Color.red);
                                     poruka.setText ( Fun.Convert("Vrsta prometa ne postoji !)) "));
                                     rs.close();
                                     stmt_read.close();
                                    return false; } 	
                rs.close();
                stmt_read.close();
        } catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
           }    

 // Success clears the status line.
 poruka.setForeground(Color.red);
 poruka.setText ( Fun.Convert("  "));	
 return true;
 }

 /**
  * Resolves typed text to an article for row red. It tries a barcode first through read_art_2,
  * which sets temp_art. Text that matches no barcode, such as "1042", goes straight to read_art_1
  * as an article code. A barcode match goes to read_art_1 with the matched code instead of the
  * typed text.
  */
 private boolean ctrl_art (String s,int red) 
 {
         System.out.println("S----"+s);

         System.out.println(red);
      if ( ! read_art_2(s) ) {
	 if ( ! read_art_1(s,red) ) { return false; }
     }
     else { if ( ! read_art_1(temp_art,red) ) { return false; }}


 poruka.setForeground(Color.red);
 poruka.setText ( Fun.Convert("  "));	
 return true;
 }

 /**
  * Looks up the article together with its current price for this warehouse. The typed code is
  * bound to both tartikli and tcijene, and both are filtered by company, with tcijene also
  * filtered by warehouse. An article without a price row counts as not found.
  */
 private boolean read_art_1 (String s , int red)
 {
 System.out.println("Artikal artikal");

 try { String sql = new StringBuilder()
               .append("select t1.sifart ,")
               .append("    t1.nazart ,")
               .append("    t2.cijena1  from tartikli t1 , tcijene t2")
               .append("  where  ")
               .append("          t1.sifart    = ?")
               .append(" and   ")
               .append("          t2.sifart    = ?")
               .append(" and   ")
		.append("          t2.poduzece  = ").append(w_poduzece)
               .append(" and   ")
		.append("          t1.poduzece  = ").append(w_poduzece)
               .append(" and   ")
		.append("          t2.siftrg    = ").append(w_skladiste).toString();
                System.out.println(sql);
                PreparedStatement stmt_read = con.prepareStatement(sql);
                // Non-numeric text throws here. The catch returns false after printing, without a
                // status message.
                stmt_read.setInt(1, Integer.parseInt(s.trim()));
                stmt_read.setInt(2, Integer.parseInt(s.trim()));
                ResultSet rs = stmt_read.executeQuery();
                if ( rs.next() ) {

	 	      System.out.println("Artikallllllllll");
                      // Column 1 gets the code, column 2 the name and column 3 the stored cijena1
                      // as a Double; that value becomes the line's old price.
                      jt.setValueAt(rs.getString("sifart"),red,1);
    	 	      jt.setValueAt(rs.getString("nazart"),red,2);
                      jt.setValueAt(new Double(rs.getDouble("cijena1")),red,3); 
   		}
		else  { poruka.setForeground(Color.red);
                         // No matching article-and-price row: a red message, and the editor stays
                         // open.
                         poruka.setText ( Fun.Convert("[ifra artikla ne postoji ili nema cijene !! "));
			  stmt_read.close();
			  return false;  }
                        stmt_read.close(); 


         } catch(Exception sqle) {
				 sqle.printStackTrace();
				 System.out.println(sqle.getMessage());
				 return false;
            	}
		return true;



 }

 private boolean read_art_2 ( String s ) 
                   
// pronaci sifru artikla preko barcoda i u temp_art staviti sifru artikla  
{
    // Searches tbarcod by the trimmed text and the company. A hit keeps the article code in
    // temp_art and returns true. A miss resets temp_art to "" and returns false, which sends
    // ctrl_art on to the article-code lookup. A database error returns false and leaves temp_art
    // unchanged.
    System.out.println("Artikal barcod");
    
 try { String sql = new StringBuilder()
      .append( " select * ")  
      .append(  " from tbarcod " ) 
      .append(  " where barcode  = ?")
      .append(  "   and poduzece = ").append(w_poduzece).toString();
                PreparedStatement stmt_read = con.prepareStatement(sql);
                stmt_read.setString(1, s.trim());
                ResultSet rs = stmt_read.executeQuery();
                if ( rs.next() ) {
                      temp_art             = rs.getString("sifart");                      
                      System.out.println("Artikal barcod" + temp_art);
		} else 
		{
                        temp_art = "" ;
                        stmt_read.close();
			return false;
		  
		}
                stmt_read.close();
         } catch(Exception sqle) {
				 sqle.printStackTrace();
				 System.out.println(sqle.getMessage());
				 return false;
		  }
		  return true;
}

/**
 * Runs two lookups whose results go to fields. First the same article-and-price join, used only
 * for the article's tax code, which goes into tartikli_sifpor. Then the tporstop row with status 0
 * for that code and company, giving four rates and four labels. The save steps read
 * tartikli_sifpor and tporstop_stopa1 after calling it. A miss returns false with a red message.
 */
private boolean read_art_za_insert (String s )
 {	
System.out.println("Artikal artikal");
 try { String sql = new StringBuilder()
           .append("select t1.sifart ,")
           .append("    t1.nazart ,")
           .append("    t1.sifpor ,")
           .append("    t2.cijena1  from tartikli t1 , tcijene t2")
           .append("  where  ")
           .append("          t1.sifart    = ?")
           .append(" and   ")
           .append("          t2.sifart    = ?")
           .append(" and   ")
	   .append("          t2.poduzece  = ").append(w_poduzece)
           .append(" and   ")
	   .append("          t1.poduzece  = ").append(w_poduzece)
           .append(" and   ")
	   .append("          t2.siftrg    = ").append(w_skladiste).toString();
                System.out.println(new StringBuilder().append("read art za insert--").append(sql).toString());
                PreparedStatement stmt_read = con.prepareStatement(sql);
                stmt_read.setInt(1, Integer.parseInt(s.trim()));
                stmt_read.setInt(2, Integer.parseInt(s.trim()));
                ResultSet rs = stmt_read.executeQuery();
                if ( rs.next() ) {
	 	   System.out.println("Artikallllllllll");
     		   // sifpor is read as text and parsed, so a null tax code throws and the method
     		   // returns false.
     		   tartikli_sifpor           = Integer.parseInt(rs.getString("sifpor"));

		} else  { poruka.setForeground(Color.red);
                              poruka.setText ( Fun.Convert("[ifra artikla ne postoji !! "));
			      stmt_read.close();
			      return false;  }
                stmt_read.close();       


         } catch(Exception sqle) {
				 sqle.printStackTrace();
				 System.out.println(sqle.getMessage());
				 return false;
             }

// dohvati stope poreza



	try { String sql = new StringBuilder()
                     .append("select * ")
                     .append("from tporstop where ")
                     .append(" sifpor = ").append(tartikli_sifpor)
                     .append(" and ")
                     .append(" status =  0 ")
                     .append(" and  poduzece  = ").append(w_poduzece).toString();
                System.out.println(new StringBuilder().append("read art za insert-porez--").append(sql).toString());
                // This query joins the tax code, read just above, into its SQL text.
                Statement stmt_read = con.createStatement();
                ResultSet rs = stmt_read.executeQuery(sql);
                if ( rs.next() ) {
	 	         System.out.println("Naso porezzzz");
     		   // Rates are read as text, trimmed and parsed. A null rate column throws and returns
     		   // false.
     		   tporstop_stopa1  = Double.parseDouble(rs.getString("stopa1").trim());
     		   tporstop_oznaka1 = rs.getString("oznaka1").trim();
     		   tporstop_stopa2  = Double.parseDouble(rs.getString("stopa2").trim());
     		   tporstop_oznaka2 = rs.getString("oznaka2").trim();
     		   tporstop_stopa3  = Double.parseDouble(rs.getString("stopa3").trim());
     		   tporstop_oznaka3 = rs.getString("oznaka3").trim();
     		   tporstop_stopa4  = Double.parseDouble(rs.getString("stopa4").trim());
     		   tporstop_oznaka4 = rs.getString("oznaka4").trim();
		} else {poruka.setForeground(Color.red);
                        // A tax code without a row of status 0 rejects the lookup and names the
                        // code in the message.
                        poruka.setText ( Fun.Convert("Za {ifru poreza "+tartikli_sifpor+" ne  postoje prijavljene stope !"));
    			  stmt_read.close();
    			  return false;}
                stmt_read.close();
        } catch(Exception sqle) {
				 sqle.printStackTrace();
				 System.out.println(sqle.getMessage());
				 return false;
            }
    return true;

}

 /**
  * Saves the whole table inside the caller's transaction. A false result anywhere makes the OK
  * handler roll everything back. After the rows are written, update_status_tpromc_prep stamps the
  * prep rows with the record number so they are not loaded again.
  */
 private boolean insert_all(String[] param)
 {

	 // ispituj dali ima stavki
	if(jt.getValueAt(0,1).toString().compareTo("") == 0) 
	{
		// An empty first article means there are no lines. The method returns true, so the OK
		// handler commits nothing new and only this message appears.
		poruka.setForeground(Color.red);
		poruka.setText ( Fun.Convert(" Nema stavaka za zapisnik !"));
		return true;
	}
	 
	 System.out.println("INSERTISEM");

	  // Numbers and headers are drawn only while the date is still editable, that is, before the
	  // first successful save. For example, if the document-210 counter holds 57 and the
	  // document-200 counter holds 120, the record becomes 57, the receipts 120 and 121, and the
	  // counters are left at 58 and 122.
	  if ( w_datum.isEditable() ) {

		System.out.println("u ifuuuuu");
	 	 if(!citaj_broj_zapisnika()) {return false;}
	 	 if(!update_broj_zapisnika()){return false;}
	 	 if(!citaj_broj()) {return false;}
	 	 if(!update_broj()){return false;}
	 	 if(!dodaj_glavu_primke()){return false;}
	  }

// staticka postava za poreze


porezi = getPorezi();        // dohvati poreze





// porezi is rebuilt with zero totals on every save. Each line then passes through five steps in a
// fixed order: first receipt line, price, second receipt line, stock, record line.
// dodaj_stavku_prim1 must come before dodaj_zalihe because it loads old_mpcije, which upd_zalihe
// subtracts.
int i=0;  
   wbrojac=9999;
   // The loop stops at the first row with an empty article or at the 9999th row, whichever comes
   // first.
   for (i=0;i<wbrojac && jt.getValueAt(i,1).toString().compareTo("") != 0;i++) {

	   if ( ! dodaj_stavku_prim(i) ) {return false; }
	   if ( ! dodaj_cijenu(i) ) {return false; }
//kalk
	   if ( ! dodaj_stavku_prim1(i) ) {return false; }

	   if ( ! dodaj_zalihe(i) ) {return false; }
	   //dodaj stavku zapisnika
           if ( ! dodaj_zapisnik(i) ) {return false; }

  	            // The carried values are cleared, so the next row starts without this row's booked
  	            // difference.
  	            old_kolicina  = 0 ;
		    old_mpcije    = 0 ;
   }

   // update prometa u prep
   if ( ! update_status_tpromc_prep(param) ) {return false; }

  // After the prep rows are stamped, the record number appears in the header. protect_glava then
  // locks the date, so a later OK reuses insert_bropri and insert_brpromc and updates the existing
  // rows instead of drawing new numbers.
  w_brpromc.setValue(new Integer(insert_brpromc));
  protect_glava();

 poruka.setForeground(Color.green.darker());
 // The message names both receipt numbers, insert_bropri and insert_bropri + 1.
 poruka.setText ( Fun.Convert("Kreirane su primke br. " + insert_bropri + " i " + (insert_bropri+1)));
return true;

 }

/**
 * Reads the document-210 counter from tbroj for this company, year and warehouse (oj). The value
 * itself becomes the record number.
 */
private boolean citaj_broj_zapisnika()
{
   try {     String sql = new StringBuilder()
                            .append("select broj ")
                            .append("   from tbroj ")
                            .append(  "where poduzece  = ").append(w_poduzece)
                            .append(  "   and godina    = ").append(w_godina)
                            .append(  "   and oj        = ").append(w_skladiste)
                            .append(  "   and sifdok    =  210 ").toString();
                        Statement stmt_read = con.createStatement();
                        ResultSet rs = stmt_read.executeQuery(sql);
                        System.out.println(sql);
                        // Only the first matching counter row is used.
                        if ( rs.next() ) {
                        insert_brpromc                = Integer.parseInt(rs.getString(1));
                        System.out.println(new StringBuilder().append("broj promc = ").append(insert_brpromc).toString());
                        rs.close();
                        stmt_read.close();
                        return true;
                        }
                // A missing counter row shows a status message and a Greska dialog. The false
                // result then rolls back the transaction.
                poruka.setForeground(Color.red);
                poruka.setText ( Fun.Convert("Broj 210 misteriozno nestao :)) "));
                Greska("Fale brojevi dokumenta 210 !!!! - fatal error !");
                rs.close();
                stmt_read.close();
		return false;

        } catch(Exception sqle) {
				 sqle.printStackTrace();
				 System.out.println(sqle.getMessage());
		         return false;
		  }

}

/**
 * Stores counter + 1, for example 57 becomes 58. This runs inside the OK transaction, so any later
 * failure rolls the counter back as well.
 */
private boolean update_broj_zapisnika()
{
   try {     PreparedStatement stmt = con.prepareStatement(new StringBuilder()
                            .append("update tbroj ")
                            .append("        set broj = ?      ")
                            .append("     where poduzece  = ").append(w_poduzece)
                            .append("   and godina    = ").append(w_godina)
                            .append("   and oj        = ").append(w_skladiste)
                            .append("   and sifdok    =  210 ").toString());
        stmt.setInt(    1,insert_brpromc+1);
        stmt.executeUpdate();
	return true;
        } catch(Exception sqle) {
				 sqle.printStackTrace();
				 System.out.println(sqle.getMessage());
				 return false;
		  }

}


 /**
  * Reads the document-200 counter into insert_bropri after citaj_dalioj has set its scope.
  */
 private boolean citaj_broj()
{
   // citaj_dalioj's result is not checked. If it finds no row, w_dali_200 keeps its earlier value,
   // which is 1 at start.
   try {     citaj_dalioj();
            String sql = new StringBuilder()
                            .append("select broj ")
                            .append("   from tbroj ")
                            .append(  "where poduzece  = ").append(w_poduzece)
                            .append(  "   and godina    = ").append(w_godina)
                            .append(  "   and sifdok    =  200 ").toString();
            // With w_dali_200 equal to 1, the counter is also filtered by warehouse. Otherwise
            // only company, year and document 200 filter it, and the first row returned is used.
            if (w_dali_200 == 1 )         { sql = new StringBuilder().append(sql).append(  "   and oj        = ").append(w_skladiste).toString();  }

                        Statement stmt_read = con.createStatement();
                        ResultSet rs = stmt_read.executeQuery(sql);
                        if ( rs.next() ) {
                        insert_bropri                = Integer.parseInt(rs.getString(1));
                        System.out.println(new StringBuilder().append("broj = ").append(insert_bropri).toString());
		                        rs.close();
                        stmt_read.close();
                        return true;
                        }
                poruka.setForeground(Color.red);
                poruka.setText ( Fun.Convert("Broj 200 misteriozno nestao :)) "));
                rs.close();
                stmt_read.close();
		return false;

        } catch(Exception sqle) {
				 sqle.printStackTrace();
				 System.out.println(sqle.getMessage());
		         return false;
		  }

}

/**
 * Reads the oj flag of document 200 from tvrdokum for this company into w_dali_200. A missing row
 * shows a message and returns false.
 */
private boolean citaj_dalioj()
{
   try {     
            String sql = new StringBuilder()
                            .append(" select oj from tvrdokum ")
                            .append("where       poduzece = ").append(w_poduzece)
                            .append(" and    sifdok =  200 ").toString();

		          	System.out.println(sql);
                        Statement stmt_read = con.createStatement();
                        ResultSet rs = stmt_read.executeQuery(sql);
                        if ( rs.next() ) {
                        w_dali_200                = Integer.parseInt(rs.getString("oj"));
                        rs.close();
                        stmt_read.close();
                        return true;
                        }
                poruka.setForeground(Color.red);
                poruka.setText ( Fun.Convert("Dokument 200 misteriozno nestao :)) "));
                rs.close();
                stmt_read.close();
		return false;

        } catch(Exception sqle) {
				 sqle.printStackTrace();
				 System.out.println(sqle.getMessage());
		         return false;
		  }

}

/**
 * Writes the document-200 counter back, either under this warehouse or under oj 0, depending on
 * w_dali_200.
 */
private boolean update_broj()
{
   try {     
      PreparedStatement stmt ;
       if (w_dali_200 == 1 ) {
	     stmt = con.prepareStatement(new StringBuilder()
                            .append("update tbroj ")
                            .append("        set broj = ?      ")
                            .append("     where poduzece  = ").append(w_poduzece)
                            .append("   and godina    = ").append(w_godina)
                            .append("   and oj        = ").append(w_skladiste)
                            .append("   and sifdok    =  200 ").toString());
	      } else  { stmt = con.prepareStatement(new StringBuilder()
                            .append("update tbroj ")
                            .append("        set broj = ?      ")
                            .append("     where poduzece  = ").append(w_poduzece)
                            .append("   and godina    = ").append(w_godina)
                            .append("   and oj        =  0")
                            .append("   and sifdok    =  200 ").toString());}
        // The +2 reserves both receipts that one save creates. Counter 120 yields receipts 120 and
        // 121 and is left at 122.
        stmt.setInt(    1,insert_bropri+2);
        stmt.executeUpdate();
	return true;
        } catch(Exception sqle) {
				 sqle.printStackTrace();
				 System.out.println(sqle.getMessage());
				 return false;
		  }

}

/**
 * Writes the two receipt headers into tprigla_vp: the first under insert_bropri, the second under
 * insert_bropri + 1. The second differs only in its number, in parameter 6 (insert_brojtk instead
 * of 0) and in its description text.
 */
private boolean dodaj_glavu_primke()
{
	 // The twenty listed values include three literal nulls, so parameter numbers past 11 run
	 // ahead of column positions: parameter 12 fills column 13, 13 fills 15, and 14 to 17 fill 17
	 // to 20.
	 try {      PreparedStatement stmt = con.prepareStatement("insert into tprigla_vp values ( ?,?,?,?,?,?,?,?,?,?,?,null,?,null,?,null,?,?,?,?)");
   
   //Ovdje punis parametre
   
   
               stmt.setInt(  1, Integer.parseInt(w_poduzece));
               stmt.setInt(  2, Integer.parseInt(w_skladiste));
               stmt.setInt(  3, Integer.parseInt(w_godina) );
                // Key parameters 1 to 4 are company, warehouse, year and receipt number.
                // Parameters 5 and 6 are 0 on the first header.
                stmt.setInt(  4, insert_bropri);
                 stmt.setInt(  5, 0);
                  stmt.setInt(  6, 0);
                 try {
                     ddd = w_datum.getText() ;
                     dday = ddd.substring(0,2);
                     dmonth = ddd.substring(3,5);
                     dyear = ddd.substring(6);
                     // The dd/MM/yyyy text is rejoined as yyyy-MM-dd for java.sql.Date.valueOf. If
                     // that fails, the exception is only printed and parameter 7 stays unbound for
                     // this insert.
                     novi_datum = new StringBuilder().append(dyear).append("-").append(dmonth).append("-").append(dday).toString();
                     stmt.setDate   (      7, java.sql.Date.valueOf(novi_datum));
                 } catch (Exception sqlf ) { System.out.println(sqlf); };

               // The partner is the warehouse code that the constructor placed in w_sifpart.
               stmt.setInt(  8, Integer.parseInt(w_sifpart.getText()));
           stmt.setString(    9,"Zapisnik o promijeni cijena - nove cijene");
                stmt.setInt(  10,Integer.parseInt(w_sifprom.getText()));
           stmt.setString(    11,"  ");
           stmt.setString(    12,"  ");
            stmt.setString(   13,"  ");
           stmt.setString(    14,"  ");
           try {
            // Parameter 15 is the entry date, taken from w_sysdat and converted the same way.
            ddd = w_sysdat.getText() ;
            dday = ddd.substring(0,2);
                     dmonth = ddd.substring(3,5);
                     dyear = ddd.substring(6);
                     novi_datum = new StringBuilder().append(dyear).append("-").append(dmonth).append("-").append(dday).toString();
       stmt.setDate(      15, java.sql.Date.valueOf(novi_datum));
        } catch (Exception sqlf ) { System.out.println(sqlf); };

           // Parameter 16 is 1 and parameter 17 is the operator, for both headers.
           stmt.setInt(16,1);
           stmt.setString(17,w_operater);

    stmt.executeUpdate();
    stmt.close();
    // A fresh statement with the same layout writes the second header.
    stmt = con.prepareStatement("insert into tprigla_vp values ( ?,?,?,?,?,?,?,?,?,?,?,null,?,null,?,null,?,?,?,?)");
    stmt.setInt(  1, Integer.parseInt(w_poduzece));
               stmt.setInt(  2, Integer.parseInt(w_skladiste));
               stmt.setInt(  3, Integer.parseInt(w_godina) );
                stmt.setInt(  4, insert_bropri+1);
                 stmt.setInt(  5, 0);
                  // Only the second header carries insert_brojtk in parameter 6.
                  stmt.setInt(  6, insert_brojtk);
                 try {
                     ddd = w_datum.getText() ;
                     dday = ddd.substring(0,2);
                     dmonth = ddd.substring(3,5);
                     dyear = ddd.substring(6);
                     novi_datum = new StringBuilder().append(dyear).append("-").append(dmonth).append("-").append(dday).toString();
                     stmt.setDate   (      7, java.sql.Date.valueOf(novi_datum));
                 } catch (Exception sqlf ) { System.out.println(sqlf); };

               stmt.setInt(  8, Integer.parseInt(w_sifpart.getText()));
           stmt.setString(    9,"Zapisnik o promijeni cijena - knjizenje");
                stmt.setInt(  10,Integer.parseInt(w_sifprom.getText()));
           stmt.setString(    11,"  ");
           stmt.setString(    12,"  ");
            stmt.setString(   13,"  ");
           stmt.setString(    14,"  ");
           try {
            ddd = w_sysdat.getText() ;
            dday = ddd.substring(0,2);
                     dmonth = ddd.substring(3,5);
                     dyear = ddd.substring(6);
                     novi_datum = new StringBuilder().append(dyear).append("-").append(dmonth).append("-").append(dday).toString();
       stmt.setDate(      15, java.sql.Date.valueOf(novi_datum));
        } catch (Exception sqlf ) { System.out.println(sqlf); };

           stmt.setInt(16,1);
           stmt.setString(17,w_operater);

    stmt.executeUpdate();
    stmt.close();

       return true;
        } catch(Exception sqle) {
				 sqle.printStackTrace();
				 System.out.println(sqle.getMessage());
                                 return false;


		  }

}

/**
 * The parameter w_y hides the static field here and names the table row being saved. Column 0 of
 * that row serves as the line number, brstapri, on the first receipt. An existing line is updated,
 * otherwise a new one is inserted.
 */
private boolean dodaj_stavku_prim(int w_y)
{
         try {
              ddd = w_datum.getText() ;
              dday = ddd.substring(0,2);
              dmonth = ddd.substring(3,5);
              dyear = ddd.substring(6);
          } catch (Exception sqlf ) { System.out.println(sqlf); };

  // Lookup of the line by company, warehouse, year, first receipt number and line number. A
  // database error is printed, and the method still returns true.
  try {     String sql = new StringBuilder()
                            .append("select kolicina,mpcije ")
                            .append("   from tprista_vp ")
                            .append(  "where poduzece  = ").append(w_poduzece)
                            .append(  "   and sifskla   = ").append(w_skladiste)
                            .append(  "   and godpri    = ").append(w_godina)
                            .append(  "   and bropri    = ").append(insert_bropri)
                            .append(  "   and brstapri  = ").append(jt.getValueAt(w_y,0).toString()).toString();
                        Statement stmt_read = con.createStatement();
                        ResultSet rs = stmt_read.executeQuery(sql);

                        if ( rs.next() ) {
                            if ( ! update_stavka_primke (w_y) ) {return false; }
                        } else {
                              System.out.println("dodavam");
                              if ( ! dodaj_stavku_primke (w_y) ) {return false; }
                        }
                        rs.close();
                        stmt_read.close();
	} catch(Exception sqle) {
				 sqle.printStackTrace();
				 System.out.println(sqle.getMessage());
	 }
        return true;
}


/**
 * Rewrites the first receipt's line for row w_y. The line carries the new price and no quantity,
 * and the per-tax totals in porezi grow by this row's amounts.
 */
private boolean update_stavka_primke(int w_y)
{
   try {     PreparedStatement stmt = con.prepareStatement(new StringBuilder()
                            .append("update tprista_vp ")
                            .append("        set kolicina  = ? ,")
                            .append("        formula   = ? ,")
                            .append("        fakcije   = ? ,")
                            .append("        fakrab    = ? ,")
                            .append("        ozrab     = ? ,")
                            .append("        zavtro1   = ? ,")
                            .append("        oztros1   = ? ,")
                            .append("        zavtro2   = ? ,")
                            .append("        oztros2   = ? ,")
                            .append("        zavtro3   = ? ,")
                            .append("        oztros3   = ? ,")
                            .append("        mpmarza   = ? ,")
                            .append("        ozmpmar   = ? ,")
                            .append("        sifpor    = ? ,")
                            .append("        jporez    = ? ,")
                            .append("        vporez    = ? ,")
                            .append("        mpcije    = ? ,")
                            .append("        sifoper   = ? ,")
                            .append("        jfakvrije = ? ,")
                            .append("        jnabvrije = ? ,")
                            .append("        jrabat    = ? ,")
                            .append("        jtros1    = ? ,")
                            .append("        jtros2    = ? ,")
                            .append("        jtros3    = ? ,")
                            .append("        jmpmarza  = ? ,")
                            .append("        stopapor  = ? ,")
                            .append("        jmpvrije  = ? ,")
                            .append("        troizvo   = ? ,")
                            .append("        oztroizvo = ? ,")
                            .append("        jtroizvo  = ? ,")
                            .append("        vpcije    = ? ,")
                       	    .append("        pet       = ? ,")
                       	    .append("        vpet      = ?") 
                            .append("     where poduzece  = ").append(w_poduzece)
                            .append("   and siftrg    = ").append(w_skladiste)
                            .append("   and godpri    = ").append(w_godina)
                            .append("   and bropri    = ").append(insert_bropri)
                            .append("   and brstapri  = ").append(jt.getValueAt(w_y,0).toString()).toString());

// nadi artikal
     read_art_za_insert (jt.getValueAt(w_y,1).toString());

// racunaj novu marzu
        System.out.println("Racunam novu marzuuuu ");
	// The table cells hold Doubles, so toString gives text such as "12.5", which
	// Double.parseDouble reads back.
	w_kolicna = Double.parseDouble(jt.getValueAt(w_y,5).toString());
	w_stcije  = Double.parseDouble(jt.getValueAt(w_y,3).toString());
	w_mpcije  = Double.parseDouble(jt.getValueAt(w_y,4).toString());
	// w_pstp is 100·rate/(100 + rate); a rate of 25 gives 2500/125 = 20.0.
	w_pstp = 100*tporstop_stopa1 / (100+tporstop_stopa1);


	// With c_pom at 0, c_pom1 is exactly the new price. The invoice price therefore equals the new
	// price, and the tax amount is 0.
	c_pom     = 0 ;
	c_pom1    = w_mpcije - c_pom  ; 

            BigDecimal bigVal = new BigDecimal(0);
            BigDecimal scaled = new BigDecimal(0);

              // Quantity 0 and formula 1: the first receipt records prices only.
              stmt.setDouble(1, 0);
              stmt.setInt(2, 1); 
             // new BigDecimal(double) keeps the exact binary value before HALF_UP rounding to two
             // places. For example, 2.675 is stored slightly below 2.675 and becomes 2.67.
             bigVal = new BigDecimal(c_pom1);
             scaled = bigVal.setScale(2, BigDecimal.ROUND_HALF_UP);
              stmt.setDouble(3, scaled.doubleValue());
              stmt.setDouble(4, 0);
              stmt.setString(5, " ");
              stmt.setDouble(6, 0);
              stmt.setString( 7," ");
              stmt.setDouble(8, 0);
              stmt.setString( 9," ");
              stmt.setDouble(10, 0);
              stmt.setString( 11," ");
              stmt.setDouble(12, 0);
              stmt.setString( 13," ");
             // The tax code comes from read_art_za_insert, called just above for this row's
             // article.
             stmt.setInt( 14, tartikli_sifpor);
             stmt.setDouble( 15, 0);
             bigVal = new BigDecimal(c_pom);
             scaled = bigVal.setScale(2, BigDecimal.ROUND_HALF_UP);
             // The tax parameter is c_pom rounded, which is always 0.
             stmt.setDouble(16, scaled.doubleValue());

             bigVal = new BigDecimal(w_mpcije);
             scaled = bigVal.setScale(2, BigDecimal.ROUND_HALF_UP);
             // Parameter 17 is the rounded new price. The same rounded value, still held in
             // scaled, is reused for parameter 31.
             stmt.setDouble(17, scaled.doubleValue());
              stmt.setString( 18, w_operater);
              stmt.setDouble(19, 0);
              stmt.setDouble(20, 0);
              stmt.setDouble(21, 0);
              stmt.setDouble(22, 0);
              stmt.setDouble(23, 0);
              stmt.setDouble(24, 0);
              stmt.setDouble(25, 0);
              // The line stores only the first tporstop rate.
              stmt.setDouble(26, tporstop_stopa1);
              stmt.setDouble(27, 0);
              stmt.setDouble(28, 0);
              stmt.setString(29, "");
              stmt.setDouble(30, 0);
              stmt.setDouble(31, scaled.doubleValue());              
              stmt.setDouble(32, 0);
              stmt.setDouble(33, 0);
      poruka.setForeground(Color.green.darker());
      poruka.setText  ("Podaci promijenjeni");

// punjenje pomoćne tablice

	   int i = 0 ;
           double pom_calc = 0;

	   // Totals go to the porezi entry whose code equals the article's tax code. Column 2 adds the
	   // rounded new price, column 3 adds 0, and column 4 adds the rounded (new − old) × quantity.
	   for ( i = 0 ; i < wbrojac_por ; i++) {
		   if ( ((Integer)porezi[i][0]).intValue() == tartikli_sifpor ) {

           bigVal = new BigDecimal(c_pom1);
           scaled = bigVal.setScale(2, BigDecimal.ROUND_HALF_UP);
		   pom_calc = ((Double)porezi[i][2]).doubleValue() + scaled.doubleValue() ;

           porezi[i][2]= new Double(pom_calc);

           bigVal = new BigDecimal(c_pom);
           scaled = bigVal.setScale(2, BigDecimal.ROUND_HALF_UP);

          pom_calc = ((Double)porezi[i][3]).doubleValue() + scaled.doubleValue() ;

           porezi[i][3]= new Double(pom_calc);

          // For example, an old price of 10.00, a new price of 12.50 and a quantity of 4 add
          // (12.50 − 10.00) × 4 = 10.00 to column 4.
          bigVal = new BigDecimal( (w_mpcije-w_stcije)*w_kolicna);
          scaled = bigVal.setScale(2, BigDecimal.ROUND_HALF_UP);

          pom_calc = ((Double)porezi[i][4]).doubleValue() + scaled.doubleValue() ;

 	     porezi[i][4]= new Double(pom_calc);


		   }
	   }


     // The update runs after the totals are added; the WHERE clause identifies the line by the
     // same keys as the lookup.
     stmt.executeUpdate();
     stmt.close();

	return true;
	  } catch(Exception sqle) {
				 sqle.printStackTrace();
				 System.out.println(sqle.getMessage());
				 return false;
		  }

}

/**
 * Inserts the first receipt's line for row w_y with the same values the update writes. From
 * parameter 9 on they follow update_stavka_primke's SET order shifted by eight: quantity 0 at 9,
 * formula 1 at 10, rounded new price at 11, 25 and 39, tax code at 22, rate at 34.
 */
private boolean dodaj_stavku_primke(int w_y)
{ 
	  // Forty-two parameters, all bound below, with the record number last.
	  try {      PreparedStatement stmt = con.prepareStatement(
           "insert into tprista_vp values ( ?,?,?,?,?,?,?,?,?,?,"    + 
           "?,?,?,?,?,?,?,?,?,?,"    + 
           "?,?,?,?,?,?,?,?,?,?,"    + 
           "?,?,?,?,?,?,?,?,?,?,"    + 
           "?,? )"     );

     stmt.setInt(  1, Integer.parseInt(w_poduzece));
     stmt.setInt(  2, Integer.parseInt(w_skladiste));
     stmt.setInt(  3, Integer.parseInt(w_godina));
          try {
            ddd = w_datum.getText() ;
            dday = ddd.substring(0,2);
            dmonth = ddd.substring(3,5);
            dyear = ddd.substring(6);
            novi_datum = new StringBuilder().append(dyear).append("-").append(dmonth).append("-").append(dday).toString();
            stmt.setDate     (  4, java.sql.Date.valueOf(novi_datum));
        } catch (Exception sqlf ) { System.out.println(sqlf); };

     // Fetches the tax code and rates for this row's article before any value that needs them is
     // bound.
     read_art_za_insert (jt.getValueAt(w_y,1).toString());

// racunaj novu marzu
        System.out.println("Racunam novu marzuuuu ");
        w_kolicna = Double.parseDouble(jt.getValueAt(w_y,5).toString());
	w_stcije  = Double.parseDouble(jt.getValueAt(w_y,3).toString());
	w_mpcije  = Double.parseDouble(jt.getValueAt(w_y,4).toString());
	w_pstp = 100*tporstop_stopa1 / (100+tporstop_stopa1);

        c_pom = 0 ;
	c_pom1 = w_mpcije - c_pom  ; 

            BigDecimal bigVal = new BigDecimal(0);
            BigDecimal scaled = new BigDecimal(0);

          // Parameters 5 to 8 are receipt number, line number from column 0, article code from
          // column 1 and the partner from the header.
          stmt.setInt(  5, insert_bropri);
          stmt.setInt(  6, Integer.parseInt(jt.getValueAt(w_y,0).toString()));
          stmt.setInt(  7, Integer.parseInt(jt.getValueAt(w_y,1).toString()));
          stmt.setInt(  8, Integer.parseInt(w_sifpart.getText()));
          stmt.setDouble(  9, 0);
          stmt.setInt(  10, 1);
             bigVal = new BigDecimal(c_pom1);
             scaled = bigVal.setScale(2, BigDecimal.ROUND_HALF_UP);
           stmt.setDouble( 11, scaled.doubleValue());
              stmt.setDouble(12, 0);
              stmt.setString(13, " ");
              stmt.setDouble(14, 0);
              stmt.setString(15, " ");
              stmt.setDouble(16, 0);
              stmt.setString(17, " ");
              stmt.setDouble(18, 0);
              stmt.setString(19, " ");
              stmt.setDouble(20, 0);
              stmt.setString(21, " ");
          stmt.setInt( 22,     tartikli_sifpor);
          stmt.setDouble(23,     0);
             bigVal = new BigDecimal(c_pom);
             scaled = bigVal.setScale(2, BigDecimal.ROUND_HALF_UP);
           // The tax parameter is set to 0 directly.
           stmt.setDouble(24, 0);
             bigVal = new BigDecimal(w_mpcije);
             scaled = bigVal.setScale(2, BigDecimal.ROUND_HALF_UP);
           stmt.setDouble(25, scaled.doubleValue());
           stmt.setString(26, w_operater);
           stmt.setDouble(27, 0); 
           stmt.setDouble( 28, 0 );
           stmt.setDouble( 29, 0 );
           stmt.setDouble( 30, 0 );
           stmt.setDouble( 31, 0 );
           stmt.setDouble( 32, 0 );
           stmt.setDouble( 33, 0 );
              stmt.setDouble(  34,tporstop_stopa1);
              stmt.setDouble(35, 0);
              stmt.setDouble(36, 0);
              stmt.setString(37, "");
              stmt.setDouble(38, 0);
              stmt.setDouble(39, scaled.doubleValue());
              stmt.setDouble(40, 0);
              stmt.setDouble(41, 0);
              // The record number goes into the last parameter as a double.
              stmt.setDouble(42, insert_brpromc);

// punjenje pomoćne tablice

	   int i = 0 ;
           double pom_calc = 0;

	   // The porezi totals grow exactly as in update_stavka_primke, so a new line and an updated
	   // line add the same amounts.
	   for ( i = 0 ; i < wbrojac_por ; i++) {
		   if ( ((Integer)porezi[i][0]).intValue() == tartikli_sifpor ) {

           bigVal = new BigDecimal(c_pom1);
           scaled = bigVal.setScale(2, BigDecimal.ROUND_HALF_UP);
		   pom_calc = ((Double)porezi[i][2]).doubleValue() + scaled.doubleValue() ;

           porezi[i][2]= new Double(pom_calc);

           bigVal = new BigDecimal(c_pom);
           scaled = bigVal.setScale(2, BigDecimal.ROUND_HALF_UP);

          pom_calc = ((Double)porezi[i][3]).doubleValue() + scaled.doubleValue() ;

           porezi[i][3]= new Double(pom_calc);

          bigVal = new BigDecimal( (w_mpcije-w_stcije)*w_kolicna);
          scaled = bigVal.setScale(2, BigDecimal.ROUND_HALF_UP);

          pom_calc = ((Double)porezi[i][4]).doubleValue() + scaled.doubleValue() ;

 	     porezi[i][4]= new Double(pom_calc);

		   }
	   }

	   stmt.executeUpdate();
     stmt.close();
		return true;
	  } catch(Exception sqle) {
				 sqle.printStackTrace();
				 System.out.println(sqle.getMessage());
				 return false;
		  }
}

/**
 * Handles the second receipt, number insert_bropri + 1, for row w_y, which books the value
 * difference. Before choosing update or insert, it keeps the line's current jmpvrije in
 * old_mpcije; a new line means 0.
 */
private boolean dodaj_stavku_prim1(int w_y)
{
         try {
              ddd = w_datum.getText() ;
              dday = ddd.substring(0,2);
              dmonth = ddd.substring(3,5);
              dyear = ddd.substring(6);
          } catch (Exception sqlf ) { System.out.println(sqlf); };

  // Same line lookup as dodaj_stavku_prim but under the second receipt number, reading the
  // difference already booked.
  try {     String sql = new StringBuilder()
                            .append("select kolicina,jmpvrije ")
                            .append("   from tprista_vp ")
                            .append(  "where poduzece  = ").append(w_poduzece)
                            .append(  "   and sifskla   = ").append(w_skladiste)
                            .append(  "   and godpri    = ").append(w_godina)
                            .append(  "   and bropri    = ").append(insert_bropri+1)
                            .append(  "   and brstapri  = ").append(jt.getValueAt(w_y,0).toString()).toString();
                        Statement stmt_read = con.createStatement();
                        ResultSet rs = stmt_read.executeQuery(sql);

                        if ( rs.next() ) {
			    // On a second save of the same record this is the difference written last time;
			    // upd_zalihe takes it back out of the stock value.
			    old_mpcije = rs.getDouble("jmpvrije");;
                            if ( ! update_stavka_primke1 (w_y) ) {return false; }
                        } else {
			     old_mpcije = 0;
                              if ( ! dodaj_stavku_primke1 (w_y) ) {return false; }
                        }
                        rs.close();
                        stmt_read.close();
        return true;
	} catch(Exception sqle) {
				 sqle.printStackTrace();
				 System.out.println(sqle.getMessage());
				 return false;
	 }



}

/**
 * Rewrites the second receipt's line. Formula 8 is set, every amount is 0 except the value
 * difference in jmpvrije, and the quantity parameter is also 0.
 */
private boolean update_stavka_primke1(int w_y)
{
   try {     PreparedStatement stmt = con.prepareStatement(new StringBuilder()
                            .append("update tprista_vp ")
                            .append("        set kolicina  = ? ,")
                            .append("        formula   = ? ,")
                            .append("        fakcije   = ? ,")
                            .append("        fakrab    = ? ,")
                            .append("        ozrab     = ? ,")
                            .append("        zavtro1   = ? ,")
                            .append("        oztros1   = ? ,")
                            .append("        zavtro2   = ? ,")
                            .append("        oztros2   = ? ,")
                            .append("        zavtro3   = ? ,")
                            .append("        oztros3   = ? ,")
                            .append("        mpmarza   = ? ,")
                            .append("        ozmpmar   = ? ,")
                            .append("        sifpor    = ? ,")
                            .append("        jporez    = ? ,")
                            .append("        vporez    = ? ,")
                            .append("        mpcije    = ? ,")
                            .append("        sifoper   = ? ,")
                            .append("        jfakvrije = ? ,")
                            .append("        jnabvrije = ? ,")
                            .append("        jrabat    = ? ,")
                            .append("        jtros1    = ? ,")
                            .append("        jtros2    = ? ,")
                            .append("        jtros3    = ? ,")
                            .append("        jmpmarza  = ? ,")
                            .append("        stopapor  = ? ,")
                            .append("        jmpvrije  = ? ,")
                            .append("         troizvo   = ? ,")
                            .append("        oztroizvo = ? ,")
                            .append("        jtroizvo  = ? ,")
                            .append("        vpcije    = ? ,")
                       	    .append("        pet       = ? ,")
                       	    .append("        vpet      = ?") 
                            .append("     where poduzece  = ").append(w_poduzece)
                            .append("   and siftrg    = ").append(w_skladiste)
                            .append("   and godpri    = ").append(w_godina)
                            .append("   and bropri    = ").append(insert_bropri+1)
                            .append("   and brstapri  = ").append(jt.getValueAt(w_y,0).toString()).toString());

// nadi artikal
     read_art_za_insert (jt.getValueAt(w_y,1).toString());

	w_kolicna = Double.parseDouble(jt.getValueAt(w_y,5).toString());
	w_stcije  = Double.parseDouble(jt.getValueAt(w_y,3).toString());
	w_mpcije  = Double.parseDouble(jt.getValueAt(w_y,4).toString());
	w_pstp = 100*tporstop_stopa1 / (100+tporstop_stopa1);

	c_pom     = 0 ;
	// c_pom1 becomes the per-unit difference, new price minus old.
	c_pom1    = w_mpcije - w_stcije - c_pom  ; 

              stmt.setDouble(1, 0);
              // Formula 8 marks this line apart from the formula-1 line of the first receipt.
              stmt.setInt(2, 8); 
              stmt.setDouble(3, 0);
              stmt.setDouble(4, 0);
              stmt.setString(5, " ");
              stmt.setDouble(6, 0);
              stmt.setString( 7," ");
              stmt.setDouble(8, 0);
              stmt.setString( 9," ");
              stmt.setDouble(10, 0);
              stmt.setString( 11," ");
              stmt.setDouble(12, 0);
              stmt.setString( 13," ");
             stmt.setInt( 14, tartikli_sifpor);
             stmt.setDouble( 15, 0);
             stmt.setDouble( 16, 0);
           w_ukupno_por =  0;
              stmt.setDouble(17, 0);
              stmt.setString( 18, w_operater);
              stmt.setDouble(19, 0);
              stmt.setDouble(20, 0);
              stmt.setDouble(21, 0);
              stmt.setDouble(22, 0);
              stmt.setDouble(23, 0);
              stmt.setDouble(24, 0);
              stmt.setDouble(25, 0);
              stmt.setDouble(26, tporstop_stopa1);

           // Each product passes through Fun.round to 4 and then 2 places before subtracting. A
           // quantity of 4 at 12.50 and at 10.00 gives 50.00 − 40.00 = 10.00.
           double razlika = Fun.round(Fun.round(w_mpcije*w_kolicna,4),2) - Fun.round(Fun.round(w_stcije*w_kolicna,4),2);

              // The difference goes into jmpvrije, the column that dodaj_stavku_prim1 reads back
              // as old_mpcije on the next save.
              stmt.setDouble(27, Fun.round(razlika,2) );
              stmt.setDouble(28, 0);
              stmt.setString(29, "");
              stmt.setDouble(30, 0);
              stmt.setDouble(31, 0);
              stmt.setDouble(32, 0);
              stmt.setDouble(33, 0);

//// punjimo ukupno
           w_ukupno +=  Fun.round ( ( w_mpcije - w_stcije) * w_kolicna , 2 );

      poruka.setForeground(Color.green.darker());
      poruka.setText  ("Podaci promijenjeni");

     stmt.executeUpdate();
     stmt.close();

	return true;
	  } catch(Exception sqle) {
				 sqle.printStackTrace();
				 System.out.println(sqle.getMessage());
				 return false;
		  }




}

/**
 * Inserts the second receipt's line for row w_y. It has the same parameter layout as
 * dodaj_stavku_primke, with the receipt number + 1, formula 8 and zero amounts.
 */
private boolean dodaj_stavku_primke1 (int w_y)
{
	  try {      PreparedStatement stmt = con.prepareStatement(
           "insert into tprista_vp values ( ?,?,?,?,?,?,?,?,?,?,"    + 
           "?,?,?,?,?,?,?,?,?,?,"    + 
           "?,?,?,?,?,?,?,?,?,?,"    + 
           "?,?,?,?,?,?,?,?,?,?,"    + 
           "?,? )"     );

     stmt.setInt(  1, Integer.parseInt(w_poduzece));
     stmt.setInt(  2, Integer.parseInt(w_skladiste));
     stmt.setInt(  3, Integer.parseInt(w_godina));
          try {
            ddd = w_datum.getText() ;
            dday = ddd.substring(0,2);
            dmonth = ddd.substring(3,5);
            dyear = ddd.substring(6);
            novi_datum = new StringBuilder().append(dyear).append("-").append(dmonth).append("-").append(dday).toString();
            stmt.setDate     (  4, java.sql.Date.valueOf(novi_datum));
        } catch (Exception sqlf ) { System.out.println(sqlf); };

   //  procitaj 
     read_art_za_insert (jt.getValueAt(w_y,1).toString());

        w_kolicna = Double.parseDouble(jt.getValueAt(w_y,5).toString());
	w_stcije  = Double.parseDouble(jt.getValueAt(w_y,3).toString());
	w_mpcije  = Double.parseDouble(jt.getValueAt(w_y,4).toString());
	w_pstp = 100*tporstop_stopa1 / (100+tporstop_stopa1);

        c_pom = 0 ;

	c_pom1 = w_mpcije - w_stcije - c_pom  ; 


          // Parameter 5 is the second receipt's number.
          stmt.setInt(  5, insert_bropri+1);
          stmt.setInt(  6, Integer.parseInt(jt.getValueAt(w_y,0).toString()));
          stmt.setInt(  7, Integer.parseInt(jt.getValueAt(w_y,1).toString()));
          stmt.setInt(  8, Integer.parseInt(w_sifpart.getText()));
          stmt.setDouble(  9, 0);
          // Formula 8, with a zero invoice price in parameter 11.
          stmt.setInt(  10, 8);
           stmt.setDouble( 11,0);
              stmt.setDouble(12, 0);
              stmt.setString(13, " ");
              stmt.setDouble(14, 0);
              stmt.setString(15, " ");
              stmt.setDouble(16, 0);
              stmt.setString(17, " ");
              stmt.setDouble(18, 0);
              stmt.setString(19, " ");
              stmt.setDouble(20, 0);
              stmt.setString(21, " ");
          stmt.setInt( 22,     tartikli_sifpor);
          stmt.setDouble(23,     0);
           stmt.setDouble(24, 0);
           w_ukupno_por =  0;
           stmt.setDouble(25, 0);
           stmt.setString(26, w_operater);
           stmt.setDouble(27, 0); 
           stmt.setDouble( 28, 0 );
           stmt.setDouble( 29, 0 );
           stmt.setDouble( 30, 0 );
           stmt.setDouble( 31, 0 );
           stmt.setDouble( 32, 0 );
           stmt.setDouble( 33, 0 );
              stmt.setDouble(  34,tporstop_stopa1);

           double razlika = Fun.round(Fun.round(w_mpcije*w_kolicna,4),2) - Fun.round(Fun.round(w_stcije*w_kolicna,4),2);

              // Parameter 35 lines up with the update's jmpvrije position (27 + 8) and receives
              // the rounded value difference.
              stmt.setDouble(35, Fun.round(razlika,2) );
              stmt.setDouble(36, 0);
              stmt.setString(37, "");
              stmt.setDouble(38, 0);
              stmt.setDouble(39, 0);
              stmt.setDouble(40, 0);
              stmt.setDouble(41, 0);
              // The last parameter is the record number, as on the first receipt.
              stmt.setDouble(42, insert_brpromc);

//// punjimo ukupno
           w_ukupno +=  Fun.round ( ( w_mpcije - w_stcije) * w_kolicna , 2 );


	   stmt.executeUpdate();
     stmt.close();
		return true;
	  } catch(Exception sqle) {
				 sqle.printStackTrace();
				 System.out.println(sqle.getMessage());
				 return false;
		  }

}


// dodaj cijene ----------------------------------------------------------------------------------------------------------------------------
private boolean dodaj_cijenu(int w_y)
{
    // Movement types with tvrprom_dalicije equal to 1 leave tcijene untouched.
    if (tvrprom_dalicije==1) {return true;}
    // w_mpcije must be loaded here, because ins_cije and upd_cije write it without reading the
    // table.
    w_mpcije = Double.parseDouble(jt.getValueAt(w_y,4).toString());
    // Reads the date of the article's current price in this warehouse.
    try {     String sql = new StringBuilder()
                            .append("select datpri ")
                            .append("   from tcijene ")
                            .append(  "where poduzece  = ").append(w_poduzece)
                            .append(  "   and siftrg    = ").append(w_skladiste)
                            .append(  "   and sifart    = ").append(jt.getValueAt(w_y,1).toString()).toString();
                        Statement stmt_read = con.createStatement();
                        ResultSet rs = stmt_read.executeQuery(sql);
// porudjevanje podataka
                       try {
                     // The header date is sliced again so that curDate uses it and not scratch
                     // values left by another step.
                     ddd = w_datum.getText() ;
                     dday = ddd.substring(0,2);
                     dmonth = ddd.substring(3,5);
                     dyear = ddd.substring(6);
                } catch (Exception sqlf ) { System.out.println(sqlf); };

	                int curDate = 0;
		        int oldDate = 0;
			
          		// Dates become integers of the form year·10000 + month·100 + day. Month and day
          		// stay below 100, so the integer order matches calendar order: day 31 of month 12
          		// gives ...1231, below ...0101 of the next year.
          		curDate = Integer.parseInt(dyear) * 10000 +
                   	  	  Integer.parseInt(dmonth) * 100 +
                   		  Integer.parseInt(dday);


                        if ( rs.next() ) {
		                try {
				// Expects datpri as yyyy-MM-dd text. If parsing fails, oldDate stays 0 and the
				// price is updated.
				novi_datum = rs.getString(1);
                                dyear = novi_datum.substring(0,4);
                                dmonth = novi_datum.substring(5,7);
                                dday = novi_datum.substring(8);
				
				    oldDate =  Integer.parseInt(dyear) * 10000 +
                   			 Integer.parseInt(dmonth) * 100 +
                   			 Integer.parseInt(dday);
                                   } catch (Exception sqlf ) {   sqlf.printStackTrace();  }

                            // The price is replaced only when the stored price date is not later
                            // than the document date, and equal dates do replace it. A price set
                            // by a later-dated document is kept.
                            if ( oldDate <= curDate )   {
	                 if ( ! upd_cije (w_y )  ) { return false;   }
	                       }

                        } else {
			     System.out.println("Unosim novu cijenu");
                              // An article with no price row in this warehouse gets one.
                              if ( ! ins_cije (w_y ) ) {return false; }
                        }
                        rs.close();
                        stmt_read.close();

        return true;
	} catch(Exception sqle) {
				 sqle.printStackTrace();
				 System.out.println(sqle.getMessage());

				 return false;
	 }



}

/**
 * Inserts a price row for the article in this warehouse, tagged with the first receipt number and
 * the line number.
 */
private boolean ins_cije(int w_y)
{
   // Twelve values with a literal null in position 11, so parameter 11 fills column 12.
   try {     PreparedStatement stmt = con.prepareStatement(
        "insert into tcijene values ( ?,?,?,?,?,?,?,?,?,?,null,?)");

       stmt.setInt(1, Integer.parseInt(w_poduzece));
       stmt.setInt(2, Integer.parseInt(w_skladiste));
       stmt.setInt(3, Integer.parseInt(jt.getValueAt(w_y,1).toString()));
       stmt.setInt(4, insert_bropri);
       stmt.setInt(5, Integer.parseInt(jt.getValueAt(w_y,0).toString()));
           try {
               ddd = w_datum.getText() ;
               dday = ddd.substring(0,2);
               dmonth = ddd.substring(3,5);
               dyear = ddd.substring(6);
               novi_datum = new StringBuilder().append(dyear).append("-").append(dmonth).append("-").append(dday).toString();
          stmt.setDate      ( 6, java.sql.Date.valueOf(novi_datum));
           } catch (Exception sqlf ) { System.out.println(sqlf); };
      // Parameters 7 and 8 both carry the new price; parameters 9 to 11 are 0.
      stmt.setDouble(  7, w_mpcije);
      stmt.setDouble(  8, w_mpcije);
      stmt.setDouble(  9, 0);
                    stmt.setInt(10,0);
                    stmt.setInt(11,0);


       stmt.executeUpdate();
       stmt.close();

	      return true;
        }
        catch(Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
					return false;
        }

}

/**
 * Points the article's price row at the first receipt line and the document date, and sets cijena1
 * and cijena2 to the new price and cijena3 to 0.
 */
private boolean upd_cije(int w_y)
{

// The WHERE clause matches company, warehouse and article, the same keys dodaj_cijenu queried.
try {      PreparedStatement stmt = con.prepareStatement(new StringBuilder()
                            .append("update tcijene ")
                            .append("        set bropri   = ?  ,")
                            .append("     brstapri = ?  ,")
                            .append("     datpri   = ?  ,")
                            .append("     cijena1  = ?  ,")
                            .append("     cijena2  = ?  ,")
                            .append("     cijena3  = ?   ")
                            .append("   where poduzece  = ").append(w_poduzece)
                            .append("   and siftrg    = ").append(w_skladiste)
                            .append("   and sifart    = ").append(jt.getValueAt(w_y,1).toString()).toString());
    stmt.setInt(1, insert_bropri);
    stmt.setInt(2, Integer.parseInt(jt.getValueAt(w_y,0).toString()));
              try {
               ddd = w_datum.getText() ;
               dday = ddd.substring(0,2);
               dmonth = ddd.substring(3,5);
               dyear = ddd.substring(6);
               novi_datum = new StringBuilder().append(dyear).append("-").append(dmonth).append("-").append(dday).toString();
          stmt.setDate      ( 3, java.sql.Date.valueOf(novi_datum));
           } catch (Exception sqlf ) { System.out.println(sqlf); };
    stmt.setDouble( 4, w_mpcije);
    stmt.setDouble( 5, w_mpcije);

   stmt.setDouble(   6, 0);
    stmt.executeUpdate();
    return true;

} catch(Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				return false;
}

}


/**
 * Updates or creates the article's tzalihe_mp row for this warehouse and year, which carries the
 * stock value change.
 */
private boolean dodaj_zalihe(int w_y)
{
    try {     String sql = new StringBuilder()
                            .append("select kolzal ,")
                            .append("            vrizal ,")
                            .append("            kolula ,")
                            .append("            vriula ,")
                            .append("            razlcije ")
                            .append(   "from tzalihe_mp ")
                            .append(  "where poduzece  = ").append(w_poduzece)                  
                            .append(  "   and siftrg    = ").append(w_skladiste)
                            .append(  "   and godzal    = ").append(w_godina)
                            .append(  "   and sifart    = ").append(jt.getValueAt(w_y,1).toString()).toString();
                        Statement stmt_read = con.createStatement();
                        ResultSet rs = stmt_read.executeQuery(sql);
	             // Zeroed before reading, so a missing row leaves no figures from a previous
	             // article.
	             tzalihe_kolzal   = 0;
                     tzalihe_vrizal   = 0;  
                     tzalihe_kolula   = 0;  
	             tzalihe_vriula   = 0;  
	             tzalihe_razlcije = 0;
                        if ( rs.next() ) {
		// Amounts are read as text and parsed; a null column throws and fails the save.
		tzalihe_kolzal   = Double.parseDouble(rs.getString(1));
                tzalihe_vrizal   = Double.parseDouble(rs.getString(2));
	        tzalihe_kolula   = Double.parseDouble(rs.getString(3));
	        tzalihe_vriula   = Double.parseDouble(rs.getString(4));
	        tzalihe_razlcije = Double.parseDouble(rs.getString(5));

	 	    if ( ! upd_zalihe (w_y ) ) {return false; }	 	     	 

                        } else {
			     System.out.println("--------insertiram  zalihe");
			     // When no stock row exists, ins_zalihe creates one.
			     if ( ! ins_zalihe ( w_y ) ) {return false; }	 	     	 	     	 
                        }
                        rs.close();
                        stmt_read.close();



        return true;
	} catch(Exception sqle) {
				 sqle.printStackTrace();
				 System.out.println(sqle.getMessage());
				 return false;
	 }

}

/**
 * Creates a stock row that contains only the value change: all quantities are 0, and parameters 9
 * and 14 hold (new − old) × quantity.
 */
private boolean ins_zalihe(int w_y)
{
 // Sixteen columns, all bound as parameters.
 try {     PreparedStatement stmt = con.prepareStatement("insert into tzalihe_mp values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");

        // uzmi potrebne varijable
	w_kolicna = Double.parseDouble(jt.getValueAt(w_y,5).toString());
	// Values are reloaded from the table because this method may run without the receipt steps'
	// values still being current.
	w_stcije  = Double.parseDouble(jt.getValueAt(w_y,3).toString());
	w_mpcije  = Double.parseDouble(jt.getValueAt(w_y,4).toString());
        stmt.setInt(1, Integer.parseInt(w_poduzece));
        stmt.setInt(2, Integer.parseInt(jt.getValueAt(w_y,1).toString()));
        stmt.setInt(3, Integer.parseInt(w_skladiste));
        stmt.setInt(4, Integer.parseInt(w_godina));
           try {
             ddd = w_datum.getText() ;
     dday = ddd.substring(0,2);
     dmonth = ddd.substring(3,5);
     dyear = ddd.substring(6);
     novi_datum = new StringBuilder().append(dyear).append("-").append(dmonth).append("-").append(dday).toString();
          // Column 5 is bound to null, and so is column 16 further down.
          stmt.setDate      ( 5, null);
           } catch (Exception e ) { };

          stmt.setInt(6, 0);
          stmt.setInt(7, 0);
          stmt.setDouble( 8, 0);
          // This value is not rounded. An old price of 10.00, a new price of 12.50 and a quantity
          // of 4 give 10.0.
          stmt.setDouble( 9, (w_mpcije-w_stcije)*w_kolicna);
          stmt.setDouble( 10, 0);
          stmt.setDouble( 11, 0);
          stmt.setInt( 12, 0);
          stmt.setInt( 13, 0);
          stmt.setDouble( 14, (w_mpcije-w_stcije)*w_kolicna);

          try {
         ddd = w_datum.getText() ;
         dday = ddd.substring(0,2);
         dmonth = ddd.substring(3,5);
         dyear = ddd.substring(6);
         novi_datum = new StringBuilder().append(dyear).append("-").append(dmonth).append("-").append(dday).toString();
              // Column 15 takes the document date.
              stmt.setDate      ( 15, java.sql.Date.valueOf(novi_datum));
          } catch (Exception sqlf ) { System.out.println(sqlf); };
          
          try {
         ddd = w_datum.getText() ;
         dday = ddd.substring(0,2);
         dmonth = ddd.substring(3,5);
         dyear = ddd.substring(6);
         novi_datum = new StringBuilder().append(dyear).append("-").append(dmonth).append("-").append(dday).toString();
              stmt.setDate      ( 16, null);
          } catch (Exception sqlf ) { System.out.println(sqlf); };
         System.out.println(new StringBuilder().append("Insertiram zaliheeee----").append(stmt.toString()).toString());
         stmt.executeUpdate();
	 stmt.close();

		return true;
	  } catch(Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
		  return false;
		  }



}

/**
 * Adjusts the stock value and price difference of an existing row, and stamps zadulaz with the
 * document date.
 */
private boolean upd_zalihe (int w_y)
{

try {     PreparedStatement stmt = con.prepareStatement(new StringBuilder()
                              .append("update tzalihe_mp    set ")
                              .append("                 vrizal = ?,")
                              .append("     razlcije = ?,")
                              .append("    zadulaz = ?   where poduzece  = ").append(w_poduzece)
                              .append("   and siftrg    = ").append(w_skladiste)
                              .append("   and godzal    = ").append(w_godina)
                              .append("   and sifart    = ").append(jt.getValueAt(w_y,1).toString()).toString());

	w_kolicna = Double.parseDouble(jt.getValueAt(w_y,5).toString());
	w_stcije  = Double.parseDouble(jt.getValueAt(w_y,3).toString());
	w_mpcije  = Double.parseDouble(jt.getValueAt(w_y,4).toString());

        System.out.println(new StringBuilder().append("w_kolicna").append(w_kolicna).toString());
        System.out.println(new StringBuilder().append("w_stcije").append(w_stcije).toString());
        System.out.println(new StringBuilder().append("w_mpcije").append(w_mpcije).toString());
        System.out.println(new StringBuilder().append("old_mpcije").append(old_mpcije).toString());

//mora ovdje na\u0107i starou ciju koja je dosla dokument u tprista

   stmt.setDouble(1,tzalihe_vrizal   - old_mpcije + (w_mpcije-w_stcije)*w_kolicna);
   stmt.setDouble(2,tzalihe_razlcije - old_mpcije + (w_mpcije-w_stcije)*w_kolicna);

              try {
          ddd = w_datum.getText() ;
dday = ddd.substring(0,2);
dmonth = ddd.substring(3,5);
dyear = ddd.substring(6);
novi_datum = new StringBuilder().append(dyear).append("-").append(dmonth).append("-").append(dday).toString();
               // zadulaz takes the document date.
               stmt.setDate      ( 3, java.sql.Date.valueOf(novi_datum));
              } catch (Exception sqlf ) { System.out.println(sqlf); };


       System.out.println(new StringBuilder().append("Update tzalihe---").append(stmt.toString()).toString());
stmt.executeUpdate();
stmt.close();

return true;

} catch(Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				return false;
                                }


}

/////  dodaj zapisnik o promijeni cijena------------------------------------------------------------------------------------------------------------------
private boolean dodaj_zapisnik(int w_y)
{
 // Writes the record line for row w_y into tpromc, keyed by the record number and the row number
 // as redbr. An existing line is updated, otherwise a new one is inserted.
 try {   

                     String sql = new StringBuilder()
                            .append("select * ")
                            .append("   from tpromc ")
                            .append(  "where poduzece  = ").append(w_poduzece)                  
                            .append(  "   and siftrg    = ").append(w_skladiste)
                            .append(  "   and godina    = ").append(w_godina)
                            .append(  "   and brpromc   = ").append(insert_brpromc)
                            .append(  "   and redbr     = ").append(jt.getValueAt(w_y,0).toString()).toString();
                        Statement stmt_read = con.createStatement();
                        ResultSet rs = stmt_read.executeQuery(sql);
  
	              	// The tax code is fetched before either branch, because both write
	              	// tartikli_sifpor.
	              	read_art_za_insert(jt.getValueAt(w_y,1).toString());
                        if ( rs.next() ) {
                            if ( ! upd_zapisnik (w_y ) ) {return false; }
                        } else {
			             System.out.println("Dodajem zapisnik");
		                      if ( ! ins_zapisnik (w_y ) ) {return false; }
                        }
                        rs.close();
                        stmt_read.close();



        return true;
	} catch(Exception sqle) {
				 sqle.printStackTrace();
				 System.out.println(sqle.getMessage());
				 return false;
	 }

}

/**
 * Inserts one record line. It links to the prep row through bropri1 and to the first receipt line
 * through bropri2 and brstapri2.
 */
private boolean ins_zapisnik (int w_y)
{
		// The columns are named, so parameters map one-to-one in the listed order.
		try {      PreparedStatement stmt = con.prepareStatement(
        "insert into tpromc ( " +
        "poduzece  "  + 
        ", " + " siftrg    "  + 
        ", " + " godina    "  + 
        ", " + " sifprom   "  + 
        ", " + " brpromc   "  + 
        ", " + " redbr     "  + 
        ", " + " sifart    "  + 
        ", " + " datum     "  + 
        ", " + " sifpor    "  + 
        ", " + " bropri1   "  + 
        ", " + " brstapri1 "  + 
        ", " + " bropri2   "  + 
        ", " + " brstapri2 "  + 
        ", " + " kolinv    "  + 
        ", " + " stcije    "  + 
        ", " + " stvrije   "  + 
        ", " + " novcije   "  + 
        ", " + " novvrije  "  + 
        ", " + " vstopapor "  + 
        ", " + " vporez    "  + 
        ", " + " komentar     "  + 
        ") values (  "         + 
   " ?,?,?,?,?, ?,?,?,?,?, ?,?,?,?,?, ?,?,?,?,?, ? )");
        //Ovdje punis parametre




              stmt.setInt(1, Integer.parseInt(w_poduzece));                 
              // Parameters 1 to 7 are company, warehouse, year, movement code, record number, row
              // number and article code.
              stmt.setInt(2, Integer.parseInt(w_skladiste));                
              stmt.setInt(3, Integer.parseInt(w_godina));                   
              stmt.setInt(4, Integer.parseInt(w_sifprom.getText()));    
              stmt.setInt(5, insert_brpromc);                    
              stmt.setInt(6, Integer.parseInt(jt.getValueAt(w_y,0).toString()));     
              stmt.setInt(7, Integer.parseInt(jt.getValueAt(w_y,1).toString()));    
               try {
               ddd = w_datum.getText() ;
               dday = ddd.substring(0,2);
               dmonth = ddd.substring(3,5);
               dyear = ddd.substring(6);
               novi_datum = new StringBuilder().append(dyear).append("-").append(dmonth).append("-").append(dday).toString();
          stmt.setDate      ( 8, java.sql.Date.valueOf(novi_datum));            
          } catch (Exception sqlf ) { System.out.println(sqlf); };                
         stmt.setInt( 9, tartikli_sifpor);                              
         // The Double in column 6 is parsed and truncated to an int. Lines typed by hand hold 0.0
         // there and store 0.
         stmt.setInt( 10,(int)Double.parseDouble(jt.getValueAt(w_y,6).toString()));  // uzima red iz kalkulacije           
         stmt.setInt( 11,0);                         
         // bropri2 and brstapri2 point at the first receipt and this row's line on it.
         stmt.setInt( 12, insert_bropri);   
         stmt.setInt( 13, Integer.parseInt(jt.getValueAt(w_y,0).toString())); 
	 w_kolicna = Double.parseDouble(jt.getValueAt(w_y,5).toString());     
	 w_stcije  = Double.parseDouble(jt.getValueAt(w_y,3).toString());     
	 w_mpcije  = Double.parseDouble(jt.getValueAt(w_y,4).toString());     
         stmt.setDouble( 14,w_kolicna);
         stmt.setDouble( 15,w_stcije);
         // Old and new line values. A quantity of 4 with prices 10.00 and 12.50 stores 40.0 and
         // 50.0; neither is rounded.
         stmt.setDouble( 16,w_stcije*w_kolicna);   
         stmt.setDouble( 17,w_mpcije);   
         stmt.setDouble( 18,w_mpcije*w_kolicna);
         stmt.setDouble( 19,0);   
         stmt.setDouble( 20,0);
	 int pom_redbr = Integer.parseInt(jt.getValueAt(w_y,0).toString().trim());
           // The header comment is written only on the line numbered 1; every other line gets an
           // empty comment.
           if (pom_redbr == 1 )  {stmt.setString( 21,p_komentar.trim());} else  {stmt.setString( 21,"");} ;

         stmt.executeUpdate();
	 stmt.close();
        
	return true;
	  } catch(Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
		  return false;
	  }



	
}

/**
 * Rewrites the amounts of an existing record line with the same values ins_zapisnik would write.
 * The key columns and links stay as first inserted.
 */
private boolean upd_zapisnik (int w_y)
{
   try {     PreparedStatement stmt = con.prepareStatement(new StringBuilder()
                            .append("update tpromc    set ")
                            .append("                 sifpor    = ?,")
                            .append("     kolinv    = ?,")
                            .append("     stcije    = ?,")
                            .append("     stvrije   = ?,")
                            .append("     novcije   = ?,")
                            .append("     novvrije  = ?,")
                            .append("     vstopapor = ?,")
                            .append("     vporez    = ?,")
                            .append("     komentar  = ? ")
                            .append("  where poduzece  = ").append(w_poduzece)
                            .append(" and siftrg    = ").append(w_skladiste)
                            .append(" and godina    = ").append(w_godina)
                            .append(" and brpromc   = ").append(insert_brpromc)
                            .append(" and redbr     = ").append(jt.getValueAt(w_y,0).toString()).toString());
	 System.out.println(stmt);

//  punjenje podataka

	     stmt.setInt( 1,tartikli_sifpor);

	// The values come straight from the table, so edits made after an earlier save are carried
	// over.
	w_kolicna = Double.parseDouble(jt.getValueAt(w_y,5).toString());
	w_stcije  = Double.parseDouble(jt.getValueAt(w_y,3).toString());
	w_mpcije  = Double.parseDouble(jt.getValueAt(w_y,4).toString());
         stmt.setDouble( 2,w_kolicna);
         stmt.setDouble( 3,w_stcije);
         stmt.setDouble( 4,w_stcije*w_kolicna);   
         stmt.setDouble( 5,w_mpcije);   
         stmt.setDouble( 6,w_mpcije*w_kolicna);
         stmt.setDouble( 7,0);   
         stmt.setDouble( 8,0);
	 int pom_redbr = Integer.parseInt(jt.getValueAt(w_y,0).toString().trim());
           if (pom_redbr == 1 )  {stmt.setString( 9,p_komentar.trim());} else  {stmt.setString( 9,"");} ;
stmt.executeUpdate();
stmt.close();
return true;
} catch(Exception sqle) {
				 sqle.printStackTrace();
				 System.out.println(sqle.getMessage());
                                 return false;
                                }

}
/**
 * Locks the header after a save. Locking w_datum is what tells insert_all and isCellEditable that
 * the header exists. w_sifprom stays editable, so the movement code can still be changed through
 * Prom. gl.
 */
private boolean protect_glava()
{
	 w_siftrg.setEditable(false);                     
	 w_naztrg.setEditable(false);                     
	 w_brpromc.setEditable(false);                     
	 w_datum.setEditable(false);                     
	 w_nazprom.setEditable(false);                     



        return true;

}

/**
 * Puts the shop code from args[3] into the warehouse field and fetches its partner name through
 * ttrgovin joined to tpartner. The table, the record number and the date are left unchanged.
 */
private boolean clear_all()
{

        
          // The code is parsed from args[3], so a non-numeric value throws out of the Clear
          // handler.
          w_siftrg.setValue(new Integer(Integer.parseInt(w_trgovina)));

          try {
                    String sql = new StringBuilder()
                    .append("select t1.poduzece,")
                    .append("       t1.siftrg  ,")
                    .append("       t1.sifpart ,")
                    .append("       t2.nazpart1   ")
                    .append("   from ttrgovin t1 ,tpartner t2")
                    .append(" where t1.poduzece = ").append(w_poduzece.trim())
                    .append(" and   t2.poduzece = ").append(w_poduzece.trim())
                    .append(" and   t1.siftrg   = ").append(w_trgovina.trim())
                    .append(" and   t1.sifpart = t2.sifpart ").append(" order by 1,2").toString();
                            Statement stmt_read = con.createStatement();
                            ResultSet rs = stmt_read.executeQuery(sql);
                            if ( rs.next() ) {
                              // The fourth selected column, the partner name, replaces the
                              // warehouse name.
                              w_naztrg.setValue(rs.getString(4));
                            } else {
                               poruka.setForeground(Color.red);
                               poruka.setText ( Fun.Convert("Trgovina misteriozno nestala !! ")); 
                               w_naztrg.setValue("Trgovina misteriozno nestala !! ");
                            }
                            rs.close();
                            stmt_read.close();

          } catch(Exception sqle) {
				 sqle.printStackTrace();
				 System.out.println(sqle.getMessage());
	   }

        return true;

}

/**
 * Sets the current movement code on both receipt headers and on every line of the record. The code
 * text is joined into the SQL, and the OK-style handler has already passed it through ctrl_all. It
 * uses insert_bropri and insert_brpromc as the last save left them, or their starting values if
 * nothing was saved.
 */
private boolean promijeni_glave()
{
   // First receipt header, matched by company, warehouse, year and insert_bropri.
   try {      PreparedStatement stmt = con.prepareStatement(new StringBuilder()
                            .append("update    tprigla_vp  ")
                            .append(" set sifprom = ").append(w_sifprom.getText().trim())
                            .append(" where poduzece  = ").append(w_poduzece)
                            .append(  "   and sifskla   = ").append(w_skladiste)
                            .append(  "   and godpri    = ").append(w_godina)
                            .append(  "   and bropri    = ").append(insert_bropri).toString());
    stmt.executeUpdate();
    stmt.close();
    } catch(Exception sqle) {
				 sqle.printStackTrace();
				 System.out.println(sqle.getMessage());
                                 return false;
                                }
   // Second receipt header, number insert_bropri + 1.
   try {      PreparedStatement stmt = con.prepareStatement(new StringBuilder()
                            .append("update    tprigla_vp  ")
                            .append(" set sifprom = ").append(w_sifprom.getText().trim())
                            .append(" where poduzece  = ").append(w_poduzece)
                            .append(  "   and sifskla   = ").append(w_skladiste)
                            .append(  "   and godpri    = ").append(w_godina)
                            .append(  "   and bropri    = ").append(insert_bropri+1).toString());
        stmt.executeUpdate();
              stmt.close();
       } catch(Exception sqle) {
				 sqle.printStackTrace();
				 System.out.println(sqle.getMessage());
                                 return false;
      }
   // All record lines with insert_brpromc in this warehouse and year.
   try {      PreparedStatement stmt = con.prepareStatement(new StringBuilder()
                            .append("update    tpromc  ")
                            .append(" set sifprom = ").append(w_sifprom.getText().trim())
                            .append(" where poduzece  = ").append(w_poduzece)
                            .append(  "   and siftrg    = ").append(w_skladiste)
                            .append(  "   and godina    = ").append(w_godina)
                            .append(  "   and brpromc   = ").append(insert_brpromc).toString());
     stmt.executeUpdate();
stmt.close();
} catch(Exception sqle) {
				 sqle.printStackTrace();
				 System.out.println(sqle.getMessage());
                                 return false;
                                }

                poruka.setForeground(Color.green.darker());
                poruka.setText (Fun.Convert( "Promijenjena glava zapisnika !"));

 return true;
}

/**
 * Loads pending prep lines into the table in order of their redni. Status 0 marks lines not yet
 * turned into a record. The join to tartikli is a left join, so a line still loads when the
 * article row is missing.
 */
private boolean citaj_zapisnik(String[] args )
{

 try {

   // Sets the shared row limit back to the table size.
   wbrojac = 9999;
    int i = 0;


                     String sql = new StringBuilder()
			    .append(" select ")
                            .append(  "       t1.poduzece , ")
                            .append(  "       t1.siftrg , ")
	                    .append(  "       t1.godina  , ")         
                            .append(  "       t1.redni  , ")
                            .append(  "       t1.status  , ")
                            .append(  "       t1.sifart  , ")         
                            .append(  "       t2.nazart  , ")         
                            .append(  "       t1.datum  , ")         
                            .append(  "       t1.sifpor  , ")         
                            .append(  "       t1.bropri1  , ")         
                            .append(  "       t1.brstapri1  , ")         
                            .append(  "       t1.bropri2  , ")         
                            .append(  "       t1.brstapri2  , ")         
                            .append(  "       t1.kolinv  , ")         
                            .append(  "       t1.stcije  , ")         
                            .append(  "       t1.novcije  ")         
			    .append(  "   from tpromc_prep t1 left join tartikli t2 on ")
	                    .append(  "                        t2.poduzece = t1.poduzece and ")
	                    .append(  "                 t2.sifart   = t1.sifart ")
                            .append(  "       where t1.poduzece = ").append(w_poduzece)
                            .append(  "   and t1.godina   = ").append(w_godina)
                            .append(  "   and t1.siftrg   = ").append(w_skladiste)        
                            .append(  "   and t1.status   = 0 ").toString();
               // args[7] is appended straight after the status condition, so it must be empty or
               // an SQL fragment that fits there.
               sql = new StringBuilder().append(sql).append(args[7].trim()).append(" order by t1.poduzece , t1.siftrg , t1.godina, t1.redni").toString();
              System.out.println(new StringBuilder().append("Pokupio zapisnike za kasu -").append(sql).toString());
	                Statement stmt_read = con.createStatement();
                        ResultSet rs = stmt_read.executeQuery(sql); 
                        // Row i of the table takes the i-th prep line, starting at row 0.
                        while ( rs.next() ) {
                            
                                // Mapping: sifart to column 1 as an Integer, nazart to 2, stcije
                                // to 3, novcije to 4, kolinv to 5 and redni to 6, all amounts as
                                // Doubles so the editors and renderers accept them.
                                jt.setValueAt(new Integer(rs.getInt("sifart")),i,1);
			        jt.setValueAt(new String(rs.getString("nazart")),i,2);
 				jt.setValueAt(new Double(rs.getDouble("kolinv")),i,5);
 			        jt.setValueAt(new Double(rs.getDouble("stcije")),i,3);
 				jt.setValueAt(new Double(rs.getDouble("novcije")),i,4);
 				jt.setValueAt(new Double(rs.getDouble("redni")),i,6);
                                i++;
	                }	    
		rs.close();
		stmt_read.close();
	 } catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
                        return false;
	 }
 return true;
}


/**
 * Marks the pending prep lines as consumed by writing the record number into their status. The
 * lines then no longer match citaj_zapisnik's status 0 condition, unless the record number itself
 * is 0.
 */
private boolean update_status_tpromc_prep(String[] args )
{

 try {   
     wbrojac = 9999;

   // Uses args[8] as the extra condition, while loading uses args[7]. The record number is joined
   // into the SQL text.
   PreparedStatement stmt = con.prepareStatement(new StringBuilder()
                            .append("update tpromc_prep  set ")
                            .append("                 status    = ").append(insert_brpromc)
	                    .append( " where poduzece  = ").append(w_poduzece)
	                    .append( "   and godina   = ").append(w_godina)
                            .append( "   and siftrg   = ").append(w_skladiste)
                            .append( "   and status   = 0 ").append(args[8].trim()).toString());
	        System.out.println(stmt);
	        stmt.executeUpdate();
		stmt.close();
	 } catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
                        return false;
	 }
         return true;
}


/**
 * Builds one row per tax code of the company: code as Integer, name, and three zero Double totals
 * that the first-receipt steps add into.
 */
private Object[][] getPorezi ( ) {
    Object[][] results =  new Object[wbrojac][5];
    try {

                String sql = new StringBuilder()
                            .append("select sifpor, ")
                            .append("      nazpor  ")
                            .append(  "from tporez            ")
                            .append(  "where poduzece = ").append(w_poduzece.trim())
                            .append(" order by sifpor  ").toString();

                // The rows are counted first so the array can be sized exactly; the count goes
                // into wbrojac_por.
                String sql_count = new StringBuilder()
                            .append("select count(*) from tporez ")
                            .append(  "where poduzece = ").append(w_poduzece.trim()).toString();
		       Statement stmt_read = con.createStatement();
		       ResultSet rs = stmt_read.executeQuery(sql);

                       Statement stmt_count = con.createStatement();
                       ResultSet rs1 = stmt_count.executeQuery(sql_count);
                       rs1.next();

	               wbrojac_por =  rs1.getInt(1);
                       rs1.close();
                       stmt_count.close();
                       results = new Object[wbrojac_por][5];
		       int i=0;
                       double zero = 0;
		          // The loop stops at the count or at the end of the result, whichever comes
		          // first.
		          for(i=0;i<wbrojac_por&& rs.next();i++) {

                                results[i][0] = new Integer(Integer.parseInt(rs.getString(1)));
                                try {
                                // Names are cut to 30 characters. A shorter name makes substring
                                // throw, and then the whole name is kept.
                                results[i][1] = rs.getString(2).substring(0,30);
                                } catch  (Exception sqle) { results[i][1] = rs.getString(2);  }


                                results[i][2] = new Double(zero);
				results[i][3] = new Double(zero);                                 
				results[i][4] = new Double(zero);                                 
	                        }
                        rs.close();
                        stmt_read.close();
                         

      return  results;
     } catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
	}
      return  results;
}

/**
 * Shows a modal warning dialog owned by f1 and blocks until the user presses the option button.
 */
private static void Greska(String errmsg) {
        JOptionPane optionPane = new JOptionPane( errmsg ,

                                 JOptionPane.WARNING_MESSAGE,
                                 JOptionPane.DEFAULT_OPTION
                                 , null, null, null);

        final JDialog dialog = new JDialog(f1,
                                            Fun.Convert  ( "Gre{ka!!!"),
                                            true);
	// listener
        optionPane.addPropertyChangeListener(
            new PropertyChangeListener() {
                // The dialog closes only when the option pane's value changes, that is, when its
                // button is pressed.
                public void propertyChange(PropertyChangeEvent e) {
                    String prop = e.getPropertyName();

                    if (dialog.isVisible()
                     && (e.getSource() == optionPane)
                     && (JOptionPane.VALUE_PROPERTY.equals(prop)))
                    {
						dialog.setVisible(false);
                    }
                }
            });
        dialog.setContentPane(optionPane);
	// The window close button does nothing, so the button is the only way out.
	dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);

        dialog.pack();
        dialog.setLocationRelativeTo(f1);
        dialog.setVisible(true);
 }




/**
 * Builds the empty line table: 9999 rows of seven columns. Column 0 holds row numbers as text, "1"
 * for index 0, which the save steps parse as line numbers. Article and name start as "", and the
 * four numeric columns start as Double zero.
 */
public Object[][] getFileStats(){
                        wbrojac = 9999;
                        Object[][] results = new Object[wbrojac][7];
			int i=0;
                        double zero = 0;
                        String pom = "";
		          for(i=0;i<wbrojac;i++) {
                                 results[i][0] = String.valueOf(i+1);
                                 results[i][1] = "";
                                 results[i][2] = "";
 				 results[i][3] = new Double(zero);   
				 results[i][4] = new Double(zero);      
				 results[i][5] = new Double(zero);      
				 results[i][6] = new Double(zero);     								                                
	                        }
                      return  results;
 		}//end of getFileStats





	  /**
	   * Renders a Double cell with a fixed DecimalFormat, right-aligned.
	   */
	  class DecimalRenderer extends DefaultTableCellRenderer {
  		DecimalFormat formatter;
  		/**
  		 * Builds its format from a pattern text.
  		 */
  		DecimalRenderer(String pattern) {
	 	this(new DecimalFormat(pattern));
  		}

  		/**
  		 * Uses an existing format; the constructor passes the shared money format.
  		 */
  		DecimalRenderer(DecimalFormat formatter) {
	 	this.formatter = formatter;
	 	setHorizontalAlignment(SwingConstants.RIGHT);
  		}

  		/**
  		 * null renders as empty text. Any value other than a Double throws ClassCastException, so
  		 * the money and quantity columns must always hold Doubles.
  		 */
  		public void setValue(Object value) {
	 	setText((value == null) ? "" : formatter.format(((Double)value).doubleValue()));
  		}
  	}


	/**
	 * Entry point, given the argument array and the calling window. It reads settings, opens the
	 * shared connection and only then builds the frame, because the constructor already queries
	 * through con.
	 */
	public static void main(String[] args, Vp46p02 prnt)
	{
	
	  w_poduzece = args[0];          
	  w_nivo = args[1];	      
	  w_skladiste = args[2];	 
	  w_trgovina = args[3];	 
	  w_godina = args[4];
	  w_status = args[5];
	  w_operater = args[6];
	  w_bropri_param = args[7];
 	  try {
		  try {
	                // Loads the settings behind IniXml.opcije. A failure is printed, and the
	                // lookups below fall back to their defaults.
	                IniXml.IniXml();
                   } catch ( Exception ep ) { ep.printStackTrace(); }
                System.out.println(new StringBuilder().append("procito parametre").append(w_godina).toString());
                helpDirectory = IniXml.opcije.get("helpDirectory","N/A");                
                databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
                pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
                acrobatpath= IniXml.opcije.get("acrobatpath","N/A");
                dbDriver= IniXml.opcije.get("dbDriver","N/A");
                dbUrl= IniXml.opcije.get("dbUrl","N/A");
		dbUser= IniXml.opcije.get("dbUser","N/A");
		dbPassword= IniXml.opcije.get("dbPassword","N/A");
                // A configured date pattern must keep the dd/MM/yyyy character positions that
                // every date step relies on.
                dateFormat= IniXml.opcije.get("dateFormat","dd/MM/yyyy");
              
       try {
				  String databaseDriverName = dbDriver;
                                  System.out.println(databaseDriverName);
				  // Loads the configured JDBC driver class before DriverManager is asked for a
				  // connection.
				  Class.forName(databaseDriverName).newInstance();

				  // A failed connection is only printed and leaves con as it was, so the frame
				  // still opens and its queries fail one by one with printed errors.
				  con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

	       }   catch(Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
		     }
	          


           // This local tf hides the static field of the same name; the frame registers itself in
           // f1 from its constructor.
           Vp46p02_1 tf = new Vp46p02_1(args, prnt);
           tf.addWindowListener(
                       new WindowAdapter() { 
                          // Closing the window closes the shared connection.
                          public void windowClosing(WindowEvent e) {
	                          System.out.println("prikaz partnera izlazzzz" +" 2" );
		                  try {
				     con.close();
      			  } catch(Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				}

                           }});	

           // The frame becomes visible only after the listener is attached.
           tf.setVisible(true);

     
     	
    } catch(Exception e) 
    { e.printStackTrace();
     System.out.println("Error in main");}
   
  }
}
