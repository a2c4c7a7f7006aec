/*
 * Shows the weighing scales registered for one company and store in a read-only table and opens
 * the scale tools from buttons below it. main copies the seven launch arguments into static
 * fields, loads options through IniXml, opens the shared JDBC connection and builds the frame. The
 * constructor fills the table through getFileStats, and pomrefresh can reload it later through the
 * shared _model. Each tool button first passes the context fields and a program key to
 * Autorizacija, then hands the selected row's scale code, and for cloning the store code too, to
 * another program's main. The sync button copies articles that store 5000 has on its scales onto
 * free PLUs of this store's scales through sync_vage.
 */
package hr.obradex.mpvp.mp43p02;

import hr.obradex.mpvp.mp44p01.Mp44p01_3b;
import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.BorderLayout;
import java.awt.Color;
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
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class Mp43p02 extends MyJFrame {

  /**
   * Base name of the help PDF; the help button opens helpDirectory/Mp43p02.pdf.
   */
  public static String w_prghelp ="Mp43p02";

  public static String helpDirectory="";
  public static String databaseDirectory= "";
  public static String sNameOfPdf ="";
  public static String acrobatpath= "";
  public static String pdfDirectory= "";

  /**
   * Database settings filled by main from the IniXml options, with "N/A" as the fallback when a
   * key is absent.
   */
  public static String dbDriver="";
  public static String dbUrl="";
  public static String dbUser="";
  public static String dbPassword="";
  /**
   * One connection shared by every query in the class; main opens it before the frame is built and
   * closes it when the window closes. If opening fails it stays null, and every later query fails
   * inside its own try block.
   */
  public static Connection con;

  /**
   * Row count from the last count query in getFileStats, which uses it as the upper bound for
   * reading rows.
   */
  public static int wbrojac = 0;
  /**
   * Status line shared by the constructor, the handlers, pomrefresh and sync_vage. sync_vage reads
   * its colour to decide whether a warning is already being shown.
   */
  protected static JLabel poruka;

  public  static String sql_where="";
  /**
   * Launch context set by main from args[0] to args[6] in this order. The handlers pass these
   * values on, and the queries parse p_poduzece and p_trgovina as integers.
   */
  public static String p_poduzece="0"; 
  public static String p_nivo="0"; 
  public static String p_skladiste="0"; 
  public static String p_trgovina="0";
  public static String p_godina="0"; 
  public static String p_status="0";
  public static String p_operater="";

  JFrame f1;

  static JTable jt;
  /**
   * Column titles, kept static so that pomrefresh can reuse them when it replaces the table data.
   */
  static Vector vnames;
  /**
   * Model that pomrefresh fills and installs; the constructor builds the table from the query
   * result instead.
   */
  static DefaultTableModel _model = new DefaultTableModel();

  /**
   * Builds the frame from the rows returned by getFileStats(args); only args[0] (company) is read
   * there, and the store comes from p_trgovina, so main must set the static fields first.
   */
  public Mp43p02(String[] args) {

    super.setTitle(Fun.Convert("Odr`avanje PLU-ova na vagi"));
    setSize(800, 530);
    Fun.center(this);
    addWindowListener(new WindowAdapter() {
      @Override
      public void windowClosing(WindowEvent e) {
      }
    }
    );

    // Each row is a Vector of five strings: company, store, scale code, name and path.
    Vector stats = getFileStats(args);

    vnames = new Vector();
    
    vnames.add(Fun.Convert("Poduze}e"));
    vnames.add(Fun.Convert("Trgovina"));
    vnames.add(Fun.Convert("Vaga"));
    vnames.add(Fun.Convert("Naziv  "));
    vnames.add(Fun.Convert("Path   "));
    // Cells are never editable, so the table serves only for selecting a scale row.
    jt = new JTable(stats, vnames) {
      @Override
      public boolean isCellEditable(int rowIndex, int mColIndex) {
        return false;
      }
    };
    // With auto-resize off, the preferred widths below are kept and a horizontal scrollbar appears
    // when the columns are wider than the view.
    jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

    jt.setColumnSelectionAllowed(false);

    JScrollPane jsp = new JScrollPane(jt);
    // The scroll pane later moves into the form panel that becomes the content pane, so this
    // placement and these bounds do not set the final layout.
    getContentPane().add(jsp, BorderLayout.CENTER);
    getContentPane().setBounds(75, 90, 800, 800);

    Font pomfont = new Font("Dialog", Font.BOLD, 15);
    jt.getTableHeader().setFont(pomfont);

    jt.getColumnModel().getColumn(0).setPreferredWidth(80);
    jt.getColumnModel().getColumn(1).setPreferredWidth(80);
    jt.getColumnModel().getColumn(2).setPreferredWidth(80);
    jt.getColumnModel().getColumn(3).setPreferredWidth(344);
    jt.getColumnModel().getColumn(4).setPreferredWidth(244);

    // Columns 0 to 2 hold numeric codes, so they are right-aligned; name and path keep the default
    // alignment.
    DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
    renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
    TableColumn namecol = jt.getColumnModel().getColumn(0);
    namecol.setCellRenderer(renderer_right);
    
    TableColumn namecol1 = jt.getColumnModel().getColumn(1);
    namecol1.setCellRenderer(renderer_right);
    
    TableColumn namecol2 = jt.getColumnModel().getColumn(2);
    namecol2.setCellRenderer(renderer_right);


    JButton JB_dodavanje = new JButton("Konfiguracija PLU-ova");
    JB_dodavanje.setMnemonic(KeyEvent.VK_K);

    JButton JB_help = new JButton(Fun.Convert("Pomo}"));
    JB_help.setMnemonic(KeyEvent.VK_P);

    JButton JB_priprema = new JButton("Priprema PLU-ova SUNECO");
    JButton JB_priprema1 = new JButton("Priprema PLU-ova TXP-DIGITRON");
    JButton JB_metler1 = new JButton("Priprema PLU-ova METTLER");

    JButton JB_kloniraj = new JButton("Preuzmi iz vage");
    JButton JB_stampa = new JButton("\u0160tampa");
    JButton JB_sync = new JButton("Sync.5000");

    // The tool handlers share one pattern: they build a 14-slot parameter array, put the six
    // context values in slots 0 to 5 and a program key in slot 6 for the authorization check, then
    // overwrite slot 6 with the operator before the call.
    JB_dodavanje.addActionListener
    (new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent event) {

        // getSelectedRow returns -1 when no row is selected; that case only shows a message and
        // opens nothing.
        int yk = jt.getSelectedRow();

        String[] par = {"", "","", "","", "","","", "","", "","","", ""};

        par[0] = p_poduzece;
        par[1] = p_nivo;
        par[2] = p_skladiste;
        par[3] = p_trgovina;
        par[4] = p_godina;
        par[5] = p_status;
        par[6] ="Mp43p02_10";

        // Provjerimo autorizaciju
        if(  Autorizacija.Autorizacija(par)==true ) { 
          try {

            // The scale code is read from column 2 of the selected row; a null cell throws at
            // toString and ends in the catch below.
            if(yk > -1) {
              par[6] = p_operater;
              // Uzmem vagu
              par[7] = jt.getValueAt(yk,2).toString() ;
              // Konfiguracija vage
              Mp43p02_10.main(par);

              // The status text is cleared after the called program's main returns.
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert(""));
            }
            else {
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert("Selektiraj vagu za konfiguraciju" ));
            }
          } catch (Exception ep) {ep.printStackTrace();}
        } else {
          // Runs when the authorization check does not return true; nothing is opened.
          Fun.Greska(f1);
        }
      }
    }
    );//JB_dodavanje

    JB_stampa.addActionListener
    (new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent event) {

        int yk = jt.getSelectedRow();

        String[] par = {"", "","", "","", "","","", "","", "","","", ""};

        par[0] = p_poduzece;
        par[1] = p_nivo;
        par[2] = p_skladiste;
        par[3] = p_trgovina;
        par[4] = p_godina;
        par[5] = p_status;
        par[6] ="Mp43p02_5";

        // Provjerimo autorizaciju
        if(  Autorizacija.Autorizacija(par)==true ) { 
          try {

            if(yk > -1) {
              par[6] = p_operater;
              // Uzmem vagu
              par[7] = jt.getValueAt(yk,2).toString() ;
              // The method is called through an instance here, unlike the other buttons, which
              // call main on the class.
              Mp43p02_5 ppp = new Mp43p02_5();
              ppp.main(par);

              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert(""));
            }
            else {
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert("Selektiraj vagu za konfiguraciju" ));
            }
          } catch (Exception ep) {ep.printStackTrace();}
        } else {
          Fun.Greska(f1);
        }
      }
    }
    );//JB_stampa

    // SUNECO preparation: after authorization, sends the selected scale's code to Mp43p02_3b.main.
    JB_priprema.addActionListener
    (new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent event) {
        int yk = jt.getSelectedRow();
        String[] par = {"", "","", "","", "","","", "","", "","","", ""};

        par[0] = p_poduzece;
        par[1] = p_nivo;
        par[2] = p_skladiste;
        par[3] = p_trgovina;
        par[4] = p_godina;
        par[5] = p_status;
        par[6] ="Mp43p02_3b";

        // Provjerimo autorizaciju
        if(  Autorizacija.Autorizacija(par)==true ) { 
          try {
            // Test da li je neka od vaga selektirana
            if(yk > -1) {
              par[6] = p_operater;
              // Uzmem vagu
              par[7] = jt.getValueAt(yk,2).toString() ;
              Mp43p02_3b.main(par);

              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert(""));
            }
            else {
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert("Selektiraj vagu za slanje PLU-ova" ));
            }
          } catch (Exception ep) {ep.printStackTrace();}
        } else {
          Fun.Greska(f1);
        }
      }
    }
    );//new ActionListener

    // TXP-DIGITRON preparation: authorization uses the key Mp43p02_3b, and the call goes to
    // Mp43p02_3c.main.
    JB_priprema1.addActionListener
    (new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent event) {
        int yk = jt.getSelectedRow();
        String[] par = {"", "","", "","", "","","", "","", "","","", ""};

        par[0] = p_poduzece;
        par[1] = p_nivo;
        par[2] = p_skladiste;
        par[3] = p_trgovina;
        par[4] = p_godina;
        par[5] = p_status;
        par[6] ="Mp43p02_3b";

        // Provjerimo autorizaciju
        if(  Autorizacija.Autorizacija(par)==true ) { 
          try {
            // Test da li je neka od vaga selektirana
            if(yk > -1) {
              par[6] = p_operater;
              // Uzmem vagu
              par[7] = jt.getValueAt(yk,2).toString() ;
              Mp43p02_3c.main(par);

              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert(""));
            }
            else {
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert("Selektiraj vagu za slanje PLU-ova" ));
            }
          } catch (Exception ep) {ep.printStackTrace();}
        } else {
          Fun.Greska(f1);
        }
      }
    }
    );//new ActionListener

    
    JB_help.addActionListener
    (new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent event) {

        // The path is built from the configured help directory; if the key was missing it becomes
        // "N/A/Mp43p02.pdf".
        String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
        try {
          Fun.run(ppp);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
    );//new ActionListener

    // METTLER preparation goes to Mp44p01_3b from the other package, with the same parameter
    // layout as the other preparation buttons.
    JB_metler1.addActionListener
    (new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent event) {
        int yk = jt.getSelectedRow();
        String[] par = {"", "","", "","", "","","", "","", "","","", ""};

        par[0] = p_poduzece;
        par[1] = p_nivo;
        par[2] = p_skladiste;
        par[3] = p_trgovina;
        par[4] = p_godina;
        par[5] = p_status;
        par[6] ="Mp43p02_3b";

        // Provjerimo autorizaciju
        if(  Autorizacija.Autorizacija(par)==true ) { 
          try {
            // Test da li je neka od vaga selektirana
            if(yk > -1) {
              par[6] = p_operater;
              // Uzmem vagu
              par[7] = jt.getValueAt(yk,2).toString() ;
              Mp44p01_3b.main(par);

              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert(""));
            }
            else {
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert("Selektiraj vagu za slanje PLU-ova" ));
            }
          } catch (Exception ep) {ep.printStackTrace();}
        } else {
          Fun.Greska(f1);
        }
      }
    }
    );//new ActionListener

    // Cloning needs both the store (column 1, slot 7) and the scale (column 2, slot 8) of the
    // selected row, so its slots differ from the other tools.
    JB_kloniraj.addActionListener
    (new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent event) {

        int yk = jt.getSelectedRow();

        String[] par = {"", "","", "","", "","","", "","", "","","", ""};

        par[0] = p_poduzece;
        par[1] = p_nivo;
        par[2] = p_skladiste;
        par[3] = p_trgovina;
        par[4] = p_godina;
        par[5] = p_status;
        par[6] ="Mp43p02_1";

        // Provjerimo autorizaciju
        if(  Autorizacija.Autorizacija(par)==true ) { 
          try {

            if(yk > -1) {
              par[6] = p_operater;
              // Uzmem trgovinu
              par[7] = jt.getValueAt(yk,1).toString() ;
              // Uzmem vagu
              par[8] = jt.getValueAt(yk,2).toString() ;
              Mp43p02_1.main(par);

              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert(""));
            }
            else {
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert("Selektiraj vagu za kloniranje" ));
            }
          } catch (Exception ep) {ep.printStackTrace();}
        } else {
          Fun.Greska(f1);
        }
      }
    }
    );//JB_kloniraj

    // Sync does not depend on the table selection; it runs sync_vage for a fixed list of eight
    // scale codes against the current store.
    JB_sync.addActionListener
    (new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent event) {

        jt.getSelectedRow();

        String[] par = {"", "","", "","", "","","", "","", "","","", ""};

        par[0] = p_poduzece;
        par[1] = p_nivo;
        par[2] = p_skladiste;
        par[3] = p_trgovina;
        par[4] = p_godina;
        par[5] = p_status;
        par[6] ="Mp43p02_1";

        // Provjerimo autorizaciju
        if(  Autorizacija.Autorizacija(par)==true ) { 
          // Green with empty text marks a fresh run. Once any sync_vage call turns the label red,
          // the later calls keep it red and do not overwrite it with the success text.
          poruka.setForeground(Color.green.darker());
          poruka.setText("");
          sync_vage(1);
          sync_vage(2);
          sync_vage(3);
          sync_vage(9);
          sync_vage(11);
          sync_vage(12);
          sync_vage(13);
          sync_vage(19);
        } else {
          Fun.Greska(f1);
        }
      }
    }
    );//JB_sync
    
    
    poruka = new JLabel(" ");
    poruka.setHorizontalAlignment(JLabel.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

    JPanel p1 = new JPanel();
    p1.add(poruka, BorderLayout.CENTER);

    JPanel p = new JPanel();
    p.add(JB_dodavanje, BorderLayout.CENTER);
    p.add(JB_help, BorderLayout.CENTER);
    p.add(JB_priprema, BorderLayout.CENTER);
    p.add(JB_priprema1, BorderLayout.CENTER);
    
    JPanel p3 = new JPanel();
    p3.add(JB_stampa, BorderLayout.CENTER);
    p3.add(JB_metler1, BorderLayout.CENTER);
    p3.add(JB_kloniraj, BorderLayout.CENTER);
    p3.add(JB_sync, BorderLayout.CENTER);
    
    // Sync samo za trgovine izmedju 5000 i 6000
    JB_sync.setVisible(false);
    // For example, store 5012 shows the button, while 5000 and 6000 do not, because both bounds
    // are exclusive. A store code that is not numeric makes parseInt throw, so the constructor
    // fails and main reports "Error in main".
    if (Integer.parseInt(p_trgovina.trim()) > 5000 && Integer.parseInt(p_trgovina.trim()) < 6000) {
      JB_sync.setVisible(true);
    }

    XmFormLayout mfm;
    JPanel textControlsPane = new JPanel();
    // Form layout: the table spans the full width and stops 100 pixels above the bottom; the
    // message panel sits 3 pixels below it, then the first button row, with the second row
    // directly under that.
    String[] constraints = {
      "jsp.left=form.left"                  , "jsp.right=form.right"                 , "jsp.top=form.top"         , "jsp.bottom=form.bottom-100"       ,
      "p1.left=form.left"                   , "p1.right=form.right"                  , "p1.top=jsp.bottom+3"      , 
      "p.left=form.left"                    , "p.right=form.right"                   , "p.top=p1.bottom+3"        , 
      "p3.left=form.left"                   , "p3.right=form.right"                  , "p3.top=p.bottom"          };
                                                                                  
    mfm = new XmFormLayout(constraints);
    textControlsPane.setLayout(mfm);
    textControlsPane.add("jsp", jsp);
    textControlsPane.add("p1", p1);
    textControlsPane.add("p", p);
    textControlsPane.add("p3", p3);
    setContentPane(textControlsPane);

    addWindowListener(new WindowAdapter() {
      @Override
      public void windowClosing(WindowEvent e) {
      }
    }
    );

  }

  /**
   * Renders a date value as day.month.year, right-aligned, and renders null as an empty cell.
   */
  static class DateRenderer extends DefaultTableCellRenderer {

    DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");

    public DateRenderer() {
      super();
    }

    @Override
    public void setValue(Object value) {
      // The formatter is set when it is declared, so this branch runs only if it was set to null
      // later; it then falls back to the locale default date format.
      if (formatter == null) {
        formatter = DateFormat.getDateInstance();
        setHorizontalAlignment(SwingConstants.RIGHT);
      }
      setText((value == null) ? "" : formatter.format(value));
      setHorizontalAlignment(SwingConstants.RIGHT);
    }
  }



  /**
   * Reads the scales of one company (args[0]) and store (p_trgovina), ordered by company, store
   * and scale. Any failure, including a null connection or a non-numeric code, is printed and
   * gives null instead of a Vector.
   */
  public static Vector getFileStats(String[] args) {
    try {

      String sql = "select t1.poduzece   ,"+
                         "        t1.siftrg     ,"+
                         "        t1.sifvaga    ,"+
                         "        t1.naziv_vage ,"+ 
                         "        t1.path         "+
                   "        from tvage t1 "+
                   " where t1.poduzece = ? "+
                   "  and  t1.siftrg   = ? "+
                   " order by 1,2,3" ;

      // The count taken here bounds the read loop; for example, with a count of 3, at most three
      // rows are read even if the result set holds more.
      String sql_count =  "select count(*)  from tvage t1 "+
                           " where t1.poduzece = ? "+
                           "  and  t1.siftrg   = ? "  ;

      int wpoduzece = Integer.parseInt(args[0].trim());
      int wtrgovina = Integer.parseInt(p_trgovina.trim());

      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, wpoduzece);
      stmt_read.setInt(2, wtrgovina);
      ResultSet rs =  stmt_read.executeQuery();

      PreparedStatement stmt_count = con.prepareStatement(sql_count);
      stmt_count.setInt(1, wpoduzece);
      stmt_count.setInt(2, wtrgovina);
      ResultSet rs1 =  stmt_count.executeQuery();
      rs1.next();
      wbrojac = rs1.getInt(1);
      rs1.close(); stmt_count.close();

      Vector results = new Vector();

      Vector red=null; int i=0;
      for(i=0;i< wbrojac;i++) {
        // Stops early when the result set has fewer rows than the count taken a moment before.
        if (!rs.next()) break;
        red = new Vector();

        red.add(rs.getString(1));
        red.add(rs.getString(2));
        red.add(rs.getString(3));
        // Name and path are cut to at most 50 characters; a null column throws, the
        // exception drops to the catch below and the whole method returns null instead of a
        // partial list.
        red.add(rs.getString(4).substring(0,Math.min(50, rs.getString(4).length())));
        red.add(rs.getString(5).substring(0,Math.min(50, rs.getString(5).length())));

        results.add(red);
      }
      rs.close();stmt_read.close();

      return results;
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return null;
    }
  }

  /**
   * Reloads the scale list for the current company and store into _model and installs it on the
   * table. Only slot 0 of the parameter array is read by getFileStats.
   */
  public static void pomrefresh() {

    String[] par = {"", "","", "","", "","",""};

    par[0] = p_poduzece;
    par[1] = p_nivo;
    par[2] = p_skladiste;
    par[3] = p_trgovina;
    par[4] = p_godina;
    par[5] = p_status;
    par[6] =p_operater; 

    Vector pom = getFileStats(par);

    _model.setDataVector(pom,vnames);
    // Setaj sada
    jt.setModel(_model);

    jt.getColumnModel().getColumn(0).setPreferredWidth(80);
    jt.getColumnModel().getColumn(1).setPreferredWidth(80);
    jt.getColumnModel().getColumn(2).setPreferredWidth(80);
    jt.getColumnModel().getColumn(3).setPreferredWidth(344);
    jt.getColumnModel().getColumn(4).setPreferredWidth(244);

    DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
    renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
    TableColumn namecol = jt.getColumnModel().getColumn(0);
    namecol.setCellRenderer(renderer_right);
    
    TableColumn namecol1 = jt.getColumnModel().getColumn(1);
    namecol1.setCellRenderer(renderer_right);
    
    TableColumn namecol2 = jt.getColumnModel().getColumn(2);
    namecol2.setCellRenderer(renderer_right);

    poruka.setForeground(Color.red);
    poruka.setText(Fun.Convert(""));
  }

 /**
  * Copies articles from store 5000's scale c_sifvaga onto the same scale code of the current
  * store. Each article (sifart greater than 0) that the current scale lacks goes onto the
  * lowest-numbered free PLU, meaning one whose sifart is 0. It returns true when the run finishes
  * and false when an exception is printed.
  */
 private boolean sync_vage(int c_sifvaga ) {
   try { 

    // This update assigns an article and its description to one existing PLU row; no rows are
    // inserted, so the free PLU rows must already exist.
    PreparedStatement stmt = con.prepareStatement(

     "update tvage_plu   set sifart = ? ,"+
          "      opis   = ?     where  poduzece = ? "+
          "    and  siftrg   = ? "+
          "    and  sifvaga  = ? "+
          "    and  plu      = ? "  ) ;

     // Checks whether one article is already on the current store's scale. The scale code is
     // concatenated into the SQL, and only the article slot (parameter 3) changes per loop.
     String sql_sel = " select  siftrg ,"+
                      "           sifvaga,"+
                      "           plu    ,"+
                      "           sifart ,"+
                      "           opis    "+
                      "     from  tvage_plu   "+
                      "where  poduzece = ? "+
                      "    and  siftrg   = ? "+
                      "    and  sifvaga  = "+c_sifvaga+
                      "    and  sifart   = ? ";
                    
     PreparedStatement stmt_sel = con.prepareStatement(sql_sel);
     stmt_sel.setInt(1,Integer.parseInt(p_poduzece.trim()));
     stmt_sel.setInt(2,Integer.parseInt(p_trgovina.trim()));

    // Source rows: articles on store 5000's scale that the current store's same scale does not
    // hold yet, in PLU order. The parameters are company, then company and store for the subquery.
    String sql = " select  siftrg ,"+
                 "          sifvaga,"+
                 "          plu    ,"+
                 "          sifart ,"+
                 "          opis    "+
                 "    from  tvage_plu   "+
                 " where  poduzece = ? "+     
                 "    and  siftrg   = "+5000+
                 "    and  sifvaga  = "+c_sifvaga+
                 "    and  sifart > 0 "+
                 "    and  sifart not in (  "+
                 " select   sifart "+
                 "   from  tvage_plu  "+
                 "  where  poduzece = ? "+     
                 "    and  siftrg   = ? "+
                 "    and  sifvaga  = "+c_sifvaga+
                 "    and  sifart > 0 ) "+
                 " ORDER BY PLU ASC" ;

    Fun.MyDebug("====>>>>"+sql);
    PreparedStatement stmt_read = con.prepareStatement(sql);
    stmt_read.setInt(1,Integer.parseInt(p_poduzece.trim()));
    stmt_read.setInt(2,Integer.parseInt(p_poduzece.trim()));
    stmt_read.setInt(3,Integer.parseInt(p_trgovina.trim()));
    ResultSet rs =  stmt_read.executeQuery();
    ResultSet rs_sel = null;

    int wsiftrg  =0;
    int wsifvaga =0;
    int wplu     =0;
    int wsifart  =0;
    String wopis     ="";

     // Worked case: if 5000 has articles at PLU 3 and 7 that are missing here, and the free local
     // PLUs are 10 and 11, the article from PLU 3 goes to 10 and the one from 7 goes to 11. Each
     // update fills the lowest free PLU, so the next search finds the next one.
     while(rs.next()) { 
       wsiftrg  = Fun.myGetInt(rs,"siftrg");
       wsifvaga = Fun.myGetInt(rs,"sifvaga");
       wplu     = Fun.myGetInt(rs,"plu");
       wsifart  = Fun.myGetInt(rs,"sifart");
       wopis    = Fun.myGetString(rs,"opis");

      // Provjerimo da li ovaj artikl vec postoji na vagi trgovine
       stmt_sel.setInt(3,wsifart);
       System.out.println("--01--"+stmt_sel.toString());
       rs_sel = stmt_sel.executeQuery();
       
       //Ako ga nema, ga dodaj
       if (rs_sel.next() == false) {
        // Nadji slobodni PLU (sifart = 0) na toj vagi
        String sql01 = " select            plu        from  tvage_plu    where  poduzece = ? "+
                       "    and  siftrg   = ? "+
                       "    and  sifvaga  = "+c_sifvaga+
                       "    and  sifart = 0  order by plu asc";
        PreparedStatement stmt_read_01 = con.prepareStatement(sql01);
        stmt_read_01.setInt(1,Integer.parseInt(p_poduzece.trim()));
        stmt_read_01.setInt(2,Integer.parseInt(p_trgovina.trim()));
        ResultSet rs01 =  stmt_read_01.executeQuery();
        System.out.println("--02--"+sql01);
        // Only the first row of the free-PLU query is used: the lowest PLU with sifart 0 on this
        // scale.
        if(rs01.next()) {
         if (wsifart == 0) {
          Fun.MyDebug("000000000000000");
         }
         // Upisi artikl na slobodni PLU
         stmt.setInt(1,wsifart);
         stmt.setString(2,wopis);
         // Company and store are parsed here without trim, unlike in the queries above.
         stmt.setInt(3,Integer.parseInt(p_poduzece));
         stmt.setInt(4,Integer.parseInt(p_trgovina));
         stmt.setInt(5,c_sifvaga);
         stmt.setInt(6,Fun.myGetInt(rs01,"plu"));
         Fun.MyDebug(stmt.toString());
         System.out.println("--03update--"+stmt.toString());
         stmt.executeUpdate();
        } else {
         // When no free PLU is left, the article is skipped and the loop keeps going. The green
         // success text is only set while no such warning is shown.
         poruka.setForeground(Color.red);
         poruka.setText("PREMA\u0160EN MAXIMALAN BROJA ARTIKALA ZA VAGU !!!! ");
        }
       }
       rs_sel.close();
     }
       // The success text is set only if no red warning is showing, whether it came from this call
       // or from an earlier scale in the same run.
       if (!Color.red.equals(poruka.getForeground())) {
       poruka.setForeground(Color.green.darker());
       poruka.setText("Podaci sinhronizirani sa 5000");
       }
     stmt_read.close();
     return true;
   } catch (Exception sqle) {
     sqle.printStackTrace();
     System.out.println(sqle.getMessage());
     return false;
   } 
 }    

  /**
   * Expects seven arguments in the order company, level, warehouse, store, year, status and
   * operator; fewer than seven throw before the frame is built.
   */
  public static void main(String args[]) {

    p_poduzece     = args[0];                 
    p_nivo         = args[1];                 
    p_skladiste    = args[2];                 
    p_trgovina     = args[3];                 
    p_godina       = args[4];                 
    p_status       = args[5];                 
    p_operater     = args[6];                 
                       	                   
    try {

      // Povuci parametre iz inicijalne datoteke
      try {
        // A failure to load the options is only printed; the lookups below then go ahead.
        IniXml.IniXml();
      } catch (Exception ep) {ep.printStackTrace();}

      // Init varijable
      helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
      databaseDirectory= IniXml.opcije.get("databaseDirectory","N/A");
      pdfDirectory     = IniXml.opcije.get("pdfDirectory","N/A");
      acrobatpath      = IniXml.opcije.get("acrobatpath","N/A"); 

      dbDriver         = IniXml.opcije.get("dbDriver","N/A");
      dbUrl            = IniXml.opcije.get("dbUrl","N/A");
      dbUser           = IniXml.opcije.get("dbUser","N/A");
      dbPassword       = IniXml.opcije.get("dbPassword","N/A");

      try {
        String databaseDriverName =  dbDriver;
        // Loads the configured JDBC driver class by name before asking DriverManager for a
        // connection.
        Class.forName(databaseDriverName).newInstance();
        con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
      } catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }   

      Mp43p02 tf = new Mp43p02(args);
      // This listener closes the shared connection when the window closes; a null connection
      // throws here, and the exception is caught and printed.
      tf.addWindowListener(new WindowAdapter() {
        @Override
        public void windowClosing(WindowEvent e) {

          try {
           con.close();
          } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
          }

        }
      }
      );
      tf.setVisible(true);
    } catch (Exception e) {
      e.printStackTrace();
      System.out.println("Error in main");
    }
 } 
}
