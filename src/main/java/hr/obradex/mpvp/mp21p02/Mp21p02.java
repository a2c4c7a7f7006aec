/*
 * Shows, in a Swing window, the rows of table tdobart_mp for one company, each joined to an
 * article name and a partner name, and lets an authorised operator delete a row or open a search
 * screen. main fills the static context fields from its seven arguments, loads options through
 * IniXml and opens one JDBC connection into the static con, and only then builds the frame, whose
 * constructor reads rows through getFileStats and so needs con already set. Each action packs the
 * six context fields plus a permission key into a string array for Autorizacija.Autorizacija; the
 * selected row's key columns travel in later slots. Refreshing goes through pomrefresh, which
 * rereads rows with the current sql_where and sql_filter fragments and then re-applies header
 * renderers, widths and alignments. Messages for the user go to the shared label poruka.
 */
package hr.obradex.mpvp.mp21p02;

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
import java.text.DecimalFormat;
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


public class Mp21p02 extends MyJFrame {
   
 /**
  * Base name of the help PDF; the help button opens helpDirectory + "/" + this + ".pdf".
  */
 public  static String     w_prghelp="Mp21p02";
 /**
  * These paths are filled in main from IniXml options, with "N/A" passed as the default for each
  * key.
  */
 public  static String     helpDirectory="";
 public  static String     databaseDirectory="";
 public  static String     sNameOfPdf="";
 public  static String     acrobatpath="";
 public  static String     pdfDirectory="";
  
 /**
  * JDBC settings read in main and used once there to open con.
  */
 public  static String     dbDriver="";
 public  static String     dbUrl="";
 public  static String     dbUser="";
 public  static String     dbPassword="";
 
    /**
     * One connection shared by every read and delete; opened in main and closed from the
     * window-closing listeners.
     */
    public static  Connection con;
    public static int  wbrojac=0;
    /**
     * Status line shared by all handlers: red for prompts and errors, dark green after a delete.
     */
    protected static JLabel poruka;

   
    /**
     * Both fragments are appended verbatim after "where t1.poduzece = ?", so a non-blank fragment
     * has to start with a conjunction such as " and ..."; JB_pocetak resets sql_where to blanks.
     */
    public static  String sql_where="";
    public static  String sql_filter="";

    /**
     * Session context taken from main's args[0] to args[5]; copied into slots 0-5 of each
     * authorisation array, and p_poduzece also binds every query and delete.
     */
    public static  String p_poduzece="0";
    public static  String p_nivo="0";
    public static  String p_skladiste="0";
    public static  String p_trgovina="0";
    public static  String p_godina="0";
    public static  String p_status="0";
    /**
     * From args[6]; it replaces the permission key in slot 6 once authorisation has passed.
     */
    public static  String p_operater="";

     /**
      * Article codes of the first and last row of the latest read, in query order; set by
      * getFileStats.
      */
     public static String w_prvi="";
     public static String w_zadnji="";

   JFrame f1;
   /**
    * Static so that the static pomrefresh can reach the table, its header names and its model.
    */
   static JTable jt;
   static Vector vnames;
   static DefaultTableModel _model = new DefaultTableModel();
   public static DecimalFormat  kune;
   public static DecimalFormat  kolicina;
  
     
/**
 * Builds the window and fills the table from an immediate read, so con and p_poduzece must already
 * be set by main.
 */
public Mp21p02() {

   super.setTitle(Fun.Convert("Odr`avanje Artikala dobavljača"));
    setSize(800, 560);
    Fun.center(this);
    
   // Closing the window closes the shared connection; a failure there is only printed.
   addWindowListener(
            new WindowAdapter() {
                public void windowClosing(WindowEvent e) {
                 try {
                    con.close();
                 } catch(Exception sqle ){
                   sqle.printStackTrace();
                   System.out.println(sqle.getMessage());
                 }
                    
                }
            }

    );

   // Initial read; sql_where and sql_filter start empty, so every row of the company is listed.
   Vector stats = getFileStats();
		  vnames = new Vector();
                  // Header texts carry "\n" breaks, and every column gets a
                  // MultiLineHeaderRenderer further down.
                  vnames.add(Fun.Convert("[ifra \nArtikla"));
                  vnames.add(Fun.Convert("Naziv artikla"));
                  vnames.add(Fun.Convert("[ifra \nDobavljača"));
                  vnames.add(Fun.Convert("Naziv dobavljača"));
                  vnames.add(Fun.Convert("Artikal \nDobavljača"));
                  vnames.add(Fun.Convert("Barcod"));
		  jt = new JTable(stats, vnames);
                  // With auto-resize off the preferred widths below hold and the table scrolls
                  // sideways; they sum to 800, the frame width.
                  jt.setAutoResizeMode(jt.AUTO_RESIZE_OFF);
                  jt.setColumnSelectionAllowed(false);
		  JScrollPane jsp = new JScrollPane(jt);
		  getContentPane().add(jsp, BorderLayout.CENTER);
                  getContentPane().setBounds(75,90,800,800);
                  Font pomfont = new Font("Dialog", Font.BOLD, 15);
                  jt.getTableHeader().setFont(pomfont);
             MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
              Enumeration columns = jt.getColumnModel().getColumns();
              while (columns.hasMoreElements()) {
                ((TableColumn)columns.nextElement()).setHeaderRenderer(h_renderer);
              }
               jt.getColumnModel().getColumn(0).setPreferredWidth(80);
               jt.getColumnModel().getColumn(1).setPreferredWidth(200);
               jt.getColumnModel().getColumn(2).setPreferredWidth(80);
               jt.getColumnModel().getColumn(3).setPreferredWidth(200);
               jt.getColumnModel().getColumn(4).setPreferredWidth(120);
               jt.getColumnModel().getColumn(5).setPreferredWidth(120);

           DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
             renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);

           DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
             renderer_center.setHorizontalAlignment(SwingConstants.CENTER);

           DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
                 renderer.setHorizontalAlignment(SwingConstants.RIGHT);



           // The code columns 0, 2, 4 and 5 are right-aligned; the two name columns keep the
           // default left alignment.
           TableColumn namecol0 = jt.getColumnModel().getColumn(0);
           namecol0.setCellRenderer(renderer_right);

           TableColumn namecol2 = jt.getColumnModel().getColumn(2);
           namecol2.setCellRenderer(renderer_right);

           TableColumn namecol4 = jt.getColumnModel().getColumn(4);
           namecol4.setCellRenderer(renderer_right);

           TableColumn namecol5 = jt.getColumnModel().getColumn(5);
           namecol5.setCellRenderer(renderer_right);

              
        // Each mnemonic lets the button be pressed with Alt plus that letter.
        JButton JB_dodavanje1 = new JButton("Dod.");
                 JB_dodavanje1.setMnemonic(KeyEvent.VK_D);
        JButton JB_dodavanje = new JButton("Dod_all");
                 JB_dodavanje.setMnemonic(KeyEvent.VK_A);
        JButton JB_ispravak = new JButton("Ispravak");
                 JB_ispravak.setMnemonic(KeyEvent.VK_I);
        JButton JB_brisi = new JButton("Brisanje");
                 JB_brisi.setMnemonic(KeyEvent.VK_B);
        JButton JB_barcod = new JButton(Fun.Convert("BarCod"));
                 JB_barcod.setMnemonic(KeyEvent.VK_K);
        JButton JB_trazi = new JButton(Fun.Convert("Tra`i"));
                 JB_trazi.setMnemonic(KeyEvent.VK_T);
        JButton JB_refres = new JButton(Fun.Convert("Osvije`i"));
                 JB_refres.setMnemonic(KeyEvent.VK_O);
        JButton JB_pocetak = new JButton(Fun.Convert("Po~etak"));

        JButton JB_nazad = new JButton(Fun.Convert("Naprijed"));

        JButton JB_help = new JButton(Fun.Convert("Pomo}"));
                 JB_help.setMnemonic(KeyEvent.VK_H);

     // DODAVANJE Artikla

   JB_dodavanje.addActionListener(
   new ActionListener() {
    // Checks the permission key "Mp21p02_1"; on success the operator goes into slot 6 and the
    // status line is cleared, on refusal Fun.Greska is called.
    public void actionPerformed(ActionEvent event) {

       // Slots 0-5 hold the context and slot 6 the permission key that Autorizacija checks.
       String[] par = {"","","","","","","" };
       par[0] = p_poduzece;
       par[1] = p_nivo;
       par[2] = p_skladiste;
       par[3] = p_trgovina;
       par[4] = p_godina;
       par[5] = p_status;
       par[6] = "Mp21p02_1";

       if (Autorizacija.Autorizacija(par)) {

             try {
                   par[6] = p_operater;
                   poruka.setForeground(Color.red);
                   poruka.setText(Fun.Convert(""));
             } catch (Exception ep) {
             ep.printStackTrace();
             }

       } else {
            Fun.Greska(f1);
       }
   }});

     // DODAVANJE Artikla

   JB_dodavanje1.addActionListener(
   new ActionListener() {
    // Same steps and permission key as the Dod_all handler above.
    public void actionPerformed(ActionEvent event) {

       String[] par = {"","","","","","","" };
       par[0] = p_poduzece;
       par[1] = p_nivo;
       par[2] = p_skladiste;
       par[3] = p_trgovina;
       par[4] = p_godina;
       par[5] = p_status;
       par[6] = "Mp21p02_1";

       if (Autorizacija.Autorizacija(par)) {

             try {
                   par[6] = p_operater;
                   poruka.setForeground(Color.red);
                   poruka.setText(Fun.Convert(""));
             } catch (Exception ep) {
             ep.printStackTrace();
             }

       } else {
            Fun.Greska(f1);
       }
   }});

     // ispravak Artikla

   JB_ispravak.addActionListener(
   new ActionListener() {
    // Checks "Mp21p02_2"; with a row selected it puts the operator in slot 6 and the row's article
    // code in slot 7, otherwise it asks for a selection.
    public void actionPerformed(ActionEvent event) {

       // Read before authorisation; -1 means no row is selected.
       int yk = jt.getSelectedRow();
       String[] par = {"","","","","","","" , "","" };
       par[0] = p_poduzece;
       par[1] = p_nivo;
       par[2] = p_skladiste;
       par[3] = p_trgovina;
       par[4] = p_godina;
       par[5] = p_status;
       par[6] = "Mp21p02_2";

       if (Autorizacija.Autorizacija(par)) {
             try {
                  if (yk>-1)  {
                        par[6] = p_operater;
                        par[7] = jt.getValueAt(yk,0).toString();    ;
                        poruka.setForeground(Color.red);
                        poruka.setText(Fun.Convert(""));
                  } else {
                        poruka.setForeground(Color.red);
                        poruka.setText(Fun.Convert("Selektiraj artikal za ispravak"));
                  }    
             } catch (Exception ep) {
             ep.printStackTrace();
             }

       } else {
            Fun.Greska(f1);
       }
   }});

   //    brisanje Artikla

   JB_brisi.addActionListener(
   new ActionListener() {
    // Checks "Mp21p02_3", then deletes the selected row and rereads the table; with no selection
    // it only shows a prompt.
    public void actionPerformed(ActionEvent event) {

       int yk = jt.getSelectedRow();
       // Fourteen slots, of which 7 to 10 carry the key columns that del_data binds.
       String[] par = {"","","","","","","" , "","","","","","","" };
       par[0] = p_poduzece;
       par[1] = p_nivo;
       par[2] = p_skladiste;
       par[3] = p_trgovina;
       par[4] = p_godina;
       par[5] = p_status;
       par[6] = "Mp21p02_3";

       if (Autorizacija.Autorizacija(par)) {
             try {
                  if (yk>-1)  {
                        par[6] = p_operater;
                        // Columns 0, 2, 4 and 5 are sifart, sifpart, dobart and barcod; with the
                        // company they form the delete's condition. A null cell makes toString
                        // throw, which the catch below prints, and nothing is deleted.
                        par[7] = jt.getValueAt(yk,0).toString();
                        par[8] = jt.getValueAt(yk,2).toString();
                        par[9] = jt.getValueAt(yk,4).toString();
                        par[10] = jt.getValueAt(yk,5).toString();
                        // del_data sets the status text itself; the refresh runs whether or not
                        // the delete succeeded.
                        del_data(par) ;
                        pomrefresh();
                  } else {                        
                        poruka.setForeground(Color.red);
                        poruka.setText(Fun.Convert("Selektiraj artikal za brisanje"));
                  }  
             } catch (Exception ep) {
             ep.printStackTrace();
             }

       } else {
             Fun.Greska(f1);
       } 

   }});


   //    barcod artikala  

   JB_barcod.addActionListener(
   new ActionListener() {
    // Checks the permission key "Mp22p01_5"; with a row selected it stores the operator and
    // article code, otherwise it asks for a selection.
    public void actionPerformed(ActionEvent event) {

       int yk = jt.getSelectedRow();
       String[] par = {"","","","","","","" , "","","" };
       par[0] = p_poduzece;
       par[1] = p_nivo;
       par[2] = p_skladiste;
       par[3] = p_trgovina;
       par[4] = p_godina;
       par[5] = p_status;
       par[6] = "Mp22p01_5";

       if (Autorizacija.Autorizacija(par)) {
             try {
                  if (yk>-1) {
                        par[6] = p_operater;
                        par[7] = jt.getValueAt(yk,0).toString();   /** sifra artikla ****/
                        poruka.setForeground(Color.red);
                        poruka.setText(Fun.Convert(""));
                  } else {
                        poruka.setForeground(Color.red);
                        poruka.setText(Fun.Convert("Selektiraj artikal za prikaz barcodova"));
                  }    
             } catch (Exception ep) {
             ep.printStackTrace();
             }

       } else {
            Fun.Greska(f1);
       }
  }});

   // tražilica

   JB_trazi.addActionListener(
   new ActionListener() {
    // Checks "Mp21p02_6" and on success hands the same array, slot 6 still holding the permission
    // key, to Mp21p02_6.main.
    public void actionPerformed(ActionEvent event) {

       String[] par = {"","","","","","","" };
       par[0] = p_poduzece;
       par[1] = p_nivo;
       par[2] = p_skladiste;
       par[3] = p_trgovina;
       par[4] = p_godina;
       par[5] = p_status;
       par[6] = "Mp21p02_6";

       if (Autorizacija.Autorizacija(par)) {

             try {
                   Mp21p02_6.main(par);
                   poruka.setForeground(Color.red);
                   poruka.setText(Fun.Convert(""));
             } catch (Exception ep) {
             ep.printStackTrace();
             }

       } else {
            Fun.Greska(f1);
       }
   }});

   // Rereads rows with the current sql_where and sql_filter.
   JB_refres.addActionListener(
   new ActionListener() {
    public void actionPerformed(ActionEvent event) {
      pomrefresh();
   }});

  // Runs the same reread as the refresh button.
  JB_nazad.addActionListener(
  new ActionListener() {
   public void actionPerformed(ActionEvent event) {
         try {
           pomrefresh();
       } catch (Exception e) {
             e.printStackTrace();
       }
  }});

    JB_pocetak.addActionListener(
      new ActionListener() {
       public void actionPerformed(ActionEvent event) {
         try {
                  // Blanking sql_where drops the search condition while sql_filter is kept, so the
                  // list goes back to all rows matching the filter.
                  sql_where = "  ";
                   pomrefresh();
            } catch (Exception e) {
                e.printStackTrace();
            }
  }});


  JB_help.addActionListener(
  new ActionListener() {
  public void actionPerformed(ActionEvent event) {
         String[] ppp = new String[1];
                  // With helpDirectory "/help" this gives "/help/Mp21p02.pdf", which Fun.run
                  // receives as its only argument.
                  ppp[0] = helpDirectory+"/"+w_prghelp+".pdf";
       try {
                Fun.run(ppp);
       } catch (Exception e) {
                 e.printStackTrace();
       }
  }});


      // Starting with a single space keeps the label's text height while no message is shown.
      poruka = new JLabel(" ");
      poruka.setHorizontalAlignment(JLabel.CENTER);
      poruka.setForeground (Color.red);
      poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

      // JPanel defaults to FlowLayout, so its components sit in a centred row.
      JPanel p1 = new JPanel();
                p1.add(poruka, BorderLayout.CENTER);

      JPanel p = new JPanel();
                 p.add(JB_brisi,BorderLayout.CENTER);
                 p.add(JB_trazi,BorderLayout.CENTER);
                 p.add(JB_pocetak,BorderLayout.CENTER);
                 p.add(JB_nazad,BorderLayout.CENTER);
                 p.add(JB_help,BorderLayout.CENTER);

   // Adding jsp again at NORTH moves it out of CENTER, leaving CENTER for the status panel and
   // SOUTH for the buttons.
   Container contentPane = getContentPane();
             contentPane.add(jsp, BorderLayout.NORTH);
             contentPane.add(p1, BorderLayout.CENTER);
             contentPane.add(p, BorderLayout.SOUTH);

    addWindowListener(
                 new WindowAdapter() {
                 public void windowClosing(WindowEvent e) {
                 }
             });


 }

//=======================================

 static class DateRenderer extends DefaultTableCellRenderer {
    /**
     * Day, month and four-digit year separated by dots.
     */
    DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");
    public DateRenderer() { super(); }
    public void setValue(Object value) {
       // Falls back to the default locale date format if formatter has been cleared.
       if (formatter==null) {
           formatter = DateFormat.getDateInstance();
           setHorizontalAlignment(SwingConstants.RIGHT);
       }

       // A null cell shows as empty text; DateFormat.format throws IllegalArgumentException for a
       // value that is not a Date or Number.
       setText((value == null) ? "" : formatter.format(value));
       setHorizontalAlignment(SwingConstants.RIGHT);
    }
 }

//=======================================

public static Vector getFileStats() {
       // Left joins keep a tdobart_mp row even when its article or partner is absent, with null
       // names. "order by 3,1,5" sorts by sifpart, then sifart, then dobart. Returns a Vector of
       // six-String rows, or null after printing any exception.
       try {
                   String sql = "select t1.sifart    ,   "+
                                "       t2.nazart    ,   "+
                                "       t1.sifpart   ,   "+
                                "       t3.nazpart1  ,   "+
                                "       t1.dobart    ,   "+
                                "       t1.barcod        "+                      
                                "from tdobart_mp t1 left join tartikli t2 on             "+ 
                                "             t2.poduzece = t1.poduzece and             "+ 
                                "             t2.sifart = t1.sifart                     "+

                                "        left join tpartner t3 on             "+ 
                                "             t3.poduzece = t1.poduzece and             "+ 
                                "             t3.sifpart = t1.sifpart                   "+

                                " where t1.poduzece = ? "+
                                     sql_where+sql_filter+
                                " order by 3,1,5 ";

                   // Logs the full statement, filter fragments included.
                   Fun.MyDebug(sql);

                   PreparedStatement stmt_read = con.prepareStatement(sql);
                   // Only the company is bound, so the appended fragments must carry no "?"
                   // placeholders of their own.
                   stmt_read.setString(1, p_poduzece);
                   ResultSet rs = stmt_read.executeQuery();

                                      wbrojac=1000;
                   Vector results = new Vector();
                   Vector red = null;

                   int i=0;

                 while (rs.next())  {


                        // Only the first row sets w_prvi; on an empty result both w_prvi and
                        // w_zadnji keep the values of the previous read.
                        if (i==0) {
                              w_prvi = rs.getString(1);

                        }
                        // Overwritten on every row, so it ends as the last row's article code.
                        w_zadnji = rs.getString(1);

                        red = new Vector();

                               // Columns are added in the same order as vnames, so row cells and
                               // headers line up.
                               red.add(rs.getString(1));   // sifart,       sifra artikla;
                               red.add(rs.getString(2));   // nazart,       naziv artikla;
                               red.add(rs.getString(3));   // sifpart       sifra partnera
                               red.add(rs.getString(4));   // nazpart       naziv partnera
                               red.add(rs.getString(5));   // dobart        artikal kod dobavljača;
                               red.add(rs.getString(6));   // barcod        barcod

                       results.add(red);

                       i=i+1;
                }

                rs.close();
                stmt_read.close();
              return results;
         } catch (Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());

               return null;
         }
   }

//      osvježi tabelu

 public static void      pomrefresh() {    

    String[] par = {"","","","","","","" };
                  par[0] = p_poduzece;
                  par[1] = p_nivo;
                  par[2] = p_skladiste;
                  par[3] = p_trgovina;
                  par[4] = p_godina;
                  par[5] = p_status;
                  par[6] = p_operater;
   // A null result from getFileStats leaves the model with no rows, as DefaultTableModel treats a
   // null data vector as empty.
   Vector pom = getFileStats();
         // Replacing the data and headers rebuilds the table columns, dropping header renderers,
         // widths and cell renderers, which is why the same setup as in the constructor is
         // repeated below.
         _model.setDataVector(pom, vnames);
         jt.setModel(_model);

          // Same header renderer, widths and right alignment of columns 0, 2, 4 and 5 as in the
          // constructor.
          MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
              Enumeration columns = jt.getColumnModel().getColumns();
              while (columns.hasMoreElements()) {
                ((TableColumn)columns.nextElement()).setHeaderRenderer(h_renderer);
              }
               jt.getColumnModel().getColumn(0).setPreferredWidth(80);
               jt.getColumnModel().getColumn(1).setPreferredWidth(200);
               jt.getColumnModel().getColumn(2).setPreferredWidth(80);
               jt.getColumnModel().getColumn(3).setPreferredWidth(200);
               jt.getColumnModel().getColumn(4).setPreferredWidth(120);
               jt.getColumnModel().getColumn(5).setPreferredWidth(120);

           DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
             renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);

           DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
             renderer_center.setHorizontalAlignment(SwingConstants.CENTER);

           DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
                 renderer.setHorizontalAlignment(SwingConstants.RIGHT);


           TableColumn namecol0 = jt.getColumnModel().getColumn(0);
           namecol0.setCellRenderer(renderer_right);

           TableColumn namecol2 = jt.getColumnModel().getColumn(2);
           namecol2.setCellRenderer(renderer_right);

           TableColumn namecol4 = jt.getColumnModel().getColumn(4);
           namecol4.setCellRenderer(renderer_right);

           TableColumn namecol5 = jt.getColumnModel().getColumn(5);
           namecol5.setCellRenderer(renderer_right);

 }

 // brise red iz tdobart_mp; args[7..10] = sifart, sifpart, dobart, barcod
 private boolean del_data(String[] args) {

    // Removes every row equal on all five columns, so duplicates go together; a NULL in any of
    // them never matches "= ?", so such a row stays.
    try {
         PreparedStatement stmt1 = con.prepareStatement("delete from  tdobart_mp   "+
                                                        "  where                 "+
                                                        "         poduzece = ? "+
                                                        "   and sifart   = ? "+
                                                        "   and sifpart  = ? "+
                                                        "   and dobart   = ? "+
                                                        "   and barcod   = ? "  );
           // The company comes from the static field; slots 7 to 10 hold the selected row's values
           // as set by the delete handler.
           stmt1.setString(1, p_poduzece);
           stmt1.setString(2, args[7]);
           stmt1.setString(3, args[8]);
           stmt1.setString(4, args[9]);
           stmt1.setString(5, args[10]);
           // The update count is not checked, so the green message appears whenever the statement
           // runs without exception, even if it removed no row.
           stmt1.executeUpdate();
           stmt1.close();


           poruka.setForeground(Color.green.darker());
           poruka.setText(Fun.Convert("Podaci brisani !"));

           return true;

     } catch(Exception sqle ){

           // On failure the status turns red and false is returned.
           poruka.setForeground(Color.red);
           poruka.setText(Fun.Convert("Greška kod brisanja !!"));

           sqle.printStackTrace();
           System.out.println(sqle.getMessage());

           return false;
     }
  }

//==========================================================================
  public static void main(String[] args) {

    // args must hold at least seven entries; they fill p_poduzece through p_operater in field
    // order, and a shorter array throws before any setup.
    p_poduzece = args[0];
    p_nivo = args[1];
    p_skladiste = args[2];
    p_trgovina = args[3];
    p_godina = args[4];
    p_status = args[5];
    p_operater = args[6];

     try {
       try {
           // A failure to load options is only printed, and reading options goes on.
           IniXml.IniXml();
       } catch(Exception ep ){
          ep.printStackTrace();
       }

       helpDirectory=IniXml.opcije.get("helpDirectory", "N/A");
       databaseDirectory=IniXml.opcije.get("databaseDirectory", "N/A");
       pdfDirectory=IniXml.opcije.get("pdfDirectory", "N/A");
       acrobatpath=IniXml.opcije.get("acrobatpath", "N/A");                    // acrobat
       dbDriver = IniXml.opcije.get("dbDriver", "N/A");
       dbUrl = IniXml.opcije.get("dbUrl", "N/A");
       dbUser = IniXml.opcije.get("dbUser", "N/A");
       dbPassword = IniXml.opcije.get("dbPassword", "N/A");

       try {
            String databaseDriverName=dbDriver;
            // Loads the driver class by name and opens the shared connection; on failure con stays
            // null and later reads fail inside getFileStats, which prints the error.
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);

       } catch(Exception sqle ){
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
       }

       // Built only after con is set, because the constructor reads rows at once.
       Mp21p02 tf = new Mp21p02();

        // Adds a second closing listener that also closes con, with failures printed.
        tf.addWindowListener(

            new WindowAdapter() {
                public void windowClosing(WindowEvent e) {
                  try {
                     con.close();
                  } catch(Exception sqle ){
                      sqle.printStackTrace();
                      System.out.println(sqle.getMessage());
                  }
                }
          });

          tf.setVisible(true);

       } catch (Exception e) {
            // Any other startup failure is printed along with "Error in main".
            e.printStackTrace();
            System.out.println("Error in main");
       }
    }   
}
