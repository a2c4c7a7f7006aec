/*
 * Shows the rows of the tfaktor table for one company in a Swing table and opens separate forms to
 * add, edit, delete, print and search them. The constructor reads seven positional arguments and
 * the connection settings from IniXml, then opens one JDBC connection held in con for the whole
 * life of the window. getFileStats loads the rows into the table, and pomrefresh reloads them and
 * rebuilds the model. Each button first asks Autorizacija with slot 6 holding the target form's
 * name; if allowed, most buttons put the operator into slot 6 before starting the form. Closing
 * the window closes the shared connection.
 */
package hr.obradex.fu.fu02p01;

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
import java.util.Date;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class Fu02p05 extends MyJFrame{

  public String   w_prghelp = "Fu02p05";
  public String   helpDirectory = "";   
  public String   databaseDirectory = "";   
  public String   sNameOfPdf = "";    
  public String   acrobatpath = "";    
  public String   pdfDirectory = "";    
  public String   dbDriver   = "";
  public String   dbUrl      = ""; 
  public String   dbUser     = ""; 
  public String   dbPassword = ""; 
  public String   dateFormat = ""; 
  public Connection con;
  public int wbrojac = 0;

  JLabel poruka;

  /**
   * Appended verbatim after the company condition in getFileStats. Empty lists every row of the
   * company; a non-empty value must begin with a space and a connector such as " and ", or the
   * query text breaks.
   */
  public String sql_where  = ""; 
  /**
   * These context values come from args[0] to args[6] in the constructor and are copied into slots
   * 0-6 of every par array built below.
   */
  public String p_poduzece = "0";
  public String p_nivo = "0";
  public String p_skladiste   = "0";
  public String p_trgovina = "0";
  public String p_godina  = "0";
  public String p_status  = "0";
  public String p_operater = "";

  public String u_tipcije ="";
  public boolean u_sezobj=false;
  public String u_datum ="";
  public String u_mjesec ="";
  public boolean u_otvoreno=false;

  public boolean ub_tipcije = false;       
  public boolean ub_sezobj = false;     
  public boolean ub_datum = false;     
  public boolean ub_mjesec = false;     
  public boolean ub_otvoreno = false;     

  /**
   * Lets the anonymous listeners pass the outer frame to the forms and to Fun.Greska.
   */
  Fu02p05 f1;
  JTable jt;
  
  /**
   * The six column headings, reused by pomrefresh. Their order must match the order in which
   * getFileStats adds values to each row vector.
   */
  Vector vnames;
  
  /**
   * Used only by pomrefresh. The first table is built straight from vectors, so the table switches
   * to this model on the first refresh.
   */
  DefaultTableModel _model = new DefaultTableModel();

  public Fu02p05(String args[]) {  
     
    super.setTitle("Održavanje koeficijenta");
    setSize(800, 530);
    Fun.center(this);

    f1 = this;

    // args needs at least seven entries; fewer throw ArrayIndexOutOfBoundsException, which main
    // catches and prints.
    p_poduzece = args[0];
    p_nivo     = args[1];
    p_skladiste   = args[2];
    p_trgovina   = args[3];
    p_godina   = args[4];
    p_status   = args[5];
    p_operater = args[6];


    try {
      // A failure here is only printed, and construction continues with the lookups below.
      IniXml.IniXml ();
    } catch (Exception ep) {
      ep.printStackTrace ();
    }
    helpDirectory  = IniXml.opcije.get ("helpDirectory",  "N/A");
    databaseDirectory  = IniXml.opcije.get ("databaseDirectory",  "N/A");
    pdfDirectory  = IniXml.opcije.get ("pdfDirectory",  "N/A");
    acrobatpath  = IniXml.opcije.get ("acrobatpath",  "N/A");
    dbDriver   = IniXml.opcije.get ("dbDriver",   "N/A");
    dbUrl      = IniXml.opcije.get ("dbUrl",      "N/A");
    dbUser     = IniXml.opcije.get ("dbUser",     "N/A");
    dbPassword = IniXml.opcije.get ("dbPassword", "N/A");
    // This pattern formats the valid-from date that is handed to the edit and delete forms. On
    // screen, DateRenderer uses its own fixed pattern instead.
    dateFormat = IniXml.opcije.get ("dateFormat", "dd/MM/yyyy");


    try {
      String databaseDriverName = dbDriver;
      // Loading the driver class by name lets it register with DriverManager. If any step fails,
      // con stays null, and getFileStats then catches the resulting exception and returns null.
      Class.forName(databaseDriverName).newInstance();
      con =
      DriverManager.getConnection(dbUrl, dbUser,
                                  dbPassword);
    } catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
    }

    // Closes the shared connection before disposing of the frame. Any exception from either step
    // is ignored.
    addWindowListener(new WindowAdapter(){public void windowClosing(WindowEvent e){try{
     
        con.close(); 
        dispose();
    }catch(Exception e1){}}});

    // A null result here gives an empty table, because DefaultTableModel turns a null data vector
    // into an empty one.
    Vector stats = getFileStats();
      
    vnames = new Vector();
    vnames.add("Tip cijene");     
    vnames.add("Tip objekta");     
    vnames.add("Važi OD");     
    vnames.add("DO");     
    vnames.add("Mjesec");     
    vnames.add("Koeficijent");     
      
    // The cell values come from getFileStats: String, String, Date, Date, Integer, Double. The
    // edit and delete handlers depend on the Date in column 2.
    jt =new JTable(stats,vnames);
    jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    jt.setColumnSelectionAllowed(false); 
    JScrollPane jsp = new JScrollPane(jt);
    getContentPane().add( jsp, BorderLayout.CENTER );
    getContentPane().setBounds( 75, 90, 800, 800);

    Font pomfont = new Font("Dialog", Font.BOLD, 12);
    jt.getTableHeader().setFont(pomfont);
    // setModel in pomrefresh rebuilds the columns, so these widths and the renderers below are set
    // again there.
    jt.getColumnModel().getColumn(0).setPreferredWidth(130);
    jt.getColumnModel().getColumn(1).setPreferredWidth(130);
    jt.getColumnModel().getColumn(2).setPreferredWidth(130);
    jt.getColumnModel().getColumn(3).setPreferredWidth(130);
    jt.getColumnModel().getColumn(4).setPreferredWidth(120);
    jt.getColumnModel().getColumn(5).setPreferredWidth(120);

    DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
    renderer_right.setHorizontalAlignment(SwingConstants.RIGHT); 
    DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
    renderer_left.setHorizontalAlignment(SwingConstants.LEFT); 
    DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
    renderer_center.setHorizontalAlignment(SwingConstants.CENTER);

    TableColumn namecol0 = jt.getColumnModel().getColumn(0);
    namecol0.setCellRenderer(renderer_center);
    TableColumn namecol1 = jt.getColumnModel().getColumn(1);
    namecol1.setCellRenderer(renderer_center);
    TableColumn namecol2 = jt.getColumnModel().getColumn(2);
    namecol2.setCellRenderer(new DateRenderer());
    TableColumn namecol3 = jt.getColumnModel().getColumn(3);
    namecol3.setCellRenderer(new DateRenderer());
    TableColumn namecol4 = jt.getColumnModel().getColumn(4);
    namecol4.setCellRenderer(renderer_right);
    TableColumn namecol5 = jt.getColumnModel().getColumn(5);
    namecol5.setCellRenderer(renderer_right);


    JButton JB_dodavanje = new JButton("Dodavanje");
    JB_dodavanje.setMnemonic(KeyEvent.VK_D);          
   
    JButton JB_ispravak  = new JButton("Ispravak");
    JB_ispravak.setMnemonic(KeyEvent.VK_I);          
    
    JButton JB_brisi  = new JButton("Brisanje");
    JB_brisi.setMnemonic(KeyEvent.VK_B);          
    
    JButton JB_stampa  = new JButton( Fun.Convert("[tampa"));
    JB_stampa.setMnemonic(KeyEvent.VK_P);          
    
    JButton JB_trazi = new JButton( Fun.Convert("Tra`i"));
    JB_trazi.setMnemonic(KeyEvent.VK_T);          

    JButton JB_refres = new JButton( Fun.Convert("Osvije`i"));
    JB_refres.setMnemonic(KeyEvent.VK_O);          

    JButton JB_izlaz = new JButton("Izlaz");
    JB_izlaz.setMnemonic(KeyEvent.VK_Z);          

    JButton JB_help  = new JButton( Fun.Convert("Pomo}"));
    JB_help.setMnemonic(KeyEvent.VK_H);          

    //
    //  Actions
    //
    
    JB_dodavanje.addActionListener( new ActionListener() { 
        public void actionPerformed( ActionEvent event ) {
        
          // Slots 0-5 carry the context. Slot 6 first names the form for the permission check and
          // is then overwritten with the operator for the form itself.
          String [] par = { "","","","","","","",""};
          par[0] = p_poduzece;
          par[1] = p_nivo;
          par[2] = p_skladiste;
          par[3] = p_trgovina;
          par[4] = p_godina;
          par[5] = p_status;
          par[6] = "Fu02p05_1";

          // On refusal, Fun.Greska is shown and no form opens.
          if (Autorizacija.Autorizacija(par)) { 

              try {            
                par[6] = p_operater;
                Fu02p05_1   .main (par,f1);
             
                // Clears the status line once the form has been started.
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert (""));
              
              } catch (Exception ep) {
                ep.printStackTrace ();
              }
           
          } else {
            
            Fun.Greska(f1);

          }
        }    
    } );  


    JB_ispravak.addActionListener( new ActionListener() { 
        public void actionPerformed( ActionEvent event ) {
        
          // Only slots 0-10 are filled. Slots 7-10 carry the price type, the seasonal flag, the
          // valid-from date and the month of the selected row.
          String [] par = { "","","","","","","","","","","","",""};
          par[0] = p_poduzece;
          par[1] = p_nivo;
          par[2] = p_skladiste;
          par[3] = p_trgovina;
          par[4] = p_godina;
          par[5] = p_status;
          par[6] = "Fu02p05_2";
          // getSelectedRow returns -1 when nothing is selected, which sends the handler to the
          // status message below.
          int yk = jt.getSelectedRow();

          if (Autorizacija.Autorizacija(par)) { 
           
             try {            
               par[6] = p_operater;
               
               if (yk > -1) {
                
                 // convertColumnIndexToView finds where model column 0 currently sits, so the
                 // value is read correctly even if the user dragged the columns into another
                 // order.
                 par[7] = jt.getValueAt(yk, jt.convertColumnIndexToView(0)).toString();  // tipcije       
                 String sez = jt.getValueAt(yk, jt.convertColumnIndexToView(1)).toString().trim(); 
                 // Turns the displayed label back into the stored flag: "Sezonski" becomes "1" and
                 // anything else becomes "0", the reverse of the mapping in getFileStats.
                 if (sez.compareTo("Sezonski")==0) { 
                   par[8] = "1"; 
                 } else { 
                   par[8] = "0";   
                 }
                 // The cast relies on column 2 holding the Date that getFileStats added. The date
                 // is formatted with the configured pattern, which is "dd/MM/yyyy" when none is
                 // configured.
                 par[9] = Fun.FormatDate((Date)jt.getValueAt(yk, jt.convertColumnIndexToView(2)), dateFormat); 
                 par[10] = jt.getValueAt(yk, jt.convertColumnIndexToView(4)).toString(); 
                 // Clears the selection before the edit form opens, so the old row is not still
                 // selected afterwards.
                 jt.clearSelection();
                
                 Fu02p05_2.main (par,f1);
             
                 poruka.setForeground(Color.red);
                 poruka.setText(Fun.Convert (""));

               } else {
                
                 poruka.setForeground(Color.red);
                 poruka.setText(Fun.Convert ("Selektiraj stavku za ispravak"));
               }
             } catch (Exception ep) {
               ep.printStackTrace ();
             }
           } else {
             Fun.Greska(f1);
           }
        }
    } );  


    JB_brisi.addActionListener( new ActionListener() { 
        public void actionPerformed( ActionEvent event ) {

         int yk = jt.getSelectedRow();

          // Fifteen slots, of which 0-10 are filled with the same row key as in the edit handler.
          // The selection is kept here.
          String [] par = { "","","","","","","","","","","","","","",""};
          par[0] = p_poduzece;
          par[1] = p_nivo;
          par[2] = p_skladiste;
          par[3] = p_trgovina;
          par[4] = p_godina;
          par[5] = p_status;
          par[6] = "Fu02p05_3";

          if (Autorizacija.Autorizacija(par)) { 
            
              try {            
                if (yk > -1) {

                  par[6] = p_operater;

                  // Column 3 (valid-to) and column 5 (coefficient) are not passed on; the price
                  // type, seasonal flag, valid-from date and month are.
                  par[7] = jt.getValueAt(yk, jt.convertColumnIndexToView(0)).toString();  // tipcije       
                  String sez = jt.getValueAt(yk, jt.convertColumnIndexToView(1)).toString().trim(); 
                  if (sez.compareTo("Sezonski")==0) { 
                    par[8] = "1"; 
                  } else { 
                    par[8] = "0";   
                  }
                  par[9] = Fun.FormatDate((Date)jt.getValueAt(yk, jt.convertColumnIndexToView(2)), dateFormat); 
                  par[10] = jt.getValueAt(yk, jt.convertColumnIndexToView(4)).toString(); 

                  Fu02p05_3.main (par, f1);

                  poruka.setForeground(Color.red);
                  poruka.setText(Fun.Convert (""));
                } else {
                  poruka.setForeground(Color.red);
                  poruka.setText(Fun.Convert ("Selektiraj stavku za brisanje"));
                }
              } catch (Exception ep) {
                ep.printStackTrace ();
              }
           } else {
             Fun.Greska(f1);
           }
        }  
    } );  


    JB_stampa.addActionListener( new ActionListener() { 
        public void actionPerformed( ActionEvent event ) {

           // A selection is optional for printing. Without one, par[7] stays an empty string and
           // the print form receives only the context and the operator.
           int yk = jt.getSelectedRow();
                     
           String [] par = {"","","","","","","","","",""};
           par[0] = p_poduzece;
           par[1] = p_nivo;
           par[2] = p_skladiste;
           par[3] = p_trgovina;
           par[4] = p_godina;
           par[5] = p_status;
           par[6] = "Fu02p05_5";

          if (Autorizacija.Autorizacija(par)) { 

            try {            
                  
              par[6] = p_operater;
                  
              if (yk > -1) {
                    
                par[7] = jt.getValueAt(yk, jt.convertColumnIndexToView(0)).toString().trim();
              }

              Fu02p05_5 myprg = new Fu02p05_5();
              myprg    .main (par);
            
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert (""));

            } catch (Exception ep) {
              ep.printStackTrace ();
            }
          } else {
            Fun.Greska(f1);
          }
        }    
    } );  


    JB_trazi .addActionListener( new ActionListener() { 
        public void actionPerformed( ActionEvent event ) {
          
          // Unlike the other forms, the search form receives the form name in slot 6, not the
          // operator.
          String [] par = {"","","","","","",""};
          par[0] = p_poduzece;
          par[1] = p_nivo;
          par[2] = p_skladiste;
          par[3] = p_trgovina;
          par[4] = p_godina;
          par[5] = p_status;
          par[6] = "Fu02p05_4";

          if (Autorizacija.Autorizacija(par)) { 
   
            try {            
              Fu02p05_4.main (par,f1);
            
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert (""));
           
            } catch (Exception ep) {
              ep.printStackTrace ();
            }
          } else {
            Fun.Greska(f1);
          }
        }    
    } );  


    JB_refres.addActionListener ( new ActionListener() { 
        public void actionPerformed( ActionEvent event ) {
          pomrefresh();
        }    
    } );  


    JB_izlaz.addActionListener(new ActionListener (){ 
        public void actionPerformed( ActionEvent e  ) { 

          // Hides the frame and then sends WINDOW_CLOSING, so the listener added in the
          // constructor closes the connection and disposes of the frame.
          SwingUtilities.invokeLater (new Runnable () { 
              public void run() { 
                f1.setVisible(false);
                f1.dispatchEvent (new WindowEvent (f1, WindowEvent.WINDOW_CLOSING));
              }
          });
        }
    });


    JB_help.addActionListener ( new ActionListener() { 
     public void actionPerformed( ActionEvent event ) {

          
        // Builds the path from helpDirectory and w_prghelp. For example, helpDirectory "/help"
        // gives "/help/Fu02p05.pdf", and a missing setting gives "N/A/Fu02p05.pdf".
        String [] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
        try{
          Fun.run(ppp);
        } catch (Exception e) { e.printStackTrace();}


     }    
    });  


    //
    // Statusna linija
    // 
    
    poruka = new JLabel(" ");
    poruka.setHorizontalAlignment (SwingConstants.CENTER);
    poruka.setForeground (Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

    JPanel p1 = new JPanel();
    // JPanel uses FlowLayout by default, which ignores the BorderLayout constraint, so the label
    // is simply centred in the row.
    p1.add(poruka, BorderLayout.CENTER );

    //
    // gumbi
    // 
    
    JPanel p = new JPanel();
    // With FlowLayout the buttons sit left to right in the order they are added, and the
    // constraints are ignored.
    p.add( JB_dodavanje, BorderLayout.CENTER );  
    p.add( JB_ispravak, BorderLayout.CENTER );
    p.add( JB_brisi, BorderLayout.CENTER );
    p.add( JB_stampa, BorderLayout.CENTER );
    p.add( JB_trazi, BorderLayout.CENTER );
    p.add( JB_refres, BorderLayout.CENTER );
    p.add( JB_izlaz, BorderLayout.CENTER );
    p.add( JB_help, BorderLayout.CENTER );

    
    Container contentPane = getContentPane();
    // Adding the scroll pane again moves it from the center region to the top, so the status panel
    // takes the center and the buttons take the bottom.
    contentPane.add( jsp,"North");
    contentPane.add( p1,"Center");
    contentPane.add( p, "South" );

  } 


    /**
     * Reads every tfaktor row of the company, narrowed by sql_where, and returns one six-value
     * vector per row. It returns null if the query fails or con is null. "order by 1,2,5,3,4 desc"
     * sorts by price type, object type, month and valid-from ascending; only the last key,
     * valid-to, runs descending.
     */
    public Vector getFileStats() {

        try {         
            String sql = "select  tipcije,  sezobj ,  oddat  ,  dodat  ,  mjesec ,  koef "+
                         " from tfaktor "+
                         " where poduzece = "+p_poduzece+
                         sql_where+
                         " order by 1,2,5,3,4 desc";
            Statement stmt_read = con.createStatement();

            ResultSet rs = stmt_read.executeQuery(sql);
            Vector results = new Vector();
            Vector red = null;

            while( rs.next()){
              
              red = new Vector();

                red.add(rs.getString("tipcije"));    //0
                
                // An sezobj of 0 shows as "Standardni"; any other value shows as "Sezonski".
                int sez = Fun.myGetInt(rs,"sezobj")	 ;
                red.add(sez == 0 ? "Standardni" : "Sezonski");
                
                red.add(Fun.myGetDate(rs,"oddat"));
                red.add(Fun.myGetDate(rs,"dodat"));
                // The values are boxed so the table holds objects, and the right-aligning renderer
                // then shows their toString text.
                red.add(new Integer(Fun.myGetInt(rs,"mjesec")));
                red.add(new Double(Fun.myGetDouble(rs,"koef")));  //5

                results.add(red);
            
            }
            rs.close();  
            stmt_read.close();
                     

	    // The ResultSet and the Statement are closed only on this success path.
	    return results;
	
        } catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
          return null;
        }        
    }


  /**
   * Reloads the rows, replaces the data of _model and installs it on the table. setModel creates
   * the columns afresh, which drops the widths and renderers, so they are all applied again below.
   */
  public void pomrefresh () {
    
    String [] par = {"","","","","","",""};
    par[0] = p_poduzece;
    par[1] = p_nivo;
    par[2] = p_skladiste;
    par[3] = p_trgovina;
    par[4] = p_godina;
    par[5] = p_status;
    par[6] = p_operater;

    Vector pom = getFileStats();
                
    // A null from getFileStats becomes an empty data vector inside DefaultTableModel, so a failed
    // reload shows an empty table and does not throw.
    _model.setDataVector(pom,vnames);
    jt.setModel(_model);
    jt.getColumnModel().getColumn(0).setPreferredWidth(130);
    jt.getColumnModel().getColumn(1).setPreferredWidth(130);
    jt.getColumnModel().getColumn(2).setPreferredWidth(130);
    jt.getColumnModel().getColumn(3).setPreferredWidth(130);
    jt.getColumnModel().getColumn(4).setPreferredWidth(120);
    jt.getColumnModel().getColumn(5).setPreferredWidth(120);

    DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
    renderer_right.setHorizontalAlignment(SwingConstants.RIGHT); 

    DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
    renderer_left.setHorizontalAlignment(SwingConstants.LEFT); 
    DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
    renderer_center.setHorizontalAlignment(SwingConstants.CENTER); 


    TableColumn namecol0 = jt.getColumnModel().getColumn(0);
    namecol0.setCellRenderer(renderer_center);
    TableColumn namecol1 = jt.getColumnModel().getColumn(1);
    namecol1.setCellRenderer(renderer_center);
    TableColumn namecol2 = jt.getColumnModel().getColumn(2);
    namecol2.setCellRenderer(new DateRenderer());	
    TableColumn namecol3 = jt.getColumnModel().getColumn(3);
    namecol3.setCellRenderer(new DateRenderer());	
    TableColumn namecol4 = jt.getColumnModel().getColumn(4);
    namecol4.setCellRenderer(renderer_right); 	
    TableColumn namecol5 = jt.getColumnModel().getColumn(5);
    namecol5.setCellRenderer(renderer_right); 	

  }


  /**
   * Shows date cells as dd.MM.yyyy regardless of the configured dateFormat, and shows a null value
   * as empty text. The formatter is set when the field is declared, so the platform default format
   * is used only if formatter is null.
   */
  class DateRenderer extends DefaultTableCellRenderer{
    DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");	
    public DateRenderer(){
        super();
    }
       
    public void setValue(Object value) {
      if (formatter==null) {
      	formatter = DateFormat.getDateInstance();
      	setHorizontalAlignment(CENTER);
      }
      setText((value ==null) ? "" : formatter.format(value));
      setHorizontalAlignment(CENTER);
    }
  }
  
  
  
  /**
   * Any exception during construction is printed. Since the frame is never shown in that case, no
   * window appears.
   */
  public static void main(String args[]) {
     try {
       Fu02p05 tf = new Fu02p05(args);
       tf .setVisible(true);
     } catch (Exception e) {
       e.printStackTrace();
       System.out.println("Error in main");
    }
  }
}
