/*
 * Loads one stored exchange-rate list of a company, chosen by the date and list number in the
 * start arguments, shows its rates per currency in an editable Swing table, and writes the edited
 * rates back to the database. The constructor reads settings through IniXml and opens a static
 * JDBC connection. It builds the header fields and then calls getFileStats to fill stats, which
 * becomes the array behind the table. A JTable built from an array writes each edit straight into
 * that array, so the OK button can pass the same stats to update_all once ctrl_Unos_Ob and
 * ctrl_brojliste accept the header. The static counter wbrojac, set by getFileStats, bounds both
 * the loaded rows and the update loop, while the print button hands the header values to
 * Vp01p01_5.
 */
package hr.obradex.mpvp.vp01p02;

import hr.obradex.mpvp.vp01p01.Vp01p01_5;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;

import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;

/**
 * The frame registers itself as an ActionListener, but each button gets its own anonymous listener
 * in the constructor.
 */
public  class Vp01p02_2 extends MyJFrame 
                          implements ActionListener{

  public static String w_prghelp = "Vp01p02_2";
    // deklaracija pomocnih varijabli
  public static String helpDirectory = "";
  public static String databaseDirectory = "";
  public static String sNameOfPdf = "";
  public static String  acrobatpath = "";
  public static String pdfDirectory = "";
    // baza podataka
  public static String dbDriver       = "";
  public static String dbUrl          = "";
  public static String dbUser         = "";
  public static String dbPassword     = "";
  /**
   * The one static connection is opened in the constructor and shared by ctrl_brojliste,
   * getFileStats and update_all; if loading the driver or connecting fails, the error is only
   * printed and con keeps its earlier value.
   */
  public static Connection con;
  /**
   * Number of currencies the company has in tvalute, set by getFileStats; it sizes the row array
   * and bounds the row loop in update_all.
   */
  public static int wbrojac            = 0;
  public  int wbrojac_por       = 0;
  /**
   * Status line shared by the validation methods and the save; red text marks an error.
   */
  protected static JLabel poruka;
  public String werrmsg                = "     ";
  public static String sql_where       = "";
  /**
   * The following nine values are copied from args[0] to args[8] in the constructor.
   */
  public static String w_poduzece      = "0";
  public static String w_nivo          = "0";
  public static String w_skladiste     = "0";
  public static String w_trgovina      = "0";
  public static String w_godina        = "0";
  public static String w_status        = "0";
  public static String w_operater      = "";
  public static String w_datum_liste   = "";
  public static String w_broj_liste    = "";
  /**
   * Array behind the table: edits made in the table land here, and the OK handler passes it to
   * update_all.
   */
  public Object[][] stats;
  //  deklaracije grafike
  private static JTable jt;
  /**
   * True when the window was opened with an existing list date, which makes ctrl_brojliste skip
   * its duplicate check.
   */
  public boolean w_mijenjanje = false;
  public static int w_y                = 0;
  public static int w_editor           = 0;
  public static int w_editor1          = 0;
  public JFormattedTextField w_datumliste  ;
  public JFormattedTextField w_brojliste   ;
  public JFormattedTextField w_sifval      ;
  public JFormattedTextField w_kratval     ;
  public JFormattedTextField w_kupzacek    ;
  public JFormattedTextField w_kupzaefe    ;
  public JFormattedTextField w_kupzaefptt    ;
  public JFormattedTextField w_prodajni    ;
  public JFormattedTextField w_srednji    ;
  JLabel  l_datumliste;
  JLabel  l_brojliste ;
  JLabel  l_sifval    ;
  JLabel  l_kratval   ;
  JLabel  l_kupzacek  ;
  JLabel  l_kupzaefe  ;
  JLabel  l_kupzaefptt  ;
  JLabel  l_prodajni  ;
  JLabel  l_srednji  ;
  public static JFrame tf ;
  public static JFrame f1;
  public static JComponent p_sifval;
  final public  JButton wsifval=null;

  /**
   * Seven titles, so the table has seven columns in this order; the "\n" breaks split each header
   * into lines for MultiLineHeaderRenderer.
   */
  String [] titles =  {"Šifra valute"   ,
                       "Kratica valute" ,
                       "KUPOVNI\nza devize"     ,
                       "SREDNJI\nza devize,ef. i ček.",
                       "PRODAJNI\nza devize i efekt.",
                       "KUPOVNI\nza ček. i kred.pis.",
                       "KUPOVNI\nza i m.poš.up."};

  // konstruktor
  public Vp01p02_2(String [] args) throws ParseException {
      // set some basics
      super.setTitle("Mijenjanje tečajnih listi");
      setSize(800,560);
    Fun.center(this);
   
      // preuzmi parametre
      w_poduzece    = args[0] ;
      w_nivo        = args[1] ;
      w_skladiste   = args[2] ;
      w_trgovina    = args [3] ;
      w_godina      = args [4];
      w_status      = args [5];
      w_operater    = args [6];
      w_datum_liste = args [7];
      w_broj_liste  = args [8];

      // preuzmi prijednosti iz ini filea
      try{
          // A failure here is only printed, so the opcije lookups below still run.
          IniXml.IniXml();
      } catch(Exception ep){
          ep.printStackTrace();
      }
      helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
      databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
      pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
      acrobatpath = IniXml.opcije.get ("acrobatpath", "N/A");
      dbDriver = IniXml.opcije.get("dbDriver", "N/A");
      dbUrl = IniXml.opcije.get("dbUrl", "N/A");
      dbUser = IniXml.opcije.get("dbUser", "N/A");
      dbPassword = IniXml.opcije.get("dbPassword", "N/A");

      // spostaj se u bazu
      try
      {
          String databaseDriverName = dbDriver;
          // Loading the driver class lets it register with DriverManager before getConnection is
          // called.
          Class.forName(databaseDriverName).newInstance();
          // connect to the driver
          con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
      } catch( Exception sqle ) {
          sqle.printStackTrace();
System.out.println (sqle.getMessage()) ;
      }
      
      
      // df shows six decimals for rates, f_broj shows whole numbers, and the "***" mask accepts
      // exactly three characters of any kind.
      DecimalFormat df            = new DecimalFormat("###,##0.000000");
      DecimalFormat f_broj        = new DecimalFormat("##0");
      MaskFormatter f_sifra = new MaskFormatter("***");
      SimpleDateFormat datpom    = new SimpleDateFormat("dd.MM.yyyy");

      // inicijaliziraj dijaloge za unos podataka
   w_datumliste = new JFormattedTextField(new SimpleDateFormat("dd.MM.yyyy"));
   w_brojliste  = new JFormattedTextField(f_broj);
   w_sifval     = new JFormattedTextField(f_broj);
   w_kratval    = new JFormattedTextField(f_sifra);
   w_kupzacek   = new JFormattedTextField(df);
   w_kupzaefe   = new JFormattedTextField(df);
   w_kupzaefptt   = new JFormattedTextField(df);
   w_prodajni   = new JFormattedTextField(df);
   w_srednji   = new JFormattedTextField(df);
   
   // An empty date argument means a new list dated today, with no list number; otherwise the date
   // must be in dd.MM.yyyy form (a ParseException leaves the constructor) and args[8] must be
   // integer text.
   if (w_datum_liste.compareTo ("") == 0 ) {
       w_datumliste.setValue(new Date()) ;
       w_mijenjanje = false;
   }
   else{
       w_datumliste.setValue(datpom.parse (w_datum_liste));
       w_brojliste.setValue  (new Integer(w_broj_liste));
        w_mijenjanje = true;
   }
   // Initial values for the currency and rate fields.
   w_sifval.setValue (new Integer (0));
   w_kratval .setValue (new String (""));
   w_kupzacek.setValue (new Double(0));
   w_kupzaefe.setValue (new Double(0));
   w_kupzaefptt.setValue (new Double(0));
   w_prodajni.setValue (new Double(0));
   w_srednji.setValue (new Double(0));

   //Create the labels..
   l_datumliste     = new JLabel("Datum");
   l_brojliste      = new JLabel("Broj liste");
   l_sifval         = new JLabel("šifra\nvalute");
   l_kratval        = new JLabel("Kratica\n valute");
   l_kupzacek       = new JLabel("Kup. za č ek.");
   l_kupzaefe       = new JLabel("Kup. za dev.");
   l_kupzaefptt     = new JLabel("Kup. za ef. ");
   l_prodajni       = new JLabel("Prodajni");
   l_srednji        = new JLabel("Srednji");

   //Associate the labels with the fields..
   l_datumliste   .setLabelFor(w_datumliste);
   l_brojliste    .setLabelFor(w_brojliste);
   l_sifval       .setLabelFor(w_sifval);
   l_kratval      .setLabelFor(w_kratval);
   l_kupzacek    .setLabelFor(w_kupzacek);
   l_kupzaefe    .setLabelFor(w_kupzaefe);
   l_kupzaefptt    .setLabelFor(w_kupzaefptt);
   l_prodajni    .setLabelFor(w_prodajni);
   l_srednji    .setLabelFor(w_srednji);
   // dodjeli sirine

   w_datumliste .setColumns(6);
   w_brojliste  .setColumns(3);
   w_sifval     .setColumns(3);
   w_kratval    .setColumns(3);
   w_kupzacek   .setColumns(20);
   w_kupzaefe   .setColumns(20);
   w_kupzaefptt   .setColumns(20);
   w_prodajni   .setColumns(20);
   w_srednji   .setColumns(20);


   // The date and list number stay read-only because they identify the list that getFileStats
   // reads and update_all writes.
   w_datumliste .setEditable(false);
   w_brojliste  .setEditable(false);

      // poruke
      poruka = new JLabel("  ");
      poruka.setHorizontalAlignment(JLabel.CENTER);
      poruka.setForeground(Color.red);
      poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0 , 0));

      // konstruiraj layout zaglavlja
      JPanel textControlsPane = new JPanel();
      GridBagLayout gridbag = new GridBagLayout();
      GridBagConstraints c = new GridBagConstraints();
      c.insets.left=20;

      textControlsPane.setLayout(gridbag);

      c.anchor = GridBagConstraints.WEST;
      c.fill = GridBagConstraints.NONE;

      c.weightx = 0.0;
      c.weighty = 0.0;
       // 1 red
      c.gridx = 0;
      c.gridy = 0;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(l_datumliste, c);
      textControlsPane.add(l_datumliste);
      c.gridx = 1;
      c.gridy = 0;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_datumliste, c);
      textControlsPane.add(w_datumliste);
      c.gridx = 2;
      c.gridy = 0;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(l_brojliste, c);
      textControlsPane.add(l_brojliste);
      c.gridx = 3;
      c.gridy = 0;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_brojliste, c);
      textControlsPane.add(w_brojliste);

      c.anchor = GridBagConstraints.CENTER;
      // 2. red
      c.gridx = 0;
      c.gridy = 10;
      c.gridwidth = 6;
      c.gridheight = 1;
      gridbag.setConstraints(poruka, c);
      textControlsPane.add(poruka);
      c.gridwidth = GridBagConstraints.REMAINDER; //end row
      c.anchor = GridBagConstraints.CENTER;
      // 3. red
      c.gridx = 0;
      c.gridy = 14;
      textControlsPane.setBorder(BorderFactory.createCompoundBorder(
                                        BorderFactory.createTitledBorder(""),
                                        BorderFactory.createEmptyBorder(1,1,1,1)));

     // nascrtaj frejm

    // create a basic Swing application structure
    JPanel leftPane = new JPanel();
    // The header panel is stacked vertically; the button row and the table are added to the outer
    // box later.
    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);

    // add top-level panels

    leftPane.add (textControlsPane);
    // nascrtaj donji okvir (button panel)
    JPanel p = new JPanel();
    final JButton wok = new JButton("OK");
    final JButton wstampa = new JButton("Štampa");

    // Alt+O triggers OK and Alt+P triggers print.
    wok   .setMnemonic(KeyEvent.VK_O);
    wstampa   .setMnemonic(KeyEvent.VK_P);

    p.add (wok);
    p.add (wstampa);
    BoxLayout leftBox1 = new BoxLayout(p,BoxLayout.X_AXIS);
    p.setLayout (leftBox1);
   
    wok.addActionListener ( new ActionListener() {
      public void actionPerformed(ActionEvent e) {
       // Saving needs a non-empty date and a list number that passes ctrl_brojliste; each check
       // writes its own message to poruka and moves focus when it fails.
       if (ctrl_Unos_Ob(w_datumliste, l_datumliste)) {
           if (ctrl_brojliste(w_brojliste, l_brojliste)) {
               // The success text is set before the save, so if update_all fails it is replaced by
               // the error text.
               poruka.setText("Podaci promijenjeni");
               update_all(stats);
           }
       }
      }
   });
   wstampa.addActionListener ( new ActionListener() {
    public void actionPerformed(ActionEvent e) {
        // The report receives ten parameters: the seven start values, then the list number and
        // date as the fields display them, and a print type of "1".
        String [] par = { "", "", "", "", "" , "", "", "", "", "" };// niz sa parametrima
        
        par[0] = w_poduzece;        
        par[1] = w_nivo;    
        par[2] = w_skladiste;          
        par[3] = w_trgovina;        
        par[4] = w_godina;          
        par[5] = w_status;          
        par[6] = w_operater;        
        par[7] = w_brojliste.getText().trim();  // broj wliste
        par[8] = w_datumliste.getText().trim(); // datum
        par[9] = "1";                        // vrsta ispisa - tečajna lista

        try {
            // Any exception from the report is caught and printed, so this window stays open.
            Vp01p01_5 myprg = new Vp01p01_5( );
            myprg.main(par);
        } catch (Exception ep) {
            ep.printStackTrace ();
        }
    }
   });
      // napuni tabelu i mapiraj celije i događaje na celije
    // postavi box layout
    JPanel contentPane = new JPanel();
    // Top to bottom the content is the header panel, the button row, and the table's scroll pane.
    BoxLayout box = new BoxLayout(contentPane, 
                                        BoxLayout.Y_AXIS);
    contentPane.setLayout(box);

    contentPane.add(leftPane);
    contentPane.add(p);



     // getFileStats reads w_datumliste and w_brojliste, so it has to run after those fields get
     // their values above; it returns null on any exception.
     stats = getFileStats ();
     //  create table with data
     jt = new JTable(stats, titles) {
         public boolean isCellEditable(int rowIndex, int mColIndex) {
         // edit all columns except the currency code and abbreviation (see array titles before table)
             if ((mColIndex == 0) || (mColIndex == 1)) 
                return false;
             else
                return true;
         }
        // ovo zaisto mjenja tip celija iz int u string
         public Class getColumnClass(int c) {
             // Every cell produced by getFileStats and by Cell_2_Editor is a String, so each
             // column reports String; reading row 0 requires at least one row.
             return getValueAt(0, c).getClass();
         }
     };
     // podesi tako da enter prelazi na sljedecu celiju
     jt.getInputMap(JComponent.WHEN_FOCUSED).put(
     KeyStroke.getKeyStroke("ENTER"), "selectNextColumnCell");
     jt.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(
     KeyStroke.getKeyStroke("ENTER"), "selectNextColumnCell");
     jt.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
     KeyStroke.getKeyStroke("ENTER"), "selectNextColumnCell");
      // formatiraj txt na tabu i multiline headers
     Font pomfont = new Font("Dialog",Font.BOLD,12);
     // The header uses a bold font, and column dragging is turned off so the columns stay in the
     // order of titles.
     jt.getTableHeader().setFont(pomfont);
     jt.getTableHeader().setReorderingAllowed(false);
     MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
     // Every column shares the one MultiLineHeaderRenderer instance, so the "\n" in the titles can
     // render as separate lines.
     Enumeration enum1 = jt.getColumnModel().getColumns();
     while (enum1.hasMoreElements()) {
         ((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);
     }
 
       // set width of columns
     jt.getColumnModel().getColumn(0).setPreferredWidth(30);
     jt.getColumnModel().getColumn(1).setPreferredWidth(30);
     jt.getColumnModel().getColumn(2).setPreferredWidth(70);
     jt.getColumnModel().getColumn(3).setPreferredWidth(70);
     jt.getColumnModel().getColumn(4).setPreferredWidth(70);
     jt.getColumnModel().getColumn(5).setPreferredWidth(70);
     jt.getColumnModel().getColumn(6).setPreferredWidth(70);

     // Currency code and abbreviation are centred, and the rate strings are right-aligned so their
     // decimals line up.
     DefaultTableCellRenderer right = new DefaultTableCellRenderer();
     DefaultTableCellRenderer left = new DefaultTableCellRenderer();
     DefaultTableCellRenderer centar = new DefaultTableCellRenderer();
     right.setHorizontalAlignment(JLabel.RIGHT);
     left.setHorizontalAlignment(JLabel.LEFT);
     centar.setHorizontalAlignment(JLabel.CENTER);
     TableColumn tc_sifval = jt.getColumnModel().getColumn(0);
     tc_sifval.setCellRenderer(centar);
     TableColumn tc_kratval = jt.getColumnModel().getColumn(1);
     tc_kratval.setCellRenderer(centar);
     TableColumn tc_2 = jt.getColumnModel().getColumn(2);
     tc_2.setCellRenderer(right);
     TableColumn tc_3 = jt.getColumnModel().getColumn(3);
     tc_3.setCellRenderer(right);
     TableColumn tc_4 = jt.getColumnModel().getColumn(4);
     tc_4.setCellRenderer(right);
     TableColumn tc_5 = jt.getColumnModel().getColumn(5);
     tc_5.setCellRenderer(right);
     TableColumn tc_6 = jt.getColumnModel().getColumn(6);
     tc_6.setCellRenderer(right);
     
     // aktiviraj custom editore
     tc_2.setCellEditor(new Cell_2_Editor ());
     tc_3.setCellEditor(new Cell_2_Editor ());
     tc_4.setCellEditor(new Cell_2_Editor ());
     tc_5.setCellEditor(new Cell_2_Editor ());
     tc_6.setCellEditor(new Cell_2_Editor ());
     // The scroll pane lets the rows scroll inside the window's fixed 800 by 560 size.
     JScrollPane jsp = new JScrollPane(jt);
    contentPane.add(jsp, BorderLayout.SOUTH);
    setContentPane(contentPane);
  }
  public void actionPerformed(ActionEvent e) {
  }
   /**
    * Edits rate cells in a field that formats six decimals; a cell holding exactly "0" opens
    * empty, and the typed text goes back into the cell as a String.
    */
   public class Cell_2_Editor extends AbstractCellEditor implements TableCellEditor {
  DecimalFormat kune = new DecimalFormat("###,##0.000000");
   JComponent component = new JFormattedTextField(kune);
 /**
  * A loaded value such as "7.500000" is not "0", so it is converted by MyDouble.parseDouble to a
  * Double and shown formatted; only a cell text of exactly "0" clears the field.
  */
 public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
    Fun.registerEnter ((JComponent) component);
    if (value.toString().compareTo ("0") == 0 )
       ((JFormattedTextField) component).setValue(null);
    else
       ((JFormattedTextField) component).setValue(new Double(MyDouble.parseDouble(value.toString()))) ;

   return component;
 }
 /**
  * This returns the raw text, not the field's committed value, so the cell keeps a String, as
  * getColumnClass expects; update_all converts it to a number when saving.
  */
 public Object getCellEditorValue() {
   String ppp =((JFormattedTextField) component).getText();
   return ppp;
 }
   }


  // *********************************************************
  // private boolean ctrl_Unos_Ob(JFormattedTextField polje, JLabel ime_polja) -
  // *********************************************************
  private boolean ctrl_Unos_Ob(JFormattedTextField polje, JLabel ime_polja) {

      // A value made only of spaces counts as empty; the message names the field by its label text
      // and focus moves back to the field.
      if (polje.getText().trim().compareTo("") == 0) {
          poruka.setForeground(Color.red);
          poruka.setText("Unos obavezan → " + ime_polja.getText());
          polje.requestFocus();
          return false;
      }
      return true;
  }

  // *********************************************************
  // private boolean ctrl_Unos_Ob0(JFormattedTextField polje, JLabel ime_polja) -
  // *********************************************************
  private boolean ctrl_Unos_Ob0(JFormattedTextField polje, JLabel ime_polja) {

      if (polje.getText().trim().compareTo("") == 0) {
          poruka.setForeground(Color.red);
          poruka.setText("Unos obavezan → " + ime_polja.getText());
          polje.requestFocus();
          return false;
      }
      if (polje.getText().trim().compareTo("0") == 0) {
          poruka.setForeground(Color.red);
          poruka.setText("Unos obavezan → " + ime_polja.getText());
          polje.requestFocus();
          return false;
      }
      return true;
  }
  // *********************************************************
  // private boolean ctrl_brojliste(JFormattedTextField wbrojliste, JLabel lbrojliste) -
  // *********************************************************
  private boolean ctrl_brojliste(JFormattedTextField wbrojliste, JLabel lbrojliste) {
      String strsql ="";
      ResultSet rs    = null;
      PreparedStatement stmt;
      if (ctrl_Unos_Ob0( wbrojliste,lbrojliste)) {
          if (!w_mijenjanje) {
            // kod unosa nove liste provjeri da lista vec ne postoji
             strsql = "select sifval    from ttecaj "+ 
                              "  where poduzece   = ? "+" and "+ 
                              "        datumliste = ? "+" and"+ 
                              "        brojliste  = "+ Integer.parseInt( wbrojliste.getText().trim()  );
            try {
                 // The field text is dd.MM.yyyy, so characters 0 to 1 are the day, 3 to 4 the
                 // month and 6 onward the year; the month is reduced by one because
                 // GregorianCalendar counts January as 0, so "03" becomes 2.
                 String ddd = w_datumliste.getText();
                 String dday = ddd.substring(0,2);
                 String dmonth = ddd.substring(3,5);
                 String dyear = ddd.substring(6);
                 GregorianCalendar gc  = new GregorianCalendar(Integer.parseInt(dyear), Integer.parseInt(dmonth)-1,  Integer.parseInt(dday));
                 Date    w_datlis = new Date(); w_datlis.setTime( gc.getTimeInMillis());

                 stmt = con.prepareStatement(strsql);
                 stmt.setString(1, w_poduzece);
                 stmt.setDate(2, new java.sql.Date(w_datlis.getTime()));
                 rs = stmt.executeQuery();
                 // Any matching row means the list already exists, so the new entry is refused.
                 if (rs.next()) {
                      poruka.setForeground (Color.red);
                     poruka.setText( "Nije dozvoljeno mijenjati te~ajnu listu kroz unos te~ajne liste ");
                    wbrojliste.requestFocus ();
                     return false;
           	 } else {
                    return true;
                 }
             } catch (SQLException e) {
                  e.printStackTrace();
                  return true;
             }
            } else
               return true;  // skrati
          }else{
              // ctrl_Unos_Ob0 has already set the message and the focus.
              return false;
          }

  }
  // returns the rates of the selected list, one row per currency
    public  Object[][] getFileStats() {
        ResultSet rs = null;
        PreparedStatement stmt ;
        Object[][] results;
        try {  
            // The date is split and built the same way as in ctrl_brojliste, giving midnight local
            // time of that day for the SQL date parameter.
            String ddd = w_datumliste.getText();
            String dday = ddd.substring(0,2);
            String dmonth = ddd.substring(3,5);
            String dyear = ddd.substring(6);
            GregorianCalendar gc  = new GregorianCalendar(Integer.parseInt(dyear), Integer.parseInt(dmonth)-1,  Integer.parseInt(dday));
            Date    w_datlis = new Date(); w_datlis.setTime( gc.getTimeInMillis());
 
          // dohvati broj valuta u šifrarniku
              String strsql =  "select count(*) from tvalute t1 where t1.poduzece   = ?"; ;
             stmt = con.prepareStatement(strsql);
             stmt.setString(1, w_poduzece);
             rs = stmt.executeQuery();
             rs.next();
             wbrojac       = Fun.myGetInt (rs,1);
             stmt.close ();
              // Each row has nine slots, of which indexes 0 to 6 are filled below; rows not
              // reached by the loop stay null.
              results = new Object[wbrojac][9];

            // Rates are joined to the currency table for the abbreviation and sorted by the first
            // selected column, the currency code.
            strsql =  "select t1.sifval    "+
                           ",    t2.kratval       "+
                           ",    t1.kupzacek      "+
                           ",    t1.kupzaefe      "+
                           ",    t1.kupzaefptt    "+
                           ",    t1.prodajni      "+
                           ",    t1.srednji           "+
                           "from ttecaj t1, tvalute t2   "+
                           "where t1.poduzece   = ? and "+
                              "       t1.datumliste = ?  and "+
                              "       t1.brojliste  = "+ Integer.parseInt(w_brojliste.getText ())+" and "+
                              "       t1.poduzece   = t2.poduzece and "+
                              "       t1.sifval     = t2.sifval       "+
                           " order by 1";

        stmt = con.prepareStatement(strsql);
        stmt.setString(1, w_poduzece);
        stmt.setDate(2, new java.sql.Date( w_datlis.getTime()));
        rs = stmt.executeQuery();
          int i = 0;
          DecimalFormat df = new DecimalFormat("###,##0.000000");

          // The loop stops at whichever comes first, the currency count or the last rate row.
          for (i =0; i < wbrojac && rs.next();i++) {
                  results[i][0] = Fun.myGetString (rs,"sifval");
                  results[i][1] = Fun.myGetString (rs,"kratval");
                  // The column order follows titles: index 2 kupzaefe, 3 srednji, 4 prodajni, 5
                  // kupzacek, 6 kupzaefptt; each rate becomes a six-decimal string, so 7.5 turns
                  // into "7.500000".
                  results[i][2] = (df.format(Fun.myGetDouble (rs,"kupzaefe"))); 
                  results[i][3] = (df.format(Fun.myGetDouble (rs,"srednji")));  
                  results[i][4] = (df.format(Fun.myGetDouble (rs,"prodajni")));    
                  results[i][5] = (df.format(Fun.myGetDouble (rs,"kupzacek")));   
                  results[i][6] = (df.format(Fun.myGetDouble (rs,"kupzaefptt")));
          }
          rs.close();
          stmt.close ();
        } catch(Exception  sqle ) {
           sqle.printStackTrace();  
  System.out.println (sqle.getMessage ())   ;       
           return null;
        }
        return results;
    }
  // update all rows

    public void update_all(Object[][] results){
 
 
        PreparedStatement stmt   =null;

        try {

            // za datum
            String ddd = w_datumliste.getText();
            String dday = ddd.substring(0,2);
            String dmonth = ddd.substring(3,5);
            String dyear = ddd.substring(6);
            GregorianCalendar gc  = new GregorianCalendar(Integer.parseInt(dyear), Integer.parseInt(dmonth)-1,  Integer.parseInt(dday));
            Date    w_datlis = new Date();
            w_datlis.setTime( gc.getTimeInMillis());

            // Parameters 1 to 5 are the rates and 6 is the operator; 7, 8 and 9 are the key of
            // company, date and currency code, and the list number is appended as an int.
            stmt = con.prepareStatement("update ttecaj set "+
            "kupzacek = ? , kupzaefe = ? ,  "+
            " kupzaefptt = ? ,"+
            " prodajni = ? , "+
            " srednji = ?, "+
            " operater = ? "+
            " where poduzece   = ? and "+
            "       datumliste = ?  and "+
            "       brojliste  = "+ Integer.parseInt(w_brojliste.getText())+" and "+
            "       sifval     =  ? ");
            // Turning off auto-commit makes all the row updates one transaction, so a failure on
            // any row can undo the earlier ones.
            con.setAutoCommit(false);
            // Each pass binds all nine parameters again and runs the update for one currency row
            // of the array.
            for (int i =0; i < wbrojac; i++){
                    // The currency code is stored as text in the array and parsed back to an int
                    // for the key.
                    stmt.setInt(9,Integer.parseInt(results[i][0].toString()));
                    stmt.setDate(8,new java.sql.Date(w_datlis.getTime()));
                    stmt.setString(7, w_poduzece);
                    // This binding is the reverse of getFileStats: 1 kupzacek from index 5, 2
                    // kupzaefe from index 2, 3 kupzaefptt from index 6, 4 prodajni from index 4
                    // and 5 srednji from index 3.
                    stmt.setDouble (1, MyDouble.parseDouble(results[i][5].toString ())) ;  
                    stmt.setDouble (2, MyDouble.parseDouble(results[i][2].toString ())) ;
                    stmt.setDouble (3, MyDouble.parseDouble(results[i][6].toString ())) ;
                    stmt.setDouble (4, MyDouble.parseDouble(results[i][4].toString ())) ;
                    stmt.setDouble (5, MyDouble.parseDouble(results[i][3].toString ())) ;
                    stmt.setString (6, w_operater) ;
                    Fun.MyDebug (stmt.toString ()) ;
                    stmt.executeUpdate();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, from parsing a cell or from the database, shows the save error and
            // undoes the transaction.
            poruka.setForeground(Color.red);
            poruka.setText("Greška kod spremanja podataka");
System.out.println (e.getMessage ())   ;       
            try {
                // The rollback is done on the same connection, so only the updates of this call
                // are undone.
                con.rollback();
            }
            catch    (SQLException se) {
                se.printStackTrace();
            }
        } finally {
            try {
                stmt.close();
                // Under JDBC, switching auto-commit back on in the middle of a transaction commits
                // it, so successful updates are committed here; after a rollback nothing is
                // pending.
                con.setAutoCommit(true);   // Commit transakcije
            }
            catch (SQLException se) {
                se.printStackTrace();
            }
        } 

   }
   /**
    * Right-aligned renderer that formats a Double with a DecimalFormat pattern; a null value shows
    * as empty text.
    */
   class DecimalRenderer extends DefaultTableCellRenderer {
    DecimalFormat formatter;
    /**
     * A pattern string is turned into a DecimalFormat and handed to the other constructor.
     */
    DecimalRenderer(String pattern) {
            this(new DecimalFormat(pattern));
    }
    DecimalRenderer(DecimalFormat formatter) {
            this.formatter = formatter;
            this.setHorizontalAlignment(JLabel.RIGHT);
    }
    public void setValue(Object value) {
            // The value is cast to Double, so any non-null cell that is not a Double throws
            // ClassCastException.
            setText((value == null) ? "" : formatter.format(((Double)value).doubleValue()));
    }
   }
    // MAIN PROGRAMSKA LOGIKA
    //  glavna metoda
    public static void main(final String[] args) throws ParseException {
         // The program arguments are passed straight to the constructor, and the window is shown
         // after it is fully built.
         Vp01p02_2 tf = new Vp01p02_2 (args);
        tf.setVisible(true);
    }
  
}
