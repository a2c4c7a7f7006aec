/*
 * Shows a paged, sortable and filterable list of rows from o_tstavka, grouped by vrtem, naztemk
 * and brtem, with summed values and a row count per group. The constructor takes its context from
 * args and its settings from IniXml, opens one JDBC connection, builds the table and wires the
 * buttons. getFileStats turns the shared public fields (sql_where, sql_sort, sql_skip and the
 * b_/uv_ filter pairs) into a single SQL query. pomrefresh reruns that query into the shared model
 * and reapplies every column setting. The other windows (Oa10p01_1, Oa10p01_2) receive this frame
 * as f1, and the print class Oa10p01_101 receives the selected key.
 */
package hr.obradex.oa.oa10p01;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.PopdownButton;
import hr.obradex.util.RFormat;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class Oa10p01 extends MyJFrame implements ActionListener { 
  
 //deklaracija
  public String w_prghelp = "Oa10p01";
  /**
   * These paths are read in the constructor with "undef" as the default, so a missing option gives
   * that literal text, not an empty string.
   */
  public String helpDirectory = "";
  public String databaseDirectory = "";
  public String sNameOfPdf = "";
  public String acrobatpath = "";
  public String pdfDirectory = "";
  
  /**
   * Connection settings are read from IniXml before the driver is loaded; dateFormat gets
   * "dd/MM/yyyy" as its default.
   */
  public String dbDriver = "";
  public String dbUrl = "";
  public String dbUser = "";
  public String dbPassword = "";
  public String dateFormat = "";
  
  /**
   * Opened once in the constructor and closed only by the window-closing handler; it stays null if
   * connecting fails, and then every query in getFileStats fails.
   */
  public Connection con;
  /**
   * Row cap for one page; getFileStats sets it to 200 to match the SQL LIMIT.
   */
  public int wbrojac = 0;
  protected JLabel poruka;
 
  /**
   * Set only by read_chk from column 5 of the first matching tchk row; it keeps its old value when
   * no row matches.
   */
  public int w_konto8 = 0; 
  /**
   * Appended raw right after the base WHERE, so any non-empty value must begin with " and ".
   */
  public String sql_where = "";
  public String sql_filter = "";
  public String sql_having = "";
  /**
   * ORDER BY fragment; actionPerformed swaps in one of four fixed values, and it may use min/max
   * because the query is grouped.
   */
  public String sql_sort = " t1.vrtem, t1.brtem ";
  /**
   * Row offset of the current page, always a multiple of 200 and never below zero; sql_skip holds
   * the matching " OFFSET n" text, and it is empty before any paging.
   */
  public int isw_skip = 0;
  public String sql_skip = "";
 
  /**
   * Filter values; each one is used only while its matching b_ flag is true, and
   * uv_od_osa/uv_do_osa together bound a BETWEEN range.
   */
  public int    uv_od_osa = 0;  
  public int    uv_do_osa = 0; 
  public int    uv_brtem = 0;
  public int    uv_vrtem = 0;
  public int    uv_sifprom = 0;
  public Date   uv_datprom = new Date(); 
  public String uv_konto = "";
  public int    uv_orgj = 0;
  public int    uv_sifgrup = 0;
  public int    uv_sifpart = 0; 
  public String uv_napomena = "";

  /**
   * Each true flag adds one count column and one HAVING term; a group is kept if any of its rows
   * meets any active condition, so the active filters combine with OR, not AND.
   */
  public boolean b_oddoosa = false;  
  public boolean b_brtem = false;
  public boolean b_vrtem = false;
  public boolean b_sifprom = false;
  public boolean b_datprom = false;
  public boolean b_konto = false; 
  public boolean b_orgj = false;
  public boolean b_sifgrup = false;
  public boolean b_sifpart = false; 
  public boolean b_napomena = false;


  /**
   * Filled from args[0..6] in the constructor; w_poduzece and w_godina go unquoted into SQL, so
   * they must be numeric text.
   */
  public String w_poduzece = "0";
  public String w_nivo = "0";
  public String w_skladiste = "0";
  public String w_trgovina = "0";
  public String w_godina = "0";
  public String w_status = "0";
  public String w_operater = "";

 /**
  * Self reference so the anonymous listeners can reach the frame, where this would mean the
  * listener.
  */
 Oa10p01 f1;
 
 JTable jt;
 /**
  * Nine headers in the same order as the row vectors built in getFileStats.
  */
 Vector vnames;
 /**
  * The single model that pomrefresh reloads; the first pomrefresh call puts it in place of the
  * model the JTable constructor made.
  */
 DefaultTableModel _model = new DefaultTableModel();
 
  /**
   * args must have at least seven elements, or the reads of args[0..6] throw
   * ArrayIndexOutOfBoundsException.
   */
  public Oa10p01           ( // constructor
                            String [] args 
                          )
  {
    super.setTitle("Temeljnice");
    setSize(800,560);
    f1 = this;

    w_poduzece = args[0];
    w_nivo = args[1];
    w_skladiste = args[2];
    w_trgovina = args[3];
    w_godina = args[4];
    w_status = args[5];
    w_operater = args[6];

    addWindowListener (new WindowAdapter () {
     public void windowClosing (WindowEvent e) {
       // Any error here is ignored, including a null con when connecting failed, so the window is
       // still disposed.
       try { con.close();
       } catch (Exception e1){
       }
       dispose();
      }
    });  
    
    try {
    	// A failure to load the settings is printed and ignored; the reads that follow then get
    	// their default values.
    	IniXml.IniXml();
    } catch (Exception ep){
    	ep.printStackTrace();
    }
    
    helpDirectory = IniXml.opcije.get("helpDirectory","undef");
	databaseDirectory = IniXml.opcije.get("databaseDirectory","undef");
	pdfDirectory = IniXml.opcije.get("pdfDirectory","undef");
	acrobatpath = IniXml.opcije.get("acrobatpath","undef");
    // connect to a database
    
    dbDriver = IniXml.opcije.get("dbDriver","undef");
    dbUrl = IniXml.opcije.get("dbUrl","undef");
    dbUser = IniXml.opcije.get("dbUser","undef");
    dbPassword = IniXml.opcije.get("dbPassword","undef");
    dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy");
    
    try {
      String databaseDriverName = dbDriver;
      // Loads the driver class by name before asking DriverManager for a connection; any failure
      // is printed and leaves con null.
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    }
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage()); 
    }
    
    // This first result only seeds the table at construction; pomrefresh queries again shortly
    // after and replaces it.
    Vector stats = getFileStats();         
    
    vnames = new Vector();    
    // The header texts contain newlines, which are left to the MultiLineHeaderRenderer that
    // pomrefresh puts on every column.
    vnames.add("Šifra\ntemeljnice");
    vnames.add("Vrsta\ntemeljnice");
    vnames.add("Broj\ntemeljnice");
    vnames.add("Datum\ntemeljnice");
    vnames.add("Datum\npromjene");
    vnames.add("Nabavna\nvrijednost");
    vnames.add("Revalorizirano");
    vnames.add("Amortizirano");
    vnames.add("Stavaka");
    
    //Creates a table model from values in stats and names;
    jt = new JTable(stats, vnames) {
       // The override is on the JTable, not on the model, so cells stay read-only after pomrefresh
       // swaps in _model.
       public boolean isCellEditable(int rowIndex,int mColIndex) {
           return false;
       }
     };
    // With auto-resize off, the preferred widths set in pomrefresh are kept as they are, and wide
    // content scrolls sideways.
    jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    jt.setSelectionBackground(new Color(221,255,242));
    jt.setColumnSelectionAllowed(false);
    jt.setRowSelectionAllowed(true);
    
    // add the table to the frame
    JScrollPane jsp = new JScrollPane(jt);
    // The scroll pane is added again at NORTH near the end of the constructor; that last add
    // decides where it goes.
    getContentPane().add( jsp,BorderLayout.CENTER);
    getContentPane().setBounds(75,90,800,800);
    Font pomfont = new Font ("Dialog",Font.BOLD, 12); 
    jt.getTableHeader().setFont(pomfont);
    
    // Called here so the table has _model, the renderers and the widths before the frame is shown.
    pomrefresh();

    JButton JB_unos = new JButton("Unos");
    JButton JB_ispravak = new JButton("Ispravak");
    JButton JB_help = new JButton(Fun.Convert("Pomo}"));
    JButton JB_naprijed = new JButton(Fun.Convert("Naprijed"));
    JButton JB_nazad = new JButton(Fun.Convert("Nazad"));
    JButton JB_izlaz = new JButton(Fun.Convert("Izlaz"));
    JButton JB_stampa = new JButton(Fun.Convert("[tampa"));
    JButton JB_trazi = new JButton(Fun.Convert("Tra`i"));
    PopdownButton JB_sort = 
    new PopdownButton("Sort");
    // All four menu items share this frame as listener; actionPerformed chooses the ORDER BY by
    // the item text, so these labels must match the strings tested there.
    JPopupMenu srtp =  JB_sort.getPopupMenu();
    JMenuItem mit = new JMenuItem("Po šifri temeljnice, broju temeljnice");
    mit.addActionListener(this);
    srtp.add(mit);
    mit = new JMenuItem("Po broju temeljnice, šifri temeljnice");
    mit.addActionListener(this);
    srtp.add(mit);
    mit = new JMenuItem("Po datumu temeljnice, šifri, broju");
    mit.addActionListener(this);
    srtp.add(mit);
    mit = new JMenuItem("Po datumu zadnje promjene (inverzno)");
    mit.addActionListener(this);
    srtp.add(mit);
    
    JB_unos.setMnemonic(KeyEvent.VK_U);
    JB_ispravak.setMnemonic(KeyEvent.VK_I);
    JB_help.setMnemonic(KeyEvent.VK_P);
    JB_trazi.setMnemonic(KeyEvent.VK_T);

    JB_unos.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        // par[0..6] first serve the authorization check for program "Oa10p01_1"; par[6] is then
        // overwritten with the operator before the form is opened.
        String[] par = {"","","","","","","","","","",""};
        par[0] = w_poduzece;
        par[1] = w_nivo;
        par[2] = w_skladiste;
        par[3] = w_trgovina;
        par[4] = w_godina;
        par[5] = w_status;
        par[6] = "Oa10p01_1"; 
        if (Autorizacija.Autorizacija(par)) {
          try {
            par[6] = w_operater;
            par[7] = "0";
            par[8] = "0";
            // The "0"/"0" key and "I" differ from the Ispravak call, which passes the selected
            // row's key and "U".
            par[9] = "I";            
            Oa10p01_1.main(par, f1);        
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert(" "));
            jt.clearSelection(); 
          }
          catch(Exception ep){
            ep.printStackTrace();
          }
        }
        else {
          Fun.Greska(f1);
        }
      }
    });

    JB_ispravak.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
    	// View row index, -1 when nothing is selected.
    	int yk = jt.getSelectedRow();
        String[] par = {"","","","","","","","","","","","",""};
        par[0] = w_poduzece;
        par[1] = w_nivo;
        par[2] = w_skladiste;
        par[3] = w_trgovina;
        par[4] = w_godina;
        par[5] = w_status;
        par[6] = "Oa10p01_1"; 
        if (Autorizacija.Autorizacija(par)) {
          try {

          if ( yk > -1 ){ 
        	 poruka.setForeground(Color.red);
             poruka.setText(Fun.Convert(""));
        		 
             par[6] = w_operater;
             // convertColumnIndexToView finds model columns 0 (vrtem) and 2 (brtem) even if the
             // user dragged headers into a new order.
             par[7] = jt.getValueAt(yk, jt.convertColumnIndexToView(0)).toString().trim();
             par[8] = jt.getValueAt(yk, jt.convertColumnIndexToView(2)).toString().trim();
             par[9] = "U";
             Oa10p01_1.main(par, f1);        
             poruka.setForeground(Color.red);
             poruka.setText(Fun.Convert(" "));
             jt.clearSelection(); 

          }    
          else {
        	  poruka.setForeground(Color.red);
              // Without a selection no form opens, and only this message appears.
              poruka.setText(Fun.Convert("Selektiraj temeljnicu za ispravak"));
          }
         }
         catch(Exception ep){
             ep.printStackTrace();
          }      	  
        }
        else {
          Fun.Greska(f1);
        }
      }
    });

    JB_nazad.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        try {
          // Steps back one page of 200 and clamps at zero; for example, isw_skip 200 becomes 0 and
          // the text " OFFSET 0". Nothing happens when already on the first page.
          if ( isw_skip > 0 ){
            isw_skip = isw_skip - 200;
            if (  isw_skip < 0 ){
              isw_skip = 0;
            }
            sql_skip = " OFFSET "+isw_skip;
            pomrefresh();
          }
        }    
        catch(Exception e){
        }
      }
    });

    JB_naprijed.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        try {
          try {
            
            // Row 199 exists only when the current page holds all 200 rows. A shorter page, for
            // example 137 rows, makes getValueAt throw, so the catch shows the message and the
            // offset stays as it was.
            String pomi = jt.getValueAt(199,1).toString(); // 200 slogova
            pomi = pomi.trim();
            // ako postoji dalje slogova u bazi
            isw_skip = isw_skip + 200;
            sql_skip = " OFFSET "+isw_skip;
            // refresh 
            pomrefresh();
          }    
          catch(Exception e){
            poruka.setForeground(Color.green.darker());
            poruka.setText(Fun.Convert("Nema dalje"));
          }            
        }
        catch(Exception e){
          e.printStackTrace();
        }
      }
    });

    JB_trazi.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        String[] par = {"","","","","","",""};
        par[0] = w_poduzece;
        par[1] = w_nivo;
        par[2] = w_skladiste;
        par[3] = w_trgovina;
        par[4] = w_godina;
        par[5] = w_status;
        // Unlike Unos and Ispravak, par[6] still holds the program name when passed on, and the
        // table is not refreshed here.
        par[6] = "Oa10p01_2"; 
        if (Autorizacija.Autorizacija(par)) {
          try {    
            Oa10p01_2.main(par,f1);
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert(""));
          }
          catch(Exception ep){
            ep.printStackTrace();
          }
        }
        else {
          Fun.Greska(f1);
        }
      }
    });

    JB_izlaz.addActionListener(new ActionListener() { 
      public void actionPerformed(ActionEvent evt) {
        // Sends a WINDOW_CLOSING event so that exit goes through the same handler that closes the
        // connection and disposes the frame.
        f1.dispatchEvent(new WindowEvent(f1, WindowEvent.WINDOW_CLOSING));  
      }
    });

    JB_stampa.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        int yk = jt.getSelectedRow();
        String[] par = {"","","","","","","","","","","","",""};
        par[0] = w_poduzece;
        par[1] = w_nivo;
        par[2] = w_skladiste;
        par[3] = w_trgovina;
        par[4] = w_godina;
        par[5] = w_status;
        // Printing is authorized under the same program name as search ("Oa10p01_2").
        par[6] = "Oa10p01_2"; 
        if (Autorizacija.Autorizacija(par)) {
          try {
            if ( yk > -1 ){ 
              par[6] = w_operater;
              // Passes the selected group's vrtem and brtem as par[7] and par[8]; with no
              // selection nothing is printed and only the message is cleared.
              par[7] = jt.getValueAt(yk, jt.convertColumnIndexToView(0)).toString().trim();
              par[8] = jt.getValueAt(yk, jt.convertColumnIndexToView(2)).toString().trim();
              Oa10p01_101 myprg = new Oa10p01_101(par);        
              try {
              myprg.wait(100);
              } catch (Exception e){}  
              jt.clearSelection(); 
            }
            poruka.setForeground(Color.green.darker());
            poruka.setText(Fun.Convert(" "));
          }
          catch(Exception ep){
            ep.printStackTrace();
          }      
        }
        else {
          Fun.Greska(f1);
        }
      }
    });

    JB_help.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        // Help is the PDF named after w_prghelp inside helpDirectory, handed to Fun.run as a
        // one-element array.
        final String[] ppp = {helpDirectory + "/" + w_prghelp+".pdf"};
        try {
          Fun.run(ppp);
        } catch (Exception e){
          e.printStackTrace();      
        }
      }
    });

    // Created after the listeners are registered but before the frame is visible, so it exists
    // before any button handler can write to it.
    poruka = new JLabel(" ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));  

    JPanel p1 = new JPanel();
    
    p1.add(poruka,BorderLayout.CENTER);

    // add the buttons to the panel
    JPanel p = new JPanel();
    
    p.add(JB_unos,BorderLayout.CENTER);
    p.add(JB_ispravak,BorderLayout.CENTER);
    p.add(JB_nazad,BorderLayout.CENTER);
    p.add(JB_naprijed,BorderLayout.CENTER);
    p.add(JB_izlaz,BorderLayout.CENTER);
    p.add(JB_stampa,BorderLayout.CENTER);
    p.add(JB_sort.getComponent(),BorderLayout.CENTER);
    p.add(JB_trazi,BorderLayout.CENTER);
    p.add(JB_help,BorderLayout.CENTER);
    
    Container contentPane = getContentPane();
    // Final layout: table at the top, message label in the middle, buttons at the bottom.
    contentPane.add( jsp,BorderLayout.NORTH);
    contentPane.add( p1,BorderLayout.CENTER);
    contentPane.add( p,BorderLayout.SOUTH);
    Fun.center(this);

  }
  
  /**
   * Sets only sql_sort and keeps isw_skip, so the current offset then applies to the new order.
   * Item text that matches no branch leaves the order unchanged. The refresh is queued with
   * invokeLater so it runs after the menu event finishes.
   */
  public void actionPerformed(ActionEvent e) {
    JMenuItem source = (JMenuItem)(e.getSource());
    if (source.getText () == "Po šifri temeljnice, broju temeljnice") {
      sql_sort = " t1.vrtem, t1.brtem ";
    }
    if (source.getText () == "Po broju temeljnice, šifri temeljnice") {
      sql_sort = " t1.brtem , t1.vrtem";
    }
    if (source.getText () == "Po datumu temeljnice, šifri, broju") {
      sql_sort = " min(t1.datprom), t1.vrtem, t1.brtem ";
    }
    if (source.getText () == "Po datumu zadnje promjene (inverzno)") {
      sql_sort = " max(t1.datprom) desc ";
    }  
    
    SwingUtilities.invokeLater(new Runnable() {          
      public void run() {
        pomrefresh();       
      }
    });
  }

  
  
  
  /**
   * Builds and runs one grouped query and returns up to 200 rows, each a nine-element Vector in
   * vnames order. Any failure (null con, SQL error) is printed and returns null.
   */
  public Vector getFileStats() 
  {
	  //label: vracanje pocetnih podataka u listu ili tabelu
    try {
      String sql = " select " +
                   "    t1.vrtem ," +  
                   "    t2.naztemk ," +                       
                   "    t1.brtem ," +    
                   "    min(t1.datprom) as dattem, " +
                   "    max(t1.datprom) as datprom, " +
                   "    sum(coalesce(t1.nabvri,0)) as nabvri, " +   
                   "    sum(coalesce(t1.revvri,0)) as revvri, " +   
                   "    sum(coalesce(t1.amovri,0)) as amovri, " +   
                   "    count(t1.redbrsta) as stavaka ";
      // Each active filter adds a count of the matching rows in the group. The row loop below
      // reads only the named columns, so these counts only mirror the HAVING terms.
      if (b_oddoosa) {
        sql +=      " , sum(coalesce(case when t1.sifosa between " + uv_od_osa + " and "+ uv_do_osa +" then 1 else 0 end, 0 )) " ;                   
      }  
      if (b_brtem) {
        sql +=      " , sum(coalesce(case when t1.brtem=" + uv_brtem + " then 1 else 0 end, 0 )) " ;                   
      }  
      if (b_vrtem) {
        sql +=      " , sum(coalesce(case when t1.vrtem=" + uv_vrtem + " then 1 else 0 end, 0 )) " ;                         
      }  
      if (b_sifprom) {
        sql +=      " , sum(coalesce(case when t1.sifprom=" + uv_sifprom + " then 1 else 0 end, 0 )) " ;                          
      }  
      if (b_datprom) {
        // The date is written as a 'yyyy-MM-dd' literal.
        sql +=      " , sum(coalesce(case when t1.datprom=" + "'"+Fun.FormatDate(uv_datprom,"yyyy-MM-dd")+"'" + " then 1 else 0 end, 0 )) " ;              
      }  
      if (b_konto) {
        // Appending eight zeros and taking the first eight characters pads short values and cuts
        // long ones: "12" becomes "12000000", "1234567890" becomes "12345678". Single quotes are
        // doubled.
        sql +=      " , sum(coalesce(case when t1.konto=" + "'"+(uv_konto+"00000000").substring(0,8).replace("'","''")+"'" + " then 1 else 0 end, 0 )) " ;             
      }  
      if (b_orgj) {
        sql +=      " , sum(coalesce(case when t1.orgj=" + uv_orgj + " then 1 else 0 end, 0 )) " ;                         
      }  
      if (b_sifgrup) {
        sql +=      " , sum(coalesce(case when t1.sifgrup=" + uv_sifgrup + " then 1 else 0 end, 0 )) " ;
      
      }  
      if (b_sifpart) {
        sql +=      " , sum(coalesce(case when t1.sifpart=" + uv_sifpart + " then 1 else 0 end, 0 )) " ;
                         
      }  
      if (b_napomena) {
        // Comparison ignores case because both sides are upper-cased, and any % or _ typed by the
        // user acts as a LIKE wildcard.
        sql +=      " , sum(coalesce(case when upper(t1.napomena) like '%" + uv_napomena.toUpperCase().replace("'","''") + "%' then 1 else 0 end, 0 )) " ;                         
      }  
      sql    +=     
              " from o_tstavka t1 "+
              " left join o_tvrtem t2 on " +
              "    t2.poduzece=t1.poduzece "   +
              "and t2.vrtem   =t1.vrtem " +
              " where "+
              "        t1.poduzece = "+w_poduzece+
              "   and t1.godina   = "+w_godina+" ";
      // Raw extra conditions; they come before GROUP BY, so they filter single rows, not groups.
      sql   +=sql_where; 
      // Positional grouping on the first three select items: vrtem, naztemk, brtem.
      sql += " group by 1,2,3 ";
      if ( b_oddoosa ||         
           b_brtem ||
           b_vrtem ||
           b_sifprom ||
           b_datprom ||
           b_konto ||
           b_orgj ||
           b_sifgrup ||
           b_sifpart ||
           b_napomena ) {
        // Starting the sum at 0 lets each active filter add its own "+ term". For example, with
        // b_brtem and b_orgj set this reads "having (0 + sum(...brtem...) + sum(...orgj...)) > 0".
        sql += " having (0 ";    
        if (b_oddoosa) {
          sql +=      " + sum(coalesce(case when t1.sifosa between " + uv_od_osa + " and "+ uv_do_osa +" then 1 else 0 end, 0 )) " ;                   
        }  
        if (b_brtem) {
          sql +=      " + sum(coalesce(case when t1.brtem=" + uv_brtem + " then 1 else 0 end, 0 )) " ;                   
        }  
        if (b_vrtem) {
          sql +=      " + sum(coalesce(case when t1.vrtem=" + uv_vrtem + " then 1 else 0 end, 0 )) " ;                        
        }  
        if (b_sifprom) {
          sql +=      " + sum(coalesce(case when t1.sifprom=" + uv_sifprom + " then 1 else 0 end, 0 )) " ;                          
        }  
        if (b_datprom) {
          sql +=      " + sum(coalesce(case when t1.datprom=" + "'"+Fun.FormatDate(uv_datprom,"yyyy-MM-dd")+"'" + " then 1 else 0 end, 0 )) " ;               
        }  
        if (b_konto) {
          sql +=      " + sum(coalesce(case when t1.konto=" + "'"+(uv_konto+"00000000").substring(0,8).replace("'","''")+"'" + " then 1 else 0 end, 0 )) " ;              
        }  
        if (b_orgj) {
          sql +=      " + sum(coalesce(case when t1.orgj=" + uv_orgj + " then 1 else 0 end, 0 )) " ;                       
        }  
        if (b_sifgrup) {
          sql +=      " + sum(coalesce(case when t1.sifgrup=" + uv_sifgrup + " then 1 else 0 end, 0 )) " ;                      
        }  
        if (b_sifpart) {
          sql +=      " + sum(coalesce(case when t1.sifpart=" + uv_sifpart + " then 1 else 0 end, 0 )) " ;                      
        }  
        if (b_napomena) {
          sql +=      " + sum(coalesce(case when upper(t1.napomena) like '%" + uv_napomena.toUpperCase().replace("'","''") + "%' then 1 else 0 end, 0 )) " ;                    
        }  
        sql += " ) > 0 ";            
      }     
      // LIMIT comes before the optional OFFSET; page two gives "LIMIT 200  OFFSET 200".
      sql += " order by " + sql_sort + " LIMIT 200 " + sql_skip; 
  
              
      Statement stmt_read = con.createStatement();
      ResultSet rs = stmt_read.executeQuery(sql);

      Vector results = new Vector();
      Vector red = null;
      wbrojac = 200;
      // Stops at wbrojac rows or at the end of the result, whichever comes first.
      for (int i=0;i<wbrojac && rs.next();i++){
        red = new Vector();      
        red.add(new Integer(Fun.myGetInt(rs,"vrtem")));
        red.add(Fun.myGetString(rs,"naztemk").trim()); 
        red.add(new Integer(Fun.myGetInt(rs,"brtem")));
        red.add(Fun.myGetDate(rs,"dattem"));
        red.add(Fun.myGetDate(rs,"datprom"));   
        
      
        // The three value columns are stored as the text RFormat returns (arguments 0 and 18), not
        // as numbers, which is why pomrefresh gives them the plain right-aligned renderer.
        red.add(RFormat.RFormat(Fun.myGetDouble(rs,"nabvri"),0,18));
        red.add(RFormat.RFormat(Fun.myGetDouble(rs,"revvri"),0,18));
        red.add(RFormat.RFormat(Fun.myGetDouble(rs,"amovri"),0,18));
        red.add(new Integer(Fun.myGetInt(rs,"stavaka")));
        
        results.add(red);
      }
      
      rs.close();
      stmt_read.close();
      
      return (results);
      
    }
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return (null);
    }
  
  
  }
  
  /**
   * setDataVector fires a structure change that makes the JTable rebuild its columns, so the
   * header renderer, widths and cell renderers are set again after every reload. Only the first
   * setModel call replaces the model; later calls pass the same _model.
   */
  public void  pomrefresh(){
      
     //label: dohvat pocetnih podataka u listu ili tablicu
    

    String[] par = {"","","","","","",""};
    par[0] = w_poduzece;
    par[1] = w_nivo;
    par[2] = w_skladiste;
    par[3] = w_trgovina;
    par[4] = w_godina;
    par[5] = w_status;
    par[6] = w_operater;
    

    Vector pom = getFileStats();
    _model.setDataVector(pom, vnames);
    jt.setModel(_model);


    //spoji header temeljnice
    MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
     
    Enumeration enum1 = jt.getColumnModel().getColumns();
    while( enum1.hasMoreElements() ) {
      ((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);
    }
    
    // Preferred widths for the nine columns, kept as set because auto-resize is off.
    jt.getColumnModel().getColumn(0).setPreferredWidth(75);
    jt.getColumnModel().getColumn(1).setPreferredWidth(80);
    jt.getColumnModel().getColumn(2).setPreferredWidth(80);
    jt.getColumnModel().getColumn(3).setPreferredWidth(90);
    jt.getColumnModel().getColumn(4).setPreferredWidth(90);
    jt.getColumnModel().getColumn(5).setPreferredWidth(100);
    jt.getColumnModel().getColumn(6).setPreferredWidth(110);
    jt.getColumnModel().getColumn(7).setPreferredWidth(100);
    jt.getColumnModel().getColumn(8).setPreferredWidth(60);
   
    // For Integer cells: 1234 shows as "1234 " with a trailing space for padding.
    DecimalFormat broj = new DecimalFormat("#####0");

    ColorCellRenderer renderer_left = new ColorCellRenderer();
    renderer_left.setHorizontalAlignment(SwingConstants.LEFT);
    ColorCellRenderer renderer_right = new ColorCellRenderer();
    renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
    ColorDecimalRenderer decimal_right = new ColorDecimalRenderer(broj);
    decimal_right.setHorizontalAlignment(SwingConstants.RIGHT);
    DateRenderer  renderer_date = new DateRenderer ();

    renderer_date.setHorizontalAlignment(SwingConstants.CENTER);
    // Columns 0, 2 and 8 hold Integer objects, 3 and 4 hold dates, and 5 to 7 hold formatted text,
    // which matches the renderers chosen below.
    TableColumn namecol0 = jt.getColumnModel().getColumn(0);
    namecol0.setCellRenderer(decimal_right);
    
    TableColumn namecol1 = jt.getColumnModel().getColumn(1);
    namecol1.setCellRenderer(renderer_left);
    
    TableColumn namecol2 = jt.getColumnModel().getColumn(2);
    namecol2.setCellRenderer(decimal_right);
    
    TableColumn namecol3 = jt.getColumnModel().getColumn(3);
    namecol3.setCellRenderer(renderer_date);
    
    TableColumn namecol4 = jt.getColumnModel().getColumn(4);
    namecol4.setCellRenderer(renderer_date);
    
    TableColumn namecol5 = jt.getColumnModel().getColumn(5);
    namecol5.setCellRenderer(renderer_right);
    
    TableColumn namecol6 = jt.getColumnModel().getColumn(6);
    namecol6.setCellRenderer(renderer_right);
    
    TableColumn namecol7 = jt.getColumnModel().getColumn(7);
    namecol7.setCellRenderer(renderer_right);
    
    TableColumn namecol8 = jt.getColumnModel().getColumn(8);
    namecol8.setCellRenderer(decimal_right);
    
    jt.clearSelection();            
      
    
  }
  
  
  
  /**
   * Adds nothing to DefaultTableCellRenderer; it is the common base of the decimal and date
   * renderers.
   */
  class ColorCellRenderer extends DefaultTableCellRenderer {
    public ColorCellRenderer() {
      super();
    }
    
    public Component getTableCellRendererComponent(JTable table,Object value,
                                                  boolean isSelected,boolean hasFocus, int row, int column) {
      Component pt = super.getTableCellRendererComponent(table,value,isSelected,hasFocus,row,column);
      return pt;
    }
  }

   /**
    * Renderer that formats integer values with the given decimal format, right aligned.
    */
   class ColorDecimalRenderer extends ColorCellRenderer {
     DecimalFormat formatter;
     ColorDecimalRenderer(String pattern) {
       this(new DecimalFormat(pattern));
     }

     ColorDecimalRenderer(DecimalFormat formatter) {
       super();
       this.formatter = formatter;
       setHorizontalAlignment(SwingConstants.RIGHT);
     }

     /**
      * Null shows blank, an Integer goes through the pattern, and anything else uses toString;
      * every non-null value gets a trailing space.
      */
     public void setValue(Object value) {
       if (value == null)
         setText("");
       else if (value instanceof Integer)
         setText(formatter.format(((Integer) value).intValue()) + " ");
       else 
         setText(value.toString()+" "); 
     }
   } 
  
  class DateRenderer extends ColorCellRenderer {
    /**
     * Fixed day.month.year pattern; non-null values go to DateFormat.format, which accepts only
     * Date or Number objects.
     */
    DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");   

    public DateRenderer() { super(); }

    public void setValue(Object value) {
      // Fallback to the default date format when the formatter is null.
      if (formatter == null) {
        formatter = DateFormat.getDateInstance();
        setHorizontalAlignment(SwingConstants.CENTER);;
      }
      setText((value == null) ? "" : formatter.format(value));
      setHorizontalAlignment(SwingConstants.CENTER);;
    }
  }  
  
  
  /**
   * Reads the tchk rows for this company and program 'Gk01p01', sorted by the first three columns,
   * and parses column 5 of the first row as an int into w_konto8. It returns true even if the
   * query or the parse fails.
   */
  private boolean read_chk(){
    try { 
      String sql = "select * from tchk where  poduzece     = "+w_poduzece+
                                         " and program  = 'Gk01p01' "+
                     " order by 1,2,3 ";
    
      Statement stmt_read = con.createStatement();
      ResultSet rs = stmt_read.executeQuery(sql);
      if (rs.next()) {
        w_konto8 = Integer.parseInt(rs.getString(5));
      }
      rs.close();
      stmt_read.close();
    }
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    return (true);  
  }
  
  /**
   * Entry point; args must carry the seven context values the constructor reads.
   */
  public static void main(String[] args) {
    try {
      // create the frame
    	Oa10p01 tf = new Oa10p01(args);
      tf.setVisible(true);
    } catch (Exception e) {
      e.printStackTrace();
      System.out.println("Error in main");
    }
  }
}
