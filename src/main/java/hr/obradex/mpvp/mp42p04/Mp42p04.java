/*
 * Runs a Swing window for entering sticker codes and printing them on 10 x 4 or 13 x 5 label
 * sheets. main reads the session parameters and the ini options, opens the JDBC connection into
 * the static con, and only then builds the frame. The frame shows a table of 200 blank rows. When
 * a code typed in the first column is committed, it is looked up in tnaljep for the current
 * company, and the row gets the code, the label text and a count of 1. The two print buttons check
 * authorization and hand the whole table to Mp42p04_3 or Mp42p04_4. The table, the message label,
 * the connection and the parameters are all static, so every handler and the inner editor share
 * one set of state.
 */
package hr.obradex.mpvp.mp42p04;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.util.Vector;

import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;

public class Mp42p04 extends MyJFrame 
{
/**
 * Base name of the help PDF that the help button opens from helpDirectory.
 */
public static String w_prghelp = "Mp42p04"; 
public static String helpDirectory = "";
public static String databaseDirectory = "";
public static String sNameOfPdf = "";
public static String acrobatpath = "";
public static String pdfDirectory="";

public static String dbDriver = "";
public static String dbUrl = "";
public static String dbUser = "";
public static String dbPassword = "";
public static Connection con;

/**
 * Row count of the blank table; getFileStats sets it to 200.
 */
public static int wbrojac = 0; // Entiteti

protected static JLabel poruka;            // Poruka o greskama


// parametri

public static String sql_where = "";

public static String p_poduzece = "0";
public static String      p_nivo = "0";
public static String p_skladiste = "0";
public static String  p_trgovina = "0";
public static String    p_godina = "0";
public static String    p_status = "0";
public static String  p_operater = "";
public static String    p_sifart = "0";
/**
 * p_x and p_y can be overridden by args[8] and args[9] in main; p_x1 and p_y1 give the frame size.
 */
public static int           p_x = 110 ;
public static int           p_y = 100 ;
public static int          p_x1 = 800 ;
public static int          p_y1 = 600 ;
public static int          w_lindi = 0 ; 


JFrame f1;
public static JFrame tf;
   static JTable jt;
   public  final JButton wartikli;

/**
 * Holds the text field that is editing the code column, so the Artikli button can pass it to
 * Mp25p01_art.main.
 */
public static JComponent p_artikal;

static Vector vnames ;
/**
 * One shared model that pomrefresh refills; the table built in the constructor starts with its own
 * model until the first refresh.
 */
static DefaultTableModel _model = new DefaultTableModel ();

public static String[] res;


public static DecimalFormat kune;
public static DecimalFormat kolicina;



/**
 * Builds the table, the buttons and a fixed pixel layout; it relies on main having set the static
 * parameters and con beforehand.
 */
public Mp42p04() 
{

   // default parametri veličine prozora
   super.setTitle("\u0160tampa naljepnica - 10 x 4, 13 x 5");
   // Width is p_x1 + 10, 810 by default, leaving a small margin beside the 800 pixel wide panels.
   setSize (p_x1 + 10 , p_y1);
   Fun.center(this);

   // Closes the connection once the window is disposed. If main never opened one, con is null, and
   // the resulting exception is caught and printed.
   addWindowListener( new WindowAdapter()       {public void windowClosed( WindowEvent e ) {
        try {
            con.close();
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
      }
      
      
   });

   // An all-empty argument array makes parseInt of args[1] fail, so getFileStats takes the branch
   // that builds 200 blank rows.
   String[] rrr = { "", "", "", "", "", "", "", "", "", "" };
    Vector  stats  = getFileStats(rrr);

   vnames = new Vector() ;
   vnames.add(Fun.Convert("\u0160ifra"));
   vnames.add(Fun.Convert("tekst naljepnice"));
   vnames.add(Fun.Convert("Komada"));
   jt = new JTable(stats,vnames )
   {
      // Every cell is reported editable. JTable asks this before editing starts, so the Artikli
      // button is disabled and the message is cleared first, and the code column editor then
      // enables the button again.
      public boolean isCellEditable(int rowIndex, int   mColIndex)
      {
         wartikli.setEnabled(false);
         poruka    .setText(" ");
         return true;
      }    
   };

   // Enter is bound to selectNextColumnCell in all three input maps (the no-argument call is the
   // focused map), so Enter moves to the next column instead of the next row.
   jt.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put( 
               KeyStroke.getKeyStroke( "ENTER" ), "selectNextColumnCell");
   jt.getInputMap ( ).put( 
               KeyStroke.getKeyStroke( "ENTER" ), "selectNextColumnCell");
   jt.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put( 
               KeyStroke.getKeyStroke( "ENTER" ), "selectNextColumnCell");


   // With auto-resize off, the preferred widths below (120 + 560 + 100 = 780) are kept and the
   // scroll pane scrolls horizontally if needed.
   jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
   
   jt.setColumnSelectionAllowed( false );
   
   JScrollPane jsp = new JScrollPane(jt);

   Font pomfont = new Font("Dialog", Font.BOLD, 15);
   jt.getTableHeader().setFont(pomfont);

   jt.getColumnModel().getColumn(0).setPreferredWidth(120);
   jt.getColumnModel().getColumn(1).setPreferredWidth(560);
   jt.getColumnModel().getColumn(2).setPreferredWidth(100);

   // Only the code column gets the validating editor; the text and count columns use the default
   // editors.
   TableColumn barcode = jt.getColumnModel().getColumn(0);
   barcode.setCellEditor (new Cell_1_Editor());

   // The Artikli button starts disabled and is enabled only while a code cell is being edited.
   wartikli     = new JButton("Artikli");      wartikli    .setMnemonic('A');
    JButton JB_dodaj = new JButton("Dodavanje");  JB_dodaj.setMnemonic('D');
    JButton JB_brisi = new JButton("Brisanje");   JB_brisi.setMnemonic('B');
    JButton JB_izbor = new JButton("Izbor");      JB_izbor.setMnemonic('I');
   
    JButton JB_stampa  = new JButton(Fun.Convert("10 x 4"));        JB_stampa.setMnemonic('P');
         JB_stampa.setToolTipText(Fun.Convert("Normalne naljepnice"));
    JButton JB_stampa1 = new JButton(Fun.Convert("13 x 5"));        JB_stampa1.setMnemonic('1');
         JB_stampa1.setToolTipText(Fun.Convert("Normalne naljepnice"));
   
    JButton JB_exit = new JButton(Fun.Convert("Exit"));             JB_exit.setMnemonic('X');
   
    JButton JB_help = new JButton(Fun.Convert("Pomo}"));            JB_help.setMnemonic('H');

   JB_dodaj.addActionListener(new ActionListener()
   {
      public void actionPerformed(  ActionEvent event   ) 
      {
          
      }
   });

   
   JB_brisi.addActionListener(new ActionListener()
   {
      public void actionPerformed(  ActionEvent event   ) 
      { 

          int yk = jt.getSelectedRow(); 
          
          String par[] = { "", "", "", "", "", "", "", "", "", "" };
                  par[0] =  p_poduzece;
                  par[1] =  p_nivo;
                  par[2] =  p_skladiste;
                  par[3] =  p_trgovina;
                  par[4] =  p_godina;
                  par[5] =  p_status;
                  par[6] =  p_operater;
                  par[7] =  p_sifart;

          // A selected row index is 0 or more; -1 means nothing is selected, and a red prompt is
          // shown instead.
          if(yk> -1)
          {  
            pomrefresh(res);
                poruka.setText(Fun.Convert("Barcod brisan"));
          } else
          {
            poruka.setForeground(Color.red) ;
            poruka.setText(Fun.Convert("Selektiraj barcod za brisanje")) ; 
          }
          
      }
   });


   JB_stampa.addActionListener(new ActionListener()
   {
      public void actionPerformed(  ActionEvent event   ) 
      { 
          
        String par[] = { "", "", "", "", "", "", "", "", "", "" };
                par[0] =  p_poduzece;
                par[1] =  p_nivo;
                par[2] =  p_skladiste;
                par[3] =  p_trgovina;
                par[4] =  p_godina;
                par[5] =  p_status;
                // The authorization check uses the program code in slot 6; once it passes, slot 6
                // is overwritten with the operator and slot 7 gets the article code before
                // printing.
                par[6] =  "Mp42p04_5";   
                
        if(Autorizacija.Autorizacija(par))  
            {
              try{ 
                    par[6] =  p_operater;
                    par[7] =  p_sifart;
                   // The live JTable is passed, so the printer reads whatever rows the user has
                   // filled in.
                   Mp42p04_3.main(par,jt); 
                   
                   poruka.setForeground(Color.red) ;
                   poruka.setText(Fun.Convert("")) ;
                   
              }catch( Exception ep ){ep.printStackTrace();}
             }else 
            {
               Fun.Greska(f1);   
            }
          
      }
   });

   JB_stampa1.addActionListener(new ActionListener()
   {
      public void actionPerformed(  ActionEvent event   ) 
      { 
          
        String par[] = { "", "", "", "", "", "", "", "", "", "" };
                par[0] =  p_poduzece;
                par[1] =  p_nivo;
                par[2] =  p_skladiste;
                par[3] =  p_trgovina;
                par[4] =  p_godina;
                par[5] =  p_status;
                // Same authorization and parameter swap as the 10 x 4 button, but the table goes
                // to Mp42p04_4.
                par[6] =  "Mp42p04_5";   
                
        if(Autorizacija.Autorizacija(par))  
            {
              try{ 
                    par[6] =  p_operater;
                    par[7] =  p_sifart;
                   Mp42p04_4.main(par,jt); 
                   
                   poruka.setForeground(Color.red) ;
                   poruka.setText(Fun.Convert("")) ;
                   
              }catch( Exception ep ){ep.printStackTrace();}
             }else 
            {
               Fun.Greska(f1);   
            }
          
      }
   });
   JB_izbor.addActionListener(new ActionListener()
   {
      public void actionPerformed(  ActionEvent event   ) 
      {
        String par[] = { "", "", "", "", "", "", "", "", "", "" };
                par[0] =  p_poduzece;
                par[1] =  p_nivo;
                par[2] =  p_skladiste;
                par[3] =  p_trgovina;
                par[4] =  p_godina;
                par[5] =  p_status;
                // Izbor uses its own authorization code, and once it passes, it reloads the table.
                par[6] =  "Mp42p04_13";   
                
        if(Autorizacija.Autorizacija(par))  
            {
              try{ 
                    par[6] =  p_operater;
                    par[7] =  p_sifart;
                   // res is passed as the argument array; when it is null, indexing it in
                   // getFileStats throws, the exception is caught, and the table is reset to 200
                   // blank rows.
                   pomrefresh( res ); 
                   
                   poruka.setForeground(Color.red) ;
                   poruka.setText(Fun.Convert("")) ;
                   
                   
              }catch( Exception ep ){ep.printStackTrace();}
             }else 
            {
               Fun.Greska(f1);   
            }
        
        
      }
   });

   

   
   JB_exit.addActionListener(new ActionListener()
   {
      public void actionPerformed(  ActionEvent event   ) 
      {
          
          // Only tf, the instance made by main, is closed. The database connection is closed by
          // the windowClosed handler, not here.
          tf.setVisible(false);
          tf.dispose();
       }
   });
   
   JB_help.addActionListener(new ActionListener()
   {
      public void actionPerformed(  ActionEvent event   ) 
      {
         String[] ppp = {""};
         // Builds the PDF path as helpDirectory + "/" + "Mp42p04.pdf" and lets Fun.run open it;
         // any failure is only printed.
         ppp[0] =  helpDirectory +"/"+  w_prghelp + ".pdf";
        try {
            Fun.run(ppp);
        }catch (Exception e){
            e.printStackTrace();
        }
      }
   });  
   
   
   
   //wartikli    
   wartikli.addActionListener(new ActionListener(){
   public void  actionPerformed (ActionEvent e) 
   {
                 
                // This array has nine slots, one fewer than the other handlers. Slot 7 is set to
                // empty instead of p_sifart.
                String par[] = { "", "", "", "", "", "", "", "", "" };
                                par[0] = p_poduzece;
                                par[1] = p_nivo;
                                par[2] = p_skladiste;
                                par[3] = p_trgovina;
                                par[4] = p_godina;
                                par[5] = p_status;
                                par[6] = "Mp42p04"   ;
     
                try{   
                    par[6] = p_operater;
                    par[7] = "";
                    
                // Passes the text field that is currently editing a code cell, stored by the
                // editor in p_artikal, to the article picker.
                Mp25p01_art.main(par,p_artikal); 

                poruka.setForeground(Color.red) ;
                poruka.setText(Fun.Convert(" ")) ;

                 }catch( Exception ep ){ep.printStackTrace();}

    
   }   
   });
   
   

   // Created after the listeners above but before the frame is shown, so the handlers, which only
   // run on user events, always find it set.
   poruka = new JLabel(" ");
   poruka    .setHorizontalAlignment(SwingConstants.CENTER);
   poruka    .setForeground(Color.red   )  ;    
   poruka    .setBorder(javax.swing.BorderFactory.createEmptyBorder(0,0,0,0));
    
   wartikli    .setEnabled(false); // hocu disabled 

   JPanel p1 = new JPanel();
     p1    .add(poruka, BorderLayout.CENTER);     

   JPanel p = new JPanel();
     p    .add(wartikli    , BorderLayout.CENTER);
     p    .add(JB_izbor    , BorderLayout.CENTER);
     p    .add(JB_stampa   , BorderLayout.CENTER);
     p    .add(JB_stampa1  , BorderLayout.CENTER);
     p    .add(JB_exit     , BorderLayout.CENTER);
     p    .add(JB_help     , BorderLayout.CENTER);

     
   Container contentPane = getContentPane();
             // A null layout means every panel below is placed with explicit bounds.
             contentPane.setLayout( null );

   getContentPane().add(jsp);
   // Table area 800 x 500 at the top, message strip from y = 501 (30 high), and button row from y
   // = 531 (80 high).
   jsp.setBounds    (            0,   0,   800, 500);
   contentPane.add(p1);
   p1.setBounds     (            0, 501,   800,  30);
   contentPane.add(p);
   p.setBounds      (            0, 531,   800,  80);
       
   addWindowListener( new WindowAdapter()       
   {
      public void windowClosing( WindowEvent e )
      { } 
   } );
      
}  

   
   /**
    * Returns null if args[1] parses to a nonzero int. Otherwise, including when args[1] is empty,
    * missing or not a number, it returns 200 rows of three single-space strings, and wbrojac is
    * set to 200 as a side effect.
    */
   public static Vector getFileStats(String args[]) {
       int pomm = 0;
       try{
           // Any parse failure, an out-of-range index, or a null array leaves pomm at 0, which
           // selects the blank-table branch.
           pomm = Integer.parseInt(args[1]);
       }
       catch(Exception e){ }
        
    if (pomm != 0 )
      { 
        return null;
      }
    else
      {  
         Vector results = new Vector();
         Vector red = null;
         wbrojac = 200;
         int i = 0;
      
         for ( i =0 ; i < wbrojac ; i++ ) 
         { 
             red = new Vector();
             red.add(" ");
             red.add(" ");
             red.add(" ");

             results.add(red);
         }   
        return results;
      }
    
   }

   
      
/**
 * Inner editor for the code column. It keeps one text field for all rows and refuses to stop
 * editing until the entered code is found in the database.
 */
public class Cell_1_Editor  extends AbstractCellEditor implements TableCellEditor 
{
   JComponent component = new JTextField();

  /**
   * Loads the cell's current value into the shared field, enables the Artikli button, and
   * publishes the field through p_artikal.
   */
  public Component getTableCellEditorComponent
      (JTable table,    Object value, boolean isSelected, int rowIndex, int vColIndex) 
  {
     Fun.registerEnter            (component)  ;

     ((JTextField)component).setText ((String)value);

      wartikli    .setEnabled(true);

      p_artikal     = component ;
      
   return component;
  }

  public Object getCellEditorValue() {
   String ccc = ((JTextField)component).getText();
   return ccc;
  }
         
  /**
   * Returning false keeps the editor open with the typed text, so the user can correct an unknown
   * or non-numeric code; only a successful lookup disables Artikli and commits.
   */
  public boolean   stopCellEditing() { 
   String s = (String)getCellEditorValue();
          poruka    .setText        ("          ") ;
          poruka    .setForeground  (Color.green.darker()) ;
   
   // jt.getEditingRow() is the row being edited, and read_art_1 fills that row directly.
   if (!ctrl_art( s,jt.getEditingRow() )){ return false;}
     
   wartikli    .setEnabled(false);
   // The value committed here is the trimmed text the user typed; read_art_1 has already put the
   // database code into column 0.
   return super.stopCellEditing();
  }
}  
   


 /**
  * Holds the trimmed input, and after a successful lookup the code as stored in the database.
  */
 public static String temp_art = "";   

 /**
  * Trims the input and delegates to read_art_1; on success it resets the message to a red blank.
  */
 private boolean ctrl_art(String s, int red) 
 { 
    
    temp_art = s.trim();
    if (!read_art_1(temp_art, red)) {return false;}    
    
    poruka    .setForeground(Color.red) ;
    poruka    .setText(Fun.Convert("  ")) ;
    return true;
 }

 private boolean read_art_1(String s, int red) 
 {

    // An empty or blank code fails without a query and without any message.
    if( s.trim().compareTo("")==0 ) { return false;}

    try 
    {

        // The company filter is inserted from p_poduzece, and the code is bound as a parameter.
        // For example, the input " 12 " becomes BigDecimal 12.
        String sql = " select " + 
                    "  sifra " + 
                    ",  tekst " + 
                    ",  oznaka " + 
                    "  from tnaljep where " + 
                    "  poduzece = " + p_poduzece + 
                    " and  sifra     = ?" + 
                    " order by 1"; 
        
        PreparedStatement stmt_read = con.prepareStatement(sql);
        // Non-numeric input makes new BigDecimal throw NumberFormatException, which the catch
        // below turns into false with no message shown.
        stmt_read.setBigDecimal(1, new BigDecimal(s.trim()));
        ResultSet rs = stmt_read.executeQuery();

        // Only the first matching row is used; order by 1 sorts by code.
        if (rs.next())
        { 
          temp_art  =  rs.getString("sifra");
          jt.setValueAt (      rs.getString("sifra"),  red, 0);
          jt.setValueAt (      rs.getString("tekst"),  red, 1);
          // The count column defaults to 1 for every code that is found.
          jt.setValueAt (      "1",                    red, 2);
        } else
        { poruka.setForeground(Color.red) ;
          // An unknown code shows a red message and returns false, so the editor stays open.
          poruka.setText(Fun.Convert("Naljepnica ne postoji !! ")) ; 
          stmt_read .close();
          return false;
        }    
        stmt_read .close();
    }
    
    catch (Exception sqle) 
    {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
    }
    return true;
 }    
 
 
   /**
    * Replaces the table contents with getFileStats(args) through the shared model. The parameter
    * array built here is not passed on.
    */
   public static void pomrefresh(String args[]) 
        {     
          String par[] = { "", "", "", "", "", "", "", "" };
                  par[0] = p_poduzece;
                  par[1] = p_nivo;
                  par[2] = p_skladiste;
                  par[3] = p_trgovina;
                  par[4] = p_godina;
                  par[5] = p_status;
                  par[6] = p_operater;
                  par[7] = p_sifart;

          // The editor is read before setModel, because setting a new model rebuilds the columns
          // and drops it.
          TableCellEditor ed = jt.getColumnModel().getColumn(0).getCellEditor();
          Vector pom =  getFileStats(args);
          // If getFileStats returns null, setDataVector gets a null data vector.
          _model.setDataVector(pom, vnames);
            jt.setModel(_model);
            
            
   // Setting a new model rebuilds the columns, so the widths and the code column editor have to be
   // set again.
   jt.getColumnModel().getColumn(0).setPreferredWidth(120);
   jt.getColumnModel().getColumn(1).setPreferredWidth(560);
   jt.getColumnModel().getColumn(2).setPreferredWidth(100);
   jt.getColumnModel().getColumn(0).setCellEditor(ed);
   poruka    .setForeground(Color.red) ;
   poruka    .setText(Fun.Convert("")) ;
        }
 
 
 
   /**
    * Takes the session parameters in a fixed order. Slots 0 to 6 are required, and fewer than
    * seven arguments throws before the frame is created.
    */
   public static void main(String args[]) {

   p_poduzece = args[0];
        p_nivo = args[1];
    p_skladiste = args[2];
     p_trgovina = args[3];
       p_godina = args[4];
       p_status = args[5];
     p_operater = args[6];
    
     try{
       // Slot 7, the article code, is optional; if it is missing, p_sifart keeps "0".
       p_sifart = args[7];

        
             } catch(Exception e){} 
     try{
         
       // Optional position values. A missing or non-numeric value leaves the defaults, and if
       // args[8] parses but args[9] fails, only p_x changes.
       p_x = Integer.parseInt(args[8]);
       p_y = Integer.parseInt(args[9]);

        
             } catch(Exception e){} 

    
     
   try {

      try
      {
          // A failure to load the ini file is printed; the options below then fall back to "N/A".
          IniXml.IniXml();
      }catch(Exception ep){ep.printStackTrace();}
      
      helpDirectory           = IniXml.opcije.get("helpDirectory",    "N/A"  );
      databaseDirectory       = IniXml.opcije.get("databaseDirectory","N/A"  );
      pdfDirectory            = IniXml.opcije.get("pdfDirectory",     "N/A"  );
      acrobatpath             = IniXml.opcije.get("acrobatpath",      "N/A"  );

      dbDriver    = IniXml.opcije.get("dbDriver",    "N/A"  );
      dbUrl       = IniXml.opcije.get("dbUrl",       "N/A"  );
      dbUser      = IniXml.opcije.get("dbUser",      "N/A"  );
      dbPassword  = IniXml.opcije.get("dbPassword",  "N/A"  );

     try    {
            String databaseDriverName  = dbDriver;
            // Loads the driver class named in the ini by reflection before DriverManager is asked
            // for a connection.
            Class.forName(databaseDriverName).newInstance();
            // If this fails, the error is printed and the window still opens with con null, so
            // every code lookup then fails inside read_art_1's catch.
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

      }catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
      }

   
       // Stored in tf so the Exit button can hide and dispose this instance.
       tf = new Mp42p04();
       tf.addWindowListener( new WindowAdapter()   
       {public void windowClosing( WindowEvent e )
       { }             
       });

       tf.setVisible(true);
   }catch(Exception e)
   {
       e.printStackTrace();
       System.out.println("Error in main");
   }   
   }
}
