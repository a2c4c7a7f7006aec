/*
 * Shows the subbalances (code and name from table tpodbil) of one company in a Swing table and
 * opens add, edit and delete programs for them. main takes seven string arguments (company, level,
 * warehouse, shop, year, status, operator) and copies them into static fields. It then reads
 * settings through IniXml and opens the shared static JDBC connection. Only then does it build the
 * frame, whose constructor fills the table with getFileStats. Each button copies the static
 * context into a parameter array and checks it with Autorizacija; refresh reloads the table, and
 * closing the window closes the connection.
 */
package hr.obradex.gk.gk02p01;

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

/**
 * PODBILANCE
 *
*/
public class Gk02p01 extends MyJFrame
{
/**
 * Base name of the help PDF; the help button joins it with helpDirectory and the ".pdf" extension.
 */
public static String w_prghelp = "Gk02p01";

/**
 * Filled in main from IniXml.opcije, with "N/A" passed as the fallback argument for each key.
 */
public static String helpDirectory = ""    ;
public static String databaseDirectory = "";        
public static String  sNameOfPdf =  "";
public static String  acrobatpath = "";
public static String  pdfDirectory = "";
/**
 * The JDBC driver class, URL and credentials, read in main and used once to open con.
 */
public static String dbDriver = "";                 
public static String dbUrl = "";                    
public static String dbUser ="";                    
public static String dbPassword = "";               

/**
 * One connection shared by every static method here. main opens it before the constructor runs,
 * because the constructor's getFileStats call queries through it, and main's close listener closes
 * it.
 */
public static Connection con;
/**
 * Row count returned by the last count query in getFileStats, used there as the upper bound of the
 * read loop.
 */
public static int wbrojac = 0;

/**
 * Status line shared by all handlers and pomrefresh; each of them sets it to red and usually
 * clears it.
 */
protected static JLabel poruka;
public static String sql_where = "";
/**
 * Session context copied from main's args[0] to args[6]; every handler copies these into the same
 * first six slots of its parameter array.
 */
public static String p_poduzece = "0";
public static String p_nivo = "0";
public static String p_skladiste = "0";
public static String p_trgovina = "0";
public static String p_godina = "0";
public static String p_status = "0";
public static String p_operater = "";

/**
 * Passed to Fun.Greska as the parent window when authorisation is refused.
 */
JFrame f1;
static int w_konto8 = 0;

/**
 * Static so that the static pomrefresh can reach the table and replace its model.
 */
static JTable jt;

/**
 * Column headers, reused by pomrefresh so the reloaded model keeps the same two column names.
 */
static Vector vnames;
/**
 * The same model instance is refilled on every refresh; until the first refresh the table uses the
 * model JTable built from the constructor's vectors.
 */
static DefaultTableModel  _model = new DefaultTableModel() ;
  
  
  /**
   * Receives main's arguments; only args[0], the company, affects which rows are loaded.
   */
  public Gk02p01(String args[])
  {
  super.setTitle(Fun.Convert("Odr`avanje podbilanci"));
    setLocation(110,100);
    setSize(750,530);
    Fun.center(this);

    addWindowListener(
      new WindowAdapter()
      {
      public void windowClosing(WindowEvent e)
      {

      }
      }
    );

   Vector stats = getFileStats(args);
   vnames = new Vector();
   vnames.add(Fun.Convert("Podbiilanca"));
   vnames.add(Fun.Convert("Naziv"));
   jt = new JTable(stats, vnames);

   // With auto-resize off the two columns keep their set widths of 86 and 650 pixels, and the
   // scroll pane scrolls sideways when they overflow.
   jt.setAutoResizeMode(jt.AUTO_RESIZE_OFF);
   jt.setColumnSelectionAllowed(false);
   JScrollPane jsp = new JScrollPane(jt);
   getContentPane().add(jsp,BorderLayout.CENTER);
   getContentPane().setBounds(75,90,800,800);
   Font pomfont = new Font("Dialog",Font.BOLD,15);
   jt.getTableHeader().setFont(pomfont);
   jt.getColumnModel().getColumn(0).setPreferredWidth(86);
   jt.getColumnModel().getColumn(1).setPreferredWidth(650);
   DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
   renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
   // Right-aligns the subbalance code column; pomrefresh must repeat this after every model
   // change.
   TableColumn namecol = jt.getColumnModel().getColumn(0);
   namecol.setCellRenderer(renderer_right);

   JButton JB_dodavanje      = new JButton("Dodavanje");
   JB_dodavanje.setMnemonic(KeyEvent.VK_S);
   JButton JB_ispravak      = new JButton("Ispravak");
   JB_ispravak.setMnemonic(KeyEvent.VK_I);
   JButton JB_brisi      = new JButton("Brisanje");
   JB_brisi.setMnemonic(KeyEvent.VK_B);
   JButton JB_stampa      = new JButton(Fun.Convert("[tampa"));
   JB_stampa.setMnemonic(KeyEvent.VK_P);
   JButton JB_trazi      = new JButton(Fun.Convert("Tra`i"));
   JB_trazi.setMnemonic(KeyEvent.VK_T);
   JButton JB_refres      = new JButton(Fun.Convert("Osvije`i"));
   JB_refres.setMnemonic(KeyEvent.VK_O);
   JButton JB_help      = new JButton(Fun.Convert("Pomo}"));
   JB_help.setMnemonic(KeyEvent.VK_H);

   // Checks rights for program name "Gk02p01_1" in slot 6, then overwrites that slot with the
   // operator before calling Gk02p01_1.main, so the called program receives the operator and not
   // the program name.
   JB_dodavanje.addActionListener(
       new ActionListener()
       {
       public void actionPerformed(ActionEvent event)
       {
          
          String[] par = {"", "", "", "", "", "", ""};
          par[0] = p_poduzece;
          par[1] = p_nivo;
          par[2] = p_skladiste;
          par[3] = p_trgovina;
          par[4] = p_godina;
          par[5] = p_status;
          par[6] = "Gk02p01_1" ;
          if (Autorizacija.Autorizacija(par))  
            {
           try {
                  par[6] = p_operater;
                  Gk02p01_1.main(par);
                  poruka.setForeground(Color.red);
                  poruka.setText(Fun.Convert(""));
               } 
              catch (Exception ep) {
                 ep.printStackTrace();
              }

            }
           else
            {
              Fun.Greska(f1);
            }

         }
      }
   );

   JB_ispravak.addActionListener(
       new ActionListener()
       {
       public void actionPerformed(ActionEvent event)
       {
          // Read before the authorisation check; getSelectedRow returns -1 when no row is
          // selected, which the else branch reports.
          int yk = jt.getSelectedRow();
          // Nine slots: the six context values, the program name (later the operator), then the
          // selected code and name.
          String[] par = {"", "", "", "", "", "", "", "", ""};
          par[0] = p_poduzece;
          par[1] = p_nivo;
          par[2] = p_skladiste;
          par[3] = p_trgovina;
          par[4] = p_godina;
          par[5] = p_status;
          par[6] = "Gk02p01_2" ;
          if (Autorizacija.Autorizacija(par))  
            {
           try {
                  if (yk > -1)
                   {
                    par[6] = p_operater;
                    // Trimmed cell texts of the selected row; for example, a row ("  12",
                    // "Prihodi") gives par[7] = "12" and par[8] = "Prihodi".
                    par[7] = jt.getValueAt(yk, 0).toString().trim();
                    par[8] = jt.getValueAt(yk, 1).toString().trim();
                    Gk02p01_2.main(par);
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert(""));
                   }
                  else
                   {
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert("Selektiraj podbilancu za ispravak"));
                   }
               } 
              catch (Exception ep) {
                 ep.printStackTrace();
              }

            }
           else
            {
              Fun.Greska(f1);
            }

         }
      }
   );
   // Same steps as edit but with ten slots; slot 9 stays empty when passed to Gk02p01_3.main.
   JB_brisi.addActionListener(
       new ActionListener()
       {
       public void actionPerformed(ActionEvent event)
       {
          int yk = jt.getSelectedRow();
          String[] par = {"", "", "", "", "", "", "", "", "" , ""};
          par[0] = p_poduzece;
          par[1] = p_nivo;
          par[2] = p_skladiste;
          par[3] = p_trgovina;
          par[4] = p_godina;
          par[5] = p_status;
          par[6] = "Gk02p01_3" ;
          if (Autorizacija.Autorizacija(par))  
            {
           try {
                  if (yk > -1)
                   {
                    par[6] = p_operater;
                    par[7] = jt.getValueAt(yk, 0).toString().trim();
                    par[8] = jt.getValueAt(yk, 1).toString().trim();
                    Gk02p01_3.main(par);
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert(""));
                   }
                  else
                   {
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert("Selektiraj podbilancu za brisanje"));
                   }
               } 
              catch (Exception ep) {
                 ep.printStackTrace();
              }

            }
           else
            {
              Fun.Greska(f1);
            }
         }
      }
   );
   // Checks rights for "Gk02p01_5" and, when they are granted, sets the operator and clears the
   // status line.
   JB_stampa.addActionListener(
       new ActionListener()
       {
       public void actionPerformed(ActionEvent event)
       {
          String[] par = {"", "", "", "", "", "", "", "", "", ""};
          par[0] = p_poduzece;
          par[1] = p_nivo;
          par[2] = p_skladiste;
          par[3] = p_trgovina;
          par[4] = p_godina;
          par[5] = p_status;
          par[6] = "Gk02p01_5" ;
          if (Autorizacija.Autorizacija(par))  
            {
           try {
                  par[6] = p_operater;
                  poruka.setForeground(Color.red);
                  poruka.setText(Fun.Convert(""));
               } 
              catch (Exception ep) {
                 ep.printStackTrace();
              }
            }
           else
            {
              Fun.Greska(f1);
            }
         }
      }
   );
   // Checks rights for "Gk02p01_6"; when they are granted, it only clears the status line.
   JB_trazi.addActionListener(
       new ActionListener()
       {
       public void actionPerformed(ActionEvent event)
       {
          String[] par = {"", "", "", "", "", "", ""};
          par[0] = p_poduzece;
          par[1] = p_nivo;
          par[2] = p_skladiste;
          par[3] = p_trgovina;
          par[4] = p_godina;
          par[5] = p_status;
          par[6] = "Gk02p01_6" ;
          if (Autorizacija.Autorizacija(par))  
            {
           try {
                  poruka.setForeground(Color.red);
                  poruka.setText(Fun.Convert(""));
               } 
              catch (Exception ep) {
                 ep.printStackTrace();
              }

            }
           else
            {
              Fun.Greska(f1);
            }

         }
      }
   );
   // Refresh needs no authorisation; it reloads the rows for the current p_poduzece.
   JB_refres.addActionListener(
       new ActionListener()
       {
       public void actionPerformed(ActionEvent event)
       {
        pomrefresh();
       }
      }
   );
   JB_help.addActionListener(
       new ActionListener()
       {
       public void actionPerformed(ActionEvent event)
       {
        // With helpDirectory "/help" this builds the one-element array {"/help/Gk02p01.pdf"}
        // handed to Fun.run.
        String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"  };
         try
         {
          Fun.run(ppp);
         }
         catch (Exception e)
         {
          e.printStackTrace();
         }
       }
      }
   );


      // Created after the listeners are registered, but those listeners can only run on clicks
      // after the constructor has returned.
      poruka = new JLabel(" ",JLabel.CENTER);
      poruka.setForeground(Color.red);

    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

    JPanel p1 = new JPanel();
    p1.add(poruka,BorderLayout.CENTER);

   // The panel keeps JPanel's default FlowLayout, which ignores the BorderLayout.CENTER argument,
   // so the buttons line up left to right in the order they are added.
   JPanel p = new JPanel();
    p.add(JB_dodavanje,BorderLayout.CENTER);
    p.add(JB_ispravak,BorderLayout.CENTER);
    p.add(JB_brisi,BorderLayout.CENTER);
    p.add(JB_stampa,BorderLayout.CENTER);
    p.add(JB_trazi,BorderLayout.CENTER);
    p.add(JB_refres,BorderLayout.CENTER);
    p.add(JB_help,BorderLayout.CENTER);

   // Adding the scroll pane again moves it from CENTER to NORTH. The final layout is the table on
   // top, the message in the middle and the buttons at the bottom.
   Container contentPane = getContentPane();
   contentPane.add(jsp, BorderLayout.NORTH);
   contentPane.add(p1, BorderLayout.CENTER);
   contentPane.add(p, BorderLayout.SOUTH);

   addWindowListener(
      new WindowAdapter()
      {
      public void windowClosing(WindowEvent e)
      {
      }
      }
    );
  }


  /**
   * Cell renderer that shows a date as day.month.year, right-aligned, or an empty cell for null.
   */
  static class DateRenderer extends DefaultTableCellRenderer {
    DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");
    public DateRenderer() { }

    public void setValue(Object value) {
      if (formatter==null) {
        formatter = DateFormat.getDateInstance();
        setHorizontalAlignment(SwingConstants.RIGHT);
      }
      // DateFormat.format accepts a Date or a Number; any other value type throws
      // IllegalArgumentException.
      setText((value ==null) ? "" : formatter.format(value));
      setHorizontalAlignment(SwingConstants.RIGHT);
    }
  }

 /**
  * Counts the company's rows first, then reads at most that many rows from the ordered select.
  * Each row becomes a two-element Vector of podbil and nazpodbil. Any exception is printed and
  * yields null instead of a vector.
  */
 public static Vector getFileStats(String args[]){
    try {
    String sql = "select     *               from tpodbil  where poduzece = ? order by 1,2";
    String sql_count = "select count(*)  from tpodbil  where poduzece = ?";
        PreparedStatement stmt_read = con.prepareStatement(sql);
        stmt_read.setString(1, args[0].trim());
        ResultSet rs = stmt_read.executeQuery();
        PreparedStatement stmt_count = con.prepareStatement(sql_count);
        stmt_count.setString(1, args[0].trim());
        ResultSet rs1 = stmt_count.executeQuery();
        
        // A count(*) query always returns exactly one row, so next() positions on the value.
        rs1.next();
        wbrojac = rs1.getInt(1);
        rs1.close();
        stmt_count.close();
      
        // read at most wbrojac rows
        Vector results = new Vector();
        Vector red = null;
        int i = 0;
        // The loop ends at whichever comes first, wbrojac rows or the end of the result set. For
        // example, with a count of 3 and only 2 rows read, it breaks after 2 rows.
        for ( i = 0; i < wbrojac; i++)
  
        {
         if (rs.next())
          {
          red = new Vector();
                  red.add(rs.getString("podbil"));
        	  red.add(rs.getString("nazpodbil"));
        	  results.add(red);
          }
         else break;
 
      } 
      rs.close();
      stmt_read.close();
	 return results;
			
			
			
        }
        catch (Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
			// Callers receive null here; the constructor and pomrefresh pass it straight to the
			// table.
			return null;
        }
 }
 
/**
 * Re-reads the rows for the current context into the shared model. setModel makes the table
 * rebuild its columns from the new model, which drops the earlier widths and renderer, so they are
 * set again.
 */
public static void pomrefresh(){
           String[] par = {"", "", "", "", "", "", ""};
           par[0] = p_poduzece;
           par[1] = p_nivo;
           par[2] = p_skladiste;
           par[3] = p_trgovina;
           par[4] = p_godina;
           par[5] = p_status;
           par[6] = p_operater;
           // Slot 6 carries the operator, but getFileStats reads only slot 0.
           Vector pom = getFileStats(par);
      _model.setDataVector(pom, vnames);
      jt.setModel(_model);

             jt.getColumnModel().getColumn(0).setPreferredWidth(86);
             jt.getColumnModel().getColumn(1).setPreferredWidth(650);
         DefaultTableCellRenderer renderer_right = new  DefaultTableCellRenderer();
           renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
           TableColumn namecol = jt.getColumnModel().getColumn(0);
           namecol.setCellRenderer(renderer_right);

        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert(""));
  }



  /**
   * Expects at least seven arguments; fewer throw ArrayIndexOutOfBoundsException before the try
   * block.
   */
  public static void main(String args[])
  {

    p_poduzece = args[0];
    p_nivo = args[1];
    p_skladiste = args[2];
    p_trgovina = args[3];
    p_godina = args[4];
    p_status = args[5];
    p_operater = args[6];

    try
     {
       // A failed settings load is only printed, and the option reads below still run.
       try  {
       IniXml.IniXml();
       }
       catch (Exception ep) {
       ep.printStackTrace();
       }

        helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
        databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
        pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
        acrobatpath = IniXml.opcije.get("acrobatpath","N/A");

        dbDriver = IniXml.opcije.get("dbDriver","N/A");
        dbUrl = IniXml.opcije.get("dbUrl","N/A");
        dbUser = IniXml.opcije.get("dbUser","N/A");
        dbPassword = IniXml.opcije.get("dbPassword","N/A");
        // A failed connection is shown and the window is not opened.
        try {
        String databaseDriverName = dbDriver;
                // Loads and instantiates the driver class named in the settings so that
                // DriverManager can find it for dbUrl.
                Class.forName(databaseDriverName).newInstance();
                con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);

        } catch (Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
                Fun.ErrDialog(null, sqle.getLocalizedMessage());
                return;
        }
      // Safe to build only now, because the constructor queries through the connection opened
      // above.
      Gk02p01 tf = new Gk02p01(args);
      tf.addWindowListener(
        new WindowAdapter()
        {
         // Closes the shared connection when the window is closing; an error while closing is only
         // printed.
         public void windowClosing(WindowEvent e)
         {
          try {
           Gk02p01.con.close();
          }
          catch (Exception sqle) {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
          }
      }
       } );
       tf.setVisible(true);
    }
    catch(Exception e)
    {
      e.printStackTrace();
      System.out.println("Error in main");
    }
  }
}
