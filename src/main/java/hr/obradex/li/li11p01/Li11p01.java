/*
 * Shows every row of the tnamplac table (its sifnam and opis columns) in a two-column table and
 * launches separate programs to add, edit, delete and print those rows. main stores the seven
 * launch parameters in static fields, loads settings through IniXml and opens one shared JDBC
 * connection. Only then does it build the window, because the constructor queries that connection
 * at once through getFileStats. Each button checks Autorizacija under the target program's name
 * before calling it, and passes on the same parameter prefix. The table, column names, message
 * label and connection are static so that the static pomrefresh can reload rows into the window
 * the constructor built.
 */
package hr.obradex.li.li11p01;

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

// *****************************************************************************
// *****************************************************************************
// *****************************************************************************
public class Li11p01 extends MyJFrame   // The main class for a swing application
{
   /**
    * Base name of the help PDF; the help button opens helpDirectory + "/" + this name + ".pdf".
    */
   public static String w_prghelp       = "Li11p01"     ;
   /**
    * Settings filled in main from IniXml options, each with "N/A" as its fallback; the four db
    * values open con and helpDirectory locates the help PDF.
    */
   public static String helpDirectory   = "";
   public static String databaseDirectory = "";
   public static String sNameOfPdf ="";
   public static String acrobatpath = "";
   public static String pdfDirectory = "";
   public static String dbDriver = "";
   public static String dbUrl = "";
   public static String dbUser = "";
   public static String dbPassword = "";
   /**
    * Single connection shared by the constructor, getFileStats and pomrefresh; it is opened in
    * main before any window exists and closed when the window closes.
    */
   public static Connection con;
   /**
    * Row count from the count query in the last getFileStats call; it caps how many result rows
    * are read.
    */
   public static int  wbrojac       = 0;
   /**
    * Status line under the table, static so pomrefresh and the button listeners can write to it;
    * it is only created in the constructor, so pomrefresh needs a built window.
    */
   protected static JLabel  poruka;
   public static String sql_where        = "";
   /**
    * Launch parameters copied from args[0] to args[6] in main; every button rebuilds its par array
    * from them in this same order.
    */
   public static String p_poduzece       = "0";
   public static String p_nivo           = "0";
   public static String p_skladiste      = "0";
   public static String p_trgovina       = "0";
   public static String p_godina         = "0";
   public static String p_status         = "0";
   public static String p_operater       = "";
   /**
    * Parent passed to Fun.Greska when a permission check fails.
    */
   JFrame f1;
   /**
    * jt and vnames are created in the constructor and reused by pomrefresh, which needs both
    * non-null.
    */
   static JTable     jt;
   static Vector     vnames;
   /**
    * Shared model that pomrefresh fills; the table built in the constructor starts with its own
    * model made from the first rows read.
    */
   static DefaultTableModel _model=new DefaultTableModel();
// -----------------------------------------------------------------------------
   public Li11p01(String[] args)   // A constructor method
   {
      super.setTitle("Održavanje šifra namjena");      // Set window title

      //Center the window
      setSize(600,530);
      Fun.center(this);
         // Close the database connection when the window is closed.
         addWindowListener( new WindowAdapter()
         {
           @Override
           public void windowClosing( WindowEvent e )
            {
                try
                {
                   // Closes the shared connection when the user closes the window; a failure to
                   // close is only printed.
                   con.close();
                }
              catch( Exception sqle )
              {
                   sqle.printStackTrace();
                   System.out.println( sqle.getMessage() );

              }
               
            }
         } );
         
      // Initialize components to be displayed
      Vector stats = getFileStats(args);

      // Column headers, in the same order as the values getFileStats puts into each row: code
      // first, description second.
      vnames = new Vector();
      vnames.add(Fun.Convert("Šifra"));
      vnames.add(Fun.Convert("Naziv vrste namjena"));
      // The rows were read from con just above, so the constructor only works after main has
      // opened the connection.
      jt = new JTable(stats, vnames);
      // With resizing off, the 80 and 505 pixel widths set below are kept exactly (585 in total),
      // and the scroll pane scrolls sideways if the view is narrower.
      jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF );  // Turn off auto-layout
      jt.setColumnSelectionAllowed(false);
      // Turn off column selection
      JScrollPane jsp = new JScrollPane(jt);

      getContentPane().add(jsp, BorderLayout.CENTER);   // Add scroll pane to window
      getContentPane().setBounds(75, 90, 800, 800);

      Font pomfont = new Font("Dialog", Font.BOLD, 15);

      jt.getTableHeader().setFont(pomfont) ;      // Custom font

      jt.getColumnModel().getColumn(0).setPreferredWidth(80);
      jt.getColumnModel().getColumn(1).setPreferredWidth(505);

      // Column 0 gets a right-aligned renderer so the codes line up at the right edge; pomrefresh
      // repeats this because replacing the model rebuilds the columns.
      DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
      renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
      TableColumn namecol=jt.getColumnModel().getColumn(0);
      ((TableColumn) namecol).setCellRenderer(renderer_right);

       // Initialize buttons. Set text and mnemonic....

       JButton JB_dodavanje = new JButton("Dodavanje");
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

       
      // Register event listeners
       JB_dodavanje.addActionListener(new ActionListener()
       {
           @Override
         public void actionPerformed(ActionEvent event)
         {
            // par[6] first carries the child program's name for the permission check, then is
            // overwritten with the operator, so the child receives the six context values plus the
            // operator.
            String[]           par = {"", "", "", "", "", "", ""};
            par[0] = p_poduzece;
            par[1] = p_nivo;
            par[2] = p_skladiste;
            par[3] = p_trgovina;
            par[4] = p_godina;
            par[5] = p_status;
            par[6] = "Li11p01_1";
            // When Autorizacija refuses, nothing is launched and Fun.Greska reports the refusal.
            if(Autorizacija.Autorizacija(par)) 
            {             
             try
             {
               par[6] = p_operater;
               Li11p01_1.main(par);
               poruka.setForeground(Color.red);
               // Clears any earlier message once the child program has been started.
               poruka.setText(Fun.Convert(""));
             }
            catch ( Exception ep )
            {
               ep.printStackTrace();
            }
           }
            else
            {
               Fun.Greska(f1);             
            }
         }  // actionPerformed
       } );


       JB_ispravak.addActionListener(new ActionListener()
       {
           @Override
            public void actionPerformed(ActionEvent event)
            {
               // getSelectedRow returns -1 when no row is selected; in that case a message asks
               // for a selection instead of launching the edit program.
               int yk = jt.getSelectedRow();
               String[]           par = {"", "", "", "", "", "", "", "", ""};
               par[0] = p_poduzece;
               par[1] = p_nivo;
               par[2] = p_skladiste;
               par[3] = p_trgovina;
               par[4] = p_godina;
               par[5] = p_status;
               par[6] = "Li11p01_2";
            if(Autorizacija.Autorizacija(par)) 
            {              
             try
             {
              if(yk > -1)
              {
               par[6] = p_operater;
               // par[7] carries the code from column 0 of the selected row; for example, a
               // selected row holding 12 sends "12" as the record to edit.
               par[7] = jt.getValueAt(yk,0).toString();
               Li11p01_2.main(par);
               poruka.setForeground(Color.red);
               poruka.setText(Fun.Convert(""));
              }
           else
           {
             poruka.setForeground(Color.red);
             poruka.setText(Fun.Convert("Selektiraj Šifru za ispravak"));
           }
             }
            catch ( Exception ep )
            {
               ep.printStackTrace();
            }
          }
            else
            {
               Fun.Greska(f1);              
            }
        }    
       } );

       JB_brisi.addActionListener(new ActionListener()
       {
           @Override
         public void actionPerformed(ActionEvent event)
         {
            // As with editing, a missing selection (-1) shows a message instead of launching the
            // delete program.
            int yk = jt.getSelectedRow();
            String[]           par = {"", "", "", "", "", "", "", "", "", ""};
            par[0] = p_poduzece;
            par[1] = p_nivo;
            par[2] = p_skladiste;
            par[3] = p_trgovina;
            par[4] = p_godina;
            par[5] = p_status;
            par[6] = "Li11p01_3";
            if(Autorizacija.Autorizacija(par)) 
            {               
             try
             {
              if(yk > -1)
              {
               par[6] = p_operater;
               // The code in column 0 tells the delete program which record to remove.
               par[7] = jt.getValueAt(yk,0).toString();
               Li11p01_3.main(par);
               poruka.setForeground(Color.red);
               poruka.setText(Fun.Convert(""));
              }
           else
           {
             poruka.setForeground(Color.red);
             poruka.setText(Fun.Convert("Selektiraj Šifru za brisanje"));
           }
             }
            catch ( Exception ep )
            {
               ep.printStackTrace();
            }
          }
          else
          {
             Fun.Greska(f1);
          }
        }     
       } );

       JB_stampa.addActionListener(new ActionListener()
       {
           @Override
         public void actionPerformed(ActionEvent event)
         {
            String[]           par = {"", "", "", "", "", "", "", "", "", ""};
            par[0] = p_poduzece;
            par[1] = p_nivo;
            par[2] = p_skladiste;
            par[3] = p_trgovina;
            par[4] = p_godina;
            par[5] = p_status;
            par[6] = "Li11p01_5";
            if(Autorizacija.Autorizacija(par)) 
            {          
             try
             {
               // Printing needs no selected row; only the six context values and the operator are
               // passed.
               par[6] = p_operater;
               Li11p01_5 myprg = new Li11p01_5();
               myprg.main(par);
               poruka.setForeground(Color.red);
               poruka.setText(Fun.Convert(""));
             }
            catch ( Exception ep )
            {
               ep.printStackTrace();
            }
           }
          else
            {
              Fun.Greska(f1);              
            }
          }       
       } );

       JB_trazi.addActionListener(new ActionListener()
       {
           @Override
         public void actionPerformed(ActionEvent event)
         {
            // Uses the same permission check as the other buttons, under the name Li11p01_6.
            String[] par = {"", "", "", "", "", "", ""};
            par[0] = p_poduzece;
            par[1] = p_nivo;
            par[2] = p_skladiste;
            par[3] = p_trgovina;
            par[4] = p_godina;
            par[5] = p_status;
            par[6] = "Li11p01_6";
            if(Autorizacija.Autorizacija(par)) 
            {        
             try
             {
               poruka.setForeground(Color.red);
               poruka.setText(Fun.Convert(""));
             }
            catch ( Exception ep )
            {
               ep.printStackTrace();
            }
           }
            else
            {
             Fun.Greska(f1);              
            }
          }         
        } );

       JB_refres.addActionListener(new ActionListener()
       {
           @Override
         public void actionPerformed(ActionEvent event)
         {
            // Reloads all rows from the database and restores the column setup; no permission
            // check is made for this.
            pomrefresh();
         }  // actionPerformed
       } );
    
       
         JB_help.addActionListener(new ActionListener()
         {
             @Override
            public void actionPerformed(ActionEvent event)
            {
               // For example, with helpDirectory "help" the path passed to Fun.run is
               // help/Li11p01.pdf; if the option was missing, the path starts with N/A/.
               java.lang.String[] ppp =
               {
                  helpDirectory + "/" + w_prghelp + ".pdf"
               };                          // put options into the array ppp
               try
               {
                  hr.obradex.util.Fun.run(ppp);
               }
               catch ( Exception e )
               {
                  e.printStackTrace();
               }
            }
         } );
         
            
       
    // Created after the listeners are registered, which works because they only read poruka when a
    // button is clicked; a single space keeps the label one text line tall before any message
    // appears.
    poruka = new JLabel(" ");
    poruka.setHorizontalAlignment(JLabel.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
    JPanel p1 = new JPanel();
    // A JPanel defaults to FlowLayout, which ignores the BorderLayout constraint, so the label
    // just sits centred in its row.
    p1.add(poruka,BorderLayout.CENTER);

       
       // Lay out the components in the window
       JPanel p = new JPanel();
       // The panel's FlowLayout ignores these constraints as well, so the seven buttons sit in one
       // centred row in the order added and wrap if the window is too narrow.
       p.add(JB_dodavanje, BorderLayout.CENTER);
       p.add(JB_ispravak, BorderLayout.CENTER);
       p.add(JB_brisi   , BorderLayout.CENTER);
       p.add(JB_stampa  , BorderLayout.CENTER);
       p.add(JB_trazi  , BorderLayout.CENTER);
       p.add(JB_refres  , BorderLayout.CENTER);
       p.add(JB_help  , BorderLayout.CENTER);

       Container contentPane = getContentPane();
       // Adding jsp again moves the scroll pane from CENTER to NORTH, since a component holds one
       // position; the message panel then takes CENTER and the buttons take SOUTH.
       contentPane.add(jsp    , BorderLayout.NORTH   );
       contentPane.add(p1   , BorderLayout.CENTER   );
       contentPane.add(p      , BorderLayout.SOUTH    );
       
         
      addWindowListener( new WindowAdapter()
      {
        @Override
        public void windowClosing( WindowEvent e )
        {
        }
      
      } );
   }
// ================  konstruktor ===============================================
// -----------------------------------------------------------------------------
   static class DateRenderer extends DefaultTableCellRenderer
   {
         /**
          * Pattern used by this renderer: two-digit day and month and a four-digit year, separated
          * by dots.
          */
         DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");

         public DateRenderer(){}

         @Override
         public void setValue(Object value)
         {
             // If formatter is ever null, the renderer falls back to the default date format for
             // the locale.
             if (formatter==null)
             {
                 formatter = DateFormat.getDateInstance();
                 this.setHorizontalAlignment(SwingConstants.RIGHT);
             }
             // A null cell shows as empty text; other values go through DateFormat.format, which
             // accepts a Date or a Number and right-aligns the result.
             setText((value == null) ? "" : formatter.format(value));
             this.setHorizontalAlignment(SwingConstants.RIGHT);
         }
   }
// ==== DateRenderer class  ====================================================
// =============================================================================
// ---------------- Dohvat svih namjena iz tnamplac ----------------------------
// -----------------------------------------------------------------------------
   public static Vector getFileStats(String[] args)
   {
      try
      {
            // Rows come back sorted by sifnam, which sets the order of rows in the table.
            String sql               ="select sifnam   ,    opis        from tnamplac ";
            sql                      =sql + " order by sifnam";

            // Counting separately lets the loop below stop at the count even if the result set
            // still has rows.
            String sql_count         ="select count(*)  ";
            sql_count                =sql_count + "from tnamplac";

            Statement stmt_read      = con.createStatement();
            final ResultSet rs       =stmt_read.executeQuery(sql);

            Statement stmt_count     = con.createStatement();
            final ResultSet rs1      =stmt_count.executeQuery(sql_count);

            // count(*) always returns exactly one row, so next() is called once without checking
            // its result.
            rs1.next();
            wbrojac=rs1.getInt(1);
            rs1.close();
            stmt_count.close();

            // Each row is a Vector of two strings in header order, sifnam then opis; a count of 3
            // yields at most three row vectors, and fewer if rs.next() runs out first.
            Vector   results = new Vector();
            Vector   red     = null;
            int      i       = 0;
// Ubaci stavku u listu
            for (i=0;i<wbrojac && rs.next();i++)
            {
                  red = new Vector();
                  red.add(rs.getString("sifnam"  ));
                  red.add(rs.getString("opis"    ));
                  results.add(red);
             }
// Zatvori rs i izadi
         rs.close();
         stmt_read.close();
         return results;
      }

      catch( Exception sqle )
      {
           // Any failure in either query prints the error and returns null instead of rows.
           sqle.printStackTrace();
           System.out.println( sqle.getMessage() );
           return null;
      }
   }
// =============================================================================
 //  Pomoćne metode
//---------------------------------- pomrefresh ---------------------------------
   /*
    ugovor: obavlja refresh indeksa i podataka
 -------------------------------------------------------------------------*/
public static void pomrefresh()
{
             // Mirrors the launch parameters, with the operator in par[6].
             String[]           par = {"", "", "", "", "", "", ""};
             par[0] = p_poduzece;
             par[1] = p_nivo;
             par[2] = p_skladiste;
             par[3] = p_trgovina;
             par[4] = p_godina;
             par[5] = p_status;
             par[6] = p_operater;
             Vector  pom = getFileStats(par);
             
             // Replaces every row of the shared model with the freshly read rows, using the same
             // headers.
             _model.setDataVector(pom, vnames);
           
             // Setting the model rebuilds the table's columns from it and drops the widths and
             // renderer set earlier, so the following lines apply them again.
             jt.setModel(_model);
             jt.getColumnModel().getColumn(0).setPreferredWidth(80);
             jt.getColumnModel().getColumn(1).setPreferredWidth(505);

             DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
             renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
             TableColumn namecol = jt.getColumnModel().getColumn(0);
             ((TableColumn) namecol).setCellRenderer(renderer_right);

             poruka.setForeground(Color.red);
             poruka.setText(Fun.Convert(""));

} // pomrefresh
// ===================== KRAJ pomrefresh =======================================

// -----------------------------------------------------------------------------
   public static void main(String[] args)
   {
         // args must hold at least seven values; these reads sit outside the try, so a shorter
         // array stops main with ArrayIndexOutOfBoundsException before any setting is read.
         p_poduzece       =args[0];         // redom po promedi parametrima
         p_nivo           =args[1];         // redom po promedi parametrima
         p_skladiste      =args[2];         // redom po promedi parametrima
         p_trgovina       =args[3];         // redom po promedi parametrima
         p_godina         =args[4];         // redom po promedi parametrima
         p_status         =args[5];         // redom po promedi parametrima
         p_operater       =args[6];         // redom po promedi parametrima

         try
         {

            try
            {
               // If loading the settings throws, the error is printed and main goes on to the
               // lookups below.
               hr.obradex.util.IniXml.IniXml();
            }
            catch ( Exception ep )
            {
               ep.printStackTrace();
            }
            // Each lookup gives "N/A" as its fallback value.
            helpDirectory     = hr.obradex.util.IniXml.opcije.get("helpDirectory", "N/A");
            databaseDirectory = hr.obradex.util.IniXml.opcije.get("databaseDirectory", "N/A");
            pdfDirectory      = hr.obradex.util.IniXml.opcije.get("pdfDirectory", "N/A");
            acrobatpath       = hr.obradex.util.IniXml.opcije.get("acrobatpath", "N/A");
            dbDriver          = hr.obradex.util.IniXml.opcije.get("dbDriver", "N/A");
            dbUrl             = hr.obradex.util.IniXml.opcije.get("dbUrl", "N/A");
            dbUser            = hr.obradex.util.IniXml.opcije.get("dbUser", "N/A");
            dbPassword        = hr.obradex.util.IniXml.opcije.get("dbPassword", "N/A");

            try
              {
                 // Load the configured JDBC driver and open the connection
                 String databaseDriverName = dbDriver;
                 // The driver class is loaded by name from the dbDriver setting before connecting.
                 // If loading or connecting fails, the error is printed and shown, and no window is
                 // built.
                 Class.forName( databaseDriverName ).newInstance();
                 con = DriverManager.getConnection( dbUrl,dbUser, dbPassword     );

                 
              }
           catch( Exception sqle )
              {
                 sqle.printStackTrace();
                 System.out.println( sqle.getMessage() );
                 Fun.ErrDialog(null, sqle.toString());
                 return;
              }
         // Create an instance of this class. Make window visible.
         Li11p01 tf = new Li11p01(args);
         // Define, instantiate and register a WindowListener
         tf.addWindowListener( new WindowAdapter() // closing window
         {
           @Override
           public void windowClosing( WindowEvent e )
            {
                try
                {
                   // Closing the shared connection ends database access for this program;
                   // getFileStats and pomrefresh depend on it staying open.
                   con.close();
                }
            catch( Exception sqle )
            {
                 sqle.printStackTrace();
                 System.out.println( sqle.getMessage() );

            }
              }
         } );
         // The window is shown only after the table is filled and all listeners are attached.
         tf.setVisible(true);
       }
      catch (Exception e)
         {
          // A failure while building the window is printed, and main ends without showing it.
          e.printStackTrace();
          System.out.println("Error in main");
         }

   }// main

// ----------------------------------------------------------------------------------

}// Li11p01
