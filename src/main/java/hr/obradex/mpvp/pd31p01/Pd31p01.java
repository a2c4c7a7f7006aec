/*
 * Shows a window listing the rows of table tpdvsta for one company, with a record number, a
 * from-date and a to-date, and offers buttons for adding, correcting, printing, refreshing and
 * help. The constructor copies seven launch arguments into context fields, loads options through
 * IniXml, opens a JDBC connection that is closed when the window closes, and fills the table from
 * getFileStats. The button listeners pass the context, plus the selected row's displayed values,
 * on to Pd31p01_2, Pd31p01_1 or Pd31p03_23. pomrefresh runs getFileStats again and rebuilds the
 * table through _model.
 */
package hr.obradex.mpvp.pd31p01;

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
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class Pd31p01 extends MyJFrame {
  public String w_prghelp =   "Pd31p01";
  public String helpDirectory ="";
 public String databaseDirectory ="";

  public String sNameOfPdf = "";

  
  public String acrobatpath=""; 
  public String pdfDirectory = "";
  public String dbDriver = "";
  public String dbUrl = "";
  public String dbUser = "";
  public String dbPassword = "";
  public Connection con;
  /**
   * Row count from the count query in getFileStats; it caps how many rows the read loop takes.
   */
  public int wbrojac=0;
  protected JLabel poruka;
  public static String dateFormat = "dd/MM/yyyy";
  
  /**
   * Context values taken from args[0] to args[6] in the constructor and copied into the parameter
   * arrays that the buttons pass on.
   */
  public String w_poduzece = "0",w_nivo="0",w_skladiste = "0"; 
  public String w_trgovina = "0",w_godina="0",w_status="0",w_operater = "";
    
    public int dali_stari_obrazac=0;

  /**
   * Holds this frame so that listener code, where this means the listener, can hand the frame to
   * the called classes.
   */
  Pd31p01 f1;
  public JTable jt;
  /**
   * Used only by pomrefresh; the first table is built directly over the vectors, not over this
   * model.
   */
  public DefaultTableModel _model = new DefaultTableModel();

  public Vector vnames;

  
  public Pd31p01(String[] args) {
    super.setTitle("Stavke PDV obrazca");
    f1 = this;
    setSize(525,500);
    Fun.center(this);
    
    // At least seven arguments are needed; fewer throws ArrayIndexOutOfBoundsException before the
    // window exists.
    w_poduzece = args[0];
    w_nivo     = args[1];
    w_skladiste= args[2];
    w_trgovina = args[3];
    w_godina   = args[4];
    w_status   = args[5];
    w_operater = args[6];
  
    try{
         // A failure while loading the options is only printed, and each get below then falls back
         // to its second argument.
         IniXml.IniXml();
     }catch (Exception ep) {
          ep.printStackTrace();
     }

     helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
     databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
     pdfDirectory   = IniXml.opcije.get("pdfDirectory","N/A");
     acrobatpath   = IniXml.opcije.get("acrobatpath","N/A");
     dbDriver       = IniXml.opcije.get("dbDriver", "N/A");
     dbUrl          = IniXml.opcije.get("dbUrl", "N/A");
     dbUser         = IniXml.opcije.get("dbUser", "N/A");
     dbPassword     = IniXml.opcije.get("dbPassword", "N/A");
     dateFormat     = IniXml.opcije.get("dateFormat","dd/MM/yyyy");
    
     
     try  
      {

          String databaseDriverName = dbDriver;
          // Loads and instantiates the configured driver class before DriverManager asks for a
          // connection; any failure is rethrown as RuntimeException, so construction stops and
          // main catches it.
          Class.forName(databaseDriverName).newInstance();
          con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
      }
      catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            throw new RuntimeException(sqle);
    }
    // Reads a check value for "Pd21p01" with the connection opened above; if the connection
    // failed, construction has stopped.
    dali_stari_obrazac=Fun.GetChk(con,w_poduzece,"Pd21p01",2);
    
     
    addWindowListener( new WindowAdapter() {
        public void windowClosing(WindowEvent e) {
            // Releases the connection on close; errors while closing are ignored.
            try{con.close();}catch (Exception e1){}
       }} );

    // Dohvat stavki PDV-a
    
    Vector stats = getFileStats(args[0]);
    
    //Imena stupaca
    vnames= new Vector();
    vnames.add(Fun.Convert("Red.br."));
    vnames.add(Fun.Convert("Od datuma"));
    vnames.add(Fun.Convert("Do datuma"));
     
    // The table wraps the row vectors from getFileStats directly, one inner Vector of three
    // strings per row.
    jt = new JTable(stats,vnames);
    // With auto-resize off, the columns keep the 100, 150 and 150 pixel widths set below, and the
    // scroll pane scrolls sideways if the window gets narrower.
    jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    jt.setColumnSelectionAllowed(false);
   
    JScrollPane jsp = new JScrollPane(jt);

    this.getContentPane().add(jsp, BorderLayout.CENTER);
    this.getContentPane().setBounds(75,90,800,800);
    Font pomfont = new Font("Dialog", Font.BOLD, 15);
    jt.getTableHeader().setFont(pomfont);
    jt.getColumnModel().getColumn(0).setPreferredWidth(100);
    jt.getColumnModel().getColumn(1).setPreferredWidth(150);
    jt.getColumnModel().getColumn(2).setPreferredWidth(150);
    
    
    TableColumn namecol = jt.getColumnModel().getColumn(0);
    // One right-aligned renderer is shared by all three columns.
    DefaultTableCellRenderer  renderer =  new DefaultTableCellRenderer();
    renderer.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
    namecol.setCellRenderer(renderer);
    TableColumn namecol0 = jt.getColumnModel().getColumn(0);
    namecol0.setCellRenderer(renderer);
    
    TableColumn namecol1 = jt.getColumnModel().getColumn(1);
    namecol1.setCellRenderer(renderer);
    TableColumn namecol3 = jt.getColumnModel().getColumn(2);
    namecol3.setCellRenderer(renderer);
    
    
    
    
    JButton JB_dodavanje = new JButton("   Dodavanje   ") ; JB_dodavanje.setMnemonic(KeyEvent.VK_D);
    JButton JB_ispravak  = new JButton("     Ispravak    ") ; JB_ispravak.setMnemonic(KeyEvent.VK_I);
    JButton  JB_brisi    = new JButton("     Brisanje     ") ; JB_brisi.setMnemonic(KeyEvent.VK_B);
    JButton  JB_stampa    = new JButton(Fun.Convert("     [tampa      ")) ; JB_stampa.setMnemonic(KeyEvent.VK_P);
    JButton  JB_trazi    = new JButton(Fun.Convert("        Tra`i        ")) ; JB_trazi.setMnemonic(KeyEvent.VK_T);
    JButton JB_refres    = new JButton(Fun.Convert("      Osvije`i     ")) ;JB_refres.setMnemonic(KeyEvent.VK_O);
    JButton JB_help    = new JButton(Fun.Convert("      Pomo}      ")) ;JB_help.setMnemonic(KeyEvent.VK_H);
    
    JB_dodavanje.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event)  {
        String par[]={"","","","","","","","","","","","" };
        par[0]=w_poduzece; 
        par[1]=w_nivo;
        par[2]=w_skladiste;
        par[3]=w_trgovina;
        par[4]=w_godina;
        par[5]=w_status;
        par[6]="Pd21p01_1";
        
        try{
                  // Slot 6 is reassigned here, so the called class receives the operator, not the
                  // literal set above.
                  par[6]=w_operater;
                  par[7]="";par[8]="";
                  Pd31p01_2.main(par,f1);
                  poruka.setForeground(Color.red);
                  poruka.setText(Fun.Convert(" "));
               }
               catch (Exception ep) {
                   ep.printStackTrace();
               }
    }
    });
    JB_ispravak.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event)  {
        int yk=jt.getSelectedRow();
        String par[]={"","","","","","","","","","","","","","","","" };
        par[0]=w_poduzece; 
        par[1]=w_nivo;
        par[2]=w_skladiste;
        par[3]=w_trgovina;
        par[4]=w_godina;
        par[5]=w_status;
        par[6]="Pd21p01_1";
        
        try{
              if (yk>-1) { 
                  par[6]=w_operater;
                  // The values passed are the strings shown in the table, so the dates arrive as
                  // dd.MM.yyyy, for example 15.03.2010, and slot 11 holds the record number from
                  // column 0.
                  par[7]=jt.getValueAt(yk,1).toString();
                  par[8]=jt.getValueAt(yk,2).toString();
                  par[9]=" ";
                  par[10]=" ";
                  par[11]=jt.getValueAt(yk,0).toString();
                  Pd31p01_1.main(par,f1);
                  poruka.setForeground(Color.red);
                  poruka.setText(Fun.Convert(" "));
              }else{    
                      // With no row selected, getSelectedRow returns -1 and only a message is
                      // shown.
                      poruka.setForeground(Color.red);
                      poruka.setText(Fun.Convert("Selektiraj stavku PDV-a za ispravak"));
                  }   
               }
               catch (Exception ep) {
                   ep.printStackTrace();
               }
    }
    });
    JB_brisi.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event)  {
       
    }
    });
    JB_stampa.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event)  {
        int yk=jt.getSelectedRow();
     
        String par[]={"","","","","","","","","","","","","","","",""};
        par[0]=w_poduzece; 
        par[1]=w_nivo;
        par[2]=w_skladiste;
        par[3]=w_trgovina;
        par[4]=w_godina;
        par[5]=w_status;
        par[6]="Pd21p01";
        try{
               if (yk>-1) {
                  par[6]=w_operater;
                  par[7]=jt.getValueAt(yk,1).toString();
                  par[8]=jt.getValueAt(yk,2).toString();
                  par[9]=" ";
                  par[10]=" ";
                  par[11]=jt.getValueAt(yk,0).toString();
                  // Gets the same slots as the correction call, but without the frame reference.
                  Pd31p03_23.main(par);
                  poruka.setForeground(Color.red);
                  poruka.setText(Fun.Convert(" "));
                }else{    
                   poruka.setForeground(Color.red);
                   poruka.setText(Fun.Convert("Selektiraj stavku PDV-a za štampu"));
                }   
           }
           catch (Exception ep) {
                   ep.printStackTrace();
           }

         } 
      
    });
 
    JB_refres.addActionListener(new ActionListener() {
       public void actionPerformed(ActionEvent event)  {
        pomrefresh();
      }
    });

  JB_help.addActionListener(new ActionListener() {
  public void actionPerformed(ActionEvent event)  {

        // Builds the path of the help PDF from the configured directory; with helpDirectory
        // "/help" this is "/help/Pd31p01.pdf", which is handed to Fun.run.
        String ppp[] = {helpDirectory + "/" + w_prghelp + ".pdf"};
   try {
   Fun.run(ppp);
   } catch (Exception e) {
        e.printStackTrace();
        }
    }
  });

     poruka = new JLabel(" ");
     poruka.setHorizontalAlignment(SwingConstants.CENTER);
     poruka.setForeground(Color.red);
     poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
     

     JPanel p1 = new JPanel();
     p1.add(poruka,BorderLayout.CENTER);

    //
    // Dodavanje komponenti i podešavanje layout-a
    //
    JPanel p = new JPanel();
      // The BorderLayout constraints play no part in placement; once the BoxLayout below is set,
      // the buttons stack vertically in the order they were added.
      p.add(JB_dodavanje, BorderLayout.CENTER);
      p.add(JB_ispravak, BorderLayout.CENTER);
      p.add(JB_stampa, BorderLayout.CENTER);
      p.add(JB_refres, BorderLayout.CENTER);
       p.add(JB_help, BorderLayout.CENTER);
    // A BoxLayout must be given the same panel it lays out, so it is created with p and then
    // installed on p.
    BoxLayout  leftBox1 = new BoxLayout(p, BoxLayout.Y_AXIS);
          p.setLayout(leftBox1);
    Container contentPane = getContentPane();
    contentPane.add(p, BorderLayout.WEST);
    contentPane.add(p1, BorderLayout.SOUTH);
    addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent e)
            {
            }
        });


  }

/**
 * Reads the company's rows with a datumdo after 2009-12-31, ordered by redbr descending, and turns
 * each into a three-string row vector. The parameter hides the field of the same name. It returns
 * null on any exception, after printing it.
 */
public Vector getFileStats(String w_poduzece) {
     try {
          // Date.valueOf("2009-12-31").toString() gives back "2009-12-31", so the condition
          // compares datumdo with that literal in quotes.
          String where=" and datumdo > '"+Date.valueOf("2009-12-31")+"' ";
          String sql="select *   from tpdvsta  where poduzece =         ?"
                      +where
                      +" order by poduzece,redbr desc,datumod,datumdo ";
                      
           Fun.MyDebug(sql);
           // Uses the same filter as the read query, so the count matches the rows it can return.
           String sql_count=" select count(*) from tpdvsta  where poduzece =         ?"
                      +where;
           
             PreparedStatement stmt_read = con.prepareStatement(sql);
             stmt_read.setString(1, w_poduzece);
             ResultSet rs = stmt_read.executeQuery();
             PreparedStatement stmt_count = con.prepareStatement(sql_count);
             stmt_count.setString(1, w_poduzece);
             ResultSet rs1 = stmt_count.executeQuery();
            // The count is read before the loop; the loop also stops early if the result set runs
            // out first.
            rs1.next();wbrojac=rs1.getInt(1);
            rs1.close();stmt_count.close();
            Vector results = new Vector();Vector red=null;
            int i=0;
            for (i = 0; i < wbrojac; i++) {
                if (!rs.next()) break;
                red = new Vector();
                red.add(rs.getString("redbr"));
                try{
                    String ddd=rs.getString("datumod");
                    // For a value like "2010-03-15", substring(8) gives "15", substring(5,7) gives
                    // "03" and substring(0,4) gives "2010", giving "15.03.2010".
                    String dday=ddd.substring(8);String dmonth=ddd.substring(5,7); String dyear=ddd.substring(0,4);
                    String novi_datum=dday+"."+dmonth+"."+dyear;
                    red.add(novi_datum);
                    ddd=rs.getString("datumdo");
                    dday=ddd.substring(8);dmonth=ddd.substring(5,7); dyear=ddd.substring(0,4);
                    novi_datum=dday+"."+dmonth+"."+dyear;
                    red.add(novi_datum);
                }
                  catch (Exception sqlf) {
                         // A null or short date string throws here, and two placeholder cells are
                         // added in place of the date columns.
                         red.add("  .  .    ");
                         red.add("  .  .    ");
                  }
                results.add(red);
            }
        rs.close();
        stmt_read.close();

    return  results;
    }
    catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return null;
    }

}
 /**
  * Called by the refresh button. It reloads the rows and installs them in _model.
  */
 public void pomrefresh() {
// za refres
      Vector pom = getFileStats(w_poduzece);
      // setDataVector replaces both rows and columns, and the table builds new columns from the
      // model, so the widths and renderers below have to be set again after each refresh.
      _model.setDataVector(pom, vnames);
      jt.setModel(_model);
      jt.getColumnModel().getColumn(0).setPreferredWidth(100);
      jt.getColumnModel().getColumn(1).setPreferredWidth(150);
      jt.getColumnModel().getColumn(2).setPreferredWidth(150);
      
      
      TableColumn namecol = jt.getColumnModel().getColumn(0);
      DefaultTableCellRenderer  renderer =  new DefaultTableCellRenderer();
         renderer.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
         namecol.setCellRenderer(renderer);
      TableColumn namecol0 = jt.getColumnModel().getColumn(0);
      namecol0.setCellRenderer(renderer);
    
      TableColumn namecol1 = jt.getColumnModel().getColumn(1);
      namecol1.setCellRenderer(renderer);
      TableColumn namecol3 = jt.getColumnModel().getColumn(2);
      namecol3.setCellRenderer(renderer);
      poruka.setForeground(Color.red);
      // Clears any earlier message, such as the prompt to select a row.
      poruka.setText(Fun.Convert(" "));
 }

  public static void main(String[] args) {
    try {
      // Exceptions from the constructor, including the wrapped connection failure, are caught here
      // and printed, and no window is shown.
      Pd31p01 tf = new Pd31p01(args);
      tf.setVisible(true);
    } catch (Exception e) {
      e.printStackTrace();
      System.out.println("Error in main");
    }
  } // end main


} // end class Pd31p01
