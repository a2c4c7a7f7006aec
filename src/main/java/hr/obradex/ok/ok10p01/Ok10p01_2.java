/*
 * Builds a Swing window that loads one bookkeeping document from table tdnev_ok and lets the user
 * change only its header, then writes the header back in one transaction. The constructor takes
 * session values from args, loads settings through IniXml, opens its own JDBC connection, runs
 * ctrl_obrt and read_chk, and builds formatted fields, lookup combos and a read-only 999-row table
 * placed by XmFormLayout. At the end it either fetches the next link number with citaj_broj_veze
 * or loads the document with citaj_podatke. Loading fills the header from the first row, passes
 * every row through ctrl_sifpir, ctrl_tip and ctrl_iznos into the table and running totals, then
 * locks the line fields. The OK button validates the header with the ctrl_ methods and runs
 * upd_tnalog between commit and rollback; all checks share the poruka label and move focus to the
 * failing field.
 */
package hr.obradex.ok.ok10p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.PriRa_Combo;
import hr.obradex.util.TipOk_Combo;
import hr.obradex.util.Tkis_Combo;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tpir_Combo;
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
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Enumeration;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;

/**
 * The frame registers itself as an ActionListener, but its own actionPerformed does nothing; every
 * button uses its own anonymous listener instead.
 */
public class Ok10p01_2   extends MyJFrame implements ActionListener{
  private NumberFormat cijeli_brojevi;
  /**
   * Base name of the help file: the Help button opens helpDirectory + "/" + w_prghelp + ".pdf".
   */
  public  String  w_prghelp = "Ok10p01_2";		
  /**
   * Settings filled from IniXml.opcije in the constructor; a key that is absent from the settings
   * becomes the text "N/A".
   */
  public  String  helpDirectory   = "";	
  public  String  databaseDirectory   = "";	
  public  String  sNameOfPdf   = "";	
  public  String  acrobatpath   = "";	
  public  String  pdfDirectory   = "";	
  /**
   * Driver class and connection settings read from the settings; they are used once, to open con.
   */
  public  String  dbDriver        = "";	
  public  String  dbUrl           = "";	
  public  String  dbUser          = "";	
  public  String  dbPassword      = "";	
  /**
   * Opened in the constructor and used by every query method; the window-closing handler in main_1
   * closes it.
   */
  public Connection     con;      
  /**
   * Session values taken positionally from args[0]..args[6]; they stay strings and are turned into
   * ints with parseInt where a query needs them.
   */
  public String p_poduzece="0",p_nivo="0",p_skladiste="0",
                    p_trgovina="0",p_godina="0",p_status="0",
                    p_operater = "";
  /**
   * Document link number from args[7]; a missing or non-numeric value becomes 0, which makes the
   * constructor fetch the next free number instead of loading a document.
   */
  public  int p_veza = 0;                    
  /**
   * w_djelat receives the sifdje of the company row read by ctrl_obrt, and ctrl_sifpir compares
   * each line's sifdje against it.
   */
  public  int w_stavka=0,w_djelat=0;
  public  String p_datumk = "";                    
  /**
   * Default pattern for the two date fields, replaced by the dateFormat setting; upd_tnalog relies
   * on the text having two-digit day and month at fixed positions.
   */
  public String dateFormat = "dd/MM/yyyy";
  String stdateFormat = "dd.MM.yyyy";
  /**
   * Single status line shared by every check: red text for a rejected value, dark green for
   * success.
   */
  JLabel poruka;
  JLabel linija;
  JLabel linija1;
  JLabel linija2;
  public String werrmsg = "";
public JFormattedTextField
  w_poduzece,w_godina,w_veza,w_redbr,w_brdok,w_sifkis,
  w_datdok,w_datknj,w_sifpart,w_opis,w_nazvp,w_konsum,
  w_sifpir,w_iznos,w_inpr,w_sifun1,w_sifun2,w_sifun3,
  w_inobr,w_tip,w_sifun4,
    w_nazivoj,
    w_hrkdug,
    w_hrkpot ,
    w_hrksal    ;
    public JFrame frame;
    public JFormattedTextField w_prelk ;
  /**
   * w_konto8 receives the fifth column of the first matching tchk row in read_chk.
   */
  public int w_konto8 = 0;
  public int w_dali_rj = 0;
  public Tpartner_Combo Csifpart;
  public PriRa_Combo Cprira;
  public Tkis_Combo Csifkis ;
  public Tpir_Combo Csifpir;
  public TipOk_Combo Ctip;
  /**
   * w_nazpir is set by ctrl_sifpir and w_naztip by ctrl_tip; dadaj_u_tabelu copies both into the
   * current table row, so both checks must run before it.
   */
  public  String w_nazpir = "",w_naztip= "";
  int w_dalibroj = 0;
  /**
   * Parent list window; main_1's close handler calls its pomrefresh when it is not null.
   */
  Ok10p01 parent;
  Ok10p01_2 f1 ;
  private JTable jt;

  /**
   * wbrojac fixes the table at 999 rows. While loading, w_broj_stavke is the 1-based number of the
   * current line; afterwards it is the next free line number shown in w_redbr.
   */
  public  int   wbrojac = 999,w_broj_stavke= 0,i_ozv=0;
  /**
   * dadaj_sume subtracts old_iznos before adding the new amount; while it keeps its initial 0.00,
   * each loaded amount is simply added to the total.
   */
  public  double old_iznos = 0.00, old_iznosd = 0.00;

  /**
   * Six column titles; the table takes its column count from this array.
   */
  String[] titles = { "Red.br","Vr.prom.","Naziv vrste prometa","Tip ",
                   "Naziv tipa","Iznos"};
  /**
   * w_tip1 holds the code that ctrl_tip maps from the type digit; ctrl_sifpir copies it into
   * w_sifun3.
   */
  int w_tip1 = 0;
/**
 * Builds the whole window from the positional args and the parent list, opens the database
 * connection and fills the form, either with a new link number or with the stored document.
 */
@SuppressWarnings("deprecation")
public  Ok10p01_2(String[] args,Ok10p01 prnt) {
  super.setTitle("Mijenjanje glave temeljnice OK!");
  p_poduzece = args[0];
  p_nivo     = args[1];
  p_skladiste    = args[2];
  p_trgovina    = args[3];
  p_godina       = args[4];
  p_status    = args[5];
  p_operater    = args[6];
  f1 = this;
  parent      = prnt ;
try {
   // args[7] is optional; when it is missing or unparseable, the catch below falls back to 0.
   p_veza		 = Integer.parseInt(args[7]);
}
  catch (Exception ep) {
	  p_veza  = 0;
  }
try {
       // Loads the settings store; this must happen before the IniXml.opcije reads below, which
       // otherwise get only their defaults.
       hr.obradex.util.IniXml.IniXml();
    }
   catch (Exception ep) {
        ep.printStackTrace();
    }

     helpDirectory=IniXml.opcije.get("helpDirectory","N/A");
  databaseDirectory=IniXml.opcije.get("databaseDirectory","N/A");
       pdfDirectory=IniXml.opcije.get("pdfDirectory","N/A");
       acrobatpath=IniXml.opcije.get("acrobatpath","N/A");

          dbDriver=IniXml.opcije.get("dbDriver","N/A");
	 	     dbUrl=IniXml.opcije.get("dbUrl","N/A");
		    dbUser=IniXml.opcije.get("dbUser","N/A");
            dbPassword=IniXml.opcije.get("dbPassword","N/A");
             dateFormat=IniXml.opcije.get("dateFormat","dd/MM/yyyy");

 try {
    String databaseDriverName = dbDriver;
    // Loads the configured JDBC driver and opens the connection. If this fails, con stays null,
    // and each later query method catches the resulting exception and returns false.
    Class.forName(databaseDriverName).newInstance();
     con=DriverManager.getConnection(dbUrl,dbUser,dbPassword);
 } 
  catch (Exception  sqle) {
                   sqle.printStackTrace();
                   System.out.println( sqle.getMessage());
   }  
       // These two run before any widget exists because they only need con: ctrl_obrt sets
       // w_djelat and read_chk sets w_konto8.
       ctrl_obrt();
       read_chk();
	  	    	    
	     setSize(800,600);
         Fun.center(this);      


cijeli_brojevi = NumberFormat.getIntegerInstance();
cijeli_brojevi.setGroupingUsed(false);

MaskFormatter f_brdok = null,f_opis=null,f_nazvp = null;
// Code fields use patterns without grouping, so their getText can go straight to Integer.parseInt;
// the money fields group thousands and are read back with MyDouble.parseDouble.
DecimalFormat f_poduzece = new DecimalFormat("###0");
DecimalFormat f_godina = new DecimalFormat("###0");
DecimalFormat f_veza = new DecimalFormat("#######0");
DecimalFormat f_redbr = new DecimalFormat("##0");
DecimalFormat f_sifkis = new DecimalFormat("###0");
DecimalFormat f_sifpart = new DecimalFormat("#####0");
DecimalFormat f_konsum = new DecimalFormat("###,###,##0.00");
DecimalFormat f_sifpir = new DecimalFormat("###0");
DecimalFormat f_iznos = new DecimalFormat("###,###,##0.00");
DecimalFormat f_inpr = new DecimalFormat("0");
DecimalFormat f_sifun1 = new DecimalFormat("##0");
DecimalFormat f_sifun2 = new DecimalFormat("##0");
DecimalFormat f_sifun3 = new DecimalFormat("##0");
DecimalFormat f_inobr = new DecimalFormat("0");
DecimalFormat f_tip = new DecimalFormat("0");
DecimalFormat f_sifun4 = new DecimalFormat("##0");

  try {
// In a MaskFormatter, '*' accepts any character, so these masks only cap the length at 10, 15 and
// 20 characters for brdok, opis and nazvp.
f_brdok = new MaskFormatter("**********");
f_opis  = new MaskFormatter("***************");
f_nazvp = new MaskFormatter("********************");

  }
 catch (java.text.ParseException e1) {
		    	    System.out.println("--????????"+e1);
 }

  w_poduzece = new JFormattedTextField(f_poduzece);
  w_godina = new JFormattedTextField(f_godina);
  w_veza = new JFormattedTextField(f_veza) ;
  w_redbr = new JFormattedTextField(f_redbr) ;
  w_brdok = new JFormattedTextField(f_brdok);
  w_sifkis = new JFormattedTextField(f_sifkis);
  // Date fields show and parse dates with the configured pattern; citaj_podatke and upd_tnalog
  // convert between this text and the database's yyyy-MM-dd.
  w_datdok = new JFormattedTextField(new SimpleDateFormat(dateFormat) );
  w_datknj = new JFormattedTextField(new SimpleDateFormat(dateFormat) );
  w_sifpart = new JFormattedTextField(f_sifpart);
  w_opis = new JFormattedTextField(f_opis);
  w_nazvp = new JFormattedTextField(f_nazvp);
  w_konsum = new JFormattedTextField(f_konsum);
  w_sifpir = new JFormattedTextField(f_sifpir);
  w_iznos = new JFormattedTextField(f_iznos);
  w_inpr = new JFormattedTextField(f_inpr);
  w_sifun1 = new JFormattedTextField(f_sifun1);
  w_sifun2 = new JFormattedTextField(f_sifun2);
  w_sifun3 = new JFormattedTextField(f_sifun3);
  w_inobr = new JFormattedTextField(f_inobr);
  w_tip = new JFormattedTextField(f_tip);
  w_sifun4 = new JFormattedTextField(f_sifun4);
  w_hrkdug = new JFormattedTextField(f_iznos);
  w_hrkpot = new JFormattedTextField(f_iznos);
  w_hrksal = new JFormattedTextField(f_iznos);
    w_nazivoj   = new JFormattedTextField(f_opis);
	

  // Every field gets an initial value so that its text is always parseable by the ctrl_ methods,
  // even before any data has been loaded.
  w_poduzece.setValue(new Integer(0));
  w_godina.setValue(new Integer(0));
  w_veza.setValue(new Integer(0));
  w_redbr.setValue(new Integer(0));
  w_brdok.setValue(new String(""));
  w_sifkis.setValue(new Integer(0));
  w_datdok.setValue(new java.util.Date());
  w_datknj.setValue(new java.util.Date());
  w_sifpart.setValue(new Integer(0));
  w_opis.setValue(new String(""));
  w_nazvp.setValue(new String(""));
  w_konsum.setValue(new Double(0.00));
  w_sifpir.setValue(new Integer(0));
  w_iznos.setValue(new Double(0.00));
  w_inpr.setValue(new Integer(0));
  w_sifun1.setValue(new Integer(0));
  w_sifun2.setValue(new Integer(0));
  w_sifun3.setValue(new Integer(0));
  w_inobr.setValue(new Integer(0));
  w_tip.setValue(new Integer(0));
  w_sifun4.setValue(new Integer(0));
  w_hrkdug.setValue(new Double(0.00));
  w_hrkpot.setValue(new Double(0.00));
  w_hrksal.setValue(new Double(0.00));
        
      // Each lookup combo is bound to its code field and built for the session company; Tpir_Combo
      // also takes the year, matching the keys that ctrl_sifpir queries.
      Csifpart = new Tpartner_Combo(w_sifpart,15,p_poduzece);
      PriRa_Combo Cprira = new PriRa_Combo(w_inpr,25,Integer.parseInt(p_poduzece));

      Csifkis = new Tkis_Combo(w_sifkis,15,Integer.parseInt(p_poduzece));
      Csifpir = new Tpir_Combo(w_sifpir,15,Integer.parseInt(p_poduzece),Integer.parseInt(p_godina));
      TipOk_Combo Ctip = new TipOk_Combo(w_tip,25);
  
    JLabel   l_veza   = new JLabel(Fun.Convert("Veza"));
    JLabel   l_redbr  = new JLabel(Fun.Convert("Red.br."));
    JLabel   l_brdok  = new JLabel(Fun.Convert("Broj dokumenta"));
    JLabel   l_sifkis = new JLabel(Fun.Convert("Knj. isprava"));
  	JLabel   l_datdok = new JLabel(Fun.Convert("Datum dokumenta"));
  	JLabel   l_datknj = new JLabel(Fun.Convert("Datum knjiženja"));
    JLabel   l_sifpart= new JLabel(Fun.Convert("Partner"));
    JLabel   l_opis   = new JLabel(Fun.Convert("Opis"));
    JLabel   l_nazvp  = new JLabel(Fun.Convert("Naziv vp."));
    JLabel   l_konsum = new JLabel(Fun.Convert("Kontrolna suma"));
    JLabel   l_sifpir = new JLabel(Fun.Convert("Vrsta prihoda/rashoda"));
    JLabel   l_iznos  = new JLabel(Fun.Convert("Iznos"));
    JLabel   l_inpr   = new JLabel(Fun.Convert("Indikator"));
    JLabel   l_sifun1 = new JLabel(Fun.Convert("Opis"));
    JLabel   l_sifun2 = new JLabel(Fun.Convert("Opis"));
    JLabel   l_sifun3 = new JLabel(Fun.Convert("Opis"));
  	JLabel   l_inobr  = new JLabel(Fun.Convert("Opis"));
    JLabel   l_tip    = new JLabel(Fun.Convert("Tip"));
    JLabel   l_sifun4 = new JLabel(Fun.Convert("Opis"));
    JLabel   l_hrkdug = new JLabel(Fun.Convert("Kontrolna suma"));
    JLabel   l_hrkpot = new JLabel(Fun.Convert("Ukupno"));
    JLabel   l_hrksal = new JLabel(Fun.Convert("Saldo"));

  l_veza.setLabelFor(w_veza);
  l_redbr.setLabelFor(w_redbr);
  l_brdok.setLabelFor(w_brdok);
  l_sifkis.setLabelFor(w_sifkis);
  l_datdok.setLabelFor(w_datdok);
  l_datknj.setLabelFor(w_datknj);
  l_sifpart.setLabelFor(w_sifpart);
  l_opis.setLabelFor(w_opis);
  l_nazvp.setLabelFor(w_nazvp);
  l_konsum.setLabelFor(w_konsum);
  l_sifpir.setLabelFor(w_sifpir);
  l_iznos.setLabelFor(w_iznos);
  l_inpr.setLabelFor(w_inpr);
  l_sifun1.setLabelFor(w_sifun1);
  l_sifun2.setLabelFor(w_sifun2);
  l_sifun3.setLabelFor(w_sifun3);
  l_inobr.setLabelFor(w_inobr);
  l_tip.setLabelFor(w_tip);
  l_sifun4.setLabelFor(w_sifun4);
  l_hrkdug.setLabelFor(w_hrkdug);
  l_hrkpot.setLabelFor(w_hrkpot);
  l_hrksal.setLabelFor(w_hrksal);


  w_poduzece.setToolTipText(Fun.Convert("Poduze}e za koje radimo"));
  w_godina.setToolTipText(Fun.Convert("Godina za koju radimo"));
  w_veza.setToolTipText(Fun.Convert("Veza"));
  w_redbr.setToolTipText(Fun.Convert("Redni broj"));
  w_brdok.setToolTipText(Fun.Convert("Broj dokumenta"));
  w_sifkis.setToolTipText(Fun.Convert("Knj. isprava"));
  w_datdok.setToolTipText(Fun.Convert("Datum dokumenta"));
  w_datknj.setToolTipText(Fun.Convert("Datum knjiženja"));
  w_sifpart.setToolTipText(Fun.Convert("Partner"));
  w_opis.setToolTipText(Fun.Convert("Opis"));
  w_nazvp.setToolTipText(Fun.Convert("Naziv vp."));
  w_konsum.setToolTipText(Fun.Convert("Kontrolna suma"));
  w_sifpir.setToolTipText(Fun.Convert("Vrsta prihoda/rashoda"));
  w_iznos.setToolTipText(Fun.Convert("Iznos"));
  w_inpr.setToolTipText(Fun.Convert("Indikator"));
  w_sifun1.setToolTipText(Fun.Convert("Opis"));
  w_sifun2.setToolTipText(Fun.Convert("Opis"));
  w_sifun3.setToolTipText(Fun.Convert("Opis"));
  w_inobr.setToolTipText(Fun.Convert("Opis"));
  w_tip.setToolTipText(Fun.Convert("Tip"));
  w_sifun4.setToolTipText(Fun.Convert("Opis"));
  w_hrkdug.setToolTipText(Fun.Convert("Suma"));
  w_hrkpot.setToolTipText(Fun.Convert("Suma"));
  w_hrksal.setToolTipText(Fun.Convert("Saldo"));

  // Replaces the zero placeholders with the session company and year. The link, line number and
  // three total fields are display-only.
  w_poduzece.setValue(new Integer(Integer.parseInt(p_poduzece)));
  w_godina.setValue(new Integer(Integer.parseInt(p_godina)));
  w_veza.setEditable(false);
  w_veza.setValue(new Integer(p_veza));
  w_redbr.setEditable(false);
  w_hrkdug.setEditable(false);
  w_hrkpot.setEditable(false);
  w_hrksal.setEditable(false);
  w_veza.setColumns(5);
  w_redbr.setColumns(2);
  w_brdok.setColumns(7);
  w_sifkis.setColumns(3);
  w_datdok.setColumns(6);
  w_datknj.setColumns(6);
  w_sifpart.setColumns(5);
  w_opis.setColumns(10);
  w_nazvp.setColumns(13);
  w_konsum.setColumns(8);
  w_sifpir.setColumns(3);
  w_iznos.setColumns(7);
  w_inpr.setColumns(1);
  w_sifun1.setColumns(2);
  w_sifun2.setColumns(2);
  w_sifun3.setColumns(2);
  w_inobr.setColumns(2);
  w_tip.setColumns(1);
  w_sifun4.setColumns(2);
  w_hrkdug.setColumns(8);
  w_hrkpot.setColumns(8);
  w_hrksal.setColumns(8);

  // Empty status line; a single space keeps the label's height in the layout.
  poruka = new JLabel(" ");
  poruka.setHorizontalAlignment(JLabel.CENTER);
  poruka.setForeground(Color.green.darker());
  // Horizontal separator rules; their position and centring come from the layout constraints.
  linija  = new JLabel("_________________________________________________________________________________________________");
  linija.setHorizontalAlignment(JLabel.CENTER);
  linija.setForeground(Color.black.darker());
  linija1  = new JLabel("_________________________________________________________________________________________________");
  linija1.setHorizontalAlignment(JLabel.CENTER);
  linija1.setForeground(Color.black.darker());
  linija2  = new JLabel("_________________________________________________________________________________________________");
  linija2.setHorizontalAlignment(JLabel.CENTER);
  linija2.setForeground(Color.black.darker());

// w_veza cannot be edited, so focus arriving there moves straight on to the document number.
w_veza.addFocusListener( new FocusAdapter() {
	public void focusGained( FocusEvent e ) {
	w_brdok.requestFocus();
	}
  });   

// Leaving the document number with empty text pulls focus back into the field, so the user cannot
// move on while ctrl_brdok rejects it.
w_brdok.addFocusListener( new FocusAdapter() {
	public void focusLost( FocusEvent e ) {
		if ( !ctrl_brdok() ) {
		   w_brdok.requestFocus();
		}
	}
  });   

// Like w_redbr below, this display-only total passes any focus it receives on to w_sifpir.
w_hrkpot.addFocusListener( new FocusAdapter() {
	public void focusGained( FocusEvent e ) {
	w_sifpir.requestFocus();
	}
  });   

w_redbr.addFocusListener( new FocusAdapter() {
	public void focusGained( FocusEvent e ) {
	   w_sifpir.requestFocus();
	}
  });   

w_sifpart.addFocusListener( new FocusAdapter() {
	public void focusLost( FocusEvent e ) {
	}
  });   

  // The table reads and writes the stats array directly and has one column per title, so only the
  // first six slots of each row are ever displayed.
  Object[][] stats = getFileStats();
       jt = new JTable(stats,titles) {
                 // All cells are read-only; values only reach the table through dadaj_u_tabelu.
                 public boolean isCellEditable(int rowIndex, int mColIndex) {
                       return false;

		 }
       };

 
 
 
  // Columns keep their fixed widths and a horizontal scrollbar appears instead of squeezing them;
  // selection works per cell.
  jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
  jt.setSelectionBackground(new Color(221, 255, 242));
  jt.setRowSelectionAllowed(false);
  jt.setColumnSelectionAllowed(false);
  jt.setCellSelectionEnabled(true);
  java.awt.Font pomfont = new java.awt.Font("Dialog", java.awt.Font.BOLD, 15);
  jt.getTableHeader().setFont(pomfont);
//nadzaglavlja  
  MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
  // Every column header gets the multi-line header renderer.
  Enumeration enum1 = jt.getColumnModel().getColumns();
  while(enum1.hasMoreElements()) {
	  ((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);
  }
  //...then tweak as necessary
  jt.getColumnModel().getColumn(0).setPreferredWidth(80);
  jt.getColumnModel().getColumn(1).setPreferredWidth(80);
  jt.getColumnModel().getColumn(2).setPreferredWidth(225);
  jt.getColumnModel().getColumn(3).setPreferredWidth(100);
  jt.getColumnModel().getColumn(4).setPreferredWidth(185);
  jt.getColumnModel().getColumn(5).setPreferredWidth(100);


     // Columns 0 and 1 are right-aligned, column 3 centred, and column 5 formatted as a money
     // amount by DecimalRenderer, which expects a Double in each of its cells.
     DecimalFormat kune = new DecimalFormat("##,###,##0.00");
     DefaultTableCellRenderer right = new DefaultTableCellRenderer();
     right.setHorizontalAlignment(SwingConstants.RIGHT);
     DefaultTableCellRenderer centar = new DefaultTableCellRenderer();
     centar.setHorizontalAlignment(SwingConstants.CENTER);
     TableColumn c0 = jt.getColumnModel().getColumn(0);
     c0.setCellRenderer(right);
     TableColumn c1 = jt.getColumnModel().getColumn(1);
     c1.setCellRenderer(right);
     TableColumn c3 = jt.getColumnModel().getColumn(3);
     c3.setCellRenderer(centar);
     TableColumn c5 = jt.getColumnModel().getColumn(5);
     c5.setCellRenderer( new DecimalRenderer(kune));
	 
  JScrollPane jsp = new JScrollPane(jt);

  JPanel textControlsPane = new JPanel();

//////////////////////////////////////////////////////          

     JButton wok = new JButton("OK");
     JButton wprelk = new JButton("Prelazni");
     JButton wispravak = new JButton("Ispravak");
     JButton wbrisanje = new JButton("Brisanje");
     JButton wstampa = new JButton("Štampa");
     JButton wotvsta = new JButton("OTv.sta.");
     JButton wcancel = new JButton(Fun.Convert("Clear"));
     JButton whelp = new JButton(Fun.Convert("Pomo}"));
	  // Alt-key shortcuts for the buttons.
	  wok.setMnemonic(KeyEvent.VK_O);
  	  wprelk.setMnemonic(KeyEvent.VK_K);
	  wispravak.setMnemonic(KeyEvent.VK_I);
	  wbrisanje.setMnemonic(KeyEvent.VK_B);
	  wotvsta.setMnemonic(KeyEvent.VK_T);
         wstampa.setMnemonic(KeyEvent.VK_P);
         wcancel.setMnemonic(KeyEvent.VK_C);
         whelp.setMnemonic(KeyEvent.VK_H); 
   
		// Save action: validates the header, then updates all stored rows of this link as one
		// transaction.
		wok.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		poruka.setText(" ");
		// The checks short-circuit from left to right, so only the first failing check shows its
		// message and takes focus; for example, an empty document number stops the chain before
		// any database lookup.
		if (  ctrl_brdok() && ctrl_sifpart() && ctrl_inpr() && ctrl_sifkis() ) {
		 	 poruka.setText(" ");
		   try {
			    // Auto-commit is turned off so that the UPDATE is committed only after upd_tnalog
			    // reports success.
			    con.setAutoCommit(false);
			    if ( !upd_tnalog() ) {
			  	 // A false result is turned into an exception so that it takes the same rollback
			  	 // path as a database error.
			  	 throw new Exception(" Greska kod mijenjanja glave  !!");	
			    }
			    poruka.setText("Podaci promijenjeni !!");
			    con.commit();
			    w_brdok.requestFocus();
		   }
		   catch ( Exception sqle) {
                     try {
			    // Undoes the partial update and reports the error text in a dialog; failures of
			    // the rollback itself are ignored.
			    con.rollback();
			    con.setAutoCommit(true);
			    System.out.println("rollback");	
				Fun.ErrDialog(null, sqle.getLocalizedMessage());
			    
			}
			catch(Exception e1) {
			}
                   }
		   try {
			    // Runs after both success and failure, putting the connection back into
			    // auto-commit for the lookups that follow.
			    con.setAutoCommit(true);
			   }
			  catch(Exception e1) {}
				     
		}
      }
    });

  wstampa.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent A) {
         // The link field has no grouping, so its text parses directly; 0 means no document is
         // loaded yet.
         int yk = Integer.parseInt(w_veza.getText().trim());
   		 String[] par = {"","","","","","","","","","","","",""};
         // The printing window gets the same positional session values as this form in
         // par[0]..par[5].
         par[0]=p_poduzece;par[1]=p_nivo;par[2]=p_skladiste;
         par[3]=p_trgovina;par[4]=p_godina;par[5]=p_status;
         par[6]="Ok10p01_2";

       try {
    	if(yk > 0 ) {	   
   	       // For printing, par[6] is replaced by the operator, and par[7] and par[8] both carry
   	       // the current link, so exactly one document is printed.
   	       par[6] = p_operater;
   	       par[7] = w_veza.getText().trim();
    	    par[8] = w_veza.getText().trim();
    		Ok10p01_100  myprg = new Ok10p01_100(par);
    		try {
    			myprg.wait(100);
    		}
    		catch(Exception e){};
      	       jt.clearSelection();
	  	  poruka.setForeground(Color.green.darker());  
	  	  poruka.setText(Fun.Convert(" "));  	
    	 }
    	    else  {
      	      poruka.setText(" Prije štampe bilo bi poželjno unesti temeljnicu ! ");
    	    }
       } catch(Exception ep) {
    	   ep.printStackTrace();
       }

	    }
        });
	

    wcancel.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // Clear calls clear_data, which only returns true.
        clear_data();
      }
    });  
 //////////////////////////////////////////////
   whelp.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent A) {
			   // Opens the help PDF named after w_prghelp inside the configured help directory.
			   String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
	      try {	   
           Fun.run(ppp);
          }
         catch (Exception e) {
         e.printStackTrace();
         }                      

	    }
        });
	

/////////////////////////////////
w_iznos.addFocusListener( new FocusAdapter() {
	public void focusLost( FocusEvent e ) {
	// Leaving the amount field triggers the OK button, so tabbing out of it saves immediately.
	wok.doClick();
	}
  });   
  
    JPanel por = new JPanel();
    // The status label sits in its own fixed-size panel, which the layout places just above the
    // buttons.
    por.setLayout(new GridLayout());
    por.add(poruka);
    por.setPreferredSize(new Dimension(590,20));

  // Each constraint names a component by the string it is added under below; a name used here but
  // never added, or added under a different string, would leave that constraint without a target.
  String[] constraints    =      {             
  "l_veza.top=form.top+15",  "l_veza.left=linija.left", 
  "w_veza.top=l_veza.top",  "w_veza.left=w_datdok.left",  
  "l_brdok.top=l_veza.top",  "l_brdok.left=w_veza.right+80", 
  "w_brdok.top=l_brdok.top",  "w_brdok.left=l_brdok.right+20",
  "l_datdok.top=l_veza.bottom+10", "l_datdok.left=l_veza.left", 
  "w_datdok.top=l_datdok.top",  "w_datdok.left=l_datdok.right+20", 
  "l_datknj.top=l_datdok.top",  "l_datknj.left=l_brdok.left", 
  "w_datknj.top=l_datknj.top",  "w_datknj.left=l_datknj.right+20",
  "l_opis.top=l_datdok.bottom+10",   "l_opis.left=l_veza.left", 
  "w_opis.top=l_opis.top",  "w_opis.left=w_datdok.left", 
  "l_nazvp.top=l_opis.top",  "l_nazvp.left=l_brdok.left", 
  "w_nazvp.top=l_nazvp.top",  "w_nazvp.left=w_datknj.left", 
  "l_sifpart.top=l_opis.bottom+10",   "l_sifpart.left=l_veza.left", 
  "w_sifpart.top=l_sifpart.top",  "w_sifpart.left=w_datdok.left",
  "Csifpart.top=l_sifpart.top",  "Csifpart.left=w_sifpart.right+20",
  "l_inpr.top=l_sifpart.bottom+10",   "l_inpr.left=l_veza.left", 
  "w_inpr.top=l_inpr.top",  "w_inpr.left=w_datdok.left",
  "Cprira.top=l_inpr.top",  "Cprira.left=Csifpart.left",
  "l_sifkis.top=l_inpr.bottom+10",   "l_sifkis.left=l_veza.left", 
  "w_sifkis.top=l_sifkis.top",  "w_sifkis.left=w_datdok.left",
  "Csifkis.top=l_sifkis.top",  "Csifkis.left=Csifpart.left",
  "linija.top=l_sifkis.bottom+5","linija.hcenter=form.hcenter",
  "l_hrkdug.top=linija.bottom+10",   "l_hrkdug.left=linija.left", 
  "w_konsum.top=l_hrkdug.top",  "w_konsum.left=l_hrkdug.right+20", 
  "l_hrkpot.top=w_konsum.top",  "l_hrkpot.left=w_konsum.right+105", 
  "w_hrkpot.top=l_hrkpot.top",  "w_hrkpot.left=l_hrkpot.right+20",
  "l_hrksal.top=w_hrkpot.top",  "l_hrksal.left=w_hrkpot.right+105",
  "w_hrksal.top=l_hrksal.top",  "w_hrksal.left=l_hrksal.right+20",
  "linija2.top=w_hrksal.bottom","linija2.hcenter=form.hcenter",
  "l_redbr.top=linija2.bottom+5",  "l_redbr.left=l_veza.left", 
  "w_redbr.top=l_redbr.bottom+10",  "w_redbr.left=l_redbr.left", 
  "l_sifpir.top=l_redbr.top",  "l_sifpir.left=l_redbr.right+20", 
  "w_sifpir.top=w_redbr.top",  "w_sifpir.left=l_sifpir.left",
  "Csifpir.top=w_sifpir.top",  "Csifpir.left=w_sifpir.right+20",
  "l_tip.top=l_redbr.top",  "l_tip.left=Csifpir.right+20", 
  "w_tip.top=w_redbr.top",  "w_tip.left=l_tip.left",
  "Ctip.vcenter=w_tip.vcenter",  "Ctip.left=w_tip.right+20",
  "l_iznos.top=l_redbr.top",  "l_iznos.left=Ctip.right+20", 
  "w_iznos.top=w_redbr.top",  "w_iznos.left=l_iznos.left",
  "jsp.top=w_iznos.bottom+15",   "jsp.left=form.left","jsp.right=form.right","jsp.bottom=por.top-10",
  "por.bottom=wcancel.top-4",   "por.hcenter=form.hcenter",
  "wok.bottom=form.bottom-8", "wok.left=form.left+240", 
	  "wstampa.bottom=form.bottom-8","wstampa.top=wok.top","wstampa.left=wok.right+4", 
	  "wcancel.bottom=wok.bottom",   "wcancel.top=wok.top",    "wcancel.left=wstampa.right+4",       
	  "whelp.bottom=wcancel.bottom" ,"whelp.top=wcancel.top","whelp.left=wcancel.right+4"};

  // The form layout positions every child from the constraints array; debug drawing is off.
  XmFormLayout mfm = new  XmFormLayout(constraints);                        
   mfm.setDebug(false);
   textControlsPane.setLayout(mfm);
   textControlsPane.setPreferredSize(new Dimension(300, 300));
     // The string passed with each add is the name the constraints refer to.
     textControlsPane.add("l_veza",   l_veza);
     textControlsPane.add("w_veza",   w_veza);
     textControlsPane.add("l_brdok",   l_brdok);
     textControlsPane.add("w_brdok",   w_brdok);
     textControlsPane.add("l_datdok",   l_datdok);
     textControlsPane.add("w_datdok",   w_datdok);
     textControlsPane.add("l_datknj",   l_datknj);
     textControlsPane.add("w_datknj",   w_datknj);
     textControlsPane.add("l_opis",   l_opis);
     textControlsPane.add("w_opis",   w_opis);
     textControlsPane.add("l_nazvp",   l_nazvp);
     textControlsPane.add("w_nazvp",   w_nazvp);
     textControlsPane.add("l_sifpart",   l_sifpart);
     textControlsPane.add("w_sifpart",   w_sifpart);
     textControlsPane.add("Csifpart",   Csifpart);
     textControlsPane.add("l_inpr",   l_inpr);
     textControlsPane.add("w_inpr",   w_inpr);
     textControlsPane.add("Cprira",   Cprira);
     textControlsPane.add("l_sifkis",   l_sifkis);
     textControlsPane.add("w_sifkis",   w_sifkis);
     textControlsPane.add("Csifkis",   Csifkis);
     textControlsPane.add("linija",    linija);      
     textControlsPane.add("linija2",   linija2);      
     textControlsPane.add("l_redbr",   l_redbr);
     textControlsPane.add("w_redbr",   w_redbr);
     textControlsPane.add("l_sifpir",   l_sifpir);
     textControlsPane.add("w_sifpir",   w_sifpir);
     textControlsPane.add("Csifpir",   Csifpir);
     textControlsPane.add("l_tip",   l_tip);
     textControlsPane.add("w_tip",   w_tip);
     textControlsPane.add("Ctip",   Ctip);
     textControlsPane.add("l_iznos",   l_iznos);
     textControlsPane.add("w_iznos",   w_iznos);
     textControlsPane.add("l_hrkdug", l_hrkdug);
     textControlsPane.add("w_konsum", w_konsum);
     textControlsPane.add("l_hrkpot", l_hrkpot);
     textControlsPane.add("w_hrkpot", w_hrkpot);
     textControlsPane.add("l_hrksal", l_hrksal);
     textControlsPane.add("w_hrksal", w_hrksal);
     textControlsPane.add("jsp",      jsp);         
     textControlsPane.add("por",      por);         
     textControlsPane.add("wcancel",   wcancel);
     textControlsPane.add("whelp",     whelp);
     textControlsPane.add("wok",       wok); 
	 textControlsPane.add("wstampa",   wstampa);         
     setContentPane(textControlsPane);               
    // With no link given, the next link number is fetched; otherwise the stored document is loaded
    // into the form and the table.
    if(p_veza == 0 )
    citaj_broj_veze();
    else
    citaj_podatke();   
  }  
 public void actionPerformed(ActionEvent e) {
	 
 }

private boolean clear_data() {

  return true;
}	
  
 
  /**
   * Checks that the partner code exists for the session company in tpartner. On failure it shows a
   * red message, moves focus to the field and returns false; any exception, such as unparseable
   * text, also returns false but leaves the message unchanged.
   */
  private boolean ctrl_sifpart() {
  try {
  String sql = "select * from tpartner where       poduzece = ?"+
		                " and  sifpart   = ?" ;

    PreparedStatement stmt_read =con.prepareStatement(sql);
    stmt_read.setInt(1,Integer.parseInt(p_poduzece.trim()));
    stmt_read.setInt(2,Integer.parseInt(w_sifpart.getText().trim()));
    ResultSet rs = stmt_read.executeQuery();	       
     // No matching row means an unknown partner, so the method rejects and keeps the user in the
     // partner field.
     if ( !rs.next() ){
	poruka.setForeground(Color.red);  
        poruka.setText(Fun.Convert("Partner ne postoji !! "));  	
	w_sifpart.requestFocus();	
	stmt_read.close();
        return false;
    }
     stmt_read.close();
     return true;
    }
  catch (Exception  sqle) {
                   sqle.printStackTrace();
                   System.out.println( sqle.getMessage());
    	           return false;
  }
 }

//w_sifkis  
  
     private boolean ctrl_sifkis() {
  // Same pattern as ctrl_sifpart, checking the booking document code against tkis for the session
  // company.
  try {
  String sql = "select * from tkis where       poduzece = ?"+
		                " and  sifkis   = ?" ;
    PreparedStatement stmt_read =con.prepareStatement(sql);
    stmt_read.setInt(1,Integer.parseInt(p_poduzece.trim()));
    stmt_read.setInt(2,Integer.parseInt(w_sifkis.getText().trim()));
    ResultSet rs = stmt_read.executeQuery();	       
     if ( !rs.next() ){

	poruka.setForeground(Color.red);  
        poruka.setText(Fun.Convert("Knjigovodstvena isprava ne postoji !! "));  	
	w_sifkis.requestFocus();	
	stmt_read.close();
        return false;
    }
     stmt_read.close();
     return true;
    }
  catch (Exception  sqle) {
                   sqle.printStackTrace();
                   System.out.println( sqle.getMessage());
    	           return false;
  }
 }
    
/////////////////////////////////////////////////////////    
    
    private boolean ctrl_sifpir() {
     
  // Validates the revenue/expense type and, on success, copies its attributes into the hidden
  // fields. Codes above 9000 are refused before any query is run.
  int ppp = Integer.parseInt(w_sifpir.getText());
  if ( ppp > 9000 ) {
		w_sifpir.requestFocus();
       poruka.setForeground(Color.red);  
               poruka.setText(Fun.Convert("Vrsta prometa ne smije biti ve}a od 9000 !!!"));  	       
	   return false;
	}

  try {
  // The type must exist for both the company and the year, matching the keys the Tpir_Combo was
  // built with.
  String sql = "select * from tpir where       poduzece = ?"+
		                " and  godina   = ?"+
		                " and  sifpir   = ?" ;
    PreparedStatement stmt_read =con.prepareStatement(sql);
    stmt_read.setInt(1,Integer.parseInt(p_poduzece.trim()));
    stmt_read.setInt(2,Integer.parseInt(p_godina.trim()));
    stmt_read.setInt(3,Integer.parseInt(w_sifpir.getText().trim()));
    ResultSet rs = stmt_read.executeQuery();	       
     if ( !rs.next() ){
	poruka.setForeground(Color.red);  
        poruka.setText(Fun.Convert("Vrsta prihoda/rashoda ne postoji !! "));  	
	w_sifpir.requestFocus();	
	stmt_read.close();
        return false;
    }
     int winpr = rs.getInt("inpr");
     // Only rows with inpr 1 are tied to an activity: such a type is refused when its sifdje
     // differs from the company's w_djelat read by ctrl_obrt.
     if ( rs.getInt("sifdje") != w_djelat && winpr == 1   ) {
	poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert("Vrsta prometa nije dozvoljena za ovu djelatnost - mo\u017e samo "+w_djelat+"' !'"+rs.getInt("sifdje")));
	w_sifpir.requestFocus();
	stmt_read.close();
        return false;
     }
     // The type's inpr must equal the header indicator, so an income type cannot be booked under
     // an expense header and the reverse.
     if ( rs.getInt("inpr") != Integer.parseInt(w_inpr.getText()) ) {
	poruka.setForeground(Color.red);
	poruka.setText(Fun.Convert("Osnaka prihoda ili rashoda kod vrste prometa ne odgovara glavi dok. !'"));
	w_sifpir.requestFocus();
	stmt_read.close();
        return false;
     }

     // On success, sifun1, sifun2 and sifun4 come from the tpir row, while sifun3 takes the code
     // that ctrl_tip last placed in w_tip1.
     w_sifun1.setValue(new Integer(rs.getInt("sifun1")));
     w_sifun2.setValue(new Integer(rs.getInt("sifun2")));
     w_sifun3.setValue(new Integer(w_tip1));
     w_sifun4.setValue(new Integer(rs.getInt("sifun4")));
     w_nazpir = rs.getString("nazpir");
    stmt_read.close();
    return true;
    }
  catch (Exception  sqle) {
                   sqle.printStackTrace();
                   System.out.println( sqle.getMessage());
    	           return false;
  }
 }
   
// inpr ############################################    

    private boolean ctrl_inpr() {
     
  // The indicator accepts only 1 or 2; any other number is refused with a red message and focus
  // returns to the field.
  int ppp = Integer.parseInt(w_inpr.getText());
  if ( ppp < 1 || ppp > 2 ) {
		w_inpr.requestFocus();
        poruka.setForeground(Color.red);  
        poruka.setText(Fun.Convert("Dozvoljeno samo 1-Prihod ili 2-Rashod !!!"));  	       
	    return false;
	}
	return true;
   }

//tip ############################################  
     private boolean ctrl_tip() {
   // Validates the type digit against the header indicator, sets w_naztip to the digit's name and
   // maps the digit to a code in w_tip1. Names are indexed by digit minus one.
   String[] naziv =  {"","","","","","","","",""};  
      int ppp = Integer.parseInt(w_tip.getText());
      // Digits outside 1..9 go to the else branch at the end, and w_naztip and w_tip1 keep their
      // old values.
      if ( ppp >= 1 && ppp <= 9 ) {
	    naziv[0] = Fun.Convert("1 - Primici u gotovini");
	    naziv[1] = Fun.Convert("2 - Primici na `iro ra~un");
	    naziv[2] = Fun.Convert("3 - Primici u naravi");
	    naziv[3] = Fun.Convert("4 - Izdaci u gotovini");
	    naziv[4] = Fun.Convert("5 - Izdaci putem `iro ra~una");
	    naziv[5] = Fun.Convert("6 - Izdaci u naravi");
	    naziv[6] = Fun.Convert("7 - Izdaci iz ~l. 19 st. 1");
	    naziv[7] = Fun.Convert("8 - PDV u primicima");
		naziv[8] = Fun.Convert("9 - PDV u izdacima");
		// w_naztip is set before the indicator checks below, so even a rejected digit updates the
		// name shown in the table.
		w_naztip = naziv[ppp-1];
        ppp = Integer.parseInt(w_tip.getText());
      // With indicator 1 only digits 1, 2, 3 and 8 pass; with indicator 2 only 4, 5, 6, 7 and 9.
      // Any other indicator value skips both checks.
      if (Integer.parseInt(w_inpr.getText()) == 1 && (ppp != 1 && ppp != 2 && ppp != 3 && ppp != 8)  ) {
    	  w_tip.requestFocus();
    	  poruka.setForeground(Color.red);  
    	  poruka.setText(Fun.Convert("Dozvoljen je samo unos primitaka (1-3, 8) !!"));  	       
    	  return false;
    	}
      if (Integer.parseInt(w_inpr.getText()) == 2 && (ppp != 4 && ppp != 5 && ppp != 6 && ppp != 7 && ppp != 9)  ) {
    	  w_tip.requestFocus();
    	  poruka.setForeground(Color.red);  
    	  poruka.setText(Fun.Convert("Dozvoljen je samo unos izdataka (4-7, 9) !!"));  	       
    	  return false;
      }
/////////////////////////////////////////////////////
      //505,506,507  510,511,512,514,508,513
      switch(ppp) {
      // Fixed digit-to-code mapping: for example, tip 5 under indicator 2 leaves w_tip1 = 511 and
      // w_naztip = naziv[4].
      case 1 : w_tip1 = 505;
      	       break;
      case 2 : w_tip1 = 506;  
               break;
      case 3 : w_tip1 = 507;  
               break;
      case 4 : w_tip1 = 510;  
               break;
      case 5 : w_tip1 = 511;  
               break;
      case 6 : w_tip1 = 512;  
               break;
      case 7 : w_tip1 = 514;  
               break;
      case 8 : w_tip1 = 508;  
               break;
      case 9 : w_tip1 = 513;  
               break;
      default : break;
      }
/////////////////////////////////////////////////////      
	return true;
	} else {
		w_tip.requestFocus();
        poruka.setForeground(Color.red);  
        poruka.setText(Fun.Convert("Tip mo\u017ee biti od 1-9 !!!"));  	       
	    return false;
	}
   } 
       

    /**
     * Rejects a document number that is blank after trimming, which also covers a mask-padded
     * field made only of spaces.
     */
    private boolean ctrl_brdok() {
     
   if (    w_brdok.getText().trim().compareTo("")==0 ) {
		w_brdok.requestFocus();
        poruka.setForeground(Color.red);  
        poruka.setText(Fun.Convert("Unos broja dokumenta je obavezan !!!"));  	       
	    return false;
	}
	return true;
   } 


    /**
     * Rejects an amount whose parsed value is exactly zero, with a red message and focus on the
     * amount field.
     */
    private boolean ctrl_iznos() {
     
   double pom = MyDouble.parseDouble(w_iznos.getText()) ;
		
if (    pom == 0.00 ) {
   w_iznos.requestFocus();
        poruka.setForeground(Color.red);  
        poruka.setText(Fun.Convert("Iznos ne mo\u017ee biti  0 !"));  	       
	    return false;
	}
	return true;
   }   

	  /**
	   * Puts the stored counter value from tbroj into w_veza for the session company and year;
	   * only the row with oj 0 and sifdok 803 is read.
	   */
	  @SuppressWarnings("deprecation")
private boolean citaj_broj_veze() {

	  try {

	  String sql =
	     "select broj          "+
	     "from tbroj        "+
	     "where poduzece  = ?"+
	     "   and godina    = ?"+
	     "   and oj        = 0 "+
	     "   and sifdok    = 803 ";


	    PreparedStatement stmt_read =con.prepareStatement(sql);
	    stmt_read.setInt(1,Integer.parseInt(p_poduzece.trim()));
	    stmt_read.setInt(2,Integer.parseInt(p_godina.trim()));


	    ResultSet rs = stmt_read.executeQuery();

	  // The first matching row supplies the number; when there is none, the form keeps link 0 and
	  // shows a red message.
	  if(rs.next()) {
		w_veza.setValue(new Integer(rs.getInt("broj")));
		rs.close();
		stmt_read.close();
		return true;
	  } else   {
       poruka.setForeground(Color.red);
       poruka.setText(Fun.Convert("Broj 803 misteriozno nestao :)) "));
	   rs.close();
	   stmt_read.close();
	   return false;
	  }
	  }
  catch(Exception sqle) {
                   sqle.printStackTrace();
                   System.out.println(sqle.getMessage());
	                   return false;
  }

	  }


/**
 * Writes the edited header columns back to tdnev_ok and returns true once executeUpdate has run,
 * or false on any failure. The WHERE clause matches only company, year and link, so every stored
 * line of the document receives the same header values.
 */
private boolean upd_tnalog() {
boolean wstatus = true ;
		try {

PreparedStatement stmt = con.prepareStatement(
  " UPDATE  tdnev_ok "+
  "  SET "+

 "             brdok     = ?,"+
 "     sifkis    = ?,"+
 "     datdok    = ?,"+
 "     datknj    = ?,"+
 "     sifpart   = ?,"+
 "     opis      = ?,"+
 "     nazvp     = ?,"+
 "     konsum    = ?"+
 "     WHERE "+
 "poduzece =  ?"+
 " AND   godina   =  ?"+
 " AND   veza     =  ?"
   );


		    // Parameters 1-8 are the new header values in SET order; 9-11 are the key of the WHERE
		    // clause.
		    stmt.setString(1,w_brdok.getText());
		    stmt.setInt(2,Integer.parseInt(w_sifkis.getText()));

// the field text is day first, the database wants yyyy-mm-dd
try {

    	    // The substrings take characters 0-1 as the day, 3-4 as the month and everything from
    	    // 6 onward as the year, which fits any dd?MM?yyyy text such as the default dd/MM/yyyy.
    	    String ddd = w_datdok.getText();
    	    String dday = ddd.substring(0,2);
    	    String dmonth = ddd.substring(3,5);
    	    String dyear = ddd.substring(6);
    	    String novi_datum = dyear+"-"+dmonth+"-"+dday;

		    // java.sql.Date.valueOf throws IllegalArgumentException on anything that is not
		    // year-month-day, so text in another pattern makes the method return false and the OK
		    // action rolls back.
		    stmt.setDate(3,java.sql.Date.valueOf(novi_datum));
} catch(Exception sqlf) {
         System.out.println(sqlf);
		 return false;
}
try {

    	    String ddd = w_datknj.getText();
    	    String dday = ddd.substring(0,2);
    	    String dmonth = ddd.substring(3,5);
    	    String dyear = ddd.substring(6);
    	    String novi_datum = dyear+"-"+dmonth+"-"+dday;

		    stmt.setDate(4,java.sql.Date.valueOf(novi_datum));
} catch(Exception sqlf) {
         System.out.println(sqlf);
		 return false;
}
		    stmt.setInt(5,Integer.parseInt(w_sifpart.getText()));
		    stmt.setString(6,w_opis.getText());
		    stmt.setString(7,w_nazvp.getText());
		    // The control sum is read back from its grouped display text with
		    // MyDouble.parseDouble.
		    stmt.setDouble(8,MyDouble.parseDouble(w_konsum.getText()));
		    stmt.setInt(9,Integer.parseInt(p_poduzece.trim()));
		    stmt.setInt(10,Integer.parseInt(p_godina.trim()));
		    stmt.setInt(11,Integer.parseInt(w_veza.getText().trim()));

		   // The number of updated rows is not checked, so a link with no stored rows still counts
		   // as success.
		   stmt.executeUpdate();

		  return wstatus;

  } catch (Exception  sqle) {
             sqle.printStackTrace();
             System.out.println( sqle.getMessage());
            return false;
  } 
 }
    
    /**
     * Reads the company row from tradnja and stores its sifdje in w_djelat; the method returns
     * false when no row exists or the query fails.
     */
    private boolean ctrl_obrt() {
  try {
  String sql = "select * from tradnja where      poduzece = ?";
    PreparedStatement stmt_read =con.prepareStatement(sql);
    stmt_read.setInt(1,Integer.parseInt(p_poduzece.trim()));
    ResultSet rs = stmt_read.executeQuery();	       
     if ( !rs.next() ){
	poruka.setForeground(Color.red);  
        poruka.setText(Fun.Convert("Obrt ne postoji !! "));  	
           w_nazivoj.setValue(new String("Obrt ne postoji!! "));         
	stmt_read.close();
        return false;
    } else {
    w_djelat = rs.getInt("sifdje");
    }
     stmt_read.close();
     return true;
    }
  catch (Exception  sqle) {
                   sqle.printStackTrace();
                   System.out.println( sqle.getMessage());
    	           return false;
  }
 }

    /**
     * Loads every stored line of the link into the form and the table, then locks line editing so
     * that only header fields stay changeable.
     */
    private boolean citaj_podatke() {
  try {
	 // Link 0 means there is nothing to load yet.
	 if (p_veza == 0) return true; 
      // Ordering by redbr makes the first row fetched the one whose values fill the header, and
      // makes table rows follow line order.
      String sql = "select * from tdnev_ok where         poduzece =  ?"+
              " AND   godina   =  ?"+
              " AND   veza     =  ?" +
              " order by poduzece,veza,redbr";

    PreparedStatement stmt_read =con.prepareStatement(sql);
    stmt_read.setInt(1,Integer.parseInt(p_poduzece.trim()));
    stmt_read.setInt(2,Integer.parseInt(p_godina.trim()));
    stmt_read.setInt(3,Integer.parseInt(w_veza.getText().trim()));
    ResultSet rs = stmt_read.executeQuery();	       
      // Line counter starts at 1 so that the first row both fills the header and lands in table
      // row 0.
      w_broj_stavke = 1;      
      while ( rs.next() ) {
        // The header fields come from the first row only, because every row of a link carries the
        // same header values.
        if (w_broj_stavke == 1 ) {
     	 w_brdok.setValue(new String(rs.getString("brdok")));
	
try {
// Stored dates arrive as yyyy-MM-dd text and are parsed into a Date, which the field then shows in
// its own pattern.
java.text.SimpleDateFormat datpom = new java.text.SimpleDateFormat("yyyy-MM-dd");
     w_datdok.setValue(datpom.parse(rs.getString("datdok")));
 }
 catch(Exception sqlf) {
       // On an unparsable date the field already placed in the layout keeps its previous value.
       System.out.println(sqlf);
 } 

try {
java.text.SimpleDateFormat datpom = new java.text.SimpleDateFormat("yyyy-MM-dd");
     w_datknj.setValue(datpom.parse(rs.getString("datknj")));
 }
 catch(Exception sqlf) {
       System.out.println(sqlf);
 } 
     w_opis.setValue(new String(rs.getString("opis")));
     w_nazvp.setValue(new String(rs.getString("nazvp")));
     // Numeric columns are read as strings and parsed, so a NULL value throws, and the whole load
     // ends in the catch below.
     w_sifpart.setValue(new Integer(Integer.parseInt(rs.getString("sifpart"))));
     w_inpr.setValue(new Integer(Integer.parseInt(rs.getString("inpr"))));
     w_sifkis.setValue(new Integer(Integer.parseInt(rs.getString("sifkis"))));
     w_konsum.setValue(new Double(Double.parseDouble(rs.getString("konsum"))));     
	    // Running the header checks here puts any problem with the stored values on the status
	    // line straight away.
	    ctrl_sifpart();
	    ctrl_inpr();
	    ctrl_sifkis();
	 w_veza.setEditable(false);
      }

     // These line fields are overwritten for every row; the checks and table calls below read them
     // through getText.
     w_redbr.setValue(new Integer(rs.getInt("redbr")));
     w_sifpir.setValue(new Integer(rs.getInt("sifpir")));
     w_tip.setValue(new Integer(rs.getInt("tip")));
     w_iznos.setValue(new Double(Double.parseDouble(rs.getString("iznos"))));     
     
	 // ctrl_tip must run before dadaj_u_tabelu because it sets w_naztip; the return values are
	 // ignored, so a line that fails a check is still shown.
	 ctrl_sifpir();
     ctrl_tip();
     ctrl_iznos();
     // Each loaded line goes into table row w_broj_stavke-1 and is added to the totals; with more
     // than 999 lines the table write throws, and the load stops in the catch.
     dadaj_u_tabelu();
     dadaj_sume();
	w_broj_stavke += 1;      
    }
     // After the loop, the line fields are reset and made read-only, and the line number shows the
     // next free line, for example 4 after three loaded lines.
     w_sifpir.setValue(new Integer(0));
     w_tip.setValue(new Integer(0));
     w_iznos.setValue(new Double(0.00));     
     w_inpr.setEditable(false);     
     w_veza.setEditable(false);     
     w_redbr.setEditable(false);     
     w_sifpir.setEditable(false);  
     // Disables the first child component of the revenue/expense combo so that no selection can be
     // made from it.
     Csifpir.getComponent(0).setEnabled(false);   	        
     w_tip.setEditable(false);     
     w_iznos.setEditable(false);     
     w_redbr.setValue(new Integer(w_broj_stavke));
     stmt_read.close();
     w_brdok.requestFocus();
     return true;
    }
  catch (Exception  sqle) {
                   sqle.printStackTrace();
                   System.out.println( sqle.getMessage());
    	           return false;
  }

 }

    /**
     * Copies the current line's type, its name, the tip digit, its name and the parsed amount into
     * table row w_broj_stavke-1; column 0 keeps the row number set by getFileStats.
     */
    private boolean dadaj_u_tabelu() {

       jt.setValueAt(w_sifpir.getText(),w_broj_stavke-1,1) ;
       jt.setValueAt(w_nazpir,w_broj_stavke-1,2) ;
       jt.setValueAt(w_tip.getText(),w_broj_stavke-1,3) ;
       jt.setValueAt(w_naztip,w_broj_stavke-1,4) ;
       // The amount is stored as a Double because DecimalRenderer casts the value in column 5 to
       // Double.
       jt.setValueAt(new Double(MyDouble.parseDouble(w_iznos.getText())),w_broj_stavke-1,5) ;

  return true;
}

  /**
   * Updates the running total and balance from the current amount. For example, with control sum
   * 1000.00 and lines of 300.00 and 200.00, the total goes 300.00 then 500.00 and the balance
   * 700.00 then 500.00.
   */
  private boolean dadaj_sume() {
  double 
         pom_iznos = MyDouble.parseDouble(w_iznos.getText())  ,  
         pom_w_konsum = MyDouble.parseDouble(w_konsum.getText()),
         pom_w_hrkpot = MyDouble.parseDouble(w_hrkpot.getText()),
         pom_w_hrksal;

    // The previous total is read back from the field's own formatted text, so each call builds on
    // the value left by the call before.
    pom_w_hrkpot = pom_w_hrkpot - old_iznos + pom_iznos;
    w_hrkpot.setValue(new Double(pom_w_hrkpot));
    // The balance is always the control sum minus the running total.
    pom_w_hrksal = pom_w_konsum - pom_w_hrkpot;
    w_hrksal.setValue(new Double(pom_w_hrksal));

  return true;
} 
      

    /**
     * Builds the 999 empty table rows: column 0 holds the row number as text starting at "1",
     * columns 1-4 hold empty text and column 5 holds 0.0 as a Double for the money renderer.
     */
    Object[][] getFileStats()    {

          Object[][] results = new Object[wbrojac][8];
                double a = 0.D;
               String pom = "";
                 int i = 0;
       for (i = 0; i < wbrojac; i++) {
              results[i][0] = String.valueOf(i+1);
              results[i][1] = "";
              results[i][2] = "" ;
              results[i][3] = "";
              results[i][4] = "" ;
              results[i][5] = new Double(a);
      }
    return results;
    }
/**
 * Reads the tchk rows for the company and this program's name; only the first row in sorted order
 * is used, and its fifth column is parsed into w_konto8.
 */
private boolean read_chk() {
	try {
     String sql = "select * from tchk where  poduzece     = ?"+
                  " and program  = 'Ok10p01_2' "+
                  " order by 1,2,3 ";
     PreparedStatement stmt_read =con.prepareStatement(sql);
     stmt_read.setInt(1,Integer.parseInt(p_poduzece.trim()));
     ResultSet rs = stmt_read.executeQuery();	       
     if(rs.next()) {
               // A non-numeric fifth column throws, and the catch below leaves w_konto8 at 0.
               w_konto8  = Integer.parseInt(rs.getString(5));
     }
     rs.close();             
     stmt_read.close();
   } catch (Exception  sqle) {
	    	   sqle.printStackTrace();
	    	   System.out.println( sqle.getMessage());
   }
// Returns true even when the query fails, so callers cannot tell whether w_konto8 was set.
return true;
}    
 /**
  * Right-aligned cell renderer that shows a Double through the given DecimalFormat; the pattern
  * constructor just builds that format.
  */
 class DecimalRenderer extends DefaultTableCellRenderer {
  DecimalFormat formatter;
  DecimalRenderer(String pattern) {
    this(new DecimalFormat(pattern));
  }
  DecimalRenderer(DecimalFormat formatter) {
    this.formatter = formatter;
    setHorizontalAlignment(SwingConstants.RIGHT);
  }
  public void setValue(Object value) {
    // An empty cell renders as blank text; any value that is not a Double would throw
    // ClassCastException.
    setText((value == null) ? "" : formatter.format(((Double)value).doubleValue()));
  }
}   

/**
 * Opens a second frame with the same arguments. On close it refreshes the parent list and closes
 * the connections of the shown frame and of this instance.
 */
public void main_1(String[] args,Ok10p01 prnt) {
     frame = new Ok10p01_2(args,prnt);
    
 	 // On close, the parent list is refreshed first, then both connections are closed; an error
 	 // while closing is only printed.
 	 frame.addWindowListener(new WindowAdapter() {
        public void windowClosing(WindowEvent e) {
		    if (parent != null) parent.pomrefresh();
       	     try {
                  ((Ok10p01_2) frame).con.close();
                  con.close();
              }
              catch (Exception sqle)	{
                 sqle.printStackTrace();
                 System.out.println( sqle.getMessage());
	         }
      }
    });
        
     frame.setVisible(true);
 }
/**
 * This two-argument main is called with a parent window rather than serving as the JVM entry
 * point. The instance m builds its own frame and connection but is never shown, and main_1 creates
 * and shows the second frame.
 */
public static void main(String[] args,Ok10p01 prnt) {

    Ok10p01_2 m = new  Ok10p01_2(args,prnt);
	m.main_1(args,prnt);
	
  }
}
