/*
 * Shows a table of plan amounts from tplangk for one company and year, summed per org unit,
 * account, month and mark, and lets the user add, change, delete, export or refresh them. The
 * constructor reads the seven launch arguments and the ini settings, then opens the one JDBC
 * connection that every query shares. It runs read_chk to set w_konto8, which decides whether
 * accounts are cut to 6 characters, and only then builds the rows with getFileStats. Each button
 * first passes a parameter array to Autorizacija with a program key in slot 6, puts the operator
 * back into that slot, and then hands the array to a sub-form. pomrefresh reloads the rows and
 * sets the column widths and renderers again.
 */
package hr.obradex.gk.gk10p01;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.DecimalRenderer;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MaskRenderer;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;

/**
 * Frame that keeps the launch parameters, the ini settings and the open connection in fields, so
 * the anonymous button listeners can reach them at click time.
 */
public class Gk10p041 extends MyJFrame {

/**
 * Used both as the base name of the help PDF and as the program key for the per-user "savedir"
 * property.
 */
String w_prghelp = "Gk10p041";
String helpDirectory = ""; 
String databaseDirectory = "";
String sNameOfPdf = ""; 
String acrobatpath = ""; 
String pdfDirectory= "";
String dbDriver="";
String dbUrl = "";
String dbUser = "";
/**
 * Database settings filled from the ini options, with "N/A" given as the default value for each
 * lookup.
 */
String dbPassword = "";

/**
 * The single connection used by read_chk, getFileStats and the user-property calls, and closed
 * when the window closes.
 */
Connection con;
int wbrojac = 0;
JLabel poruka;
/**
 * Raw SQL text appended right after the year condition and before group by, so it must be a
 * complete fragment such as an "and ..." clause; while it is empty, rows are filtered by company
 * and year only.
 */
String sql_where = "";
/**
 * Launch parameters in positional order args[0]..args[6]; the "0" defaults are overwritten in the
 * constructor.
 */
String p_poduzece  = "0";
String p_nivo      = "0"; 
String p_skladiste = "0"; 
String p_trgovina  = "0"; 
String p_godina    = "0";
String p_status    = "0";
String p_operater  = "";  

/**
 * Reference to this frame for the listeners, which pass it as the parent of dialogs and sub-forms.
 */
Gk10p041 f1;
JTable jt;
Vector vnames;
/**
 * Model used only by pomrefresh; the first table is built from vectors and gets its own model.
 */
DefaultTableModel _model = new DefaultTableModel();

/**
 * Account display flag from tchk: 0 cuts accounts to their first 6 characters and uses a
 * 6-character mask, any other value keeps the full account and an 8-character mask.
 */
int w_konto8 = 0;
String outFile = "";

/**
 * args must hold at least seven elements; fewer throws before the frame is shown, and main only
 * prints that exception.
 */
public Gk10p041(String [] args)  {
  super.setTitle("Održavanje plana - po mjesecima");
  setSize(910,530);

  Fun.center(this); // centriranje forme

  f1 = this;

  // Parametri
  p_poduzece   = args[0]; 
  p_nivo       = args[1]; 
  p_skladiste  = args[2]; 
  p_trgovina   = args[3]; 
  p_godina     = args[4];
  p_status     = args[5];
  p_operater   = args[6];

  // If loading the ini fails, the error is only printed and the lookups below still run.
  try {
    // Ucitaj Ini
    IniXml.IniXml();
  }
  catch (Exception ep) {ep.printStackTrace();}
  
  
  helpDirectory = IniXml.opcije.get("helpDirectory",  "N/A");
  databaseDirectory = IniXml.opcije.get("databaseDirectory",  "N/A");
  pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
  acrobatpath = IniXml.opcije.get("acrobatpath",  "N/A");
  
  dbDriver = IniXml.opcije.get("dbDriver",  "N/A"); 
  dbUrl = IniXml.opcije.get("dbUrl",  "N/A"); 
  dbUser = IniXml.opcije.get("dbUser",  "N/A"); 
  dbPassword = IniXml.opcije.get("dbPassword",  "N/A"); 
 
  // Database connection parameteri
  
  try {
    String databaseDriverName = dbDriver;
    // Loads the driver class by name so DriverManager can find it for the URL.
    Class.forName(databaseDriverName).newInstance();
    con = DriverManager.getConnection(dbUrl,dbUser, dbPassword);
  } 
  catch (Exception sqle) { 
    sqle.printStackTrace(); 
    System.out.println( sqle.getMessage() );
  }
  
  // Closes the shared connection on window close; any error while closing is ignored.
  addWindowListener(new WindowAdapter() { 
    public void windowClosing(WindowEvent e) { 
      try { con.close(); } 
      catch (Exception e1) { } 
    } // windowClosing
  });// addWindowListener


  // Must run before getFileStats and before the masks are chosen, because both branch on w_konto8.
  read_chk();

  // Ispuni model podacima pomocu metode
  Vector stats = getFileStats(args);

  // definiraj nazive kolona   
  vnames = new Vector();   
  // Column order must match the row vectors built in getFileStats: rj, account, name, D/P mark,
  // month, amount, entry date.
  vnames.add(Fun.Convert("Rj"));             // 0
  vnames.add(Fun.Convert("Konto"));          // 1
  vnames.add(Fun.Convert("Naziv konta"));    // 2
  vnames.add(Fun.Convert("Oznaka"));         // 3
  vnames.add(Fun.Convert("Mjesec"));         // 4
  vnames.add(Fun.Convert("Iznos"));          // 5
  vnames.add(Fun.Convert("Datum unosa"));    // 6

  // This constructor wraps the vectors in a new model; pomrefresh later switches the table to
  // _model.
  jt = new JTable(stats,vnames);
  
  // With auto-resize off, the preferred widths below are kept and the scroll pane scrolls sideways
  // when the columns are wider than the window.
  jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
  jt.setColumnSelectionAllowed(false);
  JScrollPane jsp = new JScrollPane(jt); 
  getContentPane().add(jsp,BorderLayout.CENTER);
  getContentPane().setBounds(75,90,800, 800);

  // set font
  Font pomfont  = new Font("Dialog",Font.BOLD,12);
  jt.getTableHeader().setFont(pomfont);
   
  // set header 
  MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
  // One header renderer instance is shared by all seven columns.
  Enumeration enum1 = jt.getColumnModel().getColumns();
  while (enum1.hasMoreElements()) {  
    ((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);
  }
  jt.getColumnModel().getColumn(0).setPreferredWidth(60);
  jt.getColumnModel().getColumn(1).setPreferredWidth(80);
  jt.getColumnModel().getColumn(2).setPreferredWidth(340);
  jt.getColumnModel().getColumn(3).setPreferredWidth(80);
  jt.getColumnModel().getColumn(4).setPreferredWidth(80);
  jt.getColumnModel().getColumn(5).setPreferredWidth(140);
  jt.getColumnModel().getColumn(6).setPreferredWidth(120);

  // set format and renderers
  DecimalFormat    iznos = new DecimalFormat("##,###,##0.00");
  // Starts with the 8-character mask and replaces it with the 6-character one when w_konto8 is 0;
  // a ParseException leaves the mask null.
  MaskFormatter    f_konto  = null;
  try {
    f_konto = new MaskFormatter("********");
    if (w_konto8 == 0) {
      f_konto = new MaskFormatter("******");
    }
  } catch(ParseException e) {f_konto=null;}
  
  DefaultTableCellRenderer iznos_right = new DecimalRenderer(iznos);
  iznos_right.setHorizontalAlignment(SwingConstants.RIGHT);
  DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
  renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
  DefaultTableCellRenderer konto_left = new MaskRenderer(f_konto);
  konto_left.setHorizontalAlignment(SwingConstants.LEFT);
  DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
  renderer_left.setHorizontalAlignment(SwingConstants.LEFT);
  DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
  renderer_center.setHorizontalAlignment(SwingConstants.CENTER);

  // primijeni renderere na prikazane kolone
  TableColumn namecol;
  namecol = jt.getColumnModel().getColumn(0);  // rj
  namecol.setCellRenderer(renderer_center);
  // The account column is shown as plain centered text, so an account cut to 6 characters appears
  // exactly as getFileStats stored it.
  namecol = jt.getColumnModel().getColumn(1);  // konto
  namecol.setCellRenderer(renderer_center);
  namecol = jt.getColumnModel().getColumn(2);
  namecol.setCellRenderer(renderer_left);
  namecol = jt.getColumnModel().getColumn(3);
  namecol.setCellRenderer(renderer_center);
  namecol = jt.getColumnModel().getColumn(4);
  namecol.setCellRenderer(renderer_center);
  namecol = jt.getColumnModel().getColumn(5);
  namecol.setCellRenderer(iznos_right);
  namecol = jt.getColumnModel().getColumn(6);
  // Dates are shown as dd.MM.yyyy, and a null date as an empty cell.
  namecol.setCellRenderer(new DateRenderer());
     
  // Dugmad
  JButton JB_dodavanje = new JButton("Dodavanje");
  JB_dodavanje.setMnemonic(KeyEvent.VK_D);
  JButton JB_mijenjanje = new JButton("Mijenjanje");
  JB_mijenjanje.setMnemonic(KeyEvent.VK_M);
  JButton JB_brisi = new JButton("Brisanje");
  JB_brisi.setMnemonic(KeyEvent.VK_B);
  JButton JB_stampa = new JButton(Fun.Convert("[tampa"));
  JB_stampa.setMnemonic(KeyEvent.VK_P);
  JButton JB_trazi = new JButton(Fun.Convert("Tra`i"));
  JB_trazi.setMnemonic(KeyEvent.VK_T);
  JButton JB_refres = new JButton(Fun.Convert("Osvije`i"));
  JB_refres.setMnemonic(KeyEvent.VK_O);
  JButton JB_help = new JButton(Fun.Convert("Pomo}"));
  JB_help.setMnemonic(KeyEvent.VK_H);
  
  JB_dodavanje.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent event) {
        // Autorizacija
        String [] par = {"","","","","","","","0","I"} ;  par[0] = p_poduzece; 
                                                          par[1] = p_nivo; 
                                                          par[2] = p_skladiste; 
                                                          par[3] = p_trgovina; 
                                                          par[4] = p_godina; 
                                                          par[5] = p_status; 
                                                          par[6] = "Gk10p041_1"; 
        if (Autorizacija.Autorizacija(par)) {
          try {
            // restore operater
            par[6] = p_operater;                        

            jt.clearSelection();
            Gk10p041_1.main(par, f1);

            // reset poruke
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert(""));

          } catch (Exception ep) {ep.printStackTrace();}
        } // autorizacija
        else {
          Fun.Greska(f1);
        }
      }  
  });

  JB_mijenjanje.addActionListener(new ActionListener(){
    public void actionPerformed(ActionEvent event) {
      // Autorizacija
      String [] par = {"","","","","","","","","","","","","","","",} ;  par[0]  = p_poduzece; 
                                                          par[1]  = p_nivo; 
                                                          par[2]  = p_skladiste; 
                                                          par[3]  = p_trgovina; 
                                                          par[4]  = p_godina; 
                                                          par[5]  = p_status; 
                                                          // Change is authorized against the same program key
                                                          // as add.
                                                          par[6]  = "Gk10p041_1"; 
      if (Autorizacija.Autorizacija(par)) {
        try {
          // restore operater
          par[6] = p_operater;                        

          int yk  = jt.getSelectedRow();
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert(""));
          if (yk>-1) {
            // Values come from the displayed cells, so the form gets the account as shown (cut to
            // 6 characters when w_konto8 is 0) and the mark as "D" or "P". Example: row (12,
            // "400100", ..., "D", 3) gives par[7]="400100", par[8]="D", par[9]="3", par[10]="12".
            par[ 7] = jt.getValueAt(yk,1).toString().trim(); // konto
            par[ 8] = jt.getValueAt(yk,3).toString().trim(); // oznaka
            par[ 9] = jt.getValueAt(yk,4).toString().trim(); // mjesec
            par[10] = jt.getValueAt(yk,0).toString().trim(); // rj
          
            jt.clearSelection();
            Gk10p041_2.main(par, f1);
          }
          else {
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Selektiraj stavku za mijenjanje"));
          }
        } catch (Exception ep) {ep.printStackTrace();}
      } // autorizacija
      else {
        Fun.Greska(f1);
      }
    }  
  });

  JB_brisi.addActionListener(new ActionListener(){
    public void actionPerformed(ActionEvent event) {

      // The selection is read before the authorization check; -1 means no row is selected.
      int yk  = jt.getSelectedRow();

      // Autorizacija
      String [] par = {"","","","","","","","","","","","","","","",} ;  par[0] = p_poduzece; 
                                                          par[1] = p_nivo; 
                                                          par[2] = p_skladiste; 
                                                          par[3] = p_trgovina; 
                                                          par[4] = p_godina; 
                                                          par[5] = p_status; 
                                                          // Delete is also authorized against the add program
                                                          // key.
                                                          par[6] = "Gk10p041_1"; 
      if (Autorizacija.Autorizacija(par)) {
        try {
          if (yk>-1) {
            // restore operater
            par[6] = p_operater;                        
            
            // Same slot layout as the change button, so the delete form receives the same four key
            // values.
            par[ 7] = jt.getValueAt(yk,1).toString().trim(); // konto
            par[ 8] = jt.getValueAt(yk,3).toString().trim(); // oznaka
            par[ 9] = jt.getValueAt(yk,4).toString().trim(); // mjesec
            par[10] = jt.getValueAt(yk,0).toString().trim(); // rj

            poruka.setForeground(Color.green);
            poruka.setText(Fun.Convert(""));

            // Gk10p041_3 runs only if the user confirms; choosing no leaves the row untouched.
            if (Fun.DaNeDialog(f1, Fun.Convert("@elite li stvarno obrisati plan?"))) {
              Gk10p041_3.main(par, f1);
            }
          }
          else {
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Selektiraj stavku za brisanje"));
          }
        } catch (Exception ep) {ep.printStackTrace();}
      } // autorizacija
      else {
        Fun.Greska(f1);
      }
    }  
  });

  JB_stampa.addActionListener(new ActionListener(){
    public void actionPerformed(ActionEvent event) {

      // Autorizacija
      String [] par = {"","","","","","","","","","","","","","",""} ;   
        par[0]  = p_poduzece; 
        par[1]  = p_nivo; 
        par[2]  = p_skladiste; 
        par[3]  = p_trgovina; 
        par[4]  = p_godina; 
        par[5]  = p_status; 
        // Printing is authorized against its own key, Gk10p041_5.
        par[6]  = "Gk10p041_5"; 

      if (Autorizacija.Autorizacija(par)) {
        try {
        // restore operater
        par[6] = p_operater;                        

        int yk  = jt.getSelectedRow(); // selektirana stavka iz tabele

        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert(""));

        if (yk>-1) {
          
          // Slots 7 and 8 both receive the selected row's rj from column 0.
          par[ 7] = jt.getValueAt(yk,0).toString().trim(); // rj
          par[ 8] = jt.getValueAt(yk,0).toString().trim(); // rj
          jt.clearSelection();

          FileDialog saveFile = new FileDialog(f1,
                                               Fun.Convert("Plan po mjesecima"), 
                                               FileDialog.SAVE);

          // direktorij za file-save dijalog
          String defdir = Fun.getUserProp(con, 
                                          p_operater, 
                                          w_prghelp, 
                                          "savedir" ).trim();
          if (defdir.compareTo("") == 0) {    
            defdir = "C:\\";
          }     
          saveFile.setDirectory( defdir );

          saveFile.setFile("plan_mje.csv"); // .csv     
          // The save dialog is modal, so this call blocks until the user closes it; the next line
          // only hides it.
          saveFile.setVisible(true);
          saveFile.setVisible(false);
  
          // A cancelled dialog returns a null file name, and then nothing is exported and no
          // directory is stored.
          if (saveFile.getFile() == null) return;
          outFile = saveFile.getDirectory()+saveFile.getFile();
          
          // pamti novi dir. 
          Fun.setUserProp(con, p_operater, w_prghelp, "savedir", saveFile.getDirectory()); 

          par[ 9] = outFile; // filename-save
          // Slot 9 holds the full target path and slot 10 the literal "1"; the export itself is
          // done by Gk10p05_1.
          par[10] = "1";

          new Gk10p05_1(par);
  
        } // rj
  
        else {
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert("Selektiraj stavku (oj) za štampanje"));
          return;
        }
  
      } catch (Exception ep) {ep.printStackTrace();}
      } // autorizacija
      else {
        Fun.Greska(f1);
      }
    }  
  });

  JB_trazi.addActionListener(new ActionListener(){
    public void actionPerformed(ActionEvent event) {
      // Autorizacija
      String [] par = {"","","","","","","",} ;  par[0] = p_poduzece; 
                                                 par[1] = p_nivo; 
                                                 par[2] = p_skladiste; 
                                                 par[3] = p_trgovina; 
                                                 par[4] = p_godina; 
                                                 par[5] = p_status; 
                                                 // Search is authorized against key Gk10p041_4 with a
                                                 // seven-slot array; once it passes, only the message
                                                 // label is cleared here.
                                                 par[6] = "Gk10p041_4"; 
      if (Autorizacija.Autorizacija(par)) {
        try {

         poruka.setForeground(Color.red);
         poruka.setText(Fun.Convert(""));

        } catch (Exception ep) {ep.printStackTrace();}
      } // autorizacija
      else {
          Fun.Greska(f1);
      }
    }  
  });

  JB_refres.addActionListener(new ActionListener(){
    public void actionPerformed(ActionEvent event) {
      // Reloads the rows from the database and sets the layout and renderers again.
      pomrefresh();
    }  
  });

  JB_help.addActionListener(new ActionListener(){
    public void actionPerformed(ActionEvent event) {
       // Opens helpDirectory/Gk10p041.pdf through Fun.run; failures are only printed.
       String [] ppp = { helpDirectory+"/"+w_prghelp+".pdf"} ;
       try {
          Fun.run(ppp);
       }
       catch( Exception e ) {e.printStackTrace();}
    }  
  });

  // Poruka
  poruka   = new JLabel(" ");
  poruka.setHorizontalAlignment(SwingConstants.CENTER);
  poruka.setForeground(Color.red); 
  poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

  // Layout
  JPanel p1 = new JPanel();   
  // JPanel defaults to FlowLayout, so the BorderLayout constraint here has no effect and the
  // component is simply centered in the row.
  p1.add(poruka,BorderLayout.CENTER);
  p1.setPreferredSize(new Dimension(590,30)); // Sirina Visina

  // Layout
  JPanel p = new JPanel();   
  p.add(JB_dodavanje,BorderLayout.CENTER);
  p.add(JB_mijenjanje,BorderLayout.CENTER);
  p.add(JB_brisi,BorderLayout.CENTER);
  p.add(JB_stampa,BorderLayout.CENTER);
  p.add(JB_trazi,BorderLayout.CENTER);
  p.add(JB_refres,BorderLayout.CENTER);
  p.add(JB_help,BorderLayout.CENTER);

  Container contentPane = getContentPane();
  // Switching the content pane to a vertical BoxLayout stacks the table, the message row and the
  // button row; adding jsp again just moves it into the new order.
  BoxLayout frmbox = new BoxLayout(contentPane,BoxLayout.Y_AXIS);
  contentPane.setLayout(frmbox);
  contentPane.add(jsp);
  contentPane.add(p1);
  contentPane.add(p);

}  //Konstruktor

/**
 * Builds one row vector per group for company par[0] and year par[4]; any exception is printed and
 * null is returned in place of a partial list.
 */
public Vector getFileStats(String [] par) {
  try {
    String sql = "";

    sql = "select   t1.konto ,     "; 
    sql = sql +  "t2.nazkon,     "; 
    sql = sql +  "t1.oznaka,     ";
    // Null amounts count as 0 in the sum, and the shown date is the latest entry date in the
    // group.
    sql = sql +  "sum(coalesce(t1.pliznos,0)) as pliznos,   ";
    sql = sql +  "max(t1.datunos) as datunos,   ";
    sql = sql +  "t1.mjesec,     ";
    sql = sql +  "t1.siforgj    ";
    sql = sql +  "from tplangk t1 ";
    // Left join keeps plan rows that have no matching account; because t2.oznaka = 2 is in the
    // join condition, it limits which account rows match but does not drop plan rows.
    sql = sql +  "left join tkontpl t2 on        ";
    sql = sql +  "        t2.poduzece= t1.poduzece and  ";
    sql = sql +  "             t2.godina  = t1.godina   and  ";
    sql = sql +  "             t2.oznaka  = 2  and          ";
    sql = sql +  "             t2.konto   = t1.konto        ";
    sql = sql +  "where       t1.poduzece = ? ";
    sql = sql +  "and  t1.godina   = ?";
            
    // Appended after the year condition and before group by, as the inline comment says.
    sql = sql + sql_where;  // na kraju sql-a jer ide i group by i order by      

    // nazkon has to be grouped because it is selected without an aggregate; grouping by account
    // already fixes its value per group.
    sql = sql +  " group by t1.siforgj, ";
    sql = sql +  "          t1.konto  , ";
    sql = sql +  "          t2.nazkon , ";
    sql = sql +  "          t1.mjesec , ";
    sql = sql +  "          t1.oznaka   "; 

    sql = sql + " order by t1.siforgj, t1.konto, t1.mjesec, t1.oznaka";

    PreparedStatement stmt = con.prepareStatement(sql);
    // Only company and year are bound as parameters; sql_where is spliced in as raw text.
    stmt.setString(1, par[0].trim());
    stmt.setString(2, par[4].trim());
    ResultSet rs = stmt.executeQuery();
    Vector results = new Vector();

    Vector red = null;
    String ccc = "";
    int oznaka = 0;

    while (rs.next()) {
      red = new Vector();
      red.add(new Integer(Fun.myGetInt(rs,"siforgj")));

      if (w_konto8 == 0) {
        // Keeps the first 6 characters, so "40010000" becomes "400100"; an account shorter than 6
        // characters throws, and the whole result becomes null.
        ccc = Fun.myGetString(rs,"konto").substring(0,6);
      }
      else {
        ccc = Fun.myGetString(rs,"konto");
      }

      red.add(ccc);
      red.add(Fun.myGetString(rs,"nazkon").trim());

      oznaka = Fun.myGetInt(rs,"oznaka");         
      // Mark 1 becomes "D"; any other value, including 0, becomes "P".
      if(oznaka == 1) {
        red.add("D");
      }
      else {
        red.add("P");
      }

      red.add(new Integer(Fun.myGetInt(rs,"mjesec")));
      red.add(new Double(Fun.myGetDouble(rs,"pliznos")));
      red.add(Fun.myGetDate(rs,"datunos"));

      results.add(red);
    }         
    rs.close();
    stmt.close();   
    
    return results;
    
  } catch (Exception sqle) {
    sqle.printStackTrace();
    System.out.println( sqle.getMessage() );
  }
  return null;
  } 

  /**
   * Cell renderer that formats date cells as day.month.year and centers them.
   */
  class DateRenderer extends DefaultTableCellRenderer {
    DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");

    public DateRenderer() {
    }


    public void setValue(Object value) {

      if (formatter==null) {
        formatter = DateFormat.getDateInstance();
        setHorizontalAlignment(CENTER);              
      }
      // A null value gives an empty cell, while a non-null value goes straight to the formatter.
      setText((value == null) ? "" : formatter.format(value));
      setHorizontalAlignment(CENTER);              
    }
  } 

/**
 * Rebuilds the parameter array with the operator in slot 6, although getFileStats reads only slots
 * 0 and 4.
 */
public void pomrefresh()  {
    String [] par = {"","","","","","",""} ;  par[0] = p_poduzece; 
                                              par[1] = p_nivo; 
                                              par[2] = p_skladiste; 
                                              par[3] = p_trgovina; 
                                              par[4] = p_godina; 
                                              par[5] = p_status; 
                                              par[6] = p_operater; 

    Vector pom = getFileStats(par);
    _model.setDataVector(pom, vnames);
    // setModel makes JTable recreate its columns from the model, which drops the widths and
    // renderers set earlier, so all of them are applied again below.
    jt.setModel(_model);

    // set header 
    MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
    Enumeration enum1 = jt.getColumnModel().getColumns();
    while (enum1.hasMoreElements()) {
      ((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);
    }
    jt.getColumnModel().getColumn(0).setPreferredWidth(60);
    jt.getColumnModel().getColumn(1).setPreferredWidth(80);
    jt.getColumnModel().getColumn(2).setPreferredWidth(340);
    jt.getColumnModel().getColumn(3).setPreferredWidth(80);
    jt.getColumnModel().getColumn(4).setPreferredWidth(80);
    jt.getColumnModel().getColumn(5).setPreferredWidth(140);
    jt.getColumnModel().getColumn(6).setPreferredWidth(120);
  
  // set format and renderers
  DecimalFormat    iznos = new DecimalFormat("##,###,##0.00");
  // Same mask choice as in the constructor, so a refresh keeps the 6- or 8-character account
  // display.
  MaskFormatter    f_konto  = null;
  try {
    f_konto = new MaskFormatter("********");
    if (w_konto8 == 0) {
      f_konto = new MaskFormatter("******");
    }
  } catch(ParseException e) {f_konto=null;}
  
  DefaultTableCellRenderer iznos_right = new DecimalRenderer(iznos);
  iznos_right.setHorizontalAlignment(SwingConstants.RIGHT);
  DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
  renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
  DefaultTableCellRenderer konto_left = new MaskRenderer(f_konto);
  konto_left.setHorizontalAlignment(SwingConstants.LEFT);
  DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
  renderer_left.setHorizontalAlignment(SwingConstants.LEFT);
  DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
  renderer_center.setHorizontalAlignment(SwingConstants.CENTER);



    // primijeni renderere na prikazane kolone
    TableColumn namecol;
    namecol = jt.getColumnModel().getColumn(0);
    namecol.setCellRenderer(renderer_center);
    namecol = jt.getColumnModel().getColumn(1);
    namecol.setCellRenderer(renderer_center);
    namecol = jt.getColumnModel().getColumn(2);
    namecol.setCellRenderer(renderer_left);
    namecol = jt.getColumnModel().getColumn(3);
    namecol.setCellRenderer(renderer_center);
    namecol = jt.getColumnModel().getColumn(4);
    namecol.setCellRenderer(renderer_center);
    namecol = jt.getColumnModel().getColumn(5);
    namecol.setCellRenderer(iznos_right);
    namecol = jt.getColumnModel().getColumn(6);
    namecol.setCellRenderer(new DateRenderer());
}
   
/**
 * Reads the first tchk row for this company and program 'Gk01p01', ordered by its first three
 * columns, and parses column 5 into w_konto8. With no row, w_konto8 stays 0. A non-numeric value
 * throws, which is caught and printed, and w_konto8 stays unchanged. The method returns true in
 * every case.
 */
private boolean read_chk() {
  
  try {
    String sql = "";
    sql = "select * from tchk where  poduzece     = ? " +
          "and  program  = 'Gk01p01' "+
          "order by 1,2,3 ";

    PreparedStatement stmt_read = con.prepareStatement(sql);
    stmt_read.setString(1, p_poduzece);
    ResultSet rs = stmt_read.executeQuery();

    if (rs.next()){ // postoji
      w_konto8 = Integer.parseInt(rs.getString(5));     
    }
    rs.close();
    stmt_read.close();
    
  } catch (Exception sqle) { 
    sqle.printStackTrace(); 
    System.out.println( sqle.getMessage() );
  }
  
  return true;
}

/**
 * Entry point: passes the command-line arguments straight to the constructor and shows the frame;
 * any exception is printed.
 */
public static void main(String args[])  {

  try {
    Gk10p041  tf = new Gk10p041(args);
    tf.setVisible(true);
    
  } catch (Exception e) { 
      e.printStackTrace(); 
      System.out.println("Error in main");
  }
}  
}
