/*
 * Shows a window listing the cash registers (table tvrbla) of one company and organisational unit,
 * and launches separate programs to add, edit, delete or print them. main fills the static context
 * fields from its seven arguments, reads settings through IniXml, opens the shared JDBC connection
 * con, and only then builds the frame, because the constructor loads the rows with getFileStats
 * using con and those fields. Every button except help and refresh first asks Autorizacija whether
 * this context may run the target program, then hands it a parameter array. pomrefresh and the
 * refresh button reload the table into the shared _model, and closing the window closes con.
 */
package hr.obradex.bl.bl02p01;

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
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class Bl02p01 extends MyJFrame {

	/**
	 * Base name of the help PDF; the help button opens helpDirectory/Bl02p01.pdf.
	 */
	public static String w_prghelp             = "Bl02p01";
  public static String helpDirectory         = ""; 
  public static String databaseDirectory     = "";
  public static String sNameOfPdf            = "";
  public static String acrobatpath           = "";
  public static String pdfDirectory          = "";
  public static String dbDriver              = "";
  public static String dbUrl                 = "";
  public static String dbUser                = "";
  public static String dbPassword            = "";
  /**
   * Opened once in main and shared by every query in this class; closed by the window-closing
   * listeners.
   */
  public static Connection con               = null;
  /**
   * Row count from the last getFileStats call, used as the upper bound of its read loop.
   */
  public static int wbrojac                  = 0;
  /**
   * Status line under the table; button handlers write warnings here in red or clear it.
   */
  protected static JLabel poruka       = null;
  public static String sql_where             = "";
  /**
   * Context values copied from main's args[0] to args[6]; they are passed on unchanged to
   * Autorizacija and to each launched program.
   */
  public static String w_poduzece            = "0";
  public static String w_nivo                = "0";
  public static String w_skladiste           = "0";
  public static String w_trgovina            = "0";
  public static String w_godina              = "0";
  public static String w_status              = "0";
  public static String w_operater            = "";
    
  JFrame f1;
  static JTable jt;
  static Vector vnames;
  /**
   * Shared model that pomrefresh and the refresh button load; the table built in the constructor
   * starts with its own model and switches to this one on the first refresh.
   */
  static DefaultTableModel _model = new DefaultTableModel();
  
  public Bl02p01() {
    super.setTitle(Fun.Convert("Odr`avanje blagajni"));
    setSize(720, 530);
    Fun.center(this); 
      
    // Closes the shared connection when the user closes the frame; main registers a second
    // listener that closes it again, and any exception is only printed.
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        try {
          con.close();
        }
        catch(Exception sqle)
        {
          sqle.printStackTrace(); 
          System.out.println(sqle.getMessage());
        }
      }
    });
    
    // Requires con to be open already, so main must connect before calling this constructor.
    Vector stats = getFileStats();

    vnames = new Vector();
    vnames.add(Fun.Convert("[ifra"));
    vnames.add(Fun.Convert("Naziv blagajne "));

    jt = new JTable(stats, vnames);
    // With auto-resize off the columns keep the preferred widths set below (80 + 625 = 705
    // pixels), and a horizontal scrollbar appears if the frame gets narrower.
    jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    jt.setColumnSelectionAllowed(false);      
    JScrollPane jsp = new JScrollPane(jt);
    getContentPane().add(jsp, BorderLayout.CENTER);
    getContentPane().setBounds(75,90,800,800);

    Font pomfont = new Font("Dialog", Font.BOLD, 15);
    jt.getTableHeader().setFont(pomfont);

    jt.getColumnModel().getColumn(0).setPreferredWidth(80);
    jt.getColumnModel().getColumn(1).setPreferredWidth(625);

    // Right-aligns the register number in the first column.
    DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
    renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
		TableColumn namecol = jt.getColumnModel().getColumn(0);
    namecol.setCellRenderer(renderer_right);
    
    JButton JB_dodavanje = new JButton("Dodavanje");
    // Each mnemonic lets the button be triggered with Alt plus the given letter.
    JB_dodavanje.setMnemonic(KeyEvent.VK_D);
    JButton JB_ispravak = new JButton("Ispravak");
    JB_ispravak.setMnemonic(KeyEvent.VK_I);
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

    JB_dodavanje.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        // Slots 0 to 5 carry the context and slot 6 first carries the program name Autorizacija
        // checks; after approval slot 6 is replaced by the operator before the array goes to the
        // launched program.
        String[] par = {"","","","","","","","","","","","","",""};
        par[0] = w_poduzece;
        par[1] = w_nivo;
        par[2] = w_skladiste;
        par[3] = w_trgovina;
        par[4] = w_godina;
        par[5] = w_status;
        par[6] = "Bl02p01_1";
  
        // If authorization is refused, Fun.Greska is called with f1 and nothing is launched.
        if (Autorizacija.Autorizacija (par)) {
          try {
            par[6] = w_operater;
            Bl02p01_1.main(par);
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert(""));
          }
          catch (Exception ep) {
            ep.printStackTrace();
          }
        }
        else {
          Fun.Greska(f1);
        }
      }
    });
    JB_ispravak.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        int yk = jt.getSelectedRow();
        // Slot 7 receives the register number from column 0 of the selected row; with no selection
        // (row -1) only a warning is shown.
        String[] par = {"","","","","","","","","","","","","","",""};
        par[0] = w_poduzece;
        par[1] = w_nivo;
        par[2] = w_skladiste;
        par[3] = w_trgovina;
        par[4] = w_godina;
        par[5] = w_status;
        par[6] = "Bl02p01_2";
  
        // Authorization is checked under the name Bl02p01_2, but the edit form is started through
        // Bl02p01_1.main with slot 7 filled, unlike the add button, which leaves slot 7 empty.
        if (Autorizacija.Autorizacija (par)) {
          try {
            if (yk > -1) {
              par[6] = w_operater;
              par[7] = jt.getValueAt(yk,0).toString();
              Bl02p01_1.main(par);
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert(""));
            }
            else {
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert("Selektiraj blagajnu za ispravak"));
            }
          }
          catch (Exception ep) {
            ep.printStackTrace();
          }
        }
        else {
          Fun.Greska(f1);
        }
      }
    });
    JB_brisi.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        int yk = jt.getSelectedRow();
        // Same layout as the edit handler, with a ten-slot array: slot 7 holds the selected
        // register number passed to Bl02p01_3.
        String[] par = {"","","","","","","","","",""};
        par[0] = w_poduzece;
        par[1] = w_nivo;
        par[2] = w_skladiste;
        par[3] = w_trgovina;
        par[4] = w_godina;
        par[5] = w_status;
        par[6] = "Bl02p01_3";
  
        if (Autorizacija.Autorizacija (par)) {
          try {
            if (yk > -1) {
              par[6] = w_operater;
              par[7] = jt.getValueAt(yk,0).toString();
              Bl02p01_3.main(par);
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert(""));
            }
            else {
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert("Selektiraj blagajnu za brisanje"));
            }
          }
          catch (Exception ep) {
            ep.printStackTrace();
          }
        }
        else {
          Fun.Greska(f1);
        }
      }
    });
    JB_stampa.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        String[] par = {"","","","","","","","","",""};
        par[0] = w_poduzece;
        par[1] = w_nivo;
        par[2] = w_skladiste;
        par[3] = w_trgovina;
        par[4] = w_godina;
        par[5] = w_status;
        par[6] = "Bl02p01_5";
  
        if (Autorizacija.Autorizacija (par)) {
          try {
            par[6] = w_operater;
            // Slot 7 is fixed to "0" for the print program Bl02p01_5.
            par[7] = "0";
            Bl02p01_5.main(par);
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert(""));
          }
          catch (Exception ep) {
            ep.printStackTrace();
          }
        }
        else {
          Fun.Greska(f1);
        }
      }
    });
    JB_trazi.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        String[] par = {"","","","","","",""};
        par[0] = w_poduzece;
        par[1] = w_nivo;
        par[2] = w_skladiste;
        par[3] = w_trgovina;
        par[4] = w_godina;
        par[5] = w_status;
        par[6] = "Bl02p01_6";
                
        // After authorization this handler only clears the status line; no program is launched.
        if (Autorizacija.Autorizacija (par)) {
          try {
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert(""));
          }
          catch (Exception ep) {
            ep.printStackTrace();
          }
        }
        else {
          Fun.Greska(f1);
        }
      }
    });
    JB_refres.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        // Repeats the reload done by pomrefresh, including reapplying widths and the renderer.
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
        // setModel rebuilds the table columns from the model, so the widths and the right-aligned
        // renderer below must be set again or they revert to defaults.
        jt.setModel(_model);

        jt.getColumnModel().getColumn(0).setPreferredWidth(80);
        jt.getColumnModel().getColumn(1).setPreferredWidth(625);
  
        DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
    		renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
	  	  TableColumn namecol = jt.getColumnModel().getColumn(0);
    	  namecol.setCellRenderer(renderer_right);
      
		    poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert(""));
      }
    });
    JB_help.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {

        String []ppp = new String[1];
 
        // The path is built from the configured helpDirectory and handed to Fun.run; with a
        // missing setting it would start with N/A.
        ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";
            
        try {
          Fun.run(ppp) ;
        }
        catch (Exception e) {
          e.printStackTrace();
        }
      }
    });

    poruka = new JLabel(" ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
    JPanel p1 = new JPanel();
    p1.add(poruka, BorderLayout.CENTER);
      
    JPanel p = new JPanel();
    p.add(JB_dodavanje, BorderLayout.CENTER);
    p.add(JB_ispravak, BorderLayout.CENTER);
    p.add(JB_brisi, BorderLayout.CENTER);
    p.add(JB_stampa, BorderLayout.CENTER);
    p.add(JB_trazi, BorderLayout.CENTER);
    p.add(JB_refres, BorderLayout.CENTER);
    p.add(JB_help, BorderLayout.CENTER);

    Container contentPane = getContentPane();
    // The scroll pane is added again to the NORTH region; a component can sit in only one place,
    // so it leaves CENTER and the status panel takes CENTER.
    contentPane.add(jsp, BorderLayout.NORTH);
    contentPane.add(p1, BorderLayout.CENTER);
    contentPane.add(p, BorderLayout.SOUTH);
      
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
      }
    });
  }

    /**
     * Cell renderer that prints date values as day.month.year, right-aligned, and a null value as
     * an empty cell.
     */
    static class DateRenderer extends DefaultTableCellRenderer {

        DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");
    
        public DateRenderer() {}
    
        public void setValue(Object value) {
            // formatter is set at construction, so this fallback to the locale's default date
            // format only runs if formatter has been set to null.
            if (formatter==null) {
                formatter = DateFormat.getDateInstance();
                setHorizontalAlignment(SwingConstants.RIGHT);
            }
            
            setText((value == null) ? "" : formatter.format(value));
            setHorizontalAlignment(SwingConstants.RIGHT);
        }
    }


  /**
   * Loads register number (brblag) and name (nazivbl) for company w_poduzece and unit oj =
   * w_trgovina, ordered by the first three columns. A count query runs first and bounds the read
   * loop: for a count of 3, the loop reads at most rows 0, 1 and 2 and stops earlier if the result
   * set ends. On any exception the error is printed and null is returned instead of a vector.
   */
  public static Vector getFileStats() {
    try { 
      String sql = "select * from tvrbla "
          + " where poduzece = ?" 
          + "  and  oj       = ?"      
          + " order by 1,2,3";
      
      String sql_count = "select count(*) from tvrbla where poduzece = ?" 
          + "  and  oj       = ?" ;

      PreparedStatement stmt_read = con.prepareStatement(sql); 
      stmt_read.setString(1, w_poduzece);
      stmt_read.setString(2, w_trgovina);
      ResultSet rs = stmt_read.executeQuery();
      PreparedStatement stmt_count = con.prepareStatement(sql_count); 
      stmt_count.setString(1, w_poduzece);
      stmt_count.setString(2, w_trgovina);
      ResultSet rs1 = stmt_count.executeQuery();
      // count rows to bound the read loop
      rs1.next();
      wbrojac = rs1.getInt(1);
      rs1.close();
      stmt_count.close();

      Vector results = new Vector();
      Vector red = null;

      int i = 0;
      // Each row becomes a two-element Vector matching the two column names in vnames.
      for (i=0;i<wbrojac;i++) {
        if (rs.next()) {
          red = new Vector();
          red.add(rs.getString("brblag"));
          red.add(rs.getString("nazivbl"));
          results.add(red);
        }                                
        else {
          break;
        }
      }
      rs.close();
      stmt_read.close();
      return results;
    }
    catch(Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return null;
    }
  }

  /**
   * Static reload of the table from the database into _model, usable without a frame reference; it
   * needs jt, vnames and poruka created by the constructor first, otherwise it fails with a
   * NullPointerException.
   */
  public static void pomrefresh() {
    // This array is filled but not used by the reload below.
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

    jt.getColumnModel().getColumn(0).setPreferredWidth(80);
    jt.getColumnModel().getColumn(1).setPreferredWidth(625);
  
    DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
    renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
	  TableColumn namecol = jt.getColumnModel().getColumn(0);
    namecol.setCellRenderer(renderer_right);
      
		poruka.setForeground(Color.red);
    poruka.setText(Fun.Convert(""));
  }

  /**
   * Expects at least seven arguments: company, level, warehouse, shop, year, status and operator,
   * in that order; fewer throw before the try block is reached.
   */
  public static void main(String args[]) {

    w_poduzece = args[0];
    w_nivo     = args[1];
    w_skladiste = args[2];
    w_trgovina  = args[3];
    w_godina    = args[4];
    w_status    = args[5];
    w_operater  = args[6];
        
    try {
      try{
        // A failure reading the settings is only printed; the lookups below then run anyway.
        IniXml.IniXml();
      }
      catch (Exception ep) {
        ep.printStackTrace();
      }

      // Each setting is read with N/A as the value passed for a missing key.
      helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
      databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
      pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
      acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
      dbDriver = IniXml.opcije.get("dbDriver", "N/A");
      dbUrl = IniXml.opcije.get("dbUrl", "N/A");
      dbUser = IniXml.opcije.get("dbUser", "N/A");
      dbPassword = IniXml.opcije.get("dbPassword", "N/A");
      
	    try {
         String databaseDriverName = dbDriver;
         // Loading the JDBC driver class by name lets DriverManager find it for the URL.
         Class.forName(databaseDriverName).newInstance();
         con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
      }
      catch(Exception sqle)
      {
         sqle.printStackTrace(); 
         System.out.println(sqle.getMessage());
      }
            
      Bl02p01 tf = new Bl02p01();
      // Second closing listener; together with the constructor's it closes con twice on close, and
      // errors from either are only printed.
      tf.addWindowListener(new WindowAdapter() {
        public void windowClosing(WindowEvent e) {
          try {
            con.close();
          }
          catch(Exception sqle) {
            sqle.printStackTrace(); 
            System.out.println(sqle.getMessage());
          }
        }
      });
      tf.setVisible(true);
    }
    catch (Exception e) {
      e.printStackTrace();
      System.out.println("Error in main");
    }
  }
}
