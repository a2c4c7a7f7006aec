/*
 * Shows one company's records from table tstrusp (code strucsp and name naziv) in a two-column
 * Swing table, and opens separate programs to add, edit, delete, search and print them. The
 * constructor takes seven positional arguments, loads settings through IniXml, opens one JDBC
 * connection held in con, fills the table through getFileStats and wires the buttons. Closing the
 * window closes that connection. Add, edit, delete, print and search first pass the target program
 * name in par[6] to Autorizacija, and some of them then put the operator in that slot before the
 * call. pomrefresh re-runs the query with the shared sql_where text and reapplies the column
 * layout.
 */
package hr.obradex.od.od02p08;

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
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class Od02p08 extends MyJFrame {

   /**
    * Base name of the help PDF; the help button joins it to helpDirectory to build the path.
    */
   public String w_prghelp = "Od02p08";

   public  String  helpDirectory        = ""; // Podatak se dohvaca iz INI.XML datoteke !
   public  String  databaseDirectory    = ""; // Podatak se dohvaca iz INI.XML datoteke !
   public  String  sNameOfPdf           = "";
   public  String  acrobatpath          = ""; // Podatak se dohvaca iz INI.XML datoteke !
   public  String  pdfDirectory         = ""; // Podatak se dohvaca iz INI.XML datoteke !
   public  String  dbDriver             = ""; // Podatak se dohvaca iz INI.XML datoteke !
   public  String  dbUrl                = ""; // Podatak se dohvaca iz INI.XML datoteke !
   public  String  dbUser               = ""; // Podatak se dohvaca iz INI.XML datoteke !
   public  String  dbPassword           = ""; // Podatak se dohvaca iz INI.XML datoteke !
   /**
    * Single connection opened in the constructor and used by every query; it stays null if loading
    * the driver or connecting fails, and it is closed only when the window closes.
    */
   public Connection con;
   public int wbrojac = 0;
   /**
    * Message line under the table; the actions either clear it or show a hint in red.
    */
   JLabel poruka;

  /**
   * SQL text appended directly after the company condition in getFileStats and passed to the print
   * program as par[7]; it starts empty, so the first load filters by company alone.
   */
  public  String   sql_where  = "";

  /**
   * Context values copied from args[0] to args[5] and forwarded in slots 0-5 of every parameter
   * array built below.
   */
  public String p_poduzece = "0";
  public String p_nivo  = "0";
  public String p_skladiste  = "0";
  public String p_trgovina = "0";
  public String p_godina  = "0";
  public String p_status  = "0";
  public  String   p_operater   = "";

  /**
   * Reference to this frame for the anonymous listeners, used as the parent passed to the called
   * programs and to Fun.Greska.
   */
  Od02p08 f1;

  JTable jt;
  Vector vnames;

  /**
   * Model used only by pomrefresh; the table starts with its own model built from the first query
   * and switches to this one on the first refresh.
   */
  DefaultTableModel _model = new DefaultTableModel();

  public Od02p08 ( String[] args ) {

    super.setTitle(Fun.Convert("Odr`avanje stru\u010dne spreme")); 

         setSize(800,530);
         Fun.center(this);
       

// Inicijalizacija glavnog prozora za prikaz selekcije varijanti 

    f1 = this;
    
// Dohvati argumente
    
    p_poduzece = args[0];
    // args must hold at least seven elements; fewer throws ArrayIndexOutOfBoundsException here,
    // which main catches and prints, so no window appears.
    p_nivo  = args[1] ;
    p_skladiste  = args[2] ;
    p_trgovina = args[3] ;
    p_godina  = args[4] ;
    p_status  = args[5] ;
    p_operater   = args[6] ;
    
//  Inicijalizacija parametara iz PROPERTIES INI.XML datoteke   
    
       try {
            // A load failure is only printed; each get below is given "N/A" as its default value.
            IniXml.IniXml(); 
        } catch (Exception ep) {
          ep.printStackTrace () ;
        } // catch 

         helpDirectory   = IniXml.opcije.get("helpDirectory", "N/A");
         databaseDirectory  = IniXml.opcije.get("databaseDirectory", "N/A");
       
         pdfDirectory  = IniXml.opcije.get("pdfDirectory", "N/A");	
         acrobatpath   = IniXml.opcije.get("acrobatpath", "N/A");	
	
	 dbDriver  = IniXml.opcije.get("dbDriver", "N/A");
         dbUrl     = IniXml.opcije.get("dbUrl", "N/A");
   	 dbUser    = IniXml.opcije.get("dbUser", "N/A");
	 dbPassword   = IniXml.opcije.get("dbPassword", "N/A");
	 
//  Inicjalizacija SQL-a
      
  try {
       String databaseDriverName = dbDriver ;
       // Loads the driver class named in the settings by reflection before DriverManager is asked
       // for a connection to dbUrl.
       Class.forName(databaseDriverName).newInstance();
       con = DriverManager.getConnection(dbUrl , dbUser , dbPassword) ;
       } // try
       catch (Exception sqle) {
       // On failure con stays null, so the later query and the close on exit fail inside their own
       // catch blocks.
       sqle.printStackTrace();
       System.out.println(sqle.getMessage());
       } // catch
      
   addWindowListener(new WindowAdapter() {
          
         public void windowClosing(WindowEvent e) {
         
           try {
                // Errors on close are ignored so the window still closes.
                con.close();
                }
               catch (Exception e1) {
               } // catch 
        
            } // windowClosing
         }); // WindowAdapter
      
  
// Dohvati slogove iz baze - inicijalna ucitavanje
      
      Vector stats = getFileStats( args); 

// Formiraj TABLE
      
    vnames = new Vector();
    vnames.add(Fun.Convert("\u0160i\u0066ra")); 
    vnames.add(Fun.Convert("N\u0061zi\u0076")); 
   
    // Initial table built from the row vectors; with auto-resize off the fixed widths below (100 +
    // 680 = 780 pixels) are kept, and a horizontal scroll bar appears if the window is narrowed.
    jt = new JTable(stats, vnames);
    jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    jt.setColumnSelectionAllowed(false);
    JScrollPane jsp = new JScrollPane(jt); 

     getContentPane().add(jsp,"Center");
     getContentPane().setBounds(75,90,800,800);
    
// Prilagodi prikaz Tabele OBAVEZNO !
    
     Font pomfont = new Font("Dialog", Font.BOLD, 12);
     jt.getTableHeader().setFont(pomfont);
    
     // These widths and the renderers below are repeated in pomrefresh because replacing the model
     // rebuilds the columns.
     jt.getColumnModel().getColumn(0).setPreferredWidth(100);
     jt.getColumnModel().getColumn(1).setPreferredWidth(680);
     
// poravnaj kolone
     DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
     renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
     
     DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
     renderer_left.setHorizontalAlignment(SwingConstants.LEFT);
     
     // The code column is right-aligned like a number, and the name column is left-aligned.
     TableColumn namecol0 = jt.getColumnModel().getColumn(0);
     namecol0.setCellRenderer(renderer_right);
     
     TableColumn namecol1 = jt.getColumnModel().getColumn(1);
     namecol1.setCellRenderer(renderer_left);
     
// Inicijalizacija ostalih grafickih elemenata jFrama f1
    
    
    JButton JB_dodavanje = new JButton("Dodavanje");
    JB_dodavanje.setMnemonic('D');
    
    JButton JB_ispravak = new JButton("\u0049\u0073pr\u0061\u0076\u0061\u006B"); 
    JB_ispravak.setMnemonic('I');
    
    JButton JB_brisi = new JButton("Brisanje");
    JB_brisi.setMnemonic('B');
    
    JButton JB_stampa = new JButton(Fun.Convert("[\u0074\u0061mp\u0061")); 
    JB_stampa.setMnemonic('P');
    
    JButton JB_trazi = new JButton(Fun.Convert("Tra`i")); 
    JB_trazi.setMnemonic('T');
    
    JButton JB_refres = new JButton(Fun.Convert("Osvije`i")); 
    JB_refres.setMnemonic('O');
    
    JButton JB_help = new JButton(Fun.Convert("Pomo}")); 
    JB_help.setMnemonic('H');
        

    JB_dodavanje.addActionListener(new ActionListener() {
        public void actionPerformed (ActionEvent evt ) {
            
        	// Eight slots: 0-5 hold the context, and 6 first carries the program name checked by
        	// Autorizacija, then the operator for the called program; slot 7 stays empty when
        	// adding.
        	String[]  par =  {"","","","","","","","" } ;  //   Priprema parametre za poziv male procedure ( SLOG ) 
        	par[0] = p_poduzece;
        	par[1] = p_nivo;
        	par[2] = p_skladiste;
        	par[3] = p_trgovina;
        	par[4] = p_godina;
     	        par[5] = p_status;
              	par[6] = "Od02p08_1";
                
                // When access is refused, Fun.Greska is called with this frame and nothing else
                // happens.
                if(Autorizacija.Autorizacija(par)) {
                  try  {
                     par[6]  =  p_operater   ;
                     Od02p08_1.main(par,f1);
                     // Clears the message line after the add program has been called.
                     poruka.setForeground(Color.red);
                     poruka.setText(Fun.Convert(""));
                      
                  } catch (Exception ep) {
                         ep.printStackTrace() ;
                      } // catch 
                    
              } //  IF
              else  {
                
                  Fun.Greska(f1);
              } //  ELSE
                   
        } // ACTIONPERFORMED
    }); // ADDACTIONLISTENER
// Ispravak
    JB_ispravak.addActionListener(new ActionListener() {
          public void actionPerformed (ActionEvent evt ) {
            
        	String[]  par =  {"","","","","","","","" } ;  //   Priprema parametre za poziv male procedure ( SLOG ) 
        	par[0] = p_poduzece;
        	par[1] = p_nivo;
        	par[2] = p_skladiste;
        	par[3] = p_trgovina;
        	par[4] = p_godina;
     	        par[5] = p_status;
              	par[6] = "Od02p08_2";
              	// The selected row is read before the authorization check; -1 means no row is
              	// selected.
              	int yk = jt.getSelectedRow();
                
                if(Autorizacija.Autorizacija(par)) {
                  try  {
                     par[6]  =  p_operater   ;
                     if (yk > - 1)  {
                           // The trimmed code from column 0 of the selected row identifies the
                           // record to edit; the selection is cleared before the edit program is
                           // called.
                           par[7] = jt.getValueAt(yk,0).toString().trim();
                           jt.clearSelection();
                           Od02p08_2.main(par,f1);
                           poruka.setForeground(Color.red);
                           poruka.setText(Fun.Convert(""));
                     } //  IF
                     else {
                         poruka.setForeground(Color.red);
                         // With no row selected, only the hint is shown and the edit program is
                         // not called.
                         poruka.setText(Fun.Convert("Selektiraj \u0161ifru za ispravak"));
                       } // else
                  } catch (Exception ep) {
                         ep.printStackTrace() ;
                      } // catch 
              } //  IF
              else  {
                
                  Fun.Greska(f1);
              } //  ELSE
                   
          } // ACTIONPERFORMED
    }); // ADDACTIONLISTENER
// Brisanje
    
   JB_brisi.addActionListener(new ActionListener() {
          public void actionPerformed (ActionEvent evt ) {
              
              int yk = jt.getSelectedRow();
              // Ten slots with the same layout as editing, the code to delete in slot 7; here
              // par[6] is replaced by the operator only when a row is selected.
              String[]  par =  {"","","","","","","","","","" } ;  //   Priprema parametre za poziv male procedure ( SLOG ) 
        	par[0] = p_poduzece;
        	par[1] = p_nivo;
        	par[2] = p_skladiste;
        	par[3] = p_trgovina;
        	par[4] = p_godina;
     	        par[5] = p_status;
              	par[6] = "Od02p08_3";
                
                if(Autorizacija.Autorizacija(par)) {
                  try {
                    if (yk > - 1 )   {
                     par[6]  =  p_operater   ;    
                     par[7] = jt.getValueAt(yk,0).toString().trim() ;
                     Od02p08_3.main(par,f1);
                     poruka.setForeground(Color.red);
                     poruka.setText(Fun.Convert(""));
                     } //  IF
                     else {
                     poruka.setForeground(Color.red);
                     poruka.setText(Fun.Convert("Selektiraj \u0161ifru za brisanje")); 
                   } // else
                      
                  } catch (Exception ep) {
                         ep.printStackTrace() ;
                      } // catch 
                    
              } //  IF
              else  {
                
                  Fun.Greska(f1);
              } //  ELSE
                   
          } // ACTIONPERFORMED
    }); // ADDACTIONLISTENER
// Stampa
   JB_stampa.addActionListener(new ActionListener() {
          public void actionPerformed (ActionEvent evt ) {
          
            
                String[]  par =  {"","","","","","","","","","" } ;  //   Priprema parametre za poziv male procedure ( SLOG ) 
        	par[0] = p_poduzece;
        	par[1] = p_nivo;
        	par[2] = p_skladiste;
        	par[3] = p_trgovina;
        	par[4] = p_godina;
     	        par[5] = p_status;
              	par[6] = "Od02p08_5";
                
                if(Autorizacija.Autorizacija(par)) {
                  try  {
                     par[6]  =  p_operater   ;
                     // The print program gets the current sql_where, so it works with the same
                     // filter text the table query uses.
                     par[7]  = sql_where;                           //  WHERE CLAUSE
                     Od02p08_5  myprg = new Od02p08_5();
                     myprg.main(par);
                     poruka.setForeground(Color.red);
                     poruka.setText(Fun.Convert(""));
                      
                  } catch (Exception ep) {
                         ep.printStackTrace() ;
                      } // catch 
                    
              } //  IF
              else  {
                
                  Fun.Greska(f1);
              } //  ELSE
                   
          } // ACTIONPERFORMED
    }); // ADDACTIONLISTENER
    
// Trazi
    
   JB_trazi.addActionListener(new ActionListener() {
          public void actionPerformed (ActionEvent evt ) {
          
            
                // Seven slots only; par[6] is not replaced here, so the search program receives
                // the program name in that slot instead of the operator.
                String[]  par = {"","","","","","","" };  //   Priprema parametre za poziv male procedure ( SLOG ) 
        	par[0] = p_poduzece;
        	par[1] = p_nivo;
        	par[2] = p_skladiste;
        	par[3] = p_trgovina;
        	par[4] = p_godina;
     	        par[5] = p_status;
              	par[6] = "Od02p08_4";
                
                if(Autorizacija.Autorizacija(par)) {
                  try  {
                     
                     Od02p08_4.main(par,f1);
                     poruka.setForeground(Color.red);
                     poruka.setText(Fun.Convert(""));
                      
                  } catch (Exception ep) {
                         ep.printStackTrace() ;
                      } // catch 
                    
              } //  IF
              else  {
                
                  Fun.Greska(f1);
              } //  ELSE
                   
          } // ACTIONPERFORMED
    }); // ADDACTIONLISTENER
    
// osvjezi   
    
   JB_refres.addActionListener(new ActionListener() {
          public void actionPerformed (ActionEvent evt ) {
          
            // Re-reads the rows with no authorization check.
            pomrefresh();
                       
              } // ACTIONPERFORMED
    }); // ADDACTIONLISTENER
   
// Prikazi HELP na pdf file
    
   JB_help.addActionListener(new ActionListener() {
          public void actionPerformed (ActionEvent evt ) {
               String []  ppp =  new String [1];   
               
               // Example: with helpDirectory "/help" the path is "/help/Od02p08.pdf"; if the
               // setting was missing it begins with "N/A/".
               ppp[0] =  helpDirectory + "/" + w_prghelp +".pdf";
               try {
                    // The one-element array holding the PDF path is handed to Fun.run; failures
                    // are only printed.
                    Fun.run(ppp);
                      }   // try
		     catch (Exception e) {
       		     e.printStackTrace();
      		     } // catch
             
               
          } // ACTIONPERFORMED
    }); // ADDACTIONLISTENER

  
        
//  p1 - poruke  
    
       poruka = new JLabel(" "); 
       poruka.setHorizontalAlignment(JLabel.CENTER);
       poruka.setForeground(Color.red);
       poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
       // JPanel defaults to FlowLayout, so the BorderLayout.CENTER constraint here and on the
       // buttons below is ignored, and components are laid out in the order they are added.
       JPanel p1 = new JPanel();
       p1.add(poruka,BorderLayout.CENTER);
  
//  p - botuni  
        
    JPanel p = new JPanel();
    p.add(JB_dodavanje, BorderLayout.CENTER);
    p.add(JB_ispravak, BorderLayout.CENTER);
    p.add(JB_brisi, BorderLayout.CENTER);
    p.add(JB_stampa, BorderLayout.CENTER);
    p.add(JB_trazi, BorderLayout.CENTER);
    p.add(JB_refres, BorderLayout.CENTER);
    p.add(JB_help, BorderLayout.CENTER);
    
// Glavna panela    
      
     Container contentPane = getContentPane();
     // jsp was already added as Center; adding it again moves it to North, so the message panel p1
     // takes Center and the button row sits at the bottom.
     contentPane.add(jsp, "North");
     contentPane.add(p1, "Center");
     contentPane.add(p, "South");
    
     
} // KONSTRUKTOR


  /**
   * Builds the query from args[0] only, trimmed and inserted without quotes, followed by
   * sql_where. Example: args[0] " 5 " with an empty sql_where gives "... where poduzece = 5 order
   * by 1", sorted by strucsp. Returns a Vector of two-element row Vectors (Integer code, String
   * name), an empty Vector when nothing matches, or null if any step throws.
   */
  public   Vector getFileStats(  String[] args ){
 
    try{
       String sql =  "select"  
                    + "  strucsp"
                    + "  ,  naziv" 
                    + "      from tstrusp "
                    + " where poduzece = " + args[0].trim()  
                    + sql_where
                    + " order by 1"
                  ;
           
        Statement stmt_read  = con.createStatement();
        ResultSet rs = stmt_read.executeQuery( sql );
        Vector results = new Vector();
	Vector red = null;
	
        while (rs.next()){
           red = new Vector();
           // getInt returns 0 for a SQL NULL code.
           red.add(new Integer(rs.getInt("strucsp")));
           red.add(rs.getString("naziv"));
           results.add(red);
        }
        rs.close();
        stmt_read.close();
        return results;

   } catch(Exception sqle) { 
                 sqle.printStackTrace();
         System.out.println( sqle.getMessage() );
            return  null;
       } // Catch
} // GetFileStats
// POMOCNA METODA
// Refres Tabele
  
  public void pomrefresh () {
      
      // getFileStats reads only par[0]; the other slots just mirror the constructor arguments.
      String []  par  =  { "","","","","","","" }  ;
      par[0]  =  p_poduzece   ;
      par[1]  =  p_nivo ;
      par[2]  =  p_skladiste ;
      par[3]  =  p_trgovina   ;
      par[4]  =  p_godina     ;
      par[5]  =  p_status  ;
      par[6]  =  p_operater   ;
      
      Vector pom =  getFileStats(  par ); 
    
     
      // Swaps in the shared model; setModel rebuilds the column model, which drops the widths and
      // renderers, so they are set again below.
      _model.setDataVector(pom, vnames);
      jt.setModel(_model);
      jt.getColumnModel().getColumn(0).setPreferredWidth(100);
      jt.getColumnModel().getColumn(1).setPreferredWidth(680);
     
// poravnaj kolone
      DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
      renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
     
      DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
      renderer_left.setHorizontalAlignment(SwingConstants.LEFT);
     
      TableColumn namecol0 = jt.getColumnModel().getColumn(0);
      namecol0.setCellRenderer(renderer_right);
     
      TableColumn namecol1 = jt.getColumnModel().getColumn(1);
      namecol1.setCellRenderer(renderer_left);
}
  
    /**
     * Entry point; args go unchanged to the constructor, and any exception during construction is
     * printed with "Error in main" instead of propagating.
     */
    public static void main(String[] args) {

         try {                      
                     Od02p08 tf = new Od02p08(args);
                     tf.setVisible(true);
                  } // try
                catch  (Exception e) {
                e.printStackTrace();
                System.out.println("Error in main");
                } // Catch
    } // main
}  // jFrame
