/*
 * Shows the rows of table tfartikli for one company (poduzece) and unit (oj) in a JTable, and
 * opens the screens Fu04p01_1, _2, _3, _31, _4 and _5 on that list. The constructor reads context
 * values from its arguments and connection settings from IniXml, then opens one JDBC connection in
 * con that lasts for the window's lifetime. It loads rows through getFileStats, builds the table
 * and wires one listener per button. Each listener fills a string array with the context, asks
 * Autorizacija for the target screen's id, and only then passes operator and row keys on.
 * Refreshing reloads through getFileStats into the shared _model and reapplies column formatting
 * with set_table_property.
 */
package hr.obradex.fu.fu04p01;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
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
import java.text.SimpleDateFormat;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class Fu04p01  extends MyJFrame {  
  /**
   * Base name of the help PDF; the help button builds its path as helpDirectory/Fu04p01.pdf.
   */
  public String w_prghelp = "Fu04p01";  
  public String helpDirectory = "";
  
  public String databaseDirectory = "";
  public String sNameOfPdf = "" ;
  public String acrobatpath = "";
  public String pdfDirectory = "" ;
  
  public String dbDriver = "" ;
  public String dbUrl    = ""; 
  public String dbUser   = ""; 
  public String dbPassword = "";
  /**
   * Opened once in the constructor, used by every getFileStats call and closed when the window is
   * closing.
   */
  public Connection con ;
  /**
   * Row count read by the last getFileStats call, used there as the upper bound of rows copied
   * into the table.
   */
  int wbrojac = 0;
  
  protected JLabel poruka; 
 
  /**
   * Raw SQL text appended to the row query after the two bound conditions, so it must be empty or
   * continue the where clause. Empty lists every row of the company and unit. It is public and is
   * also handed to Fu04p01_4.
   */
  public String sql_where = "";
  
  /**
   * Context values copied from the constructor arguments and put into slots 0 to 5 of every
   * parameter array; w_poduzece and w_trgovina also bind the two query parameters.
   */
  public String w_poduzece = "0" ; 
  public String w_nivo = "0" ;
  public String w_skladiste = "0" ; 
  public String w_trgovina = "0" ; 
  public String w_godina = "0" ; 
  public String w_status = "0" ; 
  public String w_operater = "" ; 
  public String w_tip = "" ; 
    
  /**
   * Reference to this window for the anonymous listeners, used as the dialog parent and handed to
   * the child screens.
   */
  Fu04p01 f1 ; 
  JTable jt;
  Vector vnames ; 
  /**
   * Not attached to jt until the first refresh; the initial table is built over its own model.
   */
  DefaultTableModel _model = new DefaultTableModel();
	    
  /**
   * args must hold at least nine entries because indexes 0 to 6 and 8 are read. args[8] also picks
   * the title: exactly "FD" gives the second title, and any other value gives the first.
   */
  public Fu04p01(String args[]) { 
     super();    
	 setTitle(args[8].compareTo("FD") != 0 ? "Održavanje artikala" : "Održavanje artikala / usluga");
	 f1 = this ; 
	 setLocation(110,100);
     setSize(800,530);  
     
	 w_poduzece  = args[0]; 
     w_nivo      = args[1];
     w_skladiste = args[2]; 
     w_trgovina  = args[3]; 
     w_godina    = args[4]; 
	 w_status    = args[5]; 
	 w_operater  = args[6]; 
	 w_tip       = (args[8]); 

	 // Configuration is loaded before IniXml.opcije is read; a load failure is only printed, and
	 // each lookup below then falls back to "N/A".
	 try { IniXml.IniXml() ; } catch (Exception ep) {ep.printStackTrace();}
      
	 helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
     databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
	 pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A");
	 acrobatpath       = IniXml.opcije.get("acrobatpath","N/A");
     
     dbDriver  = IniXml.opcije.get("dbDriver","N/A");
     dbUrl     = IniXml.opcije.get("dbUrl","N/A");
	 dbUser    = IniXml.opcije.get("dbUser","N/A");
	 dbPassword= IniXml.opcije.get("dbPassword","N/A");

	 // A missing driver or failed connection shows a dialog and rethrows, so the constructor
	 // aborts and main only prints its error instead of showing the window.
	 try {
         String databaseDriverName = dbDriver;  
         Class.forName(databaseDriverName).newInstance();
         con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
         } catch(Exception sqle) {
	        sqle.printStackTrace();
	        System.out.println(sqle.getMessage());
	        Fun.ErrDialog(f1,"Nema veze s bazom podataka");
	        throw new RuntimeException(sqle);
	 } 
	 addWindowListener(new WindowAdapter() {
           // Closes the shared connection; any exception from close is swallowed so closing the
           // window always proceeds.
           public void windowClosing(WindowEvent e) { 
             try  { con.close(); } catch (Exception e1) {
             }
        }
      });
    
    // Rows are loaded before the table exists; each row's value order must match the header order
    // in vnames.
    Vector stats = getFileStats();
        
	// Nine headers, in the same order getFileStats fills each row: code, name, JM, three prices,
	// Porez, Red.br. and RJ.
	vnames = new Vector();
	
	vnames.add(Fun.Convert("Šifra"));    
	vnames.add(Fun.Convert("Naziv"));    
	vnames.add(Fun.Convert("JM"));    
	vnames.add(Fun.Convert("Cijena"));    
	vnames.add(Fun.Convert("Zimska cijena"));    
	vnames.add(Fun.Convert("Ljetna cijena"));    
	vnames.add(Fun.Convert("Porez"));   
	vnames.add(Fun.Convert("Red.br.")); 
	vnames.add(Fun.Convert("RJ")); 
	
	// The table is created over a model built from stats; _model replaces it only when a refresh
	// runs.
	jt = new JTable(stats,vnames);
    jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    jt.setColumnSelectionAllowed(false) ;
    
    JScrollPane jsp = new JScrollPane(jt);
    getContentPane().add(jsp,BorderLayout.CENTER);  
    getContentPane().setBounds(75,90,800,800);  
    // Formatting needs the table's columns to exist, so it runs only after jt is created.
    set_table_property();
    
    JButton JB_dodavanje = new JButton("Dodavanje");       JB_dodavanje.setMnemonic(KeyEvent.VK_D); 
    JButton JB_ispravak  = new JButton("Ispravak" );       JB_ispravak.setMnemonic(KeyEvent.VK_I); 
    JButton JB_brisanje  = new JButton("Brisanje" );       JB_brisanje.setMnemonic(KeyEvent.VK_B); 
    JButton JB_stampa    = new JButton(Fun.Convert("[tampa"));         JB_stampa.setMnemonic(KeyEvent.VK_P); 
    JButton JB_trazi     = new JButton(Fun.Convert("Traži"));          JB_trazi.setMnemonic(KeyEvent.VK_T); 
    JButton JB_refres    = new JButton(Fun.Convert("Osvježi"));        JB_refres.setMnemonic(KeyEvent.VK_O); 
    JButton JB_dvojniart = new JButton("Dvojni art.");
    JButton JB_help = new JButton(Fun.Convert("Pomoć"));  JB_help.setMnemonic(KeyEvent.VK_H);
    
    JB_dodavanje.addActionListener(new ActionListener() {
       @Override
    public void actionPerformed(ActionEvent evt) { 
       // Slot 6 first carries the target screen id for the authorization check and is then
       // overwritten with the operator before the child screen is opened.
       String[] par = {"","","","", "","","","","","","",""};
       
       par[0] = w_poduzece  ; 
       par[1] = w_nivo      ;
       par[2] = w_skladiste ; 
       par[3] = w_trgovina  ; 
       par[4] = w_godina    ; 
       par[5] = w_status    ;
       par[6] = "Fu04p01_1" ;
     
       // If the check fails, only a dialog is shown and no child screen is opened.
       if (Autorizacija.Autorizacija(par)) {
           try {   
                par[6] = w_operater  ; 
                par[7] = w_tip;
                
                Fu04p01_1.main(par,f1) ;
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert(""));
           }  
           catch (Exception ep) {ep.printStackTrace();}
       } else {Fun.ErrDialog(f1,"Niste autorizirani"); }             
     }
    }); // anonimna unutarnja klasa
    
    JB_ispravak.addActionListener(new ActionListener() {
       @Override
    public void actionPerformed(ActionEvent evt) {
       // getSelectedRow returns -1 when nothing is selected, which leads to the message branch
       // below instead of opening the screen.
       int yk = jt.getSelectedRow(); 
       
       String[] par = {"","","","", "","","","","","","",""};
       par[0] = w_poduzece  ; 
       par[1] = w_nivo      ;
       par[2] = w_skladiste ; 
       par[3] = w_trgovina  ; 
       par[4] = w_godina    ; 
       par[5] = w_status    ;
       par[6] = "Fu04p01_2" ;
     
       if (Autorizacija.Autorizacija(par)) {
        try {
         if (yk > -1) {
           par[6] = w_operater  ;
           // Slot 7 gets column 0 (the code) and slot 8 gets column 7 (Red.br.) of the selected
           // row; for a row with code 100 and Red.br. 2, Fu04p01_2 receives "100" and "2".
           par[7] = jt.getValueAt(yk,0).toString() ;
           par[8] = jt.getValueAt(yk,7).toString() ;
           
           Fu04p01_2.main(par,f1) ;
           poruka.setForeground(Color.red);
           poruka.setText(Fun.Convert(""));
        } else {
           poruka.setForeground(Color.red);
           poruka.setText(Fun.Convert("Selektiraj artikal za ispravak"));
        } 
       }
       catch (Exception ep) {ep.printStackTrace();}
       } else {Fun.ErrDialog(f1,"Niste autorizirani"); }             
     }
    }); // anonimna unutarnja klasa
    
    // Same pattern as the previous button, but opens Fu04p01_3 with the selected row's code and
    // Red.br.
    JB_brisanje.addActionListener(new ActionListener() {
       @Override
    public void actionPerformed(ActionEvent evt) { 
       int yk = jt.getSelectedRow(); 
       
       String[] par = {"","","","", "","","","","","","",""};
       par[0] = w_poduzece  ; 
       par[1] = w_nivo      ;
       par[2] = w_skladiste ; 
       par[3] = w_trgovina  ; 
       par[4] = w_godina    ; 
       par[5] = w_status    ;
       par[6] = "Fu04p01_3" ;
     
       if (Autorizacija.Autorizacija(par)) {
           try {
           if (yk > -1) {
               par[6] = w_operater  ; 
               par[7] = jt.getValueAt(yk,0).toString() ;
               par[8] = jt.getValueAt(yk,7).toString() ;
               
               Fu04p01_3.main(par,f1) ;
               poruka.setForeground(Color.red);
               poruka.setText(Fun.Convert(""));
           } else {
               poruka.setForeground(Color.red);
               poruka.setText(Fun.Convert("Selektiraj artikal za ispravak"));
           } }
           catch (Exception ep) {ep.printStackTrace();}
       } else {Fun.ErrDialog(f1,"Niste autorizirani"); }             
     }
    }); // anonimna unutarnja klasa
    // Same pattern as the previous buttons, but also passes the name from column 1 in slot 9 to
    // Fu04p01_31. This button has no mnemonic.
    JB_dvojniart.addActionListener(new ActionListener() {
          @Override
       public void actionPerformed(ActionEvent evt) { 
          int yk = jt.getSelectedRow(); 
          
          String[] par = {"","","","", "","","","","","","",""};
          par[0] = w_poduzece  ; 
          par[1] = w_nivo      ;
          par[2] = w_skladiste ; 
          par[3] = w_trgovina  ; 
          par[4] = w_godina    ; 
          par[5] = w_status    ;
          par[6] = "Fu04p01_31" ;
        
          if (Autorizacija.Autorizacija(par)) {
              try {
              if (yk > -1) {
                  par[6] = w_operater  ; 
                  par[7] = jt.getValueAt(yk,0).toString() ;
                  par[8] = jt.getValueAt(yk,7).toString() ;
                  par[9] = jt.getValueAt(yk,1).toString() ;
                  Fu04p01_31.main(par,f1) ;
                  poruka.setForeground(Color.red);
                  poruka.setText(Fun.Convert(""));
               } else {
                  poruka.setForeground(Color.red);
                  poruka.setText(Fun.Convert("Selektiraj artikal za ispravak"));
               } 
             }
              catch (Exception ep) {ep.printStackTrace();}
          } else {Fun.ErrDialog(f1,"Niste autorizirani"); }             
        }
    }); // anonimna unutarnja klasa    
    JB_stampa.addActionListener(new ActionListener() {
       @Override
    public void actionPerformed(ActionEvent evt) { 
       
       
       // A ten-slot array is used here. Slot 7 carries sql_where so the print screen receives the
       // same filter as the list, and slot 8 carries w_tip.
       String[] par = {"","","","", "","","","","",""};
       par[0] = w_poduzece  ; 
       par[1] = w_nivo      ;
       par[2] = w_skladiste ; 
       par[3] = w_trgovina  ; 
       par[4] = w_godina    ; 
       par[5] = w_status    ;
       par[6] = "Fu04p01_4" ;
     
       if (Autorizacija.Autorizacija(par)) {
           try {
               par[6] = w_operater  ; 
               par[7] = sql_where ;
               par[8] = w_tip;
                  
               // Fu04p01_4 is constructed directly with the parameters rather than through a main
               // method, and it does not receive f1.
               Fu04p01_4 myprg = new Fu04p01_4(par) ;
               
               try { myprg.wait(100) ; } catch (Exception e) {};
               
               poruka.setForeground(Color.red);
               poruka.setText(Fun.Convert(""));
           }  
           catch (Exception ep) {ep.printStackTrace();}
       } else {Fun.ErrDialog(f1,"Niste autorizirani"); }             
     }
    }); // anonimna unutarnja klasa
       
    JB_trazi.addActionListener(new ActionListener() {
       @Override
    public void actionPerformed(ActionEvent evt) { 
       
       
       // The search screen receives only the context and the operator, plus this window as f1.
       String[] par = {"","","","", "","","","","",""};
       par[0] = w_poduzece  ; 
       par[1] = w_nivo      ;
       par[2] = w_skladiste ; 
       par[3] = w_trgovina  ; 
       par[4] = w_godina    ; 
       par[5] = w_status    ;
       par[6] = "Fu04p01_5" ;
     
       if (Autorizacija.Autorizacija(par)) {
           try {
               par[6] = w_operater  ; 
               
               Fu04p01_5.main(par,f1) ;
               poruka.setForeground(Color.red);
               poruka.setText(Fun.Convert(""));
           }  
           catch (Exception ep) {ep.printStackTrace();}
       } else {Fun.ErrDialog(f1,"Niste autorizirani"); }             
     }
    }); // anonimna unutarnja klasa
      
    JB_refres.addActionListener(new ActionListener() {
       @Override
    public void actionPerformed(ActionEvent evt) { 
        // setDataVector rebuilds the columns, which drops widths and renderers. On the first
        // refresh, setModel swaps in _model and recreates the columns again, so the second
        // formatting pass styles the new columns. On later refreshes, setModel is given the same
        // model and changes nothing.
        Vector refresh = getFileStats();        
        _model.setDataVector(refresh , vnames);
        set_table_property();
        jt.setModel(_model);
        set_table_property();
        jt.setModel(_model);
    }
    }); // anonimna unutarnja klasa            
    
    JB_help.addActionListener(new ActionListener() {
       @Override
    public void actionPerformed(ActionEvent evt) { 
          // With helpDirectory "/doc" this runs Fun.run on "/doc/Fu04p01.pdf"; a missing setting
          // gives "N/A/Fu04p01.pdf".
          String[] ppp = { helpDirectory+"/"+w_prghelp+".pdf" };   
          try { Fun.run(ppp) ; } catch (Exception e){e.printStackTrace();}
          
    }
    }); // anonimna unutarnja klasa
    
    
    // The label is created after the listeners that use it, which is fine because they can only
    // fire once the window is shown.
    poruka = new JLabel(" "); poruka.setHorizontalAlignment(SwingConstants.CENTER); poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    JPanel p1 = new JPanel(); p1.add(poruka,BorderLayout.CENTER);
    
    // JPanel uses FlowLayout by default, so the BorderLayout constraints below have no effect; the
    // buttons appear in the order they are added, with the help button before JB_dvojniart.
    JPanel p =  new JPanel();
    p.add(JB_dodavanje, BorderLayout.CENTER);
    p.add(JB_ispravak,BorderLayout.CENTER);
    p.add(JB_brisanje,BorderLayout.CENTER);
    p.add(JB_stampa,BorderLayout.CENTER);
    p.add(JB_trazi,BorderLayout.CENTER);
    p.add(JB_refres,BorderLayout.CENTER);
    p.add(JB_help,BorderLayout.CENTER);
    p.add(JB_dvojniart,BorderLayout.CENTER);
     
    Container contentPane = getContentPane(); 
    // Adding jsp again moves it from CENTER to NORTH, leaving CENTER for the message panel and
    // SOUTH for the buttons.
    contentPane.add(jsp,BorderLayout.NORTH);  
    contentPane.add(p1, BorderLayout.CENTER);
    contentPane.add(p,BorderLayout.SOUTH);
     
    addWindowListener ( new WindowAdapter() {
        public void windowClosing (WindowEvent e) {
        }
    } );
    Fun.center(this) ;  
   } // end of constructor 
    
   /**
    * Renders a cell value as day.month.year, with two-digit day and month and a four-digit year,
    * right-aligned. A null value gives an empty cell. A value DateFormat cannot format makes
    * format throw.
    */
   class DateRenderer extends DefaultTableCellRenderer {
      DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");

      public DateRenderer() { super(); }
      public void setValue(Object value) {
        // The formatter is set at construction, so this fallback runs only if the field has been
        // cleared.
        if (formatter==null) {
          formatter = DateFormat.getDateInstance();
          setHorizontalAlignment(JLabel.RIGHT);
        }
        setText((value==null) ? "" : formatter.format(value));
        setHorizontalAlignment(JLabel.RIGHT);
      }
    }  // end of class DateRenderer
    /**
     * Returns one nine-element Vector of strings per row, ordered by sifart, or null if any query
     * step throws. It runs the row query with sql_where and a separate count query over the same
     * company and unit without sql_where.
     */
    private Vector getFileStats() { 
    PreparedStatement st = null;PreparedStatement st1 = null;
    ResultSet rs = null;ResultSet rs1 = null;
    try {
        String strsql = "select sifart  ,"  +
                        "       redbr   ,"  +
                        "       nazart  ,"  +
                        "       jm      ,"  +
                        "       cijena  ,"  +
                        "       cijenaz ,"  +
                        "       cijenal ,"  +
                        "       porez   ,"  +
                        "       rj          "  +
                        "from tfartikli  " +
                        "where poduzece = ? and " +
                        "       oj       = ? "+sql_where +
                        " order by sifart ";

         
        String sql_count = "select count(*)    " +
                           "from tfartikli  " +
                           "where poduzece = ? and " +
                           "       oj       = ? " ;
        
       st = con.prepareStatement(strsql) ;
       st.setString(1, w_poduzece) ;
       st.setString(2, w_trgovina) ;
       rs = st.executeQuery() ;        
       
       st1 = con.prepareStatement(sql_count) ;
       st1.setString(1, w_poduzece) ;
       st1.setString(2, w_trgovina) ;
       rs1 = st1.executeQuery() ;
       
       // A count(*) query yields exactly one row, so next() is called once without checking its
       // result.
       rs1.next() ; 
       wbrojac = rs1.getInt(1) ;
       rs1.close() ;
       st1.close() ;
       
       Vector results = new Vector(); Vector red = null ;
       int i = 0 ;
        
      // The loop stops at whichever comes first, the count or the end of the result. With 50 rows
      // counted and a filter matching 12 rows, 12 rows are returned; with no filter, every row up
      // to the count is returned.
      for (i = 0 ; (i < wbrojac) && (rs.next()) ; i ++ ) {   
        red = new Vector();
        red.add(rs.getString("sifart"));
        red.add(rs.getString("nazart"));
        red.add(rs.getString("jm"));
        red.add(rs.getString("cijena"));
        red.add(rs.getString("cijenaz"));
        red.add(rs.getString("cijenal"));
        red.add(rs.getString("porez"));
        red.add(rs.getString("redbr"));
        red.add(rs.getString("rj"));
        
        results.add(red);        
      }
      rs.close();st1.close() ;  
      return results;      
    }catch(Exception sqle) {
    sqle.printStackTrace();
    System.out.println(sqle.getMessage());
    // Callers pass this null straight on to the table or model, with no check of their own.
    return null;
    } finally {
      // All four objects are closed here whatever happened; the closes that already ran, or a null
      // reference, only raise exceptions that are ignored.
      try { rs.close()  ; } catch(Exception ignore){}
      try { rs1.close() ; } catch(Exception ignore){}
      try { st.close()  ; } catch(Exception ignore){} 
      try { st1.close() ; } catch(Exception ignore){}
    }
    
  } // private Vector getFileStats()
  
  /**
   * Reloads the list into _model and reapplies the formatting, like the refresh button but with a
   * single formatting pass before setModel.
   */
  public void pomrefresh() {
      Vector refresh = getFileStats();        
      _model.setDataVector(refresh , vnames);
      set_table_property();
      jt.setModel(_model);   
  }
  /**
   * Applies a bold 15-point header font, fixed widths for columns 0 to 6 and per-column alignment.
   * Column 8 must exist, because the loop reaches index 7 and the nine-column model always
   * provides it.
   */
  private void set_table_property() {
      Font pomfont = new Font("Dialog", Font.BOLD, 15);
      jt.getTableHeader().setFont(pomfont);

      // Columns 7 and 8 (Red.br. and RJ) keep the default width.
      jt.getColumnModel().getColumn(0).setPreferredWidth(80); // sifart           
      jt.getColumnModel().getColumn(1).setPreferredWidth(400);// naziv artikla         
      jt.getColumnModel().getColumn(2).setPreferredWidth(80); // JM             
      jt.getColumnModel().getColumn(3).setPreferredWidth(100);// cijena
      jt.getColumnModel().getColumn(4).setPreferredWidth(100);// zimska cijena
      jt.getColumnModel().getColumn(5).setPreferredWidth(80); // ljetna cijena
      jt.getColumnModel().getColumn(6).setPreferredWidth(80); // porez         
  
      DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
      renderer_right.setHorizontalAlignment( JLabel.RIGHT );      
      DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
      renderer_left.setHorizontalAlignment( JLabel.LEFT );      
      DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
      renderer_center.setHorizontalAlignment( JLabel.CENTER );
      // Trace of alignment: column 0 and columns 2 to 7 are centered. Column 3 is then set to
      // right, so the price is right-aligned. Columns 1 and 8 keep the table's default renderer.
      TableColumn namecol = jt.getColumnModel().getColumn(0);
      namecol.setCellRenderer(renderer_center);
      for(int i = 2; i < 8 ; i++) {
       namecol = jt.getColumnModel().getColumn(i);
       namecol.setCellRenderer(renderer_center);
      }
      namecol = jt.getColumnModel().getColumn(3);
      namecol.setCellRenderer(renderer_right);
      jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
      jt.setColumnSelectionAllowed(false) ;   
  }
  /**
   * Builds and shows the window from the command-line arguments; any construction failure,
   * including a failed connection, is printed instead of propagating.
   */
  public static void main(String[] args) {
    try {   
        Fu04p01 tf = new Fu04p01(args);
        tf.setVisible(true);
    } catch (Exception e) {
      e.printStackTrace();
      System.out.println("Error in main");
    }
    
  }
} //class
