/*
 * Shows a Swing window that lists up to 200 tizdgla_vp records for the company, year, warehouse
 * and document type given in eight positional arguments, with the highest record number first.
 * Buttons open entry, edit, search and print windows for the selected row. The constructor loads
 * settings through IniXml and opens one JDBC connection kept in con. It then reads per-company
 * flags from tchk through read_chk, read_chk1, read_chk2 and Fun.GetChk, and fills the table from
 * getFileStats. Paging re-queries through pomrefresh, which rewrites the same 200 rows in place
 * using the shared sql_where and sql_filter fragments, and ctrl_ira decides, from tkupci and tira
 * rows, whether a record may be edited. The flags must be read before any button is used, because
 * the queries, the column layout and the checks all branch on them.
 */
package hr.obradex.mpvp.vp03p01;

import hr.obradex.mpvp.vp03p01v20.Vp03p01v20_31;
import hr.obradex.test.Blue;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;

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

public
class Vp03p11 extends MyJFrame

			{

  /**
   * Base name of the help PDF that the help button opens as helpDirectory + "/" + w_prghelp +
   * ".pdf".
   */
  String w_prghelp = "Vp03p11";                                                  //

  /**
   * Filled in the constructor from IniXml.opcije, with "N/A" passed as the fallback for each key;
   * the four db* values feed the JDBC connection and helpDirectory feeds the help button.
   */
  String helpDirectory    = "";                                                  //
  String databaseDirectory= "";                                                  //
  String sNameOfPdf       = "";                                                  //
  String acrobatpath      = "";                                                  //
  String pdfDirectory     = "";                                                  //
  String dbDriver         = "";                                                  //
  String dbUrl            = "";                                                  //
  String dbUser           = "";                                                  //
  String dbPassword       = "";                                                  //

  /**
   * Print-variant switches. read_chk fills the first five from successive tchk rows of program
   * Vp03p01_6, and the constructor fills the sixth through Fun.GetChk. The print button runs every
   * variant whose switch equals 1, so one click can print more than once.
   */
  int tip_racuna_1  = 0;
  int tip_racuna_2  = 0;
  int tip_racuna_3  = 0;
  int tip_racuna_4  = 0;
  int tip_racuna_5  = 0;
  int tip_racuna_6  = 0;

  /**
   * Read by read_chk2 in this order. skraceni_prikaz 1 swaps the summed amount for a constant 0,
   * and vlapart_sifpart 1 puts the owner columns before the customer columns. A nonzero
   * blokada_ispravka or blokada_ira makes ctrl_ira run its checks.
   */
  int skraceni_prikaz = 0;
  int blokada_ispravka = 0;
  int vlapart_sifpart = 0;
  int blokada_ira = 0;

  /**
   * Appended to every list query; being static and public, it is shared by all instances. It has
   * to stay in step with the 200-row arrays in getFileStats and pomrefresh, and with row index 199
   * read by the back button.
   */
  public static String w_limit = " limit 200";

  /**
   * Single connection opened in the constructor and used by every query in the class, then closed
   * by the window listener. It stays null if opening fails.
   */
  Connection con;

  /**
   * Row count of the table; both loaders set it to 200 before filling.
   */
  int wbrojac = 0;

  /**
   * Status line under the table; the button handlers and ctrl_ira write their messages here.
   */
  protected JLabel poruka ;

  /**
   * sql_where holds the paging condition set by the start and back buttons, and sql_filter is
   * appended right after it. Both are pasted into the WHERE clause as raw text, so each must be
   * empty or begin with " and ".
   */
  String sql_where = "";
  String sql_filter = "";

  /**
   * Context values copied from args[0] to args[7] in the constructor. Most are pasted unquoted
   * into SQL text, and all of them are forwarded to the child windows.
   */
  String w_poduzece ="0";
  String w_nivo     ="0";
  String w_skladiste="0";
  String w_trgovina ="0";
  String w_godina   ="0";
  String w_status   ="0";
  String w_operater ="" ;
  String w_tipizda  ="0" ;
  /**
   * First and last brojizd of the most recent load; with descending order, w_prvi is the highest
   * number shown and w_zadnji the lowest.
   */
  String w_prvi     ="" ;
  String w_zadnji   ="" ;

  /**
   * This frame, kept so the anonymous listener classes can pass it to child windows.
   */
  Vp03p11 f1;

  /**
   * The list table, created in the constructor with a fixed 200 rows.
   */
  JTable jt;

  /**
   * Default headers for the 10-column layout; the constructor replaces them with a 10- or
   * 11-column array, depending on w_dali_komentar_na_4.
   */
  String [] titles = {
              Fun.Convert("Broj \nizdatnice"),
              Fun.Convert("Datum \nizdatnice"),
              Fun.Convert("Kupac"),  Fun.Convert("Naziv kupca"),  Fun.Convert("Iznos"),
              Fun.Convert("Broj \nfakture"),
              Fun.Convert("Datum \nfakture"),
              Fun.Convert("Skladi{te"),  Fun.Convert("Vlasnik"), Fun.Convert("Naziv vlasnika")      };

  DefaultTableModel _model = new DefaultTableModel(  );

  boolean bcsv = false;

  String outFile = "";

  /**
   * Flags read by read_chk1 from successive tchk rows of program Vp03p02_1. Only w_dali_sk is used
   * in this class: when it is 1, ctrl_ira also checks the tkupci entry.
   */
  int w_dali_ira = 0;
  int w_dali_stazal = 0;
  int w_dali_force = 0;
  int w_dali_sk = 0;
  int w_dali_ziro = 0;
  int w_dali_poziv_kalk = 0;

  /**
   * Column-layout switch: 0 gives 10 columns, and any other value inserts a komentar column at
   * index 5, shifting every later column one place right. Being static, it is shared by every
   * instance and is set again by each constructor.
   */
  public static int w_dali_komentar_na_4 = 0;

  /**
   * Expects at least eight arguments; with fewer, args[7] throws ArrayIndexOutOfBoundsException
   * before the window is built.
   */
  public Vp03p11(String [] args)  {

    super.setTitle ("Izdatnice");
    f1 = this;

    w_poduzece = args[0];
    w_nivo     = args[1];
    w_skladiste= args[2];
    w_trgovina = args[3];
    w_godina   = args[4];
    w_status   = args[5];
    w_operater = args[6];
    w_tipizda  = args[7];

    // Koja_izdatnica needs w_tipizda to be non-null, so this line relies on args[7] having been
    // copied above.
    setTitle(Koja_izdatnica(w_tipizda) + " sa komentarima" );

    setSize(800, 560);
    Fun.center(this);
    // IniXml.IniXml() has to run before opcije is read; a failure is only printed, and
    // construction goes on.
    try {
         IniXml.IniXml();
         } catch(Exception ep){ep.printStackTrace();}

    helpDirectory     = IniXml.opcije.get("helpDirectory","N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
    pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A");
    acrobatpath       = IniXml.opcije.get("acrobatpath","N/A");
    dbDriver          = IniXml.opcije.get("dbDriver","N/A");
    dbUrl             = IniXml.opcije.get("dbUrl","N/A");
    dbUser            = IniXml.opcije.get("dbUser","N/A");
    dbPassword        = IniXml.opcije.get("dbPassword","N/A");

    // Loads the driver class by name, then opens the connection. Any failure is printed and con
    // stays null. The tchk readers below then get a NullPointerException from createStatement,
    // catch it, and leave their flags at 0.
    try     {

           String databaseDriverName  = dbDriver;
           
           Class.forName( databaseDriverName  ).newInstance();

            con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
        }
        catch(Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage() );
    }
    // Must come after the connection is opened, because this value decides the column count, the
    // headers and every later column index.
    w_dali_komentar_na_4 = Fun.GetChk(con,w_poduzece,"Vp03p01",5);

    // tip_racuna_6 comes from a separate Fun.GetChk call, and any exception leaves it at 0, so the
    // sixth print variant stays off.
    tip_racuna_6 = 0;
    try{
         tip_racuna_6 =  Fun.GetChk(con,w_poduzece,"Vp03p01_6",25);
    }catch(Exception e){}
    // These readers fill the flags used by getFileStats, ctrl_ira and the print button, so they
    // must run before getFileStats builds the table.
    read_chk();
    read_chk1();
    read_chk2();

    // Closes the shared connection when the window closes; errors during close are ignored.
    addWindowListener(new WindowAdapter() {public void windowClosing (WindowEvent e) { try{ con.close();   }catch(Exception e1){}}});

    // In the 11-column set, the comment header takes index 5, so invoice number, invoice date,
    // warehouse, owner and owner name move from indexes 5-9 to 6-10.
    if(w_dali_komentar_na_4 == 0)  // nema komentar polja
    {
      titles   = new String [] {
                Fun.Convert("Broj \nizdatnice"),
                Fun.Convert("Datum \nizdatnice"),
                Fun.Convert("Kupac"),  Fun.Convert("Naziv kupca"),  Fun.Convert("Iznos"),
                Fun.Convert("Broj \nfakture"),
                Fun.Convert("Datum \nfakture"),
                Fun.Convert("Skladi{te"),  Fun.Convert("Vlasnik"), Fun.Convert("Naziv vlasnika")      } ;
   } else {
      titles   = new String [] {
                Fun.Convert("Broj \nizdatnice"),
                Fun.Convert("Datum \nizdatnice"),
                Fun.Convert("Kupac"),  Fun.Convert("Naziv kupca"),  Fun.Convert("Iznos"),
                Fun.Convert("Komentar"),
                Fun.Convert("Broj \nfakture"),
                Fun.Convert("Datum \nfakture"),
                Fun.Convert("Skladi{te"),  Fun.Convert("Vlasnik"), Fun.Convert("Naziv vlasnika")      } ;
   }
   // Gets a 200-row array whose unused rows are null.
   Object[][] stats =  getFileStats();

	 jt = new JTable(stats, titles);
	 // Replaces the table created on the line above with one whose cells are never editable. A
	 // double-click therefore reaches the mouse listener instead of starting a cell editor.
	 jt = new JTable(stats, titles){
         /**
			 * Je li ćelija s navedenim X i Y koordinato editabilna
			 * gdje je X i Y shvaćen kao index ćelije.
			 */
         @Override
         public boolean isCellEditable(int rowIndex, int mColIndex) {
               return false;
         }

      };
      // Double-click handler: runs ctrl_ira on the selected row and shows nothing beyond the
      // status line; it opens no window.
      jt.addMouseListener (
       new MouseAdapter()
       {
          public void mouseClicked (MouseEvent e)
          {
             // Single clicks only change the selection; only a click count of two or more goes
             // further.
             if (e.getClickCount() > 1)
            {
               // getSelectedRow returns -1 when no row is selected, and that case gets the prompt
               // message below.
               int yk = jt.getSelectedRow();
               // Eleven slots in the layout the edit windows take: 0-5 context, 6 operator, 7
               // document type, 8 record number from column 0, 9 date text from column 1, and 10
               // the warehouse code. ctrl_ira reads only slot 8.
               String []  par = { "" , "" , "" , "" , "",""  ,"","","","" ,""};

                par[0] =   w_poduzece;
                par[1] =   w_nivo;
                par[2] =   w_skladiste;
                par[3] =   w_trgovina;
                par[4] =   w_godina;
                par[5] =   w_status;
                // The program name placed here is overwritten with w_operater before par is used.
                par[6] =   "Vp03p02_1";
               try{
                   if(yk > -1 )
                   {
                      par[6] =   w_operater;
                      par[7] =   w_tipizda;
                      par[8] =   jt.getValueAt(yk,0).toString();
                      par[9] =   jt.getValueAt(yk,1).toString();
                      // The warehouse code sits in column 7 without the comment column and in
                      // column 8 with it.
                      if(w_dali_komentar_na_4 == 0)
                          par[10] =   jt.getValueAt(yk,7).toString();
                      else
                          par[10] =   jt.getValueAt(yk,8).toString();


                      ctrl_ira(par);
                      poruka.setForeground (Color.red);
                      poruka.setText( Fun.Convert(" ") );

                   } //End: if(yk > -1)
                   else {
                      poruka.setForeground (Color.red);
                      poruka.setText( Fun.Convert("Selektiraj izdatnicu za ispravak") );
                   }
                 } //End: try
                 catch(Exception ep){ ep.printStackTrace();}

             } //if (e.getClickCount() > 1)
          }  // mouseClicked()

       }   //new MouseAdapter()

    );  // jt.addMouseListener


   // Columns keep their set widths, and a horizontal scrollbar appears instead of the columns
   // being squeezed into the window.
   jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
   jt.setColumnSelectionAllowed(false);
   JScrollPane jsp = new JScrollPane(jt);
   getContentPane().add(jsp,"Center");
   getContentPane().setBounds(75,90,800,800);

   Font pomfont = new Font("Dialog", Font.BOLD,  15);
   jt.getTableHeader().setFont(pomfont);
   // The selection colour is built from the three RGB components held in Blue.
   jt.setSelectionBackground(new Color(Blue.w_selection_RGB_R,Blue.w_selection_RGB_G,Blue.w_selection_RGB_B) ); // ili  Color.red ili bilo koja druga
   // MultiLineHeaderRenderer object
   MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
   // get TableColumns...
   Enumeration enum1 = jt.getColumnModel().getColumns();
   // iterate and set HeaderRenderer...
   while(enum1.hasMoreElements())
   ( (TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);

   // Widths and alignment for the active layout. The customer-name column 3 and the last column
   // get 220 pixels and keep the default renderer. All other columns are right-aligned, which in
   // the 11-column layout includes the comment column 5.
   if(w_dali_komentar_na_4 == 0)
   {
   jt.getColumnModel().getColumn(0).setPreferredWidth(90);
   jt.getColumnModel().getColumn(1).setPreferredWidth(80);
   jt.getColumnModel().getColumn(2).setPreferredWidth(80);
   jt.getColumnModel().getColumn(3).setPreferredWidth(220);
   jt.getColumnModel().getColumn(4).setPreferredWidth(80);
   jt.getColumnModel().getColumn(5).setPreferredWidth(80);
   jt.getColumnModel().getColumn(6).setPreferredWidth(80);
   jt.getColumnModel().getColumn(7).setPreferredWidth(80);
   jt.getColumnModel().getColumn(8).setPreferredWidth(80);
   jt.getColumnModel().getColumn(9).setPreferredWidth(220);

    DefaultTableCellRenderer renderer_right  = new DefaultTableCellRenderer();
    renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);

    DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
    renderer_center.setHorizontalAlignment(SwingConstants.CENTER);

    DefaultTableCellRenderer renderer_left   = new DefaultTableCellRenderer();
    renderer_left.setHorizontalAlignment(SwingConstants.LEFT);

   TableColumn namecol0 = jt.getColumnModel().getColumn(0);
   namecol0.setCellRenderer(renderer_right);
   TableColumn namecol1 = jt.getColumnModel().getColumn(1);
   namecol1.setCellRenderer(renderer_right);
   TableColumn namecol2 = jt.getColumnModel().getColumn(2);
   namecol2.setCellRenderer(renderer_right);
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
   } else { // ima komentar
   jt.getColumnModel().getColumn(0).setPreferredWidth(90);
   jt.getColumnModel().getColumn(1).setPreferredWidth(80);
   jt.getColumnModel().getColumn(2).setPreferredWidth(80);
   jt.getColumnModel().getColumn(3).setPreferredWidth(220);
   jt.getColumnModel().getColumn(4).setPreferredWidth(80);
   jt.getColumnModel().getColumn(5).setPreferredWidth(80);
   jt.getColumnModel().getColumn(6).setPreferredWidth(80);
   jt.getColumnModel().getColumn(7).setPreferredWidth(80);
   jt.getColumnModel().getColumn(8).setPreferredWidth(80);
   jt.getColumnModel().getColumn(9).setPreferredWidth(80);
   jt.getColumnModel().getColumn(10).setPreferredWidth(220);

    DefaultTableCellRenderer renderer_right  = new DefaultTableCellRenderer();
    renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);

    DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
    renderer_center.setHorizontalAlignment(SwingConstants.CENTER);

    DefaultTableCellRenderer renderer_left  = new DefaultTableCellRenderer();
    renderer_left.setHorizontalAlignment(SwingConstants.LEFT);

   TableColumn namecol0 = jt.getColumnModel().getColumn(0);
   namecol0.setCellRenderer(renderer_right);
   TableColumn namecol1 = jt.getColumnModel().getColumn(1);
   namecol1.setCellRenderer(renderer_right);
   TableColumn namecol2 = jt.getColumnModel().getColumn(2);
   namecol2.setCellRenderer(renderer_right);
   TableColumn namecol4 = jt.getColumnModel().getColumn(4);
   namecol4.setCellRenderer(renderer_right);
   TableColumn namecol50 = jt.getColumnModel().getColumn(5);
   namecol50.setCellRenderer(renderer_right);
   TableColumn namecol5 = jt.getColumnModel().getColumn(6);
   namecol5.setCellRenderer(renderer_right);
   TableColumn namecol6 = jt.getColumnModel().getColumn(7);
   namecol6.setCellRenderer(renderer_right);
   TableColumn namecol7 = jt.getColumnModel().getColumn(8);
   namecol7.setCellRenderer(renderer_right);
   TableColumn namecol8 = jt.getColumnModel().getColumn(9);
   namecol8.setCellRenderer(renderer_right);
   }



   JButton JB_unos = new JButton      ("Izdatnica");        JB_unos.setMnemonic('I');
   JButton JB_ispravak = new JButton(   "Ispravak");       JB_ispravak.setMnemonic('S');
   JButton JB_ispravakG = new JButton(   "Isp.gl.");       JB_ispravakG.setMnemonic('G');
   JButton JB_help = new JButton( Fun.Convert("Pomo}")  );   JB_help.setMnemonic('H');
   JButton JB_pocetak = new JButton( Fun.Convert("Po~etak")   );
   JButton JB_nazad = new JButton( Fun.Convert("Nazad")      );
   JButton JB_trazi = new JButton( Fun.Convert("Tra`i")          );



   JButton JB_stampa = new JButton(Fun.Convert("[tampa")); JB_stampa.setMnemonic('P');
   JButton JB_stampa_od_do = new JButton(Fun.Convert("[tampa od - do"));

   // New entry: opens Vp03p11_1 with context only, so no row has to be selected. It uses nine
   // slots, with the operator in 6 and the document type in 7.
   JB_unos.addActionListener(new ActionListener() {

             public void actionPerformed(ActionEvent A) {
                 
               String []  par = { "" , "" , "" , "" , "","",""  ,"","" };


               par[0] =   w_poduzece;
               par[1] =   w_nivo;
               par[2] =   w_skladiste;
               par[3] =   w_trgovina;
               par[4] =   w_godina;
               par[5] =   w_status;
               par[6] =   "Vp03p11_1";
               try{
                   par[6] =   w_operater;
                   par[7] =   w_tipizda;
                   Vp03p11_1.main(par,f1);
                   poruka.setForeground (Color.red);
                   poruka.setText( Fun.Convert(" ") );
                 } //End: try
                 catch(Exception ep){ ep.printStackTrace();}
             }
   });

   // Edit: copies the selected row into the same eleven-slot layout as the double-click handler.
   // It opens Vp03p11_1 only when ctrl_ira returns true; otherwise ctrl_ira's reason stays in
   // poruka.
   JB_ispravak.addActionListener(new ActionListener() {

             public void actionPerformed(ActionEvent A) {
               int yk = jt.getSelectedRow();
               String []  par = { "" , "" , "" , "" , "","",""  ,"","","",""};

               par[0] =   w_poduzece;
               par[1] =   w_nivo;
               par[2] =   w_skladiste;
               par[3] =   w_trgovina;
               par[4] =   w_godina;
               par[5] =   w_status;
               par[6] =   "Vp03p11_1";
               try{
                   if(yk > -1 )
                   {
                      par[6] =   w_operater;
                      par[7] =   w_tipizda;
                      par[8] =   jt.getValueAt(yk,0).toString();
                      par[9] =   jt.getValueAt(yk,1).toString();
                      if(w_dali_komentar_na_4 == 0)
                          par[10] =   jt.getValueAt(yk,7).toString();
                      else
                          par[10] =   jt.getValueAt(yk,8).toString();
                      // ctrl_ira is the gate: a false result skips the window, and the message it
                      // wrote is left visible.
                      if(ctrl_ira(par))
                      {

                      Vp03p11_1.main(par,f1);
                      poruka.setForeground (Color.red);
                      poruka.setText( Fun.Convert(" ") );
                      }

                   } //End: if(yk > -1)
                   else {
                      poruka.setForeground (Color.red);
                      poruka.setText( Fun.Convert("Selektiraj izdatnicu za ispravak") );
                   }
                 } //End: try
                 catch(Exception ep){ ep.printStackTrace();}
             }
       });

    // Edits through Vp03p01_2 instead, using the same row layout and the same ctrl_ira gate as the
    // edit button.
    JB_ispravakG.addActionListener(new ActionListener() {

             public void actionPerformed(ActionEvent A) {
               int yk = jt.getSelectedRow();
               String []  par = { "" , "" , "" , "" , "","",""  ,"","","","" };

               par[0] =   w_poduzece;
               par[1] =   w_nivo;
               par[2] =   w_skladiste;
               par[3] =   w_trgovina;
               par[4] =   w_godina;
               par[5] =   w_status;
               par[6] =   "Vp03p11_2";
               try{
                   if(yk > -1 )
                   {
                      par[6] =   w_operater;
                      par[7] =   w_tipizda;
                      par[8] =   jt.getValueAt(yk,0).toString();
                      par[9] =   jt.getValueAt(yk,1).toString();
                      if(w_dali_komentar_na_4 == 0)
                          par[10] =   jt.getValueAt(yk,7).toString();
                      else
                          par[10] =   jt.getValueAt(yk,8).toString();

                      if(ctrl_ira(par))
                      {
                      Vp03p01_2.main(par,f1);
                      poruka.setForeground (Color.red);
                      poruka.setText( Fun.Convert(" ") );
                      }
                   } //End: if(yk > -1)
                   else {
                      poruka.setForeground (Color.red);
                      poruka.setText( Fun.Convert("Selektiraj izdatnicu za ispravak") );
                   }
                 } //End: try
                 catch(Exception ep){ ep.printStackTrace();}
             }
   });

   // Back page: rows are sorted by record number descending and capped at 200, so row index 199
   // holds the lowest number shown. The new condition keeps records up to and including that
   // number, so the record reappears as the first row. For example, a page showing 900 down to 701
   // reloads as 701 down to 502. When row 199 is empty, the exception is printed and the table
   // keeps its rows.
   JB_nazad.addActionListener(new ActionListener() {

             public void actionPerformed(ActionEvent A) {
                 try {
                 sql_where = " and t1.brojizd <= " + jt.getValueAt(199,0).toString().trim() ;
                 pomrefresh();
                 } catch(Exception e){e.printStackTrace();;}
            }

   });

   // Start: clears the paging condition so pomrefresh reloads the 200 highest record numbers;
   // sql_filter is left unchanged.
   JB_pocetak.addActionListener(new ActionListener() {

             public void actionPerformed(ActionEvent A) {
                 try {
                 sql_where = "  ";
                 pomrefresh();
                 } catch(Exception e){e.printStackTrace();;}
            }

   });

   // Search: opens Vp03p11_6 with the context and the operator, and hands it this frame.
   JB_trazi.addActionListener(new ActionListener() {

             public void actionPerformed(ActionEvent A) {
              String [] par = { "" , "" , "" , "" , "","",""  ,"","" };

               par[0] =   w_poduzece;
               par[1] =   w_nivo;
               par[2] =   w_skladiste;
               par[3] =   w_trgovina;
               par[4] =   w_godina;
               par[5] =   w_status;


               par[6] =   "Vp03p11_6";

               try{
                   par[6] =   w_operater;
                   Vp03p11_6.main(par,f1);
                   poruka.setForeground (Color.red);
                   poruka.setText( Fun.Convert(" ") );
                 } //End: try
                 catch(Exception ep){ ep.printStackTrace();}
             }
   });

    // Prints the invoice of the selected row through every enabled print variant.
    JB_stampa.addActionListener(new ActionListener() {

             public void actionPerformed(ActionEvent A) {
               int yk = jt.getSelectedRow();
               // Twelve slots: 0-5 context, 6 operator, 7 warehouse code, 8 and 10 the invoice
               // number, and 9 the constant "5"; slot 11 stays empty.
               String []  par = { "" , "" , "" , "" , "","",""  ,""  ,"","",""  ,"" };

               par[0] =   w_poduzece;
               par[1] =   w_nivo;
               par[2] =   w_skladiste;
               par[3] =   w_trgovina;
               par[4] =   w_godina;
               par[5] =   w_status;
               par[6] =   "Vp03p11_3";
               try{
                   if(yk > -1 )
                   {
                      par[6] =   w_operater;
                      // These assignments match the 10-column layout; the branch below sets the
                      // same slots again for whichever layout is active.
                      par[7] =   jt.getValueAt(yk,7).toString();  // NEMA KOMENTARA
                      par[8] =   jt.getValueAt(yk,5).toString();
                      par[9] =   "5";
                      par[10] =   jt.getValueAt(yk,5).toString();

                      if(w_dali_komentar_na_4 == 0)
                      {
                          par[7] =   jt.getValueAt(yk,7).toString();  // NEMA KOMENTARA
                          par[8] =   jt.getValueAt(yk,5).toString();
                          par[9] =   "5";
                          par[10] =   jt.getValueAt(yk,5).toString();
                      } else {
                          par[7] =   jt.getValueAt(yk,8).toString();
                          par[8] =   jt.getValueAt(yk,6).toString();
                          par[9] =   "5";
                          par[10] =   jt.getValueAt(yk,6).toString();
                      }


                      // An invoice number of "0" (after trim) marks a row without an invoice, so
                      // printing is refused with a message. The number is read from column 5 or 6,
                      // depending on the layout.
                      if(w_dali_komentar_na_4 == 0)
                      {
                      if(jt.getValueAt(yk,5).toString().trim().compareTo("0") == 0 )
                      {
                         poruka.setForeground (Color.red);
                         poruka.setText( Fun.Convert("Ovo je izdatnica bez fakture , ne mozes je stampati odavde !!") );
                      } else {

                            // These are independent ifs, not else-ifs: every variant whose flag is
                            // 1 prints, in order 1 to 6. With no flag set, nothing prints but the
                            // status line is still cleared. Flags 1 and 2 both run Vp03p01_31.
                            if (tip_racuna_1 == 1 )
                            {
                             Fun.MyDebug("štampa 1");
                             Vp03p01_31 ppp = new  Vp03p01_31();
                             ppp.main(par);
                            }

                            if (tip_racuna_2 == 1 )
                            {
                             Vp03p01_31 ppp = new  Vp03p01_31();
                             ppp.main(par);
                            }
                            if (tip_racuna_3 == 1 )
                            {
                             Fun.MyDebug("štampa 3");
                             Vp03p01_32 ppp = new  Vp03p01_32(par);
                             ppp.main(par);

                            }
                            if (tip_racuna_4 == 1 )
                            {
                             Fun.MyDebug("štampa 4");
                             Vp03p01_33 ppp = new  Vp03p01_33();
                             ppp.main(par);
                            }
                            if (tip_racuna_5 == 1 )
                            {
                             Fun.MyDebug("štampa 5");
                             Vp03p01_34 ppp = new  Vp03p01_34();
                             ppp.main(par);
                            }
                            if (tip_racuna_6 == 1 )
                            {
                             Fun.MyDebug("štampa  Vp03p01v20_31 ");
                             Vp03p01v20_31  ppp = new  Vp03p01v20_31 ();
                             ppp.main(par);
                            }
                            poruka.setForeground (Color.red);
                            poruka.setText( Fun.Convert(" ") );
                           }
                          } // w_dali_komentar_na_4

                       else {
                            // The same dispatch for the 11-column layout, where the invoice number
                            // is read from column 6.
                            if(jt.getValueAt(yk,6).toString().trim().compareTo("0") == 0 )
                            {
                            poruka.setForeground (Color.red);
                            poruka.setText( Fun.Convert("Ovo je izdatnica bez fakture , ne mozes je stampati odavde !!") );
                            } else {

                            if (tip_racuna_1 == 1 )
                            {
                             Fun.MyDebug("štampa 1");
                             Vp03p01_31 ppp = new  Vp03p01_31();
                             ppp.main(par);
                            }

                            if (tip_racuna_2 == 1 )
                            {
                             Vp03p01_31 ppp = new  Vp03p01_31();
                             ppp.main(par);
                            }
                            if (tip_racuna_3 == 1 )
                            {
                             Fun.MyDebug("štampa 3");
                             Vp03p01_32 ppp = new  Vp03p01_32(par);
                             ppp.main(par);

                            }
                            if (tip_racuna_4 == 1 )
                            {
                             Fun.MyDebug("štampa 4");
                             Vp03p01_33 ppp = new  Vp03p01_33();
                             ppp.main(par);
                            }
                            if (tip_racuna_5 == 1 )
                            {
                             Fun.MyDebug("štampa 5");
                             Vp03p01_34 ppp = new  Vp03p01_34();
                             ppp.main(par);
                            }
                            if (tip_racuna_6 == 1 )
                            {
                             Fun.MyDebug("štampa  Vp03p01v20_31 ");
                             Vp03p01v20_31  ppp = new  Vp03p01v20_31 ();
                             ppp.main(par);
                            }
                            poruka.setForeground (Color.red);
                            poruka.setText( Fun.Convert(" ") );
                           }

                       } // else




                   } //End: if(yk > -1)
                   else {
                      poruka.setForeground (Color.red);
                      poruka.setText( Fun.Convert("Selektiraj izdatnicu/fakturu za {tampu") );
                   }
                 } //End: try
                 catch(Exception ep){ ep.printStackTrace();}
             }
           });

   // Range printing: opens Vp03p05_11 with the context in slots 0-5 and a program name in slot 6;
   // no row selection is needed.
   JB_stampa_od_do.addActionListener(new ActionListener() {

           public void actionPerformed(ActionEvent A) {
              String [] par = { "" , "" , "" , "" , "","",""  ,""  ,"","",""  ,"" };

            par[0] =   w_poduzece;
            par[1] =   w_nivo;
            par[2] =   w_skladiste;
            par[3] =   w_trgovina;
            par[4] =   w_godina;
            par[5] =   w_status;
            par[6] =   "Vp03p11_3";
            Vp03p05_11.main(par);

           }


   });

    // Help: hands the help PDF path to Fun.run as a one-element array.
    JB_help.addActionListener(new ActionListener() {

             public void actionPerformed(ActionEvent A) {
               String[] ppp = { helpDirectory+"/"+ w_prghelp +".pdf"};

               try{
                        Fun.run(ppp);
                 } //End: try
                 catch(Exception e){ e.printStackTrace();}
             }
   });

    // Created here, after the listeners; they only read poruka when an event fires, by which point
    // it is set.
    poruka  = new JLabel(" ");
    poruka .setHorizontalAlignment (SwingConstants.CENTER);
    poruka .setForeground (Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

    // p1 holds the status label and p the button row. JPanel defaults to FlowLayout, so the
    // BorderLayout.CENTER arguments are ignored as positions and the components line up left to
    // right.
    JPanel p1 = new JPanel();
    p1.add(poruka,BorderLayout.CENTER);

    JPanel p = new JPanel();
    p.add(JB_unos, BorderLayout.CENTER);
    p.add(JB_ispravak, BorderLayout.CENTER);
    p.add(JB_ispravakG, BorderLayout.CENTER);
    p.add(JB_help, BorderLayout.CENTER);
    p.add(JB_pocetak, BorderLayout.CENTER);
    p.add(JB_nazad, BorderLayout.CENTER);
    p.add(JB_trazi,    BorderLayout.CENTER);
    p.add(JB_stampa,    BorderLayout.CENTER);
    p.add(JB_stampa_od_do,    BorderLayout.CENTER);


   JPanel p3 = new JPanel();
   JPanel tipke = new JPanel();
   BorderLayout border = new BorderLayout();
   tipke.setLayout(border);
   tipke.add(p,border.NORTH);
   tipke.add(p3,border.CENTER);

   // With owner-first display, moves the two customer columns (view 2 and 3) to the end, then
   // brings the owner code and name back to positions 2 and 3. Traced for 10 columns, the view
   // order 0..9 becomes 0,1,8,9,4,5,6,7,2,3. With 11 columns, the same four moves give
   // 0,1,9,10,4,5,6,7,8,2,3. Headers move together with their columns.
   if(vlapart_sifpart == 1)
   {
         jt.moveColumn(2,jt.getColumnCount()-1);
         jt.moveColumn(2,jt.getColumnCount()-1);
         jt.moveColumn(jt.getColumnCount()-3,2);
         jt.moveColumn(jt.getColumnCount()-3,2);
   }

   // The constraint strings attach each component by name: the table runs from the top to 100
   // pixels above the bottom, the status panel sits 3 pixels below it, the buttons 3 pixels below
   // that, and p3 directly after. The names passed to add must match the names in the constraints.
   JPanel textControlsPane = new JPanel();
   String [] constraints = {
   "jsp.left=form.left", "jsp.right=form.right", "jsp.top=form.top",        "jsp.bottom=form.bottom-100",
   "p1.left=form.left", "p1.right=form.right", "p1.top=jsp.bottom+3",
   "p.left=form.left", "p.right=form.right", "p.top=p1.bottom+3",
   "p3.left=form.left", "p3.right=form.right", "p3.top=p.bottom"
   };
   XmFormLayout mfm = new XmFormLayout (constraints);
   textControlsPane.setLayout (mfm);

   // A Swing component has a single parent, so adding jsp here moves it out of the content pane it
   // was put in earlier.
   textControlsPane.add ("jsp", jsp);
   textControlsPane.add ("p1", p1);
   textControlsPane.add ("p", p);
   textControlsPane.add ("p3", p3);

   setContentPane(textControlsPane);

  } // konstruktor

  /**
   * Cell renderer that writes values as dd.MM.yyyy, right-aligned, and shows null as empty text.
   * The null check on formatter only matters if formatter has been set to null; in that case the
   * default date format is used.
   */
  class DateRenderer extends DefaultTableCellRenderer {
    DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");

    public DateRenderer() { super(); }

    public void setValue(Object value) {
          if (formatter==null) {
              formatter = DateFormat.getDateInstance();
              setHorizontalAlignment(SwingConstants.RIGHT);
         }
         setText((value == null) ? "" : formatter.format(value));
         setHorizontalAlignment(SwingConstants.RIGHT);
       }
    }

    /**
     * Builds the first table data. The full query joins the line table tizdsta_vp and sums
     * kolizl*vpcije per record, which is why every other selected column is listed in the group
     * by. Ordering by column 1 descending, plus w_limit, gives the 200 highest record numbers that
     * pass sql_where and sql_filter. Any exception prints and returns null.
     */
    private Object[][] getFileStats() {

        try {
             String sql  =        "select                      t1.brojizd  "                                                 +
                                  ",       t1.datizd   "                                                 +
                                  ",       sum(t3.kolizl*t3.vpcije)  "  +
                                  ",       t1.sifpart  "                                                 +
                                  ",       t2.nazpart1 "                                                 +
                                  ",       t1.vlapart  "                                                 +
                                  ",       t4.nazpart1 as nazvla "                        +
                                  ",       t1.brojfak  "                        +
                                  ",       t1.datfak   "                        +
                                  ",       t1.sifskla  "                        +
                                  ",       t1.komentar  "                        +
                                 "    from tizdgla_vp t1 "                                              +
                                 "    ,tpartner t2 "                                       +
                                 "    ,tizdsta_vp t3 "                                       +
                                 "    ,tpartner t4 "  +
                                 "   where   t1.poduzece = " +  w_poduzece   +
                                 "   and   t1.godizd   = " +   w_godina       +
                                 "   and   t1.sifskla  = " +   w_skladiste +
                                 "   and   t1.poduzece = t3.poduzece  "         +
                                 "   and   t1.godizd   = t3.godizd    "         +
                                 "   and   t1.sifskla  = t3.sifskla   "         +
                                 "   and   t1.brojizd  = t3.brojizd   "         +
                                 "   and   t2.poduzece = " + w_poduzece      +
                                 "   and   t2.sifpart  = t1.sifpart  "  +
                               "   and   t4.poduzece = " + w_poduzece      +
                               "   and   t4.sifpart  = t1.vlapart  "  +
                                "   and   t1.tipizda  = " + w_tipizda  +
                                sql_where +
                                sql_filter +
                               " group by t1.brojizd  "                       +
                               ",       t1.datizd   "                         +
                               ",       t1.sifpart  "                         +
                               ",       t2.nazpart1 "                         +
                               ",       t1.vlapart  "                         +
                               ",       nazvla "                          +
                               ",       t1.brojfak  "                         +
                               ",       t1.datfak   "                         +
                               ",       t1.sifskla, t1.komentar "                         +
                               " order by 1 desc "              +  w_limit ;
            // Short variant: drops the line table and selects a literal 0 as column 3. The column
            // positions are the same, so the reading loop below works for both queries.
            if(skraceni_prikaz == 1 )
            sql =        "select                      t1.brojizd  "                                                 +
                                  ",       t1.datizd   "                                                 +
                                  ",       0  "  +
                                  ",       t1.sifpart  "                                                 +
                                  ",       t2.nazpart1 "                                                 +
                                  ",       t1.vlapart  "                                                 +
                                  ",       t4.nazpart1 as nazvla "                        +
                                  ",       t1.brojfak  "                        +
                                  ",       t1.datfak   "                        +
                                  ",       t1.sifskla  "                        +
                                  ",       t1.komentar  "                        +
                                 "    from tizdgla_vp t1 "                                              +
                                 "    ,tpartner t2 "                                       +
                                  "    ,tpartner t4 " +
                                 "   where   t1.poduzece = " +  w_poduzece   +
                                 "   and   t1.godizd   = " +   w_godina       +
                                 "   and   t1.sifskla  = " +   w_skladiste +
                                 "   and   t2.poduzece = " + w_poduzece      +
                                 "   and   t2.sifpart  = t1.sifpart  "  +
                               "   and   t4.poduzece = " + w_poduzece      +
                               "   and   t4.sifpart  = t1.vlapart  "  +
                                "   and   t1.tipizda  = " + w_tipizda  +
                                sql_where +
                                sql_filter +
                               " group by t1.brojizd  "                       +
                               ",       t1.datizd   "                         +
                               ",       t1.sifpart  "                         +
                               ",       t2.nazpart1 "                         +
                               ",       t1.vlapart  "                         +
                               ",       nazvla "                          +
                               ",       t1.brojfak  "                         +
                               ",       t1.datfak   "                         +
                               ",       t1.sifskla, t1.komentar"                         +
                               " order by 1 desc "              +  w_limit ;
            // Sends the complete SQL text to Fun.MyDebug.
            Fun.MyDebug(sql);

            Statement stmt_read = con.createStatement();
            ResultSet rs = stmt_read.executeQuery(sql);

            // populate the array with the right number of elements

            wbrojac = 200;

            // Always 200 rows, however many records come back; rows past the result stay null. The
            // JTable keeps this row count for its lifetime, because pomrefresh only rewrites
            // cells.
            Object[][] results = new Object[wbrojac][10];

            // Eleven columns only when the flag is exactly 1.
            if(w_dali_komentar_na_4 == 1)
            {
            results = new Object[wbrojac][11];
            }

            int i = 0;

        // Stops at 200 rows or at the end of the result, whichever comes first.
        for (i = 0; i<wbrojac && rs.next(); i++) {
              if (i == 0) { w_prvi = rs.getString("brojizd"); }
              w_zadnji = rs.getString("brojizd");

              results[i][0] = rs.getString("brojizd");

              // Turns YYYY-MM-DD text into DD-MM-YYYY by position: characters 0-3, characters 5-6,
              // and everything from index 8 onward. Anything after the day, such as a time part,
              // is carried along in the day field. A null or short value throws, and the cell gets
              // the current Date object instead.
              try{
              String ddd = rs.getString("datizd");
              String dday = ddd.substring(8);
              String dmonth = ddd.substring(5,7);
              String dyear = ddd.substring(0,4);
              String novi_datum = dday + "-" + dmonth + "-" + dyear ;
              results[i][1] = novi_datum ;
            } catch(Exception sqlf) {
                results[i][1] = new Date();
            };

              results[i][2] = rs.getString("sifpart") ;

              results[i][3] = rs.getString("nazpart1") ;

              // Amount from column 3, rounded to two decimals; 4 is BigDecimal.ROUND_HALF_UP, so
              // 12.345 becomes 12.35 and 12.344 becomes 12.34. A null amount throws, and the outer
              // catch then abandons the whole load.
              BigDecimal b= new BigDecimal(0);
              BigDecimal a = new BigDecimal(rs.getString(3));
              b= a.setScale(2,4);
              results[i][4] = b ;

              // Without the comment column, invoice data goes to columns 5-6, the warehouse to 7
              // and the owner to 8-9. With it, komentar takes column 5 and the rest shift one
              // place right. The customer always goes to columns 2-3 here.
              if(w_dali_komentar_na_4 == 0)
              {
              results[i][5] = rs.getString("brojfak") ;

              try{
              String ddd = rs.getString("datfak");
              String dday = ddd.substring(8);
              String dmonth = ddd.substring(5,7);
              String dyear = ddd.substring(0,4);
              String novi_datum = dday + "-" + dmonth + "-" + dyear ;
              results[i][6] = novi_datum ;
              } catch(Exception sqlf) {
                  results[i][6] = new Date();
              };
              results[i][7] = rs.getString("sifskla") ;
              results[i][8] = rs.getString("vlapart") ;
              results[i][9] = rs.getString("nazvla") ;
              } else {
              results[i][5] = Fun.myGetString(rs,"komentar") ;
              results[i][6] = rs.getString("brojfak") ;

              try{
              String ddd = rs.getString("datfak");
              String dday = ddd.substring(8);
              String dmonth = ddd.substring(5,7);
              String dyear = ddd.substring(0,4);
              String novi_datum = dday + "-" + dmonth + "-" + dyear ;
              results[i][7] = novi_datum ;
              } catch(Exception sqlf) {
                  results[i][7] = new Date();
              };
              results[i][8] = rs.getString("sifskla") ;
              results[i][9] = rs.getString("vlapart") ;
              results[i][10] = rs.getString("nazvla") ;

              }
        }

        rs.close();
        stmt_read.close();

        return results;
        }        /* Handle any errors that may have occurred. */
        catch(Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage() );
        }

         return null;
    }
    /**
     * Re-runs the list query with the current sql_where and sql_filter and writes the result into
     * the existing 200 rows through setValueAt, so the model and column objects stay in place. Any
     * row the result does not reach is set to empty strings in every column, clearing what the
     * previous page left there. Afterwards it reapplies the header renderer, widths and
     * alignments. A query failure is printed, and the rows stay as they were.
     */
    public void pomrefresh(){

        try {

             String sql  =        "select                      t1.brojizd  "                                                 +
                                  ",       t1.datizd   "                                                 +
                                  ",       sum(t3.kolizl*t3.vpcije)  "  +
                                  ",       t1.sifpart  "                                                 +
                                  ",       t2.nazpart1 "                                                 +
                                  ",       t1.vlapart  "                                                 +
                                  ",       t4.nazpart1 as nazvla "                        +
                                  ",       t1.brojfak  "                        +
                                  ",       t1.datfak   "                        +
                                  ",       t1.sifskla  "                        +
                                  ",        t1.komentar  "                        +
                                 "    from tizdgla_vp t1 "                                              +
                                 "    ,tpartner t2 "                                       +
                                 "    ,tizdsta_vp t3 "                                       +
                                 "    ,tpartner t4 "  +
                                 "   where   t1.poduzece = " +  w_poduzece   +
                                 "   and   t1.godizd   = " +   w_godina       +
                                 "   and   t1.sifskla  = " +   w_skladiste +
                                 "   and   t1.poduzece = t3.poduzece  "         +
                                 "   and   t1.godizd   = t3.godizd    "         +
                                 "   and   t1.sifskla  = t3.sifskla   "         +
                                 "   and   t1.brojizd  = t3.brojizd   "         +
                                 "   and   t2.poduzece = " + w_poduzece      +
                                 "   and   t2.sifpart  = t1.sifpart  "  +
                               "   and   t4.poduzece = " + w_poduzece      +
                               "   and   t4.sifpart  = t1.vlapart  "  +
                                "   and   t1.tipizda  = " + w_tipizda  +
                                sql_where +
                                sql_filter +
                               " group by t1.brojizd  "                       +
                               ",       t1.datizd   "                         +
                               ",       t1.sifpart  "                         +
                               ",       t2.nazpart1 "                         +
                               ",       t1.vlapart  "                         +
                               ",       nazvla "                          +
                               ",       t1.brojfak  "                         +
                               ",       t1.datfak   "                         +
                               ",       t1.sifskla, t1.komentar"                         +
                                " order by 1 desc "   +  w_limit ;
            // Short variant with the same column order as the full query, so one reading loop
            // serves both.
            if(skraceni_prikaz == 1 )
            {
            sql =        "select                      t1.brojizd  "                                                 +
                                  ",       t1.datizd   "                                                 +
                                  ",       0  "  +
                                  ",       t1.sifpart  "                                                 +
                                  ",       t2.nazpart1 "                                                 +
                                  ",       t1.vlapart  "                                                 +
                                  ",       t4.nazpart1 as nazvla "                        +
                                  ",       t1.brojfak  "                        +
                                  ",       t1.datfak   "                        +
                                  ",       t1.sifskla  "                        +
                                  ",       t1.komentar  "                        +
                                 "    from tizdgla_vp t1 "                                              +
                                 "    ,tpartner t2 "                                       +
                                  "    ,tpartner t4 " +
                                 "   where   t1.poduzece = " +  w_poduzece   +
                                 "   and   t1.godizd   = " +   w_godina       +
                                 "   and   t1.sifskla  = " +   w_skladiste +
                                 "   and   t2.poduzece = " + w_poduzece      +
                                 "   and   t2.sifpart  = t1.sifpart  "  +
                               "   and   t4.poduzece = " + w_poduzece      +
                               "   and   t4.sifpart  = t1.vlapart  "  +
                                "   and   t1.tipizda  = " + w_tipizda  +
                                sql_where +
                                sql_filter +
                               " group by t1.brojizd  "                       +
                               ",       t1.datizd   "                         +
                               ",       t1.sifpart  "                         +
                               ",       t2.nazpart1 "                         +
                               ",       t1.vlapart  "                         +
                               ",       nazvla "                          +
                               ",       t1.brojfak  "                         +
                               ",       t1.datfak   "                         +
                               ",       t1.sifskla, t1.komentar"                         +
                               " order by 1 desc "              +  w_limit ;
            }

            // The prefix tells refresh queries apart from the initial load in the debug output.
            Fun.MyDebug("pomrefesh=" + sql);

            Statement stmt_read = con.createStatement();
            ResultSet rs = stmt_read.executeQuery(sql);

            // populate the array with the right number of elements

            wbrojac = 200;

            int i = 0;

        // Visits all 200 rows whatever the result size; each row is either filled from the next
        // record or blanked.
        for (i = 0; i<wbrojac; i++) {
            if(rs.next()) {
              if (i == 0) { w_prvi = rs.getString("brojizd"); }
              w_zadnji = rs.getString("brojizd");

              jt.setValueAt(rs.getString("brojizd"), i, 0);
              try{
              String ddd = rs.getString("datizd");
              String dday = ddd.substring(8);
              String dmonth = ddd.substring(5,7);
              String dyear = ddd.substring(0,4);
              String novi_datum = dday + "-" + dmonth + "-" + dyear ;

              jt.setValueAt(novi_datum, i, 1);
               } catch(Exception sqlf) {
                  jt.setValueAt(new Date(), i, 1);
              };
              // With vlapart_sifpart 1, the owner code and name go to columns 2-3 and the
              // customer's go to the last two columns; otherwise the customer comes first.
              if(vlapart_sifpart == 0)
              {
              jt.setValueAt(rs.getString("sifpart")  , i, 2);
              jt.setValueAt(rs.getString("nazpart1") , i, 3);
              } else {
              jt.setValueAt(rs.getString("vlapart")  , i, 2);
              jt.setValueAt(rs.getString("nazvla") , i, 3);

              }

              BigDecimal b= new BigDecimal(0);
              // Same half-up rounding to two decimals as in getFileStats.
              BigDecimal a = new BigDecimal(rs.getString(3));
              b= a.setScale(2,4);
              jt.setValueAt(b , i, 4);

              if(w_dali_komentar_na_4 == 0)
              {

              jt.setValueAt(rs.getString("brojfak"), i, 5);

              try{
              String ddd = rs.getString("datfak");
              String dday = ddd.substring(8);
              String dmonth = ddd.substring(5,7);
              String dyear = ddd.substring(0,4);
              String novi_datum = dday + "-" + dmonth + "-" + dyear ;

              jt.setValueAt(novi_datum, i, 6);
               } catch(Exception sqlf) {
                  jt.setValueAt(new Date(), i, 6);
              };
              jt.setValueAt(rs.getString("sifskla"), i, 7);
              if(vlapart_sifpart == 1)
              {
              jt.setValueAt(rs.getString("sifpart")  , i, 8);
              jt.setValueAt(rs.getString("nazpart1") , i, 9);
              } else {
              jt.setValueAt(rs.getString("vlapart")  , i, 8);
              jt.setValueAt(rs.getString("nazvla") , i, 9);
              }
              } else {

              // Comment layout: komentar takes column 5, so invoice number, invoice date and
              // warehouse land one column further right than in the branch above.
              jt.setValueAt(Fun.myGetString(rs,"komentar") , i, 5);

              jt.setValueAt(rs.getString("brojfak"), i, 6);

              try{
              String ddd = rs.getString("datfak");
              String dday = ddd.substring(8);
              String dmonth = ddd.substring(5,7);
              String dyear = ddd.substring(0,4);
              String novi_datum = dday + "-" + dmonth + "-" + dyear ;

              jt.setValueAt(novi_datum, i, 7);
               } catch(Exception sqlf) {
                  jt.setValueAt(new Date(), i, 7);
              };
              jt.setValueAt(rs.getString("sifskla"), i, 8);
              if(vlapart_sifpart == 1)
              {
              jt.setValueAt(rs.getString("sifpart")  , i, 9);
              jt.setValueAt(rs.getString("nazpart1") , i, 10);
              } else {
              jt.setValueAt(rs.getString("vlapart")  , i, 9);
              jt.setValueAt(rs.getString("nazvla") , i, 10);
              }

              }
            }
            else
            {
              // Blanks every column of an unused row; column 10 exists only in the comment layout.
              jt.setValueAt("", i, 0);
              jt.setValueAt("", i, 1);
              jt.setValueAt("", i, 2);
              jt.setValueAt("", i, 3);
              jt.setValueAt("", i, 4);
              jt.setValueAt("", i, 5);
              jt.setValueAt("", i, 6);
              jt.setValueAt("", i, 7);
              jt.setValueAt("", i, 8);
              jt.setValueAt("", i, 9);
              if(w_dali_komentar_na_4 == 1)
              {
              jt.setValueAt("", i, 10);
              }
            }
        }
        rs.close();
        stmt_read.close();

        } catch(Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage() );
        }

        // MultiLineHeaderRenderer object
        MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
        // get TableColumns...
        Enumeration enum1 = jt.getColumnModel().getColumns();
        // iterate and set HeaderRenderer...
        while(enum1.hasMoreElements())
        ( (TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);

        // Reapplies the same widths and right alignment as the constructor for the active layout.
        if(w_dali_komentar_na_4 == 0)
        {

        jt.getColumnModel().getColumn(0).setPreferredWidth(90);
        jt.getColumnModel().getColumn(1).setPreferredWidth(80);
        jt.getColumnModel().getColumn(2).setPreferredWidth(80);
        jt.getColumnModel().getColumn(3).setPreferredWidth(220);
        jt.getColumnModel().getColumn(4).setPreferredWidth(80);
        jt.getColumnModel().getColumn(5).setPreferredWidth(80);
        jt.getColumnModel().getColumn(6).setPreferredWidth(80);
        jt.getColumnModel().getColumn(7).setPreferredWidth(80);
        jt.getColumnModel().getColumn(8).setPreferredWidth(80);
        jt.getColumnModel().getColumn(9).setPreferredWidth(220);

       DefaultTableCellRenderer renderer_right  = new DefaultTableCellRenderer();
       renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);

       DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
       renderer_center.setHorizontalAlignment(SwingConstants.CENTER);

       DefaultTableCellRenderer renderer_left   = new DefaultTableCellRenderer();
       renderer_left.setHorizontalAlignment(SwingConstants.LEFT);

       TableColumn namecol0 = jt.getColumnModel().getColumn(0);
       namecol0.setCellRenderer(renderer_right);
       TableColumn namecol1 = jt.getColumnModel().getColumn(1);
       namecol1.setCellRenderer(renderer_right);
       TableColumn namecol2 = jt.getColumnModel().getColumn(2);
       namecol2.setCellRenderer(renderer_right);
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
       } else { // ima komentar

       DefaultTableCellRenderer renderer_right  = new DefaultTableCellRenderer();
       renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);

       DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
       renderer_center.setHorizontalAlignment(SwingConstants.CENTER);

       DefaultTableCellRenderer renderer_left   = new DefaultTableCellRenderer();
       renderer_left.setHorizontalAlignment(SwingConstants.LEFT);

       jt.getColumnModel().getColumn(0).setPreferredWidth(90);
       jt.getColumnModel().getColumn(1).setPreferredWidth(80);
       jt.getColumnModel().getColumn(2).setPreferredWidth(80);
       jt.getColumnModel().getColumn(3).setPreferredWidth(220);
       jt.getColumnModel().getColumn(4).setPreferredWidth(80);
       jt.getColumnModel().getColumn(5).setPreferredWidth(80);
       jt.getColumnModel().getColumn(6).setPreferredWidth(80);
       jt.getColumnModel().getColumn(7).setPreferredWidth(80);
       jt.getColumnModel().getColumn(8).setPreferredWidth(80);
       jt.getColumnModel().getColumn(9).setPreferredWidth(80);
       jt.getColumnModel().getColumn(10).setPreferredWidth(220);

       TableColumn namecol0 = jt.getColumnModel().getColumn(0);
       namecol0.setCellRenderer(renderer_right);
       TableColumn namecol1 = jt.getColumnModel().getColumn(1);
       namecol1.setCellRenderer(renderer_right);
       TableColumn namecol2 = jt.getColumnModel().getColumn(2);
       namecol2.setCellRenderer(renderer_right);
       TableColumn namecol4 = jt.getColumnModel().getColumn(4);
       namecol4.setCellRenderer(renderer_right);
       TableColumn namecol50 = jt.getColumnModel().getColumn(5);
       namecol50.setCellRenderer(renderer_right);
       TableColumn namecol5 = jt.getColumnModel().getColumn(6);
       namecol5.setCellRenderer(renderer_right);
       TableColumn namecol6 = jt.getColumnModel().getColumn(7);
       namecol6.setCellRenderer(renderer_right);
       TableColumn namecol7 = jt.getColumnModel().getColumn(8);
       namecol7.setCellRenderer(renderer_right);
       TableColumn namecol8 = jt.getColumnModel().getColumn(9);
       namecol8.setCellRenderer(renderer_right);
       }

        return;
    }


    /**
     * Maps the document type to the window title: "1" and "2" each have their own title, and any
     * other value gets a generic one. A null type throws NullPointerException.
     */
    private String Koja_izdatnica(String w_tipizda){
    if (w_tipizda.compareTo("1") == 0){return new String("Izdatnica/Faktura");}
    if (w_tipizda.compareTo("2") == 0){return new String("Izdatnica");}
    return new String("Nepoznati tip izdatnice");
}
    /**
     * Fills tip_racuna_1..5 from the fifth column of the tchk rows for program Vp03p01_6, ordered
     * by the first three columns; the n-th row sets the n-th flag. Missing rows leave their flags
     * at 0. A non-numeric value stops the reading, and the flags after it keep their values.
     * Always returns true.
     */
    private boolean  read_chk (){

        try {

            String sql  =  "select * from tchk where  poduzece     = "  +
                 w_poduzece  +
                 " and program  = 'Vp03p01_6' " +
                 " order by 1,2,3 ";

        Statement stmt_read = con.createStatement();
        ResultSet rs = stmt_read.executeQuery(sql);

        // Column 5 must hold an integer; Integer.parseInt throws NumberFormatException otherwise,
        // and the catch below ends the reading.
        if (rs.next()) tip_racuna_1 = Integer.parseInt(rs.getString(5));
        if (rs.next()) tip_racuna_2 = Integer.parseInt(rs.getString(5));
        if (rs.next()) tip_racuna_3 = Integer.parseInt(rs.getString(5));
        if (rs.next()) tip_racuna_4 = Integer.parseInt(rs.getString(5));
        if (rs.next()) tip_racuna_5 = Integer.parseInt(rs.getString(5));

        rs.close();
        stmt_read.close();
        }
        /* Handle any errors that may have occurred. */
        catch(Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage() );
        }
        return true;

     }

    /**
     * Same pattern as read_chk for program Vp03p01: rows one to four set skraceni_prikaz,
     * blokada_ispravka, vlapart_sifpart and blokada_ira, and the result is always true.
     */
    private boolean  read_chk2 (){

        try {

            String sql  =  "select * from tchk where  poduzece     = "  +
                 w_poduzece  +
                 " and program  = 'Vp03p01' " +
                 " order by 1,2,3 ";

        Statement stmt_read = con.createStatement();
        ResultSet rs = stmt_read.executeQuery(sql);

        if (rs.next()) skraceni_prikaz = Integer.parseInt(rs.getString(5));
        if (rs.next()) blokada_ispravka = Integer.parseInt(rs.getString(5));
        if (rs.next()) vlapart_sifpart   = Integer.parseInt(rs.getString(5));
        if (rs.next()) blokada_ira    = Integer.parseInt(rs.getString(5));


        rs.close();
        stmt_read.close();
        }
        /* Handle any errors that may have occurred. */
        catch(Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage() );
        }
        return true;

     }

     /**
      * Decides whether the record whose number is in args[8] may be changed; no other slot is
      * read. It returns true at once when blokada_ispravka, blokada_ira and w_dali_sk are all 0.
      * Otherwise it reads the header row, checks the matching tkupci entry when w_dali_sk is 1,
      * then checks the tira row named by izdat. Every refusal writes its reason to poruka and
      * returns false, and an exception in either stage also returns false.
      */
     private boolean ctrl_ira (String [] args)   {

        String sql ;

        int br_tem = 0;
        int p_sifprom = 0;
        int tvrprom_indik_sk = 0;
        int sk_siforgj = 0;
        int sk_konto_kn = 0;
        int sk_simbol   = 0;
        int p_brojfak   = 0;
        int p_sifpart   = 0;

        // Lock gate: a nonzero value in any of the three flags turns on the checks below.
        if( blokada_ispravka == 0 && blokada_ira == 0 && w_dali_sk ==  0)
        {
         return true;
        }

         String izdat = "";

        try {

            // Header row keyed by company, year, warehouse and the record number from args[8].
            sql  =
            "select  izdat,     autom_sk , sifpart  , brojfak  , datfak   , sifprom    " +
                 " from tizdgla_vp t1 "                                           +
                 " where   t1.poduzece = " +  w_poduzece   +
                 "   and   t1.godizd   = " +   w_godina       +
                 "   and   t1.sifskla  = " +   w_skladiste  +
                 "   and   t1.brojizd  = " +   args[8] ;

            Statement stmt_read = con.createStatement();
            ResultSet rs = stmt_read.executeQuery(sql);


            // No header row means the record cannot be checked, so the change is refused.
            if (!rs.next()) {

                     poruka.setForeground (Color.red);
                     poruka.setText( Fun.Convert("Izdatnica misteriozno nestala  !!") );
                     rs.close();
                     stmt_read.close();
                     return false;
            }

            // izdat keys the tira lookup in the second stage, while autom_sk, sifprom, brojfak and
            // sifpart key the tkupci lookup. A null izdat throws here, and the catch returns
            // false.
            izdat = rs.getString("izdat").trim();
            br_tem = Fun.myGetInt(rs,"autom_sk");
            p_sifprom =  Fun.myGetInt(rs,"sifprom");
            p_brojfak =  Fun.myGetInt(rs,"brojfak");
            p_sifpart =  Fun.myGetInt(rs,"sifpart");

           String novi_datum1;
           // Rebuilds datfak as YYYY-MM-DD for the quoted datumk comparison in the tkupci query. A
           // missing or short date returns false without a message.
           try{
              String ddd = rs.getString("datfak");
              String dday = ddd.substring(8);
              String dmonth = ddd.substring(5,7);
              String dyear = ddd.substring(0,4);
              novi_datum1 =  dyear + "-" + dmonth + "-" + dday ;
           } catch (Exception sqlf)
           {
             System.out.println(sqlf);
             return false;
           }
           rs.close();
           stmt_read.close();

           // Lookup chain: tvrprom gives indik_sk for sifprom, tindik_sk gives kontokn for that
           // indicator, and torgjed_sk gives siforgj_sk and simbol_sk for the warehouse. Together
           // with the header values, these locate the tkupci row. A missing row at any step, or a
           // zero siforgj_sk or simbol_sk, refuses the change with its own message.
           if(w_dali_sk ==  1)
           {
           // daje vrsta prometa

           sql  =       "select  indik_sk"       +
                 "    from tvrprom   " +
                 " where       poduzece = " +  w_poduzece +
                 " and  oznaka   =  2 "       +
                 " and  sifprom  = " +  p_sifprom;



           Statement stmt_read1 = con.createStatement();
           ResultSet rs1 = stmt_read1.executeQuery(sql);

                if (!rs1.next()) {

                     poruka.setForeground (Color.red);
                     poruka.setText( Fun.Convert("Vrsta prometa ne postoji !)) ") );
                     Fun.MyDebug("eror kod vrste prometa !!!");
                     rs1.close();
                     stmt_read1.close();
                     return false;
                }

                // indik_sk is parsed as an int; a non-numeric value throws, and the catch returns
                // false.
                tvrprom_indik_sk = Integer.parseInt(rs1.getString("indik_sk"));
                rs1.close();
                stmt_read1.close();
       sql =  " select  poduzece  ,  oznaka    ,  indik     ,  kontokn   ,  kontodev  ,  kam          " +
                 " from tindik_sk  " +
                 " where        poduzece = " + w_poduzece.trim() +
                 "   and oznaka = 1 " +
                 "   and indik = " + tvrprom_indik_sk ;



           stmt_read1 = con.createStatement();
           rs1 = stmt_read1.executeQuery(sql);

                if (!rs1.next()) {

                     poruka.setForeground (Color.red);
                     poruka.setText( Fun.Convert("Nema indikatora SK za vrstu prometa !)) ") );
                     rs1.close();
                     stmt_read1.close();
                     return false;
                }
                sk_konto_kn  =  Fun.myGetInt(rs1,"kontokn");

                Fun.myGetInt(rs1,"kontodev");
                Fun.myGetInt(rs1,"kam");


                rs1.close();
                stmt_read1.close();


      sql =  " select  poduzece     ,  siforgj      ,  siforgj_sk   ,  simbol_sk    ,  simbol_sk_sum,  siforgj_sd   ,  simbol_sd    ,  simbol_sd_sum   "  +
                 " from torgjed_sk  " +
                 " where        poduzece = " + w_poduzece.trim() +
                 "   and siforgj  = " + w_skladiste.trim() ;



           stmt_read1 = con.createStatement();
           rs1 = stmt_read1.executeQuery(sql);

                if (!rs1.next()) {

                     poruka.setForeground (Color.red);
                     poruka.setText( Fun.Convert("1. Nema prijevljenih orgjed za SK !)) ") );
                     rs1.close();
                     stmt_read1.close();
                     return false;
                }
                sk_siforgj  =  Fun.myGetInt(rs1,"siforgj_sk");
                sk_simbol   =  Fun.myGetInt(rs1,"simbol_sk");


                // A zero from Fun.myGetInt counts as not set up, so the tkupci key cannot be built
                // and the change is refused.
                if (sk_siforgj == 0) {
                     poruka.setForeground (Color.red);
                     poruka.setText( Fun.Convert("2. Nema prijevljenih orgjed za SK !)) ") );
                     return false;
                }
                if (sk_simbol == 0) {
                     poruka.setForeground (Color.red);
                     poruka.setText( Fun.Convert("3. Nema prijevljenih orgjed za SK !)) ") );
                     return false;
                }

                rs1.close();
                stmt_read1.close();
                //           T KUPACA

                 sql =  "select os,kam from tkupci where "  +
                        "        poduzece =  " + w_poduzece +
                        "  AND   godina   =  " + w_godina    +
                        "  AND   oj       =  " + sk_siforgj     +
                        "  AND   konto    =  " + sk_konto_kn    +
                        "  AND   sifpart  =  " + p_sifpart      +
                        "  AND   veza     =  " + p_brojfak      +
                        "  AND   si       =  " + sk_simbol      +
                        "  AND   temelj   =  " + br_tem         +
                        "  AND   bst      = 1  "                +
                        "  AND   datumk   = '" + novi_datum1 + "'" +
                        "  AND   oznaka   = 1  ";
                 // The query has to match a row on every key, including bst 1, oznaka 1 and the
                 // reformatted invoice date. With no match the expected entry is absent and the
                 // change is refused.
                 Fun.MyDebug(sql);

           stmt_read1 = con.createStatement();
           rs1 = stmt_read1.executeQuery(sql);

                if (!rs1.next()) {

                     poruka.setForeground (Color.red);
                     poruka.setText( Fun.Convert("Nema temeljnice u SK a trebalo bi biti !!)) ") );
                     rs1.close();
                     stmt_read1.close();
                     return false;
                }

                int os =  Fun.myGetInt(rs1,"os");
                int kam =  Fun.myGetInt(rs1,"kam");


                rs1.close();
                stmt_read1.close();

                // An os above 0 or a kam above 9 blocks the change; kam 9 still passes and kam 10
                // is refused.
                if(os > 0 )
                {

                     poruka.setForeground (Color.red);
                     poruka.setText( Fun.Convert("Stavka je zatvorena u SK i ne može se mjenjati  !!)) ") );
                     return false;
                }

                if(kam > 9 )
                {
                     poruka.setForeground (Color.red);
                     poruka.setText( Fun.Convert("Prošo je obračun kamata i ne može se mjenjati  !!)) ") );
                     return false;
                }
          } //if(w_dali_sk ==  1)



           } catch(Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage() );
              return false;
        }

        // Runs whenever the gate was passed, including when only w_dali_sk is set; izdat is pasted
        // unquoted as the redbri value.
        try {

         sql  =    "select autosk,broobr,rjeseno from tira t1 "  +
                 " where   t1.poduzece = " +  w_poduzece   +
                 "   and   t1.godina   = " +   w_godina       +
                 "   and   t1.oj       = " +   w_skladiste  +
                 "   and   t1.redbri   = " +   izdat ;

            Statement stmt_read = con.createStatement();
            ResultSet rs = stmt_read.executeQuery(sql);


            // A missing tira row shows a message but returns true, so the caller still opens the
            // editor.
            if (!rs.next()) {

                     poruka.setForeground (Color.red);
                     poruka.setText( Fun.Convert("Redni broj ira misteriozno nestao  !!") );
                     rs.close();
                     stmt_read.close();
                     return true;
            }

            // An autosk or broobr above 0 always refuses the change; rjeseno 8 refuses it only
            // when blokada_ira is 1.
            if (rs.getInt("autosk") > 0)
            {

                     poruka.setForeground (Color.red);
                     poruka.setText( Fun.Convert("Račun je već proknjižen u SK i ne može se mijenjati  !!") );
                     rs.close();
                     stmt_read.close();
                     return false;
            }

            if (rs.getInt("broobr") > 0)
            {

                     poruka.setForeground (Color.red);
                     poruka.setText( Fun.Convert("Račun je već proš obračun poreza i ne može se mijenjati  !!") );
                     rs.close();
                     stmt_read.close();
                     return false;
            }

            if (rs.getInt("rjeseno") == 8 && blokada_ira == 1)
            {

                     poruka.setForeground (Color.red);
                     poruka.setText( Fun.Convert("Račun je plaćen i ne može se mijenjati  !!") );
                     rs.close();
                     stmt_read.close();
                     return false;
            }

            rs.close();
            stmt_read.close();

        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage() );
            return false;

        }

        return true;

      }

   /**
    * Reads six flags for program Vp03p02_1 in row order: w_dali_ira, w_dali_stazal, w_dali_force,
    * w_dali_poziv_kalk, w_dali_sk, w_dali_ziro. Unlike the other readers, it returns false on an
    * exception, though the constructor ignores the result.
    */
   private boolean  read_chk1 (){

        try {

            String sql  =  "select * from tchk where  poduzece     = "  +
                 w_poduzece  +
                 " and program  = 'Vp03p02_1' " +
                 " order by 1,2,3 ";

        Statement stmt_read = con.createStatement();
        ResultSet rs = stmt_read.executeQuery(sql);

        if (rs.next()) w_dali_ira = Integer.parseInt(rs.getString(5));
        if (rs.next()) w_dali_stazal = Integer.parseInt(rs.getString(5));
        if (rs.next()) w_dali_force  = Integer.parseInt(rs.getString(5));
        if (rs.next()) w_dali_poziv_kalk = Integer.parseInt(rs.getString(5));
        // The fifth row, not the fourth, feeds w_dali_sk, which is the flag that switches on the
        // tkupci check in ctrl_ira.
        if (rs.next()) w_dali_sk      = Integer.parseInt(rs.getString(5));
        if (rs.next()) w_dali_ziro    = Integer.parseInt(rs.getString(5));

        rs.close();
        stmt_read.close();
        }
        /* Handle any errors that may have occurred. */
        catch(Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage() );
            return false;
        }
        return true;

     }

     /**
      * Right-aligned renderer that formats numbers through a DecimalFormat built from the given
      * pattern. setValue casts to Double, so only Double or null values are accepted; any other
      * type throws ClassCastException.
      */
     class DecimalRenderer extends DefaultTableCellRenderer {
         DecimalFormat formatter;
         DecimalRenderer(String pattern) {
             this(new DecimalFormat(pattern));
         }
         DecimalRenderer(DecimalFormat formatter) {
             this.formatter = formatter;
             this.setHorizontalAlignment(SwingConstants.RIGHT);
         }
         public void setValue(Object value) {
             setText((value == null) ? "" : formatter.format(((Double) value).doubleValue()));
         }
     }

     /**
      * Entry point: builds the frame from the command-line arguments and shows it. Any constructor
      * exception, such as too few arguments, is printed instead.
      */
     public static void main(String [] args) {
     try {
               Vp03p11 tf = new Vp03p11(args);
               tf.setVisible(true);
         }
         catch(Exception e) { e.printStackTrace(); System.out.println("Error in main"); }
      } // main
}
