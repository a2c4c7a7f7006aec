/*
 * Shows a browsable, filterable table of blood-donor records from tdavaoci joined to tmjesto, with
 * per-donor values from tdavanja and tpriznanja, and opens other windows for entry, editing,
 * searching and printing. The constructor reads settings through IniXml, opens one JDBC connection
 * in con, builds the filter fields, table and button bar, and lays them out with XmFormLayout.
 * Every reload runs pomrefresh, which calls sloziWhere to rebuild sql_where from the uv_/b_ fields
 * and the typed filter fields, then getFileStats to run the query with sql_sort, sql_limit and
 * sql_offset, and then reapplies the column setup. Filter keystrokes, the checkbox, the sort menu
 * and the paging buttons all queue pomrefresh with SwingUtilities.invokeLater. The connection is
 * closed when the window closes or when Izlaz is pressed.
 */
package hr.obradex.ddk.dk01p01;

import hr.obradex.ddk.dk03p01.Dk03p01;
import hr.obradex.ddk.dk03p01.Dk03p01_1;
import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.PopdownButton;
import hr.obradex.util.XmFormLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.DriverManager;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JViewport;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

/**
 * <p>TKaro- pregled datoteke davalaca krvi
 */
public class Dk01p01 extends MyJFrame implements ActionListener {

 /**
  * Used in two ways: as the base name of the help PDF opened by JB_help, and as the program key
  * passed to Fun.GetCheck when reading the "DEFSTAT" setting.
  */
 public String w_prghelp = "Dk01p01";
 public String helpDirectory = "";        // putanja do direktorija s helpovima
 public String databaseDirectory = "";    // putanja do administrativne baze
 public String sNameOfPdf = "";
 public String acrobatpath =  "";  // putanja gdje se nalazi acrobat.exe
 public String pdfDirectory = "";  // putanja gdje je baza dokumenata

 public String dbDriver = "";    // JDBC driver
 public String dbUrl = "";    // URL baze
 public String dbUser = "";    // korisnik baze
 public String dbPassword = "";    // lozinka baze
 /**
  * Defaults to "dd/MM/yyyy" when the setting is absent; sloziWhere uses it to parse the text of
  * wu_datum_dav.
  */
 public String dateFormat = "";    // format datuma za unos

 /**
  * The single connection opened in the constructor and used by getFileStats and Fun.GetCheck; it
  * stays null if the driver load or connect fails.
  */
 public java.sql.Connection con;

 /**
  * getFileStats sets this to 9999 before reading, and it caps how many result rows are read into
  * the table.
  */
 public int wbrojac = 0;
 protected JLabel poruka;
 /**
  * Rebuilt from scratch by sloziWhere on every refresh; it starts with a space and every clause
  * starts with " and ", because it is appended directly after "where t5.poduzece > 0".
  */
 public String sql_where = "";
 public String sql_having = "";

 /**
  * Text placed after "order by"; actionPerformed replaces it when a sort menu item is chosen.
  */
 public String sql_sort = " t5.prezime, t5.imeime, t5.sifra_dav ";  // inicijalni red sortiranja
 /**
  * Stays a single space in this class, so no limit clause is added to the query here.
  */
 public String sql_limit = " ";     
 /**
  * Either empty or " offset N" with N taken from w_offset; it is appended last, after sql_limit.
  */
 public String sql_offset = "";     
 /**
  * Grows by 200 on each Nazad press and goes back to 0 on Početak, on a sort change and inside
  * sloziWhere whenever b_nazad is false.
  */
 public int w_offset =0;
 /**
  * True only while the refresh queued by Nazad runs, so that this one refresh keeps the offset
  * that was just set.
  */
 private boolean b_nazad = false;

 /**
  * Filter values read by sloziWhere; each one takes effect only when its matching b_ flag below is
  * true. uv_od_dav and uv_do_dav bound an inclusive range of sifra_dav.
  */
 public int uv_obrada = 0; 
 public int uv_od_dav = 0; 
 public int uv_do_dav = 0; 
 public String uv_kg = ""; 
 public String uv_rhf = ""; 
 public String uv_spol = ""; 
 /**
  * Each character is one status code, so "AP" turns into the SQL list 'A', 'P'; it is first loaded
  * from the DEFSTAT setting.
  */
 public String uv_status = ""; 
 public int uv_sifmje = 0; 
 public int uv_sifopc = 0; 
 public String uv_napomena = ""; 

 /**
  * Switches for the uv_ filters above; in this class only b_status is ever set, from a non-empty
  * DEFSTAT value.
  */
 public boolean b_oddodav = false; 
 public boolean b_kg = false; 
 public boolean b_rhf = false; 
 public boolean b_spol = false; 
 public boolean b_status = false; 
 public boolean b_sifmje = false; 
 public boolean b_sifopc = false; 
 public boolean b_napomena = false; 

 /**
  * Filled from args[0] to args[6]. The first six are passed as par[0] to par[5] to authorization
  * and to child windows; w_poduzece also limits rows and drives the yellow highlighting.
  */
 public String w_poduzece = "0";
 public String w_nivo = "0";
 public String w_skladiste = "0";
 public String w_trgovina = "0";
 public String w_godina = "0";
 public String w_status = "0";
 public String w_operater = "";

 /**
  * This frame, kept for the anonymous listeners and passed to child windows and to Fun.Greska.
  */
 Dk01p01 f1;
 /**
  * Created once in the constructor; pomrefresh later swaps its model and rebuilds its columns.
  */
 final JTable jt;
 final JScrollPane jsp;
 /**
  * Viewport of the scroll pane, handed to the quick-search listener.
  */
 final JViewport jvp;

 JLabel lu_sifra_dav     ;
 JLabel lu_prezime       ;
 JLabel lu_ime           ;
 JLabel lu_jmbg          ;
 JLabel lu_kg            ;
 JLabel lu_rh            ;
 JLabel lu_datum_dav     ;
 JLabel lu_drugiddk      ;

 /**
  * Filter fields read by sloziWhere; text fields act as prefix or exact matches, and the number
  * field applies only when it is non-zero.
  */
 public JFormattedTextField wu_sifra_dav  ;
 public JFormattedTextField wu_prezime    ;
 public JFormattedTextField wu_ime        ;
 public JFormattedTextField wu_jmbg       ;
 public JFormattedTextField wu_kg         ;
 public JFormattedTextField wu_rh         ;
 public JFormattedTextField wu_datum_dav  ;
 /**
  * When unchecked, sloziWhere limits rows to w_poduzece; when checked, other companies' rows are
  * shown too.
  */
 public JCheckBox b_drugiddk  ;

 /**
  * The 15 header titles; their order must match the 15 values that getFileStats adds to each row.
  */
 Vector vnames;

 /**
  * Model reused by every pomrefresh. The first table is built from a constructor Vector and only
  * switches to this model on the first refresh.
  */
 DefaultTableModel _model = new DefaultTableModel();

 JButton JB_osvjezi      = new JButton(Fun.Convert("Osvje`i"));
 /**
  * A field rather than a local so that the double-click listener can trigger it with doClick.
  */
 JButton JB_ispravak     = new JButton("Ispravak");

 /**
  * Expects at least seven args, read by index, so fewer throws an ArrayIndexOutOfBoundsException.
  * The steps run in this order: settings, connection, filter fields, DEFSTAT, where clause, first
  * query, table and controls.
  */
 public Dk01p01(String[] args) {

  super.setTitle(Fun.Convert("Karton davaoca"));
  setSize(1302, 750);  
  f1 = this;
  
   w_poduzece      = args[0];
   w_nivo          = args[1];
   w_skladiste     = args[2];
   w_trgovina      = args[3];
   w_godina        = args[4];
   w_status        = args[5];
   w_operater      = args[6];

	// zatvaranje konekcije pri zatvaranju prozora
	addWindowListener(new java.awt.event.WindowAdapter() {
		// Closing the window closes the shared connection; any exception, including one from a
		// null con, is ignored.
		public void windowClosing(java.awt.event.WindowEvent e) {
		try { con.close(); } catch(Exception ignored){}
		}
	});



   // A load failure is only printed; each get below passes a default as its second argument, which
   // is "N/A" for everything except dateFormat.
   try {
   hr.obradex.util.IniXml.IniXml() ; }
   catch (Exception ep) {  ep.printStackTrace(); }

   helpDirectory  = hr.obradex.util.IniXml.opcije.get("helpDirectory" , "N/A");
   databaseDirectory  = hr.obradex.util.IniXml.opcije.get("databaseDirectory" , "N/A");
   pdfDirectory  = hr.obradex.util.IniXml.opcije.get("pdfDirectory" , "N/A");
   acrobatpath  = hr.obradex.util.IniXml.opcije.get("acrobatpath", "N/A"); 

   dbDriver    = hr.obradex.util.IniXml.opcije.get("dbDriver"       , "N/A");
   dbUrl       = hr.obradex.util.IniXml.opcije.get("dbUrl"       , "N/A");
   dbUser      = hr.obradex.util.IniXml.opcije.get("dbUser"      , "N/A");
   dbPassword  = hr.obradex.util.IniXml.opcije.get("dbPassword", "N/A");
   dateFormat  = hr.obradex.util.IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

   try {
   String databaseDriverName=dbDriver;

   // Loads the JDBC driver by class name and then connects; on failure the error is printed and
   // the window still opens, with con left null.
   Class.forName(databaseDriverName).newInstance();   
   con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
   }
   catch (Exception sqle) {
     sqle.printStackTrace();
     System.out.println(sqle.getMessage());
   }

   // broj feeds the decimal renderer and f_sifra6 the donor-number field; both print integers with
   // no grouping.
   DecimalFormat broj = new DecimalFormat("###0");
   DecimalFormat f_sifra6 = new DecimalFormat("#####0");
   javax.swing.text.MaskFormatter f_a13 = null;
   javax.swing.text.MaskFormatter f_a64 = null;
   javax.swing.text.MaskFormatter f_a2 = null;
   javax.swing.text.MaskFormatter f_a1 = null;
   javax.swing.text.MaskFormatter f_datum = null;

   // In a MaskFormatter "*" accepts any character, so each mask only fixes the length: 13, 64, 2
   // and 1 characters, plus a date mask whose slashes are literal. If a constructor throws, the
   // remaining formatters stay null.
   try {
   f_a13  = new javax.swing.text.MaskFormatter("*************");
   f_a64  = new javax.swing.text.MaskFormatter("****************************************************************");
   f_a2   = new javax.swing.text.MaskFormatter("**");
   f_a1   = new javax.swing.text.MaskFormatter("*");
   f_datum = new javax.swing.text.MaskFormatter("**/**/****");
   }
   catch ( Exception em) { em.printStackTrace(); }

   wu_sifra_dav   = new JFormattedTextField(f_sifra6);
   wu_prezime   = new JFormattedTextField(f_a64);
   wu_ime   = new JFormattedTextField(f_a64);
   wu_jmbg   = new JFormattedTextField(f_a13);
   wu_kg   = new JFormattedTextField(f_a2);
   wu_rh   = new JFormattedTextField(f_a1);
   wu_datum_dav   = new JFormattedTextField(f_datum);
   b_drugiddk   = new JCheckBox();
   b_drugiddk.setSelected(false);


   // Starting the number field at 0 means no number filter, because sloziWhere skips a value of 0.
   wu_sifra_dav.setValue(new Integer(0));
   wu_prezime.setValue(new String(""));
   wu_ime.setValue(new String(""));
   wu_jmbg.setValue(new String(""));
   wu_kg.setValue(new String(""));
   wu_rh.setValue(new String(""));
   wu_datum_dav.setValue(new String(""));

   // Reads the default status set for this program and company; a non-empty trimmed value turns on
   // the status filter before the first query runs.
   uv_status = Fun.GetCheck(con, w_poduzece, w_prghelp, "DEFSTAT").trim();// DEFSTAT == Default Status 
   if (uv_status.compareTo("") != 0) b_status = true;  // uativaj filter po statusu ako je nadjen element raspona

   // Must run before getFileStats so that the first load already uses the default status and the
   // company limit.
   sloziWhere();

   Vector stats = getFileStats();
   vnames = new Vector();
   vnames.add(Fun.Convert("Šifra"));
   vnames.add(Fun.Convert("Prezime"));
   vnames.add(Fun.Convert("Ime"));
   vnames.add(Fun.Convert("Mjesto"));
   // The "\n" splits each title into two lines, which MultiLineHeaderRenderer draws.
   vnames.add(Fun.Convert("Broj\ndavanja"));
   vnames.add(Fun.Convert("Datum\ndavanja"));
   vnames.add(Fun.Convert("Broj\npriznanja"));
   vnames.add(Fun.Convert("Datum\nrođenja"));
   vnames.add(Fun.Convert("Krvna\ngrupa"));
   vnames.add(Fun.Convert("RH\nfaktor"));
   vnames.add(Fun.Convert("Status" ));
   vnames.add(Fun.Convert("DDK" ));
   vnames.add("OIB");
   vnames.add("Mobitel");
   vnames.add("E-mail");

   // --- tabela ------------------------------------------
   jt = new JTable(stats, vnames) {
	  // Every cell is read-only; a double-click opens the edit window instead.
	  public boolean isCellEditable(int rowIndex, int mColIndex) {
	  return false;
	 }
   };

 jt.addMouseListener(new MouseAdapter() {
 public void mouseClicked(MouseEvent e) {
  // A double-click clears the message and presses Ispravak, so the same authorization and
  // selection checks run as for the button.
  if(e.getClickCount() > 1) {
   f1.poruka.setText(" ");
   f1.JB_ispravak.doClick();
  }
 }
 });

   // With auto-resize off, the preferred widths set below are used as they are, and the scroll
   // pane scrolls sideways when the columns are wider than the view.
   jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
   jt.setColumnSelectionAllowed(false);
   jsp = new JScrollPane(jt);
   jvp = jsp.getViewport();
   getContentPane().add(jsp, BorderLayout.CENTER);
   getContentPane().setBounds(75, 90, 800, 800);

   Font pomfont = new Font ("Dialog", Font.BOLD, 15);
   jt.getTableHeader().setFont(pomfont);
   MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
   // Puts the two-line header renderer on every column.
   Enumeration columns = jt.getColumnModel().getColumns();
   while(columns.hasMoreElements())
   {
    ((TableColumn)columns.nextElement()).setHeaderRenderer(h_renderer);
   }

   // Widths are in pixels. The same list is repeated in pomrefresh because setModel there rebuilds
   // the columns and loses widths and renderers.
   int pvsirina0 =60 ; // šifra davaoca
   int pvsirina1 =120; // prezime
   int pvsirina2 =100; // ime
   int pvsirina3 =130; // mjesto
   int pvsirina4 =70 ; // BROJ DAVANJA
   int pvsirina5 =80 ; // datum davanja
   int pvsirina6 =80 ; // broj priznanja
   int pvsirina7 =75 ; // datum rođenja
   int pvsirina8 =55 ; // kg
   int pvsirina9 =55 ; // RH
   int pvsirina10=55 ; // status

    jt.getColumnModel().getColumn(0).setPreferredWidth(pvsirina0);
    jt.getColumnModel().getColumn(1).setPreferredWidth(pvsirina1);
    jt.getColumnModel().getColumn(2).setPreferredWidth(pvsirina2);
    jt.getColumnModel().getColumn(3).setPreferredWidth(pvsirina3);
    jt.getColumnModel().getColumn(4).setPreferredWidth(pvsirina4);
    jt.getColumnModel().getColumn(5).setPreferredWidth(pvsirina5);
    jt.getColumnModel().getColumn(6).setPreferredWidth(pvsirina6);
    jt.getColumnModel().getColumn(7).setPreferredWidth(pvsirina7);
    jt.getColumnModel().getColumn(8).setPreferredWidth(pvsirina8);
    jt.getColumnModel().getColumn(9).setPreferredWidth(pvsirina9);
    jt.getColumnModel().getColumn(10).setPreferredWidth(pvsirina10);
   // Columns 11 to 14 hold the company number (DDK), OIB, mobile number and e-mail.
   jt.getColumnModel().getColumn(11).setPreferredWidth(40);
   jt.getColumnModel().getColumn(12).setPreferredWidth(85);
   jt.getColumnModel().getColumn(13).setPreferredWidth(90);
   jt.getColumnModel().getColumn(14).setPreferredWidth(180);
 
   // Sets visible widths in characters; how much can be typed is fixed by the masks above.
   wu_sifra_dav.setColumns(4);
   wu_prezime.setColumns(20);
   wu_ime.setColumns(20);
   wu_jmbg.setColumns(13);
   wu_kg.setColumns(2);
   wu_rh.setColumns(1);
   wu_datum_dav.setColumns(8);


   lu_sifra_dav   = new JLabel("Šifra davaoca");
   lu_prezime     = new JLabel("Prezime"      );
   lu_ime         = new JLabel("Ime"          );
   lu_jmbg        = new JLabel("JMBG"         );
   lu_kg          = new JLabel("Krvna grupa"  );
   lu_rh          = new JLabel("RH faktor"    );
   lu_datum_dav   = new JLabel("Datum davanja");
   lu_drugiddk    = new JLabel("drugi DDK");

   b_drugiddk.setToolTipText("Uključi i druga društva DDK");

   wu_sifra_dav.setToolTipText("Utipkaj šifru davatelja");
   wu_prezime.setToolTipText("Početak prezimena"); 
   wu_ime.setToolTipText("Početak imena"); 
   wu_jmbg.setToolTipText("Početak JMBG-a"); 
   wu_kg.setToolTipText("Krvna grupa");
   wu_rh.setToolTipText("RH faktor");
   wu_datum_dav.setToolTipText("Datum davanja");


   // Each typed key refreshes the table. invokeLater delays the refresh until after the field has
   // inserted the typed character, so sloziWhere reads the new text. The next five fields use the
   // same pattern.
   wu_sifra_dav.addKeyListener(new java.awt.event.KeyListener( ) {

   public void keyTyped(final java.awt.event.KeyEvent e2) {
   SwingUtilities.invokeLater(new Runnable() {
   public void run() {
   pomrefresh();
    }
    });       
   } 

   public void keyPressed(java.awt.event.KeyEvent  e) { }
   public void keyReleased(java.awt.event.KeyEvent  e) { }

   });

   wu_prezime.addKeyListener(new java.awt.event.KeyListener( ) {

   public void keyTyped(final java.awt.event.KeyEvent e2) {
   SwingUtilities.invokeLater(new Runnable() {
   public void run() {
   pomrefresh();  
    }
    });       
   } 

   public void keyPressed(java.awt.event.KeyEvent  e) { }
   public void keyReleased(java.awt.event.KeyEvent  e) { }

   });

   wu_ime.addKeyListener(new java.awt.event.KeyListener( ) {

   public void keyTyped(final java.awt.event.KeyEvent e2) {
   SwingUtilities.invokeLater(new Runnable() {
   public void run() {
   pomrefresh();  
    }
    });       
   } 

   public void keyPressed(java.awt.event.KeyEvent  e) { }
   public void keyReleased(java.awt.event.KeyEvent  e) { }

   });

   wu_jmbg.addKeyListener(new java.awt.event.KeyListener( ) {

   public void keyTyped(final java.awt.event.KeyEvent e2) {
   SwingUtilities.invokeLater(new Runnable() {
   public void run() {
   pomrefresh();  
    }
    });       
   } 

   public void keyPressed(java.awt.event.KeyEvent  e) { }
   public void keyReleased(java.awt.event.KeyEvent  e) { }

   });

   wu_kg.addKeyListener(new java.awt.event.KeyListener( ) {

   public void keyTyped(final java.awt.event.KeyEvent e2) {
   SwingUtilities.invokeLater(new Runnable() {
   public void run() {
   pomrefresh();  
    }
    });       
   } 

   public void keyPressed(java.awt.event.KeyEvent  e) { }
   public void keyReleased(java.awt.event.KeyEvent  e) { }

   });

   wu_rh.addKeyListener(new java.awt.event.KeyListener( ) {

   public void keyTyped(final java.awt.event.KeyEvent e2) {
   SwingUtilities.invokeLater(new Runnable() {
   public void run() {
   pomrefresh();  
    }
    });       
   } 

   public void keyPressed(java.awt.event.KeyEvent  e) { }
   public void keyReleased(java.awt.event.KeyEvent  e) { }

   });

   wu_datum_dav.addKeyListener(new java.awt.event.KeyListener( ) {

   public void keyTyped(final java.awt.event.KeyEvent e2) {
   SwingUtilities.invokeLater(new Runnable() {
   public void run() {
   pomrefresh();  
    }
    });       
   } 

   public void keyPressed(java.awt.event.KeyEvent  e) { }
   public void keyReleased(java.awt.event.KeyEvent  e) { }

   });

// A ChangeListener fires on every button-model change, such as rollover, press or selection, and
// each change queues its own refresh.
b_drugiddk.addChangeListener(new ChangeListener() {
 public void  stateChanged (final ChangeEvent e2) {
 SwingUtilities.invokeLater(new Runnable() {
 public void run() {
 pomrefresh();  
  }
  });       
 } 
 });

   // Column 0 and columns 4 and 5 align right, the name columns 1 and 2 use the yellow renderer
   // for other companies, and columns 6 and 7 use the decimal renderer. That renderer shows
   // non-Double values through toString, so the date strings in column 7 appear unchanged.
   ColorDecimalRenderer decimal_right = new ColorDecimalRenderer(broj);
   decimal_right.setHorizontalAlignment(SwingConstants.RIGHT);
   ColorCellRenderer renderer_left = new ColorCellRenderer();
   renderer_left.setHorizontalAlignment(SwingConstants.LEFT);

   ZutiColorCellRenderer zrenderer_left = new ZutiColorCellRenderer();
   zrenderer_left.setHorizontalAlignment(SwingConstants.LEFT);

   ColorCellRenderer renderer_right = new ColorCellRenderer();
   renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);

   ColorCellRenderer renderer_center = new ColorCellRenderer();
   renderer_center.setHorizontalAlignment(SwingConstants.CENTER);


   // Every column gets a renderer derived from ColorCellRenderer, so whole rows take the status
   // colour.
   TableColumn namecol0 = jt.getColumnModel().getColumn(0);
   namecol0.setCellRenderer(renderer_right);

   TableColumn namecol1 = jt.getColumnModel().getColumn(1);
   namecol1.setCellRenderer(zrenderer_left);

   TableColumn namecol2 = jt.getColumnModel().getColumn(2);
   namecol2.setCellRenderer(zrenderer_left);

   TableColumn namecol3 = jt.getColumnModel().getColumn(3);
   namecol3.setCellRenderer(renderer_left);

   TableColumn namecol4 = jt.getColumnModel().getColumn(4);
   namecol4.setCellRenderer(renderer_right);

   TableColumn namecol5 = jt.getColumnModel().getColumn(5);
   namecol5.setCellRenderer(renderer_right);

   TableColumn namecol6 = jt.getColumnModel().getColumn(6);
   namecol6.setCellRenderer(decimal_right);

   TableColumn namecol7 = jt.getColumnModel().getColumn(7);
   namecol7.setCellRenderer(decimal_right);

   TableColumn namecol8 = jt.getColumnModel().getColumn(8);
   namecol8.setCellRenderer(renderer_center);

   TableColumn namecol9 = jt.getColumnModel().getColumn(9);
   namecol9.setCellRenderer(renderer_center);

   TableColumn namecol10 = jt.getColumnModel().getColumn(10);
   namecol10.setCellRenderer(renderer_center);

   TableColumn namecol11 = jt.getColumnModel().getColumn(11);
   namecol11.setCellRenderer(renderer_center);

   TableColumn namecol12 = jt.getColumnModel().getColumn(12);
   namecol12.setCellRenderer(renderer_left);

   TableColumn namecol13 = jt.getColumnModel().getColumn(13);
   namecol13.setCellRenderer(renderer_left);

   TableColumn namecol14 = jt.getColumnModel().getColumn(14);
   namecol14.setCellRenderer(renderer_left);

   // --- button a ----------------------------------------
   JButton JB_unos        = new JButton("Unos");
   // Fun.Convert is applied to labels written with substitute characters such as "`", "}" and "~".
   JButton JB_help        = new JButton(Fun.Convert("Pomo}"));
   JButton JB_pocetak     = new JButton(Fun.Convert("Po~etak"));
   JButton JB_nazad       = new JButton(Fun.Convert("Nazad"));
   JButton JB_trazi       = new JButton(Fun.Convert("Tra`i"));
   JButton JB_stampa       = new JButton(Fun.Convert("[tampa"));
   // Each sort item is handled by this frame's actionPerformed, which matches the item's text.
   PopdownButton JB_sort = new PopdownButton("Sort");
   JPopupMenu srtp = JB_sort.getPopupMenu();
   // These texts must stay identical to the strings compared in actionPerformed, or the choice has
   // no effect.
   JMenuItem mit = new JMenuItem("Po šifri davaoca"); mit.addActionListener(this); srtp.add(mit);
   mit = new JMenuItem("Po prezimenu davaoca");   mit.addActionListener(this); srtp.add(mit);
   mit = new JMenuItem("Po imenu davaoca");       mit.addActionListener(this); srtp.add(mit);
   mit = new JMenuItem("Po broju davanja");     mit.addActionListener(this); srtp.add(mit);
   mit = new JMenuItem("Po datumu zadnjeg davanja");       mit.addActionListener(this); srtp.add(mit);
   mit = new JMenuItem("Po adresi");              mit.addActionListener(this); srtp.add(mit);
   mit = new JMenuItem("Po pošti");               mit.addActionListener(this); srtp.add(mit);

   JButton JB_exit       = new JButton("Izlaz");

   // Alt+U, Alt+I, Alt+P and Alt+Z press the matching buttons.
   JB_unos.setMnemonic('U');
   JB_ispravak.setMnemonic('I');
   JB_help.setMnemonic('P');
   JB_exit.setMnemonic('Z');


    JB_unos.addActionListener(new ActionListener() {
    public void actionPerformed(ActionEvent  event) {
      // par[6] first carries the permission key "Dk01p01_1" for Autorizacija and is then
      // overwritten with the operator. par[7] "0" and par[8] "I" open the child window for a new
      // entry.
      String par[] = {"","","","","","","","",""};
      par[0] = w_poduzece; 
      par[1] = w_nivo; 
      par[2] = w_skladiste; 
      par[3] = w_trgovina; 
      par[4] = w_godina; 
      par[5] = w_status; 
      par[6] = "Dk01p01_1";
      // If authorization is refused, Fun.Greska shows the refusal and no window opens.
      if ( Autorizacija.Autorizacija (par) ) {
       try { 
       par[6] = w_operater   ; // operater
       par[7] =         "0"  ; // šifra davatelja  
       par[8] =         "I"  ; // ispravak - unos 
        
        // Passes this frame to the child window. This handler does not reload the table; that is
        // left to the Osvježi button or the next filter change.
        Dk01p01_1.main(par, f1);
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert(" "));
        jt.clearSelection();

        }
        catch (Exception ep) { ep.printStackTrace(); }
      }
      else {
      Fun.Greska(f1);
      }
    }
    } );


   JB_ispravak.addActionListener(new ActionListener() {
   public void actionPerformed(ActionEvent  event) {
   // getSelectedRow returns -1 when nothing is selected; this is checked only after authorization
   // succeeds.
   int yk = jt.getSelectedRow();

      String par[] = {"","","","","","","","","","","","",""};
      par[0] = w_poduzece; 
      par[1] = w_nivo; 
      par[2] = w_skladiste; 
      par[3] = w_trgovina; 
      par[4] = w_godina; 
      par[5] = w_status; 
      par[6] = "Dk01p01_2";
      if ( Autorizacija.Autorizacija (par) ) {
      try { 
      if (yk > -1) {
      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert(""));
      par[6] = w_operater             ; // operater 
      // Column 0 holds sifra_dav as an Integer; its trimmed text becomes the key of the record to
      // edit.
      par[7] = jt.getValueAt(yk, 0).toString().trim(); // šifra
      par[8] = "U"                    ; // update detalja
      // Mode "U" opens the existing record for editing, compared with "I" for a new entry.
      Dk01p01_1.main(par, f1);
      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert(" "));
      jt.clearSelection();

      }
      else {
      // With no selected row, only a message is shown and no window opens.
      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert("Selektiraj davaoca za ispravak"));
      }

      }
      catch (Exception ep) { ep.printStackTrace(); }
      }
      else {
      Fun.Greska(f1);
      }
 
   } 
   } 
   );

   JB_nazad.addActionListener(new ActionListener() {
   public void actionPerformed(ActionEvent  event) {
       try {
       // Each press skips 200 more rows; two presses from the start give " offset 400", so the
       // table starts at the 401st row of the sorted result.
       w_offset += 200 ;
       sql_offset = " offset " +w_offset;
        SwingUtilities.invokeLater(new Runnable() {
        public void run() {
        // The flag is set inside the queued task and cleared in finally, so an exception during
        // the refresh cannot leave it set for later refreshes.
        b_nazad = true;
        try { pomrefresh(); } finally { b_nazad = false; }
        }
      });

       } catch (Exception e) {
         e.printStackTrace();
       }
   }
   } );


   JB_pocetak.addActionListener(new ActionListener() {
   public void actionPerformed(ActionEvent  event) {
       try {
        // Clears the offset so the next refresh starts from the first row again.
        w_offset=0 ;
        sql_offset = "";
        SwingUtilities.invokeLater(new Runnable() {
        public void run() { 
        pomrefresh();
        }
      });

       } catch (Exception e) {
         e.printStackTrace();
       }
   }
   } );

   JB_trazi.addActionListener(new ActionListener() {
   public void actionPerformed(ActionEvent  event) {
 
   // The search window opens with no authorization check; par[6] is replaced by the operator
   // before the call.
   String par[] = {"","","","","","","","",""};

   par[0] = w_poduzece; 
   par[1] = w_nivo; 
   par[2] = w_skladiste; 
   par[3] = w_trgovina; 
   par[4] = w_godina; 
   par[5] = w_status; 
   par[6] = "Dk01p01_3";

   try { 
   par[6] = w_operater      ; // operater
   // Receives this frame along with the context values.
   Dk01p01_2.main(par, f1);
   poruka.setForeground(Color.red);
   poruka.setText(Fun.Convert(" "));

   }
   catch (Exception ep) { ep.printStackTrace(); }
   } 
   } 
   );

   // Reloads using the current filters, sort and offset, except that sloziWhere clears the offset.
   JB_osvjezi.addActionListener(new ActionListener() {
   public void actionPerformed(ActionEvent  event) {
   SwingUtilities.invokeLater(new Runnable() {
   public void run() {
   pomrefresh();
    }
    });       
   } 
   } 
   );

   
    JB_stampa.addActionListener(new ActionListener() {
    public void actionPerformed(ActionEvent  event) {
    // With a selected row, the selected donor number goes into both par[7] and par[8] and
    // Dk03p01_1 is built for that donor. Otherwise Dk03p01.main gets par[7] onward empty. par has
    // 20 slots.
    int yk = jt.getSelectedRow();
    
    String par[] = {"","","","","","","","","","","","","","","","","","","",""};
    par[0] = w_poduzece; 
    par[1] = w_nivo; 
    par[2] = w_skladiste; 
    par[3] = w_trgovina; 
    par[4] = w_godina; 
    par[5] = w_status; 
    par[6] = "Dk01p01_2";
    
    try { 
    if (yk > -1) {
    par[6] = w_operater; 
    // convertColumnIndexToView(0) finds where model column 0 (sifra_dav) is shown, so this still
    // works if the user drags columns into a new order.
    par[7] = jt.getValueAt(yk, jt.convertColumnIndexToView(0)).toString ().trim();
    par[8] = jt.getValueAt(yk, jt.convertColumnIndexToView(0)).toString ().trim();
    
    Dk03p01_1 myprg = new Dk03p01_1 (par);  // printanje
    try {myprg.wait(100);} catch (Exception e) {}  
    jt.clearSelection();
    }
    else {
    Dk03p01.main(par);
    }

    // The message colour is set to dark green after either print path.
    poruka.setForeground(Color.green.darker());
    poruka.setText(Fun.Convert(" "));
    }
    catch (Exception ep) { ep.printStackTrace(); }
    } 
    } 
    );

   JB_exit.addActionListener(new ActionListener() {
   public void actionPerformed(ActionEvent  e) {
   // dispose does not send windowClosing, so the connection is closed here as well as in the
   // window listener.
   f1.setVisible(false);
   try { con.close(); } catch(Exception ignored){}
   f1.dispose();
   }
   });

   // --- help ---------------------------------------------
   JB_help.addActionListener(new ActionListener() {
   public void actionPerformed(ActionEvent event) {
   String[] ppp = new String[1];
   // Builds the help file path from the configured directory; for example, a directory "help"
   // gives "help/Dk01p01.pdf", which is passed to Fun.run.
   ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf" ;
   try { hr.obradex.util.Fun.run(ppp); }
   catch (Exception e) { e.printStackTrace();}
   }
   });

   // --- poruka -------------------------------------------------
   poruka = new JLabel(" ");
   // The message label starts as a single space so that it keeps its height in the layout while
   // empty.
   poruka.setHorizontalAlignment(SwingConstants.CENTER);
   poruka.setForeground(Color.red); 
   poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

   JPanel p1 = new JPanel();
   // JPanel defaults to FlowLayout, which ignores the BorderLayout constraint, so the components
   // sit side by side in the order they were added.
   p1.add(poruka, BorderLayout.CENTER);

   JPanel p = new JPanel();
   p.add(JB_unos, 			BorderLayout.CENTER);
   p.add(JB_ispravak, 	BorderLayout.CENTER);
   p.add(JB_pocetak, 	BorderLayout.CENTER);
   p.add(JB_nazad, 	    BorderLayout.CENTER);
   p.add(JB_trazi, 	    BorderLayout.CENTER);
   p.add(JB_osvjezi, 	BorderLayout.CENTER);
   p.add(JB_stampa, 	BorderLayout.CENTER);
   p.add(JB_sort.getComponent(), 	BorderLayout.CENTER);
   p.add(JB_exit, 		BorderLayout.CENTER);
   p.add(JB_help, 		BorderLayout.CENTER);

   // Typing on the table must not start cell editing, so that keystrokes reach the quick-search
   // listener.
   jt.putClientProperty( "JTable.autoStartsEdit", Boolean.FALSE );
   setQuickSearch(jt, jvp);

   // Each name here must match the name passed to textControlsPane.add. Filter fields fill two
   // rows at the top; p sits at the bottom, p1 above it, and jsp fills the space between the
   // filter rows and p1.
   String constraints[] = {

   "lu_drugiddk.top=form.top+8",
   "lu_drugiddk.right=form.right-10",
   "b_drugiddk.vcenter=lu_drugiddk.vcenter",
   "b_drugiddk.right=lu_drugiddk.left-4",

   "lu_sifra_dav.top=lu_drugiddk.top",
   "lu_sifra_dav.left=form.left+10",
   "wu_sifra_dav.vcenter=lu_sifra_dav.vcenter",
   "wu_sifra_dav.left=lu_sifra_dav.right+8",

   "lu_prezime.vcenter=lu_sifra_dav.vcenter",
   "lu_prezime.left=lu_kg.left",
   "wu_prezime.vcenter=lu_prezime.vcenter",
   "wu_prezime.left=wu_kg.left",

   "lu_ime.vcenter=lu_sifra_dav.vcenter",
   "lu_ime.left=wu_prezime.right+10",
   "wu_ime.vcenter=lu_ime.vcenter",
   "wu_ime.left=wu_datum_dav.left",

   "lu_jmbg.top=lu_sifra_dav.bottom+8",
   "lu_jmbg.left=form.left+10",
   "wu_jmbg.vcenter=lu_jmbg.vcenter",
   "wu_jmbg.left=wu_sifra_dav.left",

   "lu_kg.vcenter=lu_jmbg.vcenter",
   "lu_kg.left=wu_jmbg.right+10",
   "wu_kg.vcenter=lu_kg.vcenter",
   "wu_kg.left=lu_kg.right+8",

   "lu_rh.vcenter=lu_jmbg.vcenter",
   "lu_rh.right=wu_rh.left-8",
   "wu_rh.vcenter=lu_rh.vcenter",
   "wu_rh.right=wu_prezime.right",

   "lu_datum_dav.vcenter=lu_jmbg.vcenter",
   "lu_datum_dav.left=lu_ime.left",
   "wu_datum_dav.vcenter=lu_datum_dav.vcenter",
   "wu_datum_dav.left=lu_datum_dav.right+8",

   "p.bottom=form.bottom",
   "p.left=form.left",
   "p.right=form.right",

   "p1.bottom=p.top",
   "p1.left=form.left",
   "p1.right=form.right",

   "jsp.bottom=p1.top",
   "jsp.left=form.left",
   "jsp.right=form.right",
   "jsp.top=wu_datum_dav.bottom+8"
  };

   // XmFormLayout positions each named component from these edge rules.
   XmFormLayout mfm = new XmFormLayout(constraints);
   JPanel textControlsPane = new JPanel();
   textControlsPane.setLayout(mfm);

   textControlsPane.add("lu_sifra_dav",  lu_sifra_dav);         
   textControlsPane.add("lu_prezime",    lu_prezime);
   textControlsPane.add("lu_ime",        lu_ime);
   textControlsPane.add("lu_jmbg",       lu_jmbg);
   textControlsPane.add("lu_kg",         lu_kg);
   textControlsPane.add("lu_rh",         lu_rh);
   textControlsPane.add("lu_datum_dav",  lu_datum_dav);
   textControlsPane.add("lu_drugiddk",   lu_drugiddk);

   textControlsPane.add("wu_sifra_dav",  wu_sifra_dav);
   textControlsPane.add("wu_prezime",    wu_prezime);
   textControlsPane.add("wu_ime",        wu_ime);
   textControlsPane.add("wu_jmbg",       wu_jmbg);
   textControlsPane.add("wu_kg",         wu_kg);
   textControlsPane.add("wu_rh",         wu_rh);
   textControlsPane.add("wu_datum_dav",  wu_datum_dav);
   textControlsPane.add("b_drugiddk",    b_drugiddk);

   textControlsPane.add("jsp",           jsp);
   textControlsPane.add("p1",            p1);
   textControlsPane.add("p",             p);

   // Replaces the content pane, so this panel, which now holds jsp, is what the frame displays.
   setContentPane(textControlsPane);

   //-- posljednje --
   Fun.center(this);
   }


   /**
    * Maps a sort menu item to an ORDER BY fragment, resets paging and queues a refresh. The
    * numbers 13 and 14 are positions in the select list of getFileStats: 13 is davanja (highest
    * rbr) and 14 is datum_dav (latest donation date). An unknown item leaves sql_sort unchanged
    * but still resets paging.
    */
   public void actionPerformed(ActionEvent e) {

   // Only the sort menu items register this frame as a listener, so the cast to JMenuItem holds.
   JMenuItem source = (JMenuItem)(e.getSource());

   if (source.getText() == "Po šifri davaoca" ) {
   sql_sort  =   " t5.sifra_dav desc ";
   }
   if (source.getText() == "Po prezimenu davaoca" ) {
   sql_sort  =   " t5.prezime, t5.imeime, t5.sifra_dav ";
   }
   if (source.getText() == "Po imenu davaoca" ) {
   sql_sort  =   " t5.imeime, t5.prezime, t5.sifra_dav ";
   }
   if (source.getText() == "Po broju davanja" ) {
   // Orders by select column 13, davanja, highest first, then by name and number to break ties.
   sql_sort  =   " 13 desc, t5.prezime, t5.imeime, t5.sifra_dav ";
   }
   if (source.getText() == "Po datumu zadnjeg davanja" ) {
   sql_sort  =   " 14 desc, t5.prezime, t5.imeime, t5.sifra_dav ";
   }
   if (source.getText() == "Po adresi" ) {
   sql_sort  =   " t5.ulica, t5.prezime, t5.imeime, t5.sifra_dav ";
   }
   if (source.getText() == "Po pošti" ) {
   sql_sort  =   " t6.nazmje, t5.ulica, t5.prezime, t5.imeime, t5.sifra_dav ";
   }
   w_offset=0 ;
   sql_offset = "";
   SwingUtilities.invokeLater(new Runnable() {
   public void run() {
   pomrefresh();  
    }
    });       
  }


/**
 * Builds the full query from sql_where, sql_sort, sql_limit and sql_offset, and returns one Vector
 * of 15 values per row. For each donor, three correlated subqueries compute the highest rbr and
 * the latest datum_dav in tdavanja, and the count of matching rows in tpriznanja. On any exception
 * the error is printed and null is returned.
 */
public Vector getFileStats() {

  try {

            String sql = " select " +
                         "    t5.poduzece ,  " +
                         "    t5.sifra_dav,  " +
                         "    t5.prezime  ,  " +
                         "    t5.imeime   ,  " +
                         "    t6.nazmje   ,  " +
                         "    t5.datum_rodj," +
                         "    t5.kg       ,  " +
                         "    t5.rhf      ,  " +
                         "    t5.status   ,  " +
                         "    t5.oib      ,  " +
                         "    t5.mobitel  ,  " +
                         "    t5.email    ," +
                         "   (select max(rbr) from tdavanja    " +
                         "       where poduzece=t5.poduzece     " +
                         "        and sifra_dav=t5.sifra_dav) as davanja," +
                         "   (select max(datum_dav) from tdavanja    " +
                         "       where poduzece=t5.poduzece     " +
                         "        and sifra_dav=t5.sifra_dav) as datum_dav," +
                         "   (select count(sifra_dav) from tpriznanja  " +
                         "     where poduzece=t5.poduzece       " +
                         "         and sifra_dav=t5.sifra_dav) as priznanja " +
                         "from tdavaoci t5 " +
                         "left join tmjesto t6 on  " +
                         "                t6.sifmje = t5.sifmje  " +
                         "where t5.poduzece > 0 " +
                         sql_where +
                         " order by " +sql_sort + sql_limit+  sql_offset ;

 // A new Statement is created for each call and closed after the rows are read.
 java.sql.Statement stmt_read = con.createStatement();
 java.sql.ResultSet rs = stmt_read.executeQuery(sql);

 Vector results = new Vector();
 Vector      red = null;
 // At most 9999 rows are read, even if the result set holds more.
 wbrojac = 9999;

   int i =0;
   while( i < wbrojac && rs.next()) {
   red = new Vector();

   // Values are added in vnames order. Column 10 holds the status read by ColorCellRenderer, and
   // column 11 holds the company number read by ZutiColorCellRenderer. The text columns 1 to 3 get
   // a leading space.
   red.add( new Integer( Fun.myGetInt( rs, "sifra_dav")));
   red.add(   " " +  Fun.myGetString( rs, "prezime"));
   red.add(   " " +  Fun.myGetString( rs, "imeime"));
   red.add(   " " +  Fun.myGetString( rs, "nazmje"));
   red.add( new Integer( Fun.myGetInt( rs, "davanja")));
   // Dates become "dd.MM.yyyy" strings, so sorting by these columns in the table itself would
   // compare them as text.
   red.add(  Fun.FormatDate( Fun.myGetDate( rs, "datum_dav"),"dd.MM.yyyy"));
   red.add( new Integer( Fun.myGetInt( rs, "priznanja")));
   red.add( Fun.FormatDate(  Fun.myGetDate( rs, "datum_rodj"),"dd.MM.yyyy"));
   red.add(  Fun.myGetString( rs, "kg"));
   red.add(  Fun.myGetString( rs, "rhf"));
   red.add(  Fun.myGetString( rs, "status"));
   red.add( new Integer( Fun.myGetInt( rs, "poduzece") ));
   red.add( Fun.myGetString(rs, "oib").trim());
   red.add( Fun.myGetString(rs, "mobitel").trim());
   red.add( Fun.myGetString(rs, "email").trim());

   results.add(red);
   i++;
   }
  rs.close();
  stmt_read.close();

  return results;

  } catch (Exception sqle) {
   sqle.printStackTrace();
   System.out.println(sqle.getMessage());
   return null;
  }

 } 


  /**
   * Rebuilds sql_where from the flagged uv_ filters, the company limit, the typed prefixes in the
   * filter fields and the donation date, in that order. For example, prezime "ho" with the
   * checkbox unchecked and company 1 gives " and t5.poduzece = 1  and
   * upper(coalesce(t5.prezime,'')) like 'HO%' ".
   */
  public void sloziWhere() {

  // sloze where
   sql_where = " ";
   
   
   // Inclusive range; uv_od_dav 100 and uv_do_dav 200 give " and t5.sifra_dav >=100 and
   // t5.sifra_dav <=200".
   if (b_oddodav) {
   sql_where += " and t5.sifra_dav >=";
   sql_where += uv_od_dav ;
   sql_where += " and t5.sifra_dav <=";
   sql_where += uv_do_dav ;
   }

   if (b_kg) {
   // Single quotes are doubled so that a quote in the value stays inside the SQL string literal.
   sql_where += " and t5.kg      ='" + uv_kg.trim().replace("'", "''") + "' " ;
   }

   if (b_rhf) {
   sql_where += " and t5.rhf     ='" + uv_rhf.trim().replace("'", "''") + "' " ;
   }

   if (b_spol) {
   sql_where += " and t5.spol    ='" + uv_spol.trim().replace("'", "''") + "' " ;
   }

   uv_status = uv_status.trim();
   if (b_status) {
   String statusi = "";
   // For example, "AP" becomes 'A', 'P'. An empty uv_status produces no clause even when b_status
   // is true.
   for (int i = 0; i < uv_status.length(); i++){
   if (i != 0)
   statusi += ", ";
   
   statusi += "'" + String.valueOf(uv_status.charAt(i)).replace("'", "''") + "'";
   }
    if (statusi.length() > 0) {
     sql_where += " and t5.status in (" +statusi+ ") " ;
    }
   
   }

   
   if (b_sifmje) {
   sql_where += " and t5.sifmje  =" + uv_sifmje;
   }

   if (b_sifopc) {
   sql_where += " and t5.sifopc  =" + uv_sifopc ;
   }

   if (b_napomena) {
   // coalesce turns each null column into an empty string so that one null does not make the whole
   // concatenation null. ilike then matches the text anywhere in it, ignoring case.
   sql_where += " and (coalesce(t5.prezime,'') "
   + "||coalesce(t5.imeime,'') "
   + "||coalesce(t5.ulica,'') "
   + "||coalesce(t6.nazmje,'') "
   + "||coalesce(t5.telefon,'') "
   + "||coalesce(t5.mobitel,'') "
   + "||coalesce(t5.napomena,'')) ilike '%"+String.valueOf(uv_napomena).replace("'", "''")+"%' " ;  
   }
   
   // w_poduzece is inserted as a raw number, not a quoted string.
   if (!b_drugiddk.isSelected()){
   sql_where += " and t5.poduzece = " + w_poduzece + " " ;
   }


   // commitEdit tries to store the typed text as the field's value; a failure is ignored because
   // the filter reads getText directly.
   try {wu_sifra_dav.commitEdit(); }
   catch (Exception ep) { } 
   // A value of 0 means no number filter, so the field's starting value of 0 leaves the result
   // unchanged.
   int sifra_dav = Fun.Str2Int(wu_sifra_dav.getText());
   if (sifra_dav != 0) 
   sql_where += " and t5.sifra_dav =" + sifra_dav ;


   try {wu_prezime.commitEdit(); }
   catch (Exception ep) { } 
   String prezime = wu_prezime.getText().trim();
   // Both sides are uppercased, so typing "ho" matches any surname starting with "Ho", "HO" or
   // "ho".
   if (prezime.length() != 0) 
   sql_where += " and upper(coalesce(t5.prezime,'')) like '" + prezime.toUpperCase().replace("'", "''") + "%' " ;

   try {wu_ime.commitEdit(); }
   catch (Exception ep) { } 
   String ime = wu_ime.getText().trim();
   if (ime.length() != 0) 
   sql_where += " and upper(coalesce(t5.imeime,'')) like '" + ime.toUpperCase().replace("'", "''") + "%' " ;

   try {wu_jmbg.commitEdit(); }
   catch (Exception ep) { } 
   String jmbg = wu_jmbg.getText().trim();
   if (jmbg.length() != 0) 
   sql_where += " and upper(coalesce(t5.jmbg,'')) like '" + jmbg.toUpperCase().replace("'", "''") + "%' " ;

   try {wu_kg.commitEdit(); }
   catch (Exception ep) { } 
   String kg = wu_kg.getText().trim();
   // Blood group and RH factor use exact comparison, not prefix matching.
   if (kg.length() != 0) 
   sql_where += " and upper(coalesce(t5.kg,'')) = '" + kg.toUpperCase().replace("'", "''") + "' " ;

   try {wu_rh.commitEdit(); }
   catch (Exception ep) { } 
   String rh = wu_rh.getText().trim();
   if (rh.length() != 0) 
   sql_where += " and upper(coalesce(t5.rhf,'')) = '" + rh.toUpperCase().replace("'", "''") + "' " ;

    try {wu_datum_dav.commitEdit(); }
    catch (Exception ep) { } 
    // The typed date is parsed with dateFormat and compared with the donor's latest donation date
    // as 'yyyy-MM-dd'; no clause is added when Str2Date returns null.
    Date datum_dav =  Fun.Str2Date(wu_datum_dav.getText(), dateFormat);
    if ( datum_dav  != null )
    sql_where += " and  (select max(datum_dav) from tdavanja "
    + "         where poduzece=t5.poduzece "
    + "          and sifra_dav=t5.sifra_dav) "      

    + "    = '"+Fun.FormatDate(datum_dav ,"yyyy-MM-dd")+"' ";



 // sloziWhere clears the paging. pomrefresh calls it first, so any refresh resets the offset,
 // except the one queued by "Nazad", which keeps the offset that was just set.
 if (!b_nazad) {
 w_offset=0;
 sql_offset = "";
 }
  
  }

   
   /**
    * Runs the full reload: sloziWhere, getFileStats, new model data, then header renderers, widths
    * and cell renderers reapplied. These must be redone because setModel recreates the table
    * columns. Callers queue it through invokeLater.
    */
   public void pomrefresh() 
   {

   String par[] = {"","","","","","",""};
   par[0] = w_poduzece;
   par[1] = w_nivo;
   par[2] = w_skladiste;
   par[3] = w_trgovina;
   par[4] = w_godina;
   par[5] = w_status;
   par[6] = w_operater;  // operater 


   // sloze where
   sloziWhere();

   Vector pom = getFileStats();

   // Replaces the rows and headers of the shared model; vnames keeps the column count at 15, which
   // the index-based setup below relies on.
   _model.setDataVector(pom, vnames);
   jt.setModel(_model);

   MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
   Enumeration columns = jt.getColumnModel().getColumns();
   while(columns.hasMoreElements()) 
   {
   ((TableColumn)columns.nextElement()).setHeaderRenderer(h_renderer);
   }


   int pvsirina0 =60 ; // šifra davaoca
   int pvsirina1 =120; // prezime
   int pvsirina2 =100; // ime
   int pvsirina3 =130; // mjesto
   int pvsirina4 =70 ; // BROJ DAVANJA
   int pvsirina5 =80 ; // datum davanja
   int pvsirina6 =80 ; // broj priznanja
   int pvsirina7 =70 ; // datum rođenja
   int pvsirina8 =55 ; // kg
   int pvsirina9 =55 ; // RH
   int pvsirina10=55 ; // status

    jt.getColumnModel().getColumn(0).setPreferredWidth(pvsirina0);
    jt.getColumnModel().getColumn(1).setPreferredWidth(pvsirina1);
    jt.getColumnModel().getColumn(2).setPreferredWidth(pvsirina2);
    jt.getColumnModel().getColumn(3).setPreferredWidth(pvsirina3);
    jt.getColumnModel().getColumn(4).setPreferredWidth(pvsirina4);
    jt.getColumnModel().getColumn(5).setPreferredWidth(pvsirina5);
    jt.getColumnModel().getColumn(6).setPreferredWidth(pvsirina6);
    jt.getColumnModel().getColumn(7).setPreferredWidth(pvsirina7);
    jt.getColumnModel().getColumn(8).setPreferredWidth(pvsirina8);
    jt.getColumnModel().getColumn(9).setPreferredWidth(pvsirina9);
    jt.getColumnModel().getColumn(10).setPreferredWidth(pvsirina10);
   jt.getColumnModel().getColumn(11).setPreferredWidth(40);
   jt.getColumnModel().getColumn(12).setPreferredWidth(85);
   jt.getColumnModel().getColumn(13).setPreferredWidth(90);
   jt.getColumnModel().getColumn(14).setPreferredWidth(180);

   DecimalFormat broj = new DecimalFormat("###0");
 
   ColorDecimalRenderer decimal_right = new ColorDecimalRenderer(broj);
   decimal_right.setHorizontalAlignment(SwingConstants.RIGHT);
 
   ColorCellRenderer renderer_left = new ColorCellRenderer();
   renderer_left.setHorizontalAlignment(SwingConstants.LEFT);
   
   ZutiColorCellRenderer zrenderer_left = new ZutiColorCellRenderer();
   zrenderer_left.setHorizontalAlignment(SwingConstants.LEFT);

   ColorCellRenderer renderer_right = new ColorCellRenderer();
   renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);

    ColorCellRenderer renderer_center = new ColorCellRenderer();
    renderer_center.setHorizontalAlignment(SwingConstants.CENTER);

    TableColumn namecol0 = jt.getColumnModel().getColumn(0);
    namecol0.setCellRenderer(renderer_right);

    TableColumn namecol1 = jt.getColumnModel().getColumn(1);
    namecol1.setCellRenderer(zrenderer_left);

    TableColumn namecol2 = jt.getColumnModel().getColumn(2);
    namecol2.setCellRenderer(zrenderer_left);

    TableColumn namecol3 = jt.getColumnModel().getColumn(3);
    namecol3.setCellRenderer(renderer_left);

    TableColumn namecol4 = jt.getColumnModel().getColumn(4);
    namecol4.setCellRenderer(renderer_right);

    TableColumn namecol5 = jt.getColumnModel().getColumn(5);
    namecol5.setCellRenderer(renderer_right);

    TableColumn namecol6 = jt.getColumnModel().getColumn(6);
    namecol6.setCellRenderer(decimal_right);

    TableColumn namecol7 = jt.getColumnModel().getColumn(7);
    namecol7.setCellRenderer(decimal_right);

    TableColumn namecol8 = jt.getColumnModel().getColumn(8);
    namecol8.setCellRenderer(renderer_center);

    TableColumn namecol9 = jt.getColumnModel().getColumn(9);
    namecol9.setCellRenderer(renderer_center);

    TableColumn namecol10 = jt.getColumnModel().getColumn(10);
    namecol10.setCellRenderer(renderer_center);

    TableColumn namecol11 = jt.getColumnModel().getColumn(11);
    namecol11.setCellRenderer(renderer_center);

    TableColumn namecol12 = jt.getColumnModel().getColumn(12);
    namecol12.setCellRenderer(renderer_left);

    TableColumn namecol13 = jt.getColumnModel().getColumn(13);
    namecol13.setCellRenderer(renderer_left);

    TableColumn namecol14 = jt.getColumnModel().getColumn(14);
    namecol14.setCellRenderer(renderer_left);

  // Clears the selection so that Ispravak and Štampa do not act on a row index left over from the
  // old data.
  jt.clearSelection();

  }

/**
* Renderer koji boji redove prema statusu davaoca
*/
    class ColorCellRenderer extends DefaultTableCellRenderer
{
public ColorCellRenderer()
{
}

public Component getTableCellRendererComponent(
   JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

   Component pt =  super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

   
   String status = ""; 
   // Reads the status from the same view row through the table, so every cell in a row gets the
   // same colour.
   status = table.getValueAt(row, table.convertColumnIndexToView (10)).toString();


    // The renderer component is reused for every cell, so colours are reset first; otherwise a
    // cell would keep the previous cell's colour.
    super.setBackground(new Color(255,255,255));
    super.setForeground(new Color(35,35,36));

   
   // boja pozadine prema statusu (kolona 10)
    
   if (status.compareTo("A") == 0) {
    super.setBackground(new Color(160,255,160));
   }  
   if (status.compareTo("P") == 0) {
    super.setBackground(new Color(204,255,255)); 
   }
   if (status.compareTo("N") == 0) {
    super.setBackground(new Color(255,160,160));
   } 
   if (status.compareTo("U") == 0) {
    super.setBackground(new Color(160,160,160));     
   }
   if (status.compareTo("I") == 0) {
    super.setBackground(new Color(102,102,255));
   }   
   if (status.compareTo("O") == 0) {
    super.setBackground(new Color(255,102,255));
   } 

   // Selection is applied last, so it overrides the status colour.
   if (isSelected) 
   {
 	super.setBackground( Color.lightGray );
    }

  return pt;
}
}
/**
* Renderer tako da su žuti kad je drugo poduzece
*/

class ZutiColorCellRenderer extends ColorCellRenderer
{
   /**
    * Adds a yellow background on top of ColorCellRenderer for rows whose company differs from
    * w_poduzece.
    */
   public ZutiColorCellRenderer()
   {
      super();
   }

   public Component getTableCellRendererComponent(
      JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

  Component pt= super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
  String pod = "";
  
  // Model column 11 holds the company number as an Integer; its trimmed text is compared with
  // w_poduzece. For example, a value of 2 against w_poduzece "1" gives yellow.
  pod = table.getValueAt(row, table.convertColumnIndexToView (11)).toString().trim();
  
  // Applied after the base renderer, so yellow overrides both the status colour and the selection
  // gray.
  if (pod.compareTo(w_poduzece) != 0)
  	    super.setBackground(new Color(255,255,102));
  
  return pt;
   }
}

/**
* Table Cell Renderers
*/
class ColorDecimalRenderer extends ColorCellRenderer
{
   /**
    * Only Double values are formatted with this; the Integers and Strings in the rows are shown
    * through toString.
    */
   DecimalFormat formatter;
   /**
    * Builds the formatter from a pattern string and delegates to the other constructor.
    */
   ColorDecimalRenderer(String pattern) {
      this( new DecimalFormat(pattern));
   }

   ColorDecimalRenderer(DecimalFormat formatter) {
      super();
      this.formatter = formatter;
      // Right alignment is set here already, but the code that uses this renderer also calls
      // setHorizontalAlignment itself.
      setHorizontalAlignment(SwingConstants.RIGHT);
   }
   /**
    * Called by DefaultTableCellRenderer for each cell; a null value shows as empty text.
    */
   public void setValue(Object value)
   {
      if( value == null) {
         setText("");
      } else if( value instanceof Double) {
         setText( formatter.format(((Double)value).doubleValue()));
      } else 
         setText( value.toString());
   }
}


/**
 * This adds typing-to-search on the table through Dk01p01QuickSearch. searchField is never added to
 * a container.
 */
public static void setQuickSearch (final JTable table, final JViewport view) 
{
    // The listener receives the table, this field and the viewport; only the listener is attached
    // to the table.
    final JTextField searchField = new JTextField ();
    searchField.putClientProperty ("noautofocus", "true");
    table.addKeyListener(new Dk01p01QuickSearch (table, searchField, view));    
}

             
/**
*
* <b>main</b> - glavna metoda za startanje pozivanje ovog programa.
* @param args niz stringova.
*
*/

public static void main(String args[])

{

// Builds and shows the frame; any exception from the constructor, such as too few args, is
// printed, followed by "Error in main".
try {
       Dk01p01 tf = new Dk01p01(args);
       tf.setVisible(true);
      } 

catch(Exception e) { 
      e.printStackTrace();
      System.out.println("Error in main");
      } 


}
}
