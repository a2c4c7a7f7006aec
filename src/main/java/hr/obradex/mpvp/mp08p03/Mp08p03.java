/*
 * Shows the rows of table ttippart for one poduzece value in a three-column Swing table, with
 * buttons that open other screens to add, edit, delete and print rows, plus refresh and help
 * buttons. The constructor takes seven positional arguments, loads settings through IniXml and
 * opens a JDBC connection into the shared con field. It then fills the table from getFileStats.
 * Add, edit, delete and print each build a parameter array from the stored w_ fields and check it
 * with Autorizacija before calling the target screen. pomrefresh reloads the same query into
 * _model.
 */
package hr.obradex.mpvp.mp08p03;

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

public class Mp08p03 extends MyJFrame {
  public String w_prghelp = "Mp08p03";
  public String helpDirectory = "";
  public String databaseDirectory = "";
  public String sNameOfPdf = "";
  public String acrobatpath = "";
  public String pdfDirectory = "";
  public String dbDriver = "";
  public String dbUrl = "";
  public String dbUser = "";
  public String dbPassword = "";
  /**
   * Opened once in the constructor, used by every getFileStats call and closed when the window
   * closes; it stays null if loading the driver or connecting fails.
   */
  public Connection con;
  /**
   * Row count returned by the count query; it caps how many rows getFileStats reads from the
   * result set.
   */
  int wbrojac =0;
  /**
   * Message line under the table. The button handlers write to it, and they can only run after the
   * constructor has created it further down.
   */
  protected JLabel poruka;
  public String sql_where        = "";
  public String w_poduzece        = "0";
  public String w_nivo            = "0";
  public String w_skladiste       = "0";
  public String w_trgovina        = "0";
  public String w_godina          = "0";
  public String w_status          = "0";
  public String w_operater        = "";
  /**
   * Holds this frame so the anonymous listeners can pass it to the child screens and register on
   * it.
   */
  Mp08p03  f1;
  JTable  jt;
  /**
   * Column headers built once in the constructor and reused by pomrefresh when it replaces the
   * data.
   */
  Vector  vnames;
  /**
   * The initial table gets its own model from the Vector constructor, so the first refresh swaps
   * that model for this one.
   */
  DefaultTableModel _model = new DefaultTableModel();


    /**
     * Expects at least seven arguments in the order poduzece, nivo, skladiste, trgovina, godina,
     * status, operater. With fewer, it throws ArrayIndexOutOfBoundsException before anything is
     * shown.
     */
    public Mp08p03(String[] args) {
      super.setTitle(Fun.Convert("Odr`avanje tipova partnera"));
      f1 = this;
      setLocation(110,100);
      setSize(800,530);
      w_poduzece  = args[0];
      w_nivo    = args[1];
      w_skladiste    = args[2];
      w_trgovina    = args[3];
      w_godina    = args[4];
      w_status    = args[5];
      w_operater  = args[6];

      try {
            // A failure here is only printed. Every lookup below passes "N/A" as its fallback
            // value.
            try   {
               IniXml.IniXml();
            } catch (Exception ep) {
               ep.printStackTrace();
            }
               helpDirectory      =IniXml.opcije.get("helpDirectory","N/A");
               databaseDirectory  =IniXml.opcije.get("databaseDirectory","N/A");
               pdfDirectory       =IniXml.opcije.get("pdfDirectory","N/A");
               acrobatpath        =IniXml.opcije.get("acrobatpath","N/A");
               dbDriver           =IniXml.opcije.get("dbDriver","N/A");
               dbUrl              =IniXml.opcije.get("dbUrl","N/A");
               dbUser             =IniXml.opcije.get("dbUser","N/A");
               dbPassword         =IniXml.opcije.get("dbPassword","N/A");
        try
        {
          String  databaseDriverName =dbDriver;
          // Loads the configured driver class by name so DriverManager can find it for dbUrl.
          Class.forName (databaseDriverName).newInstance();

          con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        } catch(Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
        }
        // Closes the shared connection when the user closes the window; any exception, including
        // one from a null con, is ignored.
        f1.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
              try
               {
                 con.close();
               } catch (Exception e1){}
              ;
            }
         });

      }
      catch(Exception e){

        e.printStackTrace();
        System.out.println("Error in main");
      }
      // Trimmed before the first query, so getFileStats and every handler use the value without
      // surrounding spaces.
      w_poduzece = args[0].trim();

      addWindowListener(new WindowAdapter() {
        public void windowClosing(WindowEvent e) {
          try
           {
             con.close();
            }catch (Exception e1){}
            ;
        }
     });
     // Initial load; each row holds tippart, naziv and status, in the same order as the three
     // headers below.
     Vector stats = getFileStats();
     vnames = new Vector();
     vnames.add(Fun.Convert("[ifra ")
     )      ;
     vnames.add(Fun.Convert("Naziv ")
    )       ;
     vnames.add(Fun.Convert("Status")
     )      ; 
     jt  = new JTable(stats, vnames);
     // Without auto-resize the preferred widths below hold (110 + 560 + 100 = 770 px), and the
     // scroll pane scrolls sideways if the window is narrower.
     jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
     jt.setColumnSelectionAllowed(false);      
     JScrollPane jsp = new JScrollPane(jt);
     getContentPane().add(jsp, BorderLayout.CENTER);
     getContentPane().setBounds(75,90, 800, 800);
              Font pomfont = new Font("Dialog", Font.BOLD, 15);
              jt.getTableHeader().setFont(pomfont);
      jt.getColumnModel().getColumn(0).setPreferredWidth(110); 
      jt.getColumnModel().getColumn(1).setPreferredWidth(560);
      jt.getColumnModel().getColumn(2).setPreferredWidth( 100); 
      DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
      renderer_right.setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);
      // Right-aligns column 0, which holds the tippart code.
      TableColumn namecol = jt.getColumnModel().getColumn(0);
      namecol.setCellRenderer(renderer_right);
      JButton JB_dodavanje = new JButton("Dodavanje");
      JB_dodavanje.setMnemonic(KeyEvent.VK_D);
      JButton JB_ispravak = new JButton("Ispravak");
      JB_ispravak.setMnemonic(KeyEvent.VK_I);
      JButton JB_brisi = new JButton("Brisanje");
      JB_brisi.setMnemonic(KeyEvent.VK_B);
      JButton JB_stampa = new JButton(Fun.Convert("[tampa")
      );
      JB_stampa.setMnemonic(KeyEvent.VK_P);
      JButton JB_refres = new JButton(Fun.Convert("Osvije`i")
      );
      JB_refres.setMnemonic(KeyEvent.VK_O);
      JButton JB_help = new JButton(Fun.Convert("Pomo}")
      );
      JB_help.setMnemonic(KeyEvent.VK_H);
      // Slot 6 first carries the target screen name for the authorization check. Only after the
      // check passes is it replaced by the operator before Mp08p03_1.main is called with this
      // frame.
      JB_dodavanje.addActionListener(new ActionListener(){
          @Override
          public void actionPerformed(ActionEvent event){
           String[] par = {"", "", "", "", "", "", "" };
           par[0]       = w_poduzece      ;
           par[1]       = w_nivo          ;
           par[2]       = w_skladiste     ;
           par[3]       = w_trgovina      ;
           par[4]       = w_godina        ;
           par[5]       = w_status        ;
           par[6]       = "Mp08p03_1"    ;
           if(Autorizacija.Autorizacija(par)){
              try
              {
                par[6]       = w_operater;
                Mp08p03_1.main(par, f1);
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert(""));
              } catch (Exception ep) {
                ep.printStackTrace();
              }
           }
           else Fun.ErrDialog(null,"Niste autorizirani!");
          }
      })    ;
      JB_ispravak.addActionListener(new ActionListener(){
         @Override
         public void actionPerformed(ActionEvent event){
           // getSelectedRow returns -1 when nothing is selected. The selection is tested only
           // after authorization, so an unauthorized user gets the dialog even without a selected
           // row.
           int yk = jt.getSelectedRow()       ;      
           // Eight slots: slot 7 carries the tippart value from column 0 of the selected row as
           // the key for the edit screen.
           String[] par = {"", "", "", "","","","","" };
           par[0]       = w_poduzece      ;
           par[1]       = w_nivo          ;
           par[2]       = w_skladiste     ;
           par[3]       = w_trgovina      ;
           par[4]       = w_godina        ;
           par[5]       = w_status        ;
           par[6]       = "Mp08p03_2"    ;
           if(Autorizacija.Autorizacija(par))
            {
                try
                {
                  if (yk>-1){
                   par[6]       = w_operater                          ;
                   // The table has no sorter set, so the view row index from getSelectedRow also
                   // addresses the model row.
                   par[7]       = jt.getValueAt(yk, 0).toString()     ;
                   Mp08p03_2.main(par, f1 );
                   poruka.setForeground(Color.red);
                   poruka.setText(Fun.Convert(""));
                  }
                  else
                  {
                   poruka.setForeground(Color.red);
                   poruka.setText(Fun.Convert("Selektiraj vrstu pla}anja za ispravak")
                   );
                  }
                } catch (Exception ep) {
                   ep.printStackTrace();
                }
            }
           else Fun.ErrDialog(null,"Niste autorizirani!");
           }
      })    ;
      JB_brisi.addActionListener(new ActionListener(){
           @Override
           public void actionPerformed(ActionEvent event){
           int yk = jt.getSelectedRow()       ;
           // Ten slots, of which only the first eight are filled. The last two are passed to
           // Mp08p03_3 as empty strings.
           String[] par = {"", "", "", "","","","","","","" };
           par[0]       = w_poduzece    ;
           par[1]       = w_nivo        ;
           par[2]       = w_skladiste   ;
           par[3]       = w_trgovina    ;
           par[4]       = w_godina      ;
           par[5]       = w_status      ;
           par[6]       = "Mp08p03_3"   ;
           if(Autorizacija.Autorizacija(par)){
                try
                {
                  if (yk>-1){
                   par[6]       = w_operater                          ;
                   par[7]       = jt.getValueAt(yk, 0).toString()     ;
                   Mp08p03_3.main(par, f1 );
                   poruka.setForeground(Color.red);
                   poruka.setText(Fun.Convert(""));
                  }
                  else
                  {
                   poruka.setForeground(Color.red);
                   poruka.setText(Fun.Convert("Selektiraj vrstu pla}anja za brisanje")
                   );
                  }
                } catch (Exception ep) {
                   ep.printStackTrace();
                }
              }
           else Fun.ErrDialog(null,"Niste autorizirani!");
           }
      })   ;
      // Unlike add, edit and delete, this handler leaves the screen name in slot 6 when passing
      // the array to Mp08p03_5.
      JB_stampa.addActionListener(new ActionListener(){
           @Override
           public void actionPerformed(ActionEvent event){
           String[] par = {"", "", "", "", "", "", "" };
           par[0]       = w_poduzece     ;
           par[1]       = w_nivo         ;
           par[2]       = w_skladiste    ;
           par[3]       = w_trgovina     ;
           par[4]       = w_godina       ;
           par[5]       = w_status       ;
           par[6]       = "Mp08p03_5"    ;
           if(Autorizacija.Autorizacija(par)){
            try
            {
              Mp08p03_5 myprg = new Mp08p03_5();

              myprg.main(par);
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert(""));
            } catch (Exception ep) {
              ep.printStackTrace();
            }
           }
           else Fun.ErrDialog(null,"Niste autorizirani!");
           }
      })   ;

      JB_refres.addActionListener(new ActionListener(){
         @Override
         public void actionPerformed(ActionEvent event){
         String[] par = {"", "", "", "", "", "", "" };
         par[0]       = w_poduzece     ;
         par[1]       = w_nivo        ;
         par[2]       = w_skladiste   ;
         par[3]       = w_trgovina    ;
         par[4]       = w_godina      ;
         par[5]       = w_status      ;
         par[6]       = w_operater    ;
         // Reloads the table directly, with no authorization check.
         pomrefresh (                 );
         }
        }
        );
        JB_help.addActionListener(new ActionListener(){
           public void actionPerformed(ActionEvent event){
           // Builds the help file path from the configured directory. With no configuration this
           // gives "N/A/Mp08p03.pdf".
           String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
           try
            {
              Fun.run(ppp);
            } catch (Exception e) {
              e.printStackTrace();
            }

           }
        }
        );
    // Starts as a single space rather than empty text so the label keeps a line's height before
    // any message appears.
    poruka = new JLabel(" ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
    JPanel  p1 = new JPanel();
    p1.add(poruka, BorderLayout.CENTER);
    JPanel  p = new JPanel();
    p.add(JB_dodavanje, BorderLayout.CENTER);
    p.add(JB_ispravak, BorderLayout.CENTER);
    p.add(JB_brisi, BorderLayout.CENTER);
    p.add(JB_stampa, BorderLayout.CENTER);
    p.add(JB_refres, BorderLayout.CENTER);
    p.add(JB_help, BorderLayout.CENTER);
    Container contentPane = getContentPane();
    // Adding jsp again with NORTH moves it out of the CENTER slot it took earlier. The final
    // layout is table on top, message label in the middle and buttons at the bottom.
    contentPane.add(jsp, BorderLayout.NORTH);
    contentPane.add(p1, BorderLayout.CENTER);
    contentPane.add(p,  BorderLayout.SOUTH);
    Fun.center(this);
  }

  /**
   * Runs the count query and the ordered read query with the same poduzece parameter. It copies at
   * most wbrojac rows, each a Vector of tippart, naziv and status; poduzece is selected but not
   * copied. Any exception is printed and the method returns null.
   */
  public Vector getFileStats() {
     try
      {
            String sql = " select  poduzece,  tippart ,  naziv   ,  status     from ttippart where  poduzece = ?" +
                         " order by 1,2";
            String sql_count = "select count(*) from ttippart where  poduzece = ?";
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, w_poduzece);
            ResultSet rs = stmt_read.executeQuery();

            PreparedStatement stmt_count = con.prepareStatement(sql_count);
            stmt_count.setString(1, w_poduzece);
            ResultSet rs1 = stmt_count.executeQuery();
            // A count(*) without GROUP BY always yields exactly one row, so a single next() is
            // enough.
            rs1.next();
            wbrojac = rs1.getInt(1);
            rs1.close();
            stmt_count.close();

            Vector results = new Vector();
            Vector red      = null;
            int i=0;
            // The count test comes first, so rs.next() is not called once wbrojac rows are read.
            // For example, with a count of 3 the loop stops after three rows even if more are
            // returned.
            for (i=0; ((i<wbrojac) && (rs.next())); i++) {
                  red= new Vector();

                  red.add(rs.getString("tippart"));
                  red.add(rs.getString("naziv"));
                  red.add(rs.getString("status"));
                  results.add(red);
            }
            rs.close();
            stmt_read.close();
            return results;
        } catch(Exception sqle) {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
        }
        return null;
   }
   /**
    * Re-runs getFileStats and puts the result into _model under the same headers.
    */
   public void pomrefresh() {
       String[] par = {"", "", "", "", "", "", "" };
         par[0]       = w_poduzece     ;
         par[1]       = w_nivo        ;
         par[2]       = w_skladiste   ;
         par[3]       = w_trgovina    ;
         par[4]       = w_godina      ;
         par[5]       = w_status      ;
         par[6]       = w_operater    ;
       Vector pom  = getFileStats();
       _model.setDataVector(pom,vnames);
       // Setting a model makes the table rebuild its columns from the model by default, which
       // drops the widths and renderer set earlier. That is why they are applied again below.
       jt.setModel(_model);
      jt.getColumnModel().getColumn(0).setPreferredWidth(110); 
      jt.getColumnModel().getColumn(1).setPreferredWidth(560);
      jt.getColumnModel().getColumn(2).setPreferredWidth( 100); 
      DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
      renderer_right.setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);
      TableColumn namecol = jt.getColumnModel().getColumn(0);
      namecol.setCellRenderer(renderer_right);

        // Clears any earlier message after a reload.
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert(""));
   }

   /**
    * Entry point; the command-line arguments go straight to the constructor, so the same
    * seven-argument order applies.
    */
   public static void main(String[] args) {
      try {
        Mp08p03 tf = new Mp08p03(args);
        tf.setVisible(true);
      }
      catch(Exception e){
        e.printStackTrace();
        System.out.println("Error in main");
      }
   }

}
