/*
 * Lists the rows of table tosa (columns sifosa and nazosa) for one company in a Swing window, with
 * a row of buttons that hand the current context to the follow-up programs after an Autorizacija
 * check. The constructor reads seven positional arguments, loads settings through IniXml, opens
 * one JDBC Connection kept in con for the window's lifetime, fills the JTable through getFileStats
 * and wires the buttons. Each button builds a String array par whose first six slots repeat the
 * context. Slot 6 first carries the program name for the check and is then usually replaced by the
 * operator before the array is passed on. pomrefresh re-runs the query into the shared _model, and
 * closing the window closes con.
 */
package hr.obradex.os.os04p01;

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

public class Os04p01 extends MyJFrame
{
     /**
      * Base name of the help document: the help button opens helpDirectory + "/" + w_prghelp +
      * ".pdf".
      */
     public String w_prghelp = "Os04p01";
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
      * Opened once in the constructor and shared by every query; it stays null if opening fails,
      * and windowClosing closes it.
      */
     public Connection con;
     int wbrojac = 0;

     JLabel poruka;
     /**
      * Raw SQL text appended right after the company condition in getFileStats. It starts empty,
      * so the list shows every row of the company; by SQL syntax any non-empty value must begin
      * with a connector such as " and ". The print button also copies it into par[7].
      */
     String sql_where = "";
     String p_poduzece = "0";
     String p_nivo = "0";
     String p_skladiste = "0";
     String p_trgovina = "0";
     String p_godina = "0";
     String p_status = "0";
     String p_operater = "";
     public int w_konto8 = 0;
     Os04p01 f1;
     JTable jt;
     Vector vnames;
     /**
      * Only pomrefresh uses this model; the constructor's JTable builds its own model from the
      * vectors, so the first refresh switches jt over to _model.
      */
     DefaultTableModel _model = new DefaultTableModel();

  public Os04p01(String[] args)
  {

    super.setTitle(Fun.Convert("Održavanje osnovnih sredstava"));
    setSize(795, 530);
   
    
    Fun.center(this);
    f1 = this;
   
    // args needs at least seven entries; fewer throws ArrayIndexOutOfBoundsException, which main
    // catches and prints, and no window is shown.
    p_poduzece = args[0];
    p_nivo = args[1];
    p_skladiste = args[2];
    p_trgovina = args[3];
    p_godina = args[4];
    p_status = args[5];
    p_operater = args[6];

     try
     {
         // Settings must load before the opcije lookups below; a failure is only printed and
         // construction continues.
         IniXml.IniXml();    
     }
     catch(Exception ep)
     {
        ep.printStackTrace();
     }


     // Every lookup falls back to "N/A" when its key is absent, so a missing helpDirectory yields
     // the help path "N/A/Os04p01.pdf".
     helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
     databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
     pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");

     acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
     dbDriver = IniXml.opcije.get("dbDriver", "N/A");
     dbUrl = IniXml.opcije.get("dbUrl", "N/A");
     dbUser = IniXml.opcije.get("dbUser", "N/A");
     dbPassword = IniXml.opcije.get("dbPassword", "N/A");

    try
    {
       String _databaseDriverName = dbDriver;
       // Loading the driver class lets it register itself with DriverManager before getConnection
       // looks up a driver for dbUrl.
       Class.forName( _databaseDriverName ).newInstance();

       con = DriverManager.getConnection(dbUrl,dbUser, dbPassword);

     }
     catch (Exception sqle)
     {  sqle.printStackTrace();
        // On failure con stays null and the window still opens.
        System.out.println(sqle.getMessage());
     }

  addWindowListener(new WindowAdapter()
    {
        // Any exception from close is discarded, including the one raised when con was never
        // opened.
        public void windowClosing(WindowEvent e)
        {
            try
            {
              con.close();
            }
            catch(Exception e1) {}
        }
    });
///////////////////////////////////////////////////////////////////////////////
    
    Vector stats = getFileStats();
    vnames = new Vector();
    vnames.add( Fun.Convert("Šifra") );
    vnames.add( Fun.Convert("Naziv osnovnog sredstva") );
   
    // Each row vector holds [Integer sifosa, String nazosa], matching the order of the two header
    // names in vnames.
    jt = new JTable(stats, vnames);
    // With auto-resize off, the preferred widths 100 and 680 are kept as set, and a wider table
    // scrolls horizontally.
    jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    jt.setColumnSelectionAllowed(false);

    JScrollPane jsp = new JScrollPane(jt);
    getContentPane().add(jsp, BorderLayout.CENTER);
    getContentPane().setBounds(75,90,800,800);
    
    Font pomfont = new Font("Dialog", Font.BOLD, 15);
    jt.getTableHeader().setFont(pomfont);
     jt.getColumnModel().getColumn(0).setPreferredWidth(100);
     jt.getColumnModel().getColumn(1).setPreferredWidth(680);

    DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
      renderer_right.setHorizontalAlignment( SwingConstants.RIGHT );

    DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
      renderer_left.setHorizontalAlignment( SwingConstants.LEFT );

     (jt.getColumnModel()).getColumn(0).setCellRenderer(renderer_right);
     (jt.getColumnModel()).getColumn(1).setCellRenderer(renderer_left);

  JButton JB_dodavanje = new JButton("Dodavanje");
               JB_dodavanje.setMnemonic(KeyEvent.VK_D);

  JButton JB_ispravak = new JButton("Ispravak");
               JB_ispravak.setMnemonic(KeyEvent.VK_I);

  JButton JB_brisi = new JButton("Brisanje");
               JB_brisi.setMnemonic(KeyEvent.VK_B);

  JButton JB_stampa = new JButton( Fun.Convert("Štampa"));
               JB_stampa.setMnemonic(KeyEvent.VK_P);

  JButton JB_trazi = new JButton( Fun.Convert("Traži"));
               JB_trazi.setMnemonic(KeyEvent.VK_T);

  JButton JB_refres = new JButton( Fun.Convert("Osvježi"));
               JB_refres.setMnemonic(KeyEvent.VK_O);

  JButton JB_help = new JButton( Fun.Convert("Pomoć"));
               JB_help.setMnemonic(KeyEvent.VK_H);

  JB_dodavanje.addActionListener(
      new ActionListener() 
      {
         public void actionPerformed(ActionEvent A) 
         {
            // Slot 6 holds "Os04p01_1" for the Autorizacija check and is overwritten with the
            // operator before Os04p01_1.main receives par together with this frame.
            String [] par = { "", "", "", "", "", "", "", "" };
            par[0] = p_poduzece;
            par[1] = p_nivo;
            par[2] = p_skladiste;
            par[3] = p_trgovina;
            par[4] = p_godina;
            par[5] = p_status;
            par[6] = "Os04p01_1";

            if (Autorizacija.Autorizacija(par))
            {
              try
              {
                 par[6] = p_operater;
               Os04p01_1.main( par, f1 );
                 poruka.setForeground(Color.red);
                 poruka.setText(Fun.Convert(""));
              }
              catch(Exception ep) {ep.printStackTrace();}

            }
            else Greska();
         }

      });

  JB_ispravak.addActionListener(
      new ActionListener()
      {
         public void actionPerformed(ActionEvent A)
         {
            String [] par = { "", "", "", "", "", "", "", "" };
            par[0] = p_poduzece;
            par[1] = p_nivo;
            par[2] = p_skladiste;
            par[3] = p_trgovina;
            par[4] = p_godina;
            par[5] = p_status;
            par[6] = "Os04p01_2";
            // Read before the check; getSelectedRow returns -1 when no row is selected.
            int yk = jt.getSelectedRow();

            if (Autorizacija.Autorizacija(par))
            {
              try
              {
                 par[6] = p_operater;
                 if (yk > -1 )
                 {
                    // Takes the code from column 0 of the selected row, e.g. Integer 1005 becomes
                    // "1005", and clears the selection before Os04p01_2 opens.
                    par[7] = jt.getValueAt(yk,0).toString().trim();
                    jt.clearSelection();
                    Os04p01_2.main( par, f1 );
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert(""));
                 }
                 else
                 {
                    poruka.setForeground(Color.red);
                    // With no row selected nothing is opened; only the red message tells the user
                    // what to do.
                    poruka.setText(Fun.Convert("Selektiraj šifru za ispravak"));
                 }
              }
              catch(Exception ep) {ep.printStackTrace();}

            }
            else Greska();


         }
      });

  JB_brisi.addActionListener(
      new ActionListener()
      {
         public void actionPerformed(ActionEvent A)
         {
            int yk = jt.getSelectedRow();
            // Ten slots; the operator and the selected code go into slots 6 and 7 only when a row
            // is selected.
            String[] par = { "", "", "", "", "", "", "", "", "", "" };
            par[0] = p_poduzece;
            par[1] = p_nivo;
            par[2] = p_skladiste;
            par[3] = p_trgovina;
            par[4] = p_godina;
            par[5] = p_status;
            par[6] = "Os04p01_3";

            if (Autorizacija.Autorizacija(par))
            {
              try
              {
                 if (yk > -1 )
                 {  
                    par[6] = p_operater;
                    par[7] = jt.getValueAt(yk,0).toString().trim();
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert(""));
                 }
                 else
                 {
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert("Selektiraj šifru za brisanje"));
                 }
              }
              catch(Exception ep) {ep.printStackTrace();}
            }
            else Greska();
         }
      });

  JB_stampa.addActionListener(
      new ActionListener()
      {
         public void actionPerformed(ActionEvent A)
         {
            String [] par = { "", "", "", "", "", "", "", "", "", "" };
            par[0] = p_poduzece;
            par[1] = p_nivo;
            par[2] = p_skladiste;
            par[3] = p_trgovina;
            par[4] = p_godina;
            par[5] = p_status;
            par[6] = "Os04p01_5";

            if (Autorizacija.Autorizacija(par))
            {
              try
              {
                 par[6] = p_operater; 
                 // Slot 7 receives the current sql_where text, the same fragment that filters the
                 // listed rows.
                 par[7] = sql_where;
                 poruka.setForeground(Color.red);
                 poruka.setText(Fun.Convert(""));
                        
              }
              catch(Exception ep) {ep.printStackTrace();}


            }
            else Greska();


         }
      });

  JB_trazi.addActionListener(
      new ActionListener()
      {
         public void actionPerformed(ActionEvent A)
         {
            // Seven slots; unlike the other buttons, slot 6 still holds "Os04p01_4" when par
            // reaches Os04p01_4.main, because the operator is not swapped in.
            String [] par = { "", "", "", "", "", "", "" };
            par[0] = p_poduzece;
            par[1] = p_nivo;
            par[2] = p_skladiste;
            par[3] = p_trgovina;
            par[4] = p_godina;
            par[5] = p_status;
            par[6] = "Os04p01_4";

            if (Autorizacija.Autorizacija(par))
            {
              try
              {

               Os04p01_4.main( par, f1 );
                 poruka.setForeground(Color.red);
                 poruka.setText(Fun.Convert(""));
                        
              }
              catch(Exception ep) {ep.printStackTrace();}

            }
            else Greska();
         }
      });

  JB_refres.addActionListener(
      new ActionListener()
      {
         public void actionPerformed(ActionEvent A) 
         { pomrefresh(); }
      });


   JB_help.addActionListener(new ActionListener() 
   {
      public void actionPerformed(ActionEvent A) 
      {
         String [] ppp = new String[1];
         // For example, a helpDirectory of "help" gives "help/Os04p01.pdf"; Fun.run receives it as
         // a one-element array.
         ppp[0] = helpDirectory+"/"+w_prghelp+".pdf";
         try
         {
            Fun.run(ppp);
         }
         catch(Exception e){ e.printStackTrace();}
         
      }
   });
  
// The listeners above read poruka only when clicked, after this assignment. The single space keeps
// the label's line height when no message is shown.
poruka = new JLabel(" ");
poruka.setHorizontalAlignment(SwingConstants.CENTER);
poruka.setForeground(Color.red);
poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

JPanel p1 = new JPanel();
         // JPanel defaults to FlowLayout, which ignores the BorderLayout constraint, so these
         // components line up in the order they are added.
         p1.add(poruka, BorderLayout.CENTER);
         
JPanel p = new JPanel();
          p.add(JB_dodavanje, BorderLayout.CENTER);
          p.add(JB_ispravak, BorderLayout.CENTER);
          p.add(JB_brisi, BorderLayout.CENTER); 
          p.add(JB_stampa, BorderLayout.CENTER); 
          p.add(JB_trazi, BorderLayout.CENTER);
          p.add(JB_refres, BorderLayout.CENTER);
          p.add(JB_help, BorderLayout.CENTER);

  
Container contentPane = getContentPane();
         // Adding jsp again moves it from CENTER to NORTH, since a component has only one parent.
         // The message panel then takes CENTER and the button row SOUTH.
         contentPane.add(jsp, BorderLayout.NORTH);
         contentPane.add(p1, BorderLayout.CENTER);
         contentPane.add(p, BorderLayout.SOUTH);

} // Os04p01

 //////////////////////////////////////////////////////////////////////

 public Vector getFileStats()
  {
    try
    {
        // p_poduzece is inserted unquoted, so it is compared as a number. With p_poduzece "12" and
        // an empty sql_where, the query ends in "where poduzece = 12  order by 1", sorting by
        // sifosa.
        String sql = "select sifosa " +
                     ",        nazosa " +
                     "     from tosa " +
                     "       where poduzece = " + p_poduzece +
                     sql_where +
                     "  order by 1";                 

         Statement stmt_read = con.createStatement();
         ResultSet rs = stmt_read.executeQuery(sql);
         Vector results = new Vector();
         Vector red = null;
         while (rs.next()) 
         {
            red = new Vector();
            // Stored as Integer, so column 0 holds numbers; the renderers right-align them, and
            // toString gives plain digits for par[7].
            red.add(new Integer(rs.getInt("sifosa")));
            red.add(rs.getString("nazosa"));
            results.add(red);
         }
      rs.close();
      stmt_read.close();
      return results;
     }
     catch (Exception sqle)
     {  sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        // Any failure returns null rather than an empty vector, and both callers pass the result
        // straight to the table.
        return(null);
     }
  }
  
 //////////////////////////////////////////////////////////////
 public void pomrefresh()
  {

    String [] par = { "", "", "", "", "", "", "" };
    par[0] = p_poduzece;
    par[1] = p_nivo; 
    par[2] = p_skladiste; 
    par[3] = p_trgovina; 
    par[4] = p_godina;
    par[5] = p_status; 
    par[6] = p_operater; 

    // setDataVector replaces both rows and columns, which rebuilds the column model. The widths
    // and renderers set in the constructor are lost, so they are applied again below.
    Vector pom = getFileStats();
    _model.setDataVector(pom,vnames);
    jt.setModel(_model);
    jt.getColumnModel().getColumn(0).setPreferredWidth(100);
    jt.getColumnModel().getColumn(1).setPreferredWidth(680);

    DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
       renderer_right.setHorizontalAlignment( SwingConstants.RIGHT );

    DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
       renderer_left.setHorizontalAlignment( SwingConstants.LEFT );

      (jt.getColumnModel()).getColumn(0).setCellRenderer(renderer_right);
      (jt.getColumnModel()).getColumn(1).setCellRenderer(renderer_left);

  }
 //////////////////////////////////////////////////////////////////
  private void Greska() 
  { Fun.ErrDialog(f1, Fun.Convert("Niste autorizirani da\npristupite programu.")); }

  /**
   * Entry point: args are passed unchanged to the constructor, which expects company, level,
   * warehouse, store, year, status and operator in that order.
   */
  public static void main(String[] args) 
  {
    try
    {
      Os04p01 tf = new Os04p01(args);
      tf.setVisible(true);
    }
    catch (Exception e)
    { 
      e.printStackTrace();
      System.out.println("Error in main");
    }
  }
}
