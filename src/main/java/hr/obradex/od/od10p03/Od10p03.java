/*
 * Shows a yearly summary of tobusta rows in a table and launches the add, change, delete, print
 * and search programs for the selected row. The constructor reads settings through IniXml, opens
 * the shared JDBC connection con, loads rows with getFileStats and builds the 13-column table.
 * Each button first checks Autorizacija and then passes the context fields p_* plus key values
 * from the selected row. pomrefresh reruns the same query into _model and must reapply widths and
 * renderers, because replacing the model rebuilds the table's columns. The connection has to be
 * open before getFileStats runs, and it is closed when the window closes.
 */
package hr.obradex.od.od10p03;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.DecimalRenderer;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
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
import java.sql.Types;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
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

/**
 * The frame owns the connection, the table and the message label, and all button handlers and
 * pomrefresh share them.
 */
public class Od10p03 extends MyJFrame
{
  public String w_prghelp=     "Od10p03"; 
  public String helpDirectory = ""; 
  public String databaseDirectory = ""; 
  public String sNameOfPdf = ""; 
  public String acrobatpath = ""; 
  public String pdfDirectory = "";
  public String dbDriver = "";
  public String dbUrl = "";
  public String dbUser = "";
  public String dbPassword = "";
  public Connection con;
  public int wbrojac = 0;
  JLabel poruka;
  /**
   * This is put into the query text directly after the date-range condition, so any non-empty
   * value must begin with a connective such as "and". While it is empty, only the poduzece and
   * year filters apply. It is also passed to Od10p03_5 so that printing uses the same filter.
   */
  public String sql_where = "";
  /**
   * The p_* fields hold the launch arguments in order 0 to 6 and are copied into every par array
   * handed to other programs.
   */
  public String p_poduzece = "0";
  public String p_nivo = "0";
  public String p_skladiste = "0";
  public String p_trgovina = "0";
  public String p_godina = "0";
  public String p_status = "0";
  public String p_operater = "";
  
  //*****************************************************************************************
  //
  // Constructor metoda
  //
  //*****************************************************************************************

  Od10p03 f1;
  JTable jt;
  Vector vnames;
  /**
   * Starts empty and is only filled by pomrefresh. The table built in the constructor uses its own
   * model until the first refresh swaps this one in.
   */
  DefaultTableModel _model = new DefaultTableModel(); 
    
  /**
   * args needs at least seven elements, otherwise the assignments below throw before the frame
   * exists. args[0] must parse as a long and args[4] is the year, both read again by getFileStats.
   */
  public Od10p03(String[] args)
  {   
    super.setTitle(Fun.Convert("Odr`avanje obustava"));
    setSize(800, 530);
    Fun.center(this);
    f1 = this;
    p_poduzece = args[0];
    p_nivo = args[1];
    p_skladiste = args[2];
    p_trgovina = args[3];
    p_godina = args[4];
    p_status = args[5];
    p_operater = args[6];
    
    // A failure here is only printed. The lookups below then take whatever IniXml.opcije holds,
    // with "N/A" as each default.
    try {
       IniXml.IniXml(); 
       }
       catch(Exception ep) {
       ep.printStackTrace();
    }
    
    helpDirectory = IniXml.opcije.get("helpDirectory", "N/A"); 
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A"); 
    pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
    dbDriver = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl = IniXml.opcije.get("dbUrl", "N/A");
    dbUser = IniXml.opcije.get("dbUser", "N/A");
    dbPassword = IniXml.opcije.get("dbPassword", "N/A");
        
    // If the driver or connection fails, con stays null. getFileStats then catches the resulting
    // exception and returns null, and the JTable shows no rows.
    try
    {
      String databaseDriverName = dbDriver;
      Class.forName( databaseDriverName ).newInstance();
      con = DriverManager.getConnection( dbUrl,dbUser,dbPassword);

    }catch ( Exception sqle )
    {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage() );
    }

    // Closing the connection on window close swallows every exception, including the one thrown
    // when con is null.
    this.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
      try
      {
         con.close();
      }
      catch(Exception e1)
      {
      }
    }  });


    // The row vectors from getFileStats must keep the same order as the 13 header names below.
    // Column 5 holds the date even though the query selects it last.
    Vector stats = getFileStats(args);
    vnames = new Vector<>();
    
    vnames.add( Fun.Convert("\u0160ifra"));
    vnames.add(Fun.Convert( "Prezime"));
    vnames.add(Fun.Convert( "Ime"));
    vnames.add(Fun.Convert( "Vjerovnik"));
    vnames.add(Fun.Convert( "Naziv\nvjerovnika"));
    vnames.add(Fun.Convert( "Zadnja\nrata"));
    vnames.add(Fun.Convert( "Pla}eno\nrata"));
    vnames.add(Fun.Convert( "Ostalo\nrata"));
    vnames.add(Fun.Convert( "Pla}eni\niznos"));
    vnames.add(Fun.Convert( "Ostalo\nza platiti"));
    vnames.add(Fun.Convert( "Pla}eni\niznos dev."));
    vnames.add(Fun.Convert( "Ostalo\nza platiti"));
    vnames.add(Fun.Convert( "Partija\nkredita"));
 
    
    // AUTO_RESIZE_OFF keeps the preferred widths set below. Those add up to 1050 pixels against an
    // 800-pixel frame, so a horizontal scroll bar appears.
    jt = new JTable( stats , vnames );
    jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    jt.setColumnSelectionAllowed(false);
           
    JScrollPane jsp = new JScrollPane( jt );
    // jsp is added again after the layout becomes a BoxLayout. Container.add first removes a
    // component from its parent, so it appears only once, at the top.
    getContentPane().add( jsp, "Center" );
    getContentPane().setBounds(75,90,800,800);

    Font pomfont = new Font("Dialog",1,12);
    
    jt.getTableHeader().setFont(pomfont);
    MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
    // Every header gets the multi-line renderer so that the "\n" in names such as "Zadnja\nrata"
    // can split across header lines.
    Enumeration enum1 = jt.getColumnModel().getColumns();
    while (enum1.hasMoreElements())
      ((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);
    
    jt.getColumnModel().getColumn(0).setPreferredWidth(40);
    jt.getColumnModel().getColumn(1).setPreferredWidth(90);
    jt.getColumnModel().getColumn(2).setPreferredWidth(80);
    jt.getColumnModel().getColumn(3).setPreferredWidth(60);
    jt.getColumnModel().getColumn(4).setPreferredWidth(160);
    jt.getColumnModel().getColumn(5).setPreferredWidth(75);
    jt.getColumnModel().getColumn(6).setPreferredWidth(55);
    jt.getColumnModel().getColumn(7).setPreferredWidth(50);
    jt.getColumnModel().getColumn(8).setPreferredWidth(80);
    jt.getColumnModel().getColumn(9).setPreferredWidth(80);
    jt.getColumnModel().getColumn(10).setPreferredWidth(80);
    jt.getColumnModel().getColumn(11).setPreferredWidth(80);
    jt.getColumnModel().getColumn(12).setPreferredWidth(120);
        
    // The pattern always shows two decimals and groups by three digits, so 1234567.5 becomes
    // 1,234,567.50. The separator characters follow the default locale.
    DecimalFormat iznos = new DecimalFormat("##,###,##0.00");
    DefaultTableCellRenderer iznos_right = new DecimalRenderer(iznos);
    iznos_right.setHorizontalAlignment(SwingConstants.RIGHT);
        
    DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
    renderer_right.setHorizontalAlignment(SwingConstants.RIGHT); 
    DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
    renderer_left.setHorizontalAlignment(SwingConstants.LEFT);
    DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
    renderer_center.setHorizontalAlignment(SwingConstants.CENTER);   // poravnavanje
    
    TableColumn namecol0 = jt.getColumnModel().getColumn(0);
    namecol0.setCellRenderer(renderer_right);

    TableColumn namecol1 = jt.getColumnModel().getColumn(1);
    namecol1.setCellRenderer(renderer_left);

    TableColumn namecol2 = jt.getColumnModel().getColumn(2);
    namecol2.setCellRenderer(renderer_left);

    TableColumn namecol3 = jt.getColumnModel().getColumn(3);
    namecol3.setCellRenderer(renderer_right);

    TableColumn namecol4 = jt.getColumnModel().getColumn(4);
    namecol4.setCellRenderer(renderer_left);
    
    
    // Column 5 holds the max(datisp) value, shown as dd.MM.yyyy by DateRenderer.
    TableColumn namecol6 = jt.getColumnModel().getColumn(5);
    namecol6.setCellRenderer(new DateRenderer());
    
    TableColumn namecol7 = jt.getColumnModel().getColumn(6);
    namecol7.setCellRenderer(renderer_right);

    TableColumn namecol8 = jt.getColumnModel().getColumn(7);
    namecol8.setCellRenderer(renderer_right);
    
    // Columns 8 to 11 hold the four summed amounts and share one right-aligned decimal renderer.
    TableColumn namecol9 = jt.getColumnModel().getColumn(8);
    namecol9.setCellRenderer(iznos_right);
    
    TableColumn namecol10 = jt.getColumnModel().getColumn(9);
    namecol10.setCellRenderer(iznos_right);
    
    TableColumn namecol11 = jt.getColumnModel().getColumn(10);
    namecol11.setCellRenderer(iznos_right);
    
    TableColumn namecol12 = jt.getColumnModel().getColumn(11);
    namecol12.setCellRenderer(iznos_right);
    
        
    JButton JB_dodavanje =new JButton("Dodavanje");     JB_dodavanje.setMnemonic(KeyEvent.VK_D);
    JButton JB_mijenjanje =new JButton("Mijenjanje");   JB_mijenjanje.setMnemonic(KeyEvent.VK_M);
    JButton JB_brisi =new JButton("Brisanje");          JB_brisi.setMnemonic(KeyEvent.VK_B);
    JButton JB_stampa =new JButton(Fun.Convert("[tampa"));          JB_stampa.setMnemonic(KeyEvent.VK_P);
    JButton JB_trazi =new JButton(Fun.Convert("Tra`i"));                    JB_trazi.setMnemonic(KeyEvent.VK_T);

    JButton JB_refres =new JButton(Fun.Convert("Osvije`i"));          JB_refres.setMnemonic(KeyEvent.VK_O);
    JButton JB_help =new JButton(Fun.Convert("Pomo}"));               JB_help.setMnemonic(KeyEvent.VK_H);
 
    
    JB_dodavanje.addActionListener (new ActionListener()
    { 
      public void actionPerformed( ActionEvent evt) {
        // Index 6 carries the program name for Autorizacija and is replaced by p_operater only
        // after the check passes. Indexes 7 and 8 start as "0" and "I".
        String[] par={"","","","","","","","0","I"};     
        par[0] =p_poduzece;
        par[1] =p_nivo;
        par[2] =p_skladiste;
        par[3] =p_trgovina;
        par[4] =p_godina;
        par[5] =p_status;
        par[6] ="Od10p03_1" ;
        if (Autorizacija.Autorizacija(par) == true) {
          try {
            par[6] =p_operater ;
            jt.clearSelection();
            // The frame is passed as f1, which refers to this same frame because inner classes
            // cannot use a bare this for the outer frame.
            Od10p03_1.main(par,f1);
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert(""));
          } catch(Exception ep) {ep.printStackTrace(); }
        } else { Fun.Greska(f1); }
      }
    } );
        
        
    JB_mijenjanje.addActionListener (new ActionListener()
    { 
      public void actionPerformed( ActionEvent evt) {
        String[] par={"","","","","","","","0","0",""};     
        par[0] =p_poduzece;
        par[1] =p_nivo;
        par[2] =p_skladiste;
        par[3] =p_trgovina;
        par[4] =p_godina;
        par[5] =p_status;
        par[6] ="Od10p03_1" ;
        if (Autorizacija.Autorizacija(par) == true) {
          try {
            par[6] =p_operater ;
            // getSelectedRow returns -1 when nothing is selected, which leads to the message
            // branch.
            int yk=jt.getSelectedRow();  poruka.setForeground(Color.red);  poruka.setText(Fun.Convert(""));
            if (yk>-1) {
              // getValueAt takes view coordinates. Converting the model columns 0, 3 and 12 keeps
              // reading sifrad, sifpart and partija_k even after the user drags columns into a new
              // order. These three values identify one grouped row.
              par[7]=jt.getValueAt(yk,jt.convertColumnIndexToView(0)).toString().trim();
              par[8]=jt.getValueAt(yk,jt.convertColumnIndexToView(3)).toString().trim();
              par[9]=jt.getValueAt(yk,jt.convertColumnIndexToView(12)).toString().trim();
              jt.clearSelection();
              Od10p03_2.main(par,f1);
            }  else {
              poruka.setForeground(Color.red);  poruka.setText(Fun.Convert("Selektiraj \u0161ifru za mijenjanje"));
            }
          } catch(Exception ep) {ep.printStackTrace(); }
        } else { Fun.Greska(f1); }
      }
    } );    


    JB_brisi.addActionListener (new ActionListener()
    {
      public void actionPerformed( ActionEvent evt)
      {
        // The selection is read before the authorization check. A refused user gets Fun.Greska
        // whether or not a row is selected.
        int yk=jt.getSelectedRow();   
        String[] par={"","","","","","","","0","0",""};     
        par[0] =p_poduzece;
        par[1] =p_nivo;
        par[2] =p_skladiste;
        par[3] =p_trgovina;
        par[4] =p_godina;
        par[5] =p_status;
        par[6] ="Od10p03_1" ;
        if (Autorizacija.Autorizacija(par) == true) {
          try { if (yk>-1) {
            par[6] =p_operater ;
              par[7]=jt.getValueAt(yk,jt.convertColumnIndexToView(0)).toString().trim();
              par[8]=jt.getValueAt(yk,jt.convertColumnIndexToView(3)).toString().trim();
              par[9]=jt.getValueAt(yk,jt.convertColumnIndexToView(12)).toString().trim();
              poruka.setForeground(Color.green);  poruka.setText(Fun.Convert(""));
              // Od10p03_3 runs only when the yes/no dialog returns true. Cancelling leaves the row
              // and the message label unchanged.
              if (Fun.DaNeDialog(f1,Fun.Convert("@elite li stvarno obrisati\nozna~enu obustavu(e)?"))) {
              Od10p03_3.main(par,f1);
              }
          } else { poruka.setForeground(Color.red);  poruka.setText(Fun.Convert("Selektiraj stavku za brisanje")); }
          } catch(Exception ep) {ep.printStackTrace(); }
        } else { Fun.Greska(f1); } }
    } );

            
    JB_stampa.addActionListener (new ActionListener()
    { 
      public void actionPerformed( ActionEvent evt) {
        String[] par={"","","","","","","","","",""};     
        par[0] =p_poduzece;
        par[1] =p_nivo;
        par[2] =p_skladiste;
        par[3] =p_trgovina;
        par[4] =p_godina;
        par[5] =p_status;
        par[6] ="Od10p03_5" ;
        if (Autorizacija.Autorizacija(par) == true) {
          try {
            par[6] =p_operater ;
            // The print program receives the current filter text, so its output matches the rows
            // this query selects.
            par[7] =sql_where;
            Od10p03_5 myprg=new Od10p03_5();
            myprg.main(par);
            poruka.setForeground(Color.red);  poruka.setText(Fun.Convert("")); }
          catch(Exception ep) { ep.printStackTrace(); }
          } else { Fun.Greska(f1); }
      }
    } );
    
        
    JB_trazi.addActionListener (new ActionListener()
    { 
      public void actionPerformed( ActionEvent evt) {
        // This array has only seven elements, and index 6 still holds the program name when
        // Od10p03_4 receives it, because no operator is put in here.
        String[] par={"","","","","","",""};     
        par[0] =p_poduzece;
        par[1] =p_nivo;
        par[2] =p_skladiste;
        par[3] =p_trgovina;
        par[4] =p_godina;
        par[5] =p_status;
        par[6] ="Od10p03_4" ;
        if (Autorizacija.Autorizacija(par) == true) {
          try {
            Od10p03_4.main(par,f1);
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert(""));
          } catch(Exception ep) {ep.printStackTrace(); }
          } else { Fun.Greska(f1); }
      }
    } );
    
        
    JB_refres.addActionListener (new ActionListener() {
      public void actionPerformed( ActionEvent evt) { pomrefresh(); } } );    

    
   
    JB_help.addActionListener( new ActionListener() {
      public void actionPerformed( ActionEvent evt) {
        // The help path is helpDirectory plus "/Od10p03.pdf" built from w_prghelp. With the "N/A"
        // default it becomes "N/A/Od10p03.pdf".
        String[] ppp={helpDirectory+"/"+w_prghelp+".pdf"}; 
        try {
          Fun.run(ppp);
        } catch(Exception e) {
        e.printStackTrace();
        }
    
    } } );

    // The listeners above read poruka only when a button is clicked, so creating it after them is
    // fine. It starts as a single space so the label keeps its height.
    poruka = new JLabel(" ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    JPanel p1=new JPanel();
    // JPanel uses FlowLayout by default, which ignores the "Center" constraint, so the label and
    // the buttons below are simply centered in a row.
    p1.add(poruka,"Center");
    p1.setPreferredSize(new Dimension(590, 30));
    
    
    JPanel p = new JPanel();
    p.add(JB_dodavanje,"Center");
    p.add(JB_mijenjanje,"Center");
    p.add(JB_brisi,"Center");
    p.add(JB_stampa,"Center");
    p.add(JB_trazi,"Center");
    p.add(JB_refres,"Center");
    p.add(JB_help,"Center");


    // Replacing the content pane's layout stacks the table, the message row and the button row
    // from top to bottom.
    Container contentPane = getContentPane();
    BoxLayout frmbox = new BoxLayout(contentPane,BoxLayout.Y_AXIS);
    contentPane.setLayout(frmbox);
    contentPane.add(jsp);
    contentPane.add(p1);
    contentPane.add(p);
  }


  /**
   * Returns one Vector per group of worker, partner and partija_k, or null when any step throws,
   * including a non-numeric args[0]. Only args[0] and args[4] are read.
   */
  public Vector getFileStats(String[] args)
  {
    try {
      // In each group, rows with brobrad=0 count as outstanding and all other rows as paid. For
      // example, three rows with brobrad 5, 7 and 0 and iznos 100 each give rataplac 2, rataost 1,
      // iznosplac 200 and iznosost 100. The iznosd sums split the same way. Both joins are left
      // joins, so a missing tradniko or tpartner row yields nulls rather than dropping the group.
      // Rows are ordered by sifrad and then sifpart.
      String sql = "select   t1.sifrad,      " +
                   "         t2.prezime,     " +
                   "         t2.ime,         " +
                   "         t1.sifpart,     " +
                   "         t3.nazpart1,    " +
                   "         t1.partija_k,   " +
                   "sum(case when t1.brobrad=0 then 0            else 1                        end) as rataplac,            " +
                   "sum(case when t1.brobrad=0 then 1            else 0                        end) as rataost,             " +
                   "sum(case when t1.brobrad=0 then 0            else t1.iznos                 end) as iznosplac,           " +
                   "sum(case when t1.brobrad=0 then t1.iznos            else 0                               end) as iznosost,            " +
                   "sum(case when t1.brobrad=0 then 0                   else t1.iznosd                       end) as iznosdplac,          " +
                   "sum(case when t1.brobrad=0 then t1.iznosd           else 0               end) as iznosdost,           " +
                   "max(t1.datisp) as zadnja  " +
                   "from tobusta t1 " +
                   "left join tradniko t2 on    " +
                   "    t2.poduzece= t1.poduzece and " +
                   "    t2.sifrad  = t1.sifrad     " +
                   "     " +
                   "left join tpartner t3 on        " +
                   "        t3.poduzece= t1.poduzece and " +
                   "        t3.sifpart = t1.sifpart      " + 
                   "where  " +
                   "    t1.poduzece = ? and  " +
                   
                   " t1.datisp between ? and ? " +    sql_where + " " +
                   "group by  " +
                   "        t1.sifrad,  " +
                   "        t2.prezime, " +
                   "        t2.ime,     " +
                   "        t1.sifpart, " +
                   "        t3.nazpart1," +
                   "        t1.partija_k " +
                   "order by 1,4";

      // The range runs from the year string followed by "0101" up to the same string followed by
      // "1231", and both limits are inclusive under BETWEEN.
      Date ldatod;
      try { ldatod= Fun.Str2Date(args[4].trim()+"0101", "yyyyMMdd"); } catch(Exception e) { ldatod=null; } 
      Date ldatdo;
      try { ldatdo= Fun.Str2Date(args[4].trim()+"1231", "yyyyMMdd"); } catch(Exception e) { ldatdo=null; } 
       
      PreparedStatement stmt = con.prepareStatement( sql );
      stmt.setLong( 1, Long.parseLong(args[0].trim()) );
      // If a date failed to parse, the parameter is bound as NULL. BETWEEN with a NULL limit is
      // never true in SQL, so the query returns no rows rather than failing.
      if (ldatod!=null)     stmt.setDate( 2, new java.sql.Date(ldatod.getTime()) );
      else                  stmt.setNull( 2, Types.DATE );
      if (ldatdo!=null)     stmt.setDate( 3, new java.sql.Date(ldatdo.getTime()) );
      else                  stmt.setNull( 3, Types.DATE );
      ResultSet rs = stmt.executeQuery();

      Vector results  = new Vector();
      Vector red = null;
      while( rs.next() )
      { red = new Vector();
        red.add( new Integer(    Fun.myGetInt(rs,"sifrad")));
        red.add( Fun.myGetString(rs,"prezime").trim());
        red.add( Fun.myGetString(rs,"ime").trim());
        red.add( new Long(      Fun.myGetLong(rs,"sifpart")));
        red.add( Fun.myGetString(rs,"nazpart1").trim());
        red.add( Fun.myGetDate(rs,"zadnja"));
        red.add( new Integer(    Fun.myGetInt(rs,"rataplac")));
        red.add( new Integer(    Fun.myGetInt(rs,"rataost")));
        red.add( new Double(   Fun.myGetDouble(rs,"iznosplac")));
        red.add( new Double(   Fun.myGetDouble(rs,"iznosost")));
        red.add( new Double(   Fun.myGetDouble(rs,"iznosdplac")));
        red.add( new Double(   Fun.myGetDouble(rs,"iznosdost")));
        red.add( Fun.myGetString(rs,"partija_k").trim());
        results.add(red);
      }
      rs.close();
      stmt.close();

      return results;
    } catch( Exception sqle )
    {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage() );
      return null;
    }
  }

  /**
   * Centers the cell and formats it as dd.MM.yyyy: two-digit day, two-digit month and four-digit
   * year, separated by dots.
   */
  class DateRenderer extends DefaultTableCellRenderer 
  {
    DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");

    public DateRenderer() {
      super();
    }

    /**
     * A null value, such as a group without datisp, is shown as an empty cell.
     */
    public void setValue(Object value) {
      if (formatter==null) {
        formatter = DateFormat.getDateInstance();
        setHorizontalAlignment(SwingConstants.CENTER);
      }
      setText((value == null) ? "" : formatter.format(value));
      setHorizontalAlignment(SwingConstants.CENTER);
    }
  }


  /**
   * Reruns the query with the same context. getFileStats reads only par[0] and par[4], so putting
   * the operator at index 6 does not affect the rows.
   */
  public void pomrefresh() {

        String[] par={"","","","","","",""};
        par[0] =p_poduzece;
        par[1] =p_nivo;
        par[2] =p_skladiste;
        par[3] =p_trgovina;
        par[4] =p_godina;
        par[5] =p_status;
        par[6] =p_operater;
        
        Vector pom =  getFileStats(par);
        // A null result from getFileStats clears the model's rows, because DefaultTableModel
        // replaces a null data vector with an empty one.
        _model.setDataVector( pom, vnames );
        // Setting the model makes JTable recreate its columns from it. That drops the header
        // renderers, widths and cell renderers, so all of them are set again below in the same
        // order as in the constructor.
        jt.setModel(_model);        

        MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
        Enumeration enum1 = jt.getColumnModel().getColumns();
        while (enum1.hasMoreElements())
            ((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);
        
        jt.getColumnModel().getColumn(0).setPreferredWidth(40);
        jt.getColumnModel().getColumn(1).setPreferredWidth(90);
        jt.getColumnModel().getColumn(2).setPreferredWidth(80);
        jt.getColumnModel().getColumn(3).setPreferredWidth(60);
        jt.getColumnModel().getColumn(4).setPreferredWidth(160);
        jt.getColumnModel().getColumn(5).setPreferredWidth(75);
        jt.getColumnModel().getColumn(6).setPreferredWidth(55);
        jt.getColumnModel().getColumn(7).setPreferredWidth(50);
        jt.getColumnModel().getColumn(8).setPreferredWidth(80);
        jt.getColumnModel().getColumn(9).setPreferredWidth(80);
        jt.getColumnModel().getColumn(10).setPreferredWidth(80);
        jt.getColumnModel().getColumn(11).setPreferredWidth(80);
        jt.getColumnModel().getColumn(12).setPreferredWidth(120);
                
        // Fresh renderer objects are created on every refresh and attached to the newly created
        // columns.
        DecimalFormat iznos = new DecimalFormat("##,###,##0.00");
        DefaultTableCellRenderer iznos_right = new DecimalRenderer(iznos);
        iznos_right.setHorizontalAlignment(SwingConstants.RIGHT);
        
        DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
        renderer_right.setHorizontalAlignment(SwingConstants.RIGHT); 
        DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
        renderer_left.setHorizontalAlignment(SwingConstants.LEFT);
        DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
        renderer_center.setHorizontalAlignment(SwingConstants.CENTER);   // poravnavanje
    
        TableColumn namecol0 = jt.getColumnModel().getColumn(0);
        namecol0.setCellRenderer(renderer_right);
        
        TableColumn namecol1 = jt.getColumnModel().getColumn(1);
        namecol1.setCellRenderer(renderer_left);
        
        TableColumn namecol2 = jt.getColumnModel().getColumn(2);
        namecol2.setCellRenderer(renderer_left);
        
        TableColumn namecol3 = jt.getColumnModel().getColumn(3);
        namecol3.setCellRenderer(renderer_right);
        
        TableColumn namecol4 = jt.getColumnModel().getColumn(4);
        namecol4.setCellRenderer(renderer_left);
        
        TableColumn namecol5 = jt.getColumnModel().getColumn(5);
        namecol5.setCellRenderer(new DateRenderer());
        
        TableColumn namecol6 = jt.getColumnModel().getColumn(6);
        namecol6.setCellRenderer(renderer_right);
        
        TableColumn namecol7 = jt.getColumnModel().getColumn(7);
        namecol7.setCellRenderer(renderer_right);
        
        TableColumn namecol8 = jt.getColumnModel().getColumn(8);
        namecol8.setCellRenderer(iznos_right);
        
        TableColumn namecol9 = jt.getColumnModel().getColumn(9);
        namecol9.setCellRenderer(iznos_right);
        
        TableColumn nameco20 = jt.getColumnModel().getColumn(10);
        nameco20.setCellRenderer(iznos_right);
        
        TableColumn nameco21 = jt.getColumnModel().getColumn(11);
        nameco21.setCellRenderer(iznos_right);
        
        // After a refresh, partija_k in column 12 is left-aligned.
        TableColumn nameco22 = jt.getColumnModel().getColumn(12);
        nameco22.setCellRenderer(renderer_left);
    }
    
    /**
     * Runs the constructor and shows the frame. An exception during construction is printed and
     * the frame is never shown.
     */
    public static void main(String[] args) {
      Od10p03 tf;
      try {
          tf = new Od10p03(args);
          tf.setVisible(true);
      } catch (Exception e) {
          e.printStackTrace();
          System.out.println("Error in main");
      }
    }
}
