/*
 * Shows the rows of the tpnets_ug table in a Swing JTable and offers buttons to add, edit, delete,
 * print, search, refresh and open help. The columns are code, from amount, to amount, fixed amount
 * and percentage. main copies seven context arguments into static fields, reads settings through
 * IniXml, opens the shared JDBC connection con and only then builds the window, because the
 * constructor queries the table at once through getFileStats. Each action button builds a
 * parameter array, asks Autorizacija whether the screen is allowed, then passes the operator and,
 * where needed, the selected code to a sibling class's main. pomrefresh reloads the rows into the
 * shared static model. Because the table, label and connection are static, one window at a time is
 * assumed.
 */
package hr.obradex.ug.ug05p01;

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
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class Ug05p02 extends MyJFrame {
 /**
  * Base name of the help PDF; the help button opens helpDirectory + "/" + w_prghelp + ".pdf".
  */
 public static String                             w_prghelp = "Ug05p02";

/* Definicije na razini klase */
   public static String helpDirectory     = "";
   /**
    * Path settings filled by main from IniXml options; each becomes "N/A" when its key is absent.
    */
   public static String databaseDirectory = "";
   public static String sNameOfPdf        = "";
   public static String acrobatpath       = "";
   public static String pdfDirectory      = "";
   
   /**
    * Connection settings read by main; dbDriver is loaded by class name before DriverManager uses
    * the URL, user and password.
    */
   public static String dbDriver          = "";
   public static String dbUrl             = "";
   public static String dbUser            = "";
   public static String dbPassword        = "";   

   /**
    * Single connection shared by getFileStats and closed by the window-close listeners; stays null
    * if opening it failed in main. wbrojac holds the row count from the last count query and caps
    * the read loop.
    */
   public static Connection 	con;
   public static int 		wbrojac = 0;
   
   /**
    * Status line; static so pomrefresh can clear it. It is created at the end of the constructor,
    * so handlers rely on construction having finished.
    */
   protected static JLabel  	poruka;

   
   // Definicije za sluƒçaj da se poziva iz glavnog menija 
   public static String sql_where   = "";
   /**
    * Context copied from args[0] to args[6] by main; the first six go into par[0] to par[5] for
    * Autorizacija and the sibling screens.
    */
   public static String w_poduzece = "0";
   public static String w_nivo     = "0";
   public static String w_skladiste = "0";
   public static String w_trgovina = "0";
   public static String w_godina    = "0";
   public static String w_status    = "0";
   public static String w_operater  = "";


 JFrame f1;

 /**
  * Static so the static pomrefresh can reach them. _model is used only by pomrefresh, so the first
  * refresh replaces the model the constructor built from plain vectors.
  */
 static JTable jt ;
 static Vector vnames;
 static DefaultTableModel _model = new DefaultTableModel ();

 /**
  * Builds the table from the current rows, the status label and the button row; con must already
  * be open for the initial load to return data.
  */
 public Ug05p02()
        {
         super.setTitle("Odr\u017Eavanje kriznog poreza");
	 setSize(720, 530);
         Fun.center(this);
         // main registers a second listener that also closes con; both print any exception instead
         // of rethrowing it.
         addWindowListener(new WindowAdapter()
        {
          public void windowClosing(WindowEvent e)
              {
 	       try
	            {
                 con.close();
                }
               catch(Exception sqle)
                {
                 sqle.printStackTrace();
                 System.out.println(sqle.getMessage());
                }
	       }
          });
  
         // If the query fails, getFileStats returns null; DefaultTableModel turns a null data
         // vector into an empty one, so the table simply shows no rows.
         Vector stats = getFileStats();
         // Header order must match the five values getFileStats adds to each row; pomrefresh
         // reuses this same vector.
         vnames = new Vector();
         vnames.add(Fun.Convert("\u0160ifra"));
         vnames.add(Fun.Convert("Od iznosa"));
         vnames.add(Fun.Convert("Do iznosa"));
         vnames.add(Fun.Convert("Fiksni iznos"));
         vnames.add(Fun.Convert("Postotak"));
         
          jt = new JTable(stats, vnames);
	  // With auto-resize off, the five preferred widths of 140 px (700 px in total) are kept,
	  // which fits the 720-wide frame; wider content scrolls horizontally.
	  jt.setAutoResizeMode(jt.AUTO_RESIZE_OFF);
          jt.setColumnSelectionAllowed(false);
         
         // jsp is added again at NORTH further down; adding a component already in the container
         // moves it, so NORTH is its final place.
         JScrollPane jsp = new JScrollPane(jt);
	 getContentPane().add(jsp, BorderLayout.CENTER);
         getContentPane().setBounds(75, 90, 800, 800);
         
	 Font pomfont = new Font("Dialog",Font.BOLD,15);
	 jt.getTableHeader().setFont(pomfont);
         
         // pomrefresh repeats these widths and renderers, because setModel recreates the columns
         // and discards both.
         jt.getColumnModel().getColumn(0).setPreferredWidth(140);
         jt.getColumnModel().getColumn(1).setPreferredWidth(140);
         jt.getColumnModel().getColumn(2).setPreferredWidth(140);
         jt.getColumnModel().getColumn(3).setPreferredWidth(140);
         jt.getColumnModel().getColumn(4).setPreferredWidth(140);
         
         // A single right-aligning renderer is shared by all five columns; every value arrives as
         // a String from getString, so the default renderer would left-align the numbers.
         DefaultTableCellRenderer renderer_right =
                         new DefaultTableCellRenderer();
      renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
      TableColumn namecol =
       jt.getColumnModel().getColumn(0);
     namecol.setCellRenderer(renderer_right);
      
      TableColumn namecol1 =
       jt.getColumnModel().getColumn(1);
     namecol1.setCellRenderer(renderer_right);
      
      TableColumn namecol2 =
       jt.getColumnModel().getColumn(2);
     namecol2.setCellRenderer(renderer_right);
      
      TableColumn namecol3 =
       jt.getColumnModel().getColumn(3);
     namecol3.setCellRenderer(renderer_right);
      
      TableColumn namecol4 =
       jt.getColumnModel().getColumn(4);
     namecol4.setCellRenderer(renderer_right);

         JButton JB_dodavanje = new JButton("Dodavanje");
         // Mnemonics make each button reachable with Alt plus the letter.
         JB_dodavanje.setMnemonic(KeyEvent.VK_D);

         JButton JB_ispravak = new JButton("Ispravak");
         JB_ispravak.setMnemonic(KeyEvent.VK_I);

         JButton JB_brisi = new JButton("Brisanje");
         JB_brisi.setMnemonic(KeyEvent.VK_B);

         JButton JB_stampa = new JButton(Fun.Convert("\u0160tampa"));
         JB_stampa.setMnemonic(KeyEvent.VK_P);

         JButton JB_trazi = new JButton(Fun.Convert("Tra\u017Ei"));
         JB_trazi.setMnemonic(KeyEvent.VK_T);

         JButton JB_refres = new JButton(Fun.Convert("Osvije\u017Ei"));
         JB_refres.setMnemonic(KeyEvent.VK_O);

         JButton JB_help = new JButton (Fun.Convert("Pomo\u0107"));
         JB_help.setMnemonic(KeyEvent.VK_H);

         // par[6] first carries the screen id for the authorization check and is then overwritten
         // with the operator before Ug05p02_1 is opened.
         JB_dodavanje.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent event) {
               String[] par = { "", "", "", "", "", "", "" };
               par[0] = w_poduzece;
               par[1] = w_nivo;
               par[2] = w_skladiste;
               par[3] = w_trgovina;
               par[4] = w_godina;
               par[5] = w_status;
               par[6] = "Ug05p02_1";
               
               if ( Autorizacija.Autorizacija(par) == true ) {
                 try {
                   par[6] = w_operater;
                   Ug05p02_1.main(par);
                 poruka.setForeground(Color.red); 
                 poruka.setText(Fun.Convert("")); 
                 } catch (Exception ep) {
                         ep.printStackTrace();
                      }
                 } else
                      {
 /* Greska */
                       Fun.Greska(f1);
                      }
             }
           });
             

         JB_ispravak.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent event) {
               // The selected row is read before authorization; it is -1 when nothing is selected,
               // which leads to the prompt below instead of opening the edit screen.
               int yk = jt.getSelectedRow();
               String[] par = { "", "", "", "", "", "", "", "" };
               par[0] = w_poduzece;
               par[1] = w_nivo;
               par[2] = w_skladiste;
               par[3] = w_trgovina;
               par[4] = w_godina;
               par[5] = w_status;
               par[6] = "Ug05p02_2";
               
               if ( Autorizacija.Autorizacija(par) == true ) {
                 try {
                      if ( yk > -1 )
                         {
                          par[6] = w_operater;
                          // The code in column 0 of the selected row identifies the record for
                          // Ug05p02_2.
                          par[7] = jt.getValueAt(yk,0).toString();
                          Ug05p02_2.main(par);
                          poruka.setForeground(Color.red); 
                          poruka.setText(Fun.Convert("")); 
                         }
                        else
                         {
                          poruka.setForeground(Color.red); 
                          poruka.setText(Fun.Convert("Selektiraj porez za ispravak")); 
                          }
                 } catch (Exception ep) {
                         ep.printStackTrace();
                      }
                 } else
                      {
 /* Greska */
                       Fun.Greska(f1);
                      }
             }
           });

          JB_brisi.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent event) {
               int yk = jt.getSelectedRow();
               // Ten slots are allocated; only par[0] to par[7] are filled, and the rest stay
               // empty strings.
               String[] par = { "", "", "", "", "", "", "", "", "", "" };
               par[0] = w_poduzece;
               par[1] = w_nivo;
               par[2] = w_skladiste;
               par[3] = w_trgovina;
               par[4] = w_godina;
               par[5] = w_status;
               par[6] = "Ug05p02_3";
               
               if ( Autorizacija.Autorizacija(par) == true ) {
                 try {
                      if ( yk > -1 )
                         {
                          par[6] = w_operater;
                          // The code of the selected row is handed to Ug05p02_3 as par[7].
                          par[7] = jt.getValueAt(yk,0).toString();
                          Ug05p02_3.main(par);
                          poruka.setForeground(Color.red); 
                          poruka.setText(Fun.Convert("")); 
                          }
                         else
                          {
                           poruka.setForeground(Color.red); 
                           poruka.setText(Fun.Convert("Selektiraj porez za brisanje")); 
                          }
                 } catch (Exception ep) {
                         ep.printStackTrace();
                      }
                 } else
                      {
 /* Greska */
                       Fun.Greska(f1);
                      }
             }
          });

          JB_stampa.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent event) {
               // Printing needs no selection; par[7] is passed as the fixed value "0".
               String[] par = { "", "", "", "", "", "", "", "", "", "" };
               par[0] = w_poduzece;
               par[1] = w_nivo;
               par[2] = w_skladiste;
               par[3] = w_trgovina;
               par[4] = w_godina;
               par[5] = w_status;
               par[6] = "Ug05p02_5";
               
               if ( Autorizacija.Autorizacija(par) == true ) {
                 try {
                     par[6] = w_operater;
                     par[7] = "0";
                     Ug05p02_5.main(par);
                 poruka.setForeground(Color.red); 
                 poruka.setText(Fun.Convert("")); 
                 } catch (Exception ep) {
                         ep.printStackTrace();
                      }
                 } else
                      {
 /* Greska */
                       Fun.Greska(f1);
                      }
             }
           });

         JB_trazi.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent event) {
               // After a successful authorization this handler only clears the status line.
               String[] par = { "", "", "", "", "", "", "" };
               par[0] = w_poduzece;
               par[1] = w_nivo;
               par[2] = w_skladiste;
               par[3] = w_trgovina;
               par[4] = w_godina;
               par[5] = w_status;
               par[6] = "Ug05p02_6";
               
               if ( Autorizacija.Autorizacija(par) == true ) {
                 try {
                 poruka.setForeground(Color.red); 
                 poruka.setText(Fun.Convert("")); 
                 } catch (Exception ep) {
                         ep.printStackTrace();
                      }
                 } else
                      {
 /* Greska */
                       Fun.Greska(f1);
                      }
             }
           });

          JB_refres.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent event) {
            // Reloads the rows from the database and clears the status line.
            pomrefresh();
            }
          });

          JB_help.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent event) {
    // Single-element array holding the help PDF path, passed to Fun.run; any exception is printed.
    String[] ppp = { helpDirectory +"/"+w_prghelp+".pdf" }; 
    try {
      Fun.run(ppp);
    } catch (Exception e) {
      e.printStackTrace();
     }
    }
   } );

    

   // The status label sits in its own panel, which goes into the CENTER region between the table
   // and the buttons.
   poruka = new JLabel(" ");
   poruka.setHorizontalAlignment(JLabel.CENTER);
   poruka.setForeground(Color.red);
   poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
   JPanel p1 = new JPanel();
   p1.add(poruka, BorderLayout.CENTER);

   
         // JPanel defaults to FlowLayout, which ignores the BorderLayout.CENTER constraint, so the
         // buttons simply flow left to right in adding order.
         JPanel p = new JPanel();
         p.add(JB_dodavanje, BorderLayout.CENTER);
         p.add(JB_ispravak, BorderLayout.CENTER);
         p.add(JB_brisi, BorderLayout.CENTER);
         p.add(JB_stampa, BorderLayout.CENTER);
         p.add(JB_trazi, BorderLayout.CENTER);
         p.add(JB_refres, BorderLayout.CENTER);
         p.add(JB_help, BorderLayout.CENTER);
         
         Container contentPane = getContentPane();
         contentPane.add(jsp, BorderLayout.NORTH);
         contentPane.add(p1, BorderLayout.CENTER);
         contentPane.add(p, BorderLayout.SOUTH);
         // This listener does nothing; the connection is closed by the other listeners.
         addWindowListener(new WindowAdapter()
             { 
               public void windowClosing(WindowEvent e) 
               { 
               } 
             } );
     } // ctor Ug05p02
 
/**
 * Renders Date values as dd.MM.yyyy, right-aligned; a null value gives empty text, and
 * DateFormat.format throws IllegalArgumentException for a value that is not a date or number.
 */
static class DateRenderer extends DefaultTableCellRenderer {
    DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");

    public DateRenderer() {
    }

    public void setValue(Object value) {
      // The formatter is set at construction, so this branch runs only if the field has been
      // cleared to null.
      if (formatter == null) {
        formatter = DateFormat.getDateInstance();
        setHorizontalAlignment(SwingConstants.RIGHT);
      }
      setText((value == null) ? "" : formatter.format(value));
      setHorizontalAlignment(SwingConstants.RIGHT);
    }
  }
  
        
  /**
   * Runs a count query first, then reads at most that many rows from the data query, ordered by
   * its first column (sifpnets), stopping early if the result set ends. For example, a count of 3
   * yields up to three rows, each a Vector of five strings in header order. Any exception is
   * printed and null is returned.
   */
  public static Vector getFileStats() {
     try
     {
      String sql;
      sql = " select   sifpnets ,  odplace  ,  doplace  ,  fixpnets ,  pospnets   "+
            "   from tpnets_ug  order by 1";
           
      String sql_count = "select count(*) from tpnets_ug";
       Statement stmt_read = 
            con.createStatement();
       ResultSet rs =  
          stmt_read.executeQuery(sql);

       Statement stmt_count = 
            con.createStatement();
       ResultSet rs1 =  
          stmt_count.executeQuery(sql_count);
      
          // count(*) always returns exactly one row, so this single next() positions the cursor on
          // the count.
          rs1.next();
          wbrojac = rs1.getInt(1); 

          rs1.close();
          stmt_count.close();
/* Vector results is a Vector whose elements are Vectors
 * that hold each row.
 */
     Vector results  = new Vector();
     Vector red      = null;
     int i = 0;
     // Bounding the loop by wbrojac and also breaking on next() == false means a row count that
     // changes between the two queries neither overruns nor adds phantom rows.
     for(i=0; i < wbrojac; i++)
    {
     if ( rs.next() == false )
       break;

     red = new Vector();

     // Columns are read as strings in the same order as vnames; this order must match the header
     // order.
     red.add(rs.getString("sifpnets"));
     red.add(rs.getString("odplace"));
     red.add(rs.getString("doplace"));
     red.add(rs.getString("fixpnets"));
     red.add(rs.getString("pospnets"));
     
                results.add(red);
    } 
     rs.close();
     stmt_read.close();
     return results;
    } catch( Exception sqle) {
       sqle.printStackTrace();
       System.out.println(sqle.getMessage());
       return null;
    }
  }


/**
 * Reloads the rows into the shared _model and installs it on jt, then reapplies the header font,
 * the 140 px widths and the right alignment lost when the model changes, and finally clears the
 * status line. A null result from getFileStats becomes an empty table through setDataVector.
 */
public static void pomrefresh() {
  
   String[] par = { "", "", "", "", "", "", "" };
   par[0] = w_poduzece;
   par[1] = w_nivo;
   par[2] = w_skladiste;
   par[3] = w_trgovina;
   par[4] = w_godina;
   par[5] = w_status;
   par[6] = w_operater;
   
   Vector pom = getFileStats();

   // setDataVector fires a structure change, so the columns are rebuilt from vnames and the
   // earlier widths and renderers are dropped.
   _model.setDataVector(pom,vnames);

   jt.setModel(_model);
   
   Font pomfont = new Font("Dialog",Font.BOLD,15);
   jt.getTableHeader().setFont(pomfont);

   jt.getColumnModel().getColumn(0).setPreferredWidth(140);
   jt.getColumnModel().getColumn(1).setPreferredWidth(140);
   jt.getColumnModel().getColumn(2).setPreferredWidth(140);
   jt.getColumnModel().getColumn(3).setPreferredWidth(140);

   jt.getColumnModel().getColumn(4).setPreferredWidth(140);
   
      DefaultTableCellRenderer renderer_right =
                      new DefaultTableCellRenderer();
   renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
   TableColumn namecol =
    jt.getColumnModel().getColumn(0);
  namecol.setCellRenderer(renderer_right);
   
   TableColumn namecol1 =
    jt.getColumnModel().getColumn(1);
  namecol1.setCellRenderer(renderer_right);
   
   TableColumn namecol2 =
    jt.getColumnModel().getColumn(2);
  namecol2.setCellRenderer(renderer_right);
   
   TableColumn namecol3 =
    jt.getColumnModel().getColumn(3);
  namecol3.setCellRenderer(renderer_right);
   
   TableColumn namecol4 =
    jt.getColumnModel().getColumn(4);
  namecol4.setCellRenderer(renderer_right);
      
   poruka.setForeground(Color.red); 
   poruka.setText(Fun.Convert("")); 

   }
   

  /**
   * Expects at least seven arguments: company, level, warehouse, shop, year, status and operator.
   * Fewer arguments throw ArrayIndexOutOfBoundsException here, before the try block.
   */
  public static void main(String[] args) {

      w_poduzece  = args[0];
      w_nivo      = args[1];
      w_skladiste = args[2];
      w_trgovina  = args[3];
      w_godina    = args[4];
      w_status    = args[5];
      w_operater  = args[6];
      
      try
      {
    	  try {
    	   // A failure while loading settings is only printed; the lookups below then fall back to
    	   // "N/A".
    	   IniXml.IniXml(); 
    	  } catch (Exception ep) {
    		  ep.printStackTrace();
    	  }
    	  helpDirectory      = IniXml.opcije.get("helpDirectory", "N/A");
          databaseDirectory  = IniXml.opcije.get("databaseDirectory","N/A");
          pdfDirectory       = IniXml.opcije.get("pdfDirectory","N/A");
          acrobatpath        = IniXml.opcije.get("acrobatpath","N/A");
          
          dbDriver     = IniXml.opcije.get("dbDriver","N/A");
          dbUrl     = IniXml.opcije.get("dbUrl","N/A");
          dbUser     = IniXml.opcije.get("dbUser","N/A");
          dbPassword     = IniXml.opcije.get("dbPassword","N/A");
          
        try {
          String databaseDriverName = dbDriver;
          // Loading the driver class by name registers it with DriverManager, which must happen
          // before getConnection.
          Class.forName(databaseDriverName).newInstance();
          // If this fails, con stays null; the window still opens, getFileStats catches the
          // resulting exception, and the table is empty.
          con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        } catch (Exception sqle) {
                 sqle.printStackTrace();
                 System.out.println(sqle.getMessage());
                }

          // Built only after the connection attempt, because the constructor queries the table
          // immediately.
          Ug05p02 tf = new Ug05p02();
	  tf.addWindowListener(new WindowAdapter()
        { 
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
	  // Any exception from building or showing the window is printed together with a fixed
	  // message; nothing is rethrown.
	  tf.setVisible(true); 
	  } catch (Exception e) {
		e.printStackTrace();
		System.out.println("Error in main");
	}
  
  }

}
