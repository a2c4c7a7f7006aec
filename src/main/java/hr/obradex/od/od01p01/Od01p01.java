/*
 * Swing window that shows topcine rows joined with tzupanije in a JTable, with buttons for add,
 * edit, delete, print, refresh and help. main stores args[0] to args[6] in static fields, reads
 * settings, opens the static connection and only then builds the frame, because the constructor
 * queries the database at once. The add, edit, delete and print buttons first pass the program
 * name in par[6] to Autorizacija.Autorizacija. If that check passes, par[6] is replaced by the
 * operator and the matching window's main is called; otherwise Fun.Greska is shown. All state is
 * static, including con, jt, vnames, _model and poruka, which lets pomrefresh be called without an
 * instance once the constructor has run.
 */
package hr.obradex.od.od01p01;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.RFormat;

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
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

/**
 * List of the municipalities (topcine) with their counties and surtax; its entry, edit and delete
 * windows refresh it through the static pomrefresh.
 */
public class Od01p01 extends MyJFrame
{
    /**
     * Name of the help file without the extension; the help button opens
     * helpDirectory/Od01p01.pdf.
     */
    public static String w_prghelp        =  "Od01p01";   // ime programa za help

    // Podaci koji dolaze u inicijalizacijskoj datoteci
    public static String helpDirectory    =  "";          // Direktorij za help
    /**
     * Like the other settings fields below, this is filled in main from IniXml.opcije, with "N/A"
     * when a key is absent.
     */
    public static String databaseDirectory      = "";     // Database direktorij 
    public static String sNameOfPdf       = "";           // Path to pdf reports
    public static String acrobatpath      = "";           // Path to acrobat za print pdf
    public static String pdfDirectory     = "";           // Path to pdf config directory
    public static String dbDriver         = "";           // Database driver 
    public static String dbUrl            = "";           // Database Url 
    public static String dbUser           = "";           // Database user 
    public static String dbPassword       = "";           // Database password 

    /**
     * Opened in main before the frame is built; getFileStats and, through it, pomrefresh depend on
     * it, and closing the window closes it.
     */
    public static Connection con;                         // Database Connection Object
     
    /**
     * Static so that pomrefresh can clear the status line without a reference to the frame.
     */
    protected static JLabel poruka;                       // Status poruka u glavnom prozoru

    public static String sql_where = "";                  // Sql uvjet za report
    /**
     * Context values from args[0] to args[5], copied into par[0] to par[5] for every window and
     * authorization check this frame starts.
     */
    public static String w_poduzece   =  "0";                
    public static String w_nivo       =  "0";                 
    public static String w_skladiste  =  "0"; 
    public static String w_trgovina   =  "0"; 
    public static String w_godina     =  "0";
    public static String w_status     =  "0";
    /**
     * Operator from args[6]; it replaces the program name in par[6] after authorization succeeds.
     */
    public static String w_operater   =  "";
   
    JFrame f1;
   
    /**
     * Static table and column names, both set by the constructor, so pomrefresh requires the
     * constructor to have run first.
     */
    static  JTable jt;
    static  Vector vnames;
    /**
     * The constructor's JTable builds its own model from the vectors. The first pomrefresh swaps
     * in this shared model, and later refreshes reuse it.
     */
    static DefaultTableModel _model = new DefaultTableModel();
   
    //==========================================================
    //==========================================================

    public Od01p01()
    {
        //=================
        super.setTitle(Fun.Convert("Odr`avanje op}ina Od"));
        // Fixed size, then centred on the screen by Fun.center.
        setSize(720,530);
        Fun.center(this);
        //=================        
        addWindowListener(new WindowAdapter(){
                            public void windowClosing(WindowEvent e){
                            try {
                                con.close();
                            }
                            catch(Exception  sqle)
                            {
                                sqle.printStackTrace();
                                System.out.println(sqle.getMessage());
                            }
                        }
                    });
        // Runs the query before the table exists, so con must already be open; this is why main
        // connects before constructing the frame.
        Vector stats = getFileStats();

        // Fill the vector with the column's names
        vnames = new Vector();
      
        // Five column names whose order must match the five values that getFileStats puts in each
        // row.
        vnames.add(Fun.Convert("[ifra"));
        vnames.add(Fun.Convert("Naziv op}ine"));
        vnames.add(Fun.Convert("\u017dupanija"));
        vnames.add(Fun.Convert("Naziv \u017dupanije"));
        vnames.add(Fun.Convert("Prirez"));
      
        // Create the table
        jt = new JTable(stats, vnames);
        // With auto-resize off, the preferred widths below take effect and a horizontal scroll bar
        // appears when needed.
        jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        jt.setColumnSelectionAllowed(false);
      
        // Place the table in a scrollpane
        JScrollPane jsp = new JScrollPane(jt);
      
        // This placement does not last: the same scroll pane is added again at NORTH below, and
        // Swing moves a component that is added a second time.
        getContentPane().add(jsp, BorderLayout.CENTER);
        getContentPane().setBounds(75,  90, 800, 800);
      
        Font pomfont = new Font("Dialog", Font.BOLD, 15);
   
        jt.getTableHeader().setFont(pomfont);
     
        // Widths 80, 320, 80, 320 and 80 for code, name, county code, county name and surtax;
        // pomrefresh sets them again because setModel rebuilds the columns.
        jt.getColumnModel().getColumn(0).setPreferredWidth(80);
        jt.getColumnModel().getColumn(1).setPreferredWidth(320);
        jt.getColumnModel().getColumn(2).setPreferredWidth(80);
        jt.getColumnModel().getColumn(3).setPreferredWidth(320);
        jt.getColumnModel().getColumn(4).setPreferredWidth(80);
      
        // Code and surtax columns (0, 2, 4) are right-aligned; the two name columns keep the
        // default left alignment.
        DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
        renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
        TableColumn namecol;
        namecol = jt.getColumnModel().getColumn(0);
        namecol.setCellRenderer(renderer_right);
      
        namecol = jt.getColumnModel().getColumn(2);
        namecol.setCellRenderer(renderer_right);

        namecol = jt.getColumnModel().getColumn(4);
        namecol.setCellRenderer(renderer_right);
          
        //==== definicija JButtons
        JButton JB_dodavanje = new JButton("Dodavanje");
        // Each mnemonic lets Alt plus the letter trigger its button.
        JB_dodavanje.setMnemonic(KeyEvent.VK_D);
         
        JButton JB_ispravak = new JButton("Ispravak");
        JB_ispravak.setMnemonic(KeyEvent.VK_I);
      
        JButton JB_brisi = new JButton("Brisanje");
        JB_brisi.setMnemonic(KeyEvent.VK_B);
      
        JButton JB_stampa = new JButton(Fun.Convert("[tampa"));
        JB_stampa.setMnemonic(KeyEvent.VK_P);
      
        JButton JB_refres = new JButton(Fun.Convert("Osvije`i"));
        JB_refres.setMnemonic(KeyEvent.VK_O);
          
        JButton JB_help = new JButton(Fun.Convert("Pomo}"));
        JB_help.setMnemonic(KeyEvent.VK_H);
      
        //===== listeneri ====  
        JB_dodavanje.addActionListener(new ActionListener() {
                               public void actionPerformed(ActionEvent evt) {
                                  // par[6] first carries the target program name for the
                                  // authorization check; it is overwritten with w_operater only
                                  // after the check passes.
                                  String[] par = {"", "", "", "", "", "", ""};
                                  par[0] = w_poduzece;
                                  par[1] = w_nivo;
                                  par[2] = w_skladiste;
                                  par[3] = w_trgovina;
                                  par[4] = w_godina;
                                  par[5] = w_status;
                                  par[6] = "Od01p01_1";
                                  if(Autorizacija.Autorizacija(par))
                                  {
                                     try {
                                          par[6] = w_operater;
                                          // The add window receives the seven context values; on
                                          // return the status line is cleared.
                                          Od01p01_1.main(par);
                                          poruka.setForeground(Color.red);
                                          poruka.setText(Fun.Convert(""));
                                     }
                                     catch (Exception ep)
                                     {
                                          ep.printStackTrace();
                                     }
                                  } else {
                                     // A failed check shows the shared error through Fun.Greska
                                     // without opening the window.
                                     Fun.Greska(f1);
                                  }
                              }});
   
        JB_ispravak.addActionListener(new ActionListener() {
                        public void actionPerformed(ActionEvent evt) {
                              // getSelectedRow returns -1 when no row is selected. That case is
                              // checked only after authorization, so an unauthorized user sees the
                              // error even with nothing selected.
                              int yk = jt.getSelectedRow();
                              // Eight slots: seven context values plus the selected record's code
                              // in par[7].
                              String[] par = {"", "", "", "", "", "", "", ""};
                              par[0] = w_poduzece;
                              par[1] = w_nivo;
                              par[2] = w_skladiste;
                              par[3] = w_trgovina;
                              par[4] = w_godina;
                              par[5] = w_status;
                              par[6] = "Od01p01_2";
                          
                              if(Autorizacija.Autorizacija(par))
                              {
                                  try
                                  {
                                     // With no selection the window is not opened, and the status
                                     // line asks for a row instead.
                                     if(yk > -1)
                                     {
                                         par[6] = w_operater;
                                         // Column 0 holds sifopc, the record code, which is passed
                                         // as the eighth argument so the edit window knows which
                                         // record to open.
                                         par[7] = ((jt.getValueAt(yk, 0)).toString());
                                         Od01p01_2.main(par);
                                         poruka.setForeground(Color.red);
                                         poruka.setText(Fun.Convert(""));
                                     }
                                     else
                                     {
                                         poruka.setForeground(Color.red);
                                         poruka.setText(Fun.Convert("Selektiraj op}inu za ispravak"));
                                     }
                                  }
                                  catch (Exception ep)
                                  {
                                       ep.printStackTrace();
                                  }
                              } else {
                                Fun.Greska(f1);
                              }
                        }});

        JB_help.addActionListener(new ActionListener() {
                               public void actionPerformed(ActionEvent evt) {
                                  // The help file path is helpDirectory, a slash, the program name
                                  // and .pdf, and Fun.run receives it as a one-element array.
                                  String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
                                  try {
                                     Fun.run(ppp);
                                  } catch (Exception e) {
                                  e.printStackTrace();
                                  }
                              }});
   
        JB_brisi.addActionListener(new ActionListener() {
                        public void actionPerformed(ActionEvent evt) {
                            int yk = jt.getSelectedRow();
                            // Ten slots, of which par[0] to par[7] are set; the rest stay empty
                            // strings.
                            String[] par = {"", "", "", "", "", "", "", "", "", ""};
                            par[0] = w_poduzece;
                            par[1] = w_nivo;
                            par[2] = w_skladiste;
                            par[3] = w_trgovina;
                            par[4] = w_godina;
                            par[5] = w_status;
                            par[6] = "Od01p01_3";
                          
                            if(Autorizacija.Autorizacija(par))
                            {
                               try {
                                   if(yk > -1)
                                   {
                                       par[6] = w_operater;
                                       // Same as for edit: the selected row's sifopc goes in
                                       // par[7] for the delete window.
                                       par[7] = ((jt.getValueAt(yk, 0)).toString());
                                       Od01p01_3.main(par);
                                       poruka.setForeground(Color.red);
                                       poruka.setText(Fun.Convert(""));
                                   }
                                   else
                                   {
                                       poruka.setForeground(Color.red);
                                       poruka.setText(Fun.Convert("Selektiraj op}inu za brisanje"));
                                   }
                               }
                               catch (Exception ep)
                               {
                                    ep.printStackTrace();
                               }
                            } else {
                                Fun.Greska(f1);
                            }
                        }});

        JB_stampa.addActionListener(new ActionListener() {
                                      public void actionPerformed(ActionEvent evt) {
                                         // Ten slots for the print program; only par[0] to par[6]
                                         // are set, so par[7] to par[9] are passed as empty
                                         // strings.
                                         String[] par = {"", "", "", "", "", "", "", "", "", ""};
                                         par[0] = w_poduzece;
                                         par[1] = w_nivo;
                                         par[2] = w_skladiste;
                                         par[3] = w_trgovina;
                                         par[4] = w_godina;
                                         par[5] = w_status;
                                         par[6] = "Od01p01_4";
                                          if(Autorizacija.Autorizacija(par))
                                          {
                                             try
                                             {
                                               par[6] = w_operater;
                                               // The print window receives the context and operator
                                               // but no selected row.
                                               Od01p01_4.main(par);
                                               poruka.setForeground(Color.red);
                                               poruka.setText(Fun.Convert(""));
                                            }
                                            catch (Exception ep)
                                            {
                                                ep.printStackTrace();
                                            }
                                         } else {
                                          Fun.Greska(f1);
                                         }
                                      }});
      
         JB_refres.addActionListener(new ActionListener(){
                                       public void  actionPerformed(ActionEvent evt) {
                                          // Reloads the table from the database through the same
                                          // static method that the other windows can call.
                                          pomrefresh();
                                       }
                                     });
         //================================
         //Output  TextFields and Prompts
         //================================
         poruka = new JLabel(" ");
         // The status label starts as a single space; success paths set it to Fun.Convert("") and
         // failures put a message in it.
         poruka.setHorizontalAlignment(SwingConstants.CENTER);
         poruka.setForeground(Color.red);
         Border border2 = BorderFactory.createEmptyBorder(0,0,0,0);
         poruka.setBorder(border2);
      
         JPanel p1 = new JPanel ();
         // A JPanel uses FlowLayout by default, so the BorderLayout.CENTER constraint is ignored
         // and the label is simply centred in the row.
         p1.add(poruka, BorderLayout.CENTER);
         //================================
         JPanel p = new JPanel();
         // The constraints are likewise ignored by FlowLayout, so the buttons appear left to right
         // in the order they are added.
         p.add(JB_dodavanje, BorderLayout.CENTER);
         p.add(JB_ispravak, BorderLayout.CENTER);
         p.add(JB_brisi, BorderLayout.CENTER);
         p.add(JB_stampa, BorderLayout.CENTER);
         p.add(JB_refres, BorderLayout.CENTER);
         p.add(JB_help, BorderLayout.CENTER);
       
         //====== Raspored: tablica gore, poruka u sredini, gumbi dolje
         Container contentPane = getContentPane();
       
         // Final layout: table at the top, status line in the middle, buttons at the bottom.
         contentPane.add(jsp, BorderLayout.NORTH);
         contentPane.add(p1,  BorderLayout.CENTER);
         contentPane.add(p,   BorderLayout.SOUTH);
      
         addWindowListener(new WindowAdapter(){
                               public void windowClosing(WindowEvent e){
                               }
                           });
    }  
     
    /**
     * Returns one five-element Vector per topcine row, ordered by sifopc (order by 1). The left
     * join keeps municipalities without a matching county, with a null nazzup. On any exception it
     * prints the error and returns null.
     */
    public static Vector getFileStats() {
      try
      {
        String sql = " select   t1.sifopc ,  t1.nazopc ,  t1.sifzup  ,  t2.nazzup ,  t1.prirez    " +
                     "from topcine t1 left join tzupanije t2 on t2.sifzup = t1.sifzup "+
                     "  order by 1";
        // The statement and result set are closed after the loop only on success.
        PreparedStatement stmt_read = con.prepareStatement(sql);
        ResultSet rs = stmt_read.executeQuery();
        Vector results = new Vector();
        Vector red = null;      //  pomocni vektor (red vektora results)
        while (rs.next())
        {
           red = new Vector();
           red.add(rs.getString("sifopc"));
           red.add(rs.getString("nazopc"));
           red.add(rs.getString("sifzup"));
           red.add(rs.getString("nazzup"));
           // The surtax is read as a double and turned into display text by RFormat.RFormat before
           // it goes into the row.
           red.add(RFormat.RFormat(Fun.myGetDouble(rs, "prirez"), 0, 0));
           results.add(red);
        }
        rs.close();
        stmt_read.close();
        return  results;
      }
      catch(Exception  sqle)
      {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
         return null;
      }
    }

    /**
     * Reloads the data into the shared _model, installs it on jt, and restores the widths and
     * renderers that setModel drops, then clears the status line.
     */
    public static void pomrefresh()
    {
       String[] par = {"", "", "", "", "", "", ""};
       par[0] = w_poduzece;
       par[1] = w_nivo;
       par[2] = w_skladiste;
       par[3] = w_trgovina;
       par[4] = w_godina;
       par[5] = w_status;
       par[6] = w_operater;

       Vector pom;
       pom = getFileStats();
       // setDataVector replaces the model's rows and column names together, using the same vnames
       // as the constructor.
       _model.setDataVector(pom, vnames);
      
       // Setting the model rebuilds the column model from it, so the column settings below must be
       // applied again afterwards.
       jt.setModel(_model);
      
       jt.getColumnModel().getColumn(0).setPreferredWidth(80);
       jt.getColumnModel().getColumn(1).setPreferredWidth(320);
       jt.getColumnModel().getColumn(2).setPreferredWidth(80);
       jt.getColumnModel().getColumn(3).setPreferredWidth(320);
       jt.getColumnModel().getColumn(4).setPreferredWidth(80);
      
       DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
       renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);

       TableColumn namecol;
       namecol = jt.getColumnModel().getColumn(0);
       namecol.setCellRenderer(renderer_right);

       namecol = jt.getColumnModel().getColumn(2);
       namecol.setCellRenderer(renderer_right);

       namecol = jt.getColumnModel().getColumn(4);
       namecol.setCellRenderer(renderer_right);
      
       poruka.setForeground(Color.red);
       poruka.setText(Fun.Convert(""));
    }

    /**
    * Glavna metoda
    */
    public static void main(String[] args) {
        // Stored before anything else because the button listeners and pomrefresh build their par
        // arrays from these static fields.
        w_poduzece   =  args[0]; 
        w_nivo       =  args[1];
        w_skladiste  =  args[2];
        w_trgovina   =  args[3];
        w_godina     =  args[4];
        w_status     =  args[5]; 
        w_operater   =  args[6];
       
        try {
            //---------------------------------
            // Read inicialization file
            //---------------------------------
            try {
               // A load failure is only printed; the lookups below then fall back to "N/A" for
               // missing keys.
               IniXml.IniXml();
               }catch(Exception ep) 
               { 
                 ep.printStackTrace();
                 }

           helpDirectory         = IniXml.opcije.get("helpDirectory", "N/A");
           databaseDirectory     = IniXml.opcije.get("databaseDirectory", "N/A");
           pdfDirectory         = IniXml.opcije.get("pdfDirectory", "N/A");
           acrobatpath          = IniXml.opcije.get("acrobatpath", "N/A");
           dbDriver             = IniXml.opcije.get("dbDriver", "N/A");
           dbUrl                = IniXml.opcije.get("dbUrl", "N/A");
           dbUser               = IniXml.opcije.get("dbUser", "N/A");
           dbPassword           = IniXml.opcije.get("dbPassword", "N/A");

            //---------------------------------
            // Open Database
            //---------------------------------
         try
         {
               String databaseDriverName = dbDriver;
               // The driver class is loaded by name from the settings; a failure is printed and
               // startup continues to build the frame.
               Class.forName(databaseDriverName).newInstance();
               con = DriverManager.getConnection(dbUrl, dbUser ,dbPassword);
         }
         catch(Exception  sqle)
            {
               sqle.printStackTrace();
               System.out.println(sqle.getMessage());
            }
            //---------------------------------
            // Start the program
            //---------------------------------
            Od01p01 tf = new Od01p01();
            // This second close listener repeats the constructor's first one, so closing the frame
            // closes con as well.
            tf.addWindowListener(new WindowAdapter(){
               public void windowClosing(WindowEvent e){
                   try{
                      con.close();
                   } catch(Exception  sqle) 
                   { 
                        sqle.printStackTrace();
                        System.out.println(sqle.getMessage());
                   }
               }
            });
            // The frame appears only after the table and buttons are fully built.
            tf.setVisible(true);
        } catch (Exception  e) {
            e.printStackTrace();
            System.out.println("Error in main");
        }
    }
}
