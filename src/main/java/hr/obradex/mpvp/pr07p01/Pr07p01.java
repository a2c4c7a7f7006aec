/*
 * Shows the production orders (rows of tpronal) for the current company, warehouse and year in a
 * Swing table, and lets the operator start related programs, print a selected order or undo the
 * most recent one. main fills the static context fields from its arguments, reads settings through
 * IniXml and opens the shared JDBC connection before it builds the frame, because the
 * constructor's first query needs that connection. Each button builds a parameter array from the
 * static context, checks it with Autorizacija under a process code, and then puts the operator in
 * place of that code before handing the array on. Deletion runs brisi_stavku inside one
 * transaction on the shared connection, and pomrefresh then reloads the table through
 * getFileStats.
 */
package hr.obradex.mpvp.pr07p01;

import hr.obradex.test.Blue;
import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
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
import java.util.Enumeration;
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

public class Pr07p01 extends MyJFrame  {
  
    /**
     * Base name of the help PDF; the help button opens helpDirectory + "/" + this + ".pdf".
     */
    public static  String w_prghelp = "Pr07p01";
    public static  String helpDirectory = "";
    /**
     * Settings read in main from IniXml.opcije, each defaulting to "N/A" when the key is absent.
     */
    public static  String databaseDirectory = "";
    public static  String sNameOfPdf = "";
    public static  String acrobatpath = "";
    public static  String pdfDirectory = "";
    public static  String dbDriver = "";
    public static  String dbUrl = ""; 
    public static  String dbUser = ""; 
    public static  String dbPassword = ""; 
    /**
     * Single connection shared by every query here; main opens it and closing the window closes
     * it, so it must not be used after the frame is disposed.
     */
    public static  Connection con ;
    public static  int wbrojac = 0 ;
    protected static JLabel poruka;
    public static String sql_where = "";
    public static int insert_brojobrr = 0 ;
    /**
     * Context of the current session (company, level, warehouse, shop, year, status, operator),
     * copied from main's first seven arguments and used to filter every query and to build each
     * authorization array.
     */
    public static String w_poduzece  = "0";    
    public static String w_nivo  = "0";
    public static String w_skladiste  = "0";
    public static String w_trgovina  = "0";
    public static String w_godina  = "0";
    public static String w_status  = "0";
    public static String w_operater  = "";
    /**
     * Message left by the failing step of brisi_stavku; the delete handler appends it to the
     * exception text shown in the error dialog.
     */
    public static String w_error =  "" ; 
    
    /**
     * Flags read from the oj column of tvrdokum for document kinds 200 and 350; a value of 1 makes
     * the matching tbroj decrement also filter on oj, so that each warehouse keeps its own
     * counter.
     */
    public int w_dali_200 = 0 ;
    public int w_dali_350 = 0 ;

    /**
     * Working values for brisi_stavku: the order number it is deleting, its two receipt numbers
     * and the second warehouse, all read from the tpronal row before the deletes that use them.
     */
    String broobr = "" ;
    String primka_ulaz = "" ;
    String primka_izlaz = "" ;
    String skladisteiz = "" ;
    
     JFrame f1;
     Pr07p01 f2;
    
    /**
     * Static so that the static pomrefresh can reach them; a second frame would replace the table
     * and names the first frame relies on.
     */
    static JTable   jt;
    static  Vector  vnames;
    /**
     * Model swapped in by pomrefresh; the first load uses the model that the JTable(Vector,
     * Vector) constructor creates instead.
     */
    static  DefaultTableModel _model  =  new  DefaultTableModel();
    
         
    public Pr07p01 () {
         super.setTitle("Proizvodni nalog  iz radnih naloga 1 na 1 "); 
         setSize( 650,  600 );
         Fun.center(this);
         // close the connection when the window closes
         addWindowListener(
          new WindowAdapter() {
           public void windowClosing( WindowEvent e)
            { 
              try {
                con.close(); 
                }
              catch ( Exception sqle ) {
       	        sqle.printStackTrace();
                System.out.println( sqle.getMessage() );
              }
            }
          });
  
      // Runs a query at once, so con must already be open; main opens it before it calls this
      // constructor.
      Vector stats = getFileStats();
      vnames  = new Vector<>();
      vnames.add(Fun.Convert("Broj. naloga"));
      vnames.add(Fun.Convert("Od datuma"));
      vnames.add(Fun.Convert("Do datuma"));
      vnames.add(Fun.Convert("Primka zad."));
      vnames.add(Fun.Convert("Primka raz."));
        
      // Each element of stats is a five-value row Vector in the same order as the five column
      // names.
      jt  =  new JTable( stats,  vnames );
      // With auto-resize off, the preferred widths set below are kept and the scroll pane scrolls
      // horizontally instead of squeezing the columns.
      jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
      jt.setColumnSelectionAllowed(false);

      JScrollPane jsp  = new JScrollPane( jt );
      getContentPane().add( jsp, BorderLayout.CENTER);
      getContentPane().setBounds(75,90,800,800);
      Font pomfont =  new Font("Dialog",Font.BOLD,15);
      jt.getTableHeader().setFont(pomfont);
      jt.setSelectionBackground(new Color(Blue.w_selection_RGB_R,Blue.w_selection_RGB_G,Blue.w_selection_RGB_B));
      
      
      MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
       
       // Every column gets the multi-line header renderer; pomrefresh repeats this because
       // replacing the model rebuilds the columns.
       Enumeration enum1 = jt.getColumnModel().getColumns();
        while (enum1.hasMoreElements()) {
        ((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);
        }
       jt.getColumnModel().getColumn(0).setPreferredWidth( 130 ) ;
       jt.getColumnModel().getColumn(1).setPreferredWidth( 130 ) ;
       jt.getColumnModel().getColumn(2).setPreferredWidth( 130 ) ;
       jt.getColumnModel().getColumn(3).setPreferredWidth( 125 ) ;
       jt.getColumnModel().getColumn(4).setPreferredWidth( 120 ) ;
  
        DefaultTableCellRenderer renderer_right =  new DefaultTableCellRenderer();
        renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);

      
        TableColumn namecol = jt.getColumnModel().getColumn(0 );  
        namecol.setCellRenderer(renderer_right);   
 
        TableColumn namecol1 = jt.getColumnModel().getColumn(1 );  
        namecol1.setCellRenderer(renderer_right);   
        
        TableColumn namecol2 = jt.getColumnModel().getColumn(2 );  
        namecol2.setCellRenderer(renderer_right);   
 
        TableColumn namecol3 = jt.getColumnModel().getColumn(3 );  
        namecol3.setCellRenderer(renderer_right);   
 
        TableColumn namecol4 = jt.getColumnModel().getColumn(4 );  
        namecol4.setCellRenderer(renderer_right);   
   
         
     // Mnemonics make each button reachable with Alt plus the given key.
     JButton JB_probni = new JButton ("Probni nal.");
          JB_probni.setMnemonic(KeyEvent.VK_D ) ;   
      JButton JB_prnalog = new JButton ("Pr.Nalog" );
          JB_prnalog.setMnemonic( KeyEvent.VK_I);
      JButton JB_brisi = new JButton ("Brisanje");
          JB_brisi.setMnemonic(KeyEvent.VK_B);
      JButton JB_stampa = new JButton (Fun.Convert("[tampa"));
          JB_stampa.setMnemonic( KeyEvent.VK_P);
      JButton JB_trazi = new JButton (Fun.Convert("Tra`i"));
          JB_trazi.setMnemonic( KeyEvent.VK_T);
      JButton JB_refres = new JButton (Fun.Convert("Osvije`i"));
          JB_refres.setMnemonic(KeyEvent.VK_O);
      final JButton JB_help = new JButton (Fun.Convert("Pomo}"));
          JB_help.setMnemonic(KeyEvent.VK_H);


        // Each handler below first checks Autorizacija with par[6] holding that handler's process
        // code, and only then overwrites par[6] with the operator for the called program.
        JB_probni.addActionListener(  
        new ActionListener()  {
          public void actionPerformed( ActionEvent A )  { 
            String[] par = { "", "", "", "", "", "", "" };
            par[0] = w_poduzece;    
            par[1] = w_nivo;
            par[2] = w_skladiste;
            par[3] = w_trgovina;
            par[4] = w_godina;
            par[5] = w_status;  
            par[6] = "Pr06p01_1" ;      
            
            if( Autorizacija.Autorizacija( par ) ) {
            try {
              par[6] = w_operater;
              // The opened program receives the session context with the operator in par[6].
              Pr07p01_1.main( par, f2 ); 
              
        	poruka.setForeground( Color.red );
                poruka.setText( Fun.Convert(""));
                }
              catch( Exception ep ) {
                    ep.printStackTrace();
                    } 
            }
           else {
                Fun.ErrDialog( null, "Greska kod probnog radnog naloga"  );  
                }
        }});
        JB_prnalog.addActionListener(  
        new ActionListener()  {
      public void actionPerformed( ActionEvent A )  { 
       String[] par = { "", "", "", "", "", "", "" };
            par[0] = w_poduzece;    
            par[1] = w_nivo;
            par[2] = w_skladiste;
            par[3] = w_trgovina;
            par[4] = w_godina;
            par[5] = w_status;  
            par[6] = "Pr06p01_2" ;      
            
            if( Autorizacija.Autorizacija( par ) ) {
            try {
              par[6] = w_operater;
              Pr07p01_2.main( par, f2 );
                }
              catch( Exception ep ) {
                    ep.printStackTrace();
                    } 
            }
           else {
                Fun.ErrDialog( null, "Greska kod radnog naloga"  );  
                }
        }});
  
        JB_brisi.addActionListener(  
        new ActionListener()  {
      public void actionPerformed( ActionEvent A )  { 

      
       // Ten slots because brisi_stavku reads the first seven; only those seven are filled.
       String[] par = { "", "", "", "", "", "", "", "", "", "" };
            par[0] = w_poduzece;    
            par[1] = w_nivo;
            par[2] = w_skladiste;
            par[3] = w_trgovina;
            par[4] = w_godina;
            par[5] = w_status;  
            par[6] = "Pr06p01_3" ;      
            
            if( Autorizacija.Autorizacija( par ) ) {
            try {
                
         
              par[6] = w_operater;
              // Asks for confirmation; the delete always removes the newest order (highest broobr)
              // for this company, warehouse and year, whichever table row is selected.
              if(  Fun.DaNeDialog( null, Fun.Convert("@elite li stvarno brisati  zadnju obradu ?" )))    {
                try {
                  // Turning auto-commit off makes every update and delete in brisi_stavku one
                  // transaction, so a false result or an exception rolls all of them back
                  // together.
                  con.setAutoCommit(false);
                  // A false result becomes an exception so that the catch below rolls back and
                  // shows w_error to the user.
                  if ( !brisi_stavku( par ) ) throw new Exception( " Greska kod brisanje!!" + w_error );
                  con.commit();
                  // Reload only after the commit so the table no longer lists the deleted order.
                  pomrefresh();
                  poruka.setForeground( Color.red );
                  poruka.setText(  Fun.Convert("Podaci brisani-OBAVEZNO PROPISTITI SREĐIVANJE ZALIHA")  );
                  } catch( Exception sqle  ) {
                      try {
                        // Undoes every change brisi_stavku made before the failure; auto-commit is
                        // restored here and again below.
                        con.rollback();
                        con.setAutoCommit(true);
                        System.out.println("rollback");
                        Fun.ErrDialog( null, sqle.getLocalizedMessage()  );
                      } catch(  Exception e ) {; };
                    } 
                try {   
                // Runs on success and on failure alike, so the shared connection goes back to
                // auto-commit for the other queries.
                con.setAutoCommit(true);
                }catch(  Exception e ) {; };
              }           
                }
              catch( Exception ep ) {
                    ep.printStackTrace();
                    } 
            }
           else {
                Fun.ErrDialog( null, "niste autorizirani za brisanja proizvodnog naloga"  );  
                }
        }});     
      
 
        JB_stampa.addActionListener(  
        new ActionListener()  {
      public void actionPerformed( ActionEvent A )  { 
      
       // par[7] carries the order number to print, so the array needs more than seven slots.
       String[] par = { "", "", "", "", "", "", "" , "", "", "" };
      
       par[0] = w_poduzece;    
       par[1] = w_nivo;
       par[2] = w_skladiste;
       par[3] = w_trgovina;
       par[4] = w_godina;
       par[5] = w_status;           
       par[6] = "Pr06p01_300" ;      
            
            if( Autorizacija.Autorizacija( par ) ) {
            
            // getSelectedRow returns -1 when nothing is selected, in which case only a message is
            // shown.
            int yk = jt.getSelectedRow();
            try {
              if( yk > -1 ) {
                par[6] = w_operater;
                // Column 0 holds broobr, the order number passed to the print program.
                par[7] = jt.getValueAt(yk,0).toString();   // broj Naloga
                Pr07p01_300 myprg = new  Pr07p01_300();  
                myprg.main( par );
        	poruka.setForeground( Color.red );
                poruka.setText( Fun.Convert("")  );
                }        
              else {
        	poruka.setForeground( Color.red );
                poruka.setText( Fun.Convert(  "Selektiraj nalog za štampu" ));   
                } 
              }
              catch( Exception ep ) {
                    ep.printStackTrace();
                    } 
            }
           else {
                Fun.ErrDialog( null, "Niste autorizirani za pristup procesu"  );  
                }
        }});        
        
        JB_trazi.addActionListener(  
        new ActionListener()  {
      public void actionPerformed( ActionEvent A )  { 
      
       // After a successful authorization this handler only clears the message label.
       String[] par = { "", "", "", "", "", "", "" };
      
       par[0] = w_poduzece;    
       par[1] = w_nivo;
       par[2] = w_skladiste;
       par[3] = w_trgovina;
       par[4] = w_godina;
       par[5] = w_status;  
       par[6] = "Pr06p01_6" ;      
            
            if( Autorizacija.Autorizacija( par ) ) {
            try {
               poruka.setForeground( Color.red );
               poruka.setText( Fun.Convert( "" ) );
            } catch( Exception ep ) {
                    ep.printStackTrace();
                    } 
            }
           else {
                Fun.ErrDialog( null, "Greska kod trazenja"  );  
                }
        }});
                
        
        JB_refres.addActionListener(  
        new ActionListener()  {
      public void actionPerformed( ActionEvent A )  {
       
       // Reloads the table from the database with the current static context.
       pomrefresh();
      }});
    
    JB_help.addActionListener(  
        new ActionListener()  {
      public void actionPerformed( ActionEvent A )  { 
             String[] ppp = new String[1]; 
             // For example, with helpDirectory "/h" the path becomes "/h/Pr07p01.pdf", which is
             // handed to Fun.run as a one-element array.
             ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";  
        try {
             Fun.run( ppp );
           } catch (Exception e) {
              e.printStackTrace();
           }
      }}); 
    
        
     
    // Shared status label; the handlers write red messages here, and an empty text clears it.
    poruka = new JLabel( " " );
    poruka.setHorizontalAlignment( SwingConstants.CENTER );
    poruka.setForeground(Color.red );
    poruka.setBorder( BorderFactory.createEmptyBorder(0,0,0,0) );        
          
    JPanel p1 = new JPanel();
      // JPanel defaults to FlowLayout, which ignores the BorderLayout constraints given here and
      // below, so the components are simply laid out in a row.
      p1.add( poruka , BorderLayout.CENTER );
      
    JPanel p = new JPanel();
      p.add( JB_probni, BorderLayout.CENTER );
      p.add( JB_prnalog, BorderLayout.CENTER );
      p.add( JB_brisi, BorderLayout.CENTER );
      p.add( JB_stampa, BorderLayout.CENTER );
      p.add( JB_trazi, BorderLayout.CENTER );
      p.add( JB_refres, BorderLayout.CENTER);
      p.add( JB_help, BorderLayout.CENTER);
      

    Container contentPane = getContentPane();
      // Adding jsp again moves it from the CENTER region used earlier to NORTH, because a
      // component can have only one parent position.
      contentPane.add( jsp, BorderLayout.NORTH);
      contentPane.add( p1, BorderLayout.CENTER);
      contentPane.add( p, BorderLayout.SOUTH);


               addWindowListener(
          new WindowAdapter() {
           public void windowClosing( WindowEvent e)
            { 
            }
          });

  }  
     
      
/**
 * Right-aligned cell renderer that writes a date value as dd.MM.yyyy and writes an empty cell for
 * null.
 */
static class DateRenderer extends DefaultTableCellRenderer {
    DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");
    public DateRenderer() { super(); } 
    public void setValue(Object value) {
        // formatter is set when the object is built, so this fallback to the default locale date
        // format only runs if it has been set to null.
        if (formatter==null) {
            formatter = DateFormat.getDateInstance();
            setHorizontalAlignment( SwingConstants.RIGHT );  
        }
        setText((value ==null) ? "" : formatter.format(value));
         setHorizontalAlignment( SwingConstants.RIGHT );
    }
 }   
  
  /**
   * Reads the orders of the current company, warehouse and year, newest number first, as a Vector
   * of five-string rows matching vnames. On any exception, including a null con, it prints the
   * error and returns null, which callers pass straight to the table.
   */
  public static Vector getFileStats(  ) {  
    try{    
            String sql =  
             " select " +
             "    t1.broobr   ," +
             "   t1.datumod  ," + 
             "   t1.datumdo  ," + 
             "   t1.bropri   ," + 
             "   t1.bropriiz    " +
             "from tpronal t1 " +
             "where " +
             "         t1.poduzece = ? " +  
             "  and   t1.sifskla  = ? " +  
             "  and   t1.godina   = ? " +  
             " order by t1.broobr desc";    
              // Bind values come from the static context, so the list follows whatever w_poduzece,
              // w_skladiste and w_godina hold when this is called.
              PreparedStatement stmt_read = con.prepareStatement( sql );
              stmt_read.setString( 1, w_poduzece );
              stmt_read.setString( 2, w_skladiste );
              stmt_read.setString( 3, w_godina );
              ResultSet rs = stmt_read.executeQuery();
  
            Vector results  = new Vector(); 
            Vector red = null;    

            while (rs.next()) {       
                  red = new Vector();
             // The values are read as strings, so dates appear as the driver's text form and not
             // through DateRenderer.
             red.add( rs.getString("broobr") );
             red.add( rs.getString("datumod") );
             red.add( rs.getString("datumdo") );
             red.add( rs.getString("bropri") );
             red.add( rs.getString("bropriiz") );
             results.add(red);
           }
           rs.close();
           stmt_read.close(); 
           return results;
          
        }
        catch ( Exception sqle ) {
      	  sqle.printStackTrace();
          System.out.println( sqle.getMessage() );
          return null ;
        } 

  }
  
  
   /**
    * Reloads the rows into _model and sets it on jt. Because setDataVector and setModel recreate
    * the table columns, the header renderer, the widths and the right-aligned cell renderers that
    * the constructor set have to be applied again here.
    */
   public static void pomrefresh() {
             String[] par = { "", "", "", "","", "", "" };
             par[0] = w_poduzece;    
             par[1] = w_nivo;
             par[2] = w_skladiste;
             par[3] = w_trgovina;
             par[4] = w_godina;
             par[5] = w_status;
             par[6] = w_operater;
             Vector pom =  getFileStats();
            // Replaces all rows at once; the column names stay the five in vnames.
            _model.setDataVector(pom, vnames );
              jt.setModel( _model );
              Font pomfont =  new Font("Dialog",Font.BOLD,15);
              jt.getTableHeader().setFont(pomfont);
              MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
                Enumeration enum1 = jt.getColumnModel().getColumns();
                while (enum1.hasMoreElements()) {
                ((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);
                }
               jt.getColumnModel().getColumn(0).setPreferredWidth( 130 ) ;
               jt.getColumnModel().getColumn(1).setPreferredWidth( 130 ) ;
               jt.getColumnModel().getColumn(2).setPreferredWidth( 130 ) ;
               jt.getColumnModel().getColumn(3).setPreferredWidth( 125 ) ;
               jt.getColumnModel().getColumn(4).setPreferredWidth( 120 ) ;
              DefaultTableCellRenderer renderer_right =  new DefaultTableCellRenderer();
              renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);

                TableColumn namecol = jt.getColumnModel().getColumn(0);  
                namecol.setCellRenderer(renderer_right);   

                TableColumn namecol1 = jt.getColumnModel().getColumn(1);  
                namecol1.setCellRenderer(renderer_right);   

                TableColumn namecol2 = jt.getColumnModel().getColumn(2);  
                namecol2.setCellRenderer(renderer_right);   

                TableColumn namecol3 = jt.getColumnModel().getColumn(3);  
                namecol3.setCellRenderer(renderer_right);   

                TableColumn namecol4 = jt.getColumnModel().getColumn(4);  
                namecol4.setCellRenderer(renderer_right);   
      
  }  
      /**
       * Deletes the newest production order of the current company, warehouse and year, together
       * with what it touched: it unlinks the orders in tnalgla_vp, removes the tpronal row,
       * removes both receipts (head and items) in their warehouses and decrements the number
       * counters. It expects auto-commit to be off so that the caller can roll everything back
       * when it returns false.
       */
      private boolean brisi_stavku( String[] args ) {
      
        // Copies the caller's context into the static fields; args[6] must already be the
        // operator, not the process code.
        w_poduzece  =  args[0] ;    
        w_nivo  =  args[1] ;
        w_skladiste  =  args[2] ;
        w_trgovina  =  args[3] ;
        w_godina  =  args[4] ;
        w_status  =  args[5] ;
        w_operater  =  args[6] ;
        
        
        
        try{
            // max over an empty set still returns one row with NULL, so rs.next() is true and
            // broobr becomes null; the lookup below then finds no row and takes its error branch.
            String sql =  
             " select max(broobr) from tpronal where " +
             "          poduzece = ?      and " +
             "sifskla  = ?    and " +
             "godina   = ? " ; 
              PreparedStatement stmt_read = con.prepareStatement( sql );
              stmt_read.setString( 1, w_poduzece );
              stmt_read.setString( 2, w_skladiste );
              stmt_read.setString( 3, w_godina );
              ResultSet rs = stmt_read.executeQuery();
              if ( rs.next() ) {
                   broobr = rs.getString(1);
                   rs.close();
                   stmt_read.close();
                   }
              else {
                  w_error =  "Nema zadnje obrade  !!" ; 
                  return false;
                  }
           // Reads the order row to learn which receipts it created and in which second warehouse,
           // before the row itself is deleted.
           sql =  
             " select * from tpronal where " +
             "          poduzece = ? and " +
             "          sifskla  = ? and " +
             "          godina   = ? and " +
             "          broobr   = ? " ;     
              stmt_read = con.prepareStatement( sql );
              stmt_read.setString( 1, w_poduzece );
              stmt_read.setString( 2, w_skladiste );
              stmt_read.setString( 3, w_godina );
              stmt_read.setString( 4, broobr );
              rs = stmt_read.executeQuery();
              if ( rs.next() ) {
                   primka_ulaz = rs.getString("bropri"); 
                   primka_izlaz = rs.getString("bropriiz"); 
                   // skladisteiz is the warehouse used for the bropriiz receipt; both the receipt
                   // delete and the counter update for that side use it.
                   skladisteiz  = rs.getString("sifsklaiz");
                    
                   rs.close();
                   stmt_read.close();
                   }
              else { 
                  w_error =  "Obrada misteriozno nestala  !!" ;
                  return false;
                  }
          
        } catch ( Exception sqle ) {     
              sqle.printStackTrace();
              System.out.println( sqle.getMessage() );
              return false;
              } 
    try{
       // Clears the pronal link from every tnalgla_vp row that points at this order, so those rows
       // can be used by a new order.
       PreparedStatement stmt  = con.prepareStatement(
               "update tnalgla_vp set pronal =  0 where " +
               "poduzece  = ? and " +
               "       sifskla   = ? and " +
               "       godizd    = ? and " +
               "       pronal    = ? " ); 
       stmt.setString( 1, w_poduzece );
       stmt.setString( 2, w_skladiste );
       stmt.setString( 3, w_godina );
       stmt.setString( 4, broobr );
       stmt.executeUpdate();
       stmt.close();  
       
               // The tpronal row goes only after its receipt numbers have been read into the
               // fields above.
               stmt  = con.prepareStatement(
               "delete from tpronal where " +
               "poduzece  = ? and " +
               "       sifskla   = ? and " +
               "       godina    = ? and "  +
               "       broobr    = ? " ); 
       stmt.setString( 1, w_poduzece );
       stmt.setString( 2, w_skladiste );
       stmt.setString( 3, w_godina );
       stmt.setString( 4, broobr );
       stmt.executeUpdate();
       stmt.close();
      }catch ( Exception sqle ) { 
                sqle.printStackTrace();
              System.out.println( sqle.getMessage() );
              w_error =  "Greška kod brisanja tpronal  !!" ; 
              return false;
             }
    try {       
         // Deletes the bropri receipt in the current warehouse, first from tprigla_vp and then
         // from tprista_vp, with the same four keys.
         PreparedStatement stmt  = con.prepareStatement(  
                         " delete from tprigla_vp where " +
                         "         poduzece = ?      and " +
                         "sifskla = ?     and " +
                         "godpri  = ?     and " + 
                         "bropri  = ? " ) ;    
          stmt.setString( 1, w_poduzece );
          stmt.setString( 2, w_skladiste );
          stmt.setString( 3, w_godina );
          stmt.setString( 4, primka_ulaz );
          stmt.executeUpdate();
          stmt.close();   
          
          stmt  = con.prepareStatement(  
                         " delete from tprista_vp where " +
                         "         poduzece = ?      and " +
                         "sifskla = ?     and " +
                         "godpri  = ?     and " + 
                         "bropri  = ? " ) ;    
          stmt.setString( 1, w_poduzece );
          stmt.setString( 2, w_skladiste );
          stmt.setString( 3, w_godina );
          stmt.setString( 4, primka_ulaz );
          stmt.executeUpdate();
          stmt.close();
          
        }catch ( Exception sqle ) { 
            w_error =  " Delete tprista_vp !!" ; 
            sqle.printStackTrace();
            System.out.println( sqle.getMessage() );
            return false;
           }
        
    try {       
         // Same pair of deletes for the bropriiz receipt, but keyed on skladisteiz instead of
         // w_skladiste.
         PreparedStatement stmt  = con.prepareStatement(  
                         " delete from tprigla_vp where " +
                         "         poduzece = ?      and " +
                         "sifskla = ?     and " +
                         "godpri  = ?     and " + 
                         "bropri  = ? " ) ;    
          stmt.setString( 1, w_poduzece );
          stmt.setString( 2, skladisteiz );
          stmt.setString( 3, w_godina );
          stmt.setString( 4, primka_izlaz );
          stmt.executeUpdate();
          stmt.close();                          
          stmt  = con.prepareStatement(  
                         " delete from tprista_vp where " +
                         "         poduzece = ?      and " +
                         "sifskla = ?     and " +
                         "godpri  = ?     and " + 
                         "bropri  = ? " ) ;    
          stmt.setString( 1, w_poduzece );
          stmt.setString( 2, skladisteiz );
          stmt.setString( 3, w_godina );
          stmt.setString( 4, primka_izlaz );
          stmt.executeUpdate();
          stmt.close();
          
        }catch ( Exception sqle ) { 
            w_error =  "Greška kod brisanja tprigla razduzenje  !!" ; 
            sqle.printStackTrace();
            System.out.println( sqle.getMessage() );
            return false;
           }
        
     // citaj_dalioj must run first because update_broj and update_broj_iz read w_dali_200. A
     // failure in any of these four steps only sets w_error; the method still returns true, so the
     // caller commits.
     if (!citaj_dalioj() ) w_error =  "Greška kod citaj_dalioj  !!" ;
     if (!update_broj() ) w_error =  "Greška kod update_broj  !!" ;
     if (!update_broj_iz() ) w_error =  "Greška kod update_broj_iz  !!" ;
     if (!update_broj_350() ) w_error =  "Greška kod brisanja update_broj_350  !!" ;
 

     // Reached only after all tpronal and receipt steps succeeded.
     return true; 
  }   
  
      /**
       * Decrements the kind-200 counter in tbroj for this company and year. Example: with
       * w_dali_200 = 0 there is no oj filter, and together with update_broj_iz the same counter
       * falls by 2, say from 57 to 55; with w_dali_200 = 1, the w_skladiste counter and the
       * skladisteiz counter each fall by 1.
       */
      private boolean  update_broj() {
       try {
            String ppp =  "" ; 
            if ( w_dali_200 == 1 )  ppp =  "   and oj        = ? " ;
            PreparedStatement stmt  = con.prepareStatement( 
            "update tbroj            set broj = broj - 1  where " + 
            "poduzece  = ? " + 
            "   and godina    = ? " +
            "   and sifdok    =  200 " +  ppp ) ;
               stmt.setString( 1, w_poduzece );
               stmt.setString( 2, w_godina );
               // The third parameter exists only when the oj clause was appended above, so this
               // bind must stay under the same condition.
               if ( w_dali_200 == 1 )  stmt.setString( 3, w_skladiste );
               stmt.executeUpdate();
               return true;
            
            }catch ( Exception sqle ) {       
            sqle.printStackTrace();
            System.out.println( sqle.getMessage() );
            return false;
           }
      }
      
      /**
       * Reads the oj flag of document kind 200 for the company into w_dali_200. It returns false
       * when no row exists, in which case the field keeps its earlier value (0 unless set before),
       * or when oj does not parse as an integer.
       */
      private boolean  citaj_dalioj() {
       try {
           String sql =  
             " select " +
             "oj " + 
             "from tvrdokum " +
             "where " +
             "       poduzece = ? " +
              " and    sifdok =  200 ";  
           PreparedStatement stmt_read = con.prepareStatement( sql );
           stmt_read.setString( 1, w_poduzece );
           ResultSet rs = stmt_read.executeQuery();
           if (rs.next()) {
               // Only the first returned row is used; an oj of null or a non-number throws, and
               // the catch returns false.
               w_dali_200  =  Integer.parseInt( rs.getString("oj") );
               rs.close(); 
               stmt_read.close();   
               return true;
               }
            rs.close(); 
            stmt_read.close();   
            return false;
            
            }  catch ( Exception sqle ) {       
            sqle.printStackTrace();
            System.out.println( sqle.getMessage() );
            return false;
           }
      } 
      
    /**
     * Same decrement as update_broj, but for the warehouse of the bropriiz side (skladisteiz) when
     * the oj filter is on.
     */
    private boolean  update_broj_iz() {
       try {
            String ppp =  "" ; 
            if ( w_dali_200 == 1 )  ppp =  "   and oj        = ? " ;
           PreparedStatement stmt  = con.prepareStatement( 
           "update tbroj         set broj = broj - 1   where " + 
            "poduzece  = ? " + 
            "   and godina    = ? " +
            "   and sifdok    =  200 " +  ppp ) ;
               stmt.setString( 1, w_poduzece );
               stmt.setString( 2, w_godina );
               if ( w_dali_200 == 1 )  stmt.setString( 3, skladisteiz );
               stmt.executeUpdate();
               return true;
            
            }catch ( Exception sqle ) {       
            sqle.printStackTrace();
            System.out.println( sqle.getMessage() );
            return false;
           }
      }  
  
  /**
   * Reads the kind-350 oj flag and decrements that counter once, filtered to w_skladiste when the
   * flag is 1. Without a tvrdokum row it returns false and changes nothing.
   */
  private boolean  update_broj_350() {  
       try { 
           String sql =  
             " select " +
             "oj " + 
             "from tvrdokum " +
             "where " +
             "       poduzece = ? " +
              " and    sifdok =  350 " ; 

           PreparedStatement stmt_read = con.prepareStatement( sql );
           stmt_read.setString( 1, w_poduzece );
           ResultSet rs = stmt_read.executeQuery();
           if (!rs.next()) {
              rs.close(); 
              stmt_read.close();   
              return false;
              }
           w_dali_350  =  Integer.parseInt( rs.getString("oj") );
           rs.close(); 
           stmt_read.close();   
            
           String ppp =  "" ; 
           if ( w_dali_350 == 1 )  ppp =  "   and oj        = ? " ;
           PreparedStatement stmt  = con.prepareStatement(  
               "update tbroj   " +
               "        set broj = broj - 1  where " + 
               "poduzece  = ? " + 
               "   and godina    = ? " +
               "   and sifdok    =  350 " +  ppp ) ;
           stmt.setString( 1, w_poduzece );
           stmt.setString( 2, w_godina );
           if ( w_dali_350 == 1 )  stmt.setString( 3, w_skladiste );
           stmt.executeUpdate();   
           return true;
        } catch (Exception e) {
          e.printStackTrace();
          return false;
          }
    }   

  
  
  /**
   * Entry point; args needs at least seven elements in the order company, level, warehouse, shop,
   * year, status, operator, or the array access throws before anything else runs.
   */
  public static void main( String[] args )  {
         w_poduzece  =  args[0] ;    
         w_nivo  =  args[1] ;
         w_skladiste  =  args[2] ;
         w_trgovina  =  args[3] ;
         w_godina  =  args[4] ;
         w_status  =  args[5] ;
         w_operater  =  args[6] ;
  
        try {
        try {
           // A failed settings load is only printed, so the lookups below then fall back to their
           // "N/A" defaults.
           IniXml.IniXml();
           }
        catch( Exception ep ) {
          ep.printStackTrace();
          }   
           helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
           databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
           pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A"); 
           acrobatpath  = IniXml.opcije.get("acrobatpath", "N/A");  
           dbDriver  = IniXml.opcije.get("dbDriver", "N/A");
           dbUrl  = IniXml.opcije.get("dbUrl", "N/A"); 
           dbUser  = IniXml.opcije.get("dbUser", "N/A"); 
           dbPassword  = IniXml.opcije.get("dbPassword", "N/A"); 
           try{
               String databaseDriverName = dbDriver;
               // Loads the JDBC driver class by name before asking DriverManager for a connection;
               // if either step fails con stays null, and getFileStats then returns null.
               Class.forName(databaseDriverName).newInstance();
               con = DriverManager.getConnection( dbUrl, dbUser, dbPassword );
            }
           catch ( Exception sqle ) {
          	    sqle.printStackTrace();
               System.out.println( sqle.getMessage() );
                }
                
               Pr07p01 tf = new Pr07p01();
               // A second closing listener besides the constructor's; each one closes con and
               // prints any exception it gets.
               tf.addWindowListener(
               new WindowAdapter() {
               public void windowClosing( WindowEvent e ) {
              try {
                con.close();
                 }
             catch ( Exception sqle )
            {
            sqle.printStackTrace();
           System.out.println( sqle.getMessage() );
            }
         }
         });
         tf.setVisible( true );
       }
        catch( Exception e ) {
          e.printStackTrace();
          System.out.println( "Error in main" );
           }
      }

}
