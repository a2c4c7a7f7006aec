/*
 * Shows every calculation type from tvrkalk, with code and name, in a table and opens the
 * configuration window Mp24p01_1 for the chosen row. main stores the session arguments, reads
 * settings through IniXml and opens the static connection before the constructor runs, because the
 * constructor loads rows through getFileStats straight away. The table, column names, model and
 * message label are static so that the static pomrefresh can reload them; that method needs the
 * constructor to have run first. Konfiguracija checks access through Autorizacija using the target
 * program's name, then passes session values, operator, code and title to Mp24p01_1.main.
 */
package hr.obradex.mpvp.mp24p01;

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
import javax.swing.border.Border;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

/**
 * Window listing the calculation types (tvrkalk); Konfiguracija opens Mp24p01_1 for the selected
 * type, where the company's settings for that calculation (tkalkset) are kept. Most state is
 * static, so only one instance per JVM behaves consistently.
 */
public class Mp24p01 extends MyJFrame {
/**
 *                            Konfiguracija kalkulacija
 *
 *
 */

public static String  w_prghelp         ="Mp24p01";
public static String  helpDirectory     ="";
public static String  databaseDirectory ="";
public static String  sNameOfPdf        ="";
public static String  acrobatpath       ="";
public static String  pdfDirectory      ="";
public static String  dbDriver          ="";
public static String  dbUrl             ="";
public static String  dbUser            ="";
public static String  dbPassword        ="";

public static Connection con;

/**
 * Row count from the last getFileStats call; it caps how many rows are copied.
 */
public static int wbrojac=0;

  protected static JLabel poruka;

  public static String  sql_where = "";

  public static String w_poduzece ="0";
  public static String w_nivo     ="0";
  public static String w_skladiste="0";
  public static String w_trgovina ="0";
  public static String w_godina   ="0";
  public static String w_status   ="0";
  public static String w_operater = "";

  JFrame f1;
  static JTable jt;
  static Vector vnames;
  /**
   * Shared model filled by pomrefresh. The constructor's table gets its own model built from the
   * vectors, so the table only switches to this one on the first refresh.
   */
  static DefaultTableModel _model = new DefaultTableModel();

  public Mp24p01(String[] args) {
      super.setTitle(Fun.Convert("Konfiguracija kalkulacija"));

      setSize(800,530);

      Fun.center(this);

      addWindowListener(new WindowAdapter() {
        public void windowClosing(WindowEvent e) {
        }
      });
    
      // Rows are loaded before the table exists; con must already be open, which main arranges.
      Vector stats     = getFileStats();
      vnames  = new Vector();
      vnames.add (Fun.Convert("[ifra"));
      vnames.add (Fun.Convert("Naziv kalkulacije"));

      jt = new JTable(stats, vnames);
      // With auto resize off, the table keeps the widths set below (80 + 705 = 785 pixels) instead
      // of stretching them to the 800-pixel window; anything wider scrolls.
      jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
      jt.setColumnSelectionAllowed(false);
      JScrollPane jsp = new JScrollPane(jt);
      getContentPane().add(jsp, BorderLayout.CENTER);
      
      getContentPane().setBounds(75,90,800,800);

      Font pomfont = new Font("Dialog",Font.BOLD,15);
      jt.getTableHeader().setFont(pomfont);

      jt.getColumnModel().getColumn(0).setPreferredWidth(80);
      jt.getColumnModel().getColumn(1).setPreferredWidth(705);

      DefaultTableCellRenderer renderer_right  = new DefaultTableCellRenderer();
      renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);

      DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
      // Both renderers align right; this one is installed on the code column.
      renderer_center.setHorizontalAlignment(SwingConstants.RIGHT);

      TableColumn  namecol = jt.getColumnModel().getColumn(0);
      namecol.setCellRenderer(renderer_center);

      JButton   JB_ispravak    = new JButton("Konfiguracija");
      JB_ispravak.setMnemonic(KeyEvent.VK_I);

      JButton   JB_refres      = new JButton(Fun.Convert("Osvije`i"));
      JB_refres.setMnemonic(KeyEvent.VK_O);

      JButton   JB_help        = new JButton(Fun.Convert("Pomo}"));
      JB_help.setMnemonic(KeyEvent.VK_H);

      JB_ispravak.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent evt) {
          // Returns -1 when no row is selected; that case is only checked after authorization
          // succeeds.
          int yk = jt.getSelectedRow();         
          // Slot 7 carries the selected row's code from column 0 and slot 8 the window title.
          String[] par = {"","","","","","","","",""};

          par[0] = w_poduzece;
          par[1] = w_nivo;
          par[2] = w_skladiste;
          par[3] = w_trgovina;
          par[4] = w_godina;
          par[5] = w_status;
          // For the Autorizacija check, slot 6 holds the program to be opened; it is replaced by
          // the operator only when a row is selected.
          par[6] = "Mp24p01_1";
          
          if (Autorizacija.Autorizacija(par)) {
            try {
              if (yk>-1) {
            	par[6] = w_operater;
                par[7] = jt.getValueAt(yk,0).toString();
                // For example, a row named Ulazna gives the title "Konfiguracija kalkulacije
                // Ulazna".
                par[8] = "Konfiguracija kalkulacije " + jt.getValueAt(yk,1).toString();
                Mp24p01_1.main(par);
                poruka.setForeground(Color.red);
                // Clears any earlier "select a row" message once the window has been opened.
                poruka.setText(Fun.Convert(""));
              } else {
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Selektiraj vrstu kalkulacije za konfiguraciju"));
              }
            } catch (Exception ep) {
              ep.printStackTrace();
            }

          } else {
            Fun.Greska(f1);
          }

        }
      });

      JB_refres.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent evt) {
          pomrefresh ();
        }
      });

      JB_help.addActionListener(new ActionListener() {
	        public void actionPerformed(ActionEvent evt) {
	      	
	          // Help is a PDF named after w_prghelp, e.g. helpDirectory "/h" gives
	          // "/h/Mp24p01.pdf".
	          String[] ppp={helpDirectory+"/"+w_prghelp+".pdf"};
	      	  
	          try {Fun.run(ppp);
				} catch (Exception e) {
				    e.printStackTrace();
				}

	        }
	      });

      // The label is created after the listeners that use it but before the frame is shown, so it
      // exists by the time any button can be clicked.
      poruka = new JLabel(" ");
      poruka.setHorizontalAlignment(SwingConstants.CENTER);
      poruka.setForeground(Color.red);

      Border b41 = BorderFactory.createEmptyBorder(0,0,0,0);
      poruka.setBorder(b41);

      JPanel p1 = new JPanel();
      p1.add(poruka, BorderLayout.CENTER);

      JPanel p=new JPanel();
      p.add(JB_ispravak , BorderLayout.CENTER);
      p.add(JB_refres   , BorderLayout.CENTER);
      p.add(JB_help     , BorderLayout.CENTER);
      
      Container contentPane = getContentPane();
      // jsp was already added at CENTER; adding it again moves it to NORTH, leaving CENTER for the
      // message panel and SOUTH for the buttons.
      contentPane.add(jsp, BorderLayout.NORTH);
      contentPane.add(p1, BorderLayout.CENTER);
      contentPane.add(p, BorderLayout.SOUTH);

      addWindowListener(new WindowAdapter() {
        public void windowClosing(WindowEvent e) {
        }
      });

  }

  /**
   * Shows dates as two-digit day and month and four-digit year separated by dots, with null shown
   * as empty text. DateFormat.format accepts only Date or Number values and throws for anything
   * else.
   */
  static class DateRenderer extends DefaultTableCellRenderer
  {
    DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");

    public DateRenderer()
    {
      super();
    }

    public void setValue(Object value)
    {
      if (formatter == null)
      {
        formatter = DateFormat.getDateInstance();
        setHorizontalAlignment(SwingConstants.RIGHT);
      }

      setText((value == null) ? "" : formatter.format(value));
      setHorizontalAlignment(SwingConstants.RIGHT);

    }
  }


  /**
   * Counts the rows first, then copies at most that many from the query sorted on column 1,
   * stopping early if the result set ends. Each row vector holds columns 1 and 2 of tvrkalk. If
   * either query fails, it prints the exception and returns null.
   */
  public static Vector getFileStats() {
    try {
      String sql="select * from tvrkalk order by 1";
      String sql_count="select count(*) from tvrkalk";

      Statement stmt_read=con.createStatement();
      ResultSet rs = stmt_read.executeQuery(sql);

      Statement stmt_count=con.createStatement();
      ResultSet rs1 = stmt_count.executeQuery(sql_count);

      rs1.next();
      // For example, a count of 3 with three rows gives three two-element row vectors; any rows
      // beyond the count are not read.
      wbrojac=rs1.getInt(1);
      rs1.close();
      stmt_count.close();

      Vector results = new Vector();
      Vector red = null;

      int i=0;
      for (i=0; i<wbrojac; i++) {		  
        if (rs.next()) {
		  red = new Vector();
		  red.add(rs.getString(1));
		  red.add(rs.getString(2));
		  results.add(red);
		} else {
          break;
		}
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
   * Reloads the rows into the shared model and sets that model on the table; it must not run
   * before the constructor has set jt and vnames.
   */
  public static void pomrefresh () {
      String[] par = {"","","","","","",""};
      par[0] = w_poduzece;
      par[1] = w_nivo;
      par[2] = w_skladiste;
      par[3] = w_trgovina;
      par[4] = w_godina;
      par[5] = w_status;
      par[6] = w_operater;
      
      Vector pom       = getFileStats();
      _model.setDataVector(pom,vnames);
      // setModel rebuilds the column model, so the widths and the code column's renderer are
      // applied again below.
      jt.setModel(_model);
      jt.getColumnModel().getColumn(0).setPreferredWidth(80);
      jt.getColumnModel().getColumn(1).setPreferredWidth(705);
      
      DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
      renderer_center.setHorizontalAlignment(SwingConstants.RIGHT);

      TableColumn  namecol = jt.getColumnModel().getColumn(0);
      namecol.setCellRenderer(renderer_center);

  }

  public static void main(String[] args)  {

      // These assignments run outside the try, so fewer than seven arguments throw
      // ArrayIndexOutOfBoundsException before any window appears.
      w_poduzece = args[0];
      w_nivo     = args[1];
      w_skladiste= args[2];
      w_trgovina = args[3];
      w_godina   = args[4];
      w_status   = args[5];
      w_operater = args[6];

    try {

      try {
    	  // A failure to load the settings is only printed, and the lookups below still run.
    	  IniXml.IniXml();  
      } catch (Exception ep) {
	      ep.printStackTrace();
      }
	            
	  helpDirectory     = IniXml.opcije.get("helpDirectory","N/A");
      databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
      pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A");
      acrobatpath       = IniXml.opcije.get("acrobatpath","N/A");
      dbDriver          = IniXml.opcije.get("dbDriver","N/A");
      dbUrl             = IniXml.opcije.get("dbUrl","N/A");
      dbUser            = IniXml.opcije.get("dbUser","N/A");
      dbPassword        = IniXml.opcije.get("dbPassword","N/A");
      
      try {
          String databaseDriverName = dbDriver;
          // Loading the driver class registers it with DriverManager; a failure leaves con null
          // and is only printed.
          Class
            .forName(databaseDriverName)
            .newInstance();
          
          con = DriverManager.getConnection(dbUrl,
          													  dbUser,
          													  dbPassword);
        } catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
        }          
          
        Mp24p01 tf = new Mp24p01(args);
        
        tf.addWindowListener(new WindowAdapter() {
              public void windowClosing(WindowEvent e) {
            	  try {
                      // Closes the static connection; the close listeners added in the constructor
                      // do nothing.
                      con.close();
                    } catch (Exception sqle) {
                      sqle.printStackTrace();
                      System.out.println(sqle.getMessage());
                    }
              }
        });
        // Size and position were already set in the constructor, so the frame is shown without
        // pack.
        tf.setVisible(true);

    } catch (Exception e) {
        e.printStackTrace();
      System.out.println("Error in main");
    }

  }

}
