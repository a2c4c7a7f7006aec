/*
 * Shows up to 200 price records from tcijene for one company and store in a read-only Swing table,
 * joined with article names from tartikli and partner names from tpartner. From the table the user
 * can toggle a record's flag or open other screens for search, printing, editing, entry,
 * conversion and calculation. main stores the seven context arguments in static fields and opens
 * the static JDBC connection. The constructor then reads settings, calls read_chk and builds the
 * table from getFileStats. After each action that can change data, the static pomrefresh rewrites
 * the same 200 rows in place, using a query built from sql_where, sql_filter and
 * w_kljuc001_char_sifra.
 */
package hr.obradex.mpvp.mp32p01;

import hr.obradex.mpvp.mp25p01.Mp25p01_Kalk_scr;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Iznosi_old;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Enumeration;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class Mp32p01 extends MyJFrame{

  /**
   * Base name of the help PDF: the help button opens helpDirectory + "/" + this + ".pdf", so a
   * helpDirectory of "/h" gives "/h/Mp32p01.pdf".
   */
  public static String w_prghelp   = "Mp32p01";
  
  public static String helpDirectory = "" ;
  public static String databaseDirectory = "" ;
  public static String sNameOfPdf = "" ;
  public static String acrobatpath = "" ;
  public static String pdfDirectory = "" ;               // direktorij za pohranu *.pdf fileova

  /**
   * Connection settings filled from IniXml.opcije by both main and the constructor, with "N/A" as
   * the default for any key that is absent.
   */
  public static String dbDriver = "";
  public static String dbUrl = "";
  public static String dbUser = "";
  public static String dbPassword = "";
  
  /**
   * The one connection used by every query in this class. It is opened in main, or in the
   * constructor when still null or closed, and closed by the window-closing listeners.
   */
  public static Connection con;
  /**
   * Row capacity, set to 200 before every load so that the loops match both the "limit 200" in the
   * SQL and the fixed 200-row table.
   */
  public static int wbrojac = 0;
  protected static JLabel poruka;
  /**
   * Both strings are appended raw after the fixed WHERE conditions, so each must be empty or start
   * with " and ". sql_where holds the article-code condition built from w_sifart. sql_filter holds
   * the paging condition set by the Nazad button and cleared by Pocetak or whenever a code is
   * entered.
   */
  public static String sql_where = ""; 
  public static String sql_filter = ""; 
  /**
   * Context taken from main's first six arguments and bound to queries as strings. w_godina is
   * also parsed as an int for Iznosi_old, so a non-numeric year aborts every row load.
   */
  public static String w_poduzece = "0";
  public static String w_nivo     = "0";
  public static String w_skladiste= "0";
  public static String w_trgovina = "0";
  public static String w_godina   = "0";
  public static String w_status   = "0";
  public static String w_operater = "";
  /**
   * Hold the sifart of the first and last row of the latest load. In character-code mode they
   * still hold the numeric sifart, not the sifartc text shown in column 0.
   */
  public static String w_prvi = "";   
  public static String w_zadnji = "";   
  public static JComponent p_artikal ;
  /**
   * Article-code input. Its text "0" means no code condition, and any other text makes uvjetSifart
   * produce " and t1.sifart = <code>". The field object itself is handed to Mp32p01_12.
   */
  public static JFormattedTextField w_sifart;
   
  JFrame f1;
  /**
   * Static so that the static pomrefresh, upd_tcijene and sifart can reach it. Its row count is
   * fixed at creation by the 200-row array from getFileStats.
   */
  static JTable jt;
  /**
   * Twelve headers whose indexes match the data columns: 0 code, 1 article name, 2 receipt date, 3
   * bropri, 4 brstapri, 5 cijena1, 6 cijena2, 7 flag, 8 prenos date, 9 partner code, 10 partner
   * name, 11 fc.
   */
  String[] titles = {
            Fun.Convert("Artikal"),
            Fun.Convert("Naziv artikla"),
            Fun.Convert("Datum"),
            Fun.Convert("Bro.pri."),  
            Fun.Convert("St."),
            Fun.Convert("Mpcije"),
            Fun.Convert("Vpcije"),
            Fun.Convert("Pr."),
            Fun.Convert("Datum"),
            Fun.Convert("Sif.dob."),
            Fun.Convert("Naziv dobavlja\u010da"),
            Fun.Convert("Promjena")
        };            
  static DefaultTableModel _model = new DefaultTableModel();
   
  /**
   * Set from tchk by read_chk. With 0, search opens Mp32p01_12 and pomrefresh rebuilds sql_where
   * from w_sifart. With any other value, search opens Mp32p01_61 and pomrefresh leaves sql_where
   * as it finds it.
   */
  static  int w_prosireni_trazi = 0;
  /**
   * With 1, column 0 shows the character code sifartc, is sorted by it and left-aligned, and Nazad
   * filters on it. sifart(yk) then maps that text back to the numeric code. Any other value keeps
   * numeric codes.
   */
  public static int w_kljuc001_char_sifra = 0;

  public Mp32p01()  {
        super.setTitle("Cijenici");       
        setSize(800, 560);
        Fun.center(this);
        try {
            // Loads the settings store. A failure is only printed and construction continues with
            // whatever IniXml.opcije then returns.
            IniXml.IniXml();
        } catch (Exception ep) {
            ep.printStackTrace();
        }  
        
        helpDirectory   = IniXml.opcije.get("helpDirectory"  , "N/A");
        databaseDirectory = IniXml.opcije.get("databaseDirectory" , "N/A");
        pdfDirectory    = IniXml.opcije.get("pdfDirectory"   , "N/A");
        acrobatpath     = IniXml.opcije.get("acrobatpath"    , "N/A");
        dbDriver        = IniXml.opcije.get("dbDriver"    , "N/A"); 
        dbUrl           = IniXml.opcije.get("dbUrl"       , "N/A");
        dbUser          = IniXml.opcije.get("dbUser"      , "N/A");
        dbPassword      = IniXml.opcije.get("dbPassword"  , "N/A");   
        
        // Integer pattern without grouping, so the field's text for zero is exactly "0", which is
        // what pomrefresh and the search button compare against.
        final DecimalFormat f_sifart = new DecimalFormat( "########0" );
        w_sifart = new JFormattedTextField(f_sifart);
        w_sifart.setValue(new Integer(00));

    	// Database connection
        try {
            String databaseDriverName = dbDriver;
            Class.forName(databaseDriverName).newInstance();
            // Reuses the connection main already opened and reconnects only when none exists or it
            // is closed. Errors are only printed, so con may stay null, and later queries then
            // fail inside their own catch blocks.
            if (con == null || con.isClosed())
            con = DriverManager.getConnection(dbUrl,
			                                  dbUser,
			                                  dbPassword);

        }
        catch(Exception sqle) {
            sqle.printStackTrace();
			System.out.println( sqle.getMessage() );
        }

    try {
        // Reads the Kljuc_001/CHAR_SIFRA setting through Fun.GetCheck, then trims and parses it.
        // Any failure, including a null or non-numeric value, leaves numeric-code mode (0). This
        // must run before getFileStats and the renderer setup, because both branch on it.
        w_kljuc001_char_sifra = Integer.parseInt(Fun.GetCheck(con,w_poduzece,"Kljuc_001","CHAR_SIFRA").trim());    
    }
    catch(Exception ep) {
        w_kljuc001_char_sifra = 0;
    }

        // Closes the shared connection when the window closes. main adds a second listener doing
        // the same, and closing an already closed JDBC connection has no effect.
        addWindowListener( new WindowAdapter() {
                         public void windowClosing(WindowEvent e) {
                         try{
                            con.close();
                         }
                         catch( Exception sqle)
		                 {
                            sqle.printStackTrace();
			                System.out.println( sqle.getMessage() );
		                 }    }} );


      // read_chk runs first so w_prosireni_trazi is known. getFileStats then returns the 200×12
      // array that fixes the table's size.
      read_chk();
      Object [][] stats = getFileStats();
      
      // Blocks editing by the user only. pomrefresh still writes cells through setValueAt, which
      // does not consult isCellEditable.
      jt = new JTable(stats, titles){
          public boolean isCellEditable(int rowIndex, int mColIndex) {
              return false;
          }
      };
 
      jt.addMouseListener(new MouseAdapter(){
          public void mouseClicked(MouseEvent e){
            // A double-click on column 7 (the flag) toggles it in the database. A double-click on
            // any other column opens the calculation screen for that row. Either way the selection
            // is cleared and the table reloaded afterwards.
            if (e.getClickCount()>1){
               int yk = jt.getSelectedRow();
               int xk = jt.getSelectedColumn();
               // Parameter layout: 0–5 context, 6 operator, 7 numeric article code, 8 bropri, 9
               // brstapri, 10 receipt date text (dd-MM-yyyy or the placeholder). Slot 6 first gets
               // a program name, but it is overwritten with w_operater before any screen is
               // opened.
               String par[]           ={"","","","","","","","","","",""};
               par[0] = w_poduzece;
               par[1] = w_nivo;
               par[2] = w_skladiste;
               par[3] = w_trgovina;
               par[4] = w_godina;
               par[5] = w_status;
               par[6] = "Mp32p01_30";
               try{
                   if (yk > -1){
                       if (xk == 7){
                           // double click on the flag column toggles the flag
                           upd_tcijene(yk);
                       }
                       else{
                           par[ 6] = w_operater;
                           // Goes through sifart(yk) so that, in character-code mode, the numeric
                           // code is passed rather than the sifartc text shown.
                           par[ 7] = sifart(yk);
                           par[ 8] = jt.getValueAt(yk,3 ).toString();
                           par[ 9] = jt.getValueAt(yk,4 ).toString();
                           par[10] = jt.getValueAt(yk,2 ).toString();
                           
                           Mp25p01_Kalk_scr.main(par);
                      }
                   }
                   else{
                       poruka.setForeground(Color.red);
                       poruka.setText(Fun.Convert("Izaberi cijenu za prikaz kalkulacije !") );
                   }
                   // Clears the selection before reloading, because rows can shift after
                   // pomrefresh and an old index would point at a different record.
                   jt.clearSelection();
                   pomrefresh();
                   poruka.setForeground(Color.red);
                   }
               catch(Exception ep){ ;
                   ep.printStackTrace();
                }
            } 
         }
     });  
      
      final DecimalFormat f_iznos = new DecimalFormat("##,###,##0.00");

      jt.setToolTipText(Fun.Convert("Double klik mi\u0161em za prikaz kalkulacije!"));
      // Turns automatic resizing off so the preferred widths below take effect. The table scrolls
      // horizontally instead of squeezing columns into the frame.
      jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
      jt.setColumnSelectionAllowed(false);

      JScrollPane jsp = new JScrollPane(jt);
      getContentPane().add(jsp, BorderLayout.CENTER);
      getContentPane().setBounds(75, 90, 800, 800);

      java.awt.Font pomfont=new java.awt.Font("Dialog",Font.BOLD,15);
      jt.getTableHeader().setFont(pomfont);

      // Width and Header Renderer rule  
      //---------------------------------  
      MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
      // Every header gets the multi-line renderer, and pomrefresh repeats this and all the width
      // and renderer settings below. Any change here must be made in both places to keep the
      // layout the same after a reload.
      for (Enumeration enum1 = jt.getColumnModel().getColumns();enum1.hasMoreElements() ;) {
          ((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);
      }    

      // The widths add up to 1130 pixels (80+200+80+60+50+95+95+30+80+80+200+80) against an
      // 800-pixel frame, so the right-hand columns are reached by scrolling.
      jt.getColumnModel().getColumn(0).setPreferredWidth( 80);
      jt.getColumnModel().getColumn(1).setPreferredWidth(200);
      jt.getColumnModel().getColumn(2).setPreferredWidth( 80);
      jt.getColumnModel().getColumn(3).setPreferredWidth( 60);
      jt.getColumnModel().getColumn(4).setPreferredWidth( 50);
      jt.getColumnModel().getColumn(5).setPreferredWidth( 95);
      jt.getColumnModel().getColumn(6).setPreferredWidth( 95);
      jt.getColumnModel().getColumn(7).setPreferredWidth( 30);
      jt.getColumnModel().getColumn(8).setPreferredWidth( 80);
      jt.getColumnModel().getColumn(9).setPreferredWidth( 80);
      jt.getColumnModel().getColumn(10).setPreferredWidth(200);
      jt.getColumnModel().getColumn(11).setPreferredWidth(80);

      DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
      renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);

      DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
      renderer_center.setHorizontalAlignment(SwingConstants.CENTER);

      DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
      renderer_left.setHorizontalAlignment(SwingConstants.LEFT);

      // Numeric codes are right-aligned; in character-code mode column 0 is switched to left
      // alignment instead.
      TableColumn namecol0 = jt.getColumnModel().getColumn(0);
      namecol0.setCellRenderer(renderer_right);

      if (w_kljuc001_char_sifra == 1){
        namecol0 = jt.getColumnModel().getColumn(0);
        namecol0.setCellRenderer(renderer_left);
      }

      TableColumn namecol2 = jt.getColumnModel().getColumn(2);
      namecol2.setCellRenderer(renderer_right);

      TableColumn namecol3 = jt.getColumnModel().getColumn(3);
      namecol3.setCellRenderer(renderer_right);

      TableColumn namecol4 = jt.getColumnModel().getColumn(4);
      namecol4.setCellRenderer(renderer_right);

      TableColumn namecol5 = jt.getColumnModel().getColumn(5);
      // DecimalRenderer casts each value to Double, so columns 5 and 6 may hold only Double or
      // null. getFileStats leaves unused rows null (shown empty), and pomrefresh writes Double 0
      // into blank rows (shown as 0.00).
      namecol5.setCellRenderer(new DecimalRenderer(f_iznos));

      TableColumn namecol6 = jt.getColumnModel().getColumn(6);
      namecol6.setCellRenderer(new DecimalRenderer(f_iznos));

      TableColumn namecol7 = jt.getColumnModel().getColumn(7);
      namecol7.setCellRenderer(renderer_center);

      TableColumn namecol8 = jt.getColumnModel().getColumn(8);
      namecol8.setCellRenderer(renderer_right);

      TableColumn namecol9 = jt.getColumnModel().getColumn(9);
      namecol9.setCellRenderer(renderer_right);

      TableColumn namecol11 = jt.getColumnModel().getColumn(11);
      namecol11.setCellRenderer(renderer_center);

        JButton JB_help      = new JButton(Fun.Convert("Pomo}") );
        JB_help.setMnemonic( KeyEvent.VK_H );

        JButton JB_pocetak   = new JButton(Fun.Convert("Po~etak") );
        JButton JB_nazad     = new JButton(Fun.Convert("Nazad") );

        JButton JB_trazi     = new JButton(Fun.Convert("Tra`i") );

        JButton JB_stampa    = new JButton(Fun.Convert("[t.") );
        JB_stampa.setMnemonic( KeyEvent.VK_P );

        JButton JB_stampa1   = new JButton(Fun.Convert("[t.int.") );
        JB_stampa1.setMnemonic( KeyEvent.VK_I );

        JButton JB_stampa2   = new JButton(Fun.Convert("[t.dob.") );
        JB_stampa1.setMnemonic( KeyEvent.VK_I );

        JButton JB_prenesi   = new JButton(Fun.Convert("Prenesi") );
        JButton JB_ispravak  = new JButton(Fun.Convert("Ispr.") );
        JB_ispravak.setMnemonic( KeyEvent.VK_S );

        JButton JB_unos      = new JButton(Fun.Convert("Unos") );
        JB_unos.setMnemonic( KeyEvent.VK_U );

        JButton JB_kalk  = new JButton(Fun.Convert("Kalk.") );
        JB_kalk.setMnemonic( KeyEvent.VK_K );

        JButton JB_kn_eur = new JButton(Fun.Convert("Kn<==>Eur"));

        // Add Listeners
        JB_nazad.addActionListener( new ActionListener(){
                            public void actionPerformed(ActionEvent A){
                              try{
                                if (w_kljuc001_char_sifra == 1){
                                    // When fewer than 200 rows were loaded, the last slot holds
                                    // blanks and trims to empty, so nothing changes. In numeric
                                    // mode the same blank makes Long.parseLong throw, which is
                                    // caught and printed.
                                    if (jt.getValueAt(199,0 ).toString().trim().length() == 0) return;
                                    // Single quotes are doubled so the code fits inside the SQL
                                    // string literal, e.g. O'K becomes 'O''K'.
                                    sql_filter=" and t2.sifartc >= '" + jt.getValueAt(199,0 ).toString().trim().replace("'", "''") + "'";
                                }
                                else
                                sql_filter=" and t1.sifart >= " + Long.parseLong(jt.getValueAt(199,0 ).toString().trim());
                                pomrefresh();
                              }
                              catch( Exception e) {e.printStackTrace(); }
                        }} );

        // Returns to the first page: clears the paging condition, resets the code field to 0 (no
        // code condition) and reloads.
        JB_pocetak.addActionListener( new ActionListener(){
                            public void actionPerformed(ActionEvent A){
                              try{
                                sql_filter="  ";
                                w_sifart.setValue(new Integer(00));
                                pomrefresh();
                              }
                              catch( Exception e) {e.printStackTrace(); }
                        }} );

        // Before the search screen opens, rebuilds sql_where from the code field, dropping paging
        // when a code is given. This handler does not reload the table itself.
        JB_trazi.addActionListener( new ActionListener(){
                            public void actionPerformed(ActionEvent A){
                               String par[]           ={"","","","","","","","",""};
                               par[0] = w_poduzece;
                               par[1] = w_nivo;
                               par[2] = w_skladiste;
                               par[3] = w_trgovina;
                               par[4] = w_godina;
                               par[5] = w_status;
                               par[6] = "Mp32p01_3";
                           try{
                              par[6] = w_operater;
                              if(w_sifart.getText().trim().compareTo("0") != 0){
                                   sql_where = uvjetSifart() ;
                                   sql_filter="";
                              }
                              else{
                                   sql_where = "" ;
                              }
                              
                              if (w_prosireni_trazi == 0){
                                 // Passes the code field object itself, so the search screen can
                                 // work with the same w_sifart that pomrefresh later reads.
                                 Mp32p01_12.main(w_sifart,par);
                              }
                              else{
                                 Mp32p01_61.main(par);
                              }
                              poruka.setForeground(Color.red);
                              poruka.setText(Fun.Convert("") );
                           }

                           catch( Exception ep){;
                                    ep.printStackTrace();
                                 }
                        }} );

        // Each print button passes the context and operator to its own print screen. None of them
        // reloads the table.
        JB_stampa.addActionListener( new ActionListener(){
                            public void actionPerformed(ActionEvent A){
                               String par[]           ={"","","","","","","","",""};
                               par[0] = w_poduzece;
                               par[1] = w_nivo;
                               par[2] = w_skladiste;
                               par[3] = w_trgovina;
                               par[4] = w_godina;
                               par[5] = w_status;
                               par[6] = "Mp32p01_10";
                           try{
                              par[6] = w_operater;
                              Mp32p01_10.main(par);
                              poruka.setForeground(Color.red);
                              poruka.setText(Fun.Convert("") );
                           }

                           catch( Exception ep){;
                                    ep.printStackTrace();
                                 }
                        }} );

        JB_stampa1.addActionListener( new ActionListener(){
                            public void actionPerformed(ActionEvent A){
                               String par[]           ={"","","","","","","","",""};
                               par[0] = w_poduzece;
                               par[1] = w_nivo;
                               par[2] = w_skladiste;
                               par[3] = w_trgovina;
                               par[4] = w_godina;
                               par[5] = w_status;
                               par[6] = "Mp32p01_10";
                           try{
                              par[6] = w_operater;
                              Mp32p01_11.main(par);
                              poruka.setForeground(Color.red);
                              poruka.setText(Fun.Convert("") );
                           }

                           catch( Exception ep){;
                                    ep.printStackTrace();
                                 }
                        }} );

        JB_stampa2.addActionListener( new ActionListener(){
                            public void actionPerformed(ActionEvent A){
                               String par[]           ={"","","","","","","","",""};
                               par[0] = w_poduzece;
                               par[1] = w_nivo;
                               par[2] = w_skladiste;
                               par[3] = w_trgovina;
                               par[4] = w_godina;
                               par[5] = w_status;
                               par[6] = "Mp32p01_15";
                           try{
                              par[6] = w_operater;
                              Mp32p01_15.main(par);
                              poruka.setForeground(Color.red);
                              poruka.setText(Fun.Convert("") );
                           }

                           catch( Exception ep){;
                                    ep.printStackTrace();
                                 }
                        }} );

        JB_help.addActionListener( new ActionListener(){
                            public void actionPerformed(ActionEvent A){
                                // Builds the help file path from the configured directory and the
                                // help base name, and lets Fun.run open it. Failures are only
                                // printed.
                                String ppp[]   = {helpDirectory+"/"+w_prghelp+".pdf"};
                                  try{
                                      Fun.run(ppp);
                                  }
                                  catch( Exception e ){
                                    e.printStackTrace();
                                  }
                        }} );

        // With a row selected, toggles that row's flag the same way a double-click on column 7
        // does. With no selection, opens Mp32p01_13 with the context. Either way the table is
        // reloaded afterwards.
        JB_prenesi.addActionListener( new ActionListener(){
                            public void actionPerformed(ActionEvent A){
               int yk = jt.getSelectedRow();
               String par[]           ={"","","","","","","","",""};
               par[0] = w_poduzece;
               par[1] = w_nivo;
               par[2] = w_skladiste;
               par[3] = w_trgovina;
               par[4] = w_godina;
               par[5] = w_status;
               par[6] = "Mp32p01_3";
               try{
                   if (yk > -1){
                       upd_tcijene(yk);
                   }
                   else{
                       par[6] = w_operater;
                       Mp32p01_13.main(par);
                   }

                   jt.clearSelection();
                   pomrefresh();
                   poruka.setForeground(Color.red);
               }
               catch( Exception ep){;
                   ep.printStackTrace();
               }      

                        }} );

        // Opens the edit screen for the selected record, passing its numeric article code in slot
        // 7. Without a selection, only a message is shown before the reload.
        JB_ispravak.addActionListener( new ActionListener(){
                            public void actionPerformed(ActionEvent A){
               int yk = jt.getSelectedRow();
               String par[]           ={"","","","","","","","",""};
               par[0] = w_poduzece;
               par[1] = w_nivo;
               par[2] = w_skladiste;
               par[3] = w_trgovina;
               par[4] = w_godina;
               par[5] = w_status;
               par[6] = "Mp32p01_30";
               try{
                   if (yk > -1){
                       par[6] = w_operater;
                       par[7] = sifart(yk);
                                                                           
                       Mp32p01_30.main(par);
                   }
                   else{
                       poruka.setForeground(Color.red);
                       poruka.setText(Fun.Convert("Izaberi cijenu za ispravak !") );
                   }
                   jt.clearSelection();
                   pomrefresh();
                   poruka.setForeground(Color.red);
               }
               catch( Exception ep){;
                   ep.printStackTrace();
               }
                        }} );

        // Passes the selected row's numeric article code and its receipt-date text (column 2) to
        // Mp32p01_32. Without a selection, shows a message instead.
        JB_kn_eur.addActionListener( new ActionListener(){
                            public void actionPerformed(ActionEvent A){
               int yk = jt.getSelectedRow();
               String par[]   ={"","","","","","","","",""};
               par[0] = w_poduzece;
               par[1] = w_nivo;
               par[2] = w_skladiste;
               par[3] = w_trgovina;
               par[4] = w_godina;
               par[5] = w_status;
               par[6] = "Mp32p01_32";
               try{
                   if (yk > -1){
                       par[6] = w_operater;
                       par[7] = sifart(yk);

                       par[8] = jt.getValueAt(yk,2 ).toString();
                       Mp32p01_32.main(par);
                   }
                   else{
                       poruka.setForeground(Color.red);
                       poruka.setText(Fun.Convert("Izaberi cijenu za prikaz !") );
                   }
                   jt.clearSelection();
                   pomrefresh();
                   poruka.setForeground(Color.red);
               }
               catch( Exception ep){;
                   ep.printStackTrace();
                }
                        }} );

        // Opens the entry screen with the context alone, since no row is needed, then reloads the
        // table as soon as that call returns.
        JB_unos.addActionListener( new ActionListener(){
                            public void actionPerformed(ActionEvent A){
               String par[]           ={"","","","","","","","",""};
               par[0] = w_poduzece;
               par[1] = w_nivo;
               par[2] = w_skladiste;
               par[3] = w_trgovina;
               par[4] = w_godina;
               par[5] = w_status;
               par[6] = "Mp32p01_31";
               try{
                   par[6] = w_operater;
                   Mp32p01_31.main(par);
                   pomrefresh();
                   poruka.setForeground(Color.red);
               }
               catch( Exception ep){;
                   ep.printStackTrace();
               }
                        }} );

        // Same parameters and target as a double-click on a non-flag column: code, bropri,
        // brstapri and receipt date go to the calculation screen.
        JB_kalk.addActionListener( new ActionListener(){
                            public void actionPerformed(ActionEvent A){
               int yk = jt.getSelectedRow();
               String par[]           ={"","","","","","","","","","",""};
               par[0] = w_poduzece;
               par[1] = w_nivo;
               par[2] = w_skladiste;
               par[3] = w_trgovina;
               par[4] = w_godina;
               par[5] = w_status;
               par[6] = "Mp32p01_30";
               try{
                   if (yk > -1){
                       par[ 6] = w_operater;
                       par[ 7] = sifart(yk);
                       par[ 8] = jt.getValueAt(yk,3 ).toString();
                       par[ 9] = jt.getValueAt(yk,4 ).toString();
                       par[10] = jt.getValueAt(yk,2 ).toString();

                       Mp25p01_Kalk_scr.main(par);
                   }
                   else{
                       poruka.setForeground(Color.red);
                       poruka.setText(Fun.Convert("Izaberi cijenu za prikaz kalkulacije !") );
                  }
                  jt.clearSelection();
                  pomrefresh();
                  poruka.setForeground(Color.red);
               }
               catch( Exception ep){;
                   ep.printStackTrace();
               }
                        }} );

        // Status label for the button handlers. It is created after they are registered, but they
        // can only run once the frame is shown, by which time it exists.
        poruka = new JLabel(" ");
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(00,00,00,00));

        // These panels keep JPanel's default FlowLayout, which ignores the BorderLayout constraint
        // strings, so components appear in the order they are added.
        JPanel p1 = new JPanel();
        p1.add(poruka, BorderLayout.CENTER);

        // Button panels
        //---------------------------
        JPanel p_a = new JPanel();
        p_a.add(JB_stampa,     BorderLayout.CENTER);
        p_a.add(JB_stampa1,    BorderLayout.CENTER);
        p_a.add(JB_stampa2,    BorderLayout.CENTER);
        p_a.add(JB_pocetak,    BorderLayout.CENTER);
        p_a.add(JB_nazad,      BorderLayout.CENTER);
        p_a.add(JB_trazi,      BorderLayout.CENTER);
        p_a.add(JB_help,       BorderLayout.CENTER);
        p_a.add(JB_prenesi,    BorderLayout.CENTER);
        p_a.add(JB_ispravak,   BorderLayout.CENTER);
        p_a.add(JB_unos,       BorderLayout.CENTER);

        JPanel p_b = new JPanel();
        p_b.add(JB_kalk,      BorderLayout.CENTER);
        p_b.add(JB_kn_eur,     BorderLayout.CENTER);

        JPanel p = new JPanel();
        BorderLayout border = new BorderLayout();
        p.setLayout(border);

        p.add(p_a, BorderLayout.NORTH);
        p.add(p_b, BorderLayout.SOUTH);

        // Content panel
        //---------------------------
        Container contentPane = getContentPane();
        // Adding the scroll pane again moves it from the centre to the top, since a component sits
        // in only one place. The final layout is table on top, message in the centre and button
        // panels at the bottom.
        contentPane.add(jsp, BorderLayout.NORTH);
        contentPane.add(p1,  BorderLayout.CENTER);
        contentPane.add(p,   BorderLayout.SOUTH);

        addWindowListener(new WindowAdapter() {public void windowClosing(WindowEvent e) {  
                                                   } } );

  }

  // DateRenderer
  static class DateRenderer extends DefaultTableCellRenderer {
    DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");
    public DateRenderer() { }

    public void setValue(Object value) {
          if (formatter==null) {
              formatter = DateFormat.getDateInstance();
              setHorizontalAlignment(SwingConstants.RIGHT);
          }
          setText((value == null) ? "" : formatter.format(value));

          setHorizontalAlignment(SwingConstants.RIGHT);
        }
  } 

 /**
  * Builds the initial 200×12 table data. Rows beyond the query result stay null. On any exception,
  * including a missing connection, it prints the error and returns null.
  */
 public Object[][] getFileStats() {
    try{


    int p_sort = 0;
    try {
         // A sort setting read through Fun.GetChk for this program. The value 1 orders by article
         // name and overrides the character-code order, and any failure keeps the default of 0.
         // pomrefresh does not read this setting, so reloads always order by code.
         p_sort = Fun.GetChk(con,w_poduzece,"Mp32p01",2);
    }
    catch(Exception e) {};

    String w_order = " order by t1.sifart ";
    if (w_kljuc001_char_sifra == 1){
        w_order = " order by t2.sifartc asc ";
    }

    if (p_sort == 1) {
        w_order = " order by t2.nazart ";
    }                 

    // tcijene is left-joined to tpartner, so a missing partner only leaves nazpart1 null. tartikli
    // is an inner condition through t2.sifart = t1.sifart, so a price without a matching article
    // is not listed. The three placeholders are company, company and store.
    String sql = 
      "select " +
      "                     " +
      " t1.poduzece ," +
      "       t1.siftrg   ," +
      "       t1.sifart   ," +
      "       t2.sifartc  ," +

      "       t1.bropri   ," +
      "       t1.brstapri ," +
      "       t1.datpri   ," +
      "       t1.cijena1  ," +
      "       t1.cijena2  ," +
      "       t1.cijena3  ," +
      "       t1.flag     ," +
      "       t1.prenos   ," +
      "       t1.fc       ," +
      "       t2.nazart   ," +
      "       t1.sifpart  ," +
      "       t3.nazpart1    " +
      "from tcijene t1 " +

      " left join tpartner t3 on t1.poduzece=t3.poduzece and t1.sifpart = t3.sifpart ," +
      " tartikli t2 " +

      "     where " +
      "  t1.poduzece = ?" +
      "  and   t2.poduzece = ?" +
      "  and   t1.siftrg   = ?" +
      " and   t2.sifart   = t1.sifart " +
      sql_where  +  sql_filter  +          
      w_order +
      " limit 200 ";


    PreparedStatement stmt_read = con.prepareStatement(sql);
    stmt_read.setString(1, w_poduzece);
    stmt_read.setString(2, w_poduzece);
    stmt_read.setString(3, w_trgovina);
    ResultSet rs = stmt_read.executeQuery();
    wbrojac = 200;
    Object [][] results = new Object[wbrojac][12];

    int i = 0;
    // Stops at 200 rows or when the result runs out, whichever comes first.
    for (i = 0; i < wbrojac && rs.next(); i++) {
           if (i == 0){
               w_prvi = rs.getString("sifart");
           }
           
           w_zadnji = rs.getString("sifart");

           String d_dat = "";
           try{
               // Reorders a "yyyy-MM-dd" text into "dd-MM-yyyy" by substring positions. A null
               // value throws and shows the placeholder. d_dat then stays "" and is passed that
               // way to Fun.myTo_Date for the price conversion below.
               String ddd = rs.getString("datpri");
               String dday = ddd.substring(8);
               String dmonth = ddd.substring(5,7);
               String dyear = ddd.substring(0,4);
               String novi_datum = dday+"-"+dmonth+"-"+dyear;
               d_dat = novi_datum;
               results[i][2] = novi_datum;
           }
           catch(Exception sqlf){
               results[i][2] = "  .  .    ";
           }
           
           results[i][0] = rs.getString("sifart");
           if (w_kljuc001_char_sifra == 1){
               results[i][0] = rs.getString("sifartc");
           }

           try{
               // Asks for a column labelled "nazart.trim().substr(0,35)". If that lookup throws,
               // the plain nazart column is read instead. The partner name below follows the same
               // pattern.
               results[i][1] = rs.getString("nazart.trim().substr(0,35)");
           }
           catch(Exception sqlf){
               results[i][1] = rs.getString("nazart");
           }

           results[i][3] = rs.getString("bropri");
           results[i][4] = rs.getString("brstapri");

           // cijena1 and cijena2 go through Iznosi_old together with the receipt date and the
           // parsed year. The results are stored as Double, which DecimalRenderer requires.
           double x_euro = Iznosi_old.Iznosi_old(Fun.myGetDouble(rs,"cijena1"),Fun.myTo_Date(d_dat),Integer.parseInt(w_godina));
           results[i][5] = x_euro;

           x_euro = Iznosi_old.Iznosi_old(Fun.myGetDouble(rs,"cijena2"),Fun.myTo_Date(d_dat),Integer.parseInt(w_godina));
           results[i][6] = x_euro;

           results[i][7] = rs.getString("flag");
           try{
               String ddd = rs.getString("prenos");
               String dday = ddd.substring(8);
               String dmonth = ddd.substring(5,7);
               String dyear = ddd.substring(0,4);
               String novi_datum = dday+"-"+dmonth+"-"+dyear;
               results[i][8] = novi_datum;
           }
           catch(Exception sqlf){
               results[i][8] = "  .  .    ";
           }
           
           results[i][9] = rs.getString("sifpart");
           
           try{
               results[i][10] = rs.getString("nazpart1.trim().substr(0,35)");
           }
           catch(Exception sqlf){
               results[i][10] = rs.getString("nazpart1");
           }          

           results[i][11] = rs.getString("fc");

    }

    rs.close();
    stmt_read.close();
    return results;
    
    }
    catch( Exception sqle)
    {
        sqle.printStackTrace();
        System.out.println( sqle.getMessage() );
    }

    return null;
 }

 /**
  * Reads the zo value from trgok for the current company, year and store and the given redbr. With
  * no matching row it shows an error message and returns 0. Any exception, including a non-numeric
  * zo, is printed and also yields 0.
  */
 public int citaj_status(String redbr){
     int w_zo = 0;

     try {
       String sql =
         "select " +
         "                     " +
         " t1.zo          " +
         "from trgok t1 " +
         "     where " +
         "  t1.poduzece = ?" +
         "  and   t1.godina   = ?" +
         "  and   t1.siftrg   = ?" +
         "  and   t1.redbr    = ?" ;

       PreparedStatement stmt_read = con.prepareStatement(sql);
       stmt_read.setString(1, w_poduzece);
       stmt_read.setString(2, w_godina);
       stmt_read.setString(3, w_trgovina);
       stmt_read.setString(4, redbr);
       ResultSet rs = stmt_read.executeQuery();

       if ( rs.next() ) {
        w_zo = Integer.parseInt(rs.getString("zo"));
       }
       else {
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert( "Desila se neka te{ka gre{kaaaaaa!!!!!" ));
        w_zo = 0;
       }

       rs.close();
       stmt_read.close();
     }
     catch( Exception sqle)
     {
        sqle.printStackTrace();
        System.out.println( sqle.getMessage() );
     }

     return w_zo;
 }

/**
 * Reloads all 200 slots in place from the database, after first recomputing sql_where from the
 * code field when the basic search mode is active. Because every slot is rewritten, data left from
 * the previous load cannot remain. Errors stop the rewrite at the failing row, with the error
 * printed.
 */
public static void pomrefresh(){
      final DecimalFormat f_iznos = new DecimalFormat("##,###,##0.00");

      if (w_prosireni_trazi == 0){
          if(w_sifart.getText().trim().compareTo("0") != 0){
               sql_where = uvjetSifart() ;
               sql_filter="";
          }
          else{
               sql_where = "" ;
          }
      }

      try{

      // Orders only by numeric code, or by character code in that mode; the name-sort setting used
      // by getFileStats is not applied here.
      String w_order = " order by t1.sifart ";
      if (w_kljuc001_char_sifra == 1){
          w_order = " order by t2.sifartc asc ";
      }

      String sql =
      "select " +
      "                     " +
      " t1.poduzece ," +
      "       t1.siftrg   ," +
      "       t1.sifart   ," +
      "       t2.sifartc  ," +
      "       t1.bropri   ," +
      "       t1.brstapri ," +
      "       t1.datpri   ," +
      "       t1.cijena1  ," +
      "       t1.cijena2  ," +
      "       t1.cijena3  ," +
      "       t1.flag     ," +
      "       t1.prenos   ," +
      "       t1.fc       ," +
      "       t2.nazart   ," +
      "       t1.sifpart  ," +
      "       t3.nazpart1    " +
      "from tcijene t1 " +

      " left join tpartner t3 on t1.poduzece=t3.poduzece and t1.sifpart = t3.sifpart ," +
      " tartikli t2 " +

      "     where " +
      "  t1.poduzece = ?" +
      "  and   t2.poduzece = ?" +
      "  and   t1.siftrg   = ?" +
      " and   t2.sifart   = t1.sifart " +
      sql_where  +   sql_filter  +
      w_order +
      " limit 200 ";

      Fun.MyDebug(sql);

      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, w_poduzece);
      stmt_read.setString(2, w_poduzece);
      stmt_read.setString(3, w_trgovina);
      ResultSet rs = stmt_read.executeQuery();
      wbrojac = 200;
      int i = 0;
      
      // Walks all 200 slots rather than stopping at the end of the result, so each one is either
      // filled or blanked.
      for (i = 0; i < wbrojac ; i++) {
        if ( rs.next() ) {
           if (i == 0){
               w_prvi = rs.getString("sifart");
           }
           
           w_zadnji = rs.getString("sifart");

           String d_dat = "";
           try{
               String ddd = rs.getString("datpri");
               String dday = ddd.substring(8);
               String dmonth = ddd.substring(5,7);
               String dyear = ddd.substring(0,4);
               String novi_datum = dday+"-"+dmonth+"-"+dyear;
               d_dat = novi_datum;
               jt.setValueAt(novi_datum ,i, 2);
           }
           catch(Exception sqlf){
               jt.setValueAt("  .  .    " ,i, 2);
           }
           
           jt.setValueAt(rs.getString("sifart")         ,i, 0);
           
           if (w_kljuc001_char_sifra == 1){
               jt.setValueAt(rs.getString("sifartc")   ,i, 0);
           }

           double x_euro=0.00;

           try{
               jt.setValueAt(rs.getString("nazart.trim().substr(0,35)"),i, 1);
           }
           catch(Exception sqlf){
               jt.setValueAt(rs.getString("nazart"),i, 1);
           }

           jt.setValueAt(rs.getString("bropri")         ,i, 3);
           jt.setValueAt(rs.getString("brstapri")       ,i, 4);

           x_euro = Iznosi_old.Iznosi_old(Fun.myGetDouble(rs,"cijena1"),Fun.myTo_Date(d_dat),Integer.parseInt(w_godina));
           jt.setValueAt(x_euro         ,i, 5);

           x_euro = Iznosi_old.Iznosi_old(Fun.myGetDouble(rs,"cijena2"),Fun.myTo_Date(d_dat),Integer.parseInt(w_godina));
           jt.setValueAt(x_euro         ,i, 6);

           jt.setValueAt(rs.getString("flag")           ,i, 7);
           try{
               String ddd = rs.getString("prenos");
               String dday = ddd.substring(8);
               String dmonth = ddd.substring(5,7);
               String dyear = ddd.substring(0,4);
               String novi_datum = dday+"-"+dmonth+"-"+dyear;
               jt.setValueAt(novi_datum ,i, 8);
           }
           catch(Exception sqlf){
               jt.setValueAt("  .  .    " ,i, 8);
           }
           
           jt.setValueAt(rs.getString("sifpart")        ,i, 9);
           
           try{
               jt.setValueAt(rs.getString("nazpart1.trim().substr(0,35)"),i, 10);
           }
           catch(Exception sqlf){
               jt.setValueAt(rs.getString("nazpart1"),i, 10);
           }
           
           jt.setValueAt(rs.getString("fc")             ,i, 11);
        }
        else{
           // clear rows without data
           jt.setValueAt("    " ,i, 2);
           jt.setValueAt("    " ,i, 0);
           jt.setValueAt("    " ,i, 1);
           jt.setValueAt("    " ,i, 3);
           jt.setValueAt("    " ,i, 4);
           jt.setValueAt(new Double(00) ,i, 5);
           jt.setValueAt(new Double(00) ,i, 6);
           jt.setValueAt("    " ,i, 7);
           jt.setValueAt("    " ,i, 8);
           jt.setValueAt("    " ,i, 9);
           jt.setValueAt("    " ,i, 10);
           jt.setValueAt("  " ,i, 11);
        }
     }
     
     rs.close();
     stmt_read.close();

     } catch( Exception sqle)
       {
          sqle.printStackTrace();								
          System.out.println( sqle.getMessage() );
       }  
     
      // Width and Header Renderer rule  
      //---------------------------------  
      MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
      // Re-applies the same header renderer, widths and cell renderers as the constructor. Any
      // layout change must be made in both places.
      for (Enumeration enum1 = jt.getColumnModel().getColumns();enum1.hasMoreElements() ;) {
          ((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);
      }    

      jt.getColumnModel().getColumn(0).setPreferredWidth( 80);
      jt.getColumnModel().getColumn(1).setPreferredWidth(200);
      jt.getColumnModel().getColumn(2).setPreferredWidth( 80);
      jt.getColumnModel().getColumn(3).setPreferredWidth( 60);
      jt.getColumnModel().getColumn(4).setPreferredWidth( 50);
      jt.getColumnModel().getColumn(5).setPreferredWidth( 95);
      jt.getColumnModel().getColumn(6).setPreferredWidth( 95);
      jt.getColumnModel().getColumn(7).setPreferredWidth( 30);
      jt.getColumnModel().getColumn(8).setPreferredWidth( 80);
      jt.getColumnModel().getColumn(9).setPreferredWidth( 80);
      jt.getColumnModel().getColumn(10).setPreferredWidth(200);
      jt.getColumnModel().getColumn(11).setPreferredWidth(80);

      DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
      renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);

      DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
      renderer_center.setHorizontalAlignment(SwingConstants.CENTER);

      DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
      renderer_left.setHorizontalAlignment(SwingConstants.LEFT);

      TableColumn namecol0 = jt.getColumnModel().getColumn(0);
      namecol0.setCellRenderer(renderer_right);

      if (w_kljuc001_char_sifra == 1){
        namecol0 = jt.getColumnModel().getColumn(0);
        namecol0.setCellRenderer(renderer_left);
      }

      TableColumn namecol2 = jt.getColumnModel().getColumn(2);
      namecol2.setCellRenderer(renderer_right);

      TableColumn namecol3 = jt.getColumnModel().getColumn(3);
      namecol3.setCellRenderer(renderer_right);

      TableColumn namecol4 = jt.getColumnModel().getColumn(4);
      namecol4.setCellRenderer(renderer_right);

      TableColumn namecol5 = jt.getColumnModel().getColumn(5);
      namecol5.setCellRenderer(new DecimalRenderer(f_iznos));

      TableColumn namecol6 = jt.getColumnModel().getColumn(6);
      namecol6.setCellRenderer(new DecimalRenderer(f_iznos));

      TableColumn namecol7 = jt.getColumnModel().getColumn(7);
      namecol7.setCellRenderer(renderer_center);

      TableColumn namecol8 = jt.getColumnModel().getColumn(8);
      namecol8.setCellRenderer(renderer_right);

      TableColumn namecol9 = jt.getColumnModel().getColumn(9);
      namecol9.setCellRenderer(renderer_right);

      TableColumn namecol11 = jt.getColumnModel().getColumn(11);
      namecol11.setCellRenderer(renderer_center);
}

/**
 * Looks up the flag of the record identified by company, store, the row's numeric article code,
 * bropri (column 3) and brstapri (column 4), and writes back its toggled value. If no record
 * matches, nothing is written. Errors are printed, not thrown.
 */
public static void upd_tcijene(int yk){
  // toggles the flag of the selected price between 0 and 1
  try {
    String w_art = "   and   sifart   = ?   and   bropri   = ?   and   brstapri = ?";
    String w_sif = sifart(yk);

    String sql = " select  flag      " +
                 "    from tcijene    " +
                 "    where   poduzece = ?" +
                 "   and   siftrg   = ?" +
                 w_art ;

    PreparedStatement stmt_read = con.prepareStatement(sql);
    stmt_read.setString(1, w_poduzece);
    stmt_read.setString(2, w_trgovina);
    stmt_read.setString(3, w_sif);
    stmt_read.setString(4, jt.getValueAt(yk,3 ).toString());
    stmt_read.setString(5, jt.getValueAt(yk,4 ).toString());
    ResultSet rs = stmt_read.executeQuery();

    if ( rs.next() ) {
       int iii = rs.getInt(1);
       // 0 becomes 1 and every other value becomes 0, so a flag of 2 also ends as 0.
       if (iii == 0){
           iii = 1;
       }
       else{
           iii = 0;
       }

       // Uses the same five key conditions as the read. Every record matching all of them receives
       // the new flag value.
       PreparedStatement stmt = con.prepareStatement("update tcijene" +
                                                     "  set  flag  = ?" +
                                                     " where   poduzece = ?" +
                                                     "   and   siftrg   = ?" +
                                                     w_art ) ;
       stmt.setInt(1, iii);
       stmt.setString(2, w_poduzece);
       stmt.setString(3, w_trgovina);
       stmt.setString(4, w_sif);
       stmt.setString(5, jt.getValueAt(yk,3 ).toString());
       stmt.setString(6, jt.getValueAt(yk,4 ).toString());

       stmt.executeUpdate();
       stmt.close ();
    }
    rs.close ();
    stmt_read.close();						
   }
   catch(Exception sqle)
   {
         sqle.printStackTrace();
		 System.out.println( sqle.getMessage() );
   }

}

// article code of row yk: with character codes enabled column 0 holds the character code
private static String sifart(int yk) throws Exception {
  // If no tartikli row has that sifartc, the column text is returned unchanged. SQL exceptions
  // propagate to the calling handler's catch block.
  String w_art = jt.getValueAt(yk,0 ).toString();
  if (w_kljuc001_char_sifra == 1){
    PreparedStatement stmt_read = con.prepareStatement("select sifart from tartikli where poduzece = ? and sifartc = ?");
    stmt_read.setString(1, w_poduzece);
    stmt_read.setString(2, w_art);
    ResultSet rs = stmt_read.executeQuery();
    if (rs.next()) w_art = rs.getString(1);
    stmt_read.close();
  }
  return w_art;
}

/**
 * Builds the exact-code condition. For example, the text "1500" gives " and t1.sifart = 1500".
 * When the text does not parse, the field's committed value is used instead. If that value is not
 * a Number, a ClassCastException reaches the caller.
 */
private static String uvjetSifart(){
  long sifra;
  try {
    sifra = Long.parseLong(w_sifart.getText().trim());
  }
  catch(NumberFormatException e) {
    sifra = ((Number) w_sifart.getValue()).longValue();
  }
  return " and t1.sifart = " + sifra;
}

    // This class is used to provide a renderer that will display
    // only 2 digits after the decimal point for double values
    //--------------------------------------------------------
    static class DecimalRenderer extends DefaultTableCellRenderer
    {
     /**
      * Formats Double values with the given pattern, right-aligned. With "##,###,##0.00",
      * 1234567.5 shows as 1,234,567.50 in a locale that groups with commas. A null value shows
      * empty, and a non-Double value throws ClassCastException.
      */
     DecimalFormat formatter;

     DecimalRenderer(String pattern)
      {
        this(new DecimalFormat(pattern));
      }

     DecimalRenderer(DecimalFormat formatter)
      {
        this.formatter = formatter;
        setHorizontalAlignment(SwingConstants.RIGHT);
      }

      public void setValue(Object value)
      {
        setText((value == null) ? "" : formatter.format(((Double)value).doubleValue()));
      }
    }

     /**
      * Takes only the first tchk row for this company and program, ordered by the first three
      * columns, and parses its fifth column into w_prosireni_trazi. With no row or a failure the
      * mode stays unchanged. It always returns true.
      */
     private boolean read_chk() {
       Fun.MyDebug(" trazimmmmm-------");
       try {
         String sql=
         "select * from tchk " +
         "where  poduzece     = ?" +
         " and program  = 'Mp32p01' " +
         " order by 1,2,3 ";

         PreparedStatement stmt_read = con.prepareStatement(sql);
         stmt_read.setString(1, w_poduzece);
         ResultSet rs            = stmt_read.executeQuery();
         if (rs.next()) {
           w_prosireni_trazi   = Integer.parseInt(rs.getString(5));
         }
         rs.close ();
         stmt_read.close();
       } catch( Exception sqle) {
           sqle.printStackTrace();
           System.out.println( sqle.getMessage() );
         }

       return true;
     }

  public static void main( String[] args )
  {
      // Needs at least seven arguments, in this order: company, level, warehouse, store, year,
      // status, operator. Fewer throws before the try block is reached.
      w_poduzece = args[0];
      w_nivo     = args[1];
      w_skladiste= args[2];
      w_trgovina = args[3];
      w_godina   = args[4];
      w_status   = args[5];
      w_operater = args[6];

        try{
        try {
            IniXml.IniXml();
        } catch (Exception ep) {
            ep.printStackTrace();
        }

        helpDirectory   = IniXml.opcije.get("helpDirectory"  , "N/A");
        databaseDirectory = IniXml.opcije.get("databaseDirectory" , "N/A");
        pdfDirectory    = IniXml.opcije.get("pdfDirectory"   , "N/A");
        acrobatpath     = IniXml.opcije.get("acrobatpath"    , "N/A");
        dbDriver        = IniXml.opcije.get("dbDriver"    , "N/A");
        dbUrl           = IniXml.opcije.get("dbUrl"       , "N/A");
        dbUser          = IniXml.opcije.get("dbUser"      , "N/A");
        dbPassword      = IniXml.opcije.get("dbPassword"  , "N/A");

        
        // Database connection
        try {
            // Create a connection object
            String databaseDriverName = dbDriver;
            Class.forName(databaseDriverName).newInstance();
            // Opens the connection before the frame exists, so the constructor finds it open and
            // reuses it instead of connecting a second time.
            con = DriverManager.getConnection(dbUrl,
            dbUser,
            dbPassword);
            
        }
        catch(Exception sqle) {
            sqle.printStackTrace();
            System.out.println( sqle.getMessage() );
        }
        
            // The listener added here is a second one that closes the same connection. The frame
            // is shown only after construction has loaded the table.
            Mp32p01 tf = new Mp32p01();
            tf.addWindowListener( new WindowAdapter() {
                         public void windowClosing(WindowEvent e) {
                         try{
                            con.close();
                         }
                         catch( Exception sqle)
		                 {
                            sqle.printStackTrace();
			                System.out.println( sqle.getMessage() );
		                 }
                         }
                                                           } );

            tf.setVisible(true);

        }
        catch( Exception e ) {
            e.printStackTrace();
            System.out.println("Error in main");
        }

  }
}
