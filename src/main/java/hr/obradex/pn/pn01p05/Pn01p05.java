/*
 * Shows the records of table p_putsvh (a numeric code and a description) in a Swing table and
 * offers buttons that open separate windows to add, edit, delete, print and search them, plus
 * refresh and help. The constructor reads connection settings through IniXml, opens one JDBC
 * connection, loads rows through getFileStats and builds the layout. Each action button copies the
 * seven startup parameters into an array, asks Autorizacija whether the named program may run, and
 * only then calls that program's main with the array and this frame. The connection is shared by
 * every query and closed when the window closes. pomrefresh reloads the table through getFileStats
 * using the current sql_where filter.
 */
package hr.obradex.pn.pn01p05;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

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

public class Pn01p05 extends MyJFrame {
String w_prghelp = "Pn01p05";
String helpDirectory = "";
String databaseDirectory = "";
String sNameOfPdf    = "";
String acrobatpath   = "";
String pdfDirectory  = "";
String dbDriver      = "";
String dbUrl         = "";
String dbUser        = "";
String dbPassword    = "";

    /**
     * Single connection opened in the constructor; getFileStats uses it for every load and the
     * window-closing listener closes it.
     */
    Connection con;
    /**
     * Row count of the whole p_putsvh table from the last load, used as an upper bound on how many
     * rows getFileStats reads.
     */
    int        wbrojac = 0;
    JLabel     poruka;
    /**
     * Text appended directly after the table name by getFileStats, so a non-blank value must
     * supply its own where keyword; blank means no filter.
     */
    public     String sql_where = "";
    String     p_poduzece = "0";
    String     p_nivo     = "0";
    String     p_skladiste = "0";
    String     p_trgovina = "0";
    String     p_godina   = "0";
    String     p_status   = "0";
    String     p_operater = "";
    /**
     * Keeps a reference to this frame so the anonymous listeners, where this means the listener,
     * can hand the frame to the windows they open.
     */
    Pn01p05    f2;
    JFrame     f1;
    JTable        jt;
    Vector        vnames;
    /**
     * Model reused by every reload; the first table is built from a Vector constructor and only
     * switches to this model on the first refresh.
     */
    DefaultTableModel _model = new DefaultTableModel();

/**
 * Expects at least seven arguments in the order company, level, warehouse, shop, year, status,
 * operator; fewer throws on the missing index before any window is built.
 */
public Pn01p05(String[] args) {
    super.setTitle(Fun.Convert("Održavanje svrhe putovanja"));
    this.setSize(800, 530);

// centrira formu
hr.obradex.util.Fun.center(this);
f2 = this;
//pamti ulazne parametre
p_poduzece = args[0];
p_nivo     = args[1];
p_skladiste = args[2];
p_trgovina = args[3];
p_godina   = args[4];
p_status   = args[5];
p_operater = args[6];
// read database.parameters and connect to database.
        //inicijalizacija XML-a
        try {IniXml.IniXml();   
            } catch (Exception ep) { ep.printStackTrace(); }
    // Each setting falls back to "N/A" when absent, so a missing driver or URL fails only at the
    // connection step below.
    helpDirectory      = IniXml.opcije.get("helpDirectory"     ,"N/A");
    databaseDirectory  = IniXml.opcije.get("databaseDirectory" ,"N/A");
    pdfDirectory       = IniXml.opcije.get("pdfDirectory"      ,"N/A");
    acrobatpath        = IniXml.opcije.get("acrobatpath"       ,"N/A");
    dbDriver           = IniXml.opcije.get("dbDriver"          ,"N/A");
    dbUrl              = IniXml.opcije.get("dbUrl"             ,"N/A");
    dbUser             = IniXml.opcije.get("dbUser"            ,"N/A");
    dbPassword         = IniXml.opcije.get("dbPassword"        ,"N/A");
             
  //connect to database  
  try {
            String databaseDriverName = dbDriver;
            // Loads the configured JDBC driver class by name before DriverManager is asked for a
            // connection; a failure is only printed, leaving con null.
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        } catch(Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        }

  
    addWindowListener(new WindowAdapter() {
        public void windowClosing(WindowEvent e) {
            try {
                // When the connection never opened, con is null and the resulting exception is
                // caught and printed, so closing still proceeds.
                con.close();
                 } catch(Exception sqle) {
	         sqle.printStackTrace();
	         System.out.println(sqle.getMessage());
	      } 
        }
    });
    
  //panel sa tabelom
  Vector stats = getFileStats();   
  vnames = new Vector();
      vnames.add(Fun.Convert("Šifra"));
      vnames.add(Fun.Convert("Opis"));
// A null result from getFileStats yields an empty table, because DefaultTableModel turns a null
// data vector into an empty one.
jt = new JTable(stats, vnames);

    // Automatic resizing is off so the preferred widths below (80 and 705 pixels) are kept as
    // given.
    jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    jt.setColumnSelectionAllowed(false);
    JScrollPane jsp = new JScrollPane(jt);
    getContentPane().add( jsp, "Center" );  
    getContentPane().setBounds(75, 90, 800, 800);
    
    // fonts for names.
    Font pomfont = new Font( "Dialog", Font.BOLD, 15);
    jt.getTableHeader().setFont(pomfont);
    // set column widths.
    jt.getColumnModel().getColumn(0).setPreferredWidth( 80);
    jt.getColumnModel().getColumn(1).setPreferredWidth(705);
    // set aligment
    DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
    // Codes are held as Integer objects but the Vector-backed model reports every column as
    // Object, so the code column would be left-aligned without this renderer.
    renderer_right.setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);
    TableColumn namecol = jt.getColumnModel().getColumn(0);
    namecol.setCellRenderer(renderer_right);
    
     JButton  JB_dodavanje = new JButton("Dodavanje");
              JB_dodavanje.setMnemonic(KeyEvent.VK_D);
     JButton  JB_ispravak  = new JButton("Ispravak");
              JB_ispravak.setMnemonic(KeyEvent.VK_I);
     JButton  JB_brisi     = new JButton("Brisanje");
              JB_brisi.setMnemonic(KeyEvent.VK_B);
     JButton  JB_stampa    = new JButton(Fun.Convert("[tampa"));
              JB_stampa.setMnemonic(KeyEvent.VK_P);
     JButton  JB_trazi     = new JButton(Fun.Convert("Tra`i"));
              JB_trazi.setMnemonic(KeyEvent.VK_T);
     JButton  JB_refres    = new JButton(Fun.Convert("Osvije`i"));
              JB_refres.setMnemonic(KeyEvent.VK_O);
     JButton  JB_help      = new JButton(Fun.Convert("Pomo}"));
              JB_help.setMnemonic(KeyEvent.VK_H);
              
     
   // listeneri
 JB_dodavanje.addActionListener(new ActionListener() {
    public void actionPerformed(ActionEvent event) {
        // Seventh slot first carries the program name for the permission check and is then
        // replaced by the operator before the add window opens.
        String[] par = {"", "", "", "", "", "",""};
        par[0] = p_poduzece;  par[1] = p_nivo;
        par[2] = p_skladiste; par[3] = p_trgovina;
        par[4] = p_godina;    par[5] = p_status;
        par[6] = "Pn01p05_1";
        if (Autorizacija.Autorizacija(par)) {
            try {
                 par[6] = p_operater;     
                 Pn01p05_1.main(par, f2);  
                 poruka.setForeground(Color.red);
                 poruka.setText(Fun.Convert(""));
             } catch (Exception ep) { ep.printStackTrace(); }
        } else {
           
                Fun.Greska(f1);
           
        }
    }
}); 
 
JB_ispravak.addActionListener(new ActionListener() {
    public void actionPerformed(ActionEvent event) {
    // Index of the selected row in view order, or -1 when nothing is selected, which leads to the
    // prompt message instead of opening a window.
    int yk = jt.getSelectedRow();
        String[] par = {"", "", "", "", "", "","","",""};
        par[0] = p_poduzece;  par[1] = p_nivo;
        par[2] = p_skladiste; par[3] = p_trgovina;
        par[4] = p_godina;    par[5] = p_status;
        par[6] = "Pn01p05_2";
        if (Autorizacija.Autorizacija(par)) {
          try {
            if (yk > -1) {  
                par[6] = p_operater;     
                // The edit window receives the selected row's code in slot 7 and description in
                // slot 8, after the six context values and the operator.
                par[7] =jt.getValueAt(yk,0).toString();
                par[8] =jt.getValueAt(yk,1).toString();
                Pn01p05_2.main(par, f2); 
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert(""));
            } else {
               poruka.setForeground(Color.red);
               poruka.setText(Fun.Convert("Selektiraj podatak za ispravak"));
            }
             } catch (Exception ep) { ep.printStackTrace(); }
        } else {
          
            Fun.Greska(f1);
          
        }

    }
}); 

JB_brisi.addActionListener(new ActionListener() {
    public void actionPerformed(ActionEvent event) {
    int yk = jt.getSelectedRow();
        // Array has eleven slots though only the first nine are filled; the rest stay empty
        // strings.
        String[] par = {"", "", "", "", "", "","","","","",""};
        par[0] = p_poduzece;  par[1] = p_nivo;
        par[2] = p_skladiste; par[3] = p_trgovina;
        par[4] = p_godina;    par[5] = p_status;
        par[6] = "Pn01p05_3";
        if (Autorizacija.Autorizacija(par)) {
        try {
            if (yk > -1) {  
                par[6] = p_operater;     
                par[7] =jt.getValueAt(yk,0).toString();
                par[8] =jt.getValueAt(yk,1).toString();
                Pn01p05_3.main(par, f2); 
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert(""));
            } else {
               poruka.setForeground(Color.red);
               poruka.setText(Fun.Convert("Selektiraj podatak za brisanje"));
            }
            } catch (Exception ep) { ep.printStackTrace(); }
        } else {
          
           Fun.Greska(f1);
          
        }
    }
}); 

JB_stampa.addActionListener(new ActionListener() {
    public void actionPerformed(ActionEvent event) {
        String[] par = {"", "", "", "", "", "","","","",""};
        par[0] = p_poduzece;  par[1] = p_nivo;
        par[2] = p_skladiste; par[3] = p_trgovina;
        par[4] = p_godina;    par[5] = p_status;
        par[6] = "Pn01p05_5";
        if (Autorizacija.Autorizacija(par)) {
          try {
            par[6] = p_operater;     
            // The print window is given "0" in slot 7.
            par[7] ="0";
            Pn01p05_5.main(par, f2); 
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert(""));
          } catch (Exception ep) { ep.printStackTrace(); }
        } else {
          
            Fun.Greska(f1);
          
        }
    }
}); 

JB_trazi.addActionListener(new ActionListener() {
    public void actionPerformed(ActionEvent event) {
        String[] par = {"", "", "", "", "", "",""};
        par[0] = p_poduzece;  par[1] = p_nivo;
        par[2] = p_skladiste; par[3] = p_trgovina;
        par[4] = p_godina;    par[5] = p_status;
        par[6] = "Pn01p05_6";
        if (Autorizacija.Autorizacija(par)) {
        try {
             // The search window opens with the seventh slot still holding the program name, not
             // the operator.
             Pn01p05_6.main(par, f2);  
             poruka.setForeground(Color.red);
             poruka.setText(Fun.Convert(""));
        } catch (Exception ep) { ep.printStackTrace(); }
        } else {
          
           Fun.Greska(f1);
          
        }
    }
}); 

JB_refres.addActionListener(new ActionListener() {
    public void actionPerformed(ActionEvent event) {
        String[] par = {"", "", "", "", "", "",""};
        par[0] = p_poduzece;  par[1] = p_nivo;
        par[2] = p_skladiste; par[3] = p_trgovina;
        par[4] = p_godina;    par[5] = p_status;
        par[6] = p_operater;
        // This load still uses the current filter; the pomrefresh call at the end repeats the load
        // with sql_where cleared, so the table ends up showing every row.
        Vector pom =getFileStats();
        _model.setDataVector(pom,vnames);
        // setModel rebuilds the table's columns from the model, dropping the widths and renderer
        // set earlier, so they are applied again below.
        jt.setModel(_model); 
        jt.getColumnModel().getColumn(0).setPreferredWidth( 80);
        jt.getColumnModel().getColumn(1).setPreferredWidth(705);
        // set aligment
        DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
        renderer_right.setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);
        TableColumn namecol = jt.getColumnModel().getColumn(0);
        namecol.setCellRenderer(renderer_right);
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert(""));
        sql_where = "";
        f2.pomrefresh();
    }
}); 

JB_help.addActionListener(new ActionListener() {
   public void actionPerformed(ActionEvent event) {
          // Help is a PDF named after w_prghelp in the configured help directory, handed to
          // Fun.run as a one-element argument array.
          String[] ppp = {helpDirectory +"/"+w_prghelp+".pdf"};
          try {Fun.run(ppp); }catch(Exception e) { e.printStackTrace();}
     
   }
});  

// labela za poruke        
poruka = new JLabel(" ");
poruka.setHorizontalAlignment( SwingConstants.CENTER );
poruka.setForeground(Color.red);
poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
JPanel p1 = new JPanel();
      p1.add( poruka   ,"Center");
JPanel p =new JPanel();
      p.add( JB_dodavanje,  "Center" );
      p.add( JB_ispravak,   "Center" );
      p.add( JB_brisi,      "Center" );
      p.add( JB_stampa,     "Center" );
      p.add( JB_trazi,      "Center" );
      p.add( JB_refres,     "Center" );
      p.add( JB_help,       "Center" );
      Container contentPane = getContentPane();
      // The scroll pane was added before; adding it again here moves it to the north area, with
      // messages in the center and buttons in the south.
      contentPane.add(jsp, "North");
      contentPane.add(p1, "Center");
      contentPane.add(p, "South");
  
    addWindowListener(new WindowAdapter() {
        public void windowClosing(WindowEvent e) {
           ;
        }
    });
}
    
    /**
     * Builds the select for code and description, appends sql_where when it is not blank and
     * orders by the first column; e.g. a filter "where sifsvh > 10" gives "select sifsvh, opis
     * from p_putsvh  where sifsvh > 10 order by 1". Returns a Vector of two-element row Vectors,
     * or null on any exception.
     */
    Vector getFileStats() {
        try {
            String sql = "select sifsvh ,         " +
                         "       opis        "      +
                         "from p_putsvh  "; 
           
            if ( sql_where.trim().compareTo("") != 0 ) sql += sql_where;
            sql += " order by 1";
            
            // Counts the whole table regardless of the filter, so with a filter the count is only
            // an upper bound.
            String sql_count = "select count(*) from p_putsvh ";
            System.out.println(sql);
            Statement stmt_read =con.createStatement();
            ResultSet rs =stmt_read.executeQuery(sql);
         
                    //broj zapisa u tabeli
            Statement stmt_count = con.createStatement();
            ResultSet rs1 = stmt_count.executeQuery(sql_count);
            rs1.next();
            wbrojac = rs1.getInt(1);
            rs1.close(); stmt_count.close();
            Vector results = new Vector();
            Vector red = null;
            int i = 0;
            // Reads until either the count is reached or the result set runs out; with a count of
            // 5 and a filter matching 2 rows, the loop ends on the third next() call with two
            // rows.
            while ( i < wbrojac ) {                 
              if( !rs.next() ) break;
                  red  = new Vector();
                  // The code column is read as an int and boxed, so a null code in the database
                  // becomes 0.
                  red.add(new Integer(rs.getInt("sifsvh")));
                  red.add(rs.getString(2));
                  results.add(red);
                  i++;
            }
            rs.close(); stmt_read.close();
        return results;    
                   
        } catch(Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
                return null;
                }
    }
    
    
    /**
     * Replaces the table contents with a fresh load under the current sql_where and resets widths,
     * alignment and the message label, since setModel discards the column settings.
     */
    void pomrefresh() {
        String[] par = {"", "", "", "", "", "",""};
        par[0] = p_poduzece;  par[1] = p_nivo;
        par[2] = p_skladiste; par[3] = p_trgovina;
        par[4] = p_godina;    par[5] = p_status;
        par[6] = p_operater;
        Vector pom =getFileStats();
        _model.setDataVector(pom,vnames);
        jt.setModel(_model); 
        jt.getColumnModel().getColumn(0).setPreferredWidth( 80);
        jt.getColumnModel().getColumn(1).setPreferredWidth(705);
        // set aligment
        DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
        renderer_right.setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);
        TableColumn namecol = jt.getColumnModel().getColumn(0);
        namecol.setCellRenderer(renderer_right);
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert(""));
    } 
    
    /**
     * Any exception while building or showing the frame is printed and the program carries on
     * without a window.
     */
    public static void main(String[] args) {
        try {
            Pn01p05 tf = new Pn01p05(args);
            tf.setVisible(true);
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("Error in main");
        }    
}
}
