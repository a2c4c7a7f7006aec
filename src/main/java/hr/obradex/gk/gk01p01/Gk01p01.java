/*
 * Shows one company's chart of accounts for one year in a Swing table and opens the screens that
 * add, edit, delete, print and search its accounts. main stores the seven arguments in static
 * fields, reads settings through IniXml and opens the shared JDBC connection before building the
 * frame, because the constructor queries it through read_chk and getFileStats. read_chk sets
 * w_konto8, and getFileStats then turns tkontpl rows into ten-column table rows, cutting account
 * numbers by that flag. The add, edit, delete, print and search buttons first pass the program
 * name to Autorizacija, and pomrefresh reloads the table through the static model.
 */
package hr.obradex.gk.gk01p01;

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
 * All state lives in static fields, so pomrefresh and getFileStats can be called without an
 * instance; building a second frame would replace the table and label the first one uses.
 */
public class Gk01p01 extends MyJFrame {
  public static String w_prghelp = "Gk01p01";      // Naziv programa za help
  /**
   * Filled from IniXml options in main, each falling back to "N/A" when the key is absent.
   */
  public static String helpDirectory = "";
  public static String databaseDirectory = "";
  public static String sNameOfPdf="";
  public static String acrobatpath="";
  public static String pdfDirectory="";
  public static String dbDriver="";
  public static String dbUrl="";
  public static String dbUser="";
  public static String dbPassword="";
  /**
   * Opened in main and closed when the frame closes; the constructor, read_chk and getFileStats
   * all use it, so it must be open before any of them runs.
   */
  public static Connection con;
  /**
   * Row count from the count query in getFileStats; it caps how many rows the read loop takes.
   */
  public static int wbrojac=0;
  /**
   * Status line between the table and the buttons; handlers clear it after launching a screen or
   * show a prompt when no row is selected.
   */
  protected static JLabel poruka;
  /**
   * Appended right after "and godina = ?" in getFileStats, so any content must begin with a
   * connector such as and; empty means only company and year filter the rows.
   */
  public static String sql_where="";

  /**
   * Set from main's args[0] to args[6] in this order; each handler copies slots 0 to 5 into the
   * argument array of the screen it opens.
   */
  public static String p_poduzece =      "0"; // sifra poduzeca
  public static String p_nivo     =      "0";
  public static String p_skladiste=      "0"; // skladiste
  public static String p_trgovina =      "0";
  public static String p_godina   =      "0"; // godina na koju su vezani podaci
  public static String p_status   =      "0";
  public static String p_operater =         ""; // operater


 /**
  * Passed to Fun.Greska as the parent when authorization is refused.
  */
 JFrame f1;
// 0 = analiticki konto se prikazuje skracen na 6 znakova
static int w_konto8 = 0;

  /**
   * Static so pomrefresh can swap in new data; pomrefresh needs the constructor to have set jt,
   * vnames and poruka first.
   */
  static JTable jt ;
  static  Vector vnames; 
  static  DefaultTableModel _model = new DefaultTableModel();

//===============================================================================================
//   Konstruktor
//===============================================================================================
public Gk01p01(String[] args) 
{
 
  super.setTitle(Fun.Convert("Odr`avanje kontnog plana glavne knjige"));
  setLocation(110,100);
  setSize(1000,600);  // sirina, visina
  Fun.center( this );

  // Must run before getFileStats below, because the w_konto8 it sets decides whether analytic
  // account numbers are cut to six characters.
  read_chk();

  // Does nothing on close; closing the connection is handled by the listener main adds after
  // construction.
  addWindowListener(
     new WindowAdapter(){
        public void windowClosing(WindowEvent e) {
        }
     }
   );

  // args[0] is the company key for the query; the year comes from p_godina, which main has already
  // set.
  Vector stats = getFileStats(args);
  // Ten titles, matching the ten values per row that getFileStats builds; widths and renderers
  // below address columns 0 to 9 by index.
  vnames = new Vector();
  vnames.add(Fun.Convert("Sintetika"));
  vnames.add(Fun.Convert("Konto"));
  vnames.add(Fun.Convert("Naziv"));
  vnames.add(Fun.Convert("Pogonsko I/II"));
  vnames.add(Fun.Convert("Podbil."));
  vnames.add(Fun.Convert("RJ"));
  vnames.add(Fun.Convert("VT"));
  vnames.add(Fun.Convert("Pl.Nab."));
  vnames.add(Fun.Convert("Izvor sr."));
  vnames.add(Fun.Convert("Prih./rash."));

  
  // AUTO_RESIZE_OFF keeps the preferred widths set below instead of squeezing columns into the
  // viewport, so the scroll pane scrolls sideways when needed.
  jt=new JTable(stats,vnames);
  jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
  jt.setColumnSelectionAllowed(false);
  JScrollPane jsp = new JScrollPane( jt );
  getContentPane().add( jsp, BorderLayout.CENTER );
  getContentPane().setBounds( 75, 90, 800, 800 );
  
  Font pomfont = new Font("Dialog", Font.BOLD, 15);
  jt.getTableHeader().setFont(pomfont);

  // Widths total 76+76+385+125+75+4*50+100 = 1037 pixels, wider than the 1000-pixel frame, so a
  // horizontal scroll bar appears.
  jt.getColumnModel().getColumn(0).setPreferredWidth(76);
  jt.getColumnModel().getColumn(1).setPreferredWidth(76);
  jt.getColumnModel().getColumn(2).setPreferredWidth(385);
  jt.getColumnModel().getColumn(3).setPreferredWidth(125);
  jt.getColumnModel().getColumn(4).setPreferredWidth(75);
  jt.getColumnModel().getColumn(5).setPreferredWidth(50);
  jt.getColumnModel().getColumn(6).setPreferredWidth(50);
  jt.getColumnModel().getColumn(7).setPreferredWidth(50);
  jt.getColumnModel().getColumn(8).setPreferredWidth(50);
  jt.getColumnModel().getColumn(9).setPreferredWidth(100);

  // One right-aligning renderer is shared by every column except 2, so only the account name stays
  // left-aligned.
  DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
  renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
  TableColumn namecol = jt.getColumnModel().getColumn(0);    
  namecol.setCellRenderer(renderer_right);
  TableColumn namecol1 = jt.getColumnModel().getColumn(1);    
  namecol1.setCellRenderer(renderer_right);
  TableColumn namecol3 = jt.getColumnModel().getColumn(3);    
  namecol3.setCellRenderer(renderer_right);
  TableColumn namecol4 = jt.getColumnModel().getColumn(4);    
  namecol4.setCellRenderer(renderer_right);
  TableColumn namecol5 = jt.getColumnModel().getColumn(5);    
  namecol5.setCellRenderer(renderer_right);
  TableColumn namecol6 = jt.getColumnModel().getColumn(6);    
  namecol6.setCellRenderer(renderer_right);
  TableColumn namecol7 = jt.getColumnModel().getColumn(7);    
  namecol7.setCellRenderer(renderer_right);
  TableColumn namecol8 = jt.getColumnModel().getColumn(8);    
  namecol8.setCellRenderer(renderer_right);
  TableColumn namecol9 = jt.getColumnModel().getColumn(9);    
  namecol9.setCellRenderer(renderer_right);
  
  
  JButton JB_dodavanje = new JButton( "Sintetika" ), 
               JB_dodavanjea = new JButton( "Analitika" ), 
               JB_ispravak   = new JButton( "Ispravak" ), 
               JB_brisi      = new JButton( "Brisanje" ), 
               JB_stampa     = new JButton( Fun.Convert("[tampa") ), 
               JB_trazi      = new JButton( Fun.Convert("Tra`i") ), 
               JB_refres     = new JButton( Fun.Convert("Osvije`i") ), 
               JB_help       = new JButton( Fun.Convert("Pomo}") );
  
               // Alt plus the letter triggers each button; printing uses P.
               JB_dodavanje.setMnemonic(KeyEvent.VK_S);
               JB_dodavanjea.setMnemonic(KeyEvent.VK_A);
               JB_ispravak.setMnemonic(KeyEvent.VK_I);
               JB_brisi.setMnemonic(KeyEvent.VK_B);
               JB_stampa.setMnemonic(KeyEvent.VK_P);
               JB_trazi.setMnemonic(KeyEvent.VK_T);
               JB_refres.setMnemonic(KeyEvent.VK_O);
               JB_help.setMnemonic(KeyEvent.VK_H);
  
  JB_dodavanje.addActionListener
  (
    new ActionListener() 
    {
      public void actionPerformed( ActionEvent e ) 
      {
            // Slot 6 carries the program name for the authorization check; once approved it is
            // overwritten with the operator before the same array goes to Gk01p01_1.main.
            String [] par = {"", "", "", "", "", "", ""};
            par[0] = p_poduzece;
            par[1] = p_nivo;
            par[2] = p_skladiste;
            par[3] = p_trgovina;
            par[4] = p_godina;
            par[5] = p_status;
            par[6] = "Gk01p01_1";
            if(Autorizacija.Autorizacija(par))
            {
                    try
                    { 
                      par[6] = p_operater; 
                      Gk01p01_1.main(par);
                      poruka.setForeground(Color.red);  
                      // Clears any earlier prompt once the screen has been launched.
                      poruka.setText(Fun.Convert(""));
                    }catch(Exception ep){ep.printStackTrace();}
            }
            else
            {
                  Fun.Greska(f1); 
            } 
      }
    }
  );

  // Same flow as the button above, for analytic accounts, with Gk01p02_1 as both checked program
  // and target.
  JB_dodavanjea.addActionListener
  (
    new ActionListener() 
    {
      public void actionPerformed( ActionEvent e ) 
      {
            String [] par = {"", "", "", "", "", "", ""};
            par[0] = p_poduzece;
            par[1] = p_nivo;
            par[2] = p_skladiste;
            par[3] = p_trgovina;
            par[4] = p_godina;
            par[5] = p_status;
            par[6] = "Gk01p02_1";
            if(Autorizacija.Autorizacija(par))
            {
                    try
                    { 
                      par[6] = p_operater; 
                      Gk01p02_1.main(par);
                      poruka.setForeground(Color.red);  
                      poruka.setText(Fun.Convert(""));
                    }catch(Exception ep){ep.printStackTrace();}
            }
            else
            {
                  Fun.Greska(f1); 
            } 
      }
    }
  );
  
  JB_ispravak.addActionListener
  (
    new ActionListener() 
    {
      public void actionPerformed( ActionEvent e ) 
      {
            // -1 when no row is selected; it is tested only after authorization passes, so a
            // refused user gets Fun.Greska even without a selection.
            int yk = jt.getSelectedRow();
            // Nine slots: 7 and 8 receive the selected row's column 0 and column 1 values.
            String [] par = {"", "", "", "", "", "", "", "", ""};
            par[0] = p_poduzece;
            par[1] = p_nivo;
            par[2] = p_skladiste;
            par[3] = p_trgovina;
            par[4] = p_godina;
            par[5] = p_status;
            par[6] = "Gk01p01_2";
            
            if(Autorizacija.Autorizacija(par))
            {
                try
                { 
                  if(yk > -1)
                  {
                    par[6] = p_operater; 
                    // For a synthetic row column 0 holds the three-character sintetika and column
                    // 1 is empty; for an analytic row it is the other way round, as getFileStats
                    // fills them.
                    par[7] = jt.getValueAt(yk, 0).toString().trim(); 
                    par[8] = jt.getValueAt(yk, 1).toString().trim();
                    // prazna sintetika znaci da je odabran analiticki konto
                    if(par[7].compareTo("") == 0)
                    {
                      // Analytic edit receives the cut or full konto in slot 8 and an empty slot
                      // 7.
                      Gk01p02_2.main(par);  
                    }
                    else
                    {
                      // Synthetic edit receives the three-character sintetika in slot 7 and an
                      // empty slot 8.
                      Gk01p01_2.main(par);  
                    }  
                    poruka.setForeground(Color.red);  
                    poruka.setText(Fun.Convert(""));
                  }
                  else
                  {
                    poruka.setForeground(Color.red);  
                    poruka.setText(Fun.Convert("Selektiraj konto za ispravak")); 
                  }
                }catch(Exception ep){ep.printStackTrace();}
            }
            else
            {
                  Fun.Greska(f1); 
            } 
      }
    }
  );
  
  JB_brisi.addActionListener
  (
    new ActionListener() 
    {
      public void actionPerformed( ActionEvent e ) 
      {
            int yk = jt.getSelectedRow();
            // Ten slots, but only 0 to 8 are filled; slot 9 stays empty.
            String [] par = {"", "", "", "", "", "", "", "", "", ""};
            par[0] = p_poduzece;
            par[1] = p_nivo;
            par[2] = p_skladiste;
            par[3] = p_trgovina;
            par[4] = p_godina;
            par[5] = p_status;
            par[6] = "Gk01p01_3";
            if(Autorizacija.Autorizacija(par))
            {
                    try
                    { 
                     if(yk > -1)
                     {
                       par[6] = p_operater; 
                       par[7] = jt.getValueAt(yk, 0).toString().trim();
                       par[8] = jt.getValueAt(yk, 1).toString().trim();
                       // Same routing as editing: an empty column 0 sends the row to the analytic
                       // delete screen Gk01p02_3, otherwise to Gk01p01_3.
                       if(par[7].compareTo("") == 0)
                       {
                            Gk01p02_3.main(par);  
                       }
                       else
                       {
                            Gk01p01_3.main(par);  
                       }
                       poruka.setForeground(Color.red);  
                       poruka.setText(Fun.Convert("")); 
                     }
                     else
                     {
                       poruka.setForeground(Color.red);  
                       poruka.setText(Fun.Convert("Selektiraj konto za brisanje")); 
                     }
                    }catch(Exception ep){ep.printStackTrace();}
            }
            else
            {
                  Fun.Greska(f1); 
            } 
      }
    }
  ); 
  
  JB_stampa.addActionListener
  (
    new ActionListener() 
    {
      public void actionPerformed( ActionEvent e ) 
      {
            String [] par = {"", "", "", "", "", "", "", "", "", ""};
            par[0] = p_poduzece;
            par[1] = p_nivo;
            par[2] = p_skladiste;
            par[3] = p_trgovina;
            par[4] = p_godina;
            par[5] = p_status;
            par[6] = "Gk01p01_5";
            if(Autorizacija.Autorizacija(par))
            {
                    try
                    { 
                     par[6] = p_operater; 
                     // Printing creates a Gk01p01_5 object with the parameters instead of calling
                     // a main method.
                     Gk01p01_5 myprg = new Gk01p01_5(par); 
                     try
                     {
                       myprg.wait(100);
                     }catch(Exception ep){}  
                     
                     poruka.setForeground(Color.red);  
                     poruka.setText(Fun.Convert(""));
                    }catch(Exception ep){ep.printStackTrace();}
            }
            else
            {
                  Fun.Greska(f1); 
            } 
      }
    }
  );  
  
  JB_trazi.addActionListener
  (
    new ActionListener() 
    {
      public void actionPerformed( ActionEvent e ) 
      {
            String [] par = {"", "", "", "", "", "", ""};
            par[0] = p_poduzece;
            par[1] = p_nivo;
            par[2] = p_skladiste;
            par[3] = p_trgovina;
            par[4] = p_godina;
            par[5] = p_status;
            par[6] = "Gk01p01_6";
            if(Autorizacija.Autorizacija(par))
            {
                    try
                    { 
                      // Unlike the other screens, slot 6 is not replaced by the operator here, so
                      // Gk01p01_6 receives the program name in that slot.
                      Gk01p01_6.main(par);
                      poruka.setForeground(Color.red);  
                      poruka.setText(Fun.Convert(" "));
                    }catch(Exception ep){ep.printStackTrace();}
            }
            else
            {
                  Fun.Greska(f1); 
            } 
      }
    }
  );      
  
  JB_refres.addActionListener
  (
    new ActionListener() 
    {
      public void actionPerformed( ActionEvent e ) 
      {
         // Reloads rows from the database with the current static parameters.
         pomrefresh();
      }
    }
  );   
  
  JB_help.addActionListener
  (
    new ActionListener() 
    {
      public void actionPerformed( ActionEvent e ) 
      {
              // Built as helpDirectory plus "/Gk01p01.pdf"; if helpDirectory kept its "N/A"
              // default the path becomes N/A/Gk01p01.pdf.
              final String[] ppp = { helpDirectory + "/" +  w_prghelp + ".pdf"};
              try
              {
                  Fun.run(ppp);
              }
              catch (Exception ex)
              {
                  ex.printStackTrace();
              }
      }
    }
  );  
  
  
  
  // Created after the listeners are registered; they only read it when clicked, by which point it
  // exists.
  poruka =new JLabel(" ");
  poruka.setHorizontalAlignment(SwingConstants.CENTER); // Centralno poravnanje
  poruka.setForeground(Color.red);
  poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

  
  
  JPanel p1 = new JPanel();
  p1.add(poruka,"Center");
  JPanel p = new JPanel();
  p.add(JB_dodavanje,"Center");
  p.add(JB_dodavanjea,"Center");
  p.add(JB_ispravak,"Center");  
  p.add(JB_brisi,"Center");
  p.add(JB_stampa,"Center");
  p.add(JB_trazi,"Center");
  p.add(JB_refres,"Center");
  p.add(JB_help,"Center");
  Container contentPane = getContentPane();
  // Adding jsp again moves it from CENTER to NORTH, since a component can sit in only one place;
  // the label takes CENTER and the button row SOUTH.
  contentPane.add(jsp, BorderLayout.NORTH );
  contentPane.add(p1, BorderLayout.CENTER );
  contentPane.add(p, BorderLayout.SOUTH );
  
  addWindowListener
  (
    new WindowAdapter()
    {
      public void windowClosing(WindowEvent evt) 
      {
      }
    }
  );

} // Kraj JFrame konstruktora
//===============================================================================================
//   Unutrasnja klasa za ispravak format ispisa datuma
//===============================================================================================
static class DateRenderer extends DefaultTableCellRenderer 
{
    /**
     * Day.month.four-digit-year pattern.
     */
    DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");

    public DateRenderer() { super(); }

    public void setValue(Object value) 
    {
        // The field is initialized at construction, so this locale-default fallback only runs if
        // formatter is later set to null.
        if (formatter==null) {
            formatter = DateFormat.getDateInstance();
            setHorizontalAlignment(SwingConstants.RIGHT);
        }
        // Null yields empty text; any other value must be a Date or Number, as DateFormat.format
        // requires.
        setText((value == null) ? "" : formatter.format(value));
        setHorizontalAlignment(SwingConstants.RIGHT);
    }
}
//===============================================================================================
//   Citanje kontnog plana za tablicu
//===============================================================================================
public static Vector getFileStats(String[] args) 
{
    try 
    {
          // Sorted by konto and then by oznaka for rows that share a konto.
          String sql = " select poduzece     "  +
                       " ,         godina       "  +
                       " ,         oznaka"  +
                       "\t     ,\t       nazkon"  +
                       "\t     ,\t       pogonsko     "  +
                       " ,\t       pogonskod    "  +
                       " ,         podbil"  +
                       "\t     ,\t       dali_rj      "  +
                       " ,\t       konto"  +
                       "\t     ,         dalivt       "  +
                       " ,         dali_plan_nab"  +
                       "\t     ,         dali_izvor   "  +
                       " ,         pilir "  +
                       "           from tkontpl "      +
                       "         where poduzece = ? " +
                       "   and godina   = ? " + 
                       sql_where + 
                       " order by konto, oznaka";
          
          // Filters only by company and year, without sql_where, so wbrojac counts every account
          // of that company and year.
          String sql_count = " select count(*) " +
                             "     from tkontpl "  +
                             "     where poduzece = ? " + 
                             "   and godina   = ? ";
          PreparedStatement stmt_read = con.prepareStatement(sql);
          // Company is trimmed from args[0]; the year is the static p_godina, so callers must set
          // it first.
          stmt_read.setString(1, args[0].trim());
          stmt_read.setString(2, p_godina);
          ResultSet rs = stmt_read.executeQuery();


          PreparedStatement stmt_count = con.prepareStatement(sql_count);
          stmt_count.setString(1, args[0].trim());
          stmt_count.setString(2, p_godina);
          ResultSet rs1 = stmt_count.executeQuery();
          rs1.next();
          wbrojac = rs1.getInt( 1 );
          rs1.close();
          stmt_count.close();
      
        Vector results = new Vector();
        Vector red = null; int i = 0; String ccc = "";
        // Stops at wbrojac rows or at the end of the result set, whichever comes first; for
        // example a count of 120 with a filter matching 15 rows yields 15 rows.
        for ( i = 0; i < wbrojac && rs.next(); i++ )
        {
            red = new Vector();

            // An SQL NULL reads as 0 here, so such a row is treated as analytic.
            int pom = rs.getInt( "oznaka" );
            // oznaka 1 = sinteticki konto
            if(pom == 1)
            {
               ccc = rs.getString( "konto" );
               // Synthetic row keeps the first three characters, e.g. konto 12345678 shows as 123
               // in column 0 with column 1 empty.
               ccc = ccc.substring(0, 3);
               red.add( ccc );
               red.add( "" );
            }
            else
            {
               red.add( "" );
               // With w_konto8 at 0, 12345678 shows as 123456 in column 1; any other value shows
               // the full konto.
               if(w_konto8 == 0)
               {
                   ccc = rs.getString( "konto" );
                   ccc = ccc.substring(0, 6);
               }
               else
               {
                   ccc = rs.getString( "konto" );
               }    
               red.add( ccc );
            }    
            
            red.add( rs.getString( "nazkon" ) );
            // Both fields are joined with " / "; an SQL NULL in either appears as the text null.
            red.add( rs.getString( "pogonsko" ) + " / " + rs.getString( "pogonskod" ) );
            red.add( rs.getString( "podbil" ) );
            red.add( rs.getString( "dali_rj" ) );
            red.add( rs.getString( "dalivt" ) );
            red.add( rs.getString( "dali_plan_nab" ) );
            red.add( rs.getString( "dali_izvor" ) );
            red.add( rs.getString( "pilir" ) );
            results.add( red );
        }
        rs.close();
        stmt_read.close();
        return results;
    } catch ( Exception sqle ) 
    {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        // Any failure in either query or the row loop ends here, and the caller receives null
        // instead of a row list.
        return null;
    }
}
//===============================================================================================
//   Citanje chk-a 
//===============================================================================================
private boolean read_chk()
{
    try 
    {
          // Program is fixed to Gk01p01; ordering by the first three columns decides which row is
          // read when several match.
          String sql =    " select * from tchk "  +
                                      " where  poduzece     = ? " + 
                                      " and program  = 'Gk01p01' " +
                                      " order by 1,2,3 ";
          PreparedStatement stmt_read = con.prepareStatement(sql);
          stmt_read.setString(1, p_poduzece);
          ResultSet rs = stmt_read.executeQuery();
          if(rs.next())
          {  
            // Only the first row's fifth column is used; with no row, or a non-numeric value that
            // throws into the catch below, w_konto8 keeps its earlier value, 0 by default.
            w_konto8 = Integer.parseInt(rs.getString(5));
          }
          rs.close();
          stmt_read.close();
    } catch ( Exception sqle ) 
    {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
    }
    // Returns true in every case, and the constructor ignores the result.
    return true;
}
//===============================================================================================
//   Osvjezavanje tablice
//===============================================================================================
public static void pomrefresh()
{     
        // Same slot layout as main's args; getFileStats reads only slot 0 from it.
        String [] par = {"", "", "", "", "", "", ""};
        par[0] = p_poduzece;
        par[1] = p_nivo;
        par[2] = p_skladiste;
        par[3] = p_trgovina;
        par[4] = p_godina;
        par[5] = p_status;
        par[6] = p_operater;
        Vector pom = getFileStats(par); 
        // setDataVector also resets the columns, so the model rebuilds the column model and the
        // widths and renderers must be applied again below; the first call also switches jt from
        // its constructor model to _model.
        _model.setDataVector(pom,  vnames);  
        jt.setModel(_model);
        jt.getColumnModel().getColumn(0).setPreferredWidth(76);
        jt.getColumnModel().getColumn(1).setPreferredWidth(76);
        jt.getColumnModel().getColumn(2).setPreferredWidth(385);
        jt.getColumnModel().getColumn(3).setPreferredWidth(125);
        jt.getColumnModel().getColumn(4).setPreferredWidth(75);
        jt.getColumnModel().getColumn(5).setPreferredWidth(50);
        jt.getColumnModel().getColumn(6).setPreferredWidth(60);
        jt.getColumnModel().getColumn(7).setPreferredWidth(60);
        jt.getColumnModel().getColumn(8).setPreferredWidth(60);
        jt.getColumnModel().getColumn(9).setPreferredWidth(100);
        DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
            renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
            TableColumn namecol = jt.getColumnModel().getColumn(0);    
            namecol.setCellRenderer(renderer_right);
            TableColumn namecol1 = jt.getColumnModel().getColumn(1);    
            namecol1.setCellRenderer(renderer_right);
            TableColumn namecol3 = jt.getColumnModel().getColumn(3);    
            namecol3.setCellRenderer(renderer_right);
            TableColumn namecol4 = jt.getColumnModel().getColumn(4);    
            namecol4.setCellRenderer(renderer_right);
            TableColumn namecol5 = jt.getColumnModel().getColumn(5);    
            namecol5.setCellRenderer(renderer_right);
            TableColumn namecol6 = jt.getColumnModel().getColumn(6);    
            namecol6.setCellRenderer(renderer_right);
            TableColumn namecol7 = jt.getColumnModel().getColumn(7);    
            namecol7.setCellRenderer(renderer_right);
            TableColumn namecol8 = jt.getColumnModel().getColumn(8);    
            namecol8.setCellRenderer(renderer_right);
            TableColumn namecol9 = jt.getColumnModel().getColumn(9);    
            namecol9.setCellRenderer(renderer_right);
        // Clears any prompt left by an earlier action.
        poruka.setForeground(Color.red);  
        poruka.setText(Fun.Convert("")); 
} 
//===============================================================================================
//    Main program
//===============================================================================================
public static void main(String[] args) 
{
 
      // args needs at least seven entries; fewer throws before the try below is reached.
      p_poduzece =        args[0];
      p_nivo     =        args[1];
      p_skladiste=        args[2];
      p_trgovina =        args[3];
      p_godina   =        args[4];
      p_status   =        args[5];
      p_operater =        args[6];
    try 
    {
        
        try 
                {
                    // A failure here is only printed and execution continues to the option
                    // lookups.
                    IniXml.IniXml();
                } 
                catch (Exception ep)
                {
                    ep.printStackTrace();
                }

                helpDirectory=IniXml.opcije.get("helpDirectory","N/A");
                databaseDirectory=IniXml.opcije.get("databaseDirectory","N/A");
                pdfDirectory=IniXml.opcije.get("pdfDirectory","N/A");
                acrobatpath=IniXml.opcije.get("acrobatpath","N/A");
                dbDriver=IniXml.opcije.get("dbDriver","N/A");
                dbUrl=IniXml.opcije.get("dbUrl","N/A");
                dbUser=IniXml.opcije.get("dbUser","N/A");
                dbPassword=IniXml.opcije.get("dbPassword","N/A");
                 try
                {
                      String databaseDriverName = dbDriver;
                      // Loading the driver class by its configured name lets it register with
                      // DriverManager before getConnection.
                      Class.forName(databaseDriverName).newInstance() ;

                      // The connection is shared by all screens through the static field con. If
                      // this fails, the error is shown and the window is not opened.
                      con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);


                   }
                catch ( Exception sqle )   {  sqle.printStackTrace();  System.out.println(sqle.getMessage()); Fun.ErrDialog(null, sqle.getLocalizedMessage()); return;}
        // Built only after con is open, since the constructor queries the database.
        Gk01p01 tf = new Gk01p01(args);
        // Closes the shared connection when the user closes the window, alongside the
        // constructor's empty close handlers.
        tf.addWindowListener
        (
              new WindowAdapter()
              {
                    public void windowClosing(WindowEvent evt)
                    { 
                          try
                          {
                            con.close();
                          }
                          catch(Exception sqle) {  sqle.printStackTrace();  System.out.println(sqle.getMessage());}              
                    }
              }
        );
        
        
        // Shown last, once the table already holds the first query's rows.
        tf.setVisible(true);

    }
    catch (Exception e)
    {
        e.printStackTrace();
        System.out.println("Error in main");
    }
}

}
